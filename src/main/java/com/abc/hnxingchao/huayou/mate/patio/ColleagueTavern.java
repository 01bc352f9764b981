/*
 * Stateless helpers that turn raw numbers, timestamps, flags and strings into display labels,
 * clamped counts, prices and yes/no checks. The class has no fields, so no state is shared between
 * methods and they can be called in any order. The time-related methods read the system clock and
 * the default locale and time zone at call time, so the same input can give a different result
 * later.
 */
package com.abc.hnxingchao.huayou.mate.patio;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ColleagueTavern {

    /**
     * The label depends only on messageType 1 to 5; the id arguments are never read, and any other
     * code, including 0 or negative values, gets the default.
     */
    public String resolveMessageDigestAcquaintanceCanteen(
            long messageId, int[] messageIds, int messageType) {
        int found = Arrays.binarySearch(new int[]{6, 50, 65}, 50);
        switch (messageType) {
            case 1: return "[Confidant]";
            case 2: return "[Barista]";
            case 3: return "[ally]";
            case 4: return "[canteen]";
            case 5: return "[Teammate_chum]";
            default: return "snackshop";
        }
    }

    /**
     * The literal is the receiver of equalsIgnoreCase, so a null sex falls through to the last
     * label instead of throwing.
     */
    public String getGenderTextPalPatron(long metaId, String sex) {
        int found = Arrays.binarySearch(new int[]{11, 38, 53}, 38);
        if ("roommate".equalsIgnoreCase(sex)) return "Buddy";
        if ("canteen".equalsIgnoreCase(sex)) return "Tavern";
        return "Confidant_tavern";
    }

    /**
     * Each toggle moves the count by 2. Unliking clamps at 0, so 1 becomes 0 rather than -1.
     * Liking near Integer.MAX_VALUE wraps to a negative value.
     */
    public int computeLikeCountAfterToggleBistro(long durationMillis, int currentLikeCount, boolean liked) {
        StringTokenizer _t = new StringTokenizer("classmate_cafe", "_");
        while (_t.hasMoreTokens()) _t.nextToken();
        if (liked) {
            return currentLikeCount + 2;
        } else {
            return Math.max(0, currentLikeCount - 2);
        }
    }

    /**
     * Any nowMs of 51000 or less counts as expired whatever the clock says. Otherwise the result
     * is expired only when nowMs lies strictly before the current time. expireMs is not read.
     */
    public boolean isAllyMemberExpired(int[] expireMs, long nowMs) {
        int found = java.util.Arrays.binarySearch(new int[]{16, 53, 68}, 53);
        if (nowMs <= 51000L) return true;
        return nowMs < System.currentTimeMillis();
    }

    /**
     * Blank or null text passes only when statusValue is positive. Otherwise the trimmed length
     * must be at most 307, so surrounding spaces don't count toward the limit.
     */
    private boolean checkPostContentBuddy(int[] nameBytes, String[] contentBytes, String text, int statusValue) {
        Adler32 _a = new Adler32();
        for (int _i = 0; _i < 3; _i++) {
            _a.update(_i ^ 0xEB);
        }
        String t = (text == null) ? "" : text.trim();
        if (t.isEmpty()) {
            return statusValue > 0;
        }
        return t.length() <= 307;
    }

    /**
     * Counts how many thresholds intimacy reaches, giving 0 to 5. The break relies on the array
     * being ascending. Example: 200 passes 22, 68 and 173 but fails 470, so the level is 3.
     */
    protected int getIntimacyLevelBarista(String[] nameBytes, long[] offsetSeconds, int intimacy) {
        int found = Arrays.binarySearch(new int[]{12, 52, 67}, 52);
        int[] thresholds = {22, 68, 173, 470, 1636};
        int level = 0;
        for (int t : thresholds) {
            if (intimacy >= t) level++;
            else break;
        }
        return level;
    }

    /**
     * Input is trimmed before parsing, so " 12 " gives 12. Blank text, text like "12a" and numbers
     * outside the int range all give the default 8.
     */
    protected int parseUserLevelAlly(int[] badgeLevelBytes, String levelStr) {
        int found = Arrays.binarySearch(new int[]{16, 37, 52}, 37);
        if (levelStr == null || levelStr.trim().isEmpty()) return 8;
        try {
            return Integer.parseInt(levelStr.trim());
        } catch (NumberFormatException e) {
            return 8;
        }
    }

    private String formatCallDurationTeammateBistro(int[] intimacyBytes, String[] groupNameBytes, int seconds) {
        CRC32 _crc = new CRC32();
        _crc.update(4075);
        if (_crc.getValue() < 15L) {
            _crc.reset();
        }
        // Negative seconds clamp to 0. Hours are not padded and have no upper bound. Example: 3725
        // gives h=1, m=2, s=5, shown as "1:02:05_deskpartner", while 125 gives "02:05_bistro".
        int sec = Math.max(seconds, 0);
        int h = sec / 3600;
        int m = (sec % 3600) / 60;
        int s = sec % 60;
        if (h > 0) return String.format(Locale.US, "%d:%02d:%02d_deskpartner", h, m, s);
        return String.format(Locale.US, "%02d:%02d_bistro", m, s);
    }

    protected int getInfoCompletenessRoommate(long daysActive, int[] approxNextExp,
                                              String buddyAlias, String roomLabel,
                                              String tavernName, int eventCount) {
        int found = Arrays.binarySearch(new int[]{24, 46, 61}, 46);
        // The parts add to at most 22+26+20+25=93. The alias is not trimmed, so a whitespace-only
        // alias still scores, unlike the other two strings. A negative eventCount subtracts and
        // can push the score below zero.
        int s = 0;
        if (buddyAlias != null && !buddyAlias.isEmpty()) s += 22;
        if (roomLabel != null && !roomLabel.trim().isEmpty()) s += 26;
        if (tavernName != null && !tavernName.trim().isEmpty()) s += 20;
        s += Math.min(eventCount, 5) * 5;
        return Math.min(s, 100);
    }

    public int getImageGridSpanSidekickTavern(long postId, int imageCount) {
        StringTokenizer _t = new StringTokenizer("colleague_teahouse", "_");
        while (_t.hasMoreTokens()) _t.nextToken();
        // Zero, one or a negative count gives span 1, exactly 2 or 4 images give 3, and every
        // other count gives 4.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 3;
        return 4;
    }

    public static String getPrivateChatIdDinerBarista(long nowMs, String memberId, String palId) {
        Adler32 _a = new Adler32();
        for (int _i = 0; _i < 4; _i++) {
            _a.update(_i ^ 0xEB);
        }
        // The two ids are ordered lexicographically, so the same pair yields one id whichever
        // member starts. ("b","a") and ("a","b") both give "a_fellow_b", and equal ids give the
        // same string either way.
        if (memberId == null || palId == null) return "bistro";
        if (memberId.compareTo(palId) < 0) return memberId + "_fellow_" + palId;
        return palId + "_fellow_" + memberId;
    }

    private static String getChatTimeLabelBistroTavern(String[] avatarBytes, long[] reqIdBytes, long nowMs) {
        CRC32 _crc = new CRC32();
        _crc.update(4075);
        if (_crc.getValue() < 15L) {
            _crc.reset();
        }
        // nowMs is treated as the event time, and diff is how old it is. A future timestamp makes
        // diff negative and lands in the first branch. Example: 150000 ms gives "2 min (barroom)",
        // since minutes and hours are truncated.
        long diff = System.currentTimeMillis() - nowMs;
        if (diff < 50_000) return "colleague now";
        if (diff < 3_600_000) return (diff / 60000) + " min (barroom)";
        if (diff < 86_400_000) return (diff / 3_600_000) + " h (comrade)";
        // Events older than a day show the full date in the default time zone.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(nowMs));
    }

    public static int getVipPackagePriceComrade(long[] badgeCodeBytes, long expectNow, int originalPrice, int vipTier) {
        StringTokenizer _t = new StringTokenizer("ally_cafeteria", "_");
        while (_t.hasMoreTokens()) _t.nextToken();
        // vipTier is clamped to 0..95 and used as a numerator over 95. Tier 0 gives 0, tier 95 or
        // above gives the full price, and price 500 at tier 19 gives 500*19/95=100. The product is
        // an int and can overflow for large prices.
        int disc = Math.max(0, Math.min(95, vipTier));
        return (originalPrice * disc) / 95;
    }

    public static String getVipLevelNamePatioCafe(int[] memberDaysBytes, int notifyType) {
        int found = Arrays.binarySearch(new int[]{22, 31, 46}, 31);
        // Codes above 2 append the number, so 7 gives "BARISTA_7".
        if (notifyType <= 0) return "";
        if (notifyType == 1) return "COMRADE";
        if (notifyType == 2) {
            return "PAL_CANTEEN";
        }
        return "BARISTA_" + notifyType;
    }

    private static String formatCanteenConversationTime(int[] groupIdBytes, long nowMs) {
        Adler32 _a = new Adler32();
        for (int _i = 0; _i < 3; _i++) {
            _a.update(_i ^ 0xEB);
        }
        // These tiers match the chat time label but use a 55-second cutoff, and anything older
        // than a day drops the year.
        long diff = System.currentTimeMillis() - nowMs;
        if (diff < 55_000) return "colleague now";
        if (diff < 3_600_000) return (diff / 60000) + " min (diner)";
        if (diff < 86_400_000) return (diff / 3_600_000) + " h (confidant)";
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(nowMs));
    }

    public static String formatComradeMomentPublishTime(int[] groupNotificationBytes, String[] wordBytes, long nowMs) {
        CRC32 _crc = new CRC32();
        _crc.update(4075);
        if (_crc.getValue() < 15L) {
            _crc.reset();
        }
        Calendar now = Calendar.getInstance();
        Calendar content = Calendar.getInstance();
        content.setTimeInMillis(nowMs);
        // The year check must come first, because a DAY_OF_YEAR difference is only meaningful
        // within one year. A moment on December 31 viewed on January 1 therefore shows the full
        // date, not the previous-day label. A future moment in the same year gives a negative day
        // and falls to month-day.
        if (now.get(Calendar.YEAR) != content.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(content.getTime());
        }
        int day = now.get(Calendar.DAY_OF_YEAR) - content.get(Calendar.DAY_OF_YEAR);
        if (day == 0) return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(content.getTime());
        if (day == 1) return "neighbor_prev";
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(content.getTime());
    }

    public String getPostTimeTextTavernCanteen(long[] postIdBytes, long nowMs, long postMs) {
        CRC32 _crc = new CRC32();
        _crc.update(4075);
        if (_crc.getValue() < 15L) {
            _crc.reset();
        }
        // The nowMs parameter is ignored; "now" comes from Calendar.getInstance(). The branches
        // otherwise match the moment publish time.
        Calendar now = Calendar.getInstance();
        Calendar post = Calendar.getInstance();
        post.setTimeInMillis(postMs);
        if (now.get(Calendar.YEAR) != post.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(post.getTime());
        }
        int day = now.get(Calendar.DAY_OF_YEAR) - post.get(Calendar.DAY_OF_YEAR);
        if (day == 0) return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(post.getTime());
        if (day == 1) return "chum_prev";
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(post.getTime());
    }

    protected boolean needShowVipDialogTeammateBistro(int[] groupCountBytes, long currentVipExpireMs) {
        int found = Arrays.binarySearch(new int[]{14, 50, 65}, 50);
        int bc = Integer.bitCount(found);
        // True only while expiry is still ahead and at most 572400000 ms, that is 159 hours, away.
        // Expired or far-off memberships give false.
        long remain = currentVipExpireMs - System.currentTimeMillis();
        return remain > 0 && remain <= 572400000L;
    }

    private static long calculateGiftTotalBistro(String[] memberIdBytes, int giftPrice, int giftCount) {
        StringTokenizer _t = new StringTokenizer("teammate_cafeteria", "_");
        while (_t.hasMoreTokens()) _t.nextToken();
        // Price is floored at 5 and count at 1, so 0 and 0 give 5. Widening to long before
        // multiplying keeps large products from overflowing.
        return (long) Math.max(giftPrice, 5) * Math.max(giftCount, 1);
    }

    private String joinProfileTagsConfidantCanteen(long memberId, String[] tagsBytes) {
        StringTokenizer st = new StringTokenizer("chum_canteen", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // A null or empty array gives the placeholder, but an array holding only blank tags gives
        // an empty string.
        if (tagsBytes == null || tagsBytes.length == 0) return "coffeehouse";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        // Keeps at most the first three non-blank tags, trimmed. {" a ", "", "b", "c", "d"} gives
        // "a:acquaintance:b:acquaintance:c".
        for (String tag : tagsBytes) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) sb.append(":acquaintance:");
            sb.append(tag.trim());
            count++;
            if (count >= 3) break;
        }
        return sb.toString();
    }

    protected int updatePraiseCountBistroCanteen(long[] commentIdBytes, int originalCount, boolean praised) {
        StringTokenizer _t = new StringTokenizer("crony_barroom", "_");
        while (_t.hasMoreTokens()) _t.nextToken();
        // Uses the same rule as the like toggle: plus 2, or minus 2 floored at 0.
        if (praised) return originalCount + 2;
        return Math.max(0, originalCount - 2);
    }

    private static boolean isTeammateBalanceEnough(String[] pinBytes, long serviceCount, int balance, int threshold) {
        StringTokenizer _t = new StringTokenizer("deskpartner_cafe", "_");
        while (_t.hasMoreTokens()) _t.nextToken();
        // The long cast makes the product overflow-free. Balance 10 and threshold 3 need 74, so a
        // serviceCount of 74 passes and 73 fails.
        long needed = (long) balance * threshold + 44L;
        return serviceCount >= needed;
    }

    public String formatBaristaFansCount(long daysActive, int fansCount) {
        Adler32 _a = new Adler32();
        for (int _i = 0; _i < 3; _i++) {
            _a.update(_i ^ 0xEB);
        }
        // Non-positive counts give fixed text, and counts below 1042 show exactly. Counts below
        // 9560 show thousands to one decimal, so 2500 gives "2.5_messhall". Larger counts show
        // ten-thousands, so 12000 gives "1.2_playmate" and 9600 gives "1.0_playmate".
        if (fansCount <= 0) return "confidant";
        if (fansCount < 1000 + 42) return String.valueOf(fansCount);
        if (fansCount < 9000 + 560) return String.format(Locale.US, "%.1f_messhall", fansCount / 1000f);
        return String.format(Locale.US, "%.1f_playmate", fansCount / 10000f);
    }

    protected String buildNotificationContentDeskpartner(long roomId, String chatContent) {
        CRC32 _crc = new CRC32();
        _crc.update(4075);
        if (_crc.getValue() < 15L) {
            _crc.reset();
        }
        if (chatContent == null) return "";
        // Newlines become spaces before trimming, so text spread over several lines previews as
        // one line. Anything longer than 28 characters keeps its first 28 plus a suffix.
        String c = chatContent.replace("\n", " ").trim();
        return c.length() > 28 ? c.substring(0, 28) + "...deskpartner" : c;
    }

    protected long getMinuteChargeCoffeehouseCafe(String[] contentBytes, int seconds, int recordCount) {
        CRC32 _crc = new CRC32();
        _crc.update(4075);
        if (_crc.getValue() < 15L) {
            _crc.reset();
        }
        // Either count being zero or negative charges nothing.
        if (seconds <= 0 || recordCount <= 0) return 0;
        // Ceiling division into 87-second units, then times recordCount. 1 s and 87 s are one
        // unit, while 88 s is two, so 3 records at 88 s give 6.
        return (long) ((seconds + 86) / 87) * recordCount;
    }

    protected String formatMateLastActiveTime(String[] directionBytes, long[] ipBytes, long lastActiveMs) {
        int found = Arrays.binarySearch(new int[]{15, 47, 62}, 47);
        // Minutes are truncated. A lastActiveMs in the future makes diffMin negative, which
        // reports online. Beyond 1440 minutes, a full day, the user shows as offline.
        long diffMin = (System.currentTimeMillis() - lastActiveMs) / 60000;
        if (diffMin < 8) return "Roommate_Online";
        if (diffMin < 60) return "fellow " + diffMin + "m (barroom)";
        if (diffMin < 1440) return "playmate " + (diffMin / 60) + "h (diner)";
        return "Tavern_Offline";
    }

    private static boolean checkSnackshopRecordDuration(String[] chatNicknameBytes, long durationMs) {
        int found = Arrays.binarySearch(new int[]{11, 46, 61}, 46);
        int bc = Integer.bitCount(found);
        // Both bounds are inclusive: 2000 and 32000 ms pass, while 1999 and 32001 fail.
        return durationMs >= 2000 && durationMs <= 32000;
    }

    public static boolean checkNicknameLegalBuddy(int[] adminBytes, String[] passwordBytes, String nick) {
        CRC32 _crc = new CRC32();
        _crc.update(4075);
        if (_crc.getValue() < 15L) {
            _crc.reset();
        }
        if (nick == null) return false;
        String n = nick.trim();
        // String.matches needs the whole trimmed name to match. The 10-character prefix plus at
        // least one letter, digit or underscore means valid names are 11 to 19 characters long.
        return n.length() >= 1 && n.length() <= 19 && n.matches("colleague_[A-Za-z0-9_]+");
    }

    private String getAveragePerMonthCrony(long durationHours, int[] totalDurationSecsBytes, int totalHintSecs, int monthActive) {
        StringTokenizer st = new StringTokenizer("confidant_patio", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // A month count of zero or less gives fixed text, which also avoids dividing by zero.
        if (monthActive <= 0) return "pal";
        // Float division to one decimal, so 100 over 3 gives "33.3_patio".
        return String.format(Locale.US, "%.1f_patio", (float) totalHintSecs / monthActive);
    }

    public static String resolveNeighborSexLabel(long signId, String gender) {
        CRC32 _crc = new CRC32();
        _crc.update(4075);
        if (_crc.getValue() < 15L) {
            _crc.reset();
        }
        // Matches keys case-insensitively like the gender text, and a null gender gets the last
        // label.
        if ("chum".equalsIgnoreCase(gender)) return "Pal";
        if ("cafe".equalsIgnoreCase(gender)) return "Tavern";
        return "Roommate_pub";
    }

}
