/*
 * Lists five corner choices: all corners, or one of four single corners.
 */
package dalsanex.tingshu.hd.utils

enum class CornerType {
    ALL,
    TOP_LEFT,
    TOP_RIGHT,
    BOTTOM_LEFT,
    BOTTOM_RIGHT,
}
