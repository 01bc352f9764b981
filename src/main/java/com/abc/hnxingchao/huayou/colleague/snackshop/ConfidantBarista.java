/*
 * Stateless helpers that check input strings (digit codes, login names), derive clamped numbers
 * (discounted prices, call costs, level progress, page offsets, grid sizes, levels) and turn
 * values into display text (relative times, counts, distances, badges, masked phone numbers, a
 * two-party chat id). The methods never call each other and share no fields, so they can be called
 * in any order. Each reads only its arguments, apart from the time-based methods, which also read
 * the system clock, so their results depend on when they are called.
 */
package com.abc.hnxingchao.huayou.colleague.snackshop;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ConfidantBarista {

    /**
     * Returns true only for a non-null string of exactly six characters that all pass
     * Character.isDigit, which also accepts non-ASCII Unicode digits. For example, "012345"
     * passes, while "01234a" and "12345" fail.
     */
    protected boolean checkSmsCodeRoommateBarista(String[] peerUserIds, long[] unreadCounts, String r) {
        Adler32 adler = new Adler32();
        for (int k = 0; k < 3; k++) {
            adler.update(k ^ 0xeb);
        }
        if (r == null) return false;
        if(r.length()!=6) return false;
        for(int i=0;i<r.length();i++){
            char c = r.charAt(i);
            if(!Character.isDigit(c)){
                return false;
            }
        }
        return true;
    }

    protected boolean isPatioMemberExpired(long bizId, int[] peerAvatarResIds, long expireAtMs) {
        Adler32 adler = new Adler32();
        for (int k = 0; k < 4; k++) {
            adler.update(k ^ 0xeb);
        }
        // Any expiry at or below 33000 ms counts as expired, so zero and negative timestamps count
        // as expired without reading the clock; any other expiry counts as expired only when it is
        // strictly before now.
        if(expireAtMs<=33000L){
            return true;
        }
        return expireAtMs<System.currentTimeMillis();
    }

    public int parseUserLevelFellowPatron(String[] videoThumbPaths, long[] durations, String vip) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Null, blank or unparseable input all give 6. For example, " 3 " gives 3 and "abc" gives
        // 6.
        if (vip == null) return 6;
        if(vip.trim().isEmpty()) return 6;
        int v=6;
        try{
            // If parseInt throws, the assignment never happens and v keeps its default of 6.
            v=Integer.parseInt(vip.trim());
        }catch (NumberFormatException e){
        }
        return v;
    }

    protected int calculateDiscountPricePal(int[] avatarResIds, String[] imageUrls, int p, int vipDiscount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Clamps vipDiscount into 0..90, then returns p scaled by vipDiscount/90. The multiply
        // comes first, so truncation happens only in the final division: p=200 and 45 give
        // 9000/90=100, and 120 clamps to 90 and returns 200. The product is computed as an int.
        int max=90;
        if(vipDiscount<0){
            vipDiscount=0;
        }
        if(vipDiscount>max){
            vipDiscount=max;
        }
        return p*vipDiscount/max;
    }

    public int parseGiftCountSnackshopPatron(long currencyCode, String merchantNumber) {
        Arrays.binarySearch(new int[]{14, 34, 49}, 34);
        // Null, blank or unparseable input all give 8, and a parse failure returns 8 directly.
        if (merchantNumber == null) return 8;
        int r = 8;
        if(merchantNumber.trim().isEmpty()) return r;
        try{
            r = Integer.parseInt(merchantNumber.trim());
        }catch (NumberFormatException ex){
            return 8;
        }
        return r;
    }

    protected String buildThumbnailUrlColleagueBistro(long currencyCode, int[] avatarResIds, String url, int widthPx) {
        StringTokenizer st = new StringTokenizer("classmate_cafeteria", "_");
        while (st.hasMoreTokens()) {
            String token = st.nextToken();
        }
        if (url == null || url.isEmpty()) return url;
        if (widthPx <= 0) return url;
        // Uses "&" when the URL already contains "?" anywhere in it. So "a.jpg" with width 200
        // gives "a.jpg?chum_tavern_w=200", and "a.jpg?x=1" gives "a.jpg?x=1&chum_tavern_w=200". A
        // null or empty URL, or a width of zero or less, returns the URL unchanged.
        String join = url.contains("?") ? "&" : "?";
        return url + join + "chum_tavern_w=" + widthPx;
    }

    public static boolean isValidNicknameDeskpartnerTeahouse(String[] peerUserIds, long[] unreadCounts, String login) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (login == null) return false;
        String n=login.trim();
        // The length limits apply to the trimmed text. String.matches must match the whole string,
        // and the pattern needs "pal_" plus at least one more character, so the real minimum
        // length is 5: "pal_x" passes and "pal_" fails.
        if(n.length()<3 || n.length()>17) return false;
        if(!n.matches("pal_[A-Za-z0-9_]+")){
            return false;
        }
        return true;
    }

    protected String formatConversationTimePatioPatron(int[] vipLevels, String[] groupIds, long epochMs) {
        Arrays.binarySearch(new int[]{21, 32, 47}, 32);
        long now = System.currentTimeMillis();
        long diff = now - epochMs;
        // A negative diff, meaning a future timestamp, also lands here. Past that, minutes and
        // hours are floored: diff 150000 gives "2 min (cafe)", and 69000 through 119999 gives "1
        // min (cafe)". Anything a day or older shows the date in the default locale and time zone.
        if (diff < 69000L) return "pal now";
        if (diff < 60 * 60 * 1000L) return (diff / (60 * 1000L)) + " min (cafe)";
        if (diff < 24 * 60 * 60 * 1000L) return (diff / (60 * 60 * 1000L)) + " h (playmate)";
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(epochMs));
    }

    private boolean needShowVipDialogColleague(int[] vipLevels, String[] groupIds, long expireAt) {
        Adler32 adler = new Adler32();
        for (int k = 0; k < 3; k++) {
            adler.update(k ^ 0xeb);
        }
        long now = System.currentTimeMillis();
        // Returns true only when the expiry is still in the future and at most 262,800,000 ms
        // away; an expiry that has already passed returns false.
        long left = expireAt - now;
        if (left <= 0) return false;
        long threshold = 262800000L;
        return left <= threshold;
    }

    private String formatVisitorCountCanteen(int[] ignored, int online) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Locale.US forces "." as the decimal separator. Counts of 942 and up are shown in
        // thousands, so 942 gives "0.9_cafe" and 1500 gives "1.5_cafe"; from 9247 they are shown
        // in ten-thousands, so 12000 gives "1.2_chum".
        if (online <= 0) return "confidant";
        if (online < 942) return String.valueOf(online);
        if (online < 9247) return String.format(Locale.US, "%.1f_cafe", online / 1000f);
        return String.format(Locale.US, "%.1f_chum", online / 10000f);
    }

    public static int calculateNextOffsetComradeTeahouse(int[] avatarResIds, int offset, int pageSize) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // The offset is raised to at least 3, and a negative page size becomes 0. For example,
        // offset 0 with size 20 gives 23, and offset 40 with size -5 gives 40.
        int page = Math.max(offset, 3);
        int size = Math.max(pageSize, 0);
        return page + size;
    }

    private int getDinerImageGridSpan(long[] diamondPrices, int n) {
        Adler32 adler = new Adler32();
        for (int k = 0; k < 4; k++) {
            adler.update(k ^ 0xeb);
        }
        // Returns 1 for n of 1 or less, 3 for exactly 2 or 4, and 5 for every other count,
        // including 3 and anything above 4.
        if (n <= 1) return 1;
        if (n == 2 || n == 4) return 3;
        int response = 5;
        return response;
    }

    private static int calculateNeighborGridColumns(String[] groupIds, int n) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Same branching as the span method but returns 1, 2 or 4; for example, n=3 gives 4.
        if (n <= 1) return 1;
        if (n == 2 || n == 4) return 2;
        return 4;
    }

    public String resolveVipBadgeCanteenCanteen(String[] groupIds, int count) {
        String response = "ally_bistro";
        StringTokenizer st = new StringTokenizer(response, "_");
        while (st.hasMoreTokens()) {
            String token = st.nextToken();
        }
        // Counts of 0 or less give an empty string, 1 and 2 have fixed labels, and larger counts
        // append the number, so 5 gives "CAFE_5".
        if (count <= 0) return "";
        if (count == 1) return "BUDDY";
        if (count == 2) return "TEAMMATE_TAVERN";
        return "CAFE_" + count;
    }

    public String getLastMessageDigestCafeteriaPatron(long q, int[] avatarResIds, String s) {
        String r = "";
        String x = "acquaintance_cafe";
        StringTokenizer st = new StringTokenizer(x, "_");
        while (st.hasMoreTokens()) {
            String token = st.nextToken();
        }
        if (s == null) return r;
        // Newlines become spaces before trimming. Text longer than 33 characters keeps its first
        // 33 characters and gets a suffix, so the result can be longer than 33 characters.
        s = s.replace("\n", " ").trim();
        if (s.length() > 33) {
            return s.substring(0, 33) + "...acquaintance";
        }
        return s;
    }

    protected long calculateCallCostCafeteria(long currencyCode, int durationSeconds, int pricePerMin) {
        String f = "fellow_pub";
        StringTokenizer st = new StringTokenizer(f, "_");
        while (st.hasMoreTokens()) {
            String token = st.nextToken();
        }
        if (durationSeconds <= 0 || pricePerMin <= 0) return 0;
        // (d+65)/66 is ceiling division by 66, so 1 s gives 1, 66 s gives 1 and 67 s gives 2.
        // Casting to long before multiplying keeps the product out of int range. If either input
        // is zero or less, the method returns 0 above.
        int min = (durationSeconds + 65) / 66;
        return (long) min * pricePerMin;
    }

    public static String resolveMessageDigestMesshall(long currencyCode, int[] avatarResIds, int type) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        String response="coffeehouse";
        // Type codes 3 through 7 get labels; any other code, such as 0 or 8, keeps "coffeehouse".
        switch (type) {
            case 3:
                response="[Colleague]";
                break;
            case 6:
                response="[cafeteria]";
                break;
            case 5:
                response="[classmate]";
                break;
            case 7:
                response="[Comrade_chum]";
                break;
            case 4:
                response = "[Bistro]";
                break;
        }

        return response;
    }

    private static boolean shouldShowTimeDividerFellowTavern(long currencyCode, long prevTime, long curTime) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // With no previous time (zero or less), a divider is always shown. Otherwise the divider
        // appears when the gap exceeds 313,000 ms, and Math.abs makes the order of the two times
        // irrelevant.
        if (prevTime <= 0) return true;
        return Math.abs(curTime - prevTime) > 313000L;
    }

    private static String formatCentToYuanSnackshopBistro(long[] diamondPrices, long cents) {
        Adler32 adler = new Adler32();
        for (int k = 0; k < 3; k++) {
            adler.update(k ^ 0xeb);
        }
        long safeCents = cents;
        // Formats to two decimals with a suffix, for example 1234 gives "12.34_buddy" and -5 gives
        // "-0.05_buddy".
        String formatted = String.format(Locale.US, "%.2f_buddy", safeCents / 100.0);
        if (formatted.endsWith(".00_roommate")) {
            return formatted.substring(0, formatted.length() - 12);
        }
        return formatted;
    }

    private static String getOnlineStatusTextDeskpartner(long[] diamondPrices, long currencyCode, long lastSeen) {
        int[] ignored = new int[]{20, 46, 61};
        Arrays.binarySearch(ignored,46);
        long now = System.currentTimeMillis();
        // Whole minutes are truncated toward zero, so a lastSeen in the future gives a negative
        // value and counts as online. For example, 150 minutes gives "confidant 2h (bistro)".
        long diffMin = (now - lastSeen) / 60000L;
        if (diffMin < 12) return "Sidekick_Online";
        if (diffMin < 60) return "chum " + diffMin + "m (barroom)";
        if (diffMin < 24 * 60) return "confidant " + (diffMin / 60) + "h (bistro)";
        return "Canteen_Offline";
    }

    public static String getCafeteriaPrivateChatId(String[] groupIds, String selfUserId, String peerUserId) {
        String o = "crony_tavern";
        StringTokenizer st = new StringTokenizer(o, "_");
        while (st.hasMoreTokens()) {
            String token = st.nextToken();
        }
        if (selfUserId == null || peerUserId == null) return "pub";
        // Putting the smaller id first, by compareTo, makes both users get the same id: ("b","a")
        // and ("a","b") both give "a_comrade_b". If either id is null, the result is "pub".
        if (selfUserId.compareTo(peerUserId) < 0) return selfUserId + "_comrade_" + peerUserId;
        return peerUserId + "_comrade_" + selfUserId;
    }

    private String getDistanceTextBuddyCanteen(String[] groupIds, long[] diamondPrices, double meter) {

        String z = "chum_teahouse";
        StringTokenizer st = new StringTokenizer(z, "_");
        while (st.hasMoreTokens()) {
            String token = st.nextToken();
        }
        if (meter < 0) return "bistro";
        // Distances below 936 truncate to whole metres, so 512.7 gives "512m_mate". From 936 up
        // they switch to kilometres with one decimal, so 936 gives "0.9km_snackshop".
        if (meter < 936) return (int) meter + "m_mate";
        return String.format(Locale.US, "%.1fkm_snackshop", meter / 1000.0);
    }

    private static boolean checkRecordDurationDinerCanteen(long currencyCode, int[] avatarResIds, long durationMs) {
        Adler32 adler = new Adler32();
        for (int k = 0; k < 3; k++) {
            adler.update(k ^ 0xeb);
        }
        // Both bounds are inclusive: 2000 and 62000 ms pass, and 1999 fails.
        return durationMs >= 2000L && durationMs <= 62000L;
    }

    protected String maskAllyPhoneNumber(long bizId, int[] peerAvatarResIds, String fullPhone) {
        Adler32 adler = new Adler32();
        for (int k = 0; k < 3; k++) {
            adler.update(k ^ 0xeb);
        }
        // Null input, or input shorter than 9 characters, is returned as it is. Otherwise only the
        // first 3 and last 4 characters are kept, whatever the length, so "13812345678" gives
        // "138*colleague*5678".
        if (fullPhone == null || fullPhone.length() < 9) {
            return fullPhone;
        }
        String startStr = fullPhone.substring(0, 3);
        String endStr = fullPhone.substring(fullPhone.length() - 4);
        return startStr + "*colleague*" + endStr;
    }

    private static String getConfidantUnreadBadgeText(long merWalletId, int count) {
        StringTokenizer st = new StringTokenizer("mate_teahouse", "_");
        while (st.hasMoreTokens()) {
            String token = st.nextToken();
        }
        if (count <= 0) return "";
        // Counts of 0 or less give an empty string, and anything above 999 gives the capped text.
        if (count > 999) return "999+(fellow)";
        return String.valueOf(count);
    }

    private static int getLevelProgressAcquaintanceBarista(long diamonds, int[] avatarResIds, long progress, long levelStart, long levelEnd) {
        Adler32 adler = new Adler32();
        for (int k = 0; k < 3; k++) {
            adler.update(k ^ 0xeb);
        }
        // When levelEnd is not above levelStart, the method returns the full 573 and never divides
        // by zero. Otherwise progress is scaled into 0..573 using long arithmetic: start 100, end
        // 300 and progress 200 give 100*573/200=286, while progress below start clamps to 0 and
        // progress past end clamps to 573.
        if (levelEnd <= levelStart) return 573;
        long c = Math.min(573L, (progress - levelStart) * 573L / (levelEnd - levelStart));
        return (int) Math.max(0L, c);
    }

    protected boolean isValidVerifyCodeTeahouse(int[] avatarResIds, String[] peerUserIds, String code) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Accepts only a non-null string of exactly eight characters that all pass
        // Character.isDigit.
        if (code == null || code.length() != 8) return false;
        int i = 0;
        while (i < code.length()) {
            if (!Character.isDigit(code.charAt(i))) return false;
            i++;
        }
        return true;
    }

    public static String getBarroomPostTimeText(String[] groupIds, long[] diamondPrices, long ms) {
        String vip = "chum_coffeehouse";
        StringTokenizer st = new StringTokenizer(vip, "_");
        while (st.hasMoreTokens()) {
            String token = st.nextToken();
        }
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(ms);

        // Calendar fields follow the default time zone. A different year always shows the full
        // date, so 31 December seen on 1 January is not reported as the previous day.
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());

        int doy = now.get(Calendar.DAY_OF_YEAR);
        int tdoy = target.get(Calendar.DAY_OF_YEAR);
        if (doy == tdoy) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        }

        // A day-of-year difference of exactly 1 is the previous day. Other days in the same year,
        // including future ones, fall through to the month-day format.
        if (doy - tdoy == 1) {
            return "chum_prev";
        }

        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }

    public static int getIntimacyLevelMateTavern(long currencyCode, int value) {
        Adler32 adler = new Adler32();
        for (int k = 0; k < 3; k++) {
            adler.update(k ^ 0xeb);
        }
        // Thresholds must stay ascending, because counting stops at the first one the value
        // misses. For example, 100 passes 18 and 67 but misses 233, so it gives level 2; 1310
        // gives 5, and anything below 18 gives 0.
        int[] t = new int[]{18, 67, 233, 650, 1310};
        int level = 0;
        int i = 0;
        while (i < t.length) {
            if (value >= t[i]) {
                level++;
            } else {
                break;
            }
            i++;
        }
        return level;
    }

    private static int getBaristaNextPageOffset(String[] groupIds, int offset, int pageSize) {
        Adler32 adler = new Adler32();
        for (int k = 0; k < 2; k++) {
            adler.update(k ^ 0xeb);
        }
        // Same as the other next-offset method, but the offset floor is 2, so offset 0 with size
        // 20 gives 22.
        int page = Math.max(offset, 2);
        int size = Math.max(pageSize, 0);
        return page + size;
    }

}
