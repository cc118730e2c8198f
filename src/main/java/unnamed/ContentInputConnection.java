/*
 * Wraps an InputConnection so that content committed by the keyboard, such as images, is first
 * offered to contentHandler. The call is forwarded to the wrapped connection only when the handler
 * does not accept the content.
 */
package unnamed;

import android.os.Build;
import android.os.Bundle;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.view.inputmethod.InputContentInfo;

public class ContentInputConnection extends InputConnectionWrapper {

    public final ContentHandler contentHandler;

    public ContentInputConnection(InputConnection target, boolean mutable,
                                  ContentHandler contentHandler) {
        super(target, mutable);

        this.contentHandler = contentHandler;
    }

    @Override
    public boolean commitContent(InputContentInfo inputContentInfo, int flags,
                                 Bundle opts) {

        le payload = null;

        // The payload is built only on API 25 and later with non-null content info. Otherwise the
        // handler receives null.
        if (inputContentInfo != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            payload = new le(
                    new le.a(
                            inputContentInfo));
        }

        // contentHandler must actually be a ContentCommitHandler. Any other type throws
        // ClassCastException here.
        if (((ContentCommitHandler) contentHandler).handleContent(payload, flags, opts)) {
            return true;
        }

        return super.commitContent(inputContentInfo, flags, opts);
    }
}
