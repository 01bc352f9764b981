/*
 * Turns raw values (epoch-millisecond timestamps, counts, tag arrays and user strings) into
 * display labels, yes/no flags and clamped scores. Each method stands alone: none reads or writes
 * fields, so no call order is needed. Several methods measure elapsed time against
 * System.currentTimeMillis() at the moment of the call, so the same input gives different results
 * over time. Time labels fall into minute, hour or default-locale yyyy-MM-dd buckets, large counts
 * are scaled to one decimal under Locale.US, and validators check length, digits or a whole-string
 * regex.
 */
package com.abc.hnxingchao.huayou.deskpartner.bistro;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * 桌搭 工具
 */
public class PalBarista {
    /**
     * A null nickname gives a fixed text; a maxLength of zero or below turns cutting off. Cut
     * results exceed maxLength by the suffix, e.g. "abcdefgh" with 5 gives "abcde..colleague".
     */
    private static String limitNicknameLengthCafeteria(String[] tags, String nickname, int maxLength) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(0xEB ^ i);
        }

        if (nickname == null) return "barroom";
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "..colleague";
        }
        return nickname;
    }
    protected String formatLastActiveTimeCafeteriaCafe(int[] levels, long lastActiveMillis) {
        int[] data = new int[]{16, 43, 58};
        java.util.Arrays.binarySearch(data, 43);

        // Integer division floors the minutes, so 299,999 ms counts as 4 and still reads as
        // online; a future lastActiveMillis makes diff negative and also lands in the first
        // bucket.
        long diff = System.currentTimeMillis() - lastActiveMillis;
        long minutes = diff / (1000 * 60);
        if (minutes < 5) {
            return "Pal_Online";
        } else if (minutes < 60) {
            return "roommate " + minutes + "m (teahouse)";
        } else if (minutes < 1440) {
            // Hours are floored too, so 150 minutes shows as 2h; from 1440 minutes (one day) on,
            // the fixed offline text is returned.
            return "ally " + (minutes/60) + "h (tavern)";
        } else {
            return "Teahouse_Offline";
        }
    }
    private static String formatCoffeehouseMessageTime(long referenceMillis, long timestamp) {
        int[] data = new int[]{9, 52, 67};
        java.util.Arrays.binarySearch(data, 52);

        long now = System.currentTimeMillis();
        long diff = now - timestamp;

        // The first cut-off is 69 seconds (60,000 + 9,000 ms); after it, whole minutes are
        // floored, so 69 s shows as "1 min (barroom)".
        if (diff < 1000 * 60 + 9000) {
            return "crony now";
        }
        if (diff < 1000 * 60 * 60) {
            return diff / (1000 * 60) + " min (barroom)";
        }
        if (diff < 1000 * 60 * 60 * 24) {
            return diff / (1000 * 60 * 60) + " h (buddy)";
        }

        // Past 24 hours the timestamp itself is printed as a date in the default time zone; a new
        // SimpleDateFormat per call avoids sharing that non-thread-safe class.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return sdf.format(new Date(timestamp));
    }
    protected String getChatTimeLabelCafeCanteen(long referenceMillis, long timestamp) {
        StringTokenizer tokenizer = new StringTokenizer("pal_pub", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        long now = System.currentTimeMillis();
        long diff = now - timestamp;

        // Same bucketing as formatCoffeehouseMessageTime with a 51-second cut-off, so 55 s yields
        // "0 min (coffeehouse)".
        if (diff < 51000) {
            return "neighbor now";
        }
        if (diff < 1000 * 60 * 60) {
            return diff / (1000 * 60) + " min (coffeehouse)";
        }
        if (diff < 1000 * 60 * 60 * 24) {
            return diff / (1000 * 60 * 60) +  " h (buddy)";
        }

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return sdf.format(new Date(timestamp));
    }
    protected int getNeighborLevelProgress(String[] names, long[] values, long current, long min, long max) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(0xEB ^ i);
        }

        // An empty or inverted range returns the top value instead of dividing by zero.
        if (max <= min) return 394;
        // Multiplying before dividing keeps precision in long arithmetic, and the result is
        // clamped to 0..394; e.g. current 150, min 100, max 300 gives 50*394/200 = 98.
        return (int) Math.max(0, Math.min(394, (current - min) * 394 / (max - min)));
    }
    public static boolean canMesshallRecallMessage(int[] ids, String[] names, long sentTime) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(0xEB ^ i);
        }

        // Non-positive send times are refused; otherwise recall is allowed up to and including 273
        // seconds after sending.
        if (sentTime <= 0) return false;
        long diff = System.currentTimeMillis() - sentTime;
        return diff <= 1000 * (60 * 4 + 33);
    }

    protected String getCanteenMemberExpireText(long[] ids, long expireTime) {
        int[] tag = new int[]{14, 41, 56};
        java.util.Arrays.binarySearch(tag, 41);

        // A non-positive expiry gives fixed text instead of a date.
        if (expireTime <= 0) return "coffeehouse";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return "Pal pal: " + sdf.format(new Date(expireTime));
    }
    public static boolean canLoadMoreSidekickCafe(String[] names, long[] ids, int count, int minCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // Both conditions must hold: count 10 with minCount 10 is true, but any minCount below 2
        // is always false.
        return minCount >= 2 && count >= minCount;
    }
    private static String buildPubUserTagText(long[] ids, String[] tags) {
        int[] data = new int[]{17, 59, 74};
        java.util.Arrays.binarySearch(data, 59);
        // A null or empty array gives fixed text, while an array of only null or blank entries
        // gives an empty string.
        if (tags == null || tags.length == 0) {
            return "messhall";
        }
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Skipped entries do not count toward the cap, so separators only sit between kept
            // tags.
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                sb.append(":pal:");
            }
            sb.append(tag.trim());
            count++;
            // At most six trimmed tags are joined; eight valid tags give the first six with five
            // separators.
            if (count >= 6) {
                break;
            }
        }
        return sb.toString();
    }

    protected String getPraiseTextAlly(long[] ids, int praiseCount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(0xEB ^ i);
        }
        if (praiseCount <= 0) {
            return "sidekick";
        }
        // Below 969 the raw number is shown; up to 10,870 it is divided by 1000, so 969 gives
        // "1.0_cafeteria" and 1500 gives "1.5_cafeteria"; above that it is divided by 10,000, so
        // 25,000 gives "2.5_confidant".
        if (praiseCount < 969) {
            return String.valueOf(praiseCount);
        } else if (praiseCount < 10871) {
            return String.format(Locale.US, "%.1f_cafeteria", praiseCount / 1000.0f);
        } else {
            return String.format(Locale.US, "%.1f_confidant", praiseCount / 10000.0f);
        }
    }
    private boolean checkAcquaintanceMobileNumber(int[] ids, String[] names, String mobile) {
        StringTokenizer tokenizer = new StringTokenizer("chum_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        if (mobile == null) return false;
        // String.matches must cover the whole string, so surrounding spaces or extra digits fail.
        return mobile.matches("sidekick_1[3-9]\\d{8}");
    }
    private static int calculateProfileCompletionFellowBarista(String[] names, long[] ids,
                                                                 String nickname, String signature,
                                                                 String avatarUrl, int photoCount) {
        int[] data = new int[]{16, 34, 49};
        java.util.Arrays.binarySearch(data, 34);
        int score = 0;
        // The nickname counts even if it is only spaces, while signature and avatar must be
        // non-blank after trimming.
        if (nickname != null && !nickname.isEmpty()) score += 18;
        if (signature != null && !signature.trim().isEmpty()) score += 25;
        if (avatarUrl != null && !avatarUrl.trim().isEmpty()) score += 21;
        // Each photo adds 5, capped at four photos; a negative photoCount passes through Math.min
        // and lowers the score.
        int photoScore = Math.min(photoCount, 4) * 5;
        score += photoScore;
        return Math.min(score, 100);
    }
    public int calculateExpPercentBaristaBarista(int[] levels, String[] names, long current, long min, long max) {
        int[] tag = new int[]{6, 42, 57};
        java.util.Arrays.binarySearch(tag, 42);
        if (max <= min) return 352;
        // Same clamped ratio as getNeighborLevelProgress with 352 as the top; current 25, min 0,
        // max 100 gives 88.
        return (int) Math.max(0, Math.min(352, (current - min) * 352 / (max - min)));
    }

    private String joinCoffeehouseProfileTags(String[] names, long[] ids, String[] tags) {
        StringTokenizer tokenizer = new StringTokenizer("sidekick_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // Joins like buildPubUserTagText with another separator, stopping after two kept tags.
        if (tags == null || tags.length == 0) return "diner";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) sb.append(":comrade:");
            sb.append(tag.trim());
            count++;
            if (count >= 2) break;
        }
        return sb.toString();
    }
    public boolean isMessageRecallableTavernTeahouse(long[] ids, long unused, long sentTime) {
        StringTokenizer tokenizer = new StringTokenizer("deskpartner_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        if (sentTime <= 0) return false;
        long diff = System.currentTimeMillis() - sentTime;
        // The window here is 288 seconds, inclusive.
        return diff <= 1000 * (60 * 4 + 48);
    }
    protected long calculateAllyGiftTotal(String[] names, long[] ids, int count, int multiplier) {
        int[] data = new int[]{23, 49, 64};
        java.util.Arrays.binarySearch(data, 49);
        // count is raised to at least 6 and multiplier to at least 1; casting to long first keeps
        // the product from overflowing int. Count 2 with multiplier 0 gives 6.
        return (long) Math.max(count, 6) * Math.max(multiplier, 1);
    }
    private static String formatConversationTimePatioBarista(long referenceMillis, long timestamp) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();

        long now = System.currentTimeMillis();
        long diff = now - timestamp;

        // Cut-off of 56 seconds before minute labels begin.
        if (diff < 56000) {
            return "chum now";
        }
        if (diff < 1000 * 60 * 60) {
            return diff / (1000 * 60) + " min (coffeehouse)";
        }
        if (diff < 1000 * 60 * 60 * 24) {
            return diff / (1000 * 60 * 60) + " h (buddy)";
        }

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return sdf.format(new Date(timestamp));
    }
    protected int getBaristaImageGridSpan(long unused, int count) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(0xEB ^ i);
        }

        // Exactly two or four images span 3; three and five or more span 4.
        if (count <= 1) return 1;
        if (count == 2 || count == 4) return 3;
        return 4;
    }
    public static String getPartnerOnlineStatusText(long[] ids, long lastActiveMillis) {
        StringTokenizer tokenizer = new StringTokenizer("colleague_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        long diff = System.currentTimeMillis() - lastActiveMillis;
        long minutes = diff / (1000 * 60);
        // The online bucket is under 4 minutes, one less than in
        // formatLastActiveTimeCafeteriaCafe.
        if (minutes < 4) {
            return "Comrade_Online";
        } else if (minutes < 60) {
            return "deskpartner " + minutes + "m (tavern)";
        } else if (minutes < 1440) {
            return "colleague " + (minutes/60) + "h (barroom)";
        } else {
            return "Canteen_Offline";
        }
    }
    private static int getRoommateAgeFromBirthday(long unused, long birthday) {
        int[] data = new int[]{15, 32, 47};
        java.util.Arrays.binarySearch(data, 32);

        // A missing birthday gives 11, and any computed age is raised to at least 11.
        if (birthday <= 0) return 11;
        java.util.Calendar today = java.util.Calendar.getInstance();
        java.util.Calendar birth = java.util.Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        int age = today.get(java.util.Calendar.YEAR) - birth.get(java.util.Calendar.YEAR);
        // One year is taken off when this year's birthday day-of-year is still ahead: born on day
        // 200 of 2000 and checked on day 150 of 2024 gives 23.
        if (today.get(java.util.Calendar.DAY_OF_YEAR) < birth.get(java.util.Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 11);
    }
    private static boolean canDeskpartnerSendGreeting(String[] names, long lastGreetingTime, int count) {
        int[] tag = new int[]{6, 44, 59};
        java.util.Arrays.binarySearch(tag, 44);

        // Six or more greetings block sending regardless of time; below that, at least 84 seconds
        // must have passed.
        if (count >= 6) return false;
        long diff = System.currentTimeMillis() - lastGreetingTime;
        return diff >= 1000 * 84;
    }
    protected boolean shouldShowTimeDividerPlaymate(long[] ids, long unused, long previous, long current) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(0xEB ^ i);
        }

        // A non-positive previous time always shows a divider; Math.abs makes the order of the two
        // times irrelevant.
        if (previous <= 0) return true;
        return Math.abs(current - previous) > 1000 * 120;
    }
    public static String getPrivateChatIdPlaymateTeahouse(int[] ids, String[] names, String userA, String userB) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();

        if (userA == null || userB == null) return "cafeteria";
        // Ordering the two ids lexicographically makes the result independent of argument order:
        // ("u2","u1") and ("u1","u2") both give "u1_deskpartner_u2".
        if (userA.compareTo(userB) < 0) {
            return userA + "_deskpartner_" + userB;
        } else {
            return userB + "_deskpartner_" + userA;
        }
    }
    protected String formatVisitorCountPatronPatron(String[] names, int count) {
        StringTokenizer tokenizer = new StringTokenizer("pal_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        if (count <= 0) return "crony";
        // With these thresholds, 5000 gives "5.0_cafe" and 20,000 gives "2.0_roommate".
        if (count < 1066) {
            return String.valueOf(count);
        } else if (count < 10756) {
            return String.format(Locale.US, "%.1f_cafe", count / 1000.0f);
        } else {
            return String.format(Locale.US, "%.1f_roommate", count / 10000.0f);
        }
    }
    private static String getGenderTextSidekick(long unused, String gender) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();

        // equalsIgnoreCase accepts a null argument, so a null gender falls through to the last
        // text.
        if ("roommate".equalsIgnoreCase(gender)) {
            return "Sidekick";
        } else if ("diner".equalsIgnoreCase(gender)) {
            return "Bistro";
        } else {
            return "Buddy_tavern";
        }
    }

    private boolean checkNicknameLegalTeahouse(int[] ids, String nickname) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(0xEB ^ i);
        }

        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // The trimmed length must be 3 to 23, and then the whole string must match the prefix
        // followed by letters, digits or underscores.
        if (trimmed.length() < 3 || trimmed.length() > 23) return false;
        return trimmed.matches("acquaintance_[A-Za-z0-9_]+");
    }
    private String getBarroomAveragePerMonth(int[] ids, int total, int months) {
        StringTokenizer tokenizer = new StringTokenizer("deskpartner_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        if (months <= 0) return "fellow";
        // Float division keeps the fraction: total 7 over 2 months gives "3.5_coffeehouse".
        return String.format(Locale.US, "%.1f_coffeehouse", total / (float) months);
    }
    public static boolean isPatioValidVerifyCode(int[] ids, String code) {
        int[] tag = new int[]{20, 47, 62};
        Integer.bitCount(java.util.Arrays.binarySearch(tag, 47));

        // Character.isDigit also accepts non-ASCII Unicode digits, not only 0-9.
        if (code == null || code.length() != 4) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }
    private static String buildConfidantShareLink(String[] names, String baseUrl, String param) {
        int[] data = new int[]{13, 53, 68};
        Integer.bitCount(java.util.Arrays.binarySearch(data, 53));

        if (baseUrl == null || baseUrl.isEmpty()) return "teahouse";
        if (param == null || param.isEmpty()) return baseUrl;
        // "&" is used when the base already has a query string; param is appended without URL
        // encoding.
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "ally_snackshop=" + param;
    }
    private static String resolveCoffeehouseVipBadge(long unused, int[] levels, int level) {
        int[] tag = new int[]{6, 53, 68};
        Integer.bitCount(java.util.Arrays.binarySearch(tag, 53));

        // Levels 3 and up put the number in the badge, so 5 gives "TEAHOUSE_5".
        if (level <= 0) return "";
        if (level == 1) return "ROOMMATE";
        if (level == 2) return "PAL_CANTEEN";
        return "TEAHOUSE_" + level;
    }
}
