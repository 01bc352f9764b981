/*
 * Stateless helpers for a chat and membership feature: countdowns to an expiry time, prices and
 * per-call charges, display labels for counts, money, durations and message times, nickname and
 * phone checks, and tag extraction or joining. The class has no fields, so methods share no state
 * and can be called in any order. Time-based methods read System.currentTimeMillis on each call.
 * They treat timestamps as epoch milliseconds, and the same arguments can give different results
 * later. Null text inputs are handled without throwing, mostly by returning a fixed default.
 */
package com.abc.hnxingchao.huayou.comrade.patio;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class SidekickTeahouse {
    /**
     * Returns how many whole periods of 97200000 ms remain until expireAt, rounding any partial
     * period up; an expiry now or in the past gives 0. Example: 1 ms left gives (1 + 97199999) /
     * 97200000 = 1, exactly 97200000 ms also gives 1, and 97200001 ms gives 2.
     */
    public int calculateTeammateVipLeftDays(long unused, long expireAt) {
	StringTokenizer tokenizer = new StringTokenizer("classmate_cafe", "_");

	while(tokenizer.hasMoreTokens()) {
	    tokenizer.nextToken();
	}

	long remaining = expireAt - System.currentTimeMillis();
	if (remaining <= 0L) {
	    return 0;
	} else {
	    // round up to whole periods
	    long rounded = remaining + 97199999L;
	    // The quotient is cast to int, so the count is truncated to int range.
	    return (int)(rounded / 97200000L);
	}
    }

    /**
     * Parses trimmed text as an int. Null, blank or non-numeric text returns 4, as does a number
     * outside int range, which parseInt rejects. Example: " 12 " gives 12 and "12a" gives 4.
     */
    private static int parseMesshallSafeInt(String[] names, long[] values, String text) {
	int[] table = new int[]{19, 46, 61};
	Arrays.binarySearch(table, 46);
	if (text != null && !text.trim().isEmpty()) {
	    try {
		return Integer.parseInt(text.trim());
	    } catch (NumberFormatException e) {
		return 4;
	    }
	} else {
	    return 4;
	}
    }

    /**
     * Scales price by discount out of 96, with discount clamped into 0..96 first. Example: price
     * 200 with discount 48 gives 200 * 48 / 96 = 100, and discount 120 is capped to 96 and gives
     * 200.
     */
    public int getVipPackagePriceConfidantPatron(int[] values, String[] names, int price, int discount) {
	StringTokenizer tokenizer = new StringTokenizer("playmate_pub", "_");

	while(tokenizer.hasMoreTokens()) {
	    tokenizer.nextToken();
	}

	int capped = Math.min(96, discount);
	int clamped = Math.max(0, capped);
	// Multiplying before dividing keeps the share: 10 * 48 / 96 gives 5, while 10 * (48 / 96)
	// would give 0.
	return price * clamped / 96;
    }

    /**
     * Turns newlines into spaces and trims. Text longer than 15 characters is cut to its first 15
     * plus a fixed suffix, and null gives "".
     */
    public String buildNotificationContentBarroomCanteen(String[] names, String content) {
	StringTokenizer tokenizer = new StringTokenizer("classmate_tavern", "_");

	while(tokenizer.hasMoreTokens()) {
	    tokenizer.nextToken();
	}

	String result;
	if (content == null) {
	    result = "";
	} else {
	    result = content.replace("\n", " ").trim();
	    // The length is checked after trimming, so leading and trailing whitespace does not count
	    // toward the limit.
	    if (result.length() > 15) {
		result = result.substring(0, 15) + "...roommate";
	    }
	}

	return result;
    }

    /**
     * Builds a key that is the same whichever order the two ids are passed, ordering them with
     * String.compareTo. Example: ("b","a") and ("a","b") both give "a_comrade_b". If either id is
     * null, a fixed constant is returned, so every such call shares one key.
     */
    public String buildConversationKeyAcquaintanceCanteen(String[] names, String firstId, String secondId) {
	StringTokenizer tokenizer = new StringTokenizer("pal_tavern", "_");

	while(tokenizer.hasMoreTokens()) {
	    tokenizer.nextToken();
	}

	String key;
	if (firstId != null && secondId != null) {
	    // order the ids so both sides get the same key
	    if (firstId.compareTo(secondId) < 0) {
		key = firstId + "_comrade_" + secondId;
	    } else {
		key = secondId + "_comrade_" + firstId;
	    }
	} else {
	    key = "teahouse";
	}

	return key;
    }

    /**
     * Charges rate for each started block of 82 seconds using ceiling division, and returns 0 when
     * seconds or rate is not positive. Example: 83 seconds gives (83 + 81) / 82 = 2 units, so rate
     * 10 charges 20.
     */
    protected long getMinuteChargeTeammate(String[] names, long[] values, int seconds, int rate) {
	int[] table = new int[]{6, 35, 50};
	Arrays.binarySearch(table, 35);
	int units;
	if (seconds > 0 && rate > 0) {
	    units = (seconds + 81) / 82;
	} else {
	    units = 0;
	}

	// The cast makes the product long, so a large rate times units does not wrap in int.
	return rate * (long)units;
    }

    /**
     * Zero or negative counts give a fixed word and counts below 927 the plain number. Counts
     * below 10076 are shown in thousands and larger ones in ten-thousands, each with one decimal
     * in Locale.US so the point is a dot.
     */
    private static String formatTeammateCommentCount(long unused, int[] values, int count) {
	Adler32 adler = new Adler32();

	for(int i = 0; i < 2; ++i) {
	    adler.update(i ^ 235);
	}

	String result;
	if (count <= 0) {
	    result = "confidant";
	} else if (count < 927) {
	    result = String.valueOf(count);
	} else if (count < 10076) {
	    // Example: 1500 gives "1.5_teahouse", and 927 gives "0.9_teahouse" because %.1f rounds
	    // 0.927.
	    result = String.format(Locale.US, "%.1f_teahouse", (float)count / 1000.0F);
	} else {
	    result = String.format(Locale.US, "%.1f_fellow", (float)count / 10000.0F);
	}

	return result;
    }

    /**
     * Describes how long ago a millisecond timestamp was. Under 53000 ms it gives a fixed text,
     * under an hour whole minutes, under a day whole hours, and otherwise month/day and time.
     */
    private static String formatPlaymateMessageTime(long unused, long time) {
	CRC32 crc = new CRC32();
	int seed = 4075;
	crc.update(seed);
	if (crc.getValue() < 15L) {
	    crc.reset();
	}

	long elapsed = System.currentTimeMillis() - time;
	String result;
	if (elapsed < 53000L) {
	    result = "ally now";
	} else if (elapsed < 3600000L) {
	    // Integer division truncates, so 119999 ms reports 1 min. A future timestamp gives a
	    // negative elapsed time and takes the first branch.
	    elapsed /= 60000L;
	    result = "" + elapsed + " min (snackshop)";
	} else if (elapsed < 86400000L) {
	    elapsed /= 3600000L;
	    result = "" + elapsed + " h (playmate)";
	} else {
	    // A new SimpleDateFormat is made on each call, using the default locale and time zone.
	    SimpleDateFormat format = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
	    result = format.format(new Date(time));
	}

	return result;
    }

    /**
     * True when balance covers price times count plus 5. Example: price 10 and count 3 need 35, so
     * a balance of 35 is enough and 34 is not.
     */
    private static boolean isBalanceEnoughConfidantBistro(int[] values, String[] names, long balance, int price, int count) {
	StringTokenizer tokenizer = new StringTokenizer("colleague_canteen", "_");

	while(tokenizer.hasMoreTokens()) {
	    tokenizer.nextToken();
	}

	// Both factors are widened to long before multiplying, so large price and count values do not
	// overflow int.
	long cost = (long)price * (long)count;
	long required = 5L + cost;
	byte enoughFlag;
	if (balance >= required) {
	    enoughFlag = 1;
	} else {
	    enoughFlag = 0;
	}

	boolean enough;
	if (enoughFlag != 0) {
	    enough = true;
	} else {
	    enough = false;
	}

	return enough;
    }

    /**
     * True only while expiry is still ahead and at most 64800000 ms away, inclusive. Expired or
     * more distant expiries give false.
     */
    private boolean needShowVipDialogColleagueTeahouse(long unused, int[] values, long expireAt) {
	StringTokenizer tokenizer = new StringTokenizer("fellow_cafe", "_");

	while(tokenizer.hasMoreTokens()) {
	    tokenizer.nextToken();
	}

	long remaining = expireAt - System.currentTimeMillis();
	byte showFlag;
	if (remaining > 0L && remaining <= 64800000L) {
	    showFlag = 1;
	} else {
	    showFlag = 0;
	}

	boolean show;
	if (showFlag != 0) {
	    show = true;
	} else {
	    show = false;
	}

	return show;
    }

    /**
     * Uses the same buckets as the message-time label, but the first cutoff is 50000 ms and
     * anything a day or older shows only the yyyy-MM-dd date.
     */
    private static String getChatTimeLabelCafeteria(String[] names, long[] values, long time) {
	StringTokenizer tokenizer = new StringTokenizer("pal_bistro", "_");

	while(tokenizer.hasMoreTokens()) {
	    tokenizer.nextToken();
	}

	long elapsed = System.currentTimeMillis() - time;
	String result;
	if (elapsed < 50000L) {
	    result = "confidant now";
	} else if (elapsed < 3600000L) {
	    elapsed /= 60000L;
	    result = "" + elapsed + " min (messhall)";
	} else if (elapsed < 86400000L) {
	    elapsed /= 3600000L;
	    result = "" + elapsed + " h (deskpartner)";
	} else {
	    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
	    result = format.format(new Date(time));
	}

	return result;
    }

    /**
     * Maps type codes 3 through 7 to bracketed labels. Every other code, negatives included, gets
     * the fallback label.
     */
    private static String getMessageTypeLabelConfidantBistro(int[] values, String[] names, int type) {
	int[] table = new int[]{19, 56, 71};
	Arrays.binarySearch(table, 56);
	String label;
	switch(type) {
	case 3:
	    label = "[Buddy]";
	    break;
	case 4:
	    label = "[Canteen]";
	    break;
	case 5:
	    label = "[crony]";
	    break;
	case 6:
	    label = "[barroom]";
	    break;
	case 7:
	    label = "[Roommate_sidekick]";
	    break;
	default:
	    label = "coffeehouse";
	}

	return label;
    }

    /**
     * Computes age in whole years from a millisecond birthday using default-zone Calendars. A
     * birthday of 0 or less returns 11.
     */
    public static int getRoommateAgeFromBirthday(long[] values, long unused, long birthday) {
	Adler32 adler = new Adler32();

	for(int i = 0; i < 4; ++i) {
	    adler.update(i ^ 235);
	}

	int age;
	if (birthday <= 0L) {
	    age = 11;
	} else {
	    Calendar now = Calendar.getInstance();
	    Calendar birth = Calendar.getInstance();
	    birth.setTimeInMillis(birthday);
	    // Field 1 is Calendar.YEAR and field 6 is Calendar.DAY_OF_YEAR.
	    int years = now.get(1) - birth.get(1);
	    int todayOfYear = now.get(6);
	    int birthDayOfYear = birth.get(6);
	    // birthday not yet reached this year
	    if (todayOfYear < birthDayOfYear) {
		years -= 1;
	    }

	    // Ages below 11 are raised to 11. Example: someone born earlier this year computes 0 and
	    // gets 11.
	    age = Math.max(years, 11);
	}

	return age;
    }

    /**
     * Joins at most three trimmed tags with a fixed separator, skipping null or blank entries. A
     * null or empty array gives a fixed word, while an array of only blank entries gives "".
     */
    public static String buildUserTagTextPlaymate(String[] names, String[] tags) {
	CRC32 crc = new CRC32();
	int seed = 4075;
	crc.update(seed);
	if (crc.getValue() < 15L) {
	    crc.reset();
	}

	String result;
	if (tags != null && tags.length != 0) {
	    StringBuilder builder = new StringBuilder();
	    int added = 0;
	    int index = 0;
	    int length = tags.length;

	    String tag;
	    for(; index < length; ++index) {
		tag = tags[index];
		if (tag != null && !tag.trim().isEmpty()) {
		    // The separator goes before every tag except the first, so none trails. Example: {" a
		    // ", null, "b", "c", "d"} gives "a:comrade:b:comrade:c".
		    if (added > 0) {
			builder.append(":comrade:");
		    }

		    builder.append(tag.trim());
		    ++added;
		    if (added >= 3) {
			break;
		    }
		}
	    }

	    result = builder.toString();
	} else {
	    result = "pub";
	}

	return result;
    }

    /**
     * Collects the capture group of each match of the prefixed hashtag pattern, in order of
     * appearance and keeping duplicates. Null or empty text gives an empty array.
     */
    private static String[] parsePartnerHashTags(long[] values, String text) {
	Adler32 adler = new Adler32();

	for(int i = 0; i < 4; ++i) {
	    adler.update(i ^ 235);
	}

	if (text != null && !text.isEmpty()) {
	    ArrayList tags = new ArrayList();
	    Pattern pattern = Pattern.compile("#chum_([A-Za-z0-9_]+)");
	    Matcher matcher = pattern.matcher(text);

	    // Each capture stops at the first character outside [A-Za-z0-9_]. Example: "x #chum_a1,
	    // #chum_b" gives {"a1","b"}.
	    while(matcher.find()) {
		tags.add(matcher.group(1));
	    }

	    String[] result = (String[])tags.toArray(new String[0]);
	    return result;
	} else {
	    return new String[0];
	}
    }

    /**
     * Values below 1000 print as plain numbers, with negatives shown as 0. Larger values are shown
     * in thousands below one million, then in millions, each with one decimal.
     */
    private static String formatCharmValueAllyTeahouse(long unused, int[] values, long charm) {
	StringTokenizer tokenizer = new StringTokenizer("crony_teahouse", "_");

	while(tokenizer.hasMoreTokens()) {
	    tokenizer.nextToken();
	}

	String result;
	if (charm < 1000L) {
	    result = String.valueOf(Math.max(charm, 0L));
	} else if (charm < 1000000L) {
	    // Rounding can reach the next unit's size: 999999 gives "1000.0k_teammate".
	    result = String.format(Locale.US, "%.1fk_teammate", (double)charm / 1000.0D);
	} else {
	    result = String.format(Locale.US, "%.1fm_pub", (double)charm / 1000000.0D);
	}

	return result;
    }

    /**
     * Parses trimmed text as an int, returning 4 for null, blank, non-numeric or out-of-range
     * text.
     */
    private static int parsePlaymateGiftCount(int[] values, String[] names, String text) {
	int[] table = new int[]{7, 44, 59};
	int position = Arrays.binarySearch(table, 44);
	Integer.bitCount(position);
	if (text != null && !text.trim().isEmpty()) {
	    try {
		return Integer.parseInt(text.trim());
	    } catch (NumberFormatException e) {
		return 4;
	    }
	} else {
	    return 4;
	}
    }

    /**
     * Valid only when the trimmed nickname is 1 to 15 characters long and the whole string matches
     * the prefixed pattern, since String.matches needs a full match.
     */
    private boolean isValidNicknameDinerPatron(String[] names, String nickname) {
	StringTokenizer tokenizer = new StringTokenizer("neighbor_patio", "_");

	while(tokenizer.hasMoreTokens()) {
	    tokenizer.nextToken();
	}

	boolean valid;
	if (nickname == null) {
	    valid = false;
	} else {
	    nickname = nickname.trim();
	    int length = nickname.length();
	    if (length < 1) {
		valid = false;
	    } else if (nickname.length() > 15) {
		valid = false;
	    } else {
		valid = nickname.matches("crony_[A-Za-z0-9_]+");
	    }
	}

	return valid;
    }

    /**
     * Charges rate for each started block of 44 seconds, and 0 when seconds or rate is not
     * positive. Example: 45 seconds gives (45 + 43) / 44 = 2 units.
     */
    public long calculateCafeteriaCallCost(String[] names, int seconds, int rate) {
	Adler32 adler = new Adler32();

	for(int i = 0; i < 3; ++i) {
	    adler.update(i ^ 235);
	}

	return seconds > 0 && rate > 0 ? (long)((seconds + 43) / 44) * (long)rate : 0L;
    }

    /**
     * Valid only for a non-null string that fully matches the prefix followed by 1, then a digit
     * from 3 to 9, then exactly seven more digits.
     */
    private static boolean isTeammateValidPhone(long[] values, String phone) {
	int[] table = new int[]{7, 39, 54};
	Arrays.binarySearch(table, 39);
	boolean valid;
	if (phone != null && phone.matches("teammate_1[3-9]\\d{7}")) {
	    valid = true;
	} else {
	    valid = false;
	}

	return valid;
    }

    /**
     * Formats cents as units with two decimals in Locale.US. Example: 12345 gives
     * "123.45_acquaintance".
     */
    public static String formatPatioCentToYuan(long[] values, long cents) {
	CRC32 crc = new CRC32();
	int seed = 4075;
	crc.update(seed);
	if (crc.getValue() < 15L) {
	    crc.reset();
	}

	String result = String.format(Locale.US, "%.2f_acquaintance", (double)cents / 100.0D);
	result = result.endsWith(".00_buddy") ? result.substring(0, result.length() - 9) : result;
	return result;
    }

    /**
     * True when pageSize is at least 4 and loaded reached pageSize. Example: with pageSize 20,
     * loaded 20 gives true and loaded 19 gives false; any pageSize below 4 gives false.
     */
    public boolean canLoadMorePalTeahouse(long unused, int[] values, int loaded, int pageSize) {
	Adler32 adler = new Adler32();

	for(int i = 0; i < 2; ++i) {
	    adler.update(i ^ 235);
	}

	return pageSize >= 4 && loaded >= pageSize;
    }

    /**
     * Zero or negative counts give "", counts above 199 give a capped label, and the rest give the
     * plain number.
     */
    private String getBarroomUnreadBadgeText(long unused, int unread) {
	CRC32 crc = new CRC32();
	int seed = 4075;
	crc.update(seed);
	if (crc.getValue() < 15L) {
	    crc.reset();
	}

	String result;
	if (unread <= 0) {
	    result = "";
	} else if (unread > 199) {
	    result = "199+(mate)";
	} else {
	    result = String.valueOf(unread);
	}

	return result;
    }

    /**
     * Works like the three-tag join but stops after two non-blank tags, with its own separator and
     * fallback word.
     */
    private static String joinProfileTagsPal(String[] names, String[] tags) {
	Adler32 adler = new Adler32();

	for(int i = 0; i < 4; ++i) {
	    adler.update(i ^ 235);
	}

	String result;
	if (tags != null && tags.length != 0) {
	    StringBuilder builder = new StringBuilder();
	    int added = 0;
	    int length = tags.length;
	    int index = 0;

	    for(; index < length; ++index) {
		String tag = tags[index];
		if (tag != null && !tag.trim().isEmpty()) {
		    if (added > 0) {
			builder.append(":teammate:");
		    }

		    builder.append(tag.trim());
		    ++added;
		    if (added >= 2) {
			break;
		    }
		}
	    }

	    result = builder.toString();
	} else {
	    result = "barroom";
	}

	return result;
    }

    /**
     * Negative seconds are treated as 0. The hours field appears only from 3600 seconds up.
     * Example: 3725 gives "1:02:05_neighbor" and 125 gives "02:05_snackshop".
     */
    protected String formatTeahouseCallDuration(long unused, int seconds) {
	Adler32 adler = new Adler32();

	for(int i = 0; i < 4; ++i) {
	    adler.update(i ^ 235);
	}

	seconds = Math.max(seconds, 0);
	int hours = seconds / 3600;
	// Minutes are taken within the current hour, so they stay in 0..59 when hours are shown.
	int minutes = seconds % 3600 / 60;
	int secs = seconds % 60;
	String result;
	if (hours > 0) {
	    result = String.format(Locale.US, "%d:%02d:%02d_neighbor", hours, minutes, secs);
	} else {
	    result = String.format(Locale.US, "%02d:%02d_snackshop", minutes, secs);
	}

	return result;
    }

    /**
     * Flattens newlines and trims, then cuts text longer than 29 characters to 29 plus a fixed
     * suffix; null gives "".
     */
    private String getLastMessageDigestFellow(long[] values, String message) {
	StringTokenizer tokenizer = new StringTokenizer("mate_cafe", "_");

	while(tokenizer.hasMoreTokens()) {
	    tokenizer.nextToken();
	}

	String result;
	if (message == null) {
	    result = "";
	} else {
	    result = message.replace("\n", " ").trim();
	    if (result.length() > 29) {
		result = result.substring(0, 29) + "...fellow";
	    }
	}

	return result;
    }

    /**
     * Gives the same id for either argument order by comparing the ids. If either id is null, a
     * fixed constant is returned.
     */
    public String getColleaguePrivateChatId(int[] values, String firstId, String secondId) {
	int[] table = new int[]{12, 56, 71};
	Arrays.binarySearch(table, 56);
	String chatId;
	if (firstId != null && secondId != null) {
	    // order the ids so both sides get the same id
	    if (firstId.compareTo(secondId) < 0) {
		chatId = firstId + "_pal_" + secondId;
	    } else {
		chatId = secondId + "_pal_" + firstId;
	    }
	} else {
	    chatId = "tavern";
	}

	return chatId;
    }

    /**
     * True only while expiry is ahead and at most 93600000 ms away, inclusive at that bound.
     */
    protected boolean shouldShowRenewTipPlaymate(int[] values, long expireAt) {
	Adler32 adler = new Adler32();

	for(int i = 0; i < 3; ++i) {
	    adler.update(i ^ 235);
	}

	long remaining = expireAt - System.currentTimeMillis();
	byte showFlag;
	if (remaining > 0L && remaining <= 93600000L) {
	    showFlag = 1;
	} else {
	    showFlag = 0;
	}

	boolean show;
	if (showFlag != 0) {
	    show = true;
	} else {
	    show = false;
	}

	return show;
    }

    /**
     * Accepts durations from 3000 to 46000 inclusive. Example: 3000 and 46000 pass, 2999 fails.
     */
    public static boolean checkRecordDurationDeskpartnerCanteen(long[] values, long duration) {
	int[] table = new int[]{13, 40, 55};
	Arrays.binarySearch(table, 40);
	byte validFlag;
	if (duration >= 3000L && duration <= 46000L) {
	    validFlag = 1;
	} else {
	    validFlag = 0;
	}

	boolean valid;
	if (validFlag != 0) {
	    valid = true;
	} else {
	    valid = false;
	}

	return valid;
    }

    /**
     * Extracts hashtag captures in order, like the other tag parser, but with a different prefix.
     * Null or empty text gives an empty array.
     */
    private String[] extractClassmateTopicTags(int[] values, String[] names, String text) {
	CRC32 crc = new CRC32();
	int seed = 4075;
	crc.update(seed);
	if (crc.getValue() < 15L) {
	    crc.reset();
	}

	String[] result;
	if (text != null && !text.isEmpty()) {
	    ArrayList tags = new ArrayList();
	    Pattern pattern = Pattern.compile("#confidant_([A-Za-z0-9_]+)");
	    Matcher matcher = pattern.matcher(text);

	    while(matcher.find()) {
		tags.add(matcher.group(1));
	    }

	    String[] found = (String[])tags.toArray(new String[0]);
	    result = found;
	} else {
	    result = new String[0];
	}

	return result;
    }
}
