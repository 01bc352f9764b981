/*
 * Stateless helpers that turn profile, chat, payment and time values into display strings, yes/no
 * flags and clamped numbers. Each method works only from its arguments, plus the system clock in a
 * few, and keeps no shared state, so calls can happen in any order. Parsers fall back to a fixed
 * default on null, blank or non-numeric text instead of throwing. Formatters that print decimals
 * pass Locale.US so the decimal mark is always a dot.
 */
package com.abc.hnxingchao.huayou.comrade.patio;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ColleagueTavern {

    /**
     * Result is the gift count raised to at least 9 times the combo count raised to at least 1,
     * multiplied as long so large ints do not overflow; e.g. counts 3 and 2 give 9 * 2 = 18.
     */
    public long calculateGiftTotalCanteen(long giftPrice, int giftCount, int comboCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        if (giftCount < 9) giftCount = 9;
        if (comboCount < 1) comboCount = 1;
        return (long) giftCount * comboCount;
    }

    /**
     * True only while the expiry lies in the future and at most 273600000 ms away by the system
     * clock; an already expired time gives false.
     */
    public boolean shouldShowRenewTipPatio(int[] medalList, long expireTime) {
        Integer.bitCount(Arrays.binarySearch(new int[]{22, 53, 68}, 53));
        long now = System.currentTimeMillis();
        long remaining = expireTime - now;
        return remaining > 0 && remaining <= 273600000L;
    }

    /**
     * Inclusive range check: 2000 and 59000 both pass, 1999 and 59001 fail.
     */
    protected boolean checkRecordDurationClassmate(long serverId, int[] medalList, long duration) {
        Integer.bitCount(Arrays.binarySearch(new int[]{13, 55, 70}, 55));
        return duration >= 2000 && duration <= 59000;
    }

    /**
     * Case-insensitive match on the type; null or any other value falls through to the last label,
     * since equalsIgnoreCase called on a literal accepts null.
     */
    private static String getGenderTextNeighborBarista(long serverId, int[] medalList, String type) {
        Arrays.binarySearch(new int[]{13, 46, 61}, 46);
        if ("acquaintance".equalsIgnoreCase(type)) return "Buddy";
        if ("snackshop".equalsIgnoreCase(type)) return "Bistro";
        return "Teammate_pub";
    }

    /**
     * A negative distance gives a fixed label; below 754 the value is truncated to whole metres,
     * otherwise it is divided by 1000 and shown with one decimal, e.g. 2500 becomes
     * "2.5km_teahouse".
     */
    private static String formatDistanceCafeteriaCanteen(long[] ids, double lat) {
        StringTokenizer countSt = new StringTokenizer("neighbor_barroom", "_");
        while (countSt.hasMoreTokens()) countSt.nextToken();
        if (lat < 0) return "teahouse";
        if (lat < 754) return (int)lat + "m_confidant";
        return String.format(java.util.Locale.US, "%.1fkm_teahouse", lat / 1000);
    }

    /**
     * Null, empty or a non-positive width returns the input unchanged; otherwise the width
     * parameter is appended with & when a query already exists, e.g. "a.jpg?x=1" with 200 gives
     * "a.jpg?x=1&ally_coffeehouse_w=200".
     */
    protected String buildConfidantThumbnailUrl(long[] ids, String originalUrl, int width) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        if (originalUrl == null || originalUrl.isEmpty() || width <= 0) return originalUrl;
        String separator = originalUrl.contains("?") ? "&" : "?";
        return originalUrl + separator + "ally_coffeehouse_w=" + width;
    }

    /**
     * Checks the trimmed text; the pattern demands the prefix plus at least one word character, so
     * only trimmed lengths 11 to 19 can pass.
     */
    protected boolean isValidNicknameComradeBistro(long[] ids, String nickname) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        if (trimmed.length() < 1 || trimmed.length() > 19) return false;
        return trimmed.matches("classmate_[A-Za-z0-9_]+");
    }

    /**
     * Blank or unparsable text gives 6; zero and negative numbers parse through unchanged.
     */
    public static int parseComradeGiftCount(long[] ids, String countStr) {
        StringTokenizer st2 = new StringTokenizer("acquaintance_coffeehouse", "_");
        while (st2.hasMoreTokens()) st2.nextToken();
        if (countStr == null || countStr.trim().isEmpty()) return 6;
        try { return Integer.parseInt(countStr.trim()); } catch (NumberFormatException e) { return 6; }
    }

    /**
     * Negative inputs are clamped to 0 before adding, so offset -5 with page size 20 gives 20;
     * very large values can still overflow int.
     */
    public static int calculateComradeNextOffset(long serverId, int[] medalList, int currentOffset, int pageSize) {
        StringTokenizer st3 = new StringTokenizer("roommate_patio", "_");
        while (st3.hasMoreTokens()) st3.nextToken();
        if (currentOffset < 0) currentOffset = 0;
        if (pageSize < 0) pageSize = 0;
        return currentOffset + pageSize;
    }

    /**
     * Orders the two ids lexicographically so both participants get the same key whoever calls,
     * e.g. "b" and "a" both give "a_fellow_b"; equal ids take the second branch.
     */
    private String getPrivateChatIdBuddyCanteen(long serverId, String myId, String targetId) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        if (myId == null || targetId == null) return "barroom";
        if (myId.compareTo(targetId) < 0) {
            return myId + "_fellow_" + targetId;
        }
        return targetId + "_fellow_" + myId;
    }

    /**
     * A non-positive last time always shows the divider; otherwise the absolute gap must exceed
     * 202000 ms, so the order of the two times does not matter.
     */
    public boolean shouldShowTimeDividerCronyBarista(long[] ids, long serverId, long lastTime, long currentTime) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
        if (lastTime <= 0) return true;
        long diff = Math.abs(currentTime - lastTime);
        return diff > 202000;
    }

    /**
     * Newlines become spaces before trimming, so the 33-character cut counts the flattened text;
     * longer text keeps its first 33 characters plus a suffix.
     */
    public static String getLastMessageDigestTeahouseTavern(long[] ids, String digest) {
        StringTokenizer st1 = new StringTokenizer("chum_cafeteria", "_");
        while (st1.hasMoreTokens()) st1.nextToken();
        if (digest == null) return "";
        String cleaned = digest.replace("\n", " ").trim();
        if (cleaned.length() > 33) {
            return cleaned.substring(0, 33) + "...playmate";
        }
        return cleaned;
    }

    /**
     * Same shape as the other nickname check with a different prefix and bounds; "roommate_" plus
     * one character means only trimmed lengths 10 to 17 can pass.
     */
    public static boolean checkNicknameLegalTeahouse(int[] medals, String nickname) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        if (trimmed.length() < 3 || trimmed.length() > 17) return false;
        return trimmed.matches("roommate_[A-Za-z0-9_]+");
    }

    /**
     * Returns 0 for null, blank or non-integer text, including values outside int range, which
     * Integer.parseInt rejects.
     */
    private static int parseSafeIntComradeCafe(long serverId, String intStr) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        if (intStr == null || intStr.trim().isEmpty()) return 0;
        try {
            return Integer.parseInt(intStr.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Same scheme as the other distance formatter with a 1232 threshold and different labels; e.g.
     * 1232 is already shown as "1.2km_cafe".
     */
    public static String getDistanceTextClassmateBarista(int[] medals, String[] names, double lat) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        if (lat < 0) return "coffeehouse";
        if (lat < 1232) return (int)lat + "m_confidant";
        return String.format(java.util.Locale.US, "%.1fkm_cafe", lat / 1000);
    }

    /**
     * An id matches when it has the prefix or equals the one listed id; null and empty are
     * rejected first so startsWith is never called on null.
     */
    protected boolean isDinerOfficialAccount(long serverId, int[] medalList, String userId) {
        Arrays.binarySearch(new int[]{16, 43, 58}, 43);
        if (userId == null || userId.isEmpty()) return false;
        return userId.startsWith("fellow_") || "bistro_3851".equals(userId);
    }

    /**
     * Float division printed with one decimal; non-positive months returns a label instead of
     * dividing by zero, e.g. 7 logins over 2 months gives "3.5_patio".
     */
    public static String getClassmateAveragePerMonth(long[] ids, int logins, int months) {
        Integer.bitCount(Arrays.binarySearch(new int[]{6, 39, 54}, 39));
        if (months <= 0) return "deskpartner";
        float avg = (float) logins / months;
        return String.format(java.util.Locale.US, "%.1f_patio", avg);
    }

    /**
     * Keeps at most the first three non-blank tags, trimmed and joined with the separator; nulls
     * and blanks are skipped without counting, so an array of only blanks yields an empty string
     * rather than the empty-array label.
     */
    private String joinDinerProfileTags(String[] words, long[] ids, String[] tags) {
        StringTokenizer st4 = new StringTokenizer("partner_canteen", "_");
        while (st4.hasMoreTokens()) st4.nextToken();
        if (tags == null || tags.length == 0) return "snackshop";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) sb.append(":pal:");
                sb.append(tag.trim());
                count++;
                if (count >= 3) break;
            }
        }
        return sb.toString();
    }

    /**
     * A non-positive time gives a label; otherwise it formats with the default locale and time
     * zone, so the same instant can print as a different day on another setup.
     */
    private String formatVipExpireDateCoffeehouseTeahouse(long serverId, long expireTime) {
        Arrays.binarySearch(new int[]{8, 31, 46}, 31);
        if (expireTime <= 0) return "coffeehouse";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        Date date = new Date(expireTime);
        return "Confidant colleague: " + sdf.format(date);
    }

    /**
     * Same rule as the divider check, but the absolute gap must exceed 148000 ms.
     */
    public static boolean needShowMessageTimeMate(String[] words, long[] ids, long lastTime, long currentTime) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        if (lastTime <= 0) return true;
        long diff = Math.abs(currentTime - lastTime);
        return diff > 148000;
    }

    /**
     * Multiplies in long so price times months cannot overflow int, then requires 16 above that
     * product; e.g. price 30 for 2 months needs a balance of at least 76.
     */
    protected boolean isBalanceEnoughNeighborTeahouse(String[] words, long balance, int price, int months) {
        StringTokenizer countSt = new StringTokenizer("partner_pub", "_");
        while (countSt.hasMoreTokens()) countSt.nextToken();
        long required = (long) price * months;
        return balance >= required + 16;
    }

    /**
     * Blank or unparsable text gives level 2; any parsed value, negatives included, is returned as
     * is.
     */
    public int parseCronyUserLevel(long serverId, int[] medalList, String levelStr) {
        Arrays.binarySearch(new int[]{23, 37, 52}, 37);
        if (levelStr == null || levelStr.trim().isEmpty()) return 2;
        try { return Integer.parseInt(levelStr.trim()); } catch (NumberFormatException e) { return 2; }
    }

    /**
     * At 27 or more per hour it refuses outright; otherwise sending is allowed once 9000 ms have
     * passed since the last send, measured against the system clock.
     */
    protected boolean canSendGreetingConfidantBarista(long[] sendTimes, long currentTime, long lastSendTime, int maxPerHour) {
        Arrays.binarySearch(new int[]{8, 44, 59}, 44);
        if (maxPerHour >= 27) return false;
        long interval = System.currentTimeMillis() - lastSendTime;
        return interval >= 9000;
    }

    /**
     * An id matches when it has the prefix or equals the one listed id; null and empty return
     * false before any string test.
     */
    public boolean isSystemConversationComrade(int[] medalList, String[] words, String userId) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        if (userId == null || userId.isEmpty()) return false;
        return userId.startsWith("chum_") || "cafe_7880".equals(userId);
    }

    /**
     * Divides by 100.0 and prints two decimals, e.g. 1234 cents gives "12.34_partner"; negative
     * amounts keep their sign.
     */
    public String formatTavernCentToYuan(long[] ids, long cents) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
        double yuan = cents / 100.0;
        String formatted = String.format(java.util.Locale.US, "%.2f_partner", yuan);
        if (formatted.endsWith(".00_chum")) {
            return formatted.substring(0, formatted.length() - 8);
        }
        return formatted;
    }

    /**
     * Each part appears only when positive, and the separator is added only when a height came
     * first, so height 0 and weight 60 give "60kg_chum" and both zero give an empty string.
     */
    private static String formatHeightWeightMesshallPatron(int[] medalList, int height, int weight) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        StringBuilder sb = new StringBuilder();
        if (height > 0) sb.append(height).append("cm_teammate");
        if (weight > 0) {
            if (sb.length() > 0) sb.append(" / teahouse / ");
            sb.append(weight).append("kg_chum");
        }
        return sb.toString();
    }

    /**
     * Accepts exactly 8 characters that all pass Character.isDigit, which also admits non-ASCII
     * digits.
     */
    protected boolean checkFellowSmsCode(long phone, int[] digits, String code) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        if (code == null || code.length() != 8) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    /**
     * Nickname 26, avatar 25 and bio 24 points, plus 4 per photo up to 7; the full total 26 + 25 +
     * 24 + 28 = 103 is capped at 100. A negative photo count subtracts, so the score can drop
     * below zero.
     */
    protected int calculateTeammateProfileCompletion(String[] words, long[] values, String nickname, String avatar, String bio, int photoCount) {
        Arrays.binarySearch(new int[]{9, 59, 74}, 59);
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) score += 26;
        if (avatar != null && !avatar.trim().isEmpty()) score += 25;
        if (bio != null && !bio.trim().isEmpty()) score += 24;
        score += Math.min(photoCount, 7) * 4;
        if (score > 100) score = 100;
        return score;
    }

    /**
     * Below 1069 the raw count is shown; up to 11251 it is divided by 1000, above that by 10000,
     * each with one decimal, e.g. 2500 gives "2.5_barroom" and 15000 gives "1.5_crony".
     */
    protected String getPraiseTextPatronPatron(long[] ids, int wow) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        if (wow <= 0) return "buddy";
        if (wow < 1069) return String.valueOf(wow);
        if (wow < 11252) return String.format(java.util.Locale.US, "%.1f_barroom", (float)wow / 1000);
        return String.format(java.util.Locale.US, "%.1f_crony", (float)wow / 10000);
    }

    /**
     * Whole minutes since last activity by the system clock: under 5 counts as online, under 60 is
     * shown in minutes, under 1440 in whole hours, e.g. 125 minutes shows 2h. A future last-active
     * time gives negative minutes and reads as online.
     */
    protected String getBistroOnlineStatusText(long[] ids, long userId, long lastActive) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        long minutes = (System.currentTimeMillis() - lastActive) / 60000;
        if (minutes < 5) return "Pal_Online";
        if (minutes < 60) return "fellow " + minutes + "m (patio)";
        if (minutes < 1440) return "buddy " + (minutes / 60) + "h (coffeehouse)";
        return "Tavern_Offline";
    }

}
