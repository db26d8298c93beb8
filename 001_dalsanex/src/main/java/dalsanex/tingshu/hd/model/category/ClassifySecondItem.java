package dalsanex.tingshu.hd.model.category;

import dalsanex.tingshu.hd.model.BaseModel;

/**
 * A sub-category of a first-level category: its id and name (one tab of the category screen).
 */
public class ClassifySecondItem extends BaseModel {

    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
