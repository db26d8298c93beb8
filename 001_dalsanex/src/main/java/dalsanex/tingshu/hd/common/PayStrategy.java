package dalsanex.tingshu.hd.common;

/**
 * The play strategy bits of an older chapter ({@code strategy}): bit 0 free to play, bit 1 free for a limited time.
 */
public class PayStrategy {
    public static final long FREE = 1, LIMIT_FREE = 2;

    public static boolean isFree(long strategy) {
        return (strategy & FREE) != 0;
    }

    public static boolean isLimitFree(long strategy) {
        return (strategy & LIMIT_FREE) != 0;
    }
}
