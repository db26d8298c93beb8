package com.evronia.sdk.dtreport;

public final class R {
    private R() {}
}
