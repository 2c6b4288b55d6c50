// Stand-in for a browser's Java plug-in: it loads the applet class named first on the command line, hands it
// name=value parameters and the code base, runs it in a frame, and stops and destroys it when the frame closes.
package browser;

import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import javax.swing.JFrame;

public class AppletHost implements AppletStub {
  public final Applet applet;
  public final JFrame frame = new JFrame();
  private final Map<String, String> parameters = new HashMap<String, String>();

  public AppletHost(String... args) throws ReflectiveOperationException {
    applet = (Applet) Class.forName(args[0]).getDeclaredConstructor().newInstance();
    for (int i = 1; i < args.length; i++) {
      String[] parameter = args[i].split("=", 2);
      parameters.put(parameter[0], parameter[1]);
    }
    applet.setStub(this);
  }

  public void open() {
    frame.add(applet);
    applet.init();
    applet.start();
    frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
    frame.addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) {
        applet.stop();
        applet.destroy();
      }
    });
    frame.pack();
    frame.setVisible(true);
  }

  public static void main(String[] args) throws Exception { new AppletHost(args).open(); }

  /**
   * Always true here, even before start and after stop; an applet reports active only between
   * them.
   */
  public boolean isActive() { return true; }

  public URL getDocumentBase() { return getCodeBase(); }

  public URL getCodeBase() { return applet.getClass().getProtectionDomain().getCodeSource().getLocation(); }

  public String getParameter(String name) { return parameters.get(name); }

  /**
   * Null, where a browser's plug-in supplies a context.
   */
  public AppletContext getAppletContext() { return null; }

  public void appletResize(int width, int height) { }
}
