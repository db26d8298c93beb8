// Stand-in for KOOM AnalysisReceiver: carries the outcome of a heap analysis back to the caller.
package com.kwai.koom.javaoom.monitor.analysis;

public class AnalysisReceiver {
    public interface ResultCallBack {
        void onError();

        void onSuccess();
    }
}
