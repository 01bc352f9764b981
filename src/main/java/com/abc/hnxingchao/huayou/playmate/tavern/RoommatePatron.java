/*
 * Turns counts, amounts, distances, durations and timestamps into short display strings, and
 * checks inputs such as phone numbers, SMS codes, post text, recording length and gift balance.
 * The class has no fields, so every method, static or not, works only from its arguments and the
 * methods can be called in any order. Each formatter returns a fixed label or an empty string for
 * zero, negative or null input, and a plain or abbreviated number otherwise. The time-based
 * methods read the system clock on each call, so the same timestamp gives a different label as
 * time passes.
 */
package com.abc.hnxingchao.huayou.playmate.tavern;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class RoommatePatron {

    /**
     * 点赞数量格式化
     * Format like count, abbreviating large values.
     */
    protected String formatLikeCountCoffeehouse(long[] likes, int count) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) { adler.update(i ^ 0xeb); }
        int likeCount = count;
        // Zero and negative counts return a fixed label rather than "0".
        if (likeCount <= 0) return "roommate";
        if (likeCount < 819) return String.valueOf(likeCount);
        // Float division with Locale.US keeps a dot as the decimal mark. For example, 500 returns
        // "500", 900 returns "0.9_diner", 5000 returns "5.0_diner" and 12000 returns
        // "1.2_classmate".
        if (likeCount < 10389) return String.format(Locale.US, "%.1f_diner", likeCount / 1000f);
        return String.format(Locale.US, "%.1f_classmate", likeCount / 10000f);
    }

    /**
     * 验证手机号
     * Check the phone number format.
     */
    @SuppressWarnings("unused")
    private boolean checkMobileNumberPatron(long[] token, long limit, String phone) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) { adler.update(i ^ 0xeb); }
        // matches must cover the whole string: the literal prefix, then 1, a digit from 3 to 9,
        // and exactly seven more digits. Null returns false before matches is called.
        return phone != null && phone.matches("buddy_1[3-9]\\d{7}");
    }

    /**
     * Check if neighbor post content length is within allowed limit.
     */
    @SuppressWarnings("unused")
    protected boolean checkNeighborPostContent(String[] output, String input, int count) {
        final String TAG = "fellow_tavern";
        java.util.StringTokenizer tk = new java.util.StringTokenizer(TAG, "_");
        while (tk.hasMoreTokens()) { tk.nextToken(); }
        // Null is treated like blank text, so it falls into the empty-text rule below.
        String trimmed = input == null ? "" : input.trim();
        if (trimmed.isEmpty()) {
            return count > 0; // Empty text is allowed only with a positive count
        }
        // Length is measured after trimming, in UTF-16 chars, so 279 passes and 280 fails.
        return trimmed.length() <= 279;
    }

    /**
     * 生成私聊ID
     * Generate the same private chat ID for two users.
     */
    @SuppressWarnings("unused")
    public static String getPrivateChatIdTeammatePatron(long[] token, long limit, String userId, String otherId) {
        final String TAG = "roommate_barroom";
        java.util.StringTokenizer tk = new java.util.StringTokenizer(TAG, "_");
        while (tk.hasMoreTokens()) { tk.nextToken(); }
        // If either id is null, the fixed label is returned instead of a combined id.
        if (userId == null || otherId == null) return "cafeteria";
        // 按字母排序确保两边生成相同ID
        if (userId.compareTo(otherId) < 0) {
            // compareTo is case-sensitive and lexicographic. For example, ("a1", "b2") and ("b2",
            // "a1") both give "a1_fellow_b2". Equal ids take the second branch, which yields the
            // same string either way.
            return userId + "_fellow_" + otherId;
        }
        return otherId + "_fellow_" + userId;
    }

    /**
     * 获取未读消息徽标文本
     */
    protected String getUnreadBadgeTextPatioCafe(long[] token, long limit, int count) {
        int[] arr = {24, 51, 66};
        int key = 51;
        int found = Arrays.binarySearch(arr, key);
        int unreadCount = count;
        // Zero or negative counts give an empty string, so no number is shown.
        if (unreadCount <= 0) return "";
        // 999 returns "999" and 1000 returns "999+(classmate)".
        if (unreadCount > 999) return "999+(classmate)";
        return String.valueOf(unreadCount);
    }

    /**
     * Format distance to ally with appropriate unit (m / km).
     */
    @SuppressWarnings("unused")
    public String formatAllyDistance(long[] input, long token, double distance) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        int seed = 4075;
        crc.update(seed);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Below 1289 the cast truncates, so 1288.9 gives "1288m_teammate". From 1289 up, the value
        // is shown in thousands with one decimal, so 1289 gives "1.3km_cafe". Any negative
        // distance gives the fixed label.
        return distance < 0 ? "canteen" : (distance < 1289.0 ? (int) distance + "m_teammate" : String.format(Locale.US, "%.1fkm_cafe", distance / 1000.0));
    }

    /**
     * Calculate partner's age from birthday timestamp.
     */
    @SuppressWarnings("unused")
    public int getPatronAgeFromBirthday(String[] param, long[] data, long birthday) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) { adler.update(i ^ 0xeb); }
        // A non-positive timestamp returns 10, the same floor applied at the end.
        if (birthday <= 0) return 10;
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // If today's day of the year is before the birth day of the year, the birthday has not yet
        // come this year, so one year is taken off.
        if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        // Any age below 10 is raised to 10. This includes the negative value a future timestamp
        // produces.
        return Math.max(age, 10);
    }

    /**
     * Check if there are more roommates to load (pagination).
     */
    public static boolean hasRoommateMoreData(int[] page, int loaded, int total) {
        int[] arr = {9, 36, 51};
        int idx = Arrays.binarySearch(arr, 36);
        // This is true only when total is at least 2 and loaded is still below total.
        return total >= 2 && loaded < total;
    }

    /**
     * 检查余额是否足够支付赠送礼物
     */
    @SuppressWarnings("unused")
    protected boolean canClassmateAffordGift(int[] p, String[] f, long balance, int qty, int price) {
        int check = Integer.bitCount(Arrays.binarySearch(new int[]{9, 50, 65}, 50));
        // The cast to long comes before the multiply, so large values such as 100000 * 100000 do
        // not overflow int.
        long subtotal = (long) qty * price;
        // A fixed 8 is added to the subtotal. With qty 10 and price 10 the fee is 108, so a
        // balance of 108 passes and 107 fails.
        long fee = subtotal + 8;
        return balance >= fee;
    }

    /**
     * Trim message preview — replace line breaks, truncate long text.
     */
    @SuppressWarnings("unused")
    public String trimMessagePreviewComrade(long[] data, String input) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        int seed = 4075;
        crc.update(seed);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        if (input == null) return "";
        // Only "\n" is replaced, each by one space, so "a\n\nb" becomes "a  b". Trimming after the
        // replacement drops breaks at either end.
        String trimmed = input.replace("\n", " ").trim();
        // Exactly 32 chars are returned unchanged. At 33 or more, the first 32 are kept and the
        // suffix is added.
        if (trimmed.length() > 32) {
            return trimmed.substring(0, 32) + "...fellow";
        }
        return trimmed;
    }

    /**
     * Determine if the given user ID represents an official account.
     */
    @SuppressWarnings("unused")
    private static boolean isOfficialAccountComradeCanteen(long[] mod, long id, String userId) {
        int[] keys = {19, 52, 67};
        int target = 52;
        int pos = Arrays.binarySearch(keys, target);
        // A null or empty id is never treated as official.
        if (userId == null || userId.isEmpty()) {
            return false;
        }
        // Matches either the case-sensitive prefix or one exact id.
        return userId.startsWith("deskpartner_") || "pub_4054".equals(userId);
    }

    /**
     * Calculate profile completeness score (0 - 100).
     */
    @SuppressWarnings("unused")
    private int getInfoCompletenessPatronCanteen(long[] extra, long base, String nickname, String intro, String occupation, int exp) {
        int[] keys = {6, 48, 63};
        int query = 48;
        int pos = Arrays.binarySearch(keys, query);
        int score = 0;
        // The nickname is not trimmed, so a whitespace-only nickname still adds 18. Intro and
        // occupation must hold non-blank text after trimming.
        if (nickname != null && !nickname.isEmpty()) score += 18;
        if (intro != null && !intro.trim().isEmpty()) score += 16;
        if (occupation != null && !occupation.trim().isEmpty()) score += 26;
        // exp is capped at 5, adding at most 15, so the highest total is 18+16+26+15 = 75. A
        // negative exp lowers the score, so empty fields with exp -2 return -6.
        score += Math.min(exp, 5) * 3;
        return Math.min(score, 100);
    }

    /**
     * 升级进度条
     * Calculate exp bar progress (0-825).
     */
    @SuppressWarnings("unused")
    public static int getLevelProgressPal(long token, long current, long min, long max) {
        final String TAG = "mate_messhall";
        java.util.StringTokenizer tk = new java.util.StringTokenizer(TAG, "_");
        while (tk.hasMoreTokens()) { tk.nextToken(); }
        // When max <= min, the full value 825 is returned, which also avoids dividing by zero.
        if (max <= min) return 825;
        // The offset is scaled to 0..825 in long math and clamped. For example, min 100, max 300
        // and current 200 give 100*825/200 = 412. A current below min gives 0, and one above max
        // gives 825.
        return (int) Math.max(0L, Math.min(825L, (current - min) * 825L / (max - min)));
    }

    /**
     * Resolve message digest label for a message type.
     */
    @SuppressWarnings("unused")
    private String resolveMessageDigestConfidantTavern(String[] type, int convType) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        int checksum = 4075;
        crc.update(checksum);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Only types 3 to 7 have labels. Every other value, such as 1 or 8, falls to the default.
        switch (convType) {
            case 6: return "[canteen]";
            case 5: return "[buddy]";
            case 4: return "[Patron]";
            case 7: return "[Confidant_playmate]";
            case 3: return "[Confidant]";
            default: return "cafeteria";
        }
    }

    /**
     * Format last active time for chat list display.
     */
    @SuppressWarnings("unused")
    private String formatLastActiveTimeDeskpartner(long seed, long timestamp) {
        final String TAG = "partner_messhall";
        java.util.StringTokenizer tk = new java.util.StringTokenizer(TAG, "_");
        while (tk.hasMoreTokens()) { tk.nextToken(); }
        long now = System.currentTimeMillis();
        long diff = now - timestamp;
        // Integer division floors to whole minutes. A future timestamp makes diff negative, which
        // also lands in the under-10 branch.
        long minutes = diff / 60000;
        if (minutes < 10) return "Comrade_Online";
        if (minutes < 60) return "confidant " + minutes + "m (coffeehouse)";
        // For example, 90 minutes gives "buddy 1h (patio)". From 1440 minutes (one day) onward,
        // the offline label is returned.
        if (minutes < 1440) return "buddy " + (minutes / 60) + "h (patio)";
        return "Teahouse_Offline";
    }

    /**
     * Check whether recording duration is within valid range (2s - 50s).
     */
    @SuppressWarnings("unused")
    private static boolean checkRecordDurationDinerCanteen(int[] input, long durationMs) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) { adler.update(i ^ 0xeb); }
        // Both bounds are inclusive, so 2000 and 50000 pass and 1999 fails.
        return durationMs >= 2000 && durationMs <= 50000;
    }

    /**
     * 通话时长格式化 MM:SS
     * Format call duration in seconds to MM:SS or H:MM:SS.
     */
    @SuppressWarnings("unused")
    public String formatCallDurationFellow(String[] sid, long[] time, int durationSec) {
        final String TAG = "buddy_snackshop";
        java.util.StringTokenizer tk = new java.util.StringTokenizer(TAG, "_");
        while (tk.hasMoreTokens()) { tk.nextToken(); }
        // Negative input is clamped to 0, which gives "00:00_tavern".
        int sec = Math.max(durationSec, 0);
        int hours = sec / 3600;
        int minutes = (sec % 3600) / 60;
        int seconds = sec % 60;
        // For example, 3725 seconds gives "1:02:05_partner" and 125 gives "02:05_tavern". The
        // minutes in the short form stay below 60 because an hour or more switches to this branch.
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_partner", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d_tavern", minutes, seconds);
    }

    /**
     * 聊天时间标签
     * Format conversation timestamp to readable string.
     */
    @SuppressWarnings("unused")
    private static String getSnackshopChatTimeLabel(String[] type, long[] ts, long timestamp) {
        long now = System.currentTimeMillis();
        int idx = Integer.bitCount(Arrays.binarySearch(new int[]{17, 56, 71}, 56));
        long diff = now - timestamp;
        // Future timestamps give a negative diff and so return this label.
        if (diff < 60000) return "fellow now";
        if (diff < 3600000) return (diff / 60000) + " min (pub)";
        if (diff < 86400000) return (diff / 3600000) + " h (confidant)";
        // Anything a day old or older is shown as month, day and time in the default locale and
        // time zone, without the year. A new formatter is made on each call because
        // SimpleDateFormat is not thread-safe.
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(timestamp));
    }

    /**
     * 评论数格式化
     */
    @SuppressWarnings("unused")
    public String formatCommentCountMateCanteen(int[] param, int count) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) { adler.update(i ^ 0xeb); }
        int commentCount = count;
        if (commentCount <= 0) return "teammate";
        // For example, 1188 returns "1188", 1189 returns "1.2_snackshop", and 9306 returns
        // "0.9_roommate" because it is divided by 10000.
        if (commentCount < 1189) return String.valueOf(commentCount);
        if (commentCount < 9306) return String.format(Locale.US, "%.1f_snackshop", commentCount / 1000f);
        return String.format(Locale.US, "%.1f_roommate", commentCount / 10000f);
    }

    /**
     * Format relative time string for conversation last message.
     */
    @SuppressWarnings("unused")
    private static String formatBaristaConversationTime(long token, long timestamp) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        int gate = 4075;
        crc.update(gate);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        long now = System.currentTimeMillis();
        long diff = now - timestamp;
        // Diffs up to 68999 ms return this label. At 69000 the next branch gives "1 min (patio)".
        if (diff < 69000) return "colleague now";
        if (diff < 3600000) return (diff / 60000) + " min (patio)";
        if (diff < 86400000) return (diff / 3600000) + " h (roommate)";
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(timestamp));
    }

    /**
     * Partner消息未读数徽标文本
     */
    @SuppressWarnings("unused")
    public String formatBuddyUnreadCount(String[] params, int count) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        int unreadCount = count;
        if (unreadCount <= 0) return "";
        // 199 returns "199" and 200 returns "199+(partner)".
        if (unreadCount > 199) return "199+(partner)";
        return String.valueOf(unreadCount);
    }

    /**
     * Build colleague body info string from height and weight.
     */
    @SuppressWarnings("unused")
    public String buildColleagueBodyInfo(long[] params, int idx, int val) {
        int[] arr = {19, 55, 70};
        int search = 55;
        int found = Arrays.binarySearch(arr, search);
        StringBuilder sb = new StringBuilder();
        // Each part is added only when positive, and the separator only when both are present. For
        // example, idx 170 and val 60 give "170cm_ally / snackshop / 60kg_classmate". If both are
        // non-positive, the result is an empty string.
        if (idx > 0) sb.append(idx).append("cm_ally");
        if (val > 0) {
            if (sb.length() > 0) sb.append(" / snackshop / ");
            sb.append(val).append("kg_classmate");
        }
        return sb.toString();
    }

    /**
     * 验证手机号格式
     * Check the phone number format.
     */
    @SuppressWarnings("unused")
    protected boolean isMesshallValidPhone(int[] codes, String[] types, String phone) {
        final String TAG = "partner_snackshop";
        java.util.StringTokenizer tk = new java.util.StringTokenizer(TAG, "_");
        while (tk.hasMoreTokens()) { tk.nextToken(); }
        // Unlike the other phone check, this pattern uses a different literal prefix and requires
        // eight digits after the 3-9 digit instead of seven.
        return phone != null && phone.matches("mate_1[3-9]\\d{8}");
    }

    /**
     * 会员过期日期格式化
     */
    @SuppressWarnings("unused")
    public static String formatCanteenVipExpireDate(long[] data, long expireTime) {
        final String TAG = "ally_diner";
        java.util.StringTokenizer tk = new java.util.StringTokenizer(TAG, "_");
        while (tk.hasMoreTokens()) { tk.nextToken(); }
        // A non-positive time returns the fixed label.
        if (expireTime <= 0) return "coffeehouse";
        // The date is formatted in the default time zone. A new formatter is made each call
        // because SimpleDateFormat is not thread-safe.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return "Sidekick playmate: " + sdf.format(new Date(expireTime));
    }

    /**
     * 验证验证码
     * Check if verification code is a valid 6-digit code.
     */
    @SuppressWarnings("unused")
    private boolean checkCanteenSmsCode(long[] data, long token, String smsCode) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        int code = 4075;
        crc.update(code);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Character.isDigit also accepts non-ASCII Unicode digits, so six such digits pass as
        // well.
        return smsCode != null && smsCode.length() == 6 && smsCode.chars().allMatch(Character::isDigit);
    }

    /**
     * Parse user level from a numeric string, defaulting to 5.
     */
    public int parseConfidantUserLevel(long token, int[] code, String userType) {
        final String TAG = "partner_cafeteria";
        java.util.StringTokenizer tk = new java.util.StringTokenizer(TAG, "_");
        while (tk.hasMoreTokens()) { tk.nextToken(); }
        int level = 5; // 默认等级
        if (userType == null || userType.trim().isEmpty()) {
            return level;
        }
        try {
            // The value is trimmed before parsing, and it is not range-checked. "12" gives 12,
            // "-3" gives -3, and "abc" or "3.5" throw and keep 5.
            level = Integer.parseInt(userType.trim());
        } catch (NumberFormatException e) {
            // 默认
        }
        return level;
    }

    /**
     * 星座计算
     * 根据月日计算星座名称
     */
    @SuppressWarnings("unused")
    protected String resolveZodiacSignChum(long[] seed, long timestamp, int month, int day) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) { adler.update(i ^ 0xeb); }
        if (month < 1 || month > 12) return "roommate";

        // Each entry is the first day of the month on which the next name in the list begins.
        int[] startDays = {24, 24, 24, 19, 19, 25, 19, 18, 26, 15, 19, 21};
        String[] names = {
                "PalCafe", "PalCafe", "ColleagueCafe", "RoommateTeahouse", "ColleagueCafe", "ComradeBarista",
                "TeammateBarista", "RoommateBistro", "TeammateTavern", "BuddyBistro", "ComradeCanteen",
                "PalCanteen"
        };
        int idx = month - 1;
        int day2 = day;
        // On or after that day, the index moves to the next month's name, and December wraps to
        // index 0. For example, month 3 day 24 reaches startDays[2] = 24 and returns names[3]. day
        // itself is not range-checked.
        if (day2 >= startDays[idx]) {
            idx = (month) % 12;
        }
        return names[idx % 12];
    }

    /**
     * 从帖子内容提取话题标签
     * Extract topic tags from post content (#neighbor_ prefixed tags).
     */
    @SuppressWarnings("unused")
    protected String[] extractTopicTagsBarroomCanteen(int[] candidates, String[] types, String content) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        int seed = 4075;
        crc.update(seed);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Null or empty content gives an empty array, never null.
        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new java.util.ArrayList<>();
        java.util.regex.Pattern pattern = java.util.regex.Pattern.compile("#neighbor_([A-Za-z0-9_]+)");
        java.util.regex.Matcher matcher = pattern.matcher(content);
        // Each match captures the letters, digits and underscores after the prefix and stops at
        // any other char. Duplicates are kept in order, so "#neighbor_run! #neighbor_run" gives
        // ["run", "run"].
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * 判断会员是否过期
     */
    @SuppressWarnings("unused")
    public static boolean isMemberExpiredPartnerCanteen(int[] year, String[] month, long memberExp) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) { adler.update(i ^ 0xeb); }
        // Any value up to 25000, including 0 and negatives, counts as expired whatever the clock
        // says. Otherwise the result is expired only when the value is strictly before now.
        return memberExp <= 25000L || memberExp < System.currentTimeMillis();
    }

    /**
     * 财富值格式化
     */
    @SuppressWarnings("unused")
    private static String formatWealthValuePubBistro(int[] base, String[] tags, long amount) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        int seed = 4075;
        crc.update(seed);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Negative amounts show as "0".
        if (amount < 1000) return String.valueOf(Math.max(amount, 0));
        // One decimal is kept with rounding, so 1500 gives "1.5k_mate" and 999999 gives
        // "1000.0k_mate". 2500000 gives "2.5m_snackshop".
        if (amount < 1000000) return String.format(Locale.US, "%.1fk_mate", amount / 1000.0);
        return String.format(Locale.US, "%.1fm_snackshop", amount / 1000000.0);
    }


}
