/*
 * Builds the "mine" page from the local favorites store: section 0 is recent plays, 1 is
 * collections, 2 is empty. Each record becomes a BookItem or an AlbumDetial. loadRecords remembers
 * the last section, and loadMoreRecords reloads that section.
 */
package dalsanex.tingshu.hd.presenter;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import dalsanex.tingshu.hd.constant.ContentType;
import dalsanex.tingshu.hd.db.FavoriteManager;
import dalsanex.tingshu.hd.model.album.AlbumDetial;
import dalsanex.tingshu.hd.model.book.BookItem;
import dalsanex.tingshu.hd.presenter.contract.MineContract;
import dalsanex.tingshu.hd.sync.data.SyncFavoriteBook;
import dalsanex.tingshu.hd.sync.data.SyncRecentListen;

/**
 * The "mine" page's data from the local tables (kept in step with the server by RecentSyncHelper
 * and SyncManager): recent plays and collections, books as BookItem and albums as AlbumDetial.
 * Downloads are listed by the download screen, so their section is empty here.
 */
public class MineDataPresenter implements MineContract.Presenter {

    private final Context context;
    private final MineContract.MineView view;
    /**
     * Section chosen by the last loadRecords call; 0 until then.
     */
    private int lastIndex;

    public MineDataPresenter(Context context, MineContract.MineView view) {
        this.context = context;
        this.view = view;
    }

    @Override
    public void loadMineData() {
        // Three sections in fixed order; records(2) yields an empty list.
        List<Object> sections = new ArrayList<>();
        sections.add(records(0));
        sections.add(records(1));
        sections.add(records(2));
        view.showData(sections);
    }

    @Override
    public void loadRecords(int index) {
        lastIndex = index;
        view.showData(records(index));
    }

    @Override
    public void loadMoreRecords(int count) {
        // The whole section is rebuilt and shown only when it holds more than count records: with
        // 12 records, count 10 shows all 12 and count 12 shows nothing.
        List<Object> all = records(lastIndex);
        if (count < all.size()) {
            view.showData(all);
        }
    }

    private List<Object> records(int index) {
        List<Object> items = new ArrayList<>();
        FavoriteManager favorites = FavoriteManager.getInstance();
        if (index == 0) {
            for (SyncRecentListen listen : favorites.getRecentListens()) {
                // Recent plays count as books when the entity type equals ContentType.BOOK.
                items.add(item(listen.getBookId(), listen.getEntityType() == ContentType.BOOK, listen.getName(), listen.getCover(), listen.getAnnouncer(), listen.getSum()));
            }
        } else if (index == 1) {
            for (SyncFavoriteBook book : favorites.getFavorites()) {
                // Collections compare with ContentType.FAVORITE_BOOK instead, since the favorites
                // table stores collection types.
                items.add(item(book.getId(), book.getEntityType() == ContentType.FAVORITE_BOOK, book.getName(), book.getCover(), book.getAnnouncer(), book.getSections()));
            }
        }
        return items;
    }

    /**
     * The flag picks the model; the same five fields are set on either one.
     */
    private static Object item(long id, boolean book, String name, String cover, String announcer, int sections) {
        if (book) {
            BookItem item = new BookItem();
            item.setId(id);
            item.setName(name);
            item.setCover(cover);
            item.setAnnouncer(announcer);
            item.setSections(sections);
            return item;
        }
        AlbumDetial album = new AlbumDetial();
        album.setId(id);
        album.setName(name);
        album.setCover(cover);
        album.setAnnouncer(announcer);
        album.setSections(sections);
        return album;
    }
}
