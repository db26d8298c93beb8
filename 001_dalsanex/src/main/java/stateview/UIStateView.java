package stateview;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/** One state page (loading, empty, network error...) that a UIStateService shows over its target view. */
public abstract class UIStateView {
    public abstract View createView(LayoutInflater inflater, ViewGroup parent);
}
