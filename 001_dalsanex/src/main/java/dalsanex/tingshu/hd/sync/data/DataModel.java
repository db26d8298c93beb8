package dalsanex.tingshu.hd.sync.data;

import dalsanex.tingshu.hd.model.BaseModel;

/**
 * Envelope fields of a sync answer from the server: status 0 means success, msg tells why not.
 */
public class DataModel extends BaseModel {
    private static final long serialVersionUID = 1L;

    public int status;
    public String msg;
}
