// Stand-in for the library's model base: it keeps the applet, the simulation and the view, and
// records the description pages.
package org.colos.ejs.library;

import java.util.HashMap;
import java.util.Map;

public abstract class Model {
  static final Map<String, String> htmlPages = new HashMap<String, String>();
  public Simulation _simulation;
  public View _view;
  private final LauncherApplet applet;

  protected Model(LauncherApplet applet) { this.applet = applet; }

  /** Records the link to a description page. */
  public static void _addHtmlPageInfo(String page, String locale, String title, String link) { htmlPages.put(page, link); }

  public Simulation _getSimulation() { return _simulation; }

  public Simulation getSimulation() { return _simulation; }

  public View _getView() { return _view; }

  public boolean _isApplet() { return applet != null; }

  public LauncherApplet _getApplet() { return applet; }

  public void _reset() { _simulation.reset(); }

  public void _initialize() { _simulation.initialize(); }

  // The model's own work: initial values, back to the run's start, one step, the variables that follow
  protected abstract void _resetVariables();

  protected abstract void _initializeVariables();

  protected abstract void _step();

  protected abstract void _update();
}
