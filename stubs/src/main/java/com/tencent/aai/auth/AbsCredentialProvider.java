// Stand-in for Tencent AAI AbsCredentialProvider: signs a recognition request (the app fetches the sign from
// its server). An empty sign makes the request fail with server error 4002 (authentication failed).
package com.tencent.aai.auth;

public interface AbsCredentialProvider {
    String getAudioRecognizeSign(String source);
}
