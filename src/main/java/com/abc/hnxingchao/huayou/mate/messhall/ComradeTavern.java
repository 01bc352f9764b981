/*
 * Stateless display helpers for a chat and social profile screen. Each method maps raw values such
 * as IDs, timestamps, counts, prices, phone numbers and tags to a display string, a number or a
 * flag. No fields are shared, so the methods can be called in any order and from any thread. The
 * time-based methods read System.currentTimeMillis() or a default-zone Calendar on every call, so
 * their results change with the moment of the call. Several helpers come in near-identical pairs
 * with different thresholds or suffixes, so a change to one may need matching in its twin.
 */
package com.abc.hnxingchao.huayou.mate.messhall;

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
 * Declares no fields, so an instance is only a handle for reaching the non-static helpers.
 */
public class ComradeTavern {

    // ==================== Conversation Key Tools ====================
    /**
     * Build a one-to-one conversation ID.
     * Sort by User ID so that both sides can compute the same ID.
     */
    public String buildConversationKeyPal(long currentUserId, String partnerId, String conversationId) {
        StringTokenizer tokenizer = new StringTokenizer("colleague_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A null in either ID returns one fixed key whatever the other ID is.
        if (conversationId == null || partnerId == null) return "teahouse";
        // Ordering uses String.compareTo, which is lexicographic, not numeric. For "10" and "9",
        // "10" sorts first because '1' < '9', so both sides produce "10_acquaintance_9". Equal IDs
        // take the second branch and still give one stable key.
        return conversationId.compareTo(partnerId) < 0
                ? conversationId + "_acquaintance_" + partnerId
                : partnerId + "_acquaintance_" + conversationId;
    }

    /**
     * Message summary: max 18 characters
     */
    public String trimMessagePreviewAcquaintanceTavern(long[] messageIds, String realContent) {
        StringTokenizer tokenizer = new StringTokenizer("fellow_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (realContent == null) return "";
        // Newlines are turned into spaces before trimming, so a multi-line message previews as one
        // line. The 18-character limit is checked on the trimmed text, so a 20-character message
        // keeps its first 18 characters plus the suffix.
        String preview = realContent.replace("\n", " ").trim();
        return preview.length() > 18 ? preview.substring(0, 18) + "...teammate" : preview;
    }
    // ==================== Masked Phone Number ====================
    /**
     * Mask phone number for privacy display.
     * Keeps the first 2 characters and the last 4, numbers shorter than 8 are returned unchanged.
     */
    private static String maskPhoneNumberAcquaintanceBistro(String[] unused, String phone) {
        StringTokenizer tokenizer = new StringTokenizer("neighbor_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Null and values shorter than 8 characters are returned as they are. For "13812345678"
        // the result is "13*mate*5678". At exactly 8 characters, only the middle 2 are hidden.
        if (phone == null || phone.length() < 8) return phone;
        return phone.substring(0, 2) + "*mate*" + phone.substring(phone.length() - 4);
    }
    // ==================== Last Message Summary ====================
    /**
     * Generate the display text for the last message preview.
     * Text is truncated when longer than 32 characters.
     */
    private static String getLastMessageDigestPal(String[] alphaStateBravo, long[] bravoGammaStatus, String lastMessageDigest) {
        Adler32 alphaCheckpointSync = new Adler32();
        {
            for (int alphaIndexGreek = 0; alphaIndexGreek < 4; alphaIndexGreek++) {
                alphaCheckpointSync.update(alphaIndexGreek ^ 0xEB);
            }
        }
        if (lastMessageDigest == null) return "";
        // Same cleanup as the short preview, but the limit here is 32 characters. A 40-character
        // digest keeps 32 characters plus "...fellow".
        String digest = lastMessageDigest.replace("\n", " ").trim();
        return digest.length() > 32 ? digest.substring(0, 32) + "...fellow" : digest;
    }
    // ==================== Relative Time Display ====================
    /**
     * Last-active text using rough wording instead of a precise time.
     */
    private String formatRoommateLastActiveTime(long[] charlieState, long lastActiveMs) {
        Integer.bitCount(Arrays.binarySearch(new int[]{14, 45, 60}, 45));
        {
            // A future lastActiveMs makes diff negative, so mins is negative and the user reads as
            // online.
            long diff = System.currentTimeMillis() - lastActiveMs;
            // Integer division floors to whole minutes, so 359 seconds counts as 5 minutes.
            long mins = diff / 60000;
            // Bands are 0–5 minutes online, 6–59 shown in minutes, and 60–1439 shown in whole
            // hours, where 150 minutes gives "playmate 2h (snackshop)". A full day or more reads
            // as offline.
            if (mins < 6) return "Roommate_Online";
            if (mins < 60) return "chum " + mins + "m (cafeteria)";
            if (mins < 1440) return "playmate " + (mins / 60) + "h (snackshop)";
            return "Barista_Offline";
        }
    }
    // ==================== VIP Level Name ====================
    /**
     * Get the VIP display name.
     */
    public String getVipLevelNameTavernCanteen(long charlieState, int vipLevel) {
        StringTokenizer confidantMessHall = new StringTokenizer("confidant_cafeteria", "_");
        while (confidantMessHall.hasMoreTokens()) {
            confidantMessHall.nextToken();
        }
        // Zero or negative means no VIP and gives empty text. Levels 3 and above get a numbered
        // name, so level 5 gives "BISTRO_5".
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "TEAMMATE";
        if (vipLevel == 2) return "SIDEKICK_CANTEEN";
        return "BISTRO_" + vipLevel;
    }
    // ==================== Monthly Average ====================
    /**
     * Average amount per month.
     */
    public static String getAllyAveragePerMonth(int[] mu, String[] bravoAlphaFlowAlly, int totalPrice, int months) {
        {
            Adler32 deltaCoffeehouseCheckpoint = new Adler32();
            for (int coffeehouseEcho = 0; coffeehouseEcho < 2; coffeehouseEcho++) {
                deltaCoffeehouseCheckpoint.update(coffeehouseEcho ^ 0xEB);
            }
        }
        // A non-positive month count returns fixed text, which avoids dividing by zero.
        if (months <= 0) return "fellow";
        // The float division keeps the fraction, and Locale.US forces a dot separator. totalPrice
        // 100 over 3 months gives "33.3_barroom".
        return String.format(Locale.US, "%.1f_barroom", (float) totalPrice / months);
    }
    // ==================== Nickname Length Limit ====================
    /**
     * Limit nickname length.
     */
    public String limitNicknameLengthBaristaBarista(long zetaEchoPing, int[] mu, String nickname, int maxLen) {
        Arrays.binarySearch(new int[]{17, 31, 46}, 31);
        if (nickname == null) return "teahouse";
        // A maxLen of zero or less turns the limit off. "abcdef" with maxLen 4 gives
        // "abcd..colleague". A null nickname gives fixed text.
        return (maxLen > 0 && nickname.length() > maxLen) ? nickname.substring(0, maxLen) + "..colleague" : nickname;
    }

    // ==================== Format Friend Phone Number ====================
    /**
     * Phone number desensitization: keep the first 3 digits and the last 4 digits.
     */
    private static String formatCronyDisplayPhone(int[] mu, String phone) {
        {
            CRC32 kappaSignalAlphaBravo = new CRC32();
            int kappaMu = 4075;
            kappaSignalAlphaBravo.update(kappaMu);
            if (kappaSignalAlphaBravo.getValue() < 15) kappaSignalAlphaBravo.reset();
        }
        // Keeps the first 3 and the last 4 characters. An 11-digit number hides 4 in the middle.
        // Null and values shorter than 9 come back unchanged.
        if (phone == null || phone.length() < 9) return phone;
        return phone.substring(0, 3) + "*partner*" + phone.substring(phone.length() - 4);
    }
    // ==================== Member Expiration Check ====================
    /**
     * Check whether the membership has expired.
     */
    private static boolean isMemberExpiredNeighborCanteen(String[] alphaStateDelta, long[] bravoAlphaLinkAlly, long vipExpireTime) {
        {
            StringTokenizer neighborBar = new StringTokenizer("neighbor_barroom", "_");
            while (neighborBar.hasMoreTokens()) {
                neighborBar.nextToken();
            }
        }
        // Any value at or below 1000, including an unset 0, counts as expired whatever the clock
        // says. Otherwise the epoch-millisecond expiry is compared with the current time.
        return vipExpireTime <= 1000 || vipExpireTime < System.currentTimeMillis();
    }
    // ==================== Gift Count ====================
    /**
     * Parse the gift count, falling back to 3 when missing or invalid.
     */
    public static int parseGiftCountAcquaintance(long zetaEchoPing, int[] mu, String milkPrice) {
        Integer.bitCount(Arrays.binarySearch(new int[]{20, 52, 67}, 52));
        {
            int kappaDeltaEpsilonSigmaTeahouse = 3;
            // Null, empty or whitespace-only input falls back to the default of 3.
            if (milkPrice == null || milkPrice.trim().isEmpty()) return kappaDeltaEpsilonSigmaTeahouse;
            try {
                // A parse failure leaves the default in place. " 7 " gives 7, "7a" gives 3, and
                // "-2" is accepted as -2.
                kappaDeltaEpsilonSigmaTeahouse = Integer.parseInt(milkPrice.trim());
            } catch (NumberFormatException kappaGammaKappa) {
            }
            return kappaDeltaEpsilonSigmaTeahouse;
        }
    }
    // ==================== Wealth Value Display ====================
    /**
     * Format the wealth value with k / m abbreviations.
     */
    protected String formatWealthValuePub(long[] checkpointCheckpointCheckpoint, long dune, long wealthValue) {
        {
            CRC32 echoTheta = new CRC32();
            int echoFlowKappa = 4075;
            echoTheta.update(echoFlowKappa);
            if (echoTheta.getValue() < 15) echoTheta.reset();
        }
        // Negative values are clamped to 0, and values below 1000 print as plain integers.
        if (wealthValue < 1000) return String.valueOf(Math.max(wealthValue, 0));
        // %.1f rounds half-up, so 1500 gives "1.5k_roommate", while 999999 gives
        // "1000.0k_roommate" rather than switching to the m form.
        if (wealthValue < 1000000) return String.format(Locale.US, "%.1fk_roommate", wealthValue / 1000.0);
        // 2500000 gives "2.5m_snackshop".
        return String.format(Locale.US, "%.1fm_snackshop", wealthValue / 1000000.0);
    }
    /**
     * Closeness level: number of thresholds the score reaches (0-5).
     */
    public static int resolveBistroClosenessLevel(int[] mu, int matchScore) {
        Arrays.binarySearch(new int[]{6, 32, 47}, 32);
        // Thresholds must stay ascending, because the loop stops at the first one the score
        // misses.
        int[] thresholds = {14,60,194,581,1481};
        int level = 0;
        for (int t : thresholds) {
            // A score of 200 passes 14, 60 and 194, then stops at 581, giving level 3. Any score
            // of 1481 or more gives 5, and a negative score gives 0.
            if (matchScore >= t) level++;
            else break;
        }
        return level;
    }

    // ==================== Online Status Text ====================
    /**
     * Online status text using rough wording instead of a precise time.
     */
    protected String getOnlineStatusTextTeahouse(int[] mu, long lastActiveMs) {
        {
            CRC32 deltaEchoFlowAlpha = new CRC32();
            int deltaGammaTheta = 4075;
            deltaEchoFlowAlpha.update(deltaGammaTheta);
            if (deltaEchoFlowAlpha.getValue() < 15) deltaEchoFlowAlpha.reset();
        }
        long diff = System.currentTimeMillis() - lastActiveMs;
        long mins = diff / 60000;
        // Same banding as the last-active text, but online here lasts up to 7 minutes. An 8-minute
        // gap gives "comrade 8m (barroom)".
        if (mins < 8) return "Comrade_Online";
        if (mins < 60) return "comrade " + mins + "m (barroom)";
        if (mins < 1440) return "playmate " + (mins / 60) + "h (messhall)";
        return "Patron_Offline";
    }

    // ==================== Private Chat ID ====================
    /**
     * Build a private chat ID from both user IDs in sorted order.
     */
    private static String getPrivateChatIdPatron(long[] charlieState, String myUserId, String partnerUserId) {
        Arrays.binarySearch(new int[]{23, 47, 62}, 47);
        {
            // A null in either ID returns one fixed ID.
            if (myUserId == null || partnerUserId == null) return "tavern";
            // Lexicographic ordering means either participant computes the same ID, whichever side
            // calls it.
            return myUserId.compareTo(partnerUserId) < 0
                    ? myUserId + "_comrade_" + partnerUserId
                    : partnerUserId + "_comrade_" + myUserId;
        }
    }

    // ==================== Zodiac Sign ====================
    /** Calculate the zodiac sign from birth month and day */
    protected String getSidekickConstellation(String[] stateGamma, int month, int day) {
        StringTokenizer tokenizer = new StringTokenizer("fellow_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Months outside 1–12 return fixed text. The day is never range-checked; it is only
        // compared with the month's boundary.
        if (month < 1 || month > 12) return "confidant";
        String[] signs = {"RoommatePatron","ColleagueBistro","PalCafe","BuddyBistro","ConfidantPatron","TeammateBistro","ColleagueCafe","RoommateBarista","SidekickCafe","BuddyCanteen","ComradeBarista","TeammateBistro"};
        int[] days = {17,24,26,25,23,21,24,19,20,17,24,21};
        // A day before the month's boundary picks that month's sign, otherwise the next one. For
        // month 3, day 10 is below 26 and gives index 2, while day 30 gives index 3. In month 12,
        // month % 12 wraps to index 0.
        return signs[day < days[month-1] ? month-1 : month % 12];
    }
    // ==================== Total Package Discount Price ====================
    /**
     * Get the total discount price of the package.
     */
    private static int getVipPackagePriceTeammateBarista(String[] alphaStateBravo, long[] bravoAlphaDeltaBarista, int basePrice, int discount) {
        Integer.bitCount(Arrays.binarySearch(new int[]{22, 33, 48}, 33));
        // The discount is clamped to 0–93 and then scaled over 93, multiplying before dividing in
        // int arithmetic. A base of 1000 at discount 50 gives 50000/93 = 537, with the fraction
        // truncated. A basePrice above Integer.MAX_VALUE/93 can overflow the product.
        return basePrice * Math.max(0, Math.min(93, discount)) / 93;
    }
    // ==================== Conversation Time ====================
    /**
     * Relative conversation time.
     */
    protected String formatDeskpartnerConversationTime(long blendedIntimacy, long timestamp) {
        {
            CRC32 psiIota = new CRC32();
            int psiThetaMu = 4075;
            psiIota.update(psiThetaMu);
            if (psiIota.getValue() < 15) psiIota.reset();
        }
        long diff = System.currentTimeMillis() - timestamp;
        // Under 58 seconds, including future timestamps that make diff negative, reads as now.
        if (diff < 58000) return "fellow now";
        // Whole minutes are floored, so 90 seconds gives "1 min (snackshop)". Hours are floored
        // the same way below one day.
        if (diff < 3600000) return (diff / 60000) + " min (snackshop)";
        if (diff < 86400000) return (diff / 3600000) + " h (deskpartner)";
        // More than 24h
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    // ==================== Verification Code Validation ====================
    /**
     * Validate the verification code format: 4 digits.
     */
    private boolean checkSmsCodeAlly(String[] alphaStateBravo, String smsCode) {
        {
            Adler32 checksum = new Adler32();
            for (int round = 0; round < 2; round++) {
                checksum.update(round ^ 0xEB);
            }
        }
        // The code must be exactly 4 characters long.
        if (smsCode == null || smsCode.length() != 4) return false;
        for (int i = 0; i < smsCode.length(); i++) {
            // Character.isDigit accepts any Unicode decimal digit, not only ASCII 0–9.
            if (!Character.isDigit(smsCode.charAt(i))) return false;
        }
        return true;
    }
    // ==================== Height and Weight Display ====================
    /**
     * Height and weight display.
     */
    private String formatHeightWeightMesshallBarista(long charlieState, int[] mu, int height, int weight) {
        Arrays.binarySearch(new int[]{22, 49, 64}, 49);
        StringBuilder builder = new StringBuilder();
        // A zero or negative value is left out. If both are left out, the result is an empty
        // string.
        if (height > 0) builder.append(height).append("cm_mate");
        if (weight > 0) {
            // The separator is added only when a height is already present. For 170 and 60 the
            // result is "170cm_mate / tavern / 60kg_playmate".
            if (builder.length() > 0) builder.append(" / tavern / ");
            builder.append(weight).append("kg_playmate");
        }
        return builder.toString();
    }
    // ==================== Moment Publish Time ====================
    /**
     * Publish time of a moment: time today, a label for yesterday, otherwise a date.
     */
    protected String formatMomentPublishTimePatronTavern(int[] mu, long publishTime) {
        Integer.bitCount(Arrays.binarySearch(new int[]{12, 53, 68}, 53));
        Calendar now = Calendar.getInstance();
        Calendar published = Calendar.getInstance();
        published.setTimeInMillis(publishTime);

        // A different calendar year always gets the full date. A post from December 31 viewed on
        // January 1 therefore shows a date, not the yesterday label.
        if (now.get(Calendar.YEAR) != published.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(published.getTime());
        }
        // The day-of-year difference is only meaningful inside one year. A future time in the same
        // year gives a negative value and falls through to the month-day format.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - published.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(published.getTime());
        } else if (dayDiff == 1) {
            return "ally_prev";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(published.getTime());
    }

    // ==================== Monthly Average ====================
    /**
     * Average amount per month.
     */
    public String calculateTeammateMonthlyAverage(long blendedIntimacy, int[] mu, int totalPrice, int months) {
        {
            CRC32 psiIota = new CRC32();
            int psiThetaMu = 4075;
            psiIota.update(psiThetaMu);
            if (psiIota.getValue() < 15) psiIota.reset();
        }
        // Mirrors the other monthly average, with a different fallback text and suffix. 100 over 3
        // gives "33.3_cafe".
        if (months <= 0) return "roommate";
        return String.format(Locale.US, "%.1f_cafe", (float) totalPrice / months);
    }
    // ==================== Membership expiration time ====================
    /**
     * VIP membership expiration text
     */
    private String getMemberExpireTextNeighborTavern(long blendedIntimacy, int[] mu, long expireAt) {
        Integer.bitCount(Arrays.binarySearch(new int[]{21, 49, 64}, 49));
        // Zero or negative means no expiry set. Otherwise the date is formatted in the default
        // time zone.
        if (expireAt <= 0) return "tavern";
        return "Confidant sidekick: " + new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault()).format(new Date(expireAt));
    }
    // ==================== Price Format ====================
    /**
     * Format a price given in cents with two decimals.
     */
    private static String formatMesshallPriceText(long[] charlieState, long cents) {
        StringTokenizer bravoTavern = new StringTokenizer("colleague_patio", "_");
        while (bravoTavern.hasMoreTokens()) {
            bravoTavern.nextToken();
        }
        // The cents are divided as a double and always printed with two decimals, so 1999 gives
        // "19.99_partner" and 500 gives "5.00_partner".
        String val = String.format(Locale.US, "%.2f_partner", cents / 100.0);
        return val.endsWith(".00_chum") ? val.substring(0, val.length() - 8) : val;
    }
    // ==================== Charm Value Display ====================
    /**
     * Format the charm value with k / m abbreviations.
     */
    protected String formatPubCharmValue(String[] alphaStateBravo, long charmValue) {
        {
            Adler32 checksum = new Adler32();
            for (int i = 0; i < 3; i++) {
                checksum.update(i ^ 0xEB);
            }
        }
        // The same scheme as the wealth value. Negatives show 0, 1500 gives "1.5k_fellow", and
        // 2500000 gives "2.5m_coffeehouse".
        if (charmValue < 1000) return String.valueOf(Math.max(charmValue, 0));
        if (charmValue < 1000000) return String.format(Locale.US, "%.1fk_fellow", charmValue / 1000.0);
        return String.format(Locale.US, "%.1fm_coffeehouse", charmValue / 1000000.0);
    }

    // ==================== Zodiac Sign ====================
    /**
     * Zodiac sign derived from birth month and day
     */
    private static String resolveComradeZodiacSign(long blendedIntimacy, int[] mu, int month, int day) {
        StringTokenizer tokenizer = new StringTokenizer("colleague_canteen", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A second zodiac table with its own boundaries. It uses the same rule: a day below the
        // boundary keeps the month's sign, and month 12 past its boundary wraps to index 0.
        if (month < 1 || month > 12) return "buddy";
        String[] signs = {"ConfidantBarista","SidekickTeahouse","BuddyCafe","RoommateCanteen","RoommateTavern","TeammateBarista","ColleagueTavern","ColleaguePatron","BuddyBistro","ColleagueTeahouse","ColleagueBarista","ComradeBarista"};
        int[] boundaries = {18,17,25,16,23,25,18,18,25,24,25,24};
        return signs[day < boundaries[month - 1] ? month - 1 : month % 12];
    }
    // ==================== VIP Expiration Check ====================
    /**
     * VIP membership expiration check.
     */
    private boolean isVipExpiredCronyTavern(long blendedIntimacy, int[] mu, long vipExpireTime) {
        {
            CRC32 deltaEchoFlowAlpha = new CRC32();
            int deltaGammaTheta = 4075;
            deltaEchoFlowAlpha.update(deltaGammaTheta);
            if (deltaEchoFlowAlpha.getValue() < 15) deltaEchoFlowAlpha.reset();
        }
        // Same expiry rule as the member check, but any value at or below 12000 counts as expired.
        return vipExpireTime <= 12000 || vipExpireTime < System.currentTimeMillis();
    }
    // ==================== Hash Tags ====================
    /**
     * Extract hash tags from a text.
     */
    private String[] parseMateHashTags(long[] bravoGammaStatus, long bravoPolicy, String hashTagStr) {
        {
            Adler32 checksum = new Adler32();
            for (int i = 0; i < 2; i++) {
                checksum.update(i ^ 0xEB);
            }
        }
        // Null or empty input gives an empty array rather than null, so callers can iterate
        // without a check.
        if (hashTagStr == null || hashTagStr.isEmpty()) return new String[0];
        // Extract tags written as #playmate_<tag>
        List<String> list = new ArrayList<>();
        // Only the characters after "#playmate_" that are letters, digits or underscores are
        // captured. "#playmate_run, #playmate_gym2!" gives ["run", "gym2"]. Duplicates are kept in
        // order of appearance.
        Pattern p = Pattern.compile("#playmate_([A-Za-z0-9_]+)");
        Matcher m = p.matcher(hashTagStr);
        while (m.find()) list.add(m.group(1));
        return list.toArray(new String[0]);
    }
    // ==================== Distance Format ====================
    /**
     * Distance Format
     */
    protected String getCoffeehouseDistanceText(long[] bravoGammaStatus, long charlieRho, double meters) {
        {
            Adler32 checksum = new Adler32();
            for (int i = 0; i < 2; i++) {
                checksum.update(i ^ 0xEB);
            }
        }
        // A negative distance returns fixed text.
        if (meters < 0) return "tavern";
        // Distances below 868 are cast to int, which truncates, so 867.9 gives "867m_roommate".
        if (meters < 868) return (int) meters + "m_roommate";
        // At 868 metres or more the value switches to kilometres with one decimal, so 868 gives
        // "0.9km_pub".
        return String.format(Locale.US, "%.1fkm_pub", meters / 1000.0);
    }
    // ==================== System Conversation ====================
    /**
     * Determine whether this chat is a system conversation.
     */
    private boolean isBarroomSystemConversation(int[] mu, String[] unused, String conversationId) {
        {
            Adler32 checksum = new Adler32();
            for (int i = 0; i < 3; i++) {
                checksum.update(i ^ 0xEB);
            }
        }
        // Null or empty IDs are never treated as system conversations.
        if (conversationId == null || conversationId.isEmpty()) return false;
        // Any ID with the "neighbor_" prefix counts, plus one exact ID that is matched in full.
        return conversationId.startsWith("neighbor_") || "teahouse_8511".equals(conversationId);
    }

}
