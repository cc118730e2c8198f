/*
 * Supplies a new `HandlerThread` on each `get`, named by `createCallbackThreadLabel` from the
 * stored thread id. The supplier returns the thread without calling `start` on it.
 */
package unnamed;

import android.os.HandlerThread;

import com.google.android.exoplayer2.mediacodec.AsynchronousMediaCodecAdapter;
import com.google.common.base.Supplier;

public final class HandlerThreadSupplier implements Supplier {
    public final int threadId;

    public HandlerThreadSupplier(int i) {
        this.threadId = i;
    }

    @Override
    public final Object get() {
        int i = this.threadId;
        int i2 = AsynchronousMediaCodecAdapter.Factory.a;
        return new HandlerThread(AsynchronousMediaCodecAdapter.createCallbackThreadLabel(i));
    }
}
