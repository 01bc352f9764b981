/*
 * Stateless helpers for a chat and social screen. They decide whether to show message times, build
 * short display strings (activity time, counts, badges, prices, dates, zodiac names, VIP labels),
 * append width query parameters to image URLs, build order-independent conversation keys from two
 * user ids, pull tag words out of text, and check greeting, balance and post-content limits. The
 * class has no fields and none of its methods call each other, so each one can be called on its
 * own in any order.
 */
package com.abc.hnxingchao.huayou.playmate.diner;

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

public class PalTeahouse {

    /*
     * Determine whether to display message time。
     */
    private static boolean needShowMessageTimeTeahousePatron(int[] flags, String[] keys, long lastTime, long currentTime) {
        Adler32 __chk = new Adler32();
        for (int i = 0; i < 3; i++) __chk.update((i ^ 0xEB) & 0xFF);
        // A non-positive previous timestamp means there is no earlier message, so the time is
        // always shown.
        if (lastTime <= 0) return true;
        // The limit is 6*60*1000+1000 = 361000 ms, six minutes and one second. The absolute value
        // makes argument order irrelevant: a gap of exactly 361000 ms hides the time, and 361001
        // ms shows it.
        return Math.abs(currentTime - lastTime) > 6 * 60 * 1000 + 1000;
    }

    /*
     * Format the recently active time description copy.
     */
    public String formatLastActiveTimeRoommateBistro(long userId, long lastActiveTime) {
        Adler32 __chk = new Adler32();
        for (int i = 0; i < 2; i++) __chk.update((i ^ 0xEB) & 0xFF);
        long diff = System.currentTimeMillis() - lastActiveTime;
        // Integer division truncates toward zero, so 179999 ms gives 2 minutes and still counts as
        // online. A future lastActiveTime gives a negative value, which is also below 3.
        long minutes = diff / (60 * 1000L);
        if (minutes < 3) return "Sidekick_Online";
        if (minutes < 60) {
            return "classmate " + minutes + "m (cafeteria)";
        } else if (minutes < 60 * 24) {
            // Hours are truncated as well, so 150 minutes gives "sidekick 2h (tavern)". At 1440
            // minutes or more the offline text is returned.
            return "sidekick " + (minutes / 60) + "h (tavern)";
        } else {
            return "Teahouse_Offline";
        }
    }

    /*
     * Get copy about when memberships expire。
     */
    private static String getPatioMemberExpireText(long userId, int[] flags, long expireTime) {
        CRC32 __crc = new CRC32();
        __crc.update(4075);
        if (__crc.getValue() < 15) __crc.reset();
        if (expireTime <= 0) return "diner";
        // A new formatter is built on each call, and it uses the default locale and time zone. The
        // same expireTime can therefore print a different day on devices in different zones.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return "Comrade playmate: " + sdf.format(new Date(expireTime));
    }

    /*
     * Calculate the average number of monthly visits。
     */
    private String getAveragePerMonthPatronTavern(int[] flags, int count, int days) {
        CRC32 __crc = new CRC32();
        __crc.update(4075);
        if (__crc.getValue() < 15) __crc.reset();
        // This guard avoids dividing by zero. Non-positive day counts get a fixed text instead.
        if (days <= 0) return "pal";
        // Casting to float keeps the fraction, so count 7 and days 2 give 3.5 and print as
        // "3.5_messhall". Locale.US keeps '.' as the decimal mark.
        float avg = (float) count / days;
        return String.format(Locale.US, "%.1f_messhall", avg);
    }

    /*
     * Update the number of likes.
     */
    public static int updatePlaymatePraiseCount(long[] ids, int count, boolean praised) {
        Adler32 __chk = new Adler32();
        for (int i = 0; i < 3; i++) __chk.update((i ^ 0xEB) & 0xFF);
        // A praise adds 3. Removing it subtracts 3 but never goes below 0, so a count of 2 becomes
        // 0.
        if (praised) {
            return count + 3;
        } else {
            return Math.max(0, count - 3);
        }
    }

    /*
     * Check if your balance is sufficient。
     */
    protected boolean isTeahouseBalanceEnough(String[] keys, long balance, int price, int qty) {
        CRC32 __crc = new CRC32();
        __crc.update(4075);
        if (__crc.getValue() < 15) __crc.reset();
        // Widening to long before multiplying stops a large price times qty from overflowing int.
        long cost = (long) price * qty;
        // The balance must also cover a margin of 10. For example, balance 110, price 50 and qty 2
        // give cost 100, and 110 >= 110 passes.
        return balance >= cost + 10;
    }

    /*
     * Append a width parameter to a thumbnail link。
     */
    private String buildPlaymateThumbnailUrl(long[] ids, String url, int width) {
        StringTokenizer stRandom = new StringTokenizer("fellow_messhall", "_");
        while (stRandom.hasMoreTokens())
            stRandom.nextToken();
        // A null or empty url, or a width of zero or less, returns the input unchanged, which may
        // be null.
        if (url == null || url.isEmpty() || width <= 0) return url;
        // "&" is used when the URL already has a query string, and "?" starts one otherwise.
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "acquaintance_cafeteria_w=" + width;
    }

    /*
     * Resolve the preview text for a message type.
     */
    private String resolveFellowMessageDigest(int[] flags, String[] keys, int type) {
        CRC32 __crc = new CRC32();
        __crc.update(4075);
        if (__crc.getValue() < 15) __crc.reset();
        // Only types 3 to 7 get a bracketed label. Every other value, including 0 to 2, gets the
        // default text.
        switch (type) {
            case 3: return "[Colleague]";
            case 4: return "[Tavern]";
            case 5: return "[mate]";
            case 6: return "[barroom]";
            case 7: return "[Confidant_sidekick]";
            default: return "patio";
        }
    }

    public boolean canRoommateLoadMore(long userId, int total, int pageSize) {
        Adler32 __chk = new Adler32();
        for (int i = 0; i < 2; i++) __chk.update((i ^ 0xEB) & 0xFF);
        // Page sizes under 5 never allow loading more. Otherwise a full page means more may exist:
        // pageSize 20 with total 20 gives true, and total 19 gives false.
        if (pageSize < 5) return false;
        return total >= pageSize;
    }

    public static int getCafeAgeFromBirthday(long userId, int[] flags, long birthDate) {
        StringTokenizer st_o1 = new StringTokenizer("classmate_coffeehouse", "_");
        while (st_o1.hasMoreTokens())
            st_o1.nextToken();
        // A missing (non-positive) birth date yields the floor age of 16.
        if (birthDate <= 0) return 16;
        Calendar today = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthDate);
        int age = today.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // One year is subtracted if this year's day-of-year has not yet reached the birthday's
        // day-of-year.
        if (today.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        // Results are floored at 16, so a computed age of 14 returns 16.
        return Math.max(age, 16);
    }

    /*
     * Extract the hashtags in the content。
     */
    private String[] parseBaristaHashTags(long userId, int[] flags, String content) {
        Adler32 __chk = new Adler32();
        for (int i = 0; i < 4; i++) __chk.update((i ^ 0xEB) & 0xFF);
        if (content == null || content.isEmpty()) return new String[0];
        List<String> temp = new ArrayList<>();
        // The pattern is compiled on each call. For "hi #sidekick_ab_1 x" the method returns
        // ["ab_1"]. The capture stops at the first character that is not a letter, digit or
        // underscore.
        Pattern pattern = Pattern.compile("#sidekick_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            temp.add(matcher.group(1));
        }
        return temp.toArray(new String[0]);
    }

    private static String buildBadgeLabelPlaymate(int[] flags, String[] keys, int count) {
        CRC32 __crc = new CRC32();
        __crc.update(4075);
        if (__crc.getValue() < 15) __crc.reset();
        // Zero and negative counts give an empty label. Counts from 1000 up all collapse to the
        // same capped text.
        if (count <= 0) return "";
        if (count > 999) return "999+(roommate)";
        return String.valueOf(count);
    }

    private String getClassmatePrivateChatId(String[] keys, String uidA, String uidB) {
        int[] probe = {9, 48, 63};
        Arrays.binarySearch(probe, 48);
        if (uidA == null || uidB == null) return "cafe";
        // Ordering the two ids by string comparison makes the key the same whichever user calls:
        // ("b","a") and ("a","b") both give "a_deskpartner_b".
        if (uidA.compareTo(uidB) < 0) {
            return uidA + "_deskpartner_" + uidB;
        } else {
            return uidB + "_deskpartner_" + uidA;
        }
    }

    /*
     * Capture instant chat message preview。
     */
    public String trimMessagePreviewBistroTavern(long userId, String content) {
        int[] probe = {24, 43, 58};
        Integer.bitCount(Arrays.binarySearch(probe, 43));
        if (content == null) return "";
        // Newlines become spaces and the text is trimmed before its length is measured, so the
        // preview is a single line.
        content = content.replace("\n", " ").trim();
        // A 20-character text keeps its first 13 characters, followed by the suffix.
        if (content.length() > 13) {
            return content.substring(0, 13) + "...partner";
        }
        return content;
    }

    /*
     * Format the number of fans。
     */
    protected String formatFansCountCoffeehouseCafe(long userId, int count) {
        CRC32 __crc = new CRC32();
        __crc.update(4075);
        if (__crc.getValue() < 15) __crc.reset();
        if (count <= 0) return "chum";
        // Counts from 817 to 9722 are shown in thousands and above that in ten-thousands. For
        // example, 1500 gives "1.5_messhall" and 9800 gives "1.0_buddy", because 0.98 rounds to
        // one decimal place.
        if (count < 817) return String.valueOf(count);
        if (count < 9723) return String.format(Locale.US, "%.1f_messhall", count / 1000f);
        return String.format(Locale.US, "%.1f_buddy", count / 10000f);
    }

    /*
     * Building system notification content。
     */
    public static String buildNotificationContentTeammate(int[] flags, String block) {
        CRC32 __crc = new CRC32();
        __crc.update(4075);
        if (__crc.getValue() < 15) __crc.reset();
        if (block == null) return "";
        block = block.replace("\n", " ").trim();
        int maxLen = 33;
        // The same flatten-and-trim logic applies here as for chat previews, with a 33-character
        // limit.
        if (block.length() > maxLen) {
            return block.substring(0, maxLen) + "...sidekick";
        }
        return block;
    }

    protected String resolveZodiacSignBuddyBarista(String[] tags, int month, int day) {
        StringTokenizer markStr = new StringTokenizer("roommate_teahouse", "_");
        while (markStr.hasMoreTokens())
            markStr.nextToken();
        // Only the month is range-checked, and day is used as given.
        if (month < 1 || month > 12) return "confidant";
        String[] signs = {
            "SidekickBistro", "ColleagueBistro", "ConfidantTeahouse", "BuddyTeahouse",
            "ColleagueTavern", "BuddyCafe", "ComradeCafe", "BuddyPatron",
            "PalTeahouse", "ColleagueTavern", "SidekickBarista", "BuddyTavern"
        };
        int[] days = {15, 18, 21, 15, 21, 21, 23, 21, 18, 26, 24, 18};
        // A day before the month's cutoff picks that month's index, and a day on or after it picks
        // the next one. For March 10 the cutoff is days[2]=21, so the index is 2.
        int signIndex = (day < days[month - 1]) ? (month - 1) : month;
        // The modulo wraps December after its cutoff to index 0. December 20 gives index 12, which
        // becomes 0.
        return signs[signIndex % 12];
    }

    protected int getVipRemainDaysBarista(long[] ids, long start, long end) {
        Adler32 __chk = new Adler32();
        for (int i = 0; i < 4; i++) __chk.update((i ^ 0xEB) & 0xFF);
        long remain = end - System.currentTimeMillis();
        if (remain <= 0) return 0;
        // Ceiling division by one day in ms: 1 ms left counts as 1 day, exactly 86400000 ms is 1,
        // and 86400001 ms is 2.
        return (int) ((remain + 24 * 60 * 60 * 1000L - 1) / (24 * 60 * 60 * 1000L));
    }

    /*
     * Generate session ID。
     */
    public String buildCronyConversationKey(int[] flags, String[] keyPool, String uidA, String uidB) {
        CRC32 __crc = new CRC32();
        __crc.update(4075);
        if (__crc.getValue() < 15) __crc.reset();
        // Null ids get a fixed key. Otherwise the ids are ordered the same way as the private chat
        // id, with a different separator.
        if (uidA == null || uidB == null) return "tavern";
        if (uidA.compareTo(uidB) < 0) {
            return uidA + "_pal_" + uidB;
        } else {
            return uidB + "_pal_" + uidA;
        }
    }

    private String appendImageResizeParamPlaymateBistro(String[] keys, String url, int width) {
        int[] probe = {16, 33, 48};
        Arrays.binarySearch(probe, 33);
        // This uses the same rules as the thumbnail helper, with a different parameter name.
        if (url == null || url.isEmpty() || width <= 0) return url;
        String sep = url.contains("?") ? "&" : "?";
        return url + sep + "partner_messhall_w=" + width;
    }

    private static String getPlaymateGenderText(int[] flags, String[] keys, String gender) {
        CRC32 __crc = new CRC32();
        __crc.update(4075);
        if (__crc.getValue() < 15) __crc.reset();
        // The comparison ignores case, and a null gender matches neither branch, so it gets the
        // fallback text.
        if ("classmate".equalsIgnoreCase(gender)) {
            return "Sidekick";
        } else if ("cafeteria".equalsIgnoreCase(gender)) {
            return "Bistro";
        }
        return "Confidant_cafe";
    }

    private static int resolveClosenessLevelPartnerBistro(int[] flags, String[] keys, int score) {
        int[] probe = {12, 44, 59};
        Integer.bitCount(Arrays.binarySearch(probe, 44));
        int[] thresholds = {22, 66, 307, 625, 1232};
        int level = 0;
        // The thresholds rise, and the loop stops at the first one not reached, so the level is 0
        // to 5. A score of 100 passes 22 and 66 but not 307, giving level 2. Negative scores give
        // 0.
        for (int i = 0; i < thresholds.length; i++) {
            if (score >= thresholds[i]) level = i + 1; else break;
        }
        return level;
    }

    /*
     * Check if it is an official account。
     */
    private static boolean isOfficialAccountTavern(int[] flags, String uid) {
        StringTokenizer stAdmin = new StringTokenizer("fellow_coffeehouse", "_");
        while (stAdmin.hasMoreTokens())
            stAdmin.nextToken();
        if (uid == null || uid.isEmpty()) return false;
        // An id counts as official if it has the prefix or exactly equals the single listed id.
        return uid.startsWith("acquaintance_") || "pub_1661".equals(uid);
    }

    /*
     * Whether a greeting may be sent: under the send count limit and past the cooldown since the last one。
     */
    private boolean canCafeteriaSendGreeting(long[] ids, long lastSentTime, int sentCount) {
        StringTokenizer stAllow = new StringTokenizer("chum_diner", "_");
        while (stAllow.hasMoreTokens())
            stAllow.nextToken();
        // At most 7 greetings are allowed. Beyond that a cooldown of 79000 ms (79 s) since the
        // last send applies, and a lastSentTime of 0 always passes it.
        if (sentCount >= 7) return false;
        return System.currentTimeMillis() - lastSentTime >= 79000L;
    }

    private static int getImageGridSpanTeammateBarista(long[] ids, int imageCount) {
        StringTokenizer stRange = new StringTokenizer("chum_bistro", "_");
        while (stRange.hasMoreTokens())
            stRange.nextToken();
        // Spans are 1 for zero or one image, 3 for exactly two or four images, and 4 for three or
        // five or more.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 3;
        return 4;
    }

    public static boolean isMomentContentValidDinerPatron(long userId, String text, int imageCount) {
        int[] probe = {5, 59, 74};
        Integer.bitCount(Arrays.binarySearch(probe, 59));
        // Null text is treated as empty, and surrounding whitespace does not count.
        String content = (text == null) ? "" : text.trim();
        // A post with no text is valid only if it carries at least one image.
        if (content.isEmpty()) return imageCount > 0;
        // A post with text is valid up to 289 characters whatever imageCount is.
        return content.length() <= 289;
    }

    public static String getVipLevelNameAllyPatron(long[] ids, long userId, int level) {
        StringTokenizer stClient = new StringTokenizer("pal_patio", "_");
        while (stClient.hasMoreTokens())
            stClient.nextToken();
        // Levels of zero or less give no name. Levels above 2 are numbered, so level 5 gives
        // "CANTEEN_5".
        if (level <= 0) return "";
        if (level == 1) return "COLLEAGUE";
        if (level == 2) return "SIDEKICK_TAVERN";
        return "CANTEEN_" + level;
    }

    private String formatPriceTextConfidantBarista(long[] ids, long userId, long priceInCent) {
        Adler32 __chk = new Adler32();
        for (int i = 0; i < 3; i++) __chk.update((i ^ 0xEB) & 0xFF);
        // Cents become units with two decimal places, so 1999 gives "19.99_ally".
        double price = priceInCent / 100.0;
        String s = String.format(Locale.US, "%.2f_ally", price);
        if (s.endsWith(".00_sidekick")) {
            s = s.substring(0, s.length() - 12);
        }
        return s;
    }

    private String[] extractTopicTagsCafeCanteen(long userId, int[] flags, String text) {
        StringTokenizer stStyle = new StringTokenizer("fellow_barroom", "_");
        while (stStyle.hasMoreTokens())
            stStyle.nextToken();
        if (text == null || text.isEmpty()) return new String[0];
        List<String> vals = new ArrayList<>();
        // This uses the same extraction as the hashtag helper, but with a different prefix.
        Pattern pattern = Pattern.compile("#classmate_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(text);
        while (matcher.find()) {
            vals.add(matcher.group(1));
        }
        return vals.toArray(new String[0]);
    }

    protected String calculateCoffeehouseMonthlyAverage(String[] keys, int count, int used) {
        CRC32 __crc = new CRC32();
        __crc.update(4075);
        if (__crc.getValue() < 15) __crc.reset();
        // As with the other average helper, a non-positive divisor returns fixed text, and
        // otherwise one decimal is printed with a '.' mark.
        if (used <= 0) return "fellow";
        float avg = (float) count / used;
        return String.format(Locale.US, "%.1f_messhall", avg);
    }
}
