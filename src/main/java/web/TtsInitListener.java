/*
 * Marks the WebJS text-to-speech engine ready when initialization succeeds; any other status logs
 * an error and leaves the ready flag unchanged.
 */
package web;

import android.speech.tts.TextToSpeech;
import android.util.Log;

import com.gallebex.gemini.WebJS;

public final class TtsInitListener implements TextToSpeech.OnInitListener {
    public final WebJS webJs;

    public TtsInitListener(WebJS webJs) { this.webJs = webJs; }

    @Override
    public void onInit(int status) {
        if (status == TextToSpeech.SUCCESS) {
            webJs.ttsReady = true;
        } else {
            Log.e("WebJS", "TTS Initialization failed");
        }
    }
}
