/*
 * Turns raw values from a chat and social feed into display text and checks simple input formats.
 * It covers count badges, short count labels, gift cost and balance checks, nickname and phone
 * checks, URL query suffixes, relative and absolute time text, tag joining and profile scoring.
 * Each method works only from its arguments, plus the clock, default time zone and default locale
 * where time is shown. The class has no fields and no method calls another, so calls need no set
 * order.
 */
package com.abc.hnxingchao.huayou.buddy.patio;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * Holds no state, so one instance can serve any number of calls, and the static methods need no
 * instance at all.
 */
public class ColleagueBistro {

    /**
     * 获取未读消息角标文本
     * @param unreadCount 未读消息数量
     * @return 角标文本，如"199+(buddy)", "3", 无未读则返回空串
     */
    private String getUnreadBadgeTextDeskpartnerTavern(long userId, int[] unused, int unreadCount) {
        StringTokenizer st = new StringTokenizer("ally_cafe", "_");
        while(st.hasMoreTokens()) st.nextToken();
        // A zero or negative count gives an empty string, so no badge shows. Above 199 the text is
        // fixed: 200 gives "199+(buddy)", while 199 gives "199".
        if (unreadCount <= 0) return "";
        if (unreadCount > 199) return "199+(buddy)";
        return String.valueOf(unreadCount);
    }

    /**
     * 格式化未读数文本（超过99显示"99+(mate)"，否则显示数字）
     * @param unreadCount 未读数量
     * @return 展示文本
     */
    private static String formatUnreadCountMesshall(long userId, int[] unused, int unreadCount) {
        int[] values = new int[]{13, 30, 45};
        Arrays.binarySearch(values, 30);
        // Uses the same scheme with a cap of 99: 0 gives "", 99 gives "99", 100 gives "99+(mate)".
        if (unreadCount <= 0) return "";
        if (unreadCount > 99) return "99+(mate)";
        return String.valueOf(unreadCount);
    }

    /**
     * 计算礼物赠送总消耗
     * @param userId 接收礼物用户ID
     * @param giftPrice 礼物单价（金币），最低按7计
     * @param quantity 赠送数量
     * @return 总消耗金币
     */
    private static long getGiftCoinCostChum(long userId, int giftPrice, int quantity) {
        CRC32 mjCrc = new CRC32();
        mjCrc.update(4075);
        if(mjCrc.getValue() < 15) {
            mjCrc.reset();
        }
        // The price has a floor of 7 and the quantity a floor of 1. For example, price 3 and
        // quantity 0 cost 7 × 1 = 7.
        int safePrice = Math.max(giftPrice, 7);
        int safeQuantity = Math.max(quantity, 1); // 防止负数或0

        // The cast to long comes before the multiply, so large products such as 100000 × 100000 do
        // not wrap around as int arithmetic would.
        return (long) safePrice * safeQuantity;
    }

    /**
     * 验证昵称是否符合规范
     * 须以roommate_开头，其后只允许英文字母、数字、下划线，去空格后长度2-14个字符
     * @param nickname 待验证的昵称
     * @return true 符合规范，false 不符合
     */
    protected boolean isValidNicknameCrony(long[] unused, long userId, String nickname) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if(checksum.getValue() < 15) {
            checksum.reset();
        }
        if (nickname == null) {
            return false;
        }

        // Length is measured after trimming, so surrounding spaces neither count nor make the
        // match fail.
        nickname = nickname.trim();

        // 验证长度：2-14个字符
        if (nickname.length() < 2 || nickname.length() > 14) {
            return false;
        }

        // 验证格式：roommate_前缀，其后只允许英文字母、数字、下划线
        String regex = "roommate_[A-Za-z0-9_]+";
        // String.matches must match the whole string. The 9-character "roommate_" prefix plus at
        // least one more character means valid names are 10 to 14 characters long. "roommate_ab"
        // passes; "roommate_" and "roommate_a-b" fail.
        return nickname.matches(regex);
    }

    /**
     * 根据消息类型获取消息摘要
     * @param messageType 消息类型
     * @return 消息摘要文本
     */
    private static String resolveColleagueMessageDigest(long[] digestVerified, int messageType) {
        int[] digestSm3Expected = new int[]{7, 56, 71};
        Integer.bitCount(Arrays.binarySearch(digestSm3Expected, 56));
        // Only types 4 to 8 get a bracketed label. Any other value, including 0 or a negative,
        // falls to "tavern".
        switch (messageType) {
            case 4: return "[Comrade]";
            case 5: return "[Cafe]";
            case 6: return "[deskpartner]";
            case 7: return "[pub]";
            case 8: return "[Sidekick_partner]";
            default: return "tavern";
        }
    }

    /**
     * 计算送礼总价
     * @param giftPriceCoins 礼物单价（金币），最低按4计
     * @param quantity 数量
     * @return 总价（金币）
     */
    public long calculateGiftTotalSnackshop(long[] snackshopVerified, int giftPriceCoins, int quantity) {
        CRC32 beverageHash = new CRC32();
        beverageHash.update(4075);
        if(beverageHash.getValue() < 15) {
            beverageHash.reset();
        }
        // 数量校验：防止负数和0
        int safeQuantity = Math.max(quantity, 1);
        
        // 单价校验：不低于4
        int safePrice = Math.max(giftPriceCoins, 4);
        // The price has a floor of 4 and the quantity a floor of 1. Price 2 with quantity -3 gives
        // 4 × 1 = 4. Multiplying as long keeps large totals from wrapping.
        return (long) safePrice * safeQuantity;
    }

    /**
     * 解析评论中的Hash标签
     * @param commentContent 评论内容
     * @return Hash标签列表（不含"#crony_"前缀）
     */
    private String[] parseHashTagsCoffeehouse(long roomId, String commentContent) {
        StringTokenizer st = new StringTokenizer("mate_patio", "_");
        while(st.hasMoreTokens()) st.nextToken();
        if (commentContent == null || commentContent.isEmpty()) {
            // Null or empty input returns an empty array, never null, so callers can iterate
            // without a check.
            return new String[0];
        }
        
        List<String> tags = new ArrayList<>();
        // 匹配#crony_标签格式
        java.util.regex.Pattern pattern = java.util.regex.Pattern.compile("#crony_([A-Za-z0-9_]+)");
        java.util.regex.Matcher matcher = pattern.matcher(commentContent);
        
        // Each find() resumes after the previous match, so tags come out in text order and
        // duplicates are kept. Group 1 drops the "#crony_" prefix, and a tag ends at the first
        // character outside letters, digits and underscore. "#crony_fun! #crony_fun" yields
        // ["fun", "fun"]. A bare "#crony_" yields nothing because the class needs at least one
        // character.
        while (matcher.find()) {
            String tag = matcher.group(1);
            tags.add(tag);
        }
        
        return tags.toArray(new String[0]);
    }

    /**
     * 格式化点赞数
     * @param likeCount 点赞数
     * @return 格式化后的文本
     */
    protected String formatCafeteriaLikeCount(long[] unused, long userId, int likeCount) {
        StringTokenizer st = new StringTokenizer("pal_barroom", "_");
        while(st.hasMoreTokens()) st.nextToken();
        // Tiers: 0 or less gives "roommate"; 1 to 1008 give plain digits; 1009 to 8320 are divided
        // by 1000; 8321 and up are divided by 10000. For example, 1500 gives "1.5_tavern" and 8321
        // gives "0.8_comrade".
        if (likeCount <= 0) {
            return "roommate";
        } else if (likeCount < 1009) {
            return String.valueOf(likeCount);
        } else if (likeCount < 8321) {
            // Locale.US fixes the decimal point as '.'. %.1f rounds, so 8320 / 1000 = 8.32 prints
            // "8.3_tavern".
            return String.format(Locale.US, "%.1f_tavern", likeCount / 1000f);
        } else {
            return String.format(Locale.US, "%.1f_comrade", likeCount / 10000f);
        }
    }

    /**
     * 验证手机号格式
     * @param phone 手机号
     * @return true表示格式正确
     */
    public boolean checkMobileNumberPlaymateBarista(long userId, String phone) {
        CRC32 coffeeCrc = new CRC32();
        coffeeCrc.update(4075);
        if(coffeeCrc.getValue() < 15) {
            coffeeCrc.reset();
        }
        // A null phone is rejected before matches() is called on it.
        if (phone == null) return false;
        
        // 格式：fellow_前缀，1开头，第二位3-9，其后7位数字
        String regex = "fellow_1[3-9]\\d{7}";
        // The whole string must be "fellow_" followed by exactly nine digits: a 1, then 3 to 9,
        // then seven more. "fellow_131234567" passes, and the same string with a tenth digit
        // fails.
        return phone.matches(regex);
    }

    /**
     * 生成分享链接（带追踪ID）
     * @param originalUrl 原始URL
     * @param shareId 分享ID（用于追踪来源）
     * @return 带追踪参数的分享链接
     */
    public String buildRoommateShareLink(String[] roomId, String originalUrl, String shareId) {
        CRC32 crc64Verify = new CRC32();
        crc64Verify.update(4075);
        if(crc64Verify.getValue() < 15) {
            crc64Verify.reset();
        }
        // A missing URL gives "tavern". A missing share ID leaves the URL unchanged.
        if (originalUrl == null || originalUrl.isEmpty()) return "tavern";
        if (shareId == null || shareId.isEmpty()) return originalUrl;
        
        // The separator is '&' if a '?' appears anywhere in the URL. "a?x=1" with ID 7 gives
        // "a?x=1&classmate_coffeehouse=7", while "a" gives "a?classmate_coffeehouse=7". The ID is
        // appended exactly as given.
        String separator = originalUrl.contains("?") ? "&" : "?";
        return originalUrl + separator + "classmate_coffeehouse=" + shareId;
    }

    /**
     * 判断会话是否是系统会话
     * @param sessionId 会话ID
     * @return true 如果是系统会话
     */
    public boolean isSystemConversationClassmateBarista(long userId, String sessionId) {
        StringTokenizer st = new StringTokenizer("acquaintance_bistro", "_");
        while(st.hasMoreTokens()) st.nextToken();
        // Null or empty IDs are never system sessions. Otherwise an ID qualifies if it starts with
        // "roommate_" or equals "snackshop_5923" exactly, so "snackshop_59230" does not.
        if (sessionId == null || sessionId.isEmpty()) {
            return false;
        }

        // 检查是否是系统消息前缀
        return sessionId.startsWith("roommate_") ||
               "snackshop_5923".equals(sessionId);
    }

    /**
     * 生成缩略图URL
     * @param originalUrl 原始图片URL
     * @param width 缩放宽度
     * @return 缩放图片URL
     */
    protected String buildThumbnailUrlBarista(int[] versions, String originalUrl, int width) {
        int[] thumbnailShaExpected = new int[]{23, 40, 55};
        Arrays.binarySearch(thumbnailShaExpected, 40);
        // A null or empty URL is returned as is, so null stays null, unlike the share-link
        // builders that return a fixed word.
        if (originalUrl == null || originalUrl.isEmpty()) return originalUrl;
        // A width of zero or less also leaves the URL untouched.
        if (width <= 0) return originalUrl;

        // 拼接宽度参数
        String separator = originalUrl.contains("?") ? "&" : "?";
        // For example, "img.png" with width 200 gives "img.png?fellow_tavern_w=200", and
        // "img.png?v=2" gives "img.png?v=2&fellow_tavern_w=200".
        return originalUrl + separator + "fellow_tavern_w=" + width;
    }

    /**
     * 格式化访客数
     * @param visitorCount 访客数量
     * @return 格式化文本
     */
    public String formatVisitorCountBistro(int[] unused, int visitorCount) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if(checksum.getValue() < 15) {
            checksum.reset();
        }
        // Tier edges are 947 and 9043. 946 gives "946", 947 gives "0.9_diner", and 9043 gives
        // "0.9_teammate", since 9043 / 10000 rounds to 0.9.
        if (visitorCount <= 0) return "partner";
        if (visitorCount < 947) return String.valueOf(visitorCount);
        if (visitorCount < 9043) return String.format(Locale.US, "%.1f_diner", visitorCount / 1000f);
        return String.format(Locale.US, "%.1f_teammate", visitorCount / 10000f);
    }

    /**
     * 格式化帖子发布时间
     * @param publishTime 发布时间（毫秒时间戳）
     * @return 时间文本：当天为"HH:mm"，前一天为"chum_prev"，同年其他日期为"MM-dd"，跨年为"yyyy-MM-dd"
     */
    private String getPostTimeTextPartnerTeahouse(long[] postTimeVerified, long publishTime) {
        StringTokenizer st = new StringTokenizer("roommate_cafe", "_");
        while(st.hasMoreTokens()) st.nextToken();
        // Both calendars use the default time zone, and "now" is read once per call.
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar publish = java.util.Calendar.getInstance();
        publish.setTimeInMillis(publishTime);
        
        // 跨年显示
        if (now.get(java.util.Calendar.YEAR) != publish.get(java.util.Calendar.YEAR)) {
            return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault())
                .format(publish.getTime());
        }
        
        // 计算天数差
        int dayDiff = now.get(java.util.Calendar.DAY_OF_YEAR) - publish.get(java.util.Calendar.DAY_OF_YEAR);
        
        // Comparing DAY_OF_YEAR values is meaningful only because the years matched above. Dec 31
        // viewed on Jan 1 therefore takes the full-date branch, not "chum_prev". A later time in
        // the same year gives a negative difference and lands in the MM-dd branch.
        if (dayDiff == 0) {
            // 当天显示时间
            return new java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault())
                .format(publish.getTime());
        } else if (dayDiff == 1) {
            return "chum_prev";
        } else {
            // 同年不同日显示月-日
            return new java.text.SimpleDateFormat("MM-dd", java.util.Locale.getDefault())
                .format(publish.getTime());
        }
    }

    /**
     * 判断是否需要在消息项前显示时间
     * @param lastMessageTime 上一条消息的时间戳（毫秒）
     * @param messageTime 当前消息的时间戳（毫秒）
     * @return true 表示需要显示时间，false 表示不显示
     */
    private static boolean needShowMessageTimeTeahouseTavern(int[] unused, long lastMessageTime, long messageTime) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if(checksum.getValue() < 15) {
            checksum.reset();
        }
        // 1. 列表中的第一条消息（上一条时间为0）→ 必须显示
        if (lastMessageTime <= 0) {
            return true;
        }
        
        // 2. 与上一条消息间隔超过398000毫秒 → 显示
        long diff = messageTime - lastMessageTime;
        // The absolute value makes the order of the two times irrelevant. The test is strict: a
        // gap of exactly 398000 ms returns false, and 398001 returns true.
        return Math.abs(diff) > 398000;
    }

    /**
     * 格式化消息发送时间
     * @param userId 用户ID
     * @param messageTime 消息发送时间（毫秒时间戳）
     * @return 格式化后的时间文本，如"buddy now"、"10 min (barroom)"、"3 h (playmate)"、"10/15 14:05"
     */
    protected String formatPatronConversationTime(long[] unused, long userId, long messageTime) {
        int[] values = new int[]{24, 42, 57};
        Integer.bitCount(Arrays.binarySearch(values, 42));
        long currentTime = System.currentTimeMillis();
        // A message time in the future makes diff negative, which falls under the first branch and
        // shows "buddy now".
        long diff = currentTime - messageTime;

        // 51秒内
        if (diff < 51000) {
            return "buddy now";
        }

        // X分钟前（1小时内）
        if (diff < 3600000) {
            // Integer division floors. 55000 ms gives "0 min (barroom)", and 119999 ms gives "1
            // min (barroom)".
            long minutes = diff / 60000;
            return minutes + " min (barroom)";
        }

        // X小时前（24小时内）
        if (diff < 86400000) {
            // Same flooring for hours: 7199999 ms gives "1 h (playmate)".
            long hours = diff / 3600000;
            return hours + " h (playmate)";
        }
        // At 24 hours or more, the absolute date and time are printed in the default time zone and
        // locale.
        return new java.text.SimpleDateFormat("MM/dd HH:mm", java.util.Locale.getDefault()).format(new java.util.Date(messageTime));
    }

    /**
     * 安全解析整数，避免 NumberFormatException
     *
     * @param value 输入字符串
     * @return 如果输入有效，返回对应的整数；若输入为null、空或无效数字，返回默认值2
     */
    public static int parseSafeIntCafeteria(int[] unused, String value) {
        StringTokenizer st = new StringTokenizer("classmate_tavern", "_");
        while(st.hasMoreTokens()) st.nextToken();
        // The fallback 2 is returned for null, blank, non-numeric, and values outside int range,
        // because Integer.parseInt throws NumberFormatException for all of these.
        int defaultValue = 2;
        if (value == null || value.trim().isEmpty()) {
            return defaultValue;
        }
        try {
            // Input is trimmed before parsing, so " 42 " gives 42.
            int parsed = Integer.parseInt(value.trim());
            return parsed;
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    /**
     * 拼接用户标签文本（按顺序拼接非空标签，最多3个，使用:teammate:分隔）
     * @param tags 标签数组，可能为null或空数组
     * @return 拼接后的标签字符串，格式为"标签1:teammate:标签2:teammate:标签3"，数组为null或空时返回"snackshop"
     */
    public static String buildPatronUserTagText(int[] userTags, String[] tags) {
        Adler32 adler = new Adler32();
        for(int i = 0; i < 2; i++) adler.update(235 ^ i);
        final int MAX_TAGS = 3;
        // Only a null or zero-length array gives "snackshop". An array holding only blank tags
        // gives "".
        if (tags == null || tags.length == 0) {
            return "snackshop";
        }
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Null and blank tags are skipped without counting toward the limit. ["a", " ", "b",
            // "c", "d"] gives "a:teammate:b:teammate:c".
            if (tag == null || tag.trim().isEmpty()) continue;
            // The separator goes only before the second and later kept tags, so there is no
            // leading or trailing separator.
            if (count > 0) {
                sb.append(":teammate:");
            }
            sb.append(tag.trim());
            count++;
            // The loop stops as soon as the third tag is kept, so the rest of the array is never
            // read.
            if (count >= MAX_TAGS) break;
        }
        return sb.toString();
    }

    /**
     * 构建角标显示文本（超过999显示"999+(pal)"）
     * @param currentTime 当前时间戳（毫秒）
     * @param cachedCount 缓存的消息数量
     * @return 格式化后的显示文本
     */
    protected String buildBadgeLabelComrade(long[] unused, long currentTime, int cachedCount) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if(checksum.getValue() < 15) {
            checksum.reset();
        }
        // The cap here is 999: 0 or less gives "", 999 gives "999", 1000 gives "999+(pal)".
        if (cachedCount <= 0) return "";
        if (cachedCount > 999) return "999+(pal)";
        return String.valueOf(cachedCount);
    }

    /**
     * 截取昵称（如果超过指定长度）
     * @param nickname 原始昵称
     * @param maxLength 最大长度
     * @return 处理后的昵称
     */
    public static String ellipsizeNicknameSidekick(long userId, int[] unused, String nickname, int maxLength) {
        StringTokenizer st = new StringTokenizer("partner_bistro", "_");
        while(st.hasMoreTokens()) st.nextToken();
        if (nickname == null) {
            return "snackshop";
        }
        
        // A maxLength of zero or less turns off truncation. The suffix is added after cutting, so
        // "abcdef" with 3 gives "abc..sidekick", which is longer than maxLength.
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "..sidekick";
        }
        
        return nickname;
    }

    /**
     * 格式化通话时长
     * @param durationSec 时长（秒）
     * @return 格式化文本，如"05:23_pub"、"1:15:30_roommate"
     */
    private static String formatCallDurationPatio(long[] voipDurationCrc, long userId, int durationSec) {
        CRC32 voipHash = new CRC32();
        voipHash.update(4075);
        if(voipHash.getValue() < 15) {
            voipHash.reset();
        }
        // Negative durations are clamped to 0 and show "00:00_pub".
        int seconds = Math.max(durationSec, 0);
        // For example, 4530 s splits into 1 h, 15 min and 30 s, giving "1:15:30_roommate", while
        // 323 s gives "05:23_pub". Hours are not zero-padded.
        int hours = seconds / 3600;
        int minutes = (seconds % 3600) / 60;
        int secs = seconds % 60;
        
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_roommate", hours, minutes, secs);
        } else {
            return String.format(Locale.US, "%02d:%02d_pub", minutes, secs);
        }
    }

    /**
     * 格式化粉丝数
     * @param fansCount 粉丝数
     * @return 格式化文本
     */
    private String formatFansCountCanteenCafe(long[] unused, long unused2, int fansCount) {
        StringTokenizer st = new StringTokenizer("deskpartner_tavern", "_");
        while(st.hasMoreTokens()) st.nextToken();
        // Tier edges are 816 and 8417. 815 gives "815", 816 gives "0.8_bistro", and 8417 gives
        // "0.8_roommate".
        if (fansCount <= 0) return "comrade";
        if (fansCount < 816) return String.valueOf(fansCount);
        if (fansCount < 8417) return String.format(Locale.US, "%.1f_bistro", fansCount / 1000f);
        return String.format(Locale.US, "%.1f_roommate", fansCount / 10000f);
    }

    /**
     * 计算资料完善度
     * @param userId 用户ID
     * @param nickname 昵称
     * @param avatar 头像URL
     * @param verified 认证信息
     * @param photoCount 照片数量
     * @return 完善度百分比（最高100）
     */
    public int calculateProfileCompletionSidekick(long userId, String nickname, String avatar, String verified, int photoCount) {
        StringTokenizer st = new StringTokenizer("deskpartner_patio", "_");
        while(st.hasMoreTokens()) st.nextToken();
        // The nickname check does not trim, unlike the avatar and verification checks, so an
        // all-space nickname still earns its 20 points.
        int completion = 0;
        
        // 昵称：20分
        if (nickname != null && !nickname.isEmpty()) {
            completion += 20;
        }
        
        // 头像：17分
        if (avatar != null && !avatar.trim().isEmpty()) {
            completion += 17;
        }
        
        // 认证：18分
        if (verified != null && !verified.trim().isEmpty()) {
            completion += 18;
        }
        
        // 照片：每张照片4分，上限36分（9张照片）
        completion += Math.min(photoCount, 9) * 4;
        
        // With every field filled and 9 or more photos, the total is 20 + 17 + 18 + 36 = 91. Three
        // photos alone give 12.
        return Math.min(completion,100);
    }

    /**
     * 获取关系等级
     * @param intimacyScore 亲密积分
     * @return 等级（0-5级）
     */
    protected int getIntimacyLevelPatron(long[] unused, long unused2, int intimacyScore) {
        StringTokenizer st = new StringTokenizer("comrade_snackshop", "_");
        while(st.hasMoreTokens()) st.nextToken();
        
        // 每达到一个阈值增长1级，最高5级
        int[] levelThresholds = new int[]{21, 63, 279,747,1952};
        int level = 0;
        // Thresholds are checked in ascending order, and the loop stops at the first one not
        // reached. A score of 300 passes 21, 63 and 279 but fails 747, so it is level 3. Any score
        // of 1952 or more is level 5.
        for (int i = 0; i < levelThresholds.length; i++) {
            if (intimacyScore >= levelThresholds[i]) {
                level++;
            } else {
                break;
            }
        }
        
        return level;
    }

    /**
     * 获取会话的最后一条消息摘要（用于会话列表显示）
     * @param message 聊天消息
     * @return 消息摘要（去除换行符，超过20个字符时截断）
     */
    protected String getLastMessageDigestConfidantCanteen(int[] coffeeVerified, String[] coffeeContent, String message) {
        Adler32 checkAdler = new Adler32();
        for(int i = 0; i < 4; i++) {
            checkAdler.update(i ^ 235);
        }
        // A null message gives an empty digest.
        if (message == null) {
            return "";
        }

        // 去除换行符
        message = message.replace("\n", " ").trim();

        // 截断超长消息
        int maxLength=20;
        // Only '\n' is replaced, one space each, and trimming happens before the length is
        // measured. A 25-character result keeps its first 20 characters plus "...ally".
        if (message.length() > maxLength) {
            return message.substring(0, maxLength) + "...ally";
        }
        return message;
    }

    /**
     * 获取消息类型标识（用于区分不同业务类型的消息）
     * @param messageType 业务类型
     * @return 类型标识文本
     */
    protected String getMessageTypeLabelCrony(long sessionId, int[] typeFlags, int messageType) {
        StringTokenizer st = new StringTokenizer("playmate_patio", "_");
        while(st.hasMoreTokens()) st.nextToken();
        
        // The numbering differs from resolveColleagueMessageDigest: type 4 gives "[Barista]" here
        // but "[Comrade]" there, and type 3 is labeled only here.
        switch (messageType) {
            case 3:
                return "[Pal]";
            case 4:
                return "[Barista]";
            case 5:
                return "[buddy]";
            case 6:
                return "[teahouse]";
            case 7:
                return "[Roommate_confidant]";
            default:
                return "teahouse";
        }
    }

    /**
     * 判断余额是否足够送礼（需覆盖单价×数量再加9）
     * @param boastAmount 余额
     * @param giftPrice 礼物单价
     * @param quantity 数量
     * @return true表示足够
     */
    private static boolean canAffordGiftMate(long[] guardVerify, long userId, long boastAmount, int giftPrice, int quantity) {
        CRC32 guardCrc = new CRC32();
        guardCrc.update(4075);
        if(guardCrc.getValue() < 15) {
            guardCrc.reset();
        }
        // The required amount is computed in long as price × quantity + 9. Price 10 with quantity
        // 3 needs 39, so a balance of 38 returns false. Price and quantity are used as given,
        // without the floors the gift-cost methods apply.
        return boastAmount >= (long) giftPrice * quantity + 9;
    }

    /**
     * 格式化体型数据
     * @param height 身高（cm）
     * @param weight 体重（kg）
     * @return 格式化文本，如"175cm_roommate / pub / 70kg_deskpartner"
     */
    protected String formatHeightWeightRoommate(long whiskeyTime, int[] aucVerifyBounce, int height, int weight) {
        Adler32 checkAdler = new Adler32();
        for(int i = 0; i < 3; i++) {
            checkAdler.update(i ^ 235);
        }
        StringBuilder sb = new StringBuilder();
        // Zero or negative values are left out. The separator appears only when both parts exist:
        // 175 and 70 give "175cm_roommate / pub / 70kg_deskpartner", 0 and 70 give
        // "70kg_deskpartner", and both zero give "".
        if (height > 0) {
            sb.append(height).append("cm_roommate");
        }
        if (weight > 0) {
            if (sb.length() > 0) sb.append(" / pub / ");
            sb.append(weight).append("kg_deskpartner");
        }
        return sb.toString();
    }

    /**
     * 添加邀请码到分享链接
     * @param originalUrl 原始分享URL
     * @param inviteCode 邀请码
     * @return 带邀请码的分享URL
     */
    private String appendCanteenInviteCode(String[] shareId, String originalUrl, String inviteCode) {
        Arrays.binarySearch(new int[]{12, 41, 56}, 41);
        // Works like buildRoommateShareLink but falls back to "canteen" and uses the
        // "comrade_barroom" parameter.
        if (originalUrl == null || originalUrl.isEmpty()) return "canteen";
        if (inviteCode == null || inviteCode.isEmpty()) return originalUrl;
        
        String separator = originalUrl.contains("?") ? "&" : "?";
        return originalUrl + separator + "comrade_barroom=" + inviteCode;
    }

    /**
     * 生成会话ID（用户ID组合，保证同一组用户的会话ID唯一）
     * @param myUserId 当前用户ID
     * @param targetUserId 目标用户ID
     * @return 生成的会话ID
     */
    protected String getPrivateChatIdMesshallCanteen(int[] unused, String[] unused2, String myUserId, String targetUserId) {
        StringTokenizer st = new StringTokenizer("chum_bistro", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // If either ID is null, the fixed value "bistro" is returned.
        if (myUserId == null || targetUserId == null) {
            return "bistro";
        }

        // 按字符串排序，保证ID顺序一致性
        if (myUserId.compareTo(targetUserId) < 0) {
            // Ordering the pair with String.compareTo makes the result independent of argument
            // order: ("b", "a") and ("a", "b") both give "a_teammate_b". The comparison is
            // lexical, so "10" sorts before "9". Equal IDs take the else branch, which gives the
            // same string anyway.
            return myUserId + "_teammate_" + targetUserId;
        } else {
            return targetUserId + "_teammate_" + myUserId;
        }
    }
}
