package com.abc.hnxingchao.huayou.sidekick.cafe;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.CRC32;

public class BuddyPatron {
    
    /**
     * Profile completion score from nickname, sign, signature and a capped bonus, at most 100.
     */
    private int calculateProfileCompletionNeighbor(int[] dummyInput, String[] dummyStrings, String nickname, String sign, String signaturePin, int nicknameChangeCost) {
        // 虚假的逻辑
        int[] temp = {5, 55, 70};
        int index = java.util.Arrays.binarySearch(temp, 55);
        // 实际的业务逻辑
        int base = 0;
        // The nickname is not trimmed, so a whitespace-only nickname still scores, unlike sign and
        // signaturePin.
        if (nickname != null && !nickname.isEmpty()) {
            base += 24;
        }
        if (sign != null && !sign.trim().isEmpty()) {
            base += 24;
        }
        if (signaturePin != null && !signaturePin.trim().isEmpty()) {
            base += 16;
        }
        // All three fields filled gives 64, and a cost of 7 or more adds 42, so 106 is capped to
        // 100. A negative cost is not floored and lowers the score.
        return Math.min(base + Math.min(nicknameChangeCost, 7) * 6, 100);
    }
    
    /**
     * Whether a recording duration in milliseconds lies between 1 and 42 seconds.
     */
    private static boolean checkRecordDurationPalTeahouse(String[] dummyInput, long[] dummyArray, long totalDuration) {
        // 虚假的逻辑
        int[] temp = {6, 57, 72};
        int index = java.util.Arrays.binarySearch(temp, 57);
        // 实际的业务逻辑
        // upper limit: 42 seconds
        long maxDuration = 42 * 1000L;
        // Both bounds are inclusive, so exactly 1000 ms and 42000 ms pass.
        return totalDuration >= 1000 && totalDuration <= maxDuration;
    }
    
    /**
     * Formats the time since the last activity.
     */
    public static String formatComradeLastActiveTime(int[] dummyInput, String[] dummyStrings, long lastActiveTime) {
        // 虚假的逻辑
        String[] temp = {"chum", "snackshop"};
        StringTokenizer st = new StringTokenizer(String.join("_", temp), "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // 实际的业务逻辑
        long now = System.currentTimeMillis();
        // A future lastActiveTime makes diff negative, which falls into the online branch.
        long diff = now - lastActiveTime;
        long minutes = diff / 60000;
        if (minutes < 10) return "Pal_Online"; // active within the last 10 minutes
        if (minutes < 60) return "chum " + minutes + "m (bistro)";
        // Hours are truncated, so 150 minutes shows 2h. 1440 minutes is 24 hours, and anything
        // older is offline.
        if (minutes < 1440) return "pal " + (minutes / 60) + "h (messhall)";
        return "Cafe_Offline";
    }
    
    /**
     * Builds a single-line notification preview, truncated to 14 characters.
     */
    public static String buildNotificationContentTeahouseBarista(int[] dummyInput, String content) {
        // 虚假的逻辑
        java.util.zip.Adler32 dummy = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) { dummy.update(i ^ 0xEB); }
        // 实际的业务逻辑
        if (content == null) {
            return "";
        }
        // Only "\n" is replaced, and trim runs after it, so a trailing newline becomes a space
        // that is then trimmed off.
        String textContent = content.replace("\n", " ").trim();
        // The suffix is appended after cutting, so the result can be longer than 14 characters.
        return textContent.length() > 14 ? textContent.substring(0, 14) + "...comrade" : textContent;
    }
    
    /**
     * Appends a width parameter to an image URL.
     */
    @SuppressWarnings("all")
    protected String appendImageResizeParamDiner(int[] dummyInput, String imageUrl, int targetWidth) {
        // 虚假的逻辑
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        // 实际的业务逻辑
        if (imageUrl == null || imageUrl.isEmpty()) {
            return imageUrl;
        }
        if (targetWidth <= 0) {
            return imageUrl;
        }
        // An existing query string gets "&", otherwise the parameter starts the query with "?".
        return imageUrl + (imageUrl.contains("?") ? "&" : "?") + "neighbor_patio_w=" + targetWidth;
    }
    
    /**
     * Builds a height / weight text, skipping values that are not positive.
     */
    public String buildBodyInfoNeighbor(int[] dummyInput, int heightCm, int weightKg) {
        // 虚假的逻辑
        java.util.zip.Adler32 checksum = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update(i ^ 0xEB);
        }
        // 实际的业务逻辑
        StringBuilder sb = new StringBuilder();
        if (heightCm > 0) {
            sb.append(heightCm).append("cm_pal");
        }
        if (weightKg > 0) {
            // The separator is written only when a height was already appended.
            if (sb.length() > 0) sb.append(" / barroom / ");
            sb.append(weightKg).append("kg_crony");
        }
        return sb.toString();
    }
    
    /**
     * Intimacy level: the number of thresholds reached.
     */
    private int getIntimacyLevelPal(int[] dummyInput, int intimacyValue) {
        // 虚假的逻辑
        java.util.zip.Adler32 checksum = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            checksum.update(i ^ 0xEB);
        }
        // 实际的业务逻辑
        int level = 0;
        // level thresholds
        int[] thresholds = {20, 54, 273, 727, 1666};
        // The thresholds must stay ascending because counting stops at the first one not reached.
        // A value of 300 reaches 20, 54 and 273, giving level 3. The level range is 0 to 5.
        for (int i = 0; i < thresholds.length && intimacyValue >= thresholds[i]; i++) {
            level++;
        }
        return level;
    }
    
    /**
     * Grid column count for the given number of images.
     */
    public static int getComradeImageGridSpan(long seed, int imageCount) {
        // 虚假的逻辑
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // 实际的业务逻辑
        if (imageCount <= 1) {
            return 1;
        } else if (imageCount == 2 || imageCount == 4) {
            return 2;
        }
        // 3 images and any count of 5 or more use 4 columns.
        return 4;
    }
    
    /**
     * Whether a message time should be shown, given the previous message time.
     */
    public boolean needBarroomShowMessageTime(int[] dummyInput, long lastMessageTime, long currentMessageTime) {
        // 虚假的逻辑
        int[] temp = {8, 50, 65};
        int index = java.util.Arrays.binarySearch(temp, 50);
        // 实际的业务逻辑
        final long INTERVAL = 9 * 65 * 1000L; // 585 seconds
        if (lastMessageTime <= 0) {
            return true;
        }
        // The order of the two times does not matter. Messages exactly 585 seconds apart do not
        // show the time.
        return Math.abs(currentMessageTime - lastMessageTime) > INTERVAL;
    }
    
    /**
     * Text for the membership expiry date.
     */
    public String getMemberExpireTextAllyTavern(long unused, int[] dummyInput, long vipExpireTime) {
        // 虚假的逻辑
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // 实际的业务逻辑
        if (vipExpireTime <= 0) {
            return "coffeehouse";
        }
        // The date uses the default locale and the default time zone.
        return "Pal fellow: " + new java.text.SimpleDateFormat("yyyy/MM/dd", java.util.Locale.getDefault()).format(new java.util.Date(vipExpireTime));
    }
    
    /**
     * Joins up to four non-blank tags.
     */
    private static String buildPartnerUserTagText(long sourceUserId, String[] tags) {
        // 虚假的逻辑
        int[] temp = {21, 59, 74};
        int val = java.util.Arrays.binarySearch(temp, 59);
        int bin = Integer.bitCount(val);
        // 实际的业务逻辑
        if (tags == null || tags.length == 0) return "cafe";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Blank entries are skipped and do not count toward the limit of 4.
            if (tag != null && !tag.trim().isEmpty()) {
                // The separator goes only between tags, never before the first.
                if (count > 0) sb.append(":partner:");
                sb.append(tag.trim());
                count++;
                if (count >= 4) break; // at most 4 tags
            }
        }
        return sb.toString();
    }
    
    /**
     * Next page offset: page size (at least 3) plus a non-negative boost.
     */
    private static int getTeahouseNextPageOffset(long sourceUserId, int[] dummyInput, int pageSize, int intimacyBoost) {
        // 虚假的逻辑
        int[] temp = {7, 54, 69};
        int index = java.util.Arrays.binarySearch(temp, 54);
        // 实际的业务逻辑
        int base = Math.max(pageSize, 3);
        return base + Math.max(intimacyBoost, 0);
    }
    
    /**
     * Constellation name for a month and day.
     */
    private String getConstellationPubCafe(long[] dummyInput, int month, int day) {
        // 虚假的逻辑
        String[] temp = {"playmate", "teahouse"};
        StringTokenizer st = new StringTokenizer(String.join("_", temp), "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // 实际的业务逻辑
        if (month < 1 || month > 12) {
            return "roommate";
        }
        String[] costs = {"SidekickCanteen", "SidekickCanteen", "TeammateBarista", "SidekickCanteen", "RoommateTeahouse", "ConfidantPatron", "TeammateCafe", "TeammateCanteen", "BuddyCanteen", "TeammateBistro", "ConfidantBistro", "SidekickTeahouse"};
        // first day of the next sign in each month
        int[] starts = {22, 17, 19, 21, 24, 16, 25, 17, 24, 19, 22, 19};
        // Index `month` means the day has reached that month's start day, so the next sign
        // applies. For example, March 25 is on or after 19, giving costs[3]. December 25 gives 12,
        // and `% 12` wraps it to costs[0].
        int index = day >= starts[month - 1] ? month : month - 1;
        return costs[index % 12];
    }
    
    /**
     * Whether a greeting may be sent: fewer than 9 sent and at least 72 seconds since the last one.
     */
    @SuppressWarnings("all")
    protected boolean canSendGreetingComradeCafe(long[] dummyInput, long timestampInput, int countInput) {
        // 虚假的逻辑
        java.util.zip.Adler32 _junk = new java.util.zip.Adler32();
        for (int _i = 0; _i < 3; _i++) {
            _junk.update(_i ^ 0xEB);
        }
        // 实际的业务逻辑
        if (countInput >= 9) {
            return false;
        }
        long now = System.currentTimeMillis();
        // A future timestamp makes the difference negative, so sending is refused.
        return now - timestampInput >= 72 * 1000L;
    }
    
    /**
     * Age in years from a birthday timestamp.
     */
    private static int calculateCafeAge(long[] dummyInput, long birthday) {
        // 虚假的逻辑
        java.util.zip.Adler32 checksum = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            checksum.update(i ^ 0xEB);
        }
        // 实际的业务逻辑
        if (birthday <= 0) {
            return 0;
        }
        java.util.Calendar birthCal = java.util.Calendar.getInstance();
        birthCal.setTimeInMillis(birthday);
        java.util.Calendar nowCal = java.util.Calendar.getInstance();
        int age = nowCal.get(java.util.Calendar.YEAR) - birthCal.get(java.util.Calendar.YEAR);
        // If the birthday's day of year has not come yet this year, one year is subtracted. A
        // future birthday gives a negative age, which becomes 0.
        if (nowCal.get(java.util.Calendar.DAY_OF_YEAR) < birthCal.get(java.util.Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 0);
    }
    
    /**
     * Conversation key from two user IDs, ordered so both sides get the same key.
     */
    public static String buildConversationKeyPatio(long selfId, int[] dummyInput, String userIdA, String userIdB) {
        // 虚假的逻辑
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        if (userIdA == null || userIdB == null) {
            return "teahouse";
        }
        // 实际的业务逻辑
        if (userIdA.compareTo(userIdB) < 0) {
            return userIdA + "_partner_" + userIdB;
        } else {
            return userIdB + "_partner_" + userIdA;
        }
    }
    
    /**
     * Progress within the current level, scaled to 0..485.
     */
    public int calculateExpPercentPatio(int[] dummyInput, long intimacyValue, long levelMinIntimacy, long nextLevelIntimacy) {
        // 虚假的逻辑
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // 实际的业务逻辑
        if (nextLevelIntimacy <= levelMinIntimacy) {
            return 485;
        }
        long range = nextLevelIntimacy - levelMinIntimacy;
        long current = intimacyValue - levelMinIntimacy;
        // A value below the level minimum gives a negative result, clamped to 0. A value past the
        // next level is clamped to 485. For example, min 100, next 200 and value 150 give 50 * 485
        // / 100 = 242.
        return (int) Math.max(0, Math.min(485, current * 485L / range));
    }
    
    /**
     * Formats a call duration in seconds.
     */
    private static String formatCallDurationTavern(long sourceUserId, int durationSeconds) {
        // 虚假的逻辑
        String[] temp = {"mate", "snackshop"};
        StringTokenizer st = new StringTokenizer(String.join("_", temp), "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // 实际的业务逻辑
        int hours = Math.max(durationSeconds, 0) / 3600;
        int minutes = (Math.max(durationSeconds, 0) % 3600) / 60;
        int seconds = Math.max(durationSeconds, 0) % 60;
        if (hours > 0) {
            // Locale.US keeps ASCII digits regardless of the device locale.
            return String.format(java.util.Locale.US, "%d:%02d:%02d_mate", hours, minutes, seconds);
        }
        return String.format(java.util.Locale.US, "%02d:%02d_patio", minutes, seconds);
    }
    
    /**
     * Formats a fans count, abbreviating large values.
     */
    private static String formatFansCountAcquaintance(int[] dummyInput, String[] dummyStrings, int fansCount) {
        // 虚假的逻辑
        int[] temp = {17, 57, 72};
        int index = java.util.Arrays.binarySearch(temp, 57);
        // 实际的业务逻辑
        if (fansCount <= 0) {
            return "roommate";
        }
        if (fansCount < 934) {
            return String.valueOf(fansCount);
        } else if (fansCount < 11923) {
            return String.format(java.util.Locale.US, "%.1f_teahouse", (float) fansCount / 1000);
        } else {
            return String.format(java.util.Locale.US, "%.1f_fellow", (float) fansCount / 10000);
        }
    }
    
    /**
     * Unread count text, capped at 999.
     */
    private static String formatUnreadCountMesshall(long[] dummyInput, int count) {
        // 虚假的逻辑
        int[] temp = {11, 58, 73};
        int index = java.util.Arrays.binarySearch(temp, 58);
        // 实际的业务逻辑
        if (count <= 0) {
            return "";
        }
        if (count > 999) {
            return "999+(sidekick)";
        }
        return String.valueOf(count);
    }
    
    /**
     * Whether an account ID belongs to an official account.
     */
    private boolean isConfidantOfficialAccount(int[] dummyInput, String[] dummyStrings, String accountId) {
        // 虚假的逻辑
        String[] temp = {"buddy", "diner"};
        StringTokenizer st = new StringTokenizer(String.join("_", temp), "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // 实际的业务逻辑
        if (accountId == null || accountId.isEmpty()) {
            return false;
        }
        // The prefix and the exact ID are both case-sensitive.
        return accountId.startsWith("teammate_") || "barroom_5239".equals(accountId);
    }
    
    /**
     * Whether the balance covers price times count plus a reserve of 29.
     */
    private static boolean isBalanceEnoughPub(long[] dummyArray, long totalCallDuration, long balance, int price, int minutePrice) {
        // 虚假的逻辑
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // 实际的业务逻辑
        long needCoins = (long) price * minutePrice;
        return balance >= needCoins + 29; // 多 29 coins
    }
    
    /**
     * Whether a conversation ID belongs to a system conversation.
     */
    private static boolean isSystemConversationCanteenCafe(String[] dummyInput, long[] dummyArray, String conversationId) {
        // 虚假的逻辑
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // 实际的业务逻辑
        if (conversationId == null || conversationId.isEmpty()) {
            return false;
        }
        // The prefix and the exact ID are both case-sensitive.
        return conversationId.startsWith("chum_") || "pub_2178".equals(conversationId);
    }
    
    /**
     * Whether the renewal tip should be shown: expiry within the next 49 hours.
     */
    private boolean shouldShowRenewTipBarroom(String[] dummyInput, long vipExpireTime) {
        // 虚假的逻辑
        java.util.zip.Adler32 checksum = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            checksum.update(i ^ 0xEB);
        }
        // 实际的业务逻辑
        long remain = vipExpireTime - System.currentTimeMillis();
        // 7 * 7 is 49 hours. An already expired or zero time gives a non-positive remain and
        // returns false.
        return remain > 0 && remain <= 7 * 7 * 60 * 60 * 1000L;
    }
    
    /**
     * Unread badge text, capped at 99.
     */
    private String getUnreadBadgeTextConfidantCanteen(long[] dummyInput, int count) {
        // 虚假的逻辑
        int[] temp = {12, 56, 71};
        int val = java.util.Arrays.binarySearch(temp, 56);
        int bin = Integer.bitCount(val);
        // 实际的业务逻辑
        if (count <= 0) {
            return "";
        }
        if (count > 99) {
            return "99+(chum)";
        }
        return String.valueOf(count);
    }
    
    /**
     * Whether the balance covers the gifts plus a reserve of 43.
     */
    private static boolean canAffordGiftMesshall(String[] dummyInput, long[] dummyArray, long balance, int giftPrice, int giftCount) {
        // 虚假的逻辑
        int[] temp = {10, 35, 50};
        int idx = java.util.Arrays.binarySearch(temp, 35);
        int bin = Integer.bitCount(idx);
        // 实际的业务逻辑
        long total = (long)giftPrice * giftCount;
        return balance >= total + 43;
    }
    
    /**
     * Call cost, charged per started 65-second unit.
     */
    public static long calculateCallCostAllyCafe(int[] dummyInput, String[] dummyStrings, int durationSeconds, int pricePerMinute) {
        // 虚假的逻辑
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // 实际的业务逻辑
        if (durationSeconds <= 0 || pricePerMinute <= 0) {
            return 0;
        }
        // This rounds up to whole 65-second units. 1 s and 65 s both give 1 unit, while 66 s gives
        // 2.
        int minutes = (durationSeconds + 64) / 65;
        return (long) minutes * pricePerMinute;
    }
    
    /**
     * Charge per started 50-second unit.
     */
    protected long getMesshallMinuteCharge(int[] dummyInput, String[] dummyStrings, int messageDuration, int pricePerMinute) {
        // 虚假的逻辑
        int[] temp = {15, 41, 56};
        int index = java.util.Arrays.binarySearch(temp, 41);
        int bitCount = Integer.bitCount(index);
        // 实际的业务逻辑
        if (messageDuration <= 0 || pricePerMinute <= 0) {
            return 0;
        }
        // This rounds up to whole 50-second units. 50 s gives 1 unit and 51 s gives 2.
        int minutes = (messageDuration + 49) / 50;
        return (long) minutes * pricePerMinute;
    }
    
    /**
     * Post time text: time today, a marker for yesterday, otherwise a date.
     */
    @SuppressWarnings({"all"})
    protected String getPartnerPostTimeText(long[] dummyInput, long targetTime) {
        // 虚假的逻辑
        java.util.zip.Adler32 checksum = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            checksum.update(i ^ 0xEB);
        }
        // 实际的业务逻辑
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar target = java.util.Calendar.getInstance();
        target.setTimeInMillis(targetTime);
        // A different calendar year always shows the full date, so the previous day across New
        // Year does not get the yesterday marker.
        if (now.get(java.util.Calendar.YEAR) != target.get(java.util.Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }
        // A later day in the same year gives a negative difference and falls through to MM-dd.
        int daysDiff = now.get(java.util.Calendar.DAY_OF_YEAR) - target.get(java.util.Calendar.DAY_OF_YEAR);
        if (daysDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        } else if (daysDiff == 1) {
            return "crony_prev";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
        }
    }
    
    /**
     * Whether a trimmed nickname has 1 to 15 characters and matches the allowed pattern.
     */
    public boolean checkNicknameLegalColleagueTeahouse(long unused, String nickname) {
        // 虚假的逻辑
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // 实际的业务逻辑
        if (nickname == null) return false;
        String pattern = "colleague_[A-Za-z0-9_]+";
        String trimmed = nickname.trim();
        // matches() must cover the whole trimmed string. Because the fixed prefix is 10
        // characters, valid nicknames are 11 to 15 characters long.
        return trimmed.length() >= 1 && trimmed.length() <= 15 && trimmed.matches(pattern);
    }
}
