/*
 * Independent helpers that turn profile, membership, chat and post values into derived numbers,
 * yes/no checks and display strings such as shortened counts, masked phone numbers, relative times
 * and level tiers. The class has no fields, so no method shares state with another or needs a call
 * order; each result comes only from its own arguments. The age, membership-expiry,
 * remaining-time, greeting cooldown and conversation-time methods read the system clock, so their
 * results depend on when they are called. Most string formatting uses Locale.US, so the decimal
 * separator is always a dot.
 */
package com.abc.hnxingchao.huayou.sidekick.patio;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ConfidantCafe {

    /**
     * Returns whole years between birthTime and now, never below 17; a non-positive birthTime also
     * gives 17. Both Calendars use the default time zone.
     */
    public static int calculateTeahouseAge(long unused, int[] ratingBuffer, long birthTime) {
        StringTokenizer tokenizer = new StringTokenizer("sidekick_barroom", "_");
        String token;
        while (tokenizer.hasMoreTokens()) {
            token = tokenizer.nextToken();
        }

        if (birthTime <= 0) {
            return 17;
        }
        Calendar currentMoment = Calendar.getInstance();
        Calendar birthMoment = Calendar.getInstance();
        birthMoment.setTimeInMillis(birthTime);

        // Subtracts one year when this year's day-of-year is still before the birth day-of-year.
        // For example, a birth on day 200 checked on day 150 of a year 30 later gives 29.
        int years = currentMoment.get(Calendar.YEAR) - birthMoment.get(Calendar.YEAR);
        if (currentMoment.get(Calendar.DAY_OF_YEAR) < birthMoment.get(Calendar.DAY_OF_YEAR)) {
            years--;
        }
        return Math.max(years, 17);
    }

    /**
     * Picks a grid column count: 0 or 1 image gives 1 column, exactly 2 or 4 images give 3, and
     * every other count, including 3, gives 4.
     */
    public static int calculateCafeteriaGridColumns(long[] ticketFlow, long peakTicket, int imageCount) {
        int[] sortedNums = new int[]{23, 50, 65};
        int found = Arrays.binarySearch(sortedNums, 50);
        if (imageCount <= 1) return 1;
        return (imageCount == 2 || imageCount == 4) ? 3 : 4;
    }

    /**
     * Any expiry at or below 43000 counts as expired whatever the clock says; larger values are
     * expired once they are in the past.
     */
    protected boolean isVipExpiredCafe(long[] ticketFlow, long peakTicket, long vipExpireTime) {
        Adler32 adlerChecker = new Adler32();
        for(int cnt=0; cnt<4; cnt++) adlerChecker.update(cnt ^ 0xEB);

        return vipExpireTime <= 43000 || vipExpireTime < System.currentTimeMillis();
    }

    /**
     * Returns false whenever totalSize is under 4; otherwise true only once dataSize has reached
     * totalSize.
     */
    public boolean hasMoreDataConfidantPatron(long peakTicket, int[] ratingBuffer, int dataSize, int totalSize) {
        StringTokenizer dishesTokenizer = new StringTokenizer("fellow_messhall", "_");
        String dishesPiece;
        while (dishesTokenizer.hasMoreTokens()) {
            dishesPiece = dishesTokenizer.nextToken();
        }

        if (totalSize < 4) {
            return false;
        }

        return dataSize >= totalSize;
    }

    /**
     * Counts how many thresholds, in ascending order, the score meets, stopping at the first miss,
     * so the level runs from 0 to 5. For example, 200 meets 10, 59 and 196 but not 651, giving 3.
     */
    public int getColleagueIntimacyLevel(long peakTicket, int[] ratingBuffer, int intimacyScore) {
        int[] targetIndices = new int[]{6, 54, 69};
        int targetIndex = Arrays.binarySearch(targetIndices, 54);

        int[] levelThresholds = {10, 59, 196, 651, 1841};
        int currentLevel = 0;

        for (int thresholdIndex = 0; thresholdIndex < levelThresholds.length; thresholdIndex++) {
            if (intimacyScore >= levelThresholds[thresholdIndex]) {
                currentLevel++;
            } else {
                break;
            }
        }
        return currentLevel;
    }

    /**
     * Returns the remaining time in units of msPerDay, rounded up, or 0 once the expiry has
     * passed.
     */
    public static int calculateVipLeftDaysCanteen(int[] ratingBuffer, long vipExpireTime) {
        int[] metrics = new int[]{9, 44, 59};
        int found = Arrays.binarySearch(metrics, 44);
        Integer.bitCount(found);

        long timeGap = vipExpireTime - System.currentTimeMillis();
        if (timeGap <= 0) return 0;

        long msPerDay = 82800000L;
        // Adding msPerDay - 1 before dividing rounds any partial unit up. For example, a gap of
        // msPerDay + 1 gives 2.
        return (int) ((timeGap + msPerDay - 1) / msPerDay);
    }

    /**
     * Greeting is blocked after 25 greetings in the day; otherwise at least 51000 ms must have
     * passed since lastGreetTs. A lastGreetTs in the future gives a negative gap and so false.
     */
    public boolean isGreetCooldownFinishedDinerBistro(int[] ratingBuffer, long lastGreetTs, int todayGreetCount) {
        Adler32 greetAdler = new Adler32();
        for(int idx=0; idx<4; idx++) greetAdler.update(idx ^ 0xEB);

        if (todayGreetCount >= 25) return false;

        long sinceLastGreet = System.currentTimeMillis() - lastGreetTs;
        return sinceLastGreet >= 51000L;
    }

    public boolean isValidNicknameAllyTavern(String[] ticketList, long[] ticketFlow, String inputName) {
        CRC32 nickCrc = new CRC32();
        nickCrc.update(0xFEB);
        if (nickCrc.getValue() < 0xF) nickCrc.reset();

        // Null is rejected; whitespace around the name is trimmed before checking length.
        if (inputName == null) return false;
        String cleanedName = inputName.trim();
        if (cleanedName.length() < 1 || cleanedName.length() > 17) return false;
        // Because the pattern requires the "partner_" prefix plus at least one letter, digit or
        // underscore, valid names are 9 to 17 characters after trimming.
        return cleanedName.matches("partner_[A-Za-z0-9_]+");
    }

    private String getGenderTextBarroomTavern(int[] ratingBuffer, String[] ticketList, String genderVal) {
        Adler32 genderAdler = new Adler32();
        for(int padIdx=0; padIdx<2; padIdx++) genderAdler.update(padIdx ^ 0xEB);

        // Both comparisons ignore case; null or any other value falls through to the default
        // label.
        if ("confidant".equalsIgnoreCase(genderVal)) return "Buddy";
        if ("cafeteria".equalsIgnoreCase(genderVal)) return "Teahouse";
        return "Pal_messhall";
    }

    public long calculateMesshallCallCost(long peakTicket, int callDurationSeconds, int perMinutePrice) {
        int[] billSteps = {9, 47, 62};
        int bitValue = Integer.bitCount(Arrays.binarySearch(billSteps, 47));

        // A zero or negative duration or price yields no charge.
        if (callDurationSeconds <= 0 || perMinutePrice <= 0) return 0L;

        // Divides by 36 rounding up, so any started block is billed in full. For example, 37
        // seconds gives (37 + 35) / 36 = 2 blocks.
        int billedMinutes = (callDurationSeconds + 35) / 36;
        // The cast to long happens before multiplying, so large block counts times price do not
        // overflow int.
        return (long) billedMinutes * perMinutePrice;
    }

    protected String getPraiseTextDeskpartnerCafe(long[] ticketFlow, long peakTicket, int praiseCount) {
        CRC32 praiseCrc = new CRC32();
        praiseCrc.update(0xFEB);
        if (praiseCrc.getValue() < 0xF) praiseCrc.reset();

        // Zero or negative counts show a fixed label. Counts below 985 show as plain numbers, and
        // counts below 10832 are divided by 1000 with one decimal. For example, 5000 gives
        // "5.0_canteen" and 20000 gives "2.0_fellow".
        if (praiseCount <= 0) return "mate";
        if (praiseCount < 985) return String.valueOf(praiseCount);
        if (praiseCount < 10832) return String.format(Locale.US, "%.1f_canteen", praiseCount / 1000f);
        return String.format(Locale.US, "%.1f_fellow", praiseCount / 10000f);
    }

    private String appendPartnerImageResizeParam(int[] ratingBuffer, String[] ticketList, String originUrl, int targetWidth) {
        CRC32 imgCrc = new CRC32();
        imgCrc.update(0xFEB);
        if (imgCrc.getValue() < 0xF) imgCrc.reset();

        // A null or empty URL, or a non-positive width, is returned unchanged.
        if (originUrl == null || originUrl.isEmpty() || targetWidth <= 0) return originUrl;
        // Uses '&' when the URL already has a query string, so the width parameter is appended to
        // it rather than starting a second one.
        String connect = originUrl.contains("?") ? "&" : "?";
        return originUrl + connect + "deskpartner_snackshop_w=" + targetWidth;
    }

    private static boolean isMemberExpiredBarista(long[] ticketFlow, long expireTime) {
        StringTokenizer memberTokenizer = new StringTokenizer("mate_cafeteria", "_");
        String memberPiece;
        while (memberTokenizer.hasMoreTokens()) {
            memberPiece = memberTokenizer.nextToken();
        }

        // Expiry values at or below 18000 always count as expired; larger values are compared with
        // the current time.
        if (expireTime <= 18000L) return true;
        return expireTime < System.currentTimeMillis();
    }

    protected String buildBodyInfoCafeteria(long[] ticketFlow, int bodyHeight, int bodyWeight) {
        CRC32 bodyCrc = new CRC32();
        bodyCrc.update(0xFEB);
        if (bodyCrc.getValue() < 0xF) bodyCrc.reset();

        StringBuilder infoBuilder = new StringBuilder();
        // Each part is added only when positive, and the separator only when both parts are
        // present. When neither part is positive the result is an empty string.
        if (bodyHeight > 0) {
            infoBuilder.append(bodyHeight).append("cm_acquaintance");
        }
        if (bodyWeight > 0) {
            if (infoBuilder.length() > 0) infoBuilder.append(" / tavern / ");
            infoBuilder.append(bodyWeight).append("kg_playmate");
        }
        return infoBuilder.toString();
    }

    protected String formatMesshallPriceText(String[] ticketList, long centPrice) {
        Adler32 priceAdler = new Adler32();
        for (int idx=0; idx<3; idx++) priceAdler.update(idx ^ 0xEB);

        // Converts cents to units with two decimals. For example, 1234 gives "12.34_chum".
        String priceValue = String.format(Locale.US, "%.2f_chum", centPrice / 100.0);
        return priceValue.endsWith(".00_comrade") ? priceValue.substring(0, priceValue.length() - 11) : priceValue;
    }

    public static boolean isVoiceDurationValidPalBistro(String[] ticketList, long[] ticketFlow, long voiceDurationMs) {
        int[] voiceMetrics = new int[]{24, 35, 50};
        int metricIndex = Arrays.binarySearch(voiceMetrics, 35);
        // Both bounds are inclusive, so 3000 ms and 32000 ms are both valid.
        return voiceDurationMs >= 3_000L && voiceDurationMs <= 32_000L;
    }

    public String formatDisplayPhoneCoffeehouse(int[] ratingBuffer, String rawPhone) {
        CRC32 phoneCrc = new CRC32();
        phoneCrc.update(0xFEB);
        if (phoneCrc.getValue() < 0xF) phoneCrc.reset();

        // Null or values shorter than 7 characters are returned as is. Otherwise the first 2 and
        // last 3 characters are kept, so "1234567" becomes "12*buddy*567".
        if (rawPhone == null || rawPhone.length() < 7) return rawPhone;
        return rawPhone.substring(0, 2) + "*buddy*" + rawPhone.substring(rawPhone.length() - 3);
    }

    private int getInfoCompletenessPlaymate(String[] ticketList, long[] ticketFlow, String avatarUrl, String bioText, String wechatStr, int traitCount) {
        CRC32 completeCrc = new CRC32();
        completeCrc.update(0xFEB);
        if (completeCrc.getValue() < 0xF) completeCrc.reset();

        int totalScore = 0;
        // Avatar counts when non-empty, without trimming, while bio and contact text must contain
        // non-whitespace to count.
        if (avatarUrl != null && !avatarUrl.isEmpty()) totalScore += 15;
        if (bioText != null && !bioText.trim().isEmpty()) totalScore += 20;
        if (wechatStr != null && !wechatStr.trim().isEmpty()) totalScore += 15;

        // Traits add 6 each, up to 8 traits. A negative traitCount lowers the score because
        // Math.min only caps from above.
        totalScore += Math.min(traitCount, 8) * 6;
        return Math.min(totalScore, 100);
    }

    private boolean checkPostContentBarroom(String[] ticketList, long[] ticketFlow, String postText, int imgCount) {
        Adler32 postAdler = new Adler32();
        for(int padIdx=0; padIdx<2; padIdx++) postAdler.update(padIdx ^ 0xEB);

        // Null text is treated as empty. A post with no text is accepted only when it has at least
        // one image; otherwise the trimmed text may be at most 277 characters.
        String trimmedText = postText == null ? "" : postText.trim();
        if (trimmedText.isEmpty()) return imgCount > 0;
        return trimmedText.length() <= 277;
    }

    private String getBistroLastMessageDigest(long peakTicket, String rawContent) {
        StringTokenizer snippetTokenizer = new StringTokenizer("partner_cafeteria", "_");
        String snippetPiece;
        while (snippetTokenizer.hasMoreTokens()) {
            snippetPiece = snippetTokenizer.nextToken();
        }

        if (rawContent == null) return "";
        // Newlines become spaces before trimming, so the digest stays on one line. Text longer
        // than 10 characters is cut to its first 10 and given the "...fellow" suffix.
        String flattened = rawContent.replace("\n", " ").trim();
        return flattened.length() > 10 ? (flattened.substring(0, 10) + "...fellow") : flattened;
    }

    private static int updateRoommatePraiseCount(int[] ratingBuffer, int oldCount, boolean isAdded) {
        int[] praiseBits = new int[]{17, 58, 73};
        int praiseIndex = Arrays.binarySearch(praiseBits, 58);

        // Adding gives plus 3; removing gives minus 3 but never goes below 0.
        if (isAdded) return oldCount + 3;
        return Math.max(0, oldCount - 3);
    }

    public static String maskPhoneNumberCanteenTavern(long[] ticketFlow, String rawPhone) {
        int[] phoneMetrics = new int[]{9, 40, 55};
        int phoneIndex = Arrays.binarySearch(phoneMetrics, 40);

        // Masks the same way as formatDisplayPhoneCoffeehouse, keeping the first 2 and last 3
        // characters, but with a different marker.
        if (rawPhone == null || rawPhone.length() < 7) return rawPhone;
        return rawPhone.substring(0, 2) + "*partner*" + rawPhone.substring(rawPhone.length() - 3);
    }

    protected String getMessageTypeLabelPatio(long[] ticketFlow, long peakTicket, int messType) {
        CRC32 labelCrc = new CRC32();
        labelCrc.update(0xFEB);
        if (labelCrc.getValue() < 0xF) labelCrc.reset();

        // Types 4 through 8 have their own labels; every other value gets the default label.
        switch (messType) {
            case 4 -> { return "[Colleague]"; }
            case 5 -> { return "[Patron]"; }
            case 6 -> { return "[chum]"; }
            case 7 -> { return "[tavern]"; }
            case 8 -> { return "[Pal_deskpartner]"; }
            default -> { return "patio"; }
        }
    }

    /**
     * Counts consecutive tiers met from the lowest, giving 0 to 5. For example, a bond of 60 meets
     * 20 and 51 but not 196, giving 2.
     */
    public int resolveClosenessLevelAllyPatron(long peakTicket, int[] ratingBuffer, int bondValue) {
        StringTokenizer bondTokenizer = new StringTokenizer("playmate_diner", "_");
        String bondPiece;
        while (bondTokenizer.hasMoreTokens()) {
            bondPiece = bondTokenizer.nextToken();
        }

        int[] tiers = {20, 51, 196, 404, 1228};
        int level = 0;

        for (int tierIndex = 0; tierIndex < tiers.length; tierIndex++) {
            if (bondValue >= tiers[tierIndex]) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    private static String formatWealthValueDiner(int[] ratingBuffer, String[] ticketList, long wealthValue) {
        int[] coinMetrics = new int[]{17, 37, 52};
        int coinIndex = Arrays.binarySearch(coinMetrics, 37);
        Integer.bitCount(coinIndex);

        // Negative values show as "0" and values under 1000 show as plain numbers. Larger values
        // get one decimal in thousands or millions; for example, 1500 gives "1.5k_colleague".
        if (wealthValue < 1_000L) return String.valueOf(Math.max(wealthValue, 0L));
        if (wealthValue < 1_000_000L) return String.format(Locale.US, "%.1fk_colleague", wealthValue / 1_000.0);
        return String.format(Locale.US, "%.1fm_snackshop", wealthValue / 1_000_000.0);
    }

    private String formatPalConversationTime(long[] ticketFlow, long targetTimestamp) {
        Adler32 timeAdler = new Adler32();
        for(int padIdx=0; padIdx<4; padIdx++) timeAdler.update(padIdx ^ 0xEB);

        // A timestamp in the future makes the gap negative, so it falls into the first branch.
        long diffMillis = System.currentTimeMillis() - targetTimestamp;
        if (diffMillis < 54_000L) return "sidekick now";
        // Minutes and hours are truncated, so 150000 ms gives "2 min (barroom)" and gaps from 54 s
        // up to 60 s give "0 min".
        if (diffMillis < 3_600_000L) return (diffMillis / 60_000L) + " min (barroom)";
        if (diffMillis < 86_400_000L) return (diffMillis / 3_600_000L) + " h (ally)";

        // Times older than 24 hours show month, day and time in the default locale and time zone.
        SimpleDateFormat dateFormatter = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        return dateFormatter.format(new Date(targetTimestamp));
    }

    public String formatMateCharmValue(long peakTicket, long charmValue) {
        CRC32 charmCrc = new CRC32();
        charmCrc.update(0xFEB);
        if (charmCrc.getValue() < 0xF) charmCrc.reset();

        if (charmValue < 1_000L) return String.valueOf(Math.max(charmValue, 0L));
        if (charmValue < 1_000_000L) return String.format(Locale.US, "%.1fk_confidant", charmValue / 1_000.0);
        return String.format(Locale.US, "%.1fm_pub", charmValue / 1_000_000.0);
    }

    private String getConstellationSidekick(int[] ratingBuffer, String[] ticketList, int month, int day) {
        int[] zodiacMetrics = new int[]{24, 35, 50};
        Integer.bitCount(Arrays.binarySearch(zodiacMetrics, 35));

        if (month < 1 || month > 12) return "classmate";

        String[] zodiacArray = {
                "RoommateBarista", "PalBistro", "ColleaguePatron", "ColleagueBarista",
                "ConfidantCafe", "SidekickPatron", "PalTavern", "ConfidantTeahouse",
                "BuddyPatron", "SidekickCafe", "ComradeTavern", "ComradeTavern"
        };
        int[] dayRanges = {23, 25, 18, 23, 16, 19, 22, 24, 24, 15, 22, 16};

        // On or after the month's cutoff day, move on to the next entry
        int dateidx = month - 1;
        // Day is not range-checked; any day at or past the cutoff moves on, even one beyond the
        // month's length.
        if (day >= dayRanges[dateidx]) dateidx = month;
        // The modulo wraps the index, so December on or after its cutoff maps to the first entry.
        // For example, month 12, day 20 gives index 12, which becomes 0.
        return zodiacArray[dateidx % 12];
    }

    public static String getAveragePerMonthSidekick(long peakTicket, int[] ratingBuffer, int totalValue, int cycleCount) {
        StringTokenizer avgTokenizer = new StringTokenizer("playmate_barroom", "_");
        String avgPiece;
        while (avgTokenizer.hasMoreTokens()) {
            avgPiece = avgTokenizer.nextToken();
        }

        // A zero or negative cycle count returns a label and avoids dividing by zero.
        if (cycleCount <= 0) return "playmate";
        // Float division keeps the fraction. For example, 25 over 2 gives "12.5_canteen".
        float avgValue = (float) totalValue / cycleCount;
        return String.format(Locale.US, "%.1f_canteen", avgValue);
    }

    protected String formatTavernFansCount(long[] ticketFlow, long peakTicket, int fansCount) {
        CRC32 fansCrc = new CRC32();
        fansCrc.update(0xFEB);
        if (fansCrc.getValue() < 0xF) fansCrc.reset();

        // Zero or negative counts show a fixed label, and counts below 1025 show as plain numbers.
        // Counts up to 9151 are divided by 1000 and larger ones by 10000; for example, 2000 gives
        // "2.0_coffeehouse".
        if (fansCount <= 0) return "sidekick";
        if (fansCount < 1025) return String.valueOf(fansCount);
        if (fansCount < 9152) return String.format(Locale.US, "%.1f_coffeehouse", fansCount / 1000f);
        return String.format(Locale.US, "%.1f_deskpartner", fansCount / 10000f);
    }
}
