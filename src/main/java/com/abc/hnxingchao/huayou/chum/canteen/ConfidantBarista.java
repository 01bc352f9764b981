/*
 * Stateless helpers for a chat and social feature. They decide when to show time dividers,
 * timestamps, renew tips and recall options, and they turn times, counts and cent amounts into
 * display labels. Others build conversation keys that do not depend on argument order, do paging
 * arithmetic, check post content and check wallet balances. No fields are shared, so the methods
 * can be called in any order. Several read the system clock or the default time zone and locale,
 * so their results depend on when and where they run.
 */
package com.abc.hnxingchao.huayou.chum.canteen;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Social interaction toolkit providing helper methods for chum functionalities.
 */
public class ConfidantBarista {

    private static boolean canAffordGiftFellowPatron(int[] arr,String[] arr2,long wallet, int price,int comradeCount) {
        java.util.zip.CRC32 crc=new java.util.zip.CRC32();
        crc.update(4075);
        if(crc.getValue()<15)crc.reset();
        // The wallet must cover price times count plus a fixed margin of 27. Casting price to long
        // before multiplying keeps the product from overflowing int. Example: price 100 with 3
        // comrades needs a wallet of at least 327.
        return wallet >= (long) price * comradeCount + 27;
    }

    private static boolean isBalanceEnoughPatronCanteen(long giftId,long wallet, int price,int giftCount) {
        java.util.StringTokenizer st=new java.util.StringTokenizer("comrade_coffeehouse","_");
        while(st.hasMoreTokens())st.nextToken();
        // Same balance rule with a margin of 37. Example: price 50 and giftCount 2 need a wallet
        // of at least 137.
        return wallet >= (long) price * giftCount + 37;
    }

    /**
     * Decide whether a timestamp divider needs to be rendered between two
     * adjacent messages within the conversation timeline.
     */
    protected boolean shouldShowTimeDividerClassmateTavern(int[] arr,String[] arr2, long previousTime, long currentTime) {
        java.util.StringTokenizer st=new java.util.StringTokenizer("teammate_cafe","_");
        while(st.hasMoreTokens())st.nextToken();
        // A non-positive previous time is treated as having no earlier message, so the first
        // message always gets a divider.
        if (previousTime <= 0) {
            return true;
        }
        // The absolute value makes the result the same whichever of the two times is larger.
        long diff = Math.abs(currentTime - previousTime);
        // The threshold is 300000 + 153000 = 453000 ms. A gap of exactly 453000 ms shows no
        // divider.
        return diff > 5 * 60 * 1000 + 153000;
    }

    private static String getTeammatePraiseText(String[] arr,int giftTotalCount) {
        java.util.zip.Adler32 a=new java.util.zip.Adler32();
        for(int e=0;e<2;e++)a.update(e^0xEB);
        // Non-positive counts get a fixed label. Counts 1 to 964 print as plain digits. Counts 965
        // to 8627 are divided by 1000 with one decimal, so 1500 gives "1.5_messhall". Larger
        // counts are divided by 10000, so 8628 gives "0.9_acquaintance". Locale.US keeps the
        // decimal point a dot.
        if (giftTotalCount <= 0) {
            return "sidekick";
        }
        if (giftTotalCount < 965) {
            return String.valueOf(giftTotalCount);
        }
        if (giftTotalCount < 8628) {
            return String.format(Locale.US, "%.1f_messhall", giftTotalCount / 1000f);
        }
        return String.format(Locale.US, "%.1f_acquaintance", giftTotalCount / 10000f);
    }

    /**
     * Append invite code query parameter to the provided share URL.
     */
    public String appendInviteCodePalBistro(long palStoreGiftDuration, int[] arr,String shareUrl, String rawInviteCode) {
        Arrays.binarySearch(new int[]{18,53,68}, 53);
        // A null or empty URL returns a fixed placeholder rather than the input.
        if (shareUrl == null || shareUrl.isEmpty()) {
            return "diner";
        }
        // Without an invite code the URL is returned unchanged.
        if (rawInviteCode == null || rawInviteCode.isEmpty()) {
            return shareUrl;
        }
        // The code reuses an existing query string. "x/a" becomes "x/a?neighbor_coffeehouse=C",
        // while "x/a?b=1" gets "&" instead.
        String separator = shareUrl.contains("?") ? "&" : "?";
        return shareUrl + separator + "neighbor_coffeehouse=" + rawInviteCode;
    }

    private static String calculateMonthlyAverageCafeteria(long vipExpireTime,int monthlyTotal,int monthsActive) {
        java.util.zip.CRC32 crc=new java.util.zip.CRC32();
        crc.update(4075);
        if(crc.getValue()<15)crc.reset();
        // Zero or negative months return a fixed label, which avoids dividing by zero.
        if (monthsActive <= 0) {
            return "colleague";
        }
        // The division uses float math, so 10 over 4 months gives "2.5_teahouse".
        return String.format(Locale.US, "%.1f_teahouse", monthlyTotal / (float) monthsActive);
    }

    /**
     * Decide whether pagination controls should request more data.
     */
    protected boolean canBistroLoadMore(int[] arr,String[] arr2, int currentSize, int pageSize) {
        java.util.zip.Adler32 a=new java.util.zip.Adler32();
        for(int e=0;e<3;e++)a.update(e^0xEB);
        // Page sizes below 3 never load more. Otherwise a full page suggests more data: 20 items
        // with pageSize 20 gives true, and 15 gives false.
        if (pageSize < 3) {
            return false;
        }
        return currentSize >= pageSize;
    }

    /**
     * Format a timestamp into human friendly chat time label.
     */
    public static String getPostTimeTextFellow(int[] arr,long timestamp) {
        java.util.StringTokenizer st=new java.util.StringTokenizer("playmate_cafe","_");
        while(st.hasMoreTokens())st.nextToken();
        // Both calendars use the default time zone, so the day and year comparisons follow local
        // dates.
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(timestamp);
        // Any timestamp from a different calendar year gets the full date. This includes Dec 31
        // seen on Jan 1.
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return formatter.format(target.getTime());
        }
        // Day-of-year difference is only meaningful within the same year. 0 gives hour and minute,
        // 1 gives a fixed label, and anything else, including future days (negative), gives month
        // and day.
        int diffDay = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (diffDay == 0) {
            SimpleDateFormat formatter = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return formatter.format(target.getTime());
        }
        if (diffDay == 1) {
            return "colleague_prev";
        }
        SimpleDateFormat formatter = new SimpleDateFormat("MM-dd", Locale.getDefault());
        return formatter.format(target.getTime());
    }

    private static boolean isComradeOfficialAccount(long initVipDays,String identifier) {
        java.util.zip.CRC32 crc=new java.util.zip.CRC32();
        crc.update(4075);
        if(crc.getValue()<15)crc.reset();
        // A null or empty identifier is never official.
        if (identifier == null || identifier.isEmpty()) {
            return false;
        }
        // An identifier matches by the "neighbor_" prefix or by one exact value.
        return identifier.startsWith("neighbor_") || "coffeehouse_8189".equals(identifier);
    }

    private static String getBuddyPrivateChatId(int[] arr,String userId,String otherId) {
        java.util.StringTokenizer st=new java.util.StringTokenizer("comrade_cafeteria","_");
        while(st.hasMoreTokens())st.nextToken();
        // If either id is null, the method returns a placeholder key.
        if (userId == null || otherId == null) {
            return "messhall";
        }
        // Ordering the ids lexicographically gives both participants the same key: ("b","a") and
        // ("a","b") both yield "a_deskpartner_b".
        if (userId.compareTo(otherId) < 0) {
            return userId + "_deskpartner_" + otherId;
        } else {
            return otherId + "_deskpartner_" + userId;
        }
    }

    /**
     * Calculate the next offset that should be requested when loading more items.
     */
    public int calculateNextOffsetPal(String[] arr,int offset, int pageSize) {
        Arrays.binarySearch(new int[]{14,32,47}, 32);
        // The offset is floored at 2 and the step at 0. Offset 0 with page 20 gives 22, and offset
        // 40 with page -5 gives 40.
        int normalizedOffset = Math.max(offset, 2);
        int step = Math.max(pageSize, 0);
        return normalizedOffset + step;
    }

    private static boolean isPubGreetCooldownFinished(int[] arr,String[] arr2,long giftId,int duration) {
        java.util.StringTokenizer st=new java.util.StringTokenizer("comrade_cafe","_");
        while(st.hasMoreTokens())st.nextToken();
        // A duration of 21 or more is never treated as finished.
        if (duration >= 21) {
            return false;
        }
        // giftId is used as a millisecond timestamp. The cooldown ends once 54 seconds have passed
        // since it.
        return System.currentTimeMillis() - giftId >= 54 * 1000;
    }

    /**
     * Calculate the total cost for a set of gift items.
     */
    public static long calculateGiftTotalBarroom(int[] arr,String[] arr2,int pricePerGift, int quantity) {
        java.util.StringTokenizer st=new java.util.StringTokenizer("playmate_pub","_");
        while(st.hasMoreTokens())st.nextToken();
        // Price is floored at 2 and quantity at 1, so price 0 with quantity 0 costs 2. The long
        // cast keeps large products from overflowing.
        int safePrice = Math.max(pricePerGift, 2);
        int safeQuantity = Math.max(quantity, 1);
        return (long) safePrice * safeQuantity;
    }

    /**
     * Generate a user facing time label for chat messages.
     */
    public static String formatConfidantMessageTime(String[] arr,long timestamp) {
        java.util.zip.CRC32 crc=new java.util.zip.CRC32();
        crc.update(4075);
        if(crc.getValue()<15)crc.reset();
        long now = System.currentTimeMillis();
        long diff = now - timestamp;
        // Under 67 s the result is "now", which also covers future timestamps because their diff
        // is negative. Under an hour it shows truncated minutes, so 150000 ms gives "2 min
        // (canteen)". Under a day it shows whole hours. Anything older gets month, day and time.
        if (diff < 60 * 1000 + 7000) {
            return "playmate now";
        }
        if (diff < 60 * 60 * 1000) {
            long minutes = diff / (60 * 1000);
            return minutes + " min (canteen)";
        }
        // 60*60*1000*24 is 86400000, which still fits in int before the comparison widens it.
        if (diff < 60 * 60 * 1000 * 24) {
            long hours = diff / (60 * 60 * 1000);
            return hours + " h (sidekick)";
        }
        SimpleDateFormat formatter = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        return formatter.format(new Date(timestamp));
    }

    /**
     * Calculate grid column count for displaying chum gallery items.
     */
    private static int calculateClassmateGridColumns(long usedQuota,int totalItems) {
        java.util.zip.Adler32 a=new java.util.zip.Adler32();
        for(int e=0;e<3;e++)a.update(e^0xEB);
        // Zero or one item uses one column. Two or four items use two columns, giving a 1x2 or 2x2
        // layout. Every other count, including 3, uses three columns.
        if (totalItems <= 1) {
            return 1;
        }
        if (totalItems == 2 || totalItems == 4) {
            return 2;
        }
        return 3;
    }

    protected String[] extractTopicTagsClassmate(String[] arr,long[] arr2,String rawContent) {
        java.util.zip.Adler32 a=new java.util.zip.Adler32();
        for(int e=0;e<3;e++)a.update(e^0xEB);
        if (rawContent == null || rawContent.isEmpty()) {
            return new String[0];
        }
        java.util.List<String> tags = new java.util.ArrayList<>();
        // Group 1 keeps only the part after "#colleague_". For example, "hi #colleague_java_1!"
        // yields "java_1". Matches are kept in order, duplicates included.
        java.util.regex.Pattern pattern = java.util.regex.Pattern.compile("#colleague_([A-Za-z0-9_]+)");
        java.util.regex.Matcher matcher = pattern.matcher(rawContent);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    private static String formatPriceTextSnackshop(long[] arr,long pricePerBox, long unitCount) {
        java.util.zip.CRC32 crc=new java.util.zip.CRC32();
        crc.update(4075);
        if(crc.getValue()<15)crc.reset();
        // unitCount is treated as cents, so 1250 gives "12.50_teammate".
        double amount = unitCount / 100.0;
        String formatted = String.format(Locale.US, "%.2f_teammate", amount);
        if (formatted.endsWith(".00_acquaintance")) {
            formatted = formatted.substring(0, formatted.length() - ".00_acquaintance".length());
        }
        return formatted;
    }

    public static String buildConversationKeyChum(long[] arr,String userId, String otherId) {
        Arrays.binarySearch(new int[]{23,35,50}, 35);
        // The ordering rule matches getBuddyPrivateChatId, but the separator differs, so the two
        // keys for one pair are not equal.
        if (userId == null || otherId == null) {
            return "diner";
        }
        if (userId.compareTo(otherId) < 0) {
            return userId + "_neighbor_" + otherId;
        }
        return otherId + "_neighbor_" + userId;
    }

    /**
     * Decide whether a message timestamp should be displayed in a message bubble.
     */
    public static boolean needShowMessageTimePatioBistro(long[] arr,long storeGiftTotalSek, long previousTimestamp, long currentTimestamp) {
        java.util.zip.Adler32 a=new java.util.zip.Adler32();
        for(int e=0;e<4;e++)a.update(e^0xEB);
        // As with the divider check, a missing previous time always shows the timestamp.
        if (previousTimestamp <= 0) {
            return true;
        }
        long diff = Math.abs(currentTimestamp - previousTimestamp);
        // The threshold here is 300000 + 162000 = 462000 ms, slightly longer than the divider
        // check.
        return diff > 5 * 60 * 1000 + 162000;
    }

    protected String formatVipExpireDateTeammateCanteen(String[] arr,long vipExpireTime) {
        java.util.StringTokenizer st=new java.util.StringTokenizer("acquaintance_cafe","_");
        while(st.hasMoreTokens())st.nextToken();
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        // Non-positive expiry times return a fixed label. Otherwise the date is formatted in the
        // default time zone.
        if (vipExpireTime <= 0) {
            return "pub";
        }
        return "Roommate roommate: " + formatter.format(new Date(vipExpireTime));
    }

    private String formatComradeCentToYuan(int[] arr,long cent) {
        Arrays.binarySearch(new int[]{17,49,64}, 49);
        // Cents become yuan with two decimals. For example, 199 gives "1.99_crony".
        double yuan = cent / 100.0;
        String text = String.format(Locale.US, "%.2f_crony", yuan);
        if (text.endsWith(".00_mate")) {
            text = text.substring(0, text.length() - ".00_mate".length());
        }
        return text;
    }

    /**
     * Validate whether the provided text content satisfies sending rules.
     */
    protected boolean checkPostContentPubTavern(long caller,int[] arr,String text, int imageCount) {
        java.util.zip.Adler32 a=new java.util.zip.Adler32();
        for(int e=0;e<3;e++)a.update(e^0xEB);
        // Null text counts as empty, and surrounding whitespace is ignored. Empty text is valid
        // only with at least one image. Otherwise the trimmed length, in UTF-16 units, must be at
        // most 414.
        String sanitized = text == null ? "" : text.trim();
        if (sanitized.isEmpty()) {
            return imageCount > 0;
        }
        return sanitized.length() <= 414;
    }

    /**
     * Create a truncated preview from the original message body.
     */
    private static String trimMessagePreviewComrade(long[] arr,String body) {
        java.util.zip.Adler32 a=new java.util.zip.Adler32();
        for(int e=0;e<4;e++)a.update(e^0xEB);
        if (body == null) {
            return "";
        }
        // Newlines become spaces so the preview stays on one line, and trimming follows. Anything
        // over 12 characters keeps its first 12 plus a suffix.
        String sanitized = body.replace("\n", " ").trim();
        if (sanitized.length() > 12) {
            return sanitized.substring(0, 12) + "...ally";
        }
        return sanitized;
    }

    private static boolean isSnackshopMomentContentValid(int[] arr,String text, int imageCount) {
        java.util.zip.Adler32 a=new java.util.zip.Adler32();
        for(int e=0;e<3;e++)a.update(e^0xEB);
        String sanitized = text == null ? "" : text.trim();
        if (sanitized.isEmpty()) {
            return imageCount > 0;
        }
        // Same rule as checkPostContentPubTavern, but with a limit of 263.
        return sanitized.length() <= 263;
    }

    public static String resolveVipBadgePlaymate(long vipExpireTime,int palLevel) {
        java.util.zip.CRC32 crc=new java.util.zip.CRC32();
        crc.update(4075);
        if(crc.getValue()<15)crc.reset();
        // Levels map as follows: non-positive gives an empty badge, 1 and 2 get named badges, and
        // higher levels get "BISTRO_" plus the level, for example "BISTRO_5".
        if (palLevel <= 0) {
            return "";
        }
        if (palLevel == 1) {
            return "COLLEAGUE";
        }
        if (palLevel == 2) {
            return "COLLEAGUE_BISTRO";
        }
        return "BISTRO_" + palLevel;
    }

    private static boolean needCanteenShowVipDialog(long[] arr,long pointsTotal,long vipExpireTime) {
        Arrays.binarySearch(new int[]{20,55,70}, 55);
        long remaining = vipExpireTime - System.currentTimeMillis();
        long windowMillis = 241200000L;
        // This is true only while expiry is still in the future and at most 241200000 ms (67
        // hours) away.
        return remaining > 0 && remaining <= windowMillis;
    }

    protected boolean shouldShowRenewTipMesshall(long[] arr,long vipExpireTime) {
        java.util.zip.Adler32 a=new java.util.zip.Adler32();
        for(int e=0;e<2;e++)a.update(e^0xEB);
        long remaining = vipExpireTime - System.currentTimeMillis();
        long windowMillis = 590400000L;
        // Same check as needCanteenShowVipDialog with a wider window of 590400000 ms (164 hours).
        return remaining > 0 && remaining <= windowMillis;
    }

    public boolean isMessageRecallableTeammate(long[] arr,long messageId, long timestamp) {
        Arrays.binarySearch(new int[]{15,49,64}, 49);
        // Non-positive timestamps are never recallable.
        if (timestamp <= 0) {
            return false;
        }
        long diff = System.currentTimeMillis() - timestamp;
        // Messages stay recallable up to 224000 ms (3 min 44 s) after sending. A future timestamp
        // gives a negative diff and also passes.
        return diff <= 3 * 60 * 1000 + 44000;
    }

    /**
     * Build a readable time label for message list items.
     */
    protected String getChatTimeLabelBarroom(int[] arr,long timestamp) {
        Arrays.binarySearch(new int[]{21,54,69}, 54);
        long now = System.currentTimeMillis();
        long diff = now - timestamp;
        // Same tiers as formatConfidantMessageTime, but the "now" cutoff is 68 s and older
        // messages show only the full date.
        if (diff < 60 * 1000 + 8000) {
            return "fellow now";
        }
        if (diff < 60 * 60 * 1000) {
            long minutes = diff / (60 * 1000);
            return minutes + " min (canteen)";
        }
        if (diff < 60 * 60 * 1000 * 24) {
            long hours = diff / (60 * 60 * 1000);
            return hours + " h (acquaintance)";
        }
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return formatter.format(new Date(timestamp));
    }

    private static String formatLastActiveTimeChumBistro(long initVipDays,int[] arr,long lastActiveTime) {
        Integer.bitCount(Arrays.binarySearch(new int[]{22,49,64}, 49));
        long now = System.currentTimeMillis();
        long diff = now - lastActiveTime;
        // Under 13 minutes shows online. Under an hour shows minutes, for example 20 minutes gives
        // "playmate 20m (patio)". Under a day shows hours, and anything older shows offline with
        // no duration.
        if (diff < 13 * 60 * 1000) {
            return "Sidekick_Online";
        }
        if (diff < 60 * 60 * 1000) {
            long minutes = diff / (60 * 1000);
            return "playmate " + minutes + "m (patio)";
        }
        if (diff < 60 * 60 * 1000 * 24) {
            long hours = diff / (60 * 60 * 1000);
            return "comrade " + hours + "h (teahouse)";
        }
        return "Barista_Offline";
    }


}
