package dalsanex.tingshu.hd.presenter.contract;

import java.util.List;

/**
 * The search history of the search screen: the records kept in the database, their rows and the
 * presenter that loads and saves them.
 */
public interface SearchHistoryPresenter {

    /** A history row was tapped or its delete icon was. */
    interface RecordActionListener {

        void onRecordClick(String record, int position);

        void onRecordDelete(String record, int position);
    }

    interface SearchView {

        /** The records, newest first; fromServer tells they came from the server. */
        void showRecords(List records, boolean fromServer);
    }

    interface Presenter {

        void loadRecords(boolean fromServer);

        /** Keeps a searched keyword as the newest record. */
        void saveRecord(String record);

        void addRecord(String record);
    }
}
