/*
 * Plain data holder for one listen list kept in step with the server, plus int constants for its
 * kind, local status and server operation. The type field picks between a list the user made
 * (TYPE_MY_CREATE, 1) and one the user collected (TYPE_MY_COLLECT, 2). For a collected list,
 * folderId keeps the server's value and collectionId carries the collection's own id. Objects are
 * built either empty and filled through setters, or all at once through the full constructor. No
 * method here checks or links field values.
 */
package dalsanex.tingshu.hd.sync.data;

import dalsanex.tingshu.hd.model.BaseModel;

/**
 * 同步听单的数据模型，注意：1、由于有两种听单，而这两种听单删除的时候，服务器返回的删除id分别来自不同的字段，
 * 分别是顺序id和收藏id，需要注意。 2、在添加听单的时候，需要判断听单是我创建的，还是我收藏的
 */
public class SyncListenCollect extends BaseModel
{
    public static final int TYPE_MY_CREATE = 1; // 听单类型。1代表我创建的听单
    public static final int TYPE_MY_COLLECT = 2; // 听单类型。2代表我收藏的听单

    /**
     * Equal in value to TYPE_MY_CREATE but a separate name, used for the default folder category
     * rather than for the list's kind.
     */
    public static final int DEFAULT_TYPE = 1; // 默认分类
    public static final int STATUS_NORMAL = 0; // 数据状态。0正常
    public static final int STATUS_ADD = 1; // 数据状态。1已添加
    public static final int STATUS_DELETE = 2; // 数据状态。2已删除
    /**
     * The operation codes reuse 0 and 1, which as STATUS_ values mean normal and added, so a value
     * must be read against the constant set it came from.
     */
    public static final int OPT_TYPE_ADD = 0; // 从服务器刷数据时，0代表添加
    public static final int OPT_TYPE_CANCEL = 1; // 从服务器刷数据时，1代表取消

    private long folderId; // 创建的听单为自增id，收藏了的原样不变
    private int collectionCount; // 听单收藏的数量
    private long userId;
    private int entityCount;
    private long collectionId; // 收藏id
    private String name; // 听单名称
    private String headPic; // 听单封面
    private int folderType; // 听单分类id，pid，自建的那个。
    private long updateTime; // 创建时间，听单的创建时间，需客户端主动刷新的时间，与服务器同步时需要
    private long collectionCreateTime; // 收藏时间
    private int updateType; // 更新状态
    private String nickName; // 创建者
    private long createTime; // 创建时间
    private int type; // 分之类型。1是自己创建的，2是收藏的。在刷新列表时候使用
    private int updateCount; // 本本地更新的次数，无需更新服务器端数据。0代表至今一次都未更新过

    /**
     * Leaves every field at its Java default, 0 for numbers and null for name, headPic and
     * nickName, so callers fill it through the setters.
     */
    public SyncListenCollect()
    {

    }

    /**
     * Arguments come in a different order from the field list (folderType second, collectionId
     * ninth), and neighbouring parameters often share a type, so swapped arguments such as
     * updateTime and createTime still compile; match each position against this signature.
     */
    public SyncListenCollect(long folderId, int folderType, String name, String headPic, long updateTime,
            int entityCount, long userId, String nickName, long collectionId, int collectionCount,
            long collectionCreateTime, int updateType, long createTime, int type, int updateCount)
    {
        this.folderId = folderId;
        this.folderType = folderType;
        this.name = name;
        this.headPic = headPic;
        this.updateTime = updateTime;
        this.entityCount = entityCount;
        this.userId = userId;
        this.nickName = nickName;
        this.collectionId = collectionId;
        this.collectionCount = collectionCount;
        this.collectionCreateTime = collectionCreateTime;
        this.updateType = updateType;
        this.createTime = createTime;
        this.type = type;
        this.updateCount = updateCount;
    }

    public int getCollectionCount()
    {
        return collectionCount;
    }

    public long getCollectionCreateTime()
    {
        return collectionCreateTime;
    }

    public long getCollectionId()
    {
        return collectionId;
    }

    public long getCreateTime()
    {
        return createTime;
    }

    public int getEntityCount()
    {
        return entityCount;
    }

    public long getFolderId()
    {
        return folderId;
    }

    public int getFolderType()
    {
        return folderType;
    }

    public String getHeadPic()
    {
        return headPic;
    }

    public String getName()
    {
        return name;
    }

    public String getNickName()
    {
        return nickName;
    }

    /**
     * Returns whatever was set; nothing here keeps type within the two TYPE_ constants.
     */
    public int getType()
    {
        return type;
    }

    public int getUpdateCount()
    {
        return updateCount;
    }

    public long getUpdateTime()
    {
        return updateTime;
    }

    public int getUpdateType()
    {
        return updateType;
    }

    public long getUserId()
    {
        return userId;
    }

    public void setCollectionCount(int collectionCount)
    {
        this.collectionCount = collectionCount;
    }

    public void setCollectionCreateTime(long collectionCreateTime)
    {
        this.collectionCreateTime = collectionCreateTime;
    }

    public void setCollectionId(long collectionId)
    {
        this.collectionId = collectionId;
    }

    public void setCreateTime(long createTime)
    {
        this.createTime = createTime;
    }

    public void setEntityCount(int entityCount)
    {
        this.entityCount = entityCount;
    }

    public void setFolderId(long folderId)
    {
        this.folderId = folderId;
    }

    public void setFolderType(int folderType)
    {
        this.folderType = folderType;
    }

    public void setHeadPic(String headPic)
    {
        this.headPic = headPic;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public void setNickName(String nickName)
    {
        this.nickName = nickName;
    }

    public void setType(int type)
    {
        this.type = type;
    }

    public void setUpdateCount(int updateCount)
    {
        this.updateCount = updateCount;
    }

    public void setUpdateTime(long updateTime)
    {
        this.updateTime = updateTime;
    }

    public void setUpdateType(int updateType)
    {
        this.updateType = updateType;
    }

    public void setUserId(long userId)
    {
        this.userId = userId;
    }

}
