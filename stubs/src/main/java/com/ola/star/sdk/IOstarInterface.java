// Stand-in for the OStar SDK's IOstarInterface: the app sends the SDK's request to its id server (trigger
// returns the server's answer) and is told the device ids the SDK settled on (update).
package com.ola.star.sdk;

public interface IOstarInterface {
    String trigger(String requestParams);

    void update(String q16, String q36);
}
