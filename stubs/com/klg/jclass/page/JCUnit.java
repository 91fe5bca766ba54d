/* Stand-in for JClass PageLayout's JCUnit: written for this project from its callers.
   Lengths are held in points (1/72 inch); INCHES is used by the template loader. */
package com.klg.jclass.page;

public class JCUnit {
	public static final int POINTS = 0;
	public static final int INCHES = 1;

	static double pointsPer(int units) {
		return units == INCHES ? 72.0 : 1.0;
	}

	public static class Measure implements Cloneable {
		double pts;

		public Measure(int units, double value) {
			pts = value * pointsPer(units);
		}

		public double getAs(int units) {
			return pts / pointsPer(units);
		}

		public void divide(double d) {
			pts /= d;
		}

		public Object clone() {
			return new Measure(POINTS, pts);
		}
	}

	public static class Dimension {
		Measure width, height;

		public Dimension(int units, double width, double height) {
			this.width = new Measure(units, width);
			this.height = new Measure(units, height);
		}

		public Measure getWidth() {
			return width;
		}

		public Measure getHeight() {
			return height;
		}
	}

	/** A position in points. */
	public static class Point {
		public double x, y;

		public Point(double x, double y) {
			this.x = x;
			this.y = y;
		}

		public Measure getX() {
			return new Measure(POINTS, x);
		}

		public Measure getY() {
			return new Measure(POINTS, y);
		}
	}
}
