/*
 * Checks the two realizer configuration registries and PortConfigurationAdapter. Edge
 * configurations are checked when registered, looked up by name and component class, and installed
 * on a realizer; node configurations follow the same add, look up and apply cycle. The adapter
 * paints and hit-tests a port through components taken from a map. calls collects hook names in
 * order and starts empty in each test.
 */
package app.table;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Point2D;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.junit.Test;

public class RealizerConfigTest {
  private final List<String> calls = new ArrayList<>();

  @Test
  public void edgeConfigurationsRegisterLookUpAndInstall() {
    // The registry comes from a static getter, and each test removes its own configuration name at
    // the end.
    ConfigRegistry registry = ConfigurableEdgeRealizer.getRegistry();
    Map m = registry.getComponentFactories();
    m.put(InstallListener.class, (InstallListener) r -> calls.add("installed"));
    // names is a live view: the later registration shows up in it, but adding to it throws.
    java.util.Set names = registry.getConfigNames();
    registry.register("A", m);
    assertTrue(names.contains("A"));
    assertThrows(UnsupportedOperationException.class, () -> names.add("B"));
    // Components come from the registered map; an unknown component class, unknown name or Object
    // gives null.
    assertSame(m.get(PathCalculator.class), registry.lookupComponent("A", PathCalculator.class));
    assertNull(registry.lookupComponent("A", gB.class));
    assertNull(registry.lookupComponent("B", PathCalculator.class));
    assertNull(registry.lookupComponent("A", Object.class));

    Map onlyPathCalculator = new HashMap();
    onlyPathCalculator.put(PathCalculator.class, new DefaultPathCalculator());
    // PathCalculator is checked before BendHandler and the first one missing is reported; a failed
    // registration adds no name.
    assertEquals("Need PathCalculator instance!",
        assertThrows(IllegalArgumentException.class, () -> registry.register("X", new HashMap())).getMessage());
    assertEquals("Need BendHandler instance!",
        assertThrows(IllegalArgumentException.class, () -> registry.register("X", onlyPathCalculator)).getMessage());
    assertFalse(names.contains("X"));

    ConfigurableEdgeRealizer realizer = new ConfigurableEdgeRealizer() {
      protected void configurationChanged() {
        calls.add("changed");
      }
    };
    // Installing the same configuration twice runs the install listener and configurationChanged
    // only once; an unknown name throws.
    registry.installOn(realizer, "A");
    registry.installOn(realizer, "A");
    assertEquals(Arrays.asList("installed", "changed"), calls);
    assertThrows(IllegalArgumentException.class, () -> registry.installOn(realizer, "Z"));
    RealizerConfiguration installed = ConfigurableEdgeRealizer.getConfiguration(realizer);
    // Unregistering removes the name but leaves the configuration already installed on the
    // realizer.
    registry.unregister("A");
    assertFalse(names.contains("A"));
    assertSame(installed, ConfigurableEdgeRealizer.getConfiguration(realizer));
  }

  @Test
  public void nodeConfigurationsAddLookUpAndApply() {
    RealizerConfigRegistry registry = ConfigurableRealizer.getRegistry();
    ContainsTest test = (r, x, y) -> true;
    Map m = registry.createMap();
    m.put(ContainsTest.class, test);
    m.put(is.class, (is) r -> calls.add("configure"));
    registry.addConfiguration("N", m);
    assertSame(test, registry.lookup("N", ContainsTest.class));
    assertNull(registry.lookup("N", Painter.class));
    assertNull(registry.lookup("M", ContainsTest.class));
    assertTrue(registry.getConfigurationNames().contains("N"));

    ConfigurableRealizer realizer = new ConfigurableRealizer() {
      protected void updateFromConfiguration() {
        calls.add("update");
      }

      protected void invalidate() {
        calls.add("invalidate");
      }
    };
    RealizerConfig before = realizer.configuration;
    // An unknown name throws with the name quoted at the end of the message and leaves the
    // realizer's configuration as it was.
    assertTrue(assertThrows(IllegalArgumentException.class, () -> registry.applyConfiguration(realizer, "M"))
        .getMessage().endsWith(": \"M\""));
    assertSame(before, realizer.configuration);
    registry.applyConfiguration(realizer, "N");
    registry.applyConfiguration(realizer, "N");
    // Applying N twice configures, updates and invalidates once, in that order; contains then uses
    // the ContainsTest that always answers true.
    assertEquals(Arrays.asList("configure", "update", "invalidate"), calls);
    assertTrue(realizer.contains(1, 2));

    Map wrong = new HashMap();
    wrong.put(ContainsTest.class, "x");
    // A value of the wrong type is rejected when added, and its name is not registered.
    assertThrows(ClassCastException.class, () -> registry.addConfiguration("W", wrong));
    assertFalse(registry.getConfigurationNames().contains("W"));
    registry.removeConfiguration("N");
    assertFalse(registry.getConfigurationNames().contains("N"));
  }

  @Test
  public void portsArePaintedAndTestedThroughTheConfiguredRealizer() {
    PortConfigurationAdapter empty = new PortConfigurationAdapter(new HashMap());
    Port port = new Port(new NodeRealizer());
    port.setLocation(5, 0);
    // An adapter without components throws IllegalStateException naming the missing one; fill
    // color and port style are plain properties.
    assertEquals("No ContainsTest implementation",
        assertThrows(IllegalStateException.class, () -> empty.containsPoint(port, 0, 0)).getMessage());
    assertEquals("No IntersectionTest implementation.",
        assertThrows(IllegalStateException.class, () -> empty.intersects(port, 0, 0, 1, 1, null)).getMessage());
    Graphics2D graphics = new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB).createGraphics();
    assertEquals("No Painter implementation.",
        assertThrows(IllegalStateException.class, () -> empty.paintPort(port, graphics)).getMessage());
    assertNull(empty.getFillColor());
    empty.setFillColor(Color.RED);
    assertEquals(Color.RED, empty.getFillColor());
    empty.setPortStyle(LineType.HIGHLIGHT);
    assertSame(LineType.HIGHLIGHT, empty.getPortStyle());

    List<ItemRealizer> seen = new ArrayList<>();
    Map m = new HashMap();
    m.put(ContainsTest.class, (ContainsTest) (r, x, y) -> seen.add(r) && r.getCenterX() == x && r.getCenterY() == y);
    m.put(IntersectionTest.class, (IntersectionTest) (r, x1, y1, x2, y2, at) -> {
      at.setLocation(r.getCenterX(), y1);
      return true;
    });
    m.put(Painter.class, (Painter) (r, g) -> seen.add(r));
    PortConfigurationAdapter adapter = new PortConfigurationAdapter(m);
    // Building the adapter adds a DefaultCrImpl under cr.class to the map it was given.
    assertTrue(m.get(cr.class) instanceof DefaultCrImpl);
    // With the port at (5,0) the realizer passed to the test is centered at (20,15), so only that
    // point matches; it carries the port under the PORT property, and each call gets a different
    // realizer.
    assertTrue(adapter.containsPoint(port, 20, 15));
    assertFalse(adapter.containsPoint(port, 0, 0));
    assertEquals(port, ((BasicItemRealizer) seen.get(0)).getProperty("y.view.PortConfigurationAdapter.PORT"));
    assertFalse(seen.get(0) == seen.get(1));
    Point2D at = new Point2D.Double();
    // The intersection test writes the realizer's center x 20 and the segment's y 7 into at.
    assertTrue(adapter.intersects(port, 0, 7, 40, 7, at));
    assertEquals(new Point2D.Double(20, 7), at);
    adapter.setSelected(true);
    port.setSelected(true);
    adapter.paintPort(port, graphics);
    // The realizer used for painting takes over the port's selected state.
    assertTrue(seen.get(2).isSelected());
    Map wrong = new HashMap();
    wrong.put(ContainsTest.class, "x");
    // The constructor rejects a component of the wrong type.
    assertThrows(ClassCastException.class, () -> new PortConfigurationAdapter(wrong));
  }
}
