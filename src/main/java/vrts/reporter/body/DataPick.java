/*
 * Pairs a DataCoordinates location with an integer pick distance, set through the constructor or
 * setters. Neither value is checked, so null coordinates and any distance are stored as given.
 */
package vrts.reporter.body;

/**
 * DataPick couples data coordinates with pick distance.
 * 
 */
public class DataPick {
	protected int distance;
	protected DataCoordinates coordinates;
	public DataPick(DataCoordinates coordinates, int distance) {
		setCoordinates(coordinates);
		setDistance(distance);
	}
	public void setCoordinates(DataCoordinates coords) {
		this.coordinates = coords;
	}
	public DataCoordinates getCoordinates() {
		return coordinates;
	}
	public void setDistance(int distance) {
		this.distance = distance;
	}
	public int getDistance() {
		return distance;
	}
}
