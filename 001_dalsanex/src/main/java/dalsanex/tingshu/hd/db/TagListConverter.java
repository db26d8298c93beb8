package dalsanex.tingshu.hd.db;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import dalsanex.tingshu.hd.model.TagItem;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.converter.PropertyConverter;

/**
 * Stores a tag list in one TEXT column as JSON; an empty or missing column reads back as an empty list.
 */
public class TagListConverter implements PropertyConverter<List<TagItem>, String> {

    @Override
    public List<TagItem> convertToEntityProperty(String databaseValue) {
        if (databaseValue == null || databaseValue.isEmpty()) {
            return new ArrayList<>();
        }
        return new Gson().fromJson(databaseValue, new TypeToken<List<TagItem>>() {}.getType());
    }

    @Override
    public String convertToDatabaseValue(List<TagItem> entityProperty) {
        return entityProperty == null || entityProperty.isEmpty() ? "" : new Gson().toJson(entityProperty);
    }
}
