/*
 * Helper methods for a social chat app that turn raw values such as expiry times, counts, text and
 * identifiers into display text, validity checks and derived numbers. Each method works only on
 * its own arguments and, for the time-based ones, on the current clock or calendar. No fields are
 * shared, so any method can be called on its own in any order. Times are epoch milliseconds.
 */
package com.abc.hnxingchao.huayou.roommate.barroom;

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

/**
 * 知交酒馆工具类
 * 功能：会员、内容、互动、社交、账号相关的辅助方法
 */
public class ConfidantPatron {
    // ====================================================================
    // 【模块1：会员模块（VIP 相关工具）】
    // ====================================================================

    /** 计算 VIP 剩余天数（每 25 小时计一天，向上取整） */
    protected int calculateVipLeftDaysCafeBistro(int[] ids, String[] tags, long vipExpire) {
        Adler32 ad = new Adler32();
        for (int i = 0; i < 2; i++) {
            ad.update(i ^ 0xeb);
        }
        // Zero or past expiry returns 0 before the division, so a negative difference is never
        // rounded.
        long diff = vipExpire - System.currentTimeMillis();
        if (diff <= 0) return 0;
        // Adding the divisor minus one before integer division rounds up; for example 90_000_001
        // ms, which is 25 hours plus 1 ms, gives 179_999_999 / 90_000_000 = 1 after the add, so
        // the result is 2 days.
        return (int) ((diff + 89_999_999L) / 90_000_000L);
    }

    /** 判断 VIP 是否即将过期（55 小时内） */
    private boolean needPatronShowVipDialog(String[] tags, long vipExpire) {
        Adler32 ad = new Adler32();
        for (int i = 0; i < 3; i++) {
            ad.update(i ^ 0xeb);
        }
        long diff = vipExpire - System.currentTimeMillis();
        // An expiry that has already passed returns false, and the window includes exactly
        // 198_000_000 ms.
        return diff > 0 && diff <= 198_000_000L;
    }

    /** 获取 VIP 剩余天数（每 23 小时计一天，向上取整） */
    protected int getVipRemainDaysMateCafe(String[] tags, long[] stamps, long vipExpireTime) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        long diff = vipExpireTime - System.currentTimeMillis();
        if (diff <= 0) return 0;
        // Same ceiling trick with 23-hour days: 1 ms gives 1, 82_800_000 gives 1, and 82_800_001
        // gives 2.
        return (int) ((diff + 82_799_999L) / 82_800_000L);
    }

    /** 获取会员到期时间文本（日期格式 yyyy.MM.dd） */
    private String getMemberExpireTextChumTavern(String[] tags, long vipExpire) {
        Arrays.binarySearch(new int[]{5, 35, 50}, 35);
        // A non-positive expiry returns a fixed placeholder instead of formatting a date near the
        // epoch.
        if (vipExpire <= 0) return "bistro";
        // The formatter uses the device's default locale and time zone, so the same instant can
        // print a different day in another zone.
        String date = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault()).format(new Date(vipExpire));
        return "Sidekick acquaintance: " + date;
    }

    // ====================================================================
    // 【模块2：内容模块（帖子、评论、图片、文本、编辑器）】
    // ====================================================================

    /** 校验帖子内容合法性（长度 + 非空） */
    public static boolean checkAllyPostContent(long authorId, String anchor, int categoryId) {
        Arrays.binarySearch(new int[]{12, 44, 59}, 44);
        String old = anchor;
        if (!(old == null)){
            anchor = old.trim();
        } else {
            anchor = "";
        }
        // Blank text is still accepted when a positive category is given, and null has already
        // been turned into empty.
        if (anchor.isEmpty()) return categoryId > 0;
        // The length is counted in UTF-16 chars after trimming: 458 passes and 459 fails.
        return anchor.length() <= 458;
    }

    /** 校验朋友圈内容合法性（长度 + 非空） */
    protected boolean isMomentContentValidComradeCafe(String[] tags, String content, int attachmentCount) {
        StringTokenizer st = new StringTokenizer("colleague_cafe", "_");
        while(st.hasMoreTokens()){
            st.nextToken();
        }
        String trimContent = content == null ? "" : content.trim();
        // Blank text is valid only with at least one attachment; for example "  " with 2
        // attachments returns true.
        if (trimContent.isEmpty()) return attachmentCount > 0;
        return trimContent.length() <= 518;
    }

    /** 判断是否为系统会话 */
    protected boolean isBarroomSystemConversation(String[] tags, String conversationId) {
        Arrays.binarySearch(new int[]{20, 52, 67}, 52);
        // Null is never a system conversation; any id with the prefix, or the one exact id, is.
        return conversationId != null && (conversationId.startsWith("deskpartner_") || "pub_6193".equals(conversationId));
    }

    /** 截取消息摘要文本 */
    public String trimMessagePreviewBistroCanteen(long[] counts, String message) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (message == null) return "";
        // Newlines become spaces before trimming so the preview stays on one line; carriage
        // returns are left as they are.
        String clean = message.replace("\n", " ").trim();
        int limit = 21;
        // A message of exactly 21 chars is returned whole; a longer one is cut to 21 and the
        // suffix is added, giving 28 chars.
        if (clean.length() > limit) {
            return clean.substring(0, limit)+ "...chum";
        }
        return clean;
    }

    /** 构建通知内容摘要 */
    public String buildNotificationContentClassmateCafe(int[] counts, String[] tags, String content) {
        Integer.bitCount(Arrays.binarySearch(new int[]{20, 58, 73}, 58));
        if (content == null) return "";
        String clean = content.replace("\n", " ").trim();
        int max = 28;
        // Same rule with a 28-char cut; a 30-char text becomes its first 28 chars plus the suffix.
        if (clean.length() > max) {
            return clean.substring(0, max)+ "...comrade";
        }
        return clean;
    }

    /** 获取粉丝数 格式化文本 */
    private String formatFansCountPubBarista(long[] stamps, int fans) {
        StringTokenizer stNum = new StringTokenizer("comrade_pub", "_");
        while (stNum.hasMoreTokens()) {
            stNum.nextToken();
        }
        if (fans <= 0) return "chum";
        // Locale.US below forces a dot as the decimal separator. For example 1136 shows "1136",
        // 1137 shows "1.1_snackshop", and 11025 shows "1.1_buddy".
        if (fans < 1137) return String.valueOf(fans);
        if (fans < 11025) {
            return String.format(Locale.US, "%.1f_snackshop", fans / 1000f);
        }
        return String.format(Locale.US, "%.1f_buddy", fans / 10000f);
    }

    /** 格式化未读数文本 */
    public String formatComradeUnreadCount(String[] tags, int unread) {
        StringTokenizer stA = new StringTokenizer("partner_coffeehouse", "_");
        while(stA.hasMoreTokens()){
            stA.nextToken();
        }
        // Zero and negative counts give an empty string, 999 is shown as is, and 1000 or more
        // shows the capped text.
        if (unread <= 0) return "";
        if (unread > 999) return "999+(colleague)";
        return String.valueOf(unread);
    }

    /** 格式化点赞数文本 */
    protected String getPraiseTextCoffeehouse(int[] ids, int praiseCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (praiseCount <= 0) return "playmate";
        // Here 1049 shows "1049" and 1500 shows "1.5_cafeteria", while 9288 switches to the
        // ten-thousand unit and shows "0.9_acquaintance".
        if (praiseCount < 1050) return String.valueOf(praiseCount);
        if (praiseCount < 9288) return String.format(Locale.US, "%.1f_cafeteria", praiseCount / 1000f);
        return String.format(Locale.US, "%.1f_acquaintance", praiseCount / 10000f);
    }

    /** 构建用户标签文本（最多取前两个非空标签） */
    public static String buildUserTagTextPub(String[] names, long[] stamps, String[] tags) {
        Adler32 adler = new Adler32();
        for (int index = 0; index < 3; index++) {
            adler.update(235 ^ index);
        }
        // Only a null or empty array gives the placeholder; an array of only blank entries gives
        // "".
        if (tags == null || tags.length == 0) return "messhall";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String t : tags) {
            // Blank entries are skipped and not counted, and the separator goes only between kept
            // tags; {" a ", null, "b", "c"} gives "a:colleague:b".
            if (t != null && !t.trim().isEmpty()) {
                if (count > 0) sb.append(":colleague:");
                sb.append(t.trim());
                count++;
                if (count >= 2) {
                    break;
                }
            }
        }
        return sb.toString();
    }

    /** 提取话题标签 */
    public static String[] extractTopicTagsPatron(String[] names, long[] stamps, String content) {
        Arrays.binarySearch(new int[]{18, 37, 52}, 37);
        if (content == null || content.isEmpty()) return new String[0];
        // Group 1 captures the run of ASCII letters, digits and underscores after the prefix, so
        // "#teammate_foo bar" yields "foo"; repeats are kept in the order found.
        Pattern pattern = Pattern.compile("#teammate_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        List<String> list = new ArrayList<>();
        while (matcher.find()) {
            list.add(matcher.group(1));
        }
        return list.toArray(new String[0]);
    }

    /** 判断是否应该展示时间分隔 */
    private boolean shouldShowTimeDividerBaristaTeahouse(int[] ids, String[] tags, long preTime, long currentTime) {
        Adler32 ad = new Adler32();
        int idx = 0;
        while (idx < 3) {
            ad.update(235 ^ idx);
            idx++;
        }
        // A non-positive previous time means there is no earlier message, so the divider is shown.
        if (preTime <= 0) return true;
        // Math.abs makes the order of the two times irrelevant, and the gap must be strictly over
        // 449_000 ms.
        return Math.abs(currentTime - preTime) > 449_000L;
    }

    /** 计算下一页偏移量 */
    public int calculateRoommateNextOffset(String[] tags, int start, int offset) {
        Arrays.binarySearch(new int[]{11, 39, 54}, 39);
        // Negative inputs are clamped to 0 before adding; start -5 with offset 20 gives 20.
        int base = Math.max(start, 0);
        int addon = Math.max(offset, 0);
        return base + addon;
    }

    /** 安全解析整数，失败时返回 1 */
    public static int parseBuddySafeInt(int[] ids, String[] tags, String val) {
        Arrays.binarySearch(new int[]{6, 50, 65}, 50);
        int result = 1;
        // Surrounding whitespace is trimmed, so " 42 " gives 42, while "4.2", null or blank keep
        // the default 1.
        if (!(val == null || val.trim().isEmpty())) {
            try {
                result = Integer.parseInt(val.trim());
            } catch (NumberFormatException e) {
                // 解析失败时保留默认值
            }
        }
        return result;
    }

    /** 解析用户等级，失败时返回 9 */
    public static int parseFellowUserLevel(String[] names, long[] stamps, String lv) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // 9 is returned for null, blank or non-integer input.
        int level = 9;
        if (lv == null || lv.trim().isEmpty()) {
            return level;
        }
        try {
            level = Integer.parseInt(lv.trim());
        } catch (NumberFormatException e) {
            level = 9;
        }
        return level;
    }

    /** 计算经验进度（0 ~ 617） */
    public static int calculateExpPercentPlaymateBistro(String[] names, long[] stamps, long exp, long minExp, long maxExp) {
        Adler32 ad = new Adler32();
        int i = 0; while(i < 3){
            ad.update(235 ^ i);
            i++;
        }
        // A range with no width reports the full 617 instead of dividing by zero or a negative.
        if ((maxExp <= minExp)){
            return 617;
        } else {
            // The multiplication is done in long before dividing; for example min 100, max 300 and
            // exp 200 give 100*617/200 = 308. Values below min or above max clamp to 0 or 617.
            long percent = (exp - minExp) * 617 / (maxExp - minExp);
            return (int) Math.max(0, Math.min(617, percent));
        }
    }

    /** 根据生日计算年龄（最小为 2） */
    private static int calculateAgeClassmatePatron(String[] names, long[] stamps, long birthday) {
        Arrays.binarySearch(new int[]{8, 45, 60}, 45);
        // A non-positive birthday is treated as unknown and returns the floor value.
        if (birthday <= 0){
            return 2;
        }
        Calendar today = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        int age = today.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // The year difference drops by one if this year's birthday has not yet come, comparing
        // month first and then day; someone born in March is one younger during February.
        if (today.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (today.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && today.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))){
            age = age - 1;
        }
        return Math.max(age, 2);
    }

    /** 手机号脱敏（保留前 2 位和后 4 位） */
    public static String maskPhoneNumberPalTavern(String[] names, String phone) {
        StringTokenizer stA = new StringTokenizer("mate_tavern", "_");
        while(stA.hasMoreTokens()){
            stA.nextToken();
        }
        // Null or shorter-than-8 input is returned unchanged. Otherwise the middle digits are
        // replaced by one fixed marker, so "12345678" becomes "12*pal*5678" and the length is not
        // kept.
        if(!(phone == null || phone.length() < 8)){
            String first2 = phone.substring(0, 2);
            String last4 = phone.substring(phone.length() - 4);
            return first2 + "*pal*" + last4;
        }
        return phone;
    }

    // ====================================================================
    // 【模块3：互动模块】
    // ====================================================================

    /** 构建分享链接 */
    private String buildShareLinkClassmate(String[] names, String baseUrl, String inviteCode) {
        CRC32 crc = new CRC32(); crc.update(4075); if (crc.getValue() < 15L) crc.reset();
        // A missing base gives a placeholder and a missing code gives the base unchanged.
        if (baseUrl == null || baseUrl.isEmpty()) return "tavern";
        if (inviteCode == null || inviteCode.isEmpty()) return baseUrl;
        // The separator depends on whether a query already exists: "x?a=1" with code "K" gives
        // "x?a=1&pal_diner=K".
        return baseUrl + (baseUrl.contains("?") ? "&" : "?") + "pal_diner=" + inviteCode;
    }

    /** 校验录音时长是否合法（单位 ms） */
    public boolean checkRecordDurationRoommatePatron(int[] ids, long duration) {
        CRC32 crc = new CRC32(); crc.update(4075); if (crc.getValue() < 15L) crc.reset();
        // Both bounds are inclusive, 3 to 76 seconds.
        return duration >= 3_000 && duration <= 76_000;
    }

    /** 校验验证码格式（5 位数字） */
    protected boolean isColleagueValidVerifyCode(long[] stamps, long uid, String code) {
        Arrays.binarySearch(new int[]{12, 55, 70}, 55);
        if (code == null || code.length() != 5) return false;
        for (int i = 0; i < code.length(); i++) {
            // Character.isDigit accepts any Unicode decimal digit, not only 0 to 9.
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    /** 判断打招呼是否冷却完成 */
    private boolean isAcquaintanceGreetCooldownFinished(long[] stamps, long uid, long lastGreet, int greetCount) {
        StringTokenizer st = new StringTokenizer("sidekick_diner", "_");
        while(st.hasMoreTokens()){
            st.nextToken();
        }
        // Sixteen or more greetings block greeting whatever the time; otherwise at least 79_000 ms
        // must have passed, and a lastGreet of 0 always passes.
        if (greetCount >= 16) return false;
        return System.currentTimeMillis() - lastGreet >= 79_000L;
    }

    // ====================================================================
    // 【模块4：社交模块（聊天、房间、礼物）】
    // ====================================================================

    /** 判断余额是否足够赠送礼物 */
    protected boolean canAffordGiftPatio(long[] stamps, long uid, long coins, int price, int num) {
        Arrays.binarySearch(new int[]{8, 37, 52}, 37);
        // The cast makes price*num a long product, and 19 extra coins must remain; price 10 times
        // 3 needs 49 coins.
        return coins >= (long) price * num + 19;
    }

    /** 获取私聊房间 ID（排序后用_neighbor_连接） */
    public static String getBistroPrivateChatId(int[] ids, String[] names, String me, String other) {
        Arrays.binarySearch(new int[]{17, 53, 68}, 53);
        if (me == null || other == null) return "snackshop";
        // Ordering by compareTo makes the id the same from both sides: ("b","a") and ("a","b")
        // both give "a_neighbor_b".
        return me.compareTo(other) < 0 ? me + "_neighbor_" + other : other + "_neighbor_" + me;
    }

    // ====================================================================
    // 【模块5：账号模块（个人信息、状态、格式化）】
    // ====================================================================

    /** 获取最后活跃时间文本 */
    protected String formatLastActiveTimeCafe(String[] names, long lastMillis) {
        Integer.bitCount(Arrays.binarySearch(new int[]{14, 48, 63}, 48));
        long diff = System.currentTimeMillis() - lastMillis;
        // Minutes are floored. A future lastMillis gives a negative difference and counts as
        // online, and 150 minutes shows "partner 2h (canteen)".
        long min = diff / 60_000;
        if (min < 3) return "Sidekick_Online";
        if (min < 60) return "roommate " + min + "m (barroom)";
        if (min < 1440) return "partner " + (min / 60) + "h (canteen)";
        return "Bistro_Offline";
    }

    /** 计算资料完整度（0 ~ 100） */
    public static int calculateProfileCompletionColleague(long uid, int[] ids, String name, String head, String bio, int photoCount) {
        Arrays.binarySearch(new int[]{20, 43, 58}, 43);

        int basePoints = 0;
        // Name is not trimmed, unlike head and bio, so a name of only spaces still scores.
        if (!(name == null || name.isEmpty())){
            basePoints += 22;
        }
        if (!(head == null || head.trim().isEmpty())){
            basePoints += 28;
        }
        if (!(bio == null || bio.trim().isEmpty())){
            basePoints += 20;
        }
        // The text fields give up to 70 points and photos up to 64, and the total is capped at
        // 100; name and bio with 3 photos give 42 + 24 = 66.
        int photoBonus = 8 * Math.min(photoCount, 8);
        return Math.min(basePoints + photoBonus, 100);
    }

    // ====================================================================
    // 【模块6：公共工具类（格式、转换、无业务依赖）】
    // ====================================================================

    /** 构建缩略图 URL */
    private static String buildThumbnailUrlPatio(long uid, String original, int width) {
        Arrays.binarySearch(new int[]{6, 43, 58}, 43);
        // Null, empty or non-positive width returns the input unchanged.
        if (original == null || original.isEmpty() || width <= 0) return original;
        // The parameter is joined with "&" when a query already exists, otherwise with "?".
        return original + (original.contains("?") ? "&" : "?") + "deskpartner_patio_w=" + width;
    }
}
