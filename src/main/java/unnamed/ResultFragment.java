/*
 * Shows one decoded scan, held in a ScanData read from the fragment arguments, and lets the user
 * act on it or share it. onCreate reads the ScanData, onCreateView binds the views, and
 * onViewCreated fills every field, loads the scanned image, picks the visible section through
 * updateTypeLayout, wires the buttons, starts a pulse animation and requests a banner ad. The scan
 * type string kept in TypeLayout is the shared state: updateTypeLayout and both switches in
 * onClick branch on it, so their lists of type strings must stay in step. onResume and
 * onDestroyView adjust ad-related visibility and stop the animation.
 */
package unnamed;

import com.bumptech.glide.request.RequestListener;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.target.Target;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.optimumbrewlab.businesscardmaker.R;

import java.io.File;
import java.io.FileWriter;
import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One onClick serves the action, share, back and more-apps buttons, telling them apart by view id
 * and then, for action and share, by the scan type.
 */
public class ResultFragment extends BaseProgressFragment implements Serializable, View.OnClickListener {
    /**
     * Handle to the endlessly repeating pulse on btnMoreApp, kept so onDestroyView can stop it
     * when the view goes away.
     */
    private YoYo.YoYoString pulseAnimation;
    /**
     * Per-type sections; updateTypeLayout sets the one matching the scan type to VISIBLE.
     */
    private LinearLayout LayUrl, LayText, LayPhone, LayWifi, LaySms, LayEmail;
    private TextView TxtUrl, TxtWifiSSID, TxtWifiPassword, TxtWifiNetworkType, TxtNumber, TxtSMSNumber, TxtEmailId, TxtType;
    /**
     * Editable fields: the vcard and default actions read TxtText as currently shown, so user
     * edits there change what is saved, copied or shared, while the SMS and email actions read
     * scanData instead.
     */
    private EditText TxtText, TxtSMSBody, TxtEmailSub, TxtEmailBody;
    private Button BtnText, BtnUrl, BtnAction, BtnShare, BtnNumber;
    private FrameLayout frameLayout;
    private ImageLoader imageLoader;
    private ImageView barcodeimage, btnMoreApp, btnBack;
    public ResultFragment() {
    }
    /**
     * Scan type copied from scanData in onViewCreated; the switches in onClick read it, so clicks
     * rely on onViewCreated having run first.
     */
    private String TypeLayout;
    /**
     * Filled from the "scan_info" argument in onCreate; onViewCreated and onClick read it without
     * a null check, so the fragment expects that argument to be present.
     */
    private ScanData scanData;
    private boolean is_view = false;
    /**
     * Set from the result of permission request code 123 in onRequestPermissionsResult.
     */
    private boolean isCallGranted = false;
    /**
     * Replaced by the app_name string in onCreate; passed as the app name when a banner ad failure
     * is logged.
     */
    private String appNAME = "CardMaker";

    /**
     * Maps a scan type to one visible section, the action button label and the type caption; the
     * caption is the R.string.type text followed by a fixed word, so "tel" gives that text plus
     * "PhoneNumber". Any type not listed, "text" included, falls to the default plain-text case.
     */
    public final void updateTypeLayout(String type) {

        switch (type) {
            case "tel":
                LayPhone.setVisibility(View.VISIBLE);

                BtnAction.setText(R.string.copy);
                TxtType.setText(getString(R.string.type) + "PhoneNumber");
                break;
            // Every one of these service names is handled as a web address; the same list appears
            // in both switches of onClick and must match it, or the action and share buttons will
            // treat the type as plain text.
            case "Icloud":
            case "Tumblr":
            case "Yandax":
            case "MySpace":
            case "DropBox":
            case "MediaFire":
            case "Aol":
            case "Ask":
            case "Box":
            case "Bing":
            case "http":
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
            case "Instagram":
            case "OneDrive":
            case "Flickr":
            case "Google":
                LayUrl.setVisibility(View.VISIBLE);


                BtnAction.setText(R.string.open_url);
                TxtType.setText(getString(R.string.type) + "WebAddress");
                break;
            case "vcard":
                LayText.setVisibility(View.VISIBLE);
                BtnAction.setText(R.string.add_contact);
                TxtType.setText(getString(R.string.type) + "Contact");
                break;
            case "SMSTO":
                LaySms.setVisibility(View.VISIBLE);
                BtnAction.setText(R.string.send_sms);
                TxtType.setText(getString(R.string.type) + "Sms");
                break;
            case "email":
                BtnAction.setText(R.string.send_email);
                LayEmail.setVisibility(View.VISIBLE);
                TxtType.setText(getString(R.string.type) + "Email");
                break;
            case "WIFI":
                // Unlike the other cases, this label is a literal string rather than a string
                // resource.
                BtnAction.setText("Connect Wifi");
                LayWifi.setVisibility(View.VISIBLE);
                TxtType.setText(getString(R.string.type) + "WIFI");
                break;


            // Fallback for any unlisted type: the text section with a copy action.
            default:
                LayText.setVisibility(View.VISIBLE);
                BtnAction.setText(R.string.copy_text);
                TxtType.setText(getString(R.string.type) + "Text");
        }
    }

    public final void shareImage(String text) {
        if (text != null) {
            try {
                Activity activity = getActivity();
                try {
                    if (ActivityUtils.isActivityValid(activity)) {
                        Intent intent = new Intent(Intent.ACTION_SEND);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra(Intent.EXTRA_STREAM, Uri.parse(text));
                        intent.setType("image/*");
                        activity.startActivity(intent);
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * True only when the view holds at least one non-whitespace character, so "  " or "" gives
     * false; used by the share branches to decide between sharing and showing an empty-field
     * message.
     */
    public final boolean isTextFilled(TextView text) {
        return !text.getText().toString().trim().isEmpty() && text.getText().toString().length() != 0;
    }

    @Override
    public void onClick(View view) {
        // Dispatch first on which button was pressed; only the action and share buttons look at
        // the scan type.
        int id = view.getId();
        if (id == R.id.btnAction) {
            // Action button: performs the type-specific action for the current scan.
            switch (TypeLayout) {
                case "Icloud":
                case "Tumblr":
                case "Yandax":
                case "MySpace":
                case "DropBox":
                case "MediaFire":
                case "Aol":
                case "Ask":
                case "Box":
                case "Bing":
                case "http":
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
                case "Instagram":
                case "OneDrive":
                case "Flickr":
                case "Google":
                    Activity activity = getActivity();
                    // Uses the URL as displayed and passes it through
                    // ActivityUtils.ensureHttpPrefix before parsing; catching Throwable keeps the
                    // fragment alive if no app can open the link.
                    String url = TxtUrl.getText().toString();
                    String prefixedUrl = ActivityUtils.ensureHttpPrefix(url);
                    Uri uri = Uri.parse(prefixedUrl);
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(uri);
                        activity.startActivity(intent);
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                    break;
                // Copies the phone number from scanData, not the text shown in TxtNumber, and
                // confirms with a short toast.
                case "tel":
                    if (ActivityUtils.isActivityValid(baseActivity) && isAdded()) {
                        ClipboardManager clipboard = (ClipboardManager) baseActivity.getSystemService(Context.CLIPBOARD_SERVICE);
                        ClipData clip = ClipData.newPlainText("label", scanData.getPhone());
                        clipboard.setPrimaryClip(clip);
                        Toast.makeText(baseActivity, "Copied", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case "WIFI":
                    // Reads SSID, password and security type from the displayed Wi-Fi fields
                    // rather than from scanData.
                    String ssid = TxtWifiSSID.getText().toString();
                    String password = TxtWifiPassword.getText().toString();
                    String type = TxtWifiNetworkType.getText().toString();
                    WifiConfiguration wifiConfig = new WifiConfiguration();
                    // WifiConfiguration expects plain-text SSIDs and keys wrapped in double
                    // quotes, so an SSID of MyNet is stored as "MyNet" with the quotes included.
                    wifiConfig.SSID = "\"" + ssid + "\"";
                    // The type must match "WPA", "WEP" or "No Encryption" exactly; any other value
                    // leaves the configuration with only the SSID set.
                    switch (type) {
                        case "WPA":
                            wifiConfig.preSharedKey = "\"" + password + "\"";
                            break;
                        case "WEP":
                            // WEP: the password goes into key slot 0, which is also made the
                            // transmit key, with key management NONE and the WEP40 group cipher.
                            wifiConfig.wepKeys[0] = "\"" + password + "\"";
                            wifiConfig.wepTxKeyIndex = 0;
                            wifiConfig.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
                            wifiConfig.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP40);
                            break;
                        case "No Encryption":
                            wifiConfig.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
                            break;
                        default:
                            break;
                    }

                    // Registers the network, then turns Wi-Fi on if it is off, before trying to
                    // switch to it.
                    WifiManager wifiManager = (WifiManager) getActivity().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                    wifiManager.addNetwork(wifiConfig);

                    if (!wifiManager.isWifiEnabled()) {
                        wifiManager.setWifiEnabled(true);
                    }

                    WifiInfo mWifiInfo = wifiManager.getConnectionInfo();
                    String devicessid = mWifiInfo.getSSID();

                    // Opens the system Wi-Fi settings screen before the switch is attempted below,
                    // so the user sees the network list while it happens.
                    Intent intentOpenSetting = new Intent(android.provider.Settings.ACTION_WIFI_SETTINGS);
                    startActivity(intentOpenSetting);
                    try {
                        // Switch to the saved network with the scanned SSID
                        wifiManager.saveConfiguration();
                        // Looks up the saved network whose quoted SSID matches the scanned one;
                        // the first match is enabled with disableOthers set to true between a
                        // disconnect and a reconnect, and the loop stops there.
                        List<WifiConfiguration> list = wifiManager.getConfiguredNetworks();
                        if (list != null && list.size() != 0) {
                            for (WifiConfiguration i : list) {
                                if (i.SSID != null && i.SSID.equals("\"" + ssid + "\"")) {
                                    wifiManager.disconnect();
                                    wifiManager.enableNetwork(i.networkId, true);
                                    wifiManager.reconnect();
                                    break;
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                // Opens the messaging app with the number and body taken from scanData; edits made
                // in the SMS fields on screen are not used here.
                case "SMSTO":
                    try {
                        Activity activity1 = getActivity();
                        String smsNumber = scanData.getSmsNumber();
                        String smsBody = scanData.getSmsBody();
                        try {
                            Intent smsIntent = new Intent(Intent.ACTION_VIEW);
                            smsIntent.setType("vnd.android-dir/mms-sms");
                            // Extras "address" and "sms_body" carry the recipient and the
                            // prefilled text; if no app accepts the intent, a long toast shows
                            // err_no_app_found.
                            smsIntent.putExtra("address", smsNumber);
                            smsIntent.putExtra("sms_body", smsBody);
                            activity1.startActivity(smsIntent);
                        } catch (Throwable e) {
                            Toast.makeText(activity1, R.string.err_no_app_found, Toast.LENGTH_LONG).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case "email":
                    try {
                        // Hands the email address, subject and body from scanData to
                        // ActivityUtils.sendEmail; any exception is printed.
                        ActivityUtils.sendEmail(getActivity(), scanData.getEmailId(), scanData.getEmailSub(), scanData.getEmailbody());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    break;
                // Writes the shown contact text to generated.vcf in the app's external files
                // directory, replacing the previous file, then asks ActivityUtils.openFile to open
                // it; if writing fails, the method returns without opening anything.
                case "vcard":
                    try {
                        if (ActivityUtils.isActivityValid(baseActivity) && isAdded()) {
                            File output = new File(baseActivity.getExternalFilesDir(null), "generated.vcf");
                            FileWriter fw = new FileWriter(output);
                            try {
                                fw.write(TxtText.getText().toString());
                                fw.close();
                            } catch (Throwable throwable) {
                                throwable.printStackTrace();
                                return;
                            } finally {
                                fw.close();
                            }
                            try {
                                ActivityUtils.openFile(baseActivity, output);
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                    break;
                // Plain text and every unlisted type: copies the current TxtText content to the
                // clipboard.
                default:
                    if (ActivityUtils.isActivityValid(baseActivity) && isAdded()) {
                        ClipboardManager clipboard2 = (ClipboardManager) baseActivity.getSystemService(Context.CLIPBOARD_SERVICE);
                        ClipData clip2 = ClipData.newPlainText("label", TxtText.getText());
                        clipboard2.setPrimaryClip(clip2);
                        Toast.makeText(baseActivity, "Copied", Toast.LENGTH_SHORT).show();
                    }
            }
        } else if (id == R.id.btnShare) {
            switch (TypeLayout) {
                case "Icloud":
                case "Tumblr":
                case "Yandax":
                case "MySpace":
                case "DropBox":
                case "MediaFire":
                case "Aol":
                case "Ask":
                case "Box":
                case "Bing":
                case "http":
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
                case "Instagram":
                case "OneDrive":
                case "Flickr":
                case "Google":

                    if (scanData.getImagepath() != null && scanData.getImagepath().length() != 0) {
                        shareImage(scanData.getImagepath());
                    } else {
                        // Shares the trimmed URL; an empty field shows the empty_url message
                        // anchored to the URL view.
                        if (isTextFilled(TxtUrl)) {
                            try {
                                ActivityUtils.shareText(getActivity(), TxtUrl.getText().toString().trim(), "Sharing Link", "Share link!");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else if (TxtUrl != null) {
                            ActivityUtils.showMessage(TxtUrl, getString(R.string.empty_url), 0);
                        }
                    }
                    break;
                case "tel":
                    if (scanData.getImagepath() != null && scanData.getImagepath().length() != 0) {
                        shareImage(scanData.getImagepath());
                    } else {
                        // Shares the trimmed number as displayed; an empty field shows the
                        // empty_number message instead.
                        if (isTextFilled(TxtNumber)) {
                            try {
                                ActivityUtils.shareText(getActivity(), TxtNumber.getText().toString().trim(), "Sharing Number", "Share Number!");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else if (TxtNumber != null) {
                            ActivityUtils.showMessage(TxtNumber, getString(R.string.empty_number), 0);
                        }
                    }
                    break;
                case "SMSTO":
                    if (scanData.getImagepath() != null && scanData.getImagepath().length() != 0) {
                        shareImage(scanData.getImagepath());
                    } else {
                        try {
                            // Builds the text from scanData, for example number 555 and body Hi
                            // give "Mo : 555\nMessage : Hi".
                            ActivityUtils.shareText(getActivity(), "Mo : " + scanData.getSmsNumber() + "\n" + "Message : " + scanData.getSmsBody(), "Sharing Number", "Share Number!");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    break;
                case "email":
                    if (scanData.getImagepath() != null && scanData.getImagepath().length() != 0) {
                        shareImage(scanData.getImagepath());
                    } else {
                        try {
                            // Three labelled lines: "Email : ", "Subject : " and "Message : ",
                            // each followed by the matching scanData value.
                            ActivityUtils.shareText(getActivity(), "Email : " + scanData.getEmailId() + "\n" + "Subject : " + scanData.getEmailSub() + "\n" + "Message : " + scanData.getEmailbody(), "Sharing Email", "Share Email!");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                // Writes the same generated.vcf file as the action button and passes it to
                // ActivityUtils.shareFile; a write failure returns before sharing.
                case "vcard":
                    try {

                        if (scanData.getImagepath() != null && scanData.getImagepath().length() != 0) {
                            shareImage(scanData.getImagepath());
                        } else {
                            if (ActivityUtils.isActivityValid(baseActivity) && isAdded()) {
                                File output2 = new File(baseActivity.getExternalFilesDir(null), "generated.vcf");
                                FileWriter fw2 = new FileWriter(output2);
                                try {
                                    fw2.write(TxtText.getText().toString());
                                    fw2.close();
                                } catch (Throwable throwable) {
                                    throwable.printStackTrace();
                                    return;
                                } finally {
                                    fw2.close();
                                }
                                try {
                                    ActivityUtils.shareFile(getActivity(), output2);
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                // Shares TxtText as shown; when it is empty, the empty_msg message is anchored to
                // TxtNumber.
                default:
                    if (scanData.getImagepath() != null && scanData.getImagepath().length() != 0) {
                        shareImage(scanData.getImagepath());
                    } else {
                        if (isTextFilled(TxtText)) {
                            try {
                                ActivityUtils.shareText(getActivity(), TxtText.getText().toString(), "Sharing Message", "Share Message!");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else if (TxtNumber != null) {
                            ActivityUtils.showMessage(TxtNumber, getString(R.string.empty_msg), 0);
                        }
                    }

            }

        } else if (id == R.id.btnBack) {

            // Back finishes the whole host activity rather than popping only this fragment, and
            // only while the activity is valid and the fragment is attached.
            if (ActivityUtils.isActivityValid(baseActivity) && isAdded()) {
                baseActivity.finish();
            }

        } else if (id == R.id.btnMoreApp) {
            // Opens the more-apps screen through the AdvertiseRepository singleton, under the same
            // activity and attachment guard.
            if (ActivityUtils.isActivityValid(baseActivity) && isAdded()) {
                AdvertiseRepository.getInstance().openMoreApps(baseActivity);
            }

        }
    }


    /**
     * Runs before the view exists, so scanData is ready for onViewCreated; the toolbar is hidden
     * here and again in onResume.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appNAME = getString(R.string.app_name);
        hideToolbar();
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Deserializes the scan passed under "scan_info"; without arguments scanData stays
            // null.
            scanData = (ScanData) bundle.getSerializable("scan_info");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_result, container, false);
        LayUrl = view.findViewById(R.id.layUrl);
        LayText = view.findViewById(R.id.layText);
        LayPhone = view.findViewById(R.id.layPhone);
        LayWifi = view.findViewById(R.id.layWifi);
        LaySms = view.findViewById(R.id.laySMS);
        LayEmail = view.findViewById(R.id.layEMAIL);

        TxtUrl = view.findViewById(R.id.txtUrl);
        TxtText = view.findViewById(R.id.txtText);
        TxtWifiSSID = view.findViewById(R.id.txtWifiSSID);
        TxtWifiPassword = view.findViewById(R.id.txtWifiPassword);
        TxtWifiNetworkType = view.findViewById(R.id.txtWifiNetworkType);
        TxtNumber = view.findViewById(R.id.txtNumber);
        TxtSMSNumber = view.findViewById(R.id.txtSMSNumber);
        TxtSMSBody = view.findViewById(R.id.txtSMSBody);
        TxtEmailId = view.findViewById(R.id.txtEmailId);
        TxtEmailSub = view.findViewById(R.id.txtEmailSub);
        TxtEmailBody = view.findViewById(R.id.txtEmailBody);
        TxtType = view.findViewById(R.id.txtType);

        BtnAction = view.findViewById(R.id.btnAction);
        BtnShare = view.findViewById(R.id.btnShare);

        btnMoreApp = view.findViewById(R.id.btnMoreApp);
        btnBack = view.findViewById(R.id.btnBack);

        barcodeimage = view.findViewById(R.id.qrCode);
        frameLayout = view.findViewById(R.id.bannerAdView);

        return view;
    }

    @Override
    public BaseProgressFragment createFragment(Bundle savedInstanceState) {
        return null;
    }

    /**
     * Request code 123 only. The map is seeded with CALL_PHONE as granted, so a result that does
     * not list CALL_PHONE also counts as granted; a listed denial overwrites the seed and clears
     * isCallGranted with a toast. Other codes go to the superclass.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == 123) {
            Map<String, Integer> perms = new HashMap<>();
            perms.put(Manifest.permission.CALL_PHONE, PackageManager.PERMISSION_GRANTED);
            for (int i = 0; i < permissions.length; i++)
                perms.put(permissions[i], grantResults[i]);
            if (perms.get(Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                isCallGranted = true;
            } else {
                Toast.makeText(getActivity(), "Some Permission is Denied", Toast.LENGTH_SHORT).show();
                isCallGranted = false;
            }
        } else super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Runs on every return to the screen: ad-free users lose the more-apps button and banner
     * frame; otherwise the more-apps button follows the remote IHA ads flag, and the banner frame
     * is left unchanged.
     */
    @Override
    public void onResume() {
        super.onResume();
        hideToolbar();

        if (AppPrefs.getInstance().isAdFree()){
            if (btnMoreApp!=null) btnMoreApp.setVisibility(View.GONE);
            if (frameLayout!=null) frameLayout.setVisibility(View.GONE);
        }else {
            if (btnMoreApp!=null){
                if (RemoteConfigManager.getInstance().isIhaAdsEnabled())
                    btnMoreApp.setVisibility(View.VISIBLE);
                else btnMoreApp.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Fills the UI from scanData, loads the image, chooses the layout, attaches listeners and sets
     * up the animation and ads, in that order.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Must be set before the link_open check and updateTypeLayout below, which both switch on
        // it.
        TypeLayout = scanData.getScantype();

        TxtUrl.setText(scanData.getUrl());
        TxtText.setText(scanData.getText());
        TxtNumber.setText(scanData.getPhone());
        TxtWifiSSID.setText(scanData.getWifiSSID());
        TxtWifiPassword.setText(scanData.getWifiPassword());
        TxtWifiNetworkType.setText(scanData.getWifiNetworkType());
        TxtSMSNumber.setText(scanData.getSmsNumber());
        TxtSMSBody.setText(scanData.getSmsBody());
        TxtEmailId.setText(scanData.getEmailId());
        TxtEmailSub.setText(scanData.getEmailSub());
        TxtEmailBody.setText(scanData.getEmailbody());

        // The Glide loader is only used when scanData carries a non-empty image path.
        imageLoader = new GlideImageLoader(baseActivity);
        if (scanData.getImagepath() != null && scanData.getImagepath().length() > 0) {
            String imagePath = scanData.getImagepath();
            if (imagePath != null) {
                ((GlideImageLoader) imageLoader).loadImage(barcodeimage, imagePath, new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        return false;
                    }
                });
            } else {
                barcodeimage.setImageResource(R.drawable.ic_notfound);
            }

        } else {
            // No image path: the barcode image view is hidden entirely.
            barcodeimage.setVisibility(View.GONE);
        }

        // With the link_open preference on, any type other than these six is treated as a link and
        // opened in the browser at once, including types updateTypeLayout would show as text.
        if (AppPrefs.getInstance().sharedPreferences.getBoolean("link_open", false)) {
            if (TypeLayout.equals("tel") || TypeLayout.equals("SMSTO") || TypeLayout.equals("vcard") ||
                    TypeLayout.equals("email") || TypeLayout.equals("WIFI") || TypeLayout.equals("text")) {
                updateTypeLayout(TypeLayout);
            } else {
                String currentURL = TxtUrl.getText().toString().trim();
                if (!currentURL.startsWith("http://") && !currentURL.startsWith("https://")) {
                    currentURL = "http://" + currentURL;
                }
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(currentURL));
                startActivity(browserIntent);
            }
        }
        // Runs whether or not a link was opened above, so the result screen is laid out for the
        // scan type in every case.
        updateTypeLayout(TypeLayout);

        // Listeners are attached only after the fields and TypeLayout are set, since onClick reads
        // both.
        BtnAction.setOnClickListener(this);
        BtnShare.setOnClickListener(this);
        btnBack.setOnClickListener(this);
        btnMoreApp.setOnClickListener(this);

        try {
            // Pulses btnMoreApp every 700 ms without end; failures to start it are printed, and
            // onDestroyView stops it.
            pulseAnimation = YoYo.with(Techniques.Pulse)
                    .duration(700)
                    .repeat(YoYo.INFINITE)
                    .playOn(btnMoreApp);
        } catch (Throwable e) {
            e.printStackTrace();
        }

        // The banner is requested only for users who are not ad-free, when the remote banner flag
        // is on, the activity is valid, the frame exists and the fragment is attached.
        if (!AppPrefs.getInstance().isAdFree()) {
            if (RemoteConfigManager.getInstance().isBannerAdsEnabled() && ActivityUtils.isActivityValid(baseActivity) && frameLayout != null && isAdded()) {
                AdManager2.getInstance().loadAdaptiveBanner(frameLayout, baseActivity, false, AdManager2.BannerPosition.BOTH, new AdListener() {
                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        super.onAdFailedToLoad(loadAdError);

                        // Failure details are logged only when the error carries response info
                        // with content, as measured by CommonUtils2.responseInfoLength.
                        if (loadAdError.getResponseInfo() != null && loadAdError.getResponseInfo().toString() != null && CommonUtils2.responseInfoLength(loadAdError) > 0) {
                            String fbMessage = loadAdError.getResponseInfo().toString();
                            int admobCode = loadAdError.getCode();
                            String appName = appNAME;
                            String message = "Fail To load AdaptiveBanner from Facebook Audience Network && Admob Mediation.";
                            // The builder begins with the labelled app message and ends with the
                            // "Admob Message : " label, ready for the values that follow.
                            StringBuilder builder = CommonUtils2.newBuilderThree("App Message : ",
                                    message,
                                    "\nAdmob Message : ");
                            // The helpers below append each part with its label to the builder
                            String admobMessage = loadAdError.getMessage().length() > 0 ? loadAdError.getMessage() : "Message Empty !!";
                            // Uses the ad error's domain when CommonUtils2.appendDomainLength
                            // reports a positive length, otherwise the "Domain Name Empty !!"
                            // placeholder.
                            String admobDomainName = CommonUtils2.appendDomainLength(builder, admobMessage, "\nAdmob Domain Name : ", loadAdError) > 0 ? loadAdError.getDomain() : "Domain Name Empty !!";
                            // The cause text is used only when the helper returns non-null and the
                            // cause length is positive; otherwise the "Cause Details Null !!"
                            // placeholder is used.
                            String admobCauseDetails = (CommonUtils2.adErrorCause(builder, admobDomainName, "\nAdmob Cause Details : ", loadAdError) != null && CommonUtils2.causeLength(loadAdError) > 0) ? loadAdError.getCause().toString() : "Cause Details Null !!";

                            // The chosen cause text is the last part appended, completing the
                            // combined message.
                            String combinedMessage = builder.append(admobCauseDetails).toString();

                            // Joins the class tag, the method labels, the response info, the error
                            // code, the app name and the combined message into one log string,
                            // which is then sent to Crashlytics.
                            String logAdErrorResult = ActivityUtils.logAdError("ResultFragment",
                                    "loadAdaptiveBannerAd() ",
                                    "onAdFailedToLoad(loadAdError) ",
                                    fbMessage, admobCode, appName, combinedMessage);

                            if (FirebaseCrashlytics.getInstance() != null)
                                CommonUtils2.recordCrash(logAdErrorResult, FirebaseCrashlytics.getInstance());
                        }
                    }
                });
            }

            // The same remote IHA ads rule as in onResume, applied once the view is first set up.
            if (!RemoteConfigManager.getInstance().isIhaAdsEnabled())
                btnMoreApp.setVisibility(View.GONE);
        }
    }

    /**
     * Stops the pulse and drops its handle, since the animation targets btnMoreApp, which belongs
     * to the view being destroyed.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (pulseAnimation != null) {
            pulseAnimation.stop(true);
            pulseAnimation = null;
        }
    }
}
