/*
 * Checks the generator editor's input rules and the scanner's camera path with no real camera. The
 * editor is opened straight through the router with create_type and create_format arguments. The
 * camera tests reach into the scanner view's public fields by reflection, set the preview size and
 * fire the surface callbacks. They then push a synthetic NV21 frame holding a QR code drawn with
 * ZXing, follow the result screen the scanner starts, and check its fields and its action for
 * Wi-Fi, mail and vCard content.
 */
package com.optimumbrewlab.businesscardmaker;

import static com.optimumbrewlab.businesscardmaker.QrCardScreens.await;
import static com.optimumbrewlab.businesscardmaker.QrCardScreens.follow;
import static com.optimumbrewlab.businesscardmaker.QrCardScreens.nextStarted;
import static com.optimumbrewlab.businesscardmaker.QrCardScreens.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.provider.Settings;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowWifiInfo;

/** Rules of the generator's input checks and of reading codes from the camera. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class QrRulesTest {

    @Test
    public void generatorRefusesEmptyFieldAndTextCode39CannotHold() throws Exception {
        QrCardScreens.grantPermissions();
        Bundle args = new Bundle();
        args.putString("create_type", "Text");
        args.putString("create_format", "CODE_39");
        FragmentActivity editor = open(19, args);
        EditText text = editor.findViewById(R.id.txtText);
        View code = editor.findViewById(R.id.qrCode);

        // An empty field must leave the code hidden and put an error on the text box.
        editor.findViewById(R.id.btnGenerate).performClick();
        assertNotEquals(View.VISIBLE, code.getVisibility());
        assertNotNull("empty field not flagged", text.getError());

        // Code 39 has no underscore, so this text must also leave the code hidden. The hyphenated
        // text just after shows that the same field and format do render when every character
        // fits.
        text.setText("order_15");
        editor.findViewById(R.id.btnGenerate).performClick();
        assertNotEquals("'_' is outside Code 39", View.VISIBLE, code.getVisibility());

        text.setText("order-15");
        editor.findViewById(R.id.btnGenerate).performClick();
        assertEquals(View.VISIBLE, code.getVisibility());
    }

    /** The scanner's camera sees a 200x150 preview frame showing {@code content}; the result screen it opens. */
    private static FragmentActivity scanWithTheCamera(String content) throws Exception {
        QrCardScreens.grantPermissions();
        FragmentActivity scan = open(12, null);
        // The scanner is the container's first child. Its camera and cameraPreview fields are
        // filled only once the camera opens, so the test waits for both, up to about 10 s.
        View scanner = ((ViewGroup) scan.findViewById(R.id.scanViewContainer)).getChildAt(0);
        Camera[] camera = new Camera[1];
        assertTrue("camera not opened", await(() -> (camera[0] = (Camera) field(scanner, "camera")) != null
                && field(scanner, "cameraPreview") != null));

        // The camera hands in a 200x150 preview frame showing the code (Y plane of NV21).
        Camera.Parameters parameters = camera[0].getParameters();
        // The preview size must match the 200x150 frame built below, so the decoder reads the byte
        // buffer with the right width and height.
        parameters.setPreviewSize(200, 150);
        camera[0].setParameters(parameters);
        SurfaceView preview = (SurfaceView) field(scanner, "cameraPreview");
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(preview).getFakeSurfaceHolder();
        // Each callback registered on the fake holder is told the surface was created, as a real
        // display would do, before any frame is delivered.
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        // invokePreviewCallback hands the NV21 bytes to the preview callback the scanner
        // registered on the camera, the same way a real camera frame arrives.
        shadowOf(camera[0]).invokePreviewCallback(frame(content, 200, 150));

        Intent toResult = nextStarted(scan);
        assertNotNull("the frame was not decoded", toResult);
        return follow(toResult);
    }

    @Test
    public void wifiCodeSeenByTheCameraFillsTheWifiFieldsAndConnects() throws Exception {
        // In the WIFI: format, T, S and P give the network type, SSID and password; each must land
        // in its own field on the result screen.
        FragmentActivity result = scanWithTheCamera("WIFI:T:WPA;S:Home Net;P:abc123;;");
        assertEquals("Home Net", ((TextView) result.findViewById(R.id.txtWifiSSID)).getText().toString());
        assertEquals("abc123", ((TextView) result.findViewById(R.id.txtWifiPassword)).getText().toString());
        assertEquals("WPA", ((TextView) result.findViewById(R.id.txtWifiNetworkType)).getText().toString());

        // The phone is on the user's saved "Office" network, which must stay saved.
        WifiManager wifi = (WifiManager) result.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // A saved Office network is made the current connection, so the test can tell whether
        // joining the scanned network removes it.
        WifiConfiguration office = new WifiConfiguration();
        office.SSID = "\"Office\"";
        WifiInfo current = ShadowWifiInfo.newInstance();
        shadowOf(current).setNetworkId(wifi.addNetwork(office));
        shadowOf(wifi).setConnectionInfo(current);

        result.findViewById(R.id.btnAction).performClick();
        boolean added = false;
        boolean officeKept = false;
        for (WifiConfiguration c : wifi.getConfiguredNetworks()) {
            // WifiConfiguration keeps the SSID and the pre-shared key wrapped in double quotes, so
            // the comparisons include the quotes.
            added |= "\"Home Net\"".equals(c.SSID) && "\"abc123\"".equals(c.preSharedKey);
            officeKept |= "\"Office\"".equals(c.SSID);
        }
        assertTrue("network not added", added);
        assertTrue("the current network was removed", officeKept);
        // After adding the network, the action must also open the system Wi-Fi settings screen.
        assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(result).getNextStartedActivity().getAction());
    }

    @Test
    public void mailAddressSeenByTheCameraFillsTheEmailField() throws Exception {
        FragmentActivity result = scanWithTheCamera("mailto:ann@lee.example");
        // trim() allows whitespace around the address in the email field; only the address taken
        // from the mailto: URI must remain.
        assertEquals("ann@lee.example", ((TextView) result.findViewById(R.id.txtEmailId)).getText().toString().trim());
    }

    @Test
    public void contactCodeKeepsTheSpaceBetweenFirstAndLastName() throws Exception {
        QrCardScreens.grantPermissions();
        Bundle args = new Bundle();
        args.putString("create_type", "Contact");
        args.putString("create_format", "QR_CODE");
        FragmentActivity editor = open(19, args);
        ((EditText) editor.findViewById(R.id.txtConFirstName)).setText("John");
        ((EditText) editor.findViewById(R.id.txtConLastName)).setText("Smith");
        ((EditText) editor.findViewById(R.id.txtConPhone)).setText("5550100");
        ((EditText) editor.findViewById(R.id.txtConEmail)).setText("john@smith.example");
        ((EditText) editor.findViewById(R.id.txtConWebAddress)).setText("smith.example");
        // The first and last names go into the encoded text, and the check on txtText needs them
        // joined with one space, as in John Smith.
        editor.findViewById(R.id.btnGenerate).performClick();
        assertEquals(View.VISIBLE, editor.findViewById(R.id.qrCode).getVisibility());
        assertTrue(((TextView) editor.findViewById(R.id.txtText)).getText().toString().contains("John Smith"));
    }

    @Test
    public void vcardSeenByTheCameraOpensAsAContactFile() throws Exception {
        FragmentActivity result = scanWithTheCamera("BEGIN:VCARD\nVERSION:3.0\nFN:Jane Roe\nTEL:+15550100\nEND:VCARD");
        // The action must save the scanned vCard and view it by content URI with the text/x-vcard
        // type. Reading that URI back shows that the saved content still holds the card's FN line.
        result.findViewById(R.id.btnAction).performClick();
        Intent view = shadowOf(result).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("text/x-vcard", view.getType());
        assertEquals("content", view.getData().getScheme());
        try (InputStream in = result.getContentResolver().openInputStream(view.getData())) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("FN:Jane Roe"));
        }
    }

    private static Object field(Object o, String name) {
        try {
            // getField finds only public fields, inherited ones included. Any reflection failure
            // is rethrown as an AssertionError, so the test fails with the cause attached.
            return o.getClass().getField(name).get(o);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** An NV21 frame: white, with the QR code (2 px a module) in the middle. */
    private static byte[] frame(String content, int width, int height) throws Exception {
        // A requested size of 0x0 makes ZXing return its smallest matrix, quiet zone included,
        // with one cell per module.
        BitMatrix m = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, 0, 0);
        // NV21 is a width*height Y plane followed by half as many interleaved chroma bytes. For
        // 200x150 that is 45000 bytes, of which the first 30000 are luma.
        byte[] data = new byte[width * height * 3 / 2];
        // Filling with 255 makes every luma byte white; only the Y plane is drawn on below.
        Arrays.fill(data, (byte) 255);
        int scale = 2;
        // Centres the scaled code. For example, a 29-cell matrix at scale 2 is 58 px wide, so x0 =
        // (200 - 58) / 2 = 71 and y0 = (150 - 58) / 2 = 46.
        int x0 = (width - m.getWidth() * scale) / 2;
        int y0 = (height - m.getHeight() * scale) / 2;
        for (int y = 0; y < m.getHeight() * scale; y++) {
            for (int x = 0; x < m.getWidth() * scale; x++) {
                // Pixel (x, y) maps back to cell (x / 2, y / 2), so each dark module becomes a 2x2
                // block of zero luma at the same offset in every row.
                if (m.get(x / scale, y / scale)) {
                    data[(y0 + y) * width + x0 + x] = 0;
                }
            }
        }
        return data;
    }
}
