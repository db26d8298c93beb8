package dalsanex.tingshu.hd.utils;

import android.util.Log;

import androidx.annotation.NonNull;

import i3.a_2;
import i3.c;

public class EachBlockProgressUtil {
    public static int computeTotalProgress(@NonNull c progressInfo) {
        // With a null bar this only scales k() against j() into int range; no view changes.
        int totalProgress = ProgressBarUtil.updateProgressAnimated(null,
                progressInfo.k(),
                progressInfo.j());


        int blockCount = progressInfo.d();
        for (int i = 0; i < blockCount; i++) {
            a_2 block = progressInfo.c(i);

            ProgressBarUtil.updateProgressAnimated(null, block.c(), block.b());

            // Only the first four blocks have a progress display
            if (i != 0 && i != 1 && i != 2 && i != 3) {
                // Blocks from index 4 on are still scaled, then only logged.
                Log.w("EachBlockProgressUtil", "no more progress to display block: " + block);
            }
        }
        return totalProgress;
    }
}
