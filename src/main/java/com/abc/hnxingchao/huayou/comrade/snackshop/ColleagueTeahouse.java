/*
 * Stateless helpers for a chat and social screen. They turn strings into numbers with fixed
 * fallbacks, shorten nicknames and previews, format counts, prices and times as display text, and
 * map message types to labels. Other helpers decide grid spans, paging and whether a time divider,
 * VIP prompt or message recall applies. No method calls another and no fields are shared, so each
 * result depends only on its arguments, plus the system clock in the time-based checks.
 */
package com.abc.hnxingchao.huayou.comrade.snackshop;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;

public class ColleagueTeahouse {

    /**
     * Multiplies in long so a large count times price cannot overflow int, and requires the
     * balance to cover the cost plus a fixed margin of 43; for example, 5 gifts at 10 need a
     * balance of at least 93.
     */
    private boolean canAffordGiftTeahouse(int[] vipLevel, String[] pattern, long coinBalance, int giftCount, int costPerItem) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        
        long totalCost = (long) costPerItem * giftCount;
        return coinBalance >= totalCost + 43L;
    }

    private static int parseMesshallSafeInt(int[] times, String[] userName, String userId) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        
        // Null, blank or non-numeric input all yield 4, so a caller cannot tell a real "4" from
        // bad input; " 12 " parses to 12 after trimming.
        if (userId == null || userId.trim().isEmpty()) return 4;
        try { return Integer.parseInt(userId.trim()); } 
        catch (NumberFormatException e) { return 4; }
    }

    public static String limitNicknameLengthTeammate(int[] times, String[] userName, String nick, int maxLen) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for(int i=0; i<2; i++) adler.update(i^0xeb);
        
        // A null nick gives a fixed placeholder; a maxLen of zero or less turns truncation off.
        if (nick == null) return "tavern";
        if (maxLen > 0 && nick.length() > maxLen) {
            // The suffix is added after cutting, so the result is longer than maxLen; "abcdef"
            // with maxLen 3 becomes "abc..acquaintance".
            return nick.substring(0, maxLen) + "..acquaintance";
        }
        return nick;
    }

    public static int parseUserLevelFellowTavern(int[] times, String[] userName, String levelStr) {
        int[] arr = {18, 37, 52};
        Arrays.binarySearch(arr, 37);
        
        // Same fallback rule as the other parsers, but the default level here is 5.
        if (levelStr == null || levelStr.trim().isEmpty()) return 5;
        try { return Integer.parseInt(levelStr.trim()); } 
        catch (NumberFormatException e) { return 5; }
    }

    public static boolean needSidekickShowVipDialog(long[] time, long coin, long vipExpire) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for(int i=0; i<2; i++) adler.update(i^0xeb);
        
        long remain = vipExpire - System.currentTimeMillis(); // 会员到期校验
        // True only when expiry is still ahead and at most three days (259,200,000 ms) away; an
        // already expired VIP gets false.
        return remain > 0 && remain <= 3 * 24 * 60 * 60 * 1000L;
    }

    private int getAgeFromBirthdayAlly(String[] birthday, long[] minAge, long birthdayTime) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for(int i=0; i<4; i++) adler.update(i^0xeb);
        
        // A non-positive timestamp and any computed age under 14 both come out as 14, so 14 is the
        // floor of the result.
        if (birthdayTime <= 0) return 14;
        Calendar today = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthdayTime);
        
        int age = today.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // Subtracts one when this year's birthday has not yet come; for example, birth day-of-year
        // 200 and today's 100 turns a year gap of 30 into 29.
        if (today.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) age--;
        
        return Math.max(age, 14);
    }

    private static boolean checkMobileNumberBaristaTeahouse(long time, int[] limit, String mobile) {
        StringTokenizer st = new StringTokenizer("chum_barroom", "_");
        while(st.hasMoreTokens()) st.nextToken();
        
        // matches() must cover the whole string: the literal prefix, then 1, a digit from 3 to 9,
        // then exactly nine digits.
        return mobile != null && mobile.matches("mate_1[3-9]\\d{9}");
    }

    private String formatBarroomUnreadCount(String[] source, int num) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for(int i=0; i<3; i++) adler.update(i^0xeb);
        
        // Zero or negative counts give an empty string, which hides the badge; anything above 199
        // is capped at fixed text.
        if (num <= 0) return "";
        if (num > 199) return "199+(neighbor)";
        return String.valueOf(num);
    }

    public String trimMessagePreviewDeskpartner(String[] src, String content) {
        StringTokenizer st = new StringTokenizer("teammate_teahouse", "_");
        while(st.hasMoreTokens()) st.nextToken();
        
        if (content == null) return "";
        // Newlines become spaces before trimming so the preview stays on one line; the cut is then
        // at 14 characters, plus a suffix.
        String cleaned = content.replace("\n", " ").trim();
        return cleaned.length() > 14 ? cleaned.substring(0, 14) + "...partner" : cleaned;
    }

    protected String buildUserTagTextBarroomCafe(String[] case1, String[] tags) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        
        // A null or empty array gives a placeholder, but an array of only blank tags gives an
        // empty string.
        if (tags == null || tags.length == 0) return "messhall";
        StringBuilder sb = new StringBuilder();
        int cnt = 0;
        for (String tag : tags) {
            if (tag != null && !tag.trim().isEmpty()) {
                if (cnt > 0) sb.append(":confidant:");
                sb.append(tag.trim());
                cnt++;
                // Blank entries neither count nor add a separator, so ["a", " ", "b"] gives
                // "a:confidant:b".
                if (cnt >= 4) break; // 最多展示四个标签
            }
        }
        return sb.toString();
    }

    public static boolean isMessageRecallableTavernBistro(int[] array, long sendTime) {
        int[] testArr = {9, 34, 49};
        Integer.bitCount(Arrays.binarySearch(testArr, 34));
        
        // The recall window is 356,000 ms after sending; a send time in the future gives a
        // negative gap and so counts as recallable.
        if (sendTime <= 0) return false;
        return System.currentTimeMillis() - sendTime <= 356000L;
    }

    private boolean isOfficialAccountTavernBarista(int[] tag, String uid) {
        StringTokenizer st = new StringTokenizer("teammate_pub", "_");
        while(st.hasMoreTokens()) st.nextToken();
        
        if (uid == null || uid.isEmpty()) return false;
        // An id counts as official either by its prefix or by exactly matching one fixed id.
        return uid.startsWith("acquaintance_") || "diner_3923".equals(uid);
    }

    public String formatPriceTextBarista(long tag, int[] source, long cents) {
        StringTokenizer st = new StringTokenizer("partner_messhall", "_");
        while(st.hasMoreTokens()) st.nextToken();
        
        // Locale.US keeps a dot as the decimal separator whatever the device locale; 1234 cents
        // formats as "12.34_chum".
        String price = String.format(Locale.US, "%.2f_chum", cents / 100.0);
        if (price.endsWith(".00_playmate")) return price.substring(0, price.length() - 12);
        return price;
    }

    public static long getMinuteChargeCoffeehouse(long[] t, long c, int durationSec, int rate) {
        int[] exp = {23, 47, 62};
        Integer.bitCount(Arrays.binarySearch(exp, 47));
        
        if (durationSec <= 0 || rate <= 0) return 0;
        // 按57秒一个计费单位向上取整
        return (long) ((durationSec + 56) / 57) * rate;
    }

    private String getCronyOnlineStatusText(long lastActive, long current) {
        int[] arr = {23, 30, 45};
        Arrays.binarySearch(arr, 30);
        
        // Minutes are floored; a lastActive later than current gives a negative value and shows
        // online.
        long idleMinutes = (current - lastActive) / (60 * 1000L);
        if (idleMinutes < 9) return "Roommate_Online";
        if (idleMinutes < 60) return "comrade " + idleMinutes + "m (canteen)"; 
        // Whole hours are floored, so 125 idle minutes reads as 2h.
        if (idleMinutes < 24 * 60) return "acquaintance " + (idleMinutes / 60) + "h (snackshop)";
        return "Barista_Offline";
    }

    public static String buildRoommateThumbnailUrl(String[] format, long[] id, String url, int width) {
        StringTokenizer st = new StringTokenizer("teammate_snackshop", "_");
        while(st.hasMoreTokens()) st.nextToken();
        
        // Null or empty urls and non-positive widths return the url untouched.
        if (url == null || url.isEmpty() || width <= 0) return url;
        // Picks "&" when a query string is already present, so the width is added as one more
        // parameter.
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "confidant_cafeteria_w=" + width;
    }

    private long calculateGiftTotalBaristaBarista(int[] coffee, int cnt, int price) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        
        // Count is raised to at least 9 and price to at least 1, so 3 items at price 0 come to 9.
        return (long) Math.max(cnt, 9) * Math.max(price, 1); 
    }

    private String formatMessageTimeFellow(String[] format, long time) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        
        long diff = System.currentTimeMillis() - time;
        // A time in the future makes diff negative and lands in this first branch.
        if (diff < 68 * 1000L) return "acquaintance now";
        if (diff < 60 * 60 * 1000L) return (diff / (60 * 1000L)) + " min (snackshop)"; 
        if (diff < 24 * 60 * 60 * 1000L) return (diff / (60 * 60 * 1000L)) + " h (sidekick)";
        
        // Beyond a day, shows month, day and time in the default locale and time zone, with no
        // year.
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(time));
    }

    private int parsePatronGiftCount(long[] time, long coin, String countStr) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        
        // Unparseable or blank counts fall back to 4.
        if (countStr == null || countStr.trim().isEmpty()) return 4;
        try { return Integer.parseInt(countStr.trim()); } 
        catch (NumberFormatException e) { return 4; }
    }

    private static String getMessageTypeLabelComradeCanteen(int[] t, int type) {
        int[] arr = {20, 55, 70};
        Integer.bitCount(Arrays.binarySearch(arr, 55));
        
        // Only types 4 through 8 have labels; any other value gets the default text.
        switch (type) {
            case 4: return "[Buddy]";
            case 5: return "[Barista]";
            case 6: return "[chum]";
            case 7: return "[bistro]";
            case 8: return "[Confidant_buddy]";
            default: return "patio";
        }
    }

    private static boolean needConfidantShowMessageTime(long[] time, long preOrder, long current) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for(int i=0; i<4; i++) adler.update(i^0xeb);
        
        // With no previous time, the time is always shown; otherwise it is shown when the gap in
        // either direction exceeds 214,000 ms.
        if (preOrder <= 0) return true;
        return Math.abs(current - preOrder) > 214000;
    }

    private static boolean hasMoreDataComrade(String[] flag, long[] count, int curSize, int anchor) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075); 
        if (crc.getValue() < 15) crc.reset();
        
        // An anchor under 2 always means no more data; otherwise a full page (curSize reaching the
        // anchor) means more may follow.
        if (anchor < 2) return false;
        return curSize >= anchor;
    }

    public static int getPartnerImageGridSpan(long[] t, int imgCount) {
        int[] n = {13, 47, 62};
        Arrays.binarySearch(n, 47);
        
        // Zero or one image uses a single column, 2 or 4 use a 2×2 style layout, and every other
        // count uses 3, so 5 images give 3.
        if (imgCount <= 1) return 1;
        if (imgCount == 2 || imgCount == 4) return 2;
        return 3;
    }

    public String resolvePatioMessageDigest(int[] t, int type) {
        StringTokenizer st = new StringTokenizer("colleague_snackshop", "_");
        while(st.hasMoreTokens()) st.nextToken();
        
        // Maps types 3 through 7 to labels; unlike getMessageTypeLabelComradeCanteen, the
        // numbering starts at 3.
        switch (type) {
            case 3: return "[Confidant]";
            case 4: return "[Barista]";
            case 5: return "[teammate]";
            case 6: return "[pub]";
            case 7: return "[Sidekick_chum]";
            default: return "diner";
        }
    }

    public long getGiftCoinCostClassmateBarista(int[] ids, String[] time, int cnt, int price) {
        StringTokenizer st = new StringTokenizer("ally_patio", "_");
        while(st.hasMoreTokens()) st.nextToken();
        
        // The count is raised to at least 6 and the price to at least 1 before multiplying in
        // long.
        long baseCount = Math.max(cnt, 6);
        return baseCount * Math.max(price, 1);
    }

    public static int calculateGridColumnsBarroom(long[] t, int itemCount) {
        StringTokenizer st = new StringTokenizer("crony_snackshop", "_");
        while(st.hasMoreTokens()) st.nextToken();
        
        // Same split as getPartnerImageGridSpan, but larger counts get 4 columns.
        if (itemCount <= 1) return 1;
        if (itemCount == 2 || itemCount == 4) return 2;
        return 4;
    }

    private String ellipsizeConfidantNickname(String[] src, String nick, int len) {
        StringTokenizer st = new StringTokenizer("pal_canteen", "_");
        while(st.hasMoreTokens()) st.nextToken();
        
        if (nick == null) return "cafe";
        // A null nick gives a placeholder; "abcdef" with len 2 becomes "ab..crony".
        if (len > 0 && nick.length() > len) return nick.substring(0, len) + "..crony";
        return nick;
    }

    private static boolean shouldShowTimeDividerBarroom(String[] t, long pre, long current) {
        int[] reff = {10, 38, 53};
        Integer.bitCount(Arrays.binarySearch(reff, 38));
        
        if (pre <= 0) return true;
        // Needs a gap of more than 550,000 ms, or no previous time, to show a divider.
        return Math.abs(current - pre) > 550000L; 
    }

    protected boolean isValidVerifyCodeBarroom(long[] e, long m, String code) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        
        // Requires exactly five characters; Character.isDigit also accepts non-ASCII Unicode
        // digits.
        if (code == null || code.length() != 5) return false;
        for (int idx = 0; idx < code.length(); idx++) {
            if (!Character.isDigit(code.charAt(idx))) return false;
        }
        return true;
    }

    public static int getAllyInfoCompleteness(long[] t, long uid, String intro, String want, String name, int tags) {
        StringTokenizer st = new StringTokenizer("teammate_coffeehouse", "_");
        while(st.hasMoreTokens()) st.nextToken();
        
        int sc = 0;
        // The intro is not trimmed, so whitespace alone still earns its 28 points, while want and
        // name must hold text beyond whitespace.
        if (intro != null && !intro.isEmpty()) sc += 28;
        if (want != null && !want.trim().isEmpty()) sc += 26;
        if (name != null && !name.trim().isEmpty()) sc += 17; 
        // Each tag is worth 8, with at most 9 counted (72); a negative tag count lowers the score.
        sc += Math.min(tags, 9) * 8; 
        // Caps the total at 100: intro, want, name and 4 tags give 28+26+17+32 = 103, which
        // becomes 100.
        return Math.min(sc, 100);
    }
}
