/*
 * Immutable gallery album record that screens pass to each other as a Parcelable. writeToParcel
 * and createFromParcel use the same field order: id, coverId, name, count, coverPath. Both must
 * change together when a field is added. isAll recognises the all-photos entry by comparing id
 * with ALL_ALBUM_ID.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A gallery album (a MediaStore bucket) handed to the photo loader. ALL_ALBUM_ID stands for
 * every photo on the device.
 */
public class AlbumInfo implements Parcelable {

    /**
     * Compared as a string, so any id equal to "-1" is treated as the all-photos album.
     */
    public static final String ALL_ALBUM_ID = String.valueOf(-1);

    public final String id;
    public final long coverId;
    public final String name;
    public final long count;
    public final String coverPath;

    public AlbumInfo(String id, long coverId, String name, long count, String coverPath) {
        this.id = id;
        this.coverId = coverId;
        this.name = name;
        this.count = count;
        this.coverPath = coverPath;
    }

    /**
     * Null-safe: a null id gives false.
     */
    public boolean isAll() {
        return ALL_ALBUM_ID.equals(id);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeLong(coverId);
        dest.writeString(name);
        dest.writeLong(count);
        dest.writeString(coverPath);
    }

    public static final Creator<AlbumInfo> CREATOR = new Creator<AlbumInfo>() {
        @Override
        public AlbumInfo createFromParcel(Parcel in) {
            // Reads in the order writeToParcel wrote. Reordering either side would put id, name
            // and coverPath into the wrong fields.
            return new AlbumInfo(in.readString(), in.readLong(), in.readString(), in.readLong(), in.readString());
        }

        @Override
        public AlbumInfo[] newArray(int size) {
            return new AlbumInfo[size];
        }
    };
}
