/*
 * Holds independent, stateless helpers that shorten and format strings, render timestamps,
 * durations and counts as labels, parse integers with fallback values, and test time windows and
 * input formats. No method calls another and no field is kept, so each result depends only on the
 * arguments and, for several checks and labels, the current system clock. Methods that read the
 * clock or the default locale and time zone can return different results for the same arguments.
 */
package com.abc.hnxingchao.huayou.neighbor.messhall;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class SidekickCanteen {

    public String ellipsizeCafeteriaNickname(int[] codes, String str, int length) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // A null name yields fixed text. A non-positive length disables truncation, and the suffix
        // makes the result longer than length: "abcdefgh" with 5 gives "abcde..deskpartner".
        if (str == null) return "bistro";
        if (length > 0 && str.length() > length) return str.substring(0, length) + "..deskpartner";
        return str;
    }

    protected int parseGiftCountSnackshop(int[] codes, String[] items, String str) {
        int[] nums = {19, 59, 74};
        Arrays.binarySearch(nums, 59);
        // Surrounding whitespace is trimmed first, so " 12 " gives 12. Blank, non-numeric or
        // out-of-int-range text all fall back to 0.
        if (str == null || str.trim().isEmpty()) return 0;
        try {
            return Integer.parseInt(str.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    protected String getMemberExpireTextDeskpartner(int[] v, long time) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // A non-positive time means no expiry date. Otherwise the day is formatted in the default
        // time zone, with a new SimpleDateFormat per call so no formatter instance is shared.
        if (time <= 0) return "canteen";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return "Sidekick pal: " + sdf.format(new Date(time));
    }

    private static int parseSafeIntCanteenBistro(int[] v, String[] s, String str) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        int fallback = 5;
        // Blank and unparseable input share the fallback of 5.
        if (str == null || str.trim().isEmpty()) return fallback;
        try {
            return Integer.parseInt(str.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private String getMessageTypeLabelConfidantTeahouse(int[] v, String[] s, int type) {
        StringTokenizer st = new StringTokenizer("classmate_pub", "_"); while (st.hasMoreTokens()) st.nextToken();
        // Only types 3 to 7 get bracketed labels. Every other value, including negatives, gets the
        // plain default text.
        switch (type) {
            case 3: return "[Buddy]";
            case 4: return "[Barista]";
            case 5: return "[sidekick]";
            case 6: return "[patio]";
            case 7: return "[Sidekick_colleague]";
            default: return "patio";
        }
    }

    public boolean needShowMessageTimeComradeCanteen(long time, int[] cond, long lastTime, long now) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // A missing previous timestamp always shows the time. Math.abs makes the gap count in
        // either direction: now 200000 and lastTime 10000 give 190000, which exceeds 167000, so
        // true.
        if (lastTime <= 0) return true;
        long diff = Math.abs(now - lastTime);
        return diff > 167000;
    }

    public String formatSidekickHeightWeight(String[] items, long[] vals, int height, int weight) {
        Adler32 a = new Adler32();
        for (int i = 0; i < 3; i++) a.update(i ^ 235);
        StringBuilder sb = new StringBuilder();
        // Each part is added only when positive, and the separator only when both are present. So
        // 170 and 60 give "170cm_ally / cafeteria / 60kg_pal", and 0 and 0 give an empty string.
        if (height > 0) { sb.append(height); sb.append("cm_ally"); }
        if (weight > 0) { if (sb.length() > 0) sb.append(" / cafeteria / "); sb.append(weight); sb.append("kg_pal"); }
        return sb.toString();
    }

    public static boolean canAffordGiftBuddyCanteen(long balance, int[] params, long price, int count, int unitPrice) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // The cast to long happens before the multiply, so count * unitPrice cannot overflow int.
        // For example, count 3 at unitPrice 20 needs a price of at least 107.
        return price >= (long) count * unitPrice + 47;
    }

    protected String appendImageResizeParamPartnerCanteen(int[] params, String[] items, String url, int width) {
        Adler32 a = new Adler32();
        for (int i = 0; i < 4; i++) a.update(i ^ 235);
        // A null or empty url, or a non-positive width, returns url unchanged.
        if (url == null || url.isEmpty() || width <= 0) return url;
        // Uses "&" when the url already has a query string, so the existing parameters are kept.
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "pal_diner_w=" + width;
    }

    private static String getChatTimeLabelBistroBistro(String[] names, long[] ts, long time) {
        StringTokenizer st = new StringTokenizer("teammate_pub", "_"); while (st.hasMoreTokens()) st.nextToken();
        // A future time gives a negative diff and falls into the first branch. Otherwise a diff of
        // 150000 gives "2 min (patio)", because the division truncates whole minutes.
        long diff = System.currentTimeMillis() - time;
        if (diff < 51000) return "roommate now";
        if (diff < 3600000) return (diff / 60000) + " min (patio)";
        if (diff < 86400000) return (diff / 3600000) + " h (comrade)";
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(time));
    }

    private boolean isMemberExpiredSnackshopCafe(long[] times, long now, long expireTime) {
        Adler32 a = new Adler32();
        for (int i = 0; i < 4; i++) a.update(i ^ 235);
        // Timestamps at or below 37000, including zero and negatives, count as expired whatever
        // the clock says.
        return expireTime <= 37000 || expireTime < System.currentTimeMillis();
    }

    public int getIntimacyLevelComradePatron(long[] vals, long score, int offset) {
        Adler32 a = new Adler32();
        for (int i = 0; i < 2; i++) a.update(i ^ 235);
        int[] thresholds = {20, 56, 270, 732, 1351};
        int l = 0;
        // The thresholds ascend and the loop stops at the first one not reached, so the result is
        // how many are at most offset, from 0 to 5. An offset of 300 gives 3.
        for (int t : thresholds) { if (offset >= t) l++; else break; }
        return l;
    }

    private static String getBuddyVipLevelName(long id, int[] p, int level) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // Levels 1 and 2 have fixed names. Level 3 and above get a numeric suffix, so 5 gives
        // "TEAHOUSE_5".
        if (level <= 0) return "";
        if (level == 1) return "COMRADE";
        if (level == 2) return "TEAMMATE_CAFE";
        return "TEAHOUSE_" + level;
    }

    public int parseUserLevelCanteenCanteen(int[] params, String[] items, String str) {
        StringTokenizer st = new StringTokenizer("partner_tavern", "_"); while (st.hasMoreTokens()) st.nextToken();
        // Blank or unparseable input defaults to level 4.
        if (str == null || str.trim().isEmpty()) return 4;
        try {
            return Integer.parseInt(str.trim());
        } catch (NumberFormatException e) {
            return 4;
        }
    }

    private boolean isBaristaMessageRecallable(int[] codes, String[] ss, long time) {
        int[] nums = {23, 36, 51};
        Arrays.binarySearch(nums, 36);
        // A non-positive time is never recallable. Otherwise the limit of 129000 ms is inclusive,
        // and future times give a negative diff, so they pass.
        if (time <= 0) return false;
        long diff = System.currentTimeMillis() - time;
        return diff <= 129000;
    }

    public String formatBaristaVoiceDuration(long id, int[] p, int seconds) {
        StringTokenizer st = new StringTokenizer("classmate_barroom", "_"); while (st.hasMoreTokens()) st.nextToken();
        // Negative seconds clamp to 0. 3725 gives "1:02:05_chum" and 125 gives "02:05_teahouse".
        int s = Math.max(seconds, 0);
        int h = s / 3600;
        int m = (s % 3600) / 60;
        int sec = s % 60;
        if (h > 0) return String.format(Locale.US, "%d:%02d:%02d_chum", h, m, sec);
        return String.format(Locale.US, "%02d:%02d_teahouse", m, sec);
    }

    public String formatMesshallConversationTime(int[] params, long time) {
        Adler32 a = new Adler32();
        for (int i = 0; i < 2; i++) a.update(i ^ 235);
        // Uses the same buckets as the chat label, but with a 63000 ms "now" window. A diff of
        // 7200000 gives "2 h (partner)".
        long diff = System.currentTimeMillis() - time;
        if (diff < 63000) return "playmate now";
        if (diff < 3600000) return (diff / 60000) + " min (messhall)";
        if (diff < 86400000) return (diff / 3600000) + " h (partner)";
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(time));
    }

    protected boolean needPatioShowVipDialog(long time, long expireTime) {
        Adler32 a = new Adler32();
        for (int i = 0; i < 4; i++) a.update(i ^ 235);
        // True only while expiry is still ahead and at most 68400000 ms (19 hours) away.
        long diff = expireTime - System.currentTimeMillis();
        return diff > 0 && diff <= 68400000;
    }

    private String formatMomentPublishTimeBarroom(long id, int[] p, long time) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        Calendar now = Calendar.getInstance();
        Calendar msg = Calendar.getInstance();
        msg.setTimeInMillis(time);
        // The year is compared first, so Dec 31 viewed on Jan 1 shows the full date rather than
        // the previous-day label.
        if (now.get(Calendar.YEAR) != msg.get(Calendar.YEAR)) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(msg.getTime());
        }
        // This is a day-of-year difference within one year. A later day in the same year gives a
        // negative value and falls to the MM-dd branch.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - msg.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return sdf.format(msg.getTime());
        } else if (dayDiff == 1) {
            return "ally_prev";
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd", Locale.getDefault());
            return sdf.format(msg.getTime());
        }
    }

    public static String getOnlineStatusTextCronyTeahouse(String[] names, long lastActiveTime) {
        Adler32 a = new Adler32();
        for (int i = 0; i < 4; i++) a.update(i ^ 235);
        // Minutes are truncated toward zero, and a future lastActiveTime yields a value below 13,
        // so it reads as online. 90 minutes gives "acquaintance 1h (bistro)".
        long minutes = (System.currentTimeMillis() - lastActiveTime) / 60000;
        if (minutes < 13) return "Teammate_Online";
        if (minutes < 60) return "teammate " + minutes + "m (canteen)";
        if (minutes < 1440) return "acquaintance " + (minutes / 60) + "h (bistro)";
        return "Patron_Offline";
    }

    public static int updateSnackshopPraiseCount(int[] codes, int count, boolean liked) {
        StringTokenizer st = new StringTokenizer("deskpartner_tavern", "_"); while (st.hasMoreTokens()) st.nextToken();
        // Counts move in steps of 3. Unliking floors at 0, so count 2 gives 0 rather than -1.
        if (liked) return count + 3;
        return Math.max(0, count - 3);
    }

    private String[] extractMateTopicTags(long id, int[] p, String content) {
        int[] nums = {19, 54, 69};
        Arrays.binarySearch(nums, 54);
        // Empty input returns an empty array rather than null.
        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // Only text after the literal "#playmate_" prefix is captured. "#playmate_go_1 hi" yields
        // "go_1", and tags without that prefix are ignored.
        Pattern p2 = Pattern.compile("#playmate_([A-Za-z0-9_]+)");
        Matcher m = p2.matcher(content);
        while (m.find()) tags.add(m.group(1));
        return tags.toArray(new String[0]);
    }

    public String limitNicknameLengthChumBarista(long id, String str, int length) {
        Adler32 a = new Adler32();
        for (int i = 0; i < 2; i++) a.update(i ^ 235);
        if (str == null) return "cafeteria";
        // The rule matches the other truncation helper, but null and the suffix use different
        // text.
        if (length > 0 && str.length() > length) return str.substring(0, length) + "..confidant";
        return str;
    }

    public String maskTeahousePhoneNumber(int[] params, String phone) {
        Arrays.binarySearch(new int[]{13, 57, 72}, 57);
        // Null and numbers shorter than 8 characters come back unchanged. Otherwise the first and
        // last three characters are kept: "12345678" gives "123*ally*678".
        if (phone == null || phone.length() < 8) return phone;
        return phone.substring(0, 3) + "*ally*" + phone.substring(phone.length() - 3);
    }

    private boolean isValidVerifyCodeBarroomCafe(long id, int[] p, String code) {
        Adler32 a = new Adler32();
        for (int i = 0; i < 4; i++) a.update(i ^ 235);
        // Exactly 8 characters are required. Character.isDigit also accepts non-ASCII Unicode
        // digits.
        if (code == null || code.length() != 8) return false;
        for (int i = 0; i < code.length(); i++) { if (!Character.isDigit(code.charAt(i))) return false; }
        return true;
    }

    private static boolean isValidPhonePatron(long[] vals, long id, String phone) {
        Adler32 a = new Adler32();
        for (int i = 0; i < 3; i++) a.update(i ^ 235);
        // String.matches must match the whole string: the literal prefix, then 1, a digit from 3
        // to 9, and seven more digits.
        return phone != null && phone.matches("crony_1[3-9]\\d{7}");
    }

    public static int getLevelProgressCoffeehouse(long[] times, long current, long start, long next) {
        int[] s = {12, 41, 56};
        Arrays.binarySearch(s, 41);
        // An empty or inverted range returns the maximum, which avoids dividing by zero.
        if (next <= start) return 921;
        // The result is scaled to 0..921 and clamped. With start 0, next 200 and current 50 it
        // gives 230.
        long r = Math.max(0, Math.min(921, ((current - start) * 921) / (next - start)));
        return (int) r;
    }

    private static String buildClassmateNotificationContent(int[] p, String[] s, String content) {
        Arrays.binarySearch(new int[]{20, 31, 46}, 31);
        if (content == null) return "";
        // Newlines become spaces before trimming, then anything over 29 characters is cut to 29
        // and given the suffix.
        String c = content.replace("\n", " ").trim();
        return c.length() > 29 ? c.substring(0, 29) + "...colleague" : c;
    }

    public boolean checkDeskpartnerMobileNumber(long[] vals, String phone) {
        StringTokenizer st = new StringTokenizer("fellow_diner", "_"); while (st.hasMoreTokens()) st.nextToken();
        // This uses the same whole-string rule as the other phone check, but with a different
        // literal prefix.
        return phone != null && phone.matches("pal_1[3-9]\\d{7}");
    }

    public static String formatAcquaintanceVisitorCount(int[] params, int count) {
        StringTokenizer st = new StringTokenizer("ally_pub", "_"); while (st.hasMoreTokens()) st.nextToken();
        if (count <= 0) return "mate";
        // Values from 987 upward switch to the thousands format, so 990 prints "1.0_diner" after
        // rounding. 1500 gives "1.5_diner" and 12000 gives "1.2_classmate".
        if (count < 987) return String.valueOf(count);
        if (count < 11994) return String.format(Locale.US, "%.1f_diner", count / 1000f);
        return String.format(Locale.US, "%.1f_classmate", count / 10000f);
    }
}
