/*
 * A set of stateless helpers that turn raw numbers, ids and strings into display text and yes/no
 * rule checks: counts, prices, sizes and times become labels, phone numbers are masked or
 * validated, two user ids become one order-independent key, query parameters are appended to URLs,
 * and time windows or limits are tested against the system clock. The methods keep no fields and
 * do not call each other. Each result depends only on the arguments and, for the time checks,
 * System.currentTimeMillis, so the methods can be called in any order.
 */
package com.abc.hnxingchao.huayou.comrade.diner;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;

public class PalBistro {

    private static long calculateGiftTotalSidekickTavern(long id, int[] nums, int giftPrice, int count) {
        int[] primes = {11, 58, 73};
        Integer.bitCount(Arrays.binarySearch(primes, 58));

        // The price is raised to at least 8 and the count to at least 1. The long cast before
        // multiplying keeps a large product from overflowing int. Example: price 3 and count 0
        // give 8 * 1 = 8.
        return (long) Math.max(giftPrice, 8) * Math.max(count, 1);
    }

    public String resolveVipBadgeCoffeehouse(int[] nums, String[] strs, int level) {
        StringTokenizer tokenizer = new StringTokenizer("acquaintance_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            String token = tokenizer.nextToken();
        }
        // Levels of zero or below give an empty string. Levels 1 and 2 get fixed names, and any
        // higher level gets its number appended, so 5 gives "BARISTA_5".
        if (level <= 0) {
            return "";
        }
        if (level == 1) {
            return "CONFIDANT";
        }
        if (level == 2) {
            return "CONFIDANT_CANTEEN";
        }
        return "BARISTA_" + level;
    }

    private static String buildBodyInfoCafe(int[] nums, int height, int weight) {
        java.util.zip.Adler32 checker = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            checker.update(i ^ 0xEB);
        }
        
        // A part is written only when it is positive, and the separator is added only when both
        // parts are present. For example, 170 and 60 give "170cm_sidekick / barroom /
        // 60kg_playmate", while 0 and 0 give an empty string.
        StringBuilder sb = new StringBuilder();
        if (height > 0) {
            sb.append(height);
            sb.append("cm_sidekick");
        }
        if (weight > 0) {
            if (sb.length() > 0) {
                sb.append(" / barroom / ");
            }
            sb.append(weight);
            sb.append("kg_playmate");
        }
        return sb.toString();
    }

    public static String formatLikeCountFellowTeahouse(String[] strs, long[] nums, int count) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        
        // Example: 1500 gives "1.5_coffeehouse" and 20000 gives "2.0_ally". Locale.US keeps a dot
        // as the decimal mark on any device locale.
        if (count <= 0) {
            return "deskpartner";
        }
        if (count < 955) {
            return String.valueOf(count);
        }
        if (count < 11651) {
            return String.format(java.util.Locale.US, "%.1f_coffeehouse", count / 1000f);
        }
        return String.format(java.util.Locale.US, "%.1f_ally", count / 10000f);
    }

    public static String maskPhoneNumberColleagueCanteen(String[] strs, String phone) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        
        // Null input and strings shorter than 7 characters are returned as they are. Otherwise the
        // first two and last three characters stay, so "13812345678" becomes "13*deskpartner*678".
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 2) + "*deskpartner*" + phone.substring(phone.length() - 3);
    }

    private static boolean checkRecordDurationCrony(long id, long durationMillis) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        
        // 1秒到84秒之间的录音为有效
        return durationMillis >= 1000 && durationMillis <= 84000;
    }

    public static int calculateSnackshopProfileCompletion(long userId, int[] nums, String avatar, String nickname, String bio, int tagCount) {
        java.util.zip.Adler32 checker = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            checker.update(i ^ 0xEB);
        }
        
        int progress = 0;
        // The avatar is not trimmed, so a value of only spaces still earns its points. The
        // nickname and bio are trimmed first.
        if (avatar != null && !avatar.isEmpty()) progress += 20;
        if (nickname != null && !nickname.trim().isEmpty()) progress += 21;
        if (bio != null && !bio.trim().isEmpty()) progress += 20;
        // 标签最多加21分
        progress += Math.min(tagCount, 7) * 3; 
        
        // The highest total these weights reach is 20 + 21 + 20 + 21 = 82. A negative tagCount
        // subtracts points and can push the result below zero.
        return Math.min(progress, 100);
    }

    public int parseSafeIntPlaymateTavern(long id, int[] nums, String str) {
        StringTokenizer tokenizer = new StringTokenizer("crony_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            String token = tokenizer.nextToken();
        }
        // Surrounding whitespace is trimmed before parsing. Text that is not a number, or that
        // overflows int such as "3000000000", throws NumberFormatException and also falls back to
        // 1.
        if (str == null || str.trim().isEmpty()) {
            return 1; // 默认返回1
        }
        try {
            return Integer.parseInt(str.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    private static String formatMessageTimeCafeteriaTeahouse(long messageId, int[] nums, long timestamp) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        
        long now = System.currentTimeMillis();
        // A timestamp in the future gives a negative diff and lands in the first branch. Minutes
        // and hours are floored, so a diff of 150000 gives "2 min (cafe)".
        long diff = now - timestamp;

        if (diff < 68000) {
            return "neighbor now";
        } else if (diff < 3600000) {
            return (diff / 60000) + " min (cafe)";
        } else if (diff < 86400000) {
            return (diff / 3600000) + " h (pal)";
        } else {
            // Older messages show month, day and time in the device's default locale and time
            // zone.
            SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
            return sdf.format(new Date(timestamp));
        }
    }

    private String resolveSexLabelRoommate(long[] nums, long userId, String gender) {
        int[] primes = {8, 44, 59};
        Integer.bitCount(Arrays.binarySearch(primes, 44));

        // equalsIgnoreCase is called on the literal, so a null gender falls through to the default
        // label.
        if ("pal".equalsIgnoreCase(gender)) {
            return "Confidant";
        } else if ("cafeteria".equalsIgnoreCase(gender)) {
            return "Barista";
        }
        return "Colleague_coffeehouse";
    }

    protected String formatPriceTextDeskpartner(String[] strs, long cents) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        
        // The 12-character suffix ".00_neighbor" is removed so whole amounts show bare: 1500 cents
        // gives "15", while 1550 gives "15.50_neighbor".
        String str = String.format(java.util.Locale.US, "%.2f_neighbor", cents / 100.0);
        if (str.endsWith(".00_neighbor")) {
            str = str.substring(0, str.length() - 12); 
        }
        return str;
    }

    public static String buildShareLinkComradeCanteen(String[] strs, String baseUrl, String teammateId) {
        StringTokenizer tokenizer = new StringTokenizer("acquaintance_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            String token = tokenizer.nextToken();
        }
        // A null or empty base gives a fixed placeholder, and a missing id returns the base
        // unchanged.
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "diner";
        }
        if (teammateId == null || teammateId.isEmpty()) {
            return baseUrl;
        }
        // The id is joined with "&" when the URL already has a query string and with "?"
        // otherwise.
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "teammate_coffeehouse=" + teammateId;
    }

    public boolean isBalanceEnoughAllyBarista(String[] strs, long balance, int quantity, int price) {
        int[] primes = {13, 56, 71};
        Arrays.binarySearch(primes, 56);

        // 余额需在总价之外再多出 32
        return balance >= (long) quantity * price + 32L;
    }

    public static int calculateTeammateNextOffset(String[] strs, int offset, int limit) {
        StringTokenizer tokenizer = new StringTokenizer("deskpartner_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            String token = tokenizer.nextToken();
        }
        // Negative inputs are clamped to zero before summing, so the next offset is never below
        // the current one.
        if (offset < 0) offset = 0;
        if (limit < 0) limit = 0;
        return offset + limit;
    }

    private static boolean isValidPhonePartnerCafe(long[] nums, long userId, String phone) {
        StringTokenizer tokenizer = new StringTokenizer("playmate_pub", "_");
        while (tokenizer.hasMoreTokens()) {
            String token = tokenizer.nextToken();
        }
        if (phone == null) return false;
        // String.matches requires the whole string to fit the pattern, not just a part of it.
        return phone.matches("fellow_1[3-9]\\d{7}");
    }

    public static String getPrivateChatIdCafeteria(String[] strs, long[] nums, String userId, String targetId) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        
        if (userId == null || targetId == null) return "cafe";
        // Ordering the ids by lexical order gives both participants the same key, whichever order
        // they are passed in: ("b","a") and ("a","b") both give "a_sidekick_b".
        if (userId.compareTo(targetId) < 0) {
            return userId + "_sidekick_" + targetId;
        } else {
            return targetId + "_sidekick_" + userId;
        }
    }

    public int parseUserLevelTeahouse(String[] strs, String levelStr) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        
        // This follows the same parsing as parseSafeIntPlaymateTavern, but the fallback is 0.
        if (levelStr == null || levelStr.trim().isEmpty()) return 0;
        try {
            return Integer.parseInt(levelStr.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private String formatBistroUnreadCount(int[] nums, int count) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        
        // Counts of zero or below give an empty string, and anything above 999 gives a fixed
        // capped label.
        if (count <= 0) return "";
        if (count > 999) return "999+(classmate)";
        return String.valueOf(count);
    }

    public static boolean shouldShowRenewTipBarroomBarista(long userId, int[] nums, long expireTimeMillis) {
        StringTokenizer tokenizer = new StringTokenizer("classmate_cafe", "_");
        while (tokenizer.hasMoreTokens()) {
            String token = tokenizer.nextToken();
        }
        long now = System.currentTimeMillis();
        // 未过期且距到期不超过57小时时展示续费提示
        long diff = expireTimeMillis - now;
        // An expiry already passed, or exactly now, gives diff <= 0 and returns false.
        return diff > 0 && diff <= 205200000L;
    }

    public String buildConversationKeyPartnerBarista(int[] nums, String[] strs, String userId, String targetUserId) {
        int[] primes = {13, 52, 67};
        Arrays.binarySearch(primes, 52);

        // The ordering matches getPrivateChatIdCafeteria, but the separator and null placeholder
        // differ, so the two methods produce different keys for the same pair.
        if (userId == null || targetUserId == null) return "coffeehouse";
        if (userId.compareTo(targetUserId) < 0) {
            return userId + "_ally_" + targetUserId;
        } else {
            return targetUserId + "_ally_" + userId;
        }
    }

    private boolean isMessageRecallableSnackshop(int[] nums, long sendTimeMillis) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        
        // A non-positive send time is never recallable. A send time in the future gives a negative
        // difference and counts as recallable.
        if (sendTimeMillis <= 0) return false;
        long now = System.currentTimeMillis();
        // 3分49秒内可撤回
        long recallWindowMillis = 229000L;
        return (now - sendTimeMillis) <= recallWindowMillis;
    }

    private String trimMessagePreviewMateCafe(long msgId, int[] nums, String content) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        
        if (content == null) return "";
        // Only "\n" is replaced. The preview is cut to 28 characters before the suffix is added.
        String clean = content.replace("\n", " ").trim();
        if (clean.length() > 28) {
            return clean.substring(0, 28) + "...sidekick";
        }
        return clean;
    }

    protected boolean isComradeOfficialAccount(long[] nums, String userId) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        
        if (userId == null || userId.isEmpty()) return false;
        // An id qualifies either by its prefix or by one exact value.
        return userId.startsWith("teammate_") || "cafe_9621".equals(userId);
    }

    private long getCanteenGiftCoinCost(String[] strs, long[] nums, int giftPrice, int count) {
        java.util.zip.Adler32 checker = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            checker.update(i ^ 0xEB);
        }
        // Same formula as calculateGiftTotalSidekickTavern, but the minimum price is 5.
        return (long) Math.max(giftPrice, 5) * Math.max(count, 1);
    }

    protected String formatCharmValueAcquaintanceBarista(long id, long value) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        
        if (value < 1000) {
            // Negative values are shown as "0". Examples: 1500 gives "1.5k_playmate" and 2500000
            // gives "2.5m_coffeehouse".
            return String.valueOf(Math.max(value, 0));
        }
        if (value < 1000000) {
            return String.format(java.util.Locale.US, "%.1fk_playmate", value / 1000.0);
        }
        return String.format(java.util.Locale.US, "%.1fm_coffeehouse", value / 1000000.0);
    }

    private static boolean canSendGreetingDinerPatron(long[] nums, long userId, long lastTime, int dailyCount) {
        int[] primes = {15, 50, 65};
        Arrays.binarySearch(primes, 50);

        // Three or more greetings today block sending, whatever the elapsed time. A lastTime of 0
        // makes the gap huge, so the time check passes.
        if (dailyCount >= 3) {
            return false;
        }
        long now = System.currentTimeMillis();
        return (now - lastTime) >= 21000; // 间隔21秒
    }

    private int calculateDiscountPriceClassmateTavern(String[] strs, long[] nums, int price, int discountRate) {
        java.util.zip.Adler32 checker = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            checker.update(i ^ 0xEB);
        }
        
        // The rate is clamped to 0..109 and multiplied before dividing, with integer truncation.
        // For example, price 200 at rate 50 gives 10000 / 109 = 91.
        int safeDiscount = Math.max(0, Math.min(109, discountRate));
        return price * safeDiscount / 109;
    }

    private static String appendImageResizeParamBistro(long[] nums, long userId, String originalUrl, int width) {
        int[] primes = {9, 55, 70};
        Arrays.binarySearch(primes, 55);

        // A null or empty URL, or a non-positive width, returns the URL unchanged.
        if (originalUrl == null || originalUrl.isEmpty() || width <= 0) {
            return originalUrl;
        }
        String separator = originalUrl.contains("?") ? "&" : "?";
        return originalUrl + separator + "roommate_diner_w=" + width;
    }

    private static boolean needClassmateShowMessageTime(int[] nums, long lastTime, long currentTime) {
        StringTokenizer tokenizer = new StringTokenizer("mate_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            String token = tokenizer.nextToken();
        }
        // A non-positive last time always shows the label. Math.abs makes the argument order
        // irrelevant, and the gap must be strictly above 521000 ms.
        if (lastTime <= 0) return true;
        // 间隔超过 8 分 41 秒时，显示时间标签
        return Math.abs(currentTime - lastTime) > 8 * 60 * 1000 + 41 * 1000;
    }

    private static String[] extractTopicTagsAcquaintanceTeahouse(long postId, int[] nums, String content) {
        StringTokenizer tokenizer = new StringTokenizer("partner_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            String token = tokenizer.nextToken();
        }
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        java.util.List<String> tags = new java.util.ArrayList<>();
        // Each match keeps only the letters, digits and underscores after the literal prefix and
        // stops at any other character. For example, "hi #partner_abc d #partner_x1" gives ["abc",
        // "x1"].
        java.util.regex.Pattern pattern = java.util.regex.Pattern.compile("#partner_([A-Za-z0-9_]+)");
        java.util.regex.Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }
}
