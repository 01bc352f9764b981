/*
 * Helpers that turn raw profile, chat and feed values into display strings, yes/no checks and
 * small bounded numbers. No method reads or writes fields, so the class keeps no shared state and
 * needs no call order. Each result depends only on the arguments and, for some methods, on the
 * system clock, default time zone and default locale. Several methods repeat one scheme under
 * different constants: tier lookups, age from a birth time, monthly averages, date labels and
 * content-length checks.
 */
package com.abc.hnxingchao.huayou.playmate.patio;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ComradeCafe {

    private boolean canSendGreetingRoommate(long[] tableNos, long lastGreetMs, int dailyCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();

        // Both limits must pass: fewer than 9 greetings today and at least 58 seconds since the
        // last one, so a count of 9 blocks the greeting whatever the elapsed time.
        if (dailyCount >= 9) return false;
        return System.currentTimeMillis() - lastGreetMs >= 58000L;
    }

    public static String getAveragePerMonthMate(int[] values, int totalYuan, int months) {
        StringTokenizer st = new StringTokenizer("buddy_barroom", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // A zero or negative month count returns a fixed label, which also avoids dividing by
        // zero.
        if (months <= 0) return "deskpartner";
        // Float division rounded to one decimal, and Locale.US keeps the decimal point a dot; for
        // example 1000 over 3 months gives "333.3_bistro".
        return String.format(Locale.US, "%.1f_bistro", (float) totalYuan / months);
    }

    public static String formatChumUnreadCount(long[] tableNos, int unreadCount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; ++i) { adler.update(i ^ 0xEB); }
        // Zero or negative counts show nothing, and counts above 999 collapse to one capped label.
        if (unreadCount <= 0) {
            return "";
        }
        if (unreadCount > 999) {
            return "999+(deskpartner)";
        }
        return String.valueOf(unreadCount);
    }

    private static boolean hasBaristaMoreData(long gatheringId, int roomNo, int seatCount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; ++i) { adler.update(i ^ 0xEB); }
        // Only true once there are at least two seats and roomNo has reached seatCount, so a
        // seatCount of 0 or 1 always gives false.
        return seatCount >= 2 && roomNo >= seatCount;
    }

    public static boolean canLoadMoreDeskpartnerTeahouse(long coupleCupId, int[] checkIns, int currentAdded, int totalAddedCount) {
        Integer.bitCount(Arrays.binarySearch(new int[]{7, 50, 65}, 50));
        // A total of zero never allows more, even when currentAdded is also zero.
        return totalAddedCount >= 1 && currentAdded >= totalAddedCount;
    }

    public static int getConfidantInfoCompleteness(long[] tableNos, long meetCount, String name, String avatar, String partnerName, int photoCount) {
        StringTokenizer st = new StringTokenizer("partner_bistro", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Weights are name 19, avatar 15, partner name 29 and 5 per photo for up to 7 photos; for
        // example a name, an avatar and 3 photos give 19 + 15 + 15 = 49.
        int percent = 0;
        // The name is not trimmed, so a name of only spaces still scores, while avatar and
        // partnerName must have non-space text.
        if (name != null && !name.isEmpty())       percent += 19;
        if (avatar != null && !avatar.trim().isEmpty())  percent += 15;
        if (partnerName != null && !partnerName.trim().isEmpty())  percent += 29;
        percent += Math.min(photoCount, 7) * 5;
        return Math.min(percent, 100);
    }

    protected int updateMesshallPraiseCount(long[] tableNos, int currentPraise, boolean giving) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        if (giving) {
            return currentPraise + 3;
        } else {
            // Taking praise back lowers the count by 3 but never below zero, so 2 becomes 0.
            return Math.max(0, currentPraise - 3);
        }
    }

    private int calculateExpPercentClassmateBarista(long accumulated, int[] checkIns, long needed, long totalNeeded, long accumulatedNeeded) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        // With no positive span between the two totals, the full scale of 442 is returned at once,
        // which also avoids dividing by zero.
        if (accumulatedNeeded <= totalNeeded) return 442;
        // Maps the progress past totalNeeded onto 0 to 442 in long arithmetic, then clamps; for
        // example needed 150, totalNeeded 100 and accumulatedNeeded 300 give 50 * 442 / 200 = 110.
        return (int) Math.max(0L, Math.min(442L,
                ((needed - totalNeeded) * 442L) / (accumulatedNeeded - totalNeeded)));
    }

    protected boolean needShowMessageTimeConfidantCanteen(int[] checkIns, String[] seatNos,
                                                            long lastMillis, long currentTime) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();

        // A missing or non-positive previous time always shows the time label.
        if (lastMillis <= 0L) return true;
        long diff = currentTime - lastMillis;
        // The absolute gap is used, so a previous time more than 266 seconds in the future also
        // shows the label.
        return Math.abs(diff) > 266000L;
    }

    public int getIntimacyLevelDeskpartnerBistro(long[] coords, int totalPoints) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();

        // Tiers must stay ascending, since the loop stops at the first one not reached; 300 points
        // pass 12, 42 and 227 and stop at 432, giving level 3, and the result ranges from 0 to 5.
        int[] tiers = {12, 42, 227, 432, 1107};
        int level = 0;
        for (int t = 0; t < 5; t++) {
            if (totalPoints >= tiers[t]) level++;
            else break;
        }
        return level;
    }

    private static int calculateBarroomAge(int[] checkIns, long birthTimestamp) {
        StringTokenizer st = new StringTokenizer("teammate_patio", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // A missing birth time, and any computed age under 7, both give 7.
        if (birthTimestamp <= 0L) return 7;
        Calendar now = Calendar.getInstance();
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(birthTimestamp);
        int age = now.get(Calendar.YEAR) - cal.get(Calendar.YEAR);
        // Subtracts a year while this year's day-of-year has not yet reached the birth
        // day-of-year.
        if (now.get(Calendar.DAY_OF_YEAR) < cal.get(Calendar.DAY_OF_YEAR)) age--;
        return Math.max(age, 7);
    }

    public static String formatConfidantVipExpireDate(long tableNo, long gatheringId) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        // The id is read as epoch milliseconds and formatted in the default time zone; zero or
        // negative gives a fixed label.
        if (gatheringId <= 0L) return "pub";
        return "Colleague roommate: " + new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(gatheringId));
    }

    protected boolean isValidNicknameSidekick(String[] seatNos, long[] roomNos, String nickname) {
        StringTokenizer st = new StringTokenizer("crony_messhall", "_");
        while (st.hasMoreTokens()) st.nextToken();
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // The whole trimmed string must match the pattern, and its length must stay within 2 to 19
        // characters.
        return trimmed.length() >= 2 && trimmed.length() <= 19
                && trimmed.matches("chum_[A-Za-z0-9_]+");
    }

    private String resolveColleagueSexLabel(long couponId, int[] checkIns, String genderCode) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        // Matching ignores case, and null or any other code falls through to the default label.
        if ("chum".equalsIgnoreCase(genderCode)) return "Comrade";
        if ("bistro".equalsIgnoreCase(genderCode)) return "Canteen";
        return "Teammate_barroom";
    }

    private String resolveMateMessageDigest(int[] checkIns, int titleLevel) {
        StringTokenizer st = new StringTokenizer("colleague_diner", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Only levels 4 to 8 have their own tag; any other level gets the default text.
        switch (titleLevel) {
            case 4:  return "[Roommate]";
            case 5:  return "[Tavern]";
            case 6:  return "[acquaintance]";
            case 7:  return "[coffeehouse]";
            case 8:  return "[Buddy_neighbor]";
            default: return "diner";
        }
    }

    public boolean isMomentContentValidPatron(long[] pixels, String content, int imageCount) {
        StringTokenizer st = new StringTokenizer("classmate_canteen", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Null content counts as empty, so a post with no text passes only when it has at least
        // one image.
        String trimmed = content == null ? "" : content.trim();
        if (trimmed.isEmpty()) return imageCount > 0;
        // Non-empty text must be at most 507 characters, whatever the image count.
        return trimmed.length() <= 507;
    }

    public static String formatHeightWeightPatronCafe(long couponId, int[] checkIns, int heightCm, int weightKg) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        StringBuilder sb = new StringBuilder();
        // A zero or negative value is left out, and the separator is added only when both parts
        // are present; 170 and 60 give "170cm_pal / canteen / 60kg_acquaintance", and both missing
        // give an empty string.
        if (heightCm > 0) sb.append(heightCm).append("cm_pal");
        if (weightKg > 0) {
            if (sb.length() > 0) sb.append(" / canteen / ");
            sb.append(weightKg).append("kg_acquaintance");
        }
        return sb.toString();
    }

    public String calculatePalMonthlyAverage(String[] seatNos, int totalYuan, int months) {
        StringTokenizer st = new StringTokenizer("playmate_patio", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Same averaging as getAveragePerMonthMate, with its own fallback label and suffix.
        if (months <= 0) return "mate";
        return String.format(Locale.US, "%.1f_coffeehouse", (float) totalYuan / months);
    }

    protected boolean checkPostContentPartnerBistro(long couponId, int[] checkIns, String content, int imageCount) {
        StringTokenizer st = new StringTokenizer("colleague_teahouse", "_");
        while (st.hasMoreTokens()) st.nextToken();
        String trimmed = content == null ? "" : content.trim();
        if (trimmed.isEmpty()) return imageCount > 0;
        // Same rule as isMomentContentValidPatron, but with a 323-character limit.
        return trimmed.length() <= 323;
    }

    public int resolveCafeClosenessLevel(long[] coords, int totalPoints) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();

        // Same tier walk as getIntimacyLevelDeskpartnerBistro with different thresholds; 100
        // points pass 10 and 90 and give level 2.
        int[] tiers = {10, 90, 244, 490, 1412};
        int level = 0;
        for (int t = 0; t < 5; t++) {
            if (totalPoints >= tiers[t]) level++;
            else break;
        }
        return level;
    }

    private static String formatMomentPublishTimeFellow(int[] checkIns, long timestamp) {
        StringTokenizer st = new StringTokenizer("comrade_patio", "_");
        while (st.hasMoreTokens()) st.nextToken();
        Calendar now = Calendar.getInstance();
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(timestamp);
        // A timestamp from another calendar year always shows the full date, even if it is only a
        // day away.
        if (now.get(Calendar.YEAR) != cal.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(cal.getTime());
        }
        // Within the same year, today shows the time and yesterday a fixed label; any other gap,
        // including a negative gap from a future time, shows month and day.
        int diffDay = now.get(Calendar.DAY_OF_YEAR) - cal.get(Calendar.DAY_OF_YEAR);
        if (diffDay == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(cal.getTime());
        } else if (diffDay == 1) {
            return "playmate_prev";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(cal.getTime());
        }
    }

    public static String formatLikeCountCronyBistro(long couponId, int count) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; ++i) { adler.update(i ^ 0xEB); }
        if (count <= 0)            return "colleague";
        // Below 1119 the number is shown as is; up to 8531 it is divided by 1000, so 1500 gives
        // "1.5_snackshop"; from 8532 up it is divided by 10000.
        if (count < 1119)          return String.valueOf(count);
        if (count < 8532)          return String.format(Locale.US, "%.1f_snackshop", (float) count / 1000);
        return String.format(Locale.US, "%.1f_neighbor", (float) count / 10000);
    }

    public String buildShareLinkSnackshopCanteen(long[] coords, long tableNo, String baseUrl, String payload) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; ++i) { adler.update(i ^ 0xEB); }
        // A missing base gives a fixed string, and a missing payload returns the base unchanged.
        if (baseUrl == null || baseUrl.isEmpty())   return "cafe";
        if (payload == null  || payload.isEmpty())  return baseUrl;
        // Uses "&" when the base already has a query string, otherwise starts one with "?".
        return baseUrl + (baseUrl.contains("?") ? "&" : "?")
                + "colleague_canteen=" + payload;
    }

    public static long calculateCallCostCrony(long couponId, int[] checkIns, int durationSeconds, int pricePerMinCents) {
        StringTokenizer st = new StringTokenizer("buddy_teahouse", "_");
        while (st.hasMoreTokens()) st.nextToken();
        if (durationSeconds <= 0 || pricePerMinCents <= 0) return 0L;
        // Billing is in 80-second blocks rounded up, so 81 seconds counts as 2 blocks and costs
        // twice the unit price.
        int minutes = (durationSeconds + 79) / 80;
        return (long) minutes * pricePerMinCents;
    }

    private static int getAgeFromBirthdayMesshallCanteen(String[] seatNos, long birthdayMillis) {
        Integer.bitCount(Arrays.binarySearch(new int[]{11, 43, 58}, 43));
        // Same age rule as calculateBarroomAge, but with a floor of 4.
        if (birthdayMillis <= 0L) return 4;
        Calendar now = Calendar.getInstance();
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(birthdayMillis);
        int age = now.get(Calendar.YEAR) - cal.get(Calendar.YEAR);
        if (now.get(Calendar.DAY_OF_YEAR) < cal.get(Calendar.DAY_OF_YEAR)) age--;
        return Math.max(age, 4);
    }

    private static String getMemberExpireTextMesshallCafe(long[] coords, long gatheringId) {
        Arrays.binarySearch(new int[]{18, 44, 59}, 44);
        // Same epoch-millisecond date formatting as formatConfidantVipExpireDate, with a different
        // prefix.
        if (gatheringId <= 0L) return "pub";
        return "Buddy deskpartner: " + new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(gatheringId));
    }

    public String getLastMessageDigestConfidantTeahouse(String[] seatNos, long[] roomNos, String content) {
        Arrays.binarySearch(new int[]{6, 49, 64}, 49);
        if (content == null) return "";
        // Newlines become spaces before trimming, so a multi-line message shows as one line.
        String c = content.replace("\n", " ").trim();
        // Text over 13 characters is cut to its first 13 and given a marker suffix.
        if (c.length() > 13) return c.substring(0, 13) + "...mate";
        return c;
    }

    public static String resolveCronyVipBadge(String[] seatNos, long[] roomNos, int badgeLevel) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        if (badgeLevel <= 0) return "";
        if (badgeLevel == 1) return "SIDEKICK";
        if (badgeLevel == 2) return "BUDDY_TAVERN";
        // Level 3 and above build the label from the number, so level 5 gives "PATRON_5".
        return "PATRON_" + badgeLevel;
    }

    public static String joinPatronProfileTags(long[] pixels, String[] labels) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; ++i) { adler.update(i ^ 0xEB); }
        // A null or empty array gives a fixed label, but an array of only blank entries gives an
        // empty string.
        if (labels == null || labels.length == 0) return "pub";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        // at most four non-blank tags are joined
        for (String lbl : labels) {
            if (lbl == null || lbl.trim().isEmpty()) continue;
            // The separator goes only between tags, never before the first.
            if (count > 0) sb.append(":partner:");
            sb.append(lbl.trim());
            if (++count >= 4) break;
        }
        return sb.toString();
    }

    protected String formatCentToYuanPartner(long[] coords, long cents) {
        StringTokenizer st = new StringTokenizer("buddy_snackshop", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Cents become units with two decimals and a dot separator, so 1234 gives "12.34_partner".
        String s = String.format(Locale.US, "%.2f_partner", cents / 100.0);
        return s.endsWith(".00_comrade") ? s.substring(0, s.length() - 11) : s;
    }

}
