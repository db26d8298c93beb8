package com.evronia.sdk.core.db.model

import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.TypeConverters
import com.evronia.sdk.base.common.model.TagItem
import com.evronia.sdk.core.db.converter.TagListConverter
import java.io.Serializable

/**
 * One row per bookId and entityType pair; the same bookId under another entityType is a separate
 * row.
 */
@Entity(tableName = "t_user_recent", primaryKeys = ["entityType", "bookId"])
data class SyncRecentListen (
    //book_id
    var bookId: Long = 0,

    // 0 本地未修改， 1 本地新增修改，2 本地删除未备份，3 已备份未删除
    var updateState: Int = 0,

    //书名
    var name: String? = null,

    //总集数
    var sum: Int = 0,

    //当期播放小章节顺序号
    var listpos: Int = 0,

    //当前播放位置
    var pagenum: Int = 0,

    //大章节播放位置（上次播放的小章节在小章节list中的偏移）
    var playpos: Int = 0,

    //当前播放小章节id
    var id: Long = 0,

    //当前播放小章节在服务器上的id
    var sonId: Long = 0,

    //资源类型： 0 电台节目， 1 节目， 2 专辑
    var entityType: Int = 0,

    //最近一次播放时间
    var date: String? = null,

    //修改时间
    var modifyTime: Long = 0,

    //资源封面图
    var cover: String? = null,

    //来源 0.本机  1.iting  2. pc端
    var source: Int = 0,

    //昵称
    var userNick: String? = null,

    //用户ID
    var userId: Long = 0,

    //本地修改状态 0 本地未修改， 1 本地新增修改，2 本地删除未备份，3 已备份未删除（此时isDelete == 1 删除同步到服务器，标签是空，不做记忆功能，如果isDelete == 0，说明是新增）
    var updateType: Int = 0,

    //最新更新集数增量
    var addSum: Int = 0,

    //听到多少分钟，用于音速统计
    var playCountTime: Long = 0,

    //是否删除
    @Ignore
    var isDelete: Int = 0,
) : Serializable {

    /**
     * Declared outside the constructor, so tags are left out of equals, hashCode, copy and
     * toString.
     */
    @TypeConverters(TagListConverter::class)
    var tags: List<TagItem>? = null

    companion object {
        private const val serialVersionUID = -4769463L
    }


    /**
     * 2 means deleted locally but not yet backed up.
     */
    fun isLocalDel(): Boolean {
        return updateType == 2
    }

    /**
     * isDelete is ignored by Room, so a row read from the table has 0 here until code sets it.
     */
    fun isServerDel(): Boolean {
        return isDelete == 1
    }
}
