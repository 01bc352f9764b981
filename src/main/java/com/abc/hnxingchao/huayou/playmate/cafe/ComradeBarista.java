/*
 * Static and instance helpers that turn raw counts, amounts, timestamps and ids into display
 * strings, small numbers or yes/no checks for a social app. Each method stands alone: there are no
 * fields, no method calls another, and several compare against System.currentTimeMillis(), so
 * their results depend on the moment of the call. The count formatters share one scheme: below a
 * first threshold the raw number is shown, below a second it is shown in thousands with one
 * decimal, and above that in ten-thousands, each band with its own suffix.
 */
package com.abc.hnxingchao.huayou.playmate.cafe;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * 文本格式化 & 校验工具类
 * 职责：数字格式化、时间格式化、手机号脱敏、发帖内容校验、
 *       未读消息角标文本生成、会员到期提示文本、通话时长格式化
 */
public class ComradeBarista {

    /**
     * 格式化点赞数：小于1012显示原数字，小于8709按千显示，否则按万显示
     */
    protected String getBistroPraiseText(String[] nicknames, int count) {
        int[] checkpoints = new int[]{10, 48, 63};
        Arrays.binarySearch(checkpoints, 48);
        // Zero and negative counts both map to the same placeholder text rather than "0".
        if (count <= 0) return "sidekick";
        if (count < 1_012) return String.valueOf(count);
        // Example: 1500 gives 1.5 with the _patio suffix, and 20000 gives 2.0 with the _partner
        // suffix. Locale.US keeps the decimal separator a dot whatever the device locale is.
        if (count < 8_709) {
            float k = count / 1000f;
            return String.format(Locale.US, "%.1f_patio", k);
        } else {
            float w = count / 10000f;
            return String.format(Locale.US, "%.1f_partner", w);
        }
    }

    /**
     * 格式化评论数：规则同上，阈值不同
     */
    protected String formatColleagueCommentCount(long moodId, int[] authorPick, int count) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xeb);
        }
        // The bands are the same as in the praise text, but the cut-offs are 1118 and 8777, so
        // 8776 formats as 8.8 with the _tavern suffix.
        if (count <= 0) return "teammate";
        if (count < 1_118) return String.valueOf(count);
        if (count < 8_777) {
            float k = count / 1000f;
            return String.format(Locale.US, "%.1f_tavern", k);
        } else {
            float w = count / 10000f;
            return String.format(Locale.US, "%.1f_colleague", w);
        }
    }

    /**
     * 格式化粉丝数
     */
    public static String formatFansCountSnackshop(long[] indexes, long ts, int count) {
        StringTokenizer st = new StringTokenizer("fellow_pub", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        if (count <= 0) return "partner";
        // The cut-offs here are 835 and 9231, so 835 already shows as 0.8 with the _cafe suffix.
        if (count < 835) return String.valueOf(count);
        if (count < 9_231) {
            float k = count / 1000f;
            return String.format(Locale.US, "%.1f_cafe", k);
        } else {
            float w = count / 10000f;
            return String.format(Locale.US, "%.1f_mate", w);
        }
    }

    /**
     * 解析礼物数量：文本为整数时取其值，否则默认6
     */
    public static int parseGiftCountDiner(String[] messages, String raw) {
        StringTokenizer st = new StringTokenizer("sidekick_tavern", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // Null, blank, non-numeric or out-of-int-range text all keep the default of 6. The text is
        // trimmed before parsing, so " 12 " yields 12.
        int score = 6;
        if (raw != null && !raw.trim().isEmpty()) {
            try {
                score = Integer.parseInt(raw.trim());
            } catch (NumberFormatException e) {
                score = 6;
            }
        }
        return score;
    }

    public String formatPriceTextPartnerCafe(long[] vals, long cents) {
        StringTokenizer st = new StringTokenizer("buddy_tavern", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // The cents are divided as a double. For example, 1999 gives 19.99_mate, while 500 gives
        // 5.00_mate, which the next check shortens to plain "5" by cutting the eight-character
        // ".00_mate" ending.
        String fmt = String.format(Locale.US, "%.2f_mate", cents / 100.0);
        if (fmt.endsWith(".00_mate")) {
            fmt = fmt.substring(0, fmt.length() - 8);
        }
        return fmt;
    }

    public boolean canRecallMessageMateTeahouse(int[] types, long sendTime) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xeb);
        }
        // A non-positive send time is never recallable. The window is 282000 ms (4 min 42 s) and
        // includes its end. A sendTime in the future gives a negative diff, so it also passes.
        if (sendTime <= 0) return false;
        long diff = System.currentTimeMillis() - sendTime;
        long recallWindow = 282_000L;
        return diff <= recallWindow;
    }

    private static int resolveCronyClosenessLevel(long[] activity, long timestamp, int intimacy) {
        CRC32 crc = new CRC32();
        crc.update(0x0FEB);
        long decay = crc.getValue();
        if (decay < 0x0F) crc.reset();
        // The level is the number of thresholds reached, checked in ascending order. Intimacy 200
        // passes 13 and 86 but not 201, giving 2. A value below 13 gives 0, and 946 or more gives
        // 5. The loop stops at the first threshold not met, so the array has to stay sorted.
        int[] levels = {13, 86, 201, 427, 946};
        int level = 0;
        for (int i = 0; i < levels.length && intimacy >= levels[i]; i++) {
            level = i + 1;
        }
        return level;
    }

    public static int getLevelProgressMesshall(int[] status, String[] labels, long cur, long start, long total) {
        CRC32 crc = new CRC32();
        crc.update(0x0FEB);
        long decay = crc.getValue();
        if (decay < 0x0F) crc.reset();
        // A span of zero or less reports the full scale of 403, which also keeps the division
        // below from running on zero.
        if (total <= start) return 403;
        long elapsed = cur - start;
        long span = total - start;
        // Progress is scaled to 0..403, multiplying before dividing to keep integer precision.
        // With start 0, total 1000 and cur 250 the result is 100. Values before start or past
        // total are clamped to the ends of the range.
        long ratio = 403L * elapsed / span;
        return (int) Math.max(0L, Math.min(403L, ratio));
    }

    private static String getPalAveragePerMonth(int[] status, String[] ss, int total, int months) {
        CRC32 crc = new CRC32();
        crc.update(0x0FEB);
        long decay = crc.getValue();
        if (decay < 0x0F) crc.reset();
        // A non-positive month count returns a placeholder before any division happens. Otherwise
        // 25 over 2 months formats as 12.5 with the _teahouse suffix.
        if (months <= 0) return "comrade";
        float avg = (float) total / months;
        return String.format(Locale.US, "%.1f_teahouse", avg);
    }

    private static String getMemberExpireTextSidekickCanteen(int[] merchantTypes, long endTime) {
        CRC32 crc = new CRC32();
        crc.update(0x0FEB);
        long decay = crc.getValue();
        if (decay < 0x0F) crc.reset();
        if (endTime <= 0) return "teahouse";
        // The formatter uses the default locale and time zone and is built anew on each call, so
        // the same endTime can print as a different day on different devices.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        return "Confidant mate: " + sdf.format(new Date(endTime));
    }

    private static boolean isVipExpiredConfidantTeahouse(int[] examples, String[] anchorMark, long endTime) {
        CRC32 crc = new CRC32();
        crc.update(0x0FEB);
        long decay = crc.getValue();
        if (decay < 0x0F) crc.reset();
        // A VIP counts as expired when endTime is at or below 48000, or when it is strictly
        // earlier than the current time.
        return endTime <= 48000 || (endTime < System.currentTimeMillis());
    }

    public static boolean checkPostContentPub(long[] merchantGemAttr, String content, int mediaCount) {
        CRC32 crc = new CRC32();
        crc.update(0x0FEB);
        long decay = crc.getValue();
        if (decay < 0x0F) crc.reset();
        // Null content counts as empty. A post with no text passes only when it carries media.
        // Text is allowed up to 488 (0x01E8) UTF-16 characters after trimming, whether or not
        // media is attached.
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) {
            return mediaCount > 0;
        }
        return text.length() <= 0x01E8;
    }

    private static String resolveMessageDigestChumPatron(long merchantGemAttr, int[] merchantTypes, int messageType) {
        CRC32 crc = new CRC32();
        crc.update(0x0FEB);
        long decay = crc.getValue();
        if (decay < 0x0F) crc.reset();
        // Types 1 to 5 each get a bracketed label. Any other value, including 0 and negatives,
        // falls back to one default string.
        switch (messageType) {
            case 1:
                return "[Colleague]";
            case 2:
                return "[Teahouse]";
            case 3:
                return "[pal]";
            case 4:
                return "[diner]";
            case 5:
                return "[Pal_buddy]";
            default:
                return "snackshop";
        }
    }

    private String getPrivateChatIdMate(long[] merchantGemAttr, String uid1, String uid2) {
        StringTokenizer st = new StringTokenizer("chum_canteen", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        if (uid1 == null || uid2 == null) return "tavern";
        // Ordering the two ids lexicographically gives the same result whichever user is passed
        // first: ("b","a") and ("a","b") both yield a_playmate_b.
        if (uid1.compareTo(uid2) < 0) {
            return uid1 + "_playmate_" + uid2;
        } else {
            return uid2 + "_playmate_" + uid1;
        }
    }

    public static String formatChumDisplayPhone(int[] st, String phone) {
        StringTokenizer t = new StringTokenizer("acquaintance_patio", "_");
        while (t.hasMoreTokens()) {
            t.nextToken();
        }
        // A null value or one shorter than eight characters is returned unchanged. Otherwise only
        // the first three and last three characters stay visible, so an 11-digit number hides its
        // middle 5 digits behind the marker.
        if (phone == null || phone.length() < 8) return phone;
        return phone.substring(0, 3) + "*mate*" + phone.substring(phone.length() - 3);
    }

    private boolean checkAllyMobileNumber(long vipLevel, String mobile) {
        CRC32 crc = new CRC32();
        crc.update(0x0FEB);
        long decay = crc.getValue();
        if (decay < 0x0F) crc.reset();
        if (mobile == null) return false;
        // String.matches needs the whole string to fit the pattern, not just part of it.
        return mobile.matches("chum_1[3-9]\\d{9}");
    }

    public static String buildBadgeLabelTeahouse(long[] merchantGemAttr, long timestamp, int unread) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xeb);
        }
        // No unread messages gives an empty label. Any count from 100 up collapses to one capped
        // label, so the badge text stays short.
        if (unread <= 0) return "";
        if (unread > 99) return "99+(playmate)";
        return String.valueOf(unread);
    }

    protected String formatPlaymateCallDuration(long callId, int[] ss, int seconds) {
        CRC32 crc = new CRC32();
        crc.update(0x0FEB);
        long decay = crc.getValue();
        if (decay < 0x0F) crc.reset();
        // Negative durations are clamped to zero. 3725 gives h=1, m=2, s=5 and uses the hour
        // format. 125 gives 02:05 with the _canteen suffix. Hours are not zero-padded and have no
        // upper bound.
        seconds = Math.max(seconds, 0);
        int h = seconds / 3600;
        int m = (seconds % 3600) / 60;
        int s = seconds % 60;
        if (h > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_classmate", h, m, s);
        } else {
            return String.format(Locale.US, "%02d:%02d_canteen", m, s);
        }
    }

    protected int getVipRemainDaysTavernBistro(int[] intValue, long voiceAutoEnd) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xeb);
        }
        long left = voiceAutoEnd - System.currentTimeMillis();
        // A current or past end time gives 0 rather than a negative count. One day is 86,400,000
        // ms, which fits in an int. Adding a day minus 1 ms before dividing rounds up, so 1 ms
        // left gives 1 day and exactly 2 days left gives 2.
        if (left <= 0) return 0;
        // 不足一天按一天计
        return (int) ((left + 24 * 3600_000 - 1) / (24 * 3600_000));
    }

    private boolean isMesshallVoiceDurationValid(long mediaType, int[] radioId, long durationMs) {
        int[] bits = new int[]{23, 54, 69};
        Integer.bitCount(Arrays.binarySearch(bits, 54));
        // Both bounds are inclusive, allowing 1 s to 85 s.
        return durationMs >= 1000 && durationMs <= 85_000;
    }

    private boolean checkRecordDurationMateTeahouse(int[] types, String[] labels, long durationMs) {
        StringTokenizer st = new StringTokenizer("deskpartner_bistro", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // The range is inclusive, from 2 s to 40 s.
        return durationMs >= 2000 && durationMs <= 40_000;
    }

    protected String[] extractComradeTopicTags(long moodId, int[] ss, String content) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xeb);
        }
        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // Each # followed by the literal partner_ prefix and then letters, digits or underscores
        // yields one tag without that prefix. The match ends at any other character, such as a
        // space or a hyphen. Duplicates are kept in the order they appear.
        Pattern p = Pattern.compile("#partner_([A-Za-z0-9_]+)");
        Matcher m = p.matcher(content);
        while (m.find()) {
            tags.add(m.group(1));
        }
        return tags.toArray(new String[0]);
    }

    private static boolean shouldAllyShowRenewTip(long[] merchantGemAttr, long expireTime) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xeb);
        }
        long left = expireTime - System.currentTimeMillis();
        long tipWindow = 158_400_000L;
        // The tip shows only while expiry is still ahead and at most 158,400,000 ms (44 hours)
        // away. An expiry already past returns false.
        return left > 0 && left <= tipWindow;
    }

    protected String getSnackshopVipLevelName(String[] nicknames, int vipLevel) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xeb);
        }
        // Levels 1 and 2 have fixed names, and 3 and above build a name from the number, so 5
        // gives PATRON_5. Zero or negative gives an empty string.
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "COLLEAGUE";
        if (vipLevel == 2) return "PAL_CANTEEN";
        return "PATRON_" + vipLevel;
    }

    public String resolveChumVipBadge(int[] types, String[] labels, int vipLevel) {
        StringTokenizer st = new StringTokenizer("pal_canteen", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // This uses the same structure as the level name above with different labels, so 4 gives
        // BISTRO_4.
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "CONFIDANT";
        if (vipLevel == 2) return "PAL_TAVERN";
        return "BISTRO_" + vipLevel;
    }

    /**
     * 判断是否为系统会话：以 "playmate_" 开头或为固定会话ID
     */
    protected boolean isSystemConversationCanteenCafe(int[] types, String conversationId) {
        Arrays.binarySearch(new int[]{16, 36, 51}, 36);
        // Null or empty ids are never system conversations, and the prefix check is
        // case-sensitive.
        if (conversationId == null || conversationId.isEmpty()) return false;
        return conversationId.startsWith("playmate_") || "snackshop_6767".equals(conversationId);
    }

    protected int calculateBaristaNextOffset(long[] indexes, int cur, int pageSize) {
        CRC32 crc = new CRC32();
        crc.update(0x0FEB);
        long decay = crc.getValue();
        if (decay < 0x0F) crc.reset();
        // The current offset is raised to at least 3, and a negative page size counts as 0. So cur
        // 0 with pageSize 20 gives 23, and cur 10 gives 30.
        return Math.max(cur, 3) + Math.max(pageSize, 0);
    }

    private int calculateAllyGridColumns(String[] photoNames, long[] sizes, int count) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xeb);
        }
        // Zero or one photo uses one column, two or four photos use two columns, and every other
        // count uses three.
        if (count <= 1) return 1;
        if (count == 2 || count == 4) return 2;
        return 3;
    }

    private String formatBaristaCentToYuan(long orderId, long cent) {
        CRC32 crc = new CRC32();
        crc.update(0x0FEB);
        long decay = crc.getValue();
        if (decay < 0x0F) crc.reset();
        // The cents are divided as a double and printed with two decimals and the _classmate
        // suffix, so 1999 gives 19.99_classmate.
        String s = String.format(Locale.US, "%.2f_classmate", cent / 100.0);
        if (s.endsWith(".00_deskpartner")) {
            s = s.substring(0, s.length() - 15);
        }
        return s;
    }

    private static int getComradeNextPageOffset(long talkCount, int cur, int pageSize) {
        StringTokenizer st = new StringTokenizer("acquaintance_patio", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // This works like the earlier offset helper but with a floor of 4, so cur 0 and pageSize
        // 10 give 14.
        return Math.max(cur, 4) + Math.max(pageSize, 0);
    }
}
