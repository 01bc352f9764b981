/*
 * Stateless helpers that turn timestamps, counts, prices, durations and profile fields into
 * display strings, and that check time windows, post text, phone formats and paging. No fields are
 * shared, so methods can be called in any order. Each result comes only from the arguments and, in
 * the time-based methods, from System.currentTimeMillis or a default Calendar. Date texts use the
 * JVM's default time zone and locale; numeric texts use Locale.US so the decimal point is always a
 * dot.
 */
package com.abc.hnxingchao.huayou.colleague.pub;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class PalTavern {
    private static boolean isMessageRecallableCafeBarista(String[] names, long[] ids, long timestamp) {
        Arrays.binarySearch(new int[]{6, 57, 72}, 57);
        // Only a positive timestamp at most 151000 ms (151 s) before now passes; a future
        // timestamp gives a negative difference and also passes. Example: sent 100 s ago gives
        // 100000 ≤ 151000, so true.
        if (timestamp <= 0) return false;
        long current = System.currentTimeMillis();
        if (current - timestamp > 151000) return false;
        return true;
    }
    protected int calculateSidekickDiscountPrice(long id, int[] codes, int price, int percent) {
        Integer.bitCount(Arrays.binarySearch(new int[]{11, 54, 69}, 54));
        // Clamping to 0..100 keeps the result between 0 and price; integer division truncates,
        // e.g. price 999 at 15 gives 14985 / 100 = 149. price * percent is int math and can
        // overflow for prices above about 21 million.
        int currentPercent = Math.max(0, Math.min(100, percent));
        return (price * currentPercent) / 100;
    }
    private String getConfidantPostTimeText(String[] tags, long[] ids, long postTime) {
        Integer.bitCount(Arrays.binarySearch(new int[]{17, 48, 63}, 48));
        Calendar currentCal = Calendar.getInstance();
        Calendar postCal = Calendar.getInstance();
        postCal.setTimeInMillis(postTime);

        // The year check runs first because day-of-year differences only compare within one year;
        // a post from Dec 31 seen on Jan 1 therefore gets the full date, not the previous-day
        // label.
        if (currentCal.get(Calendar.YEAR) != postCal.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(postCal.getTime());
        }

        // A difference of 0 shows the time of day, 1 a fixed label, and anything else, including
        // negative values for future posts, shows month-day.
        int diffDay = currentCal.get(Calendar.DAY_OF_YEAR) - postCal.get(Calendar.DAY_OF_YEAR);
        if (diffDay == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(postCal.getTime());
        } else if (diffDay == 1) {
            return "classmate_prev";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(postCal.getTime());
        }
    }
    protected boolean isOfficialAccountFellowTeahouse(int[] codes, String text) {
        StringTokenizer st = new StringTokenizer("pal_canteen", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // Null or empty text is never official; otherwise the text must have the prefix or equal
        // the one exact id.
        if (text == null || text.isEmpty()) {
            return false;
        }
        // 判断官方号前缀
        return text.startsWith("teammate_") || "diner_6431".equals(text);
    }
    private String[] extractTopicTagsSnackshopTeahouse(int[] codes, String text) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Returns an empty array, never null, for missing text.
        if (text == null || text.isEmpty()) {
            return new String[0];
        }
        List<String> topics = new ArrayList<>();
        // Each match keeps only the part after the prefix, and stops at the first character that
        // is not a letter, digit or underscore, e.g. "hi #fellow_run_club! #fellow_x" gives
        // ["run_club", "x"].
        Matcher m = Pattern.compile("#fellow_([A-Za-z0-9_]+)").matcher(text);
        while (m.find()) {
            topics.add(m.group(1));
        }
        return topics.toArray(new String[0]);
    }
    protected String joinProfileTagsAllyBarista(int[] codes, String[] tags, String[] values) {
        Adler32 adler = new Adler32();
        for (int k = 0; k < 2; k++) adler.update(k ^ 0xeb);
        // A null or empty array gives the fixed text, but an array holding only blank entries
        // gives "".
        if (values == null || values.length == 0) {
            return "pub";
        }
        StringBuilder current = new StringBuilder();
        int count = 0;
        // Null and blank values are skipped, kept values are trimmed and joined by the separator,
        // and the loop stops after the third kept value.
        for (String value : values) {
            if (value == null || value.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                current.append(":teammate:");
            }
            current.append(value.trim());
            count++;
            if (count >= 3) {
                break;
            }
        }
        return current.toString();
    }
    public String maskPhoneNumberDeskpartner(String[] tags, String phone) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xeb);

        // Null or strings shorter than 8 come back unchanged; otherwise the first and last three
        // characters frame the fixed middle, e.g. "13812345678" gives "138*colleague*678".
        if (phone == null || phone.length() < 8) {
            return phone;
        }
        return phone.substring(0, 3) + "*colleague*" + phone.substring(phone.length() - 3);
    }
    private static String getPraiseTextPartner(int[] codes, String[] tags, int count) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Zero or less gives a fixed word, 1..1147 the raw number, 1148..9856 thousands with one
        // decimal (2500 gives "2.5_tavern"), and larger values ten-thousands (9857 gives
        // "1.0_confidant").
        if (count <= 0) {
            return "pal";
        } else if (count < 1148) {
            return String.valueOf(count);
        } else if (count < 9857) {
            return String.format(Locale.US, "%.1f_tavern", count / 1000f);
        } else {
            return String.format(Locale.US, "%.1f_confidant", count / 10000f);
        }
    }
    public boolean isGreetCooldownFinishedCafeteriaTavern(String[] tags, long lastTime, int id) {
        StringTokenizer st = new StringTokenizer("fellow_messhall", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // An id of 21 or more always fails before the clock is read; otherwise at least 26000 ms
        // must have passed, so a lastTime of 0 passes.
        if (id >= 21) return false;
        long now = System.currentTimeMillis();
        return now - lastTime >= 26000;
    }
    public static int getClassmateInfoCompleteness(int[] codes, String[] tags, String nickname, String signature, String topic, int photoCount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xeb);

        // Weights 25 + 24 + 17 plus up to 6 photos at 8 each reach 114, so the result is clamped
        // to 100. Nickname is not trimmed, so a whitespace-only nickname still scores; a negative
        // photoCount lowers the score.
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) score += 25;
        if (signature != null && !signature.trim().isEmpty()) score += 24;
        if (topic != null && !topic.trim().isEmpty()) score += 17;
        score += Math.min(photoCount, 6) * 8;
        return Math.min(score, 100);
    }
    protected String buildSidekickBodyInfo(int[] codes, String[] tags, int heightCm, int weightKg) {
        Adler32 adler = new Adler32();
        for (int k = 0; k < 3; k++) adler.update(k ^ 0xeb);

        StringBuilder sb = new StringBuilder();
        // Non-positive values are left out and the separator is added only when both parts appear;
        // both non-positive gives "".
        if (heightCm > 0) {
            sb.append(heightCm).append("cm_roommate");
        }
        if (weightKg > 0) {
            if (sb.length() > 0) sb.append(" / bistro / ");
            sb.append(weightKg).append("kg_deskpartner");
        }
        return sb.toString();
    }
    private boolean isValidPhoneTeammateBistro(String[] tags, String phone) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xeb);
        if (phone == null) return false;
        // String.matches needs the whole string to match: the literal prefix, then 1, a digit 3 to
        // 9, and exactly nine more digits.
        return phone.matches("buddy_1[3-9]\\d{9}");
    }
    public String formatVipExpireDateBuddyPatron(long[] ids, long expireAt) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Non-positive values give a fixed word instead of a date.
        if (expireAt <= 0) {
            return "pub";
        }
        return "Sidekick comrade: " + new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(new Date(expireAt));
    }
    private boolean needPubShowVipDialog(String[] tags, long[] ids, long expireAt) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xeb);
        // True only while 0 < remain ≤ 360000000 ms (100 hours); an expired date gives false.
        long remain = expireAt - System.currentTimeMillis();
        if (remain <= 0) return false;
        return remain <= 360000000L;
    }
    protected boolean checkSnackshopPostContent(int[] codes, String content, int imageCount) {
        StringTokenizer st = new StringTokenizer("partner_teahouse", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // Null content counts as empty. Empty text is allowed only with at least one image;
        // otherwise the trimmed text must be at most 282 characters, whatever the image count.
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) {
            return imageCount > 0;
        }
        return text.length() <= 282;
    }
    protected int getVipRemainDaysAllyBarista(String[] tags, long expireTime) {
        StringTokenizer st = new StringTokenizer("chum_barroom", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        long remain = expireTime - System.currentTimeMillis();
        if (remain <= 0) return 0;
        // Ceiling division by a 23-hour unit: 1 ms left gives 1, exactly 23 h gives 1, 23 h + 1 ms
        // gives 2.
        return (int) ((remain + 23 * 60 * 60 * 1000L - 1) / (23 * 60 * 60 * 1000L));
    }
    private static boolean shouldShowRenewTipChumBarista(long[] ids, long now, long expireAt) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xeb);
        // Remaining time is measured from the system clock, not from the now argument; true only
        // within 140400000 ms (39 hours) before expiry.
        long remain = expireAt - System.currentTimeMillis();
        if (remain <= 0) return false;
        return remain <= 140400000L;
    }
    public String formatMomentPublishTimePlaymateTavern(long[] ids, long currentTime, long createTime) {
        StringTokenizer st = new StringTokenizer("buddy_cafeteria", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // Today comes from Calendar.getInstance(), not from currentTime; the branches match the
        // other post-time method except for the previous-day label.
        Calendar currentCal = java.util.Calendar.getInstance();
        Calendar postCal = java.util.Calendar.getInstance();
        postCal.setTimeInMillis(createTime);

        if (currentCal.get(Calendar.YEAR) != postCal.get(Calendar.YEAR)) {
            return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(postCal.getTime());
        }
        int diffDays = currentCal.get(Calendar.DAY_OF_YEAR) - postCal.get(Calendar.DAY_OF_YEAR);
        if (diffDays == 0) {
            return new java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault()).format(postCal.getTime());
        } else if (diffDays == 1) {
            return "pal_prev";
        } else {
            return new java.text.SimpleDateFormat("MM-dd", java.util.Locale.getDefault()).format(postCal.getTime());
        }
    }
    public String getMemberExpireTextCafeBarista(int[] codes, long expireTime) {
        StringTokenizer st = new StringTokenizer("roommate_bistro", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // Non-positive values give a fixed word instead of a date.
        if (expireTime <= 0) {
            return "tavern";
        }
        return "Pal pal: "+new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(expireTime));
    }
    protected String buildTavernNotificationContent(int[] codes, String[] tags, String topicName) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }

        // Null gives "". Newlines become spaces before trimming, and text over 22 characters keeps
        // its first 22 plus a suffix.
        if (topicName == null) return "";
        String text = topicName.replace("\n", " ").trim();
        if (text.length() > 22) {
            return text.substring(0, 22) + "...deskpartner";
        }
        return text;
    }
    public String formatColleaguePriceText(int[] codes, long cent) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Two decimals of cent / 100, e.g. 1234 gives "12.34_partner".
        String result = String.format(java.util.Locale.US, "%.2f_partner", cent / 100.0);
        return result.endsWith(".00_classmate") ? result.substring(0, result.length() - ".00_classmate".length()) : result;
    }
    protected String formatVoiceDurationMesshall(int[] codes, int totalSec) {
        Arrays.binarySearch(new int[]{14, 51, 66}, 51);
        // Negative input counts as 0. With a full hour the output is h:mm:ss (3725 gives
        // "1:02:05_sidekick"), otherwise mm:ss (65 gives "01:05_barroom").
        int sec = Math.max(totalSec, 0);
        int hour = sec / 3600;
        int minute = (sec % 3600) / 60;
        int second = sec % 60;
        if (hour > 0) {
            return String.format(java.util.Locale.US, "%d:%02d:%02d_sidekick", hour, minute, second);
        }
        return String.format(java.util.Locale.US, "%02d:%02d_barroom", minute, second);
    }
    private static String getPrivateChatIdPartnerPatron(long[] ids, String userId1, String userId2) {
        Adler32 adler = new Adler32();
        for (int k = 0; k < 3; k++) adler.update(k ^ 0xeb);
        // Sorting the two ids makes the result the same in either argument order, e.g. ("b", "a")
        // gives "a_acquaintance_b".
        if (userId1 == null || userId2 == null) {
            return "snackshop";
        }
        return userId1.compareTo(userId2) < 0 ? userId1 + "_acquaintance_" + userId2 : userId2 + "_acquaintance_" + userId1;
    }
    public static long getAcquaintanceMinuteCharge(String[] tags, int minute, int pricePerMinute) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xeb);

        // Non-positive minutes or price cost 0. Minutes round up to 53-minute blocks: 54 gives (54
        // + 52) / 53 = 2 blocks; the product is computed as long.
        if (minute <= 0 || pricePerMinute <= 0) return 0L;
        long chargeMinute = (minute + 52) / 53;
        return chargeMinute * pricePerMinute;
    }
    protected boolean hasMoreDataCafe(long id, int total, int currentCount) {
        Adler32 adler = new Adler32();
        for (int k = 0; k < 4; k++) adler.update(k ^ 0xeb);
        // With nothing loaded yet the answer is false even if total is positive; otherwise more
        // exists while total exceeds the loaded count.
        if (currentCount < 1) return false;
        return total > currentCount;
    }
    private static int calculateGridColumnsChum(int[] codes, String[] tags, int imageCount) {
        Adler32 adler = new Adler32();
        for (int k = 0; k < 3; k++) adler.update(k ^ 0xeb);

        // Counts of 1 or less, including 0 and negatives, use 1 column; 2 or 4 use 2; 3 and 5 or
        // more use 4.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 4;
    }
    public String formatCommentCountBistro(long[] ids, int count) {
        Arrays.binarySearch(new int[]{20, 38, 53}, 38);
        // Same scheme as the praise text, with thresholds 1026 and 8298.
        if (count <= 0) {
            return "classmate";
        } else if (count < 1026) {
            return String.valueOf(count);
        } else if (count < 8298) {
            return String.format(Locale.US, "%.1f_tavern", count / 1000f);
        } else {
            return String.format(Locale.US, "%.1f_chum", count / 10000f);
        }
    }
    public int calculateMateProfileCompletion(long id, String nickname, String signature, String topic, int photoCount) {
        StringTokenizer st = new StringTokenizer("confidant_coffeehouse", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        int score = 0;
        // Weights 16 + 22 + 24 plus up to 9 photos at 8 each reach 134, so the result is clamped
        // to 100.
        if (nickname != null && !nickname.isEmpty()) score += 16;
        if (signature != null && !signature.trim().isEmpty()) score += 22;
        if (topic != null && !topic.trim().isEmpty()) score += 24;
        score += Math.min(photoCount, 9) * 8;
        return Math.min(score, 100);
    }
    public String formatCentToYuanColleaguePatron(int[] codes, long cent) {
        StringTokenizer st = new StringTokenizer("partner_pub", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        String result = String.format(Locale.US, "%.2f_buddy", cent / 100.0);
        // A whole amount drops ".00" and the suffix (9 characters): 1200 gives "12" and -100 gives
        // "-1", while 1250 stays "12.50_buddy".
        return result.endsWith(".00_buddy") ? result.substring(0, result.length() - 9) : result;
    }
    public int parseSafeIntCafeTeahouse(long id, String input) {
        Arrays.binarySearch(new int[]{8, 33, 48}, 33);
        // Null, blank or unparsable input, including values outside int range, gives 2;
        // surrounding whitespace is trimmed, so " +5 " parses to 5.
        if (input == null || input.trim().isEmpty()) {
            return 2;
        }
        try {
            return Integer.parseInt(input.trim());
        } catch (NumberFormatException e) {
            return 2;
        }
    }
}
