/*
 * Drives a shared audio-playback control bar: it binds the bar's views, hands taps to a
 * PlayerPresenter, and implements the presenter's view callbacks for titles, cover, times,
 * progress, loading and empty or error states. A Handler loop started in onStart refreshes the
 * seek bar and time, then reschedules itself with the delay returned by refreshProgress. onStop
 * halts that loop by clearing the handler's active flag and its pending messages. Headset-hook
 * presses are counted under a class-wide lock and resolved one second after the first press by a
 * Timer task, which posts next or previous to the same handler so they run on the main thread.
 * onDestroy unregisters EventBus, unbinds views, releases the presenter and stops both the handler
 * and the timer.
 */
package dalsanex.tingshu.hd.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import dalsanex.tingshu.hd.R;
import dalsanex.tingshu.hd.constant.ContentType;
import dalsanex.tingshu.hd.listener.OnSingleClickListener;
import dalsanex.tingshu.hd.db.FavoriteManager;
import dalsanex.tingshu.hd.event.CollectChangedEvent;
import dalsanex.tingshu.hd.model.ChapterPlayItem;
import dalsanex.tingshu.hd.model.collect.CollectStateView;
import dalsanex.tingshu.hd.presenter.PlayerPresenter;
import dalsanex.tingshu.hd.presenter.contract.PlayerContract;
import dalsanex.tingshu.hd.util.AppState;
import dalsanex.tingshu.hd.util.ScreenUtil;
import dalsanex.tingshu.hd.view.CommLoadingOrEmptyLayout;
import dalsanex.tingshu.hd.view.CommNetErrorLayout;
import dalsanex.tingshu.hd.view.TextViewMarquee;
import dalsanex.tingshu.mediaplayer.core.PlayerControl;
import dalsanex.tingshu.mediaplayer.base.MediaData;
import dalsanex.tingshu.mediaplayer.base.MusicItem;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;

import java.lang.reflect.Field;
import java.util.Timer;
import java.util.TimerTask;

import de.greenrobot.event.EventBus;

public class BaseMediaPlayerControlActivity extends BaseActivity implements PlayerContract.PlayerView,
        CommNetErrorLayout.OnReloadClickListener {

    @Bind(R.id.mc_content_layout)
    FrameLayout mcContentLayout;

    @Bind(R.id.tv_mainTitle)
    TextViewMarquee tvMainTitle;

    @Bind(R.id.tv_subTitle)
    TextView tvSubTitle;

    @Bind(R.id.progressSeekBar)
    SeekBar mProgressSeekBar;

    @Bind(R.id.tv_duration)
    TextView tvTotalTime;

    @Bind(R.id.prevPlayImageButton)
    ImageView mPrevPlayImageButton;

    @Bind(R.id.pausePlayImageButton)
    ImageView mPausePlayImageButton;

    @Bind(R.id.nextPlayImageButton)
    ImageView mNextPlayImageButton;

    @Bind(R.id.playImageView)
    ImageView mPlayImageView;

    @Bind(R.id.loadingView)
    View loadingView;

    @Bind(R.id.loading_progress_bar)
    ProgressBar loadingProgressBar;

    @Bind(R.id.loadingOrEmptyLayout)
    CommLoadingOrEmptyLayout loadingOrEmptyLayout;

    @Bind(R.id.iv_collect)
    ImageView mCollectView;             // 收藏

    @Bind(R.id.iv_chapter_list)
    ImageView mChapterListView;         //  章节列表

    @Bind(R.id.rl_control)
    RelativeLayout mRl_Control;


    /**
     * Created in initPresenter during onCreate and set to null in onDestroy. Most view callbacks
     * below dereference it directly, so they are meant to run only between those two points.
     */
    protected PlayerPresenter playerPresenter;

    /**
     * One Timer per activity, used only to delay headset-hook resolution by one second; onDestroy
     * cancels it.
     */
    private Timer keyTimer=new Timer();
    /**
     * Runs on the Timer's own thread, not the main thread, so it touches no views and only posts a
     * message code to handler.
     */
    class KeyPressTimerTask extends TimerTask{

        @Override
        public void run() {
            try {
                int count;
                // Reading and clearing the count in one locked block means a press arriving after
                // this point starts a fresh window instead of being lost or counted twice.
                synchronized (BaseMediaPlayerControlActivity.class) {
                    count = keyPressCount;
                    keyPressCount = 0;
                }
                // For example, three presses within the second after the first give count 3 and
                // post MSG_PRE; a count of 0 posts nothing.
                if (count == 1) { // 单击
                    handler.sendEmptyMessage(MSG_SINGLE_PRESS);
                } else if (count == 2) { // 下一首
                    handler.sendEmptyMessage(MSG_NEXT);
                } else if(count >= 3) { // 上一首
                    handler.sendEmptyMessage(MSG_PRE);
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * 画面数据刷新消息
     */
    private static final int MSG_REFRESHL = 10;

    /**
     * The key-press codes 1 to 3 and the refresh code 10 go through the same handler, so they must
     * stay distinct.
     */
    private static final int MSG_SINGLE_PRESS = 1;

    private static final int MSG_NEXT = 2;

    private static final int MSG_PRE = 3;

    /**
     * Static, so one count is shared by every instance of this activity and its subclasses. It is
     * only read or written while holding the BaseMediaPlayerControlActivity class lock.
     */
    private static int keyPressCount = 0;

    /**
     * Set to null in onDestroy, so it is usable only between creation and destruction.
     */
    private PlaybackHandler handler = new PlaybackHandler(this);

    /**
     * A static nested class that holds the activity in a plain field, which onDestroy clears.
     * Queued messages therefore stop reaching the activity once it is destroyed.
     */
    private static class PlaybackHandler extends Handler {

        BaseMediaPlayerControlActivity activity;
        /**
         * Starts false, so nothing is handled until onStart sets it. onStop sets it false again,
         * so messages delivered while the screen is stopped are dropped, including headset results
         * posted by the timer.
         */
        private boolean isActive;


        public PlaybackHandler(BaseMediaPlayerControlActivity activity) {
            this.activity = activity;
        }

        public void setActive(boolean active) {
            isActive = active;
        }

        @Override
        public void handleMessage(Message msg) {
            // These guards turn every message, next and previous included, into a no-op after
            // destruction or while the screen is stopped.
            if (activity == null || !isActive)
                return;

            try {
                switch (msg.what) {
                    // One step of the refresh loop: refreshProgress redraws and returns the delay
                    // until the next tick, and postProgressUpdate queues that tick. The loop
                    // continues until onStop or onDestroy removes the pending message.
                    case MSG_REFRESHL: {
                        long pos = activity.refreshProgress();
                        activity.postProgressUpdate(pos);
                    }
                    break;
                    // 下一首
                    case MSG_NEXT: {
                        if (activity.playerPresenter != null)
                            activity.playerPresenter.playNext();
                    }
                    break;
                    // 上一首
                    case MSG_PRE: {
                        if (activity.playerPresenter != null)
                            activity.playerPresenter.playPrevious();
                    }
                    break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * The bar uses the 0 to 1000 scale set in initSeekBar. Only the end of a drag seeks; thumb
     * movement during the drag and key changes trigger nothing here.
     */
    private SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            PlayerControl mediaPlayer = playerPresenter.getPlayerControl();
            if (mediaPlayer != null && mediaPlayer.getCurrentItem() != null) {
                int progress = seekBar.getProgress();

                // Converts per-mille progress to a position in the presenter's duration units; for
                // example, progress 250 of a 200000 duration gives 50000. Multiplying before
                // dividing keeps small progress values from truncating to zero.
                long newPosition = playerPresenter.getDuration() * progress / 1000;
                mediaPlayer.getCurrentPosition();
                mediaPlayer.seekTo(newPosition);

                playerPresenter.refreshTime();
            }
        }
    };

    @Override
    public void updateTimeText(long currentTime, long totalTime) {
        // A total of -1 marks an unknown length and shows dashes. Otherwise both values are
        // divided by 1000 before formatting, so 65400 becomes 65 and fractions of a second are
        // dropped.
        if (totalTime == -1) {
            tvTotalTime.setText("--:--/--:--");
        } else {
            String currentText = playerPresenter.formatTime(context, currentTime / 1000);
            String totalText = playerPresenter.formatTime(context, totalTime / 1000);
            tvTotalTime.setText(currentText + "/" + totalText);
        }
    }

    @Override
    public void postProgressUpdate(long duration) {
        // The message is obtained before removeMessages but is not queued yet, so the removal
        // clears only older pending refreshes. This leaves exactly one refresh scheduled after the
        // delay.
        Message msg = handler.obtainMessage(MSG_REFRESHL);
        handler.removeMessages(MSG_REFRESHL);
        handler.sendMessageDelayed(msg, duration);
    }

    @Override
    public void setKeyProgressStep(long duration) {
        // Sizes one arrow-key step on the 1000-unit bar to about fifteen seconds. A duration of
        // 300000 is 300 seconds, giving a step of 15000 / 300 = 50, or 5 percent. Integer division
        // rounds down, and a non-positive duration leaves the step at 0.
        long keyStep = 0;
        if (duration > 0) {
            long cur = duration;
            cur = cur / 1000;

            keyStep = 15000 / cur;
        }

        mProgressSeekBar.setKeyProgressIncrement((int) keyStep);
    }

    @Override
    public long refreshProgress() {
        PlayerControl mediaPlayer = playerPresenter.getPlayerControl();
        // With no player or no known duration, nothing is drawn and the caller is told to try
        // again in 500 ms.
        if (mediaPlayer == null || playerPresenter.getDuration() <= 0) {
            return 500;
        }

        // 刷新缓冲进度
        long buffer = mediaPlayer.getBufferedPosition();
        // Buffered position on the same 0 to 1000 scale; for example, 60000 buffered of 200000
        // gives 300.
        mProgressSeekBar.setSecondaryProgress((int) (buffer * 1000 / playerPresenter.getDuration()));

        long position = mediaPlayer.getCurrentPosition();

        // Delay until the next whole second of playback, so ticks land on second boundaries:
        // position 12345 gives 655.
        long delayMillis = 1000 - position % 1000;

        if (position >= 0 && playerPresenter.getDuration() > 0) {
            // For example, position 50000 of 200000 sets progress 250.
            mProgressSeekBar.setProgress((int) (1000 * position / playerPresenter.getDuration()));

            // 未播放时按固定间隔刷新
            if (!mediaPlayer.isPlaying()) {
                // While paused the position does not advance, so the second-aligned delay is
                // replaced by a fixed 500 ms poll.
                delayMillis = 500;
            }

        } else {
            // A negative position puts the bar back at the start.
            mProgressSeekBar.setProgress(0);
        }

        playerPresenter.refreshTime();
        return delayMillis;
    }

    @Override
    public void loadCover(String cover) {
        // Picasso loads the cover asynchronously into the cover view. It shows the cover
        // background colour until the load finishes and the no-cover picture if it fails.
        Picasso.with(context).load(cover)
                .error(R.drawable.pic_no_cover_show)
                .placeholder(R.color.color_comm_cover_bg)
                .into(mPlayImageView);
    }

    @Override
    public void setTitles(String mainTitle, String subTitle) {
        tvMainTitle.setText(mainTitle);
        tvSubTitle.setText(subTitle);
    }

    @Override
    public void updateItemControls() {
        boolean enable = false;
        PlayerControl mediaPlayer = playerPresenter.getPlayerControl();
        // All three checks must pass before the data is cast to ChapterPlayItem. The casts below
        // assume that the playing item's data is a ChapterPlayItem.
        if (mediaPlayer != null && mediaPlayer.getCurrentItem() != null && mediaPlayer.getCurrentItem().getData() != null){
            MusicItem<? extends MediaData> musicItem = mediaPlayer.getCurrentItem();
            // The item's entity type is mapped into the favourite-type space before the
            // FavoriteManager lookup, so the collect icon shows whether this entity is stored as a
            // favourite.
            int contentType = ContentType.toFavoriteType(((ChapterPlayItem) musicItem.getData()).entityType);
            long entityId = ((ChapterPlayItem) musicItem.getData()).entityId;
            boolean isCollect=FavoriteManager.getInstance().isFavorite(entityId, contentType);
            new CollectStateView(mCollectView).setCollected(isCollect);
            enable = true;
        }
        // Collect, chapter list, next and previous are enabled or disabled together depending on
        // whether an item is loaded; play/pause is left as it was.
        mCollectView.setEnabled(enable);
        mChapterListView.setEnabled(enable);
        mNextPlayImageButton.setEnabled(enable);
        mPrevPlayImageButton.setEnabled(enable);
    }


    @Override
    public void showLoading() {
        // Unlike updateItemControls, this also locks play/pause and the seek bar, while collect
        // and chapter list keep their current state.
        loadingView.setVisibility(View.VISIBLE);
        loadingProgressBar.setVisibility(View.VISIBLE);
        mProgressSeekBar.setEnabled(false);
        mPrevPlayImageButton.setEnabled(false);
        mPausePlayImageButton.setEnabled(false);
        mNextPlayImageButton.setEnabled(false);
    }

    @Override
    public void hideLoading() {
        // Re-enables the seek bar and all three transport buttons regardless of the current item.
        // updateItemControls is the method that ties next and previous to having an item.
        loadingView.setVisibility(View.GONE);
        loadingProgressBar.setVisibility(View.GONE);
        mProgressSeekBar.setEnabled(true);
        mPrevPlayImageButton.setEnabled(true);
        mNextPlayImageButton.setEnabled(true);
        mPausePlayImageButton.setEnabled(true);
    }

    @Override
    public void updatePlayPauseIcon() {
        PlayerControl mediaPlayer = playerPresenter.getPlayerControl();
        // A null player shows the play icon.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mPausePlayImageButton.setImageResource(R.drawable.pause_play_icon_selector);
        } else {
            mPausePlayImageButton.setImageResource(R.drawable.play_play_icon_selector);
        }
    }

    /**
     * Each state method below shows loadingOrEmptyLayout and hides mcContentLayout, and
     * showContent reverses this. Only the two error states register this activity as the reload
     * listener.
     */
    public void showEmptyData() {
        loadingOrEmptyLayout.setVisibility(View.VISIBLE);
        loadingOrEmptyLayout.showEmptyDataLayout();
        mcContentLayout.setVisibility(View.GONE);
    }

    public void showOfflineTips() {
        loadingOrEmptyLayout.setVisibility(View.VISIBLE);
        loadingOrEmptyLayout.showEmptyDataLayout();
        // Reuses the empty-data layout but replaces its text and image with the offline tip.
        loadingOrEmptyLayout.setEmptyDataTips(getString(R.string.data_offline_tips), R.drawable.icon_emoji_nothing);
        mcContentLayout.setVisibility(View.GONE);
    }


    public void showNetworkError() {
        loadingOrEmptyLayout.setVisibility(View.VISIBLE);
        loadingOrEmptyLayout.setOnReloadClickListener(this);
        loadingOrEmptyLayout.showNetErrorLayout();
        mcContentLayout.setVisibility(View.GONE);
    }

    public void showErrorData() {
        loadingOrEmptyLayout.setVisibility(View.VISIBLE);
        loadingOrEmptyLayout.showErrorDataLayout();
        loadingOrEmptyLayout.setOnReloadClickListener(this);
        mcContentLayout.setVisibility(View.GONE);
    }


    public void showLoadingState() {
        loadingOrEmptyLayout.setVisibility(View.VISIBLE);
        loadingOrEmptyLayout.showLoadingLayout();
        mcContentLayout.setVisibility(View.GONE);
    }

    public void showContent() {
        loadingOrEmptyLayout.setVisibility(View.GONE);
        mcContentLayout.setVisibility(View.VISIBLE);
    }


    /**
     * Empty in this class, so reload clicks from the error layouts do nothing unless a subclass
     * overrides it.
     */
    @Override
    public void onReload() {
    }


    /**
     * Called from onCreate after views are bound. An override must still assign playerPresenter,
     * because the later steps in onCreate dereference it.
     */
    protected void initPresenter() {
        playerPresenter = new PlayerPresenter(context, this);
    }

    /**
     * View.inflate with a non-null root attaches the layout to contentLayout and returns that
     * root, and onCreate binds views against it. An overriding layout must therefore contain every
     * id the binder requires.
     */
    protected View createControlView() {
        return View.inflate(this, R.layout.base_mediaplayer_control, contentLayout);
    }

    /**
     * Previous and next use OnSingleClickListener, while play/pause, collect and the two
     * chapter-list triggers use plain click listeners.
     */
    private void bindClickListeners() {
        //上一首
        mPrevPlayImageButton.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                playerPresenter.playPrevious();
            }
        });

        // 播放/暂停
        mPausePlayImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playerPresenter.playOrPause();
            }
        });

        // 下一首
        mNextPlayImageButton.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                playerPresenter.playNext();
            }
        });

        //收藏
        mCollectView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playerPresenter.toggleCollect();
            }
        });

        // 列表
        mChapterListView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playerPresenter.openChapterList();
            }
        });

        // Tapping the cover opens the chapter list, the same action as the list button.
        mPlayImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playerPresenter.openChapterList();
            }
        });
    }


    private void initSeekBar() {
        // Sets the 0 to 1000 scale that the seek listener, refreshProgress and setKeyProgressStep
        // all assume.
        mProgressSeekBar.setMax(1000);
        mProgressSeekBar.setOnSeekBarChangeListener(seekBarListener);
    }

    /**
     * 根据给定的尺寸,缩放Drawable
     *
     * @param w   Drawable的宽度
     * @param h   Drawable的高度
     * @param res Drawable的资源ID
     * @return 缩放后的Drawable
     */
    private Drawable createScaledDrawable(int w, int h, int res) {

        // Scales each axis independently, so the aspect ratio is not kept; for example, a 48 by 24
        // source asked for 36 by 36 gets factors 0.75 and 1.5. The final true turns on filtering
        // during the scale.
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), res);
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        Matrix matrix = new Matrix();
        float scaleWidth = ((float) w / width);
        float scaleHeight = ((float) h / height);
        matrix.postScale(scaleWidth, scaleHeight);
        Bitmap newbmp = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);

        return new BitmapDrawable(getResources(), newbmp);
    }

    /**
     * 更新Progress上原点的尺寸
     *
     * @param width 新的尺寸
     */
    private void updateThumb(int width) {
        // A StateListDrawable uses the first state set that matches, so the empty set must be
        // added last as the fallback. Focused and pressed both show the highlighted image.
        StateListDrawable drawable = new StateListDrawable();
        drawable.addState(new int[]{android.R.attr.state_focused}, createScaledDrawable(width, width, R.drawable.icon_progress_drag_pre));
        drawable.addState(new int[]{android.R.attr.state_pressed}, createScaledDrawable(width, width, R.drawable.icon_progress_drag_pre));
        drawable.addState(new int[]{}, createScaledDrawable(width, width, R.drawable.icon_progress_drag_nor));

        mProgressSeekBar.setThumb(drawable);
    }

    /**
     * 修改最大高度
     *
     * @param maxHeight 高度
     * @return 是否修改成功
     */
    private boolean setSeekBarMaxHeight(int maxHeight) {
        try {
            // Looks up mMaxHeight on the class three levels above the seek bar's runtime class, so
            // the result depends on that hierarchy. Any exception is printed and reported as
            // false.
            Field field = mProgressSeekBar.getClass().getSuperclass().getSuperclass().getSuperclass().getDeclaredField("mMaxHeight");
            field.setAccessible(true);
            field.set(mProgressSeekBar, maxHeight);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        return true;
    }

    private void adjustSeekBar() {
        int h = (int) com.yatoooon.screenadaptation.a_2.a().a((float) ScreenUtil.dipToPx(context, 4.0));
        // The thumb is replaced only when the height change succeeded; otherwise the default thumb
        // stays.
        if (setSeekBarMaxHeight(h)) {
            int width = (int) com.yatoooon.screenadaptation.a_2.a().a((float) ScreenUtil.dipToPx(context, 36.0));
            updateThumb(width);
        }
        // Deferred through post, so layoutSeekBar reads the bar's height after layout rather than
        // during onCreate, when it is still 0.
        mProgressSeekBar.post(new Runnable() {
            @Override
            public void run() {
                layoutSeekBar();
            }
        });
    }

    private void layoutSeekBar() {
        if (mRl_Control != null) {
            // Builds new params copied from the existing ones; they replace the seek bar's params
            // at the end.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(mRl_Control.getLayoutParams());

            RelativeLayout.LayoutParams seekbarParams = new RelativeLayout.LayoutParams(mProgressSeekBar.getLayoutParams());
            seekbarParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            // Raises the bar from its parent's bottom by the control's height minus half the bar's
            // height. For example, a control 120 high and a bar 40 high give a margin of 100. This
            // uses the control's declared layout height, not its measured height.
            seekbarParams.bottomMargin = layoutParams.height - mProgressSeekBar.getHeight() / 2;

            // Negative side margins let the bar reach past its parent's left and right edges.
            seekbarParams.leftMargin = (int) com.yatoooon.screenadaptation.a_2.a().a((float) ScreenUtil.dipToPx(context, -16.5));
            seekbarParams.rightMargin = (int) com.yatoooon.screenadaptation.a_2.a().a((float) ScreenUtil.dipToPx(context, -18.0));

            mProgressSeekBar.setThumbOffset((int) com.yatoooon.screenadaptation.a_2.a().a((float) ScreenUtil.dipToPx(context, 11.0)));
            mProgressSeekBar.setLayoutParams(seekbarParams);
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters here. The control view is inflated and bound first, and then the
        // presenter, seek bar and listeners are set up against the bound views. presenter.init
        // runs last, after EventBus registration, so anything it triggers finds views, listeners
        // and the event subscription in place.
        super.onCreate(savedInstanceState);
        View controlView = createControlView();
        ButterKnife.bind(this, controlView);
        initPresenter();
        initSeekBar();
        bindClickListeners();
        com.yatoooon.screenadaptation.ScreenAdapterTools.getInstance().loadView(this.getWindow().getDecorView());
        adjustSeekBar();
        EventBus.getDefault().register(this);
        playerPresenter.init();
    }

    @Override
    protected void onDestroy() {
        // Events are stopped before views are unbound, so onEventMainThread cannot reach nulled
        // views. The presenter is detached before it is released.
        EventBus.getDefault().unregister(this);
        ButterKnife.unbind(this);
        if (playerPresenter != null) {
            playerPresenter.detach();
            playerPresenter.release();
            playerPresenter = null;
        }
        // Clearing queued messages and the activity reference stops pending refreshes and
        // timer-posted messages from acting on this destroyed activity.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler.activity = null;
            handler = null;
        }
        keyTimer.cancel();
        synchronized (BaseMediaPlayerControlActivity.class) {
            keyPressCount = 0; // a cancelled window would otherwise leave the shared count stuck
        }
        super.onDestroy();
    }

    /**
     * EventBus delivers this on the main thread. The collect icon changes only when the event's
     * entity is the one now playing; events for other entities are ignored.
     */
    public void onEventMainThread(CollectChangedEvent event) {
        PlayerControl mediaPlayer = playerPresenter.getPlayerControl();
        if (mediaPlayer == null || mediaPlayer.getCurrentItem() == null || mediaPlayer.getCurrentItem().getData() == null)
            return;

        ChapterPlayItem chapterPlayItem = (ChapterPlayItem) mediaPlayer.getCurrentItem().getData();
        if (event.entityId == chapterPlayItem.entityId) {
            new CollectStateView(mCollectView).setCollected(event.isCollected);
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        System.out.println("媒体按钮事件接收onKeyUp:" + event.toString());

        // Media next, previous and play/pause keys are handled only for the car-keys app type. The
        // headset-hook counting below runs for every app type.
        if (playerPresenter != null && AppState.getInstance().getAppType() == AppState.APP_TYPE_CAR_KEYS) {
            if (keyCode == KeyEvent.KEYCODE_MEDIA_NEXT || keyCode==168) { // 下一首
                playerPresenter.playNext();
            } else if (keyCode == KeyEvent.KEYCODE_MEDIA_PREVIOUS || keyCode==169) { // 上一首
                playerPresenter.playPrevious();
            } else if(keyCode==KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE || keyCode==KeyEvent.KEYCODE_MEDIA_PLAY || keyCode==KeyEvent.KEYCODE_MEDIA_PAUSE) { // 播放/暂停
                playerPresenter.playOrPause();
            }
        }

        // 耳机键: 统计一秒内的按键次数后再处理
        if(event.getKeyCode()==KeyEvent.KEYCODE_HEADSETHOOK){
            // Only the first press in a window schedules the task; later presses within that
            // second just add to the count. For example, two quick presses resolve to MSG_NEXT one
            // second after the first.
            synchronized (BaseMediaPlayerControlActivity.class) {
                keyPressCount=keyPressCount+1;
                if(keyPressCount==1){
                    KeyPressTimerTask timerTask=new KeyPressTimerTask();
                    keyTimer.schedule(timerTask,1000);
                }
            }
        }


        // The key is always passed on to the base class, even when it was handled here.
        return super.onKeyUp(keyCode, event);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Draws the current time and progress at once. The handler is activated before the first
        // tick is queued, because a tick handled while inactive would be dropped and end the loop.
        playerPresenter.refreshTime();
        handler.setActive(true);
        long duration = refreshProgress();
        postProgressUpdate(duration);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The icon and item controls are re-read on every resume, since playback can change while
        // the screen is not in front.
        updatePlayPauseIcon();
        updateItemControls();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Deactivating the handler and removing pending refreshes together end the loop; onStart
        // starts it again.
        handler.setActive(false);
        handler.removeMessages(MSG_REFRESHL);
    }

}
