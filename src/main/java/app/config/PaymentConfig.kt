package app.config

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/** The shop part of the backend's config: pay methods, coin packs, VIP options and prices. */
class PaymentConfig(
    /** What adding a friend costs, and what a private contact costs. */
    @JvmField @SerializedName("channel") val channel: PriceCost?,
    @JvmField @SerializedName("contact") val contact: PriceCost?,
    /** The pay methods every purchase offers, in order. */
    @JvmField @SerializedName("payments") val payments: List<PaymentInfo>?,
    @JvmField @SerializedName("method_group") val methodGroup: MethodGroup?,
    @JvmField @SerializedName("products") val products: Products?,
    /** The gifts one can send, in the panel's order. */
    @JvmField @SerializedName("gifts") val gifts: List<GiftResult>?,
    /** The customer-service user. */
    @JvmField @SerializedName("user") val user: AppSession? = null,
)

class PriceCost(@SerializedName("cost") val cost: Int)

/** The coin packs, and the VIP options offered to men and to everyone else. */
class MethodGroup(
    @JvmField @SerializedName("coin_specs") val coinSpecs: List<CoinSpec>?,
    @JvmField @SerializedName("male_items") val maleItems: List<PaymentItem>?,
    @JvmField @SerializedName("non_male_items") val nonMaleItems: List<PaymentItem>?,
)

/** The prices of the VIP products (items, extraItems) and of the coin packs (specs). */
class Products(
    @SerializedName("items") val items: List<Product>?,
    @SerializedName("extra_items") val extraItems: List<Product>?,
    @SerializedName("specs") val specs: List<Product>?,
)

class Product(@SerializedName("sn") val sn: String, @SerializedName("price") val price: Float)

/** A way to pay: Google Play ("googlepay"), a web checkout ("h5"), a wallet … */
@Parcelize
class PaymentInfo(
    @JvmField @SerializedName("pay_type_sn") val payTypeSn: String?,
    @JvmField @SerializedName("type") val type: String?,
    @JvmField @SerializedName("title") val title: String?,
    @JvmField @SerializedName("logo_url") val logoUrl: String?,
    @JvmField @SerializedName("text_color") val textColor: String?,
    @JvmField @SerializedName("background_color") val backgroundColor: String?,
    @JvmField @SerializedName("email") val email: String?,
) : Parcelable

/** A coin pack: price is the shown price, coins what it adds. */
@Parcelize
class CoinSpec(
    @JvmField @SerializedName("id") val id: Int,
    @JvmField @SerializedName("sn") val sn: String,
    @JvmField @SerializedName("price") val price: String,
    @JvmField @SerializedName("coins") val coins: Int,
    @JvmField @SerializedName("bonus") val bonus: String?,
    @JvmField @SerializedName("save_text") val saveText: String?,
    @JvmField @SerializedName("is_default") val isDefault: Boolean,
) : Parcelable

/** A VIP option. */
class PaymentItem(
    @JvmField @SerializedName("sn") val sn: String,
    @JvmField @SerializedName("price") val price: Float,
    @JvmField @SerializedName("title") val title: String?,
    @JvmField @SerializedName("price_text") val priceText: String?,
    @JvmField @SerializedName("save_text") val saveText: String?,
    @JvmField @SerializedName("price_per_week_text") val pricePerWeekText: String?,
    @JvmField @SerializedName("fast_sale") val fastSale: Boolean,
    @SerializedName("is_selected") val isSelected: Boolean,
) {
    fun hasSave() = !saveText.isNullOrEmpty()
}

/** A gift: its sn, its price in coins and its name. */
data class GiftResult(
    @SerializedName("sn") val sn: String,
    @SerializedName("price") val price: Int,
    @SerializedName("title") val title: String? = null,
)
