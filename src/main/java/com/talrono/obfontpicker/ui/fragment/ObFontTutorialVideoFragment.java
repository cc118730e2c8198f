/*
 * Plays a fixed tutorial video page inside a WebView and shows a tappable error panel when loading
 * fails. onCreateView inflates the tutorial layout and keeps the WebView and error panel;
 * onViewCreated then configures the WebView, installs the retry listener and the WebViewClient,
 * and starts the load. The isShowErrorWiew flag, shared by the retry listener and the client
 * callbacks, decides whether the panel hides when a page finishes. Load errors are only logged and
 * shown here, not reported to any callback object.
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
import unnamed.Logger2;

/**
 * This tutorial video fragment for font picker
 */
public class ObFontTutorialVideoFragment extends BaseFontFragment {

    /**
     * Not final because onDestroy and onDetach null it; logs after that get a null tag.
     */
    private String TAG = "TutorialVideoFragment";
    private WebView webView;
    private RelativeLayout errorView;
    /**
     * Set on a load error and cleared by a retry tap; onPageFinished hides the panel only while it
     * is false.
     */
    private boolean isShowErrorWiew = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Adds nothing to the base class; the title is set in onResume instead.
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ob_font_tutorial_video_fragment, container, false);
        webView = view.findViewById(R.id.webview);
        errorView = view.findViewById(R.id.errorView);

        TextView textView = view.findViewById(R.id.labelError);
        textView.setText(getString(R.string.ob_font_err_process_webView));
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
            webView.destroy();
            // The WebView is destroyed before the field is nulled, so it is released with the
            // fragment's view.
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
        // Relies on onPause running before onDestroyView, while webView is still set.
        webView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Sets the title from a resource id each time the fragment resumes, since onCreate does
        // not set it.
        setToolbarTitle(R.string.ob_font_tutorial_video);
        webView.onResume();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Enable JavaScript (if needed)
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        // Stays shown until onPageFinished calls hideProgressBar.
        showProgressBarWithoutHide();

        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing the flag before reloading lets a successful load hide the panel again.
                isShowErrorWiew = false;
                showProgressBarWithoutHide();
                webView.loadUrl("https://www.youtube.com/watch?v=a8ShdflDmIc"); // Load the desired URL
            }
        });

        // Handle page load completion and errors
        try {
            // Installed before the initial loadUrl so the first load's events reach these
            // handlers.
            webView.setWebViewClient(new WebViewClient() {

                // Example: a failed load sets the flag; if onPageFinished follows, the panel stays
                // and only progress hides. After a retry tap clears the flag, a good load hides
                // it.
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
                    CommonUtils2.logDebugConcat("Error: ", description, TAG);
                    // Every error, including a lost connection, only sets the flag and shows the
                    // panel.
                    isShowErrorWiew = true;
                    errorView.setVisibility(View.VISIBLE);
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

                    // Both paths return true, so the WebView never follows a link without this
                    // method.
                    return true;
                }
            });

            webView.loadUrl("https://www.youtube.com/watch?v=a8ShdflDmIc");

        } catch (Throwable e) {
            // A Throwable from client setup or the first load is printed and swallowed, so the
            // view still comes up.
            e.printStackTrace();
        }
    }

}
