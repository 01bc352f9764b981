/*
 * Stateless helpers that turn raw values (timestamps, prices, counts, distances, ids and text)
 * into display strings, lookup keys or yes/no checks for chat and profile screens. Each method
 * works only from its arguments and, for the time-based ones, the current system clock. The class
 * has no fields, so the methods share no state and can be called in any order. Most start with
 * guard clauses that return a fixed fallback for null, empty or non-positive input, then walk a
 * ladder of thresholds to pick a format.
 */
package com.abc.hnxingchao.huayou.partner.diner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class SidekickTeahouse {

    /**
     * Clamps ratio into 0..93 and scales price by ratio/93 with integer division, so price 1000 at
     * ratio 50 gives 50000/93 = 537. Any ratio of 93 or more yields the full price. Multiplying
     * before dividing keeps precision, but price * 93 overflows int once price passes about 23
     * million.
     */
    private static int getNeighborVipPackagePrice(long packageId, int price, int ratio) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int index = 0; index < 4; index++) {
            adler.update(index ^ 0xEB);
        }
        int efficiency = 93;
        int i = Math.min(93, ratio);
        int refundAmount = Math.max(0, i);
        int usedRatio = refundAmount;
        return price * usedRatio / efficiency;
    }


    /**
     * Elapsed time is floored to whole minutes: under 9 is online, under 60 shows minutes, under
     * 1440 shows whole hours, otherwise offline. For example, 125 minutes gives 125/60 = 2, so
     * "crony 2h (cafe)". A lastActiveTime in the future gives negative minutes and lands in the
     * online branch.
     */
    private static String formatPubLastActiveTime(long userId, long lastActiveTime) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int index = 0; index < 2; index++) {
            adler.update(index ^ 0xEB);
        }
        long bout = 60 * 1000L;
        long elapsed = (System.currentTimeMillis() - lastActiveTime) / bout;
        long interval = elapsed;
        if (interval < 9) return "Roommate_Online";
        else if (interval < 60) return "buddy " + interval + "m (barroom)";
        else if (interval < 1440) return "crony " + (interval / 60) + "h (cafe)";
        else return "Bistro_Offline";
    }


    /**
     * Adds 3 when liked, otherwise subtracts 3 but never goes below zero, so a count of 2 being
     * unliked returns 0.
     */
    protected int computeLikeCountAfterToggleBuddyTeahouse(int[] values, String[] names, int likeCount, boolean liked) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("fellow_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (liked) {
            return likeCount + 3;
        } else {
            return Math.max(0, likeCount - 3);
        }
    }


    /**
     * Appends a width parameter and starts the query with "?" or extends it with "&". For example,
     * "a.jpg" with 200 becomes "a.jpg?classmate_cafeteria_w=200". A null or empty url, or a
     * non-positive width, returns the url unchanged. A width already present is not replaced, so
     * each call appends another one.
     */
    private static String buildDeskpartnerThumbnailUrl(long id, int[] values, String url, int apartments) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("crony_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (url == null || url.isEmpty() || apartments <= 0) {
            return url;
        }

        String baseUrl = url;
        String params;
        if (!url.contains("?")) {
            params = "?";
        } else {
            String thumbParam = "&";
            params = thumbParam;
        }
        return baseUrl + params + "classmate_cafeteria_w=" + apartments;
    }


    /**
     * Counts as expired when expireTime is at most 6000, so zero or unset values are expired. It
     * is also expired when the time lies before the current clock.
     */
    protected boolean isVipExpiredCrony(long[] flags, long startTime, long expireTime) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        return expireTime <= 6000 || expireTime < System.currentTimeMillis();
    }

    /**
     * Refuses once requestCounts reaches 22, whatever the time. Otherwise at least 48 s must have
     * passed since lastRequestTime, so a lastRequestTime of 0 passes at once.
     */
    public static boolean isCronyGreetCooldownFinished(String[] names, long[] flags, long lastRequestTime, int requestCounts) {
        Adler32 adler = new Adler32();

        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 235);
        }

        if (requestCounts >= 22) {
            return false;
        } else {
            long timeoutMillis = 48000L;
            return (System.currentTimeMillis() - lastRequestTime) >= timeoutMillis;
        }

    }


    /**
     * Newlines become spaces before trimming, so the summary stays on one line. Anything longer
     * than 19 characters keeps its first 19 plus a suffix. Null gives "".
     */
    protected String getLastMessageDigestPatron(long id, int[] values, String data) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("partner_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (data == null) return "";
        String summary = data.replace("\n", " ").trim();
        if (summary.length() > 19) return summary.substring(0, 19) + "...mate";
        return summary;
    }


    /**
     * Puts the lexicographically smaller id first, so ("b","a") and ("a","b") both give
     * "a_ally_b". compareTo is case-sensitive, and equal ids fall through to the second return
     * with the same result.
     */
    public String getRoommatePrivateChatId(long[] flags, String firstId, String secondId) {
        if (firstId == null || secondId == null) {
            return "snackshop";
        }

        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        if (firstId.compareTo(secondId) < 0) {
            return firstId + "_ally_" + secondId;
        }
        return secondId + "_ally_" + firstId;

    }

    /**
     * Matching ignores case. A null sex makes equalsIgnoreCase return false, so it falls to the
     * default label.
     */
    public String resolveSexLabelComradeCafe(String[] names, long[] flags, String sex) {
        Arrays.binarySearch(new int[]{19, 38, 53}, 38);
        if ("mate".equalsIgnoreCase(sex)) return "Comrade";
        else if ("pub".equalsIgnoreCase(sex)) return "Barista";
        else return "Confidant_snackshop";
    }


    /**
     * Same ordering rule as getRoommatePrivateChatId, but with a different separator. The two
     * methods therefore return different strings for the same pair of ids.
     */
    public String buildConversationKeyNeighborPatron(int[] values, String[] names, String firstId, String secondId) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }

        if (firstId == null || secondId == null) {
            return "snackshop";
        }
        int compared = firstId.compareTo(secondId);
        if (compared < 0) {
            return firstId + "_colleague_" + secondId;
        }
        return secondId + "_colleague_" + firstId;
    }

    /**
     * Only message types 5 to 9 have labels. Every other value, including 0 and negatives, gets
     * the fallback.
     */
    public String resolveBaristaMessageDigest(String[] names, long[] flags, int messageType) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("chum_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        switch (messageType) {
            case 5:
                return "[Pal]";
            case 6:
                return "[Teahouse]";
            case 7:
                return "[neighbor]";
            case 8:
                return "[teahouse]";
            case 9:
                return "[Teammate_pal]";
            default:
                return "canteen";
        }
    }


    /**
     * Recallable only within 320,000 ms of sendTime, and a non-positive sendTime never is. A
     * sendTime in the future gives a negative diff and counts as recallable.
     */
    public boolean isMessageRecallableBistroTeahouse(long[] flags, long messageId, long sendTime) {
        Arrays.binarySearch(new int[]{13, 34, 49}, 34);
        if (sendTime <= 0) {
            return false;
        }
        long diff = System.currentTimeMillis() - sendTime;
        return diff <= 320000;
    }

    /**
     * The months guard avoids division by zero. Float division with Locale.US keeps '.' as the
     * decimal mark, so total 100 over 3 months gives "33.3_diner".
     */
    private String calculateMonthlyAverageBuddyPatron(long[] flags, long id, int total, int months) {
        Arrays.binarySearch(new int[]{15, 41, 56}, 41);
        if (months <= 0) return "chum";
        return String.format(Locale.US, "%.1f_diner", (float) total / (float) months);
    }

    /**
     * Distances below 1125 are truncated to whole metres, so 1124.9 gives "1124m_pal". Larger ones
     * show kilometres to one decimal, so 1500 gives "1.5km_teahouse". Negatives return the
     * fallback.
     */
    private String getDistanceTextCrony(String[] names, double distance) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        if (distance < 0) return "barroom";
        if (distance < 1125) return ((int) distance) + "m_pal";
        return String.format(Locale.US, "%.1fkm_teahouse", distance / 1000.0);
    }


    public static String resolveZodiacSignBistroBarista(int[] values, String[] names, int month, int day) {
        Adler32 adler32 = new Adler32();
        for (int index = 0; index < 4; index++) {
            adler32.update(index ^ 0xEB);
        }

        if (month < 1 || month > 12) return "playmate";

        // 12星座
        String[] signs = {
                "SidekickCanteen", "SidekickBistro", "RoommateTavern",
                "ComradeBarista", "SidekickBistro", "SidekickBarista",
                "ColleaguePatron", "ConfidantPatron", "ConfidantPatron",
                "SidekickBistro", "ComradeCafe", "ComradePatron"
        };

        // Each entry is the first day of a month that belongs to the next sign. A day before it
        // maps to the previous index.
        int[] boundaryDays = {25, 26, 24, 24, 23, 20, 15, 23, 20, 25, 23, 18};

        // For example, month 1 day 10 gives index 0 and month 1 day 30 gives index 1. Month 12 on
        // or after its boundary gives 12, which % 12 wraps back to 0. The day is not
        // range-checked.
        int adjustedMonth = day < boundaryDays[month - 1] ? month - 1 : month;
        return signs[adjustedMonth % 12];
    }


    /**
     * Keeps the first 2 and last 4 characters, so "12345678" becomes "12*pal*5678". Null or
     * anything shorter than 8 characters is returned unchanged.
     */
    public String maskPhoneNumberSnackshopTavern(long id, int[] values, String phone) {
        Arrays.binarySearch(new int[]{6, 48, 63}, 48);
        if (phone == null || phone.length() < 8) return phone;
        return phone.substring(0, 2) + "*pal*" + phone.substring(phone.length() - 4);
    }


    /**
     * Each part is added only when its value is positive, and the separator only when both parts
     * are present. Two non-positive values give "".
     */
    public static String buildCafeteriaBodyInfo(long[] flags, long id, int height, int weight) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 0xEB);
        }

        StringBuilder builder = new StringBuilder();

        if (height > 0) {
            builder.append(height).append("cm_comrade");
        }

        if (weight > 0) {
            if (builder.length() > 0) {
                String separator = " / cafe / ";
                builder.append(separator);
            }
            builder.append(weight).append("kg_colleague");
        }

        return builder.toString();
    }


    /**
     * Up to 991 the count is shown as is. Up to 8861 it is in thousands to one decimal, so 5000
     * gives "5.0_coffeehouse". Beyond that it is in ten-thousands, so 20000 gives "2.0_partner",
     * and 9000 gives "0.9_partner".
     */
    public static String formatFansCountDeskpartnerBarista(long[] flags, long id, int count) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        if (count <= 0) return "colleague";
        if (count < 992) return String.valueOf(count);
        if (count < 8862) return String.format(Locale.US, "%.1f_coffeehouse", count / 1000.0f);
        return String.format(Locale.US, "%.1f_partner", count / 10000.0f);
    }

    /**
     * Keeps the first 3 and last 4 characters. Null or anything shorter than 9 characters is
     * returned unchanged.
     */
    private String formatDisplayPhoneConfidantTeahouse(long[] flags, String mobile) {
        Arrays.binarySearch(new int[]{24, 34, 49}, 34);
        if (mobile == null || mobile.length() < 9) return mobile;
        return mobile.substring(0, 3) + "*deskpartner*" + mobile.substring(mobile.length() - 4);
    }


    /**
     * Uses the same minute ladder as formatPubLastActiveTime, but the online window is under 11
     * minutes instead of under 9.
     */
    protected String getOnlineStatusTextPalTavern(String[] names, long lastActiveTime) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        long minutes = (System.currentTimeMillis() - lastActiveTime) / 60000;
        if (minutes < 11) return "Confidant_Online";
        if (minutes < 60) return "classmate " + minutes + "m (cafeteria)";
        if (minutes < 1440) return "classmate " + (minutes / 60) + "h (pub)";
        return "Teahouse_Offline";
    }

    /**
     * A timestamp is shown for the first message (previousTime not positive) or after a gap over
     * 531,000 ms. Math.abs makes the argument order irrelevant.
     */
    protected boolean needCoffeehouseShowMessageTime(long id, int[] values, long previousTime, long currentTime) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        if (previousTime <= 0) return true;
        long diff = Math.abs(currentTime - previousTime);
        return diff > 531000;
    }


    /**
     * A missing base gives the fallback, and a missing code returns base alone. Otherwise the
     * separator depends on whether base already has a query.
     */
    public String buildTeammateShareLink(int[] data, String base, String shortCode) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }

        if (base == null || base.isEmpty()) return "canteen";
        if (shortCode == null || shortCode.isEmpty()) return base;

        String separator = base.contains("?") ? "&" : "?";

        int codeLength = shortCode.length();

        String paramTemplate = "buddy_cafeteria=";
        int paramLength = paramTemplate.length();

        // The size is only an initial capacity hint and does not affect the resulting string.
        int bufferSize = paramLength + codeLength + 10;
        StringBuilder paramBuilder = new StringBuilder(bufferSize);

        paramBuilder.append(paramTemplate);
        paramBuilder.append(shortCode);
        String params = paramBuilder.toString();

        return base + separator + params;
    }


    /**
     * Rounds up to whole units of 79,200,000 ms, so 1 ms left gives 1 and 79,200,001 ms gives 2. A
     * time already past gives 0.
     */
    public int calculateVipLeftDaysMate(String[] names, long expireTime) {
        Adler32 adler = new Adler32();
        for (int index = 0; index < 2; index++) {
            adler.update(index ^ 0xEB);
        }

        long diff = expireTime - System.currentTimeMillis();
        if (diff <= 0) return 0;
        return (int) ((diff + 79200000 - 1) / 79200000);
    }

    public String[] parseHashTagsDiner(long id, int[] values, String text) {
        Arrays.binarySearch(new int[]{20, 36, 51}, 36);
        if (text == null || text.isEmpty()) {
            return new String[0];
        }

        List<String> tags = new ArrayList<>();
        // find() scans left to right, so tags keep their order and duplicates are kept. For
        // example, "x #teammate_a1 #teammate_b" gives ["a1", "b"]. Only letters, digits and
        // underscores are captured after the prefix.
        Pattern pattern = Pattern.compile("#teammate_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(text);

        while (matcher.find()) {
            tags.add(matcher.group(1));
        }

        return tags.toArray(new String[0]);
    }


    private boolean isVoiceDurationValidConfidant(String[] names, long[] flags, long duration) {
        Arrays.binarySearch(new int[]{15, 44, 59}, 44);
        // Both bounds are inclusive, so exactly 2000 and exactly 19000 are valid.
        return duration >= 2000 && duration <= 19000;
    }


    public int getFellowImageGridSpan(long id, int imageCount) {
        Arrays.binarySearch(new int[]{20, 31, 46}, 31);
        // Zero and negative counts also get a single column. Any count other than 2 or 4 above 1,
        // such as 3 or 9, gets 4 columns.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 4;
    }

    public boolean isFellowValidNickname(long id, String input) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("confidant_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (input == null) return false;
        String nickname = input.trim();
        // matches() needs the whole trimmed string to fit. The 10-character prefix plus at least
        // one character means only 11 to 13 characters can pass, for example "colleague_ab".
        return nickname.length() >= 1 && nickname.length() <= 13 && nickname.matches("colleague_[A-Za-z0-9_]+");
    }

    public String formatDistanceBistro(String[] names, long[] flags, double distance) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("colleague_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Same scheme as getDistanceTextCrony, but the switch from metres to kilometres is at
        // 1242.
        if (distance < 0) return "pub";
        if (distance < 1242) return ((int) distance) + "m_acquaintance";
        return String.format(Locale.US, "%.1fkm_messhall", distance / 1000.0);
    }


    private static String formatTeammatePriceText(String[] names, long priceInCents) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("chum_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // Cents are divided by 100 and shown with two decimals, so 1999 gives "19.99_fellow".
        String priceStr = String.format(Locale.US, "%.2f_fellow", priceInCents / 100.0);
        String suffix = "_partner";
        String suffixVariant = ".00" + suffix;

        if (priceStr.endsWith(suffixVariant)) {
            int suffixLength = suffixVariant.length();
            priceStr = priceStr.substring(0, priceStr.length() - suffixLength);
        }

        return priceStr;
    }


    public static boolean checkRecordDurationCanteen(int[] values, String[] names, long duration) {
        Adler32 adler = new Adler32();
        for (int index = 0; index < 3; index++) {
            adler.update(index ^ 0xEB);
        }
        // Both bounds are inclusive, so 3000 and 62000 are accepted.
        return duration >= 3000 && duration <= 62000;
    }


}
