package com.alsabex.api.model.account;

import java.io.Serializable;

/**
 * The billing address of the account, and whether the user may see and change it.
 */
public class AddressModel implements Serializable {
    private static final long serialVersionUID = 1;
    public final String streetBuildingName;
    public final String unitNumber;
    public final String floorNumber;
    public final String blockTowerNumber;
    public final String cityName;
    public final String districtName;
    public final String postalCode;
    public final String suburb;
    public final String state;
    public final String streetBuildingNumber;
    public final boolean canEdit;
    public final boolean visible;

    public AddressModel(String streetBuildingName, String unitNumber, String floorNumber, String blockTowerNumber, String cityName, String districtName, String postalCode, String suburb, String state, String streetBuildingNumber, boolean canEdit, boolean visible) {
        this.streetBuildingName = streetBuildingName;
        this.unitNumber = unitNumber;
        this.floorNumber = floorNumber;
        this.blockTowerNumber = blockTowerNumber;
        this.cityName = cityName;
        this.districtName = districtName;
        this.postalCode = postalCode;
        this.suburb = suburb;
        this.state = state;
        this.streetBuildingNumber = streetBuildingNumber;
        this.canEdit = canEdit;
        this.visible = visible;
    }
}
