// Stand-in for the library's resource loader: a list of search paths in which resources are found.
package org.opensourcephysics.tools;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class ResourceLoader {
  private static final List<String> searchPaths = new ArrayList<String>();

  public static void addAppletSearchPath(String path) { addSearchPath(path); }

  /** A URL or a path inside the classes, such as "/users/name/". */
  public static void addSearchPath(String path) {
    if (!searchPaths.contains(path)) searchPaths.add(path);
  }

  /** The first search path that holds the named resource, or null. */
  public static URL getResource(String name) {
    if (name.startsWith("./")) name = name.substring(2);
    for (String path : searchPaths) {
      try {
        URL url = path.contains(":") ? new URL(path + name) : ResourceLoader.class.getResource((path.startsWith("/") ? "" : "/") + path + name);
        if (url != null) {
          url.openStream().close();
          return url;
        }
      } catch (Exception e) { } // Not in this path: try the next
    }
    return null;
  }
}
