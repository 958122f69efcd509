/*
 * Holds a TLV length and encodes it in BER form.
 */
package cn.com.landania.mbank.nfc.card;

/**
 * BER-TLV 长度：保存数值，按 BER 规则编码（<128 一字节，否则 81/82 前缀）
 */
public final class TlvLength {

	private final int value;

	public TlvLength(int len) {
		value = len;
	}

	public int toInt() {
		return value;
	}

	public byte[] getEncoded() {
		if (value < 0x80)
			return new byte[] { (byte) value };
		// 200 encodes as 81 C8.
		if (value < 0x100)
			return new byte[] { (byte) 0x81, (byte) value };
		// Two bytes after 82; values above 0xFFFF lose their high bits.
		return new byte[] { (byte) 0x82, (byte) (value >> 8), (byte) value };
	}
}
