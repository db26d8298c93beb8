/*
 * Handles code 10400 by broadcasting an account-error intent that carries the code as the
 * "errorcode" extra. The response is returned unchanged, and no retry is made.
 */
package com.evronia.sdk.netlib.errorcodeprocessors;

import android.content.Intent;

import com.evronia.sdk.base.Config;
import com.evronia.sdk.netlib.NetWrapper;

import okhttp3.Request;
import okhttp3.Response;

public class ErrorCode_10400_Processor implements ErrorCodeProcessor {

    @Override
    public void beforeHandError() {
        Config config = Config.INSTANCE;
        Intent errorIntent = new Intent(config.getPackageName() + ".action.account_error");
        // Delivery is limited to receivers inside the app's own package.
        errorIntent.setPackage(config.getPackageName());
        errorIntent.putExtra("errorcode", ERROR_CODE_10400);
        NetWrapper.getNetWrapper().getApplication().sendBroadcast(errorIntent);
    }

    @Override
    public void afterHandError() {

    }

    @Override
    public Response process(Request request, Response response) {
        // Only beforeHandError runs; afterHandError is never called here.
        beforeHandError();
        return response;
    }
}
