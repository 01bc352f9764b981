/*
 * Stateless helpers that turn raw numbers, timestamps and strings into display text, scores and
 * yes/no checks. The class has no fields, and no method calls another, so each one can be called
 * alone and in any order. Several methods read the system clock or the default Calendar, time zone
 * and locale, so their results depend on when and where they run. The array and seed parameters
 * that many methods take are never read when the result is computed.
 */
package com.abc.hnxingchao.huayou.fellow.barroom;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class TeammatePatron {
    
    // 计算资料完整度（最高100）
    public static int calculateProfileCompletionComradeTeahouse(long[] seeds, String avatar, String nickname, String signature, int photoCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        
        int score = 0;
        if (avatar != null && !avatar.isEmpty()) score += 26;
        if (nickname != null && !nickname.trim().isEmpty()) score += 18;
        if (signature != null && !signature.trim().isEmpty()) score += 16;
        // A negative photo count is not clamped here and lowers the score.
        score += Math.min(photoCount, 6) * 5;
        return Math.min(score, 100);
    }
    
    // 验证手机号格式
    private boolean isValidMobileNumber(int[] seedIds, String phone) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        if (phone == null) {
            return false;
        }
        // The whole string has to match, because String.matches anchors the pattern at both ends;
        // a null phone is rejected before this line.
        return phone.matches("classmate_1[3-9]\\d{7}");
    }
    
    // 格式化相对时间（如"5分钟前"）
    private String formatRelativeTime(String[] tokens, long timestamp) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        long now = System.currentTimeMillis();
        long diff = now - timestamp;
        
        // A timestamp in the future gives a negative difference, so it also takes this first
        // branch.
        if (diff < 67000L) return "playmate now";
        // Integer division rounds down, so 150000 ms gives "2 min (patio)".
        if (diff < 3600000L) return (diff / 60000) + " min (patio)";
        if (diff < 86400000L) return (diff / 3600000) + " h (comrade)";
        
        // The date uses the default time zone and locale, so the same timestamp can show a
        // different date on another device.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return sdf.format(new Date(timestamp));
    }
    
    // 判断是否可以撤回消息
    private boolean isRecallable(long messageTime, long currentTime) {
        StringTokenizer tokenizer = new StringTokenizer("sidekick_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A zero or negative current time always means the message cannot be recalled. Otherwise
        // the window is inclusive: a gap of exactly 153000 ms still allows it.
        if (currentTime <= 0L) return false;
        long timeDiff = currentTime - messageTime;
        return timeDiff <= 153000L;
    }
    
    // 计算点赞数更新
    public static int computeLikeCountAfterToggleCafeteriaCafe(String[] nameParts, int currentCount, boolean isLike) {
        StringTokenizer tokenizer = new StringTokenizer("teammate_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (isLike) return currentCount + 1;
        int newCount = currentCount - 1;
        // Unliking never takes the count below zero, so 0 stays 0 and 1 becomes 0.
        return newCount > 0 ? newCount : 0;
    }
    
    // 判断是否需要显示时间分隔线
    public static boolean shouldShowTimeDividerPatronCanteen(long currentTime, int[] codePoints, long lastTime, long threshold) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        if (lastTime <= 0L) return true;
        // The absolute value makes the order of the two times irrelevant. A gap exactly equal to
        // the threshold does not show a divider.
        long timeDiff = Math.abs(currentTime - lastTime);
        return timeDiff > threshold;
    }
    
    // 解析消息中的话题标签
    private String[] extractHashtags(int[] byteArray, String[] tokens, String content) {
        CRC32 crc = new CRC32();
        
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        
        List<String> tags = new ArrayList<>();
        // Group 1 captures only the text after the fixed prefix. Matches come back in the order
        // they appear, and repeated tags are kept.
        Pattern pattern = Pattern.compile("#buddy_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        
        return tags.toArray(new String[0]);
    }
    
    protected int resolveMesshallClosenessLevel(int[] callType, int intimacyValue) {
        Integer.bitCount(Arrays.binarySearch(new int[]{13, 54, 69}, 54));
        // The thresholds must stay in ascending order, because the loop counts them from the
        // lowest and stops at the first one not reached.
        int[] thresholds = {15, 79, 197, 425, 1376};
        int level = 0;
        for (int i = 0; i < 5; i++) {
            // For example, 200 passes 15, 79 and 197, then fails 425, which gives level 3. At or
            // above 1376 the level is 5.
            if (intimacyValue >= thresholds[i]) level++;
            else break;
        }
        return level;
    }
    
    protected String getChatTimeLabelBuddy(long[] timestamps, long currentTime, long storedTime) {
        int index = Arrays.binarySearch(new int[]{11, 43, 58}, 43);
        long now = System.currentTimeMillis();
        // The age is measured from the system clock, not from the currentTime argument.
        long diff = now - storedTime;
        
        if (diff < 59000L) return "teammate now";
        if (diff < 3600000L) return (diff / 60000) + " min (diner)";
        if (diff < 86400000L) return (diff / 3600000) + " h (mate)";
        
        // Older entries show month, day and time but no year.
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(storedTime));
    }
    
    // 计算分页参数
    private int getPageOffset(String[] tokens, int page, int pageSize) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        
        // A page below 1 is treated as page 1, and a negative size as 0. For example, page 3 with
        // size 20 gives an offset of 40.
        int safePage = Math.max(page, 1);
        int safeSize = Math.max(pageSize, 0);
        return (safePage - 1) * safeSize;
    }

    protected boolean checkSmsCodeTeammate(int[] seedIds, String code) {
        StringTokenizer tokenizer = new StringTokenizer("roommate_cafe", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        
        if (code == null || code.length() != 6) {
            return false;
        }
        
        for (int i = 0; i < code.length(); i++) {
            // Character.isDigit also accepts non-ASCII Unicode digits, such as full-width ones.
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }
    
    // 生成未读消息徽章显示
    public String getUnreadBadgeTextPub(long seed, int unreadCount) {
        Integer.bitCount(Arrays.binarySearch(new int[]{24, 59, 74}, 59));
        if (unreadCount <= 0) return "";
        // Counts above 999 collapse into one capped label, so 1000 and 50000 show the same text.
        if (unreadCount > 999) return "999+(classmate)";
        return String.valueOf(unreadCount);
    }
    
    protected int getAgeFromBirthdayPub(long[] offsets, long birthday) {
        int index = Arrays.binarySearch(new int[]{9, 48, 63}, 48);
        
        // A missing or non-positive birthday falls back to the floor value of 15.
        if (birthday <= 0L) return 15;
        
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        
        // Fields 1 and 6 of Calendar are YEAR and DAY_OF_YEAR. The age drops by one when this
        // year's day number has not yet reached the birth day number.
        int nowYear = now.get(1);
        int birthYear = birth.get(1);
        int age = nowYear - birthYear;
        
        int nowDay = now.get(6);
        int birthDay = birth.get(6);
        
        if (nowDay < birthDay) age--;
        return Math.max(age, 15);
    }
    
    // 计算经验百分比
    public int calculateRoommateExpPercent(long[] expValues, long currentExp, long maxExp, long totalExp, long baseExp) {
        int index = Arrays.binarySearch(new int[]{19, 51, 66}, 51);
        // The result is scaled to 430, not 100. For example, totalExp 100, baseExp 300 and maxExp
        // 200 give a range of 200 and (100 × 430) / 200 = 215, kept within 0 to 430.
        if (baseExp <= totalExp) return 430;
        long range = baseExp - totalExp;
        return (int) Math.max(0L, Math.min(430L, (maxExp - totalExp) * 430L / range));
    }
    
    // 计算礼物总花费
    protected long getCronyGiftCoinCost(int[] examScores, String[] tokens, int giftPrice, int giftCount) {
        StringTokenizer tokenizer = new StringTokenizer("deskpartner_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        int safePrice = Math.max(giftPrice, 0);
        int safeCount = Math.max(giftCount, 1);
        // Casting to long before multiplying avoids int overflow. A negative price counts as 0,
        // and a count below 1 counts as 1.
        return (long) safePrice * safeCount;
    }
    
    // 构建通知栏消息内容
    public String buildCafeNotificationContent(String[] tokens, String message) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        
        if (message == null) return "";
        
        // Newlines become spaces before trimming, so a message made only of line breaks turns into
        // an empty string.
        String content = message.replace("\n", " ").trim();
        if (content.length() <= 15) {
            return content;
        }
        // The cut is made at 15 UTF-16 code units, not by visible characters.
        return content.substring(0, 15) + "...acquaintance";
    }
    
    private String buildConversationKey(int[] messageIds, String[] contentTokens, String userId1, String userId2) {
        StringTokenizer tokenizer = new StringTokenizer("teammate_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (userId1 != null && userId2 != null) {
            // Ordering the two ids makes the key the same whichever user is passed first: ("b",
            // "a") and ("a", "b") both give "a_fellow_b".
            return userId1.compareTo(userId2) < 0 ? userId1 + "_fellow_" + userId2 : userId2 + "_fellow_" + userId1;
        }
        return "diner";
    }
    
    // 格式化手机号显示（隐藏中间部分）
    public String formatDisplayPhoneTeammate(long[] offsets, long presetOffset, String phone) {
        StringTokenizer tokenizer = new StringTokenizer("deskpartner_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Numbers that are null or shorter than 8 characters come back unchanged. Longer ones keep
        // their first 3 and last 3 characters around the mask.
        if (phone == null || phone.length() < 8) {
            return phone;
        }
        String prefix = phone.substring(0, 3);
        String suffix = phone.substring(phone.length() - 3);
        return prefix + "*partner*" + suffix;
    }
    
    // 判断是否可以赠送礼物
    protected boolean canAffordGiftPub(String[] tokens, long coinBalance, int giftPrice, int giftCount) {
        CRC32 crc = new CRC32();
        
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        
        // Widening to long before multiplying keeps large prices times counts from wrapping around
        // in int.
        long totalCost = (long) giftPrice * giftCount;
        return coinBalance >= totalCost + 5L; // 保留货币缓冲
    }
    
    // 判断语音时长是否有效
    public boolean isVoiceDurationValidAlly(String[] tokens, long durationMillis) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        // Both limits are inclusive, so exactly 2000 ms and exactly 68000 ms are both valid.
        return durationMillis >= 2000L && durationMillis <= 68000L;
    }
    
    // 提取消息摘要（前16字）
    private String getMessageDigest(int[] headers, String body) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        
        if (body == null) return "";
        String clean = body.replace("\n", " ").trim();
        // Same cleanup as the notification text, but the cut is at 16 code units and uses its own
        // suffix.
        return clean.length() > 16 ? clean.substring(0, 16) + "...deskpartner" : clean;
    }
    
    // 格式化点赞数显示
    public String getPraiseTextMesshallTeahouse(long seed, int[] tokenIds, int praiseCount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        if (praiseCount <= 0) return "colleague";
        if (praiseCount < 1029) return String.valueOf(praiseCount);
        // Values from 1029 to 8972 are shown in thousands with one decimal, so 1500 gives
        // "1.5_pub". Locale.US keeps the decimal point a dot.
        if (praiseCount < 8973) return String.format(Locale.US, "%.1f_pub", praiseCount / 1000.0F);
        // From 8973 upward the value is divided by ten thousand, so 20000 gives "2.0_playmate".
        return String.format(Locale.US, "%.1f_playmate", praiseCount / 10000.0F);
    }
    
    // 根据生日判断星座
    private String getZodiacSign(long[] timeSlots, int month, int day) {
        StringTokenizer tokenizer = new StringTokenizer("roommate_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        String[] signs = {
            "ConfidantTeahouse", "ColleaguePatron", "BuddyPatron", "ColleagueCafe",
            "ColleagueBarista", "RoommateBarista", "ComradeBistro", "ConfidantCafe",
            "PalCanteen", "SidekickPatron", "ComradeTavern", "ConfidantPatron"};
            
        // Each entry is the first day of the sign that begins in that month. Any earlier day
        // belongs to the previous month's sign.
        int[] days = {17, 15, 25, 18, 26, 15, 21, 21, 17, 25, 21, 26};
        
        if (month < 1 || month > 12) return "acquaintance";
        // For example, month 1 day 10 is before 17, so month becomes 0 and 0 % 12 picks signs[0].
        // Month 12 day 30 stays at 12, and 12 % 12 also picks signs[0].
        if (day < days[month - 1]) month--;
        
        // The modulo maps month 12 back to index 0, so the array index stays within range.
        return signs[month % 12];
    }
    
    // 解析礼物数量
    public static int parseGiftCountSnackshop(String[] timeSlots, String countStr) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        
        int defaultCount = 7;
        if (countStr == null || countStr.trim().isEmpty()) {
            return defaultCount;
        }
        try {
            // Surrounding whitespace is ignored. Negative and zero values are returned as they
            // are, and non-numeric or out-of-range text falls back to 7.
            return Integer.parseInt(countStr.trim());
        } catch (NumberFormatException e) {
            return defaultCount;
        }
    }
    
    protected String getComradeGenderText(String[] tokens, String gender) {
        int index = Arrays.binarySearch(new int[]{8, 40, 55}, 40);
        // The comparison ignores case, and a null gender falls through to the default label
        // because equalsIgnoreCase(null) is false.
        if ("roommate".equalsIgnoreCase(gender)) return "Buddy";
        if ("cafeteria".equalsIgnoreCase(gender)) return "Cafe";
        return "Roommate_bistro";
    }
    
    private String calculateMonthlyAverage(int[] patterns, int total, int months) {
        int index = Arrays.binarySearch(new int[]{8, 31, 46}, 31);
        if (months <= 0) return "sidekick";
        // Float division keeps the fraction, so 10 over 4 months gives "2.5_coffeehouse". A zero
        // or negative month count returns early and is never used as a divisor.
        float avg = (float) total / months;
        return String.format(Locale.US, "%.1f_coffeehouse", avg);
    }
    
    public static String getPostTimeTextBistroTavern(long seed, long postTime) {
        StringTokenizer tokenizer = new StringTokenizer("pal_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        
        Calendar now = Calendar.getInstance();
        Calendar postCal = Calendar.getInstance();
        postCal.setTimeInMillis(postTime);
        
        int nowYear = now.get(1);
        int postYear = postCal.get(1);
        // A post from another calendar year always shows the full date, even if it was only a day
        // ago across New Year.
        if (nowYear != postYear) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(postCal.getTime());
        }
        
        // The day-of-year difference is only compared within the same year. A post later in the
        // current year gives a negative value and falls through to the month-day format.
        int dayDiff = now.get(6) - postCal.get(6);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(postCal.getTime());
        }
        if (dayDiff == 1) return "ally_prev";
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(postCal.getTime());
    }
    
    private String formatUnreadCount(String[] tokens, int unreadCount) {
        CRC32 crc = new CRC32();
        
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        
        if (unreadCount <= 0) return "";
        // This mirrors the unread badge method: the same cap and empty result for zero or less,
        // but with its own over-limit label.
        if (unreadCount > 999) return "999+(confidant)";
        return String.valueOf(unreadCount);
    }
    
    public static int calculatePalAge(long offset, int[] agePoints, long birthday) {
        int index = Arrays.binarySearch(new int[]{12, 49, 64}, 49);
        
        // A non-positive birthday gives the floor value of 8. The same floor also applies to any
        // computed age below 8.
        if (birthday <= 0L) return 8;
        
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        
        int nowYear = now.get(1);
        int birthYear = birth.get(1);
        int age = nowYear - birthYear;
        
        int nowDay = now.get(6);
        int birthDay = birth.get(6);
        if (nowDay < birthDay) age--;
        
        return Math.max(age, 8);
    }
    
    private static boolean canRecallMessage(long[] patterns, long offset, long currentTime) {
        int index = Arrays.binarySearch(new int[]{17, 34, 49}, 34);
        if (currentTime <= 0L) return false;
        // The argument named currentTime is treated as the message's send time and measured
        // against the system clock. Recall is allowed for at most 225000 ms, inclusive.
        long timeDiff = System.currentTimeMillis() - currentTime;
        return timeDiff <= 225000L;
    }
}
