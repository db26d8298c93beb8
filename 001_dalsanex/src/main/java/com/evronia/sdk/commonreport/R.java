package com.evronia.sdk.commonreport;

public final class R {

    private R() {
    }
}
