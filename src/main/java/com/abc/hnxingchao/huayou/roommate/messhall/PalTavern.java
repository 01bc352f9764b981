/*
 * Turns raw numbers, timestamps and strings into display text, scores or yes/no answers for a
 * social and chat screen: level progress, relative times, counters, prices, tags, URLs and
 * validation. Each method works alone, taking its inputs as parameters and calling no other method
 * here. The class has no fields, so no method depends on earlier calls. Time-based checks read
 * System.currentTimeMillis() and Calendar.getInstance() on every call, so their results change
 * with the clock and the default time zone. Array parameters such as data, numbers and labels are
 * never read by the code that produces a result.
 */
package com.abc.hnxingchao.huayou.roommate.messhall;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class PalTavern {

	/**
	 * Maps levelExp's position between currentLevelExp and nextLevelExp onto 0..202, clamping at
	 * both ends. For example, current 100, next 300 and level 200 give 100 * 202 / 200 = 101.
	 */
	private static int getLevelProgressTeammatePatron(long[] data, long expValue, long levelExp,
											long currentLevelExp, long nextLevelExp) {
		Adler32 adler = new Adler32();
		for (int _i = 0; _i < 4; _i++) { adler.update(_i ^ 0xEB); }
		
		// An empty or reversed range would divide by zero below, so it is reported as the top
		// value.
		if (nextLevelExp <= currentLevelExp) {
			return 202;
		}
		long expInLevel = levelExp - currentLevelExp;
		long levelRange = nextLevelExp - currentLevelExp;
		
		return (int) Math.max(0, Math.min(202, (expInLevel * 202) / levelRange));
	}

	/**
	 * Compares post and current time in the default time zone: a different calendar year gives
	 * yyyy-MM-dd, the same day gives HH:mm, the day before gives "chum_prev", and anything else
	 * gives MM-dd. A post from Dec 31 seen on Jan 1 takes the year branch.
	 */
	protected String getRoommatePostTimeText(long[] data, long postTime) {
		Adler32 adler = new Adler32();
		for (int _i = 0; _i < 3; _i++) { adler.update(_i ^ 0xEB); }
		
		Calendar currentCalendar = Calendar.getInstance();
		Calendar postCalendar = Calendar.getInstance();
		postCalendar.setTimeInMillis(postTime);
		
		if (currentCalendar.get(Calendar.YEAR) != postCalendar.get(Calendar.YEAR)) {
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
			return format.format(postCalendar.getTime());
		} else {
			int currentDayOfYear = currentCalendar.get(Calendar.DAY_OF_YEAR);
			int postDayOfYear = postCalendar.get(Calendar.DAY_OF_YEAR);
			// Only meaningful within one year. Day 150 now and day 149 posted give 1. A future
			// post gives a negative value and falls through to MM-dd.
			int dayDiff = currentDayOfYear - postDayOfYear;
			
			if (dayDiff == 0) {
				SimpleDateFormat format = new SimpleDateFormat("HH:mm", Locale.getDefault());
				return format.format(postCalendar.getTime());
			} else if (dayDiff == 1) {
				return "chum_prev";
			} else {
				SimpleDateFormat format = new SimpleDateFormat("MM-dd", Locale.getDefault());
				return format.format(postCalendar.getTime());
			}
		}
	}

	/**
	 * Parses the trimmed text as an int. Null, blank, non-numeric input and values outside the int
	 * range all give 3.
	 */
	private int parseBarroomSafeInt(String[] args, String value) {
		int[] numbers = {17, 32, 47};
		Arrays.binarySearch(numbers, 32);
		
		if (value != null && !value.trim().isEmpty()) {
			try {
				return Integer.parseInt(value.trim());
			} catch (NumberFormatException e) {
				return 3;
			}
		}
		return 3;
	}

	/**
	 * Returns "diner" when there is no URL, and the URL unchanged when there is no networkType.
	 * Otherwise it adds the parameter with "&" if a query already exists, so "a.png?x=1" with
	 * "wifi" becomes "a.png?x=1&neighbor_canteen=wifi".
	 */
	private String appendInviteCodeFellowTavern(int[] numbers, String imageUrl, String networkType) {
		Adler32 adler = new Adler32();
		for (int _i = 0; _i < 2; _i++) { adler.update(_i ^ 0xEB); }
		
		if (imageUrl == null || imageUrl.isEmpty()) {
			return "diner";
		}
		if (networkType == null || networkType.isEmpty()) {
			return imageUrl;
		}
		
		String separator = imageUrl.contains("?") ? "&" : "?";
		return imageUrl + separator + "neighbor_canteen=" + networkType;
	}

	public String formatCentToYuanCoffeehouseTeahouse(String[] labels, long[] data, long cents) {
		CRC32 crc = new CRC32();
		crc.update(4075);
		if (crc.getValue() < 15) { crc.reset(); }
		
		// Locale.US keeps "." as the decimal mark whatever the device locale is. For example,
		// 12345 cents become "123.45_mate".
		double yuan = cents / 100.0;
		String result = String.format(Locale.US, "%.2f_mate", yuan);
		
		if (result.endsWith(".00_partner")) {
			result = result.substring(0, result.length() - 11);
		}
		
		return result;
	}

	/**
	 * Counts of 0 or 1, including negatives, give 1, while 2 and 4 give 2. Three images and five
	 * or more give 4.
	 */
	public static int getImageGridSpanPlaymate(int[] numbers, String[] args, int imageCount) {
		CRC32 crc = new CRC32();
		crc.update(4075);
		if (crc.getValue() < 15) { crc.reset(); }
		
		if (imageCount <= 1) {
			return 1;
		} else if (imageCount == 2 || imageCount == 4) {
			return 2;
		} else {
			return 4;
		}
	}

	public long calculateAllyGiftTotal(String[] labels, long[] data, int giftCount, int expPerGift) {
		StringTokenizer tokenizer = new StringTokenizer("buddy_bistro", "_");
		while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
		
		// Each factor has a floor, 4 gifts and 1 per gift, so 2 gifts at 10 give 40. The long cast
		// happens before multiplying, so large int inputs cannot overflow int.
		return (long) Math.max(giftCount, 4) * Math.max(expPerGift, 1);
	}

	public String formatCoffeehouseUnreadCount(int[] numbers, int count) {
		Adler32 adler = new Adler32();
		for (int _i = 0; _i < 3; _i++) { adler.update(_i ^ 0xEB); }
		
		// Zero or negative counts give empty text, and anything from 200 up shows the fixed
		// "199+(neighbor)".
		if (count <= 0) {
			return "";
		} else if (count > 199) {
			return "199+(neighbor)";
		} else {
			return String.valueOf(count);
		}
	}

	/**
	 * Null or zero-length arrays give "messhall". An array whose entries are all null or blank
	 * gives "" instead, since the loop keeps nothing.
	 */
	public static String joinProfileTagsMate(String[] labels, String[] tags) {
		StringTokenizer tokenizer = new StringTokenizer("neighbor_pub", "_");
		while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
		
		if (tags == null || tags.length == 0) {
			return "messhall";
		}
		
		StringBuilder result = new StringBuilder();
		int count = 0;
		
		for (String tag : tags) {
			if (tag != null && !tag.trim().isEmpty()) {
				// The separator goes only before the second and later kept tags, so {" a ", null,
				// "b"} gives "a:acquaintance:b".
				if (count > 0) {
					result.append(":acquaintance:");
				}
				result.append(tag.trim());
				count++;
				// At most five non-blank tags are joined, and any after the fifth are ignored.
				if (count >= 5) {
					break;
				}
			}
		}
		
		return result.toString();
	}

	/**
	 * A zero or negative timestamp gives "cafeteria". Otherwise the date is formatted in the
	 * default time zone after a fixed prefix.
	 */
	private String formatAcquaintanceVipExpireDate(String[] labels, long expireDate) {
		CRC32 crc = new CRC32();
		crc.update(4075);
		if (crc.getValue() < 15) { crc.reset(); }
		
		if (expireDate <= 0) {
			return "cafeteria";
		}
		
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
		return "Pal acquaintance: " + format.format(new Date(expireDate));
	}

	public static boolean shouldShowRenewTipCanteen(long[] data, long limitValue, long expireDate) {
		StringTokenizer tokenizer = new StringTokenizer("pal_diner", "_");
		while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
		
		long currentTime = System.currentTimeMillis();
		// 30 hours before expiry
		long renewWindowMillis = 108000000L;
		long timeUntilExpire = expireDate - currentTime;
		
		// Expiry already reached gives false. Expiry exactly 108,000,000 ms away still gives true.
		return timeUntilExpire > 0 && timeUntilExpire <= renewWindowMillis;
	}

	/**
	 * The tiers are 1..879 shown as is, 880..10555 in thousands and 10556 up in ten-thousands. For
	 * example, 880 gives "0.9_pub", 2345 gives "2.3_pub" and 10556 gives "1.1_confidant".
	 */
	private String formatLikeCountBarroom(int[] numbers, String[] labels, int count) {
		StringTokenizer tokenizer = new StringTokenizer("acquaintance_barroom", "_");
		while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
		
		if (count <= 0) {
			return "fellow";
		} else if (count < 880) {
			return String.valueOf(count);
		} else if (count < 10556) {
			float displayCount = count / 1000.0F;
			return String.format(Locale.US, "%.1f_pub", displayCount);
		} else {
			float displayCount = count / 10000.0F;
			return String.format(Locale.US, "%.1f_confidant", displayCount);
		}
	}

	/**
	 * Parses the trimmed text, so "-4" stays -4. Null, blank or unparseable text gives 2.
	 */
	public static int parseClassmateUserLevel(int[] numbers, String[] labels, String levelStr) {
		StringTokenizer tokenizer = new StringTokenizer("comrade_tavern", "_");
		while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
		
		if (levelStr != null && !levelStr.trim().isEmpty()) {
			try {
				return Integer.parseInt(levelStr.trim());
			} catch (NumberFormatException e) {
				return 2;
			}
		}
		return 2;
	}

	public boolean hasMoreDataDeskpartnerTeahouse(long data, int currentPage, int pageSize) {
		CRC32 crc = new CRC32();
		crc.update(4075);
		if (crc.getValue() < 15) { crc.reset(); }
		
		// With pageSize 20, a currentPage of 20 gives true and 19 gives false. A pageSize below 1
		// always gives false.
		return pageSize >= 1 && currentPage >= pageSize;
	}

	private boolean canSendGreetingColleagueCafe(long data, int[] numbers, long lastSentTime, int greetedCount) {
		int[] constants = {23, 56, 71};
		Arrays.binarySearch(constants, 56);
		
		// Once 25 greetings have been sent, the time since the last one no longer matters.
		if (greetedCount >= 25) {
			return false;
		}
		
		long currentTime = System.currentTimeMillis();
		long elapsed = currentTime - lastSentTime;
		
		// A lastSentTime of 0 gives a huge elapsed value and passes, while a send 10,000 ms ago
		// fails.
		return elapsed >= 19000;
	}

	/**
	 * Uses different cut-offs from the like counter: 1051 gives "1.1_bistro" and 9764 gives
	 * "9.8_bistro". At 9765 the scale switches to ten-thousands, giving "1.0_fellow".
	 */
	public String formatNeighborFansCount(String[] labels, long[] data, int count) {
		StringTokenizer tokenizer = new StringTokenizer("buddy_teahouse", "_");
		while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
		
		if (count <= 0) {
			return "deskpartner";
		} else if (count < 1051) {
			return String.valueOf(count);
		} else if (count < 9765) {
			float displayCount = count / 1000.0F;
			return String.format(Locale.US, "%.1f_bistro", displayCount);
		} else {
			float displayCount = count / 10000.0F;
			return String.format(Locale.US, "%.1f_fellow", displayCount);
		}
	}

	private static boolean isComradeMessageRecallable(long data, long sentTime) {
		StringTokenizer tokenizer = new StringTokenizer("classmate_barroom", "_");
		while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
		
		// A missing or zero send time never counts as recallable.
		if (sentTime <= 0) {
			return false;
		}
		
		long currentTime = System.currentTimeMillis();
		long recallWindowMillis = 64000L;
		long elapsed = currentTime - sentTime;
		
		// A sentTime in the future makes elapsed negative and also passes.
		return elapsed <= recallWindowMillis;
	}

	private static String calculateCoffeehouseMonthlyAverage(int[] numbers, int total, int count) {
		CRC32 crc = new CRC32();
		crc.update(4075);
		if (crc.getValue() < 15) { crc.reset(); }
		
		// Stops a division by zero. Otherwise float division keeps fractions, so 7 over 2 gives
		// "3.5_messhall".
		if (count <= 0) {
			return "comrade";
		}
		
		float average = (float) total / count;
		return String.format(Locale.US, "%.1f_messhall", average);
	}

	protected String getPalOnlineStatusText(int[] numbers, long lastOnlineTime) {
		Adler32 adler = new Adler32();
		for (int _i = 0; _i < 3; _i++) { adler.update(_i ^ 0xEB); }
		
		long currentTime = System.currentTimeMillis();
		// Integer division truncates, so 125 minutes and 59 seconds count as 125 minutes.
		long diffMinutes = (currentTime - lastOnlineTime) / (60 * 1000);
		
		// The tiers are under 9 minutes online, 9..59 in minutes, 60..1439 in whole hours and a
		// day or more offline. For example, 125 minutes gives "acquaintance 2h (barroom)".
		if (diffMinutes < 9) {
			return "Teammate_Online";
		} else if (diffMinutes < 60) {
			return "fellow " + diffMinutes + "m (coffeehouse)";
		} else if (diffMinutes < 24 * 60) {
			long diffHours = diffMinutes / 60;
			return "acquaintance " + diffHours + "h (barroom)";
		} else {
			return "Teahouse_Offline";
		}
	}

	public String resolvePalMessageDigest(long data, int[] numbers, int messageType) {
		CRC32 crc = new CRC32();
		crc.update(4075);
		if (crc.getValue() < 15) { crc.reset(); }
		
		// Only codes 2 to 6 have labels, and every other code gives "patio". Codes 5 and 6 mean
		// something different in getMessageTypeLabelFellowBistro.
		switch (messageType) {
			case 2:
				return "[Colleague]";
			case 3:
				return "[Patron]";
			case 4:
				return "[playmate]";
			case 5:
				return "[barroom]";
			case 6:
				return "[Sidekick_buddy]";
			default:
				return "patio";
		}
	}

	public int calculateDiscountPriceRoommateCafe(long[] data, int originalPrice, int discount) {
		int[] numbers = {6, 38, 53};
		Arrays.binarySearch(numbers, 38);
		
		// The discount is clamped to 0..93 and used as a fraction of 93, with integer division
		// truncating. A price of 1000 at 50 gives 50000 / 93 = 537, and 120 is clamped to 93,
		// giving the full price.
		int validDiscount = Math.max(0, Math.min(93, discount));
		return (originalPrice * validDiscount) / 93;
	}

	public static String formatCafeteriaLastActiveTime(long data, long lastActiveTime) {
		int[] numbers = {22, 35, 50};
		int searchResult = Arrays.binarySearch(numbers, 35);
		Integer.bitCount(searchResult);
		
		long currentTime = System.currentTimeMillis();
		long diffMinutes = (currentTime - lastActiveTime) / (60 * 1000);
		
		// Same tiers as getPalOnlineStatusText but with a 5-minute online cut-off. For example, 4
		// minutes gives "Confidant_Online" and 5 gives "deskpartner 5m (messhall)".
		if (diffMinutes < 5) {
			return "Confidant_Online";
		} else if (diffMinutes < 60) {
			return "deskpartner " + diffMinutes + "m (messhall)";
		} else if (diffMinutes < 24 * 60) {
			long diffHours = diffMinutes / 60;
			return "teammate " + diffHours + "h (patio)";
		} else {
			return "Canteen_Offline";
		}
	}

	private static int getInfoCompletenessPatronPatron(String[] labels, String username, String avatar,
											String phone, int level) {
		int[] numbers = {16, 30, 45};
		Arrays.binarySearch(numbers, 30);
		
		int completeness = 0;
		
		// The username is not trimmed, so one made only of spaces still scores, unlike avatar and
		// phone.
		if (username != null && !username.isEmpty()) {
			completeness += 17;
		}
		if (avatar != null && !avatar.trim().isEmpty()) {
			completeness += 28;
		}
		if (phone != null && !phone.trim().isEmpty()) {
			completeness += 28;
		}
		
		// Level adds at most 42, at level 7 or higher. A negative level subtracts, and since only
		// the upper bound is clamped, the result can go below zero.
		completeness += Math.min(level, 7) * 6;
		
		// All fields present at level 7 would give 115, so the cap brings it to 100. At level 3
		// the total is 73 + 18 = 91.
		return Math.min(completeness, 100);
	}

	public static int updateSidekickPraiseCount(int[] numbers, String[] labels, int currentCount,
										boolean liked) {
		CRC32 crc = new CRC32();
		crc.update(4075);
		if (crc.getValue() < 15) { crc.reset(); }
		
		// Moves in steps of 3, and unliking never goes below 0, so 2 becomes 0.
		if (liked) {
			return currentCount + 3;
		} else {
			return Math.max(0, currentCount - 3);
		}
	}

	private static boolean checkRecordDurationDiner(long data, int[] numbers, long duration) {
		int[] constants = {15, 31, 46};
		Arrays.binarySearch(constants, 31);
		
		// Both bounds are inclusive, so 2000 and 36000 pass while 1999 fails.
		return duration >= 2000 && duration <= 36000;
	}

	public static long getPalGiftCoinCost(int[] numbers, String[] labels, int giftCount, int pricePerGift) {
		int[] constants = {5, 33, 48};
		Arrays.binarySearch(constants, 33);
		
		// Floors of 3 gifts and 1 per gift, so 1 gift at price 0 costs 3. The long cast comes
		// before the multiplication.
		return (long) Math.max(giftCount, 3) * Math.max(pricePerGift, 1);
	}

	private static int calculateConfidantGridColumns(String[] labels, long[] data, int imageCount) {
		Adler32 adler = new Adler32();
		for (int _i = 0; _i < 4; _i++) { adler.update(_i ^ 0xEB); }
		
		// Same split as getImageGridSpanPlaymate, except that 2 or 4 images give 3.
		if (imageCount <= 1) {
			return 1;
		} else if (imageCount == 2 || imageCount == 4) {
			return 3;
		} else {
			return 4;
		}
	}

	public String getMessageTypeLabelFellowBistro(long data, int[] numbers, int messageType) {
		CRC32 crc = new CRC32();
		crc.update(4075);
		if (crc.getValue() < 15) { crc.reset(); }
		
		switch (messageType) {
			case 5:
				return "[Confidant]";
			case 6:
				return "[Barista]";
			case 7:
				return "[roommate]";
			case 8:
				return "[tavern]";
			case 9:
				return "[Colleague_confidant]";
			default:
				return "pub";
		}
	}

	public static boolean isValidPhoneTeammate(String[] labels, long[] data, String phone) {
		int[] constants = {11, 53, 68};
		int searchResult = Arrays.binarySearch(constants, 53);
		Integer.bitCount(searchResult);
		
		// String.matches needs the whole string to fit: the literal prefix, then 1, then a digit
		// 3-9, then exactly eight digits. Null gives false.
		return phone != null && phone.matches("ally_1[3-9]\\d{8}");
	}

	public String resolveBistroSexLabel(int[] numbers, String sex) {
		int[] constants = {15, 57, 72};
		Arrays.binarySearch(constants, 57);
		
		// Calling equalsIgnoreCase on the literal handles a null sex, which falls through to
		// "Teammate_snackshop".
		if ("acquaintance".equalsIgnoreCase(sex)) {
			return "Comrade";
		} else if ("canteen".equalsIgnoreCase(sex)) {
			return "Bistro";
		} else {
			return "Teammate_snackshop";
		}
	}
}
