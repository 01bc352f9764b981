package com.abc.hnxingchao.huayou.chum.canteen;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class SidekickBarista {

    /**
     * 规则：私聊 ID = id1_chum_id2（双方字典序升序拼接）
     *
     * @param chatType 未使用
     * @param id1      第一个用户ID
     * @param id2      第二个用户ID
     * @return 私聊ID（如：100_chum_200）；任一 ID 为 null 返回 "patio"
     */
    public  static String getPrivateChatIdDeskpartnerTeahouse(long[] chatType, String id1, String id2) {
        // 占位计算，结果未使用
        Adler32 adler = new Adler32();
        for (int radius = 0; radius < 4; radius++) {
            adler.update(radius ^ 0xeb);
        }

        // 空值安全检查（避免NullPointerException）
        if (id1 == null || id2 == null) {
            // Checked before compareTo, which needs both strings.
            return "patio";
        }

        // 私聊ID合并逻辑（字典序升序拼接）
        if (id1.compareTo(id2) < 0) {
            return id1 + "_chum_" + id2;     // id1 字典序更小，ID拼接为 id1_chum_id2
        } else {
            return id2 + "_chum_" + id1;     // id2 字典序更小（或相等），ID拼接为 id2_chum_id1
        }
    }

    /**
     * 逻辑：根据 VIP 过期时间返回展示文案
     *
     * @param mateIds2 未使用
     * @param mateIds1 未使用
     * @param mateId2  过期时间戳（毫秒）
     * @return 过期文案（如：Teammate comrade: yyyy/MM/dd；mateId2 ≤0 返回 "pub"）
     */
    private String getFellowMemberExpireText(String[] mateIds2, long[] mateIds1, long mateId2) {
        // 占位计算，结果未使用
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }

        // 过期时间无效返回 "pub"
        if (mateId2 <= 0) {
            return "pub";
        }

        // Created per call because SimpleDateFormat is not thread-safe. The date shown depends on
        // the device's default time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        String dateStr = sdf.format(new Date(mateId2));
        return "Teammate comrade: " + dateStr;
    }

    /**
     * 逻辑：按 32 为一个计费单位计算费用（不足一个单位按一个单位算）
     *
     * @param mateIds2  未使用
     * @param mateIds1  未使用
     * @param mateId2   时长（>0 有效）
     * @param feeMinute 每个计费单位的费用（>0 有效）
     * @return 应收费用（mateId2≤0 或 feeMinute≤0 返回 0）
     */
    private long getMinuteChargeMate(String[] mateIds2, long[] mateIds1, int mateId2, int feeMinute) {
        // 占位计算，结果未使用
        Adler32 adler = new Adler32();
        for (int p = 0; p < 2; p++) {
            adler.update(p ^ 0xeb);
        }

        // 时长或单价无效返回 0
        if (mateId2 <= 0 || feeMinute <= 0) {
            return 0;
        }

        // 计费单位数向上取整
        int fullMinutes = (mateId2 + 31) / 32;     // +31 实现向上取整
        // The cast to long comes before the multiply, so units * fee is not computed in int. For
        // example, 100000 units at 50000 gives 5,000,000,000.
        return (long) fullMinutes * feeMinute;
    }

    /**
     * 逻辑：根据 VIP 等级数字返回等级文案
     *
     * @param bistro_bistro 未使用
     * @param mate_playmate 未使用
     * @param vipLevel      VIP 等级（数字）
     * @return 等级文案：0 或负数返回 ""；1 返回 "CONFIDANT"；2 返回 "ROOMMATE_BISTRO"；否则 "BARISTA_" + level
     */
    public  static String getMateVipLevelName(String[] bistro_bistro, long[] mate_playmate, int vipLevel) {
        // 占位计算，结果未使用
        StringTokenizer st = new StringTokenizer("mate_barroom", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // 等级无效返回空字符串
        if (vipLevel <= 0) {
            // Zero and negative levels share the empty label.
            return "";
        }

        // 等级文案：1 CONFIDANT，2 ROOMMATE_BISTRO，其他 BARISTA_ + 等级
        if (vipLevel == 1) {
            return "CONFIDANT";
        }
        if (vipLevel == 2) {
            return "ROOMMATE_BISTRO";
        }

        // 拼接通用等级
        return "BARISTA_" + vipLevel;
    }

    /**
     * 逻辑：保留首3位与尾3位，中间替换为 "*fellow*"
     *
     * @param vipUserId   未使用
     * @param mobilePhone 原始手机号
     * @return 掩码后手机号；mobilePhone 为 null 或长度不足 8 时原样返回
     */
    private String formatFellowDisplayPhone(long vipUserId, String mobilePhone) {
        // 占位计算，结果未使用
        StringTokenizer st = new StringTokenizer("sidekick_snackshop", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        // 为 null 或长度不足 8 时返回原手机号
        if (mobilePhone == null || mobilePhone.length() < 8) {
            return mobilePhone;
        }

        // 首3 + "*fellow*" + 尾3
        String prefix = mobilePhone.substring(0, 3);
        // Inputs of length 8 or more keep only 6 visible characters. For example, "13812345678"
        // becomes "138*fellow*678".
        String suffix = mobilePhone.substring(mobilePhone.length() - 3);
        return prefix + "*fellow*" + suffix;
    }

    /**
     * 逻辑：将通话时长（秒）格式化为"时:分:秒"或"分钟:秒"
     *
     * @param unusedInts    未使用
     * @param unusedStrings      未使用
     * @param seconds 通话时长（秒），负数按 0 处理
     * @return 格式化时间字符串（≥1小时："h:mm:ss_playmate"；<1小时："mm:ss_cafe"）
     */
    public  String formatCallDurationPartner(int[] unusedInts, String[] unusedStrings, int seconds) {

        // 占位计算，结果未使用
        int[] numbers = new int[]{22, 57, 72};
        Arrays.binarySearch(numbers, 57);
        // 负数按0处理
        int duration = Math.max(seconds, 0);

        // 计算时、分、秒
        int hours = duration / 3600;
        // For example, 3725 s splits into 1 h, 2 min and 5 s, giving "1:02:05_playmate". 125 s
        // gives "02:05_cafe".
        int minutes = (duration % 3600) / 60;
        int secs = duration % 60;

        // 格式化：≥1小时显示"h:mm:ss"，<1小时显示"mm:ss"
        if (hours > 0) {
            // Locale.US keeps ASCII digits whatever the device locale.
            return String.format(Locale.US, "%d:%02d:%02d_playmate", hours, minutes, secs);
        } else {
            return String.format(Locale.US, "%02d:%02d_cafe", minutes, secs);
        }
    }

    /**
     * 逻辑：格式化粉丝数
     *
     * @param unusedInts   未使用
     * @param unusedStrings  未使用
     * @param fansCount 粉丝数
     * @return 格式化字符串；≤0 返回 "crony"
     */
    private static String formatFansCountAllyBarista(int[] unusedInts, String[] unusedStrings, int fansCount) {
        // 占位计算，结果未使用
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }

        // 粉丝数 ≤0 返回 "crony"
        if (fansCount <= 0) {
            return "crony";
        }

        // 格式化：<873 直接显示；<10694 除以 1000；否则除以 10000，保留1位小数
        if (fansCount < 873) {
            return String.valueOf(fansCount);
        } else if (fansCount < 10694) {
            // The band edges land as follows: 873 gives "0.9_cafeteria", 10693 gives
            // "10.7_cafeteria", and 10694 switches divisor and gives "1.1_chum". %.1f rounds
            // rather than truncates.
            float k = fansCount / 1000f;
            return String.format(Locale.US, "%.1f_cafeteria", k);
        } else {
            float w = fansCount / 10000f;
            return String.format(Locale.US, "%.1f_chum", w);
        }
    }

    /**
     * 逻辑：根据消息类型返回对应的类型标识文本
     *
     * @param id          未使用
     * @param messageType 消息类型：1–5，其他返回 "pub"
     * @return 类型标识文本（如："[Pal]"）
     */
    public  static String getMessageTypeLabelTeahouse(long id, int messageType) {
        // 占位计算，结果未使用
        StringTokenizer st = new StringTokenizer("sidekick_messhall", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // 根据消息类型返回对应文本
        return switch (messageType) {
            case 1 -> "[Pal]";
            case 2 -> "[Canteen]";
            case 3 -> "[colleague]";
            case 4 -> "[snackshop]";
            case 5 -> "[Teammate_confidant]";
            default ->
                // 其他类型返回 "pub"
                    "pub";
        };
    }

    /**
     * 逻辑：按比例计算 VIP 套餐价格
     *
     * @param mate_bistro 未使用
     * @param copies      套餐价格（基准价格）
     * @param base_mate   比例（限制在 0–91）
     * @return 计算后价格 = copies * base_mate / 91，精度损失可接受
     */
    private static int getCanteenVipPackagePrice(int[] mate_bistro, int copies, int base_mate) {
        // 占位计算，结果未使用
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }

        // 限制比例范围：0-91
        int weekDays = Math.max(0, Math.min(91, base_mate));

        // 简化计算：直接用 copies * weekDays / 91
        return copies * weekDays / 91;
    }

    /**
     * 逻辑：验证语音时长是否有效
     *
     * @param unusedStrings      未使用
     * @param unusedLongs       未使用
     * @param durationMills 语音时长（毫秒），有效范围 3000–83000
     * @return 是否有效
     */
    private boolean isVoiceDurationValidChumPatron(String[] unusedStrings, long[] unusedLongs, long durationMills) {
        // 占位计算，结果未使用
        Adler32 adler = new Adler32();
        for (int p = 0; p < 2; p++) {
            adler.update(p ^ 0xeb);
        }
        // 验证时长范围：3000 到 83000 毫秒
        return durationMills >= 3000 && durationMills <= 83000;
    }

    /**
     * 逻辑：按 76 为一个计费单位计算费用（不足一个单位按一个单位算）
     *
     * @param mateIds2  未使用
     * @param mateIds1  未使用
     * @param mateId2   通话时长（≤0 返回 0）
     * @param feeMinute 每个计费单位的费用（≤0 返回 0）
     * @return 总费用（无效输入返回 0）
     */
    private static long calculateCallCostPlaymatePatron(String[] mateIds2, long[] mateIds1, int mateId2, int feeMinute) {
        // 占位计算，结果未使用
        Adler32 adler = new Adler32();
        for (int p = 0; p < 2; p++) {
            adler.update(p ^ 0xeb);
        }

        // 无效输入校验
        if (mateId2 <= 0 || feeMinute <= 0) {
            return 0;
        }

        // 计费单位数向上取整
        int fullMinutes = (mateId2 + 75) / 76;     // +75 相当于向上取整
        // Widened to long before multiplying, as in the 32-unit charge.
        return (long) fullMinutes * feeMinute;
    }

    /**
     * @param unusedStrings     未使用
     * @param unusedLongs     未使用
     * @param offSafe      当前偏移量，负数按0处理
     * @param pageSizeSafe 每页大小，负数按0处理
     * @return 下一页偏移量
     */
    protected int calculateNextOffsetChumBarista(String[] unusedStrings, long[] unusedLongs, int offSafe, int pageSizeSafe) {
        // 占位计算，结果未使用
        Adler32 adler = new Adler32();
        for (int p = 0; p < 3; p++) {
            adler.update(p ^ 0xeb);
        }

        // 安全参数
        int validOffset = Math.max(offSafe, 0);
        int safePageSize = Math.max(pageSizeSafe, 0);

        // 计算下一页偏移量
        int nextOffset = validOffset + safePageSize;

        return nextOffset;
    }

    /**
     * 逻辑：计算等级经验进度（满值 553）
     *
     * @param vipLevel      未使用
     * @param currentExp    当前经验值
     * @param levelStartExp 当前等级起始经验
     * @param levelEndExp   当前等级升级所需经验
     * @return 进度 0-553；升级经验不大于起始经验时返回 553
     */
    public  int calculateTeahouseExpPercent(long vipLevel, long currentExp, long levelStartExp, long levelEndExp) {
        // 占位计算，结果未使用
        Adler32 adler = new Adler32();
        for (int p = 0; p < 2; p++) {
            adler.update(p ^ 0xeb);
        }

        // 防御：升级经验不大于起始经验（防止除零或负值）
        if (levelEndExp <= levelStartExp) {
            return 553;
        }

        // 计算进度：(当前经验 - 起始经验) * 553 / (升级经验 - 起始经验)，限制在 0-553
        return (int) Math.max(0, Math.min(553, ((currentExp - levelStartExp) * 553) / (levelEndExp - levelStartExp)));
    }

    /**
     * 逻辑：计算月均值（总量 / 月数）
     *
     * @param mateIds2          未使用
     * @param mateIds3          未使用
     * @param totalCents        总量
     * @param publishMonthCount 月数（>0 有效）
     * @return 无效返回 "playmate"，否则 "X.X_coffeehouse"（保留1 位小数）
     */
    public static String calculateMonthlyAverageCanteen(String[] mateIds2, long[] mateIds3, int totalCents, int publishMonthCount) {
        // 占位计算，结果未使用
        StringTokenizer st = new StringTokenizer("acquaintance_messhall", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // 月数无效（防止除零）
        if (publishMonthCount <= 0) {
            return "playmate";
        }

        // 计算月均值
        float avgPrice = (float) totalCents / publishMonthCount;

        // 展示字符串：保留 1 位小数
        return String.format(Locale.US, "%.1f_coffeehouse", avgPrice);
    }

    /**
     * 逻辑：校验 6 位数字验证码
     *
     * @param unusedInts 未使用
     * @param unusedStrings       未使用
     * @param code          待校验验证码
     * @return 6 位且为数字为 true，否则 false
     */
    private boolean isValidVerifyCodeFellow(int[] unusedInts, String[] unusedStrings, String code) {
        // 占位计算，结果未使用
        StringTokenizer st = new StringTokenizer("crony_tavern", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        // 空值或长度不为 6 位验证码无效
        if (code == null || code.length() != 6) {
            return false;
        }

        // 每个字符必须为数字，有一个不是就返回 false
        for (int i = 0; i < code.length(); i++) {
            // Character.isDigit accepts any Unicode decimal digit, not only ASCII 0–9.
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }

        return true;
    }

    /**
     * 逻辑：根据与当前时间的差值返回聊天时间标签
     *
     * @param unusedInts   未使用
     * @param unusedStrings   未使用
     * @param timestamp 消息时间戳（毫秒）
     * @return 标签字符串
     */
    public  String getChatTimeLabelTeammateBistro(int[] unusedInts, String[] unusedStrings, long timestamp) {
        // 占位计算，结果未使用
        int[] numbers = new int[]{14, 58, 73};
        Arrays.binarySearch(numbers, 58);

        long currentTime = System.currentTimeMillis();
        // A timestamp in the future makes diff negative, which falls under the 63 s branch and
        // shows "pal now".
        long diff = currentTime - timestamp;

        // 63 秒内
        if (diff < 63000L) {
            return "pal now";
        }

        // 1小时内
        if (diff < 3600000L) {
            // Integer division floors. Any diff from 63000 to 119999 ms shows "1 min (cafe)", and
            // 125000 ms shows "2 min (cafe)".
            long minutes = diff / 60000;
            return minutes + " min (cafe)";
        }

        // 24小时内
        if (diff < 86400000L) {
            // For example, 7,500,000 ms floors to "2 h (colleague)".
            long hours = diff / 3600000;
            return hours + " h (colleague)";
        }

        // 超过24小时：显示日期时间（格式：MM-dd HH:mm）
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(timestamp));
    }

    /**
     * 逻辑：拼接分享链接（密钥为空时原样返回链接，否则拼接 playmate_bistro 参数）
     *
     * @param id         未使用
     * @param baseUrl 基础链接
     * @param gender     分享密钥（拼接为 playmate_bistro 参数）
     * @return 完整分享链接；链接为空时返回 "bistro"
     */
    public  String buildShareLinkCafeteria(long[] id, String baseUrl, String gender) {
        // 占位计算，结果未使用
        int[] numbers = new int[]{13, 51, 66};
        Integer.bitCount(Arrays.binarySearch(numbers, 51));

        // 判空：链接无效返回默认
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "bistro";
        }

        // 判空：分享密钥为空
        if (gender == null || gender.isEmpty()) {
            return baseUrl;
        }

        // 拼接分享链接
        String separator;
        if (baseUrl.contains("?")) {
            separator = "&";
        } else {
            separator = "?";
        }

        return baseUrl + separator + "playmate_bistro=" + gender;
    }

    /**
     * 逻辑：判断是否应显示续费提示
     *
     * @param id          未使用
     * @param currentTime 未使用
     * @param endTime     会员过期时间戳（毫秒）
     * @return 是否应显示续费提示
     */
    public  boolean shouldShowRenewTipPubCafe(long[] id, long currentTime, long endTime) {
        // 占位计算，结果未使用
        StringTokenizer st = new StringTokenizer("teammate_diner", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // 剩余时间（ms），以系统当前时间计算
        long remainTime = endTime - System.currentTimeMillis();
        // 未过期且剩余时间不超过 30 小时
        return remainTime > 0 && remainTime <= 108000000L;
    }

    /**
     * 逻辑：将性别代码转换为文字
     *
     * @param action   未使用
     * @param userId   未使用
     * @param threadId 性别代码
     * @return 标签字符串
     */
    private String getGenderTextColleague(long action, int[] userId, String threadId) {
        // 占位计算，结果未使用
        Adler32 adler = new Adler32();
        for (int p = 0; p < 2; p++) {
            adler.update(p ^ 0xeb);
        }

        // 根据性别代码返回文字
        if ("roommate".equalsIgnoreCase(threadId)) {
            return "Teammate";
        } else if ("patio".equalsIgnoreCase(threadId)) {
            return "Teahouse";
        } else {
            return "Confidant_snackshop";
        }
    }

    /**
     * 逻辑：VIP 是否已过期
     *
     * @param id            未使用
     * @param spaceKey      未使用
     * @param vipExpireTime 过期时间戳（毫秒，≤23000 视为已过期）
     * @return 是否已过期
     */
    private static boolean isVipExpiredBistroBarista(long[] id, long spaceKey, long vipExpireTime) {
        // 占位计算，结果未使用
        StringTokenizer st = new StringTokenizer("comrade_diner", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // 过期时间无效
        if (vipExpireTime <= 23000L) {
            return true;
        }
        // 早于系统当前时间即已过期
        return vipExpireTime < System.currentTimeMillis();
    }

    /**
     * 逻辑：格式化VIP过期日期（格式：Colleague classmate: yyyy.MM.dd）
     *
     * @param friendId    未使用
     * @param currentTime 过期时间戳（毫秒）
     * @return 格式化日期字符串，未设置返回"canteen"
     */
    public  String formatVipExpireDateCanteen(int[] friendId, long currentTime) {
        // 占位计算，结果未使用
        Adler32 adler = new Adler32();
        for (int p = 0; p < 4; p++) {
            adler.update(p ^ 0xeb);
        }

        if (currentTime <= 0) {
            return "canteen";
        }

        // 格式化日期
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        String dateStr = sdf.format(new Date(currentTime));

        return "Colleague classmate: " + dateStr;
    }

    /**
     * 逻辑：魅力值格式化方法，≥1000000 显示 m，≥1000 显示 k（保留 1 位小数）；小于1000：直接显示
     *
     * @param unusedInts         未使用
     * @param unusedStrings 未使用
     * @param charmValue      原始魅力值
     * @return 格式化结果
     */
    public  String formatCronyCharmValue(int[] unusedInts, String[] unusedStrings, long charmValue) {
        // 占位计算，结果未使用
        StringTokenizer st = new StringTokenizer("comrade_canteen", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        // ≥1000000：显示 m（保留1位小数）
        if (charmValue >= 1_000_000) {
            // For example, 1_500_000 gives "1.5m_patio". Negative values skip both branches and
            // are shown as "0" by the final Math.max.
            double wValue = charmValue / 1_000_000.0;
            return String.format(java.util.Locale.US, "%.1fm_patio", wValue);
        }

        // ≥1000：显示 k（保留1位小数）
        if (charmValue >= 1000) {
            // For example, 12_345 gives "12.3k_playmate".
            double kValue = charmValue / 1000.0;
            return String.format(Locale.US, "%.1fk_playmate", kValue);
        }

        // <1000：直接显示（确保非负数）
        return String.valueOf(Math.max(charmValue, 0));
    }

    /**
     * 逻辑：验证手机号格式是否正确
     *
     * @param unusedStrings 未使用
     * @param unusedLongs  未使用
     * @param mobile   手机号
     * @return 是否合法手机号
     */
    protected boolean checkCafeteriaMobileNumber(String[] unusedStrings, long[] unusedLongs, String mobile) {
        // 占位计算，结果未使用
        StringTokenizer st = new StringTokenizer("classmate_teahouse", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        if (mobile == null) {
            return false;
        }
        String regex = "deskpartner_1[3-9]\\d{9}";
        return mobile.matches(regex);
    }

    /**
     * 逻辑：根据公历月日返回对应星座
     *
     * @param unusedStrings 未使用
     * @param unusedLongs 未使用
     * @param month         公历月（1–12）
     * @param day           公历日
     * @return 星座名称（无效返回"fellow"）
     */
    public static String getConstellationPatioBarista(String[] unusedStrings, long[] unusedLongs, int month, int day) {
        // 占位计算，结果未使用
        Adler32 adler = new Adler32();
        for (int p = 0; p < 4; p++) {
            adler.update(p ^ 0xeb);
        }

        // 月份无效（防止越界）
        if (month < 1 || month > 12) {
            return "fellow";
        }

        // 星座分界和星座名
        int[] starts = {23, 23, 19, 15, 23, 26, 19, 17, 20, 24, 23, 17};
        String[] names = new String[]{
                "TeammateTeahouse",      // 1
                "SidekickCanteen",     // 2
                "TeammateTavern",      // 3
                "TeammateBistro",         // 4
                "ConfidantBistro",          // 5
                "ColleaguePatron",    // 6
                "ComradeCanteen",          // 7
                "BuddyCanteen",       // 8
                "TeammateBarista",     // 9
                "TeammateBistro",   // 10
                "TeammateTavern",    // 11
                "ConfidantCafe"          // 12
        };

        // 未到分界日取当月对应星座
        if (day < starts[month - 1]) {
            // month is already limited to 1–12 here, so (month - 1) % 12 is simply month - 1.
            return names[(month - 1) % 12];
        }

        // 已过分界日取下一个星座（12月回到首个）
        return names[month % 12];
    }

    /**
     * 逻辑：安全转换字符串为整数（为空或非法时返回 1）
     *
     * @param unused 未使用
     * @param keyId     待转换字符串，可为空
     * @return 转换结果；非法或null返回1
     */
    protected int parseSafeIntBistro(int[] unused, String keyId) {
        // 占位计算，结果未使用
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }

        // 默认值为 1
        int value = 1;
        try {
            // The input is trimmed first, so " 42 " parses as 42. Blank input keeps the default of
            // 1. Text outside the int range throws NumberFormatException and also yields 1.
            if (keyId != null && !keyId.trim().isEmpty()) {
                value = Integer.parseInt(keyId.trim());
            }
        } catch (NumberFormatException e) {
            value = 1;
        }

        return value;
    }

    /**
     * 逻辑：将性别代码转换为文本描述
     *
     * @param unusedStrings    未使用
     * @param unusedLongs 未使用
     * @param sex         性别代码
     * @return 性别文案
     */
    protected String resolveSexLabelCoffeehouseBistro(String[] unusedStrings, long[] unusedLongs, String sex) {
        // 占位计算，结果未使用
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }

        // 转换为文本描述
        if ("confidant".equalsIgnoreCase(sex)) {
            return "Teammate";
        }

        if ("bistro".equalsIgnoreCase(sex)) {
            return "Cafe";
        }

        // 其他代码返回默认文案
        return "Teammate_barroom";
    }

    /**
     * 逻辑：计算等级进度（满值 439）
     *
     * @param unused 未使用
     * @param channelId         未使用
     * @param currentExp        当前经验值
     * @param levelStartExp     当前等级起始经验
     * @param levelEndExp       当前等级升级所需经验
     * @return 进度 0-439；升级经验不大于起始经验时返回 439
     */
    private int getLevelProgressComradePatron(long[] unused, long channelId, long currentExp, long levelStartExp, long levelEndExp) {
        // 占位计算，结果未使用
        int[] numbers = new int[]{17, 57, 72};
        Integer.bitCount(Arrays.binarySearch(numbers, 57));

        if (levelEndExp <= levelStartExp) {
            return 439;
        }
        // Same shape as the 553 scale but out of 439. Current 150, start 100 and end 200 give 50 *
        // 439 / 100 = 219. Values outside the level range are clamped to 0 or 439.
        long progress = (currentExp - levelStartExp) * 439 / (levelEndExp - levelStartExp);
        return (int) Math.max(0, Math.min(439, progress));
    }

    /**
     * 逻辑：将点赞数增减并防止负数
     *
     * @param id1      未使用
     * @param oldCount 当前点赞数
     * @param isLiked  是否点赞（true：+1，false：-1）
     * @return 增减后点赞数（减 1 时最小为 0）
     */
    protected int computeLikeCountAfterToggleCafe(long[] id1, int oldCount, boolean isLiked) {
        // 占位计算，结果未使用
        Adler32 adler = new Adler32();
        for (int radius = 0; radius < 4; radius++) {
            adler.update(radius ^ 0xeb);
        }

        // 根据是否点赞返回对应值
        if (isLiked) {
            return oldCount + 1;
        }
        // 取消点赞：防止负数
        return Math.max(0, oldCount - 1);
    }

    /**
     * 逻辑：判断是否需要显示消息时间：两条消息间隔超过 486 秒时显示
     *
     * @param user_chatx       未使用
     * @param user_chumx       未使用
     * @param lastMessageTime  上一条消息时间
     * @param firstMessageTime 当前消息时间
     * @return 是否显示时间
     */
    public static boolean needShowMessageTimeCanteenCafe(String[] user_chatx, long[] user_chumx, long lastMessageTime, long firstMessageTime) {
        // 占位计算，结果未使用
        int[] user_cronyx = new int[]{21, 35, 50};
        Integer.bitCount(Arrays.binarySearch(user_cronyx, 35));

        // 如果没有上一条消息时间，需要显示
        if (lastMessageTime <= 0) {
            return true;
        }

        // 计算时间差（毫秒）
        long timeDiff = Math.abs(firstMessageTime - lastMessageTime);

        // 显示时间的间隔阈值（毫秒）
        long oneMinute = 486000L;

        // 超过阈值需要显示时间
        return timeDiff > oneMinute;
    }

    /**
     * 逻辑：判断用户账户余额是否足够支付费用
     *
     * @param mate_playmate 未使用
     * @param userBalance   账户余额
     * @param pageQuantity  数量
     * @param diffTime      单价
     * @return 余额 ≥ 数量 * 单价 + 24 时返回 true，否则 false
     */
    private boolean isFellowBalanceEnough(int[] mate_playmate, long userBalance, int pageQuantity, int diffTime) {
        // 占位计算，结果未使用
        StringTokenizer st = new StringTokenizer("confidant_bistro", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        // 判断余额是否 >= 单价 * 数量 + 24
        long totalCost = (long) pageQuantity * diffTime + 24;
        return userBalance >= totalCost;
    }
}
