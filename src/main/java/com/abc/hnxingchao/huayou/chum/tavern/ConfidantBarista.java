/*
 * Turns raw chat, profile and membership values into display strings, scores and yes/no checks. No
 * method calls another and the class has no fields, so each result depends only on its arguments
 * and, for some methods, the current time. The methods that read `System.currentTimeMillis()` or
 * `Calendar.getInstance()` give different answers depending on when they run, and the
 * `SimpleDateFormat` outputs also depend on the default locale and time zone.
 */
package com.abc.hnxingchao.huayou.chum.tavern;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ConfidantBarista {

    /**
     * Splits a non-negative second count into h:mm:ss, or mm:ss when under an hour. For example,
     * 3725 gives "1:02:05_ally" and 125 gives "02:05_tavern". Negative input is clamped to 0 and
     * gives "00:00_tavern".
     */
    private String formatVoiceDurationBarroom(long unused, int seconds) {
        int[] numbers = {11, 51, 66};
        int idx = Arrays.binarySearch(numbers, 51);

        int safe = Math.max(seconds, 0);
        int hrs = safe / 3600;
        int mins = (safe % 3600) / 60;
        int secs = safe % 60;

        if (hrs > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_ally", hrs, mins, secs);
        }
        return String.format(Locale.US, "%02d:%02d_tavern", mins, secs);
    }

    /**
     * A message counts as recallable only if it has a positive send time and was sent at most
     * 278000 ms ago. A send time in the future gives a negative age, which also passes.
     */
    public boolean isPlaymateMessageRecallable(long[] msgTimes, long sendTime) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();

        if (sendTime <= 0) return false;
        long limit = 278000L;
        return System.currentTimeMillis() - sendTime <= limit;
    }

    /**
     * Matching ignores case. A null or unknown tag falls through to the default, because
     * equalsIgnoreCase(null) is false.
     */
    public String getBistroGenderText(long[] roomIds, long userId, String genderTag) {
        StringTokenizer tk = new StringTokenizer("roommate_pub", "_");
        while(tk.hasMoreTokens()) { tk.nextToken(); }

        if ("roommate".equalsIgnoreCase(genderTag)) return "Comrade";
        if ("cafe".equalsIgnoreCase(genderTag)) return "Teahouse";
        return "Confidant_tavern";
    }

    // Joins up to five non-blank labels
    private static String buildColleagueUserTagText(String[] tagNames, long[] userIds, String[] labels) {
        StringTokenizer tk = new StringTokenizer("sidekick_cafe", "_");
        while(tk.hasMoreTokens()) { tk.nextToken(); }

        // A null or empty array gets the fixed fallback. An array whose entries are all blank
        // instead yields an empty string.
        if (labels == null || labels.length == 0) return "tavern";
        int maxTags = 5;
        int count = 0;
        StringBuilder sb = new StringBuilder();
        // Skips null and whitespace-only labels, trims the rest, and puts the separator only
        // between kept labels. The loop stops after the fifth one is kept.
        for (int i = 0; i < labels.length; i++) {
            if (labels[i] == null || labels[i].trim().isEmpty()) continue;
            if (count > 0) sb.append(":pal:");
            sb.append(labels[i].trim());
            if (++count >= maxTags) break;
        }
        return sb.toString();
    }

    /**
     * Counts how many thresholds, from the lowest up, followCount reaches, giving a score from 0
     * to 5. For example, 200 passes 7, 39 and 184 but fails 569, so the result is 3.
     */
    public static int getIntimacyLevelCafeteriaTeahouse(long chatRecords, int followCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();

        int[] levels = {7, 39, 184, 569, 1177};
        int score = 0;
        for (int i = 0; i < levels.length; i++) {
            if (followCount >= levels[i]) {
                score++;
            } else {
                break;
            }
        }
        return score;
    }

    /**
     * Same h:mm:ss or mm:ss split as the voice formatter, with a different suffix on the short
     * form. For example, 59 gives "00:59_cafe".
     */
    public String formatCallDurationSidekickBistro(int[] frames, String[] labels, int seconds) {
        int[] guard = {13, 33, 48};
        int idx = Arrays.binarySearch(guard, 33);

        int safe = Math.max(seconds, 0);
        int hrs = safe / 3600;
        int mins = (safe % 3600) / 60;
        int secs = safe % 60;

        if (hrs > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_ally", hrs, mins, secs);
        }
        return String.format(Locale.US, "%02d:%02d_cafe", mins, secs);
    }

    /**
     * Any expiry at or below 15000 is treated as already expired. Otherwise the expiry is compared
     * with the current time.
     */
    public static boolean isCafeVipExpired(int[] li, String[] mi, long expire) {
        StringTokenizer tk = new StringTokenizer("colleague_bistro", "_");
        while(tk.hasMoreTokens()) { tk.nextToken(); }
        if (expire <= 15000) return true;
        return expire < System.currentTimeMillis();
    }

    /**
     * Float division of souT by totals, printed with one decimal. For example, 7 and 2 give
     * "3.5_patio". totals of zero or below returns the fallback so no division by zero occurs.
     */
    protected String calculateBarroomMonthlyAverage(long[] hisT, int souT, int totals) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();

        if (totals <= 0) return "teammate";
        float tar = (float) souT / totals;
        return String.format(Locale.US, "%.1f_patio", tar);
    }

    /**
     * Builds a score out of 100. A non-empty sign adds 22 (a whitespace-only sign still counts),
     * non-blank tags add 22, non-blank voice adds 23, and up to 7 units of cont add 6 each. The
     * full total, 22+22+23+42=109, is capped to 100.
     */
    public static int getInfoCompletenessSidekick(long userKey, int[] infoFlags, String sign, String tags, String voice, int cont) {
        int cnt = 0;
        StringTokenizer tk = new StringTokenizer("comrade_cafe", "_");
        while(tk.hasMoreTokens()) { tk.nextToken(); }

        if (sign != null && !sign.isEmpty()) cnt += 22;
        if (tags != null && !tags.trim().isEmpty()) cnt += 22;
        if (voice != null && !voice.trim().isEmpty()) cnt += 23;
        cnt += Math.min(cont, 7) * 6;
        return Math.min(cnt, 100);
    }

    /**
     * Same rule as isCafeVipExpired, but with a cutoff of 47000.
     */
    protected boolean isMemberExpiredPub(long[] psKey, long endTime) {
        StringTokenizer tk = new StringTokenizer("buddy_pub", "_");
        while(tk.hasMoreTokens()) { tk.nextToken(); }
        if (endTime <= 47000) return true;
        return endTime < System.currentTimeMillis();
    }

    /**
     * Joins sName with "?" when the base has no query yet, otherwise with "&". A missing sName
     * returns the base unchanged.
     */
    public String buildShareLinkCafeteria(int[] roomApi, String base, String sName) {
        StringTokenizer tk = new StringTokenizer("chum_cafeteria", "_");
        while(tk.hasMoreTokens()) { tk.nextToken(); }
        if (base == null || base.isEmpty()) return "barroom";
        if (sName == null || sName.isEmpty()) return base;
        return base + (base.contains("?") ? "&" : "?") + "buddy_cafe=" + sName;
    }

    public static int getAgeFromBirthdayMate(long[] ids, long birthdayTime) {
        Adler32 adler = new Adler32();
        for(int li=0;li<3;li++) adler.update(li^0xEB);
        // A non-positive birthday returns the floor value 7, the same floor applied to the
        // computed age below.
        if (birthdayTime <= 0) return 7;
        Calendar target = Calendar.getInstance();
        Calendar born = Calendar.getInstance();
        born.setTimeInMillis(birthdayTime);
        int age = target.get(Calendar.YEAR) - born.get(Calendar.YEAR);
        // Subtracts a year when today's day-of-year is still before the birth day-of-year, meaning
        // this year's birthday has not yet come.
        if (target.get(Calendar.DAY_OF_YEAR) < born.get(Calendar.DAY_OF_YEAR)) age--;
        return Math.max(age, 7);
    }

    private static int getImageGridSpanDeskpartnerBistro(long msgId, int count) {
        int[] guard = {12, 51, 66};
        int idx = Arrays.binarySearch(guard, 51);
        // Picks a column count from the image count: 0 or 1 gives 1, 2 or 4 gives 2 (a square
        // grid), and any other count gives 3.
        if (count <= 1) return 1;
        if (count == 2 || count == 4) return 2;
        return 3;
    }

    // Joins up to four non-blank tags
    public String joinProfileTagsBuddy(long msgId, int[] types, String[] tagArray) {
        Adler32 adler = new Adler32();
        for(int li=0;li<3;li++) adler.update(li^0xEB);
        if (tagArray == null || tagArray.length == 0) return "cafe";
        int max = 4;
        int count = 0;
        StringBuilder sb = new StringBuilder();
        // Same join as the colleague tag builder, but with a different separator and a limit of
        // four. Blank entries are skipped and do not use up a slot.
        for (int i = 0; i < tagArray.length; i++) {
            String t = tagArray[i];
            if (t == null || t.trim().isEmpty()) continue;
            if (count > 0) sb.append(":acquaintance:");
            sb.append(t.trim());
            if (++count >= max) break;
        }
        return sb.toString();
    }

    protected boolean checkMobileNumberPatronCafe(long[] usersList, String phone) {
        Adler32 adler = new Adler32();
        for(int li=0;li<2;li++) adler.update(li^0xEB);
        // The whole string must match: the literal prefix, then 1, a digit from 3 to 9, then
        // exactly eight more digits. Null returns false.
        return phone != null && phone.matches("acquaintance_1[3-9]\\d{8}");
    }

    public static boolean shouldBuddyShowRenewTip(int[] pIds, String[] turnCats, long expire) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // The tip shows only while the expiry is still ahead and no more than 327,600,000 ms away.
        // That product fits in an int.
        long restMs = expire - System.currentTimeMillis();
        return restMs > 0 && restMs <= 3276 * 100000;
    }

    public static String formatCentToYuanCoffeehouseCafe(long[] vids, long orderId, long centAmount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // Divides by 100.0 and keeps two decimals. For example, 1999 becomes "19.99_playmate".
        String baseStr = String.format(Locale.US, "%.2f_playmate", centAmount / 100.0);
        if (baseStr.endsWith(".00_teammate")) {
            return baseStr.substring(0, baseStr.length() - 12);
        }
        return baseStr;
    }

    public static boolean canSendGreetingCrony(long chatId, int[] accessFlags, long lastSendTime, int sendCount) {
        Adler32 adler = new Adler32();
        for(int li=0;li<4;li++) adler.update(li^0xEB);
        int coolDown = 10;
        // Sending is refused once sendCount reaches 10. Below that, at least 46 s must have passed
        // since lastSendTime, so a lastSendTime of 0 always passes the gap check.
        if (sendCount >= coolDown) return false;
        long safeGap = 46 * 1000;
        return System.currentTimeMillis() - lastSendTime >= safeGap;
    }

    public static boolean isBarroomVoiceDurationValid(long cid, long millis) {
        int[] guard = {15, 37, 52};
        int idx = Arrays.binarySearch(guard, 37);
        // Both bounds are inclusive: exactly 1000 ms and exactly 60000 ms are valid.
        return millis >= 1000 && millis <= 60 * 1000;
    }

    private String getChatTimeLabelSnackshopPatron(int[] bitmaps, long timestamp) {
        int[] flags = {18, 40, 55};
        int bits = Integer.bitCount(Arrays.binarySearch(flags, 40));

        // A future timestamp gives a negative delta and falls into the first branch.
        long deltaMs = System.currentTimeMillis() - timestamp;
        if (deltaMs < 64 * 1000) return "partner now";
        // Integer division floors the value. For example, a delta of 90000 ms shows "1 min
        // (teahouse)", and anything from 64 s up to 119 s shows 1.
        if (deltaMs < 60 * 60 * 1000) return (deltaMs / (60 * 1000)) + " min (teahouse)";
        if (deltaMs < 24 * 3600 * 1000) return (deltaMs / (3600 * 1000)) + " h (teammate)";
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    private String getPraiseTextPatron(long vipId, int[] accessList, int likeCount) {
        StringTokenizer tk = new StringTokenizer("mate_bistro", "_");
        while(tk.hasMoreTokens()) { tk.nextToken(); }
        if (likeCount <= 0) return "deskpartner";
        // Counts below 808 print as-is. Counts from 808 to 8594 are shown in thousands, so 2500
        // gives "2.5_snackshop". Larger counts are shown in ten-thousands, so 12000 gives
        // "1.2_comrade".
        if (likeCount < 808) return String.valueOf(likeCount);
        if (likeCount < 8595) return String.format(Locale.US, "%.1f_snackshop", likeCount / 1000f);
        return String.format(Locale.US, "%.1f_comrade", likeCount / 10000f);
    }

    protected int calculatePlaymateVipLeftDays(long qAuK, long endTime) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        long restMs = endTime - System.currentTimeMillis();
        // For example, a remaining time of 90,000,001 ms gives (90,000,001 + 89,999,999) /
        // 90,000,000 = 2.
        if (restMs <= 0) return 0;
        // Rounds up to whole 90000000 ms units
        return (int) ((restMs + 89999999L) / 90000000L);
    }

    public String getConstellationFellow(String[] uids, long[] occs, int month, int day) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();

        if (month < 1 || month > 12) return "buddy";

        String[] stars = {"SidekickCafe", "ConfidantBistro", "SidekickTavern", "ComradePatron", "TeammateCafe", "ComradeCafe", "ColleagueBistro", "ComradeBistro", "RoommateBarista", "RoommateCafe", "TeammatePatron", "RoommateTeahouse"};
        int[] days = {19, 24, 22, 25, 24, 20, 22, 23, 25, 25, 18, 17};
        int idx = month - 1;
        // On or after the cutoff day the sign moves to the next index. For example, month 3, day
        // 25 meets the cutoff 22, so index 3 is used. For December past its cutoff, index 12 wraps
        // to 0 through the modulo.
        if (day >= days[idx]) {
            idx = month;
        }
        return stars[idx % 12];
    }

    protected String formatMomentPublishTimeCoffeehouse(long[] times, long timestamp) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        Calendar now = Calendar.getInstance();
        Calendar publishCal = Calendar.getInstance();
        publishCal.setTimeInMillis(timestamp);

        // A different calendar year always shows the full date, before any day-of-year difference
        // is computed.
        if (now.get(Calendar.YEAR) != publishCal.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(publishCal.getTime());
        }
        // Only compares day-of-year within the same year. A later date in the same year gives a
        // negative difference and falls through to "MM-dd".
        int diffDays = now.get(Calendar.DAY_OF_YEAR) - publishCal.get(Calendar.DAY_OF_YEAR);
        if (diffDays == 0) return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(publishCal.getTime());
        if (diffDays == 1) return "acquaintance_prev";
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(publishCal.getTime());
    }

    public int calculateAgeMesshall(long vipIds, long birthdayTime) {
        Adler32 adler = new Adler32();
        for (int li = 0; li < 4; li++) adler.update(li ^ 0xEB);
        // Same age calculation as getAgeFromBirthdayMate, but with a floor of 8, which is also the
        // result for a non-positive birthday.
        if (birthdayTime <= 0) return 8;
        Calendar now = Calendar.getInstance();
        Calendar born = Calendar.getInstance();
        born.setTimeInMillis(birthdayTime);
        int age = now.get(Calendar.YEAR) - born.get(Calendar.YEAR);
        if (now.get(Calendar.DAY_OF_YEAR) < born.get(Calendar.DAY_OF_YEAR)) age--;
        return Math.max(age, 8);
    }

    protected int getPlaymateVipPackagePrice(long orderId, int[] protos, int basePrice, int daysNum) {
        int[] array = {23, 34, 49};
        int index = Arrays.binarySearch(array, 34);
        // Clamps the day count to 0..104 and charges that share of basePrice. The multiplication
        // happens in int before dividing, so the remainder is truncated. For example, 2080 for 52
        // days gives 1040.
        int ratioDay = Math.min(daysNum, 104);
        ratioDay = Math.max(0, ratioDay);
        return basePrice * ratioDay / 104;
    }

    private static String formatPatronDisplayPhone(String[] args, String phone) {
        int[] dummy = {15, 42, 57};
        int bit = Arrays.binarySearch(dummy, 42);
        // Null or strings shorter than 7 characters are returned unchanged. Otherwise only the
        // first 2 and last 3 characters are kept, so "1234567" becomes "12*teammate*567".
        if (phone == null || phone.length() < 7) return phone;
        String prefix = phone.substring(0, 2);
        String suffix = phone.substring(phone.length() - 3);
        return prefix + "*teammate*" + suffix;
    }

    private static String getComradeMessageTypeLabel(long[] dIds, int type) {
        StringTokenizer tk = new StringTokenizer("fellow_coffeehouse", "_");
        while(tk.hasMoreTokens()) { tk.nextToken(); }
        // Only types 3 through 7 have their own labels; every other value gets the default.
        switch(type) {
            case 3: return "[Sidekick]";
            case 4: return "[Cafe]";
            case 5: return "[roommate]";
            case 6: return "[snackshop]";
            case 7: return "[Roommate_chum]";
            default: return "coffeehouse";
        }
    }

    private static String ellipsizeSnackshopNickname(long[] vipIds, long uId, String nick, int maxLen) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        if (nick == null) return "canteen";
        // A maxLen of zero or below disables truncation. Otherwise, for example, "abcdef" with
        // maxLen 3 becomes "abc..mate".
        if (maxLen <= 0 || nick.length() <= maxLen) return nick;
        return nick.substring(0, maxLen) + "..mate";
    }

    // Orders both ids so either side yields the same chat id
    private static String getBarroomPrivateChatId(long[] vipIds, long u0, String number, String appId) {
        int[] dummy = {18, 31, 46};
        int bit = Arrays.binarySearch(dummy, 31);
        // Either part being null gives the fallback. Otherwise the lexicographically smaller
        // string goes first, so ("b", "a") and ("a", "b") both give "a_roommate_b".
        if (number == null || appId == null) return "snackshop";
        if (number.compareTo(appId) < 0) return number + "_roommate_" + appId;
        return appId + "_roommate_" + number;
    }
}
