/*
 * Holds a zeroed two-byte array and its owning reader, with no accessor.
 */
package cn.com.landania.mbank.nfc.card;

public final class Sequence {

	final CardReader owner;

	private byte[] data;

	/**
	 * 构造函数
	 * 
	 * @param owner
	 *            持有对象
	 */
	public Sequence(CardReader owner) {
		this.owner = owner;
		this.data = new byte[] { 0x00, 0x00 };
	}

}
