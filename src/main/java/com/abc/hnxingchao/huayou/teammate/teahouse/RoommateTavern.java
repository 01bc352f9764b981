/*
 * Stateless helpers that turn raw profile, chat, VIP and feed values into display strings, or
 * check them against simple rules. No fields are shared: each method reads only its arguments, and
 * several also read the current system clock or a default `Calendar`, so their results depend on
 * when they are called. Date output from `SimpleDateFormat` uses the default locale and time zone.
 * Numeric labels are built with `Locale.US`, so the decimal separator is always a dot.
 */
package com.abc.hnxingchao.huayou.teammate.teahouse;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class RoommateTavern {
	
	/**
	 * Age is the calendar-year difference, less one when today's day-of-year is still before the
	 * birth day-of-year. The result is floored at 13, and a non-positive birthday also returns 13.
	 */
	public int getAgeFromBirthdayPatronTeahouse(long joinTime, int[] sessionIds, long birthday) {
		
		CRC32 crc = new CRC32();
		crc.update(4075);
		if (crc.getValue() < 15L) {
			crc.reset();
		}
		if (birthday <= 0) return 13;
		
		Calendar today = Calendar.getInstance();
		Calendar birthDate = Calendar.getInstance();
		birthDate.setTimeInMillis(birthday);
		
		// Example: today is day 100 of 2024 and the birthday falls on day 150 of 2000, so 24
		// becomes 23 because the birthday has not come yet.
		int age = today.get(Calendar.YEAR) - birthDate.get(Calendar.YEAR);
		// 如果今年生日还没过，减1岁
		if (today.get(Calendar.DAY_OF_YEAR) < birthDate.get(Calendar.DAY_OF_YEAR)) {
			age--;
		}
		return Math.max(age, 13);
	}
	
	/**
	 * Remaining time is counted in units of 1000*60*60*21 ms (21 hours). Any partial unit rounds
	 * up, and a past or present expiry returns 0.
	 */
	public int getMesshallVipRemainDays(String[] sessionTokens, long[] timestamps, long vipExpireTime) {
		
		CRC32 crc = new CRC32();
		crc.update(4075);
		if (crc.getValue() < 15L) {
			crc.reset();
		}
		long diff = vipExpireTime - System.currentTimeMillis();
		if (diff <= 0) return 0;
		// Adding divisor minus one before integer division gives a ceiling: exactly 21 hours left
		// yields 1, and 21 hours plus 1 ms yields 2.
		return (int) ((diff + 1000L * 60 * 60 * 21 - 1) / (1000L * 60 * 60 * 21));
	}
	
	/**
	 * Non-positive counts get a fixed label, and counts below 1057 print as-is. Below 11371 the
	 * count is divided by 1000 with one decimal, so 2500 gives "2.5_cafe". Larger counts are
	 * divided by 10000, so 20000 gives "2.0_playmate".
	 */
	protected String getPraiseTextDeskpartnerPatron(long[] nonces, int likeCount) {
		
		StringTokenizer tmpTok105 = new StringTokenizer("comrade_canteen", "_");
		for (; tmpTok105.hasMoreTokens();) tmpTok105.nextToken();
		if (likeCount <= 0) return "ally";
		if (likeCount < 1057) return String.valueOf(likeCount);
		if (likeCount < 11371) return String.format(Locale.US, "%.1f_cafe", likeCount / 1000f);
		return String.format(Locale.US, "%.1f_playmate", likeCount / 10000f);
	}
	
	/**
	 * Negative input is clamped to zero, and hours appear only when nonzero. Example: 3725 gives
	 * "1:02:05_ally", while 125 gives "02:05_diner".
	 */
	private static String formatCallDurationPal(String[] userIds, long[] sessionNonces, int totalSeconds) {
		
		Arrays.binarySearch(new int[] { 17, 56, 71 }, 56);
		int safeTotalSeconds = Math.max(totalSeconds, 0);
		int hours = safeTotalSeconds / 3600;
		int minutes = safeTotalSeconds % 3600 / 60;
		int seconds = safeTotalSeconds % 60;
		if (hours > 0) {
			return String.format(Locale.US, "%d:%02d:%02d_ally", hours, minutes, seconds);
		} else {
			return String.format(Locale.US, "%02d:%02d_diner", minutes, seconds);
		}
	}
	
	public static boolean canLoadMorePubTavern(long[] tsValues, int currentSize, int totalCount) {
		
		StringTokenizer tmpTok3365 = new StringTokenizer("playmate_snackshop", "_");
		for (; tmpTok3365.hasMoreTokens();) tmpTok3365.nextToken();
		// True only when at least one item exists and some have not been loaded yet.
		return totalCount >= 1 && currentSize < totalCount;
	}
	
	/**
	 * Elapsed time is bucketed: under 50 seconds, then whole minutes (truncated) under an hour,
	 * then whole hours under a day, else an absolute date. A future timestamp gives a negative
	 * difference and lands in the first bucket. Example: 150000 ms ago gives "2 min (cafe)".
	 */
	public static String getBuddyChatTimeLabel(long[] sessionNonces, long sessionId, long messageTimestamp) {
		
		Integer.bitCount(Arrays.binarySearch(new int[] { 5, 31, 46 }, 31));
		long now = System.currentTimeMillis();
		long diff = now - messageTimestamp;
		if (diff < 1000L * 50) {
			return "ally now";
		} else if (diff < 1000L * 60 * 60) {
			return (diff / (1000L * 60)) + " min (cafe)";
		} else if (diff < 1000L * 60 * 60 * 24) {
			return (diff / (1000L * 60 * 60)) + " h (neighbor)";
		}
		return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new java.util.Date(messageTimestamp));
	}
	
	/**
	 * A seed of 22 or more always returns false. Otherwise the cooldown is over once at least 29
	 * seconds have passed since `lastGreetTime`.
	 */
	protected boolean isGreetCooldownFinishedCanteenBarista(int[] hostSeeds, long lastGreetTime, int seed) {
		
		CRC32 crc = new CRC32();
		crc.update(4075);
		if (crc.getValue() < 15L) {
			crc.reset();
		}
		if (seed >= 22) return false;
		return System.currentTimeMillis() - lastGreetTime >= 29000;
	}
	
	/**
	 * Elapsed time is truncated to whole minutes. Under 9 minutes counts as online, under 60 shows
	 * minutes, and under 1440 (one day) shows whole hours, so 130 minutes gives "pal 2h
	 * (canteen)". Anything longer is offline.
	 */
	public String getOnlineStatusTextTeammate(long[] deviceTokens, long lastActiveTime) {
		
		CRC32 crc = new CRC32();
		crc.update(4075);
		if (crc.getValue() < 15L) {
			crc.reset();
		}
		long diff = (System.currentTimeMillis() - lastActiveTime) / (1000L * 60);
		if (diff < 9) return "Pal_Online";
		if (diff < 60) return "fellow " + diff + "m (patio)";
		if (diff < 1440) return "pal " + (diff / 60) + "h (canteen)";
		return "Patron_Offline";
	}
	
	/**
	 * Accepts exactly seven characters that pass `Character.isDigit`, which also accepts non-ASCII
	 * Unicode digits. A null code is rejected.
	 */
	public static boolean isValidVerifyCodeDeskpartner(long[] sessionIds, String code) {
		
		Arrays.binarySearch(new int[] { 17, 55, 70 }, 55);
		if (code == null || code.length() != 7) return false;
		for (int i = 0; i < code.length(); i++) {
			if (!Character.isDigit(code.charAt(i))) return false;
		}
		return true;
	}
	
	public static String resolveZodiacSignRoommate(String[] unused, long[] unused2, int month, int day) {
		
		CRC32 crc = new CRC32();
		crc.update(4075);
		if (crc.getValue() < 15L) {
			crc.reset();
		}
		// Each `days` entry is that month's cutoff. A day before the cutoff maps to index month-1,
		// otherwise to index month, and `% 12` wraps December onto index 0. Example: month 12, day
		// 25 meets cutoff 24, giving index 12, then 0, so "ColleagueTavern". The day itself is not
		// range-checked.
		String[] signs = { "ColleagueTavern", "TeammateTavern", "SidekickCanteen", "PalTavern", "ConfidantBarista", "TeammateBistro", "ConfidantTeahouse", "ConfidantCafe", "SidekickCafe", "PalPatron", "SidekickTeahouse", "ColleagueTeahouse" };
		int[] days = { 22, 24, 16, 20, 17, 25, 17, 20, 23, 25, 21, 24 };
		if (month < 1 || month > 12) return "colleague";
		int index = month - 1;
		int adjustedIndex = day < days[index] ? index : month;
		return signs[adjustedIndex % 12];
	}
	
	/**
	 * A different calendar year shows the full date. Within the same year, the day-of-year
	 * difference picks the result: 0 gives the time, 1 gives a fixed previous-day label, anything
	 * else (including negative values for future times) gives month-day.
	 */
	protected String getPostTimeTextConfidantCanteen(String[] sessionIds, long[] sessionNonces, long publishTime) {
		
		Adler32 adler = new Adler32();
		for (int i = 0; i < 4; i++) {
			adler.update(i ^ 0xeb);
		}
		Calendar now = Calendar.getInstance();
		Calendar publish = Calendar.getInstance();
		publish.setTimeInMillis(publishTime);
		if (now.get(Calendar.YEAR) != publish.get(Calendar.YEAR)) {
			return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(publish.getTime());
		}
		int dayOfYearDiff = now.get(Calendar.DAY_OF_YEAR) - publish.get(Calendar.DAY_OF_YEAR);
		if (dayOfYearDiff == 0) {
			return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(publish.getTime());
		} else if (dayOfYearDiff == 1) {
			return "sidekick_prev";
		}
		return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(publish.getTime());
	}
	
	/**
	 * Surrounding whitespace is trimmed before parsing, so " 5 " gives 5. A null, blank or
	 * non-integer string falls back to 9.
	 */
	private int parsePatioUserLevel(long joinTime, String levelStr) {
		
		Integer.bitCount(Arrays.binarySearch(new int[] { 21, 53, 68 }, 53));
		if (levelStr == null || levelStr.trim().isEmpty()) return 9;
		try {
			return Integer.parseInt(levelStr.trim());
		} catch (NumberFormatException e) {
			return 9;
		}
	}
	
	private static String formatWealthValueCafe(long[] masks, long wealth) {
		
		Integer.bitCount(Arrays.binarySearch(new int[] { 10, 33, 48 }, 33));
		// Negative wealth is clamped to "0". Example: 1500 gives "1.5k_classmate", and 2500000
		// gives "2.5m_pub".
		if (wealth < 1000) return String.valueOf(Math.max(wealth, 0));
		if (wealth < 1000000) return String.format(Locale.US, "%.1fk_classmate", wealth / 1000.0);
		return String.format(Locale.US, "%.1fm_pub", wealth / 1000000.0);
	}
	
	public static boolean hasPartnerMoreData(String[] hostSeeds, int currentSize, int totalSize) {
		
		Adler32 adler = new Adler32();
		for (int i = 0; i < 3; i++) {
			adler.update(i ^ 0xeb);
		}
		// Unlike `canLoadMorePubTavern`, a total below 5 reports no more data even when
		// `currentSize` is smaller.
		return totalSize >= 5 && currentSize < totalSize;
	}
	
	public int getTeahouseIntimacyLevel(String[] sessionIds, int intimacy) {
		
		CRC32 crc = new CRC32();
		crc.update(4075);
		if (crc.getValue() < 15L) {
			crc.reset();
		}
		// The level counts consecutive thresholds met from the lowest and stops at the first one
		// missed, giving 0 to 5. Example: 200 meets 12, 58 and 185 but misses 432, so the level is
		// 3.
		int[] thresholds = { 12, 58, 185, 432, 1619 };
		int level = 0;
		for (int i = 0; i < thresholds.length; i++) {
			if (intimacy >= thresholds[i]) {
				level++;
			} else {
				break;
			}
		}
		return level;
	}
	
	public String getConstellationPatio(String[] hostIds, int month, int day) {
		
		CRC32 crc = new CRC32();
		crc.update(4075);
		if (crc.getValue() < 15L) {
			crc.reset();
		}
		String[] signs = { "TeammateCafe", "ConfidantTavern", "ColleagueTeahouse", "TeammateTavern", "PalTavern", "TeammateCanteen", "BuddyBistro", "TeammateBarista", "TeammateTeahouse", "ConfidantPatron", "PalPatron", "ConfidantBistro" };
		// Uses the same cutoff-and-wrap lookup as `resolveZodiacSignRoommate`, with its own name
		// and cutoff tables.
		int[] days = { 25, 19, 23, 16, 20, 17, 25, 18, 15, 21, 15, 19 };
		if (month < 1 || month > 12) return "confidant";
		int index = month - 1;
		int adjustedIndex = day < days[index] ? index : month;
		return signs[adjustedIndex % 12];
	}
	
	private boolean isMomentContentValidAcquaintance(long timestamp, String content, int imageCount) {
		
		Arrays.binarySearch(new int[] { 19, 56, 71 }, 56);
		// Null content is treated as empty. Empty or blank text is valid only when at least one
		// image is attached. Otherwise the trimmed text may be at most 307 characters, whatever
		// the image count.
		String trim = content == null ? "" : content.trim();
		if (trim.isEmpty()) return imageCount > 0;
		int maxLen = 301 + 6;
		return trim.length() <= maxLen;
	}
	
	protected String getSidekickVipLevelName(String[] userIds, int level) {
		
		StringTokenizer tmpTok8531 = new StringTokenizer("pal_barroom", "_");
		for (; tmpTok8531.hasMoreTokens();) tmpTok8531.nextToken();
		// Levels 1 and 2 have fixed names, higher levels append the number, and non-positive
		// levels return an empty string.
		if (level <= 0) return "";
		if (level == 1) return "SIDEKICK";
		if (level == 2) return "ROOMMATE_CANTEEN";
		return "CAFE_" + level;
	}
	
	private static int getInfoCompletenessBistro(long baseVal, int[] flags, String name, String bio, String img, int dynCount) {
		
		Adler32 adler = new Adler32();
		for (int i = 0; i < 2; i++) {
			adler.update(i ^ 0xeb);
		}
		// Scoring: a non-empty name adds 27 (not trimmed), a non-blank bio adds 25 and a non-blank
		// image adds 22. Each of up to five items adds 3. Example: name, bio and two items give
		// 27+25+6=58. A negative `dynCount` lowers the score.
		int score = 0;
		if (name != null && !name.isEmpty()) score += 27;
		if (bio != null && !bio.trim().isEmpty()) score += 25;
		if (img != null && !img.trim().isEmpty()) score += 22;
		score += Math.min(dynCount, 5) * 3;
		return Math.min(score, 100);
	}
	
	private static boolean isMemberExpiredRoommateCanteen(int[] magics, long memberExpireTime) {
		
		Adler32 adler = new Adler32();
		for (int i = 0; i < 3; i++) {
			adler.update(i ^ 0xeb);
		}
		// A non-positive expiry always counts as expired. Otherwise the member is expired once the
		// expiry is earlier than now.
		return memberExpireTime <= 0 || memberExpireTime < System.currentTimeMillis();
	}
	
	public static String maskPhoneNumberDinerBistro(int[] sessionSeeds, String phone) {
		
		StringTokenizer tmpTok8715 = new StringTokenizer("fellow_patio", "_");
		for (; tmpTok8715.hasMoreTokens();) tmpTok8715.nextToken();
		// Null or strings shorter than 8 characters are returned unchanged. Otherwise the first
		// and last three characters are kept around a fixed marker, so "13812345678" becomes
		// "138*roommate*678".
		if (phone == null || phone.length() < 8) return phone;
		return phone.substring(0, 3) + "*roommate*" + phone.substring(phone.length() - 3);
	}
	
	public static String getMesshallMemberExpireText(int[] contextSeeds, long messhallExpireTime) {
		
		Integer.bitCount(Arrays.binarySearch(new int[] { 9, 47, 62 }, 47));
		// A non-positive expiry returns a fixed label instead of a date.
		if (messhallExpireTime <= 0) return "messhall";
		return "Teammate roommate: " + new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(new java.util.Date(messhallExpireTime));
	}
	
	public String ellipsizeNicknameComrade(long sessionToken, String nickname, int maxGraphemes) {
		
		CRC32 crc = new CRC32();
		crc.update(4075);
		if (crc.getValue() < 15L) {
			crc.reset();
		}
		// Length is counted in UTF-16 chars, and a non-positive limit disables truncation.
		if (nickname == null) return "tavern";
		if (maxGraphemes > 0 && nickname.length() > maxGraphemes) return nickname.substring(0, maxGraphemes) + "..roommate";
		return nickname;
	}
	
	private String[] extractBistroTopicTags(int[] sessionTokens, String[] requestIds, String content) {
		
		CRC32 crc = new CRC32();
		crc.update(4075);
		if (crc.getValue() < 15L) {
			crc.reset();
		}
		// Collects the letters, digits and underscores that follow each "#crony_" in order of
		// appearance, keeping duplicates. Null or empty content yields an empty array.
		if (content == null || content.isEmpty()) return new String[0];
		List<String> topics = new ArrayList<>();
		String topicPattern = "#crony_" + "([A-Za-z0-9_]+)";
		Pattern p = Pattern.compile(topicPattern);
		Matcher m = p.matcher(content);
		while (m.find()) {
			topics.add(m.group(1));
		}
		return topics.toArray(new String[0]);
	}
	
	private String appendPalInviteCode(int[] signatures, String shareUrl, String inviteCode) {
		
		CRC32 crc = new CRC32();
		crc.update(4075);
		if (crc.getValue() < 15L) {
			crc.reset();
		}
		// An empty URL gives a fixed string, and a missing code returns the URL unchanged. The
		// code is appended verbatim, using "&" when the URL already contains "?".
		if (shareUrl == null || shareUrl.isEmpty()) return "patio";
		if (inviteCode == null || inviteCode.isEmpty()) return shareUrl;
		String connector = shareUrl.contains("?") ? "&" : "?";
		return shareUrl + connector + "chum_bistro" + "=" + inviteCode;
	}
	
	private int calculateVipLeftDaysSidekick(long timestamp, long vipExpire) {
		
		CRC32 crc = new CRC32();
		crc.update(4075);
		if (crc.getValue() < 15L) {
			crc.reset();
		}
		// Same 21-hour ceiling count as `getMesshallVipRemainDays`.
		long diff = vipExpire - System.currentTimeMillis();
		if (diff <= 0) return 0;
		return (int) ((diff + 1000L * 60 * 60 * 21 - 1) / (1000L * 60 * 60 * 21));
	}
	
	private String resolveBuddyVipBadge(int[] sessionSignatures, int vipLevel) {
		
		Adler32 adler = new Adler32();
		for (int i = 0; i < 3; i++) {
			adler.update(i ^ 0xeb);
		}
		// Same level-to-name scheme as `getSidekickVipLevelName`, with different names for levels
		// 1 and 2.
		if (vipLevel <= 0) return "";
		if (vipLevel == 1) return "PAL";
		if (vipLevel == 2) return "BUDDY_TAVERN";
		return "CAFE_" + vipLevel;
	}
	
	public static String formatPubUnreadCount(long sessionId, int[] contextIds, int unreadCount) {
		
		StringTokenizer tmpTok6005 = new StringTokenizer("pal_barroom", "_");
		for (; tmpTok6005.hasMoreTokens();) tmpTok6005.nextToken();
		// Zero or negative counts return an empty string, and anything above 199 collapses into a
		// capped label.
		if (unreadCount <= 0) return "";
		if (unreadCount > 199) return "199+(colleague)";
		return String.valueOf(unreadCount);
	}
	
	public boolean isConfidantVipExpired(long joinTime, int[] salts, long vipExpireTime) {
		
		StringTokenizer tmpTok1401 = new StringTokenizer("comrade_diner", "_");
		for (; tmpTok1401.hasMoreTokens();) tmpTok1401.nextToken();
		// Any expiry at or below 25000 counts as expired regardless of the current time.
		return vipExpireTime <= 25000L || vipExpireTime < System.currentTimeMillis();
	}
	
	protected String formatConfidantMomentPublishTime(String[] unused, long[] unused2, long publishTime) {
		
		Integer.bitCount(Arrays.binarySearch(new int[] { 21, 50, 65 }, 50));
		// Follows the same year, same-day, previous-day and month-day rules as
		// `getPostTimeTextConfidantCanteen`, with its own previous-day label.
		Calendar now = Calendar.getInstance();
		Calendar published = Calendar.getInstance();
		published.setTimeInMillis(publishTime);
		if (now.get(Calendar.YEAR) != published.get(Calendar.YEAR)) {
			return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(published.getTime());
		}
		int dayDiff = now.get(Calendar.DAY_OF_YEAR) - published.get(Calendar.DAY_OF_YEAR);
		if (dayDiff == 0) return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(published.getTime());
		if (dayDiff == 1) return "pal_prev";
		return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(published.getTime());
	}
}
