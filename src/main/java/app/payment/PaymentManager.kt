/*
 * Runs paid actions for the signed-in user: buying VIP or coins, paying for calls, sending gifts
 * and looking up product prices. Each purchase flow shows a dialog through the navigator with
 * showForResult, treats a null choice as a cancel and returns null, and otherwise passes the
 * choice to buyProduct. buyProduct runs the purchase and then refreshes the user info through
 * LoginManager, so coin and VIP reads after it see the new state. Results are Either values: null
 * for a cancel, Failure with an AccountEntity, or Success with a value that depends on the flow.
 */
package app.payment

import android.content.Context
import android.util.Log
import android.view.View
import app.base.Navigator
import app.base.showForResult
import app.base.showTip
import app.account.AccountEntity
import app.common.error.ApiFailure
import app.common.error.Either
import app.common.error.Failure
import app.common.error.Success
import app.common.error.handle
import app.common.ui.showToast
import app.common.util.withSid
import app.config.GiftResult
import app.config.PaymentConfigHolder
import app.im.chat.CallManager
import app.im.chat.IMViewModel
import app.im.chat.startCall
import app.payment.charge.ChargeCoinsDialog
import app.charge.vip.ChargeVipDialog
import app.model.CurrentUserInfoRichResp
import app.user.login.LoginManager
import app.util.snTypeChecker
import com.blankj.utilcode.util.ActivityUtils
import com.cupidwell.R
import kotlinx.coroutines.coroutineScope
import pb.Conversation

/**
 * Same type as PaymentResultSource, used for the product a charge dialog returns.
 */
typealias PaymentSelection = PaymentResultSource

/**
 * Holds no state of its own; balances and VIP status come from LoginManager, and prices come from
 * PaymentConfigHolder.
 */
object PaymentManager {

    /**
     * Returns null when the purchase yields null, a Failure with the purchase's failure value, and
     * otherwise the result of the user-info refresh.
     */
    suspend fun buyProduct(
        context: Context,
        navigator: Navigator?,
        resultSource: PaymentResultSource,
        source: PaymentSource?,
        onDone: () -> Unit = {}
    ): Either<AccountEntity, CurrentUserInfoRichResp?>? = coroutineScope {
        // The nested scope waits for the purchase and any work it launches before the refresh
        // starts.
        val buyResult = coroutineScope { resultSource.purchase(context, source, navigator) }
        // The user info is refreshed whatever the purchase result was
        val refreshResult = LoginManager.getInstance(context).loginInfo()
        // The null case must come first, because isFailure is called on buyResult in the next
        // branch.
        when {
            buyResult == null -> null
            buyResult.isFailure() -> Failure(buyResult.failureValue())
            else -> refreshResult
        }
    }

    suspend fun call(
        context: Context,
        navigator: Navigator?,
        isVideo: Boolean,
        callManager: CallManager?,
        imViewModel: IMViewModel?,
        conversation: Conversation.Chat?
    ) {
        // Per-minute price in coins from the RTC config, falling back to 700 for video and 260 for
        // audio when the config or channel is missing.
        val price = if (isVideo) {
            PaymentConfigHolder.rtcConfig?.videoChannel?.price ?: 700
        } else {
            PaymentConfigHolder.rtcConfig?.audioChannel?.price ?: 260
        }
        val pref = LoginManager.getInstance(context)
        val chargeType = if (isVideo) {
            ChargeStyle.VIDEO_CALL
        } else {
            ChargeStyle.CALL
        }
        // A non-VIP user is sent to the VIP dialog. A VIP user with enough coins gets a confirm
        // dialog. A VIP user with too few coins gets the coins dialog with the call price as the
        // count. Only the confirm path starts a call.
        if (pref.isVip()) {
            if (pref.getCoins() >= price) {
                val tip = "For ${if (isVideo) "Video" else "Voice"} calls\n${price}Coins/Minute"
                val dialog = CoinsCostDialog.Companion.newInstance(tip, R.drawable.ic_call_cost)
                if (navigator != null) {
                    // A dismissed dialog returns null, which ends the call attempt just like a
                    // refusal. Without a navigator no dialog is shown and no call starts.
                    val confirmed = navigator.showForResult<Boolean>(dialog) ?: return
                    if (!confirmed) {
                        return
                    }
                    startCall(navigator, conversation, isVideo, imViewModel)
                }
                return
            }
            chargeCoins(context, navigator, price, chargeType).handle {
                showToast(context.getString(R.string.recharge_coin_success))
            }
        } else {
            buyVip(context, navigator, chargeType).handle { }
        }
    }

    /**
     * With no navigator the selection is null, so this returns null as a cancel. On success the
     * refreshed user info is dropped and Success(true) is returned.
     */
    suspend fun buyVip(
        context: Context,
        navigator: Navigator? = null,
        style: ChargeStyle,
        source: PaymentSource? = style.toChargeType(),
        forceShow: Boolean = false,
        onDone: () -> Unit = {}
    ): Either<AccountEntity, Boolean>? = coroutineScope {
        val selection: PaymentSelection? =
            navigator?.showForResult(ChargeVipDialog.newInstance(style, source))
        if (selection == null) {
            Log.i("PaymentManager", "User canceled")
            return@coroutineScope null
        }
        buyProduct(context, navigator, selection, source, onDone)?.fold({ Failure(it) }, { Success(true) })
    }

    /**
     * Same as buyVip with the WHO_LIKE_ME style and its default source.
     */
    suspend fun buyVipForJalvaRia(
        context: Context,
        navigator: Navigator? = null,
        onDone: () -> Unit = {}
    ): Either<AccountEntity, Boolean>? =
        buyVip(context, navigator, ChargeStyle.WHO_LIKE_ME, onDone = onDone)

    /**
     * When snTypeChecker accepts the SN, items and extraItems are joined into one list, so an SN
     * found only in extraItems still resolves. Otherwise specs are searched. If nothing matches,
     * including when the config is null, first throws NoSuchElementException.
     */
    fun getProductPrice(productSN: String): Float {
        return if (snTypeChecker(productSN)) {
            listOf(
                *(PaymentConfigHolder.paymentConfig?.products?.items ?: emptyList()).toTypedArray(),
                *(PaymentConfigHolder.paymentConfig?.products?.extraItems ?: emptyList()).toTypedArray()
            ).first { it.sn == productSN }.price
        } else {
            (PaymentConfigHolder.paymentConfig?.products?.specs ?: emptyList()).first { it.sn == productSN }.price
        }
    }

    suspend fun sendGift(
        context: Context,
        navigator: Navigator? = null,
        gift: GiftResult,
        toUid: Long,
        relatedId: Long,
        giftCount: Int = 1,
        selectProduct: (suspend (Context) -> PaymentSelection?)? = null,
        callbackBalance: ((Int) -> Unit)? = null,
        onDone: () -> Unit = {}
    ): Either<AccountEntity, Any?>? = coroutineScope {
        val sid = LoginManager.getInstance(context).getSid()
        // Without a session id this fails at once, before any network call.
        if (sid == null || sid.isEmpty()) {
            return@coroutineScope Failure(AccountEntity("sid == null"))
        }
        val sendResult: Either<AccountEntity, Any?> = withSid {
            PaymentApi.get().sendGift(sid, toUid.toInt(), relatedId, gift.sn, giftCount)
        }
        // Successes and failures that are not ApiFailure go back to the caller unchanged.
        if (!sendResult.isFailure() || sendResult.failureValue() !is ApiFailure) {
            return@coroutineScope sendResult
        }
        if ((sendResult.failureValue() as ApiFailure).code != 60041) {
            return@coroutineScope sendResult
        }
        // Server rejected the gift with code 60041: top up coins until they cover the gifts, then send again
        var coins = LoginManager.getInstance(context).getCoins()
        // Offers a top-up at least once, as the server found too few coins whatever the balance
        // read here says, then loops until the balance covers every gift, e.g. price 50 and
        // giftCount 3 need 150 coins. It leaves early only when the user cancels or a purchase
        // fails. The balance is read
        // again after each purchase, because buyProduct refreshes the user info.
        do {
            // A caller-supplied selectProduct takes priority. Otherwise the coins dialog is shown,
            // seeded with the price of one gift. With neither a selectProduct nor a navigator, the
            // null result acts as a cancel.
            val selection: PaymentSelection? = if (selectProduct == null) {
                if (navigator != null) {
                    navigator.showForResult(
                        ChargeCoinsDialog.newInstance(ChargeStyle.GIFT, gift.price, ChargeStyle.GIFT.toChargeType())
                    )
                } else {
                    null
                }
            } else {
                selectProduct(context)
            }
            if (selection == null) {
                Log.i("PaymentManager", "user canceled")
                return@coroutineScope null
            }
            val buyResult = buyProduct(context, navigator, selection, PaymentSource.GIFT, onDone)
                ?: return@coroutineScope null
            if (buyResult.isFailure()) {
                return@coroutineScope Failure(buyResult.failureValue())
            }
            // Reports the refreshed balance after every successful purchase, even if it still
            // falls short.
            callbackBalance?.invoke(LoginManager.getInstance(context).getCoins())
            coins = LoginManager.getInstance(context).getCoins()
        } while (coins < gift.price * giftCount)
        // Sends again by recursion, so a second rejection with the same code starts another top-up
        // round.
        sendGift(context, navigator, gift, toUid, relatedId, giftCount, selectProduct, callbackBalance, onDone)
    }

    /**
     * A null category still gives the dialog the style's charge type, but buyProduct receives it
     * as null. Success holds the coin count from the refreshed user info, which may be null.
     */
    suspend fun chargeCoins(
        context: Context,
        navigator: Navigator?,
        count: Int,
        style: ChargeStyle = ChargeStyle.FRIENDS,
        category: PaymentSource? = style.toChargeType(),
        onDone: () -> Unit = {}
    ): Either<AccountEntity, Int?>? = coroutineScope {
        val selection: PaymentSelection? = if (navigator == null) {
            null
        } else {
            navigator.showForResult(ChargeCoinsDialog.newInstance(style, count, category ?: style.toChargeType()))
        }
        if (selection == null) {
            Log.i("PaymentManager", "User canceled")
            return@coroutineScope null
        }
        buyProduct(context, navigator, selection, category, onDone)
            ?.fold({ Failure(it) }, { Success(it?.props?.coin) })
    }

    fun showAddFriendTip(
        context: Context,
        view: View,
        anchorView: View?
    ) {
        val userInfo = LoginManager.getInstance(context).getUserInfo()
        // A missing user info counts as not female.
        val isFemale = userInfo != null && userInfo.isFemale()
        // The tip is chosen from four strings by gender and VIP status, then shown over the top
        // activity next to anchorView.
        val isVip = LoginManager.getInstance(context).isVip()
        showTip(
            if (!isFemale) {
                if (isVip) R.string.add_friend_done_tip_vip else R.string.add_friend_done_tip
            } else {
                if (isVip) R.string.add_friend_done_tip_female_vip else R.string.add_friend_done_tip_female
            },
            anchorView,
            ActivityUtils.getTopActivity(),
            view
        )
    }
}
