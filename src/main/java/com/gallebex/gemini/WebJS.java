/*
 * Native bridge called from page JavaScript for barcode scanning, Bluetooth thermal printing and
 * text-to-speech. Each call takes the context and activity from MainActivity's weak references and
 * returns quietly when they are gone. The speech engine is created once in the constructor, and
 * speak does nothing until ttsReady becomes true. Both speak and speakStop cut off any current
 * speech.
 */
package com.gallebex.gemini;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.speech.tts.TextToSpeech;
import android.util.DisplayMetrics;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.gallebex.gallebex.R;
import com.dantsu.escposprinter.EscPosPrinter;
import com.dantsu.escposprinter.connection.bluetooth.BluetoothConnection;
import com.dantsu.escposprinter.connection.bluetooth.BluetoothPrintersConnections;
import com.dantsu.escposprinter.textparser.PrinterTextParserImg;
import com.google.mlkit.vision.barcode.common.Barcode;
import com.google.mlkit.vision.codescanner.GmsBarcodeScannerOptions;
import com.google.mlkit.vision.codescanner.GmsBarcodeScanning;

import java.util.Locale;

import permission.PermissionHelper;

import web.BarcodeCallbacks;
import web.BarcodeSuccessListener;
import web.TtsInitListener;

public class WebJS {
    public TextToSpeech tts;
    /**
     * Stays false until something sets it after the engine initialises, and speak checks it on
     * every call.
     */
    public boolean ttsReady = false;

    /**
     * MainActivity.onCreate must set appContextRef first; otherwise tts stays null and every speak
     * call returns early.
     */
    public WebJS(){
      Context appContext=MainActivity.appContextRef != null? ((Context)MainActivity.appContextRef.get()):null;
      if(appContext!=null)
        tts=new TextToSpeech(appContext,new TtsInitListener(this));
    }

    @JavascriptInterface
    public void barcode(String js) {
      Context appContext = MainActivity.appContextRef != null ? ((Context) MainActivity.appContextRef.get()) : null;
      Activity activity = MainActivity.activityRef != null ? ((Activity) MainActivity.activityRef.get()) : null;
      if (appContext == null || activity == null) {
        return;
      }
      // Shows a starting toast, then runs the scanner over all barcode formats with auto zoom.
      MainActivity.showToast(appContext.getString(R.string.msg_barcode_starting));
      GmsBarcodeScannerOptions options = new GmsBarcodeScannerOptions.Builder()
        .setBarcodeFormats(Barcode.FORMAT_ALL_FORMATS)
        .enableAutoZoom().build();
      GmsBarcodeScanning.getClient(appContext, options)
                    .startScan()
                    .addOnSuccessListener(new BarcodeSuccessListener(appContext,js,activity))
                    .addOnCanceledListener(new BarcodeCallbacks(appContext))
                    .addOnFailureListener(new BarcodeCallbacks(appContext));
    }

/**
 * Cetak ke printer thermal Bluetooth pertama yang sudah di-pair.
 *
 * @param data String data to printing
 */
@JavascriptInterface
public void printBTthermal(String data) {
    if (data == null) {
        return;
    }
    Log.d(">>>printBTthermal", data);

    Context appContext = MainActivity.appContextRef != null ? ((Context) MainActivity.appContextRef.get()) : null;
    Activity activity = MainActivity.activityRef != null ? ((Activity) MainActivity.activityRef.get()) : null;

    if (appContext == null || activity == null) {
        return;
    }

    // Check permissions
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) { // Android < 12
        // Below Android 12, BLUETOOTH is checked before BLUETOOTH_ADMIN. Only the first missing
        // permission is requested, with request code 1, and the call ends without printing, so the
        // page must call again once it is granted.
        if (PermissionHelper.checkSelfPermission(appContext, Manifest.permission.BLUETOOTH) != PackageManager.PERMISSION_GRANTED) {
            PermissionHelper.requestPermissions(activity, new String[]{Manifest.permission.BLUETOOTH}, 1);
            return;
        }
        if (PermissionHelper.checkSelfPermission(appContext, Manifest.permission.BLUETOOTH_ADMIN) != PackageManager.PERMISSION_GRANTED) {
            PermissionHelper.requestPermissions(activity, new String[]{Manifest.permission.BLUETOOTH_ADMIN}, 1);
            return;
        }
    }

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) { // Android 12+
        // From Android 12 on, BLUETOOTH_CONNECT and then BLUETOOTH_SCAN are required instead,
        // handled the same way.
        if (PermissionHelper.checkSelfPermission(appContext, Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
            PermissionHelper.requestPermissions(activity, new String[]{Manifest.permission.BLUETOOTH_CONNECT}, 1);
            return;
        }
        if (PermissionHelper.checkSelfPermission(appContext, Manifest.permission.BLUETOOTH_SCAN) != PackageManager.PERMISSION_GRANTED) {
            PermissionHelper.requestPermissions(activity, new String[]{Manifest.permission.BLUETOOTH_SCAN}, 1);
            return;
        }
    }

    // Select connection
    BluetoothConnection selectedDevice = BluetoothPrintersConnections.selectFirstPaired();

    // When no paired printer is found, a not-connected toast is shown instead.
    if (selectedDevice != null) {
        try {
            // Printer Configuration (DPI, Width mm, Chars per Line)
            EscPosPrinter printer = new EscPosPrinter(selectedDevice, 203, 48f, 32);

            // Load logo from resources
            Drawable drawable = appContext.getResources().getDrawableForDensity(R.drawable.logo, DisplayMetrics.DENSITY_MEDIUM);

            // Build print text: Logo Hex + Data String
            StringBuilder textToPrint = new StringBuilder();
            // The logo is taken at medium density, turned into hex for this printer's settings,
            // wrapped in img tags and printed above the page's text.
            textToPrint.append("<img>").append(PrinterTextParserImg.bitmapToHexadecimalString(printer, drawable)).append("</img>\n");
            textToPrint.append(data);

            printer.printFormattedText(textToPrint.toString());
        } catch (Exception e) {
            MainActivity.showToast(appContext.getString(R.string.err_printer_error, e.getMessage()));
            Log.e("WebJS", "Printing error", e);
        } finally {
            // Runs after both success and failure, so the Bluetooth link is closed either way.
            selectedDevice.disconnect();
        }
    } else {
        MainActivity.showToast(appContext.getString(R.string.err_printer_not_connected));
    }
}

    @JavascriptInterface
    public void speak(String s,String lang){
      Log.d(">>>speak",lang+":"+s);
      Context appContext=MainActivity.appContextRef != null? ((Context)MainActivity.appContextRef.get()):null;
      if(appContext==null)
        return;
      // Returns before stopping anything if the engine is not ready.
      if(ttsReady==false || tts==null)
        return;
      // Because this stop comes before the empty check, an empty or null string just silences the
      // current speech.
      tts.stop();
      if(s == null || s.isEmpty())
        return;
      try{
        // An empty lang keeps the engine's current language, while a null lang throws here and
        // ends in the error toast.
        if(!lang.isEmpty())
          tts.setLanguage(Locale.forLanguageTag(lang));
        // QUEUE_FLUSH drops anything still queued, and "gm_speak" is the utterance id.
        tts.speak(s,TextToSpeech.QUEUE_FLUSH,null,"gm_speak");
      }catch(Exception e){
        MainActivity.showToast(appContext.getString(R.string.err_tts_error));
      }
    }

    @JavascriptInterface
    public void speakStop(){
      Log.d(">>>speakStop","");
      // Does nothing when no engine was created.
      if(tts!=null)
        tts.stop();
    }
}
