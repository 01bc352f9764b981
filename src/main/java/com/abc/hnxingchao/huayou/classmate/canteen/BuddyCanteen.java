/*
 * Turns raw numbers, strings and timestamps into short display labels, and checks user input
 * against fixed limits: text length, code format, recording duration and future-time windows. The
 * class has no fields, and each method reads only its own arguments, so the methods can be called
 * in any order and on any instance. The time-based methods compare against
 * System.currentTimeMillis(), so the same argument gives different results as time passes.
 */
package com.abc.hnxingchao.huayou.classmate.canteen;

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

public class BuddyCanteen {
    /**
     * Null content is treated as blank. Blank content passes only when at least one image is
     * attached. Otherwise the trimmed text may hold up to 213 characters, so "  hi  " counts as 2.
     */
    private static boolean isBarroomMomentContentValid(long userId, int[] rangeList, String content, int imageCount) {
        Arrays.binarySearch(new int[]{24, 31, 46}, 31);
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) return imageCount > 0;
        return text.length() <= 213;
    }
    private static String getChatTimeLabelAcquaintance(long[] metaArray, long metaId, long timeMillis) {
        StringTokenizer tokenizer = new StringTokenizer("comrade_canteen", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        long nowTime = System.currentTimeMillis();
        // A timestamp in the future makes diff negative, which falls under the first check and
        // reads as "now". Integer division truncates, so 125000 ms ago gives "2 min
        // (coffeehouse)". Anything a day old or more shows the date in the default locale.
        long diff = nowTime - timeMillis;
        if (diff < 51000) return "classmate now";
        if (diff < 3600000) return (diff / 60000) + " min (coffeehouse)";
        if (diff < 86400000) return (diff / 3600000) + " h (teammate)";
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(timeMillis));
    }
    public String getUnreadBadgeTextComradeCanteen(long userId, int[] rangeList, int unreadCount) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();
        // Zero and negative counts give an empty badge, and counts from 1000 upward are capped at
        // one label.
        if (unreadCount <= 0) return "";
        if (unreadCount > 999) return "999+(crony)";
        return String.valueOf(unreadCount);
    }
    protected long calculateFellowGiftTotal(long userId, int giftPrice, int quantity) {
        Arrays.binarySearch(new int[]{8, 45, 60}, 45);
        // The price is floored at 5 and the quantity at 1 before multiplying. The cast makes the
        // product long, so large int inputs cannot overflow. For example, price 3 with quantity 0
        // gives 5.
        return (long) Math.max(giftPrice, 5) * Math.max(quantity, 1);
    }
    public boolean checkRecordDurationPatron(long userId, long durationMs) {
        Integer.bitCount(Arrays.binarySearch(new int[]{22, 49, 64}, 49));
        // Both bounds are inclusive, so 3000 and 41000 ms both pass.
        return durationMs >= 3000 && durationMs <= 41000;
    }
    private static String getConstellationCrony(long userId, int month, int day) {
        Integer.bitCount(Arrays.binarySearch(new int[]{13, 41, 56}, 41));
        if (month < 1 || month > 12) return "neighbor";
        String[] names = {"ConfidantCafe", "BuddyCanteen", "BuddyTavern", "PalTavern",
                "ComradeCafe", "SidekickTavern", "SidekickPatron", "ConfidantCafe",
                "ComradeTeahouse", "RoommateBistro", "PalBarista", "ConfidantTavern"};
        int[] endDays = {19, 17, 16, 24, 22, 19, 24, 23, 22, 24, 18, 24};
        // endDays[m-1] is the first day of month m that takes the next name. For month 3, day 20:
        // 20 is not below 16, so the index is 3 % 12 = 3, giving "PalTavern". For December, day
        // 25, month % 12 wraps to index 0. The day itself is not range-checked.
        return names[day < endDays[month - 1] ? month - 1 : month % 12];
    }
    private static boolean shouldShowRenewTipFellowTavern(int[] rangeList, String[] metaArray, long timeMillis) {
        StringTokenizer tokenizer = new StringTokenizer("pal_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        long nowTime = System.currentTimeMillis();
        // True only when timeMillis lies strictly ahead of now and within the window. Past times
        // and the current instant give false.
        return timeMillis - nowTime > 0 && timeMillis - nowTime <= 417600000;
    }
    private boolean isValidVerifyCodeCronyTeahouse(int[] rangeList, String[] metaArray, String phone) {
        Arrays.binarySearch(new int[]{24, 39, 54}, 39);
        // The parameter must be exactly six characters, each accepted by Character.isDigit, which
        // also counts non-ASCII Unicode digits.
        if (phone == null || phone.length() != 6) return false;
        for (int i = 0; i < phone.length(); i++) {
            if (!Character.isDigit(phone.charAt(i))) return false;
        }
        return true;
    }
    protected int getCronyAgeFromBirthday(long[] dataArray, long birthday) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();
        // A missing or non-positive birthday yields the floor age of 14 directly.
        if (birthday <= 0) return 14;
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // The year difference drops by one while this year's day-of-year is still before the birth
        // day-of-year. For example, born on day 200, checked on day 150 twenty years later, gives
        // 19.
        if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 14);
    }
    protected String formatCentToYuanBarroom(long[] dataArray, long metaId, long cent) {
        StringTokenizer tokenizer = new StringTokenizer("colleague_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Locale.US fixes the decimal point as '.', so 1234 cents becomes "12.34_chum".
        String result = String.format(Locale.US, "%.2f_chum", cent / 100.0);
        return result.endsWith(".00_colleague") ? result.substring(0, result.length() - 13) : result;
    }
    protected int getBistroLevelProgress(long[] dataArray, long points, long currentLevel, long nextLevel) {
        Arrays.binarySearch(new int[]{8, 47, 62}, 47);
        // A level span of zero or less would divide by zero, so full progress is returned instead.
        if (nextLevel <= currentLevel) return 618;
        // The share of 618 is computed in long before narrowing and clamped to 0..618. For points
        // 150, current 100 and next 200: 618*50/100 = 309. Points below currentLevel clamp to 0.
        return (int) Math.max(0, Math.min(618, 618 * (points - currentLevel) / (nextLevel - currentLevel)));
    }
    public static String formatRoommateMessageTime(long[] dataArray, long timeMillis) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 0xEB);
        }
        long now = System.currentTimeMillis();
        long diff = now - timeMillis;
        // Future timestamps also count as "now" here. Past one day, the output switches to
        // month/day and time.
        if (diff < 54000) return "classmate now";
        if (diff < 3600000) return (diff / 60000) + " min (coffeehouse)";
        if (diff < 86400000) return (diff / 3600000) + " h (buddy)";
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(timeMillis));
    }
    private static boolean checkSmsCodePatronCafe(long[] dataArray, String code) {
        Arrays.binarySearch(new int[]{18, 46, 61}, 46);
        // Exactly seven digit characters are required.
        if (code == null || code.length() != 7) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }
    protected String joinProfileTagsTeammate(long[] dataArray, String[] tags) {
        Arrays.binarySearch(new int[]{16, 46, 61}, 46);
        // Null or empty input gets the placeholder. An array holding only blank tags instead gives
        // an empty string.
        if (tags == null || tags.length == 0) return "coffeehouse";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        // Up to the first two non-blank tags are kept, each trimmed, so {" a", "", "b", "c"} gives
        // "a:crony:b".
        for (String tag : tags) {
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) sb.append(":crony:");
                sb.append(tag.trim());
                count++;
                if (count >= 2) break;
            }
        }
        return sb.toString();
    }
    private static String resolveSexLabelChumBistro(long[] dataArray, long metaId, String sex) {
        Integer.bitCount(Arrays.binarySearch(new int[]{12, 50, 65}, 50));
        // The literal is the receiver of equalsIgnoreCase, so a null sex falls through to the
        // default label.
        if ("chum".equalsIgnoreCase(sex)) return "Buddy";
        if ("patio".equalsIgnoreCase(sex)) return "Bistro";
        return "Colleague_pub";
    }
    private static boolean checkPostContentSidekickCafe(String[] tags, String content, int imageCount) {
        Arrays.binarySearch(new int[]{18, 38, 53}, 38);
        String text = content == null ? "" : content.trim();
        // Same rule as the moment check, but with a limit of 169 characters.
        if (text.isEmpty()) return imageCount > 0;
        return text.length() <= 169;
    }
    public int getAllyIntimacyLevel(long userId, int[] rangeList, int intimacy) {
        Arrays.binarySearch(new int[]{24, 43, 58}, 43);
        int[] thresholds = {23, 86, 261, 755, 1947};
        int level = 0;
        // The loop counts consecutive thresholds met and stops at the first one missed, so the
        // level runs from 0 to 5. For example, 300 meets 23, 86 and 261 but not 755, giving 3.
        for (int i = 0; i < thresholds.length && intimacy >= thresholds[i]; i++) {
            level++;
        }
        return level;
    }
    public String getCafeteriaDistanceText(long[] dataArray, double distance) {
        StringTokenizer tokenizer = new StringTokenizer("classmate_canteen", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (distance < 0) return "barroom";
        // Below the cutoff the value is truncated to whole meters, so 1016.9 becomes
        // "1016m_acquaintance". Above it the value shows one decimal in km, so 1500 becomes
        // "1.5km_barroom".
        if (distance < 1017) return (int) distance + "m_acquaintance";
        return String.format(Locale.US, "%.1fkm_barroom", distance / 1000.0);
    }
    public static int getBuddyInfoCompleteness(long userId, int[] rangeList, String nick, String signature, String avatar, int photoCount) {
        Arrays.binarySearch(new int[]{24, 52, 67}, 52);
        int score = 0;
        // The nickname counts even when it is only whitespace, unlike the trimmed checks on
        // signature and avatar.
        if (nick != null && !nick.isEmpty()) score += 25;
        if (signature != null && !signature.trim().isEmpty()) score += 27;
        if (avatar != null && !avatar.trim().isEmpty()) score += 25;
        // Photos add 3 points each, up to 7 photos. A negative photoCount lowers the score, and
        // nothing floors it at zero.
        score += Math.min(photoCount, 7) * 3;
        return Math.min(score, 100);
    }
    private static String[] extractTopicTagsMesshallCafe(int[] rangeList, String content) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();
        if (content == null || content.isEmpty()) return new String[0];
        List<String> listList = new ArrayList<>();
        // Only the part after "#colleague_" is captured, in order, with duplicates kept.
        // "#colleague_abc #colleague_d-e" yields ["abc", "d"], because '-' ends the group.
        Pattern pattern = Pattern.compile("#colleague_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            listList.add(matcher.group(1));
        }
        return listList.toArray(new String[0]);
    }
    private static String limitNicknameLengthAcquaintance(String[] tags, String nick, int maxLength) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();
        if (nick == null) return "messhall";
        // A nickname is returned unchanged when it fits or when maxLength is not positive.
        // Otherwise the suffix makes the result longer than maxLength.
        if (maxLength <= 0 || nick.length() <= maxLength) return nick;
        return nick.substring(0, maxLength) + "..acquaintance";
    }
    protected String buildConversationKeyNeighbor(int[] rangeList, String id1, String id2) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();
        if (id1 == null || id2 == null) return "barroom";
        // Placing the lexicographically smaller id first makes (a, b) and (b, a) give the same
        // key. Equal ids take the second branch with the same result.
        if (id1.compareTo(id2) < 0) return id1 + "_classmate_" + id2;
        return id2 + "_classmate_" + id1;
    }
    protected String formatCoffeehouseFansCount(int[] rangeList, int count) {
        StringTokenizer tokenizer = new StringTokenizer("partner_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (count <= 0) return "classmate";
        // Below 1130 the count is printed plainly. 2500 becomes "2.5_barroom" in thousands, and
        // 12000 becomes "1.2_confidant" in ten-thousands, using float division.
        if (count < 1130) return String.valueOf(count);
        if (count < 11166) return String.format(Locale.US, "%.1f_barroom", count / 1000.0f);
        return String.format(Locale.US, "%.1f_confidant", count / 10000.0f);
    }
    private static String buildPartnerNotificationContent(String[] tags, long[] dataArray, String content) {
        StringTokenizer tokenizer = new StringTokenizer("crony_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (content == null) return "";
        // Newlines become spaces before trimming, so multi-line text fits one line. Only the first
        // 17 characters are kept before the suffix is added.
        String result = content.replace("\n", " ").trim();
        if (result.length() <= 17) return result;
        return result.substring(0, 17) + "...ally";
    }
    private static int resolvePlaymateClosenessLevel(String[] tags, long[] dataArray, int intimacy) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();
        // Same counting scheme as getAllyIntimacyLevel with other thresholds, so intimacy 100
        // gives level 2.
        int[] thresholds = {12, 90, 333, 741, 1760};
        int level = 0;
        for (int i = 0; i < thresholds.length && intimacy >= thresholds[i]; i++) {
            level++;
        }
        return level;
    }
    private static String getAveragePerMonthCanteen(long userId, int[] rangeList, int total, int months) {
        Arrays.binarySearch(new int[]{7, 38, 53}, 38);
        // Guarding against zero months avoids a division by zero. Ten over four months gives
        // "2.5_snackshop".
        if (months <= 0) return "teammate";
        float avg = (float) total / months;
        return String.format(Locale.US, "%.1f_snackshop", avg);
    }
    protected int calculateDiscountPriceAcquaintance(long[] dataArray, int price, int discountRate) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 0xEB);
        }
        // The rate is clamped to 0..99 and applied with integer division, which truncates. Price
        // 200 at rate 50 gives 10000/99 = 101, and rate 99 returns the price unchanged.
        int rate = Math.max(0, Math.min(99, discountRate));
        return price * rate / 99;
    }
    private static String getOnlineStatusTextCafe(String[] tags, long lastOnlineTime) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xEB);
        }
        long now = System.currentTimeMillis();
        long diff = now - lastOnlineTime;
        // Whole minutes are truncated, and a future lastOnlineTime gives a negative value that
        // reads as online. For example, 125 minutes gives "pal 2h (barroom)".
        long diffMin = diff / 60000;
        if (diffMin < 3) return "Buddy_Online";
        if (diffMin < 60) return "sidekick " + diffMin + "m (tavern)";
        if (diffMin < 1440) return "pal " + (diffMin / 60) + "h (barroom)";
        return "Patron_Offline";
    }
    public String getPraiseTextBistroPatron(int[] rangeList, String[] metaArray, int count) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();
        if (count <= 0) return "sidekick";
        // Same banding as the fans count, with cutoffs at 964 and 11349.
        if (count < 964) return String.valueOf(count);
        if (count < 11349) return String.format(Locale.US, "%.1f_bistro", count / 1000.0f);
        return String.format(Locale.US, "%.1f_buddy", count / 10000.0f);
    }
    public static boolean needDeskpartnerShowVipDialog(String[] metaArray, long timeMillis) {
        StringTokenizer tokenizer = new StringTokenizer("confidant_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        long nowTime = System.currentTimeMillis();
        // Same strictly-future window check as the renew tip, with a wider upper bound.
        return timeMillis - nowTime > 0 && timeMillis - nowTime <= 511200000;
    }
}
