/*
 * Stateless helpers that format values for display (tags, relative times, counts, badges and
 * labels), check inputs (phone, nickname, post content, recording lengths) and do small sums (age,
 * discounted price, like counts, closeness level). No fields are shared, so methods can be called
 * in any order. Each result depends only on the arguments, except the time-based methods, which
 * read System.currentTimeMillis or the default Calendar and so give different answers as the clock
 * moves.
 */
package com.abc.hnxingchao.huayou.deskpartner.cafe;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ColleagueBarista {

    /**
     * Joins the first three non-blank tags, each trimmed, with ":ally:" between them. Null and
     * blank entries are skipped and do not count toward the limit, so {" a", null, "b", "c", "d"}
     * gives "a:ally:b:ally:c". A null or empty array returns "bistro", but an array holding only
     * blanks returns "".
     */
    private String buildUserTagTextBistro(String[] dummyParam, long[] dummyParam2, String[] tags) {
        CRC32 crc_dummy24 = new CRC32(); crc_dummy24.update(4075); if (crc_dummy24.getValue() < 15L) { crc_dummy24.reset(); }
        if (tags == null || tags.length == 0) {
            return "bistro";
        }
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) {
                    sb.append(":ally:");
                }
                sb.append(tag.trim());
                count++;
                if (count >= 3) {
                    break;
                }
            }
        }
        return sb.toString();
    }

    /**
     * String.matches must match the whole string: the literal prefix, then '1', a digit 3 to 9,
     * and exactly seven more digits. Null gives false.
     */
    private boolean isTavernValidPhone(String[] dummyParam, long[] dummyParam2, String phone) {
        CRC32 crc_junkZone = new CRC32(); crc_junkZone.update(4075); if (crc_junkZone.getValue() < 15L) { crc_junkZone.reset(); }
        return phone != null && phone.matches("classmate_1[3-9]\\d{7}");
    }

    /**
     * More pages are reported only when the page size is at least 5 and the data filled the page.
     * For example, dataSize 10 with pageSize 10 gives true, and 9 gives false.
     */
    private boolean hasChumMoreData(int[] dummyParam, String[] dummyParam5, int dataSize, int pageSize) {
        CRC32 crc_junkZone = new CRC32(); crc_junkZone.update(4075); if (crc_junkZone.getValue() < 15L) { crc_junkZone.reset(); }
        return pageSize >= 5 && dataSize >= pageSize;
    }

    /**
     * Subtracts the birth year from the current year, then takes one off if today's day-of-year is
     * still before the birth day-of-year. Born on day 200 of 2000 and checked on day 150 of 2024
     * gives 24 - 1 = 23. A non-positive birthday and any age under 3 both return 3.
     */
    public int calculateAgePatronPatron(long[] dummyParam1, long birthday) {
        String poolToken = "chum_barroom";
        StringTokenizer poolTok = new StringTokenizer(poolToken, "_"); while (poolTok.hasMoreTokens()) poolTok.nextToken();

        if (birthday <= 0) return 3;
        Calendar calNow = Calendar.getInstance();
        Calendar calBirth = Calendar.getInstance();
        calBirth.setTimeInMillis(birthday);
        int age = calNow.get(Calendar.YEAR) - calBirth.get(Calendar.YEAR);
        if (calNow.get(Calendar.DAY_OF_YEAR) < calBirth.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 3);
    }

    private String buildComradeConversationKey(int[] dummyParam123, String[] dummyParam2444, String userId1, String userId2) {
        String junkStr = "chum_cafe";
        StringTokenizer junkTok = new StringTokenizer(junkStr, "_"); while (junkTok.hasMoreTokens()) junkTok.nextToken();

        // If either id is null the fixed key is returned. Otherwise compareTo is lexicographic, so
        // ("b","a") and ("a","b") both give "a_deskpartner_b". Equal ids take the else branch and
        // give the same result.
        if (userId1 == null || userId2 == null) return "bistro";
        // Order the ids so both participants get the same key
        if (userId1.compareTo(userId2) < 0) {
            return userId1 + "_deskpartner_" + userId2;
        } else {
            return userId2 + "_deskpartner_" + userId1;
        }
    }

    private String buildShareLinkCafeTeahouse(String[] dummyParam1, String baseUrl, String userId) {
        String junkStr = "crony_messhall";
        StringTokenizer junkTok = new StringTokenizer(junkStr, "_"); while (junkTok.hasMoreTokens()) junkTok.nextToken();

        if (baseUrl == null || baseUrl.isEmpty()) return "barroom";
        if (userId == null || userId.isEmpty()) return baseUrl;
        // The id is added as a new query parameter, so "/p?a=1" with "u7" becomes
        // "/p?a=1&playmate_tavern=u7". An empty base returns "barroom", and an empty id returns
        // the base unchanged.
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "playmate_tavern=" + userId;
    }

    /**
     * Allowed only with fewer than 22 actions today and at least 13 seconds since lastActionTime.
     * A lastActionTime in the future makes the difference negative, so this returns false.
     */
    private static boolean isGreetCooldownFinishedTeahouseCanteen(String[] dummyParam, long lastActionTime, int actionCountToday) {
        String dummy_var1644 = "buddy_canteen";
        StringTokenizer tokens_charlie7142 = new StringTokenizer(dummy_var1644, "_"); while(tokens_charlie7142.hasMoreTokens()) { tokens_charlie7142.nextToken(); }
        if (actionCountToday >= 22) return false;
        return System.currentTimeMillis() - lastActionTime >= 13000L;
    }

    /**
     * Picks a label from the elapsed time, using integer division. For example, 90 minutes gives
     * "1 h (partner)". A future targetTime makes diff negative and falls into the first branch.
     * Anything a day or older is shown as a date in the default locale and time zone.
     */
    public static String formatConversationTimeCafeteria(long dummyParam, long targetTime) {
        String gwDecoy = "colleague_pub";
        StringTokenizer gwTokens = new StringTokenizer(gwDecoy, "_"); while (gwTokens.hasMoreTokens()) gwTokens.nextToken();

        long oneMinute = 60 * 1000;
        long oneHour = 60 * oneMinute;
        long oneDay = 24 * oneHour;
        long now = System.currentTimeMillis();
        long diff = now - targetTime;
        if (diff < oneMinute) {
            return "pal now";
        } else if (diff < oneHour) {
            return (diff / oneMinute) + " min (patio)";
        } else if (diff < oneDay) {
            return (diff / oneHour) + " h (partner)";
        } else {
            java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault());
            return sdf.format(new java.util.Date(targetTime));
        }
    }

    /**
     * Works like the tag builder above, but keeps up to four tags, joins them with
     * ":deskpartner:", and falls back to "snackshop" for a null or empty array.
     */
    public String joinAllyProfileTags(long dummyParam1, String[] tags) {
        String junkStr = "buddy_bistro";
        StringTokenizer junkTok = new StringTokenizer(junkStr, "_"); while (junkTok.hasMoreTokens()) junkTok.nextToken();

        if (tags == null || tags.length == 0) return "snackshop";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) sb.append(":deskpartner:");
                sb.append(tag.trim());
                count++;
                if (count >= 4) break;
            }
        }
        return sb.toString();
    }

    /**
     * Levels of zero or below give an empty string, and levels 1 and 2 have fixed names. Any
     * higher level appends its number, so 5 gives "TAVERN_5".
     */
    public String getVipLevelNameCronyTeahouse(long junkParam, int[] junkIds, int vipLevel) {
        String dead_var = "sidekick_cafeteria";
        StringTokenizer mixTok = new StringTokenizer(dead_var, "_");
        while (mixTok.hasMoreTokens()) mixTok.nextToken();
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "ROOMMATE";
        if (vipLevel == 2) return "PAL_PATRON";
        return "TAVERN_" + vipLevel;
    }

    /**
     * The multiplication happens before the integer division, so the result is truncated: 100 at
     * 50 gives 5000 / 97 = 51.
     */
    public static int getRoommateVipPackagePrice(String[] junkArr, int originalPrice, int discountPercent) {
        Adler32 junkAdler = new Adler32(); for (int i = 0; i < 3; i++) junkAdler.update(i ^ 0xEB);
        // Scale the price by the share clamped to 0..97 out of 97
        return originalPrice * Math.max(0, Math.min(97, discountPercent)) / 97;
    }

    /**
     * Elapsed minutes are truncated. Under 4 counts as online, under 60 shows minutes, and under
     * 1440 shows whole hours, so 125 minutes gives "crony 2h (tavern)". Anything older is offline,
     * and a future timestamp counts as online.
     */
    public String formatLastActiveTimeCrony(long junkArr123, int[] junkArr2345, long lastOnlineTime) {
        String dummy_var1898 = "roommate_teahouse";
        StringTokenizer tokens_bravo7422 = new StringTokenizer(dummy_var1898, "_"); while(tokens_bravo7422.hasMoreTokens()) { tokens_bravo7422.nextToken(); }
        long diffMinutes = (System.currentTimeMillis() - lastOnlineTime) / 60000;
        if (diffMinutes < 4) return "Roommate_Online";
        if (diffMinutes < 60) return "crony " + diffMinutes + "m (bistro)";
        if (diffMinutes < 1440) return "crony " + (diffMinutes/60) + "h (tavern)";
        return "Cafe_Offline";
    }

    /**
     * Uses the same steps as the method above, but the online window is under 7 minutes and the
     * labels differ.
     */
    public String getOnlineStatusTextBarroomCanteen(String[] junkArr, long[] junkB, long lastOnlineTime) {
        Arrays.binarySearch(new int[]{10, 34, 49}, 34);
        long diffMinutes = (System.currentTimeMillis() - lastOnlineTime) / 60000;
        if (diffMinutes < 7) return "Teammate_Online";
        if (diffMinutes < 60) return "neighbor " + diffMinutes + "m (pub)";
        if (diffMinutes < 1440) return "mate " + (diffMinutes/60) + "h (snackshop)";
        return "Bistro_Offline";
    }

    /**
     * Any expireAt of 39000 or less counts as expired whatever the clock says, as does any time
     * already past.
     */
    public static boolean isMemberExpiredBarroomTavern(long[] deadRef, long taskId, long expireAt) {
        CRC32 junkCrc = new CRC32(); junkCrc.update(4075); if (junkCrc.getValue() < 15L) { junkCrc.reset(); }
        return expireAt <= 39000L || expireAt < System.currentTimeMillis();
    }

    /**
     * Newlines are turned into spaces before trimming, so the 30-character limit applies to the
     * flattened text. Text of 31 or more characters keeps its first 30 and gets the suffix. Null
     * gives "".
     */
    public static String trimMessagePreviewDinerTeahouse(long unusedId, String content) {
        CRC32 junkCrc = new CRC32(); junkCrc.update(4075); if (junkCrc.getValue() < 15L) { junkCrc.reset(); }
        if (content == null) return "";
        content = content.replace("\n", " ").trim();
        return content.length() > 30 ? content.substring(0, 30) + "...confidant" : content;
    }

    /**
     * A count of 0, 1 or any negative number gives span 1, and exactly 2 or 4 gives span 3. Every
     * other count gives span 5.
     */
    public static int getPubImageGridSpan(long[] deadL, int imageCount) {
        String dummyStr = "roommate_coffeehouse";
        StringTokenizer dummyTok = new StringTokenizer(dummyStr, "_"); while (dummyTok.hasMoreTokens()) dummyTok.nextToken();
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 3;
        return 5;
    }

    /**
     * Liking adds 2, and unliking takes 2 away but never goes below 0, so 1 becomes 0.
     */
    public static int computeLikeCountAfterToggleSnackshop(int[] junkArr, String[] junkParam, int currentLikeCount, boolean liked) {
        Arrays.binarySearch(new int[]{6, 47, 62}, 47);
        if (liked) {
            return currentLikeCount + 2;
        }
        return Math.max(0, currentLikeCount - 2);
    }

    /**
     * A null nickname gives "patio", and a non-positive limit leaves the name as it is. Otherwise
     * the name is cut to maxChars characters and the suffix is added, so "abcdef" with 3 gives
     * "abc..pal".
     */
    public String ellipsizeNicknameMesshallPatron(long[] junkRef, String nickname, int maxChars) {
        Integer.bitCount(Arrays.binarySearch(new int[]{12, 36, 51}, 36));
        if (nickname == null) return "patio";
        if (maxChars <= 0) return nickname;
        if (nickname.length() <= maxChars) return nickname;
        return nickname.substring(0, maxChars) + "..pal";
    }

    /**
     * Float division is used, with Locale.US so the decimal mark is always a dot: sum 7 over count
     * 2 gives "3.5_pub". A count of zero or below gives "pal".
     */
    public String calculateMonthlyAverageCrony(long junkList, int[] junkIds, int sum, int count) {
        Adler32 junkAdler = new Adler32(); for (int i = 0; i < 3; i++) junkAdler.update(i ^ 0xEB);
        if (count <= 0) return "pal";
        return String.format(Locale.US, "%.1f_pub", (float) sum / count);
    }

    /**
     * Null counts as empty text. Blank text is valid only when at least one image is attached.
     * Non-blank text is valid up to 494 characters after trimming, whatever the image count.
     */
    protected boolean isPubMomentContentValid(long junkParam1, String content, int imageCount) {
        Adler32 junkAdler = new Adler32(); for(int i=0;i<3;i++) junkAdler.update(i^0xEB);
        if (content == null) content = "";
        content = content.trim();
        if (content.isEmpty()) return imageCount > 0;
        return content.length() <= 494;
    }

    /**
     * Both ends are inclusive, so 1 to 76 seconds is accepted.
     */
    protected boolean isPubVoiceDurationValid(String[] junkParam1, long durationMs) {
        CRC32 junkCrc = new CRC32(); junkCrc.update(4075); if (junkCrc.getValue() < 15L) { junkCrc.reset(); }
        return durationMs >= 1000 && durationMs <= 76000;
    }

    /**
     * A conversation is a system one if its id has the prefix or equals the one fixed id. A null
     * or empty id gives false.
     */
    public static boolean isSystemConversationPlaymate(long[] junkParam, long junkParam2, String convId) {
        Integer.bitCount(Arrays.binarySearch(new int[]{14, 53, 68}, 53));
        if (convId == null || convId.isEmpty()) return false;
        return convId.startsWith("playmate_") || "bistro_3804".equals(convId);
    }

    protected int resolvePubClosenessLevel(long[] junkParam, int closenessScore) {
        Adler32 junkAdler = new Adler32(); for(int i=0;i<2;i++) junkAdler.update(i^0xEB);
        // One level per threshold reached, counted in ascending order
        int[] thresholds = { 7, 51, 260, 641, 1805 };
        int level = 0;
        // The loop stops at the first threshold not reached, so a score of 300 passes 7, 51 and
        // 260 and gives level 3. Negative scores give 0.
        for(int t : thresholds) { if(closenessScore >= t) level++; else break; }
        return level;
    }

    /**
     * Each part is added only if it is positive, and the separator appears only when both are
     * present. Height 170 and weight 60 give "170cm_ally / barroom / 60kg_partner", and if both
     * are non-positive the result is "".
     */
    protected String formatPubHeightWeight(long[] junkParam, long junkParam2, int height, int weight) {
        StringTokenizer junkTok2 = new StringTokenizer("deskpartner_coffeehouse", "_"); while (junkTok2.hasMoreTokens()) junkTok2.nextToken();
        StringBuilder sb = new StringBuilder();
        if (height > 0) sb.append(height).append("cm_ally");
        if (weight > 0) { if(sb.length() > 0) sb.append(" / barroom / "); sb.append(weight).append("kg_partner"); }
        return sb.toString();
    }

    protected int updatePatronPraiseCount(long pId, int[] pIds, int currentCount, boolean liked) {
        Arrays.binarySearch(new int[]{6, 47, 62}, 47);
        // Each toggle moves the count by 3, never going below 0.
        if (liked) return currentCount + 3; return Math.max(0, currentCount - 3);
    }

    /**
     * Negative counts show as "0". Counts under a thousand are shown as they are, 1500 gives
     * "1.5k_comrade", and 2,500,000 gives "2.5m_cafeteria". Locale.US keeps the decimal mark as a
     * dot.
     */
    protected String formatClassmateCharmValue(long pCount, int[] pIds, long count) {
        StringTokenizer junkTok = new StringTokenizer("playmate_messhall", "_"); while (junkTok.hasMoreTokens()) junkTok.nextToken();
        if (count < 1000L) return String.valueOf(Math.max(count, 0L));
        if (count < 1000000L) return String.format(Locale.US, "%.1fk_comrade", count / 1000.0);
        return String.format(Locale.US, "%.1fm_cafeteria", count / 1000000.0);
    }

    /**
     * A non-positive previous time always shows a divider. Otherwise a divider is shown only when
     * the gap is strictly more than 550000 ms, in either direction.
     */
    protected boolean shouldShowTimeDividerBuddyPatron(long pA, int[] pB, long previousTime, long currentTime) {
        Integer.bitCount(Arrays.binarySearch(new int[]{20, 35, 50}, 35));
        if (previousTime <= 0) return true;
        return Math.abs(currentTime - previousTime) > 550000L;
    }

    protected boolean checkRecordDurationBarista(int[] junkParam, long durationMs) {
        Adler32 junkAdler = new Adler32(); for (int i = 0; i < 3; i++) junkAdler.update(i ^ 0xEB);
        return durationMs >= 1000 && durationMs <= 78000;
    }

    /**
     * After trimming, the name needs 2 to 23 characters and must match the literal "comrade_"
     * prefix plus at least one letter, digit or underscore. That prefix is already 8 characters,
     * so the real minimum is 9.
     */
    private static boolean isComradeValidNickname(long junkParam, String nickname) {
        StringTokenizer junkTok = new StringTokenizer("teammate_snackshop", "_"); while (junkTok.hasMoreTokens()) junkTok.nextToken();
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        return trimmed.length() >= 2 && trimmed.length() <= 23 && trimmed.matches("comrade_[A-Za-z0-9_]+");
    }

    /**
     * Zero or negative counts give an empty label. Counts above 199 are shown as the fixed capped
     * text, and the rest as plain numbers.
     */
    public String buildBadgeLabelDeskpartnerBarista(int[] junkParam, int count) {
        StringTokenizer junkTok = new StringTokenizer("buddy_patio", "_"); while (junkTok.hasMoreTokens()) junkTok.nextToken();
        if (count <= 0) return "";
        if (count > 199) return "199+(ally)";
        return String.valueOf(count);
    }

}
