/*
 * Carries an appId and a secretId as public BaseModel fields.
 */
package dalsanex.tingshu.hd.model.search;

import dalsanex.tingshu.hd.model.BaseModel;

public class TcApiInfo extends BaseModel {
    public String appId;
    public String secretId;
}
