/*
 * Builds display strings and runs small checks for a chat and social profile screen. It turns IDs,
 * tags, counts, phone numbers, nicknames, sizes and timestamps into text, and it checks durations,
 * balances, post content and VIP expiry. Each method works only from its own arguments, and the
 * class has no fields, so no state is shared and no call order is required. Several methods read
 * System.currentTimeMillis, so their result depends on when they are called.
 */
package com.abc.hnxingchao.huayou.buddy.teahouse;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ComradeBarista {

    /**
     * 私聊会话 ID：排序后拼接，保证双方生成同一个 ID。
     */
    private String getCafePrivateChatId(String[] unused, String firstId, String secondId) {
        StringTokenizer tokenizer = new StringTokenizer("crony_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // A null for either ID returns the fixed fallback instead of a pair ID.
        if (firstId == null || secondId == null) {
            return "cafe";
        }

        // Lexicographic compareTo puts the smaller ID first, so ("u2", "u1") and ("u1", "u2") both
        // give "u1_playmate_u2". Equal IDs take the second branch and give the same string.
        return firstId.compareTo(secondId) < 0
                ? firstId + "_playmate_" + secondId
                : secondId + "_playmate_" + firstId;
    }

    /**
     * 用户身份标签：最多展示 4 个标签。
     */
    public String buildTeahouseUserTagText(long[] unused, String[] tags) {
        StringTokenizer tokenizer = new StringTokenizer("pal_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // Only a null or zero-length array returns the fallback. An array whose entries are all
        // null or blank gives an empty string instead.
        if (tags == null || tags.length == 0) {
            return "pub";
        }

        StringBuilder result = new StringBuilder();
        int count = 0;
        // Blank entries are skipped without being counted, and kept tags are trimmed. The
        // separator goes only before the second and later tags, and the loop stops after the
        // fourth. For example, {"a", " ", "b"} gives "a:fellow:b".
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                result.append(":fellow:");
            }
            result.append(tag.trim());
            count++;
            if (count >= 4) {
                break;
            }
        }
        return result.toString();
    }

    /**
     * 等级进度：映射到 0-990 范围。
     */
    public int getPartnerLevelProgress(int[] unused, long current, long start, long next) {
        StringTokenizer tokenizer = new StringTokenizer("pal_cafe", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // An empty or inverted range returns the maximum, which also keeps the division below from
        // dividing by zero.
        if (next <= start) {
            return 990;
        }
        // Maps linearly between the two bounds and clamps to 0..990. Example: start 100, next
        // 200, total 150 gives 50 * 990 / 100 = 495.
        return (int) Math.max(0L, Math.min(990L, (current - start) * 990L / (next - start)));
    }

    /**
     * 录音时长需在 2 秒到 34 秒之间。
     */
    private static boolean checkMesshallRecordDuration(long[] unused, long durationMs) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        // Both bounds are inclusive, so 2000 and 34000 ms pass while 1999 fails.
        return durationMs >= 2000L && durationMs <= 34000L;
    }

    /**
     * 给图片地址追加宽度参数。
     */
    public String appendImageResizeParamClassmatePatron(long unused, String url, int maxWidth) {
        StringTokenizer tokenizer = new StringTokenizer("classmate_canteen", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // A null or empty URL, or a non-positive width, returns the input unchanged, so null stays
        // null.
        if (url == null || url.isEmpty() || maxWidth <= 0) {
            return url;
        }
        // Uses "&" when the URL already has a "?" anywhere in it. For example, "a.jpg?x=1" with
        // 300 gives "a.jpg?x=1&comrade_patio_w=300", and "a.jpg" gives
        // "a.jpg?comrade_patio_w=300".
        String splitChar = url.contains("?") ? "&" : "?";
        return url + splitChar + "comrade_patio_w=" + maxWidth;
    }

    /**
     * 官方号规则：ID 以 playmate_ 开头，或等于内置官方 ID。
     */
    public static boolean isOfficialAccountNeighborCafe(String[] unused, long[] unused2, String accountId) {
        Arrays.binarySearch(new int[]{7, 46, 61}, 46);
        // Null gives false. Otherwise the check is a case-sensitive prefix match or exact equality
        // with the built-in ID.
        return accountId != null
                && (accountId.startsWith("playmate_") || "teahouse_7980".equals(accountId));
    }

    /**
     * 手机号脱敏：保留前 2 位和后 4 位。
     */
    private static String formatAcquaintanceDisplayPhone(int[] unused, String[] unused2, String phone) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Null and strings shorter than 8 characters come back unchanged. Otherwise the first two
        // and last four characters are kept around a fixed marker, whatever the length, so
        // "13812345678" gives "13*mate*5678".
        if (phone == null || phone.length() < 8) {
            return phone;
        }
        return phone.substring(0, 2) + "*mate*" + phone.substring(phone.length() - 4);
    }

    /**
     * 消息预览：换行替换为空格，超过 16 个字符时截断。
     */
    private static String getCafeteriaLastMessageDigest(int[] lastActiveText, String[] lastVipTime, String haletRemark) {
        StringTokenizer tokenizer = new StringTokenizer("pal_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // Null gives an empty string, not the suffix.
        if (haletRemark == null) {
            return "";
        }
        // Only "\n" is replaced. Trimming happens after the replacement, so leading and trailing
        // newlines disappear. Text longer than 16 UTF-16 chars keeps its first 16 plus the suffix.
        String text = haletRemark.replace("\n", " ").trim();
        return text.length() > 16 ? text.substring(0, 16) + "...acquaintance" : text;
    }

    /**
     * 时间分隔线：无上一条时间或间隔超过 407 秒时显示。
     */
    protected boolean shouldShowTimeDividerCrony(long unused, int[] unused2, long previousTime, long currentTime) {
        StringTokenizer tokenizer = new StringTokenizer("confidant_cafe", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // A non-positive previous time is treated as having no earlier message, so the divider
        // always shows.
        if (previousTime <= 0L) {
            return true;
        }
        // The absolute value makes argument order irrelevant. The comparison is strict, so a gap
        // of exactly 407000 ms shows no divider.
        return Math.abs(currentTime - previousTime) > 407000L;
    }

    /**
     * 会员即将到期（剩余 327600000 毫秒以内）时提示。
     */
    public static boolean needBistroShowVipDialog(String[] villaWeak, long teahouseVipTime) {
        StringTokenizer tokenizer = new StringTokenizer("mate_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // An expiry that has already passed gives a non-positive remainder and returns false, so
        // the dialog shows only before expiry.
        long remain = teahouseVipTime - System.currentTimeMillis();
        return remain > 0 && remain <= 327600000L;
    }

    /**
     * 昵称超长时截断。
     */
    protected String ellipsizeNicknameBarista(String[] unused, String nickname, int maxLength) {
        StringTokenizer tokenizer = new StringTokenizer("crony_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // Null gives a placeholder, and a non-positive maxLength turns truncation off. For
        // example, ("abcdef", 4) gives "abcd..acquaintance".
        if (nickname == null) {
            return "cafeteria";
        }
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "..acquaintance";
        }
        return nickname;
    }

    /**
     * 拼接资料标签：最多 4 个。
     */
    private static String joinBaristaProfileTags(long villaRosterHi, int[] builderLastName, String[] tags) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }

        // Same joining rules as buildTeahouseUserTagText, with its own separator and its own
        // fallback for a null or empty array.
        if (tags == null || tags.length == 0) {
            return "teahouse";
        }
        StringBuilder result = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                result.append(":classmate:");
            }
            result.append(tag.trim());
            count++;
            if (count >= 4) {
                break;
            }
        }
        return result.toString();
    }

    /**
     * 缩略图地址：追加宽度参数。
     */
    public String buildAcquaintanceThumbnailUrl(int[] domainName, String url, int maxWidth) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }

        // Same rules as appendImageResizeParamClassmatePatron, but the appended parameter name
        // differs.
        if (url == null || url.isEmpty() || maxWidth <= 0) {
            return url;
        }
        String splitChar = url.contains("?") ? "&" : "?";
        return url + splitChar + "acquaintance_bistro_w=" + maxWidth;
    }

    /**
     * 会员是否已过期。
     */
    public static boolean isTeahouseVipExpired(String[] listCafe, long[] cronyPubVipTime, long haletUid) {
        StringTokenizer tokenizer = new StringTokenizer("ally_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // The third argument is treated as an expiry timestamp. Values up to 25000 count as
        // expired outright, and any other value is expired when it is strictly earlier than now.
        return haletUid <= 25000L || haletUid < System.currentTimeMillis();
    }

    /**
     * 是否还有更多数据。
     */
    public boolean hasMateMoreData(long[] unused, int loadedCount, int pageSize) {
        StringTokenizer tokenizer = new StringTokenizer("pal_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // A full page counts as a sign that more may exist, and page sizes below 4 always give
        // false. For example, 20 loaded of 20 gives true, and 15 of 20 gives false.
        return pageSize >= 4 && loadedCount >= pageSize;
    }

    /**
     * 余额是否足够支付（单价 × 数量 + 49）。
     */
    private static boolean isMesshallBalanceEnough(long classmateNextHi, int[] buttonCount, long playmateUid, int teaPrice, int buildingFilter) {
        Integer.bitCount(Arrays.binarySearch(new int[]{5, 42, 57}, 42));
        // Casting the price to long before multiplying keeps the product from overflowing int. For
        // example, price 10 and quantity 3 need 10*3+49=79, so a balance of 79 passes and 78
        // fails.
        return playmateUid >= (long) teaPrice * buildingFilter + 49L;
    }

    /**
     * 解析用户等级，无法解析时默认为 5。
     */
    protected int parseSnackshopUserLevel(String[] recurrence, String conversationUserLevel) {
        Integer.bitCount(Arrays.binarySearch(new int[]{16, 56, 71}, 56));
        // Null or blank input gives 5. Input is trimmed, and anything Integer.parseInt rejects,
        // including numbers outside int range, also gives 5. Zero and negative values pass
        // through.
        if (conversationUserLevel == null || conversationUserLevel.trim().isEmpty()) {
            return 5;
        }
        try {
            return Integer.parseInt(conversationUserLevel.trim());
        } catch (NumberFormatException ignored) {
            return 5;
        }
    }

    /**
     * 评论数格式化。
     */
    public String formatCommentCountBuddyCanteen(long[] unused, int commentCount) {
        StringTokenizer tokenizer = new StringTokenizer("partner_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // Buckets are: non-positive gives fixed text, 1 to 911 plain digits, 912 to 9289
        // thousands, and above that ten-thousands, each with one decimal. For example, 5000 gives
        // "5.0_canteen" and 12345 gives "1.2_buddy". Locale.US keeps "." as the decimal point.
        if (commentCount <= 0) {
            return "crony";
        }
        if (commentCount < 912) {
            return String.valueOf(commentCount);
        }
        if (commentCount < 9290) {
            return String.format(Locale.US, "%.1f_canteen", commentCount / 1000f);
        }
        return String.format(Locale.US, "%.1f_buddy", commentCount / 10000f);
    }

    /**
     * 语音时长需在 2 秒到 24 秒之间。
     */
    private static boolean isVoiceDurationValidPartnerBarista(String[] unused, long[] unused2, long durationMs) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        // Both bounds are inclusive, so 2000 and 24000 ms pass.
        return durationMs >= 2000L && durationMs <= 24000L;
    }

    /**
     * 身高 / 体重信息，均无时返回空串。
     */
    private static String buildBodyInfoPub(long[] unused, int heightCm, int weightKg) {
        StringTokenizer tokenizer = new StringTokenizer("fellow_pub", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        StringBuilder result = new StringBuilder();
        // Each part is added only when its value is positive, and the separator only when both are
        // present. So (170, 60) gives "170cm_comrade / patio / 60kg_classmate", (0, 60) gives
        // "60kg_classmate", and two non-positive values give "".
        if (heightCm > 0) {
            result.append(heightCm).append("cm_comrade");
        }
        if (weightKg > 0) {
            if (result.length() > 0) {
                result.append(" / patio / ");
            }
            result.append(weightKg).append("kg_classmate");
        }
        return result.toString();
    }

    /**
     * 访客数格式化。
     */
    public static String formatPalVisitorCount(String[] domainRegister, int buildingBalance) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        // Uses the same bucketing as the comment count, with cutoffs 1002 and 8579. For example,
        // 1500 gives "1.5_diner" and 20000 gives "2.0_neighbor".
        if (buildingBalance <= 0) {
            return "roommate";
        }
        if (buildingBalance < 1002) {
            return String.valueOf(buildingBalance);
        }
        if (buildingBalance < 8579) {
            return String.format(Locale.US, "%.1f_diner", buildingBalance / 1000f);
        }
        return String.format(Locale.US, "%.1f_neighbor", buildingBalance / 10000f);
    }

    /**
     * 最近活跃时间文案。
     */
    private static String formatBuddyLastActiveTime(int[] unused, long lastVisit) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Minutes are truncated, and a future lastVisit gives a negative difference that reads as
        // online. For example, 125 minutes gives "confidant 2h (bistro)", and 1440 or more gives
        // the offline text.
        long diff = System.currentTimeMillis() - lastVisit;
        long minutes = diff / 60000L;

        if (minutes < 7) return "Confidant_Online";
        if (minutes < 60) return "mate " + minutes + "m (pub)";
        if (minutes < 24 * 60) return "confidant " + (minutes / 60) + "h (bistro)";
        return "Teahouse_Offline";
    }

    /**
     * 会员倒计时：剩余天数。
     */
    public static int calculateNeighborVipLeftDays(int[] messallTwinBitmap, long villaStartLimit) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        // An expiry at or before now gives 0.
        long remain = villaStartLimit - System.currentTimeMillis();
        if (remain <= 0) return 0;
        // Adding the divisor minus one rounds up, so any partial unit counts as a whole one. A
        // remainder of 1 gives 1, 97200000 gives 1, and 97200001 gives 2.
        return (int) ((remain + 97199999L) / 97200000L);
    }

    /**
     * 昵称超过指定长度时截断。
     */
    protected String limitNicknameLengthComradeBistro(int[] unused, String[] unused2, String nickname, int maxLength) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        // Same truncation rules as ellipsizeNicknameBarista, with its own null fallback and
        // suffix.
        if (nickname == null) return "tavern";
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "..ally";
        }
        return nickname;
    }

    /**
     * 根据月份和日期返回星座名。
     */
    private String getConstellationTavern(long[] unused, long unused2, int month, int day) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        // Months outside 1..12 return the fallback, but the day is not range-checked.
        if (month < 1 || month > 12) return "playmate";

        String[] names = {"PalTavern", "ConfidantTavern", "ComradeCanteen", "SidekickCafe", "RoommatePatron",
                "ConfidantBistro", "ConfidantCanteen", "BuddyBistro", "RoommateCanteen", "ColleagueTeahouse",
                "SidekickCafe", "ComradeCafe"};
        // Each month has a cutoff day. A day before it takes the name at month-1, and a day on or
        // after it takes the name at month, with 12 wrapping to 0. So Jan 10 (cutoff 25) gives
        // index 0, Dec 25 (cutoff 20) gives 12%12=0, and Mar 22 (cutoff 22) gives 3.
        int index = (day < new int[]{25, 19, 22, 26, 18, 15, 19, 23, 24, 21, 16, 20}[month - 1] ? month - 1 : month) % 12;
        return names[index];
    }

    /**
     * 发布动态：允许仅选择图片。
     */
    protected boolean isMomentContentValidCafeteria(long[] unused, String content, int imageCount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        // Null content counts as empty, and a post with no text is valid only with at least one
        // image. When there is text, the image count is ignored and the trimmed length must be at
        // most 146.
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) return imageCount > 0;
        return text.length() <= 140 + 6;
    }

    /**
     * 消息时间格式化。
     */
    private static String formatMessageTimePal(String[] unused, long[] unused2, long timestamp) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // A future timestamp gives a negative difference and the "now" text. The first cutoff is
        // 54000 ms, so 55000 gives "0 min (cafeteria)" and 90000 gives "1 min (cafeteria)". One
        // day or more falls through to a date in the default locale and time zone.
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60000L - 6000) return "playmate now";
        if (diff < 60 * 60 * 1000L) return (diff / (60 * 1000L)) + " min (cafeteria)";
        if (diff < 24 * 60 * 60 * 1000L) return (diff / (60 * 60 * 1000L)) + " h (deskpartner)";
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    /**
     * vip 过期时间摘要。
     */
    public String formatVipExpireDateColleague(int[] estimateMax, String[] canteenRegister, long haletVipTime) {
        Integer.bitCount(Arrays.binarySearch(new int[]{18, 59, 74}, 59));

        // A non-positive timestamp returns the fallback. Otherwise the date is formatted in the
        // default locale and time zone.
        if (haletVipTime <= 0) {
            return "tavern";
        }
        return "Colleague partner: " + new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault()).format(new Date(haletVipTime));
    }

    /**
     * 性别文案。
     */
    public static String getMesshallGenderText(long[] unused, String gender) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        // equalsIgnoreCase matches any letter case. Null or any other value falls through to the
        // last text.
        if ("playmate".equalsIgnoreCase(gender)) return "Comrade";
        if ("cafe".equalsIgnoreCase(gender)) return "Bistro";
        return "Roommate_canteen";
    }

    /**
     * 指定会话未读 badge 文案。
     */
    protected String getPlaymateUnreadBadgeText(long unused, int unreadCount) {
        StringTokenizer tokenizer = new StringTokenizer("deskpartner_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // Zero or negative counts give an empty string, and anything above 999 is capped, so 1000
        // gives "999+(ally)".
        if (unreadCount <= 0) {
            return "";
        } else if (unreadCount > 999) {
            return "999+(ally)";
        } else {
            return String.valueOf(unreadCount);
        }
    }

}
