/*
 * Reads and rewrites the search history on one static single-thread executor and posts the result
 * back on the main looper. Because every instance shares that executor, reads and writes run in
 * the order they are submitted, so the load that saveRecord queues after its write sees the new
 * record.
 */
package dalsanex.tingshu.hd.presenter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.room.dao.SearchRecordDao;
import dalsanex.tingshu.hd.db.HdDataBaseManager;
import dalsanex.tingshu.hd.presenter.contract.SearchHistoryPresenter;
import dalsanex.tingshu.hd.ui.search.model.SearchRecord;

/**
 * The search history of the older search screen, kept in the app's search_records table (the same
 * history the current search screen shows): newest first, a keyword once.
 */
public class SearchPresenter implements SearchHistoryPresenter.Presenter {

    private static final int MAX_RECORDS = 20;
    private static final ExecutorService IO = Executors.newSingleThreadExecutor();

    private final SearchHistoryPresenter.SearchView view;
    private final Handler main = new Handler(Looper.getMainLooper());

    public SearchPresenter(Context context, SearchHistoryPresenter.SearchView view) {
        this.view = view;
    }

    @Override
    public void loadRecords(final boolean fromServer) {
        IO.execute(new Runnable() {
            @Override
            public void run() {
                // Database access happens on the executor thread; only the view call goes to the
                // main thread.
                final List<String> records = queries(dao().findRecent(MAX_RECORDS));
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        view.showRecords(records, fromServer);
                    }
                });
            }
        });
    }

    @Override
    public void saveRecord(final String record) {
        // Null and blank keywords are ignored; other keywords are stored untrimmed, so " a" and
        // "a" count as different.
        if (record == null || record.trim().isEmpty()) return;
        IO.execute(new Runnable() {
            @Override
            public void run() {
                SearchRecordDao dao = dao();
                List<SearchRecord> list = new ArrayList<>();
                SearchRecord newest = new SearchRecord();
                newest.setQuery(record);
                newest.setTimestamp(System.currentTimeMillis());
                list.add(newest);
                // Rebuilds the history with the new keyword first: history [b, a, c] and keyword a
                // give [a, b, c]; records beyond 20 in total are dropped.
                for (SearchRecord old : dao.findRecent(MAX_RECORDS)) {
                    if (!record.equals(old.getQuery()) && list.size() < MAX_RECORDS) {
                        // Each kept row's id is cleared before it is inserted again.
                        old.setId(0);
                        list.add(old);
                    }
                }
                // The whole table is replaced by the rebuilt list.
                dao.deleteAll();
                dao.insertAll(list);
            }
        });
        loadRecords(false);
    }

    @Override
    public void addRecord(String record) {
        saveRecord(record);
    }

    private static SearchRecordDao dao() {
        return HdDataBaseManager.INSTANCE.getDatabase().searchRecordDao();
    }

    private static List<String> queries(List<SearchRecord> records) {
        List<String> list = new ArrayList<>();
        for (SearchRecord record : records) {
            // Rows with a null query are skipped.
            if (record.getQuery() != null) list.add(record.getQuery());
        }
        return list;
    }
}
