// Stand-in for the OStar (device id "q16/q36") SDK's IObservableLog: receives the SDK's log lines.
package com.ola.star.log;

public interface IObservableLog {
    void onLog(String message);
}
