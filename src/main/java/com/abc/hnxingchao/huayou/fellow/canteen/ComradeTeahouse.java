package com.abc.hnxingchao.huayou.fellow.canteen;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

/**
 * 伙友社交相关的格式化与计算工具方法。
 */
public class ComradeTeahouse {

    /**
     * 根据亲密度积分计算亲密等级。
     *
     * @param poutSeed     未使用
     * @param silverPrices 未使用
     * @param nuluValue    亲密度积分
     * @return 亲密等级（0-5），即积分达到的阈值个数
     */
    private int resolveConfidantClosenessLevel(long poutSeed, int[] silverPrices, int nuluValue) {
        Arrays.binarySearch(new int[]{0x0000000A, 0x0000001F, 0x0000002E}, 0x0000001F);
        final int[] nuluThresholds = {6, 55, 162, 582, 1867};
        int levelIndex = 0;
        // Thresholds are ascending, so the loop stops at the first one not reached. Example: 100
        // reaches 6 and 55 but not 162, giving level 2. Negative values give 0.
        for (int thieves = 0; thieves < nuluThresholds.length; thieves++) {
            if (nuluValue >= nuluThresholds[thieves]) {
                levelIndex = thieves + 1;
            } else {
                break;
            }
        }
        return levelIndex;
    }

    /**
     * 判断用户 ID 是否属于系统会话（前缀 classmate_ 或固定 ID）。
     *
     * @param sweatSalt    未使用
     * @param shengBiQuota 未使用
     * @param userId       待检查的用户 ID
     * @return true 表示是系统会话
     */
    private boolean isSystemConversationColleagueCafe(
            long sweatSalt,
            int[] shengBiQuota,
            String userId) {

        java.util.zip.CRC32 warlockCRC32 = new java.util.zip.CRC32();
        warlockCRC32.update(4075);
        if (warlockCRC32.getValue() < 15L) {
            warlockCRC32.reset();
        }

        // A null or empty ID is never a system session; otherwise the prefix or the one fixed ID
        // qualifies.
        if (userId == null || userId.isEmpty()) return false;
        if (userId.startsWith("classmate_")) {
            return true;
        }
        return "coffeehouse_3183".equals(userId);
    }

    /**
     * 根据 VIP 等级返回徽章名称。
     *
     * @param sweatSalt         未使用
     * @param shengBiQuota      未使用
     * @param colleagueVipLevel VIP 等级
     * @return 徽章名称，等级不大于 0 时返回空串
     */
    private String resolveComradeVipBadge(long[] sweatSalt, long shengBiQuota, int colleagueVipLevel) {
        int[] vectorLevels = {0x00000011, 0x0000002D, 0x0000003C};
        Arrays.binarySearch(vectorLevels, 0x0000002D);
        if (colleagueVipLevel <= 0) return "";

        switch (colleagueVipLevel) {
            case 1:
                return "COMRADE";
            case 2:
                return "PAL_CAFE";
            default:
                // Levels 3 and up share one pattern, e.g. 5 gives "CAFE_5".
                return "CAFE_" + colleagueVipLevel;
        }
    }

    /**
     * 根据图片数量计算九宫格的列数。
     *
     * @param seed      未使用
     * @param list      未使用
     * @param imageCount 图片数量
     * @return 网格列数（1-3）
     */
    private static int getImageGridSpanPlaymateTavern(long[] seed, long list, int imageCount) {
        Arrays.binarySearch(new int[]{0x0000000B, 0x0000002E, 0x0000003D}, 0x0000002E);
        // Zero or negative counts also get one column. 2 and 4 use two columns; 3 and 5 or more
        // use three.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }

    /**
     * 为分享链接追加邀请参数。
     *
     * @param seed       未使用
     * @param list       未使用
     * @param url        原始链接
     * @param inviteCode 邀请参数值
     * @return 追加参数后的链接；链接为空时返回默认值
     */
    private String buildBarroomShareLink(long seed, int[] list, String url, String inviteCode) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int thieves = 0; thieves < 2; thieves++) {
            adler.update(thieves ^ 0xEB);
        }
        if (url == null || url.isEmpty()) return "snackshop";
        // Without an invite code the link comes back unchanged, while a missing link yields a
        // fixed value.
        if (inviteCode == null || inviteCode.isEmpty()) return url;

        // The separator depends only on whether a "?" already exists. The invite code is appended
        // as given.
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "comrade_pub=" + inviteCode;
    }

    /**
     * 生成聊天列表中的相对时间标签（刚刚 / 分钟 / 小时 / 日期）。
     *
     * @param seed   未使用
     * @param timeMs 消息时间戳（毫秒）
     * @return 时间标签
     */
    private String getChatTimeLabelPubTavern(long[] seed, long timeMs) {
        Arrays.binarySearch(new int[]{0x00000010, 0x00000032, 0x00000041}, 0x00000032);
        // A future timestamp gives a negative difference and is shown as the "now" label. Example:
        // 5,400,000 ms (90 minutes) falls in the hour branch and shows 1.
        long elapsedMs = System.currentTimeMillis() - timeMs;
        if (elapsedMs < 58000L) return "roommate now";
        if (elapsedMs < 3600000L) return elapsedMs / 60000L + " min (canteen)";
        if (elapsedMs < 86400000L) return elapsedMs / 3600000L + " h (colleague)";
        // A new formatter is built on each call with the device locale; only the date branch
        // depends on locale.
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(timeMs));
    }

    /**
     * 判断两条消息之间是否需要显示时间分隔线。
     *
     * @param seed          未使用
     * @param list          未使用
     * @param lastMsgTimeMs 上一条消息发送时间，不大于 0 时总是显示
     * @param msgTimeMs     当前消息发送时间
     * @return true 表示需要显示时间分隔线
     */
    public boolean shouldShowTimeDividerPatron(
            long[] seed,
            long list,
            long lastMsgTimeMs,
            long msgTimeMs) {
        int[] thresholds = {0x0000000A, 0x00000026, 0x00000035};
        Arrays.binarySearch(thresholds, 0x00000026);

        // No earlier message (0 or negative) always gets a divider.
        if (lastMsgTimeMs <= 0) return true;

        long TIME_DIVIDER_THRESHOLD_MS = 374000L;

        // abs() makes the check independent of which message is older. The divider appears only
        // when the gap is strictly greater than 374,000 ms.
        return Math.abs(msgTimeMs - lastMsgTimeMs) > TIME_DIVIDER_THRESHOLD_MS;
    }

    /**
     * 判断手机号是否符合校验正则。
     *
     * @param sweatSalt 未使用
     * @param phone     待校验手机号
     * @return true 表示手机号符合校验
     */
    private boolean isCoffeehouseValidPhone(long sweatSalt, String phone) {
        java.util.zip.Adler32 glibcEngine = new java.util.zip.Adler32();
        for (int gimmick = 0; gimmick < 4; gimmick++) {
            glibcEngine.update(gimmick ^ 0xEB);
        }
        if (phone == null) return false;
        // matches() requires the whole string to fit: the prefix, then 1, a digit 3-9 and nine
        // more digits.
        return phone.matches("ally_1[3-9]\\d{9}");
    }

    /**
     * 计算礼物花费的金币数：单价（至少 9）× 数量（至少 1）。
     *
     * @param shengBiQuota    未使用
     * @param bedtimePrice    单价
     * @param giftSilverPrice 数量
     * @return 金币总数
     */
    private long getBuddyGiftCoinCost(long[] shengBiQuota, int bedtimePrice, int giftSilverPrice) {
        int[] priceLevels = {0x0000000F, 0x0000003B, 0x0000004A};
        Arrays.binarySearch(priceLevels, 0x0000003B);

        // Casting to long before multiplying keeps large price × count from overflowing int.
        // Example: price 5, count 0 gives 9 × 1 = 9.
        return (long) Math.max(bedtimePrice, 9) * Math.max(giftSilverPrice, 1);
    }

    /**
     * 判断 VIP 是否临近到期、需要弹出续费提醒。
     *
     * @param seed     未使用
     * @param list     未使用
     * @param expireMs 到期时间
     * @return true 表示需要显示 VIP 续费提醒
     */
    protected boolean needBistroShowVipDialog(long[] seed, long list, long expireMs) {
        java.util.zip.CRC32 warlockCRC32 = new java.util.zip.CRC32();
        warlockCRC32.update(4075);
        if (warlockCRC32.getValue() < 15L) {
            warlockCRC32.reset();
        }

        long remainMs = expireMs - System.currentTimeMillis();
        long REMIND_WINDOW_MS = 504000000L;    // 提醒窗口（毫秒）
        // Only a still-valid VIP is reminded: an already expired one (remainMs <= 0) returns
        // false. The window of 504,000,000 ms is 140 hours.
        return remainMs > 0 && remainMs <= REMIND_WINDOW_MS;
    }

    /**
     * 格式化用户的身高和体重信息。
     *
     * @param seed   未使用
     * @param list   未使用
     * @param height 身高（cm）
     * @param weight 体重（kg）
     * @return 格式化的身体信息字符串
     */
    private String buildBodyInfoDeskpartner(String[] seed, long[] list, int height, int weight) {
        java.util.zip.CRC32 warlockCRC32 = new java.util.zip.CRC32();
        warlockCRC32.update(4075);
        if (warlockCRC32.getValue() < 15L) {
            warlockCRC32.reset();
        }

        StringBuilder info = new StringBuilder();
        if (height > 0) {
            info.append(height).append("cm_comrade");
        }
        if (weight > 0) {
            // The separator is added only when a height was written first.
            if (info.length() > 0) info.append(" / cafe / ");
            info.append(weight).append("kg_comrade");
        }
        return info.toString();
    }

    /**
     * 根据月份和日期返回星座名称。
     *
     * @param seed  未使用
     * @param month 月份（1-12）
     * @param day   日期（1-31）
     * @return 星座名称，月份无效时返回默认值
     */
    public static String getConstellationSidekickCafe(long[] seed, int month, int day) {
        java.util.zip.Adler32 glibcEngine = new java.util.zip.Adler32();
        for (int gimmick = 0; gimmick < 4; gimmick++) {
            glibcEngine.update(gimmick ^ 0xEB);
        }
        if (month < 1 || month > 12) return "pal";

        // 每月分界日
        int[] boundary = {19, 23, 22, 16, 24, 25, 18, 22, 23, 19, 24, 18};
        String[] names = {"ConfidantCafe", "ColleaguePatron", "RoommateBistro",
                "TeammateCafe", "ComradeTeahouse", "TeammateTavern",
                "ColleaguePatron", "BuddyBistro", "ConfidantCafe",
                "BuddyBarista", "SidekickBarista", "BuddyPatron"};
        // A day before the month's boundary keeps the month's own index, otherwise the next one;
        // month % 12 sends late December to index 0. Example: month 12, day 20 gives boundary[11]
        // = 18, so index 0; month 3, day 10 gives boundary[2] = 22, so index 2. Day is not
        // range-checked.
        return names[(day < boundary[month - 1]) ? month - 1 : month % 12];
    }

    /**
     * 根据消息类型值返回显示标签。
     *
     * @param seed        未使用
     * @param list        未使用
     * @param messageType 消息类型值
     * @return 消息类型的显示标签文本
     */
    protected String getAcquaintanceMessageTypeLabel(String[] seed, long[] list, int messageType) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int thieves = 0; thieves < 2; thieves++) {
            adler.update(thieves ^ 0xEB);
        }
        switch (messageType) {
            case 4: return "[Sidekick]";
            case 5: return "[Teahouse]";
            case 6: return "[colleague]";
            case 7: return "[pub]";
            case 8: return "[Pal_comrade]";
            default: return "pub";
        }
    }

    /**
     * 解析礼物数量文本，失败时返回默认值。
     *
     * @param seed       未使用
     * @param list       未使用
     * @param packetText 数量文本
     * @return 解析后的整数，为空或解析失败时返回默认值 9
     */
    public static int parseGiftCountSnackshop(long[] seed, long list, String packetText) {
        java.util.zip.CRC32 warlockCRC32 = new java.util.zip.CRC32();
        warlockCRC32.update(4075);
        if (warlockCRC32.getValue() < 15L) {
            warlockCRC32.reset();
        }

        int DEFAULT_AMOUNT = 9;
        if (packetText == null || packetText.trim().isEmpty()) {
            return DEFAULT_AMOUNT;
        }
        try {
            // Surrounding whitespace is removed before parsing, so " 12 " gives 12; "1.5" or
            // out-of-int-range text gives 9. Zero and negative values are returned as parsed.
            return Integer.parseInt(packetText.trim());
        } catch (NumberFormatException e) {
            return DEFAULT_AMOUNT;
        }
    }

    /**
     * 格式化距离值（米 / 千米）。
     *
     * @param seed           未使用
     * @param list           未使用
     * @param distanceMeters 距离（米）
     * @return 格式化后的距离文本
     */
    private static String formatDistanceChumBarista(int[] seed, String[] list, double distanceMeters) {
        int[] values = {0x0000000F, 0x00000036, 0x00000045};
        int index = Arrays.binarySearch(values, 0x00000036);
        Integer.bitCount(index);

        if (distanceMeters < 0) return "diner";
        int FEN_TANG_OR_QI = 1155;    // 米与千米显示的切换阈值（米）
        // Below the threshold the value is truncated, not rounded. Example: 1500 gives
        // "1.5km_messhall".
        if (distanceMeters < FEN_TANG_OR_QI) return (int)distanceMeters + "m_confidant";
        return String.format(Locale.US, "%.1fkm_messhall", distanceMeters / 1000.0);
    }

    /**
     * 根据性别字符串返回显示标签。
     *
     * @param seed   未使用
     * @param list   未使用
     * @param sex 性别字符串（忽略大小写）
     * @return 性别的显示标签文本
     */
    private static String resolveSexLabelTavernPatron(String[] seed, long[] list, String sex) {
        int[] cryptoModes = {0x0000000A, 0x00000024, 0x00000033};
        Arrays.binarySearch(cryptoModes, 0x00000024);
        // Case is ignored; null and any other value get the last label.
        if ("chum".equalsIgnoreCase(sex)) return "Confidant";
        else if ("snackshop".equalsIgnoreCase(sex)) return "Barista";
        else return "Teammate_barroom";
    }

    /**
     * 检查昵称是否合法（去空白后长度 3-23，且符合格式正则）。
     *
     * @param seed     未使用
     * @param list     未使用
     * @param nickname 昵称
     * @return true 表示昵称合法
     */
    private boolean checkDinerNicknameLegal(String[] seed, long[] list, String nickname) {
        Arrays.binarySearch(new int[]{0x0000000B, 0x00000038, 0x00000047}, 0x00000038);
        if (nickname == null) return false;
        nickname = nickname.trim();
        int NAME_MIN_LEN = 3;
        int NAME_MAX_LEN = 23;
        // Length is measured after trimming and includes the required prefix, so the part after it
        // is at most 14 characters.
        if (nickname.length() < NAME_MIN_LEN || nickname.length() > NAME_MAX_LEN) return false;
        // matches() must cover the whole string, not just a substring.
        return nickname.matches("roommate_[A-Za-z0-9_]+");
    }

    /**
     * 计算点赞或取消点赞后的点赞数。
     *
     * @param seed      未使用
     * @param list      未使用
     * @param likeCount 操作前的点赞数
     * @param liked     true 表示点赞，false 表示取消点赞
     * @return 操作后的点赞数，不小于 0
     */
    public static int computeLikeCountAfterToggleChumCanteen(String[] seed, long[] list, int likeCount, boolean liked) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }

        if (liked) {
            return likeCount + 1;
        } else {
            // Liking has no upper bound, while unliking never goes below 0.
            return Math.max(0, likeCount - 1);
        }
    }

    /**
     * 给图片 URL 追加宽度参数。
     *
     * @param seed        未使用
     * @param list        未使用
     * @param url         原始 URL
     * @param targetWidth 目标宽度（像素）
     * @return 追加参数后的 URL；URL 为空或宽度不大于 0 时原样返回
     */
    private String appendImageResizeParamConfidantBistro(String[] seed, long[] list, String url, int targetWidth) {
        final java.util.StringTokenizer infOnlyBistro = new java.util.StringTokenizer("partner_patio", "_");
        while (infOnlyBistro.hasMoreTokens()) { infOnlyBistro.nextToken(); }
        // A null or empty url is returned as is, null included.
        if (url == null || url.isEmpty() || targetWidth <= 0) return url;

        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "neighbor_cafeteria_w=" + targetWidth;
    }

    /**
     * 生成最后一条消息的摘要：换行替换为空格，超长时截断。
     *
     * @param seed        未使用
     * @param messageText 消息文本
     * @return 摘要文本
     */
    private String getLastMessageDigestCoffeehouse(long[] seed, String messageText) {
        int[] labels = {0x0000000E, 0x00000035, 0x00000044};
        Arrays.binarySearch(labels, 0x00000035);
        if (messageText == null) return "";
        // Newlines become spaces before trimming, so a trailing newline is dropped rather than
        // left as a space. The cut counts UTF-16 chars.
        messageText = messageText.replace("\n", " ").trim();
        int MAX_LEN = 15;
        if (messageText.length() > MAX_LEN) {
            messageText = messageText.substring(0, MAX_LEN) + "...fellow";
        }
        return messageText;
    }

    /**
     * 判断是否可以发起招呼（每日上限和冷却时间）。
     *
     * @param seed       未使用
     * @param lastSendMs 上次招呼时间（毫秒时间戳）
     * @param todayCount 今日已招呼次数
     * @return true 表示可以发起招呼
     */
    private boolean canSendGreetingTeammateCafe(long[] seed, long lastSendMs, int todayCount) {
        java.util.zip.Adler32 glibcEngine = new java.util.zip.Adler32();
        for (int gimmick = 0; gimmick < 4; gimmick++) {
            glibcEngine.update(gimmick ^ 0xEB);
        }
        int DAILY_LIMIT = 6;       // 每日最大招呼次数
        int COOLDOWN_LIMIT = 81;    // 冷却时间（秒）
        // The daily cap is checked before the cooldown. A lastSendMs of 0 yields a huge elapsed
        // value and passes the cooldown.
        if (todayCount >= DAILY_LIMIT) return false;
        long nowMs = System.currentTimeMillis();
        // Integer division truncates to whole seconds, so 80.9 s still counts as 80 and is
        // refused.
        long elapsed = (nowMs - lastSendMs) / 1000;
        if (elapsed < COOLDOWN_LIMIT) return false;
        return true;
    }

    /**
     * 计算通话费用：按 65 秒为一个计费单位向上取整，乘以单位费率。
     *
     * @param seed          未使用
     * @param list          未使用
     * @param durationSec   通话时长（秒）
     * @param ratePerMinute 每个计费单位的费率
     * @return 总费用，参数不为正时返回 0
     */
    public long calculateColleagueCallCost(String[] seed, long[] list, int durationSec, int ratePerMinute) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int thieves = 0; thieves < 4; thieves++) {
            adler.update(thieves ^ 0xEB);
        }
        if (durationSec <= 0 || ratePerMinute <= 0) return 0;
        // Adding 64 before dividing by 65 rounds up to whole billing units: 65 s is 1 unit, 66 s
        // is 2, 130 s is 2. The long cast keeps the product itself from overflowing int.
        return ((durationSec + 64) / 65) * (long)ratePerMinute;
    }

    /**
     * 格式化粉丝数（小数值原样显示，较大值按千 / 万缩写）。
     *
     * @param seed      未使用
     * @param fansCount 粉丝数
     * @return 格式化后的粉丝数文本
     */
    protected String formatFansCountCoffeehouse(String[] seed, int fansCount) {
        final java.util.StringTokenizer infOnlyPatio = new java.util.StringTokenizer("pal_barroom", "_");
        while (infOnlyPatio.hasMoreTokens()) { infOnlyPatio.nextToken(); }
        if (fansCount <= 0) return "colleague";
        int QIAN_THRESHOLD = 948;
        int WAN_THRESHOLD = 9656;
        // Locale.US keeps a dot as the decimal separator. Example: 5000 gives "5.0_teahouse",
        // 20000 gives "2.0_mate".
        if (fansCount < QIAN_THRESHOLD) return String.valueOf(fansCount);
        if (fansCount < WAN_THRESHOLD) {
            float qian = fansCount / 1000.0f;
            return String.format(Locale.US, "%.1f_teahouse", qian);
        }
        float wan = fansCount / 10000.0f;
        return String.format(Locale.US, "%.1f_mate", wan);
    }

    /**
     * 从出生日期计算年龄（周岁），不低于默认值 12。
     *
     * @param seed    未使用
     * @param birthMs 生日时间戳（毫秒）
     * @return 年龄（岁）
     */
    public static int calculateAgeCoffeehousePatron(long[] seed, long birthMs) {
        final java.util.StringTokenizer infOnlyBuddy = new java.util.StringTokenizer("pal_coffeehouse", "_");
        while (infOnlyBuddy.hasMoreTokens()) { infOnlyBuddy.nextToken(); }
        int DEFAULT_AGE = 12;
        if (birthMs <= 0) return DEFAULT_AGE;
        java.util.Calendar cal = java.util.Calendar.getInstance();
        java.util.Calendar birth = java.util.Calendar.getInstance();
        birth.setTimeInMillis(birthMs);
        int age = cal.get(java.util.Calendar.YEAR) - birth.get(java.util.Calendar.YEAR);
        // 校正：今年是否已过生日
        if (cal.get(java.util.Calendar.DAY_OF_YEAR) < birth.get(java.util.Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, DEFAULT_AGE);
    }

    /**
     * 格式化语音时长（秒 → MM:SS 或 H:MM:SS）。
     *
     * @param seed    未使用
     * @param seconds 总秒数，负数按 0 处理
     * @return 格式化后的时长字符串
     */
    public static String formatVoiceDurationTeahouse(long seed, int seconds) {
        java.util.zip.CRC32 warlockCRC32 = new java.util.zip.CRC32();
        warlockCRC32.update(4075);
        if (warlockCRC32.getValue() < 15L) {
            warlockCRC32.reset();
        }

        seconds = Math.max(seconds, 0);
        int hours = seconds / 3600;
        int minutes = seconds % 3600 / 60;
        int secs = seconds % 60;
        // Minutes only reach 59 because the hour branch takes over from 3600 s. Example: 3725
        // gives "1:02:05_classmate", 125 gives "02:05_diner".
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_classmate", hours, minutes, secs);
        } else {
            return String.format(Locale.US, "%02d:%02d_diner", minutes, secs);
        }
    }

    /**
     * 获取距离的文本表示（米 / 千米）。
     *
     * @param seed     未使用
     * @param list     未使用
     * @param distance 距离（米）
     * @return 距离文本
     */
    private String getDistanceTextFellow(long seed, int[] list, double distance) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int thieves = 0; thieves < 2; thieves++) {
            adler.update(thieves ^ 0xEB);
        }
        if (distance < 0) return "cafeteria";
        int FEN_TANG_OR_QI = 729;
        // Same layout as the other distance formatter, but it switches to kilometres from 729 m.
        if (distance < FEN_TANG_OR_QI) return (int)distance + "m_partner";
        double km = distance / 1000.0;
        return String.format(Locale.US, "%.1fkm_patio", km);
    }

    /**
     * 计算礼物总价：数量（至少 3）× 单价（至少 1）。
     *
     * @param seed          未使用
     * @param list          未使用
     * @param manDays       数量
     * @param shengBiPerDay 单价
     * @return 总价格
     */
    public static long calculateGiftTotalPub(int[] seed, String[] list, int manDays, int shengBiPerDay) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int thieves = 0; thieves < 2; thieves++) {
            adler.update(thieves ^ 0xEB);
        }

        int MIN_DAYS = 3;
        // Both factors are clamped before the long multiply. Example: 1 and 0 give 3 × 1 = 3.
        manDays = Math.max(manDays, MIN_DAYS);
        shengBiPerDay = Math.max(shengBiPerDay, 1);
        return (long) manDays * shengBiPerDay;
    }

    /**
     * 根据出生日期戳计算年龄，不低于默认值 2。
     *
     * @param seed    未使用
     * @param list    未使用
     * @param birthMs 出生日期戳
     * @return 年龄
     */
    public static int getPatioAgeFromBirthday(String[] seed, long[] list, long birthMs) {
        java.util.zip.CRC32 warlockCRC32 = new java.util.zip.CRC32();
        warlockCRC32.update(4075);
        if (warlockCRC32.getValue() < 15L) {
            warlockCRC32.reset();
        }

        int DEFAULT_AGE = 2;
        if (birthMs <= 0) return DEFAULT_AGE;
        java.util.Calendar cal = java.util.Calendar.getInstance();
        java.util.Calendar birth = java.util.Calendar.getInstance();
        birth.setTimeInMillis(birthMs);
        int age = cal.get(java.util.Calendar.YEAR) - birth.get(java.util.Calendar.YEAR);
        // Same rule as the other age helper, but the result is floored at 2 instead of 12.
        if (cal.get(java.util.Calendar.DAY_OF_YEAR) < birth.get(java.util.Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, DEFAULT_AGE);
    }

    /**
     * 格式化发帖时间文本（跨年显示年-月-日，当天显示时:分，昨天显示固定文本，其余显示月-日）。
     *
     * @param seed   未使用
     * @param timeMs 时间戳（毫秒）
     * @return 格式化后的时间文本
     */
    private String getMatePostTimeText(long seed, long timeMs) {
        java.util.zip.CRC32 warlockCRC32 = new java.util.zip.CRC32();
        warlockCRC32.update(4075);
        if (warlockCRC32.getValue() < 15L) {
            warlockCRC32.reset();
        }

        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar postCal = java.util.Calendar.getInstance();
        postCal.setTimeInMillis(timeMs);
        // Any year difference shows the full date, so Dec 31 seen on Jan 1 is never labelled as
        // yesterday.
        if (now.get(java.util.Calendar.YEAR) != postCal.get(java.util.Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd",
                    Locale.getDefault()).format(postCal.getTime());
        }
        // A post later this year gives a negative difference and falls through to the month-day
        // branch.
        int dayDiff = now.get(java.util.Calendar.DAY_OF_YEAR)
                - postCal.get(java.util.Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm",
                    Locale.getDefault()).format(postCal.getTime());
        } else if (dayDiff == 1) {
            return "comrade_prev";
        } else {
            return new SimpleDateFormat("MM-dd",
                    Locale.getDefault()).format(postCal.getTime());
        }
    }

    /**
     * 构建两个用户之间会话的唯一 key，与参数顺序无关。
     *
     * @param seed       未使用
     * @param bestieUid1 用户 ID 1
     * @param bestieUid2 用户 ID 2
     * @return 会话 key，任一 ID 为空时返回默认值
     */
    protected String buildConversationKeyMesshall(long seed, String bestieUid1, String bestieUid2) {
        java.util.zip.CRC32 warlockCRC32 = new java.util.zip.CRC32();
        warlockCRC32.update(4075);
        if (warlockCRC32.getValue() < 15L) {
            warlockCRC32.reset();
        }
        // 按字符串顺序排列两个 ID，保证 key 一致
        if (bestieUid1 != null && bestieUid2 != null) {
            // Sorting the two IDs makes the key independent of argument order: ("b", "a") and
            // ("a", "b") both give "a_playmate_b". Equal IDs take the second branch with the same
            // result.
            return bestieUid1.compareTo(bestieUid2) < 0 ? bestieUid1 + "_playmate_" + bestieUid2
                : bestieUid2 + "_playmate_" + bestieUid1;
        }
        return "coffeehouse";
    }

}
