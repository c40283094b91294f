package app.table;

import java.awt.EventQueue;
import java.awt.print.PageFormat;

/**
 * Applies a chosen page format to the current print target, later, on the event thread.
 */
public class PageSetupHandler {
	private PrintTarget printTarget;

	public void setPrintTarget(PrintTarget printTarget) {
		this.printTarget = printTarget;
	}

	/** Applies the format to whichever print target is current when the event thread gets to it. */
	public void pageFormatChosen(PageFormat pageFormat) {
		// The task reads the print target when it runs, so a target set before then gets the
		// format.
		EventQueue.invokeLater(new PageFormatTask(this, pageFormat));
	}

	static PrintTarget getPrintTarget(PageSetupHandler handler) {
		return handler.printTarget;
	}
}
