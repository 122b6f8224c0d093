package androidx.activity;

import com.gallebex.gemini.MainActivity;
import com.google.android.material.carousel.CarouselLayoutManager;

/**
 * One Runnable for several posted actions, chosen by the selector: 6 refreshes a carousel,
 * 7 runs a script in the app's WebView.
 */
public final class SelectorRunnable implements Runnable {
    public final int selector;
    public final Object argument;

    public SelectorRunnable(int selector, Object argument) {
        this.selector = selector;
        this.argument = argument;
    }

    @Override
    public void run() {
        switch (selector) {
            case 6:
                ((CarouselLayoutManager) argument).refresh();
                break;
            case 7:
                MainActivity.wv.evaluateJavascript((String) argument, null);
                break;
        }
    }
}
