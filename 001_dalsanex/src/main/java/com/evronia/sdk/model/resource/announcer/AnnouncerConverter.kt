/*
 * Lets Room store AlbumDetail's announcerList as one JSON text column and read it back.
 */
package com.evronia.sdk.model.resource.announcer

import androidx.room.TypeConverter

import com.evronia.sdk.base.util.toJsonString
import com.evronia.sdk.base.util.TryCatchGson

import com.google.gson.reflect.TypeToken

class AnnouncerConverter {

    @TypeConverter
    fun objectToString(list: List<Announcer>): String = list.toJsonString() ?: ""

    @TypeConverter
    fun stringToObject(json: String): List<Announcer> {
        val listType = object : TypeToken<List<Announcer>>() {}.type
        // A null from TryCatchGson becomes an empty list, so reading back never yields null.
        return TryCatchGson().fromJson<List<Announcer>>(json, listType) ?: emptyList()
    }
}
