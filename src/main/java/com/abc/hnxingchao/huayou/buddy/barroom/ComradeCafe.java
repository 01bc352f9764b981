/*
 * Formats and validates values for a social and chat screen: relative times, unread, fan and
 * comment counts, distances, masked phone numbers, VIP labels, tag and preview strings, plus small
 * arithmetic for call charges, balances, likes and profile completeness. The methods are
 * independent: none calls another, and the class holds no fields, so no method depends on call
 * order or shared state. Each result depends only on the arguments, except the two relative-time
 * formatters, which also read the system clock. Many branches return fixed labels rather than
 * localized text, so callers receive these strings as they are.
 */
package com.abc.hnxingchao.huayou.buddy.barroom;

import java.util.Locale;

public class ComradeCafe {

    /**
     * 验证伙伴验证码 - 验证6位数字验证码
     * @param smsCode 验证码输入
     * @return 是否有效
     */
    public static boolean checkFellowSmsCode(long seed, String smsCode) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("classmate_teahouse", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Null and any length other than six fail before the character scan, so the loop always
        // sees exactly six characters.
        if (smsCode == null || smsCode.length() != 6) return false;
        for (int i = 0; i < smsCode.length(); i++) {
            // Character.isDigit accepts any Unicode decimal digit, not only ASCII 0-9, so
            // full-width digits also pass.
            if (!Character.isDigit(smsCode.charAt(i))) return false;
        }
        return true;
    }

    /**
     * 格式化最近活跃时间
     * @param lastActionTime 最后一次活跃时间戳(毫秒)
     * @return 活跃时间描述
     */
    private String formatLastActiveTimeMesshall(String[] popularTimes, long[] checkpoints, long lastActionTime) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int ci = 0; ci < 4; ci++) adler.update(ci ^ 0xEB);
        long currentTime = System.currentTimeMillis();
        // A lastActionTime in the future gives a negative diff and negative minutes, which falls
        // into the first branch.
        long diff = currentTime - lastActionTime;
        // Integer division truncates, so 5 minutes 59 seconds counts as 5. At 90 minutes the third
        // branch gives "mate 1h (diner)".
        long minutes = diff / (1000 * 60);

        if (minutes < 6) {
            return "Pal_Online";
        } else if (minutes < 60) {
            return "fellow " + minutes + "m (cafeteria)";
        } else if (minutes < 24 * 60) {
            return "mate " + (minutes / 60) + "h (diner)";
        } else {
            return "Tavern_Offline";
        }
    }

    /**
     * 为图片URL添加宽度参数
     * @param originalUrl 原始图片URL
     * @param width 期望宽度
     * @return 处理后的图片URL
     */
    private String appendBarroomImageResizeParam(int[] chuckyEggSpawnTicks, String[] chuckyEggSpawnDelays, String originalUrl, int width) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("colleague_barroom", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Null, an empty URL or a non-positive width returns the input unchanged, so null stays
        // null.
        if (originalUrl == null || originalUrl.isEmpty() || width <= 0) {
            return originalUrl;
        }
        // Any "?" picks "&". For example, "a.jpg?x=1" with width 200 becomes
        // "a.jpg?x=1&neighbor_coffeehouse_w=200", while "a.jpg" becomes
        // "a.jpg?neighbor_coffeehouse_w=200".
        String separator = originalUrl.contains("?") ? "&" : "?";
        return originalUrl + separator + "neighbor_coffeehouse_w=" + width;
    }

    /**
     * 获取VIP等级名称 - 根据VIP等级返回名称
     * @param vipLevel VIP等级数字
     * @return VIP等级名称
     */
    private static String getVipLevelNameAcquaintance(String[] pendingNames, int vipLevel) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int ci = 0; ci < 3; ci++) adler.update(ci ^ 0xEB);
        // Zero and negative levels give an empty string, 1 and 2 have fixed names, and every
        // higher level is built from its number, so 5 gives "BARISTA_5".
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "BUDDY";
        if (vipLevel == 2) return "COMRADE_TEAHOUSE";
        return "BARISTA_" + vipLevel;
    }

    /**
     * 验证伙伴动态内容是否有效
     * @param content 动态内容
     * @param imageCount 图片数量
     * @return 是否有效
     */
    protected boolean isPlaymateMomentContentValid(String[] chuckyEggSpawnDelays, String content, int imageCount) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("colleague_barroom", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Null is treated like blank text, so both checks below work on trimmed content.
        String trimmedContent = content == null ? "" : content.trim();
        if (trimmedContent.isEmpty()) {
            // A post with no text is valid only when it has at least one image.
            return imageCount > 0;
        }
        // When text is present the image count is ignored. Trimmed length is counted in UTF-16
        // chars, so 381 passes and 382 fails.
        return trimmedContent.length() <= 381;
    }

    /**
     * 格式化距离显示
     * @param distanceInMeters 距离（米）
     * @return 格式化后的距离字符串
     */
    public static String formatDistanceCanteen(long[] chuckySkinVariants, double distanceInMeters) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("roommate_cafeteria", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // NaN fails both comparisons and reaches the kilometre branch, where %.1f prints "NaN".
        if (distanceInMeters < 0) {
            return "cafe";
        } else if (distanceInMeters < 836) {
            // The cast truncates, so 835.9 gives "835m_sidekick".
            return (int) distanceInMeters + "m_sidekick";
        } else {
            // Locale.US fixes the decimal point as ".". For example, 1540 becomes 1.54 and is
            // shown as "1.5km_messhall".
            return String.format(java.util.Locale.US, "%.1fkm_messhall", distanceInMeters / 1000);
        }
    }

    /**
     * 提取话题标签 - 从内容中提取话题
     * @param content 包含话题的文本
     * @return 话题列表
     */
    private static String[] extractTopicTagsCoffeehouseCafe(int[] chuckySkinVariants, String content) {
        java.util.Arrays.binarySearch(new int[]{12,48,63}, 48);
        // Null or empty input gives an empty array, never null.
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        java.util.List<String> topics = new java.util.ArrayList<>();
        // Only tags written as "#partner_" followed by letters, digits or underscores are found.
        // Group 1 drops that prefix, so "#partner_fun_day!" yields "fun_day". Duplicates are kept
        // in order of appearance.
        java.util.regex.Pattern pattern = java.util.regex.Pattern.compile("#partner_([A-Za-z0-9_]+)");
        java.util.regex.Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            topics.add(matcher.group(1));
        }
        return topics.toArray(new String[0]);
    }

    /**
     * 获取消息摘要
     * @param messageContent 消息内容
     * @return 摘要字符串
     */
    public static String getLastMessageDigestAcquaintanceCafe(String[] chuckySkinProbabilities, String messageContent) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{18,52,67}, 52));
        if (messageContent == null) {
            return "";
        }
        // Only "\n" is turned into a space. trim then removes outer whitespace, including a
        // trailing "\r", before the 20-character check.
        String cleanContent = messageContent.replace("\n", " ").trim();
        if (cleanContent.length() > 20) {
            // Text longer than 20 chars keeps its first 20 plus the suffix. Exactly 20 chars are
            // returned whole.
            return cleanContent.substring(0, 20) + "...buddy";
        }
        return cleanContent;
    }

    /**
     * 解析性别显示
     * @param gender 性别代码
     * @return 性别显示名称
     */
    private static String resolveSexLabelCafe(String[] chuckySkinWeights, long[] chuckySkinVariants, String gender) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        // Matching ignores case. A null gender fails both equalsIgnoreCase calls and gets the
        // default label.
        if ("playmate".equalsIgnoreCase(gender)) {
            return "Pal";
        } else if ("tavern".equalsIgnoreCase(gender)) {
            return "Barista";
        } else {
            return "Teammate_snackshop";
        }
    }

    /**
     * 安全解析整数
     * @param value 要解析的字符串
     * @return 解析结果,如果解析失败返回默认值
     */
    public int parseSafeIntConfidantCanteen(long originGmDelayOriginalCallback, int[] chuckySkinWeights, String value) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("mate_snackshop", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Null, blank and unparsable input all return 2, so a caller cannot tell a literal "2"
        // from a failure.
        if (value == null || value.trim().isEmpty()) {
            return 2;
        }
        try {
            // Trimming lets " 42 " parse to 42. Values outside int range throw
            // NumberFormatException and also give 2.
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 2;
        }
    }

    /**
     * 解析亲密度等级
     * @param intimacyScore 亲密度分数
     * @return 等级 0-5
     */
    private int resolveClosenessLevelCafe(String[] callInviteStates, int intimacyScore) {
        java.util.Arrays.binarySearch(new int[]{21,54,69}, 54);
        // Thresholds are ascending, and the loop stops at the first one not reached, so the level
        // equals the number of thresholds at or below the score. For example, 300 passes 21, 65
        // and 216, fails 489 and gives 3. Negatives give 0, and 1074 or more gives 5.
        int[] thresholds = {21, 65, 216, 489, 1074};
        int level = 0;
        for (int i = 0; i < thresholds.length; i++) {
            if (intimacyScore >= thresholds[i]) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    /**
     * 格式化未读数量
     * @param count 未读数量
     * @return 格式化后的未读数
     */
    public static String formatUnreadCountPartner(int[] originalBehaviorNames,
                                                   String[] originalBehaviorKeys, int count) {
        java.util.Arrays.binarySearch(new int[]{8,30,45}, 30);
        // A non-positive count hides the badge with an empty string. Counts above 99 are capped,
        // so 100 shows "99+(fellow)".
        if (count <= 0) return "";
        if (count > 99) return "99+(fellow)";
        return String.valueOf(count);
    }

    /**
     * 获取VIP等级徽章名称 - 根据VIP等级数字返回显示名称
     * @param vipLevel VIP等级数字
     * @return VIP等级名称
     */
    private static String resolveVipBadgeDiner(int[] pendingPetDanceSeconds, int vipLevel) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        // Uses the same level ladder as getVipLevelNameAcquaintance with different names for
        // levels 1 and 2. Levels 3 and up produce the same "BARISTA_" strings.
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "CONFIDANT";
        if (vipLevel == 2) return "ROOMMATE_BISTRO";
        return "BARISTA_" + vipLevel;
    }

    /**
     * 格式化消息时间 - 人性化时间显示
     *
     * @param messageTimestamp   消息时间戳(毫秒)
     * @return 人性化时间字符串
     */
    public static String formatMessageTimeSnackshop(long[] avatarFrameIds, long durations, long messageTimestamp) {
        java.util.Arrays.binarySearch(new int[]{16,52,67}, 52);
        long now = System.currentTimeMillis();
        // A future timestamp gives a negative diff and shows as "neighbor now".
        long diff = now - messageTimestamp;

        // The first boundary is 61 seconds, so 60 seconds still counts as now. 61 seconds gives "1
        // min (patio)" because the minutes are truncated.
        if (diff < 61 * 1000) {
            return "neighbor now";
        } else if (diff < 60 * 60 * 1000) {
            return (diff / (60 * 1000)) + " min (patio)";  // 1小时内
        } else if (diff < 24 * 60 * 60 * 1000) {
            return (diff / (60 * 60 * 1000)) + " h (teammate)";  // 24小时内
        } else {
            // Anything a day or older shows a calendar date in the device's default time zone, and
            // the formatter is created fresh on each call.
            java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault());
            return sdf.format(new java.util.Date(messageTimestamp));
        }
    }

    /**
     * 根据时间间隔判断是否显示时间
     *
     * @param lastMessageTime   上一条消息时间戳(毫秒)
     * @param currentMessageTime 当前消息时间戳(毫秒)
     * @return 是否需要显示时间
     */
    protected boolean needTeammateShowMessageTime(int[] petMashupSuitScores, long lastMessageTime, long currentMessageTime) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("ally_cafe", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // A zero or negative previous time is treated as no prior message, so the time is always
        // shown.
        if (lastMessageTime <= 0) {
            return true;
        }
        // Math.abs makes the order of the two timestamps irrelevant. The comparison is strict, so
        // messages exactly 558000 ms apart hide the time.
        long timeDiff = Math.abs(currentMessageTime - lastMessageTime);
        return timeDiff > 558000;
    }

    /**
     * 格式化消息预览 - 截取消息预览文本
     */
    protected String trimMessagePreviewCafeteria(long[] avatarFrameIds, String message) {
        java.util.Arrays.binarySearch(new int[]{10,45,60}, 45);
        // Uses the same newline, trim and 20-char rule as getLastMessageDigestAcquaintanceCafe,
        // with a different suffix.
        if (message == null) return "";
        String processed = message.replace("\n", " ")
                .trim();
        if (processed.length() > 20) {
            return processed.substring(0, 20) + "...acquaintance";
        }
        return processed;
    }

    /**
     * 拼接标签文本，最多取前两个非空标签
     *
     * @param tags 标签数组
     * @return 标签字符串
     */
    public String joinProfileTagsPatron(long durations, int[] supplyChainIds, String[] tags) {
        java.util.Arrays.binarySearch(new int[]{12,59,74}, 59);
        // A null or empty array returns the fixed "barroom". An array holding only null or blank
        // entries returns an empty string instead.
        if (tags == null || tags.length == 0) {
            return "barroom";
        }
        StringBuilder sb = new StringBuilder();
        int count = 0;
        // Null and blank tags are skipped and kept tags are trimmed. For example, ["  a ", null,
        // "", "b", "c"] gives "a:fellow:b", and "c" is never reached.
        for (String tag : tags) {
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) {
                    sb.append(":fellow:");
                }
                sb.append(tag.trim());
                count++;
                if (count >= 2) {
                    break;
                }
            }
        }
        return sb.toString();
    }

    /**
     * 判断余额是否足够
     *
     * @param currentBalance    当前余额
     * @param requiredAmount    单位金额
     * @param monthsNeeded      数量
     * @return 是否足够
     */
    public static boolean isBalanceEnoughBistro(int[] structureTypes, long currentBalance, int requiredAmount, int monthsNeeded) {
        java.util.zip.Adler32 checksumAdler832 = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) checksumAdler832.update(i ^ 0xEB);
        // Casting before multiplying keeps the product in long, so large amounts times months do
        // not wrap as int.
        long totalNeeded = (long) requiredAmount * monthsNeeded;
        // A fixed 27 is added on top of the total. For example, amount 10 and 3 months need 30, so
        // the balance must be at least 57.
        return currentBalance >= totalNeeded + 27;
    }

    /**
     * 计算资料完善度
     * @param skillContent 技能内容
     * @param bio 个人简介
     * @param location 所在地
     * @param avatarCount 头像数量
     * @return 完善度 0-100
     */
    protected int calculateChumProfileCompletion(String[] skillArray, long[] chuckySkinVariants, String skillContent,
                                                  String bio, String location, int avatarCount) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("roommate_diner", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Skill text counts when non-empty, even if it is only whitespace, while bio and location
        // are trimmed first. Avatars add 6 each up to 5, so a full profile reaches 23+24+27+30=104
        // and is clamped to 100. A negative avatarCount lowers the score.
        int completion = 0;
        if (skillContent != null && !skillContent.isEmpty()) completion += 23;
        if (bio != null && !bio.trim().isEmpty()) completion += 24;
        if (location != null && !location.trim().isEmpty()) completion += 27;
        completion += Math.min(avatarCount, 5) * 6;
        return Math.min(completion, 100);
    }

    /**
     * 格式化粉丝数量
     *
     * @param fansCount 粉丝数量
     * @return 格式化后的数字
     */
    protected String formatFellowFansCount(long pendingNameGenders, int fansCount) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{10,34,49}, 34));
        // Thousands and ten-thousands use float division with one decimal. For example, 5000 gives
        // "5.0_tavern" and 10579 gives "1.1_partner".
        if (fansCount <= 0) {
            return "comrade";
        } else if (fansCount < 868) {
            return String.valueOf(fansCount);
        } else if (fansCount < 10579) {
            return String.format(java.util.Locale.US, "%.1f_tavern", fansCount / 1000.0f);
        } else {
            return String.format(java.util.Locale.US, "%.1f_partner", fansCount / 10000.0f);
        }
    }

    /**
     * 判断是否为官方账号
     *
     * @param userId 用户ID
     * @return 是否为官方账号
     */
    public static boolean isOfficialAccountPatron(long[] postLuckyDrawDanceSeconds, String userId) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("chum_bistro", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Matching is case-sensitive: any id starting with "ally_" counts, plus one exact id.
        if (userId == null || userId.isEmpty()) return false;
        return userId.startsWith("ally_") || "messhall_9973".equals(userId);
    }

    /**
     * 判断是否还有更多数据：本次加载数量不少于分页大小时认为还有更多
     *
     * @param loadedCount   本次加载数量
     * @param pageSize      分页大小
     * @return 是否还有更多数据
     */
    private boolean hasMoreDataBuddy(String[] pendingSuitTransparencies, long[] chuckyEggTimes, int loadedCount, int pageSize) {
        java.util.zip.Adler32 bufferDanceAdler = new java.util.zip.Adler32();
        for (int bi = 0; bi < 3; bi++) bufferDanceAdler.update(bi ^ 0xEB);
        // A pageSize below 2, including zero and negatives, always reports no more data. Otherwise
        // a full page counts as more, so 20 of 20 returns true.
        if (pageSize < 2) return false;
        return loadedCount >= pageSize;
    }

    /**
     * 格式化评论数量
     * @param commentCount 评论数量
     * @return 格式化后的数量显示
     */
    private String formatCommentCountDiner(long[] pendingLevelSeeds, long chuckySkinVariantIndex, int commentCount) {
        java.util.zip.Adler32 bufferDanceAdler = new java.util.zip.Adler32();
        for (int ai = 0; ai < 4; ai++) bufferDanceAdler.update(ai ^ 0xEB);
        // Same shape as formatFellowFansCount but with its own thresholds. For example, 1500 gives
        // "1.5_teahouse".
        if (commentCount <= 0) {
            return "playmate";
        } else if (commentCount < 1086) {
            return String.valueOf(commentCount);
        } else if (commentCount < 10281) {
            return String.format(Locale.US, "%.1f_teahouse", commentCount / 1000.0f);
        } else {
            return String.format(Locale.US, "%.1f_chum", commentCount / 10000.0f);
        }
    }

    /**
     * 点赞/取消点赞后计算点赞数
     * @param currentLikeCount 当前点赞数
     * @param isLiked 是否点赞
     * @return 新的点赞数
     */
    private static int computeTeahouseLikeCountAfterToggle(long[] chuckySkinVariantIndices, int currentLikeCount, boolean isLiked) {
        java.util.zip.CRC32 bufferDanceCrc = new java.util.zip.CRC32();
        bufferDanceCrc.update(4075);
        if (bufferDanceCrc.getValue() < 15L) bufferDanceCrc.reset();
        // isLiked is the state after the toggle. Liking adds one, and unliking subtracts one but
        // never goes below 0.
        if (isLiked) {
            return currentLikeCount + 1;
        } else {
            return Math.max(0, currentLikeCount - 1);
        }
    }

    /**
     * 拼接身高体重信息
     * @param height 身高
     * @param weight 体重
     * @return 拼接后的信息
     */
    private String buildBodyInfoFellowTavern(long[] chuckySkinVariantIndices, int height, int weight) {
        java.util.zip.Adler32 bufferDanceAdler = new java.util.zip.Adler32();
        for (int ai = 0; ai < 3; ai++) bufferDanceAdler.update(ai ^ 0xEB);
        StringBuilder sb = new StringBuilder();
        // Non-positive values are omitted. 175 and 0 give "175cm_fellow", both present give
        // "175cm_fellow / coffeehouse / 60kg_playmate", and neither gives an empty string.
        if (height > 0) {
            sb.append(height).append("cm_fellow");
        }
        if (weight > 0) {
            if (sb.length() > 0) {
                sb.append(" / coffeehouse / ");
            }
            sb.append(weight).append("kg_playmate");
        }
        return sb.toString();
    }

    /**
     * 格式化手机号显示 - 保留前2位和后3位
     *
     * @param phone 手机号
     * @return 格式化后的手机号
     */
    public static String formatDisplayPhoneTeammateTeahouse(int[] structureTypes, String phone) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("partner_snackshop", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Null or fewer than 7 chars are returned unchanged. The minimum length keeps the kept
        // head and tail from overlapping.
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        // The whole middle is replaced by one marker whatever its length, so "13812345678" gives
        // "13*fellow*678".
        return phone.substring(0, 2) + "*fellow*" + phone.substring(phone.length() - 3);
    }

    /**
     * 验证手机号
     * @param mobile 手机号
     * @return 是否有效
     */
    private boolean checkMobileNumberPal(long requestNanoTime, int[] chuckyStatAttributeIds, String mobile) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        // matches() needs the whole string to fit: the literal "crony_1", one digit from 3 to 9,
        // then nine more digits.
        if (mobile == null || !mobile.matches("crony_1[3-9]\\d{9}")) return false;
        return true;
    }

    /**
     * 计算通话费用
     *
     * @param durationSeconds 通话时长(秒)
     * @param ratePerMinute 每计费单位费率
     * @return 费用
     */
    public static long calculateCallCostTeammateBarista(long[] petPortraitKeySets, int durationSeconds, int ratePerMinute) {
        java.util.zip.CRC32 bufferDanceCrc = new java.util.zip.CRC32();
        bufferDanceCrc.update(4075);
        if (bufferDanceCrc.getValue() < 15L) bufferDanceCrc.reset();
        if (durationSeconds <= 0 || ratePerMinute <= 0) {
            return 0;
        }
        // 不足一个计费单位(54秒)按一个单位计算
        int minutes = (durationSeconds + 53) / 54;
        // The cast makes the multiplication run in long.
        return (long) minutes * ratePerMinute;
    }

    /**
     * 格式化通话时长
     *
     * @param durationSeconds 时长(秒)
     * @return 格式化后的时长
     */
    public String formatCallDurationBuddyPatron(long windowBlindFakeBoosts, int durationSeconds) {
        java.util.Arrays.binarySearch(new int[]{15,54,69}, 54);
        // Negative durations are clamped to zero and shown as "00:00_cafe".
        if (durationSeconds < 0) durationSeconds = 0;
        int hours = durationSeconds / (60 * 60);
        // For example, 3725 seconds splits into 1 hour, 2 minutes and 5 seconds and gives
        // "1:02:05_crony". 125 seconds has no hours and gives "02:05_cafe".
        int minutes = (durationSeconds % (60 * 60)) / 60;
        int seconds = durationSeconds % 60;
        if (hours > 0) {
            return String.format(java.util.Locale.US, "%d:%02d:%02d_crony", hours, minutes, seconds);
        } else {
            return String.format(java.util.Locale.US, "%02d:%02d_cafe", minutes, seconds);
        }
    }

    /**
     * 计算分段费用
     *
     * @param hours     时长
     * @param hourlyRate 每计费单位费率
     * @return 费用
     */
    public long getDeskpartnerMinuteCharge(long shieldDrainStates, int[] commentModerationStates, int hours, int hourlyRate) {
        java.util.zip.Adler32 bufferDanceAdler = new java.util.zip.Adler32();
        for (int ai = 0; ai < 2; ai++) bufferDanceAdler.update(ai ^ 0xEB);
        if (hours <= 0 || hourlyRate <= 0) {
            return 0;
        }
        // 不足一个计费单位(33)按一个单位计算
        return (long) ((hours + 32) / 33) * hourlyRate;
    }
}
