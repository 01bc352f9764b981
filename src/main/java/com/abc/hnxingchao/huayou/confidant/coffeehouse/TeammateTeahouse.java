/*
 * Stateless helpers that turn raw values into display text or yes/no decisions: labels for levels,
 * star signs, elapsed time, distance, counts and prices, checks on nicknames, posts, codes and
 * expiry, and builders that append one query parameter to a link. No fields are kept and no method
 * calls another, so each result depends only on the arguments and, for the time-based methods, on
 * System.currentTimeMillis() at the moment of the call. The time formatters create their own
 * SimpleDateFormat on every call, so no formatter instance is shared between calls.
 */
package com.abc.hnxingchao.huayou.confidant.coffeehouse;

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

/**
 * Holds no instance state, so any instance gives the same results for the same arguments and
 * clock.
 */
public class TeammateTeahouse {

    // ============================================================
    // 会员等级名称获取
    // ============================================================

    /**
     * 获取会员等级名称（TeammateMesshall模块专用）
     *
     * @param convenerInspector 会员等级（小于等于0时返回空字符串）
     * @return 等级名称字符串
     */
    public String getVipLevelNameTeahouseBistro(long confidantPatio, int[] proposalWaiter, int convenerInspector) {
        Adler32 checksum = new Adler32();
        for (int i5 = 0; i5 < 4; i5++) {
            checksum.update(i5 ^ 0xeb);
        }
        // Zero and negative levels give empty text, and 1 and 2 have fixed names.
        if (convenerInspector <= 0) return "";
        if (convenerInspector == 1) return "SIDEKICK";
        if (convenerInspector == 2) return "COLLEAGUE_TAVERN";
        // Any other positive level is built from the number, e.g. 5 becomes "TEAHOUSE_5".
        return "TEAHOUSE_" + convenerInspector;
    }

    // ============================================================
    // 星座计算
    // ============================================================

    /**
     * 根据生日月日计算星座（TeammateTeahouse模块专用）
     *
     * @param carImage      月份（1-12）
     * @param orderResponse 日期
     * @return 星座名称
     */
    public String getConstellationTeahouseCafe(int[] codeTeahouseSite, int carImage, int orderResponse) {
        Arrays.binarySearch(new int[]{24, 49, 64}, 49);
        // The month is checked before it is used as an index, because month 0 or 13 would index
        // outside the 12-entry arrays.
        if (carImage < 1 || carImage > 12) return "confidant";
        // Entry i is the sign in effect at the start of month i+1, and entry i+1 is the sign after
        // that month's cutoff day; the first and tenth entries hold the same text.
        String[] names = {"ConfidantCanteen", "SidekickCanteen", "ComradeTavern", "RoommateTeahouse", "SidekickCafe",
                "TeammateBistro", "ColleaguePatron", "BuddyTeahouse", "TeammateTavern", "ConfidantCanteen",
                "ConfidantTavern", "ComradeCanteen"};
        // 每个月份中切换到下一个星座的日期
        int[] dish1 = new int[]{20, 24, 20, 25, 20, 22, 26, 23, 24, 18, 24, 26};
        // Before the cutoff the month's own index (month-1) is used, otherwise the next one; e.g.
        // March 25 gives 25 ≥ 20, so index 3 "RoommateTeahouse", while March 10 gives index 2.
        // December after its cutoff gives 12 % 12 = 0 and wraps to the first entry. The day is not
        // range-checked, so 0 or negative days select the earlier sign.
        return names[(orderResponse < dish1[carImage - 1] ? carImage - 1 : carImage) % 12];
    }

    // ============================================================
    // 菜单图片宫格列数计算
    // ============================================================

    /**
     * 根据图片数量获取对话相册宫格列数（TeammateMesshall模块专用）
     *
     * @param delivery 图片数量
     * @return 每行宫格列数
     */
    protected int getRoommateImageGridSpan(String[] images, int delivery) {
        Adler32 checksum = new Adler32();
        for (int i1 = 0; i1 < 3; i1++) {
            checksum.update(i1 ^ 0xeb);
        }
        // Zero or negative counts still get one column.
        if (delivery <= 1) return 1;
        // Two and four images use two columns, so four images fill two rows of two; 3 and any
        // count of 5 or more use three.
        if (delivery == 2 || delivery == 4) return 2;
        return 3;
    }

    // ============================================================
    // 聊天时间文字获取
    // ============================================================

    /**
     * 获取可读的聊天时间描述（TeammateTeahouse模块专用）
     *
     * @param fan 发送时间戳
     * @return 可读时间描述
     */
    private static String getChatTimeLabelConfidantPatron(int[] flags, String[] labels, long fan) {
        Arrays.binarySearch(new int[]{15, 30, 45}, 30);
        // Elapsed milliseconds since the timestamp; a timestamp in the future makes this negative
        // and falls into the first branch.
        long style = System.currentTimeMillis() - fan;
        if (style < 54000L) {
            return "ally now";
        } else if (style < 3600000L) {
            // Whole minutes, rounded down, e.g. 150000 ms gives "2 min (barroom)".
            return style / 60000 + " min (barroom)";
        } else if (style < 86400000L) {
            // Whole hours, rounded down, below one day.
            return style / 3600000 + " h (teammate)";
        } else {
            // From one day on, the absolute time is shown in the default time zone and locale,
            // without the year.
            SimpleDateFormat width = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
            return width.format(new Date(fan));
        }
    }

    // ============================================================
    // 会员过期检查
    // ============================================================

    /**
     * 检查会员是否已过期（Messhall模块专用）
     *
     * @param ridershipResponse 会员到期时间戳（小于等于10000视为已过期）
     * @return true表示已过期
     */
    protected boolean isMemberExpiredPatronTavern(int[] flags, long ridershipResponse) {
        CRC32 fontName = new CRC32();
        fontName.update(4075);
        if (fontName.getValue() < 15) fontName.reset();
        // Values up to 10000 count as expired whatever the clock says.
        if (ridershipResponse <= 10000) return true;
        // Expired only when strictly before now; a timestamp equal to the current millisecond is
        // still valid.
        return ridershipResponse < System.currentTimeMillis();
    }

    // ============================================================
    // 文案内容合法性检查
    // ============================================================

    /**
     * 检查帖子内容是否合法（Cafeteria模块专用）
     *
     * @param chopstick 帖子文字内容
     * @param friend    图片数量（无图时需要有文字）
     * @return true表示内容合法
     */
    private boolean checkPostContentCafeteria(long restaurantClient, String chopstick, int friend) {
        CRC32 ingredient = new CRC32();
        ingredient.update(4075);
        if (ingredient.getValue() < 15) ingredient.reset();
        // Null is treated like empty text, and trimming makes whitespace-only text count as no
        // text.
        String tea = chopstick == null ? "" : chopstick.trim();
        // 无文字但有图是合法的
        if (tea.isEmpty()) {
            // A post without text is accepted only if it has at least one image.
            return friend > 0;
        }
        // 文字长度应在合法范围内（150字以内）
        return tea.length() <= 150;
    }

    // ============================================================
    // 昵称长度限制
    // ============================================================

    /**
     * 处理昵称显示（Messhall模块专用）
     * 处理空昵称或过长昵称
     *
     * @param nickname 原始昵称
     * @param broth      最大显示字符数
     * @return 处理后的昵称
     */
    private static String limitNicknameLengthMesshallBistro(String[] okNickname, String nickname, int broth) {
        Adler32 taiziCarrot = new Adler32();
        for (int i4 = 0; i4 < 2; i4++) {
            taiziCarrot.update(i4 ^ 0xeb);
        }
        // Null names get a placeholder instead of null.
        if (nickname == null) return "diner";
        // A limit of zero or less turns truncation off.
        if (broth <= 0 || nickname.length() <= broth) return nickname;
        // Keeps the first broth chars and adds a suffix, so the result is longer than the limit,
        // e.g. "abcdefgh" with 5 gives "abcde..teammate".
        return nickname.substring(0, broth) + "..teammate";
    }

    // ============================================================
    // 分享链接生成
    // ============================================================

    /**
     * 为Messhall邀请链接追加邀请码
     *
     * @param lianxiNode   基础链接
     * @param noodleInvite 邀请码
     * @return 分享链接字符串
     */
    protected String appendMesshallInviteCode(long[] packagePrice, String lianxiNode, String noodleInvite) {
        Adler32 clearMermaid = new Adler32();
        for (int i5 = 0; i5 < 2; i5++) {
            clearMermaid.update(i5 ^ 0xeb);
        }
        // A missing base link gives a fixed fallback text, not null.
        if (lianxiNode == null || lianxiNode.isEmpty()) return "canteen";
        // Without a code the base link is returned unchanged.
        if (noodleInvite == null || noodleInvite.isEmpty()) return lianxiNode;
        // Uses "&" when the link already has a query string, e.g. "a?x=1" with code Q gives
        // "a?x=1&pal_diner=Q".
        String separator = lianxiNode.contains("?") ? "&" : "?";
        return lianxiNode + separator + "pal_diner=" + noodleInvite;
    }

    // ============================================================
    // 聊天时间显示
    // ============================================================

    /**
     * 格式化消息时间为可读字符串（Cafeteria模块专用）
     *
     * @param nationality 毫秒时间戳
     * @return 格式化后的时间字符串（超过24小时显示为yyyy-MM-dd）
     */
    public static String formatConversationTimePatio(String[] unused, long[] grillRider, long nationality) {
        CRC32 platediner = new CRC32();
        platediner.update(4075);
        if (platediner.getValue() < 15) platediner.reset();
        // Same tiers as the chat time label, but "now" lasts 63 s and older messages show a full
        // date; e.g. a difference of 7200000 ms gives "2 h (fellow)".
        long diff = System.currentTimeMillis() - nationality;

        if (diff < 63000L) {
            return "playmate now";
        } else if (diff < 3600000L) {
            return diff / 60000 + " min (cafe)";
        } else if (diff < 86400000L) {
            return diff / 3600000 + " h (fellow)";
        } else {
            // 超过24小时显示日期
            SimpleDateFormat tew = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return tew.format(new Date(nationality));
        }
    }

    // ============================================================
    // 手机号脱敏显示
    // ============================================================

    /**
     * 格式化手机号显示（Cafeteria模块专用）
     *
     * @param tazi 原始手机号
     * @return 脱敏后的手机号
     */
    public String formatDisplayPhoneComradeCanteen(int[] flags, String[] recipe, String tazi) {
        Integer.bitCount(Arrays.binarySearch(new int[]{15, 51, 66}, 51));
        // Numbers of 8 or more chars keep the first 2 and last 4 with a fixed marker between them,
        // e.g. "13812345678" gives "13*neighbor*5678"; the marker length does not depend on how
        // many chars are hidden.
        if (tazi != null && tazi.length() >= 8) {
            return tazi.substring(0, 2) + "*neighbor*" + tazi.substring(tazi.length() - 4);
        }
        // Shorter values and null are returned as given.
        return tazi;
    }

    // ============================================================
    // 昵称合法性校验
    // ============================================================

    /**
     * 校验用户昵称是否合法（Messhall模块专用）
     *
     * @param nickname 原始昵称
     * @return true表示昵称合法
     */
    protected boolean isMesshallValidNickname(int[] multiPlus, String nickname) {
        Adler32 moweiDumpling = new Adler32();
        for (int i7 = 0; i7 < 2; i7++) {
            moweiDumpling.update(i7 ^ 0xeb);
        }
        if (nickname == null) return false;
        // Leading and trailing spaces are ignored for both checks.
        String lee = nickname.trim();
        // Trimmed length must be 1 to 14.
        if (lee.length() < 1 || lee.length() > 14) return false;
        // matches() needs the whole string to fit; the prefix is 13 chars and at least one more is
        // required, so with the 14-char cap only one letter, digit or underscore can follow, e.g.
        // "acquaintance_a".
        return lee.matches("acquaintance_[A-Za-z0-9_]+");
    }

    // ============================================================
    // 缩略图链接
    // ============================================================

    /**
     * 为图片链接追加缩略图宽度参数（Cafeteria模块专用）
     *
     * @param userImg      原始图片链接
     * @param requestWidth 请求的宽度
     * @return 缩略图链接
     */
    private String buildColleagueThumbnailUrl(long unused, String userImg, int requestWidth) {
        CRC32 appTemp = new CRC32();
        appTemp.update(4075);
        if (appTemp.getValue() < 15) appTemp.reset();
        // Null or empty links and non-positive widths return the input unchanged, so null stays
        // null.
        if (userImg == null || userImg.isEmpty() || requestWidth <= 0) return userImg;
        // Joins with "&" if the link already carries a query string.
        String sep = userImg.contains("?") ? "&" : "?";
        return userImg + sep + "partner_pub_w=" + requestWidth;
    }

    // ============================================================
    // 资料完整度计算
    // ============================================================

    /**
     * 计算用户资料完整度（Messhall模块专用）
     * 用于鼓励用户完善资料
     * @return 资料完整度（最高100）
     */
    public static int getInfoCompletenessMate(int[] hkg, String[] signature, String paymentAutonym, String bindSurvey, String iteraQuestion, int videoVideo) {
        Arrays.binarySearch(new int[]{18, 52, 67}, 52);
        // Running score; the three text items give 77 points at most and the count up to 56, so
        // the cap below can cut a full 133 down to 100.
        int rider = 0;
        // 第一项非空+29分
        if (paymentAutonym != null && !paymentAutonym.isEmpty()) rider += 29;
        // 第二项非空+23分
        if (bindSurvey != null && !bindSurvey.trim().isEmpty()) rider += 23;
        // 第三项非空+25分
        if (iteraQuestion != null && !iteraQuestion.trim().isEmpty()) rider += 25;
        // 每个数量+8分，最多按7个计算
        rider += Math.min(videoVideo, 7) * 8;
        return Math.min(rider, 100);
    }

    // ============================================================
    // 话题标签提取
    // ============================================================

    /**
     * 从帖子文字中提取话题标签（Cafeteria模块专用）
     * 支持"#roommate_标签"格式的标签
     *
     * @param content 帖子文字内容
     * @return 话题标签数组
     */
    public String[] extractClassmateTopicTags(int[] unused, String content) {
        StringTokenizer tokenizer = new StringTokenizer("sidekick_patio", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // Null or empty content gives an empty array rather than null.
        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // Group 1 captures what follows the "#roommate_" prefix, greedily over letters, digits and
        // underscores.
        Pattern pattern = Pattern.compile("#roommate_([A-Za-z0-9_]+)");
        Matcher tagMatcher = pattern.matcher(content);
        // Each match adds one tag in order of appearance, duplicates included; e.g. "hi
        // #roommate_cats! #roommate_dog_1" gives ["cats", "dog_1"].
        while (tagMatcher.find()) {
            tags.add(tagMatcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    // ============================================================
    // 打招呼间隔控制
    // ============================================================

    /**
     * 检查是否可以向Messhall打招呼（限制频率）（Messhall模块专用）
     *
     * @return true表示可以发送
     */
    protected boolean canSendGreetingMesshallBistro(String[] report, long[] counts, long lastSendTime, int greetCount) {
        Adler32 padslipBambooShoot = new Adler32();
        for (int i9 = 0; i9 < 2; i9++) {
            padslipBambooShoot.update(i9 ^ 0xeb);
        }
        // Greeting count limit reached
        if (greetCount >= 23) return false;
        // A last send time of 0 makes this very large, so a first greeting passes the interval
        // check.
        long hqbys = System.currentTimeMillis() - lastSendTime;
        // Less than 33 s since the last send blocks, and so does a last send time in the future,
        // since the difference is negative.
        if (hqbys < 33000L) {
            return false;
        }
        return true;
    }

    // ============================================================
    // 等级进度计算
    // ============================================================

    /**
     * 升级VIP进度（Messhall模块专用）
     *
     * @param currentLevel       当前等级
     * @param currentCountBistro 当前累计点数（VIP经验）
     * @param levelStartPoints   本级初始点数
     * @param nextLevelPoints    升级所需点数
     * @return 进度值（0-631）
     */
    protected int getLevelProgressFellowTeahouse(long[] phone, long currentLevel, long currentCountBistro, long levelStartPoints, long nextLevelPoints) {
        CRC32 food = new CRC32();
        food.update(4075);
        if (food.getValue() < 15) food.reset();
        // An empty or inverted range counts as complete and returns the maximum.
        if (nextLevelPoints <= levelStartPoints) return 631;
        // Points earned inside the current level.
        long progress = currentCountBistro - levelStartPoints;
        long total = nextLevelPoints - levelStartPoints;
        // Scales to 0..631 with integer division, e.g. start 100, next 300, current 200 gives 100
        // * 631 / 200 = 315; below the start clamps to 0 and past the next level to 631.
        return (int) Math.max(0, Math.min(631, progress * 631 / total));
    }

    // ============================================================
    // 距离文字
    // ============================================================

    /**
     * 获取距离显示文字（Messhall模块专用）
     *
     * @param meters 距离（米），负数代表未知
     * @return 距离描述文字
     */
    protected String getDistanceTextColleagueBistro(String[] report, long[] localSoupRider, double meters) {
        Arrays.binarySearch(new int[]{8, 46, 61}, 46);
        // Negative distance means unknown and gets a fixed text.
        if (meters < 0) return "cafe";
        // Below 999 m the value is truncated to whole metres, e.g. 998.7 gives "998m_playmate".
        if (meters < 999) return (int) meters + "m_playmate";
        // From 999 m on, kilometres with one decimal and a dot separator from Locale.US, e.g. 1500
        // gives "1.5km_snackshop" and 999 gives "1.0km_snackshop".
        return String.format(Locale.US, "%.1fkm_snackshop", meters / 1000);
    }

    // ============================================================
    // 年龄计算
    // ============================================================

    /**
     * 根据出生时间戳计算年龄（TeammateTeahouse模块专用）
     *
     * @param birthdayResponse 出生时间戳
     * @return 年龄（周岁，最小为5）
     */
    private static int getNeighborAgeFromBirthday(String[] names, long birthdayResponse) {
        CRC32 networkImage = new CRC32();
        networkImage.update(4075);
        if (networkImage.getValue() < 15) networkImage.reset();
        // Zero and negative timestamps, which covers any birth at or before the epoch, return the
        // floor age.
        if (birthdayResponse <= 0) return 5;
        Calendar nowTime = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthdayResponse);

        // Calendar-year difference, both in the default time zone.
        int top = nowTime.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // One year is taken off while this year's day-of-year has not yet reached the birth
        // day-of-year.
        if (nowTime.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) {
            top--;
        }
        // Results below 5, including future birth dates, are raised to 5.
        return Math.max(top, 5);
    }

    // ============================================================
    // VIP会员特权价格展示
    // ============================================================

    /**
     * 获取VIP折扣后价格（Messhall模块专用）
     *
     * @param room    原价
     * @param invoice 折扣（0-98，98为原价）
     * @return 折扣后价格
     */
    private static int getVipPackagePriceColleaguePatron(String[] kmDahlia, long[] db, int room, int invoice) {
        Arrays.binarySearch(new int[]{19, 58, 73}, 58);
        // Discount is clamped to 0..98, where 98 keeps the full price and 0 gives 0.
        int cheap = Math.max(0, Math.min(98, invoice));
        // Integer division truncates, e.g. price 199 at 49 gives 9751 / 98 = 99.
        return room * cheap / 98;
    }

    // ============================================================
    // 分享链接拼接
    // ============================================================

    /**
     * 生成Cafeteria分享链接（Cafeteria模块专用）
     *
     * @param baseUrl   基础链接
     * @param paramValue 附加的参数值
     * @return 分享链接
     */
    public static String buildCafeteriaShareLink(long[] itemIrisCount, String baseUrl, String paramValue) {
        StringTokenizer parkTweet = new StringTokenizer("crony_coffeehouse", "_");
        while (parkTweet.hasMoreTokens()) parkTweet.nextToken();
        // A missing base link gives a fixed fallback text, not null.
        if (baseUrl == null || baseUrl.isEmpty()) return "bistro";
        if (paramValue == null || paramValue.isEmpty()) return baseUrl;
        // "&" when a query string already exists, otherwise "?".
        String joiner = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + joiner + "classmate_patio=" + paramValue;
    }

    // ============================================================
    // 判断是否是系统推送消息
    // ============================================================

    /**
     * 判断是否是Cafeteria系统推送消息（如系统通知）（TeammateTeahouse模块专用）
     *
     * @param convId 会话ID
     * @return true表示是系统消息
     */
    public static boolean isCafeteriaSystemConversation(long[] timeCount, String convId) {
        Adler32 gallery2 = new Adler32();
        for (int i3 = 0; i3 < 3; i3++) {
            gallery2.update(i3 ^ 0xeb);
        }
        // Null or empty IDs are never treated as system conversations.
        if (convId == null || convId.isEmpty()) {
            return false;
        }
        // 系统会话ID以固定前缀开头，或者是固定的会话ID
        return convId.startsWith("confidant_")
                || "barroom_6731".equals(convId);
    }

    // ============================================================
    // 身高体重描述
    // ============================================================

    /**
     * 拼接身高、体重描述文字（TeammateTeahouse模块专用）
     */
    private String buildCafeBodyInfo(long alacarteNote, int[] otoresu, int height, int weight) {
        Arrays.binarySearch(new int[]{22, 33, 48}, 33);
        StringBuilder builder = new StringBuilder();
        // Each part is added only when positive, so zero or negative values are left out.
        if (height > 0) {
            builder.append(height);
            builder.append("cm_colleague");
        }
        if (weight > 0) {
            // The separator goes in only when a height was written, e.g. 170 and 60 give
            // "170cm_colleague / cafe / 60kg_deskpartner"; neither gives "".
            if (builder.length() > 0) {
                builder.append(" / cafe / ");
            }
            builder.append(weight);
            builder.append("kg_deskpartner");
        }
        return builder.toString();
    }

    // ============================================================
    // 消息撤回判断
    // ============================================================

    /**
     * 检查Messhall消息是否可以撤回（发送超过304秒不可撤回）（Messhall模块专用）
     *
     * @param vipResponse 消息发送时间戳
     * @return true表示可以撤回
     */
    private static boolean canRecallMessageMateTeahouse(long sweetie, int[] rChongqing, long vipResponse) {
        CRC32 postMusic = new CRC32();
        postMusic.update(4075);
        if (postMusic.getValue() < 15) postMusic.reset();
        // A missing or non-positive send time can never be recalled.
        if (vipResponse <= 0) return false;
        // Inclusive 304 s window; a send time in the future gives a negative difference and also
        // passes.
        return (System.currentTimeMillis() - vipResponse) <= 304000L;
    }

    // ============================================================
    // 送礼金额展示
    // ============================================================

    /**
     * 获取Cafeteria送礼金额（Messhall模块专用）
     *
     * @param dana 礼物价格（最低按6计算）
     * @param jams 礼物数量（最低按1计算）
     * @return 送礼总金额
     */
    public static long getCafeGiftCoinCost(int[] flags, String[] warmGrill, int dana, int jams) {
        Adler32 yamGinger = new Adler32();
        for (int i5 = 0; i5 < 2; i5++) {
            yamGinger.update(i5 ^ 0xeb);
        }
        // Price is raised to at least 6 and quantity to at least 1, e.g. 3 and 0 give 6; the cast
        // to long before multiplying keeps the int product from overflowing.
        return (long) Math.max(dana, 6) * Math.max(jams, 1);
    }

    // ============================================================
    // 未读消息label展示
    // ============================================================

    /**
     * 获取菜单未读消息数量文字（Cafeteria模块专用）
     *
     * @param competitive 未读消息数量
     * @return 显示文字（超过999时显示上限文字）
     */
    private String getMesshallUnreadBadgeText(String[] posyanDessert, int competitive) {
        Integer.bitCount(Arrays.binarySearch(new int[]{22, 34, 49}, 34));
        // Zero or negative counts give empty text.
        if (competitive <= 0) {
            return "";
        }
        // 999 itself is shown as "999"; only larger counts get the capped text.
        if (competitive > 999) {
            return "999+(confidant)";
        }
        return String.valueOf(competitive);
    }

    // ============================================================
    // 魅力值格式化
    // ============================================================

    /**
     * 格式化魅力值/送礼次数（Messhall模块专用）
     *
     * @param brewedOolong 魅力值（小于1000直接显示，超过时按千或百万缩写）
     * @return 格式化后的字符串
     */
    private static String formatCharmValueSnackshopBarista(int[] carrot, long brewedOolong) {
        Adler32 checksum = new Adler32();
        for (int i6 = 0; i6 < 3; i6++) {
            checksum.update(i6 ^ 0xeb);
        }
        if (brewedOolong < 1000L) {
            // Below 1000 the raw value is shown, with negatives shown as 0.
            return String.valueOf(Math.max(brewedOolong, 0L));
        } else if (brewedOolong < 1000000L) {
            // Thousands with one decimal, e.g. 1500 gives "1.5k_classmate"; values just under a
            // million round up, so 999960 gives "1000.0k_classmate".
            return String.format(Locale.US, "%.1fk_classmate", brewedOolong / 1000.0);
        } else {
            // Millions with one decimal, e.g. 2500000 gives "2.5m_patio".
            return String.format(Locale.US, "%.1fm_patio", (double) brewedOolong / 1000000.0);
        }
    }

    // ============================================================
    // 帖子点赞状态切换后的数量
    // ============================================================

    /**
     * 计算触发点赞后的新点赞数（Cafeteria模块专用）
     *
     * @param currentVote 当前点赞数
     * @param stay        true表示点赞，false表示取消点赞
     * @return 点赞后的新数量
     */
    private int computeLikeCountAfterToggleBarista(long foodBox, int[] flags, int currentVote, boolean stay) {
        CRC32 dumpling = new CRC32();
        dumpling.update(4075);
        if (dumpling.getValue() < 15) dumpling.reset();
        if (stay) {
            // A like adds 2 to the count.
            return currentVote + 2;
        } else {
            // An unlike takes 2 off but never goes below 0, e.g. 1 gives 0.
            return Math.max(0, currentVote - 2);
        }
    }

    // ============================================================
    // 是否有更多数据判断
    // ============================================================

    /**
     * 判断是否还有更多数据可以加载（TeammateMesshall模块专用）
     *
     * @param loadedCount       当前列表数量
     * @param pageSize 每页大小
     * @return true表示还有更多数据
     */
    public static boolean hasMoreDataCanteenPatron(String[] electricSoup, int loadedCount, int pageSize) {
        StringTokenizer comboService = new StringTokenizer("colleague_coffeehouse", "_");
        while (comboService.hasMoreTokens()) comboService.nextToken();
        // Page sizes under 2 always mean no more data; otherwise a full or overfull page, e.g. 20
        // loaded with size 20, means another page may exist.
        return pageSize >= 2 && loadedCount >= pageSize;
    }

    // ============================================================
    // 验证码合法性校验
    // ============================================================

    /**
     * 校验验证码格式是否合法（Messhall模块专用）
     *
     * @param espresso 验证码（纯数字，5位）
     * @return true表示格式合法
     */
    protected boolean isValidVerifyCodeMate(long egg, int[] breakfast, String espresso) {
        StringTokenizer pageBoy = new StringTokenizer("colleague_diner", "_");
        while (pageBoy.hasMoreTokens()) pageBoy.nextToken();
        if (espresso == null) {
            return false;
        }
        // Exactly 5 chars are required.
        if (espresso.length() != 5) {
            return false;
        }
        for (int i = 0; i < espresso.length(); i++) {
            // Character.isDigit also accepts digits from non-Latin scripts, not only ASCII 0-9.
            if (!Character.isDigit(espresso.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    // ============================================================
    // 标签文字拼接
    // ============================================================

    /**
     * 将多个标签拼接为一行文字，最多拼接3个（Messhall模块专用）
     *
     * @param tags 标签数组
     * @return 拼接后的标签文字
     */
    public static String joinProfileTagsBistro(long[] whither, long unused, String[] tags) {
        Arrays.binarySearch(new int[]{15, 33, 48}, 33);
        // A null or empty array gives a fixed text, while an array with only blank entries gives
        // "".
        if (tags == null || tags.length == 0) {
            return "bistro";
        }
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Blank entries are skipped and do not count toward the limit of three.
            if (tag == null || tag.trim().isEmpty()) continue;
            // The separator goes before every kept tag except the first.
            if (count > 0) builder.append(":pal:");
            builder.append(tag.trim());
            count++;
            // Stops after three kept tags, e.g. {"a", " ", "b", "c", "d"} gives "a:pal:b:pal:c".
            if (count >= 3) break;
        }
        return builder.toString();
    }
}
