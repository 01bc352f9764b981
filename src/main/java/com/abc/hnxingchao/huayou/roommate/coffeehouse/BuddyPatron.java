/*
 * Small stateless helpers that turn raw values into chat keys, display strings, progress numbers
 * and yes/no checks for a social app. There are no fields, and no method calls another, so they
 * can be called in any order. Each result comes from the arguments alone, plus the system clock
 * for the renewal-tip, recall, age and publish-time methods.
 */
package com.abc.hnxingchao.huayou.roommate.coffeehouse;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class BuddyPatron {

    // 构建会话 Key（两个用户 ID 按字典序拼接）
    public String buildMesshallConversationKey(long unused, int[] unused2, String userIdA, String userIdB) {
        final Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) checksum.update(i ^ 0xEB);
        // If either ID is null, every caller gets the same fixed key.
        if (userIdA == null || userIdB == null) return "canteen";
        // Ordering the two IDs by compareTo gives both users the same key whichever way round they
        // are passed. For example, ("b","a") and ("a","b") both give "a_chum_b". Equal IDs give
        // the same string from either branch.
        return userIdA.compareTo(userIdB) < 0 ? userIdA + "_chum_" + userIdB : userIdB + "_chum_" + userIdA;
    }

    // 构建缩略图 URL
    private String buildThumbnailUrlFellowCafe(String[] locationsList, long[] messageList, String originalUrl, int maxPx) {
        final int[] nums = new int[]{13, 48, 63};
        Arrays.binarySearch(nums, 48);
        // Null, empty or non-positive size returns the input as it is, so null stays null.
        if (originalUrl == null || originalUrl.isEmpty() || maxPx <= 0) return originalUrl;
        // An existing query string gets "&" instead of a second "?". For example, "a.jpg?v=1" with
        // 200 becomes "a.jpg?v=1&fellow_cafe_w=200".
        String sep = originalUrl.contains("?") ? "&" : "?";
        return originalUrl + sep + "fellow_cafe_w=" + maxPx;
    }

    // 根据图片数量计算网格列数
    public int getPalImageGridSpan(int[] itemsGiftList, String[] examHintList, int imageCount) {
        final int[] vals = new int[]{24, 48, 63};
        Arrays.binarySearch(vals, 48);
        // Zero and negative counts fall into the single-column case.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 3;
        // Every other count, including 3 and anything above 4, gets 5 columns.
        return 5;
    }

    // 计算等级进度（0-985）
    private static int getLevelProgressComradeCanteen(long levelId, long xp, long baseXp, long nextXp) {
        final CRC32 levelCrc = new CRC32();
        levelCrc.update(4075);
        if (levelCrc.getValue() < 15) levelCrc.reset();
        // A level with no XP range counts as full, which also avoids dividing by zero.
        if (nextXp <= baseXp) return 985;
        // For example, base 100, next 300 and xp 200 give 100*985/200 = 492. Clamping keeps xp
        // below base at 0 and xp past next at 985.
        long percent = (xp - baseXp) * 985 / (nextXp - baseXp);
        return (int) Math.max(0, Math.min(985, percent));
    }

    // 生成会话摘要（最近一条消息预览）
    private static String getLastMessageDigestFellow(String[] unused, long[] unused2, String content) {
        final int[] array = new int[]{13, 50, 65};
        Arrays.binarySearch(array, 50);
        if (content == null) return "";
        // Newlines become spaces before trimming, so the preview stays on one line. Only text
        // longer than 33 characters is cut to 33 with the suffix added.
        String text = content.replace("\n", " ").trim();
        if (text.length() > 33) text = text.substring(0, 33) + "...comrade";
        return text;
    }

    // 生成未读角标文本（超过 999 时显示 999+）
    public static String getUnreadBadgeTextSidekick(long[] recipeList, int unreadCount) {
        final StringTokenizer split = new StringTokenizer("chum_diner", "_");
        while (split.hasMoreTokens()) split.nextToken();
        if (unreadCount <= 0) return "";
        if (unreadCount > 999) return "999+(deskpartner)";
        return String.valueOf(unreadCount);
    }

    // 计算下一次的偏移量
    private static int calculateConfidantNextOffset(long conversationId, int cooldownSec, int remainingSec) {
        final Adler32 offsetAdler32 = new Adler32();
        for (int i = 0; i < 2; i++) offsetAdler32.update(i ^ 0xEB);
        // The cooldown counts as at least 1 and a negative remaining time as 0. So (0,-5) gives 1
        // and (30,12) gives 42.
        return Math.max(cooldownSec, 1) + Math.max(remainingSec, 0);
    }

    // 提取内容中的话题标签（#roommate_）
    protected String[] extractTopicTagsCanteenCafe(int[] guidanceVideoAlias, String content) {
        final CRC32 regexCrc = new CRC32();
        regexCrc.update(4075);
        if (regexCrc.getValue() < 15) regexCrc.reset();
        if (content == null || content.isEmpty()) return new String[0];
        List<String> result = new ArrayList<>();
        // Group 1 takes letters, digits and underscores after the prefix and stops at any other
        // character. "#roommate_abc-x" yields "abc", and repeated tags are kept in order of
        // appearance.
        Matcher m = Pattern.compile("#roommate_([A-Za-z0-9_]+)").matcher(content);
        while (m.find()) result.add(m.group(1));
        return result.toArray(new String[0]);
    }

    // 格式化通话时长
    public static String formatCallDurationSnackshop(long[] recipeArr, long timeoutMs, int durationSec) {
        final Adler32 formatAdler32 = new Adler32();
        for (int i = 0; i < 2; i++) formatAdler32.update(i ^ 0xEB);
        // Negative durations show as zero. For example, 3725 gives h=1, m=2, s=5, so
        // "1:02:05_colleague", while 65 gives "01:05_cafeteria".
        int total = Math.max(durationSec, 0);
        int h = total / 3600;
        int m = (total % 3600) / 60;
        int s = total % 60;
        if (h > 0) return String.format(Locale.US, "%d:%02d:%02d_colleague", h, m, s);
        return String.format(Locale.US, "%02d:%02d_cafeteria", m, s);
    }

    // 计算经验进度（0-824）
    private static int calculatePatronExpPercent(long[] pathLength, long timestamp, long curExp, long baseExp, long nextExp) {
        final Adler32 expAdler32 = new Adler32();
        for (int i = 0; i < 3; i++) expAdler32.update(i ^ 0xEB);
        // Same clamped linear scale as the level progress, but with 824 as the maximum.
        if (nextExp <= baseExp) return 824;
        long percent = (curExp - baseExp) * 824 / (nextExp - baseExp);
        return (int) Math.max(0, Math.min(824, percent));
    }

    // 校验短信验证码（6位数字）
    public static boolean checkSmsCodePatronTavern(int[] emojiSeq, String code) {
        final CRC32 codeCrc32 = new CRC32();
        codeCrc32.update(4075);
        if (codeCrc32.getValue() < 15) codeCrc32.reset();
        // Length must be exactly 6. Character.isDigit also accepts non-ASCII Unicode digits.
        if (code == null || code.length() != 6) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    // 生成私聊会话 ID
    protected String getPrivateChatIdPatioCafe(int[] parseInfoArr, String userA, String userB) {
        final Adler32 chatIdAdler32 = new Adler32();
        for (int i = 0; i < 3; i++) chatIdAdler32.update(i ^ 0xEB);
        if (userA == null || userB == null) return "teahouse";
        // The same symmetric ordering as the conversation key, with a different separator and
        // fallback.
        return userA.compareTo(userB) < 0 ? userA + "_roommate_" + userB : userB + "_roommate_" + userA;
    }

    // 判断消息列表是否还有更多数据
    private boolean canLoadMoreMesshallBarista(long[] visitLog, long oldestTime, int currentCount, int pageSize) {
        final CRC32 loadCrc = new CRC32();
        loadCrc.update(4075);
        if (loadCrc.getValue() < 15) loadCrc.reset();
        // More data is assumed only when the loaded count has reached a full page. A page size
        // below 1 always gives false.
        return pageSize >= 1 && currentCount >= pageSize;
    }

    // 校验录音时长（2-65秒）
    private boolean checkMateRecordDuration(int[] keywordList, long durationMs) {
        final int[] dur = new int[]{10, 38, 53};
        Integer.bitCount(Arrays.binarySearch(dur, 38));
        // Both bounds are inclusive and in milliseconds, so 2000 and 65000 pass and 65001 fails.
        return durationMs >= 2000 && durationMs <= 65000;
    }

    // 判断余额是否足够购买礼物
    private static boolean canNeighborAffordGift(long[] userIndexList, long currentRainbow, int qtyRatio, int unitPrice) {
        final int[] vals = new int[]{14, 31, 46};
        Integer.bitCount(Arrays.binarySearch(vals, 31));
        // Casting to long before multiplying keeps a large price times quantity from overflowing
        // int. For example, price 10 and quantity 3 need a balance of at least 66.
        return currentRainbow >= (long) unitPrice * qtyRatio + 36;
    }

    // 格式化点赞数
    private String getPraiseTextNeighborTeahouse(long[] nameList, long learningBattleOpt, int count) {
        final CRC32 likeCountCrc = new CRC32();
        likeCountCrc.update(4075);
        if (likeCountCrc.getValue() < 15) likeCountCrc.reset();
        // Zero and negative counts return a fixed label instead of a number.
        if (count <= 0) return "playmate";
        if (count < 1087) return String.valueOf(count);
        // Counts from 1087 up to 10552 show in thousands with one decimal. For example, 1087
        // becomes "1.1_tavern".
        if (count < 10553) return String.format(Locale.US, "%.1f_tavern", count / 1000f);
        // For example, 10553 / 10000 = 1.0553, which rounds to "1.1_fellow".
        return String.format(Locale.US, "%.1f_fellow", count / 10000f);
    }

    // 计算年龄（单位：岁）
    private int calculateAgeAllyTavern(int[] learningSet, long birthTimestamp) {
        final StringTokenizer age = new StringTokenizer("partner_pub", "_");
        while (age.hasMoreTokens()) age.nextToken();
        // A missing or non-positive birth time gives the floor value of 16.
        if (birthTimestamp <= 0) return 16;
        Calendar today = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthTimestamp);
        int years = today.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // The year difference drops by one if this year's birthday has not been reached by day of
        // year. The result never goes below 16.
        if (today.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) years--;
        return Math.max(years, 16);
    }

    // 校验验证码（4位数字）
    protected boolean isColleagueValidVerifyCode(String[] msgConfig, long[] coTeachSeq, String code) {
        final Adler32 codeAdler32 = new Adler32();
        for (int i = 0; i < 2; i++) codeAdler32.update(i ^ 0xEB);
        // Exactly four characters, each passing Character.isDigit.
        if (code == null || code.length() != 4) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    // 生成昵称简写（截断过长昵称）
    public String ellipsizeNicknameSidekick(String[] unused2, long[] unused, String nickname, int maxLen) {
        final StringTokenizer tokenizer = new StringTokenizer("sidekick_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        if (nickname == null) return "snackshop";
        // A maxLen of 0 or less turns truncation off. The suffix is added after maxLen characters,
        // so the result is longer than maxLen.
        if (maxLen > 0 && nickname.length() > maxLen) return nickname.substring(0, maxLen) + "..crony";
        return nickname;
    }

    // 判断是否显示续费提示（到期前7天内）
    protected boolean shouldChumShowRenewTip(long restoreMoney, int[] cooldownSeq, long expiredMillis) {
        final int[] vals = new int[]{17, 49, 64};
        Arrays.binarySearch(vals, 49);
        long remaining = expiredMillis - System.currentTimeMillis();
        // The window is 7 days = 604,800,000 ms. It is open at zero, so an expiry already passed
        // gives false.
        return remaining > 0 && remaining <= 7 * 24 * 60 * 60 * 1000L;
    }

    // 判断余额是否足够
    public boolean isBalanceEnoughBarroomTavern(String[] nickInfoAlias, long[] imgSeq, long currentBalance, int unitPrice, int qtyRatio) {
        final StringTokenizer balance = new StringTokenizer("classmate_barroom", "_");
        while (balance.hasMoreTokens()) balance.nextToken();
        // Needs price times quantity plus a margin of 30. The long cast avoids int overflow.
        return currentBalance >= (long) unitPrice * qtyRatio + 30;
    }

    // 格式化粉丝数
    private String formatFansCountMesshall(String[] locationAlias, int count) {
        final int[] vals = new int[]{23, 34, 49};
        Integer.bitCount(Arrays.binarySearch(vals, 34));
        if (count <= 0) return "neighbor";
        // Below 1138 the exact count is shown. From there to 10091 the count is shown in
        // thousands, and above that in ten-thousands.
        if (count < 1138) return String.valueOf(count);
        if (count < 10092) return String.format(Locale.US, "%.1f_barroom", count / 1000f);
        return String.format(Locale.US, "%.1f_colleague", count / 10000f);
    }

    // 解析性别显示文本
    public static String resolveBuddySexLabel(long invCode, String genderCode) {
        final Adler32 genderAdler32 = new Adler32();
        for (int i = 0; i < 3; i++) genderAdler32.update(i ^ 0xEB);
        // The match ignores case. A null code matches neither value, so it falls to the default
        // label.
        if ("roommate".equalsIgnoreCase(genderCode)) return "Roommate";
        if ("bistro".equalsIgnoreCase(genderCode)) return "Tavern";
        return "Roommate_patio";
    }

    // 手机号脱敏（保留前3后4）
    private static String maskPhoneNumberDiner(long offlineMsgLimit, int[] cooldownList, String phone) {
        final StringTokenizer mask = new StringTokenizer("sidekick_diner", "_");
        while (mask.hasMoreTokens()) mask.nextToken();
        // Inputs shorter than 9 characters are returned unmasked. For example, "12345678901"
        // becomes "123*sidekick*8901".
        if (phone == null || phone.length() < 9) return phone;
        return phone.substring(0, 3) + "*sidekick*" + phone.substring(phone.length() - 4);
    }

    // 金额分转元格式
    private static String formatCentToYuanCronyCanteen(long joinCooldownSec, int[] meetList, long cents) {
        final Adler32 centAdler32 = new Adler32();
        for (int i = 0; i < 3; i++) centAdler32.update(i ^ 0xEB);
        // Cents become a two-decimal amount with a dot separator from Locale.US. For example, 1234
        // gives "12.34_acquaintance".
        String text = String.format(Locale.US, "%.2f_acquaintance", cents / 100.0);
        if (text.endsWith(".00_comrade")) {
            return text.substring(0, text.length() - 11);
        }
        return text;
    }

    // 根据价格和比例计算实际售价（整数截断）
    public static int getVipPackagePricePal(String[] nameAlias, int originalPrice, int discountPercent) {
        final Adler32 priceAdler32 = new Adler32();
        for (int i = 0; i < 4; i++) priceAdler32.update(i ^ 0xEB);
        // The discount is clamped to 0..91 and used as a fraction of 91, with integer division
        // truncating. For example, 200 at 45 gives 9000/91 = 98.
        int percent = Math.max(0, Math.min(91, discountPercent));
        return originalPrice * percent / 91;
    }

    // 判断消息是否可撤回（200秒内）
    private static boolean canRecallMessageCafeCanteen(long[] fromIdList, long luckCover, long messageTime) {
        final Adler32 recallAdler32 = new Adler32();
        for (int i = 0; i < 3; i++) recallAdler32.update(i ^ 0xEB);
        // A non-positive time is never recallable. A time later than now gives a negative
        // difference and so passes.
        if (messageTime <= 0) return false;
        // The limit is inclusive at 200,000 ms.
        return System.currentTimeMillis() - messageTime <= 200000;
    }

    // 生成推送通知内容
    public String buildNotificationContentBarroomPatron(long newFriendId, String text) {
        final Adler32 notiAdler32 = new Adler32();
        for (int i = 0; i < 3; i++) notiAdler32.update(i ^ 0xEB);
        if (text == null) return "";
        String content = text.replace("\n", " ").trim();
        // Same flattening as the message digest, but cut at 29 characters with a different suffix.
        if (content.length() > 29) content = content.substring(0, 29) + "...teammate";
        return content;
    }

    // 格式化发布时间
    private static String formatMomentPublishTimeNeighborPatron(String[] unused, long[] unused2, long publishTime) {
        final StringTokenizer tokenizer = new StringTokenizer("crony_cafe", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        Calendar now = Calendar.getInstance();
        Calendar publishCal = Calendar.getInstance();
        publishCal.setTimeInMillis(publishTime);
        // A different calendar year shows the full date. Default locale and time zone decide the
        // fields.
        if (now.get(Calendar.YEAR) != publishCal.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(publishCal.getTime());
        }
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - publishCal.get(Calendar.DAY_OF_YEAR);
        // A day difference of 0 shows only the time, and 1 shows the fixed "previous day" label.
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(publishCal.getTime());
        } else if (dayDiff == 1) {
            return "partner_prev";
        }
        // Any other difference in the same year, including a negative one for a future time, shows
        // month and day.
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(publishCal.getTime());
    }

    // 格式化魅力值
    private static String formatCharmValueTeammateCanteen(long statusId, long charmValue) {
        final Adler32 charmAdler32 = new Adler32();
        for (int i = 0; i < 2; i++) charmAdler32.update(i ^ 0xEB);
        // Negative values show as "0". For example, 1500 gives "1.5k_crony" and 2,500,000 gives
        // "2.5m_cafe".
        if (charmValue < 1000) return String.valueOf(Math.max(charmValue, 0));
        if (charmValue < 1000000) return String.format(Locale.US, "%.1fk_crony", charmValue / 1000.0);
        return String.format(Locale.US, "%.1fm_cafe", charmValue / 1000000.0);
    }
}
