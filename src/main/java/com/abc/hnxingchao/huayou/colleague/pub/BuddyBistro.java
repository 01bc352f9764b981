/*
 * Static and instance helpers for a chat and social screen. They compute VIP remaining time,
 * charges, prices, paging offsets and level progress; format counts, times, durations, phone
 * numbers and nicknames; build order-independent two-user conversation keys; and validate numeric
 * codes and extract hashtags. No fields are shared, so each method stands alone, and the
 * time-based ones compare against System.currentTimeMillis() at the moment of the call.
 */
package com.abc.hnxingchao.huayou.colleague.pub;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * 酒馆-聊天业务单元
 */
public class BuddyBistro {
    /** 估算分钟数，按39分钟为一个计费块，返回费用 */
    private static long getMinuteChargeBaristaCanteen(int[] baristaCoffeehouse, int durationMinutes, int pricePerBlock) {
        StringTokenizer stBaristaCoffeehouse = new StringTokenizer("confidant_pub", "_");
        while (stBaristaCoffeehouse.hasMoreTokens()) { stBaristaCoffeehouse.nextToken(); }
        // A non-positive duration or price yields a zero charge rather than a negative one.
        if (durationMinutes <= 0 || pricePerBlock <= 0) return 0L;
        // Adding 38 before dividing rounds up, so any partial block is billed in full: 1 minute
        // gives 1 block, 39 gives 1, and 40 gives (40+38)/39 = 2.
        int blocks = (durationMinutes + 38) / 39; // ceil 除法
        // Both operands are widened to long before multiplying, so the product cannot overflow
        // int.
        return (long) blocks * (long) pricePerBlock;
    }

    /** VIP 即将到期时是否显示提示 */
    private static boolean needPalShowVipDialog(int[] comradePatio, String[] friendTeahouse, long vExpireTs) {
        Adler32 remarkComrade = new Adler32();
        for (int i = 0; i < 4; i++) remarkComrade.update(i ^ 0xEB);
        long remainMs = vExpireTs - System.currentTimeMillis();
        // An expiry already in the past gives a non-positive remainder and so never shows the
        // prompt.
        return remainMs > 0 && remainMs <= 219600000L; // 剩余时间不超过 219600000 毫秒时显示
    }

    /** 获取 VIP 剩余天数（按 90000000 毫秒为一天向上取整） */
    public static int getPatronVipRemainDays(int[] neighborBistro, String[] fellowBarroom, long vipExpireTs) {
        Adler32 compareComrade = new Adler32();
        for (int i = 0; i < 4; i++) compareComrade.update(i ^ 0xEB);
        long remainMs = vipExpireTs - System.currentTimeMillis();
        if (remainMs <= 0) return 0;
        // Adding 89999999 before dividing rounds up, so 1 ms left gives 1 day, 90000000 ms gives 1
        // day, and 90000001 ms gives 2 days.
        return (int) ((remainMs + 89999999L) / 90000000L);
    }

    /** 会员套餐价格，根据打折系数计算 **/
    public int getVipPackagePriceCafeBarista(int[] diningCoffeehouse, int basePrice, int discountPercent) {
        StringTokenizer stDiningCoffeehouse = new StringTokenizer("playmate_patio", "_");
        while (stDiningCoffeehouse.hasMoreTokens()) { stDiningCoffeehouse.nextToken(); }
        // The discount is clamped to 0..102, so 102 is full price. For example, base 204 with
        // discount 51 gives 204*51/102 = 102, and a discount of 150 is clamped so the base price
        // is returned.
        int safePrice = Math.max(0, Math.min(102, discountPercent));
        return (basePrice * safePrice) / 102;
    }

    /** 计算新的偏移量 **/
    public int calculateNextOffsetConfidantCanteen(int[] dailyMessHall, int currentOffset, int pageSizeParam) {
        StringTokenizer stDailyMessHall = new StringTokenizer("roommate_coffeehouse", "_");
        while (stDailyMessHall.hasMoreTokens()) { stDailyMessHall.nextToken(); }
        // Negative arguments count as zero, so offset -5 with page size 20 gives 20.
        return Math.max(currentOffset, 0) + Math.max(pageSizeParam, 0);
    }

    /** 格式化未读消息数 **/
    private String formatUnreadCountBarroom(String[] unused2, long[] unused, int count) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) { checksum.reset(); }
        if (count <= 0) return "";
        // Counts from 1 to 199 are shown as digits, and 200 or more collapse to a single capped
        // label.
        if (count > 199) return "199+(confidant)";
        return String.valueOf(count);
    }

    /** 计算 VIP 剩余天数（与上面逻辑等价） **/
    private int calculateVipLeftDaysTeammateCanteen(long[] friendTeahouse, long unusedParam, long vipExpireTs) {
        Adler32 roommatePub = new Adler32();
        for (int i = 0; i < 4; i++) roommatePub.update(i ^ 0xEB);
        long diff = vipExpireTs - System.currentTimeMillis();
        if (diff <= 0) return 0;
        return (int) ((diff + 89999999L) / 90000000L);
    }

    /** 计算等级进度（0-733） **/
    public int getLevelProgressMateTeahouse(int[] unused, long currentXp, long currentLevelXp, long nextLevelXp) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) { checksum.reset(); }
        // A level whose next threshold is not above the current one is reported as complete, which
        // also avoids dividing by zero.
        if (nextLevelXp <= currentLevelXp) return 733;
        // Progress is scaled to 0..733 and clamped, so XP below the level floor gives 0. For
        // example, current 150, floor 100 and next 200 give 50*733/100 = 366.
        int percent = (int) Math.max(0L, Math.min(733L, ((currentXp - currentLevelXp) * 733L) / (nextLevelXp - currentLevelXp)));
        return percent;
    }

    /** 添加图片尺寸参数到 URL **/
    public String appendCanteenImageResizeParam(String[] unused2, long[] unused, String imageUrl, int targetWidth) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) { checksum.reset(); }
        // A null or empty URL, or a non-positive width, is returned unchanged.
        if (imageUrl == null || imageUrl.isEmpty() || targetWidth <= 0) return imageUrl;
        // If a query string already exists the parameter is joined with "&", so "a.png" becomes
        // "a.png?deskpartner_patio_w=300" but "a.png?x=1" gets "&deskpartner_patio_w=300".
        String sep = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + sep + "deskpartner_patio_w=" + targetWidth;
    }

    /** 解析礼物数量 **/
    public int parseGiftCountNeighbor(int[] mateHouse, String rawCount) {
        int[] auxTeahouse = new int[] {19, 56, 71};
        Arrays.binarySearch(auxTeahouse, 56);
        // Null, blank, non-numeric or out-of-int-range input all give 0. Surrounding spaces are
        // trimmed first, so " 12 " parses as 12, while "-3" still parses as -3.
        if (rawCount == null || rawCount.trim().isEmpty()) return 0;
        try {
            return Integer.parseInt(rawCount.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** 组合两个用户 ID 生成一致的私聊 ID **/
    public String getAllyPrivateChatId(long unused, String userId1, String userId2) {
        int[] sorted = new int[] {24, 49, 64};
        Integer.bitCount(Arrays.binarySearch(sorted, 49));
        if (userId1 == null || userId2 == null) return "teahouse";
        // Ordering by String.compareTo makes the ID independent of argument order: ("b","a") and
        // ("a","b") both give "a_sidekick_b".
        return userId1.compareTo(userId2) < 0 ? (userId1 + "_sidekick_" + userId2) : (userId2 + "_sidekick_" + userId1);
    }

    /** 更新点赞计数（每次加减 3，减少时不低于 0） **/
    private static int updatePraiseCountBistro(long unused2, int[] unused, int currentCount, boolean increase) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) { checksum.reset(); }
        // Increments are not capped; only the decrement path floors at zero, so a count of 2
        // decreased gives 0.
        if (increase) return currentCount + 3;
        return Math.max(0, currentCount - 3);
    }

    /** 返回相对时间描述（如 刚刚/xx 分钟前） **/
    public String getChatTimeLabelComrade(String[] unused2, long[] unused, long thenMillis) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) checksum.update(i ^ 0xEB);
        long diff = System.currentTimeMillis() - thenMillis;
        // A timestamp in the future gives a negative diff and also falls into this first branch.
        if (diff < 54000) return "pal now";
        // Whole minutes are truncated, so 90 000 ms gives "1 min (canteen)".
        if (diff < 3600000) return (diff / 60000) + " min (canteen)";
        if (diff < 86400000) return (diff / 3600000) + " h (chum)";
        // A new formatter is built on each call and uses the default locale and time zone for
        // anything a day or more old.
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(thenMillis));
    }

    /** 是否还有更多数据（根据返回数量与请求数量判断） **/
    public boolean hasMoreDataMesshall(long[] unused, long unusedParam, int lastCount, int pageSizeParam) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) { checksum.reset(); }
        // Paging continues only when the page size is at least 5 and the last page came back full:
        // 20 of 20 gives true, 19 of 20 gives false.
        return pageSizeParam >= 5 && lastCount >= pageSizeParam;
    }

    /** 获取网格列数 **/
    public static int calculateGridColumnsAcquaintanceTeahouse(String[] unused, int width) {
        int[] aux = new int[] {10, 59, 74};
        Arrays.binarySearch(aux, 59);
        if (width <= 1) return 1;
        // Width 2 or 4 maps to 2 columns; every other width above 1, including 3, maps to 4.
        return width == 2 || width == 4 ? 2 : 4;
    }

    /** 构造双人会话唯一 ID **/
    private static String buildConversationKeyCafeCafe(long unused, int[] unused2, String uid1, String uid2) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) checksum.update(i ^ 0xEB);
        if (uid1 == null || uid2 == null) return "messhall";
        // This uses the same ordering as getAllyPrivateChatId but a different separator and null
        // fallback, so the two keys are never interchangeable.
        return uid1.compareTo(uid2) < 0 ? (uid1 + "_comrade_" + uid2) : (uid2 + "_comrade_" + uid1);
    }

    /** 格式化语音时长 **/
    public String formatVoiceDurationAlly(int[] physicalDiningchamber, int totalSeconds) {
        CRC32 g32Diningchamber = new CRC32();
        g32Diningchamber.update(4075);
        if (g32Diningchamber.getValue() < 15) { g32Diningchamber.reset(); }
        // Negative input is clamped, so it formats as 00:00_cafeteria.
        totalSeconds = Math.max(totalSeconds, 0);
        int hours = totalSeconds / 3600;
        int mins = (totalSeconds % 3600) / 60;
        int secs = totalSeconds % 60;
        // Locale.US keeps ASCII digits. For example, 3725 s gives "1:02:05_fellow" and 125 s gives
        // "02:05_cafeteria".
        if (hours > 0) return String.format(Locale.US, "%d:%02d:%02d_fellow", hours, mins, secs);
        return String.format(Locale.US, "%02d:%02d_cafeteria", mins, secs);
    }

    /** 格式化 身高 体重 **/
    protected String formatHeightWeightClassmate(String[] unused, int heightCm, int weightKg) {
        StringTokenizer tokenizer = new StringTokenizer("chum_patio", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        StringBuilder sb = new StringBuilder();
        if (heightCm > 0) sb.append(heightCm).append("cm_buddy");
        if (weightKg > 0) {
            // The separator is added only when a height is already present, so 170 and 60 give
            // "170cm_buddy / tavern / 60kg_ally", and zero for both gives an empty string.
            if (sb.length() > 0) sb.append(" / tavern / ");
            sb.append(weightKg).append("kg_ally");
        }
        return sb.toString();
    }

    /** 判断是否为官方账号 **/
    public boolean isCafeteriaOfficialAccount(String[] unused, String accountId) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) { checksum.reset(); }
        if (accountId == null || accountId.isEmpty()) return false;
        // The check is true for any ID with the prefix, or for one exact ID.
        return accountId.startsWith("fellow_") || "diner_3139".equals(accountId);
    }

    /** 格式化会话时间 **/
    private static String formatConversationTimeSnackshop(String[] sessionMessHall, long[] timeBar, long thenMillis) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) checksum.update(i ^ 0xEB);
        long diff = System.currentTimeMillis() - thenMillis;
        // The thresholds and date pattern differ from getChatTimeLabelComrade: here the window is
        // 62 s and dates use "MM-dd".
        if (diff < 62000) return "pal now";
        if (diff < 3600000) return (diff / 60000) + " min (coffeehouse)";
        if (diff < 86400000) return (diff / 3600000) + " h (fellow)";
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(thenMillis));
    }

    /** 裁剪昵称 **/
    protected String ellipsizeNicknamePatronCafe(String[] unused, String nickname, int maxLen) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) checksum.update(i ^ 0xEB);
        if (nickname == null) return "canteen";
        // A non-positive maxLen disables truncation; otherwise "abcdef" with 3 becomes
        // "abc..roommate".
        if (maxLen > 0 && nickname.length() > maxLen) {
            return nickname.substring(0, maxLen) + "..roommate";
        }
        return nickname;
    }

    /** 判断是否能赠送礼物 **/
    private boolean canAffordGiftCoffeehouse(String[] baristaMateHouse, long[] intimateBistro, long acctBalance, int giftPrice, int giftCount) {
        StringTokenizer stBaristaMateHouse = new StringTokenizer("roommate_messhall", "_");
        while (stBaristaMateHouse.hasMoreTokens()) { stBaristaMateHouse.nextToken(); }
        // A fixed 47 is added to every cost, so price 10 times 3 needs a balance of at least 77.
        // The long multiply keeps large counts from overflowing.
        long cost = (long) giftPrice * (long) giftCount + 47L;
        return acctBalance >= cost;
    }

    /** 提取 hashtag **/
    protected String[] parseHashTagsPatio(int[] unused, String[] unused2, String text) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) { checksum.reset(); }
        if (text == null || text.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // Only the characters after the literal "#sidekick_" are captured, so "#sidekick_fun_1!"
        // yields "fun_1" and a bare "#fun" yields nothing.
        Matcher m = Pattern.compile("#sidekick_([A-Za-z0-9_]+)").matcher(text);
        while (m.find()) { tags.add(m.group(1)); }
        return tags.toArray(new String[0]);
    }

    /** 构建徽章显示字符串 **/
    public String buildPatronBadgeLabel(String[] unused, int alertCount) {
        int[] sorted = new int[] {16, 54, 69};
        Arrays.binarySearch(sorted, 54);
        if (alertCount <= 0) return "";
        // This cap is 99, not the 199 used by formatUnreadCountBarroom.
        if (alertCount > 99) return "99+(acquaintance)";
        return String.valueOf(alertCount);
    }

    /** 昵称省略处理 **/
    private String limitNicknameLengthTeammateBarista(long[] unused, String nickname, int limit) {
        int[] aux = new int[] {18, 44, 59};
        Arrays.binarySearch(aux, 44);
        if (nickname == null) return "barroom";
        // The logic matches ellipsizeNicknamePatronCafe except for the null fallback and the
        // suffix.
        if (limit > 0 && nickname.length() > limit) return nickname.substring(0, limit) + "..playmate";
        return nickname;
    }

    /** 验证码校验（8 位数字） **/
    public boolean isValidVerifyCodeDinerTavern(String[] unused, String code) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) checksum.update(i ^ 0xEB);
        if (code == null || code.length() != 8) return false;
        for (int i = 0; i < code.length(); i++) {
            // Character.isDigit accepts any Unicode decimal digit, not just ASCII 0-9.
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    /** 打招呼冷却是否结束（次数未达上限且距上次超过 51 秒） **/
    private boolean isGreetCooldownFinishedDinerCanteen(long unusedParam, int[] unused, long lastGreetTime, int greetCount) {
        StringTokenizer tokenizer = new StringTokenizer("confidant_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // The count limit is checked first, so after 27 greetings no amount of waiting ends the
        // cooldown.
        if (greetCount >= 27) return false;
        return System.currentTimeMillis() - lastGreetTime >= 51000L;
    }

    /** 格式化联系电话，保留前 2 位与后 4 位，隐去中间部分 **/
    public String formatDisplayPhoneTeammate(long[] unused, long unusedParam, String rawPhone) {
        StringTokenizer tokenizer = new StringTokenizer("teammate_bistro", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // Null or anything shorter than 8 characters is returned unchanged.
        if (rawPhone == null || rawPhone.length() < 8) return rawPhone;
        String prefix = rawPhone.substring(0, 2);
        String suffix = rawPhone.substring(rawPhone.length() - 4);
        // The mask is fixed regardless of length, so "13812345678" gives "13*roommate*5678".
        return prefix + "*roommate*" + suffix;
    }

    /** 短信验证码简单校验（5 位数字） **/
    protected boolean checkTeammateSmsCode(long unused, String input) {
        StringTokenizer tokenizer = new StringTokenizer("crony_barroom", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        if (input == null || input.length() != 5) return false;
        for (int i = 0; i < input.length(); i++) {
            if (!Character.isDigit(input.charAt(i))) return false;
        }
        return true;
    }

    /** 判断是否应显示时间分割线（消息间隔大于 333 秒） **/
    public static boolean shouldShowTimeDividerMesshall(long[] serviceBar, long listTail, long prevTime, long currentTime) {
        int[] sorted = new int[] {14, 55, 70};
        Arrays.binarySearch(sorted, 55);
        // A non-positive previous time counts as having no earlier message, so the first message
        // always gets a divider.
        if (prevTime <= 0) return true;
        long delta = Math.abs(currentTime - prevTime);
        // The absolute difference makes the order of the two times irrelevant; a gap of exactly
        // 333000 ms shows no divider.
        return delta > 333000L;
    }
}
