/*
 * Wraps a suspending block so that invoking the object runs it once.
 */
package app.common.base

class RunOnBGCoroutine(private val block: suspend () -> Unit) {

    suspend operator fun invoke() {
        block()
    }
}
