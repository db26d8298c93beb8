/*
 * FragmentActivity version of the skinnable base: onCreate builds a SkinDelegate, and the skin
 * calls plus onResume, onStop and onDestroy go to it after the superclass hook.
 */
package cn.seldato.skin.manager.base;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import cn.seldato.skin.manager.listener.Skinnable;

public class BaseFragmentActivity extends FragmentActivity implements Skinnable {

    /**
     * Set only in onCreate, so skin calls made before that point would find it null.
     */
    SkinDelegate skinHelper;

    @Override
    public void applySkin() {
        skinHelper.applySkin();
    }

    @Override
    public boolean isSkinEnabled() {
        return skinHelper.isSkinEnabled();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        skinHelper = new SkinDelegate();
        skinHelper.onCreate(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        skinHelper.onDestroy(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        skinHelper.onResume(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        skinHelper.onStop();
    }
}
