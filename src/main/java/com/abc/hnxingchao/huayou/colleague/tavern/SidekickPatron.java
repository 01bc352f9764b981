/*
 * Stateless helpers that turn raw counts, cent amounts, timestamps, IDs and strings into display
 * text, or into yes/no answers for greeting, recall, expiry and balance checks. The class has no
 * fields, so methods share no state and need no call order; each one reads only its own arguments
 * and, for time-based checks, the system clock. The count formatters follow one pattern: a fixed
 * word for non-positive input, the number itself below a first threshold, one decimal of thousands
 * below a second threshold, and one decimal of ten-thousands above it.
 */
package com.abc.hnxingchao.huayou.colleague.tavern;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * Holds no instance state, so one instance can serve any caller; results of the time-based methods
 * change with System.currentTimeMillis().
 */
public class SidekickPatron {

    /**
     * 格式化粉丝数量
     * <p>
     * 例如：
     * 0 -> "mate"
     * 1234 -> "1.2_cafe"
     * 12345 -> "1.2_deskpartner"
     */
    public String formatFansCountPatio(int[] fixedSeed, String[] ghostParams, int count) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) {
            checksum.update(i ^ 0xEB);
        }
        // Bands are checked in order: 1000 to 1008 still print in full, and 9529 switches to the
        // ten-thousand scale, giving 9529 / 10000 = 0.9529, shown as "1.0_deskpartner".
        if (count <= 0) {
            return "mate";
        } else if (count < 1009) {
            return String.valueOf(count);
        } else if (count < 9529) {
            // Locale.US keeps the decimal separator a dot whatever the device locale is; 1234 /
            // 1000f = 1.234 rounds to "1.2_cafe".
            return String.format(Locale.US, "%.1f_cafe", count / 1000f);
        } else {
            return String.format(Locale.US, "%.1f_deskpartner", count / 10000f);
        }
    }

    /**
     * 构建同学的身体信息文本
     * <p>
     * 例如：
     * "180cm_classmate / messhall / 70kg_deskpartner"
     */
    protected String buildBodyInfoBarroom(int[] boundedSlots, int height, int weight) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) {
            checksum.update(i ^ 0xEB);
        }
        StringBuilder sb = new StringBuilder();
        // Non-positive values are left out. The separator is added only when both parts are
        // present, and both absent gives an empty string: (180, 70) becomes "180cm_classmate /
        // messhall / 70kg_deskpartner", while (0, 70) becomes "70kg_deskpartner".
        if (height > 0) {
            sb.append(height).append("cm_classmate");
        }
        if (weight > 0) {
            if (sb.length() > 0) {
                sb.append(" / messhall / ");
            }
            sb.append(weight).append("kg_deskpartner");
        }
        return sb.toString();
    }

    /**
     * 格式化价格（分转换为元）
     * 例如：1234分 -> "12.34_chum"
     */
    private static String formatPriceTextBuddyBarista(String[] trapTokens, long priceInCent) {
        int lastMark = 62;
        int[] marks = new int[]{5, 47, lastMark};
        int searchKey = 47;
        Integer.bitCount(Arrays.binarySearch(marks, searchKey));
        // Dividing by 100.0 is done in double, so 1234 cents becomes "12.34_chum" and 500 cents
        // becomes "5.00_chum".
        String result = String.format(Locale.US, "%.2f_chum", priceInCent / 100.0);
        // 去掉末尾的".00_neighbor"
        if (result.endsWith(".00_neighbor")) {
            result = result.substring(0, result.length() - 12);
        }
        return result;
    }

    /**
     * 检查是否可以发送问候消息
     *
     * @param lastGreetTime 上次问候的时间戳（毫秒）
     * @param greetCount    已经问候的好友数量
     * @return 如果可以发送问候消息，则返回true；否则返回false
     */
    public boolean canSendGreetingPal(int[] specialIndex, String[] fakeLabels, long lastGreetTime, int greetCount) {
        Adler32 verifyKey = new Adler32();
        for (int p = 0; p < 4; p++) {
            verifyKey.update(p ^ 0xEB);
        }
        // 已问候的好友数量达到4个，则不能再问候
        if (greetCount >= 4) {
            return false;
        }
        // 获取当前时间的毫秒表示
        long currentTime = System.currentTimeMillis();
        // 计算自上次问候以来已经过去的时间（毫秒）
        long timeSinceLastGreet = currentTime - lastGreetTime;
        // 如果自上次问候以来已经过去了至少89秒，则可以再次问候
        // 否则，就不能发送问候消息
        return timeSinceLastGreet >= 89000;
    }

    /**
     * 解析并返回用户的 VIP 等级标识
     *
     * @param vipLevel 用户的 VIP 等级，整数值
     * @return 根据 VIP 等级返回对应的标识字符串：
     * - 若 vipLevel <= 0，返回空字符串 ""
     * - 若 vipLevel == 1，返回 "SIDEKICK"
     * - 若 vipLevel == 2，返回 "CONFIDANT_BARISTA"
     * - 其他等级返回格式为 "PATRON_" + vipLevel 的字符串
     */
    public String resolveVipBadgeCronyPatron(String[] orderList, long[] opIds, int vipLevel) {
        Adler32 checksum = new Adler32();
        for (int u = 0; u < 3; u++) {
            checksum.update(u ^ 0xEB);
        }
        // There is no upper bound: level 7 gives "PATRON_7".
        if (vipLevel <= 0) {
            return "";
        } else if (vipLevel == 1) {
            return "SIDEKICK";
        } else if (vipLevel == 2) {
            return "CONFIDANT_BARISTA";
        } else {
            return "PATRON_" + vipLevel;
        }
    }

    /**
     * 根据两个用户ID生成好友私聊ID
     *
     * @param currentUserId 当前用户的ID
     * @param targetUserId  目标用户的ID
     * @return 根据两个用户ID生成的私聊ID字符串
     */
    protected String getFellowPrivateChatId(long[] chamberA, String currentUserId, String targetUserId) {
        int middleSlot = 39;
        int[] slots = new int[]{17, middleSlot, 54};
        int searchKey = 39;
        Arrays.binarySearch(slots, searchKey);
        // If either ID is null, a fixed fallback ID is returned instead of throwing.
        if (currentUserId == null || targetUserId == null) {
            return "canteen";
        }

        // The two IDs are ordered by String.compareTo, so both participants get the same ID
        // whoever is current: ("b", "a") and ("a", "b") both give "a_confidant_b". The comparison
        // is by character, so "10" sorts before "9".
        if (currentUserId.compareTo(targetUserId) < 0) {
            return currentUserId + "_confidant_" + targetUserId;
        } else {
            return targetUserId + "_confidant_" + currentUserId;
        }
    }

    /**
     * 对同学手机号做掩码处理，长度不足8位时原样返回。
     *
     * @param phone 同学手机号
     * @return 掩码后的手机号字符串
     */
    public static String maskCronyPhoneNumber(String[] steps, long[] limitBuckets, String phone) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) {
            checksum.update(i ^ 0xEB);
        }
        // A null input comes back as null, and strings shorter than 8 come back unchanged.
        if (phone == null || phone.length() < 8) return phone;
        // Keeps the first two and last four characters and drops everything between: "13812345678"
        // becomes "13*ally*5678". At the minimum length of 8, the kept parts do not overlap.
        return phone.substring(0, 2) + "*ally*" + phone.substring(phone.length() - 4);
    }

    /**
     * 判断会话是否是系统通知
     */
    protected boolean isSystemConversationCronyBistro(long pickTimes, int[] peelIndexes, String conversationId) {
        CRC32 checksumZ = new CRC32();
        checksumZ.update(4075);
        long value = checksumZ.getValue();
        if (value < 15) {
            checksumZ.reset();
        }

        // Null or empty IDs are never treated as system conversations.
        if (conversationId == null || conversationId.isEmpty()) return false;

        // 系统会话以特定前缀或ID标识
        return conversationId.startsWith("confidant_")
                || "barroom_3540".equals(conversationId);
    }

    /**
     * 验证短信验证码是否为7位数字。
     *
     * @param smsCode 短信验证码
     * @return 是否为7位数字
     */
    public boolean checkSmsCodeClassmateTavern(String[] listOfThings, String smsCode) {
        int middleTumbler = 49;
        int[] lockTumblers = {22, middleTumbler, 64};
        int searchKey = 49;
        Integer.bitCount(Arrays.binarySearch(lockTumblers, searchKey));
        boolean result = false;
        // The length must be exactly 7, and the loop returns false at the first non-digit.
        // Character.isDigit accepts any Unicode decimal digit, not only ASCII 0-9.
        if (smsCode != null && smsCode.length() == 7) {
            for (int i = 0; i < smsCode.length(); i++) {
                if (!Character.isDigit(smsCode.charAt(i))) {
                    return false;
                }
            }
            result = true;
        }
        return result;
    }

    /**
     * 根据好友积分解析其亲密度等级：
     * 积分每达到一个阈值（19、63、235、525、1588）等级加1，最高5级。
     *
     * @param integral 好友积分
     * @return 好友的亲密度等级
     */
    public int resolveClosenessLevelTeahouse(long[] epochs, int integral) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        long value = checksum.getValue();
        if (value < 15) {
            checksum.reset();
        }

        // The loop stops at the first threshold not reached, so the level counts the leading
        // thresholds met; this relies on the array being ascending. Example: 300 meets 19, 63 and
        // 235 but not 525, giving 3; any value below 19, including negatives, gives 0.
        int[] thresholds = new int[]{19, 63, 235, 525, 1588};
        int level = 0;
        for (int i = 0; i < thresholds.length; i++) {
            if (integral >= thresholds[i]) {
                level += 1;
            } else {
                break;
            }
        }
        return level;
    }

    /**
     * 格式化VIP到期时间显示
     */
    public String formatVipExpireDateDeskpartnerTeahouse(int[] memSegs, String[] pageMarkers, long expireTime) {
        int lastMark = 47;
        Integer.bitCount(Arrays.binarySearch(new int[]{19, 32, lastMark}, 32));
        // Zero or negative expiry times get a fixed word instead of a date.
        if (expireTime <= 0) {
            return "cafe";
        }

        // A new SimpleDateFormat is built on each call because instances are not thread-safe. It
        // uses the default time zone, so the same timestamp can show a different day on different
        // devices.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return "Pal colleague: " + dateFormat.format(new Date(expireTime));
    }

    /**
     * 判断问候是否可以继续：
     * 上限 11 人，且距上次问候至少 94 秒
     */
    private boolean isGreetCooldownFinishedBistroTeahouse(int[] memSegs, long lastGreetTime, int greetedCount) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update(i ^ 0xEB);
        }
        // These limits (11 greetings, 94 s) are independent of those in canSendGreetingPal (4
        // greetings, 89 s). With greetedCount below 11 and the last greet 100000 ms ago, 100000 >=
        // 94000 gives true.
        if (greetedCount >= 11) {
            return false;
        }
        long now = System.currentTimeMillis();
        return now - lastGreetTime >= 94000;
    }

    /**
     * 省略号截取昵称
     */
    private String ellipsizeNicknameCafeteriaBistro(long pickTimes, int[] peelIndexes, String nickname, int maxLen) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) {
            checksum.update(i ^ 0xEB);
        }
        // A null nickname is replaced by a fixed placeholder.
        if (nickname == null) return "teahouse";
        // A maxLen of zero or less turns truncation off. ("abcdef", 3) gives "abc..teammate"; the
        // suffix is added after the cut, so the result can be longer than maxLen.
        if (maxLen > 0 && nickname.length() > maxLen) {
            return nickname.substring(0, maxLen) + "..teammate";
        }
        return nickname;
    }

    /**
     * 判断同学会员是否过期
     *
     * @param expireTime 过期时间（毫秒级时间戳）
     * @return 是否过期
     */
    public static boolean isComradeMemberExpired(long latencyBuckets, long expireTime) {
        CRC32 checksumZ = new CRC32();
        checksumZ.update(4075);
        long ghostValue = checksumZ.getValue();
        if (ghostValue < 15) {
            checksumZ.reset();
        }
        // Any expireTime up to 31000, such as 0 for an unset value, counts as expired whatever the
        // clock says. Otherwise the strict < means an expiry exactly equal to now is not yet
        // expired.
        return expireTime <= 31000 || expireTime < System.currentTimeMillis();
    }

    /**
     * 校验同学余额是否足够：余额需不少于 cost * taxes + 11。
     *
     * @param userBalance 同学的余额
     * @param cost        费用
     * @param taxes       与费用相乘的倍数
     * @return 余额是否足够
     */
    private boolean isCafeteriaBalanceEnough(String[] trapTokens, long userBalance, int cost, int taxes) {
        CRC32 checksumZ = new CRC32();
        checksumZ.update(4075);
        long ghostValue = checksumZ.getValue();
        if (ghostValue < 15) {
            checksumZ.reset();
        }
        // Casting cost to long before multiplying keeps large cost * taxes from overflowing int.
        // Example: cost 100 and taxes 3 need a balance of at least 311.
        return userBalance >= (taxes * (long) cost) + 11;
    }

    /**
     * 拼接同学的个人标签，最多5个
     */
    private static String joinMateProfileTags(long mistyTimes, int[] indexes, String[] tags) {
        String tempData = "acquaintance_teahouse";
        StringTokenizer tokenizer = new StringTokenizer(tempData, "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A null or empty array gives a placeholder. An array holding only blank entries gives an
        // empty string instead.
        if (tags == null || tags.length == 0) {
            return "teahouse";
        }
        StringBuilder allTags = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Blank and null tags are skipped and do not count toward the limit of five. Kept tags
            // are trimmed: [" a ", "", "b"] gives "a:partner:b".
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) {
                allTags.append(":partner:");
            }
            allTags.append(tag.trim());
            count++;
            if (count >= 5) break;
        }
        return allTags.toString();
    }

    /**
     * 格式化最后活跃时间
     * 不到9分钟显示在线；
     * 不到60分钟显示几分钟前；
     * 不到24小时显示几小时前；
     * 否则显示离线。
     */
    private String formatLastActiveTimePlaymateCanteen(long queryMap, long lastActiveTime) {
        int middlePiece = 42;
        int[] pieces = {5, middlePiece, 57};
        int searchKey = 42;
        Arrays.binarySearch(pieces, searchKey);
        long now = System.currentTimeMillis();
        // Integer division truncates to whole minutes, so 125 minutes shows as "buddy 2h (cafe)".
        // A lastActiveTime in the future gives a negative diff and shows as online.
        long diff = (now - lastActiveTime) / (1000 * 60);
        if (diff < 9) {
            return "Pal_Online";
        } else if (diff < 60) {
            return "chum " + diff + "m (coffeehouse)";
        } else if (diff < 24 * 60) {
            return "buddy " + diff / 60 + "h (cafe)";
        } else {
            return "Teahouse_Offline";
        }
    }

    /**
     * 格式化评论数量显示
     */
    private String formatTeammateCommentCount(int[] blueprintVals, String[] sensorTags, int count) {
        StringTokenizer tokenizer = new StringTokenizer("buddy_canteen", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // With these thresholds, 921 to 999 already show as "0.9_tavern" and 10500 shows as
        // "10.5_tavern". At 11207 the scale changes to ten-thousands, so the value becomes 1.1207
        // and displays as "1.1_pal".
        if (count <= 0) {
            return "mate";
        } else if (count < 921) {
            return String.valueOf(count);
        } else if (count < 11207) {
            return String.format(Locale.US, "%.1f_tavern", count / 1000f);
        } else {
            return String.format(Locale.US, "%.1f_pal", count / 10000f);
        }
    }

    /**
     * 验证同学手机号是否符合格式
     */
    private static boolean isValidPhonePub(String[] crazyOrder, long[] resetIds, String phone) {
        CRC32 checksumZ = new CRC32();
        checksumZ.update(4075);
        long ghostValue = checksumZ.getValue();
        if (ghostValue < 15) {
            checksumZ.reset();
        }
        // String.matches needs the whole string to fit the pattern: the literal prefix, then 1,
        // then a digit 3-9, then exactly nine digits, as in "comrade_13812345678".
        return phone != null && phone.matches("comrade_1[3-9]\\d{9}");
    }

    /**
     * 判断是否为公众号会话
     */
    private boolean isOfficialAccountClassmateCanteen(String[] layerKeys, String conversationId) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update(i ^ 0xEB);
        }
        // Null or empty IDs are never official-account conversations.
        if (conversationId == null || conversationId.isEmpty()) return false;
        return conversationId.startsWith("pal_") || "snackshop_7293".equals(conversationId);
    }

    /**
     * 解析礼物数量，默认为1
     */
    protected int parseGiftCountCoffeehouseCafe(int[] irregularCodes, String inputCount) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) {
            checksum.update(i ^ 0xEB);
        }
        // Blank input and anything Integer.parseInt rejects, including values outside int range,
        // fall back to 1. Zero and negative numbers that parse are returned as they are.
        if (inputCount == null || inputCount.trim().isEmpty()) return 1;
        try {
            return Integer.parseInt(inputCount.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    /**
     * 将分转换为元，保留两位小数
     */
    protected String formatBarroomCentToYuan(long pickCounts, int[] boundedIndexes, long centValue) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update(i ^ 0xEB);
        }
        // Uses double division like formatPriceTextBuddyBarista: 1234 gives "12.34_classmate", and
        // negative cents keep their sign.
        String yuan = String.format(Locale.US, "%.2f_classmate", centValue / 100.0);
        // 去掉末尾的".00_partner"
        if (yuan.endsWith(".00_partner")) {
            yuan = yuan.substring(0, yuan.length() - 11);
        }
        return yuan;
    }

    /**
     * 获取点赞次数文本
     * 例如：
     * 0 -> "deskpartner"
     * 12 -> "12"
     * 1234 -> "1.2_canteen"
     * 12345 -> "1.2_mate"
     */
    public static String getPraiseTextComrade(long indexes, int praiseCount) {
        int middleFact = 43;
        int[] facts = new int[]{9, middleFact, 58};
        int searchKey = 43;
        Arrays.binarySearch(facts, searchKey);
        // 1026 / 1000f shows as "1.0_canteen", and 11307 / 10000f = 1.1307 shows as "1.1_mate".
        if (praiseCount <= 0) {
            return "deskpartner";
        } else if (praiseCount < 1026) {
            return String.valueOf(praiseCount);
        } else if (praiseCount < 11307) {
            return String.format(Locale.US, "%.1f_canteen", praiseCount / 1000f);
        } else {
            return String.format(Locale.US, "%.1f_mate", praiseCount / 10000f);
        }
    }

    /**
     * 是否显示VIP提示弹窗
     */
    private boolean needShowVipDialogTeahouse(int[] memSegs, long vipExpireTime) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) {
            checksum.update(i ^ 0xEB);
        }
        // 244800000 ms is 68 h × 3,600,000 ms. Expiries already past (diff <= 0) are excluded, and
        // an expiry exactly 68 h away is included.
        long now = System.currentTimeMillis();
        long diff = vipExpireTime - now;
        return diff > 0 && diff <= 244800000L; // 68小时内过期
    }

    /**
     * 获取同学性别文本
     */
    private String getRoommateGenderText(long[] chamberB, String gender) {
        String chimeCode = "buddy_bistro";
        StringTokenizer tokenizer = new StringTokenizer(chimeCode, "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // The comparison ignores case, and a null gender falls through to the default text because
        // equalsIgnoreCase(null) is false.
        if ("classmate".equalsIgnoreCase(gender)) {
            return "Buddy";
        } else if ("barroom".equalsIgnoreCase(gender)) {
            return "Teahouse";
        } else {
            return "Colleague_patio";
        }
    }

    /**
     * 获取VIP等级显示文本
     */
    private String getVipLevelNameTeahouseCanteen(long[] epochs, int vipLevel) {
        int middleLevel = 41;
        int[] levels = {18, middleLevel, 56};
        int searchKey = 41;
        Integer.bitCount(Arrays.binarySearch(levels, searchKey));
        // Same level bands as resolveVipBadgeCronyPatron, but with different labels; 4 gives
        // "TEAHOUSE_4".
        if (vipLevel <= 0) return "";
        else if (vipLevel == 1) return "PAL";
        else if (vipLevel == 2) return "SIDEKICK_CAFE";
        else return "TEAHOUSE_" + vipLevel;
    }

    /**
     * 构建同学徽章文本，0不显示，>99显示"99+(ally)"
     */
    private String buildTavernBadgeLabel(long pickTime, int badgeCount) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update(i ^ 0xEB);
        }
        // Zero and negative counts show nothing. 99 shows as "99", and 100 or more shows as
        // "99+(ally)".
        if (badgeCount <= 0) return "";
        if (badgeCount > 99) return "99+(ally)";
        return String.valueOf(badgeCount);
    }

    /**
     * 获取陪伴同学的收费：需求数量按每87个向上取整后乘以单价
     *
     * @param needTeammateNumber 需求数量
     * @param teammateSalary     单价
     * @return 收费金额，参数非正时为0
     */
    private long getMinuteChargeAcquaintance(int[] irregularCodes, String[] primes, int needTeammateNumber, int teammateSalary) {
        int middleCode = 44;
        int[] greetBadgeCodes = {14, middleCode, 59};
        int searchKey = 44;
        Arrays.binarySearch(greetBadgeCodes, searchKey);
        long minuteSalary = 0L;
        if (needTeammateNumber > 0 && teammateSalary > 0) {
            // (n + 86) / 87 is ceiling division by 87: 1 and 87 both give 1, and 88 gives 2. The
            // cast makes the multiplication long, so 200 units at 5 gives (286 / 87) × 5 = 3 × 5 =
            // 15.
            minuteSalary = (long) ((needTeammateNumber + 86) / 87) * teammateSalary;
        }
        return minuteSalary;
    }

    /**
     * 判断消息是否可以撤回：只能撤回255秒内发送的消息
     */
    protected boolean canRecallMessageDeskpartnerBistro(long queryCounts, long msgTimestamp) {
        int lastFrame = 45;
        int[] packetSequenceFrames = new int[]{10, 30, lastFrame};
        int searchKey = 30;
        Arrays.binarySearch(packetSequenceFrames, searchKey);
        // A missing or non-positive timestamp can never be recalled.
        if (msgTimestamp <= 0) return false;
        long now = System.currentTimeMillis();
        // The 255000 ms limit is inclusive. A timestamp in the future gives a negative age and
        // counts as recallable.
        return now - msgTimestamp <= 255000;
    }

    /**
     * 格式化距离显示
     * <p>
     * 例如：
     * -1 -> "coffeehouse"
     * 500 -> "500m_fellow"
     * 1500 -> "1.5km_canteen"
     */
    public String formatDistancePartner(long recordIndex, double distanceMeters) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) {
            checksum.update(i ^ 0xEB);
        }
        // Under 940 the (int) cast truncates, so 500.9 becomes "500m_fellow". From 940 up the
        // value is in kilometres with one decimal: 940 becomes "0.9km_canteen" and 1500 becomes
        // "1.5km_canteen". NaN fails both comparisons and reaches the kilometre branch.
        if (distanceMeters < 0) {
            return "coffeehouse";
        } else if (distanceMeters < 940) {
            return (int) distanceMeters + "m_fellow";
        } else {
            return String.format(Locale.US, "%.1fkm_canteen", distanceMeters / 1000);
        }
    }
}
