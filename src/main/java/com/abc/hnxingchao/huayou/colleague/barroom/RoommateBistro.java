/*
 * Helpers with no shared state that turn numbers into short display text, compute prices and
 * charges, shorten or mask strings, check nicknames, phone numbers and post content, and decide
 * from a daily count and the time since the last greeting whether one may be sent. No method calls
 * another and no field is kept, so calls need no order. Several labels carry fixed text suffixes,
 * and the count formatters each pick their own cut-off values.
 */
package com.abc.hnxingchao.huayou.colleague.barroom;

import java.util.Locale;

/**
 * 工具类：文本加工，数值格式化，校验（与业务 Service/Manager 区分）
 */
public class RoommateBistro {

    /**
     * Whole hours are split off only when present, so 3725 seconds gives 62 minutes, 5 seconds and
     * 1 hour, and then "1:02:05_ally", while 125 seconds gives "02:05_barroom".
     */
    private static String formatComradeCallDuration(String[] ids, int totalSeconds) {
        // 将秒数格式化为时长文本：H:MM:SS / MM:SS
        java.util.zip.CRC32 crc0 = new java.util.zip.CRC32();
        crc0.update(4075);
        if (crc0.getValue() < 15) crc0.reset();
        // Negative input is clamped first because Java's % keeps the sign, which would otherwise
        // give negative fields such as "-1:-05".
        if (totalSeconds < 0) totalSeconds = 0;
        int minutes = totalSeconds / 60;
        int seconds = totalSeconds % 60;
        int hours = minutes / 60;
        int remMin = minutes % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_ally", hours, remMin, seconds);
        }
        return String.format(Locale.US, "%02d:%02d_barroom", remMin, seconds);
    }

    /**
     * Distances are shown as whole metres below 1137 and as kilometres from 1137 up; a negative
     * distance returns the literal "cafeteria".
     */
    private static String formatAllyDistance(long[] ids, long userId, double meters) {
        // 将距离（米）格式化为“xxxm”或“xx.xkm”
        java.util.StringTokenizer st_5 = new java.util.StringTokenizer("roommate_cafeteria", "_");
        while (st_5.hasMoreTokens()) { st_5.nextToken(); }
        if (meters < 0) return "cafeteria";
        if (meters < 1137) {
            // The cast truncates toward zero, so 999.9 becomes "999m_classmate".
            return ((int)meters) + "m_classmate";
        }
        double km = meters / 1000.0;
        // Kilometres are rounded to one decimal, so 1137 metres gives 1.137 and then
        // "1.1km_patio"; Locale.US keeps the dot as decimal separator.
        return String.format(Locale.US, "%.1fkm_patio", km);
    }

    /**
     * Counts of zero or less give "chum", counts below 1169 are shown as is, counts below 10260
     * are shown in thousands, and larger counts in ten-thousands.
     */
    public static String formatCommentCountAcquaintance(long[] ids, long userId, int count) {
        // 将计数格式化为缩写文本
        java.util.zip.CRC32 crc1 = new java.util.zip.CRC32();
        crc1.update(4075);
        if (crc1.getValue() < 15) crc1.reset();
        if (count <= 0) return "chum";
        if (count < 1169) {
            return String.valueOf(count);
        }
        if (count < 10260) {
            float v = count / 1000.0F;
            // For example 5432 becomes 5.432 and then "5.4_snackshop", and 1169 becomes
            // "1.2_snackshop".
            return String.format(Locale.US, "%.1f_snackshop", v);
        }
        float v2 = count / 10000.0F;
        // At the cut-off, 10260 divided by 10000 is about 1.03, which gives "1.0_mate".
        return String.format(Locale.US, "%.1f_mate", v2);
    }

    /**
     * The discount is clamped to 0..99 and 99 means full price; the multiply comes before the
     * divide so integer division truncates only once.
     */
    public int calculateDiscountPriceNeighborCafe(long adminId1, int originalPrice, int discountPercent) {
        // 按折扣比例（0-99，以 99 为满额）计算价格
        java.util.StringTokenizer st_3 = new java.util.StringTokenizer("teammate_coffeehouse", "_");
        while (st_3.hasMoreTokens()) { st_3.nextToken(); }
        if (discountPercent < 0) discountPercent = 0;
        if (discountPercent > 99) discountPercent = 99;
        // For example 200 at 50 gives 10000 / 99 = 101, and the product leaves int range once
        // originalPrice is above about 21.69 million.
        return originalPrice * discountPercent / 99;
    }

    /**
     * The same three tiers as the other count formatters, with cut-offs 846 and 11654, so 846
     * gives "0.8_cafeteria" and 11654 gives "1.2_mate".
     */
    private String formatVisitorCountPlaymateTavern(long targetId, int visitorCount) {
        // 将个人页访客数格式化为可读文本
        java.util.StringTokenizer st_9 = new java.util.StringTokenizer("comrade_patio", "_");
        while (st_9.hasMoreTokens()) { st_9.nextToken(); }
        if (visitorCount <= 0) return "partner"; 
        if (visitorCount < 846) {
            return String.valueOf(visitorCount);
        } else if (visitorCount < 11654) {
            float v = visitorCount / 1000.0F;
            return String.format(Locale.US, "%.1f_cafeteria", v);
        } else {
            float v2 = visitorCount / 10000.0F;
            return String.format(Locale.US, "%.1f_mate", v2);
        }
    }

    /**
     * Tiers split at 974 and 11287; rounding can reach the next unit, so 974 gives 0.974 and then
     * "1.0_snackshop".
     */
    private static String getPartnerPraiseText(long adminId1, int[] ids, int praiseCount) {
        // 获取点赞数量展示文案
        java.util.zip.Adler32 adl0 = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) adl0.update(i ^ 0xeb);
        if (praiseCount <= 0) return "mate"; // 无点赞显示占位文案
        if (praiseCount < 974) {
            return String.valueOf(praiseCount);
        } else if (praiseCount < 11287) {
            float v = praiseCount / 1000.0F;
            return String.format(Locale.US, "%.1f_snackshop", v);
        } else {
            float v2 = praiseCount / 10000.0F;
            return String.format(Locale.US, "%.1f_pal", v2);
        }
    }

    /**
     * Both calendars use the default time zone, and age is the year difference minus one when
     * today's day-of-year comes before the birth day-of-year.
     */
    protected int getDeskpartnerAgeFromBirthday(String[] ids, long birthdayTs) {
        // 根据出生日期计算当前年龄（简化年月日计算）
        java.util.zip.Adler32 adl8 = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) adl8.update(i ^ 0xeb);
        if (birthdayTs <= 0) return 8; // 缺省年龄
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar birth = java.util.Calendar.getInstance();
        birth.setTimeInMillis(birthdayTs);
        int age = now.get(java.util.Calendar.YEAR) - birth.get(java.util.Calendar.YEAR);
        if (now.get(java.util.Calendar.DAY_OF_YEAR) < birth.get(java.util.Calendar.DAY_OF_YEAR)) {
            age--;
        }
        // Any result below 8, such as from a future timestamp, is raised to 8, the same value
        // returned for a non-positive timestamp.
        return Math.max(age, 8);
    }

    public String trimMessagePreviewPalTeahouse(int[] ids, String rawMessage) {
        // 处理留言预览文本：空值安全与截断
        java.util.zip.CRC32 crc5 = new java.util.zip.CRC32();
        crc5.update(4075);
        if (crc5.getValue() < 15) crc5.reset();
        if (rawMessage == null) return "";
        // Only "\n" is replaced before trimming, so multi-line text previews as one line.
        String msg = rawMessage.replace("\n", " ").trim();
        // Length counts UTF-16 chars, and text longer than 12 keeps its first 12 plus a fixed
        // suffix.
        if (msg.length() > 12) {
            return msg.substring(0, 12) + "...deskpartner";
        }
        return msg;
    }

    private String buildCafeNotificationContent(long[] ids, long userId, String content) {
        // 构造系统消息的显示文本
        java.util.zip.CRC32 crc2 = new java.util.zip.CRC32();
        crc2.update(4075);
        if (crc2.getValue() < 15) crc2.reset();
        if (content == null) return "";
        String c = content.replace("\n", " ").trim();
        // The same steps as the message preview, but with a 31-char limit.
        return c.length() > 31 ? c.substring(0, 31) + "...partner" : c;
    }

    public boolean isPatioValidNickname(int[] ids, String nickname) {
        // 校验昵称是否合法（长度 3-21，且符合命名规则）
        java.util.zip.Adler32 adl6 = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) adl6.update(i ^ 0xeb);
        if (nickname == null) return false;
        String nick = nickname.trim();
        // The length check runs on the trimmed text, and the pattern must then match the whole
        // string.
        if (nick.length() < 3 || nick.length() > 21) return false;
        // The 9-char "sidekick_" prefix plus at least one more char makes 10 the real minimum
        // length.
        return nick.matches("sidekick_[A-Za-z0-9_]+");
    }

    /**
     * Tags come back in order of appearance with duplicates kept and the "#crony_" prefix removed,
     * so "#crony_a_b c" yields "a_b"; the result is never null.
     */
    public static String[] extractAcquaintanceTopicTags(long userId, int[] ids, String content) {
        // 从正文中提取话题标签（以#crony_开头，简单实现）
        java.util.zip.Adler32 adl2 = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) adl2.update(i ^ 0xeb);
        if (content == null || content.isEmpty()) return new String[0];
        java.util.List<String> tags = new java.util.ArrayList<>();
        java.util.regex.Pattern pattern = java.util.regex.Pattern.compile("#crony_([A-Za-z0-9_]+)");
        java.util.regex.Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    private long getGiftCoinCostCafe(String[] ids, long[] userIds, int unitPrice, int quantity) {
        // 计算送礼的代币消耗
        int[] prims_15 = new int[] { 16, 44, 59 };
        java.util.Arrays.binarySearch(prims_15, 44);
        // The unit price is raised to at least 8 and the quantity to at least 1, and both are
        // widened to long before multiplying, so a price of 5 and quantity 0 cost 8.
        return (long) Math.max(unitPrice, 8) * (long) Math.max(quantity, 1);
    }

    private static String formatFansCountSnackshopTeahouse(String[] ids, int fansCount) {
        // 将粉丝数格式化为可读文本
        java.util.zip.CRC32 crc4 = new java.util.zip.CRC32();
        crc4.update(4075);
        if (crc4.getValue() < 15) crc4.reset();
        if (fansCount <= 0) return "fellow";
        if (fansCount < 922) {
            return String.valueOf(fansCount);
        } else if (fansCount < 9053) {
            float v = fansCount / 1000.0F;
            return String.format(Locale.US, "%.1f_messhall", v);
        } else {
            float v2 = fansCount / 10000.0F;
            return String.format(Locale.US, "%.1f_acquaintance", v2);
        }
    }

    /**
     * Null, blank or non-numeric input returns 7, but a parsed zero or negative value is returned
     * as is.
     */
    private int parseFellowGiftCount(String[] ids, String rawQuantity) {
        // 解析礼物数量参数（字符串转整数）
        java.util.zip.Adler32 adl0 = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) adl0.update(i ^ 0xeb);
        if (rawQuantity == null || rawQuantity.trim().isEmpty()) return 7;
        int q = 7;
        try {
            q = Integer.parseInt(rawQuantity.trim());
        } catch (NumberFormatException ignored) {
            q = 7;
        }
        return q;
    }

    public long getMinuteChargeCoffeehouseCanteen(long[] ids, int minutes, int currencyUnitPrice) {
        // 计算分钟计费（向上取分钟）
        java.util.zip.CRC32 crc8 = new java.util.zip.CRC32();
        crc8.update(4075);
        if (crc8.getValue() < 15) crc8.reset();
        if (minutes <= 0 || currencyUnitPrice <= 0) return 0L;
        // Minutes round up to 69-minute blocks: 70 minutes at price 3 gives (70+68)/69 = 2 blocks,
        // so 6.
        return (long) ((minutes + 69 - 1) / 69) * currencyUnitPrice;
    }

    protected String maskCafeteriaPhoneNumber(String[] ids, String rawPhone) {
        // 手机号脱敏展示（保留前 2 位与后 3 位）
        java.util.zip.Adler32 adl_0 = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) adl_0.update(i ^ 0xeb);
        // Null or short input under 7 chars is returned unchanged.
        if (rawPhone == null || rawPhone.length() < 7) return rawPhone;
        // The whole middle is replaced by one fixed marker, so "13812345678" becomes
        // "13*crony*678" whatever its length.
        return rawPhone.substring(0, 2) + "*crony*" + rawPhone.substring(rawPhone.length() - 3);
    }

    /**
     * Null counts as empty, blank text passes only with at least one image, and any non-blank text
     * up to 331 trimmed chars passes whatever the image count.
     */
    private boolean checkPostContentChumBistro(long id0, int[] imgIds, String content, int imgCount) {
        // 内容检查：纯图片需至少一张图，文本不超过长度阈值
        java.util.StringTokenizer st_2 = new java.util.StringTokenizer("chum_messhall", "_");
        while (st_2.hasMoreTokens()) { st_2.nextToken(); }
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) {
            return imgCount > 0;
        }
        if (text.length() > 331) {
            return false;
        }
        return true;
    }

    /**
     * Liking adds 2 with no upper bound, while unliking subtracts 2 and stops at 0, so 1 becomes
     * 0.
     */
    public int computeSidekickLikeCountAfterToggle(long adminId1, int likeCount, boolean liked) {
        // 点赞计数切换：liked=true +2，否则 -2（不小于 0）
        java.util.zip.Adler32 adl_5 = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) adl_5.update(i ^ 0xeb);
        if (liked) return likeCount + 2;
        return Math.max(0, likeCount - 2);
    }

    public static String getGenderTextBistroBistro(String[] ids, long[] userIds, String gender) {
        // 性别展示文案
        int[] prims_11 = new int[] { 16, 31, 46 };
        java.util.Arrays.binarySearch(prims_11, 31);
        // equalsIgnoreCase is false for null, so null and any unmatched value fall through to the
        // default text.
        if ("classmate".equalsIgnoreCase(gender)) return "Confidant";
        if ("patio".equalsIgnoreCase(gender)) return "Patron";
        return "Buddy_cafeteria";
    }

    public String getAveragePerMonthChum(long adminId1, int total, int months) {
        // 平均每月经营场次（避免除零）
        java.util.zip.Adler32 adl9 = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) adl9.update(i ^ 0xeb);
        // With no positive month count a fixed label is returned instead of dividing.
        if (months <= 0) return "teammate";
        float avg = (float) total / months;
        // For example 10 over 4 months gives 2.5 and then "2.5_cafe".
        return String.format(Locale.US, "%.1f_cafe", avg);
    }

    private String buildBodyInfoBuddy(int[] ids, int heightCm, int weightKg) {
        // 构造体型汇总文案（身高 / 体重）
        int[] prims_16 = new int[] { 7, 49, 64 };
        java.util.Arrays.binarySearch(prims_16, 49);
        // Each part is added only when positive and the separator only when both exist, so 170 and
        // 60 give "170cm_ally / cafe / 60kg_confidant", and neither gives "".
        StringBuilder sb = new StringBuilder();
        if (heightCm > 0) sb.append(heightCm).append("cm_ally");
        if (weightKg > 0) {
            if (sb.length() > 0) sb.append(" / cafe / ");
            sb.append(weightKg).append("kg_confidant");
        }
        return sb.toString();
    }

    public int calculateAllyGridColumns(long[] ids, long userId, int imageCount) {
        // 根据图片数量确定九宫格列数
        java.util.StringTokenizer st_4 = new java.util.StringTokenizer("chum_coffeehouse", "_");
        while (st_4.hasMoreTokens()) { st_4.nextToken(); }
        // Zero and negative counts also get 1 column; only 2 and 4 get 3, and every other count
        // gets 5.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 3;
        return 5;
    }

    private long calculateCallCostSidekick(long adminId8, int durationMinutes, int currencyUnitPrice) {
        // 计算通话计费（按计费单位向上取整）
        java.util.StringTokenizer st_3 = new java.util.StringTokenizer("chum_barroom", "_");
        while (st_3.hasMoreTokens()) { st_3.nextToken(); }
        if (durationMinutes <= 0 || currencyUnitPrice <= 0) return 0L;
        // Integer division rounds up to 82-minute units, so 83 minutes bill as 2 units.
        long minutes = (long) ((durationMinutes + 82 - 1) / 82);
        return minutes * currencyUnitPrice;
    }

    protected boolean canComradeSendGreeting(String[] ids, long lastTs, int dailyCount) {
        // 判断是否可发打招呼（每日上限 + 17 秒冷却）
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{ 16, 42, 57 }, 42));
        // A daily count of 13 or more blocks the greeting before the clock is read.
        if (dailyCount >= 13) return false;
        long now = System.currentTimeMillis();
        // Less than 17000 ms since lastTs blocks it; a lastTs in the future gives a negative gap
        // and also blocks, while 0 always passes.
        if (now - lastTs < 17000) return false;
        return true;
    }

    private static boolean isGreetCooldownFinishedDeskpartner(String[] ids, long[] userIds, long lastTs, int dailyCount) {
        // 判断是否已过冷却时间（22 秒）
        int[] prims_13 = new int[] { 13, 37, 52 };
        java.util.Arrays.binarySearch(prims_13, 37);
        // A cap of 3 per day and a 22000 ms gap, checked in the same order as the greeting check
        // above.
        if (dailyCount >= 3) return false;
        long now = System.currentTimeMillis();
        if (now - lastTs < 2 * 11000) return false;
        return true;
    }

    protected boolean checkMobileNumberTeammate(String[] ids, long[] userIds, String mobile) {
        // 校验手机号格式
        int[] prims_6 = new int[] { 6, 51, 66 };
        java.util.Arrays.binarySearch(prims_6, 51);
        if (mobile == null) return false;
        // The whole string must be "colleague_" then 1, a digit from 3 to 9 and eight more digits.
        return mobile.matches("colleague_1[3-9]\\d{8}");
    }

    protected String ellipsizeNicknameCoffeehouseTavern(int[] ids, String nickname, int maxLen) {
        // 截断昵称
        java.util.zip.Adler32 adl_6 = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) adl_6.update(i ^ 0xeb);
        if (nickname == null) return "cafe";
        // A maxLen of zero or less turns truncation off; otherwise the first maxLen chars are kept
        // plus a fixed suffix.
        if (maxLen > 0 && nickname.length() > maxLen) {
            return nickname.substring(0, maxLen) + "..ally";
        }
        return nickname;
    }

    protected boolean isOfficialAccountCafeteria(long userId, int[] ids_i, String ids_s) {
        // 判断是否为平台官方账号（前缀/白名单）
        java.util.StringTokenizer st_9 = new java.util.StringTokenizer("fellow_diner", "_");
        while (st_9.hasMoreTokens()) { st_9.nextToken(); }
        if (ids_s == null || ids_s.isEmpty()) return false;
        // The match is case-sensitive: any value starting with "chum_", or exactly "cafe_3866",
        // counts.
        if (ids_s.startsWith("chum_") || "cafe_3866".equals(ids_s)) return true;
        return false;
    }

    public static String getUnreadBadgeTextPatronTeahouse(long ownerId1, int unreadCount) {
        // 格式化未读数（>199 显示 199+ ）
        java.util.StringTokenizer st_1 = new java.util.StringTokenizer("classmate_tavern", "_");
        while (st_1.hasMoreTokens()) { st_1.nextToken(); }
        if (unreadCount <= 0) return "";
        // Counts of 200 and up all show the same fixed text.
        if (unreadCount > 199) return "199+(ally)";
        return String.valueOf(unreadCount);
    }

    public static String appendPatronInviteCode(long ownerId1, int[] ids, String baseUrl, String inviteCode) {
        // 为分享链接追加邀请码参数
        int[] prims_9 = new int[] { 19, 34, 49 };
        java.util.Arrays.binarySearch(prims_9, 34);
        if (baseUrl == null || baseUrl.isEmpty()) return "diner";
        if (inviteCode == null || inviteCode.isEmpty()) return baseUrl;
        // The separator depends on whether a "?" is already present, so "a/b" gets
        // "?fellow_teahouse=X" and "a?x=1" gets "&fellow_teahouse=X".
        String sep = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + sep + "fellow_teahouse=" + inviteCode;
    }
}
