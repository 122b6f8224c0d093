/*
 * Shows a toast when a barcode scan is cancelled or fails, using the stored context only to load
 * the message strings; the failure message includes the exception's message.
 */
package web;

import android.content.Context;

import com.gallebex.gallebex.R;
import com.gallebex.gemini.MainActivity;

import tasks.OnCanceledListener;
import tasks.OnFailureListener;

public final class BarcodeCallbacks implements OnCanceledListener, OnFailureListener {
    public final Context context;

    public BarcodeCallbacks(Context context) { this.context = context; }

    @Override
    public void onCanceled() {
        MainActivity.showToast(context.getString(R.string.msg_barcode_cancelled));
    }

    @Override
    public void onFailure(Exception e) {
        MainActivity.showToast(context.getString(R.string.msg_barcode_failed, e.getMessage()));
    }
}
