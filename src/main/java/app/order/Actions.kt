/*
 * Gson model of order actions; absent keys keep their empty default instances, while an explicit
 * JSON null still sets null.
 */
package app.order

import com.google.gson.annotations.SerializedName

data class Actions(
    @SerializedName("number_change") var numberChange: NumberChange? = NumberChange(),
    @SerializedName("suspension") var suspension: Suspension? = Suspension(),
    @SerializedName("termination") var termination: Termination? = Termination(),
    @SerializedName("calvafen") var calvafen: Calvafen? = Calvafen()
)
