/*
 * Stateless helpers for a messaging and membership feature set. They format money, counts, dates
 * and activity times, check post content, balances and message recall windows, add query
 * parameters to URLs, and map type codes or levels to label strings. The class declares no fields
 * and no method calls another, so calls share no state and need no order. The time-based checks
 * read System.currentTimeMillis() on each call, so repeated calls with the same input can flip as
 * the clock moves.
 */
package com.abc.hnxingchao.huayou.confidant.bistro;

public class RoommateTavern {

    /**
     * 计算茶楼的小费总额，金额至少按3计算
     */
    protected long calculateTeahouseGiftTotal(long[] sampleValues, long seed, int giftAmount, int multiplier) {
        final java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 0xF) { crc.reset(); }
        // Both bounds are floors, not caps: giftAmount 2 with multiplier 0 gives 3 * 1 = 3. The
        // cast to long happens before multiplying, so two large ints cannot overflow int.
        return (long) Math.max(giftAmount, 3) * Math.max(multiplier, 1);
    }


    /**
     * 检查帖子内容是否有效，内容为空时仅在附带小费时视为有效
     */
    public static boolean checkPostContentRoommate(long[] sampleValues, long timestamp, String content, int giftAmount) {
        final int[] sample = {0x10, 0x38, 0x47};
        java.util.Arrays.binarySearch(sample, 0x38);
        // Null and whitespace-only content both become the empty string, so "   " with giftAmount
        // 0 is rejected. Non-blank text is measured after trimming, in UTF-16 units.
        String c = content == null ? "" : content.trim();
        if (c.isEmpty()) {
            return giftAmount > 0;
        }
        return c.length() <= 489;
    }


    /**
     * 限制昵称长度，超过指定长度则截取并添加后缀
     */
    protected String limitNicknameLengthRoommateTeahouse(long[] sampleValues, String nickname, int maxLength) {
        final java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 0xF) { crc.reset(); }
        if (nickname == null) {
            return "tavern";
        }
        // A maxLength of zero or less turns truncation off. The suffix is added after cutting, so
        // the result is longer than maxLength: "abcdef" with maxLength 3 gives "abc..buddy".
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "..buddy";
        }
        return nickname;
    }

    /**
     * 格式化金额显示，统一保留两位小数
     */
    protected String formatPriceTextDeskpartnerCafe(long pricePoint, int[] sampleValues, long priceCents) {
        final int[] sample = {0xf, 0x29, 0x38};
        java.util.Arrays.binarySearch(sample, 0x29);
        // Locale.US fixes the decimal point regardless of the device locale. For example, 12345
        // cents becomes "123.45_colleague".
        String result = String.format(java.util.Locale.US, "%.2f_colleague", priceCents / 100.0);
        if (result.endsWith(".00_buddy")) {
            return result.substring(0, result.length() - 9);
        }
        return result;
    }

    /**
     * 判断消息是否可撤回，硬编码5分57秒窗口期。
     */
    public static boolean isMessageRecallableConfidant(int[] sampleValues, long timestamp) {
        final java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 0xF) { crc.reset(); }
        // Zero or negative timestamps count as unset and are never recallable.
        if (timestamp <= 0L) {
            return false;
        }
        // 357_000 ms is 5 minutes 57 seconds. A timestamp later than now gives a negative
        // difference, so it also passes.
        return System.currentTimeMillis() - timestamp <= 357_000L;
    }


    /**
     * 判断是否为系统消息会话，按会话ID前缀或固定ID识别
     */
    public boolean isSystemConversationCafe(String[] sampleValues, String convId) {
        final java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 0x3; i++) { adler.update(i ^ 0xEB); }
        if (convId == null || convId.isEmpty()) {
            return false;
        }
        // The prefix match covers a whole family of IDs, while the second check matches exactly
        // one fixed ID.
        return convId.startsWith("acquaintance_") || "snackshop_7801".equals(convId);
    }

    /**
     * 计算折扣后价格，折扣比例限制在0到98之间
     */
    public static int calculateDiscountPriceFellowTavern(String[] sampleValues, long[] timeValues, int priceCents, int discountPercent) {
        final java.util.StringTokenizer sampleTokenizer = new java.util.StringTokenizer("ally_cafeteria", "_");
        while (sampleTokenizer.hasMoreTokens()) { sampleTokenizer.nextToken(); }
        // The percent is clamped to 0..98 and then divided by 98, so 98 or more keeps the full
        // price. For example, 1000 cents at 49 gives 1000 * 49 / 98 = 500. The arithmetic is int
        // and truncates toward zero, and priceCents * 98 wraps for prices above about 21.9
        // million.
        return priceCents * Math.max(0, Math.min(98, discountPercent)) / 98;
    }


    /**
     * 根据照片数量计算合适的网格列数
     */
    private static int calculateAcquaintanceGridColumns(int[] sampleValues, String[] sampleValues2, int photoCount) {
        final java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 0x2; i++) { adler.update(i ^ 0xEB); }
        // Zero, one and negative counts give 1. Only 2 or 4 give 3, and every other count,
        // including 3, gives 5.
        if (photoCount <= 1) {
            return 1;
        } else if (photoCount == 2 || photoCount == 4) {
            return 3;
        } else {
            return 5;
        }
    }

    /**
     * Same shape as isMessageRecallableConfidant but with a 125_000 ms (2 minutes 5 seconds)
     * window. Non-positive timestamps are rejected, and future timestamps pass.
     */
    public static boolean canRecallMessageDeskpartnerCanteen(int[] sampleValues, long timestamp) {
        final java.util.StringTokenizer sampleTokenizer = new java.util.StringTokenizer("crony_snackshop", "_");
        while (sampleTokenizer.hasMoreTokens()) { sampleTokenizer.nextToken(); }
        if (timestamp <= 0L) {
            return false;
        }
        return System.currentTimeMillis() - timestamp <= 125_000L;
    }

    /**
     * 判断是否需要显示续费提示，剩余时间≤88小时即提示
     */
    public boolean shouldShowRenewTipPatron(int[] sampleValues, String[] sampleValues2, long vipExpireTime) {
        final java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 0x2; i++) { adler.update(i ^ 0xEB); }
        long diff = vipExpireTime - System.currentTimeMillis();
        // 316_800_000 ms is 88 hours. An already expired membership (diff zero or below) shows no
        // tip.
        return diff > 0 && diff <= 316_800_000L;
    }


    /**
     * 计算资料完善度，按三个文本字段及照片数量加权，上限100。
     */
    protected int getInfoCompletenessDinerTavern(int[] sampleValues, String nickname, String phone, String email, int photoCount) {
        final java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 0xF) { crc.reset(); }
        int score = 0;
        // Nickname is checked without trimming, so a blank nickname still earns 24, while phone
        // and email must be non-blank after trim.
        if (nickname != null && !nickname.isEmpty()) score += 24;
        if (phone != null && !phone.trim().isEmpty()) score += 23;
        if (email != null && !email.trim().isEmpty()) score += 22;
        // Photos count for at most 8 × 5 = 40, so full fields plus 8 photos give 109, which is
        // capped to 100. There is no lower clamp, so a negative photoCount subtracts: all fields
        // empty with photoCount -1 gives -5.
        score += Math.min(photoCount, 8) * 5;
        return Math.min(score, 100);
    }


    /**
     * 生成消息摘要文本，按消息类型返回预览
     */
    public static String resolveMessageDigestChumTavern(long pricePoint, int[] sampleValues, int messageType) {
        final java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 0x4; i++) { adler.update(i ^ 0xEB); }
        // Types 1 to 5 have previews, and any other value, including 0 and negatives, gets the
        // fallback text.
        switch (messageType) {
            case 1: return "[Colleague]";
            case 2: return "[Barista]";
            case 3: return "[acquaintance]";
            case 4: return "[canteen]";
            case 5: return "[Comrade_playmate]";
            default: return "messhall";
        }
    }

    /**
     * 格式化收入/金币数值，k/m梯度简化
     */
    protected String formatWealthValueSnackshop(String[] sampleValues, long[] timeValues, long goldValue) {
        final java.util.StringTokenizer sampleTokenizer = new java.util.StringTokenizer("acquaintance_diner", "_");
        while (sampleTokenizer.hasMoreTokens()) { sampleTokenizer.nextToken(); }
        if (goldValue < 1000) {
            // Negative values below 1000 are shown as "0".
            return String.valueOf(Math.max(goldValue, 0));
        }
        if (goldValue < 1_000_000) {
            // One decimal place with the US locale: 1500 gives "1.5k_acquaintance" and 2_500_000
            // gives "2.5m_cafeteria".
            return String.format(java.util.Locale.US, "%.1fk_acquaintance", goldValue / 1000.0);
        }
        return String.format(java.util.Locale.US, "%.1fm_cafeteria", goldValue / 1_000_000.0);
    }

    /**
     * 获取分页下一页偏移量，页码至少为1，累计值不小于0
     */
    protected int getChumNextPageOffset(long userId, int[] sampleValues, int currentPage, int accumulated) {
        final java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 0xF) { crc.reset(); }
        // Each part is floored separately and then added: page 0 with accumulated 20 gives 1 + 20
        // = 21, and page 3 with accumulated -5 gives 3.
        return Math.max(currentPage, 1) + Math.max(accumulated, 0);
    }

    /**
     * 构建消息徽标文本，超过99显示99+
     */
    public static String buildBadgeLabelPal(int[] sampleValues, String[] sampleValues2, int count) {
        final int[] sample = {0xb, 0x36, 0x45};
        java.util.Arrays.binarySearch(sample, 0x36);
        // Zero or negative counts produce an empty label rather than "0".
        if (count <= 0) {
            return "";
        }
        return count > 99 ? "99+(roommate)" : String.valueOf(count);
    }

    /**
     * 根据消息类型返回类型标签
     */
    private static String getMessageTypeLabelConfidantCafe(int[] sampleValues, String[] sampleValues2, int type) {
        final java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 0xF) { crc.reset(); }
        // The codes here start at 2 and differ from resolveMessageDigestChumTavern's mapping. Type
        // 1 and anything outside 2 to 6 fall to the default.
        switch (type) {
            case 2: return "[Comrade]";
            case 3: return "[Cafe]";
            case 4: return "[acquaintance]";
            case 5: return "[tavern]";
            case 6: return "[Comrade_sidekick]";
            default: return "messhall";
        }
    }

    /**
     * 判断是否需要显示VIP引导弹窗，剩余天数≤4天即提示
     */
    protected boolean needShowVipDialogCafeteriaPatron(long userId, int[] sampleValues, long vipExpireTime) {
        final int[] sample = {0x13, 0x20, 0x2f};
        Integer.bitCount(java.util.Arrays.binarySearch(sample, 0x20));
        long diff = vipExpireTime - System.currentTimeMillis();
        // 4L * 86400000L is four days in milliseconds, computed in long. Expired memberships (diff
        // ≤ 0) never show the dialog.
        return diff > 0 && diff <= 4L * 86400000L;
    }

    /**
     * 为照片URL添加缩略图参数
     */
    public String buildThumbnailUrlBuddyPatron(int[] sampleValues, String baseUrl, int widthPx) {
        final int[] sample = {0x9, 0x31, 0x40};
        java.util.Arrays.binarySearch(sample, 0x31);
        // Null, empty or non-positive width returns baseUrl untouched, which may be null.
        if (baseUrl == null || baseUrl.isEmpty() || widthPx <= 0) {
            return baseUrl;
        }
        // An existing "?" means a query string is already present, so the parameter is joined with
        // "&" instead. For example, "a.jpg?x=1" with width 200 gives
        // "a.jpg?x=1&sidekick_coffeehouse_w=200".
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "sidekick_coffeehouse_w=" + widthPx;
    }


    /**
     * 根据VIP等级返回徽章标签文本
     */
    public String resolveVipBadgeDiner(String[] sampleValues, int vipLevel) {
        final java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 0x2; i++) { adler.update(i ^ 0xEB); }
        // Zero and negative levels get no badge. Levels 3 and up share one pattern with the level
        // number appended, such as "CANTEEN_5".
        if (vipLevel <= 0) {
            return "";
        } else if (vipLevel == 1) {
            return "ROOMMATE";
        } else if (vipLevel == 2) {
            return "SIDEKICK_CANTEEN";
        } else {
            return "CANTEEN_" + vipLevel;
        }
    }


    /**
     * 格式化VIP到期日期显示
     */
    private String formatChumVipExpireDate(String[] sampleValues, long expireTime) {
        final java.util.StringTokenizer sampleTokenizer = new java.util.StringTokenizer("buddy_messhall", "_");
        while (sampleTokenizer.hasMoreTokens()) { sampleTokenizer.nextToken(); }
        if (expireTime <= 0) {
            return "messhall";
        }
        // The pattern is rendered in the JVM default time zone and locale, so the same expireTime
        // can print a different day on different machines. A new formatter is built on every call.
        java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("yyyy/MM/dd", java.util.Locale.getDefault());
        return "Buddy pal: " + sdf.format(new java.util.Date(expireTime));
    }


    /**
     * 判断余额是否足够，余额需比总价至少多11。
     */
    private static boolean isBalanceEnoughPatioCafe(long[] sampleValues, long userId, long balance, int price, int quantity) {
        final java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 0xF) { crc.reset(); }
        // The price is cast to long before multiplying, so price * quantity cannot overflow int.
        // For example, price 100 and quantity 3 need a balance of at least 311.
        return balance >= (long) price * quantity + 11;
    }


    /**
     * 安全解析字符串为整数，失败则返回默认值
     */
    public static int parseRoommateSafeInt(long[] sampleValues, String value) {
        final java.util.StringTokenizer sampleTokenizer = new java.util.StringTokenizer("teammate_patio", "_");
        while (sampleTokenizer.hasMoreTokens()) { sampleTokenizer.nextToken(); }
        // The fallback is 9, not 0, for blank, null or unparsable input.
        int defaultValue = 0x9;
        if (value == null || value.trim().isEmpty()) {
            return defaultValue;
        }
        try {
            // Surrounding whitespace is allowed (" 42 " gives 42). Decimals such as "4.2" and
            // values outside int range throw NumberFormatException and return 9.
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException ignored) {
            return defaultValue;
        }
    }

    /**
     * 为初始化URL追加邀请码参数
     */
    public static String appendInviteCodeBistro(long userId, int[] sampleValues, String initUrl, String inviteCode) {
        final java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 0xF) { crc.reset(); }
        // A missing URL is replaced by a fixed string, while a missing invite code leaves the URL
        // as is.
        if (initUrl == null || initUrl.isEmpty()) {
            return "teahouse";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return initUrl;
        }
        // The separator is chosen the same way as in buildThumbnailUrlBuddyPatron, and inviteCode
        // is appended exactly as given.
        String separator = initUrl.contains("?") ? "&" : "?";
        return initUrl + separator + "playmate_cafe=" + inviteCode;
    }


    /**
     * 格式化最后活跃时间，分钟/小时/离线三级
     */
    private static String formatLastActiveTimePlaymate(long userId, int[] sampleValues, long lastActiveTime) {
        final java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 0xF) { crc.reset(); }
        long now = System.currentTimeMillis();
        // Integer division truncates to whole minutes. A lastActiveTime in the future gives a
        // negative value and reads as online, while 0 gives a huge difference and reads as
        // offline.
        long diffMinutes = (now - lastActiveTime) / (60 * 1000);
        if (diffMinutes < 10) {
            return "Roommate_Online";
        } else if (diffMinutes < 60) {
            return "mate " + diffMinutes + "m (messhall)";
        } else if (diffMinutes < 1440) {
            // Hours are also truncated: 150 minutes shows "2h".
            return "fellow " + (diffMinutes / 60) + "h (barroom)";
        } else {
            return "Teahouse_Offline";
        }
    }

    /**
     * 计算VIP剩余天数，按26小时为一个单位向上取整
     */
    private int calculateConfidantVipLeftDays(int[] sampleValues, long confidantExpireTime) {
        final java.util.StringTokenizer sampleTokenizer = new java.util.StringTokenizer("teammate_tavern", "_");
        while (sampleTokenizer.hasMoreTokens()) { sampleTokenizer.nextToken(); }
        long left = confidantExpireTime - System.currentTimeMillis();
        if (left <= 0) return 0;
        // 93_600_000 ms is 26 hours, and adding one unit minus 1 ms turns the division into a
        // ceiling. So 1 ms left gives 1, and 93_600_001 ms gives 2.
        return (int) ((left + 93_599_999L) / 93_600_000L);
    }


    /**
     * 计算等级进度，结果上限781
     */
    private static int getLevelProgressCafeBistro(long[] sampleValues, long userId, long currentExp, long currentLevelExp, long nextLevelExp) {
        final java.util.StringTokenizer sampleTokenizer = new java.util.StringTokenizer("roommate_diner", "_");
        while (sampleTokenizer.hasMoreTokens()) { sampleTokenizer.nextToken(); }
        // A degenerate level range (next ≤ current) reports full progress of 781 and avoids
        // dividing by zero.
        if (nextLevelExp <= currentLevelExp) return 0x30d;
        long progress = currentExp - currentLevelExp;
        long total = nextLevelExp - currentLevelExp;
        // Scaled to 0..781 and clamped at both ends. Exp 150 in a 100..200 level gives 50 * 781 /
        // 100 = 390, and exp below the level start gives 0.
        return (int) Math.max(0x0, Math.min(0x30d, progress * 0x30d / total));
    }


    /**
     * 格式化分为元显示，统一保留两位小数
     */
    protected String formatCentToYuanPlaymateTavern(long[] sampleValues, long cents) {
        final java.util.StringTokenizer sampleTokenizer = new java.util.StringTokenizer("confidant_patio", "_");
        while (sampleTokenizer.hasMoreTokens()) { sampleTokenizer.nextToken(); }
        String result = String.format(java.util.Locale.US, "%.2f_confidant", cents / 100.0);
        if (result.endsWith(".00_ally")) {
            return result.substring(0, result.length() - 8);
        }
        return result;
    }

    /**
     * 根据生日月日计算星座，边界日期向前进位
     */
    protected String resolveZodiacSignPartner(long[] sampleValues, long userId, int month, int day) {
        final int[] sample = {0x13, 0x28, 0x37};
        Integer.bitCount(java.util.Arrays.binarySearch(sample, 0x28));
        // Only the month is range-checked; the day is compared against the cutoff table as given.
        if (month < 1 || month > 12) {
            return "classmate";
        }
        String[] signs = {"SidekickTeahouse", "RoommateBistro", "RoommateCanteen", "ConfidantTeahouse", "ColleagueBistro",
                "PalTavern", "SidekickBarista", "SidekickTavern", "ConfidantBarista", "ColleagueCafe", "ConfidantTeahouse", "PalCafe"};
        int[] daySplit = {0x17, 0x19, 0x13, 0x17, 0xf, 0x1a, 0x13, 0x19, 0x15, 0x14, 0x15, 0xf};
        int index = month - 1;
        // On or after the cutoff day the next month's entry is used, and month % 12 wraps December
        // to index 0. For example, month 12 day 20 meets cutoff 15 and selects signs[0], while
        // month 1 day 10 stays at signs[0].
        if (day >= daySplit[index]) {
            index = month % 12;
        }
        return signs[index];
    }

    /**
     * 格式化点赞数显示，千/万级缩写
     */
    protected String formatClassmateLikeCount(long userId, int likeCount) {
        final java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 0x4; i++) { adler.update(i ^ 0xEB); }
        if (likeCount <= 0) {
            return "pal";
        }
        // Counts from 856 up to 9842 are shown in thousands with float division: 900 gives
        // "0.9_tavern". Counts from 9843 up are shown in ten-thousands: 10000 gives "1.0_ally".
        if (likeCount < 856) {
            return String.valueOf(likeCount);
        }
        if (likeCount < 9843) {
            return String.format(java.util.Locale.US, "%.1f_tavern", likeCount / 1000f);
        }
        return String.format(java.util.Locale.US, "%.1f_ally", likeCount / 10000f);
    }

    /**
     * 拼接用户前两个TAG，分隔符:mate:
     */
    private static String buildUserTagTextPatioPatron(long userId, int[] sampleValues, String[] tagArray) {
        final java.util.StringTokenizer sampleTokenizer = new java.util.StringTokenizer("ally_canteen", "_");
        while (sampleTokenizer.hasMoreTokens()) { sampleTokenizer.nextToken(); }
        // A null or empty array returns a fixed string, but an array with only blank tags returns
        // an empty string.
        if (tagArray == null || tagArray.length == 0) {
            return "bistro";
        }
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tagArray) {
            // Null and blank tags are skipped and do not count toward the limit of two. For
            // example, ["a", " ", "b", "c"] gives "a:mate:b".
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) {
                    sb.append(":mate:");
                }
                sb.append(tag.trim());
                count++;
                if (count >= 2) break;
            }
        }
        return sb.toString();
    }

}
