/*
 * Runs a shape-crop editor. The source image is loaded into the sticker view, and the shape mask
 * is loaded into both the mask frame and the transparent overlay. The user then chooses a
 * background fill of none, a solid color, a gradient or a tiled image from bottom-menu fragments
 * and pickers. On save, the result is composed and written as a PNG, and its location goes back
 * under "crop_result" before the screen finishes. The shared state works as follows: fillMode
 * picks how the result is composed, the static BackgroundState fields mirror the current fill for
 * the pickers, and pendingAction remembers whether save or cancel is waiting on permissions or an
 * interstitial ad. A save runs in this order: click, permission check (below API 33),
 * continueAfterAd, then onAdClosed or notLoadedYetGoAhead, then saveImage, then SaveImageTask,
 * whose onPostExecute finishes the activity.
 */
package com.talrono.obshapecrop.ui.activity;

import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.request.RequestListener;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.LoadAdError;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.DexterError;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.PermissionRequestErrorListener;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.optimumbrewlab.businesscardmaker.R;
import com.talrono.obshapecrop.ui.other.ObCShapeMaskableFrameLayout;
import com.talrono.obshapecrop.ui.view.sticker.ObCShapeStickerView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import unnamed.ActivityUtils;
import unnamed.AdEventTypes;
import unnamed.AdManager2;
import unnamed.AdjustmentFragment;
import unnamed.AnalyticsLogger;
import unnamed.AppBaseActivity;
import androidx.fragment.app.FragmentManager;
import unnamed.BackgroundFragment;
import unnamed.BackgroundState;
import unnamed.BitmapUtils;
import unnamed.ColorDialogKeyListener;
import unnamed.ColorDialogListener;
import unnamed.ColorPickerDialog;
import unnamed.ColorPickerFragment;
import unnamed.ColorPickerUtils;
import androidx.core.content.ContextCompat;
import unnamed.CommonUtils2;
import unnamed.ConfirmDialogFragment;
import unnamed.ConfirmDialogListener;
import unnamed.CropFragment;
import unnamed.CropStateManager;
import unnamed.DrawableResources;
import androidx.fragment.app.FragmentTransaction;
import unnamed.GlideImageLoader;
import unnamed.GradientBuilder;
import com.core.pojo.OBGradientColor;
import unnamed.GradientDialogKeyListener;
import unnamed.GradientDialogListener;
import unnamed.GradientPickerDialog;
import unnamed.GradientPickerFragment;
import unnamed.ImageLoader;
import unnamed.NetworkUtils;
import unnamed.SettingsDialogListener;
import unnamed.PickerOutsideTouchListener;
import unnamed.ScanCompletedListener;
import unnamed.ScreenColorPickListener;
import unnamed.ScreenColorPicker;
import unnamed.ShapeEditorListener;
import unnamed.ShapeFragment;
import unnamed.SizedTarget;
import unnamed.SourceImageRequestListener;
import unnamed.SourceImageTarget;
import unnamed.StorageUtils;
import androidx.appcompat.view.ContextThemeWrapper;

/**
 * Besides handling clicks, the activity receives fill changes from the menu fragments, which are
 * handed `this` as their listener, and it receives interstitial and progress callbacks from
 * AdManager2. Its SeekBar callbacks are empty.
 */
public class ObCShapeMainActivity extends AppBaseActivity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener, ShapeEditorListener, AdEventTypes.AdEventListener {
    public static final String TAG = ObCShapeMainActivity.class.getName();
    /**
     * Holds the tiled drawable built from the last loaded background image. It is replaced on each
     * load and dropped in onDestroy.
     */
    public BitmapDrawable backgroundDrawable;
    public Handler handler;
    /**
     * Posted 1000 ms after a save click to clear saveInProgress, so taps on Save within that
     * second are ignored.
     */
    public Runnable clickResetRunnable;
    public boolean saveInProgress;
    public ImageView shapeImage;
    public ImageView transparentImage;
    public ImageView backgroundImage;
    public ImageView cancelImage;
    public ObCShapeStickerView stickerView;
    public TextView saveText;
    public TextView appTitleText;
    public LinearLayout shapeButtonLayout;
    public LinearLayout adjustmentButtonLayout;
    public LinearLayout backgroundButtonLayout;
    public FrameLayout frontHostLayout;
    public ObCShapeMaskableFrameLayout maskFrame;
    public RelativeLayout editorLayer;
    /**
     * Every load path casts this to GlideImageLoader, so another ImageLoader type here would throw
     * ClassCastException.
     */
    public ImageLoader imageEngine;
    public ProgressDialog progressDialog;
    public FrameLayout bannerAdContainer;
    public String shapeUrl;
    /**
     * Tracks the open bottom menu: -1 for none, 2 for shape, 3 for adjustment and 4 for
     * background. A click on the menu already open does not rebuild its fragment, and Back with a
     * menu open only closes it.
     */
    public int selectedMenu = -1;
    /**
     * A value of 0 means no fill (set by resetBackground), and 1 means a color, gradient or image
     * fill. saveImage composes the output differently for 0 and for any other value.
     */
    public int fillMode = 0;
    public String imagePath = "";
    /**
     * When true, the next resetBackground or set*Background call leaves fillMode and
     * BackgroundState unchanged, then clears this flag. That makes it a one-shot flag.
     */
    public boolean keepSelection = false;
    /**
     * Starts at 9999. It is set to null by the gradient and image fills, and removeColorPicker
     * copies it into BackgroundState.color.
     */
    public Integer selectedColor = null;
    /**
     * The eyedropper overlay added to frontHostLayout. While it is non-null, Back and editor taps
     * remove it first.
     */
    public ScreenColorPicker colorPicker = null;
    public int saveAction = 1;
    public int cancelAction = 2;
    /**
     * Starts equal to saveAction. Save, cancel and Back overwrite it, and the ad and permission
     * callbacks read it to decide between saveImage and finish.
     */
    public int pendingAction = 1;
    /**
     * The snapshot of frontHostLayout used when fillMode is not 0. SaveImageTask.onPostExecute
     * recycles it.
     */
    public Bitmap snapshotBitmap = null;
    /**
     * The masked sticker used when fillMode is 0. It is recycled in onPostExecute after being
     * written.
     */
    public Bitmap stickerBitmap = null;
    public Bitmap scaledTransBitmap = null;
    /**
     * The frontHostLayout snapshot that the eyedropper samples. It is recycled when the picker is
     * removed.
     */
    public Bitmap bitmapToBeColored = null;
    /**
     * Both stay -1 until the first layout of backgroundImage fills them. The radial gradient
     * radius and the gradient dialog preview size read them.
     */
    public int viewWidth = -1;
    public int viewHeight = -1;
    /**
     * Prevents a second exit dialog from being stacked while one is already up.
     */
    public boolean dialogShowing = false;

    /**
     * Writes one rendered bitmap as a PNG named after the current time (second resolution) and
     * returns where it went. With a custom folder it goes to the shared Pictures collection on API
     * 29+ or to BASE_PATH/<folder> on older releases; without one it goes to
     * CropStateManager.sdCardDirectoryName. The result is null when the write failed.
     */
    public class SaveImageTask extends AsyncTask<Bitmap, String, String> {
        /**
         * Each instance is meant for a single execute call, as AsyncTask requires. Both save paths
         * create a fresh one.
         */
        public SaveImageTask() {
        }

        @Override
        public String doInBackground(Bitmap... bitmapArr) {
            String shapeFromCustomFolder;
            Locale locale = Locale.getDefault();
            // File names have one-second resolution, so two saves in the same second get the same
            // name. Before API 29 an existing file with that name is deleted first, so the later
            // save replaces it.
            String dateTimeForFileName = CommonUtils2.formatCurrentDate(new SimpleDateFormat("ddMMyyyy_HHmmss", locale));
            String customFolderName = CropStateManager.getInstance().customFolderName;
            String shapeFromEditedFolder = null;
            // A non-empty custom folder name selects the custom-folder branch. Otherwise the image
            // goes to CropStateManager.sdCardDirectoryName.
            if (customFolderName != null && !CropStateManager.getInstance().customFolderName.isEmpty()) {
                Context context = ObCShapeMainActivity.this;
                Bitmap bitmap = bitmapArr[0];
                String shapeFromCustomFolderName = CropStateManager.getInstance().customFolderName;
                String tag = ObCShapeMainActivity.TAG;
                Objects.requireNonNull(context);
                Bitmap.CompressFormat compressImageFormat = Bitmap.CompressFormat.PNG;
                String defaultExternalPath = StorageUtils.BASE_PATH;
                // From API 29 the image is inserted through MediaStore into Pictures/<folder>
                // instead of being written by path.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    Uri resultMediaUri = null;
                    String fileFolderName = shapeFromCustomFolderName;
                    // Only the last path segment becomes the subfolder. For example,
                    // "Cards/Shapes" gives lastIndexOfSlash 6 and length 12, so "Shapes" is kept.
                    // A trailing separator, as in "Cards/", gives 6 - 6 = 0, so the whole name is
                    // kept.
                    if (shapeFromCustomFolderName.contains(File.separator)) {
                        int lastIndexOfSlash = shapeFromCustomFolderName.lastIndexOf(File.separator) + 1;
                        if (shapeFromCustomFolderName.length() - lastIndexOfSlash > 0) {
                            fileFolderName = shapeFromCustomFolderName.substring(lastIndexOfSlash);
                        }
                    }
                    ContentValues contentValues = new ContentValues();
                    // These are the MediaStore column names written out as strings: display name,
                    // relative path, MIME type, size, width, height and the pending flag.
                    contentValues.put("_display_name", dateTimeForFileName + ".png");
                    contentValues.put("relative_path", CommonUtils2.appendThreeStrings(new StringBuilder(), Environment.DIRECTORY_PICTURES, File.separator, fileFolderName));
                    contentValues.put("mime_type", "image/png");
                    // Records the in-memory pixel size from getByteCount, not the PNG length. For
                    // example, a 1080x1080 ARGB_8888 bitmap gives 1080*1080*4 = 4,665,600.
                    contentValues.put("_size", Integer.valueOf(bitmap.getByteCount()));
                    contentValues.put("width", Integer.valueOf(bitmap.getWidth()));
                    contentValues.put("height", Integer.valueOf(bitmap.getHeight()));
                    // A pending entry is hidden from other apps until it is cleared once writing
                    // ends.
                    contentValues.put("is_pending", 1);
                    ContentResolver contentResolver = context.getContentResolver();
                    // Targets the images collection on the primary external volume.
                    Uri collectionUri = MediaStore.Images.Media.getContentUri("external_primary");
                    if (contentResolver != null && collectionUri != null) {
                        // If insert returns null, no stream is opened and the task returns null.
                        resultMediaUri = contentResolver.insert(collectionUri, contentValues);
                        if (resultMediaUri != null) {
                            try {
                                OutputStream outputStream = contentResolver.openOutputStream(resultMediaUri);
                                if (outputStream != null) {
                                    // Quality 100 has no effect on PNG output, because PNG
                                    // compression is lossless.
                                    bitmap.compress(compressImageFormat, 100, outputStream);
                                    outputStream.flush();
                                    outputStream.close();
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                                e.getMessage();
                            }
                            // The values are cleared first so that the update changes only the
                            // pending flag back to 0.
                            contentValues.clear();
                            contentValues.put("is_pending", 0);
                            contentResolver.update(resultMediaUri, contentValues, null, null);
                            resultMediaUri.toString();
                        }
                    }
                    // On API 29+ the result is a content Uri string. The older branches return an
                    // absolute file path instead.
                    if (resultMediaUri != null) {
                        shapeFromEditedFolder = resultMediaUri.toString();
                    }
                    shapeFromCustomFolder = shapeFromEditedFolder;
                } else {
                    StringBuilder folderPath = new StringBuilder();
                    // Before API 29 the folder is created under StorageUtils.BASE_PATH, including
                    // any missing parent directories.
                    String str = CommonUtils2.appendThreeStrings(new StringBuilder(), StorageUtils.BASE_PATH, "/", shapeFromCustomFolderName);
                    File fileFolder = new File(str);
                    if (!fileFolder.exists()) {
                        fileFolder.getName();
                        fileFolder.mkdirs();
                    }
                    String shapeFromEditedFolder2 = fileFolder.getAbsolutePath();
                    String str2 = CommonUtils2.appendThreeStrings(folderPath.append(shapeFromEditedFolder2), File.separator, dateTimeForFileName, ".png");
                    File imageFile = new File(str2);
                    // Deletes a file left by a save within the same second, so the new stream
                    // starts on an empty file.
                    if (imageFile.exists()) {
                        imageFile.exists();
                        imageFile.delete();
                    }
                    try {
                        FileOutputStream fout = new FileOutputStream(imageFile);
                        bitmap.compress(compressImageFormat, 100, fout);
                        fout.flush();
                        fout.close();
                        imageFile.getAbsolutePath();
                        String[] stringArr = new String[1];
                        stringArr[0] = imageFile.getAbsolutePath();
                        ScanCompletedListener scanListener = new ScanCompletedListener();
                        // Asks the media scanner to index the new file so it appears in galleries.
                        // The listener receives the scan result.
                        MediaScannerConnection.scanFile(context, stringArr, null, scanListener);
                        shapeFromEditedFolder = imageFile.getAbsolutePath();
                    } catch (Throwable e2) {
                        e2.printStackTrace();
                        e2.getMessage();
                    }
                    shapeFromCustomFolder = shapeFromEditedFolder;
                }
            } else {
                Context context = ObCShapeMainActivity.this;
                Bitmap bmp = bitmapArr[0];
                String tag3 = ObCShapeMainActivity.TAG;
                Objects.requireNonNull(context);
                Bitmap.CompressFormat compressImageFormat2 = Bitmap.CompressFormat.PNG;
                String defaultExternalPath3 = StorageUtils.BASE_PATH;
                StringBuilder folderPath2 = new StringBuilder();
                Objects.requireNonNull(CropStateManager.getInstance());
                // In the default branch the static directory name is used as the folder path on
                // its own, not joined to BASE_PATH.
                String str3 = CropStateManager.sdCardDirectoryName;
                File fileFolder2 = new File(str3);
                if (!fileFolder2.exists()) {
                    fileFolder2.getName();
                    fileFolder2.mkdirs();
                }
                String shapeFromEditedFolder3 = fileFolder2.getAbsolutePath();
                String str22 = CommonUtils2.appendThreeStrings(folderPath2.append(shapeFromEditedFolder3), File.separator, dateTimeForFileName, ".png");
                File imageFile2 = new File(str22);
                if (imageFile2.exists()) {
                    imageFile2.exists();
                    imageFile2.delete();
                    imageFile2.exists();
                } else {
                    // When no file of that name exists, this string is built but never logged.
                    StringBuilder sb = new StringBuilder();
                    sb.append("saveFileInCShapeInternalStorage file : ");
                    sb.append(imageFile2);
                }
                try {
                    FileOutputStream fout2 = new FileOutputStream(imageFile2);
                    bmp.compress(compressImageFormat2, 100, fout2);
                    fout2.flush();
                    fout2.close();
                    imageFile2.getAbsolutePath();
                    Uri contentUri = Uri.fromFile(imageFile2);
                    // Announces the new file to the media scanner with a broadcast, unlike the
                    // scan call used in the custom-folder branch.
                    Intent intent2 = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
                    intent2.setData(contentUri);
                    context.sendBroadcast(intent2);
                    shapeFromEditedFolder = imageFile2.getAbsolutePath();
                } catch (Throwable e22) {
                    e22.printStackTrace();
                    e22.getMessage();
                }
                shapeFromCustomFolder = shapeFromEditedFolder;
            }
            // Returns null when the write failed. That null is still delivered as the result.
            return shapeFromCustomFolder;
        }

        @Override
        public void onPostExecute(String srcPath) {
            super.onPostExecute(srcPath);
            if (ObCShapeMainActivity.this.snapshotBitmap != null && !ObCShapeMainActivity.this.snapshotBitmap.isRecycled()) {
                // Recycles whichever composition bitmap was created. The executed bitmap is one of
                // these two, so it is released only after it has been written.
                BitmapUtils.recycleBitmap(ObCShapeMainActivity.this.snapshotBitmap);
            }
            if (ObCShapeMainActivity.this.stickerBitmap != null && !ObCShapeMainActivity.this.stickerBitmap.isRecycled()) {
                BitmapUtils.recycleBitmap(ObCShapeMainActivity.this.stickerBitmap);
            }
            BitmapUtils.getInstance().bitmapCache.clear();
            // Empties the shared bitmap cache and then trims it with argument 80 before leaving
            // the editor.
            BitmapUtils.getInstance().bitmapCache.trimMemory(80);
            ObCShapeMainActivity.this.dismissProgressDialog();
            String tag = ObCShapeMainActivity.TAG;
            Intent intent = new Intent();
            intent.putExtra("crop_result", srcPath);
            ObCShapeMainActivity.this.setResult(RESULT_OK, intent);
            ObCShapeMainActivity.this.finish();
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // saveImage has usually opened the dialog already. In that case showProgress only
            // resets its message.
            ObCShapeMainActivity.this.showProgress(R.string.ob_cs_please_wait);
        }
    }

    /**
     * Chooses the gradient by type: 0 is linear, 1 is radial and 2 is sweep. Any other type, or a
     * null argument, leaves the view untouched.
     */
    public final void applyGradient(OBGradientColor gradientResult, ImageView imageView) {
        if (gradientResult != null && imageView != null) {
            int gradientType = gradientResult.getGradientType();
            if (gradientType != 0) {
                if (gradientType != 1) {
                    if (gradientType == 2) {
                        GradientBuilder sweepEngine = GradientBuilder.sweep();
                        sweepEngine.setColors(gradientResult.getColors());
                        sweepEngine.setAngle(gradientResult.getAngle());
                        sweepEngine.applyTo(imageView);
                    }
                } else {
                    // The radial radius is a percentage of the shorter measured side. For example,
                    // radius 50 on a 1080x720 background gives 50 * 720 / 100 = 360 px.
                    float minSide = Math.min(this.viewWidth, this.viewHeight);
                    GradientBuilder radialEngine = GradientBuilder.radial(gradientResult.getGradientRadius() * minSide / 100.0f);
                    radialEngine.setColors(gradientResult.getColors());
                    radialEngine.applyTo(imageView);
                }
            } else {
                GradientBuilder linearEngine = GradientBuilder.linear();
                linearEngine.setColors(gradientResult.getColors());
                linearEngine.setAngle(gradientResult.getAngle());
                linearEngine.applyTo(imageView);
            }
        }
    }

    /**
     * Pops entries one at a time and synchronously until the stack is empty. Any error is logged
     * and swallowed, so the stack may stay partly popped.
     */
    public final void clearFragmentBackStack() {
        try {
            FragmentManager fm = getSupportFragmentManager();
            if (fm != null) {
                while (fm.getBackStackEntryCount() > 0) {
                    fm.popBackStackImmediate();
                }
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * Only one menu fragment is shown at a time, because the stack is cleared before each replace.
     * The class name is used as the tag, which refreshFragments relies on to find
     * BackgroundFragment.
     */
    public final void showFragment(Fragment fragment) {
        try {
            String tag = fragment.getClass().getName();
            if (ActivityUtils.isActivityValid(this)) {
                clearFragmentBackStack();
                FragmentManager fm = getSupportFragmentManager();
                if (fm != null) {
                    FragmentTransaction transaction = fm.beginTransaction();
                    transaction.setCustomAnimations(R.anim.ob_cs_bottom_to_top_enter_anim, R.anim.ob_cs_top_to_bottom_exit_anim);
                    transaction.addToBackStack(fragment.getClass().getName());
                    transaction.replace(R.id.loadFragment, fragment, fragment.getClass().getName());
                    transaction.commit();
                }
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    public final void requestStoragePermission() {
        List<String> permissionsList = new ArrayList<>();
        permissionsList.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        // From API 29 writing goes through MediaStore, so WRITE_EXTERNAL_STORAGE is requested only
        // on older releases.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            permissionsList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        Dexter.withContext(this).withPermissions(permissionsList).withListener(new MultiplePermissionsListener() {
            @Override
            public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                // Continues straight to the system prompt without showing a rationale first.
                token.continuePermissionRequest();
            }

            @Override
            public void onPermissionsChecked(MultiplePermissionsReport report) {
                String str = ObCShapeMainActivity.TAG;
                // If every permission is granted, the pending action goes on. If the user only
                // denies without choosing "don't ask again", nothing happens, and the one-second
                // reset lets Save be tapped again.
                if (report.areAllPermissionsGranted()) {
                    ObCShapeMainActivity.this.continueAfterAd(ObCShapeMainActivity.this.pendingAction);
                }
                // A permanent denial opens a dialog whose listener handles the route to app
                // settings. onActivityResult runs the permission check again when request code 123
                // returns.
                if (report.isAnyPermissionPermanentlyDenied()) {
                    ObCShapeMainActivity activity = ObCShapeMainActivity.this;
                    Objects.requireNonNull(activity);
                    ConfirmDialogFragment newInstance = ConfirmDialogFragment.newInstance("Need Permissions", "This app needs permission to use this feature. You can grant them in app settings.", "GOTO SETTINGS", "Cancel");
                    newInstance.dialogListener = new SettingsDialogListener(activity);
                    if (ActivityUtils.isActivityValid(activity)) {
                        Dialog alertDialog = newInstance.createDialog(activity);
                        if (alertDialog != null) {
                            alertDialog.show();
                        }
                    }
                }
            }
        }).withErrorListener(new PermissionRequestErrorListener() {
            @Override
            public void onError(DexterError error) {
            }
        }).onSameThread().check();
    }

    /**
     * Without ads, actionType is acted on directly. With ads, the interstitial is shown, and the
     * action runs later in onAdClosed or notLoadedYetGoAhead. Those callbacks read pendingAction,
     * not actionType.
     */
    public final void continueAfterAd(int actionType) {
        if (!shouldShowAds()) {
            if (actionType == this.saveAction) {
                saveImage();
                return;
            } else {
                finish();
                return;
            }
        }
        if (ActivityUtils.isActivityValid(this)) {
            AdManager2.getInstance().showInterstitialAd(this, this, AdEventTypes.AdPlacement.INSIDE_EDITOR, false);
        }
    }

    public final void showExitDialog() {
        // The dialog title, description and button labels all come from string resources.
        ConfirmDialogFragment newInstance = ConfirmDialogFragment.newInstance(getString(R.string.ob_cs_dialog_title), getString(R.string.ob_cs_dialog_description), getString(R.string.ob_cs_dialog_ok), getString(R.string.ob_cs_dialog_cancel));
        newInstance.dialogListener = new ConfirmDialogListener() {
            @Override
            public void onDialogClick(DialogInterface dialog, int whichButton, Object bundle) {
                // Only BUTTON_NEGATIVE and BUTTON_POSITIVE clear dialogShowing.
                if (whichButton != DialogInterface.BUTTON_NEGATIVE) {
                    if (whichButton == DialogInterface.BUTTON_POSITIVE) {
                        if (dialog != null) {
                            dialog.cancel();
                        }
                        // Callers set pendingAction to cancelAction before opening this dialog, so
                        // confirming either passes through an interstitial or finishes at once.
                        if (CropStateManager.getInstance().showAdOnExit) {
                            ObCShapeMainActivity.this.continueAfterAd(ObCShapeMainActivity.this.pendingAction);
                        } else {
                            ObCShapeMainActivity.this.finish();
                        }
                        ObCShapeMainActivity.this.dialogShowing = false;
                    }
                } else {
                    if (dialog != null) {
                        dialog.cancel();
                    }
                    ObCShapeMainActivity.this.dialogShowing = false;
                }
            }
        };
        // The flag is set even if createDialog returns null, in which case no dialog is visible
        // but later calls are still blocked.
        if (ActivityUtils.isActivityValid(this) && !this.dialogShowing) {
            Dialog alertDialog = newInstance.createDialog(this);
            if (alertDialog != null) {
                alertDialog.show();
            }
            this.dialogShowing = true;
        }
    }

    /**
     * Reuses a single non-cancelable spinner dialog: it is created on first use, its message is
     * updated while it is showing, and it is re-shown after a dismiss. A resource id of 0 is
     * ignored.
     */
    public final void showProgress(int progressResourceId) {
        try {
            if (ActivityUtils.isActivityValid(this) && progressResourceId != 0) {
                if (this.progressDialog == null) {
                    // The rounded style is chosen once, when the dialog is first created. Later
                    // changes to useRoundedProgressDialog have no effect on an existing dialog.
                    if (CropStateManager.getInstance().useRoundedProgressDialog) {
                        this.progressDialog = new ProgressDialog(this, R.style.ObCSRoundedProgressDialog);
                    } else {
                        this.progressDialog = new ProgressDialog(this);
                    }
                    this.progressDialog.setMessage(getString(progressResourceId));
                    this.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                    this.progressDialog.setIndeterminate(true);
                    this.progressDialog.setCancelable(false);
                    this.progressDialog.show();
                } else if (progressDialog.isShowing()) {
                    this.progressDialog.setMessage(getString(progressResourceId));
                } else if (!progressDialog.isShowing()) {
                    this.progressDialog.setMessage(getString(progressResourceId));
                    this.progressDialog.show();
                }
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * Does nothing when no source path is set. Otherwise it composes the output in one of two
     * ways, depending on fillMode, and hands the result to SaveImageTask.
     */
    public final void saveImage() {
        String str = this.imagePath;
        if (str != null && !str.isEmpty()) {
            showProgress(R.string.ob_cs_please_wait);
            if (this.fillMode != 0) {
                try {
                    FrameLayout frameLayout = this.frontHostLayout;
                    if (frameLayout != null) {
                        // The checkerboard background is removed before drawing so that it does
                        // not end up in the saved image, which leaves uncovered areas transparent.
                        frameLayout.setBackground(null);
                        this.frontHostLayout.setDrawingCacheEnabled(true);
                        this.frontHostLayout.buildDrawingCache(true);
                    }
                    View containerView = this.frontHostLayout;
                    containerView.setDrawingCacheEnabled(true);
                    containerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
                    Canvas canvas = new Canvas();
                    // Captures the whole host layout, including the fill layers, at its on-screen
                    // size. For example, a 1080x1350 host gives a 1080x1350 ARGB_8888 bitmap.
                    this.snapshotBitmap = BitmapUtils.createBitmap(containerView.getWidth(), containerView.getHeight(), Bitmap.Config.ARGB_8888);
                    canvas.setBitmap(this.snapshotBitmap);
                    canvas.scale(1.0f, 1.0f);
                    containerView.draw(canvas);
                    // The task runs in the background, and onPostExecute recycles snapshotBitmap
                    // after it is written. Clearing shapeImage and restoring the checkerboard
                    // right after only affects the screen, not the captured bitmap.
                    new SaveImageTask().execute(this.snapshotBitmap);
                    ImageView imageView2 = this.shapeImage;
                    if (imageView2 != null) {
                        imageView2.setImageBitmap(null);
                    }
                    FrameLayout frameLayout2 = this.frontHostLayout;
                    if (frameLayout2 != null) {
                        frameLayout2.destroyDrawingCache();
                        this.frontHostLayout.setBackground(ContextCompat.getDrawable(this, DrawableResources.ob_cs_bg_trans));
                    }
                } catch (Throwable t) {
                    // Any failure only closes the progress dialog. The saveInProgress timer lets
                    // the user try again.
                    if (ActivityUtils.isActivityValid(this)) {
                        dismissProgressDialog();
                    }
                    t.printStackTrace();
                }
            } else {
                ImageView imageView4 = this.transparentImage;
                if (imageView4 != null) {
                    // The int form of setColorFilter tints with SRC_ATOP, so the mask keeps its
                    // alpha while the usual MULTIPLY tint is replaced. That tint is restored at the
                    // end of this branch, whether or not the save threw.
                    imageView4.setColorFilter(Color.BLACK);
                }
                try {
                    FrameLayout frameLayout3 = this.frontHostLayout;
                    if (frameLayout3 != null) {
                        frameLayout3.setBackground(null);
                    }
                    ImageView imageView5 = this.transparentImage;
                    if (imageView5 != null) {
                        // Caches the overlay while it is tinted black. Its alpha is what erases
                        // the sticker below.
                        imageView5.buildDrawingCache();
                    }
                    ObCShapeStickerView sticker = this.stickerView;
                    int width = sticker.getWidth();
                    int height = this.stickerView.getHeight();
                    Bitmap renderedSticker;
                    try {
                        // Renders the sticker view into a bitmap of its own size. layout(0, 0, w,
                        // h) places it at the origin so the draw lines up with the canvas.
                        renderedSticker = BitmapUtils.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                        Canvas stickerCanvas = new Canvas(renderedSticker);
                        sticker.layout(0, 0, sticker.getWidth(), sticker.getHeight());
                        sticker.draw(stickerCanvas);
                    } catch (Throwable t) {
                        t.printStackTrace();
                        renderedSticker = null;
                    }
                    this.stickerBitmap = renderedSticker;
                    Canvas c = new Canvas(this.stickerBitmap);
                    Bitmap trans = this.transparentImage.getDrawingCache();
                    // The overlay cache is scaled to the sticker size so that pixels line up one
                    // to one before blending.
                    this.scaledTransBitmap = Bitmap.createScaledBitmap(trans, this.stickerView.getWidth(), this.stickerView.getHeight(), true);
                    Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                    // With DST_OUT the result alpha is the sticker alpha times (1 - mask alpha). A
                    // mask alpha of 255 erases the pixel, 0 keeps it, and 128 leaves about half.
                    paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
                    if (!this.stickerBitmap.isRecycled()) {
                        c.drawBitmap(this.stickerBitmap, 0.0f, 0.0f, null);
                    }
                    if (!this.scaledTransBitmap.isRecycled()) {
                        c.drawBitmap(this.scaledTransBitmap, 0.0f, 0.0f, paint);
                    }
                    paint.setXfermode(null);
                    if (trans != null) {
                        // Once the blend is done, the overlay cache and its scaled copy are no
                        // longer needed and are recycled.
                        trans.recycle();
                    }
                    Bitmap bitmap = this.scaledTransBitmap;
                    if (bitmap != null && !bitmap.isRecycled()) {
                        BitmapUtils.recycleBitmap(this.scaledTransBitmap);
                    }
                    // The masked bitmap is passed on, to be drawn through shapeImage and saved.
                    showResultBitmap(this.stickerBitmap);
                } catch (Throwable t2) {
                    if (ActivityUtils.isActivityValid(this)) {
                        dismissProgressDialog();
                    }
                    t2.printStackTrace();
                }
                ImageView imageView6 = this.transparentImage;
                if (imageView6 != null) {
                    imageView6.setColorFilter(ContextCompat.getColor(this, R.color.obCShapeTransBGColor), PorterDuff.Mode.MULTIPLY);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.save) {
            if (!this.saveInProgress) {
                removeColorPicker();
                this.pendingAction = this.saveAction;
                // From API 33 no storage permission is requested before saving, because the write
                // uses MediaStore.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    continueAfterAd(this.pendingAction);
                } else {
                    requestStoragePermission();
                }
                // The guard is raised after the flow starts and dropped by clickResetRunnable 1000
                // ms later, whatever the outcome of the save.
                this.saveInProgress = true;
                Handler handler = this.handler;
                if (handler != null) {
                    Runnable runnable = this.clickResetRunnable;
                    if (runnable != null) {
                        handler.postDelayed(runnable, 1000);
                    }
                }
            }
            if (CropStateManager.getInstance().screenName != null && !CropStateManager.getInstance().screenName.isEmpty()) {
                AnalyticsLogger.logEvent("cropshape_menu_save", CropStateManager.getInstance().screenName, CropStateManager.getInstance().callback);
            }
        } else if (id == R.id.btnShape) {
            if (this.selectedMenu != 2) {
                this.selectedMenu = 2;
                // Every menu fragment gets this activity as its listener, and the shape menu also
                // receives the current shape URL.
                ShapeFragment newFragment = new ShapeFragment();
                newFragment.listener = this;
                newFragment.shapeUrl = this.shapeUrl;
                newFragment.setArguments(null);
                showFragment(newFragment);
            }
            if (CropStateManager.getInstance().screenName != null && !CropStateManager.getInstance().screenName.isEmpty()) {
                AnalyticsLogger.logEvent("cropshape_menu_shape", CropStateManager.getInstance().screenName, CropStateManager.getInstance().callback);
            }
        } else if (id == R.id.btnCancel) {
            // Marks the pending action as cancel, so that confirming the exit dialog leads to
            // finish and not to a save.
            this.pendingAction = this.cancelAction;
            removeColorPicker();
            showExitDialog();
        } else if (id == R.id.btnAdjustment) {
            if (this.selectedMenu != 3) {
                this.selectedMenu = 3;
                AdjustmentFragment newFragment2 = new AdjustmentFragment();
                newFragment2.listener = this;
                newFragment2.setArguments(null);
                showFragment(newFragment2);
            }
            if (CropStateManager.getInstance().screenName != null && !CropStateManager.getInstance().screenName.isEmpty()) {
                AnalyticsLogger.logEvent("cropshape_menu_adjustment", CropStateManager.getInstance().screenName, CropStateManager.getInstance().callback);
            }
        } else if (id == R.id.btnBackground) {
            if (this.selectedMenu != 4) {
                this.selectedMenu = 4;
                BackgroundFragment newFragment3 = new BackgroundFragment();
                newFragment3.listener = this;
                newFragment3.setArguments(null);
                showFragment(newFragment3);
            }
            if (CropStateManager.getInstance().screenName != null && !CropStateManager.getInstance().screenName.isEmpty()) {
                AnalyticsLogger.logEvent("cropshape_menu_background", CropStateManager.getInstance().screenName, CropStateManager.getInstance().callback);
            }
        } else if (id == R.id.editorLayer) {
            // A tap on the editor area closes the eyedropper if it is open.
            removeColorPicker();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ob_cs_activity_main);
        if (CropStateManager.getInstance().callback == null) {
            finish();
        }
        clearFragmentBackStack();
        this.handler = new Handler();
        this.clickResetRunnable = new Runnable() {
            @Override
            public void run() {
                ObCShapeMainActivity.this.saveInProgress = false;
            }
        };
        // The BackgroundState fields are static and outlive earlier editor sessions, so they are
        // reset to "no fill" here.
        this.selectedColor = 9999;
        BackgroundState.color = 9999;
        BackgroundState.gradient = null;
        BackgroundState.imageUrl = "";
        Bundle shapeData = getIntent().getBundleExtra("bundle");
        if (shapeData != null) {
            // The shape URL comes from the "bundle" extra. Without it shapeUrl stays null and
            // loadShapeMask does nothing.
            this.shapeUrl = (String) shapeData.get("shapeUrl");
        }
        this.imagePath = CropStateManager.getInstance().sourceImagePath;
        this.imageEngine = new GlideImageLoader(this);
        this.shapeImage = findViewById(R.id.ImageShape);
        this.backgroundImage = findViewById(R.id.backImage);
        this.cancelImage = findViewById(R.id.btnCancel);
        this.transparentImage = findViewById(R.id.transShape);
        this.stickerView = findViewById(R.id.ImageSrc);
        this.maskFrame = findViewById(R.id.frm_mask_animated);
        this.bannerAdContainer = findViewById(R.id.bannerAdView);
        this.shapeButtonLayout = findViewById(R.id.btnShape);
        this.backgroundButtonLayout = findViewById(R.id.btnBackground);
        this.adjustmentButtonLayout = findViewById(R.id.btnAdjustment);
        this.editorLayer = findViewById(R.id.editorLayer);
        this.saveText = findViewById(R.id.save);
        this.appTitleText = findViewById(R.id.txtAppTitle);
        this.frontHostLayout = findViewById(R.id.layoutFHostFront);
        this.imagePath = CropStateManager.getInstance().sourceImagePath;
        if (this.backgroundImage != null) {
            // The listener captures backgroundImage's size on the first layout that reports it,
            // then removes itself. Later size changes are not tracked.
            this.backgroundImage.getViewTreeObserver().addOnGlobalLayoutListener(
                    new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            if (ObCShapeMainActivity.this.viewWidth == -1 || ObCShapeMainActivity.this.viewHeight == -1) {
                                ObCShapeMainActivity.this.viewWidth = ObCShapeMainActivity.this.backgroundImage.getWidth();
                                ObCShapeMainActivity.this.viewHeight = ObCShapeMainActivity.this.backgroundImage.getHeight();
                                ObCShapeMainActivity.this.backgroundImage.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            }
                        }
                    });
        }
        if (this.editorLayer != null) {
            this.editorLayer.setOnClickListener(this);
        }
        if (this.saveText != null) {
            this.saveText.setOnClickListener(this);
        }
        if (this.cancelImage != null) {
            this.cancelImage.setOnClickListener(this);
        }
        if (this.shapeButtonLayout != null) {
            this.shapeButtonLayout.setOnClickListener(this);
        }
        if (this.adjustmentButtonLayout != null) {
            this.adjustmentButtonLayout.setOnClickListener(this);
        }
        if (this.backgroundButtonLayout != null) {
            this.backgroundButtonLayout.setOnClickListener(this);
        }
        // The banner is loaded only for users who have not purchased. The interstitial is
        // preloaded under the same condition, through shouldShowAds.
        if (!CropStateManager.getInstance().isPurchased && AdManager2.getInstance() != null && this.bannerAdContainer != null) {
            AdManager2.getInstance().loadBannerAd(this.bannerAdContainer, this, false, AdManager2.BannerPosition.BOTH, null);
        }
        if (shouldShowAds() && AdManager2.getInstance() != null) {
            AdManager2.getInstance().loadInterstitialAd(AdEventTypes.AdPlacement.INSIDE_EDITOR);
        }
        // With an empty source path, no progress dialog is shown and neither the shape nor the
        // image is loaded.
        if (this.imagePath != null && !this.imagePath.isEmpty()) {
            showProgress(R.string.ob_cs_please_wait);
            loadShapeMask();
            ImageLoader imageLoader = this.imageEngine;
            if (imageLoader != null) {
                String str4 = this.imagePath;
                if (str4 != null) {
                    SourceImageRequestListener requestListener = new SourceImageRequestListener(this);
                    SourceImageTarget customTarget = new SourceImageTarget(this);
                    int maxSize = 1920;
                    int width;
                    // Remote images are loaded with no size hint; local files are capped at maxSize
                    measureWidth:
                    {
                        try {
                            if (!str4.isEmpty()) {
                                if (str4.startsWith("https://") || str4.startsWith("http://")) {
                                    width = 0;
                                    break measureWidth;
                                }
                                BitmapFactory.Options opt = new BitmapFactory.Options();
                                // inJustDecodeBounds reads only the image header, giving the size
                                // without decoding pixels. The "file:/" prefix is removed so that
                                // decodeFile gets a plain path.
                                opt.inJustDecodeBounds = true;
                                BitmapFactory.decodeFile(str4.replace("file:/", ""), opt);
                                width = opt.outWidth;
                            } else {
                                width = 0;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            width = 0;
                        }
                        // A zero width (remote, empty or unreadable path) or a width over 1920
                        // becomes 1920. For example, 4000 becomes 1920, 1080 stays 1080, and a
                        // remote URL becomes 1920.
                        if (width > 1920 || width == 0) {
                            width = 1920;
                        }
                    }
                    String heightPath = this.imagePath;
                    int height;
                    if (heightPath != null) {
                        try {
                            if (!heightPath.isEmpty()) {
                                if (!heightPath.startsWith("https://") && !heightPath.startsWith("http://")) {
                                    BitmapFactory.Options opt2 = new BitmapFactory.Options();
                                    opt2.inJustDecodeBounds = true;
                                    BitmapFactory.decodeFile(heightPath.replace("file:/", ""), opt2);
                                    int outHeight = opt2.outHeight;
                                    // The height follows the same clamp for local files, so 3000
                                    // becomes 1920 and 0 becomes 1920. A remote URL sets height to
                                    // 0, and that value is passed to the loader unchanged.
                                    height = outHeight <= 1920 && outHeight != 0 ? outHeight : maxSize;
                                } else {
                                    height = 0;
                                }
                            } else {
                                height = maxSize;
                            }
                        } catch (Exception e2) {
                            e2.printStackTrace();
                            height = maxSize;
                        }
                    } else {
                        height = maxSize;
                    }
                    ((GlideImageLoader) imageLoader).loadSizedBitmap(str4, requestListener, customTarget, width, height, Priority.IMMEDIATE);
                }
            }
            if (this.shapeImage != null) {
                // shapeImage is made visible only when a source path exists.
                this.shapeImage.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (AdManager2.getInstance() != null) {
            AdManager2.getInstance().destroy();
        }
        if (this.shapeImage != null) {
            this.shapeImage = null;
        }
        if (this.transparentImage != null) {
            this.transparentImage = null;
        }
        if (this.backgroundImage != null) {
            this.backgroundImage = null;
        }
        if (this.cancelImage != null) {
            this.cancelImage = null;
        }
        if (this.stickerView != null) {
            this.stickerView = null;
        }
        if (this.saveText != null) {
            this.saveText.setOnClickListener(this);
            this.saveText = null;
        }
        if (this.appTitleText != null) {
            this.appTitleText = null;
        }
        if (this.shapeButtonLayout != null) {
            this.shapeButtonLayout.setOnClickListener(null);
            this.shapeButtonLayout = null;
        }
        if (this.adjustmentButtonLayout != null) {
            this.adjustmentButtonLayout.setOnClickListener(null);
            this.adjustmentButtonLayout = null;
        }
        if (this.backgroundButtonLayout != null) {
            this.backgroundButtonLayout.setOnClickListener(null);
            this.backgroundButtonLayout = null;
        }
        if (this.frontHostLayout != null) {
            this.frontHostLayout = null;
        }
        if (this.maskFrame != null) {
            this.maskFrame = null;
        }
        if (this.editorLayer != null) {
            this.editorLayer.setOnClickListener(null);
            this.editorLayer.removeAllViews();
            this.editorLayer = null;
        }
        // Dismissed before the reference is dropped, so a visible dialog does not outlive the
        // window.
        dismissProgressDialog();
        if (this.imageEngine != null) {
            this.imageEngine = null;
        }
        if (this.progressDialog != null) {
            this.progressDialog = null;
        }
        if (this.bannerAdContainer != null) {
            this.bannerAdContainer = null;
        }
        if (this.shapeUrl != null) {
            this.shapeUrl = null;
        }
        if (this.backgroundDrawable != null) {
            this.backgroundDrawable = null;
        }
        if (this.handler != null && this.clickResetRunnable != null) {
            this.handler.removeCallbacks(this.clickResetRunnable);
            this.handler = null;
            this.clickResetRunnable = null;
        }
        BitmapUtils.getInstance().bitmapCache.clear();
    }

    @Override
    public void onAdClosed() {
        if (this.pendingAction == this.saveAction) {
            saveImage();
        } else {
            finish();
        }
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }

    @Override
    public void onBackPressed() {
        if (this.colorPicker != null && this.frontHostLayout != null) {
            removeColorPicker();
        } else if (this.selectedMenu != -1) {
            this.selectedMenu = -1;
            clearFragmentBackStack();
        } else {
            this.pendingAction = this.cancelAction;
            showExitDialog();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (AdManager2.getInstance() != null) {
            AdManager2.getInstance().pause();
        }
        dismissProgressDialog();
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public void onResume() {
        super.onResume();
        if (AdManager2.getInstance() != null) {
            AdManager2.getInstance().resume();
        }
        // Hides the banner if a purchase happened while the activity was in the background.
        if (CropStateManager.getInstance().isPurchased && this.bannerAdContainer != null) {
            this.bannerAdContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    /**
     * Closing the eyedropper commits selectedColor as the current fill and clears the gradient and
     * image state. If selectedColor is null because a gradient or image was chosen,
     * BackgroundState.color becomes null as well.
     */
    public final void removeColorPicker() {
        if (this.colorPicker != null && this.frontHostLayout != null) {
            this.frontHostLayout.removeView(this.colorPicker);
            this.colorPicker.release();
            this.colorPicker = null;
            BackgroundState.color = this.selectedColor;
            BackgroundState.gradient = null;
            BackgroundState.imageUrl = "";
            if (this.bitmapToBeColored != null && !this.bitmapToBeColored.isRecycled()) {
                BitmapUtils.recycleBitmap(this.bitmapToBeColored);
            }
        }
    }

    /**
     * Removes any open eyedropper and marks no menu as open, without touching the fragment back
     * stack.
     */
    public void closeMenu() {
        removeColorPicker();
        this.selectedMenu = -1;
    }

    /**
     * Returns true exactly when the user has not purchased.
     */
    public final boolean shouldShowAds() {
        boolean canShowAd = false;
        if (!CropStateManager.getInstance().isPurchased) {
            Objects.requireNonNull(CropStateManager.getInstance());
            canShowAd = true;
        }
        return canShowAd;
    }

    /**
     * Does nothing unless the activity is valid and all three views are present. It shows
     * outputBitmap in shapeImage and then draws shapeImage back into that same bitmap before it is
     * written.
     */
    public void showResultBitmap(Bitmap outputBitmap) {
        if (ActivityUtils.isActivityValid(this) && this.shapeImage != null && this.frontHostLayout != null && this.transparentImage != null) {
            this.shapeImage.setImageBitmap(outputBitmap);
            this.frontHostLayout.setBackground(ContextCompat.getDrawable(this, DrawableResources.ob_cs_bg_trans));
            View canvasView = this.shapeImage;
            canvasView.setDrawingCacheEnabled(true);
            canvasView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
            Canvas stickerBitmapCanvas = new Canvas(outputBitmap);
            stickerBitmapCanvas.scale(1.0f, 1.0f);
            canvasView.draw(stickerBitmapCanvas);
            new SaveImageTask().execute(outputBitmap);
            // shapeImage is cleared right after the task starts. The task works on the bitmap
            // itself, not on the view.
            this.shapeImage.setImageBitmap(null);
            this.frontHostLayout.destroyDrawingCache();
            this.transparentImage.destroyDrawingCache();
        }
    }

    /**
     * Loads the shape once and uses it in two places: the mask frame, used with gradient and image
     * fills, and the overlay, used with no fill or a solid color. A failed load leaves both empty.
     */
    public final void loadShapeMask() {
        if (this.shapeUrl != null && !this.shapeUrl.isEmpty()) {
            ImageLoader imageLoader = this.imageEngine;
            ((GlideImageLoader) imageLoader).loadDrawable(this.shapeUrl, new RequestListener() {
                @Override
                public boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
                    String tag = ObCShapeMainActivity.TAG;
                    return false;
                }

                @Override
                public boolean onResourceReady(Object result, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                    Drawable resource = (Drawable) result;
                    String tag = ObCShapeMainActivity.TAG;
                    StringBuilder sb = new StringBuilder();
                    sb.append("onResourceReady: resource 1 : ");
                    sb.append(resource);
                    if (ObCShapeMainActivity.this.maskFrame != null) {
                        // The mask layout sets its drawable to its own size, so it gets a copy and transparentImage keeps its bounds.
                        ObCShapeMainActivity.this.maskFrame.setMask(resource.getConstantState() != null ? resource.getConstantState().newDrawable() : resource);
                    }
                    if (ObCShapeMainActivity.this.transparentImage != null) {
                        ObCShapeMainActivity.this.transparentImage.setImageDrawable(resource);
                    }
                    // Returning false lets Glide go on to deliver to the target as usual. The
                    // target here does nothing.
                    return false;
                }
            }, new SizedTarget() {
                @Override
                public void onResourceLoaded(Object resource, Transition transitionFactory) {
                }
            }, false, Priority.IMMEDIATE);
        }
    }

    /**
     * Sets the editor to "no fill": the mask frame is hidden, any background is cleared, and the
     * overlay is shown with its default MULTIPLY tint.
     */
    public void resetBackground() {
        if (!this.keepSelection) {
            this.fillMode = 0;
            this.selectedColor = 9999;
            BackgroundState.color = 9999;
            BackgroundState.gradient = null;
            BackgroundState.imageUrl = "";
        }
        this.keepSelection = false;
        if (this.maskFrame != null) {
            this.maskFrame.setVisibility(View.GONE);
        }
        if (this.backgroundImage != null) {
            this.backgroundImage.setBackground(null);
        }
        if (this.transparentImage != null && ActivityUtils.isActivityValid(this)) {
            this.transparentImage.setVisibility(View.VISIBLE);
            this.transparentImage.setColorFilter(ContextCompat.getColor(this, R.color.obCShapeTransBGColor), PorterDuff.Mode.MULTIPLY);
        }
    }

    /**
     * The overlay is tinted with the chosen color by the SRC_ATOP overload, so the shape keeps its
     * outline. selectedColor is updated even when keepSelection blocks the state change.
     */
    public void setColorBackground(int selectedColorValue2) {
        if (!this.keepSelection) {
            this.fillMode = 1;
            BackgroundState.color = selectedColorValue2;
            BackgroundState.gradient = null;
            BackgroundState.imageUrl = "";
        }
        this.selectedColor = selectedColorValue2;
        this.keepSelection = false;
        if (this.maskFrame != null) {
            this.maskFrame.setVisibility(View.GONE);
        }
        if (this.transparentImage != null) {
            this.transparentImage.setVisibility(View.VISIBLE);
            this.transparentImage.setColorFilter(selectedColorValue2);
        }
        // The click is logged on every call, whether or not keepSelection held.
        AnalyticsLogger.logClickEvent("color_click", "cropshape_menu_background_color", CropStateManager.getInstance().callback);
    }

    /**
     * A gradient is painted on backgroundImage and shown through the mask frame, while the tinted
     * overlay is hidden. Errors are logged and leave the views as they were at the failure.
     */
    public void setGradientBackground(OBGradientColor gradientResult) {
        if (!this.keepSelection) {
            this.fillMode = 1;
            this.selectedColor = null;
            BackgroundState.color = null;
            BackgroundState.gradient = gradientResult;
            BackgroundState.imageUrl = "";
        }
        this.keepSelection = false;
        try {
            if (this.transparentImage != null) {
                this.transparentImage.setVisibility(View.GONE);
            }
            if (this.maskFrame != null) {
                this.maskFrame.setVisibility(View.VISIBLE);
            }
            if (this.backgroundImage != null) {
                applyGradient(gradientResult, this.backgroundImage);
            }
        } catch (Exception e) {
            e.getMessage();
            e.printStackTrace();
        }
    }

    /**
     * The fill state is recorded before the URL is checked, so an empty URL updates
     * BackgroundState without changing any view.
     */
    public void setImageBackground(String imageUrl) {
        if (!this.keepSelection) {
            this.fillMode = 1;
            this.selectedColor = null;
            BackgroundState.color = null;
            BackgroundState.gradient = null;
            BackgroundState.imageUrl = imageUrl;
        }
        this.keepSelection = false;
        if (imageUrl != null && !imageUrl.isEmpty()) {
            try {
                if (this.transparentImage != null) {
                    this.transparentImage.setVisibility(View.GONE);
                }
                if (this.maskFrame != null) {
                    this.maskFrame.setVisibility(View.VISIBLE);
                }
                ImageLoader imageLoader = this.imageEngine;
                RequestListener requestListener = new RequestListener() {
                    @Override
                    public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
                        return false;
                    }
                };
                SizedTarget tiledTarget = new SizedTarget() {
                    @Override
                    public void onResourceLoaded(Object resource, Transition transitionFactory) {
                        Bitmap bitmap = (Bitmap) resource;
                        ObCShapeMainActivity.this.backgroundDrawable = new BitmapDrawable(ObCShapeMainActivity.this.getResources(), bitmap);
                        BitmapDrawable drawable = ObCShapeMainActivity.this.backgroundDrawable;
                        if (drawable != null && ObCShapeMainActivity.this.backgroundImage != null) {
                            // REPEAT on both axes tiles the loaded bitmap across backgroundImage
                            // instead of stretching it.
                            drawable.setTileModeX(Shader.TileMode.REPEAT);
                            ObCShapeMainActivity.this.backgroundDrawable.setTileModeY(Shader.TileMode.REPEAT);
                            ObCShapeMainActivity.this.backgroundImage.setBackground(ObCShapeMainActivity.this.backgroundDrawable);
                        }
                    }
                };
                ((GlideImageLoader) imageLoader).loadBitmap(imageUrl, requestListener, tiledTarget, Priority.IMMEDIATE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void showProgressDialog() {
        showProgress(R.string.ob_cs_loading_ad);
    }

    @Override
    public void hideProgressDialog() {
        dismissProgressDialog();
    }

    /**
     * Safe to call when no dialog was ever created, or when it is already hidden.
     */
    public final void dismissProgressDialog() {
        if (this.progressDialog != null && this.progressDialog.isShowing()) {
            this.progressDialog.dismiss();
        }
    }

    @Override
    public void notLoadedYetGoAhead() {
        if (this.pendingAction == this.saveAction) {
            saveImage();
        } else {
            finish();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 123) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                continueAfterAd(this.pendingAction);
            } else {
                requestStoragePermission();
            }
        }
    }

    /**
     * Picker types: -3 resets the fill, 1 opens the eyedropper, 2 opens the color dialog, and 3
     * opens the gradient dialog for purchasers or the purchase screen otherwise. Any other value
     * does nothing.
     */
    public void showPicker(int pickerType) {
        if (pickerType == -3) {
            removeColorPicker();
            resetBackground();
        } else if (pickerType == 1) {
            // Only one eyedropper can exist at a time. A second request while it is open does
            // nothing.
            if (this.colorPicker == null) {
                View hostView = this.frontHostLayout;
                if (hostView != null) {
                    try {
                        hostView.setDrawingCacheEnabled(true);
                        hostView.buildDrawingCache(true);
                        // Copies the host's drawing cache into its own bitmap so the picker can
                        // sample colors after the cache is destroyed.
                        this.bitmapToBeColored = BitmapUtils.createBitmap(hostView.getWidth(), hostView.getHeight(), Bitmap.Config.ARGB_8888);
                        new Canvas(this.bitmapToBeColored).drawBitmap(hostView.getDrawingCache(), 0.0f, 0.0f, null);
                        if (hostView.getDrawingCache() != null) {
                            hostView.destroyDrawingCache();
                        }
                    } catch (Throwable t) {
                        t.printStackTrace();
                    }
                }
                if (this.frontHostLayout != null && this.bitmapToBeColored != null && !this.bitmapToBeColored.isRecycled()) {
                    Bitmap bitmapToBeColored2 = this.bitmapToBeColored;
                    String str = ScreenColorPicker.TAG;
                    ScreenColorPicker newColorPickerView = null;
                    // The picker is created only for a valid context. Otherwise colorPicker stays
                    // null and nothing is added.
                    if (ColorPickerUtils.isValidContext(this)) {
                        newColorPickerView = new ScreenColorPicker(this, bitmapToBeColored2);
                    }
                    this.colorPicker = newColorPickerView;
                    if (newColorPickerView != null) {
                        this.frontHostLayout.addView(newColorPickerView);
                    }
                }
                Integer crtFillColor = BackgroundState.color;
                OBGradientColor crtFillGradient = BackgroundState.gradient;
                String filePath = BackgroundState.imageUrl;
                if (this.colorPicker != null && this.bitmapToBeColored != null && !this.bitmapToBeColored.isRecycled()) {
                    // The listener is given the fill state as it stands now, so it can fall back
                    // to the previous color, gradient or image.
                    this.colorPicker.setOnColorPickerListener(new ScreenColorPickListener(this, crtFillColor, crtFillGradient, filePath));
                    if (this.colorPicker != null && ActivityUtils.isActivityValid(this) && this.frontHostLayout != null) {
                        this.colorPicker.setPreviewDrawable(ContextCompat.getDrawable(this, DrawableResources.ob_canvas_color_picker_ic_circle));
                        this.colorPicker.setSelectorDrawableColor(ContextCompat.getColor(this, R.color.colorPrimary));
                        ScreenColorPicker picker = this.colorPicker;
                        // The selector starts at the host's center. For example, a 1080x1350 host
                        // gives (540, 675).
                        int centerX = (int) (this.frontHostLayout.getWidth() / 2.0f);
                        int centerY = (int) (this.frontHostLayout.getHeight() / 2.0f);
                        picker.selectorX = centerX;
                        picker.selectorY = centerY;
                        this.colorPicker.setOnOutSideTouchListener(new PickerOutsideTouchListener(this));
                    }
                }
            }
        } else if (pickerType == 2) {
            // Any open eyedropper is removed first, which commits its color before the dialog
            // opens.
            removeColorPicker();
            if (ActivityUtils.isActivityValid(this)) {
                ColorPickerDialog colorPickerAlertDialog = ColorPickerDialog.newInstance(this, CropStateManager.getInstance().isDarkTheme ? ColorPickerDialog.DARK_THEME : ColorPickerDialog.LIGHT_THEME);
                if (colorPickerAlertDialog != null) {
                    colorPickerAlertDialog.colorListener = new ColorDialogListener(this);
                    colorPickerAlertDialog.setCancelable(false);
                    colorPickerAlertDialog.isForCropShape = true;
                    // The dialog hides its opacity controls and shows the hex value as read-only
                    // text.
                    SeekBar opacitySeekBar = colorPickerAlertDialog.opacitySeekBar;
                    if (opacitySeekBar != null) {
                        opacitySeekBar.setVisibility(View.GONE);
                    }
                    LinearLayout opacityLayout = colorPickerAlertDialog.opacityLayout;
                    if (opacityLayout != null) {
                        opacityLayout.setVisibility(View.GONE);
                    }
                    EditText hexEditText = colorPickerAlertDialog.hexEditText;
                    if (hexEditText != null && colorPickerAlertDialog.hexTextView != null) {
                        hexEditText.setVisibility(View.GONE);
                        colorPickerAlertDialog.hexTextView.setVisibility(View.VISIBLE);
                    }
                    // The current solid color is preselected when there is one. After a gradient
                    // or image fill it is null, and the dialog keeps its default.
                    Integer currentColor = BackgroundState.color;
                    if (currentColor != null) {
                        colorPickerAlertDialog.selectedColor = currentColor;
                    }
                    colorPickerAlertDialog.show();
                    colorPickerAlertDialog.setOnKeyListener(new ColorDialogKeyListener(this));
                }
            }
        } else if (pickerType == 3) {
            removeColorPicker();
            if (CropStateManager.getInstance().isPurchased) {
                // The dialog uses the same light or dark theme as the editor and receives the
                // measured background size as its preview size.
                int themeResId = CropStateManager.getInstance().isDarkTheme ? GradientPickerDialog.DARK_THEME : GradientPickerDialog.LIGHT_THEME;
                String dialogTitle = GradientPickerDialog.TAG;
                GradientPickerDialog gradientDialog = null;
                if (NetworkUtils.isValidContext(this)) {
                    gradientDialog = new GradientPickerDialog(new ContextThemeWrapper(this, themeResId), themeResId, -1, -1);
                }
                gradientDialog.gradientListener = new GradientDialogListener(this);
                gradientDialog.previewWidth = this.viewWidth;
                gradientDialog.previewHeight = this.viewHeight;
                // Caps the gradient list at 10 entries. The list is rebuilt only when the limit
                // differs, and the adapter is refreshed if it exists or created if not.
                if (!gradientDialog.limitGradientList || gradientDialog.gradientListLimit != 10) {
                    gradientDialog.limitGradientList = true;
                    gradientDialog.gradientListLimit = 10;
                    gradientDialog.prepareGradientList();
                    RecyclerView.Adapter gradientAdapter = gradientDialog.gradientAdapter;
                    if (gradientAdapter != null) {
                        gradientAdapter.notifyDataSetChanged();
                    } else {
                        gradientDialog.setupGradientList();
                    }
                }
                gradientDialog.setCancelable(false);
                OBGradientColor currentGradient = BackgroundState.gradient;
                if (currentGradient != null) {
                    // The colors are cloned so that edits in the dialog do not change the array
                    // held by BackgroundState. Stored types 0, 1 and 2 map to dialog types 1, 2
                    // and 3.
                    gradientDialog.setColors((int[]) currentGradient.getColors().clone(), true);
                    int crtGradientType = BackgroundState.gradient.getGradientType();
                    if (crtGradientType != 0) {
                        if (crtGradientType != 1) {
                            if (crtGradientType == 2) {
                                gradientDialog.gradientType = 3;
                                gradientDialog.refreshGradientType();
                            }
                        } else {
                            gradientDialog.gradientType = 2;
                            gradientDialog.refreshGradientType();
                        }
                    } else {
                        gradientDialog.gradientType = 1;
                        gradientDialog.refreshGradientType();
                    }
                }
                gradientDialog.show();
                // The gradient picker is logged only when it is actually opened, not when the
                // purchase screen is shown instead.
                AnalyticsLogger.logEvent("gradient_colorpicker", "cropshape_menu_background_gradient", CropStateManager.getInstance().callback);
                gradientDialog.setOnKeyListener(new GradientDialogKeyListener(this));
            } else if (CropStateManager.getInstance().callback != null) {
                ((CropFragment) CropStateManager.getInstance().callback).openPurchaseScreen("", "gradient_colorpicker", "cropshape_menu_background_gradient");
            }
        }
    }

    /**
     * Finds the background menu by the class-name tag that showFragment gives it. The call then
     * asks that menu's active tab, color or gradient, to show the current selection again.
     */
    public static void refreshFragments(ObCShapeMainActivity activity) {
        Objects.requireNonNull(activity);
        if (ActivityUtils.isActivityValid(activity)) {
            FragmentManager fragmentManager = activity.getSupportFragmentManager();
            Fragment layeringFragment = fragmentManager.findFragmentByTag(BackgroundFragment.class.getName());
            if (layeringFragment instanceof BackgroundFragment) {
                BackgroundFragment backgroundFragment = (BackgroundFragment) layeringFragment;
                BackgroundFragment.TabAdapter tabAdapter = backgroundFragment.tabAdapter;
                if (tabAdapter != null) {
                    Fragment activeFragment = tabAdapter.currentFragment;

                    // Tabs other than the color and gradient pickers are left unchanged.
                    if (activeFragment instanceof ColorPickerFragment) {
                        ColorPickerFragment colorPickerFragment = (ColorPickerFragment) activeFragment;
                        colorPickerFragment.updateSelectedColor();
                    } else if (activeFragment instanceof GradientPickerFragment) {
                        GradientPickerFragment gradientPickerFragment = (GradientPickerFragment) activeFragment;
                        gradientPickerFragment.updateSelectedGradient();
                    }
                }
            }
        }
    }
}
