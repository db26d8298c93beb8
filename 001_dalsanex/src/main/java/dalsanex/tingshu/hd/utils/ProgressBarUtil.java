/*
 * Fits long progress values into a ProgressBar's int range by shrinking the maximum and dividing
 * progress by the same step size. It stores the step in the bar's tag and returns the scaled
 * progress even when the bar is null.
 */
package dalsanex.tingshu.hd.utils;

import android.os.Build;
import android.widget.ProgressBar;

public class ProgressBarUtil {
    public static int updateProgress(ProgressBar pb, long progress, long max, boolean animate) {
        int scaledMax = scaleToInt(max);
        int stepSize = computeStepSize(max, scaledMax);
        int scaledProgress = (int) (progress / stepSize);

        if (pb != null) {
            pb.setTag(Integer.valueOf(stepSize));
            pb.setMax(scaledMax);
            // The setProgress overload that takes an animate flag exists only from API 24.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                pb.setProgress(scaledProgress, animate);
            } else {
                pb.setProgress(scaledProgress);
            }
        }

        return scaledProgress;
    }

    public static int updateProgressAnimated(ProgressBar pb, long progress, long max) {
        return updateProgress(pb, progress, max, true);
    }

    public static int computeStepSize(long max, int scaledMax) {
        // A scaled max of 0 gives a step of 1, so the division on the progress never divides by
        // zero.
        return scaledMax == 0 ? 1 : (int) (max / scaledMax);
    }

    /**
     * Divides with a growing divisor (10, then 50, 250) until the value fits. For example,
     * 3,000,000,000 becomes 300,000,000, a step of 10.
     */
    public static int scaleToInt(long max) {
        if (max <= Integer.MAX_VALUE) {
            return (int) max;
        }
        int divisor = 10;
        while (max > Integer.MAX_VALUE) {
            max /= divisor;
            divisor *= 5;
        }

        return (int) max;
    }
}
