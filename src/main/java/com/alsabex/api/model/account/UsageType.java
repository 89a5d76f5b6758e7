package com.alsabex.api.model.account;

public enum UsageType {
    addons,
    bills,
    bzz_idd_calls,
    bzz_local_calls,
    data,
    idd_calls,
    idd_sms,
    local_calls,
    local_sms,
    pay_as_use_data,
    roaming,
    roaming_calls,
    roaming_data,
    roaming_sms,
    total_sms
}
