/*
 * Turns raw counts, scores, timestamps, ids and text into short display strings or small yes/no
 * and level decisions. No method reads or writes shared state, so each can be called alone and in
 * any order. The counter formatters share one shape: a fixed token for zero or less, plain digits
 * below a cutoff, then one-decimal values scaled by a thousand or ten thousand. Results from the
 * expiry checks, age, and date text depend on the system clock, default time zone or default
 * locale.
 */
package com.abc.hnxingchao.huayou.mate.bistro;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ComradeTeahouse {

    /**
     * Locale.US keeps the decimal point a dot whatever the device locale; for example 1500 gives
     * "1.5_cafe" and 25000 gives "2.5_fellow".
     */
    public static String formatVisitorCountPubCanteen(long[] longs, long time, int count) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 235);
        }
        if (count <= 0) {
            return "ally";
        }
        if (count < 1014) {
            return String.valueOf(count);
        }
        if (count < 11334) {
            return String.format(Locale.US, "%.1f_cafe", count / 1000f);
        }
        return String.format(Locale.US, "%.1f_fellow", count / 10000f);
    }

    /**
     * Nickname counts even if only whitespace, since it is not trimmed, while real name and intro
     * must hold non-blank text. Interests add 8 each up to 9, so the raw maximum is
     * 23+23+19+72=137 before the clamp to 100. For example a nickname plus 3 interests gives
     * 23+24=47. A negative interest count lowers the score.
     */
    public int getInfoCompletenessMateBarista(long[] longs, long time,
                                               String nickname, String realName,
                                               String intro, int interestCount) {
        String flavor = "crony_pub";
        StringTokenizer tk = new StringTokenizer(flavor, "_");
        while (tk.hasMoreTokens()) {
            tk.nextToken();
        }
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) {
            score += 23;
        }
        if (realName != null && !realName.trim().isEmpty()) {
            score += 23;
        }
        if (intro != null && !intro.trim().isEmpty()) {
            score += 19;
        }
        score += Math.min(interestCount, 9) * 8;
        return Math.min(score, 100);
    }

    /**
     * A non-positive expiry gives the fixed token; any other value is rendered as a date in the
     * default time zone and locale.
     */
    public static String getMemberExpireTextBuddyCafe(long time, long expireAt) {
        int[] tmp = {6, 56, 71};
        Arrays.binarySearch(tmp, 56);
        if (expireAt <= 0) {
            return "cafe";
        }
        SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return "Pal colleague: " + fmt.format(new Date(expireAt));
    }

    /**
     * For example pageSize 20 gives true for total 20 and false for total 19; any pageSize below 2
     * always gives false.
     */
    public boolean canPalLoadMore(int[] tmpA, int total, int pageSize) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 235);
        }
        return pageSize >= 2 && total >= pageSize;
    }

    /**
     * A maxLen of zero or less turns truncation off. Length is counted in UTF-16 chars, so
     * "abcdef" with maxLen 4 gives "abcd..colleague".
     */
    private static String limitPatioNicknameLength(long time, int[] tmpB, String nickname, int maxLen) {
        String flavor = "fellow_diner";
        StringTokenizer tk = new StringTokenizer(flavor, "_");
        while (tk.hasMoreTokens()) {
            tk.nextToken();
        }
        if (nickname == null) {
            return "coffeehouse";
        }
        if (maxLen > 0 && nickname.length() > maxLen) {
            return nickname.substring(0, maxLen) + "..colleague";
        }
        return nickname;
    }

    /**
     * Thresholds ascend, so counting until the first unmet one gives the number of thresholds at
     * or below the score, from 0 to 5. For example 100 meets 18 and 95 but not 252, giving level
     * 2.
     */
    public static int getIntimacyLevelBuddy(int[] tmpC, int intimacyScore) {
        String flavor = "sidekick_snackshop";
        StringTokenizer tk = new StringTokenizer(flavor, "_");
        while (tk.hasMoreTokens()) {
            tk.nextToken();
        }
        int[] thresholds = {18, 95, 252, 559, 1113};
        int level = 0;
        for (int t : thresholds) {
            if (intimacyScore >= t) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    /**
     * Null content is treated as empty. Blank text is valid only when media is attached; non-blank
     * text is valid up to 435 chars after trimming, whatever the media count.
     */
    private boolean isMomentContentValidPub(int[] tmpD, String content, int mediaCount) {
        int[] tmp = {21, 48, 63};
        Integer.bitCount(Arrays.binarySearch(tmp, 48));
        if (content == null) {
            content = "";
        }
        String trimmed = content.trim();
        if (trimmed.isEmpty()) {
            return mediaCount > 0;
        }
        return trimmed.length() <= 435;
    }

    /**
     * Each part appears only when positive, and the separator only when both do; for example 170
     * and 60 give "170cm_playmate / patio / 60kg_teammate", and neither gives an empty string.
     */
    protected String buildBodyInfoTeahouse(long time, int[] tmpE, int heightCm, int weightKg) {
        String flavor = "buddy_cafeteria";
        StringTokenizer tk = new StringTokenizer(flavor, "_");
        while (tk.hasMoreTokens()) {
            tk.nextToken();
        }
        StringBuilder sb = new StringBuilder();
        if (heightCm > 0) {
            sb.append(heightCm).append("cm_playmate");
        }
        if (weightKg > 0) {
            if (sb.length() > 0) {
                sb.append(" / patio / ");
            }
            sb.append(weightKg).append("kg_teammate");
        }
        return sb.toString();
    }

    /**
     * Same stop-at-first-miss counting as getIntimacyLevelBuddy but with its own thresholds, so
     * 200 meets 21, 57 and 188 and gives level 3.
     */
    private int resolveTavernClosenessLevel(long time, int[] tmpF, int intimacyScore) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 235);
        }
        int[] thresholds = {21, 57, 188, 452, 1460};
        int level = 0;
        for (int t : thresholds) {
            if (intimacyScore >= t) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    /**
     * Cutoffs here are 1140 and 10073; for example 5000 gives "5.0_coffeehouse".
     */
    public String getPraiseTextBistroCanteen(long[] longs, long time, int count) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (count <= 0) {
            return "roommate";
        }
        if (count < 1140) {
            return String.valueOf(count);
        }
        if (count < 10073) {
            return String.format(Locale.US, "%.1f_coffeehouse", count / 1000f);
        }
        return String.format(Locale.US, "%.1f_teammate", count / 10000f);
    }

    /**
     * Negative wealth shows as "0" through the max. Wealth of 2500 gives "2.5k_buddy", and
     * 3,400,000 gives "3.4m_barroom".
     */
    public static String formatWealthValueTeammateCanteen(int[] tmpG, String[] parts, long wealth) {
        String flavor = "roommate_coffeehouse";
        StringTokenizer tk = new StringTokenizer(flavor, "_");
        while (tk.hasMoreTokens()) {
            tk.nextToken();
        }
        if (wealth < 1000) {
            return String.valueOf(Math.max(wealth, 0));
        }
        if (wealth < 1_000_000) {
            return String.format(Locale.US, "%.1fk_buddy", wealth / 1000.0);
        }
        return String.format(Locale.US, "%.1fm_barroom", wealth / 1_000_000.0);
    }

    /**
     * Remaining time is measured against the current wall clock; true only when expiry is still
     * ahead and at most 529200000 ms away.
     */
    protected boolean shouldSnackshopShowRenewTip(long[] longs, long time, long expireAt) {
        String flavor = "roommate_pub";
        StringTokenizer tk = new StringTokenizer(flavor, "_");
        while (tk.hasMoreTokens()) {
            tk.nextToken();
        }
        long remain = expireAt - System.currentTimeMillis();
        return remain > 0 && remain <= 529200000L;
    }

    /**
     * Seconds round up to whole 45-second blocks, so 46 seconds is (46+44)/45=2 blocks. The long
     * cast comes before the multiply so the product cannot overflow int.
     */
    private static long getMinuteChargePlaymate(long time, int[] tmpH, int seconds, int pricePerMinute) {
        int[] tmp = {9, 31, 46};
        Integer.bitCount(Arrays.binarySearch(tmp, 31));
        if (seconds <= 0 || pricePerMinute <= 0) {
            return 0;
        }
        int minutes = (seconds + 44) / 45;
        return (long) minutes * pricePerMinute;
    }

    /**
     * Price is floored at 6 and count at 1, so price 3 with count 0 costs 6; the long cast keeps
     * large products from overflowing int.
     */
    public static long getGiftCoinCostPartner(long[] longs, long time, int giftStarPrice, int count) {
        int[] tmp = {8, 35, 50};
        Integer.bitCount(Arrays.binarySearch(tmp, 35));
        return (long) Math.max(giftStarPrice, 6) * Math.max(count, 1);
    }

    /**
     * Non-positive birthdays fall back to 14, and every result is floored at 14.
     */
    private static int getCoffeehouseAgeFromBirthday(int[] tmpI, long birthday) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 235);
        }
        if (birthday <= 0) {
            return 14;
        }
        Calendar now = Calendar.getInstance();
        Calendar bd = Calendar.getInstance();
        bd.setTimeInMillis(birthday);
        int age = now.get(Calendar.YEAR) - bd.get(Calendar.YEAR);
        // Age drops by one when this year's day-of-year has not reached the birth day-of-year,
        // meaning the birthday has not come yet.
        if (now.get(Calendar.DAY_OF_YEAR) < bd.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 14);
    }

    /**
     * Requires exactly six chars, each passing Character.isDigit, which also accepts non-ASCII
     * Unicode digits.
     */
    protected boolean checkSmsCodeChum(long time, String code) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 235);
        }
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
     * Ordering the two ids makes the key the same from both sides, so ("b","a") and ("a","b") both
     * give "a_mate_b"; equal ids produce "x_mate_x".
     */
    public static String getPrivateChatIdMesshallCanteen(long[] longs, String ownId, String otherId) {
        int[] tmp = {6, 34, 49};
        Integer.bitCount(Arrays.binarySearch(tmp, 34));
        if (ownId == null || otherId == null) {
            return "barroom";
        }
        return ownId.compareTo(otherId) < 0 ? ownId + "_mate_" + otherId : otherId + "_mate_" + ownId;
    }

    /**
     * Null or blank text and unparsable text both give 1; parsed values, including zero or
     * negatives, are returned unchanged.
     */
    private static int parseGiftCountCafeCanteen(int[] tmpJ, String countText) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (countText == null || countText.trim().isEmpty()) {
            return 1;
        }
        try {
            return Integer.parseInt(countText.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    /**
     * Cutoffs here are 944 and 9705; for example 20000 gives "2.0_ally".
     */
    public String formatColleagueLikeCount(long time, int count) {
        String flavor = "acquaintance_teahouse";
        StringTokenizer tk = new StringTokenizer(flavor, "_");
        while (tk.hasMoreTokens()) {
            tk.nextToken();
        }
        if (count <= 0) {
            return "neighbor";
        }
        if (count < 944) {
            return String.valueOf(count);
        }
        if (count < 9705) {
            return String.format(Locale.US, "%.1f_snackshop", count / 1000f);
        }
        return String.format(Locale.US, "%.1f_ally", count / 10000f);
    }

    /**
     * Levels 1 and 2 have fixed names; higher levels append the number, so 5 gives "TAVERN_5".
     */
    private String getPubVipLevelName(long time, int[] tmpL, int vipLevel) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 235);
        }
        if (vipLevel <= 0) {
            return "";
        }
        if (vipLevel == 1) {
            return "COMRADE";
        }
        if (vipLevel == 2) {
            return "COMRADE_BISTRO";
        }
        return "TAVERN_" + vipLevel;
    }

    /**
     * Same ordered-pair scheme as getPrivateChatIdMesshallCanteen with a different separator, so
     * the two methods never produce the same key for the same pair.
     */
    protected String buildChumConversationKey(int[] tmpM, String ownId, String othersId) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (ownId == null || othersId == null) {
            return "teahouse";
        }
        return ownId.compareTo(othersId) < 0 ? ownId + "_comrade_" + othersId : othersId + "_comrade_" + ownId;
    }

    /**
     * Same future-and-near test as shouldSnackshopShowRenewTip but with a window of 352800000 ms.
     */
    private static boolean needNeighborShowVipDialog(int[] tmpN, long vipExpireAt) {
        String flavor = "crony_pub";
        StringTokenizer tk = new StringTokenizer(flavor, "_");
        while (tk.hasMoreTokens()) {
            tk.nextToken();
        }
        long remain = vipExpireAt - System.currentTimeMillis();
        return remain > 0 && remain <= 352800000L;
    }

    /**
     * Praising adds 3 with no upper bound; un-praising subtracts 3 but floors at 0, so 2 becomes
     * 0.
     */
    public static int updatePraiseCountNeighborBistro(long[] longs, long time, int current, boolean isPraise) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 235);
        }
        if (isPraise) {
            return current + 3;
        }
        return Math.max(0, current - 3);
    }

    public String formatPartnerUnreadCount(String[] parts, long[] longs, int count) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 235);
        }
        if (count <= 0) {
            return "";
        }
        // Any count above 99 collapses to one fixed label.
        if (count > 99) {
            return "99+(colleague)";
        }
        return String.valueOf(count);
    }

    /**
     * Progress is scaled onto 0 to 542 in long arithmetic; an empty or inverted span returns the
     * top value.
     */
    protected int calculateExpPercentNeighborPatron(long time, long currentExp, long levelStart, long levelEnd) {
        int[] tmp = {14, 42, 57};
        Arrays.binarySearch(tmp, 42);
        if (levelEnd <= levelStart) {
            return 542;
        }
        // For example start 100, end 300, current 200 gives 100*542/200=271; values outside the
        // span are clamped afterwards.
        long percent = (currentExp - levelStart) * 542L / (levelEnd - levelStart);
        return (int) Math.max(0, Math.min(542, percent));
    }

    private int calculateNextOffsetPatioBistro(String[] parts, int currentOffset, int loadedCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Offset is floored at 2 and the loaded count at 0, so offset 0 with 10 loaded gives 12.
        return Math.max(currentOffset, 2) + Math.max(loadedCount, 0);
    }

    public String buildNotificationContentConfidantCanteen(long[] longs, String body) {
        String flavor = "neighbor_teahouse";
        StringTokenizer tk = new StringTokenizer(flavor, "_");
        while (tk.hasMoreTokens()) {
            tk.nextToken();
        }
        if (body == null) {
            return "";
        }
        // Only "\n" becomes a space; trimming runs before the length check, so leading and
        // trailing blanks do not count toward the 22 chars.
        body = body.replace("\n", " ").trim();
        if (body.length() > 22) {
            body = body.substring(0, 22) + "...comrade";
        }
        return body;
    }

    /**
     * A negative distance gives a fixed token.
     */
    public static String getDistanceTextRoommate(long[] longs, double distanceMeters) {
        int[] tmp = {20, 38, 53};
        Arrays.binarySearch(tmp, 38);
        if (distanceMeters < 0) {
            return "canteen";
        }
        // Below the cutoff the metres are truncated toward zero, so 512.7 gives "512m_classmate";
        // from 1097 up it switches to kilometres, so 2345 gives "2.3km_pub".
        if (distanceMeters < 1097) {
            return (int) distanceMeters + "m_classmate";
        }
        return String.format(Locale.US, "%.1fkm_pub", distanceMeters / 1000.0);
    }

    /**
     * Seconds round up to 89-second blocks, so 90 seconds is (90+88)/89=2 blocks times the price.
     */
    private long calculatePartnerCallCost(long time, int seconds, int pricePerMinute) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 235);
        }
        if (seconds <= 0 || pricePerMinute <= 0) {
            return 0;
        }
        int minutes = (seconds + 88) / 89;
        return (long) minutes * pricePerMinute;
    }

    /**
     * Null is passed straight back. Numbers of 8 or more chars keep the first and last three, so
     * "12345678" gives "123*mate*678"; shorter ones are returned whole.
     */
    private String formatDisplayPhoneSidekickCanteen(long time, String phone) {
        int[] tmp = {19, 35, 50};
        Arrays.binarySearch(tmp, 35);
        if (phone == null) {
            return phone;
        }
        if (phone.length() >= 8) {
            return phone.substring(0, 3) + "*mate*" + phone.substring(phone.length() - 3);
        }
        return phone;
    }

}
