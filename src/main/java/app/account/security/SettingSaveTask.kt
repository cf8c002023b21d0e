package app.account.security

import android.content.Context
import com.cupidwell.R
import h0.c.a.b.n
import kotlinx.coroutines.delay

class SettingSaveTask constructor() {

    suspend operator fun invoke(context: Context) {
        // The toast appears one second after invoke starts.
        delay(1000)
        n.a(R.string.done, 0)
    }
}
