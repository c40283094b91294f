package app.table;

/**
 * A named node realizer configuration: one component per kind.
 */
class RealizerConfig {
	final String name;
	kg kgImpl;
	kJ kJImpl;
	fz fzImpl;
	cr crImpl;
	jI jIImpl;
	dH dHImpl;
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
		this.name = name;
	}
}
