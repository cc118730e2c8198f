/*
 * Shows a single "Crop to shape" button and takes the sticker's image path from the "sticker_path"
 * argument. A tap fills the shared CropStateManager with that path, this fragment as callback and
 * the app's purchase flag, then starts the shape list for a result. The returned "crop_result"
 * path goes to the controller's onImagePicked. While the shape screens are open, their pro-shape
 * and pro-feature taps come back through the ShapeCropHandler methods, and both open the purchase
 * screen. A path is needed before the tap, because an empty stickerPath makes the button do
 * nothing.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.talrono.obshapecrop.ui.activity.ObCShapeListActivity;
import com.ui.activity.BaseFragmentActivity;

/**
 * The "Crop" tab of the logo/graphic panel: opens the crop-to-shape screens for the selected
 * sticker's image (stickerPath) and hands the cropped image back to the editor as a new sticker.
 * While the shape screens are open it is their host: pro shapes and colours open the premium screen.
 */
public class CropFragment extends Fragment implements ShapeCropHandler {
    /**
     * onActivityResult handles only results carrying this request code and ignores all others.
     */
    public static final int REQUEST_CROP_SHAPE = 1001;
    /**
     * Receives the cropped image path; while it is null a finished crop is dropped.
     */
    public CardActionListener controller;
    /**
     * Empty until it is set from the arguments or by the host; while it is empty, openShapeList
     * returns at once.
     */
    public String stickerPath = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout layout = new LinearLayout(inflater.getContext());
        layout.setGravity(Gravity.CENTER);
        layout.setPadding(24, 16, 24, 16);
        Button cropButton = new Button(inflater.getContext());
        cropButton.setText("Crop to shape");
        cropButton.setOnClickListener(v -> openShapeList());
        layout.addView(cropButton);
        return layout;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Arguments without "sticker_path" leave the current stickerPath as it is, so a path the
        // host set directly is kept.
        Bundle args = getArguments();
        if (args != null && args.getString("sticker_path") != null) {
            stickerPath = args.getString("sticker_path");
        }
    }

    public void openShapeList() {
        Activity activity = getActivity();
        if (!ActivityUtils.isActivityValid(activity) || stickerPath == null || stickerPath.isEmpty()) {
            return;
        }
        // The shape screens read the source image, the callback and the pro flag from this
        // singleton, so all three are set before the activity starts; the callback stays this
        // fragment until another opener replaces it.
        CropStateManager state = CropStateManager.getInstance();
        state.sourceImagePath = stickerPath;
        state.callback = this;
        state.isPurchased = AppPrefs.getInstance().isPurchased();
        Intent intent = new Intent(activity, ObCShapeListActivity.class);
        Bundle bundle = new Bundle();
        // The same path also travels in the intent, inside a nested "bundle" extra under
        // "img_path".
        bundle.putString("img_path", stickerPath);
        intent.putExtra("bundle", bundle);
        // Started from the fragment, not the activity, so the result returns to this fragment's
        // onActivityResult.
        startActivityForResult(intent, REQUEST_CROP_SHAPE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled crop, another request code or a missing intent leaves the editor unchanged.
        if (requestCode == REQUEST_CROP_SHAPE && resultCode == Activity.RESULT_OK && data != null) {
            String cropped = data.getStringExtra("crop_result");
            if (cropped != null && !cropped.isEmpty() && controller != null) {
                controller.onImagePicked(cropped);
            }
        }
    }

    @Override
    public void onProFeatureClick(String sku, String eventName, String screenName) {
        openPurchaseScreen(sku, eventName, screenName);
    }

    @Override
    public void onProShapeClick(String shapeId, String sku, String screenName) {
        // A pro shape is reported under the fixed event name "crop_shape_pro"; the shape id is not
        // passed on.
        openPurchaseScreen(sku, "crop_shape_pro", screenName);
    }

    /**
     * Opens BaseFragmentActivity with EXTRA_FRAGMENT_SIGNUP set to 3, and puts the event name
     * under "come_from" in a nested "bundle" extra; of the three arguments, only eventName goes
     * into the intent.
     */
    public void openPurchaseScreen(String sku, String eventName, String screenName) {
        Activity activity = getActivity();
        if (!ActivityUtils.isActivityValid(activity)) {
            return;
        }
        Intent intent = new Intent(activity, BaseFragmentActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("come_from", eventName);
        intent.putExtra("bundle", bundle);
        intent.putExtra("EXTRA_FRAGMENT_SIGNUP", 3);
        // Started from the activity, so no result comes back to this fragment.
        activity.startActivity(intent);
    }

    @Override
    public void firebaseLogAnalyticEvent(String eventName, Bundle eventBundle) {
    }
}
