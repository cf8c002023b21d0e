package app.call

import app.config.PaymentConfigHolder

/** The coins a call costs a minute and the balance under which a call offers a recharge. */
object CallCoinRule {
    /** A call offers a recharge once the balance covers fewer minutes than this. */
    private const val LOW_BALANCE_MINUTES = 2

    /** The per-minute price of a video or voice call (config/init), 700 and 260 when not given. */
    fun pricePerMinute(isVideo: Boolean): Int =
        if (isVideo) PaymentConfigHolder.rtcConfig?.videoChannel?.price ?: 700
        else PaymentConfigHolder.rtcConfig?.audioChannel?.price ?: 260

    fun balanceFor(isVideo: Boolean): Int = pricePerMinute(isVideo) * LOW_BALANCE_MINUTES
}

/** The coin rule of calls. */
val PaymentConfigHolder.coinRule: CallCoinRule get() = CallCoinRule
