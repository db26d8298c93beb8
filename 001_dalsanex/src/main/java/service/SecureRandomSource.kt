package service

import java.security.SecureRandom
import kotlin.random.Random

/**
 * kotlin.random.Random drawing its bits from a SecureRandom.
 */
class SecureRandomSource : Random() {
    private val source = SecureRandom()

    override fun nextBits(bitCount: Int): Int {
        // The upper bitCount bits of a random int; 0 bits gives 0.
        return source.nextInt().ushr(32 - bitCount) and (-bitCount).shr(31)
    }
}
