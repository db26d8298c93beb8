package com.evronia.sdk.dns;

public final class R {
    private R() {}
}
