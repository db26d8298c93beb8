package com.lordaren.ixvato.memory.util

import android.os.Handler
import android.os.HandlerThread
import android.os.Message
import android.os.SystemClock

/**
 * The memory module's one worker thread, started on first use.
 */
private val memoryThread: HandlerThread by lazy {
    HandlerThread("ixvato-memory").apply { start() }
}

private val memoryHandler: Handler by lazy { Handler(memoryThread.looper) }

fun getHandlerThread(): HandlerThread = memoryThread

fun handlerThread(): HandlerThread = memoryThread

/**
 * Runs task on the memory thread after delay ms. The task itself is the message token, so
 * cancelTask(task) removes it while it is pending.
 */
fun runDelayed(task: () -> Unit, delay: Long) {
    val msg = Message.obtain(memoryHandler) { task() }
    msg.obj = task
    memoryHandler.sendMessageAtTime(msg, SystemClock.uptimeMillis() + delay.coerceAtLeast(0L))
}

fun postDelayed(task: () -> Unit, delay: Long) = runDelayed(task, delay)

/**
 * Same as runDelayed; a looping caller re-arms itself from inside task.
 */
fun scheduleLoop(task: () -> Unit, delay: Long) = runDelayed(task, delay)

fun cancelTask(task: () -> Unit) {
    memoryHandler.removeCallbacksAndMessages(task)
}
