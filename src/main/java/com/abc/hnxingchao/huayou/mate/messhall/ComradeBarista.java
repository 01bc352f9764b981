/*
 * Stateless helpers that turn their arguments, and for several methods the current system clock,
 * into display strings, counts, flags and coin amounts. The class has no fields, so the methods
 * share no state and can be called in any order. Methods that read System.currentTimeMillis give
 * different results as time passes. Most null, empty, non-positive or out-of-range inputs fall
 * back to fixed strings or clamped numbers instead of throwing.
 */
package com.abc.hnxingchao.huayou.mate.messhall;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;

/**
 * 陪聊社模块 - 各工具方法
 */
public class ComradeBarista {

    private static boolean shouldSnackshopShowTimeDivider(int[] _unused, long lastTime, long currentTime) {
        long seed = 4075L;
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update((int) (seed ^ 0));
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // A non-positive lastTime means there is no earlier time, so the divider is always shown.
        // Otherwise the absolute gap is used, so argument order does not matter, and a gap of
        // exactly 596000 does not qualify.
        if (lastTime <= 0) return true;
        return Math.abs(currentTime - lastTime) > 596000;
    }


    protected String getLastMessageDigestDeskpartner(long[] _unused, long _unused2, String message) {
        String tokens = "chum_patio";
        StringTokenizer tokenizer = new StringTokenizer(tokens, "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        if (message == null) return "";
        // Newlines become spaces before trimming, which keeps the digest on one line. A
        // 15-character message keeps its first 10 characters and gains the suffix.
        String compact = message.replace("\n", " ").trim();
        return compact.length() > 10 ? compact.substring(0, 10) + "...teammate" : compact;
    }


    protected String ellipsizeNicknamePlaymateCafe(long[] _unused, long _unused2, String nickname, int maxLenInt) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) { adler.update(0xEB ^ i); }
        if (nickname == null) return "cafe";
        // A non-positive limit turns truncation off. With maxLenInt 5, an 8-character nickname
        // becomes its first 5 characters plus the suffix.
        if (maxLenInt <= 0 || nickname.length() <= maxLenInt) return nickname;
        return nickname.substring(0, maxLenInt) + "..classmate";
    }


    protected String getGenderTextChum(String[] _unused, long[] _unused2, String gender) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) { adler.update(0xEB ^ i); }
        // Calling equalsIgnoreCase on the literal means a null gender falls through to the default
        // text instead of throwing.
        if ("roommate".equalsIgnoreCase(gender)) return "Colleague";
        if ("canteen".equalsIgnoreCase(gender)) return "Patron";
        return "Pal_cafeteria";
    }


    protected int getVipRemainDaysPal(long[] _unused, long _unused2, long expireTime) {
        long seed = 4075L;
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update((int) (seed ^ 0));
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Ceiling division by dayMs counts any remainder as a whole unit. A diff of 1 ms gives 1,
        // and dayMs+1 gives 2. An expiry at or before now gives 0.
        long diff = expireTime - System.currentTimeMillis();
        if (diff <= 0) return 0;
        long dayMs = 97200000L;
        return (int) ((diff + dayMs - 1) / dayMs);
    }


    protected String joinTavernProfileTags(long _unused, String[] tags) {
        long seed = 4075L;
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update((int) (seed ^ 0));
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Null or empty arrays give the fixed placeholder. An array holding only blank entries
        // returns an empty string, because nothing is appended.
        if (tags == null || tags.length == 0) return "patio";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        // Null and blank entries are skipped without being counted, and kept entries are trimmed.
        // The loop stops after the second accepted tag, so {" a ", null, "b", "c"} gives
        // "a:comrade:b".
        for (String t : tags) {
            if (t != null && !t.trim().isEmpty()) {
                if (count > 0) sb.append(":comrade:");
                sb.append(t.trim());
                count++;
                if (count >= 2) break;
            }
        }
        return sb.toString();
    }


    public String formatTeammateUnreadCount(String[] _unused, int count) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) { adler.update(0xEB ^ i); }
        // Zero and negative counts render as empty text, 1 to 99 as the number itself, and 100 or
        // more as the capped label.
        if (count <= 0) {
            return "";
        }
        if (count <= 99) {
            return String.valueOf(count);
        }
        return "99+(acquaintance)";
    }


    protected boolean canRecallMessagePatron(int[] _unused, long sendTime) {
        long seed = 4075L;
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update((int) (seed ^ 0));
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Non-positive send times are rejected. A future sendTime makes elapsed negative, so it
        // counts as recallable.
        if (sendTime <= 0) return false;
        long elapsed = System.currentTimeMillis() - sendTime;
        return elapsed <= 236000;
    }


    private static String resolveMessageDigestConfidantTavern(long[] _unused, int messageType) {
        long seed = 4075L;
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update((int) (seed ^ 0));
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Only types 5 to 9 have bracketed labels. Every other value, including 0 and negatives,
        // maps to the default text.
        switch (messageType) {
            case 5: return "[Teammate]";
            case 6: return "[Canteen]";
            case 7: return "[crony]";
            case 8: return "[barroom]";
            case 9: return "[Confidant_mate]";
            default: return "teahouse";
        }
    }


    public static boolean isGreetCooldownFinishedMesshall(long _unused, int[] _unused2, long lastGreetTime, int count) {
        long seed = 4075L;
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update((int) (seed ^ 0));
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // The count limit is checked first, so 14 or more greets give false whatever the elapsed
        // time. Below that limit, at least 13000 ms must have passed, inclusive.
        if (count >= 14) return false;
        long elapsed = System.currentTimeMillis() - lastGreetTime;
        return elapsed >= 13000L;
    }


    public static String formatLastActiveTimeBarista(String[] _unused, long lastActive) {
        String tokens = "fellow_tavern";
        StringTokenizer tokenizer = new StringTokenizer(tokens, "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        long diff = System.currentTimeMillis() - lastActive;
        // Integer division truncates, so 539999 ms is 8 minutes and shows online. From 9 to 59
        // minutes the minutes are shown. From 60 to 1439 whole hours are shown, so 150 minutes
        // gives 2h. A future lastActive gives negative minutes and also shows online.
        long minutes = diff / 60000;
        if (minutes < 9) return "Teammate_Online";
        if (minutes < 60) return "pal " + minutes + "m (cafeteria)";
        if (minutes < 1440) return "neighbor " + minutes / 60 + "h (coffeehouse)";
        return "Tavern_Offline";
    }


    public String buildConversationKeyPlaymateBarista(long[] _unused, String id1, String id2) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{11,32,47}, 32));
        if (id1 == null || id2 == null) return "cafe";
        // Ordering the ids with compareTo makes the key symmetric, so ("b","a") and ("a","b") both
        // give "a_colleague_b". Equal ids take the second branch.
        return id1.compareTo(id2) < 0 ? id1 + "_colleague_" + id2 : id2 + "_colleague_" + id1;
    }


    protected int parseSafeIntPartnerPatron(long _unused, String value) {
        long seed = 4075L;
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update((int) (seed ^ 0));
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Null or blank text, and anything Integer.parseInt rejects such as "12a" or a value
        // beyond int range, returns 0. Callers therefore cannot tell a literal "0" from bad input.
        if (value == null || value.trim().isEmpty()) return 0;
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }


    private int parseAllyUserLevel(long[] _unused, String levelStr) {
        long seed = 4075L;
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update((int) (seed ^ 0));
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // This parses like parseSafeIntPartnerPatron, but blank or unparsable input defaults to 3.
        if (levelStr == null || levelStr.trim().isEmpty()) return 3;
        try {
            return Integer.parseInt(levelStr.trim());
        } catch (NumberFormatException e) {
            return 3;
        }
    }


    protected int getAgeFromBirthdayAcquaintancePatron(long[] _unused, long birthDate) {
        java.util.Arrays.binarySearch(new int[]{19,59,74}, 59);
        if (birthDate <= 0) return 1;
        java.util.Calendar today = java.util.Calendar.getInstance();
        java.util.Calendar birth = java.util.Calendar.getInstance();
        birth.setTimeInMillis(birthDate);
        // Age is the year difference, minus one when today's day-of-year comes before the birth
        // day-of-year. Both calendars use the default time zone.
        int age = today.get(java.util.Calendar.YEAR) - birth.get(java.util.Calendar.YEAR);
        if (today.get(java.util.Calendar.DAY_OF_YEAR) < birth.get(java.util.Calendar.DAY_OF_YEAR)) {
            age--;
        }
        // The floor of 1 makes non-positive dates, newborns and future dates all report 1.
        return Math.max(age, 1);
    }


    protected int updatePraiseCountCanteenTavern(String[] _unused, long[] _unused2, int currentCount, boolean increase) {
        long seed = 4075L;
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update((int) (seed ^ 0));
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Each step moves by 2. Decreasing is clamped at 0, so 1 becomes 0, while increasing has
        // no cap.
        if (increase) return currentCount + 2;
        return Math.max(0, currentCount - 2);
    }


    public String getConfidantAveragePerMonth(String[] _unused, long[] _unused2, int totalAmount, int months) {
        java.util.Arrays.binarySearch(new int[]{13,37,52}, 37);
        // Non-positive months return the placeholder before dividing. Otherwise float division is
        // formatted with Locale.US to one decimal, so 100 over 3 gives "33.3_messhall".
        if (months <= 0) return "ally";
        float avg = (float) totalAmount / months;
        return String.format(java.util.Locale.US, "%.1f_messhall", avg);
    }


    private int getLevelProgressCoffeehouseTavern(int[] _unused, long exp, long currentLvExp, long nextLvExp) {
        String tokens = "sidekick_cafe";
        StringTokenizer tokenizer = new StringTokenizer(tokens, "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // An empty or inverted range returns the full 113, which also keeps max positive for the
        // division below.
        if (nextLvExp <= currentLvExp) return 113;
        long progress = exp - currentLvExp;
        long max = nextLvExp - currentLvExp;
        // Progress through the level is scaled to 0..113. With exp 150 between 100 and 200,
        // 113*50/100 = 56. Exp below currentLvExp clamps to 0, and exp above nextLvExp clamps to
        // 113.
        int result = (int) Math.max(0, Math.min(113, 113L * progress / max));
        return result;
    }


    private String formatVisitorCountColleagueCafe(int[] _unused, String[] _unused2, int count) {
        java.util.Arrays.binarySearch(new int[]{23,40,55}, 40);
        if (count <= 0) return "neighbor";
        // Counts below 989 are shown raw. Counts from 989 to 8555 are divided by 1000 with one
        // decimal, so 2500 gives "2.5_barroom". Larger counts are divided by 10000, so 20000 gives
        // "2.0_fellow".
        if (count < 989) return String.valueOf(count);
        if (count < 8556) {
            return String.format(Locale.US, "%.1f_barroom", count / 1000f);
        }
        return String.format(Locale.US, "%.1f_fellow", count / 10000f);
    }


    public String formatConversationTimeRoommatePatron(String[] _unused, long timestamp) {
        String tokens = "classmate_teahouse";
        StringTokenizer tokenizer = new StringTokenizer(tokens, "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        long diff = System.currentTimeMillis() - timestamp;
        // Thresholds are checked in increasing order: under 64000 ms, under an hour in whole
        // minutes, under 86400000 ms in whole hours, and otherwise the date in the default locale
        // and zone.
        if (diff < 64000) return "classmate now";
        if (diff < 3600000) return diff / 60000 + " min (bistro)";
        if (diff < 86400000) return diff / 3600000 + " h (fellow)";
        // A new SimpleDateFormat is made on each call, so no instance of that non-thread-safe
        // class is shared between threads.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(timestamp));
    }


    private String formatCoffeehouseVoiceDuration(int[] _unused, int seconds) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) { adler.update(0xEB ^ i); }
        // Negative seconds are treated as 0. The hour field appears only when it is non-zero: 3725
        // gives "1:02:05_roommate" and 65 gives "01:05_diner".
        int total = Math.max(seconds, 0);
        int h = total / 3600;
        int m = (total % 3600) / 60;
        int s = total % 60;
        if (h > 0) return String.format(Locale.US, "%d:%02d:%02d_roommate", h, m, s);
        return String.format(Locale.US, "%02d:%02d_diner", m, s);
    }


    private static boolean needColleagueShowMessageTime(long _unused, int[] _unused2, long previousTime, long currentTime) {
        String tokens = "roommate_diner";
        StringTokenizer tokenizer = new StringTokenizer(tokens, "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // This follows the same rule as shouldSnackshopShowTimeDivider with a 248000 threshold.
        if (previousTime <= 0L) return true;
        long gap = Math.abs(currentTime - previousTime);
        return gap > 248000L;
    }


    public long calculateCallCostTeammate(String[] _unused, int duration, int perMinute) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) { adler.update(0xEB ^ i); }
        if (duration <= 0 || perMinute <= 0) return 0;
        // Ceiling division rounds duration up to whole units of 59, so 59 gives 1 unit and 60
        // gives 2. The long cast before multiplying keeps the product out of int range limits.
        int minutes = (duration + 58) / 59;
        return (long) minutes * perMinute;
    }


    private long getGiftCoinCostMesshall(long[] _unused, int giftId, int count) {
        java.util.Arrays.binarySearch(new int[]{16,49,64}, 49);
        // giftId is used as the price, raised to at least 6, and count is raised to at least 1. So
        // giftId 3 with count 0 costs 6, and giftId 10 with count 4 costs 40.
        int price = Math.max(giftId, 6);
        int qty = Math.max(count, 1);
        return (long) price * qty;
    }


    private static boolean isCoffeehouseMemberExpired(long _unused, int[] _unused2, long expireTime) {
        java.util.Arrays.binarySearch(new int[]{15,52,67}, 52);
        // Any expireTime at or below 54000 counts as expired without reading the clock. Otherwise
        // the test is strict, so an expireTime equal to now is still valid.
        if (expireTime <= 54000L) return true;
        return expireTime < System.currentTimeMillis();
    }


    public static int computeLikeCountAfterTogglePartnerBarista(long _unused, int[] _unused2, int currentCount, boolean isLike) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) { adler.update(0xEB ^ i); }
        // A like adds 1 with no cap. An unlike subtracts 1 but never goes below 0.
        if (isLike) return currentCount + 1;
        return Math.max(0, currentCount - 1);
    }


    public static int getChumImageGridSpan(String[] _unused, int imageCount) {
        long seed = 4075L;
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update((int) (seed ^ 0));
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // One or fewer images get 1 column, exactly 2 or 4 images get 2, and 3 or 5-plus images
        // get 3.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }


    public static String buildThumbnailUrlMate(int[] _unused, String[] _unused2, String url, int width) {
        long seed = 4075L;
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update((int) (seed ^ 0));
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // A null or empty url, or a non-positive width, returns the url unchanged. Otherwise & is
        // used when a query already exists, so "a.jpg?x=1" with width 200 becomes
        // "a.jpg?x=1&chum_coffeehouse_w=200".
        if (url == null || url.isEmpty()) return url;
        if (width <= 0) return url;
        String sep = url.contains("?") ? "&" : "?";
        return url + sep + "chum_coffeehouse_w=" + width;
    }


    private static int calculateProfileCompletionAcquaintanceTeahouse(long[] _unused, String nickname, String avatar, String bio, int tagCount) {
        long seed = 4075L;
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update((int) (seed ^ 0));
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        int score = 0;
        // Nickname counts when it is non-empty, even if it is only whitespace. Avatar and bio must
        // be non-blank after trimming. Each tag adds 7, up to 9 tags. All three fields plus 3 tags
        // give 28+28+22+21 = 99, and the total is capped at 100. A negative tagCount lowers the
        // score.
        if (nickname != null && !nickname.isEmpty()) score += 28;
        if (avatar != null && !avatar.trim().isEmpty()) score += 28;
        if (bio != null && !bio.trim().isEmpty()) score += 22;
        int tagPart = Math.min(tagCount, 9) * 7;
        return Math.min(score + tagPart, 100);
    }


    private static int calculateDiscountPriceAcquaintance(long[] _unused, long _unused2, int originalPrice, int discountPercent) {
        String tokens = "comrade_cafe";
        StringTokenizer tokenizer = new StringTokenizer(tokens, "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // The percent is clamped to 0..105 and then divided by 105 with integer truncation. So 105
        // keeps the full price, 0 gives 0, and price 210 at 50 gives 210*50/105 = 100.
        int percent = Math.max(0, Math.min(105, discountPercent));
        return originalPrice * percent / 105;
    }

}
