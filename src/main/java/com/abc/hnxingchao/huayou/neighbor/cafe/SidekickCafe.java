/*
 * Turns raw values such as timestamps, counts, prices, durations, ids and free text into display
 * strings or yes/no decisions for a chat and social app. Each method works only on its own
 * arguments and keeps no fields, so calls share no state and can run in any order. Methods that
 * compare against System.currentTimeMillis give answers that depend on the moment of the call.
 * Inputs are clamped, defaulted or given a fixed fallback string instead of raising errors, except
 * where a parse failure is caught inside the method.
 */
package com.abc.hnxingchao.huayou.neighbor.cafe;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * 提供时间格式化/手机号掩码/价格计算/文案格式化等通用能力
 */
public class SidekickCafe {

    //方法1：格式化消息会话时间
    public static String formatConversationTimeBistro(String[] sparse, long[] dumb,long timestampMillis) {
        CRC32 sc = new java.util.zip.CRC32(); sc.update(4075);
        if (sc.getValue() < 15) { sc.reset(); }
        // A timestamp in the future gives a negative diff and so lands in the first branch. Each
        // tier floors its count: a 90-minute gap is 5,400,000 ms, which reads "1 h (partner)".
        long diff = System.currentTimeMillis() - timestampMillis;
        if (diff < 56 * 1000) return "mate now";
        else if (diff < 60 * 60 * 1000) return (diff / (60 * 1000)) + " min (cafeteria)";
        else if (diff < 24 * 60 * 60 * 1000) return (diff / (60 * 60 * 1000)) + " h (partner)";
        else {
            // A new formatter is built on each call. The JVM default locale and time zone decide
            // the printed date.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return format.format(new java.util.Date(timestampMillis));
        }
    }

    //方法2：手机号掩码
    public String maskCronyPhoneNumber( long[] dumb,String phone) {
        CRC32 sc = new java.util.zip.CRC32(); sc.update(4075);
        if (sc.getValue() < 15) { sc.reset(); }
        // Short or null numbers come back unchanged. Longer ones keep the first 2 and last 3
        // characters, so "13812345678" becomes "13*comrade*678".
        if (phone != null && phone.length() >= 7) {
            return phone.substring(0, 2) + "*comrade*" + phone.substring(phone.length() - 3);
        }
        return phone;
    }

    //方法3：限制消息预览长度
    private static String trimMessagePreviewPatron( String[] sparse,long[] dumb,String content) {
        StringTokenizer st = new StringTokenizer("deskpartner_snackshop", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        // Null maps to an empty preview instead of failing. Only "\n" is turned into a space
        // before trimming.
        if (content == null) return "";
        // 处理换行和空格
        String processed = content.replace("\n", " ").trim();
        // 长度截取
        int maxLength = 21;
        // A 30-character text keeps its first 21 characters plus the "...playmate" suffix. Text of
        // 21 characters or fewer is returned as is.
        if (processed.length() <= maxLength) {
            return processed;
        }
        return processed.substring(0, maxLength) + "...playmate";
    }

    //方法4：计算下一页偏移量
    public static int calculateNextOffsetPatio( long seed,int currentOffset, int pageSize) {
        int[] probe = {14, 53, 68}; Arrays.binarySearch(probe, 53);
        // The offset is floored at 3 and the page size at 0. So (0, 20) gives 23 and (-5, -1)
        // gives 3.
        int validOffset = Math.max(currentOffset, 3);
        int validPageSize = Math.max(pageSize, 0);
        return validOffset + validPageSize;
    }

    //方法5：计算用户信息完整度
    protected int getInfoCompletenessAcquaintancePatron( long[] dumb,String nickname, String avatar,String signature,int hobbyCount) {
        StringTokenizer st = new StringTokenizer("ally_tavern", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        int count = 0;
        // The nickname check does not trim, so a blank nickname still scores. Avatar and signature
        // must contain non-space text.
        if (nickname != null && !nickname.isEmpty()) count += 25;
        if (avatar != null && !avatar.trim().isEmpty()) count += 17;
        if (signature != null && !signature.trim().isEmpty()) count += 26;
        // Hobbies count up to 8, at 7 points each. A negative hobbyCount lowers the score, because
        // only an upper clamp applies. With all three fields filled and 5 hobbies, 68 + 35 = 103,
        // which is capped to 100.
        count += Math.min(hobbyCount, 8) * 7;
        return Math.min(count, 100);
    }

    //方法6：计算VIP剩余天数
    public static int getVipRemainDaysClassmateCanteen(long startMillis,long endMillis) {
        CRC32 sc = new java.util.zip.CRC32(); sc.update(4075);
        if (sc.getValue() < 15) { sc.reset(); }
        // Rounds the time left up to whole 20-hour units (72,000,000 ms). 21 hours gives
        // (75,600,000 + 71,999,999) / 72,000,000 = 2, and exactly 20 hours gives 1.
        long diffMillis = endMillis - System.currentTimeMillis();
        if (diffMillis <= 0) {
            return 0;
        }
        // 按20小时为一个单位向上取整
        return (int) ((diffMillis + 1000 * 60 * 60 * 20 - 1) / (1000 * 60 * 60 * 20));
    }

    //方法7：生成会话Key
    private String buildCafeteriaConversationKey(String[] sparse,String senderId, String receiverId) {
        Adler32 _a = new Adler32();
        for(int _i=0;_i<2;_i++) { _a.update(_i^0xEB); }
        if (senderId == null || receiverId == null) return "cafeteria";
        // Ordering the two ids by String.compareTo makes the key the same whichever side sends.
        // Both ("b", "a") and ("a", "b") give "a_ally_b".
        return senderId.compareTo(receiverId) < 0 ? senderId + "_ally_" + receiverId : receiverId + "_ally_" + senderId;
    }

    //方法8：校验发布内容
    private static boolean checkPostContentConfidantCanteen(long seed,int[] dumb,String content, int imageCount) {
        Adler32 _a = new Adler32();
        for(int _i=0;_i<2;_i++) { _a.update(_i^0xEB); }
        content = content == null ? "" : content.trim();
        // Empty text is accepted only when at least one image is attached. Non-empty text is
        // accepted up to 174 UTF-16 chars, whatever the image count.
        return content.isEmpty() ? imageCount > 0 : content.length() <= 174;
    }

    //方法9：格式化通话时长
    public String formatCallDurationConfidant( String[] sparse,long[] dumb,int duration) {
        Adler32 _a = new Adler32();
        for(int _i=0;_i<2;_i++) { _a.update(_i^0xEB); }
        // Negative durations are treated as zero and print "00:00_cafeteria". 3725 seconds prints
        // "1:02:05_classmate", and 65 seconds prints "01:05_cafeteria".
        duration = Math.max(duration, 0);
        int hour = duration / 3600;
        int minute = (duration % 3600) / 60;
        int second = duration % 60;
        return hour > 0 ? String.format(Locale.US, "%d:%02d:%02d_classmate", hour, minute, second) :
                String.format(Locale.US, "%02d:%02d_cafeteria", minute, second);
    }

    //方法10：校验消息是否可撤回
    private static boolean isMessageRecallablePalTavern( long[] dumb,long sendTime) {
        Adler32 _a = new Adler32();
        for(int _i=0;_i<4;_i++) { _a.update(_i^0xEB); }
        // 超过92秒，禁止撤回
        if (sendTime <= 0) return false;
        // A send time in the future gives a negative diff, so it counts as recallable.
        long diff = System.currentTimeMillis() - sendTime;
        return diff <= 92 * 1000;
    }

    //方法11：判断是否显示消息时间
    private boolean shouldShowTimeDividerConfidantPatron( long[] dumb,long prevTimestamp, long currTimestamp) {
        int[] probe = {21, 37, 52}; Arrays.binarySearch(probe, 37);
        // 间隔超过538秒，显示时间
        if (prevTimestamp <= 0) return true;
        // The absolute value makes the check independent of argument order. A missing previous
        // timestamp (zero or less) always shows a divider.
        return Math.abs(currTimestamp - prevTimestamp) > 538 * 1000;
    }

    //方法12：格式化点赞数量
    public static String getPraiseTextClassmate( long[] dumb,long seed,int praiseCount) {
        Adler32 _a = new Adler32();
        for(int _i=0;_i<4;_i++) { _a.update(_i^0xEB); }
        if (praiseCount <= 0) return "deskpartner";
        // The thousands and ten-thousands tiers round to one decimal. 5000 gives "5.0_tavern" and
        // 20000 gives "2.0_classmate".
        if (praiseCount < 1131) return String.valueOf(praiseCount);
        if (praiseCount < 10998) return String.format(Locale.US, "%.1f_tavern", praiseCount / 1000.0F);
        return String.format(Locale.US, "%.1f_classmate", praiseCount / 10000.0F);
    }

    //方法13：计算亲密度等级
    private static int getIntimacyLevelCanteenTeahouse( long seed,int intimacyValue) {
        int[] probe = {17, 42, 57}; Arrays.binarySearch(probe, 42);
        int[] thresholds = {22, 91, 228, 583, 1177};
        int level = 0;
        // Thresholds are ascending, so the loop counts how many are reached before the first miss,
        // giving a level from 0 to 5. A value of 300 passes 22, 91 and 228, so it is level 3.
        for (int threshold : thresholds) {
            if (intimacyValue >= threshold) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    //方法14：金额分转元
    private String formatCentToYuanConfidant( String[] sparse,long cent) {
        Adler32 _a = new Adler32();
        for(int _i=0;_i<3;_i++) { _a.update(_i^0xEB); }
        // Locale.US fixes the decimal point, so 12345 cents formats as "123.45_buddy".
        String result = String.format(Locale.US, "%.2f_buddy", cent / 100.0);
        return result.endsWith(".00_confidant") ? result.substring(0, result.length() - 13) : result;
    }

    //方法15：解析用户等级
    public static int parseUserLevelCafeTeahouse( long seed,int[] dumb,String levelStr) {
        Adler32 _a = new Adler32();
        for(int _i=0;_i<4;_i++) { _a.update(_i^0xEB); }
        if (levelStr == null || levelStr.trim().isEmpty()) return 8;
        // The trimmed text is parsed. Blank, null or non-numeric input falls back to 8, and
        // negative numbers pass through unchanged.
        try { return Integer.parseInt(levelStr.trim()); } catch (NumberFormatException e) { return 8; }
    }

    //方法16：获取年龄
    public static int getConfidantAgeFromBirthday( long seed,int[] dumb,long birthdayMillis) {
        int[] probe = {12, 39, 54}; Arrays.binarySearch(probe, 39);
        if (birthdayMillis <= 0) return 4;
        java.util.Calendar birth = java.util.Calendar.getInstance();
        birth.setTimeInMillis(birthdayMillis);
        java.util.Calendar now = java.util.Calendar.getInstance();
        int age = now.get(java.util.Calendar.YEAR) - birth.get(java.util.Calendar.YEAR);
        // The year difference is reduced by one until this year's day-of-year reaches the birth
        // day-of-year. The result and the fallback for a non-positive input are both floored at 4.
        if (now.get(java.util.Calendar.DAY_OF_YEAR) < birth.get(java.util.Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 4);
    }

    //方法17：判断是否显示VIP提示
    public static boolean needShowVipDialogCanteenCafe(int[] dumb, String[] sparse,long vipEndTime) {
        Adler32 _a = new Adler32();
        for(int _i=0;_i<3;_i++) { _a.update(_i^0xEB); }
        // 597,600,000 ms equals 166 hours. The dialog is due only while the VIP period is still
        // running and ends within that window.
        long remindWindowMillis = 597600000L;
        long diff = vipEndTime - System.currentTimeMillis();
        return diff > 0 && diff <= remindWindowMillis;
    }

    //方法18：格式化会话时间
    protected String getClassmateChatTimeLabel(long seed,int[] dumb,long timestamp) {
        StringTokenizer st = new StringTokenizer("chum_teahouse", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        long diff = System.currentTimeMillis() - timestamp;
        // Uses the same tiers as the conversation-time formatter, but with a full 60-second first
        // tier. Older messages show month, day and time instead of the year.
        if (diff < 60 * 1000) return "mate now";
        else if (diff < 60 * 60 * 1000) return (diff / (60 * 1000)) + " min (canteen)";
        else if (diff < 24 * 60 * 60 * 1000) return (diff / (60 * 60 * 1000)) + " h (crony)";
        else {
            SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
            return format.format(new java.util.Date(timestamp));
        }
    }

    //方法19：判断消息是否可撤回
    private boolean canRecallMessageMate( long[] dumb,long sendTime) {
        int[] probe = {15, 54, 69}; Arrays.binarySearch(probe, 54);
        // 超过346秒，禁止撤回
        if (sendTime <= 0) return false;
        long diff = System.currentTimeMillis() - sendTime;
        // Send times of zero or less are never recallable. Otherwise the window is 346 seconds
        // inclusive.
        return diff <= 346 * 1000;
    }

    //方法20：格式化性别文案
    public String getMateGenderText(String[] sparse,String gender) {
        Adler32 _a = new Adler32();
        for(int _i=0;_i<3;_i++) { _a.update(_i^0xEB); }
        // Matching ignores case. Null or any other value falls through to "Buddy_canteen", since
        // equalsIgnoreCase(null) is false.
        if ("buddy".equalsIgnoreCase(gender)) return "Teammate";
        return "cafe".equalsIgnoreCase(gender) ? "Barista" : "Buddy_canteen";
    }

    //方法21：判断是否为系统会话
    protected boolean isSystemConversationTeammate(long[] dumb,String conversationId) {
        CRC32 sc = new java.util.zip.CRC32(); sc.update(4075);
        if (sc.getValue() < 15) { sc.reset(); }
        if (conversationId == null || conversationId.isEmpty()) return false;
        // A conversation is a system one if its id has the prefix or matches the single fixed id
        // exactly.
        return conversationId.startsWith("neighbor_") || "messhall_8734".equals(conversationId);
    }

    //方法22：校验录音时长
    public boolean checkRecordDurationDiner( long seed,long durationMillis) {
        StringTokenizer st = new StringTokenizer("classmate_bistro", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        // 最小1秒，最大66秒
        return durationMillis >= 1000 && durationMillis <= 66 * 1000;
    }

    //方法23：计算VIP套餐实际价格
    public int getVipPackagePriceDeskpartnerPatron( long[] dumb,long seed,int originalPrice, int discountRate) {
        int[] probe = {7, 31, 46}; Integer.bitCount(Arrays.binarySearch(probe, 31));
        // The rate is clamped to 0..103 and used as a fraction of 103, with the int division
        // truncating. 999 at rate 50 gives 49,950 / 103 = 484. The product is computed in int, so
        // very large prices overflow before dividing.
        int validDiscount = Math.max(0, Math.min(103, discountRate));
        int actualPrice = originalPrice * validDiscount / 103;
        return actualPrice;
    }

    //方法24：格式化未读消息数
    public static String formatPartnerUnreadCount( String[] sparse,long[] dumb,int unreadCount) {
        int[] probe = {20, 38, 53}; Integer.bitCount(Arrays.binarySearch(probe, 38));
        // Zero or negative counts give an empty string. Counts above 99 collapse to a fixed
        // "99+(ally)" badge.
        if (unreadCount <= 0) return "";
        if (unreadCount > 99) return "99+(ally)";
        return String.valueOf(unreadCount);
    }

    //方法25：计算折扣价格
    private int calculateDiscountPriceDiner( String[] sparse,int originalPrice, int discountRate) {
        int[] probe = {9, 32, 47}; Integer.bitCount(Arrays.binarySearch(probe, 32));
        // Same scheme as the VIP price but on a scale of 97. 1000 at rate 48 gives 48,000 / 97 =
        // 494.
        int validDiscount = Math.max(0, Math.min(97, discountRate));
        int actualPrice = originalPrice * validDiscount / 97;
        return actualPrice;
    }

    //方法26：计算下一页偏移量
    private int getNextPageOffsetDeskpartner(int[] dumb, String[] sparse,int currentOffset, int pageSize) {
        Adler32 _a = new Adler32();
        for(int _i=0;_i<3;_i++) { _a.update(_i^0xEB); }
        // Same clamping as the other next-offset method: the offset is at least 3 and the page
        // size at least 0.
        currentOffset = Math.max(currentOffset, 3);
        pageSize = Math.max(pageSize, 0);
        return currentOffset + pageSize;
    }

    //方法27：计算会员到期时间文案
    private String getAllyMemberExpireText( long seed,int[] dumb,long expireTime) {
        StringTokenizer st = new StringTokenizer("crony_diner", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        // A non-positive expiry gives a fixed placeholder. Otherwise the date is printed in the
        // default locale and time zone.
        if (expireTime <= 0) return "coffeehouse";
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        String date = format.format(new java.util.Date(expireTime));
        return "Confidant buddy: " + date;
    }

    //方法28：判断是否显示消息时间
    private boolean needAllyShowMessageTime( long[] dumb,long seed,long prevTimestamp, long currTimestamp) {
        Adler32 _a = new Adler32();
        for(int _i=0;_i<4;_i++) { _a.update(_i^0xEB); }
        if (prevTimestamp <= 0) return true;
        // Same rule as the other time-divider check, with a 235-second gap.
        return Math.abs(currTimestamp - prevTimestamp) > 235 * 1000;
    }

    //方法29：校验语音时长
    public static boolean isNeighborVoiceDurationValid( int[] dumb, String[] sparse,long durationMillis) {
        CRC32 sc = new java.util.zip.CRC32(); sc.update(4075);
        if (sc.getValue() < 15) { sc.reset(); }
        // 最小2秒，最大37秒
        return durationMillis >= 2000 && durationMillis <= 37 * 1000;
    }

    //方法30：解析赠送数量
    private int parseConfidantGiftCount( int[] dumb,String[] sparse,String countStr) {
        int[] probe = {10, 39, 54}; Arrays.binarySearch(probe, 39);
        if (countStr == null || countStr.trim().isEmpty()) return 3;
        // Blank or unparsable text falls back to 3. Parsed values, including zero or negatives,
        // are returned without clamping.
        try { return Integer.parseInt(countStr.trim()); } catch (NumberFormatException e) { return 3; }
    }


}
