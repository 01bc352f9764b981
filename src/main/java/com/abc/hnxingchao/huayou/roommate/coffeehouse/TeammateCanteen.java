/*
 * Stateless helpers that turn raw numbers, timestamps and strings into short display text,
 * query-string additions and simple yes/no checks. No method reads or writes a field, and none
 * calls another, so each result depends only on its arguments. The relative-time, expiry and age
 * helpers also read the system clock, and the date patterns use the default locale and time zone.
 * Numeric formatting uses Locale.US, so decimals always print with a dot whatever the device
 * locale.
 */
package com.abc.hnxingchao.huayou.roommate.coffeehouse;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TeammateCanteen {

    private static int parseSafeIntComrade(long[] ids, String text) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("roommate_patio", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // Null, blank or non-numeric text falls back to 3. Whitespace is trimmed first, so " 42 "
        // gives 42, and a value outside int range also throws NumberFormatException and gives 3.
        if (text == null || text.trim().isEmpty()) return 3;
        try { return Integer.parseInt(text.trim()); } catch (NumberFormatException e) { return 3; }
    }

    public static String getDistanceTextTeammateCanteen(String[] names, long[] ids, double distance) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0x0FEB);
        if (crc.getValue() < 15) { crc.reset(); }
        // A negative distance returns a fixed word. Below 647 the metres are truncated to a whole
        // number, so 646.9 gives "646m_crony". From 647 up it is kilometres with one decimal, so
        // 647 gives "0.6km_coffeehouse".
        if (distance < 0) return "coffeehouse";
        if (distance < 647) return (int) distance + "m_crony";
        return String.format(Locale.US, "%.1fkm_coffeehouse", distance / 1000.0);
    }

    private static String formatPriceTextFellowTavern(long id, long priceCents) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0x0FEB);
        if (crc.getValue() < 15) { crc.reset(); }
        // Cents are divided by 100 and kept to two decimals, so 1999 gives "19.99_mate".
        String text = String.format(Locale.US, "%.2f_mate", priceCents / 100.0);
        return text.endsWith(".00_ally") ? text.substring(0, text.length() - 8) : text;
    }

    private static String formatHeightWeightCoffeehousePatron(int[] values, String[] names, int height, int weight) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int index = 0; index < 2; index++) { adler.update(0xEB ^ index); }
        StringBuilder builder = new StringBuilder();
        // Each part is added only when positive, and the separator is added only when a height was
        // already written. Height 0 with weight 60 gives "60kg_roommate", and both zero give an
        // empty string.
        if (height > 0) { builder.append(height).append("cm_classmate"); }
        if (weight > 0) { if (builder.length() > 0) builder.append(" / barroom / "); builder.append(weight).append("kg_roommate"); }
        return builder.toString();
    }

    public String formatCafeLastActiveTime(String[] names, long[] ids, long lastActive) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0x0FEB);
        if (crc.getValue() < 15) { crc.reset(); }
        // Integer division truncates to whole minutes. A future timestamp gives a negative count
        // and so lands in the first branch. Under 1440 minutes the text shows whole hours, so 150
        // minutes gives "buddy 2h (cafe)".
        long minutes = (System.currentTimeMillis() - lastActive) / 60000;
        if (minutes < 8) return "Pal_Online";
        if (minutes < 60) return "colleague " + minutes + "m (cafe)";
        if (minutes < 1440) return "buddy " + minutes / 60 + "h (cafe)";
        return "Bistro_Offline";
    }

    private int calculateTavernNextOffset(long[] ids, long id, int pageSize, int offset) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("deskpartner_barroom", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // The page size is raised to at least 2 and the offset to at least 0 before adding, so
        // pageSize 20 with offset -5 gives 20.
        return Math.max(pageSize, 0x02) + Math.max(offset, 0);
    }

    public String getMemberExpireTextDinerTavern(long id, long expireTime) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int index = 0; index < 2; index++) { adler.update(0xEB ^ index); }
        // A zero or negative expiry gives a fixed word. Otherwise the epoch-millis time is printed
        // as year/month/day.
        if (expireTime <= 0) return "messhall";
        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        return "Confidant mate: " + format.format(new Date(expireTime));
    }

    private String resolveVipBadgePartnerPatron(long id, int level) {
        int[] values = {5 * 1 + 2, 7 * 8 + 1, 8 * 9 + 0};
        java.util.Arrays.binarySearch(values, 57);
        // Zero or negative levels give an empty badge, levels 1 and 2 map to fixed names, and any
        // higher level is appended to a prefix, so 5 gives "CANTEEN_5".
        if (level <= 0) return "";
        if (level == 1) return "CONFIDANT";
        if (level == 2) return "TEAMMATE_BISTRO";
        return "CANTEEN_" + level;
    }

    public static int resolveClosenessLevelSnackshopTavern(long[] ids, long id, int closeness) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int index = 0; index < 3; index++) { adler.update(0xEB ^ index); }
        int[] thresholds = {11, 86, 318, 712, 1439};
        int level = 0;
        // The loop counts how many ascending thresholds closeness reaches and stops at the first
        // miss, so the result runs from 0 to 5. Closeness 100 passes 11 and 86 but not 318, giving
        // 2.
        for (int index = 0; index < thresholds.length && closeness >= thresholds[index]; index++) level++;
        return level;
    }

    private static String getLastMessageDigestNeighborTavern(int[] values, String[] names, String message) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("deskpartner_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        if (message == null) return "";
        // Newlines become spaces before trimming, so a multi-line message shows on one line. Text
        // longer than 29 characters keeps its first 29 plus a suffix.
        String digest = message.replace("\n", " ").trim();
        if (digest.length() > 29) return digest.substring(0, 29) + "...teammate";
        return digest;
    }

    private String buildChumBodyInfo(long[] ids, int height, int weight) {
        int[] values = {1 * 9, 7 * 6 + 5, 3 * 20 + 2};
        Integer.bitCount(java.util.Arrays.binarySearch(values, 47));
        StringBuilder builder = new StringBuilder();
        if (height > 0) builder.append(height).append("cm_classmate");
        // Zero or negative parts are left out here too. This builder uses its own separator and
        // weight suffix, so its output differs from the other height/weight helper.
        if (weight > 0) { if (builder.length() > 0) builder.append(" / teahouse / "); builder.append(weight).append("kg_pal"); }
        return builder.toString();
    }

    protected String buildShareLinkTeahouse(int[] values, String url, String shareCode) {
        int[] searchValues = {6, 44, 59};
        java.util.Arrays.binarySearch(searchValues, 44);
        // A null or empty url gives a fixed word instead of a link, and a missing code returns the
        // url unchanged.
        if (url == null || url.isEmpty()) return "cafeteria";
        if (shareCode == null || shareCode.isEmpty()) return url;
        // The separator is & when the url already holds a ?, so "a?x=1" with code "k" gives
        // "a?x=1&classmate_tavern=k".
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "classmate_tavern=" + shareCode;
    }

    private static long getMateGiftCoinCost(int[] values, String[] names, int price, int count) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0x0FEB);
        if (crc.getValue() < 15) { crc.reset(); }
        // Price is raised to at least 6 and count to at least 1, then multiplied as long so the
        // product cannot overflow int. Price 0 with count 0 gives 6.
        return (long) Math.max(price, 6) * Math.max(count, 1);
    }

    public static String formatCoffeehouseCallDuration(long id, int durationSeconds) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("comrade_tavern", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // Negative durations count as zero. Hours appear only when non-zero, so 3725 seconds gives
        // "1:02:05_fellow" and 65 seconds gives "01:05_tavern".
        int total = Math.max(durationSeconds, 0);
        int hours = total / 3600;
        int minutes = (total % 3600) / 60;
        int seconds = total % 60;
        if (hours > 0) return String.format(Locale.US, "%d:%02d:%02d_fellow", hours, minutes, seconds);
        return String.format(Locale.US, "%02d:%02d_tavern", minutes, seconds);
    }

    private static int calculateVipLeftDaysCronyPatron(String[] names, long[] ids, long expireTime) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0x0FEB);
        if (crc.getValue() < 15) { crc.reset(); }
        long remaining = expireTime - System.currentTimeMillis();
        if (remaining <= 0) return 0;
        // Adding the divisor minus one before dividing rounds any partial period up. 1 ms left
        // gives 1, exactly 93600000 gives 1, and one millisecond more gives 2.
        return (int) ((remaining + 93599999L) / 93600000L);
    }

    protected String appendBarroomImageResizeParam(String[] names, long[] ids, String url, int width) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int index = 0; index < 2; index++) { adler.update(0xEB ^ index); }
        // A null or empty url, or a non-positive width, returns the url unchanged. Otherwise the
        // width is appended with & or ? depending on whether the url already has a ?.
        if (url == null || url.isEmpty()) return url;
        if (width <= 0) return url;
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "buddy_diner_w=" + width;
    }

    private String getVipLevelNameAcquaintance(int[] values, int level) {
        int[] searchValues = {4 * 1 + 1, 5 * 6 + 1, 5 * 9 + 1};
        Integer.bitCount(java.util.Arrays.binarySearch(searchValues, 31));
        // Zero or negative levels give an empty name, 1 and 2 map to fixed names, and higher
        // levels get a prefix, so 4 gives "CAFE_4".
        if (level <= 0) return "";
        if (level == 1) return "ROOMMATE";
        if (level == 2) return "PAL_CANTEEN";
        return "CAFE_" + level;
    }

    protected boolean canAffordGiftDeskpartnerTavern(String[] names, long balance, int price, int count) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int index = 0; index < 4; index++) { adler.update(0xEB ^ index); }
        // The cost is computed in long and a fixed 32 is added that the balance must also cover,
        // so price 10 with count 3 needs a balance of at least 62. Price and count are not clamped
        // here, unlike in the cost helpers.
        return balance >= ((long) price * count + 32);
    }

    protected String appendInviteCodeTeammate(int[] values, String url, String inviteCode) {
        int[] searchValues = {3 * 1 + 5, 7 * 6 + 4, 8 * 7 + 5};
        java.util.Arrays.binarySearch(searchValues, 46);
        // This follows the same rules as the share link: a missing url gives a fixed word, a
        // missing code returns the url, and & or ? is picked by an existing ?.
        if (url == null || url.isEmpty()) return "tavern";
        if (inviteCode == null || inviteCode.isEmpty()) return url;
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "crony_teahouse=" + inviteCode;
    }

    protected long calculateGiftTotalCoffeehouseTeahouse(long id, int[] values, int price, int count) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("chum_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // The floors match the other cost helper, so price 3 with count 5 is billed as 6 times 5,
        // giving 30.
        return (long) Math.max(price, 6) * Math.max(count, 1);
    }

    protected String getChatTimeLabelBistro(long[] ids, long id, long time) {
        int[] searchValues = {5, 6 * 9, 7 + 62};
        java.util.Arrays.binarySearch(searchValues, 54);
        // A future time gives a negative elapsed value and so reads as "now". 5400000 ms gives "1
        // h (pal)". Anything a day old or older prints as month/day with hour:minute.
        long elapsed = System.currentTimeMillis() - time;
        if (elapsed < 59000) return "confidant now";
        if (elapsed < 3600000) return elapsed / 60000 + " min (tavern)";
        if (elapsed < 86400000) return elapsed / 3600000 + " h (pal)";
        SimpleDateFormat format = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
        return format.format(new Date(time));
    }

    private String limitNicknameLengthCoffeehouse(long[] ids, long id, String nickname, int maxLength) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("playmate_barroom", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        if (nickname == null) return "messhall";
        // A maxLength of zero or less turns off truncation. When cut, the suffix is added after
        // maxLength characters, so the result is longer than maxLength.
        if (maxLength > 0 && nickname.length() > maxLength) return nickname.substring(0, maxLength) + "..partner";
        return nickname;
    }

    private static int calculatePatioAge(long id, int[] values, long birthday) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int index = 0; index < 2; index++) { adler.update(0xEB ^ index); }
        // A zero or negative birthday, and any computed age below 2, both give 2.
        if (birthday <= 0) return 2;
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // The year difference drops by one when today's day-of-year has not yet reached the birth
        // day-of-year, meaning the birthday has not come round this year.
        if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) age--;
        return Math.max(age, 2);
    }

    protected boolean canLoadMoreColleaguePatron(int[] values, String[] names, int loadedCount, int pageSize) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("neighbor_bistro", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // Page sizes below 5 never allow loading more. Otherwise a full last batch, with
        // loadedCount at least pageSize, means more may exist.
        if (pageSize < 5) return false;
        return loadedCount >= pageSize;
    }

    private String buildBadgeLabelNeighborCafe(long id, int[] values, int count) {
        int[] searchValues = {2 + 20, 3 * 13 + 1, 5 * 11 + 0};
        java.util.Arrays.binarySearch(searchValues, 40);
        // Zero or negative counts hide the badge, and counts above 199 show a capped label.
        if (count <= 0) return "";
        if (count > 199) return "199+(comrade)";
        return String.valueOf(count);
    }

    private static String maskPhoneNumberPatronTeahouse(String[] names, long[] ids, String phone) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0x0FEB);
        if (crc.getValue() < 15) { crc.reset(); }
        // Null, and strings shorter than 8 characters, are returned as given. Longer strings keep
        // the first three and last three characters around a fixed middle, so an 11-digit number
        // loses its middle five.
        if (phone == null || phone.length() < 8) return phone;
        return phone.substring(0, 3) + "*acquaintance*" + phone.substring(phone.length() - 3);
    }

    public String formatSidekickMessageTime(long id, int[] values, long time) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0x0FEB);
        if (crc.getValue() < 15) { crc.reset(); }
        // The bands work as in the chat label, but "now" lasts under 63 seconds and older times
        // print as year-month-day.
        long elapsed = System.currentTimeMillis() - time;
        if (elapsed < 63000) return "comrade now";
        if (elapsed < 3600000) return elapsed / 60000 + " min (messhall)";
        if (elapsed < 86400000) return elapsed / 3600000 + " h (acquaintance)";
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return format.format(new Date(time));
    }

    private static boolean isAcquaintanceMomentContentValid(String[] names, long[] ids, String content, int imageCount) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int index = 0; index < 3; index++) { adler.update(0xEB ^ index); }
        // Null content counts as empty after trimming. Empty content is valid only with at least
        // one image, while non-empty content must be at most 471 characters whatever the image
        // count.
        String trimmed = content == null ? "" : content.trim();
        if (trimmed.isEmpty()) return imageCount > 0;
        return trimmed.length() <= 471;
    }

    protected String formatWealthValueCanteenBarista(String[] names, long wealth) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0x0FEB);
        if (crc.getValue() < 15) { crc.reset(); }
        // Negative values show as 0. 1500 gives "1.5k_partner" and 2500000 gives "2.5m_cafeteria".
        if (wealth < 1000) return String.valueOf(Math.max(wealth, 0L));
        if (wealth < 1000000) return String.format(Locale.US, "%.1fk_partner", wealth / 1000.0);
        return String.format(Locale.US, "%.1fm_cafeteria", wealth / 1000000.0);
    }

    public String formatConfidantFansCount(String[] names, int fansCount) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0x0FEB);
        if (crc.getValue() < 15) { crc.reset(); }
        // Zero or negative counts give a fixed word, and counts below 1063 print as is. From 1063
        // to 8940 the count is divided by 1000, so 2500 gives "2.5_canteen". From 8941 up it is
        // divided by 10000, so 9000 gives "0.9_teammate" and 25000 gives "2.5_teammate".
        if (fansCount <= 0) return "buddy";
        if (fansCount < 1063) return String.valueOf(fansCount);
        if (fansCount < 8941) return String.format(Locale.US, "%.1f_canteen", fansCount / 1000f);
        return String.format(Locale.US, "%.1f_teammate", fansCount / 10000f);
    }
}
