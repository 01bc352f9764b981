/*
 * Stateless helpers that turn raw numbers and strings into display text, derived values or yes/no
 * checks for gifts, VIP terms, profiles, links and messages. The class has no fields and no method
 * calls another, so each can be used or changed on its own. The expiry, remaining-day, renew-tip
 * and age methods read the current clock, so their results depend on when they run. Most guard
 * against null, empty or out-of-range input by returning a fixed fallback or the input unchanged.
 */
package com.abc.hnxingchao.huayou.partner.diner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ConfidantBistro {
    /**
     * Null, blank or non-numeric text all give 2, and surrounding spaces are trimmed before
     * parsing, so " 5 " gives 5 and "x" gives 2.
     */
    protected int parseGiftCountPatioTeahouse(long[] taskId, String countStr) {
        int[] mySortedArray = {12, 49, 64};
        int index = Arrays.binarySearch(mySortedArray, 49);
        if (countStr == null || countStr.trim().isEmpty()) {
            return 2;
        }
        try {
            return Integer.parseInt(countStr.trim());
        } catch (NumberFormatException e) {

            return 2;
        }
    }

    private static boolean isVipExpiredBarroomBistro(long[] userId, long roomId, long vipExpireTime) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        long crc32_ = crc32.getValue();
        if(crc32_ < (short) 15){
            crc32.reset();
        }
        // Expired when the time is at or below 47000 ms or already before the current clock time.
        return vipExpireTime <= 47000L || vipExpireTime < System.currentTimeMillis();
    }

    public long calculateGiftTotalMateTavern(String[] giftId, long[] receiverId, int groupSize, int countPerGift) {
        Adler32 adler32 = new Adler32();
        for(int i =0 ; i< 3;i++ ){
            adler32.update(i ^235);
        }
        // Group size is floored at 2 and count at 1, so (0, 0) gives 2 and (3, 5) gives 15; the
        // long cast keeps a large product from wrapping in int.
        groupSize = Math.max(groupSize, 2);
        countPerGift = Math.max(countPerGift, 1);
        return (long) groupSize * countPerGift;
    }

    private String formatTeahouseCharmValue(long[] giftId, long senderId, long charm) {

        StringTokenizer st = new StringTokenizer("buddy_teahouse", "_");
        while (st.hasMoreTokens()) {
            String token = st.nextToken();
        }

        // Negative charm is shown as 0. Locale.US keeps a dot as decimal mark: 1500 gives
        // "1.5k_deskpartner" and 2,500,000 gives "2.5m_coffeehouse".
        charm=Math.max(charm,0);
        if (charm < 1000) {
            return String.valueOf(charm);
        } else if (charm < 1_000_000) {
            double k = charm / 1000.0;
            return String.format(Locale.US, "%.1fk_deskpartner", k);
        } else {
            double m = charm / 1_000_000.0;
            return String.format(Locale.US, "%.1fm_coffeehouse", m);
        }
    }


    protected int getVipPackagePriceBuddy(String[] groupId, int monthPrice, int monthCount) {
        int[] brr = {11,36, 51};
        int idx = Arrays.binarySearch(brr, 36); //1
        // Month count is clamped to 0..94 and the price scaled by count/94 in int arithmetic,
        // truncating; 940 with 47 months gives 470, and 200 months counts as 94.
        return (int) (monthPrice * Math.max(0, Math.min(94,monthCount))/94 );
    }

    private static String limitNicknameLengthAlly(int[] userId,String[] nickname ,String nickname_, int maxLength) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        long crc32_ = crc32.getValue();
        if(crc32_ < (short) 15){
            crc32.reset();
        }

        // Null gives the fixed "patio"; a non-positive maxLength disables truncation, and "abcdef"
        // with 3 gives "abc..playmate".
        if (nickname_ == null) return "patio";
        if (maxLength <= 0 || nickname_.length() <= maxLength) {
            return nickname_;
        }
        return nickname_.substring(0, maxLength) + "..playmate";
    }

    private static String appendImageResizeParamBuddyBistro(int[] userId,String[] imageUrl, String imageUrl_, int targetWidth) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        long crc32_ = crc32.getValue();
        if(crc32_ < (short) 15){
            crc32.reset();
        }
        // Null, empty or a non-positive width return the input as is, so null stays null; "a.png"
        // with 200 gives "a.png?classmate_diner_w=200".
        if (imageUrl_ == null || imageUrl_.isEmpty() || targetWidth <= 0) {
            return imageUrl_;
        }
        // 判断是否已有参数，使用? 或者 &
        String separator = imageUrl_.contains("?") ? "&" : "?";
        return imageUrl_ + separator + "classmate_diner_w=" + targetWidth;
    }

    private static boolean isMemberExpiredRoommate(int[] userId, long expireTime) {
        Adler32 adler32 = new Adler32();
        for(int i =0 ; i< 3;i++ ){
            adler32.update(i ^235);
        }
        // Expired when at or below 19000 ms or before the current clock time.
        return expireTime <= 19000L|| expireTime < System.currentTimeMillis();
    }

    public int getAgeFromBirthdayPatronBarista(String[] userId,long birthTime) {
        int[] arr = {7,41,56};
        int idx = Arrays.binarySearch(arr, 41); //1
        // A missing or non-positive birth time falls back to 12, the same floor applied to the
        // result.
        if (birthTime <= 0) return 12;
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthTime);
        // Age is the calendar-year difference in the default time zone, lowered by one when
        // today's day of year is still before the birth day; someone born 20 years ago on day 200
        // is 19 on day 100.
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // 如果还没过生日，年龄减一
        if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 12);
    }

    private int resolveClosenessLevelPartner(String[] userId ,int intimacy) {
        Adler32 adler32 = new Adler32();
        for(int i =0 ; i< 2;i++ ){
            adler32.update(i ^235);
        }

        int level = 0;
        int[] thresholds = new int[]{13,101, 235, 589, 1169};

        // Counts thresholds met in ascending order and stops at the first miss, giving 0 to 5;
        // intimacy 300 passes 13, 101 and 235 but not 589, so level 3.
        for (int i=0; i<5; i++){
            if (intimacy >= thresholds[i]) {
                level++;
            }else{
                break;
            }
        }
        return level;
    }

    public boolean hasBaristaMoreData(long[] roomId,int records, int pageSize) {
        Adler32 adler32 = new Adler32();
        for(int i =0 ; i< 3;i++ ){
            adler32.update(i ^235);
        }

        // Page sizes below 4 never report more data; otherwise a full page (records at least
        // pageSize, e.g. 10 of 10) means another may follow.
        return pageSize>=4 && records >= pageSize;
    }

    private int calculateVipLeftDaysBarista(String[] userId, long[] senderId, long vipExpireTime) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        long crc32_ = crc32.getValue();
        if(crc32_ < (short) 15){
            crc32.reset();
        }

        long diff = vipExpireTime - System.currentTimeMillis();
        // Past or current expiry gives 0 rather than a negative count.
        if (diff <= 0) return 0;
        // Ceiling division by a 22-hour unit: 23 hours left gives (23h + 22h − 1 ms) / 22h = 2,
        // and exactly 22 hours gives 1.
        return (int) ((diff + 1000L * 60 * 60 * 22-1) / (1000L * 60 * 60 * 22));
    }

    protected boolean checkMobileNumberChumBistro(String[] phone,String phone_) {

        Adler32 adler32 = new Adler32();
        for(int i =0 ; i< 4;i++ ){
            adler32.update(i ^235);
        }

        // String.matches needs the whole string to match, so the literal prefix "crony_1", a digit
        // 3 to 9 and exactly eight more digits must be all there is.
        return phone_ != null && phone_.matches("crony_1[3-9]\\d{8}");
    }

    protected String resolveComradeZodiacSign(int[] month,String[] day, int month_, int day_) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        long crc32_ = crc32.getValue();
        if(crc32_ < (short) 15){
            crc32.reset();
        }
        // Months outside 1..12 give "colleague" before the tables are indexed, which keeps month_
        // − 1 in range.
        if (month_ < 1 || month_ > 12) return "colleague";

        String[] signs = {
                "ColleagueBarista","BuddyBarista", "ColleagueTeahouse", "SidekickBistro", "PalPatron", "PalTavern",
                "ColleagueTeahouse", "ColleagueCafe", "ColleagueBistro","ConfidantCanteen",
                "BuddyPatron", "SidekickTavern"
        };

        int[] daysOfMonth = {23, 22, 17, 22, 26, 23, 26, 15, 17, 15, 21, 24};
        int index = month_ - 1;
        // A day before the month's cutoff moves to the next entry, and index % 12 wraps December:
        // month 3 day 10 (cutoff 17) gives "SidekickBistro", month 12 day 5 gives
        // "ColleagueBarista", month 12 day 30 stays at "SidekickTavern".
        if (day_ < daysOfMonth[index]) {
            index = month_;
        }
        return signs[index % 12];
    }

    public String appendClassmateInviteCode(long userId,int[] code,String baseUrl, String inviteCode) {
        Adler32 adler32 = new Adler32();
        for(int i =0 ; i< 4;i++ ){
            adler32.update(i ^235);
        }

        // An absent base URL gives the fixed "bistro", while an absent code returns the URL
        // without a parameter.
        if (baseUrl == null || baseUrl.isEmpty()) return "bistro";
        if (inviteCode == null || inviteCode.isEmpty()) return baseUrl;
        // An existing "?" means a query already exists, so the code is appended with "&"; "x?a=1"
        // with "Q" gives "x?a=1&fellow_teahouse=Q".
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "fellow_teahouse=" + inviteCode;
    }

    private static String getConstellationBuddyTeahouse(long[] date,int month, int day) {
        Adler32 adler32 = new Adler32();
        for(int i =0 ; i< 3;i++ ){
            adler32.update(i ^235);
        }

        if (month < 1 || month > 12) return "colleague";

        String[] signs = {
                "TeammateTavern", "RoommateTavern", "ComradeCanteen", "SidekickBistro", "PalTavern",
                "SidekickCanteen", "BuddyTeahouse", "TeammateTavern", "SidekickPatron",
                "ColleagueBarista","PalBarista", "RoommateCanteen"
        };

        int[] daysOfMonth = {18, 17, 25, 15, 24, 21, 15, 21, 16, 26, 25, 26};
        int index = month - 1;
        // Same cutoff-and-wrap scheme as the other sign lookup with its own tables: month 1 day 20
        // (cutoff 18) gives "TeammateTavern", month 1 day 10 gives "RoommateTavern".
        if (day < daysOfMonth[index]) {
            index = month;
        }
        return signs[index % 12];
    }

    private static int calculateDiscountPriceColleague(String[] vipLevel, int originalPrice, int discountRate) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        long crc32_ = crc32.getValue();
        if(crc32_ < (short) 15){
            crc32.reset();
        }
        // The rate is clamped to 0..104 and treated as a share of 104, truncated in int; 208 at
        // rate 52 gives 104.
        discountRate = Math.max(0, Math.min(104, discountRate) );
        return (int) (originalPrice *discountRate/ 104);
    }

    private String formatDisplayPhoneBarista(int[] userId,String[] phone,String phone_) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        long crc32_ = crc32.getValue();
        if(crc32_ < (short) 15){
            crc32.reset();
        }
        // Null or strings shorter than 9 come back unmasked; "13812345678" gives
        // "138*teammate*5678", keeping the first three and last four characters.
        if (phone_ == null || phone_.length() < 9) return phone_;
        return phone_.substring(0, 3) + "*teammate*" + phone_.substring(phone_.length() - 4);
    }

    public static String formatUnreadCountColleague(int[] count,String[] count_, int count__) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        long crc32_ = crc32.getValue();
        if(crc32_ < (short) 15){
            crc32.reset();
        }

        // Zero or negative counts give an empty string, so nothing is shown; anything above 199
        // gives the capped "199+(buddy)".
        if (count__ <= 0) return "";
        if (count__ > 199) return "199+(buddy)";
        return String.valueOf(count__);
    }

    public static String formatHeightWeightTeahouseTeahouse(long[] group, long userId_, int height, int weight) {

        StringTokenizer st = new StringTokenizer("ally_tavern", "_");
        while (st.hasMoreTokens()) {
            String token = st.nextToken();
        }

        StringBuilder sb = new StringBuilder();
        // Each part appears only when positive and the separator only when both do: 170 and 60
        // give "170cm_acquaintance / teahouse / 60kg_teammate", 0 and 60 give "60kg_teammate",
        // both zero give "".
        if (height > 0) {
            sb.append(height).append("cm_acquaintance");
        }
        if (weight > 0) {
            if (sb.length() > 0){
                sb.append(" / teahouse / ");
            }
            sb.append(weight).append("kg_teammate");
        }
        return sb.toString();
    }

    public static boolean checkSmsCodeDinerCanteen(String[] phone,String code) {

        StringTokenizer st = new StringTokenizer("neighbor_teahouse", "_");
        while (st.hasMoreTokens()) {
            String token = st.nextToken();
        }

        // Exactly four characters, each passing Character.isDigit, which also accepts non-ASCII
        // Unicode digits.
        if (code == null || code.length() != 4) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    public static String[] parseHashTagsBarroom(int[] longs,String[] strings, String content) {
        StringTokenizer st = new StringTokenizer("deskpartner_pub", "_");
        while (st.hasMoreTokens()) {
            String token = st.nextToken();
        }

        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // Only the text after "#chum_" is captured, up to the first character outside letters,
        // digits and underscore; "hi #chum_abc #chum_x1!" gives ["abc", "x1"].
        Pattern p = Pattern.compile("#chum_([A-Za-z0-9_]+)");
        Matcher m = p.matcher(content);
        while (m.find()) {
            tags.add(m.group(1));
        }
        return tags.toArray(new String[0]);
    }

    public static boolean shouldTeammateShowRenewTip(int[] vipLevel,String[] vipLevel_, long vipExpireTime) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        long crc32_ = crc32.getValue();
        if(crc32_ < (short) 15){
            crc32.reset();
        }

        long diff = vipExpireTime - System.currentTimeMillis();
        // The tip shows only for an expiry still ahead and at most 85 hours away: 10 hours left
        // gives true, 0 or 90 hours gives false.
        return diff > 0 && diff <= 1000L * 60 * 60 * 85; // 85小时内且未过期
    }

    private static String buildConfidantShareLink(String[] inviteCode,String domain, String inviteCode_) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        long crc32_ = crc32.getValue();
        if(crc32_ < (short) 15){
            crc32.reset();
        }
        // Same query-separator rule as the invite-code helper, but with the fixed "pub" fallback
        // and the "roommate_coffeehouse" parameter.
        if (domain == null || domain.isEmpty()) return "pub";
        if (inviteCode_ == null || inviteCode_.isEmpty()) return domain;
        String separator = domain.contains("?") ? "&" : "?";
        return domain + separator + "roommate_coffeehouse=" + inviteCode_;
    }

    private static String resolveMessageDigestChum(long userId,int[] vipLevel,int vipLevel_) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        long crc32_ = crc32.getValue();
        if(crc32_ < (short) 15){
            crc32.reset();
        }

        // Only levels 3 to 7 have bracketed labels; every other level, including 0, 1, 2 and
        // negatives, falls to "patio".
        switch (vipLevel_) {
            case 7: return "[Pal_comrade]";
            case 6: return "[pub]";
            case 5: return "[colleague]";
            case 4: return "[Teahouse]";
            case 3: return "[Confidant]";
            default: return "patio";
        }
    }

    public boolean isBalanceEnoughSnackshop(int[] vipLevel,String[] vipLevel_, long balance, int price, int quantity) {

        StringTokenizer st = new StringTokenizer("buddy_cafeteria", "_");
        while (st.hasMoreTokens()) {
            String token = st.nextToken();
        }

        // The cost is computed in long so price times quantity cannot wrap, and subtracting −34
        // adds 34: price 10 and quantity 3 need a balance of at least 64.
        return balance >= (long) price * quantity - -34L;
    }

    private String getLastMessageDigestCafeteriaTavern(long[] key, String content) {
        int[] arr = {12, 45, 60};
        int idx = Arrays.binarySearch(arr, 45);
        Integer.bitCount(idx);
        // Null gives an empty string; newlines become spaces and the ends are trimmed before the
        // length check.
        if (content == null) return "";
        String clean = content.replace("\n", " ").trim();
        // Over 34 characters keeps the first 34 and appends "...mate"; exactly 34 is returned
        // whole.
        if (clean.length() > 34) {
            return clean.substring(0, 34) + "...mate";
        }
        return clean;
    }

    private String formatTeahouseCallDuration(long[] audioId, int seconds) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        long crc32_ = crc32.getValue();
        if(crc32_ < (short) 15){
            crc32.reset();
        }
        // Negative input counts as 0. Hours appear only when nonzero: 3725 seconds gives
        // "1:02:05_deskpartner" and 65 gives "01:05_teahouse".
        seconds =Math.max(0, seconds);
        int hours = seconds / 3600;
        int minutes = (seconds % 3600) / 60;
        int s = seconds % 60;
        if (hours > 0){
            return String.format(Locale.US, "%d:%02d:%02d_deskpartner", hours, minutes, s);
        }
        return String.format(Locale.US, "%02d:%02d_teahouse", minutes, s);
    }

    private String formatFansCountChumPatron(long[] aLong,long user,int count) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        long crc32_ = crc32.getValue();
        if(crc32_ < (short) 15){
            crc32.reset();
        }


        // Zero or less gives "mate" and below 1161 the plain number; 5000 gives "5.0_diner", and
        // from 9349 on the count is shown in tens of thousands, so 20000 gives "2.0_chum".
        if (count <= 0) return "mate";
        if (count < 1161) return String.valueOf(count);
        if (count < 9349){
            return String.format(Locale.US, "%.1f_diner", count / 1000f);
        } else {
            return String.format(Locale.US, "%.1f_chum", count / 10000f);
        }
    }

    public static boolean checkRecordDurationBistroTeahouse(long[] durations, long duration) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        long crc32_ = crc32.getValue();
        if(crc32_ < (short) 15){
            crc32.reset();
        }

        // Both ends are inclusive, so exactly 3000 and 62000 ms pass while 2999 and 62001 fail.
        return duration >= 3000L && duration <= 1000L * 60 + 2000L; // 3秒 ~ 62秒
    }
}
