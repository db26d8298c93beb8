package font

import android.graphics.Typeface

/** The typeface the lyric lines are drawn in. */
object TypefaceHolder {
    var typeface: Typeface = Typeface.DEFAULT
}
