/*
 * List entry for one book, with public fields for id, name, cover, description, author, announcer,
 * state and popularity plus private tags, section count and type name. Equality and hashing are
 * keyed on the id, so two items with the same id match in sets and maps even when other fields
 * differ.
 */
package dalsanex.tingshu.hd.model.book;

import dalsanex.tingshu.hd.model.BaseModel;
import dalsanex.tingshu.hd.model.TagItem;

import java.util.List;

public class BookItem extends BaseModel {

    /**
     * Any BookItem with the same id counts as equal; when ids differ, or o is another type, the
     * decision passes to the superclass equals.
     */
    @Override
    public boolean equals(Object o) {
        if (o != null && o instanceof BookItem) {
            BookItem b = (BookItem) o;
            if (id == b.id) {
                return true;
            }
        }

        return super.equals(o);
    }

    /**
     * Folds the 64-bit id into an int by XORing its upper and lower halves; for id 0x100000002
     * that is 1 ^ 2 = 3. Because id is a public field, changing it while the item sits in a
     * hash-based collection leaves it filed under the old hash.
     */
    @Override
    public int hashCode() {
        return (int) (id ^ (id >>> 32));
    }

    public String getAnnouncer() {
        return announcer;
    }

    public String getAuthor() {
        return author;
    }

    public String getCover() {
        return cover;
    }

    public String getDesc() {
        return desc;
    }

    public int getEntityType() {
        return entityType;
    }

    public long getHot() {
        return hot;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getSections() {
        return sections;
    }

    public int getState() {
        return state;
    }

    public List<TagItem> getTags() {
        return tags;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setAnnouncer(String announcer) {
        this.announcer = announcer;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setEntityType(int entityType) {
        this.entityType = entityType;
    }

    public void setHot(long hot) {
        this.hot = hot;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSections(int sections) {
        this.sections = sections;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setTags(List<TagItem> tags) {
        this.tags = tags;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public int entityType;
    public long id;
    public String name;
    public String cover;
    public String desc;
    public String author;
    public String announcer;
    public int state;
    public long hot;
    private List<TagItem> tags;
    private int sections;
    private String typeName;
}
