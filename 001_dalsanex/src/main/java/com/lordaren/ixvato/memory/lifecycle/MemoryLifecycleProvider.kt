package com.lordaren.ixvato.memory.lifecycle

import android.app.Application
import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri
import com.lordaren.ixvato.memory.MemoryManager
import com.lordaren.ixvato.memory.common.AppContext

/**
 * The system creates this provider at process start, before Application.onCreate, so lifecycle
 * hooks are registered, AppContext gets the application and the memory monitor starts without
 * app code. The data methods
 * return null or 0.
 */
class MemoryLifecycleProvider : ContentProvider() {
    override fun onCreate(): Boolean {
        // context is set by the time onCreate runs. An app process's application context is its
        // Application, so the cast holds.
        val app = context!!.applicationContext as Application
        AppContext.application = app
        MemoryLifecycleOwner.register(app)
        MemoryManager.start()
        return true
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        return null
    }

    override fun query(
        uri: Uri,
        projection: Array<out String>?,
        selection: String?,
        selectionArgs: Array<out String>?,
        sortOrder: String?
    ): Cursor? {
        return null
    }

    override fun update(
        uri: Uri,
        values: ContentValues?,
        selection: String?,
        selectionArgs: Array<out String>?
    ): Int {
        return 0
    }

    override fun getType(uri: Uri): String? {
        return null
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int {
        return 0
    }

}
