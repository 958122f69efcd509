/*
 * Drives a contactless IC card over an IsoDep channel for four operations: reading the card
 * number, reading balance data, preparing an online authorisation, and a DDA internal
 * authentication. Each public operation connects the channel, picks a payment application through
 * selectApp, selects it, gathers TLV items into one TlvList and hands that list to its response
 * object's parse. authenticate and queryDetail also send a GPO built by buildGpoCommand from the
 * card's PDOL, which draws on the shared counter bytes, so bits set in one call are still set in
 * later ones. Card-level failures become error codes on the response; only the two read operations
 * catch exceptions.
 */
package cn.com.landania.mbank.nfc.card;

import android.nfc.tech.IsoDep;

import java.io.IOException;
import java.math.BigDecimal;
import java.nio.ByteBuffer;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;

/**
 * 可读卡器，封装各种读卡器操作
 */
public final class CardReader {

	/**
	 * Tags fetched one by one with GET DATA in readSpecialFiles; 0x9F4D is also looked up in
	 * readAllRecords to narrow the special SFI range.
	 */
	protected static final short tags[] = { (short) 0x9F79, (short) 0x9F4F, (short) 0x9F4D };
	
	/**
	 * The two fixed AIDs differ only in their last byte; selectApp tries selecting them directly
	 * and maps any listed application onto whichever one it starts with.
	 */
	protected static final Aid aid1 = new Aid((byte) 0xa0, (byte) 0x00, (byte) 0x00, (byte) 0x03, (byte) 0x33, (byte) 0x01, (byte) 0x01, (byte) 0x01);
	protected static final Aid aid2 = new Aid((byte) 0xa0, (byte) 0x00, (byte) 0x00, (byte) 0x03, (byte) 0x33, (byte) 0x01, (byte) 0x01, (byte) 0x02);
	
	/**
	 * Every helper receives this reader as its owner; the channel is only wrapped here, and each
	 * public operation calls connect itself.
	 */
	public CardReader(IsoDep id) {
		this.typeCode = "14";
		this.counter = new Counter(this);
		this.sequence = new Sequence(this);
		this.capabilities = new Capabilities(this);
		this.channel = new CardChannel(id);
	}

	private CardChannel channel;
	
	public final String typeCode;
	
	/**
	 * Lives as long as the reader: bits set by authenticate are never cleared, and its bytes fill
	 * GPO tag 0x95 and the reported verification results.
	 */
	public Counter counter;
	public Sequence sequence;
	public Capabilities capabilities;

	/**
	 * Selects the directory named by name and reads its records for listed AIDs; if that select
	 * fails, it tries aid1 and then aid2 directly. Returns aid1 or aid2, or null when no candidate
	 * matches.
	 */
	private Aid selectApp(String name) {
		TlvList staffs = new TlvList();
		ArrayList<Aid> apps = new ArrayList<Aid>();
		// 选择2PAY.SYS/1PAY.SYS应用
		ApduResponse response1 = channel.select(name.getBytes());
		if (response1.isSuccess()) {
			TlvItem.parseInto(staffs, response1);
			// 读取记录，获取可用应用
			apps = readRecords(channel, staffs);
		} else if (channel.select(aid1.getBytes()).isSuccess()) {
			// 尝试直接选择AID
			apps.add(aid1);
		} else if (channel.select(aid2.getBytes()).isSuccess()) {
			// 尝试直接选择AID
			apps.add(aid2);
		}
		// readRecords never returns null, so the null check only matters for the empty list. The
		// first listed app that starts with either constant wins, and the constant is returned
		// rather than the card's own bytes, so a longer AID listed on the card comes back as the
		// 8-byte constant.
		if (apps != null && apps.size() != 0) {
			for (Aid app : apps) {
				if (app.startsWith(aid1.getBytes())) {
					return aid1;
				} else if (app.startsWith(aid2.getBytes())) {
					return aid2;
				}
			}
		}
		return null;
	}
	
	/**
	 * Reads the directory records into list, then collects every AID item in it, including any
	 * already parsed from the select response.
	 */
	private static ArrayList<Aid> readRecords(CardChannel channel, TlvList list) {
		ArrayList<Aid> appList = new ArrayList<Aid>();
		TlvItem item = list.findItem(TlvTag.SFI);
		// Only a one-byte SFI value is used; otherwise no record is read, but AIDs already in the
		// list are still returned.
		if (item != null && item.valueLength() == 1) {
			int sfi = item.value.toInt();
			ApduResponse response = channel.readRecord(sfi, 1);
			// Records are numbered from 1 and reading stops at the first non-success, so a file
			// with 3 records costs 4 READ RECORD commands.
			int index = 2;
			// 循环发送READ RECORD指令直到无更多数据
			while (response.isSuccess()) {
				TlvItem.parseInto(list, response);
				response = channel.readRecord(sfi, index);
				++index;
			}
		}
		ArrayList<TlvItem> discretionaryData = list.findItems(TlvTag.AID);
		if (discretionaryData != null) {
			for (TlvItem discretionary : discretionaryData) {
				appList.add(new Aid(discretionary.value.getBytes()));
			}
		}
		return appList;
	}
	
	/**
	 * Reads records 1 to 10 of SFIs 1 to 10 and parses each successful record into list; with
	 * supportSpecial it also reads a further SFI range and stores those records unparsed.
	 */
	private static void readAllRecords(CardChannel channel, TlvList list, boolean supportSpecial) {
		for (int sfi = 1; sfi <= 0x0a; ++sfi) {
			ApduResponse response = channel.readRecord(sfi, 1);
			// The loop parses the previous response before reading the next. When record 10
			// succeeds, the loop ends on the index limit with that response still unparsed, and
			// the check below parses it.
			for (int index = 2; response.isSuccess() && index <= 0x0a; ++index) {
				TlvItem.parseInto(list, response);
				response = channel.readRecord(sfi, index);
			}
			if (response.isSuccess()) {
				TlvItem.parseInto(list, response);
			}
		}
		if (supportSpecial) {
			TlvItem item = list.findItem((short) 0x9F4D);
			int lower, upper;
			// Without a two-byte 0x9F4D item, SFIs 11 to 31 are scanned; otherwise only the SFI in
			// the item's first byte is read.
			if (item == null || item.valueLength() !=  2) {
				lower = 0x0b;
				upper = 0x1F;
			} else {
				lower = upper = item.value.getBytes()[0] & 0xFF;
			}
			for (int sfi = lower; sfi <= upper; ++sfi) {
				ApduResponse response = channel.readRecord(sfi, 1);
				boolean preceedingSfiFailed = response.isSuccess();
				for (int index = 2; response.isSuccess() && index <= 0x0a; ++index) {
					// Special records are stored raw under tag 0xDFFF, not parsed, so later
					// lookups see them as one opaque item per record.
					list.items.add(new TlvItem(new TlvTag((short) 0xDFFF), new TlvLength(response.dataLength()), new TlvValue(response.getData())));
					response = channel.readRecord(sfi, index);
				}
				if (response.isSuccess()) {
					list.items.add(new TlvItem(new TlvTag((short) 0xDFFF), new TlvLength(response.dataLength()), new TlvValue(response.getData())));
				}
				if (preceedingSfiFailed) {
					break;
				}
			}
		}
	}
	
	/**
	 * Writes exactly size bytes: the first min(val.length, size) bytes of val, then zero padding.
	 * fill(buf, 3, a, b, c, d) writes a, b, c; fill(buf, 4) with no val writes four zeros.
	 */
	private static void fill(ByteBuffer buffer, int size, byte... val) {
		int min = Math.min((val != null ? val.length : 0), size);
		int i;
		for (i = 0; i < min; ++i) {
			buffer.put(val[i]);
		}
		for (; i < size; ++i) {
			buffer.put((byte) 0x00);
		}
	}
	
	/**
	 * Walks the PDOL entries in order and writes a value of exactly the requested length for each,
	 * so the body layout follows the card's request. Unknown tags get zeros.
	 */
	private byte[] buildGpoCommand(byte[] pdol, byte[] unPredictableNum, int transType, String transDate, String transTime, String fmtTransAmount) {
		ByteBuffer buffer = ByteBuffer.allocate(64);
		// Byte 1 is a placeholder for the body length, patched once every entry is written.
		buffer.put((byte) 0x83).put((byte) 0x00);
		try {
			ArrayList<TlvItem> items = TlvItem.parseList(pdol);
			for (TlvItem item : items) {
				int tag = item.tag.toInt();
				int len = item.length.toInt();
				switch (tag)
				{
				// The amount arrives as 12 decimal digits, so fromHex gives 6 bytes; fill cuts or
				// pads them to the length the card asks for.
				case 0x9F02: fill(buffer, len, ByteUtil.fromHex(fmtTransAmount)); break;
				case 0x9F03: fill(buffer, len); break;
				case 0x9F1A: fill(buffer, len, (byte) 0x01, (byte) 0x56); break;
				case 0x9F37: fill(buffer, len, unPredictableNum); break;
				case 0x9F7A: fill(buffer, len, (byte) 0x00); break;
				case 0x9F66:
				{
					// authenticate passes 1 and queryDetail passes 2, which picks the first byte
					// written for tag 0x9F66.
					if (transType == 1) {
						fill(buffer, len, (byte) 0x24, (byte) 0x80);
					} else {
						fill(buffer, len, (byte) 0x44, (byte) 0x80);
					}
					break;
				}
				case 0x95: fill(buffer, len, counter.bytes()); break;
				case 0x9A: fill(buffer, len, ByteUtil.fromHex(transDate)); break;
				case 0x9C: fill(buffer, len); break;
				case 0x5F2A: fill(buffer, len, (byte) 0x01, (byte) 0x56); break;
				case 0x9F21: fill(buffer, len, ByteUtil.fromHex(transTime)); break;
				default: fill(buffer, len);
				}
			}
			// Body length is position minus the two header bytes; with PDOL entries 0x9F66 (4) and
			// 0x9F37 (4), byte 1 becomes 0x08 and the command is 10 bytes.
			buffer.put(1, (byte) (buffer.position() - 2));
		} catch (Exception ex) {
			// 取ByteBuffer初始化数据
			buffer.position(2);
		}
		byte result[] = buffer.array();
		// The backing array is 64 bytes, so only the bytes up to position are returned.
		return Arrays.copyOfRange(result, 0, buffer.position());
	}
	
	/**
	 * Appends a parsed item for each tag in tags that the card answers successfully; failed GET
	 * DATA responses are skipped silently.
	 */
	private static void readSpecialFiles(CardChannel channel, TlvList list) {
		for (short tag : tags) {
			ApduResponse response = channel.getData(tag);
			if (response.isSuccess()) {
				list.add(TlvItem.parse(response));
			}
		}
	}
	
	/**
	 * 执行联机交易认证
	 * 
	 * @param supIssuers 消费控制银行卡列表
	 * @param unPredictableNum 不可预知数
	 * @param fmtTransAmount 交易金额，不超过12个字符
	 * @return 授权返回信息
	 * @throws IOException
	 */
	public final AuthResponse authenticate(String unPredictableNum, ArrayList<String> supIssuers,
			String fmtTransAmount) throws IOException {

		AuthResponse response = new AuthResponse();
		// The 12-character limit is checked before non-digits are stripped, so a formatted input
		// such as 1,234.56 still passes.
		if (unPredictableNum == null || supIssuers == null || fmtTransAmount == null || fmtTransAmount.length() > 12) {
			response.setErrorCode(105);
			response.setErrorMessage("参数错误");
			return response;
		}
		
		// Keeps digits and dots, converts to minor units and pads to 12 digits: "12.34" becomes
		// 1234 and then "000000001234". If nothing numeric remains, the BigDecimal constructor
		// throws NumberFormatException.
		fmtTransAmount = fmtTransAmount.replaceAll("[^0-9\\.]","");
		BigDecimal amount = new BigDecimal(fmtTransAmount);
		DecimalFormat intFormat = new DecimalFormat("000000000000");
		fmtTransAmount = intFormat.format(amount.multiply(new BigDecimal(100)));

		Date now = new Date();
		String transDate = new SimpleDateFormat("yyMMdd").format(now);
		String transTime = new SimpleDateFormat("HHmmss").format(now);
		response.setTransactionDate(transDate);
		response.setUnpredictableNumber(unPredictableNum);
		// Set before the GPO is built, so a PDOL request for tag 0x95 carries these bits; set(3,
		// 6) changes byte index 2.
		counter.set(3, 6);
		counter.set(4, 5);
		response.setAmountAuthorised(fmtTransAmount);
		
		// 开通信道，并初始化读卡机
		channel.connect();

		// 选择PBOC应用
		Aid aid = selectApp("2PAY.SYS.DDF01");
		if (aid == null) {
			channel.close();
			response.setErrorCode(106);
			response.setErrorMessage("您使用的卡片可能不是银联IC卡");
			return response;
		}
		// The application is selected again so its response can be parsed here; selectApp may have
		// selected only the directory.
		ApduResponse response1 = channel.select(aid.getBytes());
		if (!response1.isSuccess()) {
			channel.close();
			response.setErrorCode(107);
			response.setErrorMessage("IC卡交互：选择应用失败");
			return response;
		}
		TlvList staffs = new TlvList();
		TlvItem.parseInto(staffs, response1);
		
		TlvItem pdolItem = staffs.findItem((short) 0x9F38);
		// With no 0x9F38 item the PDOL is empty, and the GPO body is just 83 00.
		byte[] pdol = pdolItem != null ? pdolItem.value.getBytes() : new byte[0];
		
		// 发送GPO命令
		byte[] gpoCommand = buildGpoCommand(pdol, ByteUtil.fromHex(unPredictableNum),
				1, transDate, transTime, fmtTransAmount);

		ApduResponse response2 = channel.getProcessingOptions(gpoCommand);
		if (!response2.isSuccess()) {
			channel.close();
			response.setErrorCode(108);
			response.setErrorMessage("IC卡交互：GPO失败"+response2.getStatusWord());
			return response;
		}
		TlvItem responseItem = TlvItem.parse(response2.getData(), 0);
		// Only a 0x77 template is accepted; its contents join the select data in staffs, so
		// response.parse sees both.
		if (!responseItem.tag.matchesByte((byte) 0x77)) {
			channel.close();
			response.setErrorCode(108);
			response.setErrorMessage("IC卡交互：GPO失败"+response2.getStatusWord());
			return response;
		}
		
		TlvItem.parseInto(staffs, responseItem.value.getBytes());
		
		response.parse(staffs);
		
		// The card number comes from response.parse, so the issuer check must follow it.
		if (!ByteUtil.matchesIssuer(supIssuers, response.getCardNumber())) {
			channel.close();
			response.setErrorCode(109);
			response.setErrorMessage("该银行卡非交易使用的银行卡");
			return response;
		}
		
		channel.close();
		
		// 交易成功
		response.setTerminalVerificationResults(ByteUtil.toHex(counter.bytes()));
		response.setTransactionType("00");
		response.setCountryCode("0156");
		response.setCurrencyCode("0156");
		response.setAmountOther("000000000000");
		response.setTerminalCapabilities(ByteUtil.toHex(capabilities.bytes()));
		response.setCryptogramInfo("80");
		response.setExtra("ARQC01");
		response.setSuccess();
		return response;
	}

	/**
	 * 读取IC卡号等基本信息
	 * 
	 * @return 卡片基本信息
	 */
	public final CardNumberResponse readCardInfo() {
		CardNumberResponse response = new CardNumberResponse();
		try {
			// 开通信道，并初始化读取机
			channel.connect();

			// 选择2PAY.SYS应用
			Aid aid = selectApp("2PAY.SYS.DDF01");
			if (aid == null) {
				channel.close();
				response.setErrorCode(101);
				response.setErrorMessage("您使用的卡片可能不是银联IC卡");
				return response;
			}

			ApduResponse respSelectApp = channel.select(aid.getBytes());
			if (!respSelectApp.isSuccess()) {
				channel.close();
				response.setErrorCode(102);
				response.setErrorMessage("IC卡交互失败：应用选择返回" + respSelectApp.getStatusWord());
				return response;
			}

			// 读取基本信息
			TlvList staffs = new TlvList();
			// Reads only the standard SFIs 1 to 10; the special range and GET DATA are used by
			// queryBalance.
			readAllRecords(channel, staffs, false);

			channel.close();

			response.parse(staffs);
			
		} catch (NullPointerException e) {
			response.setErrorCode(103);
			response.setErrorMessage("IC卡交互失败：空指针" + e.getMessage());
		} catch (IOException e) {
			response.setErrorCode(104);
			response.setErrorMessage("IC卡交互失败：未知异常" + e.getMessage());
		}
		return response;
	}

	/**
	 * 读取卡片数据并执行DDA内部认证
	 * 
	 * @param supIssuers 支持的银行卡列表
	 * @param unPredictableNum 不可预知数
	 * @return 返回信息
	 * @throws IOException
	 */
	public final DetailResponse queryDetail(String unPredictableNum, ArrayList<String> supIssuers) throws IOException {

		DetailResponse response = new DetailResponse();
		
		if (unPredictableNum == null || supIssuers == null) {
			response.setErrorCode(105);
			response.setErrorMessage("参数错误");
			return response;
		}
		
		// 开通信道，并初始化读取机
		channel.connect();
				
		// 选择PBOC应用
		Aid aid = selectApp("1PAY.SYS.DDF01");
		if (aid == null) {
			channel.close();
			response.setErrorCode(106);
			response.setErrorMessage("您使用的卡片可能不是银联IC卡");
			return response;
		}
		ApduResponse respSelectApp = channel.select(aid.getBytes());
		if (!respSelectApp.isSuccess()) {
			channel.close();
			response.setErrorCode(107);
			response.setErrorMessage("IC卡交互：选择应用失败");
			return response;
		}
		// Only the first 5 bytes of the selected AID are kept.
		response.setSelectData(ByteUtil.toHex(aid.copyRange(0, 5)));//保存AID前5位
		TlvList staffs = new TlvList();
		TlvItem.parseInto(staffs, respSelectApp);
		
		TlvItem pdolItem = staffs.findItem((short) 0x9F38);
		byte[] pdol = pdolItem != null ? pdolItem.value.getBytes() : new byte[0];
		
		// 发送GPO命令
		byte[] gpoCommand = buildGpoCommand(pdol, ByteUtil.fromHex(unPredictableNum),
				2, "000000", "000000", "0");
				
		ApduResponse respGpo = channel.getProcessingOptions(gpoCommand);
		if (!respGpo.isSuccess()) {
			channel.close();
			response.setErrorCode(108);
			response.setErrorMessage("IC卡交互：GPO失败"+respGpo.getStatusWord());
			return response;
		}
		TlvItem responseItem = TlvItem.parse(respGpo.getData(), 0);
		// Requires a 0x80 response whose value has at least two bytes; those two bytes are saved
		// as record data.
		if (!responseItem.tag.matchesByte((byte) 0x80) || responseItem.value.length() < 2) {
			channel.close();
			response.setErrorCode(108);
			response.setErrorMessage("IC卡交互：GPO失败"+respGpo.getStatusWord());
			return response;
		}
		
		// GPO成功
		response.setRecordData(ByteUtil.toHex(responseItem.value.copyRange(0, 2)));//保存应用交互特性
		
		// The bytes after the first two are read as 4-byte entries: SFI in the top 5 bits of byte
		// 0, first record, last record, and the number of leading records that are signed.
		byte[] afl = responseItem.value.copyRange(2, responseItem.value.length() - 2);
		byte[] paraData = null;
		// If the length is not a multiple of 4, no record is read and paraData stays null.
		if (afl.length % 4 == 0) {
			for (int i = 0; i < afl.length; i += 4) {
				int firstRecord = afl[i + 1] & 0xFF;
				int lastRecord = afl[i + 2] & 0xFF;
				int signedRecords = afl[i + 3] & 0xFF;
				// Entries with first record 0 or a reversed range are skipped.
				if (firstRecord == 0 || lastRecord < firstRecord) {
					continue;
				}
				for (int j = firstRecord; j <= lastRecord; ++j) {
					ApduResponse readResp = channel.readRecord((afl[i] & 0xFF) >> 3, j);
					if (!readResp.isSuccess()) {
						continue;
					}
					// Entry 10 01 03 01 reads SFI 2, records 1 to 3, and appends only record 1's
					// value to paraData.
					if (j - firstRecord < signedRecords) {
						paraData = ByteUtil.concat(new byte[][] { paraData, TlvItem.parse(readResp).value.getBytes() });
					}
					TlvItem.parseInto(staffs, readResp);
				}
			}
		}
		response.setSignedData(ByteUtil.toHex(paraData));//签名数据
				
		response.parse(staffs);
		if (!ByteUtil.matchesIssuer(supIssuers, response.getCardNumber())) {
			channel.close();
			response.setErrorCode(109);
			response.setErrorMessage("该银行卡非交易使用的银行卡");
			return response;
		}
		
		// Tests the first byte of the saved record data; this relies on the GPO check above having
		// stored at least two bytes.
		if (!ByteUtil.supportsDda(ByteUtil.fromHex(response.getRecordData())[0])) {//判断有无DDA能力
			channel.close();
			response.setErrorCode(111);
			response.setErrorMessage("IC卡交互：不支持该卡片");
			return response;
		}

		//发送内部认证命令
		ApduResponse respIntAuth = channel.internalAuthenticate(ByteUtil.fromHex(unPredictableNum));
		if (!respIntAuth.isSuccess()) {
			channel.close();
			response.setErrorCode(110);
			response.setErrorMessage("IC卡交互："+respIntAuth.getStatusWord());
			return response;
		}
		
		TlvItem respInfo = TlvItem.parse(respIntAuth);
		response.setAuthData(ByteUtil.toHex(respInfo.value.getBytes()));//内部认证应答
		channel.close();
		
		// 交易成功
		response.setStaticData(unPredictableNum);
		response.setExtra("DDA01");
		response.setSuccess();
		return response;
	}
	
	/**
	 * 读取IC卡余额等基本信息
	 * 
	 * @return 卡片基本信息
	 */
	public final BalanceResponse queryBalance() {
		BalanceResponse response = new BalanceResponse();
		try {
			// 开通信道，并初始化读取机
			channel.connect();

			// 选择2PAY.SYS应用
			Aid aid = selectApp("2PAY.SYS.DDF01");
			if (aid == null) {
				channel.close();
				response.setErrorCode(101);
				response.setErrorMessage("您使用的卡片可能不是银联IC卡");
				return response;
			}

			ApduResponse respSelectApp = channel.select(aid.getBytes());
			if (!respSelectApp.isSuccess()) {
				channel.close();
				response.setErrorCode(102);
				response.setErrorMessage("IC卡交互失败：应用选择返回" + respSelectApp.getStatusWord());
				return response;
			}

			// 读取基本信息
			TlvList staffs = new TlvList();
			// Unlike readCardInfo, this scans the special SFI range and runs the GET DATA tags as
			// well.
			readAllRecords(channel, staffs, true);
			readSpecialFiles(channel, staffs);

			channel.close();

			response.parse(staffs);
		} catch (NullPointerException e) {
			response.setErrorCode(103);
			response.setErrorMessage("IC卡交互失败：空指针" + e.getMessage());
		} catch (IOException e) {
			response.setErrorCode(104);
			response.setErrorMessage("IC卡交互失败：未知异常" + e.getMessage());
		}
		return response;
	}
}
