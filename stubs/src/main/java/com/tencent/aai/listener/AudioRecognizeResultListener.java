// Stand-in for Tencent AAI AudioRecognizeResultListener. Slices are partial results while a sentence is
// spoken, a segment is a finished sentence, onSuccess carries the whole text. Both onFailure forms exist
// (SDK versions differ): the SDK calls the 4-argument one, which by default calls the 3-argument one.
package com.tencent.aai.listener;

import com.tencent.aai.exception.ClientException;
import com.tencent.aai.exception.ServerException;
import com.tencent.aai.model.AudioRecognizeRequest;
import com.tencent.aai.model.AudioRecognizeResult;

public interface AudioRecognizeResultListener {
    void onSliceSuccess(AudioRecognizeRequest request, AudioRecognizeResult result, int seq);

    void onSegmentSuccess(AudioRecognizeRequest request, AudioRecognizeResult result, int seq);

    void onSuccess(AudioRecognizeRequest request, String result);

    default void onFailure(AudioRecognizeRequest request, ClientException clientException, ServerException serverException) {
    }

    default void onFailure(AudioRecognizeRequest request, ClientException clientException, ServerException serverException, String response) {
        onFailure(request, clientException, serverException);
    }
}
