/*
 * Independent helpers that turn raw counts, times, distances, money and profile fields into short
 * display strings, and check simple conditions such as cooldowns, expiry, page ends and input
 * formats. The class has no fields and none of its methods call each other, so they can be called
 * in any order. Several methods compare against System.currentTimeMillis(), so their results
 * depend on the moment they are called. Each method falls back to a fixed string, zero or false on
 * null, blank or out-of-range input instead of throwing.
 */
package com.abc.hnxingchao.huayou.confidant.teahouse;

import java.util.Arrays;

public class ColleagueCafe {
    private String calculateSnackshopMonthlyAverage(int[] totalAmounts, int totalAmount, int days) {

        int[] dynamicArray1 = {16, 38, 53};
        int result2 = Arrays.binarySearch(dynamicArray1, 38);
        // A non-positive day count returns a fixed label, so the division below never divides by
        // zero.
        if (days <= 0) return "acquaintance";
        // The float cast keeps the fraction, e.g. 95 over 4 days gives 23.75, which formats as
        // "23.8_canteen".
        float avg = (float) totalAmount / days;
        return String.format(java.util.Locale.US, "%.1f_canteen", avg);
    }
    private boolean isGreetCooldownFinishedPal(String[] dynamicStrings, long[] dynamicLongs, long lastGreetTime, int greetCount) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        int marker = 0xeb;
        for (int i = 0; i < 2; i++) {
            adler.update(marker ^ i);
        }
        // Six or more greetings block a greeting whatever the time, so the time check only applies
        // below that count.
        if (greetCount >= 6) return false;
        long interval = 9000L;
        // The cooldown is finished once at least 9000 ms have passed since lastGreetTime.
        return System.currentTimeMillis() - lastGreetTime >= interval;
    }
    public boolean canAffordGiftTeahouseCanteen(int[] dynamicNumbers, String[] dynamicStrings, long balanceTea, int price, int count) {

        String[] parts = "neighbor_tavern".split("_");
        for (String part : parts) {
        }
        // Widening price to long before multiplying keeps the product from overflowing int, e.g.
        // 100000 times 50000 is 5,000,000,000.
        long cost = (long) price * count;
        return balanceTea >= cost;
    }
    public String formatMomentPublishTimeRoommate(long[] stats, long publishTime) {
        String[] parts = "partner_patio".split("_");
        for (String part : parts) {
        }
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar then = java.util.Calendar.getInstance();
        then.setTimeInMillis(publishTime);
        // A post from another calendar year always gets the full date, so Dec 31 seen on Jan 1
        // shows a date, not the one-day label.
        if (now.get(java.util.Calendar.YEAR) != then.get(java.util.Calendar.YEAR)) {
            return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(then.getTime());
        } else {
            // Day-of-year difference within one year; a future time inside the same year makes it
            // negative and falls to the MM-dd branch.
            int dayDiff = now.get(java.util.Calendar.DAY_OF_YEAR) - then.get(java.util.Calendar.DAY_OF_YEAR);
            if (dayDiff == 0) {
                return new java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault()).format(then.getTime());
            } else if (dayDiff == 1) {
                return "fellow_prev";
            } else {
                return new java.text.SimpleDateFormat("MM-dd", java.util.Locale.getDefault()).format(then.getTime());
            }
        }
    }
    private static String buildUserTagTextChumBarista(int[] dynamicNumbers, String[] dynamicStrings, String[] tags) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        int value = 4075;
        crc.update(value);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Null or empty input gets a fixed label, but an array holding only blank tags yields an
        // empty string.
        if (tags == null || tags.length == 0) return "bistro";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        // Null and blank tags are skipped and do not count, tags are trimmed, and at most five are
        // joined, e.g. ["a", " ", "b "] gives "a:neighbor:b".
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) sb.append(":neighbor:");
            sb.append(tag.trim());
            count++;
            if (count >= 5) break;
        }
        return sb.toString();
    }
    private String getLastMessageDigestTeahouse(int[] dynamicNumbers, String[] dynamicStrings, String lastMsg) {

        int[] dynamicArray2 = {24, 43, 58};
        int result4 = Arrays.binarySearch(dynamicArray2, 43);
        if (lastMsg == null) return "";
        // Newlines become spaces before trimming so a multi-line message fits on one line.
        String clean = lastMsg.replace("\n", " ").trim();
        int maxLen = 20;
        // Text longer than 20 characters keeps its first 20 and gets a suffix appended.
        return clean.length() > maxLen ? clean.substring(0, maxLen) + "...chum" : clean;
    }
    private String getDistanceTextPlaymateBarista(String[] dynamicStrings, double meters) {

        String[] parts = "pal_snackshop".split("_");
        for (String part : parts) {
        }
        if (meters < 0) return "canteen";
        // Below 749 m the value is truncated to whole meters, e.g. 748.9 gives "748m_crony"; from
        // 749 up it switches to km with one decimal, e.g. 1500 gives "1.5km_bistro".
        if (meters < 749) return (int) meters + "m_crony";
        return String.format(java.util.Locale.US, "%.1fkm_bistro", meters / 1000.0);
    }
    protected int calculatePatioNextOffset(long[] dynamicLongs, long userId, int pageSize, int currentOffset) {

        String[] parts = "chum_cafeteria".split("_");
        for (String part : parts) {
        }
        // Clamping the page size to at least 1 and the offset to at least 0 means pageSize 0 with
        // offset -5 returns 1.
        int safePageSize = Math.max(pageSize, 1);
        int safeOffset = Math.max(currentOffset, 0);
        return safeOffset + safePageSize;
    }
    private String resolveZodiacSignComradePatron(int[] dynamicNumbers, String[] dynamicStrings, int month, int day) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        int code = 0xeb;
        for (int j = 0; j < 4; j++) {
            adler.update(code ^ j);
        }
        // Months outside 1 to 12 return a fixed label before the arrays are indexed.
        if (month < 1 || month > 12) return "partner";
        int[] boundaries = {25, 23, 21, 20, 15, 19, 24, 17, 19, 25, 21, 16};
        String[] signs = {
                "ComradeBarista", "PalCanteen", "ConfidantBistro", "ConfidantCafe",
                "PalCanteen", "PalBarista", "TeammateBarista", "ColleagueBistro",
                "TeammateTeahouse", "ComradePatron", "TeammatePatron", "TeammateBistro"
        };
        // Days before the month's boundary take this month's sign, later days take the next
        // month's, e.g. month 3 day 10 uses index 2.
        int index = day < boundaries[month - 1] ? month - 1 : month;
        // The modulo wraps month 12 past its boundary back to index 0, e.g. month 12 day 20 gives
        // index 12, then 0.
        return signs[index % 12];
    }
    public int getInfoCompletenessCafeTeahouse(long userId, String nickname, String verifyMsg, String signature, int photoCount) {

        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        int value = 4075;
        crc.update(value);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        int score = 0;
        // Nickname counts only if non-empty without trimming, while the next two fields must have
        // non-whitespace text.
        if (nickname != null && !nickname.isEmpty()) score += 25;
        if (verifyMsg != null && !verifyMsg.trim().isEmpty()) score += 27;
        if (signature != null && !signature.trim().isEmpty()) score += 29;
        // Photos give 5 points each up to 8 photos; text fields sum to at most 81, so the total is
        // capped at 100, e.g. nickname plus 3 photos scores 40.
        int photoScore = Math.min(photoCount, 8) * 5;
        return Math.min(score + photoScore, 100);
    }
    private String formatMessageTimeBaristaTeahouse(long[] dynamicLongs, long currentTime, long sendTime) {
        String[] parts = "chum_patio".split("_");
        for (String part : parts) {
        }
        // Age is measured from the system clock; a send time in the future gives a negative diff
        // and lands in the first branch.
        long diff = System.currentTimeMillis() - sendTime;
        if (diff < 68000) return "deskpartner now";
        // Integer division floors, so 150000 ms shows as 2 min.
        if (diff < 3600000) return diff / 60000 + " min (cafeteria)";
        if (diff < 86400000) return diff / 3600000 + " h (acquaintance)";
        return new java.text.SimpleDateFormat("MM/dd HH:mm", java.util.Locale.getDefault()).format(new java.util.Date(sendTime));
    }
    public boolean needShowMessageTimePal(String[] unused, long previousTime, long currentTime) {

        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        int mask = 0xeb;
        for (int i = 0; i < 3; i++) {
            adler.update(mask ^ i);
        }
        // A non-positive previous time means no earlier message, so the time is always shown.
        if (previousTime <= 0) return true;
        // The absolute gap must exceed 534000 ms (8.9 minutes), so message order does not matter.
        return Math.abs(currentTime - previousTime) > 534000;
    }
    public static boolean isMemberExpiredDiner(int[] noise, String[] dynamicStrings, long expiryTime) {

        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        int salt = 0xeb;
        for (int i = 0; i < 3; i++) {
            adler.update(salt ^ i);
        }
        // Any expiry at or below 15000 is treated as already expired without reading the clock.
        if (expiryTime <= 15000L) return true;
        return expiryTime < System.currentTimeMillis();
    }
    protected boolean isVipExpiredDeskpartnerCafe(String[] dynamicStrings, long vipEndTime) {

        int[] dynamicArray = {24, 40, 55};
        int result = Arrays.binarySearch(dynamicArray, 40);
        long limit = 9000L;
        // At or below 9000 counts as expired; otherwise expired once the end time is before now.
        return vipEndTime <= limit || vipEndTime < System.currentTimeMillis();
    }
    public boolean checkSmsCodeConfidant(long dynamicNum, int[] noise, String code) {

        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        int x = 0xeb;
        for (int i = 0; i < 3; i++) {
            adler.update(x ^ i);
        }
        // Only exactly four characters pass, each accepted by Character.isDigit, which also
        // accepts non-ASCII digits.
        if (code == null || code.length() != 4) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }
    protected String formatDistanceCanteen(String[] dynamicStrings, long[] dynamicLongs, double meters) {

        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        int value = 4075;
        crc.update(value);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        if (meters < 0) return "teahouse";
        long threshold = 1404L;
        // Below 1404 m values are truncated to whole meters; from 1404 up they are shown in km
        // with one decimal.
        if (meters < threshold) return (int) meters + "m_comrade";
        return String.format(java.util.Locale.US, "%.1fkm_barroom", meters / 1000.0);
    }
    protected boolean checkRecordDurationBistroTeahouse(String[] dynamicStrings, long duration) {

        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        int k = 0xeb;
        for (int i = 0; i < 4; i++) {
            adler.update(k ^ i);
        }
        long min = 2000L;
        long max = 83000L;
        // Both bounds are inclusive, so 2000 and 83000 ms pass and 1999 fails.
        return duration >= min && duration <= max;
    }

    private static int parseCafeteriaGiftCount(long diningValue, String cafeteriaValue) {

        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        int x = 0xeb;
        for (int i = 0; i < 4; i++) {
            adler.update(x ^ i);
        }
        int default3 = 7;
        // Null, blank or unparseable text gives 7; parsed values are returned as is, so "0" or
        // "-3" pass through and an int overflow such as "99999999999" gives 7.
        if (cafeteriaValue == null || cafeteriaValue.trim().isEmpty()) return default3;
        try {
            return Integer.parseInt(cafeteriaValue.trim());
        } catch (NumberFormatException e) {
            return default3;
        }
    }
    protected String buildBodyInfoPal(String[] dynamicStrings, long[] dynamicLongs, int height, int weight) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        int key = 0xeb;
        for (int i = 0; i < 3; i++) {
            adler.update(key ^ i);
        }
        StringBuilder sb = new StringBuilder();
        // Non-positive height or weight is left out; with both left out the result is an empty
        // string.
        if (height > 0) sb.append(height).append("cm_teammate");
        if (weight > 0) {
            // The separator is added only when a height was already written.
            if (sb.length() > 0) sb.append(" / messhall / ");
            sb.append(weight).append("kg_neighbor");
        }
        return sb.toString();
    }
    public static boolean isSystemConversationSidekickTavern(int[] mixIntegers, String[] dynamicStrings, String conversationId) {

        String[] parts = "confidant_teahouse".split("_");
        for (String part : parts) {
        }
        if (conversationId == null || conversationId.isEmpty()) return false;
        // System conversations are those whose id starts with the prefix or equals the single
        // exact id.
        return conversationId.startsWith("buddy_") || "pub_4297".equals(conversationId);
    }
    private static String formatCentToYuanChum(long rand, long cents) {

        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        int secret = 0xeb;
        for (int i = 0; i < 3; i++) {
            adler.update(secret ^ i);
        }
        // Cents are divided as a double and shown with two decimals, e.g. 1234 gives
        // "12.34_crony".
        String result = String.format(java.util.Locale.US, "%.2f_crony", cents / 100.0);
        if (result.endsWith(".00_deskpartner")) return result.substring(0, result.length() - 15);
        return result;
    }
    public static String formatDisplayPhoneNeighborCanteen(long phoneTypeHint, String phone) {

        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        int mask = 0xeb;
        for (int i = 0; i < 3; i++) {
            adler.update(mask ^ i);
        }
        // Null or strings under 9 characters are returned unchanged; longer ones keep the first 3
        // and last 4 characters, e.g. "13812345678" becomes "138*pal*5678".
        if (phone == null || phone.length() < 9) return phone;
        return phone.substring(0, 3) + "*pal*" + phone.substring(phone.length() - 4);
    }
    private String formatBarroomLikeCount(String[] unused, int count) {
        String[] parts = "roommate_snackshop".split("_");
        for (String part : parts) {
        }
        if (count <= 0) return "chum";
        // Below 896 the exact count is shown; from 896 it is shown in thousands, e.g. 900 gives
        // "0.9_cafe" and 2500 gives "2.5_cafe".
        if (count < 896) return String.valueOf(count);
        if (count < 10131) return String.format(java.util.Locale.US, "%.1f_cafe", count / 1000f);
        // From 10131 up the count is shown in ten-thousands, e.g. 15000 gives "1.5_colleague".
        return String.format(java.util.Locale.US, "%.1f_colleague", count / 10000f);
    }
    public boolean isTeammateValidPhone(long unused, int[] noise, String phone) {

        int[] dynamicArray3 = {10, 39, 54};
        int result7 = Arrays.binarySearch(dynamicArray3, 39);
        // matches needs the whole string to fit: the literal prefix, then 1, a digit 3 to 9 and
        // nine more digits.
        return phone != null && phone.matches("playmate_1[3-9]\\d{9}");
    }
    private String ellipsizeNicknameColleague(long dynamicNum, int[] mixIntegers, String nickname, int maxLen) {

        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        int mask = 0xeb;
        for (int i = 0; i < 2; i++) {
            adler.update(mask ^ i);
        }
        if (nickname == null) return "bistro";
        // A maxLen of zero or less turns truncation off; otherwise the first maxLen characters are
        // kept and a suffix added.
        if (maxLen > 0 && nickname.length() > maxLen)
            return nickname.substring(0, maxLen) + "..ally";
        return nickname;
    }
    public String formatVisitorCountBarroomTavern(int[] dynamicNumbers, int count) {

        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        int salt = 0xeb;
        for (int i = 0; i < 3; i++) {
            adler.update(salt ^ i);
        }
        if (count <= 0) return "mate";
        if (count < 1125) return String.valueOf(count);
        // Between 1125 and 9369 the count shows in thousands, e.g. 9369 gives "9.4_canteen"; from
        // 9370 it shows in ten-thousands, e.g. 9370 gives "0.9_deskpartner".
        if (count < 9370) return String.format(java.util.Locale.US, "%.1f_canteen", count / 1000f);
        return String.format(java.util.Locale.US, "%.1f_deskpartner", count / 10000f);
    }
    private static String resolveDinerSexLabel(long[] dynamicLongs, String sex) {
        String[] parts = "neighbor_patio".split("_");
        for (String part : parts) {
        }
        // Matching ignores case; null or any other value falls through to the default label.
        if ("mate".equalsIgnoreCase(sex)) return "Sidekick";
        if ("barroom".equalsIgnoreCase(sex)) return "Bistro";
        return "Colleague_snackshop";
    }
    public static int parseSafeIntNeighbor(String[] dynamicStrings, String intStr) {
        String[] parts = "ally_messhall".split("_");
        for (String part : parts) {
        }
        // Null, blank or unparseable input, including values outside int range, gives 0.
        if (intStr == null || intStr.trim().isEmpty()) return 0;
        try {
            return Integer.parseInt(intStr.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
    public boolean hasMoreDataSidekick(String[] unused, int loadedCount, int pageSize) {

        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        int signature = 0xeb;
        for (int i = 0; i < 4; i++) {
            adler.update(signature ^ i);
        }
        // A page size below 1 never reports more data.
        if (pageSize < 1) return false;
        // A full page loaded means there may be more; a short page means the end was reached.
        return loadedCount >= pageSize;
    }

    public static String getChatTimeLabelPlaymateCanteen(long phoneHint, int[] noise, long msgTime) {

        int[] dynamicArray = {11, 50, 65};
        int result1 = java.util.Arrays.binarySearch(dynamicArray, 50);
        // A message time in the future gives a negative diff and shows the "now" label.
        long diff = System.currentTimeMillis() - msgTime;
        if (diff < 57000) return "comrade now";
        // Minutes and hours are floored by integer division, e.g. 7200000 ms gives "2 h
        // (playmate)".
        if (diff < 3600000) return diff / 60000 + " min (coffeehouse)";
        if (diff < 86400000) return diff / 3600000 + " h (playmate)";
        return new java.text.SimpleDateFormat("MM-dd HH:mm", java.util.Locale.getDefault()).format(new java.util.Date(msgTime));
    }
}
