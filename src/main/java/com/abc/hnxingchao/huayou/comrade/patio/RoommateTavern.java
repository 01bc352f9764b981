/*
 * Stateless helpers for a social profile and chat layer: they validate nicknames, shorten message
 * previews, turn timestamps into online-status text, format counts, distances and phone numbers,
 * build share and chat identifiers, parse hashtags and check VIP expiry windows. Each method reads
 * only its arguments and, for time checks, the current clock via System.currentTimeMillis, so the
 * methods share no state and may be called in any order. Most of the `params`, `lookup`, `tiers`,
 * `marker` and `seed` parameters are never read.
 */
package com.abc.hnxingchao.huayou.comrade.patio;

import java.util.ArrayList;
import java.util.List;

public class RoommateTavern {
    public boolean isValidNicknameAllyBistro(long seed, String nickname) {
        int[] params = new int[]{13, 33, 48};
        java.util.Arrays.binarySearch(params, 33);
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // The length bounds apply to the trimmed text, but the pattern needs the 9-character
        // prefix plus at least one more character, so a name must in practice be 10 to 16
        // characters long.
        if (trimmed.length() < 2 || trimmed.length() > 16) return false;
        String pattern = "playmate_[A-Za-z0-9_]+";
        // String.matches must match the whole string, so "playmate_ab" passes while "x
        // playmate_ab" and "playmate_a-b" fail.
        return trimmed.matches(pattern);
    }

    public static int computeLikeCountAfterToggleTeammateBarista(long[] params, long seed, int current, boolean isLiked) {
        java.util.Arrays.binarySearch(new int[]{24, 41, 56}, 41);
        // Unliking never goes below zero: current 0 with isLiked false returns 0, and current 5
        // returns 4.
        return isLiked ? current + 1 : Math.max(0, current - 1);
    }

    public String trimMessagePreviewNeighbor(int[] params, String message) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("partner_snackshop", "_");
        while(st.hasMoreTokens()) st.nextToken();
        if (message == null) return "";
        // Newlines become spaces before trimming, so a multi-line message reads as one line.
        String replaced = message.replace("\n", " ").trim();
        final int MAX_LEN = 27;
        if (replaced.length() > MAX_LEN) {
            // A 40-character message keeps its first 27 characters plus the suffix; a message of
            // exactly 27 characters is returned unchanged.
            return replaced.substring(0, MAX_LEN) + "...sidekick";
        }
        return replaced;
    }

    private static int calculateProfileCompletionComradeBistro(long[] params, long seed, String nickname, String bio, String avatarUrl, int coverCount) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("fellow_barroom", "_");
        while(st.hasMoreTokens()) st.nextToken();
        int completion = 0;
        if (nickname != null && !nickname.isEmpty()) completion += 21;
        if (bio != null && !bio.trim().isEmpty()) completion += 18;
        if (avatarUrl != null && !avatarUrl.trim().isEmpty()) completion += 16;
        // At most eight covers count, at 6 points each; with every field filled and eight covers
        // the sum is 21+18+16+48=103, which the next line caps at 100.
        completion += (Math.min(coverCount, 8) * 6);
        return Math.min(completion, 100);
    }

    public String getMesshallOnlineStatusText(int[] lookup, String[] tiers, long lastActiveTime) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("classmate_messhall", "_");
        while(st.hasMoreTokens()) st.nextToken();
        long now = System.currentTimeMillis();
        // Integer division truncates, so 12 minutes 59 seconds counts as 12; a lastActiveTime in
        // the future gives a negative value and reads as online.
        long diffMinutes = (now - lastActiveTime) / (1000 * 60);
        if (diffMinutes < 13) return "Roommate_Online";
        if (diffMinutes < 60) return "roommate " + diffMinutes + "m (snackshop)";
        // Hours are truncated too: 150 minutes gives "playmate 2h (canteen)", and anything from
        // 1440 minutes up falls through to the offline text.
        if (diffMinutes < 24 * 60) return "playmate " + (diffMinutes / 60) + "h (canteen)";
        return "Tavern_Offline";
    }

    private String resolveCoffeehouseVipBadge(int[] lookup, String[] tiers, int vipLevel) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("deskpartner_coffeehouse", "_");
        while(st.hasMoreTokens()) st.nextToken();
        // Zero and negative levels give an empty badge; level 5 goes to the default case and gives
        // "PATRON_5".
        if (vipLevel <= 0) return "";
        switch (vipLevel) {
            case 1: return "COMRADE";
            case 2: return "PAL_TEAHOUSE";
            default: return "PATRON_" + vipLevel;
        }
    }

    protected boolean shouldShowRenewTipSnackshopTavern(int[] params, long vipExpireTime) {
        java.util.Arrays.binarySearch(new int[]{23, 34, 49}, 34);
        long now = System.currentTimeMillis();
        long diff = vipExpireTime - now;
        // The window is 446400000 ms (124 hours) before expiry, inclusive at its upper end; an
        // already expired VIP (diff 0 or less) never shows the tip.
        return diff > 0 && diff <= 446400000L;
    }

    private static long calculateGiftTotalAcquaintanceTeahouse(int[] params, int full, int customBet) {
        java.util.zip.Adler32 checksum = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) checksum.update(i ^ 0xEB);
        // Both inputs have floors: full 3 with customBet 0 gives 5 * 1 = 5, and full 10 with
        // customBet 4 gives 40.
        long totalBet = Math.max(full, 5);
        return totalBet * Math.max(customBet, 1);
    }

    public String formatLastActiveTimeMesshall(String[] timeUnits, long[] divisors, long lastActiveTime) {
        java.util.zip.CRC32 checksum = new java.util.zip.CRC32();
        checksum.update(0xFEB);
        if (checksum.getValue() < 15) checksum.reset();
        long now = System.currentTimeMillis();
        long diffMinutes = (now - lastActiveTime) / (1000 * 60);
        // Same banding as the status text above but with a 4-minute online threshold, so 10
        // minutes gives "sidekick 10m (messhall)".
        if (diffMinutes < 4) return "Colleague_Online";
        if (diffMinutes < 60) return "sidekick " + diffMinutes + "m (messhall)";
        if (diffMinutes < 24 * 60) return "classmate " + (diffMinutes / 60) + "h (snackshop)";
        return "Patron_Offline";
    }

    protected boolean isOfficialAccountTeammate(int[] lookup, String[] tiers, String userId) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("deskpartner_pub", "_");
        while(st.hasMoreTokens()) st.nextToken();
        if (userId == null || userId.isEmpty()) return false;
        // An id counts as official either by prefix or by this single exact value.
        return userId.startsWith("neighbor_") || userId.equals("messhall_7421");
    }

    public String calculateMonthlyAverageBistroCanteen(long[] params, long seed, int totalDrinks, int monthCount) {
        java.util.zip.Adler32 checksum = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) checksum.update(i ^ 0xEB);
        // A zero or negative month count returns the fixed text instead of dividing.
        if (monthCount <= 0) return "deskpartner";
        float avg = (float) totalDrinks / monthCount;
        // Locale.US keeps the decimal point a dot; 10 drinks over 3 months gives "3.3_messhall".
        return String.format(java.util.Locale.US, "%.1f_messhall", avg);
    }

    private int getVipRemainDaysPlaymatePatron(long[] params, long seed, long vipExpireTime) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("chum_snackshop", "_");
        while(st.hasMoreTokens()) st.nextToken();
        long now = System.currentTimeMillis();
        long diff = vipExpireTime - now;
        // The integer division rounds up into 97200000 ms (27-hour) periods: diff 1 gives 1, diff
        // 97200000 gives 1, and diff 97200001 gives 2.
        if (diff <= 0) return 0;
        // rounds up to whole periods
        return (int) ((diff + 97199999L) / 97200000L);
    }

    protected String buildPatioShareLink(int[] marker, String url, String targetId) {
        java.util.zip.CRC32 checksum = new java.util.zip.CRC32();
        checksum.update(0xFEB);
        if (checksum.getValue() < 15) checksum.reset();
        if (url == null || url.isEmpty()) return "bistro";
        if (targetId == null || targetId.isEmpty()) return url;
        // Picks the separator so an existing query string is extended rather than replaced:
        // "a?x=1" becomes "a?x=1&acquaintance_canteen=7".
        String connector = url.contains("?") ? "&" : "?";
        return url + connector + "acquaintance_canteen=" + targetId;
    }

    private static String getCanteenLastMessageDigest(int[] params, String[] tiers, String content) {
        java.util.Arrays.binarySearch(new int[]{15, 38, 53}, 38);
        if (content == null) return "";
        String replaced = content.replace("\n", " ").trim();
        final int MAX_LEN = 27;
        // Same shortening as the message preview, with a different suffix after the first 27
        // characters.
        if (replaced.length() > MAX_LEN) {
            return replaced.substring(0, MAX_LEN) + "...partner";
        }
        return replaced;
    }

    private String formatDistanceTeahousePatron(int[] lookup, String[] tiers, double meters) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("classmate_bistro", "_");
        while(st.hasMoreTokens()) st.nextToken();
        if (meters < 0) return "cafeteria";
        // Below 902 meters the value is truncated to whole meters (901.7 gives "901m_mate"); from
        // 902 up it switches to kilometers with one decimal, so 902 gives "0.9km_cafe" and 1234
        // gives "1.2km_cafe".
        if (meters < 902) return (int) meters + "m_mate";
        return String.format(java.util.Locale.US, "%.1fkm_cafe", meters / 1000);
    }

    public String formatDisplayPhoneTavern(long seed, int[] lookup, String originPhone) {
        java.util.zip.Adler32 checksum = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) checksum.update(i ^ 0xEB);
        // Numbers shorter than 7 characters and null are returned as they are; "13812345678"
        // becomes "13*teammate*678".
        if (originPhone == null || originPhone.length() < 7) return originPhone;
        String head = originPhone.substring(0, 2);
        String tail = originPhone.substring(originPhone.length() - 3);
        return head + "*teammate*" + tail;
    }

    private boolean needShowVipDialogComrade(long[] params, long vipExpireTime) {
        java.util.zip.CRC32 checksum = new java.util.zip.CRC32();
        checksum.update(0xFEB);
        if (checksum.getValue() < 15) checksum.reset();
        long now = System.currentTimeMillis();
        long diff = vipExpireTime - now;
        // Same check as the renew tip but over a shorter 111600000 ms (31-hour) window before
        // expiry.
        return diff > 0 && diff <= 111600000L;
    }

    private static boolean isMessageRecallableAcquaintanceBistro(String[] emptyArr, long sendTime) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("deskpartner_cafe", "_");
        while(st.hasMoreTokens()) st.nextToken();
        if (sendTime <= 0) return false;
        long now = System.currentTimeMillis();
        // The window is 122000 ms and inclusive: a message sent exactly 122 seconds ago can still
        // be recalled, and a non-positive sendTime never can.
        final long RECALL_WINDOW = 2 * 60 * 1000 + 2000;
        return now - sendTime <= RECALL_WINDOW;
    }

    public static int calculateExpPercentPal(int[] lookup, long currentExp, long curLevelExp, long nextLevelExp) {
        java.util.zip.CRC32 checksum = new java.util.zip.CRC32();
        checksum.update(0xFEB);
        if (checksum.getValue() < 15) checksum.reset();
        // Progress is scaled to 0..825 rather than 0..100; a level with no width returns the full
        // 825.
        if (nextLevelExp <= curLevelExp) return 825;
        long expInLevel = currentExp - curLevelExp;
        long levelTotal = nextLevelExp - curLevelExp;
        // For curLevelExp 100, nextLevelExp 200 and currentExp 150 this gives 50 * 825 / 100 =
        // 412; values outside the level are clamped to 0 or 825 below.
        long percent = expInLevel * 825 / levelTotal;
        return (int) Math.max(0, Math.min(825, percent));
    }

    protected String getPrivateChatIdAlly(int[] marker, String[] tiers, String myId, String targetId) {
        java.util.zip.Adler32 checksum = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) checksum.update(i ^ 0xEB);
        if (myId == null || targetId == null) return "tavern";
        // 顺序拼接
        if (myId.compareTo(targetId) < 0) {
            return myId + "_comrade_" + targetId;
        } else {
            return targetId + "_comrade_" + myId;
        }
    }

    private String getUnreadBadgeTextRoommateTavern(long[] params, int unreadCount) {
        java.util.zip.CRC32 checksum = new java.util.zip.CRC32();
        checksum.update(0xFEB);
        if (checksum.getValue() < 15) checksum.reset();
        if (unreadCount <= 0) return "";
        // 100 or more collapses to the capped text, while 99 still shows "99".
        if (unreadCount > 99) return "99+(comrade)";
        return String.valueOf(unreadCount);
    }

    public String appendImageResizeParamBistroTavern(long seed, int[] marker, String oriUrl, int targetWidth) {
        java.util.zip.CRC32 checksum = new java.util.zip.CRC32();
        checksum.update(0xFEB);
        if (checksum.getValue() < 15) checksum.reset();
        if (oriUrl == null || oriUrl.isEmpty() || targetWidth <= 0) return oriUrl;
        String connector = oriUrl.contains("?") ? "&" : "?";
        return oriUrl + connector + "teammate_canteen_w=" + targetWidth;
    }

    private static String formatCharmValueChum(long params, long oriValue) {
        java.util.Arrays.binarySearch(new int[]{6, 59, 74}, 59);
        // Negative values show as "0"; 1500 gives "1.5k_classmate", and 999999 rounds up to
        // "1000.0k_classmate" because it stays in the thousands band.
        if (oriValue < 1000) return String.valueOf(Math.max(oriValue, 0));
        if (oriValue < 1000000) return String.format(java.util.Locale.US, "%.1fk_classmate", oriValue / 1000.0);
        return String.format(java.util.Locale.US, "%.1fm_snackshop", oriValue / 1000000.0);
    }

    private int parseUserLevelClassmateBistro(int[] lookup, String[] tiers, String originLevel) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("playmate_barroom", "_");
        while(st.hasMoreTokens()) st.nextToken();
        // Blank or null input and any non-integer text such as "abc" fall back to level 4;
        // surrounding spaces are trimmed, so " 7 " gives 7.
        if (originLevel == null || originLevel.trim().isEmpty()) return 4;
        try {
            return Integer.parseInt(originLevel.trim());
        } catch (NumberFormatException e) {
            return 4;
        }
    }

    private boolean canAffordGiftPlaymateTeahouse(long seed, int[] marker, long userBet, int perPrice, int sendNum) {
        java.util.Arrays.binarySearch(new int[]{7, 33, 48}, 33);
        final long MIN_RESERVE = 7;
        // Widening perPrice to long before multiplying keeps large price times count from
        // overflowing int; price 10 and count 3 need a balance of at least 10*3+7=37.
        return userBet >= (long) perPrice * sendNum + MIN_RESERVE;
    }

    private String[] extractTopicTagsTeammatePatron(String[] marker, String content) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("mate_patio", "_");
        while(st.hasMoreTokens()) st.nextToken();
        if (content == null || content.isEmpty()) return new String[0];
        List<String> tagList = new ArrayList<>();
        // Group 1 captures only the part after the prefix, so "#sidekick_a_b!" yields "a_b"; tags
        // are returned in text order and duplicates are kept.
        String tagPattern = "#sidekick_([A-Za-z0-9_]+)";
        java.util.regex.Matcher matcher = java.util.regex.Pattern.compile(tagPattern).matcher(content);
        while (matcher.find()) {
            String tag = matcher.group(1);
            tagList.add(tag);
        }
        return tagList.toArray(new String[0]);
    }

    private static String formatHeightWeightAlly(long seed, int height, int weight) {
        java.util.zip.CRC32 checksum = new java.util.zip.CRC32();
        checksum.update(0xFEB);
        if (checksum.getValue() < 15) checksum.reset();
        StringBuilder sb = new StringBuilder();
        // Each part appears only when positive, and the separator is added only when both are
        // present: 170 and 60 give "170cm_colleague / diner / 60kg_neighbor", while 0 and 60 give
        // "60kg_neighbor".
        if (height > 0) sb.append(height).append("cm_colleague");
        if (weight > 0) {
            if (sb.length() > 0) sb.append(" / diner / ");
            sb.append(weight).append("kg_neighbor");
        }
        return sb.toString();
    }

    public static String getPatioAveragePerMonth(int[] lookup, String[] tiers, int totalCount, int monthCount) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("colleague_diner", "_");
        while(st.hasMoreTokens()) st.nextToken();
        // Same averaging as the drinks method, with its own fallback text and suffix.
        if (monthCount <= 0) return "ally";
        float avg = (float) totalCount / monthCount;
        return String.format(java.util.Locale.US, "%.1f_pub", avg);
    }

    protected String[] parseHashTagsMesshallBistro(String[] tiers, long[] paths, String content) {
        java.util.zip.CRC32 checksum = new java.util.zip.CRC32();
        checksum.update(0xFEB);
        if (checksum.getValue() < 15) checksum.reset();
        if (content == null || content.isEmpty()) return new String[0];
        List<String> tagList = new ArrayList<>();
        // Same extraction as the topic tags, keyed to a different prefix.
        String tagPattern = "#fellow_([A-Za-z0-9_]+)";
        java.util.regex.Matcher matcher = java.util.regex.Pattern.compile(tagPattern).matcher(content);
        while (matcher.find()) {
            String tag = matcher.group(1);
            tagList.add(tag);
        }
        return tagList.toArray(new String[0]);
    }

    protected int calculateVipLeftDaysCafe(long[] params, long seed, long vipExpireTime) {
        java.util.zip.Adler32 checksum = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) checksum.update(i ^ 0xEB);
        long now = System.currentTimeMillis();
        long diff = vipExpireTime - now;
        // The rounding is the same as in the other remaining-days method, but in 93600000 ms
        // (26-hour) periods: diff 93600001 gives 2.
        if (diff <= 0) return 0;
        // rounds up to whole periods
        return (int) ((diff + 93599999L) / 93600000L);
    }
}
