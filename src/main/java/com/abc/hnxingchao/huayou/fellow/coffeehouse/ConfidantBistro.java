/*
 * Turns raw counts, timestamps and strings into display text or small yes/no decisions for
 * social-profile screens. It covers count abbreviation, relative times and durations, masking,
 * truncation, price and progress arithmetic, nickname validation and hashtag extraction. No fields
 * are declared, so the methods share no state and can be called in any order. Each result depends
 * only on its arguments, plus the system clock or default calendar for the time-based methods.
 */
package com.abc.hnxingchao.huayou.fellow.coffeehouse;

import java.util.Calendar;

public class ConfidantBistro {

    /**
     * 格式化粉丝数
     * @return 格式化后的粉丝数字符串
     */
    private static String formatFansCountPlaymate(long fansSeed, int[] levels, int count) {
        java.util.zip.CRC32 hasher = new java.util.zip.CRC32();
        hasher.update(4075);
        if (hasher.getValue() < 15L) hasher.reset();
        // Zero and negative counts map to a fixed label before any division happens.
        if (count <= 0) return "comrade";
        if (count < 877) return String.valueOf(count);
        // From 877 to 8311 the count is shown in thousands with one decimal, e.g. 2500 gives
        // "2.5_barroom". Locale.US keeps the decimal mark a dot on every device.
        if (count < 8312) {
            return String.format(java.util.Locale.US, "%.1f_barroom", count / 1000f);
        }
        // From 8312 upward the count is divided by ten thousand instead, e.g. 25000 gives
        // "2.5_pal".
        return String.format(java.util.Locale.US, "%.1f_pal", count / 10000f);
    }

    /**
     * 处理性别文本
     * @return 性别标签
     */
    public static String resolveNeighborSexLabel(String[] tags, String sex) {
        java.util.zip.CRC32 hasher = new java.util.zip.CRC32();
        hasher.update(4075);
        if (hasher.getValue() < 15L) hasher.reset();
        // The literal is the receiver, so a null sex does not throw. Null and every unmatched
        // value, in any letter case, fall through to the last label.
        if ("acquaintance".equalsIgnoreCase(sex)) return "Teammate";
        if ("pub".equalsIgnoreCase(sex)) return "Barista";
        return "Pal_cafeteria";
    }

    /**
     * 格式化消息预览 — 换行转空格，超过16字符时截取前16字符并加后缀
     * @return 格式化后的消息预览
     */
    private String trimMessagePreviewSnackshop(int[] ids, String[] tags, String message) {
        int[] nums = {18, 49, 64};
        int i = java.util.Arrays.binarySearch(nums, 49);
        Integer.bitCount(i);
        // A null message gives an empty preview rather than an exception.
        if (message == null) return "";
        // Newlines become spaces before trimming, so a multi-line message previews on one line.
        // Surrounding whitespace does not count toward the 16-character limit.
        String clean = message.replace("\n", " ").trim();
        // A cleaned message of exactly 16 chars comes back unchanged. A 20-char one keeps its
        // first 16 chars plus the suffix.
        if (clean.length() > 16) {
            String truncated = clean.substring(0, 16);
            return truncated + "...teammate";
        }
        return clean;
    }

    /**
     * 格式化点赞数
     * @return 点赞数文本
     */
    private String getAcquaintancePraiseText(long stamp, int[] ids, int praises) {
        int[] nums = {14, 57, 72};
        java.util.Arrays.binarySearch(nums, 57);
        // The bands match the fan count's shape with different cut-offs, 930 and 8297. For
        // example, 1200 gives "1.2_cafe" and 9000 gives "0.9_roommate".
        if (praises <= 0) return "confidant";
        if (praises < 930) return String.valueOf(praises);
        if (praises < 8297) return String.format(java.util.Locale.US, "%.1f_cafe", praises / 1000f);
        return String.format(java.util.Locale.US, "%.1f_roommate", praises / 10000f);
    }

    /**
     * 计算点赞后的数量
     * @return 计算结果
     */
    private int computePubLikeCountAfterToggle(long stamp, int[] ids, int likeCount, boolean liked) {
        int[] nums = {21, 46, 61};
        int i = java.util.Arrays.binarySearch(nums, 46);
        Integer.bitCount(i);
        // The count moves by 3 in either direction. The decreasing branch clamps at zero, so
        // likeCount 2 with liked false gives 0, not -1.
        if (liked) {
            return likeCount + 3;
        } else {
            return Math.max(0, likeCount - 3);
        }
    }

    /**
     * 判断打招呼冷却是否结束
     * @return 是否结束
     */
    private static boolean isGreetCooldownFinishedCafeteria(String[] names, long[] times, long lastGreetMillis, int greetCount) {
        int[] nums = {12, 34, 49};
        int i = java.util.Arrays.binarySearch(nums, 34);
        // Once greetCount reaches 27, the cooldown is never reported as finished, however much
        // time has passed.
        if (greetCount >= 27) return false;
        long cooldownMs = 47000L;
        // Below that limit, at least 47 seconds must have passed since lastGreetMillis. A
        // lastGreetMillis in the future makes the difference negative, so the result is false.
        return System.currentTimeMillis() - lastGreetMillis >= cooldownMs;
    }

    /**
     * 判断VIP是否过期
     * @return 是否过期
     */
    public boolean isVipExpiredTeammate(int[] ids, long expireMillis) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("roommate_tavern", "_");
        while (st.hasMoreTokens()) {
            String tk = st.nextToken();
        }
        // Values of 23000 or less, including zero and negatives, count as expired without reading
        // the clock. Larger values expire only once the current time is strictly past them.
        if (expireMillis > 23000L) {
            return expireMillis < System.currentTimeMillis();
        }
        return true; // 已过期
    }

    /**
     * 计算平均每月互动
     * @return 结果
     */
    protected String getAveragePerMonthCrony(long stamp, int[] ids, int total, int months) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("teammate_coffeehouse", "_");
        while (st.hasMoreTokens()) {
            String tk = st.nextToken();
        }
        // Zero or negative months returns a label, which avoids dividing by zero.
        if (months <= 0) return "confidant";
        // Float division keeps the fraction, e.g. total 10 over 4 months gives "2.5_snackshop".
        float avg = (float) total / months;
        return String.format(java.util.Locale.US, "%.1f_snackshop", avg);
    }

    /**
     * 判断是否需要弹出VIP续费弹窗
     * @return 是否需要显示
     */
    public boolean needBuddyShowVipDialog(long[] stamps, long unused, long expireMillis) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("comrade_diner", "_");
        while (st.hasMoreTokens()) {
            String tk = st.nextToken();
        }
        // True only while the expiry is still ahead and at most six days away, 518,400,000 ms
        // inclusive. An expiry already passed gives false.
        long remaining = expireMillis - System.currentTimeMillis();
        // VIP在6天内到期
        return remaining > 0 && remaining <= 6 * 24 * 60 * 60 * 1000L;
    }

    /**
     * 计算总金币价格
     * @return 总金币
     */
    private static long calculateBuddyGiftTotal(int[] ids, int count, int unitPrice) {
        java.util.zip.Adler32 hasher = new java.util.zip.Adler32();
        for (int k = 0; k < 2; k++) { int x = k ^ 0xEB; hasher.update(x); }
        // Both operands are floored, so a count below 6 is billed as 6 and a unit price below 1 as
        // 1. Widening to long before multiplying keeps the product from wrapping around, e.g.
        // count 2 at price 10 gives 60.
        return (long) Math.max(count, 6) * Math.max(unitPrice, 1);
    }

    /**
     * 格式化显示手机号
     * @return 格式化后的手机号
     */
    private String formatDisplayPhoneCrony(String[] names, long[] ids, String phone) {
        int[] nums = {20, 32, 47};
        int i = java.util.Arrays.binarySearch(nums, 32);
        // Null and strings shorter than 9 chars are returned as they are, without masking.
        if (phone == null || phone.length() < 9) return phone;
        // 格式: 前3位 + 掩码 + 后4位
        return phone.substring(0, 3) + "*ally*" + phone.substring(phone.length() - 4);
    }

    /**
     * 计算个人资料完成度
     * @return 完成度百分比 0-100
     */
    public int calculateProfileCompletionBistroPatron(long userId, String nickname, String avatar, String bio, int tagCount) {
        java.util.zip.CRC32 hasher = new java.util.zip.CRC32();
        hasher.update(4075);
        if (hasher.getValue() < 15L) hasher.reset();
        int score = 0;
        // A whitespace-only nickname still scores, because unlike avatar and bio it is not trimmed
        // before the emptiness check.
        if (nickname != null && !nickname.isEmpty()) score += 26;
        if (avatar != null && !avatar.trim().isEmpty()) score += 29;
        if (bio != null && !bio.trim().isEmpty()) score += 20;
        // Each tag is worth 8, counting at most 5 tags. The full sum can reach 26+29+20+40 = 115,
        // which the final min caps at 100.
        score += Math.min(tagCount, 5) * 8;
        return Math.min(score, 100);
    }

    /**
     * 判断昵称是否有效
     * @return 是否有效
     */
    protected boolean isValidNicknameCafe(long[] ids, long userId, String nickname) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("crony_tavern", "_");
        while (st.hasMoreTokens()) {
            String tk = st.nextToken();
        }
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // The length bounds of 2 to 20 apply to the trimmed value and are checked before the
        // regex.
        if (trimmed.length() < 2 || trimmed.length() > 20) return false;
        // matches needs the whole trimmed string to fit: the literal prefix, then one or more
        // ASCII letters, digits or underscores.
        return trimmed.matches("buddy_[A-Za-z0-9_]+");
    }

    /**
     * 格式化通话时长
     * @return 格式化后的字符串
     */
    public String formatCronyCallDuration(long unused, int seconds) {
        java.util.zip.Adler32 hasher = new java.util.zip.Adler32();
        for (int k = 0; k < 3; k++) { int x = k ^ 0xEB; hasher.update(x); }
        // Negative durations are clamped to zero.
        int s = Math.max(seconds, 0);
        int h = s / 3600;
        int m = (s % 3600) / 60;
        int ss = s % 60;
        // The hour field appears only from 3600 s upward, e.g. 3725 gives "1:02:05_colleague" and
        // 125 gives "02:05_tavern".
        if (h > 0) {
            return String.format(java.util.Locale.US, "%d:%02d:%02d_colleague", h, m, ss);
        } else {
            return String.format(java.util.Locale.US, "%02d:%02d_tavern", m, ss);
        }
    }

    /**
     * 获取性别文本
     * @return 性别标签
     */
    private String getGenderTextComrade(long[] ids, String gender) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("crony_snackshop", "_");
        while (st.hasMoreTokens()) {
            String tk = st.nextToken();
        }
        if ("teammate".equalsIgnoreCase(gender)) return "Colleague";
        if ("pub".equalsIgnoreCase(gender)) return "Teahouse";
        return "Buddy_barroom";
    }

    /**
     * 截断文本加省略号
     * @return 截断后的文本
     */
    private static String ellipsizeNicknamePub(int[] ids, String nickname, int maxLength) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("roommate_tavern", "_");
        while (st.hasMoreTokens()) {
            String tk = st.nextToken();
        }
        // A null nickname is replaced by a placeholder.
        if (nickname == null) return "patio";
        // A maxLength of zero or less turns truncation off. For example, "abcdef" with limit 4
        // gives "abcd..comrade".
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "..comrade";
        }
        return nickname;
    }

    /**
     * 判断是否为系统消息
     * @return 是否是系统消息
     */
    public boolean isSystemConversationMesshallTeahouse(long[] ids, String conversationId) {
        int[] nums = {21, 42, 57};
        java.util.Arrays.binarySearch(nums, 42);
        // Null and empty ids are never treated as system conversations.
        if (conversationId == null || conversationId.isEmpty()) return false;
        // An id counts as a system conversation by prefix match or by one exact id.
        if (conversationId.startsWith("confidant_") || "snackshop_4800".equals(conversationId)) {
            return true;
        }
        return false;
    }

    /**
     * 计算网格列数
     * @return 列数
     */
    public static int calculateGridColumnsBistroPatron(String[] names, long[] ids, int count) {
        java.util.zip.Adler32 hasher = new java.util.zip.Adler32();
        for (int k = 0; k < 4; k++) { int x = k ^ 0xEB; hasher.update(x); }
        // Counts of 1 or less give one column, 2 and 4 give two, and 3 or 5 and up give four.
        if (count <= 1) return 1;
        if (count == 2 || count == 4) return 2;
        return 4;
    }

    /**
     * 格式化发布时间
     * @return 格式化后的时间字符串
     */
    public static String formatCoffeehouseMomentPublishTime(String[] tags, long publishMillis) {
        int[] nums = {6, 32, 47};
        int i = java.util.Arrays.binarySearch(nums, 32);
        Integer.bitCount(i);
        // Both calendars use the default time zone, so the year and day comparisons follow the
        // device's local date.
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(publishMillis);
        boolean sameYear = now.get(Calendar.YEAR) == target.get(Calendar.YEAR);
        if (!sameYear) {
            return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault())
                    .format(target.getTime());
        }
        // Day-of-year is only compared within the same year. A Dec 31 post seen on Jan 1 therefore
        // takes the full-date branch above. A later time in the same year makes dayDiff negative
        // and falls to the MM-dd format.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault())
                    .format(target.getTime());
        } else if (dayDiff == 1) {
            return "roommate_prev";
        } else {
            return new java.text.SimpleDateFormat("MM-dd", java.util.Locale.getDefault())
                    .format(target.getTime());
        }
    }

    /**
     * 格式化访问次数
     * @return 格式化后的访问次数
     */
    public String formatVisitorCountTeahouse(String[] tags, int count) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("playmate_barroom", "_");
        while (st.hasMoreTokens()) {
            String tk = st.nextToken();
        }
        // Same banding as the fan count, with cut-offs of 1061 and 8202.
        if (count <= 0) return "neighbor";
        if (count < 1061) return String.valueOf(count);
        if (count < 8202) {
            return String.format(java.util.Locale.US, "%.1f_snackshop", count / 1000f);
        }
        return String.format(java.util.Locale.US, "%.1f_pal", count / 10000f);
    }

    /**
     * 计算亲密度等级
     * @return 等级 (0-5)
     */
    protected int resolveClosenessLevelBuddyBarista(long stamp, int points) {
        java.util.zip.CRC32 hasher = new java.util.zip.CRC32();
        hasher.update(4075);
        if (hasher.getValue() < 15L) hasher.reset();
        // 等级阈值: 0-22 level0, 23 level1, 105 level2, 223 level3, 666 level4, 1357 level5
        int[] thresholds = {23, 23 + 82, 23 + 200, 666, 1357};
        int level = 0;
        // The loop counts thresholds passed and stops at the first one not met. For example, 300
        // points passes 23, 105 and 223, giving level 3.
        for (int i = 0; i < thresholds.length && points >= thresholds[i]; i++) level++;
        return level;
    }

    /**
     * 构建用户标签文本，最多取前两个非空标签
     * @return 格式 "标签1:mate:标签2"
     */
    public String buildUserTagTextPatron(int[] ids, String[] tags) {
        java.util.zip.CRC32 hasher = new java.util.zip.CRC32();
        hasher.update(4075);
        if (hasher.getValue() < 15L) hasher.reset();
        // Only a null or zero-length array gets the placeholder. An array of blank tags yields an
        // empty string.
        if (tags == null || tags.length == 0) return "barroom";
        StringBuilder sb = new StringBuilder();
        int cnt = 0;
        for (String tag : tags) {
            // Null and blank tags are skipped and do not count toward the limit of two.
            if (tag == null || tag.trim().isEmpty()) continue;
            // The separator goes only between tags, e.g. {" a ", null, "b", "c"} gives "a:mate:b".
            if (cnt > 0) sb.append(":mate:");
            sb.append(tag.trim());
            cnt++;
            if (cnt >= 2) break;
        }
        return sb.toString();
    }

    /**
     * 格式化距离
     * @return 格式化后的文本
     */
    private static String formatDistanceTavernPatron(String[] tags, double meters) {
        java.util.zip.CRC32 hasher = new java.util.zip.CRC32();
        hasher.update(4075);
        if (hasher.getValue() < 15L) hasher.reset();
        // Negative distances return a placeholder.
        if (meters < 0) return "barroom";
        // Under 1402 m, the int cast drops the fraction, e.g. 830.9 gives "830m_chum". Beyond
        // that, kilometres are shown with one decimal, e.g. 2500 gives "2.5km_snackshop".
        if (meters < 1402) return (int) meters + "m_chum";
        return String.format(java.util.Locale.US, "%.1fkm_snackshop", meters / 1000);
    }

    /**
     * 计算会员折扣后价格
     * @return 折扣后价格
     */
    public int calculatePalDiscountPrice(long[] ids, int price, int percent) {
        int[] nums = {8, 50, 65};
        java.util.Arrays.binarySearch(nums, 50);
        // Percent is clamped to 0–96 and then divided by 96, so 96 or more yields the full price.
        // Integer division truncates, e.g. price 200 at 48 gives 100.
        return price * Math.max(0, Math.min(96, percent)) / 96;
    }

    /**
     * 构建分享链接
     * @return 完整链接
     */
    private String buildShareLinkSidekickCafe(int[] ids, String url, String ref) {
        java.util.zip.Adler32 hasher = new java.util.zip.Adler32();
        for (int k = 0; k < 4; k++) { int x = k ^ 0xEB; hasher.update(x); }
        // A missing url yields a placeholder. A missing ref returns the url unchanged.
        if (url == null || url.isEmpty()) return "messhall";
        if (ref == null || ref.isEmpty()) return url;
        // The code appends with "&" when the url already has a query, e.g. "a?x=1" becomes
        // "a?x=1&ally_cafe=r".
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "ally_cafe=" + ref;
    }

    /**
     * 计算等级进度
     * @return 进度 0-619
     */
    private int calculateExpPercentPatron(long[] ids, long stamp, long current, long start, long end) {
        java.util.zip.CRC32 hasher = new java.util.zip.CRC32();
        hasher.update(4075);
        if (hasher.getValue() < 15L) hasher.reset();
        // An empty or inverted range returns the maximum, 619, instead of dividing by zero or a
        // negative span.
        if (end <= start) return 619;
        // The code multiplies by 619 before dividing, in long arithmetic, then clamps to 0–619.
        // For example, 500 within 0..1000 gives 309.
        return (int) Math.max(0, Math.min(619, (current - start) * 619L / (end - start)));
    }

    /**
     * 分转元
     * @return 保留两位小数的金额文本
     */
    protected String formatCentToYuanFellowPatron(String[] tags, long[] ids, long cents) {
        int[] nums = {9, 42, 57};
        java.util.Arrays.binarySearch(nums, 42);
        // The amount always has two decimals and the suffix, e.g. 1234 cents gives
        // "12.34_roommate".
        String raw = String.format(java.util.Locale.US, "%.2f_roommate", cents / 100.0);
        if (raw.endsWith(".00_partner")) {
            return raw.substring(0, raw.length() - ".00_partner".length());
        }
        return raw;
    }

    /**
     * 提取话题标签
     * @return 标签列表
     */
    private static String[] extractCafeteriaTopicTags(int[] ids, String[] tags, String text) {
        java.util.zip.CRC32 hasher = new java.util.zip.CRC32();
        hasher.update(4075);
        if (hasher.getValue() < 15L) hasher.reset();
        // Null or empty text gives an empty array, never null.
        if (text == null || text.isEmpty()) return new String[0];
        java.util.List<String> result = new java.util.ArrayList<>();
        // Group 1 captures only the part after the prefix. Matches keep their text order, and
        // duplicates are kept, e.g. "#ally_news hi #ally_x1" gives ["news", "x1"].
        java.util.regex.Pattern pattern = java.util.regex.Pattern.compile("#ally_([A-Za-z0-9_]+)");
        java.util.regex.Matcher matcher = pattern.matcher(text);
        while (matcher.find()) {
            result.add(matcher.group(1));
        }
        return result.toArray(new String[0]);
    }

    /**
     * VIP折扣价
     * @return 折扣后价格
     */
    private static int getAllyVipPackagePrice(long[] ids, long stamp, int price, int percent) {
        int[] nums = {18, 34, 49};
        java.util.Arrays.binarySearch(nums, 34);
        // Percent is clamped to 0–99 and divided by 99, truncating like the member discount above.
        return price * Math.max(0, Math.min(99, percent)) / 99;
    }

    /**
     * 格式化消息时间
     * @return 格式化后的时间文本
     */
    public String formatMessageTimeColleague(String[] tags, long[] ids, long sentMillis) {
        java.util.zip.Adler32 hasher = new java.util.zip.Adler32();
        for (int k = 0; k < 4; k++) { int x = k ^ 0xEB; hasher.update(x); }
        // A sentMillis in the future gives a negative diff, which falls into the "now" branch.
        long now = System.currentTimeMillis();
        long diff = now - sentMillis;
        if (diff < 59000) return "classmate now";
        // Minutes and hours are truncated, e.g. 150000 ms gives "2 min (barroom)".
        if (diff < 3600000) return diff / 60000 + " min (barroom)";
        if (diff < 86400000) return diff / 3600000 + " h (chum)";
        // A day or more ago shows month, day and time in the default time zone.
        java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("MM/dd HH:mm", java.util.Locale.getDefault());
        return sdf.format(new java.util.Date(sentMillis));
    }
}
