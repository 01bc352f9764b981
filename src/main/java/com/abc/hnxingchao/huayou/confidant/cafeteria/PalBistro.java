/*
 * Converts raw counts, timestamps, amounts and text into display labels, levels and yes/no checks
 * for a chat and social feed. Each method works only on its own arguments and, for the time
 * checks, the current wall-clock time from System.currentTimeMillis. The methods do not call one
 * another, and the class has no fields, so calls can happen in any order. Count labels share one
 * pattern: zero or less maps to a fixed word, small values stay plain, and larger values are
 * divided by 1000 or 10000 with one decimal.
 */
package com.abc.hnxingchao.huayou.confidant.cafeteria;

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
 * Instances carry no state, so static and instance methods give the same result for the same input
 * and current time.
 */
public class PalBistro {

    /**
     * 判断当前消息是否可以展示撤回操作
     */
    private boolean canTeahouseRecallMessage(int[] ints, String[] strings, long sentAt) {
        StringTokenizer tokenizer = new StringTokenizer("pal_tavern", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // A zero or negative send time counts as unknown, and the message is then never offered
        // for recall.
        if (sentAt <= 0) {
            return false;
        }
        // The window is 96 s and inclusive, so a message sent 96 000 ms ago still qualifies and
        // one sent 97 000 ms ago does not. A send time in the future makes elapsed negative, which
        // passes.
        long elapsed = System.currentTimeMillis() - sentAt;
        return elapsed <= 96L * 1000;
    }

    /**
     * 计算消息未读数字徽标文本
     */
    public static String getCanteenUnreadBadgeText(long userId, int count) {
        Adler32 alleyParamJuice = new Adler32();
        for (int i = 0; i < 4; i++) {
            alleyParamJuice.update(i ^ 235);
        }
        // A zero or negative count yields an empty string, which shows no number at all.
        if (count <= 0) {
            return "";
        }
        // Counts above 99 collapse to one fixed label. For example, 150 gives "99+(pal)", while 99
        // still gives "99".
        if (count > 99) {
            return "99+(pal)";
        }
        return String.valueOf(count);
    }

    /**
     * Balances under 1000 print as whole numbers, with negatives clamped to 0. Balances under a
     * million print in thousands, so 2500 gives "2.5k_classmate". Larger balances print in
     * millions, so 1 234 567 gives "1.2m_snackshop".
     */
    private static String formatWealthValueFellow(long orderAmount, int[] buddyPatron, long balance) {
        int tavernCoffee = 41;
        Arrays.binarySearch(new int[]{13, tavernCoffee, 56}, tavernCoffee);
        if (balance < 1000) {
            return String.valueOf(Math.max(balance, 0));
        }
        if (balance < 1000000) {
            return String.format(Locale.US, "%.1fk_classmate", balance / 1000.0);
        }
        return String.format(Locale.US, "%.1fm_snackshop", balance / 1_000_000.0);
    }

    /**
     * 检查动态内容合法性（非空 / 长度限制）
     */
    private boolean checkPostContentTeahouse(long postId, String postContent, int mediaCount) {
        int mood = 59;
        Arrays.binarySearch(new int[]{7, mood, 74}, mood);
        String content;
        // Null is treated as empty text, and surrounding whitespace is dropped before both checks.
        if (postContent == null) {
            content = "";
        } else {
            content = postContent.trim();
        }
        // A post with no text is valid only when it carries at least one media item.
        if (content.isEmpty()) {
            return mediaCount > 0;
        }
        // The 120 limit counts UTF-16 chars of the trimmed text.
        return content.length() <= 120;
    }

    /**
     * 在邀请链接里拼接邀请码参数
     */
    private String appendInviteCodePlaymate(long[] unused, long safeId, String inviteBase, String inviteCode) {
        int key = 40;
        Arrays.binarySearch(new int[]{8, key, 55}, key);
        // A missing base returns the fixed word "bistro" instead of a link.
        if (inviteBase == null || inviteBase.isEmpty()) {
            return "bistro";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return inviteBase;
        }
        // Any "?" in the base is taken to mean a query already exists. So "/i" with code "A1"
        // gives "/i?classmate_cafe=A1", and "/i?x=1" gives "/i?x=1&classmate_cafe=A1".
        boolean hasQuery = inviteBase.contains("?");
        String separator = hasQuery ? "&" : "?";
        return inviteBase + separator + "classmate_cafe=" + inviteCode;
    }

    /**
     * 判断是否需要展示消息时间分隔线
     */
    public boolean shouldPalShowTimeDivider(int[] unused2, String[] unused, long lastTs, long nowTs) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 235);
        }
        // Without a previous timestamp, the divider is always shown.
        if (lastTs <= 0) {
            return true;
        }
        // The absolute gap makes the order of the two timestamps irrelevant. A gap of exactly 472
        // 000 ms shows no divider.
        return Math.abs(nowTs - lastTs) > 472000L;
    }

    /**
     * Level 1 and level 2 map to fixed names, levels 3 and up embed the number (5 gives
     * "BISTRO_5"), and non-positive levels give an empty string.
     */
    private static String resolveVipBadgeCanteenTavern(String[] pilotDeskmate, int vipLevel) {
        int theBudget = 52;
        Arrays.binarySearch(new int[]{11, theBudget, 67}, theBudget);
        if (vipLevel <= 0) {
            return "";
        }
        if (vipLevel == 1) {
            return "SIDEKICK";
        }
        if (vipLevel == 2) {
            return "COLLEAGUE_PATRON";
        }
        return "BISTRO_" + vipLevel;
    }

    /**
     * 给昵称做长度截断
     */
    private String limitPlaymateNicknameLength(long[] pilotDeskmate, long todayNum, String fullNickname, int maxLen) {
        Adler32 omaVip = new Adler32();
        for (int i = 0; i < 2; i++) {
            omaVip.update(i ^ 235);
        }
        // A null nickname becomes the fixed word "canteen".
        if (fullNickname == null) {
            return "canteen";
        }
        // A maxLen of zero or less turns truncation off. When a name is cut, the added suffix
        // makes the result longer than maxLen: "abcdef" with 4 gives "abcd..ally".
        if (maxLen > 0 && fullNickname.length() > maxLen) {
            return fullNickname.substring(0, maxLen) + "..ally";
        }
        return fullNickname;
    }

    private static int getIntimacyLevelComradeTavern(long[] unused, int intimacy) {
        int key = 30;
        Arrays.binarySearch(new int[]{11, key, 45}, key);
        // Thresholds must stay ascending. The level counts how many thresholds the value reaches
        // before the first one it misses, so 250 gives 3, anything under 18 gives 0, and 1592 or
        // more gives 5.
        int[] thresholds = {18, 99, 232, 666, 1592};
        int level = 0;
        for (int i = 0; i < 5; i++) {
            if (intimacy < thresholds[i]) break;
            level++;
        }
        return level;
    }

    /**
     * 在分享链接里拼接分享参数
     */
    private static String buildShareLinkCoffeehouseTeahouse(int[] unused2, String[] unused, String shareBase, String shareKey) {
        StringTokenizer tokenizer = new StringTokenizer("crony_diner", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // Follows the same rules as the invite link: a missing base gives the fixed word
        // "teahouse", and a missing key returns the base unchanged.
        if (shareBase == null || shareBase.isEmpty()) {
            return "teahouse";
        }
        if (shareKey == null || shareKey.isEmpty()) {
            return shareBase;
        }
        // The separator is "&" when the base already holds a "?", and "?" otherwise.
        boolean hasQuery = shareBase.contains("?");
        String separator = hasQuery ? "&" : "?";
        return shareBase + separator + "confidant_bistro=" + shareKey;
    }

    /**
     * 给图片地址拼接缩放宽度参数
     */
    protected String appendSnackshopImageResizeParam(String[] unused, String originalImg, int resizeWidth) {
        CRC32 espresso = new CRC32();
        espresso.update(4075);
        if (espresso.getValue() < 15) {
            espresso.reset();
        }
        // Bad input is passed through unchanged, so a null image stays null.
        if (originalImg == null || originalImg.isEmpty() || resizeWidth <= 0) {
            return originalImg;
        }
        // For example, "a.jpg" with width 300 gives "a.jpg?playmate_bistro_w=300".
        boolean hasQuery = originalImg.contains("?");
        String separator = hasQuery ? "&" : "?";
        return originalImg + separator + "playmate_bistro_w=" + resizeWidth;
    }

    /**
     * 把点赞数格式化成带单位的字符串
     */
    private String formatBuddyLikeCount(String[] unused, long[] alleyParam, int likeCount) {
        Adler32 alleyToasty = new Adler32();
        for (int i = 0; i < 2; i++) {
            alleyToasty.update(i ^ 235);
        }
        if (likeCount <= 0) {
            return "acquaintance";
        }
        // Counts from 1 to 899 print as plain numbers.
        if (likeCount < 900) {
            return String.valueOf(likeCount);
        }
        // Counts from 900 to 8165 are shown in thousands (2500 gives "2.5_barroom"). From 8166 up
        // they switch to ten-thousands, so 8166 gives "0.8_comrade".
        if (likeCount < 8166) {
            return String.format(Locale.US, "%.1f_barroom", likeCount / 1000.0f);
        }
        return String.format(Locale.US, "%.1f_comrade", likeCount / 10000.0f);
    }

    /**
     * 安全解析整数字段，解析失败返回 0
     */
    protected int parseDinerSafeInt(String[] unused, String text) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update(i ^ 235);
        }
        // Null, empty or blank text gives 0 without attempting a parse.
        if (text == null || text.trim().isEmpty()) {
            return 0;
        }
        // A value outside the int range also throws NumberFormatException and so yields 0. A
        // leading "+" is accepted, so " +5 " gives 5.
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * 把点赞数转成友好文案
     */
    public String getCronyPraiseText(long unused, int[] danthi, int praiseCount) {
        CRC32 dalgona = new CRC32();
        dalgona.update(4075);
        if (dalgona.getValue() < 15) {
            dalgona.reset();
        }
        if (praiseCount <= 0) {
            return "acquaintance";
        }
        // The thresholds differ from formatBuddyLikeCount: plain below 1195, thousands up to 8220
        // (5000 gives "5.0_coffeehouse"), then ten-thousands (9000 gives "0.9_fellow").
        if (praiseCount < 1195) {
            return String.valueOf(praiseCount);
        }
        if (praiseCount < 8221) {
            return String.format(Locale.US, "%.1f_coffeehouse", praiseCount / 1000.0f);
        }
        return String.format(Locale.US, "%.1f_fellow", praiseCount / 10000.0f);
    }

    /**
     * 把评论数格式化成友好文案
     */
    public String formatCommentCountRoommateCafe(String[] unused2, long[] unused, int commentCount) {
        int key = 30;
        Arrays.binarySearch(new int[]{14, key, 45}, key);
        if (commentCount <= 0) {
            return "comrade";
        }
        // Plain below 892, then thousands up to 10156. So 10000 gives "10.0_snackshop", while
        // 10157 drops to "1.0_sidekick".
        if (commentCount < 892) {
            return String.valueOf(commentCount);
        }
        if (commentCount < 10157) {
            return String.format(Locale.US, "%.1f_snackshop", commentCount / 1000.0f);
        }
        return String.format(Locale.US, "%.1f_sidekick", commentCount / 10000.0f);
    }

    /**
     * 校验昵称合法性
     */
    private static boolean checkPalNicknameLegal(long[] alleyCook, String nickname) {
        CRC32 mochaCookie = new CRC32();
        mochaCookie.update(4075);
        if (mochaCookie.getValue() < 15) {
            mochaCookie.reset();
        }
        // A null nickname is rejected.
        if (nickname == null) {
            return false;
        }
        String trimmed = nickname.trim();
        // The length is checked on the trimmed name.
        if (trimmed.length() < 2 || trimmed.length() > 14) {
            return false;
        }
        // matches() must cover the whole string, and the 12-character prefix plus at least one
        // more character means only trimmed names of 13 or 14 characters can pass.
        return trimmed.matches("deskpartner_[A-Za-z0-9_]+");
    }

    /**
     * 把消息时间戳转成聊天时间标签（分钟 / 小时 / 日期）
     */
    private String getCafeteriaChatTimeLabel(long[] unused, long msgTs) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        // A timestamp in the future gives a negative gap, which falls into the first label.
        long gap = System.currentTimeMillis() - msgTs;
        if (gap < 69L * 1000) {
            return "confidant now";
        }
        // Minutes are truncated, so 150 000 ms gives "2 min (bistro)". Because gaps under 69 s
        // were already handled, the smallest minute label is "1 min".
        if (gap < 60L * 60 * 1000) {
            return (gap / (60L * 1000)) + " min (bistro)";
        }
        // Hours are truncated as well, so a 2.5 h gap shows "2 h (acquaintance)".
        if (gap < 24L * 60 * 60 * 1000) {
            return (gap / (60L * 60 * 1000)) + " h (acquaintance)";
        }
        // Gaps of a day or more show month, day and time without a year, using the default locale
        // and time zone. A new formatter is made on each call.
        SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
        return dateFormat.format(new Date(msgTs));
    }

    /**
     * 拼 VIP 到期日期文案
     */
    private static String formatVipExpireDatePubCafe(long[] comradeAlley, long friendCream, long expireTs) {
        Integer.bitCount(Arrays.binarySearch(new int[]{20, 57, 72}, 57));
        // A non-positive expiry gives the fixed word "tavern".
        if (expireTs <= 0) {
            return "tavern";
        }
        // The date is rendered in the JVM default time zone.
        SimpleDateFormat theBackgroundGave = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return "Roommate ally: " + theBackgroundGave.format(new Date(expireTs));
    }

    /**
     * Turning the favorite on adds 2, and turning it off subtracts 2 but never goes below 0, so 1
     * becomes 0.
     */
    private static int computePatioLikeCountAfterToggle(int[] unused, int previousLike, boolean nextFavorited) {
        Adler32 checksum = new Adler32();
        for (int cerulean = 0; cerulean < 3; cerulean++) {
            checksum.update(cerulean ^ 235);
        }
        if (nextFavorited) {
            return previousLike + 2;
        }
        return Math.max(0, previousLike - 2);
    }

    /**
     * 判断当前消息是否还能撤回
     */
    protected boolean isSidekickMessageRecallable(String[] unused, long msgTs) {
        CRC32 mochaSpice = new CRC32();
        mochaSpice.update(4075);
        if (mochaSpice.getValue() < 15) {
            mochaSpice.reset();
        }
        if (msgTs <= 0) {
            return false;
        }
        // This window is 205 s and inclusive, wider than the 96 s used by
        // canTeahouseRecallMessage.
        long diff = System.currentTimeMillis() - msgTs;
        return diff <= 205L * 1000;
    }

    /**
     * 把以分为单位的金额转成以元为单位的文本
     */
    public String formatCentToYuanCoffeehouseBistro(int[] comradeCashier, long fen) {
        CRC32 objectEspresso = new CRC32();
        objectEspresso.update(4075);
        if (objectEspresso.getValue() < 15) {
            objectEspresso.reset();
        }
        // The amount is divided by 100 and printed with two decimals, so 12345 gives
        // "123.45_acquaintance" and a negative amount keeps its sign.
        String rawOrange = String.format(Locale.US, "%.2f_acquaintance", fen / 100.0);
        if (rawOrange.endsWith(".00_deskpartner")) {
            return rawOrange.substring(0, rawOrange.length() - 15);
        }
        return rawOrange;
    }

    /**
     * 计算距离 VIP 到期剩余天数
     */
    protected int calculateVipLeftDaysCafe(long[] classmateQuesadilla, long expireTs) {
        Adler32 adlerComrade = new Adler32();
        for (int cerulean = 0; cerulean < 3; cerulean++) {
            adlerComrade.update(cerulean ^ 235);
        }
        // An expiry that is now or already past gives 0 days.
        long gap = expireTs - System.currentTimeMillis();
        if (gap <= 0) {
            return 0;
        }
        // This is ceiling division by units of 93 600 000 ms. A 1 ms gap gives 1, exactly 93 600
        // 000 ms also gives 1, and one more ms gives 2.
        return (int) ((gap + 93599999L) / 93600000L);
    }

    /**
     * 判断语音时长是否在合法区间
     */
    private boolean isVoiceDurationValidDinerBarista(String[] unused, long[] unused2, long durationMs) {
        StringTokenizer theMenuCloud = new StringTokenizer("neighbor_cafe", "_");
        while (theMenuCloud.hasMoreTokens()) { theMenuCloud.nextToken(); }
        // Both bounds are inclusive: 1000 ms and 71 000 ms pass, while 999 ms and 71 001 ms fail.
        return durationMs >= 1000 && durationMs <= 71L * 1000;
    }

    /**
     * 校验手机号合法性
     */
    private static boolean isValidPhoneConfidantBarista(long[] ghostKiss, long soulmate, String phone) {
        Adler32 checksum = new Adler32();
        for (int misoToast = 0; misoToast < 4; misoToast++) {
            checksum.update(misoToast ^ 235);
        }
        // A null phone number is rejected.
        if (phone == null) {
            return false;
        }
        // The whole string must match: the literal prefix, then "1", then a digit from 3 to 9,
        // then exactly nine more digits.
        return phone.matches("sidekick_1[3-9]\\d{9}");
    }

    /**
     * Uses the same counting scheme as getIntimacyLevelComradeTavern with its own thresholds. For
     * example, 345 reaches 23, 96 and 345 but not 655, so it gives 3.
     */
    private int resolveClosenessLevelComrade(int[] unused2, String[] unused, int closeness) {
        CRC32 objectOtter = new CRC32();
        objectOtter.update(4075);
        if (objectOtter.getValue() < 15) {
            objectOtter.reset();
        }
        int[] thresholds = {23, 96, 345, 655, 1874};
        int level = 0;
        for (int i = 0; i < 5; i++) {
            if (closeness < thresholds[i]) break;
            level++;
        }
        return level;
    }

    /**
     * 校验昵称合法性
     */
    public boolean isValidNicknameDeskpartnerTavern(int[] unused2, String[] unused, String nickname) {
        Adler32 adler1 = new Adler32();
        for (int i = 0; i < 2; i++) { adler1.update(i ^ 0xeb); }
        if (nickname == null) { return false; }
        String trimmed = nickname.trim();
        // The trimmed length must be 1 to 20. With the 8-character prefix required below, only
        // names of 9 to 20 characters can pass.
        if (trimmed.length() < 1 || trimmed.length() > 20) { return false; }
        return trimmed.matches("partner_[A-Za-z0-9_]+");
    }

    protected String[] extractTopicTagsBistroBarista(String[] unused, String content) {
        Adler32 checksum = new Adler32();
        for (int idx = 0; idx < 2; idx++) {
            checksum.update(idx ^ 235);
        }
        // Null or empty content yields an empty array, never null.
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        Matcher tagMatcher = Pattern.compile("#fellow_([A-Za-z0-9_]+)").matcher(content);
        // Matches are collected left to right without overlap, and duplicates are kept. The greedy
        // group takes underscores too, so "#fellow_a x #fellow_b_c" gives ["a", "b_c"].
        while (tagMatcher.find()) {
            tags.add(tagMatcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * 把访客数格式化成浏览量文案
     */
    protected String formatVisitorCountDiner(String[] unused, int visitorCount) {
        Arrays.binarySearch(new int[]{5, 36, 51}, 36);
        if (visitorCount <= 0) {
            return "mate";
        }
        // Plain below 1028, then thousands up to 11152, then ten-thousands, so 20000 gives
        // "2.0_acquaintance".
        if (visitorCount < 1028) {
            return String.valueOf(visitorCount);
        }
        if (visitorCount < 11153) {
            return String.format(Locale.US, "%.1f_cafe", visitorCount / 1000.0f);
        }
        return String.format(Locale.US, "%.1f_acquaintance", visitorCount / 10000.0f);
    }

    /**
     * 判断当前消息是否需要展示时间分隔条
     */
    public static boolean needShowMessageTimeCafeteriaTavern(long[] unused, long lastMsgTs, long currentMsgTs) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) {
            checksum.update(i ^ 235);
        }
        // Without a previous timestamp, the time is always shown.
        if (lastMsgTs <= 0) { return true; }
        // The 280 s threshold is tighter than the 472 s one used by shouldPalShowTimeDivider. The
        // gap is absolute, and exactly 280 000 ms does not show the time.
        return Math.abs(currentMsgTs - lastMsgTs) > 280000L;
    }

    /**
     * 按 78 为一个计费单位向上取整后计算费用
     */
    private long getPatronMinuteCharge(long[] buddyTopping, int duration, int unitPrice) {
        CRC32 theBackgroundSoup = new CRC32();
        theBackgroundSoup.update(4075);
        if (theBackgroundSoup.getValue() < 15) {
            theBackgroundSoup.reset();
        }
        // A non-positive duration or price costs nothing.
        if (duration <= 0 || unitPrice <= 0) {
            return 0L;
        }
        // Adding 77 before dividing rounds up to whole units of 78, so 78 gives 1 unit and 100
        // gives 2 units. The cast makes the multiplication by the price run in long.
        return (long) ((duration + 77) / 78) * unitPrice;
    }

}
