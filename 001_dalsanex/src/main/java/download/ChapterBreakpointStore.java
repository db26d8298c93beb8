package download;

import android.content.Context;
import android.util.SparseArray;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.core.breakpoint.BreakpointInfo;
import com.liulishuo.okdownload.core.breakpoint.BreakpointStoreOnSQLite;
import com.liulishuo.okdownload.core.cause.EndCause;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * okdownload's SQLite breakpoint store, with task ids keyed by the target file.
 * A chapter task is first built with an empty url (its key names the file) and gets its url from
 * the server only when it is enqueued; both tasks, and every task built later from the same key
 * to ask for status, progress, cancel or delete, must share one id and so one breakpoint info.
 */
public class ChapterBreakpointStore extends BreakpointStoreOnSQLite {
    private final Map<String, Integer> fileIds = new HashMap<>();

    public ChapterBreakpointStore(Context context) {
        super(context);
        // Unfinished downloads of an earlier run: their infos carry the resolved url.
        SparseArray<BreakpointInfo> stored = helper.loadToCache();
        for (int i = 0; i < stored.size(); i++) {
            BreakpointInfo info = stored.valueAt(i);
            File file = info.getFile();
            if (file != null) {
                fileIds.put(file.getAbsolutePath(), info.getId());
            }
        }
    }

    @Override
    public synchronized int findOrCreateId(@NonNull DownloadTask task) {
        File file = task.getFile();
        if (file == null) {
            return super.findOrCreateId(task);
        }
        Integer id = fileIds.get(file.getAbsolutePath());
        if (id == null) {
            id = super.findOrCreateId(task);
            fileIds.put(file.getAbsolutePath(), id);
        }
        return id;
    }

    @Override
    public void remove(int id) {
        super.remove(id);
        release(id);
    }

    @Override
    public void onTaskEnd(int id, @NonNull EndCause cause, @Nullable Exception exception) {
        super.onTaskEnd(id, cause, exception);
        // A completed task's info is dropped and its id freed; the file alone then tells it is done.
        if (cause == EndCause.COMPLETED) {
            release(id);
        }
    }

    private synchronized void release(int id) {
        Iterator<Integer> ids = fileIds.values().iterator();
        while (ids.hasNext()) {
            if (ids.next() == id) {
                ids.remove();
            }
        }
    }
}
