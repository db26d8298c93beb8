/*
 * Looks up and saves a cached result held as a String.
 */
package com.evronia.sdk.netlib;

public interface CacheProcessor {
    String findCache(boolean netSuccessReturn);

    void saveCache(String result);
}
