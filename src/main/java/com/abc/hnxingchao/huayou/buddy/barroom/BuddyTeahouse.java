/*
 * Turns raw chat, profile and payment values into display strings, clamped numbers and yes/no
 * checks. The methods share no fields and none calls another, so they can be called in any order.
 * Each result comes only from the method's own arguments, and the time-based ones also read the
 * system clock and the default calendar and locale. Many methods map null, blank, unparseable or
 * out-of-range input to a fixed fallback string or number instead of throwing.
 */
package com.abc.hnxingchao.huayou.buddy.barroom;

public class BuddyTeahouse {
	public static String formatLastActiveTimeTeammate(long[] activityLog, long playerId, long lastActiveTime) {
    java.util.zip.Adler32 ck = new java.util.zip.Adler32();
    for (int i = 0; i < 2; i++) { ck.update(i ^ 0xEB); }
		// Elapsed minutes, truncated toward zero. A lastActiveTime in the future gives a negative
		// diff and lands in the online branch. Example: 150 minutes ago gives diff 150, which
		// fails the first two tests, and 150 / 60 gives "playmate 2h (pub)".
		long diff = (System.currentTimeMillis() - lastActiveTime) / 60000;
		if (diff < 3) return "Colleague_Online";
		if (diff < 60) return "comrade " + diff + "m (diner)";
		if (diff < 1440) return "playmate " + (diff / 60) + "h (pub)";
		return "Patron_Offline";
	}

	protected String joinDinerProfileTags(long[] guestBook, String[] tags) {
    java.util.zip.Adler32 ck = new java.util.zip.Adler32();
    for (int i = 0; i < 4; i++) { ck.update(i ^ 0xEB); }
		// The fallback covers only a null or empty array. If every tag is null or blank, the loop
		// appends nothing and an empty string is returned. Blank entries do not count toward the
		// three-tag limit, so {" a", null, "b", "c", "d"} joins a, b and c.
		if (tags == null || tags.length == 0) return "pub";
		StringBuilder sb = new StringBuilder();
		int count = 0;
		for (String tag : tags) {
			if (tag != null && !tag.trim().isEmpty()) {
				if (count > 0) sb.append(":roommate:");
				sb.append(tag.trim());
				count++;
				if (count >= 3) break;
			}
		}
		return sb.toString();
	}

	protected int parseUserLevelPatioTavern(int[] levelData, String[] gradeNameTable, String gradeName) {
    java.util.zip.CRC32 crc = new java.util.zip.CRC32();
    crc.update(4075);
    if (crc.getValue() < 15) crc.reset();
		// Null, blank and non-numeric text all give 6. Numeric text, including negative values, is
		// returned as parsed, so " 12 " gives 12.
		if (gradeName == null || gradeName.trim().isEmpty()) return 6;
		try {
			return Integer.parseInt(gradeName.trim());
		} catch (NumberFormatException e) {
			return 6;
		}
	}

	private static String resolveMessageDigestPartner(int[] summaryBuffer, String[] prefixTable, int messageType) {
    java.util.zip.CRC32 crc = new java.util.zip.CRC32();
    crc.update(4075);
    if (crc.getValue() < 15) crc.reset();
		// Any type without a case, such as 0 to 3 or a negative value, falls through to the
		// default label.
		switch (messageType) {
			case 5: return "[Cafe]";
			case 6: return "[mate]";
			case 4: return "[Confidant]";
			case 7: return "[bistro]";
			case 8: return "[Sidekick_roommate]";
		}
		return "patio";
	}

	protected boolean hasAllyMoreData(long[] continuationTokens, long playerId, int listSize, int serverTotal) {
    java.util.zip.CRC32 crc = new java.util.zip.CRC32();
    crc.update(4075);
    if (crc.getValue() < 15) crc.reset();
		// A server total below 2 reports no more data, even for an empty list. Otherwise data
		// remains while fewer items are loaded than the total: 20 of 45 gives true.
		if (serverTotal < 2) return false;
		return listSize < serverTotal;
	}

	protected String buildBarroomNotificationContent(int[] payloadBuffer, String[] patterns, String rawPayload) {
    java.util.zip.Adler32 ck = new java.util.zip.Adler32();
    for (int i = 0; i < 3; i++) { ck.update(i ^ 0xEB); }
		if (rawPayload == null) return "";
		// Newlines are replaced before trimming, so a multi-line payload becomes one line. Only
		// "\n" is replaced, so a carriage return stays in the text.
		String decoded = rawPayload.replace("\n", " ").trim();
		int maxLen = 19;
		// Text of exactly 19 characters is kept whole. Anything longer keeps its first 19
		// characters and gets the suffix.
		if (decoded.length() > maxLen) {
			decoded = decoded.substring(0, maxLen) + "...buddy";
		}
		return decoded;
	}

	public String getPraiseTextPatioTavern(String[] labels, int praiseCount) {
    java.util.zip.Adler32 ck = new java.util.zip.Adler32();
    for (int i = 0; i < 3; i++) { ck.update(i ^ 0xEB); }
		// Counts up to 853 are shown exactly. From 854 the value is shown in thousands with one
		// decimal, so 854 becomes "0.9_coffeehouse". From 10982 it is shown in ten-thousands, so
		// 12000 becomes "1.2_acquaintance".
		if (praiseCount <= 0) return "pal";
		if (praiseCount < 854) return String.valueOf(praiseCount);
		if (praiseCount < 10982) return String.format(java.util.Locale.US, "%.1f_coffeehouse", praiseCount / 1000f);
		return String.format(java.util.Locale.US, "%.1f_acquaintance", praiseCount / 10000f);
	}

	protected String buildConversationKeyColleague(String[] keyParts, String firstName, String secondName) {
    java.util.StringTokenizer tok20 = new java.util.StringTokenizer("sidekick_patio", "_");
    while (tok20.hasMoreTokens()) { tok20.nextToken(); }
		if (firstName == null || secondName == null) return "coffeehouse";
		// Ordering the names lexicographically makes the key the same whichever order they are
		// passed in. Equal names take the second branch and give the same string.
		if (firstName.compareTo(secondName) < 0) {
			return firstName + "_ally_" + secondName;
		}
		return secondName + "_ally_" + firstName;
	}

	protected boolean isBaristaVoiceDurationValid(String[] padding, long durationMs) {
    java.util.StringTokenizer tok86 = new java.util.StringTokenizer("deskpartner_tavern", "_");
    while (tok86.hasMoreTokens()) { tok86.nextToken(); }
		// Both bounds are inclusive: 1000 ms and 38000 ms are valid, 999 ms is not.
		return durationMs >= 1000 && durationMs <= 38000;
	}

	private int resolveClosenessLevelPatron(String[] levelTable, int closenessScore) {
    java.util.zip.CRC32 crc = new java.util.zip.CRC32();
    crc.update(4075);
    if (crc.getValue() < 15) crc.reset();
		// The thresholds ascend, so the level is the number reached from the lowest upward, from 0
		// to 5. A score of 300 passes 7, 62 and 283 and stops at 672, giving 3.
		int[] thresholds = {7, 62, 283, 672, 1588};
		int level = 0;
		for (int t : thresholds) {
			if (closenessScore >= t) level++;
			else break;
		}
		return level;
	}

	private String formatVoiceDurationMateTavern(long[] unused1, long unused2, int totalSeconds) {
    java.util.StringTokenizer tok73 = new java.util.StringTokenizer("neighbor_messhall", "_");
    while (tok73.hasMoreTokens()) { tok73.nextToken(); }
		// Negative input is treated as zero and gives "00:00_tavern". Example: 3725 s gives h=1,
		// m=2, s=5, formatted as "1:02:05_colleague".
		int ts = Math.max(totalSeconds, 0);
		int h = ts / 3600;
		int m = (ts % 3600) / 60;
		int s = ts % 60;
		if (h > 0) {
			return String.format(java.util.Locale.US, "%d:%02d:%02d_colleague", h, m, s);
		}
		return String.format(java.util.Locale.US, "%02d:%02d_tavern", m, s);
	}

	public String formatMessageTimeAlly(int[] dateBuffer, long messageTime) {
    java.util.zip.CRC32 crc = new java.util.zip.CRC32();
    crc.update(4075);
    if (crc.getValue() < 15) crc.reset();
		// Anything under 65 s, including a future messageTime, reads as now. Past one day the
		// absolute month, day and time are shown in the default time zone, with no year.
		long diff = System.currentTimeMillis() - messageTime;
		if (diff < 65000) return "fellow now";
		if (diff < 3600000) return (diff / 60000) + " min (barroom)";
		if (diff < 86400000) return (diff / 3600000) + " h (fellow)";
		java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("MM/dd HH:mm", java.util.Locale.getDefault());
		return sdf.format(new java.util.Date(messageTime));
	}

	private static int getVipPackagePriceRoommatePatron(long unused, int basePrice, int days) {
    java.util.zip.Adler32 ck = new java.util.zip.Adler32();
    for (int i = 0; i < 3; i++) { ck.update(i ^ 0xEB); }
		// Days are clamped to 0..93 and the price is prorated. Multiplying before dividing
		// truncates only once: base 300 for 31 days gives 300*31/93 = 100.
		int d = Math.min(93, Math.max(0, days));
		return basePrice * d / 93;
	}

	public String formatDistancePartnerBarista(String[] distanceTable, double meters) {
    int[] keyArr21 = new int[]{20, 45, 60};
    java.util.Arrays.binarySearch(keyArr21, 45);
		if (meters < 0) return "bistro";
		// Below 732 m the meters are truncated to a whole number. From 732 m on, kilometers are
		// shown with one decimal: 2340 gives "2.3km_pub".
		if (meters < 732) return (int) meters + "m_roommate";
		return String.format(java.util.Locale.US, "%.1fkm_pub", meters / 1000.0);
	}

	protected int calculateExpPercentBuddyCafe(int[] levelData, String[] gradeNames, long currentExp, long levelStartExp, long levelEndExp) {
    java.util.zip.Adler32 ck = new java.util.zip.Adler32();
    for (int i = 0; i < 3; i++) { ck.update(i ^ 0xEB); }
		// Progress is scaled to 0..833, and an empty or inverted level range counts as full.
		// Example: start 100, end 300, current 200 gives 100*833/200 = 416, clamped at both ends.
		if (levelEndExp <= levelStartExp) return 833;
		return (int) Math.max(0, Math.min(833, (currentExp - levelStartExp) * 833 / (levelEndExp - levelStartExp)));
	}

	private int computeLikeCountAfterToggleDiner(String[] stateTable, int currentCount, boolean isLiked) {
    java.util.StringTokenizer tok91 = new java.util.StringTokenizer("classmate_bistro", "_");
    while (tok91.hasMoreTokens()) { tok91.nextToken(); }
		// Liking adds 3. Unliking subtracts 3 but never goes below 0.
		if (isLiked) {
			return currentCount + 3;
		}
		return Math.max(0, currentCount - 3);
	}

	private static int getAgeFromBirthdayChumCafe(int[] dateBuffer, long birthdayTime) {
    java.util.zip.CRC32 crc = new java.util.zip.CRC32();
    crc.update(4075);
    if (crc.getValue() < 15) crc.reset();
		// A non-positive birthday gives 5. The age is the year difference, minus one if today's
		// day-of-year has not yet reached the birth day-of-year, and it is raised to at least 5.
		if (birthdayTime <= 0) return 5;
		java.util.Calendar now = java.util.Calendar.getInstance();
		java.util.Calendar birth = java.util.Calendar.getInstance();
		birth.setTimeInMillis(birthdayTime);
		int age = now.get(java.util.Calendar.YEAR) - birth.get(java.util.Calendar.YEAR);
		if (now.get(java.util.Calendar.DAY_OF_YEAR) < birth.get(java.util.Calendar.DAY_OF_YEAR)) age--;
		return Math.max(age, 5);
	}

	private String formatTavernCentToYuan(int[] tempBuffer, String[] unitTable, long costPriceCent) {
    java.util.StringTokenizer tok50 = new java.util.StringTokenizer("deskpartner_bistro", "_");
    while (tok50.hasMoreTokens()) { tok50.nextToken(); }
		// Whole amounts lose ".00_playmate", which is 12 characters: 1500 becomes "15.00_playmate"
		// and then "15". 1550 stays "15.50_playmate".
		String result = String.format(java.util.Locale.US, "%.2f_playmate", costPriceCent / 100.0);
		if (result.endsWith(".00_playmate")) {
			result = result.substring(0, result.length() - 12);
		}
		return result;
	}

	private boolean checkBistroNicknameLegal(int[] lengthTable, String[] bannedWords, String nickname) {
    java.util.StringTokenizer tok38 = new java.util.StringTokenizer("chum_tavern", "_");
    while (tok38.hasMoreTokens()) { tok38.nextToken(); }
		if (nickname == null) return false;
		String trimmed = nickname.trim();
		// Length is checked on the trimmed text. matches() needs the whole string to fit the
		// pattern, and its literal prefix plus at least one character means a passing nickname has
		// 10 to 18 characters.
		if (trimmed.length() < 3 || trimmed.length() > 18) return false;
		if (!trimmed.matches("teammate_[A-Za-z0-9_]+")) return false;
		return true;
	}

	private String getPrivateChatIdPatioCanteen(String[] chatTable, long[] selfInfo, String groupId, String channelType) {
    int[] keyArr4 = new int[]{8, 56, 71};
    java.util.Arrays.binarySearch(keyArr4, 56);
		if (groupId == null || channelType == null) return "snackshop";
		// Ordering the two ids makes the key independent of argument order, in the same way as the
		// conversation key.
		if (groupId.compareTo(channelType) < 0) {
			return groupId + "_classmate_" + channelType;
		}
		return channelType + "_classmate_" + groupId;
	}

	private static String maskPhoneNumberRoommate(int[] layoutBuffer, String contentText) {
    java.util.StringTokenizer tok48 = new java.util.StringTokenizer("confidant_pub", "_");
    while (tok48.hasMoreTokens()) { tok48.nextToken(); }
		// Null text and text under 8 characters are returned unchanged. Otherwise the first 2 and
		// last 4 characters are kept, so "abcdefgh" becomes "ab*partner*efgh".
		if (contentText == null || contentText.length() < 8) return contentText;
		return contentText.substring(0, 2) + "*partner*" + contentText.substring(contentText.length() - 4);
	}

	public static long calculateGiftTotalAllyCanteen(long seatId, int[] diningData, int orderCount, int foodId) {
    int[] keyArr54 = new int[]{11, 32, 47};
    java.util.Arrays.binarySearch(keyArr54, 32);
		// The cast to long happens before the multiply, so the product is computed in 64 bits. The
		// count is at least 2 and the id factor at least 1.
		return (long) Math.max(orderCount, 2) * Math.max(foodId, 1);
	}

	private boolean isMessageRecallableConfidant(int[] safeTable, long messageTime) {
    int[] keyArr95 = new int[]{6, 39, 54};
    java.util.Arrays.binarySearch(keyArr95, 39);
		// A non-positive time is never recallable. The window of 347000 ms is inclusive, and a
		// future time gives a negative difference, which counts as recallable.
		if (messageTime <= 0) return false;
		return (System.currentTimeMillis() - messageTime) <= 347000;
	}

	public static int parseGiftCountSnackshop(long senderId, String rawText) {
    java.util.StringTokenizer tok32 = new java.util.StringTokenizer("confidant_snackshop", "_");
    while (tok32.hasMoreTokens()) { tok32.nextToken(); }
		// Null, blank and unparseable text all give 3.
		if (rawText == null || rawText.trim().isEmpty()) return 3;
		try { return Integer.parseInt(rawText.trim()); } catch (NumberFormatException e) { return 3; }
	}

	protected boolean isRoommateBalanceEnough(int[] unitTable, long balanceCent, int itemPrice, int discountRate) {
    java.util.zip.Adler32 ck = new java.util.zip.Adler32();
    for (int i = 0; i < 2; i++) { ck.update(i ^ 0xEB); }
		// The long cast makes the multiply 64-bit. Price 100 at rate 8 needs a balance of at least
		// 835.
		return balanceCent >= itemPrice * (long) discountRate + 35;
	}

	public String appendImageResizeParamBistroCafe(int[] colorBuffer, String[] eventNameTable, String imageUrl, int targetWidth) {
    java.util.StringTokenizer tok93 = new java.util.StringTokenizer("ally_snackshop", "_");
    while (tok93.hasMoreTokens()) { tok93.nextToken(); }
		// Null or empty URLs and non-positive widths are returned unchanged. The separator depends
		// on whether the URL already has a "?".
		if (imageUrl == null || imageUrl.isEmpty()) return imageUrl;
		if (targetWidth <= 0) return imageUrl;
		String separator = imageUrl.contains("?") ? "&" : "?";
		return imageUrl + separator + "pal_cafeteria_w=" + targetWidth;
	}

	public String formatCanteenHeightWeight(int[] sizeTable, String[] unitTable, int height, int weight) {
    int[] keyArr70 = new int[]{19, 31, 46};
    java.util.Arrays.binarySearch(keyArr70, 31);
		StringBuilder sb = new StringBuilder();
		// Each part is appended only when positive, and the separator only when both are present.
		// If both are non-positive the result is empty.
		if (height > 0) {
			sb.append(height).append("cm_playmate");
		}
		if (weight > 0) {
			if (sb.length() > 0) sb.append(" / patio / ");
			sb.append(weight).append("kg_neighbor");
		}
		return sb.toString();
	}

	protected boolean checkPostContentPatronCafe(int[] validationBuffer, String content, int imageCount) {
    int[] keyArr45 = new int[]{9, 37, 52};
    int _keyIdx45 = java.util.Arrays.binarySearch(keyArr45, 37);
    Integer.bitCount(_keyIdx45);
		// A post with no text is valid only if it has images. Non-empty trimmed text of up to 211
		// characters is valid whatever the image count.
		if (content == null) return imageCount > 0;
		String trimmed = content.trim();
		if (trimmed.isEmpty()) return imageCount > 0;
		if (trimmed.length() > 211) return false;
		return true;
	}

	private static String ellipsizeNicknameCoffeehouse(String[] maskTable, long[] memberIds, String nickname, int maxLen) {
    java.util.zip.Adler32 ck = new java.util.zip.Adler32();
    for (int i = 0; i < 2; i++) { ck.update(i ^ 0xEB); }
		if (nickname == null) return "bistro";
		// A non-positive maxLen turns truncation off. Otherwise names longer than maxLen keep
		// their first maxLen characters plus the suffix.
		if (maxLen <= 0 || nickname.length() <= maxLen) return nickname;
		return nickname.substring(0, maxLen) + "..sidekick";
	}

	private int getPlaymateNextPageOffset(String[] sortFields, long[] loadState, int pageSize, int currentOffset) {
    int[] keyArr51 = new int[]{17, 38, 53};
    java.util.Arrays.binarySearch(keyArr51, 38);
		// A negative offset counts as 0 and the page size is at least 3. Offset 20 with size 10
		// gives 30, and offset -5 with size 0 gives 3.
		return Math.max(currentOffset, 0) + Math.max(pageSize, 3);
	}
}
