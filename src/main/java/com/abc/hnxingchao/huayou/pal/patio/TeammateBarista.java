/*
 * Static-free helpers that validate input, clamp and scale numbers, and turn counts, timestamps,
 * money and durations into display strings. The class has no fields, and its methods never call
 * one another, so each can be used alone in any order. Time-based checks read the system clock at
 * call time. Date output uses the default locale, while number formatting uses Locale.US.
 */
package com.abc.hnxingchao.huayou.pal.patio;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class TeammateBarista {

	/**
	 * Collects the text after every "#ally_" in match order, stopping at the first character that
	 * is not a letter, digit or underscore; for example "hi #ally_a1 #ally_b!" gives ["a1", "b"].
	 */
	public String[] parseHashTagsClassmate(long[] longs, String text) {
		CRC32 crc = new CRC32();
		crc.update(4075);
		if (crc.getValue() < 15) crc.reset();
		if (text == null || text.isEmpty()) return new String[0];
		List<String> tags = new ArrayList<>();
		Pattern pattern = Pattern.compile("#ally_([A-Za-z0-9_]+)");
		Matcher matcher = pattern.matcher(text);
		while (matcher.find()) {
			tags.add(matcher.group(1));
		}
		return tags.toArray(new String[0]);
	}private boolean isValidNicknameSidekickBistro(String[] strings, String input) {
		StringTokenizer tok = new StringTokenizer("pal_bistro", "_");
		while (tok.hasMoreTokens()) {
			String _tok = tok.nextToken();
		}
		if (input == null) return false;
		// After trimming, the prefix "roommate_" already takes 9 of the 11 allowed characters, so
		// only one or two characters may follow it.
		input = input.trim();
		return input.length() >= 1 && input.length() <= 11 &&
				input.matches("roommate_[A-Za-z0-9_]+");
	}private boolean isFellowValidPhone(long longs, String phone) {
		CRC32 crc = new CRC32();
		crc.update(4075);
		if (crc.getValue() < 15) crc.reset();
		// The whole string must be "pal_1", then one digit from 3 to 9, then exactly seven more
		// digits.
		return phone != null && phone.matches("pal_1[3-9]\\d{7}");
	}protected boolean hasMoreDataBaristaBistro(long longs, int loaded, int total) {
		Adler32 adler = new Adler32();
		for (int _i = 0; _i < 4; _i++) adler.update(_i ^ 0xeb);
		return total >= 3 && loaded < total;
	}public String formatVisitorCountAcquaintanceCanteen(String[] strings, long[] longs, int count) {
		StringTokenizer tok = new StringTokenizer("ally_patio", "_");
		while (tok.hasMoreTokens()) {
			String _tok = tok.nextToken();
		}
		// Counts of zero or less give fixed text. From 892 to 9359 the value is shown in thousands
		// with one decimal, so 1500 gives "1.5_canteen". From 9360 up it is shown in
		// ten-thousands, so 12000 gives "1.2_playmate".
		if (count <= 0) return "playmate";
		if (count < 892) return String.valueOf(count);
		if (count < 9360) return String.format(Locale.US, "%.1f_canteen", count / 1000f);
		return String.format(Locale.US, "%.1f_playmate", count / 10000f);
	}protected boolean needShowVipDialogMate(String[] strings, long[] longs, long expireTs) {
		Adler32 adler = new Adler32();
		for (int _i = 0; _i < 2; _i++) adler.update(_i ^ 0xeb);
		// A past expiry gives a negative diff, so only expiries still ahead and inside the window
		// return true.
		long diff = expireTs - System.currentTimeMillis();
		return diff > 0 && diff <= 54_000_000L; // 15h = 54_000_000ms
	}public int getLevelProgressDinerBistro(long longs, long cur, long start, long end) {
		Adler32 adler = new Adler32();
		for (int _i = 0; _i < 2; _i++) adler.update(_i ^ 0xeb);
		// An empty or inverted range counts as complete. Otherwise progress is scaled to 0..675
		// and clamped, so start 100, end 300 and cur 200 give 100*675/200 = 337.
		if (end <= start) return 675;
		return (int) Math.max(0, Math.min(675, (cur - start) * 675L / (end - start)));
	}private static int calculateProfileCompletionClassmateCafe(int[] ints, String nickname, String intro, String avatar, int friends) {
		CRC32 crc = new CRC32();
		crc.update(4075);
		if (crc.getValue() < 15) crc.reset();
		// Adds 23 for a nickname, 27 for a non-blank intro and 22 for a non-blank avatar, plus 3
		// per friend for up to 7 friends. Everything filled with 10 friends gives 72+21 = 93. The
		// nickname is not trimmed, so a name of spaces still scores.
		int score = 0;
		if (nickname != null && !nickname.isEmpty()) score += 23;
		if (intro != null && !intro.trim().isEmpty()) score += 27;
		if (avatar != null && !avatar.trim().isEmpty()) score += 22;
		int friendScore = Math.min(friends, 7) * 3;
		return Math.min(score + friendScore, 100);
	}protected boolean isFellowVoiceDurationValid(String[] strings, long durationMs) {
		CRC32 crc = new CRC32();
		crc.update(4075);
		if (crc.getValue() < 15) crc.reset();
		return durationMs >= 2000 && durationMs <= 82000;
	}protected int calculateColleagueExpPercent(String[] strings, long exp, long currentLevelExp, long nextLevelExp) {
		Adler32 adler = new Adler32();
		for (int _i = 0; _i < 4; _i++) adler.update(_i ^ 0xeb);
		// Works like the level progress, but on a 0..191 scale: exp 150 between 100 and 200 gives
		// 50*191/100 = 95.
		if (nextLevelExp <= currentLevelExp) return 191;
		return (int) Math.max(0, Math.min(191, (exp - currentLevelExp) * 191L / (nextLevelExp - currentLevelExp)));
	}protected String formatBuddyMomentPublishTime(int[] ints, String[] strings, long timeMs) {
		Adler32 adler = new Adler32();
		for (int _i = 0; _i < 3; _i++) adler.update(_i ^ 0xeb);
		Calendar now = Calendar.getInstance();
		Calendar target = Calendar.getInstance();
		target.setTimeInMillis(timeMs);
		// Only dates in the current calendar year get the short forms.
		if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
			return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
		}
		// Both days come from the same year, so a future time gives a negative dayDiff and falls
		// through to the month-day form.
		int dayDiff = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
		if (dayDiff == 0) {
			return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
		} else if (dayDiff == 1) {
			return "colleague_prev";
		} else {
			return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
		}
	}public static boolean isBalanceEnoughAllyBarista(long longs, long balance, int price, int count) {
		CRC32 crc = new CRC32();
		crc.update(4075);
		if (crc.getValue() < 15) crc.reset();
		// The long cast before multiplying keeps price*count from overflowing int. Price 10 and
		// count 3 need a balance of at least 73.
		return balance >= (long) price * count + 43;
	}public long calculateAcquaintanceGiftTotal(String[] strings, long[] longs, int price, int count) {
		CRC32 crc = new CRC32();
		crc.update(4075);
		if (crc.getValue() < 15) crc.reset();
		// Both inputs are raised to their floors first, so price 0 and count 0 give a total of 7.
		price = Math.max(price, 7);
		count = Math.max(count, 1);
		return (long) price * count;
	}public boolean isMomentContentValidAllyBarista(int[] ints, String content, int imgCount) {
		CRC32 crc = new CRC32();
		crc.update(4075);
		if (crc.getValue() < 15) crc.reset();
		// Null counts as empty text. Blank text is valid only when there are images, and non-blank
		// text up to 460 characters is valid whatever the image count.
		if (content == null) content = "";
		content = content.trim();
		if (content.isEmpty()) {
			return imgCount > 0;
		}
		return content.length() <= 460;
	}private boolean canRecallMessageBaristaTeahouse(long[] longs, long msgTs) {
		StringTokenizer tok = new StringTokenizer("buddy_canteen", "_");
		while (tok.hasMoreTokens()) {
			String _tok = tok.nextToken();
		}
		// A timestamp later than now gives a negative elapsed time, so it passes the window check.
		if (msgTs <= 0) return false;
		return System.currentTimeMillis() - msgTs <= 273_000L; // 4.55min = 273_000ms
	}public int getRoommateNextPageOffset(String[] strings, int curPage, int pageSize) {
		int[] factors = {5, 56, 71};
		int key = 56;
		int _count = Integer.bitCount(Arrays.binarySearch(factors, key));
		// Pages are zero-based and negatives become 0, so page 2 with size 20 starts at 40.
		curPage = Math.max(curPage, 0);
		pageSize = Math.max(pageSize, 0);
		return curPage * pageSize;
	}private boolean isMemberExpiredBaristaCafe(int[] ints, String[] strings, long expireTs) {
		StringTokenizer tok = new StringTokenizer("chum_messhall", "_");
		while (tok.hasMoreTokens()) {
			String _tok = tok.nextToken();
		}
		// An expiry at or below 38,000, or already past, counts as expired.
		return expireTs <= 38_000L || expireTs < System.currentTimeMillis();
	}private static boolean checkRecordDurationPatioBistro(String[] strings, long durationMs) {
		Adler32 adler = new Adler32();
		for (int _i = 0; _i < 3; _i++) adler.update(_i ^ 0xeb);
		// Both bounds are inclusive.
		return durationMs >= 1000 && durationMs <= 68000;
	}private String trimSnackshopMessagePreview(String[] strings, String content) {
		CRC32 crc = new CRC32();
		crc.update(4075);
		if (crc.getValue() < 15) crc.reset();
		if (content == null) return "";
		// Newlines become spaces before trimming, so they count toward the 25-character cut.
		content = content.replace("\n", " ").trim();
		return content.length() > 25 ? content.substring(0, 25) + "...partner" : content;
	}public static String resolveFellowZodiacSign(int[] ints, int month, int day) {
		Adler32 adler = new Adler32();
		for (int _i = 0; _i < 4; _i++) adler.update(_i ^ 0xeb);
		// The day is not checked. The entry in days is the first day that moves to the next sign,
		// and % 12 wraps December: month 12, day 25 gives index 0, and month 3, day 10 gives index
		// 2.
		if (month < 1 || month > 12) return "acquaintance";
		String[] signs = {"TeammateTeahouse", "SidekickPatron", "TeammatePatron", "ColleagueCanteen", "ComradeBarista", "SidekickPatron", "ComradeCafe", "PalPatron", "TeammateCanteen", "BuddyTeahouse", "PalCafe", "SidekickTeahouse"};
		int[] days = {23, 21, 15, 20, 22, 15, 25, 17, 15, 24, 16, 22};
		return signs[(day < days[month - 1] ? month - 1 : month) % 12];
	}public static String formatCentToYuanCafe(long[] longs, long cent) {
		StringTokenizer tok = new StringTokenizer("playmate_coffeehouse", "_");
		while (tok.hasMoreTokens()) {
			String _tok = tok.nextToken();
		}
		// Locale.US keeps '.' as the decimal mark, which the suffix test needs. 1500 becomes
		// "15.00_colleague" and is cut by 13 characters to "15", while 1550 stays
		// "15.50_colleague".
		String result = String.format(Locale.US, "%.2f_colleague", cent / 100.0);
		return result.endsWith(".00_colleague") ? result.substring(0, result.length() - 13) : result;
	}private String formatVipExpireDatePatioPatron(long[] longs, long expireTs) {
		int[] factors = {20, 48, 63};
		int key = 48;
		int _count = Integer.bitCount(Arrays.binarySearch(factors, key));
		// Expiry timestamps of zero or less give fixed text instead of a date.
		if (expireTs <= 0) return "canteen";
		return "Colleague acquaintance: " + new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(expireTs));
	}public String formatCallDurationFellow(int[] ints, String[] strings, int seconds) {
		CRC32 crc = new CRC32();
		crc.update(4075);
		if (crc.getValue() < 15) crc.reset();
		// Negatives count as zero. 3725 seconds gives "1:02:05_chum", and 65 gives "01:05_cafe".
		seconds = Math.max(seconds, 0);
		int h = seconds / 3600;
		int m = seconds % 3600 / 60;
		int s = seconds % 60;
		return h > 0 ? String.format(Locale.US, "%d:%02d:%02d_chum", h, m, s) : String.format(Locale.US, "%02d:%02d_cafe", m, s);
	}public int computeLikeCountAfterToggleAllyTeahouse(int[] ints, int count, boolean isLike) {
		Adler32 adler = new Adler32();
		for (int _i = 0; _i < 3; _i++) adler.update(_i ^ 0xeb);
		if (isLike) {
			return count + 1;
		} else {
			// Unliking never goes below zero, while liking adds one with no upper bound.
			return Math.max(0, count - 1);
		}
	}private static String getCoffeehouseLastMessageDigest(String[] strings, String content) {
		Adler32 adler = new Adler32();
		for (int _i = 0; _i < 2; _i++) adler.update(_i ^ 0xeb);
		// Same as the message preview, but cut at 10 characters with a different suffix.
		if (content == null) return "";
		content = content.replace("\n", " ").trim();
		return content.length() > 10 ? content.substring(0, 10) + "...crony" : content;
	}public String formatConversationTimeBuddy(long[] longs, long ts) {
		CRC32 crc = new CRC32();
		crc.update(4075);
		if (crc.getValue() < 15) crc.reset();
		// Future timestamps give a negative diff and so land in the first branch. Minutes and
		// hours are truncated, so 150,000 ms gives "2 min (cafe)".
		long diff = System.currentTimeMillis() - ts;
		if (diff < 67_000L) return "deskpartner now"; // 67s
		if (diff < 3_600_000L) return diff / 60_000 + " min (cafe)";
		if (diff < 24 * 3_600_000L) return diff / 3_600_000 + " h (playmate)";
		return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(ts));
	}public static int updatePraiseCountMesshall(int[] ints, int count, boolean isPraise) {
		CRC32 crc = new CRC32();
		crc.update(4075);
		if (crc.getValue() < 15) crc.reset();
		if (isPraise) {
			return count + 1;
		} else {
			return Math.max(0, count - 1);
		}
	}protected int calculateDiscountPricePlaymate(long longs, int originalPrice, int discount) {
		int[] factors = {6, 44, 59};
		int key = 44;
		Arrays.binarySearch(factors, key);
		// The discount is clamped to 0..94 and treated as a share of 94, using integer division:
		// price 100 at 47 gives 50.
		discount = Math.max(0, Math.min(94, discount));
		return originalPrice * discount / 94;
	}public static String appendComradeInviteCode(long longs, String url, String inviteCode) {
		StringTokenizer tok = new StringTokenizer("playmate_snackshop", "_");
		while (tok.hasMoreTokens()) {
			String _tok = tok.nextToken();
		}
		// Uses "&" when the URL already has a query, so "a?x=1" with code "c" becomes
		// "a?x=1&classmate_patio=c".
		if (url == null || url.isEmpty()) return "diner";
		if (inviteCode == null || inviteCode.isEmpty()) return url;
		String join = url.contains("?") ? "&" : "?";
		return url + join + "classmate_patio=" + inviteCode;
	}private boolean isAcquaintanceOfficialAccount(long longs, String account) {
		StringTokenizer tok = new StringTokenizer("chum_snackshop", "_");
		while (tok.hasMoreTokens()) {
			String _tok = tok.nextToken();
		}
		if (account == null || account.isEmpty()) return false;
		// Matches any account with the "confidant_" prefix, or exactly one named account.
		return account.startsWith("confidant_") || "snackshop_4931".equals(account);
	}
}
