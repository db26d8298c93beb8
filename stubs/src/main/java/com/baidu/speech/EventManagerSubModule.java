// Stand-in for Baidu speech EventManagerSubModule: a module working for an owning EventManager.
package com.baidu.speech;

public interface EventManagerSubModule {
    void send(String action, String param, byte[] data, int offset, int length);

    void registerListener(EventListener listener);

    void unregisterListener(EventListener listener);

    void setOwner(EventManager owner);
}
