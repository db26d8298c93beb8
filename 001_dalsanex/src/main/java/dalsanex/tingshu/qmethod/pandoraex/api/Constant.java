/*
 * Groups api constants; its one enum names the two default configuration schemes.
 */
package dalsanex.tingshu.qmethod.pandoraex.api;

public final class Constant {

    public enum DefaultConfig {
        DEFAULT_CONFIG, // 默认使用方案
        DEFAULT_CONFIG_WITH_HIGH_FREQ // 使用高频模块的默认方案
    }
}
