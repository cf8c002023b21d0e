/*
 * Provides MMKV stores, the default one or one per string or numeric ID. When an open fails with
 * IllegalStateException, it initializes MMKV under the app's files/mmkv directory and retries
 * once.
 */
package app.storage

import app.common.base.ScopedApp
import com.blankj.utilcode.util.Utils
import com.tencent.mmkv.MMKV

object MmkvStorage {
    private val mmkvCache: MutableMap<String, MMKV> by lazy { mutableMapOf() }

    @JvmStatic
    fun defaultMmkv(): MMKV =
        try {
            MMKV.defaultMMKV()!!
        } catch (error: IllegalStateException) {
            // MMKV is not initialized yet: initialize it and retry
            initMmkv(Utils.getApp() as ScopedApp)
            MMKV.defaultMMKV()!!
        }

    fun mmkvForId(id: Long): MMKV = mmkvForKey(id.toString())

    @JvmStatic
    fun mmkvForKey(mmkvId: String): MMKV =
        mmkvCache[mmkvId] ?: try {
            openMmkv(mmkvId)
        } catch (error: IllegalStateException) {
            initMmkv(Utils.getApp() as ScopedApp)
            openMmkv(mmkvId)
        }

    fun openMmkv(key: String): MMKV =
        MMKV.mmkvWithID(key)!!.also { mmkvCache[key] = it }

    fun initMmkv(application: ScopedApp) {
        MMKV.initialize(
            application.filesDir.absolutePath + "/mmkv"
        ) {
            System.loadLibrary(it)
        }
    }
}
