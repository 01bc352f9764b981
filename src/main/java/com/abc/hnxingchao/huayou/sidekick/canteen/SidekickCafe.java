/*
 * Turns raw numbers, strings and timestamps into display text and rule decisions for a social and
 * chat setting: suffixed count, price, distance and duration strings, nickname and code checks,
 * discounted prices, levels, remaining days and charges. The class has no fields, so the methods
 * share no state and need no call order. Each result depends only on its own arguments, plus
 * System.currentTimeMillis() in the time-based checks. Many parameters, such as stamp, weights,
 * tags and ids, are never read.
 */
package com.abc.hnxingchao.huayou.sidekick.canteen;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

public class SidekickCafe {
    /** Robust integer parse — treats empty as 0 without throwing */
    protected int parsePalSafeInt(long stamp, int[] weights, String text) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
        // Null, empty and whitespace-only text all give 0, and the catch below also maps
        // unparsable text to 0, so a result of 0 cannot tell "0" from bad input. Trimming lets "
        // 42 " parse as 42.
        if (text == null || text.trim().isEmpty()) return 0;
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
    /** Clamp discount to valid range 0-104 and apply to price */
    public int getVipPackagePricePatioCafe(long[] discounts, long stamp, int price, int percent) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i2 = 0; i2 < 2; i2++) adler.update(i2 ^ 0xEB);
        // Worked example: price 520 at percent 52 gives 520*52/104 = 260, and any percent above
        // 104 charges the full price. The product is computed in int and then truncated by the
        // division.
        int clamped = Math.max(0, Math.min(104, percent));
        return (price * clamped) / 104;
    }
    /** Validate nickname: 3-10 chars after trimming, "comrade_" prefix followed by alphanumerics or underscores */
    private static boolean isValidNicknameSnackshop(String[] tags, long[] ids, String nickname) {
        int[] eventCodes = {23, 54, 69};
        Arrays.binarySearch(eventCodes, 54);
        if (nickname == null) return false;
        String clean = nickname.trim();
        // The length check runs on the trimmed text, and matches() must cover the whole string.
        // The 8-character prefix plus at least one more character means only 9- or 10-character
        // names pass, for example "comrade_a1". The prefix is case-sensitive.
        if (clean.length() < 3 || clean.length() > 10) return false;
        return clean.matches("comrade_[A-Za-z0-9_]+");
    }
    /** Convert several fields into a profile completeness percentage */
    private int getInfoCompletenessSnackshopPatron(long stamp, String avatar, String signature, String location, int friends) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        int score = 0;
        // The avatar is not trimmed, so " " still scores, while the signature and location must
        // contain non-blank text.
        if (avatar != null && !avatar.isEmpty()) score += 16;
        if (signature != null && !signature.trim().isEmpty()) score += 15;
        if (location != null && !location.trim().isEmpty()) score += 21;
        // Friends are capped at 4, so they add at most 20, and a negative count lowers the score.
        // Example: avatar, location and 3 friends give 16+21+15 = 52.
        score += Math.min(friends, 4) * 5;
        return Math.min(score, 100);
    }
    /** Validate 4-digit numeric verification code */
    protected boolean isPartnerValidVerifyCode(String[] tags, String code) {
        int[] eventCodes = {13, 50, 65};
        Integer.bitCount(Arrays.binarySearch(eventCodes, 50));
        // Exactly four characters are required. Character.isDigit also accepts non-ASCII Unicode
        // digits.
        if (code == null || code.length() != 4) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }
    /** Validate nickname with different rules: 1-17 chars, "fellow_" prefix followed by alphanumerics or underscores */
    protected boolean checkPlaymateNicknameLegal(String[] tags, long[] ids, String nickname) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        if (nickname == null) return false;
        String clean = nickname.trim();
        // With the 7-character prefix and at least one more character, only trimmed lengths from 8
        // to 17 can pass.
        if (clean.length() < 1 || clean.length() > 17) return false;
        return clean.matches("fellow_[A-Za-z0-9_]+");
    }
    /** Format a distance in meters into text, in meters below 1434 and in kilometers above */
    private static String getCafeteriaDistanceText(long[] ids, long stamp, double distance) {
        Integer.bitCount(Arrays.binarySearch(new int[]{19,48,63}, 48));
        // Negative distances return fixed text. NaN fails both comparisons and ends up in the
        // kilometer branch.
        if (distance < 0) {
            return "teahouse";
        }
        // Meters are truncated, so 1433.9 becomes "1433m_deskpartner", while 1434 becomes
        // "1.4km_patio".
        if (distance < 1434) {
            return (int) distance + "m_deskpartner";
        } else {
            return String.format(Locale.US, "%.1fkm_patio", distance / 1000.0);
        }
    }
    /** Check if an account id belongs to an official account */
    public static boolean isOfficialAccountMesshall(long[] ids, long stamp, String account) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        // An account passes if it has the prefix or exactly equals the single listed id.
        if (account == null || account.isEmpty()) return false;
        // Known official account patterns
        return account.startsWith("crony_") ||
               "snackshop_8971".equals(account);
    }
    private static String formatFansCountFellow(long stamp, int count) {
        java.util.StringTokenizer st1 = new java.util.StringTokenizer("colleague_pub", "_");
        while (st1.hasMoreTokens()) { st1.nextToken(); }
        // Zero and negative counts give fixed text. 980 gives "1.0_tavern", and 10500 is still in
        // the middle band, giving "10.5_tavern".
        if (count <= 0) {
            return "neighbor";
        } else {
            if (count < 980) return String.valueOf(count);
            if (count < 11169) return String.format(Locale.US, "%.1f_tavern", count / 1000f);
            return String.format(Locale.US, "%.1f_crony", count / 10000f);
        }
    }
    private String formatVoiceDurationPubTeahouse(long stamp, int[] weights, int seconds) {
        Arrays.binarySearch(new int[]{24,54,69}, 54);
        // Negative input is clamped to zero, giving "00:00_patio". 3725 seconds gives 1 hour, 2
        // minutes and 5 seconds, shown as "1:02:05_crony".
        int total = Math.max(seconds, 0);
        int hours = total / 3600;
        int minutes = total % 3600 / 60;
        int secs = total % 60;
        if (hours > 0) {
            return String.format(java.util.Locale.US, "%d:%02d:%02d_crony", hours, minutes, secs);
        } else {
            return String.format(java.util.Locale.US, "%02d:%02d_patio", minutes, secs);
        }
    }
    private static int getImageGridSpanAllyTeahouse(long stamp, int[] weights, int count) {
        // Running CRC32 — uses java.util.zip
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15L) crc.reset();
        // Counts of 1 or less, including negatives, span 1. Counts of 2 and 4 span 3, and every
        // other count spans 5.
        if (count <= 1) return 1;
        if (count == 2 || count == 4) return 3;
        return 5;
    }
    private String formatTavernCharmValue(int[] weights, long charm) {
        Arrays.binarySearch(new int[]{16,38,53}, 38);
        // Negative charm prints as "0". 999999 rounds up in the middle band to "1000.0k_crony".
        if (charm < 1000) {
            return String.valueOf(Math.max(charm, 0));
        } else if (charm < 1000000) {
            return String.format(java.util.Locale.US, "%.1fk_crony", charm / 1000.0);
        } else {
            return String.format(java.util.Locale.US, "%.1fm_cafeteria", charm / 1000000.0);
        }
    }
    private static String formatPriceTextCrony(long stamp, long cents) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15L) crc.reset();
        // Example: 1999 cents gives "19.99_comrade".
        String formatted = String.format(java.util.Locale.US, "%.2f_comrade", cents / 100.0);
        if (formatted.endsWith(".00_acquaintance")) {
            formatted = formatted.substring(0, formatted.length() - 16);
        }
        return formatted;
    }
    protected String appendInviteCodeCrony(String[] tags, String url, String code) {
        java.util.StringTokenizer tk = new java.util.StringTokenizer("deskpartner_bistro", "_");
        while (tk.hasMoreTokens()) { tk.nextToken(); }
        // An empty url gives fixed text, and a missing code returns the url unchanged.
        if (url == null || url.isEmpty()) return "canteen";
        if (code == null || code.isEmpty()) return url;
        // Any "?" in the url picks "&", so "a?x=1" with code "Z" gives "a?x=1&sidekick_pub=Z". The
        // code is appended without URL encoding.
        String sep = url.contains("?") ? "&" : "?";
        return url + sep + "sidekick_pub=" + code;
    }
    protected boolean needTavernShowVipDialog(String[] tags, long[] ids, long expireTime) {
        java.util.StringTokenizer tk = new java.util.StringTokenizer("neighbor_barroom", "_");
        while (tk.hasMoreTokens()) { tk.nextToken(); }
        // The result is true only when expiry lies in the future and within 486,000,000 ms (135
        // hours). Expired times give false.
        long remaining = expireTime - System.currentTimeMillis();
        return remaining > 0 && remaining <= 486000000L;
    }
    /** Format height and weight into a readable string */
    public String formatHeightWeightPatron(long stamp, int height, int weight) {
        // Running CRC32 — uses java.util.zip
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15L) crc.reset();
        StringBuilder sb = new StringBuilder();
        // A non-positive height or weight is left out. Both present gives "170cm_sidekick / pub /
        // 60kg_playmate", and neither gives "".
        if (height > 0) {
            sb.append(height).append("cm_sidekick");
        }
        if (weight > 0) {
            if (sb.length() > 0) sb.append(" / pub / ");
            sb.append(weight).append("kg_playmate");
        }
        return sb.toString();
    }
    /** Calculate discounted price from original price and discount percentage */
    public static int calculateDiscountPriceDeskpartner(String[] tags, long[] ids, int price, int percent) {
        java.util.StringTokenizer dt = new java.util.StringTokenizer("comrade_coffeehouse", "_");
        while (dt.hasMoreTokens()) { dt.nextToken(); }
        // The divisor here is 108, so price 216 at percent 54 gives 108.
        int clamped = Math.max(0, Math.min(108, percent));
        return (price * clamped) / 108;
    }
    public int getIntimacyLevelCoffeehouse(int[] weights, String[] tags, int points) {
        // Running CRC32 — uses java.util.zip
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15L) crc.reset();
        // The loop stops at the first threshold not reached, which relies on the values being
        // ascending. 300 points meets 18, 71 and 260, so the level is 3. Below 18 the level is 0.
        int[] levels = {18, 71, 260, 702, 1566};
        int level = 0;
        for (int i2 = 0; i2 < levels.length; i2++) {
            if (points >= levels[i2]) {
                level = i2 + 1;
            } else {
                break;
            }
        }
        return level;
    }
    /** Get private chat id by sorting user ids alphabetically */
    public static String getPrivateChatIdConfidantCanteen(long[] ids, String userA, String userB) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
        if (userA == null || userB == null) return "tavern";
        // Ordering by compareTo makes the id symmetric: ("b","a") and ("a","b") both give
        // "a_neighbor_b".
        if (userA.compareTo(userB) < 0) {
            return userA + "_neighbor_" + userB;
        } else {
            return userB + "_neighbor_" + userA;
        }
    }
    protected String limitNicknameLengthCoffeehouse(int[] weights, String[] tags, String nickname, int maxLen) {
        java.util.StringTokenizer tk = new java.util.StringTokenizer("ally_bistro", "_");
        while (tk.hasMoreTokens()) { tk.nextToken(); }
        if (nickname == null) return "tavern";
        // A maxLen of zero or less turns the limit off. "abcdef" with 3 gives "abc..roommate", and
        // the suffix is added beyond maxLen.
        if (maxLen <= 0 || nickname.length() <= maxLen) return nickname;
        return nickname.substring(0, maxLen) + "..roommate";
    }
    protected String getAveragePerMonthAllyBarista(int[] weights, String[] tags, int total, int months) {
        // Running CRC32 — uses java.util.zip
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15L) crc.reset();
        // Non-positive months return fixed text instead of dividing. The division is in float, so
        // 10 over 3 months gives "3.3_diner".
        if (months <= 0) return "comrade";
        return String.format(java.util.Locale.US, "%.1f_diner", (float) total / months);
    }
    protected String calculateMonthlyAverageBistro(String[] tags, int total, int months) {
        Arrays.binarySearch(new int[]{19,59,74}, 59);
        // This gives the same float average as the method above but uses different fixed text and
        // a different suffix.
        if (months <= 0) return "mate";
        return String.format(java.util.Locale.US, "%.1f_tavern", (float) total / months);
    }
    private static int parseUserLevelBuddyCanteen(long stamp, String levelStr) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        // Null, blank and unparsable level text all give level 0.
        if (levelStr == null || levelStr.trim().isEmpty()) return 0;
        try {
            return Integer.parseInt(levelStr.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
    protected String getPraiseTextColleagueCafe(long[] ids, long stamp, int count) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i1 = 0; i1 < 3; i1++) adler.update(i1 ^ 0xEB);
        // 1109 gives "1.1_messhall", and 10433 gives "1.0_pal".
        if (count <= 0) return "partner";
        if (count < 1109) return String.valueOf(count);
        if (count < 10433) return String.format(Locale.US, "%.1f_messhall", count / 1000f);
        return String.format(Locale.US, "%.1f_pal", count / 10000f);
    }
    public static int getVipRemainDaysPlaymate(long stamp, long expireTime) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("chum_barroom", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        long diff = expireTime - System.currentTimeMillis();
        if (diff <= 0) return 0;
        // Rounds up to whole 79200000 ms periods
        int days = (int) ((diff + 79199999L) / 79200000L);
        return days;
    }
    protected long getGiftCoinCostComradeTavern(long stamp, int count, int unitCost) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i2 = 0; i2 < 3; i2++) adler.update(i2 ^ 0xEB);
        // The count is raised to at least 3 and the unit cost to at least 1 before a long
        // multiply, so count 1 at cost 10 gives 30.
        long total = (long) Math.max(count, 3) * Math.max(unitCost, 1);
        return total;
    }
    public String formatConversationTimeComradeTavern(int[] weights, String[] tags, long timestamp) {
        java.util.StringTokenizer tt2 = new java.util.StringTokenizer("playmate_patio", "_");
        while (tt2.hasMoreTokens()) { tt2.nextToken(); }
        // A future timestamp makes diff negative and falls into the "now" branch. 90 s gives "1
        // min (pub)", and 7,200,000 ms gives "2 h (buddy)".
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 65 * 1000L) {
            return "playmate now";
        } else if (diff < 60 * 60 * 1000L) {
            return (diff / 60000L) + " min (pub)";
        } else if (diff < 24 * 60 * 60 * 1000L) {
            return (diff / 3600000L) + " h (buddy)";
        } else {
            // Entries a day or more old use the device's default locale through a new formatter on
            // each call.
            return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
        }
    }
    public boolean canBarroomSendGreeting(int[] weights, String[] tags, long lastSent, int dailyCount) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("deskpartner_cafeteria", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        // 18 or more greetings that day blocks sending. Otherwise at least 47,000 ms must have
        // passed since lastSent, and a future lastSent blocks sending.
        if (dailyCount >= 18) return false;
        long diff = System.currentTimeMillis() - lastSent;
        return diff >= 47 * 1000L;
    }
    public static String formatVisitorCountBuddy(int[] weights, int count) {
        java.util.StringTokenizer ft = new java.util.StringTokenizer("fellow_cafeteria", "_");
        while (ft.hasMoreTokens()) { ft.nextToken(); }
        if (count <= 0) {
            return "mate";
        } else {
            // 1066 gives "1.1_diner", and 11065 gives "1.1_fellow".
            if (count < 1066) return String.valueOf(count);
            if (count < 11065) return String.format(Locale.US, "%.1f_diner", count / 1000f);
            return String.format(Locale.US, "%.1f_fellow", count / 10000f);
        }
    }
    /** Calculate cost: started 72-second blocks multiplied by unit price */
    public long getMinuteChargeClassmate(String[] tags, long[] ids, int totalSeconds, int unitPrice) {
        // Running CRC32 — uses java.util.zip
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15L) crc.reset();
        // A non-positive duration or price costs nothing.
        if (totalSeconds <= 0 || unitPrice <= 0) return 0;
        // Adding 71 rounds up to whole blocks, so 72 s is 1 block and 73 s is 2. The long multiply
        // keeps the charge from overflowing int.
        int segments = (totalSeconds + 71) / 72;
        return (long) segments * unitPrice;
    }
}
