package app.config

/** The payment parts of the backend's config (config/init): the shop and the call prices. */
object PaymentConfigHolder {
    @JvmStatic
    val config: PaymentConfig? get() = ApiConfig.sessionInfo?.shop

    val paymentConfig: PaymentConfig? get() = config

    @JvmStatic
    val rtcConfig: RtcConfig? get() = ApiConfig.sessionInfo?.permissions
}
