/*
 * Shows the account's user id and a masked password in a dialog, with one button to copy each
 * value and one to close. Both values are read once from the shared LoginManager when the view is
 * created. If no LoginManager exists yet, one is built from the view's context. The id copy goes
 * through a conflated actor on the main dispatcher, which blocks repeat taps until 500 ms after a
 * copy. The password copy runs straight from its listener. Each copy sets the clipboard, shows a
 * success toast and pops the back stack.
 */
package app.account.dialog

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.base.BaseDialogFragment
import app.common.ui.showToast
import app.user.login.LoginManager
import app.ui.ids.ViewIds
import com.cupidwell.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.actor
import kotlinx.coroutines.delay

class AccountInfoDialog : BaseDialogFragment() {

    override fun getStyle(): Int = R.style.AppDialog


    override fun getViewRes(): Int = R.layout.dialog_account_info

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        val context = view.context
        if (LoginManager.instance == null) {
            LoginManager.instance = LoginManager(context, null)
        }
        val idManager = LoginManager.instance
            ?: throw UninitializedPropertyAccessException("lateinit property instance has not been initialized")
        val accountId = idManager.getUid().toString()
        val passwordContext = view.context
        if (LoginManager.instance == null) {
            LoginManager.instance = LoginManager(passwordContext, null)
        }
        val passwordManager = LoginManager.instance
            ?: throw UninitializedPropertyAccessException("lateinit property instance has not been initialized")
        // The password is captured once here, so each copy uses this value even if the stored
        // password changes while the dialog is open.
        val password = passwordManager.getPassword().toString()

        view.findViewById<TextView>(ViewIds.userId).text = accountId

        // Only a fixed mask is displayed; the real password reaches the clipboard only through
        // copy2.
        view.findViewById<TextView>(ViewIds.userPwd).text = "******"

        view.findViewById<ImageView>(ViewIds.close).setOnClickListener {
            callbacks?.popBackStack()
        }

        val clipboard = view.context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        view.findViewById<TextView>(ViewIds.copy1)?.run {
            // -1 is a conflated channel: only the latest pending click is kept
            val actor = GlobalScope.actor<TextView>(Dispatchers.Main, Channel.CONFLATED) {
                for (clicked in channel) {
                    val clip = ClipData.newPlainText("id", accountId)
                    clipboard.setPrimaryClip(clip)
                    showToast(context.getString(R.string.success))
                    callbacks?.popBackStack()
                    delay(500)
                    // Turning clicks back on after the delay ends the window opened in the click
                    // listener, so taps are ignored for 500 ms after each copy.
                    isClickable = true
                }
            }
            setOnClickListener {
                // The view is made unclickable before the click is offered, so no further click
                // reaches the actor until it turns clicks back on.
                isClickable = false
                actor.offer(this)
            }
        }

        // This listener has no such guard, so each tap copies, toasts and pops again.
        view.findViewById<TextView>(ViewIds.copy2).setOnClickListener {
            val clip = ClipData.newPlainText("password", password)
            clipboard.setPrimaryClip(clip)
            showToast(context.getString(R.string.success))
            callbacks?.popBackStack()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


}
