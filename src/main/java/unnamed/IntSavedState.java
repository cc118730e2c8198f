/*
 * Saved view state that adds three ints to the parent state, written to and read back from a
 * Parcel.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

public class IntSavedState extends View.BaseSavedState {
    public int first;
    public int second;
    public int third;

    public IntSavedState(Parcelable superState) {
        super(superState);
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);
        out.writeInt(this.first);
        out.writeInt(this.second);
        out.writeInt(this.third);
    }

    /**
     * Android rebuilds the state through CREATOR, which delegates to the Parcel constructor.
     */
    public static final Parcelable.Creator<IntSavedState> CREATOR =
            new Parcelable.Creator() {
                @Override
                public IntSavedState createFromParcel(Parcel in) {
                    return new IntSavedState(in);
                }

                @Override
                public IntSavedState[] newArray(int size) {
                    return new IntSavedState[size];
                }
            };
    /**
     * Reads first, second and third in the order writeToParcel wrote them; changing one order
     * without the other scrambles the values.
     */
    public IntSavedState(Parcel in) {
        super(in);
        this.first = in.readInt();
        this.second = in.readInt();
        this.third = in.readInt();
    }
}
