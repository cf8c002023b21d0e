package app.common.base

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import h0.j.a.e.i0.i
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

abstract class ScopedFragment : f0.o.d.m(), CoroutineScope {

    private val scope: CoroutineScope = MainScope()

    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext

    fun runOnUI(block: suspend (Context) -> Unit): Job {
        return launch(coroutineContext) {
            // When J() returns null, the block is skipped and the job completes without running
            // it.
            J()?.apply {
                block(this)
            }
        }
    }

    abstract fun getLayoutId(): Int

    override fun p0(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The layout comes from the id the subclass returns in getLayoutId.
        return i.z1(inflater, getLayoutId(), container)
    }

    override fun q0() {
        super.q0()
        // Cancels all runOnUI jobs; later launches in this cancelled scope never run their block.
        cancel()
    }

    override fun r0() {
        super.r0()
        // onContentReady is called only after the superclass r0 has finished.
        onContentReady()
    }

    open fun onContentReady() {}
}
