/*
 * Builds the two-level category tree in two rounds: one request for the first level, then one
 * request per first-level category for its children. Every child request shares one pending
 * counter through BasePresenter.Joined, and the final step fills in empty sub-lists and shows the
 * tree.
 */
package dalsanex.tingshu.hd.presenter;

import android.content.Context;

import com.evronia.sdk.OpenSDK;
import com.evronia.sdk.core.openapi.callback.OpenApiCallback;
import com.evronia.sdk.model.search.CategoryList;

import java.util.ArrayList;
import java.util.List;

import dalsanex.tingshu.hd.model.category.ClassifyFirstItem;
import dalsanex.tingshu.hd.model.category.ClassifySecondItem;
import dalsanex.tingshu.hd.presenter.contract.ClassifyContract;

/**
 * Loads the categories through the SDK's open API: the first level (father 0), then the
 * sub-categories of each (a category without any is its own one sub-category); the page gets them once
 * all have answered.
 */
public class ClassifyPresenter implements ClassifyContract.Presenter {

    private final Context context;
    private final ClassifyContract.View<ClassifyFirstItem> view;

    public ClassifyPresenter(Context context, ClassifyContract.View<ClassifyFirstItem> view) {
        this.context = context;
        this.view = view;
    }

    @Override
    public void loadData(boolean refresh) {
        // When BasePresenter.startLoad refuses, no request is made at all.
        if (!BasePresenter.startLoad(context, view, refresh)) return;
        OpenSDK.Companion.api().fetchCategory(0, new OpenApiCallback<CategoryList>() {
            @Override
            public void callback(CategoryList result) {
                // A null or empty first level shows the empty state and skips the second round.
                if (result == null || result.getList() == null || result.getList().isEmpty()) {
                    view.showEmpty();
                    return;
                }
                List<ClassifyFirstItem> items = new ArrayList<>();
                for (CategoryList.Category category : result.getList()) {
                    // Entries without an id are skipped, since their id is needed for the child
                    // request.
                    if (category == null || category.getTypeId() == null) continue;
                    ClassifyFirstItem item = new ClassifyFirstItem();
                    item.setId(category.getTypeId());
                    item.setName(category.getTypeName());
                    // Starts empty; the child requests fill it.
                    item.setSubList(new ArrayList<ClassifySecondItem>());
                    items.add(item);
                }
                loadSubCategories(items);
            }

            @Override
            public void error(int code, String msg) {
                view.showDataError();
            }
        });
    }

    private void loadSubCategories(final List<ClassifyFirstItem> items) {
        // A one-element array, so every Joined can share one mutable count; it starts at the
        // number of first-level items, one per request below.
        final int[] pending = {items.size()};
        for (final ClassifyFirstItem item : items) {
            OpenSDK.Companion.api().fetchCategory(item.getId(), new BasePresenter.Joined<CategoryList>(pending, () -> {
                // A category whose request added nothing gets itself as its only sub-category, so
                // each tab has at least one entry.
                for (ClassifyFirstItem one : items) if (one.getSubList().isEmpty()) one.getSubList().add(subOf(one));
                view.showContent();
                view.showCategories(items);
            }) {
                @Override
                void take(CategoryList result) {
                    // A null child list leaves this item's sub-list empty, so the fallback above
                    // covers it.
                    if (result.getList() == null) return;
                    for (CategoryList.Category category : result.getList()) {
                        if (category == null || category.getTypeId() == null) continue;
                        ClassifySecondItem second = new ClassifySecondItem();
                        second.setId(category.getTypeId());
                        second.setName(category.getTypeName());
                        // Adds to the item captured by this loop pass, so answers landing in any
                        // order still go to the right parent.
                        item.getSubList().add(second);
                    }
                }
            });
        }
    }

    private static ClassifySecondItem subOf(ClassifyFirstItem item) {
        ClassifySecondItem second = new ClassifySecondItem();
        second.setId(item.getId());
        second.setName(item.getName());
        return second;
    }
}
