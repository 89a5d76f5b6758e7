package com.alsabex.selfcare.data.local.application;

import android.content.Context;

import com.alsabex.selfcare.AmApplication;

import checkable.CheckableContract;
import preferences.PreferenceStore;

public final class SecurityDetails extends PreferenceStore {

    /**
     * The first three toggles share the verification type group; only date_of_birth and passcode
     * sync, since touch_id passes syncRemote false.
     */
    public final SecurityToggle dateOfBirthToggle = new SecurityToggle("date_of_birth", "security_verification_type", true);
    public final SecurityToggle passcodeToggle = new SecurityToggle("passcode", "security_verification_type", false);
    public final SecurityToggle touchIdToggle = new SecurityToggle("touch_id", "security_verification_type", false, false);
    public final SecurityToggle emailUpdateToggle = new SecurityToggle("email_update", "security_email_update_enabled", true);
    public final SecurityToggle addressUpdateToggle = new SecurityToggle("address_update", "security_address_update_enabled", true);
    public final SecurityToggle creditCardToggle = new SecurityToggle("credit_card", "security_credit_card_enabled", false);
    public final SecurityToggle boostPurchaseToggle = new SecurityToggle("boost_purchase", "security_boost_enabled", false);
    public final SecurityToggle planUpdateToggle = new SecurityToggle("plan_update", "security_plan_enabled", false);

    public SecurityDetails(Context context) {
        super(context, "security_details", false);
    }

    /**
     * identity_info reads as false until it has been stored.
     */
    public final boolean isIdentityInfo() {
        return getBoolean("identity_info", false);
    }

    /**
     * A checkable security setting that is kept in the local preferences and, when enabled,
     * also sent to the remote source.
     */
    public final class SecurityToggle implements CheckableContract.Checkable {

        public final boolean defaultValue;
        public final boolean syncRemote;
        public final String key;
        public final String group;

        /**
         * Defaults syncRemote to true, so any toggle built with three arguments is sent remotely
         * on change.
         */
        public SecurityToggle(String key, String group, boolean defaultValue) {
            this(key, group, defaultValue, true);
        }

        public SecurityToggle(String key, String group, boolean defaultValue, boolean syncRemote) {
            this.key = key;
            this.group = group;
            this.defaultValue = defaultValue;
            this.syncRemote = syncRemote;
        }

        @Override
        public final boolean isEnabled() {
            return false;
        }

        @Override
        public final boolean isChecked() {
            return getBoolean(key, defaultValue);
        }

        /**
         * Writes only locally; unlike onCheckedChanged, it never updates the remote setting.
         */
        public final void setChecked(boolean checked) {
            // write to local prefs
            putBoolean(key, checked);
        }

        /**
         * The local write always comes first, so it stays even if remote sync is off or the remote
         * call throws.
         */
        @Override
        public final void onCheckedChanged(boolean checked, boolean buttonView) {
            // write to local prefs
            putBoolean(key, checked);

            // write to the remote source only if this toggle is synced
            if (syncRemote) {
                Object preferenceValue;
                if (group.equals("security_verification_type")) {
                    // the verification type is sent as a single value, "passcode" or "dob",
                    // depending on which toggle was changed
                    boolean toggleValue;
                    // date_of_birth checked sends dob, passcode checked sends passcode, and
                    // passcode unchecked sends dob.
                    if (key.equals("date_of_birth")) {
                        // the date of birth toggle maps inversely to the passcode value
                        toggleValue = !checked;
                    } else {
                        toggleValue = checked;
                    }

                    preferenceValue = toggleValue ? "passcode" : "dob";
                } else {
                    // other groups send the checked state directly
                    preferenceValue = checked;
                }

                // buttonView is passed through unchanged with the group and the mapped value.
                AmApplication.getInstance().getAppComponent()
                        .getStorage()
                        .doSaveSettings(buttonView, group, preferenceValue);
            }
        }
    }
}
