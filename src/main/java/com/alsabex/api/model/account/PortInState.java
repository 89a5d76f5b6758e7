package com.alsabex.api.model.account;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The state of a number port-in: its status, the number and the network it comes from, the start
 * dates on offer, and the choices the user made in the port-in form.
 */
public class PortInState implements Serializable {
    private static final long serialVersionUID = 1;

    /** A network a number can be ported from. */
    public static class DonorNetwork implements Serializable {
        private static final long serialVersionUID = 1;
        public final String code;
        public final String name;

        public DonorNetwork(String code, String name) {
            this.code = code;
            this.name = name;
        }
    }

    public String status;
    public String portingNumber;
    public DonorNetwork currentDonorNetwork;
    public Date startDate;
    public final String reason;
    public final ArrayList<DonorNetwork> donorNetworkList;
    public final ArrayList<Date> startDates;
    public final String countryCode;
    public final String authFormUrl;
    public final boolean isScheduled;
    public final Date availableActivationDate;
    /** Set by the port-in form: whether the number is on a postpaid plan. */
    public boolean isPostPaid;
    /** Set by the port-in form: whether the user chose to upload documents. */
    public boolean isDocsSelected;

    public PortInState(String status, String portingNumber, DonorNetwork currentDonorNetwork, Date startDate, String reason, ArrayList<DonorNetwork> donorNetworkList, ArrayList<Date> startDates, String countryCode, String authFormUrl, boolean isScheduled, Date availableActivationDate) {
        this.status = status;
        this.portingNumber = portingNumber;
        this.currentDonorNetwork = currentDonorNetwork;
        this.startDate = startDate;
        this.reason = reason;
        this.donorNetworkList = donorNetworkList;
        this.startDates = startDates;
        this.countryCode = countryCode;
        this.authFormUrl = authFormUrl;
        this.isScheduled = isScheduled;
        this.availableActivationDate = availableActivationDate;
    }

    /**
     * The name of the network at index, or the hint when no network is chosen (index out of range).
     */
    public static String getDonorNetworkName(String hint, List<DonorNetwork> networks, int index) {
        if (networks == null || index < 0 || index >= networks.size() || networks.get(index) == null) {
            return hint;
        }
        return networks.get(index).name;
    }

    public static String getSelectedNetworkName(String hint, List<DonorNetwork> networks, int index) {
        return getDonorNetworkName(hint, networks, index);
    }
}
