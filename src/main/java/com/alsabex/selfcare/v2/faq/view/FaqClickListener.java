package com.alsabex.selfcare.v2.faq.view;

import android.view.View;

import kotlinx.coroutines.channels.m_2;

import u00.q_2;

public final class FaqClickListener implements View.OnClickListener {
    public final m_2 channel;

    public FaqClickListener(m_2 channel) {
        this.channel = channel;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        q_2 unit = q_2.a;
        // Each click hands q_2.a to the channel through d. The i_2.b check result is not used.
        boolean sendFailed = this.channel.d(unit) instanceof kotlinx.coroutines.channels.i_2.b;
    }
}
