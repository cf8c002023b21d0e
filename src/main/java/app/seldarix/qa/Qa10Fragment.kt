/*
 * Final question page (index 10) with yes/no/maybe choices shown full width and a button
 * relabelled Complete. Complete saves the profile built from the answers in Settings2.entries,
 * then starts a login refresh. After that it runs a VIP charge and closes the flow with result
 * true when the charge succeeds.
 */
package app.seldarix.qa

import android.content.Context
import android.widget.TextView
import app.base.Navigator
import app.common.ui.showToast
import app.util.withUserId
import app.model.ProfileApi
import app.onboarding.city.Settings2
import app.payment.ChargeVipCoroutine
import app.payment.OrderStatusLogger
import app.payment.PaymentSource
import app.payment.ChargeStyle
import app.ui.ids.ViewIds
import app.user.login.LoginManager
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

class Qa10Fragment : BaseQuestionPage() {
    override val questionIndex: Int = 10

    override val choices: List<String>
        get() = QaOptions.YES_NO_MAYBE

    override fun onContextAttached(context: Context) {
        super.onContextAttached(context)

        val next = findCachedView<TextView>(ViewIds.next)
        next.text = "Complete"
    }

    override fun isFullWidthChoices(): Boolean {
        return true
    }

    override fun onNextClicked(navigator: Navigator?) {
        runOnUI { context: Context ->
            val errorOne = saveProfileInfo()
            // A Left result from saving stops the flow here with a toast, so neither the login
            // refresh nor the charge runs.
            if (errorOne.isLeft()) {
                showToast("Save profile info failed, please try again later")
                return@runOnUI
            }

            // The login refresh is launched without being awaited, so the charge below starts
            // alongside it; LoginManager.instance is created on first use.
            launch {
                if (LoginManager.instance == null) {
                    LoginManager.instance = LoginManager(context, null)
                }
                LoginManager.instance!!.loginInfo()
            }

            // coroutineScope waits for ChargeVipCoroutine, run with this scope, and for all of its
            // children before order is read.
            val order = coroutineScope {
                ChargeVipCoroutine(
                    context,
                    hostNavigator,
                    ChargeStyle.VIP,
                    PaymentSource.VIP_FEMALE,
                    true,
                    OrderStatusLogger.logQuery
                )(this)
            }

            // Left shows the error, or a fallback message when it has none; right closes this flow
            // with result true; a cancelled charge (null) stays here.
            order?.fold({ error ->
                showAlert(error.message ?: "Charge failed", this@Qa10Fragment.context)
            }, {
                hostNavigator?.popBackStackWithResult(true)
            })
        }
    }

    // Complete ends the flow (onNextClicked), so no question follows.
    override val nextPage: BaseQuestionPage? = null

    /**
     * withUserId supplies the user id; the Either it returns is what onNextClicked checks with
     * isLeft.
     */
    private suspend fun saveProfileInfo() = withUserId { userId: String ->
        val api = ProfileApi.instance()
        // Missing answers become empty strings; for QUESTIONS[2] only the text before the first
        // hyphen is sent, so "25-30" gives "25".
        api.modifyInfo(
            userId,
            Settings2.appName ?: "",
            18,
            (Settings2.entries[QaOptions.QUESTIONS[2]] ?: "").split("-")[0].trim(),
            parseHeightCm(),
            Settings2.baseUrl ?: "",
            Settings2.entries[QaOptions.QUESTIONS[0]] ?: "",
            Settings2.entries[QaOptions.QUESTIONS[3]] ?: "",
            Settings2.version ?: "",
            Settings2.entries[QaOptions.QUESTIONS[5]] ?: "",
            ""
        )
    }

    /**
     * Keeps the part before the first hyphen and removes "cm", so "170cm-175cm" gives "170"; a
     * missing answer gives "".
     */
    private fun parseHeightCm(): String {
        return (Settings2.entries[QaOptions.QUESTIONS[1]] ?: "").split("-")[0]
            .replace("cm", "").trim()
    }
}
