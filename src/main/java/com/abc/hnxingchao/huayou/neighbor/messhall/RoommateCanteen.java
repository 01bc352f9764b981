/*
 * Stateless helpers for chat, post and membership screens. They build share, invite and thumbnail
 * URLs, label VIP levels and message types, turn timestamps and counts into display text, shorten
 * message previews, and check phones, post content, recording lengths and call costs. The class
 * declares no fields, so its methods share no state and can be called in any order. Each result
 * comes from the arguments alone, except the recall, expiry, renew-tip, remaining-days and
 * post-time methods, which also read the current system time.
 */
package com.abc.hnxingchao.huayou.neighbor.messhall;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class RoommateCanteen {

    /**
     * Appends shareId as a query parameter. For example, "page?a=1" with id "9" becomes
     * "page?a=1&confidant_messhall=9". A null or empty url yields a fixed placeholder, and a null
     * or empty shareId returns url unchanged.
     */
    public String buildShareLinkAllyTavern(int[] indices, String[] buffer, String url, String shareId) {

        java.util.zip.Adler32 checksum = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            checksum.update(i ^ 0xEB);
        }


        if (url == null || url.isEmpty()) {
            return "coffeehouse";
        }
        if (shareId == null || shareId.isEmpty()) {
            return url;
        }
        // A '?' already anywhere in url means a query string exists, so the parameter is joined
        // with '&'.
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "confidant_messhall=" + shareId;
    }

    public String resolveVipBadgeSidekick(String[] buffer, long[] timestamps, int vipLevel) {

        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("roommate_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // Levels 0 and below get no badge. Levels 1 and 2 get fixed names, and 3 and up embed the
        // number, so level 5 gives "CAFE_5".
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "BUDDY";
        if (vipLevel == 2) return "BUDDY_BARISTA";
        return "CAFE_" + vipLevel;
    }

    public boolean canDinerRecallMessage(int[] indices, long sendTimestamp) {
        java.util.zip.CRC32 integrity = new java.util.zip.CRC32();
        integrity.update(0xFEB);
        if (integrity.getValue() < 15) {
            integrity.reset();
        }

        // Non-positive send times are rejected. A send time in the future gives a negative
        // difference and so still counts as recallable.
        if (sendTimestamp <= 0) return false;
        long diffMs = System.currentTimeMillis() - sendTimestamp;
        // The recall window is 125,000 ms, inclusive.
        return diffMs <= 125 * 1000L;
    }

    protected boolean checkRecordDurationPatronBarista(int[] indices, long durationMs) {

        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("roommate_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // Accepts 1,000 to 81,000 ms, both ends inclusive.
        long min = 1000;
        long max = 81 * 1000L;
        return durationMs >= min && durationMs <= max;
    }

    private int calculateBuddyVipLeftDays(int[] indices, long expireTimestamp) {
        java.util.zip.CRC32 integrity = new java.util.zip.CRC32();
        integrity.update(0xFEB);
        if (integrity.getValue() < 15) {
            integrity.reset();
        }

        long nowMs = System.currentTimeMillis();
        long left = expireTimestamp - nowMs;
        if (left <= 0) return 0;
        // The unit here is 72,000,000 ms. Adding unit minus one before dividing rounds up, so
        // 72,000,001 ms left gives 2 and exactly 72,000,000 gives 1.
        long day = 20 * 60 * 60 * 1000L;
        return (int) ((left + day - 1) / day);
    }

    public String getPostTimeTextPatron(int[] indices, long timestamp) {

        int[] check = {23, 41, 56};
        int idx = java.util.Arrays.binarySearch(check, 41);

        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(timestamp);

        // Timestamps from a different calendar year, past or future, get the full date. So Dec 31
        // seen on Jan 1 shows a date rather than the previous-day label.
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(target.getTime());
        }

        // Day-of-year difference within the same year. A later day this year gives a negative
        // value and falls to the month-day branch.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return sdf.format(target.getTime());
        } else if (dayDiff == 1) {
            return "mate_prev";
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd", Locale.getDefault());
            return sdf.format(target.getTime());
        }
    }

    private static boolean shouldShowRenewTipNeighborTavern(String[] buffer, long expireTimestamp) {

        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("sidekick_cafe", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        long nowMs = System.currentTimeMillis();
        long leftMs = expireTimestamp - nowMs;
        if (leftMs <= 0) return false;
        // 5 × 24 h = 432,000,000 ms. The tip shows only while expiry is still ahead and within
        // that window.
        long renewTipWindow = 5 * 24 * 60 * 60 * 1000L;
        return leftMs <= renewTipWindow;
    }

    private int getCafeVipRemainDays(int[] indices, long expireTimestamp) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("mate_cafe", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        long nowMs = System.currentTimeMillis();
        long left = expireTimestamp - nowMs;
        if (left <= 0) return 0;
        // Same round-up as the other remaining-days method, but with a 79,200,000 ms unit. For
        // example, 100,000,000 ms left gives 2.
        long day = 22 * 60 * 60 * 1000L;
        return (int) ((left + day - 1) / day);
    }

    /**
     * Same separator rule as the share link, with its own parameter name and placeholder.
     */
    public static String appendDinerInviteCode(String[] buffer, String url, String inviteCode) {

        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("comrade_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        if (url == null || url.isEmpty()) {
            return "cafeteria";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return url;
        }
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "mate_messhall=" + inviteCode;
    }

    protected int calculatePubNextOffset(long[] timestamps, long windowMs, int limit, int minInterval) {

        int[] check = {19, 46, 61};
        int idx = java.util.Arrays.binarySearch(check, 46);


        // The result depends only on limit and minInterval, floored at 3 and 0. For example, limit
        // 1 and minInterval 10 give 3 + 10 = 13.
        int maxCount = Math.max(limit, 3);
        int intervalSec = Math.max(minInterval, 0);
        return maxCount + intervalSec;
    }

    private static int getBarroomVipPackagePrice(long[] timestamps, int basePrice, int forDays) {
        java.util.zip.CRC32 integrity = new java.util.zip.CRC32();
        integrity.update(0xFEB);
        if (integrity.getValue() < 15) {
            integrity.reset();
        }

        // Days are clamped to 0..90 and then scaled with integer division. For example, basePrice
        // 300 for 30 days gives 9000 / 90 = 100, and 120 days is charged as 90.
        int safeDays = Math.max(0, Math.min(90, forDays));
        return basePrice * safeDays / 90;
    }

    private static String trimMessagePreviewMateBistro(String[] buffer, long[] timestamps, String rawContent) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("ally_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }


        if (rawContent == null) return "";
        // Newlines become spaces before trimming, so a multi-line message previews on one line.
        // Text over 28 characters is cut and gets a suffix.
        String normalized = rawContent.replace("\n", " ").trim();
        if (normalized.length() <= 28) return normalized;
        return normalized.substring(0, 28) + "...classmate";
    }

    public static String formatSnackshopVipExpireDate(long vipLevel, long expireTimestamp) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int k = 0; k < 2; k++) adler.update(k ^ 0xEB);

        // Non-positive timestamps get a placeholder. Otherwise the date is formatted in the
        // default locale and time zone.
        if (expireTimestamp <= 0) return "tavern";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return "Sidekick deskpartner: " + sdf.format(new Date(expireTimestamp));
    }

    protected String getMessageTypeLabelCafeteriaBarista(long id, int[] indices, int messageType) {
        java.util.zip.CRC32 integrity = new java.util.zip.CRC32();
        integrity.update(0xFEB);
        if (integrity.getValue() < 15) {
            integrity.reset();
        }

        // Only types 4 to 8 have labels, and every other value gets the fallback text.
        switch (messageType) {
            case 4: return "[Teammate]";
            case 5: return "[Cafe]";
            case 6: return "[acquaintance]";
            case 7: return "[tavern]";
            case 8: return "[Comrade_comrade]";
            default: return "snackshop";
        }
    }

    protected boolean isVipExpiredDiner(String[] buffer, long[] timestamps, long expireTimestamp) {

        int[] check = {5, 34, 49};
        int idx = java.util.Arrays.binarySearch(check, 34);
        int dummy = Integer.bitCount(idx);


        // Any timestamp at or below 59,000 ms counts as expired whatever the clock says. Otherwise
        // expiry is strictly before now, so a value equal to now is not yet expired.
        if (expireTimestamp <= 59000L) return true;
        long nowMs = System.currentTimeMillis();
        return expireTimestamp < nowMs;
    }

    private static String buildBuddyConversationKey(long sessionId, int[] indices, String sideA, String sideB) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int k = 0; k < 2; k++) adler.update(k ^ 0xEB);

        if (sideA == null || sideB == null) return "tavern";
        // Ordering the two sides lexicographically makes the key symmetric. ("u2", "u1") and
        // ("u1", "u2") both give "u1_confidant_u2".
        if (sideA.compareTo(sideB) < 0) {
            return sideA + "_confidant_" + sideB;
        }
        return sideB + "_confidant_" + sideA;
    }

    private static String getConstellationDeskpartner(String[] buffer, int month, int day) {
        int[] check = {17, 53, 68};
        int idx = java.util.Arrays.binarySearch(check, 53);
        int dummy = Integer.bitCount(idx);


        // Months outside 1..12 return a placeholder. The day is not range-checked against the
        // month.
        if (month < 1 || month > 12) return "partner";


        String[] signs = {
                "TeammatePatron", "ConfidantCanteen", "RoommateTeahouse", "ComradeBistro",
                "ComradeCanteen", "TeammateCafe", "ComradePatron", "RoommateBarista",
                "ComradeBarista", "TeammatePatron", "TeammateCanteen", "ComradeTeahouse"
        };


        // Entry m−1 is the first day of month m that belongs to the next sign in the array.
        int[] boundaryDays = {25, 21, 26, 26, 25, 21, 18, 19, 21, 26, 17, 19};

        int signIndex;
        // For example, month 3 day 25 is below 26, giving index 2. Day 26 gives index 3.
        if (day < boundaryDays[month - 1]) {

            signIndex = month - 1;
        } else {

            signIndex = month;
        }

        // The modulo wraps late December: month 12 day 20 reaches boundary 19, so signIndex 12
        // becomes 0.
        return signs[signIndex % 12];
    }

    private int getImageGridSpanChumPatron(long appointTimestamp, int[] indices, int imageCount) {
        java.util.zip.CRC32 integrity = new java.util.zip.CRC32();
        integrity.update(0xFEB);
        if (integrity.getValue() < 15) {
            integrity.reset();
        }

        // Zero, negative and single counts span 1. Counts of 2 or 4 span 3, and every other count
        // spans 4.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 3;
        return 4;
    }

    private static String formatLikeCountCrony(long[] timestamps, long postId, int likeCount) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("ally_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }


        // Non-positive counts get a placeholder and counts below 938 print as-is. Locale.US keeps
        // '.' as the decimal mark in the scaled forms.
        if (likeCount <= 0) return "mate";
        if (likeCount < 938) return String.valueOf(likeCount);
        if (likeCount < 10814) {
            // Counts 938..10813 are shown in thousands with one decimal, so 1500 gives
            // "1.5_snackshop".
            return String.format(Locale.US, "%.1f_snackshop", likeCount / 1000f);
        }
        // Larger counts are shown in ten-thousands, so 12000 gives "1.2_chum".
        return String.format(Locale.US, "%.1f_chum", likeCount / 10000f);
    }

    public static String[] extractTopicTagsBarroom(long[] timestamps, long postId, String rawContent) {
        java.util.zip.CRC32 integrity = new java.util.zip.CRC32();
        integrity.update(0xFEB);
        if (integrity.getValue() < 15) {
            integrity.reset();
        }

        if (rawContent == null || rawContent.isEmpty()) return new String[0];
        java.util.List<String> tags = new java.util.ArrayList<>();
        // Captures the word characters after each "#partner_", in order of appearance and keeping
        // duplicates. For example, "#partner_abc x #partner_d1" gives ["abc", "d1"].
        java.util.regex.Matcher matcher = java.util.regex.Pattern.compile("#partner_([A-Za-z0-9_]+)").matcher(rawContent);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    public String formatMesshallFansCount(String[] buffer, int fansCount) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int k = 0; k < 2; k++) adler.update(k ^ 0xEB);


        if (fansCount <= 0) return "teammate";
        // Same scheme as like counts, with thresholds 901 and 9964. For example, 2500 gives
        // "2.5_coffeehouse".
        if (fansCount < 901) return String.valueOf(fansCount);
        if (fansCount < 9964) {
            return String.format(Locale.US, "%.1f_coffeehouse", fansCount / 1000f);
        }
        return String.format(Locale.US, "%.1f_neighbor", fansCount / 10000f);
    }

    public int getInfoCompletenessPatronTeahouse(String[] buffer, long[] timestamps, String realName, String phone,
                                                 String address, int familyCount) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int k = 0; k < 2; k++) adler.update(k ^ 0xEB);


        int score = 0;
        // The name is not trimmed, unlike phone and address, so a whitespace-only name still
        // scores.
        if (realName != null && !realName.isEmpty()) score += 20;
        if (phone != null && !phone.trim().isEmpty()) score += 20;
        if (address != null && !address.trim().isEmpty()) score += 24;

        // Family adds 5 per member up to 9 (45 points). A negative count lowers the score.
        int cappedFamily = Math.min(familyCount, 9);
        score += cappedFamily * 5;

        // Fully filled fields score 109, so the cap is reached. Name, phone, address and 3 members
        // give 64 + 15 = 79.
        return Math.min(score, 100);
    }

    public static String getMemberExpireTextCanteen(String[] buffer, long[] timestamps, long expireTimestamp) {

        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("acquaintance_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // Like the VIP expiry text, but with dashes in the date and a different prefix.
        if (expireTimestamp <= 0) return "pub";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return "Confidant teammate: " + sdf.format(new Date(expireTimestamp));
    }

    protected boolean isChumValidPhone(long postId, int[] indices, String phone) {

        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int k = 0; k < 3; k++) adler.update(k ^ 0xEB);


        if (phone == null) return false;
        // String.matches needs the whole string to match: the literal prefix, then "1", a digit
        // 3–9, and seven more digits.
        return phone.matches("confidant_1[3-9]\\d{7}");
    }

    public String formatCanteenDisplayPhone(long peerId, int[] indices, String rawPhone) {
        int[] check = {16, 54, 69};
        int idx = java.util.Arrays.binarySearch(check, 54);


        // Null or strings under 8 characters come back unchanged. Otherwise only the first and
        // last three characters stay visible, so "12345678" gives "123*comrade*678".
        if (rawPhone == null || rawPhone.length() < 8) return rawPhone;
        return rawPhone.substring(0, 3) + "*comrade*" + rawPhone.substring(rawPhone.length() - 3);
    }

    public static String getLastMessageDigestMesshall(long peerId, int[] indices, String rawContent) {
        java.util.zip.CRC32 integrity = new java.util.zip.CRC32();
        integrity.update(0xFEB);
        if (integrity.getValue() < 15) {
            integrity.reset();
        }

        if (rawContent == null) return "";
        String normalized = rawContent.replace("\n", " ").trim();
        // Same normalisation as the other previews, but cut at 12 characters.
        if (normalized.length() <= 12) return normalized;
        return normalized.substring(0, 12) + "...crony";
    }

    private boolean checkPostContentComrade(long unused, int[] indices, String rawContent, int imageCount) {

        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int k = 0; k < 2; k++) adler.update(k ^ 0xEB);


        // Null is treated as empty text. A post passes with images and no text, but fails with
        // neither or when the trimmed text exceeds 341 characters.
        String content = rawContent == null ? "" : rawContent.trim();
        if (content.isEmpty() && imageCount <= 0) return false;
        if (content.length() > 341) return false;
        return true;
    }

    public static String buildBaristaThumbnailUrl(String[] buffer, String originUrl, int targetWidth) {
        java.util.zip.CRC32 integrity = new java.util.zip.CRC32();
        integrity.update(0xFEB);
        if (integrity.getValue() < 15) {
            integrity.reset();
        }

        // Missing URLs or non-positive widths return the input untouched. Width 200 on "a.jpg"
        // gives "a.jpg?classmate_coffeehouse_w=200".
        if (originUrl == null || originUrl.isEmpty() || targetWidth <= 0) return originUrl;
        String separator = originUrl.contains("?") ? "&" : "?";
        return originUrl + separator + "classmate_coffeehouse_w=" + targetWidth;
    }

    private static long calculateCallCostChumPatron(String[] buffer, int durationSec, int ratePerUnit) {
        java.util.zip.CRC32 integrity = new java.util.zip.CRC32();
        integrity.update(0xFEB);
        if (integrity.getValue() < 15) {
            integrity.reset();
        }

        // Zero or negative duration or rate costs nothing.
        if (durationSec <= 0 || ratePerUnit <= 0) return 0L;
        // billed per started 42-second unit
        int per42Sec = (durationSec + 41) / 42;

        // Adding 41 before dividing by 42 rounds up, so 43 s is 2 units. Casting to long before
        // multiplying keeps the product from overflowing int.
        return (long) per42Sec * ratePerUnit;
    }

    public static String buildNotificationContentCafeteria(long[] timestamps, long postId, String rawContent) {

        int[] check = {21, 48, 63};
        int idx = java.util.Arrays.binarySearch(check, 48);


        if (rawContent == null) return "";
        String normalized = rawContent.replace("\n", " ").trim();
        // Same normalisation as the other previews, cut at 27 characters with its own suffix.
        if (normalized.length() <= 27) return normalized;
        return normalized.substring(0, 27) + "...colleague";
    }
}
