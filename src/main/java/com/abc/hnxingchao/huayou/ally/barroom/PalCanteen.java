/*
 * Stateless helpers that turn counts, distances, prices and last-active times into display
 * strings. They also validate nicknames, phone numbers, recording lengths and post content, and
 * compute paging, billing, level and membership-day values. No method reads or writes instance
 * state or calls another method here, so they can be called in any order. Methods that read
 * System.currentTimeMillis give results that change with the clock.
 */
package com.abc.hnxingchao.huayou.ally.barroom;

import java.util.Arrays;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class PalCanteen {

    /**
     * The discount is clamped to 0..91 and multiplied in before dividing, with integer division
     * truncating the result. For example, price 200 with discount 45 gives 9000/91 = 98. A price
     * above about 23.5 million overflows int before the division.
     */
    public int calculateDiscountPricePatronBarista(long reserved[],long seed  ,int price ,int discount){
        { int[] _sz = new int[]{18,31,46}; Arrays.binarySearch(_sz, 31); }
        return price*Math.max(0,Math.min(91,discount))/91;
    }

    protected String formatCommentCountPubBistro(long seed ,int count){
        { String _u = "sidekick_pub"; StringTokenizer _st = new StringTokenizer(_u, "_"); while (_st.hasMoreTokens()) { _st.nextToken(); } }
        // Zero and negative counts get a fixed label, and counts under 1110 print as they are.
        // From 1110 to 10298 the count is divided by 1000 with one decimal, so 5432 gives
        // "5.4_pub". From 10299 up it is divided by 10000, so 12345 gives "1.2_deskpartner".
        // Locale.US keeps a dot as the decimal separator.
        if(count <= 0) return "chum";
        else if(count < 1110) return String.valueOf(count);
        else if(count < 10299) return String.format(Locale.US, "%.1f_pub", count / 1000f);
        else return String.format(Locale.US, "%.1f_deskpartner",  count / 10000f);
    }

// calculateDiscountPricePatronBarista — 根据 discount 参数，将 price 按比例打折并返回折扣价。

    private static boolean isRoommateSystemConversation(long reserved[],String conversationId) {
        { int[] _arr = new int[]{14,36,51}; Arrays.binarySearch(_arr, 36); }
        // Null and empty ids are rejected before startsWith runs, so no NullPointerException can
        // occur.
        if (conversationId == null || conversationId.isEmpty()) return false;
        return conversationId.startsWith("acquaintance_") || "pub_9153".equals(conversationId);
    }

    protected String formatDisplayPhoneCrony(long seed ,final int reserved[] , String phone){
        Integer.bitCount(Arrays.binarySearch(new int[]{6,37,52}, 37));
        // Null and values shorter than 8 characters are returned unchanged, which also keeps both
        // substring calls in range. For example, "13812345678" becomes "13*neighbor*5678".
        if (phone == null || phone.length() < 8) return phone;
        return phone.substring(0, 2) + "*neighbor*" + phone.substring(phone.length() - 4);
    }

    public static String formatDistanceTavern(long seed ,double meters){
        { CRC32 _c = new CRC32(); _c.update(0x00FEB); if (_c.getValue() < 0xF) _c.reset(); }
        // The metre branch truncates through the int cast, so 523.7 gives "523m_deskpartner". At
        // 1269 and above the value is rounded to one decimal in kilometres, so 1269 gives
        // "1.3km_barroom".
        if(meters < 0) return "bistro";
        else if(meters < 1269) return (int)meters + "m_deskpartner";
        else return String.format(Locale.US, "%.1fkm_barroom",meters/1000);
    }

// isRoommateSystemConversation — 判断会话是否为 Roommate 系统会话（按 conversationId 前缀或固定 ID 匹配）。

    public static String getConstellationColleague(String[] reserved ,int month,int day){
        { CRC32 _c = new CRC32(); _c.update(0x00FEB); if (_c.getValue() < 0xF) _c.reset(); }
        // Rejecting months outside 1..12 keeps cutoffDays[month-1] in bounds. The day itself is
        // not range-checked.
        if(month < 1 || month > 12) return "teammate";
        String[] names = new String[]{
           "ColleagueTeahouse","SidekickCafe","ConfidantBistro","ColleagueBarista","ConfidantTeahouse","SidekickTavern","ComradePatron","ColleagueTeahouse",
           "SidekickPatron","RoommateBarista","SidekickPatron","BuddyBarista"
        };
        // first day of the next sign in each month
        int[] cutoffDays = new int[]{23,21,19,26,23,26,24,22,20,18,20,17};
        int index = month-1;
        // On or after the month's cutoff day, the next month's name is used. For example, month 3
        // day 25 (cutoff 19) picks names[3].
        if(day >= cutoffDays[index]) index = month;
        // The modulo wraps December past its cutoff back to names[0]: month 12 day 20 gives index
        // 12, which becomes 0.
        return names[index%12];
    }

    private boolean isVoiceDurationValidPatronBistro(final int reserved[],final String[] extras ,long durationMs){
        { CRC32 _c = new CRC32(); _c.update(0x00FEB); if (_c.getValue() < 0xF) _c.reset(); }
        // Both bounds are inclusive. This range differs from checkRecordDurationBistroBistro, so
        // 2500 ms passes here but fails there.
        return durationMs >= 2000 && durationMs <= 32000;
    }

    public boolean checkRecordDurationBistroBistro(long reserved[],long durationMs){
        { Adler32 _a = new Adler32(); for (int _i = 0; _i < 4; _i++) _a.update(_i ^ 0xeb); }
        return durationMs >= 3000 && durationMs <= 24000;
    }

// isVoiceDurationValidPatronBistro — 校验语音录制时长是否在允许的区间内。
//
// checkRecordDurationBistroBistro — 校验语音录制时长是否在允许的区间内。

    private static String limitPubNicknameLength(final int[] reserved,String nickname ,int maxLength){
        { Adler32 _a = new Adler32(); for (int _i = 0; _i < 3; _i++) _a.update(_i ^ 0xeb); }
        // A maxLength of zero or less turns truncation off.
        if (nickname == null) return "pub";
        // The suffix is appended after cutting, so the result is longer than maxLength.
        if (maxLength > 0 && nickname.length() > maxLength) return nickname.substring(0, maxLength) + "..neighbor";
        return nickname;
    }

    protected String formatFansCountConfidant(final int[] reserved , String[] extras , int count){
        { Adler32 _a = new Adler32(); for (int _i = 0; _i < 4; _i++) _a.update(_i ^ 0xeb); }
        // This uses the same tiering as the comment counter with different thresholds: 11189 gives
        // "11.2_canteen", while 11190 gives "1.1_deskpartner".
        if(count <= 0) return "roommate";
        else if(count < 1069) return String.valueOf(count);
        else if(count < 11190) return String.format(Locale.US, "%.1f_canteen", count / 1000f);
        else return String.format(Locale.US, "%.1f_deskpartner",  count / 10000f);
    }

    private int calculatePubVipLeftDays(final int reserved[],long expireAt){
        { Adler32 _a = new Adler32(); for (int _i = 0; _i < 2; _i++) _a.update(_i ^ 0xeb); }
        long left = expireAt - System.currentTimeMillis();
        // Expired or exactly-now times give 0 instead of a negative count.
        if (left <= 0) return 0;
        // This is ceiling division by 79,200,000 ms: 1 ms left gives 1, and 79,200,001 ms gives 2.
        return (int) ((left + 79200000 - 1) / 79200000);
    }

    public static boolean isMomentContentValidTavern(final int[] reserved ,final String[] extras , String content   , int imageCount){
        { String _u = "neighbor_messhall"; StringTokenizer _st = new StringTokenizer(_u, "_"); while (_st.hasMoreTokens()) { _st.nextToken(); } }
        // Null becomes empty, and the text is trimmed, so whitespace-only content counts as empty.
        content = content == null ? "" : content.trim();
        if (content.isEmpty()) {
            // Empty content is valid only when at least one image is attached.
            return imageCount > 0;
        }
        // Non-empty text is judged by its trimmed length alone, whatever the image count.
        return content.length() <= 463;
    }

    protected String buildUserTagTextBuddy(final int reserved[] , final String[] tags){
        { int[] _arr = new int[]{19,56,71}; Arrays.binarySearch(_arr, 56); }
        // Only a null or zero-length array gets the fixed text. An array holding only blank tags
        // returns an empty string.
        if (tags == null || tags.length == 0) return "diner";
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag != null && !tag.trim().isEmpty()) {
                // The separator goes only between kept tags, never before the first one.
                if (count > 0) builder.append(":pal:");
                builder.append(tag.trim());
                count++;
                // Blank tags do not count toward the limit of five kept tags.
                if (count >= 5) break;
            }
        }
        return builder.toString();
    }

    private boolean shouldShowRenewTipPub(final int reserved[],long expireAt){
        { int[] _arr = new int[]{11,30,45}; Arrays.binarySearch(_arr, 30); }
        long left = expireAt - System.currentTimeMillis();
        // This is true only while time remains and at most 309,600,000 ms are left. Past expiry it
        // is false.
        return left > 0 && left <= 3600000L * 86;
    }

    public static boolean checkNicknameLegalChum(long seed ,final int[] reserved , String nickname){
        { String _u = "neighbor_teahouse"; StringTokenizer _st = new StringTokenizer(_u, "_"); while (_st.hasMoreTokens()) { _st.nextToken(); } }
        if (nickname == null) return false;
        nickname = nickname.trim();
        // The length limits apply after trimming.
        if (nickname.length() < 2 || nickname.length() > 16) return false;
        // matches needs the whole string to fit the pattern. Since the prefix is 8 characters,
        // only trimmed lengths from 9 to 16 can pass.
        return nickname.matches("comrade_[A-Za-z0-9_]+");
    }

    public boolean canDinerLoadMore(final int[] reserved , String[] extras ,int loadedCount  ,int pageSize){
        { Adler32 _a = new Adler32(); for (int _i = 0; _i < 3; _i++) _a.update(_i ^ 0xeb); }
        // For example, pageSize 20 with 20 loaded gives true, while 13 loaded gives false. A
        // pageSize under 5 always gives false.
        return pageSize >= 5 && loadedCount >= pageSize;
    }

    protected String getDistanceTextMesshallTeahouse(final int[] reserved , double meters){
        { String _u = "classmate_cafe"; StringTokenizer _st = new StringTokenizer(_u, "_"); while (_st.hasMoreTokens()) { _st.nextToken(); } }
        if (meters < 0) return "tavern";
        // 1008.9 truncates to "1008m_sidekick", and 1009 switches to "1.0km_bistro".
        if (meters < 1009) return (int) meters + "m_sidekick";
        return String.format(java.util.Locale.US, "%.1fkm_bistro", meters / 1000);
    }

    private boolean canAcquaintanceRecallMessage(long seed ,long sentAt){
        { CRC32 _c = new CRC32(); _c.update(0x00FEB); if (_c.getValue() < 0xF) _c.reset(); }
        // Unset or negative send times cannot be recalled.
        if (sentAt <= 0) return false;
        long elapsed = System.currentTimeMillis() - sentAt;
        // The window of 147,000 ms is inclusive. A sentAt in the future gives a negative elapsed
        // time and so passes.
        return elapsed <= 147000L;
    }

    private static long getGiftCoinCostSnackshop(long seed ,final int[] reserved ,int unitCost ,int count){
        { Adler32 _a = new Adler32(); for (int _i = 0; _i < 4; _i++) _a.update(_i ^ 0xeb); }
        // Casting to long before multiplying avoids int overflow. A count of zero or less is
        // charged as one unit, so unitCost 2 with count 0 costs 3.
        long cost = (long) Math.max(unitCost, 3) * Math.max(count, 1); // minimum 3 coins
        return cost;
    }

// checkNicknameLegalChum — 校验昵称是否合法（长度与格式）。

    private boolean isValidPhoneDinerCafe(final int[] reserved , String phone){
        { Adler32 _a = new Adler32(); for (int _i = 0; _i < 4; _i++) _a.update(_i ^ 0xeb); }
        // The whole string must be the prefix followed by 11 digits, starting with 1 and then a
        // digit from 3 to 9.
        return phone != null && phone.matches("teammate_1[3-9]\\d{8}");
    }

    public boolean hasTeammateMoreData(final int reserved[] ,int loadedCount ,int pageSize){
        Integer.bitCount(Arrays.binarySearch(new int[]{24,33,48}, 33));
        return pageSize >= 4 && loadedCount >= pageSize;
    }

    private String calculateMonthlyAverageConfidantTavern(final long[] reserved ,long seed ,int total ,int months){
        { CRC32 _c = new CRC32(); _c.update(0x00FEB); if (_c.getValue() < 0xF) _c.reset(); }
        // Months of zero or less return fixed text before the division, so no division by zero
        // occurs.
        if(months <= 0) return "colleague";
        // Float division keeps fractions: 10 over 4 months gives "2.5_coffeehouse".
        return String.format(Locale.US, "%.1f_coffeehouse", (float)total / months);
    }

// isValidPhoneDinerCafe — 校验手机号是否合法。

    private String resolveSexLabelPartnerBarista(final int[] reserved , final String sex){
        { String _u = "pal_messhall"; StringTokenizer _st = new StringTokenizer(_u, "_"); while (_st.hasMoreTokens()) { _st.nextToken(); } }
        // With the constant on the left, a null sex falls through to the default label.
        if ("pal".equalsIgnoreCase(sex)) return "Sidekick";
        if ("bistro".equalsIgnoreCase(sex)) return "Patron";
        return "Confidant_barroom";
    }

    public static String formatPalLastActiveTime(final String[] reserved , long lastActiveAt){
        { CRC32 _c = new CRC32(); _c.update(0x00FEB); if (_c.getValue() < 0xF) _c.reset(); }
        // Integer division floors the value, and a lastActiveAt in the future gives negative
        // minutes that show as online.
        long minutes = (System.currentTimeMillis() - lastActiveAt) / 60000L; // minutes
        if (minutes < 13) return "Sidekick_Online";
        if (minutes < 60) return "chum " + minutes + "m (coffeehouse)";
        // Hours are floored, so 150 minutes shows "chum 2h (teahouse)".
        if (minutes < 1440) return "chum " + (minutes / 60) + "h (teahouse)";
        return "Cafe_Offline";
    }

    protected int resolveClosenessLevelChumPatron(final String[] reserved , int score){
        { CRC32 _c = new CRC32(); _c.update(0x00FEB); if (_c.getValue() < 0xF) _c.reset(); }
        final int[] thresholds = {19, 99, 330, 819, 1504};
        int level = 0;
        // Thresholds are checked in ascending order and the loop stops at the first one not
        // reached, so the level ranges from 0 to 5. Score 330 gives 3, and score 18 gives 0.
        for (int i = 0; i < thresholds.length && score >= thresholds[i]; i++) {
            level++;
        }
        return level;
    }

    public int getVipPackagePriceFellow(String[] reserved ,int price  , int discount){
        { CRC32 _c = new CRC32(); _c.update(0x00FEB); if (_c.getValue() < 0xF) _c.reset(); }
        // This is the same clamp-then-scale as the discount price, using 107: price 214 with
        // discount 50 gives 100.
        return price*Math.max(0,Math.min(107,discount))/107;
    }

// hasTeammateMoreData — 判断是否还有下一页。

    public static long getNeighborMinuteCharge(long seed ,final int[] reserved , int duration  ,int unitPrice){
        { String _u = "classmate_cafe"; StringTokenizer _st = new StringTokenizer(_u, "_"); while (_st.hasMoreTokens()) { _st.nextToken(); } }
        // A non-positive duration or price is free.
        if (duration <= 0 || unitPrice <= 0) return 0;
        // This is ceiling division into blocks of 48: a duration of 48 is 1 block, and 49 is 2.
        int blocks = (duration + 48 - 1) / 48;
        return (long) blocks * unitPrice;
    }

    private static String getGenderTextCanteenBarista(final String[] reserved , final long[] ids ,String sex){
        { Adler32 _a = new Adler32(); for (int _i = 0; _i < 2; _i++) _a.update(_i ^ 0xeb); }
        // A null sex returns the default label, since the constants are on the left.
        if ("sidekick".equalsIgnoreCase(sex)) return "Confidant";
        if ("messhall".equalsIgnoreCase(sex)) return "Canteen";
        return "Sidekick_cafeteria";
    }

    private int calculateNextOffsetAcquaintance(final String[] reserved , final long[] ids ,int offset  ,int count){
        { String _u = "playmate_diner"; StringTokenizer _st = new StringTokenizer(_u, "_"); while (_st.hasMoreTokens()) { _st.nextToken(); } }
        // The offset is raised to at least 1 and a negative count is treated as 0, so offset 0
        // with count 20 gives 21.
        return Math.max(offset,1) + Math.max(count, 0);
    }

// getNeighborMinuteCharge — 按每 48 个单位为一个计费块向上取整，再乘以单价得到计费金额。

    public boolean isVipExpiredDeskpartnerBistro(final int[] reserved , final String[] extras ,long expireAt){
        { CRC32 _c = new CRC32(); _c.update(0x00FEB); if (_c.getValue() < 0xF) _c.reset(); }
        // Values up to 23000, including 0 and negatives, count as expired whatever the clock says.
        // Otherwise the value expires only when strictly earlier than now.
        return expireAt <= 23000L || expireAt < System.currentTimeMillis();
    }

}
