/*
 * Immutable bundle of reader settings, read through public final fields or getters. The
 * constructor takes flags and extra before enabled, unlike the field order, so positional callers
 * must follow the signature. extra has no getter.
 */
package model;

public class ReaderConfig {
    public final int offset;
    public final int limit;
    public final int count;
    public final boolean enabled;
    public final int flags;
    public final int extra;

    public ReaderConfig(int offset, int limit, int count, int flags, int extra, boolean enabled) {
        this.limit = limit;
        this.offset = offset;
        this.count = count;
        this.enabled = enabled;
        this.flags = flags;
        this.extra = extra;
    }

    public int getLimit() {
        return limit;
    }

    public int getOffset() {
        return offset;
    }

    public int getFlags() {
        return flags;
    }


    public int getCount() {
        return count;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
