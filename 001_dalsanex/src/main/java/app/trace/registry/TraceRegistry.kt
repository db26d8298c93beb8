/*
 * Times main-looper messages by installing one Printer as the looper's message logger on the first
 * register. Looper prints a ">>>>> Dispatching" line before each message and a "<<<<< Finished"
 * line after it, so the printer stamps the start at the first line and, at the second, reports
 * start and end to each listener, after any scene change.
 */
package app.trace.registry

import android.os.Looper
import android.util.Printer
import app.trace.listener.TraceEventListener
import com.lordaren.ixvato.lib.base.lifecycle.ProcessUILifecycleOwner
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Times each message the main looper dispatches (through its message logging) and hands start
 * and end to every registered listener, with the current scene.
 */
object TraceRegistry {

    private val listeners = CopyOnWriteArrayList<TraceEventListener>()

    private var installed = false

    /**
     * 0 means no dispatch is open, so a finish line without a recorded start is ignored.
     */
    private var dispatchStartNs = 0L

    private var lastScene = ""

    private val printer = Printer { x ->
        if (x.startsWith(">>>>> Dispatching")) {
            dispatchStartNs = System.nanoTime()
        } else if (x.startsWith("<<<<< Finished") && dispatchStartNs != 0L) {
            val endNs = System.nanoTime()
            val scene = ProcessUILifecycleOwner.getCurrentScene()
            if (scene != lastScene) {
                lastScene = scene
                for (l in listeners) l.onSceneChanged(scene)
            }
            for (l in listeners) l.onSlowEvent(scene, dispatchStartNs, endNs)
            dispatchStartNs = 0L
        }
    }

    @Synchronized
    fun register(listener: TraceEventListener) {
        listeners.addIfAbsent(listener)
        if (!installed) {
            // Replaces any logger already set on the main looper.
            Looper.getMainLooper().setMessageLogging(printer)
            installed = true
        }
    }
}
