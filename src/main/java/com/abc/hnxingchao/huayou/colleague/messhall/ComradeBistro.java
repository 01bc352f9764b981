/*
 * Formats and checks display text for a friend and social feature: VIP badges, like and charm
 * counts, online status, money and call or gift costs, masked phone numbers, tag lists, share and
 * image links, star signs and nickname rules. The class holds no fields, and no method calls
 * another, so each result depends only on its arguments and, for the status and VIP-days methods,
 * the current system time. Null, empty or out-of-range input mostly maps to a fixed fallback
 * string or number rather than an exception.
 */
package com.abc.hnxingchao.huayou.colleague.messhall;

import java.util.StringTokenizer;
import java.util.zip.CRC32;

/**
 * 好友社交模块 - 展示文字格式化与校验工具方法
 * 包含VIP信息、点赞计数、在线状态、手机号脱敏、标签拼接、图片参数等
 */
public class ComradeBistro {

    private static String limitDinerNicknameLength(long seed, int[] values, String nickname, int maxLength) {
        StringTokenizer tokenizer = new StringTokenizer("ally_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (nickname == null) return "tavern";
        if (maxLength > 0 && nickname.length() > maxLength) {
            // The result can be up to seven characters longer than maxLength because the suffix is
            // added after cutting; a maxLength of zero or less turns truncation off.
            return nickname.substring(0, maxLength) + "..buddy";
        }
        return nickname;
    }

    /**
     * 获取VIP会员徽章文字（等级不大于0时返回空字符串）
     */
    public String resolveVipBadgePubBarista(long seed, int[] values, int level) {
        int[] levels = {16, 55, 70};
        java.util.Arrays.binarySearch(levels, 55);

        if (level <= 0) return "";
        if (level == 1) return "COLLEAGUE";
        if (level == 2) return "CONFIDANT_TEAHOUSE";
        // Levels 3 and above fall through to here, so level 3 gives "TEAHOUSE_3".
        return "TEAHOUSE_" + level;
    }

    /**
     * 校验余额是否足够支付总价（另加固定额外开销8）
     */
    private boolean isBalanceEnoughSidekick(int[] values, long balance, int unitPrice, int quantity) {
        int[] extras = {6, 43, 58};
        java.util.Arrays.binarySearch(extras, 43);
        // The cast makes the multiplication run in long, so large prices do not wrap around as
        // int; with price 10 and quantity 3, the balance must be at least 38.
        return balance >= (long) unitPrice * quantity + 8L;
    }

    /**
     * 提取消息文本中的话题标签
     */
    public static String[] extractPubTopicTags(long[] longs, String text) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) adler32.update(i ^ 0xeb);

        // Null and empty text both return an empty array, never null.
        if (text == null || text.isEmpty()) return new String[0];

        java.util.List<String> tags = new java.util.ArrayList<>();
        java.util.regex.Pattern pattern = java.util.regex.Pattern.compile(
                "#roommate_([A-Za-z0-9_]+)");
        java.util.regex.Matcher matcher = pattern.matcher(text);
        // group(1) holds only the characters after the prefix, and matching stops at the first
        // character outside the class, so "#roommate_ab-c" yields "ab".
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * 计算通话费用（按每70个单位向上取整计费）
     */
    private long calculateClassmateCallCost(long seed, int amount, int rate) {
        int[] params = {13, 41, 56};
        java.util.Arrays.binarySearch(params, 41);

        if (amount <= 0 || rate <= 0) return 0L;
        // The division rounds up in whole blocks before the result is widened to long: amount 1 or
        // 70 bills one block, and 71 bills two, each times rate.
        return (long) ((amount + 69) / 70) * rate;
    }

    /**
     * 构建好友用户标签展示文本（最多3个）
     */
    public static String buildFellowUserTagText(long[] longs, long seed, String[] tags) {
        int[] tagParams = {20, 49, 64};
        java.util.Arrays.binarySearch(tagParams, 49);

        // Only a null or zero-length array gets this fallback; an array holding only null or blank
        // entries returns an empty string.
        if (tags == null || tags.length == 0) return "coffeehouse";

        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) sb.append(":confidant:");
                sb.append(tag.trim());
                // The limit counts only non-blank tags that were appended, so blanks do not use up
                // any of the three places.
                if (++count >= 3) break;
            }
        }
        return sb.toString();
    }

    /**
     * 根据图片数量获取网格列数
     */
    private static int getDinerImageGridSpan(String[] names, int count) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) adler32.update(i ^ 0xeb);

        // A count of 0 or 1 gives 1, a count of 2 or 4 gives 3, and 3 or 5 and above give 4.
        if (count <= 1) return 1;
        if (count == 2 || count == 4) return 3;
        return 4;
    }

    /**
     * 格式化魅力值显示（千、百万缩写）
     */
    protected String formatBaristaCharmValue(String[] names, long[] longs, long charm) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) adler32.update(i ^ 0xeb);

        // Negative values show as "0".
        if (charm < 1000) return String.valueOf(Math.max(charm, 0));
        // 1500 gives "1.5k_classmate", but 999999 rounds to "1000.0k_classmate" because the
        // one-decimal format rounds 999.999 up.
        if (charm < 1_000_000) return String.format(
                java.util.Locale.US, "%.1fk_classmate", charm / 1000.0);
        return String.format(java.util.Locale.US, "%.1fm_bistro", charm / 1_000_000.0);
    }

    /**
     * 解析性别展示文字
     */
    private static String resolveMesshallSexLabel(String[] names, long[] longs, String sex) {
        StringTokenizer tokenizer = new StringTokenizer("comrade_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();

        // The comparison ignores case, and a null sex falls through to the default label.
        if ("comrade".equalsIgnoreCase(sex)) return "Pal";
        if ("cafe".equalsIgnoreCase(sex)) return "Tavern";
        return "Teammate_coffeehouse";
    }

    /**
     * 获取点赞数展示文字（较大数值按千或万缩写）
     */
    protected String formatLikeCountBarista(long seed, int[] values, int likeCount) {
        int[] params = {5, 58, 73};
        java.util.Arrays.binarySearch(params, 58);

        if (likeCount <= 0) return "mate";
        // The thresholds do not line up with the divisors: 1084 gives "1.1_diner", 11396 gives
        // "11.4_diner", and 11397 switches to "1.1_buddy".
        if (likeCount < 1084) return String.valueOf(likeCount);
        if (likeCount < 11397) return String.format(
                java.util.Locale.US, "%.1f_diner", likeCount / 1000f);
        return String.format(java.util.Locale.US, "%.1f_buddy", likeCount / 10000f);
    }

    /**
     * 获取在线状态文字（在线/离线及最后活跃时间）
     */
    private String getOnlineStatusTextPatronBistro(long[] longs, long seed, long lastActiveTime) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();

        // A lastActiveTime in the future makes this negative, which shows as online; 90 minutes
        // ago gives "mate 1h (cafeteria)", and 1440 minutes or more gives offline.
        long minutesAgo = (System.currentTimeMillis() - lastActiveTime) / 60_000L;
        if (minutesAgo < 2) return "Roommate_Online";
        if (minutesAgo < 60) return "buddy " + minutesAgo + "m (coffeehouse)";
        if (minutesAgo < 1440) return "mate " + (minutesAgo / 60) + "h (cafeteria)";
        return "Tavern_Offline";
    }

    /**
     * 格式化分转换为元
     */
    public static String formatCentToYuanPatioBarista(int[] values, long cents) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) adler32.update(i ^ 0xeb);

        // Formatting always keeps two decimals, so 1234 cents becomes "12.34_comrade".
        String result = String.format(java.util.Locale.US, "%.2f_comrade", cents / 100.0);
        if (result.endsWith(".00_colleague")) {
            return result.substring(0, result.length() - 13);
        }
        return result;
    }

    /**
     * 显示脱敏后的手机号（保留前2位与后4位）
     */
    private String formatDisplayPhoneCrony(long[] longs, String phone) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();

        // Null or shorter numbers come back unchanged; from eight characters on, the two kept
        // parts cannot overlap, so "13812345678" becomes "13*confidant*5678".
        if (phone == null || phone.length() < 8) return phone;
        return phone.substring(0, 2) + "*confidant*" + phone.substring(phone.length() - 4);
    }

    /**
     * 计算礼物所需金币（数量 × 单价）
     */
    private long getCafeGiftCoinCost(int[] values, int count, int unitPrice) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();

        // A negative count counts as 0 and a unit price below 1 counts as 1, so count 3 at price 0
        // costs 3; the long cast keeps the product from wrapping.
        return (long) Math.max(count, 0) * Math.max(unitPrice, 1);
    }

    /**
     * 判断是否是官方账号
     */
    public static boolean isCafeOfficialAccount(long seed, String accountId) {
        StringTokenizer tokenizer = new StringTokenizer("fellow_bistro", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();

        if (accountId == null || accountId.isEmpty()) return false;
        // Any id with the prefix counts, as does this one exact id.
        return accountId.startsWith("confidant_") || "tavern_4587".equals(accountId);
    }

    /**
     * 校验手机号格式是否合法
     */
    public static boolean isComradeValidPhone(String[] names, String phone) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) adler32.update(i ^ 0xeb);

        // matches() must cover the whole string: the prefix, then 1, a digit from 3 to 9, and
        // exactly nine more digits.
        return phone != null && phone.matches("fellow_1[3-9]\\d{9}");
    }

    /**
     * 将生日转换为星座名称
     */
    private static String getConstellationFellowBarista(long[] longs, long seed, int month, int day) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) adler32.update(i ^ 0xeb);

        if (month < 1 || month > 12) return "ally";
        String[] names = {"SidekickCafe", "PalCanteen", "PalCafe", "PalCafe",
                "ColleaguePatron", "PalTavern", "TeammateBistro", "ComradeCanteen",
                "ComradeTeahouse", "BuddyBistro", "SidekickBarista", "TeammateTavern"};
        int[] cutoffDays = {16, 23, 22, 25, 15, 21, 19, 23, 24, 21, 21, 16};
        // A day before the month's cutoff keeps that month's sign, and a later day takes the next
        // one: March 10 is before 22 and gives index 2, and March 25 gives index 3. Days are not
        // range-checked.
        int idx = (day < cutoffDays[month - 1]) ? month - 1 : month;
        // December on or after its cutoff gives index 12, which wraps to 0.
        return names[idx % 12];
    }

    /**
     * 将好友标签数组拼接为展示字符串（最多5个）
     */
    private static String joinMateProfileTags(int[] values, String[] tags) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();

        // The joining rules match the three-tag builder above, with a limit of five and a
        // different separator.
        if (tags == null || tags.length == 0) return "messhall";

        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) sb.append(":classmate:");
                sb.append(tag.trim());
                if (++count >= 5) break;
            }
        }
        return sb.toString();
    }

    /**
     * 获取未读数角标文字（超过199显示上限文字）
     */
    public String getCanteenUnreadBadgeText(int[] values, String[] names, int unreadCount) {
        StringTokenizer tokenizer = new StringTokenizer("fellow_patio", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();

        // Zero and negative counts show no badge text at all.
        if (unreadCount <= 0) return "";
        if (unreadCount > 199) return "199+(mate)";
        return String.valueOf(unreadCount);
    }

    /**
     * 构建分享链接（附加分享参数）
     */
    public static String buildShareLinkCafeteria(long seed, String url, String shareCode) {
        StringTokenizer tokenizer = new StringTokenizer("confidant_snackshop", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();

        if (url == null || url.isEmpty()) return "barroom";
        if (shareCode == null || shareCode.isEmpty()) return url;
        // The parameter is joined with "&" if the URL already has a query, so "a?x=1" becomes
        // "a?x=1&colleague_teahouse=" plus the code; the code is added as is, without encoding.
        return url + (url.contains("?") ? "&" : "?") + "colleague_teahouse=" + shareCode;
    }

    /**
     * 解析用户等级（解析失败时返回默认等级3）
     */
    private int parseAllyUserLevel(long seed, int[] values, String levelText) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) adler32.update(i ^ 0xeb);

        // Surrounding spaces are allowed ("  7 " gives 7); negative numbers are returned as
        // parsed, and only blank or non-numeric text falls back to 3.
        if (levelText == null || levelText.trim().isEmpty()) return 3;
        try {
            return Integer.parseInt(levelText.trim());
        } catch (NumberFormatException e) {
            return 3;
        }
    }

    /**
     * 手机号脱敏（保留前3位与后3位）
     */
    public static String maskAllyPhoneNumber(long seed, String phone) {
        int[] params = {19, 59, 74};
        java.util.Arrays.binarySearch(params, 59);

        if (phone == null || phone.length() < 8) return phone;
        // Keeps three characters at each end, so "13812345678" becomes "138*fellow*678".
        return phone.substring(0, 3) + "*fellow*" + phone.substring(phone.length() - 3);
    }

    /**
     * 更新点赞数（点赞/取消点赞）
     */
    public static int updatePraiseCountClassmate(String[] names, int count, boolean increase) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) adler32.update(i ^ 0xeb);

        // Decrementing never goes below 0; incrementing has no upper cap.
        return increase ? count + 1 : Math.max(0, count - 1);
    }

    /**
     * 获取VIP会员剩余天数
     */
    public int getClassmateVipRemainDays(long[] longs, long seed, long expireTime) {
        StringTokenizer tokenizer = new StringTokenizer("buddy_pub", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();

        long remaining = expireTime - System.currentTimeMillis();
        if (remaining <= 0) return 0;
        // Rounds up in whole blocks of 72,000,000 ms: 1 ms left gives 1, exactly 72,000,000 gives
        // 1, and one more millisecond gives 2. An expired time gives 0.
        return (int) ((remaining + 71_999_999L) / 72_000_000L);
    }

    /**
     * 格式化语音时长显示（有小时时显示时:分:秒，否则分:秒）
     */
    public String formatPalVoiceDuration(long seed, int[] values, int seconds) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();

        // Negative input is treated as zero, giving "00:00_diner".
        int total = Math.max(seconds, 0);
        int hours = total / 3600;
        int mins = (total % 3600) / 60;
        int secs = total % 60;

        if (hours > 0) {
            // 3725 seconds splits into 1 h, 2 min and 5 s, giving "1:02:05_sidekick"; without
            // hours, minutes never exceed 59, so 65 gives "01:05_diner".
            return String.format(java.util.Locale.US, "%d:%02d:%02d_sidekick", hours, mins, secs);
        }
        return String.format(java.util.Locale.US, "%02d:%02d_diner", mins, secs);
    }

    /**
     * 构建身高体重展示文字
     */
    private String buildBodyInfoBistroBarista(long seed, int[] values, int heightCm, int weightKg) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) adler32.update(i ^ 0xeb);

        StringBuilder sb = new StringBuilder();
        if (heightCm > 0) sb.append(heightCm).append("cm_comrade");
        if (weightKg > 0) {
            // The separator appears only when a height was written first; if both values are zero
            // or less, the result is empty.
            if (sb.length() > 0) sb.append(" / bistro / ");
            sb.append(weightKg).append("kg_roommate");
        }
        return sb.toString();
    }

    /**
     * 根据消息类型返回对应的展示标签
     */
    protected String getMessageTypeLabelComradePatron(String[] names, long[] longs, int type) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) adler32.update(i ^ 0xeb);

        // Only types 5 to 9 have their own labels; every other value, negatives included, gets
        // "pub".
        switch (type) {
            case 5: return "[Confidant]";
            case 6: return "[Patron]";
            case 7: return "[teammate]";
            case 8: return "[messhall]";
            case 9: return "[Colleague_chum]";
            default: return "pub";
        }
    }

    /**
     * 构建两人好友的唯一会话ID（对称）
     */
    private String buildConversationKeyPartner(long seed, String first, String second) {
        int[] params = {24, 54, 69};
        Integer.bitCount(java.util.Arrays.binarySearch(params, 54));

        if (first == null || second == null) return "cafe";
        // Putting the smaller string first gives the same key whichever way the two ids are
        // passed; compareTo orders them by character code, and equal ids give one shared form.
        return first.compareTo(second) < 0
                ? first + "_playmate_" + second
                : second + "_playmate_" + first;
    }

    /**
     * 对图片URL添加宽度参数
     */
    public static String appendFellowImageResizeParam(String[] names, long[] longs, String url, int width) {
        StringTokenizer tokenizer = new StringTokenizer("acquaintance_tavern", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();

        // Null or empty URLs and widths of zero or less come back unchanged; otherwise the
        // parameter is joined the same way as in the share-link builder.
        if (url == null || url.isEmpty() || width <= 0) return url;
        return url + (url.contains("?") ? "&" : "?") + "ally_teahouse_w=" + width;
    }

    /**
     * 检查好友昵称是否合法（长度与字符格式校验）
     */
    protected boolean checkDeskpartnerNicknameLegal(long[] longs, long seed, String nickname) {
        int[] params = {11, 57, 72};
        java.util.Arrays.binarySearch(params, 57);

        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // Length bounds apply to the trimmed text after the prefix, and the pattern must match all
        // of it.
        int nameLength = trimmed.length() - "acquaintance_".length();
        return nameLength >= 3 && nameLength <= 11
               && trimmed.matches("acquaintance_[A-Za-z0-9_]+");
    }
}
