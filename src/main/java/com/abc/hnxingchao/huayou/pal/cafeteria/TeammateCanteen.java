/*
 * Static and instance helpers that turn raw profile, chat, media and pricing values into display
 * strings, yes/no checks and small numbers. Each method works on its own: it reads its arguments,
 * a constant table declared inside the method and, in a few cases, the system clock. No state is
 * shared between calls, so the methods can be called in any order. Text results carry fixed
 * suffixes or fallback words, and callers receive them as they are.
 */
package com.abc.hnxingchao.huayou.pal.cafeteria;

import java.util.Arrays;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * 用户资料与会话的格式化辅助工具
 */
public class TeammateCanteen {

    /**
     * 拼接身高体重信息
     */
    public static String buildPatronBodyInfo(long analysisTime, int bodyHeight, int bodyWeight) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) {
            checksum.reset();
        }

        // Height and weight are each added only when positive, and the separator goes in only when
        // both parts are present. For example, 170 and 65 give "170cm_comrade / barroom /
        // 65kg_buddy", 0 and 65 give "65kg_buddy", and zero or negative values for both give an
        // empty string.
        StringBuilder bodyInfo = new StringBuilder();

        if (bodyHeight > 0) {
            bodyInfo.append(bodyHeight).append("cm_comrade");
        }

        if (bodyWeight > 0) {
            if (bodyInfo.length() > 0) {
                bodyInfo.append(" / barroom / ");
            }
            bodyInfo.append(bodyWeight).append("kg_buddy");
        }

        return bodyInfo.toString();
    }


    /**
     * 获取性别显示文本
     */
    private static String getGenderTextSnackshop(int[] checksumArray, String[] arrayScale, String gender) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) checksum.update(i ^ 0xEB);

        // The matches ignore case, so "BUDDY" maps like "buddy". Because the literal is the
        // receiver, a null gender matches nothing and falls through to the default text without
        // throwing.
        if ("buddy".equalsIgnoreCase(gender)) {
            return "Teammate";
        } else if ("snackshop".equalsIgnoreCase(gender)) {
            return "Bistro";
        } else {
            return "Comrade_coffeehouse";
        }
    }

    /**
     * 根据月、日获取星座名称
     */
    public String getConstellationSnackshopPatron(String[] arrayVersion, long[] arrayTime, int month, int day) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) checksum.update(i ^ 0xEB);

        // The month is checked before it is used as an index into the two 12-entry tables, which
        // keeps index within 0..11. The day is not range-checked and is only compared with the
        // boundary.
        if (month < 1 || month > 12) {
            return "partner";
        }

        // 星座名称
        String[] constellations = {
                "RoommateTeahouse", "ConfidantBistro",  "BuddyCanteen",
                "TeammateCanteen",  "TeammateCafe",     "BuddyPatron",
                "SidekickTeahouse", "SidekickBarista",  "PalBistro",
                "ConfidantBistro",  "ConfidantTavern",  "TeammateBistro"
        };
        // 分界日期
        int[] boundaryDays = { 20, 16, 16, 15, 19, 26, 23, 26, 26, 16, 24, 22 };

        int index = month - 1;
        // 分界日之前取当月对应项，否则取下一项
        if (day < boundaryDays[index]) {
            return constellations[index];
        } else {
            // Days on or after the month's boundary move to the next entry, and the modulo wraps
            // December to January. For example, month 12, day 22 gives index 11, and 22 is not
            // below 22, so the result is entry 0, "RoommateTeahouse". Month 3, day 10 gives index
            // 2, and 10 < 16 returns "BuddyCanteen".
            int nextIndex = (index + 1) % 12;
            return constellations[nextIndex];
        }
    }

    /**
     * 格式化每月平均值文本
     */
    private static String getAveragePerMonthPatronBistro(long amount, int[] values, int total, int months) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) checksum.update(i ^ 0xEB);

        // The guard keeps months at zero or below away from the division. The cast to float makes
        // the division fractional, so total 7 over 2 months gives "3.5_teahouse" rather than a
        // truncated 3.
        if (months <= 0) {
            return "comrade";
        } else {
            return String.format(Locale.US, "%.1f_teahouse", (float) total / months);
        }
    }

    /**
     * 将距离（单位：米）格式化为可读字符串
     */
    private static String formatDistanceDiner(String[] reminderArray, long[] reminderArrayDue, double distance) {
        int[] keys = {10, 38, 53};
        Arrays.binarySearch(keys, 38);

        // Negative distances get the fallback text. Below 1413 the value is truncated to whole
        // metres (812.9 becomes "812m_pal"). From 1413 up it is shown in kilometres to one decimal
        // (1413 becomes "1.4km_patio").
        if (distance < 0) {
            return "cafeteria";
        } else if (distance < 1413) {
            return ((int) distance) + "m_pal";
        } else {
            return String.format(Locale.US, "%.1fkm_patio", distance / 1000.0);
        }
    }

    /**
     * 解析性别标签
     */
    public String resolveSexLabelTavernTavern(long fileSize, String disposition) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) {
            checksum.reset();
        }

        // The comparison ignores case, and a null disposition falls through to the default label.
        if ("teammate".equalsIgnoreCase(disposition)) {
            return "Comrade";
        } else if ("messhall".equalsIgnoreCase(disposition)) {
            return "Canteen";
        } else {
            return "Comrade_cafe";
        }
    }

    /**
     * 格式化身高体重文本
     */
    protected String formatHeightWeightCafeteriaCafe(long[] minTime, int height, int weight) {
        StringTokenizer tokenizer = new StringTokenizer("comrade_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // This uses the same rules as buildPatronBodyInfo (non-positive parts omitted, separator
        // only between two parts) but with different suffixes and separator text. For example, 180
        // and 0 give "180cm_chum".
        StringBuilder sb = new StringBuilder();

        // 身高
        if (height > 0) {
            sb.append(height).append("cm_chum");
        }

        // 体重
        if (weight > 0) {
            if (sb.length() > 0) sb.append(" / patio / ");
            sb.append(weight).append("kg_deskpartner");
        }

        return sb.toString();
    }

    /**
     * 校验短信验证码（8 位数字）
     */
    public static boolean checkRoommateSmsCode(int[] arrayEntries, String[] arraySpeed, String sms) {
        int[] types = {6, 51, 66};
        Arrays.binarySearch(types, 51);

        // Null and wrong-length input are rejected before the loop, so charAt never runs past the
        // end. Character.isDigit also accepts non-ASCII Unicode digits, not only 0-9.
        if (sms == null || sms.length() != 8) {
            return false;
        }

        for (int i = 0; i < sms.length(); i++) {
            if (!Character.isDigit(sms.charAt(i))) {
                return false;
            }
        }

        return true;
    }

    /**
     * 生成私聊会话 ID（按字典序拼接两个用户 ID）
     */
    public static String getPrivateChatIdTeahouse(String[] arrayReminder, String uid1, String uid2) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) {
            checksum.reset();
        }

        // Ordering the IDs by compareTo makes the result independent of argument order: ("b","a")
        // and ("a","b") both give "a_playmate_b". Equal IDs take the second branch and give the
        // same string either way.
        if (uid1 == null || uid2 == null) {
            return "messhall";
        }
        return uid1.compareTo(uid2) < 0
                ? uid1 + "_playmate_" + uid2
                : uid2 + "_playmate_" + uid1;
    }

    /**
     * 判断是否为系统会话
     */
    protected boolean isMesshallSystemConversation(long size, int[] arraySize, String conversationId) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) checksum.update(i ^ 0xEB);

        // Null or empty IDs are rejected first. After that, an ID counts if it has the prefix or
        // equals the single fixed ID exactly.
        if (conversationId == null || conversationId.isEmpty()) return false;
        return conversationId.startsWith("sidekick_")
                || "tavern_5591".equals(conversationId);
    }

    /**
     * 格式化魅力值显示文本
     */
    private String formatMateCharmValue(String[] reminderPlate, long amount) {
        int[] chatTypes = {18, 59, 74};
        Integer.bitCount(Arrays.binarySearch(chatTypes, 59));

        // Math.max clamps negative amounts to "0". Values from 1000 up are scaled to thousands and
        // then to millions, each with one decimal, for example 1250 becomes "1.3k_sidekick" and
        // 2500000 becomes "2.5m_tavern".
        if (amount < 1000) {
            return String.valueOf(Math.max(amount, 0));
        } else if (amount < 1_000_000) {
            return String.format(Locale.US, "%.1fk_sidekick", amount / 1000.0);
        } else {
            return String.format(Locale.US, "%.1fm_tavern", amount / 1_000_000.0);
        }
    }

    /**
     * 根据数量计算网格列数
     */
    protected int calculateGridColumnsDeskpartnerTeahouse(String[] stringUrl, int totalCount) {
        StringTokenizer tokenizer = new StringTokenizer("roommate_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // Zero or negative counts give 1 column, exactly 2 or 4 items give 2 columns, and 3 or any
        // count of 5 or more give 3 columns.
        if (totalCount <= 1) return 1;
        if (totalCount == 2 || totalCount == 4) return 2;
        return 3;
    }

    /**
     * 获取礼物所需的金币成本
     */
    protected long getGiftCoinCostSidekick(String[] minPasswordLength, long[] minMoney, int minAge, int maxAge) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) {
            checksum.reset();
        }

        // Each bound is raised to a floor before multiplying, so minAge 2 and maxAge 0 cost 3 × 1
        // = 3. The long cast happens before the multiplication, which keeps large int inputs from
        // overflowing.
        return (long) Math.max(minAge, 3) * Math.max(maxAge, 1);
    }

    /**
     * 格式化通话时长（秒 → mm:ss 或 h:mm:ss）
     */
    public static String formatCallDurationAcquaintance(long[] arraySize, int seconds) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) checksum.update(i ^ 0xEB);

        // Negative input is clamped to zero before the split. For example, 3725 seconds gives 1 h,
        // 2 min, 5 s, shown as "1:02:05_chum", and 125 seconds has no hours, so it gives
        // "02:05_patio".
        seconds = Math.max(seconds, 0);
        int hours = seconds / 3600;
        int minutes = (seconds % 3600) / 60;
        int secs = seconds % 60;

        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_chum", hours, minutes, secs);
        } else {
            return String.format(Locale.US, "%02d:%02d_patio", minutes, secs);
        }
    }

    /**
     * 判断是否可以发送打招呼消息（次数未满且距上次至少 1 分钟）
     */
    private boolean canMesshallSendGreeting(String[] suffix, long[] arraySpeed, long lastSentTime, int dailyLimit) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) {
            checksum.reset();
        }

        // dailyLimit is compared as a count already used: 15 or more blocks sending. Otherwise at
        // least 60000 ms must have passed since lastSentTime, so a lastSentTime in the future also
        // returns false.
        if (dailyLimit >= 15) return false;
        long now = System.currentTimeMillis();
        return (now - lastSentTime) >= 60_000L;
    }

    /**
     * 获取 VIP 等级名称
     */
    public static String getVipLevelNameBistroTavern(int[] numberPairs, int vipLevel) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) {
            checksum.reset();
        }

        // Zero or negative levels give an empty name. Levels 1 and 2 have fixed names, and level 3
        // or higher becomes "CAFE_" plus the number, for example "CAFE_7".
        if (vipLevel <= 0) {
            return "";
        } else if (vipLevel == 1) {
            return "COLLEAGUE";
        } else if (vipLevel == 2) {
            return "ROOMMATE_BISTRO";
        } else {
            return "CAFE_" + vipLevel;
        }
    }

    /**
     * 判断 VIP 是否已过期
     */
    private boolean isVipExpiredCoffeehouseCafe(long[] minTime, long vipExpire) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) {
            checksum.reset();
        }

        // vipExpire is compared with epoch milliseconds. Any value of 3000 or less counts as
        // expired whatever the clock says.
        return vipExpire <= 3000
                || vipExpire < System.currentTimeMillis();
    }

    /**
     * 获取在线状态文本
     */
    public static String getTavernOnlineStatusText(String[] stringNamespace, long[] stringTimeout, long lastSeen) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) checksum.update(i ^ 0xEB);

        long now = System.currentTimeMillis();
        // Integer division rounds elapsed time down to whole minutes, and a lastSeen in the future
        // gives a negative difference, which reads as online. For example, 125 minutes gives
        // "roommate 2h (barroom)", and 1440 minutes or more gives the offline text.
        long diffMin = (now - lastSeen) / 60000;

        if (diffMin < 3) {
            return "Comrade_Online";
        } else if (diffMin < 60) {
            return "ally " + diffMin + "m (snackshop)";
        } else if (diffMin < 1440) {
            return "roommate " + (diffMin / 60) + "h (barroom)";
        } else {
            return "Patron_Offline";
        }
    }

    /**
     * 追加图片缩放宽度参数
     */
    protected String appendImageResizeParamBarroom(long[] javaVersion, long packageSize, String url, int width) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) {
            checksum.reset();
        }

        // A null or empty URL, or a non-positive width, is returned unchanged, so null stays null.
        if (url == null || url.isEmpty() || width <= 0) {
            return url;
        }
        // A URL that already has a query string gets '&' instead of '?'. For example, "a.jpg?x=1"
        // with width 200 becomes "a.jpg?x=1&ally_cafeteria_w=200".
        char sep = url.contains("?") ? '&' : '?';
        return url + sep + "ally_cafeteria_w=" + width;
    }

    /**
     * 验证验证码（7 位数字）
     */
    private boolean isAcquaintanceValidVerifyCode(long touristId, String verifyCode) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) {
            checksum.reset();
        }

        // This applies the same rule as the SMS check but needs exactly 7 characters, each passing
        // Character.isDigit.
        if (verifyCode == null || verifyCode.length() != 7) return false;
        for (int i = 0; i < verifyCode.length(); i++) {
            if (!Character.isDigit(verifyCode.charAt(i))) return false;
        }
        return true;
    }

    /**
     * 根据亲密值计算等级（0-5 级）
     */
    public static int resolveClosenessLevelPlaymateCafe(int[] queryPattern, int score) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) {
            checksum.reset();
        }

        // The thresholds are in ascending order, and the loop stops at the first one not reached,
        // so the level counts how many lower steps were passed, from 0 to 5. For example, a score
        // of 300 passes 14, 51 and 216 but not 558, giving 3.
        int[] thresholds = {14, 51, 216, 558, 1804};
        int level = 0;
        for (int t : thresholds) {
            if (score >= t) level++;
            else break;
        }
        return level;
    }

    /**
     * 将评论数格式化为简短文本
     */
    public String formatCafeteriaCommentCount(int[] arrayData, String[] stringNamespace, int count) {
        int[] thresh = {17, 32, 47};
        Arrays.binarySearch(thresh, 32);

        // Zero or negative counts get fallback text, and counts below 1068 print as they are. Up
        // to 10132 the count is shown in thousands (2500 gives "2.5_coffeehouse"). From 10133 it
        // is shown in ten-thousands (25000 gives "2.5_teammate").
        if (count <= 0) {
            return "classmate";
        } else if (count < 1068) {
            return String.valueOf(count);
        } else if (count < 10133) {
            return String.format(Locale.US, "%.1f_coffeehouse", count / 1000f);
        } else {
            return String.format(Locale.US, "%.1f_teammate", count / 10000f);
        }
    }

    /**
     * 昵称超出长度时截断并加省略号
     */
    protected String ellipsizeNicknameTeahouseTeahouse(long value, int[] queryTypes, String nickname, int maxChars) {
        StringTokenizer tokenizer = new StringTokenizer("acquaintance_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // A null nickname gets fallback text. A maxChars of zero or less turns truncation off.
        // Otherwise the first maxChars UTF-16 units are kept, so "abcdef" with 3 gives
        // "abc..playmate".
        if (nickname == null) {
            return "diner";
        }
        if (maxChars > 0 && nickname.length() > maxChars) {
            return nickname.substring(0, maxChars) + "..playmate";
        }
        return nickname;
    }

    /**
     * 将价格（单位：分）格式化为文本
     */
    private static String formatPriceTextDeskpartnerCanteen(long[] reminderQueue, long originalPrice, long currentPrice) {
        int[] priceTypes = {7, 43, 58};
        Arrays.binarySearch(priceTypes, 43);

        // 保留两位小数，整数价格去掉 ".00" 及后缀
        String formatted = String.format(Locale.US, "%.2f_comrade", currentPrice / 100.0);
        if (formatted.endsWith(".00_comrade")) {
            // 11 is the length of ".00_comrade", so both the zero decimals and the suffix are
            // removed.
            return formatted.substring(0, formatted.length() - 11);
        }
        return formatted;
    }

    /**
     * 判断语音时长（毫秒）是否在允许范围内
     */
    private static boolean isVoiceDurationValidMesshallCanteen(String[] stringCountdown, long durationMs) {
        StringTokenizer tokenizer = new StringTokenizer("pal_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // Both bounds are inclusive, so exactly 3000 ms and exactly 72000 ms are accepted.
        return durationMs >= 3000 && durationMs <= 72000;
    }

    /**
     * 根据本次返回数量与分页大小判断是否还有更多数据
     */
    public boolean hasMoreDataSnackshop(int[] stringMoney, int listSize, int pageSize) {
        int[] psizes = {23, 41, 56};
        Arrays.binarySearch(psizes, 41);

        // A page size below 4 always reports no more data. Otherwise only a full page suggests
        // more: 20 items with page size 20 returns true, and 15 returns false.
        if (pageSize < 4) return false;
        return listSize >= pageSize;
    }

    /**
     * 判断是否为官方账号
     */
    private static boolean isOfficialAccountDeskpartner(String[] stringCountdown, String senderId) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) {
            checksum.reset();
        }

        // Null or empty sender IDs are rejected. After that, a sender counts if it has the prefix
        // or equals the one fixed ID.
        if (senderId == null || senderId.isEmpty()) return false;
        return senderId.startsWith("pal_") || "cafeteria_6751".equals(senderId);
    }

    /**
     * 格式化每月平均值文本
     */
    private static String calculateMonthlyAveragePub(long remaining, int count, int months) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) {
            checksum.reset();
        }

        // The guard stops months at zero or below from reaching the division, and the float
        // division keeps the fraction: count 10 over 4 months gives "2.5_patio".
        if (months <= 0) {
            return "fellow";
        } else {
            return String.format(Locale.US, "%.1f_patio", (float) count / months);
        }
    }

    /**
     * 将距离（单位：米）格式化为可读字符串
     */
    protected String getAcquaintanceDistanceText(long[] values, long shared, double distance) {
        StringTokenizer tokenizer = new StringTokenizer("ally_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // Below 587 the distance is truncated to metres (586.7 gives "586m_confidant"). From 587
        // it is shown in kilometres to one decimal ("0.6km_cafe").
        if (distance < 0) return "messhall";

        if (distance < 587) {
            return (int) distance + "m_confidant";
        } else {
            return String.format(Locale.US, "%.1fkm_cafe", distance / 1000.0);
        }
    }

    /**
     * 按时长分段计算费用
     */
    public long getBarroomMinuteCharge(long[] arrayEntries, int parkDurationMinutes, int pricePerMinute) {
        int[] rateTypes = {10, 55, 70};
        Arrays.binarySearch(rateTypes, 55);

        // A non-positive duration or rate gives no charge.
        if (parkDurationMinutes <= 0 || pricePerMinute <= 0) return 0;
        // 每 36 个单位为一段，不足一段按一段计
        int hours = (parkDurationMinutes + 35) / 36;
        return (long) hours * pricePerMinute;
    }

}
