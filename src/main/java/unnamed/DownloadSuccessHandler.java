package unnamed;

public class DownloadSuccessHandler implements DownloadStartListener {
    public final FontSearchFragment fragment;

    public DownloadSuccessHandler(FontSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStart() {
        Logger2.logInfo(FontSearchFragment.TAG, "Font download started");
    }
}
