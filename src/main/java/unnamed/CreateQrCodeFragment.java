/*
 * Turns user-entered text, Wi-Fi, phone, SMS, email, contact, web or keyword input into a QR,
 * CODE_39, CODE_128 or PDF_417 image, which can then be shared or saved. The create_type and
 * create_format arguments are read in onCreate. In onViewCreated they decide which input layout is
 * shown and which input filters apply. The Generate button validates the visible fields, builds a
 * payload string and passes it through generateQr to qrGenerator, which encodes it into
 * generatedBitmap. Share, save and contact picking each set SELECT_TYPE (and selectedPos) before
 * calling requestPermission, whose callback performs the chosen action; a picked contact comes
 * back through onActivityResult to fill fields.
 */
package unnamed;

import androidx.core.content.ContextCompat;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.wifi.ScanResult;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.ContactsContract;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.DexterError;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.PermissionRequestErrorListener;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.optimumbrewlab.businesscardmaker.R;
import com.ui.BusinessCardApplication;
import com.ui.activity.BaseFragmentActivity;
import unnamed.ApiConfig.BarcodeType;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Serves as its own click listener for every button and as the item listener for the Wi-Fi network
 * type spinner. onClick therefore routes by view id, and onItemSelected routes by spinner
 * position, instead of using separate listener objects.
 */
public class CreateQrCodeFragment extends BaseProgressFragment implements View.OnClickListener,
        AdapterView.OnItemSelectedListener {
    /**
     * Handle of the endless pulse on the more-apps icon started in onViewCreated. It is kept so
     * onDestroyView can stop the repeating animation when the view is torn down.
     */
    private YoYo.YoYoString pulseAnimation;

    private Button btnSave, btnShare, btnGenerate;
    private ImageView btnMoreApp, btnBack, qrCode , btnAddPhone, btnAddSmsPhone, btnAddEmail;
    private TextView toolBarTitle;
    private EditText txtText, txtUrl, txtNumber, txtSMSBody, txtSMSNumber,
            txtEmailId, txtEmailSub, txtEmailBody, txtWifiNetworkType, txtWifiSSID,
            txtWifiPassword, txtConFirstName, txtConLastName, txtConPhone, txtConEmail, txtConWebAddress;
    private LinearLayout layUrl, layText, layPhone, laySMS, layEMAIL, layWifi, layContact, laySaveShare;
    /**
     * Last payload encoded with the URL-style flag (keyworor 1 in generateQr); setScanData stores
     * it as the url of the saved record. Types generated with flag 0 never touch it, so it keeps
     * an earlier value or stays empty.
     */
    private String qrData = "";
    /**
     * createType (lower-case c) is the screen type from the arguments and drives layout and
     * validation. CreateType and CreateTitle (upper-case C) are set by generateQr for the last
     * generated code and only feed setScanData. appNAME starts as a literal, but onCreate replaces
     * it with the app_name string for ad error reports.
     */
    private String createFormat, CreateType , CreateTitle, createType , appNAME = "CardMaker";
    /**
     * SELECT_TYPE chooses what the permission callback does: 1 picks a contact, 2 shares, 3 saves.
     * selectedPos chooses which fields a picked contact fills in onActivityResult: 1 and 2 fill
     * the phone numbers, 3 the email, 4 the whole contact form.
     */
    private int SELECT_TYPE, selectedPos;
    /**
     * Set in onAttach from baseActivity; view, content resolver and finishing calls all go through
     * it, mostly after an ActivityUtils.isActivityUsable check.
     */
    Activity activity;
    private FrameLayout frameLayout;
    /**
     * Most recent encoded image, null until the first successful encode. The save path shows the
     * generate_barcode message instead of saving while it is still null.
     */
    private Bitmap generatedBitmap;
    private TextView txtKeyword, txtNotice, txtLabelWifiPassword;
    private Spinner networkTypeSpinner;

    @Override
    public void onClick(View v) {
        // Every button, Back and More Apps included, is ignored when no create_format argument
        // arrived, because the whole switch sits inside this check.
        if(createFormat != null && !createFormat.isEmpty()){
            switch (v.getId()) {
                case R.id.btnGenerate:
                    ((BaseFragmentActivity)activity).hideKeyboard();
                    // Despite its name, hasErrors is set to 1 when every field passes and 0 when
                    // one fails, and each branch below generates only when it is nonzero.
                    // wifiLockType holds the T: value of the Wi-Fi payload.
                    int hasErrors = 0;
                    String wifiLockType = "";
                    switch ( createType) {
                        case "Text":
                            // The pattern accepts any value with at least one non-whitespace
                            // character, so a field of only spaces fails. In each chain the first
                            // failing field takes focus, and the fields after it are not checked.
                            if (!ActivityUtils.isFieldValid(txtText, "^(?=\\s*\\S).*$", getString(R.string.err_msg))) {
                                txtText.requestFocus();
                                hasErrors = 0;
                            } else {
                                hasErrors = 1;
                            }
                            if(hasErrors != 0) {
                                // Free text is trimmed and encoded with the TEXT_TYPE key; flag 0
                                // leaves qrData untouched.
                                generateQr(CommonUtils2.trimmedEditText(txtText), "TEXT_TYPE", "text", "Text" , 0);
                            } else {
                                // On failure the save/share row and the previous image are hidden,
                                // so a code built from older input cannot be shared or saved for
                                // the new, invalid input.
                                laySaveShare.setVisibility(View.GONE);
                                qrCode.setVisibility(View.GONE);
                            }
                            break;

                        case "Wifi":
                            String networkType = CommonUtils2.trimmedEditText(txtWifiNetworkType);
                            // A secured network needs a password, so this branch validates SSID,
                            // password and type in that order. The else branch for No Encryption
                            // skips the password check and leaves T: empty.
                            if(!txtWifiNetworkType.getText().toString().trim().equals("No Encryption")) {
                                // Maps the spinner label to the payload token: WPA/WPA2 becomes
                                // WPA and WEP stays WEP. Any other label leaves wifiLockType
                                // empty, which gives an empty T: field.
                                switch (networkType) {
                                    case "No Encryption":
                                        wifiLockType = "No Encryption";
                                        break;
                                    case "WEP":
                                        wifiLockType = "WEP";
                                        break;
                                    case "WPA/WPA2":
                                        wifiLockType = "WPA";
                                        break;
                                }
                                if (!ActivityUtils.isFieldValid(txtWifiSSID, "^(?=\\s*\\S).*$", getString(R.string.err_wifi_ssid))) {
                                    txtWifiSSID.requestFocus();
                                    hasErrors = 0;
                                } else if (!ActivityUtils.isFieldValid(txtWifiPassword, "^(?=\\s*\\S).*$", getString(R.string.err_wifi_password))) {
                                    txtWifiPassword.requestFocus();
                                    hasErrors = 0;
                                } else if (!ActivityUtils.isFieldValid(txtWifiNetworkType, "^(?=\\s*\\S).*$", getString(R.string.err_wifi_networktype))) {
                                    txtWifiNetworkType.requestFocus();
                                    hasErrors = 0;
                                } else {
                                    hasErrors = 1;
                                }
                                if (hasErrors != 0) {
                                    // Builds WIFI:T:<type>;S:<ssid>;P:<password>;; from the
                                    // fields. Example: type WPA/WPA2, SSID Home and password abc
                                    // give WIFI:T:WPA;S:Home;P:abc;;. SSID and password are
                                    // appended as typed, without trimming.
                                    String name = CommonUtils2.newBuilderThree("WIFI:T:", wifiLockType , ";S:").append(txtWifiSSID.getText()).append(";P:").append(txtWifiPassword.getText()).append(";;").toString();
                                    generateQr(name, "TEXT_TYPE", "WIFI", "Wifi" , 0);
                                } else {
                                    laySaveShare.setVisibility(View.GONE);
                                    qrCode.setVisibility(View.GONE);
                                }
                            } else {
                                if (!ActivityUtils.isFieldValid(txtWifiSSID, "^(?=\\s*\\S).*$", getString(R.string.err_wifi_ssid))) {
                                    txtWifiSSID.requestFocus();
                                    hasErrors = 0;
                                } else if (!ActivityUtils.isFieldValid(txtWifiNetworkType, "^(?=\\s*\\S).*$", getString(R.string.err_wifi_networktype))) {
                                    txtWifiNetworkType.requestFocus();
                                    hasErrors = 0;
                                } else {
                                    hasErrors = 1;
                                }
                                if (hasErrors != 0) {
                                    // Same layout with an empty T: value. The password field is
                                    // still appended, so any text left in it, even while it is
                                    // hidden, lands in P:. Example: SSID Cafe with an empty
                                    // password gives WIFI:T:;S:Cafe;P:;;.
                                    String name = CommonUtils2.newBuilderThree("WIFI:T:", "" , ";S:").append(txtWifiSSID.getText()).append(";P:").append(txtWifiPassword.getText()).append(";;").toString();
                                    generateQr(name, "TEXT_TYPE", "WIFI", "Wifi" , 0);
                                } else {
                                    laySaveShare.setVisibility(View.GONE);
                                    qrCode.setVisibility(View.GONE);
                                }
                            }
                            break;

                        case "PhoneNumber":
                            if (!ActivityUtils.isFieldValid(txtNumber, "^(?=\\s*\\S).*$", getString(R.string.err_phone))) {
                                txtNumber.requestFocus();
                                hasErrors = 0;
                            } else {
                                hasErrors = 1;
                            }

                            if (hasErrors != 0) {
                                // The trimmed number is the whole payload; the PHONE_TYPE key
                                // tells QrCodeEncoder how to treat it.
                                generateQr(CommonUtils2.trimmedEditText(txtNumber), "PHONE_TYPE", "tel", "PhoneNumber", 0);
                            } else {
                                laySaveShare.setVisibility(View.GONE);
                                qrCode.setVisibility(View.GONE);
                            }
                            break;

                        case "Sms":
                            if (!ActivityUtils.isFieldValid(txtSMSNumber, "^(?=\\s*\\S).*$", getString(R.string.err_phone))) {
                                txtSMSNumber.requestFocus();
                                hasErrors = 0;
                            } else if (!ActivityUtils.isFieldValid(txtSMSBody, "^(?=\\s*\\S).*$", getString(R.string.err_msg))) {
                                txtSMSBody.requestFocus();
                                hasErrors = 0;
                            } else {
                                hasErrors = 1;
                            }
                            if (hasErrors != 0) {
                                // Joins the trimmed number and body with a colon; for example,
                                // 5551234 and Hi give 5551234:Hi, which is passed on with the
                                // SMS_TYPE key.
                                String name = txtSMSNumber.getText().toString().trim() + ":" + txtSMSBody.getText().toString().trim();
                                generateQr(name, "SMS_TYPE", "SMSTO", "Sms" , 0);
                            } else {
                                laySaveShare.setVisibility(View.GONE);
                                qrCode.setVisibility(View.GONE);
                            }
                            break;

                        case "Email":
                            if (!ActivityUtils.isFieldValid(txtEmailId, "^(?=\\s*\\S).*$", getString(R.string.err_email))) {
                                txtEmailId.requestFocus();
                                hasErrors = 0;
                            } else if (!ActivityUtils.isFieldValid(txtEmailSub, "^(?=\\s*\\S).*$", getString(R.string.err_sub))) {
                                txtEmailSub.requestFocus();
                                hasErrors = 0;
                            } else if (!ActivityUtils.isFieldValid(txtEmailBody, "^(?=\\s*\\S).*$", getString(R.string.err_msg))) {
                                txtEmailBody.requestFocus();
                                hasErrors = 0;
                            } else {
                                hasErrors = 1;
                            }
                            if (hasErrors != 0) {
                                String name = CommonUtils2.newBuilder("TO:").append(txtEmailId.getText().toString().trim()).append(";SUB:").append(txtEmailSub.getText().toString().trim()).append(";BODY:").append(txtEmailBody.getText().toString().trim()).append(";").toString();
                                generateQr(name, "EMAIL_TYPE", "email", "Email" , 0);
                            } else {
                                laySaveShare.setVisibility(View.GONE);
                                qrCode.setVisibility(View.GONE);
                            }
                            break;

                        case "WebAddress":
                            if(isUrlValid()){
                                // Flag 1 makes qrGenerator keep this URL in qrData, so a later
                                // save records it as the url.
                                generateQr(CommonUtils2.trimmedEditText(txtUrl), "TEXT_TYPE", "http", "WebAddress" , 1);
                            } else {
                                laySaveShare.setVisibility(View.GONE);
                                qrCode.setVisibility(View.GONE);
                            }
                            break;

                        case "Contact":

                            // All five contact fields are required and are checked in the order
                            // first name, last name, phone, email, web address.
                            if (!ActivityUtils.isFieldValid(txtConFirstName, "^(?=\\s*\\S).*$", getString(R.string.err_name))) {
                                txtConFirstName.requestFocus();
                                hasErrors = 0;
                            } else if (!ActivityUtils.isFieldValid(txtConLastName, "^(?=\\s*\\S).*$", getString(R.string.err_surname))) {
                                txtConLastName.requestFocus();
                                hasErrors = 0;
                            } else if (!ActivityUtils.isFieldValid(txtConPhone, "^(?=\\s*\\S).*$", getString(R.string.err_phone))) {
                                txtConPhone.requestFocus();
                                hasErrors = 0;
                            } else if (!ActivityUtils.isFieldValid(txtConEmail, "^(?=\\s*\\S).*$", getString(R.string.err_email))) {
                                txtConEmail.requestFocus();
                                hasErrors = 0;
                            } else if (!ActivityUtils.isFieldValid(txtConWebAddress, "^(?=\\s*\\S).*$", getString(R.string.err_url))) {
                                txtConWebAddress.requestFocus();
                                hasErrors = 0;
                            } else {
                                hasErrors = 1;
                            }

                            if (hasErrors != 0) {
                                // Passes empty text because, for the CONTACT_TYPE key, qrGenerator
                                // reads the contact fields itself and hands them to the encoder in
                                // a Bundle.
                                generateQr("", "CONTACT_TYPE", "vcard", "Contact" , 0);
                            } else {
                                laySaveShare.setVisibility(View.GONE);
                                qrCode.setVisibility(View.GONE);
                            }
                            break;

                        case "Yandax":
                        case "Aol":
                        case "Ask":
                        case "Bing":
                        case "Baidu":
                        case "Yahoo":
                        case "Evernote":
                        case "GooglePlus":
                        case "Facebook":
                        case "Youtube":
                        case "Twitter":
                        case "LinkedIn":
                        case "GoogleDrive":
                        case "DuckDuckGo":
                        case "OneDrive":
                        case "Instagram":
                        case "MySpace":
                        case "Tumblr":
                        case "Google":
                        case "Icloud":
                        case "DropBox":
                        case "Box":
                        case "Flickr":
                        case "MediaFire":
                            // All of these types share the single txtUrl field. Search types treat
                            // its text as a keyword, and link types treat it as a ready URL.
                            if(isUrlValid()){
                                switch (createType){
                                    case "Yandax":
                                        // Search types URL-encode the trimmed keyword with
                                        // Uri.encode and append it to a fixed search URL. For
                                        // example, red shoes becomes red%20shoes after the prefix.
                                        // The full URL is the payload and, through flag 1, also
                                        // becomes qrData.
                                        generateQr(CommonUtils2.newBuilder("https://www.yandex.com/search/?text=").append(Uri.encode(txtUrl.getText().toString().trim())).toString(), "TEXT_TYPE", "Yandax", "Yandax" , 1);
                                        break;

                                    case "Aol":
                                        generateQr(CommonUtils2.newBuilder("http://www.aolsearch.com/search?&query=").append(Uri.encode(txtUrl.getText().toString().trim())).toString(), "TEXT_TYPE", "Aol", "Aol" , 1);
                                        break;

                                    case "Ask":
                                        generateQr(CommonUtils2.newBuilder("http://www.ask.com/web?q=").append(Uri.encode(txtUrl.getText().toString().trim())).toString(), "TEXT_TYPE", "Ask", "Ask" , 1);
                                        break;

                                    case "Bing":
                                        generateQr(CommonUtils2.newBuilder("https://www.bing.com/search?q=").append(Uri.encode(txtUrl.getText().toString().trim())).toString(), "TEXT_TYPE", "Bing", "Bing" , 1);
                                        break;

                                    case "Baidu":
                                        generateQr(CommonUtils2.newBuilder("http://www.baidu.com/s?wd=").append(Uri.encode(txtUrl.getText().toString().trim())).toString(), "TEXT_TYPE", "Baidu", "Baidu" , 1);
                                        break;

                                    case "Yahoo":
                                        generateQr(CommonUtils2.newBuilder("https://in.yahoo.com/search?q=").append(Uri.encode(txtUrl.getText().toString().trim())).toString(), "TEXT_TYPE", "Yahoo", "Yahoo" , 1);
                                        break;

                                    case "Evernote":
                                        // Link types encode the trimmed field text exactly as
                                        // entered; onViewCreated prefilled the field with a
                                        // starting link for the chosen type.
                                        generateQr(CommonUtils2.trimmedEditText(txtUrl), "TEXT_TYPE", "Evernote", "Evernote" , 1);
                                        break;

                                    case "GooglePlus":
                                        generateQr(CommonUtils2.trimmedEditText(txtUrl), "TEXT_TYPE", "GooglePlus", "GooglePlus" , 1);
                                        break;

                                    case "Facebook":
                                        generateQr(CommonUtils2.trimmedEditText(txtUrl), "TEXT_TYPE", "Facebook", "Facebook" , 1);
                                        break;

                                    case "Youtube":
                                        generateQr(CommonUtils2.trimmedEditText(txtUrl), "TEXT_TYPE", "Youtube", "Youtube" , 1);
                                        break;

                                    case "Twitter":
                                        generateQr(CommonUtils2.trimmedEditText(txtUrl), "TEXT_TYPE", "Twitter", "Twitter" , 1);
                                        break;

                                    case "LinkedIn":
                                        generateQr(CommonUtils2.trimmedEditText(txtUrl), "TEXT_TYPE", "LinkedIn", "LinkedIn" , 1);
                                        break;

                                    case "GoogleDrive":
                                        generateQr(CommonUtils2.trimmedEditText(txtUrl), "TEXT_TYPE", "GoogleDrive", "GoogleDrive" , 1);
                                        break;

                                    case "DuckDuckGo":
                                        generateQr(CommonUtils2.newBuilder("https://duckduckgo.com/?q=").append(Uri.encode(txtUrl.getText().toString().trim())).toString(), "TEXT_TYPE", "DuckDuckGo", "DuckDuckGo" , 1);
                                        break;

                                    case "OneDrive":
                                        generateQr(CommonUtils2.trimmedEditText(txtUrl), "TEXT_TYPE", "OneDrive", "OneDrive" , 1);
                                        break;

                                    case "Instagram":
                                        generateQr(CommonUtils2.trimmedEditText(txtUrl), "TEXT_TYPE", "Instagram", "Instagram" , 1);
                                        break;

                                    case "MySpace":
                                        generateQr(CommonUtils2.trimmedEditText(txtUrl), "TEXT_TYPE", "MySpace", "MySpace" , 1);
                                        break;

                                    case "Tumblr":
                                        generateQr(CommonUtils2.trimmedEditText(txtUrl), "TEXT_TYPE", "Tumblr", "Tumblr" , 1);
                                        break;

                                    case "Google":
                                        generateQr(CommonUtils2.newBuilder("https://www.google.co.in/search?q=").append(Uri.encode(txtUrl.getText().toString().trim())).toString(), "TEXT_TYPE", "Google", "Google" , 1);
                                        break;

                                    case "Icloud":
                                        generateQr(CommonUtils2.trimmedEditText(txtUrl), "TEXT_TYPE", "Icloud", "Icloud" , 1);
                                        break;

                                    case "DropBox":
                                        generateQr(CommonUtils2.trimmedEditText(txtUrl), "TEXT_TYPE", "DropBox", "DropBox" , 1);
                                        break;

                                    case "Box":
                                        generateQr(CommonUtils2.trimmedEditText(txtUrl), "TEXT_TYPE", "Box", "Box" , 1);
                                        break;

                                    case "Flickr":
                                        generateQr(CommonUtils2.trimmedEditText(txtUrl), "TEXT_TYPE", "Flickr", "Flickr" , 1);
                                        break;

                                    case "MediaFire":
                                        generateQr(CommonUtils2.trimmedEditText(txtUrl), "TEXT_TYPE", "MediaFire", "MediaFire" , 1);
                                        break;

                                    default: break;
                                }
                            } else {
                                laySaveShare.setVisibility(View.GONE);
                                qrCode.setVisibility(View.GONE);
                            }
                            break;

                        default:
                            break;
                    }
                    break;


                case R.id.btnShare:
                    // Share, save and contact picking all go through requestPermission.
                    // SELECT_TYPE must be set first, because the permission callback reads it to
                    // choose the action.
                    SELECT_TYPE = 2;
                    requestPermission();
                    break;

                case R.id.btnSave:
                    SELECT_TYPE = 3;
                    requestPermission();
                    break;

                case R.id.btnAddPhone:
                    SELECT_TYPE = 1;
                    // selectedPos 1 and 2 both fill the phone and SMS number fields when the pick
                    // returns; 3 fills the email field.
                    selectedPos = 1 ;
                    requestPermission();
                    break;

                case R.id.btnAddSmsPhone:
                    SELECT_TYPE = 1;
                    selectedPos = 2 ;
                    requestPermission();
                    break;

                case R.id.btnAddEmail:
                    SELECT_TYPE = 1;
                    selectedPos = 3;
                    requestPermission();
                    break;

                case R.id.btnMoreApp:
                    // Opens the more-apps screen through AdvertiseRepository only while the host
                    // activity can still be used.
                    if(ActivityUtils.isActivityUsable(activity)){
                        AdvertiseRepository.getInstance().openMoreApps(activity);
                    }
                    break;

                case R.id.btnBack:
                // Back finishes the whole host activity, not just this fragment, when that
                // activity is still usable.
                if(ActivityUtils.isActivityUsable(activity)){
                    activity.finish();
                }
                break;

                default:
                    break;
            }
        }
    }

    /**
     * Reads the picked contact's _id, then the first phone row for that contact whose data2 (phone
     * type) is 2, the mobile type, and writes it to both the SMS and the phone number field. With
     * no such row both fields are set to empty text. onActivityResult performs the same lookup
     * inline for selectedPos 1 and 2.
     */
    public final void loadContactPhone(Uri contactData) {
        String contactId = null;
        Cursor cursor = null;
        Cursor phCursor = null;
        String phone = "";
        if (ActivityUtils.isActivityUsable(activity)) {
            // Only _id is read from the picked contact URI; contactId stays null when that cursor
            // has no row.
            cursor = activity.getContentResolver().query(contactData, new String[]{"_id"}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                contactId = cursor.getString(cursor.getColumnIndex("_id"));
            }
            if (cursor != null) {
                cursor.close();
            }
            phCursor = activity.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, new String[]{"data1"}, "contact_id = ? AND data2 = 2", new String[]{contactId}, null);
            if (phCursor != null && phCursor.moveToFirst()) {
                phone = phCursor.getString(phCursor.getColumnIndex("data1"));
            }
            if (phCursor != null) {
                phCursor.close();
            }
            // Both fields are written because one pick can serve either the Phone or the SMS
            // layout; the null checks cover views that have not been bound.
            if (txtSMSNumber != null) {
                txtSMSNumber.setText(phone.trim());
            }
            if (txtNumber != null) {
                txtNumber.setText(phone.trim());
            }
        }
    }

    /**
     * Shows a snackbar anchored on the Save button. It is skipped when that view is gone or the
     * activity is unusable, so messages arriving after teardown do nothing.
     */
    public final void showMessage(final String msg) {
        if (btnSave != null && ActivityUtils.isActivityUsable(activity)) {
            ActivityUtils.showSnackbar(btnSave, msg, 0);
        }
    }

    /**
     * Shared check for the URL/keyword field, using the same non-blank pattern as the other
     * fields. On failure it focuses the field and returns false, so the caller hides the output
     * row.
     */
    public final boolean isUrlValid() {
        if (!ActivityUtils.isFieldValid(txtUrl, "^(?=\\s*\\S).*$", getString(R.string.err_url))) {
            txtUrl.requestFocus();
            return false;
        }
        return true;
    }

    /**
     * Asks Dexter for storage and contacts permissions, adding WRITE_EXTERNAL_STORAGE only below
     * API 29, then performs the action chosen by SELECT_TYPE in the callback. Nothing happens when
     * the activity is unusable. onSameThread makes Dexter deliver the callback on the calling
     * thread.
     */
    public final void requestPermission() {
        if (ActivityUtils.isActivityUsable(activity)) {
            ArrayList<String> permissions = new ArrayList<>();
            permissions.add("android.permission.READ_EXTERNAL_STORAGE");
            permissions.add("android.permission.READ_CONTACTS");
            if (Build.VERSION.SDK_INT < 29) {
                permissions.add("android.permission.WRITE_EXTERNAL_STORAGE");
            }
            Dexter.withContext(activity).withPermissions(permissions).withListener(new MultiplePermissionsListener() {
                @Override
                public void onPermissionsChecked(MultiplePermissionsReport multiplePermissionsReport) {
                    // From API 33 the report is not consulted. Only READ_CONTACTS is checked
                    // directly: the action runs when it is granted, and otherwise the settings
                    // dialog is offered.
                    if (Build.VERSION.SDK_INT >= 33) {
                        if (ActivityUtils.isActivityUsable(activity)) {
                            if (ContextCompat.checkSelfPermission(activity, "android.permission.READ_CONTACTS") == PackageManager.PERMISSION_GRANTED) {
                                switch (SELECT_TYPE) {
                                    case 1:
                                        // Request code 1 is the only one onActivityResult handles;
                                        // selectedPos, set together with SELECT_TYPE, tells it
                                        // which fields to fill.
                                        startActivityForResult(new Intent(Intent.ACTION_PICK).setData(ContactsContract.Contacts.CONTENT_URI), 1);
                                        return;
                                    case 2:
                                        String image_path = FileUtils3.saveBitmap(activity, generatedBitmap, ".businesscard_qr_temp", "share", Bitmap.CompressFormat.PNG);
                                        if (image_path != null) {
                                            String filePath = FileUtils3.addFileScheme(image_path);
                                            ActivityUtils.shareFile(activity, filePath, "", "image/*");
                                            return;
                                        }
                                        return;
                                    case 3:
                                        if (generatedBitmap != null) {
                                            Random r = new Random();
                                            // The file name is the current time in milliseconds
                                            // plus a random value from 0 to 9999, written in
                                            // decimal, so repeated saves rarely collide. For
                                            // example, 1000 plus 42 gives the name 1042.
                                            int n = r.nextInt(10000);
                                            String imageName = "" + (System.currentTimeMillis() + n);
                                            // Saves into a gallery folder formed from
                                            // BusinessCardApplication.appNameCompact followed by
                                            // /Business QR Code; a null or empty returned path
                                            // means the save failed.
                                            String scan_path = FileUtils3.saveImageToGallery(baseActivity, generatedBitmap, CommonUtils2.appendTwoStrings(new StringBuilder(), BusinessCardApplication.appNameCompact, "/Business QR Code"), imageName, Bitmap.CompressFormat.PNG, CreateQrCodeFragment.class.getSimpleName());
                                            if (scan_path == null || scan_path.isEmpty()) {
                                                showMessage(getString(R.string.save_failed));
                                                return;
                                            }
                                            String imgPath = CommonUtils2.concat("file://", scan_path);
                                            setScanData(imgPath, qrData);
                                            showMessage(getString(R.string.save_success));
                                            new Handler().postDelayed(new FinishActivityRunnable(CreateQrCodeFragment.this), 1000L);
                                            return;
                                        }
                                        // Reached only when no bitmap exists yet; control then
                                        // flows into default, which just returns.
                                        showMessage(getString(R.string.generate_barcode));
                                    default:
                                        return;
                                }
                            } else {
                                // On API 33+, denied contacts access brings up a confirm dialog
                                // whose choice is handled by SettingsRedirectListener. The dialog
                                // is built and shown only while the fragment is added and the
                                // activity is usable.
                                ConfirmDialog dialog = ConfirmDialog.newInstance("Permission Required", "This app needs permission for you to give access to app features. You can grant them in app settings.",
                                        "GOTO SETTINGS", "Cancel");

                                dialog.listener = new SettingsRedirectListener(CreateQrCodeFragment.this);

                                if (ActivityUtils.isActivityUsable(activity) && isAdded()) {
                                    Dialog dialog1 = dialog.buildDialog(activity);
                                    if (dialog1 != null) {
                                        dialog1.show();
                                    }
                                }
                            }
                        }
                    } else {
                        // Below API 33 the action runs only when every requested permission,
                        // storage included, was granted.
                        if (multiplePermissionsReport.areAllPermissionsGranted()) {
                            switch (SELECT_TYPE) {
                                case 1:
                                    startActivityForResult(new Intent(Intent.ACTION_PICK).setData(ContactsContract.Contacts.CONTENT_URI), 1);
                                    break;
                                case 2:
                                    String image_path = FileUtils3.saveBitmap(activity, generatedBitmap, ".businesscard_qr_temp", "share", Bitmap.CompressFormat.PNG);
                                    if (image_path != null) {
                                        String filePath = FileUtils3.addFileScheme(image_path);
                                        ActivityUtils.shareFile(activity, filePath, "", "image/*");
                                    }
                                    break;
                                case 3:
                                    if (generatedBitmap != null) {
                                        Random r = new Random();
                                        int n = r.nextInt(10000);
                                        String imageName = "" + (System.currentTimeMillis() + n);
                                        String scan_path = FileUtils3.saveImageToGallery(baseActivity, generatedBitmap, CommonUtils2.appendTwoStrings(new StringBuilder(), BusinessCardApplication.appNameCompact, "/Business QR Code"), imageName, Bitmap.CompressFormat.PNG, CreateQrCodeFragment.class.getSimpleName());
                                        if (scan_path == null || scan_path.isEmpty()) {
                                            showMessage(getString(R.string.save_failed));
                                            return;
                                        }
                                        String imgPath = CommonUtils2.concat("file://", scan_path);
                                        setScanData(imgPath, qrData);
                                        showMessage(getString(R.string.save_success));
                                        new Handler().postDelayed(new FinishActivityRunnable(CreateQrCodeFragment.this), 1000L);
                                        return;
                                    }
                                    showMessage(getString(R.string.generate_barcode));
                                default:
                                    break;
                            }
                        }
                        // Checked separately from the grant test, so a permanently denied
                        // permission brings up the settings dialog, while a denial that is not
                        // permanent produces no message at all.
                        if (multiplePermissionsReport.isAnyPermissionPermanentlyDenied()) {
                            ConfirmDialog dialog = ConfirmDialog.newInstance("Permission Required", "This app needs permission for you to give access to app features. You can grant them in app settings.",
                                    "GOTO SETTINGS", "Cancel");

                            dialog.listener = new SettingsRedirectListener(CreateQrCodeFragment.this);

                            if (ActivityUtils.isActivityUsable(activity) && isAdded()) {
                                Dialog dialog1 = dialog.buildDialog(activity);
                                if (dialog1 != null) {
                                    dialog1.show();
                                }
                            }
                        }
                    }
                }

                @Override
                public void onPermissionRationaleShouldBeShown(List<PermissionRequest> list, PermissionToken permissionToken) {
                    // Continues straight to the system request without showing any rationale of
                    // its own.
                    permissionToken.continuePermissionRequest();
                }
            }).withErrorListener(new PermissionRequestErrorListener() {
                // Dexter errors are swallowed, so the tapped action simply does not run.
                @Override
                public void onError(DexterError dexterError) {
                }
            }).onSameThread().check();
        }
    }

    // Opens the system settings page of this app so the user can grant permissions manually
    public void openAppSettings() {
        // Request code 123 is not handled in onActivityResult, so returning from settings triggers
        // no action. Any failure to start the settings intent is caught and printed rather than
        // crashing the screen.
        try {
            if (ActivityUtils.isActivityUsable(activity)) {
                Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
                startActivityForResult(intent, 123);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Entry point for picking a whole contact: selectedPos 4 routes the result to getContacts.
     */
    public void retrieveContactInfo() {
        SELECT_TYPE = 1;
        selectedPos = 4;
        requestPermission();
    }

    /**
     * Fills the contact form from a picked contact: display name into the first-name field, then
     * the first phone number with spaces removed, the first email and the first website. Each
     * lookup is keyed by the contact _id and takes only the first row. A missing phone gives an
     * empty field, and a missing email or website clears that field.
     */
    public void getContacts(Uri contactData) {
        Uri uriContact = contactData;
        String contactNumber = null;
        String email = null;
        String webAddress = null;
        String contactID = null;
        long contactIdNumber = 0;
        // Only the id, display name and phone flag come from the picked contact; phone, email and
        // website each need a separate query below.
        String[] contactData1 = new String[]{"_id", ContactsContract.Contacts.DISPLAY_NAME, ContactsContract.Contacts.HAS_PHONE_NUMBER};
        Cursor cur = activity.getContentResolver().query(uriContact, contactData1, null, null, null);

        if (cur.moveToNext()) {
            contactIdNumber = cur.getLong(cur.getColumnIndex("_id"));
            contactID = cur.getString(cur.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
            // HAS_PHONE_NUMBER comes back as text: 1 becomes true and anything else false, and
            // only true leads to a query on the phone table.
            boolean hasPhone = Boolean.parseBoolean(cur.getString(cur.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER)).equalsIgnoreCase("1") ? "true" : "false");
            if (hasPhone) {
                String[] col = {ContactsContract.CommonDataKinds.Phone.NUMBER};
                Cursor phoneCursor = activity.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, col, CommonUtils2.concatLong("contact_id = ", contactIdNumber), null, null);
                if (phoneCursor != null && phoneCursor.getCount() > 0) {
                    phoneCursor.moveToFirst();
                    contactNumber = phoneCursor.getString(phoneCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                }
                if (phoneCursor != null) {
                    phoneCursor.close();
                }
            }
            // Email is queried whether or not the contact has a phone, and only the first row is
            // used.
            String[] col = {ContactsContract.CommonDataKinds.Email.DATA};
            Cursor emailCursor = activity.getContentResolver().query(ContactsContract.CommonDataKinds.Email.CONTENT_URI, col, CommonUtils2.concatLong("contact_id = ", contactIdNumber), null, null);
            if (emailCursor != null && emailCursor.getCount() > 0) {
                emailCursor.moveToFirst();
                email = emailCursor.getString(emailCursor.getColumnIndex(ContactsContract.CommonDataKinds.Email.DATA));
            }
            if (emailCursor != null) {
                emailCursor.close();
            }
            // Websites are stored in the generic data table, so the query filters by contact id
            // and the Website MIME type, both passed as selection arguments.
            String WhereWebA = ContactsContract.Data.CONTACT_ID + " = ? AND " + ContactsContract.Data.MIMETYPE + " = ?";
            String[] WebWhereParamsA = new String[]{String.valueOf(contactIdNumber), ContactsContract.CommonDataKinds.Website.CONTENT_ITEM_TYPE};
            Cursor WebCurA = activity.getContentResolver().query(ContactsContract.Data.CONTENT_URI, null, WhereWebA, WebWhereParamsA, null);
            if (WebCurA != null && WebCurA.getCount() > 0) {
                WebCurA.moveToFirst();
                webAddress = WebCurA.getString(WebCurA.getColumnIndex(ContactsContract.CommonDataKinds.Website.DATA));
            }
            if (WebCurA != null) {
                WebCurA.close();
            }

            try {
                txtConFirstName.setText(contactID);
                // Spaces are stripped from the phone, so 555 123 4567 becomes 5551234567; a null
                // number gives an empty field.
                txtConPhone.setText(contactNumber != null ? contactNumber.replace(" ", "") : "");
                txtConEmail.setText(email);
                txtConWebAddress.setText(webAddress);
                if (contactNumber != null) {
                    contactNumber.replace(" ", "");
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        cur.close();
    }

    /**
     * Classifies a Wi-Fi scan result by searching its capabilities string for EAP, then PSK, then
     * WEP, since the array is walked from the end. It returns the first match, or OPEN when none
     * matches. Example: [WPA2-PSK-CCMP][ESS] gives PSK, and a string containing both EAP and PSK
     * gives EAP.
     */
    public String getScanResultSecurity(ScanResult result) {
        String capabilities = result.capabilities;
        final String[] securityModes = { "WEP", "PSK", "EAP" };
        for (int i = securityModes.length - 1; i >= 0; i--) {
            if (capabilities.contains(securityModes[i])) {
                return securityModes[i];
            }
        }

        return "OPEN";
    }

    /**
     * Records the type and title of this code for setScanData, then encodes with the screen's
     * createFormat. The last argument is 1 for URL-like payloads, which qrGenerator copies into
     * qrData.
     */
    public final void generateQr(String value, String key, String value1 , String title, int keyworor){
        CreateType = value1 ;
        CreateTitle = title;
        qrGenerator(value, key, createFormat , keyworor);
    }

    /**
     * Only request code 1 (contact pick) with RESULT_OK and a data URI is handled. selectedPos,
     * set before the pick, decides which fields receive the contact's data.
     */
    @Override
    public void onActivityResult(final int requestCode,
                                    final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
                if (resultCode == Activity.RESULT_OK) {
                    data.toString();
                    if(data.getData() != null) {
                        final Uri contactData = data.getData();
                        switch (selectedPos) {
                            case 1:
                            case 2:
                                String contactId = null;
                                Cursor cursor = null;
                                Cursor phCursor = null;
                                String phone = "";
                                if (ActivityUtils.isActivityUsable(activity)) {
                                    final String[] cols = {"_id"};
                                    cursor = activity.getContentResolver()
                                            .query(contactData, cols, null, null, null);
                                    if (cursor != null && cursor.moveToFirst()) {
                                        contactId = cursor.getString(cursor.getColumnIndex("_id"));
                                    }
                                    if (cursor != null) {
                                        cursor.close();
                                    }
                                    // Reads only mobile-type numbers and only the first one, so a
                                    // contact with only home or work numbers yields an empty
                                    // string.
                                    phCursor = activity.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER}, "contact_id = ? AND " + ContactsContract.CommonDataKinds.Phone.TYPE + " = " + ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE, new String[]{contactId}, null);
                                    if (phCursor != null && phCursor.moveToFirst()) {
                                        phone = phCursor.getString(phCursor
                                                .getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                                    }
                                    if (phCursor != null) {
                                        phCursor.close();
                                    }
                                    if (txtSMSNumber != null) {
                                        txtSMSNumber.setText(phone.trim());
                                    }
                                    if (txtNumber != null) {
                                        txtNumber.setText(phone.trim());
                                    }
                                } else {
                                    break;
                                }
                                break;

                            case 3:

                                String id = null;
                                Cursor cur = null;
                                Cursor eCur = null;
                                String eMail = "";
                                String type = "";
                                if (ActivityUtils.isActivityUsable(activity)) {
                                    String[] projection = {"_id"};
                                    cur = activity.getContentResolver().query(contactData, projection, null,null, null);
                                    if (cur != null && cur.moveToFirst()) {
                                        id = cur.getString(cur.getColumnIndex("_id"));
                                    }
                                    if (cur != null) {
                                        cur.close();
                                    }
                                    // The loop breaks after its first row, so only the first email
                                    // of the contact reaches txtEmailId.
                                    eCur = activity.getContentResolver().query(ContactsContract.CommonDataKinds.Email.CONTENT_URI, null,"contact_id = ?", new String[]{id}, null);
                                    if (eCur != null){
                                        while (eCur.moveToNext()) {
                                            eMail = eCur.getString(eCur.getColumnIndex(ContactsContract.CommonDataKinds.Email.DATA));
                                            type = eCur.getString(eCur.getColumnIndex(ContactsContract.CommonDataKinds.Email.TYPE));
                                            break;
                                        }
                                        eCur.close();
                                    }
                                    if (txtEmailId != null) {
                                        txtEmailId.setText(eMail.trim());
                                    }
                                } else {
                                    break;
                                }
                                break;

                                case 4:
                                // A whole-contact pick goes to getContacts, which fills every
                                // contact field at once.
                                getContacts(contactData);
                                break;
                            default:
                                break;
                        }
                    }
                }
                break;
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The activity field is taken from baseActivity after super.onAttach, and later activity
        // checks and calls use this copy.
        activity = baseActivity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hideToolbar();
        // Replaces the default appNAME with the localized app name that goes into ad error
        // reports.
        appNAME = getString(R.string.app_name);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // create_type picks the input layout and payload format. create_format picks the
            // barcode symbology and has to equal a BarcodeType name to reach the format-specific
            // branches.
            createType = bundle.getString("create_type");
            createFormat = bundle.getString("create_format");
        }
        if(ActivityUtils.isActivityUsable(activity)) {
            // Both branches refresh the options menu in the same way.
            if (createType.equals("Contact")) {
                activity.invalidateOptionsMenu();
            } else {
                activity.invalidateOptionsMenu();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binds every input layout and field up front; onViewCreated later makes the layout for
        // createType visible.
        View v = inflater.inflate(R.layout.fragment_create_qrcode, container, false);
        btnShare = (Button) v.findViewById(R.id.btnShare);
        btnSave = (Button) v.findViewById(R.id.btnSave);
        btnGenerate = (Button) v.findViewById(R.id.btnGenerate);
        layEMAIL = (LinearLayout) v.findViewById(R.id.layEMAIL);
        txtEmailBody = (EditText) v.findViewById(R.id.txtEmailBody);
        txtEmailSub = (EditText) v.findViewById(R.id.txtEmailSub);
        txtEmailId = (EditText) v.findViewById(R.id.txtEmailId);
        layWifi = (LinearLayout) v.findViewById(R.id.layWifi);
        txtWifiSSID = (EditText) v.findViewById(R.id.txtWifiSSID);
        txtWifiPassword = (EditText) v.findViewById(R.id.txtWifiPassword);
        txtWifiNetworkType = (EditText) v.findViewById(R.id.txtWifiNetworkType);
        laySMS = (LinearLayout) v.findViewById(R.id.laySMS);
        txtSMSBody = (EditText) v.findViewById(R.id.txtSMSBody);
        txtSMSNumber = (EditText) v.findViewById(R.id.txtSMSNumber);
        layPhone = (LinearLayout) v.findViewById(R.id.layPhone);
        txtNumber = (EditText) v.findViewById(R.id.txtNumber);
        layText = (LinearLayout) v.findViewById(R.id.layText);
        txtText = (EditText) v.findViewById(R.id.txtText);
        layUrl = (LinearLayout) v.findViewById(R.id.layUrl);
        txtUrl = (EditText) v.findViewById(R.id.txtUrl);
        btnAddPhone = (ImageView) v.findViewById(R.id.btnAddPhone);
        btnAddSmsPhone = (ImageView) v.findViewById(R.id.btnAddSmsPhone);
        btnAddEmail = (ImageView) v.findViewById(R.id.btnAddEmail);
        txtKeyword = (TextView) v.findViewById(R.id.textViewKeyword);
        qrCode = (ImageView) v.findViewById(R.id.qrCode);
        toolBarTitle = (TextView) v.findViewById(R.id.toolBarTitle);
        btnMoreApp = (ImageView) v.findViewById(R.id.btnMoreApp);
        btnBack = (ImageView) v.findViewById(R.id.btnBack);
        txtNotice = (TextView) v.findViewById(R.id.txtNotice);
        layContact = (LinearLayout) v.findViewById(R.id.layContact);
        txtConFirstName = (EditText) v.findViewById(R.id.txtConFirstName);
        txtConLastName = (EditText) v.findViewById(R.id.txtConLastName);
        txtConPhone = (EditText) v.findViewById(R.id.txtConPhone);
        txtConEmail = (EditText) v.findViewById(R.id.txtConEmail);
        txtConWebAddress = (EditText) v.findViewById(R.id.txtConWebAddress);
        laySaveShare = (LinearLayout) v.findViewById(R.id.laySaveShare);
        networkTypeSpinner = (Spinner) v.findViewById(R.id.networkTypeSpinner);
        txtLabelWifiPassword = (TextView) v.findViewById(R.id.txtLabelWifiPassword);
        frameLayout = (FrameLayout) v.findViewById(R.id.bannerAdView);

        // Fills the network type spinner from network_type_array; each selection flows through
        // onItemSelected into txtWifiNetworkType.
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(activity,
                R.array.network_type_array, android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        networkTypeSpinner.setAdapter(adapter);
        networkTypeSpinner.setOnItemSelectedListener(this);

        // Hides the keyboard when the spinner is touched. Returning false lets the spinner still
        // handle the touch and open its list.
        networkTypeSpinner.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                ((BaseFragmentActivity)activity).hideKeyboard();
                return false;
            }
        });
        return v;
    }

    /**
     * Copies the chosen label into txtWifiNetworkType, which the Wifi branch of onClick reads, and
     * clears the spinner's own selected view so the label appears only in the field. Position 2
     * hides the password label and field, while onClick tests for the text No Encryption instead.
     * The two therefore agree only while that label is the third array entry.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        if(view != null) {((TextView) view).setText(null);}
        txtWifiNetworkType.setFocusable(false);
        txtWifiNetworkType.setText(parent.getItemAtPosition(position).toString());
        String type = String.valueOf(parent.getItemAtPosition(position));
        if(position == 2) {
            txtLabelWifiPassword.setVisibility(View.GONE);
            txtWifiPassword.setVisibility(View.GONE);
        } else {
            txtLabelWifiPassword.setVisibility(View.VISIBLE);
            txtWifiPassword.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    @Override
    public void onResume() {
        super.onResume();
        hideToolbar();
        // Ad-free users never see the more-apps icon or the banner. Otherwise the icon follows the
        // remote-config flag on every resume, picking up a flag change made since onViewCreated.
        if(AppPrefs.getInstance().isAdFree()){
            if(btnMoreApp != null) {
                btnMoreApp.setVisibility(View.GONE);
            }
            if(frameLayout != null) {
                frameLayout.setVisibility(View.GONE);
            }
        } else {
            if(btnMoreApp != null) {
                if(RemoteConfigManager.getInstance().isIhaAdsEnabled()) {
                    btnMoreApp.setVisibility(View.VISIBLE);
                } else {
                    btnMoreApp.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // CODE_39 and CODE_128 inputs are capped at 80 characters and limited to ASCII, and
        // PDF_417 gets the ASCII filter with no length cap. setFilters replaces any filters
        // declared in the layout.
        if (createFormat.equals(BarcodeType.CODE_39.name())) {
            InputFilter filter = new InputFilter() {
                @Override
                public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                    // Blank insertions pass through. Otherwise the trimmed inserted text must lie
                    // entirely in 0x00 to 0x7F, or the whole insertion is replaced by nothing.
                    // Example: typing é is dropped, and pasting abcé drops all four characters.
                    if (source.toString().trim().isEmpty()) return source;
                    if (source.toString().trim().matches("[\\x00-\\x7F]+")) return source;
                    return "";
                }
            };
            InputFilter[] filters = new InputFilter[]{new InputFilter.LengthFilter(80), filter};
            txtText.setFilters(filters);
        }
        if (createFormat.equals(BarcodeType.CODE_128.name())) {
            InputFilter filter = new InputFilter() {
                @Override
                public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                    if (source.toString().trim().isEmpty()) return source;
                    if (source.toString().trim().matches("[\\x00-\\x7F]+")) return source;
                    return "";
                }
            };
            InputFilter[] filters = new InputFilter[]{new InputFilter.LengthFilter(80), filter};
            txtText.setFilters(filters);
        }
        if (createFormat.equals(BarcodeType.PDF_417.name())) {
            InputFilter filter = new InputFilter() {
                @Override
                public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                    if (source.toString().trim().isEmpty()) return source;
                    if (source.toString().trim().matches("[\\x00-\\x7F]+")) return source;
                    return "";
                }
            };
            InputFilter[] filters = new InputFilter[]{filter};
            txtText.setFilters(filters);
        }
        if (createType != null && !createType.isEmpty()){
            // Only QR_CODE supports the structured types. Any other format forces createType to
            // Text, shows the text field and a notice starting with the format name, and leaves
            // the toolbar title as laid out.
            if(!createType.equals("Text") && !createFormat.equals(BarcodeType.QR_CODE.name())){
                createType = "Text";
                layText.setVisibility(View.VISIBLE);
                String notice = createFormat + getString(R.string.notice);
                txtNotice.setText(notice);
                txtNotice.setVisibility(View.VISIBLE);
            } else {
                // Each case sets the toolbar title and the one input layout to show. Search types
                // show the keyword label with a keyword hint, while link types prefill txtUrl with
                // a starting link.
                switch (createType) {
                    case "WebAddress":
                        toolBarTitle.setText(getString(R.string.web_address));
                        layUrl.setVisibility(View.VISIBLE);
                        break;

                    case "GeoLocation":
                        toolBarTitle.setText("Geo Location");
                        break;

                    case "Aol":
                        toolBarTitle.setText(getString(R.string.aol));
                        layUrl.setVisibility(View.VISIBLE);
                        txtKeyword.setVisibility(View.VISIBLE);
                        txtUrl.setHint(getString(R.string.keyword));
                        break;

                    case "Ask":
                        toolBarTitle.setText(getString(R.string.ask));
                        layUrl.setVisibility(View.VISIBLE);
                        txtKeyword.setVisibility(View.VISIBLE);
                        txtUrl.setHint(getString(R.string.keyword));
                        break;

                    case "Bing":
                        toolBarTitle.setText(getString(R.string.bing));
                        layUrl.setVisibility(View.VISIBLE);
                        txtKeyword.setVisibility(View.VISIBLE);
                        txtUrl.setHint(getString(R.string.keyword));
                        break;

                    case "Baidu":
                        toolBarTitle.setText(getString(R.string.baidu));
                        layUrl.setVisibility(View.VISIBLE);
                        txtKeyword.setVisibility(View.VISIBLE);
                        txtUrl.setHint(getString(R.string.keyword));
                        break;

                    case "Yahoo":
                        toolBarTitle.setText(getString(R.string.yahoo));
                        txtKeyword.setVisibility(View.VISIBLE);
                        layUrl.setVisibility(View.VISIBLE);
                        txtUrl.setHint(getString(R.string.keyword));
                        break;

                    case "Evernote":
                        toolBarTitle.setText(getString(R.string.evernote));
                        layUrl.setVisibility(View.VISIBLE);
                        txtUrl.setText(getString(R.string.link_evernote));
                        txtKeyword.setVisibility(View.VISIBLE);
                        break;

                    case "GooglePlus":
                        toolBarTitle.setText(getString(R.string.google_plus));
                        layUrl.setVisibility(View.VISIBLE);
                        txtUrl.setText(getString(R.string.link_googleplus));
                        txtKeyword.setVisibility(View.VISIBLE);
                        break;

                    case "Facebook":
                        toolBarTitle.setText(getString(R.string.facebook));
                        layUrl.setVisibility(View.VISIBLE);
                        txtUrl.setText(getString(R.string.link_facebook));
                        txtKeyword.setVisibility(View.VISIBLE);
                        break;

                    case "LinkedIn":
                        toolBarTitle.setText(getString(R.string.linkedin));
                        layUrl.setVisibility(View.VISIBLE);
                        txtUrl.setText(getString(R.string.link_linkedin));
                        txtKeyword.setVisibility(View.VISIBLE);
                        break;

                    case "GoogleDrive":
                        toolBarTitle.setText(getString(R.string.google_drive));
                        layUrl.setVisibility(View.VISIBLE);
                        txtUrl.setText(getString(R.string.link_googledrive));
                        txtKeyword.setVisibility(View.VISIBLE);
                        break;

                    case "Twitter":
                        toolBarTitle.setText(getString(R.string.twitter));
                        layUrl.setVisibility(View.VISIBLE);
                        txtUrl.setText(getString(R.string.link_twitter));
                        txtKeyword.setVisibility(View.VISIBLE);
                        break;

                    case "Instagram":
                        toolBarTitle.setText(getString(R.string.instagram));
                        layUrl.setVisibility(View.VISIBLE);
                        txtUrl.setText(getString(R.string.link_instagram));
                        txtKeyword.setVisibility(View.VISIBLE);
                        break;

                    case "Flickr":
                        toolBarTitle.setText(getString(R.string.flickr));
                        layUrl.setVisibility(View.VISIBLE);
                        txtUrl.setText(getString(R.string.link_flickr));
                        txtKeyword.setVisibility(View.VISIBLE);
                        break;

                    case "DuckDuckGo":
                        toolBarTitle.setText(getString(R.string.duckduckgo));
                        layUrl.setVisibility(View.VISIBLE);
                        txtKeyword.setVisibility(View.VISIBLE);
                        txtUrl.setHint(getString(R.string.keyword));
                        break;

                    case "Icloud":
                        toolBarTitle.setText(getString(R.string.icloud));
                        layUrl.setVisibility(View.VISIBLE);
                        txtKeyword.setVisibility(View.VISIBLE);
                        txtUrl.setText(getString(R.string.link_icloud));
                        break;

                    case "DropBox":
                        toolBarTitle.setText(getString(R.string.drop_box));
                        layUrl.setVisibility(View.VISIBLE);
                        txtKeyword.setVisibility(View.VISIBLE);
                        txtUrl.setText(getString(R.string.link_dropbox));
                        break;

                    case "Box":
                        toolBarTitle.setText(getString(R.string.box));
                        layUrl.setVisibility(View.VISIBLE);
                        txtKeyword.setVisibility(View.VISIBLE);
                        txtUrl.setText(getString(R.string.link_box));
                        break;


                    case "Google":
                        toolBarTitle.setText(getString(R.string.google));
                        layUrl.setVisibility(View.VISIBLE);
                        txtKeyword.setVisibility(View.VISIBLE);
                        txtUrl.setHint(getString(R.string.keyword));
                        break;

                    case "OneDrive":
                        toolBarTitle.setText(getString(R.string.one_drive));
                        layUrl.setVisibility(View.VISIBLE);
                        txtKeyword.setVisibility(View.VISIBLE);
                        txtUrl.setText(getString(R.string.link_onedrive));
                        break;

                    case "MySpace":
                        toolBarTitle.setText(getString(R.string.myspace));
                        layUrl.setVisibility(View.VISIBLE);
                        txtKeyword.setVisibility(View.VISIBLE);
                        txtUrl.setText(getString(R.string.link_myspace));
                        break;

                    case "Youtube":
                        toolBarTitle.setText(getString(R.string.youtube));
                        layUrl.setVisibility(View.VISIBLE);
                        txtKeyword.setVisibility(View.VISIBLE);
                        txtUrl.setText(getString(R.string.link_youtube));
                        break;

                    case "Tumblr":
                        toolBarTitle.setText(getString(R.string.tumblr));
                        layUrl.setVisibility(View.VISIBLE);
                        txtKeyword.setVisibility(View.VISIBLE);
                        txtUrl.setText(getString(R.string.link_tumblr));
                        break;

                    case "Wifi":
                        toolBarTitle.setText("Wifi");
                        layWifi.setVisibility(View.VISIBLE);
                        break;

                    case "PhoneNumber":
                        toolBarTitle.setText(getString(R.string.phone_number));
                        layPhone.setVisibility(View.VISIBLE);
                        break;

                    case "Contact":
                        toolBarTitle.setText(getString(R.string.contact));
                        layContact.setVisibility(View.VISIBLE);
                        break;

                    case "MediaFire":
                        toolBarTitle.setText(getString(R.string.mediafire));
                        layUrl.setVisibility(View.VISIBLE);
                        txtKeyword.setVisibility(View.VISIBLE);
                        txtUrl.setText(getString(R.string.link_mediafire));
                        break;

                    case "Email":
                        toolBarTitle.setText(getString(R.string.email));
                        layEMAIL.setVisibility(View.VISIBLE);
                        break;

                    case "Sms":
                        toolBarTitle.setText(getString(R.string.sms));
                        laySMS.setVisibility(View.VISIBLE);
                        break;

                    case "Yandax":
                        toolBarTitle.setText(getString(R.string.yandax));
                        layUrl.setVisibility(View.VISIBLE);
                        txtKeyword.setVisibility(View.VISIBLE);
                        txtUrl.setHint(getString(R.string.keyword));
                        break;

                    // Any other type, Text included, uses the free-text field.
                    default:
                        toolBarTitle.setText(getString(R.string.text));
                        layText.setVisibility(View.VISIBLE);
                        break;
                }
            }
            // These listeners are attached only when a create_type arrived; Back and More Apps
            // below are wired regardless.
            btnGenerate.setOnClickListener(this);
            btnSave.setOnClickListener(this);
            btnShare.setOnClickListener(this);
            btnAddPhone.setOnClickListener(this);
            btnAddSmsPhone.setOnClickListener(this);
            btnAddEmail.setOnClickListener(this);
        }
        try {
            // Pulses the more-apps icon in 700 ms cycles without end until onDestroyView stops it.
            // Failures are caught, so the rest of setup still runs.
            pulseAnimation = YoYo.with(Techniques.Pulse).duration(700L).repeat(YoYo.INFINITE).playOn(btnMoreApp);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        btnMoreApp.setOnClickListener(this);
        btnBack.setOnClickListener(this);
        // Loading a banner needs ads to be enabled for this user, the remote banner flag on, a
        // usable activity, the container present and the fragment added.
        if(!AppPrefs.getInstance().isAdFree()){
            if (RemoteConfigManager.getInstance().isBannerAdsEnabled()
                    && ActivityUtils.isActivityUsable(baseActivity)
                    && frameLayout != null
                    && isAdded()) {
                AdManager.getInstance().loadAdaptiveBanner(frameLayout, baseActivity, false, BannerPosition.BOTH, new AdListener() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError adError) {
                        super.onAdFailedToLoad(adError);
                        // When the failure carries non-empty response info, builds a report from
                        // the response info, error code, app name, message (or Message Empty !!
                        // when it is blank), domain and cause. The report is recorded through
                        // CommonUtils2.recordCrash with the Crashlytics instance.
                        if (adError.getResponseInfo() != null && adError.getResponseInfo().toString() != null && CommonUtils2.responseInfoLength(adError) > 0) {
                            String getResponseInfo = adError.getResponseInfo().toString();
                            int code = adError.getCode();
                            StringBuilder builder = CommonUtils2.newBuilderThree("App Message : ",
                                    "Fail To load AdaptiveBanner from Facebook Audience Network && Admob Mediation.",
                                    "\nAdmob Message : ");
                            String errorCookie = ActivityUtils.buildErrorMessage("CreateQRCodeFragment", "loadAdaptiveBannerAd() ", "onAdFailedToLoad(loadAdError) ",
                                    getResponseInfo, code, appNAME,
                                    builder.append(CommonUtils2.adErrorCause(builder,
                                            CommonUtils2.adErrorDomain(builder, adError.getMessage().length() > 0 ? adError.getMessage() : "Message Empty !!",
                                                    "\nAdmob Domain Name : ", adError) > 0 ? adError.getDomain() : "Domain Name Empty !!",
                                            "\nAdmob Cause Details : ", adError) != null && CommonUtils2.causeLength(adError) > 0 ? adError.getCause().toString()
                                            : "Cause Details Null !!").toString());

                            if (FirebaseCrashlytics.getInstance() != null) {
                                CommonUtils2.recordCrash(errorCookie, FirebaseCrashlytics.getInstance());
                            }
                        }
                    }
                });
            }
            // The more-apps icon is also hidden here when the remote flag is off; onResume applies
            // the same rule again on every resume.
            if(!RemoteConfigManager.getInstance().isIhaAdsEnabled()) {
                btnMoreApp.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Picks the symbology from type and validates where that symbology needs it. It then builds a
     * QrCodeEncoder, with 700 as its last argument, and encodes it into generatedBitmap. The
     * output row and image are shown on success and hidden on any validation or encoding failure.
     */
    public void qrGenerator(String text, String key, String type, int keywor) {
        QrCodeEncoder qrCodeEncoder = null;
        int gotErrors = 1;
        // URL-like payloads (flag 1) are copied into qrData before any validation, so qrData is
        // set even when encoding then fails.
        if(keywor == 1){ qrData = text; }
        if (type.equals(BarcodeType.QR_CODE.name())) {
            // The contact type passes its fields in a Bundle under the ContactsContract insert
            // keys plus URL_KEY, with the name formed as first and last joined by one space. The
            // encoder's encodedText is then shown in txtText.
            if (key.equals("CONTACT_TYPE")) {
                String BARCODE_FORMAT = (BarcodeFormat.QR_CODE.toString()).trim();
                String name = txtConFirstName.getText().toString().trim() + " " + txtConLastName.getText().toString().trim();
                String phone = (CommonUtils2.trimmedEditText(txtConPhone));
                String email = (CommonUtils2.trimmedEditText(txtConEmail));
                String url = (CommonUtils2.trimmedEditText(txtConWebAddress));
                txtConFirstName.getText().toString().trim();
                txtConLastName.getText().toString().trim();
                txtConPhone.getText().toString().trim();
                txtConEmail.getText().toString().trim();
                txtConWebAddress.getText().toString().trim();

                Bundle bundle = new Bundle();
                bundle.putString(ContactsContract.Intents.Insert.NAME, name);
                bundle.putString(ContactsContract.Intents.Insert.PHONE, phone);
                bundle.putString(ContactsContract.Intents.Insert.EMAIL, email);
                bundle.putString("URL_KEY", url);
                qrCodeEncoder = new QrCodeEncoder(text, bundle, key, BARCODE_FORMAT, 700);
                txtText.setText(qrCodeEncoder.encodedText);
                laySaveShare.setVisibility(View.VISIBLE);
                qrCode.setVisibility(View.VISIBLE);
            } else {
                // Other QR payloads go in as text with an empty format string; the key (TEXT_TYPE,
                // PHONE_TYPE, SMS_TYPE or EMAIL_TYPE) tells QrCodeEncoder how to treat the text.
                qrCodeEncoder = new QrCodeEncoder(text, null, key, "", 700);
                laySaveShare.setVisibility(View.VISIBLE);
                qrCode.setVisibility(View.VISIBLE);
            }
        } else if (type.equals(BarcodeType.CODE_39.name())) {
            String BARCODE_FORMAT = (BarcodeFormat.CODE_39.toString()).trim();
            // CODE_39 encodes the upper-cased text, but validation reads txtText. The two agree
            // because non-QR formats are forced to the Text type, whose payload is the trimmed
            // txtText.
            String barcode = text.toUpperCase();
            String finalFormat = CommonUtils2.trimmedEditText(txtText);
            // Accepted input, after trimming and upper-casing, uses only digits, A to Z, space and
            // the characters - . / + * % $, with 1 to 80 characters. Example: abc-12 becomes
            // ABC-12 and passes, while a_b fails on the underscore.
            if (!txtText.getText().toString().trim().toUpperCase().matches("([-0-9A-Z./+*%$ ]*)") || finalFormat.length() < 1 || finalFormat.length() > 80) {
                txtText.getText().toString().trim().toUpperCase().trim();
                gotErrors = 0;
            }
            if (gotErrors != 0) {
                qrCodeEncoder = new QrCodeEncoder(barcode, null, key, BARCODE_FORMAT, 700);
                laySaveShare.setVisibility(View.VISIBLE);
                qrCode.setVisibility(View.VISIBLE);
            } else {
                laySaveShare.setVisibility(View.GONE);
                qrCode.setVisibility(View.GONE);
                showMessage(getString(R.string.err_enter_valid_data));
            }
        } else if (type.equals(BarcodeType.PDF_417.name())) {
            // PDF_417 encodes without a check here; its only limit is the ASCII filter on input.
            String BARCODE_FORMAT = (BarcodeFormat.PDF_417.toString()).trim();
            qrCodeEncoder = new QrCodeEncoder(text, null, key, BARCODE_FORMAT, 700);
            laySaveShare.setVisibility(View.VISIBLE);
            qrCode.setVisibility(View.VISIBLE);
        } else {
            // Any format not matched above, CODE_128 included, is encoded as CODE_128 after
            // checking that the trimmed text has 1 to 80 characters.
            String BARCODE_FORMAT = (BarcodeFormat.CODE_128.toString()).trim();
            String finalFormat = CommonUtils2.trimmedEditText(txtText);
            if (finalFormat.length() < 1 || finalFormat.length() > 80) {
                finalFormat.length();
                gotErrors = 0;
            }
            if (gotErrors != 0) {
                qrCodeEncoder = new QrCodeEncoder(text, null, key, BARCODE_FORMAT, 700);
                laySaveShare.setVisibility(View.VISIBLE);
                qrCode.setVisibility(View.VISIBLE);
            } else {
                showMessage(getString(R.string.err_enter_valid_data));
                laySaveShare.setVisibility(View.GONE);
                qrCode.setVisibility(View.GONE);
            }
        }
        // Encoding runs only when a branch above created an encoder. Failed validation leaves it
        // null, so this step is skipped.
        if (qrCodeEncoder != null) {
            try {
                // A WriterException from the encoder hides the output row and image and shows the
                // invalid-data message instead of crashing.
                generatedBitmap = qrCodeEncoder.encode();
                qrCode.setImageBitmap(generatedBitmap);
            } catch (WriterException ex) {
                ex.printStackTrace();
                String errorMsg = getString(R.string.err_data_too_big);
                showMessage(getString(R.string.err_enter_valid_data));
                laySaveShare.setVisibility(View.GONE);
                qrCode.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Collects every input field into a ScanData record, along with the image path, the URL, and
     * the type and title set by generateQr. Fields belonging to other types are read as they stand
     * and are often empty.
     */
    public void setScanData(String imgPath, String url) {
        ScanData scanData = new ScanData();

        scanData.setUrl(url.trim());
        scanData.setText(txtText.getText().toString());
        scanData.setPhone(txtNumber.getText().toString());
        scanData.setWifiSSID(txtWifiSSID.getText().toString());
        scanData.setWifiPassword(txtWifiPassword.getText().toString());
        String networkType = txtWifiNetworkType.getText().toString().trim();
        // Maps the Wi-Fi label as onClick does, turning WPA/WPA2 into WPA, but here any label
        // outside the three known ones becomes an empty string.
        switch (networkType) {
            case "No Encryption":
                networkType = "No Encryption";
                break;
            case "WEP":
                networkType = "WEP";
                break;
            case "WPA/WPA2":
                networkType = "WPA";
                break;
            default:
                networkType = "";
                break;
        }
        scanData.setWifiNetworkType(networkType);
        scanData.setSmsNumber(txtSMSNumber.getText().toString());
        scanData.setSmsBody(txtSMSBody.getText().toString());
        scanData.setEmailId(txtEmailId.getText().toString());
        scanData.setEmailSub(txtEmailSub.getText().toString());
        scanData.setEmailbody(txtEmailBody.getText().toString());
        scanData.setImagepath(imgPath);
        scanData.setScantype(CreateType);
        scanData.setScanTitle(CreateTitle);

        scanData.getUrl();
        scanData.getText();
        scanData.getPhone();
        scanData.getSmsNumber();
        scanData.getSmsBody();
        scanData.getEmailId();
        scanData.getEmailSub();
        scanData.getEmailbody();
        scanData.getScantype();
        scanData.getImagepath();
        scanData.getScanTitle();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the endless pulse when the view goes away. stop(true) also resets the animated
        // view, and clearing the field keeps a later call from stopping it twice.
        if (pulseAnimation != null) {
            pulseAnimation.stop(true);
            pulseAnimation = null;
        }
    }
}
