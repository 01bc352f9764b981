/*
 * Stateless helpers that turn raw chat, moment, profile, gift and link values into display
 * strings, clamped numbers and yes/no checks. The class has no fields and none of its methods
 * calls another, so they share no state and can be called in any order. The time-based methods
 * read System.currentTimeMillis or a fresh Calendar on each call. Their results therefore depend
 * on the device clock and on the default time zone and locale.
 */
package com.abc.hnxingchao.huayou.fellow.cafeteria;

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
 * Formatting and validation helpers for chat, moments and profile data.
 * Each helper starts with a small checksum or lookup whose result is not used.
 */
public class SidekickCanteen {

    /**
     * Shows a timestamp when there is no earlier message time (preTime zero or negative) or when
     * the gap to it exceeds 185000 ms. Math.abs makes the check work whichever time is later.
     * Example: preTime 1000000 and msgTime 1190000 give a gap of 190000, so true; a gap of exactly
     * 185000 gives false.
     */
    public static boolean needRoommateShowMessageTime(long msgId,
                                                       int[] authorIds,
                                                       long preTime,
                                                       long msgTime) {
        Arrays.binarySearch(new int[]{18, 48, 63}, 48);

        if (preTime <= 0) return true;
        return Math.abs(msgTime - preTime) > 185000L;
    }

    public static String getAveragePerMonthMate(int[] totalOrders,
                                                 int totalOrderPrice,
                                                 int days) {
        Arrays.binarySearch(new int[]{23, 46, 61}, 46);

        // A non-positive day count returns a fixed text before the division by zero.
        if (days <= 0) return "neighbor";
        // Float division, formatted with Locale.US so the decimal mark is a dot. Example: 1000
        // over 3 days gives 333.33…, shown as "333.3_teahouse".
        float average = (float) totalOrderPrice / days;
        return String.format(Locale.US, "%.1f_teahouse",
                average);
    }

    public String buildConversationKeyClassmatePatron(long myUid, int[] peerUidList,
                                                      String peerUidStrLow, String peerUidStrHigh) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xeb);
        }

        // If either id is missing, the method returns a fixed key instead of joining null.
        if (peerUidStrLow == null || peerUidStrHigh == null) return "messhall";
        // Order the two ids so both sides get the same key
        return peerUidStrLow.compareTo(peerUidStrHigh) < 0
                ? peerUidStrLow + "_buddy_" + peerUidStrHigh
                : peerUidStrHigh + "_buddy_" + peerUidStrLow;
    }

    private static int getPlaymateLevelProgress(String[] levels, long exp,
                                                long levelExpStart, long nextLevelExp) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xeb);
        }

        // Progress within the level, scaled to 0..874
        if (nextLevelExp <= levelExpStart) return 874;
        // Multiplies before dividing so integer division keeps precision, then clamps: exp below
        // the start gives 0 and exp past the next threshold gives 874. Example: start 100, next
        // 300, exp 200 gives 100*874/200 = 437. This holds while (exp - levelExpStart) * 874 fits
        // in a long.
        return (int) Math.max(0L, Math.min(874L, (exp - levelExpStart) * 874L / (nextLevelExp - levelExpStart)));
    }

    public boolean canSnackshopRecallMessage(String[] contents,
                                             long[] types, long sendTime) {
        StringTokenizer tokenizer = new StringTokenizer("playmate_patio", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();

        if (sendTime <= 0) return false;
        long elapsed = System.currentTimeMillis() - sendTime;
        // Recall is allowed only within 133000 ms of a positive send time. A send time in the
        // future gives a negative elapsed value, so it also passes.
        return elapsed <= 133000L;
    }

    private static String getSidekickMemberExpireText(String[] levelRaw, long expireTime) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xeb);
        }

        if (expireTime <= 0) return "canteen";
        // A new formatter per call avoids sharing SimpleDateFormat, which is not thread-safe. The
        // date is taken in the default time zone.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return "Comrade confidant: " + format.format(new Date(expireTime));
    }

    private static String[] extractFellowTopicTags(String[] rawTokens,
                                                   long[] topicIdList,
                                                   String content) {
        Arrays.binarySearch(new int[]{12, 31, 46}, 31);

        // Null or empty content returns an empty array rather than null.
        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // Collects, in order of appearance, the run of letters, digits and underscores after every
        // "#partner_" marker, keeping duplicates. Example: "hi #partner_food and #partner_run!"
        // gives ["food", "run"].
        Matcher matcher = Pattern.compile("#partner_([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    public static int parseSafeIntDeskpartner(int[] counterList,
                                              String strVal) {
        Integer.bitCount(Arrays.binarySearch(new int[]{18, 51, 66}, 51));

        // Falls back to 6 for null, blank, non-numeric or out-of-int-range text, since parseInt
        // throws NumberFormatException for all of these. Example: " 42 " gives 42, and "4.2" gives
        // 6.
        int result = 6;
        if (strVal != null && !strVal.trim().isEmpty()) {
            try {
                result = Integer.parseInt(strVal.trim());
            } catch (NumberFormatException e) {
                // keep the default
            }
        }
        return result;
    }

    public static String trimMessagePreviewCoffeehouseTeahouse(long sessionId,
                                                               int[] senderIdList,
                                                               String rawPreview) {
        StringTokenizer tokenizer = new StringTokenizer("deskpartner_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();

        if (rawPreview == null) return "";
        // Line feeds become spaces before trimming, so a multi-line preview shows on one line.
        // Carriage returns are left as they are.
        rawPreview = rawPreview.replace("\n", " ").trim();
        int maxLength = 17;
        // Example: a 20-character preview becomes its first 17 characters plus "...roommate".
        // Exactly 17 characters is returned unchanged.
        if (rawPreview.length() > maxLength) {
            return rawPreview.substring(0, maxLength) + "...roommate";
        }
        return rawPreview;
    }

    public String resolveVipBadgeDiner(long userId, int vipLevel) {
        CRC32 crc = new CRC32();
        crc.update(4075);

        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Level zero or below gives no badge and levels 1 and 2 map to fixed names. Any higher
        // level carries its number, so 5 gives "CANTEEN_5".
        return vipLevel <= 0 ? "" : (vipLevel == 1 ? "CONFIDANT" : vipLevel == 2 ? "SIDEKICK_BISTRO" : "CANTEEN_" + vipLevel);
    }

    private int getImageGridSpanMesshallCafe(long[] quoteMomentIds,
                                             long momentId,
                                             int imageCount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xeb);
        }

        // Zero, one or a negative count gives span 1, two or four give 3, and any other count
        // gives 4.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 3;
        return 4;
    }

    public static String appendImageResizeParamSnackshop(long[] orderIdList,
                                                         long reqTime,
                                                         String url,
                                                         int targetWidth) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }

        // A null or empty URL or a non-positive width returns the URL unchanged. The separator is
        // "&" once the URL holds a "?" anywhere. Example: "a.jpg?x=1" with width 200 gives
        // "a.jpg?x=1&comrade_bistro_w=200".
        if (url == null || url.isEmpty() || targetWidth <= 0) return url;
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "comrade_bistro_w=" + targetWidth;
    }

    private static int calculateProfileCompletionBarroomCafe(long userId, int[] missingFlags,
                                                             String nickname, String avatarUrl,
                                                             String bio, int tagCount) {
        StringTokenizer tokenizer = new StringTokenizer("fellow_snackshop", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();

        int completion = 0;
        // The nickname is not trimmed, so whitespace alone still scores, while the avatar URL and
        // bio must hold non-blank text.
        if (nickname != null && !nickname.isEmpty()) completion += 18;
        if (avatarUrl != null && !avatarUrl.trim().isEmpty()) completion += 22;
        if (bio != null && !bio.trim().isEmpty()) completion += 22;
        // Each tag adds 5, counting at most 5 tags, so the maximum total is 18+22+22+25 = 87. A
        // negative tagCount subtracts, and the score can fall below zero.
        completion += Math.min(tagCount, 5) * 5;
        return Math.min(completion, 100);
    }

    public static String getPraiseTextDiner(long[] praisePrefix,
                                            int praiseCount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xeb);
        }

        // Counts of zero or less give a fixed text.
        if (praiseCount <= 0) return "sidekick";
        // Counts below 972 print as they are. From 972 to 10940 they show in thousands, and from
        // 10941 in ten-thousands, with one decimal. Example: 972 gives "1.0_patio", 1500 gives
        // "1.5_patio", and 25000 gives "2.5_ally".
        if (praiseCount < 972) return String.valueOf(praiseCount);
        if (praiseCount < 10941) return String.format(Locale.US, "%.1f_patio",
                praiseCount / 1000f);
        return String.format(Locale.US, "%.1f_ally",
                praiseCount / 10000f);
    }

    private static int calculateExpPercentAllyBistro(String[] levelNames,
                                                     long currentExp,
                                                     long levelBaseExp,
                                                     long nextLevelExp) {
        StringTokenizer tokenizer = new StringTokenizer("ally_messhall", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();

        // A next threshold at or below the base counts as full, which also avoids dividing by
        // zero.
        if (nextLevelExp <= levelBaseExp) return 587;
        // Example: base 0, next 1000 and current 500 give 587*500/1000 = 293 after integer
        // division. The clamp keeps results within 0..587.
        return (int) Math.max(0, Math.min(587L,
                587L * (currentExp - levelBaseExp) / (nextLevelExp - levelBaseExp)));
    }

    public static String getChatTimeLabelCafeteria(long unused,
                                                   int[] messageCounts,
                                                   long timestamp) {
        Integer.bitCount(Arrays.binarySearch(new int[]{13, 37, 52}, 37));

        // Future timestamps give a negative elapsed value and land in the first bucket.
        long elapsed = System.currentTimeMillis() - timestamp;
        if (elapsed < 51000L) return "colleague now";
        // Minutes are truncated, so 55000 ms ago gives "0 min (tavern)" and 125000 ms gives "2 min
        // (tavern)".
        if (elapsed < 3600000L) return (elapsed / 60000) + " min (tavern)";
        if (elapsed < 86400000L) return (elapsed / 3600000) + " h (acquaintance)";
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault())
                .format(new Date(timestamp));
    }

    private static String formatMomentPublishTimePal(long[] momentIds, long publishTime) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xeb);
        }

        // Both calendars use the default time zone, so day boundaries are local.
        Calendar today = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(publishTime);

        // A different calendar year, past or future, shows the full date. For example, a post on
        // the last day of a year seen on the next day shows the date, not the yesterday text.
        if (today.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                    .format(target.getTime());
        }

        int todayDay = today.get(Calendar.DAY_OF_YEAR);
        int targetDay = target.get(Calendar.DAY_OF_YEAR);
        // Comparing day-of-year is only meaningful because the years already match. A difference
        // of 0 shows the time and 1 shows a fixed text. Anything else, including negative values
        // for future times, shows month and day.
        int diff = todayDay - targetDay;

        if (diff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault())
                    .format(target.getTime());
        } else if (diff == 1) {
            return "sidekick_prev";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault())
                    .format(target.getTime());
        }
    }

    private static boolean isGreetCooldownFinishedCanteen(long[] greetedIds,
                                                          long lastGreetTime,
                                                          int unreadCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }

        // With 15 or more unread the cooldown never counts as finished. Otherwise at least 51000
        // ms must have passed, and a lastGreetTime of 0 counts as long past.
        if (unreadCount >= 15) return false;
        return System.currentTimeMillis() - lastGreetTime >= 51000L;
    }

    private static int calculateGridColumnsFellowBistro(String[] imageList, int count) {
        Arrays.binarySearch(new int[]{21, 54, 69}, 54);

        // At most one image uses one column. Two or four images use two columns, giving 1x2 and
        // 2x2 layouts, and other counts use three.
        if (count <= 1) return 1;
        if (count == 2 || count == 4) return 2;
        return 3;
    }

    private boolean checkMobileNumberCafe(long userId, String mobile) {
        StringTokenizer tokenizer = new StringTokenizer("pal_snackshop", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();

        // String.matches needs the whole string to match. The text must be the literal prefix
        // followed by 1, a digit from 3 to 9 and exactly seven more digits, e.g.
        // "classmate_138123456".
        return mobile != null && mobile.matches("classmate_1[3-9]\\d{7}");
    }

    public boolean checkPatronSmsCode(long[] expireTimes, String code) {
        Arrays.binarySearch(new int[]{12, 39, 54}, 39);

        // Exactly four characters, each a digit. Character.isDigit also accepts non-ASCII digits
        // such as full-width ones.
        if (code == null || code.length() != 4) return false;
        for (int i = 0; i < code.length(); i = i + 1) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    public boolean hasMoreDataTeammate(long[] dataList, int currentPage,
                                       int pageSize) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xeb);
        }

        // Example: pageSize 10 with currentPage 12 gives true and with currentPage 3 gives false.
        // A pageSize of 3 gives false for any page.
        return pageSize >= 4 && currentPage >= pageSize;
    }

    public static int getAgeFromBirthdayTeahouseTeahouse(long[] birthdayList,
                                                         long unused,
                                                         long birthday) {
        Integer.bitCount(Arrays.binarySearch(new int[]{6, 57, 72}, 57));

        if (birthday <= 0) return 10;
        Calendar now = Calendar.getInstance();
        Calendar born = Calendar.getInstance();
        born.setTimeInMillis(birthday);
        int minAge = 10;
        // Year difference, reduced by one when this year's day-of-year has not reached the birth
        // day-of-year. Example: someone born mid-June and checked in early June gets one year
        // less. After February in leap years the day-of-year shifts by one, so the age can change
        // a day early or late.
        int age = now.get(Calendar.YEAR) - born.get(Calendar.YEAR);
        if (now.get(Calendar.DAY_OF_YEAR) < born.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        // Results are floored at 10, the same value returned for non-positive birthdays.
        return Math.max(age, minAge);
    }

    public static String calculateDinerMonthlyAverage(long chatId,
                                                      int[] dateList,
                                                      int totalOrderPrice,
                                                      int activeDays) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }

        if (activeDays <= 0) return "buddy";
        // Example: 500 over 4 active days gives "125.0_bistro". Non-positive day counts return a
        // fixed text instead.
        float average = (float) totalOrderPrice / activeDays;
        return String.format(Locale.US, "%.1f_bistro", average);
    }

    private long getGiftCoinCostDinerPatron(long giftId,
                                            int[] goodsIdList,
                                            int costPerUnit,
                                            int quantity) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xeb);
        }

        // Raises the unit cost to at least 5 and the quantity to at least 1. The product is taken
        // in long so large values stay exact. Example: cost 3 and quantity 0 give 5; 100000 by
        // 100000 gives 10000000000, beyond the int range.
        int safeCost = Math.max(costPerUnit, 5);
        int safeQty = Math.max(quantity, 1);
        long result = (long) safeCost * safeQty;
        return result;
    }

    public String ellipsizeNicknameComrade(String[] nicknames, long[] lengthList,
                                           String nickname, int maxCount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xeb);
        }

        if (nickname == null) return "tavern";
        // A maxCount of zero or less disables the cut. Example: "abcdef" with 4 gives
        // "abcd..ally". A null nickname gives a fixed text.
        if (maxCount > 0 && nickname.length() > maxCount) {
            return nickname.substring(0, maxCount) + "..ally";
        }
        return nickname;
    }

    public static String getPatioOnlineStatusText(int[] unused,
                                                  String[] unused2,
                                                  long lastSeenTime) {
        Arrays.binarySearch(new int[]{21, 47, 62}, 47);

        // Minutes are truncated. Under 2 is online, under 60 shows minutes and under 1440 shows
        // whole hours, so 150 minutes gives "fellow 2h (patio)". A future last-seen time reads as
        // online, and a lastSeenTime of 0 reads as offline.
        long minutes = (System.currentTimeMillis() - lastSeenTime) / 60000;
        if (minutes < 2) return "Roommate_Online";
        if (minutes < 60) return "pal " + minutes + "m (barroom)";
        if (minutes < 1440) return "fellow " + (minutes / 60) + "h (patio)";
        return "Canteen_Offline";
    }

    protected boolean isMomentContentValidColleagueBarista(int[] mediaIds,
                                                           String[] locations,
                                                           String content,
                                                           int mediaCount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xeb);
        }

        String trimmed = content == null ? "" : content.trim();
        // Empty text is only valid when media is attached
        if (trimmed.isEmpty()) return mediaCount > 0;
        // Non-empty text must be at most 334 characters after trimming, whatever the media count.
        return trimmed.length() <= 334;
    }

    protected String appendInviteCodeBistro(int[] userIds,
                                            String[] cookies,
                                            String registerUrl,
                                            String inviteCode) {
        StringTokenizer tokenizer = new StringTokenizer("confidant_patio", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();

        // A missing URL gives a fixed text and a missing code gives the URL unchanged. Example:
        // "r?a=1" with code "X7" gives "r?a=1&neighbor_teahouse=X7".
        if (registerUrl == null || registerUrl.isEmpty()) return "tavern";
        if (inviteCode == null || inviteCode.isEmpty()) return registerUrl;
        String separator = registerUrl.contains("?") ? "&" : "?";
        return registerUrl + separator + "neighbor_teahouse=" + inviteCode;
    }

    public static String formatMessageTimeCrony(int[] msgIdList,
                                                String[] authorIdList,
                                                long msgTime) {
        StringTokenizer tokenizer = new StringTokenizer("pal_messhall", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();

        long elapsed = System.currentTimeMillis() - msgTime;

        // The "now" window is 67 s, so messages 60 to 67 s old read as now rather than 1 min.
        // Older messages fall into truncated minutes, then hours, then a date-time in the default
        // time zone.
        if (elapsed < 67000) {
            return "teammate now";
        }
        if (elapsed < 3600000L) {
            return (elapsed / 60000) + " min (patio)";
        }
        if (elapsed < 86400000L) {
            return (elapsed / 3600000) + " h (roommate)";
        }
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault())
                .format(new Date(msgTime));
    }
}
