package dalsanex.tingshu.hd.util;

import com.evronia.sdk.OpenSDK;
import com.evronia.sdk.model.config.TcApiSign;
import com.evronia.sdk.base.common.model.DataResult;
import com.tencent.aai.auth.AbsCredentialProvider;

/** Signs a speech recognition request with the sign the app's server makes (config/TCApiSign); "" when there is none. */
public class CredentialProvider implements AbsCredentialProvider {

    @Override
    public String getAudioRecognizeSign(String source) {
        DataResult<TcApiSign> result = OpenSDK.Companion.api().getAsrSign(source == null ? "" : source);
        String sign = result == null || result.getData() == null ? null : result.getData().getSign();
        return sign == null ? "" : sign;
    }
}
