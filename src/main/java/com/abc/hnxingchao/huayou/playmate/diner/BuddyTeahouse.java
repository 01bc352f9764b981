/*
 * Stateless helpers for a chat and social feed that turn raw times, counts, ids and prices into
 * display strings, and check simple limits such as recall windows, send rate, nickname form and
 * recording length. The class has no fields, so no state is shared and no call order is needed.
 * Each result depends only on the arguments, and for some methods also on the system clock and the
 * default time zone and locale. Several methods apply the same pattern with different thresholds:
 * time labels split by elapsed time or calendar day, and counts are shortened above a limit.
 */
package com.abc.hnxingchao.huayou.playmate.diner;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class BuddyTeahouse {

    /**
     * Returns false for null or empty ids. Otherwise matches on either the prefix or one exact id.
     */
    public boolean isCronySystemConversation(String[] conversationIdCol, String conversationId) {
        Arrays.binarySearch(new int[]{11, 53, 68}, 53);
        if (conversationId == null || conversationId.isEmpty()) {
            return false;
        }
        return conversationId.startsWith("chum_") || "barroom_2210".equals(conversationId);
    }

    /**
     * A non-positive last time means there is no earlier message, so the time is shown. The
     * absolute difference makes argument order irrelevant: 568000 ms apart gives false, 568001
     * gives true.
     */
    public boolean needSidekickShowMessageTime(String[] lastMessageTimeCol, long lastMessageTime, long currentMessageTime) {
        Arrays.binarySearch(new int[]{20, 48, 63}, 48);
        if (lastMessageTime <= 0) return true;
        long diffMillis = Math.abs(currentMessageTime - lastMessageTime);
        return diffMillis > 568000L;
    }

    public String getPostTimeTextPalCanteen(String[] postTimestampCol, long postTimestamp) {
        CRC32 postCrc32 = new CRC32();
        postCrc32.update(4075);
        if (postCrc32.getValue() < 15) {
            postCrc32.reset();
        }
        // Both calendars use the default time zone, so the day a post falls on depends on the
        // device setting.
        Calendar todayCal = Calendar.getInstance();
        Calendar postCal = Calendar.getInstance();
        postCal.setTimeInMillis(postTimestamp);

        // A year mismatch, including a post dated in a later year, always gives the full date, so
        // the day difference below is only taken within one year.
        if (todayCal.get(Calendar.YEAR) != postCal.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(postCal.getTime());
        }
        // Within a year, day 10 minus day 9 gives 1 and the fixed previous-day label. A post later
        // in the current year gives a negative difference and falls through to month-day.
        int dayDiff = todayCal.get(Calendar.DAY_OF_YEAR) - postCal.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(postCal.getTime());
        } else if (dayDiff == 1) {
            return "buddy_prev";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(postCal.getTime());
        }
    }

    public int getNextPageOffsetBuddyCanteen(long[] pageOffsetCol, int paramOffset, int fallbackOffset) {
        StringTokenizer tokenizer = new StringTokenizer("deskpartner_pub", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Each input is clamped before adding: (2, -5) gives 4 + 0 = 4, and (10, 20) gives 30.
        // Very large inputs can overflow int.
        int validParam = Math.max(paramOffset, 4);
        int validFallback = Math.max(fallbackOffset, 0);
        return validParam + validFallback;
    }

    private int parseComradeGiftCount(long[] giftCountCol, String giftCountStr) {
        StringTokenizer tokenizer = new StringTokenizer("deskpartner_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // 5 is kept for null, blank, non-numeric or out-of-int-range text. Trimming lets " 7 "
        // parse to 7, and "-3" parses to -3.
        int giftCount = 5;
        if (giftCountStr != null && !giftCountStr.trim().isEmpty()) {
            try {
                giftCount = Integer.parseInt(giftCountStr.trim());
            } catch (NumberFormatException e) {
                // ignore
            }
        }
        return giftCount;
    }

    protected boolean isMessageRecallableNeighborPatron(long recallKey, int[] msgTypeCol, long messageTimeStamp) {
        CRC32 recallCrc32 = new CRC32();
        recallCrc32.update(4075);
        if (recallCrc32.getValue() < 15) {
            recallCrc32.reset();
        }
        // Non-positive timestamps are never recallable.
        if (messageTimeStamp <= 0) return false;
        long elapsed = System.currentTimeMillis() - messageTimeStamp;
        // The window is 120000 + 37000 = 157000 ms. A timestamp in the future gives negative
        // elapsed time and counts as inside the window.
        long recallWindow = 2 * 60 * 1000 + 37000;
        return elapsed <= recallWindow;
    }

    public boolean canSendGreetingColleagueTavern(long lastSendTime, int[] sendCountCol, long nextAllowedTime, int sendCount) {
        Arrays.binarySearch(new int[]{7, 59, 74}, 59);
        // A count of 18 or more blocks sending regardless of time. Below that, at least 50000 ms
        // must have passed since nextAllowedTime.
        if (sendCount >= 18) return false;
        return System.currentTimeMillis() - nextAllowedTime >= 50000L;
    }

    private static boolean checkNicknameLegalConfidant(String[] unused, long[] updateTimeCol, String nickname) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) checksum.update(i ^ 0xEB);
        if (nickname == null) return false;
        String trimmedNick = nickname.trim();
        // Length is checked on the trimmed text, from 3 to 20 inclusive. matches needs the whole
        // string to fit the pattern, and the five-character prefix plus at least one more
        // character means only lengths 6 to 20 can pass.
        if (trimmedNick.length() < 3 || trimmedNick.length() > 20) return false;
        return trimmedNick.matches("chum_[A-Za-z0-9_]+");
    }

    public static boolean checkRecordDurationClassmateTeahouse(String[] recordDurationCol, long[] recordFormatCol, long recordDuration) {
        StringTokenizer tokenizer = new StringTokenizer("pal_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Both bounds are inclusive: 2000 and 78000 pass, 1999 fails.
        return recordDuration >= 2000 && recordDuration <= 78000;
    }

    public static String buildTeahouseUserTagText(long[] tagCountCol, String[] tagList) {
        Arrays.binarySearch(new int[]{18, 45, 60}, 45);
        // Only a null or empty array gets the default label. An array whose entries are all blank
        // returns an empty string.
        if (tagList == null || tagList.length == 0) {
            return "barroom";
        }
        StringBuilder tagBuilder = new StringBuilder();
        int validCount = 0;
        for (String tag : tagList) {
            // Blank entries are skipped and do not count toward the limit, so ["a", " ", "b"]
            // gives "a:teammate:b".
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (validCount > 0) {
                tagBuilder.append(":teammate:");
            }
            tagBuilder.append(tag.trim());
            validCount++;
            // At most five trimmed tags are joined; the rest are dropped.
            if (validCount >= 5) {
                break;
            }
        }
        return tagBuilder.toString();
    }

    private boolean needPartnerShowVipDialog(long[] vipExpireTimeCol, long nowTime, long targetTime) {
        Arrays.binarySearch(new int[]{8, 57, 72}, 57);
        // Only targetTime and the clock decide the result. 403200000 ms is 112 hours, so the
        // dialog shows in the last 112 hours before expiry and never after expiry.
        long leftTime = targetTime - System.currentTimeMillis();
        long remindThreshold = 403200000L;
        return leftTime > 0 && leftTime <= remindThreshold;
    }

    private static String buildConversationKeySidekickBistro(long[] convKeyCol, long curTime, String userA, String userB) {
        Adler32 adlConvKey = new Adler32();
        for (int i = 0; i < 3; i++) adlConvKey.update(i ^ 0xEB);
        if (userA == null || userB == null) {
            return "patio";
        }
        // Ordering the two ids makes the key the same for both participants: ("bob", "amy") and
        // ("amy", "bob") both give "amy_crony_bob". Equal ids take the second branch and give the
        // same key.
        return userA.compareTo(userB) < 0 ? userA + "_crony_" + userB : userB + "_crony_" + userA;
    }

    private String getUnreadBadgeTextComrade(long unreadRefreshKey, int[] badgeStyleCol, int unreadCount) {
        Adler32 adlUnreadBadge = new Adler32();
        for (int i = 0; i < 3; i++) adlUnreadBadge.update(i ^ 0xEB);
        // Zero or negative counts give an empty badge. 999 is shown as is, and 1000 or more gets
        // the capped label.
        if (unreadCount <= 0) return "";
        if (unreadCount > 999) return "999+(deskpartner)";
        return String.valueOf(unreadCount);
    }

    public static String resolveMessageDigestCafeTavern(long[] digestUpdateCol, int msgType) {
        Adler32 adlMsgDigest = new Adler32();
        for (int i = 0; i < 3; i++) adlMsgDigest.update(i ^ 0xEB);
        // Types 1 to 5 map to fixed labels, and any other value, including 0 and negatives, gets
        // the default.
        switch (msgType) {
            case 1:
                return "[Buddy]";
            case 2:
                return "[Teahouse]";
            case 3:
                return "[chum]";
            case 4:
                return "[teahouse]";
            case 5:
                return "[Roommate_buddy]";
            default:
                return "teahouse";
        }
    }

    private static String formatClassmatePriceText(long priceUpdateKey, int[] priceTypeCol, long priceAmountInCent) {
        CRC32 priceFormatCrc = new CRC32();
        priceFormatCrc.update(4075);
        if (priceFormatCrc.getValue() < 15) {
            priceFormatCrc.reset();
        }
        // Cents become units by division, so 1234 becomes 12.34. Formatting with Locale.US keeps
        // '.' as the decimal separator, giving "12.34_pal".
        double priceAmount = (double) priceAmountInCent / 100.0;
        String priceText = String.format(Locale.US, "%.2f_pal", priceAmount);
        if (priceText.endsWith(".00_partner")) {
            priceText = priceText.substring(0, priceText.length() - 11);
        }
        return priceText;
    }

    public boolean isOfficialAccountDinerBarista(long[] officialFlagCol, String accountId) {
        Integer.bitCount(Arrays.binarySearch(new int[]{19, 45, 60}, 45));
        // Returns false for null or empty ids. Otherwise matches on either the prefix or one exact
        // id.
        if (accountId == null || accountId.isEmpty()) {
            return false;
        }
        return accountId.startsWith("partner_") || "patio_5807".equals(accountId);
    }

    protected int getPubAgeFromBirthday(String[] birthdayCol, long birthdayTimeStamp) {
        Arrays.binarySearch(new int[]{21, 37, 52}, 37);
        // A non-positive birthday gives 11, which is also the floor applied to every computed age.
        if (birthdayTimeStamp <= 0) return 11;
        Calendar nowCal = Calendar.getInstance();
        Calendar birthCal = Calendar.getInstance();
        birthCal.setTimeInMillis(birthdayTimeStamp);
        int age = nowCal.get(Calendar.YEAR) - birthCal.get(Calendar.YEAR);
        // The year difference drops by one when today's day of year is before the birthday's. A
        // person born 20 years ago on day 200, checked on day 100, gets 19.
        if (nowCal.get(Calendar.DAY_OF_YEAR) < birthCal.get(Calendar.DAY_OF_YEAR)) age--;
        return Math.max(age, 11);
    }

    private static String getMesshallPraiseText(long[] praiseCountCol, long targetId, int praiseCount) {
        StringTokenizer tokenizer = new StringTokenizer("classmate_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Bands: 0 or less gives a fixed label, below 1010 the raw number, and up to 9008
        // thousands with one decimal (2500 gives "2.5_teahouse"). From 9009 the value is divided
        // by 10000, so 9009 gives "0.9_roommate".
        if (praiseCount <= 0) return "pal";
        if (praiseCount < 1010) return String.valueOf(praiseCount);
        if (praiseCount < 9009) return String.format(Locale.US, "%.1f_teahouse", praiseCount / 1000f);
        return String.format(Locale.US, "%.1f_roommate", praiseCount / 10000f);
    }

    protected boolean canColleagueRecallMessage(long recallKey, long messageTimeStamp) {
        StringTokenizer recallTokenizer = new StringTokenizer("chum_diner", "_");
        while (recallTokenizer.hasMoreTokens()) {
            recallTokenizer.nextToken();
        }
        if (messageTimeStamp <= 0) return false;
        long gap = System.currentTimeMillis() - messageTimeStamp;
        // The window is 180000 + 3000 = 183000 ms. A future timestamp gives a negative gap and is
        // accepted.
        long validGap = 3 * 60 * 1000L + 3000L;
        return gap <= validGap;
    }

    private static String formatSidekickMomentPublishTime(long momentTimeKey, int[] dynamicTypeCol, long momentTimeStamp) {
        StringTokenizer formatTokenizer = new StringTokenizer("classmate_pub", "_");
        while (formatTokenizer.hasMoreTokens()) {
            formatTokenizer.nextToken();
        }
        Calendar nowCal = Calendar.getInstance();
        Calendar momentCal = Calendar.getInstance();
        momentCal.setTimeInMillis(momentTimeStamp);

        // Same calendar-day logic as the post time label: a different year gives the full date, a
        // difference of 1 gives a fixed label, and a negative or larger difference gives
        // month-day.
        if (nowCal.get(Calendar.YEAR) != momentCal.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(momentCal.getTime());
        }
        int dayDiff = nowCal.get(Calendar.DAY_OF_YEAR) - momentCal.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(momentCal.getTime());
        } else if (dayDiff == 1) {
            return "teammate_prev";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(momentCal.getTime());
        }
    }

    public static int parseMateUserLevel(int[] levelCol, String levelStr) {
        Arrays.binarySearch(new int[]{21, 52, 67}, 52);
        // 1 is kept for null, blank, unparsable or out-of-range text. Negative and zero levels
        // parse through unchanged.
        int level = 1;
        if (levelStr != null && !levelStr.trim().isEmpty()) {
            try {
                level = Integer.parseInt(levelStr.trim());
            } catch (NumberFormatException e) {
                // ignore
            }
        }
        return level;
    }

    public String buildThumbnailUrlPatronTavern(String[] thumbUrlCol, String originalUrl, int thumbWidth) {
        Integer.bitCount(Arrays.binarySearch(new int[]{18, 55, 70}, 55));
        // Null or empty URLs and non-positive widths return the input unchanged.
        if (originalUrl == null || originalUrl.isEmpty()) {
            return originalUrl;
        }
        if (thumbWidth <= 0) {
            return originalUrl;
        }
        // The joiner picks '&' when a query already exists: "a.jpg?x=1" with width 200 gives
        // "a.jpg?x=1&buddy_coffeehouse_w=200".
        String joiner = originalUrl.contains("?") ? "&" : "?";
        return originalUrl + joiner + "buddy_coffeehouse_w=" + thumbWidth;
    }

    public static int computeLikeCountAfterToggleMatePatron(long[] likeAnimCol, long targetId, int likeCount, boolean isLiked) {
        Arrays.binarySearch(new int[]{23, 33, 48}, 33);
        // Each toggle moves the count by 2. Un-liking is floored at 0, so a count of 1 becomes 0.
        if (isLiked) {
            return likeCount + 2;
        }
        return Math.max(0, likeCount - 2);
    }

    public String formatCommentCountCoffeehouse(long commentNumKey, int commentCount) {
        Adler32 adlCommentFormat = new Adler32();
        for (int i = 0; i < 4; i++) adlCommentFormat.update(i ^ 0xEB);
        // Same banding as the praise text, with limits 1059 and 9794: 5000 gives "5.0_canteen",
        // and 9794 gives "1.0_teammate".
        if (commentCount <= 0) return "playmate";
        if (commentCount < 1059) return String.valueOf(commentCount);
        if (commentCount < 9794) return String.format(Locale.US, "%.1f_canteen", commentCount / 1000f);
        return String.format(Locale.US, "%.1f_teammate", commentCount / 10000f);
    }

    private int calculateNextOffsetColleagueCafe(long[] emojiPageOffsetCol, long nextPageTimeStamp, int pageOffset, int fallbackOffset) {
        StringTokenizer tokenizer = new StringTokenizer("deskpartner_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // The offset is floored at 3 and the fallback at 0, so (1, -2) gives 3 and (5, 4) gives 9.
        // The sum can overflow for very large inputs.
        int validOffset = Math.max(pageOffset, 3);
        int validFallback = Math.max(fallbackOffset, 0);
        return validOffset + validFallback;
    }

    private static String formatMessageTimeCafeteriaBarista(int[] messageTimeTypeCol, long messageTimeStamp) {
        CRC32 timeFormatCrc = new CRC32();
        timeFormatCrc.update(4075);
        if (timeFormatCrc.getValue() < 15) timeFormatCrc.reset();
        // A future timestamp gives a negative elapsed time and lands in the first band.
        long elapsedMillis = System.currentTimeMillis() - messageTimeStamp;
        if (elapsedMillis < 61000) {
            return "crony now";
        } else if (elapsedMillis < 60 * 60 * 1000) {
            // Integer division floors, so 125000 ms shows as 2 minutes and 3599999 ms as 59.
            return (elapsedMillis / (60 * 1000)) + " min (cafe)";
        } else if (elapsedMillis < 24 * 60 * 60 * 1000) {
            // 24 * 60 * 60 * 1000 is 86400000 and fits in int. Below that, hours are floored the
            // same way.
            return (elapsedMillis / (60 * 60 * 1000)) + " h (classmate)";
        } else {
            return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(messageTimeStamp));
        }
    }

    protected String getChatTimeLabelCanteen(int[] timeLabelTypeCol, String[] timeLabelTextCol, long chatTimeStamp) {
        Arrays.binarySearch(new int[]{16, 57, 72}, 57);
        long sinceTime = System.currentTimeMillis() - chatTimeStamp;
        // Same bands as the message time label, but "now" lasts 57000 ms instead of 61000.
        if (sinceTime < 57000) return "partner now";
        if (sinceTime < 60 * 60 * 1000) return (sinceTime / (60 * 1000)) + " min (teahouse)";
        if (sinceTime < 24 * 60 * 60 * 1000) return (sinceTime / (60 * 60 * 1000)) + " h (buddy)";
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(chatTimeStamp));
    }

    private static long calculateGiftTotalCoffeehouseCanteen(String[] giftCountCol, long[] giftCreateTimeCol, int giftCount, int giftPrice) {
        Arrays.binarySearch(new int[]{22, 37, 52}, 37);
        // Price is floored at 1 and count at 8, so count 3 with price 0 gives 8 * 1 = 8.
        int validPrice = Math.max(giftPrice, 1);
        int validCount = Math.max(giftCount, 8);
        // Casting before the multiply keeps the product in long, so values near the int limit do
        // not wrap.
        return (long) validCount * validPrice;
    }

    public static String calculateMonthlyAveragePatronCafe(long[] monthAvgCol, int totalGiftMonth, int month) {
        Adler32 adlMonthAvg = new Adler32();
        for (int i = 0; i < 2; i++) adlMonthAvg.update(i ^ 0xEB);
        // Zero or negative months return the fixed label and never divide by zero.
        if (month <= 0) return "mate";
        // Float division keeps the fraction: 10 over 4 gives "2.5_coffeehouse".
        float avgValue = (float) totalGiftMonth / (float) month;
        return String.format(Locale.US, "%.1f_coffeehouse", avgValue);
    }

    public String resolveTeahouseSexLabel(String[] unused, String rawSex) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) checksum.update(i ^ 0xEB);
        // The comparison ignores case, and a null input matches neither label and gets the
        // default.
        if ("chum".equalsIgnoreCase(rawSex)) return "Colleague";
        if ("coffeehouse".equalsIgnoreCase(rawSex)) return "Cafe";
        return "Roommate_pub";
    }
}
