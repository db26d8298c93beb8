package dalsanex.tingshu.hd.presenter.contract;

import java.util.List;

/**
 * The "mine" page: recent plays, collections and downloads.
 */
public interface MineContract {

    interface MineView extends PresenterContract.PresenterView {

        /** FragmentMine: one list per section; a section's detail: its entries. */
        void showData(List<Object> data);
    }

    interface Presenter {

        /** The three sections (recent plays, collections, downloads) for the "mine" page. */
        void loadMineData();

        /** The entries of section index (0 recent plays, 1 collections, 2 downloads). */
        void loadRecords(int index);

        /** The entries after the first count ones of the last loaded section. */
        void loadMoreRecords(int count);
    }
}
