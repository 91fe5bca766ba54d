package vrts.reporter.render.core.chart;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

import vrts.reporter.body.DefaultListenerManager;
import vrts.reporter.body.chart.AreaProperties;
import vrts.reporter.body.chart.AxisProperties;

/**
 * This class is responsible for translating the Area properties into a useable
 * <code>Area</code>.
 *
 */
public class AreaDirector {
	private ChartFactory myFactory = null;
	private AreaProperties myProps = null;
	private Area myArea = null;
	/**
	 * Axis name to its AxisDirector. The first director in each list becomes the default axis.
	 */
	private Hashtable myXAxes = new Hashtable(2);
	private Hashtable myYAxes = new Hashtable(2);
	private AxisDirector myDefaultX = null;
	private AxisDirector myDefaultY = null;
	private DefaultListenerManager lManager = new DefaultListenerManager();

	protected AreaDirector(ChartFactory builder, AreaProperties props) {
		//if props is null, the newly built area should contain defaults
		if(props == null) {
			props = new AreaProperties();
		}

		myFactory = builder;
		myProps = props;
	}
	
	public Area buildAndAddArea(Chart chart) {
		// The area must exist and be attached before the axes are set, because setXDirectors and
		// setYDirectors write into myArea.
		myArea = myFactory.createChartArea();	
		chart.setChartArea(myArea);
		
		//0. Set up X Axes with Properties
		this.setAxes(myProps.getXAxesProperties(), false);
		
		//1. Set up Y Axes with Properties
		this.setAxes(myProps.getYAxesProperties(), true);

		// The initial value is applied once, then a listener keeps the area in step. Null values
		// are skipped, and a non-Integer value fails the cast.
		this.setDepth((Integer) myProps.getProperty("Depth"));
		// Listeners are added on every call, so building twice from the same director registers
		// them twice.
		this.lManager.addPropertyChangeListener(myProps, "Depth", new PropertyChangeListener() {
			public void propertyChange(PropertyChangeEvent evt) {
				setDepth((Integer) evt.getNewValue());
			}
		});

		this.setElevation((Integer) myProps.getProperty("Elevation"));
		this.lManager.addPropertyChangeListener(myProps, "Elevation", new PropertyChangeListener() {
			public void propertyChange(PropertyChangeEvent evt) {
				setElevation((Integer) evt.getNewValue());
			}
		});
		
		this.setRotation((Integer) myProps.getProperty("Rotation"));
		this.lManager.addPropertyChangeListener(myProps, "Rotation", new PropertyChangeListener() {
			public void propertyChange(PropertyChangeEvent evt) {
				setRotation((Integer) evt.getNewValue());
			}
		});

		return this.myArea;
	}
	
	private void setDepth(Integer val) {
		if(val != null) {

			myArea.setDepth(val);
		}
	}

	private void setElevation(Integer val) {
		if(val != null) {
			myArea.setElevation(val);
		}
	}

	private void setRotation(Integer val) {
		if(val != null) {
			myArea.setRotation(val);
		}
	}

	private void setAxes(AxisProperties[] properties, boolean isVert) {
		List newAxes = new ArrayList();

		// Null or empty properties still yield exactly one director, so directors.get(0) in
		// setXDirectors and setYDirectors always exists.
		if(properties != null && properties.length != 0) {
			//There are valid axes that can be created based on the information
			//contained in the array.
			for(int i=0; i<properties.length; i++) {
				AxisDirector ad = new AxisDirector(this.myFactory, isVert, properties[i]);
				ad.buildAxis();
				newAxes.add(ad);
			}
		} else {
			//In case we don't get any Axes
			AxisDirector ad = new AxisDirector(this.myFactory, isVert, null);
			newAxes = new ArrayList(1);
			newAxes.add(ad);
		}

		if(!isVert) {
			setXDirectors(newAxes);
		} else {
			setYDirectors(newAxes);
		}
	}
	
	private void setXDirectors(List directors) {
		List axes = new ArrayList();

		myXAxes.clear();
		for(int i=0; i<directors.size(); i++) {
			AxisDirector ad = (AxisDirector) directors.get(i);
			axes.add(ad.getAxis());
			//My custom Map of AxisBuilders associated with their respective Axes
			myXAxes.put(ad.getAxis().getName(), ad);
		}

		this.myArea.setXAxes(axes);
		//Set Default X AxisBuilder to be used by any Renderer that relies upon only
		//one X Axis
		this.myDefaultX = (AxisDirector) directors.get(0);
	}

	private void setYDirectors(List directors) {
		List axes = new ArrayList();

		myYAxes.clear();
		for(int i=0; i<directors.size(); i++) {
			AxisDirector ad = (AxisDirector) directors.get(i);
			axes.add(ad.getAxis());
			//Also add to Y Map to recover Properties information if necessary
			myYAxes.put(ad.getAxis().getName(), ad);		
		}

		this.myArea.setYAxes(axes);
		this.myDefaultY = (AxisDirector) directors.get(0);
	}
	
	protected Axis getXAxisByName(String axisName) {
		AxisDirector axisDir;
		Axis axis = null;
		
		// Hashtable.get rejects a null name with a NullPointerException.
		axisDir = (AxisDirector) this.myXAxes.get(axisName);
		if(axisDir != null) {
			axis = axisDir.getAxis();
		} else {
			//If the AxisBuilder is null, just pass back the default X
			//Axis
			axis = this.myDefaultX.getAxis();
		}
		
		return axis;
	}

	protected AxisProperties findXAxisPropsByName(String axisName) {
		AxisDirector axisDir;
		AxisProperties props = null;

		// Unlike getXAxisByName, an unknown name yields null here rather than the default.
		axisDir = (AxisDirector) this.myXAxes.get(axisName);
		if(axisDir != null) {
			props = axisDir.getProperties();
		}

		return props;
	}

	protected Axis getYAxisByName(String axisName) {
		AxisDirector axisDir;
		Axis axis = null;

		axisDir = (AxisDirector) this.myYAxes.get(axisName);
		if(axisDir != null) {
			axis = axisDir.getAxis();
		} else {
			//If the AxisBuilder is null, just pass back the default Y
			//Axis
			axis = this.myDefaultY.getAxis();
		}

		return axis;
	}

	protected AxisProperties findYAxisPropsByName(String axisName) {
		AxisDirector axisDir;
		AxisProperties props = null;

		axisDir = (AxisDirector) this.myYAxes.get(axisName);
		if(axisDir != null) {
			props = axisDir.getProperties();
		}

		return props;
	}
	
	/**
	 * Axes are disposed before the area is recycled. Afterwards every field is null, so any
	 * further use of this director fails.
	 */
	protected void dispose() {
		//Clean up both X and Y Axes
		this.disposeAxes(myXAxes);
		this.disposeAxes(myYAxes);

		this.myFactory.recycleObject(this.myArea);

		//Get rid of all referenced objects
		this.lManager.removeAllPropertyChangeListeners();
		this.lManager = null;
		this.myFactory = null;
		this.myProps = null;
		this.myArea = null;
		this.myDefaultX = null;
		this.myDefaultY = null;
	}

	private void disposeAxes(Hashtable axes) {
		Iterator i = axes.keySet().iterator();
		AxisDirector ad;
		
		while(i.hasNext()) {
			ad = (AxisDirector) axes.get(i.next());
			ad.dispose();
		}
	
		// Cleared only after iteration, so the key set is never changed mid-loop.
		axes.clear();	
	}
}
