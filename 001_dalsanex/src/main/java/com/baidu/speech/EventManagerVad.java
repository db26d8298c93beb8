/*
 * Voice activity detection driven by string actions. send parses the JSON parameters, and
 * substring matching on the action runs the start, stop, cancel and data branches in that order.
 * Start validates the timeouts, reinitialises the VadInterface detector and resets session state.
 * Each data chunk goes through detect, which turns detector results into begin, data, end and
 * finish messages for the owner. Any exception becomes an error message with a numeric code.
 */
package com.baidu.speech;

import android.content.Context;
import android.net.Uri;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.ShortBuffer;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 * vad
 */
public class EventManagerVad implements EventManagerSubModule {

    protected static final Logger logger = Logger.getLogger("vad");

    private Context context;

    private static final String TAG = "vad";

    private final static byte[] CACHE_BUFFER = new byte[1024 * 32];

    private static final int VAD_BEGINPOINT_TIMEOUT_DEFAULT = 8000;

    private static final int VAD_ENDPOINT_TIMEOUT_DEFAULT = 8000;

    private static final int VAD_ENDPOINT_TIMEOUT_IGNORE = 0;

    /**
     * prefInput is added to incoming actions that have no dot, and prefOutput prefixes every
     * message this class posts.
     */
    private String prefInput;

    private String prefOutput;

    /**
     * Chunks received before speech begins, replayed as data right after begin and capped at the
     * 12 newest.
     */
    private LinkedList<byte[]> caches = new LinkedList<byte[]>();

    /**
     * Together with calledEnd, this allows at most one begin and one end per segment; both flags
     * are reset after an end and on start.
     */
    private boolean calledStart;

    private boolean calledEnd;

    private final VadInterface easr;

    private EventManager mOwner;

    /**
     * Gates data actions: it is set by a successful start and cleared by stop, cancel, the
     * no-speech error and the silence finish.
     */
    private boolean mAccept;

    /**
     * Static, so every instance shares this flag; data is dropped while it is false.
     */
    private static volatile boolean mModelVadInited = false;

    private int mVadBeginPointTimeOut = VAD_BEGINPOINT_TIMEOUT_DEFAULT;

    private int mVadEndPointTimeOut = VAD_ENDPOINT_TIMEOUT_DEFAULT;

    /**
     * detect advances these totals by one unit per 36 bytes; the begin total grows only before the
     * first sentence, the end total only after one.
     */
    private int mVadBeginPointSilentMills = 0;

    private int mVadEndPointSilentMills = 0;

    private int mSentenceIndex = 0;

    /**
     * This class uses AudioSegInitial (0 means success), AudioSegFree and AudioSegDetectWithPause,
     * whose result is a query-style string carrying spSt and spEd.
     */
    interface VadInterface {

        public int AudioSegReset();

        public int AudioSegInitial(Context context, JSONObject jsonObject) throws Exception;

        public int AudioSegFree();

        public String AudioSegDetect(short[] pcm, int samplesRead, boolean last) throws Exception;

        public String AudioSegDetectWithPause(short[] pcm, int samplesRead, boolean last)
                throws Exception;
    }

    EventManagerVad(Context context, VadInterface easr) {
        this(context, TAG, TAG, easr);
    }

    EventManagerVad(Context context, String tag, VadInterface easr) {
        this(context, tag, tag, easr);
    }

    EventManagerVad(Context context, String prefInput, String prefOutput, VadInterface easr) {
        this.context = context;
        this.prefInput = prefInput;
        this.prefOutput = prefOutput;

        this.easr = easr;
    }

    /**
     * @param end    没有input数据的end
     */
    private void detect(byte[] data, final int offset, final int length, final boolean end)
            throws Exception {
        byte[] dump = Arrays.copyOfRange(data, offset, offset + length);

        // Two bytes per sample, read little-endian: 3200 bytes give 1600 samples, and an odd
        // trailing byte is dropped.
        int pcmLength = length / 2;
        short[] pcm = new short[pcmLength];
        ShortBuffer shortBuf =
                ByteBuffer.wrap(data, offset, length).order(ByteOrder.LITTLE_ENDIAN)
                        .asShortBuffer();
        shortBuf.get(pcm, 0, pcmLength);
        String result = easr.AudioSegDetectWithPause(pcm, pcm.length, end);

        // Parsing the result as a URI query exposes spSt and spEd as parameters; if one is
        // missing, parseLong throws and send reports an error.
        Uri detect = Uri.parse("http://localhost/?" + result);
        long spStart = Long.parseLong(detect.getQueryParameter("spSt"));
        long spEnd = Long.parseLong(detect.getQueryParameter("spEd"));

        if (spStart == -4) {
            spStart = -1;
        }

        // Both -1 means no speech yet, a start without an end means speech in progress, and both
        // set means the segment ended; a -1 start with an end set matches no branch.
        if (spStart == -1 && spEnd == -1) {
            // 未开始说话，缓存最近的数据
            caches.add(dump);
            while (caches.size() > (10 + 2)) {
                caches.removeFirst();
            }

            if (mSentenceIndex > 0) {
                // For example, a 3600-byte chunk adds 100 to the total.
                mVadEndPointSilentMills += length / 36;
            } else if (mSentenceIndex == 0) {
                mVadBeginPointSilentMills += length / 36;
            }
        } else if (spStart > -1 && spEnd == -1) {
            // 用户在说话
            mVadEndPointSilentMills = 0;
            if (!calledStart) {
                Map<String, Object> params = new HashMap<String, Object>();
                params.put("sentence-id", mSentenceIndex);
                EventManagerMessagePool.offer(mOwner, prefOutput + ".begin",
                        new JSONObject(params), data, 0, data.length);
                // 按顺序补发开始前缓存的数据
                while (caches.size() > 0) {
                    byte[] cache = caches.removeFirst();
                    params = new HashMap<String, Object>();
                    params.put("sentence-id", mSentenceIndex);
                    EventManagerMessagePool.offer(mOwner, prefOutput + ".data",
                            new JSONObject(params), cache, 0, cache.length);
                }
                // Incremented only after begin and the replayed chunks have gone out with the old
                // index.
                mSentenceIndex++;
                calledStart = true;
            }

            Map<String, Object> params = new HashMap<String, Object>();
            params.put("sentence-id", mSentenceIndex);
            EventManagerMessagePool.offer(mOwner, prefOutput + ".data", new JSONObject(params),
                    dump, 0, dump.length);
        } else if (spStart > -1 && spEnd > -1) {
            // 用户结束说话
            mVadEndPointSilentMills = 0;
            if (!calledEnd) {
                Map<String, Object> params = new HashMap<String, Object>();
                params.put("sentence-id", mSentenceIndex);
                params.put("begin", spStart);
                params.put("end", spEnd);
                // The end message reports the detector's begin and end values for this segment.
                EventManagerMessagePool.offer(mOwner, prefOutput + ".end", new JSONObject(params),
                        data, offset, length);
                calledEnd = true;
            }
            // 准备下一次录音
            caches.clear();
            calledStart = false;
            calledEnd = false;
        }
        // Begin silence above the timeout (for example 8100 against the default 8000) stops
        // accepting data and throws; send turns the "#6, ..." text into error code 6.
        if (mVadBeginPointSilentMills > mVadBeginPointTimeOut
                && mVadEndPointTimeOut != VAD_ENDPOINT_TIMEOUT_IGNORE) {
            mAccept = false;
            throw new Exception("#6, No speech input.");
        }
        if (mVadEndPointSilentMills > 0) {
            // The added 1000 makes finish fire early: with the default 8000 timeout, end silence
            // above 7000 is enough.
            if ((mVadEndPointSilentMills + 1000) > mVadEndPointTimeOut
                    && mVadEndPointTimeOut != VAD_ENDPOINT_TIMEOUT_IGNORE) { // 静音超出本地预设阈值
                                                                             // vad.finish
                EventManagerMessagePool.offer(mOwner, prefOutput + ".finish", new JSONObject(),
                        null, 0, 0);
                mAccept = false;
            }
        }
    }

    @Override
    public void send(final String action, String param, byte[] data, int offset, int length) {
        try {
            JSONObject jsonObject = new JSONObject(param);
            send(action, jsonObject, data, offset, length);
        } catch (Exception e) {
            e.printStackTrace();
            Map<String, Object> params = new HashMap<String, Object>() {
                {
                    String err = "" + String.valueOf(e);
                    // 从 "#数字, 描述" 形式的异常信息中取出错误码
                    Matcher matcher = Pattern.compile(".*?#(\\d+)[\t]*,.+").matcher(err);

                    put("error", matcher.find() ? matcher.group(1) : "7");
                    put("desc", err);
                }
            };
            EventManagerMessagePool.offer(mOwner, prefOutput + ".error", new JSONObject(params)
                    .toString(), data, offset, length);

        }
    }

    @Override
    public void registerListener(EventListener listener) {

    }

    @Override
    public void unregisterListener(EventListener listener) {

    }

    public void send(String action, JSONObject jsonObject, byte[] data, int offset, int length)
            throws Exception {

        // An action without a dot gets prefInput, so "start" becomes prefInput + ".start"; because
        // the checks below use contains, one action can hit several branches.
        if (!action.contains(".")) {
            action = prefInput + "." + action;
        }
        if (action.contains("start")) {

            EventManagerMessagePool.offer(mOwner, prefOutput + ".start-calling");

            mVadBeginPointTimeOut = jsonObject.optInt("vad.beginpoint-timeout",
                    VAD_BEGINPOINT_TIMEOUT_DEFAULT);

            // Begin timeouts from 2000 to 60000 inclusive are accepted, while the endpoint timeout
            // only has an upper bound of 8000.
            if (mVadBeginPointTimeOut < 2000) {
                throw new Exception("bad begin point");
            } else if (mVadBeginPointTimeOut > 60000) {
                throw new Exception("begin point too large");
            }

            mVadEndPointTimeOut = jsonObject.optInt("vad.endpoint-timeout",
                    VAD_ENDPOINT_TIMEOUT_DEFAULT);

            if (mVadEndPointTimeOut > 8000) {
                throw new Exception("endpoint too large");
            }

            // Any previous detector is freed first, so a repeated start reinitialises it from
            // jsonObject.
            easr.AudioSegFree(); // 断开模型，重新连接

            mModelVadInited = false;
            int initStatus = easr.AudioSegInitial(context, jsonObject);

            if (initStatus != 0) {
                throw new Exception("AudioSegInitial=" + initStatus);
            }

            mModelVadInited = true;

            mVadBeginPointSilentMills = 0;
            mVadEndPointSilentMills = 0;
            calledStart = false;
            calledEnd = false;
            caches.clear();

            mAccept = true;

            EventManagerMessagePool.offer(mOwner, prefOutput + ".start-called");

        }

        if (action.contains("stop")) {
            // A segment that began but never ended gets its end here, without sentence-id or begin
            // and end values.
            if (calledStart && !calledEnd) {
                Map<String, Object> params = new HashMap<String, Object>();
                EventManagerMessagePool.offer(mOwner, prefOutput + ".end", new JSONObject(params),
                        data, offset, length);
                calledEnd = true;
            }

            EventManagerMessagePool.offer(mOwner, prefOutput + ".stop-calling");

            easr.AudioSegFree();

            mModelVadInited = false;
            mAccept = false;

            EventManagerMessagePool.offer(mOwner, prefOutput + ".stop-called");

            // Adding an hour pushes end silence past any allowed timeout, so the empty final
            // detect posts finish when the detector reports no speech and the endpoint timeout is
            // not 0.
            mVadEndPointSilentMills += 3600000; // 加1小时，保证超出结束阈值
            detect(new byte[0], 0, 0, true); // 没有数据传进来但是否开始和结束还得触发下
        }

        if (action.contains("cancel")) {
            EventManagerMessagePool.offer(mOwner, prefOutput + ".cancel-calling");

            easr.AudioSegFree(); // 同上

            mModelVadInited = false;
            mAccept = false;

            EventManagerMessagePool.offer(mOwner, prefOutput + ".cancel-called");
        }

        if (action.contains("data")) {
            // Data is skipped with a warning unless a start succeeded and nothing has since
            // cleared these flags.
            if (!mAccept) {
                logger.warning(String.format("mAccept=%s, skip message %s", action, jsonObject));
                return;
            }
            if (!mModelVadInited) {
                logger.warning(String.format("mModelVadInited=%s, skip message %s",
                        mModelVadInited, action + ", " + jsonObject));
                return;
            }
            detect(data, offset, length, false);
        }
    }

    @Override
    public void setOwner(EventManager owner) {
        mOwner = owner;
    }

}
