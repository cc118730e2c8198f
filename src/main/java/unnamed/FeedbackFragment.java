/*
 * Runs a help-center form with three modes (general feedback, content request and feature request)
 * and up to three reference images. A valid submission becomes a mail intent that carries the
 * images as content URIs. Radio clicks set SELECTED_OPTION and rebuild the category spinner. Each
 * image slot sets SET_REF_IMG_FOR, then runs a permission check, an image picker, a UCrop crop and
 * finally setReferenceImage, which stores the path in the matching IMG_PATH field and loads it
 * through the Glide-based loader. Submit checks the text and, in modes 2 and 3, the spinner
 * choice, and picks ERROR_MSG for the snackbar when something is missing. onDestroyView drops view
 * references, and onDetach and onDestroy drop the helper objects.
 */
package unnamed;

import androidx.exifinterface.media.ExifInterface;
import androidx.core.content.ContextCompat;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.request.RequestListener;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.core.content.FileProvider;

import com.google.android.material.snackbar.Snackbar;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.DexterError;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.PermissionRequestErrorListener;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.optimumbrewlab.businesscardmaker.R;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The fragment itself is the click listener for the radio buttons, image slots and submit button,
 * so onClick tells them apart only by view id. baseActivity and the progress-bar helpers are not
 * declared here and come from BaseProgressFragment.
 */
public class FeedbackFragment extends BaseProgressFragment implements View.OnClickListener {

    /**
     * Not final, because releaseViews sets it to null; any use after onDetach or onDestroy would
     * see null.
     */
    String TAG = FeedbackFragment.class.getSimpleName();

    /**
     * These three act as one radio group by hand. clearRadioSelection unchecks and restyles all of
     * them, then the clicked option checks its own button again in black bold text.
     */
    private RadioButton btnRadioFeedback, btnRadioContent, btnRadioFeature;

    //lable for edtx box (show txt as per click feedback or others)
    private TextView txtOptQueLable, txtOptListLable;

    //Submit button for feedback or help center issue
    private LinearLayout btnFeedbackSubmit;

    /**
     * Sized in onViewCreated to a third of the screen width each, with a 16:9-derived height; only
     * the middle card gets horizontal margins.
     */
    private CardView cardRefImg1, cardRefImg2,cardRefImg3;

    private EditText edttxFeedback;

    private Spinner spinnerFeedback;

    /**
     * Spinner entries for content and feature mode. Each list is replaced by a fresh one every
     * time its radio button is clicked, with the please_select placeholder at index 0.
     * onDestroyView clears and nulls both, and the click cases assign a new list before reading
     * it.
     */
    private ArrayList<String> contentItemList = new ArrayList<>();
    private ArrayList<String> featureItemList = new ArrayList<>();

    private String className = "Help Center";

    ///**1 for feedback , 2 for content, 3 for feature** */
    private int SELECTED_OPTION = 1;
    /**
     * Current spinner choice in content and feature mode. Submit treats an empty string, or a
     * value equal to the please_select text, as no choice.
     */
    String selectedContent = "";
    String selectedfeature = "";

    //Reference image views and their layouts
    private ImageView refImg1, refImg2, refImg3;
    /**
     * Clickable containers around each reference image. A click sets SET_REF_IMG_FOR to that slot
     * before any picking or dialog starts.
     */
    private LinearLayout layRefImg1, layRefImg2,layRefImg3;

    ///**During the set ref. Image dialog one option is selected 1 for Img 1 , 2 for Img2 */
    private int SET_REF_IMG_FOR = 1;
    /**
     * Path of each reference image as passed to setReferenceImage. An empty string marks an unused
     * slot: a click on it goes to the permission flow instead of the replace/delete dialog, and
     * submit leaves it out of the attachments.
     */
    private String IMG_PATH1 = "";
    private String IMG_PATH2 = "";
    private String IMG_PATH3 = "";
    /**
     * Wrapper of the spinner. It is hidden in feedback mode, shown in content and feature mode,
     * and given an error background when submit finds no category chosen.
     */
    LinearLayout laySpinner;

    //This parameter determine the text msg which is displayed in snackbar
    //Can be change multiple time
    private String ERROR_MSG = "";


    //Image loader used to show the reference images
    private ImageLoader imageLoader;
    /**
     * Created in requestPermission once access is granted, or in onActivityResult when a picker
     * result arrives and none exists. Both places set its callback to pickerCallback.
     */
    private ImagePicker imagePicker;
    private AnalyticsManager analyticsManager;

    /**
     * Runs before the view exists, so it only sets the toolbar title and creates helpers that need
     * baseActivity, not views.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setToolbarTitle(R.string.help_center);

        // Must be a GlideImageLoader, because setReferenceImage casts it to that type to call
        // load.
        imageLoader = new GlideImageLoader(baseActivity);

        analyticsManager = new AnalyticsManager(baseActivity);
    }

    /**
     * Only looks up views from fragment_feedback_new; listeners and sizing are applied in
     * onViewCreated. findViewById returns null for an id not in the layout, and the null checks in
     * onViewCreated allow for that.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_feedback_new, container, false);

        btnRadioFeedback = v.findViewById(R.id.btn_radio_feedback);
        btnRadioContent = v.findViewById(R.id.btn_radio_content);
        btnRadioFeature = v.findViewById(R.id.btn_radio_feature);

        txtOptQueLable = v.findViewById(R.id.txt_opt_que_lable);
        txtOptListLable = v.findViewById(R.id.txt_opt_list_lable);

        btnFeedbackSubmit = v.findViewById(R.id.btn_feedback_submit);

        cardRefImg1 = v.findViewById(R.id.card_view_ref_img1);
        cardRefImg2 = v.findViewById(R.id.card_view_ref_img2);
        cardRefImg3 = v.findViewById(R.id.card_view_ref_img3);

        edttxFeedback = v.findViewById(R.id.edttx_feedback);

        spinnerFeedback = v.findViewById(R.id.spinner_feedback);

        laySpinner = v.findViewById(R.id.lay_spinner);
        layRefImg1 = v.findViewById(R.id.lay_ref_img1);
        layRefImg2 = v.findViewById(R.id.lay_ref_img2);
        layRefImg3 = v.findViewById(R.id.lay_ref_img3);

        refImg1 = v.findViewById(R.id.ref_img1);
        refImg2 = v.findViewById(R.id.ref_img2);
        refImg3 = v.findViewById(R.id.ref_img3);

        return v;
    }

    /**
     * Wires the views found in onCreateView in this order: keyboard mode, edit-text layer type,
     * card sizing, click listeners, and last the default feedback mode.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


        if (ActivityUtils.isActivityValid(baseActivity)) {
            // Keeps the soft keyboard hidden when the screen opens, rather than showing it at once
            // for the feedback box.
            baseActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        }

        //If edttxFeedback not NULL
        if (edttxFeedback != null) {
            // Switches the feedback box to a software layer on API 26 and 27 only; every other
            // version keeps the default layer type.
            if (android.os.Build.VERSION.SDK_INT == android.os.Build.VERSION_CODES.O
                    || android.os.Build.VERSION.SDK_INT == android.os.Build.VERSION_CODES.O_MR1)
                edttxFeedback.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }


        //Reset the error background when the feedback box is touched
        edttxFeedback.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Clears the red error frame that submit sets when the text is blank, as soon as
                // the user touches the box again.
                edttxFeedback.setBackgroundResource(R.drawable.bg_ip_white);
                // Returning false leaves the touch unconsumed, so the EditText still gets its
                // normal focus and cursor handling.
                return false;
            }
        });

        //Layout the image according to the size
        if (cardRefImg1 != null && cardRefImg2 != null && cardRefImg3 != null) {
            if (ActivityUtils.isActivityValid(baseActivity)) {
                DisplayMetrics displaymetrics = new DisplayMetrics();
                baseActivity.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);

                // Worked example for a 1080 px wide screen: height = 1080 * 9 / 16 = 607 with
                // integer division, and width = 1080 / 3 - 30 = 330. Three cards plus the middle
                // card's 15 + 15 px margins take 3 * 330 + 30 = 1020 px.
                int widthScreen = displaymetrics.widthPixels;
                int heightScreen = (widthScreen * 9) / 16;

                int imgWidth1 = widthScreen / 3 - 30;
                LinearLayout.LayoutParams cardRefImg1Lp = new LinearLayout.LayoutParams(imgWidth1, heightScreen);

                LinearLayout.LayoutParams cardRefImg2Lp = new LinearLayout.LayoutParams(imgWidth1, heightScreen);
                // Only the middle card gets left and right margins of 15 px; on the 1080 px
                // example the row ends 60 px short of the screen width.
                cardRefImg2Lp.setMargins(15,0,15,0);

                cardRefImg1.setLayoutParams(cardRefImg1Lp);
                cardRefImg2.setLayoutParams(cardRefImg2Lp);
                // Card 3 reuses the first card's params object, so both share the same width,
                // height and zero margins.
                cardRefImg3.setLayoutParams(cardRefImg1Lp);
            }
        }

        //Apply click listener to feedback button and image button
        if (btnRadioFeedback != null)
            btnRadioFeedback.setOnClickListener(this);

        if (btnRadioContent != null)
            btnRadioContent.setOnClickListener(this);

        if (btnRadioFeature != null)
            btnRadioFeature.setOnClickListener(this);

        // Apply click listener to each Reference Image layout
        if (layRefImg1 != null)
            layRefImg1.setOnClickListener(this);

        if (layRefImg2 != null)
            layRefImg2.setOnClickListener(this);

        if (layRefImg3 != null)
            layRefImg3.setOnClickListener(this);

        // The submit button goes through the same onClick dispatcher and is also the anchor view
        // in showSnackbar.
        if (btnFeedbackSubmit != null)
            btnFeedbackSubmit.setOnClickListener(this);

        //Apply Feedback Option for selection
        selectFeedbackOption();
    }

    /**
     * Single click dispatcher for every registered view. The three flags are only set by the
     * submit branch: isEditTextEmpty for blank text, isSelectSpinner for a missing category, and
     * isAnyEmpty if either check fails. Together they choose ERROR_MSG and decide whether a mail
     * is composed.
     */
    @Override
    public void onClick(View v) {
        String subject, msgBody;
        // Both start empty; the mail is only built when the submit branch leaves msgBody
        // non-empty.
        subject = msgBody = "";

        boolean isEditTextEmpty = false;
        boolean isSelectSpinner = false;
        boolean isAnyEmpty = false;

        int id = v.getId();
        switch (id) {
            // Feedback mode needs no category, so the method used on first display runs again and
            // hides the spinner.
            case R.id.btn_radio_feedback:
                //Calling method for Show feedback layout on button click
                selectFeedbackOption();
                break;

            case R.id.btn_radio_content:
                // Set first, so a later submit checks the content category even if the view
                // updates below are skipped.
                SELECTED_OPTION = 2;

                // Unchecks and restyles all three buttons, so the content button is the only one
                // left checked and bold after the lines below.
                clearRadioSelection();

                // isAdded guards getResources and getString, which need the fragment to be
                // attached to its activity.
                if (btnRadioContent != null && isAdded()) {
                    btnRadioContent.setChecked(true);
                    btnRadioContent.setTextColor(getResources().getColor(R.color.color_title_black));
                    //Set the text to bold
                    btnRadioContent.setTypeface(btnRadioContent.getTypeface(), Typeface.BOLD);
                }

                //Show the question label for the option
                if (txtOptQueLable != null && isAdded()) {
                    txtOptQueLable.setText(getString(R.string.que_content));
                }

                // Content mode needs a category, so its label and spinner are made visible.
                if (txtOptListLable != null && laySpinner != null) {
                    txtOptListLable.setVisibility(View.VISIBLE);
                    laySpinner.setVisibility(View.VISIBLE);
                }

                if (ActivityUtils.isActivityValid(baseActivity) && isAdded()) {
                    // Clearing the adapter first drops the previous mode's items before the new
                    // list is attached.
                    if (spinnerFeedback != null) {
                        //Remove all items if exist any
                        spinnerFeedback.setAdapter(null);
                        // Initializing an ArrayAdapter and adding item to Array List
                        contentItemList = new ArrayList<>();
                        // Index 0 is the please_select placeholder, which submit rejects as a
                        // category. A newly attached adapter starts at position 0, so the spinner
                        // begins in a state that fails submit until the user picks a real item.
                        contentItemList.add(getString(R.string.please_select));
                        contentItemList.add("Templates");
                        contentItemList.add("Category");
                        contentItemList.add("Fonts");
                        contentItemList.add("Backgrounds");
                        contentItemList.add("Graphics");
                        contentItemList.add("Shapes");
                        contentItemList.add("Text Arts");
                        contentItemList.add("Shape Crop");
                        contentItemList.add("Other");
                        // ContentSpinnerAdapter receives this fragment, the activity and the list;
                        // the simple_spinner_item layouts give the closed and dropdown rows.
                        ArrayAdapter<String> arrayAdapter = new ContentSpinnerAdapter(this, baseActivity, android.R.layout.simple_spinner_item, contentItemList);
                        arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

                        //Setting Adapter
                        spinnerFeedback.setAdapter(arrayAdapter);
                        // A new ContentSelectionListener bound to this fragment is attached each
                        // time content mode is entered.
                        spinnerFeedback.setOnItemSelectedListener(new ContentSelectionListener(this));
                    }
                }
                break;

            case R.id.btn_radio_feature:
                // Feature mode mirrors content mode, but uses featureItemList and the feature
                // strings, and submit checks selectedfeature instead of selectedContent.
                SELECTED_OPTION = 3;

                clearRadioSelection();
                if (btnRadioFeature != null && isAdded()) {
                    btnRadioFeature.setChecked(true);
                    btnRadioFeature.setTextColor(getResources().getColor(R.color.color_title_black));

                    //Set the text to bold
                    btnRadioFeature.setTypeface(btnRadioFeature.getTypeface(), Typeface.BOLD);
                }
                //Show the question label for the option
                if (txtOptQueLable != null && isAdded()) {
                    txtOptQueLable.setText(getString(R.string.que_feature));
                }

                if (txtOptListLable != null && laySpinner != null) {
                    txtOptListLable.setVisibility(View.VISIBLE);
                    laySpinner.setVisibility(View.VISIBLE);
                }

                if (ActivityUtils.isActivityValid(baseActivity) && isAdded()) {
                    if (spinnerFeedback != null) {
                        //Remove all items if exist any
                        spinnerFeedback.setAdapter(null);

                        // Initializing an ArrayAdapter and adding item to Array List
                        featureItemList = new ArrayList<>();
                        // The placeholder is at index 0 again, followed by eight feature names;
                        // only a non-placeholder choice passes submit.
                        featureItemList.add(getString(R.string.please_select));
                        featureItemList.add("Create Your Own");
                        featureItemList.add("Search");
                        featureItemList.add("Editor");
                        featureItemList.add("Export");
                        featureItemList.add("Share");
                        featureItemList.add("My Design");
                        featureItemList.add("Premium Access");
                        featureItemList.add("Other");
                        ArrayAdapter<String> arrayAdapter = new FeatureSpinnerAdapter(this, baseActivity, android.R.layout.simple_spinner_item, featureItemList);
                        arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

                        //Setting Adapter
                        spinnerFeedback.setAdapter(arrayAdapter);
                        // A new FeatureSelectionListener bound to this fragment replaces the
                        // content listener on the same spinner.
                        spinnerFeedback.setOnItemSelectedListener(new FeatureSelectionListener(this));

                    }
                }
                break;

            case R.id.lay_ref_img1:
                // The slot number must be set before requestPermission or the dialog. The picker,
                // crop and delete steps finish later, and all of them read SET_REF_IMG_FOR to know
                // which slot to fill or clear.
                SET_REF_IMG_FOR = 1;
                // An empty path means the slot has no image yet, so the user goes straight to
                // picking one; otherwise the replace/delete dialog opens.
                if (IMG_PATH1.isEmpty()) {
                    //Enable setting of Reference image
                    requestPermission();
                } else {
                    //Show options to replace and delete the Image
                    showImageOptionsDialog();
                }
                break;

            case R.id.lay_ref_img2:
                // Same flow as slot 1, for the second image and IMG_PATH2.
                SET_REF_IMG_FOR = 2;
                if (IMG_PATH2.isEmpty()) {
                    //Enable setting of Reference image
                    requestPermission();
                } else {
                    //Show options to replace and delete the Image
                    showImageOptionsDialog();
                }
                break;

            case R.id.lay_ref_img3:
                // Same flow as slot 1, for the third image and IMG_PATH3.
                SET_REF_IMG_FOR = 3;
                if (IMG_PATH3.isEmpty()) {
                    //Enable setting of Reference image
                    requestPermission();
                } else {
                    //Show options to replace and delete the Image
                    showImageOptionsDialog();
                }
                break;

            case R.id.btn_feedback_submit:
                // Checking and body building need getString, so they run only while attached. When
                // not attached, msgBody stays empty and the final else shows whatever ERROR_MSG
                // already holds.
                if (isAdded()) {
                    String feedbackStr = "";
                    if (edttxFeedback != null) {
                        // The text is trimmed, so input of only spaces counts as empty and marks
                        // the box with the error background.
                        feedbackStr = CommonUtils2.trimmedEditText(edttxFeedback);
                        if (feedbackStr.isEmpty()) {
                            //Validation for edittext
                            edttxFeedback.setBackgroundResource(R.drawable.bg_edttx_error);
                            isEditTextEmpty = true;
                            isAnyEmpty = true;
                        }
                    }

                    //Option 1 Feedback or Issue is selected
                    if (SELECTED_OPTION == 1) {
                        // Build the message body
                        msgBody = CommonUtils2.newBuilder("Option: ")
                                .append(getString(R.string.feedback_issue_mail)).toString();
                    }

                    //Option 2 Content is selected
                    if (SELECTED_OPTION == 2) {

                        // Rejects both no selection (empty string) and the placeholder at index 0.
                        // On rejection the spinner frame turns red and msgBody is left empty for
                        // this mode.
                        if (selectedContent.isEmpty() || selectedContent.equals(getString(R.string.please_select))) {
                            if (laySpinner != null) {
                                laySpinner.setBackgroundResource(R.drawable.bg_feedback_spinner_error);
                            }

                            isAnyEmpty = true;
                            isSelectSpinner = true;

                        } else {
                            // Build the message body with the selected content
                            msgBody = CommonUtils2.newBuilder("Option: ")
                                    .append(getString(R.string.content_req_mail))
                                    .append("\n \n")
                                    .append("Content")
                                    .append(": ")
                                    .append(selectedContent).toString();
                        }
                    }

                    //Option 3 Feature is selected
                    if (SELECTED_OPTION == 3) {

                        // Same check as content mode, applied to selectedfeature with the same red
                        // spinner frame on failure.
                        if (selectedfeature.isEmpty() || selectedfeature.equals(getString(R.string.please_select))) {
                            if (laySpinner != null) {
                                laySpinner.setBackgroundResource(R.drawable.bg_feedback_spinner_error);
                            }

                            isAnyEmpty = true;
                            isSelectSpinner = true;
                        } else {
                            // Build the message body with the selected feature
                            msgBody = CommonUtils2.newBuilder("Option: ")
                                    .append(getString(R.string.feature_req_mail))
                                    .append("\n \n")
                                    .append("Feature")
                                    .append(": ")
                                    .append(selectedfeature).toString();
                        }
                    }

                    // Picks one message from which checks failed and the current mode. For
                    // example, content mode with text but no category sets
                    // content_category_error_msg. Feedback mode can only fail on the text, because
                    // isSelectSpinner is never set there. If nothing failed, ERROR_MSG keeps
                    // whatever it held before.
                    if (isEditTextEmpty && isSelectSpinner) {
                        if (SELECTED_OPTION == 2) {
                            ERROR_MSG = getString(R.string.content_error_msg);
                        } else if (SELECTED_OPTION == 3) {
                            ERROR_MSG = getString(R.string.feature_error_msg);
                        }
                    } else if (isEditTextEmpty && !isSelectSpinner) {
                        if (SELECTED_OPTION == 1)
                            ERROR_MSG = getString(R.string.feedback_edttx_error_msg);
                        else if (SELECTED_OPTION == 2) {
                            ERROR_MSG = getString(R.string.content_edtxt_error_msg);
                        } else if (SELECTED_OPTION == 3) {
                            ERROR_MSG = getString(R.string.feature_edtxt_error_msg);
                        }
                    } else if (isSelectSpinner && !isEditTextEmpty) {
                        if (SELECTED_OPTION == 2) {
                            ERROR_MSG = getString(R.string.content_category_error_msg);
                        } else if (SELECTED_OPTION == 3) {
                            ERROR_MSG = getString(R.string.feature_category_error_msg);
                        }
                    }

                    // Appends the user's text only when every check passed. Example in feedback
                    // mode with the text Hello: the body becomes Option: followed by the
                    // feedback_issue_mail string, a blank line, then Feedback/Request: Hello.
                    if (!isAnyEmpty) {
                        // Prepare the message body including the feedback text
                        msgBody = CommonUtils2.concat5(msgBody,"\n \n",
                                "Feedback/Request", ": ", feedbackStr);
                    } else {
                        // Any failure wipes the partial body, even a mode header already built, so
                        // the check below falls through to the snackbar branch.
                        msgBody = "";
                    }
                }

                // A mail is only prepared when a body exists and the activity is still usable. The
                // subject reads FeedBack Support (name) with name taken from the app_name string.
                if (msgBody.length() > 0 && ActivityUtils.isActivityValid(baseActivity) && isAdded()) {
                    // Prepare the email subject
                    subject = CommonUtils2.newBuilder("FeedBack Support (").append(getString(R.string.app_name))
                            .append(")").toString();

                    // Paths of the reference images
                    String img1 = IMG_PATH1;
                    String img2 = IMG_PATH2;
                    String img3 = IMG_PATH3;

                    // Get content URIs for the reference images using FileProvider
                    Uri uri1 = null;
                    Uri uri2 = null;
                    Uri uri3 = null;
                    if (!img1.isEmpty()) {
                        uri1 = FileProvider.getUriForFile(baseActivity,
                                "com.optimumbrewlab.businesscardmaker.provider",
                                new File(img1.replace("file://", "").trim()));
                    }

                    if (!img2.isEmpty()) {
                        uri2 = FileProvider.getUriForFile(baseActivity,
                                "com.optimumbrewlab.businesscardmaker.provider",
                                new File(img2.replace("file://", "").trim()));
                    }

                    if (!img3.isEmpty()) {
                        uri3 = FileProvider.getUriForFile(baseActivity,
                                "com.optimumbrewlab.businesscardmaker.provider",
                                new File(img3.replace("file://", "").trim()));
                    }

                    // Create an ArrayList of Uri to hold the images
                    ArrayList<Uri> imageUris = new ArrayList<>();
                    // Only filled slots are attached, in slot order; with slot 2 cleared, the list
                    // holds images 1 and 3.
                    if (uri1 != null)
                        imageUris.add(uri1);

                    if (uri2 != null)
                        imageUris.add(uri2);

                    if (uri3 != null)
                        imageUris.add(uri3);

                    // Create an Intent to send the email
                    Intent shareIntent = new Intent();

                    // Set the action to ACTION_SEND_MULTIPLE
                    shareIntent.setAction(Intent.ACTION_SEND_MULTIPLE);

                    // Mail MIME type
                    shareIntent.setType("message/rfc822");

                    // Add the recipient to the intent
                    shareIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@feedback.example"});

                    // Add the subject to the intent
                    shareIntent.putExtra(Intent.EXTRA_SUBJECT, subject);

                    // Specify the email app package name
                    shareIntent.setPackage("com.google.android.gm");

                    // Add the message body to the intent
                    shareIntent.putExtra(Intent.EXTRA_TEXT, msgBody + ActivityUtils.getDeviceInfo(baseActivity, 0f));

                    // Set the extra for attaching the images
                    if (imageUris.size() > 0) {
                        // No stream extra is added when all three slots are empty. The intent is
                        // tied to one fixed mail app package, so resolveActivity returns null and
                        // nothing starts when that package is not installed.
                        shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, imageUris);
                    }

                    // Start the activity if there is an app that can handle the intent
                    if (shareIntent.resolveActivity(baseActivity.getPackageManager()) != null) {
                        // Start the email activity
                        baseActivity.startActivity(shareIntent);
                    }
                } else {
                    // Reached when the checks failed, the fragment was detached, or the activity
                    // was unusable. Nothing is shown if no error message has ever been set.
                    if (!ERROR_MSG.isEmpty()) {
                        showSnackbar(ERROR_MSG);
                    }
                }
                break;
        }
    }

    /**
     * Handles two results. The picker result (request code 3111) feeds ImagePicker, and the UCrop
     * result stores and shows the cropped image.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            //Image picked from gallery or camera
            case 3111:
                // A cancelled or empty pick ends the flow here, so the progress bar raised in
                // requestPermission is hidden.
                if (resultCode == Activity.RESULT_OK && data != null) {
                    // The picker field may be null, for example after releaseViews cleared it, so
                    // a new one is built with pickerCallback to handle the returned data.
                    if (imagePicker == null && ActivityUtils.isActivityValid(baseActivity) && isAdded()) {
                        imagePicker = new ImagePicker(baseActivity);
                        imagePicker.callback = pickerCallback;
                    }

                    if (imagePicker != null)
                        imagePicker.handleResult(data);
                } else {
                    //hide progress bar if no image was picked
                    hideProgressBar();
                }

                break;

            case UCrop.REQUEST_CROP:
                if (resultCode == Activity.RESULT_OK) {
                    // UCrop.getOutput returns the destination Uri chosen in pickerCallback, a PNG
                    // in the app's files directory.
                    final Uri resultUri = UCrop.getOutput(data);
                    String uriStr = "Cropped image: " + resultUri;
                    if (resultUri != null) {
                        try {
                            // setReferenceImage stores the path in the slot named by
                            // SET_REF_IMG_FOR, so that field must not change while the crop screen
                            // is open.
                            if (resultUri.toString().length() > 0) {
                                String imgStr = "onActivityResult:resultUri " + resultUri;

                                //Set Ref. Image to Image View
                                setReferenceImage(FileUtils3.addFileScheme(resultUri.toString()));
                            }

                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }
                } else if (resultCode == UCrop.RESULT_ERROR) {
                    // On a crop error the progress bar is hidden and a generic snackbar is shown,
                    // but only when the error carries a message; an error without one leaves the
                    // progress bar as it was.
                    try {
                        final Throwable cropError = UCrop.getError(data);
                        if (cropError != null) {
                            if (cropError.getMessage() != null) {
                                hideProgressBar();

                                if (btnFeedbackSubmit != null && isAdded()) {
                                    showSnackbar(getString(R.string.err_no_unable_to_connect));
                                }

                                String cropErrorMsg = cropError.getMessage();
                            }
                        }

                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
                break;
        }
    }

    /**
     * Drops each view reference and its listener because the view hierarchy is gone. The path
     * strings and spinner choices stay in their fields, while onViewCreated resets the mode to
     * feedback if the view is created again.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();

        if (btnFeedbackSubmit != null) {
            btnFeedbackSubmit.setOnClickListener(null);
            btnFeedbackSubmit = null;
        }

        if (btnRadioFeedback != null) {
            btnRadioFeedback.setOnClickListener(null);
            btnRadioFeedback = null;
        }

        if (btnRadioContent != null) {
            btnRadioContent.setOnClickListener(null);
            btnRadioContent = null;
        }

        if (btnRadioFeature != null) {
            btnRadioFeature.setOnClickListener(null);
            btnRadioFeature = null;
        }

        if (edttxFeedback != null) {
            edttxFeedback.setOnClickListener(this);
            edttxFeedback = null;
        }

        if (txtOptQueLable != null) {
            txtOptQueLable = null;
        }

        if (txtOptListLable != null) {
            txtOptListLable = null;
        }

        if (spinnerFeedback != null) {
            spinnerFeedback.setAdapter(null);
            spinnerFeedback = null;
        }

        if (cardRefImg1 != null) {
            cardRefImg1 = null;
        }

        if (cardRefImg2 != null) {
            cardRefImg2 = null;
        }

        if (cardRefImg3 != null) {
            cardRefImg3 = null;
        }

        if (laySpinner != null) {
            laySpinner = null;
        }

        if (layRefImg1 != null) {
            layRefImg1.setOnClickListener(null);
            layRefImg1 = null;
        }

        if (layRefImg2 != null) {
            layRefImg2.setOnClickListener(null);
            layRefImg2 = null;
        }

        if (layRefImg3 != null) {
            layRefImg3.setOnClickListener(null);
            layRefImg3 = null;
        }

        if (refImg1 != null) {
            refImg1 = null;
        }

        if (refImg2 != null) {
            refImg2 = null;
        }

        if (refImg3 != null) {
            refImg3 = null;
        }

        // Both lists are cleared and nulled; the content and feature click cases assign new lists
        // before use.
        if (contentItemList != null) {
            contentItemList.clear();
            contentItemList = null;
        }

        if (featureItemList != null) {
            featureItemList.clear();
            featureItemList = null;
        }
    }


    /**
     * releaseViews runs both here and in onDestroy; its null checks make the second call change
     * nothing.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        releaseViews();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        releaseViews();
    }


    /**
     * Drops the non-view helpers. Afterwards imagePicker is rebuilt on demand, but imageLoader and
     * analyticsManager are only created in onCreate.
     */
    public final void releaseViews() {

        if (TAG != null) {
            TAG = null;
        }

        if (imageLoader != null) {
            imageLoader = null;
        }

        if (imagePicker != null) {
            imagePicker = null;
        }

        if (analyticsManager != null) {
            analyticsManager = null;
        }
    }

    /**
     * dimension is returned  as not exceeding "1920px" in case of large image is selected
     *
     * @param isHeight - pass true to scale the image to Height
     * @return width or height dimension not exceeding "1920px", or 0 if it cannot be read
     */
    public final int getScaledDimension(String imagePath, boolean isHeight) {
        // Both sides come from the image's EXIF tags, and each is capped at 1920 on its own, so
        // the aspect ratio is not kept. A 4000 x 3000 image gives 1920 for both width and height,
        // while 800 x 600 gives 800 and 600. A missing tag yields 0 through the default argument.
        int width, height;
        try {
            File file = new File(imagePath);

            //Read the dimensions of the image
            ExifInterface reader = new ExifInterface(file.getAbsolutePath().replace("file:/", ""));
            width = reader.getAttributeInt(ExifInterface.TAG_IMAGE_WIDTH, 0);

            ExifInterface readerHeight = new ExifInterface(file.getAbsolutePath().replace("file:/", ""));
            height = readerHeight.getAttributeInt(ExifInterface.TAG_IMAGE_LENGTH, 0);

        } catch (IOException e) {
            e.printStackTrace();
            return 0;
        }

        if (!isHeight) {
            return width > 1920 ? 1920 : width;
        } else {
            return height > 1920 ? 1920 : height;
        }
    }

    /**
     * This method set the bitmap in the given Reference Image  view
     * @param imagePath
     */
    public final void setReferenceImage(final String imagePath) {
        // A null or empty path, or an unknown slot number, still hides the progress bar so the
        // indicator raised in requestPermission does not stay on screen.
        if (imagePath != null && !imagePath.isEmpty()) {
            ImageView imgRefImg = null;
            // The slot chosen by the last click on a reference-image layout decides which path
            // field and ImageView receive the image.
            if (SET_REF_IMG_FOR == 1) {
                IMG_PATH1 = imagePath;
                imgRefImg = refImg1;
            } else if (SET_REF_IMG_FOR == 2) {
                IMG_PATH2 = imagePath;
                imgRefImg = refImg2;
            } else if (SET_REF_IMG_FOR == 3) {
                IMG_PATH3 = imagePath;
                imgRefImg = refImg3;
            }

            if (imgRefImg != null) {
                // Stretching to MATCH_PARENT replaces the wrap-content size used for the plus
                // icon; delete in showImageOptionsDialog restores wrap-content.
                imgRefImg.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

                // imgRefImg is reassigned above, so the anonymous callbacks cannot capture it;
                // this final copy can be captured.
                final ImageView targetView = imgRefImg;

                // The view stays hidden until a callback shows it again. The load size comes from
                // getScaledDimension, at most 1920 px per side, and the load runs at IMMEDIATE
                // priority.
                try {
                    //Hide the view until the image is loaded
                    targetView.setVisibility(View.GONE);

                    ((GlideImageLoader) imageLoader).load(FileUtils3.addFileScheme(imagePath), new RequestListener() {
                        // On failure the view is shown again with its previous content and the
                        // progress bar is hidden. Returning false lets Glide carry on with its
                        // normal failure handling for the target.
                        @Override
                        public boolean onLoadFailed(GlideException e, Object o, Target target, boolean b) {
                            targetView.setVisibility(View.VISIBLE);

                            hideProgressBar();

                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Object o, Object o2, Target target, DataSource dataSource2, boolean b) {
                            // The resource is cast straight to Bitmap, so the load must produce
                            // bitmaps for this cast to hold.
                            final Bitmap bitmap = (Bitmap) o;

                            //Hide progress bar once the image is ready
                            hideProgressBar();

                            targetView.setVisibility(View.VISIBLE);
                            // A mutable ARGB_8888 copy is shown rather than the loaded bitmap
                            // itself.
                            targetView.setImageBitmap(bitmap.copy(Bitmap.Config.ARGB_8888, true));

                            // Returning false lets Glide also hand the resource to the target
                            // passed below.
                            return false;
                        }
                    }, new SizedTarget() {
                        @Override
                        public void onResourceReady(Object resource, Transition transition) {
                            final Bitmap bitmap = (Bitmap) resource;
                        }
                    }, getScaledDimension(imagePath, false), getScaledDimension(imagePath, true),
                            Priority.IMMEDIATE);

                } catch (Throwable th) {
                    // Any failure while starting the load, such as a failed cast, only hides the
                    // progress bar; the path field already holds the new value by then.
                    hideProgressBar();
                }
            } else {
                hideProgressBar();
            }
        } else {
            hideProgressBar();
        }
    }

    /**
     * Switches to mode 1 on first display and when the feedback radio is clicked. Unlike modes 2
     * and 3, it leaves the spinner adapter and the selected values as they are and only hides
     * them.
     */
    public final void selectFeedbackOption() {
        SELECTED_OPTION = 1;

        clearRadioSelection();

        if (btnRadioFeedback != null && isAdded()) {
            btnRadioFeedback.setChecked(true);
            btnRadioFeedback.setTextColor(getResources().getColor(R.color.color_title_black));
            //Set the text to bold
            btnRadioFeedback.setTypeface(btnRadioFeedback.getTypeface(), Typeface.BOLD);
        }

        //Show the question label for the option
        if (txtOptQueLable != null && isAdded()) {
            txtOptQueLable.setText(getString(R.string.que_feedback));
        }

        // The label and spinner are hidden together, and only when both references exist.
        if (txtOptListLable != null && laySpinner != null) {
            txtOptListLable.setVisibility(View.GONE);
            laySpinner.setVisibility(View.GONE);
        }
    }

    /**
     * This method shows option to replace and delete images.
     */
    public final void showImageOptionsDialog() {

        //Create menu items
        ArrayList<String> menuItemObjList = new ArrayList<>();
        // Item order matters: index 0 is replace and index 1 is delete, matching the which values
        // handled in onAction.
        menuItemObjList.add(getString(R.string.ref_img_replace));
        menuItemObjList.add(getString(R.string.ref_img_delete));

        ListDialog actionDialog = ListDialog.newInstance(menuItemObjList,
                getString(R.string.ref_img_edit),
                false);

        actionDialog.actionListener = new DialogActionListener() {
            @Override
            public void onAction(DialogInterface dialogInterface, int which, Object obj) {
                switch (which) {

                    case 0:
                        // Action performed for Replace
                        requestPermission();
                        break;

                    case 1:
                        // Action performed for delete
                        LinearLayout.LayoutParams wrapLP = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT);

                        // Delete empties the path, so the next tap on the slot picks a new image,
                        // and it puts back the plus icon at wrap-content size. It needs all three
                        // image views to still exist.
                        if (refImg1 != null && refImg2 != null && refImg3 != null) {
                            if (SET_REF_IMG_FOR == 1) {
                                IMG_PATH1 = "";
                                refImg1.setLayoutParams(wrapLP);
                                refImg1.setImageResource(R.drawable.ic_plus_new);
                            } else if (SET_REF_IMG_FOR == 2) {
                                IMG_PATH2 = "";
                                refImg2.setLayoutParams(wrapLP);
                                refImg2.setImageResource(R.drawable.ic_plus_new);
                            } else if (SET_REF_IMG_FOR == 3) {
                                IMG_PATH3 = "";
                                refImg3.setLayoutParams(wrapLP);
                                refImg3.setImageResource(R.drawable.ic_plus_new);
                            }
                        }
                        break;
                }
            }
        };

        // The listener is attached before the dialog is built, so choices made in it reach
        // onAction.
        if (ActivityUtils.isActivityValid(baseActivity) && isAdded()) {
            //Create Dialog
            Dialog actionDialogObj = actionDialog.createDialog(baseActivity);

            //Show Dialog
            if (actionDialogObj != null)
                actionDialogObj.show();
        }
    }

    /**
     * Anchored to the submit button, so nothing is shown once onDestroyView has nulled it; an
     * exception from Snackbar.make is caught and logged.
     */
    public final void showSnackbar(String errMsg) {
        try {
            if (btnFeedbackSubmit != null && ActivityUtils.isActivityValid(baseActivity)) {
                Snackbar.make(btnFeedbackSubmit, errMsg, Snackbar.LENGTH_LONG).show();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Resets all three buttons to unchecked, the unselected text color and normal weight. It does
     * nothing unless every button reference exists and the fragment is attached.
     */
    public final void clearRadioSelection() {
        if (btnRadioFeedback != null && btnRadioContent != null && btnRadioFeature != null && isAdded()) {
            btnRadioFeedback.setChecked(false);
            btnRadioContent.setChecked(false);
            btnRadioFeature.setChecked(false);

            btnRadioFeedback.setTextColor(getResources().getColor(R.color.color_unselected_text));
            btnRadioContent.setTextColor(getResources().getColor(R.color.color_unselected_text));
            btnRadioFeature.setTextColor(getResources().getColor(R.color.color_unselected_text));

            btnRadioFeedback.setTypeface(null, Typeface.NORMAL);
            btnRadioContent.setTypeface(null, Typeface.NORMAL);
            btnRadioFeature.setTypeface(null, Typeface.NORMAL);
        }
    }

    /**
     * Sets PNG output, free-style cropping with the bottom controls shown, and the app's colors on
     * the crop request built in pickerCallback. PNG is lossless, so the quality of 100 does not
     * change its output.
     */
    public final UCrop configureCrop(UCrop uCrop) {
        final UCrop.Options options = new UCrop.Options();

        //Set compression configuration
        options.setCompressionFormat(Bitmap.CompressFormat.PNG);
        options.setCompressionQuality(100);

        //Show Bottom control options like Scale, Aspect Ratio, Rotate
        options.setHideBottomControls(false);

        //Enable free style crop
        options.setFreeStyleCropEnabled(true);

        //Set colors
        options.setToolbarColor(ContextCompat.getColor(baseActivity, R.color.colorAccent));
        options.setStatusBarColor(ContextCompat.getColor(baseActivity, R.color.colorAccent));
        options.setActiveWidgetColor(ContextCompat.getColor(baseActivity, R.color.colorAccent));
        options.setToolbarWidgetColor(ContextCompat.getColor(baseActivity, R.color.color_app_font_secondary));

        return uCrop.withOptions(options);
    }

    /**
     * Opens the app's details page in the system settings.
     */
    private void openAppSettings() {
        // Opens the system details page for this package, where the user can grant permissions
        // that were permanently refused; any failure is caught and logged.
        try {
            if (ActivityUtils.isActivityValid(baseActivity)) {
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.setData(Uri.fromParts("package", baseActivity.getPackageName(), null));
                startActivityForResult(intent, 123);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }


    /**
     * Chooses the storage permissions by API level, asks for them, and on success starts
     * ImagePicker. Example: API 33 asks for READ_EXTERNAL_STORAGE and READ_MEDIA_IMAGES, API 30
     * only READ_EXTERNAL_STORAGE, and API 28 READ_EXTERNAL_STORAGE and WRITE_EXTERNAL_STORAGE.
     */
    public final void requestPermission() {
        if (ActivityUtils.isActivityValid(baseActivity)) {
            ArrayList<String> permList = new ArrayList<>();
            permList.add(Manifest.permission.READ_EXTERNAL_STORAGE);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                permList.add(Manifest.permission.READ_MEDIA_IMAGES);
            } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                permList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }

            Dexter.withContext(baseActivity)
                    .withPermissions(permList)
                    .withListener(new MultiplePermissionsListener() {
                        @Override
                        public void onPermissionsChecked(MultiplePermissionsReport report) {
                            // On API 33 and later, only READ_MEDIA_IMAGES decides the outcome,
                            // checked directly rather than through the report, so a refused
                            // READ_EXTERNAL_STORAGE does not block picking.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                                if (ActivityUtils.isActivityValid(baseActivity)) {
                                    if (ContextCompat.checkSelfPermission(baseActivity, Manifest.permission.READ_MEDIA_IMAGES) != PackageManager.PERMISSION_GRANTED) {
                                        // A refusal that is not permanent does nothing here, and
                                        // the next slot tap asks again. A permanent refusal offers
                                        // a jump to the app settings page.
                                        if (report.isAnyPermissionPermanentlyDenied()) {

                                            if (ActivityUtils.isActivityValid(baseActivity)) {
                                                //Show dialog for permissions
                                                AlertDialog.Builder permissionDialog = new AlertDialog.Builder(baseActivity);
                                                permissionDialog.setTitle("Permission Required");
                                                permissionDialog.setMessage("" +
                                                        "This app needs permission for you to give access to app features. " +
                                                        "You can grant them in app settings.");
                                                permissionDialog.setPositiveButton("GOTO SETTINGS",
                                                        new DialogInterface.OnClickListener() {
                                                            @Override
                                                            public void onClick(DialogInterface dialogInterface, int i) {
                                                                openAppSettings();
                                                            }
                                                        });

                                                permissionDialog.setNegativeButton("Cancel",
                                                        new DialogInterface.OnClickListener() {
                                                            @Override
                                                            public void onClick(DialogInterface dialogInterface, int i) {
                                                            }
                                                        });

                                                permissionDialog.show();
                                            }
                                        }

                                    } else {
                                        // The progress indicator goes up before the picker starts.
                                        // It is cleared by the picker, crop or image-load
                                        // callbacks, or at once if the fragment is no longer
                                        // attached.
                                        showProgressBarWithoutHide();

                                        //start the image picker
                                        if (ActivityUtils.isActivityValid(baseActivity) && isAdded()) {
                                            //Image Picker option to pick image
                                            imagePicker = new ImagePicker(baseActivity);
                                            imagePicker.callback = pickerCallback;
                                            imagePicker.setTitle(getString(R.string.app_name));
                                            // Both camera and gallery are offered; the picked
                                            // images come back through pickerCallback.
                                            imagePicker.showCamera = true;
                                            imagePicker.showGallery = true;
                                            imagePicker.start();
                                        } else {
                                            //Also Hide progress bar when dialog not able to start
                                            hideProgressBar();
                                        }
                                    }
                                }
                            } else {
                                // Below API 33, every requested permission must be granted before
                                // the picker starts.
                                if (report.areAllPermissionsGranted()) {
                                    showProgressBarWithoutHide();

                                    //start the image picker
                                    if (ActivityUtils.isActivityValid(baseActivity) && isAdded()) {
                                        //Image Picker option to pick image
                                        imagePicker = new ImagePicker(baseActivity);
                                        imagePicker.callback = pickerCallback;
                                        imagePicker.setTitle(getString(R.string.app_name));
                                        imagePicker.showCamera = true;
                                        imagePicker.showGallery = true;
                                        imagePicker.start();
                                    } else {
                                        //Also Hide progress bar when dialog not able to start
                                        hideProgressBar();
                                    }
                                }

                                // Checked separately from the grant check above; a permanent
                                // refusal of any requested permission shows the settings dialog.
                                if (report.isAnyPermissionPermanentlyDenied()) {
                                    if (ActivityUtils.isActivityValid(baseActivity)) {
                                        //Show dialog for permissions
                                        AlertDialog.Builder permissionDialog = new AlertDialog.Builder(baseActivity);
                                        permissionDialog.setTitle("Permission Required");
                                        permissionDialog.setMessage("" +
                                                "This app needs permission for you to give access to app features. " +
                                                "You can grant them in app settings.");
                                        permissionDialog.setPositiveButton("GOTO SETTINGS",
                                                new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialogInterface, int i) {
                                                        openAppSettings();
                                                    }
                                                });

                                        permissionDialog.setNegativeButton("Cancel",
                                                new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialogInterface, int i) {
                                                    }
                                                });

                                        permissionDialog.show();
                                    }
                                }
                            }
                        }

                        @Override
                        public void onPermissionRationaleShouldBeShown(List<PermissionRequest> list, PermissionToken permissionToken) {
                            // No custom rationale is shown; the request simply goes on to the
                            // system prompt.
                            permissionToken.continuePermissionRequest();
                        }
                    })
                    .withErrorListener(new PermissionRequestErrorListener() {
                        // Errors are ignored. The progress bar is only raised after a grant, so
                        // nothing needs undoing at this point.
                        @Override
                        public void onError(DexterError dexterError) {

                        }
                    })
                    .onSameThread()
                    .check();
        }
    }

    /**
     * Callback when image received
     */
    public ImagePickerCallback pickerCallback = new ImagePickerCallback() {
        @Override
        public void onImagesPicked(List<PickedImage> imagesList) {
            // The whole handler is wrapped, so any exception only hides the progress bar and logs
            // the stack trace.
            try {
                // An empty list while attached reports a failed pick. When detached, get(0) below
                // throws on the empty list and the outer catch hides the progress bar.
                if (imagesList.size() == 0 && isAdded()) {
                    //Hide progress bar if image not picked
                    hideProgressBar();
                    String showSnackbarMsg = getString(R.string.err_failed_to_pick_img);
                    showSnackbar(showSnackbarMsg);

                    return;
                }

                // Only the first picked image is used; any others in the list are ignored.
                final PickedImage pickedImage = imagesList.get(0);
                if (ActivityUtils.isActivityValid(baseActivity) && isAdded()) {
                    // The rest is posted to the UI thread because it touches views, shows
                    // snackbars and starts the crop activity.
                    baseActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (pickedImage != null) {
                                // filePath is preferred, and fileUri is used only when filePath is
                                // null or empty; the two branches otherwise run the same checks
                                // and crop.
                                if (pickedImage.filePath != null && !pickedImage.filePath.isEmpty()) {
                                    String imgPath = pickedImage.filePath;
                                    String format = FileUtils3.getFileExtension(imgPath);
                                    // Only the extensions jpg, png and jpeg, as returned by
                                    // FileUtils3.getFileExtension, pass; anything else gets the
                                    // plz_select_valid_file snackbar.
                                    if (format.equals("jpg") || format.equals("png") || format.equals("jpeg")) {
                                        if (!imgPath.isEmpty() && isAdded()) {

                                            File file = new File(imgPath);

                                            //If image size is greater than 20MB
                                            if (file.length() > 20 * 1024 * 1024) {
                                                // The limit is 20 * 1024 * 1024 = 20,971,520 bytes.
                                                // File.length returns 0 for a missing file, so a
                                                // missing path is not rejected by this size check.
                                                hideProgressBar();

                                                //Image is too large
                                                Snackbar.make(layRefImg1,
                                                        getString(R.string.err_img_too_large),
                                                        Snackbar.LENGTH_LONG).show();

                                                //Delete file from Cache if exist
                                                FileUtils3.deleteFile(imgPath);

                                            } else {
                                                if (ActivityUtils.isActivityValid(baseActivity) && !imgPath.isEmpty()) {
                                                    // The progress bar is hidden before the crop screen
                                                    // opens.
                                                    hideProgressBar();

                                                    try {
                                                        Uri sourceUri;
                                                        // Remote paths go through
                                                        // ActivityUtils.normalizeUrl. Local ones get a
                                                        // scheme from FileUtils3.addFileScheme before
                                                        // Uri.parse.
                                                        if (imgPath.startsWith("https://") || imgPath.startsWith("http://")) {
                                                            sourceUri = Uri.parse(ActivityUtils.normalizeUrl(imgPath));

                                                        } else {
                                                            sourceUri = Uri.parse(FileUtils3.addFileScheme(imgPath));
                                                        }

                                                        String performCrop = "PerformCrop: sourceUri: " + sourceUri;
                                                        // Each crop writes a new PNG in the app's files
                                                        // directory, named with the current time in
                                                        // milliseconds, so repeated crops get distinct
                                                        // files.
                                                        Uri destinationUri = Uri.fromFile(new File(baseActivity.getFilesDir(), "U_Crop_Image_" + System.currentTimeMillis() + ".png"));

                                                        // Use the UCrop class to perform the crop operation
                                                        if (sourceUri != null && destinationUri != null) {
                                                            // The cropped output is limited to 1024 x 1024
                                                            // pixels, and that file is what getScaledDimension
                                                            // later reads.
                                                            UCrop uCrop = UCrop.of(sourceUri, destinationUri)
                                                                    .withMaxResultSize(1024, 1024);

                                                            uCrop = configureCrop(uCrop);
                                                            // Launches the crop screen from the activity; the
                                                            // UCrop.REQUEST_CROP case of onActivityResult
                                                            // handles its result when it reaches this fragment.
                                                            uCrop.start(baseActivity);
                                                        }
                                                    } catch (Throwable cropError) {
                                                        cropError.printStackTrace();
                                                    }
                                                }
                                            }

                                        } else {
                                            hideProgressBar();

                                            if (ActivityUtils.isActivityValid(baseActivity) && isAdded()) {
                                                Toast.makeText(baseActivity, R.string.err_failed_to_pick_img, Toast.LENGTH_SHORT).show();
                                            }
                                        }

                                    } else {

                                        hideProgressBar();

                                        if (isAdded()) {
                                            String ipImgTypeErr = getString(R.string.plz_select_valid_file);
                                            showSnackbar(ipImgTypeErr);
                                        }
                                    }

                                } else if (pickedImage.fileUri != null && !pickedImage.fileUri.isEmpty()) {
                                    // Same type check, size limit and crop as the filePath branch,
                                    // applied to the URI string.
                                    String imgPath = pickedImage.fileUri;
                                    String format = FileUtils3.getFileExtension(imgPath);
                                    if (format.equals("jpg") || format.equals("png") || format.equals("jpeg")) {
                                        if (!imgPath.isEmpty() && isAdded()) {

                                            File fileUri = new File(imgPath);

                                            //If image size is greater than 20MB
                                            if (fileUri.length() > 20 * 1024 * 1024) {
                                                hideProgressBar();

                                                //Image is too large
                                                Snackbar.make(layRefImg1,
                                                        getString(R.string.err_img_too_large),
                                                        Snackbar.LENGTH_LONG).show();

                                                //Delete file from Cache if exist
                                                FileUtils3.deleteFile(imgPath);

                                            } else {
                                                if (ActivityUtils.isActivityValid(baseActivity) && !imgPath.isEmpty()) {
                                                    hideProgressBar();

                                                    try {
                                                        Uri sourceUri;
                                                        if (imgPath.startsWith("https://") || imgPath.startsWith("http://")) {
                                                            sourceUri = Uri.parse(ActivityUtils.normalizeUrl(imgPath));

                                                        } else {
                                                            sourceUri = Uri.parse(FileUtils3.addFileScheme(imgPath));
                                                        }

                                                        String performCrop = "PerformCrop: sourceUri: " + sourceUri;

                                                        Uri destinationUri = Uri.fromFile(new File(baseActivity.getFilesDir(), "U_Crop_Image_" + System.currentTimeMillis() + ".png"));

                                                        // Use the UCrop class to perform the crop operation
                                                        if (sourceUri != null && destinationUri != null) {
                                                            UCrop uCrop = UCrop.of(sourceUri, destinationUri)
                                                                    .withMaxResultSize(1024, 1024);

                                                            uCrop = configureCrop(uCrop);
                                                            uCrop.start(baseActivity);
                                                        }
                                                    } catch (Throwable cropError) {
                                                        cropError.printStackTrace();
                                                    }
                                                }
                                            }

                                        } else {
                                            hideProgressBar();

                                            if (ActivityUtils.isActivityValid(baseActivity) && isAdded()) {
                                                Toast.makeText(baseActivity, R.string.err_failed_to_pick_img, Toast.LENGTH_SHORT).show();
                                            }
                                        }
                                    } else {
                                        hideProgressBar();

                                        if (isAdded()) {
                                            String ipImgTypeErr = getString(R.string.plz_select_valid_file);
                                            showSnackbar(ipImgTypeErr);
                                        }
                                    }


                                } else {
                                    //Hide progress bar if image not choosed
                                    hideProgressBar();

                                    // Reached when both filePath and fileUri are null or empty, so
                                    // the user is asked to pick a valid file.
                                    String ipImgTypeErr = getString(R.string.plz_select_valid_file);
                                    showSnackbar(ipImgTypeErr);
                                }

                            } else {
                                //Hide progress bar if image not choosed
                                hideProgressBar();

                                // A null PickedImage gets its own message, failed_to_choose_img,
                                // instead of the invalid-file text.
                                String errMsg = getString(R.string.failed_to_choose_img);
                                showSnackbar(errMsg);
                            }
                        }
                    });
                } else {
                    //Hide progress bar if image not choosed
                    hideProgressBar();
                }
            } catch (Throwable throwable) {
                //Hide progress bar if image not choosed
                hideProgressBar();

                throwable.printStackTrace();
            }
        }

        // Picker errors only hide the progress bar; no message is shown to the user.
        @Override
        public void onError(String message) {
            //Hide progress bar if image not choosed
            hideProgressBar();
        }
    };
}
