/*
 * Integrates the vertical motion of a bar magnet and a solenoid with Euler steps of DT seconds,
 * run by the simulation loop. _update derives the induced emf from the summed flux gradient G and
 * the relative velocity, then the braking force and the accelerations the chosen scenario allows.
 * _step calls it first and then advances velocities before positions. _chooseScenario writes the
 * start fields that _initializeVariables copies back, and _update also stores the state at t == 0
 * as the start, so values edited before a run become its starting point.
 */
package users.sgeducation.lookang.FallingMagnet13_4_3_0_pkg;

import java.awt.Frame;
import java.net.URL;

import org.colos.ejs.library.LauncherApplet;
import org.colos.ejs.library.Model;

/**
 * A bar magnet and a solenoid of 30 turns on one vertical axis, in SI units. The magnet's moving
 * field induces an emf in the solenoid, and the current brakes the relative motion.
 */
public class FallingMagnet13_4_3_0 extends Model {
  static final int TURNS = 30;
  // Magnet radius and mass, solenoid radius, resistance and mass, spring constant, time step
  static final double RADIUS = 0.01, MASS = 0.05, COIL_RADIUS = 0.015, RESISTANCE = 0.05, COIL_MASS = 0.1, K = 1.5, DT = 0.0005;

  // Magnet: bottom face, length, 30/length, strength (T), velocity; solenoid: the same but strength
  public double magnetZ, magnetL, magnetLength2, magnetB, magnetVz, coilZ, coilL, coilLength2, coilVz;
  /**
   * Fields the view binds must stay public, because a binding finds its field by name.
   */
  public double t, g, zoom, emf, F, Fcoil, accelerationZ, accelerationcoilZ, stopMagnet, a, magnetVzs, freeFallZ, freeFallVz, angle;
  public boolean northDown, spring, showElectrons, showField, showPosition, showVelocity, showEmf, showForce, verticalView, bottomView;
  /** The option of the scenario list, 0 to 5. */
  public int scenario;
  // Where the run started
  private double startZ, startVz, startCoilZ, startCoilVz;

  public FallingMagnet13_4_3_0(String viewName, Frame frame, URL codebase, LauncherApplet applet, String[] args, boolean readLaunchData) {
    super(applet);
    new FallingMagnet13_4_3_0Simulation(this, viewName, frame, codebase, readLaunchData);
  }

  /**
   * One press of the step button runs ten steps, moving t by 10 × 0.0005 = 0.005 s.
   */
  public int _getPreferredStepsPerDisplay() { return 10; }

  protected void _resetVariables() {
    magnetZ = 1; magnetL = 0.2; magnetB = 1; magnetVz = 0; coilZ = 0.3; coilL = 0.1; coilVz = 0;
    t = 0; g = 9.8; zoom = 1; stopMagnet = 0; angle = 0;
    northDown = true; spring = false; showElectrons = false; showField = false; verticalView = false; bottomView = false;
    showPosition = showVelocity = showEmf = showForce = true;
    scenario = 5;
  }

  protected void _initializeVariables() {
    t = 0; stopMagnet = 0;
    magnetZ = startZ; magnetVz = startVz; coilZ = startCoilZ; coilVz = startCoilVz;
  }

  /** Sets where the chosen scenario's run starts; initializing then goes there. */
  public void _chooseScenario() {
    // Scenarios 0, 2 and 4 move the coil down at 1 m/s from 0.6 m under a magnet held at 0.2 m.
    // Scenarios 1 and 3 throw the magnet down at 1 m/s, and 2 and 3 use the 0.9 m coil.
    boolean coilMoves = scenario == 0 || scenario == 2 || scenario == 4;
    coilL = scenario == 2 || scenario == 3 ? 0.9 : 0.1;
    startZ = coilMoves ? 0.2 : 1;
    startVz = scenario == 1 || scenario == 3 ? -1 : 0;
    startCoilZ = coilMoves ? 0.6 : scenario == 3 ? 0.05 : 0.3;
    startCoilVz = coilMoves ? -1 : 0;
  }

  protected void _step() {
    _update();
    t += DT;
    // Velocity is updated before position, so each position step uses the new velocity.
    magnetVz += accelerationZ * DT;
    magnetZ += magnetVz * DT;
    coilVz += accelerationcoilZ * DT;
    coilZ += coilVz * DT;
    angle += emf / RESISTANCE * DT * 10;
    // stopMagnet latches at the floor and holds accelerationZ at 0 until initialization clears it.
    if (magnetZ < 0) { magnetZ = 0; magnetVz = 0; stopMagnet = 1; }
  }

  protected void _update() {
    magnetLength2 = TURNS / magnetL;
    coilLength2 = TURNS / coilL;
    // This also gives the spring its rest position and the free-fall curve its start.
    if (t == 0) { startZ = magnetZ; startVz = magnetVz; startCoilZ = coilZ; startCoilVz = coilVz; }
    // G: the sum over the turns of the flux's rate of change with the magnet's position
    double G = 0, k = (northDown ? -1 : 1) * magnetB * Math.PI * COIL_RADIUS * COIL_RADIUS / 2, r2 = RADIUS * RADIUS;
    for (int i = 0; i < TURNS; i++) {
      // u is the height of turn i's middle above the magnet's lower face. The second term treats
      // the upper face at u − magnetL with the opposite sign.
      double u = coilZ + coilL * (i + 0.5) / TURNS - magnetZ;
      G += k * r2 * (Math.pow(u * u + r2, -1.5) - Math.pow((u - magnetL) * (u - magnetL) + r2, -1.5));
    }
    emf = G * (magnetVz - coilVz);
    // F works out to −G²(magnetVz − coilVz)/R, so it opposes the relative motion whatever the sign
    // of G.
    F = -G * emf / RESISTANCE;
    Fcoil = -F;
    a = F / MASS;
    // Only in the user defined case does the magnet fall; only in the decreasing speed case is the coil pushed
    accelerationZ = scenario == 5 && stopMagnet == 0 ? -g + a - (spring ? K * (magnetZ - startZ) / MASS : 0) : 0;
    accelerationcoilZ = scenario == 4 ? Fcoil / COIL_MASS : 0;
    magnetVzs = magnetVz;
    freeFallZ = Math.max(0, startZ + startVz * t - g * t * t / 2);
    freeFallVz = freeFallZ > 0 ? startVz - g * t : 0;
  }
}
