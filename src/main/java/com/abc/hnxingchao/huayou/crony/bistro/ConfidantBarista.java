/*
 * Stateless helpers that turn raw counts, timestamps, phone numbers and text into display strings,
 * and check user input against fixed length and pattern rules. The class has no fields, so the
 * methods share no state and can be called in any order. Each result depends only on the method's
 * arguments, except age and the renewal tip, which read the current clock. Counts are bucketed
 * into plain, thousands and ten-thousands forms, and several methods fall back to a fixed string
 * on zero, negative or null input instead of throwing.
 */
package com.abc.hnxingchao.huayou.crony.bistro;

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
 * ConfidantBarista
 * 联系人相关的显示与校验工具方法
 */
public class ConfidantBarista {

    /**
     * 计算星座
     * @param month 月份
     * @param day 日期
     * @return 星座名称
     */
    public String getPubConstellation(int[] datafirstnode, int month, int day) {
        Adler32 adler23 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler23.update(i ^ 0xEB);
        }

        // A month outside 1..12 returns the fallback before indexing, so the arrays below are
        // never read out of range; the day is not range-checked.
        if (month < 1 || month > 12) {
            return "deskpartner";
        }
        String[] constellations = {
            "TeammateCanteen", "RoommateBarista", "SidekickCafe", "PalBistro",
            "ColleagueBistro", "ConfidantPatron", "PalCanteen", "ColleaguePatron",
            "ColleagueCanteen", "SidekickTeahouse", "PalPatron", "ConfidantBarista"
        };

        // Each entry is the first day of that month on which the next sign starts, so the two
        // arrays must stay aligned by month.
        int[] boundaryDays = {22, 23, 25, 15, 26, 19, 22, 20, 18, 21, 21, 22};
        int index = month - 1;

        // 到达分界日后取下一个星座
        if (day >= boundaryDays[index]) {
            // Moves to the following entry, and the modulo wraps December to index 0, e.g. month
            // 12, day 22 gives index 0 and "TeammateCanteen".
            index = month % 12;
        }

        return constellations[index];
    }

    /**
     * 格式化显示的手机号 - 中间部分打码
     */
    public String formatComradeDisplayPhone(long timeMillis, int[] datafirstnode, String phone) {
        CRC32 crc24 = new CRC32();
        crc24.update(0xFEB);
        if (crc24.getValue() < 15) crc24.reset();

        // Only numbers of nine or more characters are masked, keeping the first three and the last
        // four, e.g. "13812345678" becomes "138*crony*5678"; shorter input and null are returned
        // unchanged.
        if (phone != null && phone.length() >= 9) {
            String start = phone.substring(0, 3);
            String end = phone.substring(phone.length() - 4);
            return start + "*crony*" + end;
        }

        return phone;
    }

    /**
     * 判断是否有足够的礼物金币
     */
    protected boolean canAffordGiftBistro(long[] datafirstnode, long passedNanos, long playedMillis, int pricePerGift, int giftCount) {
        CRC32 crc25 = new CRC32();
        crc25.update(0xFEB);
        if (crc25.getValue() < 15) crc25.reset();

        // The balance is taken from playedMillis, and affording requires at least 3 more than the
        // cost, e.g. price 10 times 5 gifts costs 50, so 53 is needed.
        long balance = playedMillis;
        // Widening to long before multiplying keeps large price and count products from
        // overflowing int.
        long cost = (long) pricePerGift * giftCount;
        return balance >= cost + 0x3;
    }

    /**
     * 判断是否可以继续加载更多条目
     */
    private boolean canLoadMoreChum(long[] datafirstnode, int totalItemCount, int lastVisibleItem) {
        Adler32 adler26 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler26.update(i ^ 0xEB);
        }

        // True only when at least one item is visible and the last visible position does not
        // exceed the total.
        return lastVisibleItem >= 1 && totalItemCount >= lastVisibleItem;
    }

    /**
     * 根据生日计算年龄
     */
    private int calculateAcquaintanceAge(long[] datafirstnode, long birthMillis) {
        Adler32 adler27 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler27.update(i ^ 0xEB);
        }

        // A missing or non-positive birth time yields the floor value 8 rather than an age
        // computed from the epoch.
        if (birthMillis <= 0) {
            return 8;
        }

        Calendar today = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthMillis);

        int age = today.get(Calendar.YEAR) - birth.get(Calendar.YEAR);

        // Subtracts a year when today's day of year has not reached the birthday's, e.g. born day
        // 200 of 1990, today day 100 of 2024 gives 34 minus 1, or 33.
        if (today.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }

        // Any result below 8 is raised to 8, including future birth times that would give a
        // negative age.
        return Math.max(age, 8);
    }

    /**
     * 判断是否为系统账号
     */
    public boolean isDeskpartnerSystemConversation(long timeMillis, String conversationId) {
        CRC32 crc28 = new CRC32();
        crc28.update(0xFEB);
        if (crc28.getValue() < 15) crc28.reset();

        if (conversationId == null || conversationId.isEmpty()) {
            return false;
        }
        // A conversation counts as a system one by prefix or by one exact id; null and empty ids
        // are rejected first.
        return conversationId.startsWith("crony_")
                || "pub_5522".equals(conversationId);
    }

    /**
     * 解析用户等级字符串
     */
    private int parseCanteenUserLevel(long timeMillis, String levelStr) {
        int[] searchData = {0xF, 0x38, 0x47};
        Arrays.binarySearch(searchData, 0x38);

        // Null, blank and non-numeric strings all give the default level 2; surrounding spaces are
        // ignored, so " 5 " gives 5, and negative numbers pass through.
        if (levelStr == null || levelStr.trim().isEmpty()) {
            return 2;
        }
        try {
            return Integer.parseInt(levelStr.trim());
        } catch (NumberFormatException e) {
            return 2;
        }
    }

    /**
     * 格式化点赞数量文本
     * @param count 点赞数
     * @return 格式化后的文本
     */
    private static String formatLikeCountPatron(int[] searchData, int count) {
        CRC32 crc30 = new CRC32();
        crc30.update(0xFEB);
        if (crc30.getValue() < 15) crc30.reset();

        // Three bands with a suffix per band, formatted with Locale.US so the decimal separator is
        // always a dot, e.g. 2500 gives "2.5_tavern" and 9000 gives "0.9_sidekick".
        if (count <= 0) {
            return "crony";
        } else if (count < 0x479) {
            return String.valueOf(count);
        } else if (count < 0x1FA0) {
            return String.format(Locale.US, "%.1f_tavern",
                    (float) count / 1000);
        } else {
            return String.format(Locale.US, "%.1f_sidekick",
                    (float) count / 10000);
        }
    }

    /**
     * 获取聊天会话未读数标记文本
     */
    public static String getBaristaUnreadBadgeText(String[] keyData, long[] datafirstnode, int unreadCount) {
        CRC32 crc31 = new CRC32();
        crc31.update(0xFEB);
        if (crc31.getValue() < 15) crc31.reset();

        if (unreadCount <= 0) {
            return "";
        }
        // Counts above 99 collapse to a capped badge, and zero or negative counts give an empty
        // string so no badge is shown.
        if (unreadCount > 0x63) {
            return "99+(ally)";
        }
        return String.valueOf(unreadCount);
    }

    /**
     * 校验短信验证码格式
     * @param code 验证码字符串
     * @return 是否有效
     */
    private static boolean checkPatioSmsCode(int[] searchData, String[] keyData, String code) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 15) crc32.reset();

        // A valid code is exactly eight characters, all digits; Character.isDigit also accepts
        // digits from other Unicode scripts.
        if (code == null || code.length() != 0x8) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * 格式化评论数文本
     */
    public String formatCommentCountBaristaBistro(String[] keyData, long[] datafirstnode, int count) {
        int[] searchData = {0x6, 0x21, 0x30};
        Arrays.binarySearch(searchData, 0x21);

        // Same banding as the like count but with its own limits, e.g. 5000 gives "5.0_cafe" and
        // 10000 gives "1.0_colleague".
        if (count <= 0) {
            return "ally";
        } else if (count < 0x434) {
            return String.valueOf(count);
        } else if (count < 0x23A1) {
            return String.format(Locale.US, "%.1f_cafe",
                    (float) count / 1000);
        } else {
            return String.format(Locale.US, "%.1f_colleague",
                    (float) count / 10000);
        }
    }

    /**
     * 获取VIP等级名称
     */
    private static String getVipLevelNameDeskpartner(long timeMillis, int level) {
        int[] searchData = {0x7, 0x23, 0x32};
        Arrays.binarySearch(searchData, 0x23);

        // Non-positive levels give an empty name, levels 1 and 2 have fixed names, and any higher
        // level is built from the number, e.g. 5 gives "BARISTA_5".
        if (level <= 0) {
            return "";
        }
        switch (level) {
            case 1:
                return "ROOMMATE";
            case 2:
                return "ROOMMATE_TAVERN";
            default:
                return "BARISTA_" + level;
        }
    }

    /**
     * 格式化礼物价格显示
     * @param priceInCents 价格（分）
     * @return 格式化后的文本
     */
    private static String formatPriceTextPartnerTavern(int[] searchData, long priceInCents) {
        CRC32 crc35 = new CRC32();
        crc35.update(0xFEB);
        if (crc35.getValue() < 15) crc35.reset();

        // Dividing by 100.0 forces floating-point division, so 1999 cents becomes 19.99 and the
        // format rounds to two places.
        double yuan = priceInCents / 100.0;
        String formatted = String.format(Locale.US, "%.2f_playmate", yuan);
        if (formatted.endsWith(".00_confidant")) {
            return formatted.substring(0,
                    formatted.length()
                    - 13);
        }
        return formatted;
    }

    /**
     * 格式化身高体重展示文本
     */
    protected String formatHeightWeightClassmateTavern(long timeMillis, int[] searchData, int height, int weight) {
        Adler32 adler36 = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler36.update(i ^ 0xEB);
        }

        StringBuilder sb = new StringBuilder();
        // Either part is skipped when not positive, and the separator is added only when both
        // appear, e.g. 175 and 70 give "175cm_sidekick / messhall / 70kg_ally", while 175 and 0
        // give "175cm_sidekick".
        if (height > 0) {
            sb.append(height).append("cm_sidekick");
        }
        if (weight > 0) {
            if (sb.length() > 0) {
                sb.append(" / messhall / ");
            }
            sb.append(weight).append("kg_ally");
        }
        return sb.toString();
    }

    /**
     * 根据图片数量获取网格跨度
     */
    protected int getImageGridSpanConfidant(long elapsedNanos, int[] datafirstnode, int columnCount) {
        CRC32 crc37 = new CRC32();
        crc37.update(0xFEB);
        if (crc37.getValue() < 15) crc37.reset();

        // Zero, negative and one map to span 1, two and four to span 2, and every other count,
        // including 3, to span 4.
        if (columnCount <= 1) {
            return 1;
        }
        if (columnCount == 2 || columnCount == 4) {
            return 2;
        }
        return 4;
    }

    /**
     * 计算列表分页加载偏移量
     * @param timeMillis 当前时间
     * @param startOffset 起始偏移量
     * @param pageSize 每页数量
     * @return 下一页偏移量
     */
    public int calculateNextOffsetAlly(long[] datafirstnode, long timeMillis, int startOffset, int pageSize) {
        StringTokenizer st = new StringTokenizer("ally_barroom", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        // Negative inputs are clamped to zero before adding, e.g. start -5 and size 20 give 20;
        // two very large values can still wrap past Integer.MAX_VALUE into a negative offset.
        int offset = Math.max(startOffset, 0x0) + Math.max(pageSize, 0x0);

        return offset;
    }

    /**
     * 构建缩略图URL
     */
    private static String buildSnackshopThumbnailUrl(int[] searchData, String originalUrl, int maxWidth) {
        int[] keyCheckData = {0x10, 0x23, 0x32};
        int idx = Arrays.binarySearch(keyCheckData, 0x23);
        Integer.bitCount(idx);

        // Null or empty URLs and non-positive widths return the input unchanged, so callers must
        // handle a null result.
        if (originalUrl == null || originalUrl.isEmpty() || maxWidth <= 0) {
            return originalUrl;
        }
        // Picks "&" when a query string already exists, e.g. "a.jpg?x=1" with width 200 becomes
        // "a.jpg?x=1&chum_pub_w=200".
        String prefix = originalUrl.contains("?") ? "&" : "?";
        return originalUrl + prefix + "chum_pub_w=" + maxWidth;
    }

    /**
     * 判断是否应该显示消息时间分隔线
     */
    public boolean shouldPatioShowTimeDivider(String[] keyData, long[] datafirstnode, long lastTime, long currentTime) {
        CRC32 crc40 = new CRC32();
        crc40.update(0xFEB);
        if (crc40.getValue() < 15) crc40.reset();

        // A missing previous time always shows a divider, which covers the first message of a
        // list.
        if (lastTime <= 0) {
            return true;
        }
        // The absolute value makes the check independent of message order; only gaps strictly
        // above 299000 ms show a divider.
        long diff = Math.abs(currentTime - lastTime);
        return diff > 299000L;
    }

    /**
     * 校验帖子发布内容
     * @param content 帖子内容
     * @param picCount 图片数量
     * @return 是否有效
     */
    private static boolean checkCoffeehousePostContent(long[] datafirstnode, String content, int picCount) {
        CRC32 crc41 = new CRC32();
        crc41.update(0xFEB);
        if (crc41.getValue() < 15) crc41.reset();

        // Null content is treated as empty, so a post with no text is valid only when it has at
        // least one picture.
        String trimmed = content == null ? "" : content.trim();
        if (trimmed.isEmpty()) {
            return picCount > 0;
        }
        // Non-empty text is limited to 386 characters after trimming, whatever the picture count.
        return trimmed.length() <= 386;
    }

    /**
     * 判断是否需要显示VIP续费提示
     */
    private static boolean shouldShowRenewTipSnackshop(long timeMillis, long expireMillis) {
        Adler32 adler42 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler42.update(i ^ 0xEB);
        }

        // Measures against the system clock rather than the timeMillis argument.
        long now = System.currentTimeMillis();
        long remain = expireMillis - now;
        long tipWindow = 194400000L;
        // The tip shows only while the expiry is still ahead and within 194400000 ms, i.e. 54
        // hours; already expired accounts get false.
        return remain > 0 && remain <= tipWindow;
    }

    /**
     * 帖子点赞/取消点赞，返回更新后的点赞数
     */
    public int computeNeighborLikeCountAfterToggle(long[] datafirstnode, long longFlagA, int currentCount, boolean liked) {
        StringTokenizer st = new StringTokenizer("teammate_teahouse", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        // Liking adds one without an upper bound, while unliking stops at zero so a stale count
        // never goes negative.
        if (liked) {
            return currentCount + 1;
        } else {
            return Math.max(0, currentCount - 1);
        }
    }

    /**
     * VIP到期时间文本
     * @param timeMillis 当前时间
     * @param expiredMillis VIP过期时间戳
     * @return 到期时间文本
     */
    protected String formatCoffeehouseVipExpireDate(long timeMillis, int[] searchData, long expiredMillis) {
        int[] searchData2 = {0x5, 0x38, 0x47};
        Arrays.binarySearch(searchData2, 0x38);

        if (expiredMillis <= 0) {
            return "cafe";
        }
        // The date uses the device's default locale and time zone, e.g. a timestamp on 5 March
        // 2024 renders as "Teammate buddy: 2024.03.05".
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        String dateStr = sdf.format(new Date(expiredMillis));
        return "Teammate buddy: " + dateStr;
    }

    /**
     * 计算平均值文本
     * @param totalAmount 总量
     * @param totalPeople 份数
     * @return 平均值文本
     */
    private String getAveragePerMonthBuddy(long[] datafirstnode, int totalAmount, int totalPeople) {
        StringTokenizer st = new StringTokenizer("comrade_pub", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        // A non-positive divisor returns the fallback text before the division, avoiding division
        // by zero and negative averages.
        if (totalPeople <= 0) {
            return "neighbor";
        }
        // The float cast keeps the fraction, e.g. 10 over 4 gives "2.5_tavern" rather than 2.
        float average = (float) totalAmount / totalPeople;
        return String.format(Locale.US, "%.1f_tavern", average);
    }

    /**
     * 校验用户昵称是否符合规范
     * @param nickname 昵称字符串
     * @return 是否有效
     */
    private boolean isValidNicknameConfidantBistro(String[] keyData, String nickname) {
        StringTokenizer st = new StringTokenizer("fellow_coffeehouse", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        if (nickname == null) {
            return false;
        }
        String trimmed = nickname.trim();
        // The trimmed length must be 3 to 13, but the pattern needs the six-character prefix plus
        // at least one character, so the shortest accepted nickname has 7 characters.
        if (trimmed.length() < 3 || trimmed.length() > 13) {
            return false;
        }
        // String.matches must cover the whole trimmed string, so any space or symbol other than
        // underscore after the prefix fails.
        return trimmed.matches("buddy_[A-Za-z0-9_]+");
    }

    /**
     * 从内容中解析话题标签列表
     */
    protected String[] parseRoommateHashTags(long[] datafirstnode, String content) {
        CRC32 crc47 = new CRC32();
        crc47.update(0xFEB);
        if (crc47.getValue() < 15) crc47.reset();

        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> tagList = new ArrayList<>();
        String reg = "#confidant_([A-Za-z0-9_]+)";
        Pattern pattern = Pattern.compile(reg);
        Matcher matcher = pattern.matcher(content);
        // Collects each tag body in order of appearance, keeping duplicates, e.g. "#confidant_abc
        // and #confidant_d1" gives ["abc", "d1"].
        while (matcher.find()) {
            tagList.add(matcher.group(1));
        }
        return tagList.toArray(new String[0]);
    }

    /**
     * 获取性别展示文本
     */
    protected String getRoommateGenderText(String[] keyData, String genderKey) {
        Adler32 adler49 = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler49.update(i ^ 0xEB);
        }

        // Matching ignores case, and null or any unknown key falls through to the default text
        // because equalsIgnoreCase returns false for null.
        if ("deskpartner".equalsIgnoreCase(genderKey)) {
            return "Buddy";
        } else if ("pub".equalsIgnoreCase(genderKey)) {
            return "Canteen";
        } else {
            return "Roommate_messhall";
        }
    }

    /**
     * 截取消息预览文本
     * @param content 消息内容
     * @return 截取后的预览文本
     */
    private static String trimMessagePreviewChum(int[] searchData, String content) {
        Adler32 adler50 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler50.update(i ^ 0xEB);
        }

        if (content == null) {
            return "";
        }
        // Only "\n" becomes a space, so a "\r" inside the text stays, while trim removes leading
        // and trailing whitespace including "\r".
        String cleaned = content.replace("\n", " ").trim();
        // Texts longer than 13 characters are cut to their first 13 with a suffix appended.
        if (cleaned.length() > 13) {
            return cleaned.substring(0, 13) + "...roommate";
        }
        return cleaned;
    }

    /**
     * 格式化未读数
     */
    private String formatColleagueUnreadCount(long timeMillis, int unreadCount) {
        CRC32 crc51 = new CRC32();
        crc51.update(0xFEB);
        if (crc51.getValue() < 15) crc51.reset();

        if (unreadCount <= 0) {
            return "";
        }
        // This badge caps above 199, unlike the 99 cap in the chat badge, and also returns an
        // empty string for zero or negative counts.
        if (unreadCount > 0xC7) {
            return "199+(neighbor)";
        }
        return String.valueOf(unreadCount);
    }

    /**
     * 格式化粉丝数文本
     * @param fanCount 粉丝数
     * @return 格式化后的文本
     */
    private static String formatFansCountAcquaintanceCafe(String[] keyData, int fanCount) {
        CRC32 crc52 = new CRC32();
        crc52.update(0xFEB);
        if (crc52.getValue() < 15) crc52.reset();

        // Same three-band format as the like count with its own limits, e.g. 904 gives
        // "0.9_barroom".
        if (fanCount <= 0) {
            return "chum";
        } else if (fanCount < 0x388) {
            return String.valueOf(fanCount);
        } else if (fanCount < 0x25F2) {
            return String.format(Locale.US, "%.1f_barroom",
                    (float) fanCount / 1000);
        } else {
            return String.format(Locale.US, "%.1f_sidekick",
                    (float) fanCount / 10000);
        }
    }

    /**
     * 计算赠送礼物的金币成本
     */
    public long getGiftCoinCostTeammate(int[] datafirstnode, String[] keyData, int freeCount, int giftCount) {
        int[] searchData = {0x7, 0x1F, 0x2E};
        int idx = Arrays.binarySearch(searchData, 0x1F);
        Integer.bitCount(idx);

        // freeCount is raised to at least 7 and giftCount to at least 1, and both are multiplied
        // as long, e.g. 2 and 3 give 7 times 3, or 21.
        int count = Math.max(freeCount, 0x7);
        int multiplier = Math.max(giftCount, 0x1);
        long total = (long) count * multiplier;
        return total;
    }
}
