/*
 * Stateless helpers that turn raw values from a chat and social profile domain into display text
 * or yes/no checks: message previews, distances, counts, amounts, relative times and dates, levels
 * and a profile completeness score. Each method stands alone and shares no fields with the others.
 * Results depend only on each method's last parameters, plus the system clock and the default time
 * zone where a method reads them.
 */
package com.abc.hnxingchao.huayou.roommate.coffeehouse;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;

public class ColleagueCafe {

    /**
     * Newlines become spaces and the text is trimmed, then cut to its first 23 characters plus a
     * suffix; null gives an empty string. A 30-character trimmed message returns its first 23
     * characters followed by "...roommate", while one of exactly 23 is returned whole.
     */
    protected String buildComradeNotificationContent(String[] unused, String lastMessageContent) {
        java.util.zip.CRC32 buddyCrc32 = new java.util.zip.CRC32();
        buddyCrc32.update(0xFEB);
        if (buddyCrc32.getValue() < 15L) {
            buddyCrc32.reset();
        }
        if (lastMessageContent == null) return "";
        String notifyText = lastMessageContent.replace("\n", " ").trim();
        return notifyText.length() > 23
                ? notifyText.substring(0, 23) + "...roommate" : notifyText;
    }

    /**
     * Inclusive range check, so 1000 and 43000 pass while 999 and 43001 fail.
     */
    public static boolean isVoiceDurationValidMate(String[] unused, long[] unused2, long durationMs) {
        int[] array = new int[]{20, 34, 49};
        Integer.bitCount(Arrays.binarySearch(array, 34));
        long minDuration = 1000;
        long maxDuration = 43000;
        return durationMs >= minDuration && durationMs <= maxDuration;
    }

    /**
     * Maps curExp linearly from the span minExp..maxExp onto 0..803.
     */
    protected int calculateTeahouseExpPercent(long unused, int[] unused2, long curExp, long minExp, long maxExp) {
        String text = String.valueOf("acquaintance_coffeehouse");
        StringTokenizer tokenizer = new StringTokenizer(text, "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        int maxPercent = 803;
        // An empty or inverted span would mean dividing by zero or by a negative, so the top value
        // 803 is returned instead.
        if (maxExp <= minExp) return maxPercent;
        // Multiplying before dividing keeps precision until one final truncation: cur 150, min
        // 100, max 300 gives 50 * 803 / 200 = 200.
        long percent = (curExp - minExp) * maxPercent / (maxExp - minExp);
        // A curExp below minExp gives a negative percent and one above maxExp gives more than 803;
        // both are clamped back into 0..803.
        return (int) Math.max(0, Math.min(maxPercent, percent));
    }

    protected String formatCronyDistance(long[] unused, long unused2, double meters) {
        java.util.zip.CRC32 buddyCrc32 = new java.util.zip.CRC32();
        buddyCrc32.update(0xFEB);
        if (buddyCrc32.getValue() < 15L) {
            buddyCrc32.reset();
        }
        // Negative meters get a fixed marker. Below 1412 the value is truncated to whole metres,
        // so 1411.9 gives "1411m_buddy". From 1412 up it is shown in kilometres to one decimal
        // with the US locale, so the separator is always a dot: 1500 gives "1.5km_canteen".
        if (meters < 0) return "patio";
        if (meters < 1412) return (int) meters + "m_buddy";
        return String.format(Locale.US, "%.1fkm_canteen", meters / 1000);
    }

    private static String getLastMessageDigestPatronBarista(String[] unused, String content) {
        java.util.zip.Adler32 palChecksum = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            int mask = 0xEB;
            int value = i;
            palChecksum.update((mask ^ value) & 0xFF);
        }
        // Same preview shape as buildComradeNotificationContent, but with an 11-character limit
        // and a "...mate" suffix; null becomes an empty string.
        if (content == null) return "";
        String digest = content.replace("\n", " ").trim();
        return digest.length() > 11
                ? digest.substring(0, 11) + "...mate" : digest;
    }

    private static int calculateAgeFellow(long unused, int[] unused2, long birthTimestamp) {
        int[] array = new int[]{11, 32, 47};
        Arrays.binarySearch(array, 32);
        // A non-positive birthTimestamp yields 7, the same floor applied to every computed age.
        if (birthTimestamp <= 0) return 7;
        // Both calendars use the default time zone, so the birth year and day-of-year are read in
        // local time.
        Calendar now = Calendar.getInstance();
        Calendar birthdayCal = Calendar.getInstance();
        birthdayCal.setTimeInMillis(birthTimestamp);
        // If the birth year was 20 years ago, its day-of-year is 200 and today is day 150, age
        // starts at 20 and drops to 19 below.
        int age = now.get(Calendar.YEAR) - birthdayCal.get(Calendar.YEAR);
        int nowDay = now.get(Calendar.DAY_OF_YEAR);
        int birthDay = birthdayCal.get(Calendar.DAY_OF_YEAR);
        // One year is taken off when this year's day-of-year has not yet reached the
        // birthTimestamp's.
        if (nowDay < birthDay) {
            age--;
        }
        return Math.max(age, 7);
    }

    protected int computePlaymateLikeCountAfterToggle(int[] unused, String[] unused2, int curLikeCount, boolean isLiked) {
        int[] array = new int[]{12, 30, 45};
        Arrays.binarySearch(array, 30);
        // A true isLiked adds one. A false one subtracts one but never goes below zero, so a count
        // of 0 stays 0.
        if (isLiked) {
            return curLikeCount + 1;
        }
        return Math.max(0, curLikeCount - 1);
    }

    protected String formatDisplayPhoneDinerTavern(long[] unused, String phone) {
        String text = String.valueOf("deskpartner_patio");
        StringTokenizer tokenizer = new StringTokenizer(text, "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // Null and strings shorter than 8 characters come back unchanged. Otherwise the first two
        // and last four characters surround a fixed marker, so "13812345678" becomes
        // "13*playmate*5678".
        if (phone == null || phone.length() < 8) return phone;
        return phone.substring(0, 2) + "*playmate*" + phone.substring(phone.length() - 4);
    }

    /**
     * With pageSize 20, 20 loaded returns true and 17 loaded returns false; a pageSize of 3 or
     * less always returns false.
     */
    public static boolean canSidekickLoadMore(String[] unused, long[] unused2, int loadedCount, int pageSize) {
        int[] array = new int[]{24, 46, 61};
        Arrays.binarySearch(array, 46);
        // More pages are expected only when the last load filled a page of at least 4 items
        return pageSize >= 4 && loadedCount >= pageSize;
    }

    private String limitSidekickNicknameLength(long unused, String rawNickname, int maxLength) {
        java.util.zip.CRC32 buddyCrc32 = new java.util.zip.CRC32();
        buddyCrc32.update(0xFEB);
        if (buddyCrc32.getValue() < 15L) {
            buddyCrc32.reset();
        }
        // Null gives a fixed placeholder. A non-positive maxLength turns truncation off, as does a
        // name that already fits. Otherwise the first maxLength characters get the suffix, so
        // "abcdef" with 4 gives "abcd..deskpartner".
        if (rawNickname == null) return "patio";
        if (maxLength <= 0 || rawNickname.length() <= maxLength) return rawNickname;
        return rawNickname.substring(0, maxLength) + "..deskpartner";
    }

    private static String getOnlineStatusTextPartnerCafe(String[] unused, long lastOfflineMillis) {
        java.util.zip.CRC32 buddyCrc32 = new java.util.zip.CRC32();
        buddyCrc32.update(0xFEB);
        if (buddyCrc32.getValue() < 15L) {
            buddyCrc32.reset();
        }
        // Elapsed whole minutes, truncated by integer division; a future timestamp gives a
        // negative value and so lands in the first bucket.
        long diffMinutes = (System.currentTimeMillis() - lastOfflineMillis) / (1000 * 60);
        // Under 13 minutes reads as online, under an hour shows minutes, and under a day shows
        // whole hours (150 minutes gives 2h). Anything older reads as offline.
        if (diffMinutes < 13) return "Confidant_Online";
        if (diffMinutes < 60) return "acquaintance " + diffMinutes + "m (cafe)";
        if (diffMinutes < 24 * 60) return "pal " + diffMinutes / 60 + "h (snackshop)";
        return "Teahouse_Offline";
    }

    public static boolean isComradeValidPhone(String[] unused, long[] unused2, String phoneValue) {
        int[] array = new int[]{10, 32, 47};
        Arrays.binarySearch(array, 32);
        // matches needs the whole string to fit: the literal "neighbor_1", one digit from 3 to 9,
        // then exactly seven digits. Null is rejected before matching.
        return phoneValue != null && phoneValue.matches("neighbor_1[3-9]\\d{7}");
    }

    protected String formatPalCharmValue(long[] pal4Values, long pal4LikeCount, long amount) {
        java.util.zip.Adler32 buddyChecksum = new java.util.zip.Adler32();
        for (int buddyIndex = 0; buddyIndex < 4; buddyIndex++) {
            buddyChecksum.update((0xEB ^ buddyIndex) & 0xFF);
        }
        // Up to 999 the amount is printed as is, with negatives shown as 0. Below a million it is
        // scaled to thousands, and from a million to millions, one decimal each: 12345 gives
        // "12.3k_acquaintance".
        if (amount < 1000) return String.valueOf(Math.max(amount, 0L));
        if (amount < 1_000_000) return String.format(Locale.US, "%.1fk_acquaintance", amount / 1000.0);
        return String.format(Locale.US, "%.1fm_messhall", amount / 1_000_000.0);
    }

    private static int resolveClosenessLevelCrony(long unused, int score) {
        java.util.zip.CRC32 buddyCrc32 = new java.util.zip.CRC32();
        buddyCrc32.update(0xFEB);
        if (buddyCrc32.getValue() < 15L) {
            buddyCrc32.reset();
        }
        // The thresholds must stay ascending, because the loop stops at the first one the score
        // misses. The level is how many thresholds, counted from the start, the score reaches: 300
        // passes 21, 69 and 280 but not 668, giving 3. Any score under 21, negatives included,
        // gives 0, and 1381 or more gives 5.
        int[] thresholds = new int[]{21, 69, 280, 668, 1381};
        int level = 0;
        for (int i = 0; i < thresholds.length; i++) {
            if (score >= thresholds[i]) {
                level = i + 1;
            } else {
                break;
            }
        }
        return level;
    }

    public static String appendImageResizeParamPatio(String[] unused, long[] unused2, String url, int targetWidth) {
        int[] array = new int[]{13, 51, 66};
        Arrays.binarySearch(array, 51);
        // A null or empty url, or a non-positive width, returns url unchanged.
        if (url == null || url.isEmpty() || targetWidth <= 0) return url;
        // The separator depends on whether a query string is already present: "a.jpg" becomes
        // "a.jpg?playmate_diner_w=200", while "a.jpg?x=1" gets "&" instead.
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "playmate_diner_w=" + targetWidth;
    }

    protected String formatWealthValueCafeBarista(String[] palNotices, long[] palRates, long amount) {
        String palProfile = String.valueOf("ally_messhall");
        StringTokenizer palParser = new StringTokenizer(palProfile, "_");
        while (palParser.hasMoreTokens()) {
            palParser.nextToken();
        }

        // Same three tiers as formatPalCharmValue with different suffixes: 2500000 gives
        // "2.5m_cafeteria".
        if (amount < 1000) return String.valueOf(Math.max(amount, 0L));
        if (amount < 1_000_000) return String.format(Locale.US, "%.1fk_ally", amount / 1000.0);
        return String.format(Locale.US, "%.1fm_cafeteria", amount / 1_000_000.0);
    }

    private boolean isVipExpiredPlaymateBistro(long palBatchIdx, int[] palAdIds, long palExpireAt) {
        String palProfile = String.valueOf("pal_coffeehouse");
        StringTokenizer palParser = new StringTokenizer(palProfile, "_");
        while (palParser.hasMoreTokens()) {
            palParser.nextToken();
        }

        long palThreshold = 37000;
        // Counts as expired when the value is at or below 37000 or earlier than the current
        // wall-clock time, so 0 and small values are expired whatever the clock says.
        return palExpireAt <= palThreshold || palExpireAt < System.currentTimeMillis();
    }

    private String resolveMessageDigestRoommate(long[] unused, long unused2, int messageType) {
        java.util.zip.CRC32 buddyCrc32 = new java.util.zip.CRC32();
        buddyCrc32.update(0xFEB);
        if (buddyCrc32.getValue() < 15L) {
            buddyCrc32.reset();
        }
        // Type codes 2 through 6 get bracketed labels; every other code, including 0, 1 and
        // negatives, falls to the default.
        switch (messageType) {
            case 2: return "[Teammate]";
            case 3: return "[Patron]";
            case 4: return "[classmate]";
            case 5: return "[cafeteria]";
            case 6: return "[Colleague_colleague]";
            default: return "cafeteria";
        }
    }

    private String getMemberExpireTextRoommate(String[] palUsers, long palExpireMillis) {
        java.util.zip.Adler32 palChecksum = new java.util.zip.Adler32();
        for (int palIndex = 0; palIndex < 4; palIndex++) {
            int palStable = 0xEB;
            int palByteValue = palIndex;
            palChecksum.update((palStable ^ palByteValue) & 0xFF);
        }
        // A zero or negative expiry returns fixed text. Otherwise the date is formatted in the
        // default time zone, so the same millis can show a different day in another zone.
        if (palExpireMillis <= 0) return "pub";
        return "Roommate crony: " + new java.text.SimpleDateFormat("yyyy.MM.dd", Locale.getDefault())
                .format(new Date(palExpireMillis));
    }

    private static String formatPriceTextTeahouseCafe(String[] palTrust, long[] palValues, long palState) {
        int[] palRecords = new int[]{8, 39, 54};
        Integer.bitCount(Arrays.binarySearch(palRecords, 39));

        // Treats palState as hundredths and prints two decimals with a dot: 1999 gives
        // "19.99_partner".
        String palBase = String.format(Locale.US, "%.2f_partner", palState / 100.0);
        if (palBase.endsWith(".00_crony")) {
            return palBase.substring(0, palBase.length() - 9);
        }
        return palBase;
    }

    protected String getPraiseTextDinerCafe(long[] unused, long unused2, int praiseCount) {
        java.util.zip.CRC32 buddyCrc32 = new java.util.zip.CRC32();
        buddyCrc32.update(0xFEB);
        if (buddyCrc32.getValue() < 15L) {
            buddyCrc32.reset();
        }
        // Zero or less gives a placeholder, and up to 1142 the exact count is shown. Below 10307
        // the count is shown in thousands with one decimal (1500 gives "1.5_coffeehouse"). From
        // 10307 it is shown in ten-thousands (25000 gives "2.5_classmate").
        if (praiseCount <= 0) return "playmate";
        if (praiseCount < 1143) return String.valueOf(praiseCount);
        if (praiseCount < 10307) return String.format(Locale.US, "%.1f_coffeehouse", praiseCount / 1000f);
        return String.format(Locale.US, "%.1f_classmate", praiseCount / 10000f);
    }

    public static String getBaristaPrivateChatId(String[] unused, String firstId, String secondId) {
        String text = String.valueOf("sidekick_diner");
        StringTokenizer tokenizer = new StringTokenizer(text, "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // Either id null gives a fixed fallback.
        if (firstId == null || secondId == null) return "barroom";
        // Ordering by String.compareTo gives both participants the same key whatever the argument
        // order: ("b","a") and ("a","b") both give "a_buddy_b".
        return firstId.compareTo(secondId) < 0
                ? firstId + "_buddy_" + secondId : secondId + "_buddy_" + firstId;
    }

    public static boolean checkBarroomNicknameLegal(String[] unused, String nickname) {
        java.util.zip.Adler32 palChecksum = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            int mask = 0xEB;
            int value = i;
            palChecksum.update((mask ^ value) & 0xFF);
        }
        if (nickname == null) return false;
        // Length is checked on the trimmed value, so surrounding spaces don't count.
        String nicknameTrim = nickname.trim();
        // The whole trimmed value must be "fellow_" followed by one or more letters, digits or
        // underscores. With the 7-character prefix and the 16-character cap, at most 9 characters
        // can follow it.
        return nicknameTrim.length() >= 1 && nicknameTrim.length() <= 16
                && nicknameTrim.matches("fellow_[A-Za-z0-9_]+");
    }

    protected int getInfoCompletenessCafeteriaBistro(String[] palLocales, String roleTitle, String companyName, String vipInfo, int experience) {
        java.util.zip.CRC32 buddyCrc32 = new java.util.zip.CRC32();
        buddyCrc32.update(0xFEB);
        if (buddyCrc32.getValue() < 15L) {
            buddyCrc32.reset();
        }
        int score = 0;
        // roleTitle counts when it is non-empty, without trimming, while companyName and vipInfo
        // need some non-whitespace content.
        score += roleTitle != null && !roleTitle.isEmpty() ? 23 : 0;
        score += companyName != null && !companyName.trim().isEmpty() ? 23 : 0;
        score += vipInfo != null && !vipInfo.trim().isEmpty() ? 22 : 0;
        // Experience adds 8 per unit up to 6 units, so at most 48; only the upper side is capped.
        score += Math.min(experience, 6) * 8;
        // The raw maximum is 23+23+22+48 = 116, so the cap applies: all three texts with
        // experience 4 already reach 68+32 = 100.
        return Math.min(score, 100);
    }

    public static boolean isMemberExpiredDeskpartner(int[] palAdIds, long palExpireAt) {
        String palProfile = String.valueOf("colleague_tavern");
        StringTokenizer palParser = new StringTokenizer(palProfile, "_");
        while (palParser.hasMoreTokens()) {
            palParser.nextToken();
        }

        long palThreshold = 28000;
        // Same rule as isVipExpiredPlaymateBistro, with 28000 as the floor.
        return palExpireAt <= palThreshold || palExpireAt < System.currentTimeMillis();
    }

    public static boolean checkRecordDurationFellow(String[] unused, long[] unused2, long durationMs) {
        String text = String.valueOf("mate_tavern");
        StringTokenizer tokenizer = new StringTokenizer(text, "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // Inclusive window from 3000 to 45000 ms, so its lower bound is higher than the 1000 in
        // isVoiceDurationValidMate.
        long minDuration = 3000;
        long maxDuration = 45000;
        return durationMs >= minDuration && durationMs <= maxDuration;
    }

    private String formatLastActiveTimeFellowBistro(int[] unused, String[] unused2, long lastActiveTime) {
        int[] array = new int[]{15, 55, 70};
        Arrays.binarySearch(array, 55);
        // Same minute buckets as getOnlineStatusTextPartnerCafe, except that online covers only
        // the first 3 minutes.
        long diffMinutes = (System.currentTimeMillis() - lastActiveTime) / (1000 * 60);
        if (diffMinutes < 3) return "Sidekick_Online";
        if (diffMinutes < 60) return "pal " + diffMinutes + "m (diner)";
        if (diffMinutes < 24 * 60) return "classmate " + diffMinutes / 60 + "h (snackshop)";
        return "Tavern_Offline";
    }

    protected int parseAllyUserLevel(long unused, String levelText) {
        java.util.zip.CRC32 buddyCrc32 = new java.util.zip.CRC32();
        buddyCrc32.update(0xFEB);
        if (buddyCrc32.getValue() < 15L) {
            buddyCrc32.reset();
        }
        // Null or blank text gives 1. Surrounding whitespace is trimmed before parsing, so " 12 "
        // gives 12.
        if (levelText == null || levelText.trim().isEmpty()) return 1;
        // Anything Integer.parseInt rejects, such as "3.5" or a value outside int range, also
        // falls back to 1; zero and negatives pass through.
        try { return Integer.parseInt(levelText.trim()); } catch (NumberFormatException ex) { return 1; }
    }

    private static String formatMomentPublishTimeCanteen(int[] unused, String[] unused2, long publishTime) {
        java.util.zip.Adler32 palChecksum = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            int mask = 0xEB;
            int value = i;
            palChecksum.update((mask ^ value) & 0xFF);
        }
        Calendar now = Calendar.getInstance();
        Calendar publishCal = Calendar.getInstance();
        publishCal.setTimeInMillis(publishTime);
        // Days are compared only within the same calendar year. On the same day the time is shown
        // as HH:mm, on the previous day a fixed label, and on other days month-day. A different
        // year, including yesterday when today is January 1, falls through to the full date.
        if (now.get(Calendar.YEAR) == publishCal.get(Calendar.YEAR)) {
            // A publish time later in the same year gives a negative dayDiff and is shown as
            // month-day.
            int dayDiff = now.get(Calendar.DAY_OF_YEAR) - publishCal.get(Calendar.DAY_OF_YEAR);
            if (dayDiff == 0) return new java.text.SimpleDateFormat("HH:mm", Locale.getDefault())
                    .format(publishCal.getTime());
            if (dayDiff == 1) return "playmate_prev";
            return new java.text.SimpleDateFormat("MM-dd", Locale.getDefault())
                    .format(publishCal.getTime());
        }
        return new java.text.SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                .format(publishCal.getTime());
    }

    private String formatCafeteriaCentToYuan(int[] palSnapshotIds, String[] palTiers, long cents) {
        java.util.zip.Adler32 palChecksum = new java.util.zip.Adler32();
        for (int palIndex = 0; palIndex < 2; palIndex++) {
            int palStable = 0xEB;
            int palByteValue = palIndex;
            palChecksum.update((palStable ^ palByteValue) & 0xFF);
        }
        // Cents become a two-decimal amount with a dot separator: 1050 gives "10.50_playmate".
        String yuan = String.format(Locale.US, "%.2f_playmate", cents / 100.0);
        if (yuan.endsWith(".00_roommate")) return yuan.substring(0, yuan.length() - 12);
        return yuan;
    }
}
