/*
 * Shows the user's coin balance and up to six coin packs from the payment config, and turns a tap
 * on a pack into a purchase. The option views are bound to the specs by index, and views past the
 * end of the list are hidden. Each shown option gets its own actor on the main dispatcher. The
 * click listener disables the view and sends it to the actor. The actor then shows
 * ChargeCoinsPaymentDialog for that option, passes any result to PaymentManager.buyProduct,
 * refreshes the balance text and re-enables the view.
 */
package app.payment.charge

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.analytics.Analytics
import app.analytics.ProductType
import app.analytics.TargetType
import app.base.BaseFragment
import app.config.PaymentConfigHolder
import app.payment.ChargeCoinsResult
import app.payment.ChargeVipHelper
import app.payment.PaymentManager
import app.base.showForResult
import app.common.error.handle
import app.payment.PagePaymentParams
import app.payment.PageReasonParams
import app.payment.PaymentSource
import app.ui.ids.ViewIds
import app.user.login.LoginManager
import com.cupidwell.R
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.button.MaterialButton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.actor
import kotlinx.coroutines.delay
import pub.fury.im.features.home.MainActivity

class ChargeCoinsFragment : BaseFragment() {

    override fun getLayoutId() = R.layout.fragment_charge_coins

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The safe cast means notices are hidden only when the host is a MainActivity; any other
        // host skips both calls.
        val mainActivity = activity as? MainActivity
        mainActivity?.hideNotice()
        mainActivity?.hideNewMessageNotice()

        val tvCoins = view.findViewById<TextView>(ViewIds.coinsLeft)
        val user = LoginManager.getInstance(requireContext())
        // The balance is read once here; afterwards only the purchase handler in the actor
        // rewrites this text.
        tvCoins.text = "${user.getCoins()}"

        val toolbar = view.findViewById<MaterialToolbar>(ViewIds.toolBar)
        toolbar.setNavigationOnClickListener {
            handleBackPressed()
        }


        // The same event name is sent twice: tracked here with PagePaymentParams, and sent as a
        // realtime event inside runOnUI with PageReasonParams.
        Analytics.track("view_charge", PagePaymentParams(ProductType.Coin, TargetType.Page, "COIN"))

        runOnUI {
            Analytics.realtimeEvent("view_charge", PageReasonParams(ProductType.Coin, TargetType.Page, "COIN"))
        }

        val contactPriceText =
                view.findViewById<TextView>(ViewIds.contactPriceTip)
        // If the config or its contact entry is missing, the tip shows 1500 as the cost.
        contactPriceText.text =
                getString(R.string.charge_coins_desc_st2, PaymentConfigHolder.config?.contact?.cost ?: 1500)


        val friendshipText =
                view.findViewById<TextView>(ViewIds.friendPriceTip)
        // Falls back to 1000 when the channel cost is absent.
        friendshipText.text =
                getString(R.string.charge_coins_desc_st3, PaymentConfigHolder.config?.channel?.cost ?: 1000)


        // Specs come from paymentConfig, while the costs above come from config; a missing spec
        // list becomes empty, which hides all six views.
        val priceOptions = PaymentConfigHolder.paymentConfig?.methodGroup?.coinSpecs ?: emptyList()
        val optionViews = arrayOf(
                view.findViewById<View>(ViewIds.option50),
                view.findViewById<View>(ViewIds.option100),
                view.findViewById<View>(ViewIds.option299),
                view.findViewById<View>(ViewIds.option520),
                view.findViewById<View>(ViewIds.option999),
                view.findViewById<View>(ViewIds.option9999)
        )

        // Views and specs are matched by position. For example, with four specs the first four
        // views are shown and option999 and option9999 are gone; specs beyond the sixth are never
        // shown.
        for (i in optionViews.indices) {
            val optionView = optionViews[i]
            val option = priceOptions.getOrNull(i)
            if (option === null) {
                optionView.visibility = View.GONE
                continue
            }

            optionView.visibility = View.VISIBLE

            val priceIcon = optionView.findViewById<ImageView>(R.id.priceIcon)
            priceIcon.setImageResource(ChargeVipHelper.getBigCoinIcon(option))

            val title = optionView.findViewById<TextView>(R.id.priceText)
            title.text = "${option.coins} coins"

            val saveText = optionView.findViewById<TextView>(R.id.save)
            //将savetext长度均分在对角线上
            saveText.text = option.saveText
            // INVISIBLE rather than GONE keeps the badge's space, so the rows stay aligned whether
            // or not a saving is shown.
            saveText.visibility = if (option.saveText.isNullOrEmpty()) {
                View.INVISIBLE
            } else {
                View.VISIBLE
            }
            //使得文字方向和加粗部分一致
            saveText.addOnLayoutChangeListener(DiagonalTextAnimator(saveText))

            val priceBtn = optionView.findViewById<MaterialButton>(R.id.priceBtn)
            priceBtn.text = option.price
            //先设置为false,不进行点击效果
            priceBtn.isClickable = false

            // Clicks are handled one at a time; the option is re-enabled 500ms after each is handled
            val channel = GlobalScope.actor<View>(Dispatchers.Main, capacity = Channel.CONFLATED) {
                // This loop runs for as long as the actor's channel stays open, handling one sent
                // view at a time.
                for (clickedView in this.channel) {
                    // With no navigator, no dialog is shown, but the delay and re-enable below
                    // still run.
                    val navigator = navigator
                    if (navigator != null) {
                        val dialog = ChargeCoinsPaymentDialog()
                        // An existing arguments bundle is reused, so the option is added next to
                        // any arguments already there.
                        val args = dialog.arguments ?: Bundle()
                        args.putParcelable("option", option)
                        dialog.arguments = args

                        // This suspends until the dialog returns; a null result skips the
                        // purchase.
                        val result = navigator.showForResult<ChargeCoinsResult>(dialog)

                        result?.let {
                            PaymentManager.buyProduct(
                                    clickedView.context,
                                    this@ChargeCoinsFragment.navigator,
                                    it,
                                    PaymentSource.COIN
                            ).handle {
                                // The fragment's view may be gone by the time the purchase
                                // finishes, so the balance update is skipped when it is null.
                                val coinsLeft = this@ChargeCoinsFragment.view?.findViewById<TextView>(ViewIds.coinsLeft)
                                coinsLeft?.let {
                                    coinsLeft.text = "${LoginManager.getInstance(clickedView.context).getCoins()}"
                                }
                            }

                        }
                    }

                    // This is reached on every path, including a missing navigator or a cancelled
                    // dialog, so the option is always made tappable again.
                    delay(500L)
                    optionView.isClickable = true
                }
            }
            optionView.setOnClickListener {
                // The view is disabled before the send, and the channel is CONFLATED, so at most
                // one pending click is kept and a newer one replaces it.
                optionView.isClickable = false
                channel.offer(optionView)

            }
        }

    }

}
