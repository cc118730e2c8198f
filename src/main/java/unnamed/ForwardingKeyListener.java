/*
 * Wraps another KeyListener and forwards every call to it, except that delete and forward delete
 * presses in onKeyDown are first offered to EmojiDeleteHandler.handleDelete. The boolean passed to
 * that handler tells the direction: false for delete, true for forward delete.
 */
package unnamed;

import android.text.Editable;
import android.text.method.KeyListener;
import android.text.method.MetaKeyKeyListener;
import android.view.KeyEvent;
import android.view.View;

import java.util.Objects;

public final class ForwardingKeyListener implements KeyListener {
    public final KeyListener delegate;
    public final MetaKeyState metaKeyState;

    public ForwardingKeyListener(KeyListener keyListener) {
        MetaKeyState metaKeyState = new MetaKeyState();
        this.delegate = keyListener;
        this.metaKeyState = metaKeyState;
    }

    @Override // android.text.method.KeyListener
    public void clearMetaKeyState(View view, Editable editable, int i) {
        this.delegate.clearMetaKeyState(view, editable, i);
    }

    @Override // android.text.method.KeyListener
    public int getInputType() {
        return this.delegate.getInputType();
    }

    @Override // android.text.method.KeyListener
    public boolean onKeyDown(View view, Editable editable, int i, KeyEvent keyEvent) {
        boolean handled;
        Objects.requireNonNull(this.metaKeyState);
        Object lock = EmojiCompatState.lock;
        // 67 is the delete key, 112 the forward delete key
        if (i == 67) {
            handled = EmojiDeleteHandler.handleDelete(editable, keyEvent, false);
        } else if (i == 112) {
            handled = EmojiDeleteHandler.handleDelete(editable, keyEvent, true);
        } else {
            handled = false;
        }
        // When the handler consumed the key the delegate is skipped, so
        // MetaKeyKeyListener.adjustMetaAfterKeypress runs here to release one-shot meta states
        // such as a latched shift after the press.
        if (handled) {
            MetaKeyKeyListener.adjustMetaAfterKeypress(editable);
            return true;
        }
        // Keys the handler left alone, and all other key codes, reach the delegate unchanged.
        return this.delegate.onKeyDown(view, editable, i, keyEvent);
    }

    @Override // android.text.method.KeyListener
    public boolean onKeyOther(View view, Editable editable, KeyEvent keyEvent) {
        return this.delegate.onKeyOther(view, editable, keyEvent);
    }

    @Override // android.text.method.KeyListener
    public boolean onKeyUp(View view, Editable editable, int i, KeyEvent keyEvent) {
        return this.delegate.onKeyUp(view, editable, i, keyEvent);
    }

    /**
     * Holds no data; one instance is made per listener and onKeyDown only checks it for null.
     */
    public static class MetaKeyState {
    }
}
