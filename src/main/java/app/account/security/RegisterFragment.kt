/*
 * Keeps the chosen gender in isMale, shows it on the gender label and sends it with quick
 * registration (1 for male, 2 for female) and to the phone sign-in page (as "isMan"). A
 * quick-registration error goes to showMessage, and a success continues through handleLoginAction
 * to openNextPage. A Facebook sign-in passes its access token to RegisterAction inside
 * FacebookAuthCallback.
 */
package app.account.security

import android.app.AlertDialog
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.os.bundleOf
import app.base.BaseFragment
import app.home.openHomeOrOnboarding
import app.ui.ids.ViewIds
import app.user.login.LoginManager
import app.user.login.MobileLoginFragment
import app.user.login.handleLoginAction
import com.cupidwell.R
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.login.LoginResult
import com.facebook.login.LoginManager as FacebookLoginManager
import unnamed.DialogOptionClickListener

/**
 * Sign-up and sign-in: quick registration with the chosen gender, or sign-in by phone.
 */
class RegisterFragment : BaseFragment() {

    @JvmField
    var isMale = true

    override fun getLayoutId() = R.layout.fragment_register

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        updateGenderViews()
        view.findViewById<View>(ViewIds.genderContainer).setOnClickListener { chooseGender() }
        view.findViewById<View>(ViewIds.quickRegistration).setOnClickListener { button ->
            button.isEnabled = false
            runOnUI { context ->
                LoginManager.getInstance(context).quickRegister(if (isMale) 1 else 2)
                    .ifLeft(::showMessage)
                    .runOnRightAsync { context.handleLoginAction(navigator, ::showMessage, ::openNextPage) }
                button.isEnabled = true
            }
        }
        view.findViewById<View>(ViewIds.methodFacebook).setOnClickListener {
            FacebookLoginManager.getInstance().run {
                // The callback is registered before the login starts so the sign-in result reaches
                // FacebookAuthCallback; only public_profile is requested.
                registerCallback(FacebookAuthCallback(this@RegisterFragment, view))
                logInWithReadPermissions(this@RegisterFragment, listOf("public_profile"))
            }
        }
        view.findViewById<View>(ViewIds.methodMobile).setOnClickListener {
            navigator?.navigate(MobileLoginFragment().apply { arguments = bundleOf("isMan" to isMale) }, null)
        }
    }

    fun updateGenderViews() {
        // view? makes this a no-op when the fragment has no view.
        view?.findViewById<TextView>(ViewIds.gender)?.setText(if (isMale) R.string.male else R.string.female)
    }

    /**
     * Positive is female (option 0) and negative is male (option 1); what each option and a cancel
     * change is left to listeners given this fragment.
     */
    private fun chooseGender() {
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.choose_gender)
            .setPositiveButton(R.string.female, DialogOptionClickListener(0, this))
            .setNegativeButton(R.string.male, DialogOptionClickListener(1, this))
            .setOnCancelListener(CancelListener(this))
            .show()
    }

    /** The Facebook login's answer: its token signs the user in (RegisterAction); an error is tipped. */
    class FacebookAuthCallback(val fragment: RegisterFragment, val view: View) : FacebookCallback<LoginResult> {
        override fun onSuccess(result: LoginResult) {
            fragment.runOnUI { RegisterAction(this, result.accessToken)(it) }
        }

        /**
         * A backed-out Facebook login changes nothing and shows no message.
         */
        override fun onCancel() {}

        /**
         * Only the fixed sign-in-failed toast is shown, and the exception's details are dropped.
         */
        override fun onError(error: FacebookException) = showToast()
    }

    fun openNextPage() {
        runOnUI { navigator?.openHomeOrOnboarding(it) }
    }
}
