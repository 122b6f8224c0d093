/*
 * Runs the app's MainActivity under Robolectric as an interactive console, with main() launching
 * the Session test through JUnit. Session reads one command per line from standard input, acts it
 * out through the WebView shadow's clients, the page's "gm" object, the activity's result and key
 * handlers, or the shadowed Bluetooth and permission state, and then calls report(). report()
 * idles the main looper and prints only what changed since the previous report. It decides what is
 * new by keeping the last object seen for pages, scripts and permission requests, and a count of
 * toasts, spoken texts and downloads already printed.
 */
package com.gallebex.gemini;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DownloadManager;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.view.KeyEvent;
import android.webkit.WebView;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

/**
 * The start command: runs the real MainActivity under Robolectric, reads one command a line on
 * standard input, plays the user and the WebView engine for it and prints what the app did.
 */
public class Console {
    static final String HELP = "commands: open URL | error CODE URL DESCRIPTION | download URL MIME [DISPOSITION]"
            + " | choose | pick URI... | cancel | back | image PATH | barcode ID | printer | print TEXT (\\n for new lines)"
            + " | speak LANG TEXT | stop | grant PERMISSION... | quit";

    public static void main(String[] args) {
        // Exits with 0 when Session passes and 1 otherwise; a checked exception thrown out of run
        // fails the test and so gives 1.
        System.exit(new JUnitCore().run(Session.class).wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    public static class Session {
        MainActivity activity;
        ShadowWebView web;
        WebJS gm;
        ShadowTextToSpeech tts;
        ShadowDownloadManager downloads;
        PipedInputStream printer;
        PipedOutputStream printerOut;
        /**
         * The last page data, URL, script and permission request already printed; report compares
         * them by identity, so a new object holding equal content is printed again.
         */
        Object html, url, script, permissions;
        /**
         * The counts of toasts, spoken texts and download requests already printed; report moves
         * each one up to the current total.
         */
        int toasts, spoken, requests;

        @Test
        public void run() throws Exception {
            activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            web = shadowOf(MainActivity.wv);
            gm = (WebJS) web.getJavascriptInterface("gm");
            tts = shadowOf(gm.tts);
            // Calls the init listener with SUCCESS so that speak works from the first command;
            // WebJSTest shows that speak says nothing before init.
            tts.getOnInitListener().onInit(TextToSpeech.SUCCESS);
            downloads = shadowOf((DownloadManager) activity.getSystemService(Activity.DOWNLOAD_SERVICE));
            System.out.println(HELP);
            // Prints what the activity did on start-up, such as its first page, before any command
            // is read.
            report();
            BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
            for (String line; (line = in.readLine()) != null && !line.trim().equals("quit"); ) {
                String[] word = line.trim().split(" +", 4);
                try {
                    command(word, line.trim().substring(word[0].length()).trim());
                } catch (RuntimeException e) {
                    System.out.println("! " + e);
                }
                report();
            }
        }

        void command(String[] word, String rest) throws Exception {
            WebView wv = MainActivity.wv;
            switch (word[0]) {
                case "open":
                    // Acts like a WebView: the client may take the URL, and only when it does not
                    // is the page loaded and recorded in the shadow's history, which canGoBack
                    // reads.
                    if (!web.getWebViewClient().shouldOverrideUrlLoading(wv, rest)) {
                        wv.loadUrl(rest);
                        web.pushEntryToHistory(rest);
                    }
                    break;
                case "error":
                    web.getWebViewClient().onReceivedError(wv, Integer.parseInt(word[1]), word.length > 3 ? word[3] : "", word[2]);
                    break;
                case "download":
                    // Arguments are the URL, a user agent of "console", the optional disposition,
                    // the MIME type and a length of 0.
                    web.getDownloadListener().onDownloadStart(word[1], "console", word.length > 3 ? word[3] : null, word[2], 0);
                    break;
                case "choose":
                    web.getWebChromeClient().onShowFileChooser(wv, files -> System.out.println("page got files: " + Arrays.toString(files)), null);
                    break;
                case "pick":
                    // With one URI the result carries it only as data; with more, "pick a b c"
                    // builds clip items a, b and c, taking b and c from rest because word stops at
                    // four fields.
                    Intent data = new Intent().setData(Uri.parse(word[1]));
                    if (word.length > 2) {
                        data.setClipData(ClipData.newRawUri("files", Uri.parse(word[1])));
                        for (String uri : rest.substring(word[1].length()).trim().split(" +"))
                            data.getClipData().addItem(new ClipData.Item(Uri.parse(uri)));
                    }
                    activity.onActivityResult(1, Activity.RESULT_OK, data);
                    break;
                case "cancel":
                    activity.onActivityResult(1, Activity.RESULT_CANCELED, null);
                    break;
                case "back":
                    // Read before the key press, because going back changes the history that
                    // canGoBack reads.
                    boolean history = wv.canGoBack();
                    activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                    System.out.println(history ? "went back to " + wv.copyBackForwardList().getCurrentItem().getUrl() : "no history, activity finishing: " + activity.isFinishing());
                    break;
                case "image":
                    System.setProperty("gemini.scanner.image", rest);
                    break;
                case "barcode":
                    gm.barcode(rest);
                    break;
                case "printer":
                    BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
                    // Bonding this fixed device lets the printer lookup pick it as the first
                    // paired device.
                    BluetoothDevice device = adapter.getRemoteDevice("00:11:22:33:44:55");
                    shadowOf(adapter).setBondedDevices(Set.of(device));
                    // A write to the pipe blocks while the buffer is full, and nothing reads it
                    // until report runs on this same thread, so 1 MiB has to hold a whole print,
                    // logo included.
                    printer = new PipedInputStream(1 << 20);
                    printerOut = new PipedOutputStream(printer);
                    System.out.println("paired printer " + device.getAddress());
                    break;
                case "print":
                    if (printer != null) { // each print connects anew, to a new socket on the paired printer
                        ShadowBluetoothDevice.reset();
                        shadowOf(BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:55")
                                .createRfcommSocketToServiceRecord(UUID.randomUUID())).setOutputStream(printerOut);
                    }
                    // A typed backslash-n becomes a real newline, so "[C]<b>TOKO</b>\n[L]Total"
                    // prints as two lines.
                    gm.printBTthermal(rest.replace("\\n", "\n"));
                    break;
                case "speak":
                    // "speak id-ID halo dunia" speaks "halo dunia" in id-ID; the text is passed
                    // first and the language tag second.
                    gm.speak(rest.substring(word[1].length()).trim(), word[1]);
                    break;
                case "stop":
                    gm.speakStop();
                    System.out.println("speech stopped: " + tts.isStopped());
                    break;
                case "grant":
                    for (String name : rest.split(" +"))
                        shadowOf(activity.getApplication()).grantPermissions(name.contains(".") ? name : "android.permission." + name);
                    break;
                default:
                    System.out.println(HELP);
            }
        }

        void report() throws Exception {
            // Runs the work queued on the main thread, such as toasts and scripts posted after a
            // scan, before anything is read.
            shadowOf(Looper.getMainLooper()).idle();
            if (web.getLastLoadDataWithBaseURL() != html) System.out.println("page: " + web.getLastLoadDataWithBaseURL().data);
            html = web.getLastLoadDataWithBaseURL();
            if (web.getLastLoadedUrl() != url) System.out.println("page: " + web.getLastLoadedUrl());
            url = web.getLastLoadedUrl();
            // When several toasts appear between two reports, only the latest one's text is
            // printed.
            if (toasts < ShadowToast.shownToastCount()) System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
            toasts = ShadowToast.shownToastCount();
            // Takes started intents until the queue is empty, so each one is printed once.
            for (Intent intent; (intent = shadowOf(activity).getNextStartedActivity()) != null; )
                System.out.println("started: " + describe(intent));
            if (web.getLastEvaluatedJavascript() != script) System.out.println("javascript: " + web.getLastEvaluatedJavascript());
            script = web.getLastEvaluatedJavascript();
            for (; requests < downloads.getRequestCount(); requests++) {
                ShadowDownloadManager.ShadowRequest request = shadowOf(downloads.getRequest(requests));
                System.out.println("download: " + request.getUri() + " title " + request.getTitle() + " headers " + request.getRequestHeaders());
            }
            ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
            if (asked != permissions) System.out.println("permission request: " + Arrays.toString(asked.requestedPermissions));
            permissions = asked;
            List<String> said = tts.getSpokenTextList();
            // The language printed is the one in effect at report time, not necessarily the one in
            // effect when the text was spoken.
            for (; spoken < said.size(); spoken++) System.out.println("spoken (" + tts.getCurrentLanguage() + "): " + said.get(spoken));
            if (printer != null && printer.available() > 0) {
                StringBuilder hex = new StringBuilder("printer bytes:");
                // Prints, as hex, the bytes the printer received since the last report.
                for (byte b : printer.readNBytes(printer.available())) hex.append(String.format(" %02x", b));
                System.out.println(hex);
            }
        }

        static String describe(Intent intent) {
            // Recurses into an intent wrapped as EXTRA_INTENT, as a chooser carries its target,
            // and appends it after "for".
            String inner = intent.hasExtra(Intent.EXTRA_INTENT) ? " for " + describe(intent.getParcelableExtra(Intent.EXTRA_INTENT)) : "";
            return intent.getAction() + " data " + intent.getData() + " type " + intent.getType()
                    + " flags 0x" + Integer.toHexString(intent.getFlags()) + inner;
        }
    }
}
