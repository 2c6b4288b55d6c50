// Stand-in for the library's simulation: the run loop on a Swing timer, reset, initialize, the
// description pages, the locale and the exit.
package org.colos.ejs.library;

import java.awt.Window;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import javax.swing.*;

import org.colos.ejs.library.utils.LocaleItem;
import org.colos.ejs.library.utils.VideoUtilClass;
import org.opensourcephysics.tools.ResourceLoader;

public abstract class Simulation {
  public VideoUtilClass videoUtil;
  public MoodleConnection eMersion;
  private Model model;
  private View view;
  private int stepsPerDisplay = 1;
  private final Timer timer = new Timer(50, e -> step());
  private LocaleItem localeItem = LocaleItem.getLocaleItem("_default_");
  private final List<Object[]> descriptionPages = new ArrayList<Object[]>();
  private final JTabbedPane descriptionPanel = new JTabbedPane();

  // Neither changes what this stand-in does
  public void setUnderEjs(boolean underEjs) { }

  public void setCodebase(URL codebase) { }

  public void setModel(Model model) { this.model = model; }

  public Model getModel() { return model; }

  public void setView(View view) { this.view = view; }

  public View getView() { return view; }

  public void setFPS(int fps) { timer.setDelay(1000 / fps); }

  public void setStepsPerDisplay(int steps) { stepsPerDisplay = steps; }

  public void setAutoplay(boolean autoplay) { } // This stand-in never plays by itself

  public boolean isPlaying() { return timer.isRunning(); }

  public void play() { timer.start(); }

  public void pause() { timer.stop(); }

  /** One display's worth of steps, then the trails take a point and the view follows. */
  public void step() {
    for (int i = 0; i < stepsPerDisplay; i++) model._step();
    refresh(true);
  }

  /** Every variable to its initial value, the trails cleared, paused. */
  public void reset() {
    pause();
    model._resetVariables();
    view.reset();
    refresh(true);
  }

  /** Back to the start of the run; the trails keep their curves and start new ones. */
  public void initialize() {
    model._initializeVariables();
    view.initialize();
    refresh(true);
  }

  /** The variables that follow from others are computed and the view shows them. */
  public void update() { refresh(false); }

  private void refresh(boolean collect) {
    model._update();
    if (collect) view.collect();
    view.update();
  }

  public void addDescriptionPage(String name, int width, int height, boolean external) {
    descriptionPages.add(new Object[] {name, width, height});
  }

  /** Loads each page through the resource search paths and offers the panel in the main window's menu. */
  public void recreateDescriptionPanel() {
    descriptionPanel.removeAll();
    for (Object[] page : descriptionPages) {
      JEditorPane pane = new JEditorPane("text/html", "Page not found");
      pane.setEditable(false);
      try {
        pane.setText(new String(ResourceLoader.getResource(Model.htmlPages.get(page[0])).openStream().readAllBytes(), "UTF-8"));
      } catch (Exception e) { } // The page stays "not found"
      JScrollPane scroll = new JScrollPane(pane);
      scroll.setPreferredSize(new java.awt.Dimension((Integer) page[1], (Integer) page[2]));
      descriptionPanel.addTab((String) page[0], scroll);
    }
    JFrame main = (JFrame) view.getConfigurableElement(getMainWindow()).getComponent();
    JPopupMenu menu = new JPopupMenu();
    JMenuItem item = menu.add("Description");
    item.addActionListener(e -> {
      JDialog dialog = new JDialog(main, "Description");
      dialog.add(descriptionPanel);
      dialog.pack();
      dialog.setVisible(true);
    });
    ((JComponent) main.getContentPane()).setComponentPopupMenu(menu);
  }

  public void setLocaleItem(LocaleItem item, boolean force) {
    localeItem = item;
    setViewLocale();
  }

  public LocaleItem getLocaleItem() { return localeItem; }

  public abstract List<String> getWindowsList();

  public abstract String getMainWindow();

  /** Sets the view's strings for the current locale. */
  protected void setViewLocale() { }

  /** The applet that runs the model, or null. */
  public LauncherApplet initEmersion() { return model._getApplet(); }

  /** Stops the run and closes the windows. */
  public void onExit() {
    pause();
    for (String name : getWindowsList()) ((Window) view.getConfigurableElement(name).getComponent()).dispose();
  }
}
