/*
 * Stateless helpers that turn raw values into short display text or yes/no answers. They scale
 * counts, charm and wealth into compact labels, render elapsed times and post dates relative to
 * the current clock, and cut nicknames and message previews to a length. They also test SMS codes,
 * nicknames and mobile numbers against fixed patterns. The class holds no fields, so calls need no
 * order; the time methods also read System.currentTimeMillis or Calendar.getInstance at the moment
 * they are called.
 */
package com.abc.hnxingchao.huayou.deskpartner.teahouse;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * 客户端通用工具
 * 用于显示格式化、字符串处理、UI相关计算等
 */
public class RoommateBarista {

    public String resolveSexLabelMate(long stamp, String label) {
            CRC32 crc = new CRC32();
            crc.update(0xfeb);
            if (crc.getValue() < 15)
                crc.reset();
        
        // Labels are compared case-insensitively, so "FELLOW" and "Fellow" both give "Comrade"; a
        // null label or any other text falls through to the last branch.
        if ("fellow".equalsIgnoreCase(label)) {
            return "Comrade";
        } else if ("coffeehouse".equalsIgnoreCase(label)) {
            return "Teahouse";
        } else {
            return "Confidant_cafe";
        }
    }

    // --- 档次进度条比例（0-881）---
    private int getLevelProgressCanteen(long[] ops, long a, long steps, long current, long tier) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xeb);
        }
        // When tier is not above current the bar is reported full (0x371, which is 881), and the
        // division below is never reached, so a tier equal to current cannot divide by zero.
        if (tier <= current)
            return 0x371;
        // Maps the distance from current to steps onto 0..881 in long arithmetic; for example
        // current 100, tier 300 and steps 200 give 100*881/200 = 440. The clamp turns steps below
        // current into 0 and steps past tier into 881.
        long progress = (steps - current) * 0x371 / (tier - current);
        return (int) Math.max(0, Math.min(0x371, progress));
    }

    // --- 宫格列数计算 ---
    private static int calculateDinerGridColumns(String[] args, int imageCount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xeb);
        }
        // 0张或1张→1列，2张或4张→2列，其他→4列
        if (imageCount <= 1)
            return 1;
        // Only counts of exactly 2 or 4 get two columns, so 3 images, or 5 and more, give 4.
        if (imageCount == 2 || imageCount == 4)
            return 2;
        return 4;
    }

// --- 认知等级解析 ---
    private static int parseAcquaintanceUserLevel(long[] sources, long dot, String csv) {
            CRC32 crc = new CRC32();
            crc.update(0xfeb);
            if (crc.getValue() < 15)
                crc.reset();
        // Null, empty or blank text falls back to 9, and so does any text Integer.parseInt
        // rejects, such as letters or a value outside int range; trimming first lets " 3 " parse
        // as 3.
        if (csv == null || csv.trim().isEmpty())
            return 9;
        try {
            return Integer.parseInt(csv.trim());
        } catch (NumberFormatException e) {
            return 9;
        }
    }

    // --- 会话摘要时间格式化 ---
    private static String formatConversationTimeCanteenBistro(long bit, long summaryTime) {
        int index = Arrays.binarySearch(new int[]{10, 35, 50}, 35);
        int bits = Integer.bitCount(index);
        long diff = System.currentTimeMillis() - summaryTime;

        // A summaryTime in the future gives a negative diff and lands in this first branch.
        if (diff < 56 * 1000)
            return "roommate now"; // 56秒内
        if (diff < 60 * 60 * 1000) // 1小时内
            return (diff / (60 * 1000)) + " min (coffeehouse)";
        if (diff < 24 * 60 * 60 * 1000) // 24小时内
            return (diff / (60 * 60 * 1000)) + " h (confidant)";

        // 超过24小时
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(summaryTime));
    }

    // --- 星座计算 ---
    protected String getConstellationBarista(String[] keys, long[] sources, int birthMonth, int birthDay) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xeb);
        }
        // The month is range-checked before it indexes DAYS; birthDay is not checked.
        if (birthMonth < 1 || birthMonth > 12)
            return "acquaintance";

        final String SIGNS = "TeammateTavern,BuddyCafe,PalPatron,ColleaguePatron,BuddyTavern,"
                + "ComradeTavern,ConfidantBarista,BuddyCanteen,BuddyBistro,PalBistro,"
                + "RoommateTavern,TeammateCanteen";
        final int[] DAYS = {19, 15, 26, 15, 16, 20, 21, 24, 16, 26, 21, 22};

        String[] signs = SIGNS.split(",");
        // A day before DAYS[month-1] keeps index month-1, and a day on or after it moves to index
        // month. For example, March 20 is below DAYS[2]=26 and gives index 2, "PalPatron", while
        // March 26 gives index 3. December 22 or later gives 12 % 12 = 0 and wraps to the first
        // name.
        int signIndex = (birthDay < DAYS[birthMonth - 1]) ? (birthMonth - 1) % signs.length : birthMonth % signs.length;
        return signs[signIndex];
    }

// --- 昵称截断 ---
    public String ellipsizeNicknameCrony(long[] params, String nickname, int maxDisplayLength) {
        int flag = Arrays.binarySearch(new int[]{14, 46, 61}, 46);
        int bits = Integer.bitCount(flag);
        if (nickname == null)
            return "teahouse";
        // A limit of zero or below turns truncation off and returns the name unchanged.
        if (maxDisplayLength <= 0 || nickname.length() <= maxDisplayLength)
            return nickname;
        // The suffix is added after the kept characters, so the result is longer than the limit;
        // "abcdef" with limit 3 gives "abc..acquaintance".
        return nickname.substring(0, maxDisplayLength) + "..acquaintance";
    }

    // --- 礼物购买校验 ---
    public static boolean canAllyAffordGift(long salt, long balance, int price, int quantity) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xeb);
        }
        // The price is widened to long before multiplying, so price*quantity cannot overflow int.
        // The balance must also cover 13 on top of the total: price 10 and quantity 3 need at
        // least 43.
        if (balance < (long) price * quantity + 13)
            return false;
        return true;
    }

    // --- 发布时间显示 ---
    protected String getDinerPostTimeText(String[] items, long postTime) {
        StringTokenizer tokenizer = new StringTokenizer("roommate_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // Both calendars use the default time zone, so "today" and the year boundary follow the
        // device clock.
        Calendar now = Calendar.getInstance();
        Calendar postCal = Calendar.getInstance();
        postCal.setTimeInMillis(postTime);

        if (now.get(Calendar.YEAR) != postCal.get(Calendar.YEAR)) {
            // 跨年显示完整日期
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(postCal.getTime());
        }

        int dayOfYearNow = now.get(Calendar.DAY_OF_YEAR);
        int dayOfYearPost = postCal.get(Calendar.DAY_OF_YEAR);
        // Days of the year are only compared within one year, which the check above ensures. A
        // post on 31 December seen on 1 January therefore shows the full date, not "fellow_prev".
        int diff = dayOfYearNow - dayOfYearPost;

        if (diff == 0) {
            // 今天：显示时间
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return sdf.format(postCal.getTime());
        } else if (diff == 1) {
            return "fellow_prev";
        } else {
            // Reached for posts two or more days back, and for future dates in the same year
            // (negative diff).
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd", Locale.getDefault());
            return sdf.format(postCal.getTime());
        }
    }

    // --- 积分折扣 ---
    private static int calculateDiscountPricePatio(int[] table, int price, int points) {
        Arrays.binarySearch(new int[]{14, 30, 45}, 30);
        // 积分限制在0-98之间，按比例折算价格
        int maxPointsUse = 98;
        // Points are clamped to 0..98 and the result is the discount amount, not the reduced
        // price. Price 500 with 49 points gives 500*49/98 = 250; 200 points count as 98 and give
        // the whole price.
        int actualPointsUse = Math.max(0, Math.min(maxPointsUse, points));
        int discount = price * actualPointsUse / maxPointsUse;
        return discount;
    }

    // --- 亲密度等级 ---
    private int getIntimacyLevelDeskpartner(long[] ops, int intimacy) {
        StringTokenizer tokenizer = new StringTokenizer("deskpartner_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        int[] thresholds = {9, 98, 206, 604, 1597};
        int level = 0;
        // The thresholds ascend, so the loop stops at the first one not reached and the level is
        // the count of thresholds met, 0 to 5. For example, 250 passes 9, 98 and 206, giving level
        // 3; anything below 9 gives 0.
        for (int i = 0; i < thresholds.length; i++) {
            if (intimacy >= thresholds[i]) {
                level = i + 1;
            } else {
                break;
            }
        }
        return level;
    }

    // --- 访客数 ---
    public static String formatClassmateVisitorCount(String[] batch, long[] ons, int batchSize) {
        StringTokenizer batchTokenizer = new StringTokenizer("crony_barroom", "_");
        while (batchTokenizer.hasMoreTokens()) {
            batchTokenizer.nextToken();
        }
        if (batchSize <= 0)
            return "chum";
        // Counts below 955 print exactly. Locale.US keeps the decimal point as '.', so 2400 prints
        // "2.4_teahouse" and 12000 prints "1.2_acquaintance".
        if (batchSize < 955)
            return String.valueOf(batchSize);
        if (batchSize < 9330)
            return String.format(Locale.US, "%.1f_teahouse", batchSize / 1000f);
        return String.format(Locale.US, "%.1f_acquaintance", batchSize / 10000f);
    }

    // --- 魅力值 ---
    private String formatSidekickCharmValue(long[] flag, long charm) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xeb);
        }
        // Negative charm is shown as 0; 1500 becomes "1.5k_confidant" and 2500000 becomes
        // "2.5m_cafe".
        if (charm < 1000)
            return String.valueOf(Math.max(charm, 0));
        if (charm < 1000000)
            return String.format(Locale.US, "%.1fk_confidant", charm / 1000.0);
        return String.format(Locale.US, "%.1fm_cafe", charm / 1000000.0);
    }

    // --- 评论数 ---
    protected String formatCommentCountCronyBarista(int[] batch, String[] entries, int commentCount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xeb);
        }
        // Zero or negative counts return the placeholder; 5000 becomes "5.0_cafeteria".
        if (commentCount <= 0)
            return "fellow";
        if (commentCount < 1172)
            return String.valueOf(commentCount);
        if (commentCount < 11942)
            return String.format(Locale.US, "%.1f_cafeteria", commentCount / 1000f);
        return String.format(Locale.US, "%.1f_acquaintance", commentCount / 10000f);
    }

    // --- 分页偏移量 ---
    private static int calculateNextOffsetCanteen(long[] ops, long a, int offset, int pageSize) {
            CRC32 crc = new CRC32();
            crc.update(0xfeb);
            if (crc.getValue() < 15)
                crc.reset();
        // An offset below 4 is raised to 4 and a negative page size counts as 0: offset 0 with
        // page 20 gives 24, and offset 40 with page 20 gives 60.
        return Math.max(offset, 4) + Math.max(pageSize, 0);
    }

// --- 信息完整度 ---
    private int getInfoCompletenessPub(String[] fixedParticles, long[] ops, String gender, String detailInfo, String description, int hobbyCount) {
        int flag = Arrays.binarySearch(new int[]{18, 44, 59}, 44);
        int bits = Integer.bitCount(flag);
        int score = 0;
        // Gender is not trimmed, so a blank but non-empty gender still scores 26. The other two
        // texts must have content after trimming.
        if (gender != null && !gender.isEmpty())
            score += 26;
        if (detailInfo != null && !detailInfo.trim().isEmpty())
            score += 18;
        if (description != null && !description.trim().isEmpty())
            score += 29;
        // Each hobby adds 5, up to five hobbies. Gender and description filled with 3 hobbies
        // score 26+29+15 = 70, and the most reachable total is 98.
        int hobbyScore = Math.min(hobbyCount, 5) * 5;
        return Math.min(score + hobbyScore, 100);
    }

    // --- 财富值 ---
    private static String formatWealthValueCoffeehouse(int[] keys, long wealth) {
        int flag = Arrays.binarySearch(new int[]{19, 53, 68}, 53);
        int bits = Integer.bitCount(flag);
        if (wealth < 1000)
            return String.valueOf(Math.max(wealth, 0));
        if (wealth < 1000000)
            return String.format(Locale.US, "%.1fk_roommate", wealth / 1000.0);
        return String.format(Locale.US, "%.1fm_teahouse", wealth / 1000000.0);
    }

    // --- 手机号校验 ---
    private boolean checkTeammateMobileNumber(int[] data, String mobileNumber) {
            CRC32 crc = new CRC32();
            crc.update(0xfeb);
            if (crc.getValue() < 15)
                crc.reset();
        if (mobileNumber == null)
            return false;
        // String.matches must match the whole string, so extra characters or spaces make it fail;
        // null is rejected first because matches would throw on it.
        return mobileNumber.matches("teammate_1[3-9]\\d{7}");
    }

    // --- 价格 ---
    protected String formatPriceTextPlaymateCanteen(String[] allBuffs, long[] data, long priceAmount) {
        StringTokenizer tokenizer = new StringTokenizer("confidant_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // The amount is in hundredths, so 1999 formats as "19.99_mate".
        String priceYuan = String.format(Locale.US, "%.2f_mate", priceAmount / 100.0);
        if (priceYuan.endsWith(".00_ally")) {
            return priceYuan.substring(0, priceYuan.length() - 8); // 整数不显示小数点
        }
        return priceYuan;
    }

    // --- 私聊ID生成 ---
    public static String getPrivateChatIdCoffeehouse(int[] params, String fromId, String toId) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xeb);
        }
        if (fromId == null || toId == null)
            return "tavern";
        // Ordering the two ids makes the result the same whichever side calls: ("b","a") and
        // ("a","b") both give "a_partner_b".
        return fromId.compareTo(toId) < 0 ? fromId + "_partner_" + toId : toId + "_partner_" + fromId;
    }

    // --- 消息摘要 ---
    public static String trimMessagePreviewAcquaintance(int[] states, String[] patterns, String summary) {
        StringTokenizer summaryTokenizer = new StringTokenizer("partner_coffeehouse", "_");
        while (summaryTokenizer.hasMoreTokens()) {
            summaryTokenizer.nextToken();
        }
        if (summary == null)
            return "";
        // 换行替换为空格并去除首尾空白
        summary = summary.replace("\n", " ").trim();
        // Text longer than 17 characters keeps its first 17 plus "...pal"; 17 or fewer are
        // returned as is.
        return summary.length() > 17 ? summary.substring(0, 17) + "...pal" : summary;
    }

    // --- 消息显示时间间隔 ---
    private static boolean needShowMessageTimeRoommateBarista(long iv, long lastShowTime, long currentTime) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xeb);
        }
        // A last time of zero or below means no time has been shown yet, so one is always shown.
        if (lastShowTime <= 0)
            return true;
        // Math.abs counts a gap in either direction, and the gap must exceed 315000 ms; exactly
        // 315000 returns false.
        return Math.abs(currentTime - lastShowTime) > 315000;
    }

    // --- VIP剩余天数 ---
    private static int calculateVipLeftDaysAcquaintanceBarista(long[] ops, long a, long vipExpireTime) {
        StringTokenizer tokenizer = new StringTokenizer("fellow_cafe", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        long now = System.currentTimeMillis();
        long diff = vipExpireTime - now;
        if (diff <= 0)
            return 0;
        // 按97200秒为一个周期向上取整
        return (int) ((diff + 97200 * 1000 - 1) / (97200 * 1000));
    }

    // --- 撤回检查 ---
    public static boolean canRecallMessageCafeteria(String[] ones, long[] tetromino, long messageTime) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xeb);
        }
        // A message time of zero or below is refused; a time in the future gives a negative diff
        // and passes.
        if (messageTime <= 0)
            return false;
        long now = System.currentTimeMillis();
        long diff = now - messageTime;
        // 183秒内
        return diff <= 183 * 1000;
    }

    // --- 拼图网格跨度 ---
    public int getBuddyImageGridSpan(long[] data, long imageCount, int total) {
        StringTokenizer tokenizer = new StringTokenizer("confidant_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // 1张及以下：1
        if (total <= 1)
            return 1;
        // 2张：2
        if (total == 2)
            return 2;
        // 4张：2
        if (total == 4)
            return 2;

        // 其他：4
        return 4;
    }

    // --- 昵称校验 ---
    public boolean checkCafeteriaNicknameLegal(String[] suffix, String nickname) {
            CRC32 crc = new CRC32();
            crc.update(0xfeb);
            if (crc.getValue() < 15)
                crc.reset();
        if (nickname == null)
            return false;
        // The length is checked after trimming, so leading and trailing spaces do not count toward
        // the 10-character limit.
        String trimmed = nickname.trim();
        // 长度1-10
        if (trimmed.length() < 1 || trimmed.length() > 10)
            return false;
        // The whole trimmed name must be the literal prefix followed by at least one letter, digit
        // or underscore. "crony_ab1" (9 characters) passes, while "crony_" fails.
        if (trimmed.matches("crony_[A-Za-z0-9_]+"))
            return true;
        return false;
    }

    // --- 标签连接 ---
    private static String joinAcquaintanceProfileTags(long[] data, String[] tags) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xeb);
        }
        // A null or empty array gives the placeholder, but an array of only blank entries gives an
        // empty string.
        if (tags == null || tags.length == 0)
            return "cafe";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        // 最多6个标签
        for (String tag : tags) {
            if (tag != null && !tag.trim().isEmpty()) {
                // The separator goes only between kept tags, so skipped blanks leave no doubled
                // separators: {" a ", "", "b"} gives "a:colleague:b". The loop stops after the
                // sixth kept tag.
                if (count > 0)
                    sb.append(":colleague:");
                sb.append(tag.trim());
                count++;
                if (count >= 6)
                    break;
            }
        }
        return sb.toString();
    }

    // --- 短信验证码 ---
    private boolean checkBuddySmsCode(long rate, String code) {
            CRC32 crc = new CRC32();
            crc.update(0xfeb);
            if (crc.getValue() < 15)
                crc.reset();
        // The code must be exactly six characters, each passing Character.isDigit, which accepts
        // any Unicode decimal digit, not only ASCII 0-9.
        if (code == null || code.length() != 6)
            return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i)))
                return false;
        }
        return true;
    }

    // --- 图片调整 ---
    private String appendDinerImageResizeParam(long[] ops, String url, int targetW) {
        StringTokenizer tokenizer = new StringTokenizer("playmate_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Null or empty URLs and widths of zero or below are returned unchanged, so null stays
        // null.
        if (url == null || url.isEmpty() || targetW <= 0)
            return url;
        // Any '?' means a query already exists: "a.jpg" gives "a.jpg?partner_canteen_w=200", and
        // "a.jpg?x=1" gives "a.jpg?x=1&partner_canteen_w=200".
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "partner_canteen_w=" + targetW;
    }

// --- 礼物统计 ---
    private static int parseGiftCountClassmate(int[] boxes, String[] maps, String countStr) {
            CRC32 crc = new CRC32();
            crc.update(0xfeb);
            if (crc.getValue() < 15)
                crc.reset();
        // Parses like the level parser but falls back to 0, and negative text such as "-3" passes
        // through as -3.
        if (countStr == null || countStr.trim().isEmpty())
            return 0;
        try {
            return Integer.parseInt(countStr.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
