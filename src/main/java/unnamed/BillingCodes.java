/*
 * Builds the SMS purchase details for a paid action from a vendor ID, a game ID, optional action
 * and model IDs, and an amount. createPurchase checks the inputs and then calls resolveSmsCode,
 * which reads the bundled resource, picks one code set and assembles the destination, message
 * text, unit price and description. When the chosen destination carries the free mark,
 * resolveFreeCode assembles a second destination and message. Helper methods find config lines by
 * key, unscramble code values, cut multi-entry values and build a five-character base-62 short
 * form. No state is kept between calls, so each purchase reads the resource again.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

public final class BillingCodes {
	/**
	 * @param sPnameID
	 *            厂商ID
	 * @param sKeyID
	 *            游戏ID
	 * @param sOtherID
	 *            动作ID
	 * @param amount
	 *            计费金额
	 * @param temp_publicUse
	 *            机型ID
	 * @return 计费信息
	 */
	public static PriceInfo createPurchase(String sPnameID, String sKeyID,
			String sOtherID, String amount, String temp_publicUse) {

		// Vendor and game IDs must each be exactly three characters that Integer.parseInt accepts;
		// action and model IDs may be null, but when given they must be two and three such
		// characters.
		if (sPnameID == null || sKeyID == null || sPnameID.length() != 3
				|| sKeyID.length() != 3 || !isNumeric(sPnameID)
				|| !isNumeric(sKeyID)) { // 验证厂商ID和游戏ID
			throw new IllegalArgumentException("无效厂商、游戏ID！");
		}
		if (sOtherID != null
				&& (sOtherID.length() != 2 || !isNumeric(sOtherID)))
		{
			throw new IllegalArgumentException("无效动作ID！");
		}
		if (temp_publicUse != null
				&& (temp_publicUse.length() != 3 || !isNumeric(temp_publicUse)))
		{
			throw new IllegalArgumentException("无效机型ID！");
		}
		// The amount must be at most two characters and parse as an even number: "10" passes,
		// while "7" and "100" are rejected.
		if (amount == null || amount.length() > 2 || !isNumeric(amount)) { // 验证计费额度
			throw new IllegalArgumentException("无效计费金额！");
		}
		int ium;
		if ((ium = Integer.parseInt(amount)) % 2 != 0) {
			throw new IllegalArgumentException("无效计费金额！");
		}

		PriceInfo pi = new PriceInfo();

		int amount2 = Integer.parseInt(amount);
		String smsInfo[] = resolveSmsCode(sPnameID, sKeyID, sOtherID,
				temp_publicUse);
		// The array order is destination, message, unit price, description and free flag, matching
		// what resolveSmsCode returns.
		int amt = Integer.parseInt(smsInfo[2]);
		pi.setDestination(smsInfo[0]);
		pi.setSmsContent(smsInfo[1]);
		pi.setPrice(amt);
		pi.setDescription(smsInfo[3]);
		// The send count is the amount divided by the unit price of the chosen code set, so amount
		// "10" gives 5 messages at price 2 or 10 at price 1.
		pi.setSendCount(amount2 / amt);

		// Only a destination marked free in the resource fills the extra free-message fields;
		// otherwise they stay unset.
		if (smsInfo[4].equals("true")) {
			String finfo[] = resolveFreeCode(sPnameID, sKeyID, sOtherID,
					temp_publicUse, amount);
			pi.setFreeDestination(finfo[0]);
			pi.setFreeContent(finfo[1]);
		}

		return pi;
	}

	/**
	 * A string counts as numeric when Integer.parseInt succeeds, so an empty string fails and a
	 * leading minus sign passes.
	 */
	private static boolean isNumeric(String str) {
		try {
			Integer.parseInt(str);
		} catch (Exception e) {
			return false;
		}
		return true;
	}

	/**
	 * Reads the whole /dcn.bin class-path resource in 512-byte chunks, decoding each chunk as
	 * UTF-8. Every carriage return becomes a space so that the trim in findConfigValue strips it
	 * from CRLF line ends.
	 */
	private static String readConfig() throws IOException {
		StringBuffer buf = new StringBuffer();
		InputStream is = null;
		byte[] buffer = new byte[512];
		try {
			is = BillingCodes.class.getResourceAsStream("/dcn.bin");
			int len = 0;
			while ((len = is.read(buffer)) > 0) {
				buf.append(new String(buffer, 0, len, "UTF-8"));
			}
		} finally {
			if (is != null) {
				is.close();
			}
		}
		return buf.toString().replace('\r', ' ');
	}

	/**
	 * Walks the text on '\n' and returns everything after the first colon of the first trimmed
	 * line that starts with key, or null when no line matches. Only lines followed by a '\n' are
	 * examined, and the match is by prefix.
	 */
	private static String findConfigValue(String config, String key) {
		int start = 0;
		int end = config.indexOf("\n");
		String s;
		while (end > 0) {
			s = config.substring(start, end).trim();
			if (s.startsWith(key)) {
				return s.substring(s.indexOf(':') + 1);
			}
			start = end + 1;
			end = config.indexOf("\n", start);
		}
		return null;
	}

	/**
	 * 将str转化为String的数组，分割符为separator。
	 */
	private static String[] split(String str, String separator) {
		
		Vector vector = new Vector();
		int lastR = 0, nextR = 0;
		int delength = separator.length();

		// Adds each piece between separators, and an empty piece for back-to-back separators:
		// "a;;b" split on ";" gives "a", "", "b".
		while (str.indexOf(separator, lastR) >= lastR) {
			nextR = str.indexOf(separator, lastR);
			if (nextR == lastR) {
				vector.addElement("");
			} else {
				vector.addElement(str.substring(lastR, nextR));
			}
			lastR = nextR + delength;
		}
		// The text after the last separator is always added, so "a;" gives "a" and "", and input
		// with no separator gives a single piece.
		if (lastR < str.length()) {
			vector.addElement(str.substring(lastR));
		} else {
			vector.addElement("");
		}
		String[] spPart = new String[vector.size()];
		vector.copyInto(spPart);

		return spPart;
	}

	/**
	 * Drops the last character, then shifts each ASCII digit and uppercase letter back three
	 * places, wrapping within its range: '5' becomes '2', '1' becomes '8', 'D' becomes 'A' and 'B'
	 * becomes 'Y'. All other bytes pass through unchanged.
	 */
	private static String decodeCode(String coder) {
		String parseUser = coder.substring(0, coder.length() - 1);
		byte b[] = parseUser.getBytes(), nb[] = new byte[b.length];
		for (int i = 0; i < b.length; i++) {
			nb[i] = b[i];
			if (nb[i] >= 48 && nb[i] <= 57) {
				nb[i] += nb[i] <= 50 ? 7 : -3;
			} else if (nb[i] >= 65 && nb[i] <= 90) {
				nb[i] += nb[i] <= 67 ? 23 : -3;
			}
		}
		return new String(nb);
	}

	/**
	 * Joins the three parts as decimal text, parses them as one int and writes it as exactly five
	 * base-62 digits: 0-9 as '0'-'9', 10-35 as 'A'-'Z' and 36-61 as 'a'-'z'.
	 */
	private static String encodeBase62(String art, String han, String qud) {
		final int base62 = 62;
		int nAmf = Integer.parseInt(new StringBuffer().append(art)
				.append(han).append(qud).toString());
		// 916132831 is 62^5 - 1, the largest value that five base-62 digits can hold.
		if (nAmf > 916132831)
			throw new IllegalArgumentException(new StringBuffer(). // 超出5位62进制范围
					append("cpId:").append(art).append("gameId:").append(
					han).append("channelId:").append(qud).append(
					", too large! unsupports!@_@").toString());
		byte buf[] = new byte[200];
		byte targetIndex = 0;
		// Digits come out least significant first: "001", "002" and "03" parse to 100203, which
		// yields 'B' (11), then '4' (4), then 'Q' (26), and the loop stops once the remaining
		// value is below 62.
		while (true) {
			byte divider = (byte) (nAmf % base62);
			
			if (divider >= 10 && divider < 36) {
				buf[targetIndex++] = (byte) (divider - 10 + 65);
			} else if (divider >= 36 && divider < 62) {
				buf[targetIndex++] = (byte) (divider - 36 + 97);
			} else {
				buf[targetIndex++] = (byte) (divider + 48);
			}

			if (nAmf < base62) {
				break;
			} else {
				nAmf = (nAmf - divider) / base62;
			}
		};

		// compactBytes puts the digits most significant first ("Q4B"), and the padding below fills
		// to five characters ("00Q4B"); a zero value becomes "00000".
		String amf = new String(compactBytes(buf));
		int center;
		if ((center = 5 - amf.length()) == 0) {
			return amf;
		}
		StringBuffer s = new StringBuffer();
		for (int j = 0; j < center; j++) {
			s.append('0');
		}
		s.append(amf);
		return s.toString();
	}

	/**
	 * Reverses the whole array and keeps its last n bytes, where n counts the positive bytes; this
	 * works because the digits fill a leading run of the buffer and the rest stays zero.
	 */
	private static byte[] compactBytes(byte[] bytes) {
		byte[] newBytes = new byte[bytes.length];
		int actLength = 0;
		for (int i = 0; i < bytes.length; i++) {
			if (bytes[i] > 0) {
				actLength++;
			}
			newBytes[bytes.length - i - 1] = bytes[i];
		}

		byte[] rBytes = new byte[actLength];
		for (int i = 0; i < actLength; i++) {
			rBytes[i] = newBytes[newBytes.length - actLength + i];
		}
		return rBytes;
	}

	private static String[] resolveFreeCode(String sArtID, String sKeyID,
			String sOtherID, String temp_publicUse, String amount) {
		try {
			String config = readConfig();
			String DJFreeCode = decodeCode(findConfigValue(config,
					"DJFreeCode"));
			String DJFreeDest = decodeCode(findConfigValue(config,
					"DJFreeDest"));
			// With several semicolon-separated groups, one is chosen by the current time in
			// milliseconds modulo the group count. The same index is used for code and destination
			// so the two stay paired.
			if (DJFreeCode.indexOf(';') > 0) { // 分号分隔的多组代码
				String arrCodes[] = split(DJFreeCode, ";");
				String arrDests[] = split(DJFreeDest, ";");

				int index = (int) (System.currentTimeMillis() % arrCodes.length); // 随机取一个
				DJFreeCode = arrCodes[index];
				DJFreeDest = arrDests[index];

			}

			// The '|' marks where the IDs go: the message is the text before '|', then the vendor,
			// game, action and model IDs, then the text after '|', then "-" and the amount.
			// StringBuffer appends a null ID as the text "null".
			int op1 = DJFreeCode.indexOf('|');
			StringBuffer buf = new StringBuffer();

			buf.append(DJFreeCode.substring(0, op1)).append(sArtID).append(
					sKeyID).append(sOtherID).append(temp_publicUse).append(
					DJFreeCode.substring(op1 + 1)).append("-").append(amount);
			return new String[] { DJFreeDest, buf.toString() };

		} catch (Exception e) {
			throw new IllegalArgumentException("未找到免费代码！");
		}
	}

	private static String[] resolveSmsCode(String sArtID, String sKeyID,
			String sOtherID, String temp_publicUse) {
		String oprCode, DJSMSCode1, DJSMSDest1, DJSMSDesc1, DJSMSShortCode1, DJSMSCode2, DJSMSDest2, DJSMSDesc2, DJSMSShortCode2;
		String retCode;
		String retDest;
		String retPrice;
		String retDescp;
		String isFree;

		try {
			String config = readConfig();
			DJSMSCode1 = findConfigValue(config, "DJSMSCode1");
			DJSMSCode2 = findConfigValue(config, "DJSMSCode2");
			// At least one of the two code keys must be present and non-empty.
			if ((DJSMSCode1 == null || DJSMSCode1.length() == 0)
					&& (DJSMSCode2 == null || DJSMSCode2.length() == 0)) {
				throw new IllegalArgumentException("必须提供至少一个收费代码！");
			}

			// Set 2 (price 2) is taken when it exists and the millisecond count ends in 0-6, and
			// always when set 1 is missing. Otherwise control falls through to set 1 (price 1)
			// below.
			if ((DJSMSCode2 != null && DJSMSCode2.length() > 0 && System
					.currentTimeMillis() % 10 < 7) || (DJSMSCode1 == null || DJSMSCode1.length() == 0)) {
				oprCode = decodeCode(DJSMSCode2);

				// The set-2 destination is decoded into DJSMSDest1, which the rest of this branch
				// uses; the description and short-code flag are used without decoding.
				DJSMSDest2 = findConfigValue(config, "DJSMSDest2");
				DJSMSDest1 = decodeCode(DJSMSDest2);
				DJSMSDesc2 = findConfigValue(config, "DJSMSDesc2");
				DJSMSShortCode2 = findConfigValue(config, "DJSMSShortCode2");
				retPrice = "2";
				// A short-code flag of "1" selects the base-62 message form; for multi-group
				// values the flag list is split on ';' and read at the chosen index.
				boolean shortCode = "1".equals(DJSMSShortCode2);
				if (oprCode.indexOf(';') > 0) { // 分号分隔的多组代码
					String arrCodes[] = split(oprCode, ";");
					String arrDests[] = split(DJSMSDest1, ";");
					String arrDescs[] = split(DJSMSDesc2, ";");
					int index = (int) (System.currentTimeMillis() % arrCodes.length); // 随机取一个
					
					if (DJSMSShortCode2 != null && DJSMSShortCode2.length() > 0) {
						String sctArr[] = split(DJSMSShortCode2, ";");
						shortCode = "1".equals(sctArr[index]);
					}
					
					oprCode = arrCodes[index];
					DJSMSDest1 = arrDests[index];
					retPrice = "2";
					retDescp = arrDescs[index];
				} else {
					retDescp = DJSMSDesc2;
				}

				int op2 = oprCode.indexOf('|');
				// A destination starting with 'X' or 'x' marks the free case. The mark is
				// stripped, the message is only the text before '|', and createPurchase then asks
				// resolveFreeCode for the extra message.
				isFree = DJSMSDest1.toUpperCase().startsWith("X") ? "true"
						: "false";
				retDest = isFree.equals("true") ? DJSMSDest1.substring(1)
						: DJSMSDest1;
				// Otherwise the message is the text before '|' followed by one of two forms: the
				// base-62 form of vendor ID, game ID and the text after '|', or the plain vendor,
				// game, action and model IDs and then the text after '|'.
				retCode = isFree.equals("true") ? oprCode.substring(0, op2)
						: shortCode ? new StringBuffer().append(
								oprCode.substring(0, op2)).append(
								encodeBase62(sArtID, sKeyID, oprCode
										.substring(op2 + 1))).toString()
								: new StringBuffer().append(oprCode.substring(0,
										op2)).append(sArtID).append(sKeyID)
										.append(sOtherID).append(temp_publicUse)
										.append(oprCode.substring(op2 + 1))
										.toString();
				return new String[] { retDest, retCode, retPrice, retDescp,
						isFree };
			}
			// Set 1 takes the same steps as set 2, but decodes its destination directly and
			// reports unit price 1.
			oprCode = decodeCode(DJSMSCode1);
			DJSMSDest1 = decodeCode(findConfigValue(config, "DJSMSDest1"));
			DJSMSDesc1 = findConfigValue(config, "DJSMSDesc1");
			DJSMSShortCode1 = findConfigValue(config, "DJSMSShortCode1");
			retPrice = "1";
			boolean shortCode = "1".equals(DJSMSShortCode1);
			if (oprCode.indexOf(';') > 0) { // 分号分隔的多组代码
				String arrCodes[] = split(oprCode, ";");
				String arrDests[] = split(DJSMSDest1, ";");
				String arrDescs[] = split(DJSMSDesc1, ";");
				int index = (int) (System.currentTimeMillis() % arrCodes.length); // 随机取一个
				
				if (DJSMSShortCode1 != null && DJSMSShortCode1.length() > 0) {
					String sctArr[] = split(DJSMSShortCode1, ";");
					shortCode = "1".equals(sctArr[index]);
				}
				
				oprCode = arrCodes[index];
				DJSMSDest1 = arrDests[index];
				retPrice = "1";
				retDescp = arrDescs[index];
			} else {
				retDescp = DJSMSDesc1;
			}
			isFree = (DJSMSDest1.toUpperCase().startsWith("X")) ? "true"
					: "false";
			retDest = isFree.equals("true") ? DJSMSDest1.substring(1)
					: DJSMSDest1;
			int op = oprCode.indexOf('|');
			retCode = isFree.equals("true") ? oprCode.substring(0, op)
					: shortCode ? new StringBuffer().append(
							oprCode.substring(0, op)).append(
							encodeBase62(sArtID, sKeyID, oprCode.substring(op + 1)))
							.toString() : new StringBuffer().append(
							oprCode.substring(0, op)).append(sArtID)
							.append(sKeyID).append(sOtherID).append(
									temp_publicUse).append(oprCode.substring(op + 1))
							.toString();

			return new String[] { retDest, retCode, retPrice, retDescp, isFree };
		} catch (IOException e) {
			e.printStackTrace();
			throw new IllegalArgumentException("未找到收费代码！");
		}
	}
}
