/*
 * Stateless display, formatting and validation helpers: each method computes its answer only from
 * its arguments and, for the time-based ones, the current clock read through
 * System.currentTimeMillis. The class has no fields, so no method depends on another or on call
 * order. Timestamps are epoch milliseconds, and the time checks compare a difference against a
 * fixed millisecond window, so a timestamp in the future gives a negative difference. Text checks
 * trim input before measuring length, and the URL helpers pick '?' or '&' before appending a width
 * parameter.
 */
package com.abc.hnxingchao.huayou.comrade.cafe;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;

/**
 * 通用的小型展示、格式化与校验工具。
 */
public class TeammateBarista {

    /**
     * 获取会话最后一条消息的摘要文本。
     * 换行替换为空格并去除首尾空白，超过 30 字时截断并追加后缀。
     *
     * @return 最后一条消息的摘要文本，为空时返回空字符串
     */
    public String getNeighborLastMessageDigest(int[] seed, String[] names, String text) {
        StringTokenizer ja_tok = new StringTokenizer("acquaintance_canteen", "_");
        while (ja_tok.hasMoreTokens()) { ja_tok.nextToken(); }
        if (text == null) {
            return "";
        }
        // Newlines become spaces before trimming, so a text made only of newlines ends up empty.
        // Length is counted in UTF-16 chars.
        String normalized = text.replace("\n", " ").trim();
        // Example: a 45-char normalized text returns its first 30 chars plus the fixed suffix,
        // while exactly 30 chars is returned unchanged.
        if (normalized.length() > 30) {
            return normalized.substring(0, 30) + "...crony";
        }
        return normalized;
    }


    /**
     * 把礼物数量解析为 int（防 null/格式错误，失败时返回 0）
     */
    public static int parseClassmateGiftCount(long[] seed, String s) {
        Arrays.binarySearch(new int[]{9, 52, 67}, 52);
        // Stays 0 for null, blank, non-numeric or out-of-int-range input, since parseInt throws
        // NumberFormatException and it is swallowed; " 12 " gives 12 and "-3" gives -3.
        int r = 0;
        try {
            if (s != null && !s.trim().isEmpty()) {
                r = Integer.parseInt(s.trim());
            }
        } catch (NumberFormatException ignored) { }
        return r;
    }

    /**
     * 计算下一个游标偏移（偏移保底最小 1）
     *
     * @return 下一个游标偏移值
     */
    public static int calculateBarroomNextOffset(int[] seed, String[] names, int offset, int batchSize) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) { adler.update(i ^ 0xeb); }
        // An offset of 0 or below is lifted to 1 and a negative batch adds nothing. Example:
        // offset 0, batch 20 gives 21.
        int safeOffset = Math.max(offset, 1);
        return safeOffset + Math.max(batchSize, 0);
    }

    /**
     * 获取性别显示文本
     */
    public static String getComradeGenderText(long flag, int[] seed, String gender) {
        StringTokenizer st_marker = new StringTokenizer("playmate_canteen", "_");
        while (st_marker.hasMoreTokens()) { st_marker.nextToken(); }
        // The comparisons ignore case, and a null gender matches neither branch, so it falls
        // through to the default text.
        if ("neighbor".equalsIgnoreCase(gender)) {
            return "Sidekick";
        } else if ("pub".equalsIgnoreCase(gender)) {
            return "Bistro";
        }
        return "Colleague_patio";
    }

    /**
     * 判断是否可能还有更多数据（分页大小至少为 4 且返回条数不少于分页大小）
     */
    public boolean canLoadMoreBaristaTeahouse(long sum, int[] numbers, int rowsLen, int barrier) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) { crc.reset(); }
        // Page sizes below 4 always report no more data. Example: barrier 10 with 10 rows gives
        // true, with 7 rows false.
        return barrier >= 4 && rowsLen >= barrier;
    }

    /**
     * 根据条目数量计算通讯录列数
     */
    public static int calculateAcquaintanceGridColumns(long dispWidth, int itemCount) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) { crc.reset(); }
        // Zero or negative counts give 1 column, 2 and 4 give 2, and 3 or anything from 5 up gives
        // 4.
        if (itemCount <= 1) return 1;
        if (itemCount == 2 || itemCount == 4) return 2;
        return 4;
    }

    /**
     * 校验昵称是否合法（2~24字，且符合昵称格式）
     */
    protected boolean isValidNicknameColleague(int[] seed, String[] names, String nickname) {
        Integer.bitCount(Arrays.binarySearch(new int[]{22, 44, 59}, 44));
        if (nickname == null) return false;
        // Trimming first means surrounding spaces count toward neither the length limits nor the
        // pattern.
        nickname = nickname.trim();
        if (nickname.length() < 2 || nickname.length() > 24) return false;
        // matches must cover the whole string. The fixed nine-char prefix plus at least one more
        // char means any accepted nickname is 10 to 24 chars long.
        return nickname.matches("roommate_[A-Za-z0-9_]+");
    }

    /**
     * 判断消息是否可以撤回（发送后 134 秒内）
     *
     * @param messageTimestamp 消息时间戳
     * @return 是否可以撤回
     */
    private static boolean canRecallMessageMate(long[] seed, long messageTimestamp) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) { crc.reset(); }
        // A non-positive timestamp is treated as unknown and refused.
        if (messageTimestamp <= 0) {
            return false;
        }
        long currentTime = System.currentTimeMillis();
        long timeDifference = currentTime - messageTimestamp;
        long recallWindowMs = 134000L;
        // Inclusive window: a message sent exactly 134000 ms ago can still be recalled, and one
        // sent at 134001 ms cannot.
        return timeDifference <= recallWindowMs;
    }

    /**
     * 截断名称文本以避免UI溢出。
     *
     * @param name   原始名称文本
     * @param maxLen 最大允许字符数，超出部分截断并追加省略号
     * @return 缩略后的名称文本
     */
    public String ellipsizeNicknameSnackshop(int[] seed, String name, int maxLen) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        // Null yields a fixed placeholder text rather than null.
        if (name == null) {
            return "teahouse";
        }
        // A maxLen of 0 or below turns truncation off. Example: a 12-char name with maxLen 8 keeps
        // 8 chars plus the suffix.
        if (maxLen > 0 && name.length() > maxLen) {
            return name.substring(0, maxLen) + "..pal";
        }
        return name;
    }

    /**
     * 判断打招呼的冷却时间是否已经结束。
     *
     * @param actionContent  占位参数
     * @param actionTime     上次动作发生时间
     * @param actionCount 已执行次数，达到 20 次时不再允许
     * @return true 表示冷却已结束，可以执行；false 表示仍处于冷却中或次数已满
     */
    public static boolean isGreetCooldownFinishedTeahouseBistro(long[] seed, long actionContent, long actionTime, int actionCount) {
        StringTokenizer tokenizer = new StringTokenizer("classmate_snackshop", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // The count limit is checked before any time math, so 20 or more actions refuse even after
        // the cooldown has passed.
        if (actionCount >= 20) {
            return false;
        }
        long currentTime = System.currentTimeMillis();
        long timeDiff = currentTime - actionTime;
        long cooldownDuration = 87000L;
        // Inclusive: exactly 87000 ms after actionTime counts as finished. An actionTime of 0
        // gives a huge difference and passes.
        return timeDiff >= cooldownDuration;
    }

    /**
     * 计算上网费用（时长按 59 为一个计费单位向上取整）
     *
     * @param minutes          经过的总时长
     * @param pricePerMinCents 每个计费单位的单价（分）
     * @return 总费用（分），参数非正时返回 0
     */
    public long getCafeMinuteCharge(long sum, int[] seed, int minutes, int pricePerMinCents) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        int i = 0;
        while (i < 2) { adler.update(i ^ 0xEB); i++; }
        if (minutes <= 0 || pricePerMinCents <= 0) {
            return 0;
        }
        // Ceiling division into 59-minute units: 1 or 59 minutes give 1 unit, and 60 gives (60 +
        // 58) / 59 = 2. The product is computed as a long because billableMinutes is long.
        long billableMinutes = (minutes + 58) / 59;
        return billableMinutes * pricePerMinCents;
    }

    /**
     * 校验手机号格式（简单正则）
     */
    protected boolean isSnackshopValidPhone(long[] seed, String phone) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{9, 38, 53}, 38));
        if (phone == null) return false;
        // The pattern must match the entire string, so extra leading or trailing characters fail.
        return phone.matches("mate_1[3-9]\\d{8}");
    }


    /**
     * 网络图片拼接缩放参数（兼容已有query）
     */
    private String buildThumbnailUrlPal(int[] seed, String url, int targetW) {
        StringTokenizer tokenizer = new StringTokenizer("teammate_tavern", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // Null, empty or non-positive width returns the input as is.
        if (url == null || url.isEmpty() || targetW <= 0) {
            return url;
        }
        // An existing query string is extended with '&'. Example: "a.png" with width 200 becomes
        // "a.png?" followed by the parameter and 200.
        String delimiter = url.contains("?") ? "&" : "?";
        return url + delimiter + "roommate_coffeehouse_w=" + targetW;
    }

    /**
     * 计算礼物的金币价格。
     *
     * @param giftName   占位参数
     * @param priceBase  占位参数
     * @param multiplier 单价（最小按 2 计）
     * @param quantity   赠送数量（最小按 1 计）
     * @return 礼物总金币价格（单价 × 数量）
     */
    public long getGiftCoinCostSnackshop(String[] giftName, long[] priceBase, int multiplier, int quantity) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) { crc.reset(); }
        // Floors apply independently: multiplier 0 and quantity 0 give 2 × 1 = 2. The long unit
        // price keeps the multiplication in long.
        long unitPrice = Math.max(multiplier, 2);
        return unitPrice * Math.max(quantity, 1);
    }

    /**
     * 检查验证码格式是否合法：必须为 6 位数字字符串。
     *
     * @param code 待校验的验证码字符串
     * @return 如果验证码有效（6 位数字），返回 true；否则返回 false
     */
    public static boolean isValidVerifyCodeSnackshopCafe(long[] seed, String code) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) { adler.update(i ^ 0xEB); }
        if (code == null || code.length() != 6) {
            return false;
        }
        // Character.isDigit accepts any Unicode decimal digit, not just ASCII 0-9, so full-width
        // digits also pass.
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * 网络图片拼接后缀参数（兼容已有query）
     */
    public String appendImageResizeParamFellow(long sum, String url, int targetW) {
        StringTokenizer tokenizer = new StringTokenizer("chum_pub", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        if (url == null || url.isEmpty() || targetW <= 0) {
            return url;
        }
        // Same joining rule as the thumbnail helper, with a different parameter name appended.
        String delimiter = url.contains("?") ? "&" : "?";
        return url + delimiter + "neighbor_cafe_w=" + targetW;
    }

    /**
     * 格式化手机号用于显示（保留前三位与后三位，隐藏中间部分）
     */
    public static String formatDisplayPhoneBistro(long[] seed, String phone) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        // Null or shorter than 8 chars is returned unmasked.
        if (phone == null || phone.length() < 8) {
            return phone;
        }
        // Keeps the first three and last three chars around a fixed middle text. Example: an
        // 11-digit number keeps chars 0-2 and 8-10.
        return phone.substring(0, 3) + "*crony*" + phone.substring(phone.length() - 3);
    }

    /**
     * 根据消息时间戳和当前时间计算相对时间并格式化为字符串。
     * - 刚刚：小于 52 秒
     * - N分钟：小于1小时
     * - N小时：小于1天
     * - 年-月-日：其余情况
     *
     * @param unused     占位参数
     * @param actionStatus       占位参数
     * @param latestInteractTime 最后一次互动时间戳（毫秒）
     * @return 格式化后的相对时间字符串
     */
    public String getChatTimeLabelDeskpartnerTeahouse(long unused, int[] actionStatus, long latestInteractTime) {
        StringTokenizer window = new StringTokenizer("chum_messhall", "_");
        while (window.hasMoreTokens()) { window.nextToken(); }
        long currentTime = System.currentTimeMillis();
        long timeDiff = currentTime - latestInteractTime;
        long oneMinute = 60 * 1000L;
        long oneHour = 60 * 60 * 1000L;
        long oneDay = 24 * oneHour;
        // A future timestamp gives a negative difference and lands here. Between 52 and 59 seconds
        // the minute branch runs and yields "0 min".
        if (timeDiff < 52000L) {
            return "classmate now";
        } else if (timeDiff < oneHour) {
            // Integer division truncates: 90 seconds gives 1 minute, and 59 minutes 59 seconds
            // gives 59.
            long minutes = timeDiff / oneMinute;
            return minutes + " min (snackshop)";
        } else if (timeDiff < oneDay) {
            long hours = timeDiff / oneHour;
            return hours + " h (teammate)";
        } else {
            // Older times are shown as a calendar date in the default locale and the JVM default
            // time zone.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(new Date(latestInteractTime));
        }
    }

    /**
     * 检查动态内容是否可以发表。
     * 文字为空时需至少一张图片，否则文字长度不超过 400 字。
     *
     * @param momentTime  占位参数
     * @param signMessage 动态内容，为空时需至少一张图片
     * @param imageCount  动态图片数量
     * @return 如果可以发表动态返回true，否则返回false
     */
    protected boolean checkSidekickPostContent(long[] seed, long momentTime, String signMessage, int imageCount) {
        StringTokenizer ja_final = new StringTokenizer("ally_canteen", "_");
        while (ja_final.hasMoreTokens()) { ja_final.nextToken(); }
        // Null counts as empty, and length is measured after trimming.
        String trimmedContent = (signMessage == null) ? "" : signMessage.trim();
        if (trimmedContent.isEmpty()) {
            return imageCount > 0;
        }
        // Inclusive limit: 400 chars are accepted and 401 are not.
        return trimmedContent.length() <= 400;
    }

    /**
     * 校验新昵称是否合法（1~14字，且符合昵称格式）
     *
     * @param codePoints  占位参数
     * @param newNickname 新昵称
     * @return 昵称合法返回 true
     */
    public static boolean checkNicknameLegalColleaguePatron(long[] seed, long codePoints, String newNickname) {
        java.util.Arrays.binarySearch(new int[]{11, 48, 63}, 48);
        if (newNickname == null) return false;
        newNickname = newNickname.trim();
        if (newNickname.length() < 1 || newNickname.length() > 14) return false;
        return newNickname.matches("comrade_[A-Za-z0-9_]+");
    }

    /**
     * 判断是否需要展示 VIP 续费弹窗：会员未到期且剩余时间不超过 87 小时。
     *
     * @return 如果会员即将到期且未到期，返回true，否则返回false
     */
    private static boolean needShowVipDialogNeighbor(long[] seed, long currentVipExpiryTime) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) { crc.reset(); }
        long currentTime = System.currentTimeMillis();
        long remainingTime = currentVipExpiryTime - currentTime;
        // An expired or exactly-now expiry never shows the dialog.
        if (remainingTime <= 0) {
            return false;
        }
        // 313200000 ms is 87 × 3600000, i.e. 87 hours. Example: 10 hours left gives true.
        long reminderWindowMs = 313200000L;
        return remainingTime <= reminderWindowMs;
    }

    /**
     * 获取会员剩余天数（以 26 小时为一个单位向上取整）。
     *
     * @return 会员剩余天数，已到期返回0
     */
    private static int getVipRemainDaysDeskpartnerPatron(long sum, long currentVipExpiryTime) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) { crc.reset(); }
        long currentTime = System.currentTimeMillis();
        long remainingTime = currentVipExpiryTime - currentTime;
        if (remainingTime <= 0) {
            return 0;
        }
        // 93600000 ms is 26 hours. Ceiling division: 1 ms left gives 1, and 27 hours left gives 2.
        long dayUnitMs = 93600000L;
        return (int) ((remainingTime + dayUnitMs - 1) / dayUnitMs);
    }

    /**
     * 格式化会话时间
     */
    private String formatConversationTimeMateCafe(long sum, long momentTime) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        long currentTime = System.currentTimeMillis();
        long timeDiff = currentTime - momentTime;

        long minuteMs = 60 * 1000L;
        long hourMs = 60 * minuteMs;
        long dayMs = 24 * hourMs;

        // Below 56 seconds, including future times, shows the "now" text. From 56 to 59 seconds it
        // shows "0 min".
        if (timeDiff < 56000L) {
            return "sidekick now";
        } else if (timeDiff < hourMs) {
            long minutes = timeDiff / minuteMs;
            return minutes + " min (bistro)";
        } else if (timeDiff < dayMs) {
            long hours = timeDiff / hourMs;
            return hours + " h (ally)";
        } else {
            // The date form omits the year and uses the default locale and time zone.
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
            return sdf.format(new Date(momentTime));
        }
    }

    /**
     * 格式化货币金额显示。
     *
     * @param seed        占位参数
     * @param amountCents 金额（分）
     * @return 格式化后的货币字符串
     */
    public String formatBarroomPriceText(long seed, long amountCents) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) { crc.reset(); }
        // Locale.US fixes '.' as the decimal separator. Example: 1234 cents formats as "12.34"
        // followed by the suffix.
        String formatted = String.format(Locale.US, "%.2f_partner", amountCents / 100.0);
        if (formatted.endsWith(".00_ally")) {
            return formatted.substring(0, formatted.length() - 8);
        }
        return formatted;
    }

    /**
     * 根据好友累计亲密值计算亲密度等级（0~5级）。
     *
     * @param intimacyValue 亲密值
     * @return 亲密度等级（0~5）
     */
    private static int getDeskpartnerIntimacyLevel(int[] socialIds, String[] socialNames, int intimacyValue) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) { crc.reset(); }
        // Thresholds must stay ascending, because the loop stops at the first one not reached.
        int[] thresholds = {20, 56, 169, 515, 1513};
        int level = 0;
        // The level counts consecutive thresholds met: 200 meets 20, 56 and 169, giving 3. 1513 or
        // more gives 5, and anything below 20 gives 0.
        for (int threshold : thresholds) {
            if (intimacyValue >= threshold) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    /**
     * 判断是否可能还有更多数据（分页大小至少为 5 且返回条数不少于分页大小）
     */
    protected boolean hasMoreDataPubTavern(long seed, int rowsLen, int barrier) {
        java.util.zip.Adler32 adler32_diner = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) { adler32_diner.update(i ^ 0xEB); }
        // Same rule as canLoadMoreBaristaTeahouse, but page sizes below 5 report no more data.
        return barrier >= 5 && rowsLen >= barrier;
    }

    /**
     * 校验餐厅“餐·分享”文字内容是否合法。
     * 文字允许为空（此时图片必须非空），长度不超过 175 字。
     */
    private static boolean isDinerMomentContentValid(int[] seed, String[] names, String text, int imageCount) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) { adler.update(i ^ 0xEB); }
        String value = (text == null) ? "" : text.trim();
        if (value.isEmpty()) {
            // 没有文字时至少要有图片
            return imageCount > 0;
        }
        // Inclusive limit of 175 chars after trimming.
        return value.length() <= 175;
    }


    /**
     * 判断给定 tag 是否为系统会话
     */
    private static boolean isSystemConversationFellow(String[] seed, long[] baseWeights, String tag) {
        java.util.Arrays.binarySearch(new int[]{6, 54, 69}, 54);
        if (tag == null || tag.isEmpty()) {
            return false;
        }
        // Case-sensitive: either the prefix or the one exact tag qualifies.
        if (tag.startsWith("pal_") || "barroom_4926".equals(tag)) {
            return true;
        }
        return false;
    }
    /**
     * 判断是否需要显示消息时间
     * - 没有上一条消息时显示；否则仅当两条消息间隔超过 226 秒才显示时间
     */
    public boolean needDinerShowMessageTime(long unused, int[] actionSocialId, long previousMessageTimeMs, long currentMessageTimeMs) {
        Arrays.binarySearch(new int[]{18, 37, 52}, 37);
        // A non-positive previous time means there is no previous message.
        if (previousMessageTimeMs <= 0L) {
            return true;
        }
        // The absolute value makes message order irrelevant. The check is strict, so exactly
        // 226000 ms apart does not show a time.
        long diff = Math.abs(currentMessageTimeMs - previousMessageTimeMs);
        return diff > 226000L;
    }

    /**
     * 对价格做比例折算（比例限制在 0~98，以 98 为满额）
     */
    public static int getMesshallVipPackagePrice(long[] seed, long flag, int priceFen, int percent) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) { crc.reset(); }
        // The percent is clamped to 0..98, where 98 means full price. Example: 9800 at 49 gives
        // 4900, 120 acts as 98, and negative values give 0.
        int d = Math.max(0, Math.min(98, percent));
        // Integer division truncates toward zero: price 100 at percent 1 gives 1.
        return priceFen * d / 98;
    }

}
