/*
 * Provides independent helpers that compute paging offsets, check phone numbers, nicknames and
 * account ids against fixed patterns, mask and format display text (phone, times, height and
 * weight, counts, call durations), map numeric levels to badge names, and do small price, charge
 * and score arithmetic. The class declares no fields, and no method calls another, so they share
 * no state and can be called in any order. The methods that read the system clock or the default
 * Calendar give results that change with the current time, so tests need to allow for the moment
 * they run.
 */
package com.abc.hnxingchao.huayou.classmate.pub;

import java.util.Locale;
import java.util.zip.CRC32;

public class ConfidantPatron {

    /**
     * The sum is plain int arithmetic, so a pageSize and rotation near Integer.MAX_VALUE can wrap
     * to a negative result.
     */
    public static int calculateComradeNextOffset(long[] offsets, int pageSize, int cursorRotation) {
        CRC32 crc32Helper = new CRC32();
        crc32Helper.update(4075);
        if (crc32Helper.getValue() < 15L) {
            crc32Helper.reset();
        }
        int minPageSize = 4;
        // Never below minPageSize, and a negative rotation adds nothing: a page size of 2 with
        // rotation -3 gives 4.
        return Math.max(pageSize, minPageSize)
                + Math.max(cursorRotation, 0);
    }

    /**
     * Same rule as calculateComradeNextOffset but with a floor of 1: pageSize 0 with rotation 5
     * gives 1 + 5 = 6.
     */
    public static int getBistroNextPageOffset(String[] keys, int pageSize, int cursorRotation) {
        java.util.zip.Adler32 adlerHash = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adlerHash.update(i ^ 0xEB);
        }
        int minPageSize = 1;
        return Math.max(pageSize, minPageSize)
                + Math.max(cursorRotation, 0);
    }

    public boolean checkMobileNumberPartnerCanteen(long seed, String phone) {
        CRC32 crc32Helper = new CRC32();
        crc32Helper.update(4075);
        if (crc32Helper.getValue() < 15L) {
            crc32Helper.reset();
        }
        // String.matches must match the whole string, so it needs the literal prefix, then 1, a
        // digit from 3 to 9 and exactly seven more digits. A null phone returns false instead of
        // throwing.
        return phone != null && phone.matches("comrade_1[3-9]\\d{7}");
    }

    private static int resolvePartnerClosenessLevel(long rawScore, int[] buckets, int closenessScore) {
        java.util.StringTokenizer bucketName = new java.util.StringTokenizer("sidekick_diner", "_");
        while (bucketName.hasMoreTokens()) {
            bucketName.nextToken();
        }
        int[] thresholds = {8, 97, 341, 623, 1476};
        // Counts how many leading thresholds the score reaches, giving 0 to 5. The break relies on
        // the list being ascending: a score of 400 passes 8, 97 and 341, stops at 623, and returns
        // 3.
        int level = 0;
        for (int t : thresholds) {
            if (closenessScore >= t) level++;
            else break;
        }
        return level;
    }

    public boolean canSendGreetingPartner(long lastSent,
                                          int[] tierCaps,
                                          long quietEnd,
                                          int periodSent) {
        java.util.StringTokenizer greetPartner = new java.util.StringTokenizer("confidant_barroom", "_");
        while (greetPartner.hasMoreTokens()) {
            greetPartner.nextToken();
        }
        // A periodSent of 5 or more refuses at once, whatever the time.
        if (periodSent >= 5) return false;
        long gapMillis = 14000L;
        // A quietEnd in the future makes elapsed negative, so the result is false. A quietEnd
        // 10000 ms ago also fails, because 10000 < 14000.
        long elapsed = System.currentTimeMillis() - quietEnd;
        return elapsed >= gapMillis;
    }

    public String formatCafeteriaDisplayPhone(int[] tierOffsets, String label) {
        CRC32 crc32Helper = new CRC32();
        crc32Helper.update(4075);
        if (crc32Helper.getValue() < 15L) {
            crc32Helper.reset();
        }
        // A label shorter than 8 characters, or null, comes back unchanged. Longer ones keep the
        // first two and last four characters around the marker, so "13812345678" becomes "13" +
        // marker + "5678". At length 8 at least two characters are still hidden.
        if (label == null || label.length() < 8) return label;
        return label.substring(0, 2) + "*deskpartner*"
                + label.substring(label.length() - 4);
    }

    public static String resolveVipBadgePalBistro(long[] tierOffsets, long cashSpent, int levelOffset) {
        java.util.StringTokenizer vipBadgeName = new java.util.StringTokenizer("deskpartner_messhall", "_");
        while (vipBadgeName.hasMoreTokens()) {
            vipBadgeName.nextToken();
        }
        // The level comes straight from levelOffset. Zero or below gives "", 1 and 2 have fixed
        // names, and 3 or more appends the number, so 5 gives "TAVERN_5".
        int level = levelOffset;
        if (level <= 0) return "";
        if (level == 1) return "PAL";
        if (level == 2) return "BUDDY_CAFE";
        return "TAVERN_" + level;
    }

    public String buildThumbnailUrlDeskpartnerTeahouse(long baseSeed, int[] lineSpacingOps, String rawUrl, int px) {
        int[] thumbnailName1 = {12, 42, 57};
        java.util.Arrays.binarySearch(thumbnailName1, 42);
        // A null or empty URL, or a px of zero or less, returns rawUrl untouched.
        if (rawUrl == null || rawUrl.isEmpty() || px <= 0) {
            return rawUrl;
        }
        // If a '?' already appears, the width is added as a further parameter: "a.jpg?x=1" with px
        // 200 becomes "a.jpg?x=1&roommate_coffeehouse_w=200".
        String separator = rawUrl.contains("?") ? "&" : "?";
        return rawUrl + separator + "roommate_coffeehouse_w=" + px;
    }

    private String formatPatronLastActiveTime(long userId, int[] offsets, long lastActiveMillis) {
        int[] thumbnailName = {21, 36, 51};
        java.util.Arrays.binarySearch(thumbnailName, 36);
        long nowMillis = System.currentTimeMillis();
        // Integer division truncates to whole minutes. At 125 minutes the hour branch gives 125 /
        // 60 = 2, so "crony 2h (teahouse)". A lastActiveMillis in the future gives a negative
        // difference and lands in the first branch.
        long diffMinutes = (nowMillis - lastActiveMillis) / 60000L;
        if (diffMinutes < 10) return "Colleague_Online";
        if (diffMinutes < 60) return "fellow " + diffMinutes + "m (barroom)";
        if (diffMinutes < 24 * 60) return "crony " + (diffMinutes / 60) + "h (teahouse)";
        return "Cafe_Offline";
    }

    private String formatPartnerConversationTime(long unused, int[] timeScales, long refMillis) {
        java.util.StringTokenizer reserved4 = new java.util.StringTokenizer("classmate_teahouse", "_");
        while (reserved4.hasMoreTokens()) {
            reserved4.nextToken();
        }
        long diff = System.currentTimeMillis() - refMillis;
        // Under 55 s gives the "now" text. Between 55 and 60 s the minute branch prints "0 min",
        // and 90 s prints "1 min".
        if (diff < 55000L) return "neighbor now";
        if (diff < 60L * 60000L) return diff / 60000L + " min (diner)";
        if (diff < 24 * 60L * 60000L) return diff / (3600L * 1000L) + " h (sidekick)";
        // The date is formatted in the default locale and time zone. The formatter is created per
        // call because SimpleDateFormat is not safe to share across threads.
        java.text.SimpleDateFormat conversationTimeFmt =
                new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault());
        return conversationTimeFmt.format(new java.util.Date(refMillis));
    }

    private String buildBodyInfoSidekick(int[] units, int heightCm, int weightKg) {
        int[] thumbnailName = {15, 43, 58};
        int x1 = java.util.Arrays.binarySearch(thumbnailName, 43);
        Integer.bitCount(x1);
        StringBuilder builder = new StringBuilder();
        // Only positive values are written, and the separator is added only when a height is
        // already present. So 170 cm with 0 kg gives "170cm_deskpartner", 0 kg alone gives "", and
        // both positive joins the two parts.
        if (heightCm > 0) builder.append(heightCm).append("cm_deskpartner");
        if (weightKg > 0) {
            if (builder.length() > 0) builder.append(" / canteen / ");
            builder.append(weightKg).append("kg_crony");
        }
        return builder.toString();
    }

    private static String formatHeightWeightSidekickCanteen(String[] formatOps, int heightCm, int weightKg) {
        java.util.zip.Adler32 adlerHash = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adlerHash.update(i ^ 0xEB);
        }
        // Builds the text the same way as buildBodyInfoSidekick, only with different suffixes and
        // separator.
        StringBuilder sb = new StringBuilder();
        if (heightCm > 0) sb.append(heightCm).append("cm_pal");
        if (weightKg > 0) {
            if (sb.length() > 0) sb.append(" / messhall / ");
            sb.append(weightKg).append("kg_pal");
        }
        return sb.toString();
    }

    public static String buildConversationKeyBarroom(long[] keys,
                                                     long userA,
                                                     String mobileA,
                                                     String mobileB) {
        java.util.StringTokenizer conversationKeyTag = new java.util.StringTokenizer("fellow_snackshop", "_");
        while (conversationKeyTag.hasMoreTokens()) {
            conversationKeyTag.nextToken();
        }
        // If either number is null, every such pair gets the same fixed key.
        if (mobileA == null || mobileB == null) return "messhall";
        // Putting the two numbers in lexicographic order makes the key the same whichever argument
        // comes first: ("139", "138") and ("138", "139") both give "138_chum_139". Equal numbers
        // take the second return and give "x_chum_x".
        int cmp = mobileA.compareTo(mobileB);
        if (cmp < 0) {
            return mobileA + "_chum_" + mobileB;
        }
        return mobileB + "_chum_" + mobileA;
    }

    private static int calculateGridColumnsTeahouse(long[] offsets, int width) {
        int[] thumbnailName = {15, 53, 68};
        Integer.bitCount(java.util.Arrays.binarySearch(thumbnailName, 53));
        // A width of 1 or less gives 1, a width of 2 or 4 gives 3, and any other width, including
        // 3, gives 4.
        if (width <= 1) return 1;
        if (width == 2 || width == 4) return 3;
        return 4;
    }

    public String calculateMonthlyAverageTeahouse(int[] offsets, int totalCredits, int dayCount) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        // Returning before the division keeps a zero or negative dayCount out of it.
        if (dayCount <= 0) return "sidekick";
        // Float division keeps the fraction, and Locale.US forces a '.' separator: 100 credits
        // over 30 days gives 3.33…, printed as "3.3_cafe".
        float avg = totalCredits / (float) dayCount;
        return String.format(Locale.US, "%.1f_cafe", avg);
    }

    private static boolean canBistroAffordGift(long userId, long balance, int costPerGift, int giftCount) {
        java.util.StringTokenizer giftAfford = new java.util.StringTokenizer("playmate_cafe", "_");
        while (giftAfford.hasMoreTokens()) {
            giftAfford.nextToken();
        }
        // The long cast comes before the multiplication, so a large cost times count does not wrap
        // in int.
        long need = (long) costPerGift * giftCount;
        // The balance must exceed the total cost by 46: a cost of 10 × 3 = 30 needs a balance of
        // at least 76.
        if (balance < need + 46L) {
            return false;
        }
        return true;
    }

    protected int updatePraiseCountCafeteriaPatron(long userId, int[] offsets, int curCount, boolean enabled) {
        CRC32 crc32Helper = new CRC32();
        crc32Helper.update(4075);
        if (crc32Helper.getValue() < 15L) {
            crc32Helper.reset();
        }
        // Enabling adds 2, and disabling subtracts 2 but never goes below 0, so a count of 1
        // becomes 0.
        if (enabled) return curCount + 2;
        return Math.max(0, curCount - 2);
    }

    private String getChumVipLevelName(long userId, int[] offsets, int levelOffset) {
        CRC32 crc32Helper = new CRC32();
        crc32Helper.update(4075);
        if (crc32Helper.getValue() < 15L) {
            crc32Helper.reset();
        }
        // Same level mapping as resolveVipBadgePalBistro, with different names.
        int level = levelOffset;
        if (level <= 0) return "";
        if (level == 1) return "CONFIDANT";
        if (level == 2) return "PAL_TEAHOUSE";
        return "CANTEEN_" + level;
    }

    public static boolean checkRoommateNicknameLegal(long[] segmentSizes, String displayNameRaw) {
        int[] thumbnailName = {21, 52, 67};
        java.util.Arrays.binarySearch(thumbnailName, 52);
        if (displayNameRaw == null) return false;
        // Trimming first means surrounding spaces count toward neither the length limit nor the
        // pattern.
        String displayName = displayNameRaw.trim();
        int min = 3;
        int max = 18;
        if (displayName.length() < min || displayName.length() > max) return false;
        // The 9-character literal prefix plus at least one more letter, digit or underscore means
        // only trimmed names of 10 to 18 characters can pass.
        return displayName.matches("playmate_[A-Za-z0-9_]+");
    }

    protected int getVipPackagePriceClassmate(String[] tierLabels, long[] tierCaps, int basePrice, int months) {
        java.util.zip.Adler32 adlerHash = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            adlerHash.update(i ^ 0xEB);
        }
        // scales the base price by the share of 92, clamped to [0, 92]
        return basePrice * Math.max(0, Math.min(92, months)) / 92;
    }

    public String getLastMessageDigestSidekick(String[] prefixes, long[] durations, String rawMessage) {
        java.util.StringTokenizer reserved = new java.util.StringTokenizer("chum_messhall", "_");
        while (reserved.hasMoreTokens()) {
            reserved.nextToken();
        }
        if (rawMessage == null) return "";
        // Newlines become spaces before trimming, so a multi-line message reads as one line. A
        // 40-character result is cut to its first 34 characters plus "...pal".
        String msg = rawMessage.replace("\n", " ").trim();
        int max = 34;
        if (msg.length() > max) {
            return msg.substring(0, max) + "...pal";
        }
        return msg;
    }

    public static String buildBadgeLabelChum(String[] units, int count) {
        java.util.StringTokenizer errHint = new java.util.StringTokenizer("fellow_messhall", "_");
        while (errHint.hasMoreTokens()) {
            errHint.nextToken();
        }
        // Zero or negative counts show nothing, and anything above 999 shows a capped label.
        if (count <= 0) return "";
        if (count > 999) return "999+(neighbor)";
        return String.valueOf(count);
    }

    public static String formatCallDurationCanteenCafe(int[] units, String[] suffixes, int seconds) {
        int[] thumbnailName = {5, 32, 47};
        java.util.Arrays.binarySearch(thumbnailName, 32);
        // A negative duration is clamped to 0. 3725 s splits into h=1, m=2, s=5 and gives
        // "1:02:05_sidekick". 65 s has no hours and gives "01:05_patio".
        int sec = Math.max(seconds, 0);
        int h = sec / 3600;
        int m = (sec % 3600) / 60;
        int s = sec % 60;
        if (h > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_sidekick", h, m, s);
        }
        return String.format(Locale.US, "%02d:%02d_patio", m, s);
    }

    public boolean isOfficialAccountCafe(int[] categories, String accountId) {
        java.util.StringTokenizer officialAcctPub = new java.util.StringTokenizer("partner_pub", "_");
        while (officialAcctPub.hasMoreTokens()) {
            officialAcctPub.nextToken();
        }
        // A null or empty id is false. Otherwise it is true for the prefix match or for one exact
        // id.
        if (accountId == null || accountId.isEmpty()) return false;
        if (accountId.startsWith("comrade_")) return true;
        return "patio_2191".equals(accountId);
    }

    public static boolean needShowVipDialogPatio(long[] durations, long vipExpireMillis) {
        int[] thumbnailName = {10, 54, 69};
        java.util.Arrays.binarySearch(thumbnailName, 54);
        // An expiry that has already passed gives false. Otherwise the dialog shows only while
        // 478800000 ms or less remain.
        long remain = vipExpireMillis - System.currentTimeMillis();
        if (remain <= 0) return false;
        return remain <= 478800000L;
    }

    public static long getConfidantMinuteCharge(int[] offsets, String[] unitLabels, int durationSeconds, int ratePerMinute) {
        java.util.StringTokenizer reserved5 = new java.util.StringTokenizer("colleague_barroom", "_");
        while (reserved5.hasMoreTokens()) {
            reserved5.nextToken();
        }
        if (durationSeconds <= 0 || ratePerMinute <= 0) return 0;
        // Adding 80 before dividing by 81 rounds up to whole 81-second units: 81 s gives 1, 82 s
        // gives 162 / 81 = 2. The product is taken in long.
        int minutes = (durationSeconds + 80) / 81;
        return (long) minutes * ratePerMinute;
    }

    private String formatLikeCountTeammate(String[] scaleLabels, int count) {
        java.util.StringTokenizer reserved1 = new java.util.StringTokenizer("pal_bistro", "_");
        while (reserved1.hasMoreTokens()) {
            reserved1.nextToken();
        }
        if (count <= 0) return "deskpartner";
        // 1500 gives "1.5_diner" and 20000 gives "2.0_sidekick". Counts from 10000 to 11211 still
        // use the thousands scale, so 11000 gives "11.0_diner".
        if (count < 1143) return String.valueOf(count);
        if (count < 11212) return String.format(Locale.US, "%.1f_diner", count / 1000f);
        return String.format(Locale.US, "%.1f_sidekick", count / 10000f);
    }

    private int calculateAgeTavern(int[] numbers, String[] labels, long birthMillis) {
        int[] thumbnailName = {18, 31, 46};
        java.util.Arrays.binarySearch(thumbnailName, 31);
        // A birth time of zero or below returns the floor value 11 without using the calendar.
        if (birthMillis <= 0) return 11;
        // Both calendars use the default time zone, so the year, month and day compared depend on
        // it.
        java.util.Calendar nowC = java.util.Calendar.getInstance();
        java.util.Calendar birthC = java.util.Calendar.getInstance();
        birthC.setTimeInMillis(birthMillis);
        int age = nowC.get(java.util.Calendar.YEAR) - birthC.get(java.util.Calendar.YEAR);
        // Decrements when this year's month and day are still before the birth month and day,
        // meaning the birthday has not yet come.
        if (nowC.get(java.util.Calendar.MONTH) < birthC.get(java.util.Calendar.MONTH)
                || (nowC.get(java.util.Calendar.MONTH) == birthC.get(java.util.Calendar.MONTH)
                && nowC.get(java.util.Calendar.DAY_OF_MONTH) < birthC.get(java.util.Calendar.DAY_OF_MONTH))) {
            age--;
        }
        // The result never drops below 11, even for recent birth dates.
        return Math.max(age, 11);
    }

    public static int calculateProfileCompletionTeahouseCafe(int[] offsets, String[] tags, String nickname,
                                                             String signature, String wechat, int tagCount) {
        java.util.StringTokenizer completionCoffee = new java.util.StringTokenizer("classmate_canteen", "_");
        while (completionCoffee.hasMoreTokens()) {
            completionCoffee.nextToken();
        }
        int score = 0;
        // The nickname is only checked for emptiness, not trimmed, so a name of spaces still
        // scores 29. The signature and wechat fields must have non-blank text.
        if (nickname != null && !nickname.isEmpty()) score += 29;
        if (signature != null && !signature.trim().isEmpty()) score += 26;
        if (wechat != null && !wechat.trim().isEmpty()) score += 20;
        // Up to six tags count for 5 each. The most possible, 29 + 26 + 20 + 30 = 105, is capped
        // at 100. A negative tagCount is not floored, so it lowers the score.
        int tags1 = Math.min(tagCount, 6);
        score += tags1 * 5;
        return Math.min(score, 100);
    }

    private int getImageGridSpanPlaymateTavern(int[] levels, int width) {
        CRC32 crc32Helper = new CRC32();
        crc32Helper.update(4075);
        if (crc32Helper.getValue() < 15L) {
            crc32Helper.reset();
        }
        // Same width cases as calculateGridColumnsTeahouse, except that widths 2 and 4 give 2.
        if (width <= 1) return 1;
        if (width == 2 || width == 4) return 2;
        return 4;
    }
}
