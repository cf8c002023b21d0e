// Stand-in, not part of the app: the backend's shop, permission, paid friend and gift endpoints
// (app/payment/PaymentApi.kt). Coins, VIP, orders, bought permissions and friends live in
// StandinState; products, gifts and prices come from its shop (seed.json). Code 60041 = not enough coins.
package standin

import pb.Conversation

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.util.concurrent.TimeUnit

internal fun paymentRoutes(state: StandinState): Map<String, Route> {

    fun list(group: String, name: String) =
        state.shop.getAsJsonObject(group)?.getAsJsonArray(name)?.map { it.asJsonObject }.orEmpty()

    fun find(items: List<JsonObject>, sn: String) = items.firstOrNull { it["sn"].asString == sn }

    fun vipProducts() = list("products", "items") + list("products", "extra_items")

    fun order(form: Map<String, String>): StandinState.Order {
        val account = state.account(form)
        return state.orders[form["order_sn"]]?.takeIf { it.userId == account.userId } ?: throw Refused(60052, "Unknown order")
    }

    /** Credits a paid order: VIP for a VIP product (its days added to the VIP time; it finishes the registration of a saved profile), else the coin pack's coins. */
    fun credit(order: StandinState.Order) {
        val account = state.accounts.getValue(order.userId)
        synchronized(account) {
            val vip = find(vipProducts(), order.productSn)
            if (vip != null) {
                account.isVip = true
                if (account.profileSaved) account.registerStepStatus = 1
                account.vipUntil = maxOf(account.vipUntil, System.currentTimeMillis()) + TimeUnit.DAYS.toMillis(vip["days"].asLong)
            } else account.coins += find(list("method_group", "coin_specs"), order.productSn)!!["coins"].asLong
            order.paid = true
        }
    }

    return mapOf(
        "shop/make_order" to { form ->
            val account = state.account(form)
            val sn = form.getValue("product_sn")
            val price = find(vipProducts() + list("products", "specs"), sn) ?: throw Refused(60051, "This product is not on sale")
            val order = StandinState.Order("O${state.nextId()}", account.userId, sn, price["price"].asString)
            state.orders[order.orderSn] = order
            mapOf("order_sn" to order.orderSn, "amount" to order.amount)
        },
        "shop/order_query" to { form ->
            val order = order(form)
            mapOf("order_sn" to order.orderSn, "amount" to order.amount, "status" to if (order.paid) 1 else 0)
        },
        // A Play purchase counts once, and only if the stand-in Play store sold that product.
        "shop/googlepay_verify" to { form ->
            val order = order(form)
            val token = JsonParser.parseString(form.getValue("signature_data")).asJsonObject["purchaseToken"]?.asString
            when {
                order.paid -> mapOf("success" to true, "repeat" to true)
                token == null || state.playPurchases[token] != order.productSn -> mapOf("success" to false)
                else -> {
                    state.playPurchases.remove(token)
                    credit(order)
                    mapOf("success" to true, "repeat" to false)
                }
            }
        },
        "account/check_permission" to { form ->
            val account = state.account(form)
            val target = form.getValue("user_id").toLong()
            val sn = form.getValue("permission_sn")
            if ("${account.userId}/$sn/$target" in state.grants) {
                mapOf("info" to mapOf("phone" to state.accounts[target]?.phone))
            } else {
                mapOf("necessity" to mapOf("pay_mode" to 3, "cost" to permissionCost(state, sn), "permission_sn" to sn))
            }
        },
        "account/buy_permission" to { form ->
            val account = state.account(form)
            val sn = form.getValue("permission_sn")
            val key = "${account.userId}/$sn/${form.getValue("user_id")}"
            val cost = permissionCost(state, sn)
            synchronized(account) {
                if (key !in state.grants) {
                    if (!state.spend(account, cost, "Contact of ${state.accounts[form.getValue("user_id").toLong()]?.nickname}")) throw Refused(60041, "Not enough coins")
                    state.grants += key
                }
            }
            null
        },
        // Without the coins for it, the answer asks for them (pay mode 2) instead of adding.
        "sns/add_friend" to { form ->
            val account = state.account(form)
            val friendId = form.getValue("user_id").toLong()
            val cost = state.shop.getAsJsonObject("channel")["cost"].asLong
            synchronized(account) {
                when {
                    state.areFriends(account.userId, friendId) -> emptyMap<String, Any>()
                    !state.spend(account, cost, "Friend ${state.accounts[friendId]?.nickname}") ->
                        mapOf("necessity" to mapOf("pay_mode" to 2, "cost" to cost))
                    else -> {
                        state.addFriends(account.userId, friendId)
                        emptyMap()
                    }
                }
            }
        },
        "sns/send_gift" to { form ->
            val account = state.account(form)
            val gift = state.shop.getAsJsonArray("gifts")?.map { it.asJsonObject }?.let { find(it, form.getValue("gift_id")) }
                ?: throw Refused(60054, "Unknown gift")
            val count = form.getValue("gift_count").toLong()
            if (!state.spend(account, gift["price"].asLong * count, "${gift["title"].asString} x$count")) throw Refused(60041, "Not enough coins")
            val receiver = form.getValue("user_id").toLong()
            state.gifts += StandinState.Gift(account.userId, receiver, form.getValue("gift_id"), count.toInt())
            // the gift shows in the chat of the two users as a gift message
            state.addMessage(state.roomOf(account.userId, receiver), account.userId, Conversation.ChatMessage.newBuilder()
                .setType(Conversation.ChatMessageType.CMT_Gift).setContent(Conversation.ChatMessageContent.newBuilder()
                    .setGift(Conversation.ChatCT_Gift.newBuilder().setGiftId(form.getValue("gift_id")).setDesc("x$count"))).build())
            null
        },
    )
}

/** What a permission costs; only the private contact ("view_contact") is sold. */
private fun permissionCost(state: StandinState, sn: String): Long =
    if (sn == "view_contact") state.shop.getAsJsonObject("contact")["cost"].asLong else throw Refused(60053, "Unknown permission")
