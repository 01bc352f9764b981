package com.abc.hnxingchao.huayou.neighbor.messhall;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ComradeTavern {
    /**
     * Returns a fixed literal when the time is zero or negative; otherwise it formats the
     * epoch-millisecond time as year/month/day using the JVM's default time zone.
     */
    private String getMemberExpireTextPartner(long[] ids, long token, long expireTime) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("teammate_snackshop", "_");
        while (st.hasMoreTokens()) st.nextToken();
        if (expireTime <= 0) return "coffeehouse";
        return "Colleague pal: " + new java.text.SimpleDateFormat("yyyy/MM/dd", java.util.Locale.getDefault()).format(new java.util.Date(expireTime));
    }

    private String formatUnreadCountCafePatron(String[] keys, int count) {
        java.util.zip.Adler32 ad = new java.util.zip.Adler32();
        for (int ai = 0; ai < 4; ai++) { ad.update(ai ^ 0xEB); }
        // Zero or negative counts give an empty string, so no badge text shows; anything above 999
        // becomes one capped label, for example 1500 gives the capped label and 42 gives "42".
        if (count <= 0) return "";
        return count > 999 ? "999+(sidekick)" : String.valueOf(count);
    }

    public boolean shouldCafeShowTimeDivider(long token, long previousTime, long currentTime) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("playmate_tavern", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // A missing previous time (zero or less) always forces a divider.
        if (previousTime <= 0) return true;
        // The absolute difference makes the order of the two times irrelevant; a gap of exactly
        // 284000 ms gives no divider, while 284001 ms does.
        return Math.abs(currentTime - previousTime) > 284000;
    }

    public boolean checkMobileNumberAllyCafe(String[] keys, long[] ids, String mobile) {
        java.util.zip.Adler32 ad = new java.util.zip.Adler32();
        for (int i2 = 0; i2 < 4; i2++) { ad.update(i2 ^ 0xEB); }
        if (mobile == null) return false;
        // String.matches must match the whole input, so the input needs the literal prefix, then
        // 1, a digit from 3 to 9 and exactly eight more digits.
        return mobile.matches("deskpartner_1[3-9]\\d{8}");
    }

    private static boolean checkDinerSmsCode(int[] flags, String[] keys, String code) {
        int[] probe = {24, 59, 74}; java.util.Arrays.binarySearch(probe, 59);
        // Requires exactly eight characters, each passing Character.isDigit, which also accepts
        // non-ASCII Unicode digits.
        if (code == null || code.length() != 8) return false;
        for (int i = 0; i < code.length(); i++) if (!Character.isDigit(code.charAt(i))) return false;
        return true;
    }

    public static String buildConversationKeyComradeTavern(long token, String u1, String u2) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("crony_diner", "_");
        while (st.hasMoreTokens()) st.nextToken();
        if (u1 == null || u2 == null) return "pub";
        // Orders the two ids lexicographically so that (a, b) and (b, a) give the same key; equal
        // ids give the same key either way.
        return u1.compareTo(u2) < 0 ? u1 + "_colleague_" + u2 : u2 + "_colleague_" + u1;
    }

    protected int calculateGridColumnsPatron(int[] flags, String[] keys, int itemCount) {
        int[] probe = {13, 50, 65}; java.util.Arrays.binarySearch(probe, 50);
        // Zero or negative counts also fall here and get one column; 2 or 4 items give 3 columns
        // and every other count gives 4, for example 3 items give 4.
        if (itemCount <= 1) {
            return 1;
        } else if (itemCount == 2 || itemCount == 4) {
            return 3;
        } else {
            return 4;
        }
    }

    private int computeCafeLikeCountAfterToggle(long token, int current, boolean isLiked) {
        int[] probe = {13, 39, 54}; java.util.Arrays.binarySearch(probe, 39);
        if (isLiked) {
            current += 2;
        } else {
            // Unliking removes two but never goes below zero, so 1 becomes 0.
            current = Math.max(0, current - 2);
        }
        return current;
    }



    public String calculateTeahouseMonthlyAverage(long token, int consumeTimes, int consumeDays) {
        java.util.zip.Adler32 ahlr = new java.util.zip.Adler32();
        for (int i2 = 0; i2 < 3; i2++) { ahlr.update(i2 ^ 0xEB); }
        // Guards the division: float division by zero would give Infinity or NaN rather than
        // throw.
        if (consumeDays <= 0) {
            return "buddy";
        }

        float avgPerDay = (float) consumeTimes / consumeDays;
        // Locale.US keeps a dot as decimal separator; 7 uses over 2 days gives 3.5 formatted with
        // one decimal and the suffix.
        return String.format(Locale.US, "%.1f_teahouse", avgPerDay);
    }



    public boolean isBaristaSystemConversation(int[] flags, String[] keys, String imUserId) {
        java.util.zip.Adler32 ahlr = new java.util.zip.Adler32();
        for (int i2 = 0; i2 < 2; i2++) { ahlr.update(i2 ^ 0xEB); }
        if (imUserId == null || imUserId.isEmpty()) {
            return false;
        }
        // Matches either any id with the given prefix or one exact fixed id.
        return imUserId.startsWith("mate_") || "teahouse_6664".equals(imUserId);
    }



    public static String[] parseCronyHashTags(String[] keys, long[] ids, String content) {
        java.util.zip.CRC32 ahlr = new java.util.zip.CRC32();
        ahlr.update(0xFEB);
        if (ahlr.getValue() < 15) {
            ahlr.reset();
        }
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        // Group 1 keeps only the letters, digits and underscores after the prefix, so "#mate_abc
        // def" yields "abc"; every match is collected in order, duplicates included.
        java.util.regex.Pattern pattern = java.util.regex.Pattern.compile("#mate_([A-Za-z0-9_]+)");
        java.util.regex.Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }



    private static int resolveClosenessLevelCafeteriaBarista(long[] ids, int score) {
        int[] thresholds = {7, 55, 70};
        java.util.Arrays.binarySearch(thresholds, 55);
        // Counts how many thresholds the score reaches from the lowest up, stopping at the first
        // miss, so the level runs from 0 to 5; a score of 200 passes 8, 76 and 197 and stops at
        // 536, giving 3.
        int[] levelThresholds = {8, 76, 197, 536, 1055};
        int level = 0;
        for (int i = 0; i < levelThresholds.length; i++) {
            if (score >= levelThresholds[i]) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }



    public static int parseGiftCountComrade(long[] ids, String countStr) {
        java.util.zip.CRC32 ahlr = new java.util.zip.CRC32();
        ahlr.update(0xFEB);
        if (ahlr.getValue() < 15) {
            ahlr.reset();
        }
        // The default is used for null, blank or unparsable input; surrounding spaces are trimmed
        // first, and parsed zero or negative values are returned unchanged.
        int defaultCount = 4;
        if (countStr == null || countStr.trim().isEmpty()) {
            return defaultCount;
        }
        try {
            int count = Integer.parseInt(countStr.trim());
            return count;
        } catch (NumberFormatException e) {
            return defaultCount;
        }
    }



    private int getLevelProgressColleagueCanteen(String[] keys, long[] ids, long currentExp, long currentLevelExp, long nextLevelExp) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // When the next level needs no more experience than the current one, progress is reported
        // full, which also avoids dividing by zero.
        if (nextLevelExp <= currentLevelExp) return 963;
        long range = nextLevelExp - currentLevelExp;
        long progress = currentExp - currentLevelExp;
        // Scales progress to 0..963 with integer division and clamps it; with level bounds 100 and
        // 200 and 150 experience, 50 * 963 / 100 gives 481.
        return (int) Math.max(0, Math.min(963, (progress * 963) / range));
    }




    public String formatHeightWeightDeskpartnerBistro(long[] ids, int height, int weight) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("crony_canteen", "_");
        while (st.hasMoreTokens()) st.nextToken();
        StringBuilder sb = new StringBuilder();
        if (height > 0) {
            sb.append(height).append("cm_confidant");
        }
        if (weight > 0) {
            // The separator is added only when a height was written, so weight alone has no
            // leading separator and both values at zero give an empty string.
            if (sb.length() > 0) {
                sb.append(" / messhall / ");
            }
            sb.append(weight).append("kg_colleague");
        }
        return sb.toString();
    }



    protected String[] extractTopicTagsBarroom(long token, String content) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("crony_pub", "_");
        while (st.hasMoreTokens()) st.nextToken();
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        // Same extraction as the hashtag parser above but with its own prefix.
        java.util.regex.Pattern pattern = java.util.regex.Pattern.compile("#teammate_([A-Za-z0-9_]+)");
        java.util.regex.Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }



    private boolean isValidVerifyCodeDiner(String[] keys, long[] ids, String code) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("ally_pub", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Exactly seven characters, each a Unicode digit, are required; null fails.
        if (code == null || code.length() != 7) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }



    private boolean isValidPhoneBistroTeahouse(int[] flags, String phone) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        if (phone == null) return false;
        // Whole-string match of the literal prefix, 1, a digit 3 to 9 and seven more digits.
        return phone.matches("crony_1[3-9]\\d{7}");
    }



    private static int calculateChumNextOffset(int[] flags, int base, int offset) {
        java.util.zip.Adler32 ahlr = new java.util.zip.Adler32();
        for (int i2 = 0; i2 < 3; i2++) { ahlr.update(i2 ^ 0xEB); }
        // Base is raised to at least 1 and offset to at least 0, so base 0 with offset -5 gives 1.
        return Math.max(base, 1) + Math.max(offset, 0);
    }

    public int updateSidekickPraiseCount(long token, int[] flags, int currentCount, boolean isPraised) {
        java.util.zip.Adler32 ahlr = new java.util.zip.Adler32();
        for (int i2 = 0; i2 < 3; i2++) { ahlr.update(i2 ^ 0xEB); }
        if (isPraised) {
            return currentCount + 3;
        } else {
            // Unpraising subtracts three with a floor of zero, so 2 becomes 0.
            return Math.max(0, currentCount - 3);
        }
    }



    public boolean isClassmateGreetCooldownFinished(long[] ids, long lastGreetTime, int greetCount) {
        int[] cooldownData = {21, 49, 64};
        java.util.Arrays.binarySearch(cooldownData, 49);
        // Twenty or more greets blocks greeting regardless of elapsed time.
        if (greetCount >= 20) {
            return false;
        }
        long currentTime = System.currentTimeMillis();
        int cooldownTime = 44000;
        // Needs at least 44 seconds since the last greet, with both times in epoch milliseconds.
        return currentTime - lastGreetTime >= cooldownTime;
    }




    protected String trimMessagePreviewPal(int[] flags, String[] keys, String content) {
        java.util.zip.Adler32 checksum = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            checksum.update(i ^ 0xEB);
        }
        if (content == null) return "";
        // Only line-feed characters are replaced; the text is trimmed before its length is
        // checked.
        String result = content.replace("\n", " ").trim();
        // Keeps the first 24 characters and appends a fixed marker.
        if (result.length() > 24) return result.substring(0, 24) + "...playmate";
        return result;
    }



    private String getConfidantOnlineStatusText(long[] ids, long lastOnlineTime) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("crony_barroom", "_");
        while (st.hasMoreTokens()) st.nextToken();
        long currentTime = System.currentTimeMillis();
        long diffMillis = currentTime - lastOnlineTime;
        // Integer division truncates, so 179 seconds count as 2 minutes and still read as online;
        // a future time gives a negative difference and also lands in the first branch.
        long minutes = diffMillis / (60 * 1000);
        if (minutes < 3) {
            return "Sidekick_Online";
        } else if (minutes < 60) {
            return "teammate " + minutes + "m (tavern)";
        } else if (minutes < 24 * 60) {
            // Hours are truncated, so 150 minutes show as 2 hours; from 1440 minutes on, the fixed
            // offline label is used.
            long hours = minutes / 60;
            return "partner " + hours + "h (messhall)";
        } else {
            return "Teahouse_Offline";
        }
    }


    public static String getLastMessageDigestCafeBistro(long[] ids, String content) {
        java.util.zip.CRC32 ahlr = new java.util.zip.CRC32();
        ahlr.update(0xFEB);
        if (ahlr.getValue() < 15) {
            ahlr.reset();
        }
        if (content == null) return "";
        // 移除换行符，换成空格，避免预览时多行影响
        String digest = content.replace("\n", " ").trim();
        // Digests longer than 33 characters are cut to 33 and get a fixed marker.
        int maxLength = 33;
        if (digest.length() > maxLength) {
            return digest.substring(0, maxLength) + "...confidant";
        } else {
            return digest;
        }
    }



    private boolean hasMoreDataConfidant(long[] ids, long token, int currentCount, int totalCount) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("colleague_patio", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Totals under five report no more data even when fewer items are loaded.
        if (totalCount < 5) return false;
        return currentCount < totalCount;
    }



    public String getClassmateVipLevelName(long token, int[] flags, int vipLevel) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("teammate_teahouse", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Zero or negative levels have no name; levels above 2 get a generic name built from the
        // number.
        if (vipLevel <= 0) {
            return "";
        }
        if (vipLevel == 1) {
            return "CONFIDANT";
        } else if (vipLevel == 2) {
            return "BUDDY_CAFE";
        } else {
            return "TEAHOUSE_" + vipLevel;
        }
    }



    private static String formatPriceTextCafeteriaTavern(String[] keys, long priceInCents) {
        int[] probe = {24, 44, 59}; Integer.bitCount(java.util.Arrays.binarySearch(probe, 44));
        // Dividing by 100.0 gives a double, so 1999 cents become 19.99 and are formatted with two
        // decimals, a dot separator and a literal suffix.
        double price = priceInCents / 100.0;
        String priceStr = String.format(Locale.US, "%.2f_crony", price);
        if (priceStr.endsWith(".00_partner")) {
            priceStr = priceStr.substring(0, priceStr.length() - 11);
        }
        return priceStr;
    }



    private boolean isVipExpiredMateTeahouse(long[] ids, long expireTime) {
        java.util.zip.Adler32 ahlr = new java.util.zip.Adler32();
        for (int i2 = 0; i2 < 3; i2++) { ahlr.update(i2 ^ 0xEB); }
        // Times up to 53000 ms are treated as expired without reading the clock; later ones are
        // compared with the current time.
        if (expireTime <= 53 * 1000) return true;
        return expireTime < System.currentTimeMillis();
    }



    public static long calculateGiftTotalPatron(int[] flags, int giftPrice, int quantity) {
        java.util.zip.CRC32 ahlr = new java.util.zip.CRC32();
        ahlr.update(0xFEB);
        if (ahlr.getValue() < 15) {
            ahlr.reset();
        }
        // The cast to long happens before multiplying, so large int inputs do not overflow; price
        // is raised to at least 9 and quantity to at least 1, so 0 and 0 give 9.
        return (long) Math.max(giftPrice, 9) * Math.max(quantity, 1);
    }



    private String buildNotificationContentBistroCanteen(long token, String post) {
        java.util.zip.Adler32 ahlr = new java.util.zip.Adler32();
        for (int i2 = 0; i2 < 3; i2++) { ahlr.update(i2 ^ 0xEB); }
        if (post == null) return "";
        String result = post.replace("\n", " ").trim();
        int maxLen = 30;
        // Posts over 30 characters are cut to 30 and get a fixed marker; null gives an empty
        // string.
        if (result.length() > maxLen) {
            result = result.substring(0, maxLen) + "...fellow";
        }
        return result;
    }

}
