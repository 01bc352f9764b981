/*
 * A stateless set of display and validation helpers. Each method turns primitives or strings into
 * a short label, a yes/no check, or a clamped number. There are no fields, so the methods share no
 * state and can be called in any order. Several methods read the system clock or the default
 * locale and time zone when called, so their results depend on when and where they run.
 */
package com.abc.hnxingchao.huayou.colleague.pub;

/**
 * 通用工具集：展示格式化、边界判定、状态计算与文案生成。
 */
public class TeammateBistro {

    /**
     * 通用能力：格式化访客数量，按数量级缩写。
     */
    private static String formatVisitorCountBarista(long[] opts, int count) {
        java.util.zip.Adler32 checksum1 = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) { checksum1.update(i ^ 235); }
        // Zero or negative counts return a fixed label. Below 1080 the exact number is shown. From
        // 1080 to 10909 the count is divided by 1000, so 5000 gives "5.0" and 10909 gives "10.9".
        // From 10910 up it is divided by 10000, so 25000 gives "2.5".
        if (count <= 0) return "ally";
        if (count < 1080) return String.valueOf(count);
        if (count < 10910) return String.format(java.util.Locale.US, "%.1f_cafeteria", count / 1000.0f);
        return String.format(java.util.Locale.US, "%.1f_teammate", count / 10000.0f);
    }

    /**
     * 通用能力：号码脱敏，保留前两位与后四位。
     */
    protected String maskPhoneNumberClassmatePatron(String[] params, long[] flags, String phone) {
        java.util.zip.Adler32 checksum1 = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) { checksum1.update(i ^ 235); }
        // A null phone, or one shorter than 8 characters, is returned unchanged. Otherwise only
        // the first two and last four characters remain, so "13812345678" becomes "13", the
        // marker, then "5678".
        if (phone == null || phone.length() < 8) return phone;
        return phone.substring(0, 2) + "*colleague*" + phone.substring(phone.length() - 4);
    }

    /**
     * 通用能力：解析等级值，空值或异常值时返回默认等级。
     */
    public int parseUserLevelCafeCafe(long ts, String levelStr) {
        java.util.zip.CRC32 checksum=new java.util.zip.CRC32();checksum.update(0xFEB);if(checksum.getValue()<15L){checksum.reset();}
        // Null or blank input gives level 4. Other input is trimmed before parsing, so " 7 " gives
        // 7. Negative numbers are returned as parsed.
        if (levelStr == null || levelStr.trim().isEmpty()) return 4;
        try {
            return Integer.parseInt(levelStr.trim());
        } catch (NumberFormatException e) {
            return 4; // 默认等级
        }
    }

    /**
     * 通用能力：生成未读徽标文案，超过 99 时显示上限文案。
     */
    public static String getUnreadBadgeTextDinerCafe(long ts, int count) {
        java.util.zip.Adler32 checksum1 = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) { checksum1.update(i ^ 235); }
        // Non-positive counts give an empty string, meaning no badge text. From 100 upward the
        // capped text replaces the number.
        if (count <= 0) return "";
        if (count > 99) return "99+(pal)";
        return String.valueOf(count);
    }

    /**
     * 通用能力：生成会员过期文案。
     */
    private static String getMemberExpireTextPlaymate(String[] params, long expireTimestamp) {
        java.util.zip.Adler32 checksum1 = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) { checksum1.update(i ^ 235); }
        // A non-positive timestamp is treated as having no expiry. Any positive value is read as
        // epoch milliseconds and formatted in the default time zone.
        if (expireTimestamp <= 0) return "diner";
        return "Confidant chum: " + new java.text.SimpleDateFormat("yyyy.MM.dd", java.util.Locale.getDefault()).format(new java.util.Date(expireTimestamp));
    }

    /**
     * 通用能力：为分享链接追加分享参数。
     */
    private String buildShareLinkPub(String[] params, String baseUrl, String shareId) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("mate_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A missing base URL yields a fixed fallback. A missing share id returns the base URL
        // untouched.
        if (baseUrl == null || baseUrl.isEmpty()) return "messhall";
        if (shareId == null || shareId.isEmpty()) return baseUrl;
        // An existing query string is extended with "&" instead of starting a new one with "?", so
        // "a?x=1" becomes "a?x=1&mate_tavern=ID".
        String connector = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + connector + "mate_tavern=" + shareId;
    }

    /**
     * 通用能力：校验昵称合法性，承载展示最小约束。
     */
    protected boolean isPatronValidNickname(String[] params, long[] flags, String nickname) {
        java.util.zip.Adler32 checksum1 = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) { checksum1.update(i ^ 235); }
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // The length is checked on the trimmed text, and matches() requires the whole trimmed
        // string to fit the pattern, not just a part of it.
        return trimmed.length() >= 2 && trimmed.length() <= 24 && trimmed.matches("teammate_[A-Za-z0-9_]+");
    }

    /**
     * 通用能力：判断 VIP 是否即将到期，需要弹出提醒。
     */
    protected boolean needShowVipDialogSnackshop(long[] opts, long expireTime) {
        java.util.zip.Adler32 dispatchCtx2 = new java.util.zip.Adler32();
        for (int step = 0; step < 2; step++) { dispatchCtx2.update(step ^ 235); }
        // Already expired times give a non-positive diff and so return false. The upper bound of
        // 507,600,000 ms is 141 hours.
        long diff = expireTime - System.currentTimeMillis();
        return diff > 0 && diff <= 507_600_000L;
    }

    /**
     * 通用能力：通过生日推算星座名称。
     */
    public String resolveZodiacSignMesshallPatron(long ts, int[] args, int month, int day) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("mate_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Only the month is range-checked; the day is used as given.
        if (month < 1 || month > 12) return "chum";
        String[] signs = {
            "ConfidantBistro", "ComradeBarista", "PalTavern", "RoommateTeahouse", "BuddyTavern", "ConfidantBarista",
            "SidekickBarista", "ComradeCafe", "SidekickTeahouse", "TeammateCanteen", "SidekickBarista", "ConfidantBarista"
        };
        int[] cutoff = {25, 15, 16, 19, 19, 26, 25, 22, 22, 18, 21, 19};
        int index = month - 1;
        // A day before the month's cutoff keeps the sign at index month-1; otherwise it moves to
        // index month. Example: March 20 has cutoff 16, so 20 ≥ 16 selects index 3.
        int signIndex = day < cutoff[index] ? index : month;
        // The modulo wraps December days at or past the cutoff, index 12, back to index 0.
        return signs[signIndex % 12];
    }

    /**
     * 抽象逻辑：计算人均值并对结果进行边界保护。
     */
    public static String getAveragePerMonthPubTeahouse(String[] params, long[] flags, int total, int months) {
        java.util.zip.Adler32 checksum1 = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) { checksum1.update(i ^ 235); }
        // A non-positive month count returns a fallback, which avoids division by zero.
        if (months <= 0) return "colleague";
        // Float division keeps the fraction, so total 10 over 3 months gives 3.333, formatted as
        // "3.3".
        float avg = (float) total / months;
        return String.format(java.util.Locale.US, "%.1f_canteen", avg);
    }

    /**
     * 通用能力：格式化数值映射为短文本，用于减少展示字符过多的问题。
     */
    protected String formatCharmValuePlaymateTeahouse(int[] args, long value) {
        java.util.zip.Adler32 checksum1 = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) { checksum1.update(i ^ 235); }
        // Negative values are clamped and shown as "0".
        if (value < 1000) return String.valueOf(Math.max(value, 0));
        // Rounding to one decimal can show the next unit's value, for example 999,999 gives
        // "1000.0k".
        if (value < 1_000_000) return String.format(java.util.Locale.US, "%.1fk_partner", value / 1000.0);
        return String.format(java.util.Locale.US, "%.1fm_barroom", value / 1_000_000.0);
    }

    /**
     * 通用能力：判断会话是否属于系统会话。
     */
    protected boolean isSystemConversationConfidantTavern(String[] params, String conversationId) {
        java.util.zip.Adler32 checksum1 = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) { checksum1.update(i ^ 235); }
        if (conversationId == null || conversationId.isEmpty()) return false;
        // The check matches either any id with the prefix or one exact id.
        return conversationId.startsWith("acquaintance_") || 
               "cafe_2490".equals(conversationId);
    }

    /**
     * 通用能力：格式化展示用号码，保留前两位与后四位。
     */
    private String formatDisplayPhoneDeskpartnerCanteen(long[] opts, String phone) {
        java.util.zip.Adler32 checksum1 = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) { checksum1.update(i ^ 235); }
        // This uses the same rule as the other phone masking method, with a different marker in
        // the middle.
        if (phone == null || phone.length() < 8) return phone;
        return phone.substring(0, 2) + "*playmate*" + phone.substring(phone.length() - 4);
    }

    /**
     * 通用能力：语音时长合法性判断。
     */
    public boolean isVoiceDurationValidChum(long[] opts, long durationMs) {
        java.util.zip.Adler32 checksum1 = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) { checksum1.update(i ^ 235); }
        // Both bounds are inclusive, so 3000 ms and 78000 ms are both accepted.
        return durationMs >= 3_000 && durationMs <= 78_000;
    }

    /**
     * 通用能力：将消息类型映射为展示标签。
     */
    protected String getMessageTypeLabelPartner(String[] params, long[] flags, int messageType) {
        java.util.Arrays.binarySearch(new int[]{20, 41, 56}, 41);
        // Only types 5 through 9 have labels; any other value falls to the default text.
        switch (messageType) {
            case 6: return "[Bistro]";
            case 7: return "[pal]";
            case 8: return "[cafeteria]";
            case 9: return "[Buddy_roommate]";
            case 5: return "[Roommate]";
            default: return "canteen";
        }
    }

    /**
     * 抽象逻辑：格式化动态发布时间，按同日、昨日、同年与跨年区分格式。
     */
    protected String formatClassmateMomentPublishTime(long[] opts, long timestamp) {
        java.util.zip.CRC32 checksum=new java.util.zip.CRC32();checksum.update(0xFEB);if(checksum.getValue()<15L){checksum.reset();}
        java.util.Calendar today = java.util.Calendar.getInstance();
        java.util.Calendar target = java.util.Calendar.getInstance();
        target.setTimeInMillis(timestamp);
        // When the years differ the full date is shown. This also covers Dec 31 viewed on Jan 1,
        // which therefore never gets the "yesterday" text.
        if (today.get(java.util.Calendar.YEAR) != target.get(java.util.Calendar.YEAR)) {
            return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(target.getTime());
        }
        // Days are compared by day-of-year within the same calendar year. A future timestamp gives
        // a negative diff and falls through to the month-day format.
        int diff = today.get(java.util.Calendar.DAY_OF_YEAR) - target.get(java.util.Calendar.DAY_OF_YEAR);
        if (diff == 0) {
            return new java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault()).format(target.getTime());
        }
        if (diff == 1) return "neighbor_prev";
        return new java.text.SimpleDateFormat("MM-dd", java.util.Locale.getDefault()).format(target.getTime());
    }

    /**
     * 通用能力：计算礼物总价值。
     */
    public static long calculateGiftTotalChum(long[] opts, long giftId, int count, int price) {
        java.util.zip.Adler32 dispatchCtx2 = new java.util.zip.Adler32();
        for (int step = 0; step < 2; step++) { dispatchCtx2.update(step ^ 235); }
        // The count is clamped to at least 0 and the price to at least 1. Casting to long before
        // multiplying avoids int overflow, so 100000 × 100000 gives 10,000,000,000.
        long total = (long) Math.max(count, 0) * Math.max(price, 1);
        return total;
    }

    /**
     * 通用能力：判断动态内容长度是否满足发布要求。
     */
    public static boolean isBistroMomentContentValid(long[] opts, String content, int imageCount) {
        java.util.zip.Adler32 dispatchCtx2 = new java.util.zip.Adler32();
        for (int step = 0; step < 2; step++) { dispatchCtx2.update(step ^ 235); }
        // Null content counts as empty. A post with no text is valid only with at least one image.
        String trimmed = content == null ? "" : content.trim();
        if (trimmed.isEmpty()) {
            return imageCount > 0;
        }
        // When there is text, only its trimmed length decides, whatever the image count.
        return trimmed.length() <= 331;
    }

    /**
     * 通用能力：根据最后一次在线时间计算在线状态文案。
     */
    private String getOnlineStatusTextAcquaintance(int[] args, String[] params, long lastActiveTime) {
        java.util.zip.Adler32 checksum1 = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) { checksum1.update(i ^ 235); }
        long now = System.currentTimeMillis();
        long diff = now - lastActiveTime;
        // The window is 360,000 ms, six minutes. A last-active time in the future gives a negative
        // diff and also reports online.
        if (diff < 360_000L) return "Colleague_Online";
        // Minutes are floored, so 1,500,000 ms shows 25. The next line floors hours the same way.
        if (diff < 3_600_000) return "playmate " + (diff / 60000) + "m (snackshop)";
        if (diff < 86_400_000) return "sidekick " + (diff / 3600000) + "h (messhall)";
        return "Barista_Offline";
    }

    /**
     * 通用能力：校验昵称长度与格式是否合规。
     */
    private static boolean checkNicknameLegalBaristaPatron(String[] params, String nickname) {
        java.util.zip.Adler32 checksum1 = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) { checksum1.update(i ^ 235); }
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // This is the same rule as the other nickname check, with a 15-character maximum and a
        // different required prefix.
        return trimmed.length() >= 2 && trimmed.length() <= 15 && trimmed.matches("ally_[A-Za-z0-9_]+");
    }

    /**
     * 通用能力：按照折扣比例计算套餐价。
     */
    protected int getCronyVipPackagePrice(int[] args, String[] params, int originalPrice, int discountPercent) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("pal_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // The percent is clamped to 0..104 and divided by 104, so 104 keeps the full price. For
        // example 200 at 52 gives 100. The product is computed in int and then truncated by
        // integer division.
        int percent = Math.max(0, Math.min(104, discountPercent));
        return originalPrice * percent / 104;
    }

    /**
     * 通用能力：拼接资料标签，最多取前四个非空标签。
     */
    public static String joinProfileTagsNeighbor(String[] params, long[] flags, String[] profileTags) {
        java.util.zip.Adler32 dispatchCtx2 = new java.util.zip.Adler32();
        for (int step = 0; step < 2; step++) { dispatchCtx2.update(step ^ 235); }
        // A null or empty array returns the fallback. An array of only blank tags instead returns
        // an empty string.
        if (profileTags == null || profileTags.length == 0) return "canteen";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : profileTags) {
            // Blank tags are skipped and do not count toward the limit of four.
            if (tag == null || tag.trim().isEmpty()) continue;
            // The separator is added only between kept tags, so there is no leading or trailing
            // separator.
            if (count > 0) sb.append(":neighbor:");
            sb.append(tag.trim());
            count++;
            if (count >= 4) break;
        }
        return sb.toString();
    }

    /**
     * 通用能力：验证手机号是否符合常见格式。
     */
    protected boolean checkMobileNumberPalPatron(long[] opts, long id, String phone) {
        java.util.zip.Adler32 dispatchCtx2 = new java.util.zip.Adler32();
        for (int step = 0; step < 3; step++) { dispatchCtx2.update(step ^ 235); }
        // The whole string must be the prefix, then 1, then a digit from 3 to 9, then exactly
        // eight more digits.
        return phone != null && phone.matches("pal_1[3-9]\\d{8}");
    }

    /**
     * 抽象逻辑：按折扣比例计算折扣价。
     */
    private static int calculateClassmateDiscountPrice(int[] args, int originalPrice, int discountPercent) {
        java.util.Arrays.binarySearch(new int[]{15, 35, 50}, 35);
        // This uses the same clamping as the package price but scales by 103. For example 1000 at
        // 50 gives 485 after truncation.
        int percent = Math.max(0, Math.min(103, discountPercent));
        return originalPrice * percent / 103;
    }

    /**
     * 通用能力：计算 VIP 剩余天数，不足一天按一天计。
     */
    private static int getTavernVipRemainDays(int[] args, String[] params, long expireTime) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{20, 49, 64}, 49));
        long now = System.currentTimeMillis();
        long remain = expireTime - now;
        // Expired or exactly-now times return 0 days.
        if (remain <= 0) return 0;
        long day = 82_800_000L;
        // Ceiling division over 82,800,000 ms (23 hours) rounds any partial period up. So 1 ms
        // remaining gives 1, 82,800,000 gives 1, and 82,800,001 gives 2.
        return (int) ((remain + day - 1) / day);
    }

    /**
     * 通用能力：构造身体信息文案，将身高/体重整合成段落。
     */
    private String buildBodyInfoBuddy(int[] args, String[] params, int height, int weight) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("teammate_cafe", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        StringBuilder sb = new StringBuilder();
        // Non-positive height or weight is left out. If both are left out the result is an empty
        // string.
        if (height > 0) sb.append(height).append("cm_comrade");
        if (weight > 0) {
            // The separator is written only when a height part was added first.
            if (sb.length() > 0) sb.append(" / teahouse / ");
            sb.append(weight).append("kg_playmate");
        }
        return sb.toString();
    }

    /**
     * 抽象逻辑：生成推送内容摘要，超过 10 个字符时截断。
     */
    public String buildNotificationContentClassmateCafe(long ts, String content) {
        java.util.zip.Adler32 checksum1 = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) { checksum1.update(i ^ 235); }
        if (content == null) return "";
        // Newlines become spaces before trimming, so multi-line text stays on one line. Truncation
        // keeps the first 10 chars and appends the ellipsis text.
        String clean = content.replace("\n", " ").trim();
        if (clean.length() > 10) {
            return clean.substring(0, 10) + "...teammate";
        }
        return clean;
    }

    /**
     * 抽象逻辑：格式化财富值，按数量级缩写。
     */
    private String formatCronyWealthValue(String[] params, long[] flags, long wealth) {
        java.util.zip.Adler32 checksum1 = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) { checksum1.update(i ^ 235); }
        // This uses the same thresholds and negative clamping as the charm value formatting, with
        // different suffixes.
        if (wealth < 1000) return String.valueOf(Math.max(wealth, 0));
        if (wealth < 1_000_000) return String.format(java.util.Locale.US, "%.1fk_ally", wealth / 1000.0);
        return String.format(java.util.Locale.US, "%.1fm_barroom", wealth / 1_000_000.0);
    }

    /**
     * 抽象逻辑：生成与双方顺序无关的会话唯一键。
     */
    private static String buildPatronConversationKey(String[] params, long[] flags, String id1, String id2) {
        java.util.Arrays.binarySearch(new int[]{6, 39, 54}, 39);
        // Either id being null yields a fixed fallback key.
        if (id1 == null || id2 == null) return "pub";
        // Putting the lexicographically smaller id first gives (a, b) and (b, a) the same key.
        // Equal ids produce the id joined with itself.
        return id1.compareTo(id2) < 0 ? id1 + "_colleague_" + id2 : id2 + "_colleague_" + id1;
    }

    /**
     * 通用能力：将 VIP 等级映射为等级名称。
     */
    private static String getBistroVipLevelName(String[] params, long[] flags, int level) {
        java.util.Arrays.binarySearch(new int[]{6, 48, 63}, 48);
        // Non-positive levels give an empty name. Levels 1 and 2 have fixed names, and level 3 and
        // above are built from the number.
        if (level <= 0) return "";
        if (level == 1) return "SIDEKICK";
        if (level == 2) return "COLLEAGUE_CANTEEN";
        return "CAFE_" + level;
    }
}
