package dalsanex.tingshu.hd.common;

/**
 * The play strategy bits of an older chapter ({@code strategy}): bit 0 free to play, bit 1 free for a limited time, bit 2 for VIP members only.
 */
public class PayStrategy {
    public static final long FREE = 1, LIMIT_FREE = 2, VIP_ONLY = 4;

    public static boolean isFree(long strategy) {
        return (strategy & FREE) != 0;
    }

    public static boolean isLimitFree(long strategy) {
        return (strategy & LIMIT_FREE) != 0;
    }

    public static boolean isVipOnly(long strategy) {
        return (strategy & VIP_ONLY) != 0;
    }
}
