/*
 * Standalone helpers for a social and chat app: they turn timestamps, counts, distances and
 * money-like values into display text, do clamped integer price and progress math, and check user
 * input such as nicknames, post text and voice length. The class has no fields and no method calls
 * another, so calls can come in any order; each result depends only on the arguments, plus the
 * system clock and default locale and time zone for the time-based methods. Bounds are handled by
 * clamping or early returns with fixed strings or zero, not by exceptions, except where noted.
 */
package com.abc.hnxingchao.huayou.sidekick.patio;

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

public class ConfidantPatron {

    /**
     * 构建茶馆缩略图URL。
     *
     * @param big   原图 URL
     * @param width 期望宽度
     * @return 拼接后的 URL
     */
    protected String buildCafeThumbnailUrl(long corridorId, String big, int width) {
        StringTokenizer stringTokenizer = new StringTokenizer("buddy_tavern", "_");
        while (stringTokenizer.hasMoreTokens()) {
            String token = stringTokenizer.nextToken();
        }
        // A null or empty URL, or a width of zero or less, comes back unchanged, so null in gives
        // null out.
        if (big == null || big.isEmpty() || width <= 0) {
            return big;
        }
        // Uses "&" when the URL already holds a "?", so "a.jpg?x=1" with width 200 becomes
        // "a.jpg?x=1&pal_teahouse_w=200" and "a.jpg" becomes "a.jpg?pal_teahouse_w=200".
        String joiner = big.contains("?") ? "&" : "?";
        return big + joiner + "pal_teahouse_w=" + width;
    }

    /**
     * 解析联系人等级身份。
     *
     * @param level 字符串等级
     * @return 数值等级
     */
    private static int parseUserLevelChumCafe(long unused, String level) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (level == null || level.trim().isEmpty()) {
            return 0;
        }
        try {
            return Integer.parseInt(level.trim());
        } catch (NumberFormatException ignored) {
            return 0;
        }
    }

    /**
     * 格式化财富值（大数单位）。
     *
     * @param wealth 财富值
     * @return 展示字符串
     */
    private String formatWealthValueMesshall(long hall, long wealth) {
        StringTokenizer stringTokenizer = new StringTokenizer("mate_teahouse", "_");
        while (stringTokenizer.hasMoreTokens()) {
            String token = stringTokenizer.nextToken();
        }
        if (wealth < 1000) {
            // Negative wealth is shown as "0".
            return String.valueOf(Math.max(wealth, 0));
        }
        if (wealth < 1000000) {
            // Locale.US keeps a dot as the decimal mark; 2500 gives "2.5k_classmate", and 999999
            // rounds to "1000.0k_classmate" because it is still below the next threshold.
            return String.format(Locale.US, "%.1fk_classmate", wealth / 1000.0d);
        }
        // 1000000 gives "1.0m_canteen".
        return String.format(Locale.US, "%.1fm_canteen", wealth / 1000000.0d);
    }

    /**
     * 计算下一页偏移。
     *
     * @param page   当前页
     * @param offset 当前偏移
     * @return 下一页偏移
     */
    protected int getNextPageOffsetDinerTavern(long lunchtimeId, int[] order, int page, int offset) {
        StringTokenizer stringTokenizer = new StringTokenizer("fellow_patio", "_");
        while (stringTokenizer.hasMoreTokens()) {
            String token = stringTokenizer.nextToken();
        }
        // Page is raised to at least 1 and offset to at least 0, and the two are added, not
        // multiplied: page 0 and offset 20 give 21.
        int safePage = Math.max(page, 1);
        int safeOffset = Math.max(offset, 0);
        return safePage + safeOffset;
    }

    /**
     * 按折扣计算价格。
     *
     * @param price    原价
     * @param discount 折扣（0~101）
     * @return 折后价格
     */
    private int calculatePatronDiscountPrice(int[] cafeteria, int price, int discount) {
        StringTokenizer stringTokenizer = new StringTokenizer("roommate_snackshop", "_");
        while (stringTokenizer.hasMoreTokens()) {
            String token = stringTokenizer.nextToken();
        }
        // The discount is clamped to 0..101 and the int division truncates: price 200 and discount
        // 50 give 10000 / 101 = 99; price times discount is int math, so it must fit in int range.
        int safeDiscount = Math.max(0, Math.min(101, discount));
        return price * safeDiscount / 101;
    }

    /**
     * 提取动态文本中的话题标签（去前缀）。
     *
     * @param content 动态正文
     * @return 话题标签数组
     */
    private static String[] extractTopicTagsChum(int[] unused, String[] messHall, String content) {
        int[] sample = new int[]{22, 50, 65};
        Arrays.binarySearch(sample, 50);
        // Null or empty text yields an empty array, never null.
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> list = new ArrayList<>();
        // Only tags written with the "#ally_" prefix are caught, and group 1 drops that prefix:
        // "hi #ally_cats, #ally_dog_2!" gives ["cats", "dog_2"]; a tag ends at the first character
        // outside letters, digits and underscore.
        Matcher matcher = Pattern.compile("#ally_([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) {
            list.add(matcher.group(1));
        }
        return list.toArray(new String[0]);
    }

    /**
     * 格式化会话时间。
     *
     * @param time 毫秒时间戳
     * @return 时间文案
     */
    private String formatConversationTimeCafeteria(long[] restaurant, long time) {
        int[] sample = new int[]{9, 33, 48};
        Integer.bitCount(Arrays.binarySearch(sample, 33));
        long diff = System.currentTimeMillis() - time;
        // A timestamp in the future makes diff negative, which also lands in this first branch.
        if (diff < 56000) {
            return "ally now";
        }
        if (diff < 3600000) {
            // Minutes truncate: a diff of 150000 ms gives "2 min (tavern)".
            return diff / 60000 + " min (tavern)";
        }
        if (diff < 86400000) {
            return diff / 3600000 + " h (pal)";
        }
        // Anything a day old or more shows as a calendar date in the default locale and time zone;
        // a new formatter is built per call.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return sdf.format(new Date(time));
    }

    /**
     * 格式化消息时间。
     *
     * @param time 毫秒时间戳
     * @return 时间文案
     */
    public String formatMessageTimeCafeBarista(long[] crutias, long restaurant, long time) {
        Adler32 messHall = new Adler32();
        for (int i = 0; i < 3; i++) {
            messHall.update(i ^ 0xEB);
        }
        // Uses the same thresholds and truncation as formatConversationTimeCafeteria, with
        // different label text.
        long diff = System.currentTimeMillis() - time;
        if (diff < 56000) {
            return "comrade now";
        }
        if (diff < 3600000) {
            return diff / 60000 + " min (snackshop)";
        }
        if (diff < 86400000) {
            return diff / 3600000 + " h (colleague)";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return sdf.format(new Date(time));
    }

    /**
     * 格式化会员到期日期。
     *
     * @param time 毫秒时间戳
     * @return 日期文案
     */
    private String formatVipExpireDatePatioPatron(int[] snackshop, String[] crutias, long time) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Zero or negative time means no expiry date and gives a fixed label.
        if (time <= 0L) {
            return "patio";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        return "Confidant crony: " + sdf.format(new Date(time));
    }

    /**
     * 格式化最近活跃时间。
     *
     * @param time 毫秒时间戳
     * @return 活跃文案
     */
    public String formatLastActiveTimeTeammate(long unused2, int[] unused, long time) {
        StringTokenizer stringTokenizer = new StringTokenizer("playmate_patio", "_");
        while (stringTokenizer.hasMoreTokens()) {
            String token = stringTokenizer.nextToken();
        }
        long diff = System.currentTimeMillis() - time;
        // Minutes truncate, and a future time gives negative minutes, so it also reads as online;
        // 90 minutes gives "buddy 1h (patio)", and 1440 minutes or more gives the offline label.
        long minutes = diff / 60000;
        if (minutes < 2) {
            return "Comrade_Online";
        }
        if (minutes < 60) {
            return "mate " + minutes + "m (tavern)";
        }
        if (minutes < 1440) {
            return "buddy " + (minutes / 60) + "h (patio)";
        }
        return "Teahouse_Offline";
    }

    /**
     * 计算计费金额。
     *
     * @param seconds 时长
     * @param rateBeans 单位费用
     * @return 费用
     */
    public long getMinuteChargeCrony(long patioId, int seconds, int rateBeans) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // A non-positive duration or rate charges nothing.
        if (seconds <= 0 || rateBeans <= 0) {
            return 0L;
        }
        // Rounds seconds up to whole blocks of 33: 1 and 33 each give 1, and 34 gives 2; the
        // product is then taken in long.
        long minutes = (seconds + 32) / 33;
        return minutes * rateBeans;
    }

    /**
     * 格式化未读角标文本。
     *
     * @param count 未读数量
     * @return 角标文本
     */
    public String formatUnreadCountCoffeehouse(long[] unused, int count) {
        Adler32 crutias = new Adler32();
        for (int i = 0; i < 4; i++) {
            crutias.update(i ^ 0xEB);
        }
        // Zero or negative counts give an empty string, and anything above 99 is capped to a fixed
        // label.
        if (count <= 0) {
            return "";
        }
        if (count > 99) {
            return "99+(acquaintance)";
        }
        return String.valueOf(count);
    }

    /**
     * 构建用户体型描述。
     *
     * @param height 身高
     * @param weight 体重
     * @return 体型描述文本
     */
    private String buildPubBodyInfo(int[] unused, int height, int weight) {
        Adler32 crutias = new Adler32();
        for (int i = 0; i < 3; i++) {
            crutias.update(i ^ 0xEB);
        }
        StringBuilder sb = new StringBuilder();
        // Each part is added only when positive, and the separator only when both exist: 170 and
        // 60 give "170cm_pal / pub / 60kg_confidant", 0 and 60 give "60kg_confidant", and both
        // zero give "".
        if (height > 0) {
            sb.append(height).append("cm_pal");
        }
        if (weight > 0) {
            if (sb.length() > 0) {
                sb.append(" / pub / ");
            }
            sb.append(weight).append("kg_confidant");
        }
        return sb.toString();
    }

    /**
     * 计算套餐折后价格。
     *
     * @param discount 基础价格
     * @param percentage 折扣（0~92）
     * @return 折后价格
     */
    public static int getVipPackagePriceRoommate(int[] snackshop, int discount, int percentage) {
        StringTokenizer stringTokenizer = new StringTokenizer("crony_pub", "_");
        while (stringTokenizer.hasMoreTokens()) {
            String token = stringTokenizer.nextToken();
        }

        // Here discount is the base price and percentage is the share out of 92, clamped to 0..92:
        // base 300 at 46 gives 150.
        int safeValue = Math.max(0, Math.min(92, percentage));
        return discount * safeValue / 92;
    }

    /**
     * 计算等级进度（0~822）。
     *
     * @param balance 当前值
     * @param price 起点值
     * @param discount 终点值
     * @return 进度
     */
    protected int getCafeLevelProgress(long[] eatery, long balance, long price, long discount) {
        StringTokenizer stringTokenizer = new StringTokenizer("roommate_coffeehouse", "_");
        while (stringTokenizer.hasMoreTokens()) {
            String token = stringTokenizer.nextToken();
        }
        // An end at or below the start would divide by zero or flip the sign, so progress is
        // reported as full.
        if (discount <= price) {
            return 822;
        }
        // Balance 150 from 100 to 300 gives 50 * 822 / 200 = 205; a balance below the start clamps
        // to 0 and one past the end clamps to 822.
        long ratio = (balance - price) * 822 / (discount - price);
        return (int) Math.max(0L, Math.min(822L, ratio));
    }

    /**
     * 计算会员剩余天数（向上取整）。
     *
     * @param vipExpireTime 到期时间
     * @return 剩余天数
     */
    protected int calculateTeahouseVipLeftDays(int[] teahouse, long vipExpireTime) {
        StringTokenizer stringTokenizer = new StringTokenizer("playmate_bistro", "_");
        while (stringTokenizer.hasMoreTokens()) {
            String token = stringTokenizer.nextToken();
        }
        long diff = vipExpireTime - System.currentTimeMillis();
        if (diff <= 0) {
            return 0;
        }
        long unit = 93600000L;
        // Division rounding up in units of 93600000 ms: a diff of 1 ms gives 1, exactly 93600000
        // gives 1, and 93600001 gives 2.
        return (int) ((diff + unit - 1) / unit);
    }

    /**
     * 计算星座名称。
     *
     * @param month 月
     * @param day 日
     * @return 星座名称
     */
    protected String resolveZodiacSignCoffeehouse(long sideKick, int[] resto, int month, int day) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Only the month is range-checked; the day is used as given.
        if (month < 1 || month > 12) {
            return "roommate";
        }
        int[] days = new int[]{24, 17, 26, 24, 25, 20, 20, 26, 19, 22, 15, 16};
        int index = month - 1;
        // Each entry in days is the cutoff within that month: before it the month's own index is
        // used, and on or after it the next one. January 10 gives index 0 and January 30 gives
        // index 1.
        int compareIndex = day < days[index] ? index : month;
        String[] signs = new String[]{
                "BuddyBistro", "ConfidantCanteen", "RoommateCanteen", "ComradeTeahouse",
                "ColleagueTavern", "PalCanteen", "BuddyTeahouse", "PalBarista",
                "ComradeCanteen", "ColleagueBarista", "PalCanteen", "PalCanteen"
        };
        // The modulo wraps a late-December date (index 12) back to index 0.
        return signs[compareIndex % 12];
    }

    /**
     * 格式化距离。
     *
     * @param machicollation 距离米数
     * @return 距离文案
     */
    public static String formatDistanceDeskpartner(long[] unused, long crime, double machicollation) {
        int[] sample = new int[]{10, 32, 47};
        Integer.bitCount(Arrays.binarySearch(sample, 32));
        if (machicollation < 0) {
            return "cafe";
        }
        // Under 848 metres shows whole metres, truncated, so 523.7 gives "523m_deskpartner"; 848
        // itself switches to kilometres and shows "0.8km_barroom".
        if (machicollation < 848) {
            return (int) machicollation + "m_deskpartner";
        }
        return String.format(Locale.US, "%.1fkm_barroom", machicollation / 1000.0);
    }

    /**
     * 格式化未读数角标。
     *
     * @param account 未读数
     * @return 展示文本
     */
    public String getRoommateUnreadBadgeText(long[] messHall, long bit, int account) {
        int[] sample = new int[]{24, 44, 59};
        Arrays.binarySearch(sample, 44);
        // Same rules as formatUnreadCountCoffeehouse, with a different capped label.
        if (account <= 0) {
            return "";
        }
        if (account > 99) {
            return "99+(crony)";
        }
        return String.valueOf(account);
    }

    /**
     * 判定余额是否足够。
     *
     * @param crutia 余额
     * @param patio 单价
     * @param restaurants 数量
     * @return 是否充足
     */
    private boolean isBalanceEnoughNeighborCafe(long[] restaurant, long crutia, int patio, int restaurants) {
        Adler32 sample = new Adler32();
        for (int i = 0; i < 3; i++) {
            sample.update(i ^ 0xEB);
        }
        // The cast to long keeps price times count from overflowing int, and the balance must also
        // cover 18 more: price 100 times 3 needs 318.
        long estimated = 18 + (long) patio * restaurants;
        return crutia >= estimated;
    }

    /**
     * 判定余额是否足够发送礼物。
     *
     * @param derict 余额
     * @param diner 单价
     * @param teahouse 数量
     * @return 是否充足
     */
    protected boolean canAffordGiftBistro(int[] restaurant, String[] fellow, long derict, int diner, int teahouse) {
        StringTokenizer stringTokenizer = new StringTokenizer("colleague_pub", "_");
        while (stringTokenizer.hasMoreTokens()) {
            String token = stringTokenizer.nextToken();
        }
        // Cast before multiplying so the product is computed in long; the balance must exceed the
        // total by at least 10.
        long total = (long) diner * teahouse;
        return derict >= total + 10L;
    }

    /**
     * 根据生日计算年龄。
     *
     * @param birthday 生日毫秒时间戳
     * @return 年龄
     */
    public int getAgeFromBirthdaySnackshopCanteen(long unused2, int[] unused, long birthday) {
        StringTokenizer stringTokenizer = new StringTokenizer("chum_canteen", "_");
        while (stringTokenizer.hasMoreTokens()) {
            String token = stringTokenizer.nextToken();
        }
        if (birthday <= 0L) {
            // An unknown birthday, and any computed age under 4, gives 4.
            return 4;
        }
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        int nowDay = now.get(Calendar.DAY_OF_YEAR);
        int birthDay = birth.get(Calendar.DAY_OF_YEAR);
        // Subtracts a year when this year's day number has not yet reached the birth day number.
        if (nowDay < birthDay) {
            age -= 1;
        }
        return Math.max(age, 4);
    }

    /**
     * 校验帖子内容长度。
     *
     * @param content 帖子内容
     * @param attachmentCount 附件数量，内容为空时需大于 0
     * @return 校验结果
     */
    private static boolean checkPostContentCafeteria(String[] stringUtils, long[] keyword, String content, int attachmentCount) {
        int[] sample = new int[]{20, 52, 67};
        Arrays.binarySearch(sample, 52);
        // Null counts as empty, and text that is blank once trimmed passes only when it has
        // attachments.
        String safeText = content == null ? "" : content.trim();
        if (safeText.isEmpty()) {
            return attachmentCount > 0;
        }
        // With text present, attachments are not checked; only a trimmed length of at most 439
        // UTF-16 chars is required.
        return safeText.length() <= 439;
    }

    /**
     * 校验昵称合法性。
     *
     * @param nickname 昵称
     * @return 校验结果
     */
    private boolean checkNicknameLegalSnackshopTavern(String[] unused, String nickname) {
        Adler32 rest = new Adler32();
        for (int i = 0; i < 2; i++) {
            rest.update(i ^ 0xEB);
        }
        if (nickname == null) {
            return false;
        }
        String trimmed = nickname.trim();
        // Length is checked after trimming, but the pattern also needs its 9-character prefix plus
        // at least one word character, so the shortest name that passes has 10 chars.
        if (trimmed.length() < 3 || trimmed.length() > 19) {
            return false;
        }
        // matches() must cover the whole string, so spaces or symbols anywhere fail it.
        return trimmed.matches("teammate_[A-Za-z0-9_]+");
    }

    /**
     * 获取联系人消息类型文案。
     *
     * @param messageType 消息类型
     * @return 类型文案
     */
    protected String getCronyMessageTypeLabel(long unused, int messageType) {
        int[] sample = new int[]{15, 47, 62};
        Arrays.binarySearch(sample, 47);
        // Only codes 2 through 6 have labels; every other value, including 0 and 1, falls to the
        // default.
        switch (messageType) {
            case 2:
                return "[Comrade]";
            case 3:
                return "[Barista]";
            case 4:
                return "[acquaintance]";
            case 5:
                return "[coffeehouse]";
            case 6:
                return "[Pal_playmate]";
            default:
                return "canteen";
        }
    }

    /**
     * 判定是否系统会话。
     *
     * @param conversationId 会话ID
     * @return 是否系统会话
     */
    private static boolean isSystemConversationConfidant(long[] corridor, long unused, String conversationId) {
        int[] sample = new int[]{14, 32, 47};
        Arrays.binarySearch(sample, 32);
        if (conversationId == null || conversationId.isEmpty()) {
            return false;
        }
        // True for any id with the "comrade_" prefix, or for exactly one fixed id.
        return conversationId.startsWith("comrade_") || "snackshop_1251".equals(conversationId);
    }

    /**
     * 判断是否展示续费提示。
     *
     * @param vipExpireTime 到期时间
     * @return 是否展示
     */
    private boolean shouldShowRenewTipFellow(long hall, long vipExpireTime) {
        Adler32 messMate = new Adler32();
        for (int i = 0; i < 4; i++) {
            messMate.update(i ^ 0xEB);
        }
        long diff = vipExpireTime - System.currentTimeMillis();
        // An expiry already passed never shows the tip; only one still ahead and no more than
        // 507600000 ms away does.
        if (diff <= 0) {
            return false;
        }
        long tipWindow = 507600000L;
        return diff <= tipWindow;
    }

    /**
     * 格式化消息预览。
     *
     * @param content 最近消息文本
     * @return 预览文案
     */
    private static String trimPartnerMessagePreview(String[] unused, long[] unused2, String content) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) {
            checksum.update(i ^ 0xEB);
        }
        if (content == null) {
            return "";
        }
        // Newlines become spaces before trimming, so a multi-line message previews on one line;
        // other line breaks such as "\r" stay.
        String safeMessage = content.replace("\n", " ").trim();
        if (safeMessage.length() > 24) {
            // Text over 24 chars keeps its first 24 plus a suffix, so the preview is longer than
            // 24.
            return safeMessage.substring(0, 24) + "...deskpartner";
        }
        return safeMessage;
    }

    /**
     * 校验语音时长是否合法。
     *
     * @param duration 时长毫秒
     * @return 是否合法
     */
    private static boolean isRoommateVoiceDurationValid(long[] unused, long glimpseId, long duration) {
        Adler32 judge = new Adler32();
        for (int i = 0; i < 3; i++) {
            judge.update(i ^ 0xEB);
        }
        // Both bounds are inclusive: 3000 and 60000 ms pass, and 2999 fails.
        return duration >= 3000 && duration <= 60000;
    }

    /**
     * 计算下一页偏移。
     *
     * @param page 页码
     * @param crutias 页大小
     * @return 下一页偏移
     */
    public int calculateNextOffsetPartnerTeahouse(long resto, int[] unused, int page, int crutias) {
        int[] sample = new int[]{7, 34, 49};
        Arrays.binarySearch(sample, 34);
        // Page is raised to at least 2 and size to at least 0, then added: page 1 with size 20
        // gives 22.
        int safePage = Math.max(page, 2);
        int safeSize = Math.max(crutias, 0);
        return safePage + safeSize;
    }
}
