/*
 * Connects the falling magnet model to its view and runtime settings. The constructor links the
 * model, this simulation and a new view to one another. When running as an applet it captures the
 * main window, then sets the frame rate and steps per display, resets with autoplay off, adds the
 * Introduction description page and applies a locale. setViewLocale writes the visible labels,
 * tooltips, number formats and icon paths onto view elements looked up by name. initEmersion adds
 * a Moodle connection only when the applet supplies every parameter it checks. The one window name
 * "drawingFrame" is shared by the capture, the window list and getMainWindow.
 */
package users.sgeducation.lookang.FallingMagnet13_4_3_0_pkg;

import java.awt.Frame;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.colos.ejs.library.LauncherApplet;
import org.colos.ejs.library.MoodleConnection;
import org.colos.ejs.library.Simulation;
import org.colos.ejs.library.utils.LocaleItem;
import org.colos.ejs.library.utils.VideoUtilClass;

class FallingMagnet13_4_3_0Simulation extends Simulation {

  /**
   * The call order matters: codebase and model are set first, then the model gets this simulation
   * and a view, then setView, and only after that are timing, reset, description and locale
   * applied. _readLaunchData only changes whether autoplay is switched off before or after the
   * reset.
   */
  public FallingMagnet13_4_3_0Simulation(final FallingMagnet13_4_3_0 _model, final String _viewName, final Frame _frame, final URL _codebase, final boolean _readLaunchData) {
    super();
    videoUtil = new VideoUtilClass();
    // If the osp_ejs property is missing, getProperty gives null and "true".equals(null) is false.
    // If reading the property throws, for example because a security manager forbids it, the catch
    // also settles on false.
    try { this.setUnderEjs("true".equals(System.getProperty("osp_ejs"))); } catch(Exception e) { this.setUnderEjs(false); } // If something goes wrong, assume EJS is not present
    this.setCodebase(_codebase);
    this.setModel(_model);
    // The model's _simulation field points at this instance before the view is built. That way the
    // model, the view and this simulation refer to one another by the time setView runs.
    _model._simulation = this;
    _model._view = new FallingMagnet13_4_3_0View(this,_viewName,_frame);
    this.setView(_model._view);
    // Window capture happens only when the model reports it is an applet. It uses "drawingFrame",
    // the same name listed in getWindowsList and returned by getMainWindow.
    if(_model._isApplet()) {
      _model._getApplet().captureWindow(_model,"drawingFrame");
    }

    // Twenty frames per second is the starting rate. The number of model steps drawn per frame
    // comes from the model rather than being fixed here.
    this.setFPS(20); // Default value
    this.setStepsPerDisplay(_model._getPreferredStepsPerDisplay());
    // Both branches reset once and leave autoplay false. With launch data the autoplay flag is
    // cleared before reset; otherwise it is cleared after.
    if (_readLaunchData) {
      this.setAutoplay(false);
      this.reset();
    } else {
      this.reset();
      this.setAutoplay(false);
    }

    // Description
    addDescriptionPage("Introduction",647,321,false);
    // The panel is rebuilt after the page is added so the new Introduction page appears. That page
    // shares its name with the HTML page the applet registers in init.
    this.recreateDescriptionPanel();

    // The applet's "locale" parameter wins when there is an applet and the parameter is set.
    // Otherwise the current locale item is applied again, so this step always ends with a locale
    // set.
    if ((_model._getApplet() != null) && (_model._getApplet().getParameter("locale") != null)) this.setLocaleItem(LocaleItem.getLocaleItem(_model._getApplet().getParameter("locale")),false);
    else this.setLocaleItem(this.getLocaleItem(),false);
  }

    /**
     * Returns a fresh list holding just the main window name, so callers may change it without
     * affecting later calls.
     */
    @Override
	public List<String> getWindowsList() {
      List<String> windows = new ArrayList<String>();
      windows.add("drawingFrame");
      return windows;
    }


	public String getMainWindow() { return "drawingFrame"; }

  /**
   * Each element is fetched by its view name, and any locale text is chained onto it with
   * setProperty. Lookups with nothing chained set no property here, and their results are
   * discarded. Renaming an element in the view means changing the matching string here too.
   */
  protected void setViewLocale() {

	    // The main frame title and its size string are set here; the frame is the same
	    // "drawingFrame" used as the main window.
	    this.getView().getConfigurableElement("drawingFrame")
	      .setProperty("title","Long Bar Magnet falling through Solenoid Model")
	      .setProperty("size","1024,508");
	    this.getView().getConfigurableElement("drawingPanel3D")
	      .setProperty("menuName","3D drawing panel");
	    this.getView().getConfigurableElement("floorPlane");
	    this.getView().getConfigurableElement("ballParticle");
	    this.getView().getConfigurableElement("coilCylinder");
	    this.getView().getConfigurableElement("magnetGroup");
	    this.getView().getConfigurableElement("blueCylinder");
	    this.getView().getConfigurableElement("redCylinder");
	    this.getView().getConfigurableElement("metallicCylinder");
	    this.getView().getConfigurableElement("magnet");
	    this.getView().getConfigurableElement("N")
	      .setProperty("text","N");
	    this.getView().getConfigurableElement("N2")
	      .setProperty("text","N");
	    this.getView().getConfigurableElement("e");
	    this.getView().getConfigurableElement("e02");
	    this.getView().getConfigurableElement("e03");
	    this.getView().getConfigurableElement("e04");
	    this.getView().getConfigurableElement("e05");
	    this.getView().getConfigurableElement("e06");
	    this.getView().getConfigurableElement("e07");
	    this.getView().getConfigurableElement("e08");
	    this.getView().getConfigurableElement("e09");
	    this.getView().getConfigurableElement("e10");
	    this.getView().getConfigurableElement("e01");
	    this.getView().getConfigurableElement("textSet3D");
	    this.getView().getConfigurableElement("e2");
	    this.getView().getConfigurableElement("e022");
	    this.getView().getConfigurableElement("e032");
	    this.getView().getConfigurableElement("e042");
	    this.getView().getConfigurableElement("e052");
	    this.getView().getConfigurableElement("e062");
	    this.getView().getConfigurableElement("e072");
	    this.getView().getConfigurableElement("e082");
	    this.getView().getConfigurableElement("e092");
	    this.getView().getConfigurableElement("e102");
	    this.getView().getConfigurableElement("e012");
	    this.getView().getConfigurableElement("e22");
	    this.getView().getConfigurableElement("e0222");
	    this.getView().getConfigurableElement("e0322");
	    this.getView().getConfigurableElement("e0422");
	    this.getView().getConfigurableElement("e0522");
	    this.getView().getConfigurableElement("e0622");
	    this.getView().getConfigurableElement("e0722");
	    this.getView().getConfigurableElement("e0822");
	    this.getView().getConfigurableElement("e0922");
	    this.getView().getConfigurableElement("e1022");
	    this.getView().getConfigurableElement("e0122");
	    this.getView().getConfigurableElement("coils");
	    this.getView().getConfigurableElement("MagneticField");
	    this.getView().getConfigurableElement("positiveFieldLine");
	    this.getView().getConfigurableElement("NegativeFieldLine");
	    this.getView().getConfigurableElement("group3Dspring");
	    this.getView().getConfigurableElement("spring3D");
	    this.getView().getConfigurableElement("bottom");
	    this.getView().getConfigurableElement("bottom1");
	    this.getView().getConfigurableElement("magnetZ");
	    this.getView().getConfigurableElement("magnetZs");
	    this.getView().getConfigurableElement("panel9");
	    // Each quantity row pairs a label, a numeric field and a unit label, here Magnet_Z with
	    // metres. The field and slider tooltips describe the position as that of the magnet's
	    // bottom face.
	    this.getView().getConfigurableElement("label")
	      .setProperty("text"," Magnet_Z = ")
	      .setProperty("tooltip"," Magnet position = ");
	    this.getView().getConfigurableElement("field6")
	      .setProperty("tooltip","magnet bar Z position of the bottom face");
	    this.getView().getConfigurableElement("label2")
	      .setProperty("text"," m ")
	      .setProperty("tooltip","metre");
	    this.getView().getConfigurableElement("magnetZs2")
	      .setProperty("tooltip","magnet bar Z position of the bottom face");
	    this.getView().getConfigurableElement("magnetL");
	    this.getView().getConfigurableElement("panel92");
	    this.getView().getConfigurableElement("label3")
	      .setProperty("text"," L = ")
	      .setProperty("tooltip"," length = ");
	    this.getView().getConfigurableElement("field62")
	      .setProperty("tooltip","magnet bar length in Z direction ");
	    this.getView().getConfigurableElement("label22")
	      .setProperty("text"," m ")
	      .setProperty("tooltip","metre");
	    this.getView().getConfigurableElement("magnetLength")
	      .setProperty("tooltip","magnet bar length in Z direction ");
	    this.getView().getConfigurableElement("magnetL2");
	    this.getView().getConfigurableElement("panel922");
	    // The label text "30/L" names the turns-per-length value shown in the matching field; the
	    // same label appears again for the solenoid further down.
	    this.getView().getConfigurableElement("label32")
	      .setProperty("text"," 30/L = ")
	      .setProperty("tooltip"," turns per unit length = ");
	    this.getView().getConfigurableElement("field622")
	      .setProperty("tooltip","magnet bar length in Z direction ");
	    this.getView().getConfigurableElement("label222");
	    this.getView().getConfigurableElement("magnetLength2")
	      .setProperty("tooltip","turns per unit magnet bar length in Z direction ");
	    this.getView().getConfigurableElement("magnetB");
	    this.getView().getConfigurableElement("panel923");
	    this.getView().getConfigurableElement("checkBox");
	    this.getView().getConfigurableElement("label33")
	      .setProperty("text"," B = ")
	      .setProperty("tooltip"," strength = ");
	    this.getView().getConfigurableElement("field623")
	      .setProperty("tooltip","magnet bar strength in Z direction ");
	    this.getView().getConfigurableElement("label223")
	      .setProperty("text"," T ")
	      .setProperty("tooltip","tesla");
	    this.getView().getConfigurableElement("panel4");
	    this.getView().getConfigurableElement("magnetMu")
	      .setProperty("tooltip","magnet bar strength in Z direction ");
	    this.getView().getConfigurableElement("panelConfig");
	    // The two texts tell the user the magnet's orientation: "North is down" when the button is
	    // on, "South is down" when it is off.
	    this.getView().getConfigurableElement("twoStateButtonOrientation")
	      .setProperty("tooltip","orientation of the falling magnet")
	      .setProperty("textOn","North is down")
	      .setProperty("textOff","South is down");
	    this.getView().getConfigurableElement("magnetvZ");
	    this.getView().getConfigurableElement("panel93");
	    this.getView().getConfigurableElement("label4")
	      .setProperty("text"," v = ")
	      .setProperty("tooltip","velocity of magnet");
	    this.getView().getConfigurableElement("field63")
	      .setProperty("tooltip","magnet bar Z position of the bottom face");
	    this.getView().getConfigurableElement("label23")
	      .setProperty("text"," m/s ")
	      .setProperty("tooltip","metre per second");
	    this.getView().getConfigurableElement("magnetZs22")
	      .setProperty("tooltip","magnet bar Z velocity of the bottom face");
	    this.getView().getConfigurableElement("solenoid");
	    this.getView().getConfigurableElement("solenoidZ");
	    this.getView().getConfigurableElement("panel924");
	    this.getView().getConfigurableElement("label34")
	      .setProperty("text"," Solenoid_Z = ")
	      .setProperty("tooltip"," Solenoid position=");
	    this.getView().getConfigurableElement("field624")
	      .setProperty("tooltip","solenoid Z position from the bottom face");
	    this.getView().getConfigurableElement("label224")
	      .setProperty("text"," m ")
	      .setProperty("tooltip","metre");
	    this.getView().getConfigurableElement("coilZ");
	    this.getView().getConfigurableElement("solenoidLength");
	    this.getView().getConfigurableElement("panel9242");
	    this.getView().getConfigurableElement("label342")
	      .setProperty("text"," L = ")
	      .setProperty("tooltip","length of solenoid");
	    this.getView().getConfigurableElement("field6242")
	      .setProperty("tooltip","solenoid Z length from the bottom face");
	    this.getView().getConfigurableElement("label2242")
	      .setProperty("text"," m ")
	      .setProperty("tooltip","metre");
	    this.getView().getConfigurableElement("coilLength");
	    this.getView().getConfigurableElement("solenoidLength2");
	    this.getView().getConfigurableElement("panel92422");
	    this.getView().getConfigurableElement("label3422")
	      .setProperty("text"," 30/L = ")
	      .setProperty("tooltip","turns per unit length of solenoid");
	    // The pattern "0.0" shows the solenoid's turns per length to one decimal place. For
	    // example, 12.345 is shown as 12.3.
	    this.getView().getConfigurableElement("field62422")
	      .setProperty("format","0.0")
	      .setProperty("tooltip","turns per unit solenoid Z length from the bottom face");
	    this.getView().getConfigurableElement("label22422");
	    this.getView().getConfigurableElement("coilLength2");
	    this.getView().getConfigurableElement("solenoidvZ");
	    this.getView().getConfigurableElement("panel9243");
	    this.getView().getConfigurableElement("label343")
	      .setProperty("text"," v = ")
	      .setProperty("tooltip","velocity of coil");
	    this.getView().getConfigurableElement("field6243")
	      .setProperty("tooltip","solenoid Z velocity from the bottom face");
	    this.getView().getConfigurableElement("label2243")
	      .setProperty("text"," m/s ")
	      .setProperty("tooltip","metre per second");
	    this.getView().getConfigurableElement("coilZ2");
	    this.getView().getConfigurableElement("panel3");
	    this.getView().getConfigurableElement("controlPanel");
	    this.getView().getConfigurableElement("spring")
	      .setProperty("tooltip","activate spring constant");
	    // The options string is a semicolon-separated list that ends with a trailing semicolon.
	    // The starting value must match one entry exactly; "user defined with fixed coil" is the
	    // last one listed.
	    this.getView().getConfigurableElement("ComboBox")
	      .setProperty("options","coil move towards stationary magnet constant speed;magnet move towards stationary coil constant speed;long coil move towards stationary magnet constant speed;magnet move towards stationary long coil constant speed;coil move towards stationary magnet with decreasing speed;user defined with fixed coil;")
	      .setProperty("value","user defined with fixed coil");
	    this.getView().getConfigurableElement("gravity");
	    this.getView().getConfigurableElement("g2")
	      .setProperty("text"," g = ");
	    // Gravity is shown with two decimals; for example, 9.8 is shown as 9.80.
	    this.getView().getConfigurableElement("g3")
	      .setProperty("format","0.00");
	    this.getView().getConfigurableElement("g22")
	      .setProperty("text"," m/s^2 ");
	    // The four buttons after this one are labelled s, v, emf and f against t. Each matches one
	    // of the position, velocity, induced EMF and magnetic force plotting panels configured
	    // below.
	    this.getView().getConfigurableElement("showElectrons")
	      .setProperty("text","e?")
	      .setProperty("tooltip","Show electrons");
	    this.getView().getConfigurableElement("showsvgraph")
	      .setProperty("text","s vs t");
	    this.getView().getConfigurableElement("showsvgraph2")
	      .setProperty("text","v vs t");
	    this.getView().getConfigurableElement("showsvgraph22")
	      .setProperty("text","emf vs t");
	    this.getView().getConfigurableElement("showsvgraph23")
	      .setProperty("text","f vs t");
	    this.getView().getConfigurableElement("panelBottom");
	    this.getView().getConfigurableElement("displayPanel");
	    this.getView().getConfigurableElement("panelData");
	    // The icons are loaded from resource paths in the Open Source Physics controls image
	    // folder. They are set here rather than in the view, so these path strings must stay
	    // valid.
	    this.getView().getConfigurableElement("buttonAnalyzeData")
	      .setProperty("image","/org/opensourcephysics/resources/controls/images/wrench_monkey.gif")
	      .setProperty("tooltip","Analyze voltage");
	    this.getView().getConfigurableElement("buttonsPanel");
	    this.getView().getConfigurableElement("playPauseButton")
	      .setProperty("imageOn","/org/opensourcephysics/resources/controls/images/play.gif")
	      .setProperty("imageOff","/org/opensourcephysics/resources/controls/images/pause.gif");
	    this.getView().getConfigurableElement("stepButton")
	      .setProperty("image","/org/opensourcephysics/resources/controls/images/stepforward.gif");
	    this.getView().getConfigurableElement("Initialize")
	      .setProperty("image","/org/opensourcephysics/resources/controls/images/initial.gif")
	      .setProperty("tooltip","to allow comparison of different runs of the experiment");
	    this.getView().getConfigurableElement("resetButton")
	      .setProperty("image","/org/opensourcephysics/resources/controls/images/reset.gif");
	    this.getView().getConfigurableElement("zoomPanel");
	    this.getView().getConfigurableElement("panel8");
	    this.getView().getConfigurableElement("zoomSlider")
	      .setProperty("tooltip","Zoom");
	    this.getView().getConfigurableElement("panel2");
	    this.getView().getConfigurableElement("checkBox2")
	      .setProperty("tooltip","Vertical or Horizontal View");
	    this.getView().getConfigurableElement("checkBox22")
	      .setProperty("tooltip","Bottom view and Close up ");
	    this.getView().getConfigurableElement("debug");
	    // Each debug field carries the variable name as text before its number pattern, so the
	    // display shows which value it is next to the number.
	    this.getView().getConfigurableElement("field")
	      .setProperty("format","accelerationZ=0.00");
	    this.getView().getConfigurableElement("field2")
	      .setProperty("format","accelerationcoilZ=0.00");
	    this.getView().getConfigurableElement("field3")
	      .setProperty("format","stopMagnet=0");
	    this.getView().getConfigurableElement("field32")
	      .setProperty("format","a=0.00");
	    this.getView().getConfigurableElement("field4")
	      .setProperty("format","magnetVzs=0.00");
	    this.getView().getConfigurableElement("right")
	      .setProperty("size","600,0");
	    this.getView().getConfigurableElement("st");
	    // The panel title and axis titles carry the units. The position panel plots time in
	    // seconds against position in metres, matching the unit labels on the control fields.
	    this.getView().getConfigurableElement("positionPlottingPanel")
	      .setProperty("menuName","Position panel")
	      .setProperty("title","Position vs Time")
	      .setProperty("titleX","Time (s)")
	      .setProperty("titleY","Position (m)");
	    // "null" here is a four-letter string passed as the menu name, not a Java null reference.
	    this.getView().getConfigurableElement("tracemagnet")
	      .setProperty("menuName","null");
	    this.getView().getConfigurableElement("magnetZTrail")
	      .setProperty("menuName","Displacement");
	    this.getView().getConfigurableElement("tracecoil")
	      .setProperty("menuName","null");
	    this.getView().getConfigurableElement("coilZTrail")
	      .setProperty("menuName","Displacement");
	    this.getView().getConfigurableElement("freeFallZTrail")
	      .setProperty("menuName","null");
	    this.getView().getConfigurableElement("trailSet")
	      .setProperty("xLabel","t")
	      .setProperty("yLabel","emf");
	    this.getView().getConfigurableElement("vt");
	    this.getView().getConfigurableElement("velocityPlottingPanel")
	      .setProperty("menuName","Velocity panel")
	      .setProperty("title","Velocity vs Time")
	      .setProperty("titleX","Time (s)")
	      .setProperty("titleY","Velocity (m/s)");
	    this.getView().getConfigurableElement("freeFallVzTrail")
	      .setProperty("menuName","null");
	    this.getView().getConfigurableElement("tracemagnet2")
	      .setProperty("menuName","null");
	    this.getView().getConfigurableElement("magnetVzTrail")
	      .setProperty("menuName","Velocity");
	    this.getView().getConfigurableElement("coilVzTrail")
	      .setProperty("menuName","Velocity");
	    this.getView().getConfigurableElement("tracecoil3")
	      .setProperty("menuName","null");
	    this.getView().getConfigurableElement("et");
	    this.getView().getConfigurableElement("voltagePlottingPanel")
	      .setProperty("menuName","Induced EMF panel")
	      .setProperty("title","Induced EMF vs Time")
	      .setProperty("titleX","Time (s)")
	      .setProperty("titleY","Induced EMF (V)");
	    this.getView().getConfigurableElement("tracevoltage")
	      .setProperty("menuName","null");
	    this.getView().getConfigurableElement("voltageTrail")
	      .setProperty("menuName","Voltage");
	    this.getView().getConfigurableElement("voltageTrail2")
	      .setProperty("menuName","Voltage");
	    this.getView().getConfigurableElement("ft");
	    // The force panel's y-axis title has no unit, unlike the position, velocity and EMF
	    // panels.
	    this.getView().getConfigurableElement("ForcePlottingPanel2")
	      .setProperty("menuName","Force panel")
	      .setProperty("title","Magnetic Force vs Time")
	      .setProperty("titleX","Time (s)")
	      .setProperty("titleY","Magnetic Force");
	    this.getView().getConfigurableElement("tracemagnet22")
	      .setProperty("menuName","Force");
	    this.getView().getConfigurableElement("ForceTrailmagnet")
	      .setProperty("menuName","Force");
	    this.getView().getConfigurableElement("tracecoil32")
	      .setProperty("menuName","Force");
	    this.getView().getConfigurableElement("ForceTrailcoil")
	      .setProperty("menuName","Force");
	    this.getView().getConfigurableElement("newcontrol");
	    this.getView().getConfigurableElement("panel2032");
	    this.getView().getConfigurableElement("cart1222");
	    this.getView().getConfigurableElement("cart143232")
	      .setProperty("text"," Magnet ");
	    this.getView().getConfigurableElement("panel2132");
	    this.getView().getConfigurableElement("cart2222");
	    this.getView().getConfigurableElement("cart1423232")
	      .setProperty("text"," Coil ");

      // The superclass step runs only after every element property above has been set.
      super.setViewLocale();
  }

    /**
     * Returns whatever the superclass returns, which may be null. A MoodleConnection replaces
     * eMersion only when there is an applet and all six parameters are present. For example, if
     * just "username" is missing, eMersion keeps whatever value it already had.
     */
    public LauncherApplet initEmersion() {
        LauncherApplet applet = super.initEmersion();
        if (applet != null && applet.getParameter("moodle_upload_file") != null && applet.getParameter("ejsapp_id") != null && applet.getParameter("user_id") != null
                && applet.getParameter("context_id") != null && applet.getParameter("language") != null && applet.getParameter("username")!=null) {
            this.eMersion = new MoodleConnection(applet, this);
        }
        return applet;
    }

}
