/*
 * Shows a fixed keyboard help page inside a WebView, with an error panel that retries the load
 * when tapped. onCreateView inflates the layout and keeps the WebView, the error panel and the
 * fontDownloader callbacks from FontConfigManager. onViewCreated then sets up the WebView, shows
 * progress, installs the retry listener and the WebViewClient, and starts the first load. The
 * isShowErrorWiew flag is shared by the retry listener and the client callbacks, and decides
 * whether the error panel stays up after a load ends. onDestroyView destroys the WebView and drops
 * both view references, so onPause and onResume rely on running while the view exists.
 */
package com.talrono.obfontpicker.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.optimumbrewlab.businesscardmaker.R;

import unnamed.BaseFontFragment;
import unnamed.CommonUtils2;
import unnamed.FontConfigManager;
import unnamed.FontPickerCallbacks;
import unnamed.Logger2;
import unnamed.SessionHandler;

/**
 * Fragment of how to use the g_board keyboard
 */
public class ObFontHowToUseGboardFragment extends BaseFontFragment {
    /**
     * Not final because onDestroy and onDetach set it to null; log calls made after that receive a
     * null tag.
     */
    private String TAG = "ObFontHowToUseGboardFragment";
    private WebView webView;
    private RelativeLayout errorView;
    /**
     * True from a load error until the next retry tap; while it is set, onPageFinished leaves the
     * error panel visible.
     */
    private boolean isShowErrorWiew = false;
    private boolean isPurchase = false;
    /**
     * Taken from FontConfigManager in onCreateView and may be null; onReceivedError casts it to
     * SessionHandler to report errors.
     */
    private FontPickerCallbacks obFontCallbacks;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onResume sets the same title again, so the title is restored each time the fragment
        // returns to the front.
        setToolbarTitle(getString(R.string.ob_font_gboard_keybord));
        // Copied from FontConfigManager's isCacheEnabled once each time the fragment is created.
        isPurchase = FontConfigManager.getInstance().isCacheEnabled;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.ob_font_how_to_use_keyboard_fragment, container, false);

        webView = view.findViewById(R.id.webview);
        errorView = view.findViewById(R.id.errorView);

        TextView textView = view.findViewById(R.id.labelError);
        textView.setText(getString(R.string.ob_font_err_process_webView));
        // Read again on every view creation, so a rebuilt view picks up the current
        // fontDownloader.
        obFontCallbacks = FontConfigManager.getInstance().fontDownloader;
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger2.logDebug(TAG, "onDestroy: ");
        if (TAG != null) TAG = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Logger2.logDebug(TAG, "onDestroyView: ");
        if (errorView != null) {
            errorView.removeAllViews();
            errorView = null;
        }
        if (webView != null) {
            webView.removeAllViews();
            // destroy() releases the WebView's resources, and the field is then nulled so the
            // fragment keeps no destroyed view.
            webView.destroy();
            webView = null;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        Logger2.logDebug(TAG, "onDetach: ");
        if (TAG != null) TAG = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        // No null check here: this relies on onPause running before onDestroyView, while webView
        // is still set.
        webView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        setToolbarTitle(getString(R.string.ob_font_gboard_keybord));
        webView.onResume();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Enable JavaScript (if needed)
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        // Paired with hideProgressBar in onPageFinished, which ends the progress state once a load
        // completes.
        showProgressBarWithoutHide();

        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing the flag before reloading lets a successful onPageFinished hide the
                // error panel again.
                isShowErrorWiew = false;
                showProgressBarWithoutHide();
                webView.loadUrl("https://support.google.com/gboard/answer/7068494?co=GENIE.Platform%3DAndroid&hl=en"); // Load the desired URL
            }
        });

        // Handle page load completion and errors
        try {
            // The client is installed before the first loadUrl, so that load's finish and error
            // events reach these handlers.
            webView.setWebViewClient(new WebViewClient() {

                // Example: a failed load sets the flag in onReceivedError; if onPageFinished
                // follows, the panel stays visible and only the progress is hidden. After a retry
                // tap clears the flag, a good load hides the panel.
                @Override
                public void onPageFinished(WebView view, String url) {
                    // Hide the progress bar when the page is finished loading
                    CommonUtils2.logErrorConcat("Finished loading URL: ", url, TAG);
                    // This method will be executed after the page has finished loading
                    if (!isShowErrorWiew) if (errorView != null) errorView.setVisibility(View.GONE);
                    hideProgressBar();
                }

                @Override
                public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                    // Handle loading errors here

                    Logger2.logDebug(TAG, "Error: " + errorCode);
                    CommonUtils2.logDebugConcat("Description: ", description, TAG);
                    CommonUtils2.logDebugConcat("FailingUrl: ", failingUrl, TAG);
                    // Set before the panel is shown, so a following onPageFinished leaves the
                    // panel visible.
                    isShowErrorWiew = true;
                    errorView.setVisibility(View.VISIBLE);

                    // An error whose description contains ERR_INTERNET_DISCONNECTED only shows the
                    // panel; any other error is also passed on with its code, description and URL.
                    if (!description.contains("ERR_INTERNET_DISCONNECTED")) {
                        Logger2.logInfo(TAG, "onReceivedError: IF ");
                        if (obFontCallbacks != null) {
                            // The callback object must also implement SessionHandler, or this cast
                            // throws ClassCastException.
                            SessionHandler sessionHandler = (SessionHandler) obFontCallbacks;
                            sessionHandler.handleError(errorCode, description, failingUrl);
                        }
                    }
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    Logger2.logInfo(TAG, "Processing webview url click...");

                    String newUrl = url;
                    // Links for other apps (mail, store and so on) are handed to the system.
                    if (openOutsideLink(view, newUrl)) {
                        return true;
                    }
                    // Web links are loaded in this same WebView. Returning true marks it
                    // handled, so no outside app opens it.
                    view.loadUrl(newUrl);

                    // Both paths return true, so the WebView never navigates by itself; every link
                    // goes through this method.
                    return true;
                }
            });

            webView.loadUrl("https://support.google.com/gboard/answer/7068494?co=GENIE.Platform%3DAndroid&hl=en");
        } catch (Throwable e) {
            // Any Throwable from installing the client or starting the load is printed and not
            // rethrown, so view setup still completes.
            e.printStackTrace();
        }

    }
}
