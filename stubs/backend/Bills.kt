// Stand-in for the telco backend, which can't be had here: the bills timeline, past bills, bill PDFs, resends, payments and
// auto-debit, and the dashboard's bill card, computed from the session's line, its plan price, its usage and what was paid.
package backend

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.math.BigDecimal
import java.math.RoundingMode
import java.time.LocalDate
import java.time.YearMonth
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.util.Base64
import java.util.Collections
import java.util.IdentityHashMap
import java.util.Locale

internal fun billsRoutes(b: TelcoBackend): List<Route> = listOf(
    Route("GET", mobilePath("", "layout/bills/info")) { call, _ -> billsTimeline(b, call) },
    Route("GET", mobilePath("", "billing/bills/get")) { call, _ -> billHistory(b, call) },
    Route("GET", mobilePath("", "billing/bills/download/([^/]+)")) { call, g -> billPdf(b, call, g[1]) },
    Route("POST", mobilePath("", "billing/bills/resend")) { call, _ -> resend(b, call) },
    Route("POST", mobilePath("", "billing/bills/payment/set")) { call, _ -> pay(b, call) },
    Route("PUT", mobilePath("", "billing/payments/autodebit")) { call, _ -> autoDebit(b, call) },
)

/** A payment taken for a bill, as the card on file was charged. */
class BillPayment(val billId: String, val amount: BigDecimal, val card: String)

/** A bill sent again by e-mail: the bill, the date the app named and the address it went to. */
class BillResend(val billId: String, val date: String, val email: String)

/** What the line owes and paid: the bills of closed months, the card on file, payments, resends and auto-debit. */
private class Billing {
    val closed = ArrayList<Bill>()
    val payments = ArrayList<BillPayment>()
    val resends = ArrayList<BillResend>()
    var card: String? = null
    var autoDebit = false
    var creditCap: BigDecimal? = null

    fun paid(bill: Bill): BigDecimal = payments.filter { it.billId == bill.id }.fold(BigDecimal.ZERO) { s, p -> s.add(p.amount) }
    fun due(bill: Bill): BigDecimal = bill.total.subtract(paid(bill)).max(BigDecimal.ZERO)
}

private val billings: MutableMap<TelcoBackend.Line, Billing> = Collections.synchronizedMap(IdentityHashMap())

private fun billing(line: TelcoBackend.Line) = synchronized(billings) { billings.getOrPut(line) { Billing() } }

private fun TelcoBackend.lineOf(number: String) = lines[number] ?: throw IllegalArgumentException("no line $number")

/** Closes [month] on a line as the network's billing run would: its bill is issued, unpaid, and the use starts again. */
fun TelcoBackend.closeMonth(number: String, month: YearMonth) {
    val line = lineOf(number)
    billing(line).closed.add(0, Bill(line, month))
    synchronized(line) {
        line.usedDataMb = 0
        line.usedCallMinutes = 0
        line.usedSms = 0
    }
}

/** Puts a card on file for a line, as its owner would on the card page; without one, no payment goes through. */
fun TelcoBackend.setCard(number: String, lastDigits: String) {
    billing(lineOf(number)).card = lastDigits
}

/** The last digits of the card on file for [line], or null without one. */
internal fun cardOnFile(line: TelcoBackend.Line): String? = billing(line).card

/** Sets a line's credit cap, as its account would hold it: a bill running over it is to be paid before the month ends. */
fun TelcoBackend.setCreditCapLimit(number: String, cap: BigDecimal) {
    billing(lineOf(number)).creditCap = cap
}

fun TelcoBackend.paymentsOf(number: String): List<BillPayment> = billing(lineOf(number)).payments.toList()

fun TelcoBackend.resendsOf(number: String): List<BillResend> = billing(lineOf(number)).resends.toList()

fun TelcoBackend.autoDebitOf(number: String): Boolean = billing(lineOf(number)).autoDebit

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

    /** E.g. "Nov 2026". */
    val label: String get() = month.format(DateTimeFormatter.ofPattern("MMM yyyy", Locale.ENGLISH))
}

/** The line's bills, this month's first, then the closed months' newest first. */
private fun bills(line: TelcoBackend.Line): List<Bill> = listOf(currentBill(line)) + billing(line).closed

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
    val paid = if (billing(line).due(bill).signum() == 0) " (paid)" else ""
    return JsonObject().apply {
        add("summary", JsonObject().apply {
            add("header", JsonObject().apply { addProperty("value", "Bills") })
            add("content", JsonObject().apply {
                addProperty("description", "Current bill " + formatted(bill.total) + " for " + bill.period + paid)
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

/** The dashboard's outstanding-bill card (the "outstanding_bill" key), while a closed month's bill is unpaid. */
internal fun outstandingBillCard(line: TelcoBackend.Line): JsonObject? {
    val billing = billing(line)
    val unpaid = billing.closed.filter { billing.due(it).signum() > 0 }
    if (unpaid.isEmpty()) return null
    return JsonObject().apply {
        add("summary", JsonObject().apply {
            addProperty("title", "Outstanding bills")
            addProperty("bill", formatted(unpaid.fold(BigDecimal.ZERO) { s, o -> s.add(billing.due(o)) }))
            addProperty("message", unpaid.joinToString(", ") { it.label } + " not paid")
            addProperty("priority", 1)
        })
    }
}

/**
 * The dashboard's payment banners (among the "image_banners"): while a closed month's bill is unpaid, one that opens the app's
 * outstanding-bill sheet; while this month's unpaid bill runs over the credit cap, one that opens its credit-cap sheet.
 */
internal fun paymentBanners(line: TelcoBackend.Line): JsonObject? {
    val billing = billing(line)
    val unpaid = billing.closed.filter { billing.due(it).signum() > 0 }
    val current = currentBill(line)
    val overCap = billing.creditCap?.let { current.total > it && billing.due(current).signum() > 0 } == true
    fun banner(id: String, heading: String, message: String, popup: String) = JsonObject().apply {
        addProperty("id", id)
        addProperty("heading", heading)
        addProperty("message", message)
        addProperty("btn_text", "Pay")
        add("action", JsonObject().apply {
            addProperty("type", "payment_popup")
            add("data", JsonObject().apply { add("payment_popup", JsonObject().apply { addProperty("popupAction", popup) }) })
        })
    }
    if (unpaid.isEmpty() && !overCap) return null
    return JsonObject().apply {
        add("summary", JsonObject().apply {
            addProperty("priority", 2)
            add("banners", JsonArray().apply {
                if (unpaid.isNotEmpty()) add(banner("OUTSTANDING-" + line.number,
                    formatted(unpaid.fold(BigDecimal.ZERO) { s, o -> s.add(billing.due(o)) }) + " outstanding",
                    unpaid.joinToString(", ") { it.label } + " not paid", "outstanding"))
                if (overCap) add(banner("CREDITCAP-" + line.number, formatted(billing.due(current)) + " to pay now",
                    "This month's bill is over your credit cap", "credit_cap"))
            })
        })
    }
}

/** The dashboard's current-bill card (the "credit_cap_bill" key), while this month's unpaid bill runs over the line's credit cap. */
internal fun creditCapBillCard(line: TelcoBackend.Line): JsonObject? {
    val billing = billing(line)
    val cap = billing.creditCap ?: return null
    val bill = currentBill(line)
    if (bill.total <= cap || billing.due(bill).signum() == 0) return null
    return JsonObject().apply {
        add("summary", JsonObject().apply {
            addProperty("title", "Current bill")
            addProperty("bill", formatted(billing.due(bill)) + " so far this month, over your " + formatted(cap) + " credit cap")
            addProperty("priority", 1)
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
    val billing = billing(line)
    val due = billing.due(bill)
    val outstanding = billing.closed.filter { billing.due(it).signum() > 0 }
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
                addProperty("title", if (due.signum() == 0) "Paid " + formatted(billing.paid(bill)) else "Due on " + bill.dueDate.format(DAY_YEAR))
                addProperty("description", "Bill for +${line.isdCode} ${line.number}, " + bill.period)
                if (due.signum() > 0) add("payment_options", JsonObject().apply {
                    add("credit_card", JsonObject().apply { addProperty("title", "Pay " + formatted(due) + " now") })
                })
            })
        })
        if (outstanding.isNotEmpty()) add("outstanding_bill", JsonObject().apply {
            addProperty("title", "Outstanding bills")
            addProperty("bill", formatted(outstanding.fold(BigDecimal.ZERO) { s, o -> s.add(billing.due(o)) }))
            addProperty("message", outstanding.joinToString(", ") { it.label } + " not paid")
            add("button", JsonObject().apply { addProperty("title", "Pay outstanding bills") })
        })
        // The last closed month's bill while it is unpaid, with help on other ways to pay; without a card on file, the way to add one.
        billing.closed.firstOrNull()?.takeIf { billing.due(it).signum() > 0 }?.let { last ->
            add("pending_bill", JsonObject().apply {
                add("bill_details", JsonObject().apply {
                    addProperty("title", last.label + " bill")
                    addProperty("amount", formatted(billing.due(last)))
                })
                addProperty("message", "Not paid, due on " + last.dueDate.format(DAY_YEAR))
                add("payment_options", JsonObject().apply {
                    add("retail_wallet", JsonObject().apply { addProperty("title", "Other ways to pay") })
                    if (billing.card == null) add("add_credit_card", JsonObject().apply { addProperty("title", "Add a card to pay") })
                })
            })
        }
        add("payment_method", JsonObject().apply {
            addProperty("header", "Payment method")
            addProperty("title", billing.card?.let { "Card ending in $it" } ?: "No card on file")
            addProperty("action_button_title", if (billing.card == null) "Add card" else "Change card")
            addProperty("reference_id", bill.id)
            add("auto_debit", JsonObject().apply {
                addProperty("enabled", billing.autoDebit)
                addProperty("title", "Pay each bill automatically")
            })
        })
        add("usage_logs", usageLogsCard(line))
        if (billing.closed.isNotEmpty()) add("past_bills", JsonObject().apply {
            addProperty("header", "Past bills")
            add("list", JsonArray().apply {
                billing.closed.forEach { past ->
                    val pastDue = billing.due(past)
                    add(JsonObject().apply {
                        addProperty("title", past.label)
                        addProperty("subtitle", past.period)
                        add("total", money(past.total))
                        addProperty("subtitle_suffix", if (pastDue.signum() == 0) "paid" else "due")
                        addProperty("type", if (pastDue.signum() == 0) "PAID" else "OUTSTANDING")
                        // The app reads the bill's time as epoch milliseconds and names its date in the device's zone.
                        addProperty("time", past.end.atTime(12, 0).toInstant(ZoneOffset.UTC).toEpochMilli().toString())
                        addProperty("billId", past.id)
                    })
                }
            })
        })
    })
}

/** The account's bills as the older bill history reads them (not wrapped): the closed months' bills, with what is due on each. */
private fun billHistory(b: TelcoBackend, call: Call): Reply {
    val user = b.sessionUser(call) ?: return failure(401, 401, "Session expired", "Please log in again.")
    val line = user.line ?: return failure(404, 404, "No plan", "This account has no mobile plan.")
    val billing = billing(line)
    fun price(amount: BigDecimal) = JsonObject().apply {
        addProperty("value", amount.setScale(2, RoundingMode.HALF_UP))
        addProperty("prefix", CURRENCY_SYMBOL)
    }
    val current = currentBill(line)
    return Reply(200, JsonObject().apply {
        // While this month's bill runs over the credit cap, what is to be paid now.
        if (billing.creditCap?.let { current.total > it } == true) add("creditCap", JsonObject().apply {
            addProperty("paymentRequired", billing.due(current).signum() > 0)
            add("outstandingAmount", price(billing.due(current)))
            add("paymentAmount", price(billing.due(current)))
            add("paidAmount", price(billing.paid(current)))
        })
        add("bills", JsonArray().apply {
            billing.closed.forEach { bill ->
                add(JsonObject().apply {
                    addProperty("id", bill.id)
                    addProperty("label", bill.label)
                    addProperty("type", "regular")
                    addProperty("date", bill.dueDate.format(DateTimeFormatter.ISO_LOCAL_DATE))
                    add("price", price(bill.total))
                    add("paid", price(billing.paid(bill)))
                    add("payNow", price(billing.due(bill)))
                })
            }
        })
    })
}

private fun findBill(line: TelcoBackend.Line, id: String?): Bill? = bills(line).firstOrNull { it.id == id }

/** The bill as a PDF file, base64 in the answer, as the app saves and opens it. */
private fun billPdf(b: TelcoBackend, call: Call, id: String): Reply {
    val user = b.sessionUser(call) ?: return failure(401, 401, "Session expired", "Please log in again.")
    val line = user.line ?: return failure(404, 404, "No plan", "This account has no mobile plan.")
    val bill = findBill(line, id) ?: return failure(404, 404, "No bill", "There is no bill $id.")
    val text = listOf("Bill ${bill.id}", "+${line.isdCode} ${line.number}, ${bill.period}") +
        bill.charges.map { "${it.title}: ${formatted(it.amount)}" } + "Total: ${formatted(bill.total)}"
    return Reply(200, JsonObject().apply {
        addProperty("code", 0)
        add("billing_file", JsonObject().apply {
            addProperty("id", bill.id)
            addProperty("file_format", "pdf")
            addProperty("file", Base64.getEncoder().encodeToString(pdf(text)))
        })
    })
}

/** A one-page PDF holding the lines of text. */
private fun pdf(lines: List<String>): ByteArray {
    val content = "BT /F1 12 Tf 50 780 Td 16 TL " +
        lines.joinToString(" ") { "(" + it.replace("–", "-").replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)") + ") '" } + " ET"
    val objects = listOf(
        "<< /Type /Catalog /Pages 2 0 R >>",
        "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
        "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
        "<< /Length ${content.toByteArray(Charsets.ISO_8859_1).size} >>\nstream\n$content\nendstream",
        "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>",
    )
    val out = StringBuilder("%PDF-1.4\n")
    val offsets = objects.mapIndexed { i, o ->
        out.length.also { out.append("${i + 1} 0 obj\n$o\nendobj\n") }
    }
    val xref = out.length
    out.append("xref\n0 ${objects.size + 1}\n0000000000 65535 f \n")
    offsets.forEach { out.append(String.format("%010d 00000 n \n", it)) }
    out.append("trailer\n<< /Size ${objects.size + 1} /Root 1 0 R >>\nstartxref\n$xref\n%EOF\n")
    return out.toString().toByteArray(Charsets.ISO_8859_1)
}

/** Sends a bill again to the account's e-mail address: code 0 when sent, 1 when the bill or an address is missing. */
private fun resend(b: TelcoBackend, call: Call): Reply {
    val user = b.sessionUser(call) ?: return failure(401, 401, "Session expired", "Please log in again.")
    val line = user.line ?: return failure(404, 404, "No plan", "This account has no mobile plan.")
    val bill = findBill(line, call.string(call.body, "id"))
    val email = user.email
    if (bill == null || email == null) return Reply(200, JsonObject().apply { addProperty("code", 1) })
    billing(line).resends.add(BillResend(bill.id, call.string(call.body, "date").orEmpty(), email))
    return Reply(200, JsonObject().apply { addProperty("code", 0) })
}

/**
 * Pays a bill with the card on file (not wrapped: code 0 and a message when paid; code -1 with a title and message
 * when the bill is unknown, the amount is not what is due, or no card is on file).
 */
private fun pay(b: TelcoBackend, call: Call): Reply {
    val user = b.sessionUser(call) ?: return failure(401, 401, "Session expired", "Please log in again.")
    val line = user.line ?: return failure(404, 404, "No plan", "This account has no mobile plan.")
    val billing = billing(line)
    fun refused(title: String, message: String) = Reply(200, JsonObject().apply {
        addProperty("code", -1)
        addProperty("title", title)
        addProperty("message", message)
    })
    // The credit cap's pay-now (a form field): what this month's bill owes so far.
    if (call.bodyText.startsWith("creditCap=")) {
        val bill = currentBill(line)
        val due = billing.due(bill)
        val cap = billing.creditCap
        if (cap == null || bill.total <= cap || due.signum() == 0) return refused("Payment failed", "Nothing is due now.")
        val card = billing.card ?: return refused("Payment failed", "There is no card on file. Please add a card first.")
        billing.payments.add(BillPayment(bill.id, due, card))
        return Reply(200, JsonObject().apply {
            addProperty("code", 0)
            addProperty("message", "${formatted(due)} paid for this month's bill with the card ending in $card.")
        })
    }
    val bill = findBill(line, call.string(call.body, "invoiceId")) ?: return refused("Payment failed", "There is no such bill.")
    val amount = call.string(call.body, "amount")?.toBigDecimalOrNull()
    val due = billing.due(bill)
    if (amount == null || amount.signum() <= 0 || amount > due) {
        return refused("Payment failed", "The amount due on the ${bill.label} bill is ${formatted(due)}.")
    }
    val card = billing.card ?: return refused("Payment failed", "There is no card on file. Please add a card first.")
    billing.payments.add(BillPayment(bill.id, amount, card))
    return Reply(200, JsonObject().apply {
        addProperty("code", 0)
        addProperty("title", "Payment successful")
        addProperty("message", "${formatted(amount)} paid for the ${bill.label} bill with the card ending in $card.")
    })
}

/** Turns paying each bill automatically on or off (not wrapped). */
private fun autoDebit(b: TelcoBackend, call: Call): Reply {
    val user = b.sessionUser(call) ?: return failure(401, 401, "Session expired", "Please log in again.")
    val line = user.line ?: return failure(404, 404, "No plan", "This account has no mobile plan.")
    val on = call.body.get("auto_debit")?.takeIf { !it.isJsonNull }?.asBoolean ?: return failure(400, 400, "Bad request", "auto_debit missing")
    billing(line).autoDebit = on
    return Reply(200, JsonObject().apply {
        addProperty("code", 0)
        addProperty("updated", true)
        addProperty("auto_debit", on)
        addProperty("ban", line.billingAccountNo)
    })
}
