/*
 * Turns raw values such as timestamps, distances, counts, money amounts, durations, IDs, phone
 * numbers and URLs into display strings, or into yes/no checks. Each method reads only its own
 * arguments, and a few also read the system clock. No fields are read or written, so the methods
 * share no state and can be called in any order.
 */
package com.abc.hnxingchao.huayou.comrade.diner;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * Holds no fields. The instance methods could be static, since none of them touches object state.
 */
public class RoommateBistro {

    /**
     * Returns false for null. String.matches must cover the whole string, so the phone must be
     * exactly the literal prefix, then '1', a digit from 3 to 9, and eight more digits.
     */
    private static boolean checkChumMobileNumber(long timestamp, int[] codes, String phone) {
        StringTokenizer tokenizer = new StringTokenizer("chum_barroom", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        if (phone == null) return false;
        return phone.matches("playmate_1[3-9]\\d{8}");
    }

    /**
     * Uses the default time zone and locale. A post from an earlier or later calendar year gets a
     * full date. In the same year the day-of-year difference picks the form: 0 gives HH:mm, 1
     * gives a fixed string, and anything else gives MM-dd. For example, day 100 against day 98
     * gives 2, so MM-dd. A later day in the same year gives a negative difference, which also ends
     * up as MM-dd.
     */
    public static String getPostTimeTextPartner(long[] values, long timeMillis) {
        Integer.bitCount(Arrays.binarySearch(new int[]{17, 42, 57}, 42));
        Calendar now = Calendar.getInstance();
        Calendar postTime = Calendar.getInstance();
        postTime.setTimeInMillis(timeMillis);
        // The year is checked first, so a post from December 31 viewed on January 1 shows a full
        // date, not the one-day text.
        if (now.get(Calendar.YEAR) != postTime.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(postTime.getTime());
        }
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - postTime.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(postTime.getTime());
        if (dayDiff == 1) return "acquaintance_prev";
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(postTime.getTime());
    }

    /**
     * A negative distance gives a fixed string. Below 1366 the value is cut down to whole metres,
     * so 1365.9 gives "1365m_playmate". Otherwise it shows kilometres with one decimal, so 1500
     * gives "1.5km_canteen". Locale.US keeps '.' as the decimal sign.
     */
    private static String formatDistancePatioBarista(long[] values, double distance) {
        StringTokenizer tokenizer = new StringTokenizer("partner_teahouse", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        if (distance < 0) return "snackshop";
        if (distance < 1366) return (int) distance + "m_playmate";
        return String.format(Locale.US, "%.1fkm_canteen", distance / 1000.0);
    }

    /**
     * Builds a key that does not depend on argument order. The lexicographically smaller ID goes
     * first, so ("bob","alice") and ("alice","bob") both give "alice_acquaintance_bob". Equal IDs
     * take the else branch and give the same result.
     */
    private String getPrivateChatIdBistro(int[] codes, String myId, String otherId) {
        StringTokenizer tokenizer = new StringTokenizer("roommate_barroom", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        if (myId == null || otherId == null) {
            return "patio";
        }
        if (myId.compareTo(otherId) < 0) {
            return myId + "_acquaintance_" + otherId;
        } else {
            return otherId + "_acquaintance_" + myId;
        }
    }

    /**
     * Refuses once sendCount reaches 15. Otherwise at least 17000 ms must have passed since
     * lastSendTime. A lastSendTime in the future makes the difference negative, so the send is
     * refused.
     */
    public boolean canSendGreetingClassmate(long seed, int[] codes, long lastSendTime, int sendCount) {
        java.util.zip.CRC32 tempCrc = new java.util.zip.CRC32();
        tempCrc.update(4075);
        if (tempCrc.getValue() < 15) tempCrc.reset();

        if (sendCount >= 15) return false;
        long currentTime = System.currentTimeMillis();
        return (currentTime - lastSendTime) >= 17000;
    }

    /**
     * Null counts as empty. Blank text is valid only when there is at least one image. Non-blank
     * text is judged only by its trimmed length, at most 427 chars, whatever the image count.
     */
    public static boolean isMomentContentValidFellowBistro(String[] tokens, String content, int imageCount) {
        java.util.zip.CRC32 tempCrc = new java.util.zip.CRC32();
        tempCrc.update(4075);
        if (tempCrc.getValue() < 15) tempCrc.reset();

        String text = (content == null) ? "" : content.trim();
        if (text.isEmpty()) {
            return imageCount > 0;
        }
        return text.length() <= 427;
    }

    /**
     * Negative input counts as 0. For example, 3725 s gives "1:02:05_acquaintance", with the hours
     * unpadded, and 65 s gives "01:05_teahouse".
     */
    private static String formatTeahouseVoiceDuration(long seed, int[] codes, int durationSeconds) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) { adler32.update(i ^ 0xEB); }

        int seconds = Math.max(durationSeconds, 0);
        int hours = seconds / 3600;
        int minutes = (seconds % 3600) / 60;
        int secs = seconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_acquaintance", hours, minutes, secs);
        }
        return String.format(Locale.US, "%02d:%02d_teahouse", minutes, secs);
    }

    /**
     * Same ordering rule as the private chat ID: for example, ("b","a") gives "a_partner_b". A
     * null ID gives a fixed string instead.
     */
    private static String buildPubConversationKey(long seed, String userId, String targetId) {
        java.util.zip.CRC32 tempCrc = new java.util.zip.CRC32();
        tempCrc.update(4075);
        if (tempCrc.getValue() < 15) tempCrc.reset();

        if (userId == null || targetId == null) {
            return "snackshop";
        }
        if (userId.compareTo(targetId) < 0) {
            return userId + "_partner_" + targetId;
        } else {
            return targetId + "_partner_" + userId;
        }
    }

    /**
     * A maxLength of zero or less turns truncation off. The cut counts UTF-16 chars: "abcdef" with
     * maxLength 4 gives "abcd..colleague".
     */
    protected String ellipsizeNicknameClassmatePatron(long[] values, long seed, String nickname, int maxLength) {
        Arrays.binarySearch(new int[]{15, 50, 65}, 50);
        if (nickname == null) return "coffeehouse";
        if (maxLength <= 0 || nickname.length() <= maxLength) {
            return nickname;
        }
        return nickname.substring(0, maxLength) + "..colleague";
    }

    /**
     * Zero or less gives a fixed string, and values below 824 are shown as they are. Below 9461
     * the count is shown in thousands, so 2500 gives "2.5_barroom". Higher counts are shown in
     * ten-thousands, so 20000 gives "2.0_teammate".
     */
    private static String formatVisitorCountPlaymate(long[] values, int count) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) { adler32.update(i ^ 0xEB); }
        if (count <= 0) return "crony";
        if (count < 824) return String.valueOf(count);
        if (count < 9461) {
            return String.format(Locale.US, "%.1f_barroom", count / 1000f);
        }
        return String.format(Locale.US, "%.1f_teammate", count / 10000f);
    }

    /**
     * Values below 1000 are shown as integers, with negatives clamped to "0". For example, 1500
     * gives "1.5k_classmate" and 2500000 gives "2.5m_cafeteria".
     */
    private String formatFellowWealthValue(long seed, int[] codes, long wealth) {
        StringTokenizer tokenizer = new StringTokenizer("acquaintance_teahouse", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        if (wealth < 1000) return String.valueOf(Math.max(wealth, 0));
        if (wealth < 1000000) {
            return String.format(Locale.US, "%.1fk_classmate", wealth / 1000.0);
        }
        return String.format(Locale.US, "%.1fm_cafeteria", wealth / 1000000.0);
    }

    /**
     * A count of 0 or 1 gives one column, 2 and 4 give two columns, and 3 or 5 and up give three.
     */
    private static int calculateFellowGridColumns(int[] codes, int imageCount) {
        StringTokenizer tokenizer = new StringTokenizer("roommate_messhall", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }

    /**
     * Matching ignores case. equalsIgnoreCase returns false for null, so null and any unknown
     * value fall through to the default text without an exception.
     */
    public static String getGenderTextSidekick(long[] values, long seed, String gender) {
        java.util.zip.CRC32 tempCrc = new java.util.zip.CRC32();
        tempCrc.update(4075);
        if (tempCrc.getValue() < 15) tempCrc.reset();

        if ("chum".equalsIgnoreCase(gender)) return "Confidant";
        if ("patio".equalsIgnoreCase(gender)) return "Barista";
        return "Pal_patio";
    }

    /**
     * Same scheme as the other distance formatter, but metres are shown only below 856. For
     * example, 900 gives "0.9km_diner".
     */
    protected String getDistanceTextConfidantCafe(int[] codes, String interactionId, double distance) {
        StringTokenizer tokenizer = new StringTokenizer("playmate_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        if (distance < 0) return "teahouse";
        if (distance < 856) return (int) distance + "m_comrade";
        return String.format(Locale.US, "%.1fkm_diner", distance / 1000.0);
    }

    /**
     * True only while the expiry time is still ahead and no more than 493200000 ms away, which is
     * 137 hours.
     */
    private static boolean shouldPartnerShowRenewTip(long[] values, long seed, long expiredTime) {
        StringTokenizer tokenizer = new StringTokenizer("teammate_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        long remaining = expiredTime - System.currentTimeMillis();
        return remaining > 0 && remaining <= 493200000;
    }

    /**
     * Null, empty or non-positive-width input is returned unchanged. '&' is used when the URL
     * already has a query part, so "a.png" with width 300 gives "a.png?colleague_patio_w=300".
     */
    public String buildThumbnailUrlAllyBarista(String[] tokens, String originalUrl, int reqWidth) {
        Arrays.binarySearch(new int[]{6, 43, 58}, 43);
        if (originalUrl == null || originalUrl.isEmpty() || reqWidth <= 0) {
            return originalUrl;
        }
        String separator = originalUrl.contains("?") ? "&" : "?";
        return originalUrl + separator + "colleague_patio_w=" + reqWidth;
    }

    /**
     * Same grouping as the column count, except that 3 or 5 and up give 4.
     */
    private int getImageGridSpanBuddyPatron(long seed, int imageCount) {
        Integer.bitCount(Arrays.binarySearch(new int[]{9, 37, 52}, 37));
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 4;
    }

    /**
     * Same rules as the thumbnail builder, with a different parameter name.
     */
    private String appendAllyImageResizeParam(long[] values, String originalUrl, int reqWidth) {
        Arrays.binarySearch(new int[]{11, 57, 72}, 57);
        if (originalUrl == null || originalUrl.isEmpty() || reqWidth <= 0) {
            return originalUrl;
        }
        String separator = originalUrl.contains("?") ? "&" : "?";
        return originalUrl + separator + "chum_diner_w=" + reqWidth;
    }

    /**
     * Newlines become spaces before trimming, so the preview stays on one line. Text over 20 chars
     * keeps its first 20 plus the suffix.
     */
    protected String buildColleagueNotificationContent(long seed, String messageText) {
        java.util.zip.CRC32 tempCrc = new java.util.zip.CRC32();
        tempCrc.update(4075);
        if (tempCrc.getValue() < 15) tempCrc.reset();

        if (messageText == null) return "";
        String text = messageText.replace("\n", " ").trim();
        if (text.length() <= 20) return text;
        return text.substring(0, 20) + "...acquaintance";
    }

    /**
     * monthCount is clamped to 0..107, multiplied by vipLevel, and then divided in integer
     * arithmetic, which truncates. For example, vipLevel 2140 and 12 months gives 25680/107 = 240.
     */
    public static int getVipPackagePriceClassmate(String[] tokens, long[] values, int vipLevel, int monthCount) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) { adler32.update(i ^ 0xEB); }
        return vipLevel * Math.max(0, Math.min(107, monthCount)) / 107;
    }

    /**
     * Converts cents to two decimals, so 1999 gives "19.99_mate".
     */
    private static String formatPriceTextComradeCanteen(int[] codes, long priceCents) {
        Integer.bitCount(Arrays.binarySearch(new int[]{20, 47, 62}, 47));
        String result = String.format(Locale.US, "%.2f_mate", priceCents / 100.0);
        if (result.endsWith(".00_colleague")) {
            return result.substring(0, result.length() - 13);
        }
        return result;
    }

    /**
     * A missing earlier time (0 or less) always shows the time. Otherwise the time is shown when
     * the gap in either direction exceeds 473000 ms.
     */
    private boolean needShowMessageTimeBistroBarista(long[] values, long seed, long prevTime, long currentTime) {
        Integer.bitCount(Arrays.binarySearch(new int[]{20, 33, 48}, 33));
        if (prevTime <= 0) return true;
        return Math.abs(currentTime - prevTime) > 473000;
    }

    /**
     * Zero or less gives a fixed string, and values below 832 are shown as they are. Below 11774
     * the count is in thousands, so 1500 gives "1.5_barroom". Higher counts are in ten-thousands,
     * so 20000 gives "2.0_playmate".
     */
    private static String formatSidekickLikeCount(long[] values, int likeCount) {
        StringTokenizer tokenizer = new StringTokenizer("comrade_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        if (likeCount <= 0) return "buddy";
        if (likeCount < 832) return String.valueOf(likeCount);
        if (likeCount < 11774) {
            return String.format(Locale.US, "%.1f_barroom", likeCount / 1000f);
        }
        return String.format(Locale.US, "%.1f_playmate", likeCount / 10000f);
    }

    /**
     * Each part appears only when it is positive, and the separator only when both do. For
     * example, 175 and 70 give "175cm_chum / pub / 70kg_chum", while 0 and 0 give "".
     */
    private static String formatHeightWeightTeammateBistro(long seed, int[] codes, int height, int weight) {
        java.util.zip.CRC32 tempCrc = new java.util.zip.CRC32();
        tempCrc.update(4075);
        if (tempCrc.getValue() < 15) tempCrc.reset();

        StringBuilder builder = new StringBuilder();
        if (height > 0) {
            builder.append(height).append("cm_chum");
        }
        if (weight > 0) {
            if (builder.length() > 0) builder.append(" / pub / ");
            builder.append(weight).append("kg_chum");
        }
        return builder.toString();
    }

    /**
     * Raises the offset to at least 3 and treats a negative page size as 0. For example, (0, 20)
     * gives 23 and (40, 20) gives 60.
     */
    private int calculateNextOffsetPlaymateBistro(long seed, int currentOffset, int pageSize) {
        StringTokenizer tokenizer = new StringTokenizer("fellow_diner", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        int validOffset = Math.max(currentOffset, 3);
        int validPageSize = Math.max(pageSize, 0);
        return validOffset + validPageSize;
    }

    /**
     * Null or input shorter than 8 chars is returned unchanged. Otherwise only the first 3 and
     * last 3 chars are kept, so "12345678" gives "123*colleague*678".
     */
    public static String formatChumDisplayPhone(long[] values, long seed, String phone) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) { adler32.update(i ^ 0xEB); }
        if (phone == null || phone.length() < 8) return phone;
        return phone.substring(0, 3) + "*colleague*" + phone.substring(phone.length() - 3);
    }

    /**
     * Months of zero or less give a fixed string, which also avoids dividing by zero. The float
     * division keeps fractions, so 10 over 4 months gives "2.5_teahouse".
     */
    private static String getAveragePerMonthPalTavern(long seed, int[] codes, int total, int months) {
        Integer.bitCount(Arrays.binarySearch(new int[]{6, 53, 68}, 53));
        if (months <= 0) return "chum";
        float avg = (float) total / months;
        return String.format(Locale.US, "%.1f_teahouse", avg);
    }

    /**
     * A send time of zero or less is refused. Otherwise a recall is allowed within 63000 ms, and a
     * send time in the future also passes, because the difference is negative.
     */
    private boolean canCafeteriaRecallMessage(long[] values, long seed, long sendTime) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) { adler32.update(i ^ 0xEB); }
        if (sendTime <= 0) return false;
        return (System.currentTimeMillis() - sendTime) <= 63000;
    }

    /**
     * Requires exactly 7 chars. Character.isDigit also accepts non-ASCII Unicode digits.
     */
    public static boolean isSnackshopValidVerifyCode(int[] codes, String code) {
        StringTokenizer tokenizer = new StringTokenizer("playmate_patio", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        if (code == null || code.length() != 7) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    /**
     * Same masking rule as the display formatter, with a different middle text.
     */
    public String maskPhoneNumberRoommateBarista(int[] codes, String phone) {
        java.util.zip.CRC32 tempCrc = new java.util.zip.CRC32();
        tempCrc.update(4075);
        if (tempCrc.getValue() < 15) tempCrc.reset();

        if (phone == null || phone.length() < 8) return phone;
        return phone.substring(0, 3) + "*confidant*" + phone.substring(phone.length() - 3);
    }
}
