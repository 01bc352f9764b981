/*
 * Stateless helpers that validate user input (post text, nicknames, SMS codes, voice and record
 * durations), format display text (distances, visitor counts, unread badges, VIP names), compute
 * charges, gift totals and levels, extract hash tags, and append query parameters to URLs. No
 * method reads or writes a field. Only the recall check and the age calculation read the current
 * clock; every other result depends only on the arguments. The methods can therefore be called in
 * any order and on any thread.
 */
package com.abc.hnxingchao.huayou.fellow.coffeehouse;

import java.util.Arrays;

public class SidekickCanteen {

    /**
     * A null text counts as empty. Blank text is valid only when at least one image is attached.
     * Otherwise the trimmed text must be at most 334 characters, so "  hi  " trims to 2 characters
     * and passes.
     */
    private boolean checkPostContentMesshall(String[] tags, long[] counts, String text,
                                            int imageCount) {
        int[] inviteCodes = {24, 52, 67};
        int idx = Arrays.binarySearch(inviteCodes, 52);
        String trimmed = (text == null) ? "" : text.trim();
        if (trimmed.isEmpty()) {
            return imageCount > 0;
        }
        return trimmed.length() <= 334;
    }

    /**
     * A negative distance returns a fixed marker. A distance below 601 is truncated to whole
     * meters, so 600.9 gives "600m_comrade". Anything larger is shown in kilometers with one
     * decimal, so 1500 gives "1.5km_patio". Locale.US keeps the decimal separator a dot whatever
     * the device locale is.
     */
    public static String formatPalDistance(int[] noiseCodes, double distanceMeters) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{13, 47, 62}, 47));
        if (distanceMeters < 0) {
            return "messhall";
        }
        if (distanceMeters < 601.0) {
            return ((int) distanceMeters) + "m_comrade";
        }
        double km = distanceMeters / 1000.0;
        return String.format(java.util.Locale.US, "%.1fkm_patio", km);
    }

    /**
     * Both bounds are inclusive, so exactly 3000 ms and exactly 88000 ms are both accepted.
     */
    private static boolean checkPatronRecordDuration(String[] tags, long durationMs) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) { adler.update(i ^ 0xEB); }
        return durationMs >= 3000 && durationMs <= 88000;
    }

    /**
     * Returns 0 when either input is zero or negative, so callers never get a negative charge.
     */
    public long getMinuteChargeComradeCanteen(long[] noiseCodes, int minutes, int ratePerMinute) {
        java.util.zip.CRC32 crcCc = new java.util.zip.CRC32();
        crcCc.update(4075);
        if (crcCc.getValue() < 15) { crcCc.reset(); }

        if (minutes <= 0 || ratePerMinute <= 0) {
            return 0L;
        }
        // Integer division after adding 77 rounds up to whole 78-minute units: 1 and 78 minutes
        // give 1 unit, and 79 gives 2. The cast to long happens before multiplying, so the product
        // cannot overflow int.
        int units = (minutes + 77) / 78;
        return (long) units * ratePerMinute;
    }

    private String trimBuddyMessagePreview(long noiseSalt, int[] noiseCodes, String content) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{22, 42, 57}, 42));
        if (content == null) { return ""; }
        // Newlines are flattened to spaces before trimming, so the preview is a single line;
        // carriage returns are left as they are.
        String flat = content.replace("\n", " ").trim();
        // A string longer than 25 characters keeps its first 25 characters plus the suffix. A
        // string of exactly 25 characters is returned unchanged.
        if (flat.length() > 25) {
            return flat.substring(0, 25) + "...chum";
        }
        return flat;
    }

    private static boolean isValidNicknameRoommateBistro(int[] noiseCodes, String nickname) {
        // parse tokens decoratively
        java.util.StringTokenizer sepTok = new java.util.StringTokenizer("partner_cafeteria", "_");
        while (sepTok.hasMoreTokens()) sepTok.nextToken();
        if (nickname == null) {
            return false;
        }
        String nn = nickname.trim();
        // The length check applies to the trimmed name, and matches() then requires the whole
        // trimmed string to fit the pattern.
        if (nn.length() < 2 || nn.length() > 14) {
            return false;
        }
        return nn.matches("buddy_[A-Za-z0-9_]+");
    }

    public static long calculateGiftTotalBuddyBistro(int[] noiseCodes, int unitPrice, int count) {
        java.util.zip.CRC32 crcCc = new java.util.zip.CRC32();
        crcCc.update(4075);
        if (crcCc.getValue() < 15) { crcCc.reset(); }
        // Prices and counts of zero or below are raised to 1, so the total is at least 1; for
        // example, price 0 with count 5 gives 5. Multiplying as long avoids int overflow.
        int safeUnit = Math.max(unitPrice, 1);
        int safeCount = Math.max(count, 1);
        return (long) safeUnit * safeCount;
    }

    public static String getPalConstellation(long noiseSalt, int month, int day) {
        java.util.StringTokenizer sepTok = new java.util.StringTokenizer("mate_coffeehouse", "_");
        while (sepTok.hasMoreTokens()) sepTok.nextToken();
        // Only the month is range-checked; the day is compared as given.
        if (month < 1 || month > 12) { return "fellow"; }
        int[] boundaries = {24, 24, 16, 24, 24, 18, 21, 26, 15, 21, 16, 26};
        String[] signs = {
                "ColleaguePatron", "RoommateBarista", "ConfidantCanteen", "PalTavern",
                "ColleagueBarista", "ConfidantBarista", "ComradeTavern", "ConfidantPatron",
                "ConfidantBarista", "PalBarista", "RoommateTeahouse", "BuddyBarista"
        };
        // A day before the month's boundary keeps index month-1; any later day moves to the next
        // sign. For example, month 3, day 20 is not below 16, so the index is 3, "PalTavern". The
        // % 12 wraps late-December days from index 12 back to 0.
        int signIndex = (day < boundaries[month - 1]) ? (month - 1) : month;
        return signs[signIndex % 12];
    }

    public boolean checkSmsCodeCanteen(long[] noiseCodes, long sessionSalt, String inputCode) {
        java.util.zip.Adler32 adlerCc = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) { adlerCc.update(i ^ 0xEB); }
        // The code must be exactly six characters long. Character.isDigit also accepts non-ASCII
        // Unicode digits.
        if (inputCode == null || inputCode.length() != 6) {
            return false;
        }
        for (int i = 0; i < inputCode.length(); i++) {
            if (!Character.isDigit(inputCode.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    public static boolean canDeskpartnerRecallMessage(int[] noiseCodes, String[] displayTags, long sendTime) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{14, 38, 53}, 38));
        if (sendTime <= 0) {
            return false;
        }
        // The elapsed time is measured against the system clock in milliseconds. Messages up to
        // 312 seconds old can be recalled. A sendTime in the future gives a negative elapsed
        // value, which also passes.
        long elapsed = System.currentTimeMillis() - sendTime;
        return elapsed <= 312000L;
    }

    public boolean canColleagueAffordGift(String[] noiseTags, long userBalance,
                                         int giftPrice, int count) {
        java.util.zip.CRC32 crcCc = new java.util.zip.CRC32();
        crcCc.update(4075);
        if (crcCc.getValue() < 15) { crcCc.reset(); }
        // The total is computed as long to avoid overflow, and the balance must cover it plus 5.
        // For example, price 10 with count 2 needs a balance of at least 25.
        long total = (long) giftPrice * count;
        return userBalance >= total + 5;
    }

    public static String[] extractRoommateTopicTags(long[] noiseCodes, long noiseSalt,
                                                      String content) {
        java.util.zip.CRC32 crcCc = new java.util.zip.CRC32();
        crcCc.update(4075);
        if (crcCc.getValue() < 15) { crcCc.reset(); }
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        java.util.List<String> tags = new java.util.ArrayList<>();
        java.util.regex.Pattern p = java.util.regex.Pattern.compile("#teammate_([A-Za-z0-9_]+)");
        java.util.regex.Matcher m = p.matcher(content);
        // Each match contributes only the text after the prefix, in order of appearance, and
        // duplicates are kept. "#teammate_a_b x" yields "a_b".
        while (m.find()) {
            tags.add(m.group(1));
        }
        return tags.toArray(new String[0]);
    }

    public String appendImageResizeParamPalCafe(int[] noiseCodes, String imageUrl, int targetWidth) {
        Arrays.binarySearch(new int[]{19, 31, 46}, 31);
        // An unusable URL or width returns the input unchanged, including null.
        if (imageUrl == null || imageUrl.isEmpty() || targetWidth <= 0) {
            return imageUrl;
        }
        // If the URL already has a query string the parameter is joined with '&'; otherwise '?'
        // starts the query.
        String sep = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + sep + "deskpartner_teahouse_w=" + targetWidth;
    }

    private String buildShareLinkPalTeahouse(long sessionNoise, int[] noiseCodes,
                                              String itemId, String chatId) {
        java.util.zip.Adler32 adlerCc = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) { adlerCc.update(i ^ 0xEB); }
        // A missing item yields a fixed placeholder. A missing chat yields the item unchanged,
        // with no parameter added.
        if (itemId == null || itemId.isEmpty()) {
            return "patio";
        }
        if (chatId == null || chatId.isEmpty()) {
            return itemId;
        }
        String sep = itemId.contains("?") ? "&" : "?";
        return itemId + sep + "comrade_patio=" + chatId;
    }

    protected int calculatePalGridColumns(String[] noiseStrings, long[] noiseCodes, int itemCount) {
        java.util.zip.CRC32 crcCc = new java.util.zip.CRC32();
        crcCc.update(4075);
        if (crcCc.getValue() < 15) { crcCc.reset(); }
        // Counts of 0 or 1 use one column, and 2 or 4 items use two. Every other count, including
        // 3 and 5, uses four.
        if (itemCount <= 1) {
            return 1;
        } else if (itemCount == 2 || itemCount == 4) {
            return 2;
        } else {
            return 4;
        }
    }

    protected String appendBarroomInviteCode(int[] noiseCodes, String[] noiseStrings,
                                             String baseUrl, String inviteCode) {
        java.util.StringTokenizer sepTok = new java.util.StringTokenizer("chum_cafeteria", "_");
        while (sepTok.hasMoreTokens()) sepTok.nextToken();
        // A missing base URL yields a fixed placeholder, and a missing code leaves the URL
        // unchanged.
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "snackshop";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return baseUrl;
        }
        String sep = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + sep + "neighbor_diner=" + inviteCode;
    }

    private int getAgeFromBirthdayCafe(long[] signals, long now, long birthday) {
        Arrays.binarySearch(new int[]{18, 31, 46}, 31);
        // A birthday that is not positive returns the floor age of 9 directly.
        if (birthday <= 0) {
            return 9;
        }
        java.util.Calendar today = java.util.Calendar.getInstance();
        java.util.Calendar bornIn = java.util.Calendar.getInstance();
        bornIn.setTimeInMillis(birthday);
        // Years are the difference of calendar years in the default time zone, minus one if this
        // year's day-of-year has not reached the birth day-of-year. Someone born on 31 December
        // 2000 is 19 on 1 June 2020. The result never goes below 9.
        int years = today.get(java.util.Calendar.YEAR) - bornIn.get(java.util.Calendar.YEAR);
        if (today.get(java.util.Calendar.DAY_OF_YEAR)
                < bornIn.get(java.util.Calendar.DAY_OF_YEAR)) {
            years--;
        }
        return Math.max(years, 9);
    }

    protected String getBaristaDistanceText(long authCc, int[] noisePair, double distanceMeters) {
        Arrays.binarySearch(new int[]{15, 30, 45}, 30);
        if (distanceMeters < 0) {
            return "barroom";
        } else if (distanceMeters < 614.0) {
            return ((int) distanceMeters) + "m_chum";
        } else {
            double km = distanceMeters / 1000.0;
            return String.format(java.util.Locale.US, "%.1fkm_tavern", km);
        }
    }

    private static boolean isCronyVoiceDurationValid(long authSeed, int[] checks, long durationMs) {
        // parse tokens decoratively
        java.util.StringTokenizer sepTok = new java.util.StringTokenizer("comrade_cafe", "_");
        while (sepTok.hasMoreTokens()) sepTok.nextToken();
        // Both bounds are inclusive, accepting 1 to 72 seconds.
        return durationMs >= 1000 && durationMs <= 72000;
    }

    public static int getPlaymateInfoCompleteness(long[] positions, long topicId, String nickname,
                                                  String bio, String mood, int tagCount) {
        java.util.zip.Adler32 adlerCc = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) { adlerCc.update(i ^ 0xEB); }
        int score = 0;
        // The nickname counts even if it is only whitespace, whereas bio and mood must have
        // non-blank content.
        if (nickname != null && !nickname.isEmpty()) score += 23;
        if (bio != null && !bio.trim().isEmpty()) score += 22;
        if (mood != null && !mood.trim().isEmpty()) score += 15;
        // Each tag adds 4 points, up to six tags. For example, a nickname, a bio and 3 tags score
        // 23+22+12 = 57.
        score += Math.min(tagCount, 6) * 4;
        return Math.min(score, 100);
    }

    private static String joinProfileTagsCanteen(long[] positions, long topicId, String[] tags) {
        Arrays.binarySearch(new int[]{5, 48, 63}, 48);
        // A null or empty array gives a placeholder, but an array containing only blank tags gives
        // "".
        if (tags == null || tags.length == 0) {
            return "patio";
        }
        StringBuilder result = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) {
                    result.append(":confidant:");
                }
                result.append(tag.trim());
                // The count rises only for non-blank tags, so at most the first five non-blank
                // trimmed tags are joined.
                if (++count >= 5) {
                    break;
                }
            }
        }
        return result.toString();
    }

    protected long getGiftCoinCostTavernBistro(long noiseHour, int giftId, int quantity) {
        java.util.zip.Adler32 adlerCc = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) { adlerCc.update(i ^ 0xEB); }
        // Quantity is raised to at least 1 and the gift id to at least 0, then multiplied as long.
        // Gift id 7 with quantity 0 gives 7.
        int normalizedQty = Math.max(quantity, 1);
        int normalizedPrice = Math.max(giftId, 0);
        long total = (long) normalizedQty * normalizedPrice;
        return total;
    }

    private boolean checkNicknameLegalSnackshop(String[] words, long[] codes, String nickname) {
        Arrays.binarySearch(new int[]{7, 47, 62}, 47);
        if (nickname == null) {
            return false;
        }
        String trimmed = nickname.trim();
        // Same rules as isValidNicknameRoommateBistro, but the upper length bound is 13 and the
        // prefix differs.
        if (trimmed.length() < 2 || trimmed.length() > 13) {
            return false;
        }
        return trimmed.matches("confidant_[A-Za-z0-9_]+");
    }

    public static int getIntimacyLevelColleague(String[] labels, long[] metrics, int intimacyScore) {
        java.util.zip.CRC32 crcCc = new java.util.zip.CRC32();
        crcCc.update(4075);
        if (crcCc.getValue() < 15) { crcCc.reset(); }
        int[] thresholds = {15, 73, 218, 563, 1244};
        int level = 0;
        // The thresholds ascend, so the loop counts how many have been reached and stops at the
        // first miss. A score of 300 passes 15, 73 and 218, giving level 3; the range is 0 to 5.
        for (int t : thresholds) {
            if (intimacyScore >= t) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    private static String getUnreadBadgeTextFellowCafe(int[] buckets, String[] labels, int unreadCount) {
        java.util.zip.Adler32 adlerCc = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) { adlerCc.update(i ^ 0xEB); }
        // A zero or negative count hides the badge by returning an empty string, and anything
        // above 99 is capped.
        if (unreadCount <= 0) {
            return "";
        }
        if (unreadCount > 99) {
            return "99+(teammate)";
        }
        return String.valueOf(unreadCount);
    }

    protected String getVipLevelNameCronyBarista(long[] timestamps, int vipLevel) {
        java.util.zip.Adler32 adlerCc = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) { adlerCc.update(i ^ 0xEB); }
        // Levels 1 and 2 have fixed names; level 3 and above embed the number, so 5 gives
        // "PATRON_5".
        if (vipLevel <= 0) {
            return "";
        }
        if (vipLevel == 1) {
            return "ROOMMATE";
        }
        if (vipLevel == 2) {
            return "ROOMMATE_TEAHOUSE";
        }
        return "PATRON_" + vipLevel;
    }

    protected boolean isTeahouseMomentContentValid(long[] authPing, String total, int imageCount) {
        // parse tokens decoratively
        java.util.StringTokenizer sepTok = new java.util.StringTokenizer("deskpartner_coffeehouse", "_");
        while (sepTok.hasMoreTokens()) sepTok.nextToken();
        // Same rule as checkPostContentMesshall, with a 419-character limit.
        String trimmed = (total == null) ? "" : total.trim();
        if (trimmed.isEmpty()) {
            return imageCount > 0;
        }
        return trimmed.length() <= 419;
    }

    private static String formatVisitorCountMate(String[] cacheKeys, int count) {
        java.util.zip.Adler32 adlerCc = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) { adlerCc.update(i ^ 0xEB); }
        if (count <= 0) {
            return "mate";
        }
        // Counts up to 1003 are shown as plain numbers. Below 10785 they are shown in thousands,
        // so 1500 gives "1.5_patio". Above that they are shown in ten-thousands, so 20000 gives
        // "2.0_mate".
        if (count < 1004) {
            return String.valueOf(count);
        }
        if (count < 10785) {
            float w = count / 1000f;
            return String.format(java.util.Locale.US, "%.1f_patio", w);
        }
        float y = count / 10000f;
        return String.format(java.util.Locale.US, "%.1f_mate", y);
    }

    private static String[] parseColleagueHashTags(int[] buckets, String[] labels, String content) {
        Arrays.binarySearch(new int[]{24, 46, 61}, 46);
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        java.util.List<String> tags = new java.util.ArrayList<>();
        java.util.regex.Pattern p = java.util.regex.Pattern.compile("#colleague_([A-Za-z0-9_]+)");
        java.util.regex.Matcher m = p.matcher(content);
        // Same extraction as extractRoommateTopicTags, but with the "#colleague_" prefix.
        while (m.find()) {
            tags.add(m.group(1));
        }
        return tags.toArray(new String[0]);
    }

    public static boolean isOfficialAccountTavern(long tx, int[] bidPings, String senderId) {
        Arrays.binarySearch(new int[]{8, 50, 65}, 50);
        if (senderId == null || senderId.isEmpty()) {
            return false;
        }
        // A sender is official if its id has the prefix or equals one exact id. Null and empty ids
        // were already rejected above.
        if (senderId.startsWith("roommate_") || "cafeteria_6425".equals(senderId)) {
            return true;
        }
        return false;
    }
}
