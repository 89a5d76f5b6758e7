package com.alsabex.selfcare.v2.faq.view;

import android.view.View;

import kotlinx.coroutines.channels.SendChannel;

import kotlin.Unit;

public final class FaqClickListener implements View.OnClickListener {
    public final SendChannel<Unit> channel;

    public FaqClickListener(SendChannel<Unit> channel) {
        this.channel = channel;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Unit unit = Unit.INSTANCE;
        // Each click offers Unit to the channel without suspending; a closed channel is skipped, so
        // offer cannot throw its close cause. The result is not used.
        boolean sendFailed = this.channel.isClosedForSend() || !this.channel.offer(unit);
    }
}
