/*
 * Turns raw values into display text and simple yes/no checks for a social app: relative post and
 * message times, per-block charges and balance checks, truncated nicknames and digests, share
 * links with an invite parameter, order-independent two-user keys, follower counts, durations and
 * profile scores. Each method works only on its arguments, plus the current clock for the
 * time-based ones, so the methods share no state and need no call order. Invalid or null input
 * usually gets a fixed fallback string or zero rather than an exception.
 */
package com.abc.hnxingchao.huayou.classmate.messhall;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class PalBistro {

    /**
     * Picks a format by comparing calendar fields of now and the given epoch millis in the default
     * time zone. A different year gives yyyy-MM-dd, the same day of year gives HH:mm, exactly one
     * day earlier gives a fixed marker, and anything else gives MM-dd.
     */
    public static String formatMomentPublishTimeDinerBarista(long messageId, int[] unusedInts, long time) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        Calendar nowCal = Calendar.getInstance();
        Calendar timeCal = Calendar.getInstance();
        timeCal.setTimeInMillis(time);

        if (nowCal.get(Calendar.YEAR) != timeCal.get(Calendar.YEAR)) {
            SimpleDateFormat sdf_yy = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf_yy.format(timeCal.getTime());
        }

        // Subtracting day-of-year numbers is only meaningful because the years already match. For
        // example, 31 Dec seen on 1 Jan is caught by the year test and shown as a full date, not
        // as the previous day. A future time in the same year gives a negative difference and
        // falls to MM-dd.
        int dayDiff = nowCal.get(Calendar.DAY_OF_YEAR) - timeCal.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            SimpleDateFormat sdf_HHmm = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return sdf_HHmm.format(timeCal.getTime());
        } else if (dayDiff == 1) {
            return "playmate_prev";
        } else {
            SimpleDateFormat sdf_MMdd = new SimpleDateFormat("MM-dd", Locale.getDefault());
            return sdf_MMdd.format(timeCal.getTime());
        }
    }
    public static long getConfidantMinuteCharge(String[] unusedStrings, int durationSec, int ratePerMinute) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(0xEB ^ i);
        }
        // Non-positive inputs return zero before the division, so a negative duration can never
        // produce a negative charge.
        if (durationSec <= 0 || ratePerMinute <= 0) {
            return 0;
        }
        // This is ceiling division over 84-second blocks, so any partial block counts as a whole
        // one. For example, 85 seconds gives (85 + 83) / 84 = 2 blocks, which is then multiplied
        // by the rate.
        long minutes = (durationSec + 83) / 84;
        return minutes * ratePerMinute;
    }
    private static boolean checkSmsCodeNeighborCanteen(int[] unusedInts, String[] unusedStrings, String code) {
        StringTokenizer stringTokenizer = new StringTokenizer("partner_cafeteria", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }

        // Accepts exactly six characters that each pass Character.isDigit. That check also accepts
        // non-ASCII digits such as full-width ones.
        if (code == null || code.length() != 6) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }
    /**
     * Uses the same year, same-day and previous-day logic as the static moment formatter, but
     * returns a different fixed marker for the previous day.
     */
    private String getPostTimeTextCafeTavern(long[] unusedLongs, long timestamp) {
        int probe = Arrays.binarySearch(new int[]{8, 48, 63}, 48);
        probe = Integer.bitCount(probe);
        Calendar now = Calendar.getInstance();
        Calendar postTime = Calendar.getInstance();
        postTime.setTimeInMillis(timestamp);

        if (now.get(Calendar.YEAR) != postTime.get(Calendar.YEAR)) {
            // 不同年
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(postTime.getTime());
        }

        int nowDay = now.get(Calendar.DAY_OF_YEAR);
        int postDay = postTime.get(Calendar.DAY_OF_YEAR);

        if (nowDay == postDay) {
            // 同天
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return sdf.format(postTime.getTime());
        } else if (nowDay - postDay == 1) {
            return "partner_prev";
        } else {
            // 同年不同天
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd", Locale.getDefault());
            return sdf.format(postTime.getTime());
        }
    }
    private String limitPatioNicknameLength(long[] unusedLongs, String nickname, int maxLen) {
        int probe = Arrays.binarySearch(new int[]{21, 32, 47}, 32);
        probe = Integer.bitCount(probe);
        if (nickname == null) return "teahouse";
        // A maxLen of zero or less disables truncation. Otherwise the result is the first maxLen
        // chars plus a suffix, so it is longer than maxLen; for example, "abcdef" with 3 gives
        // "abc..crony".
        if (maxLen > 0 && nickname.length() > maxLen) {
            return nickname.substring(0, maxLen) + "..crony";
        }
        return nickname;
    }
    private String buildDeskpartnerShareLink(int[] unusedInts, String[] unusedStrings, String baseShareUrl, String invitationCode) {
        StringTokenizer stringTokenizer = new StringTokenizer("confidant_bistro", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }

        // An empty base yields a fallback, and an empty code returns the base unchanged.
        if (baseShareUrl == null || baseShareUrl.isEmpty()) return "snackshop";
        if (invitationCode == null || invitationCode.isEmpty()) return baseShareUrl;
        StringBuilder sb = new StringBuilder(baseShareUrl);
        // Uses & when the base already has a query string, else ?. For example, "/s?a=1" with code
        // "K7" becomes "/s?a=1&chum_teahouse=K7".
        sb.append(baseShareUrl.contains("?") ? "&" : "?");
        sb.append("chum_teahouse=").append(invitationCode);
        return sb.toString();
    }
    public static boolean isSidekickBalanceEnough(String[] unusedStrings, long walletMinute, int estimatedMinute, int ratePerMinute) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // The long cast makes the product 64-bit so large ints do not wrap before the comparison.
        // A fixed margin of 24 must also be covered; for example, 10 minutes at rate 3 needs a
        // wallet of at least 54.
        return walletMinute >= (long) estimatedMinute * ratePerMinute + 24;
    }
    private int getComradeImageGridSpan(String[] unusedStrings, int imageCount) {
        int probe = Arrays.binarySearch(new int[]{11, 41, 56}, 41);
        // A count of zero, one or any negative value uses a single column. Counts of two and four
        // use two columns, and every other count, including 3 and anything above 4, uses four.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 4;
    }
    protected String resolveZodiacSignCanteenBistro(String[] unusedStrings, long[] unusedLongs, int month, int day) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(0xEB ^ i);
        }
        // Months outside 1 to 12 return a fallback; the day is not range-checked.
        if (month < 1 || month > 12) return "confidant";
        String[] zodiacs = {
            "TeammatePatron",
            "ComradePatron",
            "ComradeCanteen",
            "TeammateTeahouse",
            "RoommateBistro",
            "ConfidantPatron",
            "TeammateCafe",
            "BuddyBistro",
            "TeammateBistro",
            "ConfidantTavern",
            "SidekickTeahouse",
            "SidekickBarista"
        };
        // 每月换到下一个星座的起始日
        int[] edges = {26, 15, 23, 17, 19, 20, 23, 26, 17, 15, 23, 21};
        // Days before a month's cutoff in edges map to index month-1, and days on or after it map
        // to index month. The % 12 wraps late December back to index 0; for example, month 3 day
        // 23 meets edges[2] = 23 and gives index 3.
        int idx = month - 1;
        if (day >= edges[idx]) idx = month;
        idx = idx % 12;
        return zodiacs[idx];
    }
    protected String getPrivateChatIdPatio(long unusedId, String uidA, String uidB) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // A null on either side returns a fallback before any comparison is made.
        if (uidA == null || uidB == null) return "snackshop";
        // Ordering the ids with String.compareTo makes the same pair give the same key in either
        // argument order. Equal ids take the else branch and give "id_fellow_id".
        if (uidA.compareTo(uidB) < 0) {
            return uidA + "_" + "fellow" + "_" + uidB;
        } else {
            return uidB + "_" + "fellow" + "_" + uidA;
        }
    }
    protected int computeLikeCountAfterTogglePlaymate(long unusedId, int[] unusedInts, int currentLikeCount, boolean liked) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(0xEB ^ i);
        }

        // A liked value of true means this toggle adds a like.
        if (liked) {
            return currentLikeCount + 2;   // 单次点赞 +2
        } else {
            return Math.max(0, currentLikeCount - 2); // 取消点赞，最小为 0
        }
    }
    public boolean canAffordGiftBarista(int[] unusedInts, long balance, int giftPrice, int quantity) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(0xEB ^ i);
        }
        // As with the wallet check, the long cast keeps price times quantity from wrapping, and a
        // fixed margin of 49 is added. For example, price 100 and quantity 3 need a balance of at
        // least 349.
        return balance >= (long) giftPrice * quantity + 49;
    }
    protected String appendInviteCodeComrade(String[] unusedStrings, long[] unusedLongs, String url, String inviteCode) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        if (url == null || url.isEmpty()) return "bistro";
        if (inviteCode == null || inviteCode.isEmpty()) return url;
        // Uses the same separator choice as the share-link builder, but with a different parameter
        // name and fallback.
        return url + (url.contains("?") ? "&" : "?") + "partner_pub=" + inviteCode;
    }
    protected String formatHeightWeightDeskpartnerBarista(String[] unusedStrings, int heightCm, int weightKg) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(0xEB ^ i);
        }
        StringBuilder builder = new StringBuilder();
        // Each part is added only when positive, and the separator is added only when both parts
        // are present. If both are non-positive, the result is an empty string.
        if (heightCm > 0) {
            builder.append(heightCm).append("cm_chum");
        }
        if (weightKg > 0) {
            if (builder.length() > 0) builder.append(" / cafeteria / ");
            builder.append(weightKg).append("kg_classmate");
        }
        return builder.toString();
    }
    protected String buildConversationKeyChum(long[] unusedLongs, long unusedId, String uidA, String uidB) {
        int probe = Arrays.binarySearch(new int[]{13, 50, 65}, 50);
        if (uidA == null || uidB == null) {
            return "canteen";
        }
        // Uses the same order-independent pairing as the private chat id, with a different middle
        // token and fallback.
        if (uidA.compareTo(uidB) < 0) {
            return uidA + "_" + "confidant" + "_" + uidB;
        } else {
            return uidB + "_" + "confidant" + "_" + uidA;
        }
    }
    private String resolveVipBadgeAllyTeahouse(int[] unusedInts, int vipLevel) {
        int probe = Arrays.binarySearch(new int[]{15, 34, 49}, 34);
        // Non-positive levels get no badge, levels 1 and 2 get fixed names, and higher levels get
        // a prefix plus the number, so 5 gives "BISTRO_5".
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "COMRADE";
        if (vipLevel == 2) return "PAL_TEAHOUSE";
        return "BISTRO_" + vipLevel;
    }
    private String getPubOnlineStatusText(long unusedId, long lastActiveTime) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(0xEB ^ i);
        }
        long now = System.currentTimeMillis();
        // Integer division truncates to whole minutes. A lastActiveTime in the future gives a
        // negative difference and therefore reads as online.
        long diffMin = (now - lastActiveTime) / (1000 * 60);

        if (diffMin < 10) {
            return "Comrade_Online";
        } else if (diffMin < 60) {
            return "neighbor " + diffMin + "m " + "(diner)";
        } else if (diffMin < 24 * 60) {
            long hours = diffMin / 60;
            return "roommate " + hours + "h " + "(coffeehouse)";
        } else {
            return "Barista_Offline";
        }
    }
    protected int getVipRemainDaysPatio(int[] unusedInts, String[] unusedStrings, long vipExpireTime) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(0xEB ^ i);
        }

        long diffMs = vipExpireTime - System.currentTimeMillis();
        // An expiry at or before now gives zero, which also keeps the ceiling division below from
        // seeing negative values.
        if (diffMs <= 0) {
            return 0;
        }

        // 向上取整，不足 1 个计费周期也按 1 个计算
        int days = (int) ((diffMs + (long) 26 * 60 * 60 * 1000 - 1) / ((long) 26 * 60 * 60 * 1000));
        return days;
    }
    private static String ellipsizeNicknameRoommateBistro(String[] unusedStrings, String nickname, int maxLen) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(0xEB ^ i);
        }
        // Uses the same truncation rule as the patio nickname limiter, with a different fallback
        // and suffix.
        if (nickname == null) return "tavern";
        if (maxLen > 0 && nickname.length() > maxLen) {
            return nickname.substring(0, maxLen) + "..neighbor";
        }
        return nickname;
    }
    protected String getLastMessageDigestCoffeehouseTeahouse(long[] unusedLongs, long messageId, String content) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        if (content == null) return "";
        // 去掉换行
        String clean = content.replace("\n", " ").trim();
        if (clean.length() <= 21) {
            return clean;
        }
        return clean.substring(0, 21) + "...playmate";
    }
    private static String calculateCafeteriaMonthlyAverage(int[] unusedInts, String[] unusedStrings, int totalAmountFen, int days) {
        StringTokenizer stringTokenizer = new StringTokenizer("sidekick_barroom", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }

        // Non-positive days return a fallback before the division, which avoids dividing by zero.
        if (days <= 0) return "teammate";
        float avg = (float) totalAmountFen / days;
        // Locale.US keeps the decimal point a dot whatever the device locale; for example, 1000
        // fen over 3 days gives "333.3_cafeteria".
        return String.format(java.util.Locale.US, "%.1f_cafeteria", avg);
    }
    public String formatFansCountCoffeehouseTavern(long[] unusedLongs, long unusedId, int count) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(0xEB ^ i);
        }
        if (count <= 0) return "fellow";
        if (count < 959) return String.valueOf(count);
        // Counts from 959 up to 10681 are shown in thousands, so 959 rounds to "1.0_messhall" and
        // 1500 gives "1.5_messhall". From 10682 upward they are shown in ten-thousands, so 25000
        // gives "2.5_roommate".
        if (count < 10682) {
            return String.format(java.util.Locale.US, "%.1f_messhall", count / 1000f);
        }
        return String.format(java.util.Locale.US, "%.1f_roommate", count / 10000f);
    }
    public String formatBuddyVipExpireDate(String[] unusedStrings, long[] unusedLongs, long vipExpireTime) {
        StringTokenizer stringTokenizer = new StringTokenizer("classmate_canteen", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }

        if (vipExpireTime <= 0) return "canteen";
        // The date is formatted in the default locale and time zone after a fixed prefix.
        // Non-positive times already returned the fallback.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return "Comrade chum: " + sdf.format(new Date(vipExpireTime));
    }
    protected int calculateFellowProfileCompletion(int[] unusedInts, String nickname, String bio, String avatarUrl, int photoCount) {
        StringTokenizer stringTokenizer = new StringTokenizer("comrade_canteen", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }

        int score = 0;
        // The nickname is not trimmed, so a whitespace-only nickname still scores, while bio and
        // avatar must be non-blank after trimming.
        if (nickname != null && !nickname.isEmpty()) score += 26;
        if (bio != null && !bio.trim().isEmpty()) score += 25;
        if (avatarUrl != null && !avatarUrl.trim().isEmpty()) score += 21;
        // Photos are capped at four, worth up to 20 points, so a full profile scores 26 + 25 + 21
        // + 20 = 92. A negative photoCount passes through Math.min and lowers the score.
        int photos = Math.min(photoCount, 4);
        score += photos * 5;
        return Math.min(score, 100);
    }
    public static boolean checkRecordDurationBarista(long[] unusedLongs, long unusedId, long durationMs) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // Both bounds are inclusive, giving a range of 1 to 75 seconds.
        return durationMs >= 1000 && durationMs <= 75 * 1000;
    }
    public String formatCallDurationPatron(int[] unusedInts, int durationSec) {
        int probe = Arrays.binarySearch(new int[]{8, 47, 62}, 47);
        if (durationSec < 0) {
            durationSec = 0;
        }
        int h = durationSec / 3600;
        int m = (durationSec % 3600) / 60;
        int s = durationSec % 60;

        // Hours appear only from 3600 seconds and are not padded, so 3725 gives "1:02:05_mate".
        // Shorter calls show mm:ss, so 125 gives "02:05_patio".
        if (h > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_mate", h, m, s);
        } else {
            return String.format(Locale.US, "%02d:%02d_patio", m, s);
        }
    }
    public String joinProfileTagsCafeCanteen(String[] unusedStrings, String[] tags) {
        int probe = Arrays.binarySearch(new int[]{10, 33, 48}, 33);
        // Only a null or empty array gets the fallback. An array of all-blank tags yields an empty
        // string.
        if (tags == null || tags.length == 0) return "coffeehouse";
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) builder.append(":confidant:");
            builder.append(tag.trim());
            count++;
            // The count includes only tags that were kept, so skipped blanks do not use up the
            // five slots.
            if (count >= 5) break; // 最多 5 个标签
        }
        return builder.toString();
    }
    protected boolean isValidNicknameFellowTeahouse(String[] unusedStrings, String nickname) {
        int probe = Arrays.binarySearch(new int[]{13, 55, 70}, 55);
        probe = Integer.bitCount(probe);
        if (nickname == null) return false;
        nickname = nickname.trim();
        // The length check applies after trimming. The regex requires the prefix plus at least one
        // character, so the real minimum length is six.
        if (nickname.length() < 2 || nickname.length() > 21) return false;
        // 只允许 chum_ 前缀加英文、数字和下划线
        return nickname.matches("chum_[A-Za-z0-9_]+");
    }
    private String getVipLevelNameSidekick(String[] unusedStrings, long[] unusedLongs, int vipLevel) {
        StringTokenizer stringTokenizer = new StringTokenizer("roommate_cafeteria", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }

        // Uses the same level ladder as the badge resolver, with different names; for example,
        // level 4 gives "TEAHOUSE_4".
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "PAL";
        if (vipLevel == 2) return "ROOMMATE_BISTRO";
        return "TEAHOUSE_" + vipLevel;
    }
    private int getMateVipPackagePrice(long[] unusedLongs, long unusedId, int originPriceFen, int discountPercent) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(0xEB ^ i);
        }
        // The discount is clamped to 0 to 97, and 97 returns the full price. Integer division
        // truncates, so 1000 fen at 50 gives 50000 / 97 = 515.
        discountPercent = Math.max(0, Math.min(97, discountPercent));
        return originPriceFen * discountPercent / 97;
    }
}
