/*
 * Opens older screens (classify filter, QR code login, user info, speech search) with the intents
 * their callers build. Each test checks what the screen shows and what it hands back: an EventBus
 * event, a dialog or an activity result. Global state touched by a test is undone in a `finally`
 * block: the bus registration and the speech input property.
 */
package dalsanex.tingshu.hd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import dalsanex.tingshu.hd.common.AppSettings;
import dalsanex.tingshu.hd.event.FilterChangeEvent;
import dalsanex.tingshu.hd.ui.ClassifyFilterActivity;
import dalsanex.tingshu.hd.ui.QRCodeActivity;
import dalsanex.tingshu.hd.ui.SpeechSearchActivity;
import dalsanex.tingshu.hd.ui.UserInfoActivity;
import dalsanex.tingshu.hd.ui.dialog.ExitLoginDialog;
import dalsanex.tingshu.hd.ui.fragment.UserInfoFragment;
import de.greenrobot.event.EventBus;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Older Java screens, each opened by the intent its caller builds. */
// Umeng's jar (built for Android) has class version 51 without stack map frames; Robolectric instruments it
// (frames computed) so the JVM's verifier takes it.
@Config(instrumentedPackages = "com.umeng")
@RunWith(RobolectricTestRunner.class)
public class OlderFilterAccountSpeechScreensTest extends AppTestBase {

    /** EventBus 2 subscriber for the filter screen's choice. */
    public static class FilterReceiver {
        /**
         * Events are kept in the order they were delivered.
         */
        final List<FilterChangeEvent> events = new ArrayList<>();

        /**
         * EventBus 2 finds subscriber methods by the public `onEvent` name and the event's
         * parameter type.
         */
        public void onEvent(FilterChangeEvent event) {
            events.add(event);
        }
    }

    /**
     * Worked case: of the 7 titles, the 5 header tabs are dropped, which leaves 玄幻 and 都市; with 全部
     * in front, the tag group shows 3 entries.
     */
    @Test
    public void classifyFilterShowsTheCategoryTagsAndPostsTheChosenOne() {
        // as BaseFragmentClassifyDetail builds it: the tab titles (the first five are the header tabs), pager position, sort
        Intent intent = new Intent(app(), ClassifyFilterActivity.class)
                .putCharSequenceArrayListExtra("data", new ArrayList<>(Arrays.asList("筛选", "搜索", "推荐", "最热", "最新", "玄幻", "都市")))
                .putExtra("position", 0).putExtra("sort", 1);
        ClassifyFilterActivity activity = Robolectric.buildActivity(ClassifyFilterActivity.class, intent).setup().get();
        FilterReceiver receiver = new FilterReceiver();
        // Registered before the click; the `finally` block unregisters it so the default bus does
        // not keep it for later tests.
        EventBus.getDefault().register(receiver);
        try {
            // The wait's result is ignored; the next assertion checks the exact list and reports
            // what was shown.
            waitFor(() -> visibleTexts(activity.findViewById(R.id.tagsViewGroup)).size() == 3);
            assertEquals(Arrays.asList("全部", "玄幻", "都市"), visibleTexts(activity.findViewById(R.id.tagsViewGroup)));
            print(activity);

            // The event is asserted right after the click with no wait, so it must be posted
            // during `performClick`.
            activity.findViewById(R.id.tv_choose_latest).performClick();
            assertEquals(1, receiver.events.size());
            // Choosing "latest" gives sort type 2 with tag index 0.
            assertEquals(2, receiver.events.get(0).sortType);
            assertEquals(0, receiver.events.get(0).tagIndex);
        } finally {
            EventBus.getDefault().unregister(receiver);
        }
    }

    @Test
    public void qrCodeScreenShowsTheLoginCodeTheServerMade() {
        startSdk();
        Bundle args = new Bundle();
        // The type is nested in a bundle under `bundle_key`, as the screen reads it.
        args.putInt("type_key", 1);
        Intent intent = new Intent(app(), QRCodeActivity.class).putExtra("bundle_key", args);
        QRCodeActivity activity = Robolectric.buildActivity(QRCodeActivity.class, intent).setup().get();
        ImageView code = activity.findViewById(R.id.iv_qrcode);
        // The drawable is set only after the server's login code has been fetched and drawn.
        assertTrue("the QR code from the server is drawn", waitFor(() -> code.getDrawable() != null));
        List<String> texts = visibleTexts(activity.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("扫码登录") && texts.contains("请使用手机App扫码登录"));
        print(activity);
    }

    @Test
    public void userInfoScreenShowsTheSignedInUsersName() {
        // Stored before the activity starts, so the screen reads this nickname when it loads.
        AppSettings.putString("nickName", "听友9527");
        UserInfoActivity activity = Robolectric.buildActivity(UserInfoActivity.class, new Intent(app(), UserInfoActivity.class)).setup().get();
        assertTrue(waitFor(() -> visibleTexts(activity.getWindow().getDecorView()).contains("听友9527")));
        assertTrue(visibleTexts(activity.getWindow().getDecorView()).contains("个人信息"));
        print(activity);
        // the handlers themselves: Butter Knife's click debounce may still hold an earlier test's click
        ((UserInfoFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fl_content_layout))
                .onClick(activity.findViewById(R.id.tv_login_exit));
        // The logout click opens a confirmation dialog, and it must be the latest dialog shown.
        ExitLoginDialog ask = (ExitLoginDialog) ShadowDialog.getLatestDialog();
        assertTrue(visibleTexts(ask.getWindow().getDecorView()).contains("确定退出登录吗？"));
        // Cancelling must close the dialog.
        ask.onClick(ask.findViewById(R.id.tv_cancel));
        assertTrue(waitFor(() -> !ask.isShowing()));
    }

    @Test
    public void speechSearchGetsItsIdsFromTheServerAndReturnsWhatWasSaid() {
        startSdk();
        // The activity returns this property's value as what was said; it is cleared in the
        // `finally` block so it does not reach other tests.
        System.setProperty("aai.input", "三体");
        try {
            SpeechSearchActivity activity = Robolectric.buildActivity(SpeechSearchActivity.class,
                    new Intent(app(), SpeechSearchActivity.class)).setup().get();
            View voice = activity.findViewById(R.id.voice_view_look);
            // the loading view gives way to the voice view once the recognition ids came from the server
            assertTrue(waitFor(() -> voice.getVisibility() == View.VISIBLE));
            assertTrue(visibleTexts(voice).contains("点击开始说话"));

            // Tapping the microphone asks for the record-audio permission.
            activity.findViewById(R.id.voice_view_iv).performClick();
            // Robolectric answers no permission request: give the answer the system would
            activity.onRequestPermissionsResult(100, new String[]{Manifest.permission.RECORD_AUDIO},
                    new int[]{PackageManager.PERMISSION_GRANTED});
            assertTrue(waitFor(activity::isFinishing));
            // The screen finishes with `RESULT_OK` and puts the recognised text in the `data`
            // extra.
            assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
            assertEquals("三体", shadowOf(activity).getResultIntent().getStringExtra("data"));
        } finally {
            System.clearProperty("aai.input");
        }
    }
}
