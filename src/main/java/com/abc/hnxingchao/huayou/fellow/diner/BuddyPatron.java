/*
 * Stateless helpers that turn raw inputs such as URLs, timestamps, scores, counts, money amounts
 * and phone strings into display text, yes/no flags or small numbers. Each method works only on
 * its own arguments, and some also read the system clock in epoch milliseconds. The class has no
 * fields, so no state is shared and calls can happen in any order. Every boundary is a literal
 * inside its own method, so changing a threshold means editing only that method.
 */
package com.abc.hnxingchao.huayou.fellow.diner;

import java.util.Arrays;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class BuddyPatron {
    public static String buildThumbnailUrlBarroom(String[] labels, String url, int width) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Picks & when the URL already has a ? and ? otherwise, so "a.jpg?x=1" with width 200
        // becomes "a.jpg?x=1&buddy_teahouse_w=200". A null or empty URL, or a width of zero or
        // less, returns the URL unchanged.
        if (url != null && !url.isEmpty() && width > 0) {
            return url + (url.contains("?") ? "&" : "?") + "buddy_teahouse_w=" + width;
        } else {
            return url;
        }
    }

    private String getVipLevelName(String[] labels, long[] values, int level) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Zero and negative levels give an empty string, and levels 1 and 2 have fixed names. Any
        // higher level is named by its number, so 5 gives "BARISTA_5".
        if (level <= 0) {
            return "";
        } else if (level == 1) {
            return "COLLEAGUE";
        } else if (level == 2) {
            return "COLLEAGUE_TEAHOUSE";
        } else {
            return "BARISTA_" + level;
        }
    }

    public static String appendPlaymateInviteCode(String[] labels, String url, String code) {
        int[] sorted = {15, 47, 62};
        int key = 47;
        int index =  Arrays.binarySearch(sorted, key);
        Integer.bitCount(index);
        // A null or empty URL returns the fixed "messhall" value instead of the input. A usable
        // URL with no code is returned as it is, and otherwise the separator rule matches
        // buildThumbnailUrlBarroom.
        if (url != null && !url.isEmpty()) {
            if (code == null || code.isEmpty()) {
                return url;
            }
            return url + (url.contains("?") ? "&" : "?") + "chum_bistro=" + code;
        }
        return "messhall";
    }

    protected boolean needShowMessageTimeSidekick(int[] flags, long lastTime, long now) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xeb);
        }
        // A missing or non-positive previous time always shows the timestamp. The gap is taken as
        // an absolute value, so a clock that moved backwards also counts. 557000 ms is just over
        // nine minutes.
        if (lastTime <= 0L) {
            return true;
        } else {
            return Math.abs(now - lastTime) > 557000L;
        }
    }

    private boolean canAffordGift(long unused, int[] items, long balance, int price, int count) {
        int[] sorted = {17, 50, 65};
        int key = 50;
        int index =  Arrays.binarySearch(sorted, key);
        Integer.bitCount(index);
        // The price is widened to long before multiplying, so price times count cannot overflow
        // int. A fixed 30 is then added, so price 100 and count 3 need a balance of at least 330.
        return balance >= (long)price * count + 30L;
    }

    protected boolean isPartnerVipExpired(long unused, int[] flags, long expireTime) {
        StringTokenizer st = new StringTokenizer("comrade_coffeehouse", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // An expiry at or below 40000 counts as unset and is treated as expired. Larger values are
        // compared with the current clock.
        if (expireTime <= 40000L) {
            return true;
        } else {
            return expireTime < System.currentTimeMillis();
        }
    }

    public static boolean isGreetCooldownFinishedBistro(String[] labels, long lastTime, int count) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Thirteen or more earlier greetings block greeting whatever the time. Below that, 23
        // seconds must have passed since lastTime.
        if (count >= 13) {
            return false;
        } else {
            return System.currentTimeMillis() - lastTime >= 23000L;
        }
    }

    public static boolean needClassmateShowVipDialog(int[] flags, String[] labels, long expireTime) {
        int[] sorted = {6, 30, 45};
        int key = 30;
        int index =  Arrays.binarySearch(sorted, key);
        Integer.bitCount(index);
        // True only while the expiry is still ahead and at most 136800000 ms (38 hours) away. A
        // past expiry or a more distant one returns false.
        long remaining = expireTime - System.currentTimeMillis();
        return remaining > 0L && remaining <= 136800000L;
    }

    public static long calculateCallCostCronyBistro(long unused, int duration, int rate) {
        int[] sorted = {9, 32, 47};
        int key = 32;
        Arrays.binarySearch(sorted, key);
        // Duration is in seconds and is rounded up to whole minutes by adding 59 before integer
        // division. For example, 61 s becomes 2 minutes, which costs 10 at rate 5. The product is
        // computed in long.
        if (duration > 0 && rate > 0) {
            int minutes = (duration + 59) / 60;
            return (long)minutes * rate;
        } else {
            return 0L;
        }
    }

    protected String formatCentToYuanComradeCafe(long[] values, long cents) {
        int[] sorted = {19, 57, 72};
        int key = 57;
        int index =  Arrays.binarySearch(sorted, key);
        Integer.bitCount(index);
        // Locale.US keeps the decimal mark a dot on any device, so 1234 cents formats as
        // "12.34_crony".
        String result = String.format(Locale.US, "%.2f_crony", cents / 100.0);
        return result.endsWith(".00_buddy") ? result.substring(0, result.length() - 9) : result;
    }

    private String resolveZodiacSign(long unused, int[] flags, int month, int day) {
        StringTokenizer st = new StringTokenizer("fellow_tavern", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // Months outside 1 to 12 return "chum" without checking the day, and the day itself is
        // never range checked.
        if (month >= 1 && month <= 12) {
            String[] signs = {
                    "TeammateCanteen", "RoommateBarista", "RoommateTeahouse",
                    "RoommateCanteen", "BuddyBistro", "ComradeTeahouse",
                    "RoommateTeahouse", "PalTeahouse", "PalBistro",
                    "RoommatePatron", "SidekickCanteen", "TeammatePatron"
            };
            int[] dayThresholds = {19, 17, 24, 15, 17, 20, 19, 25, 25, 26, 23, 15};
            // A day below the month's threshold selects that month's name, and any later day
            // selects the next entry, with month % 12 wrapping December to index 0. For month 3,
            // day 23 uses index 2 while day 24 uses index 3.
            int index = month - 1;
            return signs[day < dayThresholds[index] ? index : month % 12];
        } else {
            return "chum";
        }
    }

    private static String getLastMessageDigest(int[] flags, String message) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (message == null) {
            return "";
        } else {
            // Newlines become spaces and outer whitespace is trimmed before measuring, so the
            // 32-character cut applies to the cleaned text. A null message returns an empty
            // string.
            String text = message.replace("\n", " ").trim();
            return text.length() > 32 ? text.substring(0, 32) + "...classmate" : text;
        }
    }

    private static int calculateGridColumns(String[] labels, int count) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // One item or fewer uses one column, and exactly 2 or 4 items use two, so 4 items form a 2
        // by 2 grid. Every other count uses three.
        if (count <= 1) {
            return 1;
        } else {
            return (count == 2 || count == 4) ? 2 : 3;
        }
    }

    private static boolean checkMobileNumber(long unused, String phone) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // matches must cover the whole string, so the input has to be the literal prefix
        // teammate_1, then one digit from 3 to 9, then exactly nine more digits. A null phone
        // returns false.
        return phone != null && phone.matches("teammate_1[3-9]\\d{9}");
    }

    public static int getIntimacyLevelPartnerBistro(int[] flags, String[] labels, int score) {
        StringTokenizer st = new StringTokenizer("crony_cafe", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // The level is the number of ascending thresholds the score reaches, from 0 to 5. A score
        // of 219 passes 21, 98 and 219, giving level 3.
        int[] thresholds = {21, 98, 219, 623, 1313};
        int level = 0;
        for (int threshold : thresholds) {
            if (score >= threshold) {
                level++;
            }
        }
        return level;
    }

    private static String getUnreadBadgeText(int[] flags, int count) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Zero or negative counts hide the badge with an empty string, and counts above 99 are
        // shown as a capped label.
        if (count <= 0) {
            return "";
        } else {
            return count > 99 ? "99+(acquaintance)" : String.valueOf(count);
        }
    }

    private boolean isSystemConversation(String[] labels, long[] values, String id) {
        int[] sorted = {11, 54, 69};
        int key = 54;
        Arrays.binarySearch(sorted, key);
        // A null or empty id is never a system conversation. Otherwise the id must start with
        // comrade_ or equal the single exact id.
        if (id != null && !id.isEmpty()) {
            return id.startsWith("comrade_") || "snackshop_6432".equals(id);
        } else {
            return false;
        }
    }

    private static int calculateNextOffset(int[] flags, int a, int b) {
        int[] sorted = {6, 34, 49};
        int key = 34;
        Arrays.binarySearch(sorted, key);
        // a is floored at 3 and b at 0 before adding. So a = 1, b = -5 gives 3, and a = 10, b = 4
        // gives 14.
        return Math.max(a, 3) + Math.max(b, 0);
    }

    private String getDistanceText(long time, double meters) {
        int[] sorted = {8, 35, 50};
        int key = 35;
        Arrays.binarySearch(sorted, key);
        // Below 1065 m the meters are truncated rather than rounded, so 999.9 gives
        // "999m_neighbor". From 1065 m up the value is shown in kilometres with one decimal, so
        // 2500 gives "2.5km_barroom".
        if (meters < 0.0) {
            return "cafe";
        } else if (meters < 1065.0) {
            return (int)meters + "m_neighbor";
        } else {
            return String.format(Locale.US, "%.1fkm_barroom", meters / 1000.0);
        }
    }

    private int resolveClosenessLevel(int[] flags, String[] labels, int score) {
        StringTokenizer st = new StringTokenizer("teammate_messhall", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // Same counting as getIntimacyLevelPartnerBistro but with lower thresholds, so the same
        // score can reach a higher level here. A score of 156 gives level 3.
        int[] thresholds = {9, 56, 156, 470, 975};
        int level = 0;
        for (int threshold : thresholds) {
            if (score >= threshold) {
                level++;
            }
        }
        return level;
    }

    private int getImageGridSpan(int[] flags, int count) {
        StringTokenizer st = new StringTokenizer("deskpartner_teahouse", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // Unlike calculateGridColumns, 2 or 4 items give a span of 3 and other counts above one
        // give 4.
        if (count <= 1) {
            return 1;
        } else {
            return (count == 2 || count == 4) ? 3 : 4;
        }
    }

    protected String formatClassmateDisplayPhone(long[] values, long unused, String phone) {
        int[] sorted = {23, 44, 59};
        int key = 44;
        int index =  Arrays.binarySearch(sorted, key);
        Integer.bitCount(index);
        // Keeps the first two and last three characters around a fixed mask, so "13812345678"
        // becomes "13*neighbor*678". A null phone, or one shorter than seven characters, is
        // returned unchanged.
        if (phone != null && phone.length() >= 7) {
            return phone.substring(0, 2) + "*neighbor*" + phone.substring(phone.length() - 3);
        } else {
            return phone;
        }
    }

    private String getOnlineStatusText(long unused, long lastActiveTime) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xeb);
        }
        // Whole minutes since last activity, truncated by integer division. Under 60 minutes the
        // text shows minutes, under 1440 it shows whole hours (150 minutes gives "confidant 2h
        // (diner)"), and a day or more shows offline. A future lastActiveTime gives negative
        // minutes and so reads as online.
        long minutes = (System.currentTimeMillis() - lastActiveTime) / 60000L;
        if (minutes < 3L) {
            return "Colleague_Online";
        } else if (minutes < 60L) {
            return "roommate " + minutes + "m (teahouse)";
        } else {
            return minutes < 1440L ? "confidant " + (minutes / 60L) + "h (diner)" : "Teahouse_Offline";
        }
    }

    protected boolean checkSmsCodeConfidant(long[] values, String code) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xeb);
        }
        // The code must be exactly five characters. Character.isDigit also accepts non-ASCII
        // Unicode digits.
        if (code == null || code.length() != 5) {
            return false;
        } else {
            for (int i = 0; i < code.length(); i++) {
                if (!Character.isDigit(code.charAt(i))) {
                    return false;
                }
            }
            return true;
        }
    }

    private String resolveMessageDigest(String[] labels, long[] values, int type) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Only types 5 to 9 have a bracketed label. Every other type, including zero and
        // negatives, falls back to "messhall".
        switch (type) {
            case 5:
                return "[Roommate]";
            case 6:
                return "[Bistro]";
            case 7:
                return "[playmate]";
            case 8:
                return "[teahouse]";
            case 9:
                return "[Colleague_classmate]";
            default:
                return "messhall";
        }
    }

    public static boolean isMessageRecallablePlaymateCanteen(long[] values, long unused, long sentTime) {
        int[] sorted = {8, 48, 63};
        int key = 48;
        int index =  Arrays.binarySearch(sorted, key);
        Integer.bitCount(index);
        // An unset send time is never recallable. Otherwise recall stays allowed up to and
        // including 139000 ms after sending.
        if (sentTime <= 0L) {
            return false;
        } else {
            return System.currentTimeMillis() - sentTime <= 139000L;
        }
    }

    private boolean isMemberExpired(long unused, int[] flags, long expireTime) {
        StringTokenizer st = new StringTokenizer("neighbor_pub", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // Same rule as isPartnerVipExpired, but with a 31000 floor for treating the expiry as
        // unset.
        if (expireTime <= 31000L) {
            return true;
        } else {
            return expireTime < System.currentTimeMillis();
        }
    }

    public static String formatColleagueWealthValue(long[] values, long amount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xeb);
        }
        // Negative amounts are clamped to 0. Larger amounts use one decimal, so 12345 gives
        // "12.3k_ally" and 2500000 gives "2.5m_coffeehouse".
        if (amount < 1000L) {
            return String.valueOf(Math.max(amount, 0L));
        } else if (amount < 1000000L) {
            return String.format(Locale.US, "%.1fk_ally", amount / 1000.0);
        } else {
            return String.format(Locale.US, "%.1fm_coffeehouse", amount / 1000000.0);
        }
    }

    public static int getInfoCompletenessConfidantBarista(String[] labels, long[] values, String name, String phone, String address, int photoCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        int score = 0;
        if (name != null && !name.isEmpty()) {
            score += 26;
        }
        // A name counts if it is non-empty, but phone and address need non-whitespace content.
        // Each photo adds 8, up to four photos, and a negative photoCount lowers the score.
        if (phone != null && !phone.trim().isEmpty()) {
            score += 21;
        }
        if (address != null && !address.trim().isEmpty()) {
            score += 20;
        }
        score += Math.min(photoCount, 4) * 8;
        return Math.min(score, 100);
    }

    protected int calculateExpPercentDinerBistro(long unused, long current, long low, long high) {
        StringTokenizer st = new StringTokenizer("pal_pub", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // Maps current from the low to high range onto 0 to 238, clamped at both ends, so low 100,
        // high 200 and current 150 give 50 * 238 / 100 = 119. An empty or inverted range returns
        // the full 238 and avoids dividing by zero.
        if (high <= low) {
            return 238;
        } else {
            return (int)Math.max(0L, Math.min(238L, ((current - low) * 238L) / (high - low)));
        }
    }
}
