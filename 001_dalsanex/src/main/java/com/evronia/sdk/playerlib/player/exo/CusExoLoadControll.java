package com.evronia.sdk.playerlib.player.exo;

import androidx.annotation.Nullable;
import androidx.media3.common.C;
import androidx.media3.common.PriorityTaskManager;
import androidx.media3.common.Timeline;
import androidx.media3.common.util.UnstableApi;
import androidx.media3.common.util.Util;
import androidx.media3.exoplayer.LoadControl;
import androidx.media3.exoplayer.Renderer;
import androidx.media3.exoplayer.source.MediaSource;
import androidx.media3.exoplayer.source.TrackGroupArray;
import androidx.media3.exoplayer.trackselection.ExoTrackSelection;
import androidx.media3.exoplayer.trackselection.TrackSelection;
import androidx.media3.exoplayer.upstream.DefaultAllocator;

import com.evronia.sdk.base.ProxyIManager;
import com.evronia.sdk.playerlib.core.IPlayerParamEx;
import com.evronia.sdk.playerlib.model.InnerExoLoadControllParamNew;
import com.evronia.sdk.playerlib.model.PreLoadBufferParam;
import com.evronia.sdk.playerlib.player.ExoLoadUtil;
import com.evronia.sdk.playerlib.player.MediaPlayerSetting;

/**
 * 按缓冲时长控制加载的 {@link LoadControl}，预加载时使用单独的缓冲参数。
 */
@UnstableApi
public class CusExoLoadControll implements LoadControl {

    /**
     * Defaults are in milliseconds; the constructor stores them as microseconds, e.g. 15_000 ms
     * becomes 15_000_000 us.
     */
    public static final int DEFAULT_MIN_BUFFER_MS = 15_000;
    public static final int DEFAULT_MAX_BUFFER_MS = 30_000;
    public static final int DEFAULT_BUFFER_FOR_PLAYBACK_MS = 2500;
    public static final int DEFAULT_BUFFER_FOR_PLAYBACK_AFTER_REBUFFER_MS = 5_000;
    /**
     * LENGTH_UNSET means the byte target is summed from the selected tracks in onTracksSelected.
     */
    public static final int DEFAULT_TARGET_BUFFER_BYTES = C.LENGTH_UNSET;
    public static final boolean DEFAULT_PRIORITIZE_TIME_OVER_SIZE_THRESHOLDS = true;
    private final DefaultAllocator allocator;
    /**
     * Constructor values, restored before each prepare so a missing config falls back to them.
     */
    private final long initMinBufferUs;
    private final long initMaxBufferUs;
    private final long bufferForPlaybackUs;
    private final long bufferForPlaybackAfterRebufferUs;
    private final int targetBufferBytesOverwrite;
    private final boolean prioritizeTimeOverSizeThresholds;
    private int targetBufferSize;
    private boolean isBuffering;
    /**
     * Scales minBufferUs only in the size-based branch of shouldContinueLoading; 0.5 would start
     * loading below half the minimum.
     */
    private float minBufferUsCacheRatio = 1f;
    private long minBufferUs;
    private long maxBufferUs;
    //区分预加载使用的加载控制器
    private boolean isPreLoad;
    @Nullable
    private final PriorityTaskManager priorityTaskManager;

    /**
     * Constructs a new instance, using the {@code DEFAULT_*} constants defined in this class.
     */
    public CusExoLoadControll() {
        this(new DefaultAllocator(/* trimOnReset= */ true, C.DEFAULT_BUFFER_SEGMENT_SIZE));
    }

    /**
     * @param allocator The {@link DefaultAllocator} used by the loader.
     */
    public CusExoLoadControll(DefaultAllocator allocator) {
        this(
                allocator,
                DEFAULT_MIN_BUFFER_MS,
                DEFAULT_MAX_BUFFER_MS,
                DEFAULT_BUFFER_FOR_PLAYBACK_MS,
                DEFAULT_BUFFER_FOR_PLAYBACK_AFTER_REBUFFER_MS,
                DEFAULT_TARGET_BUFFER_BYTES,
                DEFAULT_PRIORITIZE_TIME_OVER_SIZE_THRESHOLDS);
    }

    /**
     * @param allocator The {@link DefaultAllocator} used by the loader.
     * @param minBufferMs The minimum duration of media that the player will attempt to ensure is
     *     buffered at all times, in milliseconds.
     * @param maxBufferMs The maximum duration of media that the player will attempt to buffer, in
     *     milliseconds.
     * @param bufferForPlaybackMs The duration of media that must be buffered for playback to start or
     *     resume following a user action such as a seek, in milliseconds.
     * @param bufferForPlaybackAfterRebufferMs The default duration of media that must be buffered for
     *     playback to resume after a rebuffer, in milliseconds. A rebuffer is defined to be caused by
     *     buffer depletion rather than a user action.
     * @param targetBufferBytes The target buffer size in bytes. If a value is set, it is compared with
     *     the current buffer size to determine if loading should continue.
     * @param prioritizeTimeOverSizeThresholds Whether a buffer size limit should be enforced, if a
     *     target buffer size is set.
     */
    public CusExoLoadControll(
            DefaultAllocator allocator,
            int minBufferMs,
            int maxBufferMs,
            int bufferForPlaybackMs,
            int bufferForPlaybackAfterRebufferMs,
            int targetBufferBytes,
            boolean prioritizeTimeOverSizeThresholds) {
        this(
                allocator,
                minBufferMs,
                maxBufferMs,
                bufferForPlaybackMs,
                bufferForPlaybackAfterRebufferMs,
                targetBufferBytes,
                prioritizeTimeOverSizeThresholds,
                /* priorityTaskManager= */ null);
    }

    /**
     * @param allocator The {@link DefaultAllocator} used by the loader.
     * @param minBufferMs The minimum duration of media that the player will attempt to ensure is
     *     buffered at all times, in milliseconds.
     * @param maxBufferMs The maximum duration of media that the player will attempt to buffer, in
     *     milliseconds.
     * @param bufferForPlaybackMs The duration of media that must be buffered for playback to start or
     *     resume following a user action such as a seek, in milliseconds.
     * @param bufferForPlaybackAfterRebufferMs The default duration of media that must be buffered for
     *     playback to resume after a rebuffer, in milliseconds. A rebuffer is defined to be caused by
     *     buffer depletion rather than a user action.
     * @param targetBufferBytes The target buffer size in bytes. If a value is set, it is compared with
     *     the current buffer size to determine if loading should continue.
     * @param prioritizeTimeOverSizeThresholds Whether a buffer size limit should be enforced, if a
     *     target buffer size is set.
     * @param priorityTaskManager If not null, registers itself as a task with priority {@link
     *     C#PRIORITY_PLAYBACK} during loading periods, and unregisters itself during draining
     *     periods.
     */
    public CusExoLoadControll(
            DefaultAllocator allocator,
            int minBufferMs,
            int maxBufferMs,
            int bufferForPlaybackMs,
            int bufferForPlaybackAfterRebufferMs,
            int targetBufferBytes,
            boolean prioritizeTimeOverSizeThresholds,
            @Nullable PriorityTaskManager priorityTaskManager) {
        this.allocator = allocator;
        this.minBufferUs = minBufferMs * 1000L;
        this.maxBufferUs = maxBufferMs * 1000L;
        this.initMinBufferUs = minBufferMs * 1000L;
        this.initMaxBufferUs = maxBufferMs * 1000L;
        this.bufferForPlaybackUs = bufferForPlaybackMs * 1000L;
        this.bufferForPlaybackAfterRebufferUs = bufferForPlaybackAfterRebufferMs * 1000L;
        this.targetBufferBytesOverwrite = targetBufferBytes;
        this.prioritizeTimeOverSizeThresholds = prioritizeTimeOverSizeThresholds;
        this.priorityTaskManager = priorityTaskManager;
    }

    @Override
    public DefaultAllocator getAllocator() {
        return allocator;
    }

    @Override
    public void onPrepared() {
        // Buffer limits are reloaded before each prepare, so setPreLoad and the peak-time config
        // must be set before this call.
        resetPartBufferParam();
        // Keeps allocated memory across prepares; onStopped and onReleased free it.
        reset(/* resetAllocator= */ false);
    }

    @Override
    public void onTracksSelected(
            Timeline timeline,
            MediaSource.MediaPeriodId mediaPeriodId,
            Renderer[] renderers,
            TrackGroupArray trackGroups,
            ExoTrackSelection[] trackSelections) {
        // The interface default forwards to the three-argument overload below, which sets the byte
        // target.
        LoadControl.super.onTracksSelected(timeline, mediaPeriodId, renderers, trackGroups, trackSelections);
    }

    @Override
    public void onStopped() {
        reset(/* resetAllocator= */ true);
    }

    @Override
    public void onReleased() {
        reset(/* resetAllocator= */ true);
    }

    @Override
    public long getBackBufferDurationUs() {
        // No back buffer is kept, so seeking backwards reloads from the source.
        return 0;
    }

    @Override
    public boolean retainBackBufferFromKeyframe() {
        return false;
    }


    @Override
    public boolean shouldContinueLoading(long playbackPositionUs, long bufferedDurationUs,
            float playbackSpeed) {
        // Counted in bytes, as is targetBufferSize.
        int totalBytesAllocated =
                allocator.getTotalBytesAllocated();
        boolean targetBufferSizeReached = totalBytesAllocated >= targetBufferSize;
        boolean wasBuffering = isBuffering;

        // 优先按缓冲时长控制加载
        if (prioritizeTimeOverSizeThresholds) {
            // Loads only while buffered media is below minBufferUs; maxBufferUs and the byte
            // target play no part here.
            isBuffering = bufferedDurationUs >= minBufferUs ? false : true;
            if (ProxyIManager.INSTANCE.getLogProxyService() != null) {
                ProxyIManager.INSTANCE.getLogProxyService().d("lr_player_preload",
                        " shouldContinueLoading playbackPositionUs=" + playbackPositionUs + " bufferedDurationUs=" + bufferedDurationUs + " playbackSpeed=" + playbackSpeed);
            }
        } else {
            // Starts loading below minBufferUs times the ratio, keeps loading up to maxBufferUs,
            // and stops once the byte target is reached.
            isBuffering = targetBufferSizeReached
                    ? false
                    : bufferedDurationUs < minBufferUs * minBufferUsCacheRatio
                            || (bufferedDurationUs <= maxBufferUs && wasBuffering);
        }

        // Registers or unregisters only on a state change, so each add is matched by one remove.
        if (priorityTaskManager != null && isBuffering != wasBuffering) {
            if (isBuffering) {
                priorityTaskManager.add(C.PRIORITY_PLAYBACK);
            } else {
                priorityTaskManager.remove(C.PRIORITY_PLAYBACK);
            }
        }
        return isBuffering;
    }

    @Override
    public boolean shouldStartPlayback(
            Timeline timeline,
            MediaSource.MediaPeriodId mediaPeriodId,
            long bufferedDurationUs,
            float playbackSpeed,
            boolean rebuffering,
            long targetLiveOffsetUs) {
        // Converts media time to wall time: 5 s buffered at speed 2.0 plays for 2.5 s.
        bufferedDurationUs =
                Util.getPlayoutDurationForMediaDuration(bufferedDurationUs, playbackSpeed);
        // With the defaults, 2.5 s are needed at start or after a seek, and 5 s after a rebuffer.
        long minBufferDurationUs =
                rebuffering ? bufferForPlaybackAfterRebufferUs : bufferForPlaybackUs;
        // A non-positive threshold starts playback at once.
        return minBufferDurationUs <= 0
                || bufferedDurationUs >= minBufferDurationUs
                || (!prioritizeTimeOverSizeThresholds
                && allocator.getTotalBytesAllocated() >= targetBufferSize);
    }

    public void setMinBufferUsCacheRatio(float minBufferUsCacheRatio) {
        // Zero or negative ratios are ignored and the previous value is kept.
        if (minBufferUsCacheRatio > 0) {
            this.minBufferUsCacheRatio = minBufferUsCacheRatio;
        }
    }

    // Internal methods.

    private void reset(boolean resetAllocator) {
        // The byte target is recomputed in onTracksSelected.
        targetBufferSize = 0;
        // Drops the priority only if shouldContinueLoading had added it.
        if (priorityTaskManager != null && isBuffering) {
            priorityTaskManager.remove(C.PRIORITY_PLAYBACK);
        }
        isBuffering = false;
        if (resetAllocator) {
            allocator.reset();
        }
    }

    // 根据加载配置重置缓冲时长参数
    private void resetPartBufferParam() {
        // Start from the constructor values so a missing config leaves them in place.
        minBufferUs = initMinBufferUs;
        maxBufferUs = initMaxBufferUs;

        IPlayerParamEx iPlayerParamEx =
                MediaPlayerSetting.Companion.getInstance().getIPlayerImplManager()
                        .getIPlayerParamEx();
        if (iPlayerParamEx == null) {
            return;
        }
        InnerExoLoadControllParamNew param = iPlayerParamEx.getLoadConfig();
        if (param == null) {
            return;
        }
        // Preload buffers one segment: 10 s gives minBufferUs 10_000_000 and maxBufferUs
        // 11_000_000.
        if (isPreLoad) {
            PreLoadBufferParam preLoadBufferParam = iPlayerParamEx.getPreLoadBufferParam();
            long paramSegmentSec = param.isPeakTimeNow() ? preLoadBufferParam.getSegmentSecHigh()
                    : preLoadBufferParam.getSegmentSecNormal();
            long minBuff = paramSegmentSec * 1000L * 1000L;
            // A non-positive segment length keeps the constructor minimum.
            if (minBuff <= 0) {
                minBuff = minBufferUs;
            }
            minBufferUs = minBuff;
            maxBufferUs = minBuff + 1000000;
            return;
        }
        // Config values are in seconds, e.g. 30 becomes 30_000_000 us.
        minBufferUs = param.getMinBufferSec() * 1000 * 1000L;
        maxBufferUs = param.getMaxBufferSec() * 1000 * 1000L;
    }

    @Override
    public void onTracksSelected(
            Renderer[] renderers, TrackGroupArray trackGroups, ExoTrackSelection[] trackSelections) {
        // An explicit byte target from the constructor overrides the per-track sum.
        targetBufferSize =
                targetBufferBytesOverwrite == C.LENGTH_UNSET
                        ? calculateTargetBufferSize(renderers, trackSelections)
                        : targetBufferBytesOverwrite;
        // Lowering the target lets the allocator trim spare memory.
        allocator.setTargetBufferSize(targetBufferSize);
    }

    public int calculateTargetBufferSize(
            Renderer[] renderers, TrackSelection[] trackSelections) {
        int targetBufferSize = 0;
        // trackSelections is indexed in step with renderers; renderers without a selection add
        // nothing.
        for (int i = 0; i < renderers.length; i++) {
            if (trackSelections[i] != null) {
                targetBufferSize +=
                        ExoLoadUtil.INSTANCE.getDefaultBufferSize(renderers[i].getTrackType());
            }
        }
        return targetBufferSize;
    }

    /**
     * Read only in resetPartBufferParam, so it takes effect at the next onPrepared.
     */
    public void setPreLoad(boolean preLoad) {
        isPreLoad = preLoad;
    }
}
