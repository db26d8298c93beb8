/*
 * Bit flags that are combined with |. For example, BEFORE_NET_CACHE | SAVE_NET_CACHE equals 0x101,
 * while REFRESH_NO_CACHE sets no bit.
 */
package com.evronia.sdk.netlib;

public interface CacheStrategy {
    int REFRESH_NO_CACHE = 0x00000000;
    int BEFORE_NET_CACHE = 0x00000001;
    int SAVE_NET_CACHE = 0x00000001 << 8;
    int IF_NET_FAIL_CACHE = 0x00000001 << 4;
    int IF_NET_SUCCEED_RETURN_CACHE = 0x00000001 << 12;
    int IF_NET_SUCCEED_FORCE_CACHE = 0x00000001 << 16;
}
