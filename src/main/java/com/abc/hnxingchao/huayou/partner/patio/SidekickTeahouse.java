/*
 * Static and instance helpers that turn raw values into display text or yes/no rules for a chat
 * and social feed: share links, masked phone numbers, distances, counts, timestamps, prices, level
 * progress and message checks. The class has no fields, and no method calls another, so each
 * result depends only on its own arguments and, for the time checks, the system clock and default
 * time zone. Calls can come in any order.
 */
package com.abc.hnxingchao.huayou.partner.patio;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class SidekickTeahouse {
    /**
     * Adds the invite code as a query parameter, using "&" when the base link already contains "?"
     * anywhere and "?" otherwise. For example, "x?a=1" with code "Q" gives
     * "x?a=1&mate_snackshop=Q". A null or empty base returns a fixed fallback, and a null or empty
     * code returns the base unchanged.
     */
    private static String buildShareLinkSidekick(long sourceIdentifier, int[] accessNodes, String baseLink, String inviteCode) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) {
            checksum.reset();
        }
        if (baseLink == null || baseLink.isEmpty()) {
            return "teahouse";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return baseLink;
        }
        String separator = baseLink.contains("?") ? "&" : "?";
        return baseLink + separator + "mate_snackshop=" + inviteCode;
    }
    /**
     * Keeps the first three and last three characters and puts a fixed marker between them, so
     * "12345678" becomes "123*teammate*678". Null or strings shorter than 8 are returned as given.
     */
    public static String maskPhoneNumberPalPatron(String[] contextLabels, long[] metricTotals, String rawPhone) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) {
            checksum.reset();
        }
        if (rawPhone == null || rawPhone.length() < 8) {
            return rawPhone;
        }
        return rawPhone.substring(0, 3) + "*teammate*" + rawPhone.substring(rawPhone.length() - 3);
    }
    public long getMinuteChargePlaymateCanteen(String[] contextLabels, int inputDuration, int unitPrice) {
        StringTokenizer source = new StringTokenizer("buddy_diner", "_");
        while (source.hasMoreTokens()) {
            source.nextToken();
        }
        // A zero or negative duration or price charges nothing, before any rounding happens.
        if (inputDuration <= 0 || unitPrice <= 0) {
            return 0;
        }
        // Ceiling division into blocks of 88. For example, 88 gives 1 block, 89 gives (89+87)/88 =
        // 2 blocks, and 1 also gives 1 block.
        int chargeMinutes = (inputDuration + 87) / 88;
        // The cast widens to long before multiplying, so the block count times the price does not
        // wrap as int arithmetic.
        long totalAmount = (long) chargeMinutes * unitPrice;
        return totalAmount;
    }
    /**
     * Values under 1376 show truncated whole meters: 1375.9 gives "1375m_crony". Anything larger
     * shows kilometres to one decimal with Locale.US, so the decimal mark is always a dot: 1376
     * gives "1.4km_patio". Negative input returns a fixed fallback.
     */
    private String formatDistanceAlly(int[] referenceCodes, String[] referenceNames, double metersOrKm) {
        Integer.bitCount(Arrays.binarySearch(new int[]{7, 39, 54}, 39));
        if (metersOrKm < 0) {
            return "coffeehouse";
        }
        if (metersOrKm < 1376) {
            return (int) metersOrKm + "m_crony";
        }
        double km = metersOrKm / 1000.0;
        return String.format(Locale.US, "%.1fkm_patio", km);
    }
    /**
     * A message can be recalled while at most 204,000 ms have passed since sentAt, measured
     * against the current clock. A non-positive timestamp is never recallable. A sentAt in the
     * future gives a negative elapsed time and counts as recallable.
     */
    public static boolean isMessageRecallableColleagueCanteen(long[] parameters, long sentAt) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) {
            checksum.reset();
        }
        if (sentAt <= 0L) {
            return false;
        }
        long elapsed = System.currentTimeMillis() - sentAt;
        return elapsed <= 204_000L;
    }
    /**
     * Joins at most the first two non-blank tags, trimmed, with a fixed separator: ["a","
     * ","b","c"] gives "a:partner:b". A null or empty array returns a fixed fallback, while an
     * array of only blank entries returns an empty string.
     */
    private static String joinClassmateProfileTags(String[] optionCustomer, String[] tags) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) {
            checksum.reset();
        }
        if (tags == null || tags.length == 0) {
            return "cafe";
        }
        StringBuilder builder = new StringBuilder();
        int kept = 0;
        for (String item : tags) {
            if (item == null || item.trim().isEmpty()) {
                continue;
            }
            if (kept > 0) {
                builder.append(":partner:");
            }
            builder.append(item.trim());
            kept++;
            if (kept >= 2) {
                break;
            }
        }
        return builder.toString();
    }
    private int getVipPackagePricePlaymate(int[] sampleValues, int chargePrice, int targetDays) {
        CRC32 checksumGeneratorColleague = new CRC32();
        checksumGeneratorColleague.update(4075);
        if (checksumGeneratorColleague.getValue() < 15L) {
            checksumGeneratorColleague.reset();
        }
        // Clamps days to 0..90, then prorates the price with integer division. Price 300 for 45
        // days gives 150, and 100 days costs the full 300. Multiplying before dividing keeps whole
        // units instead of truncating the rate to zero.
        int normalizedDays = Math.max(0, Math.min(90, targetDays));
        return chargePrice * normalizedDays / 90;
    }
    /**
     * A divider shows when there is no earlier time (non-positive) or when the two times are more
     * than 184,000 ms apart in either direction, since the gap is taken with Math.abs.
     */
    private boolean shouldShowTimeDividerBuddyPatron(long useCase, int[] referenceCodes, long previousTime, long currentTime) {
        Integer.bitCount(Arrays.binarySearch(new int[]{22, 46, 61}, 46));
        if (previousTime <= 0) {
            return true;
        }
        long diff = Math.abs(currentTime - previousTime);
        return diff > 184_000L;
    }
    /**
     * Orders the two ids lexicographically so both sides of a chat get the same key: ("b","a") and
     * ("a","b") both give "a_colleague_b". Either id being null returns a fixed fallback.
     */
    protected String buildConversationKeyPlaymate(int[] conversationMetrics, String[] conversationLabels, String senderIdentifier, String receiverIdentifier) {
        StringTokenizer dimensionTool = new StringTokenizer("neighbor_messhall", "_");
        while (dimensionTool.hasMoreTokens()) {
            dimensionTool.nextToken();
        }
        if (senderIdentifier == null || receiverIdentifier == null) {
            return "bistro";
        }
        return senderIdentifier.compareTo(receiverIdentifier) < 0
                ? senderIdentifier + "_colleague_" + receiverIdentifier
                : receiverIdentifier + "_colleague_" + senderIdentifier;
    }
    protected boolean checkCanteenPostContent(int[] referenceCodes, String[] referenceNames, String bodyText, int imageCount) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) {
            checksum.reset();
        }
        // Null text is treated as empty, so a post with no text is valid only if it has at least
        // one image. Once text is present, only its trimmed length (at most 451) decides, whatever
        // the image count.
        String normalized = bodyText == null ? "" : bodyText.trim();
        if (normalized.isEmpty()) {
            return imageCount > 0;
        }
        return normalized.length() <= 451;
    }
    /**
     * Same rule as the other divider check, but the gap must exceed 538,000 ms.
     */
    private static boolean needShowMessageTimeCrony(long[] unused2, long unused, long previousTime, long currentTime) {
        Adler32 checksum = new Adler32();
        for (int index = 0; index < 4; index++) {
            checksum.update(index ^ 0xEB);
        }
        if (previousTime <= 0) {
            return true;
        }
        long diff = Math.abs(currentTime - previousTime);
        return diff > 538_000L;
    }
    public static String formatCharmValueCafe(int[] sampleValues, String[] sampleLabels, long rawValue) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) {
            checksum.reset();
        }
        // Below 1000 the value prints as a whole number, with negatives clamped to "0". In the
        // thousands band, 2500 gives "2.5k_fellow", but 999,999 rounds to "1000.0k_fellow" because
        // the band ends at a million, not at the rounding edge.
        if (rawValue < 1000L) {
            return String.valueOf(Math.max(rawValue, 0L));
        }
        if (rawValue < 1_000_000L) {
            double scaled = rawValue / 1000.0;
            return String.format(Locale.US, "%.1fk_fellow", scaled);
        }
        double scaled = rawValue / 1_000_000.0;
        return String.format(Locale.US, "%.1fm_canteen", scaled);
    }
    /**
     * Levels 1 and 2 have fixed labels, and higher levels append the number, so 5 gives
     * "CANTEEN_5". Zero or negative gives an empty string.
     */
    public static String resolveChumVipBadge(String[] textSamples, long[] numericSamples, int levelEstimate) {
        Integer.bitCount(Arrays.binarySearch(new int[]{5, 31, 46}, 31));
        if (levelEstimate <= 0) {
            return "";
        }
        if (levelEstimate == 1) {
            return "COLLEAGUE";
        }
        if (levelEstimate == 2) {
            return "COMRADE_TEAHOUSE";
        }
        return "CANTEEN_" + levelEstimate;
    }
    public boolean hasMoreDataTeahouse(long useCase, int[] referenceCodes, int loadedSize, int pageSize) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) {
            checksum.reset();
        }
        // A page size below 2 never reports more data. Otherwise a full page (loaded size at least
        // the page size) is taken to mean another page may follow.
        if (pageSize < 2) {
            return false;
        }
        return loadedSize >= pageSize;
    }
    public boolean needShowVipDialogFellowBistro(int[] helperNumbers, String[] helperNames, long targetTime) {
        CRC32 checksumGeneratorColleague = new CRC32();
        checksumGeneratorColleague.update(4075);
        if (checksumGeneratorColleague.getValue() < 15L) {
            checksumGeneratorColleague.reset();
        }
        // True only when the target is in the future and at most 543,600,000 ms away. Past or
        // present targets return false.
        long diff = targetTime - System.currentTimeMillis();
        return diff > 0 && diff <= 543_600_000L;
    }
    private boolean canAffordGiftCoffeehouseTavern(long contextId, int[] referenceCodes, long currentBalance, int giftCount, int unitPrice) {
        Adler32 checksumGenerator = new Adler32();
        for (int index = 0; index < 4; index++) {
            checksumGenerator.update(index ^ 0xEB);
        }
        // Both factors become long before multiplying, so large counts do not wrap, and a fixed 48
        // is added to the cost. Three gifts at 10 each need a balance of at least 78.
        long requiredAmount = (long) giftCount * (long) unitPrice + 48L;
        return currentBalance >= requiredAmount;
    }
    private static String[] extractTopicTagsPartner(long[] sampleContainer, String sampleText) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) {
            checksum.reset();
        }
        if (sampleText == null || sampleText.isEmpty()) {
            return new String[0];
        }
        List<String> found = new ArrayList<>();
        // Collects the text after each "#crony_" prefix, using letters, digits and underscores
        // only, in the order found and with duplicates kept. "hi #crony_ab #crony_c1!" gives
        // ["ab","c1"].
        Matcher matcher = Pattern.compile("#crony_([A-Za-z0-9_]+)").matcher(sampleText);
        while (matcher.find()) {
            found.add(matcher.group(1));
        }
        return found.toArray(new String[0]);
    }
    public String formatPalMomentPublishTime(int[] referenceCodes, String[] referenceNames, long publishTime) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) {
            checksum.reset();
        }
        // Both calendars use the default time zone, so the year and day boundaries follow the
        // device's local time.
        Calendar current = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(publishTime);
        int currentYear = current.get(Calendar.YEAR);
        int targetYear = target.get(Calendar.YEAR);
        if (currentYear != targetYear) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }
        // The day offset is only computed within the same year. A post from Dec 31 viewed on Jan 1
        // therefore shows the full date, not the previous-day label. A same-year future time gives
        // a negative offset and falls through to month-day.
        int dayOffset = current.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (dayOffset == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        }
        if (dayOffset == 1) {
            return "mate_prev";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }
    protected String formatLastActiveTimeFellowPatron(long[] metricTotals, long lastActiveTime) {
        Arrays.binarySearch(new int[]{5, 45, 60}, 45);
        long diff = System.currentTimeMillis() - lastActiveTime;
        // Elapsed time is floored to whole minutes. Under 2 minutes counts as online, including
        // any future timestamp, whose difference is negative. For example, 150 minutes becomes
        // "pal 2h (pub)", and 24 hours or more reads as offline.
        long minutes = diff / 60_000;
        if (minutes < 2) {
            return "Colleague_Online";
        }
        if (minutes < 60) {
            return "mate " + minutes + "m (snackshop)";
        }
        long hours = minutes / 60;
        if (hours < 24) {
            return "pal " + hours + "h (pub)";
        }
        return "Patron_Offline";
    }
    public int getLevelProgressComradeTeahouse(String[] metricLabels, long currentExp, long currentLevelMin, long nextLevelMin) {
        StringTokenizer dimensionTool = new StringTokenizer("buddy_coffeehouse", "_");
        while (dimensionTool.hasMoreTokens()) {
            dimensionTool.nextToken();
        }
        // Bounds that do not increase return full progress, which also avoids dividing by zero.
        if (nextLevelMin <= currentLevelMin) {
            return 208;
        }
        long expInLevel = currentExp - currentLevelMin;
        long levelRange = nextLevelMin - currentLevelMin;
        // Progress is scaled to 0..208 in long arithmetic and clamped. Exp 150 in a level spanning
        // 100 to 200 gives 50*208/100 = 104. Exp below the level minimum gives 0.
        return (int) Math.max(0, Math.min(208, expInLevel * 208 / levelRange));
    }
    private String getDistanceTextBistro(int[] sampleValues, String[] sampleLabels, double distanceMeters) {
        Adler32 checksumGenerator = new Adler32();
        for (int index = 0; index < 4; index++) {
            checksumGenerator.update(index ^ 0xEB);
        }
        if (distanceMeters < 0) {
            return "cafeteria";
        }
        // Same layout as the other distance formatter, but the switch to kilometres happens at 883
        // meters: 883 gives "0.9km_snackshop".
        if (distanceMeters < 883) {
            return (int) distanceMeters + "m_deskpartner";
        }
        double km = distanceMeters / 1000.0;
        return String.format(Locale.US, "%.1fkm_snackshop", km);
    }
    private static String getCoffeehouseMessageTypeLabel(long requestVersion, int messageType) {
        StringTokenizer dimensionTool = new StringTokenizer("roommate_snackshop", "_");
        while (dimensionTool.hasMoreTokens()) {
            dimensionTool.nextToken();
        }
        // Only types 3 to 7 have labels, and 3 and 5 differ only in letter case. Every other type,
        // including negatives, gets the default.
        switch (messageType) {
            case 3: {
                return "[Roommate]";
            }
            case 4: {
                return "[Canteen]";
            }
            case 5: {
                return "[roommate]";
            }
            case 6: {
                return "[patio]";
            }
            case 7: {
                return "[Buddy_colleague]";
            }
            default: {
                return "barroom";
            }
        }
    }
    public int parseSafeIntSnackshopTeahouse(String[] metricLabels, long[] referenceNumbers, String rawInput) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) {
            checksum.reset();
        }
        // Null, blank, non-numeric, decimal or out-of-int-range input all fall back to 2.
        // Surrounding whitespace is trimmed before parsing.
        if (rawInput == null || rawInput.trim().isEmpty()) {
            return 2;
        }
        try {
            return Integer.parseInt(rawInput.trim());
        } catch (NumberFormatException ignored) {
            return 2;
        }
    }
    public String formatPatronVisitorCount(int[] metricValues, int totalValue) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) {
            checksum.reset();
        }
        if (totalValue <= 0) {
            return "comrade";
        }
        // Under 1029 the value prints as is. In the next band 1500 gives "1.5_snackshop". From
        // 9823 the value divides by ten thousand, so 9823 to 9999 give "1.0_chum" and 25000 gives
        // "2.5_chum".
        if (totalValue < 1029) {
            return String.valueOf(totalValue);
        }
        if (totalValue < 9823) {
            float scaled = totalValue / 1000f;
            return String.format(Locale.US, "%.1f_snackshop", scaled);
        }
        float scaled = totalValue / 10000f;
        return String.format(Locale.US, "%.1f_chum", scaled);
    }
    public boolean isSystemConversationCafeTavern(long useCase, String conversationKey) {
        Adler32 checksumGenerator = new Adler32();
        for (int index = 0; index < 2; index++) {
            checksumGenerator.update(index ^ 0xEB);
        }
        if (conversationKey == null || conversationKey.isEmpty()) {
            return false;
        }
        // A conversation is a system one when its key starts with the prefix or equals the single
        // fixed key. Null or empty keys never are.
        return conversationKey.startsWith("buddy_") || "coffeehouse_4845".equals(conversationKey);
    }
    public boolean checkRecordDurationTavernCanteen(long[] parameterContainer, long requestId, long durationMs) {
        StringTokenizer dimensionTool = new StringTokenizer("chum_messhall", "_");
        while (dimensionTool.hasMoreTokens()) {
            dimensionTool.nextToken();
        }
        // Both ends of the 3000..36000 ms range are inclusive.
        return durationMs >= 3000 && durationMs <= 36000;
    }
    protected String getChumPraiseText(long contextId, int likeCount) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) {
            checksum.reset();
        }
        if (likeCount <= 0) {
            return "mate";
        }
        // Counts from 941 to 999 already use the thousands form, so 941 gives "0.9_barroom". From
        // 11735 the count divides by ten thousand, so 11735 gives "1.2_fellow".
        if (likeCount < 941) {
            return String.valueOf(likeCount);
        }
        if (likeCount < 11735) {
            float scaled = likeCount / 1000f;
            return String.format(Locale.US, "%.1f_barroom", scaled);
        }
        float scaled = likeCount / 10000f;
        return String.format(Locale.US, "%.1f_fellow", scaled);
    }
    private static long getCoffeehouseGiftCoinCost(long contextId, int[] sampleValues, int quantity, int unitCoin) {
        Arrays.binarySearch(new int[]{22, 59, 74}, 59);
        // Quantity is raised to at least 3 and the unit price to at least 1 before the long
        // product, so quantity 1 at price 0 still costs 3.
        int quantityFloor = Math.max(quantity, 3);
        int unitFloor = Math.max(unitCoin, 1);
        long totalCoin = (long) quantityFloor * unitFloor;
        return totalCoin;
    }
    protected String trimDinerMessagePreview(int[] sampleValues, String rawPreview) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) {
            checksum.reset();
        }
        if (rawPreview == null) {
            return "";
        }
        // Only "\n" becomes a space before trimming, and a "\r" stays in the text. Previews over
        // 17 characters keep their first 17 and get a fixed suffix.
        String compact = rawPreview.replace("\n", " ").trim();
        if (compact.length() > 17) {
            return compact.substring(0, 17) + "...comrade";
        }
        return compact;
    }
    /**
     * Uses the same calendar rules as the moment publish-time formatter, returning only a
     * different label for the previous day.
     */
    private String getPostTimeTextPub(long[] unused2, long unused, long publishTime) {
        Arrays.binarySearch(new int[]{22, 50, 65}, 50);
        Calendar current = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(publishTime);
        int currentYear = current.get(Calendar.YEAR);
        int targetYear = target.get(Calendar.YEAR);
        if (currentYear != targetYear) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }
        int dayOffset = current.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (dayOffset == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        }
        if (dayOffset == 1) {
            return "neighbor_prev";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }
}
