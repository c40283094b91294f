package app.table;

/**
 * A named edge realizer configuration: one component per kind.
 */
class RealizerConfiguration {
	final String name;
	gB gBImpl;
	ck ckImpl;
	e4 e4Impl;
	dP dPImpl;
	fH fHImpl;
	PathCalculator pathCalculator;
	dL dLImpl;
	bR bRImpl;
	cK cKImpl;
	e6 e6Impl;
	BendHandler bendHandler;
	p pImpl;
	jy jyImpl;
	InstallListener installListener;
	dG dGImpl;
	fU fUImpl;

	RealizerConfiguration(String name) {
		// Only the name is set; every component stays null until assigned.
		this.name = name;
	}
}
