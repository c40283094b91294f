/*
 * Adapts a map of component instances into a port configuration backed by a single item realizer.
 * That realizer starts as a copy of a shared, label-free template with zero size and null colors,
 * and it gets its configuration from the map. Each contains, paint and intersection call builds a
 * fresh copy tagged with the port, placed at the port's position and with its selection state set,
 * then delegates to it. The constructor records which of the three test and painter components the
 * map held, and calls whose component is missing throw IllegalStateException. The style getters
 * and setters act on the base realizer from which those copies are built.
 */
package app.table;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Point2D;
import java.util.Map;

public class PortConfigurationAdapter implements PortConfiguration, SegmentRef, StyleProperties {

	private static final String PORT_KEY = "y.view.PortConfigurationAdapter.PORT";
	private final ItemRealizer realizer;
	private final boolean hasContainsTest;
	private final boolean hasIntersectionTest;
	private final boolean hasPainter;
	private static final ItemRealizer template;
	private static final String TEMPORARY_KEY = "y.view.PortConfigurationAdapter.TEMPORARY";
	private boolean selected;

	/**
	 * The realizer is built first; createRealizer may put a default cr entry into the caller's
	 * map, so that map must accept additions.
	 */
	public PortConfigurationAdapter(Map map) {
		this.realizer = createRealizer(map);
		this.hasContainsTest = hasInstance(ContainsTest.class, map);
		this.hasIntersectionTest = hasInstance(IntersectionTest.class, map);
		this.hasPainter = hasInstance(Painter.class, map);
	}

	public boolean getSelected() {
		return this.selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	/**
	 * Builds a new copy on every call. Throws if the map had no ContainsTest instance.
	 */
	public boolean containsPoint(Port port, double x, double y) {
		if(this.hasContainsTest) {
			return this.configuredRealizer(port).contains(x, y);
		} else {
			throw new IllegalStateException("No ContainsTest implementation");
		}
	}

	public void paintPort(Port port, Graphics2D graphics) {
		if(this.hasPainter) {
			ItemRealizer configured = this.configuredRealizer(port);
			boolean paintSelected = false;
			// The selection set by configureFor is overwritten here, so painting as selected also
			// depends on Port.isPaintedSelected for this graphics context.
			if(this.getSelected() && Port.isPaintedSelected(port, graphics)) {
				paintSelected = true;
			}

			configured.setSelected(paintSelected);
			configured.paint(graphics);
		} else {
			throw new IllegalStateException("No Painter implementation.");
		}
	}

	public boolean intersects(Port port, double x1, double y1, double x2, double y2, Point2D intersection) {
		if(this.hasIntersectionTest) {
			return this.configuredRealizer(port).findIntersection(x1, y1, x2, y2, intersection);
		} else {
			throw new IllegalStateException("No IntersectionTest implementation.");
		}
	}

	public Color getFillColor() {
		return this.realizer.getFillColor();
	}

	public void setFillColor(Color color) {
		this.realizer.setFillColor(color);
	}

	public Color getLineColor() {
		return this.realizer.getLineColor();
	}

	public void setLineColor(Color color) {
		this.realizer.setLineColor(color);
	}

	public Color getTextColor() {
		return this.realizer.getTextColor();
	}

	public void setTextColor(Color color) {
		this.realizer.setTextColor(color);
	}

	public LineType getPortStyle() {
		return this.realizer.getLineType();
	}

	public void setPortStyle(LineType lineType) {
		this.realizer.setLineType(lineType);
	}

	/**
	 * Overridable hook that returns a new BasicItemRealizer on each call, storing the port under
	 * PORT_KEY and marking it selected only when both this adapter and the port are selected.
	 */
	protected ItemRealizer configureFor(ItemRealizer base, Port port) {
		BasicItemRealizer copy = new BasicItemRealizer(base);
		copy.setProperty(PORT_KEY, port);
		copy.setPosition(Port.getPosition(port));
		copy.setSelected(this.getSelected() && port.isSelected());
		return copy;
	}

	private ItemRealizer configuredRealizer(Port port) {
		return this.configureFor(this.realizer, port);
	}

	/**
	 * Built once in the static initializer, and every adapter's realizer starts as a copy of it.
	 */
	private static ItemRealizer createTemplate() {
		BasicItemRealizer result = new BasicItemRealizer();
		result.setSize(0.0D, 0.0D);
		result.setFillColor(null);
		result.setLineColor(null);
		result.setTextColor(null);

		// the template carries no labels
		while(result.labelCount() > 0) {
			result.removeLabel(result.getLabel(0));
		}

		return result;
	}

	private static ItemRealizer createRealizer(Map map) {
		// The configuration always gets a cr component: the map's own entry when it holds a valid
		// one, otherwise a DefaultCrImpl.
		if(!hasInstance(cr.class, map)) {
			map.put(cr.class, new DefaultCrImpl());
		}

		BasicItemRealizer result = new BasicItemRealizer(template);
		RealizerConfigRegistry.assignConfiguration(result, TEMPORARY_KEY, map);
		return result;
	}

	/**
	 * True only when the value under the class key is non-null and an instance of that class, so
	 * an entry of the wrong type counts as missing.
	 */
	private static boolean hasInstance(Class type, Map map) {
		return type.isInstance(map.get(type));
	}

	static {
		// Runs at class load, before any constructor can reach createRealizer, which copies this
		// template.
		template = createTemplate();
	}
}
