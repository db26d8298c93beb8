package dalsanex.tingshu.hd.presenter;

import android.content.Context;

import dalsanex.tingshu.hd.presenter.contract.DownloadListContract;
import dalsanex.tingshu.lib.download.DownloadManager;
import dalsanex.tingshu.lib.download.entity.DownloadFlag;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * Loads the download manager's list from the download records: parentId -1 lists every chapter not
 * completed, else the completed chapters of the book/album (albumType 0 book, 1 album), by section.
 */
public class DownloadListPresenter {

    private final Context context;
    private final DownloadListContract.DataView view;

    public DownloadListPresenter(Context context, DownloadListContract.DataView view) {
        this.context = context;
        this.view = view;
    }

    public void loadRecords(int albumType, long parentId) {
        DownloadManager manager = DownloadManager.getInstance(context);
        (parentId == -1 ? manager.queryRecordsByStatus(DownloadFlag.NONE_NO_COMPLETED)
                : manager.queryRecords(albumType, parentId, DownloadFlag.COMPLETED))
                .map(list -> {
                    list.sort((a, b) -> Integer.compare(a.getAudioSection(), b.getAudioSection()));
                    return list;
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(view::showRecords);
    }
}
