package vrts.sig.l10n;

import java.util.Locale;

/**
 * Where a component's localized resources come from: a resource bundle, found by name in a
 * package, for a locale. Setting any of them reloads the bundle.
 */
public interface JLocalization {

	public void setResourceBundleName(String name);

	public String getResourceBundleName();

	public void setResourceBundleLocation(String packageName);

	public String getResourceBundleLocation();

	public void setLocale(Locale locale);

	public Locale getLocale();
}
