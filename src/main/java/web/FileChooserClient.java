/*
 * Answers a page's file input by storing the WebView's result callback in a static field on
 * MainActivity and opening a system chooser for openable images under request code 1. The page's
 * own chooser parameters are ignored. Returning true tells WebView that the app will answer
 * through that callback.
 */
package web;

import android.content.Intent;
import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.gallebex.gallebex.R;
import com.gallebex.gemini.MainActivity;

public final class FileChooserClient extends WebChromeClient {
    public final MainActivity activity;

    public FileChooserClient(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        // A callback still pending from an earlier request is overwritten here.
        MainActivity.filePathCallback = filePathCallback;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");
        activity.startActivityForResult(
                Intent.createChooser(intent, activity.getString(R.string.msg_pilih_gambar)),
                1
        );
        return true;
    }
}
