/*
 * Converts TagItem lists to JSON column text and back through TryCatchGson.
 */
package com.evronia.sdk.core.db.converter

import androidx.room.TypeConverter
import com.evronia.sdk.base.common.model.TagItem
import com.evronia.sdk.base.util.TryCatchGson
import com.google.gson.reflect.TypeToken

class TagListConverter {
    @TypeConverter
    fun convertToDatabaseValue(list: List<TagItem>?): String {
        // Null or empty lists, and null JSON results, are stored as an empty string.
        return if (list == null || list.isEmpty()) "" else TryCatchGson().toJson(list) ?: ""
    }

    @TypeConverter
    fun convertToEntityProperty(string: String?): List<TagItem>? {
        // Null or empty text reads back as an empty list, so a stored null list returns empty
        // rather than null.
        return if (string == null || string.isEmpty()) ArrayList() else TryCatchGson().fromJson(
            string,
            object : TypeToken<List<TagItem>>() {}.type
        )
    }
}
