/*
 * Carries one sign string as a public BaseModel field.
 */
package dalsanex.tingshu.hd.model.search;

import dalsanex.tingshu.hd.model.BaseModel;

public class TcApiSign extends BaseModel {
    public String sign;
}
