package dalsanex.tingshu.okhttplib

import android.os.Handler
import android.os.Looper
import dalsanex.tingshu.okhttplib.builder.GetBuilder
import dalsanex.tingshu.okhttplib.builder.PostStringBuilder
import okhttp3.OkHttpClient

/**
 * Holds the one OkHttpClient that every request goes through, and hands out request builders.
 * Callbacks of asynchronous calls are delivered on the main thread.
 */
class OkHttpUtils private constructor() {

    /** The client set by initClient, or a default one until then. */
    var okHttpClient: OkHttpClient = OkHttpClient()
        private set

    private val mainHandler = Handler(Looper.getMainLooper())

    fun initClient(client: OkHttpClient): OkHttpUtils {
        okHttpClient = client
        return this
    }

    /** Runs the action on the main thread: at once when already there, otherwise posted. */
    fun runOnMain(action: Runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) action.run() else mainHandler.post(action)
    }

    companion object {
        @Volatile
        private var instance: OkHttpUtils? = null

        fun getInstance(): OkHttpUtils =
            instance ?: synchronized(OkHttpUtils::class.java) {
                instance ?: OkHttpUtils().also { instance = it }
            }

        fun get(): GetBuilder = GetBuilder()

        fun postString(): PostStringBuilder = PostStringBuilder()
    }
}
