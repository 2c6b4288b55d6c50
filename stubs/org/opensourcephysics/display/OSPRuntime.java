// Stand-in for the library's runtime settings: only the flags the applet sets.
package org.opensourcephysics.display;

public class OSPRuntime {
  public static boolean loadTranslatorTool = true;
  public static boolean loadExportTool = true;
}
