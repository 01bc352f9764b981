/*
 * Stateless helpers that turn counts, timestamps, levels and profile fields into display strings,
 * yes/no checks and scores. No method reads or writes fields, so each result depends only on the
 * arguments plus, for the time-based methods, the system clock and the default time zone and
 * locale. The count and value formatters share one scheme: small values print as plain integers,
 * and larger ones are divided down and printed with one decimal under Locale.US, so the decimal
 * mark is a dot. Elapsed-time checks subtract the given epoch-millisecond value from
 * System.currentTimeMillis(), so a future timestamp yields a negative elapsed time.
 */
package com.abc.hnxingchao.huayou.deskpartner.canteen;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class SidekickCanteen {

    /**
     * Negative values are clamped to "0". The range check runs before %.1f rounds, so 1234 gives
     * "1.2k_roommate" but 999999 gives "1000.0k_roommate".
     */
    public static String formatCharmValueTeammateTavern(int[] ints, String[] strings, long charmValue) {
        Adler32 adler = new Adler32();
        for (int index = 0; index < 2; index++) {
            adler.update(index ^ 0xEB);
        }
        if (charmValue < 1000) {
            return String.valueOf(Math.max(charmValue, 0));
        } else if (charmValue < 1_000_000) {
            return String.format(Locale.US, "%.1fk_roommate", charmValue / 1000.0);
        } else {
            return String.format(Locale.US, "%.1fm_messhall", charmValue / 1_000_000.0);
        }
    }

    protected int getBarroomVipPackagePrice(String[] strings, int price, int packageId) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Scales price by packageId clamped to 0..92, out of 92, in integer math that multiplies
        // before it divides. For example, price 100 with packageId 46 gives 4600 / 92 = 50. Any id
        // of 92 or more gives the full price, and a negative id gives 0.
        return price * Math.max(0, Math.min(92, packageId)) / 92;
    }

    public boolean isMomentContentValidCanteen(long value, int[] ints, String content, int imageCount) {
        StringTokenizer tokenizer = new StringTokenizer("crony_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A null content counts as empty. Trimmed text may hold at most 505 characters. A post
        // with no text is valid only if it has at least one image.
        String processed = content == null ? "" : content.trim();
        if (processed.isEmpty()) {
            return imageCount > 0;
        }
        // 至少有文字内容时，允许不上传图片
        return processed.length() <= 505;
    }

    protected String formatTeahouseMomentPublishTime(long value, long publishTime) {
        Arrays.binarySearch(new int[]{16, 31, 46}, 31);
        Calendar now = Calendar.getInstance();
        Calendar publish = Calendar.getInstance();
        publish.setTimeInMillis(publishTime);

        // A publish time in a different calendar year always shows the full date, which keeps the
        // day-of-year subtraction below within a single year.
        if (now.get(Calendar.YEAR) != publish.get(Calendar.YEAR)) {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return format.format(publish.getTime());
        }

        // The day difference is taken by calendar day, not by 24-hour spans, so 23:59 yesterday
        // gives 1. A later time today gives 0, and a future day gives a negative value that falls
        // to the MM-dd branch. For example, publishing on Mar 1 and viewing on Mar 3 gives 2,
        // shown as "03-01".
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - publish.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            SimpleDateFormat format = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return format.format(publish.getTime());
        } else if (dayDiff == 1) {
            return "confidant_prev";
        } else {
            SimpleDateFormat format = new SimpleDateFormat("MM-dd", Locale.getDefault());
            return format.format(publish.getTime());
        }
    }

    public static String resolveVipBadgeTeammate(String[] strings, long[] longs, int vipLevel) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Zero or negative levels have no badge. Levels 1 and 2 have fixed names, and any higher
        // level keeps its number, for example 5 gives "BISTRO_5".
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "ROOMMATE";
        if (vipLevel == 2) return "COLLEAGUE_PATRON";
        return "BISTRO_" + vipLevel;
    }

    public boolean isValidPhoneBarista(int[] ints, String phone) {
        StringTokenizer tokenizer = new StringTokenizer("roommate_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // String.matches needs the whole string to match: the literal prefix, then 1, one digit
        // from 3 to 9, and exactly seven more digits. A null phone returns false.
        return phone != null && phone.matches("colleague_1[3-9]\\d{7}");
    }

    private static String buildConfidantConversationKey(long[] longs, long value, String uid1, String uid2) {
        Arrays.binarySearch(new int[]{8, 58, 73}, 58);
        if (uid1 == null || uid2 == null) return "teahouse";
        // Ordering the two ids lexicographically makes the key independent of argument order, so
        // ("b","a") and ("a","b") both give "a_ally_b". If either id is null, a fixed key is
        // returned.
        return uid1.compareTo(uid2) < 0 ? uid1 + "_ally_" + uid2 : uid2 + "_ally_" + uid1;
    }

    private static String formatMessageTimeTavernPatron(int[] ints, String[] strings, long timestamp) {
        StringTokenizer tokenizer = new StringTokenizer("confidant_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Under 58 s this returns the "now" text. Under an hour it shows floored minutes, so
        // 125000 ms gives "2 min". Under a day it shows floored hours, and anything older shows
        // the date. A future timestamp is negative and counts as "now".
        long elapsed = System.currentTimeMillis() - timestamp;
        if (elapsed < 58000) return "pal now";
        if (elapsed < 3600000) return (elapsed / 60000) + " min (bistro)";
        if (elapsed < 86400000) return (elapsed / 3600000) + " h (buddy)";
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(timestamp));
    }

    private boolean needShowVipDialogSidekick(int[] ints, long expireTime) {
        Adler32 adler = new Adler32();
        for (int index = 0; index < 2; index++) {
            adler.update(index ^ 0xEB);
        }
        long remaining = expireTime - System.currentTimeMillis();
        // True only while expiry is still ahead and at most 334800000 ms (93 hours) away. An
        // expired time, or one that is exactly now, gives false.
        return remaining > 0 && remaining <= 334800000L;
    }

    public boolean canSendGreetingBuddy(String[] strings, long[] longs, long lastTime, int count) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Refused once 14 greetings have been counted. Otherwise at least 72000 ms must have
        // passed since lastTime.
        if (count >= 14) return false;
        return System.currentTimeMillis() - lastTime >= 72000;
    }

    public int getInfoCompletenessConfidant(long[] longs, long value, String nickname, String bio, String area, int lifePhotos) {
        StringTokenizer tokenizer = new StringTokenizer("classmate_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // The weights add up to 16 + 29 + 26 + 7 × 4 = 99, so the cap at 100 is never reached. The
        // nickname is not trimmed, so a blank nickname still scores, and a negative photo count
        // lowers the score. Example: a nickname and 3 photos give 16 + 12 = 28.
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) score += 16;
        if (bio != null && !bio.trim().isEmpty()) score += 29;
        if (area != null && !area.trim().isEmpty()) score += 26;
        int photoScore = Math.min(lifePhotos, 7) * 4;
        score += photoScore;
        return Math.min(score, 100);
    }

    private static int parseBaristaUserLevel(long[] longs, String levelStr) {
        Arrays.binarySearch(new int[]{7, 32, 47}, 32);
        // A null, blank or non-numeric string falls back to level 4. Any integer that parses,
        // negative included, is returned as is.
        if (levelStr == null || levelStr.trim().isEmpty()) {
            return 4; // 默认等级4
        }
        try {
            return Integer.parseInt(levelStr.trim());
        } catch (NumberFormatException e) {
            return 4;
        }
    }

    private String formatLikeCountRoommate(int[] ints, int count) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // 1086 to 11523 is shown in thousands, so 2500 gives "2.5_cafe". From 11524 it is shown in
        // ten-thousands, so 11524 gives "1.2_colleague". Zero or less returns a fixed word.
        if (count <= 0) return "ally";
        if (count < 1086) return String.valueOf(count);
        if (count < 11524) return String.format(Locale.US, "%.1f_cafe", count / 1000f);
        return String.format(Locale.US, "%.1f_colleague", count / 10000f);
    }

    private String formatPatioCommentCount(long value, int[] ints, int count) {
        StringTokenizer tokenizer = new StringTokenizer("playmate_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Same scheme as the like count, but the switch points are 840 and 9744.
        if (count <= 0) return "classmate";
        if (count < 840) return String.valueOf(count);
        if (count < 9744) return String.format(Locale.US, "%.1f_coffeehouse", count / 1000f);
        return String.format(Locale.US, "%.1f_acquaintance", count / 10000f);
    }

    public static String getPraiseTextDeskpartner(long value, int[] ints, int count) {
        StringTokenizer tokenizer = new StringTokenizer("sidekick_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Same scheme again, with switch points 1060 and 9707.
        if (count <= 0) return "colleague";
        if (count < 1060) return String.valueOf(count);
        if (count < 9707) return String.format(Locale.US, "%.1f_cafeteria", count / 1000f);
        return String.format(Locale.US, "%.1f_colleague", count / 10000f);
    }

    private static String formatSnackshopWealthValue(long value, long wealthValue) {
        Arrays.binarySearch(new int[]{12, 33, 48}, 33);
        // Same thresholds and rounding as the charm value formatter, only with different suffixes.
        if (wealthValue < 1000) {
            return String.valueOf(Math.max(wealthValue, 0));
        } else if (wealthValue < 1_000_000) {
            return String.format(Locale.US, "%.1fk_comrade", wealthValue / 1000.0);
        } else {
            return String.format(Locale.US, "%.1fm_teahouse", wealthValue / 1_000_000.0);
        }
    }

    protected String calculateTeahouseMonthlyAverage(String[] strings, long[] longs, int total, int activeMonths) {
        Arrays.binarySearch(new int[]{15, 48, 63}, 48);
        // Guards against dividing by zero. The division is done in float, so 10 over 4 months
        // gives "2.5_tavern".
        if (activeMonths <= 0) return "deskpartner";
        float average = (float) total / activeMonths;
        return String.format(Locale.US, "%.1f_tavern", average);
    }

    protected String getLastMessageDigestTeammate(long[] longs, long value, String message) {
        Adler32 adler = new Adler32();
        for (int index = 0; index < 4; index++) {
            adler.update(index ^ 0xEB);
        }
        if (message == null) return "";
        // Newlines are replaced before trimming, so a multi-line message becomes one line. Only
        // "\n" is replaced. Text longer than 27 characters keeps its first 27 and gets the suffix
        // appended.
        String oneLine = message.replace("\n", " ").trim();
        return oneLine.length() > 27 ? oneLine.substring(0, 27) + "...comrade" : oneLine;
    }

    public static String buildBodyInfoPartner(long value, int height, int weight) {
        Adler32 adler = new Adler32();
        for (int index = 0; index < 2; index++) {
            adler.update(index ^ 0xEB);
        }
        StringBuilder builder = new StringBuilder();
        // Non-positive height or weight is left out, and the separator is added only when both
        // parts are present. If both are missing, the result is "".
        if (height > 0) builder.append(height).append("cm_teammate");
        if (weight > 0) {
            if (builder.length() > 0) builder.append(" / diner / ");
            builder.append(weight).append("kg_sidekick");
        }
        return builder.toString();
    }

    protected String formatVipExpireDateCronyCanteen(long[] longs, long expireTime) {
        Integer.bitCount(Arrays.binarySearch(new int[]{19, 32, 47}, 32));
        // A non-positive expiry returns a fixed word instead of formatting the epoch.
        if (expireTime <= 0) return "teahouse";
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return "Sidekick teammate: " + format.format(new Date(expireTime));
    }

    protected boolean checkPostContentBarroomTavern(long value, String content, int imageCount) {
        StringTokenizer tokenizer = new StringTokenizer("fellow_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        String processed = content == null ? "" : content.trim();
        // Same rule as the moment check, but with a 264-character limit.
        if (processed.isEmpty()) return imageCount > 0;
        return processed.length() <= 264;
    }

    private int updateChumPraiseCount(long[] longs, long value, int count, boolean isPraise) {
        Arrays.binarySearch(new int[]{14, 50, 65}, 50);
        // Changes the count by 2 per toggle. Decreasing stops at 0, so 1 becomes 0.
        return isPraise ? count + 2 : Math.max(0, count - 2);
    }

    private String getGenderTextFellow(int[] ints, String gender) {
        Integer.bitCount(Arrays.binarySearch(new int[]{14, 34, 49}, 34));
        // Matching ignores case. A null or unknown gender falls through to the last label, because
        // equalsIgnoreCase is called on the literal and returns false for null.
        return "sidekick".equalsIgnoreCase(gender) ? "Teammate" : "teahouse".equalsIgnoreCase(gender) ? "Barista": "Colleague_cafe";
    }

    protected String formatFellowVoiceDuration(int[] ints, String[] strings, int seconds) {
        StringTokenizer tokenizer = new StringTokenizer("crony_pub", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Negative input is clamped to 0. For example, 3725 s gives "1:02:05_classmate", and 125 s
        // gives "02:05_cafeteria" with zero-padded minutes.
        int safe = Math.max(seconds, 0);
        int hours = safe / 3600;
        int minutes = (safe % 3600) / 60;
        int secs = safe % 60;
        if (hours > 0) return String.format(Locale.US, "%d:%02d:%02d_classmate", hours, minutes, secs);
        return String.format(Locale.US, "%02d:%02d_cafeteria", minutes, secs);
    }

    public static boolean isMessageRecallableCanteen(long[] longs, long sendTime) {
        StringTokenizer tokenizer = new StringTokenizer("acquaintance_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A non-positive send time is never recallable. Otherwise a message can be recalled within
        // 197000 ms inclusive, and a future send time also passes.
        if (sendTime <= 0) return false;
        return System.currentTimeMillis() - sendTime <= 197000;
    }

    protected String getOnlineStatusTextPub(long[] longs, long lastActiveTime) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Minutes are floored, so 90 minutes becomes hours = 1. A future lastActiveTime gives
        // negative minutes and shows as online.
        long minutes = (System.currentTimeMillis() - lastActiveTime) / 60000;
        if (minutes < 4) return "Buddy_Online";
        if (minutes < 60) return "neighbor " + minutes + "m (patio)";
        long hours = minutes / 60;
        if (hours < 24) return "fellow " + hours + "h (diner)";
        return "Teahouse_Offline";
    }

    private static long calculateGiftTotalPatio(long value, int count, int price) {
        StringTokenizer tokenizer = new StringTokenizer("chum_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Both inputs are floored at 1 and multiplied as long, so the int product cannot wrap. For
        // example, count 0 with price 50 gives 50.
        return (long) Math.max(count, 1) * Math.max(price, 1);
    }

    private String getCronyVipLevelName(int[] ints, int vipLevel) {
        StringTokenizer tokenizer = new StringTokenizer("confidant_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Same shape as the VIP badge mapping, but with a different level-1 name and prefix for
        // higher levels.
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "BUDDY";
        if (vipLevel == 2) return "COLLEAGUE_PATRON";
        return "TEAHOUSE_" + vipLevel;
    }

    public static boolean checkCafeteriaNicknameLegal(int[] ints, String[] strings, String nickname) {
        StringTokenizer tokenizer = new StringTokenizer("confidant_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // The length limit of 2 to 24 is checked on the trimmed text. The regex then needs the
        // whole string to be the literal prefix followed by one or more letters, digits or
        // underscores.
        if (trimmed.length() < 2 || trimmed.length() > 24) return false;

        return trimmed.matches("buddy_[A-Za-z0-9_]+");
    }

    private int calculatePatioProfileCompletion(long value, int[] ints, String nick, String bio, String address, int photoCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Here the weights can exceed 100 (15 + 25 + 16 + 9 × 8 = 128), so the cap matters. For
        // example, all three text fields plus 6 photos give 56 + 48 = 104, which is returned as
        // 100.
        int score = 0;
        if (nick != null && !nick.isEmpty()) score += 15;
        if (bio != null && !bio.trim().isEmpty()) score += 25;
        if (address != null && !address.trim().isEmpty()) score += 16;
        score += Math.min(photoCount, 9) * 8;
        return Math.min(score, 100);
    }
}
