/*
 * Drives a phone-and-code login screen: the user enters a phone number, requests a code, then
 * submits the number and code to log in. Text watchers enable the code-request and login buttons
 * only while their fields have text, but the phone watcher leaves the code-request button alone
 * while smsJob, the countdown started after a code is sent, is still active. Code requests pass
 * through a conflated actor on the main dispatcher, while login runs straight from its click
 * listener. Both flows disable their button around the LoginManager call and re-enable it
 * afterwards.
 */
package app.user.login

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.widget.TextView
import app.base.BaseFragment
import app.home.openHomeOrOnboarding
import app.ui.ids.ViewIds
import com.cupidwell.R
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.textfield.TextInputEditText
import unnamed.DismissAction
import com.blankj.utilcode.util.ToastUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.actor
import kotlinx.coroutines.delay

class MobileLoginFragment : BaseFragment() {

    override fun getLayoutId() = R.layout.fragment_mobile_login
    /**
     * Null until the first successful send; each new send cancels and replaces it, so at most one
     * countdown is referenced here.
     */
    private var smsJob: Job? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        requireView().findViewById<MaterialToolbar>( ViewIds.toolBar).setNavigationOnClickListener {
            handleBackPressed()
        }

        // The code-request and login calls below pass 91 themselves, so this field's text is never
        // read back.
        requireView().findViewById<TextInputEditText>( ViewIds.editRegion).setText("+91")

        requireView().findViewById<TextInputEditText>( ViewIds.editPhone).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Example: with smsJob null or finished, the button follows the field's text;
                // while the countdown is active, typing changes nothing.
                if (smsJob == null || smsJob?.isActive == false) {
                    this@MobileLoginFragment.view?.findViewById<TextView>( ViewIds.buttonSms)?.apply {
                        // Clearing the field disables the button; any single character enables it.
                        isEnabled = s != null && s.isNotEmpty()
                    }
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
        requireView().findViewById<TextInputEditText>( ViewIds.editSms).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                this@MobileLoginFragment.view?.findViewById<TextView>( ViewIds.buttonLogin)?.apply {
                    // Unlike the phone watcher, this one has no countdown check.
                    isEnabled = s != null && s.isNotEmpty()
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
        view.findViewById<TextView?>(ViewIds.buttonSms)?.apply {
            // Clicks are queued into a conflated actor; the button stays unclickable until 500 ms after each handled click
            val actor = GlobalScope.actor<View>(Dispatchers.Main, Channel.CONFLATED) {
                for (v in channel) {
                    // The phone is read when the actor handles the click, not when it was queued,
                    // so the latest text is used.
                    val phone = requireView().findViewById<TextInputEditText>( ViewIds.editPhone).text.toString().trim()
                    // Only the trimmed length is checked: "1234" is rejected and "12345" passes,
                    // whether or not it is all digits.
                    if (phone.length < 5) {
                        ToastUtils.showShort(R.string.phone_invalid_length)
                    } else {
                        runOnUI {
                            this@MobileLoginFragment.view?.findViewById<TextView>( ViewIds.buttonSms)?.apply {
                                isEnabled = false
                            }
                            val res = LoginManager.instance(requireContext()).getSmsCode(phone, "register", 91)
                            res.ifLeft(DismissAction.INSTANCE_0)
                            res.runOnRightAsync {
                                ToastUtils.showShort(R.string.send_sms_ok)
                                smsJob?.cancel()
                                // The countdown starts from 60, and the job is stored so the phone
                                // watcher can see it.
                                smsJob = runOnUI { CountDownLambda(this@MobileLoginFragment, 60).invoke(it) }
                            }
                            this@MobileLoginFragment.view?.findViewById<TextView>( ViewIds.buttonSms)?.apply {
                                isEnabled = true
                            }
                        }
                    }
                    // This runs on both the invalid and the valid path, so every handled click
                    // ends by making the button clickable again.
                    delay(500)
                    isClickable = true
                }
            }
            setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    // isClickable is separate from isEnabled: this blocks repeat taps until the
                    // actor resets it, and the conflated channel keeps at most one pending view.
                    isClickable = false
                    actor.offer(this@apply)
                }
            })
        }

        requireView().findViewById<TextView>( ViewIds.buttonLogin).apply {
            // The button starts disabled until the code watcher sees text.
            isEnabled = false
            setOnClickListener {
                val phone = requireView().findViewById<TextInputEditText>( ViewIds.editPhone).text.toString().trim()
                if (phone.length < 5) {
                    ToastUtils.showShort(R.string.phone_invalid_length)
                    return@setOnClickListener
                }
                val sms = requireView().findViewById<TextInputEditText>( ViewIds.editSms).text.toString().trim()
                // Exactly four characters are required after trimming, so "123" and "12345" are
                // both rejected.
                if (sms.length != 4) {
                    ToastUtils.showShort(R.string.sms_invalid_length)
                    return@setOnClickListener
                }

                runOnUI { ctx ->
                    this@MobileLoginFragment.view?.findViewById<TextView>( ViewIds.buttonLogin)?.apply {
                        isEnabled = false
                    }
                    val res = LoginManager.instance(requireContext()).loginByMobile(
                        phone,
                        sms,
                        91,
                        if (requireArguments().getBoolean("isMan")) 1 else 2
                    )
                    res.ifLeft {
                        Log.e("loginByMobile", it.message!!)
                        showMessage(it)
                    }
                    res.runOnRightAsync {
                        // showMessage and openNextScreen are passed as function references for
                        // handleLoginAction to call.
                        ctx.handleLoginAction(navigator, ::showMessage, ::openNextScreen)
                    }
                    this@MobileLoginFragment.view?.findViewById<TextView>( ViewIds.buttonLogin)?.apply {
                        isEnabled = true
                    }
                }
            }
        }
    }

    private fun openNextScreen() {
            // If navigator is null, the safe call skips opening the next screen.
            runOnUI { navigator?.openHomeOrOnboarding(it) }
    }
}
