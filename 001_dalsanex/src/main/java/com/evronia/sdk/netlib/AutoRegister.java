/*
 * Supplies two registration strings, one for the device and one for a ticket.
 */
package com.evronia.sdk.netlib;

public interface AutoRegister {
    String deviceRegister();
    String ticketRegister();
}
