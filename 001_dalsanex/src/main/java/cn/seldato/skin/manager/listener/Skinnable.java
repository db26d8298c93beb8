package cn.seldato.skin.manager.listener;

/**
 * A screen that follows the skin: applySkin is called when the skin changed while it was away.
 */
public interface Skinnable {
    void applySkin();

    boolean isSkinEnabled();
}
