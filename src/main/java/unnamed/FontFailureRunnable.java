/*
 * Runnable that hands a font-load failure code to the listener inside a
 * TypefaceLoader.InternalCallback, and skips the call when that listener is null.
 */
package unnamed;

public class FontFailureRunnable implements Runnable {
    public final FontCallbackWrapper callback;
    public final int errorCode;

    public FontFailureRunnable(FontRequestHandler fontRequestHandler, FontCallbackWrapper fontCallbackWrapper, int i) {
        this.callback = fontCallbackWrapper;
        this.errorCode = i;
    }

    @Override
    public void run() {
        // The callback must be a TypefaceLoader.InternalCallback, or this cast throws
        // ClassCastException.
        TypefaceLoader.InternalCallback internalCallback = (TypefaceLoader.InternalCallback) this.callback;
        FontResources.FontRetrievalCallback fontRetrievalCallback = internalCallback.listener;
        if (fontRetrievalCallback != null) {
            fontRetrievalCallback.onFontRetrievalFailed(this.errorCode);
        }
    }
}
