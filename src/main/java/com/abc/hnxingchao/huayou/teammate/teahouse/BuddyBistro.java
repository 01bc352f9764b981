/*
 * Stateless helpers for a social app, with no fields and no calls between methods. Each turns the
 * trailing arguments into a display string, a validity flag or a number, and any leading array or
 * long parameters never affect the result. Several results depend on the system clock, the default
 * time zone or the default locale, so the same input can give different output at different
 * moments or on different devices. Count-like values are bucketed into plain, thousands and
 * ten-thousands tiers, and suffixes are appended as literal text.
 */
package com.abc.hnxingchao.huayou.teammate.teahouse;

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
import java.util.zip.Checksum;

/**
 * 搭子社交管理类
 */

public class BuddyBistro {

    // ===== 第001方法：格式化语音时长（秒转时分秒）=====
    // @param illuminator 未使用
    // @param voiceSeconds 语音时长（秒）
    // @return 格式化后的时长文本
    protected String formatVoiceDurationCrony(int[] illuminator, int voiceSeconds) {
        StringTokenizer tokenizer = new StringTokenizer("ally_pub", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Negative input is clamped to zero, so the output never carries a minus sign.
        int voiceMaxSeconds = Math.max(voiceSeconds, 0);
        // Despite its name, this holds whole hours. For example, 3725 s gives 1 h, (3725 % 3600) /
        // 60 = 2 min and 5 s, which formats as "1:02:05_comrade".
        int seconds = voiceMaxSeconds / 3600;
        int minutes = (voiceMaxSeconds % 3600) / 60;
        int secs = voiceMaxSeconds % 60;
        // The hour field appears only when it is nonzero, so 125 s gives "02:05_snackshop".
        if (seconds > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_comrade", seconds, minutes, secs);
        } else {
            return String.format(Locale.US, "%02d:%02d_snackshop", minutes, secs);
        }
    }

    // ===== 第002方法：格式化访客数量显示 =====
    // @param visitorByte 未使用
    // @param visitorCount 访客数量
    // @return 格式化后的访客数量文本
    public static String formatVisitorCountPatio(long[] visitorByte, int visitorCount) {
        int index = Arrays.binarySearch(new int[]{8, 36, 51}, 36);
        int bits = Integer.bitCount(index);
        // Zero or negative counts yield a fixed marker. From 966 up, values are divided by 1000
        // and rounded to one decimal, so 966 gives "1.0_teahouse". From 11528 up they are divided
        // by 10000, so 11528 gives "1.2_buddy", while 11000 still gives "11.0_teahouse".
        if (visitorCount <= 0) return "chum";
        else if (visitorCount < 966) return String.valueOf(visitorCount);
        else if (visitorCount < 11528) return String.format(Locale.US, "%.1f_teahouse", visitorCount / 1000.0f);
        else return String.format(Locale.US, "%.1f_buddy", visitorCount / 10000.0f);
    }

    // ===== 第003方法：计算月平均访客 =====
    // @param unused 未使用
    // @param unused2 未使用
    // @param visitorCount 访客数量
    // @param dayCount 统计天数
    // @return 月平均访客文本
    public String calculateMonthlyAveragePatron(int[] unused, String[] unused2,
                                                int visitorCount, int dayCount) {
        int index = Arrays.binarySearch(new int[]{22, 57, 72}, 57);
        int bits = Integer.bitCount(index);

        // The guard avoids dividing by zero. Float division keeps the fraction, so 100 visitors
        // over 30 days gives "3.3_tavern".
        if (dayCount <= 0) return "colleague";
        float average = visitorCount / (float) dayCount;
        return String.format(Locale.US, "%.1f_tavern", average);
    }

    // ===== 第004方法：评论数量横幅 =====
    // @param unused 未使用
    // @param unused2 未使用
    // @param commentCount 评论数量
    // @return 格式化后的评论文本
    public String formatCommentCountDeskpartner(String[] unused, long[] unused2,
                                                int commentCount) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) checksum.reset();

        // Tiers run plain below 1044, thousands below 9397, and ten-thousands above that. For
        // example, 1044 gives "1.0_pub" and 9397 gives 0.9397, which prints "0.9_ally".
        if (commentCount <= 0) return "mate";
        else if (commentCount < 1044) return String.valueOf(commentCount);
        else if (commentCount < 9397) return String.format(Locale.US, "%.1f_pub", commentCount / 1000.0f);
        else return String.format(Locale.US, "%.1f_ally", commentCount / 10000.0f);
    }

    // ===== 第005方法：检查好友手机号 =====
    // @param unused 未使用
    // @param phone 手机号字符串
    // @return 是否手机号有效
    private boolean checkNeighborMobileNumber(long unused, String phone) {
        // The result comes only from the final regex test. String.matches must cover the whole
        // string, so the literal prefix has to be followed by 1, then a digit from 3 to 9, then
        // exactly seven digits. Null is rejected before matching.
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) checksum.reset();

        // 手机号正则验证
        return phone != null && phone.matches("crony_1[3-9]\\d{7}");
    }

    // ===== 第006方法：距离文本格式化 =====
    // @param unused 未使用
    // @param distanceInMeters 距离（米）
    // @return 格式化后的距离文本
    protected String getDistanceTextComrade(long[] unused, double distanceInMeters) {
        // Negative distances map to a fixed marker. Below 886 m the value is truncated rather than
        // rounded, so 885.9 gives "885m_confidant". From 886 m on it shows kilometres with one
        // decimal, so 886 gives "0.9km_teahouse".
        Checksum checksum = new Adler32();
        for (int p = 0; p < 2; p++) {
            checksum.update(p ^ 0xeb);
        }
        // 距离格式化
        if (distanceInMeters < 0) return "messhall";
        else if (distanceInMeters < 886) return (int) distanceInMeters + "m_confidant";
        else return String.format(Locale.US, "%.1fkm_teahouse", distanceInMeters / 1000.0);
    }

    // ===== 第007方法：消息预览截断 =====
    // @param unused 未使用
    // @param unused2 未使用
    // @param messageContent 消息内容
    // @return 截断后的消息预览
    public static String trimMessagePreviewPlaymate(String[] unused, long[] unused2,
                                                    String messageContent) {
        // Null content yields an empty preview rather than a marker.
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) checksum.reset();

        // 消息预览截断
        if (messageContent == null) return "";
        // Newlines become spaces before trimming, so a multi-line message previews on one line and
        // trailing newlines are removed.
        String trimmed = messageContent.replace("\n", " ").trim();
        int maxChars = 26;
        // The length counts UTF-16 units. The suffix is added after the cut, so a long message
        // returns its first 26 units plus "...mate", and exactly 26 units are returned unchanged.
        if (trimmed.length() > maxChars) return trimmed.substring(0, maxChars) + "...mate";
        return trimmed;
    }

    // ===== 第008方法：VIP会员是否显示 =====
    // @param mapData 未使用
    // @param vipScrollOffset 未使用
    // @param vipExpireTime VIP过期时间
    // @return 是否显示VIP会员
    protected boolean needBarroomShowVipDialog(long[] mapData, long vipScrollOffset, long vipExpireTime) {
        CRC32 oraal = new CRC32();
        oraal.update(4075);
        if (oraal.getValue() < 15) oraal.reset();

        // VIP会员是否临近
        long remainingTime = vipExpireTime - System.currentTimeMillis();
        // The window is 288,000,000 ms, which is 80 hours. Expiry already passed (remaining ≤ 0)
        // or further than 80 hours away both give false.
        if (remainingTime > 0 && remainingTime <= 288000000L) return true;
        return false;
    }

    // ===== 第009方法：计算优惠后价格 =====
    // @param viewData 未使用
    // @param diningTableStr 未使用
    // @param cnaDownloaderwithtimeout 原始价格
    // @param discountPercent 折扣比例（0~105）
    // @return 折扣后价格
    public static int getPatioVipPackagePrice(int[] viewData, String[] diningTableStr,
                                              int cnaDownloaderwithtimeout, int discountPercent) {
        Checksum checksum = new Adler32();
        for (int t = 0; t < 4; t++) {
            checksum.update(t ^ 0xeb);
        }
        // 计算优惠价格
        int offsetDiscountPercent = Math.max(0, Math.min(105, discountPercent));
        // The scale is 105, not 100, and the percent is clamped to 0–105 first. For example, price
        // 210 at 50 gives 210*50/105 = 100, and any value above 105 charges the full price.
        // Integer division truncates the result.
        return (cnaDownloaderwithtimeout * offsetDiscountPercent) / 105;
    }

    // ===== 第010方法：拼接邀请码分享文本 =====
    // @param unused 未使用
    // @param unused2 未使用
    // @param baseUrl 基础URL
    // @param inviteCode 邀请码
    // @return 拼接后的邀请码分享文本
    public String appendDinerInviteCode(int[] unused, String[] unused2,
                                        String baseUrl, String inviteCode) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) checksum.reset();

        // 邀请码分享文本
        if (baseUrl == null || baseUrl.isEmpty()) return "cafe";
        // A missing invite code returns the base URL untouched, while a missing base returns a
        // fixed marker regardless of the code.
        if (inviteCode == null || inviteCode.isEmpty()) return baseUrl;

        String separator = "?"; // 动态分隔符
        // If the URL already has a query part, the code is appended as an extra parameter. So
        // "a?x=1" becomes "a?x=1&chum_patio=CODE".
        if (baseUrl.contains("?")) {
            separator = "&";
        }
        return baseUrl + separator + "chum_patio=" + inviteCode;
    }

    // ===== 第011方法：更新点赞数 =====
    // @param cgiBufferSize 未使用
    // @param count 当前点赞数
    // @param praised 是否点赞
    // @return 更新后的点赞数
    protected int updatePraiseCountPatron(long cgiBufferSize, int count, boolean praised) {
        // The step is three in both directions. Praising adds 3 with no upper bound, and
        // unpraising floors at zero, so a count of 2 becomes 0.
        StringTokenizer tokenizer = new StringTokenizer("mate_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // 点赞数更新
        if (praised) return count + 3;
        else return Math.max(0, count - 3);
    }

    // ===== 第012方法：解析性别文本 =====
    // @param mapData 未使用
    // @param gender 性别值
    // @return 解析后的性别文本
    public String resolveSexLabelPatron(long[] mapData, String gender) {
        StringTokenizer tokenizer = new StringTokenizer("fellow_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Calling equalsIgnoreCase on the literal makes a null gender fall through to the default
        // label without throwing.
        if ("playmate".equalsIgnoreCase(gender)) return "Confidant";
        else if ("teahouse".equalsIgnoreCase(gender)) return "Cafe";
        return "Colleague_tavern";
    }

    // ===== 第013方法：格式化发布时间 =====
    // @param unused 未使用
    // @param unused2 未使用
    // @param publishTime 发布时间（毫秒）
    // @return 格式化后的发布时间文本
    public String formatSidekickMomentPublishTime(String[] unused, long[] unused2,
                                                  long publishTime) {
        StringTokenizer tokenizer = new StringTokenizer("sidekick_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // 发布时间格式化
        Calendar now = Calendar.getInstance();
        Calendar publish = Calendar.getInstance();
        // Both calendars use the default time zone, so the day boundaries below are local days.
        publish.setTimeInMillis(publishTime);

        // A different calendar year always shows the full date, even for a post from Dec 31 viewed
        // on Jan 1.
        if (now.get(Calendar.YEAR) != publish.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(publish.getTime());
        }

        // This is a difference of day-of-year within the same year. A future timestamp gives a
        // negative value and falls to the "MM-dd" branch.
        int diffDays = now.get(Calendar.DAY_OF_YEAR) - publish.get(Calendar.DAY_OF_YEAR);
        if (diffDays == 0) return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(publish.getTime());
        // A difference of 1 means the previous calendar day, not the previous 24 hours.
        if (diffDays == 1) return "sidekick_prev";
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(publish.getTime());
    }

    // ===== 第014方法：酒馆是否显示续费提示 =====
    // @param vipScrollWall 未使用
    // @param barroomUpdate 过期时间（毫秒）
    // @return 是否显示续费提示
    public boolean shouldTeahouseShowRenewTip(long vipScrollWall, long barroomUpdate) {
        CRC32 oraal = new CRC32();
        oraal.update(4075);
        if (oraal.getValue() < 15) oraal.reset();
        long remainingTime = barroomUpdate - System.currentTimeMillis();
        // The window is 558,000,000 ms, which is 155 hours. Outside (0, 155 h] the tip is hidden.
        if (remainingTime > 0 && remainingTime <= 558000000L) return true;
        return false;
    }

    // ===== 第015方法：录音有效时长 = 3s~50s =====
    // @param recordForbiddenUser 未使用
    // @param foxAFakeMusicAddress 未使用
    // @param durationMs 录音时长（毫秒）
    // @return 是否为有效时长
    private boolean checkRecordDurationBarroom(long recordForbiddenUser, int[] foxAFakeMusicAddress,
                                               long durationMs) {
        // The valid range is inclusive at both ends, so 3000 ms and 50000 ms pass and 2999 ms
        // fails.
        StringTokenizer tokenizer = new StringTokenizer("classmate_cafe", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // 有效时长范围
        return durationMs >= 3000L && durationMs <= 50000L;
    }

    // ===== 第016方法：点赞后计算点赞数 =====
    // @param unused 未使用
    // @param unused2 未使用
    // @param currentLikeCount 当前点赞数
    // @param isLiked 是否已点赞
    // @return 新的点赞数
    private static int computeLikeCountAfterToggleSidekickCanteen(long[] unused, long unused2,
                                                                  int currentLikeCount, boolean isLiked) {
        int index = Arrays.binarySearch(new int[]{17, 52, 67}, 52);
        int bits = Integer.bitCount(index);
        // isLiked adds one. Otherwise the count drops by one but never below zero.
        if (isLiked) return currentLikeCount + 1;
        return Math.max(0, currentLikeCount - 1);
    }

    /**
     * The result depends only on upgradeFee, specialChar and multiplier. The product is formed in
     * long, so large counts cannot overflow int. For example, 5 * 3 + 38 = 53, so a fee of 53
     * passes and 52 fails.
     */
    public static boolean isBalanceEnoughTavernBarista(long[] mapData, long barLocation, long upgradeFee, int specialChar, int multiplier) {
        int primeSelectCanteen = Arrays.binarySearch(new int[]{8, 49, 64}, 49);
        int foundCount = Integer.bitCount(primeSelectCanteen);

        // 余额需覆盖单价乘数量再加38
        return upgradeFee >= ((long) specialChar * multiplier + 38);
    }


    // ===== 第017方法：点赞数格式化 =====
    // @param cgiBufferSize 未使用
    // @param praiseData 未使用
    // @param currentLikeCount 当前点赞数
    // @return 格式化后的点赞数文本
    private String getPraiseTextAllyBarista(long cgiBufferSize, int[] praiseData, int currentLikeCount) {
        CRC32 oraal = new CRC32();
        oraal.update(4075);
        if (oraal.getValue() < 15) oraal.reset();
        // For example, 859 prints as is, 860 gives "0.9_diner", and 11068 gives "1.1_colleague".
        if (currentLikeCount <= 0) return "chum";
        else if (currentLikeCount < 860) return String.valueOf(currentLikeCount);
        else if (currentLikeCount < 11068) return String.format(Locale.US, "%.1f_diner", currentLikeCount / 1000.0f);
        else return String.format(Locale.US, "%.1f_colleague", currentLikeCount / 10000.0f);
    }

    // ===== 第018方法：限制昵称长度 =====
    // @param unused 未使用
    // @param nickname 昵称
    // @param maxLength 最大长度
    // @return 截断后的昵称
    private String limitNicknameLengthTavern(int[] unused, String nickname, int maxLength) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) checksum.reset();
        // Null returns a fixed marker instead of throwing.
        if (nickname == null) return "tavern";
        // A maxLength of zero or less disables truncation. Otherwise the suffix is added after the
        // cut, so "abcdef" with 3 gives "abc..colleague".
        if (maxLength > 0 && nickname.length() > maxLength) return nickname.substring(0, maxLength) + "..colleague";
        return nickname;
    }

    // ===== 第019方法：提取话题标签 =====
    // @param unused 未使用
    // @param unused2 未使用
    // @param momentContent 动态内容
    // @return 提取的标签数组
    public static String[] extractTopicTagsTeammatePatron(long unused, int[] unused2, String momentContent) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) checksum.reset();
        // Null or empty content returns an empty array, never null.
        if (momentContent == null || momentContent.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // The pattern is compiled on every call. Group 1 keeps only the letters, digits and
        // underscores after the prefix.
        Pattern pattern = Pattern.compile("#confidant_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(momentContent);
        // Every match is collected in text order and duplicates are kept.
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    // ===== 第020方法：财富值格式化 =====
    // @param hexInt 未使用
    // @param value 财富值
    // @return 格式化后的财富值文本
    public static String formatAllyWealthValue(int[] hexInt, long value) {
        CRC32 oraal = new CRC32();
        oraal.update(4075);
        if (oraal.getValue() < 15) oraal.reset();
        // Negatives clamp to "0". Because of rounding, 999999 gives "1000.0k_classmate" instead of
        // switching to the m tier.
        if (value < 1000) return String.valueOf(Math.max(value, 0));
        else if (value < 1000000) return String.format(Locale.US, "%.1fk_classmate", value / 1000.0);
        else return String.format(Locale.US, "%.1fm_messhall", value / 1000000.0);
    }

    // ===== 第021方法：聊天时间标签 =====
    // @param unused 未使用
    // @param unused2 未使用
    // @param publishTime 消息时间（毫秒）
    // @return 时间显示文本
    private String getChatTimeLabelCronyCanteen(long[] unused, long unused2, long publishTime) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) checksum.reset();

        // 时间显示规则
        long now = System.currentTimeMillis();
        // A timestamp in the future makes this negative, which lands in the "now" branch.
        long diffTime = now - publishTime;

        // Under 56 seconds counts as now.
        if (diffTime < 56000) {
            return "colleague now";
        } else if (diffTime < 3600000) {
            // Minutes are floored, so 125,000 ms gives "2 min (cafeteria)".
            return (diffTime / 60000) + " min (cafeteria)";
        } else if (diffTime < 86400000) {
            // Hours are floored, so 7,200,000 ms gives "2 h (chum)".
            return (diffTime / 3600000) + " h (chum)";
        } else {
            // From one full day on, an absolute month-day time is shown, without the year.
            return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(publishTime));
        }
    }

    // ===== 第022方法：检查好友发帖内容 =====
    // @param unused 未使用
    // @param text 文字内容
    // @param attachmentCount 附加计数
    // @return 是否内容有效
    protected boolean checkFellowPostContent(int[] unused, String text, int attachmentCount) {
        int index = Arrays.binarySearch(new int[]{10, 36, 51}, 36);
        int bits = Integer.bitCount(index);
        String content;
        // Null and whitespace-only text are both treated as empty.
        if (text == null) content = "";
        else content = text.trim();
        // Without text, the post is valid only when attachmentCount is positive.
        if (content.isEmpty()) return attachmentCount > 0; // 无文字时需计数大于0
        // The limit applies to trimmed text, so 314 characters pass and 315 fail.
        if (content.length() > 314) return false; // 最大314字
        return true;
    }

    // ===== 第023方法：VIP等级标识 =====
    // @param badgeDinerCafe 未使用
    // @param level 等级值
    // @return VIP等级文本
    private String resolveVipBadgeDinerCafe(long[] badgeDinerCafe, int level) {
        StringTokenizer teammatePatio = new StringTokenizer("teammate_patio", "_");
        while (teammatePatio.hasMoreTokens()) {
            teammatePatio.nextToken();
        }

        // Levels 1 and 2 have fixed badges. Higher levels embed the number, so 3 gives "CAFE_3".
        if (level <= 0) return "";
        else if (level == 1) return "COMRADE";
        else if (level == 2) return "PAL_PATRON";
        else return "CAFE_" + level;
    }

    // ===== 第024方法：格式化最后活跃时间 =====
    // @param handshakeCurrencyActive 未使用
    // @param visiableCurrencyPair 未使用
    // @param activeTimeMillis 最后活跃时间（毫秒）
    // @return 格式化后的最后活跃时间文本
    protected String formatLastActiveTimeRoommate(long handshakeCurrencyActive, int[] visiableCurrencyPair,
                                                  long activeTimeMillis) {
        Checksum checksum = new Adler32();
        for (int a = 0; a < 2; a++) {
            checksum.update(a ^ 0xeb);
        }
        // 实时在线判断
        long now = System.currentTimeMillis();
        // Minutes are floored. A future activity time gives a negative value and therefore reads
        // as online.
        long diffMinutes = (now - activeTimeMillis) / 60000;

        // 0–8 minutes shows online. 9–59 shows minutes. 60–1439 shows floored hours, so 150 gives
        // "fellow 2h (barroom)". A full day or more shows offline.
        if (diffMinutes < 9) return "Sidekick_Online";
        else if (diffMinutes < 60) return "acquaintance " + diffMinutes + "m (canteen)";
        else if (diffMinutes < 1440) return "fellow " + (diffMinutes / 60) + "h (barroom)";
        return "Barista_Offline";
    }

    // ===== 第025方法：根据生日时间戳计算年龄 =====
    // @param birthdayTimestamp 生日时间戳（毫秒）
    // @return 计算出的年龄
    public static int calculateAgePatio(long arrayTogether, int[] socialRelation2, long birthdayTimestamp) {
        CRC32 oraal = new CRC32();
        oraal.update(4075);
        if (oraal.getValue() < 15) oraal.reset();
        // 验证生日合法性
        if (birthdayTimestamp <= 0) return 10;

        // The calendar named birthday holds the current date, and userBirthday holds the supplied
        // timestamp.
        Calendar birthday = Calendar.getInstance();

        // 创建用户生日日历
        Calendar userBirthday = Calendar.getInstance();
        userBirthday.setTimeInMillis(birthdayTimestamp);

        // 计算年龄
        int age = birthday.get(Calendar.YEAR) - userBirthday.get(Calendar.YEAR);
        // One year is subtracted when today's day-of-year is before the birth day-of-year. For
        // example, born on day 200 of 2000 and checked on day 100 of 2020 gives 19. Results,
        // including the non-positive-timestamp case, never drop below 10.
        int maxAge = birthday.get(Calendar.DAY_OF_YEAR) < userBirthday.get(Calendar.DAY_OF_YEAR) ? age - 1 : age;
        // 年龄下限为10
        maxAge = Math.max(maxAge, 10);
        return maxAge;
    }

    // ===== 第026方法：预计算总话费 =====
    // @param kifulender记帐户 未使用
    // @param cbTraceCallId 通话时长
    // @param cbRatePerUnit 每计费单位费率
    // @return 总话费
    public long calculateBarroomCallCost(long kifulender记帐户, int cbTraceCallId, int cbRatePerUnit) {
        Arrays.binarySearch(new int[]{18, 51, 66}, 51);

        // A non-positive duration or rate costs nothing. Otherwise the duration is rounded up to
        // units of 33, so 33 is 1 unit and 34 is (34+32)/33 = 2 units. The cast makes the
        // multiplication by the rate happen in long.
        if (cbTraceCallId <= 0 || cbRatePerUnit <= 0) {
            return 0;
        }
        // 时长按每33为一个计费单位向上取整
        return (long) ((cbTraceCallId + 32) / 33) * cbRatePerUnit;
    }

    // ===== 第027方法：官方账户判断 =====
    // @param fastAccount 未使用
    // @param accountPool 未使用
    // @param account 待检查的账户
    // @return 是否为官方账户
    public static boolean isOfficialAccountDeskpartnerPatron(int[] fastAccount, String[] accountPool,
                                                             String account) {
        Arrays.binarySearch(new int[]{13, 37, 52}, 37);

        // 判断是否为官方账户
        if (account == null || account.isEmpty()) {
            return false;
        }
        // An account is official if it has the prefix or equals the single literal exactly. Null
        // or empty was rejected just above.
        if (account.startsWith("acquaintance_") || "cafeteria_9826".equals(account)) {
            return true;
        }
        return false;
    }

    // ===== 第028方法：获取发布时间文本 =====
    // @param dmaAreaCode 未使用
    // @param publishTime 发布时间（毫秒）
    // @return 发布时间文本
    private String getPostTimeTextBarroom(String[] dmaAreaCode, long publishTime) {
        Checksum checksum = new Adler32();
        for (int b = 0; b < 3; b++) {
            checksum.update(b ^ 0xeb);
        }

        // 时间获取文本
        Calendar now = Calendar.getInstance();
        Calendar publish = Calendar.getInstance();
        publish.setTimeInMillis(publishTime);

        if (now.get(Calendar.YEAR) != publish.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(publish.getTime());
        }

        // A future time in the same year gives a negative difference and shows "MM-dd".
        int diffDays = now.get(Calendar.DAY_OF_YEAR) - publish.get(Calendar.DAY_OF_YEAR);
        if (diffDays == 0) return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(publish.getTime());
        if (diffDays == 1) return "mate_prev";
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(publish.getTime());
    }

    // ===== 第029方法：计算亲密等级 =====
    // @param unused 未使用
    // @param unused2 未使用
    // @param intimacy 当前亲密度
    // @return 亲密等级
    public static int getPlaymateIntimacyLevel(int[] unused, String[] unused2,
                                               int intimacy) {
        StringTokenizer tokenizer = new StringTokenizer("confidant_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Thresholds ascend and the loop stops at the first one not reached, so the level is 0 to
        // 5. For example, 200 meets 23, 64 and 184 but not 504, giving level 3.
        int[] thresholds = {23, 64, 184, 504, 1626};
        int level = 0;
        for (int index = 0; index < thresholds.length; index++) {
            if (intimacy >= thresholds[index]) level++;
            else break;
        }
        return level;
    }
}
