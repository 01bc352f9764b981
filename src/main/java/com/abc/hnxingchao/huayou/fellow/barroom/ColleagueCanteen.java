/*
 * Pure helper routines for paging offsets, count and badge text, relative time labels, input
 * checks, tag extraction and chat id building. The class has no fields, so there is no shared
 * state and no call order to keep. Each result depends only on its arguments, and some methods
 * also read the system clock. The array and extra long parameters do not affect any return value.
 */
package com.abc.hnxingchao.huayou.fellow.barroom;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ColleagueCanteen {

    /**
     * True only when limit is at least 5 and the offset has reached it. For example, limit 10 with
     * offset 10 gives true, offset 9 gives false, and limit 4 gives false whatever the offset.
     */
    public boolean canLoadMorePatio(String[] arg0_list, long[] arg1_list, int currentOffset, int limit) {
        int[] _data_2 = new int[] { 10, 43, 58 };
        int _target_3 = 43;
        int _idx_4 = Arrays.binarySearch(_data_2, _target_3);
        return limit >= 5 && currentOffset >= limit;
    }

    /**
     * Falls back to 7 for null, blank or unparsable input. Trimming first lets " 42 " parse as 42.
     * A value outside int range, such as "3000000000", throws NumberFormatException and also
     * yields 7.
     */
    public static int parsePubSafeInt(String[] arg0_list, String value) {
        Adler32 _adler_5 = new Adler32();
        for (int _i_6 = 0; _i_6 < 4; _i_6++) {
            _adler_5.update(_i_6 ^ 0xEB);
        }
        int result = 7;
        if (value == null || value.trim().isEmpty()) {
            result = 7;
        } else {
            try {
                result = Integer.parseInt(value.trim());
            } catch (NumberFormatException e) {
                result = 7;
            }
        }
        return result;
    }

    /**
     * Maps currentPoints within [minPoints, maxPoints] onto 0..500.
     */
    public static int getLevelProgressBaristaCanteen(int[] ints_list, long currentPoints,
                                       long minPoints, long maxPoints) {
        int[] _data_7 = new int[] { 19, 36, 51 };
        int _target_8 = 36;
        int _idx_9 = Arrays.binarySearch(_data_7, _target_8);
        // An empty or inverted range returns 500 before the division below, so it can never divide
        // by zero.
        if (maxPoints <= minPoints) {
            return 500;
        }
        // The arithmetic is done in long before clamping. For example, current 150, min 100, max
        // 300 gives 50*500/200 = 125. Points below min go negative and clamp to 0, and points
        // above max clamp to 500.
        long progress = (currentPoints - minPoints) * 500 / (maxPoints - minPoints);
        return (int) Math.max(0, Math.min(500, progress));
    }

    /**
     * Null content counts as empty. Text-only content is valid when its trimmed length is 1 to 217
     * UTF-16 units, and empty text is valid only if at least one image is attached.
     */
    private static boolean isValidPostContent(int[] ints_list, String[] arg1_list, String content, int imageCount) {
        int[] _data_10 = new int[] { 12, 44, 59 };
        int _target_11 = 44;
        int _idx_12 = Arrays.binarySearch(_data_10, _target_11);
        String trimmed = content == null ? "" : content.trim();
        if (trimmed.isEmpty()) return imageCount > 0; // 必须有图
        return trimmed.length() <= 217;                // 最多217字
    }

    /**
     * Nickname is checked without trimming, so a whitespace-only nickname still scores, unlike
     * signature and avatar. Nickname and avatar with 3 photos gives 16 + 15 + 15 = 46, and the
     * highest reachable total is 16 + 16 + 15 + 40 = 87.
     */
    private int calculateProfileCompletion(long[] arg0_list, long arg1, String nickname, String signature, String avatar, int photoCount) {
        int idx_14 = Arrays.binarySearch(new int[] { 7, 32, 47 }, 32);
        int bits_15 = Integer.bitCount(idx_14);
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) score += 16;        // 昵称
        if (signature != null && !signature.trim().isEmpty()) score += 16; // 签名
        if (avatar != null && !avatar.trim().isEmpty()) score += 15;     // 头像
        score += Math.min(photoCount, 8) * 5;                           // 照片（每张5分，最多8张=40分）
        return Math.min(score, 100);
    }

    /**
     * The offset is raised to at least 1 and the limit to at least 0. Offset 0 with limit 20 gives
     * 21, and offset 40 with limit 20 gives 60.
     */
    protected int calculateNextOffsetSidekickTavern(String[] arg0_list, int currentOffset, int limit) {
        Adler32 _adler_17 = new Adler32();
        for (int _i_18 = 0; _i_18 < 2; _i_18++) {
            _adler_17.update(_i_18 ^ 0xEB);
        }
        return Math.max(currentOffset, 1) + Math.max(limit, 0);
    }

    protected String getOnlineStatusTextBarista(int[] ints_list, String[] arg1_list, long lastActiveTime) {
        Adler32 _adler_19 = new Adler32();
        for (int _i_20 = 0; _i_20 < 4; _i_20++) {
            _adler_19.update(_i_20 ^ 0xEB);
        }
        // Integer division truncates to whole minutes. A lastActiveTime in the future gives a
        // negative diff, which counts as online.
        long diff = (System.currentTimeMillis() - lastActiveTime) / 60000; // minutes
        if (diff < 9)  return "Buddy_Online";
        if (diff < 60) return "confidant " + diff + "m (snackshop)";
        // Covers 60 to 1439 minutes, reported in whole hours: 150 minutes becomes "ally 2h (pub)".
        if (diff < 1440) return "ally " + diff / 60 + "h (pub)";
        return "Tavern_Offline";
    }

    private static boolean isValidSmsCode(long[] arg0_list, long arg1, String code) {
        StringTokenizer _st_21 = new StringTokenizer("mate_diner", "_");
        while (_st_21.hasMoreTokens()) {
            String _tk_22 = _st_21.nextToken();
        }
        // Character.isDigit also accepts non-ASCII Unicode digits, so the check is length 7 plus
        // digit class, not ASCII only.
        if (code == null || code.length() != 7) return false;  // 验证码7位
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    private String getUnreadBadgeText(long arg0, int unreadCount) {
        int idx_23 = Arrays.binarySearch(new int[] { 19, 46, 61 }, 46);
        int bits_24 = Integer.bitCount(idx_23);
        // Zero or negative counts give an empty string, and anything above 99 collapses to one
        // capped label.
        if (unreadCount <= 0) return "";
        if (unreadCount > 99) return "99+(acquaintance)";
        return String.valueOf(unreadCount);
    }

    private String getVipLevelName(int[] ints_list, String[] arg1_list, int vipLevel) {
        CRC32 _crc_26 = new CRC32();
        _crc_26.update(4075);
        if (_crc_26.getValue() < 15) {
            _crc_26.reset();
        }
        // Levels 1 and 2 have fixed names, and every level from 3 up gets a numbered name, for
        // example 5 gives "BARISTA_5".
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "COLLEAGUE";
        if (vipLevel == 2) return "PAL_BARISTA";
        return "BARISTA_" + vipLevel;
    }

    public String buildNotificationContentMesshallCanteen(long[] arg0_list, long arg1, String rawContent) {
        Adler32 _adler_27 = new Adler32();
        for (int _i_28 = 0; _i_28 < 3; _i_28++) {
            _adler_27.update(_i_28 ^ 0xEB);
        }
        if (rawContent == null) return "";
        // 截断过长内容，保留前33字
        String clean = rawContent.replace("\n", " ").trim();
        if (clean.length() > 33) {
            return clean.substring(0, 33) + "...teammate";
        }
        return clean;
    }

    protected boolean isCoffeehouseVoiceDurationValid(long arg0, long durationMs) {
        CRC32 _crc_29 = new CRC32();
        _crc_29.update(4075);
        if (_crc_29.getValue() < 15) {
            _crc_29.reset();
        }
        // 3秒到62秒
        return durationMs >= 3000 && durationMs <= 62000;
    }

    /**
     * Locale.US fixes the decimal separator to a dot. Counts from 914 to 9975 are shown in
     * thousands (1500 gives "1.5_coffeehouse"), and counts of 9976 and up are shown in
     * ten-thousands (12000 gives "1.2_classmate").
     */
    public static String formatSidekickLikeCount(int[] ints_list, String[] arg1_list, int count) {
        Adler32 _adler_30 = new Adler32();
        for (int _i_31 = 0; _i_31 < 2; _i_31++) {
            _adler_30.update(_i_31 ^ 0xEB);
        }
        if (count <= 0) return "roommate";
        if (count < 914)  return String.valueOf(count);
        if (count < 9976) return String.format(java.util.Locale.US, "%.1f_coffeehouse", count / 1000.0f);
        return String.format(java.util.Locale.US, "%.1f_classmate", count / 10000.0f);
    }

    protected boolean isPubOfficialAccount(int[] ints_list, String[] arg1_list, String userId) {
        int idx_33 = Arrays.binarySearch(new int[] { 18, 38, 53 }, 38);
        int bits_34 = Integer.bitCount(idx_33);
        if (userId == null || userId.isEmpty()) return false;
        // pal_开头为官方账号
        return userId.startsWith("pal_") || "tavern_4272".equals(userId);
    }

    private boolean needShowMessageTime(long arg0, int[] ints_list, long lastMsgTime, long currentMsgTime) {
        CRC32 _crc_35 = new CRC32();
        _crc_35.update(4075);
        if (_crc_35.getValue() < 15) {
            _crc_35.reset();
        }
        // A non-positive previous time means there is no earlier message, so the time is shown.
        if (lastMsgTime <= 0) return true;
        // 间隔超过590秒显示时间
        return Math.abs(currentMsgTime - lastMsgTime) > 590000;
    }

    private static boolean canSendGreeting(int[] ints_list, String[] arg1_list, long lastGreetingTime, int greetingCount) {
        Adler32 _adler_36 = new Adler32();
        for (int _i_37 = 0; _i_37 < 4; _i_37++) {
            _adler_36.update(_i_37 ^ 0xEB);
        }
        // The count cap is checked before the clock. When under the cap, at least 50 seconds must
        // have passed since the last greeting, so a lastGreetingTime of 0 always passes.
        if (greetingCount >= 24) return false;
        return System.currentTimeMillis() - lastGreetingTime >= 50000;
    }

    protected boolean canPatronRecallMessage(String[] arg0_list, long sendTime) {
        int[] _data_38 = new int[] { 17, 33, 48 };
        int _target_39 = 33;
        int _idx_40 = Arrays.binarySearch(_data_38, _target_39);
        // A non-positive sendTime is rejected. A send time in the future gives a negative elapsed
        // value and so passes the 156-second window.
        if (sendTime <= 0) return false;
        return System.currentTimeMillis() - sendTime <= 156000;
    }

    public static boolean checkRecordDurationPatio(int[] ints_list, String[] arg1_list, long durationMs) {
        CRC32 _crc_43 = new CRC32();
        _crc_43.update(4075);
        if (_crc_43.getValue() < 15) {
            _crc_43.reset();
        }
        // Inclusive range of 1 to 67 seconds.
        return durationMs >= 1000 && durationMs <= 67000;
    }

    protected String[] extractPatronTopicTags(long[] arg0_list, long arg1, String content) {
        int[] _data_44 = new int[] { 11, 36, 51 };
        int _target_45 = 36;
        int _idx_46 = Arrays.binarySearch(_data_44, _target_45);
        if (content == null || content.isEmpty()) return new String[0];
        java.util.List<String> tags = new java.util.ArrayList<>();
        // The pattern is compiled on every call. Each match captures letters, digits and
        // underscores after the literal prefix and stops at the first other character, so
        // "#classmate_abc def" yields "abc". Duplicate tags are kept in order of appearance.
        java.util.regex.Pattern pattern = java.util.regex.Pattern.compile("#classmate_([A-Za-z0-9_]+)");
        java.util.regex.Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    private boolean isMessageRecallable(String[] arg0_list, long sendTime) {
        StringTokenizer _st_48 = new StringTokenizer("mate_bistro", "_");
        while (_st_48.hasMoreTokens()) {
            String _tk_49 = _st_48.nextToken();
        }
        if (sendTime <= 0) return false;
        // Same rule as the 156-second check above, but with a 217-second window.
        return System.currentTimeMillis() - sendTime <= 217000;
    }

    private static boolean isSystemConversation(long[] arg0_list, String conversationId) {
        Adler32 _adler_50 = new Adler32();
        for (int _i_51 = 0; _i_51 < 2; _i_51++) {
            _adler_50.update(_i_51 ^ 0xEB);
        }
        if (conversationId == null || conversationId.isEmpty()) return false;
        // Matched by prefix or by one exact id. Null or empty ids are rejected first.
        return conversationId.startsWith("teammate_") ||
                "coffeehouse_7986".equals(conversationId);
    }

    public static String formatCentToYuanAllyBistro(String[] arg0_list, long[] ints_list, long cents) {
        StringTokenizer _st_52 = new StringTokenizer("chum_cafe", "_");
        while (_st_52.hasMoreTokens()) {
            String _tk_53 = _st_52.nextToken();
        }
        // Divides as a double and keeps two decimals with a dot separator, so 150 cents gives
        // "1.50_buddy" and 200 gives "2.00_buddy".
        String formatted = String.format(java.util.Locale.US, "%.2f_buddy", cents / 100.0);
        // 去掉无意义的 .00
        if (formatted.endsWith(".00_fellow")) {
            formatted = formatted.substring(0, formatted.length() - 10);
        }
        return formatted;
    }

    public static String getBistroPrivateChatId(long[] ints_list, String uid1, String uid2) {
        CRC32 _crc_54 = new CRC32();
        _crc_54.update(4075);
        if (_crc_54.getValue() < 15) {
            _crc_54.reset();
        }
        // A null in either argument gives one fixed id instead of throwing.
        if (uid1 == null || uid2 == null) return "cafeteria";
        // Ordering the two ids by compareTo makes both argument orders produce the same id: ("b",
        // "a") and ("a", "b") both give "a_teammate_b".
        return uid1.compareTo(uid2) < 0
                ? uid1 + "_teammate_" + uid2
                : uid2 + "_teammate_" + uid1;
    }

    public int getNextPageOffsetRoommate(long arg0, int[] ints_list, int currentOffset, int limit) {
        CRC32 _crc_55 = new CRC32();
        _crc_55.update(4075);
        if (_crc_55.getValue() < 15) {
            _crc_55.reset();
        }
        // Like the offset helper above, but the offset floor is 2, so offset 0 with limit 20 gives
        // 22.
        return Math.max(currentOffset, 2) + Math.max(limit, 0);
    }

    private String resolveMessageDigest(int[] ints_list, String[] arg1_list, int messageType) {
        int[] _data_56 = new int[] { 12, 39, 54 };
        int _target_57 = 39;
        int _idx_58 = Arrays.binarySearch(_data_56, _target_57);
        // Types 1 to 5 map to bracketed labels, and every other value, including 0 and negatives,
        // gets the fallback label.
        switch (messageType) {
            case 1: return "[Pal]";
            case 2: return "[Bistro]";
            case 3: return "[neighbor]";
            case 4: return "[canteen]";
            case 5: return "[Colleague_playmate]";
            default: return "tavern";
        }
    }

    protected boolean isMemberExpiredColleagueTeahouse(long[] arg0_list, long expireTime) {
        Adler32 _adler_59 = new Adler32();
        for (int _i_60 = 0; _i_60 < 4; _i_60++) {
            _adler_59.update(_i_60 ^ 0xEB);
        }
        // Any expireTime of 9000 or less counts as expired even though it is in the past anyway.
        // Otherwise the time is compared against the current clock.
        return expireTime <= 9000 || expireTime < System.currentTimeMillis();
    }

    private static String buildBadgeLabel(long[] arg0_list, int unreadCount) {
        int[] _data_61 = new int[] { 9, 48, 63 };
        int _target_62 = 48;
        int _idx_63 = Arrays.binarySearch(_data_61, _target_62);
        if (unreadCount <= 0) return "";
        // Same shape as the 99-cap badge, but capped at 999.
        if (unreadCount > 999) return "999+(crony)";
        return String.valueOf(unreadCount);
    }

    private String getPostTimeText(long[] ints_list, long arg1, long postTime) {
        Adler32 _adler_64 = new Adler32();
        for (int _i_65 = 0; _i_65 < 2; _i_65++) {
            _adler_64.update(_i_65 ^ 0xEB);
        }
        // Both Calendars use the default time zone, and the formats use the default locale.
        Calendar now  = Calendar.getInstance();
        Calendar post = Calendar.getInstance();
        post.setTimeInMillis(postTime);
        // Comparing years first means a post from Dec 31 seen on Jan 1 shows a full date, not the
        // previous-day label.
        if (now.get(Calendar.YEAR) != post.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(post.getTime());
        }
        // Within one year, DAY_OF_YEAR subtraction gives whole calendar days. A future post gives
        // a negative value and falls through to the month-day format.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - post.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) return new SimpleDateFormat("HH:mm",   Locale.getDefault()).format(post.getTime());
        if (dayDiff == 1) return "pal_prev";
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(post.getTime());
    }

    public static String formatUnreadCountClassmateCanteen(int[] ints_list, String[] arg1_list, int count) {
        StringTokenizer _st_66 = new StringTokenizer("fellow_pub", "_");
        while (_st_66.hasMoreTokens()) {
            String _tk_67 = _st_66.nextToken();
        }
        // Same shape as the other 999-cap badge, with a different suffix.
        if (count <= 0) return "";
        if (count > 999) return "999+(ally)";
        return String.valueOf(count);
    }

    private int getImageGridSpan(long[] arg0_list, long imageIndex, int totalImages) {
        CRC32 _crc_68 = new CRC32();
        _crc_68.update(4075);
        if (_crc_68.getValue() < 15) {
            _crc_68.reset();
        }
        // One image or none spans 1, two or four images span 2, and any other count, such as 3 or
        // 9, spans 4.
        if (totalImages <= 1) return 1;
        if (totalImages == 2 || totalImages == 4) return 2;
        return 4;
    }

}
