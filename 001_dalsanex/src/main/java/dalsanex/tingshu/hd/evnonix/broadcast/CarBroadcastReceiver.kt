/*
 * Receives the system light/dark theme broadcast and hands each intent to the handler
 * CarBroadcastHandlerFactory picks. Intents with no handler are dropped.
 */
package dalsanex.tingshu.hd.evnonix.broadcast

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import car.broadcast.CarBroadcastHandlerFactory

/**
 * 车机广播接收
 */
class CarBroadcastReceiver : BroadcastReceiver() {

    companion object {
        /**
         * 注册车机广播
         */
        fun register(context: Context?) {
            val filter = IntentFilter()
            filter.addAction("broadcast.action.desaysv.display.theme") //当前系统亮暗色主题广播
            // Each call registers a new receiver instance; a null context registers nothing.
            context?.registerReceiver(CarBroadcastReceiver(), filter)
        }
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        CarBroadcastHandlerFactory.createHandler(intent)?.handle(context, intent)
    }
}
