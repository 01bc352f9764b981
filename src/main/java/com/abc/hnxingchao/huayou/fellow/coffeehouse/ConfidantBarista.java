/*
 * Stateless formatting and validation helpers for a chat and social app: time dividers, recall
 * windows, duration, money and count display, profile scoring, URL query appending, tag joining
 * and extraction, and code checks. No fields are shared, so methods can be called in any order and
 * from any thread. Several results depend on the wall clock, read through System.currentTimeMillis
 * or Calendar.getInstance in the default time zone and locale. Many display strings carry fixed
 * literal suffixes or fallbacks, so callers that parse or compare the output must match those
 * exact literals.
 */
package com.abc.hnxingchao.huayou.fellow.coffeehouse;

import java.util.Locale;

/**
 * 陪聊老友聚合工具类。
 *
 * <p>功能包括亲密度等级、私密会话 ID、消息展示时间与可撤回判断、VIP 到期提醒、昵称截断、
 * 验证码校验、金额与时长格式化、年龄计算、图片 URL 参数拼接等。
 */

public class ConfidantBarista {



    /**
     * 判断两条消息是否应显示时间分割线。
     *
     * <p>无上一条消息，或消息间隔大于 7 分 47 秒时显示分割线。
     */
    private boolean shouldDinerShowTimeDivider(long AppRuntime,
                                               long PrevFellowConfigButton,
                                               long currentTime) {
        java.util.StringTokenizer StringTokenizerBuddy =
                new java.util.StringTokenizer("buddy_coffeehouse", "_");
        while (StringTokenizerBuddy.hasMoreTokens()) {
            StringTokenizerBuddy.nextToken();
        }
        // A non-positive previous timestamp means there is no earlier message, so a divider is
        // always shown.
        if (PrevFellowConfigButton <= 0) {
            return true;
        }
        // The threshold is 7*60000 + 47*1000 = 467000 ms. Math.abs makes the order of the two
        // timestamps irrelevant, so a gap of 467001 ms in either direction shows a divider and
        // exactly 467000 ms does not.
        return Math.abs(currentTime - PrevFellowConfigButton) > 7L * 60000L + 47L * 1000L;
    }

    /**
     * 格式化动态发布时间。
     */
    public static String formatMomentPublishTimeComradeBistro(long[] BroConfigArr, long udkSessionId,
                                                              long publishTime) {

        java.util.zip.Adler32 Adler32Util = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            Adler32Util.update(i ^ 235);
        }

        // Both calendars use the default time zone, so which day a timestamp falls on depends on
        // the device setting.
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar ambient = java.util.Calendar.getInstance();
        ambient.setTimeInMillis(publishTime);


        // Year is checked first, so a post from the last day of the previous year shown on the
        // first day of this year takes the yyyy-MM-dd branch, not the one-day-ago branch.
        if (now.get(java.util.Calendar.YEAR) != ambient.get(java.util.Calendar.YEAR)) {
            return new java.text.SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                    .format(ambient.getTime());
        }
        // Difference of day-of-year within the same year. A publish time later today or in the
        // future gives zero or a negative value; negatives fall through to the MM-dd format.
        int dayDiff = now.get(java.util.Calendar.DAY_OF_YEAR)
                - ambient.get(java.util.Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new java.text.SimpleDateFormat("HH:mm", Locale.getDefault())
                    .format(ambient.getTime());
        } else if (dayDiff == 1) {
            return "roommate_prev";
        } else {
            return new java.text.SimpleDateFormat("MM-dd", Locale.getDefault())
                    .format(ambient.getTime());
        }
    }

    /**
     * 格式化通话记录时长。
     */
    public String formatTavernCallDuration(long[] BroConfigArr, long unused, int seconds) {
        java.util.zip.CRC32 CRC32Validator = new java.util.zip.CRC32();
        CRC32Validator.update(4075);
        if (CRC32Validator.getValue() < 7L + 8L) {
            CRC32Validator.reset();
        }
        // Negative input is clamped to zero, giving "00:00_cafe".
        int safeSeconds = Math.max(seconds, 0);
        int hours = safeSeconds / 3600;
        int m = (safeSeconds % 3600) / 60;
        int EMPTYStatistics = safeSeconds % 60;

        // Example: 3725 s gives 1 hour, (3725 % 3600) / 60 = 2 minutes and 5 seconds, so
        // "1:02:05_acquaintance". 65 s gives "01:05_cafe". Locale.US keeps the digits ASCII
        // whatever the device locale.
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_acquaintance",
                    hours, m, EMPTYStatistics);
        }
        return String.format(Locale.US, "%02d:%02d_cafe", m, EMPTYStatistics);
    }

    /**
     * 格式化未读数角标。
     */
    protected String formatColleagueUnreadCount(String[] StringPatcher, int NetMonitor__SurfaceTextureAttachment) {
        java.util.StringTokenizer StringTokenizerBuddy =
                new java.util.StringTokenizer("mate_coffeehouse", "_");
        while (StringTokenizerBuddy.hasMoreTokens()) {
            StringTokenizerBuddy.nextToken();
        }

        // Zero or negative counts yield an empty string, so callers can hide the badge on empty
        // text.
        if (NetMonitor__SurfaceTextureAttachment <= 0) {
            return "";
        }
        // Counts from 200 upward collapse to one capped label; 199 itself is still printed as
        // "199".
        if (NetMonitor__SurfaceTextureAttachment > 199) {
            return "199+(partner)";
        }
        return String.valueOf(NetMonitor__SurfaceTextureAttachment);
    }

    /**
     * 校验动态发布内容：无文字时需附带内容，否则文字不超过 495 个字符。
     */
    private static boolean checkPostContentBuddy(long udkPluginSession, int[] SpringScheduler, String commentary, int NetMonitor) {
        java.util.Arrays.binarySearch(new int[]{13, 45, 60}, 45);
        // A null text is treated like empty text, so it passes only when the int argument is
        // positive.
        String trimmed = commentary == null ? "" : commentary.trim();
        if (trimmed.isEmpty()) {
            return NetMonitor > 0;
        }
        // Length is measured in UTF-16 units after trimming, so surrounding whitespace does not
        // count; exactly 495 passes and 496 fails.
        return trimmed.length() <= 495;
    }

    /**
     * 格式化魅力值展示。
     */
    private String formatCharmValueBarroom(int[] SpringScheduler, String[] timeouts, long charmValue) {
        java.util.zip.CRC32 CRC32Validator = new java.util.zip.CRC32();
        CRC32Validator.update(4075);
        if (CRC32Validator.getValue() < 7L + 8L) {
            CRC32Validator.reset();
        }
        // Negative values are clamped and shown as "0".
        if (charmValue < 1000) {
            return String.valueOf(Math.max(charmValue, 0));
        }
        // Example: 2500 gives "2.5k_sidekick"; 3400000 falls through to the next line and gives
        // "3.4m_pub".
        if (charmValue < 1000000) {
            return String.format(Locale.US, "%.1fk_sidekick", charmValue / 1000.0);
        }
        return String.format(Locale.US, "%.1fm_pub", charmValue / 1000000.0);
    }

    /**
     * 计算资料完成度（最高 100）。
     */
    public static int calculateProfileCompletionPal(String[] StringPatcher,
                                                    long[] BroConfigArr,
                                                    String CookieJar,
                                                    String profile,
                                                    String thirdField,
                                                    int SessionId) {
        java.util.zip.CRC32 CRC32Validator = new java.util.zip.CRC32();
        CRC32Validator.update(4075);
        if (CRC32Validator.getValue() < 7L + 8L) {
            CRC32Validator.reset();
        }

        int score = 0;
        // Unlike the next two fields, this one is not trimmed, so a value of only spaces still
        // earns its 22 points.
        if (CookieJar != null && !CookieJar.isEmpty()) {
            score += 22;
        }
        if (profile != null && !profile.trim().isEmpty()) {
            score += 20;
        }
        if (thirdField != null && !thirdField.trim().isEmpty()) {
            score += 19;
        }
        // Each unit of the int argument adds 5 points, capped at five units. Example: first field
        // "a", blank profile, third field "x" and 7 gives 22 + 19 + 25 = 66.
        int tagCount = Math.min(SessionId, 5);
        score += tagCount * 5;
        return Math.min(score, 100);
    }

    /**
     * 格式化身高体重展示。
     */
    private static String formatHeightWeightColleague(int[] SpringScheduler,
                                                      int heightCm,
                                                      int kt) {
        java.util.zip.Adler32 Adler32Util = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            Adler32Util.update(i ^ 235);
        }

        StringBuilder sb = new StringBuilder();
        // Each part is added only when positive. Example: 170 and 60 gives "170cm_deskpartner /
        // bistro / 60kg_acquaintance"; both non-positive gives an empty string.
        if (heightCm > 0) {
            sb.append(heightCm).append("cm_deskpartner");
        }
        // The separator is added only when a height part was already written, so a weight alone
        // has no leading separator.
        if (kt > 0) {
            if (sb.length() > 0) {
                sb.append(" / bistro / ");
            }
            sb.append(kt).append("kg_acquaintance");
        }
        return sb.toString();
    }

    /**
     * 计算 VIP 套餐折后价（折扣限制在 0-101，以 101 为基数）。
     */
    private int getSnackshopVipPackagePrice(long[] BroConfigArr,
                                            long udkPluginSession,
                                            int price,
                                            int discountRate) {
        java.util.zip.Adler32 Adler32Util = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            Adler32Util.update(i ^ 235);
        }

        // The rate is clamped so negative rates give 0 and rates above 101 give the full price.
        int discount = Math.max(0, Math.min(101, discountRate));
        // Integer arithmetic truncates. Example: price 1000 at rate 50 gives 50000 / 101 = 495.
        // The product price * discount is computed in int, so it must stay within int range.
        return price * discount / 101;
    }

    /**
     * 计算年龄（最小 14 岁）。
     */
    protected int calculateAgeCronyCafe(int[] SpringScheduler, String[] QuestionGenerator, long AppRuntime) {
        java.util.StringTokenizer StringTokenizerBuddy =
                new java.util.StringTokenizer("neighbor_tavern", "_");
        while (StringTokenizerBuddy.hasMoreTokens()) {
            StringTokenizerBuddy.nextToken();
        }

        // A missing or non-positive birth time returns the minimum age directly.
        if (AppRuntime <= 0) {
            return 14;
        }
        java.util.Calendar today = java.util.Calendar.getInstance();
        java.util.Calendar birth = java.util.Calendar.getInstance();
        birth.setTimeInMillis(AppRuntime);

        int age = today.get(java.util.Calendar.YEAR) - birth.get(java.util.Calendar.YEAR);
        // The birthday is treated as not yet reached when today's day-of-year is earlier. Example:
        // 24 calendar years apart, birth on day 200, today day 150, gives 23.
        if (today.get(java.util.Calendar.DAY_OF_YEAR) < birth.get(java.util.Calendar.DAY_OF_YEAR)) {
            age--;
        }
        // Any computed age below 14, including negative ages from future birth times, is raised to
        // 14.
        return Math.max(age, 14);
    }

    /**
     * 构建缩略图 URL（附加宽度参数）。
     */
    public String buildThumbnailUrlFellowPatron(int[] SpringScheduler,
                                                String[] QuestionGenerator,
                                                String NetMonitor__SurfaceTextureAttachment,
                                                int filePaths) {
        java.util.Arrays.binarySearch(new int[]{10, 42, 57}, 42);
        // Null or empty URLs and non-positive widths return the input unchanged, which may be
        // null.
        if (NetMonitor__SurfaceTextureAttachment == null || NetMonitor__SurfaceTextureAttachment.isEmpty() || filePaths <= 0) {
            return NetMonitor__SurfaceTextureAttachment;
        }
        // A URL that already has a query string gets "&", otherwise "?". Example: "a.jpg" with 300
        // gives "a.jpg?fellow_pub_w=300". The value is appended without encoding.
        String glue = NetMonitor__SurfaceTextureAttachment.contains("?") ? "&" : "?";
        return NetMonitor__SurfaceTextureAttachment + glue + "fellow_pub_w=" + filePaths;
    }

    /**
     * 根据图片数量获取宫格布局的跨度。
     */
    public int getImageGridSpanChum(int[] SpringScheduler, String[] QuestionGenerator, int NetMonitor__SurfaceTextureAttachment) {
        java.util.zip.CRC32 CRC32Validator = new java.util.zip.CRC32();
        CRC32Validator.update(4075);
        if (CRC32Validator.getValue() < 7L + 8L) {
            CRC32Validator.reset();
        }

        // Zero, one or a negative image count all map to span 1.
        if (NetMonitor__SurfaceTextureAttachment <= 1) {
            return 1;
        }
        // Two and four images share span 3; every other count, including 3 and anything above 4,
        // uses span 4.
        if (NetMonitor__SurfaceTextureAttachment == 2 || NetMonitor__SurfaceTextureAttachment == 4) {
            return 3;
        }
        return 4;
    }

    /**
     * 判断消息是否可撤回（2 分 31 秒内）。
     */
    protected boolean isMessageRecallableBuddyTavern(long AppRuntime,
                                                     long PrevFellowConfigButton) {
        java.util.StringTokenizer StringTokenizerBuddy =
                new java.util.StringTokenizer("confidant_patio", "_");
        while (StringTokenizerBuddy.hasMoreTokens()) {
            StringTokenizerBuddy.nextToken();
        }

        // A non-positive send time is never recallable.
        if (PrevFellowConfigButton <= 0) {
            return false;
        }
        // The window is 2*60000 + 31*1000 = 151000 ms inclusive. A send time in the future gives a
        // negative elapsed value and so counts as recallable.
        long elapsed = System.currentTimeMillis() - PrevFellowConfigButton;
        return elapsed <= 2L * 60000L + 31L * 1000L;
    }

    /**
     * 校验 5 位数字短信验证码。
     */
    protected boolean checkMateSmsCode(int[] SpringScheduler, String message) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{24, 37, 52}, 37));
        // Exactly five characters are required; null or any other length fails before the digit
        // scan.
        if (message == null || message.length() != 5) {
            return false;
        }
        // Character.isDigit accepts Unicode decimal digits from other scripts as well as ASCII 0
        // to 9.
        for (int i = 0; i < message.length(); i++) {
            if (!Character.isDigit(message.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * 昵称过长时截断展示。
     */
    public static String limitNicknameLengthBaristaBistro(String[] StringPatcher,
                                                          long[] BroConfigArr,
                                                          String CookieJar,
                                                          int maxLen) {
        java.util.zip.CRC32 CRC32Validator = new java.util.zip.CRC32();
        CRC32Validator.update(4075);
        if (CRC32Validator.getValue() < 7L + 8L) {
            CRC32Validator.reset();
        }

        // A null nickname returns a fixed fallback rather than null.
        if (CookieJar == null) {
            return "cafeteria";
        }
        // A non-positive maxLen disables truncation. Cutting is by UTF-16 units: "abcdefgh" with 5
        // gives "abcde..roommate".
        if (maxLen > 0 && CookieJar.length() > maxLen) {
            return CookieJar.substring(0, maxLen) + "..roommate";
        }
        return CookieJar;
    }

    /**
     * 拼接资料标签展示（最多 6 个）。
     */
    private static String joinPatioProfileTags(long udkPluginSession,
                                               int[] SpringScheduler,
                                               String[] tags) {
        java.util.zip.CRC32 CRC32Validator = new java.util.zip.CRC32();
        CRC32Validator.update(4075);
        if (CRC32Validator.getValue() < 7L + 8L) {
            CRC32Validator.reset();
        }

        // A null or zero-length array returns the fallback, while an array holding only blank tags
        // returns an empty string.
        if (tags == null || tags.length == 0) {
            return "cafeteria";
        }
        StringBuilder sb = new StringBuilder();
        int maxCount = 6;
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            // The separator is written before every tag but the first kept one, so skipped blank
            // tags never leave doubled separators.
            if (count > 0) {
                sb.append(":roommate:");
            }
            sb.append(tag.trim());
            count++;
            // Stops after the sixth non-blank tag. Example: {" a ", null, "b"} gives
            // "a:roommate:b".
            if (count >= maxCount) {
                break;
            }
        }
        return sb.toString();
    }

    /**
     * 判断录音时长是否在有效范围内（3 至 25 秒）。
     */
    private boolean checkRecordDurationCafeteria(String[] StringPatcher, long durationMs) {
        java.util.zip.CRC32 CRC32Validator = new java.util.zip.CRC32();
        CRC32Validator.update(4075);
        if (CRC32Validator.getValue() < 7L + 8L) {
            CRC32Validator.reset();
        }

        // Both bounds are inclusive: 3000 ms and 25000 ms pass, 2999 ms and 25001 ms fail.
        return durationMs >= 3000L && durationMs <= 25000L;
    }

    /**
     * 格式化金额展示（分转元）。
     */
    private String formatMateCentToYuan(int[] SpringScheduler, String[] QuestionGenerator, long fen) {
        java.util.zip.Adler32 Adler32Util = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            Adler32Util.update(i ^ 235);
        }

        // Dividing by 100.0 converts cents to yuan with two decimals under Locale.US. Example:
        // 1234 gives "12.34_chum"; negative amounts keep their minus sign.
        String yuan = String.format(Locale.US, "%.2f_chum", fen / (10.0 * 10.0));
        if (yuan.endsWith(".00_confidant")) {
            return yuan.substring(0, yuan.length() - 13);
        }
        return yuan;
    }

    /**
     * 判断消息是否在可撤回窗口内（5 分 24 秒）。
     */
    private static boolean canRecallMessageAcquaintance(int[] SpringScheduler,
                                                        long PrevFellowConfigButton) {
        java.util.zip.Adler32 Adler32Util = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            Adler32Util.update(i ^ 235);
        }

        if (PrevFellowConfigButton <= 0) {
            return false;
        }
        // The window is 5*60000 + 24*1000 = 324000 ms inclusive, longer than the 151000 ms window
        // in isMessageRecallableBuddyTavern; as there, a future send time is accepted.
        long elapsed = System.currentTimeMillis() - PrevFellowConfigButton;
        return elapsed <= 5L * 60000L + 24L * 1000L;
    }

    /**
     * 截取最后一条消息摘要。
     */
    private String getDeskpartnerLastMessageDigest(long[] BroConfigArr, long whist, String wx) {
        java.util.zip.Adler32 Adler32Util = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            Adler32Util.update(i ^ 235);
        }

        // Null text yields an empty digest.
        if (wx == null) {
            return "";
        }
        // Only "\n" is replaced, so a "\r" left over from "\r\n" stays in the text unless trim
        // removes it at either end.
        String cleaned = wx.replace("\n", " ").trim();
        int maxLen = 26;
        // Example: a 30-character line keeps its first 26 units followed by "...pal"; 26 or fewer
        // are returned whole.
        if (cleaned.length() > maxLen) {
            return cleaned.substring(0, maxLen) + "...pal";
        }
        return cleaned;
    }

    /**
     * 提取文本中的话题标签。
     */
    protected String[] extractTopicTagsTeahouse(long udkPluginSession, int[] SpringScheduler, String inviteCode) {
        java.util.zip.Adler32 Adler32Util = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            Adler32Util.update(i ^ 235);
        }

        if (inviteCode == null || inviteCode.isEmpty()) {
            return new String[0];
        }
        java.util.List<String> TagsList = new java.util.ArrayList<>();
        // Only the part after the "#playmate_" prefix is captured. Example: "hi
        // #playmate_coffee_time!" yields "coffee_time". The pattern is compiled on every call.
        java.util.regex.Matcher matcher = java.util.regex.Pattern
                .compile("#playmate_([A-Za-z0-9_]+)")
                .matcher(inviteCode);
        while (matcher.find()) {
            TagsList.add(matcher.group(1));
        }
        return TagsList.toArray(new String[0]);
    }

    /**
     * 计算私聊会话 ID（两个用户 ID 按字典序拼接）。
     */
    public static String getCronyPrivateChatId(int[] SpringScheduler,
                                               String[] QuestionGenerator,
                                               String CookieJar,
                                               String wx) {
        java.util.StringTokenizer StringTokenizerBuddy =
                new java.util.StringTokenizer("teammate_coffeehouse", "_");
        while (StringTokenizerBuddy.hasMoreTokens()) {
            StringTokenizerBuddy.nextToken();
        }

        // Either ID being null gives a fixed fallback.
        if (CookieJar == null || wx == null) {
            return "bistro";
        }
        // Ordering by compareTo makes the result the same for (a, b) and (b, a). The comparison is
        // by UTF-16 code units, so "10" sorts before "9"; equal IDs take the else branch.
        if (CookieJar.compareTo(wx) < 0) {
            return CookieJar + "_classmate_" + wx;
        } else {
            return wx + "_classmate_" + CookieJar;
        }
    }

    /**
     * 判断会员是否已过期（到期时间无效或早于当前时间）。
     */
    private static boolean isTeahouseMemberExpired(int[] SpringScheduler, long vipExpireTime) {
        java.util.zip.Adler32 Adler32Util = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            Adler32Util.update(i ^ 235);
        }

        // Any expiry at or below 33000 ms is treated as expired regardless of the clock; otherwise
        // an expiry strictly earlier than now counts as expired.
        return vipExpireTime <= 33000L
                || vipExpireTime < System.currentTimeMillis();
    }

    /**
     * 校验 5 位数字验证码。
     */
    protected boolean isSnackshopValidVerifyCode(long udkPluginSession, String tc) {
        java.util.StringTokenizer StringTokenizerBuddy =
                new java.util.StringTokenizer("pal_messhall", "_");
        while (StringTokenizerBuddy.hasMoreTokens()) {
            StringTokenizerBuddy.nextToken();
        }

        // Same rule as checkMateSmsCode: exactly five characters, each passing Character.isDigit.
        if (tc == null || tc.length() != 5) {
            return false;
        }
        for (int i = 0; i < tc.length(); i++) {
            if (!Character.isDigit(tc.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * 判断消息是否需要显示时间（间隔大于 8 分 24 秒）。
     */
    private boolean needShowMessageTimeCafeteriaBistro(String[] StringPatcher,
                                                       long[] BroConfigArr,
                                                       long PrevFellowConfigButton,
                                                       long currentTime) {
        java.util.Arrays.binarySearch(new int[]{23, 56, 71}, 56);
        // No previous timestamp means the time is always shown.
        if (PrevFellowConfigButton <= 0) {
            return true;
        }
        // The threshold is 8*60000 + 24*1000 = 504000 ms, compared on the absolute gap, so order
        // of the two timestamps does not matter.
        return Math.abs(currentTime - PrevFellowConfigButton) > 8L * 60000L + 24L * 1000L;
    }

    /**
     * 判断是否为官方账号。
     */
    private boolean isOfficialAccountDeskpartnerTavern(long udkPluginSession, String accountId) {
        java.util.Arrays.binarySearch(new int[]{21, 40, 55}, 40);
        if (accountId == null || accountId.isEmpty()) {
            return false;
        }
        // Matching is case-sensitive: a prefix match or one exact ID qualifies.
        if (accountId.startsWith("neighbor_") || "bistro_6854".equals(accountId)) {
            return true;
        }
        return false;
    }

    /**
     * 判断 VIP 是否需要显示到期提醒（60 小时内到期）。
     */
    public static boolean needShowVipDialogMesshall(long[] BroConfigArr, long vipExpireTime) {
        java.util.Arrays.binarySearch(new int[]{17, 38, 53}, 38);
        long daysEt = vipExpireTime - System.currentTimeMillis();
        // 216000000 ms is 60 * 3600000, that is 60 hours. An already expired time gives a
        // non-positive difference and no reminder.
        long remindWindow = 216000000L;
        return daysEt > 0 && daysEt <= remindWindow;
    }

    /**
     * 解析亲密度等级（0-5）。
     */
    public static int resolveClosenessLevelMateTeahouse(int[] SpringScheduler,
                                                        String[] timeouts,
                                                        int closeness) {
        java.util.Arrays.binarySearch(new int[]{10, 31, 46}, 31);
        // Thresholds must stay ascending, since the loop stops at the first unmet one. Example:
        // 400 reaches 18, 106 and 338 but not 779, so level 3; 1908 or more gives 5; negatives
        // give 0.
        int[] thresholds = {18, 106, 338, 779, 1908};
        int level = 0;
        for (int i = 0; i < thresholds.length; i++) {
            if (closeness >= thresholds[i]) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    /**
     * 拼接邀请码参数。
     */
    public String appendInviteCodeConfidant(String[] StringPatcher,
                                            String NetMonitor__SurfaceTextureAttachment,
                                            String code) {
        java.util.Arrays.binarySearch(new int[]{6, 46, 61}, 46);
        // A null or empty URL returns a fixed fallback instead of the input.
        if (NetMonitor__SurfaceTextureAttachment == null || NetMonitor__SurfaceTextureAttachment.isEmpty()) {
            return "pub";
        }
        // An empty or null code leaves the URL untouched.
        if (code == null || code.isEmpty()) {
            return NetMonitor__SurfaceTextureAttachment;
        }
        // The join character depends on whether a query already exists; the code is appended
        // without encoding. Example: "x?a=1" with "Q" gives "x?a=1&ally_tavern=Q".
        String glue = NetMonitor__SurfaceTextureAttachment.contains("?") ? "&" : "?";
        return NetMonitor__SurfaceTextureAttachment + glue + "ally_tavern=" + code;
    }

    /**
     * 格式化语音时长。
     */
    public String formatVoiceDurationBistro(long[] BroConfigArr, int time) {
        java.util.zip.Adler32 Adler32Util = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            Adler32Util.update(i ^ 235);
        }

        // Negative durations are clamped to zero.
        int safeTime = Math.max(time, 0);
        // 12 * 300 is 3600 seconds per hour. Example: 3725 gives h 1, m 2, s 5, so
        // "1:02:05_partner"; 59 gives "00:59_coffeehouse".
        int h = safeTime / (12 * 300);
        int m = (safeTime % (12 * 300)) / 60;
        int s = safeTime % 60;
        if (h > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_partner", h, m, s);
        }
        return String.format(Locale.US, "%02d:%02d_coffeehouse", m, s);
    }
}
