// Stand-in for the library's applet base: it holds the model, simulation and view, and shows the
// model's captured window inside the applet.
package org.colos.ejs.library;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import javax.swing.JApplet;
import javax.swing.JFrame;

public class LauncherApplet extends JApplet {
  public Model _model;
  public Simulation _simulation;
  public View _view;

  /** The frame that the applet sits in, or null. */
  public Frame getParentFrame() {
    Component parent = getParent();
    while (parent != null && !(parent instanceof Frame)) parent = parent.getParent();
    return (Frame) parent;
  }

  /** Shows the content of the model's named window inside the applet instead of in a window of its own. */
  public void captureWindow(Model model, String windowName) {
    Container content = ((JFrame) model._getView().getConfigurableElement(windowName).getComponent()).getContentPane();
    setContentPane(content);
  }
}
