// Stand-in for the G&D HCE wallet SDK (com.gieseckedevrient.android.hceclient), which no Maven
// registry serves. Written from this project's callers (hce/HceClient) only.
package com.gieseckedevrient.android.hceclient;

/**
 * The card holder's data for applying a cloud card (filled in by HceClient.applyCardFromJson).
 */
public class CPSApplyCardInformation {
    public String cardHolderID;
    public String cardHolderIDType;
    public String cardHolderName;
    public String expiryDate;
    public String mailBox;
    public String pan;
    public String phoneNo;
    public String productCode;
    public String verificationNumber;
    public String verificationPin;
}
