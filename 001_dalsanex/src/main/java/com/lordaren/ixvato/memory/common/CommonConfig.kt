/*
 * Process-wide mutable defaults: a float threshold of 5.0 and an empty tag.
 */
package com.lordaren.ixvato.memory.common

object CommonConfig {

    var threshold = 5.0f

    var tag = ""

}
