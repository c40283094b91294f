/*
 * Runnable that, when run, applies the page format captured at construction to the print target
 * obtained from its PageSetupHandler.
 */
package app.table;

import java.awt.print.PageFormat;

class PageFormatTask implements Runnable
{
    private final PageSetupHandler owner;
    private final PageFormat pageFormat;

    PageFormatTask(PageSetupHandler owner, PageFormat pageFormat)
    {
        this.owner = owner;
        this.pageFormat = pageFormat;
    }

    public void run()
    {
        PageSetupHandler.getPrintTarget(this.owner).setPageFormat(this.pageFormat);
    }
}
