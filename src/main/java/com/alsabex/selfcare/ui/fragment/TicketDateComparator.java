/*
 * Orders Zendesk tickets newest first by their updatedAt time; TicketsCallback uses it to sort
 * tickets before opening the ticket list.
 */
package com.alsabex.selfcare.ui.fragment;

import com.alsabex.api.model.account.ZendeskTicketModel;

import java.util.Comparator;

/**
 * Compartor to compare the Zendesk tickets
 */
public final class TicketDateComparator implements Comparator {

    @Override
    public final int compare(Object o1, Object o2) {
        ZendeskTicketModel ticketOne = (ZendeskTicketModel) o1;
        ZendeskTicketModel ticketTwo = (ZendeskTicketModel) o2;

        // Compares two tickets in descending order.
        if (ticketOne.getUpdatedAt().getTime() < ticketTwo.getUpdatedAt().getTime()) {
            // Example: ticket one updated at 1000 ms and ticket two at 2000 ms returns 1, so the
            // later ticket sorts first.
            return 1;
        }

        if (ticketTwo.getUpdatedAt().getTime() < ticketOne.getUpdatedAt().getTime()) {
            return -1;
        }
        return 0;
    }
}
