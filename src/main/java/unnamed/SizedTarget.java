package unnamed;

import androidx.annotation.NonNull;

/**
 * A {@link Target2} that reports a fixed size to its size callbacks.
 *
 * @param <Z> the type of the resource on which this {@link SizedTarget}
 *     expects to receive callbacks.
 */
@Deprecated
public abstract class SizedTarget<Z> extends Target2<Z> {
    public final int width;
    public final int height;

    /** Uses {@link Integer#MIN_VALUE} for both width and height. */
    public SizedTarget() {
        this.width = Integer.MIN_VALUE;
        this.height = Integer.MIN_VALUE;
    }

    @Override
    public void removeCallback(@NonNull SizeReadyCallback cb) {
        // Do nothing, this Target will only ever provide one size per request.
    }

    /**
     * Checks the fixed dimensions and reports them to the callback at once, in the same call.
     */
    @Override
    public final void getSize(@NonNull SizeReadyCallback cb) {
        // The callback is cast to SizedRequest, so any other SizeReadyCallback type throws
        // ClassCastException.
        if (!HashUtils.isValidDimensions(width, height)) {
            throw new IllegalArgumentException(
                    "Width and height must both be > 0"
                            + " or Target#SIZE_ORIGINAL, but given width: "
                            + width
                            + " and height: "
                            + height
                            + ", either provide dimensions in the constructor or call override()");
        }

        ((SizedRequest) cb).onSizeReady(width, height);
    }
}
