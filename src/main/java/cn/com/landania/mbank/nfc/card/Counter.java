/*
 * Keeps five flag bytes, all zero at first, and sets single bits addressed by 1-based byte and bit
 * positions.
 */
package cn.com.landania.mbank.nfc.card;

/**
 * 5字节标志位数据，按字节序号和位序号设置
 */
public final class Counter {

	final CardReader owner;

	private byte[] data;

	/**
	 * 构造函数
	 * 
	 * @param parent
	 *            持有对象
	 */
	public Counter(CardReader parent) {
		this.owner = parent;
		this.data = new byte[] { 0x00, 0x00, 0x00, 0x00, 0x00 };
	}

	/**
	 * index must be 1 to 5, or the array access throws; set(3, 6) passes data[2] and bit 5 to
	 * ByteUtil.setBit.
	 */
	public final void set(int index, int water) {
		this.data[index - 1] = ByteUtil.setBit(this.data[index - 1], water - 1);
	}
	
	public final byte[] bytes() {
		return this.data;
	}
}
