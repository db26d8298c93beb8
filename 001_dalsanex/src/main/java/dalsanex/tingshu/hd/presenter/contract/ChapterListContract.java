package dalsanex.tingshu.hd.presenter.contract;

import java.util.List;

/**
 * One page of chapters of the older detail screen.
 */
public interface ChapterListContract {

    interface View {
        /** chapters: BookChapters (content type 0) or AlbumChapters of page (from 1). */
        <E> void onChaptersLoaded(List<E> chapters, int page);

        void showErrorTip(Throwable error);

        /** Loads the detail again (after a login or a purchase). */
        void reloadDetail();
    }
}
