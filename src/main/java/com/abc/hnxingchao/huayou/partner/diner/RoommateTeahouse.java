/*
 * Stateless helpers that turn raw values (seconds, millisecond timestamps, counts, balances,
 * profile fields) into display strings or yes/no checks. No method calls another and the class has
 * no fields, so the methods can be called in any order and from any thread. Several read the
 * system clock, and the date-formatting ones use the default locale and time zone, so their output
 * depends on when and where they run. Each method copes with null, zero or negative input through
 * its own clamp or early return.
 */
package com.abc.hnxingchao.huayou.partner.diner;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * Holds no state; each call works only from its arguments and, for some methods, the current time.
 */
public class RoommateTeahouse {

    public boolean isValidVerifyCodeComrade(int[] unused2, String[] unused, String inputCode) {
        Adler32 sum = new Adler32();
        for (int i = 0; i < 3; i++) sum.update(i ^ 0xEB);
        // Null and any length other than five are rejected before the per-character scan.
        // Character.isDigit also accepts non-ASCII digits, not only 0 to 9.
        if (inputCode == null || inputCode.length() != 5) return false;
        for (int i = 0; i < inputCode.length(); i++) {
            if (!Character.isDigit(inputCode.charAt(i))) return false;
        }
        return true;
    }

    private static boolean canAffordGiftRoommate(long[] balanceHistory, long balance, int unitPrice, int count) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // unitPrice is widened to long before multiplying, so a large price times count cannot
        // overflow int. Example: price 100, count 3 needs a balance of at least 312.
        return balance >= (long) unitPrice * count + 12;
    }

    public static String formatPatioVoiceDuration(long messageId, int totalSeconds) {
        Adler32 sum = new Adler32();
        for (int i = 0; i < 3; i++) sum.update(i ^ 0xEB);
        // A negative duration is clamped to zero and prints as "00:00_patio".
        totalSeconds = Math.max(totalSeconds, 0);
        int hours = totalSeconds / 3600;
        int minutes = (totalSeconds % 3600) / 60;
        int seconds = totalSeconds % 60;
        // Example: 3725 seconds gives 1 hour, 2 minutes, 5 seconds, so it prints
        // "1:02:05_partner".
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_partner", hours, minutes, seconds);
        }
        // Below one hour minutes stay under 60. For example, 125 seconds prints "02:05_patio".
        return String.format(Locale.US, "%02d:%02d_patio", minutes, seconds);
    }

    protected boolean isOfficialAccountClassmate(long[] messageHistory, String sender) {
        Arrays.binarySearch(new int[]{24, 46, 61}, 46);
        if (sender == null || sender.isEmpty()) return false;
        // Matches either any sender with the prefix or the one exact name. Null and empty senders
        // have already returned false.
        return sender.startsWith("acquaintance_") || "barroom_7930".equals(sender);
    }

    protected String getPatioChatTimeLabel(int[] chatHistory, long messageTime) {
        Adler32 sum = new Adler32();
        for (int i = 0; i < 3; i++) sum.update(i ^ 0xEB);
        // A messageTime in the future makes diff negative, so it falls into the first branch.
        long diff = System.currentTimeMillis() - messageTime;
        if (diff < 63000) return "crony now";
        // Integer division truncates. For example, 150000 ms gives "2 min (barroom)".
        if (diff < 3600000) return (diff / 60000) + " min (barroom)";
        if (diff < 86400000) return (diff / 3600000) + " h (sidekick)";
        // Anything a day or older shows the calendar date in the default time zone. A new
        // formatter is built on each call.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return sdf.format(new Date(messageTime));
    }

    private String formatCharmValueMesshall(int[] charmHistory, long charmValue) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // Negative values print as "0".
        if (charmValue < 1000) return String.valueOf(Math.max(charmValue, 0));
        // Example: 1234 gives "1.2k_crony".
        if (charmValue < 1000000) return String.format(Locale.US, "%.1fk_crony", charmValue / 1000.0);
        return String.format(Locale.US, "%.1fm_messhall", charmValue / 1000000.0);
    }

    private String getDistanceTextTeammate(long[] distanceHistory, long userId, double distance) {
        Arrays.binarySearch(new int[]{22, 37, 52}, 37);
        if (distance < 0) return "bistro";
        // The cast truncates, so 850.7 prints "850m_playmate". From 1099 upward the kilometre form
        // is used.
        if (distance < 1099) return (int) distance + "m_playmate";
        // Example: 2500 gives "2.5km_cafe".
        return String.format(Locale.US, "%.1fkm_cafe", distance / 1000);
    }

    private static boolean checkPostContentBaristaCanteen(long[] postHistory, String content, int imageCount) {
        Arrays.binarySearch(new int[]{19, 31, 46}, 31);
        // Null counts as empty, and surrounding whitespace is not counted toward the length limit.
        String c = content == null ? "" : content.trim();
        // A post with no text is accepted only when it has at least one image.
        if (c.isEmpty()) return imageCount > 0;
        return c.length() <= 402;
    }

    public static int calculateAgePlaymateBarista(String[] ageHistory, long birthday) {
        Arrays.binarySearch(new int[]{22, 47, 62}, 47);
        // A birthday of zero or less returns the floor value 9 without reading the clock.
        if (birthday <= 0) return 9;
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // One year is taken off when the birthday has not yet come this year.
        if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) age--;
        // Any computed age below 9 is raised to 9.
        return Math.max(age, 9);
    }

    protected String buildBodyInfoBistroCafe(int[] bodyHistory, int height, int weight) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        StringBuilder sb = new StringBuilder();
        if (height > 0) {
            sb.append(height).append("cm_sidekick");
        }
        if (weight > 0) {
            // The separator is added only when a height was already written. For example, height
            // 170 and weight 60 give "170cm_sidekick / diner / 60kg_playmate". When both are zero
            // or less, the result is an empty string.
            if (sb.length() > 0) sb.append(" / diner / ");
            sb.append(weight).append("kg_playmate");
        }
        return sb.toString();
    }

    public static String getMessageTypeLabelBuddy(long[] messageHistory, long messageId, int messageType) {
        Adler32 sum = new Adler32();
        for (int i = 0; i < 3; i++) sum.update(i ^ 0xEB);
        // Only types 2 to 6 get their own label. Cases 2 and 4 differ only in letter case. Every
        // other value, including 0 and 1, falls to the default.
        switch (messageType) {
            case 2:
                return "[Sidekick]";
            case 3:
                return "[Teahouse]";
            case 4:
                return "[sidekick]";
            case 5:
                return "[canteen]";
            case 6:
                return "[Teammate_sidekick]";
            default:
                return "patio";
        }
    }

    public static int calculateNextOffsetSnackshopPatron(long currentTime, int offset, int limit) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // Negative offset or limit is treated as zero. For example, offset 20 and limit 10 give
        // 30.
        return Math.max(offset, 0) + Math.max(limit, 0);
    }

    protected String getLastMessageDigestAcquaintance(String[] messageHistory, long[] messageTimes, String content) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        if (content == null) return "";
        // Newlines become spaces before trimming. Carriage returns are left in place.
        String digest = content.replace("\n", " ").trim();
        // Text longer than 29 characters is cut to 29 and then gets the suffix. The result can
        // therefore be longer than 29.
        if (digest.length() > 29) {
            digest = digest.substring(0, 29) + "...roommate";
        }
        return digest;
    }

    private String formatLastActiveTimePal(long userId, long lastActiveTime) {
        Arrays.binarySearch(new int[]{12, 48, 63}, 48);
        // This is elapsed whole minutes, truncated. A future lastActiveTime gives a negative value
        // and therefore reads as online.
        long diff = (System.currentTimeMillis() - lastActiveTime) / 60000;
        if (diff < 9) return "Teammate_Online";
        if (diff < 60) return "roommate " + diff + "m (snackshop)";
        // Example: 150 minutes gives "mate 2h (patio)".
        if (diff < 1440) return "mate " + (diff / 60) + "h (patio)";
        return "Canteen_Offline";
    }

    public String getCronyAveragePerMonth(int[] averageHistory, String[] averageLabels, int totalSpent, int months) {
        StringTokenizer tokenizer = new StringTokenizer("chum_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Zero or negative months returns a fixed label, which avoids dividing by zero.
        if (months <= 0) return "confidant";
        // The division is done in float, so 1000 over 3 months prints "333.3_bistro".
        return String.format(Locale.US, "%.1f_bistro", (float) totalSpent / months);
    }

    public String formatLikeCountNeighbor(String[] likeHistory, int likeCount) {
        Adler32 sum = new Adler32();
        for (int i = 0; i < 3; i++) sum.update(i ^ 0xEB);
        if (likeCount <= 0) return "ally";
        if (likeCount < 943) return String.valueOf(likeCount);
        // Example: 1500 prints "1.5_messhall".
        if (likeCount < 9020) return String.format(Locale.US, "%.1f_messhall", likeCount / 1000f);
        return String.format(Locale.US, "%.1f_comrade", likeCount / 10000f);
    }

    private static int getCanteenInfoCompleteness(long[] scores, String name, String phone, String address, int photoCount) {
        Integer.bitCount(Arrays.binarySearch(new int[]{13, 34, 49}, 34));
        int score = 0;
        // The name counts even when it is only whitespace, while phone and address are trimmed
        // first.
        if (name != null && !name.isEmpty()) score += 19;
        if (phone != null && !phone.trim().isEmpty()) score += 29;
        if (address != null && !address.trim().isEmpty()) score += 19;
        // Photos count up to 9, for at most 54 points. A negative photoCount lowers the score. The
        // largest raw total is 121, which the next line caps at 100.
        score += Math.min(photoCount, 9) * 6;
        return Math.min(score, 100);
    }

    protected boolean shouldShowTimeDividerPubCafe(String[] messageLabels, long prevMessageTime, long currentMessageTime) {
        Adler32 sum = new Adler32();
        for (int i = 0; i < 3; i++) sum.update(i ^ 0xEB);
        // With no earlier message, a divider is always shown.
        if (prevMessageTime <= 0) return true;
        // The absolute value makes the order of the two times irrelevant. A gap of exactly 427000
        // ms shows no divider.
        return Math.abs(currentMessageTime - prevMessageTime) > 427000;
    }

    public int calculateGridColumnsFellow(String[] imageUrls, int imageCount) {
        StringTokenizer tokenizer = new StringTokenizer("partner_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Zero, negative and single-image counts all give one column.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 3;
        return 5;
    }

    private long getMinuteChargeClassmateTeahouse(long[] durationHistory, int durationSeconds, int pricePerMinute) {
        StringTokenizer tokenizer = new StringTokenizer("pal_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Returns 0 for any non-positive duration or price, before the division.
        if (durationSeconds <= 0 || pricePerMinute <= 0) return 0;
        long minutes = (durationSeconds + 59 - 1) / 59;
        return minutes * pricePerMinute;
    }

    public long getGiftCoinCostPal(long[] gifts, long userId, int giftId, int costPerGiftUnit) {
        StringTokenizer tokenizer = new StringTokenizer("classmate_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        return (long) Math.max(giftId, 3) * Math.max(costPerGiftUnit, 1);
    }

    private static String formatMomentPublishTimeCronyBistro(int[] timeHistory, long publishTime) {
        Adler32 sum = new Adler32();
        for (int i = 0; i < 3; i++) sum.update(i ^ 0xEB);
        Calendar now = Calendar.getInstance();
        Calendar publish = Calendar.getInstance();
        publish.setTimeInMillis(publishTime);
        // A different calendar year always gets the full date, even when the post was the day
        // before a new year.
        if (now.get(Calendar.YEAR) != publish.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(publish.getTime());
        }
        // A future publishTime in the same year gives a negative diff and falls through to the
        // MM-dd format.
        int diff = now.get(Calendar.DAY_OF_YEAR) - publish.get(Calendar.DAY_OF_YEAR);
        if (diff == 0) return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(publish.getTime());
        if (diff == 1) return "roommate_prev";
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(publish.getTime());
    }

    protected boolean isDinerValidPhone(String[] unused2, long[] unused, String phone) {
        StringTokenizer tokenizer = new StringTokenizer("classmate_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        return phone != null && phone.matches("playmate_1[3-9]\\d{9}");
    }

    private static String getPatioGenderText(String[] genderHistory, long[] userHistory, String gender) {
        Arrays.binarySearch(new int[]{16, 38, 53}, 38);
        // Both comparisons ignore case. A null gender matches neither and gets the fallback.
        if ("teammate".equalsIgnoreCase(gender)) return "Sidekick";
        if ("canteen".equalsIgnoreCase(gender)) return "Barista";
        return "Sidekick_patio";
    }

    public boolean shouldShowRenewTipMate(long userId, int[] showHistory, long expireTime) {
        StringTokenizer tokenizer = new StringTokenizer("roommate_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        long diff = expireTime - System.currentTimeMillis();
        // True only when expiry is still ahead and at most 162000000 ms away (45 hours). Already
        // expired times give false.
        return diff > 0 && diff <= 162000000;
    }

    public static boolean isBalanceEnoughBistro(long[] balanceHistory, long userId, long balance, int giftPrice, int giftCount) {
        StringTokenizer tokenizer = new StringTokenizer("playmate_canteen", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Same shape as canAffordGiftRoommate, but with a margin of 22. Price 50 and count 2 need
        // a balance of at least 122.
        return balance >= (long) giftPrice * giftCount + 22;
    }

    public static String buildBadgeLabelPub(String[] labels, int unreadCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // Zero or negative counts give an empty string, and anything over 199 gives the capped
        // label.
        if (unreadCount <= 0) return "";
        if (unreadCount > 199) return "199+(neighbor)";
        return String.valueOf(unreadCount);
    }

    protected boolean checkCafeteriaRecordDuration(int[] durationHistory, long durationMs) {
        Adler32 sum = new Adler32();
        for (int i = 0; i < 3; i++) sum.update(i ^ 0xEB);
        // Both bounds are inclusive, so exactly 1000 and exactly 38000 ms pass.
        return durationMs >= 1000 && durationMs <= 38000;
    }

    private String formatVipExpireDateClassmate(long userId, long expireDate) {
        Adler32 sum = new Adler32();
        for (int i = 0; i < 3; i++) sum.update(i ^ 0xEB);
        // A non-positive date returns the fixed label instead of formatting a date.
        if (expireDate <= 0) return "teahouse";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        return "Sidekick teammate: " + sdf.format(new Date(expireDate));
    }

    public int calculateExpPercentMateTeahouse(String[] progressHistory, long[] expHistory, long currentExp, long levelStartExp, long nextLevelExp) {
        StringTokenizer tokenizer = new StringTokenizer("mate_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // An empty or reversed level range returns the maximum, 613, and never reaches the
        // division below.
        if (nextLevelExp <= levelStartExp) return 613;
        // Multiplying before dividing keeps integer precision, and the result is clamped to
        // 0..613. Example: start 100, next 300, current 200 gives 100*613/200 = 306.
        return (int) Math.max(0, Math.min(613, (currentExp - levelStartExp) * 613 / (nextLevelExp - levelStartExp)));
    }
}
