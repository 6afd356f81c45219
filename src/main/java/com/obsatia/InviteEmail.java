/*
 * Holds an email address and a code as public strings.
 */
package com.obsatia;

public class InviteEmail {

    public String Email;
    public String Code;
}
