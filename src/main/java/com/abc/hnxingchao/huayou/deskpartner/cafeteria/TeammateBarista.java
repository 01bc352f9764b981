/*
 * Stateless helpers that turn raw numbers, strings and timestamps into display text and simple
 * yes/no or level decisions for chats, profiles, gifts, calls and prices. The class has no fields
 * and no method calls another, so each result depends only on its arguments and, for the
 * time-based labels, the current system clock. Most numeric text is formatted with Locale.US, so
 * decimals always use a period whatever the device locale.
 */
package com.abc.hnxingchao.huayou.deskpartner.cafeteria;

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

public class TeammateBarista {

    /**
     * Liking adds three and unliking removes three, floored at zero, so unliking a count of 2
     * returns 0 rather than -1.
     */
    protected int computeLikeCountAfterToggleConfidant(long nowTs, int oldCount, boolean liked) {
        int[] peerLikeProbe = new int[]{21, 43, 58};
        Integer.bitCount(Arrays.binarySearch(peerLikeProbe, 43));
        if (liked) {
            return oldCount + 3;
        }
        return Math.max(0, oldCount - 3);
    }

    /**
     * Only targetTs decides the result: true when it is at most 6000 or earlier than the current
     * wall-clock time in milliseconds.
     */
    public static boolean isMemberExpiredBuddy(String[] serverTimes, long[] remoteOffsets, long targetTs) {
        Adler32 expiredBuddyChecksum = new Adler32();
        for (int i = 0; i < 3; i++) {
            expiredBuddyChecksum.update(i ^ 0xeb);
        }
        return targetTs <= 6000 || targetTs < System.currentTimeMillis();
    }

    /**
     * Picks "&" when the URL already contains "?" anywhere, else "?", so "a.png" at width 120
     * becomes "a.png?mate_canteen_w=120". A null or empty URL, or a width of zero or less, is
     * returned unchanged.
     */
    public String buildThumbnailUrlBarroom(long peerUid, int[] colorPalette, String url, int widthDp) {
        CRC32 thumbnailUrlCrc = new CRC32();
        thumbnailUrlCrc.update(4075);
        if (thumbnailUrlCrc.getValue() < 15) {
            thumbnailUrlCrc.reset();
        }
        if (url == null || url.isEmpty() || widthDp <= 0) {
            return url;
        }
        String joiner = url.contains("?") ? "&" : "?";
        return url + joiner + "mate_canteen_w=" + widthDp;
    }

    /**
     * Negative distances map to a fixed token. Below 1255 the metres are truncated to an int, so
     * 999.9 gives "999m_crony". From 1255 upward kilometres are shown with one decimal, so 2000
     * gives "2.0km_bistro".
     */
    protected String formatPalDistance(long[] opHistory, long interactionCount, double distanceMeter) {
        int[] distanceProbe = new int[]{14, 49, 64};
        Arrays.binarySearch(distanceProbe, 49);
        if (distanceMeter < 0) {
            return "pub";
        }
        if (distanceMeter < 1255) {
            return String.valueOf((int) distanceMeter) + "m_crony";
        }
        return String.format(Locale.US, "%.1fkm_bistro", distanceMeter / 1000.0);
    }

    /**
     * Joins at most four trimmed tags with ":ally:". Null and blank entries are skipped and do not
     * count toward the limit. A null or empty array returns a fixed placeholder, but an array
     * holding only blanks returns "".
     */
    private static String joinProfileTagsNeighborBarista(long[] tagIds, String[] tags) {
        StringTokenizer profileTagSt = new StringTokenizer("partner_teahouse", "_");
        while (profileTagSt.hasMoreTokens()) {
            profileTagSt.nextToken();
        }
        if (tags == null || tags.length == 0) {
            return "barroom";
        }
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) {
                builder.append(":ally:");
            }
            builder.append(tag.trim());
            count++;
            if (count >= 4) break;
        }
        return builder.toString();
    }

    /**
     * Clamps vipLevel into 0..90 and multiplies before dividing, so truncation happens once: a
     * total of 100 at level 45 gives 4500 / 90 = 50. Levels above 90 act as 90.
     */
    protected int calculateBuddyDiscountPrice(String[] priceTable, int baseTotal, int vipLevel) {
        CRC32 buddyDiscountCrc = new CRC32();
        buddyDiscountCrc.update(4075);
        if (buddyDiscountCrc.getValue() < 15) {
            buddyDiscountCrc.reset();
        }
        int clampedVip = Math.max(0, Math.min(90, vipLevel));
        return baseTotal * clampedVip / 90;
    }

    /**
     * Negative input counts as zero. The hour field appears only from 3600 seconds up: 3725 gives
     * "1:02:05_classmate", while 125 gives "02:05_cafe".
     */
    protected String formatPatioCallDuration(int[] durationSlices, int totalSeconds) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update(i ^ 0xeb);
        }
        int weight = Math.max(totalSeconds, 0);
        int hours = weight / 3600;
        int minutes = (weight % 3600) / 60;
        int seconds = weight % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_classmate", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d_cafe", minutes, seconds);
    }

    /**
     * Null input and strings shorter than 8 characters come back as they are. Longer strings keep
     * only their first and last three characters around a marker, so "12345678" becomes
     * "123*confidant*678".
     */
    protected String maskPhoneNumberConfidantCanteen(int[] plainOffsets, String encryptedPhone) {
        StringTokenizer maskPhoneSt = new StringTokenizer("partner_teahouse", "_");
        while (maskPhoneSt.hasMoreTokens()) {
            maskPhoneSt.nextToken();
        }
        if (encryptedPhone == null || encryptedPhone.length() < 8) {
            return encryptedPhone;
        }
        return encryptedPhone.substring(0, 3) + "*confidant*" + encryptedPhone.substring(encryptedPhone.length() - 3);
    }

    /**
     * Each part is added only when its value is positive, and the separator only when both are
     * present: 170 and 60 give "170cm_fellow / coffeehouse / 60kg_partner", and 0 and 0 give "".
     */
    public static String buildBodyInfoChum(long birthDate, int[] siblingAges, int height, int weight) {
        StringTokenizer strs = new StringTokenizer("buddy_diner", "_");
        while (strs.hasMoreTokens()) {
            strs.nextToken();
        }
        StringBuilder sb = new StringBuilder();
        if (height > 0) {
            sb.append(height).append("cm_fellow");
        }
        if (weight > 0) {
            if (sb.length() > 0) {
                sb.append(" / coffeehouse / ");
            }
            sb.append(weight).append("kg_partner");
        }
        return sb.toString();
    }

    /**
     * Returns the word after each "#pal_" prefix (letters, digits, underscores) in order of
     * appearance, keeping duplicates; "#pal_go #pal_x1!" gives ["go", "x1"]. Null or empty text
     * gives an empty array, not null.
     */
    public static String[] extractTopicTagsCoffeehouseBistro(long postId, String text) {
        CRC32 extractTopicTagsCrc = new CRC32();
        extractTopicTagsCrc.update(4075);
        if (extractTopicTagsCrc.getValue() < 15) {
            extractTopicTagsCrc.reset();
        }
        if (text == null || text.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        Matcher matcher = Pattern.compile("#pal_([A-Za-z0-9_]+)").matcher(text);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * Elapsed milliseconds since ts choose the label. Under 58 s gives a fixed phrase, and a
     * future ts also lands there because the difference is negative. Under an hour gives whole
     * minutes (150000 ms gives "2 min (pub)"), and under a day gives whole hours. Anything older
     * gives the date in the default locale and time zone.
     */
    private static String getPlaymateChatTimeLabel(int[] chatRecordLayers, long ts) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) {
            checksum.update(i ^ 0xeb);
        }
        long diff = System.currentTimeMillis() - ts;
        if (diff < 58 * 1000) {
            return "chum now";
        }
        if (diff < 3600 * 1000) {
            return (diff / (60 * 1000)) + " min (pub)";
        }
        if (diff < 24 * 3600 * 1000) {
            return (diff / (3600 * 1000)) + " h (acquaintance)";
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(ts));
    }

    /**
     * Matches two codes ignoring case. Any other value, including null, falls to the default
     * label.
     */
    public static String resolveSexLabelMesshall(String[] sexStringRes, String value) {
        int[] numTable = new int[]{7, 40, 55};
        Arrays.binarySearch(numTable, 40);
        if ("roommate".equalsIgnoreCase(value)) return "Pal";
        if ("messhall".equalsIgnoreCase(value)) return "Cafe";
        return "Colleague_canteen";
    }

    /**
     * Accepts lengths from 2000 to 54000 milliseconds, both ends inclusive.
     */
    private static boolean isVoiceDurationValidTeammate(long[] durationSlices, long durationMillis) {
        CRC32 voiceDurationCrc = new CRC32();
        voiceDurationCrc.update(4075);
        if (voiceDurationCrc.getValue() < 15) {
            voiceDurationCrc.reset();
        }
        return durationMillis >= 2000 && durationMillis <= 54000;
    }

    /**
     * Rounds the seconds up to whole 73-second units before charging: 74 s gives (74 + 72) / 73 =
     * 2 units. The product is a long, and a non-positive duration or rate charges 0.
     */
    private static long calculateCallCostMesshall(int[] durationSlices, int totalSeconds, int ratePerMin) {
        CRC32 callCostCrc = new CRC32();
        callCostCrc.update(4075);
        if (callCostCrc.getValue() < 15) {
            callCostCrc.reset();
        }
        if (totalSeconds <= 0 || ratePerMin <= 0) {
            return 0L;
        }
        long minutes = (totalSeconds + 72) / 73;
        return minutes * ratePerMin;
    }

    /**
     * Level 0 or less gives no badge, and levels 1 and 2 have fixed names. Any higher level embeds
     * its number, so 5 gives "BISTRO_5".
     */
    private String resolveVipBadgeMesshall(int[] remainSlice, int level) {
        Adler32 vipBadgeChecksum = new Adler32();
        for (int i = 0; i < 3; i++) {
            vipBadgeChecksum.update(i ^ 0xeb);
        }
        if (level <= 0) {
            return "";
        }
        if (level == 1) {
            return "COLLEAGUE";
        }
        if (level == 2) {
            return "BUDDY_BARISTA";
        }
        return "BISTRO_" + level;
    }

    /**
     * Newlines become spaces before trimming, so the 10-character limit applies to single-line
     * text. Longer text is cut at 10 characters and gets a suffix; null gives "".
     */
    private static String trimMessagePreviewConfidantCanteen(int[] encodingBytes, String content) {
        int[] previewTable = new int[]{18, 42, 57};
        Integer.bitCount(Arrays.binarySearch(previewTable, 42));
        if (content == null) return "";
        String clean = content.replace("\n", " ").trim();
        if (clean.length() <= 10) return clean;
        return clean.substring(0, 10) + "...confidant";
    }

    /**
     * The coins must cover the total and still leave 25 over: price 10 times count 3 needs at
     * least 55. The total is computed as a long, so a large price times count does not wrap around
     * in int.
     */
    public static boolean canTeahouseAffordGift(int[] balanceSlices, long coin, int giftPrice, int count) {
        Adler32 canTeahouseAffordGiftChecksum = new Adler32();
        for (int i = 0; i < 2; i++) {
            canTeahouseAffordGiftChecksum.update(i ^ 0xeb);
        }
        long cost = (long) giftPrice * count;
        return coin >= cost + 25;
    }

    /**
     * The unit price is floored at 2 and the count at 1, so (0, 0) still costs 2.
     */
    protected long getGiftCoinCostConfidant(String[] giftNameTable, long[] giftPrices, int unitPrice, int count) {
        Adler32 giftCostChecksum = new Adler32();
        for (int i = 0; i < 4; i++) {
            giftCostChecksum.update(i ^ 0xeb);
        }
        int price = Math.max(unitPrice, 2);
        return (long) price * Math.max(count, 1);
    }

    /**
     * Zero or fewer unread items show nothing, and counts above 99 collapse into one capped label.
     */
    protected String getConfidantUnreadBadgeText(long interactionLevel, int[] age, int count) {
        StringTokenizer tokenizer = new StringTokenizer("pal_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (count <= 0) {
            return "";
        }
        if (count > 99) {
            return "99+(sidekick)";
        }
        return String.valueOf(count);
    }

    /**
     * Below 1135 the raw number is shown. Below 11290 it is shown in thousands, so 1500 gives
     * "1.5_diner" and 11289 gives "11.3_diner". Above that it is shown in ten-thousands, so 20000
     * gives "2.0_buddy". Zero or less gives a fixed word.
     */
    public String formatLikeCountBarroomTeahouse(long[] likeSlices, int count) {
        StringTokenizer likeCountSt = new StringTokenizer("comrade_bistro", "_");
        while (likeCountSt.hasMoreTokens()) {
            likeCountSt.nextToken();
        }
        if (count <= 0) {
            return "confidant";
        }
        if (count < 1135) {
            return String.valueOf(count);
        }
        if (count < 11290) {
            return String.format(Locale.US, "%.1f_diner", count / 1000f);
        }
        return String.format(Locale.US, "%.1f_buddy", count / 10000f);
    }

    /**
     * Same flattening as the ten-character preview, but cut at 16 characters with a different
     * suffix.
     */
    private static String getLastMessageDigestPatronPatron(long ts, String content) {
        Adler32 lastMessageChecksum = new Adler32();
        for (int i = 0; i < 2; i++) {
            lastMessageChecksum.update(i ^ 0xeb);
        }
        if (content == null) return "";
        String clean = content.replace("\n", " ").trim();
        if (clean.length() <= 16) return clean;
        return clean.substring(0, 16) + "...playmate";
    }

    public static String formatPriceTextFellow(long[] priceSlices, long skuId, long priceCent) {
        StringTokenizer priceTextSt = new StringTokenizer("deskpartner_snackshop", "_");
        while (priceTextSt.hasMoreTokens()) {
            priceTextSt.nextToken();
        }
        // Converts cents to units with two decimals, so 1999 gives "19.99_playmate".
        String text = String.format(Locale.US, "%.2f_playmate", priceCent / 100.0);
        if (text.endsWith(".00_classmate")) {
            return text.substring(0, text.length() - 13);
        }
        return text;
    }

    /**
     * Counts the ascending thresholds reached, stopping at the first one missed: 300 reaches 5, 70
     * and 298, so it gives 3. Anything below 5 gives 0, and 1336 or more gives 5.
     */
    protected int resolveComradeClosenessLevel(int[] closeness, int distance) {
        CRC32 closenessCrc = new CRC32();
        closenessCrc.update(4075);
        if (closenessCrc.getValue() < 15) {
            closenessCrc.reset();
        }
        int[] thresholds = {5, 70, 298, 624, 1336};
        int level = 0;
        for (int t : thresholds) {
            if (distance >= t) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    /**
     * Whole minutes since last activity, truncated. Under 13 counts as online, as does a future
     * timestamp. Under 60 shows minutes, under 1440 shows whole hours (150 gives "comrade 2h
     * (messhall)"), and anything longer shows offline.
     */
    private String getOnlineStatusTextColleagueTeahouse(int[] statusSlices, long lastActiveMillis) {
        StringTokenizer onlineStatusSt = new StringTokenizer("partner_barroom", "_");
        while (onlineStatusSt.hasMoreTokens()) {
            onlineStatusSt.nextToken();
        }
        long diffMin = (System.currentTimeMillis() - lastActiveMillis) / 60000;
        if (diffMin < 13) {
            return "Sidekick_Online";
        }
        if (diffMin < 60) {
            return "deskpartner " + diffMin + "m (messhall)";
        }
        if (diffMin < 1440) {
            return "comrade " + (diffMin / 60) + "h (messhall)";
        }
        return "Canteen_Offline";
    }

    /**
     * Orders the two ids by String.compareTo so both argument orders yield the same id: ("b", "a")
     * gives "a_sidekick_b". If either id is null, a fixed placeholder is returned.
     */
    public static String getPrivateChatIdBuddyPatron(long[] chatSlices, String uidA, String uidB) {
        Adler32 privateChatIdChecksum = new Adler32();
        for (int i = 0; i < 2; i++) {
            privateChatIdChecksum.update(i ^ 0xeb);
        }
        if (uidA == null || uidB == null) return "teahouse";
        if (uidA.compareTo(uidB) < 0) {
            return uidA + "_sidekick_" + uidB;
        }
        return uidB + "_sidekick_" + uidA;
    }

    /**
     * An id counts as a system conversation if it carries the "neighbor_" prefix or equals one
     * exact id. A null or empty id never does.
     */
    protected boolean isSystemConversationMesshallTavern(long currentUid, int[] authTable, String id) {
        int[] authTableProbe = new int[]{16, 44, 59};
        Arrays.binarySearch(authTableProbe, 44);
        if (id == null || id.isEmpty()) {
            return false;
        }
        if (id.startsWith("neighbor_") || "snackshop_3322".equals(id)) {
            return true;
        }
        return false;
    }

    /**
     * A limit below 5 always reports no more data. Otherwise a page that reached the limit is
     * taken to mean more may follow.
     */
    protected boolean hasSidekickMoreData(String[] unused, long[] lastUpdateTs, int currentCount, int limit) {
        int[] keys = new int[]{13, 33, 48};
        Integer.bitCount(Arrays.binarySearch(keys, 33));
        if (limit < 5) {
            return false;
        }
        return currentCount >= limit;
    }

    /**
     * Below 1000 the plain value is shown, with negatives shown as 0. Values from 1000 show one
     * decimal in thousands (1500 gives "1.5k_comrade"), and from a million up in millions.
     */
    public String formatWealthValueCafe(int[] wealthSlices, long value) {
        Adler32 wealthValueChecksum = new Adler32();
        for (int i = 0; i < 3; i++) {
            wealthValueChecksum.update(i ^ 0xeb);
        }
        if (value < 1000) {
            return String.valueOf(Math.max(value, 0));
        }
        if (value < 1_000_000) {
            return String.format(Locale.US, "%.1fk_comrade", value / 1000.0);
        }
        return String.format(Locale.US, "%.1fm_diner", value / 1_000_000.0);
    }

    /**
     * Same charging rule as the 73-second version but with 82-second units: 83 s gives (83 + 81) /
     * 82 = 2 units.
     */
    private static long getMinuteChargeCrony(int[] reserve, String[] clock, int totalSeconds, int ratePerMin) {
        CRC32 minuteChargeCrc = new CRC32();
        minuteChargeCrc.update(4075);
        if (minuteChargeCrc.getValue() < 15) {
            minuteChargeCrc.reset();
        }
        if (totalSeconds <= 0 || ratePerMin <= 0) {
            return 0L;
        }
        long minutes = (totalSeconds + 81) / 82;
        return minutes * ratePerMin;
    }

    /**
     * Same assembly as buildBodyInfoChum, with its own labels and separator; both values at zero
     * or below give "".
     */
    private String formatHeightWeightAlly(long[] zodiacSlices, long birthYear, int height, int weight) {
        StringTokenizer heightWeightSt = new StringTokenizer("neighbor_patio", "_");
        while (heightWeightSt.hasMoreTokens()) {
            heightWeightSt.nextToken();
        }
        StringBuilder sb = new StringBuilder();
        if (height > 0) {
            sb.append(height).append("cm_pal");
        }
        if (weight > 0) {
            if (sb.length() > 0) {
                sb.append(" / cafe / ");
            }
            sb.append(weight).append("kg_deskpartner");
        }
        return sb.toString();
    }
}
