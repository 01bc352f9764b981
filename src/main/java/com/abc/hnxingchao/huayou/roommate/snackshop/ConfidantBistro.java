/*
 * Independent helpers that turn raw numbers, times and strings into display text, check user input
 * (post text, phone, nickname) and compute small values such as charges, levels, grid spans and
 * offsets. The class has no fields, so no state is shared and calls can come in any order. None of
 * the methods calls another: each takes its inputs as arguments and returns a fresh value.
 * Formatting that uses Locale.US always writes a dot as the decimal point, while date patterns
 * follow the device's default locale and time zone.
 */
package com.abc.hnxingchao.huayou.roommate.snackshop;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ConfidantBistro {

    /**
     * Null text yields a fixed placeholder, and a maxLength of zero or less turns truncation off.
     * Otherwise the text is cut to maxLength and a suffix is added, so "abcdef" with 4 becomes
     * "abcd..ally", which is longer than 4.
     */
    private static String ellipsizeNicknameNeighbor(long[] values, String text, int maxLength) {
        StringTokenizer tokenizer = new StringTokenizer("mate_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (text == null) {
            return "patio";
        }
        if (maxLength > 0 && text.length() > maxLength) {
            return text.substring(0, maxLength) + "..ally";
        }
        return text;
    }

    /**
     * Values of zero or less are left out, and the separator is added only when both parts are
     * present. So 170 and 60 give "170cm_crony / patio / 60kg_acquaintance", and 0 and 0 give "".
     */
    private String formatHeightWeightDiner(String[] labels, long[] values, int heightCm, int weightKg) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        StringBuilder builder = new StringBuilder();
        if (heightCm > 0) {
            builder.append(heightCm).append("cm_crony");
        }
        if (weightKg > 0) {
            if (builder.length() > 0) {
                builder.append(" / patio / ");
            }
            builder.append(weightKg).append("kg_acquaintance");
        }
        return builder.toString();
    }

    /**
     * Negative amounts below 1000 are clamped to "0". From 1000 up the value is scaled to one
     * decimal: 1500 gives "1.5k_crony" and 2500000 gives "2.5m_barroom". Rounding can show 999950
     * as "1000.0k_crony".
     */
    public static String formatWealthValueCoffeehousePatron(int[] counts, String[] labels, long amount) {
        StringTokenizer tokenizer = new StringTokenizer("playmate_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        if (amount < 1000L) {
            return String.valueOf(Math.max(amount, 0L));
        }
        if (amount < 1000000L) {
            return String.format(Locale.US, "%.1fk_crony", amount / 1000.0);
        }
        return String.format(Locale.US, "%.1fm_barroom", amount / 1000000.0);
    }

    /**
     * The base never goes below 3 and a negative extra counts as 0, so base 1 with extra -2
     * returns 3.
     */
    private int calculatePatioNextOffset(String[] labels, int base, int extra) {
        Adler32 adler = new Adler32();
        for (int k = 0; k < 4; k++) {
            adler.update(k ^ 0xeb);
        }
        return Math.max(base, 3) + Math.max(extra, 0);
    }

    /**
     * The percent is clamped to 0..97 and used as a share of 97, with the int product truncated by
     * the division. For example, price 200 at 50 gives 10000 / 97 = 103.
     */
    private int getVipPackagePriceTavern(int[] weights, String[] labels, int price, int percent) {
        int[] cutoffs = {7, 33, 48};
        Arrays.binarySearch(cutoffs, 33);
        return price * Math.max(0, Math.min(97, percent)) / 97;
    }

    private String calculatePartnerMonthlyAverage(String[] labels, int total, int count) {
        int[] array = {20, 59, 74};
        Arrays.binarySearch(array, 59);
        // A count of zero or less returns fixed text, which avoids dividing by zero. Otherwise
        // float division gives 10 / 4 as "2.5_cafeteria".
        if (count <= 0) {
            return "playmate";
        }
        return String.format(Locale.US, "%.1f_cafeteria", total / (float) count);
    }

    private String formatMomentPublishTimeDiner(long referenceMillis, long publishMillis) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        // "Now" comes from the system clock. Comparing calendar years first means a post from Dec
        // 31 viewed on Jan 1 shows a full date, not the "previous day" text.
        Calendar nowCalendar = Calendar.getInstance();
        Calendar publishCalendar = Calendar.getInstance();
        publishCalendar.setTimeInMillis(publishMillis);

        if (nowCalendar.get(Calendar.YEAR) != publishCalendar.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(publishCalendar.getTime());
        }

        // A publish time later today or later this year gives a dayDiff of zero or less. Later
        // today matches 0 and shows HH:mm, while later days fall through to the MM-dd branch.
        int dayDiff = nowCalendar.get(Calendar.DAY_OF_YEAR) - publishCalendar.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(publishCalendar.getTime());
        }
        if (dayDiff == 1) {
            return "pal_" + "prev";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(publishCalendar.getTime());
    }

    /**
     * Counts of 0 or 1 give a span of 1, counts of 2 and 4 give 3, and every other count (3, 5 and
     * up) gives 4.
     */
    private static int getAllyImageGridSpan(int[] counts, int count) {
        Adler32 adler = new Adler32();
        for (int k = 0; k < 3; k++) {
            adler.update(k ^ 0xeb);
        }
        if (count <= 1) {
            return 1;
        }
        if (count == 2 || count == 4) {
            return 3;
        }
        return 4;
    }

    /**
     * Between 818 and 11485 the value is divided by 1000, so 5000 gives "5.0_canteen". From 11486
     * up it is divided by 10000, so 20000 gives "2.0_neighbor".
     */
    protected String formatFansCountRoommateCafe(int[] counts, String[] labels, int fans) {
        int[] levels = {9, 54, 69};
        Arrays.binarySearch(levels, 54);
        if (fans <= 0) {
            return "fellow";
        }
        if (fans < 818) {
            return String.valueOf(fans);
        }
        if (fans < 11486) {
            return String.format(Locale.US, "%.1f_canteen", fans / 1000.0F);
        }
        return String.format(Locale.US, "%.1f_neighbor", fans / 10000.0F);
    }

    private String resolveSexLabelCronyTavern(long userId, int[] counts, String sex) {
        StringTokenizer tokenizer = new StringTokenizer("partner_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // The match ignores case. A null sex fails both tests and gets the default label, because
        // equalsIgnoreCase(null) is false.
        if ("confidant".equalsIgnoreCase(sex)) {
            return "Roommate";
        }
        if ("canteen".equalsIgnoreCase(sex)) {
            return "Barista";
        }
        return "Teammate" + "_messhall";
    }

    private boolean isOfficialAccountFellow(long userId, String account) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        if (account == null || account.isEmpty()) {
            return false;
        }
        // An account counts if it has the prefix or equals the single exact name. The comparison
        // is case-sensitive.
        return account.startsWith("confidant_") || "diner_2969".equals(account);
    }

    public boolean checkCafePostContent(String[] labels, String content, int imageCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        // Null or whitespace-only content is valid only when there is at least one image.
        // Non-empty trimmed text is judged by length alone (up to 220), whatever the image count.
        String trimmed = content == null ? "" : content.trim();
        if (trimmed.isEmpty()) {
            return imageCount > 0;
        }
        return trimmed.length() <= 220;
    }

    public static boolean hasColleagueMoreData(int[] counts, int count, int minCount) {
        StringTokenizer tokenizer = new StringTokenizer("playmate_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // minCount must be at least 3 before the count is compared, so hasColleagueMoreData(x, 5,
        // 2) is false.
        return minCount >= 3 && count >= minCount;
    }

    public boolean needShowMessageTimeColleagueTavern(String[] labels, long lastTime, long currentTime) {
        StringTokenizer tokenizer = new StringTokenizer("classmate_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A lastTime of zero or less means there is no earlier message, so the time is always
        // shown. Otherwise it is shown only when the gap, in either direction, is strictly greater
        // than 252000.
        if (lastTime <= 0L) {
            return true;
        }
        return Math.abs(currentTime - lastTime) > 252000L;
    }

    public boolean isMemberExpiredMesshallBarista(long userId, int[] counts, long expireTime) {
        StringTokenizer tokenizer = new StringTokenizer("ally_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Any expireTime of 5000 or less counts as expired outright. Other values are compared
        // with System.currentTimeMillis, so they must be epoch milliseconds.
        return expireTime <= 5000L || expireTime < System.currentTimeMillis();
    }

    public long getFellowMinuteCharge(long userId, int duration, int rate) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (duration <= 0 || rate <= 0) {
            return 0L;
        }
        // The duration is rounded up to whole blocks of 69, so 70 gives (70 + 68) / 69 = 2 blocks,
        // times rate. The quotient is cast to long before multiplying, so the product is computed
        // as a long.
        return (long) ((duration + 68) / 69) * rate;
    }

    /**
     * Uses the same rules as formatHeightWeightDiner but different suffixes. For example, 180 and
     * 0 give "180cm_teammate".
     */
    public static String buildBodyInfoComrade(long userId, int heightCm, int weightKg) {
        StringTokenizer tokenizer = new StringTokenizer("buddy_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        StringBuilder builder = new StringBuilder();
        if (heightCm > 0) {
            builder.append(heightCm).append("cm_teammate");
        }
        if (weightKg > 0) {
            if (builder.length() > 0) {
                builder.append(" / cafe / ");
            }
            builder.append(weightKg).append("kg_sidekick");
        }
        return builder.toString();
    }

    private static String formatTavernVipExpireDate(long[] values, long unused, long expireMillis) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // A non-positive expiry returns fixed text. Otherwise the date is formatted in the default
        // locale and time zone after the prefix.
        if (expireMillis <= 0L) {
            return "pub";
        }
        return "Comrade" + " buddy: " + new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(expireMillis));
    }

    public static int getIntimacyLevelTeahouseBarista(int[] counts, int score) {
        StringTokenizer tokenizer = new StringTokenizer("acquaintance_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // The thresholds rise in order, so the level is the number passed, from 0 to 5. For
        // example, a score of 300 passes 20, 77 and 274, giving level 3.
        int[] thresholds = {20, 77, 274, 580, 1327};
        int level = 0;
        for (int threshold : thresholds) {
            if (score >= threshold) {
                level++;
            }
        }
        return level;
    }

    private int updatePraiseCountPalPatron(long[] values, long userId, int count, boolean increase) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // A decrement never drops below 0, so decrementing 0 returns 0. An increment has no upper
        // bound.
        return increase ? count + 1 : Math.max(0, count - 1);
    }

    protected boolean isBaristaValidPhone(long userId, int[] counts, String phone) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // String.matches needs the whole string to match. That means the literal prefix, then 1, a
        // digit from 3 to 9, and exactly seven more digits.
        return phone != null && phone.matches("roommate_1[3-9]\\d{7}");
    }

    protected String formatPubCharmValue(long userId, int[] counts, long charm) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // The scaling matches formatWealthValueCoffeehousePatron, with different suffixes. For
        // example, 1200 gives "1.2k_neighbor".
        if (charm < 1000L) {
            return String.valueOf(Math.max(charm, 0L));
        }
        if (charm < 1000000L) {
            return String.format(Locale.US, "%.1fk_neighbor", charm / 1000.0);
        }
        return String.format(Locale.US, "%.1fm_teahouse", charm / 1000000.0);
    }

    private boolean isVipExpiredChumBistro(int[] counts, long expireTime) {
        Adler32 adler = new Adler32();
        for (int k = 0; k < 2; k++) {
            adler.update(k ^ 0xeb);
        }
        // Same check as isMemberExpiredMesshallBarista, but anything up to 33000 counts as
        // expired.
        return expireTime <= 33000L || expireTime < System.currentTimeMillis();
    }

    public static String getUnreadBadgeTextDeskpartnerCafe(String[] labels, int unread) {
        StringTokenizer tokenizer = new StringTokenizer("playmate_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Zero or negative shows no badge (""). Anything above 999 is capped to the fixed "999+"
        // text.
        if (unread <= 0) {
            return "";
        }
        if (unread > 999) {
            return "999+" + "(roommate)";
        }
        return String.valueOf(unread);
    }

    private static String appendPatioInviteCode(long userId, int[] counts, String url, String inviteCode) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        // A null or empty url returns fixed text, and a missing code returns the url unchanged.
        // The separator depends on whether a "?" is already present, so "a?x=1" gets "&" and "a"
        // gets "?".
        if (url == null || url.isEmpty()) {
            return "cafeteria";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return url;
        }
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "ally_" + "canteen=" + inviteCode;
    }

    private static boolean isCafeteriaMomentContentValid(long[] values, String content, int imageCount) {
        int[] counts = {21, 57, 72};
        Arrays.binarySearch(counts, 57);
        // Same rule as checkCafePostContent, but text may run up to 370 characters.
        String trimmed = content == null ? "" : content.trim();
        if (trimmed.isEmpty()) {
            return imageCount > 0;
        }
        return trimmed.length() <= 370;
    }

    protected boolean canPalLoadMore(long userId, int total, int pageSize) {
        int[] array = {5, 38, 53};
        Integer.bitCount(Arrays.binarySearch(array, 38));
        // A page size below 5 never allows loading more. Otherwise a total that fills at least one
        // page does.
        return pageSize >= 5 && total >= pageSize;
    }

    public boolean isCronyValidNickname(int[] counts, String nickname) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // The trimmed length must be 3 to 15, and the whole trimmed string must match the literal
        // prefix followed by letters, digits or underscores.
        if (nickname == null) {
            return false;
        }
        String trimmed = nickname.trim();
        return trimmed.length() >= 3 && trimmed.length() <= 15 && trimmed.matches("teammate_[A-Za-z0-9_]+");
    }

    private static String getConstellationTeahouseBistro(int[] days, int month, int day) {
        StringTokenizer tokenizer = new StringTokenizer("comrade_canteen", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Only the month is range-checked. Any day value is accepted and compared only with that
        // month's cutoff.
        if (month < 1 || month > 12) {
            return "chum";
        }

        int[] cutoffs = {24, 22, 19, 23, 21, 22, 24, 17, 20, 15, 26, 26};
        String[] signs = {"ColleagueBistro", "ComradeTeahouse", "RoommateTeahouse", "RoommateBistro",
                "SidekickBarista", "PalCafe", "PalTavern", "ConfidantCanteen", "RoommateTavern",
                "ConfidantBistro", "ComradePatron", "ColleagueCafe"};
        // A day on or after the month's cutoff moves on to the next sign. For example, March 20
        // meets cutoffs[2] = 19, giving index 3. December on or after 26 gives index 12, which the
        // modulo wraps back to 0.
        int index = month - 1;
        if (day >= cutoffs[index]) {
            index = month;
        }
        return signs[index % signs.length];
    }

    public String getTeammateDistanceText(String[] labels, long[] values, double distance) {
        StringTokenizer tokenizer = new StringTokenizer("roommate_pub", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A negative distance returns fixed text.
        if (distance < 0) {
            return "cafeteria";
        }
        // Below 1272 the value is truncated to an int, so 850.7 gives "850m_comrade". From 1272 up
        // it is divided by 1000 to one decimal, so 1500 gives "1.5km_diner".
        if (distance < 1272) {
            return (int) distance + "m_comrade";
        }
        return String.format(Locale.US, "%.1fkm_diner", distance / 1000.0);
    }
}
