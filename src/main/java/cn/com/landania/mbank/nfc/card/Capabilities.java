/*
 * Holds a fixed three-byte value for its owning reader; bytes() returns the internal array itself,
 * not a copy.
 */
package cn.com.landania.mbank.nfc.card;

public final class Capabilities {

	final CardReader owner;

	private byte[] data;

	/**
	 * 构造函数
	 * 
	 * @param owner
	 *            持有对象
	 */
	public Capabilities(CardReader owner) {
		this.owner = owner;
		this.data = new byte[] { (byte) 0xe0, (byte) 0xe9, (byte) 0xc8 };
	}

	public final byte[] bytes() {
		return this.data;
	}
}
