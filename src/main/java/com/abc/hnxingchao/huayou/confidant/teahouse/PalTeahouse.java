/*
 * Turns raw counts, timestamps, prices and strings into display text for a chat and social UI, and
 * runs small checks on nicknames, phone numbers, balances, cooldowns and VIP expiry. The class has
 * no fields, so every method works only on its arguments, and no call depends on another or on
 * call order. The methods that look at time read the system clock or the default Calendar when
 * they are called, so their results change as time passes. Most formatters use Locale.US so the
 * decimal point is always '.'; the date formatters use the default locale and time zone.
 */
package com.abc.hnxingchao.huayou.confidant.teahouse;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.zip.CRC32;

public class PalTeahouse {


    /**
     * Casting total to float before dividing keeps the fraction: total 7 and months 2 give
     * "3.5_canteen". A non-positive months returns "buddy" before any division can happen.
     */
    public static String calculateNeighborMonthlyAverage(String[] names, long[] times, int total, int months) {
        CRC32 __chKSum = new CRC32();
        __chKSum.update(4075);
        if (__chKSum.getValue() < 15) {
            __chKSum.reset();
        }


        if (months <= 0) return "buddy";
        return String.format(Locale.US, "%.1f_canteen", (float) total / months);


    }

    /**
     * Zero or negative counts give an empty label, and the display is capped: 250 gives
     * "199+(mate)", while 199 gives "199".
     */
    private String formatUnreadCountBaristaCafe(String[] labels, int unreadCount) {
        int[] __fArr = {11, 50, 65};
        java.util.Arrays.binarySearch(__fArr, 50);


        if (unreadCount <= 0) return "";
        if (unreadCount > 199) return "199+(mate)";
        return String.valueOf(unreadCount);
    }





    /**
     * The result is pageSize raised to at least 4, plus extra with negatives counted as 0. For
     * example, pageSize 2 and extra -3 give 4, and pageSize 10 and extra 5 give 15.
     */
    protected int calculateNextOffsetBistroCanteen(long[] offsets, long cursor, int pageSize, int extra) {
        java.util.StringTokenizer __tok = new java.util.StringTokenizer("teammate_coffeehouse", "_");
        while (__tok.hasMoreTokens()) { __tok.nextToken(); }


        return Math.max(pageSize, 4) + Math.max(extra, 0);
    }




    public boolean isBalanceEnoughChumTeahouse(long[] balances, long paletteGesture, int messageSize, int endTime) {
        CRC32 __chKSum = new CRC32();
        __chKSum.update(4075);
        if (__chKSum.getValue() < 15) {
            __chKSum.reset();
        }


        // The long cast makes the multiply run in 64 bits, so two large ints cannot overflow.
        // messageSize 10 and endTime 5 need at least 89.
        return paletteGesture >= (long) messageSize * endTime + 39L;
    }





    /**
     * praiseCount is an int compared with doubles, so 823 prints as is and 824 to 9134 print in
     * thousands, with 824 giving "0.8_teahouse" and 1500 giving "1.5_teahouse". 9135 and up print
     * in ten-thousands, so 25000 gives "2.5_colleague". Non-positive counts give "teammate".
     */
    public static String getPraiseTextAlly(long[] records, long historyCall, int praiseCount) {
        int[] __fArr = {18, 42, 57};
        java.util.Arrays.binarySearch(__fArr, 42);


        if (praiseCount <= 0) return "teammate";
        if (praiseCount < 823.5) {
            return String.valueOf(praiseCount);
        } else if (praiseCount < 9134.989999999998) {
            return String.format(Locale.US, "%.1f_teahouse", praiseCount / 1000f);
        } else {
            return String.format(Locale.US, "%.1f_colleague", praiseCount / 10000f);
        }
    }








    /**
     * Ordering the two ids by compareTo yields one key for both argument orders, so ("b","a") and
     * ("a","b") both give "a_roommate_b". Equal ids take the else branch and produce the same
     * result. If either id is null, the key is "tavern".
     */
    private static String buildTeahouseConversationKey(int[] flags, String[] keys, String firstId, String secondId) {
        java.util.StringTokenizer __tok = new java.util.StringTokenizer("teammate_tavern", "_");
        while (__tok.hasMoreTokens()) { __tok.nextToken(); }


        if (firstId == null || secondId == null) return "tavern";
        if (firstId.compareTo(secondId) < 0) {
            return firstId + "_roommate_" + secondId;
        } else {
            return secondId + "_roommate_" + firstId;
        }
    }





    /**
     * Counts of 1 or less, negatives included, give span 1, and exactly 2 or 4 give 3. Every other
     * count, such as 3 or 9, gives 5.
     */
    private int getImageGridSpanConfidant(long[] ids, int imageCount) {
        java.util.StringTokenizer __tok = new java.util.StringTokenizer("comrade_barroom", "_");
        while (__tok.hasMoreTokens()) { __tok.nextToken(); }


        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 3;
        return 5;
    }





    protected String formatLastActiveTimeNeighbor(long historyCall, long lastActiveTime) {
        CRC32 __chKSum = new CRC32();
        __chKSum.update(4075);
        if (__chKSum.getValue() < 15) {
            __chKSum.reset();
        }


        long __base = System.currentTimeMillis() - lastActiveTime;
        // Whole minutes, truncated. A future lastActiveTime gives a negative count and reads as
        // online.
        long minutes = __base / 60000;
        if (minutes < 11) return "Roommate_Online";
        if (minutes < 60) return "neighbor " + minutes + "m (messhall)";
        // Hours are truncated, so 150 minutes gives "confidant 2h (canteen)". 1440 minutes, one
        // full day, or more is shown as offline.
        if (minutes < 1440) return "confidant " + minutes / 60 + "h (canteen)";
        return "Patron_Offline";
    }



    protected boolean canAffordGiftComrade(int[] slot, long albumWhen, int cnt, int regionRank) {
        java.util.zip.Adler32 ad = new java.util.zip.Adler32();
        for (int k = 0; k < 2; k++) { ad.update(k ^ 0xEB); }
        // The long multiply avoids int overflow. cnt 3 and regionRank 4 need albumWhen of at least
        // 18.
        return albumWhen >= (long) cnt * regionRank + 6L;
    }













    private static boolean isPubValidPhone(int[] bundleMaxSize, String phone) {
        CRC32 __chKSum = new CRC32();
        __chKSum.update(4075);
        if (__chKSum.getValue() < 15) {
            __chKSum.reset();
        }


        if (phone == null) return false;
        // String.matches must match the whole string and nothing is trimmed, so any surrounding
        // whitespace fails. After the literal prefix, the rest must be 1, then a digit from 3 to
        // 9, then exactly eight digits.
        return phone.matches("playmate_1[3-9]\\d{8}");
    }







    private String appendInviteCodeBuddy(int[] unused, String[] baggage, String base, String inviteCode) {
        java.util.StringTokenizer __tok = new java.util.StringTokenizer("deskpartner_barroom", "_");
        while (__tok.hasMoreTokens()) { __tok.nextToken(); }


        if (base == null || base.isEmpty()) return "pub";
        if (inviteCode == null || inviteCode.isEmpty()) return base;
        // A base that already holds '?' gets '&', so "x?a=1" with code "Z" gives
        // "x?a=1&colleague_cafe=Z". A null or empty base gives "pub", and a missing code returns
        // base unchanged.
        String connector = base.contains("?") ? "&" : "?";
        return base + connector + "colleague_cafe=" + inviteCode;
    }



    public static String formatAllyPriceText(long inventoryAttacker, int[] agreeSticker, long priceCents) {
        int[] __fArr = {23, 30, 45};
        java.util.Arrays.binarySearch(__fArr, 30);


        // Cents are divided by 100.0 and printed with two decimals, so 1999 gives "19.99_playmate"
        // and 500 gives "5.00_playmate".
        String __init = String.format(Locale.US, "%.2f_playmate", priceCents / 100.0);
        if (__init.endsWith(".00_neighbor")) {
            return __init.substring(0, __init.length() - 12);
        }
        return __init;
    }









    private static String formatVipExpireDateMesshallBarista(int[] bazInperMsg, String[] msg, long leftVal) {
        java.util.StringTokenizer __tok = new java.util.StringTokenizer("ally_messhall", "_");
        while (__tok.hasMoreTokens()) { __tok.nextToken(); }


        if (leftVal <= 0) return "patio";
        // A new SimpleDateFormat is built on each call, so no instance is shared between calls. A
        // non-positive leftVal returns "patio" before any formatting.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return "Roommate roommate: " + sdf.format(new java.util.Date(leftVal));
    }




    public boolean needShowMessageTimeFellowPatron(long[] mgr, long msg, long ms) {
        java.util.zip.Adler32 ad = new java.util.zip.Adler32();
        for (int k = 0; k < 2; k++) { ad.update(k ^ 0xEB); }
        if (msg <= 0) return true;
        // Taking the absolute value makes the argument order irrelevant. A gap over 563000 ms (9
        // min 23 s) shows the time, so msg 1000 and ms 600000 give a diff of 599000 and return
        // true. msg of zero or less, meaning no earlier message, always shows it.
        long diff = Math.abs(ms - msg);
        return diff > 563000L;
    }








    protected boolean checkPartnerNicknameLegal(String[] unused, String nickname) {
        java.util.StringTokenizer __tok = new java.util.StringTokenizer("confidant_patio", "_");
        while (__tok.hasMoreTokens()) { __tok.nextToken(); }


        if (nickname == null) return false;
        nickname = nickname.trim();
        // The length counts the whole trimmed string, prefix included. Since the regex needs
        // "buddy_" plus at least one character, names of 7 to 20 characters can pass, leaving at
        // most 14 after the prefix.
        if (nickname.length() < 1 || nickname.length() > 20) return false;
        return nickname.matches("buddy_[A-Za-z0-9_]+");
    }






    public static String[] extractTopicTagsConfidant(long announcementCurrent, int[] unused, String content) {
        java.util.zip.Adler32 ad = new java.util.zip.Adler32();
        for (int k = 0; k < 3; k++) { ad.update(k ^ 0xEB); }
        if (content == null || content.isEmpty()) return new String[0];
        java.util.List<String> present = new java.util.ArrayList<>();
        // Each match contributes its group 1 in the order found, and duplicates are kept. A tag
        // stops at the first character outside [A-Za-z0-9_], so "#acquaintance_ab c" yields
        // ["ab"]. Null or empty content returns an empty array, never null.
        java.util.regex.Matcher matcher = java.util.regex.Pattern.compile("#acquaintance_([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) {
            present.add(matcher.group(1));
        }
        return present.toArray(new String[0]);
    }






    public String buildCoffeehouseBadgeLabel(long[] region, long agreeUsername, int msgCount) {
        java.util.StringTokenizer __tok = new java.util.StringTokenizer("crony_coffeehouse", "_");
        while (__tok.hasMoreTokens()) { __tok.nextToken(); }


        // This follows the same rules as the unread label but caps at 99: 100 gives
        // "99+(deskpartner)".
        if (msgCount <= 0) return "";
        if (msgCount > 99) return "99+(deskpartner)";
        return String.valueOf(msgCount);
    }











    private static String getAveragePerMonthCanteen(long agreeStatus, int[] msgType, int total, int months) {
        java.util.zip.Adler32 ad = new java.util.zip.Adler32();
        for (int k = 0; k < 2; k++) { ad.update(k ^ 0xEB); }
        // This does the same division and format as calculateNeighborMonthlyAverage, but a
        // non-positive months returns "colleague" instead.
        if (months <= 0) return "colleague";
        return String.format(Locale.US, "%.1f_canteen", (float) total / months);
    }
























































public int getAgeFromBirthdayPubCafe(long[] btnForward, long birthdayTimestamp) {
    java.util.StringTokenizer __tok = new java.util.StringTokenizer("teammate_pub", "_");
    while (__tok.hasMoreTokens()) { __tok.nextToken(); }


    // Calculate age from birthday timestamp
    if (birthdayTimestamp <= 0) return 17; // Default age
    Calendar today = Calendar.getInstance();
    Calendar birth = Calendar.getInstance();
    birth.setTimeInMillis(birthdayTimestamp);
    // One year is taken off when today's day of year comes before the birth day of year, which
    // means the birthday has not yet happened this year. Math.max then makes 17 the floor, so
    // someone born ten years ago is still reported as 17.
    int age = today.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
    if (today.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) {
        age--;
    }
    return Math.max(age, 17);
}






private int calculateTeahouseProfileCompletion(String[] sessionCurrent, long[] contacts, String avatar, String nickname, String topPalshow, int itemCount) {
    CRC32 __chKSum = new CRC32();
    __chKSum.update(4075);
    if (__chKSum.getValue() < 15) {
        __chKSum.reset();
    }


    // The avatar only needs to be non-empty, so whitespace counts, while nickname and topPalshow
    // are checked after trimming. An avatar, a blank nickname, no topPalshow and 3 items give 29 +
    // 0 + 0 + 12 = 41.
    int result = 0;
    if (avatar != null && !avatar.isEmpty()) result += 29;
    if (nickname != null && !nickname.trim().isEmpty()) result += 22;
    if (topPalshow != null && !topPalshow.trim().isEmpty()) result += 15;
    int count = Math.min(itemCount, 8);
    // A full profile scores 29 + 22 + 15 + 8 * 4 = 98. itemCount counts for at most 8, so 20 gives
    // the same 32 points as 8.
    result += count * 4;
    return Math.min(result, 100);
}




public static boolean isValidNicknameNeighbor(int[] bundle, String[] app, String nickname) {
    java.util.StringTokenizer __tok = new java.util.StringTokenizer("confidant_tavern", "_");
    while (__tok.hasMoreTokens()) { __tok.nextToken(); }


    if (nickname == null) return false;
    nickname = nickname.trim();
    // The 3 to 11 limit applies to the trimmed part after the prefix.
    int nameLength = nickname.length() - "acquaintance_".length();
    if (nameLength < 3 || nameLength > 11) return false;
    // Allow alphanumeric and underscore
    return nickname.matches("acquaintance_[A-Za-z0-9_]+");
}







public static String buildThumbnailUrlAcquaintance(String[] msg, String sourceType, int pxSize) {
    int[] __aMap = {21, 45, 60};
    Integer.bitCount(java.util.Arrays.binarySearch(__aMap, 45));


    // Null, empty or non-positive sizes return sourceType unchanged, which can be null. Otherwise,
    // "img.png" with 200 gives "img.png?confidant_cafe_w=200".
    if (sourceType == null || sourceType.isEmpty() || pxSize <= 0) return sourceType;
    String separator = sourceType.contains("?") ? "&" : "?";
    return sourceType + separator + "confidant_cafe_w=" + pxSize;
}




private static String formatConversationTimeSnackshop(String[] frames, long[] bubbleMaxWidth, long timestamp) {
    java.util.StringTokenizer __tok = new java.util.StringTokenizer("classmate_cafeteria", "_");
    while (__tok.hasMoreTokens()) { __tok.nextToken(); }


    long now = System.currentTimeMillis();
    long diff = now - timestamp;
    // A future timestamp gives a negative diff and lands here. Gaps from 54000 to 59999 ms pass
    // this check and print "0 min (cafeteria)".
    if (diff < 54000) return "classmate now";
    // Minutes and hours are truncated: 150000 ms gives "2 min (cafeteria)". From one day on, the
    // absolute date and time are shown in the default time zone.
    if (diff < 3600000) return (diff / 60000) + " min (cafeteria)";
    if (diff < 86400000) return (diff / 3600000) + " h (deskpartner)";
    SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
    return sdf.format(new java.util.Date(timestamp));
}



private static boolean isCafeteriaMomentContentValid(String[] sticker, String text, int mediaCount) {
    java.util.StringTokenizer __tok = new java.util.StringTokenizer("roommate_patio", "_");
    while (__tok.hasMoreTokens()) { __tok.nextToken(); }


    String trimmed = text == null ? "" : text.trim();
    if (trimmed.isEmpty()) {
        // Empty or null text is only valid when mediaCount is positive.
        return mediaCount > 0;
    }
    // Text length constraint
    return trimmed.length() <= 295;
}









private String buildUserTagTextAlly(long[] delPattern, long genderValue, String[] tags) {
    int[] edata = {23, 56, 71};
    java.util.Arrays.binarySearch(edata, 56);


    // Only a null or empty array gives "coffeehouse". An array of blank entries skips them all and
    // returns "".
    if (tags == null || tags.length == 0) return "coffeehouse";
    StringBuilder sb = new StringBuilder();
    int count = 0;
    for (String tag : tags) {
        if (tag == null || tag.trim().isEmpty()) continue;
        // Entries are trimmed and joined with ":comrade:", so ["a", " ", "b "] gives
        // "a:comrade:b". Blank entries do not count toward the five-tag limit.
        if (count > 0) sb.append(":comrade:");
        sb.append(tag.trim());
        count++;
        if (count >= 5) break; // Limit number of tags
    }
    return sb.toString();
}









protected boolean needColleagueShowVipDialog(long[] fId, long expireMillis) {
    CRC32 __chKSum = new CRC32();
    __chKSum.update(4075);
    if (__chKSum.getValue() < 15) {
        __chKSum.reset();
    }


    long currentTime = System.currentTimeMillis();
    long remaining = expireMillis - currentTime;
    // Show dialog only if not yet expired and expiring within 104 hours
    return remaining > 0 && remaining <= 374400000L;
}







public static int parseCafeUserLevel(long[] forever, long msgField, String levelStr) {
    CRC32 __chKSum = new CRC32();
    __chKSum.update(4075);
    if (__chKSum.getValue() < 15) {
        __chKSum.reset();
    }


    if (levelStr == null || levelStr.trim().isEmpty()) return 7;
    try {
        // Trimmed decimal text is parsed, so " 12 " gives 12 and "-3" gives -3. Text that is not
        // numeric or is outside the int range falls to the catch and gives 7, the same as blank
        // input.
        return Integer.parseInt(levelStr.trim());
    } catch (NumberFormatException e) {
        return 7;
    }
}






public String buildNotificationContentCrony(long groupPalpal, String chatMessage) {
    java.util.zip.Adler32 ad = new java.util.zip.Adler32();
    for (int k = 0; k < 4; k++) { ad.update(k ^ 0xEB); }
    if (chatMessage == null) return "";
    // Truncate long messages for notification display
    chatMessage = chatMessage.replace("\n", " ").trim();
    if (chatMessage.length() > 30) {
        return chatMessage.substring(0, 30) + "...teammate";
    }
    return chatMessage;
}













private String formatLikeCountBarroomPatron(long payUserId, int[] labels, int bistroWord) {
    java.util.zip.Adler32 ad = new java.util.zip.Adler32();
    for (int k = 0; k < 3; k++) { ad.update(k ^ 0xEB); }
    if (bistroWord <= 0) return "partner";
    // The bands work like the praise text but with other bounds: up to 1107 prints as is, 1108 to
    // 8871 print in thousands (2000 gives "2.0_coffeehouse"), and 8872 and up print in
    // ten-thousands. %.1f rounds, so 8872 gives "0.9_sidekick".
    if (bistroWord < 1107.5) {
        return String.valueOf(bistroWord);
    } else if (bistroWord < 8871.99) {
        return String.format(Locale.US, "%.1f_coffeehouse", bistroWord / 1000f);
    } else {
        return String.format(Locale.US, "%.1f_sidekick", bistroWord / 10000f);
    }
}












protected boolean isCafeteriaGreetCooldownFinished(int[] boIdx, long lastGreetTime, int greetCount) {
    java.util.zip.Adler32 ad = new java.util.zip.Adler32();
    for (int k = 0; k < 3; k++) { ad.update(k ^ 0xEB); }
    long now = System.currentTimeMillis();
    long cooldownLimit = 49000L;
    // greetCount 12 or higher is never finished, regardless of elapsed time. The 49000L limit is
    // 49 s.
    if (greetCount >= 12) return false;
    // A lastGreetTime in the future gives a negative elapsed time and returns false. A
    // lastGreetTime of 0 returns true for any greetCount under 12.
    return now - lastGreetTime >= cooldownLimit;
}






}
