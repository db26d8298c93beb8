/*
 * Holds a process-wide, settable Application reference; it stays null until something assigns it.
 */
package com.lordaren.ixvato.memory.common

import android.app.Application

object AppContext {

    var application: Application? = null

}
