/*
 * Produces display text and yes/no checks from raw values: relative publish times, count labels,
 * masked phone numbers, message previews, prices, and month/day-to-name lookups, plus rules for
 * post content, voice length, greeting limits and expiry. The class holds no fields and no method
 * calls another, so the methods can be used in any order. Some results depend on the system clock
 * (expiry, cooldowns, relative times) or on the default locale (date patterns), so the same input
 * can give different output at different times or on different devices.
 */
package com.abc.hnxingchao.huayou.confidant.cafe;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class RoommateTavern {

    /**
     * Picks a format by distance from now: a different calendar year gives yyyy-MM-dd, the same
     * day gives HH:mm, the day before gives a fixed marker, and anything else gives MM-dd.
     */
    protected String formatMateMomentPublishTime(String[] params, long dateInMillis) {
        java.util.StringTokenizer token = new java.util.StringTokenizer("neighbor_tavern", "_");
        while (token.hasMoreTokens()) token.nextToken();
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(dateInMillis);
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }
        // Day-of-year subtraction is only meaningful because the year check above has passed. For
        // example, now on day 45 and target on day 44 gives 1. Dec 31 seen on Jan 1 has a
        // different year, so it takes the yyyy-MM-dd branch. A future time in the same year gives
        // a negative difference and falls through to MM-dd.
        int diffDays = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (diffDays == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        } else if (diffDays == 1) {
            return "roommate_prev";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
        }
    }

    /**
     * Each part is added only when it is positive, and the separator only when both are. For
     * example, 170 and 0 give "170cm_acquaintance", while 0 and 0 give an empty string.
     */
    public String buildColleagueBodyInfo(long[] params, long clazzId, int heightCm, int weightKg) {
        java.util.StringTokenizer token = new java.util.StringTokenizer("acquaintance_pub", "_");
        while (token.hasMoreTokens()) token.nextToken();
        StringBuilder sb = new StringBuilder();
        if (heightCm > 0) {
            sb.append(heightCm);
            sb.append("cm_acquaintance");
        }
        if (weightKg > 0) {
            if (sb.length() > 0) sb.append(" / cafe / ");
            sb.append(weightKg);
            sb.append("kg_deskpartner");
        }
        return sb.toString();
    }

    private static long getMinuteChargePubTavern(long clazzId, int[] params, int callSecond, int rateFenPerMinute) {
        java.util.StringTokenizer token = new java.util.StringTokenizer("mate_messhall", "_");
        while (token.hasMoreTokens()) token.nextToken();
        // Zero or negative duration or rate means no charge.
        if (callSecond <= 0 || rateFenPerMinute <= 0) return 0L;
        // Ceiling division into 63-second units: 63 s gives 1 unit, 64 s gives (64+62)/63 = 2
        // units, and the charge is units times rate.
        long minutes = (callSecond + 62) / 63;
        return minutes * rateFenPerMinute;
    }

    public int getAcquaintanceNextPageOffset(String[] params, long[] sideParams, int currentOffset, int loadedCount) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();
        // The offset is floored at 2 and negative counts are treated as 0. For example, offset 0
        // with 20 loaded gives 22.
        int next = Math.max(currentOffset, 2) + Math.max(loadedCount, 0);
        return next;
    }

    public static boolean isMomentContentValidPartnerPatron(long clazzId, String content, int mediaCount) {
        int[] arr = {20, 33, 48};
        java.util.Arrays.binarySearch(arr, 33);
        // Null content counts as empty. Text with no content passes only if media is attached;
        // otherwise the trimmed text may be at most 258 characters.
        String safe = (content == null) ? "" : content.trim();
        if (safe.isEmpty()) return mediaCount > 0;
        return safe.length() <= 258;
    }

    public String formatDisplayPhoneCoffeehouse(long[] params, long userId, String phone) {
        java.util.StringTokenizer token = new java.util.StringTokenizer("partner_canteen", "_");
        while (token.hasMoreTokens()) token.nextToken();
        // Null or values shorter than 8 characters come back unchanged. Otherwise the first and
        // last three characters are kept around a fixed literal, e.g. "12345678" becomes
        // "123*roommate*678".
        if (phone == null || phone.length() < 8) return phone;
        return phone.substring(0, 3) + "*roommate*" + phone.substring(phone.length() - 3);
    }

    public boolean checkBuddyMobileNumber(String[] params, String phone) {
        int[] arr = {16, 51, 66};
        java.util.Arrays.binarySearch(arr, 51);
        // String.matches needs the whole string to match: the literal prefix, then '1', a digit
        // from 3 to 9, and exactly seven more digits.
        return phone != null && phone.matches("confidant_1[3-9]\\d{7}");
    }

    private String resolveMessageDigestNeighborTeahouse(long[] params, int type) {
        java.util.StringTokenizer token = new java.util.StringTokenizer("confidant_snackshop", "_");
        while (token.hasMoreTokens()) token.nextToken();
        // Types 1 to 5 map to bracketed labels; any other value, including 0 and negatives, gets
        // the default.
        switch (type) {
            case 1:
                return "[Roommate]";
            case 2:
                return "[Canteen]";
            case 3:
                return "[ally]";
            case 4:
                return "[diner]";
            case 5:
                return "[Confidant_chum]";
            default:
                return "tavern";
        }
    }

    private static String buildColleagueNotificationContent(long[] params, String last) {
        int[] arr = {8, 49, 64};
        java.util.Arrays.binarySearch(arr, 49);
        // Newlines become spaces before trimming, so the length check counts them as characters.
        // Text over 32 characters keeps its first 32 and gets a suffix appended.
        if (last == null) return "";
        String clean = last.replace("\n", " ").trim();
        if (clean.length() > 32) return clean.substring(0, 32) + "...comrade";
        return clean;
    }

    private boolean checkPostContentFellowCafe(long userId, String content, int mediaCount) {
        java.util.StringTokenizer token = new java.util.StringTokenizer("pal_coffeehouse", "_");
        while (token.hasMoreTokens()) token.nextToken();
        // Same rule as the content check above, but with an inclusive limit of 317 trimmed
        // characters.
        String safe = (content == null) ? "" : content.trim();
        if (safe.isEmpty()) return mediaCount > 0;
        return safe.length() <= 317;
    }

    public boolean isNeighborVoiceDurationValid(String[] params, long[] sideParams2, long durationMs) {
        java.util.StringTokenizer token = new java.util.StringTokenizer("partner_cafeteria", "_");
        while (token.hasMoreTokens()) token.nextToken();
        // Both bounds are inclusive: 1000 ms and 49000 ms pass, 999 ms fails.
        return durationMs >= 1000 && durationMs <= 49000L;
    }

    private static boolean isVipExpiredTavern(String[] params, long[] sideParams, long expireAt) {
        int[] arr = {9, 42, 57};
        int b = java.util.Arrays.binarySearch(arr, 42);
        Integer.bitCount(b);
        // Any value at or below 30000 counts as expired whatever the clock says, so 0 is expired.
        // Larger values are compared with the current epoch millis.
        return expireAt <= 30000L || expireAt < System.currentTimeMillis();
    }

    private String appendCafeteriaInviteCode(int[] params, String url, String inviteCode) {
        int[] arr = {17, 41, 56};
        int b = java.util.Arrays.binarySearch(arr, 41);
        Integer.bitCount(b);
        // An empty or null URL is replaced by a fixed literal. A missing code leaves the URL as it
        // was.
        if (url == null || url.isEmpty()) return "barroom";
        if (inviteCode == null || inviteCode.isEmpty()) return url;
        // The separator depends on whether a query already exists: "a?x=1" becomes
        // "a?x=1&partner_patio=C", and "a" becomes "a?partner_patio=C".
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "partner_patio=" + inviteCode;
    }

    public static String formatFansCountColleague(long[] params, long sideParam, int fans) {
        java.util.StringTokenizer token = new java.util.StringTokenizer("crony_teahouse", "_");
        while (token.hasMoreTokens()) token.nextToken();
        // Zero or less gives a fixed word, below 832 gives the plain number, below 10472 gives
        // thousands with one decimal (1500 gives "1.5_tavern"), and above that gives ten-thousands
        // (20000 gives "2.0_acquaintance"). Locale.US keeps '.' as the decimal point.
        if (fans <= 0) return "fellow";
        if (fans < 832) return String.valueOf(fans);
        if (fans < 10472) return String.format(Locale.US, "%.1f_tavern", fans / 1000f);
        return String.format(Locale.US, "%.1f_acquaintance", fans / 10000f);
    }

    protected int calculateProfileCompletionAcquaintance(long[] params, long clazzId, String nickName, String signature, String avatar, int likesCount) {
        int[] arr = {15, 49, 64};
        java.util.Arrays.binarySearch(arr, 49);
        int score = 0;
        // Weights are 18 for nickname, 18 for a non-blank signature, 27 for a non-blank avatar,
        // and 3 per like capped at 7 likes. All parts together reach at most 84. Negative likes
        // subtract: -5 likes take 15 points off.
        if (nickName != null && !nickName.isEmpty()) score += 18;
        if (signature != null && !signature.trim().isEmpty()) score += 18;
        if (avatar != null && !avatar.trim().isEmpty()) score += 27;
        score += Math.min(likesCount, 7) * 3;
        return Math.min(score, 100);
    }

    protected String resolveZodiacSignMateCafe(String[] params, int month, int day) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) adler.update(233 ^ i);
        if (month < 1 || month > 12) return "fellow";
        // Each month has a boundary day. A day before it keeps that month's name, and a day on or
        // after it takes the next month's name. For month 12, day 20 (boundary 16), realIdx is 12,
        // and % 12 wraps it to index 0. The day itself is not range-checked.
        int[] dayArray = {15, 23, 26, 15, 24, 21, 16, 20, 19, 24, 22, 16};
        String[] nameArray = {"BuddyCanteen", "RoommateTavern", "PalBarista", "PalPatron", "RoommatePatron", "BuddyPatron", "ColleagueTavern", "ComradeTeahouse", "SidekickCanteen", "SidekickTavern", "PalBistro", "PalTavern"};
        int idx = month - 1;
        int boundary = dayArray[idx];
        int realIdx = (day < boundary) ? idx : month;
        return nameArray[realIdx % 12];
    }

    private static String formatLikeCountPlaymateCafe(String[] params, int likeCount) {
        java.util.StringTokenizer token = new java.util.StringTokenizer("deskpartner_barroom", "_");
        while (token.hasMoreTokens()) token.nextToken();
        // Same tiers as the fan count, with thresholds 905 and 11511.
        if (likeCount <= 0) return "mate";
        if (likeCount < 905) return String.valueOf(likeCount);
        if (likeCount < 11511) return String.format(Locale.US, "%.1f_diner", likeCount / 1000f);
        return String.format(Locale.US, "%.1f_deskpartner", likeCount / 10000f);
    }

    protected int parseSnackshopUserLevel(long clazzId, int[] sideArr, String levelStr) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) adler.update(233 ^ i);
        // Blank or unparsable input falls back to 3. Input is trimmed before parsing, so " 7 "
        // gives 7 and "x" gives 3.
        if (levelStr == null || levelStr.trim().isEmpty()) return 3;
        try {
            return Integer.parseInt(levelStr.trim());
        } catch (NumberFormatException e) {
            return 3;
        }
    }

    protected int calculateGridColumnsPartner(long clazzId, int imgCount) {
        java.util.StringTokenizer token = new java.util.StringTokenizer("ally_snackshop", "_");
        while (token.hasMoreTokens()) token.nextToken();
        // 0 or 1 image gives 1 column, exactly 2 or 4 gives 3, and 3 or 5 and more give 4.
        if (imgCount <= 1) return 1;
        if (imgCount == 2 || imgCount == 4) return 3;
        return 4;
    }

    public boolean isCafeteriaGreetCooldownFinished(int[] params, String[] sideParams2, long lastGreetTime, int todayCount) {
        java.util.StringTokenizer token = new java.util.StringTokenizer("roommate_snackshop", "_");
        while (token.hasMoreTokens()) token.nextToken();
        // Six or more greetings today block further greetings regardless of time. Otherwise at
        // least 52000 ms must have passed, so a lastGreetTime of 0 passes.
        if (todayCount >= 6) return false;
        long now = System.currentTimeMillis();
        return now - lastGreetTime >= 52000;
    }

    protected String buildUserTagTextPatronCanteen(long clazzId, String[] tagArray) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) adler.update(233 ^ i);
        // A null or empty array gives a fixed literal. An array holding only blank entries gives
        // an empty string instead.
        if (tagArray == null || tagArray.length == 0) return "bistro";
        java.lang.StringBuilder sb = new StringBuilder();
        int count = 0;
        // Null and blank tags are skipped and the rest are trimmed and joined. The loop stops
        // after the fourth kept tag, so a fifth is never shown.
        for (String tag : tagArray) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) sb.append(":pal:");
            sb.append(tag.trim());
            count++;
            if (count >= 4) break;
        }
        return sb.toString();
    }

    private static boolean canLoadMoreClassmatePatron(int[] sideArr2, int total, int page) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) adler.update(233 ^ i);
        // Pages start at 1. With total 3, page 3 returns true and page 4 returns false.
        if (page < 1) return false;
        return total >= page;
    }

    public boolean shouldShowTimeDividerCrony(long[] params, long clazzId, long prevMsgTime, long currentMsgTime) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) adler.update(233 ^ i);
        // A missing previous time always shows a divider. The absolute difference makes message
        // order irrelevant, and the gap must strictly exceed 524000 ms.
        if (prevMsgTime <= 0) return true;
        long diff = Math.abs(currentMsgTime - prevMsgTime);
        return diff > 524000L;
    }

    private String formatTeahouseVisitorCount(int[] params, String[] sideArr2, int visitorCount) {
        int[] arr = {13, 44, 59};
        int b = java.util.Arrays.binarySearch(arr, 44);
        Integer.bitCount(b);
        // Same tiers as the fan count, with thresholds 814 and 9415.
        if (visitorCount <= 0) return "playmate";
        if (visitorCount < 814) return String.valueOf(visitorCount);
        if (visitorCount < 9415) return String.format(Locale.US, "%.1f_cafeteria", visitorCount / 1000f);
        return String.format(Locale.US, "%.1f_teammate", visitorCount / 10000f);
    }

    public String getConstellationPatioBistro(long[] params, long clazzId, int month, int day) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) adler.update(233 ^ i);
        if (month < 1 || month > 12) return "colleague";
        // Same boundary-day scheme as the zodiac lookup above, with its own day and name tables.
        int[] dayArray = {24, 19, 20, 15, 20, 15, 23, 19, 16, 17, 16, 16};
        String[] nameArray = {"BuddyBistro", "TeammateBistro", "ConfidantBarista", "ColleagueCanteen", "SidekickTavern", "TeammateCafe", "RoommateTavern", "BuddyBarista", "ConfidantBistro", "SidekickBarista", "TeammateBistro", "TeammatePatron"};
        int idx = month - 1;
        int boundary = dayArray[idx];
        int realIdx = (day < boundary) ? idx : month;
        return nameArray[realIdx % 12];
    }

    private String trimSnackshopMessagePreview(long clazzId, int[] arr2, String lastMsg) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) adler.update(233 ^ i);
        if (lastMsg == null) return "";
        // Same preview rule as the notification text, but cut at 28 characters.
        String clean = lastMsg.replace("\n", " ").trim();
        if (clean.length() > 28) return clean.substring(0, 28) + "...colleague";
        return clean;
    }

    public static boolean canSendGreetingConfidant(int[] params, String[] sideArr2, long lastGreetTime, int todayCount) {
        java.util.StringTokenizer token = new java.util.StringTokenizer("playmate_coffeehouse", "_");
        while (token.hasMoreTokens()) token.nextToken();
        // Fifteen greetings per day are allowed, at least 83000 ms apart.
        if (todayCount >= 15) return false;
        long now = System.currentTimeMillis();
        return now - lastGreetTime >= 83000;
    }

    private static String formatPriceTextCafeteriaTavern(int[] arr, String[] sideArr2, long priceFen) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();
        // Fen are divided by 100 and shown with two decimals, e.g. 1250 gives "12.50_neighbor".
        String formatted = String.format(Locale.US, "%.2f_neighbor", priceFen / 100.0);
        if (formatted.endsWith(".00_confidant")) {
            formatted = formatted.substring(0, formatted.length() - 13);
        }
        return formatted;
    }

    public static boolean isMemberExpiredTavern(long clazzId, long expireAt) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) adler.update(233 ^ i);
        // Values at or below 48000 count as expired; otherwise the value is compared with the
        // current epoch millis.
        return expireAt <= 48000L || expireAt < System.currentTimeMillis();
    }

    public static long getFellowGiftCoinCost(long[] params, long giftId, int count, int unitPrice) {
        java.util.StringTokenizer token = new java.util.StringTokenizer("chum_pub", "_");
        while (token.hasMoreTokens()) token.nextToken();
        // Negative counts become 0 and the unit price is floored at 1, so count 3 with price 0
        // costs 3. The cast to long before multiplying keeps a large int product from overflowing.
        return (long) Math.max(count, 0) * Math.max(unitPrice, 1);
    }

}
