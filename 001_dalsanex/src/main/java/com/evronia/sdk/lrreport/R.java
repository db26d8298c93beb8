package com.evronia.sdk.lrreport;

public final class R {
    private R() {}
}
