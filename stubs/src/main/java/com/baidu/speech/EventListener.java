// Stand-in for Baidu speech EventListener: receives named events (params as JSON text, optional data).
package com.baidu.speech;

public interface EventListener {
    void onEvent(String name, String params, byte[] data, int offset, int length);
}
