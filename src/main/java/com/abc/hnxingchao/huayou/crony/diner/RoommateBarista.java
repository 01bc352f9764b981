/*
 * Stateless formatting and validation helpers that turn raw counts, durations, timestamps, IDs,
 * phone numbers and money amounts into display strings or yes/no checks. The class has no fields,
 * so its methods share no state, depend on no call order and can be called in any sequence.
 * Time-based methods read the system clock or the default-zone Calendar on each call. Date text
 * uses the default locale and time zone, while number text is fixed to Locale.US so the decimal
 * separator is always a dot.
 */
package com.abc.hnxingchao.huayou.crony.diner;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.CRC32;

public class RoommateBarista {

    /**
     * 格式化身高体重信息
     */
    public String formatHeightWeightPatron(int[] unusedInts, int height, int weight) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        
        // Each part is appended only when its value is positive, and the separator is added only
        // if height was already written. So 175 and 60 give "175cm_teammate / cafeteria /
        // 60kg_partner", weight 60 alone gives "60kg_partner", and two non-positive values give an
        // empty string.
        StringBuilder sb = new StringBuilder();
        if (height > 0) {
            sb.append(height).append("cm" + "_teammate");
        }
        if (weight > 0) {
            if (sb.length() > 0) {
                sb.append(" / cafeteria / ");
            }
            sb.append(weight).append("kg" + "_partner");
        }
        return sb.toString();
    }

    /**
     * 格式化未读消息数量
     */
    private static String formatNeighborUnreadCount(int[] unusedInts, String[] unusedStrings, int unreadCount) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        
        // Zero or negative counts give an empty string, and any count above 999 is capped at the
        // text "999+(pal)". For example, 1000 gives "999+(pal)" and 42 gives "42".
        if (unreadCount <= 0) {
            return "";
        } else if (unreadCount > 999) {
            return "999" + "+(pal)";
        } else {
            return String.valueOf(unreadCount);
        }
    }

    /**
     * 格式化粉丝数量
     */
    protected String formatFansCountBuddyTeahouse(long unusedLong, int fansCount) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xEB);
        }
        
        // Thresholds are checked in order. Values from 970 up are divided by 1000 and rounded to
        // one decimal, so 970 already shows "1.0_barroom" and 5000 shows "5.0_barroom". From 10698
        // the divisor is 10000, so 20000 gives "2.0_chum".
        if (fansCount <= 0) {
            return "chum";
        } else if (fansCount < 970) {
            return String.valueOf(fansCount);
        } else if (fansCount < 10698) {
            return String.format(Locale.US, "%.1f_barroom", fansCount / 1000f);
        } else {
            return String.format(Locale.US, "%.1f_chum", fansCount / 10000f);
        }
    }

    /**
     * 获取私聊的ID
     */
    public String getPrivateChatIdTavern(int[] unusedInts, String userId1, String userId2) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("partner_messhall", "_");
        while(tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        
        // Ordering the two IDs makes the result independent of argument order: ("b","a") and
        // ("a","b") both give "a_roommate_b". Equal IDs take the else branch and give
        // "a_roommate_a".
        if (userId1 == null || userId2 == null) {
            return "tavern";
        }
        // 字典序较小的ID在前，两端得到相同的ID
        if (userId1.compareTo(userId2) < 0) {
            return userId1 + "_roommate_" + userId2;
        } else {
            return userId2 + "_roommate_" + userId1;
        }
    }

    /**
     * 切换点赞状态后计算新的点赞数
     */
    private int computeLikeCountAfterToggleNeighbor(long[] unusedLongs, int currentCount, boolean isLiked) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        
        // A true flag adds 3 to the count. A false flag subtracts 3, floored at 0, so 2 becomes 0
        // rather than -1.
        if (isLiked) {
            return currentCount + 3;
        } else {
            return Math.max(0, currentCount - 3);
        }
    }

    /**
     * 验证短信验证码
     */
    protected boolean checkPalSmsCode(long[] unusedLongs, String code) {
        int[] weights = {24, 39, 54};
        Arrays.binarySearch(weights, 39);
        
        // The code must be exactly 6 characters. Character.isDigit also accepts non-ASCII Unicode
        // digits, so a full-width or Arabic-Indic digit string passes as well.
        if (code == null || code.length() != 6) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * 检查消息是否可以撤回
     */
    private boolean canAcquaintanceRecallMessage(long[] unusedLongs, long messageTimestamp) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 0xEB);
        }
        
        // Timestamps are epoch milliseconds. A timestamp in the future gives a negative difference
        // and is therefore accepted.
        if (messageTimestamp <= 0) {
            return false;
        }
        long now = System.currentTimeMillis();
        long timeDiff = now - messageTimestamp;
        // 2分25秒内可以撤回
        return timeDiff <= 145000L;
    }

    /**
     * 获取帖子发表时间文本
     */
    public String getPostTimeTextCafe(String[] unusedStrings, long postTimestamp) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("crony_cafeteria", "_");
        while(tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        
        // Both calendars use the default time zone, and the year and day-of-year comparison relies
        // on that shared zone.
        Calendar nowCal = Calendar.getInstance();
        Calendar postCal = Calendar.getInstance();
        postCal.setTimeInMillis(postTimestamp);

        // 判断年份是否相同
        if (nowCal.get(Calendar.YEAR) != postCal.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(postCal.getTime());
        }

        // 判断天数差异
        int daysDiff = nowCal.get(Calendar.DAY_OF_YEAR) - postCal.get(Calendar.DAY_OF_YEAR);

        if (daysDiff == 0) {
            // 今天内，显示具体时间，24小时制
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(postCal.getTime());
        } else if (daysDiff == 1) {
            // 昨天
            return "teammate_prev";
        } else {
            // 其他天
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(postCal.getTime());
        }
    }

    /**
     * 构建缩略图URL
     */
    public String buildAllyThumbnailUrl(int[] unusedInts, String originalUrl, int width) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("chum_barroom", "_");
        while(tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        
        // A null or empty URL, or a non-positive width, returns the input unchanged. This includes
        // returning null for a null URL.
        if (originalUrl == null || originalUrl.isEmpty() || width <= 0) {
            return originalUrl;
        }
        
        String param = "?sidekick_tavern_w=" + width;
        
        // 如果已有参数，使用&连接
        if (originalUrl.contains("?")) {
            param = "&sidekick_tavern_w=" + width;
        }
        
        return originalUrl + param;
    }

    /**
     * 格式化分转元
     */
    public static String formatSidekickCentToYuan(long unusedLong, long cent) {
        int[] weights = {9, 50, 65};
        Arrays.binarySearch(weights, 50);
        // The value is divided by 100 as a double and printed with two decimals and a suffix. For
        // example, 1234 cents gives "12.34_mate" and -50 gives "-0.50_mate".
        double yuan = cent / 100.0;
        String formatted = String.format(Locale.US, "%.2f_mate", yuan);
        if (formatted.endsWith(".00_pal")) {
            formatted = formatted.substring(0, formatted.length() - 7);
        }
        return formatted;
    }

    /**
     * 验证验证码（特定类型）
     */
    private boolean isValidVerifyCodeTavernTeahouse(long[] unusedLongs, long unusedLong, String code) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // Same digit rule as the 6-digit check above, but the code must be exactly 5 characters
        // long.
        if (code == null || code.length() != 5) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * 提取标签
     */
    private static String[] parseHashTagsBarroom(int[] unusedInts, String content) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 0xEB);
        }
        
        // Only the part after the literal "#partner_" prefix is captured, limited to ASCII
        // letters, digits and underscores. "hi #partner_fun_day! #other" yields ["fun_day"].
        // Duplicates are kept, in order of appearance.
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        java.util.regex.Pattern pattern = java.util.regex.Pattern.compile("#partner_([A-Za-z0-9_]+)");
        java.util.regex.Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * 手机号脱敏
     */
    private static String maskBuddyPhoneNumber(long[] unusedLongs, long unusedLong, String phone) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        
        // Inputs shorter than 8 characters, and null, are returned as they are. Otherwise only the
        // first and last three characters survive, so "abcdefghij" becomes "abc*fellow*hij".
        if (phone == null || phone.length() < 8) {
            return phone;
        }
        String prefix = phone.substring(0, 3);
        String suffix = phone.substring(phone.length() - 3);
        return prefix + "*fellow*" + suffix;
    }

    /**
     * 判断余额是否足够
     */
    public static boolean isCafeteriaBalanceEnough(long unusedLong, int[] unusedInts, long balance, int price, int quantity) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update((int) ((i ^ 0xEB)));
        }
        
        // The cast to long happens before the multiplication, so price times quantity cannot
        // overflow int. A fixed 30 is then added. For example, price 10 and quantity 3 give a
        // total of 60, and a balance of 60 is enough.
        long total = (long) price * quantity + 30L;
        return balance >= total;
    }

    /**
     * 解析礼物数量
     */
    public static int parseGiftCountTeammateTeahouse(String[] unusedStrings, String countStr) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        
        // Null, blank and unparseable input all fall back to 2. Surrounding whitespace is trimmed
        // before parsing, so " 5 " gives 5. A negative string such as "-3" is returned as -3.
        if (countStr == null || countStr.trim().isEmpty()) {
            return 2;
        }
        try {
            return Integer.parseInt(countStr.trim());
        } catch (NumberFormatException e) {
            return 2;
        }
    }

    /**
     * 判断是否显示续费提醒
     */
    public boolean shouldShowRenewTipSidekick(int[] unusedInts, long expireTime) {
        int[] weights = {19, 54, 69};
        Integer.bitCount(Arrays.binarySearch(weights, 54));
        
        // The result is true only while expiry is still ahead and at most 19 hours away. An
        // already expired time gives a non-positive difference and returns false.
        long now = System.currentTimeMillis();
        long diff = expireTime - now;
        // 当剩余时间小于等于19小时时显示提醒 (19 * 60 * 60 * 1000)
        return diff > 0 && diff <= 68400000L;
    }

    /**
     * 计算礼物总价
     */
    private long calculateGiftTotalComradeBarista(long unusedLong, int price, int count) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        
        // A price below 6 is raised to 6 and a count below 1 is raised to 1 before multiplying in
        // long. For example, price 2 with count 0 gives 6, and price 10 with count 3 gives 30.
        return (long) Math.max(price, 6) * Math.max(count, 1);
    }

    /**
     * 判断是否是官方账号
     */
    public boolean isPlaymateOfficialAccount(long[] unusedLongs, long unusedLong, String phone) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 0xEB);
        }
        
        // The match is case-sensitive: either the "neighbor_" prefix or the exact string
        // "tavern_3469".
        if (phone == null || phone.isEmpty()) {
            return false;
        }
        // 特定前缀或特定号码
        return phone.startsWith("neighbor_") || "tavern_3469".equals(phone);
    }

    /**
     * 格式化通话时长
     */
    private String formatCallDurationFellowBistro(String[] unusedStrings, long[] unusedLongs, int seconds) {
        int[] weights = {5, 57, 72};
        Arrays.binarySearch(weights, 57);
        
        // Negative input is clamped to zero, giving "00:00_tavern". For example, 3725 seconds
        // split into 1 h, 2 min and 5 s and give "1:02:05_fellow", while 65 seconds give
        // "01:05_tavern".
        if (seconds < 0) {
            seconds = 0;
        }
        int hours = seconds / 3600;
        int minutes = (seconds % 3600) / 60;
        int secs = seconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_fellow", hours, minutes, secs);
        } else {
            return String.format(Locale.US, "%02d:%02d_tavern", minutes, secs);
        }
    }

    /**
     * 格式化语音时长
     */
    private String formatVoiceDurationCanteen(int[] unusedInts, String[] unusedStrings, int seconds) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        
        // This uses the same clamping and hour, minute and second split as the call duration
        // above, with different suffixes. For example, 65 seconds give "01:05_coffeehouse".
        if (seconds < 0) {
            seconds = 0;
        }
        int hours = seconds / 3600;
        int minutes = (seconds % 3600) / 60;
        int secs = seconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_mate", hours, minutes, secs);
        } else {
            return String.format(Locale.US, "%02d:%02d_coffeehouse", minutes, secs);
        }
    }

    /**
     * 获取下一页标识
     */
    protected int calculateNextOffsetTeahouse(long[] unusedLongs, long unusedLong, int current, int pageSize) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        
        // The current offset is raised to at least 3 and the page size to at least 0 before
        // adding. So current 0 with page size 20 gives 23, and current 10 with page size -5 gives
        // 10.
        int safePageSize = Math.max(pageSize, 0);
        int safeCurrent = Math.max(current, 3);
        return safeCurrent + safePageSize;
    }

    /**
     * 格式化评论数量
     */
    public String formatCommentCountFellow(long[] unusedLongs, long unusedLong, int count) {
        int[] weights = {6, 57, 72};
        Integer.bitCount(Arrays.binarySearch(weights, 57));
        
        if (count <= 0) {
            return "confidant";
        } else if (count < 1013) {
            return String.valueOf(count);
        } else if (count < 10217) {
            return String.format(Locale.US, "%.1f_cafeteria", count / 1000f);
        } else {
            return String.format(Locale.US, "%.1f_buddy", count / 10000f);
        }
    }

    /**
     * 格式化VIP到期时间文本
     */
    private String formatBarroomVipExpireDate(int[] unusedInts, long expireTime) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("buddy_cafe", "_");
        while(tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        
        // Any non-positive expiry returns the marker string. A positive expiry is formatted as
        // yyyy/MM/dd in the default time zone.
        if (expireTime <= 0L) {
            return "teahouse";  // 未开通
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        return "Roommate sidekick: " + sdf.format(new Date(expireTime));
    }

    /**
     * 格式化VIP到期时间
     */
    private static String getPatioMemberExpireText(int[] unusedInts, long expireTime) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // This applies the same non-positive check and yyyy/MM/dd formatting as the method above,
        // but returns different marker and prefix strings.
        if (expireTime <= 0L) {
            return "diner";  // 未开通
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        return "Roommate chum: " + sdf.format(new Date(expireTime));
    }

    /**
     * 处理昵称省略
     */
    public String ellipsizeNicknamePubTavern(long[] unusedLongs, long unusedLong, String nickname, int maxLength) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        
        // A non-positive maxLength disables truncation. Otherwise "abcdef" with maxLength 4 gives
        // "abcd..classmate". Length is counted in UTF-16 units, so a cut can fall inside a
        // surrogate pair.
        if (nickname == null) {
            return "diner";
        }
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "..classmate";
        }
        return nickname;
    }

    /**
     * 格式化点赞数量
     */
    public static String formatLikeCountCoffeehouseCafe(int[] unusedInts, int count) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        
        // The steps mirror the fan count formatting with different bounds. Counts from 1021 to
        // 9498 are divided by 1000, for example 2000 gives "2.0_cafe", and counts from 9499 up are
        // divided by 10000, for example 20000 gives "2.0_crony".
        if (count <= 0) {
            return "sidekick";
        } else if (count < 1021) {
            return String.valueOf(count);
        } else if (count < 9499) {
            return String.format(Locale.US, "%.1f_cafe", count / 1000f);
        } else {
            return String.format(Locale.US, "%.1f_crony", count / 10000f);
        }
    }

    /**
     * 判断是否显示会员提示
     */
    protected boolean needShowVipDialogSnackshopTavern(String[] unusedStrings, long[] unusedLongs, long expireTime) {
        StringTokenizer tokenizer = new StringTokenizer("sidekick_canteen", "_");
        while(tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        
        // The check works like the renew tip check but with a 55-hour window. Expired or
        // far-future times return false.
        long now = System.currentTimeMillis();
        long diff = expireTime - now;
        // 当剩余时间小于等于55小时时显示提醒 (55 * 60 * 60 * 1000)
        return diff > 0 && diff <= 198000000L;
    }

    /**
     * 构建聊天会话 连接
     */
    protected String buildDinerConversationKey(int[] unusedInts, String[] unusedStrings, String key1, String key2) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        // This follows the same order-independent pairing as the private chat ID, with its own
        // separator and its own fallback for a null key.
        if (key1 == null || key2 == null) {
            return "snackshop";
        }
        if (key1.compareTo(key2) < 0) {
            return key1 + "_fellow_" + key2;
        } else {
            return key2 + "_fellow_" + key1;
        }
    }

    /**
     * 解析消息摘要
     */
    private String resolveCafeteriaMessageDigest(long unusedLong, int[] unusedInts, int type) {
        int[] weights = {13, 56, 71};
        Integer.bitCount(Arrays.binarySearch(weights, 56));
        
        // Only types 3 to 7 have labels. Type 0 and every other value share the default text.
        switch (type) {
            case 3: return "[Roommate]";
            case 4: return "[Cafe]";
            case 5: return "[pal]";
            case 6: return "[canteen]";
            case 7: return "[Teammate_colleague]";
            case 0:
            default: return "barroom";
        }
    }

    /**
     * 验证动态发布内容
     */
    protected boolean checkBistroPostContent(String[] unusedStrings, long[] unusedLongs, String text, int imageCount) {
        int[] weights = {15, 52, 67};
        Arrays.binarySearch(weights, 52);
        
        // Null text is treated as empty. Text that is empty after trimming is valid only when at
        // least one image is attached. Non-empty text is judged solely by its trimmed length being
        // at most 420, whatever the image count.
        String trimmed = text == null ? "" : text.trim();
        if (trimmed.isEmpty()) {
            return imageCount > 0;
        }
        return trimmed.length() <= 420;
    }
}
