/*
 * Plain holder for an invite confirmation's code, message, name and pass flag.
 */
package com.obsatia.services;

public class InviteConfirmResponse {
    public String Code;
    public String Message;
    public String Name;
    public Boolean Passed;
}
