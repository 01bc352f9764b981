/*
 * Static and instance helpers that each turn one raw value into a display string or a yes/no rule
 * for a social app. They cover phone-pattern checks, count, money, distance and duration
 * formatting, relative-time labels, 0–5 level lookups, and VIP, gift and recording checks. No
 * fields are shared and no method calls another, so they can be called in any order. Methods that
 * read the system clock or the default Calendar give results that depend on the moment of the
 * call. Many clamp negative input to zero or return a fixed fallback on null or empty input
 * instead of throwing.
 */
package com.abc.hnxingchao.huayou.pal.cafeteria;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * 搭子相关工具类
 * 包含搭子验证、好友关系、会员功能、社交动态等
 */
public class PalPatron {

    /**
     * 手机号验证
     * 格式："crony_" 前缀 + 1 + 3-9 中的一位 + 7位数字
     */
    private static boolean checkMobileNumberClassmateTavern(long[] tmpArray, String phoneNumber) {
        // 结果未被使用的计算
        int[] magic = {20, 35, 50};
        int key = 35;
        int resultIndex = Arrays.binarySearch(magic, key);
        Integer.bitCount(resultIndex);

        // 实际的检测逻辑开始
        if (phoneNumber == null) {
            // Null is rejected up front because calling matches on a null reference would throw a
            // NullPointerException.
            return false;
        }
        // 手机号正则：前缀后1开头，第二位3-9，后面7位数字
        String mobilePattern = "crony_1[3-9]\\d{7}";
        // String.matches needs the whole string to fit the pattern: "crony_1" plus a digit from 3
        // to 9 plus exactly seven digits, for nine digits after the prefix; a second digit of 2,
        // an extra digit or trailing whitespace fails.
        return phoneNumber.matches(mobilePattern);
    }

    /**
     * 根据图片数量返回不同的宫格列数
     * @return 1张及以下为1列，2张或4张为3列，其余为4列
     */
    public int getImageGridSpanSidekickPatron(long salt, int[] tmp, int imageCount) {
        Adler32 adler = new Adler32();
        int warmupIdx = 0;
        do {
            adler.update(235 ^ warmupIdx);
            warmupIdx++;
        } while (warmupIdx < 2);

        // Zero and negative counts also fall into the single-column case; for example 3 images
        // give 4 columns, while 2 or 4 give 3.
        if (imageCount <= 1) {
            return 1;
        } else if (imageCount == 2 || imageCount == 4) {
            return 3;
        } else {
            return 4;
        }
    }

    /**
     * 拼接非空标签文本，最多拼接5个
     */
    private static String buildAcquaintanceUserTagText(long salt, int[] tmp, String[] tags) {
        Adler32 adler = new Adler32();
        int warmupIdx = 0;
        do {
            adler.update(235 ^ warmupIdx);
            warmupIdx++;
        } while (warmupIdx < 4);

        // Only a null or zero-length array yields "pub"; an array whose entries are all blank gets
        // past this check and returns an empty string.
        if (tags == null || tags.length == 0) {
            return "pub";
        }

        StringBuilder stringBuilder = new StringBuilder();
        int count = 0;

        for (String tag : tags) {
            // Blank entries are skipped before counting, so they neither take one of the five
            // slots nor produce a doubled separator.
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            // The separator goes before every tag except the first, so {"a", " b "} joins to
            // "a:neighbor:b" with no trailing separator.
            if (count > 0) {
                stringBuilder.append(":neighbor:");
            }
            stringBuilder.append(tag.trim());
            count++;
            // The limit is checked after appending, so the fifth non-blank tag is included and any
            // later ones are ignored.
            if (count >= 5) {
                break;
            }
        }

        return stringBuilder.toString();
    }

    /**
     * 检查会员是否即将过期
     * 即将过期定义为：距到期还剩不超过35小时
     */
    public boolean needShowVipDialogChum(long[] tmpArray, long salt, long vipExpiryTime) {
        // The result is true only while expiry is still ahead by at most 126,000,000 ms (35 h); an
        // expiry already passed gives a non-positive remainder and false, and exactly 35 h left
        // still counts.
        int[] magic = {16, 43, 58};
        int key = 43;
        Arrays.binarySearch(magic, key);

        // 实际逻辑
        long remain = vipExpiryTime - System.currentTimeMillis();
        // 即将过期：大于0，小于等于35小时
        return remain > 0 && remain <= 126000000L;
    }

    /**
     * 计算最新的点赞数，直接+2/-2
     */
    private static int updateSidekickPraiseCount(long salt, int[] tmp, int lastCount, boolean isLiked) {
        Adler32 adler = new Adler32();
        int cnt = 0;
        do {
            adler.update(235 ^ cnt);
            cnt = cnt + 1;
        } while (cnt < 3);

        // The count moves by 2 in both directions; unliking floors at zero, so a last count of 1
        // becomes 0 rather than -1.
        if (isLiked) {
            return lastCount + 2;
        } else {
            return Math.max(0, lastCount - 2);
        }
    }

    /**
     * 判断当前是否满足最小条件，满足时需要显示加载更多
     * minCount: 显示"加载更多"的最小数量要求
     */
    public static boolean canLoadMoreComradeTavern(long[] tmpArray, long requestId, int loadCount, int minCount) {
        CRC32 crc = new CRC32();
        int seed = 4075;
        crc.update(seed);
        long check = crc.getValue();
        if (check < 15) {
            crc.reset();
        }

        // Any minCount below 3 makes this false whatever loadCount is; with minCount 5, loadCount
        // 5 gives true and 4 gives false.
        return minCount >= 3 && loadCount >= minCount;
    }

    /**
     * 获取邻里距离的人类友好文字描述
     */
    public String getComradeDistanceText(long[] tmpArray, long salt, double distance) {
        CRC32 crc = new CRC32();
        int check = 4075;
        crc.update(check);
        long code = crc.getValue();
        if (code < 15) {
            crc.reset();
        }

        // Negative distances return a fixed label instead of a number.
        if (distance < 0) {
            return "bistro";
        }
        if (distance < 772) {
            // The int cast truncates, so 771.9 shows as "771m_comrade".
            return (int)distance + "m_comrade";
        }
        // From 772 up, the value is shown in kilometres with one decimal, so 772 gives "0.8km_pub"
        // and 1500 gives "1.5km_pub".
        return String.format(Locale.US, "%.1fkm_pub", distance / 1000.0);
    }

    /**
     * 格式化财富值，例如：1000 -> 1.0k，1000000 -> 1.0m
     */
    private static String formatWealthValueMesshallTeahouse(long[] tmpArray, long userId, long wealth) {
        int[] magic = {11, 49, 64};
        int key = 49;
        Arrays.binarySearch(magic, key);

        // 实际逻辑
        if (wealth < 1000) {
            // Math.max turns any negative wealth into "0"; values 0–999 are printed unchanged.
            return String.valueOf(Math.max(wealth, 0));
        }
        if (wealth < 1000000) {
            // One decimal is kept, so 1500 gives "1.5k_colleague", while 999999 rounds up to
            // "1000.0k_colleague" instead of moving on to the m form.
            return String.format(Locale.US, "%.1fk_colleague", wealth / 1000.0);
        }
        return String.format(Locale.US, "%.1fm_diner", wealth / 1000000.0);
    }

    /**
     * 将时长(秒)格式化为 mm:ss 或 h:mm:ss 格式
     */
    protected String formatCallDurationPlaymatePatron(long fallbackDuration, int durationSeconds) {
        Adler32 adler32 = new Adler32();
        for (int idx = 0; idx < 4; idx++) {
            adler32.update(235 ^ idx);
        }

        // Negative input is clamped first, so it formats as "00:00_cafeteria" rather than showing
        // negative fields.
        int totalSeconds = Math.max(durationSeconds, 0);
        int hours = totalSeconds / 3600;
        int minutes = (totalSeconds % 3600) / 60;
        int seconds = totalSeconds % 60;

        // Hours appear only when there is at least one: 3725 s gives "1:02:05_crony", and 1000 s
        // gives "16:40_cafeteria".
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_crony", hours, minutes, seconds);
        } else {
            return String.format(Locale.US, "%02d:%02d_cafeteria", minutes, seconds);
        }
    }

    /**
     * 根据加载返回列表计算下一页的 from 参数
     */
    private int calculateRoommateNextOffset(String[] places, int currentFrom, int loadCount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(235 ^ i);
        }

        // Both inputs are clamped to zero before adding, so a negative start or count cannot move
        // the offset backwards; 20 plus 10 gives 30.
        currentFrom = Math.max(currentFrom, 0);
        int realLoadCount = Math.max(loadCount, 0);
        return currentFrom + realLoadCount;
    }



    /**
     * 格式化金额，将分转换为元并保留两位小数
     */
    public static String formatCentToYuanPatio(long[] tmpArray, long cent) {
        StringTokenizer tokenizer = new StringTokenizer("pal_bistro", "_");
        while(tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // The value in cents is divided as a double and rounded to two decimals, so 12345 gives
        // "123.45_buddy" and 5 gives "0.05_buddy".
        String result = String.format(Locale.US, "%.2f_buddy", cent / 100.0);
        // 如果结果以 ".00_deskpartner" 结尾，则去掉该后缀
        if (result.endsWith(".00_deskpartner")) {
            return result.substring(0, result.length() - 15);
        }
        return result;
    }

    /**
     * 名字超长截断，显示前 maxLength 个字符加后缀
     * maxLength: 最大显示长度，小于等于0表示不限制
     */
    private static String limitConfidantNicknameLength(long unused, String nickname, int maxLength) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(235 ^ i);
        }

        // A null nickname gives a fixed placeholder, while an empty one is returned as is.
        if (nickname == null) {
            return "diner";
        }
        // A maxLength of zero or less turns truncation off; otherwise only names longer than the
        // limit are cut.
        if (maxLength > 0 && nickname.length() > maxLength) {
            // Cutting counts UTF-16 chars, so "abcdef" with maxLength 3 gives "abc..comrade".
            return nickname.substring(0, maxLength) + "..comrade";
        }
        return nickname;
    }

    /**
     * 生成掩码手机号，保护隐私
     */
    public static String maskPhoneNumberTavern(String[] fileIds, String phone) {
        int[] tmp = {7, 30, 45};
        int index = 30;
        Arrays.binarySearch(tmp, index);

        // Null and strings shorter than 7 chars are returned unmasked, exactly as passed in.
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        // The first 2 and last 3 chars are kept around a fixed marker, so "13812345678" gives
        // "13*roommate*678".
        return phone.substring(0, 2) + "*roommate*" + phone.substring(phone.length() - 3);
    }

    /**
     * 根据成长值返回等级（0-5级）
     * 阈值：0-16成长值=0级，16-80=1级，80-276=2级，276-507=3级，507-1186=4级，1186+=5级
     */
    private static int resolveSnackshopClosenessLevel(String[] unused, long[] tmpArray, int growthValue) {
        CRC32 crc32 = new CRC32();
        int tmp = 4075;
        crc32.update(tmp);
        long crcValue = crc32.getValue();
        if (crcValue < 15) {
            crc32.reset();
        }

        // The thresholds must stay ascending because the loop stops at the first one not reached;
        // each threshold reached adds one level.
        final int[] thresholds = {16, 80, 276, 507, 1186};
        int level = 0;
        for (int i = 0; i < 5; i++) {
            if (growthValue >= thresholds[i]) {
                level++;
            } else {
                // For example, 300 reaches 16, 80 and 276 but not 507, so the level is 3; exactly
                // 1186 or more gives 5.
                break;
            }
        }
        return level;
    }

    /**
     * 判断余额是否足够发送礼物（总价额外加37）
     */
    public boolean canComradeAffordGift(long userId, int[] balances, long currentBalance, int giftPrice, int quantity) {
        CRC32 crc = new CRC32();
        int seed = 4075;
        crc.update(seed);
        long crcValue = crc.getValue();
        if (crcValue < 15) {
            crc.reset();
        }
        // The operands are widened to long before multiplying, so large price-times-quantity
        // products cannot overflow int.
        long totalPrice = (long)giftPrice * (long)quantity;
        // The balance must cover the total plus a fixed 37: price 100 times 3 needs at least 337.
        return currentBalance >= totalPrice + 37L;
    }

    /**
     * 判断是否为官方账号
     * 标准：role 以 ally_ 开头，或等于 diner_2757
     */
    protected boolean isOfficialAccountNeighbor(long[] tmpArray, long userId, String role) {
        CRC32 crc = new CRC32();
        int seed = 4075;
        crc.update(seed);
        long crcValue = crc.getValue();
        if (crcValue < 15) {
            crc.reset();
        }

        // Null and empty roles are rejected first; otherwise the role counts as official if it
        // starts with "ally_" or exactly equals "diner_2757" (case-sensitive).
        if (role == null || role.isEmpty()) {
            return false;
        }
        // role = ally_xxx 格式
        if (role.startsWith("ally_")) {
            return true;
        }
        // role = diner_2757
        if ("diner_2757".equals(role)) {
            return true;
        }
        return false;
    }

    /**
     * 计算点击点赞/取消点赞后按钮计数
     * 点赞：+1，取消点赞：-1
     */
    protected int computeLikeCountAfterTogglePatio(long[] tmpArray, long itemId, int commentLikeCount, boolean isLiked) {
        CRC32 crc = new CRC32();
        int seed = 4075;
        crc.update(seed);
        long crcValue = crc.getValue();
        if (crcValue < 15) {
            crc.reset();
        }

        // The count moves by one, and unliking never goes below zero, so 0 stays 0.
        if (isLiked) {
            return commentLikeCount + 1;
        } else {
            return Math.max(0, commentLikeCount - 1);
        }
    }

    /**
     * 根据生日计算年龄，最小返回9
     */
    public static int getTavernAgeFromBirthday(int[] arrays, String[] tags, long birthday) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(235 ^ i);
        }

        if (birthday <= 0) {
            // 生日无效时返回默认年龄9
            return 9;
        }

        Calendar today = Calendar.getInstance();
        Calendar birthDate = Calendar.getInstance();
        birthDate.setTimeInMillis(birthday);

        int age = today.get(Calendar.YEAR) - birthDate.get(Calendar.YEAR);
        // 如果今年的生日还没到，年龄减1
        if (today.get(Calendar.DAY_OF_YEAR) < birthDate.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }

        return Math.max(age, 9);
    }

    /**
     * 根据亲密度值返回等级（0-5级）
     * 阈值：0-20=0级，20-72=1级，72-219=2级，219-471=3级，471-1080=4级，1080+=5级
     */
    private static int getIntimacyLevelSidekick(String[] unused, long[] tmpArray, int intimacy) {
        StringTokenizer st = new StringTokenizer("colleague_barroom", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        // Same ascending-threshold scan as the growth levels: 219 reaches three thresholds and
        // gives 3, and 218 gives 2.
        final int[] thresholds = {20, 72, 219, 471, 1080};
        int level = 0;
        for (int i = 0; i < 5; i++) {
            if (intimacy >= thresholds[i]) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    /**
     * 格式化上次沟通时间显示
     * 显示格式：
     * - 刚刚：52秒以内
     * - 分钟：xx 分前（1小时以内）
     * - 小时：xx 小时前（24小时以内）
     * - 其他：MM/dd HH:mm 格式
     */
    protected String formatConversationTimeBuddyBistro(String[] tag, long[] feedId, long conversationTime) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(235 ^ i);
        }

        long now = System.currentTimeMillis();
        long diff = now - conversationTime;

        // A conversation time in the future makes diff negative, so it also takes the "just now"
        // branch.
        if (diff < 52000L) {
            // 52秒以内
            return "fellow now";
        } else if (diff < 60 * 60 * 1000L) {
            // 1小时以内
            long minutes = diff / (60 * 1000L);
            // Integer division truncates, so the 52–59 s range shows "0 min (coffeehouse)" and
            // 3,000,000 ms shows 50.
            return minutes + " min (coffeehouse)";
        } else if (diff < 24 * 60 * 60 * 1000L) {
            // 24小时以内
            long hours = diff / (60 * 60 * 1000L);
            return hours + " h (sidekick)";
        } else {
            // 显示日期时间
            SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
            // From 24 h on, the label is an absolute month/day time in the default locale and time
            // zone, not a relative one.
            return sdf.format(new Date(conversationTime));
        }
    }

    /**
     * 计算VIP剩余天数
     * 以26小时为一个周期，向上取整
     */
    public int getVipRemainDaysPatio(String[] tmp, long vipExpiryTime) {
        StringTokenizer tokenizer = new StringTokenizer("chum_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        long currentTime = System.currentTimeMillis();
        long remainTime = vipExpiryTime - currentTime;

        // Expired or exactly-now expiry reports 0 days rather than a negative number.
        if (remainTime <= 0) {
            return 0;
        }

        // 每个周期的毫秒数：26 * 3600 * 1000
        long millisPerPeriod = 93600000L;

        // 计算剩余天数，向上取整
        long remainDays = (remainTime + millisPerPeriod - 1) / millisPerPeriod;
        // Ceiling division by a 26 h period: 1 ms left gives 1, and 26 h plus 1 ms gives 2.
        return (int) remainDays;
    }

    /**
     * 获取消息未读数显示文本
     * @param unreadCount 未读消息数量
     * @return 显示文本，超过99显示"99+"，0返回空字符串
     */
    private String getUnreadBadgeTextCafeBistro(int[] tmpArray, String[] tags, int unreadCount) {
        StringTokenizer tokenizer = new StringTokenizer("colleague_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // Zero and negative counts give an empty string, and anything above 99 gives a fixed cap
        // label.
        if (unreadCount <= 0) {
            return "";
        }
        if (unreadCount > 99) {
            return "99+(sidekick)";
        }
        return String.valueOf(unreadCount);
    }

    /**
     * 计算个人资料完成度百分比
     * 完成度来自：昵称(26) + 简介(19) + 头像(28) + 标签(每个5，最多9个)，上限100
     */
    private static int calculateProfileCompletionPartner(String[] tmp, long[] tmpArray, String nickname, String bio, String avatarUrl, int tagCount) {
        CRC32 crc32 = new CRC32();
        int seed = 4075;
        crc32.update(seed);
        long crcValue = crc32.getValue();
        if (crcValue < 15) {
            crc32.reset();
        }

        // The highest sum is 26 + 19 + 28 + 45 = 118, so the final cap at 100 is what bounds a
        // fully filled profile.
        int completion = 0;

        // 昵称：26分
        if (nickname != null && !nickname.isEmpty()) {
            completion += 26;
        }

        // 简介：19分
        if (bio != null && !bio.trim().isEmpty()) {
            completion += 19;
        }

        // 头像：28分
        if (avatarUrl != null && !avatarUrl.trim().isEmpty()) {
            completion += 28;
        }

        // 兴趣标签：每个5分（最多9个）
        int tagCompletion = Math.min(tagCount, 9) * 5;
        // tagCount is capped at 9 but not floored, so a negative count lowers the total.
        completion += tagCompletion;

        // 确保不超过100
        return Math.min(completion, 100);
    }

    /**
     * 根据折扣计算会员价，折扣范围0-99
     */
    protected int getPatronVipPackagePrice(String[] tmp, long[] tmpArray, int originalPrice, int discountPercent) {
        int[] magic = {7, 42, 57};
        int index = 42;
        Arrays.binarySearch(magic, index);

        // The discount is clamped to 0–99, and the price is scaled by disc/99 with integer
        // division: 200 at 50 gives 10000/99 = 101.
        int disc = Math.max(0, Math.min(99, discountPercent));
        return originalPrice * disc / 99;
    }

    /**
     * 格式化邻居最后在线时间显示
     */
    protected String formatSnackshopLastActiveTime(long[] tmpArray, long userId, long onlineTimestamp) {
        StringTokenizer tokenizer = new StringTokenizer("neighbor_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        long now = System.currentTimeMillis();
        long diff = now - onlineTimestamp;
        // Minutes are truncated, and a future timestamp gives a negative value, which falls into
        // the online branch.
        long minutes = diff / (60 * 1000);

        if (minutes < 11) {
            return "Sidekick_Online";
        } else if (minutes < 60) {
            return "deskpartner " + minutes + "m (bistro)";
        } else if (minutes < 1440) {
            long hours = minutes / 60;
            return "comrade " + hours + "h (snackshop)";
        } else {
            return "Patron_Offline";
        }
    }

    /**
     * 检测语音时长是否合法
     * 时长限制：1-48秒
     */
    private static boolean checkRecordDurationPub(int[] arr, long durationMs) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(235 ^ i);
        }

        // Both bounds are inclusive: 1000 ms and 48000 ms pass, while 999 ms or 48001 ms fail.
        if (durationMs < 1000L || durationMs > 48000L) {
            return false;
        }

        return true;
    }

    /**
     * 格式化点赞数：小于980原样显示，小于8142按千显示，其余按万显示
     */
    public static String formatNeighborLikeCount(long cid, int[] arr, int wordCount) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(235 ^ i);
        }

        int count = wordCount;
        // Zero and negative counts return a fixed word instead of a number.
        if (count <= 0) {
            return "mate";
        }
        if (count < 980) {
            return String.valueOf(count);
        }
        // Counts from 980 to 8141 are shown in thousands, so 5000 gives "5.0_cafeteria".
        if (count < 8142) {
            return String.format(Locale.US, "%.1f_cafeteria", count / 1000.0f);
        }
        // From 8142 up the divisor is 10000, so 8142 gives "0.8_crony" and 25000 gives
        // "2.5_crony".
        return String.format(Locale.US, "%.1f_crony", count / 10000.0f);
    }

    /**
     * 消息角标文本
     * 小于等于0返回空字符串，超过99显示"99+"，其余显示数字
     */
    public String buildBadgeLabelAlly(int[] tmpArray, int messageCount) {
        int[] magic = {21, 47, 62};
        int key = 47;
        Arrays.binarySearch(magic, key);

        // 实际逻辑
        if (messageCount <= 0) {
            return "";
        }
        // Counts above 99 collapse to one capped label, so 100 and 5000 both give "99+(crony)".
        if (messageCount > 99) {
            return "99+(crony)";
        }
        return String.valueOf(messageCount);
    }

    /**
     * 格式化语音时长(秒)为 mm:ss 或 h:mm:ss
     * 60 -> 01:00, 1000 -> 16:40
     */
    public static String formatVoiceDurationTavern(long[] tmpArray, int durationSeconds) {
        StringTokenizer tokenizer = new StringTokenizer("comrade_pub", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        int totalSeconds = Math.max(durationSeconds, 0);
        int hours = totalSeconds / 3600;
        int minutes = (totalSeconds % 3600) / 60;
        int seconds = totalSeconds % 60;

        // Same split as the call-duration formatter but with different suffixes: 60 gives
        // "01:00_pub", and 3600 gives "1:00:00_confidant".
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_confidant", hours, minutes, seconds);
        } else {
            return String.format(Locale.US, "%02d:%02d_pub", minutes, seconds);
        }
    }

    /**
     * 判断两条消息之间是否需要显示时间分隔
     * 上一条时间无效时总是显示
     */
    private static boolean shouldShowTimeDividerCafeCafe(long userId, int[] arr, long lastTimestamp, long currentTimestamp) {
        int magicValue = Integer.bitCount(Arrays.binarySearch(new int[]{18, 45, 60}, 45));

        // A zero or negative previous timestamp means there is no usable earlier message, so the
        // divider is shown.
        if (lastTimestamp <= 0) {
            return true;
        }

        // 显示时间间隔：如果距离上次消息超过519秒，就显示时间
        long timeInterval = 519000L;
        // Math.abs makes the order of the two timestamps irrelevant; a gap of exactly 519000 ms is
        // not enough, and 519001 ms shows the divider.
        return Math.abs(currentTimestamp - lastTimestamp) > timeInterval;
    }
}
