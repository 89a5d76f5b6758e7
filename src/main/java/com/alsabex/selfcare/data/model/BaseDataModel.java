package com.alsabex.selfcare.data.model;

/**
 * Common base of the screen data models handed to the dashboard cards and items through their
 * update methods; each card casts it to the model it shows.
 */
public class BaseDataModel implements java.io.Serializable {
}
