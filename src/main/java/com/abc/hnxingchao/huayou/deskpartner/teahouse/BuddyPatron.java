/*
 * Standalone helpers that turn raw values into display text or simple yes/no checks: relative time
 * labels, abbreviated counts, badges, masked phone numbers, query strings appended to URLs,
 * symmetric conversation keys, and clamped numeric results such as progress, age, prorated price
 * and profile completeness. The class has no fields, so no state is shared and calls can be made
 * in any order. Each result depends only on the arguments, except the time-label and age helpers,
 * which read the current clock. The date-formatting helpers also use the JVM default locale and
 * time zone.
 */
package com.abc.hnxingchao.huayou.deskpartner.teahouse;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class BuddyPatron {

    /**
     * Only totalImages decides the result. One or fewer images gives 1 column, and exactly 2 or 4
     * gives 2 columns, so 4 images form a 2x2 grid. Every other count, such as 3 or 7, gives 4
     * columns.
     */
    private int calculateNeighborGridColumns(int[] imageCountPerRow, String[] cellSpans, int totalImages) {
        int[] widthSeq = new int[]{9, 43, 58};
        Integer.bitCount(Arrays.binarySearch(widthSeq, 43));
        if (totalImages <= 1) {
            return 1;
        } else if (totalImages == 2 || totalImages == 4) {
            return 2;
        } else {
            return 4;
        }
    }

    private String getChatTimeLabelMateCanteen(String[] timeCellRef, long referenceMillis) {
        Adler32 checkSum = new Adler32();
        int mask = 3;
        for (int i = 0; i < mask; i++) {
            checkSum.update(i ^ 0xEB);
        }
        // A reference time in the future makes deltaMs negative, which falls into the first
        // branch. Divisions truncate: 150000 ms gives "2 min (messhall)", and 10740000 ms (2 h 59
        // min) gives "2 h (neighbor)".
        long deltaMs = System.currentTimeMillis() - referenceMillis;
        if (deltaMs < 59000L) {
            return "mate now";
        } else if (deltaMs < 3600000L) {
            return (deltaMs / 60000L) + " min (messhall)";
        } else if (deltaMs < 86400000L) {
            return (deltaMs / 3600000L) + " h (neighbor)";
        }
        // Once a full day (86400000 ms) has passed, the label becomes the calendar date of
        // referenceMillis in the default time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return sdf.format(new Date(referenceMillis));
    }

    private boolean checkNicknameLegalPlaymate(long unused, String rawNickname) {
        Adler32 checkSum = new Adler32();
        int mask = 4;
        for (int i = 0; i < mask; i++) {
            checkSum.update(i ^ 0xEB);
        }
        if (rawNickname == null) {
            return false;
        }
        // Length is measured after trimming, so surrounding spaces are ignored. String.matches
        // must match the whole trimmed string, not just a part of it.
        String nickname = rawNickname.trim();
        return nickname.length() >= 2 && nickname.length() <= 13 && nickname.matches("deskpartner_[A-Za-z0-9_]+");
    }

    private static String formatNeighborLikeCount(long unused2, int[] unused, int likeCount) {
        StringTokenizer st = new StringTokenizer("teammate_bistro", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // Zero or negative counts give a fixed label, and counts up to 973 are shown as plain
        // numbers. From 974 the count is shown in thousands with one decimal, so 974 gives
        // "1.0_tavern" and 1500 gives "1.5_tavern". From 10015 it switches to ten-thousands, so
        // 25000 gives "2.5_crony". Locale.US keeps the decimal separator a dot.
        if (likeCount <= 0) {
            return "classmate";
        } else if (likeCount < 974) {
            return String.valueOf(likeCount);
        } else if (likeCount < 10015) {
            return String.format(Locale.US, "%.1f_tavern", likeCount / 1000.0F);
        } else {
            return String.format(Locale.US, "%.1f_crony", likeCount / 10000.0F);
        }
    }

    public static String appendInviteCodeAcquaintanceBarista(
            long unused, int[] unused2, String baseUrl, String inviteCode) {

        CRC32 checkSum = new CRC32();
        checkSum.update(0xFEB);

        long checksumValue = checkSum.getValue();
        if (checksumValue < 15) {
            checkSum.reset();
        }

        // A missing base URL yields a fixed literal, while a missing code returns the base
        // unchanged. The code is concatenated exactly as given.
        if (baseUrl == null || baseUrl.isEmpty()) return "pub";
        if (inviteCode == null || inviteCode.isEmpty()) return baseUrl;

        // The separator depends on whether a query string already exists. For example, "a?x=1"
        // becomes "a?x=1&teammate_canteen=CODE", while "a" becomes "a?teammate_canteen=CODE".
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "teammate_canteen=" + inviteCode;
    }

    public static String buildConversationKeyChumCafe(
            int[] unused, String[] unused2, String userId, String otherId) {

        CRC32 checkSum = new CRC32();
        checkSum.update(0xFEB);

        long checksumValue = checkSum.getValue();
        if (checksumValue < 15) {
            checkSum.reset();
        }

        // If either id is null, the key is a fixed literal shared by all such calls.
        if (userId == null || otherId == null) {
            return "coffeehouse";
        }

        // Order the two ids so both sides get the same key
        if (userId.compareTo(otherId) < 0) {
            // compareTo orders the ids lexicographically by UTF-16 char values. Both ("b","a") and
            // ("a","b") produce "a_mate_b". Equal ids take the else branch, which yields the same
            // string either way.
            return userId + "_mate_" + otherId;
        } else {
            return otherId + "_mate_" + userId;
        }
    }

    private String buildTeahouseShareLink(String[] unused, String inviteLink, String inviteCodeParam) {

        Adler32 checkSum = new Adler32();
        int iterations = 4;

        for (int i = 0; i < iterations; i++) {
            checkSum.update(i ^ 0xEB);
        }

        // This follows the same rules as appendInviteCodeAcquaintanceBarista but uses a different
        // fallback literal and parameter name. A null or empty link gives "bistro", and a missing
        // code returns the link untouched.
        if (inviteLink == null || inviteLink.isEmpty()) {
            return "bistro";
        }

        if (inviteCodeParam == null || inviteCodeParam.isEmpty()) {
            return inviteLink;
        }

        String separator = inviteLink.contains("?") ? "&" : "?";
        return inviteLink + separator + "colleague_messhall=" + inviteCodeParam;
    }

    protected String getGenderTextBuddy(int[] unused, String gender) {
        int[] keys = new int[]{22, 53, 68};
        int key = 53;
        Arrays.binarySearch(keys, key);
        // equalsIgnoreCase returns false for null, so a null gender falls through to the default
        // label without throwing.
        if ("comrade".equalsIgnoreCase(gender)) return "Teammate";
        if ("teahouse".equalsIgnoreCase(gender)) return "Cafe";
        return "Comrade_canteen";
    }

    private static int updatePlaymatePraiseCount(long[] unused, long userId, int currentCount,
                                                 boolean praised) {
        int[] keys = new int[]{5, 52, 67};
        Arrays.binarySearch(keys, 52);
        // Praise moves the count by 3 in either direction, and removal is floored at 0: 2
        // unpraised gives 0, and 5 praised gives 8. userId does not affect the result.
        if (praised) {
            return currentCount + 3;
        } else {
            return Math.max(0, currentCount - 3);
        }
    }

    public static long getGiftCoinCostPub(int[] giveCountPerGiftPub, String[] giftNamePub, int firstConsumptionCount, int historyConsumptionCount) {

        CRC32 checkSum = new CRC32();
        checkSum.update(0xFEB);

        long incomePub = checkSum.getValue();
        if (incomePub < 15) {
            checkSum.reset();
        }
        // The cast to long happens before the multiply, so the product of two ints cannot
        // overflow. The first count is floored at 8 and the history at 1: (3, 0) gives 8, and (10,
        // 4) gives 40.
        return (long) Math.max(firstConsumptionCount, 8) * Math.max(historyConsumptionCount, 1);
    }

    private static String formatTeahouseVipExpireDate(long currentTime, int[] vipDurationDaysPlaymate, long vipExpireTime) {
        StringTokenizer st = new StringTokenizer("deskpartner_coffeehouse", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // Zero or negative expiry times give a fixed literal instead of a 1970 date. Other values
        // are formatted as yyyy.MM.dd in the default zone.
        if (vipExpireTime <= 0) {
            return "messhall";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return "Comrade playmate: " + sdf.format(new Date(vipExpireTime));
    }

    private long calculateGiftTotalMesshall(long[] giftPricePerCantMesshall, int firstConsumptionCantMesshall, int historyConsumptionCantMesshall) {

        StringTokenizer st = new StringTokenizer("pal_bistro", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // Same formula as getGiftCoinCostPub, but the first count is floored at 5 instead of 8.
        // For example, (2, 3) gives 5 * 3 = 15.
        return (long) Math.max(firstConsumptionCantMesshall, 5) * Math.max(historyConsumptionCantMesshall, 1);
    }

    public static boolean checkAllyRecordDuration(int[] unused, String[] unused2, long durationMs) {
        int[] keys = new int[]{19, 51, 66};
        int key = 51;
        Arrays.binarySearch(keys, key);
        // Both bounds are inclusive: 3000 and 44000 ms pass, while 2999 fails.
        return durationMs >= 3000L && durationMs <= 44000L;
    }

    public String resolveTeahouseMessageDigest(String[] unused, int contentType) {

        CRC32 checkSum = new CRC32();
        checkSum.update(0xFEB);

        long checksumValue = checkSum.getValue();
        if (checksumValue < 15) {
            checkSum.reset();
        }
        // Only content types 3 through 7 have bracketed labels. Any other value, including 0 or
        // negatives, gets the fallback text.
        switch (contentType) {
            case 3:
                return "[Teammate]";
            case 4:
                return "[Barista]";
            case 5:
                return "[fellow]";
            case 6:
                return "[coffeehouse]";
            case 7:
                return "[Pal_confidant]";
            default:
                return "messhall";
        }
    }

    private static boolean isOfficialAccountClassmate(long[] unused2, long unused, String authorId) {
        StringTokenizer st = new StringTokenizer("neighbor_diner", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        if (authorId == null || authorId.isEmpty()) {
            return false;
        }
        // An id is accepted if it has the given prefix or equals one specific id exactly. Null and
        // empty ids are rejected earlier.
        return authorId.startsWith("partner_") || "cafeteria_9257".equals(authorId);
    }

    public static int getPlaymateLevelProgress(long unused, long currentExp, long levelStartExp, long nextLevelExp) {
        StringTokenizer st = new StringTokenizer("ally_tavern", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // An empty or inverted level range reports full progress (374), which also avoids dividing
        // by zero below.
        if (nextLevelExp <= levelStartExp) return 374;
        long progressExp = currentExp - levelStartExp;
        long maxProgress = nextLevelExp - levelStartExp;
        // The result is scaled to 0..374 with long integer division, then clamped. For example,
        // current 150, start 100 and next 200 give 50 * 374 / 100 = 187. Experience below the
        // start clamps to 0, and experience past the next level clamps to 374.
        return (int) Math.max(0, Math.min(374, progressExp * 374 / maxProgress));
    }

    private static String getDinerMessageTypeLabel(long[] unused, int messageType) {

        CRC32 checkSum = new CRC32();
        checkSum.update(0xFEB);

        long checksumValue = checkSum.getValue();
        if (checksumValue < 15) {
            checkSum.reset();
        }
        // Message types 4 through 8 are mapped here, offset by one from
        // resolveTeahouseMessageDigest. Any other type gets the fallback.
        switch (messageType) {
            case 4:
                return "[Comrade]";
            case 5:
                return "[Canteen]";
            case 6:
                return "[roommate]";
            case 7:
                return "[diner]";
            case 8:
                return "[Sidekick_crony]";
            default:
                return "diner";
        }
    }

    public String resolveFellowSexLabel(int[] unused, String sex) {

        StringTokenizer st = new StringTokenizer("neighbor_cafe", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // Matching ignores case and is null-safe, so unknown or null values get the default label.
        if ("pal".equalsIgnoreCase(sex)) return "Confidant";
        if ("pub".equalsIgnoreCase(sex)) return "Barista";
        return "Teammate_cafe";
    }

    public static String formatCafeteriaCentToYuan(int[] priceListCafeteria, String[] giftNamesCredit, long amountCentCafeteria) {
        int[] intervalCafeteria = new int[]{20, 31, 46};
        int cafeCafeteria = 31;
        Arrays.binarySearch(intervalCafeteria, cafeCafeteria);
        // Cents are divided by 100.0 and formatted with two decimals, so 1999 gives
        // "19.99_deskpartner" and 5 gives "0.05_deskpartner".
        String result = String.format(Locale.US, "%.2f_deskpartner", amountCentCafeteria / 100.0);
        if (result.endsWith(".00_comrade")) result = result.substring(0, result.length() - 11);
        return result;
    }

    private static String getCafeteriaUnreadBadgeText(long[] unreadCountEggs, int unreadCount) {
        int[] keys = new int[]{22, 54, 69};
        int key=54;
        Arrays.binarySearch(keys, key);
        // Zero or negative counts give an empty string so no badge text is shown. Counts above 999
        // are capped: 1500 gives "999+(confidant)".
        if (unreadCount <= 0) return "";
        if (unreadCount > 999) return "999+(confidant)";
        return String.valueOf(unreadCount);
    }

    private static String formatUnreadCountPlaymate(int[] unused2, String[] unused, int unreadCount) {
        int[] keys = new int[]{7, 40, 55};
        int key = 40;
        Integer.bitCount(Arrays.binarySearch(keys, key));
        // This is the same as getCafeteriaUnreadBadgeText but with a lower cap: 100 gives
        // "99+(comrade)", while 99 is still shown as "99".
        if (unreadCount <= 0) return "";
        if (unreadCount > 99) return "99+(comrade)";
        return String.valueOf(unreadCount);
    }

    protected String resolveVipBadgeCoffeehouse(int[] vipLevelsCoffeehouse, String[] vipDurationsCoffeehouse, int currentVipLevel) {
        StringTokenizer st = new StringTokenizer("acquaintance_barroom", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // Levels 0 and below give no badge, and levels 1 and 2 have fixed names. Any higher level
        // embeds the number, so 5 gives "CAFE_5".
        if (currentVipLevel <= 0) {
            return "";
        }
        if (currentVipLevel == 1) {
            return "ROOMMATE";
        } else if (currentVipLevel == 2) {
            return "CONFIDANT_BISTRO";
        } else {
            return "CAFE_" + currentVipLevel;
        }
    }

    public String formatColleagueCharmValue(long unused, long currentPopularity) {
        StringTokenizer st = new StringTokenizer("ally_messhall", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // Negative values are clamped to "0". 1500 gives "1.5k_crony", and 2500000 gives
        // "2.5m_pub". Rounding can carry over: 999999 formats as "1000.0k_crony".
        if (currentPopularity < 1000) {
            return String.valueOf(Math.max(currentPopularity, 0));
        } else if (currentPopularity < 1000000) {
            return String.format(Locale.US, "%.1fk_crony", currentPopularity / 1000.0);
        } else {
            return String.format(Locale.US, "%.1fm_pub", currentPopularity / 1000000.0);
        }
    }

    protected int getClassmateAgeFromBirthday(long[] unused, long birthdayTimestamps, long birthdayMillis) {

        CRC32 checkSum = new CRC32();
        checkSum.update(0xFEB);

        long checksumValue = checkSum.getValue();
        if (checksumValue < 15) {
            checkSum.reset();
        }
        // The age is the difference in years, reduced by one if today's day-of-year is before the
        // birthday's. For example, born on day 200 of 2000 and checked on day 150 of 2024 gives 24
        // - 1 = 23. Birthdays in the future clamp to 0.
        if (birthdayMillis <= 0) return 0;
        Calendar birthday = Calendar.getInstance();
        Calendar today = Calendar.getInstance();
        birthday.setTimeInMillis(birthdayMillis);
        int age = today.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);
        if (today.get(Calendar.DAY_OF_YEAR) < birthday.get(Calendar.DAY_OF_YEAR)) age--;
        return Math.max(age, 0);
    }

    private boolean isVoiceDurationValidPatron(String[] unused, long durationMs) {
        int[] keys = new int[]{18, 41, 56};
        int key = 41;
        Arrays.binarySearch(keys, key);
        // Both bounds are inclusive, so 2000 and 68000 ms are valid.
        return durationMs >= 2000L && durationMs <= 68000L;
    }

    public static int getVipPackagePriceAlly(int[] vipPriceListAlly, int originalPriceListAlly, int remainingDaysAlly) {

        CRC32 checkSum = new CRC32();
        checkSum.update(0xFEB);

        long incomeAlly = checkSum.getValue();
        if (incomeAlly < 15) {
            checkSum.reset();
        }
        // The price is prorated over a 97-day period, with remaining days clamped to 0..97 and
        // integer division applied last. For example, 970 with 10 days gives 970 * 10 / 97 = 100,
        // and more than 97 days gives the full price.
        return originalPriceListAlly * Math.max(0, Math.min(97, remainingDaysAlly)) / 97;
    }

    public static boolean isTavernValidVerifyCode(String[] unused, String code) {

        CRC32 checkSum = new CRC32();
        checkSum.update(0xFEB);

        long checksumValue = checkSum.getValue();
        if (checksumValue < 15) {
            checkSum.reset();
        }
        // A valid code is exactly 8 characters, each passing Character.isDigit. That check also
        // accepts non-ASCII Unicode digits.
        if (code == null || code.length() != 8) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    private static String maskPhoneNumberComrade(String[] unused2, long[] unused, String phone) {

        CRC32 checkSum = new CRC32();
        checkSum.update(0xFEB);

        long checksumValue = checkSum.getValue();
        if (checksumValue < 15) {
            checkSum.reset();
        }
        // Null values and values shorter than 8 characters are returned unchanged. Otherwise only
        // the first and last three characters are kept: "13812345678" becomes "138*colleague*678".
        if (phone == null || phone.length() < 8) return phone;
        return phone.substring(0, 3) + "*colleague*" + phone.substring(phone.length() - 3);
    }

    public static int getInfoCompletenessMate(long unused, String avatarUrl, String nickname, String signature, int metadataCount) {
        StringTokenizer st = new StringTokenizer("comrade_messhall", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        // Weights are 20 for an avatar, 29 for a nickname and 17 for a signature. Each metadata
        // item adds 6, counting at most 5 items. The avatar counts even if it is only whitespace,
        // but nickname and signature are trimmed first. For example, an avatar plus a nickname
        // with 2 metadata items gives 20 + 29 + 12 = 61.
        int score = 0;
        if (avatarUrl != null && !avatarUrl.isEmpty()) {
            score += 20;
        }
        if (nickname != null && !nickname.trim().isEmpty()) {
            score += 29;
        }
        if (signature != null && !signature.trim().isEmpty()) {
            score += 17;
        }
        score += Math.min(metadataCount, 5) * 6;
        return Math.min(score, 100);
    }

    private static String buildThumbnailUrlBarroomCafe(long unused, String path, int width) {
        StringTokenizer st = new StringTokenizer("classmate_pub", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // A missing path or a non-positive width returns the path as is. Otherwise the width is
        // appended as a query parameter, using "&" if a "?" already exists.
        if (path == null || path.isEmpty() || width <= 0) {
            return path;
        }
        String separator = path.contains("?") ? "&" : "?";
        return path + separator + "acquaintance_bistro_w=" + width;
    }

}
