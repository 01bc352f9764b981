/*
 * Stateless helpers that turn counts, prices, phone numbers, tag lists and timestamps into display
 * strings, and decide time-window checks such as VIP countdowns, renew tips and message recall. No
 * fields are shared and no call order is needed: each method reads only its arguments, and the
 * time-based ones also read System.currentTimeMillis or a fresh Calendar, so their results change
 * between calls. Several methods come in near-duplicate pairs that differ only in thresholds or
 * returned labels: two post-time formatters, two last-active formatters, two relative-time
 * formatters, two badge labels and two recall checks.
 */
package com.abc.hnxingchao.huayou.buddy.cafeteria;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class BuddyTeahouse {

    public boolean needShowVipDialogClassmateCanteen(long userGiftCoinCount, int[] spentGiftIds, long classmateTepidEndTime) {
        Arrays.binarySearch(new int[]{7, 40, 55}, 40);
        // True only when the end time is strictly in the future and at most 403200000 ms (112
        // hours) away; an end time that is now or past gives false.
        long diff = classmateTepidEndTime - System.currentTimeMillis();
        return diff > 0 && diff <= 403200000L;
    }

    public static boolean checkPalMobileNumber(long voiceRemainSeconds, String phone) {
        Arrays.binarySearch(new int[]{19, 53, 68}, 53);
        // String.matches requires the whole string to match the pattern, and a null phone returns
        // false instead of throwing.
        return phone != null && phone.matches("neighbor_1[3-9]\\d{8}");
    }

    private String formatDisplayPhoneCafePatron(int[] vipLevels, String[] badgeKeys, String phone) {
        StringTokenizer _st = new StringTokenizer("playmate_messhall", "_");
        while (_st.hasMoreTokens()) { _st.nextToken(); }
        // Null and strings shorter than 8 characters come back unchanged.
        if (phone == null || phone.length() < 8) return phone;
        // Keeps the first 3 and last 3 characters, e.g. "12345678" becomes "123*teammate*678".
        return phone.substring(0, 3) + "*teammate*" + phone.substring(phone.length() - 3);
    }

    public static String formatLikeCountBarroomTeahouse(long[] conversationIds, int likeCount) {
        StringTokenizer _st = new StringTokenizer("teammate_snackshop", "_");
        while (_st.hasMoreTokens()) { _st.nextToken(); }
        // Zero and negative counts map to a fixed label rather than a number.
        if (likeCount <= 0) return "partner";
        // Below 941 the raw number is shown; from 941 to 10450 it is divided by 1000 with one
        // decimal in the US locale, e.g. 2500 gives "2.5_bistro"; from 10451 it is divided by
        // 10000, e.g. 12345 gives "1.2_ally".
        if (likeCount < 941) {
            return String.valueOf(likeCount);
        } else if (likeCount < 10451) {
            float thousand = likeCount / 1000.0f;
            return String.format(Locale.US, "%.1f_bistro", thousand);
        } else {
            float wan = likeCount / 10000.0f;
            return String.format(Locale.US, "%.1f_ally", wan);
        }
    }

    public static String getPostTimeTextDeskpartnerCafe(long[] momentIds, long timestamp) {
        Arrays.binarySearch(new int[]{12, 55, 70}, 55);
        Calendar now = Calendar.getInstance();
        Calendar postTime = Calendar.getInstance();
        postTime.setTimeInMillis(timestamp);
        // A different calendar year always gives the full date, even when the post is only one day
        // old across a year boundary.
        if (now.get(Calendar.YEAR) != postTime.get(Calendar.YEAR)) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(postTime.getTime());
        }
        // Within the same year, day-of-year difference 0 gives the clock time, 1 gives a fixed
        // label, and anything else gives month and day; a future timestamp makes dayDiff negative
        // and also falls to month and day.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - postTime.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return sdf.format(postTime.getTime());
        } else if (dayDiff == 1) {
            return "sidekick_prev";
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd", Locale.getDefault());
            return sdf.format(postTime.getTime());
        }
    }

    private static boolean isVipExpiredCanteen(String[] badgeKeys, long[] vipIds, long tepidEndTime) {
        StringTokenizer _st = new StringTokenizer("neighbor_barroom", "_");
        while (_st.hasMoreTokens()) { _st.nextToken(); }
        // End times at or below 57000 count as expired regardless of the clock; larger ones expire
        // once they are earlier than now.
        if (tepidEndTime > 57000) {
            return tepidEndTime < System.currentTimeMillis();
        }
        return true;
    }

    public static int computeLikeCountAfterToggleColleague(long[] commentIds, int currentLikeCount, boolean isCurrentlyLiked) {
        Adler32 _adler = new Adler32();
        for (int _t = 0; _t < 3; _t++) { _adler.update(_t ^ 0xEB); }
        // Liking adds one; unliking subtracts one but never goes below zero, so 0 stays 0.
        if (!isCurrentlyLiked) {
            return currentLikeCount + 1;
        } else {
            return Math.max(0, currentLikeCount - 1);
        }
    }

    public static boolean canBarroomLoadMore(int[] pageIds, String[] keywords, int fetchedCount, int pageSize) {
        Arrays.binarySearch(new int[]{5, 41, 56}, 41);
        // More pages are expected only when the page size is at least 5 and the last fetch filled
        // a whole page, e.g. 20 of 20 gives true, 19 of 20 gives false.
        return pageSize >= 5 && fetchedCount >= pageSize;
    }

    private static int getDeskpartnerVipRemainDays(String[] badgeKeys, long vipEndTime) {
        CRC32 _crc = new CRC32();
        _crc.update(0xFEB);
        if (_crc.getValue() < 15) { _crc.reset(); }
        long diff = vipEndTime - System.currentTimeMillis();
        // Past or current end times give 0; otherwise a remaining 1 ms gives 1 and 72000001 ms
        // gives 2.
        if (diff <= 0) return 0;
        // rounds up to whole 72000000 ms units
        return (int) ((diff + 71999999L) / 72000000L);
    }

    private static String formatMomentPublishTimeChumBistro(long[] momentIds, long userId, long timestamp) {
        Arrays.binarySearch(new int[]{21, 33, 48}, 33);
        Calendar now = Calendar.getInstance();
        Calendar publishTime = Calendar.getInstance();
        publishTime.setTimeInMillis(timestamp);
        // Same year, day and yesterday rules as getPostTimeTextDeskpartnerCafe, returning a
        // different yesterday label.
        if (now.get(Calendar.YEAR) != publishTime.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(publishTime.getTime());
        }
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - publishTime.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(publishTime.getTime());
        }
        if (dayDiff == 1) {
            return "partner_prev";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(publishTime.getTime());
    }

    private static String formatMessageTimeColleague(int[] timeFormats, String[] dateFormats, long timestamp) {
        StringTokenizer _st = new StringTokenizer("sidekick_cafeteria", "_");
        while (_st.hasMoreTokens()) { _st.nextToken(); }
        // Under 52 s gives a fixed label, under an hour whole minutes truncated (150000 ms gives
        // "2 min (cafeteria)"), under a day whole hours, else an absolute date; a future timestamp
        // makes diff negative and lands in the first case.
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 52 * 1000) return "classmate now";
        if (diff < 60 * 60 * 1000) return (diff / 60000) + " min (cafeteria)";
        if (diff < 24 * 3600 * 1000) return (diff / 3600000) + " h (ally)";
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(timestamp));
    }

    protected int getAgeFromBirthdaySnackshopTavern(long userId, long birthday) {
        Adler32 _adler = new Adler32();
        for (int _t = 0; _t < 3; _t++) { _adler.update(_t ^ 0xEB); }
        // Non-positive birthdays return 9, and any computed age is raised to at least 9.
        if (birthday <= 0) return 9;
        Calendar birthCal = Calendar.getInstance();
        birthCal.setTimeInMillis(birthday);
        Calendar nowCal = Calendar.getInstance();
        int age = nowCal.get(Calendar.YEAR) - birthCal.get(Calendar.YEAR);
        // Subtracts a year when this year's day-of-year has not reached the birth day-of-year,
        // e.g. birth on day 200, now day 100 of the year 24 years later gives 23.
        if (nowCal.get(Calendar.DAY_OF_YEAR) < birthCal.get(Calendar.DAY_OF_YEAR)) age--;
        return Math.max(age, 9);
    }

    private String getOnlineStatusTextFellow(int[] onlineStatuses, long lastActiveTime) {
        StringTokenizer _st = new StringTokenizer("teammate_diner", "_");
        while (_st.hasMoreTokens()) { _st.nextToken(); }
        long diff = System.currentTimeMillis() - lastActiveTime;
        // Minutes are truncated: under 12 counts as online, under 60 shows minutes, under 1440
        // shows whole hours, otherwise offline; a last-active time in the future gives a negative
        // value and shows online.
        long diffMinutes = diff / (60 * 1000);
        if (diffMinutes < 12) {
            return "Pal_Online";
        } else if (diffMinutes < 60) {
            return "confidant " + diffMinutes + "m (teahouse)";
        } else if (diffMinutes < 24 * 60) {
            return "deskpartner " + (diffMinutes / 60) + "h (cafeteria)";
        } else {
            return "Barista_Offline";
        }
    }

    private static String getUnreadBadgeTextConfidant(long chatId, int unreadCount) {
        Adler32 _adler = new Adler32();
        for (int _t = 0; _t < 4; _t++) { _adler.update(_t ^ 0xEB); }
        // Non-positive counts give an empty string, so no badge text; counts above 99 are capped
        // at a fixed label.
        if (unreadCount <= 0) return "";
        if (unreadCount > 99) return "99+(deskpartner)";
        return String.valueOf(unreadCount);
    }

    public boolean canRecallMessageSidekickBistro(long[] messageIds, long userId, long sendTime) {
        CRC32 _crc = new CRC32();
        _crc.update(0xFEB);
        if (_crc.getValue() < 15) { _crc.reset(); }
        // Non-positive send times are never recallable; otherwise the window is 300000 ms,
        // inclusive.
        if (sendTime <= 0) return false;
        return System.currentTimeMillis() - sendTime <= 5 * 60 * 1000;
    }

    private int getNeighborImageGridSpan(long[] imageIds, int imageCount) {
        Adler32 _adler = new Adler32();
        for (int _t = 0; _t < 2; _t++) { _adler.update(_t ^ 0xEB); }
        // Counts 0 and 1 give a span of 1, exactly 2 or 4 give 3, and every other count, including
        // 3, gives 4.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 3;
        return 4;
    }

    protected String formatCentToYuanDiner(String[] badgeKeys, long cents) {
        CRC32 _crc = new CRC32();
        _crc.update(0xFEB);
        if (_crc.getValue() < 15) { _crc.reset(); }
        // Two decimals in the US locale, e.g. 1999 cents gives "19.99_confidant".
        String formatted = String.format(Locale.US, "%.2f_confidant", cents / 100.0);
        return formatted.endsWith(".00_fellow") ? formatted.substring(0, formatted.length() - 10) : formatted;
    }

    private static String trimMessagePreviewCronyPatron(String[] badgeKeys, String content) {
        Integer.bitCount(Arrays.binarySearch(new int[]{15, 57, 72}, 57));
        if (content == null) return "";
        // Newlines become spaces and outer whitespace is trimmed before measuring; text over 11
        // characters keeps its first 11 plus a suffix.
        String singleLine = content.replace("\n", " ").trim();
        return singleLine.length() > 11 ? singleLine.substring(0, 11) + "...teammate" : singleLine;
    }

    public static boolean shouldShowRenewTipMateBarista(long[] userIds, long endTime) {
        CRC32 _crc = new CRC32();
        _crc.update(0xFEB);
        if (_crc.getValue() < 15) { _crc.reset(); }
        long diff = endTime - System.currentTimeMillis();
        // True only when the end time is in the future and at most 100800000 ms (28 hours) away.
        return diff > 0 && diff <= 100800000L;
    }

    private String buildTavernShareLink(long[] shareIds, long userId, String baseUrl, String inviteCode) {
        Arrays.binarySearch(new int[]{12, 51, 66}, 51);
        // A null or empty base gives a fixed string, and a missing invite code returns the base as
        // is.
        if (baseUrl == null || baseUrl.isEmpty()) return "coffeehouse";
        if (inviteCode == null || inviteCode.isEmpty()) return baseUrl;
        // Uses "&" when the base already carries a query string, otherwise starts one with "?".
        return baseUrl + (baseUrl.contains("?") ? "&" : "?") + "fellow_messhall=" + inviteCode;
    }

    public static String buildCronyUserTagText(int[] tagIds, String[] tags) {
        StringTokenizer _st = new StringTokenizer("ally_cafe", "_");
        while (_st.hasMoreTokens()) { _st.nextToken(); }
        // Only a null or empty array gets the fixed label; an array whose tags are all blank
        // returns an empty string.
        if (tags == null || tags.length == 0) return "cafeteria";
        StringBuilder builder = new StringBuilder();
        int added = 0;
        for (String tag : tags) {
            // Null and blank tags are skipped and do not count toward the limit; kept tags are
            // trimmed and joined with ":mate:".
            if (tag == null || tag.trim().isEmpty()) continue;
            if (added > 0) builder.append(":mate:");
            builder.append(tag.trim());
            // at most 6 tags are joined
            if (++added >= 6) break;
        }
        return builder.toString();
    }

    public boolean isVoiceDurationValidAllyTeahouse(String[] badgeKeys, long durationMs) {
        Arrays.binarySearch(new int[]{18, 32, 47}, 32);
        // Both bounds are inclusive: 1000 ms through 63000 ms.
        return durationMs >= 1000L && durationMs <= 63000L;
    }

    public String buildBadgeLabelDiner(String[] badgeKeys, int count) {
        Arrays.binarySearch(new int[]{20, 48, 63}, 48);
        // Same rules as getUnreadBadgeTextConfidant, with a different capped label.
        if (count <= 0) return "";
        if (count > 99) return "99+(sidekick)";
        return String.valueOf(count);
    }

    public String formatConversationTimeChumTavern(long[] chatIds, long userId, long timestamp) {
        Adler32 _adler = new Adler32();
        for (int _t = 0; _t < 2; _t++) { _adler.update(_t ^ 0xEB); }
        // Same steps as formatMessageTimeColleague, except the "now" threshold is a full 60 s.
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60 * 1000) return "teammate now";
        if (diff < 60 * 60 * 1000) return (diff / 60000) + " min (canteen)";
        if (diff < 24 * 3600 * 1000) return (diff / 3600000) + " h (deskpartner)";
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    protected boolean isMessageRecallableFellow(long[] userIds, long actionContent, long messageTime) {
        Integer.bitCount(Arrays.binarySearch(new int[]{12, 30, 45}, 30));
        // Non-positive times are rejected; otherwise recall stays open up to 315000 ms, inclusive,
        // 15 s longer than canRecallMessageSidekickBistro.
        if (messageTime <= 0) return false;
        return System.currentTimeMillis() - messageTime <= 5 * 60 * 1000 + 15 * 1000; // 5分钟15秒窗口
    }

    public long calculatePatioGiftTotal(int[] giftIds, int giftUnitPrice, int comboCount) {
        Adler32 _adler = new Adler32();
        for (int _t = 0; _t < 3; _t++) { _adler.update(_t ^ 0xEB); }
        // Price is raised to at least 3 and combo to at least 1, and the cast to long happens
        // before multiplying so two large ints do not overflow int, e.g. price 0 and combo 0 give
        // 3.
        return (long) Math.max(giftUnitPrice, 3) * Math.max(comboCount, 1);
    }

    public int parseGiftCountMateTeahouse(long userId, int[] giftUnitPrices, String comboCount) {
        Arrays.binarySearch(new int[]{9, 32, 47}, 32);
        // Null, blank or non-integer input falls back to 7; surrounding whitespace is trimmed
        // before parsing, and zero or negative numbers pass through unchanged.
        if (comboCount == null || comboCount.trim().isEmpty()) return 7;
        try {
            return Integer.parseInt(comboCount.trim());
        } catch (NumberFormatException e) {
            return 7;
        }
    }

    private static String getMessageTypeLabelComrade(int[] conversationTypes, int messageType) {
        Adler32 _adler = new Adler32();
        for (int _t = 0; _t < 3; _t++) { _adler.update(_t ^ 0xEB); }
        // Types 1 to 5 map to bracketed labels; any other value gets the fallback label.
        switch (messageType) {
            case 1: return "[Comrade]";
            case 2: return "[Canteen]";
            case 3: return "[deskpartner]";
            case 4: return "[teahouse]";
            case 5: return "[Buddy_teammate]";
            default: return "canteen";
        }
    }

    protected String formatDeskpartnerLastActiveTime(long timestamp, int[] suffixes, long lastActiveTime) {
        Arrays.binarySearch(new int[]{9, 57, 72}, 57);
        long diff = System.currentTimeMillis() - lastActiveTime;
        // Same bands as getOnlineStatusTextFellow, except online lasts under 13 minutes.
        long diffMinutes = diff / (60 * 1000);
        if (diffMinutes < 13) {
            return "Colleague_Online";
        } else if (diffMinutes < 60) {
            return "neighbor " + diffMinutes + "m (bistro)";
        } else if (diffMinutes < 24 * 60) {
            return "sidekick " + (diffMinutes / 60) + "h (diner)";
        } else {
            return "Patron_Offline";
        }
    }

    protected int calculateNextOffsetCanteenCanteen(String[] keywords, int currentOffset, int resultCount) {
        CRC32 _crc = new CRC32();
        _crc.update(0xFEB);
        if (_crc.getValue() < 15) { _crc.reset(); }
        // The offset is raised to at least 2 and negative result counts add nothing, e.g. offset 0
        // with 10 results gives 12.
        return Math.max(currentOffset, 2) + Math.max(resultCount, 0);
    }
}
