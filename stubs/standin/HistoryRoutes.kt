// Stand-in, not part of the app: the backend's history endpoints (ProfileApi.getPurchaseLog,
// getCoinBillList). The purchase log lists the user's paid orders, the coin bill the coins the
// user spent (StandinState.spend); both newest first.
package standin

import java.time.DayOfWeek
import java.time.LocalDate
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.time.temporal.TemporalAdjusters

internal fun historyRoutes(state: StandinState): Map<String, Route> {

    val zone = ZoneId.systemDefault()
    val day = DateTimeFormatter.ofPattern("yyyy-MM-dd")
    val clock = DateTimeFormatter.ofPattern("HH:mm")

    fun local(millis: Long) = java.time.Instant.ofEpochMilli(millis).atZone(zone)

    /** Start (ms) of the date_range the purchase log is asked for. */
    fun since(range: String): Long {
        val today = LocalDate.now(zone)
        val start = when (range) {
            "today" -> today
            "thisweek" -> today.with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY))
            "thismonth" -> today.withDayOfMonth(1)
            "oneyear" -> today.minusYears(1)
            else -> throw Refused(60061, "Unknown date range")
        }
        return start.atStartOfDay(zone).toInstant().toEpochMilli()
    }

    /** What an order bought: ("vip", the VIP option's title) or ("coin", the pack's coins). */
    fun product(sn: String): Pair<String, String> {
        val group = state.shop.getAsJsonObject("method_group")
        val vip = (group.getAsJsonArray("male_items") + group.getAsJsonArray("non_male_items"))
            .map { it.asJsonObject }.firstOrNull { it["sn"].asString == sn }
        if (vip != null) return "vip" to "VIP ${vip["title"].asString}"
        val pack = group.getAsJsonArray("coin_specs").map { it.asJsonObject }.firstOrNull { it["sn"].asString == sn }
        return "coin" to "${pack?.get("coins")?.asLong} coins"
    }

    return mapOf(
        "account/purchase_log" to { form ->
            val account = state.account(form)
            val from = since(form.getValue("date_range"))
            val orders = state.orders.values.filter { it.userId == account.userId && it.paid && it.time >= from }
            mapOf("list" to orders.sortedByDescending { it.time }.map { order ->
                val (type, desc) = product(order.productSn)
                val time = local(order.time)
                mapOf("id" to order.orderSn, "desc" to desc, "time1" to day.format(time), "time2" to clock.format(time),
                    "money" to order.amount, "type" to type)
            })
        },
        "account/coin_bill_list" to { form ->
            val account = state.account(form)
            mapOf("list" to state.coinBills.filter { it.userId == account.userId }.sortedByDescending { it.time }.map {
                val time = local(it.time)
                mapOf("content" to it.content, "coin" to "-${it.coins}", "type" to "consume",
                    "time" to "${day.format(time)} ${clock.format(time)}")
            })
        },
    )
}
