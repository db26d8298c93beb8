package cn.seldato.skin.manager.base;

import android.app.Activity;

import cn.seldato.skin.manager.listener.Skinnable;
import dalsanex.tingshu.hd.uikit.skin.manager.SkinManager;
import dalsanex.tingshu.hd.uikit.skin.widget.SkinActivity;

/**
 * The older skin library's per-activity helper, on top of SkinManager: a skin switch is applied by the
 * Skinnable at once while its activity is in front, else at the activity's next resume.
 */
public class SkinDelegate {

    private Activity activity;
    private Skinnable shown;
    private boolean skinChanged;
    private final Runnable skinListener = () -> {
        if (shown != null && shown.isSkinEnabled()) {
            shown.applySkin();
        } else {
            skinChanged = true;
        }
    };

    public void onCreate(Activity activity) {
        this.activity = activity;
        SkinManager.init(activity);
        SkinManager.INSTANCE.addSkinListener(skinListener);
    }

    /** Re-skins the activity's recorded views (a SkinActivity's) with the skin that is on. */
    public void applySkin() {
        skinChanged = false;
        if (activity instanceof SkinActivity) {
            skin.delegate.SkinDelegate factory = ((SkinActivity) activity).getSkinFactory();
            if (factory != null) {
                factory.refresh();
            }
        }
    }

    public boolean isSkinEnabled() {
        return true;
    }

    public void onResume(Skinnable skinnable) {
        shown = skinnable;
        if (skinChanged && skinnable.isSkinEnabled()) {
            skinnable.applySkin();
        }
        skinChanged = false;
    }

    /** From now on a switch waits for the next resume. */
    public void onStop() {
        shown = null;
    }

    public void onDestroy(Activity activity) {
        shown = null;
        SkinManager.INSTANCE.removeSkinListener(skinListener);
        this.activity = null;
    }
}
