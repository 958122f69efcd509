/*
 * Builds ISO 7816 command APDUs over an IsoDep link and wraps each reply in an ApduResponse.
 * connect must come before any command. Transport errors become an empty response with status 0,
 * so callers detect failure with isSuccess and not through exceptions.
 */
package cn.com.landania.mbank.nfc.card;

import android.nfc.tech.IsoDep;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * 通过 IsoDep 与IC卡交互的 ISO 7816 / PBOC 指令通道；指令发送失败时返回无状态字的应答
 */
public final class CardChannel {

	private final IsoDep isoDep;

	public CardChannel(IsoDep isoDep) {
		this.isoDep = isoDep;
	}

	public void connect() throws IOException {
		// Safe to call repeatedly; an already open link is left as it is.
		if (!isoDep.isConnected())
			isoDep.connect();
	}

	public void close() throws IOException {
		isoDep.close();
	}

	// SELECT（按名称选择文件/应用）
	public ApduResponse select(byte[] name) {
		// P1 04 selects by name, so name holds the AID or file name bytes.
		return transceive(command(0x00, 0xA4, 0x04, 0x00, name));
	}

	// READ RECORD：sfi 为短文件标识符，rec 为记录号
	public ApduResponse readRecord(int sfi, int rec) {
		// P2 puts the SFI in the top five bits and 100 in the low three bits, meaning P1 is a
		// record number: SFI 1 gives 0x0C.
		return transceive(new byte[] { 0x00, (byte) 0xB2, (byte) rec, (byte) ((sfi << 3) | 0x04), 0x00 });
	}

	// GET DATA：取两字节标签的数据对象
	public ApduResponse getData(short tag) {
		// The two-byte tag goes into P1 and P2, e.g. 0x9F79 gives 9F 79.
		return transceive(new byte[] { (byte) 0x80, (byte) 0xCA, (byte) (tag >> 8), (byte) tag, 0x00 });
	}

	// GET PROCESSING OPTIONS，data 为 83 模板
	public ApduResponse getProcessingOptions(byte[] data) {
		return transceive(command(0x80, 0xA8, 0x00, 0x00, data));
	}

	// INTERNAL AUTHENTICATE (DDA)
	public ApduResponse internalAuthenticate(byte[] data) {
		return transceive(command(0x00, 0x88, 0x00, 0x00, data));
	}

	private static byte[] command(int cla, int ins, int p1, int p2, byte[] data) {
		// Layout is CLA INS P1 P2 Lc data Le, which is 6 bytes plus the data, with Le 00. Lc is
		// one byte, so only data up to 255 bytes is encoded correctly.
		ByteBuffer buffer = ByteBuffer.allocate(data.length + 6);
		buffer.put((byte) cla).put((byte) ins).put((byte) p1).put((byte) p2);
		buffer.put((byte) data.length).put(data).put((byte) 0x00);
		return buffer.array();
	}

	private ApduResponse transceive(byte[] cmd) {
		try {
			return new ApduResponse(isoDep.transceive(cmd));
		} catch (IOException e) {
			return new ApduResponse(null);
		}
	}
}
