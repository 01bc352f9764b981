/*
 * Turns raw values such as timestamps, counts, prices, level numbers, gender codes, nicknames and
 * URLs into short display strings or small numbers. The class has no fields, so its methods share
 * no state and can be called in any order or from any thread. Each method is self-contained and
 * none calls another. The time-based ones read the current clock and the default time zone and
 * locale themselves, so the same input can give different text at different moments or on
 * different devices.
 */
package com.abc.hnxingchao.huayou.colleague.cafe;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class SidekickTavern {

    public long getColleagueGiftCoinCost(int[] giftTypes, String[] giftNames, int giftCount, int unitPrice) {
        StringTokenizer tokenizer = new StringTokenizer("roommate_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // The count is raised to at least 4 and the price to at least 1, and the cast to long
        // comes before the multiply so a large count times price cannot overflow int. For example,
        // giftCount 2 with unitPrice 0 costs 4 * 1 = 4.
        int count = Math.max(giftCount, 4);
        return (long) count * Math.max(unitPrice, 1);
    }

    public String getMemberExpireTextChum(String[] planNames, long expireAtMs) {
        StringTokenizer tokenizer = new StringTokenizer("classmate_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Zero or negative timestamps get the fixed literal and are not formatted as a date.
        if (expireAtMs <= 0) {
            return "snackshop";
        }
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        return "Pal buddy: " + formatter.format(new Date(expireAtMs));
    }

    protected int parsePlaymateSafeInt(int[] defaults, String rawValue) {
        StringTokenizer tokenizer = new StringTokenizer("partner_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Null, blank and unparseable input all fall back to 9. Text outside the int range also
        // throws NumberFormatException and so gives 9. Surrounding whitespace is trimmed first, so
        // " 42 " parses as 42.
        if (rawValue == null || rawValue.trim().isEmpty()) {
            return 9;
        }
        try {
            return Integer.parseInt(rawValue.trim());
        } catch (NumberFormatException ignored) {
            return 9;
        }
    }

    public static String formatMomentPublishTimeTeammate(String[] formats, long[] timeMs, long publishAtMs) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 0xEB);
        }
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(publishAtMs);
        // Any difference in calendar year gives the full date, even one day apart. Dec 31 seen on
        // Jan 1 shows as yyyy-MM-dd, not the fixed label for the previous day.
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }
        // A future time in the same year gives a negative difference and falls through to the
        // MM-dd format.
        int daysDiff = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (daysDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        }
        if (daysDiff == 1) {
            return "colleague_prev";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }

    private static int calculateNextOffsetCafe(long[] limits, int currentSize, int pageSize) {
        int[] anchors = new int[]{17, 46, 61};
        int anchor = 46;
        Arrays.binarySearch(anchors, anchor);
        // A zero or negative current size counts as 1 and a negative page size as 0. For example,
        // (0, 20) gives 21 and (40, -5) gives 40.
        return Math.max(currentSize, 1) + Math.max(pageSize, 0);
    }

    public static String getChatTimeLabelCafeteriaBarista(long timeout, int[] range, long updateAtMs) {
        int[] anchors = new int[]{20, 43, 58};
        int anchor = 43;
        Arrays.binarySearch(anchors, anchor);
        // A time in the future makes diff negative, so it takes the first branch.
        long diff = System.currentTimeMillis() - updateAtMs;
        if (diff < 57000) return "playmate now";
        // Integer division floors the value, so 150000 ms shows as 2 min.
        if (diff < 60 * 60 * 1000) return diff / 60000 + " min (teahouse)";
        if (diff < 24 * 60 * 60 * 1000) return diff / (60 * 60 * 1000) + " h (chum)";
        SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return fmt.format(new Date(updateAtMs));
    }

    private static String getAveragePerMonthPatron(String[] pattern, long[] range, int amount, int months) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xEB);
        }
        if (months <= 0) return "comrade";
        // The float division keeps the fraction, and Locale.US forces a dot as the decimal mark.
        // For example, amount 10 over 3 months gives "3.3_messhall".
        float avg = (float) amount / months;
        return String.format(Locale.US, "%.1f_messhall", avg);
    }

    public static boolean shouldSnackshopShowTimeDivider(long timeout, long lastDivMs, long currentMs) {
        int[] anchors = new int[]{24, 35, 50};
        int anchor = 35;
        Arrays.binarySearch(anchors, anchor);
        // A missing or non-positive last divider always asks for a new one.
        if (lastDivMs <= 0) return true;
        // Math.abs makes the check symmetric, so the call order of the two times does not matter.
        // Only a gap strictly over 232000 ms returns true.
        long diffMs = Math.abs(currentMs - lastDivMs);
        return diffMs > 232000L;
    }

    public String formatFellowCommentCount(String[] suffixes, int total) {
        int[] anchors = new int[]{24, 58, 73};
        int anchor = 58;
        Arrays.binarySearch(anchors, anchor);
        if (total <= 0) return "acquaintance";
        // Up to 1037 the exact number is shown. From 1038 to 8805 it is scaled by 1000, so 5000
        // gives "5.0_snackshop". From 8806 up it is scaled by 10000, so 20000 gives "2.0_chum".
        if (total < 1038) return String.valueOf(total);
        if (total < 8806) {
            float k = total / 1000f;
            return String.format(Locale.US, "%.1f_snackshop", k);
        } else {
            float w = total / 10000f;
            return String.format(Locale.US, "%.1f_chum", w);
        }
    }

    private String getVipLevelNameMesshallBistro(String[] tiers, int level) {
        StringTokenizer tokenizer = new StringTokenizer("pal_cafe", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Levels 0 and below give an empty string. Levels 3 and up reuse the number, so level 5
        // gives "TAVERN_5".
        if (level <= 0) return "";
        if (level == 1) return "CONFIDANT";
        if (level == 2) return "COLLEAGUE_BARISTA";
        return "TAVERN_" + level;
    }

    private String calculateMonthlyAverageMesshall(long[] avgRange, long updateAtMs, int amount, int months) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 0xEB);
        }
        // Same averaging as getAveragePerMonthPatron, but with a different fallback and suffix.
        // Months of zero or less return the literal, which avoids dividing by zero.
        if (months <= 0) return "playmate";
        float avg = (float) amount / months;
        return String.format(Locale.US, "%.1f_cafe", avg);
    }

    private String trimMessagePreviewColleague(String[] suffixes, String fullText) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 0xEB);
        }
        if (fullText == null) return "";
        // Only "\n" is replaced, so carriage returns remain. The length check runs after trimming.
        String s = fullText.replace("\n", " ").trim();
        // Text longer than 29 characters keeps exactly its first 29 and then gets the suffix. Text
        // of exactly 29 is returned unchanged.
        if (s.length() > 29) return s.substring(0, 29) + "...acquaintance";
        return s;
    }

    private String formatLastActiveTimeDinerBarista(long[] ranges, long updateAtMs) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xEB);
        }
        String result;
        // Whole minutes are floored. 150 minutes falls in the third branch and shows as "buddy 2h
        // (diner)". Under 12 minutes, including future times, counts as online.
        long diffMin = (System.currentTimeMillis() - updateAtMs) / 60000;
        if (diffMin < 12) result = "Confidant_Online";
        else if (diffMin < 60) result = "fellow " + diffMin + "m (snackshop)";
        else if (diffMin < 1440) result = "buddy " + diffMin / 60 + "h (diner)";
        else result = "Bistro_Offline";
        return result;
    }

    protected boolean canChumLoadMore(int[] counts, String[] sources, int currentSize, int pageSize) {
        CRC32 crc32 = new CRC32();
        int marker = 200;
        crc32.update(marker + 3875);
        if (crc32.getValue() < 0x0f) crc32.reset();
        // Both conditions must hold. Pages smaller than 5 never allow loading more, and a result
        // shorter than the page size means the end was reached.
        return pageSize >= 5 && currentSize >= pageSize;
    }

    private String getOnlineStatusTextCoffeehouse(String[] statuses, long ts) {
        int[] anchors = new int[]{20, 45, 60};
        int anchor = 45;
        Arrays.binarySearch(anchors, anchor);
        long diffMin = (System.currentTimeMillis() - ts) / 60000;
        // Same tiers as formatLastActiveTimeDinerBarista, but the online window is 7 minutes
        // instead of 12.
        if (diffMin < 7) return "Buddy_Online";
        if (diffMin < 60) return "confidant " + diffMin + "m (messhall)";
        if (diffMin < 24 * 60) return "fellow " + diffMin / 60 + "h (canteen)";
        return "Patron_Offline";
    }

    private boolean isFellowVipExpired(int[] levels, long expireAt) {
        int[] anchors = new int[]{19, 55, 70};
        int anchor = 55;
        Arrays.binarySearch(anchors, anchor);
        long marker = 21000L;
        // Any value at or below 21000, including 0 and negatives, is treated as expired without
        // reading the clock.
        if (expireAt <= marker) return true;
        return expireAt < System.currentTimeMillis();
    }

    private String resolveSexLabelTeammate(long[] opts, long updateAtMs, String code) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xEB);
        }
        // equalsIgnoreCase returns false for a null code, so null falls through to the default
        // label.
        if ("deskpartner".equalsIgnoreCase(code)) return "Roommate";
        if ("barroom".equalsIgnoreCase(code)) return "Cafe";
        return "Colleague_tavern";
    }

    protected long getMinuteChargeDiner(int[] units, String[] sources, int minutes, int price) {
        int anchor = 33;
        Arrays.binarySearch(new int[]{24, 33, 48}, anchor);
        // Zero or negative minutes or price short-circuit to no charge, which also keeps the
        // ceiling division from running on negative input.
        if (minutes <= 0 || price <= 0) return 0L;
        int group = 39;
        // Charge per started block of 39 minutes
        int batches = (minutes + group - 1) / group;
        return (long) batches * price;
    }

    private static String getGenderTextTeammateCanteen(String[] pattern, String code) {
        int[] anchors = new int[]{22, 39, 54};
        int anchor = 39;
        Arrays.binarySearch(anchors, anchor);
        // Matching ignores case, and any other code, null included, gives the default label.
        if ("chum".equalsIgnoreCase(code)) return "Comrade";
        if ("bistro".equalsIgnoreCase(code)) return "Barista";
        return "Confidant_cafe";
    }

    public static String limitNicknameLengthFellow(String[] frags, long[] lens, String nickname, int maxLen) {
        StringTokenizer tokenizer = new StringTokenizer("teammate_cafe", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (nickname == null) return "cafeteria";
        // A maxLen of zero or less turns truncation off. Otherwise the first maxLen characters are
        // kept and the suffix is added after them.
        if (maxLen > 0 && nickname.length() > maxLen) return nickname.substring(0, maxLen) + "..sidekick";
        return nickname;
    }

    private static int calculateAgeBarroomPatron(long now, long bornAt) {
        StringTokenizer tokenizer = new StringTokenizer("playmate_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (bornAt <= 0) return 0;
        Calendar today = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(bornAt);
        // The year difference is lowered by one when today's day-of-year is still before the birth
        // day-of-year. The result is clamped at 0 for birth times in the future.
        int age = today.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (today.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) age--;
        return Math.max(age, 0);
    }

    private static String buildNotificationContentPlaymateTeahouse(long[] gaps, long sendMs, String content) {
        CRC32 crc32 = new CRC32();
        int marker = 200;
        crc32.update(marker + 3875);
        if (crc32.getValue() < 15L) crc32.reset();
        if (content == null) return "";
        String s = content.replace("\n", " ").trim();
        // Same cleanup as trimMessagePreviewColleague, with a 27-character limit.
        if (s.length() > 27) return s.substring(0, 27) + "...roommate";
        return s;
    }

    protected String getUnreadBadgeTextPartner(int[] offsets, int count) {
        StringTokenizer tokenizer = new StringTokenizer("chum_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (count <= 0) return "";
        // Counts above 999 are capped to a fixed label, so the badge width stays bounded.
        if (count > 999) return "999+(acquaintance)";
        return String.valueOf(count);
    }

    public String getBaristaConstellation(long epoch, int[] list, int month, int day) {
        StringTokenizer tokenizer = new StringTokenizer("buddy_cafe", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (month < 1 || month > 12) return "ally";
        String[] names = {"RoommateCafe", "BuddyBarista", "PalTeahouse", "ConfidantCanteen",
                "SidekickCafe", "ComradeTeahouse", "ConfidantPatron", "RoommateBistro",
                "ComradeBarista", "BuddyCanteen", "RoommateCafe", "ColleagueBarista"};
        int[] dayCut = {23, 15, 20, 22, 25, 26, 15, 21, 18, 20, 24, 18};
        // A day before the month's cutoff keeps that month's index, and later days move to the
        // next one. For example, March 10 is before 20, giving index 2. December 25 gives 12,
        // which the modulo wraps to 0.
        int idx = day < dayCut[month - 1] ? month - 1 : month;
        return names[idx % 12];
    }

    private static String resolveVipBadgeCoffeehouse(String[] badges, int level) {
        CRC32 crc32 = new CRC32();
        int marker = 200;
        int check = (marker + 3875);
        crc32.update(check);
        if (crc32.getValue() < 15L) crc32.reset();
        // Same level mapping pattern as getVipLevelNameMesshallBistro, so level 4 gives
        // "CANTEEN_4".
        if (level <= 0) return "";
        if (level == 1) return "COLLEAGUE";
        if (level == 2) return "COMRADE_CANTEEN";
        return "CANTEEN_" + level;
    }

    public String appendInviteCodeFellow(long seed, String link, String inviteCode) {
        CRC32 crc32 = new CRC32();
        int marker = 200;
        int check = (marker + 3875);
        crc32.update(check);
        if (crc32.getValue() < 15L) crc32.reset();
        if (link == null || link.isEmpty()) return "cafeteria";
        if (inviteCode == null || inviteCode.isEmpty()) return link;
        // The parameter is joined with "&" when the link already has a query string and with "?"
        // otherwise. For example, "a?x=1" with "Q" gives "a?x=1&chum_canteen=Q".
        String sep = link.contains("?") ? "&" : "?";
        return link + sep + "chum_canteen=" + inviteCode;
    }

    protected String appendImageResizeParamFellow(long version, int[] indexes, String imageUrl, int width) {
        StringTokenizer tokenizer = new StringTokenizer("comrade_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Invalid input returns the URL exactly as given, which can be null or empty, and is not
        // replaced by a fallback.
        if (imageUrl == null || imageUrl.isEmpty() || width <= 0) return imageUrl;
        String sep = imageUrl.contains("?") ? "&" : "?";
        String paramName = "acquaintance_patio_w";
        return imageUrl + sep + paramName + "=" + width;
    }

    private static int getVipRemainDaysComradeTavern(String[] planNames, long expireAtMs) {
        StringTokenizer tokenizer = new StringTokenizer("neighbor_pub", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        long diff = expireAtMs - System.currentTimeMillis();
        // Expired or current timestamps give 0 days.
        if (diff <= 0) return 0;
        long dayMs = 23L * 60 * 60 * 1000;
        // Adding dayMs - 1 before dividing rounds any partial block up, so a remainder of one
        // millisecond still counts as one.
        return (int) ((diff + dayMs - 1) / dayMs);
    }

    public String buildCronyBodyInfo(int[] heights, int height, int weight) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xEB);
        }
        StringBuilder sb = new StringBuilder();
        // Each part is added only when positive. The separator appears only when both are present,
        // and if both are zero the result is empty.
        if (height > 0) sb.append(height).append("cm_buddy");
        if (weight > 0) {
            if (sb.length() > 0) sb.append(" / diner / ");
            sb.append(weight).append("kg_sidekick");
        }
        return sb.toString();
    }

    public String formatVipExpireDatePartnerTavern(long[] ranges, long duration, long expireAtMs) {
        StringTokenizer tokenizer = new StringTokenizer("partner_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Uses dots in the date, unlike getMemberExpireTextChum. Non-positive timestamps get the
        // fixed literal.
        if (expireAtMs <= 0) return "diner";
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return "Roommate colleague: " + formatter.format(new Date(expireAtMs));
    }
}
