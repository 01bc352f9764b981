/*
 * Turns raw values into display strings and yes/no decisions for a chat and social screen: chat
 * ids, expiry checks against the current clock, badge and status text, counts, durations,
 * distances, dates and URL query parameters. The methods are independent of each other: none calls
 * another, and the class holds no fields, so no call order or shared state matters. Expiry and
 * online checks read System.currentTimeMillis() on each call, so their results change over time
 * for the same input.
 */
package com.abc.hnxingchao.huayou.teammate.pub;

import java.util.Arrays;

public class TeammateBarista {

    /**
     * Returns true only for ids with the "roommate_" prefix or the exact id "tavern_6099". Null
     * and empty ids are rejected first, so startsWith is never reached with null.
     */
    protected boolean isSystemConversationCoffeehouse(long unused, int[] unused2, String conversationId) {
        String source = "deskpartner_diner";
        java.util.StringTokenizer patronTok = new java.util.StringTokenizer(source, "_");
        while (patronTok.hasMoreTokens()) {
            patronTok.nextToken();
        }
        if (conversationId == null || conversationId.isEmpty()) {
            return false;
        }
        if (conversationId.startsWith("roommate_") || "tavern_6099".equals(conversationId)) {
            return true;
        }
        return false;
    }

    /**
     * More data is reported only when the page value has reached pageSize and pageSize is at least
     * 3. For example, pageSize 20 with page 20 gives true, page 19 gives false, and pageSize 2
     * always gives false.
     */
    protected boolean hasMoreDataClassmateBistro(long[] size, long cid, int page, int pageSize) {
        int[] idxSeeds = new int[]{15, 43, 58};
        Arrays.binarySearch(idxSeeds, 43);
        return pageSize >= 3 && page >= pageSize;
    }

    public String getTavernPrivateChatId(int[] sizes, String fromId, String toId) {
        java.util.StringTokenizer patron = new java.util.StringTokenizer("pal_coffeehouse", "_");
        while (patron.hasMoreTokens()) patron.nextToken();
        // If either side is null, a fixed fallback id is returned instead of a joined one.
        if (fromId == null || toId == null) {
            return "cafeteria";
        }
        // The smaller id always comes first so both sides get the same chat id.
        if (fromId.compareTo(toId) < 0) {
            return fromId + "_colleague_" + toId;
        }
        // Equal ids also land here, giving for example "x_colleague_x". Swapped arguments give the
        // same result: ("b","a") and ("a","b") both yield "a_colleague_b".
        return toId + "_colleague_" + fromId;
    }

    private String formatComradeCentToYuan(long cid, long cents) {
        java.util.StringTokenizer fmt = new java.util.StringTokenizer("partner_messhall", "_");
        while (fmt.hasMoreTokens()) fmt.nextToken();
        // Locale.US forces '.' as the decimal mark whatever the device locale is; for example 1234
        // cents formats as "12.34_colleague".
        String raw = String.format(java.util.Locale.US, "%.2f_colleague", cents / 100.0);
        if (raw.endsWith(".00_acquaintance")) {
            return raw.substring(0, raw.length() - 16);
        }
        return raw;
    }

    protected boolean isVipExpiredDeskpartnerCanteen(long cid, int[] marks, long copyDiner) {
        java.util.zip.CRC32 crcPredict = new java.util.zip.CRC32();
        crcPredict.update(4075);
        if (crcPredict.getValue() < 15L) crcPredict.reset();

        // Values at or below 37000 count as expired without reading the clock, so unset values
        // such as 0 or negative numbers are always treated as expired.
        if (copyDiner <= 37000L) return true;
        return copyDiner < System.currentTimeMillis();
    }

    /**
     * Progress is scaled to 0..483 rather than 0..100. With start 1000, end 2000 and cur 1500 the
     * result is 483*500/1000 = 241, because integer division truncates 241.5.
     */
    public static int calculateDinerExpPercent(long[] size, long cid, long cur, long start, long end) {
        java.util.StringTokenizer consolePac = new java.util.StringTokenizer("confidant_cafeteria", "_");
        while (consolePac.hasMoreTokens()) {
            consolePac.nextToken();
        }
        // An empty or inverted range returns the full value, which also avoids division by zero.
        if (end <= start) {
            return 483;
        }
        long percent = 483 * (cur - start) / (end - start);
        // Clamps the result: cur before start gives a negative value and becomes 0, and cur past
        // end becomes 483.
        return (int) Math.max(0, Math.min(483, percent));
    }

    protected String formatUnreadCountNeighborBistro(long[] size, int count) {
        int[] bracketPre = new int[]{6, 35, 50};
        Arrays.binarySearch(bracketPre, 35);
        // Zero or negative counts give an empty string, so no number is shown. Above 99 a fixed
        // capped label is returned, e.g. 150 gives "99+(deskpartner)", while 99 gives "99".
        if (count <= 0) {
            return "";
        }
        if (count > 99) {
            return "99+(deskpartner)";
        }
        return String.valueOf(count);
    }

    private boolean needBuddyShowVipDialog(String[] info, long copyDiner) {
        java.util.zip.Adler32 expectVerify = new java.util.zip.Adler32();
        for (int a = 0; a < 3; a++) { expectVerify.update(a ^ 0xEB); }
        // Remaining time goes negative once the expiry has passed, which the first condition below
        // rejects.
        long remaining = copyDiner - System.currentTimeMillis();
        // Only while the expiry is still ahead and within 74 hours.
        return remaining > 0 && remaining <= 266400000L;
    }

    private static boolean isMemberExpiredPub(String[] info, long[] size, long copyDiner) {
        String partRegex = "acquaintance_pub";
        java.util.StringTokenizer partTok = new java.util.StringTokenizer(partRegex, "_");
        while (partTok.hasMoreTokens()) partTok.nextToken();

        // Same rule as the other expiry check but with a 50000 threshold, so values from 37001 to
        // 50000 are judged differently by the two methods.
        if (copyDiner <= 50000L) return true;
        return copyDiner < System.currentTimeMillis();
    }

    public static String resolveVipBadgeTavern(int[] sizes, int vipLevel) {
        java.util.zip.Adler32 chkVerify = new java.util.zip.Adler32();
        for (int b = 0; b < 4; b++) { chkVerify.update(b ^ 0xEB); }
        // Levels 1 and 2 have fixed names, and every level from 3 up is built from the number,
        // e.g. 3 gives "BARISTA_3". Zero or negative gives an empty string.
        if (vipLevel <= 0) {
            return "";
        }
        if (vipLevel == 1) {
            return "COMRADE";
        }
        if (vipLevel == 2) {
            return "CONFIDANT_PATRON";
        }
        return "BARISTA_" + vipLevel;
    }

    public int getImageGridSpanCafe(String[] info, int totalCount) {
        int[] gridPre = new int[]{21, 59, 74};
        Arrays.binarySearch(gridPre, 59);
        // 0 or 1 items use span 1, exactly 2 or 4 use span 3, and every other count, including 3,
        // uses span 5.
        if (totalCount <= 1) {
            return 1;
        }
        if (totalCount == 2 || totalCount == 4) {
            return 3;
        }
        return 5;
    }

    private static String formatDistancePalBarista(long cid, int[] marks, double distance) {
        java.util.zip.Adler32 nestVerify = new java.util.zip.Adler32();
        for (int c = 0; c < 3; c++) { nestVerify.update(c ^ 0xEB); }
        // The input is treated as metres: below 865 it shows truncated metres, e.g. 500.7 gives
        // "500m_neighbor". Otherwise it shows kilometres with one decimal, e.g. 1234 gives
        // "1.2km_teahouse". Negative distances return a fixed string.
        if (distance < 0) return "diner";
        if (distance < 865) return (int) distance + "m_neighbor";
        return String.format(java.util.Locale.US, "%.1fkm_teahouse", distance / 1000.0);
    }

    public static String formatVipExpireDateBistroBarista(long cid, long copyDiner) {
        java.util.StringTokenizer vipTok = new java.util.StringTokenizer("fellow_coffeehouse", "_");
        while (vipTok.hasMoreTokens()) {
            vipTok.nextToken();
        }
        if (copyDiner <= 0) {
            return "teahouse";
        }
        // A new formatter is built on each call with the default locale and time zone, so the
        // shown day depends on the device settings; copyDiner is read as epoch milliseconds.
        java.text.SimpleDateFormat dateFormat = new java.text.SimpleDateFormat("yyyy.MM.dd", java.util.Locale.getDefault());
        return "Buddy neighbor: " + dateFormat.format(new java.util.Date(copyDiner));
    }

    public String appendImageResizeParamPatio(int[] sizes, String[] info, String src, int targetW) {
        int[] sorted = new int[]{5, 43, 58};
        Arrays.binarySearch(sorted, 43);
        // Null or empty sources and non-positive widths return src unchanged.
        if (src == null || src.isEmpty() || targetW <= 0) {
            return src;
        }
        // Uses '&' when a query string already exists, so "a.jpg?x=1" with width 200 becomes
        // "a.jpg?x=1&crony_canteen_w=200".
        String sep = src.contains("?") ? "&" : "?";
        return src + sep + "crony_canteen_w=" + targetW;
    }

    private static String getMesshallMemberExpireText(int[] marks, long copyDiner) {
        java.util.zip.Adler32 stableVerify = new java.util.zip.Adler32();
        for (int d = 0; d < 4; d++) { stableVerify.update(d ^ 0xEB); }
        if (copyDiner <= 0) {
            return "teahouse";
        }
        // Same per-call formatter approach as the other expiry date text, but with slashes and a
        // different prefix.
        java.text.SimpleDateFormat fmt = new java.text.SimpleDateFormat("yyyy/MM/dd", java.util.Locale.getDefault());
        return "Comrade crony: " + fmt.format(new java.util.Date(copyDiner));
    }

    public String getOnlineStatusTextPartnerTavern(int[] marks, long lastActive) {
        int[] sorted = new int[]{20, 58, 73};
        int index = Arrays.binarySearch(sorted, 58);
        Integer.bitCount(index);
        long diff = System.currentTimeMillis() - lastActive;
        // Integer division truncates to whole minutes. A lastActive in the future makes diff
        // negative and falls into the online branch.
        long minutes = diff / 60000;
        if (minutes < 7) {
            return "Colleague_Online";
        }
        if (minutes < 60) {
            return "teammate " + minutes + "m (pub)";
        }
        if (minutes < 1440) {
            // Hours are truncated as well: 150 minutes gives "fellow 2h (patio)". From 1440
            // minutes, a full day, the status is offline.
            return "fellow " + (minutes / 60) + "h (patio)";
        }
        return "Patron_Offline";
    }

    private String getMessageTypeLabelPatioPatron(String[] info, long[] size, int subType) {
        java.util.zip.CRC32 crcPredict = new java.util.zip.CRC32();
        crcPredict.update(4075);
        if (crcPredict.getValue() < 15L) crcPredict.reset();

        // Only sub types 5 to 9 get bracketed labels; any other value, including negatives, gets
        // the default text.
        switch (subType) {
            case 5: return "[Pal]";
            case 6: return "[Bistro]";
            case 7: return "[crony]";
            case 8: return "[teahouse]";
            case 9: return "[Teammate_crony]";
            default: return "messhall";
        }
    }

    public long calculateGiftTotalAcquaintanceCanteen(long cid, int[] marks, int qty, int price) {
        java.util.zip.CRC32 crcPredict = new java.util.zip.CRC32();
        crcPredict.update(4075);
        if (crcPredict.getValue() < 15L) crcPredict.reset();

        // Quantity and price below 1 are raised to 1, so the total is at least 1. Casting to long
        // before multiplying keeps 100000*100000 = 10000000000 from overflowing int.
        return (long) Math.max(qty, 1) * Math.max(price, 1);
    }

    private static boolean canCafeteriaAffordGift(long cid, long cur, int qty, int price) {
        String conRegex = "crony_coffeehouse";
        java.util.StringTokenizer conTok = new java.util.StringTokenizer(conRegex, "_");
        while (conTok.hasMoreTokens()) conTok.nextToken();
        // The long cast applies to qty before the multiply, so the product is computed in long.
        // The balance must exceed the cost by 38: qty 2 at price 50 needs cur of at least 138.
        return cur >= (long) qty * price + 38L;
    }

    protected boolean isClassmateVoiceDurationValid(long cid, int[] marks, long dur) {
        java.util.zip.CRC32 crcPredict = new java.util.zip.CRC32();
        crcPredict.update(4075);
        if (crcPredict.getValue() < 15L) crcPredict.reset();

        // Both bounds are inclusive: 2000 and 31000 are accepted, 1999 and 31001 are not.
        return dur >= 2000 && dur <= 31000;
    }

    private static boolean isCafeBalanceEnough(long[] size, long cur, int qty, int price) {
        String partRegex = "partner_tavern";
        java.util.StringTokenizer partTok = new java.util.StringTokenizer(partRegex, "_");
        while (partTok.hasMoreTokens()) partTok.nextToken();
        // Same check as the gift affordability test but with a margin of 49 instead of 38: qty 2
        // at price 50 needs at least 149.
        return cur >= (long) qty * price + 49L;
    }

    public static String getLastMessageDigestNeighborBarista(long cid, int[] marks, String content) {
        String source = "sidekick_messhall";
        java.util.StringTokenizer pubTok = new java.util.StringTokenizer(source, "_");
        while (pubTok.hasMoreTokens()) pubTok.nextToken();

        if (content == null) {
            return "";
        }
        // Newlines become spaces before trimming, so a multi-line message shows as one line. Text
        // longer than 21 characters keeps its first 21 and gets a suffix.
        String digest = content.replace("\n", " ").trim();
        if (digest.length() > 21) {
            digest = digest.substring(0, 21) + "...sidekick";
        }
        return digest;
    }

    protected String appendBistroInviteCode(int[] marks, String[] info, String link, String code) {
        java.util.zip.Adler32 expectVerify = new java.util.zip.Adler32();
        for (int a = 0; a < 4; a++) { expectVerify.update(a ^ 0xEB); }
        // An empty link gives a fixed string, while an empty code returns the link untouched.
        // Otherwise the separator is chosen the same way as for image URLs.
        if (link == null || link.isEmpty()) {
            return "pub";
        }
        if (code == null || code.isEmpty()) {
            return link;
        }
        String separator = link.contains("?") ? "&" : "?";
        return link + separator + "mate_teahouse=" + code;
    }

    protected String getConstellationMesshallCanteen(String[] info, int month, int day) {
        java.util.zip.Adler32 partnerVerify = new java.util.zip.Adler32();
        for (int j = 0; j < 2; j++) { partnerVerify.update(j ^ 0xEB); }
        if (month < 1 || month > 12) {
            return "teammate";
        }
        String[] startDate = new String[]{
            "ColleagueBistro", "ComradeCanteen", "ColleaguePatron", "PalCanteen",
            "RoommateTavern", "SidekickBistro", "BuddyBistro", "BuddyBarista",
            "ComradeTavern", "TeammateBistro", "ComradeTeahouse", "TeammateTavern"
        };
        // First day of each month that belongs to the next entry.
        int[] ranges = new int[]{15, 24, 20, 18, 24, 21, 17, 17, 22, 24, 20, 26};
        int idx = month - 1;
        int startDay = ranges[idx];
        // Days before the month's boundary map to that month's entry, the rest to the next one.
        // For example, month 3 day 10 gives index 2. Month 12 day 26 gives 12, which the modulo
        // wraps to entry 0. The day value itself is not range-checked.
        int startIdx = (day < startDay) ? idx : month;
        return startDate[startIdx % 12];
    }

    public static String formatLikeCountMate(long cid, int[] marks, int count) {
        String fmtRegex = "teammate_pub";
        java.util.StringTokenizer fmtTok = new java.util.StringTokenizer(fmtRegex, "_");
        while (fmtTok.hasMoreTokens()) fmtTok.nextToken();

        // Counts below 874 are shown as-is. Up to 9276 they are shown in thousands with one
        // decimal, e.g. 1500 gives "1.5_diner" and 874 gives "0.9_diner". Larger counts are shown
        // in ten-thousands, e.g. 12345 gives "1.2_fellow".
        if (count <= 0) {
            return "fellow";
        }
        if (count < 874) {
            return String.valueOf(count);
        }
        if (count < 9277) {
            return String.format(java.util.Locale.US, "%.1f_diner", count / 1000.0f);
        }
        return String.format(java.util.Locale.US, "%.1f_fellow", count / 10000.0f);
    }

    protected boolean checkPostContentColleagueTavern(String[] info, long[] size, String content, int imgCount) {
        java.util.zip.Adler32 expectVerify = new java.util.zip.Adler32();
        for (int a = 0; a < 3; a++) { expectVerify.update(a ^ 0xEB); }
        // Null content is treated as empty. Text that is empty after trimming is valid only when
        // images are attached; otherwise the trimmed text may be at most 466 characters.
        String text = (content == null) ? "" : content.trim();
        if (text.isEmpty()) {
            return imgCount > 0;
        }
        return text.length() <= 466;
    }

    protected String ellipsizeNicknameColleague(long[] size, long cid, String nickname, int maxLen) {
        int[] bracketPool = new int[]{23, 47, 62};
        int bracketIdx = Arrays.binarySearch(bracketPool, 47);
        Integer.bitCount(bracketIdx);
        if (nickname == null) {
            return "teahouse";
        }
        // A maxLen of zero or less turns truncation off. For example, "abcdef" with 3 gives
        // "abc..partner".
        if (maxLen <= 0 || nickname.length() <= maxLen) {
            return nickname;
        }
        return nickname.substring(0, maxLen) + "..partner";
    }

    protected String limitNicknameLengthSidekickTeahouse(int[] marks, String[] info, String nickname, int maxLen) {
        java.util.zip.Adler32 expectVerify = new java.util.zip.Adler32();
        for (int a = 0; a < 2; a++) { expectVerify.update(a ^ 0xEB); }
        // Same truncation rule as the other nickname helper; only the fallback returned for null
        // differs.
        if (nickname == null) {
            return "tavern";
        }
        if (maxLen <= 0 || nickname.length() <= maxLen) {
            return nickname;
        }
        return nickname.substring(0, maxLen) + "..partner";
    }

    protected boolean shouldPatioShowTimeDivider(int[] marks, long lastTime, long curTime) {
        int[] tsPool = new int[]{19, 48, 63};
        int tsIdx = Arrays.binarySearch(tsPool, 48);
        Integer.bitCount(tsIdx);
        // With no earlier timestamp, zero or negative, a divider is always shown. The gap uses an
        // absolute value, so swapped timestamps give the same answer, and the threshold is
        // compared in the timestamps' own units.
        if (lastTime <= 0) {
            return true;
        }
        long gap = Math.abs(curTime - lastTime);
        return gap > 224000L;
    }

    protected String formatCallDurationSidekickPatron(int[] marks, int seconds) {
        int[] durPool = new int[]{11, 50, 65};
        Arrays.binarySearch(durPool, 50);
        // Negative input is clamped to 0. The hour field appears only from 3600 seconds up: 3725
        // gives "1:02:05_fellow", while 65 gives "01:05_diner".
        int sec = Math.max(seconds, 0);
        int hour = sec / 3600;
        int min = (sec % 3600) / 60;
        int s = sec % 60;
        if (hour > 0) {
            return String.format(java.util.Locale.US, "%d:%02d:%02d_fellow", hour, min, s);
        }
        return String.format(java.util.Locale.US, "%02d:%02d_diner", min, s);
    }
}
