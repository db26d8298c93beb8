/*
 * Android service that queues download missions and starts them one after another on a background
 * thread. Bound clients reach it through ServiceBinder. addMission puts a mission in a blocking
 * queue, registers it in the missions and eventProcessors maps that missions share, stores its
 * record and sends a waiting event. The loop started in onBind takes each mission and starts it
 * with a semaphore. That semaphore is created only in onStartCommand when the intent is non-null.
 * Pause and delete calls take missions out of the queue or the map and update the record store.
 * subscribeMission hands out the per-mission event stream.
 */
package dalsanex.tingshu.lib.download.function;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Binder;
import android.os.IBinder;

import androidx.annotation.Nullable;

import dalsanex.tingshu.lib.log.Logger;
import dalsanex.tingshu.lib.download.DownloadManager;
import dalsanex.tingshu.lib.download.db.DownloadRecordStore;
import dalsanex.tingshu.lib.download.config.DownloadConfigManager;
import dalsanex.tingshu.lib.download.entity.DownloadAudioRecord;
import dalsanex.tingshu.lib.download.entity.DownloadEvent;
import dalsanex.tingshu.lib.download.entity.DownloadFlag;
import dalsanex.tingshu.lib.download.entity.DownloadMission;
import dalsanex.tingshu.lib.download.entity.SingleMission;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.processors.FlowableProcessor;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.Semaphore;

public class DownloadService extends Service {

    /**
     * Permit count comes from the "max_download_number" extra, default 5; every mission taken from
     * the queue gets this same instance in start.
     */
    private Semaphore downloadSemaphore; // 可并行的下载任务控制器
    private DownloadConfigManager configManager;
    private ServiceBinder serviceBinder;
    /**
     * Keyed by mission id and handed to each mission in init, so missions and this service read
     * and write the same concurrent maps.
     */
    private Map<String, FlowableProcessor<DownloadEvent>> eventProcessors; //每个任务所拥有的任务事件处理器
    private Map<String, DownloadMission> missions;
    private DownloadRecordStore recordStore;
    /**
     * Unbounded LinkedBlockingQueue, so put in addMission does not wait for space; the queue loop
     * blocks on take until a mission arrives.
     */
    private BlockingQueue<DownloadMission> missionQueue;
    private Disposable queueSubscription;

    private ConnectivityReceiver connectivityReceiver;

    /**
     * 启动任务队列
     */
    private void startMissionQueue() {
        // The source never emits, so the next consumer is never called. Its only job is to run the
        // blocking take loop on an io() thread until disposed.
        queueSubscription = Observable.create(new ObservableOnSubscribe<DownloadMission>() {
            @Override
            public void subscribe(ObservableEmitter<DownloadMission> subscriber) {
                while (!subscriber.isDisposed()) {
                    try {
                        DownloadMissionHelper.log("DownloadQueue waiting for mission come...");
                        DownloadMission mission = missionQueue.take(); // thread waiting（阻塞获取）
                        Logger.d(4, "download======batchdownload=take", "missionId:" + mission.getMissionId());
                        DownloadMissionHelper.log("Mission coming!");
                        // Disposal may happen while take is blocked; checking again stops a
                        // mission taken after that point from starting.
                        if (!subscriber.isDisposed()) {
                            mission.start(downloadSemaphore);
                        }
                    } catch (InterruptedException ie) {
                        DownloadMissionHelper.log("Interrupt blocking queue.");
                        // Only an interrupt ends the loop. Any other exception is logged and the
                        // loop goes back to waiting, so one failing mission does not stop the
                        // queue.
                        break;
                    } catch (Exception e) {
                        DownloadMissionHelper.log("download Queue Thread Exception:" + e.toString());
                    }
                }
                subscriber.onComplete();
            }
        }).subscribeOn(Schedulers.io()).subscribe(new Consumer<DownloadMission>() {
            @Override
            public void accept(DownloadMission downloadMission) {
                // donothing
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                DownloadMissionHelper.logError(throwable);
            }
        });
    }

    // 释放DownloadService资源
    private void releaseResources() {
        // Disposing first stops the loop from starting more missions while the missions below are
        // being paused.
        DownloadMissionHelper.dispose(queueSubscription); // 停止监听下载任务队列
        for (DownloadMission mission : missions.values()) { // 暂停所有下载任务
            mission.pause(recordStore);
        }
        missionQueue.clear();
        configManager = null;
    }

    public FlowableProcessor<DownloadEvent> subscribeMission(String missionId, String userId) {
        // Returns the existing processor for this id or registers a new one, so repeated calls
        // share one stream.
        FlowableProcessor<DownloadEvent> eventProcessor = DownloadMissionHelper.createProcessor(missionId, eventProcessors);
        DownloadMission mission = missions.get(missionId);
        DownloadAudioRecord record = recordStore.getRecord(missionId, userId);
        // A live mission that also has a record sends its own events, so the processor is returned
        // without seeding an event.
        if(mission != null && record != null) {
            return eventProcessor;
        }

        DownloadEvent event = null;
        if(record == null) {
            event = DownloadEventFactory.createDefaultEvent(missionId, null);
        } else {
            File file;
            // The file name depends on whether the record is encrypted; the first file returned by
            // getAudioFiles is the one checked.
            if (record.getEncrypt() == 1) {
                file = DownloadMissionHelper.getAudioFiles(record.getEncryptAudioName(), record.getAudioPath(), record.getEncrypt())[0];
            } else {
                file = DownloadMissionHelper.getAudioFiles(record.getAudioName(), record.getAudioPath(), record.getEncrypt())[0];
            }
            // A flag event is replayed when the file exists, or when the record is not paused and
            // shows 100 percent or more; e.g. a PAUSED record at 100 percent with no file yields a
            // paused event.
            if (file.exists() || (record.getFlag() != DownloadFlag.PAUSED && record.getStatus().getPercent() >= 100)) {
                event = DownloadEventFactory.createFlagEvent(missionId, record.getFlag(), record.getStatus());
            } else {
                event = DownloadEventFactory.createPausedEvent(missionId, record.getStatus());
            }
        }
        eventProcessor.onNext(event);
        return eventProcessor;
    }

    // 暂停所有正在下载的任务
    public void pauseAll() {
        // Clearing the queue first keeps waiting missions from being started by the loop after the
        // running ones are paused.
        missionQueue.clear();
        // Works on a copy of the entries, walked from last to first. Only SingleMission entries
        // are paused.
        List<Map.Entry<String, DownloadMission>> entryList = new ArrayList<>(missions.entrySet());
        ListIterator<Map.Entry<String,DownloadMission>> iterator = entryList.listIterator(entryList.size());
        while (iterator.hasPrevious()) {
            Map.Entry<String,DownloadMission> entry = iterator.previous();
            if (entry.getValue() instanceof SingleMission) {
                entry.getValue().pause(recordStore);
            }
        }
    }

    /**
     * 删除下载记录
     */
    public void deleteRecords(int entityType, long entityId, final boolean isDeleteFile, final String ownerId) {
        // Each matching record is removed through deleteMission, so live missions and record-only
        // entries are both handled.
        recordStore.queryRecords(entityType, entityId, DownloadFlag.NONE_DEFAULT, ownerId).subscribe(new Consumer<List<DownloadAudioRecord>>() {
            @Override
            public void accept(List<DownloadAudioRecord> records) {
                for (DownloadAudioRecord record : records) {
                    deleteMission(record.getMissionId(), isDeleteFile, ownerId);
                }
            }
        });
    }

    public void addMission(DownloadMission mission) throws InterruptedException {
        // The mission is queued before init registers it in the shared maps, then its record is
        // saved and a waiting event is sent.
        missionQueue.put(mission);
        mission.init(missions, eventProcessors);
        mission.insertOrUpdate(recordStore);
        mission.sendWaitingEvent(recordStore);
    }

    public void pauseMission(String missionId) {
        DownloadMission mission = missions.get(missionId);
        if (mission != null && mission instanceof SingleMission) {
            // A mission still waiting is dropped from the queue so the loop will not start it
            // after the pause.
            missionQueue.remove(mission);
            mission.pause(recordStore);
        }
    }

    // 删除下载信息
    public void deleteMission(String missionId, boolean isDeleteFile, String userId) {
        DownloadMission mission = missions.get(missionId);
        if (mission != null && mission instanceof SingleMission) {
            // The mission is removed from the map before it deletes its own record and, if asked,
            // its files.
            missions.remove(missionId);
            mission.delete(recordStore, isDeleteFile, userId);
        } else { // 没任务，只有记录
            // With no live mission, subscribers get a default event so they show the item as not
            // downloaded.
            DownloadMissionHelper.createProcessor(missionId, eventProcessors).onNext(DownloadEventFactory.createDefaultEvent(missionId, null));
            if(isDeleteFile) {
                DownloadAudioRecord record = recordStore.getRecord(missionId, userId);
                if(record != null) {
                    DownloadMissionHelper.deleteFiles(DownloadMissionHelper.getRecordFiles(record));
                }
            }
            // The lookup above uses missionId and userId, while this delete uses the missionId
            // alone.
            recordStore.deleteRecord(missionId);
        }
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        DownloadMissionHelper.log("bind Download Service");
        // The queue loop starts at bind time, not in onCreate, so missions added earlier wait in
        // the queue until then.
        startMissionQueue(); //  启动下载队列
        return serviceBinder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        serviceBinder = new ServiceBinder();
        missionQueue = new LinkedBlockingQueue<>();
        eventProcessors = new ConcurrentHashMap<>();
        missions = new ConcurrentHashMap<>();
        // Both come from getInstance, so the record store and config manager are shared
        // singletons.
        recordStore = DownloadRecordStore.getInstance(getApplicationContext());
        configManager = DownloadConfigManager.getInstance();

        // 注册网络状态监测的广播接收器
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        connectivityReceiver = new ConnectivityReceiver();
        registerReceiver(connectivityReceiver, intentFilter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        DownloadMissionHelper.log("destroy Download Service");
        // The receiver is unregistered before resources are released; it was registered once in
        // onCreate.
        unregisterReceiver(connectivityReceiver); // 注销监测网络状态的广播接收器

        releaseResources(); // 释放资源
        recordStore.close();
        DownloadManager.setServiceRunning(false);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        DownloadMissionHelper.log("start Download Service");
        try {
            // Stored record statuses are reset each time the service is started. A failure is only
            // printed, so start-up continues.
            recordStore.resetRecordStatus();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (intent != null) {
            // 实例化可并行下载管理器
            int maxDownloadNum = intent.getIntExtra("max_download_number", 5);
            // Each start with an intent creates a new semaphore. Missions started after that use
            // it, while missions already running keep the old one.
            downloadSemaphore = new Semaphore(maxDownloadNum);
        }
        return super.onStartCommand(intent, flags, startId);
    }

    class ConnectivityReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
        }
    }

    /**
     * 服务代理类
     */
    public class ServiceBinder extends Binder {
        /**
         * Returns the enclosing service, so a bound client calls its methods directly.
         */
        public DownloadService getService() {
            return DownloadService.this;
        }
    }
}
