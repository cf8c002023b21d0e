package app.storage

import app.common.base.ScopedApp
import com.tencent.mmkv.MMKV
import h0.h.a.f_2

object MmkvStorage {
    private val mmkvCache: MutableMap<String, MMKV> by lazy { mutableMapOf() }

    fun defaultMmkv(): MMKV =
        try {
            MMKV.defaultMMKV()!!
        } catch (error: IllegalStateException) {
            // MMKV is not initialized yet: initialize it and retry
            initMmkv(f0.y.a.u() as ScopedApp)
            MMKV.defaultMMKV()!!
        }

    /**
     * Id 42 maps to key "42", sharing the cached instance with mmkvForKey("42").
     */
    fun mmkvForId(id: Long): MMKV = mmkvForKey(id.toString())

    fun mmkvForKey(mmkvId: String): MMKV =
        mmkvCache[mmkvId] ?: try {
            openMmkv(mmkvId)
        } catch (error: IllegalStateException) {
            initMmkv(f0.y.a.u() as ScopedApp)
            openMmkv(mmkvId)
        }

    fun openMmkv(key: String): MMKV =
        MMKV.mmkvWithID(key)!!.also { mmkvCache[key] = it }

    fun initMmkv(application: ScopedApp) {
        MMKV.initialize(
            application.filesDir.absolutePath + "/mmkv"
        ) {
            f_2().c(application, it, null, null)
        }
    }
}
