/*
 * Shows an upgrade prompt that is either optional or forced, depending on the "force" argument.
 * The flag sets the text, whether the dialog can be dismissed and what each button does. Both
 * buttons send clicks to conflated main-thread actors, so a burst of taps runs the action at most
 * once at a time. OK opens the Play Store link if one is configured and resolvable, and otherwise
 * the web link. Cancel, or a failed OK in the forced case, either pops back with a result or
 * finishes the host activity.
 */
package app.home

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.View
import app.base.BaseDialogFragment
import app.common.ui.showToast
import app.config.ApiConfig
import com.cupidwell.R
import kotlinx.android.synthetic.main.dialog_upgrade.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.actor
import kotlinx.coroutines.delay

class UpgradeDialog : BaseDialogFragment() {

    override fun getStyle() = R.style.AppDialog
    override fun getViewRes() = R.layout.dialog_upgrade

    /**
     * Read lazily on first use, once the arguments are attached; requireArguments throws if the
     * dialog was created without them.
     */
    private val forceUpgrade: Boolean by lazy {
        requireArguments().getBoolean("force")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        val c = view.context


        // A forced prompt can't be dismissed with back or by touching outside, so the buttons are
        // the only way out.
        isCancelable = !forceUpgrade
        dialog?.setCanceledOnTouchOutside(!forceUpgrade)


        val titleText = if (forceUpgrade) {
            "Unsupported version!"
        } else {
            "New version released"
        }

        val messageText = if (forceUpgrade) {
            "You must update Chatterly to get the latest features and improvements"
        } else {
            "Chatterly recommends that you update to latest version"
        }


        title.text = titleText
        message.text = messageText

        // In the forced case, cancel and spacer keep whatever visibility the layout gives them.
        if (!forceUpgrade) {
            cancel.visibility = View.VISIBLE
            spacer.visibility = View.VISIBLE
        }

        cancel?.let { button ->
            // Clicks go through a conflated actor; the button stays disabled until the action and a short pause are done
            val clicks = GlobalScope.actor<View>(Dispatchers.Main, capacity = Channel.CONFLATED) {
                for (clicked in channel) {
                    // Optional: pops back with false. Forced: cancelling closes the activity.
                    if (!forceUpgrade) {
                        callbacks?.popBackStackWithResult(false)
                    } else {
                        handleForceUpgrade()
                    }
                    delay(500)
                    button.isClickable = true
                }
            }
            button.setOnClickListener {
                button.isClickable = false
                clicks.offer(button)
            }
        }

        ok?.let { button ->
            val clicks = GlobalScope.actor<View>(Dispatchers.Main, capacity = Channel.CONFLATED) {
                for (clicked in channel) {

                    // A missing upgrade config gives empty URLs, so the store branch is skipped.
                    val marketUrl = ApiConfig.upgradeInfo?.marketUrl ?: ""
                    val webUrl = ApiConfig.upgradeInfo?.webUrl ?: ""

                    var opened = false

                    if (marketUrl.isNotEmpty()) {
                        val gpIntent = Intent(Intent.ACTION_VIEW, Uri.parse(marketUrl)).apply {
                            // Limiting the intent to the Play Store package keeps the link from
                            // opening in another handler.
                            setPackage("com.android.vending")
                        }

                        // Checking resolveActivity first avoids starting an intent that no
                        // installed app can handle.
                        if (gpIntent.resolveActivity(c.packageManager) != null) {
                            c.startActivity(gpIntent)
                            opened = true
                        } else {
                            Log.e("UPDATE", "Update request to gp unhandled")
                        }
                    }

                    // The web URL is tried only when the store intent wasn't started.
                    if (!opened) {
                        val nativeIntent = Intent(Intent.ACTION_VIEW, Uri.parse(webUrl))

                        if (nativeIntent.resolveActivity(c.packageManager) != null) {
                            c.startActivity(nativeIntent)
                            opened = true
                        }

                    }

                    // Optional: pops back with true even if no link opened. Forced: the dialog
                    // stays up after a link opens, and the activity closes only when neither link
                    // could open.
                    if (!forceUpgrade) {
                        callbacks?.popBackStackWithResult(true)
                    } else {
                        if (!opened) {
                            Log.e("UPDATE", "Update request unhandled")
                            showToast("Update request could not handle")
                            handleForceUpgrade()
                        }
                    }
                    // The 500 ms pause before clickable is restored stops quick repeat taps from
                    // starting the action again.
                    delay(500)
                    button.isClickable = true
                }
            }
            button.setOnClickListener {
                button.isClickable = false
                clicks.offer(button)
            }
        }
    }

    /** The app cannot be used without the forced upgrade, so it closes. */
    private fun handleForceUpgrade() {
        activity?.finish()
    }

    /**
     * Always false here, for every dialog instance.
     */
    override val dismissTag: Any?
        get() {
            return false
        }

}
