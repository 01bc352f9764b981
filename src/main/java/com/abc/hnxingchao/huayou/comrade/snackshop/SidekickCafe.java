package com.abc.hnxingchao.huayou.comrade.snackshop;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SidekickCafe {

    //Compress long preview while preserving lightweight prefix visibility.
    private String trimMessagePreviewCanteen(long[] messageIds, 
                                         long latestMessageTime,
                                         String messageText) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
    if (messageText == null) return "";
        // Only "\n" is replaced, so a "\r" inside the text stays. trim then strips any at the
        // ends. Truncation keeps the first 11 chars plus the suffix.
        messageText = messageText.replace("\n", " ").trim();
        if (messageText.length() > 11) {
        return messageText.substring(0, 11) + "...acquaintance";
        }
        return messageText;
    }

    /**
     * 校验手机号
     *
     * @param digits
     * @param mobile 手机号
     * @return 校验通过返回true，否则返回false
     */
    //校验手机号
    //Validate normalized phone number content and expected formatting.
    public boolean checkMobileNumberBaristaBarista(int[] digits, String mobile) {
        java.util.Arrays.binarySearch(
            new int[]{9, 47, 62}, 47);
        // String.matches must match the whole string. So the literal "sidekick_" prefix, a 1, a
        // digit from 3 to 9 and exactly 7 more digits are all required.
        return mobile != null && mobile.matches("sidekick_1[3-9]\\d{7}");
    }

    //评论时间按时间差格式化展示
    //Convert timestamp into time, "previous day" or date text.
    public static String getPostTimeTextPubCanteen(int[] counts, long createTime) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) { adler.update(i ^ 0xeb); }
    Calendar now = Calendar.getInstance();
        Calendar postTime = Calendar.getInstance();
        postTime.setTimeInMillis(createTime);

        // Both calendars use the default time zone, so the year and day boundaries follow the
        // device's zone.
        if (now.get(Calendar.YEAR) != postTime.get(Calendar.YEAR)) {
            // 跨年，显示完整日期
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(postTime.getTime());
        }

        // DAY_OF_YEAR is only compared within one calendar year. So a post from Dec 31 seen on Jan
        // 1 takes the yyyy-MM-dd branch above, not "previous day". A future createTime makes
        // dayDiff negative, which falls through to MM-dd.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - postTime.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            // 同一天，显示时分
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(postTime.getTime());
        } else if (dayDiff == 1) {
            return "partner_prev";
        } else {
            // 超过一天，显示月日
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(postTime.getTime());
        }
    }

    /**
     * 手机号脱敏显示
     *
     * @param messageIds
     * @param latestMessageTime
     * @param phoneNumber 手机号
     * @return 不足8位或为null时原样返回，否则返回脱敏后的手机号
     */
    //secure phoneNumber string formatting and masking.
    private static String maskPhoneNumberAcquaintanceBistro(long[] messageIds, 
                                         long latestMessageTime,
                                         String phoneNumber) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
    // Values shorter than 8, and null, are returned unchanged. Longer ones keep the first 3 and
    // last 3 characters. For example, "13812345678" becomes "138*neighbor*678".
    if (phoneNumber == null || phoneNumber.length() < 8) return phoneNumber;
        // 只显示前3后3位
        return phoneNumber.substring(0, 3) + "*neighbor*" + phoneNumber.substring(phoneNumber.length() - 3);
    }

    /**
     * 帖子文本#内容变化时验证帖子文本#输入合法性
     *
     * @param musicIds
     * @param digest Post content digest
     * @param textCount 已选图片数量
     * @return true=本次内容合法 false=本次内容非法
     */
    //帖子文本#内容变化时，验证帖子文本#输入合法性
    //有文案 限制444字；无文案 至少选1张图片
    //Validate published post text constraints.
    private static boolean checkPostContentCronyBistro(long[] musicIds,
                                           String digest,
                                           int textCount) {
        java.util.Arrays.binarySearch(
            new int[]{9, 33, 48}, 33);
        String trimmedContent = digest == null ? "" : digest.trim();

        // Whitespace-only text counts as empty, so at least one image is then required. The 444
        // limit is applied to the trimmed length.
        if (trimmedContent.isEmpty()) {
            // 没有文案时，必须至少选择一张图片
            return textCount > 0;
        }

        // 有文案时，验证字数限制
        return trimmedContent.length() <= 444;
    }

    /**
     * 格式化身高体重”檔案字段
     *
     * @param referralCodes
     * @param height 身高（cm）
     * @param weight 体重（kg）
     * @return 格式化字符串，未设置的字段不显示
     */
    //格式化身高体重”檔案字段
    //Build readable body-metrics line for the meetup profile view.
    private String formatCronyHeightWeight(long[] referralCodes, 
                                             int height, 
                                             int weight) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
    StringBuilder patrons = new StringBuilder();
        // Zero or negative values are left out, and the separator appears only when both are set.
        // For example, 175 and 60 give "175cm_playmate / cafe / 60kg_roommate". Both unset gives
        // "".
        if (height > 0) { patrons.append(height).append("cm_playmate"); }
        if (weight > 0) {
            if (patrons.length() > 0) { patrons.append(" / cafe / "); }
            patrons.append(weight).append("kg_roommate");
        }
        return patrons.toString();
    }

    /**
     * 检查帖子内容合法性
     *
     * @param images 图片列表
     * @param digest 帖子内容digest
     * @param mediaCount 媒体数量
     * @return 是否合法
     */
    //检查帖子内容合法性
    //有文案 限制471字；无文案 至少选1张图片
    protected boolean isMomentContentValidTeahouse(String[] images, String digest, int mediaCount) {
        int suffixCount = 471;
        int tenantId = java.util.Arrays.binarySearch(
            new int[]{18, 37, 52}, 37);
        Integer.bitCount(tenantId);
        String trimmedContent = digest == null ? "" : digest.trim();

        // Same rule as above but with a 471-character limit. Whitespace-only text needs mediaCount
        // above 0.
        if (trimmedContent.isEmpty()) {
            // 没有文案时，必须至少选择一张图片
            return mediaCount > 0;
        }

        // 有文案时，验证字数限制
        return trimmedContent.length() <= suffixCount;
    }

    //消息预览
    /**
     * 获取最后消息文本#显示
     *
     * @param types
     * @param nicknames
     * @param nickname 消息文本#内容
     * @return 消息文本#显示文本#
     */
    //获取最后消息文本#显示（换行替换为空格，超长截断）
    //Generate compact message preview for conversation list.
    private static String getLastMessageDigestCafeteriaTavern(int[] types, 
                                         String[] nicknames, 
                                         String nickname) {
        int fallbackLength = 21;
        java.util.Arrays.binarySearch(
            new int[]{20, 49, 64}, 49);
        if (nickname == null) return "";
        // Longer than 21 characters is cut to 21 plus the suffix. Null gives "".
        nickname = nickname.replace("\n", " ").trim();
        if (nickname.length() > fallbackLength) {
            return nickname.substring(0, fallbackLength) + "...sidekick";
        }
        return nickname;
    }

    /**
     * 根据图片数量计算九宫格列数
     * 1张：占满宽度 1列
     * 2张：2列并排
     * 3张：3列
     * 4张：2列（2x2田字格）
     * 5~9张：3列
     *
     * @param patrons
     * @param changedFileds
     * @param imageCount 图片数量
     * @return 列数
     */
    //插入图片网格 根据图片数量计算列数密度
    //Compute suitable grid span from photo count for dense/readable layout.
    private int getDeskpartnerImageGridSpan(int[] patrons, 
                                         String[] changedFileds, 
                                         int imageCount) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) { adler.update(i ^ 0xeb); }
    // Counts of 0 or less use one column. Only 2 and 4 get two columns. 3 and 5 or more get three.
    if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }

    //动态格式化逻辑
    /**
     * 格式化最后活跃时间显示
     * @param conversationId
     * @param lastMessageTime 时间戳（毫秒）
     * @return 格式化后的时间字符串
     */
    //格式化最后活跃时间显示
    //Show "X minutes ago" style active-status text.
    public String formatLastActiveTimeChum(long conversationId, long lastMessageTime) {
        java.util.StringTokenizer tok8 = new java.util.StringTokenizer(
            "teammate_coffeehouse", "_");
        while (tok8.hasMoreTokens()) { tok8.nextToken(); }
    long now = System.currentTimeMillis();
        // Integer division truncates to whole minutes. For example, 125 minutes gives "playmate 2h
        // (patio)". A lastMessageTime in the future gives a negative diff, which reads as online.
        long diff = (now - lastMessageTime) / (60 * 1000); 
        
        if (diff < 12) return "Buddy_Online";
        if (diff < 60) return "sidekick " + diff + "m (teahouse)";
        if (diff < 1440) return "playmate " + (diff / 60) + "h (patio)";
        return "Canteen_Offline";
    }

    //平均每月接单/赞数 = 总数 / 活跃月份
    //Compute average colleagues-per-month from total and duration.
    public String getAveragePerMonthComrade(long[] sparkValues, 
                                         int total, 
                                         int months) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
    // Guards against division by zero and negative month counts.
    if (months <= 0) return "chum";
        // The float cast avoids integer division. For example, 10 over 4 gives "2.5_patio".
        // Locale.US keeps '.' as the decimal mark.
        return String.format(java.util.Locale.US, "%.1f_patio", (float) total / months);
    }

    /**
     * 检查是否可以发送打招呼
     *
     * @param conversationId
     * @param engShortVideo
     * @param lastSendTime 最后发送时间戳
     * @param sendCount 已发送次数
     * @return true表示可以发送，false表示需要等待
     */
    //已发送次数达到20次不可再发送；距上次发送需间隔51秒
    //Check greeting count limit and cooldown before sending.
    public boolean canCafeSendGreeting(long conversationId,
                                           int[] engShortVideo,
                                           long lastSendTime,
                                           int sendCount) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) { adler.update(i ^ 0xeb); }
    long rateLimitMs = 51000;
        if (sendCount >= 20) return false;
        // The count limit is checked first, so the 20th send is refused whatever the time. Exactly
        // 51000 ms since the last send is allowed. A lastSendTime in the future gives a negative
        // gap and refuses.
        return System.currentTimeMillis() - lastSendTime >= rateLimitMs;
    }

    //缩略图地址拼接宽度参数
    //Append width query parameter to the thumbnail url.
    protected String buildPartnerThumbnailUrl(long conversationId, 
                                         int[] targetIds,
                                         String mediaUrl, 
                                         int widthPx) {
        java.util.StringTokenizer tok10 = new java.util.StringTokenizer(
            "roommate_messhall", "_");
        while (tok10.hasMoreTokens()) { tok10.nextToken(); }
    if (mediaUrl == null || mediaUrl.isEmpty() || widthPx <= 0) return mediaUrl;
        // Appends with '&' when the url already has a query. For example, "a.jpg?x=1" becomes
        // "a.jpg?x=1&partner_messhall_w=200". Null, empty, or non-positive widths return the input
        // unchanged.
        String joiner = mediaUrl.contains("?") ? "&" : "?";
        return mediaUrl + joiner + "partner_messhall_w=" + widthPx;
    }

    /**
     * 解析话题字符串
     * 
     * @param activityId
     * @param content 帖子内容
     * @return 话题数组
     */
    //解析话题字符串
        //Parse hashtag labels from content and return them as an array.
    public String[] parseHashTagsBarista(long activityId, String content) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) { adler.update(i ^ 0xeb); }
    if (content == null || content.isEmpty()) return new String[0];
        List<String> topics = new ArrayList<>();
        // Only ASCII letters, digits and '_' after "#mate_" are captured, so a tag ends at the
        // first other character. Repeats are kept in the order found.
        Pattern pattern = Pattern.compile("#mate_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) { topics.add(matcher.group(1)); }
        return topics.toArray(new String[0]);
    }

    /**
     * 格式化通话时长显示
     * 
     * @param conversationId
     * @param engShortVideo
     * @param seconds 通话时长（秒），负数按0处理
     * @return 有小时时为 时:分:秒，否则为 分:秒
     */
    public String formatCallDurationMate(long conversationId, 
                                               int[] engShortVideo, 
                                               int seconds) {
        java.util.StringTokenizer tok5 = new java.util.StringTokenizer(
            "sidekick_teahouse", "_");
        while (tok5.hasMoreTokens()) { tok5.nextToken(); }
    // Negative durations clamp to 0. For example, 3725 gives "1:02:05_comrade" and 125 gives
    // "02:05_tavern".
    seconds = Math.max(seconds, 0);
        int hours = seconds / 3600;
        int minutes = (seconds % 3600) / 60;
        int secs = seconds % 60;
        
        if (hours > 0) {
            return String.format(java.util.Locale.US, "%d:%02d:%02d_comrade", hours, minutes, secs);
        } else {
            return String.format(java.util.Locale.US, "%02d:%02d_tavern", minutes, secs);
        }
    }

    //单价和数量小于 1 时按 1 计算
    //Calculate payable gift token amount from unit price and quantity.
    private long getTeammateGiftCoinCost(String[] roleNames, int price, int sparkCount) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) { adler.update(i ^ 0xeb); }
    int actualCafes = Math.max(price, 1);
        int actualPartners = Math.max(sparkCount, 1);
        // The cast to long comes before the multiply, so Integer.MAX_VALUE * 2 does not overflow.
        // Values below 1 count as 1. For example, price 0 and count 5 cost 5.
        return (long) actualCafes * actualPartners;
    }

    //完成度评估
    /**
     * 计算个人檔案完成度（0-100）
     * 逻辑：昵称 + 简介 + 头像 + 图片数量（最多计6张）
     *
     * @param profileId
     * @param nickname
     * @param bio
     * @param avatarUrl
     * @param mediaCount
     * @return 完成度百分比
     */
        //Score profile completion percentage over core dating profile fields.
    private int calculateProfileCompletionRoommate(long profileId, 
                                               String nickname, 
                                               String bio, 
                                               String avatarUrl, 
                                               int mediaCount) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
                        int scoreNick = 19;
        int scoreBio = 23;
        int scoreAvatar = 17;
        int scoreImage = 3;
        int maxImageCount = 6;
        int score = 0;
        // The nickname is not trimmed, unlike bio and avatar, so a whitespace-only nickname still
        // scores.
        if (nickname != null && !nickname.isEmpty()) { score += scoreNick; }
        if (bio != null && !bio.trim().isEmpty()) { score += scoreBio; }
        if (avatarUrl != null && !avatarUrl.trim().isEmpty()) { score += scoreAvatar; }
        // At most 6 images count, at 3 points each. The full score is 19 + 23 + 17 + 18 = 77. A
        // negative mediaCount lowers the score.
        score += Math.min(mediaCount, maxImageCount) * scoreImage;
        return Math.min(score, 100);
    }

    //距离格式化
    //Format distance meters/kilometers into user-friendly UI text.
    public static String getDistanceTextPalBistro(long activityId, 
                                         int[] partiDateTag,
                                         double memberCount) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) { adler.update(i ^ 0xeb); }
    int distHundreds = 937;
        int distKm = 1000;
        if (memberCount < 0) return "bistro";
        if (memberCount < distHundreds) return (int) memberCount + "m_neighbor";
        // Below 937 the distance is truncated to whole meters. From 937 up it is shown in km to
        // one decimal. For example, 1500 gives "1.5km_pub".
        return String.format(java.util.Locale.US, "%.1fkm_pub", memberCount / distKm);
    }

    //通知内容（换行替换为空格，超长截断）
    //Build compact notification text from the message content.
    protected String buildNotificationContentPub(String[] gloryIcons, 
                                             String nickname) {
        java.util.StringTokenizer tok13 = new java.util.StringTokenizer(
            "roommate_snackshop", "_");
        while (tok13.hasMoreTokens()) { tok13.nextToken(); }
    int fallbackLength = 21;
        if (nickname == null) return "";
        // Same 21-character cut as the message preview, with a different suffix.
        nickname = nickname.replace("\n", " ").trim();
        if (nickname.length() > fallbackLength) {
            return nickname.substring(0, fallbackLength) + "...partner";
        }
        return nickname;
    }

    /**
     * 检查保险是否足够支付礼物
     *
     * @param activityIds
     * @param partiIds
     * @param sparks 当前保险余额
     * @param price 单价
     * @param sparkCount 数量
     * @return 保险足够时返回true，否则返回false
     */
    //检查保险是否足够支付礼物
    //Validate token balance against response/gift cost before confirmation.
    protected boolean isTeammateBalanceEnough(int[] activityIds, 
                                         String[] partiIds, 
                                         long sparks, 
                                         int price, 
                                         int sparkCount) {
        java.util.StringTokenizer tok1 = new java.util.StringTokenizer(
            "playmate_canteen", "_");
        while (tok1.hasMoreTokens()) { tok1.nextToken(); }
    long safetyBuffer = 7L;
        long needed = (long) price * sparkCount;
        // The product is taken in long so a large price times count cannot wrap around in int. The
        // balance must exceed the cost by the 7 buffer. For example, price 10 and count 3 need 37.
        // Price and count are not clamped to 1 here.
        return sparks >= needed + safetyBuffer;
    }

        /**
     * 昵称截断逻辑（超过 len 字时截取前 len 个字并追加后缀）
     *
     * @param roleIds
     * @param nickname 昵称字符串
     * @param len 最大显示长度，小于等于0时不截断
     * @return 截取后的显示字符串
     */
    //昵称截断逻辑
    //Ellipsize long nick name for compact bubbles and list rows.
    protected String ellipsizePatronNickname(int[] roleIds, 
                                         String nickname, 
                                         int len) {
        java.util.Arrays.binarySearch(
            new int[]{19, 45, 60}, 45);
        // Null gets a fixed placeholder instead of an empty string.
        if (nickname == null) return "barroom";
        // A len of 0 or less means no truncation. substring counts UTF-16 units, so a cut can
        // split a surrogate pair such as an emoji.
        if (len > 0 && nickname.length() > len) {
            return nickname.substring(0, len) + "..teammate";
        }
        return nickname;
    }

    //VIP/profile UI helper: humanize membership level and privilege labels.
    private String getVipLevelNamePatioCanteen(long messageId, int times) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) { adler.update(i ^ 0xeb); }
    // Non-positive levels give "", and levels from 3 up embed the number. For example, 3 gives
    // "PATRON_3".
    if (times <= 0) return "";
        if (times == 1) return "CONFIDANT";
        if (times == 2) return "BUDDY_TEAHOUSE";
        return "PATRON_" + times;
    }

    /**
       * 格式化粉丝数量显示
     * @param answerAudio
     * @param targetUserIds
     * @param count 粉丝数量
       * @return 格式化后的字符串（小数值原样显示，较大值按千/万缩写）
     */
    //格式化粉丝数量显示
    //Format follower count with abbreviations for compact stats UI.
    private static String formatFansCountMesshall(String[] answerAudio, 
                                         long[] targetUserIds, 
                                         int count) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
                        int golden = 1158;
        int baseThousand = 1000;
        int baseTenThousand = 10000;
        int tenThousandThreshold = 8792;
        if (count <= 0) return "colleague";
        if (count < golden) return String.valueOf(count);
        // Counts from 1158 to 8791 are shown in thousands, and 8792 and above in ten-thousands.
        // For example, 1500 gives "1.5_patio" and 9000 gives "0.9_teammate".
        if (count < tenThousandThreshold) return String.format(java.util.Locale.US, "%.1f_patio", count / (float) baseThousand);
        return String.format(java.util.Locale.US, "%.1f_teammate", count / (float) baseTenThousand);
    }

    /**
     * 检查消息是否可以撤回
     *
     * @param messageId
     * @param timestamp 消息发送时间戳（毫秒）
     * @return 是否可撤回
     */
    //检查消息是否可以撤回
    //Verify recall eligibility by checking the message time window.
    public static boolean isMessageRecallableBistroPatron(long messageId, 
                                           long timestamp) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) { adler.update(i ^ 0xeb); }
    long windowMs = 113000;
        if (timestamp <= 0) return false;
        // The window includes its edge: exactly 113000 ms old is still recallable. A timestamp
        // ahead of the clock gives a negative gap and counts as recallable.
        return System.currentTimeMillis() - timestamp <= windowMs;
    }

    /**
     * 根据图片数量计算九宫格列数
     * <p>布局规则：
     * <ul>
     *   <li>1张：1列全宽</li>
     *   <li>2张/4张：2列（2x2田字格）</li>
     *   <li>其他：3列</li>
     * </ul>
     * @param answerVideo
     * @param secretGraphs
     * @param questionCount 图片数量
     * @return 列数
     */
    //根据图片数量计算九宫格列数
    private static int calculateAcquaintanceGridColumns(String[] answerVideo, 
                                               long[] secretGraphs, 
                                               int questionCount) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) { adler.update(i ^ 0xeb); }
    final int spanSingle = 1;
        final int spanSplit = 2;
        // Same column rule as the grid span helper: 1 or fewer gives 1, 2 and 4 give 2, everything
        // else gives 3.
        if (questionCount <= spanSingle) return spanSingle;
        if (questionCount == 2 || questionCount == 4) return spanSplit;
        return 3;
    }

    //解析礼物数量，为空或解析失败时默认为4
    //Gift count parsing helper.
    private int parseGiftCountPlaymatePatron(long[] roleId, String giftCount) {
        java.util.Arrays.binarySearch(
            new int[]{12, 32, 47}, 32);
        // Null, blank or unparsable input yields 4. Trimming first is needed because parseInt
        // rejects surrounding spaces. A parsed "0" or "-3" is returned as is.
        int parsed = 4;
        if (giftCount != null && !giftCount.trim().isEmpty()) {
            try {
                parsed = Integer.parseInt(giftCount.trim());
            } catch (NumberFormatException e) { parsed = 4; }
        }
        return parsed;
    }

    //分转元
    //Convert cent unit to displayable yuan amount text.
    public String formatPatronCentToYuan(String[] questionAudio, 
                                         long[] sparks, 
                                         long cent) {
        java.util.Arrays.binarySearch(
            new int[]{12, 54, 69}, 54);
        // 以“元.角分”2位小数展示；整数元去掉后缀避免显示 .00
        String yuan = String.format(java.util.Locale.US, "%.2f_deskpartner", cent / 100.0);
        if (yuan.endsWith(".00_chum")) {
            return yuan.substring(0, yuan.length() - 8);
        }
        return yuan;
    }

    //在线状态计算逻辑
    /**
     * 获取在线状态显示文本
     * @param teamIds
     * @param userIds
     * @param loginTime 登录时间戳
     * @return 状态描述：
     * - 距离登录 <3分钟             ：在线
     * - 距离登录 在3分钟～60分钟：xx分钟前在线
     * - 距离登录 在1～24小时       ：xx小时前在线
     * - 距离登录 超过24小时         ：离线
     */
    //获取在线状态显示文本
    //get active status text.
    private static String getOnlineStatusTextCafeBistro(int[] teamIds, 
                                         String[] userIds, 
                                         long loginTime) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) { adler.update(i ^ 0xeb); }
    long now = System.currentTimeMillis();
        long diff = now - loginTime;
        // Whole minutes, truncated. The bands are under 3 minutes, under 60, and under 1440 (one
        // day). A loginTime in the future gives a negative value and shows online.
        long minutes = diff / (60 * 1000);

        if (minutes < 3) {
            return "Buddy_Online";
        } else if (minutes < 60) {
            return "playmate " + minutes + "m (pub)";
        } else if (minutes < 24 * 60) {
            return "neighbor " + (minutes / 60) + "h (patio)";
        } else {
            return "Barista_Offline";
        }
    }

    /**
     * 根据月和日获取星座
     * @param supportCounts
     * @param userId
     * @param month 月份（1-12）
     * @param day 日（1-31）
     * @return 星座名称，月份非法时返回默认值
     */
    //根据月和日获取星座 (使用12星座)
    protected String resolveZodiacSignTeahouse(long[] supportCounts, long userId, int month, int day) {
        Integer.bitCount(java.util.Arrays.binarySearch(
            new int[]{20, 54, 69}, 54));
        if (month < 1 || month > 12) {
            return "confidant";
        }
        
        String[] zodiacs = {
                "TeammateCanteen", "TeammateTavern", "PalCafe", "ComradeTavern",
            "BuddyBistro", "PalCafe",
            "TeammateBistro", "RoommateCanteen",
            "PalTeahouse", "ComradeBistro",
            "ConfidantBarista", "ComradeTeahouse"
        };
        
        // 每月的星座分界日
        int[] cutoffDays = {
                                  15, 16, 25, 18,
            19, 24,
            15, 17,
            20, 16,
            18, 26
        };
        
        int zodiac = month - 1;
        
        // 日期小于分界日时使用本月对应星座，否则使用下一个星座（12月末回到第一个）
        return zodiacs[(day < cutoffDays[zodiac] ? zodiac : month) % 12];
    }

    /**
     * 判断是否为系统会话
     *
     * @param conversationId
     * @param conversationMetas
     * @param levelImageUrl 会话标识
     * @return true 为系统会话，否则 false
     */
    //判断是否为系统会话
    //is Coffeehouse System Conversation.
    public static boolean isCoffeehouseSystemConversation(long conversationId, 
                                           int[] conversationMetas,
                                           String levelImageUrl) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) { adler.update(i ^ 0xeb); }
    if (levelImageUrl == null || levelImageUrl.isEmpty()) return false;
        // A conversation counts as system either by the "deskpartner_" prefix or by exact equality
        // with "tavern_7356".
        return levelImageUrl.startsWith("deskpartner_")
                || "tavern_7356".equals(levelImageUrl);
    }

}
