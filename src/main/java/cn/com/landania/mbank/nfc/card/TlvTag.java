/*
 * A BER-TLV tag as raw bytes, with the two tags used to read a directory entry.
 */
package cn.com.landania.mbank.nfc.card;

/**
 * BER-TLV 标签，一或两个字节（多字节标签按卡片原样保存）
 */
public final class TlvTag extends ApduBytes {

	// 目录基本文件的短文件标识符 (88)
	public static final TlvTag SFI = new TlvTag((byte) 0x88);
	// 应用标识符 AID (4F)
	public static final TlvTag AID = new TlvTag((byte) 0x4F);

	public TlvTag(byte b) {
		super(new byte[] { b });
	}

	public TlvTag(short s) {
		// High byte first: 0x9F36 gives 9F 36.
		super(new byte[] { (byte) (s >> 8 & 0xff), (byte) (s & 0xff) });
	}

	TlvTag(byte[] data) {
		super(data);
	}

	// 结构标签（第一字节第6位），其值内还是TLV
	public boolean isConstructed() {
		// Only the first byte is tested; 0x70 is constructed and 0x5A is primitive.
		return (bytes[0] & 0x20) != 0;
	}
}
