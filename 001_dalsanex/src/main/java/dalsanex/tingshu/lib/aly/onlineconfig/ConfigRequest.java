package dalsanex.tingshu.lib.aly.onlineconfig;

/** What ConfigApi fetches: PARAMS = the configuration values (key/value). */
public enum ConfigRequest {
    PARAMS
}
