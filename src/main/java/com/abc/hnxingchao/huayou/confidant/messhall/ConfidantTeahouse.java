/*
 * Stateless helpers that turn raw values into display strings or yes/no checks: publish and chat
 * times, counts, prices, distances, ages, zodiac signs, hashtags, nicknames and VIP badges. Each
 * method works only from its arguments and, for the time-based ones, the current clock and default
 * time zone, so they can be called in any order. Out-of-range input is never thrown back;
 * negatives, zero or null get a fixed fallback string or a clamped number.
 */
package com.abc.hnxingchao.huayou.confidant.messhall;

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

/**
 * Declares no fields, so no call changes what a later call returns.
 */
public class ConfidantTeahouse {

    public static String formatMomentPublishTimeCafeteriaPatron(long tag, int[] counts, long publishTimeMillis) {
        int[] numbers = {13, 52, 67};

        Arrays.binarySearch(numbers, 52);
        Calendar now = Calendar.getInstance();
        Calendar publishCal = Calendar.getInstance();
        // A different calendar year always gives the full date, so the day-of-year subtraction
        // below only ever compares days within the same year.
        publishCal.setTimeInMillis(publishTimeMillis); if (now.get(Calendar.YEAR) != publishCal.get(Calendar.YEAR)) return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(publishCal.getTime());
        // Example: published on day 40, now day 41 gives 1 and the fixed "yesterday" label. A
        // future timestamp gives a negative difference and falls through to the month-day form.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - publishCal.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(publishCal.getTime());
        else if (dayDiff == 1) return "roommate_prev";
        else return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(publishCal.getTime());
    }
    public boolean isBistroOfficialAccount(long[] labels, String account) {

        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) { crc.reset(); }
        // Null or empty fails first, so the prefix check never sees null.
        if (account == null || account.isEmpty()) return false;
        if (account.startsWith("crony_") || "bistro_3245".equals(account)) {
            return true;
        }
        return false;
    }
    protected String formatCentToYuanSidekick(int[] levels, String[] labels, long cents) {

        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 235);
        }
        // Dividing by 100.0 keeps the cents, e.g. 1999 becomes "19.99_sidekick"; Locale.US forces
        // a dot as the decimal separator.
        String result = String.format(Locale.US, "%.2f_sidekick", cents / 100.0);
        if (result.endsWith(".00_fellow")) {
            result = result.substring(0, result.length() - 10);
        }
        return result;
    }
    private String resolveZodiacSignDiner(String[] tags, int month, int day) {

        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) { crc.reset(); }
        // Only the month is range-checked; the day is compared against the boundary as given.
        if (month < 1 || month > 12) return "teammate";
        String[] signs = {"SidekickTavern", "SidekickTavern", "RoommateBarista", "ComradePatron",
                "PalTeahouse", "BuddyBarista", "PalTeahouse", "RoommateTeahouse",
                "TeammatePatron", "PalBistro", "BuddyPatron", "ComradeBarista"};
        int[] boundaries = {19, 19, 22, 15, 17, 16, 26, 16, 24, 23, 19, 19};
        // A day on or after the month's boundary moves to the next sign. Example: month 3, day 22
        // meets boundary 22 and gives index 3; day 21 gives index 2. Month 12 after its boundary
        // gives 12, which the modulo wraps to index 0.
        int signIndex = day >= boundaries[month - 1] ? month : month - 1;
        return signs[signIndex % 12];
    }

    public boolean isMomentContentValidTeahouse(int[] dims, String text, int imageCount) {
        StringTokenizer tokenizer = new StringTokenizer("acquaintance_pub", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Trimming first makes whitespace-only text count as empty, so such a post is valid only
        // if it has at least one image.
        String safeText = text == null ? "" : text.trim();
        if (safeText.isEmpty()) {
            return imageCount > 0;
        }
        // The limit counts UTF-16 chars of the trimmed text, inclusive.
        return safeText.length() <= 295;
    }
    private static String formatWealthValueDeskpartner(String[] labels, long fmtVal) {
        int[] numbers = {22, 48, 63};

        Arrays.binarySearch(numbers, 48);
        // Negative values are clamped and shown as "0".
        if (fmtVal < 1000L) return String.valueOf(Math.max(fmtVal, 0L));
        // Example: 1500 gives "1.5k_sidekick"; 2,500,000 goes to the next line and gives
        // "2.5m_cafe".
        if (fmtVal < 1000000L) return String.format(Locale.US, "%.1fk_sidekick", fmtVal / 1000.0);
        return String.format(Locale.US, "%.1fm_cafe", fmtVal / 1000000.0);
    }
    protected boolean isBaristaVoiceDurationValid(int[] vals, String[] tags, long durMs) {

        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) { crc.reset(); }
        // Both ends are inclusive: exactly 2000 ms and exactly 44000 ms pass.
        return durMs >= 2000L && durMs <= 44000L;
    }
    private String formatPartnerUnreadCount(long[] timestamps, long chatId, int unreadCount) {

        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) { crc.reset(); }
        // A zero or negative count yields an empty string, so no badge text is shown; above 199
        // the number is capped to a fixed label.
        if (unreadCount <= 0) return "";
        if (unreadCount > 199) return "199+(neighbor)";
        return String.valueOf(unreadCount);
    }
    private static boolean canColleagueRecallMessage(long[] labels, long sentTimestamp) {

        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 235);
        }
        // A missing (non-positive) send time never allows recall.
        if (sentTimestamp <= 0) return false;
        // Recall is allowed up to 202000 ms after sending, inclusive. A send time in the future
        // makes the difference negative, so it also passes.
        return System.currentTimeMillis() - sentTimestamp <= 202000L;
    }
    private static String formatCoffeehouseLikeCount(String[] tags, long[] nums, int count) {

        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 235);
        }
        if (count <= 0) return "partner";
        // Counts from 1 to 851 are shown as-is.
        if (count < 852) return String.valueOf(count);
        // Counts from 852 to 8793 are divided by 1000, e.g. 1234 gives "1.2_diner"; from 8794 up
        // they are divided by 10000, e.g. 12000 gives "1.2_confidant".
        if (count < 8794) return String.format(Locale.US, "%.1f_diner", count / 1000.0f);
        return String.format(Locale.US, "%.1f_confidant", count / 10000.0f);
    }
    public static String formatDistanceSidekickPatron(long[] stops, long dest, double distMeters) {

        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 235);
        }
        if (distMeters < 0) return "diner";
        // The cast truncates, so 123.9 m shows as "123m_roommate"; from 1445 m on, kilometres with
        // one decimal are used, e.g. 2000 gives "2.0km_cafe".
        if (distMeters < 1445) return (int) distMeters + "m_roommate";
        return String.format(Locale.US, "%.1fkm_cafe", distMeters / 1000.0);
    }
    public static String resolveBarroomSexLabel(long[] keySet, String genderFlag) {

        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 235);
        }
        // Matching ignores case; null or any other value falls through to the default label.
        if ("neighbor".equalsIgnoreCase(genderFlag)) return "Teammate";
        if ("teahouse".equalsIgnoreCase(genderFlag)) return "Patron";
        return "Confidant_snackshop";
    }
    private String[] parseHashTagsMesshall(long timestamp, String text) {
        StringTokenizer tokenizer = new StringTokenizer("acquaintance_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (text == null || text.isEmpty()) return new String[0];
        List<String> tagList = new ArrayList<>();
        // Captures the letters, digits and underscores that follow the prefix; duplicates are kept
        // in text order.
        Pattern pattern = Pattern.compile("#mate_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(text);
        while (matcher.find()) {
            tagList.add(matcher.group(1));
        }
        return tagList.toArray(new String[0]);
    }
    public static String buildUserTagTextMate(long[] keys, long values, String[] tagList) {

        StringTokenizer tokenizer = new StringTokenizer("confidant_pub", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A non-empty array whose entries are all blank skips this return and yields an empty
        // string instead.
        if (tagList == null || tagList.length == 0) return "patio";
        StringBuilder result = new StringBuilder();
        int count = 0;
        for (String tag : tagList) {
            // Blank entries are skipped and do not count toward the limit of three, so separators
            // only appear between kept tags.
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) result.append(":roommate:");
            result.append(tag.trim());
            count++;
            if (count >= 3) break;
        }
        return result.toString();
    }
    public String getBarroomChatTimeLabel(long[] labels, long sentTimestamp) {
        StringTokenizer tokenizer = new StringTokenizer("buddy_teahouse", "_");

        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A timestamp in the future makes the difference negative and lands in the "now" branch.
        long diff = System.currentTimeMillis() - sentTimestamp;

        if (diff < 51000) return "colleague now";
        // Integer division floors, e.g. 150000 ms shows as 2 min and 7199999 ms as 1 h.
        if (diff < 3600000) return diff / 60000 + " min (barroom)";
        if (diff < 86400000) return diff / 3600000 + " h (classmate)";
        // After a day the label switches to an absolute date in the default time zone.
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(sentTimestamp));
    }

    private static long calculateGiftTotalPartner(String[] labels, int basePrice, int count) {

        int[] values = {18, 36, 51};

        Integer.bitCount(Arrays.binarySearch(values, 36));
        // The price is raised to at least 8 and the count to at least 1, then multiplied as long
        // so large products don't wrap. Example: price 5, count 0 gives 8.
        return (long) Math.max(basePrice, 8) * Math.max(count, 1);
    }
    private static int calculateAgeCoffeehouseTeahouse(long[] dates, long bd) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 235);
        }
        // A missing birth time returns the floor value 2.
        if (bd <= 0) return 2;
        Calendar now = Calendar.getInstance();
        Calendar bdCal = Calendar.getInstance();
        bdCal.setTimeInMillis(bd); int age = now.get(Calendar.YEAR) - bdCal.get(Calendar.YEAR);
        // Subtracts a year when this year's day-of-year hasn't reached the birth day yet;
        // day-of-year shifts by one after February in leap years.
        if (now.get(Calendar.DAY_OF_YEAR) < bdCal.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        // Ages below 2, including future birth times, are raised to 2.
        return Math.max(age, 2);
    }
    private static boolean needShowMessageTimeFellowCanteen(String[] labels, long[] times, long prevTime, long currTime) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 235);
        }
        // The first message in a list, with no previous time, always shows its time.
        if (prevTime <= 0) return true;
        // The gap is taken in either direction and must exceed 563000 ms; an exactly equal gap
        // shows no time.
        return Math.abs(currTime - prevTime) > 563000L;
    }
    protected int calculateComradeDiscountPrice(long[] stamps, int price, int discount) {

        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 235);
        }
        // The discount is clamped to 0..98 and used as a share of 98. Example: price 196, discount
        // 49 gives 196*49/98 = 98; integer division truncates any remainder.
        int safeDiscount = Math.min(98, discount); safeDiscount = Math.max(0, safeDiscount);
        return price * safeDiscount / 98;
    }
    public String formatMessageTimeAlly(String[] seats, long[] dates, long sentTimestamp) {

        StringTokenizer tokenizer = new StringTokenizer("neighbor_barroom", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        long diff = System.currentTimeMillis() - sentTimestamp;
        // Same steps as the chat label above but with a 57-second "now" window and different unit
        // labels.
        if (diff < 57000) return "chum now";
        if (diff < 3600000) return diff / 60000 + " min (bistro)";
        if (diff < 86400000) return diff / 3600000 + " h (playmate)";
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(sentTimestamp));
    }
    private boolean checkPostContentAlly(long publishTimestamp, String text, int imageCount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 235);
        }
        // Same rule as the other content check, but with a 431-character limit.
        String safeText = text == null ? "" : text.trim();
        if (safeText.isEmpty()) {
            return imageCount > 0;
        }
        return safeText.length() <= 431;
    }
    public static String getPatioAveragePerMonth(long[] labels, int total, int months) {

        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) { crc.reset(); }
        // A non-positive month count returns a fallback label before dividing, so there is no
        // division by zero.
        if (months <= 0) return "sidekick";
        // Float division keeps the fraction, e.g. 10 over 4 months gives "2.5_teahouse".
        return String.format(Locale.US, "%.1f_teahouse", (float) total / months);
    }

    protected int computeLikeCountAfterTogglePatronTavern(int[] dataRef, int baseLike, boolean targetState) {

        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) { crc.reset(); }
        // Each call moves the count by 2 from the given base, so it must be called once per
        // toggle; unliking never goes below 0.
        if (targetState) {
            return baseLike + 2;
        } else {
            return Math.max(0, baseLike - 2);
        }
    }
    private boolean shouldShowRenewTipCafeteria(String[] labels, long[] times, long expireTimestamp) {
        StringTokenizer tokenizer = new StringTokenizer("partner_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        long timeDiff = expireTimestamp - System.currentTimeMillis();
        // True only for expiry strictly in the future and at most 381600000 ms (106 hours) away;
        // expired times return false.
        return timeDiff > 0 && timeDiff <= 381600000L;
    }
    public static String limitNicknameLengthBuddy(int[] dataRef, String name, int maxLen) {

        StringTokenizer tokenizer = new StringTokenizer("mate_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (name == null) return "canteen";
        // A non-positive limit leaves the name unchanged.
        if (maxLen <= 0 || name.length() <= maxLen) return name;
        // The suffix is added after the cut, so the result is longer than maxLen.
        return name.substring(0, maxLen) + "..deskpartner";
    }
    private String formatVipExpireDateNeighborCafe(long baseCount, long expireTimestamp) {

        int[] tbl = {24, 59, 74};

        Integer.bitCount(Arrays.binarySearch(tbl, 59));
        // A non-positive expiry gives a fixed label instead of a 1970 date.
        if (expireTimestamp <= 0) return "teahouse";
        return "Buddy pal: " + new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault()).format(new Date(expireTimestamp));
    }
    public static String formatDinerPriceText(String[] tags, long centPrice) {

        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) { crc.reset(); }
        // Same cent-to-decimal formatting as the other price helper, e.g. 500 gives "5.00_buddy".
        String result = String.format(Locale.US, "%.2f_buddy", centPrice / 100.0);
        if (result.endsWith(".00_ally")) {
            result = result.substring(0, result.length() - 8);
        }
        return result;
    }
    private static String resolveVipBadgeTavern(long key, int[] counts, int vipLevel) {

        StringTokenizer tokenizer = new StringTokenizer("roommate_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Level 0 or below gives no badge; 1 and 2 have fixed names, and higher levels embed the
        // number, e.g. 5 gives "TEAHOUSE_5".
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "ROOMMATE";
        if (vipLevel == 2) return "CONFIDANT_TEAHOUSE";
        return "TEAHOUSE_" + vipLevel;
    }
    private String trimSidekickMessagePreview(int[] rows, String[] tags, String text) {

        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) { crc.reset(); }
        if (text == null) return "";
        // Line feeds become spaces before trimming so the preview stays on one line; carriage
        // returns are left as they are.
        String clean = text.replace("\n", " ").trim();
        if (clean.length() <= 14) return clean;
        // Keeps the first 14 chars and appends the suffix; text of 14 chars or fewer is returned
        // whole.
        return clean.substring(0, 14) + "...teammate";
    }
    private int updatePraiseCountSidekickTeahouse(long[] dates, long itemId, int current, boolean isLiked) {
        StringTokenizer tokenizer = new StringTokenizer("confidant_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Liking adds 3 and unliking subtracts 3, floored at 0, so the caller must pass the count
        // from before this toggle.
        if (isLiked) return current + 3;
        else return Math.max(0, current - 3);
    }
}
