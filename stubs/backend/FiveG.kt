// Stand-in for the telco backend, which can't be had here: 5G for a line: its 5G dashboards, the device compatibility check, the SIM choices of a 5G SIM upgrade, the order's confirmation for a line that may buy straight away, the eSIM network check and the activation of the SIM shipped.
package backend

import com.google.gson.JsonArray
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import java.util.Collections
import java.util.WeakHashMap

internal fun fiveGRoutes(b: TelcoBackend): List<Route> = listOf(
    Route("GET", Regex(".*/quilt/page/5g-dashboard")) { call, _ -> withSessionLine(b, call) { fiveGDashboard(b, it) } },
    Route("GET", Regex(".*/quilt/page/5g-sa-dashboard")) { call, _ -> withSessionLine(b, call) { standaloneDashboard(b, it) } },
    Route("GET", Regex(".*/quilt/page/5g-esim-selection")) { call, _ -> withSessionLine(b, call) { simChoice(b, it, esim = true) } },
    Route("GET", Regex(".*/quilt/page/5g-physical-sim-selection")) { call, _ -> withSessionLine(b, call) { simChoice(b, it, esim = false) } },
    Route("GET", Regex(".*/quilt/settings/5g-sa-device-compatibility-check")) { call, _ -> withSessionLine(b, call) { compatibility(b, it) } },
    Route("POST", Regex(".*/shop/orders/summary")) { call, _ -> withSessionLine(b, call) { orderSummary(b, it) } },
    Route("POST", Regex(".*/shop/orders/create")) { call, _ -> withSessionLine(b, call) { createOrder(b, it, call) } },
    Route("GET", Regex(".*/quilt/page/esim-network-check")) { call, _ -> withSessionLine(b, call) { networkCheck(b, it) } },
    Route("GET", Regex(".*/quilt/settings/5g-sim-activation")) { call, _ -> withSessionLine(b, call) { activationPage(b, it) } },
    Route("POST", Regex(".*/shop/sim/replacement/activate")) { call, _ -> withSessionLine(b, call) { activate(b, it, call) } },
)

/** A phone model and which SIMs it takes on standalone 5G; [versions] are the model names its builds report. */
class FiveGPhone(val brand: String, val name: String, val esim: Boolean, val psim: Boolean, val versions: List<String>)

/** A line's 5G: whether its plan has 5G, and the SIM ordered for standalone 5G, if any. */
class FiveGLine(var enabled: Boolean = false) {
    var simOrdered: String? = null
    /** The serial number (ICCID) printed on the SIM shipped. */
    var iccid: String? = null
    var activated = false
    /** Whether the line may order the physical 5G SIM straight from the phone check, without the SIM choices. */
    var directPurchase = false
    /** Whether the order service is down: the gateway in front of it answers an order with 502 and no body. */
    var orderServiceDown = false
}

private val fiveGLines = Collections.synchronizedMap(WeakHashMap<TelcoBackend.Line, FiveGLine>())
private val phones = Collections.synchronizedMap(WeakHashMap<TelcoBackend, MutableList<FiveGPhone>>())

fun TelcoBackend.fiveGOf(number: String): FiveGLine =
    fiveGLines.getOrPut(lines[number] ?: throw IllegalArgumentException("no line $number")) { FiveGLine() }

/** Gives a line's plan 5G. */
fun TelcoBackend.allow5g(number: String) {
    fiveGOf(number).enabled = true
}

/** Lists a phone model in the compatibility check. */
fun TelcoBackend.add5gPhone(phone: FiveGPhone) {
    phones.getOrPut(this) { ArrayList() }.add(phone)
}

private fun fiveG(line: TelcoBackend.Line) = fiveGLines.getOrPut(line) { FiveGLine() }

/** The dashboard's 5G banner, for a line whose plan has 5G. */
internal fun fiveGBanners(b: TelcoBackend, line: TelcoBackend.Line): JsonObject? {
    val state = fiveGLines[line]?.takeIf { it.enabled } ?: return null
    return simBannerCard(listOf(simBanner(b, "5G", "5G", statusOf(state), "5g-dashboard")))
}

private fun statusOf(state: FiveGLine) = when {
    state.activated -> "Standalone 5G is on"
    state.simOrdered != null -> "Your 5G ${state.simOrdered} is on its way"
    else -> "5G on your plan"
}

private fun fiveGDashboard(b: TelcoBackend, line: TelcoBackend.Line): Reply {
    val state = fiveG(line)
    if (!state.enabled) return failure(400, 400, "No 5G", "${line.planName} has no 5G.")
    return simQuiltPage("5G", listOf(
        quiltList("5G on +${line.isdCode} ${line.number}", listOf(
            simQuiltRow(b, "Status", line.planName, statusOf(state), null),
            simQuiltRow(b, "Check your phone", "Does it work with standalone 5G?", "", "5g-sa-device-compatibility-check"),
            simQuiltRow(b, "Standalone 5G", "Faster 5G with a new SIM", "", "5g-sa-dashboard"),
        )),
    ))
}

private fun standaloneDashboard(b: TelcoBackend, line: TelcoBackend.Line): Reply {
    val state = fiveG(line)
    val rows = arrayListOf(simQuiltRow(b, "Standalone 5G", line.planName, statusOf(state), null))
    if (state.simOrdered == null) {
        rows.add(simQuiltRow(b, "Get an eSIM", "Download it to your phone", "", "5g-esim-selection?title=eSIM"))
        rows.add(simQuiltRow(b, "Get a physical SIM", "We deliver it to you", "", "5g-physical-sim-selection?title=Physical%20SIM&source=singlePage"))
    } else if (!state.activated) {
        rows.add(simQuiltRow(b, "Activate your SIM", "Once it has arrived", "", "5g-sim-activation"))
    }
    return simQuiltPage("Standalone 5G", listOf(quiltList("Standalone 5G", rows)))
}

private fun simChoice(b: TelcoBackend, line: TelcoBackend.Line, esim: Boolean): Reply {
    val kind = if (esim) "eSIM" else "physical SIM"
    val next = if (esim) simQuiltRow(b, "Check your network", "Free 5G eSIM, keeps your number", "$0.00", "esim-network-check")
        else simQuiltRow(b, "Order summary", "Free 5G $kind, keeps your number", "$0.00", "5g-sim-order-summary")
    return simQuiltPage(if (esim) "eSIM" else "Physical SIM", listOf(quiltList("A 5G $kind for +${line.isdCode} ${line.number}", listOf(next))))
}

/** The compatibility check: every phone listed, by brand, with the SIMs each model takes; a line that may buy straight away is sent to the order's confirmation. */
private fun compatibility(b: TelcoBackend, line: TelcoBackend.Line): Reply {
    val state = fiveG(line)
    val listed = phones[b]?.toList() ?: emptyList()
    fun action(route: String) = simAppLink(b, route)
    return Reply(200, JsonObject().apply {
        addProperty("code", 0)
        addProperty("success", true)
        add("result", JsonObject().apply {
            addProperty("page_title", "Check your phone")
            addProperty("header_title", "Does your phone work with standalone 5G on ${line.planName}?")
            addProperty("button_footer", "")
            add("bottom_sticky_button_data", JsonObject().apply {
                addProperty("title", "Get a 5G SIM")
                addProperty("button_footer", "Your number stays the same")
                addProperty("eligible_for_direct_purchase", state.directPurchase && state.simOrdered == null)
                add("esim_action", action("5g-esim-selection?title=eSIM"))
                add("psim_action", action("5g-physical-sim-selection?title=Physical%20SIM"))
                add("direct_purchase_action", action("5g-order-confirmation?sim_type=PHYSICAL_SIM"))
            })
            add("device_compatibility_data", JsonObject().apply {
                addProperty("device_brand_title", "Brand")
                addProperty("device_brand_subtitle", "Pick a brand")
                addProperty("device_model_title", "Model")
                addProperty("device_model_subtitle", "Pick a model")
                addProperty("device_compatible_text", "Your phone works with standalone 5G")
                add("device_incompatible", JsonObject().apply {
                    addProperty("banner_text", "This phone doesn't work with standalone 5G")
                    addProperty("banner_subtitle", "5G still works on it as it does today")
                })
                add("compatible_devices", JsonArray().apply {
                    listed.groupBy { it.brand }.forEach { (brand, models) ->
                        add(JsonObject().apply {
                            addProperty("brand", brand)
                            add("models", JsonArray().apply {
                                models.forEach { m ->
                                    add(JsonObject().apply {
                                        addProperty("name", m.name)
                                        addProperty("esim", m.esim)
                                        addProperty("psim", m.psim)
                                        add("versions", JsonArray().apply { m.versions.forEach { add(it) } })
                                    })
                                }
                            })
                        })
                    }
                })
            })
        })
    })
}

private val days = java.time.format.DateTimeFormatter.ofPattern("d MMM yyyy", java.util.Locale.ENGLISH)

/** The 5G SIM upgrade's order summary: the account's delivery address, the next days' slots and the (waived) fee. */
private fun orderSummary(b: TelcoBackend, line: TelcoBackend.Line): Reply {
    if (!fiveG(line).enabled) return failure(400, 400, "No 5G", "${line.planName} has no 5G.")
    return Reply(200, JsonObject().apply {
        addProperty("success", true)
        add("result", JsonObject().apply {
            addProperty("order_ref", "SA" + line.number)
            addProperty("sim_replacement_fee", 0)
            add("order_deliver_detail", JsonObject().apply {
                addProperty("zip_code", "018989")
                addProperty("street_building_name", "1 Marina Boulevard")
                addProperty("hse_blk_tower", "1")
                addProperty("unit_no", "#10-01")
            })
            add("slots", JsonArray().apply {
                (1..2).forEach { day ->
                    val date = java.time.LocalDate.now().plusDays(day + 1L)
                    add(JsonObject().apply {
                        addProperty("id", day)
                        addProperty("cost", 0)
                        addProperty("special", false)
                        addProperty("name", "Afternoon")
                        addProperty("courier_slot_name", "2pm - 6pm")
                        addProperty("display_text", date.format(days))
                        addProperty("display_time", "2pm - 6pm")
                        addProperty("date_string", date.toString())
                        addProperty("date_time", date.toString() + "T14:00:00")
                    })
                }
            })
        })
    })
}

/** Orders the 5G SIM once the code sent to the line's number is typed; a wrong code is refused with 1002 (try again). */
private fun createOrder(b: TelcoBackend, line: TelcoBackend.Line, call: Call): Reply {
    if (fiveG(line).orderServiceDown) return Reply(502, JsonNull.INSTANCE, text = "", contentType = "text/html")
    val body = call.body
    val otp = call.string(body, "otp_token")?.let { b.otps[it] }
    fun refused(code: Int, message: String) = Reply(200, JsonObject().apply {
        add("result", JsonObject().apply {
            addProperty("success", false)
            add("error", JsonObject().apply { addProperty("code", code); addProperty("message", message) })
        })
    })
    if (otp == null || otp.target != line.number || otp.code != call.string(body, "otp")) {
        return refused(1002, "That isn't the code we sent to +${line.isdCode} ${line.number}.")
    }
    val state = fiveG(line)
    if (state.simOrdered != null) return refused(1001, "A 5G SIM is already on its way.")
    state.simOrdered = if (call.string(body, "sim_type") == "ESIM") "eSIM" else "SIM"
    state.iccid = "896501" + line.number + "%05d".format(b.lines.size)
    return Reply(200, JsonObject().apply { add("result", JsonObject().apply { addProperty("success", true) }) })
}

/** The eSIM network check: whether the line's network takes a 5G eSIM, and the step that orders one. */
private fun networkCheck(b: TelcoBackend, line: TelcoBackend.Line): Reply {
    val state = fiveG(line)
    if (!state.enabled) return failure(400, 400, "No 5G", "${line.planName} has no 5G.")
    val order = JsonObject().apply {
        addProperty("type", "product_popup")
        add("data", JsonObject().apply {
            add("product_popup", JsonObject().apply {
                addProperty("id", "5G-ESIM")
                addProperty("enabled", true)
                addProperty("popup_title", "Your 5G eSIM")
                addProperty("popup_description", "+${line.isdCode} ${line.number} moves to the eSIM once you download it.")
                add("popup_button", JsonObject().apply { addProperty("title", "Get the eSIM") })
            })
        })
    }
    return simQuiltPage("eSIM network check", listOf(quiltList("Network check", listOf(
        simQuiltRow(b, "Your network", "+${line.isdCode} ${line.number} on ${line.planName}", "Ready for 5G eSIM", null),
        quiltRow("Get your 5G eSIM", "Free, keeps your number", "$0.00", order),
    ))))
}

/** The activation page of the SIM shipped: where its serial number is typed, and the step that activates it. */
private fun activationPage(b: TelcoBackend, line: TelcoBackend.Line): Reply {
    val state = fiveG(line)
    val iccid = state.iccid?.takeIf { !state.activated } ?: return failure(400, 400, "No SIM to activate", "No 5G SIM awaits activation on +${line.isdCode} ${line.number}.")
    return Reply(200, JsonObject().apply {
        addProperty("code", 0)
        addProperty("success", true)
        add("result", JsonObject().apply {
            addProperty("page_title", "Activate your 5G SIM")
            addProperty("sim_type", state.simOrdered)
            add("sim_activation_data", JsonObject().apply {
                addProperty("iccid_description", "Type the other ${iccid.length - 4} digits printed on your new SIM")
                addProperty("iccid_prefix", iccid.take(4))
                addProperty("nric_number_heading", "NRIC of the account holder")
            })
            add("sim_activation_instructions", JsonObject().apply { addProperty("title", "Put the new SIM in your phone once it is activated") })
            add("activate_sim_popup", JsonObject().apply {
                add("data", JsonObject().apply { addProperty("title", "Activate") })
                add("action", JsonObject().apply {
                    addProperty("type", "product_popup")
                    add("data", JsonObject().apply {
                        add("product_popup", JsonObject().apply {
                            addProperty("id", "5G-SIM")
                            addProperty("enabled", true)
                            addProperty("popup_title", "Activate your 5G SIM")
                            addProperty("popup_description", "+${line.isdCode} ${line.number} moves to the new SIM; the old one stops working.")
                            add("popup_button", JsonObject().apply {
                                addProperty("title", "Activate now")
                                add("action", simAppLink(b, "5g-sa-dashboard"))
                            })
                        })
                    })
                })
            })
        })
    })
}

/** Activates the SIM shipped when its serial number and the account holder's NRIC are given. */
private fun activate(b: TelcoBackend, line: TelcoBackend.Line, call: Call): Reply {
    val state = fiveG(line)
    val nric = b.userForLine(line)?.let { synchronized(b) { b.insurance().identities[it.id] } }
    fun answer(error: String?) = Reply(200, JsonObject().apply {
        add("data", JsonObject().apply {
            addProperty("success", error == null)
            if (error != null) add("error", JsonObject().apply { addProperty("message", error) })
        })
    })
    return when {
        state.iccid == null || state.activated -> answer("No 5G SIM awaits activation on +${line.isdCode} ${line.number}.")
        call.string(call.body, "iccid") != state.iccid -> answer("That isn't the serial number of the SIM we sent.")
        nric == null || !nric.equals(call.string(call.body, "nric")?.trim(), ignoreCase = true) -> answer("That isn't the NRIC of the account holder.")
        else -> { state.activated = true; answer(null) }
    }
}
