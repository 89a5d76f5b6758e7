/*
 * Builds a list of support tickets from a JSON response whose result array holds one object per
 * ticket, then sorts them by last update time. Each entry's id, subject, description, timestamps
 * and status are read into a ZendeskTicketModel. The nested comparator orders the list with the
 * most recently updated ticket first.
 */
package app.account.parser;

import com.alsabex.api.model.account.ZendeskTicketModel;

import app.util2.ParseUtils;
import json.Preferences;
import json.PreferencesArray;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;

public final class ZendeskTicketList extends base.ResultParser {

    /**
     * Filled and sorted once, during construction; empty when result is absent or holds no usable
     * objects.
     */
    public final ArrayList<ZendeskTicketModel> tickets = new ArrayList<>();

    public ZendeskTicketList(Preferences json) {
        json.getInt(0, "code");
        PreferencesArray results = json.getArray("result");

        if (results != null) {
            for (int i = 0; i < results.size(); i++) {
                String subject = null;
                String longDescription = null;
                String id = null;
                Date updatedDate = null;
                Date createdDate = null;
                // OPEN is the default, so a status string that matches none of the cases below
                // leaves the ticket OPEN.
                ZendeskTicketModel.Status status = ZendeskTicketModel.Status.OPEN;

                Preferences ticketData = results.getObjectAt(i);
                // Array slots that are not objects are skipped, so the list can be shorter than
                // the array.
                if (ticketData != null) {
                    subject = ticketData.getString("subject");
                    id = ticketData.getString("id");
                    longDescription = ticketData.getString("description");
                    // The pattern matches the trailing 'Z' as a literal character rather than
                    // parsing it as a zone, and the same pattern is used for both timestamps.
                    updatedDate = ParseUtils.parseDateFromPattern(ticketData.getString("updated_at"),
                            "yyyy-MM-dd'T'HH:mm:ss'Z'");
                    createdDate = ParseUtils.parseDateFromPattern(ticketData.getString("created_at"),
                            "yyyy-MM-dd'T'HH:mm:ss'Z'");

                    // The status is lowercased before matching, so "Solved" and "SOLVED" both map
                    // to SOLVED; the hyphenated "on-hold" maps to ON_HOLD.
                    switch (ticketData.getString("status").toLowerCase()) {
                        case "open":
                            status = ZendeskTicketModel.Status.OPEN;
                            break;

                        case "pending":
                            status = ZendeskTicketModel.Status.PENDING;
                            break;

                        case "solved":
                            status = ZendeskTicketModel.Status.SOLVED;
                            break;

                        case "closed":
                            status = ZendeskTicketModel.Status.CLOSED;
                            break;

                        case "on-hold":
                            status = ZendeskTicketModel.Status.ON_HOLD;
                            break;
                    }

                    ZendeskTicketModel ticket = new ZendeskTicketModel(createdDate, updatedDate,
                            subject, longDescription, status, id);

                    tickets.add(ticket);
                }
            }

            // sort by date
            Collections.sort(tickets, new TicketDateComparator());
        }
    }

    // Newest tickets first
    public static final class TicketDateComparator implements Comparator {

        /**
         * Returns 1 when lhs was updated earlier, which places the later update first. For
         * example, update times 100 and 200 give 1, so the ticket at 200 sorts ahead. Both tickets
         * must have a non-null updated date.
         */
        @Override public final int compare(Object lhsObj, Object rhsObj) {
            ZendeskTicketModel lhs = (ZendeskTicketModel) lhsObj;
            ZendeskTicketModel rhs = (ZendeskTicketModel) rhsObj;

            if (lhs.getUpdatedAt().getTime() < rhs.getUpdatedAt().getTime()) {
                return 1;
            } else if (rhs.getUpdatedAt().getTime() < lhs.getUpdatedAt().getTime()) {
                return -1;
            } else {
                return 0;
            }
        }
    }
}
