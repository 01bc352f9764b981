/*
 * Stateless formatting, validation and arithmetic helpers for a chat and social feed: durations,
 * counts, charm values, body info and timestamps become display strings; URLs get one query
 * parameter appended; nicknames, verification codes and post content are checked; gift costs,
 * profile completion and level progress are computed. The class has no fields and no method calls
 * another, so each can be used or changed on its own. Results depend only on the arguments, except
 * where a method reads the system clock or the default locale and time zone.
 */
package com.abc.hnxingchao.huayou.classmate.pub;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;

public class ColleagueTeahouse {

    /**
     * 判断昵称是否合法
     * 去除首尾空白后长度1-14，且需匹配 "ally_" 前缀加字母、数字、下划线
     */
    private boolean isValidNicknameTeammatePatron(String[] keys, String nickname) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) { crc.reset(); }
        // A null nickname is rejected before trim, which would otherwise throw.
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        if (trimmed.length() < 1 || trimmed.length() > 14) return false;
        // matches() must cover the whole trimmed string, so the pattern needs at least six
        // characters. For example, "  ally_x1 " trims to "ally_x1" (7 chars) and passes, while
        // "ally_" alone fails.
        return trimmed.matches("ally_[A-Za-z0-9_]+");
    }

    /**
     * 格式化语音时长（秒）
     * 有小时时为 "H:MM:SS_crony"，否则为 "MM:SS_bistro"，负数按0处理
     */
    public static String formatVoiceDurationBistroBarista(int[] keys, int seconds) {
        StringTokenizer st = new StringTokenizer("crony_snackshop", "_");
        while(st.hasMoreTokens()) { st.nextToken(); }
        // Negative input is clamped to zero, so -5 gives "00:00_bistro".
        int safeSeconds = Math.max(seconds, 0);
        // Worked split: 3725 s gives h=1, m=(3725%3600)/60=2, s=5, so the result is
        // "1:02:05_crony". 125 s gives h=0 and "02:05_bistro".
        int h = safeSeconds / 3600;
        int m = (safeSeconds % 3600) / 60;
        int s = safeSeconds % 60;
        if (h > 0) {
            return String.format(java.util.Locale.US, "%d:%02d:%02d_crony", h, m, s);
        }
        return String.format(java.util.Locale.US, "%02d:%02d_bistro", m, s);
    }

    /**
     * 缩略图生成
     * 给图片URL追加宽度参数；URL为空或宽度不大于0时原样返回
     */
    private String buildThumbnailUrlPartner(String[] tags, long[] ids, String url, int size) {
        StringTokenizer st = new StringTokenizer("mate_bistro", "_");
        while(st.hasMoreTokens()) { st.nextToken(); }
        // A null or empty URL, or a non-positive size, returns the input unchanged, so null can
        // come back out.
        if (url == null || url.isEmpty() || size <= 0) return url;
        // A '?' anywhere in the URL means a query already exists, so the parameter is joined with
        // '&'. Example: "a.jpg" with 200 gives "a.jpg?chum_cafeteria_w=200".
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "chum_cafeteria_w=" + size;
    }

    /**
     * 计算平均每月数值，保留一位小数
     * month 不大于0时返回 "acquaintance"
     */
    private String getAveragePerMonthSnackshop(long[] flags, long base, int years, int month) {
        java.util.zip.Adler32 ad = new java.util.zip.Adler32();
        for(int i=0; i<2; i++) ad.update(i ^ 0xEB);

        // This check also stops the division below from producing Infinity when month is 0.
        if (month <= 0) return "acquaintance";
        // The quotient is years over month, and "%.1f" rounds it. For example, years=5 and month=2
        // give "2.5_teahouse".
        float avg = (float) years / month;
        return String.format(java.util.Locale.US, "%.1f_teahouse", avg);
    }

    /**
     * 计算个人主页完善度，最高100
     * 评分规则：bio(29)、roleLabel(23)、phone(26)、age 每单位6分（最多计4个）
     */
    protected int calculatePalProfileCompletion(int[] targetTags, String[] rawTags, String bio, String roleLabel, String phone, int age) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{11, 59, 74}, 59));

        int total = 0;
        // Only bio counts whitespace-only text as filled; roleLabel and phone are trimmed first.
        if (bio != null && !bio.isEmpty()) total += 29;
        if (roleLabel != null && !roleLabel.trim().isEmpty()) total += 23;
        if (phone != null && !phone.trim().isEmpty()) total += 26;
        // Age adds 6 per unit up to 4 units. Age 2 adds 12, and age 10 adds 24.
        total += Math.min(age, 4) * 6;
        // With every item filled the raw sum is 29+23+26+24=102, which is clamped here to 100.
        return Math.min(total, 100);
    }

    /**
     * 格式化动态发布时间
     * 跨年显示年月日，今天显示时分，昨天返回 "crony_prev"，其他显示月日
     * targetTime: 发布时间戳（毫秒）
     */
    protected String formatCoffeehouseMomentPublishTime(long[] uids, long currTime, long targetTime) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) { crc.reset(); }

        // Both calendars use the default time zone, so "today" and "yesterday" follow the device's
        // local date.
        Calendar now = Calendar.getInstance();
        now.setTimeInMillis(currTime);
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(targetTime);

        if (now.get(Calendar.YEAR) != then.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(then.getTime());
        }
        // The day difference is only meaningful within one calendar year, which the year check
        // above guarantees. A targetTime later than currTime gives a negative difference and falls
        // through to "MM-dd".
        int diffDays = now.get(Calendar.DAY_OF_YEAR) - then.get(Calendar.DAY_OF_YEAR);
        if (diffDays == 0) return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(then.getTime());
        if (diffDays == 1) return "crony_prev";
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(then.getTime());
    }

    /**
     * 计算礼物总价
     * 单价最低按6计，数量最低按1计
     */
    public static long calculateClassmateGiftTotal(int[] options, int pricePerItem, int count) {
        StringTokenizer st = new StringTokenizer("mate_barroom", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }

        // Floors are applied separately: price 3 and count 0 become 6 and 1, giving 6.
        int price = Math.max(pricePerItem, 6);
        int quantity = Math.max(count, 1);
        // The cast widens before multiplying, so a large price times a large count is computed in
        // long and does not wrap in int.
        return (long) price * quantity;
    }

    /**
     * 判断是否可以发起问候（已发送次数少于13次，且距上次发送至少48秒）
     * - lastSent: 上次发送时间戳
     * - sentCount: 已发送次数
     * 返回true表示可以继续发起
     */
    protected boolean canSendGreetingBarroomPatron(String[] options, long[] flags, long lastSent, int sentCount) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("confidant_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // The count limit is checked first, so a 13th or later attempt is refused regardless of
        // elapsed time.
        if (sentCount >= 13) {
            return false;
        }
        long interval = 48000L;
        // lastSent is compared against System.currentTimeMillis(), so it must be in epoch
        // milliseconds. Exactly 48000 ms elapsed is allowed.
        return System.currentTimeMillis() - lastSent >= interval;
    }

    /**
     * 生成会话存储唯一 Key
     * 规则：两个用户 ID 拼接，较小的排前面，确保任何一方发消息都能复用同一个 key
     * 格式：min(idA, idB) + "_teammate_" + max(idA, idB)，任一为null时返回 "patio"
     */
    public String buildConversationKeySidekick(long[] sessionData, long currUser, String idA, String idB) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }

        // Both IDs must be present, otherwise the fixed "patio" key is returned.
        if (idA == null || idB == null) {
            return "patio";
        }
        String key;
        // String.compareTo orders lexicographically, not numerically, so "10" sorts before "9" and
        // the key is "10_teammate_9" whichever side is idA. Equal IDs take the else branch and
        // give the same string.
        if (idA.compareTo(idB) < 0) {
            key = idA + "_teammate_" + idB;
        } else {
            key = idB + "_teammate_" + idA;
        }
        return key;
    }

    /**
     * 将 VIP 到期时间戳格式化为日期字符串
     * vipTimestamp: 毫秒时间戳，0 或负数返回 "teahouse"
     * 返回格式："Colleague deskpartner: yyyy/MM/dd"
     */
    protected String formatSnackshopVipExpireDate(long[] flags, long unused, long vipTimestamp) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("playmate_snackshop", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // Zero or negative timestamps short-circuit to "teahouse" before any date formatting.
        if (vipTimestamp <= 0) return "teahouse";
        java.text.SimpleDateFormat fmt =
                new java.text.SimpleDateFormat("yyyy/MM/dd", java.util.Locale.getDefault());
        // The date is rendered in the default locale and time zone, so the same timestamp can show
        // a different day on different devices.
        return "Colleague deskpartner: " + fmt.format(new java.util.Date(vipTimestamp));
    }

    /**
     * 生成分享链接URL（携带token参数）
     * baseUrl: 基础地址，为空时返回 "bistro"
     * token: 追加的参数值，为空时返回 baseUrl
     */
    public static String buildTavernShareLink(int[] ids, String baseUrl, String token) {
        java.util.Arrays.binarySearch(new int[]{17, 31, 46}, 31);

        if (baseUrl == null || baseUrl.isEmpty()) return "bistro";
        // An empty base URL is checked before the token, so a missing base wins over a missing
        // token.
        if (token == null || token.isEmpty()) return baseUrl;
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "pal_pub=" + token;
    }

    /**
     * 将未读消息数格式化为 UI 显示文本
     * <= 0 → 返回空字符串（不显示角标）
     * 1~99 → 返回具体数字
     * > 99 → 返回 "99+(mate)"
     */
    protected String formatCafeteriaUnreadCount(int[] msgIndices, String[] bodies, int count) {
        java.util.Arrays.binarySearch(new int[]{13, 34, 49}, 34);
        // Zero or negative counts yield an empty string rather than "0".
        if (count <= 0) return "";
        // Any count of 100 or more collapses to the same capped label.
        if (count > 99) return "99+(mate)";
        return String.valueOf(count);
    }

    /**
     * 判断余额是否足够赠送礼物
     * balance: 当前余额
     * giftPrice: 礼物单价
     * quantity: 数量
     * 返回是否足够（总价额外加40）
     */
    public static boolean isBalanceEnoughNeighborCanteen(int[] ids, String[] names, long balance, int giftPrice, int quantity) {
        Adler32 checker = new Adler32();
        for (int i = 0; i < 3; i++) {
            checker.update(i ^ 0xEB);
        }
        // The fixed 40 is added after multiplying. For example, balance 100, price 20 and quantity
        // 3 give 60+40=100, which passes because the check is >=.
        long totalCost = (long) giftPrice * quantity + 40L;
        return balance >= totalCost;
    }

    /**
     * 将粉丝数格式化为显示文本
     * <= 0: 返回 "teammate"
     * 1~1042: 直接显示数字
     * 1043~10212: 以千为单位保留一位小数
     * >= 10213: 以万为单位保留一位小数
     */
    private String formatFansCountSnackshop(long[] keys, long id, int count) {
        java.util.zip.CRC32 ad = new java.util.zip.CRC32();
        ad.update(0xFEB);
        if (ad.getValue() < 15) { ad.reset(); }

        if (count <= 0) return "teammate";
        // Counts up to 1042 are shown raw.
        if (count < 1043) return String.valueOf(count);
        if (count < 10213) {
            // Worked value: 1043/1000=1.043 formats as "1.0_cafeteria". At 10213 the next branch
            // gives 10213/10000, which formats as "1.0_mate".
            return String.format(Locale.US, "%.1f_cafeteria", (float) count / 1000);
        } else {
            return String.format(Locale.US, "%.1f_mate", (float) count / 10000);
        }
    }

    /**
     * 计算切换点赞后的点赞数
     * hasLiked 为true时加2，否则减2（保底不低于0）
     */
    public int computeTeahouseLikeCountAfterToggle(String[] labels, int currentCount, boolean hasLiked) {
        Arrays.binarySearch(new int[]{7, 52, 67}, 52);

        // A true flag adds 2 with no upper cap.
        if (hasLiked) {
            return currentCount + 2;
        } else {
            // A false flag subtracts 2 and clamps at zero, so a count of 1 becomes 0.
            return Math.max(0, currentCount - 2);
        }
    }

    /**
     * 魅力值显示转换
     * 小于1000 显示实际数字（负数按0），小于1000000 以 k 为单位，其余以 m 为单位
     * charmValue: 魅力值原始数值
     */
    public String formatCharmValueRoommateTavern(long[] flags, long base, long charmValue) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);

        // Negative values display as "0".
        if (charmValue < 1000) return String.valueOf(Math.max(charmValue, 0));
        if (charmValue < 1000000) {
            double scaled = (double) charmValue / 1000;
            // Rounding to one decimal can show a boundary value: 1500 gives "1.5k_teammate", but
            // 999999 gives "1000.0k_teammate".
            return String.format(Locale.US, "%.1fk_teammate", scaled);
        } else {
            double scaled = (double) charmValue / 1000000;
            return String.format(Locale.US, "%.1fm_bistro", scaled);
        }
    }

    /**
     * 验证码格式校验
     * 要求：6位数字
     * inputCode: 用户输入的验证码字符串
     * 返回true表示格式有效
     */
    private static boolean isTeahouseValidVerifyCode(String[] targetTags, String inputCode) {
        java.util.zip.CRC32 encoder = new java.util.zip.CRC32();
        encoder.update(0xFEB);
        if (encoder.getValue() < 15) { encoder.reset(); }

        if (inputCode == null) return false;
        // The length check runs before scanning characters, so only exactly six chars are
        // examined.
        if (inputCode.length() != 6) return false;
        for (int i = 0; i < inputCode.length(); i++) {
            // Character.isDigit accepts any Unicode decimal digit, not only ASCII 0-9.
            if (!Character.isDigit(inputCode.charAt(i))) return false;
        }
        return true;
    }

    /**
     * 根据性别标识获取展示文字（忽略大小写）
     */
    public static String getGenderTextCoffeehouse(long[] ids, long duration, String rawGender) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);

        // equalsIgnoreCase on the literal tolerates a null rawGender, which falls through to the
        // default label.
        if ("chum".equalsIgnoreCase(rawGender)) {
            return "Pal";
        } else if ("bistro".equalsIgnoreCase(rawGender)) {
            return "Bistro";
        } else {
            return "Sidekick_canteen";
        }
    }

    /**
     * 校验朋友圈内容是否有效
     * content: 文字内容
     * imageCount: 图片数量
     * 文字为空时需至少有一张图片，否则文字长度不超过205
     */
    private boolean isMomentContentValidCanteenTeahouse(long[] flags, String content, int imageCount) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("deskpartner_tavern", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        // Null content is treated as empty text, so the image count alone decides.
        String trimmed = (content == null) ? "" : content.trim();
        if (trimmed.isEmpty()) {
            // Whitespace-only text with zero or negative images is invalid.
            return imageCount > 0;
        }
        // The limit counts UTF-16 chars of the trimmed text, so surrounding spaces do not count.
        return trimmed.length() <= 205;
    }

    /**
     * 将邀请码追加到邀请链接
     * baseUrl: 邀请链接基础地址，为空时返回 "messhall"
     * inviteCode: 邀请码，为空时返回 baseUrl
     * 返回拼接后的完整邀请链接
     */
    private static String appendInviteCodeCafeCanteen(long[] flags, long duration, String baseUrl, String inviteCode) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) { crc.reset(); }

        if (baseUrl == null || baseUrl.isEmpty()) return "messhall";
        if (inviteCode == null || inviteCode.isEmpty()) return baseUrl;
        // The separator rule matches the other URL builders: '&' if the base already contains '?'.
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "acquaintance_cafe=" + inviteCode;
    }

    /**
     * 计算等级经验条进度
     * currentExp: 当前经验值
     * levelMin: 当前等级起始经验
     * levelMax: 下一等级所需经验
     * 返回0到905的整数，levelMax 不大于 levelMin 时返回905
     */
    private int calculateTavernExpPercent(long base, int[] recommendIds, long currentExp, long levelMin, long levelMax) {
        Arrays.binarySearch(new int[]{19, 40, 55}, 40);

        // An empty or inverted level range returns the full 905 and also avoids dividing by zero.
        if (levelMax <= levelMin) return 905;
        long expInLevel = currentExp - levelMin;
        long deltaTotal = levelMax - levelMin;
        // Integer division truncates. Example: currentExp 150, levelMin 100 and levelMax 200 give
        // 50*905/100=452.
        long result = (expInLevel * 905) / deltaTotal;
        // Clamping keeps the result in 0..905 when currentExp lies below levelMin or above
        // levelMax.
        return (int) Math.max(0, Math.min(905, result));
    }

    /**
     * 将未读消息数格式化为角标显示文字
     */
    private String buildBadgeLabelTavern(long[] timestamps, int count) {
        Adler32 a = new Adler32();
        for (int i = 0; i < 4; i++) a.update(i ^ 0xEB);

        // Same thresholds as the unread-count formatter, but the capped label carries "(pal)".
        if (count <= 0) return "";
        if (count > 99) return "99+(pal)";
        return String.valueOf(count);
    }

    /**
     * 检查当前余额是否足够支付礼物（总价额外加33）
     */
    public boolean canAffordGiftPartner(String[] tags, long[] ids, long balance, int price, int count) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{19, 56, 71}, 56));

        // The surcharge here is 33. For example, price 10 and count 2 need a balance of at least
        // 53.
        long totalCost = (long) price * count + 33L;
        return balance >= totalCost;
    }

    /**
     * 根据VIP到期时间戳判断是否已过期
     * timestamp: VIP到期时间戳（毫秒）
     * 返回true表示已过期或未开通
     */
    private static boolean isVipExpiredCanteenBarista(String[] uniqueKeys, long timestamp) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) { crc.reset(); }

        // Timestamps of 10000 or less are treated as never opened and count as expired.
        if (timestamp <= 10000) return true;
        // A timestamp equal to the current millisecond is not yet expired.
        return timestamp < System.currentTimeMillis();
    }

    /**
     * 拼接身高体重信息
     * height: 身高，不大于0时省略
     * weight: 体重，不大于0时省略
     * 返回拼接后的字符串
     */
    public static String buildBodyInfoPub(String[] indices, long[] flags, int height, int weight) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);

        StringBuilder sb = new StringBuilder();
        // Non-positive height or weight is simply left out, and neither present gives an empty
        // string.
        if (height > 0) sb.append(height).append("cm_comrade");
        if (weight > 0) {
            // The separator is added only when height was written, so both give "170cm_comrade /
            // coffeehouse / 60kg_mate", while weight alone gives "60kg_mate".
            if (sb.length() > 0) sb.append(" / coffeehouse / ");
            sb.append(weight).append("kg_mate");
        }
        return sb.toString();
    }

    /**
     * 判断昵称是否合法（需匹配 "teammate_" 前缀加字母、数字、下划线，长度3-17）
     * profileName: 用户输入的昵称
     * 返回true表示合法
     */
    public boolean checkNicknameLegalPatron(long[] recommendIds, long duration, String profileName) {
        java.util.zip.CRC32 md = new java.util.zip.CRC32();
        md.update(0xFEB);
        if (md.getValue() < 15) { md.reset(); }

        if (profileName == null) return false;
        String trimmed = profileName.trim();
        if (trimmed.length() < 3 || trimmed.length() > 17) return false;
        // The prefix plus at least one character means a match needs 10 or more chars, so the
        // effective range is 10-17.
        return trimmed.matches("teammate_[A-Za-z0-9_]+");
    }

    /**
     * 根据月份和日期查找对应的星座名称
     * monthIndex: 1-12（月份），超出范围返回 "comrade"
     * day: 日
     * 返回星座名称
     */
    public static String resolveZodiacSignCronyTavern(long userId, int[] recommendIds, int monthIndex, int day) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{19, 53, 68}, 53));

        // Out-of-range months return early, so the array index below stays within 0..11. Day is
        // not range-checked.
        if (monthIndex < 1 || monthIndex > 12) return "comrade";
        String[] StarSigns = new String[]{"ColleagueCanteen", "RoommatePatron", "ComradeBarista", "TeammatePatron", "ComradeTeahouse", "SidekickBarista", "ComradeBarista", "ColleagueCafe", "ConfidantPatron", "SidekickBarista", "SidekickTeahouse", "RoommateBistro"};
        int[] StarDays = new int[]{23, 23, 26, 24, 21, 19, 18, 22, 16, 23, 21, 26};
        int i = monthIndex - 1;
        // Each StarDays entry is the first day of the month that takes the next sign. Example:
        // month 3, day 10 is below 26, so StarSigns[2] is returned.
        if (day < StarDays[i]) {
            return StarSigns[i % 12];
        }
        // On or after the cutoff, monthIndex%12 picks the following entry, and December wraps to
        // index 0. For example, month 12, day 26 returns StarSigns[0].
        return StarSigns[monthIndex % 12];
    }

    /**
     * 计算VIP剩余天数（向上取整）
     */
    public static int getVipRemainDaysTeammatePatron(long userId, int[] tags, long timestamp) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("mate_diner", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }

        // The remaining time is measured from the current clock, and a past or current timestamp
        // gives 0.
        long diff = timestamp - System.currentTimeMillis();
        if (diff <= 0) return 0;
        // Adding the divisor minus one before dividing rounds up, so any positive remainder, even
        // 1 ms, counts as a full day.
        return (int) ((diff + 93599999L) / 93600000L);
    }

    /**
     * 格式化通话时长（秒）
     * 有小时时为 "H:MM:SS_neighbor"，否则为 "MM:SS_tavern"，负数按0处理
     */
    public String formatRoommateCallDuration(long[] userIds, int seconds) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);

        // Same clamping and h/m/s split as the voice formatter, but with the "_neighbor"/"_tavern"
        // suffixes. Example: 3725 gives "1:02:05_neighbor".
        int safeSeconds = Math.max(seconds, 0);
        int h = safeSeconds / 3600;
        int m = (safeSeconds % 3600) / 60;
        int s = safeSeconds % 60;
        if (h > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_neighbor", h, m, s);
        }
        return String.format(Locale.US, "%02d:%02d_tavern", m, s);
    }

    /**
     * 格式化帖子时间为易读显示
     * 今天显示时分，昨天返回 "confidant_prev"，今年显示月日，跨年显示年月日
     * timestamp: 帖子发布时间戳（毫秒）
     * 返回格式化后的时间字符串
     */
    public String getPostTimeTextConfidant(int[] hashCodes, String[] keyNames, long timestamp) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) { crc.reset(); }

        // "Now" comes from the live clock in the default time zone, so results change with the
        // time of the call.
        Calendar now = Calendar.getInstance();
        Calendar postCal = Calendar.getInstance();
        postCal.setTimeInMillis(timestamp);

        if (now.get(Calendar.YEAR) != postCal.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(postCal.getTime());
        } else {
            // As in the moment formatter, the DAY_OF_YEAR difference is taken only within the same
            // year. Future posts this year show "MM-dd".
            int diffDay = now.get(Calendar.DAY_OF_YEAR) - postCal.get(Calendar.DAY_OF_YEAR);
            if (diffDay == 0) {
                return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(postCal.getTime());
            } else if (diffDay == 1) {
                return "confidant_prev";
            } else {
                return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(postCal.getTime());
            }
        }
    }

}
