// Stand-in for the connection to a Moodle server, which can't be had here: it keeps the applet's
// six Moodle parameters and sends nothing.
package org.colos.ejs.library;

import java.util.LinkedHashMap;
import java.util.Map;

public class MoodleConnection {
  public final Map<String, String> parameters = new LinkedHashMap<String, String>();

  public MoodleConnection(LauncherApplet applet, Simulation simulation) {
    for (String name : new String[] {"moodle_upload_file", "ejsapp_id", "user_id", "context_id", "language", "username"}) {
      parameters.put(name, applet.getParameter(name));
    }
  }
}
