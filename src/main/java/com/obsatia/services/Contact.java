/*
 * Holds a display name that can only be read through its getter.
 */
package com.obsatia.services;

public class Contact {

    private String _displayName;

    public String getDisplayName() {
        return _displayName;
    }
}
