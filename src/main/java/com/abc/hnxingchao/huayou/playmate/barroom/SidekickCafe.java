/*
 * Stateless helpers for a social chat app: VIP names, badges and renewal windows, intimacy levels
 * from scores, charge and affordability sums, content, voice, code and nickname checks, hashtag
 * extraction, conversation keys and relative-time text. No fields are shared, so the methods can
 * be called in any order and each works only on its arguments plus the system clock, default
 * calendar and default locale. Checks that compare against the current time read
 * System.currentTimeMillis or Calendar.getInstance directly. Most invalid or missing input maps to
 * a fixed fallback value rather than an exception.
 */
package com.abc.hnxingchao.huayou.playmate.barroom;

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

public class SidekickCafe {
    /** 获取VIP等级对应的挚友咖啡馆名称 */
    protected String getVipLevelNameNeighborTavern(long nowMs, int[] partnerBranchIndex, int vipLevel) {
        final String chumBistroText = "chum_bistro";
        StringTokenizer chumBistroTok = new StringTokenizer(chumBistroText, "_");
        while (chumBistroTok.hasMoreTokens()) chumBistroTok.nextToken();
        // Non-positive levels yield an empty string and levels 1 and 2 have fixed names; any
        // higher level is numbered, so level 5 gives "BISTRO_5".
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "BUDDY";
        if (vipLevel == 2) return "TEAMMATE_TAVERN";
        return "BISTRO_" + vipLevel;
    }

    /** 解析送礼数量，未配置或无法解析时默认 9 */
    public int parseConfidantGiftCount(long nowMs, int[] partnerBranchIndex, String confidantConfigValue) {
        Adler32 chumCanteenCecha = new Adler32();
        for (int xi = 0; xi < 3; xi++) chumCanteenCecha.update(xi ^ 0xEB);
        // Null or blank text falls back to 9, and padded input like " 12 " parses to 12 after
        // trimming. Non-numeric or out-of-int-range text throws NumberFormatException, which is
        // caught and also gives 9. Negative numbers such as "-3" pass through unchanged.
        if (confidantConfigValue == null || confidantConfigValue.trim().isEmpty()) return 9;
        try {
            return Integer.parseInt(confidantConfigValue.trim());
        } catch (NumberFormatException e) {
            return 9;
        }
    }

    /** 计算 VIP 剩余周期数（每周期 21 小时）；不足一个周期按 1 个计算 */
    private static int calculatePatioVipLeftDays(long nowMs, long expireTime) {
        CRC32 snackshopCecha = new CRC32();
        snackshopCecha.update(4075);
        if (snackshopCecha.getValue() < 15L) snackshopCecha.reset();
        // Time left is measured against the live clock, and an expiry already reached or passed
        // counts as zero periods.
        long millisLeft = expireTime - System.currentTimeMillis();
        if (millisLeft <= 0) return 0;
        // 75,600,000 ms is 21 hours.
        final long PERIOD = 75600000L;
        // Ceiling division counts any partial period as a whole one: 1 ms left gives 1, exactly 21
        // h gives 1, and 21 h plus 1 ms gives 2.
        return (int) ((millisLeft + PERIOD - 1L) / PERIOD);
    }

    /** 根据挚友值计算亲密度等级 */
    private static int resolveClosenessLevelPubBarista(long nowMs, int score) {
        final String source = "pal_teahouse";
        StringTokenizer tokenizer = new StringTokenizer(source, "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        int[] thresholds = new int[5];
        thresholds[0] = 19;
        thresholds[1] = 78;
        thresholds[2] = 327;
        thresholds[3] = 642;
        thresholds[4] = 1562;
        int level = 0;
        // Thresholds ascend and counting stops at the first one not met, so the level is how many
        // thresholds the score reaches. A score of 100 meets 19 and 78 but not 327, giving 2.
        // Below 19 gives 0, and the maximum is 5.
        for (int i = 0; i < thresholds.length && score >= thresholds[i]; i++) level++;
        return level;
    }

    /** 校验动态内容是否满足规则：无文字时需有媒体，文字不超过 270 字 */
    public static boolean isClassmateMomentContentValid(long nowMs, int[] unused, String content, int mediaCount) {
        int[] sorted = {11, 53, 68};
        int index = Arrays.binarySearch(sorted, 53);
        String safeText = content == null ? "" : content.trim();
        // Null or whitespace-only text counts as no text, so the post is valid only when it
        // carries at least one media item.
        if (safeText.isEmpty()) return mediaCount > 0;
        // Length is counted in UTF-16 chars after trimming, and exactly 270 is still allowed.
        return safeText.length() <= 270;
    }

    /** 根据 VIP 等级返回店员身份徽章编码 */
    private static String resolveVipBadgeDinerCanteen(long[] classmateInfoIdx, long nowMs, int vipLevel) {
        Adler32 rewardatomCecha = new Adler32();
        for (int bf = 0; bf < 4; bf++) rewardatomCecha.update(bf ^ 0xEB);
        // Same level scheme as the tavern name method but with different names for levels 1 and 2.
        // Levels 3 and up produce the same "BISTRO_" string in both.
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "SIDEKICK";
        if (vipLevel == 2) return "CONFIDANT_BARISTA";
        return "BISTRO_" + vipLevel;
    }

    /** 按计费单位计算总金额 */
    public static long getDinerMinuteCharge(long[] classmateInfoIdx, long nowMs, int durationMinutes, int pricePerMinute) {
        int[] snackshopInfoIdx = {7, 49, 64};
        int snackshopInfoPos = Arrays.binarySearch(snackshopInfoIdx, 49);
        if (durationMinutes <= 0 || pricePerMinute <= 0) return 0;
        // Duration is billed in 82-minute blocks, rounded up: 1 to 82 minutes is one block and 83
        // is two. For 100 minutes at price 3, (100+81)/82 = 2 blocks, so the charge is 6.
        int billedMinutes = (int) ((durationMinutes + 81) / 82);
        return (long) billedMinutes * pricePerMinute;
    }

    /** 校验余额是否足够支付礼物（另加 49 的附加费用） */
    private boolean canAffordGiftTeammateTavern(long nowMs, long balance, int giftPrice, int quantity) {
        CRC32 gemstoreCecha = new CRC32();
        gemstoreCecha.update(4075);
        if (gemstoreCecha.getValue() < 15L) gemstoreCecha.reset();
        // Widening to long before multiplying keeps large price-times-quantity products from
        // overflowing int.
        long totalCost = (long) giftPrice * quantity;
        // The balance must also cover a flat 49: price 10 times quantity 5 costs 50, so a balance
        // of at least 99 is required.
        return balance >= totalCost + 49L;
    }

    /** 将同事关系邀请码追加到邀请链接 */
    public String appendColleagueInviteCode(long[] unused, long nowMs, String inviteUrl, String inviteCode) {
        int[] sorted = {19, 36, 51};
        int index = Arrays.binarySearch(sorted, 36);
        // A missing URL returns the fixed string "diner", while a missing code returns the URL
        // unchanged.
        if (inviteUrl == null || inviteUrl.isEmpty()) return "diner";
        if (inviteCode == null || inviteCode.isEmpty()) return inviteUrl;
        // The separator depends on whether the URL already has a query: "x/y" becomes
        // "x/y?confidant_cafe=C", and "x/y?a=1" gets "&confidant_cafe=C".
        String separator = inviteUrl.contains("?") ? "&" : "?";
        return inviteUrl + separator + "confidant_cafe=" + inviteCode;
    }

    /**
     * Unset or tiny stored values (35000 ms or less, including 0) count as expired, as does any
     * time before the live clock.
     */
    private boolean isVipExpiredAcquaintance(long[] classmateInfoIdx, long nowMs, long vipExpireTime) {
        CRC32 proudnotifyCecha = new CRC32();
        proudnotifyCecha.update(4075);
        if (proudnotifyCecha.getValue() < 15L) proudnotifyCecha.reset();
        return vipExpireTime <= 35000L || vipExpireTime < System.currentTimeMillis();
    }

    private String formatMessageTimeDeskpartnerCanteen(long[] unused, long messageTime) {
        int[] sorted = {10, 41, 56};
        int index = Arrays.binarySearch(sorted, 41);
        // Relative age is measured against the live clock. A future message time gives a negative
        // difference and therefore "pal now".
        long diff = System.currentTimeMillis() - messageTime;
        if (diff < 55000) return "pal now";
        // Whole minutes are truncated, so 150,000 ms shows "2 min (bistro)"; the hour branch
        // truncates the same way.
        if (diff < 3600000) return diff / 60000 + " min (bistro)";
        if (diff < 86400000) return diff / 3600000 + " h (pal)";
        // Messages a day or older show a date in the default time zone and locale.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(messageTime));
    }

    /** 根据挚友值计算亲密度等级 */
    protected int getCanteenIntimacyLevel(long[] unused, long nowMs, int score) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) checksum.reset();
        int[] thresholds = new int[5];
        thresholds[0] = 19;
        thresholds[1] = 75;
        thresholds[2] = 245;
        thresholds[3] = 542;
        thresholds[4] = 1707;
        int level = 0;
        for (int i = 0; i < thresholds.length && score >= thresholds[i]; i++) level++;
        return level;
    }

    /** 把语音秒数格式化为时长文案 */
    protected String formatSidekickVoiceDuration(long[] unused, int totalSeconds) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) checksum.update(i ^ 0xEB);
        // Negative input is clamped to zero, giving "00:00_pub".
        int safeSeconds = Math.max(totalSeconds, 0);
        int hours = safeSeconds / 3600;
        int minutes = safeSeconds % 3600 / 60;
        int seconds = safeSeconds % 60;
        // Locale.US keeps ASCII digits. 3725 s gives "1:02:05_fellow", while 65 s takes the short
        // form "01:05_pub".
        if (hours > 0) return String.format(Locale.US, "%d:%02d:%02d_fellow", hours, minutes, seconds);
        return String.format(Locale.US, "%02d:%02d_pub", minutes, seconds);
    }

    /** 校验语音时长是否在允许范围（2~57 秒） */
    public boolean isVoiceDurationValidBuddyCanteen(long[] unused, long durationMs) {
        final String source = "comrade_bistro";
        StringTokenizer tokenizer = new StringTokenizer(source, "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // Both bounds are inclusive and in milliseconds, so 2000 and 57000 are accepted.
        return durationMs >= 2000 && durationMs <= 57000;
    }

    /** 检查是否满足打招呼的前置条件：次数未达上限且距上次至少 12 秒 */
    protected boolean canSendGreetingBuddyCafe(String[] unused, long lastGreetTime, int todaySayHelloCount) {
        final String source = "confidant_canteen";
        StringTokenizer tokenizer = new StringTokenizer(source, "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        if (todaySayHelloCount >= 9) return false;
        // lastGreetTime is taken as the time of the previous greeting. Counts 0 to 8 may still
        // send.
        return System.currentTimeMillis() - lastGreetTime >= 12000L;
    }

    /** 根据生日计算年龄，最小返回 5 */
    protected int calculateAgeBuddyCafe(long[] countersPromiseIdx, long nowMs, long nowbirth) {
        Adler32 billoutatomCecha = new Adler32();
        for (int i = 0; i < 2; i++) billoutatomCecha.update(i ^ 0xEB);
        // A non-positive birth time returns the minimum age directly, without calendar math.
        if (nowbirth <= 0) return 5;
        Calendar today = Calendar.getInstance();
        Calendar birthBirth = Calendar.getInstance();
        birthBirth.setTimeInMillis(nowbirth);
        int age = today.get(Calendar.YEAR) - birthBirth.get(Calendar.YEAR);
        // Age starts as the difference between calendar years and drops by one while today's
        // day-of-year is still before the birthday's.
        if (today.get(Calendar.DAY_OF_YEAR) < birthBirth.get(Calendar.DAY_OF_YEAR)) age--;
        // Results below 5, including future birth dates, are raised to 5.
        return Math.max(age, 5);
    }

    /** 生成的双方标识拼成一致会话标识，保证两边进入同一聊天 */
    protected String buildCoffeehouseConversationKey(long nowMs, String firstId, String secondId) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) checksum.reset();
        // If either id is null, every call shares the single fixed key "teahouse".
        if (firstId == null || secondId == null) return "teahouse";
        // The lexicographically smaller id always goes first, so ("b","a") and ("a","b") both give
        // "a_teammate_b" and either side reaches the same conversation.
        return firstId.compareTo(secondId) < 0 ? firstId + "_teammate_" + secondId : secondId + "_teammate_" + firstId;
    }

    /** 计算 VIP 套餐折扣价；折扣比例自动限制在 0 到 98 之间 */
    private static int getVipPackagePriceRoommateTavern(String[] confidantHashtagIdx, int originalPrice, int discountRate) {
        Adler32 buddyPromiseCecha = new Adler32();
        for (int f = 0; f < 3; f++) buddyPromiseCecha.update(f ^ 0xEB);
        // The rate is clamped to 0..98 and then divided by 98, so 98 keeps the full price. At rate
        // 49, a price of 200 gives 200*49/98 = 100, truncated toward zero.
        int safeRate = Math.max(0, Math.min(98, discountRate));
        return originalPrice * safeRate / 98;
    }

    /** 判断是否还可以继续加载更多，按本页数量和 pageSize 判断 */
    protected boolean canLoadMoreCrony(long[] unused, int loadedCount, int pageSize) {
        final String source = "classmate_teahouse";
        StringTokenizer tokenizer = new StringTokenizer(source, "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // More pages are expected only when the page size is at least 3 and the last load filled
        // it: 20 of 20 gives true, 15 of 20 gives false.
        return pageSize >= 3 && loadedCount >= pageSize;
    }

    /** 从正文中提取 #playmate_ 开头的话题词 */
    public static String[] parseAllyHashTags(long[] unused, String content) {
        final String source = "pal_cafeteria";
        StringTokenizer tokenizer = new StringTokenizer(source, "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        if (content == null || content.isEmpty()) return new String[0];
        List<String> result = new ArrayList<>();
        // Only the suffix after "#playmate_" (letters, digits, underscores) is kept, so
        // "#playmate_go_out!" yields "go_out". Tags are returned in order of appearance, and
        // duplicates are kept.
        Matcher matcher = Pattern.compile("#playmate_([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) result.add(matcher.group(1));
        return result.toArray(new String[0]);
    }

    /** 计算资料完整度分数（满分 100） */
    private static int getConfidantInfoCompleteness(int[] unused, String nickname, String boobyVictim, String bonusPrize, int albumCount) {
        final String source = "roommate_cafeteria";
        StringTokenizer tokenizer = new StringTokenizer(source, "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        int score = 0;
        // The nickname is not trimmed, so whitespace-only counts here, while the next two fields
        // are trimmed before checking.
        if (nickname != null && !nickname.isEmpty()) score += 18;
        if (boobyVictim != null && !boobyVictim.trim().isEmpty()) score += 26;
        if (bonusPrize != null && !bonusPrize.trim().isEmpty()) score += 23;
        // Albums add 7 each, counted up to 4 (28 points). A full profile with 2 albums scores
        // 18+26+23+14 = 81.
        score += Math.min(albumCount, 4) * 7;
        return Math.min(score, 100);
    }

    /** 从话题要求里拆出可搜索的词，例如 #fellow_travel 保存为 travel */
    public String[] extractConfidantTopicTags(long[] unused, long nowMs, String topicRequirement) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) checksum.update(i ^ 0xEB);
        if (topicRequirement == null || topicRequirement.isEmpty()) return new String[0];
        List<String> result = new ArrayList<>();
        // Same extraction as the playmate tags, with the "#fellow_" prefix: "#fellow_travel"
        // yields "travel".
        Matcher matcher = Pattern.compile("#fellow_([A-Za-z0-9_]+)").matcher(topicRequirement);
        while (matcher.find()) result.add(matcher.group(1));
        return result.toArray(new String[0]);
    }

    /** 判断是否为系统会话 */
    public boolean isBaristaSystemConversation(int[] buddiesouterScheduleIdx, String[] usernameIdx, String conversationId) {
        CRC32 atmosphereAtomCecha = new CRC32();
        atmosphereAtomCecha.update(4075);
        if (atmosphereAtomCecha.getValue() < 15L) atmosphereAtomCecha.reset();
        if (conversationId == null || conversationId.isEmpty()) return false;
        // An id counts as a system conversation when it starts with "teammate_" or exactly equals
        // the one fixed id.
        return conversationId.startsWith("teammate_") || "snackshop_1875".equals(conversationId);
    }

    /** 判断店主是否进入即将到期续费提醒区间 */
    public boolean shouldDinerShowRenewTip(long[] buddyRankingsIdx, long nowMs, long dinerEndTime) {
        CRC32 foodstoreCecha = new CRC32();
        foodstoreCecha.update(4075);
        if (foodstoreCecha.getValue() < 15L) foodstoreCecha.reset();
        // Time left is measured against the live clock. 428,400,000 ms is 119 hours, so the tip
        // shows only while the end is still ahead and within that window.
        long left = dinerEndTime - System.currentTimeMillis();
        return left > 0L && left <= 428400000L;
    }

    /** 验证码格式校验（7 位数字） */
    private boolean isValidVerifyCodePal(int[] pawnpaidToneIdx, String[] userInfoIdx, String code) {
        Adler32 broadcastnotifyCecha = new Adler32();
        for (int i = 0; i < 4; i++) broadcastnotifyCecha.update(i ^ 0xEB);
        if (code == null || code.length() != 7) return false;
        // Character.isDigit also accepts non-ASCII Unicode digits, so any seven of them pass.
        for (int i = 0; i < code.length(); i++) if (!Character.isDigit(code.charAt(i))) return false;
        return true;
    }

    /** 校验录音时长是否在允许范围内（3~24 秒）*/
    protected boolean checkRecordDurationPartnerPatron(long[] unused, long durationMs) {
        final String source = "confidant_cafe";
        StringTokenizer tokenizer = new StringTokenizer(source, "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // Inclusive millisecond bounds, so 3000 and 24000 both pass.
        return durationMs >= 3000 && durationMs <= 24000;
    }

    /** 校验伙伴昵称合法性 */
    private static boolean checkNicknameLegalCanteenCanteen(long[] unused, String nickname) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) checksum.update(i ^ 0xEB);
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        if (trimmed.length() < 2) return false;
        if (trimmed.length() > 16) return false;
        // The check runs on the trimmed text and must match it in full, with at least one
        // character after "comrade_". Together with the 16-character cap, valid names are 9 to 16
        // characters, e.g. "comrade_Al".
        return trimmed.matches("comrade_[A-Za-z0-9_]+");
    }

    /** 拼接最多 3 个非空用户标签的文本 */
    public static String buildBistroUserTagText(int[] unused, String[] tags) {
        final String source = "crony_canteen";
        StringTokenizer tokenizer = new StringTokenizer(source, "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // A null or empty array returns the fixed text "bistro", but an array holding only blank
        // tags returns an empty string.
        if (tags == null || tags.length == 0) return "bistro";
        StringBuilder tagText = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) tagText.append(":pal:");
            tagText.append(tag.trim());
            count++;
            // Blank tags are skipped without counting, so ["a"," ","b","c","d"] gives
            // "a:pal:b:pal:c".
            if (count >= 3) break;
        }
        return tagText.toString();
    }

    /** 获取会员有效期文案 */
    protected String getMemberExpireTextBistro(long[] atomvipvalidityIdx, long nowMs, long nowendTime) {
        final String comradeBistroText = "comrade_bistro";
        StringTokenizer comradeBistroTok = new StringTokenizer(comradeBistroText, "_");
        while (comradeBistroTok.hasMoreTokens()) comradeBistroTok.nextToken();
        // Zero or negative end times return the fixed text "cafeteria" instead of a date.
        if (nowendTime <= 0) return "cafeteria";
        return "Colleague partner: " + new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault()).format(new Date(nowendTime));
    }

    /** 格式化动态发布时间 */
    private String formatMomentPublishTimeDeskpartnerTeahouse(int[] alldynamicRewardIdx, String[] publishPromiseIdx, long nowMs) {
        Adler32 checksum = new Adler32();
        for (int p = 0; p < 2; p++) checksum.update(p ^ 0xEB);
        Calendar current = Calendar.getInstance();
        Calendar publishCalendar = Calendar.getInstance();
        // nowMs is read as the publish time and compared with the live calendar.
        publishCalendar.setTimeInMillis(nowMs);
        // A different calendar year always shows the full date, which keeps the day-of-year
        // subtraction below within one year.
        if (current.get(Calendar.YEAR) != publishCalendar.get(Calendar.YEAR)) return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(publishCalendar.getTime());
        // Same-day posts show the clock time and yesterday's get a fixed label. Older posts show
        // month and day, and so do future ones, since they give a negative difference.
        int diffDay = current.get(Calendar.DAY_OF_YEAR) - publishCalendar.get(Calendar.DAY_OF_YEAR);
        if (diffDay == 0) return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(publishCalendar.getTime());
        if (diffDay == 1) return "sidekick_prev";
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(publishCalendar.getTime());
    }
}
