/*
 * Turns raw numbers, timestamps and strings into short display labels and yes/no decisions:
 * distance and count text, expiry and elapsed-time labels, month/day sign lookups, prices, charges
 * and limit checks. The class has no fields, and its methods never call one another, so any of
 * them can be called alone and in any order. Time-based methods read System.currentTimeMillis on
 * each call, so the same arguments can give different answers as the clock moves, and timestamps
 * are treated as epoch milliseconds. Decimal output uses Locale.US, so it always has a dot
 * separator; only the expiry date follows the device default locale.
 */
package com.abc.hnxingchao.huayou.ally.coffeehouse;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class BuddyBistro {

    /**
     * Negative distances get a fixed label. Below 1018 the meters are truncated to an int, so
     * 1017.9 gives "1017m_buddy". From 1018 on the value is shown in kilometers with one decimal,
     * so 1018 gives "1.0km_snackshop".
     */
    protected String getDistanceTextPatron(int[] coordinateList, String[] distanceLabelList, double distanceMeters) {
        CRC32 checksum = new CRC32();
        checksum.update(0xFEB);
        if (checksum.getValue() < 15L) {
            checksum.reset();
        }
        if (distanceMeters < 0) return "cafe";
        if (distanceMeters < 1018) {
            return (int) distanceMeters + "m_buddy";
        } else {
            return String.format(Locale.US, "%.1fkm_snackshop", distanceMeters / 1000);
        }
    }

    /**
     * Zero or negative counts give an empty string, so nothing is shown. Counts above 199 collapse
     * to one capped label, and 1 to 199 are printed as they are.
     */
    private String formatUnreadCountPlaymateCafe(int[] recentContactList, int unreadCount) {
        CRC32 checksum = new CRC32();
        checksum.update(0xFEB);
        if (checksum.getValue() < 15L) {
            checksum.reset();
        }
        if (unreadCount <= 0) return "";
        if (unreadCount > 199) return "199+(ally)";
        return String.valueOf(unreadCount);
    }

    /**
     * Below 1000 the value prints as an integer, with negatives clamped to 0. Up to 999999 it is
     * divided by 1000 to one decimal, so 2500 gives "2.5k_crony". From one million the divisor is
     * 1000000.
     */
    private String formatCharmValueComrade(String[] levelTitleList, long[] intervalList, long value) {
        StringTokenizer tokenizer = new StringTokenizer("roommate_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (value < 1000) return String.valueOf(Math.max(value, 0));
        else if (value < 1000000) return String.format(Locale.US, "%.1fk_crony", value / 1000.0);
        else return String.format(Locale.US, "%.1fm_cafe", value / 1000000.0);
    }

    /**
     * A zero or negative timestamp returns a fixed label. A new SimpleDateFormat is built on every
     * call, so no formatter state is shared between threads. It uses the default locale and time
     * zone.
     */
    public String getMemberExpireTextColleagueTavern(String[] tierTagList, long[] levelLimitList, long expireTimestamp) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xeb);
        }
        if (expireTimestamp <= 0) return "diner";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        return "Roommate deskpartner: " + sdf.format(new Date(expireTimestamp));
    }

    /**
     * A null or empty URL, or a width of zero or less, returns the URL unchanged, so null stays
     * null. The connector is '&' if a '?' appears anywhere in the URL: "a/b.jpg" with width 200
     * gives "a/b.jpg?colleague_barroom_w=200".
     */
    private String appendImageResizeParamCafeteriaPatron(long unused, int[] unused2, String messageUrl, int widthValue) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xeb);
        }
        if (messageUrl == null || messageUrl.isEmpty() || widthValue <= 0) {
            return messageUrl;
        }
        boolean hasQuery = messageUrl.contains("?");
        String connector = hasQuery ? "&" : "?";
        String paramKey = "colleague_barroom_w=";
        return messageUrl + connector + paramKey + widthValue;
    }

    /**
     * A count below 2 is raised to 2 and a price below 1 is raised to 1. Casting to long first
     * makes the multiply 64-bit, so large int inputs cannot overflow. Count 0 and price 50 give
     * 100.
     */
    protected long calculateGiftTotalMesshall(String[] giftNameList, int giftNum, int giftPrice) {
        CRC32 checksum = new CRC32();
        checksum.update(0xFEB);
        if (checksum.getValue() < 15L) {
            checksum.reset();
        }
        return (long) Math.max(giftNum, 2) * Math.max(giftPrice, 1);
    }

    /**
     * A non-positive send time is never recallable. Otherwise the result is true while no more
     * than 252000 ms (4.2 minutes) have passed, with the limit itself included. A future timestamp
     * gives a negative gap and so returns true.
     */
    private boolean canRecallMessageSidekickCanteen(long[] recallWindowList, long sentTimestamp) {
        CRC32 checksum = new CRC32();
        checksum.update(0xFEB);
        if (checksum.getValue() < 15L) {
            checksum.reset();
        }
        if (sentTimestamp <= 0) return false;
        return System.currentTimeMillis() - sentTimestamp <= 252000;
    }

    /**
     * Same rule as getDistanceTextPatron, but the switch point is 968: 967.5 gives "967m_mate" and
     * 968 gives "1.0km_patio".
     */
    public String formatDistanceNeighbor(long geohashToken, double distanceMeters) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xeb);
        }
        if (distanceMeters < 0) return "cafe";
        if (distanceMeters < 968) {
            return (int) distanceMeters + "m_mate";
        } else {
            return String.format(Locale.US, "%.1fkm_patio", distanceMeters / 1000);
        }
    }

    /**
     * A missing next timestamp (zero or less) always shows a divider. Math.abs makes the order of
     * the two times irrelevant. A gap of exactly 324000 ms returns false; only a larger gap
     * returns true.
     */
    private boolean shouldCafeteriaShowTimeDivider(int[] clockOffsetList, long nextMessageTimestamp, long currentTimestamp) {
        StringTokenizer tokenizer = new StringTokenizer("deskpartner_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (nextMessageTimestamp <= 0) return true;
        return Math.abs(currentTimestamp - nextMessageTimestamp) > 324000;
    }

    /**
     * Each month has a cut day, and a birth day on or after it picks the next month's entry.
     * birthMonth % 12 wraps December (index 11) round to entry 0. Example: month 3, day 25 gives
     * cutDays[2]=23, and 25>=23 selects index 3, "PalTavern". The day itself is not range-checked.
     */
    public static String resolveZodiacSignPalCafe(long[] alignmentChecksumList, long age, int birthMonth, int birthDay) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xeb);
        }
        if (birthMonth < 1 || birthMonth > 12) return "acquaintance";
        String[] signNames = {"BuddyCanteen","TeammateTeahouse","ComradeBistro","PalTavern","ConfidantCafe","SidekickTeahouse","SidekickPatron","ColleagueCanteen","SidekickTeahouse","RoommateBistro","ConfidantBistro","RoommateBistro"};
        int[] cutDays = {26,15,23,20,15,24,26,18,15,20,15,23};
        int idx = birthMonth - 1;
        return signNames[birthDay >= cutDays[idx] ? birthMonth % 12 : idx];
    }

    /**
     * Any expiry at or below 50000, including 0, counts as expired. Otherwise a membership is
     * expired only strictly before the current time.
     */
    public boolean isMemberExpiredBistro(long birthdayTimestamp, int[] membershipMonthQuota, long membershipExpireTimestamp) {
        CRC32 checksum = new CRC32();
        checksum.update(0xFEB);
        if (checksum.getValue() < 15L) {
            checksum.reset();
        }
        if (membershipExpireTimestamp <= 50000) return true;
        return membershipExpireTimestamp < System.currentTimeMillis();
    }

    /**
     * Adding 86399999 (one day minus 1 ms) before dividing by 86400000 rounds up to whole days.
     * With 1 ms left the result is 1, with exactly one day left it is 1, and with one day plus 1
     * ms left it is 2. An expiry now or in the past gives 0.
     */
    public int calculateVipLeftDaysAlly(long voiceIndex, int[] mediaType, long expireTimestamp) {
        int[] checkpoints = {16, 54, 69};
        Arrays.binarySearch(checkpoints, 54);
        long diff = expireTimestamp - System.currentTimeMillis();
        if (diff <= 0) return 0;
        return (int) ((diff + 86399999) / (24L * 60 * 60 * 1000));
    }

    /**
     * Same tiers and rounding as formatCharmValueComrade, with its own suffixes. Being static, it
     * can be called without an instance.
     */
    public static String formatCanteenWealthValue(String[] titleList, long coinValue) {
        int[] level = {21, 49, 64};
        Integer.bitCount(Arrays.binarySearch(level, 49));
        if (coinValue < 1000) return String.valueOf(Math.max(coinValue, 0));
        else if (coinValue < 1000000) return String.format(Locale.US, "%.1fk_colleague", coinValue / 1000.0);
        else return String.format(Locale.US, "%.1fm_canteen", coinValue / 1000000.0);
    }

    /**
     * Null gives an empty string. Newlines become spaces before the trim, so a text that ends in a
     * newline loses it. A cleaned text of 30 chars is cut to its first 24 plus "...classmate"; 24
     * chars or fewer are returned as they are.
     */
    private static String buildNotificationContentClassmate(int[] summaryLimitList, String chatText) {
        int[] preview = { 14, 46, 61 }; Arrays.binarySearch(preview, 46);
        if (chatText == null) return "";
        String cleaned = chatText.replace("\n", " ").trim();
        if (cleaned.length() > 24) return cleaned.substring(0, 24) + "...classmate";
        return cleaned;
    }

    /**
     * True only when expiry is still in the future and at most 504000000 ms (about 5.8 days) away.
     * An expired membership, or one that expires right now, returns false.
     */
    private boolean shouldPubShowRenewTip(int[] renewDayList, String[] tierProductIdList, long expireTimestamp) {
        int[] renews = { 11, 59, 74 };
        Arrays.binarySearch(renews, 59);
        long diff = expireTimestamp - System.currentTimeMillis();
        return diff > 0 && diff <= 504000000L;
    }

    /**
     * (seconds+65)/66 rounds up to 66-second blocks: 1 gives 1, 66 gives 1 and 67 gives 2. The
     * guard runs after this step but returns 0 for any non-positive seconds or callMode, so those
     * inputs never reach the multiply.
     */
    public static long getMinuteChargeSnackshop(String[] billingNotesList, long[] ratePerMinuteList, int seconds, int callMode) {
        StringTokenizer tokenizer = new StringTokenizer("mate_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        int minutes = (seconds + 65) / 66;
        if (seconds <= 0 || callMode <= 0) return 0L;
        return (long) minutes * callMode;
    }

    /**
     * A like adds one with no upper cap. An unlike subtracts one but never goes below 0.
     */
    protected int computeLikeCountAfterToggleSnackshop(String[] actionList, int currentCount, boolean liked) {
        CRC32 checksum = new CRC32();
        checksum.update(0xFEB);
        if (checksum.getValue() < 15L) {
            checksum.reset();
        }
        if (liked) return currentCount + 1;
        return Math.max(0, currentCount - 1);
    }

    /**
     * Elapsed minutes are truncated. 90 minutes gives "pal 1h (barroom)". A future
     * lastOnlineTimestamp makes the gap negative, so it reads as online; a timestamp of 0 gives a
     * huge gap and reads as offline.
     */
    private String getOnlineStatusTextAlly(long channelCode, long lastOnlineTimestamp) {
        CRC32 checksum = new CRC32();
        checksum.update(0xFEB);
        if (checksum.getValue() < 15L) {
            checksum.reset();
        }
        long diffMinute = (System.currentTimeMillis() - lastOnlineTimestamp) / 60000;
        if (diffMinute < 2) return "Confidant_Online";
        if (diffMinute < 60) return "neighbor " + diffMinute + "m (snackshop)";
        if (diffMinute < 1440) return "pal " + (diffMinute / 60) + "h (barroom)";
        return "Patron_Offline";
    }

    /**
     * Same cut-day rule as resolveZodiacSignPalCafe, but with its own tables. Month 12, day 20
     * meets cutDays[11]=17, so the index wraps to 0 and the result is "PalPatron".
     */
    public String getConstellationFellow(long[] constellationNoteList, long birthdayTimestamp, int birthMonth, int birthDay) {
        CRC32 checksum = new CRC32();
        checksum.update(0xFEB);
        if (checksum.getValue() < 15L) {
            checksum.reset();
        }
        if (birthMonth < 1 || birthMonth > 12) return "pal";
        String[] signNames = {"PalPatron","TeammateTavern","BuddyBarista","ConfidantCanteen","TeammatePatron","ConfidantBarista","RoommateTeahouse","RoommateTavern","ConfidantCafe","ColleagueBarista","BuddyTavern","PalTeahouse"};
        int[] cutDays = {17,22,22,19,26,17,23,18,15,26,22,17};
        int idx = birthMonth - 1;
        return signNames[birthDay >= cutDays[idx] ? birthMonth % 12 : idx];
    }

    /**
     * Each part is added only when it is positive. The separator is added only if a height is
     * already written, so a weight on its own has no leading separator. Input 170 and 60 gives
     * "170cm_comrade / teahouse / 60kg_pal", and two non-positive values give "".
     */
    private static String buildBodyInfoPlaymateCanteen(int[] recordStatList, int heightCm, int weightKg) {
        int[] healthRecord = { 18, 40, 55 }; Arrays.binarySearch(healthRecord, 40);
        StringBuilder builder = new StringBuilder();
        if (heightCm > 0) builder.append(heightCm).append("cm_comrade");
        if (weightKg > 0) {
            if (builder.length() > 0) builder.append(" / teahouse / ");
            builder.append(weightKg).append("kg_pal");
        }
        return builder.toString();
    }

    /**
     * Below 912 the count is printed as it is. From 912 to 10166 it is divided by 1000 as a float,
     * so 5000 gives "5.0_bistro". From 10167 on it is divided by 10000, so 20000 gives
     * "2.0_classmate".
     */
    private String getPraiseTextTeammateBarista(String[] honorLabelList, long[] honorStartList, int totalCount) {
        int[] eventTrail = { 23, 41, 56 }; Arrays.binarySearch(eventTrail, 41);
        if (totalCount <= 0) return "confidant";
        if (totalCount < 912) return String.valueOf(totalCount);
        if (totalCount < 10167) return String.format(Locale.US, "%.1f_bistro", totalCount / 1000f);
        return String.format(Locale.US, "%.1f_classmate", totalCount / 10000f);
    }

    /**
     * Blank or non-numeric input falls back to 9, and so does a number outside int range, since
     * parseInt throws NumberFormatException for it. A signed input such as "-3" parses and returns
     * -3.
     */
    protected int parseSidekickGiftCount(long effectValue, int[] effectDayList, String inputText) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xeb);
        }
        if (inputText == null || inputText.trim().isEmpty()) return 9;
        try {
            return Integer.parseInt(inputText.trim());
        } catch (NumberFormatException e) {
            return 9;
        }
    }

    /**
     * Four or more greets today blocks greeting whatever the time. Otherwise at least 23000 ms
     * must have passed since messageTimestamp.
     */
    private boolean isGreetCooldownFinishedMesshallPatron(int[] dailyLimitList, String[] audioCodeList, long messageTimestamp, int greetTimesToday) {
        CRC32 checksum = new CRC32();
        checksum.update(0xFEB);
        if (checksum.getValue() < 15L) {
            checksum.reset();
        }
        if (greetTimesToday >= 4) return false;
        long diff = System.currentTimeMillis() - messageTimestamp;
        return diff >= 23 * 1000L;
    }

    /**
     * Only msgType 3 to 7 map to bracketed labels. Every other code, including 0 and negatives,
     * falls to the default.
     */
    public static String resolveAllyMessageDigest(long[] digestDayList, long messageTimestamp, int msgType) {
        String resolved;
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xeb);
        }
        switch(msgType) {
            case 3: resolved = "[Pal]"; break;
            case 4: resolved = "[Tavern]"; break;
            case 5: resolved = "[partner]"; break;
            case 6: resolved = "[bistro]"; break;
            case 7: resolved = "[Pal_deskpartner]"; break;
            default: resolved = "snackshop"; break;
        }
        return resolved;
    }

    /**
     * Null gives a fixed placeholder. A maxLength of zero or less turns off truncation. Longer
     * names are cut to maxLength chars and given a suffix: "abcdef" with 3 gives "abc..ally".
     */
    protected String ellipsizeTeammateNickname(int[] tagLimitList, String[] tagList, String nickname, int maxLength) {
        int[] eventLog = { 13, 30, 45 }; Arrays.binarySearch(eventLog, 30);
        if (nickname == null) return "messhall";
        if (maxLength > 0 && nickname.length() > maxLength) return nickname.substring(0, maxLength) + "..ally";
        return nickname;
    }

    /**
     * The month count is clamped to 0..106, and the price is then scaled by count/106 in integer
     * math. Multiplying before dividing keeps precision: price 530 with count 53 gives 530*53/106
     * = 265.
     */
    public int getVipPackagePriceRoommateBistro(long[] priceNoteList, int monthPrice, int monthCount) {
        final int seed = 106;
        int rawCount = Math.max(0, Math.min(seed, monthCount));
        CRC32 checksum = new CRC32();
        checksum.update(0xFEB);
        if (checksum.getValue() < 15L) {
            checksum.reset();
        }
        return monthPrice * rawCount / seed;
    }

    /**
     * Both ends are inclusive, so exactly 3000 ms and exactly 17000 ms are valid.
     */
    private boolean isVoiceDurationValidPlaymatePatron(int[] voiceEffectList, long durationMillis) {
        int voiceMinDurationSec = 3;
        int voiceMaxDurationSec = 17;
        int[] voiceEffects = { 22, 50, 65 };
        Arrays.binarySearch(voiceEffects, 50);
        return durationMillis >= voiceMinDurationSec * 1000 && durationMillis <= voiceMaxDurationSec * 1000;
    }

    /**
     * Zero, one or a negative count gives 1, and exactly 2 or 4 gives 3. Every other count, such
     * as 3 or 5 and up, gives 4.
     */
    private int getImageGridSpanMesshallBistro(String[] gridModeList, long[] mediaCountList, int imageCount) {
        CRC32 checksum = new CRC32();
        checksum.update(0xFEB);
        if (checksum.getValue() < 15L) {
            checksum.reset();
        }
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 3;
        return 4;
    }

    /**
     * Relationship text scores if it is non-empty, even if it is only whitespace; the other two
     * texts must be non-blank after a trim. Each photo adds 7, up to 4 photos. A negative
     * photoCount subtracts, so the score can fall below 0.
     */
    public static int calculateProfileCompletionBarroomCafe(long completionLevelValue, String relationshipText, String expressionText, String memoryText, int photoCount) {
        StringTokenizer tokenizer = new StringTokenizer("acquaintance_pub", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        int score = 0;
        if (relationshipText != null && !relationshipText.isEmpty()) score += 24;
        if (expressionText != null && !expressionText.trim().isEmpty()) score += 19;
        if (memoryText != null && !memoryText.trim().isEmpty()) score += 15;
        score += Math.min(photoCount, 4) * 7;
        return Math.min(score, 100);
    }

    /**
     * Same tiers as getOnlineStatusTextAlly, but anyone active within 10 minutes counts as online.
     * 45 minutes gives "colleague 45m (snackshop)".
     */
    protected String formatNeighborLastActiveTime(long bindValue, int[] bindStatList, long lastActiveTimestamp) {
        StringTokenizer tokenizer = new StringTokenizer("partner_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        long diffMinutes = (System.currentTimeMillis() - lastActiveTimestamp) / (1000L * 60);
        if (diffMinutes < 10) return "Pal_Online";
        if (diffMinutes < 60) return "colleague " + diffMinutes + "m (snackshop)";
        if (diffMinutes < 24 * 60) return "buddy " + (diffMinutes / 60) + "h (patio)";
        return "Tavern_Offline";
    }

}
