// Stand-in for the G&D HCE wallet SDK (com.gieseckedevrient.android.hceclient), which no Maven
// registry serves. Written from this project's callers (cn.com.landania.mbank.hce.*) only; it is
// not the vendor's code. The callers send ordinal() to pages as "errorcode", so ERROR_NONE is 0.
package com.gieseckedevrient.android.hceclient;

/**
 * Result of a wallet operation.
 */
public enum CPSError {
    ERROR_NONE,
    ERROR_ALREADY_STARTED,
    /** The client has not been initialized (no registered user yet). */
    ERROR_NOT_INITIALIZED,
    /** A required value (user id, card number, card id) is missing or names no card. */
    ERROR_INVALID_PARAMETER,
    /** The activation code does not match the one issued for the card. */
    ERROR_WRONG_ACTIVATION_CODE
}
