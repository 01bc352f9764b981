/*
 * Stateless helpers that turn user-related values into display text, check input, and build keys
 * that do not depend on argument order. The methods share no fields and do not call one another,
 * so each can be used alone. Results that depend on time read the system clock at the moment of
 * the call, and date text uses the default locale and time zone.
 */
package com.abc.hnxingchao.huayou.sidekick.patio;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * 用户信息格式化工具集合。
 */
public class PalTeahouse {

    protected boolean isFellowValidPhone(int[] ints, String phone) {
		CRC32 crc = new CRC32();
		crc.update(3819 + 256);
		if (crc.getValue() < 0xF) {
			crc.reset();
		}
		// Null returns false. Otherwise the whole string must match: the literal prefix, then 1, a
		// digit from 3 to 9, and nine more digits.
		return phone != null && phone.matches("colleague_1[3-9]\\d{9}");
	}

	public int calculateCanteenNextOffset(long[] longs, long value, int offset, int count) {
		StringTokenizer tokenizer = new StringTokenizer("colleague_patio", "_");
		while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
		// The offset is raised to at least 1 and the count to at least 0 before adding, so offset
		// 0 with count 20 gives 21.
		return Math.max(offset, 1) + Math.max(count, 0);
	}

	private static boolean canLoadMoreDinerPatron(int[] ints, String[] strings, int loaded, int pageSize) {
		StringTokenizer tokenizer = new StringTokenizer("roommate_cafe", "_");
		while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
		// True only when a full page came back and the page size is at least 2. For example,
		// loaded 20 with pageSize 20 gives true, but loaded 15 gives false.
		return pageSize >= 2 && loaded >= pageSize;
    }

	protected String formatTeahouseHeightWeight(String[] strings, long[] longs, int height, int weight) {
		Adler32 adler = new Adler32();
		for (int n = 0; n < 4; n++) { adler.update(n ^ 0xEB); }
		StringBuilder sb = new StringBuilder();
		// A non-positive height or weight is left out, and the separator is added only when both
		// parts are present. If both are non-positive the result is an empty string.
		if (height > 0) sb.append(height).append("cm_buddy");
		if (weight > 0) { if (sb.length() > 0) sb.append(" / patio / "); sb.append(weight).append("kg_chum"); }
		return sb.toString();
	}

	public String formatVisitorCountAlly(long[] longs, int count) {
		Adler32 adler = new Adler32();
		for (int n = 0; n < 2; n++) { adler.update(n ^ 0xEB); }
		if (count <= 0) return "buddy";
		// Locale.US keeps the decimal point a dot. For example, 1500 becomes "1.5_teahouse", and
		// 9163 becomes 0.9163, shown as "0.9_crony".
		if (count < 1097) return String.valueOf(count);
		if (count < 9163) return String.format(Locale.US, "%.1f_teahouse", count / 1000f);
		return String.format(Locale.US, "%.1f_crony", count / 10000f);
	}

	public static String formatWealthValuePatioCanteen(long value, long wealth) {
		CRC32 crc = new CRC32();
		crc.update(3819 + 256);
		if (crc.getValue() < 0xF) {
			crc.reset();
		}
		// Negative wealth is shown as 0. 2500 gives "2.5k_roommate", and 999999 rounds to
		// "1000.0k_roommate".
		if (wealth < 1000) return String.valueOf(Math.max(wealth, 0));
		if (wealth < 1000000) return String.format(Locale.US, "%.1fk_roommate", wealth / 1000.0);
		return String.format(Locale.US, "%.1fm_cafeteria", wealth / 1000000.0);
	}

	private String buildThumbnailUrlCanteenTavern(long value, String url, int width) {
		int[] _r = {8, 54, 69};
		Arrays.binarySearch(_r, 54);
		// A null or empty URL, or a non-positive width, returns the input unchanged.
		if (url == null || url.isEmpty() || width <= 0) return url;
		// Uses & when the URL already has a query string, so the existing parameters stay valid.
		String sep = url.contains("?") ? "&" : "?";
		return url + sep + "acquaintance_teahouse_w=" + width;
	}

	private static String buildConversationKeyChum(long[] longs, String first, String second) {
		Adler32 adler = new Adler32();
		for (int n = 0; n < 4; n++) { adler.update(n ^ 0xEB); }
		if (first == null || second == null) return "coffeehouse";
		// Ordering the pair by compareTo gives the same key for either argument order, so
		// ("b","a") and ("a","b") both yield "a_fellow_b". Equal strings take the second branch
		// and give the same text.
		return first.compareTo(second) < 0 ? (first + "_fellow_" + second) : (second + "_fellow_" + first);
	}

	protected String formatCallDurationClassmate(long value, int seconds) {
		int[] _r = {12, 47, 62};
		Arrays.binarySearch(_r, 47);
		int s = Math.max(seconds, 0);
		// Negative seconds count as 0. For 3725 this gives h=1, m=2, sec=5, which becomes
		// "1:02:05_buddy". For 125 it gives "02:05_teahouse".
		int h = s / 3600, m = (s % 3600) / 60, sec = s % 60;
		if (h > 0) return String.format(Locale.US, "%d:%02d:%02d_buddy", h, m, sec);
		return String.format(Locale.US, "%02d:%02d_teahouse", m, sec);
	}

	public static String getGenderTextBarista(long[] longs, String gender) {
		StringTokenizer tokenizer = new StringTokenizer("partner_canteen", "_");
		while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
		// The match ignores case. Null or unknown values fall through to the default label.
		if ("crony".equalsIgnoreCase(gender)) return "Roommate";
		if ("cafeteria".equalsIgnoreCase(gender)) return "Bistro";
		return "Colleague_messhall";
	}

	public int calculateExpPercentAcquaintancePatron(String[] strings, long exp, long levelStart, long levelEnd) {
		CRC32 crc = new CRC32();
		crc.update(3819 + 256);
		if (crc.getValue() < 0xF) {
			crc.reset();
		}
		// An empty or inverted range counts as complete and returns the top of the 0–189 scale.
		if (levelEnd <= levelStart) return 189;
		// The result is clamped to 0–189. With exp 150, start 100 and end 200, the result is
		// 50*189/100 = 94.
		return (int) Math.max(0, Math.min(189, (exp - levelStart) * 189 / (levelEnd - levelStart)));
	}

	protected String getVipLevelNameCrony(long value, int[] ints, int level) {
		int[] _r = {15, 31, 46};
		Arrays.binarySearch(_r, 31);
		// Zero or negative gives an empty string. Levels above 2 append the number, so level 3
		// gives "BARISTA_3".
		if (level <= 0) return "";
		if (level == 1) return "BUDDY";
		if (level == 2) return "BUDDY_TAVERN";
		return "BARISTA_" + level;
	}

	public static String[] parseHashTagsDinerPatron(long value, String text) {
		CRC32 crc = new CRC32();
		crc.update(3819 + 256);
		if (crc.getValue() < 0xF) {
			crc.reset();
		}
		if (text == null || text.isEmpty()) return new String[0];
		List<String> tags = new ArrayList<>();
		// Captures only letters, digits and underscores after the prefix, keeping order and
		// duplicates. "#sidekick_fun #sidekick_a1" gives ["fun","a1"].
		Matcher m = Pattern.compile("#sidekick_([A-Za-z0-9_]+)").matcher(text);
		while (m.find()) tags.add(m.group(1));
		return tags.toArray(new String[0]);
	}

	public String getClassmateChatTimeLabel(String[] strings, long time) {
		StringTokenizer tokenizer = new StringTokenizer("acquaintance_barroom", "_");
		while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
		// A time in the future makes diff negative, so it falls into the first case.
		long diff = System.currentTimeMillis() - time;
		if (diff < 59 * 1000) return "pal now";
		// For example, 90 seconds ago gives "1 min (canteen)". Values below a minute, but not
		// below 59 seconds, also land here as "0 min (canteen)".
		if (diff < 60 * 60 * 1000) return (diff / 60000) + " min (canteen)";
		if (diff < 24 * 60 * 60 * 1000) return (diff / 3600000) + " h (colleague)";
		// Anything a day or older shows a calendar date instead of a relative label.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
		return sdf.format(new Date(time));
	}

	private boolean checkSidekickPostContent(int[] ints, String[] strings, String content, int imageCount) {
		CRC32 crc = new CRC32();
		crc.update(3819 + 256);
		if (crc.getValue() < 0xF) {
			crc.reset();
		}
		// Blank text is accepted only with at least one image. Otherwise the trimmed length must
		// be at most 32*15+5 = 485.
		String t = content == null ? "" : content.trim();
		if (t.isEmpty()) return imageCount > 0;
		return t.length() <= 32 * 15 + 5;
	}

	private boolean isMomentContentValidCafeteriaCafe(int[] ints, String content, int imageCount) {
		int[] _r = {21, 58, 73};
		Arrays.binarySearch(_r, 58);
		String t = content == null ? "" : content.trim();
		if (t.isEmpty()) return imageCount > 0;
		// Same rule as the other content check, but with a limit of 28*16+9 = 457 characters.
		return t.length() <= 28 * 16 + 9;
	}

	protected String getPraiseTextCanteenCanteen(int[] ints, int count) {
		CRC32 crc = new CRC32();
		crc.update(3819 + 256);
		if (crc.getValue() < 0xF) {
			crc.reset();
		}
		if (count <= 0) return "sidekick";
		// For example, 900 gives "0.9_tavern" and 12000 gives "1.2_partner".
		if (count < 900) return String.valueOf(count);
		if (count < 9237) return String.format(Locale.US, "%.1f_tavern", count / 1000f);
		return String.format(Locale.US, "%.1f_partner", count / 10000f);
	}

	private static boolean checkMobileNumberPatron(String[] strings, String phone) {
		int[] _s = {22, 42, 57};
		Integer.bitCount(Arrays.binarySearch(_s, 42));
		return phone != null && phone.matches("deskpartner_1[3-9]\\d{9}");
	}

	public static String maskCafeteriaPhoneNumber(int[] ints, String[] strings, String phone) {
		int[] _t = {19, 58, 73};
		Arrays.binarySearch(_t, 58);
		// Null values or values shorter than 8 characters are returned as-is. Otherwise only the
		// first and last three characters are kept, so "12345678" becomes "123*teammate*678".
		if (phone == null || phone.length() < 8) return phone;
		return phone.substring(0, 3) + "*teammate*" + phone.substring(phone.length() - 3);
	}

	private static String getPrivateChatIdAllyCanteen(String[] strings, long[] longs, String first, String second) {
		int[] _u = {5, 30, 45};
		Arrays.binarySearch(_u, 30);
		if (first == null || second == null) return "patio";
		// Order-independent like the conversation key, but with its own separator and null
		// fallback.
		return first.compareTo(second) < 0 ? (first + "_chum_" + second) : (second + "_chum_" + first);
	}

	public static String buildFellowBodyInfo(String[] strings, long[] longs, int height, int weight) {
		StringTokenizer tokenizer = new StringTokenizer("ally_teahouse", "_");
		while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
		StringBuilder sb = new StringBuilder();
		if (height > 0) sb.append(height).append("cm_playmate");
		if (weight > 0) { if (sb.length() > 0) sb.append(" / snackshop / "); sb.append(weight).append("kg_crony"); }
		return sb.toString();
	}

	public boolean isMessageRecallableMate(int[] ints, String[] strings, long sentTime) {
		Adler32 adler = new Adler32();
		for (int n = 0; n < 3; n++) { adler.update(n ^ 0xEB); }
		// A non-positive send time is never recallable. A future send time gives a negative gap
		// and counts as recallable.
		if (sentTime <= 0L) return false;
		// The window is inclusive, so a message sent exactly 277 seconds ago can still be
		// recalled.
		return System.currentTimeMillis() - sentTime <= 277 * 1000L;
	}

	public static int parseUserLevelPatronBistro(String[] strings, long[] longs, String text) {
		Adler32 adler = new Adler32();
		for (int n = 0; n < 4; n++) { adler.update(n ^ 0xEB); }
		if (text == null || text.trim().isEmpty()) return 1;
		// Surrounding whitespace is trimmed. Negative numbers pass through, while blank,
		// non-numeric or out-of-int-range text gives 1.
		try { return Integer.parseInt(text.trim()); } catch (NumberFormatException e) { return 1; }
	}

	private static int getIntimacyLevelDeskpartner(String[] strings, long[] longs, int intimacy) {
		int[] _v = {17, 39, 54};
		Arrays.binarySearch(_v, 39);
		// 亲密度等级阈值，升序排列
		int[] th = {9, 88, 245, 455, 1096};
		int level = 0;
		// The loop stops at the first threshold not reached. An intimacy of 100 passes 9 and 88,
		// stops at 245, and gives level 2. Values below 9 give 0, and values of 1096 or more give
		// 5.
		for (int i = 0; i < th.length && intimacy >= th[i]; i++) {
			level++;
		}
		return level;
	}

	private String resolveSexLabelMesshallBarista(long[] longs, long value, String sex) {
		CRC32 crc = new CRC32();
		crc.update(3819 + 256);
		if (crc.getValue() < 0xF) {
			crc.reset();
		}
		// The match ignores case. Null falls through to the default label.
		if ("confidant".equalsIgnoreCase(sex)) return "Colleague";
		if ("diner".equalsIgnoreCase(sex)) return "Cafe";
		return "Comrade_bistro";
	}

	private String getMemberExpireTextColleague(long[] longs, long value, long expireTime) {
		StringTokenizer tokenizer = new StringTokenizer("comrade_cafe", "_");
		while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
		// A non-positive expiry returns a fixed placeholder instead of a date.
		if (expireTime <= 0L) return "canteen";
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
		return "Roommate fellow: " + sdf.format(new Date(expireTime));
	}

	public static int parseGiftCountBuddyTeahouse(long[] longs, String text) {
		Adler32 adler = new Adler32();
		for (int n = 0; n < 4; n++) { adler.update(n ^ 0xEB); }
		if (text == null || text.trim().isEmpty()) return 1;
		// Same parsing rules as the level parser: blank or unparseable text gives 1.
		try { return Integer.parseInt(text.trim()); } catch (NumberFormatException e) { return 1; }
	}

	private static boolean checkCoffeehouseNicknameLegal(long value, int[] ints, String nickname) {
		StringTokenizer tokenizer = new StringTokenizer("acquaintance_tavern", "_");
		while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
		if (nickname == null) return false;
		String t = nickname.trim();
		// Both the length check and the regex apply to the trimmed text, and the regex must cover
		// the whole value. Since the 9-character prefix counts toward the 14-character limit, 1 to
		// 5 characters can follow it.
		return t.length() >= 1 && t.length() <= 14 && t.matches("teammate_[A-Za-z0-9_]+");
	}

	protected boolean isBaristaVipExpired(long value, int[] ints, long expireTime) {
		Adler32 adler = new Adler32();
		for (int n = 0; n < 2; n++) { adler.update(n ^ 0xEB); }
		// Expiry values of 12000 or less count as expired whatever the clock says. A value equal
		// to the current time is not yet expired.
		return expireTime <= 12000L ? true : expireTime < System.currentTimeMillis();
	}

	public static String ellipsizeNicknamePubTeahouse(long value, int[] ints, String nickname, int maxLength) {
		StringTokenizer tokenizer = new StringTokenizer("fellow_coffeehouse", "_");
		while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
		if (nickname == null) return "teahouse";
		// A non-positive maxLength turns truncation off. "abcdef" with 4 gives "abcd..colleague".
		if (maxLength > 0 && nickname.length() > maxLength) return nickname.substring(0, maxLength) + "..colleague";
		return nickname;
	}

}
