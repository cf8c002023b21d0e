package app.common.base

import android.app.Application
import app.storage.MmkvStorage
import com.blankj.utilcode.util.Utils

/**
 * The application; MmkvStorage opens its stores under this app's files directory.
 */
open class ScopedApp : Application() {

    override fun onCreate() {
        super.onCreate()
        // Utils tracks the started activities (ActivityUtils.getTopActivity) from here on.
        Utils.init(this)
        MmkvStorage.initMmkv(this)
    }
}
