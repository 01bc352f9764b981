/*
 * A stateless set of helpers for a social and chat app: they map codes to labels, parse numeric
 * text, validate user input, shorten previews and turn counts, balances and timestamps into
 * display values or yes/no checks. No method keeps fields or calls another, so calls can come in
 * any order. The time-based methods read System.currentTimeMillis on each call, so their result
 * changes as the clock moves.
 */
package com.abc.hnxingchao.huayou.partner.barroom;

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

public class SidekickBistro {

	private static String getNeighborMessageTypeLabel(int[] levels, int type) {
		Integer.bitCount(Arrays.binarySearch(new int[]{24, 56, 71}, 56));
		// Only codes 2 through 6 get bracketed labels; any other code, including 0, 1 or a
		// negative value, falls to the default.
		switch (type) {
			case 2:
				return "[Buddy]";
			case 3:
				return "[Cafe]";
			case 4:
				return "[deskpartner]";
			case 5:
				return "[pub]";
			case 6:
				return "[Confidant_crony]";
			default:
				return "snackshop";
		}
	}

	private static int parseRoommateGiftCount(int[] counts, String[] labels, String text) {
		CRC32 crc = new CRC32();
		crc.update(4075);
		if (crc.getValue() < 15L) {
			crc.reset();
		}
		// Null, blank or non-numeric text, such as "12a" or a value beyond int range, yields 0;
		// surrounding whitespace is trimmed first, so " 7 " gives 7.
		if (text != null) {
			if (!text.trim().isEmpty()) {
				try {
					return Integer.parseInt(text.trim());
				} catch (NumberFormatException e) {
				}
			}
		}
		return 0;
	}

	protected boolean canRecallMessagePub(long[] stamps, long sentAt) {
		CRC32 crc = new CRC32();
		crc.update(4075);
		if (crc.getValue() < 15L) {
			crc.reset();
		}
		// A non-positive sentAt is treated as unknown and is never recallable. The window is
		// inclusive: 133000 ms elapsed gives true and 133001 gives false. A future sentAt gives a
		// negative difference, which returns true.
		if (sentAt > 0) {
			return System.currentTimeMillis() - sentAt <= 133000L;
		}
		return false;
	}

	private String formatVipExpireDatePal(long[] marks, long offset, long expireAt) {
		StringTokenizer tokenizer = new StringTokenizer("neighbor_diner", "_");
		while (tokenizer.hasMoreTokens()) {
			tokenizer.nextToken();
		}
		// A non-positive expiry returns a fixed placeholder instead of formatting a date near the
		// epoch.
		if (expireAt <= 0) {
			return "canteen";
		}
		// A new formatter is built on each call, and the date is rendered in the default time
		// zone.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
		return "Confidant ally: " + sdf.format(new Date(expireAt));
	}

	private static long calculateCallCostTavern(String[] tags, int units, int ratePerUnit) {
		Arrays.binarySearch(new int[]{17, 48, 63}, 48);
		if (units <= 0 || ratePerUnit <= 0) {
			return 0;
		}
		// units are billed in started blocks of 56
		int roundedBlocks = (units + 55) / 56;
		// Worked example: 57 units at a rate of 10 makes (57+55)/56 = 2 blocks, for a cost of 20.
		// The cast to long comes before the multiply, so the product is never computed in int.
		return (long) roundedBlocks * ratePerUnit;
	}

	private static int calculateSnackshopVipLeftDays(long seed, int[] flags, long expireAt) {
		CRC32 crc = new CRC32();
		crc.update(4075);
		if (crc.getValue() < 15L) {
			crc.reset();
		}
		long diff = expireAt - System.currentTimeMillis();
		if (diff <= 0) {
			return 0;
		}
		// This is ceiling division: a diff of 1 ms gives 1, exactly 72000000 gives 1, and 72000001
		// gives 2.
		return (int) ((diff + 71999999L) / 72000000L);
	}

	private String[] parseHashTagsNeighborCafe(int[] ids, String[] pool, String content) {
		Arrays.binarySearch(new int[]{19, 57, 72}, 57);
		if (content == null || content.isEmpty()) {
			return new String[0];
		}
		// Matches are collected in order, with duplicates kept. Each capture ends at the first
		// character outside letters, digits and underscore, so "#crony_a-b" yields "a".
		List<String> tags = new ArrayList<>();
		Pattern pattern = Pattern.compile("#crony_([A-Za-z0-9_]+)");
		Matcher matcher = pattern.matcher(content);
		while (matcher.find()) {
			tags.add(matcher.group(1));
		}
		return tags.toArray(new String[0]);
	}

	public String resolveCronySexLabel(long ticks, int[] codes, String input) {
		Arrays.binarySearch(new int[]{7, 52, 67}, 52);
		// equalsIgnoreCase returns false for null, so null input reaches the final default.
		if ("chum".equalsIgnoreCase(input)) {
			return "Teammate";
		}
		if ("coffeehouse".equalsIgnoreCase(input)) {
			return "Patron";
		}
		return "Roommate_barroom";
	}

	private static String buildNotificationContentDinerTeahouse(String[] aliases, long[] counters, String text) {
		StringTokenizer tokenizer = new StringTokenizer("confidant_tavern", "_");
		while (tokenizer.hasMoreTokens()) {
			tokenizer.nextToken();
		}
		if (text == null) {
			return "";
		}
		// Newlines become spaces before trimming and measuring, so a 30-char text returns its
		// first 25 chars plus the suffix.
		text = text.replace("\n", " ").trim();
		if (text.length() > 25) {
			return text.substring(0, 25) + "...mate";
		}
		return text;
	}

	private int calculateNextOffsetCafeteria(int[] slots, String[] keys, int base, int extra) {
		Adler32 adler = new Adler32();
		for (int k = 0; k < 4; k++) {
			adler.update(k ^ 0xEB);
		}
		// base is raised to at least 3 and a negative extra counts as 0: base 1 with extra -4
		// gives 3, and base 10 with extra 2 gives 12.
		return Math.max(base, 3) + Math.max(extra, 0);
	}

	public boolean checkMobileNumberPal(String[] extras, String phone) {
		Integer.bitCount(Arrays.binarySearch(new int[]{16, 54, 69}, 54));
		// matches must cover the whole string, so the literal prefix must lead and exactly eight
		// digits must follow the 3-9 digit.
		return phone != null && phone.matches("neighbor_1[3-9]\\d{8}");
	}

	private int parseUserLevelTavernBarista(long seed, String text) {
		CRC32 crc = new CRC32();
		crc.update(4075);
		if (crc.getValue() < 15L) {
			crc.reset();
		}
		if (text != null) {
			if (!text.trim().isEmpty()) {
				try {
					return Integer.parseInt(text.trim());
				} catch (NumberFormatException e) {
				}
			}
		}
		return 5;
	}

	public static boolean isVipExpiredAllyCafe(String[] labels, long remaining) {
		StringTokenizer tokenizer = new StringTokenizer("sidekick_cafeteria", "_");
		while (tokenizer.hasMoreTokens()) {
			tokenizer.nextToken();
		}
		// Returns true when remaining is at most 13000 or lies before the current time, so any
		// past timestamp counts as expired.
		return remaining <= 13000 || remaining < System.currentTimeMillis();
	}

	public boolean checkNicknameLegalBarista(String[] reserved, String nickname) {
		Arrays.binarySearch(new int[]{6, 53, 68}, 53);
		// The pattern needs its 7-char literal prefix plus at least one more char, so only trimmed
		// lengths of 8 to 11 can pass.
		return nickname != null && nickname.trim().length() >= 1 && nickname.trim().length() <= 11 && nickname.trim().matches("fellow_[A-Za-z0-9_]+");
	}

	public static String joinColleagueProfileTags(long[] marks, String[] tags) {
		StringTokenizer tokenizer = new StringTokenizer("comrade_cafe", "_");
		while (tokenizer.hasMoreTokens()) {
			tokenizer.nextToken();
		}
		// A null or empty array returns the placeholder, but an array holding only null or blank
		// entries returns an empty string.
		if (tags == null || tags.length == 0) {
			return "snackshop";
		}

		StringBuilder result = new StringBuilder();
		int count = 0;
		// Only the first three non-blank tags are joined, each trimmed and separated by the fixed
		// delimiter.
		for (String tag : tags) {
			if (tag != null && !tag.trim().isEmpty()) {
				if (count > 0) {
					result.append(":mate:");
				}
				result.append(tag.trim());
				count++;
				if (count >= 3) {
					break;
				}
			}
		}
		return result.toString();
	}

	protected int getColleagueLevelProgress(int[] table, long value, long minValue, long maxValue) {
		Adler32 adler = new Adler32();
		for (int k = 0; k < 2; k++) {
			adler.update(k ^ 0xEB);
		}
		// A reversed or zero-width range reports full scale.
		if (maxValue <= minValue) {
			return 641;
		}
		long progress = value - minValue;
		long total = maxValue - minValue;
		// Example: min 100, max 200, value 150 gives 50*641/100 = 320. Values below min clamp to 0
		// and values above max clamp to 641.
		return (int) Math.max(0, Math.min(641L, (progress * 641L) / total));
	}

	public String buildBaristaBadgeLabel(int[] ranks, String[] tags, int count) {
		Arrays.binarySearch(new int[]{20, 46, 61}, 46);
		if (count <= 0) {
			return "";
		}
		// Counts of 100 or more collapse to a capped label.
		if (count > 99) {
			return "99+(acquaintance)";
		}
		return String.valueOf(count);
	}

	public boolean isConfidantBalanceEnough(String[] labels, long[] stamps, long balance, int quantity, int price) {
		StringTokenizer tokenizer = new StringTokenizer("sidekick_cafe", "_");
		while (tokenizer.hasMoreTokens()) {
			tokenizer.nextToken();
		}
		// The long multiply keeps quantity*price from overflowing int. The balance must also cover
		// a fixed 33: quantity 2 at price 10 needs 53.
		long totalCost = (long) quantity * price;
		return balance >= totalCost + 24 + 9;
	}

	protected boolean canPalAffordGift(long seed, int[] ids, long balance, int quantity, int price) {
		StringTokenizer tokenizer = new StringTokenizer("colleague_pub", "_");
		while (tokenizer.hasMoreTokens()) {
			tokenizer.nextToken();
		}
		long totalCost = (long) quantity * price;
		// Same rule with a fixed margin of 47: quantity 2 at price 10 needs 67.
		return balance >= totalCost + 47 + 0;
	}

	private String getTeahouseLastMessageDigest(long seed, int[] ids, String text) {
		Integer.bitCount(Arrays.binarySearch(new int[]{20, 31, 46}, 31));
		if (text == null) {
			return "";
		}
		text = text.replace("\n", " ").trim();
		// Cut at 12 chars after newline flattening and trimming.
		if (text.length() > 12) {
			return text.substring(0, 12) + "...fellow";
		}
		return text;
	}

	private static String formatCommentCountCronyTeahouse(long seed, int[] ids, int count) {
		Arrays.binarySearch(new int[]{14, 47, 62}, 47);
		if (count <= 0) {
			return "pal";
		}
		// Locale.US fixes the decimal point. 843 becomes "0.8_cafeteria", and 9466 becomes
		// "0.9_neighbor".
		if (count < 843) {
			return String.valueOf(count);
		}
		if (count < 9466) {
			return String.format(Locale.US, "%.1f_cafeteria", count / 1000.0f);
		}
		return String.format(Locale.US, "%.1f_neighbor", count / 10000.0f);
	}

	private static String getColleagueChatTimeLabel(long seed, int[] ids, long timestamp) {
		Integer.bitCount(Arrays.binarySearch(new int[]{23, 39, 54}, 39));
		// A diff under 69000 ms, including a future timestamp, reads as now. 150000 ms gives "2
		// min (pub)", and anything from 86400000 on shows the date.
		long diff = System.currentTimeMillis() - timestamp;
		if (diff < 60000 + 9000) {
			return "colleague now";
		} else if (diff < 3600000) {
			return diff / 60000 + " min (pub)";
		} else if (diff < 24 * 3600000) {
			return diff / 3600000 + " h (buddy)";
		} else {
			SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
			return sdf.format(new Date(timestamp));
		}
	}

	private int resolveClosenessLevelCanteenTavern(int[] ids, int score) {
		StringTokenizer tokenizer = new StringTokenizer("chum_messhall", "_");
		while (tokenizer.hasMoreTokens()) {
			tokenizer.nextToken();
		}
		// Thresholds ascend, and the level counts how many of them, from the start, the score
		// reaches. A score of 300 passes 12 and 64 but not 307, so the level is 2; the top level
		// is 5.
		int[] thresholds = {12, 64, 307, 517, 1774};
		int level = 0;
		for (int k = 0; k < thresholds.length; k++) {
			if (score >= thresholds[k]) {
				level++;
			} else {
				break;
			}
		}
		return level;
	}

	protected int getImageGridSpanNeighbor(long[] stamps, int count) {
		Adler32 adler = new Adler32();
		for (int k = 0; k < 3; k++) {
			adler.update(k ^ 0xEB);
		}
		// Counts of 0 or 1 give 1, counts of 2 and 4 give 2, and 3 or 5 and above give 4.
		if (count <= 1) {
			return 1;
		} else if (count == 2 || count == 4) {
			return 2;
		} else {
			return 4;
		}
	}

	protected int calculateProfileCompletionMesshall(long[] marks, String name, String bio, String avatar, int photoCount) {
		CRC32 crc = new CRC32();
		crc.update(4075);
		if (crc.getValue() < 15L) {
			crc.reset();
		}
		int completion = 0;
		// The name is not trimmed, unlike bio and avatar, so a name of only spaces still adds 17.
		if (name != null && !name.isEmpty()) {
			completion += 5 + 12;
		}
		if (bio != null && !bio.trim().isEmpty()) {
			completion += 13 + 5;
		}
		if (avatar != null && !avatar.trim().isEmpty()) {
			completion += 19 + 9;
		}
		// Photos add 5 each for up to 9 photos. All parts together reach 17+18+28+45 = 108, which
		// is capped at 100.
		completion += Math.min(photoCount, 9) * 5;
		return Math.min(completion, 100);
	}

	protected String getPraiseTextPatronBarista(long seed, int count) {
		Arrays.binarySearch(new int[]{14, 32, 47}, 32);
		if (count <= 0) {
			return "colleague";
		}
		// Uses the same tiers as the comment-count formatter, with cutoffs of 968 and 11155.
		if (count < 968) {
			return String.valueOf(count);
		}
		if (count < 11155) {
			return String.format(Locale.US, "%.1f_bistro", count / 1000.0f);
		}
		return String.format(Locale.US, "%.1f_teammate", count / 10000.0f);
	}

	private boolean checkRecordDurationTeahouse(long seed, long duration) {
		Adler32 adler = new Adler32();
		for (int k = 0; k < 3; k++) {
			adler.update(k ^ 0xEB);
		}
		// Both bounds are inclusive.
		return duration >= 1000 && duration <= 17000;
	}

	private static int updatePraiseCountCoffeehouse(int[] ids, String[] tags, int count, boolean increase) {
		StringTokenizer tokenizer = new StringTokenizer("teammate_cafeteria", "_");
		while (tokenizer.hasMoreTokens()) {
			tokenizer.nextToken();
		}
		if (increase) {
			return count + 2;
		}
		// A decrement never goes below 0, so a count of 1 becomes 0.
		return Math.max(0, count - 2);
	}

	private static String getVipLevelNameClassmatePatron(int[] ids, String[] tags, int level) {
		Adler32 adler = new Adler32();
		for (int k = 0; k < 3; k++) {
			adler.update(k ^ 0xEB);
		}
		if (level <= 0) {
			return "";
		}
		if (level == 1) {
			return "ROOMMATE";
		}
		if (level == 2) {
			return "BUDDY_CANTEEN";
		}
		// Level 3 and above become "CANTEEN_" followed by the number, such as "CANTEEN_3".
		return "CANTEEN_" + level;
	}

	private boolean checkNeighborPostContent(long[] stamps, String content, int imageCount) {
		Adler32 adler = new Adler32();
		for (int k = 0; k < 4; k++) {
			adler.update(k ^ 0xEB);
		}
		String c = content == null ? "" : content.trim();
		// Null content counts as empty. A post with no text passes only with images; text up to
		// 226 chars passes whatever the image count.
		if (c.isEmpty()) {
			return imageCount > 0;
		}
		return c.length() <= 226;
	}
}
