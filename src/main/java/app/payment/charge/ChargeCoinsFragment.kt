package app.payment.charge

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.doOnLayout
import app.analytics.ProductType
import app.analytics.TargetType
import app.base.BaseFragment
import app.config.PaymentConfigHolder
import app.payment.ChargeCoinsResult
import app.payment.ChargeVipHelper
import app.payment.PaymentManager
import app.payment.PaymentSource
import app.payment.trackPageEvent
import app.payment.trackPageEventSuspend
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

    override val layoutId: Int = R.layout.fragment_charge_coins

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val mainActivity = activity as? MainActivity
        mainActivity?.hideNotice()
        mainActivity?.hideNewMessageNotice()

        val tvCoins = view.findViewById<TextView>(ViewIds.coinsLeft)
        val user = LoginManager.find(context)
        tvCoins.text = "${user?.propsVersion}"

        val toolbar = view.findViewById<MaterialToolbar>(ViewIds.toolBar)
        toolbar.setNavigationOnClickListener {
            handleBackPressed()
        }


        trackPageEvent(
                TargetType.Page,
                ProductType.Coin,
                "COIN"
        )

        launchWithContext {
            trackPageEventSuspend(TargetType.Page, ProductType.Coin, "COIN")
        }

        val contactPriceText =
                view.findViewById<TextView>(ViewIds.contactPriceTip)
        // Falls back to 1500 when no contact price is configured.
        contactPriceText.text =
                getString(R.string.charge_coins_desc_st2, PaymentConfigHolder.rtcConfig?.contactConfig?.price ?: 1500)


        val friendshipText =
                view.findViewById<TextView>(ViewIds.friendPriceTip)
        // Falls back to 1000 when no friend price is configured.
        friendshipText.text =
                getString(R.string.charge_coins_desc_st3, PaymentConfigHolder.rtcConfig?.friendConfig?.price ?: 1000)


        val priceOptions = PaymentConfigHolder.paymentConfig?.methodGroup?.coinSpecs ?: emptyList()
        val optionViews = arrayOf(
                view.findViewById<View>(ViewIds.option50),
                view.findViewById<View>(ViewIds.option100),
                view.findViewById<View>(ViewIds.option299),
                view.findViewById<View>(ViewIds.option520),
                view.findViewById<View>(ViewIds.option999),
                view.findViewById<View>(ViewIds.option9999)
        )

        // Slots are filled by index from the configured coin specs. Slots with no spec are hidden,
        // and specs beyond the sixth are never shown.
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
            // INVISIBLE rather than GONE keeps the badge's space, so options with and without a
            // save text stay aligned.
            saveText.visibility = if (option.saveText.isNullOrEmpty()) {
                View.INVISIBLE
            } else {
                View.VISIBLE
            }
            //使得文字方向和加粗部分一致
            saveText.doOnLayout {
                val contentWidth = saveText.measuredWidth
                val contentHeight = saveText.measuredHeight
                // Example: width 100, height 20 gives (70.7 - 14.1) / 2 ≈ 28.3. Adding height / 5
                // (integer division, so 4) shifts the badge by about 32.3 on both axes.
                val matchParentLength = (contentWidth / Math.sqrt(2.0).toFloat() - contentHeight / Math.sqrt(2.0).toFloat()) / 2
                AnimatorSet().apply {
                    // A 1 ms animation applies the rotation and offsets almost at once.
                    duration = 1
                    playTogether(
                            ObjectAnimator.ofFloat(saveText, "rotation", -45f),
                            ObjectAnimator.ofFloat(saveText, "translationX", matchParentLength + contentHeight / 5),
                            ObjectAnimator.ofFloat(saveText, "translationY", matchParentLength + contentHeight / 5)
                    )
                    start()
                }
            }

            val priceBtn = optionView.findViewById<MaterialButton>(R.id.priceBtn)
            priceBtn.text = option.price
            //先设置为false,不进行点击效果
            priceBtn.isClickable = false

            // Clicks are handled one at a time; the option is re-enabled 500ms after each is handled
            val channel = GlobalScope.actor<View>(Dispatchers.Main, capacity = Channel.CONFLATED) {
                // With a conflated channel, at most one pending click waits while one is being
                // handled.
                for (clickedView in this.channel) {
                    val navigator = navigator
                    // Without a navigator no dialog opens, but the option is still re-enabled
                    // after the delay.
                    if (navigator != null) {
                        val dialog = ChargeCoinsPaymentDialog()
                        val args = dialog.arguments ?: Bundle()
                        args.putParcelable("option", option)
                        dialog.arguments = args

                        // A null result means nothing was chosen, so nothing is bought.
                        val result = navigator.requestNullable(dialog) as ChargeCoinsResult?

                        result?.let {
                            PaymentManager.buyProduct(
                                    clickedView.context,
                                    this@ChargeCoinsFragment.navigator,
                                    it,
                                    PaymentSource.COIN
                            ).handleResult {
                                // The view may be gone by the time the purchase finishes, hence
                                // the null checks.
                                val coinsLeft = this@ChargeCoinsFragment.view?.findViewById<TextView>(ViewIds.coinsLeft)
                                coinsLeft?.let {
                                    coinsLeft.text = "${LoginManager.getInstance(clickedView.context).propsVersion}"
                                }
                            }

                        }
                    }

                    delay(500L)
                    optionView.isClickable = true
                }
            }
            optionView.setOnClickListener {
                // Disabled before sending so repeated taps are ignored until the loop re-enables
                // it.
                optionView.isClickable = false
                channel.offer(optionView)

            }
        }

    }

}
