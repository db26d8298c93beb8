/*
 * Converts an entity's price object to one JSON string column and back. Null and the empty string
 * both read back as null, and null writes SQL NULL.
 */
package dalsanex.tingshu.hd.db;

import com.google.gson.Gson;

import dalsanex.tingshu.hd.model.pay.EntityPrice;

import org.greenrobot.greendao.converter.PropertyConverter;

/**
 * Stores an entity's price information in one TEXT column as JSON.
 */
public class EntityPriceConverter implements PropertyConverter<EntityPrice, String> {

    @Override
    public EntityPrice convertToEntityProperty(String databaseValue) {
        // An empty column value cannot be parsed as an object, so it is treated the same as NULL.
        if (databaseValue == null || databaseValue.isEmpty()) {
            return null;
        }
        return new Gson().fromJson(databaseValue, EntityPrice.class);
    }

    @Override
    public String convertToDatabaseValue(EntityPrice entityProperty) {
        return entityProperty == null ? null : new Gson().toJson(entityProperty);
    }
}
