package vrts.reporter.render.html.core;

//*************************************************************************
//*************************************************************************
//
// <p><strong>HTMLFrame Constants</strong></p>
// Scrolling values for the HTMLFrame class.
//
//
//*************************************************************************
class HTMLFrameConstants {
    //*************************************************************************
    // Public Static Constants
    //*************************************************************************
    /**
     * Add scrollers only when the content needs them.
     */
    public static final HTMLFrameConstants SCROLL_AUTO = new HTMLFrameConstants("auto");

    /**
     * Always show scrollers.
     */
    public static final HTMLFrameConstants SCROLL_YES = new HTMLFrameConstants("yes");

    /**
     * Never show scrollers.
     */
    public static final HTMLFrameConstants SCROLL_NO = new HTMLFrameConstants("no");

    //*************************************************************************
    // Private Members
    //*************************************************************************
    /**
     * This variable stores the value of the object once it's created.
     */
    private String _m_Value = null;

    //*************************************************************************
    // Public Methods (Default, Override and inherited).
    //*************************************************************************
    /**
     * This constructor adds the given value to the object and ensures that
     * it will symbolize the value. Since no instance of this class can be created
     * *except* through one of the static constants, there is no concern for
     * values of this class being modified at runtime.
     *
     * @param val
     */
    private HTMLFrameConstants(String val) {
        // The constructor is private, so the three constants are the only instances and can be
        // compared with ==.
        _m_Value = val;
    }

    //*************************************************************************
    /**
     * This method simply returns the symbolic representation of this object as
     * a string. THis is required to ensure that the given object is symbolic
     * and does not display random memory locations.
     *
     * @return This method returns the string version of the value.
     */
    @Override
	public String toString() {
        // This text goes straight into the SCROLLING attribute, so it must stay a valid HTML
        // scrolling value.
        return _m_Value;
    }

} // End of HTMLFrameConstants

//_EOF_
