/*
 * Extends the JClass bar chart drawer to produce HTML image map rectangles for bars. Before each
 * paint, draw() records the front rectangle of every bar from the base class's pts into
 * plottedPts; getImageMapTags() then turns the rectangles of one series into area tags offset by
 * the chart area origin, each linked to the matching hrefs entry and given alt text from extras
 * when that row exists.
 */
package vrts.reporterx.render.html.jcchart;

import com.klg.jclass.chart.BarChartDraw;
import com.klg.jclass.chart.BarPoint;

import java.awt.Graphics;
import java.awt.Rectangle;
import java.util.List;
import java.util.Vector;

import vrts.reporter.body.chart.ChartProperties;
import vrts.reporter.render.html.core.HTMLMapArea;

public class VxBarChartDraw extends BarChartDraw implements VxImageMapTagGenerator {

	/**
	 * Indexed [j][series] as read in getImageMapTags; null until draw() runs, or when pts is null.
	 */
	protected transient BarPoint[][] plottedPts = null;

	/**
	 * Each slot gets a new BarPoint whose front refers to the same Rectangle object as in pts, or
	 * an empty Rectangle where pts has no point; rows that are null in pts stay null.
	 */
	protected void populateGraphPoints() {
		this.plottedPts = null;

		if (this.pts == null) {
			return;
		}
		this.plottedPts = new BarPoint[this.pts.length][];

		for (int i = 0; i < this.pts.length; i++) {
			if (this.pts[i] != null) {
				this.plottedPts[i] = new BarPoint[this.pts[i].length];
				for (int j = 0; j < this.pts[i].length; j++) {
					this.plottedPts[i][j] = new BarPoint();
					try {
						this.plottedPts[i][j].front = new Rectangle();

						if (this.pts[i] != null && this.pts[i][j] != null) {
							this.plottedPts[i][j].front = this.pts[i][j].front;
						}
					}
					catch (ArrayIndexOutOfBoundsException ex) {
					}
				}
			}
		}
	}

	public void draw(Graphics gc) {
		// Runs before super.draw, so it captures pts as they stand when draw is entered.
		populateGraphPoints();
		super.draw(gc);
	}

	public List getImageMapTags(int series, String[][] hrefs, String[][] extras, VxImageMapRules rules) throws IllegalArgumentException {
		super.recalc();
		Vector vec = new Vector();
		Rectangle bound = this.chartArea.getBounds();
		int baseX = bound.x;
		int baseY = bound.y;
		BarPoint bp = null;

		System.out.println("+++In VxBarChartDraw");

		if (this.plottedPts != null) {
			for (int j = 0; j < this.plottedPts.length; j++) {
				// j runs over the first index of plottedPts while series picks the second; hrefs
				// and extras are indexed [series][j].
				if (hrefs != null && series < hrefs.length && hrefs[series] != null && j < hrefs[series].length) {
					// A missing link, row or bar still adds an empty string so each entry stays at
					// its j; j values past the end of hrefs[series] add nothing, e.g. three rows
					// with two links give two entries.
					if (hrefs != null &&
						hrefs[series] != null &&
						hrefs[series][j] != null &&
						this.plottedPts[j] != null &&
						series < this.plottedPts[j].length &&
						this.plottedPts[j][series] != null) {
						bp = this.plottedPts[j][series];
						HTMLMapArea html = new HTMLMapArea();
						html.setHyperlink(hrefs[series][j]);

						html.setRectCoordinates(new Rectangle(bp.front.x + baseX,
							bp.front.y + baseY, bp.front.width,
							bp.front.height));

						// Alt text comes from extras[series][j] whenever extras has a row for this
						// series.
						if (extras != null && extras[series] != null) {
							html.setAltText(extras[series][j]);
						}
						vec.add(html.toHTML());
					}
					else {
						vec.add("");
					}
				}
			}
			return vec;
		}
		else {
			return vec;
		}
	}

	/**
	 * Returns null rather than a list, so callers must handle a null result.
	 */
	public List getLegendTagList(VxImageMapRules mapRules, String[][] hrefItemArray, String[][] extrasItemArray,
		String[] hrefTitleArray, String[] extrasTitleArray) throws IllegalArgumentException {
		return null;
	}

	/**
	 * stub implementation
	 */
	public void setProperties(ChartProperties props) {}

}
