/*
 * Declares three boolean switches that callers query to turn player features on or off.
 */
package com.evronia.sdk.playerlib.core;

public interface IPlayerParamSwitch {

    boolean canUserCusRenderersFac();

    boolean playUseCacheSource();

    boolean isAutoNext();
}
