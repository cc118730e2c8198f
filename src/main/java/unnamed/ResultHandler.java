package unnamed;

/**
 * TaskRunner callback for a font category fragment: it logs the Boolean result and, if the
 * fragment's activity is still valid, hides its download dialog.
 */
public class ResultHandler implements TaskRunner.ResultCallback {
    public final FontCategoryFragment host;

    public ResultHandler(FontCategoryFragment host) {
        this.host = host;
    }

    @Override
    public void onResult(Object value) {
        Boolean result = (Boolean) value;
        Logger2.info(FontCategoryFragment.TAG, "Result was: " + result);
        if (FileUtils2.isValidContext(this.host.activity)) {
            this.host.hideDownloadDialog(false);
        }
    }
}
