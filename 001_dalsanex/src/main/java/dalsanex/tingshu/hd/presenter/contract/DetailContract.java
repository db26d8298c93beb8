package dalsanex.tingshu.hd.presenter.contract;

/**
 * The album/book detail of the older detail screen.
 */
public interface DetailContract {

    interface DetailView {

        /** data: a BookDetails (contentType 0) or an AlbumDetial. */
        void onDetailLoaded(Object data);

        void onDetailError(Throwable throwable);
    }

    interface DetailPresenter {

        void loadDetail(long id, int contentType);

        /** Collects the album/book of data, or removes it when isCollected. */
        void toggleCollect(boolean isCollected, Object data);
    }
}
