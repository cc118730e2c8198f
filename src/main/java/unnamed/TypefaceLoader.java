/*
 * Builds Typefaces from a raw resource or an input stream, and picks the font closest to a
 * requested style. Each loader takes the file from ComponentActivity.c.X and passes it, with the
 * resource or stream, to c.v or c.w. It then loads the file with Typeface.createFromFile. It
 * returns null when no file is obtained, when c.v or c.w returns false, or on a RuntimeException.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.CancellationSignal;

import androidx.activity.ComponentActivity;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.File;
import java.io.InputStream;
import java.util.concurrent.ConcurrentHashMap;

public class TypefaceLoader {

    public TypefaceLoader() {
    }

    @SuppressLint({"BanConcurrentHashMap"})
    public  ConcurrentHashMap<Long, FontFamilyEntry> typefaceCache = new ConcurrentHashMap<>();

    @Nullable
    public Typeface createFromFontInfo(
            @NonNull Context context,
            @NonNull FontFamilyEntry s,
            @NonNull Resources resources,
            int i) {
        throw null;
   }

    public Typeface createTypefaceFromResource(
            Context context, Resources resources, int id, String path, int style) {
        File tempFile = ComponentActivity.c.X(context);
        if (tempFile == null) {
            return null;
        }
        try {
            if (!ComponentActivity.c.v(tempFile, resources, id)) {
                return null;
            }
            return Typeface.createFromFile(tempFile.getPath());
        } catch (RuntimeException unused) {
            return null;
        } finally {
            // The file is deleted on every exit, after createFromFile has read it.
            tempFile.delete();
        }
    }

    @Nullable
    public Typeface createTypefaceFromFontFamilyFiles(
            @NonNull Context context,
            CancellationSignal signal,
            @NonNull FontFileInfo[] s,
            int i) {
        throw null;
    }

    @Nullable
    public Typeface createTypefaceFromStream(Context context, @NonNull InputStream inputStream) {
        File tempFile = ComponentActivity.c.X(context);
        if (tempFile == null) {
            return null;
        }
        try {
            if (!ComponentActivity.c.w(tempFile, inputStream)) {
                return null;
            }
            return Typeface.createFromFile(tempFile.getPath());
        } catch (RuntimeException unused) {
            return null;
        } finally {
            tempFile.delete();
        }
    }


    public static <T> T findBestFont(
            @NonNull T[] t,
            int i,
            @NonNull FontStyleAccessor<T> fontStyleAccessor) {
        int i5;
        T t2 = null;
        // Bit 1 of the style picks weight 700, or 400 otherwise; bit 2 asks for italic.
        if ((i & 1) == 0) {
            i5 = 400;
        } else {
            i5 = 700;
        }
        boolean z = false;
        if ((i & 2) != 0) {
            z = true;
        }
        int i6 = 2147483647;
        for (T t3 : t) {
            // Weight distance counts double and an italic mismatch adds 1, so the mismatch only
            // decides between equal distances: for style 3, weight 700 upright scores 1 and weight
            // 600 italic scores 200.
            int abs = (Math.abs(fontStyleAccessor.getWeight(t3) - i5) * 2) + (fontStyleAccessor.isItalic(t3) == z ? 0 : 1);
            // The strict comparison keeps the earliest of tied fonts, and an empty array returns
            // null.
            if (t2 == null || i6 > abs) {
                i6 = abs;
                t2 = t3;
            }
        }
        return t2;
    }

    public interface FontStyleAccessor<T> {
        int getWeight(@NonNull T t);

        boolean isItalic(@NonNull T t);
    }
}
