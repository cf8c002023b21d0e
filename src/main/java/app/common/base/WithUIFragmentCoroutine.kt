package app.common.base

import android.content.Context

class WithUIFragmentCoroutine<T>(private val fragment: ScopedFragment, private val block: suspend (Context) -> T) {


    suspend operator fun invoke(): T? {
        // Returns null without running block when fragment.context is null.
        return fragment.context?.run { block(this) }
    }
}
