/*
 * Exercises MainActivity's WebView wiring under Robolectric: the splash page and user agent, inset
 * padding, link routing, error pages, back navigation, the file chooser and downloads. Each test
 * reads the static WebView that MainActivity publishes, through its Robolectric shadow, so setup
 * must have run first. Page content is checked by substring on the HTML from the latest
 * loadDataWithBaseURL call.
 */
package com.gallebex.gemini;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.util.Pair;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebViewClient;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.gallebex.gallebex.R;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

/** The app's jobs, through MainActivity as it sets up its WebView. */
@RunWith(RobolectricTestRunner.class)
public class AppJobsTest {
    MainActivity activity;
    ShadowWebView web;

    @Before
    public void start() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The shadow is taken after setup, once the activity has put its WebView in the static
        // field.
        web = shadowOf(MainActivity.wv);
    }

    /**
     * Only the latest loadDataWithBaseURL call is seen, so each check reflects the page shown
     * last.
     */
    String page() { return web.getLastLoadDataWithBaseURL().data; }

    @Test
    public void startShowsSplashPage() throws Exception {
        // The splash page is loaded against the asset folder, so its relative stylesheet and
        // script names resolve to packaged assets.
        assertEquals("file:///android_asset/", web.getLastLoadDataWithBaseURL().baseUrl);
        assertTrue(page().contains("url = https://storefront.example'"));
        assertTrue(page().contains("com.example.storefront 2026.2.2"));
        assertTrue(page().contains("Android " + Build.VERSION.RELEASE + "/" + Build.VERSION.SDK_INT + " " + Build.MANUFACTURER));
        assertTrue(page().contains("href='gemini.37.css'") && page().contains("src='gemini.32.js'"));
        // The script that the page names must exist among the assets and must define both
        // functions.
        try (InputStream js = activity.getAssets().open("gemini.32.js")) {
            String script = new String(js.readAllBytes());
            assertTrue(script.contains("function gTema()") && script.contains("function gAnim()"));
        }
        // The user agent must end with the app's own suffix, and JavaScript must be on so the
        // page's script can run.
        assertTrue(MainActivity.wv.getSettings().getUserAgentString().endsWith("Gemini)APP_TOKEN_PLACEHOLDER*2026.2.2"));
        assertTrue(MainActivity.wv.getSettings().getJavaScriptEnabled());

        View root = activity.findViewById(R.id.rootView);
        ViewCompat.dispatchApplyWindowInsets(root, new WindowInsetsCompat.Builder()
                .setInsets(WindowInsetsCompat.Type.systemBars(), Insets.of(1, 24, 3, 48)).build());
        // The root is expected to take the system bars' insets as padding: 24 on top and 48 at the
        // bottom.
        assertEquals(24, root.getPaddingTop());
        assertEquals(48, root.getPaddingBottom());
    }

    @Test
    public void linksOutsideTheStorefrontOpenElsewhere() {
        WebViewClient client = web.getWebViewClient();
        // Links on the storefront host stay in the WebView: false is returned and no activity is
        // started.
        assertFalse(client.shouldOverrideUrlLoading(MainActivity.wv, "https://storefront.example/cart"));
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Other hosts go to a new-task ACTION_VIEW intent with the same URI, and the WebView is
        // told the load is handled.
        assertTrue(client.shouldOverrideUrlLoading(MainActivity.wv, "https://maps.example/place"));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(Uri.parse("https://maps.example/place"), intent.getData());
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        // A host that only begins with the storefront's name still counts as another host.
        assertTrue(client.shouldOverrideUrlLoading(MainActivity.wv, "https://storefront.example.other.test/"));
        shadowOf(activity.getApplication()).checkActivities(true);
        // With activity checking on, an unresolvable scheme is still consumed and shows the
        // unsupported-scheme toast.
        assertTrue(client.shouldOverrideUrlLoading(MainActivity.wv, "unknown-app:open"));
        assertEquals(activity.getString(R.string.err_net_unsupported_scheme), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void loadErrorShowsErrorPage() {
        WebViewClient client = web.getWebViewClient();
        client.onReceivedError(MainActivity.wv, WebViewClient.ERROR_HOST_LOOKUP, "no <host>", "https://storefront.example/a");
        // The error page must escape the description's angle brackets.
        assertTrue(page().contains(activity.getString(R.string.err_net_host_lookup) + "<br>no &lt;host&gt;"));
        // The page must refresh to the failed URL after 3 seconds.
        assertTrue(page().contains("content='3; url = https://storefront.example/a'"));

        ShadowWebView.LoadDataWithBaseURL shown = web.getLastLoadDataWithBaseURL();
        client.onReceivedError(MainActivity.wv, -100, "odd", "https://storefront.example/b");
        // An unknown error code leaves the last page in place, with no new load.
        assertSame(shown, web.getLastLoadDataWithBaseURL());

        WebResourceRequest image = new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse("https://cdn.example/a.png"); }
            public boolean isForMainFrame() { return false; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Map.of(); }
        };
        client.onReceivedError(MainActivity.wv, image, new WebResourceError() {
            public int getErrorCode() { return WebViewClient.ERROR_CONNECT; }
            public CharSequence getDescription() { return "refused"; }
        });
        // An error for a subresource, not the main frame, must not replace the page.
        assertSame(shown, web.getLastLoadDataWithBaseURL());
    }

    @Test
    public void backKeyGoesBackInHistory() {
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        web.setCanGoBack(true);
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        // goBack is called only when the WebView reports history to go back to.
        assertEquals(1, web.getGoBackInvocations());

        web.setCanGoBack(false);
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        // With no history, the count stays at 1, so goBack was not called again.
        assertEquals(1, web.getGoBackInvocations());
    }

    @Test
    public void fileChooserHandsChosenFilesToThePage() {
        List<Uri[]> results = new ArrayList<>();
        Uri a = Uri.parse("content://media/1"), b = Uri.parse("content://media/2");

        web.getWebChromeClient().onShowFileChooser(MainActivity.wv, results::add, null);
        ShadowActivity.IntentForResult chooser = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(1, chooser.requestCode);
        assertEquals("image/*", ((Intent) chooser.intent.getParcelableExtra(Intent.EXTRA_INTENT)).getType());
        // A single picked URI arrives as the intent's data and must reach the page as a
        // one-element array.
        activity.onActivityResult(1, Activity.RESULT_OK, new Intent().setData(a));

        web.getWebChromeClient().onShowFileChooser(MainActivity.wv, results::add, null);
        Intent several = new Intent();
        several.setClipData(new ClipData("files", new String[]{"image/*"}, new ClipData.Item(a)));
        several.getClipData().addItem(new ClipData.Item(b));
        // Several picks arrive as ClipData and must be passed on in their order.
        activity.onActivityResult(1, Activity.RESULT_OK, several);

        web.getWebChromeClient().onShowFileChooser(MainActivity.wv, results::add, null);
        // A cancel must still answer the page's callback, with null.
        activity.onActivityResult(1, Activity.RESULT_CANCELED, null);

        assertArrayEquals(new Uri[]{a}, results.get(0));
        assertArrayEquals(new Uri[]{a, b}, results.get(1));
        assertNull(results.get(2));
    }

    @Test
    public void downloadsGoToDownloadManager() {
        // A cookie is stored for the download's host, to be copied into the request.
        CookieManager.getInstance().setCookie("https://homepage.example", "sid=7");
        ShadowDownloadManager downloads = shadowOf((DownloadManager) activity.getSystemService(Activity.DOWNLOAD_SERVICE));

        web.getDownloadListener().onDownloadStart("https://homepage.example/f/report.pdf", "ua",
                "attachment; filename=\"report.pdf\"", "application/pdf", 10);
        // The file name comes from the content-disposition header and appears in the toast and as
        // the request title.
        assertEquals(activity.getString(R.string.msg_downloading, "report.pdf"), ShadowToast.getTextOfLatestToast());
        ShadowDownloadManager.ShadowRequest own = shadowOf(downloads.getRequest(0));
        assertEquals("report.pdf", own.getTitle());
        assertTrue(own.getRequestHeaders().contains(new Pair<>("Cookie", "sid=7")));
        // The request must carry that host's cookie and the same user agent that the activity
        // builds.
        assertTrue(own.getRequestHeaders().contains(new Pair<>("User-Agent", activity.buildUserAgent())));

        web.getDownloadListener().onDownloadStart("https://cdn.example/f/photo.png", "ua", null, "image/png", 10);
        for (Pair<String, String> header : shadowOf(downloads.getRequest(1)).getRequestHeaders())
            assertFalse(header.first.equals("Cookie"));

        web.getDownloadListener().onDownloadStart("ftp://files.example/a.zip", "ua", null, "application/zip", 10);
        assertTrue(ShadowToast.getTextOfLatestToast().toString().startsWith(activity.getString(R.string.msg_download_failed, "")));
        // The ftp download is expected to fail with a toast, and the request count stays at two.
        assertEquals(2, downloads.getRequestCount());
    }
}
