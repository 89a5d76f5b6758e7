// Stand-in for the telco backend, which can't be had here: the bills timeline and the dashboard's bill card, computed from the session's line, its plan price and its usage.
package backend

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.math.BigDecimal
import java.math.RoundingMode
import java.time.LocalDate
import java.time.YearMonth
import java.time.format.DateTimeFormatter
import java.util.Locale

internal fun billsRoutes(b: TelcoBackend): List<Route> = listOf(
    Route("GET", mobilePath("", "layout/bills/info")) { call, _ -> billsTimeline(b, call) },
)

/** The stand-in bills in Singapore dollars. */
private const val CURRENCY = "SGD"
private const val CURRENCY_SYMBOL = "$"

/** What use beyond the plan's allowances costs: per started GB, per minute, per message. */
private val EXTRA_PER_GB = BigDecimal("10.00")
private val EXTRA_PER_MINUTE = BigDecimal("0.10")
private val EXTRA_PER_SMS = BigDecimal("0.05")

private val DAY = DateTimeFormatter.ofPattern("d MMM", Locale.ENGLISH)
private val DAY_YEAR = DateTimeFormatter.ofPattern("d MMM yyyy", Locale.ENGLISH)

/** One charge on a bill. */
private class Charge(val title: String, val type: String, val amount: BigDecimal)

/** The bill of one line for one calendar month: the plan's price and the use beyond its allowances. */
private class Bill(val line: TelcoBackend.Line, val month: YearMonth) {
    val start: LocalDate = month.atDay(1)
    val end: LocalDate = month.atEndOfMonth()
    val dueDate: LocalDate = end.plusDays(1)
    val id: String = line.billingAccountNo + month.format(DateTimeFormatter.ofPattern("yyyyMM"))
    val charges = ArrayList<Charge>()

    init {
        charges.add(Charge(line.planName, "plan", line.planPrice))
        synchronized(line) {
            val extraMb = line.usedDataMb - line.dataMb
            if (extraMb > 0) {
                val gb = (extraMb + 1023) / 1024
                charges.add(Charge("Extra data ($gb GB)", "data", EXTRA_PER_GB.multiply(BigDecimal(gb))))
            }
            val extraMinutes = line.usedCallMinutes - line.callMinutes
            if (extraMinutes > 0) {
                charges.add(Charge("Extra calls ($extraMinutes min)", "calls", EXTRA_PER_MINUTE.multiply(BigDecimal(extraMinutes))))
            }
            val extraSms = line.usedSms - line.sms
            if (extraSms > 0) {
                charges.add(Charge("Extra SMS ($extraSms)", "sms", EXTRA_PER_SMS.multiply(BigDecimal(extraSms))))
            }
        }
    }

    val total: BigDecimal get() = charges.fold(BigDecimal.ZERO) { sum, c -> sum.add(c.amount) }

    /** E.g. "1 Dec – 31 Dec 2026". */
    val period: String get() = start.format(DAY) + " – " + end.format(DAY_YEAR)
}

private fun currentBill(line: TelcoBackend.Line) = Bill(line, YearMonth.now())

private fun money(amount: BigDecimal) = JsonObject().apply {
    addProperty("type", CURRENCY)
    addProperty("value", amount.setScale(2, RoundingMode.HALF_UP))
    addProperty("display_code", CURRENCY_SYMBOL)
}

private fun formatted(amount: BigDecimal) = CURRENCY_SYMBOL + amount.setScale(2, RoundingMode.HALF_UP).toPlainString()

/** The dashboard's bill card (the "bill" key the dashboard request asks for); its content opens the bills screen. */
internal fun billCard(b: TelcoBackend, line: TelcoBackend.Line): JsonObject {
    val bill = currentBill(line)
    return JsonObject().apply {
        add("summary", JsonObject().apply {
            add("header", JsonObject().apply { addProperty("value", "Bills") })
            add("content", JsonObject().apply {
                addProperty("description", "Current bill " + formatted(bill.total) + " for " + bill.period)
                add("action", JsonObject().apply {
                    addProperty("type", "deeplink")
                    add("data", JsonObject().apply {
                        add("deeplink", JsonObject().apply { addProperty("link", b.appLinkBase + "/bills") })
                    })
                })
            })
        })
    }
}

/**
 * The bills screen's timeline (read directly, not wrapped): the current month's bill of the
 * session's line with its charges, and how it is paid.
 */
private fun billsTimeline(b: TelcoBackend, call: Call): Reply {
    val user = b.sessionUser(call) ?: return failure(401, 401, "Session expired", "Please log in again.")
    val line = user.line ?: return failure(404, 404, "No plan", "This account has no mobile plan.")
    val bill = currentBill(line)
    val time = bill.end.format(DateTimeFormatter.ISO_LOCAL_DATE)
    return Reply(200, JsonObject().apply {
        addProperty("code", "0")
        add("current_bill", JsonObject().apply {
            addProperty("header", "Current bill · " + bill.period)
            add("amount", money(bill.total))
            add("bills", JsonArray().apply {
                bill.charges.forEach { c ->
                    add(JsonObject().apply {
                        addProperty("title", c.title)
                        addProperty("subtitle", bill.period)
                        add("total", money(c.amount))
                        addProperty("time", time)
                        addProperty("type", c.type)
                        addProperty("billId", bill.id)
                    })
                }
            })
            add("footer", JsonObject().apply {
                addProperty("invoiceId", bill.id)
                addProperty("title", "Due on " + bill.dueDate.format(DAY_YEAR))
                addProperty("description", "Bill for +${line.isdCode} ${line.number}, " + bill.period)
            })
        })
    })
}
