/*
 * Screen of tiles that each set a fixed type string such as "Wifi", "Email" or "Google" in
 * createType and then open a dialog offering four barcode formats. Picking a format starts
 * BaseFragmentActivity with the type and format in a nested bundle, so createType is the state
 * that onClick and the dialog's listeners share. Views are looked up in onCreateView and wired in
 * onViewCreated, which must run after it. For users who have not purchased, it also loads a banner
 * ad when remote config allows and reports load failures to Crashlytics. It also shows a pulsing
 * more-apps button, whose visibility onResume checks again on every resume.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.optimumbrewlab.businesscardmaker.R;
import com.ui.activity.BaseFragmentActivity;

public class CreateFragment extends BaseProgressFragment implements View.OnClickListener {
    /**
     * Handle on the endless pulse running on btnMoreApp, kept so onDestroyView can stop it; null
     * while no animation runs.
     */
    private YoYo.YoYoString pulseAnimation;

    /**
     * Copy of baseActivity taken in onAttach; onClick uses it to finish the screen or show more
     * apps, each time only after ActivityUtils.isActivityAlive passes.
     */
    private Activity activity;
    /**
     * Type string of the last tile tapped; the format dialog's listeners read it at click time, so
     * it carries the most recent tile choice, and cancelling the dialog leaves it set.
     */
    private String createType;
    /**
     * Fallback app name, replaced by the app_name string resource in onCreate; it only feeds the
     * ad failure report.
     */
    private String appNAME = "CardMaker";
    private LinearLayout btnBox, btnMediaFire, btnFlickr, btnMySpace, btnDropBox, btnGoogleDrive, btnOneDrive, btnIcloud, btnYoutube, btnTumblr, btnInstagram, btnLinkedIn, btnGooglePlus;
    private LinearLayout btnEvernote, btnTwitter, btnFacebook, btnDuckDuckGo, btnAol, btnAsk, btnYandax, btnYahoo, btnBaidu, btnBing, btnGoogle;
    private LinearLayout btnWifi, btnSms, btnContact, btnEmail, btnText, btnPhoneNumber, btnWebAddress, btnGeoLocation;
    private ImageView btnBack, btnMoreApp;
    private FrameLayout frameLayout;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Copied after super.onAttach so the base class has run its own attach step first.
        activity = baseActivity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read here, after onAttach, so a context is available for getString.
        appNAME = getString(R.string.app_name);
        // The toolbar is hidden both here and in onResume, so coming back to this screen hides it
        // again.
        hideToolbar();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_create, container, false);

        // Every id looked up here must exist in fragment_create; a null result would make the
        // setOnClickListener calls in onViewCreated throw NullPointerException.
        btnBox = rootView.findViewById(R.id.btnBox);
        btnMediaFire = rootView.findViewById(R.id.btnMediaFire);
        btnFlickr = rootView.findViewById(R.id.btnFlickr);
        btnMySpace = rootView.findViewById(R.id.btnMySpace);
        btnDropBox = rootView.findViewById(R.id.btnDropBox);
        btnGoogleDrive = rootView.findViewById(R.id.btnGoogleDrive);
        btnOneDrive = rootView.findViewById(R.id.btnOneDrive);
        btnIcloud = rootView.findViewById(R.id.btnIcloud);
        btnYoutube = rootView.findViewById(R.id.btnYoutube);
        btnTumblr = rootView.findViewById(R.id.btnTumblr);
        btnInstagram = rootView.findViewById(R.id.btnInstagram);
        btnLinkedIn = rootView.findViewById(R.id.btnLinkedIn);
        btnGooglePlus = rootView.findViewById(R.id.btnGooglePlus);
        btnEvernote = rootView.findViewById(R.id.btnEvernote);
        btnTwitter = rootView.findViewById(R.id.btnTwitter);
        btnFacebook = rootView.findViewById(R.id.btnFacebook);

        btnDuckDuckGo = rootView.findViewById(R.id.btnDuckDuckGo);
        btnAol = rootView.findViewById(R.id.btnAol);
        btnAsk = rootView.findViewById(R.id.btnAsk);
        btnYandax = rootView.findViewById(R.id.btnYandax);
        btnYahoo = rootView.findViewById(R.id.btnYahoo);
        btnBaidu = rootView.findViewById(R.id.btnBaidu);
        btnBing = rootView.findViewById(R.id.btnBing);
        btnGoogle = rootView.findViewById(R.id.btnGoogle);

        btnWifi = rootView.findViewById(R.id.btnWifi);
        btnSms = rootView.findViewById(R.id.btnSms);
        btnContact = rootView.findViewById(R.id.btnContact);
        btnEmail = rootView.findViewById(R.id.btnEmail);
        btnText = rootView.findViewById(R.id.btnText);
        btnPhoneNumber = rootView.findViewById(R.id.btnPhoneNumber);
        btnWebAddress = rootView.findViewById(R.id.btnWebAddress);

        btnBack = rootView.findViewById(R.id.btnBack);
        btnMoreApp = rootView.findViewById(R.id.btnMoreApp);
        // Container that receives the adaptive banner; ad loading checks it for null before use.
        frameLayout = rootView.findViewById(R.id.bannerAdView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // All tiles and both header buttons share this fragment as their listener, and onClick
        // tells them apart by view id.
        btnBox.setOnClickListener(this);
        btnMediaFire.setOnClickListener(this);
        btnFlickr.setOnClickListener(this);
        btnMySpace.setOnClickListener(this);
        btnDropBox.setOnClickListener(this);
        btnGoogleDrive.setOnClickListener(this);
        btnOneDrive.setOnClickListener(this);
        btnIcloud.setOnClickListener(this);
        btnYoutube.setOnClickListener(this);
        btnTumblr.setOnClickListener(this);
        btnInstagram.setOnClickListener(this);
        btnLinkedIn.setOnClickListener(this);
        btnGooglePlus.setOnClickListener(this);
        btnEvernote.setOnClickListener(this);
        btnTwitter.setOnClickListener(this);
        btnFacebook.setOnClickListener(this);

        btnDuckDuckGo.setOnClickListener(this);
        btnAol.setOnClickListener(this);
        btnAsk.setOnClickListener(this);
        btnYandax.setOnClickListener(this);
        btnYahoo.setOnClickListener(this);
        btnBaidu.setOnClickListener(this);
        btnBing.setOnClickListener(this);
        btnGoogle.setOnClickListener(this);

        btnWifi.setOnClickListener(this);
        btnSms.setOnClickListener(this);
        btnContact.setOnClickListener(this);
        btnEmail.setOnClickListener(this);
        btnText.setOnClickListener(this);
        btnPhoneNumber.setOnClickListener(this);
        btnWebAddress.setOnClickListener(this);

        btnMoreApp.setOnClickListener(this);
        btnBack.setOnClickListener(this);

        // Pulse of 700 ms repeated without end on the more-apps button; any Throwable from the
        // animation library is printed and swallowed so the rest of view setup still runs.
        try {
            pulseAnimation = YoYo.with(Techniques.Pulse)
                    .duration(700)
                    .repeat(Animation.INFINITE)
                    .playOn(btnMoreApp);
        } catch (Throwable e) {
            e.printStackTrace();
        }

        // Purchasers skip both the banner and the more-apps check below; hiding those views for
        // them is done in onResume.
        boolean isPro = AppPrefs.getInstance().isPurchased();
        if (!isPro) {
            // The banner loads only if the remote flag is on, the host activity is alive, the
            // container exists and the fragment is still added.
            if (RemoteConfigManager.getInstance().isBannerAdsEnabled() && ActivityUtils.isActivityAlive(baseActivity)
                    && frameLayout != null && isAdded()) {
                // Only onAdFailedToLoad is overridden; a successful load gets the default
                // AdListener behavior.
                AdManager2.getInstance().loadAdaptiveBanner(frameLayout, baseActivity, false, AdManager2.BannerPosition.BOTH, new AdListener() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        super.onAdFailedToLoad(loadAdError);
                        // A failure is reported only when its response info has non-empty text;
                        // otherwise nothing is recorded.
                        if (loadAdError.getResponseInfo() != null && loadAdError.getResponseInfo().toString() != null
                                && loadAdError.getResponseInfo().toString().length() > 0) {
                            String message;
                            String responseInfo = loadAdError.getResponseInfo().toString();
                            int errorCode = loadAdError.getCode();
                            String domainName;
                            String cause;
                            // An empty message, an empty domain and a null or empty cause are
                            // replaced with placeholder text, so each line of the report always
                            // has a value.
                            if (loadAdError.getMessage().length() > 0)
                                message = loadAdError.getMessage();
                            else message = "Message Empty !!";
                            if (loadAdError.getDomain().length() > 0) domainName = loadAdError.getDomain();
                            else domainName = "Domain Name Empty !!";
                            if (loadAdError.getCause() != null && loadAdError.getCause().toString().length() > 0)
                                cause = loadAdError.getCause().toString();
                            else cause = "Cause Details Null !!";
                            // Multi-line description joining a fixed app message with the Admob
                            // message, domain and cause chosen above.
                            String adType = "App Message : " + "Fail To load AdaptiveBanner from Facebook Audience Network"
                                    + " && Admob Mediation." + "\nAdmob Message : " + message
                                    + "\nAdmob Domain Name : " + domainName
                                    + "\nAdmob Cause Details : " + cause;
                            // Fixed labels that name the source of the report inside the failure
                            // log.
                            String className = "QrCodeCreateFragment";
                            String methodName = "loadAdaptiveBannerAd() ";
                            String failCallBackMethod = "onAdFailedToLoad(loadAdError) ";
                            // buildAdFailureLog joins the labels, response info, error code, app
                            // name and description into one report string.
                            String errorReport = ActivityUtils.buildAdFailureLog(className, methodName, failCallBackMethod,
                                    responseInfo, errorCode, appNAME, adType);
                            // The report is recorded as a non-fatal exception whose message is the
                            // report text.
                            if (FirebaseCrashlytics.getInstance() != null)
                                FirebaseCrashlytics.getInstance().recordException(new Throwable(errorReport));
                        }
                    }
                });
            }

            // With the remote flag off the more-apps button is hidden, though its pulse keeps
            // running on the hidden view until onDestroyView.
            if (!RemoteConfigManager.getInstance().isIhaAdsEnabled()) btnMoreApp.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        hideToolbar();

        // Read again on each resume, so a purchase made while this screen was in the background
        // hides the more-apps button and the banner container on return.
        boolean isPro = AppPrefs.getInstance().isPurchased();
        if (isPro) {
            // Null checks cover the case where the views have not been looked up yet.
            if (btnMoreApp != null) btnMoreApp.setVisibility(View.GONE);
            if (frameLayout != null) frameLayout.setVisibility(View.GONE);
        } else {
            // For non-purchasers only the more-apps button is toggled, following the remote flag;
            // the banner container keeps whatever visibility it already has.
            if (btnMoreApp != null) {
                boolean isIhaAdsEnabled = RemoteConfigManager.getInstance().isIhaAdsEnabled();
                if (isIhaAdsEnabled) btnMoreApp.setVisibility(View.VISIBLE);
                else btnMoreApp.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Each tile case stores its fixed type string and opens the format dialog; for example,
        // tapping btnWifi sets createType to "Wifi", and choosing Code 128 in the dialog then
        // starts the activity with create_type "Wifi" and create_format "CODE_128".
        switch (view.getId()) {

            case R.id.btnBack:
                if (ActivityUtils.isActivityAlive(activity)) activity.finish();
            case R.id.btnMoreApp:
                if (ActivityUtils.isActivityAlive(activity)) AdvertiseRepository.getInstance().showMoreApps(activity);
                break;

            case R.id.btnBox:
                createType = "Box";
                showFormatDialog();
                break;
            case R.id.btnMediaFire:
                createType = "MediaFire";
                showFormatDialog();
                break;
            case R.id.btnFlickr:
                createType = "Flickr";
                showFormatDialog();
                break;
            case R.id.btnMySpace:
                createType = "MySpace";
                showFormatDialog();
                break;
            case R.id.btnDropBox:
                createType = "DropBox";
                showFormatDialog();
                break;
            case R.id.btnGoogleDrive:
                createType = "GoogleDrive";
                showFormatDialog();
                break;
            case R.id.btnOneDrive:
                createType = "OneDrive";
                showFormatDialog();
                break;
            case R.id.btnIcloud:
                createType = "Icloud";
                showFormatDialog();
                break;
            case R.id.btnYoutube:
                createType = "Youtube";
                showFormatDialog();
                break;
            case R.id.btnTumblr:
                createType = "Tumblr";
                showFormatDialog();
                break;
            case R.id.btnInstagram:
                createType = "Instagram";
                showFormatDialog();
                break;
            case R.id.btnLinkedIn:
                createType = "LinkedIn";
                showFormatDialog();
                break;
            case R.id.btnGooglePlus:
                createType = "GooglePlus";
                showFormatDialog();
                break;
            case R.id.btnEvernote:
                createType = "Evernote";
                showFormatDialog();
                break;
            case R.id.btnTwitter:
                createType = "Twitter";
                showFormatDialog();
                break;
            case R.id.btnFacebook:
                createType = "Facebook";
                showFormatDialog();
                break;

            case R.id.btnDuckDuckGo:
                createType = "DuckDuckGo";
                showFormatDialog();
                break;
            case R.id.btnAol:
                createType = "Aol";
                showFormatDialog();
                break;
            case R.id.btnAsk:
                createType = "Ask";
                showFormatDialog();
                break;
            case R.id.btnYandax:
                createType = "Yandax";
                showFormatDialog();
                break;
            case R.id.btnYahoo:
                createType = "Yahoo";
                showFormatDialog();
                break;
            case R.id.btnBaidu:
                createType = "Baidu";
                showFormatDialog();
                break;
            case R.id.btnBing:
                createType = "Bing";
                showFormatDialog();
                break;
            case R.id.btnGoogle:
                createType = "Google";
                showFormatDialog();
                break;

            case R.id.btnWifi:
                createType = "Wifi";
                showFormatDialog();
                break;
            case R.id.btnSms:
                createType = "Sms";
                showFormatDialog();
                break;
            case R.id.btnContact:
                createType = "Contact";
                showFormatDialog();
                break;
            case R.id.btnEmail:
                createType = "Email";
                showFormatDialog();
                break;
            case R.id.btnText:
                createType = "Text";
                showFormatDialog();
                break;
            case R.id.btnPhoneNumber:
                createType = "PhoneNumber";
                showFormatDialog();
                break;
            case R.id.btnWebAddress:
                createType = "WebAddress";
                showFormatDialog();
                break;
        }
    }

    /**
     * Inflates dialog_select_format with no parent, which is why the InflateParams lint warning is
     * suppressed, and shows it in an AlertDialogWrapper using the Dialog_Theme style.
     */
    public final void showFormatDialog() {
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        @SuppressLint("InflateParams") View dialogView = inflater.inflate(R.layout.dialog_select_format, null);

        LinearLayout btnFormatQRCode = dialogView.findViewById(R.id.btnFormatQRCode);
        LinearLayout btnCode39 = dialogView.findViewById(R.id.btnCode39);
        LinearLayout btnPdf417 = dialogView.findViewById(R.id.btnPdf417);
        LinearLayout btnCode128 = dialogView.findViewById(R.id.btnCode128);
        ImageView cancelButton = dialogView.findViewById(R.id.btnCancel);

        AlertDialogWrapper.AlertDialogBuilder alertDialogBuilder = new AlertDialogWrapper.AlertDialogBuilder(getActivity(), R.style.Dialog_Theme);
        alertDialogBuilder.setView(dialogView);

        final AlertDialogWrapper alertDialog = alertDialogBuilder.create();
        alertDialog.show();
        // Touches outside no longer dismiss the dialog, so it closes only through a format button
        // or the cancel button.
        alertDialog.setCanceledOnTouchOutside(false);

        btnFormatQRCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // getActivity can return null if the fragment was detached while the dialog was
                // open; then nothing is started, but the dialog is still dismissed below.
                FragmentActivity parent = getActivity();
                if (parent != null && isAdded()) {
                    Intent intent = new Intent(parent, BaseFragmentActivity.class);
                    Bundle bundle = new Bundle();
                    // createType is read now rather than when the dialog was built, so it holds
                    // the tile tapped just before.
                    bundle.putString("create_type", createType);
                    // The format travels as the enum constant's name, here "QR_CODE".
                    bundle.putString("create_format", ApiConfig.BarcodeType.QR_CODE.name());
                    // Type and format travel inside a nested Bundle stored under the key "bundle",
                    // not as top-level extras.
                    intent.putExtra("bundle", bundle);
                    // All four format buttons put the same integer 19 under this key; only the
                    // format string differs between them.
                    intent.putExtra("EXTRA_FRAGMENT_SIGNUP", 19);
                    startActivity(intent);
                }
                // Dismissal happens whether or not the activity was started.
                alertDialog.dismiss();
            }
        });

        // Same launch as the QR button, with format CODE_39.
        btnCode39.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FragmentActivity parent = getActivity();
                if (parent != null && isAdded()) {
                    Intent intent = new Intent(parent, BaseFragmentActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("create_type", createType);
                    bundle.putString("create_format", ApiConfig.BarcodeType.CODE_39.name());
                    intent.putExtra("bundle", bundle);
                    intent.putExtra("EXTRA_FRAGMENT_SIGNUP", 19);
                    startActivity(intent);
                }
                alertDialog.dismiss();
            }
        });
        // Same launch as the QR button, with format PDF_417.
        btnPdf417.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FragmentActivity parent = getActivity();
                if (parent != null && isAdded()) {
                    Intent intent = new Intent(parent, BaseFragmentActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("create_type", createType);
                    bundle.putString("create_format", ApiConfig.BarcodeType.PDF_417.name());
                    intent.putExtra("bundle", bundle);
                    intent.putExtra("EXTRA_FRAGMENT_SIGNUP", 19);
                    startActivity(intent);
                }
                alertDialog.dismiss();
            }
        });
        // Same launch as the QR button, with format CODE_128.
        btnCode128.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FragmentActivity parent = getActivity();
                if (parent != null && isAdded()) {
                    Intent intent = new Intent(parent, BaseFragmentActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("create_type", createType);
                    bundle.putString("create_format", ApiConfig.BarcodeType.CODE_128.name());
                    intent.putExtra("bundle", bundle);
                    intent.putExtra("EXTRA_FRAGMENT_SIGNUP", 19);
                    startActivity(intent);
                }
                alertDialog.dismiss();
            }
        });

        // Cancel only closes the dialog; createType keeps the last tile's value.
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });
    }

    /**
     * Stops the endless pulse when the view goes away and drops the handle; onViewCreated starts a
     * fresh one if the view is rebuilt.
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
