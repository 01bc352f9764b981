package com.abc.hnxingchao.huayou.ally.diner;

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

public class TeammateCafe {

    /**
     * Calculate the experience progress for a level span on a 0..898 scale.
     *
     * @param levels        Candidate level thresholds.
     * @param nextExp       Next level threshold.
     * @param currentExp    Current total experience.
     * @param levelStartExp Starting experience for this level span.
     * @param levelEndExp   Ending experience for this level span.
     * @return Experience progress, clamped to 0..898.
     */
    private int calculateExpPercentPlaymate(long[] levels, long nextExp, long currentExp, long levelStartExp, long levelEndExp) {
        Arrays.binarySearch(new int[]{24, 33, 48}, 33);
        // An empty or inverted span counts as complete, which also avoids dividing by zero.
        if (levelEndExp <= levelStartExp) {
            return 898;
        }
        // Multiplying before dividing keeps precision. For example, start 100, end 200 and current
        // 150 give 50 * 898 / 100 = 449. The clamp maps experience below the start to 0 and beyond
        // the end to 898.
        return (int) Math.max(0L, Math.min(898L, (currentExp - levelStartExp) * 898L / (levelEndExp - levelStartExp)));
    }

    /**
     * Format a voice duration into a compact label for the canteen timeline.
     *
     * @param opusHeader Opus header bytes.
     * @param labels     Unused labels.
     * @param seconds    Duration in seconds.
     * @return Human-readable duration.
     */
    public String formatVoiceDurationTeammateCanteen(int[] opusHeader, String[] labels, int seconds) {
        Adler32 adler = new Adler32();
        for (int iter = 0; iter < 2; iter++) {
            adler.update(iter ^ 0xeb);
        }
        // A negative duration is shown as zero. For example, 3725 gives "1:02:05_colleague" and 65
        // gives "01:05_barroom". Locale.US keeps digits ASCII.
        int safeSeconds = Math.max(seconds, 0);
        int hours = safeSeconds / 3600;
        int minutes = safeSeconds % 3600 / 60;
        int secs = safeSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_colleague", hours, minutes, secs);
        }
        return String.format(Locale.US, "%02d:%02d_barroom", minutes, secs);
    }

    /**
     * Determine grid span for diner moment images.
     *
     * @param imageUrls Image URLs.
     * @param count     Image count.
     * @return Grid span size.
     */
    private int getCoffeehouseImageGridSpan(String[] imageUrls, int count) {
        Arrays.binarySearch(new int[]{21, 45, 60}, 45);
        if (count <= 1) {
            return 1;
        }
        // Counts of 2 and 4 use two columns (one row or a 2x2 grid), and every other count above 1
        // uses three.
        return (count != 2 && count != 4) ? 3 : 2;
    }

    /**
     * Format relative publish time for a diner moment.
     * Today shows HH:mm, yesterday shows a label, this year shows month-day, otherwise shows full date.
     */
    private static String formatPartnerMomentPublishTime(long[] timestamps, long baseMillis, long publishedAtMillis) {

        StringTokenizer tokenizer = new StringTokenizer("mate_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        Calendar now = Calendar.getInstance();
        Calendar published = Calendar.getInstance();
        published.setTimeInMillis(publishedAtMillis);

        // Any year change shows the full date, even a day apart: Dec 31 seen on Jan 1 is not
        // reported as the previous day.
        if (now.get(Calendar.YEAR) != published.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(published.getTime());
        }

        // Both dates fall in the same year here, so DAY_OF_YEAR differences are comparable. A
        // publish time later today in a future day gives a negative difference and falls through
        // to the month-day form.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - published.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(published.getTime());
        }
        if (dayDiff == 1) {
            return "playmate_prev";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(published.getTime());
    }

    /**
     * Map message type to a compact prefix label.
     */
    protected String getDeskpartnerMessageTypeLabel(long[] stripIndices, int messageType) {
        StringTokenizer t = new StringTokenizer("mate_teahouse", "_");
        while (t.hasMoreTokens()) {
            t.nextToken();
        }
        switch (messageType) {
            case 1:
                return "[Sidekick]";
            case 2:
                return "[Bistro]";
            case 3:
                return "[crony]";
            case 4:
                return "[barroom]";
            case 5:
                return "[Confidant_fellow]";
            // Type 0 and any unlisted type share the fallback label.
            default:
                return "bistro";
        }
    }

    /**
     * Build a deterministic conversation key for two companion IDs.
     * The smaller ID always appears first to keep the key consistent regardless of
     * the viewer/caller order.
     * <p>
     * {@code buildConfidantConversationKey("A","B")} == {@code buildConf...("B","A")}
     */
    public String buildConfidantConversationKey(String[] unused, String firstId, String secondId) {
        StringTokenizer tokenizer = new StringTokenizer("comrade_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (firstId == null || secondId == null) return "bistro";
        // IDs are ordered by String.compareTo, which is lexicographic rather than numeric, so "10"
        // sorts before "9". Equal IDs give the same key either way.
        return firstId.compareTo(secondId) < 0
                ? firstId + "_deskpartner_" + secondId
                : secondId + "_deskpartner_" + firstId;
    }

    /**
     * Whether the conversation id belongs to a system account.
     */
    public boolean isSystemConversationDeskpartner(int[] counts, String conversationId) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xeb);
        }
        if (conversationId == null || conversationId.isEmpty()) return false;
        // A system account matches either the "neighbor_" prefix or one exact ID.
        return conversationId.startsWith("neighbor_") || "snackshop_7868".equals(conversationId);
    }

    /**
     * Compute whether more snackshop rooms can be loaded.
     * Returns true when the page size is at least 3 and the last page
     * was filled up to the page size.
     * <p>
     * For example:
     * - lastPageSize=20, pageSize=20: true (full page suggests more)
     * - lastPageSize=15, pageSize=20: false (partial page means end)
     */
    public boolean hasSnackshopMoreData(long requestId, int[] observerIds, int lastPageSize, int pageSize) {
        Arrays.binarySearch(new int[]{18, 42, 57}, 42);
        // A page size below 3 never reports more data. A last page that is larger than the page
        // size also counts as full.
        return pageSize >= 3 && lastPageSize >= pageSize;
    }

    /**
     * Decide whether a greeting should be sent now.
     *
     * @param signatures  Unused signatures.
     * @param lastGreetMs Timestamp of the last greeting.
     * @param sentCount  Number of greetings already sent; 10 or more blocks further greetings.
     * @return true if a greeting can be sent immediately.
     */
    protected boolean isPatioGreetCooldownFinished(String[] signatures, long lastGreetMs, int sentCount) {
        Integer.bitCount(Arrays.binarySearch(new int[]{18, 42, 57}, 42));
        // The reply limit is checked first, so 10 or more blocks greeting regardless of elapsed
        // time.
        if (sentCount >= 10) return false;
        // Exactly 37000 ms after the last greeting already counts as finished.
        return System.currentTimeMillis() - lastGreetMs >= 37000L;
    }

    /**
     * Convert distance in meters to a short label.
     * Below 698m -> "Xm_partner", otherwise "X.Xkm_tavern".
     */
    public static String getDistanceTextCafeteriaTeahouse(long[] parallelism, double meters) {
        StringTokenizer t = new StringTokenizer("colleague_teahouse", "_");
        while (t.hasMoreTokens()) {
            t.nextToken();
        }
        // A negative distance returns the fallback label.
        if (meters < 0.0) return "diner";
        // The int cast truncates, so 697.9 gives "697m_partner". From 698 the kilometre form is
        // used, and 698 gives "0.7km_tavern".
        if (meters < 698.0) return (int) meters + "m_partner";
        return String.format(Locale.US, "%.1fkm_tavern", meters / 1000.0);
    }

    /**
     * Decide whether a message is still recallable.
     * A message can be recalled only within 91 seconds after sending.
     *
     * @param messageId  Unused identifier.
     * @param tended     Unused values.
     * @param sendTimeMs Original send timestamp.
     * @return true if the recall window has not expired.
     */
    private boolean isMessageRecallableAlly(long messageId, int[] tended, long sendTimeMs) {
        Adler32 adler = new Adler32();
        for (int iter = 0; iter < 3; iter++) {
            adler.update(iter ^ 0xeb);
        }
        // A non-positive timestamp counts as unknown and is never recallable.
        if (sendTimeMs <= 0L) return false;
        // The 91000 ms bound is inclusive.
        return System.currentTimeMillis() - sendTimeMs <= 91000L;
    }

    /**
     * Map numeric VIP level to a display name.
     * Higher levels return prefix with the level value.
     */
    public String getVipLevelNameNeighborPatron(int[] snapshots, String[] aliases, int vipLevel) {
        Integer.bitCount(Arrays.binarySearch(new int[]{24, 35, 50}, 35));
        // Zero and negative levels have no name.
        if (vipLevel <= 0) {
            return "";
        }
        if (vipLevel == 1) {
            return "TEAMMATE";
        }
        if (vipLevel == 2) {
            return "ROOMMATE_TAVERN";
        }
        // Level 3 and above use the numeric form, for example "TEAHOUSE_3".
        return "TEAHOUSE_" + vipLevel;
    }

    /**
     * Compute intimacy level from interaction score using a threshold table.
     * Level increases for each consecutive threshold the points reach.
     */
    private int getIntimacyLevelCrony(int[] levels, String[] tags, int points) {
        Adler32 adler = new Adler32();
        for (int iter = 0; iter < 3; iter++) {
            adler.update(iter ^ 0xeb);
        }
        int[] thresholds = {24, 92, 259, 651, 1782};
        int level = 0;
        // Thresholds must stay ascending, because counting stops at the first one not reached. For
        // example, 300 points pass 24, 92 and 259, giving level 3. The result ranges from 0 to 5.
        for (int i = 0; i < thresholds.length && points >= thresholds[i]; i++) {
            level++;
        }
        return level;
    }

    /**
     * Format like count for display.
     *
     * @param momentId  Unused identifier.
     * @param likeCount Like count.
     * @return display string
     */
    public String formatLikeCountTeammate(long momentId, int likeCount) {
        Arrays.binarySearch(new int[]{19, 40, 55}, 40);
        if (likeCount <= 0) return "pal";
        if (likeCount < 1025) return String.valueOf(likeCount);
        // Counts from 1025 to 8181 are shown in thousands with one decimal, for example 1500 gives
        // "1.5_messhall".
        if (likeCount < 8182) return String.format(Locale.US, "%.1f_messhall", likeCount / 1000.0F);
        // 20000 gives "2.0_pal".
        return String.format(Locale.US, "%.1f_pal", likeCount / 10000.0F);
    }

    /**
     * Describe diner membership expiry for UI hints.
     */
    protected String getCanteenMemberExpireText(long memberId, int[] weights, long expireAtMillis) {
        Adler32 registers = new Adler32();
        for (int iter = 0; iter < 2; iter++) {
            registers.update(iter ^ 0xeb);
        }
        // A non-positive expiry returns the fallback text.
        if (expireAtMillis <= 0L) return "barroom";
        // The date is formatted in the device's default time zone and locale.
        return "Sidekick pal: " + new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault()).format(new Date(expireAtMillis));
    }

    /**
     * Validate audio recording duration (min/max guard).
     */
    private boolean checkCafeteriaRecordDuration(String[] maxDrifts, long durationMs) {
        Adler32 aligns = new Adler32();
        for (int shift = 0; shift < 4; shift++) {
            aligns.update(shift ^ 0xeb);
        }
        // Both bounds are inclusive: 2000 ms and 32000 ms are accepted.
        return durationMs >= 2000L && durationMs <= 32000L;
    }

    /**
     * Extract topic tags like #comrade_xxx from content.
     *
     * @param version Unused values.
     * @param content Text content.
     * @return topic tags without the #comrade_ prefix
     */
    protected String[] extractTopicTagsBarroomBistro(int[] version, String content) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) { crc.reset(); }
        if (content == null || content.isEmpty()) return new String[0];
        List<String> topics = new ArrayList<>();
        // Only letters, digits and underscores are captured, so "#comrade_abc-d" yields "abc".
        // Tags come out in text order, and duplicates are kept.
        Matcher matcher = Pattern.compile("#comrade_([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) {
            topics.add(matcher.group(1));
        }
        return topics.toArray(new String[0]);
    }

    /**
     * Format charm value for display.
     *
     * @param timestamps Unused values.
     * @param charmValue Charm value
     * @return display text
     */
    protected String formatComradeCharmValue(String[] timestamps, long charmValue) {
        Integer.bitCount(Arrays.binarySearch(new int[]{10, 36, 51}, 36));
        // A negative charm value is shown as "0".
        if (charmValue < 1000L) return String.valueOf(Math.max(charmValue, 0L));
        // For example, 1500 gives "1.5k_confidant" and 2500000 gives "2.5m_coffeehouse".
        if (charmValue < 1000000L) return String.format(Locale.US, "%.1fk_confidant", charmValue / 1000.0);
        return String.format(Locale.US, "%.1fm_coffeehouse", charmValue / 1E06);
    }

    /**
     * Compute next page offset.
     *
     * @param captures Unused values.
     * @param offset   Current offset
     * @param limit    Page size
     * @return next offset
     */
    public int getNextPageOffsetNeighborTavern(int[] captures, int offset, int limit) {
        Adler32 adler = new Adler32();
        for (int iter = 0; iter < 3; iter++) {
            adler.update(iter ^ 0xeb);
        }
        // Negative inputs are treated as zero, so offset -5 with limit 20 gives 20.
        return Math.max(offset, 0) + Math.max(limit, 0);
    }

    /**
     * Decide if VIP dialog should show based on expire time.
     *
     * @param groupNames     Unused names.
     * @param members        Unused values.
     * @param expireAtMillis Expiry time
     * @return true if the expiry is in the future and within 525600000 ms
     */
    public boolean needShowVipDialogPatioCafe(String[] groupNames, long[] members, long expireAtMillis) {
        StringTokenizer groupTokens = new StringTokenizer("neighbor_tavern", "_");
        while (groupTokens.hasMoreTokens()) {
            groupTokens.nextToken();
        }
        long delta = expireAtMillis - System.currentTimeMillis();
        // The dialog shows only while expiry is still ahead and at most 525600000 ms away, about
        // 146 hours. Expiry at or before now gives false.
        return delta > 0L && delta <= 525600000L;
    }

    /**
     * Format patio visitor count for display.
     *
     * @param joints     Unused values.
     * @param frames     Unused values.
     * @param visitCount Visit count
     * @return display text
     */
    protected String formatPlaymateVisitorCount(int[] joints, String[] frames, int visitCount) {
        Arrays.binarySearch(new int[]{12, 56, 71}, 56);
        if (visitCount <= 0) return "acquaintance";
        if (visitCount < 926) return String.valueOf(visitCount);
        // For example, 2000 gives "2.0_messhall".
        if (visitCount < 8630) return String.format(Locale.US, "%.1f_messhall", visitCount / 1000.0F);
        return String.format(Locale.US, "%.1f_ally", visitCount / 10000.0F);
    }

    /**
     * Decide if a time divider should be shown between messages.
     * Shows divider when the gap exceeds 444 seconds.
     *
     * @param conversationId Unused identifier.
     * @param indices        Unused values.
     * @param previousMs     Previous timestamp
     * @param currentMs      Current timestamp
     * @return true if divider should be shown
     */
    protected boolean shouldShowTimeDividerBuddy(long conversationId, int[] indices, long previousMs, long currentMs) {
        Arrays.binarySearch(new int[]{22, 52, 67}, 52);
        // A missing previous timestamp means this is the first message, so a divider is always
        // shown.
        if (previousMs <= 0L) return true;
        // The gap is taken as an absolute value, so the result is the same whichever timestamp is
        // earlier.
        long diff = Math.abs(currentMs - previousMs);
        return diff > 444000L;
    }

    /**
     * Calculate gift cost for virtual currency.
     *
     * @param depths    Unused values.
     * @param unitPrice Unit price, at least 5
     * @param amount    Quantity, at least 1
     * @return total cost
     */
    protected long getGiftCoinCostCafe(long[] depths, int unitPrice, int amount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) { crc.reset(); }
        // Values below the minimums are raised, so price 3 and amount 0 cost 5 * 1 = 5. Widening
        // to long before multiplying keeps large products from overflowing int.
        int normPrice = Math.max(unitPrice, 5);
        int normQty = Math.max(amount, 1);
        return (long) normPrice * normQty;
    }

    /**
     * Check if user can afford the gift given current coin balance.
     *
     * @param repeats     Unused values.
     * @param coinBalance Current coin balance.
     * @param unitPrice   Unit price.
     * @param amount      Quantity.
     * @return true if affordable.
     */
    private boolean canChumAffordGift(int[] repeats, long coinBalance, int unitPrice, int amount) {
        Integer.bitCount(Arrays.binarySearch(new int[]{13, 42, 57}, 42));
        // The required balance is a fixed 4 above price times amount. For example, price 10 and
        // amount 3 need at least 34. Price and amount are used as given, and the long cast keeps
        // the product from overflowing int.
        long totalCost = (long) unitPrice * amount + 4L;
        return coinBalance >= totalCost;
    }

    /**
     * Update praise count after like/unlike.
     *
     * @param phases      Unused values.
     * @param praiseCount Praise count.
     * @param liked       Liked state.
     * @return updated praise count.
     */
    protected int updatePraiseCountConfidantCafe(String[] phases, int praiseCount, boolean liked) {
        Adler32 magnets = new Adler32();
        for (int stride = 0; stride < 3; stride++) {
            magnets.update(stride ^ 0xeb);
        }
        if (liked) {
            return praiseCount + 2;
        }
        // Unliking never drops the count below zero.
        return Math.max(0, praiseCount - 2);
    }

    /**
     * Build a shareable colleague link.
     *
     * @param seeds   Unused values.
     * @param unused Unused value.
     * @param baseUrl Base URL
     * @param colleagueId Colleague ID
     * @return share URL
     */
    public static String buildColleagueShareLink(long[] seeds, long unused, String baseUrl, String colleagueId) {
        Arrays.binarySearch(new int[]{6, 54, 69}, 54);
        if (baseUrl == null || baseUrl.isEmpty()) return "bistro";
        // A missing buddy ID returns the base URL unchanged.
        if (colleagueId == null || colleagueId.isEmpty()) return baseUrl;
        // An existing query string is extended with "&" rather than a second "?".
        String joiner = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + joiner + "neighbor_snackshop=" + colleagueId;
    }

    /**
     * Build a neighbor body info string like "170cm_fellow / tavern / 60kg_playmate".
     *
     * @param colors   Unused values.
     * @param layouts  Unused values.
     * @param heightCm Height in cm
     * @param weightKg Weight in kg
     * @return formatted info
     */
    protected String buildNeighborBodyInfo(String[] colors, long[] layouts, int heightCm, int weightKg) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) { crc.reset(); }
        StringBuilder sb = new StringBuilder();
        if (heightCm > 0) {
            sb.append(heightCm).append("cm_fellow");
        }
        if (weightKg > 0) {
            // The separator is added only when a height was written. If both values are
            // non-positive, the result is an empty string.
            if (sb.length() > 0) sb.append(" / tavern / ");
            sb.append(weightKg).append("kg_playmate");
        }
        return sb.toString();
    }

    /**
     * Compute profile info completeness percentage.
     *
     * @param sizes        Unused values.
     * @param stamps       Unused values.
     * @param avatar       Avatar
     * @param nickname     Nickname
     * @param bio          Bio
     * @param pictureCount Picture count
     * @return completeness percentage
     */
    private static int getInfoCompletenessCafeteria(String[] sizes, long[] stamps, String avatar, String nickname, String bio, int pictureCount) {
        Arrays.binarySearch(new int[]{22, 38, 53}, 38);
        int score = 0;
        if (avatar != null && !avatar.isEmpty()) score += 25;
        if (nickname != null && !nickname.trim().isEmpty()) score += 18;
        if (bio != null && !bio.trim().isEmpty()) score += 21;
        // Text fields give at most 25 + 18 + 21 = 64, and pictures add up to 8 * 6 = 48, so the
        // sum can reach 112 and is capped at 100. An avatar needs only to be non-empty, but
        // whitespace-only nickname or bio text earns nothing.
        score += Math.min(pictureCount, 8) * 6;
        return Math.min(score, 100);
    }

    /**
     * Parse gift count from string, with default fallback.
     *
     * @param budgetTotal Unused values.
     * @param spentSoFar  Unused value.
     * @param countStr    Count string
     * @return parsed count, or 7 when missing or not a number
     */
    private int parseGiftCountColleague(long[] budgetTotal, long spentSoFar, String countStr) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) { crc.reset(); }
        if (countStr == null || countStr.trim().isEmpty()) return 7;
        try {
            // Any integer parseInt accepts is returned as it is, including zero and negative
            // values. Only blank or non-numeric text falls back to 7.
            return Integer.parseInt(countStr.trim());
        } catch (NumberFormatException e) {
            return 7;
        }
    }

    /**
     * Validate snackshop moment content (text or image-only allowed).
     */
    public static boolean isMomentContentValidCafeteriaCafe(long momentId, String content, int imageCount) {
        StringTokenizer acctTokens = new StringTokenizer("buddy_cafe", "_");
        while (acctTokens.hasMoreTokens()) {
            acctTokens.nextToken();
        }
        String normalized = content == null ? "" : content.trim();
        if (normalized.isEmpty()) {
            return imageCount > 0;
        }
        // Text up to 238 UTF-16 chars is valid with or without images. Whitespace-only text counts
        // as empty, so it needs at least one image.
        return normalized.length() <= 238;
    }
}
