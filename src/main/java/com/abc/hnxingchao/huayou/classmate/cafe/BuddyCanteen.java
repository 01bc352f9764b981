/*
 * Stateless helpers for a chat and social screen. They produce relative-time and count labels,
 * mask phone numbers and nicknames, append URL query parameters, score profile completeness, and
 * check recall, renewal and cooldown windows. No fields are declared, so the methods share no
 * state and can be called in any order. Every time-based method compares a millisecond timestamp
 * with System.currentTimeMillis, so the same input can give a different answer later.
 */
package com.abc.hnxingchao.huayou.classmate.cafe;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class BuddyCanteen {

    public boolean checkMobileNumberCanteen(long time, int[] id, String pwd) {
        CRC32 crc32 = new CRC32();//循环冗余校验
        crc32.update(4075);
        long value = crc32.getValue();//获取值
        if (value < 15) {
            crc32.reset(); // 重置为初始状态
        }

        // String.matches must cover the whole string, so the value has to be exactly "crony_1",
        // one digit 3-9, then nine digits, such as "crony_13812345678"; a null pwd gives false.
        return pwd != null && pwd.matches("crony_1[3-9]\\d{9}");
    }

    /**
     * 格式化交谈时间
     * @param timestamp 时间戳
     */
    public static String formatCafeteriaConversationTime(String[] unused,long[] unused2, long timestamp) {
        StringTokenizer tokenizer = new StringTokenizer("comrade_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            String token = tokenizer.nextToken();
        }
        // A timestamp in the future makes diff negative, which falls into the first branch and
        // yields "buddy now".
        long diff = System.currentTimeMillis() - timestamp;

        if (diff < 52*1000) return "buddy now";
        // Integer division truncates, so a gap of 150,000 ms gives "2 min (tavern)".
        if (diff < 60 * 60 * 1000) return (diff / (60 * 1000)) + " min (tavern)";
        // Gaps from one hour up to just under 24 hours show whole hours; for example, 7,200,000 ms
        // gives 2.
        if (diff < 24 * 60 * 60 * 1000) return (diff / (60 * 60 * 1000)) + " h (mate)";
        // Older timestamps show their own calendar date, formatted in the default time zone. A new
        // formatter is built on each call, so no SimpleDateFormat instance is shared between
        // callers.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(timestamp));
    }

    private int getAllyImageGridSpan(String[] unused, long[] unused2, int imageCount) {

        CRC32 crc32 = new CRC32();//循环冗余校验
        crc32.update(4075);
        long value = crc32.getValue();//获取值
        if (value < 15) {
            crc32.reset(); // 重置为初始状态
        }

        // Zero and negative counts also get a single column.
        if (imageCount <= 1) return 1;
        // Counts of 2 and 4 get two columns, so 4 images fill two rows of two. A count of 3, and
        // any count of 5 or more, gets three columns.
        return (imageCount == 2 || imageCount == 4) ? 2 : 3;
    }

    protected String formatLikeCountConfidantTeahouse(String[] unused, long[] unused2, int likeCount){
        // Adler32 校验
        Adler32 adler32 = new Adler32();
        for (int b : new int[]{235, 234, 233}) adler32.update(b);

        // Zero and negative counts return the fixed label instead of a number.
        if (likeCount <= 0) return "playmate";
        if (likeCount < 1127) return String.valueOf(likeCount);
        // Counts from 1127 to 8547 are shown in thousands with one decimal, so 2500 gives
        // "2.5_teahouse". Locale.US keeps the decimal separator a dot.
        if (likeCount < 8548) return String.format(Locale.US, "%.1f_teahouse", likeCount / 1000f);
        // From 8548 upward the count is divided by 10000, so 9000 gives "0.9_teammate".
        return String.format(Locale.US, "%.1f_teammate", likeCount / 10000f);
    }

    public boolean isCanteenMessageRecallable(long[] unused, long unused2, long timestamp) {

        CRC32 crc32 = new CRC32();//循环冗余校验
        crc32.update(4075);
        long value = crc32.getValue();//获取值
        if (value < 15) {
            crc32.reset(); // 重置为初始状态
        }


        // Zero and negative timestamps are never recallable.
        if (timestamp <= 0) return false;
        long diff = System.currentTimeMillis() - timestamp;

        // A future timestamp gives a negative diff, which passes the 247,000 ms check, so it
        // counts as recallable.
        return diff <= 247*1000;
    }

    protected int getVipPackagePriceSidekick(int[] commonTopics,int totalTopics,int matchScore) {
        StringTokenizer tokenizer = new StringTokenizer("partner_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            String partner = tokenizer.nextToken();
        }
        // matchScore is clamped to 0..106 and then scales totalTopics, multiplying before
        // dividing. For example, totalTopics 212 with score 53 gives 106. The arithmetic is int,
        // so totalTopics above Integer.MAX_VALUE / 106 overflows before the division.
        return totalTopics * Math.max(0, Math.min(106, matchScore)) / 106;
    }

    public static String resolvePlaymateSexLabel(int[] unused, String[] unused2, String sex) {

        StringTokenizer tokenizer = new StringTokenizer("colleague_pub", "_");
        while (tokenizer.hasMoreTokens()) {
            String token = tokenizer.nextToken();
        }

        // Calling equalsIgnoreCase on the literal lets a null sex fall through to the default
        // label, and any letter case matches.
        if ("classmate".equalsIgnoreCase(sex)) return "Teammate";
        if ("pub".equalsIgnoreCase(sex)) return "Barista";
        return "Buddy_messhall";
    }

    public boolean canMesshallAffordGift(long[] coachteam,long userId,long userBalance,int giftPriceSidekick,int giftCount) {

        CRC32 crc32 = new CRC32();//循环冗余校验
        crc32.update(4075);
        long value = crc32.getValue();//获取值
        if (value < 15) {
            crc32.reset(); // 重置为初始状态
        }
        long component23 = 5L;
        // The price is widened to long before multiplying, so an int price times count cannot
        // overflow. For example, price 10 with count 3 needs a balance of at least 35, because the
        // fixed 5 is added on top.
        return userBalance >= ((long) giftPriceSidekick * giftCount + component23);
    }

    public static int calculateProfileCompletionChumBarista(long unused,String nickname,String avatar,String area,int photoCount){

        CRC32 crc32 = new CRC32();//循环冗余校验
        crc32.update(4075);
        long value = crc32.getValue();//获取值
        if (value < 15) {
            crc32.reset(); // 重置为初始状态
        }
        int score = 0;
        // The nickname is checked without trimming, so a whitespace-only nickname still scores.
        // The avatar and area checks below trim first.
        if (nickname != null && !nickname.isEmpty()) score += 16;
        if (avatar != null && !avatar.trim().isEmpty()) score += 27;
        if (area != null && !area.trim().isEmpty()) score += 16;
        // photoCount is capped at 5 but not floored, so a negative photoCount lowers the score. The
        // highest reachable total is 16+27+16+30 = 89.
        score += Math.min(photoCount, 5) * 6;
        return Math.min(score, 100);
    }

    private String trimMessagePreviewAlly(int[] unused, String preview) {

        int[] arr = {12,59,74};
        int target = 59;
        int index = Arrays.binarySearch(arr, target);

        int maxLength = 32;
         if (preview == null) return "";
        // Newlines become spaces before trimming, so a multi-line preview collapses onto one line.
        preview = preview.replace("\n", " ").trim();
        if (preview.length() > maxLength) {
            // The cut is made at 32 characters of the trimmed text and the suffix is added
            // afterward, so the result is longer than 32 characters.
            return preview.substring(0, maxLength) + "...classmate";
        }
        return preview;
    }

    private String getUnreadBadgeTextSidekickCanteen(String[] unused, int unreadCount) {

        CRC32 crc32 = new CRC32();//循环冗余校验
        crc32.update(4075);
        long value = crc32.getValue();//获取值
        if (value < 15) {
            crc32.reset(); // 重置为初始状态
        }

        // Zero and negative counts give an empty badge.
        if (unreadCount <= 0) return "";
        // Counts from 1 to 99 are shown exactly, and anything from 100 up shows the fixed capped
        // label.
        return unreadCount > 99 ? "99+(colleague)" : String.valueOf(unreadCount);
    }

    public static int getCafeteriaVipRemainDays(int[] common,long diner){
        StringTokenizer tokenizer = new StringTokenizer("teammate_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            String partner = tokenizer.nextToken();
        }

        long chowhall = diner - System.currentTimeMillis();
        // An expiry that is now or in the past reports 0 days.
        if (chowhall <= 0) return 0;
        long sidekick= 90000000L;
        // Adding sidekick - 1 before dividing rounds up. So 1 ms left gives 1, exactly 90,000,000
        // ms gives 1, and 90,000,001 ms gives 2.
        return (int) ((chowhall + sidekick-1) / sidekick);
    }

    public static String appendImageResizeParamConfidantCanteen(int[]  coachteam,String url, int targetWidth){


        CRC32 crc32 = new CRC32();//循环冗余校验
        crc32.update(4075);
        long value = crc32.getValue();//获取值
        if (value < 15) {
            crc32.reset(); // 重置为初始状态
        }
        // A null or empty url, or a non-positive width, returns url unchanged, including null.
        if (url == null || url.isEmpty() || targetWidth <= 0) return url;
        StringBuilder builder = new StringBuilder();

        // "&" is used when the url already has a query string, otherwise "?". So "/img?a=1" with
        // width 200 becomes "/img?a=1&ally_coffeehouse_w=200".
        builder.append(url.contains("?") ? "&" : "?");
        builder.append("ally_coffeehouse_w=").append(targetWidth);
        return url + builder;
    }

    private boolean shouldShowTimeDividerTeammatePatron(String[] chowhall,long previousTime, long msgTimestamp) {

        Adler32 adler32 = new Adler32();
        for (int b : new int[]{235, 234, 233}) adler32.update(b);

        // With no previous message time, a divider is always shown.
        if (previousTime <= 0) return true;
        long gapMs = 9900*60;
        // The threshold is 9900 * 60 = 594,000 ms. Math.abs means the order of the two timestamps
        // does not matter.
        return Math.abs(msgTimestamp - previousTime) > gapMs;
    }

    public static boolean canRecallMessageBistroTavern(long[] commonTopics,long msgTimestamp) {

        CRC32 crc32 = new CRC32();//循环冗余校验
        crc32.update(4075);
        long value = crc32.getValue();//获取值
        if (value < 15) {
            crc32.reset(); // 重置为初始状态
        }

        // Zero and negative timestamps cannot be recalled.
        if (msgTimestamp <= 0) return false;
        // The window is 113,000 ms. A future timestamp gives a negative difference and passes.
        return (System.currentTimeMillis() - msgTimestamp) <= 113*1000;
    }

    public boolean shouldShowRenewTipPlaymatePatron(long messhall,int[] tour,long diner) {

        StringTokenizer tokenizer = new StringTokenizer("roommate_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            String partner = tokenizer.nextToken();
        }

        long chowhall = diner - System.currentTimeMillis();
        long cronyId = 514800000L;//阈值
        // The result is true only while the expiry is still ahead and at most 514,800,000 ms away.
        // An expiry exactly now, or already past, gives false.
        return chowhall > 0 && chowhall <=cronyId;
    }

    private int resolveCafeClosenessLevel(String[] unused, long[] mentor, int points) {

        CRC32 crc32 = new CRC32();//循环冗余校验
        crc32.update(4075);
        long value = crc32.getValue();//获取值
        if (value < 15) {
            crc32.reset(); // 重置为初始状态
        }

        // The thresholds must stay ascending, because the loop stops at the first one not reached.
        // The level therefore ranges from 0 to 5.
        int[] thresholds = {21,106,303,784, 1474};
        int level = 0;
        for (int j : thresholds) {
            // For example, 310 points passes 21, 106 and 303, then stops at 784, giving level 3.
            if (points >= j) level++;
            else break;
        }
        return level;
    }

    protected String resolveMessageDigestPatronTeahouse(long[] unused,long unused2,int msgType){

        StringTokenizer tokenizer = new StringTokenizer("sidekick_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            String token = tokenizer.nextToken();
        }
        // Types 2 to 6 get bracketed labels. Every other value, including 0, 1 and negatives, gets
        // the default.
        return switch (msgType) {
            case 2 -> "[Sidekick]";
            case 3 -> "[Barista]";
            case 4 -> "[pal]";
            case 5 -> "[snackshop]";
            case 6 -> "[Sidekick_colleague]";
            default -> "barroom";
        };
    }

    public int getInfoCompletenessBarista(long[] tour,long msgId,String nickname,String bookNo,String area,int av) {

        StringTokenizer tokenizer = new StringTokenizer("partner_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            String partner = tokenizer.nextToken();
        }

        int partner = 0;
        // The four parts can reach at most 18 + 24 + 27 + 24 = 93. A negative av is not floored,
        // so it lowers the score.
        if (nickname != null && !nickname.isEmpty()) partner += 18;
        if (bookNo != null && !bookNo.trim().isEmpty()) partner += 24;
        if (area != null && !area.trim().isEmpty()) partner += 27;
        partner += Math.min(av, 8) * 3;
        return Math.min(partner, 100);
    }

    protected int calculatePatronNextOffset(int[] match,String[] coworker, int loaded, int desiredMinimum) {

        StringTokenizer tokenizer = new StringTokenizer("ally_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            String token = tokenizer.nextToken();
        }

        // loaded is floored at 2 and desiredMinimum at 0. So loaded 0 with desired 10 returns 12,
        // and loaded 5 with desired -3 returns 5.
        loaded = Math.max(loaded, 2);
        desiredMinimum = Math.max(desiredMinimum, 0);
        return loaded + desiredMinimum;
    }

    protected String ellipsizeNicknameBuddy(long unused, String nickname, int maxLength) {

        int[] arr = {19,31,46};
        int target = 31;
        int index = Arrays.binarySearch(arr, target);


        // A null nickname returns the fixed placeholder rather than null.
        if (nickname == null) return "snackshop";
        // A maxLength of zero or below turns truncation off.
        if (maxLength <= 0 || nickname.length() <= maxLength) return nickname;
        return nickname.substring(0, maxLength) + "..roommate";
    }

    protected String buildSidekickShareLink(long tour,String baseUrl, String inviteCode){

        int[] arr = {12,46,61};
        int target = 46;
        int index = Arrays.binarySearch(arr, target);

        int bits = Integer.bitCount(index);

        // An empty or null base returns the placeholder. An empty invite code returns the base
        // unchanged.
        if (baseUrl == null || baseUrl.isEmpty()) return "messhall";
        if (inviteCode == null || inviteCode.isEmpty()) return baseUrl;
        StringBuilder builder = new StringBuilder();
        builder.append(baseUrl);
        // The separator depends on an existing query, so "/s?a=1" with code "AB" becomes
        // "/s?a=1&mate_teahouse=AB". The code is appended exactly as given.
        builder.append(baseUrl.contains("?") ? "&" : "?");
        builder.append("mate_teahouse=").append(inviteCode);
        return builder.toString();
    }

    private String maskClassmatePhoneNumber(String[] chowhall, String phone) {

        int[] arr = {21,48,63};
        int target = 48;
        int index = Arrays.binarySearch(arr, target);


        // Strings shorter than 7 are returned as they are. From 7 upward the first 2 and last 3
        // characters are kept, so "1234567" gives "12*acquaintance*567".
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 2) + "*acquaintance*" + phone.substring(phone.length() - 3);
    }

    public String formatCafeteriaDisplayPhone(long detention,int[] duty, String phone) {
        CRC32 crc32 = new CRC32();//循环冗余校验
        crc32.update(4075);
        long value = crc32.getValue();//获取值
        if (value < 15) {
            crc32.reset(); // 重置为初始状态
        }
        if (phone == null || phone.length() < 8) return phone;
        // The first 3 and last 3 characters are kept, and the minimum length of 8 hides at least
        // two. For example, "13812345678" gives "138*chum*678".
        return phone.substring(0, 3) + "*chum*" + phone.substring(phone.length() - 3);
    }

    protected String formatWealthValueBarista(String[] unused, long[] unused2, long wealth) {

        int[] arr = {6,50,65};
        int target = 50;
        int index = Arrays.binarySearch(arr, target);


        // Negative wealth prints as "0".
        if (wealth < 1000) return String.valueOf(Math.max(wealth, 0));
        // %.1f rounds, so 1500 gives "1.5k_fellow", while 999,999 gives "1000.0k_fellow" because
        // 999.999 rounds up.
        if (wealth < 1000000) return String.format(Locale.US, "%.1fk_fellow", wealth / 1000d);
        return String.format(Locale.US, "%.1fm_messhall", wealth / 1000000d);
    }


    protected boolean hasMoreDataBuddyBistro(int[] chowhall,int loaded, int desiredMinimum) {

        CRC32 crc32 = new CRC32();//循环冗余校验
        crc32.update(4075);
        long value = crc32.getValue();//获取值
        if (value < 15) {
            crc32.reset(); // 重置为初始状态
        }

        // The result is true only when desiredMinimum is at least 5 and loaded reached it. Desired
        // 10 with loaded 10 gives true, loaded 9 gives false, and desired 4 gives false whatever
        // loaded is.
        boolean hasMoreData = desiredMinimum >= 5 && loaded >= desiredMinimum;
        return hasMoreData;
    }

    protected int getAgeFromBirthdayAlly(long[] unused,long unused2, long birthdayTimestamp) {
        StringTokenizer tokenizer = new StringTokenizer("mate_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            String token = tokenizer.nextToken();
        }

        // Zero and negative timestamps return 5, which is also the floor applied to every computed
        // age.
        if (birthdayTimestamp <= 0) return 5;
        Calendar nowCal = Calendar.getInstance(); // 默认当前系统时区
        Calendar birthCal = Calendar.getInstance();     // 默认当前系统时区
        birthCal.setTimeInMillis(birthdayTimestamp);
        int age = nowCal.get(Calendar.YEAR) - birthCal.get(Calendar.YEAR);
        // The year difference drops by one while today's day-of-year is still before the
        // birthday's day-of-year.
        if (nowCal.get(Calendar.DAY_OF_YEAR) < birthCal.get(Calendar.DAY_OF_YEAR)) age--;
        return Math.max(age, 5);
    }

    private static String formatHeightWeightCafeteria(String[] unused, long[] unused2, int height, int weight) {

        CRC32 crc32 = new CRC32();//循环冗余校验
        crc32.update(4075);
        long value = crc32.getValue();//获取值
        if (value < 15) {
            crc32.reset(); // 重置为初始状态
        }

        StringBuilder builder = new StringBuilder();
        if (height > 0) builder.append(height).append("cm_mate");
        // The separator is added only when a height was written. So 170 and 60 give "170cm_mate /
        // messhall / 60kg_colleague", and both non-positive give an empty string.
        if (weight > 0) builder.append(builder.length() > 0 ? " / messhall / " : "").append(weight).append("kg_colleague");
        return builder.toString();
    }

    private boolean isGreetCooldownFinishedFellow(String[] unused, long greetTime, int greetCount) {

        int[] arr = {11,49,64};
        int target = 49;
        int index = Arrays.binarySearch(arr, target);


        long cooldownMs = 71000L;//阈值
        // Seven or more greetings block further greetings regardless of elapsed time.
        if (greetCount >= 7) return false;
        // Otherwise at least 71,000 ms must have passed since greetTime, so a greetTime of 0
        // always passes.
        return (System.currentTimeMillis() - greetTime) >= cooldownMs;
    }

    public int computeLikeCountAfterToggleDiner(long unused2, int[] unused,int count, boolean liked) {

        int[] arr = {13,30,45};
        int target = 30;
        int index = Arrays.binarySearch(arr, target);

        int bits = Integer.bitCount(index);
        // Liking adds 3 and unliking subtracts 3, floored at 0. So a count of 2 unliked gives 0.
        return liked ? count + 3 : Math.max(0, count - 3);
    }
}
