/*
 * Builds the Swing panel used to print a report body from a BodyModel. The ReportPrinter creates a
 * body renderer by display type, and its component goes in the center of a BorderLayout. A
 * SidebarDirector, driven by an AWTPrintSidebarBuilder, then supplies sidebar containers for the
 * four compass edges, and each non-null one is placed on its side. The getters expose the renderer
 * and every placed component.
 */
package vrts.reporter.print;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.JPanel;
import javax.swing.JTable;

import vrts.reporter.body.BodyModel;
import vrts.reporter.body.BodyProperties;
import vrts.reporter.render.core.SidebarDirector;
import vrts.reporter.render.swing.SwingBodyRenderer;
import vrts.reporter.type.CompassHeading;

class PrintBodyManager extends JPanel 
{
  //-----------------------------------------------------------
  // instance vars

  private BodyModel myModel = null;
  private SwingBodyRenderer myBodyRenderer = null;

  private Component myBodyComp = null;
  private Component myLeftComp = null;
  private Component myRightComp = null;
  private Component myTopComp = null;
  private Component myBottomComp = null;

  private ReportPrinter m_PrintMgr = null;


  public PrintBodyManager(BodyModel model, ReportPrinter printMgr) 
  {
    // Only the model is checked; initialize() calls printMgr right away, so it must be usable
    // before construction ends.
    if( null == model ) {
      throw new IllegalArgumentException( "Model cannot be null." );
    }
    myModel= model;
    m_PrintMgr = printMgr;
    initialize();
  }



  private void initialize() 
  {
    setLayout( new BorderLayout() );

    BodyProperties bodyProperties = myModel.getProperties();
    String dt = bodyProperties.getDisplayType();

      
    // The key is the display type in upper case, so "table" asks for "BODY.TABLE"; the cast
    // requires that renderer to be a SwingBodyRenderer.
    myBodyRenderer= (SwingBodyRenderer) 
      m_PrintMgr.createRenderer( "BODY."+dt.toUpperCase() );
    myBodyRenderer.setModel( myModel );

    myBodyComp= myBodyRenderer.getPrintableBodyRendererComponent();


    // Turn off autoresize for table renderer
    if( myBodyComp instanceof JTable ) {
      ((JTable)myBodyComp).setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
      // Auto-resize is switched off on the printable JTable, but the panel then holds the
      // renderer's regular component instead.
      myBodyComp= myBodyRenderer.getBodyRendererComponent();
    }
    add( myBodyComp, BorderLayout.CENTER );

    addSidebars();
  }



  private void addSidebars()
  {
    // Use builder pattern here
    AWTPrintSidebarBuilder builder= new AWTPrintSidebarBuilder();
    SidebarDirector director= new SidebarDirector( builder, m_PrintMgr );
    director.build( myModel.getProperties() );

    // The director may return null for a heading without a sidebar; addSidebarContainer skips it,
    // so that getter returns null.
    myTopComp= (Component) director.getSidebarContainer( CompassHeading.NORTH );
    addSidebarContainer( myTopComp, BorderLayout.NORTH );
    myBottomComp= (Component) director.getSidebarContainer( CompassHeading.SOUTH );
    addSidebarContainer( myBottomComp, BorderLayout.SOUTH );
    myLeftComp= (Component) director.getSidebarContainer( CompassHeading.WEST );
    addSidebarContainer( myLeftComp, BorderLayout.WEST );
    myRightComp= (Component) director.getSidebarContainer( CompassHeading.EAST );
    addSidebarContainer( myRightComp, BorderLayout.EAST );
  }



  private void addSidebarContainer( Component sidebar, String location )
  {
    if( null != sidebar ) {
      add( sidebar, location );
    }
  }



  //-----------------------------------------------------------
  // PUBLIC METHODS

  public SwingBodyRenderer getBodyRenderer()
  {
    return myBodyRenderer;
  }



  public Component getBodyComponent()
  {
    return myBodyComp;
  }



  public Component getLeftComponent()
  {
    return myLeftComp;
  }



  public Component getRightComponent()
  {
    return myRightComp;
  }



  public Component getTopComponent()
  {
    return myTopComp;
  }



  public Component getBottomComponent()
  {
    return myBottomComp;
  }
}
