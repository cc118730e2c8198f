/*
 * Full-screen preview fragment. onCreateView reads "img_path" from the arguments, hands it to
 * Glide as a string or a File, and wires the close button to dismiss.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.DialogFragment;

import com.bumptech.glide.Glide;
import com.optimumbrewlab.businesscardmaker.R;

import java.io.File;

/**
 * Shows the image at the "img_path" argument (a file path or URL) over the whole screen.
 */
public class ImagePreviewDialog extends DialogFragment {

    /**
     * Fragments need a public no-argument constructor to be recreated, which is why the path
     * travels in the arguments.
     */
    public ImagePreviewDialog() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.base_image_preview_dialog, container, false);
        ImageView imgPreview = view.findViewById(R.id.imgPreview);
        // With no arguments or an empty path nothing is loaded, and the image view keeps whatever
        // the layout sets.
        String imgPath = getArguments() != null ? getArguments().getString("img_path") : null;
        if (imgPath != null && !imgPath.isEmpty()) {
            // Strings starting with http, file: or content: go to Glide as they are; anything else
            // is read as a local path, so "/data/x.png" becomes a File.
            Object model = imgPath.startsWith("http") || imgPath.startsWith("file:") || imgPath.startsWith("content:")
                    ? imgPath : new File(imgPath);
            Glide.with(this).load(model).into(imgPreview);
        }
        view.findViewById(R.id.btnClosePreview).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return view;
    }
}
