package app.table;

/**
 * A named node realizer configuration: one component per kind.
 */
class RealizerConfig {
	final String name;
	Painter painter;
	kJ kJImpl;
	fz fzImpl;
	cr crImpl;
	ContainsTest containsTest;
	IntersectionTest intersectionTest;
	it itImpl;
	du duImpl;
	gE gEImpl;
	br brImpl;
	bq bqImpl;
	b.j.b.G gImpl;
	hf hfImpl;
	is isImpl;
	db dbImpl;
	iD iDImpl;
	dg dgImpl;

	RealizerConfig(String name) {
		// Only the name is set; every component stays null until assigned.
		this.name = name;
	}
}
