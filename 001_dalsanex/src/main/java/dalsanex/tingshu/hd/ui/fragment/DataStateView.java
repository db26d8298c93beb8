package dalsanex.tingshu.hd.ui.fragment;

/**
 * Told when a data load starts, delivers its result and ends.
 */
public interface DataStateView {

    void onDataStart();

    void onDataUpdate(Object... args);

    void onDataEnd();
}
