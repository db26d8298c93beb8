/*
 * Turns native heap dump lines into a list of BackTrace entries, one per distinct pair of frames
 * text and zygote flag, with sizes summed. The caller owns the Ref cells and the list, so the line
 * counters and the last parsed record stay visible to it after each invoke.
 */
package com.lordaren.ixvato.memory.tool

import kotlin.jvm.internal.Ref

internal class NativeHeapLineReader : Function1<String, Boolean> {
    val skippedLines: Ref.IntRef
    val recordLines: Ref.IntRef
    val zygote: Ref.IntRef
    val size: Ref.IntRef
    val frames: Ref.ObjectRef<String>
    val list: ArrayList<BackTrace>

    constructor(
        skippedLines: Ref.IntRef,
        recordLines: Ref.IntRef,
        zygote: Ref.IntRef,
        size: Ref.IntRef,
        frames: Ref.ObjectRef<String>,
        list: ArrayList<BackTrace>
    ) {

        this.skippedLines = skippedLines
        this.recordLines = recordLines
        this.zygote = zygote
        this.size = size
        this.frames = frames
        this.list = list

    }

    override fun invoke(line: String): Boolean {
        // Only lines beginning "z 0  sz" or "z 1  sz" are records; every other line just
        // increments skippedLines. Returns false for every line.
        if (!line.startsWith("z 1  sz") && !line.startsWith("z 0  sz")) {

            skippedLines.element++

            return false

        }

        recordLines.element++

        zygote.element = line.substring(2, 3).toInt()

        // Multiplies two fixed-width columns, characters 7–15 and 21–25; for example 4096 and 3
        // give 12288. A record line that is too short or has non-digit text there throws.
        size.element = line.substring(7, 16).trim().toInt() * line.substring(21, 26).trim().toInt()

        frames.element = line.substring(31)

        // This is a linear scan, and both fields must match: the same frames text under the other
        // zygote flag becomes its own entry.
        val found = list.firstOrNull { it.frames == frames.element && it.zygote == zygote.element }

        if (found != null) {

            found.size += size.element

        } else {

            list.add(BackTrace(zygote.element, size.element, frames.element!!))

        }

        return false

    }
}
