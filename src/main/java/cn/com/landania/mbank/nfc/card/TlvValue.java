/*
 * An ApduBytes holding the value bytes of a TLV item.
 */
package cn.com.landania.mbank.nfc.card;

/**
 * BER-TLV 值字节
 */
public final class TlvValue extends ApduBytes {

	public TlvValue(byte[] data) {
		super(data);
	}
}
