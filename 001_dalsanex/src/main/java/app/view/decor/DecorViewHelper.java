package app.view.decor;

import android.view.View;

import com.yatoooon.screenadaptation.ScreenAdapterTools;

/** Fits a window's views to the car screen (the screen adaptation every older screen runs on its decor view). */
public class DecorViewHelper {
    private static final DecorViewHelper INSTANCE = new DecorViewHelper();

    public static DecorViewHelper getInstance() {
        return INSTANCE;
    }

    public void apply(View decorView) {
        if (decorView != null) ScreenAdapterTools.getInstance().loadView(decorView);
    }
}
