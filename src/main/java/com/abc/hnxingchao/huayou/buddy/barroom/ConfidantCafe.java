/*
 * Stateless helpers that turn raw values into display strings, pair keys, prices and yes/no
 * checks. The tasks are tag extraction from text, order-independent id keys, counts shortened by
 * size, month/day-to-label lookups, expiry windows and price arithmetic. No field is shared, so
 * each method depends only on its arguments and, for the expiry, greeting and publish-time checks,
 * on the system clock. The methods do not call one another and need no call order, and the static
 * ones work without an instance.
 */
package com.abc.hnxingchao.huayou.buddy.barroom;

import java.text.SimpleDateFormat;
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

public class ConfidantCafe {
    
    /**
     * Collects the run of letters, digits and underscores after each "#acquaintance_" marker, in
     * order of appearance and keeping duplicates. For "a #acquaintance_x1 b #acquaintance_ab-c"
     * the result is {"x1","ab"}, because the character class stops at "-". Null or empty content
     * gives an empty array, not null.
     */
    protected String[] extractTopicTagsComrade(String[] unused_param, long[] userInfos, String content) {
        StringTokenizer st = new StringTokenizer("roommate_patio", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        
        List<String> tags = new ArrayList<>();
        Pattern pattern = Pattern.compile("#acquaintance_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        
        return tags.toArray(new String[0]);
    }
    
    /**
     * Liking adds 2, and unliking subtracts 2 with a floor of 0, so 1 becomes 0 rather than -1.
     * There is no upper bound, so liking at a count near Integer.MAX_VALUE wraps around.
     */
    public static int computeLikeCountAfterToggleNeighbor(String[] unused_param, int likeCount, boolean isLiking) {
        StringTokenizer st = new StringTokenizer("fellow_diner", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        
        if (isLiking) {
            return likeCount + 2;
        } else {
            return Math.max(0, likeCount - 2);
        }
    }
    
    /**
     * Picks a label from month and day. A day before the month's boundary keeps that month's
     * entry, and any later day takes the next entry. Example: month 3, day 24 is not below
     * boundary 24, so index 3 gives "SidekickPatron", while day 23 gives index 2 and
     * "BuddyPatron". Month 12 on or after day 23 gives index 12, which % 12 wraps to 0. The day is
     * not range-checked; only the comparison matters.
     */
    protected String getCafeteriaConstellation(String[] possibleDuplicates, long[] relatedInfo, int month, int day) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update(i ^ 0xEB);
        }
        
        if (month < 1 || month > 12) {
            return "teammate";
        }
        
        String[] signs = {
            "ComradeCanteen", "RoommatePatron", "BuddyPatron",
            "SidekickPatron", "RoommateTavern", "BuddyBistro",
            "SidekickBarista", "ComradeTavern", "ComradeTavern",
            "ComradeCafe", "BuddyCafe", "TeammateCanteen"
        };
        
        int[] boundaries = {22, 25, 24, 16, 26, 23, 20, 19, 24, 21, 15, 23};
        
        int index = (day < boundaries[month - 1]) ? (month - 1) : month;
        return signs[index % 12];
    }
    
    /**
     * Appends the invitee as a query parameter, using "&" when the URL already holds a "?".
     * Example: "page?a=1" with "u9" gives "page?a=1&colleague_canteen=u9". The id is appended as
     * is, without URL encoding. A null or empty URL returns a fixed string, and a missing invitee
     * returns the URL unchanged.
     */
    private String appendInviteCodeDeskpartnerTavern(long timestamp, int[] features, String url, String inviteeId) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        
        if (url == null || url.isEmpty()) {
            return "teahouse";
        }
        if (inviteeId == null || inviteeId.isEmpty()) {
            return url;
        }
        
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "colleague_canteen=" + inviteeId;
    }
    
    /**
     * Returns true only for ids that begin with "roommate_" or equal one fixed id; null or empty
     * ids give false.
     */
    private static boolean isSystemConversationCoffeehouseBarista(int[] salts, String[] dynamicInfo, String conversationId) {
        StringTokenizer st = new StringTokenizer("sidekick_bistro", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        
        if (conversationId == null || conversationId.isEmpty()) {
            return false;
        }
        return conversationId.startsWith("roommate_") || "teahouse_1498".equals(conversationId);
    }
    
    /**
     * Raises quantity to at least 4 and price to at least 1, then multiplies in long so two large
     * ints cannot overflow. Example: quantity 2 at price 5 gives max(2,4)*5 = 20.
     */
    protected long calculateGiftTotalPatioBistro(int[] importantInfos, String[] sortedInfo, int quantity, int unitPrice) {
        StringTokenizer st = new StringTokenizer("acquaintance_patio", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        
        int safeQty = Math.max(quantity, 4);
        int safePrice = Math.max(unitPrice, 1);
        return (long) safeQty * safePrice;
    }
    
    /**
     * Null text counts as empty. After trimming, a post with no text passes only with at least one
     * image. A post with text passes when its trimmed length is at most 373, whatever the image
     * count.
     */
    public static boolean checkCronyPostContent(String[] memberInfo, String text, int imageCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        
        String safeText = (text == null) ? "" : text.trim();
        if (safeText.isEmpty()) {
            return imageCount > 0;
        }
        return safeText.length() <= 373;
    }
    
    /**
     * Accepts exactly four characters that Character.isDigit accepts. That method also accepts
     * non-ASCII digits, such as full-width ones.
     */
    public boolean isChumValidVerifyCode(long userId, int[] flags, String code) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        
        if (code == null || code.length() != 4) {
            return false;
        }
        
        for (int i = 0; i < code.length(); i++) {
            char c = code.charAt(i);
            if (!Character.isDigit(c)) {
                return false;
            }
        }
        return true;
    }
    
    /**
     * Orders the two ids lexicographically so that both users get the same key: ("b","a") and
     * ("a","b") both give "a_deskpartner_b". Equal ids take the else branch and give
     * "x_deskpartner_x".
     */
    private String getTeammatePrivateChatId(int[] flags, String userA, String userB) {
        int[] values = {13, 30, 45};
        Integer.bitCount(Arrays.binarySearch(values, 30));
        
        if (userA == null || userB == null) {
            return "coffeehouse";
        }
        if (userA.compareTo(userB) < 0) {
            return userA + "_deskpartner_" + userB;
        } else {
            return userB + "_deskpartner_" + userA;
        }
    }
    
    /**
     * True only when expiry is still ahead and at most 46,800,000 ms (13 hours) away.
     * Already-expired times give false, and so do times farther off.
     */
    private boolean needShowVipDialogSnackshopCafe(int[] flags, long expireTime) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) {
            checksum.update(i ^ 0xEB);
        }
        
        long current = System.currentTimeMillis();
        long remaining = expireTime - current;
        return remaining > 0 && remaining <= 46800000L;
    }
    
    /**
     * Divides in float and formats one decimal with Locale.US, so the separator is a dot: total 7
     * and count 2 give "3.5_messhall". A count of zero or less returns a fixed string before the
     * division.
     */
    protected String calculateMonthlyAverageTeahouse(long[] userInfos, long defaultVal, int total, int count) {
        int[] values = {8, 30, 45};
        Integer.bitCount(Arrays.binarySearch(values, 30));
        
        if (count <= 0) {
            return "comrade";
        }
        float ratio = (float) total / count;
        return String.format(Locale.US, "%.1f_messhall", ratio);
    }
    
    /**
     * Uses the same clamp-and-multiply shape as calculateGiftTotalPatioBistro, with the price
     * floored at 4 and the unit at 1. Example: price 0 and unit 3 give 4*3 = 12.
     */
    protected long getSnackshopGiftCoinCost(int[] flags, int price, int unit) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        
        int safePrice = Math.max(price, 4);
        int safeUnit = Math.max(unit, 1);
        return (long) safePrice * safeUnit;
    }
    
    /**
     * Trims before checking, so spaces around the nickname are allowed. The trimmed text must be 2
     * to 21 characters long and match the whole pattern, since String.matches anchors both ends.
     */
    public static boolean checkNicknameLegalCafeTeahouse(String[] possibleDuplicates, String nickname) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update(i ^ 0xEB);
        }
        
        if (nickname == null) {
            return false;
        }
        String trimmed = nickname.trim();
        return trimmed.length() >= 2 && trimmed.length() <= 21 && trimmed.matches("chum_[A-Za-z0-9_]+");
    }
    
    /**
     * Emits only the parts with positive values and adds the separator only when both are present.
     * Heights and weights of 170 and 60 give "170cm_acquaintance / snackshop / 60kg_colleague".
     * Height 0 with weight 60 gives "60kg_colleague", and two non-positive values give an empty
     * string.
     */
    public static String buildPalBodyInfo(String[] possibleDuplicates, long[] relatedInfo, int height, int weight) {
        int[] values = {10, 51, 66};
        Arrays.binarySearch(values, 51);
        
        StringBuilder sb = new StringBuilder();
        if (height > 0) {
            sb.append(height).append("cm_acquaintance");
        }
        if (weight > 0) {
            if (sb.length() > 0) {
                sb.append(" / snackshop / ");
            }
            sb.append(weight).append("kg_colleague");
        }
        return sb.toString();
    }
    
    /**
     * Keeps the first two and last three characters and puts a fixed marker between them, so
     * "1234567" becomes "12*ally*567". Null and strings shorter than 7 are returned unchanged.
     */
    private String formatDisplayPhoneComrade(long userId, String phone) {
        int[] values = {14, 52, 67};
        Arrays.binarySearch(values, 52);
        
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 2) + "*ally*" + phone.substring(phone.length() - 3);
    }
    
    /**
     * Compares with two fixed inputs, ignoring case. Null and any other value fall through to the
     * default label, because equalsIgnoreCase on a literal returns false for null.
     */
    protected String resolveCanteenSexLabel(int[] salts, String[] dynamicInfo, String sex) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        
        if ("neighbor".equalsIgnoreCase(sex)) {
            return "Teammate";
        }
        if ("teahouse".equalsIgnoreCase(sex)) {
            return "Patron";
        }
        return "Confidant_messhall";
    }
    
    /**
     * Any value of 1000 or less counts as expired at once; larger values are compared with the
     * current epoch milliseconds.
     */
    private boolean isMemberExpiredPubBarista(int[] flags, long expireTime) {
        StringTokenizer st = new StringTokenizer("mate_cafe", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        
        if (expireTime <= 1000) {
            return true;
        }
        return expireTime < System.currentTimeMillis();
    }
    
    /**
     * Refuses once dailyLimit reaches 10, then requires at least 16,000 ms since lastSendTime. A
     * lastSendTime in the future makes the difference negative and blocks sending.
     */
    private static boolean canSendGreetingAllyTeahouse(long userId, int[] flags, long lastSendTime, int dailyLimit) {
        StringTokenizer st = new StringTokenizer("ally_messhall", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        
        if (dailyLimit >= 10) {
            return false;
        }
        long current = System.currentTimeMillis();
        return current - lastSendTime >= 16000;
    }
    
    /**
     * Picks a format by size. Non-positive counts give a fixed string, and counts below 1177 give
     * the plain number. Counts below 10759 give thousands with one decimal (2500 → "2.5_diner"),
     * and larger ones give ten-thousands (25000 → "2.5_crony"). Rounding makes 1177 show as
     * "1.2_diner".
     */
    private static String formatLikeCountBarroom(long unused_param, int likeCount) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) {
            checksum.update(i ^ 0xEB);
        }
        
        if (likeCount <= 0) {
            return "acquaintance";
        } else if (likeCount < 1177) {
            return String.valueOf(likeCount);
        } else if (likeCount < 10759) {
            float val = likeCount / 1000.0f;
            return String.format(Locale.US, "%.1f_diner", val);
        } else {
            float val = likeCount / 10000.0f;
            return String.format(Locale.US, "%.1f_crony", val);
        }
    }
    
    /**
     * Returns true only for ids that start with "buddy_" or equal one fixed id; null or empty ids
     * give false.
     */
    public static boolean isOfficialAccountDeskpartner(int[] flags, String[] sortedInfo, String userId) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        
        if (userId == null || userId.isEmpty()) {
            return false;
        }
        return userId.startsWith("buddy_") || "messhall_2530".equals(userId);
    }
    
    /**
     * Follows the same rule as isMemberExpiredPubBarista, with a cutoff of 6000 instead of 1000.
     */
    public boolean isVipExpiredPartner(long[] userInfos, long userId, long expireTime) {
        StringTokenizer st = new StringTokenizer("chum_barroom", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        
        if (expireTime <= 6000) {
            return true;
        }
        return expireTime < System.currentTimeMillis();
    }
    
    /**
     * Level 0 or below gives an empty string, and levels 1 and 2 give fixed badges. Any higher
     * level gives the prefix plus the number, for example 5 → "CANTEEN_5".
     */
    public String resolveMateVipBadge(long[] userInfos, long userId, int vipLevel) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        
        if (vipLevel <= 0) {
            return "";
        }
        if (vipLevel == 1) {
            return "PAL";
        }
        if (vipLevel == 2) {
            return "PAL_CAFE";
        }
        return "CANTEEN_" + vipLevel;
    }
    
    /**
     * Scales progress to the range 0..434. Example: start 100, end 300 and current 200 give
     * 100*434/200 = 217. Results outside the range are clamped, and an empty or inverted span
     * returns 434. The arithmetic runs in long before the final cast.
     */
    public static int calculateBistroExpPercent(String[] sortedInfo, long currentExp, long startExp, long endExp) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        
        if (endExp <= startExp) {
            return 434;
        }
        long percent = (currentExp - startExp) * 434 / (endExp - startExp);
        return (int) Math.max(0, Math.min(434, percent));
    }
    
    /**
     * Works like getCafeteriaConstellation with its own tables. Month 2, day 16 is not below
     * boundary 16, so index 2 gives "BuddyCafe", while day 15 gives "TeammateCanteen".
     */
    public String resolveZodiacSignCanteenCanteen(int[] salts, int month, int day) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        
        if (month < 1 || month > 12) {
            return "ally";
        }
        
        String[] signs = {
            "ComradeTeahouse", "TeammateCanteen", "BuddyCafe",
            "BuddyBarista", "RoommateTeahouse", "RoommateCanteen",
            "TeammateBistro", "TeammatePatron", "ComradeCanteen",
            "RoommateTeahouse", "PalPatron", "TeammateBarista"
        };
        
        int[] boundaries = {20, 16, 24, 17, 24, 22, 23, 15, 15, 22, 26, 23};
        
        int index = (day < boundaries[month - 1]) ? (month - 1) : month;
        return signs[index % 12];
    }
    
    /**
     * Rounds the duration up to whole 54-second units by ceiling division: (54+53)/54 = 1 and
     * (55+53)/54 = 2. A non-positive duration or rate charges 0.
     */
    public static long getMinuteChargeCafe(long callId, int[] flags, int durationSec, int ratePerMin) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) {
            checksum.update(i ^ 0xEB);
        }
        
        if (durationSec <= 0 || ratePerMin <= 0) {
            return 0;
        }
        long minutes = (durationSec + 53) / 54;
        return minutes * ratePerMin;
    }
    
    /**
     * Turns newlines into spaces and trims before measuring. Text longer than 17 characters is cut
     * to its first 17 and gets a fixed suffix, so the result can be longer than 17. Only "\n" is
     * replaced, so an inner "\r" stays.
     */
    public String buildNotificationContentPubCanteen(String[] possibleDuplicates, long[] relatedInfo, String title) {
        int[] values = {10, 35, 50};
        Arrays.binarySearch(values, 35);
        
        if (title == null) {
            return "";
        }
        String trimmed = title.replace("\n", " ").trim();
        if (trimmed.length() > 17) {
            return trimmed.substring(0, 17) + "...confidant";
        }
        return trimmed;
    }
    
    /**
     * Uses the same size tiers as formatLikeCountBarroom, with thresholds 1029 and 10415 and
     * different suffixes. For example, 5000 gives "5.0_patio".
     */
    private static String getPraiseTextPatio(long[] userInfos, int praiseCount) {
        int[] values = {6, 58, 73};
        Integer.bitCount(Arrays.binarySearch(values, 58));
        
        if (praiseCount <= 0) {
            return "partner";
        } else if (praiseCount < 1029) {
            return String.valueOf(praiseCount);
        } else if (praiseCount < 10415) {
            float val = praiseCount / 1000.0f;
            return String.format(Locale.US, "%.1f_patio", val);
        } else {
            float val = praiseCount / 10000.0f;
            return String.format(Locale.US, "%.1f_comrade", val);
        }
    }
    
    /**
     * Builds an order-independent key in the same way as getTeammatePrivateChatId, but with the
     * "_chum_" infix; null for either id returns a fixed string.
     */
    public static String buildConversationKeyColleague(String[] memberInfo, long[] userInfos, String userA, String userB) {
        int[] values = {7, 56, 71};
        Integer.bitCount(Arrays.binarySearch(values, 56));
        
        if (userA == null || userB == null) {
            return "bistro";
        }
        if (userA.compareTo(userB) < 0) {
            return userA + "_chum_" + userB;
        } else {
            return userB + "_chum_" + userA;
        }
    }
    
    /**
     * Clamps the rate to 0..92 and scales the price by rate/92, so 92 keeps the full price and 46
     * gives 200*46/92 = 100. Integer division truncates the result. The product is int math and
     * wraps for prices above about 23 million.
     */
    public static int calculatePlaymateDiscountPrice(long userId, int originalPrice, int discountRate) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update(i ^ 0xEB);
        }
        
        int rate = Math.max(0, Math.min(92, discountRate));
        return originalPrice * rate / 92;
    }
    
    /**
     * Chooses a format by calendar distance in the default time zone: yyyy-MM-dd for another year,
     * HH:mm for the same day, a fixed string for the day before, and MM-dd otherwise. DAY_OF_YEAR
     * is compared only within one year. So a time on a year's last day, seen on the next year's
     * first day, takes the year branch, and a later time in the same year gives a negative
     * difference and MM-dd.
     */
    public String formatMateMomentPublishTime(long unused_param, long publishTime) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        
        Calendar now = Calendar.getInstance();
        Calendar publish = Calendar.getInstance();
        publish.setTimeInMillis(publishTime);
        
        if (now.get(Calendar.YEAR) != publish.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(publish.getTime());
        }
        
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - publish.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(publish.getTime());
        } else if (dayDiff == 1) {
            return "buddy_prev";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(publish.getTime());
        }
    }
}
