/*
 * Plain data holder for one recently played item in the recent-listening sync, holding the local
 * database row id, play position fields and the sync bookkeeping exchanged with the server. Apart
 * from plain getters and setters, three reads derive a value: getEntityType remaps stored codes,
 * isLocalDel tests updateType, and isServerDel tests isDelete. isDelete has a setter but no getter
 * and is not a constructor argument. An object built through either constructor therefore starts
 * with isDelete at 0, so isServerDel stays false until setIsDelete(1) is called.
 */
package dalsanex.tingshu.hd.sync.data;

import dalsanex.tingshu.hd.model.BaseModel;
import dalsanex.tingshu.hd.model.TagItem;

import java.util.List;

/**
 * 同步最近收听的数据模型
 */
public class SyncRecentListen extends BaseModel
{
    private static final long serialVersionUID = -43837529157887740L;
    private long bookId;
    private int updateState;
    private String name;
    private int sum;
    private int listpos;
    private int pagenum;
    private int playpos;
    private int id;// 本地数据库id
    private long sonId; // 播放的顺序id
    private int entityType; // 播放实体类型
    private String date;
    private String cover;
    private String announcer;
    private int source;
    private String userNick;
    private List<TagItem> tags;
    private int updateType; // 更新状态，0代表更新收听次数，1代表更新收听时间，2代表删除
    private long playCountTime; // 收听次数或者收听时间
    private int addSum; // 增加收听次写或增加收听时间
    private int isDelete; // 服务器端记录，1代表已删除
    /**
     * Kept apart from updateState and updateType; each of the three has its own getter and setter,
     * and none is derived from another.
     */
    private int updateStatus;  // 请求的更新状态

    /**
     * Leaves isDelete and every other field at Java defaults until setters run.
     */
    public SyncRecentListen()
    {
    }
    

    /**
     * Takes addSum before playCountTime, the reverse of the field order, and an int passes
     * silently into a long, so callers must follow this parameter order.
     */
    public SyncRecentListen(long bookId, int updateState, String name,
            int sum, int listpos, int pagenum, int playpos, int id,
            long sonId, int entityType, String date, String cover,
            String announcer, int source, String userNick,
            List<TagItem> tags, int updateType, int addSum,
            long playCountTime, int updateStatus)
    {
        this.bookId = bookId;
        this.updateState = updateState;
        this.name = name;
        this.sum = sum;
        this.listpos = listpos;
        this.pagenum = pagenum;
        this.playpos = playpos;
        this.id = id;
        this.sonId = sonId;
        this.entityType = entityType;
        this.date = date;
        this.cover = cover;
        this.announcer = announcer;
        this.source = source;
        this.userNick = userNick;
        this.tags = tags;
        this.updateType = updateType;
        this.addSum = addSum;
        this.playCountTime = playCountTime;
        this.updateStatus = updateStatus;
    }


    public int getAddSum()
    {
        return addSum;
    }

    public String getAnnouncer()
    {
        return announcer;
    }

    public long getBookId()
    {
        return bookId;
    }

    public String getCover()
    {
        return cover;
    }

    public String getDate()
    {
        return date;
    }

    /**
     * The remap runs on every read while setEntityType stores the raw value, so after
     * setEntityType(2) this returns 1, a stored 1 also returns 1, and after setEntityType(4) it
     * returns 0.
     */
    public int getEntityType()
    {
        // 类型2映射为1，类型4映射为0，其余原样返回
        if(entityType==2){
            return 1;
        }else if(entityType==4){
            return 0;
        }else{
            return entityType;
        }
    }

    public int getId()
    {
        return id;
    }

    public int getListpos()
    {
        return listpos;
    }

    public String getName()
    {
        return name;
    }

    public int getPagenum()
    {
        return pagenum;
    }

    public long getPlayCountTime()
    {
        return playCountTime;
    }

    public int getPlaypos()
    {
        return playpos;
    }

    public long getSonId()
    {
        return sonId;
    }

    public int getSource()
    {
        return source;
    }

    public int getSum()
    {
        return sum;
    }

    public List<TagItem> getTags()
    {
        return tags;
    }

    public int getUpdateState()
    {
        return updateState;
    }

    public int getUpdateStatus()
    {
        return updateStatus;
    }

    public int getUpdateType()
    {
        return updateType;
    }

    public String getUserNick()
    {
        return userNick;
    }

    /**
     * True only for updateType 2, the delete state in the field's comment; types 0 and 1 return
     * false.
     */
    public boolean isLocalDel()
    {
        return updateType == 2;
    }

    /**
     * Only an exact 1 counts; any other isDelete value, including the default 0, reads as not
     * deleted.
     */
    public boolean isServerDel()
    {
        return isDelete == 1;
    }

    public void setAddSum(int addSum)
    {
        this.addSum = addSum;
    }

    public void setAnnouncer(String announcer)
    {
        this.announcer = announcer;
    }

    public void setBookId(long bookId)
    {
        this.bookId = bookId;
    }

    public void setCover(String cover)
    {
        this.cover = cover;
    }

    public void setDate(String date)
    {
        this.date = date;
    }

    public void setEntityType(int entityType)
    {
        this.entityType = entityType;
    }

    public void setId(int id)
    {
        this.id = id;
    }

    public void setIsDelete(int isDelete)
    {
        this.isDelete = isDelete;
    }

    public void setListpos(int listpos)
    {
        this.listpos = listpos;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public void setPagenum(int pagenum)
    {
        this.pagenum = pagenum;
    }

    public void setPlayCountTime(long playCountTime)
    {
        this.playCountTime = playCountTime;
    }

    public void setPlaypos(int playpos)
    {
        this.playpos = playpos;
    }

    public void setSonId(long sonId)
    {
        this.sonId = sonId;
    }

    public void setSource(int source)
    {
        this.source = source;
    }

    public void setSum(int sum)
    {
        this.sum = sum;
    }

    public void setTags(List<TagItem> tags)
    {
        // Stores the caller's list itself, not a copy, so later changes to that list show through
        // getTags.
        this.tags = tags;
    }

    public void setUpdateState(int updateState)
    {
        this.updateState = updateState;
    }

    public void setUpdateStatus(int updateStatus)
    {
        this.updateStatus = updateStatus;
    }

    public void setUpdateType(int updateType)
    {
        this.updateType = updateType;
    }

    public void setUserNick(String userNick)
    {
        this.userNick = userNick;
    }

}
