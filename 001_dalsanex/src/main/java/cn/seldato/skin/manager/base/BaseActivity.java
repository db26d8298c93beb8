/*
 * Activity base that hands its skin calls and lifecycle events to a SkinDelegate it creates in
 * onCreate, and each lifecycle override runs the framework method before the delegate's matching
 * hook.
 */
package cn.seldato.skin.manager.base;

import android.app.Activity;
import android.os.Bundle;

import cn.seldato.skin.manager.listener.Skinnable;

/**
 * Explanation:
 * <p>一般继承自这里，皮肤服务由SkinDelegate 实现</p>
 */
public class BaseActivity extends Activity implements Skinnable {

    /**
     * This stays null until onCreate runs, so applySkin and isSkinEnabled must not be called
     * before then.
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
