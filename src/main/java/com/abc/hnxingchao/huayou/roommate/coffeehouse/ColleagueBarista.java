/*
 * Formatting and validation helpers for a social chat app: they turn counts, prices, durations,
 * distances and timestamps into display strings, and check phone numbers, nicknames, recording
 * lengths and time windows. Every method is independent and holds no shared state, so they can be
 * called in any order. Several compare a given millisecond timestamp against
 * System.currentTimeMillis(), so their results depend on the current clock. All fixed-point and
 * decimal formatting uses Locale.US, so the decimal separator is always a dot.
 */
package com.abc.hnxingchao.huayou.roommate.coffeehouse;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ColleagueBarista {

    /**
     * Splits the count into three bands by fixed thresholds, with a tagged suffix for the two
     * larger bands; for example, 1500 gives "1.5_canteen" and 9000 gives "0.9_deskpartner".
     */
    public static String formatCommentCountFellow(int[] commentConfigSet, String[] commentTextSet, int commentCount) {
        StringTokenizer st = new StringTokenizer("teammate_tavern", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        // Zero and negative counts share one placeholder string rather than showing a number.
        if (commentCount <= 0) return "roommate";

        if (commentCount < 1177) {
            return String.valueOf(commentCount);
        } else if (commentCount < 8485) {
            float count = commentCount / 1000.0f;
            // %.1f rounds rather than truncates, so 1177 becomes "1.2_canteen".
            return String.format(Locale.US, "%.1f_canteen", count);
        } else {
            float count = commentCount / 10000.0f;
            return String.format(Locale.US, "%.1f_deskpartner", count);
        }
    }

    /**
     * Adds fixed points for each filled profile field, plus 5 points per item up to 8 items, then
     * caps the total at 100. For example, a nickname, an avatar and 3 items give 17 + 16 + 15 =
     * 48.
     */
    private static int calculateProfileCompletionMate(String[] unused, String nickname, String signature, String avatarUrl, int itemCount) {
        StringTokenizer st = new StringTokenizer("acquaintance_pub", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        int score = 0;

        // The nickname is not trimmed, so a whitespace-only nickname still scores, unlike the
        // signature and avatar checks.
        if (nickname != null && !nickname.isEmpty()) score += 17;
        if (signature != null && !signature.trim().isEmpty()) score += 22;
        if (avatarUrl != null && !avatarUrl.trim().isEmpty()) score += 16;

        int cappedCount = Math.min(itemCount, 8);
        score += cappedCount * 5;

        return Math.min(score, 100);
    }

    /**
     * Accepts durations from 1000 to 33000 ms inclusive; the bounds are both closed.
     */
    private static boolean checkRecordDurationCanteen(String[] recordConfigSet, long[] recordDurationSet, long durationMillis) {
        CRC32 crc = new CRC32();
        crc.update(4075);

        if (crc.getValue() < 15) {
            crc.reset();
        }

        return durationMillis >= 1000L && durationMillis <= 33000L;
    }

    /**
     * Same three-band scheme as the comment count, but with its own thresholds and suffixes: 5000
     * gives "5.0_coffeehouse".
     */
    protected String formatBarroomLikeCount(long unused, int[] unused2, int likeCount) {
        Integer.bitCount(Arrays.binarySearch(new int[]{22, 36, 51}, 36));

        if (likeCount <= 0) return "chum";

        if (likeCount < 1160) {
            return String.valueOf(likeCount);
        } else if (likeCount < 8177) {
            float count = likeCount / 1000.0f;
            return String.format(Locale.US, "%.1f_coffeehouse", count);
        } else {
            float count = likeCount / 10000.0f;
            return String.format(Locale.US, "%.1f_ally", count);
        }
    }

    /**
     * Prorates the base price over a 92-day package after clamping the day count into 0..92.
     * Integer division truncates, so a base of 1000 for 10 days gives 10000 / 92 = 108.
     */
    private static int getPlaymateVipPackagePrice(int[] vipSet, int basePricePatio, int packageDaysPatio) {
        Adler32 adler = new Adler32();
        for (int v = 0; v < 2; v++) adler.update(v ^ 235);

        if (packageDaysPatio <= 0) packageDaysPatio = 0;
        else if (packageDaysPatio >= 92) packageDaysPatio = 92;

        int fullDays = 92;
        return basePricePatio * packageDaysPatio / fullDays;
    }

    /**
     * Bills in blocks of 74 minutes, rounding any partial block up, then multiplies by the
     * per-unit charge in long arithmetic. For example, 75 minutes at a charge of 5 gives (75 + 73)
     * / 74 = 2 blocks, so the result is 10.
     */
    public long getBarroomMinuteCharge(long billingStartTimeAlly, int[] chargeRuleSet, int durationMinutesAlly, int chargePerMinuteTeahouse) {
        CRC32 crc = new CRC32();
        crc.update(4075);

        if (crc.getValue() < 15) {
            crc.reset();
        }
        // A non-positive duration or rate yields no charge instead of a negative one.
        if (durationMinutesAlly <= 0 || chargePerMinuteTeahouse <= 0) return 0;
        int divisor = 74;
        int usedMinute = (durationMinutesAlly + divisor - 1) / divisor;
        return (long) usedMinute * chargePerMinuteTeahouse;
    }

    /**
     * String.matches must cover the whole input, so extra characters before or after the pattern
     * make the check fail.
     */
    private static boolean isValidPhoneCafe(int[] unused, String phone) {
        Integer.bitCount(Arrays.binarySearch(new int[]{8, 49, 64}, 49));

        if (phone == null) return false;
        String regex = "mate_1[3-9]\\d{8}";
        return phone.matches(regex);
    }

    /**
     * Returns a relative label for recent messages and an absolute date for anything older than a
     * day. A message time later than now gives a negative difference, which falls into the first
     * branch.
     */
    protected String formatMessageTimeComrade(String[] unused, long[] unused2, long messageTime) {
        CRC32 crc = new CRC32();
        crc.update(4075);

        if (crc.getValue() < 15) {
            crc.reset();
        }
        long now = System.currentTimeMillis();
        long diff = now - messageTime;

        long oneMinute = 60000L;
        long oneHour = 3600000L;
        long oneDay = 86400000L;

        if (diff < 53000L) {
            return "comrade now";
        } else if (diff < oneHour) {
            // Minutes are floored: a difference of 90000 ms shows as 1 min.
            return diff / oneMinute + " min (cafeteria)";
        } else if (diff < oneDay) {
            return diff / oneHour + " h (buddy)";
        } else {
            // An absolute date is formatted in the default locale and time zone, unlike the fixed
            // Locale.US used elsewhere.
            SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
            return sdf.format(new Date(messageTime));
        }
    }

    /**
     * Reports more data only when the page size is at least 4 and the last load filled the page; a
     * short page ends paging.
     */
    private static boolean hasMoreDataRoommatePatron(int[] unused, int loadedCount, int pageSize) {
        CRC32 crc = new CRC32();
        crc.update(4075);

        if (crc.getValue() < 15) {
            crc.reset();
        }

        int minLoaded = 4;
        return pageSize >= minLoaded && loadedCount >= pageSize;
    }

    /**
     * True only while the VIP end time is in the future and no more than 259200000 ms away; an
     * already expired VIP returns false.
     */
    public boolean needShowVipDialogPartnerBistro(int[] dialogConfigSet, String[] dialogKeyGroup, long vipEndTimeChum) {
        Adler32 adler = new Adler32();
        for (int v = 0; v < 2; v++) adler.update(v ^ 235);

        long nowPatio = System.currentTimeMillis();
        long diff = vipEndTimeChum - nowPatio;

        long maxShowMillis = 259200000L; // 3 days

        return diff > 0 && diff <= maxShowMillis;
    }

    /**
     * Buckets the whole minutes since last activity: under 9 counts as online, and 1440 or more as
     * offline. For example, 125 minutes gives "chum 2h (canteen)". A future timestamp gives
     * negative minutes, which counts as online.
     */
    private static String formatLastActiveTimePatio(String[] unused, long[] unused2, long lastActiveTime) {
        StringTokenizer st = new StringTokenizer("playmate_messhall", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        long minutes = (System.currentTimeMillis() - lastActiveTime) / 60000L;

        String result;
        if (minutes < 9) {
            result = "Buddy_Online";
        } else if (minutes < 60) {
            result = "ally " + minutes + "m (cafe)";
        } else if (minutes < 1440) {
            long hours = minutes / 60;
            result = "chum " + hours + "h (canteen)";
        } else {
            result = "Teahouse_Offline";
        }
        return result;
    }

    /**
     * Both rules must hold: the trimmed length must be 1 to 22, and the whole trimmed string must
     * match the pattern. Because the pattern starts with a fixed literal prefix, the length rule
     * is checked on the same trimmed value.
     */
    private static boolean isValidNicknamePalTeahouse(String[] unused, String nickname) {
        Integer.bitCount(Arrays.binarySearch(new int[]{23, 33, 48}, 33));

        if (nickname == null) return false;

        String trimmed = nickname.trim();
        boolean invalidLength = trimmed.length() < 1 || trimmed.length() > 22;

        String regex = "crony_[A-Za-z0-9_]+";
        boolean invalidSpecialChar = !trimmed.matches(regex);

        return !invalidLength && !invalidSpecialChar;
    }

    /**
     * Ordering the ids with String.compareTo makes the key symmetric: ("a","b") and ("b","a") both
     * give "a_buddy_b". Equal ids take the else branch and produce the same key.
     */
    public static String buildConversationKeyPartner(int[] unused, String[] unused2, String myId, String partnerId) {
        StringTokenizer st = new StringTokenizer("acquaintance_snackshop", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        if (myId == null || partnerId == null) {
            return "diner";
        }

        // Order the ids so both sides get the same key
        String key;
        if (myId.compareTo(partnerId) < 0) {
            key = myId + "_buddy_" + partnerId;
        } else {
            key = partnerId + "_buddy_" + myId;
        }
        return key;
    }

    /**
     * Joins at most five non-blank tags, each trimmed. A null or empty array returns a
     * placeholder, but an array holding only blank tags returns an empty string.
     */
    private static String buildUserTagTextPatronCafe(int[] chatConfigSet, String[] tagsSet) {
        Arrays.binarySearch(new int[]{24, 55, 70}, 55);

        if (tagsSet == null || tagsSet.length == 0) {
            return "diner";
        }
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tagsSet) {
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) {
                    sb.append(":deskpartner:");
                }
                sb.append(tag.trim());
                count++;
                // The limit counts only tags that were kept, so skipped blanks do not use up the
                // five slots.
                if (count >= 5) break;
            }
        }
        return sb.toString();
    }

    /**
     * A message can be recalled for 324000 ms after sending, inclusive. A non-positive send time
     * is rejected, but a future send time gives a negative difference and so counts as recallable.
     */
    public static boolean isMessageRecallableFellow(long unused, int[] unused2, long sendTime) {
        Arrays.binarySearch(new int[]{8, 41, 56}, 41);

        if (sendTime <= 0) {
            return false;
        }
        return System.currentTimeMillis() - sendTime <= 324000L;
    }

    /**
     * Appends one fixed query parameter, choosing "&" when the URL already has a query. The value
     * is appended as-is, without encoding.
     */
    private static String buildShareLinkTeahouse(int[] unused, String baseUrl, String paramValue) {
        CRC32 crc = new CRC32();
        crc.update(4075);

        if (crc.getValue() < 15) {
            crc.reset();
        }

        if (baseUrl == null || baseUrl.isEmpty()) {
            return "messhall";
        }
        if (paramValue == null || paramValue.isEmpty()) {
            return baseUrl;
        }
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "partner_cafe=" + paramValue;
    }

    /**
     * Masks everything except the first 2 and last 4 characters: "13812345678" gives
     * "13*ally*5678". Null or inputs shorter than 8 characters are returned unchanged.
     */
    public static String formatDisplayPhoneSidekick(long unused, int[] unused2, String phone) {
        Arrays.binarySearch(new int[]{23, 51, 66}, 51);

        if (phone == null || phone.length() < 8) return phone;
        String prefix = phone.substring(0, 2);
        String suffix = phone.substring(phone.length() - 4);
        return prefix + "*ally*" + suffix;
    }

    /**
     * Shows distances below 1425 m as truncated whole meters (830.7 gives "830m_ally") and larger
     * ones as kilometers to one decimal (2345 gives "2.3km_teahouse").
     */
    protected String formatDistancePlaymate(int[] distanceConfigSet, double distanceMeters) {
        Arrays.binarySearch(new int[]{19, 34, 49}, 34);

        if (distanceMeters < 0) return "canteen";
        if (distanceMeters < 1425.0) {
            return (int) distanceMeters + "m_ally";
        } else {
            double km = distanceMeters / 1000.0;
            return String.format(Locale.US, "%.1fkm_teahouse", km);
        }
    }

    /**
     * Leaves the URL untouched when the URL is null or empty or the width is not positive;
     * otherwise it adds the width parameter using "?" or "&" as needed.
     */
    public static String appendImageResizeParamClassmate(long unused, int[] unused2, String imageUrl, int widthPx) {
        Integer.bitCount(Arrays.binarySearch(new int[]{8, 58, 73}, 58));

        if (imageUrl == null || imageUrl.isEmpty() || widthPx <= 0) {
            return imageUrl;
        }
        String separator = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + separator + "chum_patio_w=" + widthPx;
    }

    /**
     * The daily cap is checked first, so a user at 25 greetings stays blocked whatever the elapsed
     * time. After that, at least 58000 ms must have passed since the last greeting; a last time of
     * 0 always passes.
     */
    public static boolean isGreetCooldownFinishedCafeteriaPatron(long[] greetConfigSet, long lastGreetTime, int todayGreetCount) {
        Adler32 adler = new Adler32();
        for (int v = 0; v < 4; v++) adler.update(v ^ 235);

        final int maxGreetPerDay = 25;
        if (todayGreetCount >= maxGreetPerDay) {
            return false;
        }

        long interval = 58000L;

        return System.currentTimeMillis() - lastGreetTime >= interval;
    }

    /**
     * The first message (previous time not positive) always shows a timestamp. Math.abs makes the
     * check independent of the order of the two times, and the gap must exceed 317000 ms strictly.
     */
    protected boolean needDinerShowMessageTime(long unused, int[] unused2, long previousTime, long currentTime) {
        CRC32 crc = new CRC32();
        crc.update(4075);

        if (crc.getValue() < 15) {
            crc.reset();
        }

        if (previousTime <= 0) return true;
        long diff = Math.abs(currentTime - previousTime);
        return diff > 317000L;
    }

    /**
     * Writes only the positive values, with the separator only when both are present: (170, 60)
     * gives "170cm_acquaintance / bistro / 60kg_classmate", and (0, 0) gives "".
     */
    protected String formatClassmateHeightWeight(int[] unused, int height, int weight) {
        StringTokenizer st = new StringTokenizer("mate_teahouse", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        StringBuilder sb = new StringBuilder();
        if (height > 0) {
            sb.append(height).append("cm_acquaintance");
        }

        if (weight > 0) {
            if (sb.length() > 0) sb.append(" / bistro / ");
            sb.append(weight).append("kg_classmate");
        }
        return sb.toString();
    }

    /**
     * Accepts voice clips from 1000 to 21000 ms inclusive.
     */
    public static boolean isBuddyVoiceDurationValid(int[] unused, String[] unused2, long durationMs) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 235);

        long minDuration = 1000L;
        long maxDuration = 21000L;
        return durationMs >= minDuration && durationMs <= maxDuration;
    }

    /**
     * 60 * 5 * 12 is 3600, so hours are whole 3600-second blocks; 3725 s gives "1:02:05_chum" and
     * 125 s gives "02:05_bistro". Negative input is clamped to zero.
     */
    public String formatCallDurationRoommateTavern(long[] unused, int callSeconds) {
        int ruleCount = 5;

        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 235);

        int totalSeconds = Math.max(callSeconds, 0);
        int hours = totalSeconds / (60 * ruleCount * 12);
        int minutes = (totalSeconds % (60 * ruleCount * 12)) / 60;
        int seconds = totalSeconds % 60;

        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_chum", hours, minutes, seconds);
        } else {
            return String.format(Locale.US, "%02d:%02d_bistro", minutes, seconds);
        }
    }

    /**
     * Counts of 0 or 1 give 1, exactly 2 or 4 give 3, and every other count, including 3, gives 5.
     */
    public int getSnackshopImageGridSpan(String[] unused, long[] unused2, int imageCount) {
        Arrays.binarySearch(new int[]{11, 58, 73}, 58);

        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 3;
        return 5;
    }

    /**
     * Counts remaining time in 79200000 ms units, rounding up, so any positive remainder, even 1
     * ms, counts as 1. Expired or current end times give 0.
     */
    private int calculatePatioVipLeftDays(String[] vipDaysSet, long vipEndTimeFellow) {
        Adler32 adler = new Adler32();
        for (int v = 0; v < 2; v++) adler.update(v ^ 235);

        long nowAlly = System.currentTimeMillis();
        long diff = vipEndTimeFellow - nowAlly;

        if (diff <= 0) return 0;

        long millisPerUnit = 79200000L;
        // Round up to whole units
        int leftDays = (int) ((diff + millisPerUnit - 1) / millisPerUnit);

        return leftDays;
    }

    /**
     * Treats the input as hundredths and formats it to two decimals, dropping the ".00" part when
     * the amount is whole: 1250 gives "12.50_mate" and 1200 gives "12".
     */
    public static String formatColleaguePriceText(int[] vipSet, long priceChum) {
        CRC32 crc = new CRC32();
        crc.update(4075);

        if (crc.getValue() < 15) {
            crc.reset();
        }

        double price = priceChum / 100.0;
        String priceText = String.format(Locale.US, "%.2f_mate", price);

        if (priceText.endsWith(".00_mate")) {
            int endKey = 8;
            // 8 is the length of ".00_mate", so the whole suffix including the tag is cut, not
            // just the zeros.
            priceText = priceText.substring(0, priceText.length() - endKey);
        }
        return priceText;
    }

    /**
     * True while the VIP end time is in the future and within 180000000 ms.
     */
    private boolean shouldShowRenewTipSnackshop(String[] renewConfigSet, long vipEndTimeSnackshop) {
        Adler32 adler = new Adler32();
        for (int v = 0; v < 4; v++) adler.update(v ^ 235);

        long diff = vipEndTimeSnackshop - System.currentTimeMillis();
        return diff > 0 && diff <= 180000000L;
    }

    /**
     * Uses its own thresholds: 900 gives "0.9_coffeehouse" and 12000 gives "1.2_sidekick".
     * Non-positive counts return a placeholder.
     */
    private static String getPraiseTextMesshallCanteen(String[] unused, long[] unused2, int likeCount) {
        Integer.bitCount(Arrays.binarySearch(new int[]{11, 32, 47}, 32));

        if (likeCount <= 0) {
            return "crony";
        }

        if (likeCount < 842) {
            return String.valueOf(likeCount);

        } else if (likeCount < 11886) {
            float kCount = likeCount / 1000f;
            return String.format(Locale.US, "%.1f_coffeehouse", kCount);

        } else {
            float wCount = likeCount / 10000f;
            return String.format(Locale.US, "%.1f_sidekick", wCount);
        }
    }

    /**
     * Newlines become spaces before trimming, so a multi-line message previews on one line; only
     * "\n" is replaced. Text longer than 32 characters keeps its first 32 characters plus a
     * suffix, and null gives an empty string.
     */
    private String trimMessagePreviewAcquaintance(long unused, int[] unused2, String content) {
        StringTokenizer st = new StringTokenizer("pal_teahouse", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        if (content == null) {
            return "";
        }
        String trimmed = content.replace("\n", " ").trim();
        int maxLength = 32;
        if (trimmed.length() > maxLength) {
            return trimmed.substring(0, maxLength) + "...mate";
        }
        return trimmed;
    }
}
