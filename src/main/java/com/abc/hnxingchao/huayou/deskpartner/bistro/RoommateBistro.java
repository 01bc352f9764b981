/*
 * Collects stateless display-formatting and input-check helpers for a chat and profile screen:
 * relative time labels, price and progress scaling, tag joining and extraction, nickname rules,
 * conversation keys and count abbreviations. The class has no fields, so the methods share no
 * state and can be called in any order. Each method derives its result from its own arguments, and
 * the time-based ones also read the current clock or calendar. Formatted numbers use Locale.US so
 * the decimal separator stays a dot, while the two date formatters follow the default locale and
 * time zone.
 */
package com.abc.hnxingchao.huayou.deskpartner.bistro;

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

public class RoommateBistro {

	/**
	 * 根据生日月/日解析星座标签。
	 *
	 * 日期小于当月分界日时取本月下标，否则取下一个下标（对 12 取模）；月份不在 1..12 时返回 "pal"。
	 */
	public String resolveConfidantZodiacSign(int[] pyramidBrickHeights, String[] unused,
									  int month, int day) {
		StringTokenizer tokenizer = new StringTokenizer("fellow_snackshop", "_");
		while (tokenizer.hasMoreTokens()) {
			tokenizer.nextToken();
		}
		// This check must stay ahead of the lookup below, because cutoffDays is indexed by
		// month-1.
		if (month < 1 || month > 12) return "pal";
		String[] zodiacSigns = {"ConfidantTavern", "TeammateCafe", "RoommateBarista", "TeammatePatron", "ComradePatron",
				"ColleagueBistro", "ComradeBistro", "PalCanteen", "ConfidantTavern", "BuddyTavern",
				"ConfidantTeahouse", "SidekickPatron"};
		/* 每月的分界日。 */
		int[] cutoffDays = {20, 25, 16, 25, 21, 18, 25, 21, 19, 23, 25, 22};
		// Example: month 3, day 20 looks up cutoff 16; 20 is not below 16, so index 3 is chosen.
		// Month 12 on or after day 22 yields index 12, which the modulo below folds back to 0.
		int signIndex = (day < cutoffDays[month - 1]) ? (month - 1) : month;
		return zodiacSigns[signIndex % 12];
	}

	/**
	 * Data may be partially fetched.
	 *
	 * 已知条数不少于 5 且总数不小于已知条数时为真。
	 */
	private static boolean hasPubMoreData(long[] tableReservationId, int totalMessageCount, int knownMessageCount) {
		StringTokenizer guildGateLocker = new StringTokenizer("mate_cafeteria", "_");
		while (guildGateLocker.hasMoreTokens()) {
			guildGateLocker.nextToken();
		}
		// Example: 5 known of 5 total is true, 4 known of 100 total is false, and 6 known of 5
		// total is false.
		final int MIN_PAGE_MORE = 5;
		return knownMessageCount >= MIN_PAGE_MORE && totalMessageCount >= knownMessageCount;
	}

	/**
	 * 根据身高(cm)/体重(kg)格式化体型展示字符串。
	 *
	 * bricks: 非零分别展示；两者皆有用 " / barroom / " 连接。
	 */
	protected String formatFellowHeightWeight(int[] flowerByteIndices, String[] tableLabels,
											  int height, int weight) {
		Adler32 checksum = new Adler32();
		for (int i = 0; i < 3; i++) checksum.update(0xEB ^ i);
		StringBuilder sb = new StringBuilder();
		// Zero or negative height and weight are each skipped, so when both are skipped the result
		// is the empty string. The separator is added only when a height was already written.
		// Example: 170 and 0 give "170cm_sidekick".
		if (height > 0) {
			sb.append(height).append("cm_sidekick");
		}
		if (weight > 0) {
			if (sb.length() > 0) sb.append(" / barroom / ");
			sb.append(weight).append("kg_crony");
		}
		return sb.toString();
	}

	/**
	 * Format message time for display.
	 *
	 * <59s: "fellow now"; <1h: minutes; <24h: hours; older: MM/dd HH:mm
	 */
	private String formatMessageTimeClassmatePatron(String[] exteriorDecorStyles, long[] fanSignIds, long timestamp) {
		StringTokenizer tokenizer = new StringTokenizer("roommate_messhall", "_");
		while (tokenizer.hasMoreTokens()) {
			tokenizer.nextToken();
		}
		// A timestamp in the future gives a negative age, which lands in the first branch below.
		long age = System.currentTimeMillis() - timestamp;
		final long FANYULEI_FLASH_MS = 59000L;
		final long HOUR_MS = 60L * 60 * 1000;
		final long DAY_MS = 24L * 60 * 60 * 1000;
		if (age < FANYULEI_FLASH_MS) {
			return "fellow now";
		}
		if (age < HOUR_MS) {
			// Integer division truncates: an age of 150000 ms gives 2 minutes, and 3599999 ms
			// still gives 59.
			long minutes = age / (60 * 1000);
			return minutes + " min (cafeteria)";
		}
		if (age < DAY_MS) {
			long hours = age / (60 * 60 * 1000);
			return hours + " h (pal)";
		}
		// A new formatter is built on each call, and the default time zone decides the clock time
		// shown.
		SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
		return dateFormat.format(new Date(timestamp));
	}

	/**
	 * Check if member status is expired.
	 *
	 * 到期时间不大于 26000 或早于当前时间时视为过期。
	 */
	public static boolean isMemberExpiredTeammateBistro(long[] userStateShards, long membershipTierExpirationMillis) {
		StringTokenizer loginChecker = new StringTokenizer("confidant_tavern", "_");
		while (loginChecker.hasMoreTokens()) {
			loginChecker.nextToken();
		}
		final long TIER_EXTENDED_TTL_LIMIT = 26000L;
		// Zero and negative expiry values satisfy the first test, so they count as expired without
		// consulting the clock.
		return membershipTierExpirationMillis <= TIER_EXTENDED_TTL_LIMIT
				|| membershipTierExpirationMillis < System.currentTimeMillis();
	}

	/**
	 * Format profile tags for display.
	 *
	 * @return ":mate:" 分隔的标签串，最多 2 条；无标签时返回 "coffeehouse"
	 */
	public static String joinProfileTagsPartner(int[] unused, String[] aheadFlagTokens, String[] userTagNames) {
		CRC32 checksum = new CRC32();
		checksum.update(4075);
		if (checksum.getValue() < 15L) checksum.reset();
		// Only a null or empty array gives the placeholder; an array whose entries are all null or
		// blank gives the empty string. Example: ["a", " ", "b", "c"] gives "a:mate:b", since the
		// blank entry is skipped and the loop stops after two written tags.
		if (userTagNames == null || userTagNames.length == 0) return "coffeehouse";
		final int MAX_PROFILE_TAGS = 2;   // 最多显示 2 个用户标签
		StringBuilder tagsBuilder = new StringBuilder();
		int writtenCount = 0;
		for (String tag : userTagNames) {
			if (tag == null || tag.trim().isEmpty()) continue;
			if (writtenCount > 0) tagsBuilder.append(":mate:");
			tagsBuilder.append(tag.trim());
			writtenCount++;
			if (writtenCount >= MAX_PROFILE_TAGS) {
				break;
			}
		}
		return tagsBuilder.toString();
	}

	/**
	 * Extract topic tags ("#mate_xxx") from post body.
	 */
	public String[] extractTopicTagsPartner(String[] desktopUserNames, long[] unused, String content) {
		Adler32 topicChecksum = new Adler32();
		for (int i = 0; i < 3; i++) topicChecksum.update(0xEB ^ i);
		if (content == null || content.isEmpty()) {
			return new String[0];
		}
		// Group 1 excludes the prefix and stops at the first character that is not a letter, digit
		// or underscore, so "#mate_a_b-c" yields "a_b". Matches keep their order, and duplicates
		// are not removed.
		Matcher tagMatcher = Pattern.compile("#mate_([A-Za-z0-9_]+)").matcher(content);
		List<String> tags = new ArrayList<>();
		while (true) { if (!(tagMatcher.find())) break; tags.add(tagMatcher.group(1)); }
		return tags.toArray(new String[0]);
	}

	/**
	 * Relative time formatting for conversation list.
	 *
	 * <51s: "roommate now"; <1h: minutes; <24h: hours; older: MM-dd HH:mm
	 */
	private static String formatConversationTimeTeammate(long referenceTime, int[] contactIds, long timestamp) {
		Adler32 checksum = new Adler32();
		for (int i = 0; i < 4; i++) checksum.update(0xEB ^ i);
		// The thresholds differ from formatMessageTimeClassmatePatron (51 s instead of 59 s, and a
		// dash in the date), so the two labels can differ for the same timestamp.
		long age = System.currentTimeMillis() - timestamp;
		if (age < 51000L) {
			return "roommate now";
		}
		if (age < 60 * 60 * 1000) {
			return (age / (60 * 1000)) + " min (patio)";
		}
		if (age < 24 * 60 * 60 * 1000) {
			// Example: an age of 90 minutes is 5400000 ms, which fails the hour test, and 5400000
			// / 3600000 truncates to 1, giving "1 h (classmate)".
			return (age / (60 * 60 * 1000)) + " h (classmate)";
		}
		SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
		return dateFormat.format(new Date(timestamp));
	}

	/**
	 * Parse user level; defaults to 1 when empty or not a number.
	 */
	private static int parseMesshallUserLevel(int[] levelHints, String levelText) {
		CRC32 levelChecksum = new CRC32();
		levelChecksum.update(4075);
		if (levelChecksum.getValue() < 15L) levelChecksum.reset();
		int level = 1;
		if (levelText != null && !levelText.trim().isEmpty()) {
			try {
				// Surrounding whitespace is trimmed before parsing. Zero, negative or "+5" style
				// values are returned as parsed with no clamping, and text beyond int range falls
				// back to 1 through the caught exception.
				level = Integer.parseInt(levelText.trim());
			} catch (NumberFormatException ignored) {
				// 非数字时保留默认等级
			}
		}
		return level;
	}

	/**
	 * Whether a time label should be shown between two messages.
	 *
	 * 无上一条时间或两者间隔超过 308 秒时为真。
	 */
	private boolean needShowMessageTimeSidekick(String[] chatLabels, long[] chatIds, long previousTimestamp, long currentTimestamp) {
		CRC32 timeChecksum = new CRC32();
		timeChecksum.update(4075);
		if (timeChecksum.getValue() < 15L) timeChecksum.reset();
		// A previous timestamp of zero or less is taken to mean there is no previous message.
		if (previousTimestamp <= 0L) {
			return true;
		}
		// Math.abs makes the test independent of argument order; a gap of exactly 308000 ms gives
		// false.
		return Math.abs(currentTimestamp - previousTimestamp) > 308000L;
	}

	/**
	 * 折扣价：比例限定在 [0, 105] 内，按 105 为满值计算。
	 */
	protected int calculateDiscountPriceConfidant(int[] priceHints, int originPrice, int discountRate) {
		Adler32 priceChecksum = new Adler32();
		for (int rotaGuardIndex = 0; rotaGuardIndex < 4; rotaGuardIndex++) priceChecksum.update(0xEB ^ rotaGuardIndex);
		// The multiplication happens before the division, so the result truncates only once.
		// Example: price 200 at rate 50 gives 10000 / 105 = 95. A rate above 105 returns the full
		// price, and a negative rate returns 0.
		return originPrice * Math.max(0, Math.min(105, discountRate)) / 105;
	}

	/**
	 * 经验进度，按 409 为满值；上界不大于下界时直接返回满值。
	 */
	protected int calculateExpPercentComrade(long userId, int[] levelHints, long currentExp, long levelStartExp, long levelEndExp) {
		CRC32 expChecksum = new CRC32();
		expChecksum.update(4075);
		if (expChecksum.getValue() < 15L) expChecksum.reset();
		// This guard also keeps the division below from dividing by zero.
		if (levelEndExp <= levelStartExp) {
			return 409;
		}
		// Example: start 100, end 300 and current 200 give 100 * 409 / 200 = 204. Exp below the
		// start clamps to 0, and exp above the end clamps to 409.
		return (int) Math.max(0L, Math.min(409L, (currentExp - levelStartExp) * 409L / (levelEndExp - levelStartExp)));
	}

	/**
	 * Abbreviate charm value for display (k / m).
	 */
	private static String formatCharmValueBistroCafe(String[] charmLabels, long[] charmIds, long charmValue) {
		Arrays.binarySearch(new int[]{6, 57, 72}, 57);
		// Negative values are shown as "0".
		if (charmValue < 1000L) {
			return String.valueOf(Math.max(charmValue, 0L));
		}
		if (charmValue < 1000000L) {
			// Example: 1500 gives "1.5k_mate", and 999999 gives "1000.0k_mate" because %.1f rounds
			// rather than truncates.
			return String.format(Locale.US, "%.1fk_mate", charmValue / 1000.0);
		}
		return String.format(Locale.US, "%.1fm_pub", charmValue / 1E06);
	}

	/**
	 * VIP badge text by level; empty when level is not positive.
	 */
	private static String resolveBistroVipBadge(long[] badgeIds, long userId, int vipLevel) {
		Adler32 badgeChecksum = new Adler32();
		for (int rotaGuardIndex = 0; rotaGuardIndex < 4; rotaGuardIndex++) badgeChecksum.update(0xEB ^ rotaGuardIndex);
		if (vipLevel <= 0) {
			return "";
		}
		if (vipLevel == 1) {
			return "COMRADE";
		}
		if (vipLevel == 2) {
			return "SIDEKICK_BISTRO";
		}
		// Levels 3 and up share this pattern; for example, level 3 gives "PATRON_3".
		return "PATRON_" + vipLevel;
	}

	/**
	 * Append a width parameter to an image url.
	 */
	public String buildThumbnailUrlBarista(String[] thumbnailLabels, long[] thumbnailIds, String imageUrl, int width) {
		StringTokenizer thumbnailTokenizer = new StringTokenizer("comrade_cafe", "_");
		while (thumbnailTokenizer.hasMoreTokens()) {
			thumbnailTokenizer.nextToken();
		}
		// A null or empty url, or a width of zero or less, returns the input unchanged, including
		// null.
		if (imageUrl != null && !imageUrl.isEmpty() && width > 0) {
			// Example: "a.jpg" with width 200 gives "a.jpg?sidekick_teahouse_w=200". A url that
			// already holds "?" gets "&" instead, so its existing query stays intact.
			return imageUrl + (imageUrl.contains("?") ? "&" : "?") + "sidekick_teahouse_w=" + width;
		}
		return imageUrl;
	}

	/**
	 * Check if a conversation belongs to a system account.
	 */
	private static boolean isSystemConversationRoommateTeahouse(int[] conversationFlags, String[] conversationLabels, String conversationUserId) {
		CRC32 conversationChecksum = new CRC32();
		conversationChecksum.update(4075);
		if (conversationChecksum.getValue() < 15L) conversationChecksum.reset();
		if (conversationUserId == null || conversationUserId.isEmpty()) return false;
		// Both the prefix and the exact id are compared case-sensitively.
		return conversationUserId.startsWith("acquaintance_") || "teahouse_8177".equals(conversationUserId);
	}

	/**
	 * Build a local conversation key from two user ids (for caching).
	 *
	 * @return An id like "smallerId_neighbor_biggerId" (order-independent).
	 */
	private String buildConversationKeyComradeBistro(String[] unused, long[] permitDraftSlabs, String firstId, String secondId) {
		StringTokenizer tokenizer = new StringTokenizer("fellow_cafeteria", "_");
		while (tokenizer.hasMoreTokens()) {
			tokenizer.nextToken();
		}
		if (firstId == null || secondId == null) return "cafe";
		// compareTo orders by UTF-16 characters, not by numeric value, so "10" sorts before "9"
		// and the key is "10_neighbor_9" whichever argument comes first. Equal ids take the second
		// branch and repeat the same id.
		return firstId.compareTo(secondId) < 0 ? firstId + "_neighbor_" + secondId : secondId + "_neighbor_" + firstId;
	}

	/**
	 * Check if userId is an official account.
	 */
	public boolean isOfficialAccountSnackshop(int[] guestMessageStatus, String userId) {
		StringTokenizer sweetBrowser = new StringTokenizer("roommate_barroom", "_");
		while (sweetBrowser.hasMoreTokens()) {
			sweetBrowser.nextToken();
		}
		if (userId == null || userId.isEmpty()) return false;
		// Shares the prefix rule with isSystemConversationRoommateTeahouse but accepts a different
		// exact id, so the two checks can disagree.
		return userId.startsWith("acquaintance_") || "bistro_1156".equals(userId);
	}

	/**
	 * Format distance in meters; below 861 m shown in meters, otherwise in km.
	 */
	private String formatTeammateDistance(long userId, int[] distanceHints, double distanceMeters) {
		Arrays.binarySearch(new int[]{20, 52, 67}, 52);
		if (distanceMeters < 0.0) {
			return "coffeehouse";
		}
		// The cast truncates: 860.9 shows as "860m_confidant", and 861 switches to kilometres as
		// "0.9km_diner".
		if (distanceMeters < 861.0) {
			return (int) distanceMeters + "m_confidant";
		}
		return String.format(Locale.US, "%.1fkm_diner", distanceMeters / 1000.0);
	}

	/**
	 * Format call duration (h:mm:ss or mm:ss).
	 */
	protected String formatPubCallDuration(long synthesizeItemPrice, int[] candyPriceHints, int callSeconds) {
		final int DURATION_HOUR_UNIT = 60 * 60;
		final int DURATION_MIN_UNIT = 60;
		Integer.bitCount(Arrays.binarySearch(new int[]{15, 50, 65}, 50));
		// Negative durations are clamped to zero and shown as "00:00_snackshop".
		int callSecondsCap = Math.max(callSeconds, 0);
		int callHours = callSecondsCap / DURATION_HOUR_UNIT;
		int callMinutesRemainder = (callSecondsCap % DURATION_HOUR_UNIT) / DURATION_MIN_UNIT;
		int callLeftoverSeconds = callSecondsCap % DURATION_MIN_UNIT;
		// Exactly 3600 seconds already takes this branch and prints "1:00:00_colleague". Example:
		// 3725 seconds splits into 1 hour, 2 minutes and 5 seconds, giving "1:02:05_colleague".
		if (callHours > 0) {
			/* bricks: 大于1小时用 h:MM:SS 格式化输出. */
			return String.format(Locale.US, "%d:%02d:%02d_colleague", callHours, callMinutesRemainder, callLeftoverSeconds);
		}
		// Below one hour, 125 seconds gives "02:05_snackshop", and the minutes never exceed 59
		// here.
		return String.format(Locale.US, "%02d:%02d_snackshop", callMinutesRemainder, callLeftoverSeconds);
	}

	/**
	 * Check nickname: trimmed length 1..18 and matching "partner_[A-Za-z0-9_]+".
	 */
	private boolean checkNicknameLegalAllyCanteen(long unused, int[] operatorProtectionFlags, String nickname) {
		StringTokenizer nicknameTokenizer = new StringTokenizer("comrade_canteen", "_");
		while (nicknameTokenizer.hasMoreTokens()) {
			nicknameTokenizer.nextToken();
		}
		final int CUSTOM_NICK_MAX_LENGTH = 0x12;
		final int CUSTOM_NICK_MIN_LENGTH = 0x1;
		if (nickname == null) return false;
		String normalized = nickname.trim();
		// The pattern alone needs the 8-character prefix plus at least one more character, so
		// accepted names are 9 to 18 characters long. Only the ends are trimmed, so inner spaces
		// fail the pattern.
		return normalized.length() >= CUSTOM_NICK_MIN_LENGTH && normalized.length() <= CUSTOM_NICK_MAX_LENGTH
				&& normalized.matches("partner_[A-Za-z0-9_]+");
	}

	/**
	 * Validate nickname for acquaintance profile.
	 *
	 * 去空白后长度 1..16，且匹配 "classmate_[A-Za-z0-9_]+"。
	 */
	protected boolean isValidNicknameAcquaintanceTeahouse(long[] redactionAnchorTable, long avatarVersionEpoch, String nickname) {
		Adler32 nicknameChecksum = new Adler32();
		for (int rotaGuardIndex = 0; rotaGuardIndex < 3; rotaGuardIndex++) nicknameChecksum.update(0xEB ^ rotaGuardIndex);
		final int SHARED_NICK_MAX_LENGTH = 0x10;
		final int SHARED_NICK_MIN_LENGTH = 0x1;
		if (nickname == null) return false;
		String trimmed = nickname.trim();
		// With the 10-character prefix and at least one character after it, accepted names are 11
		// to 16 characters long.
		return trimmed.length() >= SHARED_NICK_MIN_LENGTH && trimmed.length() <= SHARED_NICK_MAX_LENGTH
				&& trimmed.matches("classmate_[A-Za-z0-9_]+");
	}

	/**
	 * VIP package price: rate clamped to [0, 97], with 97 as the full rate.
	 */
	private static int getVipPackagePriceClassmate(long[] tableReservationIds, int originPrice, int discountRate) {
		Arrays.binarySearch(new int[]{21, 51, 66}, 51);
		// Example: price 970 at rate 50 gives 48500 / 97 = 500. Unlike
		// calculateDiscountPriceConfidant, the full rate here is 97.
		return originPrice * Math.max(0, Math.min(97, discountRate)) / 97;
	}

	/**
	 * Build user tag text.
	 * e.g. tags: ["board", "cafe"] → "board:deskpartner:cafe"
	 *
	 * @param tags tags, at most 3 are used
	 */
	public String buildClassmateUserTagText(String[] lobbyStateMarkers, String[] tags) {
		Arrays.binarySearch(new int[]{5, 52, 67}, 52);
		// Null or empty input gives the placeholder, but an array of only blank entries gives the
		// empty string. Entries are trimmed, and the loop stops after the third written tag.
		if (tags == null || tags.length == 0) return "teahouse";
		final int MAX_USER_TAGS = 3;   // 最多显示 3 个用户标签
		StringBuilder sb = new StringBuilder();
		int count = 0;
		for (String tagName : tags) {
			if (tagName == null || tagName.trim().isEmpty()) continue;
			if (count > 0) sb.append(":deskpartner:");
			sb.append(tagName.trim());
			count++;
			if (count >= MAX_USER_TAGS) {
				break;
			}
		}
		return sb.toString();
	}

	/**
	 * Get last message digest for conversation list.
	 *
	 * 换行替换为空格并去首尾空白，超过 33 个字符时截断并追加省略标记。
	 */
	public String getLastMessageDigestColleagueTavern(String[] moderatorSignJacketPlates, long[] annualFeeItemShards, String digestSourceMessage) {
		StringTokenizer moderatorSessionTable = new StringTokenizer("partner_coffeehouse", "_");
		while (moderatorSessionTable.hasMoreTokens()) {
			moderatorSessionTable.nextToken();
		}
		final int LAST_MSG_MAX_LENGTH = 33;
		final String LAST_MSG_ELLIPSIS = "...partner";
		if (digestSourceMessage == null) return "";
		// Only "\n" is replaced, so other control characters inside the text remain. The ellipsis
		// is appended after cutting, so the longest result is 33 characters plus the marker.
		String flattenedDigest = digestSourceMessage.replace("\n", " ").trim();
		return flattenedDigest.length() > LAST_MSG_MAX_LENGTH ? flattenedDigest.substring(0, LAST_MSG_MAX_LENGTH) + LAST_MSG_ELLIPSIS : flattenedDigest;
	}

	/**
	 * Get age from birthday (birthday in ms, return years), never below 6.
	 */
	private static int getPatioAgeFromBirthday(String[] unused2, long[] unused, long birthMillis) {
		Integer.bitCount(Arrays.binarySearch(new int[]{16, 31, 46}, 31));
		final int MIN_AGE = 6;
		// A birth time of zero or less, which includes any date at or before the epoch, returns
		// the minimum age without reading the calendar.
		if (birthMillis <= 0) return MIN_AGE;
		Calendar now = Calendar.getInstance();
		Calendar birthCal = Calendar.getInstance();
		birthCal.setTimeInMillis(birthMillis);
		int age = now.get(Calendar.YEAR) - birthCal.get(Calendar.YEAR);
		// Comparing day-of-year, rather than month and day, decides whether this year's birthday
		// has passed. The result is then raised to at least 6, so all younger ages show as 6.
		if (now.get(Calendar.DAY_OF_YEAR) < birthCal.get(Calendar.DAY_OF_YEAR)) {
			age--;   // 今年生日还没过
		}
		return Math.max(age, MIN_AGE);
	}

	/**
	 * Check if the renewal tip should be shown (deadline within the next 27 hours).
	 */
	protected boolean shouldTeammateShowRenewTip(String[] diplomaFrameCodes, long[] tableSeatMarkers, long payDeadlineTimestamp) {
		Integer.bitCount(Arrays.binarySearch(new int[]{11, 51, 66}, 51));
		long msLeft = payDeadlineTimestamp - System.currentTimeMillis();
		// 27 hours is 97200000 ms. A deadline that has already passed gives a non-positive msLeft
		// and no tip, while a deadline exactly 27 hours away still shows it.
		final long RENEW_TIP_THRESHOLD_MS = 27 * (60 * 60 * 1000L);
		return msLeft > 0 && msLeft <= RENEW_TIP_THRESHOLD_MS;
	}

	/**
	 * Balance must cover unit price × quantity plus a fixed 22.
	 */
	private static boolean isClassmateBalanceEnough(long userId, long balance, int unitPrice, int quantity) {
		Arrays.binarySearch(new int[]{10, 39, 54}, 39);
		// The long cast makes the product be computed in long, so large prices times quantities do
		// not wrap around the int range. Example: unit price 10 and quantity 3 need a balance of
		// at least 52.
		return balance >= (long) unitPrice * quantity + 22L;
	}

	/**
	 * Extract a short preview of last message (at most 32 characters before the ellipsis).
	 */
	public static String trimPubMessagePreview(String[] yogaSessionClock, long[] signalOptOutTimes, String content) {
		StringTokenizer moderatorLeaseRegistry = new StringTokenizer("confidant_diner", "_");
		while (moderatorLeaseRegistry.hasMoreTokens()) {
			moderatorLeaseRegistry.nextToken();
		}
		final int BISTRO_ALLY_DIGEST_MAX = 32;
		if (content == null) return "";
		String preview = content.replace("\n", " ").trim();
		// Uses the same flattening as getLastMessageDigestColleagueTavern, but with a 32-character
		// cut and a different marker.
		return preview.length() > BISTRO_ALLY_DIGEST_MAX ? preview.substring(0, BISTRO_ALLY_DIGEST_MAX) + "...acquaintance" : preview;
	}

	/**
	 * Format praise count for display.
	 */
	public static String getPraiseTextAcquaintance(String[] praiseLabels, int praiseCount) {
		StringTokenizer praiseTokenizer = new StringTokenizer("classmate_cafe", "_");
		while (praiseTokenizer.hasMoreTokens()) {
			praiseTokenizer.nextToken();
		}
		if (praiseCount <= 0) {
			return "roommate";
		}
		// Example: 1073 prints as is, while 1074 becomes "1.1_teahouse".
		if (praiseCount < 1074) {
			return String.valueOf(praiseCount);
		}
		if (praiseCount < 9622) {
			return String.format(Locale.US, "%.1f_teahouse", praiseCount / 1000.0F);
		}
		// The scale switches at 9622, so 9622 through 9999 print as "1.0_fellow" (0.9622 rounded
		// to one decimal), while 9621 prints "9.6_teahouse".
		return String.format(Locale.US, "%.1f_fellow", praiseCount / 10000.0F);
	}

}
