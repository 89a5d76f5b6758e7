package com.alsabex.api.model.account;

public enum BonusType {
    birthday,
    gentwo_install,
    loyalty,
    other,
    portin,
    promo,
    promo_contract_buster,
    promo_grab,
    promo_grab_rewards,
    promo_gumtree,
    promo_lazada,
    promo_national_day,
    promo_new_year,
    promo_nrod,
    promo_uber_driver,
    promo_zalora,
    referral,
    selfcare_install,
    surprise
}
