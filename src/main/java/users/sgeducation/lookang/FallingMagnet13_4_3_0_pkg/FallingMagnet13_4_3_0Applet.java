/*
 * Runs the falling magnet simulation as an applet. The static block turns off two optional runtime
 * tools before any instance exists. init adds resource search paths, registers the Introduction
 * page and builds the model, attached to the parent frame when there is one. It then keeps the
 * model's simulation and view and calls initEmersion; reset, initialize and stop pass straight
 * through to the model or simulation.
 */
package users.sgeducation.lookang.FallingMagnet13_4_3_0_pkg;

import org.colos.ejs.library.LauncherApplet;
import org.opensourcephysics.display.OSPRuntime;
import org.opensourcephysics.tools.ResourceLoader;

public class FallingMagnet13_4_3_0Applet extends LauncherApplet {
  static {
    OSPRuntime.loadTranslatorTool = false;
    OSPRuntime.loadExportTool = false;
  }

  /**
   * Initializes the main simulation class.
   */
  public void init() {
    super.init();
    ResourceLoader.addAppletSearchPath("/users/sgeducation/jdoe/");
    ResourceLoader.addSearchPath(this.getCodeBase()+"users/sgeducation/jdoe/");
    ResourceLoader.addSearchPath("users/sgeducation/jdoe/");
    FallingMagnet13_4_3_0._addHtmlPageInfo("Introduction","_default_","Introduction","./FallingMagnet13_4_3_0_Intro 1.html");
    // Both branches keep the simulation and view the same way; without a parent frame, the window
    // name and frame are both null.
    if(this.getParentFrame()!=null) {
      this._model = new FallingMagnet13_4_3_0("drawingFrame",this.getParentFrame(),this.getCodeBase(),this,null,true);
      this._simulation = this._model._getSimulation();
      this._view = this._model._getView();
    } else {
      this._model = new FallingMagnet13_4_3_0(null,null,this.getCodeBase(),this,null,true);
      this._simulation = this._model._getSimulation();
      this._view = this._model._getView();
    }
    this._simulation.initEmersion();
  }

  /**
   * Resets the main simulation class.
   */
  public void _reset() {
    this._model._reset();
  }

  /**
   * Initializes the simulation.
   */
  public void _initialize() {
    this._model._initialize();
  }

  public void stop() {this._model.getSimulation().onExit();}

}
