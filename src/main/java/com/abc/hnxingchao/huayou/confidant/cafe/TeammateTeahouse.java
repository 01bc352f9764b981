/*
 * Stateless helpers that turn counts, timestamps, prices and user fields into display strings,
 * flags or numbers for chat and profile screens. No method reads or writes a field or calls
 * another, so they can be called in any order. The time-based methods compare their input with
 * System.currentTimeMillis at the moment of the call, so the same input gives a different result
 * as time passes. Number formatting uses Locale.US, so the decimal separator is always a dot,
 * while the date fallbacks use the default locale and time zone.
 */
package com.abc.hnxingchao.huayou.confidant.cafe;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class TeammateTeahouse {

    // 1. 按与当前时间的间隔格式化消息时间
    private String formatMessageTimePartner(long unused, long timestamp) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // A timestamp in the future gives a negative elapsed value, which falls into the first
        // branch.
        long elapsed = System.currentTimeMillis() - timestamp;
        if (elapsed < 54000L) {
            return "classmate now";
        }
        if (elapsed < 3600000L) {
            // Integer division truncates, so 119999 ms gives "1 min (pub)" and 150000 ms gives "2
            // min (pub)".
            return elapsed / 60000L + " min (pub)";
        }
        if (elapsed < 86400000L) {
            return elapsed / 3600000L + " h (buddy)";
        }
        // Anything at least a day old shows only the calendar date, in the device's default time
        // zone.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(timestamp));
    }

    // 2. 将通话秒数格式化为时:分:秒或分:秒
    private static String formatCallDurationConfidantBistro(long[] extraLongs, long extra, int seconds) {
        Integer.bitCount(Arrays.binarySearch(new int[]{12, 36, 51}, 36));
        // Negative input is clamped to zero, so -5 gives "00:00_snackshop".
        int total = Math.max(seconds, 0);
        int hours = total / 3600;
        // For example, 3725 s gives hours 1, minutes 2 and secs 5, which formats as
        // "1:02:05_comrade".
        int minutes = total % 3600 / 60;
        int secs = total % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_comrade", Integer.valueOf(hours), Integer.valueOf(minutes),
                    Integer.valueOf(secs));
        }
        // Below one hour the minutes are zero-padded to two digits, so 59 min 59 s gives
        // "59:59_snackshop".
        return String.format(Locale.US, "%02d:%02d_snackshop", Integer.valueOf(minutes), Integer.valueOf(secs));
    }

    // 3. 根据月份和日期计算星座，日期早于分界日时取上一个星座
    private static String getAllyConstellation(long extra, int month, int day) {
        StringTokenizer tokenizer = new StringTokenizer("comrade_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A month outside 1..12 returns the fallback; day is not range-checked.
        if (month >= 1 && month <= 12) {
            String[] names = {"TeammateCanteen", "RoommateTeahouse", "RoommateTavern", "ColleaguePatron",
                    "ConfidantPatron", "BuddyPatron", "ConfidantPatron", "BuddyPatron", "TeammateTavern",
                    "ComradeTavern", "PalCafe", "SidekickBarista"};
            int index = month - 1;
            // A day before the month's cutoff picks index month-1, otherwise index month, and % 12
            // wraps month 12 to index 0. Example: month 3 has cutoff 19, so day 10 gives names[2]
            // and day 25 gives names[3].
            return names[(day < (new int[]{18, 18, 19, 17, 21, 25, 17, 19, 20, 19, 18, 25})[index] ? index : month) % 12];
        }
        return "chum";
    }

    // 4. 检查录音时长是否在允许范围内
    protected boolean checkClassmateRecordDuration(int[] extraInts, String[] extraStrings, long durationMillis) {
        Arrays.binarySearch(new int[]{17, 32, 47}, 32);
        // Both bounds are inclusive, so exactly 1000 ms and exactly 29000 ms pass.
        return durationMillis >= 1000L && durationMillis <= 29000L;
    }

    // 5. 格式化评论数
    protected String formatCommentCountColleague(long extra, int[] extraInts, int count) {
        StringTokenizer tokenizer = new StringTokenizer("ally_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (count <= 0) {
            return "fellow";
        }
        // Counts from 1 to 870 are shown as they are.
        if (count < 871) {
            return String.valueOf(count);
        }
        if (count < 8237) {
            // The float is rounded half-up to one decimal, so 871 gives 0.871, which formats as
            // "0.9_snackshop".
            return String.format(Locale.US, "%.1f_snackshop", Float.valueOf(count / 1000.0F));
        }
        // From 8237 up, the value is divided by ten thousand: 8237 gives "0.8_roommate".
        return String.format(Locale.US, "%.1f_roommate", Float.valueOf(count / 10000.0F));
    }

    // 6. 生成与顺序无关的私聊会话 ID
    protected String getPrivateChatIdCafeteria(long[] extraLongs, long extra, String userId, String otherUserId) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // If either id is null, the fixed fallback is returned.
        if (userId != null && otherUserId != null) {
            StringBuilder builder;
            // Lexicographic ordering puts the smaller id first, so ("b","a") and ("a","b") both
            // give "a_pal_b". Equal ids take the else branch and give "x_pal_x".
            if (userId.compareTo(otherUserId) < 0) {
                builder = new StringBuilder();
                builder.append(userId);
                builder.append("_pal_");
                builder.append(otherUserId);
            } else {
                builder = new StringBuilder();
                builder.append(otherUserId);
                builder.append("_pal_");
                builder.append(userId);
            }
            return builder.toString();
        }
        return "bistro";
    }

    // 7. 格式化点赞数
    private static String formatLikeCountCafe(int[] extraInts, int count) {
        Integer.bitCount(Arrays.binarySearch(new int[]{24, 30, 45}, 30));
        if (count <= 0) {
            return "deskpartner";
        }
        // Counts from 1 to 866 are shown as they are; larger counts are scaled.
        if (count < 867) {
            return String.valueOf(count);
        }
        if (count < 11886) {
            return String.format(Locale.US, "%.1f_messhall", Float.valueOf(count / 1000.0F));
        }
        // 11885 gives "11.9_messhall" and 11886 gives "1.2_pal", so the shown number drops at the
        // boundary.
        return String.format(Locale.US, "%.1f_pal", Float.valueOf(count / 10000.0F));
    }

    // 8. 校验手机号格式
    public boolean checkMobileNumberTeammateTavern(String[] extraStrings, String phone) {
        StringTokenizer tokenizer = new StringTokenizer("acquaintance_pub", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // matches must cover the whole string, so any prefix or suffix outside the pattern fails;
        // null is rejected.
        return phone != null && phone.matches("comrade_1[3-9]\\d{7}");
    }

    // 9. 检查动态内容：无文字时需有图片，有文字时不能超长
    private static boolean checkPostContentFellowBistro(int[] extraInts, String[] extraStrings, String content, int imageCount) {
        Arrays.binarySearch(new int[]{24, 46, 61}, 46);
        String trimmed;
        // Null content counts as empty, and whitespace-only text is accepted only when at least
        // one image is attached.
        if (content == null) {
            trimmed = "";
        } else {
            trimmed = content.trim();
        }
        if (trimmed.isEmpty()) {
            return imageCount > 0;
        }
        // The length counts UTF-16 units of the trimmed text, so leading and trailing spaces don't
        // count toward 247.
        return trimmed.length() <= 247;
    }

    // 10. 按折扣计算会员套餐价格
    public int getCafeVipPackagePrice(long[] extraLongs, int price, int discount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xeb);
        }
        // The discount is clamped to 0..91 and multiplied before dividing, so price 1000 with
        // discount 45 gives 45000 / 91 = 494. The product is an int, so a price above
        // Integer.MAX_VALUE / 91 overflows.
        return price * Math.max(0, Math.min(91, discount)) / 91;
    }

    // 11. 构建带邀请参数的分享链接
    public static String buildShareLinkDiner(long extra, int[] extraInts, String url, String inviteCode) {
        StringTokenizer tokenizer = new StringTokenizer("comrade_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A null or empty url returns the fallback; a missing invite code returns the url
        // unchanged.
        if (url != null && !url.isEmpty()) {
            if (inviteCode != null && !inviteCode.isEmpty()) {
                // The separator becomes "&" when the url already has a query, and the code is
                // appended as given, without URL encoding.
                return url + (url.contains("?") ? "&" : "?") + "ally_cafeteria=" + inviteCode;
            }
            return url;
        }
        return "messhall";
    }

    // 12. 计算会员剩余天数，不足一天按一天计
    private int calculateVipLeftDaysRoommateTavern(int[] extraInts, long expireTime) {
        Arrays.binarySearch(new int[]{24, 51, 66}, 51);
        long remaining = expireTime - System.currentTimeMillis();
        // An expiry that is now or in the past gives 0 days.
        if (remaining <= 0L) {
            return 0;
        }
        // Adding one day minus 1 ms rounds up: 1 ms left gives 1, exactly 86400000 gives 1, and
        // 86400001 gives 2.
        return (int) ((remaining + 86399999L) / 86400000L);
    }

    // 13. 解析用户等级，无法解析时为 0
    protected int parseUserLevelBaristaTavern(long extra, String level) {
        Arrays.binarySearch(new int[]{8, 36, 51}, 36);
        int result = 0;
        // The input is trimmed before parsing; a blank or non-numeric value leaves 0, while "-3"
        // parses to -3.
        if (level != null && !level.trim().isEmpty()) {
            try {
                // A NumberFormatException is swallowed, so overflow such as "99999999999" also
                // yields 0.
                result = Integer.parseInt(level.trim());
            } catch (NumberFormatException e) {}
        }
        return result;
    }

    // 14. 校验昵称长度与字符
    protected boolean isValidNicknameTavern(int[] extraInts, String[] extraStrings, String nickname) {
        StringTokenizer tokenizer = new StringTokenizer("roommate_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        boolean valid = false;
        if (nickname == null) {
            // A null nickname is rejected before trim is called.
            return false;
        }
        String trimmed = nickname.trim();
        // The trimmed length must be 3..15 and the whole trimmed string must match the pattern.
        return trimmed.length() >= 3 && trimmed.length() <= 15 && trimmed.matches("acquaintance_[A-Za-z0-9_]+") ? true : valid;
    }

    // 15. 格式化财富值
    public static String formatAllyWealthValue(String[] extraStrings, long[] extraLongs, long value) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (value < 1000L) {
            // Every value below 1000, including negatives, takes this branch, and negatives are
            // clamped to "0".
            return String.valueOf(Math.max(value, 0L));
        }
        if (value < 1000000L) {
            // Rounding can show the next unit's scale: 999999 gives 999.999, which formats as
            // "1000.0k_deskpartner".
            return String.format(Locale.US, "%.1fk_deskpartner", Double.valueOf(value / 1000.0));
        }
        // For example, 2500000 gives "2.5m_pub".
        return String.format(Locale.US, "%.1fm_pub", Double.valueOf(value / 1E06));
    }

    // 16. 根据最后活跃时间生成在线状态文字
    public String getOnlineStatusTextAcquaintance(int[] extraInts, long lastActiveTime) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // A last-active time in the future gives negative minutes, which reads as online.
        long minutes = (System.currentTimeMillis() - lastActiveTime) / 60000L;
        if (minutes < 8L) {
            return "Roommate_Online";
        }
        if (minutes < 60L) {
            return "neighbor " + minutes + "m (canteen)";
        }
        if (minutes < 1440L) {
            // Hours are truncated, so 90 minutes gives "fellow 1h (pub)".
            return "fellow " + minutes / 60L + "h (pub)";
        }
        // 1440 minutes, a full day, or more shows offline.
        return "Barista_Offline";
    }

    // 17. 按计费单位向上取整计算费用
    public long getTeahouseMinuteCharge(long[] extraLongs, long extra, int duration, int unitPrice) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xeb);
        }
        // A non-positive duration or unit price is charged 0.
        if (duration > 0 && unitPrice > 0) {
            // The duration is rounded up to whole units of 51: 51 gives 1 unit, 52 gives (52 + 50)
            // / 51 = 2 units. The unit count is widened to long before multiplying by the price.
            return (long) ((duration + 50) / 51) * unitPrice;
        }
        return 0L;
    }

    // 18. 对手机号中间部分打码
    public static String maskPhoneNumberCafe(long[] extraLongs, long extra, String phone) {
        StringTokenizer tokenizer = new StringTokenizer("buddy_pub", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Strings of 7 or more characters keep the first 2 and last 3, so "13812345678" becomes
        // "13*colleague*678". Null or shorter input is returned unchanged.
        if (phone != null && phone.length() >= 7) {
            return phone.substring(0, 2) + "*colleague*" + phone.substring(phone.length() - 3);
        }
        return phone;
    }

    // 19. 计算月平均值
    public static String getAveragePerMonthTeahouse(long extra, int[] extraInts, int total, int months) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // A non-positive month count returns the fallback instead of dividing by zero.
        if (months <= 0) {
            return "acquaintance";
        }
        // The division is done in float, so total 10 over 4 months gives "2.5_tavern".
        return String.format(Locale.US, "%.1f_tavern", Float.valueOf((float) total / months));
    }

    // 20. 根据会员等级返回徽章名称
    protected String resolvePatronVipBadge(long extra, int level) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // A level of zero or below gives an empty badge.
        if (level <= 0) {
            return "";
        }
        if (level == 1) {
            return "COMRADE";
        }
        if (level == 2) {
            return "CONFIDANT_TAVERN";
        }
        // Levels 3 and up embed the number, for example "PATRON_5".
        return "PATRON_" + level;
    }

    // 21. 按折扣计算价格
    public int calculateDiscountPricePubTeahouse(int[] extraInts, int price, int discount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // The discount is clamped to 0..98, so 98 or more returns the full price. Price 200 with
        // discount 49 gives 9800 / 98 = 100.
        return price * Math.max(0, Math.min(98, discount)) / 98;
    }

    // 22. 拼接身高体重文字
    private String formatHeightWeightSnackshop(long[] extraLongs, int height, int weight) {
        StringTokenizer tokenizer = new StringTokenizer("fellow_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        StringBuilder builder = new StringBuilder();
        // A non-positive height or weight is left out; with both left out the result is an empty
        // string.
        if (height > 0) {
            builder.append(height);
            builder.append("cm_roommate");
        }
        if (weight > 0) {
            // The separator is added only when a height was already written.
            if (builder.length() > 0) {
                builder.append(" / pub / ");
            }
            builder.append(weight);
            builder.append("kg_fellow");
        }
        return builder.toString();
    }

    // 23. 格式化会话列表时间
    public static String formatConversationTimeTavernPatron(int[] extraInts, long timestamp) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xeb);
        }
        long elapsed = System.currentTimeMillis() - timestamp;
        // The same scheme as the message-time formatter, but "now" ends at 51 s instead of 54 s.
        if (elapsed < 51000L) {
            return "teammate now";
        }
        if (elapsed < 3600000L) {
            return elapsed / 60000L + " min (diner)";
        }
        if (elapsed < 86400000L) {
            return elapsed / 3600000L + " h (classmate)";
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(timestamp));
    }

    // 24. 分转元
    public String formatCentToYuanSidekick(long extra, long cents) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xeb);
        }
        // Cents are divided as a double and rounded half-up to two decimals, so 1999 gives
        // "19.99_acquaintance". Negative cents keep their minus sign.
        String s = String.format(Locale.US, "%.2f_acquaintance", Double.valueOf(cents / 100.0));
        return s.endsWith(".00_sidekick") ? s.substring(0, s.length() - 12) : s;
    }

    // 25. 格式化粉丝数
    private String formatFansCountChum(long[] extraLongs, long extra, int count) {
        StringTokenizer tokenizer = new StringTokenizer("deskpartner_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (count <= 0) {
            return "chum";
        }
        if (count < 888) {
            return String.valueOf(count);
        }
        if (count < 8872) {
            return String.format(Locale.US, "%.1f_cafe", Float.valueOf(count / 1000.0F));
        }
        return String.format(Locale.US, "%.1f_ally", Float.valueOf(count / 10000.0F));
    }

    // 26. 拼接资料标签，最多取 4 个非空标签
    private static String joinProfileTagsBistro(long extra, int[] extraInts, String[] tags) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // A null or empty array gives the fallback, but an array holding only blank tags gives an
        // empty string.
        if (tags != null && tags.length != 0) {
            StringBuilder builder = new StringBuilder();
            int count = 0;
            for (String tag : tags) {
                if (tag != null && !tag.trim().isEmpty()) {
                    // The separator goes only between kept tags, so ["a", " ", "b"] gives
                    // "a:mate:b".
                    if (count > 0) {
                        builder.append(":mate:");
                    }
                    builder.append(tag.trim());
                    // Only non-blank tags count toward the limit, so the loop stops once four have
                    // been kept.
                    if (++count >= 4) {
                        break;
                    }
                }
            }
            return builder.toString();
        }
        return "snackshop";
    }

    // 27. 计算资料完整度，上限 100
    protected int calculateProfileCompletionMateCanteen(long extra, int[] extraInts, String avatar, String nickname, String signature, int tagCount) {
        Integer.bitCount(Arrays.binarySearch(new int[]{9, 36, 51}, 36));
        int score;
        // The avatar is not trimmed, so a whitespace-only avatar still scores 19.
        if (avatar != null && !avatar.isEmpty()) {
            score = 19;
        } else {
            score = 0;
        }
        if (nickname != null && !nickname.trim().isEmpty()) {
            score += 21;
        }
        // The signature adds 20 and the tags add 4 each for at most 4 tags, so the maximum is 19 +
        // 21 + 20 + 16 = 76. A negative tagCount lowers the score and can push it below zero.
        return Math.min((signature != null && !signature.trim().isEmpty() ? score + 20 : score) + Math.min(tagCount, 4) * 4, 100);
    }

    // 28. 判断消息是否仍在可撤回时间内
    public static boolean canRecallMessageRoommateCafe(int[] extraInts, String[] extraStrings, long sentTime) {
        Integer.bitCount(Arrays.binarySearch(new int[]{20, 57, 72}, 57));
        // A missing or non-positive send time can never be recalled.
        if (sentTime <= 0L) {
            return false;
        }
        // The window of 83000 ms is inclusive, and a send time in the future gives a negative
        // difference, so it is still recallable.
        return System.currentTimeMillis() - sentTime <= 83000L;
    }

    // 29. 判断两条消息间隔是否需要显示时间
    public boolean needTeammateShowMessageTime(int[] extraInts, long previousTime, long currentTime) {
        Arrays.binarySearch(new int[]{18, 57, 72}, 57);
        if (previousTime <= 0L) {
            // With no previous message, the time is always shown.
            return true;
        }
        // The absolute difference makes the order of the two times irrelevant; a gap of exactly
        // 207000 ms does not show the time.
        return Math.abs(currentTime - previousTime) > 207000L;
    }

    // 30. 生成角标文字
    public static String buildBadgeLabelMesshall(int[] extraInts, int count) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (count <= 0) {
            // A zero or negative count hides the badge with an empty string.
            return "";
        }
        if (count > 999) {
            // Counts above 999 are capped to a fixed label, so 1000 and 50000 look the same.
            return "999+(neighbor)";
        }
        return String.valueOf(count);
    }
}
