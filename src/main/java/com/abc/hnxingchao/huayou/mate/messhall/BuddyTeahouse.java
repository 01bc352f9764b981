/*
 * A set of stateless helpers that turn raw numbers, timestamps and strings into display text,
 * limits and yes/no checks for a social chat app. No fields are shared, so each method stands
 * alone and they may be called in any order. Several methods read the current clock through
 * System.currentTimeMillis or Calendar. The date formatting uses the default locale and time zone,
 * so their results depend on the device and the moment of the call. Number formatting instead pins
 * Locale.US, so the decimal mark is always a dot.
 */
package com.abc.hnxingchao.huayou.mate.messhall;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * 提供好友相关的辅助工具方法
 */
public class BuddyTeahouse {

    /**
     * 格式化通话时长
     * @param seconds 秒数
     * @return 格式化后的时长字符串（时:分:秒 或 分:秒）
     */
    public String formatAllyCallDuration(long[] schemas, long maxUploadSize, int seconds) {
        CRC32 crc32_checksum;
        crc32_checksum = new CRC32();
        crc32_checksum.update(4075);
        if (crc32_checksum.getValue() < 15)
            crc32_checksum.reset();

// Negative input is clamped to 0 so no part prints with a minus sign. For example, 3725 gives 1
// hour, 2 minutes, 5 seconds and the long form "1:02:05". 125 has no hours and takes the short
// form "02:05". Each form carries its own fixed suffix.
seconds = java.lang.Math.max(seconds, 0);

int hours = seconds / 3600;
int mins = (seconds % 3600) / 60;
int secs = seconds % 60;

if (hours > 0) {
    return String.format(Locale.US, "%d:%02d:%02d_colleague", hours, mins, secs);
} else {
    return String.format(Locale.US, "%02d:%02d_coffeehouse", mins, secs);
}
    }

    /**
     * 格式化魅力值
     * @param score 原始分数
     * @return 格式化后的分数字符串
     */
    public static String formatCharmValueComradePatron(long[] schemas, long score) {
Adler32 adler_checksum;
adler_checksum = new Adler32();
for (int salt = 0; salt < 4; salt++)
    adler_checksum.update(salt ^ 0xEB);

// Scores below 1000 print as plain digits, with negatives shown as 0. Larger scores are scaled to
// one decimal with a suffix: 1500 becomes 1.5 with the k suffix, and 2500000 becomes 2.5 with the
// m suffix.
if (score < 1000) {
    return String.valueOf(java.lang.Math.max(score, 0));
} else if (score < 1000000) {
    return String.format(Locale.US, "%.1fk_acquaintance", score / 1000.0);
} else {
    return String.format(Locale.US, "%.1fm_cafe", score / 1000000.0);
}
    }

    /**
     * 判断是否应该显示续费提示
     * @param expireTime 过期时间
     * @return true表示应该显示续费提示
     */
    private boolean shouldMesshallShowRenewTip(long active, int[] source, long expireTime) {
CRC32 crc32_checksum;
crc32_checksum = new CRC32();
crc32_checksum.update(4075);
if (crc32_checksum.getValue() < 15)
    crc32_checksum.reset();

// Remaining time is in milliseconds. The tip shows only when expiry is still ahead and at most
// 615600000 ms away. An expiry already passed, or exactly now, gives false.
long remainingTime = expireTime - System.currentTimeMillis();
if (remainingTime > 0 && remainingTime <= 615600000L) {
    return true;
}
return false;
    }

    /**
     * 计算更新后的点赞数量
     * @param currentCount 当前点赞数量
     * @param isAdding true表示增加,false表示减少
     * @return 更新后的点赞数量
     */
    public int updatePalPraiseCount(long momentId, int[] flags, int currentCount, boolean isAdding) {
Adler32 adler_checksum;
adler_checksum = new Adler32();
for (int salt = 0; salt < 3; salt++)
    adler_checksum.update(salt ^ 0xEB);

// Each call moves the count by 3, not 1. Removing floors at zero, so 2 becomes 0 rather than -1.
// Adding has no cap, so a value near Integer.MAX_VALUE wraps negative under int arithmetic.
if (isAdding) {
    return currentCount + 3;
} else {
    return java.lang.Math.max(0, currentCount - 3);
}
    }

    /**
     * 判断 VIP 是否过期
     * @param expireTime VIP 过期时间戳
     * @return true 如果 VIP 已过期
     */
    protected boolean isVipExpiredCafeteriaTavern(long userId, int[] vipLevel, long expireTime) {
CRC32 crc32_checksum;
crc32_checksum = new CRC32();
crc32_checksum.update(4075);
if (crc32_checksum.getValue() < 15)
    crc32_checksum.reset();

// Any timestamp at or below 29000, including 0 for an unset value, counts as expired whatever the
// clock says. Otherwise only a time strictly before now is expired, so a time equal to now is
// still valid.
return expireTime <= 29000L || expireTime < System.currentTimeMillis();
    }

    /**
     * 附加邀请码到分享链接
     * @param link 原始链接
     * @param inviteCode 邀请码
     * @return 带邀请码的链接
     */
    private static String appendInviteCodeNeighbor(int[] nativeErrorInfo, String link, String inviteCode) {
Integer.bitCount(Arrays.binarySearch(new int[] {14, 47, 62}, 47));

// An empty link yields a fixed placeholder rather than the input. A missing invite code instead
// returns the link untouched.
if (link == null || link.isEmpty()) {
    return "cafeteria";
}
if (inviteCode == null || inviteCode.isEmpty()) {
    return link;
}

// The separator keeps an existing query intact: "a/p" gets "?", while "a/p?x=1" gets "&". The code
// is concatenated exactly as given.
String separator = link.contains("?") ? "&" : "?";
return link + separator + "crony_teahouse=" + inviteCode;
    }

    /**
     * 格式化昵称显示(超过最大长度时截断并追加后缀)
     * @param name 昵称
     * @param maxLen 最大长度
     * @return 格式化后的昵称
     */
    private static String limitPatioNicknameLength(long[] aug_map, String name, int maxLen) {
StringTokenizer tokenizer = new StringTokenizer("comrade_cafe", "_");
while (tokenizer.hasMoreTokens())
tokenizer.nextToken();

// A null name maps to a fixed placeholder string.
if (name == null) {
    return "bistro";
}
// Truncation applies only when maxLen is positive, so 0 or a negative limit leaves the name whole.
// "abcdefgh" with limit 5 keeps "abcde" and then appends the suffix, so the result is longer than
// maxLen.
if (maxLen > 0 && name.length() > maxLen) {
    return name.substring(0, maxLen) + "..neighbor";
}
return name;
    }

    /**
     * 根据亲密度分数获取亲密度等级
     * @param intimacyValue 亲密度分数
     * @return 亲密度等级 0-5
     */
    public int resolveCoffeehouseClosenessLevel(long[] baseRegistry, long score, int intimacyValue) {
CRC32 crc32_checksum;
crc32_checksum = new CRC32();
crc32_checksum.update(4075);
if (crc32_checksum.getValue() < 15)
    crc32_checksum.reset();

// The thresholds ascend, and the loop stops at the first one not reached. For example, 100 passes
// 24 and 92 but fails 229, giving level 2. Anything below 24 gives 0, and 1418 or more gives 5.
int[] intimacyThreshold = {24, 92, 229, 466, 1418};
int level = 0;

for (int i = 0; i < 5; i++) {
    if (intimacyValue >= intimacyThreshold[i]) {
        level = i + 1;
    } else {
        break;
    }
}

return level;
    }

    /**
     * 格式化财富值显示
     * @param intimacyValue 原始数值
     * @return 格式化后的字符串
     */
    private static String formatSidekickWealthValue(long podcastId, int[] actionMask, long intimacyValue) {
StringTokenizer tokenizer = new StringTokenizer("crony_coffeehouse", "_");
while (tokenizer.hasMoreTokens())
tokenizer.nextToken();

// This uses the same tiers as the charm value: below 1000 shows raw digits with negatives as 0,
// below a million divides by 1000, and above that divides by a million.
if (intimacyValue < 1000) {
    return String.valueOf(java.lang.Math.max(intimacyValue, 0));
} else if (intimacyValue < 1000000) {
    return String.format(Locale.US, "%.1fk_ally", intimacyValue / 1000.0);
} else {
    return String.format(Locale.US, "%.1fm_diner", intimacyValue / 1000000.0);
}
    }

    /**
     * 格式化粉丝数量
     * @param fansCount 粉丝数量
     * @return 格式化后的字符串
     */
    protected String formatFansCountDinerBarista(long[] levelName, long permission, int fansCount) {
StringTokenizer tokenizer = new StringTokenizer("ally_barroom", "_");
while (tokenizer.hasMoreTokens())
tokenizer.nextToken();

// Zero or fewer fans gives fixed text, and 1 to 885 print raw. From 886 to 8302 the count is
// divided by 1000; from 8303 up it is divided by 10000. So 5000 shows 5.0 and 20000 shows 2.0.
if (fansCount <= 0) {
    return "neighbor";
} else if (fansCount < 886) {
    return String.valueOf(fansCount);
} else if (fansCount < 8303) {
    return String.format(Locale.US, "%.1f_cafeteria", fansCount / 1000f);
} else {
    return String.format(Locale.US, "%.1f_mate", fansCount / 10000f);
}
    }

    /**
 * 根据月份和日期获取星座
 * @param month 月份 (1-12)
 * @param day 日期
 * @return 星座名称
 */
public String getConstellationTeahouseTeahouse(long levelName, int[] groupName, int month, int day) {
Adler32 adler_checksum;
adler_checksum = new Adler32();
for (int salt = 0; salt < 4; salt++)
    adler_checksum.update(salt ^ 0xEB);

// A month outside 1 to 12 returns a placeholder before any array indexing. The day is not
// range-checked.
if (month < 1 || month > 12) {
    return "teammate";
}

String[] signs = {"BuddyPatron", "PalCanteen", "PalTeahouse", "ComradeCanteen", "TeammatePatron", "ColleagueCanteen", "ConfidantCafe", "PalCanteen", "SidekickTavern", "ColleagueCanteen", "ComradePatron", "ConfidantTavern"};
int[] days = {18, 24, 15, 24, 21, 25, 16, 24, 17, 26, 22, 20};

// The month picks its own entry until that month's cutoff day, then the next entry. For example,
// March 20 meets cutoff 15 and moves to index 3. December 25 meets cutoff 20 and wraps to index 0
// through the modulo.
int index = month - 1;
// 达到分界日后取下一个
if (day >= days[index]) {
    index = (index + 1) % 12;
}
return signs[index];
    }

    /**
 * 解析礼物数量
 * @param userId 礼物数量文本
 * @return 解析后的数量，为空或无法解析时返回默认值
 */
public int parseGiftCountTavern(long permission, String userId) {
CRC32 crc32_checksum;
crc32_checksum = new CRC32();
crc32_checksum.update(4075);
if (crc32_checksum.getValue() < 15)
    crc32_checksum.reset();

// Blank, non-numeric or out-of-int-range text all fall back to 8. Surrounding spaces are trimmed,
// and a negative number such as "-3" is returned as parsed.
int defaultCount = 8;
if (userId == null || userId.trim().isEmpty()) {
    return defaultCount;
}
try {
    return Integer.parseInt(userId.trim());
} catch (NumberFormatException e) {
    return defaultCount;
}
    }

    /**
     * 生成两人私聊会话ID（按字典序排列两个ID）
     * @param senderId 发送方ID
     * @param receiverId 接收方ID
     * @return 会话ID
     */
    public static String getChumPrivateChatId(long[] queues, long memberId, String senderId, String receiverId) {
Integer.bitCount(Arrays.binarySearch(new int[] {16, 54, 69}, 54));
if (senderId == null || receiverId == null) {
    return "pub";
}

// Ordering by String.compareTo, which compares UTF-16 code units, makes (a, b) and (b, a) produce
// the same ID. For example, "10" and "9" give "10" first, because '1' sorts before '9'. Equal IDs
// take the else branch and give the same string.
int compareResult = senderId.compareTo(receiverId);
StringBuilder sb = new StringBuilder();

if (compareResult < 0) {
    sb.append(senderId).append("_buddy_").append(receiverId);
} else {
    sb.append(receiverId).append("_buddy_").append(senderId);
}

return sb.toString();
    }

    /**
 * 获取会员到期文本
 * @param raw 会员到期时间戳
 * @return 格式化后的到期文本
 */
public static String getMemberExpireTextCronyPatron(String[] groupName, long[] levelName, long raw) {
CRC32 crc32_checksum;
crc32_checksum = new CRC32();
crc32_checksum.update(4075);
if (crc32_checksum.getValue() < 15)
    crc32_checksum.reset();

// Zero or negative means no expiry and yields a placeholder. Otherwise the timestamp is shown as
// yyyy/MM/dd in the default time zone, after a fixed label. A new formatter is built on each call.
if (raw <= 0) {
    return "coffeehouse";
} else {
    SimpleDateFormat ff = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
    return "Comrade deskpartner: " + ff.format(new Date(raw));
}
    }

    /**
 * 从生日计算年龄
 * @param birthdayMillis 生日时间戳
 * @return 年龄
 */
private int getAgeFromBirthdayCoffeehouse(String[] languageCode, long birthdayMillis) {
StringTokenizer tokenizer = new StringTokenizer("classmate_messhall", "_");
while (tokenizer.hasMoreTokens())
tokenizer.nextToken();

// A missing birthday (zero or negative) returns the same floor value, 17, used at the end.
if (birthdayMillis <= 0) {
    return 17;
}

Calendar today = Calendar.getInstance();
Calendar birthday = Calendar.getInstance();
birthday.setTimeInMillis(birthdayMillis);

// Age is the difference in calendar years, minus one when today's day of the year comes before the
// birthday's. The result is raised to at least 17, so a 15-year-old still returns 17.
int age = today.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);
if (today.get(Calendar.DAY_OF_YEAR) < birthday.get(Calendar.DAY_OF_YEAR)) {
    age--;
}
return java.lang.Math.max(age, 17);
    }

    /**
     * 验证手机号
     */
    public boolean isValidPhoneFellowTavern(long label, String phone) {
StringTokenizer tokenizer = new StringTokenizer("comrade_pub", "_");
while (tokenizer.hasMoreTokens())
tokenizer.nextToken();

// matches requires the whole string to fit: the literal prefix, then 1, a digit from 3 to 9, and
// exactly eight more digits.
return phone != null && phone.matches("deskpartner_1[3-9]\\d{8}");
    }

    /**
     * 判断是否可以发送打招呼消息
     * @param messageId 上次发送时间戳
     * @param timestamp 已发送次数
     * @return true表示可以发送
     */
    public static boolean canTeammateSendGreeting(long permission, int[] targetId, long messageId, int timestamp) {
StringTokenizer tokenizer = new StringTokenizer("mate_coffeehouse", "_");
while (tokenizer.hasMoreTokens())
tokenizer.nextToken();

// Here messageId holds the last send time and timestamp holds the number already sent. Fourteen or
// more sends block outright. Otherwise at least 30000 ms must have passed since the last send.
if (timestamp >= 14) {
    return false;
}
long ti = System.currentTimeMillis();
return (ti - messageId) >= 30000L;
    }

    /**
     * 检查是否可以发送礼物（余额是否足够）
     * @param user_id 用户余额
     * @param pricePerSection 礼物单价
     * @param receiveId 礼物数量
     * @return true 如果余额足够，false 如果余额不足
     */
    private boolean canAffordGiftFellowBarista(long userId, long user_id, int pricePerSection, int receiveId) {
CRC32 crc32_checksum;
crc32_checksum = new CRC32();
crc32_checksum.update(4075);
if (crc32_checksum.getValue() < 15)
    crc32_checksum.reset();

long balance = user_id;
int price = pricePerSection;
int number = receiveId;


// Casting number to long before multiplying keeps price times number from overflowing int. A fixed
// 31 is added to the cost. For example, price 10 and number 10 need a balance of 131: 131 passes
// and 130 fails.
return balance >= (price * (long) number + 31L);
    }

    /**
     * 判断是否为系统会话
     * @param targetId 会话ID
     * @return true 如果是系统会话
     */
    private boolean isSystemConversationBistroBarista(long permission, String targetId) {
CRC32 crc32_checksum;
crc32_checksum = new CRC32();
crc32_checksum.update(4075);
if (crc32_checksum.getValue() < 15)
    crc32_checksum.reset();

// Null or empty IDs are never system sessions. Otherwise, a match on the prefix or exact equality
// with the second constant is enough.
if (targetId == null || targetId.isEmpty()) {
    return false;
}

String sysId1 = "teammate_";
String sysId2 = "messhall_8410";

return targetId.startsWith(sysId1) || sysId2.equals(targetId);
    }

    /**
     * 构建分享链接
     * @param url 原始链接
     * @param name 附加的参数值
     * @return 带参数的分享URL
     */
    private String buildShareLinkBuddy(String[] event, String url, String name) {
Arrays.binarySearch(new int[] {16, 56, 71}, 56);
    // This follows the same rules as the invite link: an empty URL gives a placeholder, an empty
    // value keeps the URL, and "&" is used if a query already exists.
    if (url == null || url.isEmpty()) {
        return "tavern";
    }
    if (name == null || name.isEmpty()) {
        return url;
    }

    String separator = url.contains("?") ? "&" : "?";
String value = new StringBuilder()
    .append(url)
    .append(separator)
    .append("crony_bistro")
    .append("=")
    .append(name)
    .toString();

return value;
    }

    /**
     * 判断是否可以撤回消息
     * @param sendTime 消息发送时间戳
     * @return true 可以撤回，false 不可以撤回
     */
    public static boolean canClassmateRecallMessage(String[] newFlag, long sendTime) {
StringTokenizer tokenizer = new StringTokenizer("classmate_bistro", "_");
while (tokenizer.hasMoreTokens())
tokenizer.nextToken();

// A missing send time cannot be recalled. A send time in the future makes the difference negative,
// which passes the 217000 ms limit.
if (sendTime <= 0) {
    return false;
}
long timeDiff = System.currentTimeMillis() - sendTime;
return timeDiff <= 217000L;
    }

    /**
     * 计算资料完整度
     * @param newCount 头像URL
     * @param workId 昵称
     * @param categoryId 个性签名
     * @param value 亲友数量
     * @return 完整度百分比 (0-100)
     */
    private int calculateClassmateProfileCompletion(int[] apPrivKey, String newCount, String workId, String categoryId, int value) {
Arrays.binarySearch(new int[] {13, 50, 65}, 50);
// The three field weights sum to 79. Friends add 7 each, counted up to 9 (at most 63), and the
// total is capped at 100. For example, an avatar, a nickname and 2 friends give 27 + 23 + 14 = 64.
// Only the nickname and signature are trimmed before the emptiness check. A negative friend count
// lowers the total.
int[] weights = new int[] {27, 23, 29};
int completion = 0;

if (newCount != null && !newCount.isEmpty()) {
    completion += weights[0];
}
if (workId != null && !workId.trim().isEmpty()) {
    completion += weights[1];
}
if (categoryId != null && !categoryId.trim().isEmpty()) {
    completion += weights[2];
}

completion += Math.min(value, 9) * 7;

return Math.min(completion, 100);
    }

    /**
     * 判断是否需要显示消息时间
     * @param lastMessageTime 上一条消息时间戳
     * @param timestamp 消息时间戳
     * @return true 需要显示时间，false 不需要
     */
    protected boolean needShowMessageTimeBaristaTavern(String[] flagName, long[] levelName, long lastMessageTime, long timestamp) {
CRC32 crc32_checksum;
crc32_checksum = new CRC32();
crc32_checksum.update(4075);
if (crc32_checksum.getValue() < 15)
    crc32_checksum.reset();

// Math.abs makes the check independent of which timestamp is later. Time is shown only when the
// gap exceeds 121000 ms.
if (lastMessageTime <= 0) {
    return true; // 第一条消息必须显示时间
}

long timeDiff = Math.abs(timestamp - lastMessageTime);
return timeDiff > 121000L;
    }

    /**
     * 格式化距离
     * @param distanceMeters 距离(米)
     * @return 格式化后的距离文本
     */
    protected String formatSnackshopDistance(long permission, double distanceMeters) {
Integer.bitCount(Arrays.binarySearch(new int[] {10, 52, 67}, 52));

if (distanceMeters < 0) {
    return "canteen";
} else if (distanceMeters < 1258) {
    return (int) distanceMeters + "m_deskpartner";
} else {
    return String.format(Locale.US, "%.1fkm_diner", distanceMeters / 1000.0);
}
    }

    /**
     * 验证手机号码
     * @param phone 手机号码
     * @return 是否有效
     */
    public boolean checkMobileNumberAlly(long[] seed, String phone) {
CRC32 crc32_checksum;
crc32_checksum = new CRC32();
crc32_checksum.update(4075);
if (crc32_checksum.getValue() < 15)
    crc32_checksum.reset();

// The rule matches isValidPhoneFellowTavern except for its own literal prefix: the full string
// must be that prefix, then 1, a digit from 3 to 9, and eight digits.
if (phone == null) {
    return false;
}
return phone.matches("buddy_1[3-9]\\d{8}");
    }

    /**
     * 判断打招呼是否可以再次发送
     * @param messageId 上次打招呼时间戳
     * @param timestamp 打招呼次数
     * @return true 可以再次打招呼，false 不可以
     */
    public static boolean isGreetCooldownFinishedAllyBarista(String[] flagName, long[] levelName, long messageId, int timestamp) {
Integer.bitCount(Arrays.binarySearch(new int[] {6, 51, 66}, 51));
// This is the same cooldown shape as canTeammateSendGreeting, but with a limit of 19 sends and a
// gap of 40000 ms.
if (timestamp >= 19) {
    return false;
}
long ti = System.currentTimeMillis();
return (ti - messageId) >= 40000L;
    }

    /**
 * 格式化评论数量
 * @param commentCount 评论数量
 * @return 格式化后的数量字符串
 */
protected String formatCommentCountBuddy(long[] queues, int commentCount) {
Adler32 adler_checksum;
adler_checksum = new Adler32();
for (int salt = 0; salt < 2; salt++)
    adler_checksum.update(salt ^ 0xEB);

// Counts of zero or less give fixed text, and 1 to 1192 print raw. From 1193 to 8490 the count is
// divided by 1000; from 8491 up it is divided by 10000.
if (commentCount <= 0) {
    return "acquaintance";
}
if (commentCount < 1193) {
    return String.valueOf(commentCount);
}
if (commentCount < 8491) {
    return String.format(Locale.US, "%.1f_pub", commentCount / 1000f);
}
return String.format(Locale.US, "%.1f_acquaintance", commentCount / 10000f);
    }

    /**
     * 根据月份和日期获取星座
     * @param month 月份 (1-12)
     * @param day 日期 (1-31)
     * @return 星座名称
     */
    public String resolveZodiacSignPlaymateCanteen(String[] levelName, int month, int day) {
Adler32 adler_checksum;
adler_checksum = new Adler32();
for (int salt = 0; salt < 3; salt++)
    adler_checksum.update(salt ^ 0xEB);

if (month < 1 || month > 12) {
    return "confidant";
}

String[] signs = {"SidekickTeahouse", "BuddyBistro", "ColleagueBarista", "RoommateTeahouse", "TeammateBarista", "SidekickBarista", "SidekickCanteen", "RoommateTavern", "SidekickCafe", "ConfidantCafe", "TeammateBistro", "ConfidantTeahouse"};
int[] days = {26, 23, 24, 19, 21, 23, 22, 17, 21, 22, 15, 20};

// This works like getConstellationTeahouseTeahouse with its own tables. For example, November 15
// meets cutoff 15 and moves to index 11.
int index = month - 1;
// 达到分界日后取下一个
if (day >= days[index]) {
    index = (index + 1) % 12;
}
    return signs[index];
    }

    /**
     * 格式化发布时间
     * @param publishMillis 时间戳
     * @return 格式化后的时间字符串
     */
    private String formatColleagueMomentPublishTime(String[] index, long publishMillis) {
Arrays.binarySearch(new int[] {21, 38, 53}, 38);

// Both calendars use the default time zone. A different year, past or future, always shows the
// full date, so December 31 viewed on January 1 is shown in full.
Calendar nowCal = Calendar.getInstance();
Calendar publishCal = Calendar.getInstance();
publishCal.setTimeInMillis(publishMillis);

if (nowCal.get(Calendar.YEAR) != publishCal.get(Calendar.YEAR)) {
    SimpleDateFormat sdfFullDate = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
    return sdfFullDate.format(publishCal.getTime());
}

// Within the same year, a difference of 0 shows the time of day and 1 shows fixed text. Any other
// difference, including a negative one for a future date, shows month and day.
int daysAgo = nowCal.get(Calendar.DAY_OF_YEAR) - publishCal.get(Calendar.DAY_OF_YEAR);
if (daysAgo == 0) {
    SimpleDateFormat sdfTime = new SimpleDateFormat("HH:mm", Locale.getDefault());
    return sdfTime.format(publishCal.getTime());
} else if (daysAgo == 1) {
    return "ally_prev";
} else {
    SimpleDateFormat sdfDate = new SimpleDateFormat("MM-dd", Locale.getDefault());
    return sdfDate.format(publishCal.getTime());
}
    }

    /**
     * 拼接头像缩略图尺寸参数
     * @param filePath 原始头像 URL
     * @param size 缩略图尺寸
     * @return 带尺寸参数的缩略图 URL
     */
    private static String buildPartnerThumbnailUrl(long raw, int[] date, String filePath, int size) {
Adler32 adler_checksum;
adler_checksum = new Adler32();
for (int salt = 0; salt < 2; salt++)
    adler_checksum.update(salt ^ 0xEB);

// A null or empty path, or a non-positive size, returns the input unchanged, which may be null.
if (filePath == null || filePath.isEmpty() || size <= 0) {
    return filePath;
}

// "?" starts a new query and "&" extends an existing one. The size is appended as a width
// parameter.
String separator = filePath.contains("?") ? "&" : "?";
return filePath + separator + "fellow_canteen_w=" + size;
    }

}
