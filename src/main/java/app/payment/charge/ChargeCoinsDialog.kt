/*
 * Shows a dialog that cannot be dismissed and asks the user to buy coins for one paid action. The
 * action's style, a coin amount and a reason go into the arguments in newInstance, and lazy
 * properties read them back by enum name. onViewCreated fills the icon, title, description and
 * shortfall tip from that style. It then binds up to three package buttons, by position, to the
 * configured coin specs and selects one. The selection is tracked through buttons and
 * selectedView, and both are only usable once the view exists.
 */
package app.payment.charge

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.analytics.Analytics
import app.analytics.ProductType
import app.analytics.TargetType
import app.base.BaseDialogFragment
import app.config.PaymentConfigHolder
import app.payment.ChargeStyle
import app.payment.PermissionType
import app.payment.ChargeStyle.CALL
import app.payment.ChargeStyle.CONTACT
import app.payment.ChargeStyle.FRIENDS
import app.payment.ChargeStyle.GIFT
import app.payment.ChargeStyle.RECHARGE
import app.payment.ChargeStyle.VIDEO_CALL
import app.payment.ChargeVipHelper
import app.payment.PagePaymentParams
import app.payment.PageReasonParams
import app.payment.PaymentSource
import app.user.login.LoginManager
import com.cupidwell.R
import pub.fury.im.features.home.MainActivity

open class ChargeCoinsDialog : BaseDialogFragment() {
    companion object {
        /**
         * Enums are stored by name, and the style and reason properties parse them back with
         * valueOf, so the stored strings must match constant names exactly.
         */
        fun newInstance(privilegeStyle: ChargeStyle, coins: Int, chargeReason: PaymentSource): ChargeCoinsDialog {
            val dialog = ChargeCoinsDialog()
            // Falls back to a new Bundle when no arguments are set yet, so the three keys always
            // have somewhere to go.
            val args = dialog.arguments ?: Bundle()
            with (args) {
                putString("style", privilegeStyle.name)
                putInt("coins", coins)
                putString("reason", chargeReason.name)
            }
            dialog.arguments = args
            return dialog
        }
    }

    /**
     * Read on first use; a missing key fails on the !! and an unknown name makes valueOf throw, so
     * the dialog must be built through newInstance.
     */
    private val style: ChargeStyle by lazy {
        ChargeStyle.valueOf(
            requireArguments().getString("style")!!
        )
    }

    /**
     * Sent as the reason name with both view_charge analytics events in onViewCreated.
     */
    val reason: PaymentSource by lazy {
        PaymentSource.valueOf(
            requireArguments().getString("reason")!!
        )
    }

    override fun getStyle() = R.style.AppDialog
    override fun getViewRes() = R.layout.dialog_charge_coins

    // Gift and friend texts differ for a logged-in female user
    private fun isFemale(context: Context) =
        LoginManager.getInstance(context).getUserInfo()?.isFemale == true

    fun getCallCostTextId() = R.string.send_call_cost

    fun getChargeCallTextId() = R.string.charge_coins_for_call

    /**
     * Any user who is not known to be female, including when there is no user info at all, gets
     * the default text.
     */
    private fun getGiftCostTextId(context: Context) = when {
        isFemale(context) -> R.string.send_gift_cost_female
        else -> R.string.send_gift_cost
    }

    private fun getChargeSendGiftTextId(context: Context) = when {
        isFemale(context) -> R.string.charge_coins_for_send_gift_female
        else -> R.string.charge_coins_for_send_gift
    }

    private fun getChargeAddFriendTextId(context: Context) = when {
        isFemale(context) -> R.string.charge_coins_for_add_friend_female
        else -> R.string.charge_coins_for_add_friend
    }

    /**
     * Only CONTACT, GIFT, VIDEO_CALL, FRIENDS and CALL have a text. Any other
     * style, RECHARGE included, throws. The title view is used only for its context, so this must
     * run after the view exists.
     */
    open fun getCostText(style: ChargeStyle, coins: Int) = requireView().findViewById<TextView>(R.id.title).run {
        when (style) {
            CONTACT -> context.getString(
                R.string.private_contact_cost,
                coins
            )
            GIFT -> context.getString(
                getGiftCostTextId(context)
            )
            VIDEO_CALL -> context.getString(
                R.string.send_video_call_cost
            )
            FRIENDS -> context.getString(
                R.string.add_friend_cost,
                coins
            )
            CALL -> context.getString(
                getCallCostTextId()
            )
            else -> throw RuntimeException(
                "Unknown type ${style.name}")
        }
    }

    open fun updateDescription(desc: TextView) {
        // CONTACT gets no description text, so only the other styles reach the when; RECHARGE
        // throws here as well.
        if (style != CONTACT) desc.run {
            val textId = when (style) {
                GIFT -> getChargeSendGiftTextId(context)
                VIDEO_CALL -> R.string.charge_coins_for_video_call
                FRIENDS -> getChargeAddFriendTextId(context)
                CALL -> getChargeCallTextId()
                else -> throw RuntimeException(
                    "Unknown type ${style.name}"
                )
            }
            setText(textId)
        }
        // Done after the text is set, so that CONTACT hides the view while every other style shows
        // it.
        desc.visibility = if (style != CONTACT) View.VISIBLE else View.GONE
    }

    open fun updateLackOfCoinsTip(lackOfCoinsTip: TextView) {
        // RECHARGE only hides the tip; every other style fills it and makes it visible.
        if (style == RECHARGE) {
            lackOfCoinsTip.visibility = View.GONE
        } else {
            when (style) {
                // Falls back to 260 coins per minute while the call config is missing
                CALL -> lackOfCoinsTip.text = (PaymentConfigHolder.rtcConfig?.audioChannel?.price ?: 260).toString() + "Coins / Minute"
                // The video-call rate falls back to 700 coins per minute.
                VIDEO_CALL -> lackOfCoinsTip.text = (PaymentConfigHolder.rtcConfig?.videoChannel?.price ?: 700).toString() + "Coins / Minute"
                else -> lackOfCoinsTip.setText(R.string.coins_not_enough)
            }
            lackOfCoinsTip.visibility = View.VISIBLE
        }
    }

    /**
     * Walks every button so that only the given one and its checkMark end up selected; a view not
     * in buttons clears them all.
     */
    fun selectButton(button: View) {
        buttons.forEach {
            if (it == button) {
                button.isSelected = true
                it.findViewById<View>(R.id.checkMark).isSelected = true
            } else {
                it.isSelected = false
                it.findViewById<View>(R.id.checkMark).isSelected = false
            }
        }
    }

    /**
     * The fixed order pcs50, pcs100, pcs500 maps array index 0 to 2 onto the coin spec with the
     * same index.
     */
    val buttons by lazy {
        arrayOf(
            requireView().findViewById<View>(R.id.pcs50),
            requireView().findViewById<View>(R.id.pcs100),
            requireView().findViewById<View>(R.id.pcs500)
        )
    }

    var listener: PaymentButtonListAdapter? = null
    /**
     * Set to the button whose spec is marked default while binding; onViewCreated then selects it.
     */
    @JvmField
    var selectedView: View? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Together with the next line, this blocks back-press and outside-touch dismissal, so the
        // close icon is the only way out.
        isCancelable = false
        dialog?.setCanceledOnTouchOutside(false)

        (activity as? MainActivity)?.let {
            it.hideNotice()
            it.hideNewMessageNotice()
        }
        @Suppress("UNCHECKED_CAST")
        runOnUi(InitPaymentContainerCoroutine(this, null) as suspend Context.() -> Unit)

        // Does nothing if callbacks is null.
        requireView().findViewById<ImageView>(R.id.close).setOnClickListener { callbacks?.popBackStack() }
        val lackTipView = requireView().findViewById<TextView>(R.id.lackOfCoinsTip)
        updateLackOfCoinsTip(lackTipView)
        val cactusImageView = requireView().findViewById<ImageView>(R.id.icon)
        cactusImageView.setImageResource(
            ChargeVipHelper.getStyleData(style, !isFemale(cactusImageView.context)).iconId
        )
        requireView().findViewById<TextView>(R.id.title).text =
            getCostText(style, requireArguments().getInt("coins"))
        updateDescription(requireView().findViewById<TextView>(R.id.desc))

        Analytics.track(
            "view_charge", PagePaymentParams(
                ProductType.Coin,
                TargetType.Dialog,
                reason.name
            )
        )

        // A missing config gives an empty list; with two specs, for example, pcs500 is hidden and
        // the other two are bound.
        val coinSpecs = PaymentConfigHolder.paymentConfig?.methodGroup?.coinSpecs.orEmpty()
        buttons.forEachIndexed { index, button ->
            val coinSpec = coinSpecs.getOrNull(index)
            if (coinSpec == null) {
                button.visibility = View.GONE
                return@forEachIndexed
            }
            // When several specs are marked default, the last one wins.
            if (coinSpec.isDefault) selectedView = button
            (button.findViewById<ImageView>(R.id.icon)).setImageResource(ChargeVipHelper.getSmallCoinIcon(coinSpec))
            button.findViewById<TextView>(R.id.price).text = coinSpec.price
            button.findViewById<TextView>(R.id.count).text = coinSpec.coins.toString()
            button.findViewById<TextView>(R.id.bonus).text = coinSpec.bonus
            // The listener gets the index and the full spec list, so it can look up the spec
            // behind this button.
            button.setOnClickListener(ChargeCoinsClickListener(
                index, button, this, coinSpecs
            ))
        }
        // Without a default option the first one is picked
        selectedView?.let { selectButton(it) } ?: buttons.getOrNull(0)?.performClick()

        // Sends view_charge a second time, through the realtime channel, with PageReasonParams
        // instead of PagePaymentParams.
        runOnUi {
            Analytics.realtimeEvent(
                "view_charge", PageReasonParams(
                    ProductType.Coin,
                    TargetType.Dialog,
                    reason.name
                )
            )
        }
    }

}
