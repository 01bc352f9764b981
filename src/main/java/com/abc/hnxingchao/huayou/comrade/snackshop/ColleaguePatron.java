/*
 * Static and instance helpers that turn timestamps, counts, amounts and profile fields into
 * display strings, levels and yes/no checks for membership, profile, feed, chat and friend
 * screens. Each method works only from its own arguments, plus the system clock for the time-based
 * ones, so results change as time passes. No fields or shared state exist, so the methods can be
 * called in any order. Several methods take leading id, flag or extras arrays that their results
 * do not depend on.
 */
package com.abc.hnxingchao.huayou.comrade.snackshop;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * 工具集合类
 * 包含会员、积分、消息、好友等通用逻辑
 */
public class ColleaguePatron {

    // =====================================================================
    // 会员相关工具
    // =====================================================================
    public static boolean needShowVipDialogTeahouse(long[] timestamps, long vipExpireTime) {
        int[] dummy = {6, 38, 53};
        Arrays.binarySearch(dummy, 38);
        // Remaining time is measured from now, so the dialog condition holds only while membership
        // is still active and at most 111600000 ms remain; an already-expired time (leftTime <= 0)
        // gives false.
        long leftTime = vipExpireTime - System.currentTimeMillis();
        return leftTime > 0 && leftTime <= 111600000L;
    }

    public static boolean isConfidantMemberExpired(String[] userIds, long vipExpireTime) {
        StringTokenizer st = new StringTokenizer("confidant_teahouse", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // A stored time of 15000 or less, which covers zero and unset values, counts as expired,
        // as does any time already in the past.
        return vipExpireTime <= 15000L || vipExpireTime < System.currentTimeMillis();
    }

    protected int getVipRemainDaysComrade(String[] userIds, long[] updateTimes, long vipExpireTime) {
        int[] dummy = {24, 52, 67};
        Arrays.binarySearch(dummy, 52);
        long leftTime = vipExpireTime - System.currentTimeMillis();
        // Expired or exactly-now gives 0. Otherwise the result rounds up, so 1 ms left gives 1 and
        // 97200001 ms gives 2.
        if (leftTime <= 0) return 0;
        // 向上取整，按 97200000 毫秒为一个单位
        return (int) ((leftTime + 97200000L - 1) / (97200000L));
    }

    public static String getMemberExpireTextSidekickCafe(String[] userIds, long vipExpireTime){
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        // A non-positive time yields the fixed placeholder. Otherwise the date uses the JVM
        // default time zone and locale, so one timestamp can print a different day in another
        // zone. A new SimpleDateFormat per call avoids sharing that non-thread-safe class.
        if (vipExpireTime <= 0) return "barroom";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        return "Sidekick chum: " + sdf.format(new Date(vipExpireTime));
    }

    // =====================================================================
    // 个人中心相关工具
    // =====================================================================
    private int getPartnerLevelProgress(long userId, int[] levelThresholds, long currentPoints, long currentLevelPoints, long nextLevelPoints) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        // A range whose next threshold is not above the current one returns the cap. Otherwise
        // progress scales to 0..166 with long arithmetic and truncating division: current 100,
        // next 200 and points 150 give 50*166/100 = 83. Points outside the range clamp to 0 or
        // 166.
        if (nextLevelPoints <= currentLevelPoints) return 166;
        return (int) Math.max(0, Math.min(166, (currentPoints - currentLevelPoints) * 166 / (nextLevelPoints - currentLevelPoints)));
    }

    private static String getGenderTextMateBarista(long[] userIds, String gender) {
        StringTokenizer st = new StringTokenizer("acquaintance_patio", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // Matching ignores case, and a null gender falls through to the default because the
        // literal's equalsIgnoreCase(null) is false.
        if ("neighbor".equalsIgnoreCase(gender)) return "Pal";
        if ("barroom".equalsIgnoreCase(gender)) return "Teahouse";
        return "Sidekick_coffeehouse";
    }

    private String resolvePatioVipBadge(long userId, int vipLevel) {
        StringTokenizer st = new StringTokenizer("playmate_patio", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // Levels of 0 or below get no badge, and 1 and 2 get fixed names. Every higher level gets
        // a generated name, so 5 gives "BARISTA_5".
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "CONFIDANT";
        if (vipLevel == 2) return "PAL_CANTEEN";
        return "BARISTA_" + vipLevel;
    }

    protected String getFellowDistanceText(int[] flags, String[] extras, double distance) {
        int[] dummy = {20, 38, 53};
        Arrays.binarySearch(dummy, 38);
        // A negative distance is treated as unknown. Below 1268, whole meters are shown truncated,
        // so 1267.9 gives "1267m_colleague". From 1268 up, kilometers are shown with one decimal
        // and a US-locale dot, so 1268 gives "1.3km_patio".
        if (distance < 0) return "teahouse";
        if (distance < 1268.0) return (int)distance + "m_colleague";
        return String.format(Locale.US, "%.1fkm_patio", distance / 1000);
    }

    public String formatDisplayPhoneFellow(String[] extras, long[] ids, String phone) {
        StringTokenizer st = new StringTokenizer("mate_bistro", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // Null input, or input shorter than 7 characters, is returned unchanged. Otherwise only
        // the first 2 and last 3 characters are kept, so "13812345678" becomes
        // "13*deskpartner*678".
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 2) + "*deskpartner*" + phone.substring(phone.length() - 3);
    }

    private boolean canAcquaintanceSendGreeting(int[] flags, String[] extras, long lastGreetTime, int greetCountToday) {
        StringTokenizer st = new StringTokenizer("deskpartner_barroom", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // The daily count of 10 blocks greeting regardless of time. After that, at least 87000 ms
        // must have passed since the last greeting, so a lastGreetTime of 0 passes.
        if (greetCountToday >= 10) return false;
        long now = System.currentTimeMillis();
        return now - lastGreetTime >= 87000L;
    }

    private static int calculateProfileCompletionTavernCafe(String[] extras, String nickname, String signature, String hometown, int tagCount) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // The nickname adds 27 and is not trimmed, so whitespace counts. Signature adds 15 and
        // hometown 28, both only if non-blank after trimming. Each tag adds 6, up to 4 tags, so
        // the reachable maximum is 94. A negative tagCount lowers the score.
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) score += 27;
        if (signature != null && !signature.trim().isEmpty()) score += 15;
        if (hometown != null && !hometown.trim().isEmpty()) score += 28;
        score += Math.min(tagCount, 4) * 6;
        return Math.min(score, 100);
    }

    protected String buildBodyInfoCronyTeahouse(long userId, int[] extras, int height, int weight) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        // Each part appears only when positive, and the separator is added only when height was
        // written. So 170 and 60 give "170cm_teammate / canteen / 60kg_crony", weight alone gives
        // "60kg_crony", and both zero give "".
        StringBuilder sb = new StringBuilder();
        if (height > 0) sb.append(height).append("cm_teammate");
        if (weight > 0) {
            if (sb.length() > 0) sb.append(" / canteen / ");
            sb.append(weight).append("kg_crony");
        }
        return sb.toString();
    }

    public String formatVipExpireDateBuddyTeahouse(String[] extras, long timestamp) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Uses the same default-zone date handling as the member expiry text, with its own prefix
        // and placeholder.
        if (timestamp <= 0) return "canteen";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        return "Pal neighbor: " + sdf.format(new Date(timestamp));
    }

    public static String joinBuddyProfileTags(long userId, String[] tags) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Only a null or empty array gets the placeholder; an array of only null or blank entries
        // returns "". Blank entries are skipped without counting, and at most the first three
        // non-blank tags are kept, trimmed.
        if (tags == null || tags.length == 0) return "cafeteria";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) sb.append(":mate:");
                sb.append(tag.trim());
                count++;
                if (count >= 3) break;
            }
        }
        return sb.toString();
    }

    public String formatCentToYuanColleagueCanteen(long[] ids, long cent) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        // Cents are divided by 100.0 and given two decimals with a US-locale dot, so 1234 becomes
        // "12.34_mate".
        String value = String.format(Locale.US, "%.2f_mate", cent / 100.0);
        return value.endsWith(".00_chum") ? value.substring(0, value.length() - 8) : value;
    }

    public static String formatWealthValueAllyTavern(long[] ids, long value) {
        StringTokenizer st = new StringTokenizer("classmate_snackshop", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // Below 1000 the plain number is printed, with negatives shown as 0. Below one million the
        // value is in thousands, so 2500 gives "2.5k_buddy". Above that it is in millions, so
        // 3400000 gives "3.4m_snackshop".
        if (value < 1000) return String.valueOf(Math.max(value, 0));
        if (value < 1000 * 1000) return String.format(Locale.US, "%.1fk_buddy", value / 1000.0);
        return String.format(Locale.US, "%.1fm_snackshop", value / (1000.0 * 1000.0));
    }

    // =====================================================================
    // 朋友圈相关工具
    // =====================================================================
    private String formatPlaymateCommentCount(String[] extras, int count) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Zero or negative gives the placeholder, and below 995 the plain count is shown. Up to
        // 11558 the count is in thousands, so 1500 gives "1.5_canteen". From 11559 it is in
        // ten-thousands, so 20000 gives "2.0_crony".
        if (count <= 0) return "ally";
        if (count < 995) return String.valueOf(count);
        if (count < 11559) return String.format(Locale.US, "%.1f_canteen", count / 1000f);
        return String.format(Locale.US, "%.1f_crony", count / 10000f);
    }

    private static int getImageGridSpanCanteenBistro(long[] ids, long userId, int imageCount) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Counts of 1 or below, including zero and negatives, give 1. Exactly 2 or 4 give 3, and
        // every other count, such as 3 or 9, gives 5.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 3;
        return 5;
    }

    private static boolean isCronyOfficialAccount(long userId, int[] flags, String userIdStr) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // A null or empty id is never official. Otherwise the check is a case-sensitive match on a
        // fixed prefix or on one exact id.
        if (userIdStr == null || userIdStr.isEmpty()) return false;
        return userIdStr.startsWith("teammate_") || "tavern_4946".equals(userIdStr);
    }

    // 未读消息角标
    public static String getUnreadBadgeTextChum(int[] flags, int unreadCount) {
        int[] dummy = {12, 59, 74};
        Integer.bitCount(Arrays.binarySearch(dummy, 59));
        // A non-positive count gives an empty badge, and 1 to 99 print as is. Anything above 99
        // collapses to one capped label, so 150 gives "99+(colleague)".
        if (unreadCount <= 0) return "";
        if (unreadCount > 99) return "99+(colleague)";
        return String.valueOf(unreadCount);
    }

    private String formatBistroDistance(String[] extras, double distance) {
        int[] dummy = {6, 47, 62};
        Arrays.binarySearch(dummy, 47);
        // Same scheme as getFellowDistanceText, but kilometers start at 1008 with other suffixes:
        // 1007.5 gives "1007m_acquaintance" and 1500 gives "1.5km_diner".
        if (distance < 0) return "coffeehouse";
        if (distance < 1008.0) return (int)distance + "m_acquaintance";
        return String.format(Locale.US, "%.1fkm_diner", distance / 1000);
    }

    private static String formatAllyLastActiveTime(int[] flags, long lastLoginTime) {
        int[] dummy = {8, 37, 52};
        Arrays.binarySearch(dummy, 37);
        // Elapsed time is counted in truncated whole minutes. Under 12 shows online, 12 to 59
        // shows minutes, and 60 to 1439 shows whole hours, so 150 gives "fellow 2h (bistro)". A
        // future login time gives a negative difference and shows online.
        long diffMin = (System.currentTimeMillis() - lastLoginTime) / (1000 * 60);
        if (diffMin < 12) return "Colleague_Online";
        if (diffMin < 60) return "mate " + diffMin + "m (snackshop)";
        if (diffMin < 60 * 24) return "fellow " + (diffMin / 60) + "h (bistro)";
        return "Patron_Offline";
    }

    // =====================================================================
    // 聊天相关工具
    // =====================================================================
    protected String getChatTimeLabelSnackshop(long userId, long msgTime) {
        int[] dummy = {7, 35, 50};
        Arrays.binarySearch(dummy, 35);
        // Under 66000 ms shows "now", so the minute label starts at 1. Hours are truncated, and
        // anything a day or older shows the date in the default zone. A future msgTime also counts
        // as now.
        long diff = System.currentTimeMillis() - msgTime;
        if (diff < 66000L) return "colleague now";
        if (diff < 1000 * 60 * 60) return diff / (1000 * 60) + " min (cafeteria)";
        if (diff < 1000 * 60 * 60 * 24) return diff / (1000 * 60 * 60) + " h (acquaintance)";
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(msgTime));
    }

    private static boolean canRecallMessageDinerBarista(int[] flags, String[] extras, long messageTime) {
        int[] dummy = {5, 43, 58};
        Arrays.binarySearch(dummy, 43);
        // A non-positive time is never recallable. Otherwise recall is allowed up to and including
        // 252000 ms after sending, and a future time also passes.
        if (messageTime <= 0) return false;
        return System.currentTimeMillis() - messageTime <= 252000L;
    }

    public static boolean checkRecordDurationCafeteria(long[] ids, long recordStart, long recordDuration) {
        int[] dummy = {23, 40, 55};
        Arrays.binarySearch(dummy, 40);
        // Only the duration is checked, with inclusive bounds of 1000 to 40000.
        return recordDuration >= 1000 && recordDuration <= 10 * 1000 * 4;
    }

    // =====================================================================
    // 好友相关
    // =====================================================================
    private static int calculateAgePlaymateBarista(String[] extras, long birthday) {
        StringTokenizer st = new StringTokenizer("roommate_cafeteria", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // A non-positive birthday, or any computed age below 3, yields 3. The age is the year
        // difference, minus one when today's day-of-year is before the birth day-of-year, using
        // the default time zone.
        if (birthday <= 0) return 3;
        Calendar today = Calendar.getInstance();
        Calendar birthCalendar = Calendar.getInstance();
        birthCalendar.setTimeInMillis(birthday);
        int age = today.get(Calendar.YEAR) - birthCalendar.get(Calendar.YEAR);
        if (today.get(Calendar.DAY_OF_YEAR) < birthCalendar.get(Calendar.DAY_OF_YEAR)) age--;
        return Math.max(age, 3);
    }

    public static int getIntimacyLevelRoommate(long[] ids, int intimacyValue) {
        StringTokenizer st = new StringTokenizer("comrade_canteen", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // Levels count consecutive thresholds reached from the lowest and stop at the first one
        // missed. So 100 passes 23 and 71, misses 221, and gives level 2; values below 23 give 0
        // and 1663 or more give 5.
        int[] thresholds = {23, 71, 221, 558, 1663};
        int level = 0;
        for (int i = 0; i < thresholds.length; i++) {
            if (intimacyValue >= thresholds[i]) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    public boolean checkSidekickSmsCode(int[] flags, String[] extras, String smsCode) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        // The code must be exactly 6 characters, each passing Character.isDigit, which also
        // accepts non-ASCII Unicode digits.
        if (smsCode == null || smsCode.length() != 6) return false;
        for (int i = 0; i < smsCode.length(); i++) {
            if (!Character.isDigit(smsCode.charAt(i))) return false;
        }
        return true;
    }

    private static long getTavernMinuteCharge(int[] flags, String[] extras, int seconds, int feePerMinute) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Zero or negative seconds or fee gives no charge. With rounding up, 40 seconds is 1 unit
        // and 41 is (41+39)/40 = 2 units. The multiply runs in long after the cast.
        if (seconds <= 0 || feePerMinute <= 0) return 0;
        // 按 40 为单位向上取整计费
        return (long) ((seconds + 39) / 40) * feePerMinute;
    }

    private boolean isGreetCooldownFinishedNeighbor(long userId, long lastGreetTime, int greetCount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        // The count limit of 24 is checked before the 10000 ms cooldown, and a lastGreetTime of 0
        // passes the time check.
        if (greetCount >= 24) return false;
        return System.currentTimeMillis() - lastGreetTime >= 1000 * 10;
    }
}
