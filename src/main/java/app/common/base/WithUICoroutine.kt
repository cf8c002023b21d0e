/*
 * Wraps a suspending block so that invoking the object runs it and returns its result.
 */
package app.common.base

class WithUICoroutine<T>(private val block: suspend () -> T) {

    suspend operator fun invoke(): T {
        return block()
    }
}
