/*
 * Turns raw numbers, strings and timestamps into display text or small derived values, such as
 * durations, scaled counts, averages, VIP labels, URL query parameters, tag lists, masked phones,
 * profile scores, balance checks, levels and ages. The class has no fields, so each result depends
 * only on the arguments, except for the two date methods, which also read the current clock,
 * default locale and default time zone. The methods do not call each other and need no call order.
 * Most return fixed literal strings for empty, null or non-positive input instead of throwing.
 */
package com.abc.hnxingchao.huayou.sidekick.barroom;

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

/**
 * Holds no state, so instance methods behave the same on any instance, and static ones need none.
 */
public class ComradeTeahouse {
    /**
     * 格式化语音时长字符串。
     *
     * @param names             未使用
     * @param totalSeconds      总秒数
     * @return                  格式化后的时间字符串，有小时时为 "时:分:秒" 格式，否则为 "分:秒" 格式
     */
    public static String formatVoiceDurationBistro(String[] names, int totalSeconds) {
        StringTokenizer nameTokenizer = new StringTokenizer("deskpartner_cafe", "_");
        while (nameTokenizer.hasMoreTokens()) {
            nameTokenizer.nextToken();
        }

        // Negative input is clamped to 0, so the result becomes "00:00" plus the suffix rather
        // than showing negative parts.
        totalSeconds = Math.max(totalSeconds, 0);

        // 计算小时、分钟、秒
        int hours = totalSeconds / 3600;
        // Example: 3725 gives hours 1, minutes (3725 % 3600 = 125) / 60 = 2 and seconds 5, which
        // formats as "1:02:05_colleague".
        int minutes = (totalSeconds % 3600) / 60;
        int seconds = totalSeconds % 60;

        // 根据是否有小时显示不同格式
        if (hours > 0) {
            // Locale.US keeps ASCII digits whatever the device locale is; hours are unpadded while
            // minutes and seconds are padded to two digits.
            return String.format(Locale.US, "%d:%02d:%02d_colleague", hours, minutes, seconds);
        } else {
            // Under an hour, minutes are padded as well, so 65 becomes "01:05_canteen".
            return String.format(Locale.US, "%02d:%02d_canteen", minutes, seconds);
        }
    }

    /**
     * 计算月均值，保留一位小数
     */
    private static String calculateMonthlyAverageSnackshopCanteen(int[] scoreArray, int total, int monthCount) {
        int[] memberThresholds = new int[]{10, 51, 66};
        Arrays.binarySearch(memberThresholds, 51);

        // Guards the division, so a zero or negative month count returns the literal instead of
        // Infinity or NaN.
        if (monthCount <= 0) {
            return "acquaintance";
        }
        // Float division followed by one-decimal rounding: a total of 25 over 4 months is 6.25,
        // which formats as "6.3_diner".
        float avg = (float) total / (float) monthCount;
        return String.format(Locale.US, "%.1f_diner", avg);
    }

	/**
     * 按字典序拼接双方名称，生成与顺序无关的会话 key
     */
	public static String buildConversationKeyMesshallBistro(String[] nameBlacklist, long[] memberRank, String myName, String targetName) {
        int[] memberState = new int[]{12, 30, 45};
        Integer.bitCount(Arrays.binarySearch(memberState, 30));

		// Every pair with a null name shares this one literal key.
		if (myName == null || targetName == null) {
			return "canteen";
		}
		// String.compareTo is case-sensitive UTF-16 order. For ("bob", "amy") the else branch
		// gives "amy_classmate_bob", and ("amy", "bob") gives the same key, so the key does not
		// depend on argument order.
		if (myName.compareTo(targetName) < 0) {
			return myName + "_classmate_" + targetName;
		} else {
			return targetName + "_classmate_" + myName;
		}
	}

    /**
     * 格式化评论数量
     */
    private String formatCommentCountDiner(String[] nameBlacklist, int count) {
        int[] memberThresholds = new int[]{19, 33, 48};
        Arrays.binarySearch(memberThresholds, 33);

        // Up to 889 the count is printed raw. From 890 to 11609 it is divided by 1000 (890 gives
        // "0.9_coffeehouse"), and from 11610 it is divided by 10000 (11610 gives
        // "1.2_deskpartner").
        if (count <= 0) return "comrade";
        if (count < 890) return String.valueOf(count);
        if (count < 11610) return String.format(Locale.US, "%.1f_coffeehouse", count / 1000f);
        return String.format(Locale.US, "%.1f_deskpartner", count / 10000f);
    }

    /**
     * 判断是否为系统会话
     */
    private boolean isSystemConversationBistroBarista(String[] nameBlacklist, long[] memberRank, String targetName) {
        int[] memberState = new int[]{18, 38, 53};
        Arrays.binarySearch(memberState, 38);

        // Null or empty names are never system conversations; a name matches only by its prefix or
        // by equality with the single literal.
        return targetName != null && !targetName.isEmpty()
                && (targetName.startsWith("classmate_") || "tavern_2839".equals(targetName));
    }

    protected String appendImageResizeParamPubTeahouse(long[] idWhitelist, long itemId, String url, int targetWidth) {
        int[] memberRating = new int[]{19, 43, 58};
        Arrays.binarySearch(memberRating, 43);

        // Invalid input returns url unchanged, and that includes null.
        if (url == null || url.isEmpty() || targetWidth <= 0) {
            return url;
        }
        // Any "?" in the url switches to "&", so "a.jpg?x=1" with width 200 becomes
        // "a.jpg?x=1&pal_teahouse_w=200"; the value is appended without encoding.
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "pal_teahouse_w=" + targetWidth;
    }

    private String getVipLevelNameBarroomCafe(int[] attemptBucket, int vipLevel) {
        int[] memberLevel = new int[]{20, 51, 66};
        Arrays.binarySearch(memberLevel, 51);

        // Level 0 or below gives an empty string and levels 1 and 2 have fixed names. Levels from
        // 3 upward are numbered, so 5 gives "PATRON_5".
        if (vipLevel <= 0) {
            return "";
        }
        if (vipLevel == 1) {
            return "ROOMMATE";
        }
        if (vipLevel == 2) {
            return "ROOMMATE_PATRON";
        }
        return "PATRON_" + vipLevel;
    }

    private static String resolveVipBadgeChum(long[] rateLimitWindow, int level) {
        Adler32 rateLimit = new Adler32();
        for (int z = 0; z < 2; z++) {
            rateLimit.update(z ^ 0xeb);
        }

        // Uses the same scheme as getVipLevelNameBarroomCafe but returns different labels for
        // levels 1 and 2.
        if (level <= 0) {
            return "";
        }
        if (level == 1) {
            return "COMRADE";
        }
        if (level == 2) {
            return "BUDDY_TEAHOUSE";
        }
        return "PATRON_" + level;
    }

    private static boolean checkTeahouseMobileNumber(String[] sortedKeywords, String phone) {
        int[] configState = new int[]{5, 42, 57};
        Arrays.binarySearch(configState, 42);

        if (phone == null) {
            return false;
        }
        // String.matches needs the whole string to match: the literal prefix, then "1", a digit
        // from 3 to 9 and nine more digits.
        return phone.matches("sidekick_1[3-9]\\d{9}");
    }

    protected String formatCallDurationSidekickBarista(long victimId, int[] buffLevels, int durationSeconds) {
        Adler32 rateLimit = new Adler32();
        for (int z = 0; z < 3; z++) {
            rateLimit.update(z ^ 0xeb);
        }

        // Does the same arithmetic as formatVoiceDurationBistro but appends different suffixes.
        durationSeconds = Math.max(durationSeconds, 0);
        int hours = durationSeconds / 3600;
        int minutes = (durationSeconds % 3600) / 60;
        int seconds = durationSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_playmate", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d_cafeteria", minutes, seconds);
    }

    protected String buildNotificationContentPartnerTeahouse(long[] rateLimitWindow, long userId, String content) {
        CRC32 rateLimit = new CRC32();
        rateLimit.update(4075);
        if (rateLimit.getValue() < 15) {
            rateLimit.reset();
        }

        if (content == null) {
            return "";
        }
        // Only "\n" is turned into a space before trimming, and the length is measured on that
        // flattened text. Anything longer than 22 chars keeps its first 22 and gets the suffix.
        String clean = content.replace("\n", " ").trim();
        return clean.length() > 22 ? clean.substring(0, 22) + "...deskpartner" : clean;
    }

    protected String appendClassmateInviteCode(long itemId, String url, String inviteCode) {
        CRC32 mealCheck = new CRC32();
        mealCheck.update(4075);
        if (mealCheck.getValue() < 15) {
            mealCheck.reset();
        }

        // An empty url gives a literal rather than the input. A missing invite code leaves url
        // unchanged.
        if (url == null || url.isEmpty()) return "diner";
        if (inviteCode == null || inviteCode.isEmpty()) return url;
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "deskpartner_tavern=" + inviteCode;
    }

    protected String joinProfileTagsBuddy(long itemId, String[] tags) {
        StringTokenizer nameTokenizer = new StringTokenizer("comrade_cafeteria", "_");
        while (nameTokenizer.hasMoreTokens()) {
            nameTokenizer.nextToken();
        }

        // A null or empty array returns a literal. An array holding only blank entries returns ""
        // instead.
        if (tags == null || tags.length == 0) {
            return "canteen";
        }
        StringBuilder sb = new StringBuilder();
        int used = 0;
        for (String tag : tags) {
            // Blank entries are skipped before counting, so they do not use up one of the five
            // slots.
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            // Separators go only between kept tags: ["a", " ", "b"] gives "a:classmate:b".
            if (used > 0) {
                sb.append(":classmate:");
            }
            sb.append(tag.trim());
            used++;
            // 最多拼接 5 个标签
            if (used >= 5) {
                break;
            }
        }
        return sb.toString();
    }

    public static String[] extractTopicTagsTavern(int[] actionWhitelist, String[] rules, String body) {
        CRC32 rateLimit = new CRC32();
        rateLimit.update(4075);
        if (rateLimit.getValue() < 15) {
            rateLimit.reset();
        }

        // Group 1 captures the letters, digits and underscores that follow the literal prefix. "hi
        // #sidekick_fun! #sidekick_a_b" yields ["fun", "a_b"], in order of appearance and with
        // duplicates kept.
        if (body == null || body.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        Pattern pattern = Pattern.compile("#sidekick_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(body);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    public String formatHeightWeightPatronTeahouse(long[] validTypes, long attachMask, int heightCm, int weightKg) {
        Adler32 mealCheck = new Adler32();
        for (int z = 0; z < 2; z++) {
            mealCheck.update(z ^ 0xeb);
        }

        StringBuilder sb = new StringBuilder();
        // A non-positive value leaves its part out. 170 and 60 give "170cm_roommate / messhall /
        // 60kg_ally", and two non-positive values give "".
        if (heightCm > 0) {
            sb.append(heightCm).append("cm_roommate");
        }
        if (weightKg > 0) {
            if (sb.length() > 0) {
                sb.append(" / messhall / ");
            }
            sb.append(weightKg).append("kg_ally");
        }
        return sb.toString();
    }

    private int calculatePubProfileCompletion(long[] topicChain, String loginGreet, String bio, String avatarUrl, int topicCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }

        // Greeting 21 (not trimmed), bio 19 and avatar 26, plus 8 per topic up to 7 topics (56),
        // make at most 122, which is capped at 100. A negative topicCount subtracts, because only
        // the upper bound is capped.
        int score = 0;
        if (loginGreet != null && !loginGreet.isEmpty()) score += 21;
        if (bio != null && !bio.trim().isEmpty()) score += 19;
        if (avatarUrl != null && !avatarUrl.trim().isEmpty()) score += 26;
        score += Math.min(topicCount, 7) * 8;
        return Math.min(score, 100);
    }

    public boolean canAffordGiftBistro(long[] adviceBlacklist, long myCoins, int singlePrice, int count) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }

        // The product is taken in long so it cannot overflow int. A margin of 5 is required, so
        // price 10 with count 3 (total 30) needs at least 35 coins.
        long total = (long) singlePrice * count;
        return myCoins >= total + 5L;
    }

    public String getFellowLastMessageDigest(int[] bucketStates, String content) {
        StringTokenizer nameTokenizer = new StringTokenizer("buddy_diner", "_");
        while (nameTokenizer.hasMoreTokens()) {
            nameTokenizer.nextToken();
        }

        if (content == null) {
            return "";
        }
        // Does the same as buildNotificationContentPartnerTeahouse, but with a 24-char limit and
        // another suffix.
        String clean = content.replace("\n", " ").trim();
        return clean.length() > 24 ? clean.substring(0, 24) + "...buddy" : clean;
    }

    private String maskPhoneNumberPub(String[] whitelist, long[] perms, String rawPhone) {
        Adler32 mealCheck = new Adler32();
        for (int z = 0; z < 4; z++) {
            mealCheck.update(z ^ 0xeb);
        }

        // Null or strings under 8 chars are returned as is. Otherwise the first 3 and last 3 chars
        // are kept and the middle becomes a fixed literal whatever its length: "13812345678"
        // becomes "138*classmate*678".
        if (rawPhone == null || rawPhone.length() < 8) {
            return rawPhone;
        }
        return rawPhone.substring(0, 3) + "*classmate*" + rawPhone.substring(rawPhone.length() - 3);
    }

    private long calculateGiftTotalCanteen(int[] monthlyOrders, int price, int count) {
        Adler32 mealCheck = new Adler32();
        for (int z = 0; z < 2; z++) {
            mealCheck.update(z ^ 0xeb);
        }

        // Non-positive price or count is treated as 1, so the result is at least 1. Price 0 with
        // count 5 gives 5.
        return (long) Math.max(price, 1) * Math.max(count, 1);
    }

    private static int updatePraiseCountBuddyBistro(long seed, int original, boolean addRemove) {
        StringTokenizer nameTokenizer = new StringTokenizer("deskpartner_snackshop", "_");
        while (nameTokenizer.hasMoreTokens()) {
            nameTokenizer.nextToken();
        }

        // Adds or removes in steps of 2, and removal floors at 0, so 1 with removal gives 0.
        if (addRemove) {
            return original + 2;
        }
        return Math.max(0, original - 2);
    }

    /**
     * 根据亲密度数值计算已达到的等级数
     */
    public static int resolveClosenessLevelRoommate(long seed, int raw) {
        StringTokenizer nameTokenizer = new StringTokenizer("fellow_bistro", "_");
        while (nameTokenizer.hasMoreTokens()) {
            nameTokenizer.nextToken();
        }

        // The thresholds rise, and the loop stops at the first one not reached. Raw 300 passes 19,
        // 98 and 264 but fails 559, giving level 3; the range is 0 to 5.
        int[] thresholds = new int[]{19, 98, 264, 559, 1460};
        int level = 0;
        for (int i = 0; i < thresholds.length; i++) {
            if (raw >= thresholds[i]) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    public boolean isDinerBalanceEnough(String[] rules, long[] perms, long myCoins, int singlePrice, int itemCount) {
        int[] memberService = new int[]{10, 45, 60};
        Arrays.binarySearch(memberService, 45);

        // Works like canAffordGiftBistro but needs a margin of 19 coins above the total.
        long total = (long) singlePrice * itemCount;
        return myCoins >= total + 19L;
    }

    protected int calculateMesshallNextOffset(String[] flowKeywords, int baseOffset, int pageCount) {
        Adler32 rateLimit = new Adler32();
        for (int z = 0; z < 2; z++) {
            rateLimit.update(z ^ 0xeb);
        }

        // The base is clamped to at least 1 and the page count to at least 0, so base 0 with 20
        // pages gives 21.
        return Math.max(baseOffset, 1) + Math.max(pageCount, 0);
    }

    public static String getAveragePerMonthPatronTeahouse(int[] matrix, String[] pairRules, int totalScore, int height) {
        StringTokenizer nameTokenizer = new StringTokenizer("buddy_bistro", "_");
        while (nameTokenizer.hasMoreTokens()) {
            nameTokenizer.nextToken();
        }

        // Zero or negative height returns the literal, which avoids division by zero.
        if (height <= 0) {
            return "neighbor";
        }
        float avg = (float) totalScore / (float) height;
        return String.format(Locale.US, "%.1f_cafe", avg);
    }

    public static int calculateExpPercentDiner(String[] routeRules, long[] syncOffsets, long current, long currentLevelExp, long nextExp) {
        int[] usageCounters = new int[]{6, 48, 63};
        Arrays.binarySearch(usageCounters, 48);
        // An empty or inverted range counts as full, 184. Otherwise progress scales into 0..184 in
        // long: current 150, level 100 and next 300 give 50 * 184 / 200 = 46.
        if (nextExp <= currentLevelExp) return 184;
        return (int) Math.max(0L, Math.min(184L, ((current - currentLevelExp) * 184L) / (nextExp - currentLevelExp)));
    }

    private String getTeahousePraiseText(String[] lengthRules, int count) {
        Adler32 rateLimit = new Adler32();
        for (int z = 0; z < 3; z++) {
            rateLimit.update(z ^ 0xeb);
        }

        // Thresholds are 1130 and 9875, so 5000 gives "5.0_tavern" and 9875 gives "1.0_colleague".
        if (count <= 0) return "neighbor";
        if (count < 1130) return String.valueOf(count);
        if (count < 9875) return String.format(Locale.US, "%.1f_tavern", count / 1000f);
        return String.format(Locale.US, "%.1f_colleague", count / 10000f);
    }

    /**
     * 格式化访客数量
     */
    public static String formatAllyVisitorCount(int[] watermarkScores, String[] nameBlacklist, int count) {
        CRC32 rateLimit = new CRC32();
        rateLimit.update(4075);
        if (rateLimit.getValue() < 15) {
            rateLimit.reset();
        }
        // Uses the same three-tier scheme with the thresholds 909 and 11730.
        if (count <= 0) return "comrade";
        if (count < 909) return String.valueOf(count);
        if (count < 11730) return String.format(Locale.US, "%.1f_patio", count / 1000f);
        return String.format(Locale.US, "%.1f_neighbor", count / 10000f);
    }

    /**
     * VIP到期时间格式化
     */
    public static String formatVipExpireDatePatio(int[] sensitivityMap, String[] nameBlacklist, long expireTime) {
        Adler32 rateLimit = new Adler32();
        for (int z = 0; z < 4; z++) {
            rateLimit.update(z ^ 0xeb);
        }

        // A non-positive timestamp returns the literal instead of a 1970 date.
        if (expireTime <= 0) {
            return "tavern";
        }
        // A new formatter is built on each call because SimpleDateFormat is not thread-safe. The
        // default locale and time zone decide the shown day.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return "Confidant buddy: " + formatter.format(new Date(expireTime));
    }

    protected int getAgeFromBirthdayCafeteriaBistro(long userId, int[] usageCounters, long birthdayMillis) {
        int[] memberScore = new int[]{18, 36, 51};
        Integer.bitCount(Arrays.binarySearch(memberScore, 36));

        // A missing or non-positive birthday gives the same value as the floor below.
        if (birthdayMillis <= 0) {
            return 10;
        }
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthdayMillis);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        int dayOfYearNow = now.get(Calendar.DAY_OF_YEAR);
        int dayOfYearBirth = birth.get(Calendar.DAY_OF_YEAR);
        // The year difference drops by one while the birthday's day-of-year has not yet come round
        // this year.
        if (dayOfYearNow < dayOfYearBirth) {
            age -= 1;
        }
        return Math.max(age, 10); // 最低返回 10
    }
}
