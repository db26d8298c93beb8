/*
 * Plain data holder for one app version entry: a display version string, a numeric version kept as
 * a long, a download URL and a functional text, each read and written only through its getter and
 * setter.
 */
package dalsanex.tingshu.hd.model.app;

import dalsanex.tingshu.hd.model.BaseModel;

public class VersionItem extends BaseModel {

    public String getDownUrl() {
        return downUrl;
    }

    public String getFunctional() {
        return functional;
    }

    public long getIntVersion() {
        return intVersion;
    }


    public String getVersion() {
        return version;
    }

    public void setDownUrl(String downUrl) {
        this.downUrl = downUrl;
    }

    public void setFunctional(String functional) {
        this.functional = functional;
    }

    public void setIntVersion(long intVersion) {
        this.intVersion = intVersion;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    private String functional;
    private String version;
    private long intVersion;
    private String downUrl;

}
