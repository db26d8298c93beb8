/*
 * Runs two download-record queries, completed and not completed, and zips their results into one
 * pair for the view. The completed records are cut down to the first record of each parent, giving
 * one entry per book or album; the unfinished records pass through as they are.
 */
package dalsanex.tingshu.hd.presenter;

import android.content.Context;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import dalsanex.tingshu.hd.presenter.contract.DownloadContract;
import dalsanex.tingshu.lib.download.DownloadManager;
import dalsanex.tingshu.lib.download.entity.DownloadAudioRecord;
import dalsanex.tingshu.lib.download.entity.DownloadFlag;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * Loads the "mine" downloads tab from the download records: one entry per book/album with a completed
 * chapter, and the chapters not completed yet.
 */
public class DownloadPresenter implements DownloadContract.Presenter {

    private final Context context;
    private final DownloadContract.DownloadView view;

    public DownloadPresenter(Context context, DownloadContract.DownloadView view) {
        this.context = context;
        this.view = view;
    }

    @Override
    public void loadDownloadRecords() {
        DownloadManager manager = DownloadManager.getInstance(context);
        // zipWith waits for one emission from each query and pairs them.
        manager.queryRecordsByStatus(DownloadFlag.COMPLETED)
                .zipWith(manager.queryRecordsByStatus(DownloadFlag.NONE_NO_COMPLETED), (completed, downloading) -> {
                    Map<String, DownloadAudioRecord> parents = new LinkedHashMap<>();
                    for (DownloadAudioRecord r : completed) {
                        // The key joins type and parent id, so a book and an album with the same
                        // id stay apart. Records (0,5), (0,5), (1,5) give keys "0_5" and "1_5",
                        // two entries.
                        String key = r.getType() + "_" + r.getParentId();
                        // Only the first record of each parent is kept, and LinkedHashMap keeps
                        // the order in which parents first appear.
                        if (!parents.containsKey(key)) parents.put(key, r);
                    }
                    List<List<DownloadAudioRecord>> lists = new ArrayList<>();
                    // Index 0 holds the parents, index 1 the unfinished records, as read by
                    // subscribe below.
                    lists.add(new ArrayList<>(parents.values()));
                    lists.add(downloading);
                    return lists;
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(lists -> view.showRecords(lists.get(0), lists.get(1)));
    }
}
