/*
 * One grouped native stack: its zygote flag, frames text and a size that stays mutable so later
 * matching records can add to it.
 */
package com.lordaren.ixvato.memory.tool

data class BackTrace(val zygote: Int, var size: Int, val frames: String)
