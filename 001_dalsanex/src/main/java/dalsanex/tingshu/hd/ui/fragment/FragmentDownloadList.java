/*
 * Lists the download records of one album and runs each row's pause, start and delete actions
 * through DownloadManager. onActivityCreated reads the album type and parent id from the
 * arguments, gets the manager and asks DownloadListPresenter to load the records. The records
 * arrive in showRecords and refill the list given to the adapter. Row callbacks look records up in
 * that list by adapter position. A DownloadMissionEvent on EventBus clears the stored audio url of
 * the matching record.
 */
package dalsanex.tingshu.hd.ui.fragment;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import dalsanex.tingshu.hd.R;
import dalsanex.tingshu.hd.listener.DialogClickListener;
import dalsanex.tingshu.hd.presenter.DownloadListPresenter;
import dalsanex.tingshu.hd.presenter.contract.DownloadListContract;
import dalsanex.tingshu.hd.ui.adapter.FragmentDownloadListAdapter;
import dalsanex.tingshu.hd.ui.dialog.CommChooseDialog;
import dalsanex.tingshu.hd.ui.viewholder.DownloadChapterViewHolder;
import dalsanex.tingshu.hd.util.NetworkUtil;
import dalsanex.tingshu.hd.util.ToastUtil;
import dalsanex.tingshu.lib.download.DownloadManager;
import dalsanex.tingshu.lib.download.entity.DownloadAudioBean;
import dalsanex.tingshu.lib.download.entity.DownloadAudioRecord;
import dalsanex.tingshu.lib.download.event.DownloadMissionEvent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class FragmentDownloadList extends AbstractSimpleListFragment implements DownloadListContract.DataView, DownloadChapterViewHolder.DownloadActionListener {

    /**
     * Given to the adapter when it is created; every row action looks records up here by position.
     */
    List<DownloadAudioRecord> downloadRecords;
    /**
     * Null until onActivityCreated, so row actions rely on that having run.
     */
    private DownloadManager downloadManager;
    private long parentId;
    private int albumType;
    private DownloadListPresenter listPresenter;

    @Override
    protected RecyclerView.Adapter createAdapter() {
        return initAdapter();
    }

    protected FragmentDownloadListAdapter initAdapter() {
        downloadRecords = new ArrayList<>();
        return new FragmentDownloadListAdapter(downloadRecords, this);
    }

    @Override
    public void showRecords(List<DownloadAudioRecord> items) {
        // Refilled in place rather than replaced, keeping the list object the adapter was built
        // with.
        downloadRecords.clear();
        downloadRecords.addAll(items);
        ((FragmentDownloadListAdapter) adapter).notifyDataSetChanged();
    }

    @Override
    public void pauseDownload(int position) {
        DownloadAudioRecord downloadRecord = downloadRecords.get(position);
        // The pause is subscribed with no callbacks, so nothing here reacts to its outcome; the
        // row is redrawn at once.
        downloadManager.pauseMission(downloadRecord.getMissionId(), true).subscribe();
        ((FragmentDownloadListAdapter) adapter).notifyItemChanged(position);
    }

    @Override
    public void startDownload(int position, boolean isWifi) {
        // Offline starts stop here with a toast, and nothing is queued.
        if (!NetworkUtil.isConnected(context)) {
            ToastUtil.show(R.string.net_connect_failure_info);
            return;
        }
        DownloadAudioRecord downloadRecord = downloadRecords.get(position);
        DownloadAudioBean downloadAudioBean = new DownloadAudioBean();
        // A fresh bean is built from the record: the mission id comes from its type, parent id and
        // audio id, and its total size becomes the file size.
        downloadAudioBean.setMissionId(DownloadAudioBean.createMissionId(downloadRecord.getType(), downloadRecord.getParentId(),
                downloadRecord.getAudioId()));
        downloadAudioBean.setParentName(downloadRecord.getParentName());
        downloadAudioBean.setType(downloadRecord.getType());
        downloadAudioBean.setSections(downloadRecord.getSections());
        downloadAudioBean.setAnnouncer(downloadRecord.getAnnouncer());
        downloadAudioBean.setParentId(downloadRecord.getParentId());
        downloadAudioBean.setAudioId(downloadRecord.getAudioId());
        downloadAudioBean.setAudioCover(downloadRecord.getAudioCover());
        downloadAudioBean.setAudioName(downloadRecord.getAudioName());
        downloadAudioBean.setAudioSection(downloadRecord.getAudioSection());
        downloadAudioBean.setAudioUrl(downloadRecord.getAudioUrl());
        downloadAudioBean.setFileSize(downloadRecord.getTotalSize());
        // Subscribed with no callbacks; unlike pauseDownload, the row is not redrawn here.
        downloadManager.startMission(downloadAudioBean).subscribe();
    }

    @Override
    public void deleteRecord(int position) {
        // Nothing is removed until the user confirms in the dialog.
        new CommChooseDialog.Builder(context)
                .setTitle("删除提醒")
                .setMessage("确定删除这条下载记录？")
                .setCancelButton(context.getString(R.string.cancel), new DialogClickListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean isChecked) {
                        dialog.dismiss();
                    }
                })
                .setConfirmButton(context.getString(R.string.confirm), new DialogClickListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean isChecked) {
                        // The record is read when confirm is pressed, at the position captured
                        // when the dialog was opened.
                        DownloadAudioRecord downloadAudioRecord = downloadRecords.get(position);
                        // The manager deletes the mission first, then the row leaves the list and
                        // the whole list is redrawn.
                        downloadManager.deleteMission(downloadAudioRecord.getMissionId(), true).subscribe();
                        downloadRecords.remove(position);
                        ((FragmentDownloadListAdapter) adapter).notifyItemChanged(position);
                        ((FragmentDownloadListAdapter) adapter).notifyDataSetChanged();
                        dialog.dismiss();
                    }
                })
                .create().show();
    }

    @Override
    public void removeRecord(int position) {
        // Only drops the row from the list; unlike deleteRecord, no mission is deleted.
        downloadRecords.remove(position);
        ((FragmentDownloadListAdapter) adapter).notifyItemChanged(position);
        ((FragmentDownloadListAdapter) adapter).notifyDataSetChanged();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        EventBus.getDefault().register(this);
        Bundle bundle = getArguments();
        // The bundle must hold the album type and parent id that select which records are loaded.
        albumType = bundle.getInt("albumType");
        parentId = bundle.getLong("parentId");
        downloadManager = DownloadManager.getInstance(context);
        listPresenter = new DownloadListPresenter(context, this);
        // The loaded records come back through showRecords.
        listPresenter.loadRecords(albumType, parentId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public void onEventMainThread(DownloadMissionEvent event) {
        // An event can arrive before the adapter has created the list.
        if (downloadRecords == null) return;
        for (DownloadAudioRecord downloadRecord : downloadRecords) {
            if (downloadRecord.getMissionId().equals(event.missionId)) {
                // The address is dropped (null): a restart asks for a fresh path (DownloadManager.download).
                downloadRecord.setAudioUrl(null);
            }
        }
    }
}
