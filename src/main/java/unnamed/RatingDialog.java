package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

/**
 * The app's rating dialog: a star bar under the app's icon and name. A rating at or above the
 * threshold opens the store listing; a lower one asks for written feedback, handed to the
 * listener. Unless forced, it is shown once on every sessionsToShow-th launch of the app (the
 * count BusinessCardApplication keeps in "<package>.obrateusdialog") and never again once the
 * user has rated, sent feedback or chosen "Never".
 */
public class RatingDialog extends AppCompatDialog {

    public static final String KEY_APP_LAUNCHES = "obrateusdialog_number_of_app_launches";
    public static final String KEY_SHOWN_AT_LAUNCH = "shown_at_launch";
    public static final String KEY_NEVER_SHOW = "show_never";

    public enum Style {
        DEFAULT, LOTTIE
    }

    public static class Builder {

        public interface Listener {
            void onFeedbackSubmit(String feedback);

            void onCancel();

            void onNeverAsk();

            void onRatingChanged(float rating);

            void onRateClick();
        }

        public final Context context;
        public Drawable icon;
        public String title;
        public boolean cancelable = true;
        public boolean forceShow = false;
        public boolean showShareButton = false;
        /** Shows the "Later" button. */
        public boolean showPositive = true;
        /** Shows the "Never" button. */
        public boolean showNegative = true;
        public String playStoreUrl;
        public float threshold = 4f;
        public int sessionsToShow = 3;
        public Listener listener;

        public Builder(Context context) {
            this.context = context;
        }

        public RatingDialog build() {
            return new RatingDialog(context, this);
        }
    }

    public final Builder builder;
    public final SharedPreferences preferences;
    public RatingBar ratingBar;
    public EditText feedbackInput;
    public Button btnPositive;
    public boolean feedbackMode = false;

    public RatingDialog(Context context, Builder builder) {
        super(context);
        this.builder = builder;
        this.preferences = context.getSharedPreferences(context.getApplicationInfo().packageName + ".obrateusdialog", Context.MODE_PRIVATE);
        setCancelable(builder.cancelable);
        setContentView(createView(context));
    }

    private View createView(Context context) {
        int pad = Math.round(20 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        root.setPadding(pad, pad, pad, pad);

        if (builder.icon != null) {
            ImageView iconView = new ImageView(context);
            iconView.setImageDrawable(builder.icon);
            int size = pad * 3;
            root.addView(iconView, new LinearLayout.LayoutParams(size, size));
        }
        TextView titleView = new TextView(context);
        titleView.setGravity(Gravity.CENTER);
        titleView.setTextSize(18);
        titleView.setText(TextUtils.isEmpty(builder.title) ? "How was your experience?"
                : "How was your experience with " + builder.title + "?");
        root.addView(titleView);

        ratingBar = new RatingBar(context);
        ratingBar.setNumStars(5);
        ratingBar.setStepSize(1f);
        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar bar, float rating, boolean fromUser) {
                if (fromUser) {
                    onRated(rating);
                }
            }
        });
        LinearLayout.LayoutParams barParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        barParams.topMargin = pad / 2;
        root.addView(ratingBar, barParams);

        feedbackInput = new EditText(context);
        feedbackInput.setHint("Tell us what we can improve");
        feedbackInput.setMinLines(3);
        feedbackInput.setGravity(Gravity.TOP | Gravity.START);
        feedbackInput.setVisibility(View.GONE);
        root.addView(feedbackInput, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        buttons.setGravity(Gravity.END);
        if (builder.showShareButton) {
            buttons.addView(button(context, "Share", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    shareApp();
                }
            }));
        }
        if (builder.showNegative) {
            buttons.addView(button(context, "Never", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setNeverShow();
                    if (builder.listener != null) {
                        builder.listener.onNeverAsk();
                    }
                    dismiss();
                }
            }));
        }
        if (builder.showPositive) {
            buttons.addView(button(context, "Later", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    cancel();
                }
            }));
        }
        btnPositive = button(context, "Submit", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitFeedback();
            }
        });
        btnPositive.setVisibility(View.GONE);
        buttons.addView(btnPositive);
        root.addView(buttons, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setOnCancelListener(new OnCancelListener() {
            @Override
            public void onCancel(android.content.DialogInterface dialog) {
                if (builder.listener != null) {
                    builder.listener.onCancel();
                }
            }
        });
        return root;
    }

    private static Button button(Context context, String text, View.OnClickListener listener) {
        Button button = new Button(context, null, android.R.attr.borderlessButtonStyle);
        button.setText(text);
        button.setOnClickListener(listener);
        return button;
    }

    public void onRated(float rating) {
        if (builder.listener != null) {
            builder.listener.onRatingChanged(rating);
        }
        if (rating >= builder.threshold) {
            setNeverShow();
            if (builder.listener != null) {
                builder.listener.onRateClick();
            }
            openStore();
            dismiss();
        } else {
            feedbackMode = true;
            feedbackInput.setVisibility(View.VISIBLE);
            btnPositive.setVisibility(View.VISIBLE);
        }
    }

    public void submitFeedback() {
        String text = feedbackInput.getText() != null ? feedbackInput.getText().toString().trim() : "";
        if (text.isEmpty()) {
            feedbackInput.setError("Please write your feedback");
            return;
        }
        setNeverShow();
        if (builder.listener != null) {
            builder.listener.onFeedbackSubmit(text);
        }
        dismiss();
    }

    public void openStore() {
        String url = builder.playStoreUrl;
        if (TextUtils.isEmpty(url)) {
            url = "http://play.google.com/store/apps/details?id=" + getContext().getPackageName();
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getContext().getPackageName()));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getContext().startActivity(intent);
        } catch (ActivityNotFoundException e) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getContext().startActivity(intent);
            } catch (ActivityNotFoundException e2) {
                e2.printStackTrace();
            }
        }
    }

    public void shareApp() {
        String url = TextUtils.isEmpty(builder.playStoreUrl)
                ? "http://play.google.com/store/apps/details?id=" + getContext().getPackageName() : builder.playStoreUrl;
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, url);
        Intent chooser = Intent.createChooser(intent, "Share with..");
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            getContext().startActivity(chooser);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    public void setNeverShow() {
        preferences.edit().putBoolean(KEY_NEVER_SHOW, true).apply();
    }

    /**
     * Whether the next offer would show the dialog: always when forced; never after the user
     * has rated, sent feedback or chosen "Never"; otherwise once on every sessionsToShow-th launch.
     */
    public boolean canShow() {
        if (builder.forceShow) {
            return true;
        }
        if (preferences.getBoolean(KEY_NEVER_SHOW, false)) {
            return false;
        }
        int launches = preferences.getInt(KEY_APP_LAUNCHES, 0);
        return launches > 0 && launches % builder.sessionsToShow == 0 && preferences.getInt(KEY_SHOWN_AT_LAUNCH, 0) != launches;
    }

    /**
     * Offers the dialog; it shows when canShow says so.
     */
    public void show(Style style) {
        if (builder.forceShow) {
            show();
            return;
        }
        if (canShow()) {
            preferences.edit().putInt(KEY_SHOWN_AT_LAUNCH, preferences.getInt(KEY_APP_LAUNCHES, 0)).apply();
            show();
        }
    }
}
