/*
 * Exposes a ContentProvider whose data operations are forwarded to a TTMultiProvider fetched from
 * IAdProviderService on first use rather than in onCreate. Each operation first offers the call to
 * PatchProxy, and when a patch set in changeQuickRedirect supports it, that result is returned and
 * the delegate is never touched. Otherwise ensureProvider fills multiProvider under the instance
 * lock and the call is forwarded. Without a delegate, query, getType and insert return null, and
 * delete and update return 0.
 */
package com.bytedance.sdk.openadsdk.multipro

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri

import com.bytedance.ugame.framework.module.spi.ServiceManager
import com.bytedance.ugame.module.ad.provider.IAdProviderService
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.ralrino.TTMultiProvider

class TTMultiStubProvider : ContentProvider() {
    /**
     * Stays null until a lookup succeeds and is never cleared afterwards, so the delegate's
     * onCreate runs at most once per stub instance.
     */
    private var multiProvider : TTMultiProvider? = null

    /**
     * Returns true without touching the ad service, so the lookup waits until the first operation
     * arrives.
     */
    override fun onCreate(): Boolean {
        return true
    }

    override fun query(uri: Uri, projection: Array<String>?, selection: String?, selectionArgs: Array<String>?, sortOrder: String?): Cursor? {
        val result = PatchProxy.proxy(arrayOf<Any?>(uri,projection,selection,selectionArgs,sortOrder),this,changeQuickRedirect,false, 5912)
        if (result.isSupported) {
            return result.result as Cursor?
        }
        ensureProvider()
        return multiProvider?.query(uri, projection, selection, selectionArgs, sortOrder)
    }

    override fun getType(uri: Uri): String? {
        val result = PatchProxy.proxy(arrayOf<Any?>(uri),this,changeQuickRedirect, false, 5913)
        if (result.isSupported) {
            return result.result as String?
        }
        ensureProvider()
        return multiProvider?.getType(uri)
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        val result = PatchProxy.proxy(arrayOf<Any?>(uri,values),this,changeQuickRedirect,false, 5914)
        if (result.isSupported) {
            return result.result as Uri?
        }
        ensureProvider()
        return multiProvider?.insert(uri, values)
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?): Int {
        val result = PatchProxy.proxy(arrayOf<Any?>(uri,selection,selectionArgs),this,changeQuickRedirect,false, 5915)
        if (result.isSupported) {
            return result.result as Int
        }
        ensureProvider()
        // With no delegate this reports zero rows deleted instead of throwing.
        return multiProvider?.delete(uri, selection, selectionArgs) ?: 0
    }

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<String>?): Int {
        val result = PatchProxy.proxy(arrayOf<Any?>(uri,values,selection,selectionArgs),this,changeQuickRedirect,false, 5916)
        if (result.isSupported) {
            return result.result as Int
        }
        ensureProvider()
        return multiProvider?.update(uri, values, selection, selectionArgs) ?: 0
    }

    // Lazily fetches the real provider from the ad service and initialises it once.
    @Synchronized
    private fun ensureProvider() {
        if (PatchProxy.proxy(arrayOf<Any?>(),this,changeQuickRedirect,false, 5917).isSupported) {
            return
        }
        // Because the method is synchronized, two concurrent first calls cannot both create and
        // initialise a delegate.
        if (multiProvider != null) {
            return
        }
        // Any Throwable from the lookup becomes null, which leaves the field unset so the next
        // operation retries.
        val p: TTMultiProvider? = try {
            ServiceManager.get().getService(IAdProviderService::class.java)?.getTTMultiProvider()
        } catch (_: Throwable) {
            null
        }
        if (p != null) {
            multiProvider = p
            p.onCreate()
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
