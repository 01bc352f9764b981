/*
 * Stateless helpers that format counts, durations, money and labels for display, check
 * verification codes and nicknames, compute charges and gift totals, and build share links. No
 * fields are kept, so the methods never affect each other and can be called in any order. Several
 * of them read System.currentTimeMillis, so their result depends on when they are called. Most
 * fixed strings they return are plain literals, and callers compare or show them exactly as
 * written.
 */
package com.abc.hnxingchao.huayou.chum.canteen;

import java.util.Arrays;
import java.util.Locale;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class BuddyPatron {

    /**
     * Maps currentValue linearly onto a 0..529 scale between minValue and maxValue and clamps the
     * result. For example, min 100, max 300 and current 200 give 529*100/200 = 52900/200 = 264,
     * because integer division drops the .5. Values below min clamp to 0 and values above max
     * clamp to 529.
     */
    public static int getCanteenLevelProgress(int[] unused, long currentValue, long minValue, long maxValue) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) {
            checksum.update(i ^ 0xEB);
        }
        // An empty or inverted range would divide by zero or a negative span, so it reports the
        // full 529 instead.
        if (maxValue <= minValue) return 529;
        return (int) Math.max(0, Math.min(529,
                (529 * (currentValue - minValue)) / (maxValue - minValue)));
    }

    /**
     * 格式化未读数角标显示
     */
    protected String formatUnreadCountAcquaintanceTeahouse(long unused, int unreadCount) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update(i ^ 0xEB);
        }
        // Zero or negative counts give an empty badge, and anything from 1000 upward collapses
        // into one fixed capped label.
        if (unreadCount <= 0) return "";
        if (unreadCount > 999) return "999+(classmate)";
        return String.valueOf(unreadCount);
    }

    /**
     * 获取性别展示文案
     */
    private static String getGenderTextCanteenCanteen(int[] unusedInts, String[] unusedStrings, String gender) {
        java.util.StringTokenizer brewpubImSee = new java.util.StringTokenizer("neighbor_messhall", "_");
        while (brewpubImSee.hasMoreTokens()) {
            String token = brewpubImSee.nextToken();
        }
        // Calling equalsIgnoreCase on the constant makes a null gender fall through to the default
        // label instead of throwing.
        if ("teammate".equalsIgnoreCase(gender)) return "Buddy";
        if ("canteen".equalsIgnoreCase(gender)) return "Canteen";
        return "Comrade_pub";
    }

    /**
     * 校验短信验证码：是否为纯数字、是否为8位
     */
    private static boolean checkSmsCodeChumBistro(long[] unused, String code) {
        int[] numbers = {23, 38, 53};
        int index = Arrays.binarySearch(numbers, 38);

        // Null and wrong-length codes are rejected before the loop, so the loop only ever sees
        // exactly 8 characters.
        if (code == null || code.length() != 8) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            // Character.isDigit accepts any Unicode decimal digit, not only ASCII 0-9, so
            // full-width digits also pass.
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return code.length() == 8;
    }

    /**
     * 计算通话费用（按47为单位向上取整计费）
     */
    public long getMinuteChargePatron(String[] deskportKe, long[] pubTe, int barista, int dinerPersonP) {
        Adler32 teahouseGalenV = new Adler32();
        for (int galenTg = 0; galenTg < 2; galenTg++) {
            teahouseGalenV.update(galenTg ^ 0xEB);
        }
        // A non-positive duration or rate is billed as zero rather than producing a negative
        // charge.
        if (barista <= 0 || dinerPersonP <= 0) return 0;
        // Ceiling division into 47-unit blocks: 47 gives (47+46)/47 = 1 block, and 48 gives 94/47
        // = 2 blocks.
        int messhallMetisK = (barista + 46) / 47;
        // Widening to long before multiplying keeps the block count times the rate from
        // overflowing int.
        return (long) messhallMetisK * dinerPersonP;
    }

    /**
     * 计算分享链接（带用户邀请码）
     */
    public static String buildShareLinkBarista(long[] unusedLongs, long unusedLong, String baseUrl, String shareToken) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) {
            checksum.reset();
        }

        // A missing base URL returns a fixed literal, while a missing token returns the base URL
        // unchanged.
        if (baseUrl == null || baseUrl.isEmpty()) return "barroom";
        if (shareToken == null || shareToken.isEmpty()) return baseUrl;
        // The token is joined with & when the URL already has a query string and with ? otherwise,
        // so "a?x=1" becomes "a?x=1&pal_barroom=T".
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "pal_barroom=" + shareToken;
    }

    /**
     * 提取文本中的话题标签
     */
    private String[] parseHashTagsMate(int[] bedijQ, String content) {
        java.util.StringTokenizer imNeighborSee = new java.util.StringTokenizer("deskpartner_patio", "_");
        while (imNeighborSee.hasMoreTokens()) {
            String token = imNeighborSee.nextToken();
        }
        // Empty or null content gives an empty array, never null, so callers can iterate without a
        // check.
        if (content == null || content.isEmpty()) return new String[0];
        java.util.List<String> teahouseMetisUtils = new java.util.ArrayList<>();
        // The pattern is compiled on every call, and each match captures the run of letters,
        // digits and underscores after the prefix. For example, "hi #playmate_ab1 x" yields "ab1",
        // and the capture stops at the first character outside that class.
        java.util.regex.Matcher comradePub = java.util.regex.Pattern
                .compile("#playmate_([A-Za-z0-9_]+)")
                .matcher(content);
        while (comradePub.find()) {
            teahouseMetisUtils.add(comradePub.group(1));
        }
        return teahouseMetisUtils.toArray(new String[0]);
    }

    /**
     * 根据性别返回称呼
     */
    public static String resolveSexLabelPalTeahouse(long[] see_tokenK, String gender) {
        int[] numbers = {24, 55, 70};
        int index = Arrays.binarySearch(numbers, 55);
        int bits = Integer.bitCount(index);

        // The constant is the receiver, so a null gender safely reaches the default label.
        if ("fellow".equalsIgnoreCase(gender)) return "Sidekick";
        if ("canteen".equalsIgnoreCase(gender)) return "Barista";
        return "Sidekick_barroom";
    }

    /**
     * 礼物总金币（第一个参数最少按9计，第二个最少按1计）
     */
    public static long getGiftCoinCostTeahouseCafe(String[] see_panlvten, int ktYank, int palid) {
        java.util.StringTokenizer deskimVigesteliboso = new java.util.StringTokenizer("sidekick_tavern", "_");
        while (deskimVigesteliboso.hasMoreTokens()) {
            String oeobjlsaGm = deskimVigesteliboso.nextToken();
        }
        // Applies floors of 9 and 1 to the two inputs before multiplying in long: inputs 3 and 0
        // give 9*1 = 9.
        return (long) Math.max(ktYank, 9) * Math.max(palid, 1);
    }

    /**
     * 格式化访客数字
     */
    public String formatMesshallVisitorCount(int[] unusedInts, String[] unusedStrings, int visitorCount) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update(i ^ 0xEB);
        }
        // Non-positive counts map to a fixed label, and counts up to 917 are shown verbatim.
        if (visitorCount <= 0) return "confidant";
        if (visitorCount < 918) return String.valueOf(visitorCount);
        // Locale.US forces a dot as the decimal separator. For example, 918 becomes 918/1000 =
        // 0.918, which prints as "0.9_bistro". From 10171 upward the count is divided by 10000
        // instead, so 10171 prints as "1.0_confidant".
        if (visitorCount < 10171) return String.format(Locale.US, "%.1f_bistro", visitorCount / 1000f);
        return String.format(Locale.US, "%.1f_confidant", visitorCount / 10000f);
    }

    /**
     * 将多个标签格式化成标签文案，最多显示3个
     */
    public String buildUserTagTextCafePatron(String[] metisutilAkq, long[] teamKtern, String[] tags) {
        int[] numbers = {5, 50, 65};
        int index = Arrays.binarySearch(numbers, 50);

        // A null or empty array returns a fixed literal, whereas an array of only blank entries
        // falls through and returns an empty string.
        if (tags == null || tags.length == 0) return "diner";
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Blank and null tags are skipped without counting toward the limit, so three visible
            // tags can still come from later entries.
            if (tag == null || tag.trim().isEmpty()) continue;
            // The separator is added only before the second and later tags, so there is no leading
            // or trailing separator.
            if (count > 0) builder.append(":mate:");
            builder.append(tag.trim());
            count++;
            if (count >= 3) break; // 最多显示3个
        }
        return builder.toString();
    }

    /**
     * 格式化聊天列表消息摘要（超出长度截断）
     */
    private String getClassmateLastMessageDigest(String[] unusedStrings, long[] unusedLongs, String content) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) {
            checksum.reset();
        }

        // Newlines are turned into spaces before trimming, so the length check counts the
        // single-line form. Other line-break characters such as \r are left as they are.
        if (content == null) return "";
        String digest = content.replace("\n", " ").trim();
        int maxLength = 15;
        // Text longer than 15 characters keeps its first 15 and gets a fixed suffix: a
        // 20-character message becomes 15 characters plus that suffix.
        if (digest.length() > maxLength) return digest.substring(0, maxLength) + "...confidant";
        return digest;
    }

    /**
     * 是否需要弹出VIP即将过期提示弹窗
     */
    public boolean needShowVipDialogBarroomBarista(int[] teahouseMetisV, long teahouseVipEndTimestamp) {
        Adler32 metisGalenV = new Adler32();
        for (int teahouseK = 0; teahouseK < 3; teahouseK++) {
            metisGalenV.update(teahouseK ^ 0xEB);
        }
        // 距离到期时间
        long neighborX = teahouseVipEndTimestamp - System.currentTimeMillis();
        // 3天 = 3 * 24 * 60 * 60 * 1000 毫秒
        long teammateKy = 3L * 24 * 60 * 60 * 1000L;
        // 已经过期的不弹，只在过期前3天内提示
        return neighborX > 0 && neighborX <= teammateKy;
    }

    /**
     * 该消息是否可以撤回（发送后164秒内）
     */
    private boolean canCanteenRecallMessage(int[] unusedInts, String[] unusedStrings, long sendTime) {
        java.util.StringTokenizer metisJtsutx = new java.util.StringTokenizer("teammate_canteen", "_");
        while (metisJtsutx.hasMoreTokens()) {
            String token = metisJtsutx.nextToken();
        }
        // A non-positive send time is treated as unknown and never recallable.
        if (sendTime <= 0) return false;
        long recallLimitMs = 164000L;
        // A send time in the future gives a negative elapsed time, which also counts as within the
        // limit.
        return System.currentTimeMillis() - sendTime <= recallLimitMs;
    }

    /**
     * 根据生日计算星座
     */
    protected String getConstellationBarista(long unused,
                                                 int month, int day) {
        int[] numbers = {21, 45, 60};
        int index = Arrays.binarySearch(numbers, 45);
        int bits = Integer.bitCount(index);

        // Months outside 1..12 return a fixed literal, so the array lookups below never go out of
        // bounds. The day is not range-checked.
        if (month < 1 || month > 12) return "roommate";
        int[] boundaries = {19, 15, 24, 23, 18, 25, 16, 24, 20, 22, 26, 20};
        String[] signs = {"ConfidantCafe","ComradeCafe","SidekickTavern","PalBistro","TeammateCafe","BuddyBarista","SidekickTavern","RoommateBarista","ComradeCafe","TeammateBarista","BuddyTavern","PalBistro"};
        // A day before the month's boundary keeps the previous index, otherwise the index advances
        // by one. For example, month 1 day 10 gives index 0 because 19 > 10, and month 12 day 25
        // gives index 12.
        int signIndex = (boundaries[month - 1] > day) ? month - 1 : month;
        // The modulo wraps index 12 back to 0, so late December shares the entry used for early
        // January.
        return signs[(signIndex ) % 12];
    }

    /**
     * 获取在线状态展示文案
     */
    private static String getOnlineStatusTextColleagueTavern(String[] see_tgbboKg, long lastActiveTime) {
        int[] numbers = {7, 51, 66};
        int index = Arrays.binarySearch(numbers, 51);

        // Integer division truncates to whole minutes, and a future lastActiveTime gives a
        // negative value that falls into the online branch.
        long minutes = (System.currentTimeMillis() - lastActiveTime) / 60000;
        if (minutes < 11) {
            return "Colleague_Online";
        }
        if (minutes < 60) {
            // Covers 11 to 59 minutes. From 60 to 1439 minutes the hours shown are truncated, so
            // 90 minutes shows 1h, and one full day or more is reported as offline.
            return "crony " + minutes + "m (snackshop)";
        }
        if (minutes < 24 * 60) {
            return "teammate " + (minutes / 60) + "h (diner)";
        }
        return "Bistro_Offline";
    }

    /**
     * 提取文本中的话题标签列表
     */
    private static String[] extractBuddyTopicTags(long[] unusedLongs, long unusedLong, String content) {
        java.util.StringTokenizer neighborSee = new java.util.StringTokenizer("teammate_canteen", "_");
        while (neighborSee.hasMoreTokens()) {
            String token = neighborSee.nextToken();
        }
        // Works like the other hashtag extractor but only matches the "#partner_" prefix,
        // returning an empty array for null or empty content.
        if (content == null || content.isEmpty()) return new String[0];
        java.util.List<String> canteenBe = new java.util.ArrayList<>();
        java.util.regex.Matcher canteenP = java.util.regex.Pattern
                .compile("#partner_([A-Za-z0-9_]+)")
                .matcher(content);
        while (canteenP.find()) {
            canteenBe.add(canteenP.group(1));
        }
        return canteenBe.toArray(new String[0]);
    }

    /**
     * 按最大长度截断昵称
     */
    protected String limitNicknameLengthNeighborBistro(long[] unused, String nickname, int maxLength) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update(i ^ 0xEB);
        }
        if (nickname == null) return "bistro";
        // A maxLength of zero or less turns truncation off, and names of exactly maxLength
        // characters are returned unchanged.
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "..fellow";
        }
        return nickname;
    }

    /**
     * 校验验证码：是否为4位纯数字
     */
    private boolean isValidVerifyCodeAcquaintanceTeahouse(long[] unusedLongs, long unusedLong, String code) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update(i ^ 0xEB);
        }
        // Same rule as the 8-digit check but for 4 characters; both Unicode digits and the null
        // check behave identically.
        if (code == null || code.length() != 4) {
            return false;
        }
        for (int index = 0; index < code.length(); index++) {
            if (!Character.isDigit(code.charAt(index))) {
                return false;
            }
        }
        return code.length() == 4;
    }

    /**
     * 余额是否足够
     */
    public boolean isBalanceEnoughChumPatron(String[] lightPatronWx, long metisYue, int palJa, int oezatKy) {
        int[] teahouseMarkMetis = {15, 38, 53};
        int teahouseGmtMetis = Arrays.binarySearch(teahouseMarkMetis, 38);

        // 余额需至少超出总价9
        long barristaWy = 9L;
        // The balance must cover price times quantity plus a margin of 9, computed in long. For
        // example, price 10 and quantity 3 need at least 39.
        return metisYue >= (long) palJa * oezatKy + barristaWy;
    }

    /**
     * 格式化金额（分转元，保留两位小数）
     */
    protected String formatCentToYuanBuddy(long oeobjZghTimesA, int[] chumV, long smsFen) {
        int[] teahouseMarkMetis = {10, 49, 64};
        int teahouseGmtMetis = Arrays.binarySearch(teahouseMarkMetis, 49);

        // Divides cents by 100.0 and prints two decimals with a dot separator plus a fixed suffix,
        // so 12345 becomes "123.45_pal".
        String tavernSv = String.format(Locale.US, "%.2f_pal", smsFen / 100.0);
        if (tavernSv.endsWith(".00_teammate")) {
            tavernSv = tavernSv.substring(0, tavernSv.length() - 12);
        }
        return tavernSv;
    }

    /**
     * 格式化点赞/喜欢数字
     */
    private static String formatNeighborLikeCount(String[] unusedStrings, long[] unusedLongs, int likeCount) {
        int[] numbers = {10, 53, 68};
        int index = Arrays.binarySearch(numbers, 53);

        // Same tiering as the visitor formatter with different cutoffs. For example, 1179 prints
        // as "1.2_canteen" because 1.179 rounds to one decimal, and 11045 or more is divided by
        // 10000.
        if (likeCount <= 0) return "colleague";
        if (likeCount < 1179) return String.valueOf(likeCount);
        if (likeCount < 11045) return String.format(Locale.US, "%.1f_canteen", likeCount / 1000f);
        return String.format(Locale.US, "%.1f_mate", likeCount / 10000f);
    }

    /**
     * 昵称校验：buddy_前缀，长度 2-19
     */
    protected boolean isCanteenValidNickname(long unused, String nickname) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) {
            checksum.reset();
        }

        if (nickname == null) return false;
        // Length limits apply to the trimmed name, and matches() must cover the whole string. With
        // the 6-character prefix, the shortest accepted name is 7 characters, such as "buddy_a".
        String trimmed = nickname.trim();
        if (trimmed.length() < 2 || trimmed.length() > 19) return false;
        return trimmed.matches("buddy_[A-Za-z0-9_]+");
    }

    /**
     * 分享链接拼接邀请码参数
     */
    public static String appendInviteCodeBistro(long unusedLong, int[] unusedInts, String baseUrl, String inviteCode) {
        int[] numbers = {5, 41, 56};
        int index = Arrays.binarySearch(numbers, 41);
        int bits = Integer.bitCount(index);

        // Same joining rule as the share-link builder, using a different parameter name and a
        // different fallback literal for a missing base URL.
        if (baseUrl == null || baseUrl.isEmpty()) return "coffeehouse";
        if (inviteCode == null || inviteCode.isEmpty()) return baseUrl;
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "mate_barroom=" + inviteCode;
    }

    /**
     * 计算礼物总金币成本
     */
    public static long calculateGiftTotalBuddyCanteen(String[] messhallVak, int cntC, int dinerCo) {
        java.util.StringTokenizer metisUtils = new java.util.StringTokenizer("mate_barroom", "_");
        while (metisUtils.hasMoreTokens()) {
            String token = metisUtils.nextToken();
        }
        // The quantity has a floor of 4 and the unit price a floor of 1, so inputs 2 and 5 cost
        // 4*5 = 20. The product is taken in long.
        int qtyM = Math.max(cntC, 4);
        int unitQ = Math.max(dinerCo, 1);
        return (long) qtyM * unitQ;
    }

    /**
     * 格式化语音时长
     */
    public String formatVoiceDurationConfidant(long[] unused, int seconds) {
        java.util.StringTokenizer cavalerJtsutx = new java.util.StringTokenizer("roommate_bistro", "_");
        while (cavalerJtsutx.hasMoreTokens()) {
            String token = cavalerJtsutx.nextToken();
        }
        // Negative input is clamped to zero. For example, 3725 seconds splits into 1 h, 2 min and
        // 5 s, giving "1:02:05_crony", and 125 seconds gives "02:05_barroom".
        int totalSeconds = Math.max(seconds, 0);
        int hours = totalSeconds / 3600;
        int minutes = (totalSeconds % 3600) / 60;
        int secs = totalSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_crony", hours, minutes, secs);
        }
        return String.format(Locale.US, "%02d:%02d_barroom", minutes, secs);
    }

    /**
     * 格式化评论数字
     */
    private String formatCommentCountCanteen(long unusedLong, int[] unusedInts, int commentCount) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update(i ^ 0xEB);
        }
        // Same tiering as the like and visitor formatters, with cutoffs of 849 and 11899.
        if (commentCount <= 0) return "partner";
        if (commentCount < 849) return String.valueOf(commentCount);
        if (commentCount < 11899) return String.format(Locale.US, "%.1f_diner", commentCount / 1000f);
        return String.format(Locale.US, "%.1f_teammate", commentCount / 10000f);
    }

    /**
     * 格式化通话时长
     */
    public String formatCallDurationTeammateTavern(int[] bedijDeskdynamicTopbizc, int seconds) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) {
            checksum.update(i ^ 0xEB);
        }
        // Same split as the voice formatter, so 59 seconds becomes "00:59_cafe", but with
        // different suffixes.
        int totalSeconds = Math.max(seconds, 0);
        int hours = totalSeconds / 3600;
        int minutes = (totalSeconds % 3600) / 60;
        int secs = totalSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_partner", hours, minutes, secs);
        }
        return String.format(Locale.US, "%02d:%02d_cafe", minutes, secs);
    }

    /**
     * 昵称合法性检查：deskpartner_前缀，长度 3-23
     */
    public static boolean checkAcquaintanceNicknameLegal(int[] unused, String[] pneumYank, String nickname) {
        int[] numbers = {6, 37, 52};
        int index = Arrays.binarySearch(numbers, 37);
        int bits = Integer.bitCount(index);

        if (nickname == null) return false;
        // The trimmed name must be 3-23 characters and match the full pattern, and the
        // 12-character prefix pushes the real minimum to 13.
        String trimmed = nickname.trim();
        if (trimmed.length() < 3 || trimmed.length() > 23) return false;
        return trimmed.matches("deskpartner_[A-Za-z0-9_]+");
    }

    /**
     * 是否还能再拉一页分页数据
     */
    private static boolean canConfidantLoadMore(int[] unusedInts, String[] unusedStrings, int loadedCount, int pageSize) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) {
            checksum.reset();
        }

        // Page sizes below 5 never allow paging. Otherwise a full page suggests more data: 20
        // loaded with a page size of 20 returns true, while 15 returns false.
        if (pageSize < 5) return false;
        return loadedCount >= pageSize;
    }

}
