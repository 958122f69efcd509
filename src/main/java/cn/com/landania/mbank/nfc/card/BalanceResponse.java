/*
 * Result of a balance query. parse takes the card number, the balance and the formatted
 * transaction lines from the card's list, and marks success only if it finishes without an
 * exception. The value under one tag is parsed into tag/length keys, and formatDetail slices each
 * findAll record's bytes by those keys.
 */
package cn.com.landania.mbank.nfc.card;

import java.util.ArrayList;
import java.util.Iterator;

public final class BalanceResponse extends BaseResponse {

	private String cardNumber;
	private float balance;
	private ArrayList details;

	public BalanceResponse() {
		cardNumber = "";
		balance = 0.0F;
		details = new ArrayList();
	}

	//用于格式化显示交易明细
	private static String formatDetail(ArrayList keys, byte values[]) {
		try {
			int merchantIndex = -1;
			int amountInt = 0;
			int dateInt = -1;
			int timeInt = -1;
			String str = null;

			// Walks the keys in order, advancing i by each length so every field is read at its
			// offset. For example, keys of lengths 3 and then 6 read bytes 0-2 and 3-8.
			// Unrecognised tags still advance i.
			int i = 0;
			char sign = '+';
			Iterator iterator = keys.iterator();
			while (iterator.hasNext()) {
				TlvItem item = (TlvItem) iterator.next();
				int len = item.getLength();
				int value = item.tag.toInt();
				if (value == 0x9c)
					merchantIndex = ByteUtil.toInt(values, i, len);
				else if (value == 0x9a)
					dateInt = ByteUtil.toInt(values, i, len);
				else if (value == 0x9f02)
					amountInt = ByteUtil.toInt(values, i, len);
				else if (value == 0x9f21)
					timeInt = ByteUtil.toInt(values, i, len);
				i += len;
			}
			// A zero or negative amount gives null, and parse drops it. Amounts are in hundredths:
			// 1250 becomes "+12.50", or "-12.50" for the listed merchantIndex values. A time of
			// 134500 prints as "13:45", and a missing date or time prints as stars.
			if (amountInt > 0) {
				switch (merchantIndex) {
				case 0:
				case 1:
				case 8:
				case 9:
				case 20:
				case 40:
					sign = '-';
					break;

				default:
					sign = '+';
					break;
				}
				
				String date = dateInt <= 0 ? "****.**.**" : String.format("20%02d.%02d.%02d", new Object[] { Integer.valueOf((dateInt / 10000) % 100),
						Integer.valueOf((dateInt / 100) % 100),
						Integer.valueOf(dateInt % 100) });
				String time = timeInt <= 0 ? "**:**" : String.format("%02d:%02d", new Object[] { Integer.valueOf((timeInt / 10000) % 100),
						Integer.valueOf((timeInt / 100) % 100) });
				String amount = String.format("%c%.2f", new Object[] { Character.valueOf(sign), Float.valueOf((float) amountInt / 100F) });
				
				str = "";
				str = str + String.format("%s %s %s", new Object[] { date, time, amount });
			}
			return str;
		} catch (Exception ex) {
			return null;
		}
	}

	public final String getCardNumber() {
		return !isSuccess() ? "" : cardNumber;
	}

	public final void parse(TlvList list) {
		try {
			byte cardNumberBytes[] = list.getValue(Short.valueOf((short) 90));
			String cardNumberStr = ByteUtil.toHex(cardNumberBytes != null ? list.getValue(Short.valueOf((short) 90))
					: new byte[0]);
			cardNumber = cardNumberStr.replaceAll("F", "");
			byte balanceBytes[] = TlvItem.getValue(list
					.findItem((short) -24711));
			Integer balanceInt = balanceBytes != null ? ByteUtil.toInteger(balanceBytes) : null;
			// The balance is stored in hundredths, so 2550 reads as 25.5; a missing item gives 0.
			balance = balanceInt != null ? (float) balanceInt.intValue() / 100F : 0.0F;

			ArrayList temp = new ArrayList();
			byte flag[] = TlvItem.getValue(list.findItem((short) -24753));
			if (flag != null) {
				ArrayList keys = TlvItem.parseList(flag);
				if (keys != null && !keys.isEmpty()) {
					ArrayList items = list.findAll();
					for (Iterator iterator = items.iterator(); iterator
							.hasNext();) {
						String detail = formatDetail(keys,
								((TlvItem) iterator.next()).value.getBytes());
						if (detail != null)
							temp.add(detail);
					}
				}
			}
			details = temp;
			setSuccess();
		} catch (Exception e) {
			setErrorMessage("IC卡数据解析失败");
		}
	}

	public final float getBalance() {
		return balance;
	}

	public final ArrayList getDetails() {
		return details;
	}
}
