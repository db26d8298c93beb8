/*
 * Loads one page of chapters for a book or album. execute parses the page number and calls onStart
 * synchronously, then asks the SDK's open API for that page. Each ChapterInfo it gets back becomes
 * a MusicItem that copies its book-level fields from the template. The finished list goes to
 * onSuccess; on error, onFailure receives the string "code message".
 */
package dalsanex.tingshu.hd.mediaplayer;

import android.content.Context;

import com.evronia.sdk.OpenSDK;
import com.evronia.sdk.base.player.EntityType;
import com.evronia.sdk.base.player.model.ChapterInfo;
import com.evronia.sdk.core.openapi.callback.OpenApiCallback;

import java.util.ArrayList;
import java.util.List;

import dalsanex.tingshu.hd.model.track.MusicItem;

/**
 * Loads one page (execute's first parameter) of 50 chapters of the book (type 1) or album (type 3)
 * through the SDK's open API, as play list items like the current one.
 */
public class PlaylistLoader {
    /**
     * Sent as the page size with every request; which page to load is left to the caller.
     */
    public static final int PAGE_SIZE = 50;

    public interface Callback {
        void onStart();

        void onFailure(Object obj);

        /** The loaded ArrayList of MusicItem. */
        void onSuccess(Object resultObj);
    }

    private final long bookId;
    private final MusicItem template;
    private final int type;
    private final Callback callback;

    public PlaylistLoader(Context context, long bookId, MusicItem template, int type, Callback callback) {
        this.bookId = bookId;
        this.template = template;
        this.type = type;
        this.callback = callback;
    }

    public void execute(String... params) {
        // params[0] has to be a decimal number; otherwise NumberFormatException is thrown before
        // onStart is called.
        final int page = Integer.parseInt(params[0]);
        callback.onStart();
        // Type 1 requests TYPE_BOOK and any other value TYPE_PROGRAM.
        OpenSDK.Companion.api().fetchChapterList(272, bookId, type == 1 ? EntityType.TYPE_BOOK : EntityType.TYPE_PROGRAM,
                page, PAGE_SIZE, new OpenApiCallback<List<ChapterInfo>>() {
                    @Override
                    public void callback(List<ChapterInfo> result) {
                        ArrayList<MusicItem> items = new ArrayList<>();
                        // A null result still reaches onSuccess, as an empty list.
                        if (result != null) {
                            for (ChapterInfo info : result) {
                                items.add(toItem(info));
                            }
                        }
                        callback.onSuccess(items);
                    }

                    @Override
                    public void error(int code, String message) {
                        callback.onFailure(code + " " + message);
                    }
                });
    }

    private MusicItem toItem(ChapterInfo info) {
        MusicItem item = new MusicItem();
        item.id = String.valueOf(info.getId());
        item.name = item.trackName = info.getSectionName();
        item.section = item.sectionNum = String.valueOf(info.getSection());
        item.path = info.getPath();
        // Type 1 gives "0" and any other type gives "1", matching the entity type chosen for the
        // request.
        item.entityType = type == 1 ? "0" : "1";
        item.parentId = item.bookId = String.valueOf(bookId);
        // Free chapters get payType 1 and all others 0.
        item.payType = info.isFree() ? 1 : 0;
        // Without a template, the book name, cover, announcer and section count stay at
        // MusicItem's defaults.
        if (template != null) {
            item.parentName = item.bookName = template.bookName;
            item.album = template.album;
            item.cover = template.cover;
            item.bookCover = template.bookCover;
            item.announcer = template.announcer;
            item.userNick = template.userNick;
            item.sections = item.sectionCount = template.sectionCount;
        }
        return item;
    }
}
