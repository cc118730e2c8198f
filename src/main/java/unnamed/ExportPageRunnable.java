package unnamed;

/**
 * Image export of one page, posted after the page hid its sample, options and selection.
 */
public class ExportPageRunnable implements Runnable {
    public final CardEditFragment page;

    public ExportPageRunnable(CardEditFragment page) {
        this.page = page;
    }

    @Override
    public void run() {
        new PdfPrintTask(page, page.exportMode, null, 0, 0, false).run();
    }
}
