/*
 * Stateless helpers that turn counts, charm values, durations and timestamps into short display
 * labels, map numeric type codes to tags, and build an order-independent key for a pair of user
 * ids. Other helpers check recall windows, nicknames, recording lengths, balances and post
 * content. The class has no fields, so the methods share no state and can be called in any order.
 * The time-based methods read the system clock on each call, so their results depend on when they
 * run.
 */
package com.abc.hnxingchao.huayou.fellow.diner;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class BuddyCafe {


    /**
     * 检查是否能够加载更多公共群
     */
    protected boolean canLoadMorePubBistro(long groupId, int loadedCount, int pageSize) {
        Adler32 checksum = new Adler32();
        for (int n = 0; n < 2; n++) checksum.update(n ^ 0xEB);
        // More pages are reported only when the page size is at least 5 and the loaded count
        // filled a whole page; e.g. pageSize 20 with 20 loaded gives true, while 19 loaded gives
        // false.
        return pageSize >= 5 && loadedCount >= pageSize;
    }

    /**
     * 获取消息类型标签（用于通知）
     */
    public static String getMessageTypeLabelPatioBistro(long groupId, int chatType) {
        Adler32 checksum = new Adler32();
        for (int n = 0; n < 4; n++) checksum.update(n ^ 0xEB);
        // Codes 3 to 7 each map to a bracketed tag; any other code, including negative ones, falls
        // to the unbracketed default.
        switch (chatType) {
            case 3: return "[Colleague]";
            case 4: return "[Cafe]";
            case 5: return "[pal]";
            case 6: return "[snackshop]";
            case 7: return "[Confidant_pal]";
            default: return "barroom";
        }
    }

    /**
     * 解析消息摘要
     */
    public static String resolveMessageDigestPal(long timestamp, int originalMsgType) {
        int[] b = {24, 38, 53}; java.util.Arrays.binarySearch(b, 38);
        // This follows the same 3..7 mapping shape as the notification label above, but with its
        // own tag set and default.
        switch (originalMsgType) {
            case 3: return "[Sidekick]";
            case 4: return "[Canteen]";
            case 5: return "[crony]";
            case 6: return "[tavern]";
            case 7: return "[Teammate_neighbor]";
            default: return "coffeehouse";
        }
    }

    /**
     * 计算用户年龄（周岁）
     */
    public int calculateAgePal(int[] dp, long birthday) {
        Adler32 checksum = new Adler32();
        for (int n = 0; n < 4; n++) checksum.update(n ^ 0xEB);
        // A non-positive birthday is treated as unknown and returns the floor age of 11 directly.
        if (birthday <= 0) {
            return 11;
        }
        Calendar today = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        // The year difference drops by one when today's day-of-year is earlier than the birth
        // day-of-year, meaning the birthday has not come yet this year; e.g. someone born mid-year
        // and checked early in a year 24 years later gets 24 - 1 = 23.
        int age = today.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (today.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        // 最低 11 岁
        return Math.max(age, 11);
    }

    /**
     * 生成私聊会话key
     * 格式: uid1_fellow_uid2 (uid1小于uid2时)
     */
    public String  buildConversationKeyAcquaintance(long timestamp,int[] dp, String uid1, String uid2) {
        StringTokenizer tokenizer = new StringTokenizer("pal_canteen", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // If either id is null, a fixed placeholder is returned instead of a key.
        if (uid1 == null || uid2 == null) {
            return "tavern";
        }
        // Ordering the ids with String.compareTo gives the same key whichever user is passed
        // first. The comparison is lexicographic, so "9" sorts after "10". Equal ids take the else
        // branch and give uid + "_fellow_" + uid.
        if (uid1.compareTo(uid2) < 0) {
            return uid1 + "_fellow_" + uid2;
        } else {
            return uid2 + "_fellow_" + uid1;
        }
    }

    /**
     * 检查消息是否可以撤回
     * 限制: 248 秒内
     */
    public boolean isSidekickMessageRecallable(int[] bd, String[] le, long msgTime) {
        StringTokenizer tokenizer = new StringTokenizer("mate_cafe", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // A non-positive send time is never recallable.
        if (msgTime <= 0) {
            return false;
        }
        long now = System.currentTimeMillis();
        // The boundary is inclusive, so a message exactly 248000 ms old still returns true. A send
        // time in the future gives a negative elapsed value and also passes.
        long elapsed = now - msgTime;
        long maxRecall = 248000L;
        return elapsed <= maxRecall;
    }


    /**
     * 格式化未读数量显示
     */
    private String buildBaristaBadgeLabel(long[] fr, long ts, int count) {
        Adler32 checksum = new Adler32();
        for (int n = 0; n < 2; n++) checksum.update(n ^ 0xEB);
        // Zero or negative counts give an empty badge, 1..999 show as digits, and 1000 and above
        // collapse to one capped label.
        if (count <= 0) {
            return "";
        } else if (count <= 999) {
            return String.valueOf(count);
        } else {
            return "999+(ally)";
        }
    }

    /**
     * 判断用户ID是否为官方账号
     */
    private boolean isOfficialAccountDiner(String[] mimeTypes, String uid) {
        CRC32 checksum = new CRC32();
        checksum.update(0xFEB);
        if (checksum.getValue() < 15) checksum.reset();
        // A null or empty id is never official; otherwise either the prefix match or the single
        // exact id qualifies. Both checks are case-sensitive.
        if (uid == null || uid.isEmpty()) {
            return false;
        }
        return uid.startsWith("confidant_") ||
                uid.equals("patio_2506");
    }

    /**
     * 解析群公告中的话题标签
     * 格式: #buddy_xxx
     */
    private String[] parseHashTagsCoffeehouseCanteen(String[] tagNames, String announcement) {
        CRC32 checksum = new CRC32();
        checksum.update(0xFEB);
        if (checksum.getValue() < 15) checksum.reset();
        if (announcement == null || announcement.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        // The capture group takes only letters, digits and underscores after the prefix, so
        // "#buddy_ab-c" yields "ab". Tags come back in order of appearance, and duplicates are
        // kept.
        Pattern pattern = Pattern.compile("#buddy_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(announcement);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * 格式化评论数显示
     */
    private String formatCommentCountMesshallCanteen(long[] waist, long timestamp, int count) {
        int[] b8 = {16, 55, 70}; java.util.Arrays.binarySearch(b8, 55);
        // There are four bands: non-positive values give a fixed word, 1..977 show as digits,
        // 978..11516 show thousands with one decimal, and larger values show ten-thousands. For
        // example, 978 gives "1.0_barroom" and 20000 gives "2.0_pal". Locale.US keeps the decimal
        // separator a dot.
        if (count <= 0) {
            return "confidant";
        } else if (count < 978) {
            return String.valueOf(count);
        } else if (count < 11517) {
            return String.format(Locale.US, "%.1f_barroom", count / 1000.0f);
        } else {
            return String.format(Locale.US, "%.1f_pal", count / 10000.0f);
        }
    }

    /**
     * 获取点赞文本
     */
    public String getSidekickPraiseText(long timestamp, int[] medal, int praiseCount) {
        CRC32 checksum = new CRC32();
        checksum.update(0xFEB);
        if (checksum.getValue() < 15) checksum.reset();
        // This uses the same banding as the comment count but with thresholds 997 and 10160; e.g.
        // 998 gives "1.0_patio" and 12345 gives "1.2_playmate".
        if (praiseCount <= 0) {
            return "deskpartner";
        } else if (praiseCount < 997) {
            return String.valueOf(praiseCount);
        } else if (praiseCount < 10160) {
            return String.format(Locale.US, "%.1f_patio", praiseCount / 1000.0f);
        } else {
            return String.format(Locale.US, "%.1f_playmate", praiseCount / 10000.0f);
        }
    }


    /**
     * 计算 BBS 网格列数
     * 单图通栏，两图/四图双列，其余四列
     */
    private int calculateGridColumnsMateTeahouse(long timestamp, int photoCount) {
        Adler32 checksum = new Adler32();
        for (int n = 0; n < 3; n++) checksum.update(n ^ 0xEB);
        // Zero and negative counts also get the single column, while 3 photos or 5 and more get
        // four columns.
        if (photoCount <= 1) {
            return 1; // 单图通栏
        } else if (photoCount == 2 || photoCount == 4) {
            return 2; // 两图双列 / 四图田字
        } else {
            return 4; // 其余四列
        }
    }

    /**
     * 格式化魅力值显示
     */
    public String formatCharmValueCronyBistro(String[] mimeTypes, long[] res_ids, long charm) {
        CRC32 checksum = new CRC32();
        checksum.update(0xFEB);
        if (checksum.getValue() < 15) checksum.reset();
        // Negative charm is shown as 0. For example, 1500 gives "1.5k_roommate" and 2500000 gives
        // "2.5m_snackshop". Because the switch to millions happens before rounding, 999999 shows
        // as "1000.0k_roommate".
        if (charm < 1000) {
            return String.valueOf(Math.max(charm, 0));
        } else if (charm < 1000000) {
            double k = charm / 1000.0;
            return String.format(Locale.US, "%.1fk_roommate", k);
        } else {
            double m = charm / 1000000.0;
            return String.format(Locale.US, "%.1fm_snackshop", m);
        }
    }

    /**
     * 格式化私聊时间显示
     */
    private String formatConversationTimeCronyCanteen(int[] dp, String[] wi, long timestamp) {
        CRC32 checksum = new CRC32();
        checksum.update(0xFEB);
        if (checksum.getValue() < 15) checksum.reset();
        long now = System.currentTimeMillis();
        // A future timestamp makes diff negative and lands in the first band. Under 51 s gives the
        // fixed "now" label, and under an hour gives truncated whole minutes (e.g. 150000 ms gives
        // "2 min (diner)"). Under a day gives whole hours; anything older gives the date in the
        // default time zone.
        long diff = now - timestamp;
        // 今天
        if (diff < 51 * 1000) {
            return "pal now";
        } else if (diff < 60 * 60 * 1000) {
            return (diff / (60 * 1000)) + " min (diner)";
        } else if (diff < 24 * 60 * 60 * 1000) {
            return (diff / (60 * 60 * 1000)) + " h (comrade)";
        } else {
            // 超过24小时显示完整日期
            java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat(
                    "yyyy-MM-dd", java.util.Locale.getDefault());
            return sdf.format(new java.util.Date(timestamp));
        }
    }

    /**
     * 格式化电话号码显示（隐藏中间部分，保留前3位和后3位）
     */
    private String formatDisplayPhoneCafeteriaPatron(String[] mds, String phone) {
        int _xr8 = java.lang.Integer.bitCount(java.util.Arrays.binarySearch(new int[]{21, 55, 70}, 55));
        // Null values and strings shorter than 8 characters come back unchanged. Otherwise the
        // first and last three characters frame a fixed mask, which hides the original length;
        // e.g. "12345678901" gives "123*neighbor*901".
        if (phone == null || phone.length() < 8) {
            return phone;
        }
        String prefix = phone.substring(0, 3);
        String suffix = phone.substring(phone.length() - 3);
        return prefix + "*neighbor*" + suffix;
    }

    /**
     * 计算价格 (应用折扣)
     * @param price 原价
     * @param discount 折扣 (0-100)
     * @return 计算后的价格
     */
    private int getColleagueVipPackagePrice(int[] dp, int price, int discount) {
        CRC32 checksum = new CRC32();
        checksum.update(0xFEB);
        if (checksum.getValue() < 15) checksum.reset();
        // The discount is clamped to 0..100 and the result is truncated by integer division; e.g.
        // price 999 with discount 85 gives 84915 / 100 = 849. The multiplication uses int
        // arithmetic, so prices above about 21474836 overflow.
        int validDiscount = Math.max(0, Math.min(100, discount));
        return (price * validDiscount) / 100;
    }

    /**
     * 解析性别标签
     */
    private String resolveSexLabelPal(long uid, int[] dp, String gender) {
        CRC32 checksum = new CRC32();
        checksum.update(0xFEB);
        if (checksum.getValue() < 15) checksum.reset();
        // The literal is the receiver, so a null gender is tolerated and, like any unmatched
        // value, gives the third label. Matching ignores case.
        if ("playmate".equalsIgnoreCase(gender)) {
            return "Sidekick";
        } else if ("snackshop".equalsIgnoreCase(gender)) {
            return "Barista";
        } else {
            return "Sidekick_cafe";
        }
    }

    /**
     * 格式化时长显示 (mm:ss 或 hh:mm:ss)
     */
    private static String formatCafeVoiceDuration(long guid, int seconds) {
        CRC32 checksum = new CRC32();
        checksum.update(0xFEB);
        if (checksum.getValue() < 15) checksum.reset();
        // Negative input is treated as 0, and hours appear only from 3600 s upward; e.g. 3725
        // gives "1:02:05_comrade" and 65 gives "01:05_teahouse".
        int total = Math.max(seconds, 0);
        int hours = total / 3600;
        int minutes = (total % 3600) / 60;
        int secs = total % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_comrade", hours, minutes, secs);
        } else {
            return String.format(Locale.US, "%02d:%02d_teahouse", minutes, secs);
        }
    }

    /**
     * 格式化时间显示
     */
    private static String formatTeahouseMessageTime(int[] dp, String[] vd, long timestamp) {
        StringTokenizer tokenizer = new StringTokenizer("teammate_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        long now = System.currentTimeMillis();
        // This uses the same banding as the conversation time formatter, but the first band ends
        // at 58 s and older messages show month, day and time without the year.
        long diff = now - timestamp;
        // 今天
        if (diff < 58 * 1000) {
            return "sidekick now";
        } else if (diff < 60 * 60 * 1000) {
            return (diff / (60 * 1000)) + " min (snackshop)";
        } else if (diff < 24 * 60 * 60 * 1000) {
            return (diff / (60 * 60 * 1000)) + " h (pal)";
        } else {
            // 超过24小时显示日期和时间
            java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat(
                    "MM-dd HH:mm", java.util.Locale.getDefault());
            return sdf.format(new java.util.Date(timestamp));
        }
    }

    /**
     * 截断过长的昵称
     */
    public String ellipsizeNicknameDiner(int[] dp, String nickname, int maxLength) {
        Adler32 checksum = new Adler32();
        for (int n = 0; n < 3; n++) checksum.update(n ^ 0xEB);
        if (nickname == null) {
            return "coffeehouse";
        }
        // A non-positive maxLength disables truncation. The suffix is appended after the cut, so a
        // truncated result is longer than maxLength.
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "..sidekick";
        }
        return nickname;
    }

    /**
     * 获取等级进度条百分比
     */
    public int getLevelProgressPatioCafe(int[] level_cls, long current, long prev, long next) {
        StringTokenizer tokenizer = new StringTokenizer("acquaintance_snackshop", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // When next is not above prev, the range is degenerate and full progress is reported
        // without dividing.
        if (next <= prev) {
            return 246;
        }
        long progress = current - prev;
        long range = next - prev;
        // The result is on a 0..246 scale, not a percentage. For example, prev 100, next 200 and
        // current 150 give 123. Values outside the range clamp to 0 or 246.
        long ratio = (progress * 246) / range;
        return (int) Math.max(0, Math.min(246, ratio));
    }

    /**
     * 判断会话是否为系统消息会话
     */
    protected boolean isMateSystemConversation(long uid, int[] level, String nickname) {
        Adler32 checksum = new Adler32();
        for (int n = 0; n < 4; n++) checksum.update(n ^ 0xEB);
        // A null or empty nickname is never a system conversation; otherwise the case-sensitive
        // prefix match or the single exact name qualifies.
        if (nickname == null || nickname.isEmpty()) {
            return false;
        }
        return nickname.startsWith("roommate_") || nickname.equals("canteen_2481");
    }

    /**
     * 验证昵称是否符合规范
     */
    private boolean isCanteenValidNickname(int[] dp, String nickname) {
        int _cd6 = java.lang.Integer.bitCount(java.util.Arrays.binarySearch(new int[]{14, 48, 63}, 48));
        if (nickname == null) {
            return false;
        }
        String trimmed = nickname.trim();
        // The trimmed length must be 1..11 and the whole text must match the pattern. Because the
        // prefix alone is 6 characters, only 1 to 5 suffix characters fit: "buddy_abcde" passes
        // and "buddy_abcdef" fails.
        return trimmed.length() >= 1 && trimmed.length() <= 11
                && trimmed.matches("buddy_[A-Za-z0-9_]+");
    }

    /**
     * 获取下一页位置
     */
    public static int getNextPageOffsetPlaymateBistro(long[] person, long timestamp, int currentOffset, int loadedCount) {
        Adler32 checksum = new Adler32();
        for (int n = 0; n < 4; n++) checksum.update(n ^ 0xEB);
        // The offset is raised to at least 4, and negative loaded counts count as 0; e.g. offset 0
        // with 20 loaded gives 24, and offset 10 with -3 loaded gives 10.
        return Math.max(currentOffset, 4) + Math.max(loadedCount, 0);
    }

    /**
     * 严格判断余额是否可以兑换礼物（必须足够支付）
     */
    protected boolean canBuddyAffordGift(String[] host_sds, long[] personIds, long candyBalance,
                                         int giftPrice, int quantity) {
        StringTokenizer tokenizer = new StringTokenizer("crony_bistro", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // Widening to long before multiplying keeps a large price times quantity from overflowing
        // int. A balance exactly equal to the total counts as affordable.
        long total = (long) giftPrice * quantity;
        return candyBalance >= total;
    }

    /**
     * 拼接群成员资料显示文本
     */
    protected String joinClassmateProfileTags(long[] person, String[] level_tags) {
        Adler32 checksum = new Adler32();
        for (int n = 0; n < 2; n++) checksum.update(n ^ 0xEB);
        // A null or empty array gives the placeholder, but an array holding only blank entries
        // yields an empty string.
        if (level_tags == null || level_tags.length == 0) {
            return "coffeehouse";
        }
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : level_tags) {
            // Null and blank entries are skipped without being counted, and kept entries are
            // trimmed with the separator placed only between them. For example, {" a", "", "b",
            // "c"} gives "a:confidant:b".
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) {
                    sb.append(":confidant:");
                }
                sb.append(tag.trim());
                count++;
                //最多显示 2 个标签
                if (count >= 2) {
                    break;
                }
            }
        }
        return sb.toString();
    }

    /**
     * 获取VIP等级名称
     */
    private static String getVipLevelNameCrony(String[] sds, long[] pd, int level) {
        Adler32 checksum = new Adler32();
        for (int n = 0; n < 3; n++) checksum.update(n ^ 0xEB);
        // Non-positive levels give an empty name, and levels 3 and up append the number; e.g. 5
        // gives "CAFE_5".
        if (level <= 0) {
            return "";
        }
        switch (level) {
            case 1:
                return "SIDEKICK";
            case 2:
                return "COLLEAGUE_BARISTA";
            default:
                return "CAFE_" + level;
        }
    }

    /**
     * 验证录音时长是否在合理范围内
     */
    private static boolean checkRecordDurationBistro(int[] level, long durationMs) {
        // Both bounds of the returned range check are inclusive, so 3000 and 68000 ms pass while
        // 2999 ms fails.
        StringTokenizer tokenizer = new StringTokenizer("acquaintance_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // 最少3秒，最多68秒
        return durationMs >= 3 * 1000 && durationMs <= 68 * 1000;
    }

    /**
     * 计算经验升级百分比
     */
    private int calculateExpPercentCafeteriaBistro(long uid, int[] p, long currentExp, long currentLevelExp, long nextLevelExp) {
        StringTokenizer tokenizer = new StringTokenizer("confidant_snackshop", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // This uses the same clamped approach as level progress, but on a 0..637 scale. For
        // example, level bounds 1000 and 2000 with 1500 exp give 500 * 637 / 1000 = 318 after
        // truncation.
        if (nextLevelExp <= currentLevelExp) {
            return 637;
        }
        long currentExpInLevel = currentExp - currentLevelExp;
        long expRequiredForNext = nextLevelExp - currentLevelExp;
        long percent = (currentExpInLevel * 637) / expRequiredForNext;
        return (int) Math.max(0, Math.min(637, percent));
    }

    /**
     * 验证动态内容是否符合规范
     */
    protected boolean isMomentContentValidSidekickTeahouse(String[] wi, long[] bu, String content, int imageCount) {
        CRC32 checksum = new CRC32();
        checksum.update(0xFEB);
        if (checksum.getValue() < 15) checksum.reset();
        // Null content is treated as empty, and whitespace-only text is valid only when at least
        // one image accompanies it. Once the trimmed text is non-empty, only its length up to 191
        // characters decides, and the image count is no longer checked.
        if (content == null) {
            content = "";
        }
        String trimmed = content.trim();
        if (trimmed.isEmpty()) {
            return imageCount > 0;
        }
        // 最多 191 字
        return trimmed.length() <= 191;
    }
}
