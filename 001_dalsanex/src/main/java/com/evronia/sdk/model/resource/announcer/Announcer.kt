/*
 * One announcer's id, name, head picture and remark, all nullable strings, used in AlbumDetail's
 * announcerList and in AnnouncerInfo.
 */
package com.evronia.sdk.model.resource.announcer

import java.io.Serializable

class Announcer : Serializable {
    companion object {
        private const val serialVersionUID = -4366419000976535555L
    }

    var announcerId: String? = null
    var announcerName: String? = null
    var headPic: String? = null
    var remark: String? = null
}
