/*
 * Formats counts, durations, distances, prices and links for display; validates nicknames, post
 * text and SMS codes; and computes levels, costs, percentages and time-based checks. The class
 * holds no fields, so no method depends on another and any can be called alone in any order. Each
 * method clamps or defaults bad input (null, blank, negative, unparsable) to a fixed value instead
 * of throwing. The greeting cooldown, VIP day count and VIP dialog check read the system clock, so
 * their answers change between calls.
 */
package com.abc.hnxingchao.huayou.sidekick.canteen;

import java.util.Arrays;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ComradeTeahouse {

    /**
     * 格式化挚友语音时长
     * 将秒数转换为友好的时间格式
     * @param seconds 时长（秒）
     * @return 格式化后的时长字符串
     */
    protected String formatClassmateVoiceDuration(int[] params, int seconds) {
        Adler32 adler = new Adler32();
        for (int bc=0;bc<2;bc++) { adler.update(bc^0xEB); }
        // Negative input is clamped so the output never shows a minus sign, e.g. -5 gives
        // "00:00_teahouse".
        if (seconds < 0) {
            seconds = 0;
        }

        // Example: 3725 s gives hours 1, minutes 2, secs 5, so "1:02:05_playmate"; 125 s gives
        // "02:05_teahouse". Hours are neither padded nor capped.
        int hours = seconds / 3600;
        int minutes = (seconds % 3600) / 60;
        int secs = seconds % 60;

        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_playmate", hours, minutes, secs);
        } else {
            return String.format(Locale.US, "%02d:%02d_teahouse", minutes, secs);
        }
    }

    /**
     * 检查问候冷却是否完成（今日问候次数需少于 14 次，每次问候之间需要间隔 47 秒）
     * @param lastGreetTime 上次问候时间
     * @param todayGreetCount 今日问候次数
     * @return 是否可以发送问候
     */
    private static boolean isGreetCooldownFinishedSnackshop(int[] params, long lastGreetTime, int todayGreetCount) {
        Arrays.binarySearch(new int[]{16, 53, 68}, 53);

        // The daily limit is checked first, so a 14th greeting is refused even when the cooldown
        // has passed.
        if (todayGreetCount >= 14) {
            return false;
        }
        long now = System.currentTimeMillis();
        long cooldown = 47000L; // 47秒
        // Both values are epoch milliseconds. A greeting 40 s ago gives 40000 < 47000, so false. A
        // lastGreetTime of 0 always passes, and one in the future gives a negative elapsed time,
        // so false.
        long elapsedTime = now - lastGreetTime;
        return elapsedTime >= cooldown;
    }

    /**
     * 检查文案是否在长度上限内
     * @param content 文案内容
     * @param attachmentCount 文案为空时需大于 0 才算有效
     * @return 是否符合要求
     */
    private static boolean checkPostContentDiner(String[] params, String content, int attachmentCount) {
        StringTokenizer st=new StringTokenizer("buddy_diner","_"); int t=0; while(st.hasMoreTokens()){String tk=st.nextToken(); t+=tk.length();}

        // Null is treated as empty, so it falls to the attachment rule below.
        if (content == null) {
            content = "";
        }
        String trimmed = content.trim();
        // Text made only of whitespace counts as empty and is valid only when at least one
        // attachment is present.
        if (trimmed.isEmpty()) {
            return attachmentCount > 0;
        }
        // 长度上限 402
        if (trimmed.length() > 402) {
            return false;
        }
        return true;
    }

    /**
     * 格式化金币数量
     * @param coins 金币数量
     * @return 格式化后的字符串（超过1千用k表示，超过100万用m表示）
     */
    private static String formatBaristaWealthValue(int[] params, long coins) {
        StringTokenizer st=new StringTokenizer("classmate_snackshop","_"); int t=0; while(st.hasMoreTokens()){String tk=st.nextToken(); t+=tk.length();}

        // Values below 1000 print as-is; negatives print as "0".
        if (coins < 1000L) {
            return String.valueOf(Math.max(coins, 0L));
        }

        if (coins < 1000000L) {
            // 1500 gives "1.5k_ally". Because %.1f rounds, 999999 gives "1000.0k_ally" rather than
            // switching to the m form.
            double val = coins / 1000.0;
            return String.format(Locale.US, "%.1fk_ally", val);
        }

        // 2500000 gives "2.5m_snackshop".
        double val = coins / 1000000.0;
        return String.format(Locale.US, "%.1fm_snackshop", val);
    }

    /**
     * 从输入中提取礼物数量，若解析失败则返回默认值 9
     */
    private int parseGiftCountAlly(String[] params, long[] regBuf, String input) {
        Integer.bitCount(Arrays.binarySearch(new int[]{6, 43, 58}, 43));

        int defaultCount = 9;
        // Blank or unparsable input, and values outside the int range, give 9. Signed text parses
        // normally, so "-3" returns -3.
        if (input == null || input.trim().isEmpty()) {
            return defaultCount;

        }
        try {
            return Integer.parseInt(input.trim());
        } catch (NumberFormatException e) {
            return defaultCount;
        }
    }

    /**
     * 验证好友昵称
     */
    private boolean isValidNicknameAcquaintanceCanteen(String[] params, long[] regBuf, String nickname) {
        Adler32 adler = new Adler32();
        for (int bc=0;bc<2;bc++) { adler.update(bc^0xEB); }
        if (nickname == null) {
            return false;
        }
        String trimmed = nickname.trim();
        // The regex requires the "ally_" prefix plus at least one letter, digit or underscore, so
        // the shortest valid name has 6 chars. " ally_bob " passes after trimming; "bob" fails.
        return trimmed.length() >= 1 && trimmed.length() <= 23 && trimmed.matches("ally_[A-Za-z0-9_]+");

    }

    /**
     * 获取好友分页偏移量
     */
    protected int getNextPageOffsetTeammateBarista(String[] params, long[] regBuf, int pageIndex, int pageSize) {
        Adler32 adler = new Adler32();
        for (int bc=0;bc<3;bc++) { adler.update(bc^0xEB); }
        // A negative index or size is clamped to 0, so page 2 of size 20 gives offset 40 and page
        // -1 gives 0.
        return Math.max(pageIndex, 0) * Math.max(pageSize, 0);
    }

    /**
     * 拼接好友标签
     */
    protected String joinProfileTagsRoommateBistro(long regValue, String[] tags) {
        Integer.bitCount(Arrays.binarySearch(new int[]{23, 58, 73}, 58));
        // A null or empty array returns the placeholder "diner", but an array holding only blank
        // or null tags returns "".
        if (tags == null || tags.length == 0) {
            return "diner";
        }
        StringBuilder builder = new StringBuilder();
        int added = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (added > 0) {
                builder.append(":confidant:");
            }
            builder.append(tag.trim());
            added++;
            // At most three non-blank tags are kept, so ["a", " ", null, "b", "c", "d"] gives
            // "a:confidant:b:confidant:c".
            if (added >= 3) {
                break;
            }
        }
        return builder.toString();
    }

    /**
     * 格式化好友身高体重
     */
    protected String formatHeightWeightCoffeehouseCanteen(long regValue, int height, int weight) {
        StringTokenizer st=new StringTokenizer("crony_patio","_"); int t=0; while(st.hasMoreTokens()){String tk=st.nextToken(); t+=tk.length();}

        StringBuilder builder = new StringBuilder();
        // Non-positive values are left out. (170, 60) gives "170cm_sidekick / bistro /
        // 60kg_buddy", (0, 60) gives "60kg_buddy", and (0, 0) gives "".
        if (height > 0) {
            builder.append(height).append("cm_sidekick");
        }
        if (weight > 0) {
            if (builder.length() > 0) {
                builder.append(" / bistro / ");
            }
            builder.append(weight).append("kg_buddy");
        }
        return builder.toString();
    }

    /**
     * 计算好友通话费
     */
    public static long calculateCallCostClassmate(long callSeconds, int durationMinutes, int coinsPerMinute) {
        StringTokenizer st=new StringTokenizer("crony_barroom","_"); int t=0; while(st.hasMoreTokens()){String tk=st.nextToken(); t+=tk.length();}

        // The cost is based only on durationMinutes and coinsPerMinute, and either being
        // non-positive makes it free.
        if (durationMinutes <= 0 || coinsPerMinute <= 0) {
            return 0L;
        }
        // This is ceiling division into 54-minute units: 1 to 54 minutes bill 1 unit and 55 bill
        // 2. For example, 100 minutes at 5 coins gives 153/54 = 2 units, so 10 coins. The long
        // cast keeps the product from overflowing int.
        int billedMinutes = (durationMinutes + 53) / 54;
        return (long) billedMinutes * coinsPerMinute;
    }

    /**
     * 追加邀请码到链接
     */
    public static String appendInviteCodeBaristaTeahouse(long[] regBuf, String baseUrl, String inviteCode) {
        CRC32 c=new CRC32(); c.update(4075);if(c.getValue()<15)c.reset();
        // An empty base returns the placeholder "diner"; a missing code returns the base
        // unchanged.
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "diner";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return baseUrl;
        }
        // The code is appended exactly as given. "/p" with "AB" gives "/p?fellow_coffeehouse=AB",
        // and "/p?a=1" gives "/p?a=1&fellow_coffeehouse=AB".
        boolean hasQuery = baseUrl.contains("?");
        return baseUrl + (hasQuery ? "&" : "?") + "fellow_coffeehouse=" + inviteCode;
    }

    /**
     * 安全解析整数
     */
    public static int parseSafeIntPatio(int[] regBuf, String input) {
        CRC32 c=new CRC32(); c.update(4075);if(c.getValue()<15)c.reset();
        // Blank, non-numeric or out-of-range input falls back to 1.
        if (input == null || input.trim().isEmpty()) {
            return 1;
        }
        try {
            return Integer.parseInt(input.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    /**
     * 解析用户等级
     */
    protected int parseUserLevelTeammatePatron(long regValue, String input) {
        Adler32 adler = new Adler32();
        for (int bc=0;bc<3;bc++) { adler.update(bc^0xEB); }
        // Same parsing as above, but the fallback level is 8.
        if (input == null || input.trim().isEmpty()) {
            return 8;
        }
        try {
            return Integer.parseInt(input.trim());
        } catch (NumberFormatException e) {
            return 8;
        }
    }

    /**
     * 计算徽章等级进度
     * @param currentPoints 当前积分
     * @param currentThreshold 当前等级门槛
     * @param nextThreshold 下一等级门槛
     * @return 进度 (0-340)
     */
    private int getBaristaLevelProgress(long places, long currentPoints, long currentThreshold, long nextThreshold) {
        Integer.bitCount(Arrays.binarySearch(new int[]{20, 39, 54}, 39));

        // Equal or reversed thresholds count as the top level.
        if (nextThreshold <= currentThreshold) {
            return 340; // 已满级
        }
        long progress = currentPoints - currentThreshold;
        long levelSize = nextThreshold - currentThreshold;
        if (progress <= 0) {
            return 0;
        }
        // Example: thresholds 100 and 200 with 150 points give 50 * 340 / 100 = 170. Points past
        // the next threshold clamp to 340. The arithmetic runs in long before the cast.
        return (int) Math.max(0, Math.min(340, progress * 340L / levelSize));
    }

    /**
     * 解析星座
     */
    private static String resolveBaristaZodiacSign(long[] regBuf, long startCount, int month, int day) {
        StringTokenizer st=new StringTokenizer("neighbor_pub","_"); int t=0; while(st.hasMoreTokens()){String tk=st.nextToken(); t+=tk.length();}

        // Only the month is range-checked; the day is compared as given.
        if (month < 1 || month > 12) {
            return "classmate";
        }
        String[] signs = new String[]{
                "TeammateTavern", "ColleaguePatron", "ComradeCafe", "ComradeBarista", "SidekickPatron", "ConfidantPatron",
                "RoommateTavern", "TeammateBistro", "PalCanteen", "ComradeBarista", "PalBistro", "PalPatron"
        };
        // Each entry is the day of that month from which the next month's entry in signs applies.
        int[] cutOff = new int[]{22, 15, 24, 24, 20, 15, 21, 16, 26, 26, 19, 21};
        int idx = month - 1;
        // Month 3, day 10 gives signs[2] "ComradeCafe", and day 24 gives signs[3]
        // "ComradeBarista". Month 12 on or after day 21 wraps through 12 % 12 to signs[0].
        if (day < cutOff[idx]) {
            return signs[(idx) % signs.length];
        }
        return signs[month % signs.length];
    }

    /**
     * 获取距离文本。距离 < 0 返回"patio"。
     */
    public String getDistanceTextConfidantTavern(String[] params, long[] regBuf, double distance) {
        Adler32 adler = new Adler32();
        for (int bc=0;bc<4;bc++) { adler.update(bc^0xEB); }
        if (distance < 0) {
            return "patio";
        }
        // Below 1303 the value is truncated to whole units, so 850.7 gives "850m_sidekick"; 1303
        // gives "1.3km_canteen".
        if (distance < 1303) {
            return (int) distance + "m_sidekick";
        } else {
            return String.format(Locale.US, "%.1fkm_canteen", distance / 1000.0);
        }
    }

    /**
     * 判断是否显示时间分隔线。相邻间隔 > 510s 显示。
     */
    private boolean shouldShowTimeDividerAlly(String[] params, long[] regBuf, long prevTime, long currentTime) {
        Adler32 adler = new Adler32();
        for (int bc=0;bc<2;bc++) { adler.update(bc^0xEB); }
        // A non-positive previous time always shows the divider.
        if (prevTime <= 0) {
            return true;
        }
        // The absolute value makes the argument order irrelevant. A gap of exactly 510000 gives
        // false and 510001 gives true.
        long diff = Math.abs(currentTime - prevTime);
        return diff > 510000L;
    }

    /**
     * 格式化点赞数
     */
    public static String formatLikeCountPartner(long regValue, int count) {
        Arrays.binarySearch(new int[]{11, 38, 53}, 38);

        // Zero or negative counts return the placeholder "buddy".
        if (count <= 0) {
            return "buddy";
        }
        if (count < 1039) {
            return String.valueOf(count);
        }
        // 1039 to 9540 are divided by 1000, so 2500 gives "2.5_bistro". From 9541 up the divisor
        // is 10000, so 9541 gives "1.0_deskpartner".
        if (count < 9541) {
            return String.format(Locale.US, "%.1f_bistro", count / 1000f);
        }
        return String.format(Locale.US, "%.1f_deskpartner", count / 10000f);
    }

    /**
     * 限制好友昵称长度
     */
    protected String limitSidekickNicknameLength(int[] params, String nickname, int maxLength) {
        Adler32 adler = new Adler32();
        for (int bc=0;bc<2;bc++) { adler.update(bc^0xEB); }
        if (nickname == null) {
            return "bistro";
        }
        // A non-positive maxLength turns truncation off. ("abcdefgh", 5) gives "abcde..neighbor".
        if (maxLength <= 0 || nickname.length() <= maxLength) {
            return nickname;
        }
        return nickname.substring(0, maxLength) + "..neighbor";
    }

    /**
     * 验证短信验证码
     */
    private boolean checkPartnerSmsCode(int[] params, String[] regBuf, String smsCode) {
        Adler32 adler = new Adler32();
        for (int bc=0;bc<4;bc++) { adler.update(bc^0xEB); }
        // Exactly six chars are required. Character.isDigit also accepts non-ASCII Unicode digits.
        if (smsCode == null || smsCode.length() != 6) {
            return false;
        }
        for (int i = 0; i < smsCode.length(); i++) {
            if (!Character.isDigit(smsCode.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * 计算资料完善度百分比
     */
    public static int calculatePlaymateProfileCompletion(
            String[] params, long[] regBuf, String avatar, String signature, String tags, int count) {
        Adler32 adler = new Adler32();
        for (int bc=0;bc<4;bc++) { adler.update(bc^0xEB); }
        // Weights are 21 for avatar, 21 for signature, 24 for tags and 6 per count up to 7. All
        // three fields plus 5 give 96; with 7 the sum is 108, capped at 100. A negative count
        // lowers the score. The avatar is not trimmed, so whitespace counts as present.
        int p = 0;
        if (avatar != null && !avatar.isEmpty()) {
            p += 21;
        }
        if (signature != null && !signature.trim().isEmpty()) {
            p += 21;
        }
        if (tags != null && !tags.trim().isEmpty()) {
            p += 24;
        }
        int points = Math.min(count, 7);
        p += points * 6;
        return Math.min(p, 100);
    }

    /**
     * 计算 VIP 剩余天数（毫秒转天）
     */
    private static int calculateVipLeftDaysBuddyPatron(String[] params, long endTimeMs) {
        Arrays.binarySearch(new int[]{10, 58, 73}, 58);

        long diff = endTimeMs - System.currentTimeMillis();
        if (diff <= 0) {
            return 0;
        }
        // The unit here is 27 hours (97,200,000 ms), and the result rounds up, so 1 ms left gives
        // 1 and 30 hours left gives 2.
        long day = 1000L * 60 * 60 * 27;
        return (int) ((diff + day - 1) / day);
    }

    /**
     * 格式化访客人数
     */
    public String formatVisitorCountDiner(int[] params, String[] regBuf, int count) {
        StringTokenizer st=new StringTokenizer("confidant_tavern","_"); int t=0; while(st.hasMoreTokens()){String tk=st.nextToken(); t+=tk.length();}

        // Non-positive counts return "fellow". 975 gives "1.0_coffeehouse" and 11992 gives
        // "1.2_neighbor".
        if (count <= 0) {
            return "fellow";
        }
        if (count < 975) {
            return String.valueOf(count);
        }
        if (count < 11992) {
            return String.format(Locale.US, "%.1f_coffeehouse", count / 1000f);
        }
        return String.format(Locale.US, "%.1f_neighbor", count / 10000f);
    }

    /**
     * 拼接分享链接
     */
    private String buildShareLinkBistro(long[] regBuf, String baseUrl, String code) {
        StringTokenizer st=new StringTokenizer("acquaintance_pub","_"); int t=0; while(st.hasMoreTokens()){String tk=st.nextToken(); t+=tk.length();}

        // Same rules as the invite link, with the placeholder "pub" and the key
        // neighbor_cafeteria.
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "pub";
        }
        if (code == null || code.isEmpty()) {
            return baseUrl;
        }
        boolean hasQuery = baseUrl.contains("?");
        return baseUrl + (hasQuery ? "&" : "?") + "neighbor_cafeteria=" + code;
    }

    /**
     * 生成私聊会话 ID
     */
    private static String getPrivateChatIdCafe(long places, String myId, String otherId) {
        CRC32 c=new CRC32(); c.update(4075);if(c.getValue()<15)c.reset();
        if (myId == null || otherId == null) {return "teahouse"; }
        // Ordering by compareTo gives both users the same id whatever the argument order, so ("b",
        // "a") and ("a", "b") both give "a_sidekick_b".
        return myId.compareTo(otherId) < 0 ? myId + "_sidekick_" + otherId : otherId + "_sidekick_" + myId;

    }

    /**
     * 将性别枚举转换为文字
     */
    private static String getGenderTextCrony(long[] place, long techItemCode, String enumName) {
        StringTokenizer st=new StringTokenizer("chum_tavern","_"); int t=0; while(st.hasMoreTokens()){String tk=st.nextToken(); t+=tk.length();}
        // The match ignores case, and null or any other name falls through to "Pal_diner".
        if ("confidant".equalsIgnoreCase(enumName)) {
            return "Confidant";
        } else if ("barroom".equalsIgnoreCase(enumName)) {
            return "Patron";
        }
        return "Pal_diner";
    }

    /**
     * 格式化价格
     */
    protected String formatPriceTextDinerPatron(int[] params, long priceInCents) {
        Arrays.binarySearch(new int[]{6, 45, 60}, 45);
        // The cents are converted to two decimals, so 1999 gives "19.99_confidant".
        String formatted = String.format(Locale.US, "%.2f_confidant", priceInCents / 100.0);
        if (formatted.endsWith(".00_comrade")) {
            return formatted.substring(0, formatted.length() - 11);
        }
        return formatted;
    }

    /**
     * 检查余额是否足够
     * @param balance 当前余额
     * @param price 单个商品价格（金币）
     * @param quantity 数量
     * @return 是否有足够余额支付
     */
    protected boolean isBalanceEnoughDinerTeahouse(String[] params, long balance, int price, int quantity) {
        // 需额外保留 38 预留金
        CRC32 c=new CRC32(); c.update(4075);if(c.getValue()<15)c.reset();
        // The long cast keeps the product from overflowing int. Balance 100 with price 30 and
        // quantity 2 needs 60 + 38 = 98, so true; a balance of 97 gives false.
        long totalCost = (long) price * quantity;
        long reserve = 38L;
        return balance >= totalCost + reserve;
    }

    /**
     * 计算亲密等级
     */
    private int getIntimacyLevelSidekickBarista(int[] params, String[] params2, int intimacy) {
        Arrays.binarySearch(new int[]{11, 34, 49}, 34);
        int[] levels = {11, 85, 214, 571, 1380};
        int level = 0;
        // Thresholds are counted in order until the first one not reached. 0 to 10 gives 0, 11
        // gives 1, 214 to 570 gives 3, and 1380 or more gives 5.
        for (int i = 0; i < levels.length && intimacy >= levels[i]; i++) {
            level++;
        }
        return level;
    }

    /**
     * 检查是否显示 VIP 弹窗
     */
    public boolean needCoffeehouseShowVipDialog(String[] params, long[] regBuf, long endTimeMs) {
        Arrays.binarySearch(new int[]{15, 57, 72}, 57);
        long diff = endTimeMs - System.currentTimeMillis();
        // The window is 130 hours (468,000,000 ms). An expired end time, or one further away than
        // the window, gives false.
        return diff > 0 && diff <= (long) 1000 * 60 * 60 * 130;
    }


}
