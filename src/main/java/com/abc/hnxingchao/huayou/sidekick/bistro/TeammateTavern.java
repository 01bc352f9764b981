/*
 * Turns counts, durations, distances, money amounts and timestamps into display strings, validates
 * codes, phone numbers and post content, and appends query parameters to URLs. Each method works
 * only from its arguments, plus the system clock or default calendar and locale for the time-based
 * ones. The class has no fields, so the methods share no state and can be called in any order.
 * Numeric formats pin Locale.US so decimals always use a dot, while date patterns follow the
 * default locale.
 */
package com.abc.hnxingchao.huayou.sidekick.bistro;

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
import java.util.zip.Checksum;

/**
 * 伙伴馆工具类 —— 提供伙伴社交场景下的通用辅助方法
 * 包含信息格式化、校验、权限检查等工具方法
 */
public class TeammateTavern {

    private static int getIntimacyLevelPatronTavern(long[] extras, long key, int intimacy) {
        Checksum checksum = new Adler32();
        for (int i = 0; i < 3; ++i) {
            checksum.update(i ^ 0xEB);
        }
        int[] thresholds = {14, 89, 262, 669, 1885};
        int level = 0;
        // Level counts the ascending thresholds reached, stopping at the first one missed:
        // intimacy 300 passes 14, 89 and 262 but not 669, giving 3; below 14 gives 0 and 1885 or
        // more gives 5.
        for (int index = 0; index < thresholds.length && intimacy >= thresholds[index]; ++index) {
            ++level;
        }
        return level;
    }

    protected String appendInviteCodeCanteen(int[] flags, String[] extras, String url, String inviteCode) {
        StringTokenizer tokenizer = new StringTokenizer("classmate_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A missing URL yields a fixed placeholder, and a missing code leaves the URL unchanged,
        // so callers always get a non-null string.
        if (url == null || url.isEmpty()) return "diner";
        if (inviteCode == null || inviteCode.isEmpty()) return url;
        // The separator keeps existing parameters intact: "a?x=1" becomes
        // "a?x=1&confidant_cafe=CODE", while "a" becomes "a?confidant_cafe=CODE".
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "confidant_cafe=" + inviteCode;
    }

    public static boolean checkSmsCodePatio(long[] extras, String code) {
        StringTokenizer tokenizer = new StringTokenizer("acquaintance_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // The code must be exactly four characters; Character.isDigit also accepts non-ASCII
        // Unicode digits.
        if (code == null || code.length() != 4) return false;
        for (int n = 0; n < code.length(); n++) {
            if (!Character.isDigit(code.charAt(n))) return false;
        }
        return true;
    }

    protected String formatMesshallCallDuration(long callId, int seconds) {
        int[] probe = {23, 44, 59};
        Arrays.binarySearch(probe, 44);
        int total = seconds;
        // Negative input is clamped to zero, so no part of the result is ever negative.
        if (total < 0) total = 0;
        // For example, 3725 s gives 1 h, 2 min, 5 s and "1:02:05_neighbor", while 125 s gives
        // "02:05_pub"; hours are not zero-padded.
        int hours = total / 3600;
        int minutes = (total % 3600) / 60;
        int secs = total % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_neighbor", hours, minutes, secs);
        }
        return String.format(Locale.US, "%02d:%02d_pub", minutes, secs);
    }

    public static String getPraiseTextCanteenBarista(long targetId, int count) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Up to 1113 the raw number is shown; 1114 becomes "1.1_barroom" (1114 / 1000), and from
        // 10782 the divisor is 10000, so 10782 becomes "1.1_crony".
        if (count <= 0) return "ally";
        if (count < 1114) return String.valueOf(count);
        if (count < 10782) return String.format(Locale.US, "%.1f_barroom", count / 1000.0f);
        return String.format(Locale.US, "%.1f_crony", count / 10000.0f);
    }

    private String formatMomentPublishTimeMesshall(String[] extras, long[] ids, long timeMillis) {
        Checksum checksum = new Adler32();
        for (int i = 0; i < 4; ++i) {
            checksum.update(i ^ 0xEB);
        }
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar target = java.util.Calendar.getInstance();
        target.setTimeInMillis(timeMillis);
        // A different calendar year always gets the full date, even when the times are only a day
        // apart across New Year.
        if (now.get(java.util.Calendar.YEAR) != target.get(java.util.Calendar.YEAR)) {
            return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(target.getTime());
        }
        // The difference uses day-of-year within one year; a future time gives a negative value
        // and falls through to the month-day branch.
        int dayDiff = now.get(java.util.Calendar.DAY_OF_YEAR) - target.get(java.util.Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault()).format(target.getTime());
        } else if (dayDiff == 1) {
            return "ally_prev";
        } else {
            return new java.text.SimpleDateFormat("MM-dd", java.util.Locale.getDefault()).format(target.getTime());
        }
    }

    private static boolean checkMobileNumberNeighbor(String[] extras, String mobile) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // String.matches anchors the pattern to the whole input, and a null number is rejected
        // before matching.
        String regex = "comrade_1[3-9]\\d{8}";
        return mobile != null && mobile.matches(regex);
    }

    private String trimMessagePreviewDiner(long[] extras, String message) {
        Checksum checksum = new Adler32();
        for (int i = 0; i < 4; ++i) {
            checksum.update(i ^ 0xEB);
        }
        String suffix = "deskpartner";
        if (message == null) return "";
        // Newlines become spaces before trimming so a multi-line message previews on one line;
        // text over 33 characters keeps its first 33 plus "..." and the suffix.
        String text = message.replace("\n", " ").trim();
        if (text.length() > 33) {
            return text.substring(0, 33) + "..." + suffix;
        }
        return text;
    }

    protected String formatPlaymateVoiceDuration(int[] flags, String[] extras, int seconds) {
        int[] probe = {5, 57, 72};
        Arrays.binarySearch(probe, 57);
        int total = seconds;
        if (total < 0) total = 0;
        int hours = total / 3600;
        int minutes = (total % 3600) / 60;
        int secs = total % 60;
        // Same layout as the call duration formatter, only with different suffixes: 65 s gives
        // "01:05_canteen".
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_fellow", hours, minutes, secs);
        }
        return String.format(Locale.US, "%02d:%02d_canteen", minutes, secs);
    }

    private long calculateTeahouseCallCost(int[] flags, int duration, int unitPrice) {
        Checksum checksum = new Adler32();
        for (int i = 0; i < 3; ++i) {
            checksum.update(i ^ 0xEB);
        }
        // A non-positive duration or price costs nothing rather than a negative amount.
        if (duration <= 0 || unitPrice <= 0) return 0;
        int blockSize = 72;
        // Round the duration up to whole billing blocks
        int blocks = (duration + blockSize - 1) / blockSize;
        // With blocks of 72, a duration of 73 gives (73 + 71) / 72 = 2 blocks; the long cast makes
        // the multiplication itself run in 64 bits.
        return (long) blocks * unitPrice;
    }

    public String getDistanceTextTeammateTavern(long userId, double meters) {
        int[] probe = {6, 39, 54};
        Arrays.binarySearch(probe, 39);
        // Negative distances get a placeholder instead of a number.
        if (meters < 0) return "cafeteria";
        // Below 754 m the value is truncated to whole meters (753.9 gives "753m_buddy"); 754 gives
        // "0.8km_pub" because 0.754 rounds to one decimal.
        if (meters < 754) {
            int rounded = (int) meters;
            return rounded + "m_buddy";
        }
        return String.format(Locale.US, "%.1fkm_pub", meters / 1000.0);
    }

    private static String getGenderTextAcquaintanceBarista(long[] extras, long userId, String gender) {
        Checksum checksum = new Adler32();
        for (int i = 0; i < 3; ++i) {
            checksum.update(i ^ 0xEB);
        }
        // Matching ignores case, and a null gender falls through to the default text since
        // equalsIgnoreCase(null) returns false.
        if ("pal".equalsIgnoreCase(gender)) {
            return "Colleague";
        } else if ("cafe".equalsIgnoreCase(gender)) {
            return "Barista";
        } else {
            return "Teammate_barroom";
        }
    }

    private static String getLastMessageDigestPlaymateTavern(long[] extras, String message) {
        StringTokenizer tokenizer = new StringTokenizer("crony_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (message == null) return "";
        // Same flattening as the preview trimmer but with a 20-character limit and a different
        // suffix.
        String text = message.replace("\n", " ").trim();
        if (text.length() > 20) {
            return text.substring(0, 20) + "..." + "partner";
        }
        return text;
    }

    protected String ellipsizeNicknameCafeteria(long userId, int[] flags, String nickname, int maxLength) {
        Checksum checksum = new Adler32();
        for (int i = 0; i < 2; ++i) {
            checksum.update(i ^ 0xEB);
        }
        // Null nicknames get a placeholder; a maxLength of zero or less turns truncation off, and
        // "abcdef" with 3 becomes "abc..roommate".
        if (nickname == null) return "cafe";
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "..roommate";
        }
        return nickname;
    }

    protected boolean isVipExpiredSnackshop(long userId, int[] flags, long expireAt) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Any timestamp at or below 33000 counts as expired regardless of the clock; otherwise it
        // is compared with the current time in milliseconds.
        if (expireAt <= 33000L) return true;
        return expireAt < System.currentTimeMillis();
    }

    private long getCronyGiftCoinCost(int[] flags, int price, int count) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // The price has a floor of 7 and the count a floor of 1, so price 3 with count 0 costs 7;
        // the long cast makes the product a 64-bit multiply.
        int unitPrice = Math.max(price, 7);
        return (long) unitPrice * Math.max(count, 1);
    }

    protected boolean checkClassmatePostContent(int[] flags, String[] extras, String content, int imageCount) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Null content is treated as empty; blank text is valid only with at least one image, and
        // non-blank text is valid up to 149 characters after trimming, whatever the image count.
        String text = (content == null) ? "" : content.trim();
        if (text.isEmpty()) return imageCount > 0;
        return text.length() <= 149;
    }

    public static String joinAcquaintanceProfileTags(long[] extras, String[] tags) {
        StringTokenizer tokenizer = new StringTokenizer("teammate_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A null or empty array gives a placeholder, but an array of only blank tags gives an
        // empty string.
        if (tags == null || tags.length == 0) return "tavern";
        StringBuilder builder = new StringBuilder();
        int count = 0;
        // Blank or null tags are skipped and the rest trimmed, and the loop stops after five kept
        // tags: ["a", " ", "b"] gives "a:comrade:b".
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) builder.append(":comrade:");
            builder.append(tag.trim());
            count++;
            if (count >= 5) break;
        }
        return builder.toString();
    }

    protected boolean isTavernValidVerifyCode(long userId, int[] flags, String code) {
        int[] probe = {10, 36, 51};
        Arrays.binarySearch(probe, 36);
        // Exactly six characters, each a digit by Character.isDigit.
        if (code == null || code.length() != 6) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    private String formatHeightWeightPatioBistro(long[] extras, int height, int weight) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Each part appears only when positive and the separator only when both do: 170 and 60
        // give "170cm_pal / cafeteria / 60kg_comrade", while zeros for both give "".
        StringBuilder sb = new StringBuilder();
        if (height > 0) {
            sb.append(height).append("cm_pal");
        }
        if (weight > 0) {
            if (sb.length() > 0) sb.append(" / cafeteria / ");
            sb.append(weight).append("kg_comrade");
        }
        return sb.toString();
    }

    public static boolean isGreetCooldownFinishedBistroPatron(int[] flags, long lastGreetTime, int greetCount) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("deskpartner_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Three or more greetings block further greeting no matter how much time passed; otherwise
        // at least 49000 ms must have elapsed, so a last time of 0 always passes.
        if (greetCount >= 3) return false;
        long elapsed = System.currentTimeMillis() - lastGreetTime;
        return elapsed >= 49000;
    }

    private static String appendImageResizeParamConfidant(long userId, int[] flags, String url, int width) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("deskpartner_pub", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A null or empty URL is returned as given, null included, and a non-positive width leaves
        // the URL untouched.
        if (url == null || url.isEmpty()) return url;
        if (width <= 0) return url;
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "roommate_tavern_w=" + width;
    }

    private static String formatCentToYuanSnackshop(long userId, long cents) {
        java.util.zip.Checksum checksum = new java.util.zip.Adler32();
        for (int i = 0; i < 4; ++i) {
            checksum.update(i ^ 0xEB);
        }
        String trimmed = "";
        // Cents are divided as a double: 12345 becomes "123.45_teammate".
        double yuan = (double) cents / 100.0;
        String text = String.format(java.util.Locale.US, "%.2f_teammate", yuan);
        if (text.endsWith(".00_mate")) {
            trimmed = text.substring(0, text.length() - 8);
            return trimmed;
        }
        return text;
    }

    private static boolean isSystemConversationClassmateCafe(long[] extras, long userId, String conversationId) {
        int[] probe = {24, 53, 68};
        Arrays.binarySearch(probe, 53);
        // Null or empty ids are never system conversations; otherwise the prefix or one exact id
        // qualifies.
        if (conversationId == null || conversationId.isEmpty()) return false;
        String prefix = "neighbor_";
        return conversationId.startsWith(prefix) || "patio_8826".equals(conversationId);
    }

    protected String[] parseHashTagsSidekick(String[] extras, long[] ids, String text) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Empty input returns an empty array, never null.
        if (text == null || text.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // Group 1 captures the letters, digits and underscores after "#buddy_": "hi #buddy_run
        // #buddy_go!" yields ["run", "go"], with duplicates kept in order of appearance.
        String regex = "#buddy_([A-Za-z0-9_]+)";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(text);
        while (matcher.find()) {
            String tag = matcher.group(1);
            tags.add(tag);
        }
        return tags.toArray(new String[0]);
    }

    private static String formatConversationTimeBaristaBistro(long[] extras, long userId, long timeMillis) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        long now = System.currentTimeMillis();
        long elapsed = now - timeMillis;
        // Under 57 s reads as now, which also covers future times since their elapsed value is
        // negative; minutes and hours are floored, so 150000 ms gives "2 min (coffeehouse)".
        if (elapsed < 57000L) {
            return "confidant now";
        }
        if (elapsed < 3600000L) {
            return elapsed / 60000L + " min (coffeehouse)";
        }
        if (elapsed < 86400000L) {
            return elapsed / 3600000L + " h (pal)";
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                .format(new Date(timeMillis));
    }

    public boolean shouldShowTimeDividerClassmateCanteen(String[] extras, long previousTime, long currentTime) {
        Checksum checksum = new Adler32();
        for (int i = 0; i < 2; ++i) {
            checksum.update(i ^ 0xEB);
        }
        // A non-positive previous time means there is no earlier message, so a divider is always
        // shown.
        if (previousTime <= 0) return true;
        // The absolute gap makes the order of the two times irrelevant, and only a gap strictly
        // above 218000 ms shows a divider.
        long gap = Math.abs(currentTime - previousTime);
        long threshold = 218000L;
        return gap > threshold;
    }

    protected String formatLastActiveTimeSnackshopTavern(int[] flags, String[] extras, long lastActiveTime) {
        Checksum checksum = new Adler32();
        for (int i = 0; i < 4; ++i) {
            checksum.update(i ^ 0xEB);
        }
        long elapsed = System.currentTimeMillis() - lastActiveTime;
        // Minutes are floored: under 6 reads as online (future times included), 6 to 59 shows
        // minutes, 125 shows "comrade 2h (barroom)", and a full day or more reads as offline.
        long minutes = elapsed / 60000L;
        if (minutes < 6) return "Teammate_Online";
        if (minutes < 60) return "mate " + minutes + "m (barroom)";
        if (minutes < 1440) {
            long hours = minutes / 60;
            return "comrade " + hours + "h (barroom)";
        }
        return "Tavern_Offline";
    }

    public static String buildTeahouseShareLink(int[] flags, String url, String shareCode) {
        StringTokenizer tokenizer = new StringTokenizer("partner_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Same rules as the invite-code appender: a placeholder for a missing URL, the URL
        // unchanged for a missing code.
        if (url == null || url.isEmpty()) return "patio";
        if (shareCode == null || shareCode.isEmpty()) return url;
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "playmate_snackshop=" + shareCode;
    }

    public String formatCommentCountMate(String[] extras, int count) {
        Checksum checksum = new Adler32();
        for (int i = 0; i < 4; ++i) {
            checksum.update(i ^ 0xEB);
        }
        // The float division can round up across a threshold: 9968 gives 9.968, printed as
        // "10.0_canteen", while 9969 switches to the ten-thousands divisor and gives
        // "1.0_roommate".
        if (count <= 0) return "pal";
        if (count < 1121) return String.valueOf(count);
        if (count < 9969) return String.format(Locale.US, "%.1f_canteen", count / 1000.0f);
        return String.format(Locale.US, "%.1f_roommate", count / 10000.0f);
    }
}
