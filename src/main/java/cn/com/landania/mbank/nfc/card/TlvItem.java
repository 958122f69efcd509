/*
 * Holds one tag-length-value item and parses BER-TLV from card replies. The parser flattens
 * constructed templates into a TlvList and reads data object lists that have tags and lengths but
 * no values. Every parse goes through read, which advances a shared one-element position array.
 * The input is assumed well formed: a tag or length that runs past the end throws
 * ArrayIndexOutOfBoundsException.
 */
package cn.com.landania.mbank.nfc.card;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * 一个 BER-TLV 数据项（标签、长度、值），以及从卡片应答中解析 TLV 与 DOL 的方法
 */
public final class TlvItem {

	public final TlvTag tag;
	public final TlvLength length;
	public final TlvValue value;

	public TlvItem(TlvTag tag, TlvLength length, TlvValue value) {
		this.tag = tag;
		this.length = length;
		this.value = value;
	}

	// 长度域的值（DOL 项为要求的长度）
	public int getLength() {
		return length.toInt();
	}

	// 实际值的字节数
	public int valueLength() {
		return value.length();
	}

	/**
	 * Null item gives null, so a missing tag can be looked up without a check.
	 */
	public static byte[] getValue(TlvItem item) {
		return item == null ? null : item.value.getBytes();
	}

	public static TlvItem parse(ApduResponse response) {
		return parse(response.getData(), 0);
	}

	// 解析 data 中 offset 处的一个 TLV
	public static TlvItem parse(byte[] data, int offset) {
		return read(data, new int[] { offset }, true);
	}

	public static void parseInto(TlvList list, ApduResponse response) {
		parseInto(list, response.getData());
	}

	// 解析全部 TLV 放入列表，结构标签（模板）展开为其内部数据项
	public static void parseInto(TlvList list, byte[] data) {
		int[] pos = new int[] { 0 };
		while (pos[0] < data.length) {
			int b = data[pos[0]] & 0xFF;
			// Bytes 00 and FF at the start of an item are skipped and never read as tags.
			if (b == 0x00 || b == 0xFF) {
				// 记录间的填充字节
				pos[0]++;
				continue;
			}
			TlvItem item = read(data, pos, true);
			// Templates are opened recursively, so the list holds only primitive items and no
			// template tags.
			if (item.tag.isConstructed())
				parseInto(list, item.value.getBytes());
			else
				list.add(item);
		}
	}

	// 解析数据对象列表（DOL）：只有标签和长度，没有值
	public static ArrayList parseList(byte[] dol) {
		ArrayList result = new ArrayList();
		int[] pos = new int[] { 0 };
		while (pos[0] < dol.length) {
			// A DOL of 9F 02 06 gives one item with tag 9F02, length 6 and an empty value.
			result.add(read(dol, pos, false));
		}
		return result;
	}

	// 从 pos[0] 读一项并把 pos[0] 移到其后
	private static TlvItem read(byte[] data, int[] pos, boolean withValue) {
		int start = pos[0];
		int p = start;
		// When the low five bits are all set, the tag continues while each following byte has its
		// top bit set: 9F 36 is a two-byte tag.
		if ((data[p++] & 0x1F) == 0x1F) {
			while ((data[p++] & 0x80) != 0)
				;
		}
		TlvTag tag = new TlvTag(Arrays.copyOfRange(data, start, p));
		// A top bit in the first length byte gives the count of length bytes: 81 B0 means 176 and
		// 82 01 00 means 256.
		int len = data[p++] & 0xFF;
		if ((len & 0x80) != 0) {
			int n = len & 0x7F;
			len = 0;
			for (int i = 0; i < n; i++)
				len = (len << 8) | (data[p++] & 0xFF);
		}
		byte[] val;
		if (withValue) {
			// A value that runs past the data is cut at the end, so valueLength can be smaller
			// than getLength.
			int end = Math.min(p + len, data.length);
			val = Arrays.copyOfRange(data, p, end);
			p = end;
		} else {
			val = new byte[0];
		}
		pos[0] = p;
		return new TlvItem(tag, new TlvLength(len), new TlvValue(val));
	}
}
