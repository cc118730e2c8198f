package unnamed;

import androidx.core.content.ContextCompat;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.optimumbrewlab.businesscardmaker.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Holds only static members and static state, so no instance is ever needed.
 */
public class ActivityUtils {

    /**
     * Output pattern for formatDate: two-digit day, full month name and two-digit year, joined by
     * dashes. Locale.getDefault() is read once at class load, so month names follow the device
     * language as it was then.
     */
    public static SimpleDateFormat dayFormat = new SimpleDateFormat("dd-MMMM-yy", Locale.getDefault());
    /**
     * Input pattern for formatDate; text that does not begin with this year-month-day and 24-hour
     * time layout fails to parse.
     */
    public static SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());

    /**
     * Returns a color string that already starts with '#' unchanged; any other string is handed
     * with '#' to CommonUtils2.concat. Only the first character is tested.
     */
    public static String addHashPrefix(String color) {
        if( !color.startsWith("#")) color = CommonUtils2.concat("#", color);
        return color;
    }

    /**
     * Trims the field text and requires the whole of it to match regex, because String.matches
     * anchors at both ends, so a pattern that fits only part of the text fails. On failure an
     * empty msg returns false with no error shown and no focus change. A non-empty msg is set as
     * the field's error, and the field takes focus.
     */
    public static Boolean validateField(EditText field, String regex, String msg) {
        boolean isValidEmail = field.getText().toString().trim().matches(regex);

        if (!isValidEmail) {
            if (msg.length() > 0) {
                field.setError(msg);
                field.requestFocus();
            }
            return false;
        }

        return true;
     }

    public static String ensureHttpPrefix(String url) {
        if( ! url.startsWith("https://") && ! url.startsWith("http://") ) {
            url = CommonUtils2.concat("http://", url);
        }
        return url;
    }

    /**
     * Hands the file to a viewer as a vCard through a content URI. The URI's authority is the
     * app_content_provider string plus ".provider", which must match a FileProvider declared for
     * the app. The read-permission flag lets the receiving app open the URI. A dead Activity
     * starts nothing, and any failure, including no matching viewer, is only printed.
     */
    public static void openVcardFile(Activity activity, File file){
        try {
            if( ActivityUtils.isContextAlive(activity) ) {
                Intent vcard = new Intent(Intent.ACTION_VIEW);
                vcard.setType("text/x-vcard");
                vcard.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                // getUriForFile throws when the file lies outside the provider's configured paths;
                // the Throwable catch below absorbs that.
                Uri contentUri = FileProvider.getUriForFile(activity, activity.getString(R.string.app_content_provider) + ".provider", file);
                vcard.putExtra(Intent.EXTRA_STREAM, contentUri);
                // setDataAndType sets URI and type together; setData alone would clear the type
                // set earlier.
                vcard.setDataAndType(contentUri, "text/x-vcard");

                activity.startActivity(vcard);
            }
        }
        catch (Throwable ex){
            ex.printStackTrace();
        }
    }

    /**
     * Builds the device block appended to support emails, in this order after their labels: app
     * name, package name, version, a bracketed country and purchase tag, device model and OS
     * release.
     */
    public static String buildDeviceInfo(Context context ){
        // AppVersionInfo supplies the version text, and the package name is read through the
        // application context of its context.
        AppVersionInfo appVersionInfo = new AppVersionInfo(context);

        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // With no TelephonyManager the country slot holds a single space; otherwise the network
        // country code is upper-cased, so a network reporting "in" shows "IN".
        String  country = tm != null? tm.getNetworkCountryIso().toUpperCase() : " ";
        // "P" when AppPrefs reports a purchase, "F" otherwise; this letter fills the second
        // bracket after the country.
        String ga = AppPrefs.getInstance().isPurchased()? "P" : "F";

        return CommonUtils2.newBuilderTwo("\n\n", "App Name: ")
                .append(context.getString(R.string.display_name))
                .append("\nApp Package Name: ")
                .append(appVersionInfo.context.getApplicationContext().getPackageName())
                .append("\nApp Version: ")
                .append(appVersionInfo.getVersion())
                .append("  ")
                .append(CommonUtils2.appendTwoStrings(CommonUtils2.newBuilder("[ ").append(country).append(" ][ "), ga, " ]"))
                .append("\nDevice Platform: Android(")
                .append(Build.MODEL)
                .append(")\nDevice OS: ")
                .append(Build.VERSION.RELEASE)
                .toString();
    }

    /**
     * Same fields as buildDeviceInfo, with an optional scale tag placed between the version and
     * the country and purchase brackets.
     */
    public static String buildDeviceInfoWithScale(Context context, float scale) {
        AppVersionInfo appVersionInfo = new AppVersionInfo(context);

        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String country = tm != null ? tm.getNetworkCountryIso().toUpperCase() : " ";
        String ga = AppPrefs.getInstance().isPurchased() ? "P" : "F";
        String status = CommonUtils2.appendTwoStrings(CommonUtils2.newBuilder("[ ").append(country).append(" ][ "), ga, " ]");
        String scaleStr = "";
        // Only a positive scale is shown. Float-to-string rules turn 1.5f into "[1.5]" and 2f into
        // "[2.0]", while 0 or a negative value leaves the tag empty.
        if (scale > 0) scaleStr = "[" + scale + "]";

        StringBuilder sb = CommonUtils2.newBuilderTwo("\n\n", "App Name: ");
        sb.append(context.getString(R.string.display_name));
        sb.append("\nApp Package Name: ");
        sb.append(appVersionInfo.context.getApplicationContext().getPackageName());
        sb.append("\nApp Version: ");
        sb.append(appVersionInfo.getVersion());
        sb.append(" ");
        CommonUtils2.appendFourStrings(sb, scaleStr, " ", status, "\nDevice Platform: Android(");
        sb.append(Build.MODEL).append(")\nDevice OS: ").append(Build.VERSION.RELEASE);

        return sb.toString();
    }

    /**
     * Does nothing for a null view or null text, so callers need no guard of their own.
     */
    public static void showSnackbar(View contextView, String text, int duration){
        if( contextView == null || text == null) return;

        // Only the three Snackbar constants pass. Any other int, such as a custom millisecond
        // duration, shows nothing and raises no error.
        if( duration == Snackbar.LENGTH_LONG
         || duration == Snackbar.LENGTH_SHORT
         || duration == Snackbar.LENGTH_INDEFINITE){
            Snackbar snackbar = Snackbar.make(contextView, text, duration);
            TextView textView = (TextView) snackbar.getView().findViewById(R.id.snackbar_text);

            snackbar.show();
        }
    }

    /**
     * Re-formats a timestamp from the dateTimeFormat layout into the dayFormat layout. Null or
     * empty input yields an empty string, and so does text that fails to parse; parse errors are
     * printed, not thrown.
     */
    public static String formatDate(String dateStr) {
        String dtStr = "";
        try {
            if( dateStr != null && ! dateStr.isEmpty() ) {
                Date date = dateTimeFormat.parse(dateStr);
                dtStr = dayFormat.format(date);
            }
        }
        catch (Throwable ex){
            ex.printStackTrace();
        }

        return dtStr;
    }

    /**
     * Writes the ARGB int as '#' plus eight lowercase hex digits, alpha first. %08x prints a
     * negative int as its unsigned two's-complement value and pads with zeros, so 0xFFFF0000 gives
     * "#ffff0000" and 0xFF gives "#000000ff".
     */
    public static String formatHexColor(@ColorInt int color) {
        return String.format("#%08x", 0xFFFFFFFF & color);
    }

    /**
     * Five-column vertical grid for a RecyclerView, not reversed. It returns null when the
     * Activity is null, destroyed or finishing, so callers must check the result before using it.
     */
    @Nullable
    public static GridLayoutManager gridLayout5(Activity activity) {

        if( ! ActivityUtils.isContextAlive(activity) )
            return null;

        return new GridLayoutManager(activity, 5, RecyclerView.VERTICAL, false);
    }

    /**
     * Three-column counterpart of gridLayout5, with the same null rule for a dead Activity.
     */
    @Nullable
    public static GridLayoutManager gridLayout3(Activity activity) {

        if( ! ActivityUtils.isContextAlive(activity) )
            return null;

        return new GridLayoutManager(activity, 3, RecyclerView.VERTICAL, false);
    }

    public static Typeface loadTypeface(Context context, String assetFontPath) {

        if( assetFontPath.startsWith("fonts/") ){
            try {
                FontConfigManager fontConfigManager = FontConfigManager.getInstance();
                // lazily cache the asset manager on the shared instance
                if( fontConfigManager.assetManager == null ) {
                    fontConfigManager.assetManager = context.getAssets();
                }
                // A failed asset load, such as a missing font file, falls through to
                // Typeface.DEFAULT below instead of throwing.
                return Typeface.createFromAsset(fontConfigManager.assetManager, assetFontPath);
            }
            catch (Throwable ex){
                ex.printStackTrace();
            }
            return Typeface.DEFAULT;
        }
        else {
            String path = assetFontPath.replace("file://", "");
            return Typeface.createFromFile(path);
        }

    }

    /**
     * True only when the package is installed and its enabled flag is set. An uninstalled package
     * throws NameNotFoundException, which is swallowed, so the result stays false.
     */
    public static boolean isPackageEnabled(String app, PackageManager packageManager){
        boolean res = false;
        try{
            res = packageManager.getApplicationInfo(app, 0).enabled;
        }
        catch (PackageManager.NameNotFoundException e){}

        return res;
    }

    /**
     * Unlike isContextAlive, this accepts only an Activity; both reject null and an Activity that
     * is destroyed or finishing.
     */
    public static boolean isActivityAlive(Activity activity){
        if( activity == null )  return false;
        return ! activity.isDestroyed() && ! activity.isFinishing();
    }

    /**
     * Guard used before UI work. Null is false, and an Activity counts only while it is neither
     * destroyed nor finishing. Every other Context, such as an Application, is always reported
     * alive.
     */
    public static boolean isContextAlive(Context context){
        if( context == null )  return false;

        if( context instanceof Activity){
            Activity activity = (Activity)context;
            return ! activity.isDestroyed() && ! activity.isFinishing();
        }

        return true;
    }

    // Send an email with a prepared device specific content
    public static void sendEmail(Activity context, String to, String subject, String body, int errorId) {
        // For a dead Activity the method returns at once, with not even the Toast below.
        if( ! ActivityUtils.isContextAlive(context) ) return;

        final Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
        // message/rfc822 marks the payload as an email message, so mail apps match the Intent.
        emailIntent.setType("message/rfc822");

        emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{to});
        emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, subject);
        // The Intent is pinned to one fixed mail app package, so resolveActivity below succeeds
        // only when that app is installed, and other mail apps are never offered.
        emailIntent.setPackage("com.google.android.gm");

        // An errorId of -1 means no support id. Any other value, such as 42, ends the text with a
        // new line and "Support id: 42" after the device info. A null or empty body drops the body
        // part. The four branches cover body present or absent times id present or absent, and
        // device info is always included.
        if( errorId != -1 ) {
            if( body != null && ! body.isEmpty() ) {
                emailIntent.putExtra(android.content.Intent.EXTRA_TEXT,
                             CommonUtils2.newBuilderTwo(body, "")
                         .append(ActivityUtils.buildDeviceInfo(context))
                         .append("\nSupport id: ")
                         .append(errorId)
                         .toString());
            }
            else {
                emailIntent.putExtra(android.content.Intent.EXTRA_TEXT,
                             CommonUtils2.newBuilder("")
                         .append(ActivityUtils.buildDeviceInfo(context))
                         .append("\nSupport id: ")
                         .append(errorId)
                         .toString());
            }
        }
        else if( body != null && ! body.isEmpty() ) {
            emailIntent.putExtra(android.content.Intent.EXTRA_TEXT,
                                    CommonUtils2.newBuilderTwo(body, "")
                                 .append(ActivityUtils.buildDeviceInfo(context))
                                 .toString());
        }
        else{
            emailIntent.putExtra(android.content.Intent.EXTRA_TEXT,
                                    CommonUtils2.newBuilder("")
                                    .append(ActivityUtils.buildDeviceInfo(context))
                                    .toString());
        }

        final PackageManager pm = context.getPackageManager();
        // resolveActivity returns null when no component matches. Checking first avoids an
        // ActivityNotFoundException from startActivity and shows a literal Toast instead.
        final ComponentName matches = emailIntent.resolveActivity(pm);
        if (matches != null) {

            context.startActivity(emailIntent);
        } else {
            Toast.makeText(context, "No application found to perform this action.", Toast.LENGTH_LONG).show();
        }
    }

    public static void openUrl(Activity context, String url){
        final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(ActivityUtils.ensureHttpPrefix(url)));
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, R.string.err_no_app_found, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Opens the URL as a custom tab by building the protocol extras by hand, then chooses which
     * package receives the Intent. Nothing happens for a dead Activity.
     */
    public static void openCustomTab(Activity context, String url) {
        try {
            if( ActivityUtils.isContextAlive(context) ) {
                Intent intent = new Intent(Intent.ACTION_VIEW);

                // These string keys are the custom tabs protocol extras written out by name, so no
                // custom tabs library call is needed to build the Intent.
                intent.putExtra("android.support.customtabs.extra.SHARE_MENU_ITEM", false);
                intent.putExtra("android.support.customtabs.extra.TITLE_VISIBILITY", 0);

                // OR-ing with 0xFF000000 forces full alpha on the resource color, so 0x00336699
                // becomes 0xFF336699 and the toolbar color is opaque.
                Integer colorInt = ContextCompat.getColor(context, R.color.colorStart) | 0xFF000000;
                Bundle extras = new Bundle();
                if( colorInt != null ) {
                    extras.putInt("android.support.customtabs.extra.TOOLBAR_COLOR", colorInt);
                }

                // The custom tabs protocol treats the Intent as a custom tab only when the session
                // key is present, even with a null binder, so the key is put here with null.
                if( !intent.hasExtra("android.support.customtabs.extra.SESSION") ){
                    Bundle bundle = new Bundle();
                    bundle.putBinder("android.support.customtabs.extra.SESSION", null);
                    intent.putExtras(bundle);
                }

                intent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);
                // putExtras merges in call order and later keys overwrite earlier ones, so the
                // toolbar color bundle added next wins over the same key from
                // CustomTabsBundleBuilder.
                intent.putExtras(new CustomTabsBundleBuilder(null, null, null, null).build());
                intent.putExtras(extras);
                intent.putExtra("androidx.browser.customtabs.extra.SHARE_STATE", 2);

                String str = "openBrowserUsingCustomTab:link " + Uri.parse(url);
                if( ( url.startsWith("http://play.google.com/") || url.startsWith("https://play.google.com/")
                ) && isPackageEnabled("com.android.vending", context.getPackageManager())){
                    intent.setPackage("com.android.vending");
                    intent.setData(Uri.parse(url));

                    ContextCompat.startActivity(context, intent, null);
                }
                else if (isPackageEnabled("com.android.chrome", context.getPackageManager())) {
                    intent.setPackage("com.android.chrome");
                    intent.setData(Uri.parse(url));

                    ContextCompat.startActivity(context, intent, null);
                }
                else{
                    intent.setData(Uri.parse(url));

                    ContextCompat.startActivity(context, intent, null);
                }
            }
        }
        catch (ActivityNotFoundException e){
            Toast.makeText(context, R.string.err_no_app_found, Toast.LENGTH_LONG).show();
        }
        catch (Throwable ex){
            Toast.makeText(context, R.string.err_no_app_found, Toast.LENGTH_LONG).show();
        }
    }

    // Send an email with a prepared device specific content
    public static void sendEmailSimple(Activity activity, String to, String subject, String body) {

        // Uses the same fixed mail package as sendEmail, but joins the body straight to the device
        // info with no support id. When that mail app is missing, the method returns with no
        // Toast.
        if( ! ActivityUtils.isContextAlive(activity) ) return;

        final Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
        emailIntent.setType("message/rfc822");

        emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{to});
        emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, subject);
        emailIntent.setPackage("com.google.android.gm");
        emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, body + ActivityUtils.buildDeviceInfo(activity));
        final PackageManager pm = activity.getPackageManager();
        final ComponentName matches = emailIntent.resolveActivity(pm);
        if (matches != null) {

            activity.startActivity(emailIntent);
        }
    }

    /**
     * ACTION_SENDTO with a mailto: URI lists only apps that handle that scheme, and the user
     * chooses among them. No device info is added, and any exception is only printed.
     */
    public static void sendEmailChooser(Activity activity, String to, String subject, String body) {
        try {
            Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", to, null));
            intent.putExtra(Intent.EXTRA_SUBJECT, subject);
            intent.putExtra(Intent.EXTRA_TEXT, body);

            PackageManager packageManager = activity.getPackageManager();

            // MATCH_ALL widens the query past the default filtering; an empty list means no
            // handler and leads to the Toast rather than an empty chooser.
            List<ResolveInfo> activities = packageManager.queryIntentActivities(intent,
                    PackageManager.MATCH_ALL);

            boolean hasMatches = activities.size() > 0;

            if (hasMatches) {
                activity.startActivity(Intent.createChooser(intent, "Send email"));
            } else {
                Toast.makeText(activity, R.string.err_no_app_found, Toast.LENGTH_LONG).show();
            }
        }
        catch (Throwable ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Follows the same FileProvider authority rule as openVcardFile, but sends the card with
     * ACTION_SEND and only EXTRA_STREAM set, so the system offers share targets rather than
     * viewers.
     */
    public static void shareVcardFile(Activity activity, File file){
        try {
            if( ActivityUtils.isContextAlive(activity) ) {
                Intent vcard = new Intent(Intent.ACTION_SEND);
                vcard.setType("text/x-vcard");
                vcard.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                Uri contentUri = FileProvider.getUriForFile(activity, activity.getString(R.string.app_content_provider) + ".provider", file);
                vcard.putExtra(Intent.EXTRA_STREAM, contentUri);

                activity.startActivity(vcard);
            }
        }
        catch (Throwable ex){
            ex.printStackTrace();
        }
    }

    // share image
    public static void shareImage(final Activity activity, String rawFilePath, final String packageName, String mimeType) {

        if( rawFilePath != null &&  rawFilePath.startsWith("content://") ){
            Uri uriToImage = Uri.parse( rawFilePath );

            if(! FileUtils3.uriExists(activity, uriToImage)){
                Toast.makeText(activity, R.string.err_no_img, Toast.LENGTH_LONG).show();
                return;
            }

            try {
                uriToImage.toString();
                Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
                shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                shareIntent.putExtra(Intent.EXTRA_STREAM, uriToImage);
                shareIntent.setType(mimeType);
                // An empty packageName leaves the target open; a non-empty one restricts both the
                // resolve check and the chooser to that package.
                if (packageName.length() > 0) shareIntent.setPackage(packageName);
                // The text extra is the share_email_body string formatted with the app name,
                // followed by a store listing address built from this app's package name.
                shareIntent.putExtra(Intent.EXTRA_TEXT, String.format(activity.getString(R.string.share_email_body), activity.getString(R.string.app_name)) + " http://play.google.com/store/apps/details?id=" + activity.getPackageName());

                // resolveActivityInfo returns the best match, which must be exported, because a
                // non-exported activity of another app cannot be started and would throw.
                ActivityInfo aInfo = shareIntent.resolveActivityInfo(activity.getPackageManager(), shareIntent.getFlags());
                if (aInfo != null && aInfo.exported) {

                    activity.startActivity(Intent.createChooser(shareIntent, "Share via"));
                } else {
                    Toast.makeText(activity, R.string.err_no_app_found, Toast.LENGTH_LONG).show();
                }
            }
            catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        else{
            // FileUtils3.addFileScheme may return null, which is handled like a missing file.
            String filePath = FileUtils3.addFileScheme(rawFilePath);

            if(  filePath == null || ! FileUtils3.fileExists(filePath)){
                Toast.makeText(activity, R.string.err_no_img, Toast.LENGTH_LONG).show();
                return;
            }

            try {

                // Stripping the scheme and trimming turns the path back into a plain File. The
                // authority here is a fixed literal, not the app_content_provider string used by
                // the vCard methods, and getUriForFile throws for files outside that provider's
                // paths.
                Uri uriToImage = FileProvider.getUriForFile(activity,
                        "com.optimumbrewlab.businesscardmaker.provider",
                        new File(filePath.replace("file://", "").trim())
                );

                uriToImage.toString();
                Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
                shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                shareIntent.putExtra(Intent.EXTRA_STREAM, uriToImage);
                shareIntent.setType(mimeType);
                if (packageName.length() > 0) shareIntent.setPackage(packageName);
                shareIntent.putExtra(Intent.EXTRA_TEXT, String.format(activity.getString(R.string.share_email_body), activity.getString(R.string.app_name)) + " http://play.google.com/store/apps/details?id=" + activity.getPackageName());

                ActivityInfo aInfo = shareIntent.resolveActivityInfo(activity.getPackageManager(), shareIntent.getFlags());
                if (aInfo != null && aInfo.exported) {

                    activity.startActivity(Intent.createChooser(shareIntent, "Share via"));
                } else {
                    Toast.makeText(activity, R.string.err_no_app_found, Toast.LENGTH_LONG).show();
                }
            }
            catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Shares several images in one ACTION_SEND_MULTIPLE Intent. Entries that are null, empty, fail
     * FileProvider conversion or point at nothing are dropped, so three paths with one empty and
     * one missing send a single URI. A dead Activity, a null or empty list, or an empty result
     * after filtering each show err_no_img.
     */
    public static void shareImages(final Activity activity, ArrayList<String> filePaths, final String packageName) {

        if (!ActivityUtils.isContextAlive(activity) || filePaths == null || filePaths.size() <= 0) {
            Toast.makeText(activity, R.string.err_no_img, Toast.LENGTH_LONG).show();
            return;
        }

        ArrayList<Uri> files = new ArrayList<>();
        for (String path: filePaths /* List of the files you want to send */) {
            if( path == null || path.isEmpty() ) continue;

            Uri contentUri = null;
            if( path.startsWith("content://") ){
                contentUri = Uri.parse( path );
            }
            else {
                try {
                    String filePath = FileUtils3.addFileScheme(path);
                    contentUri = FileProvider.getUriForFile(activity,
                            "com.optimumbrewlab.businesscardmaker.provider",
                            new File(filePath.replace("file://", "").trim())
                    );
                }
                catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            // contentUri stays null when getUriForFile threw, so the null test skips that entry
            // without stopping the loop.
            if( contentUri != null && FileUtils3.uriExists(activity, contentUri) ) {
                files.add(contentUri);
            }
        }

        if( files.size() <= 0 ){
            Toast.makeText(activity, R.string.err_no_img, Toast.LENGTH_LONG).show();
            return;
        }

        try {

            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEND_MULTIPLE);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            intent.setType("image/*");
            intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, files);
            if (packageName.length() > 0) intent.setPackage(packageName);
            intent.putExtra(Intent.EXTRA_TEXT, String.format(activity.getString(R.string.share_email_body), activity.getString(R.string.app_name)) + " http://play.google.com/store/apps/details?id=" + activity.getPackageName());

            ActivityInfo aInfo = intent.resolveActivityInfo(activity.getPackageManager(), intent.getFlags());
            if (aInfo != null && aInfo.exported) {

                activity.startActivity(Intent.createChooser(intent, "Share via"));
            } else {
                Toast.makeText(activity, R.string.err_no_app_found, Toast.LENGTH_LONG).show();
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    // share pdf
    public static void sharePdf(final Activity activity, String pdfPath, final String packageName) {

        // Same flow as shareImage, with the MIME type fixed to application/pdf; the missing-file
        // Toast reuses err_no_img.
        if( pdfPath != null &&  pdfPath.startsWith("content://") ){
            Uri uriToImage = Uri.parse( pdfPath );

            if(! FileUtils3.uriExists(activity, uriToImage)){
                Toast.makeText(activity, R.string.err_no_img, Toast.LENGTH_LONG).show();
                return;
            }

            try {
                uriToImage.toString();
                Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
                shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                shareIntent.putExtra(Intent.EXTRA_STREAM, uriToImage);
                shareIntent.setType("application/pdf");
                if (packageName.length() > 0) shareIntent.setPackage(packageName);
                shareIntent.putExtra(Intent.EXTRA_TEXT, String.format(activity.getString(R.string.share_email_body), activity.getString(R.string.app_name)) + " http://play.google.com/store/apps/details?id=" + activity.getPackageName());

                ActivityInfo aInfo = shareIntent.resolveActivityInfo(activity.getPackageManager(), shareIntent.getFlags());
                if (aInfo != null && aInfo.exported) {

                    activity.startActivity(Intent.createChooser(shareIntent, "Share via"));
                } else {
                    Toast.makeText(activity, R.string.err_no_app_found, Toast.LENGTH_LONG).show();
                }
            }
            catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        else{

            if( !FileUtils3.fileExists(pdfPath)){
                Toast.makeText(activity, R.string.err_no_img, Toast.LENGTH_LONG).show();
                return;
            }

            try {

                Uri uriToImage = FileProvider.getUriForFile(activity,
                        "com.optimumbrewlab.businesscardmaker.provider",
                        new File(pdfPath.replace("file://", "").trim())
                );

                uriToImage.toString();
                Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
                shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                shareIntent.putExtra(Intent.EXTRA_STREAM, uriToImage);
                shareIntent.setType("application/pdf");
                if (packageName.length() > 0) shareIntent.setPackage(packageName);
                shareIntent.putExtra(Intent.EXTRA_TEXT, String.format(activity.getString(R.string.share_email_body), activity.getString(R.string.app_name)) + " http://play.google.com/store/apps/details?id=" + activity.getPackageName());

                ActivityInfo aInfo = shareIntent.resolveActivityInfo(activity.getPackageManager(), shareIntent.getFlags());
                if (aInfo != null && aInfo.exported) {

                    activity.startActivity(Intent.createChooser(shareIntent, "Share via"));
                } else {
                    Toast.makeText(activity, R.string.err_no_app_found, Toast.LENGTH_LONG).show();
                }
            }
            catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Single-image share that grants read permission on the URI instead of starting a new task. It
     * first checks liveness and a non-empty path, and it treats a failed FileProvider conversion
     * like a missing file.
     */
    public static void shareImageFile(final Activity activity, String filePath, final String packageName){

        if( ! ActivityUtils.isContextAlive(activity) || filePath == null || filePath.isEmpty() ){
            Toast.makeText(activity, R.string.err_no_img, Toast.LENGTH_LONG).show();
            return;
        }

        Uri contentUri = null;
        if( filePath.startsWith("content://") ){
            contentUri = Uri.parse( filePath );
        }
        else {
            try {
                filePath = FileUtils3.addFileScheme(filePath);
                contentUri = FileProvider.getUriForFile(activity,
                        "com.optimumbrewlab.businesscardmaker.provider",
                        new File(filePath.replace("file://", "").trim())
                );
            }
            catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        if( contentUri == null || !FileUtils3.uriExists(activity, contentUri) ) {
            Toast.makeText(activity, R.string.err_no_img, Toast.LENGTH_LONG).show();
            return;
        }

        try {

            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEND);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

            intent.setType("image/*");
            intent.putExtra(Intent.EXTRA_STREAM, contentUri);
            if (packageName.length() > 0) intent.setPackage(packageName);
            intent.putExtra(Intent.EXTRA_TEXT, String.format(activity.getString(R.string.share_email_body), activity.getString(R.string.app_name)) + " http://play.google.com/store/apps/details?id=" + activity.getPackageName());

            ActivityInfo aInfo = intent.resolveActivityInfo(activity.getPackageManager(), intent.getFlags());
            if (aInfo != null && aInfo.exported) {

                activity.startActivity(Intent.createChooser(intent, "Share via"));
            } else {
                Toast.makeText(activity, R.string.err_no_app_found, Toast.LENGTH_LONG).show();
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Plain-text share through a chooser titled chooserTitle, with title as the subject. An empty
     * text is replaced by the default promotion text used by the image shares, and a missing
     * handler shows err_no_app_found.
     */
    public static void shareText(Activity activity, String text, String title, String chooserTitle){
        final Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, title);
        if( text.equals("") ) {
            text = String.format(activity.getString(R.string.share_email_body), activity.getString(R.string.app_name)) + " http://play.google.com/store/apps/details?id=" + activity.getPackageName();
            sendIntent.putExtra(Intent.EXTRA_TEXT, text);
        }
        else{
            sendIntent.putExtra(Intent.EXTRA_TEXT, text);
        }

        try {
            activity.startActivity(Intent.createChooser(sendIntent, chooserTitle));
        }
        catch (ActivityNotFoundException ex){
            Toast.makeText(activity, R.string.err_no_app_found, Toast.LENGTH_LONG).show();
        }
    }

    public static void logError(Throwable ex) {
        // Firebase Crashlytics was not initialized
        if( FirebaseCrashlytics.getInstance() != null ) {
            FirebaseCrashlytics.getInstance().recordException(ex);
        }
    }

    /**
     * Lays out the seven values as labelled lines in order: title, function, callback, error,
     * error code, app name and message. error_code is appended as a decimal int, and a null
     * app_name or message is appended by StringBuilder as "null".
     */
    public static String buildErrorMessage(String title,
                                           String function,
                                           String callback,
                                           String error,
                                           int error_code,
                                           String app_name,
                                           String message) {
        StringBuilder sb = CommonUtils2.concatIntStringInt("Title : ", title, "\nFunction : ", function, "\nCallback : ");
        CommonUtils2.appendFourStrings(sb, callback, "\nError : ", error, "\nError_code : ");
        sb.append(error_code);
        sb.append("\nApp_name : ");
        sb.append(app_name);
        sb.append("\nMessage : ");
        sb.append(message);
        return sb.toString();
    }

    /**
     * Builds a multi-line diagnostic report: the screen name, a numbered device block from 1 to
     * 10, then the developer message, the file URI and the ContentValues, ending with a new line.
     * toString is called on fileUri and contentValues, so both must be non-null as marked.
     */
    public static String buildDeviceReport(Context applicationContext, String screenName, @NonNull Uri fileUri, @NonNull ContentValues contentValues, String developerMessage) {

        StringBuilder sb = CommonUtils2.newBuilderThree("ScreenName : ", screenName, "\nDevice Info : ");

        StringBuilder info = CommonUtils2.newBuilderTwo("\n1) Platform: Android", "\n2) getDeviceModelName: ");
        info.append(Build.MODEL);
        info = CommonUtils2.newBuilderTwo(info.toString(), "\n3) getDeviceVendorName: ");
        info.append(Build.MANUFACTURER);
        info = CommonUtils2.newBuilderTwo(info.toString(), "\n4) getOSVersion: ");
        info.append(Build.VERSION.RELEASE);

        {
            info = CommonUtils2.newBuilderTwo(info.toString(), "\n5) getResolution: ");
            // Get metrics
            WindowManager wm = (WindowManager)applicationContext.getSystemService(Context.WINDOW_SERVICE);
            // Pixel size of the default display written as width, "x", height, so a 1080 by 2340
            // screen gives "1080x2340".
            Display display = wm.getDefaultDisplay();
            DisplayMetrics displayMetrics = new DisplayMetrics();
            display.getMetrics(displayMetrics);
            info.append(displayMetrics.widthPixels + "x" +displayMetrics.heightPixels);
        }

        {
            info = CommonUtils2.newBuilderTwo(info.toString(), "\n6) getCountry: ");
            String country = "Other";

            TelephonyManager tm = (TelephonyManager) applicationContext.getSystemService(Context.TELEPHONY_SERVICE);
            String countryCodeValue  = tm.getNetworkCountryIso();

            // Country falls back in steps: the network country code, then the configured locale's
            // country, then "Other". A blank value counts as missing at each step.
            if ( countryCodeValue == null || countryCodeValue.trim().length() == 0 ) {
                country = applicationContext.getResources().getConfiguration().locale.getCountry();
                if( country == null || country.trim().length() == 0 )  country = "Other";
            } else {
                country = countryCodeValue;
            }

            info.append(country);
        }

        info = CommonUtils2.newBuilderTwo(info.toString(), "\n7) getLanguage: ");
        info.append(Locale.getDefault().getLanguage());
        // The locale code entry is always the fixed text NA, and the time zone entry that follows
        // uses the default zone ID.
        info = CommonUtils2.newBuilderTwo(CommonUtils2.concat3(info.toString(), "\n8) getLocaleCode: ", "NA"), "\n9) getTimeZone: ");
        info.append(TimeZone.getDefault().getID());

        {
            info = CommonUtils2.newBuilderTwo(info.toString(), "\n10) getDeviceType: ");

            String deviceType = "phone";
            // The mask keeps only the screen size bits. SCREENLAYOUT_SIZE_LARGE and XLARGE count
            // as tablet, while small, normal and undefined count as phone.
            int screenSize = applicationContext.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
            if( screenSize >=  Configuration.SCREENLAYOUT_SIZE_LARGE ) {
                deviceType = "tablet";
            }
            info.append(deviceType);
        }

        sb.append(info.toString());
        sb.append("\nDeveloperMessage : ");
        sb.append(developerMessage);

        sb.append("\nFile Uri : ");
        sb.append(fileUri.toString());
        sb.append("\nContentValues : ");
        sb.append(contentValues.toString());
        sb.append("\n");
        return sb.toString();
    }

    /**
     * This and the next seven methods return isContextAlive unchanged, so they share its rule that
     * any non-Activity Context counts as alive.
     */
    public static boolean isActivityValid(Context context) { return isContextAlive(context); }

    public static boolean isValidActivity(Context context) { return isContextAlive(context); }

    public static boolean isValidContext(Context context) { return isContextAlive(context); }

    public static boolean isAlive(Context context) { return isContextAlive(context); }

    public static boolean isActive(Context context) { return isContextAlive(context); }

    public static boolean isActivityUsable(Context context) { return isContextAlive(context); }

    public static boolean isActivityAvailable(Context context) { return isContextAlive(context); }

    public static boolean isUsable(Context context) { return isContextAlive(context); }

    /**
     * Alias of validateField, with the same trim, full-match and error-display behaviour.
     */
    public static Boolean isFieldValid(EditText field, String regex, String msg) { return validateField(field, regex, msg); }

    /**
     * This and the next two aliases all show a Snackbar through showSnackbar, whatever their names
     * say; none raises a Toast or draws on an image.
     */
    public static void showMessage(View contextView, String text, int duration) { showSnackbar(contextView, text, duration); }

    public static void showToast(View contextView, String text, int duration) { showSnackbar(contextView, text, duration); }

    public static void showTextOnImage(View contextView, String text, int duration) { showSnackbar(contextView, text, duration); }

    /**
     * Four-argument share alias that goes to shareImage's content-URI or file branch with the
     * caller's MIME type.
     */
    public static void shareFile(Activity activity, String filePath, String packageName, String mimeType) { shareImage(activity, filePath, packageName, mimeType); }

    /**
     * Overload taking a File that sends it as a vCard through shareVcardFile, whatever the file
     * contains.
     */
    public static void shareFile(Activity activity, File file) { shareVcardFile(activity, file); }

    /**
     * Opens the file as a vCard through openVcardFile.
     */
    public static void openFile(Activity activity, File file) { openVcardFile(activity, file); }

    /**
     * Alias of shareText, including its default promotion text when text is empty.
     */
    public static void shareApp(Activity activity, String text, String title, String chooserTitle) { shareText(activity, text, title, chooserTitle); }

    /**
     * Int overload that gives the eight-digit lowercase form from formatHexColor.
     */
    public static String toColorHex(@ColorInt int color) { return formatHexColor(color); }

    /**
     * Returns the enabled flag from isPackageEnabled, so a package that is installed but disabled
     * reads as false.
     */
    public static boolean isPackageInstalled(String app, PackageManager packageManager) { return isPackageEnabled(app, packageManager); }

    /**
     * Five columns, with null for a dead Activity.
     */
    @Nullable
    public static GridLayoutManager getWideGridLayoutManager(Activity activity) { return gridLayout5(activity); }

    /**
     * Three columns, the same grid that getGridLayoutManager below returns.
     */
    @Nullable
    public static GridLayoutManager getPortraitGridLayoutManager(Activity activity) { return gridLayout3(activity); }

    @Nullable
    public static GridLayoutManager getGridLayoutManager(Activity activity) { return gridLayout3(activity); }

    public static String normalizeUrl(String url) { return ensureHttpPrefix(url); }

    // remote sources are handed on as a full http(s) url; the crop screen loads them itself
    public static String getDownloadedImagePath(String url) { return ensureHttpPrefix(url); }

    /**
     * The scale tag appears only when scale is positive.
     */
    public static String getDeviceInfo(Context context, float scale) { return buildDeviceInfoWithScale(context, scale); }

    /**
     * Forwards to buildDeviceReport, where both non-null parameters have toString called on them.
     */
    public static String buildInsertErrorInfo(Context context, String screenName, @NonNull Uri fileUri, @NonNull ContentValues contentValues, String developerMessage) {
        return buildDeviceReport(context, screenName, fileUri, contentValues, developerMessage);
    }

    /**
     * Passes errorId through unchanged, so -1 still means no support id.
     */
    public static void sendFeedbackEmail(Activity activity, String to, String subject, String body, int errorId) { sendEmail(activity, to, subject, body, errorId); }

    /**
     * This and the next two methods are one-line aliases of logError.
     */
    public static void logException(Throwable ex) { logError(ex); }

    public static void reportError(Throwable ex) { logError(ex); }

    public static void logThrowable(Throwable ex) { logError(ex); }

    /**
     * Reports whether the active network is connected, using the older NetworkInfo API. A null
     * Context, a missing ConnectivityManager or no active network all give false.
     */
    public static boolean isConnected(Context context) {
        if( context == null ) return false;
        android.net.ConnectivityManager cm = (android.net.ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if( cm == null ) return false;
        android.net.NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Alias of isConnected.
     */
    public static boolean isNetworkAvailable(Context context) { return isConnected(context); }

    /**
     * This and the nine methods after it forward their seven arguments unchanged to
     * buildErrorMessage and only return the text. None of them, logAdError included, records or
     * logs anything.
     */
    public static String formatLog(String title, String function, String callback, String error, int error_code, String app_name, String message) {
        return buildErrorMessage(title, function, callback, error, error_code, app_name, message);
    }

    public static String buildLogMessage(String title, String function, String callback, String error, int error_code, String app_name, String message) {
        return buildErrorMessage(title, function, callback, error, error_code, app_name, message);
    }

    public static String buildAdErrorLog(String title, String function, String callback, String error, int error_code, String app_name, String message) {
        return buildErrorMessage(title, function, callback, error, error_code, app_name, message);
    }

    public static String buildAdErrorMessage(String title, String function, String callback, String error, int error_code, String app_name, String message) {
        return buildErrorMessage(title, function, callback, error, error_code, app_name, message);
    }

    public static String formatAdError(String title, String function, String callback, String error, int error_code, String app_name, String message) {
        return buildErrorMessage(title, function, callback, error, error_code, app_name, message);
    }

    public static String buildErrorLog(String title, String function, String callback, String error, int error_code, String app_name, String message) {
        return buildErrorMessage(title, function, callback, error, error_code, app_name, message);
    }

    public static String logAdError(String title, String function, String callback, String error, int error_code, String app_name, String message) {
        return buildErrorMessage(title, function, callback, error, error_code, app_name, message);
    }

    public static String getErrorMessage(String title, String function, String callback, String error, int error_code, String app_name, String message) {
        return buildErrorMessage(title, function, callback, error, error_code, app_name, message);
    }

    public static String buildAdFailureLog(String title, String function, String callback, String error, int error_code, String app_name, String message) {
        return buildErrorMessage(title, function, callback, error, error_code, app_name, message);
    }

    public static String buildAdErrorReport(String title, String function, String callback, String error, int error_code, String app_name, String message) {
        return buildErrorMessage(title, function, callback, error, error_code, app_name, message);
    }

    public static void shareImage(Activity activity, String filePath, String packageName) { shareImageFile(activity, filePath, packageName); }

    /**
     * Passes -1, so the message carries device info but no support id.
     */
    public static void sendEmail(Activity activity, String to, String subject, String body) { sendEmail(activity, to, subject, body, -1); }

    /**
     * This String overload only ensures a leading '#', unlike the int overload, which formats the
     * number.
     */
    public static String toColorHex(String color) { return addHashPrefix(color); }
}
