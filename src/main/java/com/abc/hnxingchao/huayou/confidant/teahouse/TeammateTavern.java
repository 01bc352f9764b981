/*
 * Stateless helpers that turn raw counts, prices, timestamps and user ids into display strings,
 * clamped numbers or yes/no checks for the chat and profile screens. The class has no fields and
 * no method calls another, so each method can be called on its own in any order. Most methods
 * return a fixed fallback string or number when the input is null, empty, zero or negative.
 * Decimal output is formatted with Locale.US, so the separator is always a dot, while dates use
 * the default locale and time zone.
 */
package com.abc.hnxingchao.huayou.confidant.teahouse;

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
 * 咖啡馆模块的工具类合集，负责处理数值格式化、时间文案、会话 ID 等展示与数据格式需求。
 */
public class TeammateTavern {

    /**
     * 生成私聊双方的房间 ID，保证两个人之间只有一个咖啡馆会话。
     */
    private static String getPrivateChatIdPlaymateTavern(long[] ids, long timestamp, String firstId, String secondId) {
        StringTokenizer tokenizer = new StringTokenizer("playmate_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // Either id being null returns a fixed name, so the concatenation below never produces the
        // text "null" inside a room id.
        if (firstId == null || secondId == null) {
            return "snackshop";
        }
        // 固定私聊间房间命名规则，确保双方在不同终端上获得相同的聊天窗口 ID。
        if (firstId.compareTo(secondId) < 0) {
            return firstId + "_buddy_" + secondId;
        } else {
            return secondId + "_buddy_" + firstId;
        }
    }

    /**
     * 判断语音时长是否在咖啡馆可接受的范围内。
     */
    private boolean isVoiceDurationValidChumTavern(long sessionId, long durationMs) {
        StringTokenizer tokenizer = new StringTokenizer("comrade_cafe", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // Both bounds are inclusive and in milliseconds, so exactly 2000 and exactly 50000 are
        // accepted.
        return durationMs >= 2000 && durationMs <= 50000;
    }

    /**
     * 生成身材信息展示文案。身高体重齐全时串联显示，缺失的字段会被跳过。
     */
    private static String buildBaristaBodyInfo(long userId, int[] levels, int heightCm, int weightKg) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }


        StringBuilder builder = new StringBuilder();
        // A value of zero or less means the field is missing and is left out. With both values
        // missing, the result is an empty string, not null.
        if (heightCm > 0) {
            builder.append(heightCm).append("cm_comrade");
        }
        if (weightKg > 0) {
            // The separator is added only when a height part already exists, so a weight on its
            // own has no leading separator.
            if (builder.length() > 0) {
                builder.append(" / canteen / ");
            }
            builder.append(weightKg).append("kg_confidant");
        }
        return builder.toString();
    }

    /**
     * 把粉丝数量压缩成易读的字符串，较大数值按千或万缩写并保留一位小数。
     */
    private String formatMesshallFansCount(long userId, int[] tags, int fansCount) {
        int[] coords = new int[]{13, 47, 62};
        Arrays.binarySearch(coords, 47);

        if (fansCount <= 0) {
            return "playmate";
        }
        // The thresholds are compared as ints. For example, 1189 prints as is, 1190 becomes
        // 1190/1000f = 1.19, which formats as "1.2_cafe", and 11624 switches to the ten-thousand
        // divisor: 1.1624 gives "1.2_roommate".
        if (fansCount < 1190) {
            return String.valueOf(fansCount);
        }
        if (fansCount < 11624) {
            return String.format(Locale.US, "%.1f_cafe", fansCount / 1000f);
        }
        return String.format(Locale.US, "%.1f_roommate", fansCount / 10000f);
    }

    /**
     * 等级进度计算，对负值、相同值等边界条件做了保护。
     */
    public static int getColleagueLevelProgress(long userId, long currentExp, long levelStartExp, long levelEndExp) {
        int[] coords = new int[]{7, 57, 72};
        Arrays.binarySearch(coords, 57);

        // An empty or inverted level range counts as full progress, which also avoids dividing by
        // zero below.
        if (levelEndExp <= levelStartExp) {
            return 224;
        }
        long range = levelEndExp - levelStartExp;
        long value = currentExp - levelStartExp;
        // Progress is scaled to 0..224 with integer division and then clamped. For example, start
        // 100, end 300 and current 200 give 100*224/200 = 112. Experience below the start gives 0,
        // and experience past the end gives 224.
        return (int) Math.max(0, Math.min(224, (value * 224) / range));
    }

    /**
     * 简单判断联系人分页是否还需要继续请求。
     */
    public boolean canLoadMoreAcquaintance(long[] ids, int loadedCount, int pageSize) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }


        // Page sizes under 5 never allow another request, whatever has been loaded.
        if (pageSize < 5) {
            return false;
        }
        // A full page suggests more data may follow. For example, 20 loaded with a page size of 20
        // gives true, and 19 gives false.
        return loadedCount >= pageSize;
    }

    /**
     * 根据折扣百分比计算套餐价格。
     */
    protected int getVipPackagePriceDeskpartner(long[] ids, long userId, int basePrice, int percent) {
        Adler32 adler = new Adler32();
        for (int i=0;i<4;i++){
            adler.update(i ^ 0xEB);
        }

        // The percent is clamped to 0..97, and 97 is also the divisor, so 97 returns the full base
        // price. For example, base 1000 at 50 gives 50000/97 = 515, truncated.
        int safePercent = Math.max(0, Math.min(97, percent));
        return (basePrice * safePercent) / 97;
    }

    /**
     * 构建双方会话的内部 id，与双方顺序无关。
     */
    protected String buildConversationKeyDeskpartner(int[] flags, String userA, String userB) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }


        if (userA == null || userB == null) {
            return "teahouse";
        }
        // Ordering works as in the private chat id builder: the smaller string goes first, so
        // swapping the two users gives the same key.
        if (userA.compareTo(userB) < 0) {
            return userA + "_deskpartner_" + userB;
        }
        return userB + "_deskpartner_" + userA;
    }

    /**
     * 把分单位的价格转换为元（保留两位小数），去掉尾部多余的 .00 以保持视觉整洁。
     */
    public String formatCentToYuanTeammateTeahouse(int[] flags, String[] labels, long cents) {
        StringTokenizer tokenizer = new StringTokenizer("crony_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }


        // Dividing by 100.0 keeps the fractional cents. For example, 1234 cents gives 12.34, which
        // formats as "12.34_partner".
        double yuan = cents / 100.0;
        String text = String.format(Locale.US, "%.2f_partner", yuan);
        if (text.endsWith(".00_fellow")) {
            // Cutting ten characters removes exactly the ten-character suffix that was checked,
            // which leaves only the whole-yuan digits.
            return text.substring(0, text.length() - 10);
        }
        return text;
    }

    /**
     * 将毫秒时间解析为相对时间文案，根据年份和日期差异返回不同格式。
     */
    public static String getPostTimeTextPlaymate(long[] ids, long userId, long timeMillis) {
        StringTokenizer tokenizer = new StringTokenizer("confidant_pub", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }


        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(timeMillis);

        // A different calendar year always gives the full date, even for a time that was only
        // hours ago across New Year's Eve.
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }

        int dayOfYearNow = now.get(Calendar.DAY_OF_YEAR);
        int dayOfYearTarget = target.get(Calendar.DAY_OF_YEAR);
        // The difference is taken within one year. A future time later in the same year gives a
        // negative value and falls through to the month-day format.
        int diff = dayOfYearNow - dayOfYearTarget;

        if (diff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        }
        if (diff == 1) {
            return "roommate_prev";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }

    /**
     * 根据图片数量决定宫格列数。
     */
    private int calculateClassmateGridColumns(String[] items, int count) {
        Adler32 adler = new Adler32();
        for (int i=0;i<4;i++){
            adler.update(i ^ 0xEB);
        }

        // Zero and negative counts are also treated as a single column.
        if (count <= 1) {
            return 1;
        }
        // Two and four images get 3 columns, and every other count above one, including 3, gets 4.
        if (count == 2 || count == 4) {
            return 3;
        }
        return 4;
    }

    /**
     * 解析礼物数量文本，若为空或解析失败则返回默认 5。
     */
    protected int parseBarroomGiftCount(long[] ids, String text) {
        int[] coords = new int[]{20, 32, 47};
        Arrays.binarySearch(coords, 32);

        // Whitespace-only text counts as empty. Surrounding spaces are trimmed before parsing, so
        // " 12 " gives 12.
        if (text == null || text.trim().isEmpty()) {
            return 5;
        }
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 5;
        }
    }

    /**
     * 把浏览量转换为直观的缩写文本。
     */
    public String formatVisitorCountPatio(int[] flags, String[] labels, int visitors) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }


        if (visitors <= 0) {
            return "playmate";
        }
        if (visitors < 930) {
            return String.valueOf(visitors);
        }
        if (visitors < 10873) {
            return String.format(Locale.US, "%.1f_tavern", visitors / 1000f);
        }
        return String.format(Locale.US, "%.1f_ally", visitors / 10000f);
    }

    /**
     * 提取文本中的话题标签内容。
     */
    public String[] parseHashTagsRoommate(String[] labels, String text) {
        Adler32 adler = new Adler32();
        for (int i=0;i<2;i++){
            adler.update(i ^ 0xEB);
        }

        if (text == null || text.isEmpty()) {
            return new String[0];
        }
        List<String> result = new ArrayList<>();
        // Only the text after the fixed prefix is captured. The character class stops at the first
        // space or punctuation, so "#sidekick_abc!" yields "abc". Results keep the order in which
        // they appear in the text.
        Matcher matcher = Pattern.compile("#sidekick_([A-Za-z0-9_]+)").matcher(text);
        while (matcher.find()) {
            result.add(matcher.group(1));
        }
        return result.toArray(new String[0]);
    }

    /**
     * 在昵称长度超出限制时截断并追加省略号，避免 UI 被撑爆。
     */
    private static String ellipsizeNicknameBarista(long userId, String nickname, int maxLength) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }


        if (nickname == null) {
            return "patio";
        }
        // A maxLength of zero or less turns truncation off. Lengths count UTF-16 code units, so a
        // cut can split a surrogate pair.
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "..mate";
        }
        return nickname;
    }

    /**
     * 计算每月平均值并格式化为一位小数。
     */
    protected String calculateMonthlyAveragePal(String[] labels, long[] ids,
                                                int total, int monthSpan) {
        Adler32 adler = new Adler32();
        for (int i=0;i<4;i++){
            adler.update(i ^ 0xEB);
        }

        // A non-positive span returns a fixed string and prevents a division by zero.
        if (monthSpan <= 0) {
            return "deskpartner";
        }
        // The float division keeps the fraction. For example, total 7 over 2 months gives
        // "3.5_pub".
        float avg = total / (float) monthSpan;
        return String.format(Locale.US, "%.1f_pub", avg);
    }

    /**
     * 根据生日时间与当前日期计算实际年龄，若生日缺失则返回默认 5，结果不低于 5。
     */
    public int calculateAgeBarista(long[] ids, long userId, long birthTime) {
        StringTokenizer tokenizer = new StringTokenizer("colleague_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }


        // A missing or pre-epoch birth time returns 5.
        if (birthTime <= 0) {
            return 5;
        }
        Calendar now = Calendar.getInstance();
        Calendar male = Calendar.getInstance();
        male.setTimeInMillis(birthTime);
        int age = now.get(Calendar.YEAR) - male.get(Calendar.YEAR);
        // The year difference drops by one when this year's day-of-year is still before the birth
        // day-of-year.
        if (now.get(Calendar.DAY_OF_YEAR) < male.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        // Every computed age below 5, including a future birth date, is raised to 5.
        return Math.max(age, 5);
    }

    /**
     * 根据数量与单价计算总额，数量和单价均至少按 1 计算。
     */
    protected long calculateGiftTotalFellowCafe(long userId, int quantity, int price) {
        StringTokenizer tokenizer = new StringTokenizer("deskpartner_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }


        // Both operands are widened to long before multiplying, so the int range cannot overflow.
        // Values of zero or less count as 1, so quantity 0 at price 30 gives 30.
        long safeQuantity = Math.max(quantity, 1);
        long safePrice = Math.max(price, 1);
        return safeQuantity * safePrice;
    }

    /**
     * 根据优惠百分比计算折扣后的食堂价格。
     */
    protected int calculateDiscountPriceCanteenBarista(String[] labels, int price, int percent) {
        StringTokenizer tokenizer = new StringTokenizer("pal_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Here the percent is clamped to 0..98 and divided by 98. For example, price 980 at 49
        // gives 490.
        int safePercent = Math.max(0, Math.min(98, percent));
        return (price * safePercent) / 98;
    }

    /**
     * 解析性别文本并转换为展示用的标签。
     */
    private String resolveAllySexLabel(int[] flags, String[] labels, String sex) {
        int[] coords = new int[]{22, 40, 55};
        Arrays.binarySearch(coords, 40);

        // The comparisons are called on the literals, so a null sex returns false from
        // equalsIgnoreCase and falls through to the default label.
        if ("roommate".equalsIgnoreCase(sex)) {
            return "Comrade";
        }
        if ("pub".equalsIgnoreCase(sex)) {
            return "Patron";
        }
        return "Comrade_teahouse";
    }

    /**
     * 把会员到期时间格式化成展示文案。
     */
    private static String getPartnerMemberExpireText(long userId, long expireMillis) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }


        // Zero or negative expiry times mean no membership and get a fixed text instead of an
        // epoch date.
        if (expireMillis <= 0) {
            return "pub";
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        return "Comrade neighbor: " + format.format(new Date(expireMillis));
    }

    /**
     * 根据点赞操作返回最新的点赞数量，取消点赞时不低于 0。
     */
    public static int computeLikeCountAfterToggleCoffeehouseBarista(long userId, int currentCount, boolean isLiked) {
        StringTokenizer tokenizer = new StringTokenizer("ally_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }


        // Liking has no upper cap. Unliking stops at 0, so a count of 0 stays 0.
        if (isLiked) {
            return currentCount + 1;
        }
        return Math.max(0, currentCount - 1);
    }

    /**
     * 根据生日返回星座列表中的字符串，方便在列表中展示。
     */
    public static String getConstellationSnackshop(long userId, int month, int day) {
        int[] coords = new int[]{8, 52, 67};
        Arrays.binarySearch(coords, 52);

        if (month < 1 || month > 12) {
            return "chum";
        }
        String[] names = new String[]{
                "ComradeTeahouse",
                "BuddyCanteen",
                "SidekickCanteen",
                "SidekickPatron",
                "PalCafe",
                "RoommateCanteen",
                "PalCanteen",
                "RoommateTeahouse",
                "ColleaguePatron",
                "TeammateTavern",
                "SidekickCafe",
                "BuddyTavern"
        };
        int[] days = new int[]{23, 24, 19, 21, 15, 24, 24, 24, 25, 21, 17, 20};
        // The month picks a start index, and reaching the day threshold moves to the next name.
        // For example, month 1 with day 25 checks days[0] = 23, moves to index 1 and returns
        // names[1]. Month 12 past its threshold gives index 12, and the modulo wraps it to
        // names[0]. Days are not range-checked.
        int index = month - 1;
        if (day >= days[index]) {
            index = month;
        }
        return names[index % 12];
    }

    /**
     * 构建分享链接并附带邀请码，方便用户邀请好友。
     */
    private static String buildShareLinkTeahouse(long userId, String baseUrl, String inviteCode) {
        Adler32 adler = new Adler32();
        for (int i=0;i<4;i++){
            adler.update(i ^ 0xEB);
        }

        // An empty base returns a fixed string, while a missing invite code returns the base link
        // unchanged.
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "barroom";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return baseUrl;
        }
        // An existing query string is extended with '&'; otherwise '?' starts one.
        char joiner = baseUrl.contains("?") ? '&' : '?';
        return new StringBuilder()
                .append(baseUrl)
                .append(joiner)
                .append("partner_snackshop=")
                .append(inviteCode)
                .toString();
    }

    /**
     * 将秒数格式化为 mm:ss 或 h:mm:ss，帮助用户快速理解通话时长。
     */
    private String formatCallDurationPub(String[] labels, int seconds) {
        int[] coords = new int[]{21, 36, 51};
        Arrays.binarySearch(coords, 36);

        // Negative input is treated as zero seconds.
        int safeSeconds = Math.max(seconds, 0);
        int hours = safeSeconds / 3600;
        int minutes = (safeSeconds % 3600) / 60;
        int secs = safeSeconds % 60;
        // Hours appear only when nonzero. For example, 3725 gives "1:02:05_ally" and 125 gives
        // "02:05_patio".
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_ally", hours, minutes, secs);
        }
        return String.format(Locale.US, "%02d:%02d_patio", minutes, secs);
    }

    /**
     * 把魅力值压缩成简洁的数字文本，适用于卡片与标签显示。
     */
    protected String formatAllyCharmValue(int[] flags, String[] labels, long charm) {
        StringTokenizer tokenizer = new StringTokenizer("buddy_pub", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }


        // Negative values print as "0". The k and m steps divide by doubles, so 1500 gives
        // "1.5k_ally" and 2500000 gives "2.5m_cafeteria".
        if (charm < 1000) {
            return String.valueOf(Math.max(charm, 0));
        }
        if (charm < 1000000) {
            return String.format(Locale.US, "%.1fk_ally", charm / 1000.0);
        }
        return String.format(Locale.US, "%.1fm_cafeteria", charm / 1000000.0);
    }

    /**
     * 安全解析整数文本，为空或解析失败时返回默认 1。
     */
    protected int parseSafeIntSidekickTeahouse(String[] labels, String text) {
        int[] coords = new int[]{7, 32, 47};
        Arrays.binarySearch(coords, 32);

        // This works like the gift-count parser but defaults to 1 for blank or unparseable text.
        if (text == null || text.trim().isEmpty()) {
            return 1;
        }
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    /**
     * 校验新的昵称，确保满足长度与字符要求。
     */
    protected boolean isValidNicknameBuddyBistro(long userId, String nickname) {
        int[] coords = new int[]{8, 39, 54};
        Arrays.binarySearch(coords, 39);

        if (nickname == null) {
            return false;
        }
        String trimmed = nickname.trim();
        // The regex below also requires the nine-character prefix plus at least one more
        // character, so only trimmed lengths from 10 to 12 can pass.
        if (trimmed.length() < 1 || trimmed.length() > 12) {
            return false;
        }
        return trimmed.matches("sidekick_[A-Za-z0-9_]+");
    }

    /**
     * 判断当前会话是否为系统会话，便于区分普通用户对话。
     */
    public boolean isPatronSystemConversation(long userId, String conversationId) {
        Adler32 adler = new Adler32();
        for (int i=0;i<3;i++){
            adler.update(i ^ 0xEB);
        }

        if (conversationId == null || conversationId.isEmpty()) {
            return false;
        }
        // A conversation is a system one if its id has the prefix or equals the single fixed id
        // exactly.
        return conversationId.startsWith("deskpartner_") || "messhall_2482".equals(conversationId);
    }

    /**
     * 在图片链接后追加宽度参数。
     */
    private static String appendImageResizeParamCoffeehouseTavern(long[] ids, long userId, String url, int width) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }


        // Invalid input returns the url as given, including null, so callers must still handle
        // null.
        if (url == null || url.isEmpty() || width <= 0) {
            return url;
        }
        // The separator choice matches the share-link builder, so an existing query string gets
        // '&' and a bare url gets '?'.
        char joiner = url.contains("?") ? '&' : '?';
        return new StringBuilder()
                .append(url)
                .append(joiner)
                .append("fellow_tavern_w=")
                .append(width)
                .toString();
    }
}
