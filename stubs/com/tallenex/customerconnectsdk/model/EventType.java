// Stand-in for the Tallenex customer-connect SDK, which no registry serves: only the members the app calls.
package com.tallenex.customerconnectsdk.model;

public enum EventType {
    ON_APPLICATION_ACTIVE, ON_CALL_ANSWER, ON_CALL_DROPPED, ON_CALL_ENDED, ON_CALL_IN_PROGRESS,
    ON_CELL_CHANGE, ON_DRIVE_TEST, ON_LOCATION_CHANGE, ON_OUTGOING_CALL_CONNECT, ON_OUTGOING_CALL_REQUEST,
    ON_PROBLEM_REPORT, ON_SCREEN_ON_OFF, ON_SPEED_TEST, ON_TIME
}
