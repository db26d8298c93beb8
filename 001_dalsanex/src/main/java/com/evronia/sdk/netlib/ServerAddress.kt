package com.evronia.sdk.netlib

/**
 * 服务地址
 *
 */
object ServerAddress {
    // 本地备份ip
    const val localBackupIps = "{\"dmonitor\":\"203.0.113.1,203.0.113.2\",\n" +
            "  \"dapis\":\"203.0.113.3,203.0.113.4\",\n" +
            "  \"dapi\":\"203.0.113.3,203.0.113.4\",\n" +
            "  \"advert\":\"203.0.113.1,203.0.113.2\",\n" +
            "  \"auth\":\"203.0.113.3,203.0.113.4\"\n" +
            "}"
}
