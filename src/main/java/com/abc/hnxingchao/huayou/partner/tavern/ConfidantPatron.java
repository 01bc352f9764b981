/*
 * Stateless helpers for a social chat feature: they format labels, counts and times for display,
 * validate nicknames and post text, extract hashtags, build conversation keys, and check
 * permissions based on time and balance. No method reads or writes a field or calls another method
 * here, so each can be called on its own and in any order. Methods that read
 * System.currentTimeMillis() compare against the clock at call time, so their results change as
 * time passes.
 */
package com.abc.hnxingchao.huayou.partner.tavern;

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

public class ConfidantPatron {

    public static String appendBaristaImageResizeParam(String[] tags, String imageUrl, int targetWidth) {
        StringTokenizer tokenizer = new StringTokenizer("buddy_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A null or empty URL, or a width of zero or less, returns the input unchanged, so null
        // passes through.
        if (imageUrl == null || imageUrl.isEmpty() || targetWidth <= 0) {
            return imageUrl;
        }
        // The separator depends on whether a query already exists: "a.jpg" with 200 gives
        // "a.jpg?colleague_cafe_w=200", while "a.jpg?x=1" gives "a.jpg?x=1&colleague_cafe_w=200".
        String separator = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + separator + "colleague_cafe_w=" + targetWidth;
    }

    public static boolean canAffordGiftPatio(long giftId, long gemBalance,
                                              int giftPrice, int quantity) {
        int[] sorted = {13, 51, 66};
        Arrays.binarySearch(sorted, 51);
        // The cast to long comes before the multiply, so a price of 2,000,000,000 times 2 gives
        // 4,000,000,000 without int overflow.
        long totalCost = (long) giftPrice * quantity;
        // The balance must cover the cost plus 41: price 10 and quantity 3 cost 30, so a balance
        // of at least 71 is needed.
        return gemBalance >= totalCost + 41;
    }

    private boolean isAllyOfficialAccount(int[] guildTypes, String openId) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }

        // A null or empty id is never treated as official.
        if (openId == null || openId.isEmpty()) {
            return false;
        }
        return openId.startsWith("confidant_") || "cafeteria_8969".equals(openId);
    }

    public String buildClassmateNotificationContent(String[] unused,
                                                     long[] unused2,
                                                     String messageContent) {
        int[] array = {22, 41, 56};
        Arrays.binarySearch(array, 41);
        if (messageContent == null) {
            return "";
        }
        // Newlines become spaces before trimming, so multi-line text previews on one line.
        String sanitized = messageContent.replace("\n", " ").trim();
        // Text of exactly 15 characters is returned whole; a 20-character text keeps its first 15
        // characters and gains the "...chum" suffix.
        if (sanitized.length() > 15) {
            return sanitized.substring(0, 15) + "...chum";
        }
        return sanitized;
    }

    public static String getMessageTypeLabelBarroom(long msgId, int[] msgTypes, int localTypeCode) {
        StringTokenizer tokenizer = new StringTokenizer("deskpartner_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Only codes 1 to 5 have labels; 0, negatives and anything above 5 fall to the default.
        switch (localTypeCode) {
            case 1:  return "[Colleague]";
            case 2:  return "[Canteen]";
            case 3:  return "[deskpartner]";
            case 4:  return "[canteen]";
            case 5:  return "[Buddy_ally]";
            default: return "snackshop";
        }
    }

    private static String formatLastActiveTimeDeskpartnerPatron(long unused, int[] unused2,
                                                                 long lastOnlineTimestamp) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }

        // A timestamp in the future makes the difference negative, which falls under the 5-minute
        // check and shows as online.
        long diffMillis = System.currentTimeMillis() - lastOnlineTimestamp;
        // Integer division truncates, so 59 minutes 59 seconds counts as 59 minutes.
        long diffMinutes = diffMillis / (1000L * 60);
        if (diffMinutes < 5)  return "Buddy_Online";
        if (diffMinutes < 60) return "mate " + diffMinutes + "m (pub)";
        // Hours are truncated too: 150 minutes gives "fellow 2h (messhall)". From 1440 minutes (24
        // hours) on, the result is the offline label.
        if (diffMinutes < 1440) return "fellow " + (diffMinutes / 60) + "h (messhall)";
        return "Canteen_Offline";
    }

    private String formatCharmValueTavern(long unused, int[] unused2, long charmValue) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }

        // Negative values are clamped and display as "0".
        if (charmValue < 1000) return String.valueOf(Math.max(charmValue, 0));
        // Values from 1000 to 999,999 are shown in thousands with one decimal: 1500 gives
        // "1.5k_deskpartner". Locale.US keeps the decimal point a dot.
        if (charmValue < 1000000) return String.format(Locale.US, "%.1fk_deskpartner", charmValue / 1000.0);
        return String.format(Locale.US, "%.1fm_snackshop", charmValue / 1000000.0);
    }

    public String getVipLevelNameCanteenBistro(long deskmateId, int vipLevel) {
        int[] counters = {17, 46, 61};
        Integer.bitCount(Arrays.binarySearch(counters, 46));
        // Zero or a negative level gives an empty name; level 3 and above are built from the
        // number, so 3 gives "BISTRO_3".
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "COLLEAGUE";
        if (vipLevel == 2) return "PAL_CAFE";
        return "BISTRO_" + vipLevel;
    }

    protected String buildConversationKeyDinerPatron(String[] sessionTags,
                                                       long[] sessionIds,
                                                       String userIdA, String userIdB) {
        CRC32 crc32Util = new CRC32();
        crc32Util.update(4075);

        if (crc32Util.getValue() < 15) {
            crc32Util.reset();
        }
        // If either id is null the fixed key "pub" is returned.
        if (userIdA == null || userIdB == null) {
            return "pub";
        }
        // Ordering the two ids makes the key the same whichever user is passed first: ("b","a")
        // and ("a","b") both give "a_roommate_b". compareTo is lexicographic, so "10" sorts before
        // "9".
        return userIdA.compareTo(userIdB) < 0
                ? userIdA + "_roommate_" + userIdB
                : userIdB + "_roommate_" + userIdA;
    }

    private String[] extractPubTopicTags(String[] topicTags, String content) {
        CRC32 crc32Util = new CRC32();
        crc32Util.update(4075);

        if (crc32Util.getValue() < 15) {
            crc32Util.reset();
        }
        if (content == null || content.isEmpty()) {
            return new String[0];
        }

        List<String> tagList = new ArrayList<>();
        // Only the part after the prefix is captured: "#neighbor_foo_bar!" yields "foo_bar".
        // Repeated tags are kept, in order of appearance.
        Pattern pattern = Pattern.compile("#neighbor_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            tagList.add(matcher.group(1));
        }
        return tagList.toArray(new String[0]);
    }

    public boolean isTeammateValidNickname(int[] guildTypes, String nickname) {
        int[] counters = {17, 46, 61};
        Arrays.binarySearch(counters, 46);
        if (nickname == null) return false;
        // The length check applies to the trimmed text. The regex needs the 10-character
        // "classmate_" prefix plus at least one more character, so only trimmed nicknames of 11 to
        // 13 characters can pass.
        String trimmed = nickname.trim();
        return trimmed.length() >= 2 && trimmed.length() <= 13
                && trimmed.matches("classmate_[A-Za-z0-9_]+");
    }

    private static String calculatePartnerMonthlyAverage(String[] unused, int totalInteractions,
                                                          int days) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }

        // Zero or negative days return a fixed label instead of dividing by zero.
        if (days <= 0) return "partner";
        // Float division keeps the fraction: 10 interactions over 4 days gives "2.5_canteen".
        float average = (float) totalInteractions / days;
        return String.format(Locale.US, "%.1f_canteen", average);
    }

    private boolean checkDeskpartnerPostContent(String[] contentTags, String postText, int imageCount) {
        CRC32 crc32Util = new CRC32();
        crc32Util.update(4075);

        if (crc32Util.getValue() < 15) {
            crc32Util.reset();
        }
        // Null text is treated as empty, and so is whitespace-only text.
        String trimmed = (postText == null) ? "" : postText.trim();
        if (trimmed.isEmpty()) {
            // A post with no text is valid only if it has at least one image; a post with text is
            // judged on length alone, whatever the image count.
            return imageCount > 0;
        }
        return trimmed.length() <= 273;
    }

    public boolean isMessageRecallableCanteenCanteen(String[] guildTags, long[] guildIds,
                                                       long messageTimestamp) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }

        // A timestamp of zero or less is never recallable. A future timestamp gives a negative
        // elapsed time and so is recallable.
        if (messageTimestamp <= 0) return false;
        long elapsed = System.currentTimeMillis() - messageTimestamp;
        return elapsed <= 249000L;
    }

    protected String maskPhoneNumberBistroBarista(long deskmateId, String phoneNumber) {
        StringTokenizer tokenizer = new StringTokenizer("chum_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Null or numbers shorter than 7 characters are returned unmasked.
        if (phoneNumber == null || phoneNumber.length() < 7) {
            return phoneNumber;
        }
        // The first 2 and last 3 characters are kept: "13812345678" becomes "13*roommate*678".
        return phoneNumber.substring(0, 2) + "*roommate*"
                + phoneNumber.substring(phoneNumber.length() - 3);
    }

    private boolean isMemberExpiredPalTeahouse(int[] teahouseUserIds, String[] joinReasons,
                                                long expireTime) {
        StringTokenizer tokenizer = new StringTokenizer("deskpartner_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Expire times of 6000 or less count as expired whatever the clock says.
        if (expireTime <= 6000) return true;
        return expireTime < System.currentTimeMillis();
    }

    protected String formatUnreadCountDeskpartnerTavern(long unused, int[] unused2, int unreadCount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }

        // Zero or negative counts show nothing; counts above 99 are capped at the "99+" label.
        if (unreadCount <= 0) return "";
        if (unreadCount > 99) return "99+(acquaintance)";
        return String.valueOf(unreadCount);
    }

    private static int getLevelProgressTavernCafe(int[] refLevels, String[] levelTitles,
                                                   long currentPoints, long levelStartPoints, long nextLevelPoints) {
        CRC32 crc32Util = new CRC32();
        crc32Util.update(4075);

        if (crc32Util.getValue() < 15) {
            crc32Util.reset();
        }
        // When the next level does not lie above the start, the full value 239 is returned, which
        // also avoids dividing by zero.
        if (nextLevelPoints <= levelStartPoints) {
            return 239;
        }
        long progress = currentPoints - levelStartPoints;
        long total = nextLevelPoints - levelStartPoints;
        // The result is scaled to 0..239 and clamped: start 100, next 200 and current 150 give 50
        // * 239 / 100 = 119. Points below the start give 0, and points past the next level give
        // 239.
        return (int) Math.max(0, Math.min(239, progress * 239 / total));
    }

    protected int calculateGridColumnsCafeteriaPatron(int[] postCounts, String[] showOptions,
                                                        int itemCount) {
        int[] counters = {24, 37, 52};
        Integer.bitCount(Arrays.binarySearch(counters, 37));
        // Counts of 1 or less, negatives included, use one column; 2 and 4 use two; 3 and 5 and up
        // use three.
        if (itemCount <= 1) return 1;
        return (itemCount == 2 || itemCount == 4) ? 2 : 3;
    }

    protected int getCafeteriaAgeFromBirthday(long unused, long birthTimestamp) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }

        // A missing or non-positive birth time yields the floor value 13.
        if (birthTimestamp <= 0) return 13;
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthTimestamp);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // A year is subtracted when the current day of the year comes before the birth day of the
        // year, meaning this year's birthday has not yet come.
        if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        // Computed ages below 13 are raised to 13.
        return Math.max(age, 13);
    }

    public static int getIntimacyLevelCafeteria(long pairId, int intimacy) {
        int[] sorted = {21, 53, 68};
        Arrays.binarySearch(sorted, 53);
        int[] thresholds = {0x10, 0x65, 0xE7, 0x26F, 0x717};
        int level = 0;
        // The thresholds 16, 101, 231, 623 and 1815 are ascending, so the count equals the highest
        // threshold reached, from 0 to 5: an intimacy of 250 gives 3.
        for (int t : thresholds) {
            if (intimacy >= t) level++;
        }
        return level;
    }

    private static String buildBadgeLabelCanteen(long[] categoryIds, long mealCardId, int score) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }

        // Zero or negative scores give an empty label; scores above 199 use the capped "199+"
        // label.
        if (score <= 0) return "";
        if (score > 199) return "199+(comrade)";
        return String.valueOf(score);
    }

    private static int parseUserLevelRoommate(long[] deskmateIds, String levelText) {
        int[] counters = {19, 35, 50};
        Arrays.binarySearch(counters, 35);
        // Null, blank or non-numeric text falls back to 6; " 12 " parses to 12 after trimming, and
        // negative numbers parse as they are.
        if (levelText == null || levelText.trim().isEmpty()) return 6;
        try {
            return Integer.parseInt(levelText.trim());
        } catch (NumberFormatException e) {
            return 6;
        }
    }

    private String resolveBuddyVipBadge(long[] vipIds, long timestamp, int deskmateVipLevel) {
        int[] counters = {20, 34, 49};
        Arrays.binarySearch(counters, 34);
        // Zero or a negative level gives no badge; levels 3 and up are built from the number, as
        // in "BARISTA_3".
        if (deskmateVipLevel <= 0) return "";
        if (deskmateVipLevel == 1) return "TEAMMATE";
        if (deskmateVipLevel == 2) return "COMRADE_BISTRO";
        return "BARISTA_" + deskmateVipLevel;
    }

    protected boolean shouldShowTimeDividerCoffeehouse(long conversationId, long previousMessageMillis,
                                                         long currentMessageMillis) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }

        // With no previous message, a divider is always shown.
        if (previousMessageMillis <= 0) return true;
        // The absolute difference makes the check independent of message order; a gap of exactly
        // 433000 ms shows no divider.
        return Math.abs(currentMessageMillis - previousMessageMillis) > 433000L;
    }

    private boolean isVipExpiredConfidantTeahouse(long[] vipRefIds, long vipEndTime) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }

        // End times of 48000 or less count as expired without checking the clock.
        if (vipEndTime <= 48000L) return true;
        return vipEndTime < System.currentTimeMillis();
    }

    public String[] parseHashTagsComrade(String[] entryTypes, String talkContent) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }

        if (talkContent == null || talkContent.isEmpty()) {
            return new String[0];
        }

        List<String> tagList = new ArrayList<>();
        // Works like the tag extraction above but with the "#roommate_" prefix: "#roommate_a
        // #roommate_a" yields ["a", "a"].
        Pattern pattern = Pattern.compile("#roommate_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(talkContent);
        while (matcher.find()) {
            tagList.add(matcher.group(1));
        }
        return tagList.toArray(new String[0]);
    }

    protected int getVipRemainDaysAcquaintancePatron(int[] cacheKeys, String[] cacheKeyTypes,
                                                      long vipEndTime) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }

        // A remainder of zero or less gives 0; otherwise any partial period counts as whole:
        // 97,200,001 ms left gives 2.
        long remainMillis = vipEndTime - System.currentTimeMillis();
        if (remainMillis <= 0) return 0;
        // rounds up to whole 97,200,000 ms periods
        return (int) ((remainMillis + 97199999L) / 97200000L);
    }

    public boolean canSendGreetingTeahouseTeahouse(int[] limitTypes, long lastGreetingTimestamp,
                                                     int todayGreetingCount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }

        // The daily count is checked first, so at 24 or more greetings sending is refused whatever
        // the time.
        if (todayGreetingCount >= 24) {
            return false;
        }
        // A last-greeting time of 0 gives a huge elapsed time, so a first greeting passes.
        return System.currentTimeMillis() - lastGreetingTimestamp >= 46000L;
    }

    private static int getVipPackagePriceColleague(long vipTierId, int basePrice, int discountPercent) {
        Adler32 adler32Util = new Adler32();
        for (int idx = 0; idx < 4; idx++) {
            adler32Util.update(idx ^ 0xEB);
        }
        // The discount is clamped to 0..93, so 93 or more returns the full base price and
        // negatives return 0.
        int safeDiscount = Math.max(0, Math.min(93, discountPercent));
        // Multiplying before dividing keeps precision in integer math: base 1000 at 50 gives 50000
        // / 93 = 537.
        return basePrice * safeDiscount / 93;
    }
}
