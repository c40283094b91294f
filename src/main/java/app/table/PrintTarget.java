package app.table;

import java.awt.print.PageFormat;

/**
 * Something printed with a page format.
 */
public interface PrintTarget {
	/**
	 * Sets the format the target is printed with.
	 */
	void setPageFormat(PageFormat pageFormat);
}
