package com.gallebex.gemini;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.os.Looper;
import android.speech.tts.TextToSpeech;

import com.gallebex.gallebex.R;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;
import java.util.Set;
import java.util.UUID;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBluetoothSocket;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

/** The page's gm calls, through the WebJS object that MainActivity adds. */
@RunWith(RobolectricTestRunner.class)
public class WebJSTest {
    MainActivity activity;
    WebJS gm;

    @Before
    public void start() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        gm = (WebJS) shadowOf(MainActivity.wv).getJavascriptInterface("gm");
    }

    @After
    public void noImage() { System.clearProperty("gemini.scanner.image"); }

    String toast() { return String.valueOf(ShadowToast.getTextOfLatestToast()); }

    File image(BitMatrix code) throws Exception {
        BufferedImage image = new BufferedImage(code.getWidth(), code.getHeight(), BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < code.getHeight(); y++)
            for (int x = 0; x < code.getWidth(); x++) image.setRGB(x, y, code.get(x, y) ? 0 : 0xFFFFFF);
        File file = File.createTempFile("scan", ".png");
        ImageIO.write(image, "png", file);
        System.setProperty("gemini.scanner.image", file.getPath());
        return file;
    }

    @Test
    public void barcodeFillsThePageField() throws Exception {
        image(new QRCodeWriter().encode("SKU-42", BarcodeFormat.QR_CODE, 200, 200));
        gm.barcode("qty'1");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.msg_barcode_success, "SKU-42"), toast());
        String script = shadowOf(MainActivity.wv).getLastEvaluatedJavascript();
        assertTrue(script.contains("getElementById('qty\\'1')") && script.contains("e.value='SKU-42'"));

        image(new QRCodeWriter().encode("Budi\r\nJl. Mawar 1", BarcodeFormat.QR_CODE, 200, 200));
        gm.barcode("alamat");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(MainActivity.wv).getLastEvaluatedJavascript().contains("e.value='Budi\\r\\nJl. Mawar 1'"));

        System.clearProperty("gemini.scanner.image");
        gm.barcode("qty");
        assertEquals(activity.getString(R.string.msg_barcode_cancelled), toast());

        image(new BitMatrix(50));
        gm.barcode("qty");
        assertTrue(toast().startsWith(activity.getString(R.string.msg_barcode_failed, "no code found")));
    }

    @Test
    public void printSendsEscPosToFirstPairedPrinter() throws Exception {
        gm.printBTthermal("[C]<b>TOKO</b>\n[L]Total 5000");
        assertEquals(Manifest.permission.BLUETOOTH_CONNECT, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);

        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN);
        gm.printBTthermal("x");
        assertEquals(activity.getString(R.string.err_printer_not_connected), toast());

        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        BluetoothDevice printer = adapter.getRemoteDevice("00:11:22:33:44:55");
        shadowOf(adapter).setBondedDevices(Set.of(printer));
        PipedInputStream sink = new PipedInputStream(1 << 16);
        ShadowBluetoothSocket socket = shadowOf(printer.createRfcommSocketToServiceRecord(UUID.randomUUID()));
        socket.setOutputStream(new PipedOutputStream(sink));
        gm.printBTthermal("[C]<b>TOKO</b>\n[L]Total 5000");
        String sent = new String(sink.readNBytes(sink.available()), "ISO-8859-1");
        assertTrue(sent.contains("\u001dv0"));
        // centred bold TOKO, then left-aligned plain Total, after the logo's raster image
        assertTrue(sent.matches("(?s).*\u001bE\u0001[^\n]*\u001ba1[^\n]*TOKO\n\u001bM0\u001bE\u0000[^\n]*\u001ba0[^\n]*Total 5000\n"));

        ShadowBluetoothDevice.reset(); // each print connects anew
        shadowOf(printer.createRfcommSocketToServiceRecord(UUID.randomUUID())).setOutputStream(new PipedOutputStream());
        gm.printBTthermal("x");
        assertEquals(activity.getString(R.string.err_printer_error, "Pipe not connected"), toast());
    }

    @Test
    public void speakSpeaksOnceReady() {
        ShadowTextToSpeech tts = shadowOf(gm.tts);
        gm.speak("halo", "id-ID");
        assertNull(tts.getLastSpokenText());

        tts.getOnInitListener().onInit(TextToSpeech.SUCCESS);
        gm.speak("halo", "id-ID");
        assertEquals("halo", tts.getLastSpokenText());
        assertEquals("id-ID", tts.getCurrentLanguage().toLanguageTag());
        assertEquals(TextToSpeech.QUEUE_FLUSH, tts.getQueueMode());

        gm.speakStop();
        assertTrue(tts.isStopped());
    }
}
