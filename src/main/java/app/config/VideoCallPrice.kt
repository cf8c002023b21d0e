package app.config

/** Coins a minute of video call costs (the video channel of the backend's permissions config). */
fun PaymentConfig?.videoCallPrice(): Int = PaymentConfigHolder.rtcConfig?.videoChannel?.price ?: 700
