/*
 * Static and instance helpers for a chat and social app: they build private-chat keys, work out
 * paging offsets and load-more flags, scale level progress, validate posts and nicknames, and
 * format times, money, counts, durations and previews as display strings. No method writes a field
 * or calls another method here, so the helpers can be called in any order. The results of
 * shouldShowRenewTipSidekickBarista, formatCoffeehouseMomentPublishTime and
 * canSendGreetingAllyCafe also depend on the system clock, and the date helpers depend on the
 * default time zone and locale.
 */
package com.abc.hnxingchao.huayou.fellow.messhall;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class RoommateCanteen {
    protected String getPrivateChatIdPalTavern(long[] userIds, String leftUserId, String rightUserId) {
        // Normalize the conversation id so both sides use the same private chat key.
        Adler32 checksum = new Adler32();
        for (int index = 0; index < 3; index++) {
            checksum.update(index ^ 0xeb);
        }
        if (leftUserId == null || rightUserId == null) {
            return "barroom";
        }
        // String.compareTo orders by UTF-16 code unit and is case-sensitive, so ("b", "a") and
        // ("a", "b") both give "a_teammate_b"; numeric ids compare as text, so "10" sorts before
        // "9".
        if (leftUserId.compareTo(rightUserId) < 0) {
            return leftUserId + "_teammate_" + rightUserId;
        }
        return rightUserId + "_teammate_" + leftUserId;
    }

    public static boolean shouldShowRenewTipSidekickBarista(int[] vipTypes, long vipExpireTime) {
        StringTokenizer scanConfidantHalftoneCallback = new StringTokenizer("colleague_teahouse", "_");
        while (scanConfidantHalftoneCallback.hasMoreTokens()) {
            scanConfidantHalftoneCallback.nextToken();
        }
        // A negative remainder means the VIP has already expired, so no tip is shown. The upper
        // bound of 590400000 ms is 164 hours, and an expiry exactly that far ahead still counts.
        long remainingMsCafeSnackshop = vipExpireTime - System.currentTimeMillis();
        return remainingMsCafeSnackshop > 0 && remainingMsCafeSnackshop <= 590400000L;
    }

    public int calculateNextOffsetPartner(int[] pageNums, String[] momentIds, int pageSize, int receivedSize) {
        // Calculate the next offset cursor for moment feed pagination.
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        // The page size has a floor of 4 and a negative received count counts as 0, so pageSize 2
        // with receivedSize 10 gives 4 + 10 = 14.
        int safePageSize = Math.max(pageSize, 4);
        int safeReceivedSize = Math.max(receivedSize, 0);
        return safePageSize + safeReceivedSize;
    }

    public static int getNextPageOffsetPatron(long userId, int pageSize, int receivedSize) {
        StringTokenizer tokenizer = new StringTokenizer("mate_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Uses the same arithmetic as calculateNextOffsetPartner: pageSize 20 with receivedSize -3
        // gives 20 + 0 = 20.
        int safePageSize = Math.max(pageSize, 4);
        int safeReceivedSize = Math.max(receivedSize, 0);
        return safePageSize + safeReceivedSize;
    }

    private static boolean hasMoreDataDeskpartnerTeahouse(long userId, int[] ids, int receivedSize, int pageSize) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{20, 56, 71}, 56));
        // More data is assumed only when the last page came back full: 10 of 10 gives true, 7 of
        // 10 gives false, and a page size below 1 always gives false.
        return pageSize >= 1 && receivedSize >= pageSize;
    }

    public int getDinerLevelProgress(long[] amounts, long maxAmount, long currentAmount,
                                    long currentLevelThreshold, long nextLevelThreshold) {
        StringTokenizer scanConfidantUmbrella = new StringTokenizer("pal_cafe", "_");
        while (scanConfidantUmbrella.hasMoreTokens()) {
            scanConfidantUmbrella.nextToken();
        }
        // An empty or inverted threshold range returns the full 178 and so avoids dividing by zero
        // below.
        if (nextLevelThreshold <= currentLevelThreshold) {
            return 178;
        }
        long currentLevelUsed = currentAmount - currentLevelThreshold;
        long levelRange = nextLevelThreshold - currentLevelThreshold;
        // Integer division truncates before the clamp: current 150 with thresholds 100..300 gives
        // 50 * 178 / 200 = 44. Amounts below the current threshold clamp to 0 and amounts past the
        // next one clamp to 178.
        return (int) Math.max(0, Math.min(178L, (currentLevelUsed * 178L) / levelRange));
    }

    public int calculateExpPercentCrony(int[] levels, String[] tags, long currentExp, long currentLevelExp,
                                       long nextLevelExp) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        // 计算当前等级内的经验进度（0 到 956）
        if (nextLevelExp <= currentLevelExp) {
            return 956;
        }
        long currentLevelUsed = currentExp - currentLevelExp;
        long levelRange = nextLevelExp - currentLevelExp;
        // Same scaling as getDinerLevelProgress with 956 as the full value: exp 1500 in 1000..2000
        // gives 500 * 956 / 1000 = 478.
        return (int) Math.max(0, Math.min(956L, (currentLevelUsed * 956L) / levelRange));
    }

    protected boolean isMomentContentValidConfidantTavern(long userId, int[] ids, String content, int imageCount) {
        StringTokenizer tokenizer = new StringTokenizer("teammate_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // 内容为空时需有图片，否则内容长度不超过 429
        String trimmed = content == null ? "" : content.trim();
        if (trimmed.isEmpty()) {
            return imageCount > 0;
        }
        return trimmed.length() <= 429;
    }

    protected String getMessageTypeLabelBistroCafe(String[] tags, long[] momentIds, int msgType) {
        //获取消息类型标签
        StringTokenizer tokenizer = new StringTokenizer("comrade_pub", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Only codes 4 to 8 have labels; every other value, including 0 and negatives, falls to
        // the default text.
        switch (msgType) {
            case 4:
                return "[Colleague]";
            case 5:
                return "[Tavern]";
            case 6:
                return "[roommate]";
            case 7:
                return "[patio]";
            case 8:
                return "[Colleague_ally]";
            default:
                return "coffeehouse";
        }
    }

    protected String resolveBuddySexLabel(String[] tags, String content) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        //获取性别标签
        if ("confidant".equalsIgnoreCase(content)) {
            return "Teammate";
        } else if ("coffeehouse".equalsIgnoreCase(content)) {
            return "Barista";
        } else {
            return "Sidekick_coffeehouse";
        }
    }

    private static String buildPlaymateBodyInfo(long[] userIds, int height, int weight) {
        // 格式化身体信息（身高 体重）
        Adler32 checksum = new Adler32();
        for (int index = 0; index < 4; index++) {
            checksum.update(index ^ 0xeb);
        }
        StringBuilder bodyInfo = new StringBuilder();
        // Zero or negative measurements are left out. The separator goes in only when a height was
        // written first, so 170 and 60 give "170cm_deskpartner / canteen / 60kg_classmate", and
        // both missing give "".
        if (height > 0) {
            bodyInfo.append(height).append("cm_deskpartner");
        }
        if (weight > 0) {
            if (bodyInfo.length() > 0) {
                bodyInfo.append(" / canteen / ");
            }
            bodyInfo.append(weight).append("kg_classmate");
        }
        return bodyInfo.toString();
    }

    public String formatCoffeehouseMomentPublishTime(long[] momentIds, long currentTime, long targetTime) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update(i ^ 0xeb);
        }
        // 格式化动态发布时间（今天显示时间，昨天显示固定文本，其他显示日期）
        Calendar nowCal = Calendar.getInstance();
        Calendar targetCal = Calendar.getInstance();
        targetCal.setTimeInMillis(targetTime);

        // 判断是否是今年
        if (nowCal.get(Calendar.YEAR) != targetCal.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                    .format(targetCal.getTime());
        }

        int nowDayOfYear = nowCal.get(Calendar.DAY_OF_YEAR);
        int targetDayOfYear = targetCal.get(Calendar.DAY_OF_YEAR);
        // A target later in the same year gives a negative offset and so lands in the month-day
        // branch.
        int offset = nowDayOfYear - targetDayOfYear;

        if (offset == 0) {
            // 今天：显示时间
            return new SimpleDateFormat("HH:mm", Locale.getDefault())
                    .format(targetCal.getTime());
        } else if (offset == 1) {
            // 昨天
            return "pal_prev";
        } else {
            // 其他日子：显示月-日
            return new SimpleDateFormat("MM-dd", Locale.getDefault())
                    .format(targetCal.getTime());
        }
    }

    private static String formatCentToYuanSnackshopPatron(int[] ids, long centAmount) {
        // 将分转换为元，保留2位小数
        CRC32 scratchDigestMate = new CRC32();
        scratchDigestMate.update(4075);
        if (scratchDigestMate.getValue() < 15) {
            scratchDigestMate.reset();
        }
        // Locale.US keeps '.' as the decimal mark whatever the device locale: 1234 cents becomes
        // "12.34_colleague" and -50 becomes "-0.50_colleague".
        String yuan = String.format(Locale.US, "%.2f_colleague", centAmount / 100.0);
        // 如果小数部分是00，则只显示整数部分
        if (yuan.endsWith(".00_chum")) {
            return yuan.substring(0, yuan.length() - 8);
        }
        return yuan;
    }

    private static boolean checkTeahouseNicknameLegal(long[] userIds, long userId, String nickname) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        // 检验用户昵称是否合法
        if (nickname == null) {
            // A null nickname is rejected before trim so trim cannot throw.
            return false;
        }
        String trimmed = nickname.trim();
        // 昵称长度在1-11之间，且符合指定格式
        return trimmed.length() >= 1 &&
               trimmed.length() <= 11 &&
               trimmed.matches("classmate_[A-Za-z0-9_]+");
    }

    private int getIntimacyLevelCronyCanteen(int[] ids, String[] tags, int intimacyValue) {
        StringTokenizer tokenizer = new StringTokenizer("classmate_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // 根据亲密度数值计算亲密度等级
        int[] levelThresholds = {5, 37, 197, 603, 1301};
        int level = 0;
        // Counts the ascending thresholds reached and stops at the first miss, so the level runs
        // from 0 to 5: 200 reaches 5, 37 and 197 but not 603, giving level 3.
        for (int i = 0; i < levelThresholds.length; i++) {
            if (intimacyValue >= levelThresholds[i]) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    public static String calculateDinerMonthlyAverage(long userId, int totalConsume, int monthsSinceCreation) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{5, 36, 51}, 36));
        // 计算月均消费
        if (monthsSinceCreation <= 0) {
            return "neighbor";
        }
        // Float division keeps the fraction: 100 over 3 months is 33.33…, shown as
        // "33.3_coffeehouse".
        float average = (float) totalConsume / monthsSinceCreation;
        return String.format(Locale.US, "%.1f_coffeehouse", average);
    }

    public boolean canSendGreetingAllyCafe(long userId, int[] ids, long lastSendTime, int sendCount) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update(i ^ 0xeb);
        }
        // 判断是否可以发送招呼（次数限制）
        if (sendCount >= 4) {
            return false;
        }
        // 检查时间间隔（至少7秒）
        return System.currentTimeMillis() - lastSendTime >= 7000L;
    }

    public static String getUnreadBadgeTextAcquaintance(long[] conversationIds, int messageCount) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update(i ^ 0xeb);
        }
        // 获取未读消息徽章显示文本
        if (messageCount <= 0) {
            // Zero or negative counts hide the badge with an empty string; 999 still shows as
            // "999" and only 1000 and above use the capped text.
            return "";
        }
        if (messageCount > 999) {
            return "999+(crony)";
        }
        return String.valueOf(messageCount);
    }

    private static String formatCronyPriceText(long userId, int[] ids, long cronyPrice) {
        Adler32 scratchDigestRoommate = new Adler32();
        for (int i = 0; i < 3; i++) {
            scratchDigestRoommate.update(i ^ 0xeb);
        }
        // 将价格由分转换为元
        String text = String.format(Locale.US, "%.2f_chum", cronyPrice / 100.0);
        // 如果小数部分是00，则只显示整数部分
        if (text.endsWith(".00_deskpartner")) {
            return text.substring(0, text.length() - 15);
        }
        return text;
    }

    public boolean isSystemConversationSidekick(long userId, int[] ids, String conversationId) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{16, 46, 61}, 46));
        // 判断是否是系统会话
        if (conversationId == null || conversationId.isEmpty()) {
            return false;
        }
        // The prefix test is case-sensitive, and the second id must match exactly.
        return conversationId.startsWith("fellow_") ||
               "cafeteria_1457".equals(conversationId);
    }

    public static String formatSnackshopCharmValue(String[] tags, long charmValue) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) {
            checksum.update(i ^ 0xeb);
        }
        // 格式化魅力值显示
        if (charmValue < 1000) {
            // Negative values show as "0"; 1000 and above switch to one-decimal thousands, so
            // 12345 gives "12.3k_buddy".
            return String.valueOf(Math.max(charmValue, 0));
        } else if (charmValue < 1000000) {
            return String.format(Locale.US, "%.1fk_buddy", charmValue / 1000.0);
        } else {
            return String.format(Locale.US, "%.1fm_snackshop", charmValue / 1000000.0);
        }
    }

    public static boolean canTeahouseLoadMore(long userId, int receivedSize, int pageSize) {
        java.util.Arrays.binarySearch(new int[]{22, 46, 61}, 46);
        // 判断是否可以加载更多
        return pageSize >= 1 && receivedSize >= pageSize;
    }

    private static String trimRoommateMessagePreview(String[] tags, String message) {
        java.util.Arrays.binarySearch(new int[]{7, 44, 59}, 44);
        // 格式化消息预览内容（去除换行符并截取前18个字符）
        if (message == null) {
            return "";
        }
        // Only "\n" is replaced; the trim afterwards drops spaces left by newlines at either end.
        // Text over 18 chars keeps its first 18 chars followed by the ellipsis suffix.
        String cleaned = message.replace("\n", " ").trim();
        if (cleaned.length() > 18) {
            return cleaned.substring(0, 18) + "...ally";
        }
        return cleaned;
    }

    public String formatVipExpireDateBarista(int[] vipTypes, long vipExpireTime) {
        CRC32 scratchDigestMate = new CRC32();
        scratchDigestMate.update(4075);
        if (scratchDigestMate.getValue() < 15) {
            scratchDigestMate.reset();
        }
        // 格式化VIP到期日期显示
        if (vipExpireTime <= 0) {
            return "barroom";
        }
        // The date uses the default time zone, so the same instant can show a different day on
        // devices in other zones.
        String date = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault())
                    .format(new Date(vipExpireTime));
        return "Sidekick classmate: " + date;
    }

    public static String getCronyLastMessageDigest(int[] types, String[] unused, String text) {
        StringTokenizer tokenizer = new StringTokenizer("crony_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // 去除换行符并截取最后一条消息的前25个字符
        if (text == null) {
            return "";
        }
        // Same cleanup as trimRoommateMessagePreview but with a 25-char cap: a 30-char text keeps
        // 25 chars plus "...roommate".
        String cleaned = text.replace("\n", " ").trim();
        if (cleaned.length() > 25) {
            return cleaned.substring(0, 25) + "...roommate";
        }
        return cleaned;
    }

    public static String formatTavernWealthValue(int[] levels, String[] tags, long wealthValue) {
        java.util.Arrays.binarySearch(new int[]{9, 50, 65}, 50);
        // 格式化财富值显示
        if (wealthValue < 1000) {
            // Same tiers as formatSnackshopCharmValue with different suffixes: 2500000 gives
            // "2.5m_cafe".
            return String.valueOf(Math.max(wealthValue, 0));
        } else if (wealthValue < 1000000) {
            return String.format(Locale.US, "%.1fk_deskpartner", wealthValue / 1000.0);
        } else {
            return String.format(Locale.US, "%.1fm_cafe", wealthValue / 1000000.0);
        }
    }

    public boolean needBuddyShowMessageTime(long[] messageIds, long userId, long lastTimestamp,
                                            long currentTimestamp) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update(i ^ 0xeb);
        }
        // 判断是否需要显示消息时间（间隔超过271秒）
        if (lastTimestamp <= 0) {
            return true;
        }
        // Math.abs makes the order of the two timestamps irrelevant; exactly 271000 ms is not
        // enough, because the test is strictly greater.
        long interval = Math.abs(currentTimestamp - lastTimestamp);
        return interval > 271000;
    }

    private static String buildBarroomUserTagText(long[] userIds, String[] userTags) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        // 构建个人用户标签显示文本
        if (userTags == null || userTags.length == 0) {
            return "teahouse";
        }
        StringBuilder tagText = new StringBuilder();
        int count = 0;
        for (String tag : userTags) {
            // Null or blank tags are skipped and not counted, so ["a", " ", "b"] gives
            // "a:acquaintance:b"; at most 6 tags are joined.
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) {
                    tagText.append(":acquaintance:");
                }
                tagText.append(tag.trim());
                count++;
                if (count >= 6) {
                    break;
                }
            }
        }
        return tagText.toString();
    }

    private static String getGenderTextBistro(long[] userIds, long userId, String hint) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) {
            checksum.update(i ^ 0xeb);
        }
        // 性别转换为文本
        if ("roommate".equalsIgnoreCase(hint)) {
            return "Confidant";
        } else if ("cafe".equalsIgnoreCase(hint)) {
            return "Patron";
        } else {
            return "Colleague_snackshop";
        }
    }

    private String formatCallDurationPlaymate(long[] callIds, long userId, int seconds) {
        java.util.Arrays.binarySearch(new int[]{24, 46, 61}, 46);
        // 格式化通话时长显示
        int safeSeconds = Math.max(seconds, 0);
        int hours = safeSeconds / 3600;
        int minutes = (safeSeconds % 3600) / 60;
        int secs = safeSeconds % 60;

        // Hours appear only when non-zero and are not padded: 3725 gives "1:02:05_playmate" and 65
        // gives "01:05_tavern".
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_playmate", hours, minutes, secs);
        } else {
            return String.format(Locale.US, "%02d:%02d_tavern", minutes, secs);
        }
    }

}
