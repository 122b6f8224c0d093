/*
 * Routes WebView page events through hooks on activity.gemini before acting itself. Finished pages
 * go straight to the hook. Load errors reach the hook first, and only when it returns true is a
 * known error code mapped to a localized message and shown as a small HTML error page for the
 * failing URL. The request-based error callback is narrowed to main-frame failures and passed into
 * the code-based one, so both share that handling. Navigations that the load hook rejects go to an
 * external app instead of the WebView.
 */
package web;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.gallebex.gallebex.R;
import com.gallebex.gemini.MainActivity;

public final class WebViewErrorClient extends WebViewClient {
    public final MainActivity activity;

    public WebViewErrorClient(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView webview, String url) {
        activity.gemini.gOnPageFinished(webview, url);
    }

    @Override
    public void onReceivedError(WebView webview, int errorCode, String description, String failingUrl) {
        // A false answer from the hook ends handling here, and no error page is shown.
        if (!activity.gemini.gOnError(webview, failingUrl, errorCode, description)) return;

        String eMsg;
        switch (errorCode) {
            case ERROR_UNKNOWN: eMsg = activity.getString(R.string.err_net_unknown); break;
            case ERROR_HOST_LOOKUP: eMsg = activity.getString(R.string.err_net_host_lookup); break;
            case ERROR_UNSUPPORTED_AUTH_SCHEME: eMsg = activity.getString(R.string.err_net_unsupported_auth_scheme); break;
            case ERROR_AUTHENTICATION: eMsg = activity.getString(R.string.err_net_authentication); break;
            case ERROR_PROXY_AUTHENTICATION: eMsg = activity.getString(R.string.err_net_proxy_authentication); break;
            case ERROR_CONNECT: eMsg = activity.getString(R.string.err_net_connect); break;
            case ERROR_IO: eMsg = activity.getString(R.string.err_net_io); break;
            case ERROR_TIMEOUT: eMsg = activity.getString(R.string.err_net_timeout); break;
            case ERROR_REDIRECT_LOOP: eMsg = activity.getString(R.string.err_net_redirect_loop); break;
            case ERROR_UNSUPPORTED_SCHEME: eMsg = activity.getString(R.string.err_net_unsupported_scheme); break;
            case ERROR_FAILED_SSL_HANDSHAKE: eMsg = activity.getString(R.string.err_net_failed_ssl_handshake); break;
            case ERROR_BAD_URL: eMsg = activity.getString(R.string.err_net_bad_url); break;
            case ERROR_FILE: eMsg = activity.getString(R.string.err_net_file); break;
            case ERROR_FILE_NOT_FOUND: eMsg = activity.getString(R.string.err_net_file_not_found); break;
            case ERROR_TOO_MANY_REQUESTS: eMsg = activity.getString(R.string.err_net_too_many_requests); break;
            case ERROR_UNSAFE_RESOURCE: eMsg = activity.getString(R.string.err_net_unsafe_resource); break;
            // An error code missing from this list returns without showing any error page.
            default: return;
        }

        // The description is HTML-escaped, so a description containing <b> is shown as literal
        // text rather than as bold markup.
        MainActivity.loadPage(failingUrl, "<h3>ERROR</h3><hr>" + eMsg + "<br>"
                + (description != null ? TextUtils.htmlEncode(description) : ""));
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webview, String url) {
        if (!activity.gemini.gOnLoad(webview, url)) {
            // URLs the page does not handle are opened in an external app
            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            // FLAG_ACTIVITY_NEW_TASK starts the external app in its own task.
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // When no app can handle the URL, the page stays as it is.
            try {
                activity.startActivity(i);
            } catch (ActivityNotFoundException e) {
                MainActivity.showToast(activity.getString(R.string.err_net_unsupported_scheme));
            }
            // True tells WebView not to load the URL itself; the false below lets WebView load it
            // normally.
            return true;
        }
        return false;
    }

    /**
     * Converts the request-based error into the code-based call, turning the CharSequence
     * description and the request URI into strings.
     */
    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        // This overload also fires for subresources; only the main page's failure shows the error page.
        if (request.isForMainFrame())
            onReceivedError(view, error.getErrorCode(), error.getDescription().toString(), request.getUrl().toString());
    }
}
