package vrts.reporter.cell;

import java.awt.Color;
import java.awt.Font;

import javax.swing.Icon;

import vrts.reporter.event.ReportHyperlinkEvent;

/**
 * A value in a report body together with how it is shown: its text, alignment, colors, font,
 * icon, tool tip and hyperlink.
 */
public interface DataCell {

	/**
	 * @return the text shown for the given data object.
	 */
	public String createDisplayText(Object dataObject);

	public Object getObject();

	public void setObject(Object newObject);

	public String getText();

	/**
	 * @return one of the SwingConstants LEFT, CENTER or RIGHT.
	 */
	public int getHorizontalAlignment();

	public void setHorizontalAlignment(int alignment);

	public Color getForeground();

	public void setForeground(Color color);

	public Color getBackground();

	public void setBackground(Color color);

	public Font getFont();

	public void setFont(Font font);

	public Icon getIcon();

	public void setIcon(Icon icon);

	public String getToolTipText();

	public boolean isLink();

	public ReportHyperlinkEvent getReportHyperlinkEvent();
}
