package app.order

import app.json.JsonName

/**
 * Not a data class, so two requests with the same number are still unequal.
 */
class ServiceInstanceRequest(@JsonName("service_instance_number") val serviceInstanceNumber: String)
