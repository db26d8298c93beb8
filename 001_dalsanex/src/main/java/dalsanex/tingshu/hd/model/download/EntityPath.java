/*
 * Holds a chapter's play path, set once by the constructor and only read afterwards.
 */
package dalsanex.tingshu.hd.model.download;

import dalsanex.tingshu.hd.model.BaseModel;

/**
 * The play path of a chapter.
 */
public class EntityPath extends BaseModel {
    private static final long serialVersionUID = 1L;

    private String path;

    public EntityPath(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
