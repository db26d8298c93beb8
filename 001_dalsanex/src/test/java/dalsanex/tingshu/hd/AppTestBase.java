package dalsanex.tingshu.hd;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import dalsanex.tingshu.stub.server.ApiServer;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import org.junit.BeforeClass;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * Starts the API server stand-in on this machine once for all tests (the SDK reads its host setting once) and
 * points the SDK's host setting at it.
 */
public abstract class AppTestBase {
    protected static ApiServer server;

    /** One server for the JVM (each test class runs in its own): the SDK reads the host once per sandbox. */
    @BeforeClass
    public static void startServer() {
        if (server != null) return;
        server = ApiServer.start(0);
        System.setProperty("evronia.api.host", server.baseUrl());
    }

    @org.junit.Before
    public void logToConsole() {
        if (Boolean.getBoolean("test.log")) org.robolectric.shadows.ShadowLog.stream = System.out;
    }

    /** What the start does once the agreement is accepted: MainApplication starts the SDK. */
    protected static void startSdk() {
        dalsanex.tingshu.hd.baselib.ui.widget.Eula.INSTANCE.saveAccepted(app());
        ((MainApplication) app()).initSdk();
    }

    /** No chapter current: one that an earlier test left current would only toggle play/pause when tapped. */
    protected static void clearCurrentChapter() {
        com.evronia.sdk.OpenSDK.Companion.playApi().pause();
        com.evronia.sdk.OpenSDK.Companion.playApi().setPlayList(java.util.List.of(new com.evronia.sdk.base.player.model.MediaItem<>(
                null, 1, new com.evronia.sdk.base.player.model.ChapterInfo(0), 0)), 0, null);
    }

    protected static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Runs the main looper (and lets background calls to the server finish) until [done] holds. */
    protected static boolean waitFor(BooleanSupplier done) {
        for (int i = 0; i < 250; i++) { // about 5 s of real time for the server's answers on a slow machine
            if (done.getAsBoolean()) return true;
            ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        return false;
    }

    /** waitFor, three times as long: for what runs on the player's or the server's threads on a loaded machine. */
    protected static boolean waitLong(BooleanSupplier done) {
        return waitFor(done) || waitFor(done) || waitFor(done);
    }

    /** The album page's detail has come (it comes by its own request, after or before the chapters). */
    protected static boolean detailLoaded(androidx.fragment.app.FragmentActivity detail) {
        return new androidx.lifecycle.ViewModelProvider(detail).get(dalsanex.tingshu.hd.ui.viewmodel.AlbumDetailViewModel.class)
                .getAlbumDetail().getValue() != null;
    }

    /** The fragments of [fm] and of their child managers, at any depth. */
    protected static java.util.stream.Stream<androidx.fragment.app.Fragment> fragments(androidx.fragment.app.FragmentManager fm) {
        return fm.getFragments().stream().flatMap(f -> java.util.stream.Stream.concat(java.util.stream.Stream.of(f), fragments(f.getChildFragmentManager())));
    }

    /** [view] shows in full on the screen, with a size: where a user can see and tap it. */
    protected static boolean onScreen(View view) {
        android.graphics.Rect seen = new android.graphics.Rect();
        return view.isShown() && view.getWidth() > 0 && view.getHeight() > 0 && view.getGlobalVisibleRect(seen)
                && seen.width() == view.getWidth() && seen.height() == view.getHeight();
    }

    /** Taps [view] as a user can: once it is on the screen (after the next layout). */
    protected static void tap(View view) {
        org.junit.Assert.assertTrue(view + " shows on the screen", waitFor(() -> onScreen(view)));
        view.performClick();
    }

    protected static Intent nextStarted() {
        return shadowOf(app()).getNextStartedActivity();
    }

    /** The texts of the visible text views under [view], in layout order. */
    protected static List<String> visibleTexts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            CharSequence t = ((TextView) view).getText();
            if (t != null && t.length() > 0) out.add(t.toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) view;
            for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), out);
        }
    }

    protected static void print(Activity activity) {
        if (Boolean.getBoolean("start.print")) {
            System.out.println("== " + activity.getClass().getSimpleName() + " shows:");
            for (String t : visibleTexts(activity.getWindow().getDecorView())) System.out.println("  " + t);
        }
    }
}
