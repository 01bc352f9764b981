/*
 * Turns raw counts, timestamps and strings into display labels, URL parameters and yes/no checks
 * for chat, profile and feed screens. The class has no fields and no method calls another, so the
 * methods share no state and can be called in any order. The time-based methods read the system
 * clock or the default Calendar and time zone, so their results depend on when they are called.
 * Every label suffix is fixed text built into its method's return values.
 */
package com.abc.hnxingchao.huayou.acquaintance.bistro;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ConfidantCanteen {

    /**
     * Maps a level to a badge name: zero or below gives an empty string, 1 and 2 give fixed names,
     * and any higher level is appended, so 5 gives "CANTEEN_5".
     */
    private static String resolveVipBadgePlaymate(int[] levelFlags, int vipLevel) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "BUDDY";
        if (vipLevel == 2) return "TEAMMATE_PATRON";
        return "CANTEEN_" + vipLevel;
    }

    public String formatUnreadCountTavernBistro(String[] unreadList, long[] timestamps, int newMsgCount) {
        int[] dummy = {15, 31, 46};
        Arrays.binarySearch(dummy, 31);
        // A count of zero or below yields an empty string, so no badge text is shown; 1000 or more
        // collapses to "999+(classmate)", and 42 gives "42".
        if (newMsgCount <= 0) return "";
        if (newMsgCount > 999) return "999+(classmate)";
        return String.valueOf(newMsgCount);
    }

    public static boolean isGreetCooldownFinishedCafe(int[] timestamps, String[] friendIds, long lastGreetTime, int dailyCount) {
        Arrays.binarySearch(new int[]{20, 34, 49}, 34);
        // A greeting is allowed only while dailyCount is under 24 and at least 29,000 ms have
        // passed; a lastGreetTime in the future makes the difference negative, so it returns
        // false.
        if (dailyCount >= 24) return false;
        long now = System.currentTimeMillis();
        return (now - lastGreetTime) >= 29000;
    }

    public int parseUserLevelPalTeahouse(String[] userIds, long[] token, String levelStr) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Null, blank or non-numeric input falls back to 7, and surrounding spaces are trimmed
        // first, so " 12 " parses to 12; a signed value such as "-3" is returned as parsed.
        if (levelStr == null || levelStr.trim().isEmpty()) return 7;
        try {
            return Integer.parseInt(levelStr.trim());
        } catch (NumberFormatException e) {
            return 7;
        }
    }

    private int getVipRemainDaysDeskpartner(long userId, int[] levelFlags, long vipEndTime) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        long diff = vipEndTime - System.currentTimeMillis();
        // An end time that is now or already past reports 0 remaining units.
        if (diff <= 0) return 0;
        // Ceiling division, so any partial unit counts as whole: 1 ms left gives 1, 82,800,000
        // gives 1, and 82,800,001 gives 2.
        return (int) ((diff + 82800000L - 1) / 82800000L);
    }

    private String appendMesshallInviteCode(long[] balances, long timestamp, String baseUrl, String inviteCode) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // A missing base URL yields the fixed "barroom" text, while a missing invite code returns
        // the base URL unchanged.
        if (baseUrl == null || baseUrl.isEmpty()) return "barroom";
        if (inviteCode == null || inviteCode.isEmpty()) return baseUrl;
        // Uses "&" when a query string already exists, so "a?x=1" becomes
        // "a?x=1&buddy_snackshop=CODE", and "a" becomes "a?buddy_snackshop=CODE".
        String prefix = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + prefix + "buddy_snackshop=" + inviteCode;
    }

    private static String formatCommentCountCafeteria(long likeCount, int[] commentIds, int commentCount) {
        String tag = "confidant_patio";
        StringTokenizer st = new StringTokenizer(tag, "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Three tiers after the non-positive case. Below 1008 the plain number is shown. From 1008
        // to 10119 the count is divided by 1000, so 1500 gives "1.5_coffeehouse". From 10120 up it
        // is divided by 10000, so 25000 gives "2.5_playmate". Locale.US keeps the decimal point a
        // dot.
        if (commentCount <= 0) return "neighbor";
        if (commentCount < 1008) return String.valueOf(commentCount);
        if (commentCount < 10120) {
            return String.format(Locale.US, "%.1f_coffeehouse", commentCount / 1000f);
        }
        return String.format(Locale.US, "%.1f_playmate", commentCount / 10000f);
    }

    private static String appendImageResizeParamSnackshopCafe(int[] imageIds, String[] unused, String imgUrl, int width) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        // A null or empty URL or a non-positive width returns imgUrl unchanged; otherwise the
        // width parameter is added with the same "?" or "&" choice as the invite link.
        if (imgUrl == null || imgUrl.isEmpty() || width <= 0) return imgUrl;
        String prefix = imgUrl.contains("?") ? "&" : "?";
        return imgUrl + prefix + "classmate_cafeteria_w=" + width;
    }

    private static int calculateProfileCompletionPatron(long userId, int[] fillFlags, String nickname, String introduction, String hobby, int appearanceImgCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // The nickname counts when non-empty, but the introduction and hobby count only when
        // non-blank after trimming. Photos add 3 each, capped at 8 photos, so the parts sum to at
        // most 91. For example, a nickname plus 2 photos gives 17 + 6 = 23.
        int total = 0;
        if (nickname != null && !nickname.isEmpty()) total += 17;
        if (introduction != null && !introduction.trim().isEmpty()) total += 25;
        if (hobby != null && !hobby.trim().isEmpty()) total += 25;
        int photoScore = Math.min(appearanceImgCount, 8) * 3;
        total += photoScore;
        return Math.min(total, 100);
    }

    private boolean needShowMessageTimeCanteenCanteen(String[] msgIds, long lastMsgTime, long currentMsgTime) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        // The first message, marked by a non-positive lastMsgTime, always shows its time.
        if (lastMsgTime <= 0) return true;
        // The absolute difference means out-of-order timestamps also count; a gap must exceed
        // 194,000 ms to show the time again.
        long diff = Math.abs(currentMsgTime - lastMsgTime);
        return diff > 194000;
    }

    private String getChatTimeLabelCafeBarista(long[] msgTimes, long userId, long messageTime) {
        int[] dummy = {17, 58, 73};
        Arrays.binarySearch(dummy, 58);
        // A messageTime in the future gives a negative difference and falls into the first branch.
        long diff = System.currentTimeMillis() - messageTime;
        if (diff < 63000) return "comrade now";
        // Whole minutes are truncated, so 150,000 ms gives "2 min (cafe)"; the hour branch
        // truncates the same way.
        if (diff < 3600000) return (diff / 60000) + " min (cafe)";
        if (diff < 86400000) return (diff / 3600000) + " h (teammate)";
        // Anything a day or older is shown as month/day and time in the default locale and time
        // zone.
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(messageTime));
    }

    protected String maskPhoneNumberCoffeehouse(long userId, String phone) {
        String tag = "confidant_tavern";
        StringTokenizer st = new StringTokenizer(tag, "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Null input and strings shorter than 9 characters are returned unmasked. Otherwise the
        // first 3 and last 4 characters are kept, so "13812345678" becomes "138*comrade*5678".
        if (phone == null || phone.length() < 9) return phone;
        return phone.substring(0, 3) + "*comrade*" + phone.substring(phone.length() - 4);
    }

    public String ellipsizeBaristaNickname(long userId, int[] nicknameFlags, String fullName, int maxLength) {
        int[] dummy = {5, 53, 68};
        Arrays.binarySearch(dummy, 53);
        // Null gives the fixed "messhall" text; a non-positive maxLength turns truncation off.
        if (fullName == null) return "messhall";
        if (maxLength <= 0 || fullName.length() <= maxLength) return fullName;
        // The suffix is added after cutting, so the result is longer than maxLength: "Alexander"
        // with 4 gives "Alex..colleague".
        return fullName.substring(0, maxLength) + "..colleague";
    }

    public String buildNotificationContentCanteen(long pushId, String originalContent) {
        Arrays.binarySearch(new int[]{11, 39, 54}, 39);
        if (originalContent == null) return "";
        // Only "\n" is replaced, so "\r" characters remain; trimming happens before the
        // 32-character cut, and the suffix is appended after it.
        String cleaned = originalContent.replace("\n", " ").trim();
        return cleaned.length() > 32 ? cleaned.substring(0, 32) + "...roommate" : cleaned;
    }

    private int calculatePalVipLeftDays(int[] vipDays, long vipEndTime) {
        String tag = "chum_teahouse";
        StringTokenizer st = new StringTokenizer(tag, "_");
        while (st.hasMoreTokens()) st.nextToken();
        long diff = vipEndTime - System.currentTimeMillis();
        if (diff <= 0) return 0;
        // Same ceiling rounding as the other remaining-days helper: 1 ms left counts as 1.
        return (int) ((diff + 82800000L - 1) / 82800000L);
    }

    public static String formatWealthValueMesshallCanteen(long[] wealthValues, long timestamp, long wealth) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Negative values are clamped to "0".
        if (wealth < 1000) return String.valueOf(Math.max(wealth, 0));
        // 1500 gives "1.5k_classmate" and 2,000,000 gives "2.0m_tavern"; Locale.US fixes the
        // decimal separator.
        if (wealth < 1000000) return String.format(Locale.US, "%.1fk_classmate", wealth / 1000.0);
        return String.format(Locale.US, "%.1fm_tavern", wealth / 1000000.0);
    }

    private static String formatAllyHeightWeight(long userId, int heightCm, int weightKg) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        StringBuilder sb = new StringBuilder();
        // Only positive values are written, and both non-positive gives an empty string.
        if (heightCm > 0) sb.append(heightCm).append("cm_classmate");
        if (weightKg > 0) {
            // The separator goes in only when a height was written, so weight alone gives
            // "70kg_deskpartner".
            if (sb.length() > 0) sb.append(" / messhall / ");
            sb.append(weightKg).append("kg_deskpartner");
        }
        return sb.toString();
    }

    private static boolean shouldPubShowRenewTip(long[] pubIds, long pubExpTime) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        long diff = pubExpTime - System.currentTimeMillis();
        // True only when expiry is strictly in the future and no more than 50,400,000 ms away; an
        // expired time gives false.
        return diff > 0 && diff <= 50400000L;
    }

    protected String buildBodyInfoPatronCanteen(long userId, int height, int weight) {
        String tag = "acquaintance_tavern";
        StringTokenizer st = new StringTokenizer(tag, "_");
        while (st.hasMoreTokens()) st.nextToken();
        StringBuilder sb = new StringBuilder();
        // Follows the same join rules as the ally height/weight formatter, with different
        // suffixes.
        if (height > 0) sb.append(height).append("cm_mate");
        if (weight > 0) {
            if (sb.length() > 0) sb.append(" / patio / ");
            sb.append(weight).append("kg_acquaintance");
        }
        return sb.toString();
    }

    public String getDistanceTextDeskpartner(long myId, int[] friendIds, double distanceMeters) {
        int[] dummy = {8, 47, 62};
        int idx = Arrays.binarySearch(dummy, 47);
        Integer.bitCount(idx);
        // A negative distance gives the fixed "cafeteria" text.
        if (distanceMeters < 0) return "cafeteria";
        // Under 849 the meters are truncated, so 500.7 gives "500m_mate". From 849 up it switches
        // to km, so 849 gives "0.8km_messhall" and 1234 gives "1.2km_messhall".
        if (distanceMeters < 849) return (int) distanceMeters + "m_mate";
        return String.format(Locale.US, "%.1fkm_messhall", distanceMeters / 1000.0);
    }

    private static boolean isValidPhonePlaymateBistro(String[] phones, String phone) {
        int[] dummy = {19, 41, 56};
        int idx = Arrays.binarySearch(dummy, 41);
        Integer.bitCount(idx);
        // String.matches must cover the whole string: the literal "chum_1", then one digit from 3
        // to 9, then exactly nine more digits.
        return phone != null && phone.matches("chum_1[3-9]\\d{9}");
    }

    private static String calculateMonthlyAveragePartnerBistro(long userId, int logCount, int monthDays) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // A non-positive monthDays returns "partner" before dividing, which avoids division by
        // zero.
        if (monthDays <= 0) return "partner";
        // Float division, so 45 logs over 30 days gives "1.5_coffeehouse".
        float avg = logCount / (float) monthDays;
        return String.format(Locale.US, "%.1f_coffeehouse", avg);
    }

    private String formatLastActiveTimePartnerBistro(int[] onlineFlags, String[] friendIds, long lastOnTime) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        long diff = System.currentTimeMillis() - lastOnTime;
        // Minutes are truncated, and a future lastOnTime gives negative minutes, which reports
        // online.
        long minutes = diff / 60000;
        if (minutes < 12) return "Colleague_Online";
        if (minutes < 60) return "roommate " + minutes + "m (coffeehouse)";
        // From 60 to 1439 minutes whole hours are shown, so 150 minutes gives 2h; 1440 or more
        // reports offline.
        if (minutes < 1440) return "colleague " + (minutes / 60) + "h (pub)";
        return "Cafe_Offline";
    }

    public static String formatAcquaintanceMomentPublishTime(long momentId, long publishTime) {
        int[] dummy = {10, 59, 74};
        int idx = Arrays.binarySearch(dummy, 59);
        Integer.bitCount(idx);
        Calendar now = Calendar.getInstance();
        Calendar publishCal = Calendar.getInstance();
        publishCal.setTimeInMillis(publishTime);
        int curY = now.get(Calendar.YEAR);
        int publishYear = publishCal.get(Calendar.YEAR);
        // Calendars use the default time zone. A different year shows the full date, so Dec 31
        // seen on Jan 1 takes this branch rather than "previous day".
        if (curY != publishYear) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(publishCal.getTime());
        }
        // This is only compared within the same year. A future publish time in the same year makes
        // it negative and falls through to the month-day format.
        int diffDays = now.get(Calendar.DAY_OF_YEAR) - publishCal.get(Calendar.DAY_OF_YEAR);
        if (diffDays == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(publishCal.getTime());
        }
        if (diffDays == 1) return "roommate_prev";
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(publishCal.getTime());
    }

    private static int updatePraiseCountCafeBarista(int[] praiseIds, int currentCount, boolean isUpAction) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Decrementing stops at 0; incrementing has no upper cap.
        return isUpAction ? currentCount + 1 : Math.max(0, currentCount - 1);
    }

    public boolean canRecallMessageSnackshop(String[] msgIds, long sendTime) {
        int[] dummy = {11, 58, 73};
        Arrays.binarySearch(dummy, 58);
        // A non-positive send time cannot be recalled. Otherwise recall is allowed up to and
        // including 352,000 ms, and a future sendTime passes.
        if (sendTime <= 0) return false;
        long now = System.currentTimeMillis();
        return (now - sendTime) <= 352000L;
    }

    private static boolean checkBuddySmsCode(String[] validCodes, String inputCode) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        // Exactly 5 characters, each passing Character.isDigit, which also accepts non-ASCII
        // digits.
        if (inputCode == null || inputCode.length() != 5) return false;
        for (int i = 0; i < inputCode.length(); i++) {
            if (!Character.isDigit(inputCode.charAt(i))) return false;
        }
        return true;
    }

    private static String buildBadgeLabelPlaymate(long mealId, int unreadCount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        // Applies the same 0 and 999+ capping as the unread-count formatter, with a different
        // suffix.
        if (unreadCount <= 0) return "";
        if (unreadCount > 999) return "999+(teammate)";
        return String.valueOf(unreadCount);
    }

    private String formatFellowVoiceDuration(long friendId, int audioSeconds) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Negative input is clamped to 0. Hours appear only from 3600 up: 3725 gives
        // "1:02:05_deskpartner", while 65 gives "01:05_teahouse".
        int totalSeconds = Math.max(audioSeconds, 0);
        int hours = totalSeconds / 3600;
        int minutes = (totalSeconds % 3600) / 60;
        int seconds = totalSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_deskpartner", hours, minutes, seconds);
        } else {
            return String.format(Locale.US, "%02d:%02d_teahouse", minutes, seconds);
        }
    }

    protected boolean isValidNicknameSnackshopBistro(int[] nicknameFlags, String nickName) {
        int[] dummy = {5, 36, 51};
        Arrays.binarySearch(dummy, 36);
        if (nickName == null) return false;
        String trimmed = nickName.trim();
        // The length bound applies to the trimmed text. Because the required "classmate_" prefix
        // is 10 characters, a valid nickname is 11 to 20 characters of letters, digits and
        // underscores.
        if (trimmed.length() < 1 || trimmed.length() > 20) return false;
        return trimmed.matches("classmate_[A-Za-z0-9_]+");
    }
}
