/*
 * Bills-screen row type; each implementer's id is a BillsEnum ordinal marking its kind.
 */
package com.alsabex.selfcare.model.bills

interface BillsItem {
    val id: Int


}
