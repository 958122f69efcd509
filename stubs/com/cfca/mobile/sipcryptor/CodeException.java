// Stand-in for the CFCA SIP cryptor SDK (com.cfca.mobile.sipcryptor), which no Maven registry
// serves. Written from this project's callers only: PassGuardEdit.inputEqualsWith declares it, and
// SysClientJsImpl / PassguardKeyboardActDS catch it and log getMessage().
package com.cfca.mobile.sipcryptor;

/**
 * Thrown when two secure inputs cannot be compared.
 */
public class CodeException extends Exception {

    private static final long serialVersionUID = 1L;

    public CodeException(String message) {
        super(message);
    }
}
