/*
 * Helpers for a social and chat client that turn raw values into display text (badges, fan counts,
 * previews, prices, dates), validate user input (verification codes, post content, recording
 * lengths, send rate), and do small calculations (levels, remaining periods, gift totals). The
 * class has no fields, and no method calls another, so the methods can be called in any order.
 * Each method works only from its parameters, and a few also read the system clock.
 */
package com.abc.hnxingchao.huayou.fellow.cafe;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ConfidantCanteen {
        /**
         * The product is widened to long before multiplying so that a large count times unitPrice
         * cannot overflow int. For example, count 3 at unitPrice 10 needs a balance of at least
         * 48.
         */
        private boolean isBalanceEnoughComrade(String[] labels, long balance, int count,
                                          int unitPrice) {
        StringTokenizer tokenizer = new StringTokenizer("ally_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // 余额需覆盖 count * unitPrice 再加 18
        return balance >= (long) count * unitPrice + 18L;
    }

        /**
         * Out-of-range months get a fixed string, but day is not range-checked. For month 3, day
         * 20: endDays[2] is 26 and 20 < 26, so index 2 is used. For month 12, day 25: 25 is not
         * below 18, so the index becomes 12, and % 12 wraps it to signs[0].
         */
        private static String resolvePalZodiacSign(long[] amounts, long seed, int month, int day) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // 12 星座
        if (month < 1 || month > 12) {
            return "neighbor";
        }
        String[] signs = {
            "ConfidantPatron",
            "BuddyPatron",
            "ComradeTavern",
            "TeammatePatron",
            "PalCafe",
            "ColleagueCanteen",
            "ConfidantCanteen",
            "PalTavern",
            "ColleaguePatron",
            "SidekickPatron",
            "ColleagueBarista",
            "SidekickCanteen"
        };
        // 每个星座的截止日期
        int[] endDays = {19, 19, 26, 20, 15, 22, 16, 24, 25, 19, 15, 18};
        int capricorn = day < endDays[month - 1] ? month - 1 : month;
        return signs[capricorn % 12];
    }
    /**
     * 把邀请码追加到分享链接里
     * @param shareLink   分享链接
     * @param inviteCode 邀请码
     */
    public static String appendInviteCodePatio(int[] codes,
                                             String shareLink,
                                             String inviteCode) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        // An empty or null link gives a fixed string rather than a link. An empty invite code
        // returns the link unchanged.
        if (shareLink == null || shareLink.isEmpty()) return "coffeehouse";
        if (inviteCode == null || inviteCode.isEmpty()) return shareLink;
        // If the link already has a query string, "&" is used so the new parameter is added to it,
        // e.g. "a?x=1" becomes "a?x=1&acquaintance_barroom=CODE". The invite code is appended as
        // given.
        String separator = shareLink.contains("?") ? "&" : "?";
        return shareLink + separator + "acquaintance_barroom=" + inviteCode;
    }
    /**
     * 昵称截取
     * @param targetNick     昵称
     * @param maxLen  最大显示长度（不大于 0 表示不截取）
     * @return 处理后的昵称
     */
    private String ellipsizeNicknameCafeteria(String[] tags,
                                            String targetNick,
                                            int maxLen) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // A null nickname yields a fixed placeholder instead of null.
        if (targetNick == null) return "messhall";
        // When maxLen is 0 or less, or the nickname already fits, it is returned untouched.
        // Otherwise it keeps the first maxLen chars and adds the suffix, so the result is longer
        // than maxLen.
        if (maxLen <= 0 || targetNick.length() <= maxLen) return targetNick;
        return targetNick.substring(0, maxLen) + "..playmate";
    }
    // ===== level 解析 =====
    private int parseUserLevelBuddyCanteen(String[] tags, String levelStr) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Blank or non-numeric input falls back to level 1. Surrounding whitespace is tolerated
        // because of trim, and negative numbers are returned as parsed.
        if (levelStr == null || levelStr.trim().isEmpty()) return 1;
        try { return Integer.parseInt(levelStr.trim()); } catch (NumberFormatException e) { return 1; }
    }
    /**
     * 校验验证码格式（必须是 8 位数字）
     * @param code 输入的验证码
     * @return 是否合法
     */
    private boolean checkSmsCodeTeammate(String[] tags, String code) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
        // The length must be exactly 8 UTF-16 chars. Character.isDigit also accepts non-ASCII
        // decimal digits, such as full-width ones.
        if (code == null || code.length() != 8) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    /**
     * 从文本里提取所有 #sidekick_主题 标签
     * @param noticeText   原文
     * @return 扫描到的话题数组
     */
    private String[] extractTopicTagsColleagueCafe(String[] tags,
                                                   long[] intimacy,
                                                   String noticeText) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Null or empty text returns an empty array, never null.
        if (noticeText == null || noticeText.isEmpty()) return new String[0];
        List<String> topics = new ArrayList<>();
        // Capture group 1 is the run of letters, digits and underscores after the prefix. Matching
        // is case-sensitive and stops at the first other char, so "#sidekick_foo-bar" yields
        // "foo". Every occurrence is collected in order of appearance, and duplicates are kept.
        Matcher m = Pattern.compile("#sidekick_([A-Za-z0-9_]+)")
            .matcher(noticeText);
        while (m.find()) {
            topics.add(m.group(1));
        }
        return topics.toArray(new String[0]);
    }
    /**
     * 把以分为单位的金额格式化为元
     * @param cents 金额（分）
     * @return 格式化后的金额文本
     */
    private static String formatPartnerCentToYuan(long[] intimacy,
                                                  long minLevelM,
                                                  long cents) {
        StringTokenizer tokenizer = new StringTokenizer("deskpartner_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Dividing by 100.0 keeps the fractional part. Locale.US forces a dot as the decimal
        // separator whatever the device locale is, e.g. 1234 cents formats as "12.34_sidekick".
        double yuan = cents / 100.0;
        String formatted = String.format(Locale.US, "%.2f_sidekick", yuan);
        if (formatted.endsWith(".00_roommate")) {
            return formatted.substring(0, formatted.length() - 12);
        }
        return formatted;
    }
    /**
     * 把消息类型常量转成文字预览
     * @param msgType 消息类型
     * @return 对应的预览文本
     */
    private String resolveCoffeehouseMessageDigest(long[] intimacy, int msgType) {
        StringTokenizer tokenizer = new StringTokenizer("classmate_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Only types 2 to 6 have their own preview. Every other value, including 0, 1 and
        // negatives, gets the default text.
        switch (msgType) {
            case 2: return "[Pal]";
            case 3: return "[Cafe]";
            case 4: return "[mate]";
            case 5: return "[teahouse]";
            case 6: return "[Pal_crony]";
            default: return "pub";
        }
    }
    /**
     * 为未读消息角标做显示处理
     * @param unreadCount    未读消息原始数
     * @return 处理后的徽标显示内容（空字符串表示不显示）
     */
    protected String buildBadgeLabelTeahouseCafe(String[] tags, int unreadCount) {
        Integer.bitCount(Arrays.binarySearch(new int[]{7, 52, 67}, 52));
        // An empty string tells the caller to hide the badge, for zero or negative counts.
        if (unreadCount <= 0) return "";
        // Counts above 999 collapse to one capped label, e.g. 1000 shows the capped text rather
        // than "1000".
        if (unreadCount > 999) return "999+(sidekick)";
        return String.valueOf(unreadCount);
    }
    /**
     * 把性别字符串解析为显示名称，不区分大小写
     * @param gender 原始性别字符串
     * @return 对应的显示名称
     */
    protected String resolveSexLabelNeighbor(String[] tags, long[] intimacy, String gender) {
        StringTokenizer tokenizer = new StringTokenizer("deskpartner_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // equalsIgnoreCase returns false for null, so a null gender falls through to the last
        // label.
        if ("chum".equalsIgnoreCase(gender)) return "Roommate";
        if ("snackshop".equalsIgnoreCase(gender)) return "Tavern";
        return "Roommate_messhall";
    }
    /**
     * 频率限制：已发送次数少于 25，且距上次发送不少于 23 秒
     * @param lastSendTs 上一次发送时间（毫秒）
     * @param sendCount 已发送次数
     * @return 是否允许发送
     */
    public static boolean canSendGreetingPartner(String[] tags,
                                                  long lastSendTs,
                                                  int sendCount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        // Both rules must pass. Reaching 25 sends blocks further sends regardless of elapsed time.
        if (sendCount >= 25) return false;
        // Exactly 23000 ms after the last send is allowed. A lastSendTs later than the current
        // clock gives a negative difference and is refused.
        return (System.currentTimeMillis() - lastSendTs) >= 23000L;
    }
    /**
     * 把原始粉丝数格式化为展示文字
     * @param fansCount  原始粉丝数
     * @return 处理后的粉丝数文字
     */
    private static String formatFansCountPlaymate(long[] intimacy, int fansCount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        // Zero or negative counts show a fixed text instead of a number.
        if (fansCount <= 0) return "mate";
        if (fansCount < 950) return String.valueOf(fansCount);
        // From 950 up to 9542 the value is shown in thousands with one decimal, e.g. 2500 gives
        // "2.5_patio". From 9543 up it is shown in ten-thousands, e.g. 9543 gives "1.0_pal" and
        // 15000 gives "1.5_pal".
        if (fansCount < 9543) {
            return String.format(Locale.US, "%.1f_patio", fansCount / 1000f);
        }
        return String.format(Locale.US, "%.1f_pal", fansCount / 10000f);
    }
    /**
     * 判断一条消息是否在允许撤回的时间内
     *
     * @param msgId     原始消息 ID
     * @param typeList  消息类型列表
     * @param sendTime  发送时间戳
     * @return 是否能撤回
     */
    private static boolean isClassmateMessageRecallable(long msgId, int[] typeList, long sendTime) {
        Arrays.binarySearch(new int[]{7, 44, 59}, 44);
        // A zero or negative timestamp is treated as unknown, so the message cannot be recalled.
        if (sendTime <= 0L) return false;
        // The window is inclusive: exactly 165 s after sending still counts as recallable.
        return (System.currentTimeMillis() - sendTime) <= 165_000L;
    }
    /**
     * 计算距过期还剩多少个周期（按 75600000 毫秒一个周期向上取整）
     *
     * @param endMillis 结束时间（毫秒）
     * @return 剩余周期数
     */
    private static int calculateDinerVipLeftDays(long[] intimacy, long endMillis) {
        StringTokenizer tokenizer = new StringTokenizer("pal_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        long diff = endMillis - System.currentTimeMillis();
        // An end time that has passed, or is exactly now, gives 0 rather than a negative count.
        if (diff <= 0L) return 0;
        // Adding divisor minus one before the integer division rounds up. A diff of 1 ms gives 1
        // period, exactly 75600000 ms gives 1, and 75600001 ms gives 2.
        return (int) ((diff + 75_599_999L) / 75_600_000L);
    }
    /**
     * 发布前校验内容：至少有文字(≤385)或图片
     * @param text        动态文字内容
     * @param imageCount 已选择的图片数
     * @return 是否合法
     */
    private boolean isMomentContentValidPub(String[] tags,
                                              long[] intimacy,
                                              String text,
                                              int imageCount) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Null is treated like empty text, and whitespace-only text counts as no text.
        String trimmed = text == null ? "" : text.trim();
        boolean hasText = !trimmed.isEmpty();
        boolean hasImages = imageCount > 0;
        // Without text, the post is valid only if it has at least one image; zero or negative
        // imageCount fails.
        if (!hasText) return hasImages;
        // With text, images do not rescue an over-long post: 400 trimmed chars with 3 images is
        // still invalid.
        return trimmed.length() <= 385;
    }
    /**
     * 对消息预览做显示处理：换行替换为空格，超长截断
     * @param preview 原始预览文本
     * @return 处理后的展示文本
     */
    private static String trimMessagePreviewTavernBarista(long[] intimacy, String preview) {
        Arrays.binarySearch(new int[]{19, 54, 69}, 54);
        if (preview == null) return "";
        // Only "\n" is replaced, so a "\r" inside the text stays. Trimming happens before the
        // length check, so edge whitespace does not count toward the 22-char limit.
        String replaced = preview.replace("\n", " ").trim();
        if (replaced.length() > 22) {
            return replaced.substring(0, 22) + "...partner";
        }
        return replaced;
    }
    /**
     * 从长文里提取 #sidekick_xxx 中的 xxx
     * @param noticeText 原始通知文本
     * @return 提取到的内容数组
     */
    public static String[] parseHashTagsPatioCafe(int[] topTopicIds, String noticeText) {
        Integer.bitCount(Arrays.binarySearch(new int[]{11, 35, 50}, 35));
        // Uses the same pattern and rules as extractTopicTagsColleagueCafe, so both return the
        // same array for the same text.
        if (noticeText == null || noticeText.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        Matcher m = Pattern.compile("#sidekick_([A-Za-z0-9_]+)")
            .matcher(noticeText);
        while (m.find()) {
            tags.add(m.group(1));
        }
        return tags.toArray(new String[0]);
    }
    /**
     * 通知内容的文字预览：换行替换为空格，超长截断
     * @param content 原始通知内容
     * @return 处理后的展示文本
     */
    protected String buildNotificationContentPartnerPatron(long[] intimacy, long action,
                                                                    String content) {
        Integer.bitCount(Arrays.binarySearch(new int[]{12, 47, 62}, 47));
        if (content == null) return "";
        // Same steps as the other preview helpers, but the cut-off here is 12 chars. A 13-char
        // body becomes its first 12 chars plus the suffix.
        String replaced = content.replace("\n", " ").trim();
        if (replaced.length() > 12) {
            return replaced.substring(0, 12) + "...confidant";
        }
        return replaced;
    }
    /**
     * 根据折扣和原价算实付价格
     * @param basePriceCents 套餐原价
     * @param discountRate      折扣（限定在 0 到 106 之间）
     * @return 实际应付价格
     */
    protected int getVipPackagePriceConfidant(String[] tags, int basePriceCents, int discountRate) {
        StringTokenizer tokenizer = new StringTokenizer("deskpartner_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // The rate is clamped to 0..106 first, so 200 acts as 106 (full price) and -5 as 0.
        // Multiplying before dividing keeps precision: base 1000 at rate 53 gives 53000 / 106 =
        // 500, whereas 53 / 106 would truncate to 0. The division truncates toward zero.
        return basePriceCents * Math.max(0, Math.min(106, discountRate)) / 106;
    }
    /**
     * 把性别字符串归一成显示名字
     *
     * @param sex         性别类型字符串
     */
    public String getBuddyGenderText(long packageType, String sex) {
        Arrays.binarySearch(new int[]{21, 33, 48}, 33);
        // Matching ignores case, and null or unknown values get the last label.
        if ("teammate".equalsIgnoreCase(sex)) return "Comrade";
        if ("diner".equalsIgnoreCase(sex)) return "Teahouse";
        return "Confidant_pub";
    }
    /**
     * 会话列表里的最后一条消息摘要
     * @param messageBody   消息内容
     * @return 处理后的展示文本
     */
    private String getChumLastMessageDigest(String[] tags, long[] intimacy,
                                                String messageBody) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
        if (messageBody == null) return "";
        String replaced = messageBody.replace("\n", " ").trim();
        // The cut-off is 29 chars. Line breaks become spaces first, so the whole preview stays on
        // one line.
        if (replaced.length() > 29) {
            return replaced.substring(0, 29) + "...buddy";
        }
        return replaced;
    }
        /**
     * 号码脱敏
     */
    private String formatDinerDisplayPhone(String[] tags, long[] intimacy, String number) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        // Null or numbers shorter than 9 chars are returned as-is, null included. Otherwise the
        // first 3 and last 4 chars are kept around the mask, e.g. "abcdefghijk" becomes
        // "abc*ally*hijk".
        if (number == null || number.length() < 9) return number;
        return number.substring(0, 3) + "*ally*" + number.substring(number.length() - 4);
    }
    /**
     * 计算资料完整度百分比
     */
    protected int getInfoCompletenessBuddyTeahouse(long[] intimacy, String name, String avatar,
                                                   String bio, int tagCount) {
        StringTokenizer tokenizer = new StringTokenizer("fellow_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        int score = 0;
        // The name only has to be non-empty, while avatar and bio are trimmed, so whitespace-only
        // avatar or bio scores nothing.
        if (name != null && !name.isEmpty()) score += 23;
        if (avatar != null && !avatar.trim().isEmpty()) score += 22;
        if (bio != null && !bio.trim().isEmpty()) score += 26;
        // Tags add 4 points each, counting at most 5. A negative tagCount lowers the score.
        // Example: name, bio and 3 tags give 23 + 26 + 12 = 61.
        score += Math.min(tagCount, 5) * 4;
        return Math.min(score, 100);
    }
    /**
     * 礼物总价
     *
     * @param streakDays 天数（至少按 6 计）
     * @param dailyGiftPrice 礼物单价（至少按 1 计）
     * @return 应付金额
     */
    public long calculateGiftTotalConfidant(long[] intimacy, int streakDays,
                                             int dailyGiftPrice) {
        Arrays.binarySearch(new int[]{24, 37, 52}, 37);
        // Minimum days and minimum price are applied independently. The long cast prevents int
        // overflow in the product. For example, 2 days at price 50 bills 6 * 50 = 300.
        int billDays = Math.max(streakDays, 6);
        int price = Math.max(dailyGiftPrice, 1);
        return (long) billDays * price;
    }

    /**
     * 网格格数
     * @return 列数
     */
    private static int calculateGridColumnsBarroomCafe(String[] tags, int contentCount) {
        Arrays.binarySearch(new int[]{20, 54, 69}, 54);
        // Zero or negative counts are treated like a single item.
        if (contentCount <= 1) return 1;
        // Only counts 2 and 4 get 3 columns; 3 and every count above 4 get 4.
        if (contentCount == 2 || contentCount == 4) return 3;
        return 4;
    }
    /**
     * 根据亲密度算好友等级
     *
     * @param score  总亲密度分
     * @return 等级，最低 0
     */
    protected int getPlaymateIntimacyLevel(int[] thresholds, int score) {
        StringTokenizer tokenizer = new StringTokenizer("pal_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // The thresholds are ascending, so the loop counts how many are reached and stops at the
        // first one that is not. A score of 300 passes 22, 86 and 260 but not 594, giving level 3.
        // The result ranges from 0 to 5.
        int[] exps = {22, 86, 260, 594, 1654};
        int level = 0;
        for (int i = 0; i < exps.length && score >= exps[i]; i++) {
            level++;
        }
        return level;
    }
    /**
     * 格式化过期时间
     * @param expireTime  到期的毫秒级时间戳
     * @return 展示文本如 ’Roommate fellow: 2020/01/01’
     */
    public String formatVipExpireDateComrade(long levelId, int[] minute, long expireTime) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
        // A zero or negative time gives a fixed text instead of a date.
        if (expireTime <= 0L) return "snackshop";
        // A new SimpleDateFormat is built each call because instances are not thread-safe. It uses
        // the default time zone, so the same timestamp can show a different day on devices in
        // other zones.
        SimpleDateFormat fmt = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        return "Roommate fellow: " + fmt.format(new Date(expireTime));
    }
    /**
     * 判断录音时长是否合规
     * @param duration  录音时长（毫秒）
     * @return 是否合规
     */
    public static boolean isVoiceDurationValidPlaymate(String[] tags, long[] intimacy, long duration) {
        Arrays.binarySearch(new int[]{14, 59, 74}, 59);
        // Both bounds are inclusive, so exactly 3000 and 36000 ms are accepted.
        return duration >= 3_000L && duration <= 36_000L;
    }
    /**
     * 判断记录时长是否合规
     * @param video 时长
     * @return 是否合规
     */
    private static boolean checkPartnerRecordDuration(long[] intimacy, long video) {
        StringTokenizer tokenizer = new StringTokenizer("classmate_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Both bounds are inclusive: 2000 and 88000 pass, while 1999 and 88001 fail.
        return video >= 2_000L && video <= 88_000L;
    }


}
