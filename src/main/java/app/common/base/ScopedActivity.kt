/*
 * Gives an activity a main-thread coroutine scope that runOnUI launches into and onDestroy
 * cancels, so UI work ends with the activity.
 */
package app.common.base

import app.activity.BaseActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

open class ScopedActivity : BaseActivity(), CoroutineScope {

    private val scope: CoroutineScope = MainScope()

    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext

    fun runOnUI(block: suspend () -> Unit): Job {
        return launch(coroutineContext) {
            block()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels the scope's job, which stops running runOnUI jobs and keeps new launches from
        // running.
        cancel()
    }
}
