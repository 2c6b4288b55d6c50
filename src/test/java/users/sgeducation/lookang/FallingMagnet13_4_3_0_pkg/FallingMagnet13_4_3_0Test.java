/*
 * Drives the applet end to end through AppletHost, as a browser plug-in would, and checks it
 * through the named view elements a user touches. open builds the host from the applet class and
 * name=value parameters, then reaches the model and view through the applet's fields. After each
 * test, close sends a window-closing event, and the host answers by stopping and destroying the
 * applet. Steps go through the step button, so each click advances t by 0.005 s.
 */
package users.sgeducation.lookang.FallingMagnet13_4_3_0_pkg;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Dimension;
import java.awt.Window;
import java.awt.event.WindowEvent;
import javax.swing.*;

import browser.AppletHost;
import org.colos.ejs.library.LauncherApplet;
import org.jfree.chart.ChartPanel;
import org.jfree.data.xy.XYSeriesCollection;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** The jobs, through the applet as the host starts it and the elements a user touches. */
class FallingMagnet13_4_3_0Test {
  AppletHost host;
  LauncherApplet applet;
  FallingMagnet13_4_3_0 model;

  void open(String... parameters) throws Exception {
    // trim drops the trailing space when no parameters are given. Splitting on spaces means a
    // parameter value cannot contain one.
    host = new AppletHost(("users.sgeducation.lookang.FallingMagnet13_4_3_0_pkg.FallingMagnet13_4_3_0Applet " + String.join(" ", parameters)).trim().split(" "));
    host.open();
    applet = (LauncherApplet) host.applet;
    model = (FallingMagnet13_4_3_0) applet._model;
  }

  /**
   * This also closes the second host a test opens after calling close itself.
   */
  @AfterEach
  void close() { host.frame.dispatchEvent(new WindowEvent(host.frame, WindowEvent.WINDOW_CLOSING)); }

  Object c(String name) { return applet._view.getConfigurableElement(name).getComponent(); }

  Object property(String element, String name) { return applet._view.getConfigurableElement(element).getProperty(name); }

  /**
   * invokeAndWait returns only after the click's handlers finish on the event thread, so
   * assertions see their effect.
   */
  void click(String name) throws Exception { SwingUtilities.invokeAndWait(() -> ((AbstractButton) c(name)).doClick(0)); }

  /**
   * postActionEvent fires the field's listeners directly on the calling thread.
   */
  void type(String name, String text) {
    ((JTextField) c(name)).setText(text);
    ((JTextField) c(name)).postActionEvent();
  }

  String text(String name) { return ((JTextField) c(name)).getText(); }

  void steps(int n) throws Exception { for (int i = 0; i < n; i++) click("stepButton"); }

  XYSeriesCollection data(String plot) { return (XYSeriesCollection) ((ChartPanel) c(plot)).getChart().getXYPlot().getDataset(); }

  /** The window opened last. */
  JDialog dialog() { return (JDialog) Window.getWindows()[Window.getWindows().length - 1]; }

  @Test
  void startsInsideTheAppletPausedWithOrWithoutAFrame() throws Exception {
    open();
    assertEquals(new Dimension(1024, 508), applet.getContentPane().getPreferredSize());
    assertEquals("Long Bar Magnet falling through Solenoid Model", ((JFrame) c("drawingFrame")).getTitle());
    assertFalse(applet._simulation.isPlaying());
    // Here init runs alone, with no start and no visible frame, and must still build the whole
    // view.
    LauncherApplet bare = (LauncherApplet) new AppletHost(FallingMagnet13_4_3_0Applet.class.getName()).applet;
    bare.init();
    assertNotNull(bare._view.getConfigurableElement("bottom1"));
  }

  @Test
  void localeAndMoodleParameters() throws Exception {
    open("locale=es", "moodle_upload_file=f", "ejsapp_id=1", "user_id=2", "context_id=3", "language=en", "username=ann");
    assertEquals("es", applet._simulation.getLocaleItem().toString());
    assertEquals(" Coil ", ((JLabel) c("cart1423232")).getText());
    assertEquals("ann", applet._simulation.eMersion.parameters.get("username"));
    close();
    // Without username no eMersion object is made, though the other Moodle parameters are present.
    open("moodle_upload_file=f", "ejsapp_id=1", "user_id=2", "context_id=3", "language=en");
    assertNull(applet._simulation.eMersion);
  }

  @Test
  void descriptionShowsAndLeavingThePageStopsAndCloses() throws Exception {
    open();
    // The run is playing before the page closes, so the test can check that closing stops it.
    click("playPauseButton");
    ((JMenuItem) ((JComponent) applet.getContentPane()).getComponentPopupMenu().getComponent(0)).doClick(0);
    JDialog description = dialog();
    JScrollPane page = (JScrollPane) ((JTabbedPane) description.getContentPane().getComponent(0)).getComponentAt(0);
    assertTrue(((JEditorPane) page.getViewport().getView()).getText().contains("lower pole"));
    close();
    assertFalse(applet._simulation.isPlaying());
    assertFalse(description.isDisplayable());
  }

  @Test
  void runFallsThroughTheCoilBrakedAndRestsOnTheFloor() throws Exception {
    open();
    click("playPauseButton");
    // Waits at most 300 × 100 ms = 30 s for the magnet to reach the floor.
    for (int i = 0; i < 300 && model.stopMagnet == 0; i++) Thread.sleep(100);
    click("playPauseButton");
    assertFalse(applet._simulation.isPlaying());
    assertEquals(0, model.magnetZ);
    assertTrue(data("voltagePlottingPanel").getSeries("voltageTrail0").getMaxY() > 0.2);
    assertTrue(data("voltagePlottingPanel").getSeries("voltageTrail0").getMinY() < -0.2);
    XYSeriesCollection velocity = data("velocityPlottingPanel");
    // The braked magnet's fastest downward speed stays at least 0.5 m/s below that of the free
    // fall.
    assertTrue(velocity.getSeries("magnetVzTrail0").getMinY() > velocity.getSeries("freeFallVzTrail0").getMinY() + 0.5);
  }

  @Test
  void initializeKeepsParametersAndCurvesResetRestoresAll() throws Exception {
    open();
    type("field623", "2");
    steps(20);
    click("Initialize");
    assertEquals(0, model.t);
    assertEquals(1, model.magnetZ);
    assertEquals(2, model.magnetB);
    XYSeriesCollection emf = data("voltagePlottingPanel");
    // 21 points are the initial one plus 20 clicks. Initialize keeps that curve and starts
    // voltageTrail1 with one point, and reset later removes every curve but a fresh voltageTrail0.
    assertEquals(21, emf.getSeries("voltageTrail0").getItemCount());
    assertEquals(1, emf.getSeries("voltageTrail1").getItemCount());
    click("resetButton");
    assertEquals(1, model.magnetB);
    assertEquals(1, emf.getSeries("voltageTrail0").getItemCount());
    assertEquals(-1, emf.getSeriesIndex("voltageTrail1"));
  }

  @Test
  void orientationFlipsTheEmf() throws Exception {
    open();
    steps(75);
    double emf = model.emf;
    assertTrue(emf > 0.01);
    click("resetButton");
    click("twoStateButtonOrientation");
    steps(75);
    // Flipping the pole order changes only the sign of G. The force depends on G², so the motion
    // is the same and the emf is exactly reversed.
    assertEquals(-emf, model.emf, 1e-9);
  }

  @Test
  void scenariosMoveAtConstantOrDecreasingSpeed() throws Exception {
    open();
    JComboBox<?> scenarios = (JComboBox<?>) c("ComboBox");
    SwingUtilities.invokeAndWait(() -> scenarios.setSelectedIndex(1));
    steps(40);
    // In scenario 1 the magnet moves at a constant −1 m/s: after 40 clicks, or 0.2 s, it is at 1 −
    // 0.2 = 0.8 m.
    assertEquals(0.8, model.magnetZ, 1e-9);
    assertEquals(0.3, model.coilZ);
    SwingUtilities.invokeAndWait(() -> scenarios.setSelectedIndex(4));
    steps(100);
    assertEquals(0.2, model.magnetZ);
    // In scenario 4 only the coil moves, braked from 1 m/s by Fcoil.
    assertTrue(model.coilVz > -0.9 && model.coilVz < 0);
  }

  @Test
  void springHoldsTheMagnetOffTheFloor() throws Exception {
    open();
    click("spring");
    steps(400);
    assertEquals(0, model.stopMagnet);
    assertEquals(true, property("group3Dspring", "visible"));
  }

  @Test
  void stepAndReadOuts() throws Exception {
    open();
    click("stepButton");
    // −9.8 × 0.005 = −0.049, which the two-decimal format shows as −0.05.
    assertEquals(0.005, model.t, 1e-12);
    assertEquals("accelerationZ=-9.80 accelerationcoilZ=0.00 stopMagnet=0 magnetVzs=-0.05",
        text("field") + " " + text("field2") + " " + text("field3") + " " + text("field4"));
  }

  @Test
  void fieldsAndSlidersSetParametersAndRefuseNonNumbers() throws Exception {
    open();
    type("field62", "abc");
    // The non-number is refused and the field shows the kept 0.2 again.
    assertEquals("0.20", text("field62"));
    type("field622", "100");
    assertEquals(0.3, model.magnetL, 1e-12);
    type("field62422", "60");
    assertEquals("0.50", text("field6242"));
    SwingUtilities.invokeAndWait(() -> ((JSlider) c("coilZ")).setValue(500));
    // Slider position 500 of 1000 over 0 to 1.5 m gives 0.75 m.
    assertEquals(0.75, model.coilZ, 1e-9);
  }

  @Test
  void gravityChangesTheFall() throws Exception {
    open();
    type("g3", "1.62");
    steps(100);
    // After 100 clicks, or 0.5 s, the drop is 1.62 × 0.25 / 2 = 0.2025 m. The tolerance covers the
    // small braking and the Euler error.
    assertEquals(1 - 0.81 / 4, model.magnetZ, 1e-3);
  }

  @Test
  void displayOptionsAndGraphsFollowTheirControls() throws Exception {
    open();
    // showsvgraph clears showPosition, which starts true, so the position plot's panel hides.
    for (String box : new String[] {"showElectrons", "checkBox", "checkBox2", "checkBox22", "showsvgraph"}) click(box);
    SwingUtilities.invokeAndWait(() -> ((JSlider) c("zoomSlider")).setValue(1000));
    steps(80);
    for (String[] value : new String[][] {{"e0122", "visible"}, {"MagneticField", "visible"}, {"drawingPanel3D", "vertical"}, {"drawingPanel3D", "closeUp"}}) {
      assertEquals(true, property(value[0], value[1]));
    }
    assertEquals(2.0, property("drawingPanel3D", "zoom"));
    assertFalse(((JPanel) c("st")).isVisible());
    // The emf is not zero during the 80 clicks, so angle has moved.
    assertNotEquals(0.0, property("e", "angle"));
  }

  @Test
  void analyzeVoltageListsTheVoltageTrail() throws Exception {
    open();
    steps(3);
    click("buttonAnalyzeData");
    JTable table = (JTable) ((JScrollPane) dialog().getContentPane().getComponent(0)).getViewport().getView();
    // Three clicks give three points after the initial one.
    assertEquals(4, table.getRowCount());
    assertEquals(model.emf, (Double) table.getValueAt(3, 1), 1e-12);
  }
}
