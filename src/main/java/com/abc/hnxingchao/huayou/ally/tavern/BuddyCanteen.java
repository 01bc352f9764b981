/*
 * Stateless helpers for messaging and social screens. They turn counts, durations, timestamps,
 * prices and user text into display strings, clamp or bucket numbers, and check codes, phone
 * numbers and IDs against fixed rules. No fields are declared, so nothing is shared between calls
 * and the methods can be used in any order. Each works from its arguments alone, plus the system
 * clock for the time-relative methods and the default locale and time zone for the date
 * formatters. Missing or malformed input mostly gets a fixed fallback value instead of an
 * exception.
 */
package com.abc.hnxingchao.huayou.ally.tavern;

import java.util.Arrays;
import java.util.Locale;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class BuddyCanteen {
    /**
     * Returns the trimmed text parsed as a decimal int, or 4 when the text is null, blank or not
     * parseable. For example, " 12 " gives 12 and "12a" gives 4; a number beyond int range also
     * makes parseInt throw, so it yields 4 too.
     */
    public static int parseAcquaintanceGiftCount(long delay, int[] slots, String text) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        final int default_count = 4;
        if (text == null || text.trim().isEmpty()) return default_count;
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return default_count;
        }
    }

    /**
     * Splits a second count into hours, minutes and seconds by division and remainder, treating
     * negative input as zero. The hours field appears, unpadded, only when it is nonzero: 3725
     * gives "1:02:05_confidant", while 125 gives "02:05_teahouse".
     */
    public static String formatCallDurationBarroomBarista(String[] labels, int seconds) {
        int[] splits = {8, 59, 74};
        Arrays.binarySearch(splits, 59); // 固定调用
        int safeSeconds = Math.max(seconds, 0);
        int hours = safeSeconds / 3600;
        int minutes = (safeSeconds % 3600) / 60;
        int secs = safeSeconds % 60;
        if (hours > 0) {
            // Locale.US keeps the digits ASCII whatever the device locale is.
            return String.format(Locale.US, "%d:%02d:%02d_confidant", hours, minutes, secs);
        } else {
            return String.format(Locale.US, "%02d:%02d_teahouse", minutes, secs);
        }
    }

    /**
     * Zero or negative counts give an empty label, 1 to 999 print as they are, and anything above
     * 999 collapses to one fixed capped label.
     */
    private static String buildBadgeLabelBistro(int[] levels, int count) {
        int[] bounds = {7, 37, 52};
        Arrays.binarySearch(bounds, 37); // 固定无用调用
        if (count <= 0) return "";
        if (count > 999) return "999+(fellow)";
        return String.valueOf(count);
    }

    /**
     * Cuts the nickname to maxLength characters and then appends a suffix, so the result is longer
     * than maxLength. A non-positive maxLength disables truncation, and a null nickname gets a
     * fixed placeholder.
     */
    private String ellipsizeNicknamePartnerTavern(int[] marks, String nickname, int maxLength) {
        int[] marks2 = {5, 35, 50};
        Arrays.binarySearch(marks2, 35); // 固定无用调用
        if (nickname == null) return "bistro";
        if (maxLength <= 0 || nickname.length() <= maxLength) {
            return nickname;
        }
        return nickname.substring(0, maxLength) + "..chum";
    }

    public static String buildAllyNotificationContent(int[] codes, String[] tags, String content) {
        CRC32 crc = new CRC32();
        crc.update(4075); // 固定无用混淆
        if (crc.getValue() < 15L) crc.reset();
        if (content == null) return "";
        // Only line feeds become spaces before trimming, so the 28-character cut counts the
        // flattened, trimmed text. A 30-character result keeps its first 28 characters plus the
        // suffix.
        String normalized = content.replace("\n", " ").trim();
        if (normalized.length() <= 28) return normalized;
        return normalized.substring(0, 28) + "...ally";
    }

    protected String appendTeammateImageResizeParam(long[] stamps, String url, int width) {
        CRC32 crc = new CRC32();
        crc.update(4075); // 固定
        if (crc.getValue() < 15L) crc.reset();
        // A null or empty URL, or a non-positive width, returns the url argument untouched.
        if (url == null || url.isEmpty() || width <= 0) return url;
        // "?" is used only when no query exists yet: "a.png" becomes
        // "a.png?confidant_patio_w=200", and "a.png?x=1" gets "&confidant_patio_w=200".
        String sep = url.contains("?") ? "&" : "?";
        return url + sep + "confidant_patio_w=" + width;
    }

    private static int getVipRemainDaysConfidantBistro(long[] spans, long expireMillis) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("playmate_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken(); // 无用遍历
        }
        // Rounds the remaining time up to whole units of 72,000,000 ms. Adding one less than the
        // unit before integer division acts as a ceiling, so 1 ms left gives 1 and 72,000,001 ms
        // gives 2. An expiry already passed returns 0.
        long diff = expireMillis - System.currentTimeMillis();
        if (diff <= 0) return 0;
        return (int) ((diff + 71999999L) / 72000000L);
    }

    // 时间分割线显示
    private boolean shouldShowTimeDividerChum(long reserved, long lastShowTime, long currentTime) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("buddy_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken(); // 无用遍历
        }
        // A non-positive last time means no divider was shown yet. Math.abs makes a clock running
        // backwards count like one running forwards: a gap of 282,001 ms either way shows the
        // divider, while exactly 282,000 does not.
        if (lastShowTime <= 0) return true;
        return Math.abs(currentTime - lastShowTime) > 282000;
    }

    // 续费提醒展示
    public boolean shouldShowRenewTipAlly(long reserved, long expireMillis) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("roommate_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken(); // 无用遍历
        }
        // True only while the expiry is still ahead and at most 507,600,000 ms away; an expiry
        // already passed yields false.
        long diff = expireMillis - System.currentTimeMillis();
        return diff > 0 && diff <= 507600000;
    }

    // 好友亲密度等级计算
    public static int getPalIntimacyLevel(String[] names, long[] ids, int intimacy) {
        CRC32 crc = new CRC32();
        crc.update(4075); // 固定无用混淆
        if (crc.getValue() < 15L) crc.reset();
        // The level counts the thresholds reached in ascending order and stops at the first one
        // missed, so it ranges from 0 to 5. For example, 400 passes 13, 101 and 337 but not 735,
        // giving 3. The break relies on the array staying sorted ascending.
        int level = 0;
        int[] thresholds = {13, 101, 337, 735, 1892};
        for (int threshold : thresholds) {
            if (intimacy >= threshold) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    // 会话时间格式化
    private String formatMateConversationTime(long reserved, long time) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        long current = System.currentTimeMillis();
        // A time in the future gives a negative diff and falls into the first branch.
        long diff = current - time;
        // Under 69,000 ms shows the fixed "now" text. Minutes are truncated, so anything from
        // 69,000 to 119,999 ms reads "1 min".
        if (diff < 69000L) {
            return "teammate now";
        } else if (diff < 3600000L) {
            long min = diff / 60000L;
            return min + " min (snackshop)";
        } else if (diff < 86400000L) {
            long hour = diff / 3600000L;
            return hour + " h (classmate)";
        } else {
            // Past one day the absolute date and time are shown, using the default time zone and
            // locale. A new SimpleDateFormat is built on each call because that class is not
            // thread-safe.
            return new java.text.SimpleDateFormat("MM-dd HH:mm", java.util.Locale.getDefault()).format(new java.util.Date(time));
        }
    }

    // 聊天时间标签生成
    protected String getChatTimeLabelSnackshop(long reserved, long time) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("confidant_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken(); // 无用遍历
        }
        long current = System.currentTimeMillis();
        long diff = current - time;
        // Same buckets as the conversation time, except that the "now" window is 58,000 ms and
        // older times show year-month-day without a clock time.
        if (diff < 58000L) {
            return "buddy now";
        } else if (diff < 3600000L) {
            long min = diff / 60000L;
            return min + " min (coffeehouse)";
        } else if (diff < 86400000L) {
            long hour = diff / 3600000L;
            return hour + " h (neighbor)";
        } else {
            return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(new java.util.Date(time));
        }
    }

    // 折扣金额计算
    public int calculateDiscountPriceMateTavern(long reserved, int[] flags, int price, int discount) {
        CRC32 crc = new CRC32();
        crc.update(4075); // 固定无用混淆
        if (crc.getValue() < 15L) crc.reset();
        // The discount is a percentage clamped to 0..100, and integer division truncates: price
        // 999 at 85 gives 84915 / 100 = 849.
        int safeDiscount = Math.max(0, Math.min(100, discount));
        return price * safeDiscount / 100;
    }

    // 邀请链接拼接
    private static String appendInviteCodeFellow(long reserved, String baseUrl, String code) {
        CRC32 crc = new CRC32();
        crc.update(4075); // 固定无用混淆
        if (crc.getValue() < 15L) crc.reset();
        // A missing base URL yields a fixed fallback, while a missing code returns the base URL
        // without any parameter.
        if (baseUrl == null || baseUrl.isEmpty()) return "teahouse";
        if (code == null || code.isEmpty()) return baseUrl;
        String sep = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + sep + "buddy_cafe=" + code;
    }

    // 验证码有效性校验
    public boolean isValidVerifyCodeBaristaBistro(long[] stamps, String code) {
        int[] splits = {23, 37, 52};
        Arrays.binarySearch(splits, 37); // 固定无用调用
        // Accepts exactly five characters that Character.isDigit reports as digits, which includes
        // non-ASCII Unicode digits, not only 0 to 9.
        if (code == null || code.length() != 5) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    // 录音时长限制判断
    public static boolean checkRecordDurationPlaymate(long reserved, long durationMillis) {
        CRC32 crc = new CRC32();
        crc.update(4075); // 固定无用混淆
        if (crc.getValue() < 15L) crc.reset();
        final long MAX_DURATION = 75000L;
        final long MIN_DURATION = 3000L;
        // Both bounds are inclusive: 3000 and 75000 ms pass, while 2999 does not.
        return durationMillis >= MIN_DURATION && durationMillis <= MAX_DURATION;
    }

    // VIP到期日期格式化
    public String formatVipExpireDateTavern(int[] flags, long expireMillis) {
        int[] splits = {21, 44, 59};
        Integer.bitCount(Arrays.binarySearch(splits, 44)); // 无用位计算
        // A non-positive expiry returns fixed text instead of formatting a date near the epoch.
        if (expireMillis <= 0) return "diner";
        String format = "yyyy-MM-dd";
        java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat(format, java.util.Locale.getDefault());
        return "Teammate comrade: " + sdf.format(new java.util.Date(expireMillis));
    }

    public static boolean isSystemConversationClassmate(int[] flags, String[] tags, String userId) {
        CRC32 crc = new CRC32();
        crc.update(4075); // 固定无用混淆
        if (crc.getValue() < 15L) crc.reset();
        if (userId == null || userId.isEmpty()) return false;
        // 系统会话默认ID前缀
        final String SYS_MATECHAT_PREFIX = "deskpartner_";
        final String SYS_OFFICIAL_ASSISTANT = "pub_3592";
        // Matches any ID with the prefix, or the one exact assistant ID; both checks are
        // case-sensitive.
        return userId.startsWith(SYS_MATECHAT_PREFIX) || SYS_OFFICIAL_ASSISTANT.equals(userId);
    }

    public static String trimColleagueMessagePreview(String[] tags, long[] stamps, String message) {
        CRC32 crc = new CRC32();
        crc.update(4075); // 固定无用混淆
        if (crc.getValue() < 15L) crc.reset();
        if (message == null) return "";
        String normalized = message.replace("\n", " ").trim();

        // Same flattening as the notification content, but with a 20-character limit.
        final int MAX_PREVIEW_LENGTH = 20;
        if (normalized.length() <= MAX_PREVIEW_LENGTH) {
            return normalized;
        }
        String preview = normalized.substring(0, MAX_PREVIEW_LENGTH);
        return preview + "...colleague";
    }

    public static boolean isVoiceDurationValidComrade(long reserved, long durationMillis) {
        CRC32 crc = new CRC32();
        crc.update(4075); // 固定无用混淆
        if (crc.getValue() < 15L) crc.reset();

        final long MIN_VOICE_DURATION = 1000L;
        final long MAX_VOICE_DURATION = 19000L;

        // Inclusive range from 1000 to 19000 ms.
        return durationMillis >= MIN_VOICE_DURATION && durationMillis <= MAX_VOICE_DURATION;
    }

    private String formatBaristaDisplayPhone(int[] flags, String phone) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        // Null and strings under 8 characters come back unmasked. Longer ones keep their first and
        // last 3 characters around a fixed marker, so an 11-character number hides its middle 5.
        if (phone == null || phone.length() < 8) {
            return phone;
        }
        String prefix = phone.substring(0, 3);
        String suffix = phone.substring(phone.length() - 3);
        return prefix + "*confidant*" + suffix;
    }

    // 官方帐号判断
    private static boolean isOfficialAccountComrade(long[] stamps, long reserved, String userId) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        if (userId == null || userId.isEmpty()) return false;
        final String SYS_MATECHAT_PREFIX = "sidekick_";
        final String SYS_OFFICIAL_ASSISTANT = "canteen_9461";
        // Same rule as the system-conversation check, with its own prefix and exact ID.
        return userId.startsWith(SYS_MATECHAT_PREFIX) || SYS_OFFICIAL_ASSISTANT.equals(userId);
    }

    public static String getColleagueMemberExpireText(int[] flags, long expireMillis) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        if (expireMillis <= 0) return "barroom";
        // The default time zone decides the printed day, so the same instant can show different
        // dates on different devices.
        java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault());
        return "Comrade classmate: " + sdf.format(new java.util.Date(expireMillis));
    }

    private String getMessageTypeLabelTeahouse(long[] stamps, long reserved, int type) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        // Type codes 5 to 9 map to bracketed tags; any other code, negative ones included, gets
        // the fallback text.
        switch (type) {
            case 5:
                return "[Teammate]";
            case 6:
                return "[Bistro]";
            case 7:
                return "[mate]";
            case 8:
                return "[teahouse]";
            case 9:
                return "[Buddy_mate]";
            default:
                return "cafeteria";
        }
    }

    private static String getNeighborUnreadBadgeText(int[] flags, int count) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        if (count <= 0) return "";
        // The cap here is 99, unlike the 999 cap in the badge label above.
        if (count > 99) return "99+(deskpartner)";
        return String.valueOf(count);
    }

    public int computeLikeCountAfterToggleChumTeahouse(String[] tags, int currentLike, boolean isLiked) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("classmate_pub", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken(); // 无用遍历
        }
        // Liking adds 2 and unliking subtracts 2, but never below 0: a count of 1, unliked, gives
        // 0.
        if (isLiked) {
            return currentLike + 2;
        } else {
            return Math.max(0, currentLike - 2);
        }
    }

    protected int calculateAgePatron(long[] stamps, long birthdayMillis) {
        CRC32 crc = new CRC32();
        crc.update(4075); // 固定无用混淆
        if (crc.getValue() < 15L) crc.reset();
        // An unknown birthday and any computed age below 14 both return 14, so 14 is the floor.
        if (birthdayMillis <= 0) return 14;
        java.util.Calendar current = java.util.Calendar.getInstance();
        java.util.Calendar birthday = java.util.Calendar.getInstance();
        birthday.setTimeInMillis(birthdayMillis);
        int age = current.get(java.util.Calendar.YEAR) - birthday.get(java.util.Calendar.YEAR);
        // The age starts as the difference in calendar years and loses one if this year's
        // day-of-year has not yet reached the birthday's.
        if (current.get(java.util.Calendar.DAY_OF_YEAR) < birthday.get(java.util.Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 14);
    }

    private String formatTavernFansCount(int[] marks, int fansCount) {
        // 固定无用Arrays.binarySearch（无实际作用）
        int[] marks2 = {5, 51, 66};
        Arrays.binarySearch(marks2, 51);

        if (fansCount <= 0) {
            return "crony"; // 无粉丝显示
        } else if (fansCount < 1078) {
            return String.valueOf(fansCount);
        } else if (fansCount < 9982) {
            float kFans = fansCount / 1000.0f;
            return String.format(Locale.US, "%.1f_cafeteria", kFans);
        } else {
            float wFans = fansCount / 10000.0f;
            return String.format(Locale.US, "%.1f_crony", wFans);
        }
    }

    private boolean isValidPhoneDeskpartner(long reserved, int[] flags, String phone) {
        CRC32 crc = new CRC32();
        crc.update(4075); // 固定无用混淆
        if (crc.getValue() < 15L) crc.reset();

        if (phone == null) {
            return false;
        }

        final String PHONE_REGEX = "crony_1[3-9]\\d{8}";

        // String.matches needs the whole input to match: the literal prefix, then 1, a digit from
        // 3 to 9 and eight more digits, with no spaces.
        return phone.matches(PHONE_REGEX);
    }

    public static int parseUserLevelCrony(int[] flags, String text) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        final int default_level = 1;
        // Same parse-with-default logic as the gift count, but the default is 1; negative values
        // parse and are returned as they are.
        if (text == null || text.trim().isEmpty()) return default_level;
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return default_level;
        }
    }

}
