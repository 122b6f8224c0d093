/*
 * Stand-in for ML Kit's code scanner, which runs only inside Google Play services with a camera.
 * The camera's picture is the image file named by the system property gemini.scanner.image,
 * decoded with zxing. No image set: the scan is cancelled; an unreadable image or one without a
 * code: the scan fails.
 */
package com.google.mlkit.vision.codescanner;

import android.content.Context;

import com.google.android.gms.tasks.Task;
import com.google.mlkit.vision.barcode.common.Barcode;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

public final class GmsBarcodeScanning {
    public static final String IMAGE_PROPERTY = "gemini.scanner.image";

    public static GmsBarcodeScanning getClient(Context context, GmsBarcodeScannerOptions options) {
        return new GmsBarcodeScanning();
    }

    public Task startScan() {
        String path = System.getProperty(IMAGE_PROPERTY);
        if (path == null) return new Task(null, null);
        try {
            BufferedImage image = ImageIO.read(new File(path));
            if (image == null) throw new IOException("unreadable image " + path);
            int width = image.getWidth(), height = image.getHeight();
            int[] pixels = image.getRGB(0, 0, width, height, null, 0, width);
            BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)));
            return new Task(new Barcode(new MultiFormatReader().decode(bitmap).getText()), null);
        } catch (NotFoundException e) {
            return new Task(null, new Exception("no code found in " + path));
        } catch (IOException e) {
            return new Task(null, e);
        }
    }
}
