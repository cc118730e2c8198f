package unnamed;

/**
 * Draft export of one page, posted after the page hid its sample, options and selection: the page
 * is captured into its sample image and collected, then the editor moves to the next page.
 */
public class PanelRevealRunnable implements Runnable {
    public final CardEditFragment page;

    public PanelRevealRunnable(CardEditFragment page) {
        this.page = page;
    }

    @Override
    public void run() {
        page.saveDraftPage();
    }
}
