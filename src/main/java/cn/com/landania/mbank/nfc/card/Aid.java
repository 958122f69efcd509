/*
 * An ApduBytes built from the bytes of an application identifier, given as varargs.
 */
package cn.com.landania.mbank.nfc.card;

/**
 * 应用标识符 (AID)
 */
public final class Aid extends ApduBytes {

	public Aid(byte... data) {
		super(data);
	}
}
