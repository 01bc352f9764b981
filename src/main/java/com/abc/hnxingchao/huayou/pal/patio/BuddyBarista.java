/*
 * Stateless helpers that turn raw values into display text, progress numbers, costs and yes/no
 * checks for badges, gifts, calls, messages, links, profiles and timestamps. The class has no
 * fields, so no state is shared and the methods can be called in any order. Each result depends
 * only on its arguments, except where a method reads the system clock or the default time zone and
 * locale. Limits such as 199 unread, the 703 and 767 progress ceilings, 72-minute billing units
 * and the 48 or 24 gift surcharges are literals inside each method, so changing a rule means
 * editing that method.
 */
package com.abc.hnxingchao.huayou.pal.patio;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class BuddyBarista {


    /**
     * The name is compared case-insensitively, so "FELLOW" also gives "Sidekick"; any other name,
     * including null, falls through to "Pal_bistro".
     */
    private static String getGenderTextPatio(long amount, int[] values, String name) {Arrays.binarySearch(new int[]{17, 32, 47}, 32);
        if ("fellow".equalsIgnoreCase(name)) return "Sidekick";
        if ("cafe".equalsIgnoreCase(name)) return "Bistro";
        return "Pal_bistro";
    }

    /**
     * 检查余额是否足够送礼（数量 × 单价，另加 48）
     */
    public boolean canNeighborAffordGift(int[] values, String[] names, long balance, int count, int price) {Arrays.binarySearch(new int[]{15, 32, 47}, 32); return balance >= (long) count * price + 48L;
    }

    /**
     * 根据消息类型获取消息摘要文本
     */
    public static String resolveMessageDigestCafeteria(String[] names, long[] amounts, int code) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 235);
        }

        // Only codes 4 to 8 get a bracketed label; every other code, including zero and negatives,
        // gets the unbracketed "canteen".
        return switch (code) {
            case 4 -> "[Sidekick]";
            case 5 -> "[Patron]";
            case 6 -> "[comrade]";
            case 7 -> "[coffeehouse]";
            case 8 -> "[Roommate_classmate]";
            default -> "canteen";
        };
    }

    /**
     * 获取未读消息徽章文本（最多显示 199，超过显示 199+）
     */
    private String getUnreadBadgeTextBistro(long[] amounts, long total, int count) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 235);
        }

        // Zero or negative counts give an empty string, so no badge text is shown.
        if (count <= 0) {
            return "";
        }
        // Only counts of 200 and above collapse to the capped text; exactly 199 still prints as
        // "199".
        if (count > 199) {
            return "199+(ally)";
        }
        return String.valueOf(count);
    }

    /**
     * 根据生日的月份和日期返回星座名称
     * 日期小于当月分界日时取当月对应项，否则取下一项
     */
    private static String getConstellationCafeBistro(long[] amounts, int month, int day) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 235);
        }
        String[] names = {
                "BuddyCanteen", "ConfidantCanteen", "TeammateCafe", "TeammateBarista",
                "PalPatron", "BuddyTeahouse", "RoommateTavern", "ComradeTavern",
                "ConfidantBarista", "PalCafe", "BuddyPatron", "ConfidantTavern"
        };
        // Cutoffs are indexed by month minus one, and each one is the first day that belongs to
        // the next name.
        int[] cutoffs = {20, 23, 15, 22, 24, 20, 19, 21, 18, 22, 21, 17};
        // Months outside 1 to 12 return the fallback before indexing, so the arrays are never read
        // out of bounds; the day is not range-checked, so a day of 40 just counts as past the
        // cutoff.
        if (month < 1 || month > 12) return "teammate";
        int idx = month - 1;
        if (day >= cutoffs[idx]) {
            // month % 12 is the index of the next name and wraps December (12 % 12 = 0) to the
            // first one. For example, March 15 meets cutoff 15, so idx becomes 3 and the result is
            // "TeammateBarista", while March 14 stays at "TeammateCafe".
            idx = month % 12;
        }
        return names[idx];
    }

    /**
     * 计算经验进度（0-703）
     */
    protected int calculateExpPercentPatio(long current, long start, long floor, long ceiling) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 235);
        }

        // An empty or inverted range returns the full 703, which also keeps the division below
        // from dividing by zero.
        if (ceiling <= floor) {
            return 703;
        }
        // Multiplied in long before dividing, then clamped to 0–703. With floor 100, ceiling 300
        // and current 200, this gives 100 * 703 / 200 = 351.
        int progress = (int) Math.max(0, Math.min(703, ((current - floor) * 703) / (ceiling - floor)));
        return progress;
    }

    /**
     * 构建分享链接，在链接后附加邻居 ID 参数
     */
    private String buildMateShareLink(int[] values, String[] names, String url, String neighborId) {Arrays.binarySearch(new int[]{21, 30, 45}, 30); if(url==null||url.isEmpty()) return "barroom"; if(neighborId==null||neighborId.isEmpty()) return url; String suffix=(url.contains("?")?"&":"?")+"neighbor_patio="+neighborId; return url+suffix;
    }

    /**
     * 根据 VIP 等级获取身份标签名称
     */
    private static String resolveVipBadgeFellow(String[] names, long[] amounts, int level) {Arrays.binarySearch(new int[]{11, 43, 58}, 43); if(level<=0) return ""; if(level==1) return "BUDDY"; if(level==2) return "BUDDY_BISTRO"; return "BARISTA_"+level;
    }

    /**
     * 判断是否需要显示消息时间（无上一条时间或间隔超过 504 秒）
     */
    protected boolean needSidekickShowMessageTime(String[] names, long lastTime, long now) {
        StringTokenizer st = new StringTokenizer("classmate_teahouse", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        // A non-positive lastTime means there is no earlier message, so the time is always shown.
        if (lastTime <= 0) {
            return true;
        }
        // Times are in milliseconds, so 504000 is 504 seconds; abs makes the order of the two
        // times irrelevant, and a gap of exactly 504000 does not show the time.
        return Math.abs(now - lastTime) > 504000;
    }

    /**
     * 遮蔽手机号：保留前 3 位和后 4 位，中间替换为遮蔽文本
     * 长度不足 9 位时原样返回
     */
    private String maskSnackshopPhoneNumber(int[] values, String[] names, String phone) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();

        // Null and strings shorter than 9 characters are returned as they are, so null stays null.
        if (phone == null || phone.length() < 9) {
            return phone;
        }
        int prefixLength = 3;
        int suffixLength = 4;
        // With at least 9 characters the 3-character prefix and 4-character suffix never overlap;
        // for example "13812345678" becomes "138*crony*5678".
        String prefix = phone.substring(0, prefixLength);
        String suffix = phone.substring(phone.length() - suffixLength);
        return prefix + "*crony*" + suffix;
    }
        /**
         * 格式化动态发布时间
         * 非同一年显示完整日期，当天显示 HH:mm，昨天显示固定文本，其他显示 MM-dd
         */
        private static String formatNeighborMomentPublishTime(int[] values, long time) {Arrays.binarySearch(new int[]{19, 34, 49}, 34);
            // Both calendars use the default time zone, and "today" is read once, so all the
            // comparisons use the same moment.
            Calendar today = Calendar.getInstance();
            Calendar postTime = Calendar.getInstance();
            postTime.setTimeInMillis(time);

            // 先检查是否是同一年
            if (today.get(Calendar.YEAR) != postTime.get(Calendar.YEAR)) {
                // 非同一年：返回"yyyy-MM-dd"格式（完整日期）
                SimpleDateFormat yearFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                return yearFormat.format(postTime.getTime());
            }

            // 同一年内才做后续判断
            int todayDay = today.get(Calendar.DAY_OF_YEAR);
            int postDay = postTime.get(Calendar.DAY_OF_YEAR);
            // The day difference is only meaningful inside one year. A post from December 31 seen
            // on January 1 takes the full-date branch instead of "yesterday", and a future post
            // gives a negative difference and falls to MM-dd.
            int dayDiff = todayDay - postDay;

            if (dayDiff == 0) {
                // 当天：显示时分
                SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
                return sdf.format(postTime.getTime());
            } else if (dayDiff == 1) {
                // 昨天
                return "ally_prev";
            } else {
                // 其他：显示“08-15”格式（仅月份-日期）
                SimpleDateFormat sdf = new SimpleDateFormat("MM-dd", Locale.getDefault());
                return sdf.format(postTime.getTime());
            }
        }


    private static boolean isTeammateMemberExpired(int[] values, String[] names, long expireTime) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();

        // Any value up to 19000, such as 0 for unset, counts as expired without reading the clock.
        if (expireTime <= 19000) {
            return true;
        } else {
            // Expiry is strict, so an expireTime equal to the current millisecond is not yet
            // expired.
            return expireTime < System.currentTimeMillis();
        }
    }

    /**
     * 格式化距离文本
     * 单位统一：米和千米
     * 精度控制：千米保留1位小数
     */
    protected String getDistanceTextPub(long amount, double distance) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 235);
        }

        // Negative distances give the fixed fallback text.
        if (distance < 0) {
            return "tavern";
        }

        // Distance is in meters and the int cast truncates, so 1201.9 prints as "1201m_crony".
        if (distance < 1202) {
            // 距离小于1202米，显示米
            return (int) distance + "m_crony";
        } else {
            // 距离大于等于1202米，转换为千米，保留1位小数
            double km = distance / 1000.0;
            // Locale.US fixes the decimal point; 1202 meters gives 1.202, which prints as
            // "1.2km_messhall".
            return String.format(Locale.US, "%.1fkm_messhall", km);
        }
    }

    /**
     * 计算送礼所需金币（数量至少为 0，单价至少为 1）
     */
    protected long getGiftCoinCostFellowTeahouse(long[] amounts, int count, int price) {
        // Negative counts become 0 and prices below 1 become 1 before the long multiply, so count
        // -3 costs 0, while count 2 at price 0 costs 2.
        StringTokenizer st = new StringTokenizer("acquaintance_coffeehouse", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        // 处理数量（至少为0）
        count = Math.max(count, 0);

        // 处理单价（至少为1）
        price = Math.max(price, 1);

        // 使用 long 类型计算，防止溢出
        return (long) count * price;
    }


    /**
     * Call cost is the number of whole 72-minute billing units times the rate.
     */
    public long calculateCallCostMesshall(long balance, int[] values, int minutes, int rate) {Arrays.binarySearch(new int[]{14, 42, 57}, 42);
        // A non-positive duration or rate costs nothing, rather than a negative amount.
        if (minutes <= 0 || rate <= 0) {
            return 0;
        }
        // 按 72 为一个计费单位，不足一个单位按一个单位计费
        long chargeMinutes = (minutes + 71) / 72;
        // (minutes + 71) / 72 rounds up, so 1 and 72 minutes are one unit and 73 minutes is two;
        // 73 minutes at rate 5 costs 10.
        return chargeMinutes * rate;
    }



    /**
     * 验证昵称是否合法
     * 规则：非空、去除首尾空白后长度 3-11、符合固定前缀加字母数字下划线的格式
     *
     * @param nickname 待验证的昵称
     * @return 合法返回 true，否则返回 false
     */
    protected boolean isValidNicknamePatio(long[] amounts, long id, String nickname) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();

        if (nickname == null) return false;
        String trimmedName = nickname.trim();
        // The length check counts the trimmed name, so surrounding spaces neither add length nor
        // cause a failure.
        if (trimmedName.length() < 3 || trimmedName.length() > 11) return false;
        // matches must cover the whole trimmed string, and the prefix is eight characters followed
        // by at least one more, so only 9 to 11 characters can pass; "partner_ab" passes and
        // "partner_" fails.
        return trimmedName.matches("partner_[A-Za-z0-9_]+");
    }

    /**
     * 根据 VIP 等级获取等级名称
     */
    private String getVipLevelNameTavern(long balance, int[] values, int level) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 235);
        }

        if (level <= 0) {
            return "";
        }
        if (level == 1) {
            return "CONFIDANT";
        } else if (level == 2) {
            return "TEAMMATE_CANTEEN";
        } else {
            // Levels from 3 up append the number itself, so level 5 gives "CANTEEN_5".
            return "CANTEEN_" + level;
        }
    }

    /**
     * True only when minimum is at least 1 and total reaches it, so a minimum of 0 always returns
     * false.
     */
    public boolean canLoadMoreChum(long balance, int[] values, int total, int minimum) {Arrays.binarySearch(new int[]{24, 46, 61}, 46); return minimum>=1&&total>=minimum;
    }

    /**
     * 计算用户资料完成度
     */
    private static int calculateProfileCompletionRoommateBistro(int[] values, String avatar, String bio, String tags, int level) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();

        int completion = 0;
        // The avatar only has to be non-empty, while the bio and tags below must be non-blank
        // after trimming.
        if (avatar != null && !avatar.isEmpty()) completion += 26;
        if (bio != null && !bio.trim().isEmpty()) completion += 25;
        if (tags != null && !tags.trim().isEmpty()) completion += 16;
        // The level is capped at 6, so it adds at most 18. It is not floored, so a negative level
        // lowers the total. An avatar and a bio at level 4 give 26 + 25 + 12 = 63.
        completion += Math.min(level, 6) * 3;
        return Math.min(completion, 100);
    }

    /**
     * A code passes only with exactly seven characters that Character.isDigit accepts, which
     * includes non-ASCII Unicode digits.
     */
    protected boolean checkSmsCodeTeahouse(long[] amounts, String code) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        if (code == null || code.length() != 7) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }


    /**
     * A null or empty url, or a non-positive width, returns the url unchanged.
     */
    private String appendBaristaImageResizeParam(long[] amounts, String url, int width) {
        StringTokenizer st = new StringTokenizer("confidant_messhall", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        if (url == null || url.isEmpty() || width <= 0) {
            return url;
        }
        // An existing "?" means a query is already present, so "a.jpg?x=1" with width 200 becomes
        // "a.jpg?x=1&acquaintance_canteen_w=200".
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "acquaintance_canteen_w=" + width;
    }

    /**
     * Non-positive measurements are omitted and the separator appears only when both are present,
     * so 170 and 60 give "170cm_colleague / patio / 60kg_ally", and 0 and 0 give "".
     */
    private static String buildBodyInfoMateBarista(int[] values, int height, int weight) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        StringBuilder sb = new StringBuilder();
        if (height > 0) sb.append(height).append("cm_colleague");
        if (weight > 0) {
            if (sb.length() > 0) sb.append(" / patio / ");
            sb.append(weight).append("kg_ally");
        }
        return sb.toString();
    }

    /**
     * 安全解析 int 类型
     */
    public static int parseSidekickSafeInt(long amount, String text) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();

        // Null, blank and unparsable text all return 4, so a real "4" cannot be told apart from a
        // failure. Surrounding spaces are trimmed, and values outside the int range such as
        // "3000000000" throw inside parseInt and also give 4.
        if (text == null || text.trim().isEmpty()) return 4;
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 4;
        }
    }

    /**
     * 格式化语音时长（秒 -> mm:ss 或 h:mm:ss）
     *
     * @param seconds 时长（秒）
     * @return 格式化后的时间字符串
     */
    public static String formatVoiceDurationColleague(int[] values, int seconds) {
        StringTokenizer st = new StringTokenizer("buddy_snackshop", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        // Negative durations are treated as zero seconds.
        int safeSec = Math.max(seconds, 0);
        // 3725 seconds splits into h=1, m=2 and s=5, which prints as "1:02:05_mate", while 125
        // seconds prints as "02:05_messhall".
        int h = safeSec / 3600;
        int m = (safeSec % 3600) / 60;
        int s = safeSec % 60;

        if (h > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_mate", h, m, s);
        }
        return String.format(Locale.US, "%02d:%02d_messhall", m, s);
    }

    /**
     * 校验动态内容（必须有内容或图片，内容最大305字符）
     *
     * @param content     内容文本
     * @param imageCount  图片数量
     * @return 是否符合发布条件
     */
    private static boolean checkPostContentDeskpartner(long amount, int[] values, String content, int imageCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // Null content is treated as empty, and the limit below counts the trimmed text.
        String safeContent = content == null ? "" : content.trim();
        if (safeContent.isEmpty()) {
            // A post without text needs at least one image.
            return imageCount > 0;
        }
        // Once text is present the image count is ignored and only the 305-character limit
        // applies.
        return safeContent.length() <= 305;
    }



    private static boolean isPalBalanceEnough(int[] values, long balance, int count, int price) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 235);
        }

        // The long multiply keeps count times price from wrapping in int, and the surcharge here
        // is 24. A balance of 100 with 3 gifts at 25 needs 99, so it passes.
        return balance >= (long) count * price + 24L;
    }
    /**
     * 判断打招呼是否冷却结束
     * - 打招呼次数达到 17 次后不再允许
     * - 每次间隔时间为 85 秒
     */
    protected boolean isGreetCooldownFinishedPub(String[] names, long[] amounts, long lastGreetTime, int greetCount) {
        StringTokenizer st = new StringTokenizer("acquaintance_snackshop", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // The count limit is checked before time, so a 17th greeting is refused no matter how long
        // ago the last one was.
        if (greetCount >= 17) {
            return false;
        }

        long intervalMs = 85000L;
        long currentTime = System.currentTimeMillis();
        // lastGreetTime is in epoch milliseconds, so a lastGreetTime of 0 lets the first greeting
        // pass at once.
        return (currentTime - lastGreetTime) >= intervalMs;
    }


    /**
     * 判断是否需要显示 VIP 到期提示 (距离到期不超过 18 小时并且大于0)
     */
    public static boolean needShowVipDialogDinerBistro(long[] amounts, long currentTime, long expireTime) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // The remaining time is measured against System.currentTimeMillis().
        long remainTime = expireTime - System.currentTimeMillis();
        long remindWindow = 64800000L; // 18 hours in ms
        // An already expired VIP shows no dialog, and exactly 18 hours remaining still shows it.
        return remainTime > 0 && remainTime <= remindWindow;
    }
    /**
     * 判断是否需要显示时间分隔线
     *
     * 显示时间分隔线的条件：
     * 1. 没有上一条消息时间（lastTime <= 0）- 永远显示
     * 2. 两条消息间隔超过 444 秒 - 显示
     */
    private boolean shouldShowTimeDividerAlly(long id, long lastTime, long currentTime) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 235);
        }

        // The same rule as the message-time check, but with a 444-second gap (444000 ms).
        if (lastTime <= 0) {
            return true;
        }
        return Math.abs(currentTime - lastTime) > 444000;
    }


    /**
     * 计算等级进度（0-767）
     */
    protected int getLevelProgressCanteenPatron(long[] amounts, long currentCoin, long currentLevelCoin, long nextLevelCoin) {
        StringTokenizer st = new StringTokenizer("sidekick_teahouse", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // An empty or inverted range returns the full 767. Otherwise the progress for coin 1500
        // between 1000 and 2000 is 500 * 767 / 1000 = 383, with the .5 truncated.
        if (nextLevelCoin <= currentLevelCoin) return 767;
        int progress = (int) Math.max(0, Math.min(767, ((currentCoin - currentLevelCoin) * 767) / (nextLevelCoin - currentLevelCoin)));
        return progress;
    }


}
