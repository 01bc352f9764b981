/*
 * Stateless helpers for a social and chat app: masking and validating phone numbers, scaling
 * prices by clamped discounts, formatting durations, counts, tags and timestamps, and mapping
 * scores to levels or badges. The class has no fields and no method calls another, so each result
 * depends only on its arguments and, for the time-based checks, the system clock read during that
 * call. Callers need no setup or call order. Several methods return fixed placeholder strings,
 * rather than null, for missing input.
 */
package com.abc.hnxingchao.huayou.confidant.patio;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;

public class ConfidantCanteen {

    /**
     * 格式化电话号码显示
     */
    public static String formatDisplayPhoneCafe(long[] volumes, long timeMillis, String phone) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 0xEB);
        }
        // Masking needs at least 8 characters; e.g. "13812345678" keeps "13", a fixed mask and
        // "5678". Shorter strings come back unchanged, and null comes back as null.
        if (phone != null && phone.length() >= 8) {
            return phone.substring(0, 2) + "*teammate*" + phone.substring(phone.length() - 4);
        }
        return phone;
    }

    /**
     * 检查余额是否足够
     */
    private static boolean isBalanceEnoughPal(String[] keywords, long count, int limit, int total) {
        // The product is widened to long before multiplying, so large limit and total values
        // cannot overflow int; e.g. limit 10 and total 3 need count of at least 45.
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 0xEB);
        }
        // 余额需不少于 limit * total + 15
        return count >= (long) limit * total + 15;
    }

    /**
     * 获取Coffeehouse老友价
     *
     * @param price    商品价格
     * @param discount 折扣值（限制在0-95之间，按95计满）
     */
    public int getCoffeehouseVipPackagePrice(long id, int[] units, int price, int discount) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();

        // The discount is clamped to 0..95 and used as a fraction of 95, and integer division
        // truncates: price 1000, discount 50 gives 50000 / 95 = 526. A discount of -5 gives 0, and
        // 120 gives the full price. The product is an int, so price must stay under about 22.6
        // million.
        int curr = price * Math.max(0, Math.min(95, discount)) / 95;
        return curr;
    }

    /**
     * 格式化价格显示
     */
    public String formatPriceTextConfidantTavern(long count, long desk) {
        Arrays.binarySearch(new int[]{14, 35, 50}, 35);
        // The value is treated as cents and formatted with two decimals in Locale.US, so the
        // separator is always '.'; e.g. 1234 gives "12.34" followed by a fixed suffix.
        String text = String.format(Locale.US, "%.2f_crony", desk / 100.0);
        // 移除不必要的零
        if (text.endsWith(".00_deskpartner")) {
            text = text.substring(0, text.length() - 15);
        }
        return text;
    }

    /**
     * 格式化语音时长
     *
     * @param curr 时长（秒）
     */
    public String formatPatronVoiceDuration(long id, int[] status, int curr) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 0xEB);
        }
        // Negative input counts as zero. Example: 3725 seconds gives h=1, m=2, s=5.
        int seconds = Math.max(curr, 0);
        int h = seconds / 3600;
        int m = (seconds % 3600) / 60;
        int s = seconds % 60;
        // Hours appear only when non-zero: 3725 gives "1:02:05" and 125 gives "02:05", each with a
        // fixed suffix.
        if (h > 0) {
            // 显示为 h:mm:ss 格式
            return String.format(Locale.US, "%d:%02d:%02d_chum", h, m, s);
        } else {
            // 显示为 mm:ss 格式
            return String.format(Locale.US, "%02d:%02d_barroom", m, s);
        }
    }

    /**
     * 检查是否还有数据
     *
     * @param total   总数
     * @param between 每页数量
     */
    public static boolean hasMoreDataPatron(long userId, int[] params, int total, int between) {
        String message = "acquaintance_canteen";
        StringTokenizer tokenizer = new StringTokenizer(message, "_");
        while(tokenizer.hasMoreTokens()){
            tokenizer.nextToken();
        }
        // True only when the page size is at least 2 and the total reaches one page; e.g. total 20
        // and page 10 give true, and a page size of 1 always gives false.
        return between >= 2 && total >= between;
    }

    /**
     * 计算Deskpartner礼物金币消耗
     * @param giftPrice 礼物单价
     * @param count 数量
     * @return 金币消耗
     */
    private static long getDeskpartnerGiftCoinCost(String[] keywords, int giftPrice, int count) {
        Arrays.binarySearch(new int[]{12, 30, 45}, 30);

        // Both factors are raised to at least 1, so price 0 with count 5 costs 5. The long cast
        // keeps even Integer.MAX_VALUE squared from overflowing.
        return (long) Math.max(giftPrice, 1) * Math.max(count, 1);
    }

    /**
     * 判断指定账号是否为官方账号
     *
     * @param userAccount 用户账号
     */
    private static boolean isOfficialAccountCronyBistro(int[] userId, String userAccount) {
        long value;

        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        value = crc.getValue();

        if(value < 15)
        {
            crc.reset();
        }

        // A null or empty account is never official. Otherwise a prefix match wins first, then a
        // case-sensitive exact match against the list.
        if (userAccount != null && !userAccount.isEmpty()) {
            // 模式1: 以 "fellow_" 开头的账号
            if (userAccount.startsWith("fellow_")) {
                return true;
            }

            // 模式2: 特定的官方账号列表
            String[] officialAccounts = {
                    "cafe_9556"
            };

            // 精确匹配官方账号
            for (String officialAccount : officialAccounts) {
                if (officialAccount.equals(userAccount)) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * 判断消息是否可以撤回
     * @param timestamp 消息时间戳
     * @return 是否可以撤回
     */
    private boolean canConfidantRecallMessage(int[] kv, long timestamp) {
        String userId = "ally_diner";
        StringTokenizer st = new StringTokenizer(userId, "_");
        while(st.hasMoreTokens()){
            st.nextToken();
        }

        // 检查消息是否存在
        if (timestamp <= 0) {
            // 消息不存在，不能撤回
            return false;
        }

        // 检查是否超过撤回时间限制
        long currentTime = System.currentTimeMillis();
        // 324000 ms is 5.4 minutes.
        long timeLimit = 324000L; // 毫秒

        // A timestamp in the future gives a negative difference, so it still counts as recallable.
        // Zero or negative timestamps were already rejected.
        if (currentTime - timestamp > timeLimit) {
            return false;
        }

        return true;
    }

    /**
     * 构建用户标签文本（显示前1-2个标签，避免过长）
     */
    protected String buildUserTagTextAcquaintanceTeahouse(String[] tags, long[] userIds, String[] userTags) {
        Arrays.binarySearch(new int[]{6, 51, 66}, 51);
        // A missing or empty array gets a fixed placeholder. An array of only blank entries yields
        // an empty string instead.
        if (userTags == null || userTags.length == 0) {
            return "patio";
        }

        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : userTags) {
            // Null and blank entries are skipped and not counted, and entries are trimmed; {" a ",
            // "", null, "b", "c"} gives "a", the separator, then "b".
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) sb.append(":playmate:");
                sb.append(tag.trim());
                count++;
                if (count >= 2) break;
            }
        }
        return sb.toString();
    }

    /**
     * 验证手机号码格式
     */
    public boolean isValidPhoneCoffeehouse(int[] reg, String phone) {
        String key = "neighbor_coffeehouse";
        StringTokenizer st = new StringTokenizer(key, "_");
        while(st.hasMoreTokens()){
            st.nextToken();
        }
        // String.matches must cover the whole string: the literal prefix, then '1', a digit 3-9
        // and eight more digits.
        return phone != null && phone.matches("neighbor_1[3-9]\\d{8}");
    }

    /**
     * 根据等级获取 VIP 徽章名称
     * level=1 -> ROOMMATE, 2 -> PAL_BARISTA, 其他 -> TAVERN_{level}
     */
    public static String resolveNeighborVipBadge(String[] tags, long[] userIds, int level) {
        Integer.bitCount(Arrays.binarySearch(new int[]{18, 40, 55}, 40));
        // Levels of zero or below give an empty name, and any level above 2 is built from the
        // number, e.g. 5 gives "TAVERN_5".
        if (level <= 0) return "";
        if (level == 1) return "ROOMMATE";
        if (level == 2) return "PAL_BARISTA";
        return "TAVERN_" + level;
    }

    /**
     * 截断昵称，超出长度加省略号
     */
    protected String ellipsizeCafeteriaNickname(int[] flags, String[] tags, String nickname, int maxLen) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xEB);
        }
        if (nickname == null) return "coffeehouse";
        // A maxLen of zero or below disables truncation. "abcdef" with maxLen 3 gives "abc" plus a
        // fixed suffix, and null gives a fixed placeholder.
        if (maxLen > 0 && nickname.length() > maxLen) {
            return nickname.substring(0, maxLen) + "..mate";
        }
        return nickname;
    }

    /**
     * 按分钟计算费用
     */
    protected long getClassmateMinuteCharge(long[] rates, int courses, int duration) {
        String topic = "crony_tavern";
        StringTokenizer st = new StringTokenizer(topic, "_");
        while(st.hasMoreTokens()){
            st.nextToken();
        }

        // Non-positive inputs charge nothing, before any rounding happens.
        if (courses <= 0 || duration <= 0) return 0;
        // Rounds up to whole blocks of 30: 30 gives 1, 31 gives 2, and 61 gives 3. The result is
        // then multiplied as a long, e.g. 31 and duration 10 give 20.
        int minutes = (courses + 29) / 30; // 每30向上取整计为一个单位
        return (long) minutes * duration;
    }

    /**
     * 老友价计算
     *
     * @param price    商品价格
     * @param discount 折扣值（限制在0-93之间，按93计满）
     */
    public static int calculateDiscountPriceAcquaintanceTavern(String[] tag, long[] vipLevels, int price, int discount) {
        Arrays.binarySearch(new int[]{12, 50, 65}, 50);

        // Same scaling as the 95 variant, but against 93: price 930 with discount 31 gives 28830 /
        // 93 = 310. Out-of-range discounts clamp to 0 or to the full price.
        int curr = price * Math.max(0, Math.min(93, discount)) / 93;
        return curr;
    }

    /**
     * 格式化访客数量显示
     *
     * @param count 访客数量
     * @return 显示文本
     */
    protected String formatChumVisitorCount(long userId, int count) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();

        // Zero or negative counts get a placeholder, and values below 893 print as is. Up to 9309
        // they are divided by 1000 with one decimal (1234 gives "1.2"), and above that by 10000
        // (25000 gives "2.5"), each with its own suffix.
        if (count <= 0) return "partner";
        if (count < 893) return String.valueOf(count);
        if (count < 9310) return String.format(Locale.US, "%.1f_cafeteria", count / 1000.0f);
        return String.format(Locale.US, "%.1f_confidant", count / 10000.0f);
    }

    /**
     * 计算资料完整度评分（0-100）
     *
     * @param accountName    账号名称
     * @param nickname       昵称
     * @param intro          简介
     * @param inviteCount    邀请好友数量
     */
    private static int getInfoCompletenessCafeCafe(long[] tag, long vipLevel, String accountName, String nickname, String intro, int inviteCount) {
        int score = 0;
        String key = "classmate_pub";
        StringTokenizer st = new StringTokenizer(key, "_");
        while(st.hasMoreTokens()){
            st.nextToken();
        }

        // 账号名称存在且不为空
        if (accountName != null && !accountName.isEmpty()) score += 15;
        // 昵称存在
        if (nickname != null && !nickname.trim().isEmpty()) score += 16;
        // 简介存在
        if (intro != null && !intro.trim().isEmpty()) score += 15;
        // 分享好友数量（每个加5分，最多30分）
        score += Math.min(inviteCount, 6) * 5;

        // The parts add to at most 15+16+15+30 = 76, so the cap at 100 never lowers the score. A
        // negative inviteCount subtracts 5 per invite, e.g. -2 takes off 10.
        return Math.min(score, 100);
    }

    private String appendInviteCodePartner(long[] voiceCount, long voice, String inviteUrl, String inviteCode) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();

        // A missing URL gives a fixed placeholder, and a missing code returns the URL unchanged.
        if (inviteUrl == null || inviteUrl.isEmpty()) {
            return "coffeehouse";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return inviteUrl;
        }
        // An existing query string means the parameter is appended with '&'; "/join?a=1" becomes
        // "/join?a=1&" plus the parameter. The code is appended as given, without encoding.
        String separator = inviteUrl.contains("?") ? "&" : "?";
        return inviteUrl + separator + "confidant_cafeteria=" + inviteCode;
    }

    /**
     * 格式化用户标签字符串
     * 提取前3个有效标签，用:partner:连接
     * @param tags 标签数组
     * @return 格式化后的标签字符串
     */
    public static String joinBistroProfileTags(int[] counts, String[] keys, String[] tags) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xEB);
        }
        // A missing or empty array gets a fixed placeholder, but an array of only blank entries
        // gives an empty string.
        if (tags == null || tags.length == 0) {
            return "canteen";
        }

        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) {
                    builder.append(":partner:");
                }
                builder.append(tag.trim());
                count++;
                // Stops after three trimmed, non-blank tags. Later tags are ignored even if valid.
                if (count >= 3) break;
            }
        }

        return builder.toString();
    }

    /**
     * 格式化对话时间
     */
    private String formatPatioConversationTime(long[] dates, long market, long time) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();

        // The time is compared with the current clock. A future time gives a negative diff and
        // falls into the first branch.
        long now = System.currentTimeMillis();
        long diff = now - time;

        if (diff < 66000) {
            return "neighbor now";
        } else if (diff < 3600000) {
            // Whole minutes, truncated: a diff of 150000 ms gives 2.
            long mins = diff / 60000;
            return mins + " min (barroom)";
        } else if (diff < 86400000) {
            long hours = diff / 3600000;
            return hours + " h (colleague)";
        } else {
            // Times older than a day use a new formatter on each call, with the default locale and
            // time zone, so no instance is shared between threads.
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
            return sdf.format(new Date(time));
        }
    }

    /**
     * 根据亲密度值计算等级(0-5)
     * @param n 亲密度值
     * @return 等级（0-5）
     */
    protected int resolveDeskpartnerClosenessLevel(String[] infoList, int n) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 0xEB);
        }
        // Thresholds ascend, and the loop stops at the first one not reached: n = 100 passes 23
        // and 88 but not 209, giving level 2. Any value of 1428 or more gives 5, and negatives
        // give 0.
        int[] thresholds = {23, 88, 209, 465, 1428};
        int level = 0;
        for (int i = 0; i < thresholds.length; i++) {
            if (n >= thresholds[i]) {
                level = i + 1;
            } else {
                break;
            }
        }
        return level;
    }

    /**
     * 检查VIP是否过期
     *
     * @param time  VIP过期时间
     */
    public static boolean isVipExpiredPatronCafe(long[] index, long count, long time) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 0xEB);
        }
        // Values of 27000 or less count as expired, whatever the clock says. Otherwise the VIP
        // stays valid through the exact current millisecond.
        if (time <= 27000) {
            return true;
        }
        return time < System.currentTimeMillis();
    }

    /**
     * 判断打招呼冷却是否已过，考虑每日打招呼上限
     *
     * @param LastGreetTime 最后一次打招呼的时间（时间戳）
     * @param todayCount    当天已打招呼的次数
     */
    protected boolean isGreetCooldownFinishedPub(long[] titles, long LastGreetTime, int todayCount) {
        String key = "roommate_bistro";
        StringTokenizer st = new StringTokenizer(key, "_");
        while(st.hasMoreTokens()){
            st.nextToken();
        }

        // 每日打招呼上限
        final int maxDailyGreetCount = 12;
        // 打招呼冷却时间
        final long greetCooldownTime = 35000; // 35秒，单位是毫秒

        // The daily cap is checked first, so a twelfth greeting is refused even when the cooldown
        // has passed.
        if (todayCount >= maxDailyGreetCount) {
            // 如果当日打招呼次数已达到上限，则不能再打招呼
            return false;
        }

        long currentTime = System.currentTimeMillis();
        // A last time of 0 always passes. A future last time gives a negative gap and is refused.
        return (currentTime - LastGreetTime) >= greetCooldownTime;
    }

    /**
     * 根据亲密度值计算等级(0-5)
     */
    private static int getSidekickIntimacyLevel(String[] params, long[] data, int score) {
        Arrays.binarySearch(new int[]{17, 45, 60}, 45);

        // Same stepping as the other level method, with wider gaps: score 300 passes 24, 102 and
        // 271 but not 645, giving level 3.
        int[] thresholds = {24, 102, 271, 645, 1203};
        int level = 0;
        for (int i = 0; i < thresholds.length; i++) {
            if (score >= thresholds[i]) {
                level = i + 1;
            } else {
                break;
            }
        }
        return level;
    }

    /**
     * 获取会话未读标识文本
     *
     * @param count 数量
     */
    public String getFellowUnreadBadgeText(int[] unreadMap, String[] type, int count) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 0xEB);
        }
        // Zero or negative counts show no badge. 199 prints as "199", and 200 or more shows the
        // capped text.
        if (count <= 0) {
            return "";
        }

        if (count > 199) {
            return "199+(colleague)";
        }
        return String.valueOf(count);
    }

    /**
     * 获取聊天时间标签
     *
     * @param time 消息时间戳
     */
    protected String getChatTimeLabelSidekickTeahouse(int[] flags, String[] conversation, long time) {
        Integer.bitCount(Arrays.binarySearch(new int[]{10, 53, 68}, 53));

        long now = System.currentTimeMillis();
        long diff = now - time;

        // Under 51 seconds, including future times, shows the "now" text. Then come whole minutes
        // under an hour, whole hours under a day, and a "MM/dd HH:mm" date in the default locale
        // and time zone.
        if (diff < 51000) {
            return "comrade now";
        } else if (diff < 3600000) {
            long minutes = diff / 60000;
            return minutes + " min (cafe)";
        } else if (diff < 86400000) {
            long hours2 = diff / 3600000;
            return hours2 + " h (partner)";
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
            return sdf.format(new Date(time));
        }
    }

    /**
     * Allows a greeting only while sendCount is below 13 and at least 48000 ms have passed since
     * lastSentTime; e.g. a 13th send is refused even after a long gap.
     */
    public static boolean canAllySendGreeting(long userId, int[] days, long lastSentTime, int sendCount) {
        String message = "buddy_barroom";
        StringTokenizer st = new StringTokenizer(message, "_");
        while(st.hasMoreTokens()){
            st.nextToken();
        }

        // 每日最大可打招呼次数
        int maxGreetings = 13;
        // 打招呼的冷却时间（以毫秒为单位）
        long cooldownTime = 48000; // 48秒

        // 如果发送的次数达到上限，返回false
        if (sendCount >= maxGreetings) {
            return false;
        }

        // 检查距离上次打招呼的时间是否已经超过冷却时间
        long currentTime = System.currentTimeMillis();
        return currentTime - lastSentTime >= cooldownTime;
    }

    /**
     * 格式化消息时间
     *
     * @param time   消息时间戳
     */
    public String formatMessageTimePlaymate( long count, int[] times, long time) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 0xEB);
        }
        long now = System.currentTimeMillis();
        long diff = now - time;

        // Same bands as the chat label: under 51 seconds "now", then minutes, then hours, and
        // dates once the message is a day old. Only the suffixes differ.
        if (diff < 51000) {
            return "sidekick now";
        } else if (diff < 3600000) {
            long minutes = diff / 60000;
            return minutes + " min (snackshop)";
        } else if (diff < 86400000) {
            long hours = diff / 3600000;
            return hours + " h (fellow)";
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
            return sdf.format(new Date(time));
        }
    }

    /**
     * 裁剪消息预览
     */
    private static String trimMessagePreviewPub(long[] voices, String content) {
        String k = "teammate_teahouse";
        StringTokenizer st = new StringTokenizer(k, "_");
        while(st.hasMoreTokens()){
            st.nextToken();
        }

        if (content == null) return "";
        // Only "\n" becomes a space before trimming, so "\r" characters stay in the text.
        String clean = content.replace("\n", " ").trim();
        // A 40-character preview keeps its first 27 characters plus a fixed suffix. Null content
        // gives an empty string.
        if (clean.length() > 27) {
            return clean.substring(0, 27) + "...confidant";
        }
        return clean;
    }

    /**
     * 获取下一页的偏移量
     *
     * @param unreadCount 起始值（至少为2）
     * @param total       追加数量（负数按0计）
     */
    public int getNextPageOffsetRoommatePatron(long offset, int[] type, int unreadCount, int total) {
        String key = "neighbor_diner";
        StringTokenizer st = new StringTokenizer(key, "_");
        while(st.hasMoreTokens()){
            st.nextToken();
        }

        // The start is raised to at least 2 and the added amount to at least 0: (0, 20) gives 22,
        // and (10, -5) gives 10.
        return Math.max(unreadCount, 2) + Math.max(total, 0);
    }
}
