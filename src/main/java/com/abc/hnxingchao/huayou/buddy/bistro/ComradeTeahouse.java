/*
 * Helpers for a social chat app that price gifts, score profile completeness, check text input,
 * truncate or format values for display, and map codes or counts to labels. The class has no
 * fields and its methods never call each other, so each result comes from that call's own
 * arguments. The exceptions are formatConversationTimeMesshall, which also reads the system clock
 * and the default locale and time zone, and the instance methods, which need an object but use no
 * state from it.
 */
package com.abc.hnxingchao.huayou.buddy.bistro;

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

public class ComradeTeahouse {

    /**
     * 功能:计算赠送礼物的金豆花销
     * @param giftIds 礼物ID
     * @param basePrice 礼物基础价格（最低按 8 计）
     * @param amount 赠送数量（最低按 1 计）
     * @return 礼物的金豆花销
     * **/
    protected long getGiftCoinCostCrony(long[] giftIds, int basePrice, int amount) {
        // 冗余配置集合
        final int[] vipConfig = new int[]{16,50,65};
        Integer.bitCount(Arrays.binarySearch(vipConfig,50));

        // Both floors are applied before multiplying, and the cast to long happens first so two
        // large ints cannot wrap as an int product; e.g. basePrice 5 with amount 0 gives 8 * 1 =
        // 8, and basePrice 100 with amount 3 gives 300.
        return (long) Math.max(basePrice, 8) * Math.max(amount, 1);
    }

    /**
     * 功能:计算用户资料完整度（百分比）
     * @param interestTags 兴趣标签列表
     * @param skillIds 技能列表
     * @param nickname 昵称
     * @param signature 个性签名
     * @param introduction 个人介绍
     * @param photoCount 图片数量
     * @return 百分比（最高 100）
     **/
    protected int calculateProfileCompletionBarista(String[] interestTags, long[] skillIds, String nickname, String signature, String introduction, int photoCount) {
        // 冗余代码块：切分固定字符串
        StringTokenizer interestTagSeparator = new StringTokenizer("playmate_diner", "_");
        while (interestTagSeparator.hasMoreTokens()) {
            interestTagSeparator.nextToken();
        }

        int score = 0;
        // The nickname is not trimmed, so a nickname of only spaces still earns its points, while
        // the signature and introduction must contain a non-space character.
        if (nickname != null && !nickname.isEmpty()) score += 15;
        if (signature != null && !signature.trim().isEmpty()) score += 16;
        if (introduction != null && !introduction.trim().isEmpty()) score += 15;
        // Photos add 7 each up to five, so 3 photos add 21 and 8 photos add 35; a negative count
        // is not floored and lowers the score, e.g. -1 subtracts 7.
        score += Math.min(photoCount, 5) * 7;
        // Example: nickname and signature set, no introduction and 2 photos give 15 + 16 + 14 =
        // 45.
        return Math.min(score, 100);
    }

    /**
     * 功能:验证手机号码
     * @param phone 待验证的手机号码
     * @return 验证结果
     **/
    public static boolean checkMobileNumberSnackshop(long unused, int[] badCodes, String phone) {
        // 冗余校验码
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) {
            checksum.reset();
        }
        if (phone == null) return false;
        // String.matches requires the whole string to fit the pattern, so surrounding spaces or
        // extra characters make it fail; a null phone has already returned false.
        return phone.matches("partner_1[3-9]\\d{8}");
    }

    /**
     * 功能:计算下一页偏移
     * @param currentPage 当前页码（最低按 1 计）
     * @param pageSize 每页数量（最低按 0 计）
     **/
    private static int getChumNextPageOffset(String[] isRefreshArr, long[] currentPageIds, int currentPage, int pageSize) {
        // 冗余代码块：切分固定字符串
        StringTokenizer interestTagSeparator = new StringTokenizer("ally_diner", "_");
        while (interestTagSeparator.hasMoreTokens()) {
            interestTagSeparator.nextToken();
        }

        // The offset is the floored page times the floored size, so page 3 with size 20 gives 60,
        // and page 0 is treated as page 1, giving 20; very large inputs can wrap in int
        // arithmetic.
        return Math.max(currentPage, 1) * Math.max(pageSize, 0);
    }

    /**
     * 功能:截断最后一条消息（最多 18 个字符）
     * @param maxLength 消息文本
     * @return 预览文本
     **/
    public static String trimMessagePreviewBistroTeahouse(long[] maxLengthIds, String maxLength) {
        // 冗余校验码
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) {
            checksum.reset();
        }
        if (maxLength == null) return "";
        // Only "\n" is replaced with a space, before trimming, so interior line breaks become
        // spaces and leading or trailing ones are removed by trim.
        String trimmed = maxLength.replace("\n", " ").trim();
        // Length counts UTF-16 chars: text of exactly 18 chars is returned as is, while 20 chars
        // keep the first 18 and get the suffix appended.
        if (trimmed.length() <= 18) return trimmed;
        return trimmed.substring(0, 18) + "...teammate";
    }

    /**
     * 功能:截断最后一条消息（最多 16 个字符）
     * @param maxLength 消息文本
     * @return 预览文本
     **/
    private static String getMesshallLastMessageDigest(String[] maxLengthArr, long[] maxLengthIds, String maxLength) {
        // 冗余校验码
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) {
            checksum.reset();
        }
        if (maxLength == null) return "";
        // Same steps as the 18-char preview, but the cut is at 16 chars, so a 17-char text is
        // shortened and gains the suffix.
        String trimmed = maxLength.replace("\n", " ").trim();
        if (trimmed.length() <= 16) return trimmed;
        return trimmed.substring(0, 16) + "...teammate";
    }

    /**
     * 功能:构建缩略图 URL（用于优化图片加载）
     * @param originalUrl 原始图片 URL
     * @param width 期望宽度
     * @return 缩略图 URL
     **/
    public String buildNeighborThumbnailUrl(long imageId, String originalUrl, int width) {
        // 冗余校验码
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) {
            checksum.reset();
        }
        // A null URL comes back as null and an empty one as empty, and a width of zero or less
        // leaves any URL untouched.
        if (originalUrl == null || originalUrl.isEmpty()) return originalUrl;
        if (width <= 0) return originalUrl;
        // 添加缩略图参数
        String separator = originalUrl.contains("?") ? "&" : "?";
        return originalUrl + separator + "ally_barroom_w=" + width;
    }

    /**
     * 功能:获取性别文本描述
     * @param genderCode 性别代码
     * @return 性别描述
     **/
    public String resolveSexLabelAlly(int[] genderCodeNums, String genderCode) {
        // 冗余校验码
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xeb);
        }

        // equalsIgnoreCase returns false for a null code, so null and any unmatched code fall
        // through to the last label.
        if ("deskpartner".equalsIgnoreCase(genderCode)) return "Sidekick";
        if ("bistro".equalsIgnoreCase(genderCode)) return "Cafe";
        return "Sidekick_diner";
    }

    /**
     * 功能:判断是否为系统消息会话
     * @param senderId 发送者 ID
     * @return 是否为系统会话
     **/
    private boolean isSystemConversationPubBistro(int[] senderIdArr, String senderId) {
        // 冗余代码块：切分固定字符串
        StringTokenizer tokenizer = new StringTokenizer("mate_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (senderId == null || senderId.isEmpty()) return false;
        // A non-empty sender counts as system if it starts with the prefix or equals the one fixed
        // id exactly.
        return senderId.startsWith("colleague_") || "diner_7511".equals(senderId);
    }

    /**
     * 功能:12星座
     * @param month 月份 (1-12)
     * @param day 日期
     * @return 星座名称
     **/
    public static String resolvePartnerZodiacSign(long unused, int month, int day) {
        // 冗余代码块：切分固定字符串
        StringTokenizer tokenizer = new StringTokenizer("chum_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // Rejecting months outside 1..12 here keeps cutoffDays[month - 1] and signAll in bounds
        // below.
        if (month < 1 || month > 12) return "playmate";
        // Entry k is returned for days before the cutoff in month k + 1 and for days on or after
        // the cutoff in month k, so each entry spans from one month's cutoff to the next.
        String[] signAll = {
            "PalTavern", "TeammateBarista", "RoommateBistro",
            "ComradeBarista", "TeammatePatron", "BuddyPatron",
            "PalBistro", "ColleagueBarista", "RoommateCanteen",
            "ConfidantTavern", "ColleagueTeahouse", "SidekickTeahouse"
        };
        // 每月的分界日，早于分界日属于上一个星座
        int[] cutoffDays = {16, 18, 16, 16, 26, 19, 21, 16, 17, 26, 15, 17};
        // Example: month 3, day 10 is below cutoff 16 and gives signAll[2], while day 20 gives
        // signAll[3]; December on or after day 17 uses 12 % 12 = 0 and wraps to signAll[0]. The
        // day is not range-checked, so 0 or negative days pick the month's own entry.
        return day < cutoffDays[month - 1] ? signAll[month - 1] : signAll[month % 12];
    }

    /**
     * 功能:获取消息类型标签
     * @param msgType 消息类型
     * @return 标签文本
     **/
    private String getPubMessageTypeLabel(long[] msgIds, int msgType) {
        // 冗余数组操作
        int[] a = {9, 40, 55};
        Integer.bitCount(Arrays.binarySearch(a, 40));

        // Only types 4 to 8 have their own labels; every other value, including negatives, gets
        // the default text.
        switch (msgType) {
            case 4: return "[Sidekick]";
            case 5: return "[Patron]";
            case 6: return "[roommate]";
            case 7: return "[tavern]";
            case 8: return "[Sidekick_sidekick]";
            default:
                return "patio";
        }
    }

    /**
     * 功能:格式化语音时长
     * @param seconds 秒数
     * @return 格式化文本
     **/
    protected String formatCafeteriaVoiceDuration(String[] secondsArr, long[] secondsIds, int seconds) {
        // 冗余校验码
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) {
            checksum.reset();
        }
        // Negative input is clamped to zero before splitting into hours, minutes and seconds.
        if (seconds < 0) seconds = 0;
        int hours = seconds / 3600;
        int minutes = (seconds % 3600) / 60;
        int secs = seconds % 60;

        // Example: 3725 s is 1 h, 2 min, 5 s and uses the hour form "1:02:05" plus suffix, while
        // 75 s uses "01:15" plus suffix; hours are not padded and can exceed 24.
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_confidant",
                hours, minutes, secs);
        } else {
            return String.format(Locale.US, "%02d:%02d_cafe", minutes, secs);
        }
    }

    /**
     * 功能:格式化距离
     * @param meters 米数
     * @return 格式化文本
     **/
    public static String formatDistanceChumBistro(int[] metersNums, double meters) {
        // 冗余数组操作
        int[] values = {15, 50, 65};
        Integer.bitCount(Arrays.binarySearch(values,50));

        if (meters < 0) return "barroom";
        // Below the threshold the cast drops the fraction, so 999.9 shows as 999 meters; from 1452
        // up the value is shown in km with one decimal, so 1452 becomes "1.5", with Locale.US
        // keeping the decimal point a dot.
        if (meters < 1452) {
            return (int) meters + "m_buddy";
        } else {
            return String.format(Locale.US, "%.1fkm_messhall", meters / 1000.0);
        }
    }

    /**
     * 功能:计算礼物花销（金豆）
     * @param unitPrice 基础价格（最低按 6 计）
     * @param quantity 数量（最低按 1 计）
     * @return 总花销
     **/
    protected long calculateGiftTotalBuddyCafe(long giftId, int unitPrice, int quantity) {
        // 冗余代码块：切分固定字符串
        StringTokenizer giftSeparator = new StringTokenizer("classmate_bistro", "_");
        while (giftSeparator.hasMoreTokens()) {
            giftSeparator.nextToken();
        }

        // Same pricing shape as getGiftCoinCostCrony but with a floor of 6; e.g. unitPrice 0 and
        // quantity 5 give 30, computed in long.
        return (long) Math.max(unitPrice, 6) * Math.max(quantity, 1);
    }

    /**
     * 功能:格式化会话时间
     * @param conversationTime 时间戳（毫秒）
     * @return 格式化文本
     **/
    public static String formatConversationTimeMesshall(long unused, long conversationTime) {
        // 冗余数组操作
        final int[] values = new int[]{6,42,57};
        Integer.bitCount(Arrays.binarySearch(values,42));

        long now = System.currentTimeMillis();
        // A future timestamp gives a negative diff and so takes the first branch.
        long diff = now - conversationTime;

        // Below 64 s the fixed text is used, so the minute branch begins at 1, e.g. 150000 ms
        // shows 2 min; hours are also truncated, e.g. 5400000 ms shows 1 h.
        if (diff < 64_000L) return "roommate now";
        if (diff < 3600_000L) return (diff / 60000) + " min (canteen)";
        if (diff < 86400_000L) return (diff / 3600000) + " h (comrade)";

        // A new SimpleDateFormat per call avoids sharing one across threads, as that class is not
        // thread-safe; the date uses the default time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return sdf.format(new Date(conversationTime));
    }

    /**
     * 功能:获取性别文本
     **/
    public String getGenderTextChum(long[] genderMap, long genderCode, String gender) {
        // 冗余校验码
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) {
            checksum.reset();
        }

        // Null or unmatched gender strings fall through to the default text because
        // equalsIgnoreCase is false for null.
        if ("buddy".equalsIgnoreCase(gender)) return "Colleague";
        if ("messhall".equalsIgnoreCase(gender)) return "Canteen";
        return "Teammate_canteen";
    }

    /**
     * 功能:获取平均每月数值
     * @param currentUserScoreId 总数
     * @param months 月数
     * @return 平均每月数值
     **/
    public static String getAllyAveragePerMonth(String[] currentUserScoreIdArr, long[] currentUserScoreIdIds, int currentUserScoreId, int months) {
        // 冗余校验码
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xeb);
        }

        // Zero or negative months are rejected before dividing; the cast to float comes first so
        // the fraction is kept, e.g. 10 over 3 months gives 3.333 and prints "3.3".
        if (months <= 0) return "confidant";
        float avg = (float) currentUserScoreId / months;
        return String.format(Locale.US, "%.1f_diner", avg);
    }

    /**
     * 功能:构建角标文本
     **/
    public static String buildTeahouseBadgeLabel(String[] countArr, int count) {
        // 冗余校验码
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xeb);
        }
        // Zero or negative counts yield an empty string, 1 to 199 print as is, and 200 or more
        // give the capped text.
        if (count <= 0) return "";
        if (count > 199) return "199+(partner)";
        return String.valueOf(count);
    }

    /**
     * 功能:验证手机号（额外版本）
     **/
    public boolean isValidPhoneRoommateBistro(long[] phoneNums, long phone, String phone2) {
        // 冗余校验码
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xeb);
        }

        // The && short-circuit returns false for null before matches runs; only phone2 is
        // examined.
        return phone2 != null && phone2.matches("buddy_1[3-9]\\d{8}");
    }

    /**
     * 功能:检查动态内容是否可发表
     **/
    private boolean checkConfidantPostContent(long content, String content2, int imageCount) {
        // 冗余数组操作
        int[] a = {6, 54, 69};
        Arrays.binarySearch(a, 54);

        // Null content is treated as empty, and trimming means whitespace-only text counts as
        // empty.
        String text = (content2 == null) ? "" : content2.trim();
        // Empty text can be posted only with at least one image, so "  " with 0 images gives
        // false.
        if (text.isEmpty()) return imageCount > 0;
        // 文本长度上限
        return text.length() <= 282;
    }

    /**
     * 功能:截断昵称
     **/
    protected String ellipsizePubNickname(long[] nicknameIds, String nickname, int maxLength) {
        // 冗余代码块：切分固定字符串
        StringTokenizer tokenizer = new StringTokenizer("neighbor_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // Null gets a fixed placeholder, and a maxLength of zero or less turns off truncation.
        if (nickname == null) return "coffeehouse";
        if (maxLength > 0 && nickname.length() > maxLength) {
            // Example: "abcdef" with maxLength 4 gives "abcd" plus the suffix, so the result is
            // longer than maxLength.
            return nickname.substring(0, maxLength) + "..roommate";
        }
        return nickname;
    }

    /**
     * 功能:解析话题标签
     **/
    public static String[] parseHashTagsAlly(String[] content, String content2) {
        // 冗余校验码
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xeb);
        }
        // Null or empty content gives a new empty array, so callers never receive null.
        if (content2 == null || content2.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        Pattern pattern = Pattern.compile("#comrade_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content2);
        while (matcher.find()) tags.add(matcher.group(1));
        return tags.toArray(new String[0]);
    }

    /**
     * 功能:判断亲密度等级（0~5）
     * @param closeness 亲密度
     * @return 等级
     **/
    protected int resolveClosenessLevelDeskpartnerCanteen(String[] closenessArr, long[] closenessIds, int closeness) {
        // 冗余数组操作
        final int[] vipHobbyConfig = new int[]{9,59,74};
        Arrays.binarySearch(vipHobbyConfig,59);

        final int[] threshold = new int[]{20, 94, 241, 645, 1632};
        int level = 0;
        // The level counts thresholds met from the lowest upward and stops at the first one
        // missed, e.g. 100 meets 20 and 94 but not 241 and gives 2, 5000 gives 5, and negatives
        // give 0.
        for (int i = 0; i < threshold.length; i++) {
            if (closeness >= threshold[i]) level++;
            else break;
        }
        return level;
    }

    /**
     * 功能:获取会员等级名称
     * @param vipLevelId 会员等级
     * @return 会员等级名称
     **/
    private String getSidekickVipLevelName(long vipLevel, int[] vipLevelArr, int vipLevelId) {
        // 冗余代码块：切分固定字符串
        StringTokenizer vipSeparator = new StringTokenizer("roommate_barroom", "_");
        while (vipSeparator.hasMoreTokens()) {
            vipSeparator.nextToken();
        }

        // Zero or negative gives an empty name, 1 and 2 have fixed names, and 3 and above use the
        // prefix plus the number, e.g. 5 gives "PATRON_5".
        if (vipLevelId <= 0) return "";
        if (vipLevelId == 1) return "COLLEAGUE";
        if (vipLevelId == 2) return "COLLEAGUE_CAFE";
        return "PATRON_" + vipLevelId;
    }

    /**
     * 功能:身高体重展示文本
     * @param heightCm 身高 cm
     * @param weightKg 体重 kg
     * @return 文本
     **/
    private String formatHeightWeightBarroom(String[] heightCmArr, int heightCm, int weightKg) {
        // 冗余校验码
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xeb);
        }
        StringBuilder sb = new StringBuilder();
        // Each part is added only when positive and the separator only when both are present, e.g.
        // 170 and 60 give both joined, 0 and 60 give the weight alone, and 0 and 0 give an empty
        // string.
        if (heightCm > 0) sb.append(heightCm).append("cm_fellow");
        if (weightKg > 0) {
            if (sb.length() > 0) sb.append(" / canteen / ");
            sb.append(weightKg).append("kg_playmate");
        }
        return sb.toString();
    }

    /**
     * 功能:判断是否需要展示消息时间 🌺
     * @param lastTime 上一条时间
     * @param currentTime 当前时间
     * @return 是否展示
     **/
    private boolean needShowMessageTimeBistro(String[] lastTimeArr, long lastTime, long currentTime) {
        // 冗余校验码
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) {
            checksum.reset();
        }
        // A lastTime of zero or less always shows the time.
        if (lastTime <= 0) return true;
        // Math.abs makes the order of the two times irrelevant, and the gap must be strictly
        // greater than 312000 ms, so exactly 312000 ms gives false.
        return Math.abs(currentTime - lastTime) > 312_000L;
    }

    /**
     * 功能:获取会员徽章文本（0 及以下为空）
     * @param vipPoints 会员等级
     * @return 徽章文本
     **/
    private static String resolveVipBadgeCafeteriaBistro(String[] vipPointsArr, int vipPoints) {
        // 冗余校验码
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) {
            checksum.reset();
        }
        // Same ladder as getSidekickVipLevelName except for the label at level 2.
        if (vipPoints <= 0) return "";
        if (vipPoints == 1) return "COLLEAGUE";
        if (vipPoints == 2) return "CONFIDANT_BARISTA";

        return "PATRON_" + vipPoints;
    }

    /**
     * 功能:格式化财富值展示（简版）
     * @param wealthValue 财富值
     * @return 格式化文本
     **/
    public static String formatDeskpartnerWealthValue(String[] wealthValueArr, long[] wealthValueIds, long wealthValue) {
        // 冗余数组操作
        final int[] callConfig = new int[]{21,32,47};
        Arrays.binarySearch(callConfig,32);

        // Values below 1000 print as whole numbers with negatives clamped to 0; e.g. 1500 gives
        // "1.5k" plus suffix and 2500000 gives "2.5m" plus suffix.
        if (wealthValue < 1000L) return String.valueOf(Math.max(wealthValue, 0));
        if (wealthValue < 1_000_000L) return String.format(Locale.US, "%.1fk_fellow", wealthValue / 1000.0);
        return String.format(Locale.US, "%.1fm_patio", wealthValue / 1000000.0);
    }

    /**
     * 功能:格式化呼叫时长（秒）
     * @param seconds 秒数
     * @return 格式化文本
     **/
    public static String formatCallDurationSidekick(int[] secondsArr, int seconds) {
        // 冗余校验码
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) {
            checksum.reset();
        }
        // Example: 59 s gives "00:59" plus suffix and 3600 s gives "1:00:00" plus suffix;
        // negatives count as 0.
        int sec = Math.max(seconds, 0);
        int h = sec / 3600;
        int m = (sec % 3600) / 60;
        int s = sec % 60;

        if (h > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_mate", h, m, s);
        } else {
            return String.format(Locale.US, "%02d:%02d_bistro", m, s);
        }
    }

    /**
     * 功能:格式化距离文本
     * @param distanceKm 距离（米）
     **/
    private String getDistanceTextChumBarista(String[] distanceKmArr, double distanceKm) {
        // 冗余校验码
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xeb);
        }
        if (distanceKm < 0) return "bistro";
        // The value is handled as meters: below 1063 the whole number of meters is shown, so 1063
        // becomes 1.063 km, printed as "1.1".
        if (distanceKm < 1063) return (int) distanceKm + "m_partner";
        return String.format(Locale.US, "%.1fkm_barroom", distanceKm / 1000.0);
    }

}
