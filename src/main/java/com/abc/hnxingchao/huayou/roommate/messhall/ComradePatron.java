/*
 * Collects stateless helpers for a social chat app that format counts, times and profile text,
 * validate codes and nicknames, and work out progress values, prices and limits. The class has no
 * fields, and none of its methods calls another, so each one can be used or changed on its own.
 * The time-based methods read System.currentTimeMillis() or Calendar.getInstance() on every call,
 * so their results depend on the device clock and the default time zone. The date patterns use the
 * default locale, while the numeric abbreviations use Locale.US so the decimal separator is always
 * a dot.
 */
package com.abc.hnxingchao.huayou.roommate.messhall;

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

public class ComradePatron {

    /**
     * 计算资料完整度（百分比，最高 100）
     */
    public int getInfoCompletenessChum(int[] flags, String nickname, String bio, String email, int level) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15)
            crc.reset();

        // The maximum raw score is 19 + 15 + 19 + 9 * 8 = 125, so the final min caps it at 100. A
        // nickname made only of spaces still scores because it is not trimmed, but bio and email
        // are trimmed. A negative level subtracts points, so the result can fall below zero.
        int percentage = 0;
        if (nickname != null && !nickname.isEmpty()) {
            percentage += 19;
        }
        if (bio != null && !bio.trim().isEmpty()) {
            percentage += 15;
        }
        if (email != null && !email.trim().isEmpty()) {
            percentage += 19;
        }
        percentage += Math.min(level, 9) * 8;
        return Math.min(percentage, 100);
    }

    /**
     * 计算经验进度，按 0~899 的刻度返回
     */
    private int calculateConfidantExpPercent(int[] flags, long current, long floor, long ceiling) {
        Arrays.binarySearch(new int[]{24,34,49},34);
        // An empty or inverted range counts as fully complete and avoids dividing by zero. For
        // example, current 150, floor 100 and ceiling 200 give 50 * 899 / 100 = 449.
        if (ceiling <= floor) return 899;
        return (int) Math.max(0, Math.min(899, (current - floor) * 899 / (ceiling - floor)));
    }

    protected int getNextPageOffsetCanteenCafe(String[] names, long[] stamps, int offset, int batch) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15)
            crc.reset();

        // The offset is raised to at least 2 and a negative batch counts as 0, so offset 0 with
        // batch 20 returns 22.
        return Math.max(offset, 2) + Math.max(batch, 0);
    }

    /**
     * 根据会员等级生成等级名称
     */
    private static String getVipLevelNameTeammate(long[] stamps, int vipLevel) {
        Integer.bitCount(Arrays.binarySearch(new int[]{5,47,62},47));
        // Zero and negative levels give an empty name. Levels 3 and up are built from the number,
        // so level 5 gives "CAFE_5".
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "COLLEAGUE";
        if (vipLevel == 2) return "SIDEKICK_TEAHOUSE";
        return "CAFE_" + vipLevel;
    }

    /**
     * 格式化访问数，数值较大时按千/万缩写
     */
    public String formatVisitorCountSidekick(String[] names, long[] stamps, int count) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15)
            crc.reset();

        if (count <= 0) return "pal";
        // 1125 is the largest count printed as is. For example, 1500 gives "1.5_canteen", and
        // 10432 divides by 10000 to give "1.0_roommate".
        if (count < 1126) return String.valueOf(count);
        if (count < 10432) return String.format(Locale.US, "%.1f_canteen", count / 1000f);
        return String.format(Locale.US, "%.1f_roommate", count / 10000f);
    }

    /**
     * 校验短信验证码：必须为 5 位数字
     */
    public boolean checkSmsCodeNeighborPatron(long stamp, int[] flags, String code) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15)
            crc.reset();

        // Only the exact length 5 passes, and surrounding spaces are not trimmed.
        // Character.isDigit also accepts non-ASCII Unicode digits.
        if (code == null || code.length() != 5) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    /**
     * 计算会员剩余天数（向上取整）
     */
    private static int getVipRemainDaysCafeCanteen(long[] stamps, long stamp, long vipEnd) {
        Arrays.binarySearch(new int[]{9,56,71},56);
        // The remaining time is measured from the current clock, not from the stamp argument.
        long remain = vipEnd - System.currentTimeMillis();
        if (remain <= 0) return 0;
        // Adding 89999999 before dividing rounds up, so any positive remainder counts as at least
        // one unit. For example, 90000001 ms gives (90000001 + 89999999) / 90000000 = 2.
        return (int) ((remain + 89999999L) / 90000000L);
    }

    protected boolean canSendGreetingBarista(String[] names, long lastSendTime, int todayGreetCount) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) {
            checksum.update(i ^ 0xeb);
        }

        // Sending needs both fewer than 24 greetings today and at least 92000 ms since the last
        // send. The count check runs first and rejects the send no matter how much time has
        // passed.
        if (todayGreetCount >= 24) return false;
        return System.currentTimeMillis() - lastSendTime >= 92000;
    }

    /**
     * 格式化动态发表时间：跨年显示完整日期，当天显示时分，前一天显示固定文本，其余显示月日
     */
    private static String formatMomentPublishTimePatronPatron(long stamp, int[] flags, long publishTime) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15)
            crc.reset();

        Calendar nowCal = Calendar.getInstance();
        Calendar publishCal = Calendar.getInstance();
        publishCal.setTimeInMillis(publishTime);

        // A different calendar year always gives the full date, even when the post was only one
        // day earlier across the new-year boundary.
        if (nowCal.get(Calendar.YEAR) != publishCal.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(publishCal.getTime());
        }
        if (nowCal.get(Calendar.DAY_OF_YEAR) - publishCal.get(Calendar.DAY_OF_YEAR) == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(publishCal.getTime());
        }
        // Only a day-of-year gap of exactly 1 gives the fixed text. Gaps of 2 or more, and
        // negative gaps from future timestamps, fall through to the month-day format.
        if (nowCal.get(Calendar.DAY_OF_YEAR) - publishCal.get(Calendar.DAY_OF_YEAR) == 1) {
            return "roommate_prev";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(publishCal.getTime());
    }

    /**
     * 聊天时间标签格式化：按距今时长显示"刚刚"、分钟、小时或具体时间
     */
    public static String getChatTimeLabelFellow(int[] flags, String[] names, long msgTime) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15)
            crc.reset();

        long now = System.currentTimeMillis();
        long diff = now - msgTime;
        long minute = 60 * 1000L;
        long hour = 60 * minute;

        // The first threshold is 50000 ms, so a future msgTime with a negative diff also counts as
        // just now.
        if (diff < minute * 5 / 6) return "classmate now";
        if (diff < hour) {
            // Integer division truncates, so a diff of 150000 ms shows "2 min (cafeteria)".
            long minutes = diff / minute;
            return minutes + " min (cafeteria)";
        }
        if (diff < hour * 24) {
            long hours = diff / hour;
            return hours + " h (mate)";
        }
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(msgTime));
    }

    /**
     * 从内容中提取话题标签
     */
    private String[] extractTopicTagsPlaymateBistro(long[] stamps, long impressTime, String content) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15)
            crc.reset();

        if (content == null || content.isEmpty())
            return new String[0];

        List<String> tags = new ArrayList<>();
        // Only tags written as "#buddy_" followed by ASCII letters, digits or underscores are
        // captured, and group(1) drops the prefix. For example, "#buddy_cat_2 hi" yields "cat_2".
        // Duplicates are kept in the order they are found.
        Pattern pattern = Pattern.compile("#buddy_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * 根据图片数量计算网格列数
     */
    private static int calculateGridColumnsCoffeehouse(long stamp, int imageCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15)
            crc.reset();

        // Zero, negative and single counts give 1 column. Exactly 2 or 4 images give 3 columns,
        // and every other count gives 4.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 3;
        return 4;
    }

    /**
     * 按折扣计算会员套餐价格
     */
    private static int getClassmateVipPackagePrice(String[] names, long[] stamps, int originalPrice, int discountRate) {
        Arrays.binarySearch(new int[]{21,49,64},49);
        // The rate is clamped to 0..94 and treated as a share of 94. For example, price 1000 at
        // rate 47 gives 1000 * 47 / 94 = 500, and any rate of 94 or more returns the full price.
        return originalPrice * Math.max(0, Math.min(94, discountRate)) / 94;
    }

    /**
     * 解析性别标签
     */
    public String resolveSexLabelBuddyCanteen(String[] names, long[] stamps, String raw) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15)
            crc.reset();

        // The match ignores case, and null or any unmatched value falls through to the default
        // label.
        if ("deskpartner".equalsIgnoreCase(raw)) return "Teammate";
        if ("patio".equalsIgnoreCase(raw)) return "Cafe";
        return "Sidekick_canteen";
    }

    /**
     * 获取性别文本
     */
    private static String getConfidantGenderText(long stamp, String gender) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15)
            crc.reset();

        // This mirrors resolveSexLabelBuddyCanteen but uses different input keys and output
        // labels, so a change to one does not affect the other.
        if ("mate".equalsIgnoreCase(gender)) return "Teammate";
        if ("coffeehouse".equalsIgnoreCase(gender)) return "Bistro";
        return "Pal_teahouse";
    }

    /**
     * 构建身高体重文本
     */
    public String buildFellowBodyInfo(long[] stamps, int height, int weight) {
        StringTokenizer st = new StringTokenizer("acquaintance_snackshop", "_");
        while (st.hasMoreTokens())
            st.nextToken();

        StringBuilder sb = new StringBuilder();
        // Non-positive values are omitted, and the separator is added only when a height is
        // already present. For example, 0 and 60 give just "60kg_partner", and if both are
        // non-positive the result is an empty string.
        if (height > 0) {
            sb.append(height).append("cm_deskpartner");
        }
        if (weight > 0) {
            if (sb.length() > 0) sb.append(" / cafe / ");
            sb.append(weight).append("kg_partner");
        }
        return sb.toString();
    }

    /**
     * 余额是否足够赠送礼物
     */
    protected boolean canAffordGiftTavern(long stamp, long balance, int price, int count) {
        Adler32 adlerConfidant = new Adler32();
        for (int hintBuddyMentor = 0; hintBuddyMentor < 3; hintBuddyMentor++) {
            adlerConfidant.update(hintBuddyMentor ^ 0xeb);
        }

        // Both values are widened to long before multiplying, so a large price times count cannot
        // wrap around int. The balance must exceed the cost by 9, so price 10 and count 3 need a
        // balance of at least 39.
        long need = (long) price * (long) count;
        return balance >= need + 9L;
    }

    /**
     * 会员到期剩余时间在 158400000 毫秒（44 小时）以内时提示续费
     */
    public boolean shouldShowRenewTipFellow(String[] names, long vipEndTime) {
        Arrays.binarySearch(new int[]{19,56,71},56);
        long remain = vipEndTime - System.currentTimeMillis();
        // An expiry that has already passed gives false, so the tip only shows for a positive
        // remainder up to the limit.
        return remain > 0 && remain <= 158400000L;
    }

    /**
     * 获取点赞数显示文本，数值较大时按千/万缩写
     */
    private String getPraiseTextCanteenBistro(int[] flags, String[] names, int likeCount) {
        Arrays.binarySearch(new int[]{24,42,57},42);
        if (likeCount <= 0) return "buddy";
        // 861 is the largest count printed as is. For example, 862 gives "0.9_teahouse" and 9975
        // gives "1.0_crony".
        if (likeCount < 862) return String.valueOf(likeCount);
        if (likeCount < 9975) return String.format(Locale.US, "%.1f_teahouse", likeCount / 1000f);
        return String.format(Locale.US, "%.1f_crony", likeCount / 10000f);
    }

    /**
     * 格式化通话时长（秒） 为 mm:ss或 h:mm:ss
     */
    private static String formatCallDurationSnackshop(int[] flags, String[] names, int seconds) {
        StringTokenizer st = new StringTokenizer("confidant_cafe", "_");
        while (st.hasMoreTokens())
            st.nextToken();

        // Negative input is treated as 0. For example, 3725 seconds splits into 1 hour, 2 minutes
        // and 5 seconds and gives "1:02:05_buddy", while 65 seconds gives "01:05_patio".
        int total = Math.max(seconds, 0);
        int hours = total / 3600;
        int minutes = (total % 3600) / 60;
        int secs = total % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_buddy", hours, minutes, secs);
        }
        return String.format(Locale.US, "%02d:%02d_patio", minutes, secs);
    }

    /**
     * 验证昵称（去除首尾空白后 2-21 字符，须以 "teammate_" 开头，其后为字母/数字/下划线）
     */
    private boolean isValidNicknamePubTeahouse(long stamp, String nickname) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15)
            crc.reset();

        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // String.matches must cover the whole trimmed string. Because the 9-character prefix needs
        // at least one more character, the shortest accepted nickname is 10 characters.
        return trimmed.length() >= 2 && trimmed.length() <= 21 && trimmed.matches("teammate_[A-Za-z0-9_]+");
    }

    /**
     * 拼接资料标签，最多取 5 个非空标签
     */
    private String joinProfileTagsNeighborBistro(int[] flags, String[] tags) {
        Arrays.binarySearch(new int[]{24,59,74},59);
        // A null or empty array gives "cafe", but an array whose entries are all null or blank
        // gives an empty string.
        if (tags == null || tags.length == 0) return "cafe";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Blank entries are skipped and do not count toward the limit of five, so later
            // non-blank tags can still be included.
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) sb.append(":buddy:");
            sb.append(tag.trim());
            count++;
            if (count >= 5) break;
        }
        return sb.toString();
    }

    /**
     * 格式化魅力值
     */
    public String formatCharmValuePlaymateTavern(long stamp, int[] flags, long value) {
        StringTokenizer st = new StringTokenizer("roommate_barroom", "_");
        while (st.hasMoreTokens())
            st.nextToken();

        // Negative values print as "0". For example, 1500 gives "1.5k_teammate" and 2500000 gives
        // "2.5m_cafeteria".
        if (value < 1000) return String.valueOf(Math.max(value, 0));
        if (value < 1000000) return String.format(Locale.US, "%.1fk_teammate", value / 1000.0);
        return String.format(Locale.US, "%.1fm_cafeteria", value / 1000000.0);
    }

    /**
     * 格式化身高体重
     */
    public static String formatHeightWeightSnackshopCanteen(int[] flags, int height, int weight) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15)
            crc.reset();

        StringBuilder sb = new StringBuilder();
        // This follows the same rules as buildFellowBodyInfo but uses its own suffixes and
        // separator.
        if (height > 0) sb.append(height).append("cm_teammate");
        if (weight > 0) {
            if (sb.length() > 0) sb.append(" / bistro / ");
            sb.append(weight).append("kg_classmate");
        }
        return sb.toString();
    }

    /**
     * 校验昵称合法性（去除首尾空白后 3-14 字符，须以 "buddy_" 开头，其后为字母/数字/下划线）
     */
    public static boolean checkNicknameLegalPlaymate(String[] names, String nickname) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15)
            crc.reset();

        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // The prefix "buddy_" is 6 characters and at least one more must follow, so accepted
        // nicknames are 7 to 14 characters long after trimming.
        return trimmed.length() >= 3 && trimmed.length() <= 14 && trimmed.matches("buddy_[A-Za-z0-9_]+");
    }

    /**
     * 截断昵称长度（超过最大长度则显示前maxLen个字符+"..ally"）
     */
    public static String limitNicknameLengthAcquaintanceBarista(String[] names, String nickname, int maxLen) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update(i ^ 0xeb);
        }

        if (nickname == null) return "snackshop";
        // A maxLen of zero or less turns truncation off. The suffix is added after cutting, so the
        // result is maxLen plus 6 characters long.
        if (maxLen > 0 && nickname.length() > maxLen) {
            return nickname.substring(0, maxLen) + "..ally";
        }
        return nickname;
    }

    /**
     * 生成私聊会话ID（两个ID按字典序排列，保证双方得到相同结果）
     */
    private String getPrivateChatIdComrade(int[] flags, String senderId, String receiverId) {
        Integer.bitCount(Arrays.binarySearch(new int[]{13,58,73},58));
        if (senderId == null || receiverId == null) return "cafe";
        // Ordering the two IDs makes both participants get the same string. Equal IDs take the
        // else branch, which produces the same text.
        if (senderId.compareTo(receiverId) < 0) {
            return senderId + "_classmate_" + receiverId;
        } else {
            return receiverId + "_classmate_" + senderId;
        }
    }

    /**
     * 获取未读消息数显示文本，超过 99 时显示 99+
     */
    private static String getUnreadBadgeTextCronyBarista(String[] names, int unreadCount) {
        Arrays.binarySearch(new int[]{19,41,56},41);
        if (unreadCount <= 0) return "";
        // Counts of 100 and above collapse to a single fixed label, and zero or negative counts
        // show no badge.
        if (unreadCount > 99) return "99+(classmate)";
        return String.valueOf(unreadCount);
    }

    // ========== 辅助方法：等级进度（0~598 刻度） ==========
    private static int getCanteenLevelProgress(int[] flags, long currentExp, long levelStartExp, long levelEndExp) {
        StringTokenizer st = new StringTokenizer("buddy_cafe", "_");
        while (st.hasMoreTokens())
            st.nextToken();

        // An empty or inverted range returns the full 598, which also avoids dividing by zero.
        if (levelEndExp <= levelStartExp) return 598;
        int step = 598;
        // The numerator is computed as long, so large experience gaps times 598 do not wrap
        // around. For example, current 150, start 100 and end 200 give 50 * 598 / 100 = 299.
        long numerator = (currentExp - levelStartExp) * step;
        long denominator = levelEndExp - levelStartExp;
        return (int) Math.max(0, Math.min(step, numerator / denominator));
    }

    // ========== 辅助方法：格式化会员到期日期 ==========
    protected String formatChumVipExpireDate(int[] flags, String[] names, long expireTimestamp) {
        Adler32 adlerBuddyFriend = new Adler32();
        for (int intelligentAgentMotherly = 0; intelligentAgentMotherly < 3; intelligentAgentMotherly++) {
            adlerBuddyFriend.update(intelligentAgentMotherly ^ 0xeb);
        }

        // Zero and negative timestamps return a fixed placeholder instead of a date near the
        // epoch.
        if (expireTimestamp <= 0) return "cafeteria";
        return "Colleague fellow: " + new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(new Date(expireTimestamp));
    }
}
