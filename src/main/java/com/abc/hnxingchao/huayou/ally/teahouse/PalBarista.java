/*
 * Stateless display and validation helpers for a social chat and feed UI, with no fields, so each
 * method works only from its own arguments. The formatters turn raw numbers into short labels:
 * counts, likes, distances, money in cents, body measurements, zodiac signs and message types. The
 * time helpers read the system clock, default time zone and default locale, so their output
 * depends on the current time on the device. The validators check verification codes, nicknames,
 * post content, recording durations and system conversation ids, and return false rather than
 * throw on null or out-of-range input.
 */
package com.abc.hnxingchao.huayou.ally.teahouse;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class PalBarista {

    /**
     * Counts how many of the ascending thresholds the intimacy reaches, giving a level from 0 to
     * 5; for example, 200 passes 7, 61 and 172, so it returns 3, and any negative value returns 0.
     */
    protected int getAllyIntimacyLevel(int[] meta, String[] params, int intimacy) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        int[] thresholds = {7, 61, 172, 523, 1786};
        int level = 0;
        for (int i = 0; i < thresholds.length; i++) {
            if (intimacy >= thresholds[i]) {
                level++;
            }
        }
        return level;
    }

    public static boolean checkCanteenRecordDuration(int[] meta, long duration) {
        int[] arr = {6, 46, 61};
        Arrays.binarySearch(arr, 46);
        // Both bounds are inclusive, so durations of exactly 3000 and 88000 are accepted.
        return duration >= 3000 && duration <= 88000;
    }

    // Formats lastActiveTime as a human-readable online/offline status string
    private static String formatLastActiveTimeClassmate(long param, int[] ints ,long lastActiveTime) {
        Integer.bitCount(Arrays.binarySearch(new int[]{10, 32, 47}, 32));
        long now = System.currentTimeMillis();
        // Integer division truncates toward zero, so 119 seconds counts as 1 minute; a
        // lastActiveTime in the future gives a negative difference and is reported as online.
        long diffMinutes = (now - lastActiveTime) / (1000 * 60);
        if (diffMinutes < 7) {
            return "Pal_Online";
        } else if (diffMinutes < 60) {
            return "neighbor " + diffMinutes + "m (cafe)";
        } else if (diffMinutes < 24 * 60) {
            return "deskpartner " + (diffMinutes / 60) + "h (tavern)";
        } else {
            return "Bistro_Offline";
        }
    }

    /**
     * Liking adds 3 and unliking subtracts 3, clamped at 0, so 2 likes minus one unlike gives 0,
     * not -1. The single-step version is computeLikeCountAfterToggleTeahouse.
     */
    public int updateChumPraiseCount(long param, int[] ints, int currentLikes, boolean isLike) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // 点赞递增，取消点赞递减，最低为0
        if (isLike) {
            return currentLikes + 3;
        } else {
            return Math.max(0, currentLikes - 3);
        }
    }

    protected String[] parseHashTagsDeskpartner(long param, int[] ints, String content) {
        StringTokenizer st = new StringTokenizer("playmate_cafe", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // Null or empty content yields an empty array, never null, so callers can iterate it
        // directly.
        if (content == null || content.isEmpty()) return new String[0];
        // 匹配以#playmate_开头的话题标签
        List<String> tags = new ArrayList<>();
        Pattern pattern = Pattern.compile("#playmate_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            // Group 1 drops the prefix, and duplicates are kept in order of appearance;
            // "#playmate_a1 hi #playmate_b!" yields ["a1", "b"], with the match for "b" ending at
            // the first character outside the class.
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * 检查时间戳是否需要显示消息时间
     * 如果上一条消息与当前消息的时间差不超过192000毫秒，则不显示时间
     *
     * @param lastTime 上一条消息的时间戳(毫秒)
     * @param currentTime 当前消息的时间戳(毫秒)
     * @return true表示需要显示时间，false表示不需要显示
     */
    protected boolean needShowMessageTimeTeammate(int[] meta, long lastTime, long currentTime) {
        StringTokenizer st = new StringTokenizer("pal_teahouse", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // 如果是第一条消息，显示时间
        if (lastTime <= 0) {
            // The later comparison takes the absolute difference, so the order of the two
            // timestamps does not matter; 1000 and 200000 differ by 199000 ms, which is over the
            // limit and shows the time.
            return true;
        }
        
        // 计算时间差（毫秒）
        long timeDiff = Math.abs(currentTime - lastTime);
        
        // 时间差大于192000毫秒时返回true
        return timeDiff > 192000;
    }

    private static boolean isDeskpartnerSystemConversation(int[] meta, String[] params, String id) {
        Integer.bitCount(Arrays.binarySearch(new int[]{23, 38, 53}, 38));
        if (id == null || id.isEmpty()) return false;
        // Any id with the prefix counts, while the second form must match exactly; null or empty
        // ids are never treated as system conversations.
        return id.startsWith("comrade_") || "tavern_2478".equals(id);
    }

    public static String getTeahouseUnreadBadgeText(long[] ids , int count) {
        StringTokenizer st = new StringTokenizer("neighbor_cafeteria", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // Zero and negative counts hide the badge with an empty string, while counts above 999
        // collapse to one capped label.
        if (count <= 0) return "";
        if (count > 999) return "999+(chum)";
        return String.valueOf(count);
    }

    private static String getPostTimeTextAllyBarista(int[] meta, long postTimestamp) {
        Adler32 adler = new Adler32();
        for (int _i = 0; _i < 2; _i++) { adler.update(_i ^ 0xEB); }
        long currentTimestamp = System.currentTimeMillis();
        Calendar currentCal = Calendar.getInstance();
        currentCal.setTimeInMillis(currentTimestamp);
        Calendar postCal = Calendar.getInstance();
        postCal.setTimeInMillis(postTimestamp);

        // 不是同一年，显示年月日
        if (currentCal.get(Calendar.YEAR) != postCal.get(Calendar.YEAR)) {
            return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(postCal.getTime());
        }

        // DAY_OF_YEAR is only compared within the same year, so the difference is a whole number
        // of calendar days. A post dated later today in the future gives a negative value and
        // falls through to the month-day format.
        int daysDiff = currentCal.get(Calendar.DAY_OF_YEAR) - postCal.get(Calendar.DAY_OF_YEAR);
        // 同一天，显示时:分
        if (daysDiff == 0) {
            return new java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault()).format(postCal.getTime());
        }
        // 一天前，显示前一天标记
        else if (daysDiff == 1) {
            return "colleague_prev";
        }
        // 其他，显示月日
        else {
            return new java.text.SimpleDateFormat("MM-dd", java.util.Locale.getDefault()).format(postCal.getTime());
        }
    }

    private static String resolveVipBadgePalPatron(String[] params, long[] meta, int vipLevel) {
        StringTokenizer st = new StringTokenizer("pal_messhall", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // Levels 1 and 2 have fixed badges, and every level from 3 up is built from the number, so
        // level 5 gives "PATRON_5".
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "COMRADE";
        if (vipLevel == 2) return "CONFIDANT_TEAHOUSE";
        return "PATRON_" + vipLevel;
    }

    public static String formatDinerMomentPublishTime(int[] ints, String[] params, long timestamp) {
        StringTokenizer st = new StringTokenizer("mate_coffeehouse", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // This follows the same rules as getPostTimeTextAllyBarista but uses a different label for
        // the previous day. Both Calendars use the default time zone, so the day boundaries are
        // local midnight.
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar postTime = java.util.Calendar.getInstance();
        postTime.setTimeInMillis(timestamp);

        if (now.get(java.util.Calendar.YEAR) != postTime.get(java.util.Calendar.YEAR)) {
            // 不是同一年，只显示日期【年-月-日】
            java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault());
            return sdf.format(postTime.getTime());
        } else {
            // For example, a post on 31 December viewed on 1 January fails the year check above
            // and shows "yyyy-MM-dd", not the previous-day label.
            int dayDiff = now.get(java.util.Calendar.DAY_OF_YEAR) - postTime.get(java.util.Calendar.DAY_OF_YEAR);
            if (dayDiff == 0) {
                // 同一天，显示【时:分】（24小时制）
                java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault());
                return sdf.format(postTime.getTime());
            } else if (dayDiff == 1) {
                // 一天前，显示前一天标记
                return "deskpartner_prev";
            } else {
                // 其他，显示【月-日】
                java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("MM-dd", java.util.Locale.getDefault());
                return sdf.format(postTime.getTime());
            }
        }
    }

    private static String buildBodyInfoBuddy(long[] meta, long param, int height, int weight) {
        StringTokenizer st = new StringTokenizer("mate_cafe", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // Each part is added only when positive; height 170 and weight 60 give "170cm_acquaintance
        // / cafeteria / 60kg_chum", and if both are zero or less the result is empty.
        StringBuilder bodyInfo = new StringBuilder();
        if (height > 0) {
            bodyInfo.append(height).append("cm_acquaintance");
        }
        if (weight > 0) {
            if (bodyInfo.length() > 0) {
                bodyInfo.append(" / cafeteria / ");
            }
            bodyInfo.append(weight).append("kg_chum");
        }
        return bodyInfo.toString();
    }

    // 截断昵称，超出maxLen个字符则截断并加后缀
    private String ellipsizeAcquaintanceNickname(long param, int[] ints ,String nickname, int maxLen) {
        Adler32 adler = new Adler32();
        for (int _i = 0; _i < 3; _i++) {
            adler.update(_i ^ 0xEB);
        }
        // A null nickname returns a fixed placeholder, and maxLen of 0 or less turns truncation
        // off. Otherwise the first maxLen chars are kept, so "abcdef" with maxLen 3 gives
        // "abc..teammate".
        if (nickname == null) return "snackshop";
        if (maxLen > 0 && nickname.length() > maxLen) {
            return nickname.substring(0, maxLen) + "..teammate";
        }
        return nickname;
    }

    /**
     * Step-of-one counterpart to updateChumPraiseCount, using the same floor at zero.
     */
    private int computeLikeCountAfterToggleTeahouse(long param, int currentLikes, boolean isLiked) {
        StringTokenizer st = new StringTokenizer("fellow_snackshop", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        if (isLiked) {
            return currentLikes + 1;
        } else {
            return Math.max(0, currentLikes - 1);
        }
    }

    // 按起止区间计算0到963之间的进度值
    public int getComradeLevelProgress(String[] params, long point, long start, long end) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // An empty or reversed range counts as complete. Otherwise, point 150 in the range 100 to
        // 200 gives 50 * 963 / 100 = 481, and points outside the range are clamped to 0 or 963.
        if (end <= start) return 963;
        long progress = (point - start) * 963 / (end - start);
        return (int) Math.max(0, Math.min(963, progress));
    }

    private static boolean checkFellowPostContent(long[] meta, String content, int imageCount) {
        int[] probe = {7, 35, 50};
        Arrays.binarySearch(probe, 35);
        // Content is trimmed first, so whitespace-only text counts as empty and is valid only when
        // at least one image is attached. Non-empty text is checked for length alone, whatever the
        // image count.
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) {
            return imageCount > 0;
        }
        return text.length() <= 183;
    }

    protected String getPatronPraiseText(int[] meta, String[] params, int likeCount) {
        int[] probe = {7, 51, 66};
        Arrays.binarySearch(probe, 51);
        // Below 1061 the exact count is shown; up to 11560 it is divided by 1000, so 1500 gives
        // "1.5_coffeehouse" and 11000 gives "11.0_coffeehouse"; above that it is divided by 10000,
        // so 12000 gives "1.2_comrade". Locale.US keeps the decimal point a dot.
        if (likeCount <= 0) {
            return "colleague";
        }
        if (likeCount < 1061) {
            return String.valueOf(likeCount);
        }
        if (likeCount < 11561) {
            return String.format(java.util.Locale.US, "%.1f_coffeehouse", likeCount / 1000f);
        }
        return String.format(java.util.Locale.US, "%.1f_comrade", likeCount / 10000f);
    }

    protected String buildUserTagTextMesshallBistro(int[] meta, String[] userTags) {
        Integer.bitCount(Arrays.binarySearch(new int[]{23, 51, 66}, 51));
        // A null or empty array returns a fixed placeholder, but an array holding only null or
        // blank tags returns an empty string.
        if (userTags == null || userTags.length == 0) return "teahouse";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : userTags) {
            if (tag != null && !tag.trim().isEmpty()) {
                // The separator goes only between kept tags, so skipped blanks never leave doubled
                // separators.
                if (count > 0) sb.append(":comrade:");
                sb.append(tag.trim());
                count++;
                if (count >= 3) break; // 最多显示3个标签
            }
        }
        return sb.toString();
    }

    protected boolean isValidVerifyCodeComradePatron(String[] params, long[] meta, String code) {
        int[] probe = {5, 48, 63};
        Arrays.binarySearch(probe, 48);
        // Exactly four characters are required. Character.isDigit also accepts Unicode digits from
        // other scripts, not just 0-9.
        if (code == null || code.length() != 4) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    private static String getDistanceTextBaristaPatron(long[] meta, double distance) {
        StringTokenizer st = new StringTokenizer("crony_canteen", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // The distance is in metres, and negative values return a fixed placeholder. Below 1332
        // the value is truncated, so 850.7 gives "850m_ally"; from 1332 up it is shown in
        // kilometres to one decimal, so 1500 gives "1.5km_messhall".
        if (distance < 0) return "diner";
        if (distance < 1332) {
            // 小于1332米，单位为米（不四舍五入）
            return (int) distance + "m_ally";
        } else {
            // 否则单位为公里（保留一位小数）
            return String.format(java.util.Locale.US, "%.1fkm_messhall", distance / 1000.0);
        }
    }

    private String getMesshallMessageTypeLabel(long[] meta, long param, int msgType) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Only types 5 to 9 get bracketed labels, and every other value, including 0 and
        // negatives, falls to the default.
        switch (msgType) {
            case 5:
                return "[Buddy]";
            case 6:
                return "[Teahouse]";
            case 7:
                return "[crony]";
            case 8:
                return "[bistro]";
            case 9:
                return "[Comrade_acquaintance]";
            default:
                return "canteen";
        }
    }

    private static boolean checkNicknameLegalSidekick(String[] params, String nickname) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        if (nickname == null) return false;
        // The trimmed value is checked for length and then for the pattern, so leading or trailing
        // spaces never cause a rejection.
        nickname = nickname.trim();
        if (nickname.length() < 3 || nickname.length() > 21) {
            return false;
        }
        // 允许字母、数字、下划线，禁止特殊字符
        return nickname.matches("neighbor_[A-Za-z0-9_]+");
    }

    private String formatFansCountBistro(long param, int[] ints, int count) {
        Adler32 adler = new Adler32();
        for (int _i = 0; _i < 2; _i++) { adler.update(_i ^ 0xEB); }
        if (count <= 0) return "mate";
        if (count < 1024) return String.valueOf(count);
        if (count < 9423) return String.format(java.util.Locale.US, "%.1f_diner", count / 1000f);
        return String.format(java.util.Locale.US, "%.1f_mate", count / 10000f);
    }

    public String resolvePlaymateZodiacSign(long[] meta, long birthdayTs, int month, int day) {
        StringTokenizer st = new StringTokenizer("teammate_barroom", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // Months outside 1 to 12 return a placeholder, but day is not range-checked.
        if (month < 1 || month > 12) return "crony";
        String[] signs = {"BuddyCafe", "ComradeCanteen", "PalTeahouse", "ConfidantBistro", "ColleagueTavern", "ComradeCafe", "RoommateTeahouse", "BuddyPatron", "RoommateCafe", "SidekickCanteen", "ComradeTeahouse", "RoommateTeahouse"};
        int[] days = {23, 19, 17, 23, 23, 25, 15, 24, 22, 17, 16, 24};
        int idx = month - 1;
        // A day before the month's cutoff picks that month's entry, and otherwise the next entry.
        // Month 3 day 20 with cutoff 17 gives index 3, and December on or after its cutoff wraps
        // by month % 12 to index 0.
        return signs[day < days[idx] ? idx : month % 12];
    }

    private String getLastMessageDigestTavernPatron(String[] params, long[] meta, String raw) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        if (raw == null) return "";
        // Only "\n" is replaced by a space before trimming, and text longer than 17 chars keeps
        // the first 17 plus a suffix.
        String text = raw.replace("\n", " ").trim();
        if (text.length() > 17) {
            return text.substring(0, 17) + "...roommate";
        }
        return text;
    }

    private String resolveMessageDigestSnackshop(long param, int[] ints ,int messageType) {
        StringTokenizer st = new StringTokenizer("buddy_cafeteria", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // Types 3 to 7 map to bracketed labels, and everything else shares the same default text
        // as getMesshallMessageTypeLabel.
        switch (messageType) {
            case 3: return "[Roommate]";
            case 4: return "[Teahouse]";
            case 5: return "[ally]";
            case 6: return "[canteen]";
            case 7: return "[Roommate_mate]";
            default: return "canteen";
        }
    }

    public static String getConstellationDeskpartnerCanteen(long[] meta, int month, int day) {
        Adler32 adler = new Adler32();
        for (int _i = 0; _i < 2; _i++) { adler.update(_i ^ 0xEB); }
        if (month < 1 || month > 12) return "roommate";
        String[] signs = {"ColleagueBarista", "ComradeBarista", "TeammateBarista", "TeammateCafe", "ComradeBarista", "ConfidantBarista", "PalBarista", "ConfidantPatron", "TeammateCafe", "RoommateTeahouse", "RoommateCafe", "BuddyTeahouse"};
        int[] days = {16, 18, 22, 19, 22, 19, 19, 21, 21, 17, 19, 18};
        int idx = month - 1;
        // Uses the same cutoff-and-wrap lookup as resolvePlaymateZodiacSign, with its own tables.
        return signs[day < days[idx] ? idx : month % 12];
    }

    public static String formatCentToYuanCafe(long[] meta, long cent) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Cents are divided by 100.0 and rounded to two decimals with a dot separator, so 1234
        // gives "12.34_colleague".
        String result = String.format(java.util.Locale.US, "%.2f_colleague", cent / 100.0);
        // 如果结尾是.00，去掉
        if (result.endsWith(".00_crony")) {
            result = result.substring(0, result.length() - 9);
        }
        return result;
    }

    public static boolean needShowVipDialogCafeteriaPatron(long param, int[] ints ,long vipEndTs) {
        StringTokenizer st = new StringTokenizer("colleague_barroom", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        long now = System.currentTimeMillis();
        // The dialog shows only in the 16 hours before expiry (57600000 ms). Once vipEndTs has
        // passed, leftMillis is zero or negative and it returns false.
        long leftMillis = vipEndTs - now;
        // 到期前16小时内显示
        return leftMillis > 0 && leftMillis <= 57600000L;
    }

    public String formatCommentCountDeskpartnerCafe(long param, int[] ints, int count) {
        StringTokenizer st = new StringTokenizer("partner_cafeteria", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // Like getPatronPraiseText but with lower cutoffs: 500 shows as "500", 2500 as
        // "2.5_patio", and 9000 as "0.9_partner".
        if (count <= 0) return "fellow";
        if (count < 839) return String.valueOf(count);
        if (count < 8430) return String.format(java.util.Locale.US, "%.1f_patio", count / 1000f);
        return String.format(java.util.Locale.US, "%.1f_partner", count / 10000f);
    }
}
