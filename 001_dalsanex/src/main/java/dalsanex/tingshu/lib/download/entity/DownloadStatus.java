/*
 * Tracks a download's progress as a completion flag plus downloaded and total byte counts, and
 * derives percentages from them. The object can pass between Android components as a Parcelable.
 */
package dalsanex.tingshu.lib.download.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.text.NumberFormat;

public class DownloadStatus implements Parcelable {
    /* 存储下载的状态，下载完成状态，下载总大小 */
    public boolean isCompleted = false;
    private long totalSize;
    private long downloadedSize;

    public DownloadStatus(){
        super();
    }

    public DownloadStatus(long downloadedSize, long totalSize) {
        this.downloadedSize = downloadedSize;
        this.totalSize = totalSize;
    }

    public DownloadStatus(boolean isCompleted, long downloadedSize, long totalSize) {
        this.isCompleted = isCompleted;
        this.downloadedSize = downloadedSize;
        this.totalSize = totalSize;
    }

    public long getTotalSize() {
        return totalSize;
    }

    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }

    public long getDownloadedSize() {
        return downloadedSize;
    }

    public void setDownloadedSize(long downloadedSize) {
        this.downloadedSize = downloadedSize;
    }

    public String getPercentText() {
        Double value;
        // Division is skipped when totalSize is 0, giving 0% instead of a NaN or infinite ratio.
        if (totalSize == 0)
            value = 0.d;
        else
            value = downloadedSize * 1.d / totalSize;

        // The percent formatter multiplies by 100 and keeps at least two decimals, so 1 of 3 bytes
        // becomes 33.33% under the default locale's format.
        NumberFormat nf = NumberFormat.getPercentInstance();
        nf.setMinimumFractionDigits(2);
        return nf.format(value);
    }

    public long getPercent() {
        Double value;
        if (totalSize == 0)
            value = 0.d;
        else
            value = downloadedSize * 1.d / totalSize;

        // Truncates rather than rounds: 999 of 1000 gives 99, and 1 of 3 gives 33.
        return (long) (value * 100);
    }

    /**
     * Reads fields in the order writeToParcel writes them (completion byte, then total, then
     * downloaded); changing one order without the other swaps the values.
     */
    protected DownloadStatus(Parcel in) {
        isCompleted = in.readByte() != 0;
        totalSize = in.readLong();
        downloadedSize = in.readLong();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (isCompleted ? 1 : 0));
        dest.writeLong(totalSize);
        dest.writeLong(downloadedSize);
    }

    /**
     * Lets the platform rebuild instances from a Parcel through the protected constructor.
     */
    public static final Creator<DownloadStatus> CREATOR = new Creator<DownloadStatus>() {
        @Override
        public DownloadStatus createFromParcel(Parcel in) {
            return new DownloadStatus(in);
        }

        @Override
        public DownloadStatus[] newArray(int size) {
            return new DownloadStatus[size];
        }
    };
}
