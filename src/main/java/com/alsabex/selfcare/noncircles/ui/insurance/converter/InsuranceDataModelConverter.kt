/*
 * Flattens an insurance summary into one list for the profile card. Each non-null partner becomes
 * an InsurancePartner, then each non-null policy becomes an InsuranceCoverageReport with its state
 * string mapped to InsuranceCoverageState. Partner text fields default to empty strings, while
 * policy descriptions, expiry date and partner URL pass through unchanged.
 */
package com.alsabex.selfcare.noncircles.ui.insurance.converter

import com.alsabex.selfcare.noncircles.ui.insurance.data.InsuranceCoverageReport
import insurance.InsuranceItem
import insurance.InsurancePartner
import insurance3.InsurancePoliciesAndPartnersModel

object InsuranceDataModelConverter {

    enum class InsuranceCoverageState {
        PENDING,
        INFORCE,
        NONE
    }

    fun convert(summary: InsurancePoliciesAndPartnersModel.Data?) : ArrayList<InsuranceItem?> {

        val convertedList = arrayListOf<InsuranceItem?>()
        // Without a partner list nothing is converted, policies included
        val partners = summary?.partners ?: return convertedList
        partners.forEach {
            if (it != null) {
                convertedList.add(
                    InsurancePartner(
                        it.id.toString(),
                        it?.title ?: "",
                        it?.substitle ?: "",
                        it?.description ?: "",
                        it?.imageUrl ?: "")
                )
            }
        }

        // Without policies, the list holds partners only.
        val policies = summary?.policies ?: return convertedList
        policies.forEach {

            if (it != null) {
                // Any state other than exactly "pending" or "inforce" stays null rather than NONE.
                var state : InsuranceCoverageState? = null

                // The false argument makes the match case-sensitive, so "Pending" maps to null.
                if (it.state != null && it.state.equals("pending", false)) {
                    state = InsuranceCoverageState.PENDING
                } else if (it.state != null && it.state.equals("inforce", false)) {
                    state = InsuranceCoverageState.INFORCE
                }
                // A missing product turns the policy id into the string "null".
                convertedList.add(
                    InsuranceCoverageReport(
                        it.id.toString(), it?.product?.name ?: "",
                        it.shortStateDescription, (it?.product?.policyId).toString(),
                        it.stateDescription, it.expireDate,
                        state, it?.partner?.url
                    )
                )
            }
        }

        return convertedList
    }


}
