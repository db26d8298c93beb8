package dalsanex.tingshu.hd.model.category;

import java.util.List;

import dalsanex.tingshu.hd.model.BaseModel;

/**
 * A first-level category: id, name, cover (a remote url, or a local drawable id in coverId when not
 * 0), type (0 = book covers, otherwise square album covers) and its sub-categories.
 */
public class ClassifyFirstItem extends BaseModel {

    private int id;
    private String name;
    private String cover;
    private int coverId;
    private int type;
    private List<ClassifySecondItem> subList;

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

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public int getCoverId() {
        return coverId;
    }

    public void setCoverId(int coverId) {
        this.coverId = coverId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public List<ClassifySecondItem> getSubList() {
        return subList;
    }

    public void setSubList(List<ClassifySecondItem> subList) {
        this.subList = subList;
    }
}
