// Stand-in for the G&D HCE wallet SDK (com.gieseckedevrient.android.hceclient), which no Maven
// registry serves. Written from this project's callers (hce/HceClient, hce/HceApplicationCallback)
// only; it is not the vendor's code.
package com.gieseckedevrient.android.hceclient;

import java.io.ByteArrayOutputStream;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * One contactless payment with a card, answering the terminal's command APDUs:
 * SELECT "2PAY.SYS.DDF01" lists the card's application, SELECT of that application returns a PDOL
 * asking for the amount (9F02, 6 bytes BCD, in fen), and GET PROCESSING OPTIONS with the amount
 * uses up one key token: the answer carries track-2 data (57), the transaction counter (9F36) and
 * a cryptogram (9F26, first 8 bytes of HMAC-SHA256 under the key token over amount | counter |
 * card number). The payment is then complete and reported to the app. Other commands get 6D00.
 */
public class CPSPaymentTransaction {

    public enum TransactionState {
        STARTED,
        COMPLETED_SUCCESS,
        COMPLETED_FAILURE,
        COMPLETED_ABORT
    }

    public enum AbortReason {
        END_USER_ABORT
    }

    private static final byte[] PPSE = "2PAY.SYS.DDF01".getBytes(StandardCharsets.US_ASCII);
    /** UnionPay debit application identifier. */
    private static final byte[] AID = fromHex("A000000333010101");
    private static final byte[] SW_OK = { (byte) 0x90, 0x00 };

    private final CPSPaymentCard card;
    private TransactionState state = TransactionState.STARTED;
    private BigDecimal amount;
    private boolean applicationSelected;

    CPSPaymentTransaction(CPSPaymentCard card) {
        this.card = card;
    }

    public CPSPaymentCard getPaymentCard() {
        return card;
    }

    /** Amount the terminal asked for, in yuan; null until GET PROCESSING OPTIONS. */
    public BigDecimal getPaymentAmount() {
        return amount;
    }

    public TransactionState getState() {
        return state;
    }

    /** Ends a payment still under way. The abort is the app's own call, so it is not reported back. */
    public void abortPaymentTransaction(AbortReason reason) {
        if (state == TransactionState.STARTED) {
            state = TransactionState.COMPLETED_ABORT;
        }
    }

    public byte[] processCommandApdu(byte[] apdu) {
        if (state != TransactionState.STARTED) {
            return sw(0x69, 0x85);
        }
        if (apdu == null || apdu.length < 4) {
            return sw(0x67, 0x00);
        }
        int ins = apdu[1] & 0xff;
        byte[] data = new byte[0];
        if (apdu.length > 5) {
            int lc = apdu[4] & 0xff;
            data = Arrays.copyOfRange(apdu, 5, Math.min(apdu.length, 5 + lc));
        }
        if (ins == 0xA4 && (apdu[2] & 0xff) == 0x04) {
            return select(data);
        }
        if (ins == 0xA8 && (apdu[0] & 0xff) == 0x80) {
            return getProcessingOptions(data);
        }
        return sw(0x6D, 0x00);
    }

    private byte[] select(byte[] name) {
        if (Arrays.equals(name, PPSE)) {
            byte[] entry = tlv(0x61, concat(tlv(0x4F, AID), tlv(0x87, new byte[] { 1 })));
            byte[] fci = tlv(0x6F, concat(tlv(0x84, PPSE), tlv(0xA5, tlv(0xBF0C, entry))));
            return concat(fci, SW_OK);
        }
        if (Arrays.equals(name, AID)) {
            applicationSelected = true;
            byte[] pdol = { (byte) 0x9F, 0x02, 0x06 };
            byte[] fci = tlv(0x6F, concat(tlv(0x84, AID), tlv(0xA5, tlv(0x9F38, pdol))));
            return concat(fci, SW_OK);
        }
        return sw(0x6A, 0x82);
    }

    private byte[] getProcessingOptions(byte[] data) {
        if (!applicationSelected) {
            return sw(0x69, 0x85);
        }
        // 83 06 <amount, 12 BCD digits>
        if (data.length != 8 || (data[0] & 0xff) != 0x83 || data[1] != 6) {
            return sw(0x67, 0x00);
        }
        byte[] amountBcd = Arrays.copyOfRange(data, 2, 8);
        String digits = toHex(amountBcd);
        if (!digits.matches("\\d{12}")) {
            return sw(0x6A, 0x80);
        }
        // startPaymentTransaction only starts with a key token left.
        byte[] key = fromHex(card.keyTokens.remove(0));
        card.atc++;
        byte[] atc = { (byte) (card.atc >> 8), (byte) card.atc };
        byte[] cryptogram;
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(key, "HmacSHA256"));
            mac.update(amountBcd);
            mac.update(atc);
            mac.update(card.pan.getBytes(StandardCharsets.US_ASCII));
            cryptogram = Arrays.copyOf(mac.doFinal(), 8);
        } catch (java.security.GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
        amount = new BigDecimal(digits).movePointLeft(2);
        String track2 = card.pan + "D" + (card.expiryDate != null && card.expiryDate.matches("\\d{4}") ? card.expiryDate : "0000");
        if (track2.length() % 2 != 0) {
            track2 += "F";
        }
        byte[] response = tlv(0x77, concat(tlv(0x57, fromHex(track2)), tlv(0x9F36, atc), tlv(0x9F26, cryptogram)));
        state = TransactionState.COMPLETED_SUCCESS;
        card.client.save();
        card.client.app.onPaymentTransactionEvent(
                CPSApplicationInterface.PaymentTransactionEvent.TRANSACTION_COMPLETED_SUCCESS, this);
        return concat(response, SW_OK);
    }

    private static byte[] sw(int sw1, int sw2) {
        return new byte[] { (byte) sw1, (byte) sw2 };
    }

    private static byte[] tlv(int tag, byte[] value) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        if (tag > 0xff) {
            out.write(tag >> 8);
        }
        out.write(tag & 0xff);
        if (value.length > 0x7f) {
            out.write(0x81);
        }
        out.write(value.length);
        out.write(value, 0, value.length);
        return out.toByteArray();
    }

    private static byte[] concat(byte[]... parts) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (byte[] p : parts) {
            out.write(p, 0, p.length);
        }
        return out.toByteArray();
    }

    static byte[] fromHex(String hex) {
        byte[] out = new byte[hex.length() / 2];
        for (int i = 0; i < out.length; i++) {
            out[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return out;
    }

    static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            sb.append(String.format("%02X", b & 0xff));
        }
        return sb.toString();
    }
}
