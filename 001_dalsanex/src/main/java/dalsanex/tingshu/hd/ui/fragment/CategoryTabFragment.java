package dalsanex.tingshu.hd.ui.fragment;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A page of a tab screen (the search result tabs): told when its tab shows or hides, and given the
 * search text to show the results of.
 */
public abstract class CategoryTabFragment<T extends RecyclerView.Adapter> extends BaseRecyclerFragment<T> {
    private boolean tabVisible;

    public void onTabVisible() {
        tabVisible = true;
    }

    public void onTabHidden() {
        tabVisible = false;
    }

    public boolean isTabVisible() {
        return tabVisible;
    }

    /** Loads the results of text (searchType: 0 typed, 1 spoken) through onDataUpdate(text, searchType). */
    public void search(String text, int searchType) {
        onDataUpdate(text, searchType);
    }
}
