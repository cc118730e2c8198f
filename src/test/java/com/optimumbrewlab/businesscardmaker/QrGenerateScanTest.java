/*
 * Drives one round trip through the router screens. The generator hub opens the editor, and the
 * editor draws a QR bitmap from typed text and shares it as a PNG. The scanner then gets that PNG
 * back as a gallery pick and decodes it, and the result screen shows the text and copies it to the
 * clipboard. Each hop reads the intent the previous screen started and starts it with follow, so
 * the screens run one after another. Native graphics mode gives the bitmap real pixels, which the
 * decode step depends on.
 */
package com.optimumbrewlab.businesscardmaker;

import static com.optimumbrewlab.businesscardmaker.QrCardScreens.await;
import static com.optimumbrewlab.businesscardmaker.QrCardScreens.follow;
import static com.optimumbrewlab.businesscardmaker.QrCardScreens.nextStarted;
import static com.optimumbrewlab.businesscardmaker.QrCardScreens.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** A code made in the generator and shared is read back by the scanner's gallery path. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class QrGenerateScanTest {

    @Test
    public void generatedCodeDecodesBackThroughScannerAndResultCopiesIt() throws Exception {
        QrCardScreens.grantPermissions();
        // Without an activity that accepts image sends, the share button would start nothing and
        // the PNG URI used by the scanner would never exist.
        QrCardScreens.installShareTarget();
        String text = "Card holder 42 - hello";

        // Generator hub: Text tile, then the QR format in the format dialog.
        FragmentActivity create = open(13, null);
        create.findViewById(R.id.btnText).performClick();
        Dialog formats = ShadowDialog.getLatestDialog();
        formats.findViewById(R.id.btnFormatQRCode).performClick();
        // The format dialog's QR button starts the editor; its router code is 19, the same code
        // QrRulesTest uses to open the editor directly.
        Intent toEditor = nextStarted(create);
        assertEquals(19, toEditor.getIntExtra("EXTRA_FRAGMENT_SIGNUP", 0));

        FragmentActivity editor = follow(toEditor);
        ((EditText) editor.findViewById(R.id.txtText)).setText(text);
        editor.findViewById(R.id.btnGenerate).performClick();
        ImageView qr = editor.findViewById(R.id.qrCode);
        assertEquals(View.VISIBLE, qr.getVisibility());
        assertTrue(qr.getDrawable() instanceof BitmapDrawable);

        // Share writes the code as a PNG and offers it to other apps.
        editor.findViewById(R.id.btnShare).performClick();
        Intent share = nextStarted(editor);
        assertNotNull("share started nothing", share);
        // Share may start the send intent itself or a chooser that wraps it in EXTRA_INTENT;
        // unwrapping lets the same checks cover both cases.
        Intent send = Intent.ACTION_CHOOSER.equals(share.getAction())
                ? share.getParcelableExtra(Intent.EXTRA_INTENT) : share;
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // This stream URI points to the PNG the editor wrote, and it is fed back to the scanner
        // below as the gallery's answer.
        Uri png = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertNotNull(png);

        // Scanner: grant, pick that image from the gallery.
        FragmentActivity scan = open(12, null);
        // Tapping grant and idling lets the scanner act on the granted permissions before the pick
        // button is pressed.
        scan.findViewById(R.id.btnGrantPermission).performClick();
        QrCardScreens.idle();
        scan.findViewById(R.id.btnPickImage).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(scan).getNextStartedActivityForResult();
        assertNotNull("gallery not opened", pick);
        // Answers the gallery request with RESULT_OK and the shared PNG's URI, so the scanner
        // decodes the generator's own output.
        shadowOf(scan).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(png));
        // nextScreen waits, because decoding can finish in the background, and skips intents
        // without a router code. The result screen must carry code 18.
        Intent toResult = QrCardScreens.nextScreen(scan);
        assertNotNull("no result screen after decoding", toResult);
        assertEquals(18, toResult.getIntExtra("EXTRA_FRAGMENT_SIGNUP", 0));

        // Result screen shows the text; its action copies it.
        FragmentActivity result = follow(toResult);
        assertEquals(text, ((TextView) result.findViewById(R.id.txtText)).getText().toString());
        // The result screen's action button must put exactly the decoded text on the clipboard as
        // its first item.
        result.findViewById(R.id.btnAction).performClick();
        ClipboardManager clipboard = (ClipboardManager) result.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(text, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }
}
