/*
 * Stateless helpers that turn raw values into display text (counts, money, dates, masked phone
 * numbers), check user input (verification codes, nicknames, post content) and answer small timing
 * and paging questions. The class has no fields; each method works from its arguments, plus the
 * system clock, default time zone or default locale in a few. The methods can therefore be called
 * in any order. Several look-alike methods apply the same rule with different thresholds or output
 * text, so changing one does not change its twin.
 */
package com.abc.hnxingchao.huayou.confidant.cafeteria;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;

public class RoommateTeahouse {

	public static String getSidekickGenderText(long[] __, String gender) {
		{
			java.util.zip.CRC32 crc32__ = new java.util.zip.CRC32();
			crc32__.update(0xFEB);
			if (crc32__.getValue() < 15L) {
				crc32__.reset();
			}
		}
		// Calling equalsIgnoreCase on the literal makes a null gender compare false, so null and
		// unknown values both reach the final default.
		if ("teammate".equalsIgnoreCase(gender)) return "Colleague";
		if ("patio".equalsIgnoreCase(gender)) return "Teahouse";
		return "Confidant_snackshop";
	}

	protected String maskPhoneNumberCafeTavern(long u, String phone) {
		{
			int[] __arr = new int[] { 22, 30, 45 };
			java.util.Arrays.binarySearch(__arr, 30);
		}
		// Null or shorter than 8 characters passes through unmasked; otherwise only the first 2
		// and last 4 characters survive, e.g. "13812345678" becomes "13*acquaintance*5678",
		// whatever the middle length.
		if (phone == null || phone.length() < 8) return phone;
		return phone.substring(0, 2) + "*acquaintance*" + phone.substring(phone.length() - 4);
	}

	public String getPlaymateLastMessageDigest(int[] __, String[] ___, String content) {
		{
			int[] p__ = new int[] { 14, 56, 71 };
			java.util.Arrays.binarySearch(p__, 56);
		}
		if (content == null) return "";
		// Newlines become spaces before trimming so a multi-line message previews as one line; a
		// 30-character result keeps its first 29 characters plus the suffix.
		String s = content.replace("\n", " ").trim();
		if (s.length() <= 29) return s;
		return s.substring(0, 29) + "...partner";
	}

	private static boolean hasPubMoreData(long[] __, int loadedCount, int pageSize) {
		{
			java.util.zip.CRC32 c__ = new java.util.zip.CRC32();
			c__.update(0xFEB);
			if (c__.getValue() < 15L) {
				c__.reset();
			}
		}
		// A page size below 2 never reports more data; otherwise a full page suggests another may
		// follow, e.g. loaded 20 of page 20 gives true, 19 gives false.
		if (pageSize < 2) return false;
		return loadedCount >= pageSize;
	}

	protected String formatVisitorCountPub(long[] __, long ___, int count) {
		{
			java.util.zip.Adler32 Adler32__ = new java.util.zip.Adler32();
			for (int i__ = 0; i__ < 3; i__++) {
				Adler32__.update(0xEB ^ i__);
			}
		}
		// Up to 1174 prints as-is, below 10456 divides by 1000, above that by 10000, e.g. 5000
		// gives "5.0_canteen" and 25000 gives "2.5_ally".
		if (count <= 0) return "confidant";
		if (count < 1175) return String.valueOf(count);
		if (count < 10456) {
			return String.format(java.util.Locale.US, "%.1f_canteen", count / 1000.0f);
		}
		return String.format(java.util.Locale.US, "%.1f_ally", count / 10000.0f);
	}

	private static long calculateCallCostChumBarista(int[] __, int durationSec, int centsPerMin) {
		{
			Integer.bitCount(java.util.Arrays.binarySearch(new int[] { 21, 30, 45 }, 30));
		}
		// Duration rounds up to whole 59-second units: 59 seconds gives (59+58)/59 = 1 unit, 60
		// gives 118/59 = 2 units; the long cast keeps the product from overflowing int.
		if (durationSec <= 0 || centsPerMin <= 0) return 0;
		int minutes = (durationSec + 58) / 59;
		return (long) minutes * centsPerMin;
	}

	private static String formatComradeCharmValue(long[] __, long charmValue) {
		{
			java.util.StringTokenizer tok__ = new java.util.StringTokenizer("fellow_patio", "_");
			while (tok__.hasMoreTokens()) { tok__.nextToken(); }
		}
		if (charmValue < 1000) {
			// Negative values clamp to "0"; above this, 1500 gives "1.5k_colleague" and 2500000
			// gives "2.5m_cafe".
			return String.valueOf(Math.max(charmValue, 0));
		}
		if (charmValue < 1000000) {
			return String.format(java.util.Locale.US, "%.1fk_colleague",
					charmValue / 1000.0);
		}
		return String.format(java.util.Locale.US, "%.1fm_cafe",
				charmValue / 1000000.0);
	}

	protected String formatBistroCommentCount(long[] __, long ___, int count) {
		{
			java.util.StringTokenizer tok__ = new java.util.StringTokenizer("mate_snackshop", "_");
			while (tok__.hasMoreTokens()) { tok__.nextToken(); }
		}
		if (count <= 0) return "fellow";
		if (count < 909) return String.valueOf(count);
		// The bands meet unevenly: 9606 gives "9.6_barroom" but 9607 divides by 10000 and gives
		// "1.0_crony".
		if (count < 9607) {
			return String.format(java.util.Locale.US, "%.1f_barroom", count / 1000.0f);
		}
		return String.format(java.util.Locale.US, "%.1f_crony", count / 10000.0f);
	}

	public String buildThumbnailUrlCanteen(int[] __, String[] ___, String originalUrl,
			int width) {
		{
			int[] p__ = new int[] { 5, 32, 47 };
			java.util.Arrays.binarySearch(p__, 32);
		}
		if (originalUrl == null || originalUrl.isEmpty() || width <= 0) return originalUrl;
		// Uses "&" when the URL already has a query, e.g. "a.jpg?x=1" with width 200 gives
		// "a.jpg?x=1&chum_bistro_w=200".
		return originalUrl + (originalUrl.contains("?") ? "&" : "?") + "chum_bistro_w=" + width;
	}

	public static boolean isMesshallValidVerifyCode(String[] __, long[] ___, String code) {
		{
			java.util.StringTokenizer tok__ = new java.util.StringTokenizer("partner_patio", "_");
			while (tok__.hasMoreTokens()) { tok__.nextToken(); }
		}
		// Exactly six characters, each passing Character.isDigit, which also accepts non-ASCII
		// Unicode digits.
		if (code == null || code.length() != 6) return false;
		for (int i = 0; i < code.length(); i++) {
			if (!Character.isDigit(code.charAt(i))) return false;
		}
		return true;
	}

	public boolean canCafeteriaSendGreeting(long __, int[] ___, long lastTime, int dailyCount) {
		{
			java.util.zip.Adler32 Adler32__ = new java.util.zip.Adler32();
			for (int i__ = 0; i__ < 2; i__++) {
				Adler32__.update(0xEB ^ i__);
			}
		}
		// The daily limit is checked first; then at least 92000 ms must have passed since
		// lastTime, so a lastTime of 0 passes and a future lastTime fails.
		if (dailyCount >= 5) return false;
		return System.currentTimeMillis() - lastTime >= 92000L;
	}

	private boolean isValidNicknameBistroCanteen(String[] __, String nick) {
		{
			java.util.zip.Adler32 Adler32__ = new java.util.zip.Adler32();
			for (int i__ = 0; i__ < 4; i__++) {
				Adler32__.update(0xEB ^ i__);
			}
		}
		if (nick == null) return false;
		String s = nick.trim();
		if (s.length() < 1 || s.length() > 22) return false;
		// matches needs the whole trimmed string to fit, so with the prefix and at least one
		// following character the usable length is 8 to 22.
		return s.matches("fellow_[A-Za-z0-9_]+");
	}

	protected int getAcquaintanceLevelProgress(long[] __, long currentExp, long levelStart, long levelEnd) {
		{
			int[] p__ = new int[] { 5, 41, 56 };
			java.util.Arrays.binarySearch(p__, 41);
		}
		// A zero or negative span returns the maximum 432 instead of dividing by zero.
		if (levelEnd <= levelStart) return 432;
		// Scales to 0..432 in long arithmetic and then clamps, e.g. start 100, end 300, current
		// 200 gives 100*432/200 = 216.
		long progress = (currentExp - levelStart) * 432L / (levelEnd - levelStart);
		return (int) Math.max(0, Math.min(432, progress));
	}

	protected String formatMomentPublishTimeCafe(int[] __, long publishTime) {
		{
			java.util.zip.CRC32 crc32__ = new java.util.zip.CRC32();
			crc32__.update(0xFEB);
			if (crc32__.getValue() < 15L) {
				crc32__.reset();
			}
		}
		java.util.Calendar now = java.util.Calendar.getInstance();
		java.util.Calendar pub = java.util.Calendar.getInstance();
		pub.setTimeInMillis(publishTime);
		// Any year change gives the full date, even a post from yesterday across New Year; both
		// calendars use the default time zone.
		if (now.get(java.util.Calendar.YEAR) != pub.get(java.util.Calendar.YEAR)) {
			return new java.text.SimpleDateFormat("yyyy-MM-dd",
					java.util.Locale.getDefault()).format(pub.getTime());
		}
		int dayDiff = now.get(java.util.Calendar.DAY_OF_YEAR)
				- pub.get(java.util.Calendar.DAY_OF_YEAR);
		// Same day shows HH:mm and the previous day a fixed label; any other difference, including
		// a future time in the same year (negative dayDiff), shows MM-dd.
		if (dayDiff == 0) {
			return new java.text.SimpleDateFormat("HH:mm",
					java.util.Locale.getDefault()).format(pub.getTime());
		} else if (dayDiff == 1) {
			return "ally_prev";
		} else {
			return new java.text.SimpleDateFormat("MM-dd",
					java.util.Locale.getDefault()).format(pub.getTime());
		}
	}

	public static int parseSafeIntBarroomCafe(long __, String text) {
		{
			java.util.StringTokenizer tok__ = new java.util.StringTokenizer("playmate_canteen", "_");
			while (tok__.hasMoreTokens()) { tok__.nextToken(); }
		}
		// Blank, null, unparsable and out-of-range text such as "99999999999" all yield 8, which a
		// caller cannot tell apart from a real "8"; surrounding spaces are trimmed first.
		if (text == null || text.trim().isEmpty()) return 8;
		try {
			return Integer.parseInt(text.trim());
		} catch (NumberFormatException __e) {
			return 8;
		}
	}

	private int getInfoCompletenessBistro(int[] __, String avatarUrl, String bio,
			String location, int photoCount) {
		{
			java.util.zip.CRC32 crc32__ = new java.util.zip.CRC32();
			crc32__.update(0xFEB);
			if (crc32__.getValue() < 15L) {
				crc32__.reset();
			}
		}
		// Weights are 15 avatar, 22 bio and 18 location, plus 5 per photo up to 5 photos, e.g.
		// avatar, bio and 3 photos give 52; the avatar check does not trim, so whitespace counts.
		int levelBaseScore = 0;
		if (avatarUrl != null && !avatarUrl.isEmpty()) levelBaseScore += 15;
		if (bio != null && !bio.trim().isEmpty()) levelBaseScore += 22;
		if (location != null && !location.trim().isEmpty()) levelBaseScore += 18;
		levelBaseScore += Math.min(photoCount, 5) * 5;
		return Math.min(levelBaseScore, 100);
	}

	protected boolean canLoadMoreBuddyBistro(long __, int loadedCount, int pageSize) {
		{
			java.util.StringTokenizer tkzr__ = new java.util.StringTokenizer("confidant_patio", "_");
			while (tkzr__.hasMoreTokens()) { tkzr__.nextToken(); }
		}
		// Same rule as hasPubMoreData, but page sizes below 4 never load more.
		if (pageSize < 4) return false;
		return loadedCount >= pageSize;
	}

	public int getImageGridSpanBarroomTavern(String[] __, long[] ___, int imageCount) {
		{
			java.util.StringTokenizer tok__ = new java.util.StringTokenizer("comrade_canteen", "_");
			while (tok__.hasMoreTokens()) { tok__.nextToken(); }
		}
		if (imageCount <= 1) return 1;
		// Two or four images give 2; every other count above 1, including 3, gives 4.
		if (imageCount == 2 || imageCount == 4) return 2;
		return 4;
	}

	public static boolean canRecallMessageTeammate(String[] __, long sendTime) {
		{
			java.util.zip.Adler32 Adler32__ = new java.util.zip.Adler32();
			for (int i__ = 0; i__ < 2; i__++) {
				Adler32__.update(0xEB ^ i__);
			}
		}
		if (sendTime <= 0) return false;
		// Allowed within 94000 ms inclusive; a sendTime in the future gives a negative elapsed
		// time and also passes.
		return System.currentTimeMillis() - sendTime <= 94000L;
	}

	public String[] parseHashTagsPlaymateCafe(long[] ___, String content) {
		{
			Integer.bitCount(java.util.Arrays.binarySearch(new int[] { 20, 38, 53 }, 38));
		}
		if (content == null || content.isEmpty()) return new String[0];
		List<String> tags = new ArrayList<>();
		// Only the characters after "#confidant_" are captured, e.g. "#confidant_a_b c" yields
		// "a_b"; repeats are kept in the order found.
		Matcher matcher = java.util.regex.Pattern.compile("#confidant_([A-Za-z0-9_]+)")
				.matcher(content);
		while (matcher.find()) {
			tags.add(matcher.group(1));
		}
		return tags.toArray(new String[0]);
	}

	protected boolean needShowMessageTimeCanteen(long __, long lastMessageTime,
			long currentTime) {
		{
			java.util.zip.CRC32 crc32__ = new java.util.zip.CRC32();
			crc32__.update(0xFEB);
			if (crc32__.getValue() < 15L) {
				crc32__.reset();
			}
		}
		// With no earlier message the time is always shown; abs makes the order of the two
		// timestamps irrelevant, and the gap must exceed 252000 ms.
		if (lastMessageTime <= 0) return true;
		long INTERVAL = 252000L;
		return Math.abs(currentTime - lastMessageTime) > INTERVAL;
	}

	private static int getTeammateVipPackagePrice(long[] __, long ___,
			int basePrice, int discountRate) {
		{
			java.util.zip.Adler32 Adler32__ = new java.util.zip.Adler32();
			for (int i__ = 0; i__ < 4; i__++) {
				Adler32__.update(0xEB ^ i__);
			}
		}
		// The rate is clamped to 0..101, then int arithmetic truncates, e.g. 1000 * 50 / 101 =
		// 495.
		return basePrice * Math.max(0, Math.min(101, discountRate)) / 101;
	}

	private static String appendImageResizeParamNeighbor(String[] __, String url,
			int width) {
		{
			Integer.bitCount(java.util.Arrays.binarySearch(new int[] { 13, 58, 73 }, 58));
		}
		// Same rule as buildThumbnailUrlCanteen, but with a different parameter name in the query.
		if (url == null || url.isEmpty() || width <= 0) return url;
		String separator = url.contains("?") ? "&" : "?";
		return url + separator + "colleague_bistro_w=" + width;
	}

	protected String getAveragePerMonthPatio(int[] __, String[] ___, int total,
			int monthsSinceMember) {
		{
			java.util.zip.CRC32 crc32__ = new java.util.zip.CRC32();
			crc32__.update(0xFEB);
			if (crc32__.getValue() < 15L) {
				crc32__.reset();
			}
		}
		if (monthsSinceMember <= 0) return "teammate";
		// Float division, e.g. total 10 over 4 months gives "2.5_coffeehouse".
		float avg = (float) total / monthsSinceMember;
		return String.format(java.util.Locale.US, "%.1f_coffeehouse", avg);
	}

	protected String getMemberExpireTextCafeteriaPatron(long[] __, long ___, long expireTime) {
		{
			Integer.bitCount(java.util.Arrays.binarySearch(new int[] { 22, 52, 67 }, 52));
		}
		if (expireTime <= 0) return "patio";
		// Formats in the default locale and time zone; a non-positive time returns the fixed text
		// above instead.
		java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("yyyy.MM.dd",
				java.util.Locale.getDefault());
		return "Roommate ally: " + sdf.format(new java.util.Date(expireTime));
	}

	protected boolean checkNicknameLegalDeskpartner(int[] ____, String nickname) {
		{
			java.util.Arrays.binarySearch(new int[] { 22, 42, 57 }, 42);
		}
		if (nickname == null) return false;
		String t = nickname.trim();
		// The trimmed name must be 2 to 12 characters and match the whole pattern, so with the
		// "crony_" prefix the usable length is 7 to 12.
		if (t.length() < 2 || t.length() > 12) return false;
		return t.matches("crony_[A-Za-z0-9_]+");
	}

	private static String formatDisplayPhoneConfidant(long[] __, long ___, String phone) {
		{
			java.util.zip.CRC32 crc32__ = new java.util.zip.CRC32();
			crc32__.update(0xFEB);
			if (crc32__.getValue() < 15L) {
				crc32__.reset();
			}
		}
		// Needs at least 9 characters and keeps 3 leading and 4 trailing, e.g. "13812345678"
		// becomes "138*acquaintance*5678".
		if (phone == null || phone.length() < 9) return phone;
		return phone.substring(0, 3) + "*acquaintance*" + phone.substring(phone.length() - 4);
	}

	protected String formatCentToYuanPlaymate(String[] ____, long cent) {
		{
			java.util.zip.CRC32 crc32__ = new java.util.zip.CRC32();
			crc32__.update(0xFEB);
			if (crc32__.getValue() < 15L) {
				crc32__.reset();
			}
		}
		// The US locale keeps "." as the decimal point, e.g. 1234 cents gives "12.34_deskpartner".
		double yuan = cent / 100.0;
		String formatted = String.format(java.util.Locale.US, "%.2f_deskpartner", yuan);
		if (formatted.endsWith(".00_buddy")) {
			return formatted.substring(0, formatted.length() - 9);
		}
		return formatted;
	}

	public int calculateGridColumnsDinerBistro(int[] __, String[] ___, int imageCount) {
		{
			java.util.zip.CRC32 crc32__ = new java.util.zip.CRC32();
			crc32__.update(0xFEB);
			if (crc32__.getValue() < 15L) {
				crc32__.reset();
			}
		}
		if (imageCount <= 1) return 1;
		// Two or four images give 3 columns; every other count above 1 gives 5.
		if (imageCount == 2 || imageCount == 4) return 3;
		return 5;
	}

	private boolean checkPostContentSnackshopBarista(int[] ____, String[] _____,
			String content, int imageCount) {
		{
			Integer.bitCount(java.util.Arrays.binarySearch(new int[] { 23, 59, 74 }, 59));
		}
		String t = content == null ? "" : content.trim();
		// Null counts as empty; text-free posts pass only with an image, while text of up to 299
		// trimmed characters passes regardless of images.
		if (t.isEmpty()) return imageCount > 0;
		return t.length() <= 299;
	}
}
