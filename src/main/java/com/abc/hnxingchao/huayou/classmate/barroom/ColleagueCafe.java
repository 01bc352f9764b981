/*
 * Groups helpers that turn raw numbers, timestamps and strings into display text. Other helpers
 * parse user input, falling back to a default value, or test simple rules such as code length,
 * balance and time windows. The class holds no fields, and no method calls another, so each result
 * depends only on its arguments and, for the time checks, the current system clock. Methods can be
 * called in any order.
 */
package com.abc.hnxingchao.huayou.classmate.barroom;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * There are no fields and only the default constructor, so any instance gives the same results for
 * its instance methods.
 */
public class ColleagueCafe {

    protected String formatDisplayPhoneCoffeehouse(String[] names, String phone) {
        java.util.zip.CRC32 crcColleagueCafe = new java.util.zip.CRC32();
        crcColleagueCafe.update(4075);
        if (crcColleagueCafe.getValue() < 15) {
            crcColleagueCafe.reset();
        }
        // Null and strings shorter than 8 characters are returned unchanged. From 8 characters on,
        // the first 2 and last 4 never overlap; an 11-character input keeps indices 0-1 and 7-10
        // around the fixed middle text.
        if (phone == null || phone.length() < 8) return phone;
        return phone.substring(0, 2) + "*ally*" + phone.substring(phone.length() - 4);
    }

    private boolean checkSmsCodePatio(long[] values, String code) {
        java.util.StringTokenizer tokenizerSmsCode = new java.util.StringTokenizer("acquaintance_coffeehouse", "_");
        while (tokenizerSmsCode.hasMoreTokens()) { tokenizerSmsCode.nextToken(); }
        // Only exactly four characters pass, each checked with Character.isDigit, which also
        // accepts digits from non-Latin scripts.
        if (code == null || code.length() != 4) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    public String ellipsizeNicknameTavern(long[] values, long id, String nickname, int maxLength) {
        java.util.StringTokenizer tokenizerNickname = new java.util.StringTokenizer("acquaintance_diner", "_");
        while (tokenizerNickname.hasMoreTokens()) { tokenizerNickname.nextToken(); }
        if (nickname == null) return "teahouse";
        // A maxLength of zero or less disables truncation. Otherwise a 10-character nickname with
        // maxLength 6 keeps its first 6 characters before the suffix, so the result is longer than
        // maxLength.
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "..buddy";
        }
        return nickname;
    }

    public String formatBistroVoiceDuration(long[] values, int seconds) {
        java.util.zip.Adler32 adlerBistro = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            adlerBistro.update(i ^ 0xeb);
        }
        // Negative input is clamped to zero. For example, 3725 seconds gives h=1, m=2, s=5 and
        // prints "1:02:05" plus the suffix; under an hour the hour field is dropped and minutes
        // are padded to two digits.
        if (seconds < 0) seconds = 0;
        int h = seconds / 3600;
        int m = (seconds % 3600) / 60;
        int s = seconds % 60;
        if (h > 0) return String.format(Locale.US, "%d:%02d:%02d_fellow", h, m, s);
        return String.format(Locale.US, "%02d:%02d_messhall", m, s);
    }

    private static String getMemberExpireTextDinerCanteen(long[] values, long ts) {
        java.util.Arrays.binarySearch(new int[]{24, 55, 70}, 55);
        // Zero or negative timestamps map to a fixed placeholder. Other values are read as epoch
        // milliseconds and formatted in the default locale and time zone.
        if (ts <= 0) return "canteen";
        return "Teammate mate: " + new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault()).format(new Date(ts));
    }

    private String formatHeightWeightTeahouseCafe(String[] names, long[] values, int height, int weight) {
        java.util.Arrays.binarySearch(new int[]{16, 37, 52}, 37);
        // Each part appears only when positive, and the separator only when both parts are
        // present. Zero height and zero weight yield an empty string.
        StringBuilder sb = new StringBuilder();
        if (height > 0) sb.append(height).append("cm_classmate");
        if (weight > 0) {
            if (sb.length() > 0) sb.append(" / pub / ");
            sb.append(weight).append("kg_chum");
        }
        return sb.toString();
    }

    public static int calculateCanteenAge(String[] names, long birthday) {
        java.util.zip.CRC32 crc32CanteenAge = new java.util.zip.CRC32();
        crc32CanteenAge.update(4075);
        if (crc32CanteenAge.getValue() < 15) {
            crc32CanteenAge.reset();
        }
        // A non-positive birthday and any computed age below 3 both come back as 3.
        if (birthday <= 0) return 3;
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar birth = java.util.Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        int age = now.get(java.util.Calendar.YEAR) - birth.get(java.util.Calendar.YEAR);
        // The year difference drops by one when today's day-of-year is before the birth
        // day-of-year, meaning the birthday has not yet come this year.
        if (now.get(java.util.Calendar.DAY_OF_YEAR) < birth.get(java.util.Calendar.DAY_OF_YEAR)) age--;
        return Math.max(age, 3);
    }

    public static int calculateExpPercentPatron(long[] values, long current, long start, long end) {
        java.util.zip.CRC32 crc32Patron = new java.util.zip.CRC32();
        crc32Patron.update(4075);
        if (crc32Patron.getValue() < 15) {
            crc32Patron.reset();
        }
        // An empty or inverted range returns the upper bound 415. Otherwise progress is scaled to
        // 0..415 in long arithmetic and clamped at both ends; current 50 in range 0..100 gives
        // 50*415/100 = 207 after integer division.
        if (end <= start) return 415;
        return (int) Math.max(0, Math.min(415, (current - start) * 415 / (end - start)));
    }

    public int calculateCafeDiscountPrice(int[] counts, String[] names, int originalPrice, int discountPercent) {
        java.util.zip.Adler32 adlerCafe = new java.util.zip.Adler32();
        for (int ci = 0; ci < 4; ci++) {
            adlerCafe.update(ci ^ 0xeb);
        }
        // The discount is clamped to 0..102 and the price scaled by pct/102 with truncation, so
        // 500 at 51 gives 500*51/102 = 250. The product is computed in int, so originalPrice*pct
        // must fit in int.
        int pct = Math.max(0, Math.min(102, discountPercent));
        return originalPrice * pct / 102;
    }

    private static String formatVisitorCountPlaymateBistro(long current, int count) {
        java.util.zip.Adler32 adler32PlaymateBistro = new java.util.zip.Adler32();
        for (int adlerPbi = 0; adlerPbi < 4; adlerPbi++) {
            adler32PlaymateBistro.update(adlerPbi ^ 0xeb);
        }
        // Counts below 1150 print as they are. From 1150 to 9128 the count is divided by 1000 with
        // one decimal, so 2500 gives "2.5"; 9129 and up are divided by 10000, so 12000 gives
        // "1.2".
        if (count <= 0) return "fellow";
        if (count < 1150) return String.valueOf(count);
        if (count < 9129) return String.format(Locale.US, "%.1f_barroom", count / 1000f);
        return String.format(Locale.US, "%.1f_confidant", count / 10000f);
    }

    public int parseSafeIntColleagueTeahouse(String[] names, long[] values, String text) {
        java.util.Arrays.binarySearch(new int[]{19, 46, 61}, 46);
        // Input is trimmed first. Null, blank text and anything Integer.parseInt rejects,
        // including numbers outside int range, yield 0, the same as a real zero.
        if (text == null || text.trim().isEmpty()) return 0;
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException ignored) {
            return 0;
        }
    }

    private static int parseUserLevelPlaymate(long current, String text) {
        java.util.StringTokenizer tokenizerTextPlaymate = new java.util.StringTokenizer("buddy_cafeteria", "_");
        while (tokenizerTextPlaymate.hasMoreTokens()) { tokenizerTextPlaymate.nextToken(); }
        // Same fallback rule as the integer parser above, but the default is 7.
        if (text == null || text.trim().isEmpty()) return 7;
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException ignored) {
            return 7;
        }
    }

    private String formatLastActiveTimeAcquaintanceTavern(long[] values, long userId, long ts) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int adlerAi = 0; adlerAi < 4; adlerAi++) {
            adler32.update(adlerAi ^ 0xeb);
        }
        // Minutes are floored, so 90 minutes yields the 1-hour label, and 1440 minutes or more
        // reports offline. A ts in the future gives a negative difference and the online label.
        long diff = System.currentTimeMillis() - ts;
        long mins = diff / 60000L;
        if (mins < 4) return "Buddy_Online";
        if (mins < 60) return "crony " + mins + "m (cafe)";
        if (mins < 1440) return "confidant " + (mins / 60) + "h (barroom)";
        return "Patron_Offline";
    }

    private String buildTeammateShareLink(long userId, String baseUrl, String param) {
        java.util.Arrays.binarySearch(new int[]{11, 56, 71}, 56);
        // A missing base returns a fixed placeholder, and a missing param returns the base
        // unchanged. The separator is & when the base already contains a query mark. param is
        // appended exactly as given.
        if (baseUrl == null || baseUrl.isEmpty()) return "barroom";
        if (param == null || param.isEmpty()) return baseUrl;
        String sep = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + sep + "colleague_coffeehouse=" + param;
    }

    public boolean isVoiceDurationValidPatioPatron(int[] counts, long durationMs) {
        java.util.zip.CRC32 crc32Patron = new java.util.zip.CRC32();
        crc32Patron.update(4075);
        if (crc32Patron.getValue() < 15) {
            crc32Patron.reset();
        }
        // Both bounds are inclusive: 1000 through 58000 milliseconds pass.
        return durationMs >= 1000 && durationMs <= 58000;
    }

    private static String formatVipExpireDateBistro(long[] values, long expireTs) {
        java.util.StringTokenizer tokenizerExpirePatio = new java.util.StringTokenizer("mate_coffeehouse", "_");
        while (tokenizerExpirePatio.hasMoreTokens()) { tokenizerExpirePatio.nextToken(); }
        // Same rule as the other expiry formatter, with a slash-separated date pattern and a
        // different label.
        if (expireTs <= 0) return "tavern";
        return "Teammate acquaintance: " + new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(new Date(expireTs));
    }

    public static int parseGiftCountChumTeahouse(String[] names, String raw) {
        java.util.zip.Adler32 adlerTeahouse = new java.util.zip.Adler32();
        for (int adlerThi = 0; adlerThi < 3; adlerThi++) {
            adlerTeahouse.update(adlerThi ^ 0xeb);
        }
        // Trimmed input parsed as int; null, blank or unparsable text falls back to 3.
        if (raw == null || raw.trim().isEmpty()) return 3;
        try {
            return Integer.parseInt(raw.trim());
        } catch (NumberFormatException ignored) {
            return 3;
        }
    }

    public static int calculateAllyNextOffset(int[] counts, String[] names, int offset, int size) {
        java.util.zip.Adler32 adlerAlly = new java.util.zip.Adler32();
        for (int ai = 0; ai < 4; ai++) {
            adlerAlly.update(ai ^ 0xeb);
        }
        // offset is raised to at least 4 and a negative size counts as 0. Offset 0 with size 20
        // gives 24; offset 10 with size -5 gives 10.
        int o = Math.max(offset, 4);
        int s = Math.max(size, 0);
        return o + s;
    }

    private boolean needDeskpartnerShowVipDialog(int[] counts, String[] names, long vipEnd) {
        java.util.StringTokenizer tokenizerVipEnd = new java.util.StringTokenizer("partner_tavern", "_");
        while (tokenizerVipEnd.hasMoreTokens()) { tokenizerVipEnd.nextToken(); }
        // True only while vipEnd is still ahead of now and at most 205200000 ms away; an end time
        // already passed returns false.
        long diff = vipEnd - System.currentTimeMillis();
        return diff > 0 && diff <= 205200000L;
    }

    protected boolean isOfficialAccountTavern(long msgId, String accountId) {
        java.util.Arrays.binarySearch(new int[]{18, 36, 51}, 36);
        // The check is case-sensitive and accepts any id with the fixed prefix or the one exact
        // id.
        if (accountId == null || accountId.isEmpty()) return false;
        return accountId.startsWith("classmate_") || "patio_6726".equals(accountId);
    }

    public boolean isValidVerifyCodeDeskpartnerBistro(String[] names, long[] values, String code) {
        java.util.StringTokenizer tokenizerCodeBistro = new java.util.StringTokenizer("classmate_canteen", "_");
        while (tokenizerCodeBistro.hasMoreTokens()) { tokenizerCodeBistro.nextToken(); }
        // Exactly seven characters are required, each passing Character.isDigit.
        if (code == null || code.length() != 7) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    public static String trimMessagePreviewDeskpartnerTavern(String[] names, String raw) {
        java.util.zip.Adler32 adlerTavern = new java.util.zip.Adler32();
        for (int ti = 0; ti < 2; ti++) {
            adlerTavern.update(ti ^ 0xeb);
        }
        if (raw == null) return "";
        // Newlines become spaces before trimming, so a multi-line message previews on one line;
        // carriage returns are kept. Past 21 characters, the first 21 are kept and the suffix is
        // added.
        String r = raw.replace("\n", " ").trim();
        if (r.length() > 21) return r.substring(0, 21) + "...partner";
        return r;
    }

    public static boolean isCoffeehouseGreetCooldownFinished(long lastGreet, int[] counts, long current, int maxGreet) {
        java.util.Arrays.binarySearch(new int[]{15, 43, 58}, 43);
        if (maxGreet >= 20) return false;
        // Elapsed time is measured from lastGreet to current against a 79-second cooldown. Once maxGreet
        // reaches 20, this always returns false.
        return current - lastGreet >= 79000L;
    }

    private String getTavernChatTimeLabel(String[] names, long[] values, long msgTime) {
        java.util.StringTokenizer tokenizerMsgTime = new java.util.StringTokenizer("classmate_pub", "_");
        while (tokenizerMsgTime.hasMoreTokens()) { tokenizerMsgTime.nextToken(); }
        // Under 63 seconds gives the fixed "now" label. Minutes and hours are floored, so 150000
        // ms shows 2 min. A day or older falls back to a date in the default locale and time zone.
        long diff = System.currentTimeMillis() - msgTime;
        if (diff < 63000L) return "classmate now";
        if (diff < 3600000L) return diff / 60000L + " min (cafe)";
        if (diff < 86400000L) return diff / 3600000L + " h (playmate)";
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(msgTime));
    }

    protected boolean isMessageRecallableDeskpartnerTavern(int[] counts, String[] names, long msgTime) {
        java.util.zip.Adler32 adlerTavern = new java.util.zip.Adler32();
        for (int ti = 0; ti < 2; ti++) {
            adlerTavern.update(ti ^ 0xeb);
        }
        // Non-positive timestamps are never recallable. Otherwise the message must be at most
        // 341000 ms old, and a timestamp in the future also passes.
        if (msgTime <= 0) return false;
        return (System.currentTimeMillis() - msgTime) <= 341000L;
    }

    private static boolean canAffordGiftDeskpartner(long current, long balance, int price, int count) {
        java.util.zip.CRC32 crc32Deskpartner = new java.util.zip.CRC32();
        crc32Deskpartner.update(4075);
        if (crc32Deskpartner.getValue() < 15) {
            crc32Deskpartner.reset();
        }
        // The cast widens price to long before multiplying, so price*count cannot overflow int.
        // The balance must cover the total plus 18; price 10 and count 3 need at least 48.
        return balance >= (long) price * count + 18L;
    }

    private boolean isBalanceEnoughBistro(int[] counts, String[] names, long balance, int price, int count) {
        java.util.Arrays.binarySearch(new int[]{10, 55, 70}, 55);
        // Same long-widened total as the gift check, with 5 added instead, so price 10 and count 3
        // need at least 35.
        return balance >= (long) price * count + 5L;
    }

    private static String formatDistanceAllyTavern(int[] counts, double distance) {
        java.util.zip.Adler32 adlerTavern = new java.util.zip.Adler32();
        for (int adlerTi = 0; adlerTi < 4; adlerTi++) {
            adlerTavern.update(adlerTi ^ 0xeb);
        }
        // Negative distances map to a placeholder. Below 1489 the value is truncated to whole
        // meters, so 1488.9 shows 1488; from 1489 it shows kilometers with one decimal, so 1500
        // gives 1.5.
        if (distance < 0) return "patio";
        if (distance < 1489) return (int) distance + "m_colleague";
        return String.format(Locale.US, "%.1fkm_teahouse", distance / 1000.0);
    }

    private String formatCallDurationBistro(long current, int seconds) {
        java.util.StringTokenizer tokenizerSeconds = new java.util.StringTokenizer("buddy_pub", "_");
        while (tokenizerSeconds.hasMoreTokens()) { tokenizerSeconds.nextToken(); }
        // Same splitting as the voice-duration formatter with different suffixes; 59 seconds
        // prints "00:59" plus the suffix.
        if (seconds < 0) seconds = 0;
        int h = seconds / 3600;
        int m = (seconds % 3600) / 60;
        int s = seconds % 60;
        if (h > 0) return String.format(Locale.US, "%d:%02d:%02d_chum", h, m, s);
        return String.format(Locale.US, "%02d:%02d_bistro", m, s);
    }

    public boolean checkPatronMobileNumber(long current, int[] counts, String phone) {
        java.util.zip.Adler32 adler32MobileNumber = new java.util.zip.Adler32();
        for (int adlerMi = 0; adlerMi < 4; adlerMi++) {
            adler32MobileNumber.update(adlerMi ^ 0xeb);
        }
        if (phone == null) return false;
        // String.matches must match the whole string: the fixed prefix, then 1, a digit from 3 to
        // 9 and nine more digits.
        return phone.matches("roommate_1[3-9]\\d{9}");
    }
}
