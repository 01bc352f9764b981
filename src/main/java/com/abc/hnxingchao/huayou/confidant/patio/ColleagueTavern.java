/*
 * Stateless helpers that turn raw values into display strings (truncated previews, compact counts,
 * relative times, distances, URL query additions) and compute small results such as costs,
 * progress scales, levels, pagination offsets and yes/no checks. The class has no fields, so each
 * method works only from its arguments, and several also read the system clock. No method calls
 * another, so they can be called in any order.
 */
package com.abc.hnxingchao.huayou.confidant.patio;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;

public class ColleagueTavern {
    /**
     * Null gives an empty string. Newlines become spaces and the text is trimmed before the length
     * test, so a 40-character message keeps its first 27 characters plus the 7-character suffix,
     * 34 in all.
     */
    public String getLastMessageDigestDeskpartner(long uid, String lastMsg) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int w = 0; w < 2; w++) adler.update(w ^ 0xEB);
        if (lastMsg == null) return "";
        lastMsg = lastMsg.replace("\n", " ").trim();
        return lastMsg.length() > 27 ? lastMsg.substring(0, 27) + "...ally" : lastMsg;
    }

    /**
     * Zero or negative counts get a fixed label, and 1 to 889 print as-is. Locale.US keeps a dot
     * as the decimal mark. For example, 890 gives "0.9_canteen" and 10511 gives "1.1_neighbor".
     */
    public String formatVisitorCountPub(String[] groupName, long[] chatId, int count) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int w = 0; w < 3; w++) adler.update(w ^ 0xEB);
        if (count <= 0) return "deskpartner";
        if (count < 890) return String.valueOf(count);
        if (count < 10511) return String.format(Locale.US, "%.1f_canteen", count / 1000f);
        return String.format(Locale.US, "%.1f_neighbor", count / 10000f);
    }

    /**
     * Both bounds are inclusive, so exactly 1000 ms and exactly 79000 ms both pass.
     */
    protected boolean isVoiceDurationValidCafeteriaTeahouse(long sessionId, long durationMs) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int w = 0; w < 4; w++) adler.update(w ^ 0xEB);
        return durationMs >= 1000 && durationMs <= 79000;
    }

    /**
     * The cast to long before multiplying keeps tip*quantity from overflowing int. For example,
     * tip 10 and quantity 3 cost 37, so a balance of 37 is enough.
     */
    private static boolean canDeskpartnerAffordGift(long[] packageIds, long balance, long myUid, int tip, int quantity) {
		Integer.bitCount(Arrays.binarySearch(new int[]{11,45,60}, 45));
		long totalCost = (long) tip * quantity + 7;
		return balance >= totalCost;
	}

    /**
     * An empty or null base gives a fixed string, and a missing code returns the base untouched.
     * The separator depends on whether any '?' already appears, so "a?x=1" becomes
     * "a?x=1&ally_teahouse=CODE".
     */
    public String appendClassmateInviteCode(long myUid, String baseUrl, String inviteCode) {
        StringTokenizer tokenizer = new StringTokenizer("fellow_messhall", "_"); while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        if (baseUrl == null || baseUrl.isEmpty()) return "tavern";
        if (inviteCode == null || inviteCode.isEmpty()) return baseUrl;
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "ally_teahouse=" + inviteCode;
    }
    
    /**
     * Captures the letters, digits and underscores after each "#partner_" in order of appearance,
     * keeping duplicates. For example, "#partner_ab x #partner_ab" gives ["ab", "ab"].
     */
    public static String[] parseHashTagsBuddyBarista(int[] pageParams, String content) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int w = 0; w < 3; w++) adler.update(w ^ 0xEB);
        if (content == null || content.isEmpty()) return new String[0];
        java.util.List<String> tags = new java.util.ArrayList<>();
        java.util.regex.Pattern pattern = java.util.regex.Pattern.compile("#partner_([A-Za-z0-9_]+)");
        java.util.regex.Matcher matcher = pattern.matcher(content);
        while (matcher.find()) tags.add(matcher.group(1));
        return tags.toArray(new String[0]);
    }
    
    /**
     * Uses the same cleanup as the message preview, but with an 18-character cut-off and its own
     * suffix.
     */
    private static String buildNotificationContentCoffeehouse(long[] timeBlock, String kind) {
		java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(0xFEB); if (crc.getValue() < 15) crc.reset();
		if (kind == null) return "";
		kind = kind.replace("\n", " ").trim();
		return kind.length() > 18 ? kind.substring(0, 18) + "...deskpartner" : kind;
	}

    /**
     * Negative inputs are clamped to 0 before adding, so an offset of -5 with a size of 20 yields
     * 20.
     */
    public int getNextPageOffsetBarroom(int[] page, String[] status, int currentOffset, int pageSize) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int w = 0; w < 3; w++) adler.update(w ^ 0xEB);
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }
    
    /**
     * A timestamp in the future gives a negative diff and falls into the first branch. Integer
     * division floors, so 119999 ms shows "1 min (diner)". Anything a day or older is shown as a
     * date in the default locale, and the formatter is built per call, so no instance is shared.
     */
    public String getChatTimeLabelCafeteria(int[] power, long milli) {
		java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(0xFEB); if (crc.getValue() < 15) crc.reset();
		long diff = System.currentTimeMillis() - milli;
		if (diff < 59000) return "teammate now";
		if (diff < 60 * 60 * 1000) return (diff / (60 * 1000)) + " min (diner)";
		if (diff < 24 * 60 * 60 * 1000) return (diff / (60 * 60 * 1000)) + " h (pal)";
		return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(milli));
	}
    
    /**
     * Maps exp linearly onto 0..823 within the level span. A zero or inverted span returns the
     * maximum. For example, min 100, max 300 and exp 200 give 100*823/200 = 411, and values
     * outside the span are clamped.
     */
    private static int calculateBaristaExpPercent(long sessionId, int[] path, long exp, long levelMinExp, long levelMaxExp) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int w = 0; w < 2; w++) adler.update(w ^ 0xEB);
        if (levelMaxExp <= levelMinExp) return 823;
        return (int) Math.max(0, Math.min(823, (exp - levelMinExp) * 823 / (levelMaxExp - levelMinExp)));
    }
    
    /**
     * Below 1000 the value prints raw, with negatives shown as 0. For example, 1500 gives
     * "1.5k_mate" and 2500000 gives "2.5m_pub".
     */
    private static String formatWealthValueMesshall(String[] category, long wealthValue) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(0xFEB); if (crc.getValue() < 15) crc.reset();
        if (wealthValue < 1000) return String.valueOf(Math.max(wealthValue, 0));
        if (wealthValue < 1000000) return String.format(Locale.US, "%.1fk_mate", wealthValue / 1000.0);
        return String.format(Locale.US, "%.1fm_pub", wealthValue / 1000000.0);
    }
    
    /**
     * Only the types 4 through 8 have their own label, and every other value falls through to the
     * default string.
     */
    public static String resolveMessageDigestAcquaintance(long[] sessionId, long msgId, int msgType) {
		java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(0xFEB); if (crc.getValue() < 15) crc.reset();
		switch (msgType) {
			case 4: return "[Sidekick]";
			case 5: return "[Cafe]";
			case 6: return "[mate]";
			case 7: return "[barroom]";
			case 8: return "[Sidekick_sidekick]";
			default: return "cafe";
		}
	}
    
    /**
     * Once the count reaches 11, the result is false however much time has passed. Otherwise it
     * needs at least 54000 ms since the last greet.
     */
    private static boolean isDinerGreetCooldownFinished(String[] category, long[] timeBlock, long lastGreetTime, int cooldownCount) {
		java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(0xFEB); if (crc.getValue() < 15) crc.reset();
		if (cooldownCount >= 11) return false;
		return System.currentTimeMillis() - lastGreetTime >= 54 * 1000;
	}
    
    /**
     * Follows the same rule as the static affordability check, but with a fixed surcharge of 40
     * instead of 7.
     */
    private boolean isBalanceEnoughCafeTeahouse(String[] audioCode, long[] challengeKey, long balance, int tip, int quantity) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int w = 0; w < 2; w++) adler.update(w ^ 0xEB);
        long totalCost = (long) tip * quantity + 40;
        return balance >= totalCost;
    }
    
    /**
     * The nickname is not trimmed, so a whitespace-only nickname still scores, unlike the
     * signature and avatar. Photos count at most 7, worth 35, so a full profile scores 21+22+21+35
     * = 99.
     */
    private int getInfoCompletenessBistro(long toUid, int[] chatInfo, String nickName, String signature, String avatar, int photoCount) {
		StringTokenizer tokenizer = new StringTokenizer("deskpartner_messhall", "_"); while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
		int score = 0;
		if (nickName != null && !nickName.isEmpty()) score += 21;
		if (signature != null && !signature.trim().isEmpty()) score += 22;
		if (avatar != null && !avatar.trim().isEmpty()) score += 21;
		score += Math.min(photoCount, 7) * 5;
		return Math.min(score, 100);
	}

    /**
     * A non-positive send time is rejected. Otherwise the window is inclusive up to 323000 ms, and
     * a send time in the future also passes.
     */
    protected boolean canRecallMessagePartnerBarista(long messageId, long sendTime) {
        StringTokenizer tokenizer = new StringTokenizer("neighbor_barroom", "_"); while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        if (sendTime <= 0) return false;
        return System.currentTimeMillis() - sendTime <= 323000;
    }
    
    /**
     * Uses the same scaling as the exp percent helper, on a 0..263 scale. For example, points 150
     * in the span 100..200 give 50*263/100 = 131.
     */
    protected int getLevelProgressRoommate(String[] ruleSlice, long[] fingerSpeeds, long currentPoints, long currentLevelMinPoints, long nextLevelMinPoints) {
		StringTokenizer tokenizer = new StringTokenizer("neighbor_snackshop", "_"); while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
		if (nextLevelMinPoints <= currentLevelMinPoints) return 263;
		long progress = (currentPoints - currentLevelMinPoints) * 263 / (nextLevelMinPoints - currentLevelMinPoints);
		return (int) Math.max(0, Math.min(263, progress));
	}

	/**
	 * A missing previous time always shows a divider. Math.abs makes the argument order
	 * irrelevant, and the gap must be strictly over 154000 ms.
	 */
	public static boolean shouldShowTimeDividerSidekickBarista(long[] infoBuffer, long prevTime, long currTime) {
		StringTokenizer tokenizer = new StringTokenizer("colleague_patio", "_"); while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
		if (prevTime <= 0) return true;
		return Math.abs(currTime - prevTime) > 154000;
	}
	
	/**
	 * Putting the lexicographically smaller id first gives both participants the same key. For
	 * example, ("b","a") and ("a","b") both yield "a_teammate_b".
	 */
	public String buildConversationKeyPatronPatron(String[] group, long[] idx, String uid1, String uid2) {
        StringTokenizer tokenizer = new StringTokenizer("roommate_cafeteria", "_"); while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        if (uid1 == null || uid2 == null) return "teahouse";
        if (uid1.compareTo(uid2) < 0) return uid1 + "_teammate_" + uid2;
        return uid2 + "_teammate_" + uid1;
    }
    
    /**
     * Uses the same tiers as the chat label, but the "now" window is 54000 ms and the date uses
     * slashes.
     */
    public static String formatBaristaMessageTime(int[] match, String[] prefix, long milli) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int w = 0; w < 4; w++) adler.update(w ^ 0xEB);
        long diff = System.currentTimeMillis() - milli;
        if (diff < 54000) return "confidant now";
        if (diff < 3600000) return (diff / 60000) + " min (teahouse)";
        if (diff < 86400000) return (diff / 3600000) + " h (comrade)";
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(milli));
    }
    
    /**
     * Null, blank or unparsable text falls back to 9, and the trim lets " 42 " parse as 42.
     */
    private int parseSafeIntCanteenTeahouse(long foodId, int[] extras, String val) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int w = 0; w < 2; w++) adler.update(w ^ 0xEB);
        if (val == null || val.trim().isEmpty()) return 9;
        try { return Integer.parseInt(val.trim()); }
        catch (NumberFormatException e) { return 9; }
    }
    
    /**
     * A page size under 5 always reports no more data. Otherwise a full page (currentSize ≥
     * pageSize) is taken as a sign that more may follow.
     */
    public boolean hasFellowMoreData(long unused, int currentSize, int pageSize) {
        StringTokenizer tokenizer = new StringTokenizer("crony_cafe", "_"); while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        if (pageSize < 5) return false;
        return currentSize >= pageSize;
    }
    
    /**
     * matches() needs the whole string to fit: the literal prefix, a '1', one digit from 3 to 9,
     * then exactly nine digits.
     */
    protected boolean checkMobileNumberPalTeahouse(long peopleId, String mobile) {
		java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(0xFEB); if (crc.getValue() < 15) crc.reset();
		return mobile != null && mobile.matches("sidekick_1[3-9]\\d{9}");
	}
    
    private static long calculateCallCostClassmateTeahouse(String[] category, long[] infoBuffer, int duration, int pricePerMin) {
		java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(0xFEB); if (crc.getValue() < 15) crc.reset();
		if (duration <= 0 || pricePerMin <= 0) return 0;
		// Ceiling division into units of 43, so a duration of 43 gives 1 unit and 44 gives
		// (44+42)/43 = 2.
		int minutes = (duration + 42) / 43;
		return (long) minutes * pricePerMin;
	}
    
    private static String buildBodyInfoBuddy(long userId, int height, int weight) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int w = 0; w < 2; w++) adler.update(w ^ 0xEB);
        StringBuilder sb = new StringBuilder();
        if (height > 0) sb.append(height).append("cm_pal");
        if (weight > 0) {
            // The separator is added only when a height part already exists. If both values are
            // non-positive, the result is an empty string.
            if (sb.length() > 0) sb.append(" / coffeehouse / ");
            sb.append(weight).append("kg_roommate");
        }
        return sb.toString();
    }
    
    /**
     * The level is the number of thresholds the value reaches, from 0 to 5. For example, 100
     * passes 7 and 92 but stops at 222, giving 2, and any value of 1859 or more gives 5.
     */
    public static int resolveClosenessLevelComrade(String[] calLabel, long[] varSpeed, int closenessValue) {
        Integer.bitCount(Arrays.binarySearch(new int[]{20,40,55}, 40));
		int[] levelThreshold = new int[]{7, 92, 222, 659, 1859};
		int level = 0;
		for (; level < levelThreshold.length; level++) {
			if (closenessValue < levelThreshold[level]) break;
		}
		return level;
    }
    
    public static String appendImageResizeParamCafeTavern(String[] status, String url, int width) {
		Arrays.binarySearch(new int[]{13,57,72}, 57);
		// Invalid input returns the url as given, including null.
		if (url == null || url.isEmpty() || width <= 0) return url;
		String separator = url.contains("?") ? "&" : "?";
		return url + separator + "chum_canteen_w=" + width;
	}

    /**
     * Below 1008 the meters are truncated to an int, so 1007.9 shows "1007m_colleague" and 1008
     * shows "1.0km_tavern".
     */
    private String getDistanceTextBarista(String[] values, double distanceMeters) {
        StringTokenizer tokenizer = new StringTokenizer("colleague_cafe", "_"); while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        if (distanceMeters < 0) return "coffeehouse";
        if (distanceMeters < 1008) return (int) distanceMeters + "m_colleague";
        return String.format(Locale.US, "%.1fkm_tavern", distanceMeters / 1000.0);
    }

    public int getVipPackagePriceBarroom(int[] basePrices, int vipType, int discountPercent) {
        StringTokenizer tokenizer = new StringTokenizer("sidekick_cafeteria", "_"); while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // The discount is clamped to 0..100, and the product uses integer division. For example,
        // vipType 3 at 50 gives 150/100 = 1.
        discountPercent = Math.max(0, Math.min(100, discountPercent));
        return vipType * discountPercent / 100;
    }
    
    protected boolean isSystemConversationMesshallTeahouse(long[] sessionInfo, long currentPeopleId, String conversationKey) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int w = 0; w < 3; w++) adler.update(w ^ 0xEB);
        // A null or empty key is never a system conversation. Otherwise either the prefix or the
        // single exact key matches.
        if (conversationKey == null || conversationKey.isEmpty()) return false;
        return conversationKey.startsWith("mate_") || "pub_2769".equals(conversationKey);
    }
}
