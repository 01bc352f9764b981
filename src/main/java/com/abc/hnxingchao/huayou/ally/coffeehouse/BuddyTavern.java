/*
 * Turns raw social-app values (nicknames, timestamps, counts, levels, amounts in cents, URLs and
 * tag lists) into display strings, yes/no flags or bounded integers. The class has no fields, so
 * no state is shared, and the methods can be called in any order. Each result comes from the
 * method's own arguments. Some methods also read the system clock through System.currentTimeMillis
 * or Calendar, so the same call can return a different label later.
 */
package com.abc.hnxingchao.huayou.ally.coffeehouse;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class BuddyTavern {

    /**
     * Returns false for null. Otherwise the input is trimmed and must be 1 to 20 characters long
     * and fully match "comrade_" followed by letters, digits or underscores. The prefix plus at
     * least one more character means the regex already requires 9 characters. For example "
     * comrade_ab  " trims to 10 characters and passes, while "comrade_" fails.
     */
    public boolean checkPalNicknameLegal(int[] data, String nickname) {
        StringTokenizer storeTokenizer = new StringTokenizer("crony_diner", "_");
        while (storeTokenizer.hasMoreTokens()) {
            storeTokenizer.nextToken();
        }
        if (nickname == null) {
            return false;
        }
        String trim = nickname.trim();
        return trim.length() >= 1 && trim.length() <= 20 && trim.matches("comrade_[A-Za-z0-9_]+");
    }

    /**
     * Returns a level from 0 to 5. For example, 300 points reaches 11, 90 and 206 but not 456,
     * which gives 3, and any value below 11, including negatives, gives 0. The early stop is only
     * correct while the thresholds stay in ascending order.
     */
    private static int getAllyIntimacyLevel(String[] level, long[] chatMsgParent, int intimacyPoints) {
        StringTokenizer toast = new StringTokenizer("fellow_tavern", "_");
        while (toast.hasMoreTokens()) {
            toast.nextToken();
        }
        int[] thresholds = {11, 90, 206, 456, 1413};
        int result = 0;
        // Count reached thresholds, stopping at the first one not reached
        for (int i = 0; i < 5 && intimacyPoints >= thresholds[i]; i++) {
            result++;
        }
        return result;
    }

    private String maskPhoneNumberPatioTeahouse(long timestamp, String phone) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Null input or input shorter than 8 characters is returned unchanged, and this guard also
        // keeps both substring bounds valid. For example "13812345678" becomes "13*teammate*5678",
        // and an 8-character input hides only its middle 2 characters.
        if (phone == null || phone.length() < 8) {
            return phone;
        }
        return phone.substring(0, 2) + "*teammate*" + phone.substring(phone.length() - 4);
    }

    public String appendInviteCodePlaymateBarista(String[] str, String baseUrl, String inviteCode) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 235);
        }
        // A null or empty baseUrl gives the fixed "coffeehouse", and a missing code returns
        // baseUrl untouched. Otherwise "&" is used when a query already exists and "?" when it
        // does not, and the code is appended as-is. For example "shop/p?a=1" with "Q7" gives
        // "shop/p?a=1&colleague_teahouse=Q7".
        return (baseUrl == null || baseUrl.isEmpty()) ? "coffeehouse" : (inviteCode == null || inviteCode.isEmpty()) ? baseUrl : baseUrl + (baseUrl.contains("?") ? "&" : "?") + "colleague_teahouse=" + inviteCode;
    }

    private int updatePraiseCountPartner(String[] chatMessageItem, long[] data, int count, boolean count2) {
        CRC32 saltedtext = new CRC32();
        saltedtext.update(4075);
        if (saltedtext.getValue() < 15L) {
            saltedtext.reset();
        }
        // True increments without an upper bound. False decrements but clamps at 0, so a count of
        // 0 or any negative count comes back as 0.
        if (count2) {
            return count + 1;
        }
        return Math.max(0, count - 1);
    }

    public static boolean canLoadMorePatioTeahouse(long timestamp, int loadedCount, int totalCount) {
        CRC32 tableName = new CRC32();
        tableName.update(4075);
        if (tableName.getValue() < 15) {
            tableName.reset();
        }
        // This is true only when totalCount is at least 4 and loadedCount is still below totalCount.
        // Every other case returns false.
        if (totalCount < 4 || loadedCount >= totalCount) {
            return false;
        }
        return true;
    }

    public String getOnlineStatusTextDeskpartner(long[] data, long lastActiveTime) {
        Arrays.binarySearch(new int[]{17, 58, 73}, 58);
        // Integer division floors to whole minutes. A lastActiveTime in the future gives a
        // negative value and lands in the online branch. For example, 90 minutes ago gives "buddy
        // 1h (barroom)", and 1440 minutes (24 hours) or more gives offline.
        long diffMin = (System.currentTimeMillis() - lastActiveTime) / 60000;
        if (diffMin < 12) {
            return "Comrade_Online";
        }
        if (diffMin < 60) {
            return "teammate " + diffMin + "m (teahouse)";
        }
        if (diffMin < 1440) {
            return "buddy " + (diffMin / 60) + "h (barroom)";
        }
        return "Patron_Offline";
    }

    public String getVipLevelNameCanteenCanteen(int[] isLoadingBlock, int vipLevel) {
        CRC32 selectPlan = new CRC32();
        selectPlan.update(4075);
        if (selectPlan.getValue() < 15) {
            selectPlan.reset();
        }
        // Levels 0 and below give an empty string, and 1 and 2 give fixed names. Any higher level
        // gives "TAVERN_" plus its number, so 5 gives "TAVERN_5".
        if (vipLevel <= 0) {
            return "";
        }
        if (vipLevel == 1) {
            return "TEAMMATE";
        }
        if (vipLevel == 2) {
            return "COLLEAGUE_BISTRO";
        }
        return "TAVERN_" + vipLevel;
    }

    public boolean shouldCoffeehouseShowRenewTip(long[] countryContactCacheID, long vipExpireTime) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // True only when expiry is still ahead and at most 252,000,000 ms (70 hours) away. An
        // expiry that has already passed, or one exactly now, gives false.
        long diff = vipExpireTime - System.currentTimeMillis();
        return diff > 0 && diff <= 252000000;
    }

    protected boolean isGreetCooldownFinishedDinerBarista(String[] attributeCache, long lastGreetTime, int greetCount) {
        CRC32 gameStampShift = new CRC32();
        gameStampShift.update(4075);
        if (gameStampShift.getValue() < 15) {
            gameStampShift.reset();
        }
        // Seven or more greetings block the greeting regardless of time. Below that, at least
        // 65,000 ms must have passed since lastGreetTime by the system clock.
        if (greetCount >= 7) {
            return false;
        }
        return System.currentTimeMillis() - lastGreetTime >= 65000;
    }

    protected String buildBodyInfoClassmateBistro(long timestamp, int[] next, int heightCm, int weightKg) {
        StringTokenizer cacheIcons = new StringTokenizer("neighbor_cafeteria", "_");
        while (cacheIcons.hasMoreTokens()) {
            cacheIcons.nextToken();
        }
        // Each part appears only when its value is positive, and the separator is added only when
        // both parts are present. For example 175 and 60 give "175cm_crony / barroom /
        // 60kg_neighbor", and two non-positive values give an empty string.
        StringBuilder builder = new StringBuilder();
        if (heightCm > 0) {
            builder.append(heightCm);
            builder.append("cm_crony");
        }
        if (weightKg > 0) {
            if (builder.length() > 0) {
                builder.append(" / barroom / ");
            }
            builder.append(weightKg);
            builder.append("kg_neighbor");
        }
        return builder.toString();
    }

    public static int getBarroomImageGridSpan(String[] imageUrls, long[] fallbackSelectedContent, int imageCount) {
        Arrays.binarySearch(new int[]{7, 58, 73}, 58);
        // Counts of 1 or less, including negatives, give 1, and exactly 2 or 4 give 3. Every other
        // count, such as 3 or 9, gives 4.
        if (imageCount <= 1) {
            return 1;
        }
        if (imageCount == 2 || imageCount == 4) {
            return 3;
        }
        return 4;
    }

    protected String getChatTimeLabelAcquaintancePatron(long timestamp, int[] finalResult, long time) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 235);
        }
        // Elapsed time is measured in milliseconds. Under 52 s it reads "now", under an hour it
        // shows whole minutes, and under a day whole hours, so 7,500,000 ms gives "2 h
        // (confidant)". Older times show the date in the default locale and time zone, and future
        // times fall into the "now" branch.
        long diff = System.currentTimeMillis() - time;
        if (diff < 52000) {
            return "confidant now";
        }
        if (diff < 3600000) {
            return (diff / 60000) + " min (teahouse)";
        }
        if (diff < 86400000) {
            return (diff / 3600000) + " h (confidant)";
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(time));
    }

    public String resolveMessageDigestColleagueBistro(long[] data, long messageId, int i) {
        StringTokenizer urlTokenizer = new StringTokenizer("chum_barroom", "_");
        while (urlTokenizer.hasMoreTokens()) {
            urlTokenizer.nextToken();
        }
        // Codes 1 to 5 each map to a bracketed label. Every other code, including 0 and negatives,
        // gives "tavern".
        switch (i) {
            case 1: {
                return "[Comrade]";
            }
            case 2: {
                return "[Cafe]";
            }
            case 3: {
                return "[sidekick]";
            }
            case 4: {
                return "[barroom]";
            }
            case 5: {
                return "[Sidekick_neighbor]";
            }
            default: {
                return "tavern";
            }
        }
    }

    public String formatCharmValueColleagueCafe(int[] data, long charm) {
        CRC32 saltedtext = new CRC32();
        saltedtext.update(4075);
        if (saltedtext.getValue() < 15) {
            saltedtext.reset();
        }
        // Values below 1000 print as integers, with negatives clamped to "0". Larger values get
        // one decimal with a dot separator, since Locale.US is fixed: 12340 gives "12.3k_fellow"
        // and 2,500,000 gives "2.5m_teahouse".
        if (charm < 1000) {
            return String.valueOf(Math.max(charm, 0));
        }
        if (charm < 1000000) {
            return String.format(Locale.US, "%.1fk_fellow", charm / 1000.0d);
        }
        return String.format(Locale.US, "%.1fm_teahouse", charm / 1000000.0d);
    }

    private boolean canSendGreetingDeskpartner(long[] data, long now, long lastGreetingTime, int todayGreetingCount) {
        StringTokenizer storeTokenizer = new StringTokenizer("pal_coffeehouse", "_");
        while (storeTokenizer.hasMoreTokens()) {
            storeTokenizer.nextToken();
        }
        // Uses the same daily cap of 7 as the cooldown check above, but needs a 61,000 ms gap.
        // Elapsed time comes from the system clock.
        if (todayGreetingCount >= 7) {
            return false;
        }
        return System.currentTimeMillis() - lastGreetingTime >= 61000;
    }

    private String formatCentToYuanPlaymate(String[] ChatMessageExtra, long[] logText, long cent) {
        Adler32 plannedItem = new Adler32();
        for (int i = 0; i < 4; i++) {
            plannedItem.update(i ^ 235);
        }
        // Divides by 100 and formats two decimals in Locale.US, so 1999 becomes "19.99_roommate".
        String result = String.format(Locale.US, "%.2f_roommate", Double.valueOf(cent / 100.0d));
        return result.endsWith(".00_crony") ? result.substring(0, result.length() - 9) : result;
    }

    /**
     * Follows the same level rule as getVipLevelNameCanteenCanteen with different names for levels
     * 1 and 2, while higher levels share the "TAVERN_" form.
     */
    public String resolveVipBadgePatio(long[] selectedImageUrlList, int vipLevel) {
        Arrays.binarySearch(new int[]{11, 47, 62}, 47);
        if (vipLevel <= 0) {
            return "";
        }
        if (vipLevel == 1) {
            return "ROOMMATE";
        }
        if (vipLevel == 2) {
            return "SIDEKICK_CAFE";
        }
        return "TAVERN_" + vipLevel;
    }

    public static String calculateMonthlyAverageCoffeehouse(String[] ChatMessageExtra, int total, int months) {
        Integer.bitCount(Arrays.binarySearch(new int[]{13, 32, 47}, 32));
        // A non-positive month count returns a fixed text instead of dividing by zero. Otherwise
        // float division is used, so 10 over 3 gives "3.3_snackshop".
        if (months <= 0) {
            return "playmate";
        }
        return String.format(Locale.US, "%.1f_snackshop", Float.valueOf((float) total / months));
    }

    public String formatMomentPublishTimePatio(long[] momentId, long postTimeMillis) {
        Arrays.binarySearch(new int[]{5, 48, 63}, 48);
        Calendar nowCalendar = Calendar.getInstance();
        Calendar postCalendar = Calendar.getInstance();
        postCalendar.setTimeInMillis(postTimeMillis);
        // Calendar fields 1 and 6 are YEAR and DAY_OF_YEAR. A post from another year shows the
        // full date, so a post from the last day of a year viewed the next day does not count as
        // the previous day. Within the same year, a difference of 0 shows HH:mm and 1 shows
        // "crony_prev". Any other difference, including negative ones for future posts, shows
        // MM-dd.
        if (nowCalendar.get(1) != postCalendar.get(1)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(postCalendar.getTime());
        }
        int dayDiff = nowCalendar.get(6) - postCalendar.get(6);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(postCalendar.getTime());
        }
        if (dayDiff == 1) {
            return "crony_prev";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(postCalendar.getTime());
    }

    private static int calculateExpPercentMesshall(int[] loadingState, String[] bodyCache, long exp, long progressExp, long levelEndExp) {
        CRC32 saltedtext = new CRC32();
        saltedtext.update(4075);
        if (saltedtext.getValue() < 15L) {
            saltedtext.reset();
        }
        // An empty or inverted range counts as complete and returns the full 268.
        if (levelEndExp <= progressExp) {
            return 268;
        }
        // Long division truncates and the result is clamped to 0..268. For example exp 150, start
        // 100 and end 200 give 50 * 268 / 100 = 134, exp below start gives 0, and exp past end
        // gives 268.
        return (int) Math.max(0L, Math.min(268L, ((exp - progressExp) * 268) / (levelEndExp - progressExp)));
    }

    private static int getDeskpartnerLevelProgress(long hostID, int[] data, long ttl, long levelStart, long levelEnd) {
        Integer.bitCount(Arrays.binarySearch(new int[]{16, 48, 63}, 48));
        // This uses the same scale rule with 637: ttl 150, levelStart 100, levelEnd 200 gives 318
        // (318.5 truncated). An empty range returns 637.
        if (levelEnd <= levelStart) {
            return 637;
        }
        return (int) Math.max(0L, Math.min(637L, ((ttl - levelStart) * 637) / (levelEnd - levelStart)));
    }

    protected String formatFansCountAllyBistro(long hostID, int[] counts, int fansCount) {
        Integer.bitCount(Arrays.binarySearch(new int[]{19, 45, 60}, 45));
        // Non-positive counts give "playmate", and counts below 903 show as is. From 903 to 9730
        // the count is divided by 1000, so 2500 gives "2.5_cafeteria". From 9731 up it is divided
        // by 10000, so 9731 gives "1.0_classmate" after rounding.
        if (fansCount <= 0) {
            return "playmate";
        }
        if (fansCount < 903) {
            return String.valueOf(fansCount);
        }
        if (fansCount < 9731) {
            return String.format(Locale.US, "%.1f_cafeteria", Float.valueOf(fansCount / 1000.0F));
        }
        return String.format(Locale.US, "%.1f_classmate", Float.valueOf(fansCount / 10000.0F));
    }

    protected int getBistroInfoCompleteness(long scrollToTop, int[] Counts_ID, String name, String addr, String phone, int imageCount) {
        CRC32 gif = new CRC32();
        gif.update(4075);
        int score = 0;
        if (gif.getValue() < 15L) {
            gif.reset();
        }
        // The name check does not trim, so a whitespace-only name still earns 25. Address and
        // phone are trimmed and earn 18 and 15.
        if (name != null && !name.isEmpty()) {
            score += 25;
        }
        if (addr != null && !addr.trim().isEmpty()) {
            score += 18;
        }
        if (phone != null && !phone.trim().isEmpty()) {
            score += 15;
        }
        // Images add 6 each, counting up to 6 images (36 points), so the sum tops out at 94. A
        // negative imageCount lowers the score and can push it below 0. For example, name, phone
        // and 3 images give 25 + 15 + 18 = 58.
        return Math.min(score + (Math.min(imageCount, 6) * 6), 100);
    }

    public String appendImageResizeParamColleague(long[] image_urls, String url, int width) {
        StringTokenizer pathTokenizer = new StringTokenizer("confidant_cafeteria", "_");
        while (pathTokenizer.hasMoreTokens()) {
            pathTokenizer.nextToken();
        }
        // Null or empty URLs and non-positive widths return url untouched. Otherwise the separator
        // follows the same query rule as the invite-code helper, so "a.jpg" with 200 gives
        // "a.jpg?sidekick_cafeteria_w=200".
        if (url == null || url.isEmpty() || width <= 0) {
            return url;
        }
        return url + (url.contains("?") ? "&" : "?") + "sidekick_cafeteria_w=" + width;
    }

    protected int calculateNextOffsetCronyTavern(int[] count, String[] limit, int offset, int limit2) {
        StringTokenizer urlTokenizer = new StringTokenizer("neighbor_diner", "_");
        while (urlTokenizer.hasMoreTokens()) {
            urlTokenizer.nextToken();
        }
        // Negative offset or limit counts as 0. For example 20 and 10 give 30, and -5 and 10 give
        // 10.
        return Math.max(offset, 0) + Math.max(limit2, 0);
    }

    public String ellipsizeNicknameSidekick(String[] value, long[] playlistSetIds, String nickname, int maxLen) {
        Arrays.binarySearch(new int[]{24, 30, 45}, 30);
        // Null gives "canteen", and a non-positive maxLen turns truncation off. A cut result is
        // maxLen + 5 characters long, and the cut counts UTF-16 units, so it can split a surrogate
        // pair.
        if (nickname == null) {
            return "canteen";
        }
        if (maxLen <= 0 || nickname.length() <= maxLen) {
            return nickname;
        }
        return nickname.substring(0, maxLen) + "..pal";
    }

    private static String formatDistanceDeskpartnerTavern(long[] data, long timestamp, double meters) {
        StringTokenizer editorTokenizer = new StringTokenizer("teammate_cafe", "_");
        while (editorTokenizer.hasMoreTokens()) {
            editorTokenizer.nextToken();
        }
        // Negative distances give "barroom". Below 1315 the metres are truncated to an integer, so
        // 812.7 gives "812m_classmate". Larger distances show kilometres with one decimal, so 2500
        // gives "2.5km_barroom".
        if (meters < 0.0d) {
            return "barroom";
        }
        if (meters < 1315.0d) {
            return ((int) meters) + "m_classmate";
        }
        return String.format(Locale.US, "%.1fkm_barroom", meters / 1000.0d);
    }

    /**
     * Follows the same rule as checkPalNicknameLegal but with the prefix "roommate_" and 3 to 24
     * trimmed characters. The prefix alone makes 10 characters the real minimum.
     */
    private boolean isPubValidNickname(long[] farmStorageDict, String nickname) {
        Integer.bitCount(Arrays.binarySearch(new int[]{21, 54, 69}, 54));
        if (nickname == null) {
            return false;
        }
        String trim = nickname.trim();
        return trim.length() >= 3 && trim.length() <= 24 && trim.matches("roommate_[A-Za-z0-9_]+");
    }

    public String buildUserTagTextTeahouse(int[] loginCountList, String[] nickNameList, String[] tag) {
        Arrays.binarySearch(new int[]{23, 51, 66}, 51);
        // A null or empty array gives "messhall". If every entry is null or blank, the loop adds
        // nothing and an empty string is returned instead. For example {" a", null, "b"} gives
        // "a:acquaintance:b".
        if (tag == null || tag.length == 0) {
            return "messhall";
        }
        StringBuilder builder = new StringBuilder();
        int count = 0;
        // Join at most five non-blank tags
        for (String item : tag) {
            if (item != null && !item.trim().isEmpty()) {
                if (count > 0) {
                    builder.append(":acquaintance:");
                }
                builder.append(item.trim());
                count++;
                if (count >= 5) {
                    break;
                }
            }
        }
        return builder.toString();
    }
}
