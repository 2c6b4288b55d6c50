// Stand-in for the library's view elements: frame, panel (layouts border, vbox, grid:rows,cols, default flow),
// label, field (numbers), slider, checkbox, button, twostate, combo, plot (drawn by JFreeChart), trail and
// trace (a curve and its current point) and 3D. The 3D renderer is not rebuilt: a 3D element only keeps its properties.
package org.colos.ejs.library;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.VarHandle;
import java.net.URL;
import java.text.DecimalFormat;
import java.util.*;
import java.util.function.Consumer;
import java.util.function.Supplier;
import javax.swing.*;
import javax.swing.table.DefaultTableModel;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.renderer.xy.XYLineAndShapeRenderer;
import org.jfree.data.xy.XYSeries;
import org.jfree.data.xy.XYSeriesCollection;

public class Element {
  private final View view;
  private final String type, name;
  private final Element parent;
  private Object component;
  private final Map<String, Object> properties = new HashMap<String, Object>();
  private final Map<String, Supplier<Object>> getters = new LinkedHashMap<String, Supplier<Object>>();
  private final Map<String, Consumer<Object>> setters = new HashMap<String, Consumer<Object>>();
  private Runnable action;
  private boolean quiet;
  private DecimalFormat format = new DecimalFormat("0.00");
  private JFreeChart chart;
  private XYSeriesCollection data;
  private final List<XYSeries> segments = new ArrayList<XYSeries>();

  Element(View view, String type, String name, Element parent) {
    this.view = view;
    this.type = type;
    this.name = name;
    this.parent = parent;
    switch (type) {
      case "frame": component = view.mainWindow = new JFrame(); break;
      case "panel": component = new JPanel(); break;
      case "label": component = new JLabel(); break;
      case "field":
        JTextField field = new JTextField(4);
        field.addActionListener(e -> {
          try { userSet("value", Double.parseDouble(field.getText().trim())); }
          catch (NumberFormatException refused) { setProperty("value", properties.get("value")); }
        });
        component = field;
        break;
      case "slider":
        JSlider slider = new JSlider(0, 1000);
        slider.addChangeListener(e -> userSet("value", number("minimum") + (number("maximum") - number("minimum")) * slider.getValue() / 1000));
        component = slider;
        break;
      case "checkbox":
        JCheckBox box = new JCheckBox();
        box.addActionListener(e -> userSet("selected", box.isSelected()));
        component = box;
        break;
      case "button": component = new JButton(); ((JButton) component).addActionListener(e -> userSet(null, null)); break;
      case "twostate": component = new JButton(); ((JButton) component).addActionListener(e -> userSet("on", !Boolean.TRUE.equals(properties.get("on")))); break;
      case "combo":
        JComboBox<String> combo = new JComboBox<String>();
        combo.addActionListener(e -> userSet("index", combo.getSelectedIndex()));
        component = combo;
        break;
      case "plot":
        chart = ChartFactory.createXYLineChart(null, null, null, data = new XYSeriesCollection(), PlotOrientation.VERTICAL, false, true, false);
        component = new ChartPanel(chart);
        break;
      case "trail": case "trace":
        chart = parent.chart;
        data = parent.data;
        newSegment();
        break;
    }
    if (component instanceof JComponent) ((JComponent) component).setInheritsPopupMenu(true);
    // In a border layout the position property places the element
    if (parent != null && component instanceof Component && !(component instanceof JFrame) && !(parent.container().getLayout() instanceof BorderLayout)) {
      parent.container().add((Component) component);
    }
  }

  public Object getComponent() { return component; }

  public Object getProperty(String property) { return properties.get(property); }

  public Element setAction(Runnable action) {
    this.action = action;
    return this;
  }

  /** Binds a property to a public variable of the model, both ways. */
  public Element bind(String property, String variable) {
    Object model = view.simulation.getModel();
    try {
      VarHandle handle = MethodHandles.publicLookup().unreflectVarHandle(model.getClass().getField(variable));
      return bind(property, () -> handle.get(model), value -> handle.set(model, value));
    } catch (ReflectiveOperationException e) { throw new IllegalArgumentException(variable, e); }
  }

  /** Binds a property to a getter and a setter (or null) that a user's change calls. */
  public Element bind(String property, Supplier<Object> getter, Consumer<Object> setter) {
    getters.put(property, getter);
    setters.put(property, setter);
    return setProperty(property, getter.get());
  }

  public Element setProperty(String property, Object value) {
    properties.put(property, value);
    quiet = true;
    if (component != null) apply(property, value);
    quiet = false;
    return this;
  }

  private void apply(String property, Object value) {
    // Properties with no case here, such as zoom, vertical, closeUp, z, sizeZ or angle, are only
    // stored and change nothing on screen, whereas the library's 3D panel and elements draw them.
    switch (property) {
      case "text":
        if (component instanceof JLabel) ((JLabel) component).setText((String) value);
        else ((AbstractButton) component).setText((String) value);
        break;
      case "tooltip": ((JComponent) component).setToolTipText((String) value); break;
      case "size":
        String[] size = ((String) value).split(",");
        container().setPreferredSize(new Dimension(Integer.parseInt(size[0]), Integer.parseInt(size[1])));
        break;
      case "title": if (chart != null) chart.setTitle((String) value); else ((JFrame) component).setTitle((String) value); break;
      case "titleX": chart.getXYPlot().getDomainAxis().setLabel((String) value); break;
      case "titleY": chart.getXYPlot().getRangeAxis().setLabel((String) value); break;
      case "visible": ((Component) component).setVisible((Boolean) value); break;
      case "layout":
        String layout = (String) value;
        String[] grid = layout.replace("grid:", "").split(",");
        container().setLayout(layout.equals("border") ? new BorderLayout() : layout.equals("vbox") ? new BoxLayout(container(), BoxLayout.Y_AXIS)
            : new GridLayout(Integer.parseInt(grid[0]), Integer.parseInt(grid[1])));
        break;
      case "position": parent.container().add((Component) component, value); break;
      case "format":
        format = new DecimalFormat((String) value);
        format.setNegativePrefix(format.getPositivePrefix() + "-"); // The sign after the text
        ((JTextField) component).setColumns(Math.max(4, ((String) value).length()));
        if (properties.containsKey("value")) apply("value", properties.get("value"));
        break;
      case "value":
        if (component instanceof JTextField) ((JTextField) component).setText(format.format(value));
        else if (component instanceof JSlider) ((JSlider) component).setValue((int) Math.round(1000 * (number("value") - number("minimum")) / (number("maximum") - number("minimum"))));
        else ((JComboBox<?>) component).setSelectedItem(value);
        break;
      case "editable": ((JTextField) component).setEditable((Boolean) value); break;
      case "selected": ((JCheckBox) component).setSelected((Boolean) value); break;
      case "on": case "textOn": case "textOff": case "imageOn": case "imageOff":
        boolean on = Boolean.TRUE.equals(properties.get("on"));
        ((JButton) component).setText((String) properties.get(on ? "textOn" : "textOff"));
        ((JButton) component).setIcon(icon((String) properties.get(on ? "imageOn" : "imageOff")));
        break;
      case "image": ((JButton) component).setIcon(icon((String) value)); break;
      case "options":
        ((JComboBox<String>) component).removeAllItems();
        for (String option : ((String) value).split(";")) ((JComboBox<String>) component).addItem(option);
        break;
      case "index": if ((Integer) value < ((JComboBox<?>) component).getItemCount()) ((JComboBox<?>) component).setSelectedIndex((Integer) value); break;
    }
  }

  private Container container() { return component instanceof JFrame ? ((JFrame) component).getContentPane() : (Container) component; }

  private double number(String property) { return ((Number) properties.get(property)).doubleValue(); }

  private static Icon icon(String path) {
    URL url = path == null ? null : Element.class.getResource(path);
    return url == null ? null : new ImageIcon(url);
  }

  /** A user's change: the bound variable takes it, the action runs and the view follows the model. */
  private void userSet(String property, Object value) {
    if (quiet) return;
    Consumer<Object> setter = setters.get(property);
    if (setter != null) setter.accept(value);
    if (action != null) action.run();
    view.simulation.update();
  }

  void update() {
    for (Map.Entry<String, Supplier<Object>> binding : getters.entrySet()) {
      Object value = binding.getValue().get();
      if (!value.equals(properties.get(binding.getKey()))) setProperty(binding.getKey(), value);
    }
    if (!segments.isEmpty()) segments.get(segments.size() - 1).fireSeriesChanged();
  }

  /** A trail takes the point (x, y) of its bound variables. */
  void collect() {
    if (!segments.isEmpty()) segments.get(segments.size() - 1).add(((Number) getters.get("x").get()).doubleValue(), ((Number) getters.get("y").get()).doubleValue(), false);
  }

  /** A trail is emptied (all) or starts a new curve beside its old ones; a trace keeps only the new point. */
  void clear(boolean all) {
    if (segments.isEmpty()) return;
    if (all || type.equals("trace")) {
      for (XYSeries segment : segments) data.removeSeries(segment);
      segments.clear();
    }
    newSegment();
  }

  private void newSegment() {
    XYSeries segment = new XYSeries(name + segments.size(), false, true);
    if (type.equals("trace")) segment.setMaximumItemCount(1);
    segments.add(segment);
    data.addSeries(segment);
    XYLineAndShapeRenderer renderer = (XYLineAndShapeRenderer) chart.getXYPlot().getRenderer();
    for (int i = 0; i < data.getSeriesCount(); i++) renderer.setSeriesShapesVisible(i, data.getSeries(i).getMaximumItemCount() == 1);
  }

  /** Opens a data window that lists the points of the trail's current curve. */
  public void showData() {
    XYSeries segment = segments.get(segments.size() - 1);
    DefaultTableModel table = new DefaultTableModel(new Object[] {properties.getOrDefault("xLabel", "x"), properties.getOrDefault("yLabel", "y")}, 0);
    for (int i = 0; i < segment.getItemCount(); i++) table.addRow(new Object[] {segment.getX(i), segment.getY(i)});
    JDialog dialog = new JDialog(view.mainWindow, (String) properties.get("menuName"));
    dialog.add(new JScrollPane(new JTable(table)));
    dialog.pack();
    dialog.setVisible(true);
  }
}
