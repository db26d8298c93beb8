/*
 * Requests one page of chapters, turns each SDK chapter into a BookChapter or AlbumChapter
 * depending on the type, and hands the list to the view with its page number. The view reference
 * is cleared by release, and both callbacks check it, so answers arriving later are dropped.
 */
package dalsanex.tingshu.hd.presenter;

import android.content.Context;

import com.evronia.sdk.OpenSDK;
import com.evronia.sdk.base.player.EntityType;
import com.evronia.sdk.base.player.model.ChapterInfo;
import com.evronia.sdk.core.openapi.callback.OpenApiCallback;

import java.util.ArrayList;
import java.util.List;

import dalsanex.tingshu.hd.exception.SystemErrorException;
import dalsanex.tingshu.hd.model.album.AlbumChapter;
import dalsanex.tingshu.hd.model.book.BookChapter;
import dalsanex.tingshu.hd.presenter.contract.ChapterListContract;

/**
 * Loads a page of 50 chapters of a book (content type 0) or album through the SDK's open API.
 */
public class ChapterPresenter {
    private static final int PAGE_SIZE = 50;
    /**
     * Set to null by release; every callback reads it before use.
     */
    private ChapterListContract.View view;

    public ChapterPresenter(Context context, ChapterListContract.View view) {
        this.view = view;
    }

    /** sortType: 0 in order; init: the first load of the page (a reload after login/purchase otherwise). */
    public void requestChapters(Context context, final int type, final long albumId, final int page, int sortType, boolean init) {
        // Type 0 asks for book entities, any other type for programs; page and the fixed PAGE_SIZE
        // go through unchanged.
        OpenSDK.Companion.api().fetchChapterList(272, albumId, type == 0 ? EntityType.TYPE_BOOK : EntityType.TYPE_PROGRAM, page, PAGE_SIZE,
                new OpenApiCallback<List<ChapterInfo>>() {
                    @Override
                    public void callback(List<ChapterInfo> result) {
                        // Drops the answer once release has run.
                        if (view == null) return;
                        List<Object> chapters = new ArrayList<>();
                        if (result != null) {
                            for (ChapterInfo info : result) {
                                // Every chapter is stamped with the requested page, so the view
                                // can tell which page it came from.
                                chapters.add(type == 0 ? toBook(info, page) : toAlbum(info, albumId, page));
                            }
                        }
                        view.onChaptersLoaded(chapters, page);
                    }

                    @Override
                    public void error(int code, String message) {
                        // The SDK code and message are kept in the wrapped exception's text, such
                        // as "404 not found".
                        if (view != null) view.showErrorTip(new SystemErrorException(new IllegalStateException(code + " " + message)));
                    }
                });
    }

    public void release() {
        view = null;
    }

    /**
     * The book id comes from the chapter's own album id, length is truncated to int, and payType
     * is 0 for free and 1 for anything else.
     */
    private static BookChapter toBook(ChapterInfo info, int page) {
        BookChapter chapter = new BookChapter();
        chapter.setId(info.getId());
        chapter.setBookId(info.getAlbumId());
        chapter.setName(info.getSectionName());
        chapter.setSection(info.getSection());
        chapter.setPath(info.getPath());
        chapter.setLength((int) info.getAudioLength());
        chapter.setPayType(info.isFree() ? 0 : 1);
        chapter.setPageNum(page);
        return chapter;
    }

    /**
     * Unlike toBook, the album id is the one requested, not the chapter's, and the chapter id goes
     * into audioId.
     */
    private static AlbumChapter toAlbum(ChapterInfo info, long albumId, int page) {
        AlbumChapter chapter = new AlbumChapter();
        chapter.setAudioId(info.getId());
        chapter.setAlbumId(albumId);
        chapter.setName(info.getSectionName());
        chapter.setSection(info.getSection());
        chapter.setPath(info.getPath());
        chapter.setLength((int) info.getAudioLength());
        chapter.setPayType(info.isFree() ? 0 : 1);
        chapter.setPageNum(page);
        return chapter;
    }
}
