package com.alsabex.api.model.account;

public enum NotificationType {
    auto_payment,
    bonus_data,
    boost_added,
    cap_roaming_data,
    data_warning,
    personal_info_updated,
    plan_calls_changed,
    plan_data_changed,
    plan_sms_changed,
    plus_added,
    plus_free_added,
    plus_free_expire,
    plus_removed,
    port_in_failure,
    port_in_status,
    port_in_success,
    promotion,
    roam_warning,
    sphere_topup_success,
    text
}
