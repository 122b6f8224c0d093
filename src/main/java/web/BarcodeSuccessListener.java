/*
 * When a scan succeeds, shows the decoded value in a toast and then builds a JavaScript snippet
 * for the page. The snippet finds the element with the given id, sets its value to the result, and
 * focuses and selects it. The snippet is posted to run on the activity's UI thread.
 */
package web;

import android.app.Activity;
import android.content.Context;

import com.gallebex.gallebex.R;
import com.gallebex.gemini.MainActivity;
import com.google.mlkit.vision.barcode.common.Barcode;

import tasks.OnSuccessListener;

public final class BarcodeSuccessListener implements OnSuccessListener {
    public final Context context;
    public final String elementId;
    public final Activity activity;

    public BarcodeSuccessListener(Context context, String elementId, Activity activity) {
        this.context = context;
        this.elementId = elementId;
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object object) {
        String result = ((Barcode) object).getDisplayValue();
        MainActivity.showToast(context.getString(R.string.msg_barcode_success, result));
        
        // escape for a single-quoted JavaScript string literal
        String jsId = elementId.replace("\\", "\\\\").replace("'", "\\'");
        // Backslashes are doubled first so that the ones added by the later replacements are not
        // doubled again; e.g. a\b'c becomes a\\b\'c, and a line break becomes the two characters
        // \n. A null display value is written as an empty string.
        String jsResult = result != null ? result.replace("\\", "\\\\").replace("'", "\\'")
                .replace("\n", "\\n").replace("\r", "\\r") : "";
        String jsCode = "(function(){ " +
                "var e=document.getElementById('" + jsId + "'); " +
                "if(e){ e.value='" + jsResult + "'; e.focus(); e.select(); } " +
                "})();";
        
        activity.runOnUiThread(new androidx.activity.SelectorRunnable(7, jsCode));
    }
}
