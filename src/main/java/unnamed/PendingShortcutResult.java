/*
 * Immutable holder for an IntentSender, an Intent, a request code and flags that can cross process
 * boundaries as a Parcelable. writeToParcel writes the four fields in a fixed order, and the
 * Parcel constructor, reached through CREATOR, reads them back in that same order.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Parcel;
import android.os.Parcelable;

@SuppressLint("BanParcelableUsage")
public final class PendingShortcutResult implements Parcelable {

    public final int requestCode;

    public final Intent intent;
    public final IntentSender sender;
    public final int flags;

    public PendingShortcutResult(IntentSender sender, Intent intent, int requestCode, int flags) {
        this.sender = sender;
        this.intent = intent;
        this.requestCode = requestCode;
        this.flags = flags;
    }

    @Override
    public int describeContents() {
        // Zero declares that the parcel contents carry no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the read order in the Parcel constructor below; swapping any
        // two lines here or there breaks the round trip.
        dest.writeParcelable(this.sender, flags);
        dest.writeParcelable(this.intent, flags);
        dest.writeInt(this.requestCode);
        dest.writeInt(this.flags);
    }

    public PendingShortcutResult(Parcel in) {
        this.sender = in.readParcelable(IntentSender.class.getClassLoader());
        this.intent = in.readParcelable(Intent.class.getClassLoader());
        this.requestCode = in.readInt();
        this.flags = in.readInt();
    }

    public static final Creator<PendingShortcutResult> CREATOR = new Creator<PendingShortcutResult>() {
        @Override
        public PendingShortcutResult createFromParcel(Parcel source) {
            return new PendingShortcutResult(source);
        }

        @Override
        public PendingShortcutResult[] newArray(int size) {
            return new PendingShortcutResult[size];
        }
    };

}
