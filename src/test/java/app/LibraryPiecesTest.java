/*
 * Drives the small library classes under Robolectric, one scenario per test, and asserts on what
 * the platform records. The scenarios cover bar appearance and system UI flags, predraw and
 * animation callbacks, carousel geometry and scrolling, broker connection reports, and a
 * SafeParcel round trip. Each test starts from a newly built activity, so window state from one
 * test never carries into the next. Timed work is settled by advancing the main looper for a fixed
 * span instead of sleeping.
 */
package app;

import static android.view.WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS;
import static android.view.WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.ComponentName;
import android.graphics.Canvas;
import android.os.Binder;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcel;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import animation.AnimationTarget;
import app.carousel.CarouselDebugDecoration;
import app.carousel.CarouselLayoutListener;
import app.carousel.CarouselSmoothScroller;
import app.gms.broker.AccountInfo;
import app.gms.broker.BrokerConnectedTask;
import app.gms.broker.BrokerServiceConnection;
import app.gms.broker.GetServiceResponse;
import app.gms.broker.ServiceBrokerProxy;
import app.random.ThreadLocalRandomProvider;
import com.gallebex.gallebex.R;
import com.google.android.gms.common.internal.BaseGmsClient;
import com.google.android.material.carousel.CarouselLayoutManager;
import containers.ViewContainer;
import gmscommon.ApiFeature;
import hosts.ViewHost;
import ui.InsetsControllerCompat;
import ui.LegacyNavBarController;
import ui.OneShotPreDrawListener;
import ui.ViewAnimatorWrapper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadLocalRandom;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The library pieces, each driven as its caller would. */
@RunWith(RobolectricTestRunner.class)
public class LibraryPiecesTest {
    Activity activity;

    /**
     * Builds a new activity through create, start and resume, so its window and decor view exist
     * before any test touches them.
     */
    @Before
    public void start() { activity = Robolectric.buildActivity(Activity.class).setup().get(); }

    /**
     * Advances the main looper's clock by ms and runs whatever falls due; idle(0) runs only tasks
     * that are already due.
     */
    void idle(int ms) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms)); }

    @Test
    public void lightBars() {
        Window window = activity.getWindow();
        InsetsControllerCompat bars = new InsetsControllerCompat(window.getInsetsController(), null);
        bars.window = window;
        bars.setLightStatusBar(true);
        bars.setLightNavBar(true);
        bars.setLightStatusBar(false);
        // The status bar was turned on and then off, and the navigation bar was left on, so of the
        // two bits only the navigation appearance bit should remain.
        assertEquals(APPEARANCE_LIGHT_NAVIGATION_BARS, window.getInsetsController().getSystemBarsAppearance() & (APPEARANCE_LIGHT_NAVIGATION_BARS | APPEARANCE_LIGHT_STATUS_BARS));
        // The same sequence is also expected as decor-view flags: only the light navigation flag
        // remains.
        assertEquals(View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR, window.getDecorView().getSystemUiVisibility());

        LegacyNavBarController legacy = new LegacyNavBarController(window, null);
        // The legacy controller is expected to clear the navigation flag and set the status flag,
        // leaving exactly the status flag.
        legacy.setLightNavBar(false);
        legacy.setLightStatusBar(true);
        assertEquals(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR, window.getDecorView().getSystemUiVisibility());
    }

    @Test
    public void preDrawActionRunsOnce() {
        View view = new View(activity);
        AtomicInteger runs = new AtomicInteger();
        // The action must run on the first predraw only, even though two dispatches follow.
        OneShotPreDrawListener.attach(view, runs::incrementAndGet);
        view.getViewTreeObserver().dispatchOnPreDraw();
        view.getViewTreeObserver().dispatchOnPreDraw();
        assertEquals(1, runs.get());
        // A null view is rejected with a NullPointerException instead of being ignored.
        assertThrows(NullPointerException.class, () -> OneShotPreDrawListener.attach(null, runs::incrementAndGet));
    }

    @Test
    public void animationsReachTheirViews() {
        FrameLayout parent = new FrameLayout(activity);
        View view = new View(activity);
        parent.addView(view);
        // Setting the parent as content attaches both views to the window before the animation
        // starts.
        activity.setContentView(parent);
        List<View> ended = new ArrayList<>();
        ViewAnimatorWrapper wrapper = new ViewAnimatorWrapper(view);
        wrapper.setDuration(100);
        // The listener records each view whose animation ended; exactly one entry, the view
        // itself, is expected.
        wrapper.setListener(ended::add);
        wrapper.setAlpha(0.5f);
        // 500 ms is well past the 100 ms duration, so the animation has finished and alpha sits at
        // its end value.
        idle(500);
        assertEquals(0.5f, view.getAlpha(), 0);
        assertEquals(List.of(view), ended);

        ValueAnimator animator = ValueAnimator.ofFloat(0f, 0.25f).setDuration(100);
        // Built from an AnimationTarget, the delegate is expected to copy the animated value,
        // which runs from 0 to 0.25, into the view's alpha.
        animator.addUpdateListener(new ui.AnimatorUpdateDelegate(new AnimationTarget(view)));
        animator.start();
        idle(500);
        assertEquals(0.25f, view.getAlpha(), 0);

        shadowOf(parent).clearWasInvalidated();
        // Built from a container and the view, the delegate is expected to invalidate the parent.
        // The invalidated flag was cleared first, so only this call can set it.
        new ui.AnimatorUpdateDelegate(new ViewContainer(new ViewHost(view)), view).onAnimationUpdate(animator);
        assertTrue(shadowOf(parent).wasInvalidated());
    }

    @Test
    public void carousel() {
        RecyclerView list = new RecyclerView(activity);
        CarouselLayoutManager carousel = new CarouselLayoutManager(RecyclerView.HORIZONTAL);
        list.setLayoutManager(carousel);
        // width is assigned directly, because no layout pass has run to fill it in.
        carousel.width = 300;
        assertTrue(carousel.isHorizontal());
        // A left-to-right horizontal carousel should start at offset 0, a right-to-left one at its
        // width of 300, and a vertical one at 0.
        assertEquals(0, carousel.orientationHelper.getOffset());
        CarouselLayoutManager rtl = new CarouselLayoutManager(RecyclerView.HORIZONTAL) {
            @Override public boolean isLayoutRtl() { return true; }
        };
        rtl.width = 300;
        assertEquals(300, rtl.orientationHelper.getOffset());
        assertEquals(0, new CarouselLayoutManager(RecyclerView.VERTICAL).orientationHelper.getOffset());

        CarouselDebugDecoration decoration = new CarouselDebugDecoration();
        decoration.onDrawOver(new Canvas(), list, new RecyclerView.State());
        // Drawing over the list should set the keyline paint's stroke width from the carousel
        // debug keyline dimension.
        assertEquals(activity.getResources().getDimension(R.dimen.m3_carousel_debug_keyline_width), decoration.paint.getStrokeWidth(), 0);

        activity.setContentView(list);
        idle(100);
        CarouselLayoutListener resize = new CarouselLayoutListener(carousel);
        // Old and new bounds are equal, so nothing is posted and the looper stays idle.
        resize.onLayoutChange(list, 0, 0, 300, 100, 0, 0, 300, 100);
        assertTrue(shadowOf(Looper.getMainLooper()).isIdle());
        // When the width changes from 300 to 200, the relayout is posted instead of being
        // requested at once; running one task makes the request.
        resize.onLayoutChange(list, 0, 0, 300, 100, 0, 0, 200, 100);
        assertFalse(list.isLayoutRequested());
        shadowOf(Looper.getMainLooper()).runOneTask();
        assertTrue(list.isLayoutRequested());

        DisplayMetrics metrics = new DisplayMetrics();
        metrics.densityDpi = 200;
        // At 200 dpi the plain scroller is expected to give 0.5, and the one bound to the carousel
        // 25 / 200, that is 0.125.
        assertEquals(0.5f, new CarouselSmoothScroller(activity).calculateSpeedPerPixel(metrics), 0);
        CarouselSmoothScroller bound = new CarouselSmoothScroller(carousel, activity);
        assertEquals(25f / 200, bound.calculateSpeedPerPixel(metrics), 0);
        // The bound scroller is expected to ask for no shift for the list and to give no vector
        // for position 3.
        assertEquals(0, bound.calculateDxToMakeVisible(list, 0));
        assertNull(bound.computeScrollVectorForPosition(3));
    }

    @Test
    public void brokerConnection() {
        List<Integer> reports = new ArrayList<>();
        // The client's callback records every status code it reports, in order.
        BaseGmsClient client = new BaseGmsClient(status -> reports.add(status.code));
        BrokerServiceConnection connection = new BrokerServiceConnection(client, 3);
        ComponentName name = new ComponentName("com.example", "Broker");
        Binder binder = new Binder();
        // A binder with no local interface is expected to be wrapped in a proxy; after the looper
        // runs, success (0) is reported.
        connection.onServiceConnected(name, binder);
        assertSame(binder, client.serviceBroker.asBinder());
        idle(0);
        assertEquals(List.of(0), reports);

        ServiceBrokerProxy local = new ServiceBrokerProxy(binder);
        // Once the binder carries a local interface under the broker descriptor, that object is
        // used as it is instead of a new wrapper.
        binder.attachInterface(local, "com.google.android.gms.common.internal.IGmsServiceBroker");
        connection.onServiceConnected(name, binder);
        assertSame(local, client.serviceBroker);
        idle(0);

        connection.onServiceConnected(name, null);
        new BrokerConnectedTask(client, 8).deliver();
        idle(0);
        // After the two successes, the null binder's report of 16 is expected, and then 8 from the
        // task built with 8.
        assertEquals(List.of(0, 0, 16, 8), reports);

        connection.onServiceDisconnected(name);
        assertNull(client.serviceBroker);
        // Disconnecting drops the broker and leaves a message with what 6 queued on the client's
        // handler.
        assertTrue(client.handler.hasMessages(6));
    }

    @Test
    public void serviceResponseRoundTrip() {
        GetServiceResponse response = new GetServiceResponse();
        response.sessionId = 42;
        response.extras = new Bundle();
        response.extras.putString("scope", "profile");
        ApiFeature feature = new ApiFeature();
        feature.name = "sign_in";
        feature.version = 7;
        // The null entry checks that an absent array item reads back as null, not as an empty
        // feature.
        response.features = new ApiFeature[]{feature, null};
        response.accountInfo = new AccountInfo();
        response.accountInfo.name = "user@example.com";

        Parcel parcel = Parcel.obtain();
        response.writeToParcel(parcel, 0);
        // Rewinding to 0 lets CREATOR read the bytes that were just written.
        parcel.setDataPosition(0);
        GetServiceResponse back = GetServiceResponse.CREATOR.createFromParcel(parcel);
        assertEquals(42, back.sessionId);
        assertEquals("profile", back.extras.getString("scope"));
        assertEquals("sign_in", back.features[0].name);
        assertEquals(7, back.features[0].version);
        assertNull(back.features[1]);
        assertEquals("user@example.com", back.accountInfo.name);

        parcel = Parcel.obtain();
        new GetServiceResponse().writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        back = GetServiceResponse.CREATOR.createFromParcel(parcel);
        // An empty response must read back with all three objects null.
        assertArrayEquals(new Object[]{null, null, null}, new Object[]{back.extras, back.features, back.accountInfo});
        // The reader must stop exactly at the end of the written data, leaving nothing unread.
        assertEquals(parcel.dataSize(), parcel.dataPosition());
    }

    @Test
    public void randomSourceIsThePlatformOne() {
        // The provider is expected to return the calling thread's own ThreadLocalRandom instance,
        // not a new Random.
        assertSame(ThreadLocalRandom.current(), new ThreadLocalRandomProvider().getRandom());
    }
}
