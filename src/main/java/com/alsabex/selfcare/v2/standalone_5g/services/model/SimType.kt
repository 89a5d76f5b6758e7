/*
 * Maps each SIM kind to the lowercase string it carries in simType.
 */
package com.alsabex.selfcare.v2.standalone_5g.services.model

enum class SimType(val simType:String) {
    E_SIM("esim"),
    PHYSICAL_SIM("physical_sim");
}
