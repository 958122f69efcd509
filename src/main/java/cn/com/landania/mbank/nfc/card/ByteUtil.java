/*
 * Static byte helpers used while building commands and reading card replies: hex conversion,
 * big-endian and BCD decoding, bit setting, array joining, and checks on the card number and AIP.
 */
package cn.com.landania.mbank.nfc.card;

import java.util.ArrayList;

/**
 * 字节工具：十六进制与字节互转、整数解码、位设置、拼接，供读卡器与各应答类使用
 */
public final class ByteUtil {

	private static final char[] HEX = "0123456789ABCDEF".toCharArray();

	private ByteUtil() {
	}

	// 大写十六进制，null 得到 ""
	public static String toHex(byte[] data) {
		return data == null ? "" : toHex(data, data.length);
	}

	// 前 len 个字节的大写十六进制
	public static String toHex(byte[] data, int len) {
		if (data == null)
			return "";
		StringBuilder sb = new StringBuilder(len * 2);
		// len larger than the array is clipped, so toHex(data, 10) on 4 bytes gives 8 characters.
		for (int i = 0; i < len && i < data.length; i++) {
			// High nibble first: 0x3C gives "3C".
			sb.append(HEX[(data[i] >> 4) & 0x0F]);
			sb.append(HEX[data[i] & 0x0F]);
		}
		return sb.toString();
	}

	// 十六进制字符串转字节，奇数长度时前面补 0
	public static byte[] fromHex(String hex) {
		if (hex == null)
			return new byte[0];
		if (hex.length() % 2 != 0)
			hex = "0" + hex;
		byte[] result = new byte[hex.length() / 2];
		for (int i = 0; i < result.length; i++) {
			result[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
		}
		return result;
	}

	// 按大端无符号二进制解码（标签、长度、SFI）
	public static int toInt(byte[] data) {
		int result = 0;
		if (data != null) {
			for (byte b : data) {
				// {0x01, 0x02} gives 258; with more than four bytes, only the last four remain
				// after the shifts.
				result = (result << 8) | (b & 0xFF);
			}
		}
		return result;
	}

	// 按BCD码解码 data[offset..offset+len)（交易日期、时间、金额、交易类型）
	public static int toInt(byte[] data, int offset, int len) {
		int result = 0;
		for (int i = offset; i < offset + len; i++) {
			// Each byte adds two decimal digits: {0x12, 0x34} gives 1234. Nibbles are taken as
			// digits without a check, and offset+len must lie within the array.
			result = result * 100 + ((data[i] >> 4) & 0x0F) * 10 + (data[i] & 0x0F);
		}
		return result;
	}

	// 按BCD码解码整个数组（电子现金余额）
	public static Integer toInteger(byte[] data) {
		return Integer.valueOf(toInt(data, 0, data.length));
	}

	// 置位，bit 从最低位 0 算起
	public static byte setBit(byte b, int bit) {
		// setBit(0x00, 3) gives 0x08.
		return (byte) (b | (1 << bit));
	}

	// 顺序拼接，跳过 null
	public static byte[] concat(byte[][] parts) {
		int total = 0;
		for (byte[] part : parts) {
			if (part != null)
				total += part.length;
		}
		byte[] result = new byte[total];
		int pos = 0;
		for (byte[] part : parts) {
			if (part != null) {
				// Parts are joined in array order, so the result length is the sum of the non-null
				// lengths.
				System.arraycopy(part, 0, result, pos, part.length);
				pos += part.length;
			}
		}
		return result;
	}

	// 卡号是否在交易可用的银行卡列表中
	public static boolean matchesIssuer(ArrayList<String> cardNumbers, String pan) {
		// Exact string match, so formatting differences such as spaces count as no match.
		return pan != null && cardNumbers.contains(pan);
	}

	// 应用交互特性(AIP)第一字节第6位：支持DDA
	public static boolean supportsDda(byte aip0) {
		// 0x20 is the sixth bit counting from 1 at the lowest bit.
		return (aip0 & 0x20) != 0;
	}
}
