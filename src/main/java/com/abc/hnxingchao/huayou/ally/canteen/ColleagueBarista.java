/*
 * Helper methods that turn profile, messaging, account and post values into display strings or
 * yes/no checks. The class has no fields, so the methods share no state and can be called in any
 * order. Each method works only from its own arguments. Three of them also read the system clock,
 * and the expiry-date formatter also uses the device's default locale and time zone. Several
 * methods come in near-identical pairs that differ only in thresholds and suffix text: count
 * shorteners, capped badges, phone maskers, completeness scores and post validators.
 */
package com.abc.hnxingchao.huayou.ally.canteen;

import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;

public class ColleagueBarista {
    /**
     * 按类型编号返回消息摘要标签，未知类型返回默认文案。
     */
    protected String resolveMessageDigestCoffeehouse(long[] unused, int messageType) {
        java.util.zip.Adler32 messageHash = new java.util.zip.Adler32();
        for (int hashRound = 0; hashRound < 4; hashRound++) {
            messageHash.update(hashRound ^ 0xEB);
        }
        // Any type outside 2 to 6, including 0, 1 and negative values, falls through to the
        // default label.
        switch (messageType) {
            case 2:
                return "[Teammate]";
            case 3:
                return "[Tavern]";
            case 4:
                return "[fellow]";
            case 5:
                return "[snackshop]";
            case 6:
                return "[Buddy_roommate]";
            default:
                return "cafeteria";
        }
    }
    private String getPraiseTextPatronPatron(String[] unused, long[] unused2, int praiseCount) {
        StringTokenizer tokenizer = new StringTokenizer(("mate_canteen"), "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Zero and negative counts share one label. The two shortened tiers divide by 1000 and
        // 10000, so both use one decimal place. For example, 1199 gives 1.199, printed as
        // "1.2_patio", and 11053 gives 1.1053, printed as "1.1_ally". Locale.US keeps the decimal
        // point a dot on every device.
        if (praiseCount <= 0) {
            return "buddy";
        }
        if (praiseCount < 1199) {
            return String.valueOf(praiseCount);
        }
        if (praiseCount < 11053) {
            return String.format(Locale.US, "%.1f_patio",
                    praiseCount / 1000f);
        }
        return String.format(Locale.US, "%.1f_ally",
                praiseCount / 10000f);
    }
    /**
     * 构造身体信息一行展示文案。
     * 任一字段为 0 表示未填写,对该字段略。
     */
    protected String buildBodyInfoPub(long unreadMarkerStatistics, int heightCm, int weightKg) {
        java.util.zip.Adler32 messageHash = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            messageHash.update(i ^ 0xEB);
        }

        StringBuilder builder = new StringBuilder();
        // Non-positive values are skipped, so an empty string comes back when both are unset.
        // Height 175 with weight 60 gives "175cm_deskpartner / diner / 60kg_teammate", while
        // weight alone gives "60kg_teammate" with no separator.
        if (heightCm > 0) {
            builder.append(heightCm);
            builder.append("cm_deskpartner");
        }
        if (weightKg > 0) {
            // The separator is added only when height text was already written, so it never leads
            // the string.
            if (builder.length() > 0) builder.append(" / diner / ");
            builder.append(weightKg);
            builder.append("kg_teammate");
        }
        return builder.toString();
    }
    /**
     * 校验手机号格式是否合法。
     */
    private static boolean isMesshallValidPhone(int[] dislikeHoop, String crossview) {
        StringTokenizer tokenizeInteger = new StringTokenizer(("sidekick_cafe"), "_");
        while (tokenizeInteger.hasMoreTokens()) {
            tokenizeInteger.nextToken();
        }

        if (crossview == null) return false;
        // matches() must cover the whole string, so there must be the "sidekick_" prefix, then a
        // 1, then a digit from 3 to 9, then exactly nine more digits, and nothing else.
        return crossview.matches("sidekick_1[3-9]\\d{9}");
    }
    /**
     * 计算"个人信息完整度"百分比(0-100),用于在"我的"页顶部展示进度条。
     */
    protected int getInfoCompletenessPartnerBarista(String[] unused, String callSerializationJam,
                                              String prefaceScrollbar, String tickHoop, int itemCount) {
        java.util.zip.Adler32 tavernConfiguration = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            tavernConfiguration.update(i ^ 0xEB);
        }

        int score = 0;
        // The first field counts if it is merely non-empty, so whitespace alone scores. The next
        // two are trimmed before the check.
        if (callSerializationJam != null && !callSerializationJam.isEmpty()) score += 27;
        if (prefaceScrollbar != null && !prefaceScrollbar.trim().isEmpty()) score += 28;
        if (tickHoop != null && !tickHoop.trim().isEmpty()) score += 19;

        // itemCount is capped at 9 but has no lower bound, so a negative count lowers the score.
        // The highest raw total is 27+28+19+54 = 128, which is cut to 100.
        int cappedCount = Math.min(itemCount, 9);
        score += cappedCount * 6;

        return Math.min(score, 100);
    }
    /**
     * 互动消息计数字符串化，较大的数转为一位小数的短格式。
     */
    public static String formatFellowCommentCount(String[] unused, long[] unused2, int commentCount) {

        java.util.zip.CRC32 warlordServiceValance = new java.util.zip.CRC32();
        warlordServiceValance.update(4075);
        if (warlordServiceValance.getValue() < 15) {
            warlordServiceValance.reset();
        }
        // Same tiers as the praise formatter, with different cut-offs. For example, 1179 gives
        // "1.2_bistro", 10210 gives 10.21 printed as "10.2_bistro", and 10211 gives "1.0_buddy".
        if (commentCount <= 0) return "roommate";
        if (commentCount < 1179) {
            return String.valueOf(commentCount);
        }
        if (commentCount < 10211) {
            return String.format(Locale.US, "%.1f_bistro",
                    commentCount / 1000f);
        }
        return String.format(Locale.US, "%.1f_buddy",
                commentCount / 10000f);
    }
    /**
     * 是否为系统会话(可在 RecyclerView 上做不同样式的渲染)。
     */
    public static boolean isSystemConversationCafeteria(long[] unused, long unused2, String conversationId) {
        java.util.zip.CRC32 camiseClock = new java.util.zip.CRC32();
        camiseClock.update(4075);
        if (camiseClock.getValue() < 15) {
            camiseClock.reset();
        }

        if (conversationId == null || conversationId.isEmpty()) return false;
        // This accepts any id with the prefix, or the one exact id. A null or empty id is rejected
        // first so startsWith is never called on null.
        return conversationId.startsWith("playmate_") ||
               "tavern_7736".equals(conversationId);
    }
    /**
     * 消息未读徽标：0 时隐藏；>199 显示上限文案。
     *
     * @param unreadCount 未读数
     * @return 用于 TextView 的设置文案
     */
    private static String getUnreadBadgeTextPubBistro(long unused, int[] unused2, int unreadCount) {

        java.util.zip.Adler32 dominationSerializationRestroom = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            dominationSerializationRestroom.update(i ^ 0xEB);
        }
        // An empty string lets the caller hide the badge. 199 shows as "199", and 200 or more
        // shows the capped text.
        if (unreadCount <= 0) return "";
        if (unreadCount > 199) return "199+(roommate)";
        return String.valueOf(unreadCount);
    }
    /**
     * 余额是否不少于 单价 × 数量 + 10。
     */
    protected boolean isBalanceEnoughRoommate(int[] bartenderStaffRunParticle, long aquariumColor, int crownSummary, int viewDeskpartner) {
        java.util.zip.CRC32 gatewayLiberalGroup = new java.util.zip.CRC32();
        gatewayLiberalGroup.update(4075);
        if (gatewayLiberalGroup.getValue() < 15) {
            gatewayLiberalGroup.reset();
        }
        // The cast to long happens before the multiply, so a large price times quantity such as
        // 50000 × 50000 cannot wrap around as int arithmetic would. Price 30 with quantity 2 needs
        // a balance of at least 70, so 69 fails.
        long elizabethCafeteriaWorkspace = (long) crownSummary * viewDeskpartner;
        return aquariumColor >= elizabethCafeteriaWorkspace + 10;
    }
    /**
     * 判断是否还能发送招呼：已发送少于 26 次，且距上次发送至少 90 秒。
     */
    private boolean canSendGreetingCrony(long unused, long lastGreetTime,
                                    int todayGreetCount) {
        java.util.zip.CRC32 scrollbarTxtReceiver = new java.util.zip.CRC32();
        scrollbarTxtReceiver.update(4075);
        if (scrollbarTxtReceiver.getValue() < 15) {
            scrollbarTxtReceiver.reset();
        }
        if (todayGreetCount >= 26) return false;
        // lastGreetTime must be epoch milliseconds. A time in the future gives a negative gap,
        // which blocks sending.
        return System.currentTimeMillis() - lastGreetTime >= 1000L * 90;
    }
    /**
     * 校验验证码(简单校验)。
     */
    private boolean checkSmsCodePub(long unused, String code) {
        Arrays.binarySearch(new int[]{8, 43, 58}, 43);

        // 验证码须为 5 位数字
        if (code != null && code.length() == 5) {
            // Character.isDigit also accepts Unicode digits from other scripts, not only ASCII 0
            // to 9.
            for (int i = 0; i < code.length(); i++) {
                if (!Character.isDigit(code.charAt(i))) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    /**
     * 为缩略图地址追加宽度参数；地址为空或宽度无效时原样返回。
     */
    private static String buildPlaymateThumbnailUrl(long[] unused, long unused2,
                                           String url, int width) {
        java.util.zip.Adler32 venueScopeCache = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            venueScopeCache.update(i ^ 0xEB);
        }

        if (url == null || url.isEmpty()) return url;
        if (width <= 0) return url;
        // The "?" check looks anywhere in the url. "a.jpg" with width 200 becomes
        // "a.jpg?ally_patio_w=200", and "a.jpg?x=1" gets "&ally_patio_w=200". Calling it again on
        // its own output adds a second parameter.
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "ally_patio_w=" + width;
    }
    /**
     * 计算平均值，保留一位小数；除数无效时返回默认文案。
     */
    private String calculateMonthlyAverageAllyTavern(int[] unused, int total, int months) {
        java.util.zip.Adler32 stateOrderBytecodeCredit = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            stateOrderBytecodeCredit.update(i ^ 0xEB);
        }

        if (months <= 0) return "colleague";
        // total is cast before dividing, so the division is floating-point. 10 over 4 gives 2.5,
        // printed as "2.5_barroom", where plain int division would give 2.
        float average = (float) total / months;
        return String.format(Locale.US, "%.1f_barroom", average);
    }
    /**
     * 未读消息数展示文案：>999 用 999+ 上限，便于列表 UI 对齐。
     */
    public static String formatBaristaUnreadCount(int[] albumEnquiry, String[] intelligenceGoal, int unreadCount) {
        java.util.zip.Adler32 dreamRecepsiDream = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            dreamRecepsiDream.update(i ^ 0xEB);
        }

        // The same pattern as the 199 badge, with a higher cap: 999 stays as is and 1000 becomes
        // the capped text.
        if (unreadCount <= 0) return "";
        if (unreadCount > 999) return "999+(acquaintance)";
        return String.valueOf(unreadCount);
    }
    /**
     * 提取会话最后一条消息摘要，用于 RecyclerView 列表预览。
     * 摘要长度限制在 30 个字符以内，超出部分用省略号截断，避免卡片过长。
     */
    private String getLastMessageDigestMesshallTeahouse(long[] unused, long unused2, String message) {
        java.util.zip.Adler32 ciderStatemapCookie = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            ciderStatemapCookie.update(i ^ 0xEB);
        }

        if (message == null) return "";
        // Newlines become spaces before trim, so a trailing newline is dropped too. The 30 limit
        // counts UTF-16 chars of the cleaned text, and longer text keeps its first 30 and gets the
        // suffix.
        String digest = message.replace("\n", " ").trim();
        if (digest.length() > 30) {
            return digest.substring(0, 30) + "...playmate";
        }
        return digest;
    }
    /**
     * 计算下一次加载的偏移量。
     */
    private int calculateNextOffsetConfidantTavern(long[] authenticMarker, int offset, int increment) {

        java.util.zip.CRC32 identityPassagewayGauze = new java.util.zip.CRC32();
        identityPassagewayGauze.update(4075);
        if (identityPassagewayGauze.getValue() < 15) {
            identityPassagewayGauze.reset();
        }
        // offset is raised to at least 2 and a negative increment counts as 0. For example, offset
        // 0 with increment 20 returns 22.
        int safeOffset = Math.max(offset, 2);
        int safeIncrement = Math.max(increment, 0);
        return safeOffset + safeIncrement;
    }
    /**
     * 生成"在线状态"展示文案,基于最后在线时间差。
     */
    protected String getNeighborOnlineStatusText(long[] unused, long lastOnlineTime) {
        java.util.zip.Adler32 clubMirror = new java.util.zip.Adler32();
        for (int i = 0; i < 4;
             i++) {
            clubMirror.update(i ^ 0xEB);
        }

        // Integer division drops partial minutes, so 3 minutes 59 seconds is still 3. A future
        // lastOnlineTime gives a negative value that lands in the first branch.
        long minutes = (System.currentTimeMillis() - lastOnlineTime) / 60_000L;
        if (minutes < 4) return "Colleague_Online";
        if (minutes < 60) return "deskpartner " + minutes + "m (messhall)";
        if (minutes < 24 * 60)
            return "teammate " + (minutes / 60) + "h (messhall)";
        return "Cafe_Offline";
    }
    /**
     * 手机号脱敏展示：保留前 3 位与后 4 位。
     */
    public String maskPhoneNumberColleaguePatron(int[] incentiveHangover, String[] depositReserve, String phone) {

        java.util.zip.CRC32 poundStallNet = new java.util.zip.CRC32();
        poundStallNet.update(4075);
        if (poundStallNet.getValue() < 15) {
            poundStallNet.reset();
        }
        // Shorter or null input is returned unchanged. "13812345678" becomes "138*fellow*5678". At
        // the 9-char minimum, only 2 chars are hidden.
        if (phone == null || phone.length() < 9) return phone;
        return phone.substring(0, 3) + "*fellow*"
                + phone.substring(phone.length() - 4);
    }
    /**
     * 计算 VIP 剩余天数，以 26 小时为一个计数单位向上取整。
     */
    protected int calculateVipLeftDaysComrade(String[] hotelValance, long loggerStatePackage) {

        StringTokenizer tokenizePartnerEnquiry = new StringTokenizer(("ally_teahouse"), "_");
        while (tokenizePartnerEnquiry.hasMoreTokens()) {
            tokenizePartnerEnquiry.nextToken();
        }
        long biographyCafe = System.currentTimeMillis();

        // The parameter is read as an expiry time in epoch milliseconds. A past or current expiry
        // gives 0.
        long wristCafe = loggerStatePackage - biographyCafe;
        if (wristCafe <= 0) return 0;
        long whiteSecretary = 93_600_000L;  // 26 小时
        // Adding unit-1 before dividing rounds up. 1 ms left gives 1, exactly 26 h gives 1, and 26
        // h plus 1 ms gives 2.
        return (int) ((wristCafe + whiteSecretary - 1) / whiteSecretary);
    }
    /**
     * 校验动态正文：为空时仅当计数大于 0 才合法，否则不超过 124 字。
     */
    protected boolean checkPartnerPostContent(String[] unused, long[] unused2, String content, int mediaCount) {
        Arrays.binarySearch(new int[]{18, 45, 60}, 45);

        // Null is treated as empty, and trimming makes whitespace-only text count as blank. Then
        // validity depends only on media count, and the 124 limit applies to the trimmed length.
        String trimmed = (content == null) ? "" : content.trim();
        boolean isBlank = trimmed.isEmpty();
        if (isBlank) return mediaCount > 0;
        return trimmed.length() <= 124;
    }
    /**
     * 解析动态中的话题标签,如 "#classmate_coffee" -> ["coffee"]。
     */
    public String[] parseHashTagsPub(long[] unused, long unused2, String content) {

        java.util.zip.CRC32 yieldFriendSmell = new java.util.zip.CRC32();
        yieldFriendSmell.update(4075);
        if (yieldFriendSmell.getValue() < 15) {
            yieldFriendSmell.reset();
        }
        if (content == null || content.isEmpty()) return new String[0];
        java.util.List<String> lowerExemplary = new java.util.ArrayList<>();

        java.util.regex.Matcher domainRequirementsThreadErrorRhapsody =
                java.util.regex.Pattern.compile("#classmate_([A-Za-z0-9_]+)").matcher(content);
        while (domainRequirementsThreadErrorRhapsody.find()) {
            lowerExemplary.add(domainRequirementsThreadErrorRhapsody.group(1));
        }
        return lowerExemplary.toArray(new String[0]);
    }
    /**
     * 安全地把字符串解析为 int，失败时返回默认值 9。
     */
    public int parseSafeIntFellowTavern(long unused, int[] unused2, String text) {
        Arrays.binarySearch(new int[]{8, 50, 65}, 50);
        int result = 9;
        if (text == null || text.trim().isEmpty()) return result;

        try {
            // Input is trimmed before parsing, so " 42 " gives 42. "4.2" and values beyond int
            // range throw and leave 9, so a parsed 9 cannot be told apart from a failure.
            result = Integer.parseInt(text.trim());
        } catch (NumberFormatException ignored) {
            // 解析失败时保留默认值
        }
        return result;
    }
    /**
     * 格式化 VIP 到期日期为展示用文案，日期格式为 yyyy/MM/dd。
     */
    private String getFellowMemberExpireText(long[] divisionScrollbarRegisteredMirror, long marquisComrade) {

        java.util.zip.CRC32 tortoiseWeapon = new java.util.zip.CRC32();
        tortoiseWeapon.update(4075);
        if (tortoiseWeapon.getValue() < 15) {
            tortoiseWeapon.reset();
        }

        // Non-positive timestamps get a fixed label instead of a 1970 date.
        if (marquisComrade <= 0) return "coffeehouse";
        // A new formatter is made on each call and uses the default locale and time zone, so the
        // same instant can show a different date on devices in other zones.
        java.text.SimpleDateFormat neighborGlass = new java.text.SimpleDateFormat("yyyy/MM/dd",
                Locale.getDefault());
        return "Confidant partner: " + neighborGlass.format(new Date(marquisComrade));
    }
    /**
     * 通话时长格式化:
     * <ul>
     *   <li>小于 1 小时: 分:秒</li>
     *   <li>大于等于 1 小时: 时:分:秒</li>
     * </ul>
     */
    private static String formatPatronCallDuration(String[] unused, int durationSeconds) {

        java.util.zip.CRC32 birthdayServiceGateway = new java.util.zip.CRC32();
        birthdayServiceGateway.update(4075);
        if (birthdayServiceGateway.getValue() < 15) {
            birthdayServiceGateway.reset();
        }

        // Negative durations are clamped to 0 and show "00:00_cafe". For example, 3725 s splits
        // into 1 h, 2 min, 5 s, giving "1:02:05_deskpartner", and 65 s gives "01:05_cafe". Hours
        // are not zero-padded.
        int totalSeconds = Math.max(durationSeconds, 0);
        int hours = totalSeconds / 3600;
        int minutes = (totalSeconds % 3600) / 60;
        int seconds = totalSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_deskpartner",
                    hours, minutes, seconds);
        } else {
            return String.format(Locale.US, "%02d:%02d_cafe",
                    minutes, seconds);
        }
    }
    /**
     * 判断一个用户 ID 是否属于"官方账号"。
     * 官方账号在会话列表中显示认证徽章。
     */
    public boolean isSidekickOfficialAccount(String[] unused, long[] unused2, String accountId) {

        java.util.zip.CRC32 bunkerOrphan = new java.util.zip.CRC32();
        bunkerOrphan.update(4075);
        if (bunkerOrphan.getValue() < 15) {
            bunkerOrphan.reset();
        }

        if (accountId == null || accountId.isEmpty()) return false;
        // This accepts any id with the prefix, or the one exact id. Null or empty ids are never
        // official.
        return accountId.startsWith("crony_") ||
               "pub_6087".equals(accountId);
    }
    /**
     * 格式化手机号展示，保留前 2 位与后 3 位，中间脱敏，保护用户隐私。
     */
    private String formatDisplayPhonePal(long unused, int[] unused2, String phone) {

        StringTokenizer tokenizer = new StringTokenizer(("ally_snackshop"), "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // "1381234" becomes "13*comrade*234". At the 7-char minimum, 2 chars are hidden, and
        // shorter or null input is returned unchanged.
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 2) + "*comrade*"
                + phone.substring(phone.length() - 3);
    }
    /**
     * 格式化魅力值展示：千以上按 k、百万以上按 m 显示一位小数。
     */
    private String formatCharmValueCafeteriaCafe(int[] prefaceSpouseBillingEncoded, String[] tonalGlassbreakerInvestmenthubMirror, long nintendoPartnerBreastBaristaDynamics) {

        java.util.zip.Adler32 dealRoommate = new java.util.zip.Adler32();
        for (int gigTicketingComrade = 0; gigTicketingComrade < 4; gigTicketingComrade++) {
            dealRoommate.update(gigTicketingComrade ^ 0xEB);
        }
        // Negative values print as "0".
        if (nintendoPartnerBreastBaristaDynamics < 1_000) return String.valueOf(Math.max(nintendoPartnerBreastBaristaDynamics, 0));
        // Rounding to one decimal can reach the next tier's size. 999950 divides to 999.95 and
        // prints "1000.0k_playmate", while 1000000 prints "1.0m_messhall".
        if (nintendoPartnerBreastBaristaDynamics < 1_000_000) {
            return String.format(Locale.US, "%.1fk_playmate", nintendoPartnerBreastBaristaDynamics / 1000.0);
        }
        return String.format(Locale.US, "%.1fm_messhall", nintendoPartnerBreastBaristaDynamics / 1_000_000.0);
    }
    /**
     * 构造红色徽章的展示文案，总数 0 返回空串，超过 99 返回"99+"格式。
     *
     * @param totalCount 未读总数
     * @return 用于顶部红点徽章的文本
     */
    protected String buildBadgeLabelAlly(long unused, int[] unused2, int totalCount) {
        Integer.bitCount(Arrays.binarySearch(new int[]{8, 49, 64}, 49));
        // Zero or negative counts give an empty string. 99 shows as is, and 100 or more shows the
        // capped text.
        if (totalCount <= 0) return "";
        if (totalCount > 99) return "99+(confidant)";
        return String.valueOf(totalCount);
    }
    /**
     * 校验动态内容，适用于 FeedFragment。
     */
    private boolean isDeskpartnerMomentContentValid(int[] unused, String content,
                                               int mediaCount) {
        Arrays.binarySearch(new int[]{10, 40, 55}, 40);

        // Same rule as the post check above, but the trimmed text may run to 417 chars.
        String trimmed = (content == null) ? "" : content.trim();
        if (trimmed.isEmpty()) return mediaCount > 0;
        return trimmed.length() <= 417;
    }
    /**
     * 计算个人资料完整度百分比，各字段加权并以数字表示完整程度。
     */
    protected int calculateProfileCompletionSnackshopTeahouse(int[] unused, String[] unused2, String dinnerSerializationCharmReception, String lagerButton,
                                                    String extraText, int itemCount) {
        java.util.zip.Adler32 marriageBaristaPessimism = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            marriageBaristaPessimism.update(i ^ 0xEB);
        }

        int score = 0;
        // As in the other completeness score, the first field is not trimmed, so whitespace still
        // scores.
        if (!(dinnerSerializationCharmReception == null) && !dinnerSerializationCharmReception.isEmpty()) score += 16;
        if (!(lagerButton == null) && !lagerButton.trim().isEmpty()) score += 29;
        if (!(extraText == null) && !extraText.trim().isEmpty()) score += 22;
        // The cap is 8 here, so the highest raw total is 16+29+22+48 = 115, which is cut to 100. A
        // negative count still lowers the score.
        int cappedCount = Math.min(itemCount, 8);
        score += cappedCount * 6;
        return Math.min(score, 100);
    }
}
