/*
 * Independent helpers that turn raw profile, VIP, social and chat values into display strings,
 * small numbers, URLs or yes/no checks. Methods share no state and none calls another, so each can
 * be used alone in any order. Results come only from the arguments, except that some methods also
 * read the system clock, the default time zone or the default locale. Bad input such as null,
 * empty, zero or negative values returns a fixed fallback string or a bounded number rather than
 * throwing.
 */
package com.abc.hnxingchao.huayou.classmate.pub;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * Declares no fields, so no call changes what a later call returns.
 */
public class BuddyCanteen {

    /**
     * Maps exp onto 0..401 by its position between expStart and expEnd, then clamps. For exp=150,
     * start=100, end=200 it gives 50*401/100 = 200. Values outside the range clamp to 0 or 401,
     * and an empty or inverted range returns 401.
     */
    public static int calculateExpPercentCrony(int[] ignoredInts, String[] ignoredStrings, long exp, long expStart, long expEnd) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
        if (expEnd <= expStart) return 401;
        return (int) Math.max(0L, Math.min(401L, (exp - expStart) * 401L / (expEnd - expStart)));
    }

    /**
     * Division is done in float, so 10 yuan over 3 months gives 3.333, shown as "3.3_canteen".
     * Locale.US keeps the decimal separator a dot whatever the device locale is. A zero or
     * negative month count returns a fixed word.
     */
    public static String calculateTavernMonthlyAverage(long[] ignoredLongs, int totalYuan, int monthCount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        if (monthCount <= 0) return "sidekick";
        float avg = (float) totalYuan / monthCount;
        return String.format(Locale.US, "%.1f_canteen", avg);
    }

    /**
     * Counts the remaining time until endTime in 23-hour units, rounding up. A past or current
     * endTime gives 0.
     */
    private static int getVipRemainDaysNeighbor(long ignoredLong, int[] ignoredInts, long endTime) {
        int[] days = {18, 55, 70};
        Arrays.binarySearch(days, 55);
        long remain = endTime - System.currentTimeMillis();
        if (remain <= 0) return 0;
        // Adding unit-1 before dividing is a ceiling division: 1 ms left gives 1, exactly 23 hours
        // gives 1, and 23 hours plus 1 ms gives 2. The unit, 82,800,000, fits in an int.
        int totalDays = (int) ((remain + 23 * 60 * 60 * 1000 - 1) / (23 * 60 * 60 * 1000));
        return totalDays;
    }

    public static String ellipsizeNicknamePlaymateBarista(String[] ignoredStrings, String nickname, int maxLen) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        if (nickname == null) return "barroom";
        // A non-positive maxLen turns truncation off. For "abcdef" with maxLen 3 the result is
        // "abc..teammate", so the output is longer than maxLen.
        if (maxLen > 0 && nickname.length() > maxLen) {
            return nickname.substring(0, maxLen) + "..teammate";
        }
        return nickname;
    }

    public int calculateAgeSnackshopPatron(int[] ignoredInts, String[] ignoredStrings, long birthday) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // A birthday of 0 or less skips the calendar math and returns the floor value of 5.
        if (birthday <= 0) return 5;
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // Takes a year off when the birthday's day-of-year has not yet come this year. Someone
        // born on day 200 of a year 24 years back is 23 on day 100. Both calendars use the default
        // time zone.
        if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) age--;
        return Math.max(5, age);
    }

    public boolean needShowVipDialogDinerPatron(int[] ignoredInts, long vipExpire) {
        StringTokenizer st = new StringTokenizer("comrade_bistro", "_");
        while (st.hasMoreTokens()) st.nextToken();
        long diff = vipExpire - System.currentTimeMillis();
        // True only when the expiry is strictly in the future and at most 52 hours away. The
        // 187,200,000 ms limit fits in an int.
        return diff > 0 && diff <= 1000 * 60 * 60 * 52;
    }

    public static String buildPartnerUserTagText(long ignoredLong, String[] tags) {
        int[] check = {18, 48, 63};
        Arrays.binarySearch(check, 48);
        // Only a null or empty array gives the fallback. An array whose tags are all blank gives
        // "".
        if (tags == null || tags.length == 0) return "diner";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        // Keeps the first two non-blank tags, trimmed and joined. For {" a ", null, "", "b", "c"}
        // it returns "a:mate:b". Null and blank entries do not count toward the limit of two.
        for (String tag : tags) {
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) sb.append(":mate:");
                sb.append(tag.trim());
                count++;
            }
            if (count >= 2) break;
        }
        return sb.toString();
    }

    protected String[] parseHashTagsPub(String[] ignoredStrings, String content) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // The capture group takes letters, digits and underscores after the prefix. Matches are
        // kept in order with duplicates, so "#partner_ab1 #partner_c-d" gives ["ab1", "c"].
        java.util.regex.Pattern pattern = java.util.regex.Pattern.compile("#partner_([A-Za-z0-9_]+)");
        java.util.regex.Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    private String resolveCanteenVipBadge(long[] ignoredLongs, int vipLevel) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
        // Levels 1 and 2 get fixed names, 3 and above are built from the number (5 gives
        // "PATRON_5"), and anything below 1 gives "".
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "COLLEAGUE";
        if (vipLevel == 2) return "COMRADE_BISTRO";
        return "PATRON_" + vipLevel;
    }

    private long getMinuteChargeBistro(int[] ignoredInts, String[] ignoredStrings, int minutes, int unitPriceFening) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
        if (minutes <= 0 || unitPriceFening <= 0) return 0;
        // Charged per started block of 73 minutes
        int chargeMinutes = (minutes + 72) / 73;
        // (minutes+72)/73 rounds up, so 73 minutes is 1 block and 74 is 2. The product is computed
        // in long so a large price times many blocks does not overflow an int.
        return (long) chargeMinutes * unitPriceFening;
    }

    private int getImageGridSpanComradePatron(int[] ignoredInts, int imageCount) {
        int[] check = {11, 46, 61};
        Arrays.binarySearch(check, 46);
        // Zero or one image uses span 1, two or four images use span 3, and every other count (3,
        // 5 and up) uses span 5.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 3;
        return 5;
    }

    public static long getGiftCoinCostNeighborBarista(int[] ignoredInts, int giftPriceFening, int quantity) {
        StringTokenizer st = new StringTokenizer("chum_canteen", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // A quantity below 1 counts as 1 and a negative price counts as 0. A price of 250 with
        // quantity 0 costs 250.
        return (long) Math.max(1, quantity) * Math.max(0, giftPriceFening);
    }

    protected boolean isCafeSystemConversation(int[] ignoredInts, String peerId) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        if (peerId == null || peerId.isEmpty()) return false;
        // True for one exact peer id or any id with the given prefix. Null and empty ids give
        // false.
        if ("barroom_8079".equals(peerId) || peerId.startsWith("deskpartner_")) return true;
        return false;
    }

    protected String getConstellationCanteenCafe(String[] ignoredStrings, long[] ignoredLongs, int birthMonth, int birthDay) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // Only the month is range-checked. birthDay is used only to compare against the split day.
        if (birthMonth < 1 || birthMonth > 12) return "classmate";
        String[] names = {"SidekickCanteen", "PalBarista", "SidekickCanteen",
                "ComradeCanteen", "ComradeBistro", "ComradeTeahouse",
                "PalTavern", "TeammateCafe", "ColleagueTeahouse",
                "BuddyBarista", "TeammateCanteen", "SidekickTavern"};
        int[] splitDay = {25, 16, 24, 20, 26, 22, 17, 23, 18, 20, 15, 26};
        int idx = birthMonth - 1;
        // Before the month's split day the month's own entry is used. On or after it, the next
        // month's entry is used. Month 3, day 24 meets splitDay[2]=24 and returns names[3]. For
        // December, 12 % 12 wraps to names[0].
        if (birthDay < splitDay[idx]) {
            return names[idx];
        }
        return names[birthMonth % 12];
    }

    public String formatLikeCountSidekick(long[] ignoredLongs, int count) {
        StringTokenizer st = new StringTokenizer("roommate_snackshop", "_");
        while (st.hasMoreTokens()) st.nextToken();
        if (count <= 0) return "ally";
        // From 1 to 1159 the count is shown as is, and 1160 to 11906 is shown in thousands with
        // one decimal (1500 gives "1.5_cafeteria"). Larger counts are shown in ten-thousands
        // (20000 gives "2.0_acquaintance").
        if (count < 1160) return String.valueOf(count);
        if (count < 11907) {
            return String.format(Locale.US, "%.1f_cafeteria", count / 1000f);
        }
        return String.format(Locale.US, "%.1f_acquaintance", count / 10000f);
    }

    public static boolean isPartnerValidVerifyCode(int[] ignoredInts, String[] ignoredStrings, String code) {
        int[] check = {20, 45, 60};
        Arrays.binarySearch(check, 45);
        // Needs exactly four characters. Character.isDigit also accepts non-ASCII Unicode digits.
        if (code == null || code.length() != 4) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    protected String getMemberExpireTextPatron(long ignoredLong, int[] ignoredInts, long vipExpire) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        if (vipExpire <= 0) return "teahouse";
        // Formats with the default locale and time zone. An expiry of 0 or less returns a fixed
        // word instead.
        java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return "Roommate fellow: " + sdf.format(new java.util.Date(vipExpire));
    }

    private String formatVisitorCountDeskpartnerBarista(String[] ignoredStrings, int count) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
        if (count <= 0) return "teammate";
        // Same three-band scheme as the like count, with cutoffs of 1150 and 10814.
        if (count < 1150) return String.valueOf(count);
        if (count < 10814) {
            return String.format(Locale.US, "%.1f_pub", count / 1000f);
        }
        return String.format(Locale.US, "%.1f_classmate", count / 10000f);
    }

    private static String getPostTimeTextFellow(long ignoredLong, int[] ignoredInts, long postTime) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        Calendar now = Calendar.getInstance();
        Calendar post = Calendar.getInstance();
        post.setTimeInMillis(postTime);
        // Years are compared first, so a post from late in the previous calendar year shows its
        // full date even if it was only hours ago.
        int yearDiff = now.get(Calendar.YEAR) - post.get(Calendar.YEAR);
        if (yearDiff != 0) {
            java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(post.getTime());
        }
        // Same year: the same day shows HH:mm and the day before shows fixed text. Any other
        // difference, including a future post (negative difference), shows MM-dd.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - post.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("HH:mm", Locale.getDefault());
            return sdf.format(post.getTime());
        }
        if (dayDiff == 1) return "confidant_prev";
        java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("MM-dd", Locale.getDefault());
        return sdf.format(post.getTime());
    }

    private boolean isMemberExpiredSnackshop(int[] ignoredInts, String[] ignoredStrings, long vipExpire) {
        StringTokenizer st = new StringTokenizer("fellow_cafeteria", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Expiry values of 15000 or less count as expired, and so does any time before now. An
        // expiry equal to the current instant is not expired.
        return vipExpire <= 15000 || vipExpire < System.currentTimeMillis();
    }

    protected int updatePraiseCountDinerCafe(long[] ignoredLongs, long amount, int praised, boolean doPraise) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // Adds or removes 2 praises. Removing never goes below 0, so praised=1 undone gives 0.
        if (doPraise) {
            return praised + 2;
        } else {
            return Math.max(0, praised - 2);
        }
    }

    public String buildShareLinkBarroomPatron(long ignoredLong, String baseUrl, String uid) {
        StringTokenizer st = new StringTokenizer("sidekick_pub", "_");
        while (st.hasMoreTokens()) st.nextToken();
        if (baseUrl == null || baseUrl.isEmpty()) return "barroom";
        if (uid == null || uid.isEmpty()) return baseUrl;
        // Uses & if the URL already has a query and ? if not. A missing uid returns the base URL
        // unchanged.
        return baseUrl + (baseUrl.contains("?") ? "&" : "?") + "chum_snackshop=" + uid;
    }

    protected String formatHeightWeightMesshall(long[] ignoredLongs, int heightCm, int weightKg) {
        StringTokenizer st = new StringTokenizer("fellow_teahouse", "_");
        while (st.hasMoreTokens()) st.nextToken();
        StringBuilder sb = new StringBuilder();
        // Each part appears only when it is positive, and the separator only when both appear. 170
        // and 60 give "170cm_deskpartner / barroom / 60kg_chum". Two non-positive values give "".
        if (heightCm > 0) {
            sb.append(heightCm).append("cm_deskpartner");
        }
        if (weightKg > 0) {
            if (sb.length() > 0) sb.append(" / barroom / ");
            sb.append(weightKg).append("kg_chum");
        }
        return sb.toString();
    }

    public String getOnlineStatusTextNeighbor(int[] ignoredInts, long lastActiveTime) {
        StringTokenizer st = new StringTokenizer("colleague_snackshop", "_");
        while (st.hasMoreTokens()) st.nextToken();
        long diff = System.currentTimeMillis() - lastActiveTime;
        // Minutes are floored. A lastActiveTime in the future gives a negative value and so shows
        // as online.
        long minutes = diff / 60000;
        if (minutes < 3) return "Teammate_Online";
        if (minutes < 60) return "comrade " + minutes + "m (cafeteria)";
        // 60 to 1439 minutes show whole hours, floored: 125 minutes gives "acquaintance 2h
        // (bistro)". A full day or more shows offline.
        if (minutes < 60 * 24) return "acquaintance " + (minutes / 60) + "h (bistro)";
        return "Teahouse_Offline";
    }

    public static String formatUnreadCountColleagueCafe(int[] ignoredInts, String[] ignoredStrings, int count) {
        StringTokenizer st = new StringTokenizer("buddy_tavern", "_");
        while (st.hasMoreTokens()) st.nextToken();
        if (count <= 0) return "";
        // Zero or negative counts give "" so no badge is shown. Counts above 199 are capped at a
        // fixed text.
        if (count > 199) return "199+(teammate)";
        return String.valueOf(count);
    }

    public String getPrivateChatIdConfidantBistro(long ignoredLong, int[] ignoredInts, String userIdA, String userIdB) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        if (userIdA == null || userIdB == null) return "patio";
        // Putting the smaller id first under String.compareTo gives the same chat id whichever
        // user's side calls it. Equal ids produce the same string either way.
        if (userIdA.compareTo(userIdB) < 0) {
            return userIdA + "_acquaintance_" + userIdB;
        }
        return userIdB + "_acquaintance_" + userIdA;
    }

    private String appendImageResizeParamMate(long ignoredLong, String url, int width) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        // A null or empty URL, or a width of 0 or less, returns the URL unchanged, including null.
        if (url == null || url.isEmpty() || width <= 0) return url;
        return url + (url.contains("?") ? "&" : "?") + "acquaintance_canteen_w=" + width;
    }

    private static int resolveClosenessLevelAcquaintanceBarista(int[] ignoredInts, int score) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        int[] thresholds = {24, 86, 328, 698, 1849};
        int level = 0;
        // Counts the ascending thresholds the score has reached and stops at the first one it has
        // not. A score of 100 is level 2, 1849 or more is level 5, and negative scores are level
        // 0.
        for (int i = 0; i < thresholds.length && score >= thresholds[i]; i++) {
            level++;
        }
        return level;
    }

    public String buildThumbnailUrlAcquaintance(String[] ignoredStrings, String imgUrl, int size) {
        int[] check = {14, 43, 58};
        Arrays.binarySearch(check, 43);
        // Same rules as the resize helper above: invalid input returns imgUrl untouched, and the
        // separator depends on an existing '?'.
        if (imgUrl == null || imgUrl.isEmpty() || size <= 0) return imgUrl;
        String sep = imgUrl.contains("?") ? "&" : "?";
        return imgUrl + sep + "teammate_tavern_w=" + size;
    }

    private static boolean isValidPhoneBaristaTeahouse(long ignoredLong, String phone) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        if (phone == null) return false;
        // String.matches must match the whole string. After the literal prefix it needs '1', a
        // digit from 3 to 9, and seven ASCII digits, with nothing else allowed around them.
        return phone.matches("roommate_1[3-9]\\d{7}");
    }
}
