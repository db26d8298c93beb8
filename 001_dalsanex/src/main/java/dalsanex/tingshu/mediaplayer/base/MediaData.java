package dalsanex.tingshu.mediaplayer.base;

import java.io.Serializable;

/**
 * What the player shows of the item it plays (metadata for the media session and the screens).
 */
public class MediaData implements Serializable {

    private static final long serialVersionUID = 1L;

    /** 章节名 */
    public String chapterName;
    /** 作者 */
    public String author;
    /** 书/专辑名 */
    public String entityName;
    /** 封面 */
    public String cover;
}
