/*
 * Shows a download list for one album or for all unfinished downloads, with buttons to start,
 * pause and delete everything. onCreate reads albumType and parentId from the intent and hands
 * both to a FragmentDownloadList. It then fetches the DownloadManager singleton and wires the
 * title bar buttons. The bulk actions query download records from that manager and then start or
 * delete one mission per record; start-all and pause-all act only when parentId is -1. A
 * delete-all posts a DetailDestroyEvent flagged as delete-all, sets result 50100 and closes after
 * 1.5 seconds, and deletedAll keeps onDestroy from posting a second, plain DetailDestroyEvent.
 */
package dalsanex.tingshu.hd.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import dalsanex.tingshu.hd.R;
import dalsanex.tingshu.hd.listener.DialogClickListener;
import dalsanex.tingshu.hd.event.DetailDestroyEvent;
import dalsanex.tingshu.hd.ui.dialog.CommChooseDialog;
import dalsanex.tingshu.hd.ui.fragment.FragmentDownloadList;
import dalsanex.tingshu.hd.util.NetworkUtils;
import dalsanex.tingshu.hd.util.ToastUtils;
import dalsanex.tingshu.lib.download.DownloadManager;
import dalsanex.tingshu.lib.download.entity.DownloadAudioBean;
import dalsanex.tingshu.lib.download.entity.DownloadAudioRecord;
import dalsanex.tingshu.lib.download.entity.DownloadFlag;

import de.greenrobot.event.EventBus;

import io.reactivex.functions.Consumer;
import io.reactivex.Observable;

import java.util.List;

/**
 * @Description: 下载管理
 */
public class DownloadManagerActivity extends BaseMediaPlayerControlActivity implements View.OnClickListener {
    /**
     * Album type from the intent. A value of -1 selects the in-progress title in initTitleBar; the
     * type is also passed to the list fragment and used in the completed-records query.
     */
    private int albumType;
    /**
     * Album id from the intent. A value of -1 means no single album, the only case where start-all
     * and pause-all act and where delete-all removes unfinished missions instead of one album's
     * completed ones.
     */
    private long parentId;
    private DownloadManager downloadService;
    /**
     * Set once a delete-all has posted its own flagged DetailDestroyEvent, so onDestroy does not
     * post another.
     */
    private boolean deletedAll = false;

    /**
     * The extra keys must match those read in onCreate, where a missing extra falls back to 0, not
     * -1.
     */
    public static Intent createIntent(Context context, int type, long id) {
        Intent intent = new Intent(context, DownloadManagerActivity.class);
        intent.putExtra("albumType", type);
        intent.putExtra("parentId", id);
        return intent;
    }

    /**
     * 初始化标题栏与操作按钮
     */
    private void initTitleBar() {
        findViewById(R.id.back_view).setVisibility(View.VISIBLE);
        findViewById(R.id.title_bar_back_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView title = (TextView) findViewById(R.id.title);
        int type = albumType;
        // With albumType -1 the screen gets the downloading title, and result 50100 with type and
        // id is set at once, so the caller receives it even if nothing is deleted. Any other type
        // gets the downloaded title and no result here.
        if (type == -1) {
            title.setText("正在下载");
            setResult(50100, new Intent().putExtra("type", type).putExtra("id", parentId));
        } else {
           title.setText("已下载");
        }
        title.setTextColor(getResources().getColor(R.color.color_f0f0f0));
        findViewById(R.id.btn_start_all).setOnClickListener(this);
        findViewById(R.id.btn_pause_all).setOnClickListener(this);
        findViewById(R.id.btn_delete_all).setOnClickListener(this);
        findViewById(R.id.btn_pause_all).requestFocus();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_start_all:
                // Start-all needs a connection; offline it only shows a toast. Online it still
                // does nothing unless parentId is -1.
                if (NetworkUtils.isConnected(context)) {
                    if (parentId == -1) {
                        // Each unfinished record is copied into a fresh DownloadAudioBean and
                        // restarted. The mission id is rebuilt from type, parent id and audio id,
                        // and the record's total size becomes the file size. Each startMission
                        // result is subscribed with no handlers.
                        downloadService.queryRecordsByStatus(DownloadFlag.NONE_NO_COMPLETED).subscribe(new Consumer<List<DownloadAudioRecord>>() {
                            @Override
                            public void accept(List<DownloadAudioRecord> list) {
                                for (DownloadAudioRecord record : list) {
                                    DownloadAudioBean bean = new DownloadAudioBean();
                                    bean.setMissionId(DownloadAudioBean.createMissionId(record.getType(), record.getParentId(), record.getAudioId()));
                                    bean.setParentName(record.getParentName());
                                    bean.setType(record.getType());
                                    bean.setSections(record.getSections());
                                    bean.setAnnouncer(record.getAnnouncer());
                                    bean.setParentId(record.getParentId());
                                    bean.setAudioId(record.getAudioId());
                                    bean.setAudioCover(record.getAudioCover());
                                    bean.setAudioName(record.getAudioName());
                                    bean.setAudioSection(record.getAudioSection());
                                    bean.setAudioUrl(record.getAudioUrl());
                                    bean.setFileSize(record.getTotalSize());
                                    downloadService.startMission(bean).subscribe();
                                }
                            }
                        });
                    }
                } else {
                    ToastUtils.showToast(R.string.net_connect_failure_info);
                }
                break;
            case R.id.btn_pause_all:
                // Pause-all is ignored when the screen shows a single album.
                if (parentId == -1) {
                    downloadService.pauseAll().subscribe();
                }
                break;
            case R.id.btn_delete_all:
                // Delete-all asks for confirmation first; cancel only dismisses the dialog.
                new CommChooseDialog.Builder(context)
                        .setTitle("删除提醒")
                        .setMessage("确定删除全部下载章节？")
                        .setCancelButton(context.getString(R.string.cancel), new DialogClickListener() {
                            @Override
                            public void onClick(Dialog dialog, boolean checked) {
                                dialog.dismiss();
                            }
                        }).setConfirmButton(context.getString(R.string.confirm), new DialogClickListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean checked) {
                        Observable<List<DownloadAudioRecord>> observable = null;
                        Consumer<List<DownloadAudioRecord>> consumer = null;
                        // A single album deletes only its completed records. Both branches call
                        // deleteMission with true for every record they get.
                        if (parentId != -1) {
                            observable = downloadService.queryRecords(albumType, parentId, DownloadFlag.COMPLETED);
                            consumer = new Consumer<List<DownloadAudioRecord>>() {
                                @Override
                                public void accept(List<DownloadAudioRecord> list) {
                                    for (DownloadAudioRecord record : list) {
                                        downloadService.deleteMission(record.getMissionId(), true).subscribe();
                                    }
                                    // Set before the event is posted and before finish runs, so
                                    // onDestroy skips its plain DetailDestroyEvent. The event and
                                    // the result both carry the delete-all flag.
                                    deletedAll = true;
                                    EventBus.getDefault().post(new DetailDestroyEvent().setDeleteAll(deletedAll));
                                    setResult(50100, new Intent().putExtra("type", albumType)
                                            .putExtra("id", parentId).putExtra("isDeleteAll", true));
                                    // The screen closes 1500 ms later. Creating this Handler needs
                                    // a Looper on the thread that delivers the list.
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            deletedAll = true;
                                            finish();
                                        }
                                    }, 1500);
                                }
                            };
                        } else {
                            // The all-unfinished case pauses every mission before it queries and
                            // deletes the unfinished records.
                            downloadService.pauseAll().subscribe();
                            observable = downloadService.queryRecordsByStatus(DownloadFlag.NONE_NO_COMPLETED);
                            consumer = new Consumer<List<DownloadAudioRecord>>() {
                                @Override
                                public void accept(List<DownloadAudioRecord> list) {
                                    for (DownloadAudioRecord record : list) {
                                        downloadService.deleteMission(record.getMissionId(), true).subscribe();
                                    }
                                    deletedAll = true;
                                    EventBus.getDefault().post(new DetailDestroyEvent().setDeleteAll(deletedAll));
                                    setResult(50100, new Intent().putExtra("type", albumType)
                                            .putExtra("id", parentId).putExtra("isDeleteAll", true));
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            finish();
                                        }
                                    }, 1500);
                                }
                            };
                        }
                        // The branch above chose both the query and its consumer. The dialog is
                        // dismissed right after the subscription is made.
                        observable.subscribe(consumer);
                        dialog.dismiss();
                    }
                }).create().show();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is inflated into mcContentLayout from the base class and then passed through
        // the screen-adaptation loader.
        View view = View.inflate(DownloadManagerActivity.this, R.layout.act_download_manager, mcContentLayout);
        com.yatoooon.screenadaptation.ScreenAdapterTools.getInstance().loadView(view);
        Intent intent = getIntent();
        // Missing extras default to 0, so only a caller that passes -1 gets the all-downloads
        // behaviour.
        parentId = intent.getLongExtra("parentId", 0);
        albumType = intent.getIntExtra("albumType", 0);

        FragmentDownloadList downloadListFragment = new FragmentDownloadList();
        Bundle bundle = new Bundle();
        bundle.putInt("albumType", albumType);
        bundle.putLong("parentId", parentId);
        downloadListFragment.setArguments(bundle);
        // The list fragment receives the same type and id so it shows the matching records.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_download_list, downloadListFragment).commit();

        // Must be set before initTitleBar attaches the click listeners, because every button
        // handler uses it.
        downloadService = DownloadManager.getInstance(context);
        initTitleBar();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Leaving without a delete-all posts a plain DetailDestroyEvent, because a delete-all has
        // already posted its flagged one.
        if (!deletedAll) {
            EventBus.getDefault().post(new DetailDestroyEvent());
        }
    }
}
