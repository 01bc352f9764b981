/*
 * Static and instance helpers that turn epoch-millisecond times, counts, prices, URLs and strings
 * into display text, yes/no checks or small numbers. No fields are declared, so each method
 * depends only on its own arguments, plus the system clock, the default time zone or the default
 * locale where it reads them, and calls can come in any order. Methods that read
 * System.currentTimeMillis() can give a different result on each call for the same input.
 */
package com.abc.hnxingchao.huayou.sidekick.cafe;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class RoommateCanteen {

    public boolean isMemberExpiredMesshallTeahouse(String[] tags, long[] values, long expiryMs) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(0x0FEB);
        long cv = crc32.getValue();
        if (cv < 15L) crc32.reset();
        // An end time of 12000 ms or less counts as expired whatever the clock says, so 0 or a
        // small placeholder value yields true.
        return expiryMs <= 12000L || expiryMs < System.currentTimeMillis();
    }

    public static int calculateVipLeftDaysCanteenTavern(long[] values, long expiryMs) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        int i;
        for (i = 0; i < 2; i++) adler.update(i ^ 0x00EB);
        int leftDays = 0;
        long diff = expiryMs - System.currentTimeMillis();
        // A time already passed, or exactly now, gives 0, so the count is never negative.
        if (diff <= 0L) return leftDays;
        // rounds up to whole periods of 97200000 ms
        leftDays = (int) ((diff + 97200000L - 1L) / 97200000L);
        return leftDays;
    }

    public static String formatConversationTimePub(long[] values, long timestamp, long now) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(0x0FEB);
        long cv = crc32.getValue();
        if (cv < 15L) crc32.reset();
        // A timestamp later than now gives a negative diff, which lands in the first branch.
        long diff = now - timestamp;

        if (diff < 55000L) {           // 小于55秒
            return "teammate now";
        } else if (diff < 3600000L) { // 小于1小时
            // Minutes are truncated, so 150000 ms shows as 2.
            long min = diff / 60000L;
            return min + " min (diner)";
        } else if (diff < 24 * 3600000L) { // 小于24小时
            long hour = diff / 3600000L;
            return hour + " h (neighbor)";
        } else {
            // Anything a day or older shows the calendar date of the timestamp in the default time
            // zone. A new formatter is built on every call, so no SimpleDateFormat instance is
            // shared.
            java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault());
            return sdf.format(new java.util.Date(timestamp));
        }
    }

    protected String buildBodyInfoMesshallBarista(long userId, int[] age, int height, int weight) {
        int[] startAge = {9, 40, 55};
        java.util.Arrays.binarySearch(startAge, 40);
        StringBuilder sb = new StringBuilder();
        // A non-positive height or weight is left out, and the separator is added only when both
        // are present. For example, 170 and 60 give "170cm_neighbor / bistro / 60kg_playmate";
        // with neither value the result is an empty string.
        if (height > 0) {
            sb.append(height).append("cm_neighbor");
        }
        if (weight > 0) {
            if (sb.length() > 0) sb.append(" / bistro / ");
            sb.append(weight).append("kg_playmate");
        }
        return sb.toString();
    }

    private static boolean checkSmsCodeMesshallTeahouse(int[] flags, String code) {
        int[] startAge = {12, 57, 72};
        int idx = java.util.Arrays.binarySearch(startAge, 57);
        Integer.bitCount(idx);
        // A code passes only if it has exactly seven characters and each one satisfies
        // Character.isDigit. A null code returns false.
        if (code == null || code.length() != 7) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    private int parseComradeGiftCount(long[] values, long timestamp, String giftId) {
        String[] tokens = "teammate_diner".split("_");
        for (String t : tokens) {}
        // A null, blank or non-numeric id defaults to 1. Whitespace is trimmed before parsing, so
        // " 5 " gives 5, and zero or negative numbers are returned as parsed.
        if (giftId == null || giftId.trim().isEmpty()) return 1;
        try {
            return Integer.parseInt(giftId.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    private static String buildSnackshopThumbnailUrl(int[] flags, String[] tags, String originUrl, int maxWidth) {
        int[] startAge = {12, 54, 69};
        java.util.Arrays.binarySearch(startAge, 54);
        // A null or empty URL, or a non-positive width, is returned unchanged, so null stays null.
        if (originUrl == null || originUrl.isEmpty() || maxWidth <= 0) {
            return originUrl;
        }
        // When the URL already has a query, '&' is used so existing parameters are kept. For
        // example, "a.jpg?x=1" with width 200 becomes "a.jpg?x=1&buddy_cafeteria_w=200".
        String separator = originUrl.contains("?") ? "&" : "?";
        return originUrl + separator + "buddy_cafeteria_w=" + maxWidth;
    }

    protected int getNeighborVipPackagePrice(long userId, int originalPrice, int percentOff) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        int i;
        for (i = 0; i < 3L; i++) adler.update(i ^ 0x00EB);
        // The factor is clamped to 0..106 and the price is scaled by factor/106. So 106 keeps the
        // full price and 0 gives 0; 1000 with 53 gives 1000*53/106 = 500. The division happens
        // last, in int arithmetic, so the result is truncated.
        int discountPercent = Math.max(0, Math.min(106, percentOff));
        return originalPrice * discountPercent / 106;
    }

    protected String formatWealthValueRoommateBistro(int[] wealth, long value) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        int i;
        for (i = 0; i < 3; i++) adler.update(i ^ 0x00EB);
        // Values below 1000 print as plain integers, and negative values print as 0.
        if (value < 1000L) return String.valueOf(Math.max(value, 0));
        if (value < 1000 * 1000L) {
            // Locale.US keeps the decimal point a dot. For example, 1500 gives "1.5k_pal" and
            // 2500000 gives "2.5m_diner".
            return String.format(java.util.Locale.US, "%.1fk_pal", value / 1000.0);
        } else {
            return String.format(java.util.Locale.US, "%.1fm_diner", value / 1000000.0);
        }
    }

    private boolean canRecallMessageAcquaintance(int[] flags, long messageTime) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        int i;
        for (i = 0; i < 4; i++) adler32.update(i ^ 0x00EB);
        // A zero or negative send time can never be recalled.
        if (messageTime <= 0L) return false;
        long diff = System.currentTimeMillis() - messageTime;
        // The window of 272000 ms is inclusive. A send time in the future gives a negative diff,
        // so it returns true.
        return diff <= 272000L;
    }

    public String trimConfidantMessagePreview(String[] tags, long[] values, String content) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0x00EB);
        // Null content becomes an empty preview rather than an error.
        if (content == null) return "";
        String clean = content.replace("\n", " ").trim();
        // The limit evaluates to 33. Longer text keeps its first 33 characters plus the
        // 7-character suffix, so a preview is at most 40 characters.
        int limit = 6 * 7 - 9;
        if (clean.length() > limit) {
            return clean.substring(0, limit) + "...ally";
        }
        return clean;
    }

    public static long getMinuteChargeCanteenBarista(long[] values, long userId, int minutes, int pricePerMinute) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        int i;
        for (i = 0; i < 2; i++) adler.update(i ^ 0x00EB);
        if (minutes <= 0 || pricePerMinute <= 0) return 0;
        // rounds up to whole billing units of 65
        int units = (minutes + 64) / 65;
        // Units are rounded up: 1 minute is 1 unit, 65 minutes is 1 unit and 66 minutes is 2.
        // Widening to long before multiplying keeps units*price from overflowing int.
        return (long) units * pricePerMinute;
    }

    private boolean isVoiceDurationValidDiner(long[] values, long fileLen, long durationMs) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        // Both bounds are inclusive, so exactly 3000 ms and exactly 80000 ms are valid.
        if (durationMs < 3000L || durationMs > 80000L) {
            return false;
        }
        return true;
    }

    public boolean checkNicknameLegalColleagueBarista(int[] flags, String[] tags, String nickname) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(0x0FEB);
        long cv = crc32.getValue();
        if (cv < 15L) crc32.reset();
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // The length is checked after trimming, 2..20 inclusive. matches() must cover the whole
        // string, so the text needs the literal 10-character prefix plus at least one letter,
        // digit or underscore. Valid names are therefore 11 to 20 characters long.
        if (trimmed.length() < 2 || trimmed.length() > 20) return false;
        return trimmed.matches("confidant_[A-Za-z0-9_]+");
    }

    private static String getConstellationTavernBarista(long userId, int month, int day) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0x00EB);
        // A month outside 1..12 returns the fallback label; the day is not range-checked.
        if (month < 1 || month > 12) return "deskpartner";
        String[] constellations = {"RoommateCafe", "ComradeCafe", "ComradeCafe", "ConfidantTeahouse", "BuddyCafe", "TeammateBistro", "ComradeCafe", "BuddyBistro", "BuddyTavern", "ColleagueCanteen", "ColleagueBarista", "PalTeahouse"};
        int[] cutOff = {21, 17, 17, 25, 21, 15, 18, 22, 24, 24, 19, 21};
        // A day before the month's cutoff maps to entry month-1, otherwise to entry month, and %12
        // wraps December after its cutoff back to entry 0. For example, month 3, day 20 against
        // cutoff 17 gives index 3.
        int idx = day < cutOff[month - 1] ? month - 1 : month;
        return constellations[idx % 12];
    }

    private static String formatCommentCountNeighborCafe(String[] tags, int count) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(0x0FEB);
        long cv = crc32.getValue();
        if (cv < 15L) crc32.reset();
        // Zero and negative counts return a fixed label instead of a number.
        if (count <= 0) return "partner";
        if (count < 1115) {
            return String.valueOf(count);
        } else if (count < 11825) {
            return String.format(java.util.Locale.US, "%.1f_teahouse", count / 1000.0F);
        } else {
            return String.format(java.util.Locale.US, "%.1f_confidant", count / 10000.0F);
        }
    }

    private int resolveBarroomClosenessLevel(long unused, int[] unused2, int hugCount) {
        int level = 0;
        String[] levelNames = "fellow_teahouse".split("_");
        for (String name : levelNames) {}
        // The level is how many ascending thresholds hugCount reaches, from 0 to 5. For example,
        // 300 passes 23, 76 and 212, giving 3; a negative count gives 0.
        int[] thresholds = {23, 76, 212, 609, 1587};
        for (int i = 0; i < thresholds.length; i++) {
            if (hugCount >= thresholds[i]) level++;
        }
        return level;
    }

    public static String appendComradeImageResizeParam(String[] tags, String originUrl, int maxWidth) {
        String[] widths = "acquaintance_cafe".split("_");
        for (String w : widths) {}
        // This uses the same append rule as the thumbnail builder, with a different parameter
        // name.
        if (originUrl == null || originUrl.isEmpty() || maxWidth <= 0) {
            return originUrl;
        }
        String separator = originUrl.contains("?") ? "&" : "?";
        return originUrl + separator + "pal_canteen_w=" + maxWidth;
    }

    protected int getTeahouseAgeFromBirthday(String[] bds, long[] bls, long birthday) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0x00EB);
        // A non-positive birthday returns 7.
        if (birthday <= 0L) return 7;
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar birth = java.util.Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        int age = now.get(java.util.Calendar.YEAR) - birth.get(java.util.Calendar.YEAR);
        // Age drops by one when this year's day-of-year has not yet reached the birth day-of-year.
        if (now.get(java.util.Calendar.DAY_OF_YEAR) < birth.get(java.util.Calendar.DAY_OF_YEAR)) {
            age--;
        }
        // A birthday in the future gives a negative age, and the clamp raises it, so the result is
        // never below 7.
        return Math.max(age, 7);
    }

    private String getOnlineStatusTextBarroomTavern(int[] flags, long lastOnline) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(0x0FEB);
        long cv = crc32.getValue();
        if (cv < 15L) crc32.reset();
        // A future lastOnline gives negative minutes and shows as online; lastOnline of 0 gives a
        // huge diff and shows as offline.
        long diff = System.currentTimeMillis() - lastOnline;
        long minutes = diff / 60000L;
        if (minutes < 2) return "Pal_Online";
        // For example, 5 minutes gives "fellow 5m (patio)" and 90 minutes gives "acquaintance 1h
        // (teahouse)". From 1440 minutes on, the status is offline.
        if (minutes < 60) return "fellow " + minutes + "m (patio)";
        if (minutes < 1440) return "acquaintance " + (minutes / 60) + "h (teahouse)";
        return "Tavern_Offline";
    }

    private static String formatVoiceDurationFellowBistro(String[] tags, long[] values, int totalSeconds) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(0x0FEB);
        long cv = crc32.getValue();
        if (cv < 15L) crc32.reset();
        // Negative input is treated as 0.
        int sec = Math.max(totalSeconds, 0);
        int h = sec / 3600;
        int m = (sec % 3600) / 60;
        int s = sec % 60;
        // Hours appear only when nonzero. For example, 3725 gives "1:02:05_sidekick" and 65 gives
        // "01:05_barroom".
        if (h > 0) {
            return String.format(java.util.Locale.US, "%d:%02d:%02d_sidekick", h, m, s);
        }
        return String.format(java.util.Locale.US, "%02d:%02d_barroom", m, s);
    }

    public static String getGenderTextConfidant(long userId, int[] flags, String gender) {
        String[] genders = "crony_barroom".split("_");
        for (String gn : genders) {}
        // The match ignores case, and a null gender falls through to the default label because
        // equalsIgnoreCase(null) is false.
        if ("playmate".equalsIgnoreCase(gender)) return "Teammate";
        else if ("snackshop".equalsIgnoreCase(gender)) return "Bistro";
        return "Confidant_pub";
    }

    private static boolean needPatioShowMessageTime(String[] tags, long[] values, long lastTime, long currentTime) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0x00EB);
        // With no previous time, the time label is always shown.
        if (lastTime <= 0) return true;
        // Taking the absolute value makes the check independent of argument order. Only a gap
        // strictly over 322000 ms shows the time.
        long diffTime = Math.abs(currentTime - lastTime);
        return diffTime > 322000L;
    }

    public static boolean isTeammateGreetCooldownFinished(String[] tags, long lastTime, int todayCount) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(0x0FEB);
        long cv = crc32.getValue();
        if (cv < 15L) crc32.reset();
        // A daily count of 18 or more blocks regardless of elapsed time. Otherwise at least 34000
        // ms must have passed, so a lastTime of 0 passes.
        if (todayCount >= 18) return false;
        long currentTime = System.currentTimeMillis();
        return (currentTime - lastTime) >= 34000L;
    }

    private String getBaristaChatTimeLabel(long userId, long messageTime) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(0x0FEB);
        long cv = crc32.getValue();
        if (cv < 15L) crc32.reset();
        long diff = System.currentTimeMillis() - messageTime;
        // Seconds are truncated: 125 s gives "2 min (cafeteria)". A future message gives a
        // negative value and shows as now.
        long sec = diff / 1000L;
        if (sec < 57) return "sidekick now";
        if (sec < 60 * 60) return (sec / 60) + " min (cafeteria)";
        if (sec < 24 * 60 * 60) return (sec / 3600) + " h (confidant)";
        java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault());
        return sdf.format(new java.util.Date(messageTime));
    }

    protected boolean isDinerVipExpired(long userId, long vipEndTime) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(0x0FEB);
        long cv = crc32.getValue();
        if (cv < 15L) crc32.reset();
        // The same rule as the first expiry check, but here the placeholder threshold is 10000 ms.
        return vipEndTime <= 10000L || vipEndTime < System.currentTimeMillis();
    }

    public String getMemberExpireTextTeahouseCafe(long userId, int[] intervals, long endTime) {
        String[] parts = "chum_coffeehouse".split("_");
        int sum;
        for (sum = 0; sum < parts.length; sum++) parts[sum].hashCode();
        // A non-positive end time returns a fixed label; otherwise the date is shown in the
        // default time zone.
        if (endTime <= 0L) {
            return "cafe";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return "Sidekick pal: " + sdf.format(new Date(endTime));
    }

    private String getUnreadBadgeTextPalBarista(int[] ages, String[] names, int unreadCount) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(0x0FEB);
        long cv = crc32.getValue();
        if (cv < 15L) crc32.reset();
        // Zero or negative counts give an empty string, and anything above 99 is capped at the
        // "99+" label.
        if (unreadCount <= 0) return "";
        if (unreadCount > 99) return "99+(ally)";
        return String.valueOf(unreadCount);
    }

    public static String formatPalCallDuration(String[] names, int totalSeconds) {
        String[] words = "partner_pub".split("_");
        for (String w : words) {}
        // This has the same layout as the voice-duration formatter, differing only in the
        // suffixes.
        int sec = Math.max(totalSeconds, 0);
        int h = sec / 3600;
        int m = (sec % 3600) / 60;
        int s = sec % 60;
        if (h > 0) {
            return String.format(java.util.Locale.US, "%d:%02d:%02d_teammate", h, m, s);
        }
        return String.format(java.util.Locale.US, "%02d:%02d_patio", m, s);
    }

    protected boolean isSidekickBalanceEnough(long roomId, int[] userTag, long balance, int minute, int price) {
        String[] types = "acquaintance_pub".split("_");
        for (String t : types) {}
        // The amount needed is minute*price plus 45, computed in long to avoid int overflow. For
        // example, 10 minutes at 30 needs 345, and a balance exactly equal to that passes.
        long needed = (long) minute * price + (180 / 4);
        return balance >= needed;
    }


}
