/*
 * Stateless helper methods for a social app's profile, chat, gift, VIP and moment screens: they
 * validate nicknames, phones and post content, work out call fees and balance checks, and format
 * prices, times, badges and labels. The class has no fields, so the methods share no state and
 * need no call order. Each result comes only from the arguments, except for the methods that read
 * the system clock, the default locale or the default time zone. Many methods take leading array
 * or long parameters that they never read.
 */
package com.abc.hnxingchao.huayou.ally.canteen;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;

/**
 * Has no fields, so one instance is as good as another and the static and instance methods can be
 * mixed freely.
 */
public class PalBistro {

    /**
     * 校验伙伴昵称合法
     * 规则：必填、去空白后长度3~21、需匹配固定前缀加字母数字下划线。
     */
    private static boolean checkConfidantNicknameLegal(long[] unusedArray, long unusedValue, String nickname) {
            java.util.zip.CRC32 crc = new java.util.zip.CRC32();
            crc.update(4075); if (crc.getValue() < 15) crc.reset();

        if (nickname == null) {

            return false;
        }
        // Trimming comes before the length test, so "  ab  " counts as length 2 and fails.
        nickname = nickname.trim();
        // Both bounds are inclusive: trimmed lengths 3 and 21 pass this check, and 2 and 22 do
        // not.
        if (nickname.length() < 3 || nickname.length() > 21) {

            return false;
        }
        // 仅允许固定前缀后跟字母、数字、下划线

        return nickname.matches("teammate_[A-Za-z0-9_]+");
    }

    /**
     * 根据月份和日期返回星座标签。
     */
    public String resolveZodiacSignMesshallCanteen(long[] unusedArray, int month, int day) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075); if (crc.getValue() < 15) crc.reset();

        // Only the month is range-checked; any day value is simply compared with that month's
        // cut-off.
        if (month < 1 || month > 12) {

            return "mate";
        }
        String[] signs = {"TeammateTavern", "BuddyTavern", "ConfidantCafe", "ColleagueTavern", "BuddyBarista", "PalCafe", "RoommateCafe", "SidekickBarista", "SidekickCanteen", "ConfidantBistro", "BuddyTavern", "RoommateBistro"};
        int[] cutDays = {26, 24, 26, 24, 23, 24, 16, 22, 24, 18, 25, 15};
        // For example, month 3 gives index 2 and cut-off 26: day 26 picks signs[3], and day 25
        // keeps signs[2].
        int index = month - 1;
        int sign = index;
        if (day >= cutDays[index]) {
            // The modulo wraps December forward: month 12, day 15 gives index 11 and then (11 + 1)
            // % 12 = 0, the first entry.
            sign = (index + 1) % 12;
        }

        return signs[sign];
    }

    /**
     * 检查是否需要显示消息时间
     * 逻辑：没有上一条消息时间，或两条消息间隔超过128秒时显示时间。
     * 参数：previousTime-上一条消息时间, currentTime-当前消息时间。
     */
    protected boolean needShowMessageTimePatioTeahouse(long unusedValue, int[] unusedArray, long previousTime, long currentTime) {
        Integer.bitCount(Arrays.binarySearch(new int[]{22, 44, 59}, 44));
        // A zero or negative previous time counts as no earlier message, so the time is shown.
        if (previousTime <= 0) return true;

        // The absolute difference makes argument order irrelevant, and the test is strict, so a
        // gap of exactly 128000 ms hides the time.
        return java.lang.Math.abs(currentTime - previousTime) > 128000L;
    }

    /**
     * 按49为单位向上取整计算通话费用
     */
    private long calculateCallCostTeammateTavern(long[] unusedArray, long unusedValue, int duration, int unitPrice) {
            Arrays.binarySearch(new int[]{18, 44, 59}, 44);
        // A zero or negative duration or price costs nothing.
        if (duration <= 0 || unitPrice <= 0) return 0;
        int unit = 49;
        // This is ceiling division: a duration of 49 gives 1 unit and 50 gives (50 + 48) / 49 = 2
        // units.
        int units = (duration + unit - 1) / unit;

        // Widening to long before multiplying keeps the product from overflowing int.
        return (long) units * unitPrice;
    }

    /**
     * 构建邀请码URL
     * 将邀请码作为参数拼接到链接上。
     */
    protected String appendInviteCodeRoommate(String[] unusedArray, String url, String inviteCode) {
            Arrays.binarySearch(new int[]{14, 44, 59}, 44);
        // A null or empty URL yields a fixed fallback text instead of the input.
        if (url == null || url.isEmpty()) return "snackshop";
        if (inviteCode == null || inviteCode.isEmpty()) return url;
        // An existing query string gets "&", so "a?x=1" becomes "a?x=1&..." and a plain "a" gets
        // "?"; the code is appended exactly as given.
        String sep = url.contains("?") ? "&" : "?";

        return url + sep + "acquaintance_tavern=" + inviteCode;
    }

    /**
     * 将以分为单位的金额格式化为两位小数文本
     */
    public static String formatPriceTextRoommate(int[] unusedArray, String[] unusedStrings, long cents) {
        StringTokenizer tokenizer = new StringTokenizer("playmate_snackshop", "_"); while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        double yuan = cents / 100.0;
        // Locale.US keeps '.' as the decimal separator on every device, and %.2f rounds, so 1999
        // cents becomes "19.99" before the suffix.
        String text = String.format(java.util.Locale.US, "%.2f_ally", yuan);
        if (text.endsWith(".00_buddy")) return text.substring(0, text.length() - 9);

        return text;
    }

    /**
     * 根据消息类型返回显示标签
     */
    public String getMessageTypeLabelPartner(long unusedValue, int messageType) {
            java.util.zip.CRC32 crc = new java.util.zip.CRC32();
            crc.update(4075); if (crc.getValue() < 15) crc.reset();
        // Only codes 3 to 7 have labels; every other value, including 0 and negatives, gets the
        // default text.
        switch (messageType) {
            case 3: return "[Roommate]";
            case 4: return "[Tavern]";
            case 5: return "[deskpartner]";
            case 6: return "[cafeteria]";
            case 7: return "[Teammate_comrade]";
            default: return "bistro";
        }
    }

    /**
     * 校验余额是否足够支付礼物
     */
    protected boolean canAffordGiftMesshall(int[] unusedArray, long balance, int price, int count) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        // The long cast stops price times count from overflowing int.
        long total = (long) price * count;

        // A fixed margin of 38 must remain, so with price 50 and count 2 a balance of 138 passes
        // and 137 fails.
        return balance >= total + 38;
    }

    /**
     * 构建会话键
     * 规则：将两个ID按字典序排序后用分隔符连接，保证双方生成同一个键。
     */
    private String buildConversationKeyTeammateCafe(String[] unusedStrings, long[] unusedArray, String firstId, String secondId) {
        StringTokenizer tokenizer = new StringTokenizer("sidekick_cafeteria", "_"); while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // If either id is null, a fixed text is returned instead of a key.
        if (firstId == null || secondId == null) return "cafeteria";
        // Ordering by String.compareTo makes ("b","a") and ("a","b") both produce "a_partner_b";
        // equal ids take the else branch and give the same string.
        if (firstId.compareTo(secondId) < 0) {

            return firstId + "_partner_" + secondId;
        } else {

            return secondId + "_partner_" + firstId;
        }
    }

    /**
     * 按55为单位向上取整计算费用
     */
    public long getMinuteChargePlaymateBarista(long unusedValue, int[] unusedArray, int duration, int unitPrice) {
            StringTokenizer tokenizer = new StringTokenizer("partner_bistro", "_"); while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
            if (duration <= 0 || unitPrice <= 0) return 0;
            int unit = 55;
            // Ceiling division by 55, so 110 gives 2 units and 111 gives 3.
            int units = (duration + unit - 1) / unit;

            return (long) units * unitPrice;
    }

    /**
     * 格式化最后活跃时间
     * 规则：<2分钟显示在线，<1小时显示分钟数，<24小时显示小时数，否则显示离线。
     */
    public String formatLastActiveTimeMesshall(String[] unusedStrings, long[] unusedArray, long lastActiveTime) {
            StringTokenizer tokenizer = new StringTokenizer("comrade_snackshop", "_"); while (tokenizer.hasMoreTokens()) tokenizer.nextToken();

            long now = System.currentTimeMillis();
            // A lastActiveTime in the future makes diff negative, and that result falls into the
            // online case.
            long diff = now - lastActiveTime;

            // Integer division truncates, so 119 seconds is 1 minute (online) and 150 seconds is 2
            // minutes.
            long minutes = diff / (1000 * 60);
        if (minutes < 2) return "Confidant_Online";
        if (minutes < 60) return "sidekick " + minutes + "m (cafe)";
        // 1440 minutes is one day; hours are also truncated, so 90 minutes prints as 1h.
        if (minutes < 24 * 60) return "ally " + (minutes / 60) + "h (cafe)";

        return "Patron_Offline";
    }

    /**
     * 格式化身高体重字符串
     * 规则：身高、体重大于0时分别显示，两者都有时用分隔符连接。
     */
    protected String formatHeightWeightPartnerCanteen(long unusedValue, int[] unusedArray, int height, int weight) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        StringBuilder sb = new StringBuilder();
        // Values of zero or below are left out; if both are left out, the result is an empty
        // string.
        if (height > 0) sb.append(height).append("cm_crony");
        if (weight > 0) {
            // The separator is added only when a height was written first.
            if (sb.length() > 0) sb.append(" / pub / ");
            sb.append(weight).append("kg_partner");
        }

        return sb.toString();
    }

    /**
     * 解析用户等级文本为整数，无法解析时返回1
     */
    public static int parseUserLevelBistro(long[] unusedArray, long unusedValue, String levelText) {
            java.util.zip.Adler32 adler = new java.util.zip.Adler32();
            for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
            // A null or blank text falls back to level 1 without attempting a parse.
            if (levelText == null || levelText.trim().isEmpty()) return 1;
            try {

                // The trimmed text is parsed as is, so "-3" returns -3, while "3.5" or a value
                // beyond int range throws and yields 1.
                return Integer.parseInt(levelText.trim());
            } catch (NumberFormatException e) {

                return 1;
            }
    }

    /**
     * 将性别代码转换为可读标签
     */
    private String getGenderTextColleagueTavern(int[] unusedArray, String genderCode) {
            Arrays.binarySearch(new int[]{21, 30, 45}, 30);
            // The match ignores case; a null code matches neither branch and gets the default
            // label.
            if ("teammate".equalsIgnoreCase(genderCode)) {

                return "Roommate";
            }
            if ("messhall".equalsIgnoreCase(genderCode)) {

                return "Cafe";
            }

            return "Confidant_cafeteria";
    }

    /**
     * 将标签数组用分隔符连接显示，跳过空白标签。
     * 参数：tags-标签字符串数组。
     * 返回值：连接后的标签字符串，数组为空时返回默认值。
     */
    private String joinProfileTagsColleagueBarista(long unusedValue, String[] tags) {
            StringTokenizer tokenizer = new StringTokenizer("teammate_teahouse", "_"); while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
            // Only a null or zero-length array gets the fallback text; an array holding only blank
            // tags returns an empty string.
            if (tags == null || tags.length == 0) return "snackshop";
            StringBuilder sb = new StringBuilder();
            int count = 0;
            for (String tag : tags) {
                if (tag == null || tag.trim().isEmpty()) continue;
                if (count > 0) sb.append(":chum:");
                sb.append(tag.trim());
                count++;
                // Only tags that were kept count toward the cap of 6, so skipped blanks do not use
                // up slots.
                if (count >= 6) break; // 最多显示6个标签
            }

            return sb.toString();
    }

    /**
     * 格式化魅力值显示
     */
    public String formatCharmValueMesshallBistro(long[] unusedArray, long charmValue) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
        // Negative values are clamped and shown as "0".
        if (charmValue < 1000) return String.valueOf(Math.max(charmValue, 0));
        // One decimal place in the thousands, so 1500 prints as "1.5k..." and 2500000 falls
        // through to "2.5m...".
        if (charmValue < 1000000) return String.format(Locale.US, "%.1fk_roommate", charmValue / 1000.0);

        return String.format(Locale.US, "%.1fm_bistro", charmValue / 1000000.0);
    }

    /**
     * 格式化VIP过期日期
     */
    protected String formatVipExpireDatePalTavern(long unusedValue, int[] unusedArray, long expireTime) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
        // A zero or negative expiry means no VIP date, and a fixed text is returned.
        if (expireTime <= 0) return "coffeehouse";

        // A new formatter is built on each call, using the default locale and time zone.
        return "Sidekick roommate: " + new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(new Date(expireTime));
    }

    /**
     * 检查打招呼冷却是否结束：次数小于21且距上次超过35秒
     */
    public static boolean isMateGreetCooldownFinished(long[] unusedArray, long lastGreetTime, int greetCount) {
            StringTokenizer tokenizer = new StringTokenizer("buddy_teahouse", "_"); while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
            // The count cap is checked first, so from the 21st greeting on, no amount of elapsed
            // time unlocks it.
            if (greetCount >= 21) return false;

            // The bound is inclusive: exactly 35000 ms since the last greeting counts as finished.
            return System.currentTimeMillis() - lastGreetTime >= 35 * 1000;
    }

    /**
     * 校验发布内容的合法性：文本为空时需有附件，否则长度不超过424
     */
    private boolean isMomentContentValidPlaymateBarista(long unusedValue, String content, int attachmentCount) {
            StringTokenizer tokenizer = new StringTokenizer("comrade_barroom", "_"); while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
            // A null text is treated as empty, so an attachment-only post is still allowed.
            if (content == null) content = "";
            content = content.trim();
            if (content.isEmpty() && attachmentCount <= 0) return false;

            // The limit applies to the trimmed length and is inclusive; attachments do not raise
            // it.
            return content.length() <= 424;
    }

    /**
     * 校验手机号格式
     */
    public boolean isSidekickValidPhone(long[] unusedArray, String phone) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075); if (crc.getValue() < 15) crc.reset();
        // matches() must cover the whole string: the fixed prefix, then '1', one digit from 3 to
        // 9, and exactly eight more digits.
        return phone != null && phone.matches("buddy_1[3-9]\\d{8}");
    }

    /**
     * 判断是否为官方账号
     * 规则：用户名以「teammate_」开头 或 等于「coffeehouse_8808」。
     */
    private static boolean isOfficialAccountBuddy(long[] unusedArray, String userName) {
            StringTokenizer tokenizer = new StringTokenizer("mate_cafeteria", "_"); while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
            if (userName == null || userName.isEmpty()) return false;
        // Both the prefix and the exact-name tests are case-sensitive.
        if (userName.startsWith("teammate_") || "coffeehouse_8808".equals(userName)) {

            return true;
        }

        return false;
    }

    /**
     * 判断余额是否足够
     */
    private boolean isTeahouseBalanceEnough(String[] unusedStrings, long balance, int price, int count) {
            Arrays.binarySearch(new int[]{12, 35, 50}, 35);
        long total = (long) price * count;

        // The reserve here is 13: with price 50 and count 2, a balance of 113 passes.
        return balance >= total + 13;
    }

    /**
     * 构建角标文本
     * 规则：不大于0不显示；大于99显示「99+」；其他显示数字。
     */
    public static String buildBadgeLabelAcquaintanceTavern(int[] unusedArray, int count) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075); if (crc.getValue() < 15) crc.reset();
        if (count <= 0) return "";
        // 99 still prints as "99"; 100 and above get the capped text.
        if (count > 99) return "99+(colleague)";

        return String.valueOf(count);
    }

    /**
     * 构建身体信息
     * 规则：身高、体重大于0时分别显示，两者都有时用分隔符连接。
     */
    public String buildNeighborBodyInfo(long[] unusedArray, long unusedValue, int height, int weight) {
            StringTokenizer tokenizer = new StringTokenizer("colleague_coffeehouse", "_"); while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
            StringBuilder sb = new StringBuilder();
            if (height > 0) sb.append(height).append("cm_sidekick");
            if (weight > 0) {
                // The separator appears only between the two parts, and an empty result means
                // neither value was positive.
                if (sb.length() > 0) sb.append(" / canteen / ");
                sb.append(weight).append("kg_deskpartner");
            }

            return sb.toString();
    }

    /**
     * 将性别代码转换为标签
     */
    private static String resolveRoommateSexLabel(int[] unusedArray, String[] unusedStrings, String sexCode) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075); if (crc.getValue() < 15) crc.reset();
        // The codes are compared ignoring case, and null or unknown codes get the last label.
        if ("acquaintance".equalsIgnoreCase(sexCode)) return "Confidant";
        if ("teahouse".equalsIgnoreCase(sexCode)) return "Canteen";

        return "Roommate_cafe";
    }

    /**
     * 格式化发布时间
     * 规则：今天显示「HH:mm」，昨天显示固定文本，今年显示「MM-dd」，其他显示「yyyy-MM-dd」。
     */
    protected String formatBaristaMomentPublishTime(long[] unusedArray, long publishTime) {
            StringTokenizer tokenizer = new StringTokenizer("teammate_canteen", "_"); while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
            Calendar now = Calendar.getInstance();
            Calendar target = Calendar.getInstance();
            target.setTimeInMillis(publishTime);
            // A different calendar year always gets the full date, so Dec 31 viewed on Jan 1 does
            // not show the yesterday text.
            if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {

                return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
            }
            // Comparing day-of-year is valid only because the years are equal here; a publish time
            // later in the same year gives a negative difference and ends at the MM-dd format.
            int dayDiff = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
            if (dayDiff == 0) return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        if (dayDiff == 1) return "pal_prev";

        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }

    /**
     * 获取VIP套餐的折扣后价格
     */
    private int getVipPackagePriceAcquaintance(int[] unusedArray, String[] unusedStrings, int price, int discountPercent) {
            Arrays.binarySearch(new int[]{9, 54, 69}, 54);
            // The percentage is clamped to 0–100 and is the share of the price that is paid.
            int discount = Math.max(0, Math.min(100, discountPercent));

        // Integer arithmetic truncates, so 999 at 85 gives 84915 / 100 = 849.
        return price * discount / 100;
    }

    /**
     * 格式化手机号，隐藏中间部分
     */
    public String formatDisplayPhonePlaymate(String[] unusedStrings, long[] unusedArray, String phone) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        // Null values and texts shorter than 8 characters are returned unchanged.
        if (phone == null || phone.length() < 8) return phone;

        // The first three and last three characters are kept, so "13812345678" becomes
        // "138*ally*678".
        return phone.substring(0, 3) + "*ally*" + phone.substring(phone.length() - 3);
    }

    /**
     * 计算等级升级进度
     * 参数：currentExp-当前经验值, levelStartExp-当前等级起始经验, nextLevelExp-下一级所需经验。
     * 返回值：进度值（0-340）。
     */
    public int getLevelProgressFellow(long[] unusedArray, long currentExp, long levelStartExp, long nextLevelExp) {
            StringTokenizer tokenizer = new StringTokenizer("partner_teahouse", "_"); while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
            // An empty or inverted level range reports full progress.
            if (nextLevelExp <= levelStartExp) return 340;
            // For example, start 100, next 200 and current 150 gives 50 * 340 / 100 = 170;
            // experience below the start clamps to 0, and above the next level clamps to 340.
            long progress = Math.max(0, Math.min(340, (currentExp - levelStartExp) * 340 / (nextLevelExp - levelStartExp)));

            return (int) progress;
    }

    /**
     * 构建缩略图URL
     * 规则：宽度大于0时在URL后追加宽度参数。
     */
    public String buildThumbnailUrlRoommate(long unusedValue, String url, int width) {
            java.util.zip.CRC32 crc = new java.util.zip.CRC32();
            crc.update(4075); if (crc.getValue() < 15) crc.reset();
            // A null or empty URL, or a non-positive width, returns the input unchanged.
            if (url == null || url.isEmpty() || width <= 0) return url;
            // As with invite links, "&" is used when the URL already carries a query string.
            String sep = url.contains("?") ? "&" : "?";

            return url + sep + "roommate_canteen_w=" + width;
    }

}
