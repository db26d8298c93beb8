/*
 * Java-callable entry points over the viewmodel package's coroutine helpers; each call passes
 * straight through. The JvmName annotations keep the property getter, the extensions and the
 * overloads that take a scope from compiling to clashing static methods.
 */
package dalsanex.tingshu.hd.baselib

import dalsanex.tingshu.hd.viewmodel.findJobByName
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/** The app-wide scope (main thread, supervisor job) of viewmodel/CoroutinesHelpKt. */
@get:JvmName("globalScopeProperty")
val globalScope: CoroutineScope get() = dalsanex.tingshu.hd.viewmodel.globalScope()

fun getGlobalScope(): CoroutineScope = globalScope

fun CoroutineScope.launchIn(
    context: CoroutineContext = EmptyCoroutineContext,
    block: suspend CoroutineScope.() -> Unit
): Job = launch(context, block = block)

/**
 * Works like the extension form; it is renamed because both would compile to a static launchIn
 * taking the scope first. The default empty context leaves the scope's own dispatcher and job in
 * charge.
 */
@JvmName("launchInScope")
fun launchIn(
    scope: CoroutineScope,
    context: CoroutineContext = EmptyCoroutineContext,
    block: suspend CoroutineScope.() -> Unit
): Job = scope.launch(context, block = block)

/** The running child coroutine of this scope that carries the CoroutineName [name]. */
fun CoroutineScope.getJobByName(name: String): Job? = findJobByName(name)

/**
 * Renamed for the same JVM signature clash as launchInScope.
 */
@JvmName("getJobByNameInScope")
fun getJobByName(scope: CoroutineScope, name: String): Job? = scope.findJobByName(name)
