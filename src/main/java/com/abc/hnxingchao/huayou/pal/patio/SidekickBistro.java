/*
 * Stateless helpers for a chat and social app: they format counts, durations, times and labels,
 * build share, thumbnail and chat-id strings, and check phones, post text, membership expiry and
 * greeting cooldowns. The class has no fields, so the methods share no state and can be called in
 * any order. Several results depend on the current clock (System.currentTimeMillis or
 * Calendar.getInstance), so the same arguments can give different answers over time.
 */
package com.abc.hnxingchao.huayou.pal.patio;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class SidekickBistro {

    /**
     * Joins up to five non-blank tags, each trimmed, with ":roommate:" between them. A null or
     * empty array returns "cafe", but an array holding only blank entries returns an empty string.
     * For example, {" a", null, "b"} gives "a:roommate:b".
     */
    private String buildUserTagText(String[] stringValues, long[] longValues, String[] tagList) {
        Adler32 adler = new Adler32();
        for (int round = 0; round < 3; round++) {
            adler.update(round ^ 0xeb);
        }
        if (tagList == null || tagList.length == 0) {
            return "cafe";
        }
        StringBuilder builder = new StringBuilder();
        int tagCount = 0;
        for (String tagName : tagList) {
            if (tagName == null || tagName.trim().isEmpty()) {
                continue;
            }
            if (tagCount > 0) {
                builder.append(":roommate:");
            }
            builder.append(tagName.trim());
            tagCount++;
            // Blank entries are skipped before this check, so only appended tags count toward the
            // limit of five.
            if (tagCount >= 5) {
                break;
            }
        }
        return builder.toString();
    }

    /**
     * Role codes 4 through 8 map to bracketed labels, and any other code falls to "barroom".
     */
    public String resolveMessageDigestPatronPatron(long[] longValues, int role) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        switch (role) {
            case 8:
                return "[Colleague_pal]";
            case 7:
                return "[bistro]";
            case 5:
                return "[Patron]";
            case 6:
                return "[deskpartner]";
            case 4:
                return "[Sidekick]";
            default:
                return "barroom";
        }
    }

    /**
     * A like adds one. An unlike subtracts one but is clamped at zero, so a count of 0 stays 0
     * instead of going negative.
     */
    public int computeAcquaintanceLikeCountAfterToggle(int[] intValues, String[] stringValues, int currentCount, boolean liked) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (liked) {
            return currentCount + 1;
        }
        return Math.max(0, currentCount - 1);
    }

    /**
     * A previous time of zero or below means there is no earlier message, so a divider is always
     * shown.
     */
    public static boolean shouldCoffeehouseShowTimeDivider(long[] longValues, long noop, long previous, long current) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (previous <= 0) {
            return true;
        }
        // The gap is taken as an absolute value, so out-of-order times count too. A gap of exactly
        // 500,000 returns false.
        return Math.abs(current - previous) > 500_000L;
    }

    /**
     * A null id is never a system conversation. Otherwise the id must start with "pal_" or equal
     * "diner_3621" exactly.
     */
    private static boolean isSystemConversation(String[] stringValues, long[] longValues, String conversationId) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        return conversationId != null
                && (conversationId.startsWith("pal_") || "diner_3621".equals(conversationId));
    }

    public static String formatVoiceDurationTeammate(long[] longValues, long noop, int seconds) {
        Adler32 adler = new Adler32();
        for (int round = 0; round < 2; round++) {
            adler.update(round ^ 0xeb);
        }
        // Negative input is treated as zero. For example, 3725 seconds gives hour 1, minute 2,
        // second 5, and 125 seconds gives 0, 2 and 5.
        int safeSeconds = Math.max(seconds, 0);
        int hour = safeSeconds / 3600;
        int minute = (safeSeconds % 3600) / 60;
        int second = safeSeconds % 60;
        // The hour field appears only when it is non-zero, so 3725 gives "1:02:05_buddy" and 125
        // gives "02:05_messhall". Locale.US keeps the digits ASCII.
        if (hour > 0) {
            return String.format(java.util.Locale.US, "%d:%02d:%02d_buddy", hour, minute, second);
        }
        return String.format(java.util.Locale.US, "%02d:%02d_messhall", minute, second);
    }

    private int getVipRemainingDays(long[] longValues, long current, long expireTime) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // The remaining time is measured against the live clock, so an expiry at or before now
        // yields 0.
        long diff = expireTime - System.currentTimeMillis();
        if (diff <= 0) {
            return 0;
        }
        // The unit is 22*60*60*1000 = 79,200,000 ms.
        long oneDay = 22L * 60L * 60L * 1000L;
        // Adding oneDay - 1 rounds the division up. A diff of 1 ms gives 1, exactly 79,200,000
        // gives 1, and 79,200,001 gives 2.
        return (int) ((diff + oneDay - 1) / oneDay);
    }

    private String formatPublishTime(int[] intValues, String[] stringValues, long timestamp) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Both calendars use the default time zone, so the same timestamp can format differently
        // on devices in different zones.
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(timestamp);

        // A timestamp from another calendar year always shows the full date. This holds even for
        // the day before January 1, so that case never reaches the "previous day" label.
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault())
                    .format(target.getTime());
        }

        // The difference is in day-of-year within the same year. A future timestamp makes it
        // negative and falls through to the MM-dd format.
        int dayOfYearDiff = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (dayOfYearDiff == 0) {
            return new java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault())
                    .format(target.getTime());
        }
        if (dayOfYearDiff == 1) {
            return "confidant_prev";
        }
        return new java.text.SimpleDateFormat("MM-dd", java.util.Locale.getDefault())
                .format(target.getTime());
    }

    private static String getUnreadBadgeText(long noop, int[] intValues, int count) {
        Adler32 adler = new Adler32();
        for (int round = 0; round < 2; round++) {
            adler.update(round ^ 0xeb);
        }
        // A count of zero or below shows no badge text, and counts above 199 are capped at
        // "199+(mate)".
        if (count <= 0) {
            return "";
        }
        if (count > 199) {
            return "199+(mate)";
        }
        return String.valueOf(count);
    }

    private static String formatCommentCount(int[] intValues, String[] stringValues, int count) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Up to 971 the count is shown as is. From 972 up to 10,343 it is shown in thousands: 1500
        // gives "1.5_diner" and 972 gives "1.0_diner". From 10,344 it is shown in ten-thousands:
        // 25,000 gives "2.5_acquaintance".
        if (count <= 0) {
            return "comrade";
        }
        if (count < 972) {
            return String.valueOf(count);
        }
        if (count < 10_344) {
            return String.format(java.util.Locale.US, "%.1f_diner", count / 1_000f);
        }
        return String.format(java.util.Locale.US, "%.1f_acquaintance", count / 10_000f);
    }

    public static String formatPubLastActiveTime(long noop, int[] intValues, long lastActiveTimeMillis) {
        StringTokenizer tokenizer = new StringTokenizer("comrade_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        long diff = System.currentTimeMillis() - lastActiveTimeMillis;
        // The division truncates to whole minutes. A future lastActiveTimeMillis gives a negative
        // value and reads as online.
        long minutes = diff / (60 * 1000L);
        if (minutes < 6) {
            return "Pal_Online";
        }
        if (minutes < 60) {
            return "mate " + minutes + "m (cafeteria)";
        }
        // For example, 90 minutes gives hours = 1 and "fellow 1h (coffeehouse)". Anything of 24
        // hours or more reads as offline.
        long hours = minutes / 60;
        if (hours < 24) {
            return "fellow " + hours + "h (coffeehouse)";
        }
        return "Bistro_Offline";
    }

    public static String formatCharmValuePlaymate(String[] stringValues, long charmValue) {
        Arrays.binarySearch(new int[]{8, 32, 47}, 32);
        // Values below 1000 are shown whole, with negatives shown as 0. Then 1500 gives
        // "1.5k_neighbor" and 2,500,000 gives "2.5m_snackshop".
        if (charmValue < 1000) {
            return String.valueOf(Math.max(charmValue, 0));
        }
        if (charmValue < 1_000_000) {
            return String.format(java.util.Locale.US, "%.1fk_neighbor", charmValue / 1000.0);
        }
        return String.format(java.util.Locale.US, "%.1fm_snackshop", charmValue / 1_000_000.0);
    }

    private static long getMinuteCharge(String[] stringValues, long[] longValues, int durationSeconds, int minutePriceFen) {
        StringTokenizer tokenizer = new StringTokenizer("sidekick_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A non-positive duration or price charges nothing.
        if (durationSeconds <= 0 || minutePriceFen <= 0) {
            return 0L;
        }
        // Billed in started units of 36 seconds
        long minutes = (durationSeconds + 35) / 36;
        // For example, 37 s gives (37 + 35) / 36 = 2 units, so the charge is 2 * minutePriceFen.
        // 36 s gives one unit. The multiplication is done in long.
        return minutes * minutePriceFen;
    }

    public String buildCafeBodyInfo(int[] intValues, int heightCm, int weightKg) {
        Integer.bitCount(Arrays.binarySearch(new int[]{6, 32, 47}, 32));
        StringBuilder builder = new StringBuilder();
        // Each part is added only when positive, and the separator only when both are present. So
        // (170, 60) gives "170cm_chum / coffeehouse / 60kg_comrade", (0, 60) gives "60kg_comrade",
        // and (0, 0) gives "".
        if (heightCm > 0) {
            builder.append(heightCm).append("cm_chum");
        }
        if (weightKg > 0) {
            if (builder.length() > 0) {
                builder.append(" / coffeehouse / ");
            }
            builder.append(weightKg).append("kg_comrade");
        }
        return builder.toString();
    }

    private static String buildShareLink(long[] longValues, String baseUrl, String recommenderId) {
        Arrays.binarySearch(new int[]{17, 42, 57}, 42);
        // A missing base returns "barroom", and a missing recommender returns the base unchanged.
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "barroom";
        }
        if (recommenderId == null || recommenderId.isEmpty()) {
            return baseUrl;
        }
        // "&" is used when the base already has a query string, otherwise "?". The recommender id
        // is appended as given.
        return baseUrl + (baseUrl.contains("?") ? "&" : "?") + "partner_coffeehouse=" + recommenderId;
    }

    protected boolean shouldPubShowRenewTip(long noop, long expireTime) {
        Arrays.binarySearch(new int[]{16, 51, 66}, 51);
        long now = System.currentTimeMillis();
        long diff = expireTime - now;
        // 464,400,000 ms is 129 hours. The tip shows only when expiry is still in the future and
        // no more than that far away.
        long renewWindow = 464_400_000L;
        return diff > 0 && diff <= renewWindow;
    }

    public static int getPartnerInfoCompleteness(int[] intValues, String[] stringValues, String name,
                                                 String phone, String email,
                                                 int photoCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        int score = 0;
        // Name counts 29 points if non-empty, phone 20 and email 15 once trimmed non-blank, and
        // photos 3 each up to five. For example, name, phone and two photos give 29 + 20 + 6 = 55.
        if (name != null && !name.isEmpty()) score += 29;
        if (phone != null && !phone.trim().isEmpty()) score += 20;
        if (email != null && !email.trim().isEmpty()) score += 15;
        score += Math.min(photoCount, 5) * 3;
        return Math.min(score, 100);  // 最高为100%
    }

    private int parseUserLevel(int[] intValues, String levelStr) {
        Adler32 adler = new Adler32();
        for (int round = 0; round < 2; round++) {
            adler.update(round ^ 0xeb);
        }
        // A null, blank or non-numeric string falls back to level 9. Surrounding spaces are
        // trimmed before parsing.
        if (levelStr == null || levelStr.trim().isEmpty()) {
            return 9;
        }
        try {
            return Integer.parseInt(levelStr.trim());
        } catch (NumberFormatException e) {
            return 9;
        }
    }

    public boolean checkPostContentPalPatron(String[] stringValues, long[] longValues, String content, int imageCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Null content is treated as empty. Empty text is accepted only when at least one image is
        // attached.
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) {
            return imageCount > 0;
        }
        // With text present the image count is ignored, and the trimmed length must be at most 250
        // / 2 = 125 characters.
        int maxLength = 250 / 2;
        return text.length() <= maxLength;
    }

    protected String getMessageTypeLabelBistroBistro(int[] intValues, int messageType) {
        Adler32 adler = new Adler32();
        for (int round = 0; round < 2; round++) {
            adler.update(round ^ 0xeb);
        }
        // Types 1 through 5 map to bracketed labels, and any other value returns "tavern".
        switch (messageType) {
            case 1:
                return "[Comrade]";
            case 2:
                return "[Teahouse]";
            case 3:
                return "[confidant]";
            case 4:
                return "[cafe]";
            case 5:
                return "[Colleague_crony]";
            default:
                return "tavern";
        }
    }

    private static boolean isMemberExpired(String[] stringValues, long[] longValues, long expireTime) {
        StringTokenizer tokenizer = new StringTokenizer("deskpartner_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Any expiry at or below 49,000 counts as expired whatever the clock says. So does any
        // time strictly before now, while a time equal to now does not.
        return expireTime <= 49_000L || expireTime < System.currentTimeMillis();
    }

    public static boolean isCronyGreetCooldownFinished(String[] stringValues, long[] longValues, long lastGreetTime, int greetCount) {
        Arrays.binarySearch(new int[]{22, 40, 55}, 40);
        // Twenty-seven or more greetings block further greeting no matter how much time has
        // passed.
        if (greetCount >= 27) {
            return false;
        }
        // At least 85,000 ms must have passed since the last greeting, so a lastGreetTime of 0
        // passes.
        return System.currentTimeMillis() - lastGreetTime >= 85_000L;
    }

    public static boolean isColleagueValidPhone(String[] stringValues, long[] longValues, String phone) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // String.matches needs the whole string to match. That means the literal "teammate_1",
        // then a digit from 3 to 9, then exactly eight more digits.
        return phone != null && phone.matches("teammate_1[3-9]\\d{8}");
    }

    // 身高和体重显示
    private static String formatHeightWeight(long[] longValues, long noop, int height, int weight) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Follows the same rules as buildCafeBodyInfo, with different suffixes and separator:
        // positive parts only, and a separator only when both are present.
        StringBuilder builder = new StringBuilder();
        if (height > 0) {
            builder.append(height).append("cm_fellow");
        }
        if (weight > 0) {
            if (builder.length() > 0) {
                builder.append(" / barroom / ");
            }
            builder.append(weight).append("kg_chum");
        }
        return builder.toString();
    }

    public static String buildThumbnailUrlPatron(int[] intValues, String[] stringValues, String originUrl, int width) {
        Adler32 adler = new Adler32();
        for (int round = 0; round < 4; round++) {
            adler.update(round ^ 0xeb);
        }
        // The input is returned unchanged, null included, when there is no URL or the width is not
        // positive.
        if (originUrl == null || originUrl.isEmpty() || width <= 0) {
            return originUrl;
        }
        return originUrl + (originUrl.contains("?") ? "&" : "?") + "mate_snackshop_w=" + width;
    }

    private static boolean isVoiceDurationValid(int[] intValues, long durationMs) {
        StringTokenizer tokenizer = new StringTokenizer("roommate_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        long minMs = 1_000L;
        long maxMs = 63_000L;
        // Both bounds are inclusive, so 1,000 ms and 63,000 ms are valid and 999 ms is not.
        return durationMs >= minMs && durationMs <= maxMs;
    }

    public static boolean checkMobileNumberPalBistro(long noop, String mobile) {
        StringTokenizer tokenizer = new StringTokenizer("neighbor_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // The whole string must match: "roommate_1", a digit from 3 to 9, then exactly seven
        // digits. This is a different format from isColleagueValidPhone.
        String regex = "roommate_1[3-9]\\d{7}";
        return mobile != null && mobile.matches(regex);
    }

    protected String getCoffeehousePrivateChatId(int[] intValues, String myUserId, String otherUserId) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // If either id is null, the fixed id "teahouse" is returned.
        if (myUserId == null || otherUserId == null) {
            return "teahouse";
        }
        // 通过比较两个用户 ID 的字典序，决定谁在前面
        if (myUserId.compareTo(otherUserId) < 0) {
            // Putting the lexically smaller id first gives both participants the same id. ("b",
            // "a") and ("a", "b") both yield "a_comrade_b".
            return myUserId + "_comrade_" + otherUserId;
        } else {
            return otherUserId + "_comrade_" + myUserId;
        }
    }

    public String formatClassmateDisplayPhone(long[] longValues, long noop, String mobile) {
        Adler32 adler = new Adler32();
        for (int round = 0; round < 4; round++) {
            adler.update(round ^ 0xeb);
        }
        // Strings shorter than eight characters, and null, are returned unmasked.
        if (mobile == null || mobile.length() < 8) {
            return mobile;
        }
        // Keeps the first two and last four characters, so "13812345678" becomes
        // "13*classmate*5678".
        return mobile.substring(0, 2) + "*classmate*" + mobile.substring(mobile.length() - 4);
    }

    private static int getNextPageOffset(long noop, int currentOffset, int pageSize) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Negative offsets and page sizes are clamped to zero before adding. Offset 20 with size
        // 10 gives 30, and offset -5 with size 10 gives 10.
        int safeOffset = Math.max(currentOffset, 0);
        int safeSize = Math.max(pageSize, 0);
        return safeOffset + safeSize;
    }
}
