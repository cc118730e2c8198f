package unnamed;

/**
 * Draft export of one page, posted after the page hid its sample, options and selection: the page
 * is captured into its sample image and collected, then the editor moves to the next page.
 */
public class SaveDraftPageRunnable implements Runnable {
    public final CardEditFragment page;

    public SaveDraftPageRunnable(CardEditFragment page) {
        this.page = page;
    }

    @Override
    public void run() {
        page.saveDraftPage();
    }
}
