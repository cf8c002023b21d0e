/*
 * Tests the Either type through a parse helper: a number gives Success, anything else a Failure
 * carrying an AccountEntity. fold picks its branch by side, side actions run only on their own
 * side and chain, and rightValue on a Failure throws.
 */
package app.common.error

import app.account.AccountEntity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class EitherTest {

    /**
     * For example "42" gives Success(42), while "x" gives a Failure whose message is "not a
     * number: x".
     */
    private fun parse(text: String): Either<AccountEntity, Int> =
        text.toIntOrNull()?.let { Success(it) } ?: Failure(AccountEntity("not a number: $text"))

    @Test
    fun foldTakesTheBranchOfItsSide() {
        assertEquals("42", parse("42").fold({ it.message }, { it.toString() }))
        assertEquals("not a number: x", parse("x").fold({ it.message }, { it.toString() }))
    }

    @Test
    fun sideActionsRunOnlyOnTheirSideAndChain() = runBlocking {
        val seen = mutableListOf<String>()
        // On a Success only the ifRight action runs, and it gets the value, so "7" adds "right 7";
        // ifRight returns something that can be chained further.
        parse("7").ifLeft { seen += "left" }.ifRight { seen += "right $it" }
        // On a Failure only ifLeft runs, and runOnRightAsync is skipped, so "?" adds one entry;
        // "8" then adds "async 8" before the assertion.
        parse("?").ifLeft { seen += "left ${it.message}" }.ifRight { seen += "right" }
            .runOnRightAsync { seen += "async" }
        parse("8").runOnRightAsync { seen += "async $it" }
        assertEquals(listOf("right 7", "left not a number: ?", "async 8"), seen)
    }

    @Test(expected = NoSuchElementException::class)
    fun aFailureHasNoRightValue() {
        parse("x").rightValue()
    }
}
