/*
 * Supplies one app-wide coroutine scope, created lazily on first use, that runs on the main
 * thread's immediate dispatcher. It also finds a running child coroutine by its CoroutineName and
 * can wait for it before running a block. The lookup only sees children of the scope's Job, so a
 * named coroutine started deeper in the tree is not found.
 */
@file:JvmName("CoroutinesHelpKt")

package dalsanex.tingshu.hd.viewmodel

import kotlin.coroutines.Continuation

import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.coroutineScope

val globalScopeLazy: CoroutineScope by lazy {
    createScope()
}

fun createScope(supervisor: Boolean = true): CoroutineScope {
    // With a SupervisorJob, a failing child does not cancel the scope or its other children; a
    // plain Job cancels them all.
    val job = if (supervisor) SupervisorJob() else Job()
    return CoroutineScope(job + Dispatchers.Main.immediate)
}

// Looks only at the direct children of this job for a coroutine with the given name.
fun Job.findJobInHierarchy(coroutineName: String): Job? {
    return children.find {
        (it as? Continuation<*>)?.context?.get(CoroutineName)?.name == coroutineName
    }
}

fun CoroutineScope.findJobByName(coroutineName: String) =
    coroutineContext[Job]
        ?.findJobInHierarchy(coroutineName)

fun globalScope(): CoroutineScope = globalScopeLazy

suspend fun CoroutineScope.joinJobByName(
    coroutineName: String,
    runnable: suspend CoroutineScope.() -> Unit
) = coroutineScope {
    // If no child carries the name, nothing is awaited and the block runs at once, inside a new
    // scope tied to the caller's context.
    this@joinJobByName.findJobByName(coroutineName)?.join()
    runnable()
}
