package app.common.base

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.res.ids.internal.inflateLayout
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

abstract class ScopedFragment : Fragment(), CoroutineScope {

    private val scope: CoroutineScope = MainScope()

    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext

    /** [runOnUI] under the name some callers use. */
    fun launchInScope(block: suspend (Context) -> Unit): Job = runOnUI(block)

    fun runOnUI(block: suspend (Context) -> Unit): Job {
        return launch(coroutineContext) {
            // When context is null, the block is skipped and the job completes without running
            // it.
            context?.apply {
                block(this)
            }
        }
    }

    /** Runs the block off the main thread, in this fragment's scope. */
    fun runOnBG(block: suspend () -> Unit): Job = launch(Dispatchers.IO) { RunOnBGCoroutine(block)() }

    abstract fun getLayoutId(): Int

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The layout comes from the id the subclass returns in getLayoutId.
        return inflater.inflateLayout(getLayoutId(), container)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels all runOnUI jobs; later launches in this cancelled scope never run their block.
        cancel()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // onViewCleared is called only after the superclass onDestroyView has finished.
        onViewCleared()
    }

    open fun onViewCleared() {}
}
