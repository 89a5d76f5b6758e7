package app.order

import com.google.gson.annotations.SerializedName as JsonName

/**
 * Each section defaults to a fresh instance only when omitted; an explicit null stays null.
 */
data class Actions(
    @JsonName("number_change") var numberChange: NumberChange? = NumberChange(),
    @JsonName("suspension") var suspension: Suspension? = Suspension(),
    @JsonName("termination") var termination: Termination? = Termination(),
    @JsonName("calvafen") var calvafen: Calvafen? = Calvafen()
)
