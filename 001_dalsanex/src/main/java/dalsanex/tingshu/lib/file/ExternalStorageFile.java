/*
 * Holds the SDCard enum, which tells the internal card from an external one.
 */
package dalsanex.tingshu.lib.file;

public class ExternalStorageFile {

    /**
     * 判断是内置卡还是外置sdcard的类
     */
    public enum SDCard {
        INTERNAL,  // 内置卡
        EXTERNAL   // 外置卡
    }
}
