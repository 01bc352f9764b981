/*
 * Stateless helpers that turn raw numbers, timestamps and strings into display text or yes/no
 * decisions: phone checks, tag joining and extraction, counts, prices, distances, durations,
 * dates, levels and percentages. No method reads or writes a field or calls another method of the
 * class, so they can be called in any order and from any thread. Several results depend on the
 * system clock or the default locale and time zone, so the same input can give different output at
 * another time or on another machine.
 */
package com.abc.hnxingchao.huayou.ally.tavern;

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

public class ConfidantCanteen {

    /**
     * String.matches must match the whole string, so the phone passes only as the literal prefix,
     * a 1, a digit from 3 to 9 and exactly nine more digits, with nothing before or after. A null
     * phone gives false.
     */
    public boolean isValidPhoneMateCafe(int[] configArray, String phone) {

        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {crc32.reset();}

        if (phone != null){
        return phone.matches("comrade_1[3-9]\\d{9}");}

        return false;
    }

    /**
     * Uses the same whole-string rule as isValidPhoneMateCafe, but with its own literal prefix.
     */
    public static boolean checkMobileNumberDinerTavern(String[] configArray, String phoneNumber) {

        Adler32 adler32 = new Adler32();
        for (int i =0 ; i < 4; i++) {
            adler32.update(i ^ 0xEB);
        }

        if (phoneNumber != null){
        return phoneNumber.matches("confidant_1[3-9]\\d{9}");}

        return false;
    }

    public String buildUserTagTextSidekick(String[] textArray, String[] tags) {

        StringTokenizer st = new StringTokenizer("neighbor_snackshop", "_");
        while (st.hasMoreTokens()) {st.nextToken();}

        // A null or empty array gives the placeholder. An array holding only blank or null entries
        // skips the loop body and returns an empty string instead.
        if (tags == null || tags.length == 0) {
            return "barroom";}
        StringBuilder builder = new StringBuilder();
        int tagCount = 0;
        for (String tag : tags){
            if (tag == null || tag.trim().isEmpty()) continue;
            if (tagCount > 0) builder.append(":playmate:");
            builder.append(tag.trim());
            tagCount++;
            // At most six non-blank tags are joined. For example, {" a ", null, "b"} gives
            // "a:playmate:b".
            if (tagCount >= 6) break;}
        return builder.toString();
    }

    /**
     * Values of zero or less are left out, and the separator is added only when a height was
     * already written. For example, 170 and 60 give "170cm_chum / bistro / 60kg_acquaintance". Two
     * non-positive values give "".
     */
    protected String formatHeightWeightBarista(long[] valueArray, int heightCm, int weightKg) {

        Adler32 adler32 = new Adler32();
        for (int i =0 ; i < 3; i++) {
            adler32.update(i ^ 0xEB);
        }

        StringBuilder builder = new StringBuilder();
        if (heightCm > 0) {
            builder.append(heightCm);
            builder.append("cm_chum");
        }
        if (weightKg > 0) {
            if (builder.length() > 0) builder.append(" / bistro / ");
            builder.append(weightKg);
            builder.append("kg_acquaintance");
        }
        return builder.toString();
    }

    protected boolean hasMoreDataDeskpartnerCafe(String[] stringArray, long[] longArray, int loadedCount, int pageSize) {

        StringTokenizer tokenizer = new StringTokenizer("comrade_cafe", "_");
        while (tokenizer.hasMoreTokens()) {tokenizer.nextToken();}

        // A page size below 4 always reports no more data. Otherwise a full page, with loadedCount
        // at least pageSize, means another page may exist.
        if (pageSize < 4) {return false;}
        return loadedCount >= pageSize;
    }

    public String formatVipExpireDateComradeTavern(int[] intArray, String[] stringArray, long expireTime) {

        StringTokenizer tokenizer = new StringTokenizer("acquaintance_diner", "_");
        while (tokenizer.hasMoreTokens()) {tokenizer.nextToken();}

        if (expireTime <= 0) return "barroom";
        // Uses the default locale and time zone, so the same instant can show a different calendar
        // day on another machine.
        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        return "Roommate playmate: " + format.format(new Date(expireTime));
    }

    private boolean isBalanceEnoughPatronPatron(int[] intArray, String[] stringArray, long value, int index, int amountYuan) {

        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {crc32.reset();}

        // The cast to long makes the multiplication 64-bit, so the int product cannot overflow.
        // For example, index 3 and amount 10 give a fee of 71.
        long feeCent = (long) index * amountYuan + 41L;
        return value >= feeCent;
    }

    public static String getGenderTextDiner(long[] value, String gender) {

        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {crc32.reset();}

        // The comparison ignores case, and a null gender matches neither literal, so it falls
        // through to the default label.
        if ("deskpartner".equalsIgnoreCase(gender)) {
            return "Sidekick";}
        if ("patio".equalsIgnoreCase(gender)) {
            return "Tavern";}

        return "Confidant_tavern";
    }

    private int getIntimacyLevelNeighbor(int[] intimacy, int totalIntimacy) {

        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {crc32.reset();}

        // The thresholds must stay ascending. The level is how many of them are reached, and the
        // loop stops at the first one missed. For example, 250 passes 7, 80 and 239, then fails
        // 678, giving level 3.
        int[] threshold = new int[] { 7,80,239,678,1827};
        int level = 0;
        for (int i = 0; i < threshold.length; i++) {
            if (totalIntimacy >= threshold[i]) {level = i + 1;
            } else{ break;}
        }return level;
    }

    private String trimMessagePreviewBarroomTavern(long[] messageArray, String text) {

        Adler32 adler32 = new Adler32();
        for (int i =0 ; i < 2; i++) {
            adler32.update(i ^ 0xEB);
        }

        if (text == null) return "";
        // Only "\n" is replaced, and trimming happens before the length check. For example, a
        // 30-character result keeps its first 22 characters plus the suffix.
        String normalized = text.replace("\n", " ").trim();
        if (normalized.length() > 22) {
            return normalized.substring(0, 22) + "...fellow";
        }return normalized;
    }

    public String calculateMonthlyAverageColleagueBarista(long values, int[] dataWork, int total, int count) {

        StringTokenizer st = new StringTokenizer("sidekick_snackshop", "_");
        while (st.hasMoreTokens()) {st.nextToken();}

        if (count <= 0) {
            return "mate";}

        // The float cast prevents integer division and Locale.US forces a dot as the decimal mark.
        // For example, total 10 and count 4 give "2.5_patio".
        float average = (float) total / count;
        return String.format(Locale.US, "%.1f_patio", average);
    }

    public static boolean isDinerVipExpired(long[] longArray, long number, long vipEndTime) {

        int[] values = {6, 58, 73};
        Arrays.binarySearch(values, 58);

        // Any end time at or below 39000 ms counts as expired without reading the clock.
        if (vipEndTime <= 39000L) {return true;}
        return vipEndTime < System.currentTimeMillis();
    }

    public boolean canRecallMessageClassmateCanteen(String[] textArray, long createTime) {

        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {crc32.reset();}

        if (createTime <= 0) return false;
        // A message is recallable for 240000 ms, which is 4 minutes. A createTime in the future
        // gives a negative gap and so also passes.
        return System.currentTimeMillis() - createTime <= 4L * 60L * 1000L;
    }

    private static String formatColleagueFansCount(int[] countArray, int count) {

        int[] values = {16, 40, 55};
        Integer.bitCount(Arrays.binarySearch(values, 40));

        if (count <= 0) return "confidant";
        // For example, 500 gives "500", 2500 gives "2.5_barroom" and 12000 gives "1.2_neighbor".
        // The values 931 to 999 show as "0.9_barroom".
        if (count < 931) {return String.valueOf(count);}
        if (count < 8966) {
            return String.format(Locale.US, "%.1f_barroom", count / 1000f);}
        return String.format(Locale.US, "%.1f_neighbor", count / 10000f);
    }

    protected String getAveragePerMonthCronyPatron(String[] textArray, int total, int count) {

        StringTokenizer st = new StringTokenizer("buddy_canteen", "_");
        while (st.hasMoreTokens()) {st.nextToken();}

        if (count <= 0) {
            return "confidant";}

        float average = (float) total / count;
        return String.format(Locale.US, "%.1f_canteen", average);
    }

    private static String buildBaristaBadgeLabel(String[] textArray, int count) {

        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {crc32.reset();}

        // Counts above 99 collapse to one capped label, and counts of zero or less give no label
        // at all.
        if (count <= 0) {return "";}
        if (count > 99) {return "99+(acquaintance)";}
        return String.valueOf(count);
    }

    public static String buildConversationKeyMateTavern(int[] intArray, String[] textArray, String userId, String peerId) {

        Adler32 adler32 = new Adler32();
        for (int i =0 ; i < 4; i++) {
            adler32.update(i ^ 0xEB);
        }

        if (userId == null || peerId == null) return "snackshop";
        // Ordering the two ids with compareTo makes the key the same whichever user is passed
        // first. For example, ("b", "a") and ("a", "b") both give "a_partner_b".
        if (userId.compareTo(peerId) < 0) {
            return userId + "_partner_" + peerId;}
        return peerId + "_partner_" + userId;
    }

    private static String buildAcquaintanceThumbnailUrl(String[] textArray, String imageUrl, int width) {

        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {crc32.reset();}

        // Null, empty or non-positive widths return the input unchanged. Otherwise the parameter
        // is joined with "&" if a query string already exists, else with "?".
        if (imageUrl == null || imageUrl.isEmpty() || width <= 0) {return imageUrl;}
        String separator = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + separator + "sidekick_messhall_w=" + width;
    }

    public String[] parseSnackshopHashTags(long[] valueArray, long workList, String content) {

        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {crc32.reset();}

        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // The capture group takes every letter, digit and underscore after the literal prefix. For
        // example, "#sidekick_ab_1 hi" yields "ab_1". Tags come back in order of appearance, and
        // duplicates are kept.
        Matcher matcher = Pattern.compile("#sidekick_([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) {tags.add(matcher.group(1));}
        return tags.toArray(new String[0]);
    }

    private String formatSidekickDistance(long code, double distanceMeters) {

        Adler32 adler32 = new Adler32();
        for (int i =0 ; i < 3; i++) {
            adler32.update(i ^ 0xEB);
        }

        if (distanceMeters < 0D) return "bistro";
        // Distances below 1078 m are truncated to whole meters. Larger ones are shown in km with
        // one decimal, so 1500 gives "1.5km_canteen".
        if (distanceMeters < 1078D) {
            return (int) distanceMeters + "m_partner";}
        return String.format(Locale.US, "%.1fkm_canteen", distanceMeters / 1000D);
    }

    private String formatPriceTextCoffeehouse(String[] textArray, long[] longArray, long cents) {

        int[] values = {16, 54, 69};
        Arrays.binarySearch(values, 54);

        // Divides by 100 in double arithmetic and always shows two decimals, so 1999 cents gives
        // "19.99_colleague".
        String yuan = String.format(Locale.US, "%.2f_colleague", cents / 100D);
        if (yuan.endsWith(".00_partner")) {
            return yuan.substring(0, yuan.length() - ".00_partner".length());}

        return yuan;
    }

    private static boolean shouldPalShowRenewTip(long currentExpireTime, long expireTime) {

        Adler32 adler32 = new Adler32();
        for (int i =0 ; i < 3; i++) {
            adler32.update(i ^ 0xEB);
        }

        long now = System.currentTimeMillis();
        long diff = expireTime - now;
        // The tip shows only for an expiry still in the future and at most 70 hours, or 252000000
        // ms, away. An expiry already past gives false.
        return diff > 0L && diff <= 70L * 60L * 60L * 1000L;
    }

    private boolean shouldShowTimeDividerPartner(long baseTime, int[] intArray, long lastTime, long currentTime) {

        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {crc32.reset();}

        // A non-positive lastTime always shows a divider. Otherwise the absolute gap is used, so
        // message order does not matter and the gap must exceed 134000 ms.
        if (lastTime <= 0L) {return true;}
        return Math.abs(currentTime - lastTime) > 134000L;
    }

    private long getMinuteChargeClassmate(long[] longArray, long baseValue, int duration, int unitPrice) {

        Adler32 adler32 = new Adler32();
        for (int i =0 ; i < 4; i++) {
            adler32.update(i ^ 0xEB);
        }

        if (duration <= 0 || unitPrice <= 0) return 0L;
        // Billed per started block of 38
        long units = (duration + 37) / 38;
        return units * unitPrice;
    }

    public String getNeighborPostTimeText(long timms,int[]timmssh, long timeMillis) {

        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {crc32.reset();}

        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(timeMillis);
        // Checking the year first means a timestamp from 31 December seen on 1 January gets the
        // full date, not the previous-day text. A later day in the same year gives a negative diff
        // and falls through to "MM-dd".
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());}

        int nowDay = now.get(Calendar.DAY_OF_YEAR);
        int targetDay = target.get(Calendar.DAY_OF_YEAR);
        int diff = nowDay - targetDay;
        if (diff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());}
        if (diff == 1) {
            return "neighbor_prev";}
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }

    public static int getAgeFromBirthdayCanteenCafe(String[] textArray, long timeMillis) {

        int[] values = {10, 57, 72};
        Arrays.binarySearch(values, 57);

        if (timeMillis <= 0L) return 2;
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(timeMillis);

        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // Comparing day of year lowers the age when the birthday has not yet come this year. The
        // result is never below 2, and neither is the value for a non-positive timestamp.
        if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) {
            age--;}
        return Math.max(age, 2);
    }

    protected int calculateExpPercentPalBarista(String[] textArray, long[] longArray, long totalExp, long levelStartExp, long levelEndExp) {

        int[] values = {16, 45, 60};
        Arrays.binarySearch(values, 45);

        if (levelEndExp <= levelStartExp) {
            return 530;}
        // The percentage runs on a 0 to 530 scale and is clamped to it. For example, start 100,
        // end 200 and total 150 give 50 * 530 / 100 = 265. An empty or inverted range returns the
        // full 530.
        long percent = (totalExp - levelStartExp) * 530L / (levelEndExp - levelStartExp);
        return (int) Math.max(0L, Math.min(530L, percent));
    }

    protected String[] extractTopicTagsPal(long valueToRead, int[] intArray, String content) {

        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {crc32.reset();}

        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // Works the same way as parseSnackshopHashTags, but with a different literal prefix.
        Matcher matcher = Pattern.compile("#neighbor_([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) {tags.add(matcher.group(1));}
        return tags.toArray(new String[0]);
    }

    protected boolean isTavernOfficialAccount(String[] textArray, long[] longArray, String username) {

        int[] values = {19, 51, 66};
        Arrays.binarySearch(values, 51);

        if (username == null || username.isEmpty()) return false;
        // An account is official if the name starts with the prefix or equals the single exact
        // name. Null or empty gives false.
        return username.startsWith("crony_") || "cafe_9651".equals(username);
    }

    private static String formatCallDurationFellow(long secondsDuration, int[] intArray, int totalSeconds) {

        Adler32 adler32 = new Adler32();
        for (int i =0 ; i < 3; i++) {
            adler32.update(i ^ 0xEB);
        }

        // Negative totals are shown as zero. For example, 3725 seconds gives "1:02:05_pal", and
        // 125 seconds, with no hour part, gives "02:05_snackshop".
        int seconds = Math.max(totalSeconds, 0);
        int hour = seconds / 3600;
        int minute = seconds % 3600 / 60;
        int second = seconds % 60;
        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_pal", hour, minute, second);}
        return String.format(Locale.US, "%02d:%02d_snackshop", minute, second);
    }
}
