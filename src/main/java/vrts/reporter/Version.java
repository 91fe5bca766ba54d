package vrts.reporter;

import vrts.reporter.util.AbstractVersion;

/**
 * The Version class stores the current version of the
 * vrts.reporter package. It can be executed at the command
 * line or used programmatically:
 * <p>
 * java vrts.reporter.Version
 * <p>
 * or
 * <p>
 * Version.getVersionNumber().
 */
public final class Version extends AbstractVersion {

	private static boolean m_IsInitialized = false;

	/**
	 * Fills the inherited AbstractVersion fields once, on the first getter call; later calls leave
	 * them unchanged.
	 */
	private static void init()
	{
		if(!m_IsInitialized) {
			PACKAGE = "vrts.reporter";
			BUILD_VERSION = "v2.10.024";
			BUILD_DATE = "October 07 2002 11:29 AM";
			m_IsInitialized = true;
		}
	}

	/**
	 * Returns the version information which should be displayed to user
	 * in the Help.About topic, text report file, etc.
	 */
	public static String getVersionInfo() {
		init();
		return getVersionString();
	}

	/**
	 * Returns the version number itself.
	 */
	public static String getVersionNumber() {
		init();
		// Returns the build version alone, without the package name or build date.
		return BUILD_VERSION;
	}

	/**
	 * Prints the current version to System.out
	 */
    public static final void main(String[] args){
		System.out.println(getVersionInfo());
	}
}
