// Stand-in for the library's view: the named elements of a simulation, kept in step with its model.
package org.colos.ejs.library;

import java.awt.Frame;
import java.util.LinkedHashMap;
import java.util.Map;
import javax.swing.JFrame;

public class View {
  protected final Simulation simulation;
  private final Map<String, Element> elements = new LinkedHashMap<String, Element>();
  JFrame mainWindow;

  public View(Simulation simulation, String viewName, Frame frame) { this.simulation = simulation; }

  /** Adds an element of a type (see Element) inside the named parent, or at the top when parent is null. */
  public Element add(String type, String name, String parent) {
    Element element = new Element(this, type, name, elements.get(parent));
    elements.put(name, element);
    return element;
  }

  public Element getConfigurableElement(String name) { return elements.get(name); }

  void update() { for (Element element : elements.values()) element.update(); }

  void collect() { for (Element element : elements.values()) element.collect(); }

  void reset() { for (Element element : elements.values()) element.clear(true); }

  void initialize() { for (Element element : elements.values()) element.clear(false); }
}
