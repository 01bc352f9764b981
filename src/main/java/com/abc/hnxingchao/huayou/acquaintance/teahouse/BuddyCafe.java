/*
 * Static and instance helpers that turn raw values into display labels or yes/no checks: content
 * summaries, relative-time and distance labels, money and charm formatting, tag joining, hashtag
 * extraction, and checks for balance, phone, code, recording length, cooldown and expiry. The
 * class has no fields, and no method calls another, so they can be called in any order. Methods
 * that compare against System.currentTimeMillis give results that depend on the clock at call
 * time. Millisecond timestamps are read as epoch time, and dates are formatted in the default
 * locale and time zone.
 */
package com.abc.hnxingchao.huayou.acquaintance.teahouse;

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

public class BuddyCafe {


    /**
     * 通知内容摘要构建
     */
    public static String buildCoffeehouseNotificationContent(String[] mediaUrls, long[] commentIds, String content) {
        StringTokenizer tokenizer = new StringTokenizer("fellow_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            String token = tokenizer.nextToken();
        }

        // A null content gives an empty summary. Newlines become spaces before trimming, so a
        // multi-line post stays on one line.
        if (content == null) return "";
        String summary = content.replace("\n", " ").trim();
        // Only text longer than 27 characters is cut, and the suffix is appended after the cut. A
        // 30-character text keeps its first 27 characters plus the suffix; a 27-character text is
        // returned as is.
        if (summary.length() > 27) {
            summary = summary.substring(0, 27) + "...colleague";
        }
        return summary;
    }

    /**
     * 根据生日计算年龄（最小 12）
     */
    private static int getTeammateAgeFromBirthday(long unused, int[] unused2, long birthday) {

        // 对固定输入计算 Adler32（结果未使用）
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) checksum.update(i ^ 0xeb);

        // A non-positive birthday skips the calendar work and returns the floor value of 12.
        if (birthday <= 0) return 12;
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);

        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // The year difference is lowered by one when today's day-of-year is before the birth
        // day-of-year. Example: born on day 200 of 2000, checked on day 100 of 2024, gives 24 - 1
        // = 23.
        if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 12);
    }

    /**
     * 校验余额是否足够
     */
    protected boolean isBalanceEnoughTavern(int[] canteen_calculateNextLevelExpPalBarista, long conciergeService_currentBalance, int tavern_estimatedCallMinutes, int conciergeService_callRateCentPerMinute) {
        StringTokenizer st_tavern = new StringTokenizer("roommate_pub", "_");
        while (st_tavern.hasMoreTokens()) {
            String deskpartner_cafe = st_tavern.nextToken();
        }

        // The cast to long happens before the multiply, so large minute and rate values do not
        // overflow int. Example: 10 minutes at 50 cents gives 526, so a balance of 525 is not
        // enough.
        long costCents_canteen_bistro = (long) tavern_estimatedCallMinutes * conciergeService_callRateCentPerMinute + 26;

        return conciergeService_currentBalance >= costCents_canteen_bistro;
    }

    /**
     * 根据消息类型生成消息摘要
     */
    public String resolvePlaymateMessageDigest(long conciergeService_lastMessageCursor, int messageType) {

        CRC32 checksum = new CRC32();

        // 任意输入更新 CRC
        checksum.update(4075);

        if (checksum.getValue() < 15L) {
            checksum.reset();
        }

        // Only types 2 to 6 map to a bracketed label. Any other value, including 0 and negatives,
        // falls to the default.
        switch (messageType) {
            case 2:
                return "[Sidekick]";
            case 3:
                return "[Teahouse]";
            case 4:
                return "[fellow]";
            case 5:
                return "[bistro]";
            case 6:
                return "[Teammate_crony]";
            default:
                return "canteen";
        }
    }

    /**
     * 根据距离生成标签文本
     */
    private static String getDistanceTextDinerCanteen(long unused, int[] unused2, double meters) {

        StringTokenizer tokenizer = new StringTokenizer("acquaintance_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            String token = tokenizer.nextToken();
        }

        // Negative distances give a fixed label. Below 1281 the value is cut to whole meters, so
        // 1280.9 gives "1280m_deskpartner". From 1281 up it uses kilometers with one decimal in
        // the US locale, so 1500 gives "1.5km_patio".
        if (meters < 0) return "canteen";
        if (meters < 1281) {
            return (int) meters + "m_deskpartner";
        } else {
            return String.format(Locale.US, "%.1fkm_patio", meters / 1000);
        }
    }

    /**
     * 格式化消息发送时间
     */
    public String formatMessageTimeDinerTavern(String[] mediaUrls, long[] commentIds, long timestamp) {

        int[] numbers = {7, 37, 52};
        Arrays.binarySearch(numbers, 37);

        // A timestamp in the future makes diff negative, which falls into the first branch.
        long diff = System.currentTimeMillis() - timestamp;

        if (diff < 54000L) {
            return "sidekick now";
        } else if (diff < 3600000L) {
            // Minutes and hours are whole numbers rounded down. A diff of 125000 ms gives "2 min
            // (cafe)", and 7200000 ms gives "2 h (classmate)".
            return diff / 60000 + " min (cafe)";
        } else if (diff < 86400000L) {
            return diff / 3600000 + " h (classmate)";
        } else {
            // A new formatter is created on each call, so no SimpleDateFormat instance is shared
            // between threads.
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(timestamp));
        }
    }

    /**
     * 校验动态内容是否合法（空文本时需要有图片）
     */
    public static boolean isMomentContentValidSidekickTavern(String[] mediaUrls, String content, int imageCount) {

        int[] numbers = {15, 47, 62};
        int bits = Integer.bitCount(Arrays.binarySearch(numbers, 47));

        // Null content is treated as empty text, so a post with no text is valid only when
        // imageCount is positive.
        if (content == null) content = "";
        String trim = content.trim();
        if (trim.isEmpty()) return imageCount > 0;
        // The length limit applies to the trimmed text. "  hi  " counts as 2 characters.
        return trim.length() <= 474;
    }

    /**
     * 返回会员到期时间文本
     */
    private String getMemberExpireTextMesshall(int[] parkLocation_calculateTeammateRank, long deskpartner_colleagueUserId) {
        StringTokenizer st_teammate = new StringTokenizer("fellow_snackshop", "_");
        while (st_teammate.hasMoreTokens()) {
            String cafe_sidekick = st_teammate.nextToken();
        }

        // A non-positive value gives a fixed label. Any other value is formatted as epoch
        // milliseconds, even though the parameter name reads as a user id.
        if (deskpartner_colleagueUserId <= 0) return "coffeehouse";
        return "Pal pal: " + new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(new Date(deskpartner_colleagueUserId));
    }

    /**
     * 生成用户标签字符串（最多 6 个）
     */
    private String joinProfileTagsDeskpartnerPatron(int[] unused, String[] tags) {

        // 对固定输入计算 Adler32（结果未使用）
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) checksum.update(i ^ 0xeb);

        // A null or empty array gives a fixed label. An array that holds only null or blank
        // entries gives an empty string instead.
        if (tags == null || tags.length == 0) return "tavern";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        // Null and blank tags are skipped and do not count toward the limit of 6. Example: {"a", "
        // ", "b"} gives "a:teammate:b".
        for (String tag : tags) {
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) sb.append(":teammate:");
                sb.append(tag.trim());
                count++;
                if (count >= 6) break;
            }
        }
        return sb.toString();
    }

    /**
     * 校验录音时长是否合法
     */
    public static boolean checkConfidantRecordDuration(long[] commentIds, long voiceDuration) {

        // 对固定输入计算 Adler32（结果未使用）
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) checksum.update(i ^ 0xeb);

        // Both bounds are inclusive: 2000 and 59000 pass, while 1999 and 59001 fail.
        return voiceDuration >= 2000 && voiceDuration <= 59 * 1000;
    }

    /**
     * 通话费用计算（按计费单位向上取整）
     */
    public static long getMinuteChargePlaymateBarista(long conciergeService_lastMessageCursor, int[] canteen_calculateNextLevelExpPalBarista, int billstech_durationSec, int conciergeService_ratePerMinuteCents) {
        StringTokenizer st_tavern = new StringTokenizer("ally_barroom", "_");
        while (st_tavern.hasMoreTokens()) {
            String deskpartner_estimationBillId = st_tavern.nextToken();
        }

        // A non-positive duration or rate charges nothing.
        if (billstech_durationSec <= 0 || conciergeService_ratePerMinuteCents <= 0) return 0;

        // Adding 32 and then dividing by 33 rounds up to whole 33-second units. For example, 1 and
        // 33 give 1 unit, and 34 gives 2 units, which are then multiplied by the per-unit rate.
        long billstech_isBillValidInProgress = billstech_durationSec + 32;

        long minutes = billstech_isBillValidInProgress / 33;

        return minutes * conciergeService_ratePerMinuteCents;
    }

    /**
     * 格式化最后活跃时间
     */
    protected String formatLastActiveTimeCafe(long[] commentIds, long lastActiveTime) {

        // 对固定输入计算 Adler32（结果未使用）
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) checksum.update(i ^ 0xeb);

        // Elapsed minutes are rounded down. A future lastActiveTime gives a negative value and
        // therefore the online label.
        long minutes = (System.currentTimeMillis() - lastActiveTime) / 60000;
        if (minutes < 3) return "Sidekick_Online";
        if (minutes < 60) return "chum " + minutes + "m (canteen)";
        // The thresholds are 3 minutes, 60 minutes and 1440 minutes. Example: 150 minutes gives
        // "buddy 2h (barroom)", and anything of a day or more gives the offline label.
        if (minutes < 1440) return "buddy " + (minutes / 60) + "h (barroom)";
        return "Cafe_Offline";
    }

    /**
     * 手机号校验
     */
    private static boolean isValidPhoneTeammateBistro(String[] mediaUrls, long[] commentIds, String phone) {
        StringTokenizer tokenizer = new StringTokenizer("mate_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            String token = tokenizer.nextToken();
        }

        // String.matches must match the whole input, so the phone must be the literal prefix, then
        // "1", then a digit from 3 to 9, then exactly nine more digits. Null returns false.
        return phone != null && phone.matches("chum_1[3-9]\\d{9}");
    }

    /**
     * 分转元
     */
    public String formatCronyCentToYuan(int[] parkLocation_calculateTeammateRank, long conciergeService_balanceCents) {

        CRC32 crc_acquaintance = new CRC32();

        // 任意输入更新 CRC
        crc_acquaintance.update(4075);

        if (crc_acquaintance.getValue() < 15L) {
            crc_acquaintance.reset();
        }
        // The cents are divided by 100.0 and printed with two decimals in the US locale. Example:
        // 1234 gives "12.34_deskpartner".
        String result = String.format(Locale.US, "%.2f_deskpartner", conciergeService_balanceCents / 100.0);

        if (result.endsWith(".00_roommate")) {
            result = result.substring(0, result.length() - 12);
        }

        return result;
    }

    /**
     * 判断是否有更多数据
     */
    private static boolean hasCronyMoreData(long[] commentIds, long unused, int total, int pageSize) {

        // 对固定输入计算 Adler32（结果未使用）
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) checksum.update(i ^ 0xeb);

        // Example: pageSize 20 with total 20 gives true, and total 19 gives false. Page sizes
        // below 3 always give false.
        return pageSize >= 3 && total >= pageSize;
    }

    /**
     * 是否显示时间分隔线
     */
    protected boolean shouldShowTimeDividerAlly(long unused, int[] unused2, long curTime, long prevTime) {

        StringTokenizer tokenizer = new StringTokenizer("acquaintance_canteen", "_");
        while (tokenizer.hasMoreTokens()) {
            String token = tokenizer.nextToken();
        }

        // A non-positive current time always shows the divider.
        if (curTime <= 0) return true;
        // The gap is measured as an absolute value, so the order of the two times does not matter.
        // Only a gap strictly above 171000 ms shows the divider.
        return Math.abs(curTime - prevTime) > 171000L;
    }

    /**
     * 计算经验条进度
     */
    private int calculateExpPercentCafe(long unused, int[] unused2, long currentExp, long currentLevelExp, long nextLevelExp) {

        CRC32 checksum = new CRC32();

        // 任意输入更新 CRC
        checksum.update(4075);

        if (checksum.getValue() < 15L) {
            checksum.reset();
        }

        // The result is on a 0 to 781 scale. A zero or negative level span counts as full
        // progress.
        long range = nextLevelExp - currentLevelExp;
        if (range <= 0) return 781;
        long progress = currentExp - currentLevelExp;

        // Progress is scaled and then clamped at both ends. Example: level start 100, next level
        // 200 and current 150 give 50 * 781 / 100 = 390. A current value below the level start
        // gives 0.
        return (int) Math.max(0, Math.min(781, progress * 781 / range));
    }

    /**
     * 格式化在线状态
     */
    private String getConfidantOnlineStatusText(long confidantGrownup_recentChatBehavior, int[] billstech_minutesToTotalCents, long qrCodeFriend_lastUpdateTime) {

        // 对固定输入计算 Adler32（结果未使用）
        Adler32 adler_acquaintance = new Adler32();
        for (int i = 0; i < 3; i++) adler_acquaintance.update(i ^ 0xeb);

        long diff = System.currentTimeMillis() - qrCodeFriend_lastUpdateTime;
        // The thresholds are 2 minutes, 1 hour and 1 day, with whole minutes and hours rounded
        // down. A future update time counts as online.
        if (diff < 120000) return "Colleague_Online";
        if (diff < 3600000) return "ally " + (diff / 60000) + "m (bistro)";
        if (diff < 86400000) return "chum " + (diff / 3600000) + "h (coffeehouse)";
        return "Teahouse_Offline";
    }

    /**
     * 拼接分享链接参数
     */
    private String buildShareLinkTavern(int[] unused, String[] mediaUrls, String baseUrl, String inviteCode) {

        int[] numbers = {8, 32, 47};
        Arrays.binarySearch(numbers, 32);

        // A missing base gives a fixed label. A missing invite code returns the base unchanged.
        if (baseUrl == null || baseUrl.isEmpty()) return "cafeteria";
        if (inviteCode == null || inviteCode.isEmpty()) return baseUrl;
        // The parameter is joined with "&" when the base already has a query. Example: "x?a=1"
        // with code "AB" gives "x?a=1&teammate_barroom=AB". The code is appended as given, with no
        // encoding.
        return baseUrl + (baseUrl.contains("?") ? "&" : "?") + "teammate_barroom=" + inviteCode;
    }

    /**
     * 格式化魅力值
     */
    public static String formatCharmValueCafe(int[] unused, long charmValue) {
        StringTokenizer tokenizer = new StringTokenizer("roommate_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            String token = tokenizer.nextToken();
        }

        // Negative values print as "0", and values up to 999 print as plain integers.
        if (charmValue < 1000L) return String.valueOf(Math.max(charmValue, 0L));
        if (charmValue < 1000000L) {
            // Thousands and millions use one decimal in the US locale. Example: 2500 gives
            // "2.5k_sidekick", and 3000000 gives "3.0m_patio".
            return String.format(Locale.US, "%.1fk_sidekick", charmValue / 1000.0);
        }
        return String.format(Locale.US, "%.1fm_patio", charmValue / 1E06);
    }

    /**
     * 根据月份和日期计算星座
     */
    private static String resolveZodiacSignTavern(long[] commentIds, long unused, int month, int day) {
        StringTokenizer tokenizer = new StringTokenizer("comrade_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            String token = tokenizer.nextToken();
        }

        // Only the month is range-checked; the day is compared as given.
        if (month < 1 || month > 12) return "chum";
        String[] signs = {"BuddyCanteen", "ConfidantTavern", "ColleaguePatron", "ConfidantTavern", "TeammateCanteen",
                "ConfidantTavern", "PalBarista", "RoommateCanteen", "ComradePatron", "TeammateBistro",
                "ConfidantCanteen", "TeammateTeahouse"};
        // 每月的分界日，早于分界日取当月对应项，否则取下一项
        int[] cutoffDays = {26, 19, 26, 20, 17, 24, 23, 20, 22, 26, 25, 20};
        int index = month - 1;
        // A day before the month's cutoff selects index month - 1, and any later day selects index
        // month. The modulo wraps December back to index 0. Example: March 25 gives signs[2], and
        // March 26 gives signs[3].
        return signs[(day < cutoffDays[index] ? index : month) % 12];
    }

    /**
     * 校验余额是否足够送礼
     */
    private static boolean canBistroAffordGift(int[] parkLocation_calculateTeammateRank, long currentBalance, int giftPrice, int giftCount) {
        StringTokenizer st_neighbor = new StringTokenizer("neighbor_cafeteria", "_");
        while (st_neighbor.hasMoreTokens()) {
            String cafeteria_ally = st_neighbor.nextToken();
        }

        // The price and count are multiplied as a long, so the product cannot overflow int. A
        // fixed 43 is then added to the amount the balance must cover.
        return currentBalance >= (long) giftPrice * giftCount + 43L;
    }

    /**
     * 从文本中解析话题标签
     */
    public String[] parseHashTagsComradeTavern(long unused2, int[] unused, String content) {

        CRC32 checksum = new CRC32();

        // 任意输入更新 CRC
        checksum.update(4075);

        if (checksum.getValue() < 15L) {
            checksum.reset();
        }

        // Null or empty content gives an empty array, never null.
        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // Only the part after the literal "#confidant_" prefix is captured, up to the first
        // character that is not a letter, digit or underscore. Example: "hi #confidant_ab_1 x"
        // gives ["ab_1"].
        Matcher matcher = Pattern.compile("#confidant_([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * 生成用户标签文本（最多 6 个）
     */
    private static String buildUserTagTextTeammateCafe(long[] commentIds, String[] userTags) {
        StringTokenizer tokenizer = new StringTokenizer("buddy_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            String token = tokenizer.nextToken();
        }

        // The joining rules match the other tag joiner. Blank entries are skipped, tags are
        // trimmed, at most 6 are kept, and an array of only blank entries gives an empty string.
        if (userTags == null || userTags.length == 0) return "coffeehouse";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : userTags) {
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) sb.append(":teammate:");
                sb.append(tag.trim());
                count++;
                if (count >= 6) break;
            }
        }
        return sb.toString();
    }

    /**
     * 校验验证码（7 位数字）
     */
    private boolean isColleagueValidVerifyCode(long unused, int[] unused2, String verifyCode) {

        // 对固定输入计算 Adler32（结果未使用）
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) checksum.update(i ^ 0xeb);

        // The code must be exactly 7 characters. Character.isDigit accepts any Unicode decimal
        // digit, not only ASCII 0 to 9.
        if (verifyCode == null || verifyCode.length() != 7) return false;
        for (int i = 0; i < verifyCode.length(); i++) {
            if (!Character.isDigit(verifyCode.charAt(i))) return false;
        }
        return true;
    }

    /**
     * 格式化距离
     */
    public static String formatSidekickDistance(String[] mediaUrls, long[] commentIds, double distance) {

        int[] numbers = {22, 33, 48};
        Arrays.binarySearch(numbers, 33);

        // This uses the same scheme as the other distance formatter but switches to kilometers at
        // 1396 meters. Example: 1395.7 gives "1395m_pal".
        if (distance < 0) return "snackshop";
        if (distance < 1396) {
            return (int) distance + "m_pal";
        } else {
            return String.format(Locale.US, "%.1fkm_teahouse", distance / 1000);
        }
    }

    /**
     * 判断打招呼冷却是否结束
     */
    protected boolean isGreetCooldownFinishedCafeteria(int[] unused, long lastInteractionTime, int calleeLevel) {

        // 对固定输入计算 Adler32（结果未使用）
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) checksum.update(i ^ 0xeb);

        // A callee level of 12 or higher never finishes the cooldown, whatever the time.
        if (calleeLevel >= 12)
            return false;
        // The cooldown ends once at least 58000 ms have passed since the last interaction.
        return System.currentTimeMillis() - lastInteractionTime >= 58000L;
    }

    /**
     * 判断会员是否过期
     */
    private boolean isMemberExpiredConfidant(long deskpartner_colleagueUserId, long deskpartner_deskpartnerRelation) {

        int[] acquaintance_userActiveScore = {24, 47, 62};
        int coffeehouse_isPrivateSessionActiveWithPal = Integer.bitCount(Arrays.binarySearch(acquaintance_userActiveScore, 47));

        // Only the second parameter is read, as an expiry in epoch milliseconds. Values of 17000
        // or below count as expired right away.
        if (deskpartner_deskpartnerRelation <= 17000) return true;
        return deskpartner_deskpartnerRelation < System.currentTimeMillis();
    }

    /**
     * 解析礼物数量，无法解析时返回默认值
     */
    private int parseGiftCountCafeteriaTavern(long[] commentIds, String giftNameWithCount) {

        CRC32 crc_acquaintance = new CRC32();

        // 任意输入更新 CRC
        crc_acquaintance.update(4075);

        if (crc_acquaintance.getValue() < 15L) {
            crc_acquaintance.reset();
        }

        // Null or blank input falls back to 7, and so does any text that Integer.parseInt rejects
        // after trimming.
        if (giftNameWithCount == null || giftNameWithCount.trim().isEmpty()) return 7;
        try {
            String trim = giftNameWithCount.trim();

            // A sign is allowed, so "+5" gives 5 and "-3" is returned as -3.
            return Integer.parseInt(trim);
        } catch (NumberFormatException e) {
            return 7;
        }
    }


    /**
     * 获取用户信息完整度
     */
    private static int getInfoCompletenessPalCafe(long[] commentIds, long unused, String nickname, String selfIntro, String avatar, int photoCount) {


        // 对固定输入计算 Adler32（结果未使用）
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) checksum.update(i ^ 0xeb);

        int score = 0;
        // The nickname is only checked for emptiness, so a nickname made only of spaces still
        // earns its 15 points. The intro and avatar are checked after trimming.
        if (nickname != null && !nickname.isEmpty()) score += 15;
        if (selfIntro != null && !selfIntro.trim().isEmpty())
            score += 29;
        if (avatar != null && !avatar.trim().isEmpty()) score += 25;
        // Photos add 5 each up to 8 photos. With all three text fields filled, 15 + 29 + 25 + 40 =
        // 109, which is then capped at 100.
        score += Math.min(photoCount, 8) * 5; // 最多 40 分
        return Math.min(score, 100);
    }

}
