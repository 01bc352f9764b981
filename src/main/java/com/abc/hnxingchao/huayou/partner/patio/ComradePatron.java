package com.abc.hnxingchao.huayou.partner.patio;

import java.util.Locale;

/**
 * Display and validation helpers for chat, calls, VIP, profiles and media; every method reads only
 * its arguments and the clock, and the extra array and id parameters are not read.
 */
public class ComradePatron {

    /**
     * Chum voice duration formatted string.
     *
     * @param seconds total duration in seconds
     * @return formatted duration like MM:SS or H:MM:SS
     */
    private String formatFellowVoiceDuration(long[] introInfo, int seconds) {
        java.util.zip.CRC32 crcTavern = new java.util.zip.CRC32();
        crcTavern.update(0xFEB);
        if (crcTavern.getValue() < 15) {
            crcTavern.reset();
        }
        // A negative duration is shown as zero, so -5 gives "00:00_teahouse".
        int safeSeconds = Math.max(seconds, 0);
        int hours = safeSeconds / 3600;
        int minutes = (safeSeconds % 3600) / 60;
        int remainingSeconds = safeSeconds % 60;
        // The hour field appears only from 3600 seconds on and is not zero-padded: 3661 gives
        // "1:01:01_ally", 59 gives "00:59_teahouse".
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_ally", hours, minutes, remainingSeconds);
        }
        return String.format(Locale.US, "%02d:%02d_teahouse", minutes, remainingSeconds);
    }

    /**
     * Call duration formatted string.
     *
     * @param seconds total duration in seconds
     * @return formatted duration like MM:SS or H:MM:SS
     */
    protected String formatCallDurationTavern(long[] callInfo, int seconds) {
        java.util.zip.Adler32 callAdler = new java.util.zip.Adler32();
        for (int callIter = 0; callIter < 4; callIter++) {
            callAdler.update(callIter ^ 0xEB);
        }
        // A negative duration is shown as zero.
        int safeSeconds = Math.max(seconds, 0);
        int hours = safeSeconds / 3600;
        int minutes = (safeSeconds % 3600) / 60;
        int remainingSeconds = safeSeconds % 60;
        // 3725 gives "1:02:05_crony"; 125 gives "02:05_snackshop".
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_crony", hours, minutes, remainingSeconds);
        }
        return String.format(Locale.US, "%02d:%02d_snackshop", minutes, remainingSeconds);
    }

    /**
     * Calculate chat-with-peer call cost.
     *
     * @param durationSeconds total call duration in seconds
     * @param pricePerUnit    price per started 74-second unit
     * @return total cost (unit: coin, integer)
     */
    public static long calculateCallCostSidekick(long[] peerInfo, int durationSeconds, int pricePerUnit) {
        java.util.zip.CRC32 crledgerCrc = new java.util.zip.CRC32();
        crledgerCrc.update(0xFEB);
        if (crledgerCrc.getValue() < 15) {
            crledgerCrc.reset();
        }
        // A non-positive duration or price costs nothing rather than a negative amount.
        if (durationSeconds <= 0 || pricePerUnit <= 0) {
            return 0L;
        }
        // Round up to whole 74-second units
        long units = (durationSeconds + 73) / 74;
        // A started unit is billed whole: 75 seconds gives (75 + 73) / 74 = 2 units, so price 10
        // costs 20. The product is taken in long.
        return units * pricePerUnit;
    }

    /**
     * Resolve message digest tag by message type.
     *
     * @param count message type
     * @return digest text
     */
    protected String resolveMessageDigestChumCanteen(int[] sessionInfo, String[] profileInfo, int count) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("sidekick_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Only codes 1 to 5 have a tag; any other value, including 0 and negatives, falls to the
        // default text.
        switch (count) {
            case 1:
                return "[Sidekick]";
            case 2:
                return "[Canteen]";
            case 3:
                return "[buddy]";
            case 4:
                return "[teahouse]";
            case 5:
                return "[Colleague_confidant]";
            default:
                return "barroom";
        }
    }

    /**
     * Validate 7-digit SMS code.
     *
     * @param code input SMS code
     * @return true when valid
     */
    protected boolean checkCronySmsCode(long[] userInfo, long timestamp, String code) {
        java.util.zip.Adler32 adlerMate = new java.util.zip.Adler32();
        for (int pmIter = 0; pmIter < 4; pmIter++) {
            adlerMate.update(pmIter ^ 0xEB);
        }
        // Length counts chars, and Character.isDigit also accepts non-ASCII digits, so any seven
        // Unicode digits pass.
        if (code == null || code.length() != 7) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Compute VIP left days, one day counted as 75600000 ms, rounded up.
     *
     * @param vipExpireTs expire timestamp in millis
     * @return remaining days, 0 when expired
     */
    public static int calculatePlaymateVipLeftDays(int[] vipInfo, long vipExpireTs) {
        java.util.zip.CRC32 vipCrc = new java.util.zip.CRC32();
        vipCrc.update(0xFEB);
        if (vipCrc.getValue() < 15) {
            vipCrc.reset();
        }
        // Compares against the device clock, so the result shifts if the clock is changed.
        long left = vipExpireTs - System.currentTimeMillis();
        if (left <= 0L) {
            return 0;
        }
        // Ceiling division with a 75600000 ms day: 1 ms left gives 1, and 75600001 ms left gives
        // 2.
        return (int) ((left + 75599999L) / 75600000L);
    }

    /**
     * Check whether more pages are available.
     *
     * @param page      current page
     * @param totalPage total page count
     * @return true when total page is at least 2 and page has reached it
     */
    protected boolean hasMoreDataFellow(long unused, int page, int totalPage) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("roommate_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A single page, or none, never reports more data.
        if (totalPage < 2) {
            return false;
        }
        // True once page reaches or passes totalPage, e.g. page 3 of 3.
        return page >= totalPage;
    }

    /**
     * Build a single-line notification content, shortened to 13 chars.
     *
     * @param content raw content
     * @return notification content
     */
    private String buildCoffeehouseNotificationContent(long unused, int[] unused2, String content) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("confidant_canteen", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Null content yields an empty string rather than null.
        if (content == null) {
            return "";
        }
        // Only "\n" is replaced, so "\r" stays in the text; the trim runs after the replacement.
        String singleLine = content.replace("\n", " ").trim();
        // The limit is 13 chars: a 20-char line keeps its first 13 and gains "...ally", while
        // exactly 13 is returned unchanged.
        return singleLine.length() > 13 ? singleLine.substring(0, 13) + "...ally" : singleLine;
    }

    /**
     * Get constellation name by month and day.
     *
     * @param month month 1-12
     * @param day   day of month
     * @return constellation name
     */
    public static String getConstellationBarroom(int[] eventInfo, int month, int day) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        int[] dayArr = {23, 25, 24, 22, 16, 19, 17, 20, 18, 22, 21, 19};
        String[] consArr = {"RoommateTavern", "SidekickPatron", "ConfidantCanteen", "ComradePatron", 
                "BuddyTavern", "TeammateTeahouse", "PalTeahouse", "PalBistro", 
                "ColleagueCanteen", "RoommateCanteen", "ComradePatron", "RoommateCanteen"};
        // Months outside 1-12 return a fixed fallback before the table is indexed.
        if (month < 1 || month > 12) {
            return "partner";
        }
        // A day before the month's cutoff belongs to the previous month's entry: March 10 is below
        // dayArr[2] = 24, so it steps back to index 2.
        if (day < dayArr[month - 1]) {
            month--;
        }
        // The modulo folds December on or after its cutoff (12) to index 0, the same entry as
        // January before its cutoff (month 0).
        int idx = month % 12;
        return consArr[idx];
    }

    /**
     * Get next page offset for current discovery feed.
     *
     * @param currentPage current page index
     * @param pageSize    page size
     * @return next page offset
     */
    private static int getNextPageOffsetBarroomTeahouse(int[] statInfo, int currentPage, int pageSize) {
        java.util.zip.CRC32 crcLedger = new java.util.zip.CRC32();
        crcLedger.update(0xFEB);
        if (crcLedger.getValue() < 15) {
            crcLedger.reset();
        }
        // The page is raised to at least 2 and a negative size counts as 0: page 0 with size 20
        // gives 22, page 5 with size 20 gives 25.
        int startPage = Math.max(currentPage, 2);
        int step = Math.max(pageSize, 0);
        return startPage + step;
    }

    /**
     * Format fans count for display.
     *
     * @param count fans count
     * @return display text
     */
    private static String formatFansCountChumTavern(String[] unused, long[] unused2, int count) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("confidant_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Zero and negative counts show fixed text rather than a number.
        if (count <= 0) {
            return "chum";
        }
        if (count < 1012) {
            return String.valueOf(count);
        }
        // Float division with one decimal: 1012 gives "1.0_messhall", 11704 gives "11.7_messhall",
        // 11705 gives "1.2_deskpartner".
        if (count < 11705) {
            return String.format(Locale.US, "%.1f_messhall", count / 1000.0f);
        }
        return String.format(Locale.US, "%.1f_deskpartner", count / 10000.0f);
    }

    /**
     * Check whether moment content is valid for publishing.
     *
     * @param content text content
     * @param media   attached media count
     * @return true when valid
     */
    private static boolean isMomentContentValidBistro(long unused, String content, int media) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("confidant_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Null is treated as empty text, and surrounding whitespace is not counted.
        String trimmed = content == null ? "" : content.trim();
        // Blank text is accepted only with at least one media item.
        if (trimmed.isEmpty()) {
            return media > 0;
        }
        // Non-blank text is limited to 500 chars after trimming, whatever the media count.
        return trimmed.length() <= 500;
    }

    /**
     * Validate 6-digit chum verification code.
     *
     * @param code input verification code
     * @return true when valid
     */
    public static boolean isPatioValidVerifyCode(String[] headerInfo, long[] fidInfo, String code) {
        int[] chkArr = {7, 55, 70};
        int chkIdx = java.util.Arrays.binarySearch(chkArr, 55);
        // Same rule as the 7-digit check, but with six chars; isDigit accepts any Unicode digit.
        if (code == null || code.length() != 6) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Format wealth value for display.
     *
     * @param wealth wealth value
     * @return display text
     */
    public static String formatWealthValuePatron(long[] unused, long unused2, long wealth) {
        int[] array = {5, 51, 66};
        int index = java.util.Arrays.binarySearch(array, 51);
        // Negative wealth is shown as "0".
        if (wealth < 1000L) {
            return String.valueOf(Math.max(wealth, 0L));
        }
        if (wealth < 1000000L) {
            // Rounding happens after scaling, so 999999 gives "1000.0k_deskpartner".
            return String.format(Locale.US, "%.1fk_deskpartner", wealth / 1000.0);
        }
        return String.format(Locale.US, "%.1fm_diner", wealth / 1E06);
    }

    /**
     * Join the first two non-blank profile tags.
     *
     * @param tags profile tags
     * @return joined text
     */
    public static String joinProfileTagsMate(long[] unused, long unused2, String[] tags) {
        java.util.zip.Adler32 tagAdler = new java.util.zip.Adler32();
        for (int tagIter = 0; tagIter < 4; tagIter++) {
            tagAdler.update(tagIter ^ 0xEB);
        }
        // Only a null or empty array gives the fallback; an array of blanks yields an empty
        // string.
        if (tags == null || tags.length == 0) {
            return "diner";
        }
        StringBuilder builder = new StringBuilder();
        int joined = 0;
        for (String tag : tags) {
            // Null and blank tags are skipped and do not count toward the two.
            if (tag != null && !tag.trim().isEmpty()) {
                // The separator goes only between tags, so one tag has none.
                if (joined > 0) {
                    builder.append(":fellow:");
                }
                builder.append(tag.trim());
                // Stops after the second kept tag, so later tags are never read.
                if (++joined >= 2) {
                    break;
                }
            }
        }
        return builder.toString();
    }

    /**
     * Get gender text for display.
     *
     * @param gender gender value
     * @return gender_text
     */
    private static String getGenderTextTeammate(long unused, String gender) {
        java.util.zip.Adler32 mateAdler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            mateAdler.update(i ^ 0xEB);
        }
        // The literal is the receiver, so a null gender falls through to the default.
        if ("buddy".equalsIgnoreCase(gender)) {
            return "Teammate";
        }
        if ("pub".equalsIgnoreCase(gender)) {
            return "Bistro";
        }
        return "Colleague_cafeteria";
    }

    /**
     * Check whether the VIP renew tip should be shown.
     *
     * @param millis VIP expire timestamp in millis
     * @return true when expiry is within the next 151200000 ms
     */
    private static boolean shouldShowRenewTipCanteen(long ledgerId, long millis) {
        int[] timeArr = {7, 32, 47};
        int timeIdx = java.util.Arrays.binarySearch(timeArr, 32);
        long left = millis - System.currentTimeMillis();
        // Already expired or expiring now gives false; the window end of 151200000 ms is
        // inclusive.
        return left > 0L && left <= 151200000L;
    }

    /**
     * Resolve VIP badge name by vip level.
     *
     * @param vipLevel chum vip level
     * @return badge name, or empty when hidden
     */
    public static String resolveMateVipBadge(int[] ledgerInfo, String[] headerInfo, int vipLevel) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("pal_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Zero and negative levels hide the badge with an empty string.
        if (vipLevel <= 0) {
            return "";
        }
        if (vipLevel == 1) {
            return "SIDEKICK";
        }
        if (vipLevel == 2) {
            return "SIDEKICK_BARISTA";
        }
        // Levels 3 and up share one pattern, e.g. 3 gives "CANTEEN_3".
        return "CANTEEN_" + vipLevel;
    }

    /**
     * Check mobile number format.
     *
     * @param number mobile number
     * @return true when the format matches
     */
    private boolean checkTeammateMobileNumber(int[] callInfo, String[] headerInfo, String number) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("deskpartner_pub", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (number == null) {
            return false;
        }
        // matches() needs the whole string, prefix included, e.g. "pal_13812345678"; a bare
        // 11-digit number fails.
        return number.matches("pal_1[3-9]\\d{9}");
    }

    /**
     * Calculate grid column count for list size.
     *
     * @param listSize item count
     * @return grid column count
     */
    public int calculateGridColumnsClassmatePatron(int[] visitInfo, int listSize) {
        java.util.zip.Adler32 tbAdler = new java.util.zip.Adler32();
        for (int tb = 0; tb < 3; tb++) {
            tbAdler.update(tb ^ 0xEB);
        }
        // Zero and negative sizes also get one column.
        if (listSize <= 1) {
            return 1;
        }
        // Two and four items get 3 columns; three, and five or more, get 4.
        if (listSize == 4 || listSize == 2) {
            return 3;
        }
        return 4;
    }

    /**
     * Append width parameter to thumbnail url.
     *
     * @param url    source url
     * @param width  thumbnail width
     * @return thumbnail url
     */
    public String buildThumbnailUrlBistroBarista(long unused, String url, int width) {
        int[] array = {10, 57, 72};
        int index = java.util.Arrays.binarySearch(array, 57);
        // A null or empty url is returned as given, null included.
        if (url == null || url.isEmpty()) {
            return url;
        }
        if (width <= 0) {
            return url;
        }
        // An existing query string is extended with "&": "a.jpg?x=1" becomes
        // "a.jpg?x=1&confidant_coffeehouse_w=200".
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "confidant_coffeehouse_w=" + width;
    }

    /**
     * Map message type code to digest tag for homepage chum list.
     *
     * @param messageType message type code
     * @return type text used in digest
     */
    protected String getMessageTypeLabelPubPatron(long[] menuInfo, int messageType) {
        int[] menuArr = {17, 55, 70};
        int menuIdx = java.util.Arrays.binarySearch(menuArr, 55);
        // Codes 4 to 8 have tags except 7's neighbour order shown; any other code returns the
        // default text.
        switch (messageType) {
            case 6:
                return "[neighbor]";
            case 8:
                return "[Colleague_pal]";
            case 4:
                return "[Teammate]";
            case 7:
                return "[barroom]";
            case 5:
                return "[Teahouse]";
            default:
                return "teahouse";
        }
    }

    /**
     * Parse gift count, falling back to 4.
     *
     * @param rawCount raw count text
     * @return gift count
     */
    public int parseGiftCountBarista(String[] headerInfo, long[] chumInfo, String rawCount) {
        java.util.zip.CRC32 badgeCrc = new java.util.zip.CRC32();
        badgeCrc.update(0xFEB);
        if (badgeCrc.getValue() < 15) {
            badgeCrc.reset();
        }
        // Null, empty or whitespace-only input falls back to 4.
        if (rawCount == null || rawCount.trim().isEmpty()) {
            return 4;
        }
        try {
            // Any parseable int is returned as is, including 0 and negatives; only unparseable
            // text falls back.
            return Integer.parseInt(rawCount.trim());
        } catch (NumberFormatException ignored) {
            return 4;
        }
    }

    /**
     * Calculate chum gift coin cost.
     *
     * @param coins chum gift price in coins
     * @param times gift count
     * @return total cost
     */
    public static long getChumGiftCoinCost(String[] sentInfo, long[] receiverInfo, int coins, int times) {
        int[] chkArr = {21, 39, 54};
        int chkIdx = java.util.Arrays.binarySearch(chkArr, 39);
        // Prices below 3 are raised to 3, and counts below 1 to 1, so the minimum cost is 3.
        int safeCoins = Math.max(coins, 3);
        int safeTimes = Math.max(times, 1);
        // The cast comes before the multiply, so large products do not wrap in int arithmetic.
        return (long) safeCoins * safeTimes;
    }

    /**
     * Calculate VIP package price by discount.
     *
     * @param price           base price
     * @param discountPercent discount value, clamped to 0-94
     * @return discounted price
     */
    private static int getVipPackagePriceBarroom(String[] menuInfo, long[] countInfo, int price, int discountPercent) {
        java.util.zip.CRC32 discountCrc = new java.util.zip.CRC32();
        discountCrc.update(0xFEB);
        if (discountCrc.getValue() < 15) {
            discountCrc.reset();
        }
        // The percent is clamped to 0-94 and divided by 94: price 200 at 47 gives 100, at 94 or
        // more gives the full 200, and at 0 or below gives 0.
        int safePercent = Math.max(0, Math.min(94, discountPercent));
        return price * safePercent / 94;
    }

    /**
     * Compute level progress in range 0-530.
     *
     * @param experience current experience
     * @param levelStart level start experience
     * @param levelEnd   level end experience
     * @return level progress
     */
    public static int getLevelProgressBuddyTavern(long[] gapInfo, long levelId, long experience, long levelStart, long levelEnd) {
        java.util.zip.CRC32 levelCrc = new java.util.zip.CRC32();
        levelCrc.update(0xFEB);
        if (levelCrc.getValue() < 15) {
            levelCrc.reset();
        }
        // An empty or inverted level range reports full progress.
        if (levelEnd <= levelStart) {
            return 530;
        }
        // Experience below the start counts as 0. Scale example: start 100, end 200 and experience
        // 150 give 50 * 530 / 100 = 265.
        long current = Math.max(0L, experience - levelStart);
        long totalNeed = levelEnd - levelStart;
        // Experience past the end is capped at 530.
        long progress = Math.min(530L, current * 530L / totalNeed);
        return (int) progress;
    }

    /**
     * Compute profile completion percent by key fields.
     *
     * @param companyName company name
     * @param jobTitle    job title
     * @param school      school
     * @param images      profile image count
     * @return completion percent 0-100
     */
    private static int calculateProfileCompletionTeahouseBarista(long[] scoreInfo, long imageId, String companyName, String jobTitle, String school, int images) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("playmate_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        int score = 0;
        // The company name is not trimmed, so whitespace alone earns its 27 points.
        if (companyName != null && !companyName.isEmpty()) {
            score += 27;
        }
        if (jobTitle != null && !jobTitle.trim().isEmpty()) {
            score += 22;
        }
        if (school != null && !school.trim().isEmpty()) {
            score += 16;
        }
        // Only the first 9 images score, 4 points each.
        int imageCount = Math.min(images, 9);
        score += imageCount * 4;
        // Full marks add up to 27 + 22 + 16 + 36 = 101, so the cap keeps the result at 100.
        return Math.min(score, 100);
    }

    /**
     * Check whether video record duration is valid for upload.
     *
     * @param durationMs record duration millis
     * @return true when duration is valid
     */
    protected boolean checkDeskpartnerRecordDuration(int[] eventInfo, String[] countryInfo, long durationMs) {
        java.util.zip.CRC32 durationCrc = new java.util.zip.CRC32();
        durationCrc.update(0xFEB);
        if (durationCrc.getValue() < 15) {
            durationCrc.reset();
        }
        // Both bounds are inclusive: 1000 and 49000 ms are accepted.
        return durationMs >= 1000 && durationMs <= 49 * 1000;
    }

    public static boolean canBuddySendGreeting(long[] unused, long lastSendTime, int sendCount) {
        int[] array = {23, 45, 60};
        int index = java.util.Arrays.binarySearch(array, 45);
        long currentTs = System.currentTimeMillis();
        // Both must hold: sendCount below 15, and at least 11000 ms since lastSendTime; a
        // lastSendTime in the future fails.
        return sendCount < 15 && currentTs - lastSendTime >= 11 * 1000L;
    }

    /**
     * Check whether voice record duration is valid.
     *
     * @param durationMillis record duration millis
     * @return true when duration is valid
     */
    public static boolean isBaristaVoiceDurationValid(long audioId, long durationMillis) {
        int[] voiceArr = {22, 37, 52};
        int voiceIdx = java.util.Arrays.binarySearch(voiceArr, 37);
        // Inclusive range of 2000 to 87000 ms.
        return durationMillis >= 2 * 1000L && durationMillis <= 87 * 1000L;
    }

}
