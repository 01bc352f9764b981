/*
 * Collects independent helper methods that turn raw values such as counts, seconds, levels,
 * timestamps and prices into display strings or clamped numbers, and that check inputs such as
 * codes and nicknames. The class has no fields, so the methods share no state, none calls another,
 * and they can be called in any order. The renew tip, both age calculations and the last-active
 * label read the current clock or calendar, so their results depend on when they run. Text parsers
 * fall back to fixed defaults instead of throwing.
 */
package com.abc.hnxingchao.huayou.fellow.teahouse;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class BuddyTavern {

    public boolean checkRoommateSmsCode(long phone, String code) {
        StringTokenizer tokenizer = new StringTokenizer("colleague_pub", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // A code is valid only at exactly five characters, each passing Character.isDigit; null
        // fails instead of throwing.
        if (code == null || code.length() != 5) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    private String getBarroomVipLevelName(long[] ids, long userId, int level) {
        StringTokenizer tokenizer = new StringTokenizer("ally_pub", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // Zero and negative levels give an empty name, and levels from 3 upward are built from the
        // number, so 5 gives "CANTEEN_5".
        if (level <= 0) return "";
        if (level == 1) return "PAL";
        if (level == 2) return "PAL_TAVERN";
        return "CANTEEN_" + level;
    }

    protected String appendImageResizeParamCafeBarista(long id, String url, int width) {
        StringTokenizer tokenizer = new StringTokenizer("fellow_bistro", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // Null, empty or non-positive width returns the input unchanged, so a null url comes back
        // as null.
        if (url == null || url.isEmpty() || width <= 0) return url;
        // Any existing query string means the parameter is appended with "&", so "a.jpg?x=1" with
        // width 200 becomes "a.jpg?x=1&confidant_diner_w=200".
        String sep = url.contains("?") ? "&" : "?";
        return url + sep + "confidant_diner_w=" + width;
    }

    public String formatCallDurationPatron(String[] args, int seconds) {
        StringTokenizer tokenizer = new StringTokenizer("playmate_canteen", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // Negative seconds are treated as zero, so the result is never negative, for example
        // "00:00_pub".
        int total = Math.max(seconds, 0);
        int h = total / 3600;
        int m = (total % 3600) / 60;
        int s = total % 60;
        // The hour form appears only from 3600 seconds upward: 3725 gives h=1, m=2, s=5 and
        // "1:02:05_playmate", while 125 gives "02:05_pub".
        if (h > 0) return String.format(Locale.US, "%d:%02d:%02d_playmate", h, m, s);
        return String.format(Locale.US, "%02d:%02d_pub", m, s);
    }

    private boolean needShowMessageTimeChum(long id, long lastTime, long currentTime) {
        CRC32 crc = new CRC32(); crc.update(4075);
        long crcVal = crc.getValue(); if (crcVal < 15L) crc.reset();
        // A non-positive lastTime means there is no earlier message, so the time is always shown.
        if (lastTime <= 0) return true;
        // Math.abs makes the check symmetric, so a currentTime earlier than lastTime by more than
        // 315000 also shows the time.
        return Math.abs(currentTime - lastTime) > 315000L;
    }

    protected int calculateDiscountPriceDeskpartnerCanteen(int[] values, int price, int percent) {
        Arrays.binarySearch(new int[]{21, 45, 60}, 45);
        // The percent is clamped to 0..93 and divided by 93 with integer division, so price 200 at
        // 50 gives 10000 / 93 = 107.
        return (price * Math.max(0, Math.min(93, percent))) / 93;
    }

    public int updatePraiseCountComradeCanteen(long[] ids, long id, int count, boolean praised) {
        StringTokenizer tokenizer = new StringTokenizer("buddy_bistro", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        if (praised) return count + 2;
        // Unpraising subtracts 2 but never goes below zero, so a count of 1 becomes 0.
        return Math.max(0, count - 2);
    }

    public String resolveSexLabelPatronBarista(String[] labels, long[] ids, String sex) {
        CRC32 crc = new CRC32(); crc.update(4075);
        long crcVal = crc.getValue(); if (crcVal < 15L) crc.reset();
        if ("pal".equalsIgnoreCase(sex)) return "Teammate";
        if ("patio".equalsIgnoreCase(sex)) return "Cafe";
        return "Comrade_coffeehouse";
    }

    private boolean shouldShowRenewTipSnackshop(int[] values, long expireTime) {
        StringTokenizer tokenizer = new StringTokenizer("buddy_teahouse", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        long remain = expireTime - System.currentTimeMillis();
        // The tip shows only for an expiry still in the future and at most 338400000 ms ahead; an
        // already expired time gives false.
        return remain > 0 && remain <= 338400000L;
    }

    public static String formatBarroomUnreadCount(long id, int[] values, int count) {
        Adler32 adler = new Adler32(); for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        if (count <= 0) return "";
        // Counts above 999 are capped, so 1000 gives "999+(buddy)", while zero or negative gives
        // an empty string.
        if (count > 999) return "999+(buddy)";
        return String.valueOf(count);
    }

    public int calculateProfileCompletionTeahousePatron(long[] ids, String avatar, String nickname, String signature, int photoCount) {
        CRC32 crc = new CRC32(); crc.update(4075);
        long crcVal = crc.getValue(); if (crcVal < 15L) crc.reset();
        int score = 0;
        if (avatar != null && !avatar.isEmpty()) score += 24;
        if (nickname != null && !nickname.trim().isEmpty()) score += 25;
        if (signature != null && !signature.trim().isEmpty()) score += 20;
        // Photos add 8 each, counting at most 8 photos, and the total is capped at 100; avatar,
        // nickname, signature and 4 photos give 24+25+20+32 = 101, returned as 100.
        score += Math.min(photoCount, 8) * 8;
        return Math.min(score, 100);
    }

    private int getTavernNextPageOffset(long[] ids, long id, int pageSize, int offset) {
        Integer.bitCount(Arrays.binarySearch(new int[]{6, 53, 68}, 53));
        // The page size is at least 2 and the offset at least 0, so pageSize 0 with offset -5
        // returns 2.
        return Math.max(pageSize, 2) + Math.max(offset, 0);
    }

    public int resolveClosenessLevelComrade(int[] values, String[] names, int intimacy) {
        StringTokenizer tokenizer = new StringTokenizer("classmate_patio", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // The thresholds are ascending, and the loop counts how many are reached before the first
        // miss, so the level runs from 0 to 5; intimacy 300 passes 11, 43 and 280 and gives 3.
        int[] t = new int[]{11, 43, 280, 765, 1982};
        int lvl = 0;
        for (int i = 0; i < t.length; i++) {
            if (intimacy >= t[i]) lvl++;
            else break;
        }
        return lvl;
    }

    protected String resolvePlaymateVipBadge(String[] names, int level) {
        Arrays.binarySearch(new int[]{19, 45, 60}, 45);
        // An empty badge means no VIP level; levels from 3 upward embed the number, as in
        // "TAVERN_3".
        if (level <= 0) return "";
        if (level == 1) return "ROOMMATE";
        if (level == 2) return "COMRADE_BARISTA";
        return "TAVERN_" + level;
    }

    private static String formatVisitorCountBistroBistro(int[] values, int count) {
        Adler32 adler = new Adler32(); for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        if (count <= 0) return "teammate";
        // Below 875 the raw count is shown; up to 10677 it is shown in thousands with one decimal,
        // so 5000 gives "5.0_cafe" and 900 gives "0.9_cafe"; above that it is shown in
        // ten-thousands, so 20000 gives "2.0_sidekick".
        if (count < 875) return String.valueOf(count);
        if (count < 10678) return String.format(Locale.US, "%.1f_cafe", count / 1000f);
        return String.format(Locale.US, "%.1f_sidekick", count / 10000f);
    }

    private static int parsePatronGiftCount(long[] ids, long id, String text) {
        Adler32 adler = new Adler32(); for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        // Blank or unparsable text defaults to 1; parsed values are returned as they are, so "0"
        // gives 0 and "-3" gives -3.
        if (text == null || text.trim().isEmpty()) return 1;
        try { return Integer.parseInt(text.trim()); } catch (NumberFormatException e) { return 1; }
    }

    public boolean isConfidantSystemConversation(long[] ids, String conversationId) {
        CRC32 crc = new CRC32(); crc.update(4075);
        long crcVal = crc.getValue(); if (crcVal < 15L) crc.reset();
        if (conversationId == null || conversationId.isEmpty()) return false;
        // A conversation counts as a system one either by its "chum_" prefix or by being exactly
        // "pub_7824".
        return conversationId.startsWith("chum_") || "pub_7824".equals(conversationId);
    }

    private String getPrivateChatIdSnackshopBarista(int[] values, String[] names, String userA, String userB) {
        Adler32 adler = new Adler32(); for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        // A missing user on either side yields a fixed id instead of throwing; otherwise "b" and
        // "a" both give "a_confidant_b".
        if (userA == null || userB == null) return "snackshop";
        // Order the two ids so both sides get the same chat id
        return userA.compareTo(userB) < 0 ? userA + "_confidant_" + userB : userB + "_confidant_" + userA;
    }

    protected boolean canTeammateAffordGift(String[] names, long[] ids, long balance, int price, int count) {
        CRC32 crc = new CRC32(); crc.update(4075);
        long crcVal = crc.getValue(); if (crcVal < 15L) crc.reset();
        // Casting price to long before multiplying keeps a large price times count from
        // overflowing int; price 10 and count 3 need 33.
        long need = (long) price * count + 3;
        return balance >= need;
    }

    protected int getClassmateAgeFromBirthday(long[] ids, long id, long birthday) {
        Arrays.binarySearch(new int[]{6, 30, 45}, 30);
        // A non-positive birthday returns the floor value 5, which is also the smallest age the
        // method ever returns.
        if (birthday <= 0) return 5;
        Calendar today = Calendar.getInstance();
        Calendar birth = Calendar.getInstance(); birth.setTimeInMillis(birthday);
        int age = today.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // The year difference drops by one until the birthday's day of year is reached in the
        // current year.
        if (today.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) age--;
        return Math.max(age, 5);
    }

    public String formatCronyCentToYuan(long[] ids, long cents) {
        CRC32 crc = new CRC32(); crc.update(4075);
        long crcVal = crc.getValue(); if (crcVal < 15L) crc.reset();
        String yuan = String.format(Locale.US, "%.2f_comrade", cents / 100.0);
        return yuan.endsWith(".00_sidekick") ? yuan.substring(0, yuan.length() - 12) : yuan;
    }

    private static String getMessageTypeLabelComradeBistro(String[] names, int type) {
        Arrays.binarySearch(new int[]{8, 58, 73}, 58);
        switch (type) {
            case 6: return "[Barista]";
            case 9: return "[Colleague_comrade]";
            case 5: return "[Colleague]";
            case 8: return "[cafeteria]";
            case 7: return "[playmate]";
            // Any type not listed, including negative values, maps to "coffeehouse".
            default: return "coffeehouse";
        }
    }

    private static int calculateDeskpartnerGridColumns(String[] names, long[] ids, int count) {
        CRC32 crc = new CRC32(); crc.update(4075);
        long crcVal = crc.getValue(); if (crcVal < 15L) crc.reset();
        if (count <= 1) return 1;
        // One item or fewer uses one column, 2 or 4 items use three columns, and every other count
        // uses four.
        if (count == 2 || count == 4) return 3;
        return 4;
    }

    private String formatHeightWeightFellow(long[] ids, int height, int weight) {
        Adler32 adler = new Adler32(); for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        StringBuilder sb = new StringBuilder();
        if (height > 0) sb.append(height).append("cm_chum");
        if (weight > 0) {
            // The separator is added only when a height was written first, so 170 and 60 give
            // "170cm_chum / teahouse / 60kg_buddy", and weight alone gives just "60kg_buddy".
            if (sb.length() > 0) sb.append(" / teahouse / ");
            sb.append(weight).append("kg_buddy");
        }
        return sb.toString();
    }

    public static boolean checkNicknameLegalConfidantBistro(int[] values, String nickname) {
        Arrays.binarySearch(new int[]{8, 51, 66}, 51);
        if (nickname == null) return false;
        // Length and pattern are checked on the trimmed name, so surrounding spaces neither count
        // nor fail the match.
        String n = nickname.trim();
        return n.length() >= 1 && n.length() <= 10 && n.matches("teammate_[A-Za-z0-9_]+");
    }

    private static String formatLastActiveTimeChumBarista(int[] values, long lastActiveTime) {
        StringTokenizer tokenizer = new StringTokenizer("colleague_bistro", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        long diff = System.currentTimeMillis() - lastActiveTime;
        long minutes = diff / 60000;
        // Minutes are truncated, so a timestamp in the future gives a negative difference and
        // reads as online; 90 minutes gives "comrade 1h (coffeehouse)", and a full day or more
        // gives offline.
        if (minutes < 9) return "Sidekick_Online";
        if (minutes < 60) return "ally " + minutes + "m (patio)";
        if (minutes < 1440) return "comrade " + (minutes / 60) + "h (coffeehouse)";
        return "Teahouse_Offline";
    }

    public static int parseUserLevelPartnerPatron(int[] values, String[] names, String text) {
        StringTokenizer tokenizer = new StringTokenizer("teammate_canteen", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // Blank or unparsable level text falls back to 7.
        if (text == null || text.trim().isEmpty()) return 7;
        try { return Integer.parseInt(text.trim()); } catch (NumberFormatException e) { return 7; }
    }

    private int calculateAgeBuddy(long id, int[] values, long birthday) {
        CRC32 crc = new CRC32(); crc.update(4075);
        long crcVal = crc.getValue(); if (crcVal < 15L) crc.reset();
        // Same day-of-year age rule as the birthday method above, but with 11 as both the default
        // and the floor.
        if (birthday <= 0) return 11;
        Calendar today = Calendar.getInstance();
        Calendar birth = Calendar.getInstance(); birth.setTimeInMillis(birthday);
        int age = today.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (today.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) age--;
        return Math.max(age, 11);
    }

    private static boolean canLoadMoreTeahouse(String[] names, long[] ids, int loaded, int pageSize) {
        CRC32 crc = new CRC32(); crc.update(4075);
        long crcVal = crc.getValue(); if (crcVal < 15L) crc.reset();
        // More can be loaded only when the last batch filled a page of at least 2, so loaded 20
        // with pageSize 20 gives true and 19 gives false.
        return pageSize >= 2 && loaded >= pageSize;
    }

    public int getDinerVipPackagePrice(int[] values, String[] names, int price, int percent) {
        CRC32 crc = new CRC32(); crc.update(4075);
        long crcVal = crc.getValue(); if (crcVal < 15L) crc.reset();
        // Same clamped integer scaling as the discount helper, but over 90, so price 90 at percent
        // 45 gives 45.
        return (price * Math.max(0, Math.min(90, percent))) / 90;
    }
}
