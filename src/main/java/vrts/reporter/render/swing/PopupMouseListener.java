/*
 * Shows the owning display's popup menu when a mouse press, click or release is the popup trigger
 * and the owner has a menu, then records that event on the owner so later data-pick lookups can
 * find it.
 */
package vrts.reporter.render.swing;

import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class PopupMouseListener extends MouseAdapter {

  private final SwingDisplayManager owner;

  PopupMouseListener(SwingDisplayManager   owner) {
    this.owner = owner;
  }
  
  public void mousePressed(MouseEvent e) {
    processMouseEvent(e);
  }
  
  public void mouseClicked(MouseEvent e) {
    processMouseEvent(e);
  }
  
  public void mouseReleased(MouseEvent e) {
    processMouseEvent(e);
  }
  
  private void processMouseEvent(MouseEvent e) {
    checkPopup(e);
  }
  
  private void checkPopup(MouseEvent e) {
    // All three handlers route here because platforms differ on which mouse event (press or
    // release) is the popup trigger.
    if (e.isPopupTrigger() && 
        owner.m_popupMenu != null) {
      owner.m_popupMenu.show((Component)e.getSource(),
                    e.getX(), e.getY());
      owner.setLastPopupTrigger(e);
    }
  }
}
