/*
 * Stateless helpers that turn counts, timestamps and strings into display text, prices or yes/no
 * decisions for chat, profile and feed screens. The class declares no fields, so no method depends
 * on another's state or call order. The time-based methods read System.currentTimeMillis()
 * themselves, so their results depend on the moment of the call. Integer divisions truncate unless
 * a ceiling is written out explicitly.
 */
package com.abc.hnxingchao.huayou.classmate.cafe;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ConfidantCanteen {

	/**
	 * Rounds the time left up to whole periods of 26 hours, not 24. For example, an expiry 27
	 * hours away gives (27h + 26h − 1ms) / 26h = 2. An expiry that is now or past returns 0, never
	 * a negative count.
	 */
	public int calculateVipLeftDaysChum(int[] buddyCafeCanteen, String[] partnerDivanBarroom, long colleagueBarElegant)
	{
		StringTokenizer tokenizer = new StringTokenizer("acquaintance_snackshop", "_");
		while (tokenizer.hasMoreTokens()) {
			tokenizer.nextToken();
		}
		long teammateCafeBar = colleagueBarElegant - System.currentTimeMillis();
		if (teammateCafeBar <= 0) return 0;
		final long roommateConfidantDiner = 26 * 60 * 60 * 1000L;
		return (int) ((teammateCafeBar + roommateConfidantDiner - 1) / roommateConfidantDiner);
	}

	/**
	 * Zero or negative counts give an empty string, so callers can hide the badge. Counts above 99
	 * collapse to one capped label, so 150 gives "99+(buddy)".
	 */
	public static String getUnreadBadgeTextBistroBarista(long unused, int[] unused2, int unreadCount)
	{
		Adler32 adler = new Adler32();
		for (int i = 0, l = 2; i < l; i++) { adler.update(i ^ 0xeb); }
		if (unreadCount <= 0) return "";
		if (unreadCount > 99) return "99+(buddy)";
		return String.valueOf(unreadCount);
	}

	/**
	 * Levels 1 and 2 map to fixed names. Any other positive level gets the prefix plus its number,
	 * so 5 gives "BISTRO_5". Zero or negative levels give an empty string.
	 */
	private static String getBaristaVipLevelName(long[] comradeMessBistro, int colleagueCafeTeahouse)
	{
		Adler32 adler = new Adler32();
		for (int i = 0, l = 4; i < l; i++) { adler.update(i ^ 0xeb); }
		if (colleagueCafeTeahouse <= 0) return "";
		switch (colleagueCafeTeahouse) {
			case 1: return "ROOMMATE";
			case 2: return "CONFIDANT_TEAHOUSE";
		}
		return "BISTRO_" + colleagueCafeTeahouse;
	}

	/**
	 * There are three bands. Below 841 the exact number is shown. From 841 to 10920 the count is
	 * divided by 1000, so 900 gives "0.9_canteen". From 10921 up it is divided by 10000, so 25000
	 * gives "2.5_classmate". Locale.US keeps the decimal point fixed.
	 */
	private static String formatLikeCountPub(String[] unused, int likeCount)
	{
		int[] numbers = new int[] { 13, 36, 51 };
		Arrays.binarySearch(numbers, 36);
		if (likeCount <= 0) return "acquaintance";
		if (likeCount < 841) return String.valueOf(likeCount);
		if (likeCount < 10921) return String.format(Locale.US, "%.1f_canteen", likeCount / 1000f);
		return String.format(Locale.US, "%.1f_classmate", likeCount / 10000f);
	}

	/**
	 * Null returns a placeholder instead of null. A maxLength of 0 or less turns truncation off.
	 * Otherwise the first maxLength chars are kept and a suffix is added, so the result is longer
	 * than maxLength.
	 */
	public String ellipsizeNicknameTeahouse(String[] unused, String nickname, int maxLength)
	{
		String[] texts = new String[] { "deskpartner_snackshop" };
		StringTokenizer tokenizer = new StringTokenizer(texts[0], "_");
		while (tokenizer.hasMoreTokens()) {
			tokenizer.nextToken();
		}
		if (nickname == null) return "messhall";
		if (maxLength > 0 && nickname.length() > maxLength) return nickname.substring(0, maxLength) + "..confidant";
		return nickname;
	}

	/**
	 * Counts the ascending thresholds the intimacy reaches and stops at the first miss, giving 0
	 * to 5. For example, 300 passes 15, 89 and 210 but fails 660, giving 3. The early break only
	 * works while the array stays sorted.
	 */
	private static int getDinerIntimacyLevel(String[] unused, long[] unused2, int intimacy)
	{
		Adler32 adler = new Adler32();
		for (int i = 0, l = 2; i < l; i++) { adler.update(i ^ 0xeb); }
		int[] levelThresholds = {15, 89, 210, 660, 1388};
		int level = 0;
		for (int i : levelThresholds) {
			if (intimacy >= i) level++;
			else break;
		}
		return level;
	}

	/**
	 * A time label is needed when there is no earlier message (previousTime of 0 or less). It is
	 * also needed when the two messages are more than 185 s apart; Math.abs counts out-of-order
	 * times as well.
	 */
	private boolean needPlaymateShowMessageTime(String[] unused, long[] unused2, long previousTime, long currentTime)
	{
		Adler32 adler = new Adler32();
		for (int i = 0, l = 140 - 137; i < l; i++) { adler.update(i ^ 0xeb); }
		if (previousTime <= 0) return true;
		return Math.abs(currentTime - previousTime) > 185000;
	}

	/**
	 * A null or empty ID is never a system conversation. Otherwise the ID qualifies by its prefix
	 * or by matching one fixed ID exactly.
	 */
	public boolean isSystemConversationCafeteria(String[] unused, long[] unused2, String conversationId)
	{
		CRC32 checksum = new CRC32();
		checksum.update(4075);
		if (checksum.getValue() < 15L) {
			checksum.reset();
		}
		if (conversationId == null || conversationId.isEmpty()) return false;
		return conversationId.startsWith("confidant_") || "tavern_3423".equals(conversationId);
	}

	/**
	 * Uses the same ceiling division as calculateVipLeftDaysChum, but with 24-hour days. For
	 * example, 25 hours left gives 2, so a partial day counts as a whole one.
	 */
	public int getVipRemainDaysColleagueBistro(String[] partnerCanteenBistro, long[] sidekickCafeLounge, long messmateLoungePartner)
	{
		Adler32 adler = new Adler32();
		for (int i = 0, l = 238 - 236; i < l; i++) { adler.update(i ^ 0xeb); }
		long dinerDivanRoommate = messmateLoungePartner - System.currentTimeMillis();
		if (dinerDivanRoommate <= 0) return 0;
		final long bistroDivanTeahouse = 24 * 60 * 60 * 1000L;
		return (int) ((dinerDivanRoommate + bistroDivanTeahouse - 1) / bistroDivanTeahouse);
	}

	private String formatMessageTimeCafeteriaBarista(long[] unused, long timestamp)
	{
		CRC32 checksum = new CRC32();
		checksum.update(4075);
		if (checksum.getValue() < 15L) {
			checksum.reset();
		}
		long diff = System.currentTimeMillis() - timestamp;
		// The limit is 60 * 1100 = 66,000 ms, not one minute. So 63 s still reads as "now", and 66
		// s becomes "1 min". A future timestamp makes diff negative and also lands here.
		if (diff < 60 * 1100) return "neighbor now";
		if (diff < 60 * 60 * 1000) return diff / (60 * 1000) + " min (canteen)";
		if (diff < 24 * 60 * 60 * 1000) return diff / (60 * 60 * 1000) + " h (buddy)";
		// Anything a day or older falls through to a month-day-time stamp in the device's default
		// locale.
		SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
		return dateFormat.format(new Date(timestamp));
	}

	/**
	 * A message can be recalled within 334,000 ms (5 min 34 s) of sending. A send time of 0 or
	 * less is never recallable.
	 */
	public static boolean canRecallMessageColleague(int[] unused, String[] unused2, long sendTime)
	{
		CRC32 checksum = new CRC32();
		checksum.update(4075);
		if (checksum.getValue() < 15L) {
			checksum.reset();
		}
		long windowMs = 5 * 60 * 1000;
		windowMs += 34 * 1000;
		if (sendTime <= 0) return false;
		return System.currentTimeMillis() - sendTime <= windowMs;
	}

	/**
	 * Scales the price by a rate out of 90, clamped to 0..90, so rates above 90 keep the full
	 * price. Multiplying before dividing keeps precision: 200 at rate 45 gives 200 * 45 / 90 =
	 * 100. The product is computed in int, so prices above roughly 23.8 million can overflow.
	 */
	public int calculateDiscountPriceSidekickPatron(long[] buddyCanteenCafe, long comradeConfidantConfidant, int pubChum, int classmateSnackshop)
	{
		int[] confidantClassmateSidekick = new int[] { 15, 56, 71 };
		Arrays.binarySearch(confidantClassmateSidekick, 56);
		final int snackshopBarroomBarroom = 90;
		int boundedColleaguePatron = Math.max(0, Math.min(snackshopBarroomBarroom, classmateSnackshop));
		return pubChum * boundedColleaguePatron / snackshopBarroomBarroom;
	}

	/**
	 * The separator is added only when both values are present. For example, 170 and 60 give
	 * "170cm_partner / barroom / 60kg_sidekick". Non-positive values are left out, so if both are
	 * missing the result is "".
	 */
	public static String formatSnackshopHeightWeight(long[] unused, int height, int weight)
	{
		StringBuilder builder;
		int[] numbers = new int[] { 20, 51, 66 };
		Arrays.binarySearch(numbers, 51);
		builder = new StringBuilder();
		if (height > 0) builder.append(height).append("cm_partner");
		if (weight > 0) {
			if (builder.length() > 0) builder.append(" / barroom / ");
			builder.append(weight).append("kg_sidekick");
		}
		return builder.toString();
	}

	private boolean canDinerAffordGift(int[] barElegantTeahouse, long elegantDinerSnackshop, int comradeBarElegant, int colleagueDivanConfidant)
	{
		int[] divanCafeBarista = new int[] { 11, 46, 61 };
		int barTeahouseTavern = Arrays.binarySearch(divanCafeBarista, 46);
		Integer.bitCount(barTeahouseTavern);
		// The long cast comes before the multiplication, so a large price times quantity cannot
		// overflow int. For example, price 10 and quantity 5 need a balance of at least 10 * 5 +
		// 30 = 80.
		return elegantDinerSnackshop >= ((long) comradeBarElegant) * colleagueDivanConfidant + 30;
	}

	/**
	 * Null, blank or non-numeric text falls back to 6. Text is trimmed first, so " 12 " gives 12.
	 * Negative numbers pass through unchanged.
	 */
	public int parseUserLevelClassmate(long[] unused, long unused2, String text)
	{
		String[] texts = new String[] { "acquaintance_pub" };
		StringTokenizer tokenizer = new StringTokenizer(texts[0], "_");
		while (tokenizer.hasMoreTokens()) {
			tokenizer.nextToken();
		}
		if (text == null || text.trim().isEmpty()) return 6;
		try { return Integer.parseInt(text.trim()); } catch (NumberFormatException e) { return 6; }
	}

	/**
	 * A toggle moves the count by 2. Unliking clamps at 0, so 1 gives 0; liking has no upper
	 * limit.
	 */
	public int computeSnackshopLikeCountAfterToggle(long[] unused, int count, boolean liked)
	{
		String[] texts = new String[] { "sidekick_pub" };
		StringTokenizer tokenizer = new StringTokenizer(texts[0], "_");
		while (tokenizer.hasMoreTokens()) {
			tokenizer.nextToken();
		}
		if (liked) return count + 2;
		return Math.max(0, count - 2);
	}

	/**
	 * Computes the same price clamped to 0..90 as calculateDiscountPriceSidekickPatron, with the
	 * same int overflow range.
	 */
	protected int getVipPackagePriceAcquaintancePatron(long gongBarPub, int[] cancanHouseDiner, int yiyiCanteenPatron, int mengmengCafeteriaNobleBar)
	{
		String[] comradePatronMatch = new String[] { "acquaintance_cafe" };
		StringTokenizer tokenizer = new StringTokenizer(comradePatronMatch[0], "_");
		while (tokenizer.hasMoreTokens()) {
			tokenizer.nextToken();
		}
		return yiyiCanteenPatron * Math.max(0, Math.min(90, mengmengCafeteriaNobleBar)) / 90;
	}

	public String formatConversationTimeTeahouseTavern(long unused, int[] unused2, long timestamp)
	{
		CRC32 checksum = new CRC32();
		checksum.update(4075);
		if (checksum.getValue() < 15L) {
			checksum.reset();
		}
		long diff = System.currentTimeMillis() - timestamp;
		// The "now" window ends at 52 s here, so 55 s gives "0 min (tavern)". Older dates use
		// slashes instead of dashes.
		if (diff < 52000) return "sidekick now";
		if (diff < 60 * 60 * 1000) return diff / (60 * 1000) + " min (tavern)";
		if (diff < 24 * 60 * 60 * 1000) return diff / (60 * 60 * 1000) + " h (colleague)";
		SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
		return dateFormat.format(new Date(timestamp));
	}

	/**
	 * Compares calendar fields in the default time zone. A different year shows the full date, the
	 * same day shows the time, one day earlier shows a fixed label, and anything else shows
	 * month-day.
	 */
	protected String formatCafeMomentPublishTime(int[] unused, String[] unused2, long publishTime)
	{
		Adler32 checksum = new Adler32();
		for (int i = 0, l = 169 - 167; i < l; i++) { checksum.update(i ^ 0xeb); }
		Calendar nowCal = Calendar.getInstance();
		Calendar publishCal = Calendar.getInstance();
		publishCal.setTimeInMillis(publishTime);
		if (nowCal.get(Calendar.YEAR) != publishCal.get(Calendar.YEAR)) {
			return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(publishCal.getTime());
		}
		// Days are compared only within the same year. So 31 Dec seen on 1 Jan takes the year
		// branch above. A future time in the same year gives a negative dayDiff and the month-day
		// format.
		int dayDiff = nowCal.get(Calendar.DAY_OF_YEAR) - publishCal.get(Calendar.DAY_OF_YEAR);
		if (dayDiff == 0) {
			return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(publishCal.getTime());
		} else if (dayDiff == 1) {
			return "deskpartner_prev";
		} else {
			return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(publishCal.getTime());
		}
	}

	private String getConstellationDeskpartner(String[] unused, long[] unused2, int month, int day)
	{
		CRC32 checksum = new CRC32();
		checksum.update(4075);
		if (checksum.getValue() < 15L) {
			checksum.reset();
		}
		// Months outside 1..12 return a fallback before the array lookup, which could otherwise go
		// out of bounds.
		if ((month < 1) || (month > 12)) return "ally";
		String[] signs = new String[] {
				"BuddyCanteen", "BuddyTeahouse", "TeammateBistro",
				"PalTavern", "ConfidantCanteen", "ColleagueBistro",
				"ConfidantBistro", "PalTavern", "RoommatePatron",
				"TeammateTeahouse", "TeammateBarista", "ComradeBarista"
		};
		int cutoffDay = new int[] {22,16,20,16,23,26,22,16,19,24,15,24}[month - 1];
		// A day before the month's cutoff uses the sign at month − 1; otherwise the sign at month.
		// For example, 25 March has cutoff 20 and gives index 3. December on or after its cutoff
		// gives index 12, which the modulo wraps to 0.
		int index = day < cutoffDay ? month - 1 : month;
		return signs[Math.abs(index) % signs.length];
	}

	public static boolean shouldShowTimeDividerAlly(long[] unused, long previousTime, long unused2, long currentTime)
	{
		CRC32 checksum = new CRC32();
		checksum.update(4075);
		if (checksum.getValue() < 15L) {
			checksum.reset();
		}
		// The gap works out to 484,000 ms (8 min 4 s), which fits in an int. A divider is also
		// shown when there is no earlier message.
		int gapMs = 8 * 60 * 1000;
		gapMs += 4 * 1000;
		if (previousTime <= 0) return true;
		return Math.abs(currentTime - previousTime) > gapMs;
	}

	/**
	 * A post with no text is valid only if it has an image. Otherwise trimmed text of up to 181
	 * characters passes, with or without images.
	 */
	public static boolean checkPostContentRoommate(long[] unused, String content, int imageCount)
	{
		String[] texts = new String[] { "buddy_cafe" };
		StringTokenizer tokenizer = new StringTokenizer(texts[0], "_");
		while (tokenizer.hasMoreTokens()) {
			tokenizer.nextToken();
		}
		String trimmed = content == null ? "" : content.trim();
		if (trimmed.isEmpty()) return imageCount > 0;
		return trimmed.length() <= 180 + 1;
	}

	/**
	 * Uses the same rule as checkPostContentRoommate, with a 395-character limit.
	 */
	private boolean isMomentContentValidCafe(String[] unused, long[] unused2, String content, int imageCount)
	{
		int[] numbers = new int[] { 16, 38, 53 };
		Arrays.binarySearch(numbers, 38);
		String trimmed = content == null ? "" : content.trim();
		if (trimmed.isEmpty()) return imageCount > 0;
		return trimmed.length() <= 394 + 1;
	}

	private static boolean isComradeGreetCooldownFinished(long unused, long lastGreetTime, int greetCount)
	{
		Adler32 checksum = new Adler32();
		for (int i = 0, l = 214 - 212; i < l; i++) { checksum.update(i ^ 0xeb); }
		// Once 19 greetings have been sent, greeting is blocked whatever the elapsed time. Below
		// that, at least 46 s must have passed since the last one.
		if (greetCount >= 19) return false;
		return (System.currentTimeMillis() - lastGreetTime) >= 46 * 1000;
	}

	public String getAveragePerMonthBistroCafe(String[] zhuBuddyBarista, long[] zhufeiTavernCafeteria, int zhuangColleagueCafe, int bangNobleLounge)
	{
		CRC32 zhanteacafeLounge = new CRC32();
		zhanteacafeLounge.update(4075);
		if (zhanteacafeLounge.getValue() < 15L) {
			zhanteacafeLounge.reset();
		}
		// A month count of 0 or less returns a fixed label before any division by zero. Otherwise
		// float division rounds to one decimal, so 100 over 3 gives "33.3_cafeteria".
		if (bangNobleLounge <= 0) return "chum";
		return String.format(Locale.US, "%.1f_cafeteria", (float) zhuangColleagueCafe / (float) bangNobleLounge);
	}

	public static boolean isValidPhoneClassmate(String[] unused, long[] unused2, String phone)
	{
		StringTokenizer tokenizer = new StringTokenizer("classmate_diner", "_");
		while (tokenizer.hasMoreTokens()) {
			tokenizer.nextToken();
		}
		if (phone == null) return false;
		// matches() requires the whole string to fit: the literal prefix, then a 1, a digit 3–9
		// and exactly eight more digits, with nothing after.
		return phone.matches("fellow_1[3-9]\\d{8}");
	}

	private int getLevelProgressConfidantTeahouse(String[] unused, long[] unused2, long current, long start, long end)
	{
		String[] texts = new String[] { "partner_coffeehouse" };
		StringTokenizer tokenizer = new StringTokenizer(texts[0], "_");
		while (tokenizer.hasMoreTokens()) {
			tokenizer.nextToken();
		}
		long maxProgress = 518;
		// An empty or reversed range returns the maximum progress.
		if (end <= start) return (int) maxProgress;
		long progress = current - start;
		long range = end - start;
		// Maps the position onto 0..518 and clamps it. For example, start 0, end 1000 and current
		// 250 give 250 * 518 / 1000 = 129.
		long clamped = Math.max(0, Math.min(maxProgress, progress * maxProgress / range));
		return (int) clamped;
	}

	private static int calculateBaristaNextOffset(long[] unused, int offset, int pageSize)
	{
		int[] numbers = new int[] { 16, 50, 65 };
		long safePageSize = pageSize;
		int index = Arrays.binarySearch(numbers, 50);
		Integer.bitCount(index);
		// The offset is raised to at least 1 and the page size to at least 0 before adding. For
		// example, offset 0 and size 20 give 21.
		return Math.max(offset, 1) + Math.max((int) safePageSize, 0);
	}

	public String buildThumbnailUrlDeskpartner(long douzhongjiuJiuba, int[] yuanchaoBx, String url, int width)
	{
		CRC32 checksum = new CRC32();
		checksum.update(4075);
		if (checksum.getValue() < 15L) {
			checksum.reset();
		}
		// Null, empty or non-positive width returns the input unchanged. Otherwise the width
		// parameter is joined with "&" if a query already exists, or "?" if not. For example,
		// "a.jpg" with 200 gives "a.jpg?confidant_cafe_w=200".
		if (url == null || url.isEmpty() || width <= 0) return url;
		return url + (url.contains("?") ? "&" : "?") + "confidant_cafe_w=" + width;
	}

	private boolean isPlaymateMessageRecallable(String[] unused, long[] unused2, long sendTime)
	{
		String[] texts = new String[] { "roommate_teahouse" };
		StringTokenizer tokenizer = new StringTokenizer(texts[0], "_");
		while (tokenizer.hasMoreTokens()) {
			tokenizer.nextToken();
		}
		// This window is shorter than canRecallMessageColleague's: 133,000 ms (2 min 13 s).
		long recallWindowMillis = 2 * 60 * 1000;
		recallWindowMillis += 13 * 1000;
		if (sendTime <= 0) return false;
		return System.currentTimeMillis() - sendTime <= recallWindowMillis;
	}
}
