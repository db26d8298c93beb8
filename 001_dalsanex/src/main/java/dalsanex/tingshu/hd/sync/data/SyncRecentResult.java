/*
 * Carries the server's answer to a recent-listening sync: the returned SyncRecentListen records, a
 * referId string and the server time, readable only through getters.
 */
package dalsanex.tingshu.hd.sync.data;

import java.util.List;

/**
 * 同步最近收听的专辑与声音，从服务器返回的数据类型
 */
public class SyncRecentResult extends DataModel
{

    private List<SyncRecentListen> list; // 列表
    private String referId;
    private long serverTime; // 服务器时间

    public List<SyncRecentListen> getList()
    {
        return list;
    }

    public String getReferId()
    {
        return referId;
    }

    public long getServerTime()
    {
        return serverTime;
    }

}
