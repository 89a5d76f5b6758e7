/*
 * Request body carrying one service instance number under a snake_case key.
 */
package app.order

import com.google.gson.annotations.SerializedName

class ServiceInstanceRequest(@SerializedName("service_instance_number") val serviceInstanceNumber: String)
