// Stand-in for the telco backend, which can't be had here: the devices a device-insurance partner covers and the
// purchase of its plan for one of them, with the buyer's details and the photo of the device's IMEI.
package backend

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.time.LocalDate
import java.time.ZoneId
import java.util.Base64

internal fun deviceInsuranceRoutes(b: TelcoBackend): List<Route> = listOf(
    Route("GET", Regex(".*/insurance/([0-9]+)/products")) { call, g -> insuredDevices(b, call, g[1].toInt()) },
    Route("POST", Regex(".*/insurance/([0-9]+)/purchase")) { call, g -> purchaseDevicePlan(b, call, g[1].toInt()) },
)

/** A device a partner's plan covers; the purchase names its [id]. */
class InsuredDevice(val id: Int, val partnerId: Int, val brand: String, val model: String)

/** A device plan bought for [device] on [bought], with the holder's details as the app sent them and the IMEI photo's size. */
class DevicePurchase(
    val userId: String, val device: InsuredDevice, val firstName: String?, val lastName: String?, val email: String?,
    val nric: String?, val gender: String?, val mobile: String?, val photoBytes: Int,
    val bought: LocalDate = LocalDate.now(ZoneId.of("Asia/Singapore")),
)

private class DeviceInsuranceState {
    val devices = LinkedHashMap<Int, InsuredDevice>()
    val purchases = ArrayList<DevicePurchase>()
}

private val deviceStates = java.util.Collections.synchronizedMap(java.util.WeakHashMap<TelcoBackend, DeviceInsuranceState>())

private fun TelcoBackend.deviceInsurance(): DeviceInsuranceState = deviceStates.getOrPut(this) { DeviceInsuranceState() }

/** The device plans bought by the account signed up with [number], oldest first. */
fun TelcoBackend.devicePurchasesOf(number: String): List<DevicePurchase> = synchronized(this) {
    val user = lines[number]?.let { userForLine(it) } ?: return emptyList()
    devicePurchasesOf(user)
}

/** The device plans [user] bought, oldest first. */
internal fun TelcoBackend.devicePurchasesOf(user: TelcoBackend.User): List<DevicePurchase> = synchronized(this) {
    deviceInsurance().purchases.filter { it.userId == user.id }
}

/** Adds a device that partner [partnerId]'s plan covers. */
fun TelcoBackend.addInsuredDevice(partnerId: Int, brand: String, model: String): InsuredDevice = synchronized(this) {
    val state = deviceInsurance()
    InsuredDevice(partnerId * 1000 + state.devices.size + 1, partnerId, brand, model).also { state.devices[it.id] = it }
}

/** The partner's devices (read directly); code 404 for a partner that sells no plan. */
private fun insuredDevices(b: TelcoBackend, call: Call, partnerId: Int): Reply {
    b.sessionUser(call) ?: return failure(401, 401, "Session expired", "Please log in again.")
    val sold = synchronized(b) { b.insurance().devicePlans.containsKey(partnerId) }
    val devices = synchronized(b) { b.deviceInsurance().devices.values.filter { it.partnerId == partnerId } }
    return Reply(200, JsonObject().apply {
        addProperty("code", if (sold) 0 else 404)
        add("data", JsonObject().apply {
            add("products", JsonArray().apply {
                devices.forEach { device ->
                    add(JsonObject().apply {
                        addProperty("id", device.id)
                        addProperty("policy_id", partnerId * 100 + 1)
                        addProperty("brand", device.brand)
                        addProperty("model", device.model)
                        addProperty("name", device.brand + " " + device.model)
                        addProperty("code", "DEV-" + device.id)
                        addProperty("enable", true)
                    })
                }
            })
        })
    })
}

/** Buys the plan for a device (read directly): code 404 for an unknown device, 400 without the IMEI photo. */
private fun purchaseDevicePlan(b: TelcoBackend, call: Call, deviceId: Int): Reply {
    val user = b.sessionUser(call) ?: return failure(401, 401, "Session expired", "Please log in again.")
    val holder = call.body.getAsJsonObject("policy_holder")
    val photo = call.string(call.body.getAsJsonObject("proof"), "base64_encoded_image")
    val code = synchronized(b) {
        val device = b.deviceInsurance().devices[deviceId]
        when {
            device == null -> 404
            photo == null -> 400
            else -> {
                b.deviceInsurance().purchases += DevicePurchase(
                    user.id, device, call.string(holder, "first_name"), call.string(holder, "last_name"),
                    call.string(holder, "email"), call.string(holder, "nric"), call.string(holder, "gender"),
                    call.string(holder, "contact_mobile"), Base64.getDecoder().decode(photo).size,
                )
                0
            }
        }
    }
    return Reply(200, JsonObject().apply {
        addProperty("code", code)
        add("data", JsonObject())
    })
}
