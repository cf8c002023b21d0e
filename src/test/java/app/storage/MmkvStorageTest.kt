/*
 * Checks that MmkvStorage sets MMKV up on its first call, that a value stored under the key "42"
 * reads back through the numeric id 42, and that the value lands in the non-empty file mmkv/42
 * under the app's files directory.
 */
package app.storage

import app.common.base.ScopedApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File

@RunWith(RobolectricTestRunner::class)
class MmkvStorageTest {

    @Test
    fun storeOpensOnFirstUseAndKeepsValuesInAFile() {
        val app = RuntimeEnvironment.getApplication() as ScopedApp
        // not initialised yet: the first call sets MMKV up under the app's files directory
        MmkvStorage.mmkvForKey("42").putString("CHAT_IDS", "7,8")

        assertEquals("7,8", MmkvStorage.mmkvForId(42).getString("CHAT_IDS", null))
        assertTrue(File(app.filesDir, "mmkv/42").length() > 0)
    }
}
