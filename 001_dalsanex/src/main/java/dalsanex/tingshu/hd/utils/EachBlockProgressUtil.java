package dalsanex.tingshu.hd.utils;

import android.util.Log;

import androidx.annotation.NonNull;

import com.liulishuo.okdownload.core.breakpoint.BlockInfo;
import com.liulishuo.okdownload.core.breakpoint.BreakpointInfo;

public class EachBlockProgressUtil {
    public static int computeTotalProgress(@NonNull BreakpointInfo progressInfo) {
        // With a null bar this only scales the total offset against the total length into int range; no view changes.
        int totalProgress = ProgressBarUtil.updateProgressAnimated(null,
                progressInfo.getTotalOffset(),
                progressInfo.getTotalLength());


        int blockCount = progressInfo.getBlockCount();
        for (int i = 0; i < blockCount; i++) {
            BlockInfo block = progressInfo.getBlock(i);

            ProgressBarUtil.updateProgressAnimated(null, block.getCurrentOffset(), block.getContentLength());

            // Only the first four blocks have a progress display
            if (i != 0 && i != 1 && i != 2 && i != 3) {
                // Blocks from index 4 on are still scaled, then only logged.
                Log.w("EachBlockProgressUtil", "no more progress to display block: " + block);
            }
        }
        return totalProgress;
    }
}
