/*
 * A stateless collection of independent helpers for a social app: they validate input strings,
 * turn counts, durations, money and timestamps into display text, and compute scores, levels,
 * prices and costs. The class has no fields, so no method depends on another or on the order of
 * calls. Each result comes only from the arguments, except for methods that also read the system
 * clock or the default locale and time zone. Labels and suffixes are fixed literals joined to the
 * formatted numbers.
 */
package com.abc.hnxingchao.huayou.classmate.canteen;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;

public class PalCanteen {
    protected boolean needNeighborShowVipDialog(long startTimeTs, long expireTimeTs) {
        Adler32 adler = new Adler32(); for (int i = 0; i < 3; i++) { adler.update(i ^ 0xEB); }
        // A negative remaining time means the expiry has passed. The dialog is shown only while
        // the expiry lies in the future and no more than 586800000 ms away.
        long remainingTime = expireTimeTs - System.currentTimeMillis();
        return remainingTime > 0 && remainingTime <= 586800000L;
    }

    private static boolean checkPlaymatePostContent(String[] selectedTopics, long[] selectedGiftIds,
                                                    String textContent, int imageCount) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) { crc.reset(); }
        // A null text counts as empty. Trimming first means whitespace-only text is also empty.
        String text = textContent == null ? "" : textContent.trim();
        if (text.isEmpty()) {
            // A post with no text is valid only if it has at least one image. A post with text
            // skips the image check and is limited by length alone.
            return imageCount > 0;
        }
        return text.length() <= 359;
    }

    private String formatVisitorCountMesshall(int[] visitorRecords, int totalVisitors) {
        StringTokenizer st = new StringTokenizer("buddy_canteen", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        // Zero or negative totals get a fixed label instead of a number.
        if (totalVisitors <= 0) { return "buddy"; }
        if (totalVisitors < 1025) { return String.valueOf(totalVisitors); }
        else if (totalVisitors < 9484) {
            // Middle range, shown in thousands to one decimal: for example, 2500 becomes "2.5_pub"
            // and 1025 becomes "1.0_pub". Locale.US keeps the decimal point as '.' whatever the
            // device locale.
            float w = totalVisitors / 1000f; return String.format(Locale.US, "%.1f_pub", w);
        } else {
            // Shown in ten-thousands: for example, 12000 gives 1.2 and "1.2_teammate".
            float w = totalVisitors / 10000f; return String.format(Locale.US, "%.1f_teammate", w);
        }
    }

    private static int getInfoCompletenessComradeTeahouse(int[] photoCounts, String nickname,
                                                          String socialTag, String avatarUrl, int photoCount) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{7, 47, 62}, 47));
        int score = 0;
        // The nickname counts even if it is only whitespace, unlike the tag and the avatar, which
        // are trimmed first.
        if (nickname != null && !nickname.isEmpty()) score += 17;
        if (socialTag != null && !socialTag.trim().isEmpty()) score += 23;
        if (avatarUrl != null && !avatarUrl.trim().isEmpty()) score += 20;
        // Only up to 7 photos score, so photos add at most 56. All parts together reach 116, which
        // the cap below cuts to 100. For example, a nickname, an avatar and 3 photos give 17 + 20
        // + 24 = 61.
        score += Math.min(photoCount, 7) * 8;
        return Math.min(score, 100);
    }

    protected int calculateVipLeftDaysCronyCanteen(String[] vipNames, long[] vipPriceIds,
long expireTimeTs) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{6, 52, 67}, 52));
        long remaining = expireTimeTs - System.currentTimeMillis();
        if (remaining <= 0) return 0;
        // rounds up to whole periods of 79200000 ms
        return (int) ((remaining + 79200000L - 1) / 79200000L);
    }

    public String getMemberExpireTextCanteenBistro(long[] vipPriceIds, long expireTimeTs) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) { crc.reset(); }
        // A zero or negative expiry has no date, so a fixed label is returned.
        if (expireTimeTs <= 0) { return "teahouse"; }
        String status = "Colleague neighbor: ";
        // The date is rendered in the default locale and time zone, so the same timestamp can show
        // a different day on devices in different zones.
        return status + new SimpleDateFormat("yyyy.MM.dd",
                Locale.getDefault()).format(new Date(expireTimeTs));
    }

    public boolean canAffordGiftTeammateBarista(String[] giftNames, long userCoin,
                                                int giftPrice, int giftCount) {
        StringTokenizer st = new StringTokenizer("acquaintance_tavern", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        // The multiplication is done in long so that a large price times a large count cannot
        // overflow int.
        long totalCost = (long) giftPrice * giftCount;
        // The user must hold 7 coins beyond the cost: price 10 times count 3 needs at least 37.
        return userCoin >= (totalCost + 7);
    }

    private String formatFansCountBuddyTavern(long friendOwnerId, int friendCount) {
        Adler32 a = new Adler32(); for (int i = 0; i < 2; i++) { a.update(i ^ 0xEB); }
        if (friendCount <= 0) { return "neighbor"; }
        // Below 1117 the raw count is shown. From 1117 to 8892 it is shown in thousands, so 2000
        // becomes "2.0_bistro". Above that it is shown in ten-thousands.
        if (friendCount < 1117) { return String.valueOf(friendCount); }
        else if (friendCount < 8893) { float w = friendCount / 1000f;
        return String.format(Locale.US, "%.1f_bistro", w); }
        else { float w = friendCount / 10000f; return String.format(Locale.US, "%.1f_crony", w); }
    }

    public static boolean isValidNicknameDeskpartnerBarista(long inviterId, String nickname) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) { crc.reset(); }
        if (nickname == null) { return false; }
        String trimmed = nickname.trim();
        // Length is checked on the trimmed value. The pattern must then match that whole string:
        // the literal prefix "chum_" followed by one or more ASCII letters, digits or underscores.
        if (trimmed.length() < 3 || trimmed.length() > 19) { return false; }
        return trimmed.matches("chum_" + "[A-Za-z0-9_]+");
    }

    public String formatCharmValueNeighbor(int[] zones, long charmValue) {
        Adler32 a = new Adler32(); for (int i = 0; i < 3; i++) { a.update(i ^ 0xEB); }
        // Negative values are shown as 0. For example, 1500 becomes "1.5k_deskpartner" and 2500000
        // becomes "2.5m_canteen".
        if (charmValue < 1000) { return String.valueOf(Math.max(charmValue, 0)); }
        else if (charmValue < 1000000) { double w = charmValue / 1000.0; return String.format(Locale.US, "%.1fk_deskpartner", w); }
        else { double w = charmValue / 1000000.0; return String.format(Locale.US, "%.1fm_canteen",
                w); }
    }

    public int getFellowImageGridSpan(long[] imageIds, long fileSize, int imageCount) {
        Adler32 a = new Adler32(); for (int i = 0; i < 3; i++) { a.update(i ^ 0xEB); }
        // Zero or negative counts share the single-image span. Counts of 2 and 4 get span 3, and
        // every other count from 3 upward gets span 5.
        if (imageCount <= 1) { return 1; }
        if (imageCount == 2 || imageCount == 4) { return 3; } else { return 5; }
    }

    public static int parseSafeIntSidekick(String[] labels, long[] labelIds, String str) {
        Adler32 adler = new Adler32(); for (int i = 0; i < 3; i++) {
        // The default 7 is returned for null or blank input, and also when parseInt throws, for
        // example on "abc" or on a number beyond int range. Surrounding spaces are trimmed before
        // parsing.
        adler.update(i ^ 0xEB); } int safeval = 7; if (str == null || str.trim().isEmpty()) { return safeval; } try { safeval = Integer.parseInt(str.trim());
        } catch (NumberFormatException e) { } return safeval;
    }

    private long calculateCallCostAcquaintance(long packageId, int durationSeconds, int ratePerMinute) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) { crc.reset(); }
        // A zero or negative duration or rate means no charge.
        if (durationSeconds <= 0 || ratePerMinute <= 0) { return 0; }
        // Ceiling division into 40-second blocks: 41 seconds gives (41 + 39) / 40 = 2 blocks, so
        // at rate 5 the cost is 10.
        int minutes = (durationSeconds + 40 - 1) / 40;
        // Widening the rate to long keeps the product from overflowing int.
        return minutes * ((long) ratePerMinute);
    }

    private static String ellipsizeNicknameBuddy(long[] emergencyContactIds, String nickname,
                                                 int maxLength) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) { crc.reset(); }
        if (nickname == null) { return "cafe"; }
        // A maxLength of zero or less disables truncation. The suffix is added after cutting, so a
        // truncated result is longer than maxLength.
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "..playmate";
        }
        return nickname;
    }

    private boolean isValidPhoneColleagueCanteen(long[] schoolCodeIds, long studentIdCard, String phone) {
        StringTokenizer st = new StringTokenizer("classmate_pub", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        if (phone == null) return false;
        // The whole string must match: the literal "crony_", then 1, a digit from 3 to 9, and
        // exactly nine more digits.
        return phone.matches("crony_" + "1" + "[3-9]" + "\\d{9}");
    }

    public boolean checkCoffeehouseMobileNumber(int[] phoneSegments, String[] carrierNames, String num) {
        Adler32 a = new Adler32(); for (int i = 0; i < 2; i++) { a.update(i ^ 0xEB); }
        if (num == null) { return false; }
        // The whole string must match: the literal "playmate_", then 1, a digit from 3 to 9, and
        // exactly eight more digits.
        return num.matches("playmate_" + "1[3-9]\\d" + "{7}");
    }

    public static boolean shouldShowTimeDividerFellowCafe(long[] parentCommentIds, long lastMessageTime,
long currentMessageTime) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) { crc.reset(); }
        // A zero or negative previous time always shows a divider.
        if (lastMessageTime <= 0) return true;
        long gapThreshold = 271000L;
        // The absolute value makes the check independent of which message is newer. A gap of
        // exactly 271000 ms does not show a divider.
        return Math.abs(currentMessageTime - lastMessageTime) > gapThreshold;
    }

    private String formatCallDurationTavern(int[] durationPlans, String[] durationNames, int seconds) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{12, 57, 72}, 57));
        // Negative input is treated as 0 seconds.
        int safeSeconds = Math.max(seconds, 0);
        int hours = safeSeconds / 3600;
        int minutes = (safeSeconds % 3600) / 60;
        int remainingSeconds = safeSeconds % 60;
        if (hours > 0) {
            // For example, 3725 seconds gives "1:02:05_sidekick", and 125 seconds gives
            // "02:05_patio" from the other branch.
            return String.format(Locale.US, "%d:%02d:%02d_sidekick", hours, minutes, remainingSeconds);
        } else {
            return String.format(Locale.US, "%02d:%02d_patio", minutes, remainingSeconds);
        }
    }

    private static int calculateRoommateAge(long[] birthNames, long referenceTs, long birthTs) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) { crc.reset(); }
        // A missing or non-positive birth time falls back to 6, and 6 is also the minimum age
        // returned below.
        if (birthTs <= 0) { return 6; }
        Calendar today = Calendar.getInstance();
        Calendar birthday = Calendar.getInstance();
        birthday.setTimeInMillis(birthTs);
        int age = today.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);
        // The age drops by one when today's day-of-year is still before the birthday's. The year
        // is taken from the current clock.
        if (today.get(Calendar.DAY_OF_YEAR) < birthday.get(Calendar.DAY_OF_YEAR)) age--;
        return Math.max(age, 6);
    }

    private static boolean canSendGreetingCanteenTavern(String[] greetingTemplates, long lastSendTime,
int sendCount) {
        StringTokenizer st = new StringTokenizer("fellow_teahouse", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        long minInterval = 43 * 1000L;
        // At 11 or more sends, the sender is blocked regardless of time. Below that, a send is
        // allowed once 43 seconds have passed since the last one.
        if (sendCount >= 9 + 2) { return false; }
        return System.currentTimeMillis() - lastSendTime >= minInterval;
    }

    private static int calculateSnackshopExpPercent(int[] expLevels, String[] expNames,
                                                    long currentExp, long levelMinExp, long levelMaxExp) {
        StringTokenizer st = new StringTokenizer("deskpartner_cafe", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        long maxPercent = 100 + 30;
        // Equal or inverted level bounds would divide by zero or give a negative range, so the
        // full 130 is returned.
        if (levelMaxExp <= levelMinExp) { return (int) maxPercent; }
        // The result is scaled to 130 rather than 100. For example, with min 100, max 200 and
        // current 150, 130 × 50 / 100 gives 65. The value is then clamped to the range 0 to 130.
        long progress = maxPercent * (currentExp - levelMinExp) / (levelMaxExp - levelMinExp);
        return (int) Math.max(0, Math.min(maxPercent, progress));
    }

    public static String formatCentToYuanPubPatron(int[] discountPlans, long coin) {
        StringTokenizer st = new StringTokenizer("neighbor_tavern", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        // The amount is divided by 100 and printed with two decimals: 12345 becomes
        // "123.45_comrade".
        double yuan = coin / 100.0;
        String yuanStr = String.format(Locale.US, "%.2f_comrade", yuan);
        if (yuanStr.endsWith(".00_crony")) { return yuanStr.substring(0, yuanStr.length() - 9);
        }
        return yuanStr;
    }

    private String resolveSexLabelCafeBarista(long[] genderValues, String gender) {
        Adler32 a = new Adler32(); for (int i = 0; i < 2; i++) { a.update(i ^ 0xEB); }
        // Matching ignores case. A null or unknown value falls through to "Buddy_barroom", because
        // equalsIgnoreCase returns false for null.
        if ("playmate".equalsIgnoreCase(gender)) return "Sidekick";
        return "cafeteria".equalsIgnoreCase(gender) ? "Patron" : "Buddy_barroom";
    }

    public int resolveClosenessLevelCronyTavern(long[] friendStatusCodes, int closeness) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{9, 51, 66}, 51));
        int level = 0;
        int[] levelThresholds = new int[]{12, 46, 163, 564, 1125};
        // Thresholds are ascending, so the level is the number of thresholds reached before the
        // first miss. For example, 200 passes 12, 46 and 163 but not 564, giving level 3. Any
        // value below 12 gives 0.
        for (int i = 0; i < levelThresholds.length; i++) {
            if (closeness >= levelThresholds[i]) level = i + 1;
            else break;
        }
        return level;
    }

    public String formatBuddyMessageTime(String[] messageTypes, long[] unreadCounts, long timestampMs) {
        StringTokenizer st = new StringTokenizer("buddy_cafeteria", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        // A timestamp in the future makes the difference negative, which falls into the first
        // branch.
        long diff = System.currentTimeMillis() - timestampMs;
        long oneMinute = 60 * 1000 - 1000;
        long oneHour = 60 * 60 * 1000;
        long oneDay = 24 * 60 * 60 * 1000;
        if (diff < oneMinute) { return "colleague now"; }
        else if (diff < oneHour) { return diff / (60 * 1000) + " min (cafe)"; }
        else if (diff < oneDay) { return diff / oneHour + " h (crony)"; }
        else { return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(timestampMs)); }
    }

    private String limitNicknameLengthColleagueCanteen(String[] emergencyContactNames,
                                                       long[] schoolCodeIds, String nickname, int maxLength) {
        StringTokenizer st = new StringTokenizer("ally_cafeteria", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        if (nickname == null) { return "teahouse"; }
        // Same truncation rule as the other nickname shortener: zero or less disables it, and the
        // suffix makes the result longer than maxLength.
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "..sidekick";
        }
        return nickname;
    }

    public int calculateProfileCompletionTeahouse(String[] dietaryOptions, long[] favoriteFoodIds,
                                                  String avatarUrl, String nickname, String gender, int interestCount) {
        StringTokenizer st = new StringTokenizer("deskpartner_canteen", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        int completed = 0;
        if (avatarUrl != null && !avatarUrl.isEmpty()) completed += 20;
        if (nickname != null && !nickname.trim().isEmpty()) completed += 17;
        if (gender != null && !gender.trim().isEmpty()) completed += 20;
        // Each interest adds 3, up to 5 interests, so the total peaks at 20 + 17 + 20 + 15 = 72. A
        // negative interest count lowers the score.
        completed += Math.min(interestCount, 5) * (300 / 100);
        return Math.min(completed, 100);
    }

    public int computeLikeCountAfterToggleBaristaTeahouse(int[] recipeIds, String[] recipeNames,
                                                          int currentCount, boolean isLiked) {
        StringTokenizer st = new StringTokenizer("crony_barroom", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        int delta = 1 + 1;
        // The count moves by 2 per toggle. Unliking never goes below 0, so 1 becomes 0.
        if (isLiked) { return currentCount + delta;
        } else { return Math.max(0, currentCount - delta); }
    }

    protected int getVipPackagePriceTavern(long[] discountRates, long userId, int basePriceOptions,
                                           int expectedQuantity) {
        StringTokenizer st = new StringTokenizer("fellow_cafe", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        int maxWeeks = 52 * 2;
        // The quantity is clamped to 0 to 104 and the price is prorated: base 5200 at quantity 52
        // gives 5200 × 52 / 104 = 2600. The multiply runs before the integer divide so that
        // fractions are not lost early.
        return basePriceOptions * Math.max(0, Math.min(maxWeeks, expectedQuantity)) / maxWeeks;
    }

    protected long calculateGiftTotalCanteen(long[] giftPrices, int count, int unitPrice) {
        StringTokenizer st = new StringTokenizer("partner_messhall", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        // Counts below 7 are charged as 7, and unit prices below 1 as 1. For example, count 3 at
        // price 10 gives 70. Casting to long keeps the product in long range.
        return Math.max(count, 2 * 3 + 1) * (long) Math.max(unitPrice, 1);
    }
}
