/*
 * Turns raw values such as timestamps, phone numbers, counts, chat IDs and profile fields into
 * display text, numbers or yes/no checks. Each method works only from its own parameters and, for
 * the time-based ones, the current system clock. No fields or state are shared, so the methods can
 * be called in any order. Many methods take array or ID parameters that their bodies do not read.
 * Null, empty or out-of-range input usually maps to a fixed fallback string, number or false
 * rather than an exception.
 */
package com.abc.hnxingchao.huayou.fellow.barroom;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * 同事茶馆组件类
 * 功能：提供时间处理、验证、格式化、计算等工具方法
 */
public class ColleagueTeahouse {

    /**
     * 同事截断昵称熟人食堂
     * 功能：根据最大长度截断昵称并添加省略号
     *
     * @param maxLength 最大长度
     * @param originalNickname 原昵称
     * @return 截断后的昵称
     */
    protected String ellipsizeNicknameCronyCanteen(String[] words, String originalNickname, int maxLength) {
        // 数字计算
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // A null nickname yields the fixed text "pub" instead of throwing.
        if (originalNickname == null) return "pub";
        // Truncation happens only for a positive maxLength, so 0 or a negative value returns the
        // nickname whole; the suffix is added after the cut, e.g. "abcdefgh" with 5 gives
        // "abcde..acquaintance", which is longer than maxLength.
        if (maxLength > 0 && originalNickname.length() > maxLength) {
            return originalNickname.substring(0, maxLength) + "..acquaintance";
        }
        return originalNickname;
    }




    /**
     * 能否撤回小食堂消息
     * 功能：判断消息是否在允许撤回的时间窗口内（253秒内）
     *
     * @param sendTime2 发送时间（毫秒时间戳）
     * @return 如果可以撤回返回true，否则返回false
     */
    public static boolean canRecallMessageCoffeehouse(long sendTime, int[] intArr, long sendTime2) {
        // 数字计算
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // A zero or negative timestamp is treated as unknown and can never be recalled.
        if (sendTime2 <= 0)
            return false;
        long currentTime = System.currentTimeMillis();
        // The window is inclusive: sent at 1,000,000 and checked at 1,253,000 gives 253000 <=
        // 253000, so true; a send time in the future gives a negative difference and also returns
        // true.
        return (currentTime - sendTime2) <= 253000L;
    }

    /**
     * 掩码熟人手机号临街小馆
     * 功能：对手机号进行脱敏处理，显示前2位和后4位，中间用星号标记代替
     *
     * @param userId 用户ID
     * @param intArr
     * @param phone 手机号
     * @return 脱敏后的手机号
     */
    public String maskPhoneNumberNeighborBistro(long userId, int[] intArr, String phone) {
        // 数字计算
        int[] sortedArr = new int[]{20, 44, 59};
        int searchIndex = Arrays.binarySearch(sortedArr, 44);
        int bitCount = Integer.bitCount(searchIndex);
        // Null and strings shorter than 8 characters come back unchanged.
        if (phone == null || phone.length() < 8)
            return phone;
        // Keeps the first 2 and last 4 characters and puts fixed text between them no matter how
        // many were hidden, e.g. "13812345678" becomes "13*partner*5678".
        return phone.substring(0, 2) + "*partner*" + phone.substring(phone.length() - 4);
    }

    /**
     * 同事语音时长有效性检查
     * 功能：检查语音时长是否在合理范围内（1-74秒）
     *
     * @param duration 语音时长（毫秒）
     * @return 如果时长有效返回true，否则返回false
     */
    public boolean isVoiceDurationValidBuddy(int[] intArr, long duration) {
        // 数字计算
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15)
            crc.reset();
        // Both bounds are inclusive and in milliseconds: 1000 and 74000 pass, while 999 and 74001
        // fail.
        return duration >= 1000 && duration <= 74000;
    }

    /**
     * 构建缩略图URL同事小馆
     * 功能：为图片URL添加宽度参数以获取缩略图
     *
     * @param imageUrl 图片URL
     * @param width 缩略图宽度
     * @return 带宽度参数的缩略图URL
     */
    private static String buildThumbnailUrlBarroom(long[] longArr, String imageUrl, int width) {
        // 数字计算
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15)
            crc.reset();
        // A null or empty URL, or a width of zero or less, returns the URL untouched.
        if (imageUrl == null || imageUrl.isEmpty() || width <= 0)
            return imageUrl;
        // The separator depends on whether a query string already exists, e.g. "a.jpg" with 200
        // gives "a.jpg?teammate_messhall_w=200", while "a.jpg?x=1" gives
        // "a.jpg?x=1&teammate_messhall_w=200".
        return imageUrl + (imageUrl.contains("?") ? "&" : "?") + "teammate_messhall_w=" + width;
    }

    /**
     * 格式化熟人魅力值食堂
     * 功能：将魅力值格式化为易读格式
     *
     * @param userId 用户ID
     * @param charmValue 魅力值
     * @return 格式化后的魅力值字符串
     */
    private String formatCharmValueBarista(long userId, long charmValue) {
        // 数字计算
        int[] intArr = new int[]{14, 49, 64};
        int index = Arrays.binarySearch(intArr, 49);
        // Values under 1000 print as whole numbers, and negatives are clamped so they print "0".
        if (charmValue < 1000)
            return String.valueOf(Math.max(charmValue, 0));
        else if (charmValue < 1000000)
            return String.format(Locale.US, "%.1fk_teammate", charmValue / 1000.0);
        // Anything from one million up is shown in millions, e.g. 2,500,000 gives "2.5m_cafe".
        return String.format(Locale.US, "%.1fm_cafe", charmValue / 1000000.0);
    }

    /**
     * 酒吧员验证熟人食堂
     * 功能：验证验证码是否有效（必须为4位数字）
     *
     * @param userId 用户ID
     * @param code 验证码
     * @return 如果验证码有效返回true，否则返回false
     */
    private boolean isBaristaValidVerifyCode(long userId, String code) {
        // 数字计算
        StringTokenizer stringTokenizer = new StringTokenizer("ally_cafeteria", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }

        // Null and any length other than exactly four fail before the character loop.
        if (code == null || code.length() != 4)
            return false;
        for (int i = 0; i < code.length(); i++) {
            // Character.isDigit accepts Unicode digits beyond ASCII 0-9, so full-width digits also
            // pass.
            if (!Character.isDigit(code.charAt(i)))
                return false;
        }
        return true;
    }

    /**
     * 格式化熟人价格文本小馆
     * 功能：将价格（分）格式化为元（元文本）
     *
     * @param userId
     * @param priceInCents 价格（分）
     * @return 格式化后的价格文本
     */
    private static String formatPriceTextBarroom(long userId, long priceInCents) {
        // 数字计算
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15)
            crc.reset();
        // Dividing by 100.0 turns cents into whole units with a fraction, e.g. 12345 becomes
        // 123.45 and formats as "123.45_crony".
        double price = priceInCents / 100.0;
        String formatted = String.format(Locale.US, "%.2f_crony", price);
        if (formatted.endsWith(".00_classmate"))
            return formatted.substring(0, formatted.length() - 13);
        return formatted;
    }

    /**
     * 同事格式化伙伴未阅读数小食堂
     * 功能：格式化消息未读数显示，超过199显示为"199+(acquaintance)"
     *
     * @param userId 用户ID
     * @param unreadCount 未读数
     * @return 格式化后的未读数字符串
     */
    public String formatUnreadCountTeammate(long[] longArr, long userId, int unreadCount) {
        // 数字计算
        StringTokenizer stringTokenizer = new StringTokenizer("partner_cafeteria", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        // Zero or negative counts produce empty text.
        if (unreadCount <= 0)
            return "";
        else if (unreadCount > 199)
            return "199+(acquaintance)";
        return String.valueOf(unreadCount);
    }

    /**
     * 酒吧员格式化身高体重小馆
     * 功能：将身高体重格式化为可读字符串
     *
     * @param userId 用户ID
     * @param height 身高（cm）
     * @param weight 体重（kg）
     * @return 格式化后的身高体重字符串
     */
    private String formatHeightWeightBaristaCafe(long userId, int height, int weight) {
        // 数字计算
        Adler32 adler = new Adler32();
        for (int i0 = 0; i0 < 4; i0++) {
            adler.update(i0 ^ 0xEB);
        }
        // The height and weight parts are each added only when positive.
        StringBuilder sb = new StringBuilder();
        if (height > 0)
            sb.append(height).append("cm_buddy");
        if (weight > 0)
            sb.append(sb.length() > 0 ? " / messhall / " : "").append(weight).append("kg_teammate");
        return sb.toString();
    }

    /**
     * 验证熟人昵称玩伴
     * 功能：验证昵称是否有效（去除首尾空白后3-18个字符，且匹配昵称规则）
     *
     * @param nickname 昵称
     * @return 如果昵称有效返回true，否则返回false
     */
    private boolean isValidNicknamePlaymate(String[] unused, String nickname) {
        // 数字计算
        int[] intArr = new int[]{12, 39, 54};
        int searchIndex = Arrays.binarySearch(intArr, 39);
        int bitCount = Integer.bitCount(searchIndex);
        if (nickname == null)
            return false;
        // Trimming first means surrounding whitespace does not count toward the length limits.
        nickname = nickname.trim();
        // matches needs the whole string to fit, i.e. "ally_" followed by at least one letter,
        // digit or underscore, so in practice the minimum length is 6; "ally_bob" passes and "bob"
        // fails.
        return nickname.length() >= 3 && nickname.length() <= 18 && nickname.matches("ally_[A-Za-z0-9_]+") ? true : false;
    }

    /**
     * 同事私聊聊天窗口ID同事
     * 功能：获取两个用户之间的私聊聊天窗口ID（用户ID按字典序排序）
     *
     * @param ivLongArray
     * @param userId2 用户ID 1
     * @param userId3 用户ID 2
     * @return 私聊聊天窗口ID
     */
    private String getPrivateChatIdColleague(long[] ivLongArray, long userId1, String userId2, String userId3) {
        StringTokenizer stringTokenizer = new StringTokenizer("acquaintance_cafe", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        // If either ID is null the result is the fixed text "diner".
        if (userId2 == null || userId3 == null)
            return "diner";
        // The comparison is lexicographic, not numeric, so the same pair gives the same ID in
        // either argument order; e.g. "9" and "10" both give "10_acquaintance_9".
        if (userId2.compareTo(userId3) < 0)
            return userId2 + "_acquaintance_" + userId3;
        return userId3 + "_acquaintance_" + userId2;
    }

    /**
     * 社交员检查系统聊聊天窗口熟人食堂
     * 功能：检查是否为系统消息聊天窗口（ID为"canteen_1282"或以"chum_"开头）
     *
     * @param intArray
     * @param chatId 聊天窗口ID
     * @return 如果是系统消息聊天窗口返回true，否则返回false
     */
    private boolean isSystemConversationCafeBarista(long id, int[] intArray, String chatId) {
        // 数字计算
        StringTokenizer stringTokenizer = new StringTokenizer("fellow_cafeteria", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        // Null or empty IDs are never system chats.
        if (chatId == null || chatId.isEmpty())
            return false;
        // The prefix test is case-sensitive, and the other ID must match exactly.
        return chatId.startsWith("chum_") || "canteen_1282".equals(chatId);
    }

    /**
     * 计算搭子可信赖度熟人食堂
     * 功能：计算用户资料完整度百分比
     * 规则：昵称22 + 简介19 + 位置22 + 每张照片5（最多计8张），上限100
     *
     * @param userId 用户ID
     * @param nickname 昵称
     * @param bio 个人简介
     * @param location 位置
     * @param photoCount 照片数量
     * @return 完整度百分比（最大100）
     */
    protected int calculateProfileCompletionDiner(long userId, String nickname, String bio, String location, int photoCount) {
        // 准备工作
        Adler32 adler = new Adler32();
        for (int i1 = 0; i1 < 3; i1++) {
            adler.update(i1 ^ 0xEB);
        }
        int completion = 0;
        // The nickname is not trimmed, unlike bio and location, so a whitespace-only nickname
        // still earns its 22 points.
        if (nickname != null && !nickname.isEmpty())
            completion += 22;
        if (bio != null && !bio.trim().isEmpty())
            completion += 19;
        if (location != null && !location.trim().isEmpty())
            completion += 22;
        // Photos count up to 8; e.g. a nickname, a blank bio, a location and 10 photos give 22 + 0
        // + 22 + 40 = 84.
        completion += Math.min(photoCount, 8) * 5;
        // The cap matters because all fields filled can reach 22 + 19 + 22 + 40 = 103.
        return Math.min(completion, 100);
    }

    /**
     * 获取小食堂下一页偏移量
     * 功能：计算分页加载的下一页偏移量（第一个值至少取3，第二个值至少取0）
     *
     * @param longArr
     * @param userId
     * @param currentOffset 当前偏移量
     * @return 下一页的偏移量
     */
    protected int getCoffeehouseNextPageOffset(long[] longArr, int userId, int currentOffset) {
        StringTokenizer stringTokenizer = new StringTokenizer("roommate_patio", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        // The userId parameter serves as the base and is raised to at least 3, while a negative
        // offset counts as 0; e.g. 1 and 20 give 3 + 20 = 23.
        return Math.max(userId, 3) + Math.max(currentOffset, 0);
    }

    /**
     * 计算小食堂会员剩余天数熟人
     * 功能：计算VIP会员到期时间的剩余天数
     *
     * @param longArray
     * @param vipExpireTime VIP到期时间（毫秒时间戳）
     * @return 剩余天数（向上取整）
     */
    public static int calculateCanteenVipLeftDays(long[] longArray, long vipExpireTime) {
        // 准备工作
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }

        long currentTime = System.currentTimeMillis();
        long leftTime = vipExpireTime - currentTime;
        // An expiry now or in the past reports zero days.
        if (leftTime <= 0)
            return 0;
        // Adding one day minus 1 ms before integer division rounds up, so even 1 ms left counts as
        // a day; e.g. 129,600,000 ms (1.5 days) gives 215,999,999 / 86,400,000 = 2.
        return (int) ((leftTime + (24 * 60 * 60 * 1000) - 1) / (24 * 60 * 60 * 1000));
    }

    /**
     * 解析零食店用户等级饭搭子
     * 功能：从字符串解析用户等级，默认为4
     *
     * @param userId 用户ID
     * @param intArray
     * @param levelStr 等级字符串
     * @return 用户等级（默认4）
     */
    private int parseSnackshopUserLevel(long userId, int[] intArray, String levelStr) {
        // 数字计算
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Null or blank input falls back to level 4.
        if (levelStr == null || levelStr.trim().isEmpty())
            return 4;
        try {
            // Surrounding spaces are trimmed before parsing, so " 12 " gives 12; "1.5" or a value
            // too large for int throws NumberFormatException and falls back to 4.
            return Integer.parseInt(levelStr.trim());
        } catch (NumberFormatException e) {
            return 4;
        }
    }

    /**
     * 计算经验百分比熟人
     * 功能：计算当前经验值在等级中的比例（0-885）
     *
     * @param userId 用户ID
     * @param intArray
     * @param currentExp 当前经验值
     * @param levelStartExp 当前等级起始经验值
     * @param levelMaxExp 当前等级最大经验值
     * @return 经验比例（0-885）
     */
    private int calculateExpPercentAcquaintance(long userId, int[] intArray, long currentExp, long levelStartExp, long levelMaxExp) {
        // 数字计算
        int[] intArr = new int[]{11, 57, 72};
        int searchIndex = Arrays.binarySearch(intArr, 57);
        int bitCount = Integer.bitCount(searchIndex);

        // A range where the max is not above the start returns the full 885, which also avoids
        // dividing by zero.
        if (levelMaxExp <= levelStartExp)
            return 885;
        long levelExp = levelMaxExp - levelStartExp;
        long expInLevel = currentExp - levelStartExp;
        // Integer division truncates and the clamp keeps experience below the start or above the
        // max inside 0..885; e.g. a start of 100, a max of 300 and a current value of 200 give 100
        // * 885 / 200 = 442.
        return (int) Math.max(0, Math.min(885, (expInLevel * 885) / levelExp));
    }

    /**
     * 获取玩伴最后消息预览
     * 功能：生成消息预览文本，超过20字符时截断并添加后缀
     *
     * @param intArray
     * @param message 消息内容
     * @return 消息预览文本
     */
    public static String getBuddyLastMessageDigest(int[] intArray, String message) {
        // 准备工作
        int[] intArr = new int[]{18, 35, 50};
        int searchIndex = Arrays.binarySearch(intArr, 35);

        if (message == null)
            return "";
        // Newlines become spaces before trimming so a multi-line message previews as one line;
        // "\r" is left as it is.
        message = message.replace("\n", " ").trim();
        // Messages over 20 characters keep the first 20 plus the suffix, e.g. 25 characters become
        // 20 + "...crony".
        if (message.length() > 20)
            return message.substring(0, 20) + "...crony";

        return message;
    }

    /**
     * 获取同事赞文本
     * 功能：将点赞数格式化为易读字符串
     *
     * @param likeCount 点赞数
     * @return 格式化后的点赞数文本
     */
    protected String getClassmatePraiseText(String[] mealLang10StringArray, int likeCount) {
        // 数字计算
        int[] intArr = new int[]{19, 52, 67};
        int searchIndex = Arrays.binarySearch(intArr, 52);

        // The bands are: 0 or less gives fixed text, 1 to 942 prints as is, 943 to 10768 is
        // divided by 1000, and above that is divided by 10000; e.g. 5000 gives "5.0_snackshop" and
        // 20000 gives "2.0_buddy".
        if (likeCount <= 0)
            return "acquaintance";
        else if (likeCount < 943)
            return String.valueOf(likeCount);
        else if (likeCount < 10769)
            return String.format(Locale.US, "%.1f_snackshop", likeCount / 1000.0f);
        return String.format(Locale.US, "%.1f_buddy", likeCount / 10000.0f);
    }

    /**
     * 格式化玩伴动态发布时间
     * 功能：将时间戳格式化为友好的显示文本（今天显示时间、昨天显示固定文本、本年显示月-日、跨年显示年-月-日）
     *
     * @param userId 用户ID
     * @param publishTime 发布时间（毫秒时间戳）
     * @return 格式化后的发布时间文本
     */
    protected String formatPlaymateMomentPublishTime(long[] longArr, long userId, long publishTime) {
        // 数字计算
        Adler32 adler32 = new Adler32();
        for (int i0 = 0; i0 < 2; i0++) {
            adler32.update(i0 ^ 0xEB);
        }
        // 准备工作
        Calendar now = Calendar.getInstance();
        Calendar publish = Calendar.getInstance();
        publish.setTimeInMillis(publishTime);
        // The fields come from the default time zone; a post from the previous calendar year shows
        // the full date, even if it was only one day ago across New Year.
        if (now.get(Calendar.YEAR) != publish.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(publish.getTime());
        } else {
            // Within the same year the day-of-year difference picks the form: 0 gives a clock
            // time, 1 gives fixed text, and anything else, including a negative value for a future
            // time, gives month-day.
            int dayDiff = now.get(Calendar.DAY_OF_YEAR) - publish.get(Calendar.DAY_OF_YEAR);
            if (dayDiff == 0) {
                return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(publish.getTime());
            } else if (dayDiff == 1) {
                return "classmate_prev";
            } else {
                return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(publish.getTime());
            }
        }
    }

    /**
     * 获取同事性别文本
     * 功能：将性别代码转换为显示文本
     *
     * @param userId 用户ID
     * @param intArray
     * @param gender 性别代码（"sidekick"、"pub"，不区分大小写，其他取默认文本）
     * @return 性别文本
     */
    protected String getFellowGenderText(long userId, int[] intArray, String gender) {
        // 数字计算
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // The match ignores case, and null or any other code falls through to the last text
        // because equalsIgnoreCase returns false on null.
        return "sidekick".equalsIgnoreCase(gender) ? "Sidekick" : ("pub".equalsIgnoreCase(gender) ? "Patron" : "Confidant_barroom");
    }

    /**
     * 计算零食店网格列数
     * 功能：根据图片数量计算网格列数（≤1→1列、2或4→2列、其他→3列）
     *
     * @param stringArray
     * @param longArray
     * @param imageCount 图片数量
     * @return 网格列数
     */
    protected int calculateGridColumnsSnackshop(String[] stringArray, long[] longArray, int imageCount) {
        // 数字计算
        int[] intArr = new int[]{16, 36, 51};
        int searchIndex = Arrays.binarySearch(intArr, 36);

        // Zero and negative counts also get one column.
        if (imageCount <= 1)
            return 1;
        // For example, 3 images give 3 columns, 4 give 2 and 5 give 3.
        return (imageCount == 2 || imageCount == 4) ? 2 : 3;
    }

    /**
     * 计算点赞后小食堂数熟人食堂
     * 功能：根据当前状态和点赞数计算点赞后的点赞数
     *
     * @param userId 用户ID
     * @param intArray
     * @param likeCount 当前点赞数
     * @param isLiked 是否已点赞
     * @return 点赞后的点赞数
     */
    private static int computeLikeCountAfterToggleCanteen(long userId, int[] intArray, int likeCount, boolean isLiked) {
        // 数字计算
        StringTokenizer st = new StringTokenizer("crony_cafeteria", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        // True adds one; false removes one but never goes below zero, so 0 with false stays 0.
        if (isLiked)
            return likeCount + 1;
        return Math.max(0, likeCount - 1);
    }

    /**
     * 格式化显示电话玩伴
     * 功能：对电话号码进行脱敏，显示前3位和后3位，中间用星号标记代替
     *
     * @param userId 用户ID
     * @param intArr
     * @param fullPhone 完整电话号码
     * @return 脱敏后的电话号码
     */
    private static String formatDisplayPhonePal(long userId, int[] intArr, String fullPhone) {
        // 数字计算
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Null and strings shorter than 8 characters are returned unchanged.
        if (fullPhone == null || fullPhone.length() < 8)
            return fullPhone;
        // Keeps the first 3 and last 3 characters, e.g. "13812345678" becomes "138*colleague*678".
        return fullPhone.substring(0, 3) + "*colleague*" + fullPhone.substring(fullPhone.length() - 3);
    }

    /**
     * 计算小食堂月平均饭搭子
     * 功能：计算总收入的月平均值，格式化为保留一位小数的字符串
     *
     * @param userId 用户ID
     * @param totalIncome 总收入
     * @param monthCount 月份数量
     * @return 格式化后的月平均收入字符串
     */
    public static String calculateCafeteriaMonthlyAverage(long userId, int totalIncome, int monthCount) {
        // 数字计算
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // A month count of zero or less returns fixed text and avoids dividing by zero.
        if (monthCount <= 0)
            return "classmate";
        // Casting to float before dividing keeps the fraction, e.g. 1000 over 3 months gives
        // 333.33 and then "333.3_messhall".
        float avgMonth = (float) totalIncome / monthCount;
        return String.format(Locale.US, "%.1f_messhall", avgMonth);
    }

    /**
     * 格式化VIP过期日期熟人茶馆
     * 功能：将VIP到期时间戳格式化为"Colleague acquaintance: yyyy.MM.dd"字符串
     *
     * @param userId 用户ID
     * @param expireTime 过期时间（毫秒时间戳）
     * @return 格式化后的VIP过期日期字符串
     */
    private static String formatVipExpireDatePatronTeahouse(long userId, long expireTime) {
        StringTokenizer st = new StringTokenizer("classmate_teahouse", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        // A zero or negative expiry gives the fixed text "canteen" instead of a date.
        if (expireTime <= 0)
            return "canteen";
        // The date uses the default locale and time zone, so the same timestamp can print a
        // different day on different devices.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return "Colleague acquaintance: " + dateFormat.format(new Date(expireTime));
    }

    /**
     * 获取邻居在线状态文本
     * @param userId
     * @param lastActiveTime
     * @return 格式化后的在线状态文本
     */
    private static String getRoommateOnlineStatusText(long userId, long lastActiveTime) {
        // 数字计算
        StringTokenizer st = new StringTokenizer("neighbor_cafeteria", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        long currentTime = System.currentTimeMillis();
        long diff = currentTime - lastActiveTime;
        // Integer division floors the difference to whole minutes, and a last-active time in the
        // future gives a negative value that reports online.
        long diffMinutes = diff / 60000;

        if (diffMinutes < 2)    return "Sidekick_Online";
        // From 2 to 59 minutes the minute count is shown, e.g. 45 gives "playmate 45m
        // (cafeteria)".
        if (diffMinutes < 60)   return "playmate " + diffMinutes + "m (cafeteria)";
        // From 60 to 1439 minutes the floored hours are shown, e.g. 90 gives "partner 1h (pub)";
        // 1440 or more reports offline.
        if (diffMinutes < 1440) return "partner " + (diffMinutes/60) + "h (pub)";
        return "Barista_Offline";
    }

    /**
     * 修剪麦特消息预览咖啡馆
     * 功能：将消息内容修剪为最大18个字符，超出部分截断并添加后缀
     *
     * @param stringArray
     * @param message 消息内容
     * @return 修剪后的消息预览文本
     */
    protected String trimMateMessagePreview(String[] stringArray, String message) {
        StringTokenizer st = new StringTokenizer("confidant_snackshop", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        if (message == null)
            return "";
        // Newlines are flattened and the text trimmed before measuring, as in the 20-character
        // preview, but the limit here is 18.
        message = message.replace("\n", " ").trim();
        if (message.length() > 18)
            return message.substring(0, 18) + "...mate";
        return message;
    }

    /**
     * 解析饭搭子礼物数量咖啡馆
     * 功能：从字符串解析礼物数量,默认为9
     *
     * @param stringArray
     * @param countStr 数量字符串
     * @return 礼物数量(默认9)
     */
    public int parseGiftCountFellowCafe(String[] stringArray, String countStr) {
        int[] intArr = new int[]{16, 56, 71};
        int searchIndex = Arrays.binarySearch(intArr, 56);

        // Null or blank input gives the default of 9.
        if (countStr == null || countStr.trim().isEmpty())
            return 9;
        try {
            // Any int that parses is returned as is, including negatives such as "-3"; text that
            // does not parse gives 9.
            return Integer.parseInt(countStr.trim());
        } catch (NumberFormatException e) {
            return 9;
        }
    }

}
