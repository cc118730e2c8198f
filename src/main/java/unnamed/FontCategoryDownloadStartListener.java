package unnamed;

public class FontCategoryDownloadStartListener implements DownloadStartListener {
    public final FontCategoryFragment fragment;

    public FontCategoryDownloadStartListener(FontCategoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStart() {
        Logger2.logInfo(FontCategoryFragment.TAG, "Font download started");
    }
}
