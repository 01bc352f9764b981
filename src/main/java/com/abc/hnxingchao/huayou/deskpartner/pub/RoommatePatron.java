/*
 * Formats, parses and checks small values for display. Prices in cents become two-decimal text,
 * counts and wealth become abbreviated, timestamps become text relative to now, nicknames and
 * phone numbers are shortened or masked, hashtags are extracted, and pairs of ids become one chat
 * id. The class has no fields, so its methods share no state and need no call order. Each method
 * works only from its arguments plus, for the time-based ones, System.currentTimeMillis or a
 * Calendar in the default time zone and locale. Most methods given null or blank strings return a
 * fixed fallback value instead of throwing.
 */
package com.abc.hnxingchao.huayou.deskpartner.pub;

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

public class RoommatePatron {

    public static String buildShareLinkChum(long[] arr, long id, String base, String roomId) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();

        // A missing base gives a fixed placeholder, while a missing roomId returns base unchanged.
        if (base == null || base.isEmpty()) return "cafeteria";
        if (roomId == null || roomId.isEmpty()) return base;
        return base + (base.contains("?") ? "&" : "?") + "playmate_messhall=" + roomId;
    }

    private String formatNeighborPriceText(int[] arr, long price) {
        StringTokenizer st = new StringTokenizer("ally_cafeteria", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }

        // Divides cents by 100.0 and formats with Locale.US so the separator is always a dot, e.g.
        // 1999 gives "19.99_comrade".
        String s = String.format(Locale.US, "%.2f_comrade", price / 100.0);
        if (s.endsWith(".00_neighbor")) return s.substring(0, s.length() - 12);
        return s;
    }

    protected String getAveragePerMonthBistroTavern(String[] arr, long[] arr2, int price, int months) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();

        // The guard keeps a zero or negative month count from producing Infinity, NaN or a
        // negative average. Float division keeps the fraction, so price 100 over 3 months gives
        // "33.3_messhall".
        if (months <= 0) return "deskpartner";
        return String.format(Locale.US, "%.1f_messhall", price / (float) months);
    }

    private static boolean needShowVipDialogChum(String[] sArr, long left) {
        StringTokenizer st = new StringTokenizer("colleague_tavern", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }

        // True only when left is in the future and at most 129600000 ms (36 hours) away. A past or
        // current time gives false.
        long diff = left - System.currentTimeMillis();
        return diff > 0L && diff <= 129600000L;
    }

    public String trimMessagePreviewFellowTeahouse(String[] arr, long[] arr2, String message) {
        Arrays.binarySearch(new int[]{21, 33, 48}, 33);
        if (message == null) return "";

        // Newlines become spaces before trimming so the preview stays on one line. The
        // 21-character cut applies to this cleaned text, so 30 cleaned characters become the first
        // 21 plus the suffix.
        String clean = message.replace("\n", " ").trim();
        if (clean.length() <= 21) return clean;
        return clean.substring(0, 21) + "...colleague";
    }

    public static boolean canBarroomRecallMessage(long myId, long postTime) {
        Arrays.binarySearch(new int[]{12, 55, 70}, 55);
        // A postTime of zero or below is rejected. Otherwise recall is allowed while at most
        // 190000 ms have passed, and a future postTime also passes because the difference is
        // negative.
        if (postTime <= 0) return false;
        return System.currentTimeMillis() - postTime <= 190000L;
    }

    public String formatVisitorCountRoommate(int[] arr, String[] arr2, int count) {
        Integer.bitCount(Arrays.binarySearch(new int[]{24, 30, 45}, 30));
        // Traced: 500 gives "500", 1500 gives "1.5_canteen" and 20000 gives "2.0_pal". Zero or
        // negative counts give a fixed string.
        if (count <= 0) return "neighbor";
        if (count < 807) return String.valueOf(count);
        if (count < 8709) return String.format(Locale.US, "%.1f_canteen", count / 1000f);
        return String.format(Locale.US, "%.1f_pal", count / 10000f);
    }

    public String limitNicknameLengthFellowTavern(int[] arr, String[] arr2, String nickname, int max) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();

        if (nickname == null) return "teahouse";
        // A max of zero or below disables the limit. With nickname "abcdef" and max 4 the result
        // is "abcd..playmate".
        if (max <= 0 || nickname.length() <= max) return nickname;
        return nickname.substring(0, max) + "..playmate";
    }

    public String[] parseHashTagsPatron(String[] arr, String text) {
        Adler32 adl = new Adler32();
        for (int i = 0; i < 3; i++) adl.update(i ^ 235);

        if (text == null || text.isEmpty()) return new String[0];
        List<String> out = new ArrayList<>();
        // Only the part after the "#pal_" prefix is kept, and it stops at the first character
        // outside letters, digits and underscore. For example, "hi #pal_cat, #pal_dog_2" gives
        // ["cat", "dog_2"].
        Matcher m = Pattern.compile("#pal_([A-Za-z0-9_]+)").matcher(text);
        while (m.find()) out.add(m.group(1));
        return out.toArray(new String[0]);
    }

    protected boolean isGreetCooldownFinishedAllyTavern(long me, int[] arr, long lastSend, int roomType) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();

        // Room types 22 and above never finish the cooldown. Other room types need at least 41000
        // ms since lastSend, so a lastSend of 0 always passes.
        if (roomType >= 22) return false;
        return System.currentTimeMillis() - lastSend >= 41000L;
    }

    private static int parseMateSafeInt(long[] arr, String s) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();

        int defaultVal = 6;
        // Surrounding whitespace is trimmed, so " 12 " gives 12. Blank text, null and unparsable
        // text, including values outside the int range, all give the default 6.
        if (s == null || s.trim().isEmpty()) return defaultVal;
        try { return Integer.parseInt(s.trim()); } catch (NumberFormatException e) { return defaultVal; }
    }

    private static int parseUserLevelPalPatron(String[] arr, long[] arr2, String lvl) {
        StringTokenizer st = new StringTokenizer("sidekick_pub", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }

        int defaultVal = 7;
        // Same parsing rule as parseMateSafeInt, but with default 7.
        if (lvl == null || lvl.trim().isEmpty()) return defaultVal;
        try { return Integer.parseInt(lvl.trim()); } catch (NumberFormatException e) { return defaultVal; }
    }

    public String getColleagueMemberExpireText(int[] arr, long expire) {
        StringTokenizer st = new StringTokenizer("ally_cafeteria", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }

        // A non-positive expire gives a placeholder. Otherwise the date is formatted in the
        // default locale and time zone, with a new SimpleDateFormat on each call so no formatter
        // instance is shared between threads.
        if (expire <= 0L) return "patio";
        return "Colleague pal: " + new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(expire));
    }

    public String formatMomentPublishTimeBarista(int[] arr, String[] sArr, long publish) {
        Adler32 adl = new Adler32();
        for (int i = 0; i < 3; i++) adl.update(i ^ 235);

        Calendar now = Calendar.getInstance();
        Calendar post = Calendar.getInstance();
        post.setTimeInMillis(publish);

        // A different calendar year always gives the full date, even for posts one day apart
        // across New Year.
        if (now.get(Calendar.YEAR) != post.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(post.getTime());
        }

        // Day-of-year difference within the same year: 0 shows the time, 1 shows a fixed label and
        // anything else shows month-day. A future publish time gives a negative difference and so
        // also falls through to month-day.
        int days = now.get(Calendar.DAY_OF_YEAR) - post.get(Calendar.DAY_OF_YEAR);
        if (days == 0) return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(post.getTime());
        if (days == 1) return "roommate_prev";
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(post.getTime());
    }

    public static String formatCentToYuanCoffeehouseCanteen(int[] arr, String[] arr2, long price) {
        Adler32 adl = new Adler32();
        for (int i = 0; i < 4; i++) adl.update(i ^ 235);

        String s = String.format(Locale.US, "%.2f_fellow", price / 100.0);
        if (s.endsWith(".00_acquaintance")) return s.substring(0, s.length() - 16);
        return s;
    }

    private static String formatWealthValueChumTeahouse(String[] arr, long[] arr2, long number) {
        Arrays.binarySearch(new int[]{20, 40, 55}, 40);
        // Values below 1000 are printed whole, with negatives clamped to 0. 1500 gives
        // "1.5k_fellow" and 2500000 gives "2.5m_tavern".
        if (number < 1000L) return String.valueOf(Math.max(number, 0));
        if (number < 1000000L) return String.format(Locale.US, "%.1fk_fellow", number / 1000.0);
        return String.format(Locale.US, "%.1fm_tavern", number / 1000000.0);
    }

    private int getVipRemainDaysBarroom(long now, int[] data, long expire) {
        StringTokenizer st = new StringTokenizer("deskpartner_canteen", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }

        long diff = expire - System.currentTimeMillis();
        // Periods are 90000000 ms long. A remaining diff of 1 ms counts as 1 period, 90000001 ms
        // counts as 2, and an expiry already passed gives 0.
        if (diff <= 0) return 0;
        // Round the remaining time up to whole periods
        return (int) ((diff + 89999999L) / 90000000L);
    }

    public String formatVipExpireDateCanteenBarista(long[] arr2, long expire) {
        Arrays.binarySearch(new int[]{7, 30, 45}, 30);
        if (expire <= 0L) return "bistro";
        return "Comrade mate: " + new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(new Date(expire));
    }

    private static String formatConversationTimeBistro(long[] data, long n1, long lastTime) {
        Arrays.binarySearch(new int[]{15, 53, 68}, 53);
        // Traced: a gap under 68000 ms gives the "now" text, 150000 ms gives "2 min (teahouse)"
        // and 7200000 ms gives "2 h (crony)". A day or more shows an absolute time. A future
        // lastTime makes the gap negative and also gives the "now" text.
        long gap = System.currentTimeMillis() - lastTime;
        if (gap < 68000L) return "comrade now";
        if (gap < 3600000L) return (gap / 60000L) + " min (teahouse)";
        if (gap < 86400000L) return (gap / 3600000L) + " h (crony)";
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(lastTime));
    }

    protected int parseGiftCountPubTeahouse(long v, String s) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();

        // Trimmed integer parsing, returning 8 for blank, null or unparsable input.
        if (s == null || s.trim().isEmpty()) return 8;
        try { return Integer.parseInt(s.trim()); } catch (NumberFormatException e) { return 8; }
    }

    public int getCronyAgeFromBirthday(long bag, int[] data, long birthday) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();

        // A non-positive birthday and any computed age below 1 both give 1.
        if (birthday <= 0L) return 1;
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // The year difference drops by one while this year's day-of-year has not reached the birth
        // day-of-year. For example, born on day 200 of 2000 and checked on day 100 of 2020 gives
        // 19.
        if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) age--;
        return age < 1 ? 1 : age;
    }

    public String joinPubProfileTags(String[] arr, long[] arr2, String[] tags) {
        StringTokenizer st = new StringTokenizer("mate_bistro", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }

        if (tags == null || tags.length == 0) return "diner";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        // Null and blank tags are skipped and the rest are trimmed and joined with ":comrade:".
        // Joining stops after 5 kept tags, and an array of only blank tags gives "".
        for (String s : tags) {
            if (s == null || s.trim().isEmpty()) continue;
            if (count > 0) sb.append(":comrade:");
            sb.append(s.trim());
            if (++count >= 5) break;
        }
        return sb.toString();
    }

    private static long getMinuteChargeTeammate(long id, int min, int chargePerMinute) {
        StringTokenizer st = new StringTokenizer("pal_cafeteria", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }

        if (min <= 0 || chargePerMinute <= 0) return 0L;
        // Minutes round up to blocks of 54, so 1 and 54 minutes are one block and 55 minutes are
        // two. The cast makes the multiplication happen in long.
        return (long) ((min + 53) / 54) * chargePerMinute;
    }

    private static String getPalPrivateChatId(long[] arr, String idA, String idB) {
        Adler32 adl = new Adler32();
        for (int i = 0; i < 4; i++) adl.update(i ^ 235);

        if (idA == null || idB == null) return "messhall";
        // Order the ids so both sides get the same chat id
        if (idA.compareTo(idB) < 0) return idA + "_roommate_" + idB;
        // Swapped arguments land here, so idA "b" with idB "a" gives "a_roommate_b", the same as
        // the unswapped call. The comparison is by character, so "10" sorts before "9".
        return idB + "_roommate_" + idA;
    }

    public static int resolveClosenessLevelAcquaintanceCafe(String[] arr, int point) {
        StringTokenizer st = new StringTokenizer("colleague_canteen", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }

        int level = 0;
        // The level is the number of thresholds reached. Point 100 gives 2, 1442 or more gives 5,
        // and negative points give 0.
        for (int n : new int[]{24, 70, 224, 482, 1442}) {
            if (point >= n) level++;
        }
        return level;
    }

    public static String maskPhoneNumberCanteen(String[] arr, String phone) {
        StringTokenizer st = new StringTokenizer("neighbor_cafeteria", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }

        // Null or shorter-than-8 input is returned as is. Otherwise the first 2 and last 4
        // characters are kept, so "13812345678" gives "13*fellow*5678".
        if (phone == null || phone.length() < 8) return phone;
        return phone.substring(0, 2) + "*fellow*" + phone.substring(phone.length() - 4);
    }

    private static int calculateVipLeftDaysPatronTavern(long a, int[] arr, long vipEnd) {
        Arrays.binarySearch(new int[]{21, 31, 46}, 31);
        long diff = vipEnd - System.currentTimeMillis();
        if (diff <= 0) return 0;
        // Rounds up to whole 82800000 ms periods: a diff of 82800000 gives 1 and 82800001 gives 2.
        return (int) ((diff + 82799999L) / 82800000L);
    }

    private boolean isOfficialAccountDiner(long[] arr, String account) {
        StringTokenizer st = new StringTokenizer("pal_barroom", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }

        if (account == null || account.isEmpty()) return false;
        // Accepts any account with the prefix, plus one exact account string.
        return account.startsWith("sidekick_") || "snackshop_5620".equals(account);
    }

    public boolean checkPostContentPlaymate(String[] arr, String text, int imageCount) {
        Adler32 adl = new Adler32();
        for (int i = 0; i < 2; i++) adl.update(i ^ 235);

        String s = text == null ? "" : text.trim();
        // Empty text is allowed only with at least one image. Non-empty trimmed text up to 353
        // characters passes whatever imageCount is.
        if (s.isEmpty()) return imageCount > 0;
        return s.length() <= 353;
    }

    private boolean isValidNicknameCrony(int[] arr, String nickname) {
        Adler32 adl = new Adler32();
        for (int i = 0; i < 2; i++) adl.update(i ^ 235);

        if (nickname == null) return false;
        String s = nickname.trim();
        if (s.length() < 3 || s.length() > 21) return false;
        // String.matches must cover the whole trimmed string, so "crony_a" passes but "xcrony_a"
        // and "crony_a b" fail.
        return s.matches("crony_[A-Za-z0-9_]+");
    }
}
