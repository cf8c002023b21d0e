package app.util

import app.config.PaymentConfigHolder

/** Whether the product sn is a VIP product (one of the shop's VIP items) rather than a coin pack. */
fun snTypeChecker(sn: String): Boolean = PaymentConfigHolder.config?.products?.let { products ->
    (products.items.orEmpty() + products.extraItems.orEmpty()).any { it.sn == sn }
} ?: false

/** Whether the VIP screens show the pricing disclaimer (and the alternate option layout). */
fun shouldShowDisclaimer(): Boolean = false
