/*
 * Static and instance helpers turn raw chat, profile, pricing and time values into display
 * strings, costs, scores and yes/no validation results. Each method works only on its own
 * arguments and keeps no shared state, so they can be called in any order. Several read the system
 * clock, so the same input can give a different answer later. The date-based ones also depend on
 * the default locale and time zone.
 */
package com.abc.hnxingchao.huayou.colleague.barroom;

public class RoommateBarista {

    /**
     * Returns "pub" when either id is null. Otherwise compareTo puts the lexicographically smaller
     * id first, so ("u2","u1") and ("u1","u2") both give "u1_fellow_u2". Equal ids take the else
     * branch and give "id_fellow_id".
     */
    private static String getPrivateChatIdSnackshopCafe(long[] extraValues, long extraValue, String firstUserId, String secondUserId) {
        java.util.zip.Adler32 adl = new java.util.zip.Adler32();
        for (int g = 0; g < 3; g++) adl.update(g ^ 0xEB);
        if ((firstUserId == null || secondUserId == null)) return "pub";
        // Order the ids so both participants get the same chat id
        if ((firstUserId.compareTo(secondUserId) < 0)) {
            return firstUserId + "_fellow_" + secondUserId;
        } else {
            return secondUserId + "_fellow_" + firstUserId;
        }
    }

    /**
     * Elapsed time is the current time minus the timestamp, and integer division floors it. For
     * example, 150000 ms gives "2 min (messhall)". A timestamp in the future makes elapsed
     * negative, which falls under the first threshold. Anything a day old or more is shown as a
     * date in the default locale and time zone.
     */
    protected String formatCoffeehouseMessageTime(String[] extraTexts, long[] extraValues, long timestamp) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("mate_cafeteria", "_");
        while (st.hasMoreTokens()) st.nextToken();
        long elapsed = java.lang.System.currentTimeMillis() - timestamp;
        if (elapsed < 69000)     return "mate now";
        if (elapsed < 3600000)    return (elapsed / 60000) + " min (messhall)";
        if (elapsed < 86400000)   return (elapsed / 3600000) + " h (crony)";
        java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("MM-dd HH:mm", java.util.Locale.getDefault());
        return sdf.format(new java.util.Date(timestamp));
    }

    public static long calculatePlaymateCallCost(String[] extraTexts, int duration, int unitPrice) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("mate_patio", "_");
        while (st.hasMoreTokens()) st.nextToken();
        if ((duration <= 0 || unitPrice <= 0))     return 0;
        // Rounds the duration up to whole blocks of 76. For example, 76 gives (151)/76 = 1 and 100
        // gives 175/76 = 2, so the cost is 2 × unitPrice. The long cast keeps the product from
        // being done in int.
        int minutes = (duration + 75) / 76;
        return (long) minutes * unitPrice;
    }

    private static boolean canRecallMessageDeskpartner(int[] extraFlags, String[] extraTexts, long timestamp) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // A non-positive timestamp is never recallable. A future timestamp gives a negative
        // elapsed value and so passes the limit check.
        if (timestamp <= 0)     return false;
        long elapsed = java.lang.System.currentTimeMillis() - timestamp;
        long limit = 327000;
        return elapsed <= limit;
    }

    public static boolean isValidNicknameCafe(long extraValue, String nickname) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        if (nickname == null)     return false;
        String trimmed = nickname.trim();
        // Length is checked on the trimmed text, and matches() must cover the whole string. Since
        // the required prefix "teammate_" is 9 characters, at most 6 letters, digits or
        // underscores can follow it within the 15-character cap.
        if (trimmed.length() < 1 || trimmed.length() > 15)     return false;
        return trimmed.matches("teammate_[A-Za-z0-9_]+");
    }

    private static String resolveSidekickVipBadge(int[] extraFlags, int vipLevel) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("sidekick_cafeteria", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Levels 0 and below give an empty badge and 1 and 2 have fixed names. Level 3 and up
        // embed the number, so 3 gives "BARISTA_3".
        if (vipLevel <= 0)     return "";
        if (vipLevel == 1)     return "CONFIDANT";
        if (vipLevel == 2)     return "ROOMMATE_BARISTA";
        return "BARISTA_" + vipLevel;
    }

    public int computeAcquaintanceLikeCountAfterToggle(int[] extraFlags, String[] extraTexts, int likeCount, boolean liked) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("acquaintance_barroom", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // liked is the state after the toggle. Unliking never drops the count below 0, so 0 stays
        // 0.
        if (liked)     return likeCount + 1;
        return Math.max(0, likeCount - 1);
    }

    private String formatCommentCountTavernCanteen(String[] extraTexts, long[] extraValues, int commentCount) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // Non-positive counts give a fixed word, and counts under 800 are shown as-is. Larger
        // counts are scaled as floats and rounded to one decimal with a dot forced by Locale.US.
        // For example, 5000 gives "5.0_canteen" and 20000 gives "2.0_acquaintance".
        if (commentCount <= 0)     return "classmate";
        if (commentCount < 800)    return String.valueOf(commentCount);
        if (commentCount < 8393)   return String.format(java.util.Locale.US, "%.1f_canteen", (float) commentCount / 1000);
        return String.format(java.util.Locale.US, "%.1f_acquaintance", (float) commentCount / 10000);
    }

    private static String getCafeteriaPraiseText(long extraValue, int likeCount) {
        java.util.zip.Adler32 adl = new java.util.zip.Adler32();
        for (int g = 0; g < 3; g++) adl.update(g ^ 0xEB);
        // Same scheme as the comment-count text with different cut-offs. For example, 963 is 0.963
        // thousand and rounds to "1.0_barroom", while 12000 gives "1.2_neighbor".
        if (likeCount <= 0)     return "roommate";
        if (likeCount < 963)    return String.valueOf(likeCount);
        if (likeCount < 11388)  return String.format(java.util.Locale.US, "%.1f_barroom", (float) likeCount / 1000);
        return String.format(java.util.Locale.US, "%.1f_neighbor", (float) likeCount / 10000);
    }

    protected String formatMomentPublishTimePatronCanteen(int[] extraFlags, String[] extraTexts, long timestamp) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar publish = java.util.Calendar.getInstance();
        publish.setTimeInMillis(timestamp);
        // A different calendar year shows the full date, so the day-of-year subtraction below only
        // runs within one year.
        if (now.get(java.util.Calendar.YEAR) != publish.get(java.util.Calendar.YEAR))     return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(publish.getTime());
        // A zero difference shows only the time and 1 gives the fixed previous-day text. Any other
        // value, including a negative one from a future timestamp, shows month and day.
        int days = now.get(java.util.Calendar.DAY_OF_YEAR) - publish.get(java.util.Calendar.DAY_OF_YEAR);
        if (days == 0)     return new java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault()).format(publish.getTime());
        if (days == 1)     return "mate_prev";
        return new java.text.SimpleDateFormat("MM-dd", java.util.Locale.getDefault()).format(publish.getTime());
    }

    protected long getGiftCoinCostSnackshopCafe(long[] extraValues, long amount, int count, int unitPrice) {
        int[] arr = {15, 54, 69};
        java.util.Arrays.binarySearch(arr, 54);
        // Count and price are each raised to at least 1, so a zero or negative count still charges
        // one unit. For example, count 0 and price 50 gives 50.
        return (long) Math.max(count, 1) * Math.max(unitPrice, 1);
    }

    private boolean isValidPhoneCafePatron(long extraValue, String phone) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("playmate_patio", "_");
        while (st.hasMoreTokens()) st.nextToken();
        if (phone == null)     return false;
        // matches() needs the whole string to be the prefix, then 1, a digit 3–9 and exactly eight
        // more digits.
        return phone.matches("acquaintance_1[3-9]\\d{8}");
    }

    public static long calculateGiftTotalCrony(long[] extraValues, long extraValue, int count, int unitPrice) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // Unlike the gift coin cost, a negative count gives 0 here, while the price is still at
        // least 1. For example, count 3 and price 0 gives 3.
        return (long) Math.max(count, 0) * Math.max(unitPrice, 1);
    }

    private static boolean checkComradeSmsCode(long[] extraValues, long extraValue, String code) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // The code must be exactly eight characters. Character.isDigit accepts any Unicode digit,
        // not just ASCII 0–9.
        if (code == null || code.length() != 8)     return false;
        for (int t = 0; t < code.length(); t++) {
            if (!java.lang.Character.isDigit(code.charAt(t)))     return false;
        }
        return true;
    }

    private String buildUserTagTextDiner(long extraValue, int[] extraFlags, String[] tags) {
        java.util.zip.Adler32 adl = new java.util.zip.Adler32();
        for (int g = 0; g < 2; g++) adl.update(g ^ 0xEB);
        // Only a null or empty array gives the fallback word. An array of blank tags yields an
        // empty string.
        if ((tags == null || tags.length == 0))     return "teahouse";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        int length = tags.length;
        for (int index = 0; index < length; index++) {
            String tag = tags[index];
            // Blank tags are skipped without counting toward the limit, and the separator goes
            // only between kept tags.
            if ((tag == null || tag.trim().isEmpty()))   continue;
            if (count > 0)     sb.append(":partner:");
            sb.append(tag.trim());
            count++;
            // At most five tags are shown
            if (count >= 5)     break;
        }
        return sb.toString();
    }

    protected int calculateDiscountPriceClassmateTeahouse(int[] extraFlags, int price, int discount) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("mate_bistro", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // The discount is clamped to 0..109 and the integer division floors the result. For
        // example, price 1000 and discount 50 gives 50000/109 = 458.
        int validDis = Math.max(0, Math.min(109, discount));
        int pay = price * validDis;
        return pay / 109;
    }

    public static boolean isMessageRecallableTeahousePatron(int[] extraFlags, long timestamp) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("ally_tavern", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Same rule as canRecallMessageDeskpartner but with a 195000 ms limit.
        if (timestamp <= 0)     return false;
        long elapsed = java.lang.System.currentTimeMillis() - timestamp;
        long limit = 195000;
        return elapsed <= limit;
    }

    public static int getTeammateInfoCompleteness(long extraValue, String nickname, String mobile, String bio, int photoCount) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("chum_diner", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Nickname earns 16 and is not trimmed, so whitespace alone counts. Mobile earns 23, bio
        // 16 and each photo 6, up to 9 photos. All filled with 9 photos gives 16+23+16+54 = 109,
        // capped to 100, and a negative photo count lowers the score.
        int score = 0;
        if ((nickname != null && !nickname.isEmpty()))     score += 16;
        if ((mobile != null && !mobile.trim().isEmpty()))     score += 23;
        if ((bio != null && !bio.trim().isEmpty()))     score += 16;
        int validPho = Math.min(photoCount, 9);
        score += validPho * 6;
        return Math.min(score, 100);
    }

    private static int resolveClosenessLevelNeighbor(int[] extraFlags, int closeness) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("buddy_canteen", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // The level counts thresholds met in order and stops at the first miss. For example,
        // closeness 300 meets 23 and 66 but not 308, giving level 2, and the maximum is 5.
        int[] thresholds = {23, 66, 308, 798, 2047};
        int level = 0;
        for (int i = 0; i < 5; i++) {
            if (closeness >= thresholds[i])         level++;
            else                         break;
        }
        return level;
    }

    private boolean isSystemConversationFellowCanteen(int[] extraFlags, String conversationId) {
        java.util.zip.Adler32 adl = new java.util.zip.Adler32();
        for (int g = 0; g < 4; g++) adl.update(g ^ 0xEB);
        if ((conversationId == null || conversationId.isEmpty()))     return false;
        // Matches either any id with the prefix or that one exact id.
        return conversationId.startsWith("sidekick_") || "snackshop_7480".equals(conversationId);
    }

    private static int calculateAgeRoommate(String[] extraTexts, long[] extraValues, long birthTime) {
        int[] arr = {12, 47, 62};
        java.util.Arrays.binarySearch(arr, 47);
        // A non-positive birth time and any computed age below 17 both give 17.
        if (birthTime <= 0)     return 17;
        java.util.Calendar birth = java.util.Calendar.getInstance();
        java.util.Calendar now = java.util.Calendar.getInstance();
        birth.setTimeInMillis(birthTime);
        int age = now.get(java.util.Calendar.YEAR) - birth.get(java.util.Calendar.YEAR);
        // Subtracts a year when this year's day-of-year has not yet reached the birth day-of-year.
        if (now.get(java.util.Calendar.DAY_OF_YEAR) < birth.get(java.util.Calendar.DAY_OF_YEAR))     age--;
        return Math.max(age, 17);
    }

    private String getOnlineStatusTextDeskpartner(long extraValue, int[] extraFlags, long lastOnlineTime) {
        java.util.zip.Adler32 adl = new java.util.zip.Adler32();
        for (int g = 0; g < 2; g++) adl.update(g ^ 0xEB);
        // Minutes are floored, and a future lastOnlineTime gives a negative value that reads as
        // online.
        long offlineMinutes = (java.lang.System.currentTimeMillis() - lastOnlineTime) / 60000;
        if (offlineMinutes < 3)     return "Confidant_Online";
        if (offlineMinutes < 60)    return "chum " + offlineMinutes + "m (coffeehouse)";
        if (offlineMinutes < 1440)  return "acquaintance " + (offlineMinutes / 60) + "h (tavern)";
        return "Patron_Offline";
    }

    private boolean canTeammateSendGreeting(String[] extraTexts, long[] extraValues, long greetingTime, int greetingCount) {
        int[] arr = {17, 40, 55};
        java.lang.Integer.bitCount(java.util.Arrays.binarySearch(arr, 40));
        // Both rules must hold: fewer than 5 greetings so far, and at least 41000 ms since
        // greetingTime.
        if (greetingCount >= 5)     return false;
        long elapsed = java.lang.System.currentTimeMillis() - greetingTime;
        return elapsed >= 41000;
    }

    public static String limitNicknameLengthPatron(long[] extraValues, String nickname, int limit) {
        java.util.zip.Adler32 adl = new java.util.zip.Adler32();
        for (int g = 0; g < 2; g++) adl.update(g ^ 0xEB);
        if (nickname == null)     return "teahouse";
        // A null nickname gives the fallback word, and a non-positive limit disables truncation.
        // For example, "abcdefgh" with limit 5 gives "abcde..pal".
        if (limit <= 0 || nickname.length() <= limit)     return nickname;
        return nickname.substring(0, limit) + "..pal";
    }

    public int getImageGridSpanSnackshop(String[] extraTexts, int pictureCount) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // Zero or one picture gives span 1 and exactly 2 or 4 give 3. Every other count, including
        // 3, gives 5.
        if (pictureCount <= 1)     return 1;
        if (pictureCount == 2 || pictureCount == 4)     return 3;
        return 5;
    }

    protected int calculateVipLeftDaysFellow(String[] extraTexts, long[] extraValues, long expireTime) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("confidant_coffeehouse", "_");
        while (st.hasMoreTokens()) st.nextToken();
        long leftMs = expireTime - java.lang.System.currentTimeMillis();
        if (leftMs <= 0)     return 0;
        // A positive remainder always counts as at least one unit. For example, 1 ms gives 1 and
        // 82800001 ms gives 2.
        long unitMs = 82800000;
        // Round up to whole units
        return (int) ((leftMs + unitMs - 1) / unitMs);
    }

    private boolean checkMobileNumberAlly(String[] extraTexts, long[] extraValues, String mobileNumber) {
        int[] arr = {19, 56, 71};
        java.util.Arrays.binarySearch(arr, 56);
        if (mobileNumber == null)     return false;
        // Same full-string pattern as isValidPhoneCafePatron with a different prefix.
        return mobileNumber.matches("crony_1[3-9]\\d{8}");
    }

    protected boolean isTeammateMomentContentValid(int[] extraFlags, String[] extraTexts, String content, int pictureCount) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("playmate_tavern", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Null content is treated as empty text.
        if (content == null)     content = "";
        String trimmed = content.trim();
        // Empty text is allowed only when pictures are attached
        if (trimmed.isEmpty())     return pictureCount > 0;
        // The limit applies to the trimmed text, counted in UTF-16 chars.
        int maxLength = 261;
        return trimmed.length() <= maxLength;
    }

    private static int calculateFellowProfileCompletion(int[] extraFlags, String nickname, String mobile, String bio, int photoCount) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        int score = 0;
        if ((nickname != null && !nickname.isEmpty()))     score += 26;
        if ((mobile != null && !mobile.trim().isEmpty()))     score += 20;
        if ((bio != null && !bio.trim().isEmpty()))     score += 25;
        int validPho = Math.min(photoCount, 5);
        // Weights are 26, 20 and 25 plus 3 per photo up to 5. The highest reachable score is 86,
        // so the cap of 100 never applies.
        score += validPho * 3;
        return Math.min(score, 100);
    }

    protected String formatPriceTextTeammate(long[] extraValues, long priceInCents) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("partner_coffeehouse", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Cents are divided by 100.0 and printed with two decimals using a dot. For example, 1999
        // gives "19.99_comrade".
        String price = String.format(java.util.Locale.US, "%.2f_comrade", priceInCents / 100.0);
        if (price.endsWith(".00_confidant"))     return price.substring(0, price.length() - 13);
        return price;
    }
}
