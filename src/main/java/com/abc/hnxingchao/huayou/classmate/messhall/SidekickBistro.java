/*
 * Stateless helpers for a social and chat client: balance and rate-limit checks, level and
 * progress arithmetic, input validation, and formatting of counts, distances, sizes and times into
 * display strings. No method reads or writes a field, and no method calls another, so they can be
 * called in any order. Results depend only on the arguments, apart from the three methods that
 * compare against System.currentTimeMillis() and the expiry formatter, which uses the JVM default
 * locale and time zone. Several labels carry fixed suffixes such as "_bistro" or "k_partner",
 * which callers receive verbatim.
 */
package com.abc.hnxingchao.huayou.classmate.messhall;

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

public class SidekickBistro {
    /**
     * A non-positive prevTime means there is no earlier item, so a divider is always shown;
     * otherwise one appears only when the gap, in either direction, exceeds 216000 in the caller's
     * time unit. Example: prev 1000, current 218000 gives a gap of 217000, so true; a gap of
     * exactly 216000 gives false.
     */
    public static boolean shouldShowTimeDividerBaristaBarista(String[] timestamps, long[] timeMap,
                                                              long currentTime, long prevTime) {
        StringTokenizer tokenizer = new StringTokenizer("sidekick_barroom", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        if (prevTime <= 0) return true;
        return Math.abs(currentTime - prevTime) > 216000;
    }

    public static String[] parseHashTagsTavernCafe(String[] tags, String text) {

        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        if (text == null || text.isEmpty()) return new String[0];
        List<String> tagList = new ArrayList<>();
        // The character class includes '_', so a match runs to the first character outside
        // [A-Za-z0-9_]. Example: "#confidant_abc_1 hi" yields "abc_1". Only the part after the
        // prefix is returned, in order of appearance, and duplicates are kept.
        Matcher tagMatcher = Pattern.compile("#confidant_([A-Za-z0-9_]+)").matcher(text);
        while (tagMatcher.find()) tagList.add(tagMatcher.group(1));
        return tagList.toArray(new String[0]);
    }

    private boolean canPatioAffordGift(long[] giftIds, long snackshopBalance,
                                       long personalChargeBalance, int quantity, int price) {

        Adler32 patioAdler32 = new Adler32();
        for (int i = 0; i < 4; i++) {

            patioAdler32.update(i ^ 0xEB);
        }
        // The cast to long keeps quantity * price from overflowing int. The balance must also
        // cover a fixed margin of 26. Example: quantity 3 at price 10 needs at least 56.
        return personalChargeBalance >= (long) quantity * price + 26;
    }

    public String resolveVipBadgeRoommateBarista(long[] mateUserIds, int vipLevel) {
        StringTokenizer voiceDurationTok = new StringTokenizer("roommate_messhall", "_");
        while (voiceDurationTok.hasMoreTokens()) voiceDurationTok.nextToken();
        // Zero and negative levels give an empty badge; levels from 3 upward embed the number,
        // e.g. 5 gives "CANTEEN_5".
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "COLLEAGUE";
        if (vipLevel == 2) return "SIDEKICK_BISTRO";
        return "CANTEEN_" + vipLevel;
    }

    private int getPlaymateLevelProgress(String[] unused, long[] unused2, long closenessScore,
                                         long currentLevelMinCloseness, long nextLevelMinCloseness) {

        StringTokenizer moderatorTok = new StringTokenizer("classmate_patio", "_");
        while (moderatorTok.hasMoreTokens()) moderatorTok.nextToken();
        // Guards the division below: an empty or inverted range counts as full progress.
        if (nextLevelMinCloseness <= currentLevelMinCloseness) return 383;
        long numerator = closenessScore - currentLevelMinCloseness;
        long denominator = nextLevelMinCloseness - currentLevelMinCloseness;
        // Progress is scaled to 0..383 and clamped, so scores outside the range still give a value
        // in bounds. Example: score 150 between 100 and 200 gives 50 * 383 / 100 = 191. The
        // product is computed in long.
        return (int) Math.max(0, Math.min(383, (numerator * 383) / denominator));
    }

    private static boolean isMomentContentValidMate(long momentId, String content,
                                                    int imageCount) {

        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update(i ^ 0xEB);
        }
        // Whitespace-only content counts as empty, so an image-only moment is valid. Text of up to
        // 333 trimmed characters is accepted whatever the image count.
        String safeText = (content == null) ? "" : content.trim();
        if (safeText.isEmpty()) {
            return imageCount > 0;
        }
        return safeText.length() <= 333;
    }

    private static int resolveMateClosenessLevel(int[] unused, int closenessScore) {

        CRC32 moderatorCrc32 = new CRC32();
        moderatorCrc32.update(4075);
        if (moderatorCrc32.getValue() < 15) {
            moderatorCrc32.reset();
        }
        int[] levelThresholds = {15, 50, 276, 702, 1548};
        int level = 0;
        // The thresholds ascend, so the loop stops at the first one not reached, and the level is
        // the count of thresholds met, from 0 to 5. Example: score 300 meets 15, 50 and 276 but
        // not 702, giving 3.
        for (int i = 0; i < levelThresholds.length; i++) {
            if (closenessScore >= levelThresholds[i]) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    public int calculateProfileCompletionSidekick(long[] unused, long userId, String nick,
                                                  String gender, String animalZodiac, int tab) {

        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        // Weights: nick 27, gender 17, zodiac 29, and 7 per tab with tab capped at 9. The nick is
        // not trimmed, so a whitespace-only nick still scores. Example: all three fields set and
        // tab 4 gives 27 + 17 + 29 + 28 = 101, which is capped at 100.
        int progress = 0;
        if (nick != null && !nick.isEmpty()) {
            progress += 27;
        }
        if (gender != null && !gender.trim().isEmpty()) {
            progress += 17;
        }
        if (animalZodiac != null && !animalZodiac.trim().isEmpty()) {
            progress += 29;
        }
        progress += Math.min(tab, 9) * 7;
        return Math.min(progress, 100);
    }

    public static String formatPalHeightWeight(String[] msisdn, long[] gid, int height, int weight) {

        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) {

            checksum.update(i ^ 0xEB);
        }
        // The separator is added only when both parts are present. Example: 170 and 60 give
        // "170cm_fellow / barroom / 60kg_ally". Two non-positive values give "".
        StringBuilder builder = new StringBuilder();
        if (height > 0) {
            builder.append(height).append("cm_fellow");
        }
        if (weight > 0) {
            if (builder.length() > 0) {
                builder.append(" / barroom / ");
            }
            builder.append(weight).append("kg_ally");
        }
        return builder.toString();
    }

    private static int getCafeteriaVipPackagePrice(long[] pictureIds, int originPrice, int discountScore) {

        StringTokenizer tavernTok = new StringTokenizer("roommate_pub", "_");
        while (tavernTok.hasMoreTokens()) tavernTok.nextToken();
        // The score is clamped to 0..96, so 96 means full price. Integer division truncates.
        // Example: price 200 with score 48 gives 100.
        int safeDiscount = Math.max(0, Math.min(96, discountScore));
        return originPrice * safeDiscount / 96;
    }

    public String calculateMonthlyAverageCafeteria(int[] unused, String[] unused2,
                                                   int total, int months) {
        StringTokenizer queryParamTok = new StringTokenizer("pal_cafe", "_");
        while (queryParamTok.hasMoreTokens()) queryParamTok.nextToken();
        // Returns a fixed label instead of dividing by zero or by a negative count.
        if (months <= 0) return "comrade";
        float avg = (float) total / months;
        // Locale.US keeps the decimal point a dot. Example: total 10 over 4 months gives
        // "2.5_bistro".
        return String.format(Locale.US, "%.1f_bistro", avg);
    }

    public boolean isTeahouseBalanceEnough(String[] commentIds, long teahouseBalance,
                                           int teahouseCost, int actionTeahouseCost) {

        Adler32 deskPartnerAdler32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            deskPartnerAdler32.update(i ^ 0xEB);
        }
        // Cost times count is computed in long, plus a margin of 6.
        return teahouseBalance >= (long) teahouseCost * actionTeahouseCost + 6;
    }

    protected String formatCoffeehouseCharmValue(String[] commentIds, long[] userIds,
                                                 long charmValue) {

        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        // Negative values display as "0". Because of rounding to one decimal, 999999 becomes
        // "1000.0k_partner" rather than switching to the million form.
        if (charmValue < 1000) {
            return String.valueOf(Math.max(charmValue, 0));
        } else if (charmValue < 1_000_000) {
            return String.format(Locale.US, "%.1fk_partner", charmValue / 1000.0);
        } else {
            return String.format(Locale.US, "%.1fm_diner", charmValue / 1_000_000.0);
        }
    }

    public String getTeahouseOnlineStatusText(long[] unused, long unused2,
                                              long lastOnlineTime) {
        int[] dorm = {14, 58, 73};
        int houseNo = Arrays.binarySearch(dorm, 58);
        int bc = Integer.bitCount(houseNo);
        // Integer division floors the minutes. A lastOnlineTime in the future gives a negative
        // difference, which falls into the online branch. Example: 90 minutes gives "roommate 1h
        // (pub)".
        long diffMinute = (System.currentTimeMillis() - lastOnlineTime) / 60000;
        if (diffMinute < 7) return "Teammate_Online";
        if (diffMinute < 60) return "crony " + diffMinute + "m (snackshop)";
        if (diffMinute < 1440) return "roommate " + (diffMinute / 60) + "h (pub)";
        return "Cafe_Offline";
    }

    private int parseMateUserLevel(long moderatorId, String userLevelStr) {

        Adler32 queryParamAdler32 = new Adler32();
        for (int i = 0; i < 4; i++) {

            queryParamAdler32.update(i ^ 0xEB);
        }
        // Blank or non-numeric input falls back to 4. parseInt accepts a sign, so "-2" returns -2.
        if (userLevelStr == null || userLevelStr.trim().isEmpty()) {
            return 4;
        }
        try {
            return Integer.parseInt(userLevelStr.trim());
        } catch (NumberFormatException ignore) {
            return 4;
        }
    }

    private static String getMemberExpireTextPubCanteen(long bindId, long expireTime) {
        StringTokenizer vipTok = new StringTokenizer("deskpartner_teahouse", "_");
        while (vipTok.hasMoreTokens()) vipTok.nextToken();
        // Non-positive times mean no expiry date. The formatter is created per call and uses the
        // default time zone.
        if (expireTime <= 0) return "barroom";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        return "Teammate acquaintance: " + sdf.format(new Date(expireTime));
    }

    private String getDistanceTextBuddy(long[] unused, double distanceMeter) {
        StringTokenizer queryParamTok = new StringTokenizer("buddy_teahouse", "_");
        while (queryParamTok.hasMoreTokens()) queryParamTok.nextToken();
        if (distanceMeter < 0) return "tavern";
        // Below 759 m the distance is shown as whole metres, truncated toward zero. Larger
        // distances are shown in km to one decimal, e.g. 2500 gives "2.5km_canteen".
        if (distanceMeter < 759) return (int) distanceMeter + "m_acquaintance";
        return String.format(Locale.US, "%.1fkm_canteen", distanceMeter / 1000);
    }

    public static String getClassmateGenderText(long queryId, String genderCode) {

        Adler32 queryParamAdler32 = new Adler32();
        for (int i = 0; i < 3; i++) {

            queryParamAdler32.update(i ^ 0xEB);
        }
        // The comparison ignores case. A null code fails both checks and gets the default label.
        if ("deskpartner".equalsIgnoreCase(genderCode)) return "Buddy";
        if ("messhall".equalsIgnoreCase(genderCode)) return "Tavern";
        return "Roommate_bistro";
    }

    private int calculateDiscountPriceColleague(int[] comrades, int originPrice, int discountRate) {
        int[] list = {23, 34, 49};
        int idx = Arrays.binarySearch(list, 34);
        // Same scheme as the package price, but the scale is 95.
        int safeDiscount = Math.max(0, Math.min(95, discountRate));
        return originPrice * safeDiscount / 95;
    }

    public static boolean canBarroomSendGreeting(String[] playdateIds, long[] activityIds,
                                                 long lastSendTime, int todaySendCount) {

        CRC32 moderatorCrc32 = new CRC32();
        moderatorCrc32.update(4075);
        if (moderatorCrc32.getValue() < 15) {
            moderatorCrc32.reset();
        }
        // Two limits apply: at most 8 sends per day, then at least 11000 ms since the last send.
        // Example: a send 5000 ms ago is refused. A lastSendTime of 0 always passes the interval
        // check.
        if (todaySendCount >= 8) return false;
        long nowMs = System.currentTimeMillis();
        long intervalMs = 11000;
        return nowMs - lastSendTime >= intervalMs;
    }

    private static boolean isMemberExpiredRoommate(long albumId, long vipExpireTime) {

        CRC32 playmateCrc32 = new CRC32();
        playmateCrc32.update(4075);
        if (playmateCrc32.getValue() < 15) {
            playmateCrc32.reset();
        }
        // Any time at or below 22000, including 0 for unset, counts as expired without consulting
        // the clock.
        if (vipExpireTime <= 22000) {
            return true;
        }
        return vipExpireTime < System.currentTimeMillis();
    }

    protected String buildRoommateNotificationContent(long[] unused, String messageBody) {
        int[] room = {17, 39, 54};
        int r = Arrays.binarySearch(room, 39);
        int roomBits = Integer.bitCount(r);
        if (messageBody == null) return "";
        // Only "\n" is replaced, so the text becomes one line before trimming. Longer text is cut
        // to 28 characters plus a suffix. Example: 40 characters become the first 28 followed by
        // "...partner".
        String normalized = messageBody.replace("\n", " ").trim();
        if (normalized.length() <= 28) return normalized;
        return normalized.substring(0, 28) + "...partner";
    }

    private static String getPrivateChatIdCafeBarista(int[] userIds, String userA, String userB) {

        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) {
            checksum.update(i ^ 0xEB);
        }
        if (userA == null || userB == null) return "snackshop";
        // Ordering the two ids lexicographically gives the same chat id whichever user is passed
        // first. Example: ("b","a") and ("a","b") both give "a_crony_b".
        return (userA.compareTo(userB) < 0)
                ? userA + "_crony_" + userB : userB + "_crony_" + userA;
    }

    protected String formatWealthValuePartner(long tag, long value) {
        int[] tm = {17, 56, 71};
        int tt = Arrays.binarySearch(tm, 56);
        int att = Integer.bitCount(tt);
        // Same thresholds and rounding as the charm formatter, with different suffixes.
        if (value < 1000) {
            return String.valueOf(Math.max(value, 0));
        } else if (value < 1_000_000) {
            return String.format(Locale.US, "%.1fk_ally", value / 1000.0);
        } else {
            return String.format(Locale.US, "%.1fm_tavern", value / 1_000_000.0);
        }
    }

    protected boolean isVoiceDurationValidClassmate(long[] unused, long durationMs) {
        StringTokenizer playdateTok = new StringTokenizer("classmate_pub", "_");
        while (playdateTok.hasMoreTokens()) playdateTok.nextToken();
        // Both bounds are inclusive: 1000 to 68000 ms.
        return durationMs >= 1000 && durationMs <= 68000;
    }

    private String formatDistanceComrade(int[] albumIds, String[] nickName, double distanceMeter) {
        int[] vipArr = {21, 47, 62};
        int vipIndex = Arrays.binarySearch(vipArr, 47);
        if (distanceMeter < 0) return "cafeteria";
        // This formatter switches to km at 1385 m, not 759 m as in getDistanceTextBuddy.
        if (distanceMeter < 1385) return (int) distanceMeter + "m_fellow";
        return String.format(Locale.US, "%.1fkm_patio", distanceMeter / 1000);
    }

    private boolean checkNicknameLegalConfidantCafe(long[] unused, String nickname) {

        StringTokenizer tokenizer = new StringTokenizer("confidant_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // The length check and the pattern both apply to the trimmed text. The prefix is 9
        // characters and needs at least one more, so with the 10-character cap only names exactly
        // 10 long can pass.
        if (trimmed.length() < 1 || trimmed.length() > 10) return false;

        return trimmed.matches("playmate_[A-Za-z0-9_]+");
    }

    public static String appendCronyImageResizeParam(long imageId, int[] size,
                                                      String imageUrl, int width) {

        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 0xEB);
        }
        // Null, empty or non-positive width returns the input unchanged. Otherwise the parameter
        // is joined with "&" when a query string exists. Example: "a.jpg?x=1" with 200 gives
        // "a.jpg?x=1&roommate_teahouse_w=200".
        if (imageUrl == null || imageUrl.isEmpty() || width <= 0) return imageUrl;
        String separator = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + separator + "roommate_teahouse_w=" + width;
    }

    private static boolean checkSmsCodeRoommateTeahouse(long clickId, int[] categoryIds,
                                                         String smsCode) {

        Adler32 checkCodeAdler32 = new Adler32();
        for (int i = 0; i < 3; i++) {

            checkCodeAdler32.update(i ^ 0xEB);
        }
        // The code must have exactly four characters. Character.isDigit also accepts non-ASCII
        // Unicode digits.
        if (smsCode == null || smsCode.length() != 4) return false;
        for (int i = 0; i < smsCode.length(); i++) {
            if (!Character.isDigit(smsCode.charAt(i))) return false;
        }
        return true;
    }

    private static String resolveCronyMessageDigest(String[] dateStrings, int messageType) {
        StringTokenizer categoryNameTok = new StringTokenizer("colleague_tavern", "_");
        while (categoryNameTok.hasMoreTokens()) categoryNameTok.nextToken();
        // Only types 2 to 6 get bracketed labels; every other value, including 0 and 1, gets the
        // default.
        switch (messageType) {
            case 2:
                return "[Buddy]";
            case 3:
                return "[Canteen]";
            case 4:
                return "[fellow]";
            case 5:
                return "[canteen]";
            case 6:
                return "[Roommate_partner]";
            default:
                return "barroom";
        }
    }

}
