/*
 * Runs startup work from a ContentProvider, whose onCreate the platform calls before
 * Application.onCreate. It registers the car theme broadcast receiver and an activity lifecycle
 * callback on the Application. The query, type, insert, delete and update methods return null or
 * zero, so the provider serves no data.
 */
package dalsanex.tingshu.hd.evnonix

import android.app.Application
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.util.Log
import dalsanex.tingshu.hd.evnonix.broadcast.CarBroadcastReceiver
import evnonix.lifecycle.EvnonixLifecycleCallback
import java.lang.reflect.InvocationTargetException

class EvnonixInitProvider : ContentProvider() {

    override fun onCreate(): Boolean {
        Log.d("EvnonixInitProvider", "onCreate")

        // Uses the provider's own context first. If that is null, it falls back to reflection,
        // which throws NullPointerException instead of returning null.
        val context = context?.applicationContext ?: currentApplication()
        //注册车机广播
        CarBroadcastReceiver.register(context)

        //注册activity声明周期回调
        (context as Application).registerActivityLifecycleCallbacks(EvnonixLifecycleCallback())
        return true
    }

    /**
     * 通过反射 ActivityThread 获取当前 Application
     */
    @Suppress("BlacklistMethodByFinding")
    fun currentApplication(): Application? {
        return try {
            // Calls the static ActivityThread.currentActivityThread(), then getApplication() on
            // the result. A null application or any caught reflection error prints the trace and
            // ends in the same NullPointerException.
            val clz = Class.forName("android.app.ActivityThread")
            clz.getMethod("getApplication").invoke(clz.getMethod("currentActivityThread").invoke(null)) as Application?
                ?: throw NullPointerException("you should init first")
        } catch (e: NoSuchMethodException) {
            e.printStackTrace()
            throw NullPointerException("you should init first")
        } catch (e: IllegalAccessException) {
            e.printStackTrace()
            throw NullPointerException("you should init first")
        } catch (e: InvocationTargetException) {
            e.printStackTrace()
            throw NullPointerException("you should init first")
        } catch (e: ClassNotFoundException) {
            e.printStackTrace()
            throw NullPointerException("you should init first")
        }
    }

    override fun query(
        uri: Uri,
        projection: Array<String>?,
        selection: String?,
        selectionArgs: Array<String>?,
        sortOrder: String?
    ): Cursor? = null

    override fun getType(uri: Uri): String? = null

    override fun insert(uri: Uri, values: ContentValues?): Uri? = null

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?): Int = 0

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<String>?): Int = 0
}
