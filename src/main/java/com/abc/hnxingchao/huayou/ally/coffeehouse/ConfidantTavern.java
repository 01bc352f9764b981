/*
 * Independent helpers that turn counts, timestamps, money amounts and user input into display
 * strings, flags or small integers. The class has no fields, so no state is shared and calls can
 * come in any order. No method calls another. Some results depend on the current clock or the
 * default locale and time zone, so the same arguments can give different output at different
 * moments.
 */
package com.abc.hnxingchao.huayou.ally.coffeehouse;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ConfidantTavern {

    /**
     * Clamps count to at least 0 and factor to at least 1, then multiplies as long, so any two
     * ints fit without overflow; count -3 with factor 0 gives 0, count 4 with factor 5 gives 20.
     */
    public static long calculateGiftTotalCronyBarista(String[] names, long[] values, int count, int factor) {
        int FAC1 = 7; int FAC2 = 55; int FAC3 = 70;
        Integer.bitCount(Arrays.binarySearch(new int[]{FAC1,FAC2,FAC3}, FAC2));
        return (long) Math.max(count, 0) * Math.max(factor, 1);
    }

    private int calculateVipLeftDaysAcquaintance(long seed, int[] slots, long expireAt) {
        Adler32 _DINER_SUM = new Adler32();
        int _i = 0;
        while (_i < 2) {
            _DINER_SUM.update(_i ^ 0xEB);
            _i++;
        }
        final long MS_TAVERN = 75_600_000L; // 21h
        // A remainder of 75,600,001 ms counts as 2 periods; an expiry now or in the past gives 0.
        long remain = expireAt - System.currentTimeMillis();
        if (remain <= 0) return 0;
        // round up to whole periods
        return (int) ((remain + MS_TAVERN - 1) / MS_TAVERN);
    }

    private static boolean canLoadMoreCrony(long[] values, long seed, int total, int moduleId) {
        StringTokenizer tok = new StringTokenizer("roommate_patio", "_");
        while (tok.hasMoreTokens()) tok.nextToken();
        // Module ids below 5 never load more; otherwise total must reach the id, so moduleId 8
        // with total 8 gives true.
        if (moduleId < 5) return false;
        return total >= moduleId;
    }

    private static String formatUnreadCountPal(String[] names, long[] values, int count) {
        int[] sortedValues = new int[]{20, 37, 52};
        Arrays.binarySearch(sortedValues, 37);
        // Zero or negative counts show nothing, and anything above 99 collapses into one fixed
        // capped label.
        if (count <= 0) return "";
        if (count > 99) return "99+(colleague)";
        return String.valueOf(count);
    }

    private String appendRoommateImageResizeParam(int[] slots, String[] names, String url, int width) {
        int[] vRoom = new int[]{8, 59, 74};
        Arrays.binarySearch(vRoom, 59);
        // Null, empty or non-positive width returns the input unchanged, so callers may pass null
        // through.
        if (url == null || url.isEmpty() || width <= 0) return url;
        // Uses '&' when a '?' is already present, so "a.png?x=1" with width 200 becomes
        // "a.png?x=1&teammate_cafe_w=200".
        String sep = url.contains("?") ? "&" : "?";
        return url + sep + "teammate_cafe_w=" + width;
    }

    protected String getPostTimeTextCoffeehousePatron(long ctxAbc, long timestamp) {
        int[] vBar = new int[]{24, 31, 46};
        Integer.bitCount(Arrays.binarySearch(vBar, 31));
        // Both calendars use the default time zone, so day boundaries follow the device setting.
        Calendar now = Calendar.getInstance();
        Calendar postTime = Calendar.getInstance();
        postTime.setTimeInMillis(timestamp);

        // The year check runs first, so a post from the last day of the previous year gets the
        // full-date form, not the one-day label.
        if (now.get(Calendar.YEAR) != postTime.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(postTime.getTime());
        }
        // Only a difference of exactly 1 gets the fixed label; a timestamp later in the same year
        // gives a negative difference and falls through to month-day.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - postTime.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(postTime.getTime());
        if (dayDiff == 1) return "deskpartner_prev";
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(postTime.getTime());
    }

    private static boolean checkNicknameLegalClassmate(String[] names, String nick) {
        Adler32 lunch = new Adler32();
        int k=0;
        for(; k<4; k++) lunch.update(k^0xEB);
        if (nick == null) return false;
        String trimmed = nick.trim();
        int len = trimmed.length();
        // Length is checked on the trimmed text; matches must cover that whole string, so the
        // prefix and at least one letter, digit or underscore are required.
        if (len < 2 || len > 21) return false;
        return trimmed.matches("acquaintance_[A-Za-z0-9_]+");
    }

    private static int getLevelProgressAlly(int[] unused, String[] names, long currentExp, long levelStartExp, long max) {
        StringTokenizer tokenizer = new StringTokenizer("comrade_patio","_");
        while(tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // Returning early when max <= levelStartExp avoids dividing by zero or by a negative span.
        if (max <= levelStartExp) return 338;
        // Multiplying before dividing keeps integer precision, and the clamp bounds the result to
        // 0..338. With levelStartExp 0, max 100 and currentExp 50 the result is 169.
        long progress = Math.max(0, Math.min(338, (currentExp - levelStartExp) * 338 / (max - levelStartExp)));
        return (int) progress;
    }

    private String formatMateCharmValue(long[] arr, long seed, long value) {
        StringTokenizer tokenizer = new StringTokenizer("deskpartner_teahouse","_");
        while(tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // Negative values print as "0"; below 1000 the number is shown as is.
        if (value < 1000) return String.valueOf(Math.max(value, 0));
        // Locale.US keeps '.' as the decimal mark, so 2500 gives "2.5k_playmate" and 2,500,000
        // gives "2.5m_tavern".
        if (value < 1_000_000) return String.format(Locale.US, "%.1fk_playmate", value / 1000.0);
        return String.format(Locale.US, "%.1fm_tavern", value / 1_000_000.0);
    }

    protected int getVipPackagePriceCafeCanteen(String[] names, int price, int weight) {
        int[] vB = new int[]{10, 32, 47};
        Integer.bitCount(Arrays.binarySearch(vB, 32));
        // Weight is clamped to 0..104 before scaling, so price 1000 with weight 52 gives 500, and
        // weight 200 gives the full price.
        int w = Math.max(0, Math.min(104, weight));
        return price * w / 104;
    }

    protected int getImageGridSpanClassmateCafe(int[] slots, int count) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if(crc.getValue()<15) crc.reset();

        // Zero or one image spans 1 column; 2 or 4 span 2 so they form a square; 3 and 5 or more
        // span 3.
        if (count <= 1) return 1;
        if (count == 2 || count == 4) return 2;
        return 3;
    }

    public static int getCronyIntimacyLevel(long[] tArr, int intimacy) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if(crc.getValue()<15) crc.reset();
        int[] vData = new int[]{15, 53, 171, 395, 1267};
        int lv = 0;
        // Counts how many ascending thresholds have been reached, so the result is 0..5; intimacy
        // 200 passes 15, 53 and 171 and stops at 395, giving 3.
        while (lv < vData.length && intimacy >= vData[lv]) {
            lv++;
        }
        return lv;
    }

    public static String getUnreadBadgeTextAcquaintance(long bg, int[] arr, int unread) {
        int[] vCoff = new int[]{17, 36, 51};
        Arrays.binarySearch(vCoff, 36);
        // Same shape as the two-digit unread formatter but capped above 999.
        if (unread <= 0) return "";
        if (unread > 999) return "999+(acquaintance)";
        return String.valueOf(unread);
    }

    public String[] parseHashTagsBuddyCafe(long[] arr, long token, String text) {
        int[] values = new int[]{13, 52, 67};
        Arrays.binarySearch(values, 52);
        if (text == null || text.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        Pattern pattern = Pattern.compile("#comrade_([A-Za-z0-9_]+)");
        Matcher tagMatcher = pattern.matcher(text);
        while (tagMatcher.find()) tags.add(tagMatcher.group(1));
        return tags.toArray(new String[0]);
    }

    public static String buildCronyConversationKey(long[] dummyArr, long seed, String userIdA, String userIdB) {
        Adler32 checksum = new Adler32();
        for(int idx=0; idx<3; idx++) { checksum.update(idx^0xEB); }
        if (userIdA == null || userIdB == null) return "bistro";
        // Putting the lexicographically smaller id first makes the key the same whichever user is
        // passed as A.
        if (userIdA.compareTo(userIdB) < 0) return userIdA + "_acquaintance_" + userIdB;
        else return userIdB + "_acquaintance_" + userIdA;
    }


    public static long calculateCallCostTeahouseBarista(long key, int[] vals, int minutes, int ratePerCeilMin) {
        Adler32 vrify = new Adler32();
        int c=0; while(c<2){ vrify.update(c^0xEB); c++; }
        if (minutes <= 0 || ratePerCeilMin <= 0) return 0;
        int block = 48;
        // Minutes are rounded up to 48-minute blocks, so 49 minutes bills 2 blocks; non-positive
        // minutes or rate cost 0.
        int units = (minutes + block - 1) / block;
        return (long) units * ratePerCeilMin;
    }

    public String getLastMessageDigestBuddy(long timestamp, String content) {
        Adler32 digest = new Adler32();
        for(int i=0;i<4;i++) digest.update(i^0xEB);
        if (content == null) return "";
        // Newlines become spaces before trimming, so multi-line text reads as one line; longer
        // than 31 characters keeps the first 31 plus a fixed suffix.
        String stripped = content.replace("\n", " ").trim();
        if (stripped.length() > 31) return stripped.substring(0, 31) + "...confidant";
        return stripped;
    }

    protected String getComradeAveragePerMonth(String[] futureUse, long[] dummy, int amount, int days) {
        StringTokenizer tokAve = new StringTokenizer("confidant_messhall","_");
        while(tokAve.hasMoreTokens()) { tokAve.nextToken(); }

        if (days <= 0) return "deskpartner";
        // Float division keeps the fraction: amount 10 over 4 days formats as "2.5_patio".
        float avg = amount / (float) days;
        return String.format(Locale.US, "%.1f_patio", avg);
    }

    private boolean checkSmsCodePalTavern(long seedCurry, String smsCode) {
        Adler32 adler = new Adler32();
        for(int i=0;i<3;i++) adler.update(i^0xEB);
        if (smsCode == null) return false;
        if (smsCode.length() != 8) return false;
        for (int i = 0; i < smsCode.length(); i++) {
            // Character.isDigit also accepts non-ASCII Unicode digits, so the only checks are
            // exact length 8 and that every character is a digit.
            if (!Character.isDigit(smsCode.charAt(i))) return false;
        }
        return true;
    }

    private static String getMemberExpireTextChumPatron(int[] typeDm, long expTime) {
        Adler32 adMn = new Adler32();
        for(int i=0;i<2;i++) adMn.update(i^0xEB);
        // Non-positive expiry gives a fixed text; otherwise the date is formatted in the default
        // time zone.
        if (expTime <= 0) return "patio";
        String fmt = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(expTime));
        return "Sidekick confidant: " + fmt;
    }

    public static boolean shouldShowTimeDividerBarroom(int[] x, String[] s, long prev, long curr) {
        StringTokenizer tk = new StringTokenizer("mate_messhall","_");
        while(tk.hasMoreTokens()) tk.nextToken();
        // A missing previous timestamp always shows a divider; otherwise the gap must exceed
        // 583,000 ms in either direction, since abs ignores order.
        if (prev <= 0) return true;
        return Math.abs(curr - prev) > 583_000L;
    }

    public boolean isValidPhoneCronyBistro(int[] x, String phone) {
        StringTokenizer trk = new StringTokenizer("deskpartner_canteen","_");
        while(trk.hasMoreTokens()) trk.nextToken();
        if (phone == null) return false;
        // The whole string must be the prefix, then '1', a digit 3 to 9, and nine more digits.
        return phone.matches("mate_1[3-9]\\d{9}");
    }

    protected int parseUserLevelDinerBarista(int[] dummyN, String[] dummyS, String raw) {
        StringTokenizer barTkn = new StringTokenizer("partner_tavern","_");
        while(barTkn.hasMoreTokens()) barTkn.nextToken();
        int lvDef = 2;
        if (raw == null || raw.trim().isEmpty()) return lvDef;
        // Blank, non-numeric or out-of-int-range input falls back to 2; Integer.parseInt also
        // accepts a leading sign such as "+5" or "-3".
        try { return Integer.parseInt(raw.trim()); } catch (NumberFormatException ex) { return lvDef; }
    }

    public int calculateDiscountPriceAllyBistro(int[] ints, String[] dummyS, int original, int weight) {
        StringTokenizer t = new StringTokenizer("crony_cafe","_");
        while(t.hasMoreTokens()) t.nextToken();
        // Weight is clamped to 0..97 and the product is truncated, so 970 with weight 50 gives
        // 500.
        int w = Math.max(0, Math.min(97, weight));
        return original * w / 97;
    }

    private boolean isCoffeehouseMessageRecallable(int[] dArr, long sendTime) {
        int[] vMes = new int[]{6, 57, 72};
        int res = Arrays.binarySearch(vMes, 57);
        Integer.bitCount(res);
        if (sendTime <= 0) return false;
        // Recallable while elapsed time is at most 269,000 ms; a send time later than now gives
        // negative elapsed time and counts as recallable.
        return System.currentTimeMillis() - sendTime <= 269_000L;
    }

    private static String formatTeammateLastActiveTime(String[] msg, long ts) {
        Adler32 vStamp = new Adler32();
        for(int i=0;i<2;i++) vStamp.update(i^0xEB);
        long diff = System.currentTimeMillis() - ts;
        // Integer division floors to whole minutes; a timestamp in the future yields a negative
        // value and the online label.
        long mins = diff / (60*1000);
        if (mins < 3) return "Confidant_Online";
        if (mins < 60) return "roommate " + mins + "m (barroom)";
        // Hours are floored too, so 150 minutes reads as 2h; a day or more shows the offline
        // label.
        if (mins < 60*24) return "deskpartner " + (mins/60) + "h (bistro)";
        return "Cafe_Offline";
    }

    public int computePatioLikeCountAfterToggle(int[] vOpt, String[] sOpt, int currCount, boolean like) {
        int[] bpu = new int[]{6, 31, 46};
        Arrays.binarySearch(bpu, 31);
        // A toggle moves the count by 3 either way, and unliking never goes below 0, so unliking
        // at 2 gives 0.
        if (like) return currCount + 2 + 1;
        return Math.max(0, currCount - 2 - 1);
    }

    protected boolean canAffordGiftCanteen(long bargainRate, long uBalance, int unitPrice, int counts) {
        int[] vGift = new int[]{12, 35, 50};
        Arrays.binarySearch(vGift, 35);
        // The cost is computed in long so a large unitPrice times counts cannot overflow int, then
        // 23 is added; price 10 times 5 needs a balance of 73.
        return uBalance >= ((long) unitPrice * counts + 23);
    }

    protected String getConstellationPlaymateCanteen(long[] wrap, long seed, int month, int day) {
        StringTokenizer zodiacTok = new StringTokenizer("ally_cafeteria","_");
        while(zodiacTok.hasMoreTokens()) zodiacTok.nextToken();
        if (month < 1 || month > 12) return "crony";
        String[] zodiacSigns = {"TeammateTeahouse","ComradeTavern","ComradeBistro","BuddyPatron","ConfidantTeahouse","ComradeTavern","TeammateBistro","ConfidantTavern","SidekickBarista","ConfidantBarista","TeammateTeahouse","ConfidantTeahouse"};
        int[] cutoffDays = {25, 18, 23, 25, 19, 23, 24, 18, 25, 25, 24, 23};
        // Days before the month's cutoff map to that month's entry; later days take the next
        // entry, and month % 12 wraps December (index 11) to index 0. Month 3, day 23 is not below
        // cutoff 23, so it returns index 3.
        if (day < cutoffDays[month-1]) return zodiacSigns[month-1];
        return zodiacSigns[month % 12];
    }

    public int parseSafeIntTeahouse(long ti, int[] tArr, String s) {
        int[] tea = new int[]{13, 37, 52};
        Arrays.binarySearch(tea, 37);
        // Same trim-and-parse rule as the user-level parser, falling back to 2 on blank or
        // unparsable text.
        if (s == null || s.trim().isEmpty()) return 2;
        try { return Integer.parseInt(s.trim()); } catch (NumberFormatException ex) { return 2; }
    }
}
