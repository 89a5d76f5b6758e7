// Stand-in for the telco backend, which can't be had here: the insurance plans on sale in the shop, the insurance
// home of the session's user, the purchase of a plan through the shop's checkout and orders, and its cancellation;
// the insurance details page (a quilt page) with the user's policies, which a dashboard banner opens.
package backend

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.math.BigDecimal
import java.math.RoundingMode
import java.time.LocalDate
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Locale
import java.util.UUID

/**
 * The shop's checkout and order paths are shared with other products: these routes take only requests for an
 * insurance plan (a checkout naming one, or the orders of a user whose cart holds one) and leave the rest to the
 * routes after them.
 */
internal fun insuranceRoutes(b: TelcoBackend): List<Route> = listOf(
    Route("GET", mobilePath(".*", "shop/products"), { it.query["hierarchy"] == "INSURANCE" }) { call, _ -> insuranceProducts(b, call) },
    Route("GET", Regex(".*/insurance/home")) { call, _ -> insuranceHome(b, call) },
    Route("POST", Regex(".*/shop/checkout"), { call -> checkoutCodes(call).any { it in b.insurance().plans } }) { call, _ -> checkout(b, call) },
    Route("GET", Regex(".*/shop/orders/prehook"), { call -> b.cartOf(call) != null }) { call, _ -> prehook(b, call) },
    Route("POST", Regex(".*/shop/orders"), { call -> b.cartOf(call) != null }) { call, _ -> placeOrder(b, call) },
    Route("GET", Regex(".*/shop/orders/([^/]+)/status"), { call -> b.insurance().orders.containsKey(call.path.split("/").let { it[it.size - 2] }) }) { call, g -> orderStatus(b, call, g[1]) },
    Route("GET", Regex(".*/insurance/cancel/?")) { call, _ -> cancelDetails(b, call) },
    Route("PUT", Regex(".*/insurance/cancel/?")) { call, _ -> cancel(b, call) },
    Route("GET", Regex(".*/insurance/policies")) { call, _ -> deviceCover(b, call) },
    Route("GET", Regex(".*/quilt/page/device-insurance")) { call, _ -> policiesPage(b, call) },
    Route("GET", Regex(".*/insurance/([0-9]+)/policies")) { call, g -> devicePlans(b, call, g[1].toInt()) },
)

/** A device-insurance partner on the profile's insurance card and the plan it sells, with what the plan covers. */
class DevicePlan(val partnerId: Int, val partner: String, val partnerSubtitle: String, val name: String, val subtitle: String, val coverages: List<String>, val monthly: Int = 9)

/** An insurance plan on sale: [monthly] a month for cover of [sumInsured]. */
class InsurancePlan(val id: String, val title: String, val description: String, val monthly: BigDecimal, val sumInsured: BigDecimal)

/** A plan bought by a user: policy [policyNo] from [start]; [end] is set once cancelled (cover runs to the month's end). */
class InsurancePolicy(val plan: InsurancePlan, val policyNo: String, val start: LocalDate, val orderRef: String) {
    var end: LocalDate? = null
}

internal class InsuranceState {
    val plans = LinkedHashMap<String, InsurancePlan>()
    /** The plan in each user's cart, by user id, between checkout and order. */
    val carts = HashMap<String, InsurancePlan>()
    /** Order reference -> the user id it was placed for. */
    val orders = HashMap<String, String>()
    /** Each user's policies, oldest first. */
    val policies = HashMap<String, MutableList<InsurancePolicy>>()
    val devicePlans = LinkedHashMap<Int, DevicePlan>()
    /** The identity number each user gave (NRIC). */
    val identities = HashMap<String, String>()
}

private val states = java.util.Collections.synchronizedMap(java.util.WeakHashMap<TelcoBackend, InsuranceState>())

internal fun TelcoBackend.insurance(): InsuranceState = states.getOrPut(this) { InsuranceState() }

/** Puts an insurance plan on sale in the shop's insurance tab. */
fun TelcoBackend.addInsurancePlan(plan: InsurancePlan): InsurancePlan = plan.also { synchronized(this) { insurance().plans[it.id] = it } }

/** Puts a device-insurance partner and its plan on the profile's insurance card. */
fun TelcoBackend.addDevicePlan(plan: DevicePlan): DevicePlan = plan.also { synchronized(this) { insurance().devicePlans[it.partnerId] = it } }

/** Records the identity number (NRIC) of the account signed up with a number, as its owner gave it. */
fun TelcoBackend.setIdentity(number: String, nric: String) {
    val user = lines[number]?.let { userForLine(it) } ?: throw IllegalArgumentException("no account for $number")
    synchronized(this) { insurance().identities[user.id] = nric }
}

/** Records that the account signed up with [number] bought [plan] in an earlier order. */
fun TelcoBackend.addInsurancePolicy(number: String, plan: InsurancePlan): InsurancePolicy {
    val user = lines[number]?.let { userForLine(it) } ?: throw IllegalArgumentException("no account for $number")
    return synchronized(this) { newPolicy(insurance(), user.id, plan) }
}

/** A policy of [plan] for user [userId] from tomorrow, under a new order reference. */
private fun newPolicy(state: InsuranceState, userId: String, plan: InsurancePlan): InsurancePolicy {
    val ref = "INS-" + UUID.randomUUID().toString().take(8).uppercase()
    state.orders[ref] = userId
    val policy = InsurancePolicy(plan, "PA" + (100_000 + state.orders.size), LocalDate.now(ZONE).plusDays(1), ref)
    state.policies.getOrPut(userId) { ArrayList() }.add(policy)
    return policy
}

/** The insurance policies of the account signed up with a number. */
fun TelcoBackend.insurancePoliciesOf(number: String): List<InsurancePolicy> = synchronized(this) {
    lines[number]?.let { userForLine(it) }?.let { insurance().policies[it.id]?.toList() } ?: emptyList()
}

private fun TelcoBackend.cartOf(call: Call): InsurancePlan? = sessionUser(call)?.let { synchronized(this) { insurance().carts[it.id] } }

private fun TelcoBackend.activePolicy(user: TelcoBackend.User): InsurancePolicy? =
    insurance().policies[user.id]?.lastOrNull { it.end == null }

private fun checkoutCodes(call: Call): List<String> = try {
    JsonParser.parseString(call.bodyText).asJsonArray.mapNotNull { it.asJsonObject.get("product_code")?.asString }
} catch (e: Exception) {
    emptyList()
}

private val ZONE = ZoneId.of("Asia/Singapore")
private val DAY_YEAR = DateTimeFormatter.ofPattern("d MMM yyyy", Locale.ENGLISH)

private fun money(amount: BigDecimal) = "$" + amount.setScale(2, RoundingMode.HALF_UP).toPlainString()

private fun currency(amount: BigDecimal) = JsonObject().apply {
    addProperty("type", "SGD")
    addProperty("value", amount.setScale(2, RoundingMode.HALF_UP))
    addProperty("display_code", "$")
}

private fun noSession() = failure(401, 401, "Session expired", "Please log in again.")

/** A row of the home's lists; each row's icon is the third of its images (none served here). */
private fun item(title: String, value: String?, description: String? = null) = JsonObject().apply {
    addProperty("title", title)
    addProperty("value", value)
    addProperty("description", description)
    addProperty("info", description ?: "")
    add("images", JsonArray().apply { repeat(3) { add(JsonObject().apply { addProperty("type", "icon") }) } })
}

/** The insurance tab's tree (read directly): one product a plan, its one variant the plan's monthly price. */
private fun insuranceProducts(b: TelcoBackend, call: Call): Reply {
    b.sessionUser(call) ?: return noSession()
    val plans = b.insurance().plans.values
    return Reply(200, shopTab("INSURANCE", "Insurance", "INSURANCE_SC", JsonArray().apply {
        plans.forEach { plan ->
            add(JsonObject().apply {
                addProperty("code", plan.id)
                addProperty("name", plan.title)
                addProperty("title", plan.title)
                add("variants", JsonArray().apply {
                    add(JsonObject().apply {
                        addProperty("id", plan.id)
                        addProperty("code", plan.id)
                        addProperty("sku", plan.id)
                        addProperty("title", plan.title)
                        addProperty("description", plan.description + ", " + money(plan.monthly) + "/month")
                        add("price", JsonObject().apply {
                            addProperty("prefix", "$")
                            addProperty("currency", "SGD")
                            // The tab's model reads this price as a whole number (the exact price is in the description).
                            addProperty("value", plan.monthly.setScale(0, RoundingMode.CEILING).intValueExact())
                        })
                    })
                })
            })
        }
    }))
}

/**
 * The insurance home (read directly): "unavailable" with the plan on sale while the user holds none, else the
 * policy ("subscribed", or "unsubscribed" once cancelled) with its manage actions.
 */
private fun insuranceHome(b: TelcoBackend, call: Call): Reply {
    val user = b.sessionUser(call) ?: return noSession()
    val state = b.insurance()
    val last = state.policies[user.id]?.lastOrNull()
    val plan = last?.plan ?: state.plans.values.firstOrNull()
        ?: return failure(404, 404, "No insurance", "No insurance plan is on sale.")
    val status = when {
        last == null -> "unavailable"
        last.end == null -> "subscribed"
        else -> "unsubscribed"
    }
    return Reply(200, JsonObject().apply {
        addProperty("success", true)
        add("result", JsonObject().apply {
            addProperty("account_status", status)
            add("products", JsonObject().apply {
                add("insurance", JsonObject().apply {
                    addProperty("id", plan.id)
                    add("price", JsonObject().apply {
                        add("amount", currency(plan.monthly))
                        add("subscription_fee", currency(plan.monthly))
                    })
                })
            })
            add("data", JsonObject().apply {
                add("page_texts", JsonObject().apply {
                    addProperty("title", plan.title)
                    addProperty("info", plan.description + ". " + money(plan.sumInsured) + " cover for " + money(plan.monthly) + " a month.")
                    addProperty("faq", "Frequently asked questions")
                    addProperty("action", "Get covered for " + money(plan.monthly) + "/month")
                    addProperty("order_confirm", "Confirm your " + plan.title)
                    addProperty("order_success", "Your policy starts tomorrow. " + money(plan.monthly) + " goes on your monthly bill.")
                })
                add("banner_images", JsonArray().apply { repeat(3) { add(JsonObject().apply { addProperty("type", "banner") }) } })
                add("product_features", JsonArray().apply {
                    add(item("Accidental death", money(plan.sumInsured)))
                    add(item("Medical expenses", money(plan.sumInsured.divide(BigDecimal(10)))))
                })
                add("sum_insured", JsonObject().apply {
                    addProperty("title", "Sum insured")
                    add("details", JsonArray().apply { add(item("Accidental death", money(plan.sumInsured))) })
                })
                add("page_links", JsonObject().apply {
                    add("terms_and_conditions", JsonObject().apply {
                        addProperty("title", "Terms and conditions")
                        add("action", link(b, "help-faq"))
                    })
                })
                if (last != null) {
                    add("plan_details", JsonObject().apply {
                        addProperty("title", "My plan")
                        add("details", JsonArray().apply {
                            add(item("Policy number", last.policyNo))
                            add(item("Start date", last.start.format(DAY_YEAR)))
                            add(item(if (last.end == null) "Monthly fee" else "Cover ends", last.end?.format(DAY_YEAR) ?: money(plan.monthly)))
                        })
                    })
                    add("manage_section", JsonObject().apply {
                        addProperty("title", "Manage")
                        add("details", JsonArray().apply {
                            if (last.end == null) add(item("Cancel Subscription", null).apply {
                                addProperty("enabled", true)
                                add("action", link(b, "cancel-personal-accident-insurance"))
                            })
                        })
                    })
                    if (last.end != null) add("renew_subscription", JsonObject().apply {
                        addProperty("title", "Your cover ends on " + last.end!!.format(DAY_YEAR) + ".")
                        add("button", JsonObject().apply { addProperty("title", "Restart my cover") })
                    })
                }
            })
        })
    })
}

private fun link(b: TelcoBackend, route: String) = JsonObject().apply {
    addProperty("type", "deeplink")
    add("data", JsonObject().apply {
        add("deeplink", JsonObject().apply { addProperty("link", b.appLinkBase + "/" + route) })
    })
}

/** Puts the insurance plan named in the checkout in the user's cart (one plan a user: a second is refused). */
private fun checkout(b: TelcoBackend, call: Call): Reply {
    val user = b.sessionUser(call) ?: return noSession()
    val state = b.insurance()
    val plan = checkoutCodes(call).firstNotNullOf { state.plans[it] }
    if (b.activePolicy(user) != null) return failure(409, 409, "Already covered", "You already hold an insurance policy.")
    state.carts[user.id] = plan
    return success(JsonObject().apply { addProperty("cart_id", "CART-" + user.id.take(8)) })
}

/** The details the order screen shows for the cart: the account holder's name and identity, no delivery. */
private fun prehook(b: TelcoBackend, call: Call): Reply {
    val user = b.sessionUser(call) ?: return noSession()
    return success(JsonObject().apply {
        add("delivery_slots", JsonArray())
        add("user", JsonObject().apply {
            addProperty("name", listOfNotNull(user.firstName, user.lastName).joinToString(" "))
            addProperty("email", user.email)
            addProperty("phone_number", user.line?.let { "+" + it.isdCode + it.number })
            add("identity", JsonObject().apply {
                addProperty("number", b.insurance().identities[user.id])
                addProperty("type", "NRIC")
            })
        })
    })
}

/** Places the cart's order: the policy starts tomorrow and the cart empties. */
private fun placeOrder(b: TelcoBackend, call: Call): Reply {
    val user = b.sessionUser(call) ?: return noSession()
    val state = b.insurance()
    val ref = newPolicy(state, user.id, state.carts.remove(user.id)!!).orderRef
    return success(JsonObject().apply {
        addProperty("order_id", ref)
        addProperty("order_ref", ref)
        addProperty("code", 0)
    })
}

private fun orderStatus(b: TelcoBackend, call: Call, ref: String): Reply {
    val user = b.sessionUser(call) ?: return noSession()
    val placed = b.insurance().orders[ref] == user.id && b.insurance().policies[user.id]?.any { it.orderRef == ref } == true
    return success(JsonObject().apply { addProperty("status", if (placed) "success" else "failed") })
}

/** What the cancel screen shows of the user's running policy (read directly). */
private fun cancelDetails(b: TelcoBackend, call: Call): Reply {
    val user = b.sessionUser(call) ?: return noSession()
    val policy = b.activePolicy(user) ?: return failure(404, 404, "No policy", "You hold no insurance policy to cancel.")
    fun pair(title: String, value: String?) = JsonObject().apply { addProperty("title", title); addProperty("value", value) }
    return Reply(200, JsonObject().apply {
        addProperty("success", true)
        add("result", JsonObject().apply {
            add("policy_no", pair("Policy number", policy.policyNo))
            add("end_date", pair("Cover ends", coverEnd().format(DAY_YEAR)))
            add("full_name", pair("Name", listOfNotNull(user.firstName, user.lastName).joinToString(" ")))
            add("identity", pair("NRIC", b.insurance().identities[user.id]))
            add("page_texts", JsonObject().apply {
                addProperty("title", "Cancel " + policy.plan.title)
                addProperty("faq", "You are covered until the end of this month; no further fee is billed.")
                addProperty("action", "Cancel my policy")
            })
        })
    })
}

/** A cancelled policy covers to the end of the current month. */
private fun coverEnd(): LocalDate = LocalDate.now(ZONE).let { it.withDayOfMonth(it.lengthOfMonth()) }

private fun cancel(b: TelcoBackend, call: Call): Reply {
    val user = b.sessionUser(call) ?: return noSession()
    val policy = b.activePolicy(user) ?: return failure(404, 404, "No policy", "You hold no insurance policy to cancel.")
    policy.end = coverEnd()
    return success(JsonObject().apply {
        addProperty("code", 0)
        addProperty("title", "Policy cancelled")
        addProperty("message", "Policy ${policy.policyNo} is cancelled; cover ends on ${policy.end!!.format(DAY_YEAR)}.")
    })
}

/** The profile's insurance card (read directly): the device-insurance partners and the device plans the user bought, in force for a year. */
private fun deviceCover(b: TelcoBackend, call: Call): Reply {
    val user = b.sessionUser(call) ?: return noSession()
    return Reply(200, JsonObject().apply {
        addProperty("code", 0)
        addProperty("header", "Protect your devices")
        add("data", JsonObject().apply {
            add("partners", JsonArray().apply {
                b.insurance().devicePlans.values.forEach { plan ->
                    add(JsonObject().apply {
                        addProperty("id", plan.partnerId)
                        addProperty("title", plan.partner)
                        addProperty("substitle", plan.name)
                        addProperty("description", plan.partnerSubtitle)
                        addProperty("enable", true)
                    })
                }
            })
            add("policies", JsonArray().apply {
                b.devicePurchasesOf(user).forEachIndexed { i, bought ->
                    val device = bought.device
                    val until = bought.bought.plusYears(1).format(DAY_YEAR)
                    add(JsonObject().apply {
                        addProperty("id", i + 1)
                        addProperty("state", "inforce")
                        addProperty("short_state_description", "Active")
                        addProperty("state_description", "Covered by " + b.insurance().devicePlans[device.partnerId]?.name + " until " + until)
                        addProperty("expire_date", "Valid until " + until)
                        add("product", JsonObject().apply {
                            addProperty("id", device.id)
                            addProperty("brand", device.brand)
                            addProperty("model", device.model)
                            addProperty("name", device.brand + " " + device.model)
                            // The coverage screen asks for the plans under this id, as the partner's.
                            addProperty("policy_id", device.partnerId)
                        })
                    })
                }
            })
        })
    })
}

/** The plans one partner sells (read directly), each with its coverages; code 404 for a partner not on the card. */
private fun devicePlans(b: TelcoBackend, call: Call, partnerId: Int): Reply {
    b.sessionUser(call) ?: return noSession()
    val plan = b.insurance().devicePlans[partnerId]
        ?: return Reply(200, JsonObject().apply { addProperty("code", 404); add("data", JsonObject()) })
    return Reply(200, JsonObject().apply {
        addProperty("code", 0)
        add("data", JsonObject().apply {
            add("policies", JsonArray().apply {
                add(JsonObject().apply {
                    addProperty("id", partnerId * 100 + 1)
                    addProperty("name", plan.name)
                    addProperty("title", plan.name)
                    addProperty("substitle", plan.subtitle)
                    addProperty("enable", true)
                    addProperty("price", plan.monthly)
                    addProperty("price_prefix", "$")
                    addProperty("expire_date", LocalDate.now(ZONE).plusYears(1).format(DAY_YEAR))
                    addProperty("product_terms", "I confirm my device is in working order and its screen is not cracked.")
                    addProperty("policy_terms", plan.name + " covers " + plan.coverages.joinToString(", ") + " for 12 months.")
                    addProperty("policy_declaration", "I declare the details I gave for " + plan.name + " are true.")
                    add("coverages", JsonArray().apply {
                        plan.coverages.forEachIndexed { i, title ->
                            add(JsonObject().apply {
                                addProperty("id", i + 1)
                                addProperty("policy_id", partnerId * 100 + 1)
                                addProperty("title", title)
                                addProperty("substitle", "Covered under " + plan.name)
                                addProperty("enable", true)
                            })
                        }
                    })
                })
            })
        })
    })
}

/** The dashboard's banner to the insurance details page, for a line whose owner holds a running policy. */
internal fun insuranceBanner(b: TelcoBackend, line: TelcoBackend.Line): JsonObject? {
    val user = b.userForLine(line) ?: return null
    val policy = synchronized(b) { b.activePolicy(user) } ?: return null
    return simBannerCard(listOf(simBanner(b, "INSURANCE", "Insurance", "${policy.plan.title}: policy ${policy.policyNo}", "insurance-details")))
}

/** The insurance details page (a quilt page): each of the user's policies with its number, start and fee or end of cover. */
private fun policiesPage(b: TelcoBackend, call: Call): Reply {
    val user = b.sessionUser(call) ?: return noSession()
    val policies = synchronized(b) { b.insurance().policies[user.id]?.toList() } ?: emptyList()
    return Reply(200, JsonObject().apply {
        addProperty("code", 0)
        add("pageWidgets", JsonArray())
        add("widgets", JsonArray().apply {
            policies.forEach { policy ->
                add(quiltList(policy.plan.title, listOf(
                    quiltRow("Policy number", policy.policyNo, ""),
                    quiltRow("Start date", policy.start.format(DAY_YEAR), ""),
                    policy.end?.let { quiltRow("Cover ends", it.format(DAY_YEAR), "") } ?: quiltRow("Monthly fee", money(policy.plan.monthly), ""),
                )))
            }
        })
    })
}
