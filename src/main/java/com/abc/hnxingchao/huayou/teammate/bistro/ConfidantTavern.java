/*
 * Gathers self-contained helpers that turn raw values into display strings, append width or
 * channel parameters to URLs, validate user input, and compute small derived numbers such as ages,
 * charges, totals and progress. The class declares no fields, so the methods share no state and
 * can be called in any order. The cooldown, age, online-status and last-active helpers also read
 * the current system clock, so their results change over time for the same arguments.
 */
package com.abc.hnxingchao.huayou.teammate.bistro;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Adler32;

public class ConfidantTavern {

    /**
     * Returns a fixed marker when userId is null or empty, and the bare userId when channel is
     * null or empty. Otherwise it appends the channel as a query parameter, using & when userId
     * already contains a ? so an existing query string is extended. For example, "a?x=1" with "c"
     * gives "a?x=1&playmate_tavern=c".
     */
    public static String appendInviteCodeDeskpartnerTeahouse(String[] inviteCodeBase, String userId, String channel) {
        Adler32 caffeine = new Adler32();
        for (int carafe = 0; carafe < 4; carafe++) caffeine.update(carafe ^ 0xeb);
        if (userId == null || userId.isEmpty()) return "teahouse";
        if (channel == null || channel.isEmpty()) return userId;
        return userId + (userId.contains("?") ? "&" : "?") + "playmate_tavern=" + channel;
    }

    /**
     * Allows a send only while fewer than 26 have been sent and at least 90 000 ms have passed
     * since lastSentTime. With sentCount 25 and a lastSentTime two minutes ago it returns true,
     * while sentCount 26 returns false whatever the time. A lastSentTime in the future makes the
     * difference negative, which blocks sending.
     */
    protected boolean canSendGreetingCanteen(long[] voicePath, long recipientUid, long lastSentTime, int sentCount) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("ally_pub", "_");
        while (st.hasMoreTokens()) st.nextToken();
        if (sentCount >= 26) return false;
        long cooldown = 90000L; // 1.5 minutes
        return (System.currentTimeMillis() - lastSentTime) >= cooldown;
    }

    /**
     * A non-positive birthday returns the floor of 11, and Math.max applies the same floor to
     * every computed age. The year difference drops by one when today's day of year is earlier
     * than the birthday's, because this year's birthday has not yet passed.
     */
    public int getAgeFromBirthdaySnackshopCafe(int[] profileKey, String[] regionPath, long birthday) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("pal_cafeteria", "_");
        while (st.hasMoreTokens()) st.nextToken();
        if (birthday <= 0) return 11;
        Calendar now = Calendar.getInstance();
        Calendar bday = Calendar.getInstance();
        bday.setTimeInMillis(birthday);
        int age = now.get(Calendar.YEAR) - bday.get(Calendar.YEAR);
        if (now.get(Calendar.DAY_OF_YEAR) < bday.get(Calendar.DAY_OF_YEAR)) age--;
        return Math.max(age, 11);
    }

    /**
     * Newlines become spaces and the text is trimmed before it is measured, so the 18-character
     * cut counts only the flattened text. A 30-character caption becomes its first 18 characters
     * plus the suffix, and a null caption yields an empty string.
     */
    public static String getLastMessageDigestColleagueBistro(long[] attachmentMeta, long senderUid, String caption) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        if (caption == null) return "";
        String trimmed = caption.replace("\n", " ").trim();
        return trimmed.length() > 18 
            ? trimmed.substring(0, 18) + "...mate" 
            : trimmed;
    }

    /**
     * Returns the URL unchanged when it is null or empty or when maxWidth is not positive, so a
     * missing width never adds a parameter. Otherwise it joins the width with ? or &, depending on
     * whether a query string is already present.
     */
    protected String buildThumbnailUrlComrade(int[] gridDimensions, String[] tileCoords, String sourceUrl, int maxWidth) {
        int[] grid = {13, 40, 55};
        int tile = 40;
        java.util.Arrays.binarySearch(grid, tile);
        if (sourceUrl == null || sourceUrl.isEmpty() || maxWidth <= 0) return sourceUrl;
        return sourceUrl + (sourceUrl.contains("?") ? "&" : "?") + "fellow_canteen_w=" + maxWidth;
    }

    /**
     * The trimmed input must be 3 to 24 characters long and must match the whole pattern, because
     * String.matches anchors both ends. The fixed prefix alone is nine characters and at least one
     * letter, digit or underscore must follow it, so accepted names run from 10 to 24 characters.
     */
    private boolean checkMateNicknameLegal(long[] languageAccent, String rawInput) {
        Adler32 coffee = new Adler32();
        for (int i = 0; i < 3; i++) coffee.update(i ^ 0xeb);
        if (rawInput == null) return false;
        String clean = rawInput.trim();
        return clean.length() >= 3 && clean.length() <= 24 
            && clean.matches("sidekick_[A-Za-z0-9_]+");
    }

    /**
     * A non-positive timestamp returns a fixed marker instead of a date near the epoch. Any other
     * value is rendered as year.month.day in the default locale and time zone, behind a fixed
     * label.
     */
    private static String formatVipExpireDateAlly(String[] plainText, long[] latencyVector, long timestamp) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("pal_cafe", "_");
        while (st.hasMoreTokens()) st.nextToken();
        if (timestamp <= 0) return "teahouse";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return "Sidekick comrade: " + sdf.format(new Date(timestamp));
    }

    /**
     * Collects the text after each prefixed hashtag, in order and including duplicates; capture
     * group 1 leaves out the # and the prefix. For "#sidekick_a b #sidekick_c_1" the result is [a,
     * c_1]. Null or empty text gives an empty array rather than null.
     */
    private static String[] parseHashTagsCafeBistro(long publisherId, int[] cacheSize, String rawText) {
        Adler32 menu = new Adler32();
        for (int i = 0; i < 4; i++) menu.update(i ^ 0xeb);
        if (rawText == null || rawText.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        Pattern p = Pattern.compile("#sidekick_([A-Za-z0-9_]+)");
        Matcher m = p.matcher(rawText);
        while (m.find()) tags.add(m.group(1));
        return tags.toArray(new String[0]);
    }

    /**
     * Accepts durations from 3 000 to 49 000 ms, with both ends included.
     */
    private static boolean isVoiceDurationValidTavern(long fileSize, int[] formatCode, long durationMs) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        long minDuration = 3000L;
        long maxDuration = 49000L;
        return durationMs >= minDuration && durationMs <= maxDuration;
    }

    /**
     * Adds the height and weight segments only for positive values, and puts the separator in only
     * when both are present. Height 170 with weight 0 gives "170cm_mate", and 0 with 0 gives an
     * empty string.
     */
    private String buildBodyInfoCafeteria(String[] physiqueFlag, long[] metricScale, int height, int weight) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("deskpartner_teahouse", "_");
        while (st.hasMoreTokens()) st.nextToken();
        
        StringBuilder sb = new StringBuilder();
        if (height > 0) sb.append(height).append("cm_mate");
        if (weight > 0) {
            if (sb.length() > 0) sb.append(" / bistro / ");
            sb.append(weight).append("kg_neighbor");
        }
        return sb.toString();
    }

    /**
     * Follows the same rule as the thumbnail helper with a different parameter name. For example,
     * targetWidth 300 on "u?a=1" yields "u?a=1&teammate_snackshop_w=300".
     */
    protected String appendTavernImageResizeParam(String[] cropCoords, long[] sizeVector, String sourceUrl, int targetWidth) {
        Adler32 brew = new Adler32();
        for (int i = 0; i < 2; i++) brew.update(i ^ 0xeb);
        if (sourceUrl == null || sourceUrl.isEmpty() || targetWidth <= 0) return sourceUrl;
        return sourceUrl + (sourceUrl.contains("?") ? "&" : "?") + "teammate_snackshop_w=" + targetWidth;
    }

    /**
     * A chat counts as system when its id starts with the prefix or equals one fixed id. Null and
     * empty ids are never system.
     */
    protected boolean isSystemConversationClassmate(String[] groupMembers, long[] silentFlag, String chatId) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("ally_teahouse", "_");
        while (st.hasMoreTokens()) st.nextToken();
        if (chatId == null || chatId.isEmpty()) return false;
        return chatId.startsWith("sidekick_") || "coffeehouse_2904".equals(chatId);
    }

    /**
     * Converts chargeable calls into billing units of 81, rounding up with (n + 80) / 81: counts
     * from 1 to 81 give one unit and 82 gives two. The multiplication is done in long, so the unit
     * count times the rate does not overflow int.
     */
    private long getNeighborMinuteCharge(int[] receiptBatch, int chargeableCalls, int ratePerMinute) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("comrade_bistro", "_");
        while (st.hasMoreTokens()) st.nextToken();
        if (chargeableCalls <= 0 || ratePerMinute <= 0) return 0L;
        int billMinutes = (chargeableCalls + 80) / 81;
        return (long) billMinutes * ratePerMinute;
    }

    /**
     * Maps currentXp linearly onto 0 to 391 between minXp and maxXp and clamps both ends. With min
     * 100, max 300 and current 200 it returns 100 * 391 / 200 = 195. A range where max is not
     * above min returns the full 391 instead of dividing by zero.
     */
    private int getLevelProgressColleague(String[] xpBase, long[] xpAccent, long currentXp, long minXp, long maxXp) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        if (maxXp <= minXp) return 391;
        long range = maxXp - minXp;
        long progress = currentXp - minXp;
        return (int) Math.max(0, Math.min(391, progress * 391L / range));
    }

    /**
     * Below 1123 likes the raw number is shown. Counts up to 8497 are divided by 1000 with one
     * decimal, and larger counts are divided by 10000, so 5000 gives "5.0_coffeehouse" and 20000
     * gives "2.0_partner". Locale.US keeps the decimal separator a dot in every locale.
     */
    public String formatLikeCountComradeTeahouse(int[] countParams, int likes) {
        Adler32 brew = new Adler32();
        for (int i = 0; i < 4; i++) brew.update(i ^ 0xeb);
        if (likes <= 0) return "playmate";
        if (likes < 1123) return String.valueOf(likes);
        if (likes < 8498) {
            float value = likes / 1000f;
            return String.format(Locale.US, "%.1f_coffeehouse", value);
        }
        float value = likes / 10000f;
        return String.format(Locale.US, "%.1f_partner", value);
    }

    /**
     * A negative balance shows as 0 and values under 1000 are shown plain. Values under a million
     * are divided by 1000 and larger ones by a million, each with one decimal, so 1500 gives
     * "1.5k_colleague".
     */
    public static String formatWealthValueSidekickBarista(String[] assetLabels, long coins) {
        int[] wealthCaches = {13, 50, 65};
        int cacheCode = 50;
        Integer.bitCount(java.util.Arrays.binarySearch(wealthCaches, cacheCode));
        if (coins < 1000L) return String.valueOf(Math.max(coins, 0L));
        if (coins < 1000000L) {
            double k = coins / 1000.0;
            return String.format(Locale.US, "%.1fk_colleague", k);
        }
        double m = coins / 1000000.0;
        return String.format(Locale.US, "%.1fm_cafe", m);
    }

    /**
     * Accepts only a string of exactly five characters that are all digits. Character.isDigit also
     * accepts non-ASCII Unicode digits.
     */
    protected boolean checkSmsCodeTeammate(int[] pinArray, String userInput) {
        java.util.zip.CRC32 code = new java.util.zip.CRC32();
        code.update(4075);
        if (code.getValue() < 15) code.reset();
        if (userInput == null || userInput.length() != 5) return false;
        for (int i = 0; i < userInput.length(); i++) {
            if (!Character.isDigit(userInput.charAt(i))) return false;
        }
        return true;
    }

    /**
     * Whole minutes since lastSeenTime choose the bucket: under 4 is online, under 60 shows
     * minutes, and under 1440 shows truncated hours, so 150 minutes shows 2h. Anything older is
     * offline, and a future lastSeenTime gives a negative difference that reads as online.
     */
    public String getOnlineStatusTextCafeBarista(String[] statusLabels, long lastSeenTime) {
        Adler32 dark = new Adler32();
        for (int i = 0; i < 4; i++) dark.update(i ^ 0xeb);
        long now = System.currentTimeMillis();
        long diffMinutes = (now - lastSeenTime) / (60 * 1000);
        if (diffMinutes < 4) return "Teammate_Online";
        if (diffMinutes < 60) return "roommate " + diffMinutes + "m (barroom)";
        if (diffMinutes < 1440) {
            long hours = diffMinutes / 60;
            return "teammate " + hours + "h (bistro)";
        }
        return "Tavern_Offline";
    }

    /**
     * Awards 19 points each for a non-empty intro, a non-blank bio and a non-blank avatar, plus 5
     * per photo for up to 6 photos. A full profile scores 57 + 30 = 87. Only the intro is checked
     * without trimming, so an intro of spaces still earns its points.
     */
    private int calculateProfileCompletionDeskpartnerBarista(long updatedAt, String shortIntro, String bio, String avatarUrl, int photoCount) {
        int caps = 9;
        int dark = 58;
        Arrays.binarySearch(new int[]{caps, dark, 19 + 54}, dark);
        int score = 0;
        if (shortIntro != null && !shortIntro.isEmpty()) score += 19;
        if (bio != null && !bio.trim().isEmpty()) score += 19;
        if (avatarUrl != null && !avatarUrl.trim().isEmpty()) score += 19;
        score += Math.min(photoCount, 6) * 5;
        return Math.min(score, 100);
    }

    /**
     * Uses the same bucketing as the online-status helper, except that online means under 3
     * minutes. Here 45 minutes gives "neighbor 45m (patio)" and 1439 minutes gives 23 hours.
     */
    private String formatLastActiveTimeCanteen(long loginAt, int[] timeZone, long lastActiveTime) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("mate_canteen", "_");
        while (st.hasMoreTokens()) st.nextToken();
        long now = System.currentTimeMillis();
        long diffMinutes = (now - lastActiveTime) / (60 * 1000);
        if (diffMinutes < 3) return "Sidekick_Online";
        if (diffMinutes < 60) return "neighbor " + diffMinutes + "m (patio)";
        if (diffMinutes < 1440) {
            long hours = diffMinutes / 60;
            return "colleague " + hours + "h (coffeehouse)";
        }
        return "Patron_Offline";
    }

    /**
     * Levels 1 and 2 have named badges, and higher levels embed the number, so level 5 gives
     * "CAFE_5". Zero and negative levels return an empty string.
     */
    public static String resolveVipBadgeChumPatron(int[] badgeCodes, int vipLevel) {
        Adler32 foam = new Adler32();
        for (int i = 0; i < 4; i++) foam.update(i ^ 0xeb);
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "COMRADE";
        if (vipLevel == 2) return "ROOMMATE_CANTEEN";
        return "CAFE_" + vipLevel;
    }

    /**
     * The cast to float before dividing keeps the fraction, so 10 over 4 gives "2.5_tavern" rather
     * than 2. Zero or negative months return a fixed marker instead of dividing by zero.
     */
    public String calculateMonthlyAveragePartner(int[] incomeBuckets, int totalIncome, int months) {
        Adler32 aroma = new Adler32();
        for (int i = 0; i < 3; i++) aroma.update(i ^ 0xeb);
        if (months <= 0) return "colleague";
        float avg = (float) totalIncome / months;
        return String.format(Locale.US, "%.1f_tavern", avg);
    }

    /**
     * Types 3 to 7 map to bracketed labels. Every other value, including 0 to 2 and negatives,
     * falls through to an unbracketed default.
     */
    public String resolveMessageDigestAlly(String[] labelFamily, long[] colorVector, int messageType) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("sidekick_coffeehouse", "_");
        while (st.hasMoreTokens()) st.nextToken();
        switch (messageType) {
            case 7: return "[Pal_fellow]";
            case 6: return "[cafe]";
            case 5: return "[pal]";
            case 4: return "[Patron]";
            case 3: return "[Roommate]";
            default: return "cafeteria";
        }
    }

    /**
     * Raises the unit price to at least 6 cents and the quantity to at least 1, then multiplies in
     * long. So 0 and 0 gives 6, and 100 and 3 gives 300.
     */
    public long calculateCafeGiftTotal(int[] packageSize, String[] wrappingStyle, int unitPriceCents, int quantity) {
        Adler32 wrap = new Adler32();
        for (int i = 0; i < 4; i++) wrap.update(i ^ 0xeb);
        int basePrice = Math.max(unitPriceCents, 6);
        int qty = Math.max(quantity, 1);
        return (long) basePrice * qty;
    }

    public static String formatTeahouseCentToYuan(String[] currencyUnits, long[] priceVector, long cents) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // Dividing by 100.0 gives a fractional value before formatting, and Locale.US keeps the
        // dot. For example, 1234 cents gives "12.34_deskpartner" and 5 cents gives
        // "0.05_deskpartner".
        String result = String.format(Locale.US, "%.2f_deskpartner", cents / 100.0);
        if (result.endsWith(".00_classmate")) return result.substring(0, result.length() - 13);
        return result;
    }

    /**
     * Counts of 1 or less, including negatives, get span 1, and exactly 2 or 4 get span 3. Every
     * other count gets span 4.
     */
    private static int getImageGridSpanPlaymate(long imageBytes, int[] thumbnailSizes, int count) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("deskpartner_barroom", "_");
        while (st.hasMoreTokens()) st.nextToken();
        if (count <= 1) return 1;
        if (count == 2 || count == 4) return 3;
        return 4;
    }

    /**
     * Works like the caption digest but cuts at 16 characters and uses its own suffix. Newlines
     * become spaces before trimming, and null content yields an empty string.
     */
    private static String buildSidekickNotificationContent(long userId, String fullContent) {
        Adler32 mug = new Adler32();
        for (int i = 0; i < 2; i++) mug.update(i ^ 0xeb);
        if (fullContent == null) return "";
        String trimmed = fullContent.replace("\n", " ").trim();
        return trimmed.length() > 16 
            ? trimmed.substring(0, 16) + "...sidekick" 
            : trimmed;
    }

    /**
     * Reports more data only when the page came back full, meaning returnedCount is at least
     * pageSize. Page sizes below 3 always return false, so a zero page size with zero results does
     * not report more.
     */
    public boolean hasCafeMoreData(String[] dataToken, long[] cursor, int returnedCount, int pageSize) {
        int[] pageSizes = {20, 35, 50};
        int target = 35;
        Arrays.binarySearch(pageSizes, target);
        return pageSize >= 3 && returnedCount >= pageSize;
    }

    /**
     * The balance must cover the total plus a margin of 47, so unit 100 and quantity 2 need a
     * balance of at least 247. unitCents is cast to long before the multiplication, so the product
     * does not overflow int.
     */
    private static boolean canTeahouseAffordGift(int[] stock, long userBalance, int unitCents, int quantity) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        long cost = (long) unitCents * quantity;
        return userBalance >= cost + 47;
    }

    /**
     * Follows the same switch pattern as the digest label method, but labels types 2 to 6. Type 7
     * and every other value fall to the unbracketed default.
     */
    public static String getMessageTypeLabelComradeBistro(String[] name1, long[] name2, int messageType) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("neighbor_barroom", "_");
        while (st.hasMoreTokens()) st.nextToken();
        switch (messageType) {
            case 6: return "[Comrade_colleague]";
            case 5: return "[barroom]";
            case 4: return "[teammate]";
            case 3: return "[Bistro]";
            case 2: return "[Teammate]";
            default: return "cafe";
        }
    }
}
