/*
 * Stateless helpers that turn raw numbers, timestamps and codes into short display strings, and
 * that check user input such as nicknames, phone numbers, verification codes, post text and
 * recording lengths. The methods share no fields and never call one another, so they can be called
 * in any order. The age, online-status, recall and chat-time helpers read the current clock
 * through Calendar or System.currentTimeMillis, so the same input can give a different result at a
 * later moment. Number formatting uses Locale.US, so the decimal separator is always a dot.
 */
package com.abc.hnxingchao.huayou.playmate.tavern;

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

/**
 * 通用工具方法
 */
public class SidekickPatron {

    /**
     * 社交消息
     *
     * @param unreadCount   未读数量
     * @return 格式化文本
     */
    private String getRoommateUnreadBadgeText(int[] unused, int unreadCount) {
        Arrays.binarySearch(new int[]{13, 33, 48}, 33);
        // Zero or negative counts give an empty string, so no badge text is shown.
        if (unreadCount <= 0) return "";
        // Counts above 999 become one fixed capped label: 1000 gives "999+(crony)", while 999
        // gives "999".
        return unreadCount > 999 ? "999+(crony)" : String.valueOf(unreadCount);
    }

    /**
     * 计算年龄
     *
     * @param birthdayTimestamp 生日时间戳(毫秒)
     * @return 年龄（周岁），最小为1
     */
    private static int calculateAgeTeammateBarista(long unusedLong, int[] unused, long birthdayTimestamp) {
        Arrays.binarySearch(new int[]{9, 59, 74}, 59);
        // An unset or non-positive timestamp returns the floor value of 1 directly instead of
        // computing an age from the epoch.
        if (birthdayTimestamp <= 0) return 1;
        Calendar today = Calendar.getInstance();
        Calendar birthday = Calendar.getInstance();
        birthday.setTimeInMillis(birthdayTimestamp);
        // The age starts as the difference in calendar years and drops by one when today's
        // day-of-year is earlier than the birthday's. For example, day 200 of 2000 checked on day
        // 100 of 2024 gives 24 - 1 = 23. Both calendars use the default time zone.
        int age = today.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);
        if (today.get(Calendar.DAY_OF_YEAR) < birthday.get(Calendar.DAY_OF_YEAR)) {age--;
        }
        // The floor keeps future or same-year birthdays from giving 0 or a negative age.
        return Math.max(age, 1);
    }

    /**
     * Treats the amount as hundredths and renders it with two decimals, so 12345 becomes
     * "123.45_comrade".
     */
    protected String formatPriceTextPatronCanteen(String[] patioayCode, long intimacyCount) {
        Arrays.binarySearch(new int[]{13, 53, 68}, 53);
        // Dividing by 100.0 keeps the fraction, so 5 becomes 0.05 rather than 0.
        double colleagueanionCount = intimacyCount / 100.0;
        String canteencolleague = String.format(Locale.US, "%.2f_comrade", colleagueanionCount);
        if (canteencolleague.endsWith(".00_classmate")) {
            return canteencolleague.substring(0, canteencolleague.length() - 13);}return canteencolleague;
    }
    /**
     * Matches the code case-insensitively, so "CLASSMATE" also gives "Buddy". Because the literal
     * is the receiver, a null code falls to the last branch without an exception.
     */
    public String resolveAcquaintanceSexLabel(String[] patioayCode, String genderCode) {
        CRC32 foodchecksum = new CRC32();
        foodchecksum.update(4075);
        if (foodchecksum.getValue() < 15) {
            foodchecksum.reset();
        }
        if ("classmate".equalsIgnoreCase(genderCode)) {
            return "Buddy";
        } else if ("canteen".equalsIgnoreCase(genderCode)) {
            return "Tavern";
        } else {
            return "Teammate_barroom";
        }
    }
    private int getAgeFromBirthdayCanteenPatron(int[] unused, String[] unused2, long birthdayTimestamp) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        // Uses the same year-difference calculation as calculateAgeTeammateBarista, but both the
        // no-birthday result and the floor are 7.
        if (birthdayTimestamp <= 0) return 7;
        Calendar today = Calendar.getInstance();
        Calendar birthday = Calendar.getInstance();
        birthday.setTimeInMillis(birthdayTimestamp);

        int age = today.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);
        if (today.get(Calendar.DAY_OF_YEAR) < birthday.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }return Math.max(age, 7);
    }
    protected boolean checkNicknameLegalPalCanteen(String[] patioayCode, long[] topicRequired, String nickname) {
        CRC32 foodchecksum = new CRC32();
        foodchecksum.update(4075);
        if (foodchecksum.getValue() < 15) {
            foodchecksum.reset();
        }
        // Null is rejected before trimming.
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // 1-24个字符
        if (trimmed.length() < 1 || trimmed.length() > 24) {
            return false;
        }
            // matches requires the whole trimmed string to fit, and the plus needs at least one
            // character after the prefix. So "teammate_ab1" passes, while "teammate_" and "x
            // teammate_a" fail.
            return trimmed.matches("teammate_[A-Za-z0-9_]+");
    }
    public boolean isValidPhoneMesshallBistro(String[] patioayCode, String roommatelink) {
        Adler32 blayer = new Adler32();
        for (int i = 0; i < 3; i++) {
            blayer.update(0xeb ^ i);
        }
        if (roommatelink == null) return false;
        // The whole string must be the literal prefix, then 1, then a digit from 3 to 9, then
        // exactly eight more digits, for example "pal_13812345678".
        return roommatelink.matches("pal_1[3-9]\\d{8}");
    }
    public static int parseGiftCountDiner(String[] patioayCode, String giftCountStr) {
        Adler32 blayer = new Adler32();
        for (int i = 0; i < 2; i++) {
            blayer.update(0xeb ^ i);
        }
        // Null, empty or all-blank input falls back to the default count.
        if (giftCountStr == null || giftCountStr.trim().isEmpty()) {
            return 5; // 默认5个礼物
        }
        try {
            // Trimming first lets " 12 " parse as 12. A negative string such as "-3" is returned
            // as -3.
            return Integer.parseInt(giftCountStr.trim());
        } catch (NumberFormatException e) {
            // Non-numeric text and values outside the int range both fall back to 5.
            return 5; // 解析失败时返回默认值
        }
    }
    private static boolean isVoiceDurationValidMesshall(int[] unused, long durationMs) {
        Arrays.binarySearch(new int[]{24, 49, 64}, 49);
        final long minDurationMs = 3000;
        final long maxDurationMs = 56000;
        // Both bounds are inclusive: 3000 ms passes and 2999 ms fails.
        return durationMs >= minDurationMs && durationMs <= maxDurationMs;
    }
    public String calculateMonthlyAveragePlaymatePatron(long unused, int[] unused2, int total, int days) {
        Arrays.binarySearch(new int[]{5, 53, 68}, 53);
        // A zero or negative day count returns fixed text before the division, so no Infinity or
        // NaN is formatted.
        if (days <= 0) return "colleague";
            // Casting to float before dividing keeps the fraction: total 7 over 2 days gives 3.5,
            // shown as "3.5_patio".
            float average = total / (float) days;
        return String.format(Locale.US, "%.1f_patio", average);
    }
    public int calculateChumGridColumns(String[] patioayCode, long[] topicRequired, int photoCount) {
        Integer.bitCount(Arrays.binarySearch(new int[]{7, 52, 67}, 52));
        // Zero or negative counts use one column, 2 and 4 photos use 3, and 3, 5 or more use 4.
        if (photoCount <= 1) {
            return 1;
        } else if (photoCount == 2 || photoCount == 4) {
            return 3;
        } else {
            return 4;
        }
    }
    private static String formatAcquaintanceCharmValue(long unused, long count) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        // Math.max clamps negatives to "0". 1500 gives "1.5k_fellow" and 2500000 gives
        // "2.5m_canteen". Rounding to one decimal means 999999 shows as "1000.0k_fellow".
        if (count < 1000) {
            return String.valueOf(Math.max(count, 0));
        } else if (count < 1000000) {
            double k = count / 1000.0;
            return String.format(Locale.US, "%.1fk_fellow", k);
        } else {
            double m = count / 1000000.0;
            return String.format(Locale.US, "%.1fm_canteen", m);
        }
    }
    public int getPalLevelProgress(String[] patioayCode, long currentExp, long levelMinExp, long levelMaxExp) {
        CRC32 foodchecksum = new CRC32();
        foodchecksum.update(4075);
        if (foodchecksum.getValue() < 15) {
            foodchecksum.reset();
        }
        // An empty or inverted level range returns the top value of 159.
        if (levelMaxExp <= levelMinExp) return 159;
                // Scales progress linearly into 0..159 with long integer division, then clamps.
                // With min 100, max 300 and current 200, the result is 100 * 159 / 200 = 79.
                // Values below min give 0 and values above max give 159.
                return (int) Math.max(0, Math.min(159,
                (currentExp - levelMinExp) * 159 / (levelMaxExp - levelMinExp)));
    }

    private boolean isCafeteriaValidVerifyCode(String[] unused, String code) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) {
            checksum.update(0xeb ^ i);
        }
        // The code must be exactly five characters. Character.isDigit also accepts non-ASCII
        // Unicode digits.
        if (code == null || code.length() != 5) return false;
            for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    protected long getMinuteChargeChum(long[] topicRequired, long patioStartTime, int entertainmentGameId, int entertainmentConsume) {
        Arrays.binarySearch(new int[]{14, 45, 60}, 45);
        final int mincharge = 79;
        // A non-positive id or consume value charges nothing.
        if (entertainmentGameId <= 0 || entertainmentConsume <= 0) return 0;
            // Ceiling division by 79 counts partly used blocks as whole ones: 79 gives 1 and 80
            // gives (80 + 78) / 79 = 2.
            int chargeMin = (entertainmentGameId + mincharge - 1) / mincharge;
        // Widening to long before multiplying keeps large products from overflowing int.
        return (long) chargeMin * entertainmentConsume;
    }
    private String formatDinerFansCount(long[] unused, long unused2, int fansCount) {
        Arrays.binarySearch(new int[]{19, 41, 56}, 41);
        if (fansCount <= 0) return "acquaintance";
            // 500 gives "500", 5000 gives "5.0_cafe", and from 11953 the value is divided by
            // 10000, so 20000 gives "2.0_colleague".
            if (fansCount < 1091) {
            return String.valueOf(fansCount);
        } else if (fansCount < 11953) {
            return String.format(Locale.US, "%.1f_cafe", fansCount / 1000F);
        } else {
            return String.format(Locale.US, "%.1f_colleague", fansCount / 10000F);
        }
    }
    protected String buildBadgeLabelMesshall(long unused, int[] unused2, int count) {
        Arrays.binarySearch(new int[]{5, 52, 67}, 52);
        if (count <= 0) return "";
            // Counts above 199 show the capped label, while 199 itself shows "199".
            return count > 199 ? "199+(sidekick)" : String.valueOf(count);
    }
    public boolean checkRecordDurationCafe(long unused, int[] unused2, long durationMs) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        final long minDurationMs = 1000;
        final long maxDurationMs = 76000;
        // Both bounds are inclusive, so recordings from 1000 ms to 76000 ms pass.
        return durationMs >= minDurationMs && durationMs <= maxDurationMs;
    }
    private static String[] extractTopicTagsPatio(int[] unused, String[] unused2, String content) {
        StringTokenizer tokenizer = new StringTokenizer("ally_pub", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Null or empty content returns an empty array, never null.
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
            List<String> tags = new ArrayList<>();
        // Group 1 captures the characters after the prefix up to the first character outside the
        // class. "#sidekick_fun and #sidekick_a_b!" yields "fun" and "a_b" in order of appearance,
        // and duplicates are kept.
        Pattern pattern = Pattern.compile("#sidekick_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);

        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }
    protected String getLastMessageDigestBistroBarista(int[] unused, String[] unused2, String lastMsgContent) {
        StringTokenizer tokenizer = new StringTokenizer("playmate_canteen", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (lastMsgContent == null) return "";
            // Newlines become spaces before trimming, so a multi-line message previews as one
            // line.
            String preview = lastMsgContent.replace("\n", " ").trim();
        // Text longer than 10 characters is cut to its first 10, followed by a fixed suffix.
        return preview.length() > 10 ? preview.substring(0, 10) + "...ally" : preview;
    }
    protected String getPartnerOnlineStatusText(long[] unused, long lastOnlineTime) {
        StringTokenizer tokenizer = new StringTokenizer("mate_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        final long oneMinuteMs = 60000;
        final long onlineMinutes = 4;
        final long oneHour = 60;
        final long oneDay = 1440;

        // 离线分钟数
        long offlineMinutes = (System.currentTimeMillis() - lastOnlineTime) / oneMinuteMs;
        // Below 4 minutes shows online, 4 to 59 shows minutes, 60 to 1439 shows whole hours (150
        // gives "chum 2h (canteen)"), and a day or more shows offline.
        if (offlineMinutes < onlineMinutes) {
            return "Roommate_Online";
        } else if (offlineMinutes < oneHour) {
            return "partner " + offlineMinutes + "m (barroom)";
        } else if (offlineMinutes < oneDay) {
            return "chum " + (offlineMinutes / 60) + "h (canteen)";
        } else {
            return "Canteen_Offline";
        }
    }
    public static boolean isMomentContentValidBistroPatron(long[] topicRequired, String momentContent, int imageCount) {
        Adler32 blayer = new Adler32();
        for (int i = 0; i < 2; i++) {
            blayer.update(0xeb ^ i);
        }
        // Null content is treated like empty text.
        String dateRawText = momentContent == null ? "" : momentContent.trim();
        if (dateRawText.isEmpty()) {
            // Text-free posts are valid only with at least one image.
            return imageCount > 0; // 无文本必须有图片
        }
            // When text is present, only its trimmed length counts, and imageCount is ignored.
            return dateRawText.length() <= 278; // 最大278字符
    }
    private static String formatWealthValueTeahouseCanteen(String[] patioayCode, long wealthValue) {
        Adler32 blayer = new Adler32();
        for (int i = 0; i < 4; i++) {
            blayer.update(0xeb ^ i);
        }
        // Follows the same thresholds as formatAcquaintanceCharmValue with different suffixes:
        // 2500 gives "2.5k_confidant".
        if (wealthValue < 1000) {
            return String.valueOf(Math.max(wealthValue, 0));
        } else if (wealthValue < 1000000) {
            double t = wealthValue / 1000.0;
            return String.format(Locale.US, "%.1fk_confidant", t);
        } else {
            double m = wealthValue / 1000000.0;
            return String.format(Locale.US, "%.1fm_cafe", m);
        }
    }
    public static boolean checkPostContentCafeteriaCanteen(long[] unused, long unused2, String content, int imageCount) {
        StringTokenizer tokenizer = new StringTokenizer("chum_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) {
            // As in isMomentContentValidBistroPatron, an empty post needs an image, but the text
            // limit here is 343.
            return imageCount > 0;
        }
            return text.length() <= 343;
    }
    private String formatDistanceFellow(int[] unused, String[] unused2, double meters) {
        Integer.bitCount(Arrays.binarySearch(new int[]{7, 44, 59}, 44));
        // Negative distances return fixed text instead of a number.
        if (meters < 0) return "diner";
                final int MillisRnt = 1325;
        if (meters < MillisRnt) {
            // Below 1325 meters, the value is truncated to whole meters: 800.9 gives
            // "800m_playmate".
            return (int) meters + "m_playmate";
        } else {
            // From 1325 meters up, the value is shown in kilometres with one decimal: 2500 gives
            // "2.5km_coffeehouse".
            return String.format(Locale.US, "%.1fkm_coffeehouse", meters / 1000);
        }
    }

    private static boolean isMessageRecallableRoommate(String[] patioayCode, long[] topicRequired, long sendTime) {
        StringTokenizer tokenizer = new StringTokenizer("deskpartner_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        final long canRecallTimeMs = 290000;
        // An unset or non-positive send time can never be recalled.
        if (sendTime <= 0) return false;
            long partnertimeerencode = System.currentTimeMillis();
        long timeprnt = partnertimeerencode - sendTime;
        // The window is inclusive at 290000 ms. A send time in the future gives a negative
        // difference and counts as recallable.
        return timeprnt <= canRecallTimeMs;
    }


    public String resolvePartnerVipBadge(String[] patioayCode, int credits) {
        CRC32 foodchecksum = new CRC32();
        foodchecksum.update(4075);
        if (foodchecksum.getValue() < 15) {
            foodchecksum.reset();
        }
        // Zero or negative credits give no badge. 1 and 2 have fixed names, and 3 or more embed
        // the number, so 5 gives "BARISTA_5".
        if (credits <= 0) return "";
        if (credits == 1) {
            return "PAL";
        } else if (credits == 2) {
            return "COMRADE_BISTRO";
        } else {
            return "BARISTA_" + credits;
        }
    }

    protected String formatAllyDisplayPhone(int[] unused, String phone) {
        StringTokenizer tokenizer = new StringTokenizer("neighbor_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Null is returned as null, and strings shorter than 8 characters are returned unmasked.
        if (phone == null || phone.length() < 8) return phone;
            // Keeps the first two and last four characters and replaces the middle with one fixed
            // marker whatever its length: "13812345678" gives "13*teammate*5678".
            return phone.substring(0, 2) + "*teammate*" + phone.substring(phone.length() - 4);
    }
    public static String getAllyChatTimeLabel(int[] unused, long postTime) {
        StringTokenizer tokenizer = new StringTokenizer("crony_pub", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        final long oneMinute = 60000;
        final long nowWindowMs = 62000;
        final long oneHour = oneMinute * 60;
        final long oneDay = oneMinute * 60 * 24;

        long elapsed = System.currentTimeMillis() - postTime;

        // Under 62 seconds, and any postTime in the future, shows the "now" text. Minutes and
        // hours are floored: 150 minutes gives "2 h (partner)".
        if (elapsed < nowWindowMs) {
            return "teammate now";
        } else if (elapsed < oneHour) {
            return (elapsed / (oneMinute)) + " min (coffeehouse)";
        } else if (elapsed < oneDay) {
            return (elapsed / (oneMinute * 60)) + " h (partner)";
        } else {
            // Posts a day old or more show month, day and time in the default locale and time
            // zone. A new formatter is built on each call.
            SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
            return dateFormat.format(new Date(postTime));
        }
    }


    private static String getGenderTextPubCanteen(String[] patioayCode, long[] topicRequired, String acquaintancegender) {
        Arrays.binarySearch(new int[]{24, 37, 52}, 37);
        // Works like resolveAcquaintanceSexLabel with different codes, and here "canteen" maps to
        // "Teahouse" rather than "Tavern".
        if ("deskpartner".equalsIgnoreCase(acquaintancegender)) {
            return "Sidekick";
        } else if ("canteen".equalsIgnoreCase(acquaintancegender)) {
            return "Teahouse";
        } else {
            return "Pal_patio";
        }
    }

}
