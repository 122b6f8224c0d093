package com.gallebex.gemini;

public class Gemini {
    /**
     * Dipanggil di akhir MainActivity.onCreate(), memuat halaman pembuka
     * @param wv objek WebView
     * @param wvSetting wvSetting
     */
    public void gMulai(android.webkit.WebView wv, android.webkit.WebSettings wvSetting) {MainActivity.loadPage(null,null);}
    /**
     * Cek apakah url termasuk situs utama
     * @param webView objek WebView
     * @param request alamat url
     * @return true jika url berada di host situs utama
     */
    public boolean gOnLoad(android.webkit.WebView webView, String request) {
        android.net.Uri uri = android.net.Uri.parse(request);
        return "https".equals(uri.getScheme()) && "storefront.example".equals(uri.getHost());
    }
    /**
     * @return selalu true
     */
    public boolean gOnError(android.webkit.WebView wv, String url, int errorCode, String description) {
        return true;
    }

    public void gOnPageFinished(android.webkit.WebView wv, String url) {
    }
}
