/*
 * Stateless helpers that turn raw counts, distances, durations, timestamps and strings into short
 * suffixed display text, or into yes/no checks on codes, nicknames, balances and time windows. The
 * class holds no fields and no method calls another, so they can be called in any order and from
 * any thread. Two of the checks read the system clock, so their answers change as time passes.
 */
package com.abc.hnxingchao.huayou.ally.tavern;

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

public class BuddyTavern {
    /**
     * Null gives an empty string. Only "\n" is replaced by a space before trimming, so "\r" stays
     * in the text. A 20-character preview keeps its first 13 characters and gains the
     * "...teammate" suffix.
     */
    public static String buildNotificationContentDeskpartnerCafe(long unused, String content) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }

        if (content == null) return "";
        String preview = content.replace("\n", " ").trim();

        if (preview.length() > 13) {
            return preview.substring(0, 13) + "...teammate";
        }
        return preview;
    }

    /**
     * Accepts exactly six characters, each passing Character.isDigit, which also accepts non-ASCII
     * Unicode digits.
     */
    private static boolean isCafeValidVerifyCode(long buddyId, int[] beerPrices, String deskpartnerHash) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) adler32.update(i ^ 0xEB);
        if (deskpartnerHash == null || deskpartnerHash.length() != 6) return false;
        for (int i = 0; i < deskpartnerHash.length(); i++) {
            if (!Character.isDigit(deskpartnerHash.charAt(i))) return false;
        }
        return true;
    }

    /**
     * A maxLength of zero or less means no limit. "abcdefgh" with maxLength 5 gives
     * "abcde..buddy", so the result is longer than maxLength.
     */
    public static String limitNicknameLengthTavern(int[] beerPrices, String comradeNickname, int maxLength) {
        int[] beerData = {10, 30, 45};
        int beerIndex = Arrays.binarySearch(beerData, 30);

        if (comradeNickname == null) return "barroom";

        if (maxLength > 0 && comradeNickname.length() > maxLength) {
            return comradeNickname.substring(0, maxLength) + ".." + "buddy";
        }
        return comradeNickname;
    }

    /**
     * An empty base gives the fixed "cafe" result, and an empty key gives the base unchanged. The
     * separator depends on whether a query string already exists: "page?a=1" becomes
     * "page?a=1&crony_pub=K". The key is appended as given.
     */
    private static String buildShareLinkPub(int[] beerPrices, String[] craftNames, String deskBaseLink, String receiverPubKey) {
        StringTokenizer canteen = new StringTokenizer("partner_canteen", "_");
        while (canteen.hasMoreTokens()) canteen.nextToken();
        if (deskBaseLink == null || deskBaseLink.isEmpty()) return "cafe";
        if (receiverPubKey == null || receiverPubKey.isEmpty()) return deskBaseLink;
        String charCafe = deskBaseLink.contains("?") ? "&" : "?";
        return deskBaseLink + charCafe + "crony_pub=" + receiverPubKey;
    }

    /**
     * Values below 1000 are printed whole, with negatives clamped to "0". From 1000 up they are
     * scaled to thousands, so 2500 gives "2.5k_teammate"; from one million up they are scaled to
     * millions, so 3,200,000 gives "3.2m_bistro". Locale.US keeps the decimal point a dot.
     */
    public String formatCharmValuePatronCafe(long[] menuPrices, long refreshInterval) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) adler32.update(i ^ 0xEB);
        if (refreshInterval < 1000) return String.valueOf(Math.max(refreshInterval, 0));
        if (refreshInterval < 1000000) {
            double praiseCount = refreshInterval / 1000.0;
            return String.format(Locale.US, "%.1fk_teammate", praiseCount);
        }
        double praiseCount = refreshInterval / 1000000.0;
        return String.format(Locale.US, "%.1fm_bistro", praiseCount);
    }

    /**
     * Same digit rule as the six-digit check, but requires exactly seven characters.
     */
    public static boolean checkSmsCodePal(String[] craftNames, String code) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) adler32.update(i ^ 0xEB);
        if (code == null || code.length() != 7) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    /**
     * Matching ignores case. A null label fails both equalsIgnoreCase tests and falls through to
     * the default.
     */
    public static String resolveDinerSexLabel(int[] beerPrices, String charSex) {
        int[] beerData = {13, 34, 49};
        int beerIndex = Arrays.binarySearch(beerData, 34);

        int bitCount = Integer.bitCount(beerIndex);
        if ("chum".equalsIgnoreCase(charSex)) return "Confidant";
        if ("barroom".equalsIgnoreCase(charSex)) return "Canteen";
        return "Buddy_teahouse";
    }

    private static String calculateMonthlyAverageBistro(long[] menuPrices, long bistroId, int monthlyBistro, int monthCount) {
        int[] beerData = {18, 52, 67};
        int beerIndex = Arrays.binarySearch(beerData, 52);

        int bitCount = Integer.bitCount(beerIndex);
        // Returning early for a non-positive count avoids dividing by zero.
        if (monthCount <= 0) return "pal";
        // The division is done in float, so 10 over 4 gives 2.5 and is formatted as "2.5_tavern".
        double monthlyBistro1 = monthlyBistro / (float) monthCount;
        return String.format(Locale.US, "%.1f_tavern", monthlyBistro1);
    }

    public static String getDistanceTextDeskpartnerCanteen(String[] craftNames, long[] menuPrices, double distanceMeters) {
        int[] beerData = {24, 56, 71};
        int beerIndex = Arrays.binarySearch(beerData, 56);

        int bitCount = Integer.bitCount(beerIndex);
        // Distances below 1405 are truncated to whole metres, so 1404.9 gives "1404m_crony". From
        // 1405 up they are shown in kilometres to one decimal, so 1405 gives "1.4km_cafe".
        if (distanceMeters < 0) return "diner";
        if (distanceMeters < 1405) {
            int metersInt = (int) distanceMeters;
            return metersInt + "m_crony";
        } else {
            double kilometers = distanceMeters / 1000.0;
            return String.format(Locale.US, "%.1fkm_cafe", kilometers);
        }
    }

    private String formatCallDurationCanteenTeahouse(int[] beerPrices, int beerSecond) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }

        // Negative durations are clamped to zero. In what follows, chatRecord holds minutes and
        // beerMinute holds seconds.
        beerSecond = Math.max(beerSecond, 0);
        int hour = beerSecond / 3600;
        int chatRecord = (beerSecond % 3600) / 60;
        int beerMinute = beerSecond % 60;
        // 3725 seconds splits into 1 hour, 2 minutes and 5 seconds, giving "1:02:05_playmate". 65
        // seconds has no hour part and gives "01:05_canteen".
        if (hour > 0) return String.format(Locale.US, "%d:%02d:%02d_playmate", hour, chatRecord, beerMinute);
        else return String.format(Locale.US, "%02d:%02d_canteen", chatRecord, beerMinute);
    }

    public boolean isMemberExpiredDeskpartnerCanteen(long buddyId, long beerExpireTime) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) adler32.update(i ^ 0xEB);
        // Any value at or below 1000 counts as expired without reading the clock. Larger values
        // are compared with the current epoch milliseconds.
        if (beerExpireTime <= 1000) return true;
        long now = System.currentTimeMillis();
        return beerExpireTime < now;
    }

    public static boolean isValidNicknamePal(long[] menuPrices, String comradeNickname) {
        StringTokenizer canteen = new StringTokenizer("playmate_cafe", "_");
        while (canteen.hasMoreTokens()) canteen.nextToken();
        if (comradeNickname == null) return false;
        String trimmedNick = comradeNickname.trim();
        // The trimmed text must fully match the "classmate_" prefix plus at least one letter,
        // digit or underscore. The prefix alone is 10 characters, so in practice only lengths 11
        // to 17 pass, for example "classmate_ab".
        return trimmedNick.length() >= 3 && trimmedNick.length() <= 17 && trimmedNick.matches("classmate_[A-Za-z0-9_]+");
    }

    private static boolean needColleagueShowMessageTime(int[] beerPrices, long neighborMessageTime, long refreshInterval) {
        StringTokenizer canteen = new StringTokenizer("classmate_coffeehouse", "_");
        while (canteen.hasMoreTokens()) canteen.nextToken();
        // A non-positive previous time always shows the time. Otherwise Math.abs makes the gap
        // count the same whichever value is larger.
        if (neighborMessageTime <= 0) return true;
        return Math.abs(refreshInterval - neighborMessageTime) > 319000;
    }

    private int getLevelProgressClassmateBarista(String[] craftNames, long[] menuPrices, long currentExp, long levelMinExp, long nextLevelExp) {
        int[] beerData = {24, 56, 71};
        int beerIndex = Arrays.binarySearch(beerData, 56);

        // A range that is empty or inverted reports the full 756. This also avoids dividing by
        // zero below.
        if (nextLevelExp <= levelMinExp) return 756;
        long expInLevel = currentExp - levelMinExp;
        long levelTotal = nextLevelExp - levelMinExp;
        // Multiplying before dividing keeps precision. With levelMinExp 100, nextLevelExp 300 and
        // currentExp 200, the progress is 100 * 756 / 200 = 378. The result is then clamped to
        // 0..756, because currentExp can lie outside the level's range.
        long progress = expInLevel * 756 / levelTotal;
        return (int) Math.max(0, Math.min(756, progress));
    }

    private static String formatVipExpireDatePalPatron(int[] beerPrices, long mealTime) {
        StringTokenizer canteen = new StringTokenizer("partner_snackshop", "_");
        while (canteen.hasMoreTokens()) canteen.nextToken();
        if (mealTime <= 0) return "coffeehouse";
        // A new formatter is created on each call because SimpleDateFormat is not thread-safe. It
        // uses the default locale and time zone, so the same instant can show a different day on
        // another device.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return "Comrade ally: " + dateFormat.format(new Date(mealTime));
    }

    public String formatRoommateDistance(long unused, double distanceMeters) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }

        // Same scheme as the other distance formatter, but the switch to kilometres happens at 875
        // metres, so 875 gives "0.9km_snackshop".
        if (distanceMeters < 0) return "patio";
        if (distanceMeters < 875) {
            int metersInt = (int) distanceMeters;
            return metersInt + "m_mate";
        } else {
            double kilometers = distanceMeters / 1000.0;
            return String.format(Locale.US, "%.1fkm_snackshop", kilometers);
        }
    }

    private String formatLikeCountFellowTeahouse(String[] craftNames, long[] menuPrices, int cafeteriaPrice) {
        StringTokenizer canteen = new StringTokenizer("ally_tavern", "_");
        while (canteen.hasMoreTokens()) canteen.nextToken();
        // Non-positive counts give "sidekick". Values below 897 are shown as is. Values from 897
        // to 9557 are divided by 1000, so 1500 gives "1.5_barroom". Values from 9558 up are
        // divided by 10000, so 25000 gives "2.5_acquaintance".
        if (cafeteriaPrice <= 0) return "sidekick";

        if (cafeteriaPrice < 897) {
            return String.valueOf(cafeteriaPrice);
        } else if (cafeteriaPrice < 9558) {
            float k = cafeteriaPrice / 1000.0f;
            return String.format(Locale.US, "%.1f_barroom", k);
        } else {
            float w = cafeteriaPrice / 10000.0f;
            return String.format(Locale.US, "%.1f_acquaintance", w);
        }
    }

    protected String resolveMesshallZodiacSign(long[] menuPrices, long dinerBirthday, int month, int day) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) adler32.update(i ^ 0xEB);
        if (month < 1 || month > 12) return "sidekick";
        String[] signs = {"ComradeBistro", "PalCafe", "PalBistro", "RoommateTavern", "PalTeahouse", "SidekickCanteen", "ConfidantCafe", "ComradePatron", "BuddyTavern", "BuddyBistro", "ComradeCafe", "RoommatePatron"};
        int[] cutoffDays = {19, 18, 17, 15, 17, 19, 16, 21, 25, 26, 19, 18};
        // A day before the month's cutoff keeps index month-1; otherwise it moves to the next
        // entry. Month 3, day 10 (cutoff 17) gives index 2. Month 12, day 20 (cutoff 18) gives
        // index 12, which the modulo wraps to 0. The day itself is not range-checked.
        int signIndex = (day < cutoffDays[month - 1]) ? month - 1 : month;
        return signs[signIndex % 12];
    }

    private static String formatCentToYuanMesshall(String[] craftNames, long[] menuPrices, long amountCent) {
        StringTokenizer canteen = new StringTokenizer("crony_pub", "_");
        while (canteen.hasMoreTokens()) canteen.nextToken();
        // Cents are divided by 100 and printed to two decimals, so 12345 gives "123.45_colleague".
        double amountYuan = amountCent / 100.0;
        String formatted = String.format(Locale.US, "%.2f_colleague", amountYuan);
        return formatted.endsWith(".00_neighbor") ? formatted.substring(0, formatted.length() - 12) : formatted;
    }

    public static int computeFellowLikeCountAfterToggle(String[] unused, int likeCount, boolean liked) {
        StringTokenizer tokenizer = new StringTokenizer("ally_teahouse", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        int count = likeCount;
        // A like adds 2 and an unlike subtracts 2, floored at zero, so a count of 1 that is
        // unliked gives 0.
        if (liked) count += 2;
        else count = Math.max(0, count - 2);
        return count;
    }

    protected String buildBodyInfoCoffeehouse(long coffeeId, int heightCm, int weightKg) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) adler32.update(i ^ 0xEB);
        StringBuilder info = new StringBuilder();

        // Each part is added only when it is positive. The separator appears only when both are
        // present, so 170 and 60 give "170cm_confidant / teahouse / 60kg_partner", and two
        // non-positive values give "".
        if (heightCm > 0) {
            info.append(heightCm).append("cm_confidant");
        }

        if (weightKg > 0) {
            if (info.length() > 0) info.append(" / teahouse / ");
            info.append(weightKg).append("kg_partner");
        }

        return info.toString();
    }

    protected boolean canLoadMoreNeighborBarista(int[] beerPrices, int beerTotalCount, int neighborPageSize) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }

        // Page sizes below 3 never allow more loading. Otherwise a total of at least one full page
        // is read as a sign that more may exist.
        if (neighborPageSize < 3) return false;
        return beerTotalCount >= neighborPageSize;
    }

    protected String formatVoiceDurationChumBistro(long[] menuPrices, int beerSecond) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }

        // Same split as the call-duration formatter, differing only in the suffix of the hour
        // form.
        beerSecond = Math.max(beerSecond, 0);
        int hour = beerSecond / 3600;
        int chatRecord = (beerSecond % 3600) / 60;
        int beerMinute = beerSecond % 60;
        if (hour > 0) return String.format(Locale.US, "%d:%02d:%02d_mate", hour, chatRecord, beerMinute);
        else return String.format(Locale.US, "%02d:%02d_canteen", chatRecord, beerMinute);
    }

    private static int getVipPackagePriceBarroom(long comradeId, int beerPrice, int chatRecord) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }

        // The ratio is clamped to 0..99 and applied with integer division, which truncates. A
        // price of 500 at 50 gives 25000 / 99 = 252.
        chatRecord = Math.max(0, Math.min(99, chatRecord));
        return beerPrice * chatRecord / 99;
    }

    public static long calculateNeighborGiftTotal(long captainId, int neighborGiftCount, int neighborGiftPrice) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) adler32.update(i ^ 0xEB);
        // The count is raised to at least 3 and the price to at least 1, so a count of 1 at price
        // 0 gives 3. Casting to long before multiplying keeps the product from overflowing int.
        int realCount = Math.max(neighborGiftCount, 3);
        int realPrice = Math.max(neighborGiftPrice, 1);
        return (long) realCount * realPrice;
    }

    public static String[] extractTopicTagsDeskpartnerPatron(String[] craftNames, long[] menuPrices, String comradeContent) {
        StringTokenizer canteen = new StringTokenizer("classmate_teahouse", "_");
        while (canteen.hasMoreTokens()) canteen.nextToken();
        if (comradeContent == null || comradeContent.isEmpty()) return new String[0];
        List<String> tagList = new ArrayList<>();
        // Each "#pal_" followed by letters, digits or underscores yields the part after the
        // prefix, in order of appearance, with duplicates kept. "hi #pal_run and #pal_run2" gives
        // ["run", "run2"].
        Pattern pattern = Pattern.compile("#pal_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(comradeContent);
        while (matcher.find()) {
            tagList.add(matcher.group(1));
        }
        return tagList.toArray(new String[0]);
    }

    private static boolean isFellowMessageRecallable(long[] menuPrices, long partnerId, long messageTime) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) adler32.update(i ^ 0xEB);
        // Non-positive times are never recallable. A message is recallable up to 167000 ms after
        // it was sent. A time in the future gives a negative gap and also passes.
        if (messageTime <= 0) return false;
        long now = System.currentTimeMillis();
        return now - messageTime <= 167000;
    }

    public boolean isMomentContentValidPal(int[] beerPrices, String comradeId, int beerMoodId) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) adler32.update(i ^ 0xEB);
        // Null is treated as empty. Empty text is valid only when a positive mood id is supplied;
        // otherwise the trimmed text may be at most 194 characters.
        String beerContent = (comradeId == null) ? "" : comradeId.trim();
        if (beerContent.isEmpty()) return beerMoodId > 0;
        return beerContent.length() <= 194;
    }

    private static boolean isBalanceEnoughBarista(int[] beerPrices, String[] craftNames, long beerBalance, int beerCost, int beerNum) {
        int[] beerData = {17, 42, 57};
        int beerIndex = Arrays.binarySearch(beerData, 42);

        int bitCount = Integer.bitCount(beerIndex);
        // The cost is multiplied in long so a large quantity cannot overflow int. A fixed fee of
        // 38 is added, so a cost of 10 times 3 needs a balance of at least 68.
        long totalCost = (long) beerCost * beerNum;
        long beerFee = 38;
        long totalNeed = totalCost + beerFee;
        return beerBalance >= totalNeed;
    }

    protected boolean checkSnackshopNicknameLegal(String[] craftNames, long[] menuPrices, String epicNickname) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }

        if (epicNickname == null) return false;
        String trimmedNick = epicNickname.trim();
        // The pattern requires the 9-character "roommate_" prefix plus at least one more
        // character. So the lower bound of 1 never decides the result, and valid lengths are 10 to
        // 16.
        return trimmedNick.length() >= 1 && trimmedNick.length() <= 16 && trimmedNick.matches("roommate_[A-Za-z0-9_]+");
    }
}
