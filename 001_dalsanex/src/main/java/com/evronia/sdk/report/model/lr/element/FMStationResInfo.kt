/*
 * Immutable record of a resource (entityId, entityType, chapterId) under a station (fmName, fmId),
 * plus entranceType, publishType, identifier and traceId. The two secondary constructors take
 * different numbers of arguments, so each call fills one set and leaves the rest null.
 */
package com.evronia.sdk.report.model.lr.element

import com.evronia.sdk.report.model.BaseModel

data class FMStationResInfo(
    val any: Any?,
    //资源id
    val entityId: Long?,
    //资源类型
    val entityType: Int?,
    val chapterId: Long?,
    //电台名称
    val fmName: String?,
    //电台id
    val fmId:Long?,
    val entranceType: Int?,
    val publishType:Int?,
    val identifier: String?,
    val traceId: String?
): BaseModel(){
    /**
     * Eight arguments: passes null for entranceType and identifier and keeps publishType.
     */
    constructor(
        any: Any?,
        //资源id
        entityId: Long?,
        //资源类型
        entityType: Int?,
        chapterId: Long?,
        //电台名称
        fmName: String?,
        //电台id
        fmId:Long?,
        publishType:Int?,
        traceId: String?
    ):this(any,entityId,entityType,chapterId,fmName,fmId,null,publishType,null,traceId)
    /**
     * Nine arguments with a non-null entranceType: passes null for publishType and keeps
     * identifier.
     */
    constructor(
        any: Any?,
        //资源id
        entityId: Long?,
        //资源类型
        entityType: Int?,
        chapterId: Long?,
        //电台名称
        fmName: String?,
        //电台id
        fmId:Long?,
        entranceType: Int,
        identifier: String?,
        traceId: String?
    ):this(any,entityId,entityType,chapterId,fmName,fmId,entranceType,null,identifier,traceId)
}
