package com.alsabex.selfcare.dashboard.telco.repo.pojo.response;

import java.io.Serializable;

import ys.b;

/**
 * ReferenceCardSummary must also be Serializable for Java serialization of this card to succeed.
 */
public class ReferenceCard implements Serializable {

    @b("summary")
    private ReferenceCardSummary referenceCardSummary;

    @b("md5")
    private String md5;

    @Override
    public final String toString()
    {
        return "ReferenceCard{" +
                "reference_card_summary = '" + referenceCardSummary + '\'' +
                ",md5 = '" + md5 + '\'' +
                "}";
    }
}
