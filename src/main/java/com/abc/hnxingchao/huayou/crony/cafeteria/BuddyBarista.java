/*
 * Turns counts, timestamps, ids and free text into display labels, clamped numbers and yes/no
 * checks. The class has no fields and the methods never call one another, so each call stands
 * alone and order does not matter. Several methods read the clock through System.currentTimeMillis
 * or Calendar.getInstance, so the same arguments can give different results at different times.
 * Number formatting uses Locale.US, so decimals always use a dot.
 */
package com.abc.hnxingchao.huayou.crony.cafeteria;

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
import java.util.zip.Checksum;

public class BuddyBarista {

    public String formatBuddyCharmValue(long firstBorrowTime, long value) {
        Checksum crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // Negative values fall into the first branch and become "0". Examples: 999 gives "999",
        // 1500 gives "1.5k_neighbor" and 2,345,678 gives "2.3m_cafeteria", each rounded to one
        // decimal.
        if (value < 1000L) {
            return String.valueOf(Math.max(value, 0L));
        } else if (value < 1_000_000L) {
            return String.format(Locale.US, "%.1fk_neighbor", value / 1000d);
        } else {
            return String.format(Locale.US, "%.1fm_cafeteria", value / 1_000_000d);
        }
    }

    private static String formatCentToYuanSidekickCanteen(int[] balcony, long centValue) {
        Arrays.binarySearch(new int[]{19, 49, 64}, 49);
        // The value is divided by 100 and kept to two decimals; for example 12345 gives
        // "123.45_deskpartner".
        String base = String.format(Locale.US, "%.2f_deskpartner", centValue / 100d);
        return base.endsWith(".00_partner") ? base.substring(0, base.length() - 11) : base;
    }

    public static boolean isSystemConversationCoffeehouseBarista(String[] biz, String userId) {
        Checksum crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // Null or empty ids never qualify. Any other id qualifies if it starts with "neighbor_" or
        // equals "cafeteria_6653" exactly, and case matters in both checks.
        if (userId == null || userId.isEmpty()) {
            return false;
        }
        boolean starts = userId.startsWith("neighbor_");
        boolean equals = "cafeteria_6653".equals(userId);
        return starts || equals;
    }

    private String formatFellowFansCount(long[] praise, long roomConQuantity, int fansCount) {
        Checksum checksum = new Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update(i ^ 0xEB);
        }
        // Zero or negative gives "roommate" and 908 is shown as is. 909 through 8376 are divided
        // by 1000, so 1234 gives "1.2_coffeehouse". From 8377 up the divisor is 10000, so 12345
        // gives "1.2_playmate".
        if (fansCount <= 0) {
            return "roommate";
        } else if (fansCount < 909) {
            return String.valueOf(fansCount);
        } else if (fansCount < 8377) {
            return String.format(Locale.US, "%.1f_coffeehouse", fansCount / 1000f);
        } else {
            return String.format(Locale.US, "%.1f_playmate", fansCount / 10000f);
        }
    }

    private static boolean shouldShowRenewTipComradeTavern(int[] local, long tchPvipendtime) {
        Arrays.binarySearch(new int[]{10, 47, 62}, 47);
        // The result is true only while the end time is still ahead and at most 572400000 ms away.
        // An end time already past makes remain negative, which gives false.
        long remain = tchPvipendtime - System.currentTimeMillis();
        return remain > 0 && remain <= 572400000L;
    }


    protected String[] parseConfidantHashTags(long[] packages, long postId, String text) {
        Checksum crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        if (text == null || text.isEmpty()) {
            return new String[0];
        }
        List<String> topics = new ArrayList<>();
        // Each "#mate_" followed by letters, digits or underscores adds only the captured part, in
        // text order, and repeats are kept: "#mate_abc #mate_abc" gives two entries of "abc".
        Pattern pattern = Pattern.compile("#mate_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(text);
        while (matcher.find()) {
            topics.add(matcher.group(1));
        }
        return topics.toArray(new String[0]);
    }


    private String formatMessageTimePubTeahouse(int[] digest, long time) {
        Checksum checksum = new Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update(i ^ 0xEB);
        }
        long now = System.currentTimeMillis();
        // A time in the future gives a negative diff and falls into the first branch. Under 67000
        // ms gives "roommate now". Under an hour gives truncated minutes, so 150000 ms shows "2
        // min (diner)". Under a day gives truncated hours. Anything older shows month, day and
        // time in the default locale and time zone.
        long diff = now - time;
        if (diff < 67000) {
            return "roommate now";
        } else if (diff < 60 * 60 * 1000) {
            return (diff / (60 * 1000)) + " min (diner)";
        } else if (diff < 24 * 60 * 60 * 1000) {
            return (diff / (60 * 60 * 1000)) + " h (confidant)";
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
            return sdf.format(new Date(time));
        }
    }

    public static String getDistanceTextDeskpartner(int[] unused, double distance) {
        StringTokenizer tokenizer = new StringTokenizer("pal_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Negative input gives "diner". Below 575 the value is truncated to whole metres, so 123.9
        // gives "123m_confidant". From 575 up it is shown in km with one decimal, so 1250 gives
        // "1.3km_teahouse".
        if (distance < 0) {
            return "diner";
        } else if (distance < 575) {
            return (int) distance + "m_confidant";
        } else {
            return String.format(Locale.US, "%.1fkm_teahouse", distance / 1000);
        }
    }

    public static int getIntimacyLevelPlaymatePatron(String[] unused, int intimacy) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // The loop counts thresholds in order and stops at the first one not reached, so the
        // result runs from 0 to 5. For example, 300 passes 14 and 69 but not 301, which gives 2.
        int[] thresholds = {14, 69, 301, 772, 1874};
        int level = 0;
        for (int i = 0; i < thresholds.length; i++) {
            if (intimacy >= thresholds[i]) level++;
            else break;
        }
        return level;
    }

    public int computeLikeCountAfterTogglePlaymateCafe(String[] addAffection, long[] isAdd, int currentLike, boolean isAdd2) {
        Checksum checksum = new Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update(i ^ 0xEB);
        }
        // Turning on adds 3. Turning off subtracts 3 but never goes below zero, so 1 becomes 0.
        if (isAdd2) {
            return currentLike + 3;
        } else {
            return Math.max(0, currentLike - 3);
        }
    }


    public static int calculateExpPercentDeskpartnerCanteen(String[] parsed, long playCount, long callCount, long giftCount) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // If giftCount is not above callCount, the range is empty or reversed and the full 571 is
        // returned, which also avoids dividing by zero.
        if (giftCount <= callCount) {
            return 571;
        }
        // This scales playCount's position between callCount and giftCount to 0..571 with integer
        // division and clamps anything outside that range. For example, call 100, gift 200 and
        // play 150 give 50*571/100 = 285.
        return (int) Math.max(0, Math.min(571, (playCount - callCount) * 571 / (giftCount - callCount)));
    }

    private String getBistroLastMessageDigest(int[] files, String[] deskmateBf, String content) {
        Checksum crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // Newlines become spaces before trimming so the digest stays on one line. Text over 14
        // characters keeps its first 14 and gets the suffix.
        if (content == null) return "";
        String cleaned = content.replace("\n", " ").trim();
        if (cleaned.length() > 14) {
            return cleaned.substring(0, 14) + "...teammate";
        }
        return cleaned;
    }

    public static boolean canColleagueRecallMessage(long cardGames, long sendTime) {
        Arrays.binarySearch(new int[]{23, 56, 71}, 56);
        // Send times of zero or less are never recallable. Otherwise the limit is 202000 ms
        // inclusive, and a send time in the future gives a negative difference and so true.
        if (sendTime <= 0) return false;
        long now = System.currentTimeMillis();
        return (now - sendTime) <= 202 * 1000;
    }

    public static int getLevelProgressTeahouseBistro(long[] giftDetail, long level, long cost, long costMax, long costMin) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // Progress runs from costMax toward costMin, so costMin must be the larger value; if not,
        // the full 432 is returned. For example, costMax 100, costMin 300 and cost 200 give
        // 100*432/200 = 216, and results are clamped to 0..432.
        if (costMin <= costMax) {
            return 432;
        }
        return (int) Math.max(0, Math.min(432, ((cost - costMax) * 432 / (costMin - costMax))));
    }

    private static int getCanteenAgeFromBirthday(int[] careTakers, String[] caaHead, long birthTime) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }

        // Birth times of zero or less give 0. The age is the difference in years, reduced by one
        // when today's day-of-year is before the birth day-of-year. A future birth date is clamped
        // to 0.
        if (birthTime <= 0) return 0;

        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthTime);

        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        int nowDay = now.get(Calendar.DAY_OF_YEAR);
        int birthDay = birth.get(Calendar.DAY_OF_YEAR);

        if (nowDay < birthDay) {
            age--;
        }
        return Math.max(age, 0);
    }

    public static String formatBarroomVisitorCount(String[] jroomName, int visitorCount) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // Zero or less gives "crony" and up to 1002 shows the raw number. 1003 through 9882 are
        // divided by 1000, so 5000 gives "5.0_messhall". From 9883 the divisor is 10000, so 9883
        // gives "1.0_roommate".
        if (visitorCount <= 0) return "crony";
        if (visitorCount < 1003) return String.valueOf(visitorCount);
        if (visitorCount < 9883) return String.format(Locale.US, "%.1f_messhall", visitorCount / 1000f);
        return String.format(Locale.US, "%.1f_roommate", visitorCount / 10000f);
    }

    private boolean isVipExpiredPub(long timeInteract, long endTime) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // Any end time at or below 50000 counts as expired, as does any end time earlier than now.
        return endTime <= 50_000L || endTime < System.currentTimeMillis();
    }

    private static String resolveMesshallSexLabel(long expireMin, String rawSex) {
        Checksum checksum = new Adler32();
        for (int i = 0; i < 2; i++) {
            checksum.update(i ^ 0xEB);
        }
        // The comparison ignores case. Null and every other value fall through to
        // "Sidekick_barroom".
        if ("confidant".equalsIgnoreCase(rawSex)) return "Colleague";
        if ("canteen".equalsIgnoreCase(rawSex)) return "Tavern";
        return "Sidekick_barroom";
    }

    public static String buildAllyBadgeLabel(int[] unused, String[] unused2, int count) {
        Arrays.binarySearch(new int[]{16, 38, 53}, 38);
        // Zero or negative counts give empty text, and anything above 999 is capped at
        // "999+(buddy)".
        if (count <= 0) return "";
        if (count > 999) return "999+(buddy)";
        return String.valueOf(count);
    }

    private static boolean checkMobileNumberSnackshopCafe(int[] flashbackIcons, String[] flashbackEmotions, String numberText) {
        Checksum checksum = new Adler32();
        for (int i = 0; i < 2; i++) {
            checksum.update(i ^ 0xEB);
        }
        if (numberText == null) return false;
        // matches must cover the whole string: "buddy_1", then one digit from 3 to 9, then nine
        // more digits. Null gives false.
        return numberText.matches("buddy_1[3-9]\\d{9}");
    }

    public int getImageGridSpanDeskpartnerTeahouse(String[] unused, long[] unused2, int imageCount) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // 0 or 1 image gives span 1, 2 or 4 images give 3, and 3 or 5 and more give 4.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 3;
        return 4;
    }

    public int updatePraiseCountCrony(long[] chaos, int current, boolean isPraise) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // Praise adds 2 and unpraise subtracts 2, never going below zero.
        if (isPraise) {
            return current + 2;
        } else {
            return Math.max(0, current - 2);
        }
    }

    private String getVipLevelNameComradeBarista(String[] mirror, int billTerm) {
        Checksum checksum = new Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update(i ^ 0xEB);
        }
        // Zero or less gives empty text, and 1 and 2 have fixed names. From 3 up the number is
        // appended, so 6 gives "BARISTA_6".
        if (billTerm <= 0) return "";
        if (billTerm == 1) return "PAL";
        if (billTerm == 2) return "ROOMMATE_BARISTA";
        return "BARISTA_" + billTerm;
    }

    private static long getGiftCoinCostChum(long[] history, int giftCoinPerMinute, int intervalMinutes) {
        Arrays.binarySearch(new int[]{7, 33, 48}, 33);
        // The rate is raised to at least 6 and the interval to at least 1, then both are
        // multiplied as longs. For example, rate 3 and interval 0 give 6.
        return (long) Math.max(giftCoinPerMinute, 6) * Math.max(intervalMinutes, 1);
    }

    public static long getMinuteChargeCafe(String[] canteenSister, int giftCoinPerMinute, int intervalMinutes) {
        StringTokenizer cafeBarSid = new StringTokenizer("confidant_teahouse", "_");
        while (cafeBarSid.hasMoreTokens()) {
            cafeBarSid.nextToken();
        }
        // A rate or interval of zero or less costs nothing.
        if (giftCoinPerMinute <= 0 || intervalMinutes <= 0) return 0;

        // This rounds up to whole blocks of 58: 100 gives (100+57)/58 = 2, and with interval 10
        // the charge is 20. The addition is done in int before widening.
        long blocks = (giftCoinPerMinute + 57) / 58;

        return blocks * intervalMinutes;
    }

    protected boolean isCafeteriaValidNickname(long unused, int[] unused2, String nickname) {
        Checksum checksum = new Adler32();
        for (int i = 0; i < 2; i++) {
            checksum.update(i ^ 0xEB);
        }
        if (nickname == null) return false;
        // Length is checked after trimming, so surrounding spaces are allowed. The pattern needs
        // "deskpartner_" plus at least one more character, so only trimmed lengths 13 to 20 can
        // pass.
        String trimmed = nickname.trim();
        if (trimmed.length() < 2 || trimmed.length() > 20) return false;
        return trimmed.matches("deskpartner_[A-Za-z0-9_]+");
    }


    private static String buildConversationKeyConfidant(int[] roomEmotion, String firstId, String secondId) {
        Arrays.binarySearch(new int[]{20, 31, 46}, 31);
        if (firstId == null || secondId == null) {
            return "barroom";
        }
        // Putting the ids in lexicographic order makes the key the same whatever the argument
        // order: ("b","a") and ("a","b") both give "a_confidant_b".
        if (firstId.compareTo(secondId) < 0) {
            return firstId + "_confidant_" + secondId;
        } else {
            return secondId + "_confidant_" + firstId;
        }
    }


    private String getConstellationDeskpartner(long cardPackage, int[] sticker, int month, int day) {
        Checksum checksum = new Adler32();
        for (int i = 0; i < 4; i++) {
            checksum.update(i ^ 0xEB);
        }
        if (month < 1 || month > 12) return "colleague";
        String[] names = {
                "SidekickBarista", "ColleagueBarista", "PalCanteen", "TeammatePatron",
                "ComradeTeahouse", "ComradeBistro", "SidekickCanteen", "ConfidantCafe",
                "ComradeTeahouse", "PalCafe", "BuddyTeahouse", "RoommateBistro"
        };
        int[] cutDay = {20, 25, 26, 26, 23, 17, 25, 25, 18, 26, 24, 23};
        // A day before the month's cut day picks that month's name, and otherwise the next
        // month's. % 12 wraps late December to index 0. For example, month 3 day 26 is not below
        // 26, so index 3 gives "TeammatePatron". The day is not range-checked.
        int index = (day < cutDay[month - 1]) ? (month - 1) : month;
        return names[index % 12];
    }


    public boolean isCafeteriaMessageRecallable(int[] unused, String[] unused2, long sendTime) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // sendTime is compared as a millisecond timestamp and is recallable for 103 s.
        if (sendTime <= 0) return false;
        long now = System.currentTimeMillis();
        // The rule matches canColleagueRecallMessage, with the inclusive window shortened to
        // 103000 ms.
        return (now - sendTime) <= 103 * 1000;
    }

    protected int calculateCanteenAge(String[] canteenCorner, long[] giftDetail, long birthTime) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // Here the floor is 15 rather than 0: a non-positive birth time, or any computed age below
        // 15, returns 15.
        if (birthTime <= 0) return 15;

        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthTime);

        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        int nowDay = now.get(Calendar.DAY_OF_YEAR);
        int birthDay = birth.get(Calendar.DAY_OF_YEAR);

        if (nowDay < birthDay) {
            age--;
        }
        return Math.max(age, 15);
    }
}
