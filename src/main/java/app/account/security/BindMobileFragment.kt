/*
 * Lets a user bind a mobile number by requesting an SMS code and then logging in with the number
 * and that code. onViewCreated fills in the region and adds text watchers that enable the SMS and
 * login buttons only while their fields hold text. Taps on the SMS button go through
 * ThrottledClickListener into a conflated actor running requestSmsOnClicks, which checks the
 * phone, calls requestSmsCode and restores clickability after 500 ms. A successful code request
 * starts countDownCoroutine, held in smsJob. LoginClickListener checks both fields and runs
 * loginRequest, which hands finishBinding to handleLoginAction.
 */
package app.account.security

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import com.cupidwell.R
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.textfield.TextInputEditText
import app.base.BaseFragment
import app.ui.ids.ViewIds
import app.user.login.LoginManager
import app.user.login.handleLoginAction
import com.blankj.utilcode.util.ToastUtils
import kotlinx.coroutines.Job
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.channels.actor
import kotlinx.coroutines.delay

class BindMobileFragment : BaseFragment() {

    /**
     * Holds the countdown started after a successful SMS request; while it is active, edits to the
     * phone field leave the SMS button's enabled state alone.
     */
    private var smsJob: Job? = null

    override fun getLayoutId(): Int = R.layout.fragment_bind_mobile

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val toolbar = requireView().findViewById<MaterialToolbar>(ViewIds.toolBar)
        toolbar.setNavigationOnClickListener {
            handleBackPressed()
        }
        // The region is fixed to "+91", matching the code 91 passed to getSmsCode and
        // loginByMobile below.
        requireView().findViewById<TextInputEditText>(ViewIds.editRegion).setText("+91")
        requireView().findViewById<TextInputEditText>(ViewIds.editPhone)
            .addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

                }

                override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

                }

                override fun afterTextChanged(p0: Editable?) {
                    // isActive != true holds both when no job exists and when it has finished or
                    // been cancelled, so only then does the phone text decide whether the SMS
                    // button is enabled.
                    if (smsJob?.isActive != true) {
                        this@BindMobileFragment.view?.findViewById<TextView>(ViewIds.buttonSms)?.isEnabled =
                            p0.isNullOrEmpty().not()
                    }
                }

            })
        requireView().findViewById<TextInputEditText>(ViewIds.editSms)
            .addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

                }

                override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

                }

                override fun afterTextChanged(p0: Editable?) {
                    this@BindMobileFragment.view?.findViewById<TextView>(ViewIds.buttonLogin)?.isEnabled =
                        p0.isNullOrEmpty().not()
                }

            })

        requireView().findViewById<TextView>(ViewIds.buttonSms)?.let {
            // Clicks are conflated: further taps are dropped until the current one has been handled
            val clicks = GlobalScope.actor<View>(Dispatchers.Main, Channel.CONFLATED) {
                requestSmsOnClicks(it, true, channel)
            }
            // The same button is both the one made unclickable and the target sent to the actor,
            // so requestSmsOnClicks restores clicks on that button.
            it.setOnClickListener(ThrottledClickListener(it, true, clicks, it))
        }
        requireView().findViewById<TextView>(ViewIds.buttonLogin).let {
            // Starts disabled until the SMS field watcher sees text.
            it.isEnabled = false
            it.setOnClickListener(LoginClickListener(this))
        }
    }

    private suspend fun requestSmsOnClicks(
        view: View, enable: Boolean, clicks: ReceiveChannel<View>
    ) {
        // Each click is handled fully, including the 500 ms pause, before the next is received, so
        // with the conflated channel at most one pending tap waits.
        for (v in clicks) {
            val phone = requireView().findViewById<AppCompatEditText>(ViewIds.editPhone).text.toString()
                .trim()
            // Phones shorter than 5 trimmed characters are rejected; e.g. "1234" shows the toast
            // and sends no request, but clickability is still restored below.
            if (phone.length < 5) {
                ToastUtils.showShort(R.string.phone_invalid_length)
            } else {
                runOnUI { requestSmsCode(it, phone) }
            }
            delay(500L)
            // Restores the clickability that ThrottledClickListener removed when disable is true.
            if (enable) view.isClickable = true
        }
    }

    private suspend fun requestSmsCode(context: Context, phone: String) {
        val smsBtn = view?.findViewById<TextView>(ViewIds.buttonSms)
        // The button stays disabled while getSmsCode runs and is enabled again at the end of this
        // method.
        smsBtn?.isEnabled = false
        // Reuses LoginManager.instance, creating and storing one on first use so later calls share
        // it.
        val loginMgr = LoginManager.instance ?: LoginManager(context, null).also {
            LoginManager.instance = it
        }
        loginMgr.getSmsCode(phone, "register", 91).ifLeft {
            showMessage(it)
        }.runOnRightAsync {
            ToastUtils.showShort(R.string.send_sms_ok)
            // Cancels any earlier countdown before starting a new one, so two never run against
            // the same button.
            smsJob?.cancel()
            smsJob = runOnUI { countDownCoroutine(this@BindMobileFragment, 60) }
        }
        view?.findViewById<TextView>(ViewIds.buttonSms)?.isEnabled = true
    }

    private suspend fun loginRequest(context: Context, phone: String, sms: String) {
        val loginMgr = LoginManager.instance ?: LoginManager(context, null).also {
            LoginManager.instance = it
        }
        // Falls back to 3 when no cached login data carries a sex.
        val sex = LoginManager.instance?.loginData?.userInfo?.sex ?: 3
        loginMgr.loginByMobile(phone, sms, 91, sex)
            .ifLeft {
                Log.e("BindMobile", it.message!!)
                showMessage(it)
            }
            .runOnRightAsync {
                context.handleLoginAction(navigator, { showMessage(it) }, { finishBinding() })
            }
    }

    private fun finishBinding() {
        ToastUtils.showShort(R.string.bind_mobile_success)
        navigator()?.popBackStack()
    }

    private class ThrottledClickListener(
        private val button: View,
        private val disable: Boolean,
        private val clicks: SendChannel<View>,
        private val target: View
    ) : View.OnClickListener {

        override fun onClick(view: View) {
            if (disable) {
                // Blocks further taps until requestSmsOnClicks sets isClickable back after its
                // delay.
                button.isClickable = false
            }
            // offer does not suspend; on the conflated channel a newer target replaces one not yet
            // received.
            clicks.offer(target)
        }
    }

    private class LoginClickListener(private val fragment: BindMobileFragment) : View.OnClickListener {

        override fun onClick(p0: View?) {
            val phone = fragment.requireView().findViewById<AppCompatEditText>(ViewIds.editPhone)
                .text.toString()
                .trim()
            // Same 5-character minimum as requestSmsOnClicks.
            if (phone.length < 5) {
                ToastUtils.showShort(R.string.phone_invalid_length)
                return
            }
            val sms = fragment.requireView().findViewById<AppCompatEditText>(ViewIds.editSms)
                .text.toString()
                .trim()
            // The code must be exactly 4 characters after trimming; e.g. "123" or "12345" is
            // rejected.
            if (sms.length != 4) {
                ToastUtils.showShort(R.string.sms_invalid_length)
                return
            }
            fragment.runOnUI { fragment.loginRequest(it, phone, sms) }
        }
    }
}
