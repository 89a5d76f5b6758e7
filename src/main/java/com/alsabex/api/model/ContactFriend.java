package com.alsabex.api.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A contact of the user who liked an event, with the phone numbers known for them.
 */
public class ContactFriend implements Serializable {
    private static final long serialVersionUID = 1;
    private final String firstName;
    private final String lastName;
    private final ArrayList<String> numbers;

    public ContactFriend(String firstName, String lastName, ArrayList<String> numbers) {
        this.firstName = firstName;
        this.lastName = lastName;
        this.numbers = numbers;
    }

    public final String getFirstName() {
        return this.firstName;
    }

    public final String getLastName() {
        return this.lastName;
    }

    public final ArrayList<String> getNumbers() {
        return this.numbers;
    }
}
