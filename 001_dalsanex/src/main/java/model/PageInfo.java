/*
 * Immutable value for one page: its index, the total and a title, readable as public final fields
 * or through getters.
 */
package model;

public class PageInfo {
    public final int index;
    public final int total;
    public final String title;
    public PageInfo(int index, int total, String title) {
        this.index = index;
        this.title = title;
        this.total = total;
    }
    public int getIndex() {
        return index;
    }

    public int getTotal() {
        return total;
    }

    public String getTitle() {
        return title;
    }
}
