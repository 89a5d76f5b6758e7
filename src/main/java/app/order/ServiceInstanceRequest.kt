package app.order

import com.google.gson.annotations.SerializedName as JsonName

/**
 * Not a data class, so two requests with the same number are still unequal.
 */
class ServiceInstanceRequest(@JsonName("service_instance_number") val serviceInstanceNumber: String)
