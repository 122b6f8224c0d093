/*
 * Hosts the app's WebView and wires it to native helpers. onCreate sets up insets, publishes weak
 * references to itself, and configures JavaScript, storage, zoom and the user agent. It then
 * attaches the chooser, page, download and JavaScript-bridge objects, and last has Gemini load the
 * start page. Static fields share the WebView, the pending file-chooser callback and the weak
 * references with other classes, so they are only meaningful after onCreate has run. File picks
 * come back through onActivityResult, and the back key walks web history before leaving the
 * activity.
 */
package com.gallebex.gemini;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.KeyEvent;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Toast;

import androidx.core.view.ViewCompat;

import com.gallebex.gallebex.R;

import compat.CompatActivity;
import compat.CompatContextListener;
import compat.CompatSavedStateProvider;

import insets.InsetsListener;

import java.lang.ref.WeakReference;

import web.DownloadStartListener;
import web.FileChooserClient;
import web.WebViewErrorClient;

public class MainActivity extends CompatActivity {
    public static WebView wv;
    /**
     * Pending file-chooser callback; onActivityResult answers it once and then clears it.
     */
    public static ValueCallback filePathCallback;
	public Gemini gemini;
    /**
     * Both references point at this activity, and holding them weakly keeps these static fields
     * from pinning a finished activity.
     */
    public static WeakReference appContextRef = null;   // utk WebJS
    public static WeakReference activityRef = null;     // utk WebJS
    public static void showToast(String pesan){
      // Does nothing when the activity is gone or the message is null.
      Context appContext=appContextRef != null? ((Context)appContextRef.get()):null;
      if(appContext!=null && pesan!= null)
        Toast.makeText(appContext,pesan,Toast.LENGTH_LONG).show();
    }

    /**
     * Tampilkan halaman html sementara yang lalu refresh ke url tujuan (default situs utama)
     *
     */
    public static void loadPage(String gLoad,String gli){
      Log.d(">>>gLoad",gLoad+" >>> "+gli);
      // Builds a holding page whose meta refresh goes to gLoad after 3 seconds, or to the main
      // site at once when gLoad is null. When gli is given it replaces the default heading, and
      // the box also shows build and device details.
      String s="<!DOCTYPE html> "+
              "<html lang='id-ID'> "+
              "<head> "+
              "<meta charset='utf-8'> "+
              "   <meta http-equiv='refresh' content='" + (gLoad == null ? "0":"3")+ "; url = " +
                  (gLoad == null ? "https://storefront.example": gLoad)+ "' /> "+
                  "   <meta name='viewport' content='width=device-width, initial-scale=1'> "+
                  "   <link rel='stylesheet' href='gemini.37.css' id='gCSS'> "+
                  "   <style id='gTema'></style><style id='gAnim'></style> "+
                  "   <script src='gemini.32.js'></script></head> "+
                  "<body> "+
                  "<script>gTema()</script><span id='gli'><br><br><br><br><br><br><br> "+
                  "   <div class='box'>" +
					(gli==null? "<h3>Gemini</h3><hr>":gli) + "<br>"+
                  BuildConfig.APPLICATION_ID+ " "+ BuildConfig.VERSION_NAME+
                  "    <br><br>"+
                  "Android "+Build.VERSION.RELEASE + "/" + Build.VERSION.SDK_INT + " "+
                  Build.MANUFACTURER + " "+ Build.MODEL +" " + Build.HARDWARE+
                  "    <br><br><hr>Gemini**"+ BuildConfig.VERSION_CODE+ "</div></span>"+
                  "<script>gAnim()</script></body></html>";

      // The asset base URL lets the relative CSS and script names load from the app's assets. wv
      // must already be set by onCreate.
      wv.loadDataWithBaseURL("file:///android_asset/",s,"text/html; charset=utf-8","UTF-8",null);
    }

    public MainActivity() {
      super();
      // Done in the constructor, before any lifecycle callback runs.
      getSavedStateRegistry().registerSavedStateProvider("androidx:appcompat",new CompatSavedStateProvider(this));
      addOnContextAvailableListener(new CompatContextListener(this));
    }

    public final String buildUserAgent() {
      // Example result: "Mozilla/5.0 (Android 14/34;Maker Model/board;Carrier;Gemini)" followed by
      // the fixed suffix. The carrier part is left out when the SIM operator name is null or
      // empty.
      StringBuilder gUA = new StringBuilder("Mozilla/5.0 (Android ");
      try {
        gUA.append(Build.VERSION.RELEASE).append("/").append(Build.VERSION.SDK_INT).append(";").
      	append(Build.MANUFACTURER).append(" ").append(Build.MODEL).append("/").append(Build.HARDWARE).append(";");

        TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        if (tm != null) {
          String operatorName = tm.getSimOperatorName();
          if (operatorName != null && !operatorName.isEmpty()) {
            gUA.append(operatorName).append(";");
          }
        }

        gUA.append("Gemini)APP_TOKEN_PLACEHOLDER*2026.2.2");
        return gUA.toString();
      } catch (Exception e) {
        // Fallback ke default WebView UA
        return WebSettings.getDefaultUserAgent(this);
      }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
      super.onActivityResult(requestCode, resultCode, data);
      // Only request code 1 is handled, and only while a callback is waiting.
      if (requestCode == 1 && filePathCallback != null) {
        Uri[] results = null;
        if (resultCode == Activity.RESULT_OK && data != null) {
          // Several selections arrive as clip data, while a single pick arrives as the data URI.
          if (data.getClipData() != null) {
            int count = data.getClipData().getItemCount();
            results = new Uri[count];
            for (int i = 0; i < count; i++) {
              results[i] = data.getClipData().getItemAt(i).getUri();
            }
          } else if (data.getData() != null) {
            results = new Uri[]{data.getData()};
          }
        }
        // results stays null on cancel or empty data, meaning no file was chosen. Clearing the
        // field afterwards stops a second delivery to the same callback.
        filePathCallback.onReceiveValue(results);
        filePathCallback = null;
      }
    }

    @Override 
    public final void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.activity_main);

      ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.rootView), new InsetsListener(23));

      // Must come before WebJS is created below, because its constructor reads appContextRef to
      // start text-to-speech.
      appContextRef=new WeakReference<>(this);
      activityRef=new WeakReference<>(this);

      // loadPage reaches the WebView through this static field.
      wv = findViewById(R.id.wv);
    
      WebSettings webSettings = wv.getSettings(); 
      
      webSettings.setLoadsImagesAutomatically(true); 
      webSettings.setJavaScriptEnabled(true); 
      webSettings.setDomStorageEnabled(true); 
      webSettings.setSupportZoom(false); 
      webSettings.setBuiltInZoomControls(false); 
      webSettings.setDisplayZoomControls(false); 
      webSettings.setJavaScriptCanOpenWindowsAutomatically(false); 

      webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
      webSettings.setUserAgentString(buildUserAgent());

      wv.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
      
      wv.setWebChromeClient(new FileChooserClient(this));
      
      // Exposes WebJS to page scripts as window.gm; only its methods marked @JavascriptInterface
      // can be called.
      wv.addJavascriptInterface(new WebJS(),"gm"); 
      wv.setWebViewClient(new WebViewErrorClient(this));
      
      wv.setDownloadListener(new DownloadStartListener(this));
  
      gemini = new Gemini();
      // Runs last so every client and setting is already in place. It ends in loadPage, which uses
      // the wv assigned above.
      gemini.gMulai(wv,wv.getSettings());

    }

    @Override 
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
      // Back first steps through WebView history, and the activity handles it only when there is
      // none.
      if (keyCode == KeyEvent.KEYCODE_BACK && wv.canGoBack()) {
        wv.goBack();
        return true;
      } else {
        return super.onKeyDown(keyCode, event);
      }
    }
}
