package unnamed;

public class DownloadSuccessListener implements DownloadStartListener {
    public final FontCategoryFragment fragment;

    public DownloadSuccessListener(FontCategoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStart() {
        Logger2.logInfo(FontCategoryFragment.TAG, "Font download started");
    }
}
