/*
 * Holds contacts in insertion order and checks whether any contact's display name equals a given
 * email, ignoring surrounding whitespace but not letter case.
 */
package com.obsatia.services;

import java.util.ArrayList;
import java.util.List;

public class ContactList {

    private List<Contact> _contacts = new ArrayList<Contact>();

    public List<Contact> getContacts() {
        return _contacts;
    }

    public void addContact(Contact contact) {
        _contacts.add(contact);
    }

    /**
     * The comparison is on getDisplayName, trimmed on both sides; a null display name or email
     * throws a NullPointerException.
     */
    public boolean HasEmail(String email) {
        for(Contact c : _contacts) {
            boolean match = c.getDisplayName().trim().equals(email.trim());
            if(match) {
                return true;
            }
        }
        return false;
    }
}
