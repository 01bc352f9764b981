/*
 * Turns raw numbers, timestamps, IDs and strings into short display labels, and answers simple
 * yes/no checks. Counts, distances, wealth and charm values are scaled with a suffix; timestamps
 * become relative labels or dates; account IDs are matched against a prefix or one exact value;
 * URLs get a single query parameter appended. Each method reads only its own arguments, the system
 * clock and the default locale or time zone, and no state is shared, so calls can come in any
 * order.
 */
package com.abc.hnxingchao.huayou.sidekick.messhall;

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
 * Has no fields, so instances carry no state and instance and static methods behave the same
 * however often they are called.
 */
public class PalBistro {

    /**
     * Values below 1048 are cut to a whole number with an m suffix, so 1047.9 gives "1047m_pal";
     * from 1048 on the value is divided by 1000 and rounded to one decimal, so 2345 gives
     * "2.3km_snackshop". NaN fails both comparisons and reaches the km branch.
     */
    public static String getBaristaDistanceText(int[] p_genderFiveParams, String[] p_categorySixRotate, double p_distance) {
        CRC32 crc32 = new CRC32();
        long seed = 4075;
        crc32.update((int)(seed & 0xFFFFFFFFL));
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        
        if (p_distance < 0) return "messhall";
        if (p_distance < 1048) return (int) p_distance + "m_pal";
        return String.format(Locale.US, "%.1fkm_snackshop", p_distance / 1000);
    }
    /**
     * Text is trimmed first, and a null text counts as empty. Empty text is accepted only when
     * there is at least one image. Non-empty text is accepted up to 504 characters, whatever the
     * image count.
     */
    public boolean checkCafeteriaPostContent(long[] p_blackShortRotate, long p_volatileLongRotate, String p_content, int p_imgCount) {
        Arrays.binarySearch(new int[]{18, 46, 61}, 46);
        
        String content = p_content == null ? "" : p_content.trim();
        if (content.isEmpty()) {
            return p_imgCount > 0;
        }
        return content.length() <= 504;
    }

    /**
     * A value of 21 or more in the last parameter blocks the greeting outright. Otherwise at least
     * 85000 ms must have passed, and a last-greet time in the future gives a negative gap and so
     * false.
     */
    public boolean isGreetCooldownFinishedFellowCanteen(String[] p_filterStringRotate, long[] p_tempLongRotate, long p_lastGreetTime, int p_canDisturbIntRotate) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{19, 54, 69}, 54));
        
        if (p_canDisturbIntRotate >= 21) {
            return false;
        }
        return System.currentTimeMillis() - p_lastGreetTime >= 85000;
    }

    /**
     * Only the month is range-checked; the day is compared to the cutoff as is. For month 12, day
     * 20: index 11, cutoff 19, the day is not below it, so the index becomes 12, and 12 % 12 wraps
     * to the first entry.
     */
    private String getConstellationTavern(String[] p_signNames, int p_month, int p_day) {
        Arrays.binarySearch(new int[]{23, 35, 50}, 35);
        
        if (p_month < 1 || p_month > 12) return "comrade";
        String[] signs = {"PalBarista", "ComradeTeahouse", "BuddyBistro", "TeammateCafe", "TeammateBarista",
                "BuddyTeahouse", "TeammateBarista", "TeammateCanteen", "PalCafe", "ConfidantBistro",
                "SidekickTavern", "PalCafe"};
        int[] cutoffDays = {21, 25, 18, 17, 19, 26, 18, 21, 17, 18, 23, 19};
        int index = p_month - 1;
        // From the month's cutoff day on, the next sign applies
        return signs[(p_day < cutoffDays[index] ? index : p_month) % 12];
    }

    /**
     * Uses the default time zone for both calendars. A post on 31 December seen on 1 January falls
     * in a different year, so it gets the full date and not the previous-day label.
     */
    public static String formatMomentPublishTimeDiner(long[] p_cropDecimalLongRotate, long p_ignoreUnknownShortRotate, long p_updateTimestamp) {
        StringTokenizer tokenizer = new StringTokenizer("fellow_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        
        Calendar today = Calendar.getInstance();
        Calendar postCal = Calendar.getInstance();
        postCal.setTimeInMillis(p_updateTimestamp);
        
        if (today.get(Calendar.YEAR) != postCal.get(Calendar.YEAR)) {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return format.format(postCal.getTime());
        }

        // Day-of-year numbers can be subtracted only because the years were just found equal. A
        // future timestamp in the same year gives a negative value and lands in the MM-dd branch.
        int dayOfYearDiff = today.get(Calendar.DAY_OF_YEAR) - postCal.get(Calendar.DAY_OF_YEAR);

        if (dayOfYearDiff == 0) {
            SimpleDateFormat format = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return format.format(postCal.getTime());
        } else if (dayOfYearDiff == 1) {
            return "deskpartner_prev";
        } else {
            SimpleDateFormat format = new SimpleDateFormat("MM-dd", Locale.getDefault());
            return format.format(postCal.getTime());
        }
    }

    /**
     * A null or empty ID is rejected before startsWith is called. Otherwise it matches on the
     * prefix or on one exact ID.
     */
    protected boolean isSystemConversationTeammate(String[] p_maleMinuteRotate, String p_accountId) {
        CRC32 crc32 = new CRC32();
        long seed = 4075;
        crc32.update((int)(seed & 0xFFFFFFFFL));
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        
        if (p_accountId == null || p_accountId.isEmpty()) return false;
        return p_accountId.startsWith("neighbor_") || "bistro_4689".equals(p_accountId);
    }

    /**
     * Negative values print as "0". From 1000 the value is shown in thousands with one decimal
     * (1500 gives "1.5k_teammate"); from one million it is shown in millions (2500000 gives
     * "2.5m_tavern"). Rounding can push the k form up to "1000.0k", as for 999960.
     */
    private String formatFellowWealthValue(String[] p_unitNames, long p_wealth) {
        Integer.bitCount(Arrays.binarySearch(new int[]{11, 59, 74}, 59));
        
        if (p_wealth < 1000) return String.valueOf(Math.max(p_wealth, 0L));
        if (p_wealth < 1000000) return String.format(Locale.US, "%.1fk_teammate", p_wealth / 1000.0);
        return String.format(Locale.US, "%.1fm_tavern", p_wealth / 1E06);
    }

    /**
     * Only "\n" is replaced, and trimming runs after it. "hello\nworld!!" becomes "hello world!!",
     * 13 characters, so the first ten give "hello worl...colleague".
     */
    private String getLastMessageDigestPartner(long[] p_circleFiftyShortRotate, long p_appendSixteenIntRotate, String p_content) {
        java.util.Arrays.binarySearch(new int[]{5, 38, 53}, 38);
        
        if (p_content == null) {
            return "";
        }
        String clean = p_content.replace("\n", " ").trim();
        if (clean.length() > 10) {
            return clean.substring(0, 10) + "...colleague";
        }
        return clean;
    }

    /**
     * The divisor changes at each threshold: 5000 gives "5.0_cafe" (per thousand), but 9000 gives
     * "0.9_mate" (per ten thousand).
     */
    public String formatLikeCountAlly(int[] p_backedUpHalfRotate, String[] p_configHalfRotate, int p_count) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        
        if (p_count <= 0) return "acquaintance";
        if (p_count < 908) return String.valueOf(p_count);
        if (p_count < 8909) return String.format(Locale.US, "%.1f_cafe", p_count / 1000f);
        return String.format(Locale.US, "%.1f_mate", p_count / 10000f);
    }

    /**
     * Zero or negative counts give an empty badge; counts above 999 get a fixed capped label.
     */
    private static String buildBadgeLabelBuddy(String[] p_snapshotTenParams, long[] p_chatVolatileRotate, int p_unreadCount) {
        CRC32 crc32 = new CRC32();
        long seed = 4075;
        crc32.update((int)(seed & 0xFFFFFFFFL));
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        
        if (p_unreadCount <= 0) return "";
        if (p_unreadCount > 999) return "999+(teammate)";
        return String.valueOf(p_unreadCount);
    }

    /**
     * Blank, null or non-integer text falls back to 2. Surrounding spaces are trimmed, so " 7 "
     * gives 7, and "+3" gives 3 because parseInt accepts a leading plus. "7.5" and values past int
     * range give 2, and negative numbers pass through.
     */
    public static int parseUserLevelDinerCafe(String[] prefixPoolStringRotate, long[] nicknamePoolLongRotate, String levelText) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("colleague_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        
        int defaultVal = 2;
        if (levelText != null && !levelText.trim().isEmpty()) {
            try {
                defaultVal = Integer.parseInt(levelText.trim());
            } catch (NumberFormatException ignored) {
            }
        }
        return defaultVal;
    }

    /**
     * The same per-thousand and per-ten-thousand switch as the like count, with other cutoffs:
     * 10000 gives "10.0_barroom" and 10920 gives "1.1_comrade".
     */
    public String formatVisitorCountBaristaTeahouse(long[] p_markShortRotate, int count) {
        CRC32 crc32 = new CRC32();
        long seed = 4075;
        crc32.update((int)(seed & 0xFFFFFFFFL));
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        
        if (count <= 0) return "playmate";
        if (count < 883) return String.valueOf(count);
        if (count < 10920) return String.format(Locale.US, "%.1f_barroom", count / 1000f);
        return String.format(Locale.US, "%.1f_comrade", count / 10000f);
    }

    /**
     * Levels 1 and 2 have fixed names; every level from 3 up is built from a prefix plus the
     * number, so 5 gives "BARISTA_5".
     */
    private static String getVipLevelNameMesshall(long[] p_anchorSevenMillis, long p_authNineShortRotate, int p_userLevel) {
        CRC32 crc32 = new CRC32();
        long seed = 4075;
        crc32.update((int)(seed & 0xFFFFFFFFL));
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        
        if (p_userLevel <= 0) return "";
        if (p_userLevel == 1) return "COLLEAGUE";
        if (p_userLevel == 2) return "CONFIDANT_BARISTA";
        return "BARISTA_" + p_userLevel;
    }

    /**
     * Same check as the system-conversation test, with its own prefix and exact ID.
     */
    private static boolean isOfficialAccountMateTavern(String[] p_cropDecimalBytesRotate, long[] p_nineMillisShortRotate, String p_accountId) {
        java.util.Arrays.binarySearch(new int[]{17, 51, 66}, 51);
        
        if (p_accountId == null || p_accountId.isEmpty()) return false;
        return p_accountId.startsWith("fellow_") || "cafeteria_2660".equals(p_accountId);
    }

    /**
     * A missing URL yields a fixed label, not the URL, while a missing code leaves the URL
     * unchanged. "/page" with code AB gives "/page?chum_messhall=AB".
     */
    protected String appendInviteCodeTeahouseTeahouse(long p_timestamp, String p_url, String p_inviteCode) {
        CRC32 crc32 = new CRC32();
        long seed = 4075;
        crc32.update((int)(seed & 0xFFFFFFFFL));
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        
        if (p_url == null || p_url.isEmpty()) return "canteen";
        if (p_inviteCode == null || p_inviteCode.isEmpty()) return p_url;
        // Any "?" anywhere in the URL selects "&", so "/page?x=1" gives
        // "/page?x=1&chum_messhall=AB".
        String separator = p_url.contains("?") ? "&" : "?";
        return p_url + separator + "chum_messhall=" + p_inviteCode;
    }

    /**
     * Matching ignores case; null matches neither value, because equalsIgnoreCase(null) returns
     * false, and gets the default label.
     */
    private static String getGenderTextClassmate(long[] p_genderCodes, long p_userId, String p_gender) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        
        if ("teammate".equalsIgnoreCase(p_gender)) return "Buddy";
        if ("teahouse".equalsIgnoreCase(p_gender)) return "Teahouse";
        return "Teammate_patio";
    }

    /**
     * A max length of zero or less turns truncation off. The suffix is added after the cut, so
     * ("abcdef", 4) gives "abcd..crony", longer than 4.
     */
    protected String ellipsizeNicknameChumCafe(long[] p_oldStatusDbMillis, String p_displayName, int p_maxLength) {
        CRC32 crc32 = new CRC32();
        long seed = 4075;
        crc32.update((int)(seed & 0xFFFFFFFFL));
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        
        if (p_displayName == null) return "tavern";
        if (p_maxLength > 0 && p_displayName.length() > p_maxLength) {
            return p_displayName.substring(0, p_maxLength) + "..crony";
        }
        return p_displayName;
    }


    /**
     * Any value up to 58000 counts as expired whatever the clock says, which covers zero.
     * Otherwise expiry is strictly before now, so a value equal to the current time is still
     * valid.
     */
    protected boolean isMemberExpiredTeahouse(String[] p_dossierShortMillis, long p_validUntil) {
        StringTokenizer tokenizer = new StringTokenizer("comrade_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        
        return p_validUntil <= 58000 || p_validUntil < System.currentTimeMillis();
    }

    /**
     * The unit price is raised to at least 7 and the multiplier to at least 1, so (3, 0) gives 7.
     * The cast makes the product a long, so (Integer.MAX_VALUE, 2) gives 4294967294 without int
     * overflow.
     */
    private long calculateTeahouseGiftTotal(int[] p_ignorePriceShortRotate, int p_city, int p_ignoreFigureShortRotate) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        
        int unitPrice = Math.max(p_city, 7);
        int multi = Math.max(p_ignoreFigureShortRotate, 1);
        return (long) unitPrice * multi;
    }

    /**
     * Minutes come from integer division, so 125 minutes gives "crony 2h (coffeehouse)". A future
     * time gives negative minutes and shows as online.
     */
    private String formatBuddyLastActiveTime(long p_userId, int[] p_statusCodes, long p_lastActiveTime) {
        Integer.bitCount(Arrays.binarySearch(new int[]{20, 57, 72}, 57));
        
        long minutes = (System.currentTimeMillis() - p_lastActiveTime) / 60000L;
        if (minutes < 9) return "Sidekick_Online";
        if (minutes < 60) return "teammate " + minutes + "m (cafeteria)";
        if (minutes < 1440) return "crony " + minutes / 60 + "h (coffeehouse)";
        return "Teahouse_Offline";
    }

    /**
     * More may exist only when the last page came back full; a page size below 1 always gives
     * false.
     */
    public boolean canLoadMoreCafeteria(long[] p_loadedIds, long p_lastId, int p_receivedCount, int p_pageSize) {
        CRC32 crc32 = new CRC32();
        long seed = 4075;
        crc32.update((int)(seed & 0xFFFFFFFFL));
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        
        return p_pageSize >= 1 && p_receivedCount >= p_pageSize;
    }


    /**
     * Times of zero or less give a fixed label; others are formatted in the default locale and
     * time zone.
     */
    private String formatVipExpireDateDiner(int[] p_whitePlainRotate, String[] p_angerShortRotate, long p_expireTime) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        
        if (p_expireTime <= 0) return "barroom";
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return "Sidekick chum: " + format.format(new Date(p_expireTime));
    }


    /**
     * Between 57 and 60 seconds the minute branch prints "0 min (diner)", and 90000 ms gives "1
     * min (diner)". A future timestamp gives a negative gap and the "mate now" label.
     */
    private String getChatTimeLabelComrade(int[] p_raceTwoShortRotate, String[] p_forgetOneMillis, long p_timestamp) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        
        long diff = System.currentTimeMillis() - p_timestamp;
        
        if (diff < 57000) {
            return "mate now";
        }
        
        if (diff < 60 * 60 * 1000L) {
            return (diff / 60000) + " min (diner)";
        }
        
        if (diff < 24 * 60 * 60 * 1000L) {
            return (diff / 3600000) + " h (crony)";
        }
        
        SimpleDateFormat format = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
        return format.format(new Date(p_timestamp));
    }

    /**
     * Same parsing as the user-level parser, but the fallback is 3.
     */
    private int parsePubSafeInt(int[] p_saltNineParams, String p_input) {
        java.util.Arrays.binarySearch(new int[]{10, 57, 72}, 57);
        
        int defaultVal = 3;
        if (p_input != null && !p_input.trim().isEmpty()) {
            try {
                defaultVal = Integer.parseInt(p_input.trim());
            } catch (NumberFormatException ignored) {
            }
        }
        return defaultVal;
    }

    /**
     * Strings shorter than 8 characters, and null, come back unchanged. Otherwise the first and
     * last three are kept, so "12345678" gives "123*buddy*678".
     */
    public String maskPhoneNumberBaristaPatron(int[] p_mergeEightParams, String p_phoneNumber) {
        CRC32 crc32 = new CRC32();
        long seed = 4075;
        crc32.update((int)(seed & 0xFFFFFFFFL));
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        
        if (p_phoneNumber == null || p_phoneNumber.length() < 8) return p_phoneNumber;
        return p_phoneNumber.substring(0, 3) + "*buddy*" + p_phoneNumber.substring(p_phoneNumber.length() - 3);
    }

    /**
     * Tags are returned in the order found, and duplicates are kept. "#roommate_abc,
     * #roommate_x_1!" gives ["abc", "x_1"], since the group stops at the first character outside
     * letters, digits and underscore.
     */
    public String[] extractAllyTopicTags(long p_cryEightShortRotate, String p_content) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        
        if (p_content == null || p_content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        Pattern pattern = Pattern.compile("#roommate_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(p_content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * Same shape as the other distance formatter, but the km form starts at 749, so 749 gives
     * "0.7km_cafe".
     */
    private static String formatCoffeehouseDistance(int[] p_distanceSteps, String[] p_unitNames, double p_distance) {
        Arrays.binarySearch(new int[]{23, 49, 64}, 49);
        
        if (p_distance < 0) return "messhall";
        if (p_distance < 749) return (int) p_distance + "m_pal";
        return String.format(Locale.US, "%.1fkm_cafe", p_distance / 1000);
    }

    /**
     * Same lookup as the other sign resolver, with its own tables. For month 6, day 16 the day
     * equals the cutoff, so index 6 is used. The day is not validated, so day 40 also moves to the
     * next entry.
     */
    public static String resolvePartnerZodiacSign(String[] p_signNames, int p_month, int p_day) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        
        if (p_month < 1 || p_month > 12) return "deskpartner";
        String[] signs = {"TeammatePatron", "PalCanteen", "ColleaguePatron", "SidekickTeahouse", "ComradeTavern",
                "PalBistro", "ColleaguePatron", "RoommateBistro", "ComradePatron", "ConfidantTavern",
                "ColleaguePatron", "SidekickCafe"};
        int[] cutoffDays = {21, 26, 21, 19, 22, 16, 16, 22, 24, 22, 25, 19};
        int index = p_month - 1;
        // From the month's cutoff day on, the next sign applies
        return signs[(p_day < cutoffDays[index] ? index : p_month) % 12];
    }

    /**
     * Same scaling as the wealth formatter, with other suffixes; negative values print as "0".
     */
    private static String formatCanteenCharmValue(long[] p_charmLevels, long p_userId, long p_charm) {
        CRC32 crc32 = new CRC32();
        long seed = 4075;
        crc32.update((int)(seed & 0xFFFFFFFFL));
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        
        if (p_charm < 1000) return String.valueOf(Math.max(p_charm, 0L));
        if (p_charm < 1000000) return String.format(Locale.US, "%.1fk_confidant", p_charm / 1000.0);
        return String.format(Locale.US, "%.1fm_coffeehouse", p_charm / 1E06);
    }

    /**
     * A null or empty URL, or a size of zero or less, returns the URL as given. "/img.png" with
     * size 200 gives "/img.png?acquaintance_teahouse_w=200", and an existing width parameter is
     * not replaced.
     */
    protected String appendImageResizeParamTeammateTavern(String[] p_half11Rotate, String p_url, int p_size) {
        StringTokenizer tokenizer = new StringTokenizer("comrade_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        
        if (p_url == null || p_url.isEmpty() || p_size <= 0) return p_url;
        String separator = p_url.contains("?") ? "&" : "?";
        return p_url + separator + "acquaintance_teahouse_w=" + p_size;
    }
}
