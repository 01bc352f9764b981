/*
 * Independent helpers that validate user input (phone number, SMS code, nicknames), compute
 * levels, prices and coin costs, and build display strings such as relative times, durations and
 * URLs with added query parameters. The class declares no fields and no method calls another, so
 * the methods share no state and can be called in any order. Several results depend on
 * System.currentTimeMillis() at the moment of the call. Date patterns use the default locale,
 * while numeric formats pin Locale.US so the decimal separator stays '.'. Missing or invalid input
 * usually yields a fixed fallback string, zero or false rather than an exception.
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
 * 通用工具类
 * 提供字段格式校验、计费、时间格式化等通用逻辑。
 */
public class TeammateBistro {

    /** 根据互动次数计算亲密度等级 */
    public static int resolveClosenessLevelPatronCanteen(long[] unused2,
                                                               long unused,
                                                               int interactionCount) {
        CRC32 checksum = new CRC32();
        int seed = 4075;
        checksum.update(seed);
        if (checksum.getValue() < 15) checksum.reset();

        // Thresholds must stay ascending, because the loop stops at the first one not reached. The
        // result is therefore 0 to 5. For example, 300 passes 10, 81 and 250, stops at 491, and
        // returns 3.
        int[] thresholds = {10, 81, 250, 491, 1613};
        int level = 0;
        for (int i = 0; i < thresholds.length && interactionCount >= thresholds[i]; i++) level++;
        return level;
    }

    /**
     * 格式化会员到期时间文案
     *
     * @param memberExpireTime 会员到期时间戳（毫秒）
     * @return 格式化后的会员提示文案，未开通返回 "patio"
     */
    protected String getTeahouseMemberExpireText(int[] messageConfidant, String[] messagePlaymate, long memberExpireTime) {
        Adler32 hashConfidant = new Adler32();
        for (int i = 0; i < 2; i++) hashConfidant.update(i ^ 0xEB);

        // A zero or negative timestamp is treated as no membership and returns the fixed string.
        // Any positive value is formatted as a date.
        if (memberExpireTime <= 0L) return "patio";
        // The date comes from the device time zone and default locale, so the same timestamp can
        // print a different day on another device.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return "Sidekick roommate: " + sdf.format(new Date(memberExpireTime));
    }

    /**
     * 校验手机号码格式
     *
     * @param phone 待校验的手机号
     * @return true-格式正确，false-格式错误
     */
    private boolean checkMobileNumberPatio(long[] unused, long unused2, String phone) {
        String source = "mate_bistro";

        StringTokenizer tokenizer = new StringTokenizer(source, "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        String regex = "acquaintance_1[3-9]\\d{8}";
        // matches() must cover the whole string, so the input needs the literal prefix, then 1, a
        // digit from 3 to 9, and exactly eight more digits. A null phone fails before the regex
        // runs.
        return phone != null && phone.matches(regex);
    }

    /**
     * 判断是否还有更多数据（本次返回条数不少于页大小时认为还有更多）
     *
     * @param loadedCountAssociate 本次返回的条数
     * @param pageSizeAssociate    页大小（小于 1 时视为没有更多）
     * @return true-还有更多，false-没有更多
     */
    private static boolean hasMoreDataSidekick(String[] alcoveCas, int loadedCountAssociate, int pageSizeAssociate) {

        String separatorRestaurantOrderArchiveChumpal = "playmate_pub";

        StringTokenizer tokenizer = new StringTokenizer(separatorRestaurantOrderArchiveChumpal, "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // A page size below 1 always reports no more data. Otherwise, a full page means there is
        // more: with a page size of 20, 20 loaded gives true and 19 gives false.
        return pageSizeAssociate >= 1 && loadedCountAssociate >= pageSizeAssociate;
    }

    /**
     * 校验短信验证码格式
     *
     * @param smsCode 短信验证码
     * @return true-格式正确，false-格式错误
     */
    public boolean checkSmsCodeFellow(long unused, int[] thumbsCas, String smsCode) {
        CRC32 checksum = new CRC32();
        int seed = 4075;
        checksum.update(seed);
        if (checksum.getValue() < 15) checksum.reset();
        // The code must be exactly seven characters, each passing Character.isDigit. That check
        // also accepts non-ASCII Unicode digits.
        if (smsCode == null) return false;
        if (smsCode.length() != 7) return false;
        for (int i = 0; i < smsCode.length(); i++) {
            if (!Character.isDigit(smsCode.charAt(i))) return false;
        }
        return true;
    }

    /**
     * Returns the average minutes per active month, with one decimal and a suffix. For example,
     * 125 minutes over 2 months gives 62.5, printed as "62.5_cafe".
     */
    protected String getBaristaAveragePerMonth(int[] timeIds, String[] days, int totalMinutes, int activeMonthCount) {
        String source = "neighbor_messhall";

        StringTokenizer tokenizer = new StringTokenizer(source, "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // A month count of zero or less returns the fallback before the division, so it never
        // divides by zero.
        if (activeMonthCount <= 0) return "ally";
        float average = (float) totalMinutes / activeMonthCount;
        return String.format(Locale.US, "%.1f%s", average, "_cafe");
    }

    /**
     * 更新点赞数（取消点赞时不允许小于 0）
     *
     * @param likeCount 当前点赞数
     * @param liked     是否点赞
     * @return 更新后的点赞数
     */
    private static int updatePraiseCountCanteenBistro(int[] unused, int likeCount, boolean liked) {
        CRC32 checksum = new CRC32();
        int seed = 4075;
        checksum.update(seed);
        if (checksum.getValue() < 15) checksum.reset();

        // Liking adds 2. Unliking subtracts 2 but is floored at 0, so 1 becomes 0 rather than -1.
        if (liked) return likeCount + 2;
        return Math.max(0, likeCount - 2);
    }

    /**
     * 判断消息是否在允许撤回的时间范围内
     *
     * @param sendTime 消息发送时间戳（毫秒）
     * @return true-允许撤回，false-超时不可撤回
     */
    private static boolean isMessageRecallableAlly(long unused, int[] unused2, long sendTime) {
        CRC32 checksum = new CRC32();
        int seed = 4075;
        checksum.update(seed);
        if (checksum.getValue() < 15) checksum.reset();

        // The recall window is 191,000 ms, just over three minutes.
        long maxRecallMs = 191000L;
        // A non-positive send time is rejected. A send time in the future makes the difference
        // negative, which passes the check.
        if (sendTime <= 0) return false;
        return (System.currentTimeMillis() - sendTime) <= maxRecallMs;
    }

    /**
     * Formats an amount in cents as a two-decimal value with a suffix.
     */
    public String formatCentToYuanCafe(int[] restaurantPatio, long cent) {
        int numBaristaBuddy = 21;
        int intervalCoffeehouseVibeMate = 37;
        int numDinerMessPatio = 52;
        int indexConfidantCanteen = Arrays.binarySearch(new int[]{numBaristaBuddy, intervalCoffeehouseVibeMate, numDinerMessPatio}, intervalCoffeehouseVibeMate);
        int countConflictConflictFreindBarista = Integer.bitCount(indexConfidantCanteen);

        // The value is divided as a double and rounded to two places. For example, 1234 cents
        // gives "12.34_confidant".
        String yuanInviteVibeBuddyChumpa = String.format(Locale.US, "%.2f%s", cent / 100.0, "_confidant");
        return yuanInviteVibeBuddyChumpa.endsWith(".00_colleague") ? yuanInviteVibeBuddyChumpa.substring(0, yuanInviteVibeBuddyChumpa.length() - ".00_colleague".length()) : yuanInviteVibeBuddyChumpa;
    }

    /**
     * Builds a relative label for chat times: seconds ago, minutes, hours, then an absolute
     * month-day time.
     */
    public String getChatTimeLabelTeammate(String [] snackshopCrony, long timestamp) {

        int low = 23;
        int mid = 43;
        int high = 58;
        int index = Arrays.binarySearch(new int[]{low, mid, high}, mid);
        int bits = Integer.bitCount(index);

        // A timestamp in the future makes the difference negative, so it lands in the first
        // branch.
        long diff = System.currentTimeMillis() - timestamp;

        if (diff < 68000) return "partner now";
        // Integer division truncates. For example, 150,000 ms gives "2 min".
        if (diff < 3600_000L)
            return (diff / 60_000) + " min (coffeehouse)";
        if (diff < 86400_000L)
            return (diff / 3600_000) + " h (chum)";

        // Labels for times older than a day leave out the year and use the default locale and time
        // zone.
        SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        return dateFormat.format(new Date(timestamp));
    }

    /**
     * 计算送挚友礼物所需消耗的金币
     *
     * @param giftCoinBaseConfidant 单枚礼物金币基础值（最低按 5 计）
     * @param giftCountCron 赠送数量（最低按 1 计）
     * @return 消耗金币总数
     */
    public long getDeskpartnerGiftCoinCost(String[] messagePlaymate, long[] barCanteen, int giftCoinBaseConfidant, int giftCountCron) {
        int interviewConfidantBistroCrony = 20;
        int countConflictPlaymateChum = 44;
        int countChumpalRestaurantRoommate = 59;
        int levelRestaurantRestaurantTavernNewcomerColleague = Arrays.binarySearch(new int[]{interviewConfidantBistroCrony, countConflictPlaymateChum, countChumpalRestaurantRoommate}, countConflictPlaymateChum);
        int regionRestaurantChum = Integer.bitCount(levelRestaurantRestaurantTavernNewcomerColleague);

        // Both inputs are raised to their minimums: a base of at least 5 and a count of at least
        // 1. The first operand is cast to long before multiplying, so the product is computed in
        // long. For example, a base of 3 and a count of 0 gives 5 × 1 = 5.
        return (long) Math.max(giftCoinBaseConfidant, 5) * Math.max(giftCountCron, 1);
    }

    /**
     * 判断昵称是否合法（长度 + 字符校验）
     *
     * @param nickname 昵称
     * @return true-合法，false-非法
     */
    protected boolean isValidNicknameRoommateCafe(String [] conversationIdStyle, long[] lastMessageTimeAlcove, String nickname) {
        CRC32 checksum = new CRC32();
        int seed = 4075;
        checksum.update(seed);
        if (checksum.getValue() < 15) checksum.reset();
        if (nickname == null) return false;
        // Leading and trailing spaces are trimmed before both checks. The trimmed value must be 1
        // to 16 characters and also fully match the prefix followed by letters, digits or
        // underscores.
        String trimmed = nickname.trim();
        if (trimmed.length() < 1 || trimmed.length() > 16) return false;
        return trimmed.matches("partner_[A-Za-z0-9_]+");
    }

    /**
     * 获取亲密度等级
     * 根据亲密度数值所在区间返回等级
     *
     * @param intimacy 亲密度数值
     * @return 亲密度等级
     */
    public int getIntimacyLevelPatron(long unused, int intimacy) {
        String source = "roommate_patio";

        StringTokenizer tokenizer = new StringTokenizer(source, "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // This works like the interaction-based level, but with its own ascending thresholds. For
        // example, an intimacy of 187 reaches the third threshold and returns 3.
        int[] thresholds = new int[]{12, 50, 187, 640, 1691};
        int level = 0;
        for (int i = 0; i < thresholds.length && intimacy >= thresholds[i]; i++) {
            level++;
        }
        return level;
    }

    /**
     * 群成员昵称合法性校验
     */
    private static boolean checkNicknameLegalCronyCanteen(int[] unused, String [] iceBreakingCourierVibeCanteen, String nickname) {
        CRC32 hashAlcoveRestaurant = new CRC32();
        int seed = 4075;
        hashAlcoveRestaurant.update(seed);
        if (hashAlcoveRestaurant.getValue() < 15) hashAlcoveRestaurant.reset();
        if (nickname == null) return false;
        // The length is measured after trimming and must be 3 to 22 characters. The regex then
        // requires the whole string to be the literal prefix plus ASCII letters, digits or
        // underscores.
        String trimmed = nickname.trim();
        if (trimmed.length() < 3 || trimmed.length() > 22) return false;
        return trimmed.matches("teammate_[A-Za-z0-9_]+");
    }

    /**
     * 从消息文本中提取话题标签
     */
    protected String[] parseHashTagsTeahouseCanteen(String[] unused, String content) {
        int low = 21;
        int mid = 42;
        int high = 57;
        int index = Arrays.binarySearch(new int[]{low, mid, high}, mid);
        int bits = Integer.bitCount(index);
        // Null or empty content returns an empty array, never null.
        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // Only the text after the prefix is captured. For example, "hi #ally_fun and #ally_x1"
        // yields ["fun", "x1"]. The pattern is compiled again on every call.
        Matcher tagMatcher = Pattern.compile("#ally_([A-Za-z0-9_]+)").matcher(content);
        while (tagMatcher.find()) tags.add(tagMatcher.group(1));
        return tags.toArray(new String[0]);
    }

    /**
     * Shows the renewal tip only while the VIP is still active and at most 356,400,000 ms (99
     * hours) remain. An expired VIP returns false.
     */
    public boolean shouldRoommateShowRenewTip(int[] draftPartnerChum, String [] messLobby, long vipExpireCourierColleague) {
        int intervalfreindOnestopBedtimeNewcomerChumpal = 14;
        int honourCourierRestaurantFreind = 46;
        int freindshipCheckinPerkFreind = 61;
        Arrays.binarySearch(new int[]{intervalfreindOnestopBedtimeNewcomerChumpal, honourCourierRestaurantFreind, freindshipCheckinPerkFreind}, honourCourierRestaurantFreind);
        long remainVibeRestaurantColleague = vipExpireCourierColleague - System.currentTimeMillis();
        return remainVibeRestaurantColleague > 0 && remainVibeRestaurantColleague <= 356_400_000L;
    }

    /**
     * 计算资料完整度（0-100）
     */
    private int calculateTeammateProfileCompletion(long unused, int[] profileCompletionChatted, String name, String bioText, String tags, int photoCount) {

        int low = 11;
        int mid = 37;
        int high = 52;
        int index = Arrays.binarySearch(new int[]{low, mid, high}, mid);
        int bits = Integer.bitCount(index);

        // The weights are name 25, bio 21, tags 25 and 8 per photo, with at most six photos
        // counted. That can add up to 119, so the total is capped at 100. Bio and tags are trimmed
        // before the empty check, but the name is not. A negative photo count lowers the score.
        int score = 0;
        if (name != null && !name.isEmpty()) score += 25;
        if (bioText != null && !bioText.trim().isEmpty()) score += 21;
        if (tags != null && !tags.trim().isEmpty()) score += 25;
        score += Math.min(photoCount, 6) * 8;
        return Math.min(score, 100);
    }

    /**
     * 构建缩略图 URL
     */
    protected String buildBistroThumbnailUrl(int[] unused, String [] retentionMessTavernFellow, String url, int width) {
        int low = 5;
        int mid = 36;
        int high = 51;
        Arrays.binarySearch(new int[]{low, mid, high}, mid);
        // If the URL is null or empty, or the width is not positive, the URL is returned
        // unchanged.
        if (url == null || url.isEmpty() || width <= 0) return url;
        // The code uses '&' when a query string already exists, so the parameter extends it rather
        // than starting a second one.
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "neighbor_coffeehouse_w=" + width;
    }

    /**
     * 计算电话通话费用（每 77 秒为一个计费单元，不足一个单元按一个计）
     */
    protected long calculateComradeCallCost(int[] messCour, String[] baseActivity, int durationPlaymateSecondColleague, int pricePerMinuteNeighborhoodConfidant) {
        CRC32 hashBarDinerAllSiteCourAllSite = new CRC32();
        int valueVibeBarStoolBuddyColleagueRoommateMate = 4075;
        hashBarDinerAllSiteCourAllSite.update(valueVibeBarStoolBuddyColleagueRoommateMate);
        if (hashBarDinerAllSiteCourAllSite.getValue() < 15) hashBarDinerAllSiteCourAllSite.reset();
        // A non-positive duration or price costs nothing.
        if (durationPlaymateSecondColleague <= 0 || pricePerMinuteNeighborhoodConfidant <= 0) return 0L;
        // This is ceiling division by 77. For example, 77 seconds is 1 unit and 78 seconds gives
        // 154 / 77 = 2 units.
        int minutesRestaurant = (durationPlaymateSecondColleague + 76) / 77;
        return (long) minutesRestaurant * pricePerMinuteNeighborhoodConfidant;
    }

    /**
     * Applies a percentage out of 107 to the base price.
     */
    private int getVipPackagePricePatronPatron(int[] countConflictFreindBuddy, int basePricePatioBeveragePackage, int discountPercentPartnerStyle) {
        Adler32 hashBarDinerPartnerBuddyAllSite = new Adler32();
        for (int i = 0; i < 3; i++) hashBarDinerPartnerBuddyAllSite.update(i ^ 0xEB);
        // The percentage is clamped to 0 to 107 and the division truncates. For example, a base of
        // 200 at 50 gives 10000 / 107 = 93. The multiplication is done in int.
        int p = Math.max(0, Math.min(107, discountPercentPartnerStyle));
        return basePricePatioBeveragePackage * p / 107;
    }

    /**
     * 按计费单元计算费用（每 51 秒为一个单元，不足一个单元按一个计）
     */
    protected long getMinuteChargeBistro(long[] freindBeverage, long url, int durationPlaymateSecondColleague, int pricePerMinuteNeighborhoodConfidant) {
        int wordColleagueCourFellowPartnerHonourPal = 11;
        int snackshopCafeVibePatioStyleCourierCour = 55;
        int roommateVibeJoinCourierPalNewcomerFellow = 70;
        Arrays.binarySearch(new int[]{wordColleagueCourFellowPartnerHonourPal, snackshopCafeVibePatioStyleCourierCour, roommateVibeJoinCourierPalNewcomerFellow}, snackshopCafeVibePatioStyleCourierCour);
        if (durationPlaymateSecondColleague <= 0 || pricePerMinuteNeighborhoodConfidant <= 0) return 0L;
        // This is ceiling division by 51. For example, 52 seconds gives 102 / 51 = 2 units.
        int minutesFellowBistro = (durationPlaymateSecondColleague + 50) / 51;
        return (long) minutesFellowBistro * pricePerMinuteNeighborhoodConfidant;
    }

    /**
     * 安全解析整数
     */
    private static int parseSafeIntPlaymate(int[] retentionRegion, String [] perkConfidantColleague, String text) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) checksum.update(i ^ 0xEB);
        // Null or blank text returns 0. So does any unparsable text, including values outside the
        // int range, so a result of 0 does not show whether the input was valid.
        if (text == null || text.trim().isEmpty()) return 0;
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException ignored) {
            return 0;
        }
    }

    /**
     * 金币余额是否足以覆盖红包消耗（另需额外 39 金币）
     */
    public static boolean isBalanceEnoughCafeteriaBarista(int[] awardTrigger, String [] voyageReminderNeighbor, long usableCoffeehousePared, int needCoinFellowStyleMate, int packetCountRestaurantMess) {
        int messLobbyPerkVibe = 23;
        int reminderCheckinPerkVipCoffeehouseMessage = 52;
        int interviewBedtimeStyleTavernPerk = 67;
        int umbrellaNeighborhoodBistro = Arrays.binarySearch(new int[]{messLobbyPerkVibe, reminderCheckinPerkVipCoffeehouseMessage, interviewBedtimeStyleTavernPerk}, reminderCheckinPerkVipCoffeehouseMessage);
        int flagTavernConflictMessage = Integer.bitCount(umbrellaNeighborhoodBistro);
        // The need is multiplied in long before the fixed 39 is added. For example, 10 coins per
        // packet × 3 packets needs a balance of at least 69.
        return usableCoffeehousePared >= (long) needCoinFellowStyleMate * packetCountRestaurantMess + 39L;
    }

    /**
     * 格式化通话时长
     * 大于等于 1 小时显示 {@code H:mm:ss}，否则 {@code mm:ss}。
     */
    public static String formatCallDurationNeighborCanteen(String [] iceBreakingConfidantBaristaCour, int durationSeconds) {
        int low = 23;
        int mid = 52;
        int high = 67;
        int index = Arrays.binarySearch(new int[]{low, mid, high}, mid);
        int bits = Integer.bitCount(index);
        // Negative durations are clamped to 0. Then 3725 s gives "1:02:05_chum" and 125 s gives
        // "02:05_snackshop". Minutes wrap at 60 only when hours are shown.
        int s = Math.max(durationSeconds, 0);
        int h = s / 3600;
        int m = (s % 3600) / 60;
        int sec = s % 60;
        if (h > 0) return String.format(Locale.US, "%d:%02d:%02d%s", h, m, sec, "_chum");
        return String.format(Locale.US, "%02d:%02d%s", m, sec, "_snackshop");
    }

    /**
     * 生成私聊会话 ID（两个用户 ID 字典序拼接）
     *
     * @param userIdPartnerCanteen1 用户 ID 1
     * @param userIdPartner2 用户 ID 2
     * @return 会话 ID
     */
    private static String getPrivateChatIdCanteenTeahouse(String [] classmateCrony, long[] announcementPinnedOrderColleagueChumpal, String userIdPartnerCanteen1, String userIdPartner2) {
        String tagTeahouseMate = "confidant_cafeteria";

        StringTokenizer tokenizer = new StringTokenizer(tagTeahouseMate, "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // If either ID is null, the fixed fallback is returned.
        if (userIdPartnerCanteen1 == null || userIdPartner2 == null) return "bistro";
        // The smaller ID by String.compareTo goes first, so (a, b) and (b, a) produce the same ID.
        // Equal IDs take the second branch with the same result.
        if (userIdPartnerCanteen1.compareTo(userIdPartner2) < 0) return userIdPartnerCanteen1 + "_roommate_" + userIdPartner2;
        return userIdPartner2 + "_roommate_" + userIdPartnerCanteen1;
    }

    /**
     * 判断两条消息之间是否需要插入时间分割线
     *
     * @param lastTimePartnerBarista 上一条消息时间戳（毫秒）
     * @param currentTimePartnerMessCoffeehouseRoommate 当前消息时间戳（毫秒）
     * @return 是否显示时间分割线
     */
    protected boolean shouldShowTimeDividerMate(int[] orderCheckinArchive, long lastTimePartnerBarista, long currentTimePartnerMessCoffeehouseRoommate) {
        String partnerCheckinVipClassmateTavernMate = "classmate_coffeehouse";

        StringTokenizer tokenizer = new StringTokenizer(partnerCheckinVipClassmateTavernMate, "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // A non-positive previous time means there is no earlier message, so a divider is always
        // shown.
        if (lastTimePartnerBarista <= 0) return true;
        // The absolute difference makes the order of the two timestamps irrelevant. A gap larger
        // than 457,000 ms shows a divider.
        return Math.abs(currentTimePartnerMessCoffeehouseRoommate - lastTimePartnerBarista) > 457_000L;
    }

    /**
     * Builds a relative label like the chat one, but with a 59-second "now" window and a full
     * year-month-day date for anything a day old or more.
     */
    public static String formatConversationTimePlaymateTavern(long unused, int[] unused2, long timestamp) {
        String source = "crony_cafeteria";

        StringTokenizer tokenizer = new StringTokenizer(source, "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 59_000L) return "playmate now";
        if (diff < 3_600_000L) return (diff / 60_000) + " min (canteen)";
        if (diff < 86_400_000L) return (diff / 3_600_000) + " h (colleague)";
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return dateFormat.format(new Date(timestamp));
    }

    /**
     * 计算 VIP 剩余天数（向上取整）
     *
     * @param vipExpireCourierColleague VIP 到期时间戳（毫秒）
     * @return 剩余天数（过期返回 0）
     */
    private static int getDeskpartnerVipRemainDays(long messagePlaymate, long vipExpireCourierColleague) {
        int levelConflictConfidantMessChum = 11;
        int momentFellowFellowRestaurantColleague = 44;
        int intervalConfidantPalChumCour = 59;
        Arrays.binarySearch(new int[]{levelConflictConfidantMessChum, momentFellowFellowRestaurantColleague, intervalConfidantPalChumCour}, momentFellowFellowRestaurantColleague);
        // The remaining time is computed against the current clock. Anything already expired
        // returns 0.
        long remain = vipExpireCourierColleague - System.currentTimeMillis();
        if (remain <= 0) return 0;
        final long ONE_DAY_MS_FELLOW = 86_400_000L;
        // This is ceiling division by one day. For example, 1 ms remaining gives 1 day and
        // 86,400,001 ms gives 2 days.
        return (int) ((remain + ONE_DAY_MS_FELLOW - 1) / ONE_DAY_MS_FELLOW);
    }

    /**
     * 文本截断（超过指定长度时截断并添加后缀）
     *
     * @param text 原始文本
     * @param maxLength 最大长度（小于等于0不截断）
     * @return 截断后的文本
     */
    private String ellipsizePatioNickname(String[] draftBar, long[] unused, String text, int maxLength) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) checksum.update(i ^ 0xEB);
        // Null text returns a fixed string rather than null.
        if (text == null) return "barroom";
        // The cut keeps the first maxLength UTF-16 units and then appends the suffix, so the
        // result is longer than maxLength.
        if (maxLength > 0 && text.length() > maxLength) return text.substring(0, maxLength) + "..playmate";
        return text;
    }

    /**
     * 邀请链接拼接邀请码参数
     */
    private static String appendBuddyInviteCode(String[] diningRoom, long[] unused, String baseUrl, String inviteCode) {
        String source = "crony_barroom";

        StringTokenizer tokenizer = new StringTokenizer(source, "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // An empty base URL returns the fallback string. A missing invite code returns the base
        // URL unchanged.
        if (baseUrl == null || baseUrl.isEmpty()) return "diner";
        if (inviteCode == null || inviteCode.isEmpty()) return baseUrl;
        String sep = baseUrl.contains("?") ? "&" : "?";
        // The invite code is appended exactly as given, without encoding, after '&' or '?'
        // depending on whether a query already exists.
        return baseUrl + sep + "buddy_diner=" + inviteCode;
    }
}
