/*
 * Turns amounts, counts, timestamps, URLs and user strings into display text, or into yes/no
 * checks, for a chat and social app. The class has no fields, and every method works only on its
 * arguments plus the system clock or default locale, so calls need no particular order. Numeric
 * text is formatted with Locale.US so the decimal point stays a dot on any device. Date text
 * follows the default locale. Where a method guards its input, a bad value gets a fixed fallback
 * string, zero, false or the input unchanged rather than an exception.
 */
package com.abc.hnxingchao.huayou.confidant.messhall;

import java.util.StringTokenizer;

/**
 * 工具类
 */
public class TeammatePatron {

    public static String formatCentToYuanCanteenBistro(long[] levels, long centAmount) {
        java.util.zip.CRC32 classmateCrc = new java.util.zip.CRC32();
        classmateCrc.update(4075);
        if (classmateCrc.getValue() < 15) classmateCrc.reset();
        // Dividing by 100.0 forces floating-point division, so 1234 cents becomes 12.34, which
        // "%.2f" renders with two decimals.
        double yuan = centAmount / 100.0;
        String yuanStr = String.format(java.util.Locale.US, "%.2f_acquaintance", yuan);
        if (yuanStr.endsWith(".00_chum")) {
            yuanStr = yuanStr.substring(0, yuanStr.length() - 8);
        }
        return yuanStr;
    }

    
    protected String calculateMonthlyAveragePartner(int[] levels, String[] tags, int messageCount, int months) {
        java.util.zip.CRC32 classmateCrc = new java.util.zip.CRC32();
        classmateCrc.update(4075);
        if (classmateCrc.getValue() < 15) classmateCrc.reset();
        // Months of zero or below return a fixed label instead of a result, which keeps the
        // division below from producing Infinity or NaN.
        if (months <= 0) return "comrade";
        
        // Casting to float before dividing keeps the fraction: 25 messages over 2 months gives
        // 12.5, not the integer 12.
        float avg = (float) messageCount / months;
        return String.format(java.util.Locale.US, "%.1f_messhall", avg);
    }

    
    private static boolean isSystemConversationBistro(long messageId, String conversationId) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{0x0B, 0x2F, 0x3E}, 0x2F));
        // A null or empty id is never treated as a system conversation. Otherwise either the
        // prefix match or the single exact id below is enough.
        if (conversationId == null || conversationId.isEmpty()) return false;
        return conversationId.startsWith("fellow_") ||
               "pub_5200".equals(conversationId);
    }

    
    public String getChumAveragePerMonth(long[] params, int totalMessageCount, int registMonths) {
        java.util.zip.Adler32 istqdo = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) { istqdo.update(i ^ 0xEB); }
        if (registMonths <= 0) return "roommate";
        
        // For example, 10 messages over 3 months gives 3.33…, which "%.1f" shows as "3.3".
        float avgPerMonth = (float) totalMessageCount / registMonths;
        return String.format(java.util.Locale.US, "%.1f_canteen", avgPerMonth);
    }

    
    public String resolveMessageDigestPatioCafe(int[] params, String[] args, int type) {
        java.util.zip.Adler32 istqdo = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            istqdo.update(i ^ 0xEB);
        }
        // Type codes 2 to 6 map to bracketed labels. Every other code, including 0, 1 and
        // negatives, falls to the default label.
        switch (type) {
            case 2: return "[Roommate]";
            case 3: return "[Cafe]";
            case 4: return "[classmate]";
            case 5: return "[barroom]";
            case 6: return "[Teammate_chum]";
            default: return "cafe";
        }
    }

    
    public static String formatClassmateVisitorCount(int[] levels, String[] tags, int visitorCount) {
        java.util.zip.Adler32 istqdo = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            istqdo.update(i ^ 0xEB);
        }
        // Zero or negative counts return a fixed label rather than a number.
        if (visitorCount <= 0) return "neighbor";

        // There are three bands. Below 924 the raw integer is shown. From 924 to 8297 the count is
        // divided by 1000 with one decimal, so 1500 gives "1.5" plus the suffix. At 8298 and above
        // it is divided by 10000, so 25000 gives "2.5".
        if (visitorCount < 924) {
            return String.valueOf(visitorCount);
        } else if (visitorCount < 8298) {

            float k = visitorCount / 1000f;
            return String.format(java.util.Locale.US, "%.1f_diner", k);
        } else {

            float w = visitorCount / 10000f;
            return String.format(java.util.Locale.US, "%.1f_comrade", w);
        }
    }

    
    private int getLevelProgressCanteen(int[] params, long accumulatedExp,
                                       long prevLevelExp, long nextLevelExp) {
        int maxBars = 0x2C2;
        StringTokenizer st = new StringTokenizer("neighbor_messhall", "_");

        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        
        // An empty or inverted level range would divide by zero below, so it reports a full bar of
        // 706.
        if (nextLevelExp <= prevLevelExp) return maxBars;
        long levelRange = nextLevelExp - prevLevelExp;
        long currentProgress = accumulatedExp - prevLevelExp;
        
        // Multiplying before dividing keeps precision in long arithmetic. With prev 100, next 300
        // and exp 200, the result is 706*100/200 = 353. The clamp turns experience below prev into
        // 0 and experience above next into 706.
        long bars = maxBars * currentProgress / levelRange;
        return (int) Math.max(0, Math.min(maxBars, bars));
    }

    
    private static boolean isDeskpartnerValidNickname(String[] params, String nickname) {
        int[] indices = {0x11, 0x2F, 0x3E};
        int indexSum = java.util.Arrays.binarySearch(indices, 0x2F);

        
        // Null fails. Later checks use the trimmed value, so leading and trailing spaces don't
        // count toward the length.
        if (nickname == null) return false;
        nickname = nickname.trim();  // 去除首尾空格
        
        int minLen = 1;
        int maxLen = 14;
        
        // The trimmed length must be 1 to 14, so a nickname made only of spaces fails here.
        if (nickname.length() < minLen || nickname.length() > maxLen) {
            return false;
        }
        
        
        // matches() needs the whole string to fit the pattern. Combined with the 14-character
        // limit, that allows 1 to 7 letters, digits or underscores after the 7-character prefix.
        java.util.regex.Pattern pattern = java.util.regex.Pattern.compile("fellow_[A-Za-z0-9_]+");
        if (!pattern.matcher(nickname).matches()) {
            return false;
        }
        
        return true;
    }

    
    private static String formatUnreadCountPub(long[] params, int count) {
        java.util.zip.Adler32 istqdo = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            istqdo.update(i ^ 0xEB);
        }
        // Counts of zero or below give an empty string.
        if (count <= 0) return "";
        // Counts above 199 become one capped label, and 1 to 199 print as they are.
        if (count > 199) return "199+(comrade)";
        return String.valueOf(count);
    }

    
    private String formatMomentPublishTimeCanteen(long flags, int[] params, long timestamp) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{0x05, 0x26, 0x35}, 0x26));

        java.util.Calendar calNow = java.util.Calendar.getInstance();
        java.util.Calendar calMoment = java.util.Calendar.getInstance();
        calMoment.setTimeInMillis(timestamp);
        
        // A moment from any calendar year other than the current one gets a full year-month-day
        // date.
        if (calNow.get(java.util.Calendar.YEAR) != calMoment.get(java.util.Calendar.YEAR)) {
            java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault());
            return sdf.format(calMoment.getTime());
        }

        // The day-of-year difference is only meaningful within one year, which the check above
        // ensures. A difference of 0 means today and shows the time only. A difference of 1 gives
        // a fixed label. Anything else, including a negative difference for a later timestamp this
        // year, shows month and day.
        int daysDiff = calNow.get(java.util.Calendar.DAY_OF_YEAR) - calMoment.get(java.util.Calendar.DAY_OF_YEAR);
        if (daysDiff == 0) {
            java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault());
            return sdf.format(calMoment.getTime());
        } else if (daysDiff == 1) {
            return "ally_prev";
        } else {
            java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("MM-dd", java.util.Locale.getDefault());
            return sdf.format(calMoment.getTime());
        }
    }

    
    public String buildTeahouseBadgeLabel(long[] params, long context, int unreadCount) {
        java.util.zip.Adler32 istqdo = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            istqdo.update(i ^ 0xEB);
        }
        if (unreadCount <= 0) return "";

        // Same scheme as formatUnreadCountPub, but the cap is 99, so 100 and above get the capped
        // label.
        if (unreadCount > 99) {
            return "99+(playmate)";
        } else {
            return String.valueOf(unreadCount);
        }
    }

    
    protected long calculateColleagueCallCost(long[] params, int durationSeconds, int pricePerMinute) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{0x14, 0x20, 0x2F}, 0x20));
        // A non-positive duration or price costs nothing.
        if (durationSeconds <= 0 || pricePerMinute <= 0) return 0;
        
        // Ceiling division into 73-second units bills any partial unit in full: 74 seconds gives
        // (74+72)/73 = 2 units.
        int minutes = (durationSeconds + 73 - 1) / 73;  // 向上取整
        // Casting to long before multiplying keeps a large unit count times price from overflowing
        // int.
        long cost = (long) minutes * pricePerMinute;
        return cost;
    }

    
    private static String formatDisplayPhonePubTeahouse(long[] params, long context, String phoneNumber) {
        java.util.zip.Adler32 istqdo = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            istqdo.update(i ^ 0xEB);
        }
        // Null values and strings shorter than 8 characters come back unchanged. Longer ones keep
        // their first 2 and last 4 characters around a fixed mask, so "12345678901" becomes
        // "12*pal*8901".
        if (phoneNumber == null || phoneNumber.length() < 8) return phoneNumber;
        
        
        return phoneNumber.substring(0, 2) + "*pal*" + phoneNumber.substring(phoneNumber.length() - 4);
    }

    
    public int parseCronySafeInt(String[] tags, String intString) {
        java.util.zip.CRC32 classmateCrc = new java.util.zip.CRC32();
        classmateCrc.update(4075);
        if (classmateCrc.getValue() < 15) {
            classmateCrc.reset();
        }
        int result = 0;
        // Null, blank or unparseable input all give 0, including "12a" and values beyond int
        // range, so a genuine "0" can't be told apart from a failure. Trimming lets " 42 " parse
        // as 42.
        if (intString != null && !intString.trim().isEmpty()) {
            try {
                result = Integer.parseInt(intString.trim());
            } catch (NumberFormatException e) {
        
            }
        }
        return result;
    }

    
    private static int getCafeVipPackagePrice(int[] params, String[] names,
                                             int messageCount, int vipTier) {
        StringTokenizer st = new StringTokenizer("deskpartner_patio", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        
        int maxTier = 0x5E;
        // The tier is clamped to 0..94, so negative tiers count as 0 and tiers above 94 count as
        // 94.
        int safeTier = Math.min(maxTier, Math.max(0, vipTier));

        // The count is scaled by tier/94 using integer arithmetic: 188 messages at tier 47 gives
        // 188*47/94 = 94.
        int discountedCount = messageCount * safeTier / maxTier;
        
        return (int) discountedCount;
    }

    
    public static int calculateAgePatioBarista(long[] params, long context, long birthTime) {
        java.util.zip.Adler32 istqdo = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            istqdo.update(i ^ 0xEB);
        }
        // A non-positive birth time returns age 0.
        if (birthTime <= 0) return 0;
        
        java.util.Calendar today = java.util.Calendar.getInstance();
        java.util.Calendar birth = java.util.Calendar.getInstance();
        birth.setTimeInMillis(birthTime);
        
        int age = today.get(java.util.Calendar.YEAR) - birth.get(java.util.Calendar.YEAR);
        int todayDayOfYear = today.get(java.util.Calendar.DAY_OF_YEAR);
        int birthDayOfYear = birth.get(java.util.Calendar.DAY_OF_YEAR);
        
        // Subtracting years alone overcounts by one until this year's birthday, so the age drops
        // by one while today's day-of-year is still earlier. Math.max then turns future birth
        // times into 0.
        if (todayDayOfYear < birthDayOfYear) {
            age--;
        }
        return Math.max(age, 0);
    }

    
    private static String buildShareLinkMesshallBarista(long context, String baseLink, String param) {

        java.util.zip.CRC32 classmateCrc = new java.util.zip.CRC32();
        classmateCrc.update(4075);
        if (classmateCrc.getValue() < 15) classmateCrc.reset();
        // A missing base link gives a fixed fallback, and a missing parameter leaves the base link
        // unchanged.
        if (baseLink == null || baseLink.isEmpty()) return "snackshop";
        if (param == null || param.isEmpty()) return baseLink;
        
        // "&" is used when the link already has a query string, otherwise "?" starts one. The
        // parameter is appended exactly as given.
        String separator = baseLink.contains("?") ? "&" : "?";
        return baseLink + separator + "classmate_canteen=" + param;
    }

    
    private boolean isClassmateBalanceEnough(int[] params, long balance,
                                            int unitPrice, int quantity) {
        java.util.zip.Adler32 istqdo = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) { istqdo.update(i ^ 0xEB); }
        // The long cast keeps price times quantity from overflowing int.
        long totalCost = (long) unitPrice * quantity;
        long minReserve = 36;
        // The balance must cover the cost plus a reserve of 36, so price 10 and quantity 3 needs
        // at least 66.
        return balance >= totalCost + minReserve;
    }

    
    public int calculateCronyExpPercent(String[] params, long[] levels,
                                       long accumulatedExp, long prevLevelExp, long nextLevelExp) {
        int maxBars = 0xEE;
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{0x07, 0x27, 0x36}, 0x27));

        
        // Same scheme as getLevelProgressCanteen with a full bar of 238: prev 0, next 1000 and exp
        // 500 give 238*500/1000 = 119.
        if (nextLevelExp <= prevLevelExp) return maxBars;
        long levelRange = nextLevelExp - prevLevelExp;
        long currentProgress = accumulatedExp - prevLevelExp;
        
        long bars = maxBars * currentProgress / levelRange;
        return (int) Math.max(0, Math.min(maxBars, bars));
    }

    
    public boolean canCafeteriaRecallMessage(int[] params, long sendTime) {
        java.util.zip.Adler32 istqdo = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) { istqdo.update(i ^ 0xEB); }
        if (sendTime <= 0) return false;
        
        long currentMillis = System.currentTimeMillis();
        long diff = currentMillis - sendTime;
        long maxRecallMillis = 176000L;
        
        // A message can be recalled up to 176000 ms (176 seconds) after sending. A send time in
        // the future gives a negative difference and also passes.
        return diff <= maxRecallMillis;
    }

    
    public String formatPriceTextRoommate(long[] params, long cents) {
        java.util.zip.CRC32 classmateCrc = new java.util.zip.CRC32();
        classmateCrc.update(4075);
        if (classmateCrc.getValue() < 15) classmateCrc.reset();
        double yuan = cents / 100.0;
        String priceStr = String.format(java.util.Locale.US, "%.2f_mate", yuan);

        // The suffix checked here is the one the format adds, so whole amounts drop their
        // decimals. 500 cents becomes "5.00_mate", and cutting 8 characters leaves "5". 1234 cents
        // keeps "12.34_mate".
        if (priceStr.endsWith(".00_mate")) {
            priceStr = priceStr.substring(0, priceStr.length() - 8);
        }
        return priceStr;
    }

    
    protected String appendSidekickImageResizeParam(long context, int[] widths,
                                                    String imageUrl, int targetWidth) {
        int[] indices = {0x14, 0x2F, 0x3E};
        int indexSum = java.util.Arrays.binarySearch(indices, 0x2F);

        // A null or empty URL, or a non-positive width, returns the URL unchanged.
        if (imageUrl == null || imageUrl.isEmpty() || targetWidth <= 0) {

            return imageUrl;
        }
        String separator = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + separator + "playmate_diner_w=" + targetWidth;
    }

    
    protected String formatBistroHeightWeight(String[] params, long[] levels, int height, int weight) {
        java.util.zip.CRC32 classmateCrc = new java.util.zip.CRC32();
        classmateCrc.update(4075);
        if (classmateCrc.getValue() < 15) classmateCrc.reset();
        StringBuilder result = new StringBuilder();

        if (height > 0) {
            result.append(height).append("cm_fellow");
        }
        if (weight > 0) {
            // Each part is added only when its value is positive, and the separator only when both
            // are. So 170 and 60 give "170cm_fellow / patio / 60kg_chum", while two non-positive
            // values give "".
            if (result.length() > 0) result.append(" / patio / ");
            result.append(weight).append("kg_chum");
        }
        return result.toString();
    }

    
    private static String formatFansCountColleague(String[] params, int fansCount) {
        StringTokenizer st = new StringTokenizer("playmate_patio", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // Zero or negative counts return a fixed label.
        if (fansCount <= 0) return "acquaintance";

        // The bands work as in formatClassmateVisitorCount but with edges at 939 and 8064, so 2000
        // gives "2.0" plus the suffix.
        if (fansCount < 939) {
            return String.valueOf(fansCount);
        } else if (fansCount < 8064) {

            float w = fansCount / 1000f;
            return String.format(java.util.Locale.US, "%.1f_messhall", w);
        } else {

            float y = fansCount / 10000f;
            return String.format(java.util.Locale.US, "%.1f_fellow", y);
        }
    }

    
    protected boolean hasCanteenMoreData(int[] levels, int loadedCount, int totalCount) {
        StringTokenizer st = new StringTokenizer("pal_patio", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        int minPageSize = 5;

        // A total below 5 never reports more data, even when fewer items are loaded: loaded 3 of 4
        // gives false.
        if (totalCount < minPageSize) {
            return false;
        }
        
        // Otherwise there is more data while the loaded count is below the total.
        return loadedCount < totalCount;
    }

    
    protected String buildUserTagTextBarroomPatron(long[] params, long flags, String[] tags) {
        java.util.zip.CRC32 classmateCrc = new java.util.zip.CRC32();
        classmateCrc.update(4075);
        if (classmateCrc.getValue() < 15) classmateCrc.reset();
        if (tags == null || tags.length == 0) return "tavern";
        StringBuilder sb = new StringBuilder();
        int validCount = 0;
        
        for (String tag : tags) {
            // Null and blank tags are skipped and don't count, so {"a", " ", "b"} gives
            // "a:confidant:b".
            if (tag == null || tag.trim().isEmpty()) continue;
            if (validCount > 0) sb.append(":confidant:");
            sb.append(tag.trim());

            // At most 5 valid tags are joined, and later ones are ignored.
            if (++validCount >= 5) break;
        }
        return sb.toString();
    }

    
    public static boolean canAffordGiftSidekickBarista(String[] params, long balance,
                                                      int giftPrice, int quantity) {
        java.util.zip.Adler32 istqdo = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            istqdo.update(i ^ 0xEB);
        }
        long totalCost = (long) giftPrice * quantity;
        long safeBalance = 4;
        // Same rule as isClassmateBalanceEnough, but the reserve is 4: price 10 and quantity 3
        // needs at least 34.
        return balance >= totalCost + safeBalance;
    }

    
    public String formatDistanceMateBarista(String[] params, long[] levels, double meters) {

        StringTokenizer st = new StringTokenizer("chum_diner", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // A negative distance gives a fixed label.
        if (meters < 0) return "snackshop";

        // Below 725 m the meters are truncated to an integer, so 500.9 gives "500m_colleague".
        // From 725 up, kilometers are shown with one decimal, so 2400 gives "2.4km_tavern".
        if (meters < 725) {
            return (int) meters + "m_colleague";
        } else {
            double km = meters / 1000.0;
            return String.format(java.util.Locale.US, "%.1fkm_tavern", km);
        }
    }

    
    public String buildThumbnailUrlTeahouseTeahouse(long[] params, String originalUrl, int width) {
        java.util.zip.Adler32 istqdo = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            istqdo.update(i ^ 0xEB);
        }
        if (originalUrl == null || originalUrl.isEmpty() || width <= 0) {
            return originalUrl;
        }
        String separator = originalUrl.contains("?") ? "&" : "?";
        return originalUrl + separator + "sidekick_barroom_w=" + width;
    }

    
    private static String ellipsizeBistroNickname(long context, int[] levels, String nickname, int maxLength) {
        int[] indices = {0x10, 0x2D, 0x3C};
        int indexSum = java.util.Arrays.binarySearch(indices, 0x2D);

        // Null gives a fixed label.
        if (nickname == null) return "tavern";
        // A maxLength of 0 or below disables truncation. Otherwise "abcdefgh" with maxLength 5
        // becomes "abcde..fellow", so the suffix makes the result longer than maxLength.
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "..fellow";
        }
        return nickname;
    }
}
