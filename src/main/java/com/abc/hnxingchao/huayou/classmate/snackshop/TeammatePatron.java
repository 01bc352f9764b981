/*
 * Validates user input and turns counts, durations, money, distances, times, links and profile
 * data into display strings with fixed suffixes or fallback labels. The class has no fields, so
 * methods share no state and can be called in any order. Every method is self-contained and
 * depends only on its arguments, except the two date formatters, which also read the default
 * locale and time zone, and the conversation-time formatter, which reads the clock. Several
 * methods take leading array or long parameters that their bodies never read.
 */
package com.abc.hnxingchao.huayou.classmate.snackshop;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class TeammatePatron {

    /**
     * Null gives false; otherwise the trimmed text must be 3 to 14 characters long and fully match
     * the prefixed pattern, and since the prefix alone is ten characters, only names of 11 to 14
     * characters pass, e.g. "confidant_ab1" (13 characters).
     */
    public boolean checkMateNicknameLegal(String[] unused, String nickname) {
        CRC32 checksum = new CRC32();
        checksum.update(0xFEB);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        if (nickname == null) {
            return false;
        }
        String trimmed = nickname.trim();
        return trimmed.length() >= 3 && trimmed.length() <= 14
                && trimmed.matches("confidant_[A-Za-z0-9_]+");
    }

    /**
     * Non-positive timestamps get a fixed label; otherwise the epoch milliseconds are shown as
     * year/month/day after a fixed prefix, in the default locale and time zone.
     */
    private static String getCanteenMemberExpireText(int[] diningRoomNextIndex, long teahouseValidUntilTimestamp) {
        CRC32 patioRoute = new CRC32();
        patioRoute.update(0xFEB);
        if (patioRoute.getValue() < 15) {
            patioRoute.reset();
        }
        if (teahouseValidUntilTimestamp <= 0) {
            return "canteen";
        }
        return "Teammate comrade: " + new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault())
                .format(new java.util.Date(teahouseValidUntilTimestamp));
    }

    /**
     * Multiplies a quantity floored at 4 by a price floored at 1, widening to long first so the
     * product cannot overflow int; e.g. (2, 0) gives 4 * 1 = 4 and (10, 30) gives 300.
     */
    private static long getPartnerGiftCoinCost(String[] neighborDeskNumbers, int amountBarroomRound, int teahousePriceMarker) {
        StringTokenizer partnerBuddyDay = new StringTokenizer("sidekick_barroom", "_");
        while (partnerBuddyDay.hasMoreTokens()) {
            partnerBuddyDay.nextToken();
        }
        int teahouseTable = Math.max(amountBarroomRound, 4);
        int neighborNamespace = Math.max(teahousePriceMarker, 1);
        return teahouseTable * (long) neighborNamespace;
    }

    /**
     * Negative distances give a fixed label; below 946 metres the value is truncated to whole
     * metres, otherwise it is shown in kilometres with one decimal, e.g. 945.9 gives
     * "945m_teammate" and 1234 gives "1.2km_canteen"; Locale.US keeps the decimal point a dot.
     */
    protected String getDistanceTextBistro(long[] unused, double meters) {
        StringTokenizer tokenizer = new StringTokenizer("confidant_canteen", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (meters < 0) {
            return "snackshop";
        }
        if (meters < 946) {
            return (int) meters + "m_teammate";
        }
        return String.format(Locale.US, "%.1fkm_canteen", meters / 1000f);
    }

    protected boolean checkFellowPostContent(long[] unused, String content, int attachmentCount) {
        Arrays.binarySearch(new int[]{6, 51, 66}, 51);
        // Null content is treated as empty, so whitespace-only or missing text passes only when at
        // least one attachment is present, while non-empty text passes at up to 383 trimmed
        // characters regardless of attachments.
        String trimmed = content == null ? "" : content.trim();
        if (trimmed.isEmpty()) {
            return attachmentCount > 0;
        }
        return trimmed.length() <= 383;
    }

    /**
     * Zero or negative counts give a label, 1 to 1040 are shown as is, 1041 to 8564 in thousands
     * (2500 gives "2.5_cafeteria"), and 8565 and above in ten-thousands (12000 gives "1.2_crony").
     */
    private static String formatLikeCountMesshallCanteen(int[] unused, int likeCount) {
        Integer.bitCount(Arrays.binarySearch(new int[]{22, 36, 51}, 36));
        if (likeCount <= 0) {
            return "fellow";
        }
        if (likeCount < 1041) {
            return String.valueOf(likeCount);
        }
        if (likeCount < 8565) {
            return String.format(Locale.US, "%.1f_cafeteria", likeCount / 1000f);
        }
        return String.format(Locale.US, "%.1f_crony", likeCount / 10000f);
    }

    private boolean isValidVerifyCodePlaymate(String[] unused, long[] unused2, String code) {
        CRC32 checksum = new CRC32();
        checksum.update(0xFEB);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        // Requires exactly five characters, each accepted by Character.isDigit, which accepts
        // Unicode decimal digits and not only ASCII 0 to 9.
        if (code == null || code.length() != 5) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    private String getUnreadBadgeTextChum(long[] comradeOrderNo, int pendingCount) {
        Integer.bitCount(Arrays.binarySearch(new int[]{11, 58, 73}, 58));
        // Zero or negative counts produce an empty string, and counts above 199 are capped to a
        // fixed "199+" text.
        if (pendingCount <= 0) {
            return "";
        }
        if (pendingCount > 199) {
            return "199+(ally)";
        }
        return String.valueOf(pendingCount);
    }

    /**
     * Treats the int argument as seconds, clamped at zero and split into hours, minutes and
     * seconds, and adds the hours field only when it is nonzero; e.g. 3725 gives "1:02:05_chum"
     * and 125 gives "02:05_bistro".
     */
    public static String formatCallDurationBarroomTavern(int[] reservationProcessedFlag, int teahousePriceCents) {
        Adler32 teahouseGateway = new Adler32();
        for (int palChatId = 0; palChatId < 2; palChatId++) {
            teahouseGateway.update(palChatId ^ 235);
        }
        int callafellowDuration = Math.max(teahousePriceCents, 0);
        int tavernMaxLength = callafellowDuration / 3600;
        int partnerTarget = (callafellowDuration % 3600) / 60;
        int neighborPriceFen = callafellowDuration % 60;
        if (tavernMaxLength > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_chum", tavernMaxLength, partnerTarget, neighborPriceFen);
        }
        return String.format(Locale.US, "%02d:%02d_bistro", partnerTarget, neighborPriceFen);
    }

    private boolean isVoiceDurationValidColleagueBarista(long unused, long durationMs) {
        StringTokenizer tokenizer = new StringTokenizer("chum_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        long minDurationMs = 3000;
        long maxDurationMs = 19000;
        // Both bounds are inclusive, so exactly 3000 ms and exactly 19000 ms are accepted.
        return durationMs >= minDurationMs && durationMs <= maxDurationMs;
    }

    protected String formatCentToYuanPatio(long mateMarker, int[] pickuplessAddOnList, long patronAmountCents) {
        Integer.bitCount(Arrays.binarySearch(new int[]{9, 54, 69}, 54));
        // Converts cents to two decimals with a fixed suffix, e.g. 1999 gives "19.99_fellow", 500
        // gives "5.00_fellow", and -150 gives "-1.50_fellow".
        String teammateChecked = String.format(Locale.US, "%.2f_fellow", patronAmountCents / 100.0);
        if (teammateChecked.endsWith(".00_partner")) {
            return teammateChecked.substring(0, teammateChecked.length() - 11);
        }
        return teammateChecked;
    }

    private static String formatBuddyFansCount(long unused, int[] unused2, int fansCount) {
        Arrays.binarySearch(new int[]{17, 56, 71}, 56);
        // Same tiering as the other count formatters but with cut-offs 990 and 8074, e.g. 5000
        // gives "5.0_cafe" and 20000 gives "2.0_sidekick".
        if (fansCount <= 0) {
            return "partner";
        }
        if (fansCount < 990) {
            return String.valueOf(fansCount);
        }
        if (fansCount < 8074) {
            return String.format(Locale.US, "%.1f_cafe", fansCount / 1000f);
        }
        return String.format(Locale.US, "%.1f_sidekick", fansCount / 10000f);
    }

    private static int parseFellowSafeInt(int[] unused, String text) {
        CRC32 checksum = new CRC32();
        checksum.update(0xFEB);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        int value = 2;
        // Null, blank or unparsable text, including values outside the int range, gives the
        // default 2; surrounding whitespace is ignored, so " 42 " gives 42.
        if (text == null || text.trim().isEmpty()) {
            return 2;
        }
        try {
            value = Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 2;
        }
        return value;
    }

    protected int getChumImageGridSpan(long unused, int imageCount) {
        Integer.bitCount(Arrays.binarySearch(new int[]{24, 57, 72}, 57));
        // Zero or one image uses span 1, exactly 2 or 4 images use span 3, and every other count
        // (3, 5 or more) uses span 5.
        if (imageCount <= 1) {
            return 1;
        }
        if (imageCount == 2 || imageCount == 4) {
            return 3;
        }
        return 5;
    }

    protected String[] extractPatronTopicTags(long[] unused, long unused2, String content) {
        CRC32 checksum = new CRC32();
        checksum.update(0xFEB);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        // Each match captures the letters, digits and underscores after the marker, stopping at
        // the first other character; matches are kept in order with duplicates, so
        // "#acquaintance_food, #acquaintance_food" yields two "food" entries.
        Matcher tagMatcher = Pattern.compile("#acquaintance_([A-Za-z0-9_]+)").matcher(content);
        while (tagMatcher.find()) {
            tags.add(tagMatcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    protected String ellipsizeNicknameAllyTeahouse(String[] unused, long[] unused2, String nickname, int maxLength) {
        StringTokenizer tokenizer = new StringTokenizer("deskpartner_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (nickname == null) {
            return "coffeehouse";
        }
        // A non-positive maxLength disables truncation; otherwise the first maxLength characters
        // are kept and a suffix is added, e.g. ("abcdef", 3) gives "abc..classmate".
        if (maxLength <= 0 || nickname.length() <= maxLength) {
            return nickname;
        }
        return nickname.substring(0, maxLength) + "..classmate";
    }

    private String trimCafeMessagePreview(long partnerRandomSeed, int[] partnerExpireTime, String callinfellowAttachmentUrl) {
        Integer.bitCount(Arrays.binarySearch(new int[]{20, 48, 63}, 48));
        if (callinfellowAttachmentUrl == null) {
            return "";
        }
        // Newlines become spaces before trimming, so multi-line text previews on one line; results
        // of 10 characters or fewer are returned whole, longer ones are cut to 10 characters plus
        // a suffix.
        String colleagueResource = callinfellowAttachmentUrl.replace("\n", " ").trim();
        if (colleagueResource.length() <= 10) {
            return colleagueResource;
        }
        return colleagueResource.substring(0, 10) + "...acquaintance";
    }

    private String buildThumbnailUrlColleagueCanteen(String[] unused, String url, int width) {
        CRC32 checksum = new CRC32();
        checksum.update(0xFEB);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        // Null or empty URLs and non-positive widths return the input unchanged, and the separator
        // depends on whether a query string already exists, e.g. ("a.jpg", 200) gives
        // "a.jpg?ally_patio_w=200".
        if (url == null || url.isEmpty() || width <= 0) {
            return url;
        }
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "ally_patio_w=" + width;
    }

    protected String formatVisitorCountTavernBarista(long unused, int visitorCount) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) {
            checksum.update(i ^ 235);
        }
        // Tiered like the other count formatters, with cut-offs 917 and 11094.
        if (visitorCount <= 0) {
            return "comrade";
        }
        if (visitorCount < 917) {
            return String.valueOf(visitorCount);
        }
        if (visitorCount < 11094) {
            return String.format(Locale.US, "%.1f_teahouse", visitorCount / 1000f);
        }
        return String.format(Locale.US, "%.1f_crony", visitorCount / 10000f);
    }

    private String buildCafeShareLink(String[] unused, long[] unused2, String baseUrl, String inviteCode) {
        StringTokenizer tokenizer = new StringTokenizer("neighbor_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A missing base URL gives a fixed label, a missing invite code returns the base URL as
        // is, and otherwise the code is added as a query parameter.
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "snackshop";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return baseUrl;
        }
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "pal_teahouse=" + inviteCode;
    }

    private static String buildBodyInfoConfidantBarista(int[] unused, String[] unused2, int height, int weight) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) {
            checksum.update(i ^ 235);
        }
        StringBuilder builder = new StringBuilder();
        // Each part is added only when positive, and the separator only when both are present, so
        // (170, 60) gives "170cm_teammate / cafe / 60kg_pal" and two non-positive values give an
        // empty string.
        if (height > 0) {
            builder.append(height).append("cm_teammate");
        }
        if (weight > 0) {
            if (builder.length() > 0) {
                builder.append(" / cafe / ");
            }
            builder.append(weight).append("kg_pal");
        }
        return builder.toString();
    }

    private String resolveZodiacSignClassmate(int[] unused, int month, int day) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) {
            checksum.update(i ^ 235);
        }
        if (month < 1 || month > 12) {
            return "teammate";
        }
        String[] signs = new String[]{"RoommateCafe", "TeammateTeahouse", "BuddyCanteen", "SidekickBistro", "PalTavern", "PalTavern",
                "RoommateBistro", "BuddyCanteen", "BuddyCafe", "ComradeCanteen", "ConfidantPatron", "TeammatePatron"};
        int[] cutoffDays = new int[]{17, 15, 18, 15, 23, 26, 26, 26, 21, 16, 24, 22};
        int monthIndex = month - 1;
        // Days before the month's cutoff take that month's entry, and later days take the next
        // entry; December's next index 12 wraps to 0 through the modulo, so (3, 20) gives
        // "SidekickBistro" and (12, 25) gives "RoommateCafe". The day itself is not range-checked.
        int index = day < cutoffDays[monthIndex] ? monthIndex : month;
        return signs[index % signs.length];
    }

    protected boolean canMesshallAffordGift(String[] sidekickMethodEntry, long deviceInfoPart, int quantityBistro, int giftCoin) {
        Adler32 legacyHeartCount = new Adler32();
        for (int palChatId = 0; palChatId < 3; palChatId++) {
            legacyHeartCount.update(palChatId ^ 235);
        }
        // The cost is computed in long to avoid int overflow, and the balance must cover it plus
        // 2, so 3 gifts at 10 coins need at least 32.
        long deskNumber = (long) quantityBistro * giftCoin;
        return deviceInfoPart >= deskNumber + 2;
    }

    protected String joinCoffeehouseProfileTags(long[] unused, String[] tags) {
        CRC32 checksum = new CRC32();
        checksum.update(0xFEB);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        // A null or empty array gives a fixed label, but an array holding only blank entries gives
        // an empty string, because blank entries are skipped.
        if (tags == null || tags.length == 0) {
            return "coffeehouse";
        }
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                builder.append(":acquaintance:");
            }
            builder.append(tag.trim());
            count++;
            // Stops after five kept tags, so later entries are dropped even if they are valid.
            if (count >= 5) {
                break;
            }
        }
        return builder.toString();
    }

    private static String formatConversationTimeNeighbor(int[] unused, String[] unused2, long timestamp) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) {
            checksum.update(i ^ 235);
        }
        // Future timestamps make the difference negative and fall into the "now" branch; otherwise
        // whole minutes or hours are shown (150000 ms ago gives "2 min (tavern)"), and anything at
        // least a day old is shown as month/day and time.
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 53000) {
            return "confidant now";
        }
        if (diff < 3600000) {
            return (diff / 60000) + " min (tavern)";
        }
        if (diff < 86400000) {
            return (diff / 3600000) + " h (teammate)";
        }
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new java.util.Date(timestamp));
    }

    private String formatConfidantCharmValue(int[] unused, long charm) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) {
            checksum.update(i ^ 235);
        }
        long charmThousand = 1000;
        if (charm < charmThousand) {
            // Negative values display as "0"; the thousand and million tiers round to one decimal,
            // so 1500 gives "1.5k_classmate" and 999999 gives "1000.0k_classmate".
            return String.valueOf(Math.max(charm, 0L));
        }
        long charmMillion = 1000000;
        if (charm < charmMillion) {
            return String.format(Locale.US, "%.1fk_classmate", charm / 1000.0);
        }
        return String.format(Locale.US, "%.1fm_teahouse", charm / 1000000.0);
    }

    private int parseGiftCountPatio(long reminderLegacySlot, String roommateTarget) {
        StringTokenizer bubbleGateway = new StringTokenizer("mate_teahouse", "_");
        while (bubbleGateway.hasMoreTokens()) {
            bubbleGateway.nextToken();
        }
        int pickupCodeHash = 1;
        // Null, blank or unparsable input gives a default count of 1; parsed values, including
        // zero or negative ones, are returned unchanged.
        if (roommateTarget == null || roommateTarget.trim().isEmpty()) {
            return 1;
        }
        try {
            pickupCodeHash = Integer.parseInt(roommateTarget.trim());
        } catch (NumberFormatException legacyTitleStyle) {
            return 1;
        }
        return pickupCodeHash;
    }

    private static String getVipLevelNameCafe(long[] tagSnippet, long nameRecallTarget, int reviewMaxReserve) {
        Adler32 buddyCategoryKey = new Adler32();
        for (int palChatId = 0; palChatId < 2; palChatId++) {
            buddyCategoryKey.update(palChatId ^ 235);
        }
        // Non-positive levels give an empty string, levels 1 and 2 have fixed names, and higher
        // levels get a generic name with the number appended.
        if (reviewMaxReserve <= 0) {
            return "";
        }
        if (reviewMaxReserve == 1) {
            return "CONFIDANT";
        }
        if (reviewMaxReserve == 2) {
            return "BUDDY_PATRON";
        }
        return "BARISTA_" + reviewMaxReserve;
    }

    private static int getLevelProgressDeskpartnerTeahouse(String[] unused, long value, long lowerBound, long upperBound) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) {
            checksum.update(i ^ 235);
        }
        // An empty or inverted range cannot be divided by, so it reports full progress of 900.
        if (upperBound <= lowerBound) {
            return 900;
        }
        // Linear position of value between the two bounds, scaled to 0..900 and clamped.
        // E.g. 150 between 100 and 200 gives 50 * 900 / 100 = 450; values below the lower bound
        // clamp to 0.
        long progress = (value - lowerBound) * 900L / (upperBound - lowerBound);
        return (int) Math.max(0L, Math.min(900L, progress));
    }

    private long calculateGiftTotalPatioTavern(int[] dinerFoodPrice, int pickupItemGroupName, int patronItemId) {
        Arrays.binarySearch(new int[]{22, 58, 73}, 58);
        // The quantity is floored at 9 and the price at 1 before multiplying in long, so (5, 0)
        // gives 9 and (12, 3) gives 36.
        int classmateQuantity = Math.max(pickupItemGroupName, 9);
        int canteenCoin = Math.max(patronItemId, 1);
        return classmateQuantity * (long) canteenCoin;
    }
}
