/*
 * Ordered collection of TLV items built from card data. Lookups return the first or all items
 * whose tag matches a 16-bit number or a tag's bytes. add appends in call order, and encode writes
 * every item back as concatenated hex.
 */
package cn.com.landania.mbank.nfc.card;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Tlv的列表，同样包装列表, 读取到的IC卡数据，转换为Tlv列表对象，进行解析、拼装
 */
public final class TlvList {

    //Tlv集合
	final ArrayList items = new ArrayList();
	
	//查找第一个与指定Tag匹配的Tlv
	public final TlvItem findItem(TlvTag t) {
		Iterator iterator = items.iterator();
		TlvItem item;
		do {
			if (!iterator.hasNext())
				return null;
			item = (TlvItem) iterator.next();
		} while (!item.tag.startsWith(t.getBytes()));
		return item;
	}
	
	//查找第一个指定标签的Tlv
	public final TlvItem findItem(short s) {
		Iterator iterator = items.iterator();
		TlvItem item;
		do {
			if (!iterator.hasNext())
				return null;
			item = (TlvItem) iterator.next();
		} while (!item.tag.matchesShort(s));
		return item;
	}

	//查找标签为0xDFFF的所有Tlv
	public final ArrayList findAll() {
		ArrayList result = new ArrayList();
		for (Iterator iterator = items.iterator(); iterator.hasNext();) {
			TlvItem item = (TlvItem) iterator.next();
			if (item.tag.matchesShort((short) -8193))
				result.add(item);
		}
		return result;
	}

	//添加一个Tag
	public final void add(byte b, byte value[]) {
		// The length is taken from value.length, so a null value throws NullPointerException.
		items.add(new TlvItem(new TlvTag(b), new TlvLength(value.length),
				new TlvValue(value)));
	}
	
	public final void add(TlvItem tlv) {
		// Null is ignored, so the result of a failed findItem can be passed straight in.
		if (tlv != null)
			items.add(tlv);
	}
	
	public final void add(short tag, byte value[]) {
		items.add(new TlvItem(new TlvTag(tag), new TlvLength(value.length),
				new TlvValue(value)));
	}
	
	public final byte[] getValue(Short tag) {
		return TlvItem.getValue(findItem(tag.shortValue()));
	}
	
	public final String encode() {
		// Writes tag hex, encoded length hex and value hex for each item, in insertion order and
		// with no separators.
		StringBuilder sb = new StringBuilder();
		for (Iterator iterator = items.iterator(); iterator.hasNext();) {
			TlvItem item = (TlvItem) iterator.next();
			sb.append(item.tag.toString());
			sb.append(ByteUtil.toHex(item.length.getEncoded()));
			sb.append(item.value.toString());
		}
		return sb.toString();
	}
	

	public final ArrayList findItems(TlvTag tag) {
		ArrayList result = new ArrayList();
		for (Iterator iterator = items.iterator(); iterator.hasNext();) {
			TlvItem item = (TlvItem) iterator.next();
			if (item.tag.startsWith(tag.getBytes()))
				result.add(item);
		}
		return result;
	}

	public final String toString() {
		// Debug form with one line per item: tag, length in decimal, then value.
		StringBuilder sb = new StringBuilder();
		for (Iterator iterator = items.iterator(); iterator.hasNext();) {
			TlvItem item = (TlvItem) iterator.next();
			sb.append(item.tag.toString()).append(' ');
			sb.append(item.length.toInt()).append(' ');
			sb.append(item.value.toString()).append('\n');
		}
		return sb.toString();
	}
}
