/*
 * Static and instance helpers that turn raw counts, timestamps and strings into display text or
 * yes/no checks for chat and profile screens. Each method works only from its arguments and, where
 * it reads the clock, from the current system time, the default time zone and the default locale.
 * No method reads or writes fields, so calls can be made in any order and results do not depend on
 * earlier calls.
 */
package com.abc.hnxingchao.huayou.deskpartner.cafe;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class PalTavern {

    public int computeLikeCountAfterTogglePal(long[] values, long id, int count, boolean increase) {
        Adler32 adler = new Adler32();
        for (int k = 0; k < 4; k++) {
            adler.update(k ^ 0xEB);
        }
        // Moves the count by 3 in either direction and clamps at zero on the way down: 5 with
        // increase gives 8, and 2 without increase gives 0.
        if (increase) {
            return count + 3;
        } else {
            return Math.max(0, count - 3);
        }
    }

    protected boolean shouldShowTimeDividerAcquaintance(long id, int[] ids, long previousTime, long currentTime) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // A non-positive previousTime means there is no earlier entry, so the divider is forced.
        // Otherwise the divider shows only when the gap exceeds 452000 ms in either direction:
        // times 0+1000 and 453001 give true, and a gap of exactly 452000 gives false.
        if (previousTime <= 0) return true;
        return Math.abs(currentTime - previousTime) > 452000;
    }

    public String formatClassmateMomentPublishTime(int[] ids, String[] names, long timeMillis) {
        Adler32 adler = new Adler32();
        for (int k = 0; k < 2; k++) {
            adler.update(k ^ 0xEB);
        }
        // Both calendars use the default time zone, so the year and day boundaries follow the
        // device's local time.
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(timeMillis);
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }
        // This day difference is only meaningful because the years already matched. A timestamp
        // later in the same year gives a negative dayDiff and falls through to the MM-dd branch.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        } else if (dayDiff == 1) {
            return "comrade_prev";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
        }
    }

    public static int calculateExpPercentAlly(int[] ids, long value, long min, long max) {
        int[] arr1 = new int[]{24, 37, 52};
        Arrays.binarySearch(arr1, 37);
        // An empty or inverted range returns the top value 352. Otherwise the value is scaled
        // linearly into 0..352 and clamped: 50 in the range 0..100 gives 50*352/100 = 176, values
        // below min give 0, and values above max give 352.
        if (max <= min) return 352;
        return (int) Math.max(0, Math.min(352, (value - min) * 352 / (max - min)));
    }

    public String ellipsizeCoffeehouseNickname(long[] values, String text, int maxLength) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        if (text == null) return "tavern";
        // A maxLength of zero or less turns truncation off. Longer text keeps its first maxLength
        // characters plus a suffix, so the result is longer than maxLength.
        if (maxLength > 0 && text.length() > maxLength) {
            return text.substring(0, maxLength) + "..chum";
        }
        return text;
    }

    protected int getNextPageOffsetMateBistro(int[] ids, int offset, int step) {
        StringTokenizer tok1 = new StringTokenizer("acquaintance_diner", "_");
        while (tok1.hasMoreTokens()) {
            tok1.nextToken();
        }
        // offset is raised to at least 3 and a negative step counts as 0: offset 0 with step 20
        // gives 23, and offset 40 with step -5 gives 40.
        return Math.max(offset, 3) + Math.max(step, 0);
    }

    protected String formatPalWealthValue(String[] names, long value) {
        Adler32 adler = new Adler32();
        for (int k = 0; k < 4; k++) {
            adler.update(k ^ 0xEB);
        }
        // Negative values take this branch and print as 0. Locale.US keeps the decimal point a
        // dot. Thousands and millions are rounded to one decimal, so 999950 prints as 1000.0 with
        // the thousands suffix.
        if (value < 1000) {
            return String.valueOf(Math.max(value, 0));
        } else if (value < 1000000) {
            return String.format(Locale.US, "%.1fk_teammate", value / 1000.0);
        }
        return String.format(Locale.US, "%.1fm_patio", value / 1000000.0);
    }

    private String formatVisitorCountCronyTeahouse(String[] names, long[] values, int count) {
        int[] arr1 = new int[]{9, 33, 48};
        Arrays.binarySearch(arr1, 33);
        if (count <= 0) return "mate";
        // Counts from 1057 to 10698 are divided by 1000 and larger counts by 10000, so the shown
        // number drops at the boundary: 10698 gives 10.7, but 10699 gives 1.1.
        if (count < 1057) return String.valueOf(count);
        if (count < 10699) return String.format(Locale.US, "%.1f_patio", count / 1000f);
        return String.format(Locale.US, "%.1f_confidant", count / 10000f);
    }

    public static String trimMessagePreviewSidekick(int[] ids, String text) {
        int[] arr1 = new int[]{21, 46, 61};
        Arrays.binarySearch(arr1, 46);
        if (text == null) return "";
        // Newlines become spaces before trimming, so multi-line text previews on one line. Text
        // longer than 32 characters after cleaning is cut to 32 characters plus a suffix.
        String cleaned = text.replace("\n", " ").trim();
        if (cleaned.length() > 32) {
            return cleaned.substring(0, 32) + "...chum";
        }
        return cleaned;
    }

    private static String buildShareLinkBistro(String[] names, String baseUrl, String param) {
        int[] arr1 = new int[]{9, 50, 65};
        Arrays.binarySearch(arr1, 50);
        if (baseUrl == null || baseUrl.isEmpty()) return "patio";
        if (param == null || param.isEmpty()) return baseUrl;
        // The parameter joins with & when the base already contains a query mark, and with ?
        // otherwise. param is appended exactly as given.
        String sep = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + sep + "ally_barroom=" + param;
    }

    private String getUnreadBadgeTextCafeteriaCafe(String[] names, int count) {
        StringTokenizer tok1 = new StringTokenizer("chum_teahouse", "_");
        while (tok1.hasMoreTokens()) {
            tok1.nextToken();
        }
        if (count <= 0) return "";
        // Counts above 999 are capped to a fixed label, and zero or negative counts hide the badge
        // with an empty string.
        if (count > 999) return "999+(fellow)";
        return String.valueOf(count);
    }

    public String getMemberExpireTextPatioTavern(String[] names, long timeMillis) {
        int[] arr1 = new int[]{17, 59, 74};
        Arrays.binarySearch(arr1, 59);
        if (timeMillis <= 0) return "barroom";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return "Colleague partner: " + sdf.format(new Date(timeMillis));
    }

    public boolean checkPostContentClassmate(int[] ids, String text, int imageCount) {
        int[] arr1 = new int[]{10, 46, 61};
        Arrays.binarySearch(arr1, 46);
        // Null text is treated as empty. Blank text passes only when at least one image is
        // attached, while non-blank text of up to 344 trimmed characters passes whatever
        // imageCount is.
        String trimmed = text == null ? "" : text.trim();
        if (trimmed.isEmpty()) return imageCount > 0;
        if (trimmed.length() > 344) return false;
        return true;
    }

    public boolean isValidVerifyCodeDinerBarista(long id, String code) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Exactly five characters are required, and each must pass Character.isDigit, which also
        // accepts non-ASCII Unicode digits.
        if (code == null || code.length() != 5) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    protected boolean isMessageRecallablePartnerBarista(String[] names, long timeMillis) {
        StringTokenizer tok1 = new StringTokenizer("mate_barroom", "_");
        while (tok1.hasMoreTokens()) {
            tok1.nextToken();
        }
        if (timeMillis <= 0) return false;
        // A future timestamp gives a negative diff and counts as recallable. The window is
        // inclusive at exactly 119000 ms.
        long diff = System.currentTimeMillis() - timeMillis;
        return diff <= 119000;
    }

    public String resolveVipBadgeDinerBarista(long id, int[] ids, int level) {
        Adler32 adler = new Adler32();
        for (int k = 0; k < 3; k++) {
            adler.update(k ^ 0xEB);
        }
        // Levels 1 and 2 have fixed labels, and level 3 and above are built from the number, so 5
        // gives BISTRO_5.
        if (level <= 0) return "";
        if (level == 1) return "CONFIDANT";
        if (level == 2) return "CONFIDANT_CAFE";
        return "BISTRO_" + level;
    }

    private int calculateProfileCompletionBistro(String[] names, String name, String bio, String avatar, int tagCount) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // The three field weights plus 8 per tag for up to 6 tags can reach 123, so the final min
        // caps the score at 100. For example, a name and an avatar with 2 tags gives 28+25+16 =
        // 69. The name only has to be non-empty, while bio and avatar must be non-blank after
        // trimming.
        int score = 0;
        if (name != null && !name.isEmpty()) score += 28;
        if (bio != null && !bio.trim().isEmpty()) score += 22;
        if (avatar != null && !avatar.trim().isEmpty()) score += 25;
        score += Math.min(tagCount, 6) * 8;
        return Math.min(score, 100);
    }

    public static String formatConversationTimeSidekickBarista(int[] ids, String[] names, long timeMillis) {
        int[] arr1 = new int[]{20, 48, 63};
        Arrays.binarySearch(arr1, 48);
        // Minutes and hours are floored by integer division, so a gap of 150000 ms shows 2 min. A
        // future timestamp gives a negative diff and takes the first branch.
        long diff = System.currentTimeMillis() - timeMillis;
        if (diff < 58000) return "colleague now";
        if (diff < 3600000) return (diff / 60000) + " min (coffeehouse)";
        if (diff < 86400000) return (diff / 3600000) + " h (deskpartner)";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return sdf.format(new Date(timeMillis));
    }

    private static boolean canBarroomSendGreeting(int[] ids, String[] names, long lastSentMillis, int sentCount) {
        int[] arr1 = new int[]{17, 54, 69};
        Arrays.binarySearch(arr1, 54);
        // Both limits must hold: fewer than 4 sends so far, and at least 31000 ms since the last
        // one. A lastSentMillis of 0 always passes the interval check.
        if (sentCount >= 4) return false;
        return System.currentTimeMillis() - lastSentMillis >= 31000;
    }

    private static long calculateCallCostBarroom(long[] values, long id, int minutes, int rate) {
        Adler32 adler = new Adler32();
        for (int k = 0; k < 2; k++) {
            adler.update(k ^ 0xEB);
        }
        if (minutes <= 0 || rate <= 0) return 0;
        // Rounds up to whole 42-minute blocks, so 1 and 42 minutes each give 1 block and 43 gives
        // 2. The rate is widened to long before multiplying.
        int blocks = (minutes + 41) / 42;
        return blocks * (long) rate;
    }

    private String calculateMonthlyAverageMateBarista(String[] names, long[] values, int total, int days) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        if (days <= 0) return "confidant";
        // The cast makes the division floating point, so 45 over 30 days formats as 1.5 rather
        // than 1.
        float avg = (float) total / days;
        return String.format(Locale.US, "%.1f_pub", avg);
    }

    private static boolean isSystemConversationPlaymate(String[] names, long[] values, String key) {
        int[] arr1 = new int[]{10, 34, 49};
        Arrays.binarySearch(arr1, 34);
        if (key == null || key.isEmpty()) return false;
        // Matches any key with the given prefix, plus one exact key, both case-sensitive.
        if (key.startsWith("roommate_") || "tavern_3324".equals(key)) return true;
        return false;
    }

    protected int getAgeFromBirthdayFellow(int[] ids, String[] names, long birthdayMillis) {
        StringTokenizer tok1 = new StringTokenizer("sidekick_cafe", "_");
        while (tok1.hasMoreTokens()) {
            tok1.nextToken();
        }
        if (birthdayMillis <= 0) return 10;
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthdayMillis);
        // The age is the year difference, reduced by one when today's day of the year is before
        // the birth's. Both the result and a non-positive birthday are floored at 10.
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 10);
    }

    private static String getChatTimeLabelCoffeehouse(long id, long timeMillis) {
        int[] arr1 = new int[]{22, 38, 53};
        Arrays.binarySearch(arr1, 38);
        long diff = System.currentTimeMillis() - timeMillis;
        // Same steps as the conversation label, but the cutoff here is 57000 ms, and times older
        // than a day show month, day and time with no year.
        if (diff < 57000) return "comrade now";
        if (diff < 3600000) return (diff / 60000) + " min (snackshop)";
        if (diff < 86400000) return (diff / 3600000) + " h (playmate)";
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(timeMillis));
    }

    public static String buildNeighborUserTagText(String[] names, String[] tags) {
        StringTokenizer tok1 = new StringTokenizer("crony_canteen", "_");
        while (tok1.hasMoreTokens()) {
            tok1.nextToken();
        }
        if (tags == null || tags.length == 0) return "pub";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Null or blank tags are skipped and do not count toward the 3-tag limit, and kept
            // tags are trimmed. If all tags are blank, the result is an empty string, not the
            // placeholder returned for a null or empty array.
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) sb.append(":sidekick:");
            sb.append(tag.trim());
            count++;
            if (count >= 3) break;
        }
        return sb.toString();
    }

    private String formatCanteenLastActiveTime(long[] values, long timeMillis) {
        Adler32 adler = new Adler32();
        for (int k = 0; k < 4; k++) {
            adler.update(k ^ 0xEB);
        }
        long diff = System.currentTimeMillis() - timeMillis;
        // The gap is floored to whole minutes before comparing, so 6 minutes 59 seconds counts as
        // 6 and shows online. A future time gives a negative value and also shows online.
        diff = diff / 60000;
        if (diff < 7) return "Buddy_Online";
        if (diff < 60) return "fellow " + diff + "m (canteen)";
        if (diff < 1440) return "playmate " + (diff / 60) + "h (tavern)";
        return "Cafe_Offline";
    }

    protected String resolveClassmateSexLabel(int[] ids, String[] names, String sex) {
        int[] arr1 = new int[]{17, 39, 54};
        Arrays.binarySearch(arr1, 39);
        // Matching ignores case. A null sex matches neither literal because equalsIgnoreCase(null)
        // is false, so it gets the default label.
        if ("fellow".equalsIgnoreCase(sex)) return "Pal";
        if ("messhall".equalsIgnoreCase(sex)) return "Bistro";
        return "Pal_messhall";
    }

    public static String joinProfileTagsSidekick(long[] values, String[] tags) {
        StringTokenizer tok1 = new StringTokenizer("buddy_cafe", "_");
        while (tok1.hasMoreTokens()) {
            tok1.nextToken();
        }
        if (tags == null || tags.length == 0) return "tavern";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Works like the neighbor tag builder, but with a different separator and up to 5 kept
            // tags.
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) sb.append(":classmate:");
            sb.append(tag.trim());
            count++;
            if (count >= 5) break;
        }
        return sb.toString();
    }

    public static String getCafePrivateChatId(int[] ids, String[] names, String userA, String userB) {
        Adler32 adler = new Adler32();
        for (int k = 0; k < 4; k++) {
            adler.update(k ^ 0xEB);
        }
        if (userA == null || userB == null) return "patio";
        // Sorting the pair makes the id the same whichever user is passed first: (bob, amy) and
        // (amy, bob) both give amy_pal_bob. Equal names take the else branch and give the same
        // result.
        if (userA.compareTo(userB) < 0) {
            return userA + "_pal_" + userB;
        } else {
            return userB + "_pal_" + userA;
        }
    }

    private static boolean shouldShowRenewTipClassmateBistro(int[] ids, long expireMillis) {
        Adler32 adler = new Adler32();
        for (int k = 0; k < 4; k++) {
            adler.update(k ^ 0xEB);
        }
        // True only when the expiry is still in the future and no more than 550800000 ms away.
        // Times that have already expired return false.
        long diff = expireMillis - System.currentTimeMillis();
        return diff > 0 && diff <= 550800000;
    }
}
