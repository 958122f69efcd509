/*
 * Splits a raw card reply into its data field and a 16-bit status word.
 */
package cn.com.landania.mbank.nfc.card;

import java.util.Arrays;

/**
 * 卡片应答 APDU：数据域加两字节状态字 SW1 SW2
 */
public final class ApduResponse {

	private final byte[] data;
	private final int sw;

	public ApduResponse(byte[] raw) {
		// Null or a reply shorter than two bytes gives empty data and status 0, so isSuccess is
		// false.
		if (raw == null || raw.length < 2) {
			data = new byte[0];
			sw = 0;
		} else {
			data = Arrays.copyOfRange(raw, 0, raw.length - 2);
			// The last two bytes form the word big-endian: 6A 82 gives 0x6A82.
			sw = ((raw[raw.length - 2] & 0xFF) << 8) | (raw[raw.length - 1] & 0xFF);
		}
	}

	// 状态字 9000 表示成功
	public boolean isSuccess() {
		return sw == 0x9000;
	}

	public byte[] getData() {
		return data;
	}

	public int dataLength() {
		return data.length;
	}

	// 状态字的十六进制，如 "6A82"
	public String getStatusWord() {
		// Always four upper-case hex digits, e.g. 0x9000 gives "9000".
		return String.format("%04X", sw);
	}
}
