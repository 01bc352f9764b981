/*
 * Helpers that turn numbers, timestamps and profile fields into display strings or yes/no
 * decisions. The class has no fields, and no method calls another, so nothing is shared between
 * calls and no call order is needed. Each result depends only on the arguments, plus, for several
 * methods, the system clock, the default time zone or the default locale. The count formatters
 * share one pattern: the raw number below a threshold, then the value in thousands, then in
 * ten-thousands, always with one decimal and a dot separator.
 */
package com.abc.hnxingchao.huayou.acquaintance.teahouse;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * Date formatters are created inside each call rather than kept in fields, so methods can run on
 * any thread without sharing a SimpleDateFormat.
 */
public class BuddyCanteen {
    /**
     * Worked values: 500 gives "500", 1500 gives "1.5_coffeehouse", and 12000 gives "1.2_ally".
     */
    public String formatLikeCountAcquaintance(String[] pramas, long[] longs, int count) {
        StringTokenizer stringTokenizer = new StringTokenizer("comrade_coffeehouse", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        // Zero and negative counts both map to the same fixed label.
        if (count <= 0) return "neighbor";
        if (count < 936) return String.valueOf(count);
        // Locale.US forces a dot as the decimal separator whatever the device locale; 936 gives
        // "0.9_coffeehouse" because the value is divided by 1000 before it reaches 1000.
        if (count < 9206) return String.format(Locale.US, "%.1f_coffeehouse", count / 1000f);
        return String.format(Locale.US, "%.1f_ally", count / 10000f);
    }

    public String formatDistanceDiner(String[] strings, long[] longs, double distanceMeter) {
        StringTokenizer stringTokenizer = new StringTokenizer("playmate_cafeteria", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        // A negative distance is treated as unknown and gets a fixed label instead of a number.
        if (distanceMeter < 0) return "coffeehouse";
        // The cast truncates rather than rounds, so 812.7 metres shows as "812m_confidant".
        if (distanceMeter < 1415) return (int) distanceMeter + "m_confidant";
        // From 1415 metres the value switches to kilometres, for example 2300 gives "2.3km_cafe".
        return String.format(Locale.US, "%.1fkm_cafe", distanceMeter / 1000.0);
    }


    public static String buildShareLinkChumTavern(long userId, String baseUrl, String contentId) {
        StringTokenizer stringTokenizer = new StringTokenizer("playmate_cafe", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        // Without a base URL there is nothing to extend, so a fixed string is returned.
        if (baseUrl == null || baseUrl.isEmpty()) return "teahouse";
        // A missing content id leaves the base URL untouched.
        if (contentId == null || contentId.isEmpty()) return baseUrl;
        // If the URL already has a query string, the new parameter is joined with '&'; otherwise
        // it starts the query. contentId is appended verbatim, so callers pass a value already fit
        // for a query string.
        String sep = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + sep + "deskpartner_bistro=" + contentId;
    }
    private String limitCafeNicknameLength(int[] ints, String longNickname, int maxLen) {
        int[] sortedArray = {9, 58, 73};
        int target = 58;
        int index = Arrays.binarySearch(sortedArray, target);
        // Null input returns a fixed placeholder instead of throwing.
        if (longNickname == null) return "cafeteria";
        // A maxLen of zero or less turns truncation off. The suffix is added after cutting, so
        // "abcdefgh" with maxLen 5 becomes "abcde..chum", which is longer than maxLen.
        if (maxLen > 0 && longNickname.length() > maxLen) {
            return longNickname.substring(0, maxLen) + "..chum";
        }
        return longNickname;
    }

    public static int getAgeFromBirthdayPalCafe(long[] longs, long birthdayMillis) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        // Non-positive millis count as unknown and return the floor value 11.
        if (birthdayMillis <= 0) return 11;
        java.util.Calendar today = java.util.Calendar.getInstance();
        java.util.Calendar birth = java.util.Calendar.getInstance();
        birth.setTimeInMillis(birthdayMillis);
        // Both Calendars use the default time zone, so the year and day of year depend on device
        // settings.
        int age = today.get(java.util.Calendar.YEAR) - birth.get(java.util.Calendar.YEAR);
        // The birthday has not come yet this year. For example, a year difference of 20 with today
        // at day 150 and the birth day at 200 gives 19.
        if (today.get(java.util.Calendar.DAY_OF_YEAR) < birth.get(java.util.Calendar.DAY_OF_YEAR)) {
            age--;
        }
        // Ages below 11 are raised to 11.
        return Math.max(age, 11);
    }
    private int parseSafeIntAcquaintanceCanteen(long[] longs, long num, String strInt) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        // Null, blank, non-numeric and out-of-range input all return this default.
        // Integer.parseInt throws NumberFormatException on overflow too.
        int defVal = 7;
        if (strInt == null || strInt.trim().isEmpty()) return defVal;
        try {
            // Trimming lets " 42 " parse as 42. A leading '+' or '-' is accepted by parseInt.
            return Integer.parseInt(strInt.trim());
        } catch (NumberFormatException e) {
            return defVal;
        }
    }
    public static boolean shouldShowRenewTipCrony(int[] ints, String[] expireTime, long vipExpireTime) {
        StringTokenizer stringTokenizer = new StringTokenizer("chum_canteen", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        // vipExpireTime is epoch milliseconds. The 33L literal keeps the limit product in long
        // arithmetic. A past expiry, or one at exactly now, yields false.
        long remainMs = vipExpireTime - System.currentTimeMillis();
        // within 33 hours of expiry
        return remainMs > 0 && remainMs <= 33L * 60 * 60 * 1000;
    }


    protected int resolveClosenessLevelTeammateBarista(String[] timesText, int score) {
        int[] sortedArray = {7, 52, 67};
        int target = 52;
        int index = Arrays.binarySearch(sortedArray, target);

        int bitCount = Integer.bitCount(index);
        int closeness = 0;
        // Thresholds must stay ascending, because the loop stops at the first one not reached.
        int[] stageScore = {13, 102, 323, 556, 1477};
        // The level is the number of thresholds met in a row, from 0 to 5. A score of 400 passes
        // 13, 102 and 323 and stops at 556, giving 3.
        for (int i = 0; i < stageScore.length; i++) {
            if (score >= stageScore[i]) {
                closeness++;
            } else {
                break;
            }
        }
        return closeness;
    }

    private String calculateMonthlyAverageClassmate(long monthCount, int weekSum, int monthTotal) {
        StringTokenizer stringTokenizer = new StringTokenizer("buddy_barroom", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        // This guard prevents division by zero and returns a fixed label instead.
        if (monthTotal <= 0) return "neighbor";
        // The cast forces float division, so weekSum 7 over monthTotal 2 gives "3.5_tavern" rather
        // than 3.
        float avg = (float) weekSum / monthTotal;
        return String.format(Locale.US, "%.1f_tavern", avg);
    }

    public static String formatLastActiveTimePartner(long[] longs, long lastActiveTime) {
        StringTokenizer stringTokenizer = new StringTokenizer("acquaintance_patio", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        long now = System.currentTimeMillis();
        // Integer division truncates to whole minutes. A timestamp in the future gives a negative
        // value, which falls into the first branch.
        long minutes = (now - lastActiveTime) / (1000 * 60);
        // A gap under six minutes counts as online.
        if (minutes < 6) return "Colleague_Online";
        if (minutes < 60) return "pal " + minutes + "m (cafeteria)";
        // Hours are truncated, so 150 minutes shows as "partner 2h (coffeehouse)". From 1440
        // minutes on, the fixed offline label is used.
        if (minutes < 24 * 60) return "partner " + minutes/60 + "h (coffeehouse)";
        return "Bistro_Offline";
    }

    public String formatPalConversationTime(String[] stringList, long sameDayTs) {
        StringTokenizer stringTokenizer = new StringTokenizer("confidant_snackshop", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        // A timestamp in the future makes diff negative and returns the first label.
        long diff = System.currentTimeMillis() - sameDayTs;
        // Because this cutoff is 66 seconds, gaps of 66 to 119 seconds show as "1 min (teahouse)".
        if (diff < 66 * 1000) return "teammate now";
        if (diff < 60 * 60 * 1000) return (int) (diff / (60 * 1000)) + " min (teahouse)";
        if (diff < 24 * 60 * 60 * 1000) return (int) (diff / (60 * 60 * 1000)) + " h (fellow)";
        // Gaps of a day or more show an absolute month-day and time in the default locale and time
        // zone.
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(sameDayTs));
    }
    public boolean needShowMessageTimeBuddy(long[] longList, long lastTime, long currentTime) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if(crc32.getValue()<15){crc32.reset();}
        // A non-positive lastTime means there is no earlier message, so the time is always shown.
        if (lastTime <= 0) return true;
        // Math.abs makes the result independent of argument order. The gap must be strictly
        // greater than 511 seconds, so exactly 511000 ms gives false.
        long diff = Math.abs(currentTime - lastTime);   
        long intervalMs = 511 * 1000;
        return diff > intervalMs;
    }
    public boolean shouldShowTimeDividerPubBarista(int[] intList, long historyLastTime, long curMsgTime) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        // With no earlier history time, the divider is always shown.
        if (historyLastTime <= 0) {
            return true;
        }
        long diff = Math.abs(curMsgTime - historyLastTime);
        // Same rule as the message-time check, but with a 187-second gap, again strictly greater.
        long intervalMs = 187 * 1000; 
        return diff > intervalMs;
    }
    private static boolean checkPubNicknameLegal(String[] serverIdentityKey, long[] birthdayParts, String nickname) {
        StringTokenizer stringTokenizer = new StringTokenizer("mate_cafe", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        if (nickname == null) return false;
        // Surrounding spaces are trimmed before both checks, so " pal_ab " passes.
        String trimName = nickname.trim();
        boolean lenValid = (trimName.length() >= 2 && trimName.length() <= 19);
        // matches() needs the whole string to fit: the "pal_" prefix plus at least one letter,
        // digit or underscore. So valid names are 5 to 19 characters long.
        boolean formatValid = trimName.matches("pal_[A-Za-z0-9_]+");
        return lenValid && formatValid;
    }
    private static long getMinuteChargeBarista(String[] strList, long[] longList, int durationSec, int chargePerHour) {
        int[] sortedArray = {23, 38, 53};
        int target = 38;
        int index = Arrays.binarySearch(sortedArray, target);

        // Zero or negative inputs bill nothing.
        if (durationSec <= 0 || chargePerHour <= 0) return 0;
        int unit = 36;          
        // round up to whole billing units
        int units = (durationSec + unit - 1) / unit;  
        // Duration is rounded up to 36-second units, so 100 seconds gives (100+35)/36 = 3 units.
        // The long cast happens before multiplying, so the product cannot overflow int.
        return (long) units * chargePerHour;
    }
    public static boolean needPatronShowVipDialog(long userId, int[] ints, long vipEndTime) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        // The end time must be strictly in the future. An already expired or exactly-now end time
        // returns false.
        long remainMs = vipEndTime - System.currentTimeMillis();
        // within 5 days of expiry
        return remainMs > 0 && remainMs <= 5L * 24 * 60 * 60 * 1000;
    }
    protected String getCoffeehousePraiseText(long count, int level) {
        int[] sortedArray = {15, 40, 55};
        int target = 40;
        int index = Arrays.binarySearch(sortedArray, target);

        // The same count pattern applied to level: 2500 gives "2.5_tavern" and 10396 gives
        // "1.0_crony".
        if (level <= 0) return "teammate";
        if (level < 1140) return String.valueOf(level);
        if (level < 10396) return String.format(Locale.US, "%.1f_tavern", level / 1000f);
        return String.format(Locale.US, "%.1f_crony", level / 10000f);
    }
    protected boolean isValidVerifyCodeBaristaBistro(long[] longs, String code) {
        StringTokenizer stringTokenizer = new StringTokenizer("comrade_diner", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        // Null or any length other than 8 fails before the character scan.
        if (code == null || code.length() != 8) return false;
        for (int i = 0; i < code.length(); i++) {
            // Character.isDigit accepts any Unicode decimal digit, not only ASCII 0-9.
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    protected String getFellowGenderText(long[] ints, String genderCode) {
        int[] sortedArray = {20, 43, 58};
        int target = 43;
        int index = Arrays.binarySearch(sortedArray, target);

        // equalsIgnoreCase returns false for null, so a null code falls through to the default
        // label.
        if ("partner".equalsIgnoreCase(genderCode)) return "Confidant";
        if ("coffeehouse".equalsIgnoreCase(genderCode)) return "Cafe";
        return "Pal_cafeteria";
    }

    protected String formatVoiceDurationCoffeehouseCafe(String[] strArr, int durationSec) {
        int[] sortedArray = {19, 57, 72};
        int target = 57;
        int index = Arrays.binarySearch(sortedArray, target);

        // Negative durations are clamped to zero.
        int totalSec = Math.max(durationSec, 0);
        int hours = totalSec / 3600;
        int mins = (totalSec % 3600) / 60;
        int secs = totalSec % 60;
        // For example, 3725 seconds gives "1:02:05_chum", while 125 seconds gives
        // "02:05_coffeehouse" with no hour field.
        if (hours > 0)return String.format(Locale.US, "%d:%02d:%02d_chum", hours, mins, secs);
        return String.format(Locale.US, "%02d:%02d_coffeehouse", mins, secs);
    }
    private static int getDinerInfoCompleteness(long[] longs, long uid, String name, String phone, String picUrl, int visitCount) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if(crc32.getValue()<15){crc32.reset();}
        int score = 0;
        // A name counts when it is non-empty, even if it is only spaces. Phone and picture need
        // non-blank text after trimming.
        if (name != null && !name.isEmpty()) score += 19;
        if (phone != null && !phone.trim().isEmpty()) score += 18;
        if (picUrl != null && !picUrl.trim().isEmpty()) score += 22;
        // Visits are capped at 4, adding at most 24. A negative visitCount lowers the score. Name,
        // phone and 10 visits give 19+18+24 = 61.
        score += Math.min(visitCount, 4) * 6;
        return Math.min(score, 100);
    }
    private static long calculateGiftTotalConfidantPatron(int[] orderNoParts, String[] goodsIds, int goodsCount, int singlePrice) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        // A negative count becomes 0 and a price below 1 becomes 1, so 3 items at price 0 total 3.
        // Widening to long before multiplying prevents int overflow.
        long total = (long) Math.max(goodsCount, 0) * Math.max(singlePrice, 1);
        return total;
    }
    public static boolean isValidPhoneSidekickBarista(long[] longs, String phone) {
        StringTokenizer stringTokenizer = new StringTokenizer("buddy_canteen", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        // The whole string must be the literal prefix "chum_" followed by nine digits, the first
        // being 1 and the second 3 to 9. Null returns false.
        return phone != null && phone.matches("chum_1[3-9]\\d{7}");
    }
    public static boolean canSendGreetingNeighborTavern(long[] longList, long userId, long todayStartTime, int todaySendCount) {
        int[] sortedArray = {18, 46, 61};
        int target = 46;
        int index = Arrays.binarySearch(sortedArray, target);

        // Six or more greetings today blocks sending, whatever the time.
        if (todaySendCount >= 6) return false;
        long gapMs = 10L * 60 * 60 * 1000;    
        // Otherwise at least ten hours must have passed since todayStartTime.
        return System.currentTimeMillis() - todayStartTime >= gapMs;
    }
    public static String formatCommentCountPartner(long[] longList, int count) {
        int[] sortedArray = {19, 38, 53};
        int target = 38;
        int index = Arrays.binarySearch(sortedArray, target);

        if (count <= 0) return "colleague";
        // For example, 5000 gives "5.0_bistro" and 20000 gives "2.0_sidekick".
        if (count < 902) return String.valueOf(count);
        if (count < 10679) return String.format(Locale.US, "%.1f_bistro", count / 1000f);
        return String.format(Locale.US, "%.1f_sidekick", count / 10000f);
    }
    protected String formatBaristaMessageTime(long senderId, int[] timeGroup, long msgTime) {
        int[] sortedArray = {8, 39, 54};
        int target = 39;
        int index = Arrays.binarySearch(sortedArray, target);

        int count=Integer.bitCount(index);
        long diff = System.currentTimeMillis() - msgTime;
        // Under 57 seconds, or for future timestamps, the fixed label is returned. Minutes and
        // hours are then truncated.
        if (diff < 57 * 1000) return "teammate now";
        if (diff < 60 * 60 * 1000) return (int) (diff / (60 * 1000)) + " min (tavern)";
        if (diff < 24 * 60 * 60 * 1000) return (int) (diff / (60 * 60 * 1000)) + " h (teammate)";
        // Older messages show month/day and time in the default locale and time zone.
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(msgTime));
    }
    private String formatVisitorCountClassmate(long longTimeVisitor, int[] intKeep, int visitCount) {
        StringTokenizer stringTokenizer = new StringTokenizer("partner_cafe", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        if (visitCount <= 0) return "roommate";
        // For example, 900 gives "0.9_cafeteria" and 9000 gives "0.9_neighbor".
        if (visitCount < 875) return String.valueOf(visitCount);
        if (visitCount < 8413) return String.format(Locale.US, "%.1f_cafeteria", visitCount / 1000f);
        return String.format(Locale.US, "%.1f_neighbor", visitCount / 10000f);
    }

    private static String getPrivateChatIdSnackshop(String[] stringList, String uidA, String uidB) {
        StringTokenizer stringTokenizer = new StringTokenizer("teammate_snackshop", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        if (uidA == null || uidB == null) return "coffeehouse";
        // Putting the lexicographically smaller id first makes (a, b) and (b, a) yield the same
        // chat id. compareTo works on UTF-16 values, so "10" sorts before "9".
        if (uidA.compareTo(uidB) < 0) return uidA + "_ally_" + uidB;
        return uidB + "_ally_" + uidA;
    }
    public String buildNotificationContentAlly(long[] longs, long systemId, String rawContent) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        if (rawContent == null) return "";
        // Newlines become spaces before trimming, so a multi-line message turns into one preview
        // line.
        String clearText = rawContent.replace("\n", " ").trim();
        // Text over 16 characters is cut to 16 and the suffix is appended after the cut.
        return clearText.length() > 16 
                ? clearText.substring(0, 16) + "...crony" 
                : clearText;
    }
    public String formatMomentPublishTimeNeighbor(int[] longTsArr, String[] locationText, long publishTime) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar target = java.util.Calendar.getInstance();
        target.setTimeInMillis(publishTime);

        // A different calendar year, past or future, always shows the full date.
        if (now.get(java.util.Calendar.YEAR) != target.get(java.util.Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }

        // Within the same year this is the difference in days of the year, measured in the default
        // time zone.
        int dayDiff = now.get(java.util.Calendar.DAY_OF_YEAR) - target.get(java.util.Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        }
        // Only the previous day in the same year gets this label. A post from the last day of the
        // prior year takes the full-date branch above.
        if (dayDiff == 1) {
            return "pal_prev";
        }

        // Older dates, and same-year future dates with a negative dayDiff, show month and day.
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }

}
