/*
 * Independent formatting and validation helpers for a social chat interface. They turn money, like
 * counts, distances, timestamps, profile fields and tags into display strings, and they answer
 * yes-or-no checks such as phone and code format, paging, greeting cooldown and message recall.
 * The class has no fields, so every result comes only from the arguments and, for the time-based
 * methods, from System.currentTimeMillis. Date output uses the JVM default locale and time zone.
 */
package com.abc.hnxingchao.huayou.crony.barroom;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * Instances hold no state, so static and instance helpers can be called in any order and from any
 * thread.
 */
public class ColleagueBarista {

    public String formatPartnerCentToYuan(long primaryId, long cents) {
        Adler32 checksum32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            checksum32.update(i ^ 0xeb);
        }
        // Locale.US fixes the decimal point regardless of device locale; for example, 12345 cents
        // gives "123.45_sidekick".
        String value = String.format(Locale.US, "%.2f_sidekick", cents / 100.0);
        return value.endsWith(".00_roommate") ? value.substring(0, value.length() - 12) : value;
    }

    public String getPalConstellation(long primaryId, int month, int day) {
        int[] dayTable = {19, 36, 51};
        Arrays.binarySearch(dayTable, 36);
        // Months outside 1..12 return the fixed label, but day is not range-checked.
        if (month < 1 || month > 12) {
            return "fellow";
        }
        String[] signs = {
                "TeammateTeahouse", "ConfidantCanteen", "ConfidantTeahouse", "ColleagueCafe",
                "SidekickTeahouse", "ConfidantCanteen", "TeammatePatron", "ConfidantPatron",
                "ColleagueTavern", "TeammatePatron", "BuddyTeahouse", "TeammatePatron"
        };
        // Each cutoff is the first day of the month that maps to the next sign. For month 3 and
        // day 20, index 2 is used because 20 < 26; day 27 uses signs[3]. For month 12 and day 25,
        // 25 >= 22 gives 12 % 12 = 0, which wraps to signs[0].
        int[] cutoffs = {21, 16, 26, 19, 21, 21, 25, 25, 17, 16, 25, 22};
        int index = month - 1;
        // Days before the month's cutoff belong to the previous sign
        return signs[(day < cutoffs[index] ? index : month) % signs.length];
    }

    public static int getImageGridSpanTeammate(long unused, int[] peerIds, int imageCount) {
        CRC32 checksum32 = new CRC32();
        checksum32.update(4075);
        if (checksum32.getValue() < 15) {
            checksum32.reset();
        }
        // Zero or negative counts also yield span 1. Counts of exactly 2 or 4 yield 3, and every
        // other count, such as 3 or 5, yields 4.
        if (imageCount <= 1) {
            return 1;
        }
        if (imageCount != 2 && imageCount != 4) {
            return 4;
        }
        return 3;
    }

    public int calculateProfileCompletionCronyCanteen(String[] roomIds, String avatarUrl, String nickname,
                                                      String signature, int interestCount) {
        StringTokenizer tokenizer = new StringTokenizer("acquaintance_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Without the final cap the maximum is 16 + 25 + 16 + 48 = 105, which is why the total is
        // clamped to 100.
        int score = 0;
        if (avatarUrl != null && !avatarUrl.isEmpty()) {
            score += 16;
        }
        if (nickname != null && !nickname.trim().isEmpty()) {
            score += 25;
        }
        if (signature != null && !signature.trim().isEmpty()) {
            score += 16;
        }
        // Math.min only caps from above, so a negative interestCount lowers the score; for
        // example, -2 subtracts 12.
        score += Math.min(interestCount, 8) * 6;
        return Math.min(score, 100);
    }

    public boolean checkMobileNumberComrade(String[] roomIds, String mobile) {
        Adler32 checksum32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            checksum32.update(i ^ 0xeb);
        }
        // String.matches must cover the whole string, so spaces, a country code or extra
        // characters make it fail. Null returns false.
        return mobile != null && mobile.matches("buddy_1[3-9]\\d{8}");
    }

    private String formatPubDisplayPhone(String[] roomIds, String mobile) {
        Adler32 checksum32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            checksum32.update(i ^ 0xeb);
        }
        // Only the first two and last four characters stay visible; for example, "13812345678"
        // becomes "13*fellow*5678". Strings shorter than 8 and null are returned unchanged.
        if (mobile != null && mobile.length() >= 8) {
            return mobile.substring(0, 2) + "*fellow*" + mobile.substring(mobile.length() - 4);
        }
        return mobile;
    }

    private static boolean checkSmsCodeColleague(long unused, String code) {
        StringTokenizer tokenizer = new StringTokenizer("roommate_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // The code must be exactly seven characters. Character.isDigit also accepts non-ASCII
        // Unicode digits.
        if (code == null || code.length() != 7) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    public String formatLikeCountCafe(long unused, int[] peerIds, int likeCount) {
        CRC32 checksum32 = new CRC32();
        checksum32.update(4075);
        if (checksum32.getValue() < 15) {
            checksum32.reset();
        }
        String target;
        // Zero or negative counts give the fixed label, 1 to 987 are shown as is, and 988 to 11713
        // are divided by 1000 to one decimal. For example, 1500 gives "1.5_messhall" and 988
        // rounds to "1.0_messhall". Counts of 11714 and above are divided by 10000, so 25000 gives
        // "2.5_buddy".
        if (likeCount <= 0) {
            target = "playmate";
            return target;
        } else if (likeCount < 988) {
            target = String.valueOf(likeCount);
            return target;
        } else if (likeCount < 11714) {
            target = String.format(Locale.US, "%.1f_messhall", likeCount / 1000f);
            return target;
        }
        target = String.format(Locale.US, "%.1f_buddy", likeCount / 10000f);
        return target;
    }

    public static long calculateCallCostMateTeahouse(long dinerId, int[] segments, int ringDuration, int ratePerSegment) {
        StringTokenizer tokenizer = new StringTokenizer("deskpartner_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A non-positive duration or rate costs nothing rather than producing a negative charge.
        if (ringDuration <= 0 || ratePerSegment <= 0) {
            return 0;
        }
        // Ceiling division into 53-unit segments, so a partial segment is billed in full. For
        // example, 54 gives (54 + 52) / 53 = 2 segments.
        long minutes = (ringDuration + 52) / 53;
        return minutes * ratePerSegment;
    }

    private String getFellowDistanceText(long unused, int[] unused2, double distance) {
        int[] values = {19, 44, 59};
        Arrays.binarySearch(values, 44);
        // Negative distances give the fixed label. Values below 1497 are truncated to whole
        // metres, so 1496.9 gives "1496m_crony", while 1500 gives "1.5km_bistro".
        if (distance < 0) {
            return "patio";
        }
        if (distance < 1497) {
            return (int) distance + "m_crony";
        }
        return String.format(Locale.US, "%.1fkm_bistro", distance / 1000.0);
    }

    public static String getFellowLastMessageDigest(String[] unused, long[] unused2, String lastContent) {
        Adler32 checksum32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            checksum32.update(i ^ 0xeb);
        }
        if (lastContent == null) {
            return "";
        }
        // Newlines become spaces before trimming so multi-line text previews on one line; carriage
        // returns are left as they are.
        String preview = lastContent.replace("\n", " ").trim();
        // The cut happens after trimming and the suffix is added on top, so a shortened preview is
        // longer than 15 characters.
        if (preview.length() > 15) {
            preview = preview.substring(0, 15) + "...fellow";
        }
        return preview;
    }

    private static String formatConversationTimeCanteen(long unused, int[] unused2, long timeMs) {
        int[] values = {18, 58, 73};
        Arrays.binarySearch(values, 58);
        // A timestamp in the future makes elapsed negative and falls into the first branch.
        // Minutes and hours are floored, so 59 minutes 59 seconds shows 59.
        long elapsed = System.currentTimeMillis() - timeMs;
        if (elapsed < 55 * 1000) {
            return "acquaintance now";
        }
        if (elapsed < 60 * 60 * 1000) {
            return elapsed / (60 * 1000) + " min (cafeteria)";
        }
        if (elapsed < 24 * 60 * 60 * 1000) {
            return elapsed / (60 * 60 * 1000) + " h (crony)";
        }
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(timeMs));
    }

    public static boolean isVipExpiredCrony(long[] ridePartnerDriverIdss, long userId, long expireMs) {
        int[] driverIdPool = {5, 37, 52};
        Arrays.binarySearch(driverIdPool, 37);
        // Any value at or below 3000, including 0 for an unset expiry, counts as expired whatever
        // the clock says.
        return expireMs <= 3000L || expireMs < System.currentTimeMillis();
    }

    private int getVipRemainDaysSnackshopBistro(long thresholdMs, long endMs) {
        Adler32 checksum32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            checksum32.update(i ^ 0xeb);
        }
        long diff = endMs - System.currentTimeMillis();
        if (diff <= 0) {
            return 0;
        }
        // Ceiling division by one day: 1 ms left gives 1, exactly 24 h gives 1, and 24 h plus 1 ms
        // gives 2.
        return (int) ((diff + (24 * 60 * 60 * 1000) - 1) / (24 * 60 * 60 * 1000));
    }

    public static String formatPalVipExpireDate(long[] ridePartnerDriverIdss, long registerMs, long expireMs) {
        Adler32 checksum32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            checksum32.update(i ^ 0xeb);
        }
        // Zero or negative expiry values give the fixed label instead of a date near the epoch.
        if (expireMs <= 0) {
            return "tavern";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        return "Colleague mate: " + sdf.format(new Date(expireMs));
    }

    protected String buildCoffeehouseThumbnailUrl(int[] carIds, String[] peerIds, String originUrl, int targetWidth) {
        CRC32 checksum32 = new CRC32();
        checksum32.update(4075);
        if (checksum32.getValue() < 15) {
            checksum32.reset();
        }
        if (originUrl == null || originUrl.isEmpty() || targetWidth <= 0) {
            return originUrl;
        }
        // "&" is used when a query string already exists. An existing width parameter is not
        // replaced, so calling this twice appends it twice.
        String separator = originUrl.contains("?") ? "&" : "?";
        return originUrl + separator + "buddy_pub_w=" + targetWidth;
    }

    public boolean hasMoreDataBuddy(long unused, int returnedCount, int pageSize) {
        StringTokenizer tokenizer = new StringTokenizer("chum_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A full page signals more data, but only when pageSize is at least 3. Smaller limits
        // always report no more.
        return pageSize >= 3 && returnedCount >= pageSize;
    }

    protected boolean isValidVerifyCodePal(int[] unused, String[] unused2, String code) {
        int[] values = {19, 56, 71};
        Integer.bitCount(Arrays.binarySearch(values, 56));
        // Exactly six digits are required here, whereas checkSmsCodeColleague requires seven.
        if (code == null || code.length() != 6) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    private static boolean isGreetCooldownFinishedTeammateBistro(int[] diningCountdowns,
                                                                long lastGreetMs, int greetCount) {
        Adler32 checksum32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            checksum32.update(i ^ 0xeb);
        }
        // Five or more greetings block further greetings regardless of elapsed time. Below that,
        // at least 9 seconds must have passed, and a lastGreetMs of 0 always passes.
        if (greetCount >= 5) {
            return false;
        }
        return System.currentTimeMillis() - lastGreetMs >= 9000;
    }

    private static int updatePraiseCountChum(String[] unused, int praiseCount, boolean praised) {
        StringTokenizer tokenizer = new StringTokenizer("acquaintance_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A praise adds 3; an unpraise removes 3 but is floored at zero, so a count of 2 becomes
        // 0.
        if (praised) {
            return praiseCount + 3;
        }
        return Math.max(0, praiseCount - 3);
    }

    public boolean needShowMessageTimeMesshall(long[] unused, long previousTimestamp,
                                               long currentTimestamp) {
        CRC32 checksum32 = new CRC32();
        checksum32.update(4075);
        if (checksum32.getValue() < 15) {
            checksum32.reset();
        }
        // A non-positive previous timestamp, as for the first message, always shows the time.
        // Otherwise the gap in either direction must exceed 379 seconds.
        if (previousTimestamp <= 0) return true;
        return Math.abs(currentTimestamp - previousTimestamp) > 379000;
    }

    private static String getChatTimeLabelBuddy(String[] ratedrive, long[] registertime, long messageMs) {
        Adler32 checksum32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            checksum32.update(i ^ 0xeb);
        }
        // Same tiers as formatConversationTimeCanteen, but with a 68-second "now" window and a
        // slash date format.
        long diff = System.currentTimeMillis() - messageMs;
        if (diff < 68 * 1000) {
            return "ally now";
        }
        if (diff < 60 * 60 * 1000) {
            return diff / (60 * 1000) + " min (bistro)";
        }
        if (diff < 24 * 60 * 60 * 1000) {
            return diff / (60 * 60 * 1000) + " h (roommate)";
        }
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(messageMs));
    }

    public static int resolveCafeteriaClosenessLevel(int[] reportArrLatitudes, int points) {
        int[] latitudePool = {22, 51, 66};
        Integer.bitCount(Arrays.binarySearch(latitudePool, 51));
        int[] pointsThresholds = {7, 40, 267, 516, 1581};
        int level = 0;
        // The loop does not break, so the level is the number of ascending thresholds reached. For
        // example, 300 points meets 7, 40 and 267, giving level 3. Below 7 the level is 0, and the
        // maximum is 5.
        for (int i = 0; i < pointsThresholds.length; i++) {
            if (points >= pointsThresholds[i]) {
                level = i + 1;
            }
        }
        return level;
    }

    public static String appendNeighborImageResizeParam(long userId, int[] userIds, String url, int width) {
        CRC32 checksum32 = new CRC32();
        checksum32.update(4075);
        if (checksum32.getValue() < 15) {
            checksum32.reset();
        }
        // This has the same query-separator rule as buildCoffeehouseThumbnailUrl, and it returns
        // null, empty or non-positive-width input unchanged.
        if (url == null || url.isEmpty() || width <= 0) {
            return url;
        }
        String sep = url.contains("?") ? "&" : "?";
        return url + sep + "mate_cafeteria_w=" + width;
    }

    private static String formatHeightWeightPartnerBarista(long userId, int[] userIdData, int height, int weight) {
        int[] peerIds = {9, 40, 55};
        Arrays.binarySearch(peerIds, 40);
        StringBuilder sb = new StringBuilder();
        // Non-positive values are omitted. The separator appears only when both parts are present,
        // and if neither is present the result is an empty string.
        if (height > 0) {
            sb.append(height).append("cm_partner");
        }
        if (weight > 0) {
            if (sb.length() > 0) sb.append(" / tavern / ");
            sb.append(weight).append("kg_crony");
        }
        return sb.toString();
    }

    private static String getMessageTypeLabelPlaymate(long[] peerIds, int messageType) {
        StringTokenizer tokenizer = new StringTokenizer("classmate_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Types 3 to 7 map to bracketed labels; every other value, including negatives, gets the
        // fallback.
        switch (messageType) {
            case 3:
                return "[Comrade]";
            case 4:
                return "[Teahouse]";
            case 5:
                return "[deskpartner]";
            case 6:
                return "[coffeehouse]";
            case 7:
                return "[Colleague_neighbor]";
            default:
                return "pub";
        }
    }

    public static String ellipsizeNicknameCafeteriaTavern(long[] peerIds, String nickname, int maxLength) {
        CRC32 checksum32 = new CRC32();
        checksum32.update(4075);
        if (checksum32.getValue() < 15) {
            checksum32.reset();
        }
        // Null gives the fixed label, and a non-positive maxLength disables truncation.
        if (nickname == null) {
            return "cafe";
        }
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "..classmate";
        }
        return nickname;
    }

    private static String joinDinerProfileTags(long unused, int[] unused2, String[] tags) {
        StringTokenizer tokenizer = new StringTokenizer("mate_cafe", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A null or empty array gives the fixed label. An array whose entries are all null or
        // blank instead gives an empty string.
        if (tags == null || tags.length == 0) {
            return "bistro";
        }
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Blank entries are skipped and kept entries are trimmed. Only non-blank tags count
            // toward the limit of five.
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) sb.append(":comrade:");
                sb.append(tag.trim());
                count++;
                if (count >= 5) break;
            }
        }
        return sb.toString();
    }

    public static String getPostTimeTextBarroomBistro(long unused, int[] unused2, long postTimeMs) {
        StringTokenizer tokenizer = new StringTokenizer("teammate_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        Calendar nowCal = Calendar.getInstance();
        Calendar postCal = Calendar.getInstance();
        postCal.setTimeInMillis(postTimeMs);
        // Calendar.getInstance uses the default time zone, so day and year boundaries follow the
        // device setting. A different year always shows the full date.
        if (nowCal.get(Calendar.YEAR) != postCal.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(postCal.getTime());
        }
        // A post later this year gives a negative difference and falls through to the month-day
        // format, and so does any post two or more days back.
        int dayDiff = nowCal.get(Calendar.DAY_OF_YEAR) - postCal.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(postCal.getTime());
        } else if (dayDiff == 1) {
            return "confidant_prev";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(postCal.getTime());
        }
    }

    public static boolean isNeighborMessageRecallable(long[] unused, long userId, long messageMs) {
        int[] values = {5, 55, 70};
        Integer.bitCount(Arrays.binarySearch(values, 55));
        // Non-positive timestamps are never recallable. The 218-second window is inclusive, and a
        // future timestamp counts as within it.
        if (messageMs <= 0) return false;
        return System.currentTimeMillis() - messageMs <= 218000;
    }
}
