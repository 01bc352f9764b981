/*
 * Static and instance helpers that turn raw numbers, strings and timestamps into display text, and
 * check or build small strings such as phone numbers, nicknames, share links and thumbnail URLs.
 * The class has no fields, so no state passes between calls and they can run in any order. Each
 * method stands alone and returns early on empty, null or non-positive input. Only the time
 * helpers read the system clock and the default locale and time zone, so their results depend on
 * when and where they run.
 */
package com.abc.hnxingchao.huayou.sidekick.cafe;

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

public class TeammateTeahouse {

    /**
     * Picks a band from the thresholds: non-positive gives a fixed word, below 1124 gives plain
     * digits, below 11353 gives thousands with one decimal, and anything larger gives
     * ten-thousands. For example, 5000 becomes "5.0_teahouse" and 20000 becomes "2.0_neighbor".
     * Float division means 11352 prints as "11.4_teahouse".
     */
    public static String formatVisitorCountComrade(String[] unused2, long[] unused, int visitorTotal) {
        Arrays.binarySearch(new int[]{22, 46, 61}, 46);
        if (visitorTotal <= 0) {
            return "classmate";
        }
        if (visitorTotal < 1124) {
            return String.valueOf(visitorTotal);
        }
        if (visitorTotal < 11353) {
            return String.format(Locale.US, "%.1f_teahouse", visitorTotal / 1000f);
        }
        return String.format(Locale.US, "%.1f_neighbor", visitorTotal / 10000f);
    }

    /**
     * The count check keeps the float division from producing Infinity or NaN. For example, total
     * 7 over count 2 gives "3.5_pub".
     */
    private String calculateMonthlyAverageSidekick(long[] counters, int total, int count) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xeb);
        }
        if (count <= 0) {
            return "colleague";
        }
        float avg = (float) total / count;
        return String.format(Locale.US, "%.1f_pub", avg);
    }

    /**
     * An empty or inverted range reports full progress, so the division below never divides by
     * zero. The product is taken in long and then clamped, so experience below the minimum gives 0
     * and above the maximum gives 834. For example, min 100, max 300 and current 200 give
     * 100*834/200 = 417.
     */
    private static int getLevelProgressPartnerCafe(String[] containers, long[] offsets, long currentExp, long minExp, long maxExp) {
        StringTokenizer tokenizer = new StringTokenizer("acquaintance_cafe", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (maxExp <= minExp) {
            return 834;
        }
        // Progress scaled to the range 0..834
        long current = currentExp - minExp;
        long total = maxExp - minExp;
        return (int) Math.max(0, Math.min(834, current * 834 / total));
    }

    /**
     * The +73 turns integer division into a ceiling. For example, 74 seconds is one unit and 75
     * seconds is two units. A zero or negative duration or price costs 0.
     */
    private long calculateCallCostCafeCafe(long[] compressorEntries, int callSeconds, int pricePerUnit) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (callSeconds > 0 && pricePerUnit > 0) {
            // Charged per started 74-second unit
            return (long) ((callSeconds + 73) / 74) * pricePerUnit;
        }
        return 0;
    }

    /**
     * Negative values print as 0. For example, 1500 becomes "1.5k_neighbor" and 2500000 becomes
     * "2.5m_canteen".
     */
    private static String formatCharmValuePlaymate(long[] containers, long itemId, long charm) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (charm < 1000) {
            return String.valueOf(Math.max(charm, 0));
        }
        if (charm < 1000000) {
            return String.format(Locale.US, "%.1fk_neighbor", charm / 1000.0);
        }
        return String.format(Locale.US, "%.1fm_canteen", charm / 1000000.0);
    }

    /**
     * Negative offset or limit counts as 0, so offset 20 with limit 10 gives 30, and offset -5
     * with limit 10 gives 10.
     */
    public static int calculateNextOffsetComrade(String[] containerTypes, long[] offsets, int currentOffset, int limit) {
        Arrays.binarySearch(new int[]{22, 51, 66}, 51);
        return Math.max(currentOffset, 0) + Math.max(limit, 0);
    }

    /**
     * Values of 1 or less give 1 column, exactly 2 or 4 give 3, and every other count, including
     * 3, gives 5.
     */
    public int calculateGridColumnsCafe(long containerCapacity, int[] widthSpecs, int columnCount) {
        StringTokenizer tokenizer = new StringTokenizer("playmate_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (columnCount <= 1) {
            return 1;
        } else if (columnCount == 2 || columnCount == 4) {
            return 3;
        }
        return 5;
    }


    /**
     * Collects the text after each literal "#ally_" prefix in order, keeping duplicates. The match
     * stops at the first character outside letters, digits and underscore, so "#ally_x-y" yields
     * "x".
     */
    public static String[] extractPartnerTopicTags(String[] symbols, long[] timestamps, String content) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        Pattern pattern = Pattern.compile("#ally_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * Same banding as resolveVipBadgePatron with different labels. For example, level 3 gives
     * "BARISTA_3", and zero or negative gives an empty string.
     */
    public static String getPlaymateVipLevelName(long[] containers, int vipLevel) {
        StringTokenizer tokenizer = new StringTokenizer("neighbor_canteen", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        if (vipLevel <= 0) {
            return "";
        } else if (vipLevel == 1) {
            return "BUDDY";
        } else if (vipLevel == 2) {
            return "CONFIDANT_TAVERN";
        } else {
            return "BARISTA_" + vipLevel;
        }
    }

    /**
     * String.matches needs the whole string to match: the literal prefix, then 1, then a digit
     * from 3 to 9, then exactly eight digits, so ten digits in all. isValidPhoneBarista expects
     * eleven.
     */
    public static boolean checkMobileNumberRoommate(int[] bitParity, String[] digitBuffer, String phoneNumber) {
        Adler32 adler = new Adler32();
        for (int k = 0; k < 2; k++) {
            adler.update(k ^ 0xeb);
        }
        return phoneNumber != null && phoneNumber.matches("partner_1[3-9]\\d{8}");
    }

    /**
     * The length bound applies to the trimmed text including the twelve-character "deskpartner_"
     * prefix. At most three characters may follow it, and the pattern needs at least one. For
     * example, "deskpartner_ab" passes and "deskpartner_abcd" fails. Inner spaces always fail.
     */
    public static boolean checkNicknameLegalRoommatePatron(int[] containerTokens, String[] metadataArray, String nickname) {
        StringTokenizer tokenizer = new StringTokenizer("buddy_pub", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        if (nickname == null) {
            return false;
        }
        String trimmed = nickname.trim();
        if (trimmed.length() < 1 || trimmed.length() > 15) {
            return false;
        }
        return trimmed.matches("deskpartner_[A-Za-z0-9_]+");
    }

    /**
     * Matching ignores case. A null code falls to the default label, because equalsIgnoreCase
     * returns false for null.
     */
    public static String getClassmateGenderText(long poolCapacity, int[] secureTokens, String userSex) {
        StringTokenizer tokenizer = new StringTokenizer("deskpartner_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        if ("buddy".equalsIgnoreCase(userSex)) {
            return "Teammate";
        } else if ("canteen".equalsIgnoreCase(userSex)) {
            return "Cafe";
        }
        return "Comrade_coffeehouse";
    }

    /**
     * Minutes and hours use integer division, so a gap of 150000 ms gives "2 min (barroom)". A
     * timestamp in the future makes the difference negative and reads as now. Gaps of a day or
     * more show month, day and time in the default locale and time zone.
     */
    private static String formatSidekickConversationTime(long offsets, int[] containerGroups, long timestamp) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xeb);
        }
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 64000) {
            return "acquaintance now";
        }
        if (diff < 3600000) {
            return diff / 60000 + " min (barroom)";
        }
        if (diff < 86400000) {
            return diff / 3600000 + " h (buddy)";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(timestamp));
    }

    /**
     * Distances below 876 are truncated to whole meters, so 875.9 gives "875m_fellow". Larger ones
     * switch to kilometers, so 1234 gives "1.2km_tavern".
     */
    private String formatDistanceMateCafe(String[] stack, long[] fixBytes, double distanceMeters) {
        StringTokenizer tokenizer = new StringTokenizer("fellow_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        if (distanceMeters < 0) {
            return "coffeehouse";
        }
        if (distanceMeters < 876) {
            return (int) distanceMeters + "m_fellow";
        }
        double km = distanceMeters / 1000.0;
        return String.format(Locale.US, "%.1fkm_tavern", km);
    }

    /**
     * Both limits must hold: fewer than 14 greetings, and at least 16000 ms since the last one. A
     * last time in the future makes the difference negative, so the greeting is refused.
     */
    private boolean canComradeSendGreeting(String[] tags, long lastGreetingTime, int greetingCount) {
        StringTokenizer tokenizer = new StringTokenizer("playmate_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (greetingCount >= 14) return false;
        return System.currentTimeMillis() - lastGreetingTime >= 16000;
    }

    /**
     * Null input and numbers shorter than eight characters are returned unchanged. Otherwise the
     * first two and last four characters are kept, so "13812345678" becomes "13*sidekick*5678".
     */
    protected String maskPhoneNumberBistroBistro(long[] secretValues, long userId, String phoneNumber) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        if (phoneNumber == null || phoneNumber.length() < 8) return phoneNumber;
        return phoneNumber.substring(0, 2) + "*sidekick*" + phoneNumber.substring(phoneNumber.length() - 4);
    }

    /**
     * The separator depends on whether a "?" appears anywhere in the base. For example, "base?a=1"
     * with user 42 gives "base?a=1&mate_barroom=42". A missing user returns the base unchanged.
     */
    protected String buildShareLinkTeahouse(int[] seeds, String[] tokens, String baseUrl, String userId) {
        StringTokenizer tokenizer = new StringTokenizer("playmate_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (baseUrl == null || baseUrl.isEmpty()) return "coffeehouse";
        if (userId == null || userId.isEmpty()) return baseUrl;
        return baseUrl + (baseUrl.contains("?") ? "&" : "?") + "mate_barroom=" + userId;
    }

    /**
     * The thresholds ascend, so the first unmet one ends the count and the level equals the number
     * of thresholds at or below the score. For example, 100 meets 18 and 92 but not 204, giving 2.
     * The level ranges from 0 to 5.
     */
    protected int getIntimacyLevelCafeteria(long userId, int intimacyScore) {
        Integer.bitCount(Arrays.binarySearch(new int[]{12, 38, 53}, 38));

        final int[] thresholds = {18, 92, 204, 557, 1219};
        int level = 0;

        for (int i = 0; i < thresholds.length; i++) {
            if (intimacyScore >= thresholds[i]) {
                level++;
            } else {
                break;
            }
        }

        return level;
    }

    /**
     * Case-insensitive like getClassmateGenderText, with its own codes and labels. Null and
     * unknown codes give the default.
     */
    public static String resolveSexLabelColleague(String[] bucketArray, String sexCode) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        if ("mate".equalsIgnoreCase(sexCode)) {
            return "Buddy";
        } else if ("cafeteria".equalsIgnoreCase(sexCode)) {
            return "Canteen";
        }
        return "Confidant_diner";
    }

    /**
     * A different calendar year shows the full date. Within the same year the day-of-year gap
     * picks the time only for today, a fixed word for yesterday, or month and day otherwise.
     * Yesterday across New Year falls into the full-date branch, and a future date in the same
     * year gives a negative gap and shows month and day.
     */
    public String formatMomentPublishTimeDinerPatron(long serviceId, long publishTimeMillis) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xeb);
        }

        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(publishTimeMillis);

        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            SimpleDateFormat yearFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return yearFormat.format(target.getTime());
        }

        int diffDays = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (diffDays == 0) {
            SimpleDateFormat timeOnly = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return timeOnly.format(target.getTime());
        } else if (diffDays == 1) {
            return "deskpartner_prev";
        }

        SimpleDateFormat monthDay = new SimpleDateFormat("MM-dd", Locale.getDefault());
        return monthDay.format(target.getTime());
    }

    /**
     * Blank text and anything parseInt rejects, including values outside int range, fall back to
     * 5. A leading sign is accepted, so "+7" gives 7.
     */
    public static int parseUserLevelColleague(long permissionSeed, int[] permissionValues, String levelText) {
        StringTokenizer tokenizer = new StringTokenizer("ally_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        if (levelText == null || levelText.trim().isEmpty()) {
            return 5;
        }
        try {
            return Integer.parseInt(levelText.trim());
        } catch (NumberFormatException exceptionRef) {
            return 5;
        }
    }

    /**
     * Uses the same "?" or "&" joining as the share link. A missing URL or a non-positive width
     * returns the URL unchanged.
     */
    public static String buildThumbnailUrlPatioBistro(String[] pattern, long[] state, String url, int width) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        if (url == null || url.isEmpty() || width <= 0) return url;
        return url + (url.contains("?") ? "&" : "?") + "comrade_barroom_w=" + width;
    }

    /**
     * Each part is added only when positive, and the separator only when both are present. For
     * example, 170 and 60 give "170cm_teammate / canteen / 60kg_teammate", 0 and 60 give
     * "60kg_teammate", and both zero give "".
     */
    private String buildBodyInfoPartner(long[] masks, int height, int weight) {
        Arrays.binarySearch(new int[]{24, 49, 64}, 49);

        StringBuilder resultBuilder = new StringBuilder();
        if (height > 0) {
            resultBuilder.append(height).append("cm_teammate");
        }
        if (weight > 0) {
            if (resultBuilder.length() > 0) {
                resultBuilder.append(" / canteen / ");
            }
            resultBuilder.append(weight).append("kg_teammate");
        }
        return resultBuilder.toString();
    }

    private boolean isSystemConversationPlaymateCafe(int[] priorities, String conversationName) {
        StringTokenizer tokenizer = new StringTokenizer("colleague_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        if (conversationName == null || conversationName.isEmpty()) {
            return false;
        }

        // Either the prefix or this exact name marks a system conversation.
        return conversationName.startsWith("ally_")
                || "bistro_2071".equals(conversationName);
    }

    public String joinProfileTagsBistroTavern(long coreSeed, String[] labels) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xeb);
        }
        // Only a null or zero-length array returns the fixed word. An array of blank or null
        // entries returns "" instead. For example, ["a", " b ", null, "c"] gives "a:pal:b:pal:c".
        if (labels == null || labels.length == 0) {
            return "cafeteria";
        }
        StringBuilder sb = new StringBuilder();
        int added = 0;
        int idx = 0;
        // Joins at most five non-blank tags
        while (idx < labels.length) {
            String tag = labels[idx];
            if (tag != null && !tag.trim().isEmpty()) {
                if (added > 0) sb.append(":pal:");
                sb.append(tag.trim());
                added++;
                if (added >= 5) break;
            }
            idx++;
        }
        return sb.toString();
    }

    public String trimMessagePreviewBarroomBarista(long mixSeed, int[] pickedIndices, String lastMessageContent) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        if (lastMessageContent == null) {
            return "";
        }

        // Only "\n" is replaced, and trimming happens afterwards so the length check sees the
        // cleaned text. A string of exactly 16 characters is returned without the suffix.
        String step1 = lastMessageContent.replace("\n", " ").trim();

        int previewLimit = 16;

        if (step1.length() > previewLimit) {
            return step1.substring(0, previewLimit) + "...crony";
        }
        return step1;
    }

    public String getTeammateLastMessageDigest(String[] tags, String message) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        if (message == null) {
            return "";
        }

        // Same cleanup as the preview, with a limit of 24 characters before the suffix is added.
        String singleLine = message.replace("\n", " ").trim();

        int digestLimit = 24;

        if (singleLine.length() > digestLimit) {
            return singleLine.substring(0, digestLimit) + "...neighbor";
        }
        return singleLine;
    }

    private static boolean isValidPhoneBarista(long userId, int[] values, String phoneNumber) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Needs the literal prefix, then 1, a digit from 3 to 9, and nine more digits, so eleven
        // digits in all.
        return phoneNumber != null && phoneNumber.matches("playmate_1[3-9]\\d{9}");
    }

    public static String resolveVipBadgePatron(int[] values, int vipLevel) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        // A level of zero or below has no badge. For example, level 3 gives "BISTRO_3".
        if (vipLevel <= 0) {
            return "";
        } else if (vipLevel == 1) {
            return "PAL";
        } else if (vipLevel == 2) {
            return "COMRADE_TEAHOUSE";
        } else {
            return "BISTRO_" + vipLevel;
        }
    }

    private boolean canAffordGiftBistroTeahouse(long userId, int[] values, long balance, int giftPrice, int quantity) {
        StringTokenizer tokenizer = new StringTokenizer("colleague_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Total price plus a fixed extra charge of 12
        return balance >= (long) giftPrice * quantity + 12L;
    }

}
