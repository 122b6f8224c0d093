/*
 * Turns a WebView download into a DownloadManager job. It guesses a file name, announces the
 * download in a toast, and builds a request with the MIME type, the activity's user agent, a
 * title, a description and a completion notification, aimed at the public Downloads directory.
 * Cookies are attached only for URLs that start with the app's own site prefix. The activity is
 * held weakly, and if it is gone the download is dropped without notice. Any exception while
 * building or enqueuing the request is logged and shown as a toast.
 */
package web;

import android.app.Activity;
import android.app.DownloadManager;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;
import android.webkit.CookieManager;
import android.webkit.DownloadListener;
import android.webkit.URLUtil;

import com.gallebex.gallebex.R;
import com.gallebex.gemini.MainActivity;

import java.lang.ref.WeakReference;

public final class DownloadStartListener implements DownloadListener {
    public final WeakReference<MainActivity> activityRef;

    public DownloadStartListener(MainActivity activity) {
        this.activityRef = new WeakReference<>(activity);
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        MainActivity activity = activityRef.get();
        if (activity != null) {
            String filename = URLUtil.guessFileName(url, contentDisposition, mimetype);
            // A plain, case-sensitive string prefix test on the raw URL.
            boolean isInternal = url.startsWith("https://homepage.example");
            MainActivity.showToast(activity.getString(R.string.msg_downloading, filename));

            try {
                DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
                request.setMimeType(mimetype);

                // session cookies are only forwarded to the app's own site
                if (isInternal) {
                    String cookies = CookieManager.getInstance().getCookie(url);
                    // CookieManager returns null when no cookies are stored for the URL, and in
                    // that case no Cookie header is added.
                    if (cookies != null) {
                        request.addRequestHeader("Cookie", cookies);
                    }
                }

                request.addRequestHeader("User-Agent", activity.buildUserAgent());
                request.setTitle(filename);
                request.setDescription(activity.getString(R.string.msg_download_description));
                request.allowScanningByMediaScanner();
                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, filename);

                DownloadManager dm = (DownloadManager) activity.getSystemService(Activity.DOWNLOAD_SERVICE);
                // If the service is unavailable, nothing is enqueued and no message is shown,
                // although the starting toast has already appeared.
                if (dm != null) {
                    dm.enqueue(request);
                }
            } catch (Exception e) {
                Log.e("MainActivity", "Download failed", e);
                MainActivity.showToast(activity.getString(R.string.msg_download_failed, e.getMessage()));
            }
        }
    }
}
