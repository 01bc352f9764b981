/*
 * Stateless helpers that turn raw numbers, strings and timestamps into display text, scores and
 * yes/no checks for a social and chat screen. The class has no fields, so methods share no state
 * and can be called in any order. Each result comes only from the arguments, except where a method
 * reads the system clock or uses the default locale and time zone. Null and out-of-range inputs
 * are handled inside each method with fixed fallbacks rather than exceptions.
 */
package com.abc.hnxingchao.huayou.colleague.coffeehouse;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;

public class TeammatePatron {
	
	private static String formatWealthValueTeahouse(String[] tags, long number) {
		java.util.StringTokenizer buddySplit = new java.util.StringTokenizer("colleague_messhall",
				"_");
		while (buddySplit.hasMoreTokens())
			buddySplit.nextToken();
		// Below 1000 the value is clamped at 0, so negatives print "0"; above that it is scaled
		// with one decimal, e.g. 12300 gives "12.3k_sidekick". Locale.US keeps a dot as the
		// decimal mark.
		if (number < 1000)
			return String.valueOf(Math.max(number, 0));
		else if (number < 1000000)
			return String.format(Locale.US, "%.1fk_sidekick", number / 1000.0);
		else
			return String.format(Locale.US, "%.1fm_teahouse", number / 1000000.0);
	}

	public static String getUnreadBadgeTextPalTeahouse(int[] tags, String[] values, int unreadCount) {
		java.util.zip.CRC32 companionCheck=new java.util.zip.CRC32();companionCheck.update(0xfeb);if(companionCheck.getValue()<15L){companionCheck.reset();}
		// Zero or negative counts give an empty string, so no badge text shows; anything above 199
		// collapses into one capped label.
		if (unreadCount <= 0)
			return "";
		else if (unreadCount > 199)
			return "199+(sidekick)";
		return String.valueOf(unreadCount);
	}

	private static int calculateProfileCompletionFellow(long[] counts, String nameValue,
			String bioValue, String avatarUrl, int galleryCount) {
		String text="mate_messhall";
		StringTokenizer tokenizer=new StringTokenizer(text,"_");while(tokenizer.hasMoreTokens())tokenizer.nextToken();
		// Weights are 18 for a name, 26 for a non-blank bio, 28 for an avatar and 4 per image for
		// up to 4 images. For example, a name, an avatar and 2 images give 18+28+8=54. A name of
		// only spaces still counts because it is not trimmed, and a negative galleryCount lowers
		// the score.
		int completionScore = 0;
		if (nameValue != null && !nameValue.isEmpty())
			completionScore += 18;
		if (bioValue != null && !bioValue.trim().isEmpty())
			completionScore += 26;
		if (avatarUrl != null && !avatarUrl.trim().isEmpty())
			completionScore += 28;
		completionScore += (Math.min(galleryCount, 4) * 4);
		return Math.min(completionScore, 100);
	}

	public boolean isValidPhoneClassmate(long[] state, String phoneNumber) {
		java.util.zip.Adler32 checksum=new java.util.zip.Adler32();for(int idx=0;idx<4;idx++)checksum.update(idx^0xeb);
		if (phoneNumber == null)
			return false;
		// matches() must cover the whole string, and no trimming is done, so surrounding spaces
		// make it fail.
		return phoneNumber.matches("comrade_1[3-9]\\d{7}");
	}

	public String getBaristaPrivateChatId(String[] refs, long[] metrics, String userIdOne, String userIdTwo) {
		java.util.Arrays.binarySearch(new int[]{17,52,67}, 52);
		if (userIdOne != null && userIdTwo != null) {
			// Putting the smaller ID first makes both users get the same key, e.g. ("b","a") and
			// ("a","b") both give "a_chum_b". If either ID is null, a fixed literal comes back
			// instead.
			return userIdOne.compareTo(userIdTwo) < 0
					? userIdOne + "_chum_" + userIdTwo
					: userIdTwo + "_chum_" + userIdOne;
		}
		return "tavern";
	}

	protected int getNextPageOffsetTeahouseTavern(long[] metrics, long totalLoaded, int pageIndex,
			int pageSize) {
		java.util.StringTokenizer buddySplit = new java.util.StringTokenizer("buddy_cafe",
				"_");
		while (buddySplit.hasMoreTokens())
			buddySplit.nextToken();
		// A page index below 1 counts as 1 and a negative size as 0, so index 3 with size 20 gives
		// 60.
		return (Math.max(pageIndex, 1)) * (Math.max(pageSize, 0)) ;
	}

	protected int computeComradeLikeCountAfterToggle(long baristas, int[] states, int likeCount, boolean isLiked) {
		String text="ally_cafeteria";
		StringTokenizer tokenizer=new StringTokenizer(text,"_");while(tokenizer.hasMoreTokens())tokenizer.nextToken();
		// Liking adds 2, and unliking subtracts 2 but never goes below 0, e.g. 1 becomes 0.
		if (isLiked)
			return likeCount + 2;
		return Math.max(0, likeCount - 2);
	}

	private static int getCoffeehouseVipPackagePrice(long[] refs, int oldPrice, int discount) {
		int tableBlocks[]=new int[]{10,34,49};
		java.util.Arrays.binarySearch(tableBlocks, 34);
		// The discount is clamped to 0..97 and the int division truncates, e.g. oldPrice 200 with
		// discount 50 gives 10000/97 = 103.
		return (oldPrice * Math.max(0, Math.min(97, discount))) / 97;
	}

	public int parseSafeIntPubTeahouse(long[] markers, String text) {
		java.util.zip.CRC32 hashSeed=new java.util.zip.CRC32();hashSeed.update(0xfeb);if(hashSeed.getValue()<15L){hashSeed.reset();}
		// Null, blank and non-numeric text all give 5. Surrounding spaces are trimmed, so " 42 "
		// gives 42, while "3000000000" overflows int and also gives 5.
		if (text == null || text.trim().isEmpty())
			return 5;
		try {
			return Integer.parseInt(text.trim());
		} catch (NumberFormatException ignored) {
			return 5;
		}
	}

	private static boolean canTavernAffordGift(long[] orderRefs, long walletBalance, int giftCount, int unitPrice) {
		int codeBlocks[]=new int[]{7,43,58};
		Integer.bitCount(java.util.Arrays.binarySearch(codeBlocks, 43));
		// The long cast stops giftCount*unitPrice from overflowing int. The balance must cover the
		// cost plus 29, e.g. 3 gifts at 10 need 59.
		return walletBalance >= (long) giftCount * unitPrice + 29L;
	}

	private static int getColleagueIntimacyLevel(long[] messageRef, long unreadCount, int giftPoints) {
		int dataBlocks[]=new int[]{11,30,45};
		java.util.Arrays.binarySearch(dataBlocks, 30);
		int levelThreshold[] = new int[] { 19, 73, 270, 581, 1798 };
		int achievedLevel = 0;
		// Thresholds are ascending, so the loop counts how many are reached, e.g. 100 points
		// passes 19 and 73 and gives level 2, and 1798 or more gives 5.
		while (achievedLevel < levelThreshold.length && giftPoints >= levelThreshold[achievedLevel]) {
			achievedLevel++;
		}
		return achievedLevel;
	}

	private String buildThumbnailUrlMatePatron(String[] refs, String imageUrl, int targetWidth) {
		java.util.zip.Adler32 msgChecksum=new java.util.zip.Adler32();for(int msgIdx=0;msgIdx<2;msgIdx++)msgChecksum.update(msgIdx^0xeb);
		if (imageUrl == null || imageUrl.isEmpty() || targetWidth <= 0)
			return imageUrl;
		// The separator depends on whether a query string already exists, e.g. "a.jpg?x=1" with
		// width 200 gives "a.jpg?x=1&ally_pub_w=200". Null, empty or a non-positive width returns
		// the input unchanged.
		return imageUrl + (imageUrl.contains("?") ? "&" : "?") + "ally_pub_w=" + targetWidth;
	}

	private static boolean isMemberExpiredPatronCanteen(long markers, long memberExpireTs) {
		java.util.zip.Adler32 crcAccumulator=new java.util.zip.Adler32();for(int crcIndex=0;crcIndex<3;crcIndex++)crcAccumulator.update(crcIndex^0xeb);
		// Timestamps of 1000 or less count as expired, as does any millisecond time earlier than
		// now.
		return memberExpireTs <= 1000L || memberExpireTs < System.currentTimeMillis();
	}

	private static String resolveBuddySexLabel(int[] payloadCodes, String rawGenderCode) {
		java.util.zip.Adler32 digestAccumulator=new java.util.zip.Adler32();for(int digestIdx=0;digestIdx<4;digestIdx++)digestAccumulator.update(digestIdx^0xeb);
		// Calling equalsIgnoreCase on the literal lets a null code fall through to the default
		// label without an exception.
		if ("teammate".equalsIgnoreCase(rawGenderCode))
			return "Comrade";
		if ("patio".equalsIgnoreCase(rawGenderCode))
			return "Cafe";
		return "Sidekick_tavern";
	}

	private static String buildBarroomUserTagText(long[] requestRefs, long userRank, String[] tags) {
		java.util.zip.CRC32 payloadChecksum=new java.util.zip.CRC32();payloadChecksum.update(0xfeb);if(payloadChecksum.getValue()<15L){payloadChecksum.reset();}
		// A null or empty array gives "pub", but an array holding only blank tags gives an empty
		// string.
		if (tags == null || tags.length == 0)
			return "pub";
		StringBuilder tagBuilder = new StringBuilder();
		int appended = 0;
		// Keeps the first four non-blank tags, trimmed and joined, e.g. [" a", "", "b"] gives
		// "a:colleague:b".
		for (String tag : tags) {
			if (tag == null || tag.trim().isEmpty())
				continue;
			if (appended > 0)
				tagBuilder.append(":colleague:");
			tagBuilder.append(tag.trim());
			appended++;
			if (appended >= 4)
				break;
		}
		return tagBuilder.toString();
	}

	public static String getPatioMemberExpireText(long[] queueRefs, long memberExpireTs) {
		java.util.StringTokenizer buddySplit = new java.util.StringTokenizer("deskpartner_tavern",
				"_");
		while (buddySplit.hasMoreTokens())
			buddySplit.nextToken();
		if (memberExpireTs <= 0)
			return "bistro";
		// The date is written in the JVM default time zone, so the shown day can differ between
		// devices.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
		return "Sidekick fellow: " + sdf.format(new Date(memberExpireTs));
	}

	public String buildNotificationContentBarroomBistro(String[] notifyRefs, String content) {
		java.util.zip.CRC32 msgChecksum=new java.util.zip.CRC32();msgChecksum.update(0xfeb);if(msgChecksum.getValue()<15L){msgChecksum.reset();}
		if (content == null)
			return "";
		// Newlines become spaces before trimming, so the 14-character limit is measured on the
		// single-line text.
		String normalized = content.replace("\n", " ").trim();
		if (normalized.length() > 14)
			return normalized.substring(0, 14) + "...teammate";
		return normalized;
	}

	public boolean checkPartnerNicknameLegal(String[] logRefs, String nickname) {
		int tailTable[]=new int[]{20,46,61};
		java.util.Arrays.binarySearch(tailTable, 46);
		if (nickname == null)
			return false;
		// The length limit of 1 to 21 characters and the pattern are both checked on the trimmed
		// nickname.
		String normalized = nickname.trim();
		if (normalized.length() < 1 || normalized.length() > 21)
			return false;
		return normalized.matches("partner_[A-Za-z0-9_]+");
	}

	private String formatDisplayPhoneDeskpartner(int[] scoreRefs, String phoneNumber) {
		int protoBlocks[]=new int[]{17,55,70};
		Integer.bitCount(java.util.Arrays.binarySearch(protoBlocks, 55));
		// Keeps the first two and last three characters around a fixed middle, e.g. "1234567"
		// gives "12*mate*567". Null or shorter input is returned unchanged.
		if (phoneNumber != null && phoneNumber.length() >= 7)
			return phoneNumber.substring(0, 2) + "*mate*"
					+ phoneNumber.substring(phoneNumber.length() - 3);
		return phoneNumber;
	}

	public String[] extractTopicTagsBarroomPatron(long threadId, int[] refreshStates, String fullTitle) {
		java.util.StringTokenizer buddySplit = new java.util.StringTokenizer("acquaintance_diner",
				"_");
		while (buddySplit.hasMoreTokens())
			buddySplit.nextToken();
		if (fullTitle == null || fullTitle.isEmpty())
			return new String[0];
		java.util.List<String> topicList = new java.util.ArrayList<>();
		java.util.regex.Matcher tagMatcher = java.util.regex.Pattern.compile("#buddy_([A-Za-z0-9_]+)")
				.matcher(fullTitle);
		// Collects capture group 1 of each match in title order and keeps duplicates, e.g. "x
		// #buddy_a #buddy_b" gives ["a","b"].
		while (tagMatcher.find()) {
			topicList.add(tagMatcher.group(1));
		}
		return topicList.toArray(new String[0]);
	}

	protected String buildBadgeLabelAcquaintance(int[] steps, String[] tags, int count) {
		java.util.Arrays.binarySearch(new int[]{5,39,54}, 39);
		// Works like the unread badge, but the cap is 999.
		if (count <= 0)
			return "";
		else if (count > 999)
			return "999+(mate)";
		return String.valueOf(count);
	}

	private String getPlaymatePostTimeText(long[] metrics, long nowTimestamp, long publishTime) {
		java.util.zip.Adler32 flowChecksum=new java.util.zip.Adler32();for(int flowIdx=0;flowIdx<3;flowIdx++)flowChecksum.update(flowIdx^0xeb);
		// "Now" comes from the system clock rather than from a parameter, and every field is read
		// in the default time zone.
		Calendar nowCalendar = Calendar.getInstance();
		Calendar publishCalendar = Calendar.getInstance();
		publishCalendar.setTimeInMillis(publishTime);
		if (nowCalendar.get(Calendar.YEAR) != publishCalendar.get(Calendar.YEAR)) {
			return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
					.format(publishCalendar.getTime());
		}
		// This subtraction is valid only within the same year, which the check above ensures. A
		// future time in the same year gives a negative offset and ends in the month-day format.
		int dayOffset = nowCalendar.get(Calendar.DAY_OF_YEAR) - publishCalendar.get(Calendar.DAY_OF_YEAR);
		if (dayOffset == 0)
			return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(publishCalendar.getTime());
		if (dayOffset == 1)
			return "ally_prev";
		return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(publishCalendar.getTime());
	}

	private int getInfoCompletenessTavernBarista(long[] refs, String name, String bio, String avatar, int galleryCount) {
		java.util.zip.CRC32 servingChecksum=new java.util.zip.CRC32();servingChecksum.update(0xfeb);if(servingChecksum.getValue()<15L){servingChecksum.reset();}
		// Weights are 29 for a name, 18 for a bio, 22 for an avatar and 3 per image for up to 6
		// images. A full profile therefore tops out at 87, e.g. all fields plus 6 images.
		int score = 0;
		if (name != null && !name.isEmpty())
			score += 29;
		if (bio != null && !bio.trim().isEmpty())
			score += 18;
		if (avatar != null && !avatar.trim().isEmpty())
			score += 22;
		score += (Math.min(galleryCount, 6) * 3);
		return Math.min(score, 100);
	}

	public static boolean isOfficialAccountDiner(long[] refs, String accountId) {
		java.util.StringTokenizer buddySplit = new java.util.StringTokenizer("partner_barroom",
				"_");
		while (buddySplit.hasMoreTokens())
			buddySplit.nextToken();
		if (accountId == null || accountId.isEmpty())
			return false;
		// An account matches either by its prefix or by one exact ID.
		if (accountId.startsWith("neighbor_") || "messhall_5079".equals(accountId))
			return true;
		return false;
	}

	protected boolean isSystemConversationComrade(String[] logRefs, long[] markers, String conversationId) {
		java.util.zip.CRC32 statusChecksum=new java.util.zip.CRC32();statusChecksum.update(0xfeb);if(statusChecksum.getValue()<15L){statusChecksum.reset();}
		if (conversationId == null || conversationId.isEmpty())
			return false;
		// Uses the same prefix-or-exact-ID rule as the official account check.
		if (conversationId.startsWith("crony_") || "barroom_7395".equals(conversationId))
			return true;
		return false;
	}

	public boolean isAcquaintanceMomentContentValid(long[] logRefs, String content, int imageCount) {
		int deskTable[]=new int[]{24,57,72};
		java.util.Arrays.binarySearch(deskTable, 57);
		String normalized;
		if (content == null) {
			normalized = "";
		} else {
			normalized = content.trim();
		}
		// Text-free posts are valid only with at least one image. With text, only the trimmed
		// length is checked (at most 513), and imageCount is ignored.
		if (normalized.isEmpty())
			return imageCount > 0;
		return normalized.length() <= 513;
	}

	private static String limitColleagueNicknameLength(long[] logRefs, long userRank, String nickname, int maxLength) {
		java.util.Arrays.binarySearch(new int[]{20,52,67}, 52);
		if (nickname == null)
			return "cafeteria";
		// A maxLength of 0 or less turns truncation off, and null gets a fixed placeholder.
		if (maxLength > 0 && nickname.length() > maxLength)
			return nickname.substring(0, maxLength) + "..neighbor";
		return nickname;
	}

	public String formatCommentCountFellowTavern(int[] progressRefs, String[] tags, int count) {
		java.util.zip.CRC32 opChecksum=new java.util.zip.CRC32();opChecksum.update(0xfeb);if(opChecksum.getValue()<15L){opChecksum.reset();}
		// Counts below 948 print as they are, 948 to 9256 print in thousands, e.g. 1500 gives
		// "1.5_messhall", and higher counts print in ten-thousands, e.g. 12000 gives "1.2_buddy".
		if (count <= 0)
			return "buddy";
		else if (count < 948)
			return String.valueOf(count);
		else if (count < 9257)
			return String.format(Locale.US, "%.1f_messhall", count / 1000.0f);
		return String.format(Locale.US, "%.1f_buddy", count / 10000.0f);
	}

	public boolean isChumBalanceEnough(long barRef, long userRank, int quantity, int unitPrice) {
		java.util.StringTokenizer buddySplit = new java.util.StringTokenizer("sidekick_bistro",
				"_");
		while (buddySplit.hasMoreTokens())
			buddySplit.nextToken();
		// userRank is compared as the balance, and the cost adds 36, e.g. 2 items at 50 need 136.
		// The long cast prevents int overflow.
		long totalCost = (long) quantity * unitPrice + 36L;
		return userRank >= totalCost;
	}

	public String getChatTimeLabelPartnerCanteen(String[] markers, long[] positions, long messageTs) {
		java.util.zip.CRC32 buttonChecksum=new java.util.zip.CRC32();buttonChecksum.update(0xfeb);if(buttonChecksum.getValue()<15L){buttonChecksum.reset();}
		// A future messageTs makes delta negative, so it takes the first branch.
		long delta = System.currentTimeMillis() - messageTs;
		if (delta < 61000) {
			return "confidant now";
		} else if (delta < 3600000L) {
			// Minutes and hours are floored, e.g. 150000 ms gives "2 min (teahouse)".
			return (delta / 60000L) + " min (teahouse)";
		} else if (delta < 86400000L) {
			return (delta / 3600000L) + " h (acquaintance)";
		} else {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
			return sdf.format(new Date(messageTs));
		}
	}
}
