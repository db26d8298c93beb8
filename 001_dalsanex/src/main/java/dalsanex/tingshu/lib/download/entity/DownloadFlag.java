/*
 * Defines the integer states of a download task. NORMAL to DELETED run consecutively from 10600 to
 * 10607, apart from the two default markers.
 */
package dalsanex.tingshu.lib.download.entity;

public class DownloadFlag extends BaseEntity {
    //任务未添加时默认标记
    public static final int NONE_DEFAULT = 0, NONE_NO_COMPLETED = 10;

    /* 任务的标记 */
    //加入队列、等待状态
    public static final int NORMAL = 10600, WAITING = 10601;

    //开始状态、已暂停、已取消
    public static final int STARTED = 10602, PAUSED = 10603, CANCELED = 10604;

    //下载完成、下载失败、移除任务
    public static final int COMPLETED = 10605, FAILED = 10606, DELETED = 10607;
}
