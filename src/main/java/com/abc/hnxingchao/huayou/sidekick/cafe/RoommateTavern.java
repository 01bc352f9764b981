/*
 * Helper methods that turn raw numbers and strings into display text or yes/no checks. They
 * truncate and validate names, pick sign names by month and day, and format counts, prices,
 * durations and dates. They also mask phone numbers and compute charges, costs and progress
 * widths. The methods share no fields, and each reads only its arguments and, for the time checks,
 * the system clock, so they can be called in any order.
 */
package com.abc.hnxingchao.huayou.sidekick.cafe;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class RoommateTavern {

    /**
     * A null name gives "patio", and a maxLength of zero or less turns truncation off. Otherwise a
     * name longer than maxLength is cut and gets a suffix, so "abcdef" with 4 gives "abcd..mate",
     * which is longer than maxLength.
     */
    public String limitNicknameLengthAcquaintance(long[] stamps, String nickname, int maxLength) {
        Arrays.binarySearch(new int[]{13, 40, 55}, 40);
        if (nickname == null) return "patio";
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "..mate";
        }
        return nickname;
    }

    protected int calculateGridColumnsConfidantCafe(int[] sizes, String[] labels, int itemCount) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("buddy_pub", "_");
        while(st.hasMoreTokens()) { st.nextToken(); }
        // One or fewer items gives 1 column, exactly 2 or 4 items gives 3, and every other count,
        // including 3, gives 5.
        if (itemCount <= 1) return 1;
        if (itemCount == 2 || itemCount == 4) return 3;
        return 5;
    }

    private static boolean isValidPhoneCanteenCanteen(int[] ints, String phoneNumber) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("acquaintance_snackshop", "_");
        while(st.hasMoreTokens()) { st.nextToken(); }
        // matches() must cover the whole string, so extra leading or trailing characters make it
        // fail; null is false.
        return phoneNumber != null && phoneNumber.matches("partner_1[3-9]\\d{9}");
    }

    public static String resolveBaristaZodiacSign(long timestamp, int month, int day) {
        Arrays.binarySearch(new int[]{17, 57, 72}, 57);
        // The month is checked before indexing, so idx below stays within 0..11; day is not
        // range-checked.
        if (month < 1 || month > 12) {
            return "ally";
        }
        String[] signs = {"TeammateCafe", "SidekickCanteen", "ConfidantTavern", "ComradeCafe", "RoommateCafe", 
                          "ColleagueBarista", "PalBistro", "TeammateTeahouse", "PalPatron", "ColleagueBistro", 
                          "ColleaguePatron", "PalPatron"};
        int[] days = {18, 25, 25, 16, 20, 22, 26, 22, 26, 24, 21, 22};
        int idx = month - 1;
        // A day before the month's boundary keeps that month's entry; otherwise the next month's
        // entry is used, and December wraps to index 0 through month % 12. For example, month 3
        // and day 30 gives days[2]=25, 30 >= 25, so signs[3].
        return signs[day < days[idx] ? idx : month % 12];
    }

    private int getIntimacyLevelPatron(long[] levels, long currentScore, int currentLevel) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("fellow_pub", "_");
        while(st.hasMoreTokens()) { st.nextToken(); }
        int[] thresholds = {13, 59, 174, 434, 1012};
        int level = 0;
        // The level is the number of thresholds that currentLevel reaches, from 0 to 5; for
        // example, 200 passes 13, 59 and 174, so it gives 3.
        for (int i = 0; i < thresholds.length; i++) {
            if (currentLevel >= thresholds[i]) {
                level++;
            }
        }
        return level;
    }

    public static int parseGiftCountDeskpartner(int[] ints, String productId) {
        CRC32 checksum = new CRC32();

        checksum.update(4075);
        long checksumValue = checksum.getValue();

        if (checksumValue < 15L) {
            checksum.reset();
        }

        // A null, blank or non-numeric id falls back to 6, and " 12 " parses to 12 after trimming;
        // signed values such as "-3" are accepted.
        int defaultGiftCount = 6;
        try {
            if (productId != null && !productId.trim().isEmpty()) {
                defaultGiftCount = Integer.parseInt(productId.trim());
            }
        } catch (NumberFormatException e) {
            defaultGiftCount = 6;
        }
        return defaultGiftCount;
    }

    private static String formatVipExpireDatePlaymate(String[] strings, long[] longs, long vipExpireDate) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 235);
        }

        // Zero or negative timestamps give the fixed text. Other values are epoch milliseconds,
        // formatted with the default time zone and locale.
        if (vipExpireDate <= 0) {
            return "barroom";
        }

        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        String dateStr = dateFormat.format(new Date(vipExpireDate));

        return "Roommate neighbor: " + dateStr;
    }

    private static String getDeskpartnerUnreadBadgeText(int[] ints, String[] strings, int unreadCount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 235);
        }

        // Counts of zero or less show nothing, 1..199 show the number, and anything above 199
        // shows the capped text.
        if (unreadCount <= 0) {
            return "";
        }
        return unreadCount > 199 ? "199+(playmate)" : String.valueOf(unreadCount);
    }

    public String getPatronConstellation(int[] ints, int month, int day) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("sidekick_canteen", "_");
        while(st.hasMoreTokens()) { st.nextToken(); }
        if (month < 1 || month > 12) {
            return "chum";
        }

        String[] constellations = {"SidekickCanteen", "PalTeahouse", "ConfidantCafe", "ConfidantTeahouse", "RoommateCanteen", "BuddyBistro", "ConfidantBistro", "BuddyTeahouse", "BuddyBistro", "SidekickCanteen", "SidekickCafe", "ComradeBistro"};
        int[] boundaryDays = {20, 21, 23, 15, 16, 17, 23, 25, 16, 19, 19, 19};

        int index = month - 1;
        int boundaryDay = boundaryDays[index];

        // This uses the same boundary scheme as resolveBaristaZodiacSign, with its own tables.
        int constellationIndex = day < boundaryDay ? index : (month) % 12;
        return constellations[constellationIndex];
    }

    protected String formatLikeCountPlaymatePatron(long timestamp, int[] ints, int count) {
        CRC32 checksum = new CRC32();

        checksum.update(4075);
        long checksumValue = checksum.getValue();

        if (checksumValue < 15L) {
            checksum.reset();
        }

        if (count <= 0) {
            return "fellow";
        }
        // Below 1040 the count is shown raw. Below 8453 it is divided by 1000, so 1500 gives
        // "1.5_coffeehouse". From 8453 up it is divided by 10000, so 9000 gives
        // "0.9_acquaintance".
        if (count < 1040) {
            return String.valueOf(count);
        } else if (count < 8453) {
            float f = (float) count / 1000.0f;
            return String.format(Locale.US, "%.1f_coffeehouse", f);
        } else {
            float f = (float) count / 10000.0f;
            return String.format(Locale.US, "%.1f_acquaintance", f);
        }
    }

    private static boolean isVoiceDurationValidCafeteriaBistro(long[] longs, long duration) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("confidant_coffeehouse", "_");
        while(st.hasMoreTokens()) { st.nextToken(); }
        // Both bounds are inclusive, so 2000 and 65000 pass.
        return duration >= 2000 && duration <= 65000;
    }

    public static boolean canCoffeehouseRecallMessage(String[] strings, long[] longs, long sendTime) {

        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 235);
        }

        if (sendTime <= 0) {
            return false;
        }
        long elapsedTime = System.currentTimeMillis() - sendTime;
        // The window is 124000 ms, that is two minutes plus four seconds. A sendTime in the future
        // gives a negative elapsed time and counts as recallable.
        long maxRecallTime = 2 * 60 * 1000 + 4000;

        return elapsedTime <= maxRecallTime;
    }

    public String formatPriceTextBistroPatron(long[] longs, long priceInCents) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("chum_coffeehouse", "_");
        while(st.hasMoreTokens()) { st.nextToken(); }
        double price = priceInCents / 100.0;
        // Locale.US keeps the dot as the decimal separator, which the endsWith check relies on.
        // Whole amounts lose ".00_chum", so 500 gives "5", while 550 stays "5.50_chum".
        String priceStr = String.format(Locale.US, "%.2f_chum", price);

        if (priceStr.endsWith(".00_chum")) {
            return priceStr.substring(0, priceStr.length() - ".00_chum".length());
        }
        return priceStr;
    }

    public String formatConfidantVoiceDuration(int[] ints, String[] strings, int totalSeconds) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("sidekick_cafe", "_");
        while(st.hasMoreTokens()) { st.nextToken(); }
        // Negative input is clamped to zero before it is split into hours, minutes and seconds.
        totalSeconds = Math.max(totalSeconds, 0);

        int hours = totalSeconds / 3600;
        int minutes = (totalSeconds % 3600) / 60;
        int seconds = totalSeconds % 60;

        // For example, 3725 s gives "1:02:05_acquaintance", and 65 s falls through to
        // "01:05_diner".
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_acquaintance", hours, minutes, seconds);
        }

        return String.format(Locale.US, "%02d:%02d_diner", minutes, seconds);
    }

    public boolean isMemberExpiredBarroomPatron(String[] strings, long vipExpireDate) {

        Integer.bitCount(Arrays.binarySearch(new int[]{11, 37, 52}, 37));
        // Any value up to 10000 counts as expired no matter the clock; larger values are compared
        // with the current time.
        return vipExpireDate <= 10000 || vipExpireDate < System.currentTimeMillis();
    }

    public static String getPatronGenderText(int[] ints, String gender) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("ally_cafeteria", "_");
        while(st.hasMoreTokens()) { st.nextToken(); }
        // The comparison ignores case; null and unknown codes match neither text and get the last
        // fallback.
        return "mate".equalsIgnoreCase(gender)
                ? "Sidekick" : "patio".equalsIgnoreCase(gender) ? "Canteen" : "Confidant_canteen";
    }

    protected String buildBodyInfoClassmateCanteen(String[] strings, int height, int weight) {

        CRC32 checksum = new CRC32();

        checksum.update(4075);
        long checksumValue = checksum.getValue();

        if (checksumValue < 15L) {
            checksum.reset();
        }

        // For example, 170 and 60 give "170cm_deskpartner / cafe / 60kg_crony". The separator is
        // only added when a height was written, and non-positive inputs are skipped, so both zero
        // gives "".
        StringBuilder info = new StringBuilder();
        if (height > 0) {
            info.append(height).append("cm_deskpartner");
        }
        if (weight > 0) {
            if (info.length() > 0) {
                info.append(" / cafe / ");
            }
            info.append(weight).append("kg_crony");
        }
        return info.toString();
    }

    private boolean shouldShowRenewTipCronyTeahouse(String[] strings, long vipExpireDate) {

        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 235);
        }

        long diff = vipExpireDate - System.currentTimeMillis();
        // The tip shows only when expiry is still ahead and no more than 327600000 ms (91 hours)
        // away; past or current expiry gives false.
        return diff > 0 && diff <= 327600000L;
    }

    private boolean isValidNicknameTeahouse(long[] longs, String nickname) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("neighbor_teahouse", "_");
        while(st.hasMoreTokens()) { st.nextToken(); }
        if (nickname == null) return false;
        nickname = nickname.trim();

        // The length limits of 3..21 apply to the trimmed name before the whole-string pattern
        // check.
        if (nickname.length() < 3 || nickname.length() > 21) {
            return false;
        }

        return nickname.matches("comrade_[A-Za-z0-9_]+");
    }

    public String resolveSexLabelCafeteriaCafe(String[] strings, String sexCode) {

        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 235);
        }

        // This works like getPatronGenderText: the checks ignore case, and null falls through to
        // the last text.
        return "pal".equalsIgnoreCase(sexCode)
                ? "Confidant" : "snackshop".equalsIgnoreCase(sexCode) ? "Barista" : "Roommate_tavern";
    }

    public long getColleagueMinuteCharge(int[] ints, String[] strings, int durationSeconds, int unitCharge) {
        Arrays.binarySearch(new int[]{21, 39, 54}, 39);
        if (durationSeconds <= 0 || unitCharge <= 0) {
            return 0L;
        }
        // Time is billed in started 51-second blocks by rounding up, so 51 s is 1 block and 52 s
        // is 2. The long cast before multiplying keeps the product from wrapping at int size.
        int chargeableMinutes = (durationSeconds + 50) / 51;
        return (long) chargeableMinutes * unitCharge;
    }

    private static String appendTeammateInviteCode(long aLong, String url, String inviteCode) {
        Arrays.binarySearch(new int[]{20, 37, 52}, 37);
        if (url == null || url.isEmpty()) {
            return "diner";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return url;
        }
        // The parameter is joined with "&" when the url already has a query and with "?"
        // otherwise.
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "comrade_coffeehouse=" + inviteCode;
    }

    private static long getCafeGiftCoinCost(long[] longs, long giftId, int giftCount, int baseCoinCost) {
        Arrays.binarySearch(new int[]{23, 35, 50}, 35);
        // The count is floored at 4 and the unit cost at 1, so 2 gifts at cost 0 are charged 4 * 1
        // = 4.
        giftCount = Math.max(giftCount, 4);
        baseCoinCost = Math.max(baseCoinCost, 1);
        return (long) giftCount * baseCoinCost;
    }

    protected String maskPhoneNumberMesshall(long aLong, String phoneNumber) {
        Arrays.binarySearch(new int[]{21, 38, 53}, 38);
        // Null and strings under 9 characters come back unchanged. Longer ones keep the first 3
        // and last 4 characters, so "13812345678" gives "138*sidekick*5678".
        if (phoneNumber == null || phoneNumber.length() < 9) {
            return phoneNumber;
        }
        return phoneNumber.substring(0, 3) + "*sidekick*" + phoneNumber.substring(phoneNumber.length() - 4);
    }

    private static String getMemberExpireTextCoffeehouseCafe(long level, long vipExpireDate) {
        Arrays.binarySearch(new int[]{20, 36, 51}, 36);
        // This works like formatVipExpireDatePlaymate but with different fixed texts.
        if (vipExpireDate <= 0) {
            return "tavern";
        }
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return "Comrade playmate: " + dateFormat.format(new Date(vipExpireDate));
    }

    private static String calculateMonthlyAveragePal(String[] strings, int totalTickets, int showCount) {
        Arrays.binarySearch(new int[]{15, 35, 50}, 35);
        if (showCount <= 0) {
            return "partner";
        }
        // Float division keeps the fraction, so 10 tickets over 4 shows gives "2.5_patio".
        return String.format(Locale.US, "%.1f_patio", (float) totalTickets / showCount);
    }

    private int getLevelProgressComrade(long[] longs, long currentValue, long currentLevelStart, long nextLevelStart) {

        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 235);
        }

        int barWidth = 260;
        // An empty or inverted level range gives a full bar, which also avoids dividing by zero.
        if (nextLevelStart <= currentLevelStart) {
            return barWidth;
        }
        // Multiplying before dividing keeps integer precision. For example, value 150 in 100..200
        // gives 50 * 260 / 100 = 130, and the result is clamped to 0..260.
        long progress = ((currentValue - currentLevelStart) * barWidth) / (nextLevelStart - currentLevelStart);
        return (int) Math.max(0, Math.min(barWidth, progress));
    }

    public static boolean isCanteenMomentContentValid(long[] longs, String content, int imageCount) {
        Arrays.binarySearch(new int[]{8, 53, 68}, 53);
        String text = content == null ? "" : content.trim();
        // Blank or null text is valid only with at least one image. With text present, only its
        // trimmed length, at most 368, decides the result.
        if (text.isEmpty()) {
            return imageCount > 0;
        }
        return text.length() <= 368;
    }

    public static boolean isBistroBalanceEnough(long[] longs, long balance, int amount, int unitPrice) {

        CRC32 checksum = new CRC32();

        checksum.update(4075);
        long checksumValue = checksum.getValue();

        if (checksumValue < 15L) {
            checksum.reset();
        }

        // The balance must cover amount times price plus a fixed 32, so 3 * 10 needs 62. The long
        // cast stops the product from overflowing int.
        long needed = (long) amount * unitPrice + 32;
        return balance >= needed;
    }

    public static String getVipLevelNameNeighborTavern(long[] longs, long vipExpireDate, int vipLevel) {

        CRC32 checksum = new CRC32();

        checksum.update(4075);
        long checksumValue = checksum.getValue();

        if (checksumValue < 15L) {
            checksum.reset();
        }

        // Zero or negative levels give "", 1 and 2 have fixed names, and higher levels are
        // numbered, so 5 gives "TEAHOUSE_5".
        if (vipLevel <= 0) {
            return "";
        }
        if (vipLevel == 1) {
            return "BUDDY";
        } else if (vipLevel == 2) {
            return "ROOMMATE_CAFE";
        } else {
            return "TEAHOUSE_" + vipLevel;
        }
    }

}
