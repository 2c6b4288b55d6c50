/*
 * Builds the simulation's window as a tree of named elements, each added under a parent's name.
 * Most elements are bound to a public model field by name, so the field and the control follow
 * each other. The frame holds the 3D scene in the centre, parameter rows and options on the left,
 * buttons and read-outs below, and four time plots on the right. row and curves factor out the
 * repeated parameter and plot patterns. Where one control must change more than its own field, an
 * action does it: the turns-per-metre rows recompute a length, and the scenario list restarts the
 * run.
 */
package users.sgeducation.lookang.FallingMagnet13_4_3_0_pkg;

import java.awt.Frame;

import org.colos.ejs.library.View;

class FallingMagnet13_4_3_0View extends View {

  public FallingMagnet13_4_3_0View(FallingMagnet13_4_3_0Simulation _simulation, String _viewName, Frame _frame) {
    super(_simulation, _viewName, _frame);
    // The lambdas below capture model so they can write dependent fields directly.
    final FallingMagnet13_4_3_0 model = (FallingMagnet13_4_3_0) _simulation.getModel();
    add("frame", "drawingFrame", null);

    // The 3D scene: its elements keep the model's values
    add("panel", "drawingPanel3D", "drawingFrame").setProperty("position", "Center")
      .bind("zoom", "zoom")
      .bind("vertical", "verticalView")
      .bind("closeUp", "bottomView");
    // These scene elements get no bindings, so nothing in the model moves them.
    for (String name : "floorPlane blueCylinder redCylinder metallicCylinder N N2 textSet3D positiveFieldLine NegativeFieldLine spring3D bottom bottom1".split(" ")) {
      add("3D", name, "drawingPanel3D");
    }
    // The ball shows freeFallZ, the unbraked fall from the same start, beside the braked magnet.
    add("3D", "ballParticle", "drawingPanel3D").bind("z", "freeFallZ");
    add("3D", "coilCylinder", "drawingPanel3D").bind("z", "coilZ").bind("sizeZ", "coilL");
    add("3D", "coils", "drawingPanel3D").bind("z", "coilZ");
    // The group carries the magnet's position, and the magnet inside binds only its length.
    add("3D", "magnetGroup", "drawingPanel3D").bind("z", "magnetZ");
    add("3D", "magnet", "drawingPanel3D").bind("sizeZ", "magnetL");
    add("3D", "MagneticField", "drawingPanel3D").bind("visible", "showField");
    add("3D", "group3Dspring", "drawingPanel3D").bind("visible", "spring");
    // Each electron marker binds angle, which _step advances in proportion to the emf. The markers
    // therefore turn only while current flows and reverse with it.
    for (String name : ("e e02 e03 e04 e05 e06 e07 e08 e09 e10 e01 e2 e022 e032 e042 e052 e062 e072 e082 e092 e102 e012 "
        + "e22 e0222 e0322 e0422 e0522 e0622 e0722 e0822 e0922 e1022 e0122").split(" ")) {
      add("3D", name, "drawingPanel3D").bind("visible", "showElectrons").bind("angle", "angle");
    }

    // The parameters: the magnet on the left, the solenoid on the right
    add("panel", "panel3", "drawingFrame").setProperty("layout", "border").setProperty("position", "West");
    add("panel", "newcontrol", "panel3").setProperty("layout", "grid:1,2").setProperty("position", "North");
    add("panel", "panel2032", "newcontrol");
    add("label", "cart1222", "panel2032");
    add("label", "cart143232", "panel2032");
    add("panel", "panel2132", "newcontrol");
    add("label", "cart2222", "panel2132");
    add("label", "cart1423232", "panel2132");
    // This panel is named magnetZ like the model field. Element names and variable names are
    // looked up separately, so the two do not clash.
    add("panel", "magnetZ", "panel3").setProperty("layout", "vbox").setProperty("position", "West");
    row("magnetZ", "magnetZs", "panel9", "label", "field6", "label2", "magnetZs2", "magnetZ", 0, 1.5, null);
    row("magnetZ", "magnetL", "panel92", "label3", "field62", "label22", "magnetLength", "magnetL", 0.02, 1, null);
    // The row edits turns per metre, and its action sets magnetL = 30 / magnetLength2; for
    // example, 100 gives 0.3 m. The range 30 to 1500 matches the 1 to 0.02 m range of the length
    // row, and _update recomputes magnetLength2 from magnetL so both agree.
    row("magnetZ", "magnetL2", "panel922", "label32", "field622", "label222", "magnetLength2", "magnetLength2", 30, 1500, () -> model.magnetL = FallingMagnet13_4_3_0.TURNS / model.magnetLength2);
    row("magnetZ", "magnetB", "panel923", "label33", "field623", "label223", "magnetMu", "magnetB", 0, 3, null);
    // panel4 sits in the magnetB box, so the field-line box and the orientation button appear
    // under the strength slider.
    add("panel", "panel4", "magnetB").setProperty("layout", "vbox");
    add("checkbox", "checkBox", "panel4").setProperty("text", "field lines").bind("selected", "showField");
    add("panel", "panelConfig", "panel4");
    // northDown flips the sign of k in _update, which reverses the emf but leaves the braking
    // unchanged.
    add("twostate", "twoStateButtonOrientation", "panelConfig").bind("on", "northDown");
    row("magnetZ", "magnetvZ", "panel93", "label4", "field63", "label23", "magnetZs22", "magnetVz", -3, 3, null);
    add("panel", "solenoid", "panel3").setProperty("layout", "vbox").setProperty("position", "East");
    row("solenoid", "solenoidZ", "panel924", "label34", "field624", "label224", "coilZ", "coilZ", 0, 1.5, null);
    row("solenoid", "solenoidLength", "panel9242", "label342", "field6242", "label2242", "coilLength", "coilL", 0.02, 1, null);
    // As for the magnet, 60 turns per metre gives coilL = 30 / 60 = 0.5 m.
    row("solenoid", "solenoidLength2", "panel92422", "label3422", "field62422", "label22422", "coilLength2", "coilLength2", 30, 1500, () -> model.coilL = FallingMagnet13_4_3_0.TURNS / model.coilLength2);
    row("solenoid", "solenoidvZ", "panel9243", "label343", "field6243", "label2243", "coilZ2", "coilVz", -3, 3, null);

    add("panel", "controlPanel", "panel3").setProperty("layout", "grid:0,2").setProperty("position", "South");
    add("checkbox", "spring", "controlPanel").setProperty("text", "spring").bind("selected", "spring");
    // _chooseScenario reads scenario, so the index must already be written when this action runs.
    // Initializing at once restarts the run from the new start values.
    add("combo", "ComboBox", "controlPanel").setProperty("size", "160,24").bind("index", "scenario")
      .setAction(() -> { model._chooseScenario(); _simulation.initialize(); });
    add("panel", "gravity", "controlPanel");
    add("label", "g2", "gravity");
    add("field", "g3", "gravity").bind("value", "g");
    add("label", "g22", "gravity");
    // The array holds pairs of element name and bound field. The showsvgraph boxes switch the four
    // plots, while showElectrons names both a box and its variable.
    String[] boxes = {"showElectrons", "showElectrons", "showsvgraph", "showPosition", "showsvgraph2", "showVelocity", "showsvgraph22", "showEmf", "showsvgraph23", "showForce"};
    for (int i = 0; i < boxes.length; i += 2) add("checkbox", boxes[i], "controlPanel").bind("selected", boxes[i + 1]);

    // The buttons and the read-outs
    add("panel", "panelBottom", "drawingFrame").setProperty("layout", "border").setProperty("position", "South");
    add("panel", "displayPanel", "panelBottom").setProperty("position", "Center");
    add("panel", "panelData", "displayPanel");
    // voltageTrail is looked up only when the button is pressed, after the plots below exist, and
    // its current curve is listed.
    add("button", "buttonAnalyzeData", "panelData").setAction(() -> getConfigurableElement("voltageTrail").showData());
    add("panel", "buttonsPanel", "displayPanel");
    // The button is on while paused. The getter negates isPlaying and has no setter, so only the
    // action changes the playing state.
    add("twostate", "playPauseButton", "buttonsPanel").bind("on", () -> !_simulation.isPlaying(), null)
      .setAction(() -> { if (_simulation.isPlaying()) _simulation.pause(); else _simulation.play(); });
    add("button", "stepButton", "buttonsPanel").setAction(_simulation::step);
    add("button", "Initialize", "buttonsPanel").setAction(_simulation::initialize);
    add("button", "resetButton", "buttonsPanel").setAction(_simulation::reset);
    add("panel", "zoomPanel", "displayPanel");
    add("panel", "panel8", "zoomPanel");
    add("slider", "zoomSlider", "panel8").setProperty("minimum", 0.5).setProperty("maximum", 2.0).bind("value", "zoom");
    add("panel", "panel2", "zoomPanel");
    add("checkbox", "checkBox2", "panel2").bind("selected", "verticalView");
    add("checkbox", "checkBox22", "panel2").bind("selected", "bottomView");
    add("panel", "debug", "panelBottom").setProperty("position", "South");
    // These are display-only fields, pairs of element name and model field, showing internal
    // values of the last update.
    String[] readOuts = {"field", "accelerationZ", "field2", "accelerationcoilZ", "field3", "stopMagnet", "field32", "a", "field4", "magnetVzs"};
    for (int i = 0; i < readOuts.length; i += 2) add("field", readOuts[i], "debug").setProperty("editable", false).bind("value", readOuts[i + 1]);

    // The plots against time
    add("panel", "right", "drawingFrame").setProperty("layout", "grid:2,2").setProperty("position", "East");
    // Each plot's panel hides with its show flag. The grid gives the four plots equal cells.
    add("panel", "st", "right").setProperty("layout", "grid:1,1").bind("visible", "showPosition");
    add("plot", "positionPlottingPanel", "st");
    // Each pair is a curve name and the field it plots against t. Names starting with trace draw
    // only the current point.
    curves("positionPlottingPanel", "tracemagnet magnetZ magnetZTrail magnetZ tracecoil coilZ coilZTrail coilZ freeFallZTrail freeFallZ trailSet emf");
    add("panel", "vt", "right").setProperty("layout", "grid:1,1").bind("visible", "showVelocity");
    add("plot", "velocityPlottingPanel", "vt");
    curves("velocityPlottingPanel", "freeFallVzTrail freeFallVz tracemagnet2 magnetVz magnetVzTrail magnetVz coilVzTrail coilVz tracecoil3 coilVz");
    add("panel", "et", "right").setProperty("layout", "grid:1,1").bind("visible", "showEmf");
    add("plot", "voltagePlottingPanel", "et");
    curves("voltagePlottingPanel", "tracevoltage emf voltageTrail emf voltageTrail2 emf");
    // These name the columns of the listing that buttonAnalyzeData opens.
    getConfigurableElement("voltageTrail").setProperty("xLabel", "t").setProperty("yLabel", "emf");
    add("panel", "ft", "right").setProperty("layout", "grid:1,1").bind("visible", "showForce");
    add("plot", "ForcePlottingPanel2", "ft");
    curves("ForcePlottingPanel2", "tracemagnet22 F ForceTrailmagnet F tracecoil32 Fcoil ForceTrailcoil Fcoil");
  }

  /** A parameter: a label, a number field and a unit above a slider, both bound to the variable. */
  private void row(String parent, String box, String panel, String label, String field, String unit, String slider, String variable, double min, double max, Runnable action) {
    // The field and the slider bind the same variable and share the action, so editing either
    // moves the other.
    add("panel", box, parent).setProperty("layout", "vbox");
    add("panel", panel, box);
    add("label", label, panel);
    add("field", field, panel).bind("value", variable).setAction(action);
    add("label", unit, panel);
    add("slider", slider, box).setProperty("minimum", min).setProperty("maximum", max).bind("value", variable).setAction(action);
  }

  /** Pairs of a name and a variable: a curve (trail) or, for a name that starts with "trace", the current point. */
  private void curves(String plot, String pairs) {
    // The string must hold whole name and variable pairs, since each pass reads words[i + 1].
    String[] words = pairs.split(" ");
    for (int i = 0; i < words.length; i += 2) {
      add(words[i].startsWith("trace") ? "trace" : "trail", words[i], plot).bind("x", "t").bind("y", words[i + 1]);
    }
  }
}
