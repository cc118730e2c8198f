/*
 * A single button opens the system image picker. The chosen content URI is copied byte for byte
 * into files/my_art, and the new path is set as the host activity's result, along with the
 * orientation from the arguments, before the activity finishes. copyToFiles is static and needs
 * only an activity, a URI and a file name prefix.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * "Pick Your Own" page of the sticker picker: an image chosen from the gallery is copied into the
 * app's files and returned to the editor as the sticker (img_path).
 */
public class PickOwnFragment extends Fragment {
    /**
     * Request code checked in onActivityResult; results with any other code are ignored.
     */
    public static final int REQUEST_PICK = 1001;
    /**
     * Sent back unchanged in the result; 1 when the arguments give none.
     */
    public int orientation = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            orientation = getArguments().getInt("orientation", 1);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout layout = new LinearLayout(inflater.getContext());
        layout.setGravity(Gravity.CENTER);
        TextView pickButton = new TextView(inflater.getContext());
        pickButton.setText("Choose from gallery");
        pickButton.setPadding(32, 24, 32, 24);
        pickButton.setOnClickListener(v -> {
            try {
                // ACTION_PICK on the external images collection, narrowed to image types; if no
                // app can handle it, the failure is only logged.
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                intent.setType("image/*");
                startActivityForResult(intent, REQUEST_PICK);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        });
        layout.addView(pickButton);
        return layout;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Activity activity = getActivity();
        // A cancelled pick, another request code, an empty intent or an invalid activity ends here
        // and leaves the host open.
        if (requestCode != REQUEST_PICK || resultCode != Activity.RESULT_OK || data == null || data.getData() == null
                || !ActivityUtils.isActivityValid(activity)) {
            return;
        }
        String path = copyToFiles(activity, data.getData(), "sticker_");
        // A failed copy sets no result and leaves the activity open, so the user can pick again.
        if (path != null) {
            Intent result = new Intent();
            result.putExtra("img_path", path);
            result.putExtra("orientation", orientation);
            activity.setResult(Activity.RESULT_OK, result);
            activity.finish();
        }
    }

    /** Copies the picked image into the app's my_art folder as prefix + time + ".png". */
    public static String copyToFiles(Activity activity, Uri uri, String prefix) {
        try {
            File dir = new File(activity.getFilesDir(), "my_art");
            // The result of mkdirs is ignored; if the folder can't be made, the FileOutputStream
            // below throws and null is returned.
            dir.mkdirs();
            // The name always ends in .png whatever the source format, because the bytes are
            // copied unchanged; the millisecond time keeps names apart.
            File file = new File(dir, prefix + System.currentTimeMillis() + ".png");
            InputStream in = activity.getContentResolver().openInputStream(uri);
            // openInputStream can return null; this counts as a failed copy.
            if (in == null) {
                return null;
            }
            OutputStream out = null;
            try {
                out = new FileOutputStream(file);
                byte[] buffer = new byte[8192];
                int read;
                // Copies in 8 KB chunks until read returns -1 at the end of the stream.
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
            } finally {
                // The nested finally closes the output first and still closes the input if closing
                // the output throws.
                try {
                    if (out != null) {
                        out.close();
                    }
                } finally {
                    in.close();
                }
            }
            return file.getAbsolutePath();
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }
    }
}
