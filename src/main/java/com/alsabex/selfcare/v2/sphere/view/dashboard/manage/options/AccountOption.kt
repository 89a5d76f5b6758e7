/*
 * Models the rows of an account-management list as a sealed hierarchy. Each subclass fixes its
 * Type through the constructor, and its nested view holder implements OptionBinder to draw the row
 * and pass user actions to a shared callback.
 */
package com.alsabex.selfcare.v2.sphere.view.dashboard.manage.options

import android.os.Bundle
import androidx.annotation.StringRes
import com.alsabex.selfcare.R

sealed class AccountOption(val type: Type)
{
  enum class Type
  {
    CARD,
    ACTIONS,
    SECTION,
    BASIC,
    SWITCHED
  }

  /**
   * Each Option carries the string resource its row shows as a label.
   */
  enum class Option(@StringRes val label: Int) {
    LOCK_CARD(R.string.btn_lock_card),
    UNLOCK_CARD(R.string.btn_unlock_card),
    LOST_CARD(R.string.btn_lost_card),
    CHANGE_CARD_PIN(R.string.sphere_mngacct_card_pin),
    CHANGE_ACCT_PIN(R.string.sphere_mngacct_acct_pin),
    BIOMETRIC_ENABLED(R.string.sphere_mngacct_biometric),
    DELETE_ACCOUNT(R.string.sphere_mngacct_delete_account),
    TERMS_CONDITIONS(R.string.sphere_mngacct_terms_conditions)
  }

  interface OptionBinder
  {
    fun bind(accountOption: AccountOption, callback: (Option, Bundle,
        Int) -> Unit)
  }
}
