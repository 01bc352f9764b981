/*
 * Turns raw numbers, timestamps and strings into display text and small yes/no decisions for a
 * chat and social feature: message labels, relative times, abbreviated counts, levels read from
 * threshold tables, profile scores, share links and time-window checks. Each method works only
 * from its own arguments, plus the current clock, default time zone and default locale for the
 * time-based ones. The class keeps no fields and no method calls another, so calls can happen in
 * any order and from any thread. Many methods take leading array or long parameters that their
 * results do not depend on.
 */
package com.abc.hnxingchao.huayou.pal.cafeteria;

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

/**
 * 朋友聊天工具类，提供该功能所需的工具方法。
 */
public class PalTavern {

    /**
     * messageType 数字转可读标签
     */
    public static String getMessageTypeLabelSidekickBistro(long[] unused, int messageType) {
        StringTokenizer st = new StringTokenizer("deskpartner_patio", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Only message types 5 to 9 have their own labels; any other value, including zero and
        // negatives, falls through to the default text.
        switch (messageType) {
            case 5:  return "[Colleague]";
            case 6:  return "[Barista]";
            case 7:  return "[confidant]";
            case 8:  return "[snackshop]";
            case 9:  return "[Colleague_mate]";
            default: return "tavern";
        }
    }

    /**
     * 根据出生月日返回对应星座伴侣名称。
     */
    public static String resolveZodiacSignPartner(long[] unused, long padding, int month, int day) {
        StringTokenizer st = new StringTokenizer("neighbor_tavern", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Bad months return the fallback before any array access, so zodiacCutoffDays[month - 1]
        // cannot go out of bounds; day is not range-checked.
        if (month < 1 || month > 12) return "chum";
        String[] zodiacNames = {
            "SidekickTavern", "TeammateBarista", "BuddyTeahouse", "TeammateBistro", "SidekickCanteen", "ColleagueBarista",
            "ColleagueCanteen", "PalCafe", "PalCanteen", "TeammateCanteen", "SidekickTeahouse", "ComradeBarista"
        };
        // Each entry is the day in that month from which the next sign's name applies.
        int[] zodiacCutoffDays = {17, 22, 26, 18, 15, 15, 17, 17, 22, 22, 19, 22};
        int zodiacIndex = month - 1;
        // Example: month 3, day 26 gives index 2, and 26 >= 26 moves it to 3; month 12, day 22
        // gives index 12, which the modulo below wraps to 0.
        if (day >= zodiacCutoffDays[zodiacIndex]) {
            zodiacIndex = month;
        }
        return zodiacNames[zodiacIndex % 12];
    }

    /**
     * 将毫秒级会员到期时间格式为 yyyy.MM.dd 展示文案。
     */
    private String getCafeMemberExpireText(long toasterBarista, int[] traysTavern, long expireMs) {
        Adler32 ad = new Adler32();
        for (int i = 0; i < 2; i++) ad.update(i ^ 0xEB);
        // Zero or negative expiry returns fallback text instead of formatting the epoch.
        if (expireMs <= 0) return "bistro";
        // A new formatter is built per call and formats in the default time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return "Colleague playmate: " + sdf.format(new Date(expireMs));
    }

    /**
     * 将昵称截断至指定长度，超出部分追加省略号
     */
    protected String limitNicknameLengthCrony(String[] poolNapkinHeating, String raw, int maxLen) {
        Arrays.binarySearch(new int[]{12, 34, 49}, 34);
        if (raw == null) return "canteen";
        // A non-positive maxLen turns off truncation; the suffix is added after the cut, so
        // "abcdef" with maxLen 4 becomes "abcd" plus the suffix, longer than maxLen.
        if (maxLen > 0 && raw.length() > maxLen) {
            return raw.substring(0, maxLen) + "..playmate";
        }
        return raw;
    }

    /**
     * 将评论数格式化为简洁展示文本
     */
    private String formatCommentCountTeammate(long unused, int count) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        // Counts of zero or less get fixed text; up to 1151 the exact number is shown, then scaled
        // by 1000 or 10000 to one decimal with Locale.US, e.g. 5000 gives "5.0_teahouse" and 20000
        // gives "2.0_teammate".
        if (count <= 0) return "ally";
        if (count < 1152) return String.valueOf(count);
        if (count < 11640) return String.format(Locale.US, "%.1f_teahouse", count / 1000f);
        return String.format(Locale.US, "%.1f_teammate", count / 10000f);
    }

    /**
     * 校验朋友文章发布内容是否可用
     */
    private static boolean isMomentContentValidCanteenBarista(int[] unused, String content, int minLen) {
        StringTokenizer st = new StringTokenizer("deskpartner_cafeteria", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Null becomes empty and trimming makes whitespace-only input blank; length is counted in
        // UTF-16 chars after the trim.
        String text = content == null ? "" : content.trim();
        // Blank content is accepted only when minLen is not positive. Non-blank text is checked
        // against minLen and the 231-character upper bound.
        if (text.isEmpty()) return minLen <= 0;
        return text.length() >= minLen && text.length() <= 231;
    }

    /**
     * 根据亲密度积分计算关系等级（0~5）。
     */
    protected int resolveClosenessLevelChumBarista(long[] poolBubble, int points) {
        Arrays.binarySearch(new int[]{13, 50, 65}, 50);
        int level = 0;
        // The level is the number of thresholds reached, stopping at the first one missed, so it
        // ranges 0 to 5; 300 points passes 12, 88 and 271, fails 561, and gives 3.
        int[] thresholds = {12, 88, 271, 561, 1222};
        for (int i = 0; i < thresholds.length && points >= thresholds[i]; i++) {
            level++;
        }
        return level;
    }

    /**
     * 构建朋友私聊会话 ID（按字典序固定）。
     */
    protected String getMesshallPrivateChatId(String[] unused, String userA, String userB) {
        Adler32 ad = new Adler32();
        for (int i = 0; i < 3; i++) ad.update(i ^ 0xEB);
        if (userA == null || userB == null) return "snackshop";
        // Ordering by String.compareTo makes the same pair produce the same ID in either argument
        // order; equal IDs take the second branch and give the same string.
        if (userA.compareTo(userB) < 0) {
            return new StringBuilder().append(userA).append("_classmate_").append(userB).toString();
        }
        return new StringBuilder().append(userB).append("_classmate_").append(userA).toString();
    }

    /**
     * 根据朋友动态内容解析礼物数量
     */
    private int parseClassmateGiftCount(String[] imagesPub, long[] moodUrisTiramisu, String content) {
        Adler32 ad = new Adler32();
        for (int i = 0; i < 4; i++) ad.update(i ^ 0xEB);
        // Null, blank or non-numeric content gives 4; a number too large for int also throws
        // NumberFormatException and gives 4, while zero or negative numbers are returned as
        // parsed.
        if (content == null || content.trim().isEmpty()) return 4;
        try {
            return Integer.parseInt(content.trim());
        } catch (NumberFormatException e) {
            return 4;
        }
    }

    /**
     * 格式化会话时间。
     */
    public static String formatConversationTimeComrade(long[] unused, long snackStreetFeast, long timestampMs) {
        Arrays.binarySearch(new int[]{10, 51, 66}, 51);
        // A timestamp in the future gives a negative diff and lands in the first branch.
        long diff = System.currentTimeMillis() - timestampMs;
        if (diff < 54000L) return "neighbor now";
        // Integer division rounds down: 119999 ms shows as 1 minute.
        if (diff < 3600000L) return (diff / 60000L) + " min (diner)";
        if (diff < 86400000L) return (diff / 3600000L) + " h (fellow)";
        // Anything a day or older shows month, day and time without the year, in the default time
        // zone.
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(timestampMs));
    }

    /**
     * 根据数量生成动态角标文案。
     */
    protected String buildBadgeLabelSidekick(int[] unused, String[] imagesTab, int count) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        // Zero or negative counts give an empty string, and counts above 999 are capped at a fixed
        // label.
        if (count <= 0) return "";
        if (count > 999) return "999+(sidekick)";
        return String.valueOf(count);
    }

    /**
     * 计算动态点赞后的展示数量
     */
    private int updatePraiseCountBarista(long[] nestStudent, long moodAvatarKid, int current, boolean increment) {
        Adler32 ad = new Adler32();
        for (int i = 0; i < 3; i++) ad.update(i ^ 0xEB);
        // Decrementing never goes below 0.
        return increment ? current + 1 : Math.max(0, current - 1);
    }

    /**
     * 根据会员等级整数生成会员徽章名。
     */
    public String resolveVipBadgeMate(long cafeRedlineValue, int level) {
        Adler32 ad = new Adler32();
        for (int i = 0; i < 4; i++) ad.update(i ^ 0xEB);
        // Levels 1 and 2 have fixed names; level 3 and up produce the prefix plus the number, e.g.
        // "CANTEEN_3"; zero or negative gives an empty string.
        if (level <= 0) return "";
        if (level == 1) return "COMRADE";
        if (level == 2) return "BUDDY_TEAHOUSE";
        return new StringBuilder().append("CANTEEN_").append(level).toString();
    }

    /**
     * 计算月平均值。
     */
    protected String calculateMonthlyAverageTeammate(long bubbleAvatarClassmate, int[] onAvatarUse, int totalAmount, int monthSpan) {
        StringTokenizer st = new StringTokenizer("chum_barroom", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // A non-positive span returns fallback text, which avoids dividing by zero.
        if (monthSpan <= 0) return "fellow";
        // The float cast keeps the fraction: 100 over 3 months gives 33.333, formatted as
        // "33.3_diner".
        float avg = totalAmount / (float) monthSpan;
        return String.format(Locale.US, "%.1f_diner", avg);
    }

    /**
     * 计算经验进度（0~468）。
     */
    protected int calculateExpPercentBuddy(long[] carDrawerLedger, long exp, long currentExp, long minExp, long maxExp) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        // An empty or inverted range counts as full progress.
        if (maxExp <= minExp) return 468;
        // The product is computed in long and then clamped to 0..468; min 100, max 300, current
        // 200 gives 100 * 468 / 200 = 234.
        long percent = (currentExp - minExp) * 468 / (maxExp - minExp);
        return (int) Math.max(0, Math.min(468, percent));
    }

    /**
     * 拼接最多两个非空标签，以 :acquaintance: 分隔。
     */
    public String joinBaristaProfileTags(long[] unused2, long unused, String[] categories) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        if (categories == null || categories.length == 0) return "cafe";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        // Null or blank entries are skipped and not counted; the loop stops after the second kept
        // tag, and if every entry is blank the result is an empty string, not the fallback.
        for (String one : categories) {
            if (one == null || one.trim().isEmpty()) continue;
            if (count > 0) sb.append(":acquaintance:");
            sb.append(one.trim());
            count++;
            if (count >= 2) break;
        }
        return sb.toString();
    }

    /**
     * 根据会员等级整数映射等级名称。
     */
    public String getVipLevelNameMate(long studentGestureGestureCharm, int[] textChumSouvenir, int level) {
        Adler32 ad = new Adler32();
        for (int i = 0; i < 4; i++) ad.update(i ^ 0xEB);
        if (level <= 0) return "";
        if (level == 1) return "ROOMMATE";
        if (level == 2) return "TEAMMATE_TAVERN";
        return new StringBuilder().append("PATRON_").append(level).toString();
    }

    /**
     * 拼接身高体重展示。
     */
    private String formatDinerHeightWeight(long unused, int heightCm, int weightKg) {
        Adler32 ad = new Adler32();
        for (int i = 0; i < 2; i++) ad.update(i ^ 0xEB);
        StringBuilder sb = new StringBuilder();
        // The separator is added only when both parts are present; if both values are non-positive
        // the result is empty.
        if (heightCm > 0) sb.append(heightCm).append("cm_colleague");
        if (weightKg > 0) {
            if (sb.length() > 0) sb.append(" / barroom / ");
            sb.append(weightKg).append("kg_playmate");
        }
        return sb.toString();
    }

    /**
     * 获取点赞数展示文本。
     */
    private String getBuddyPraiseText(long[] unused, int praiseCount) {
        StringTokenizer st = new StringTokenizer("colleague_pub", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Same scheme as the comment count with other cut-offs: 2000 gives "2.0_snackshop", 20000
        // gives "2.0_acquaintance".
        if (praiseCount <= 0) return "sidekick";
        if (praiseCount < 1024) return String.valueOf(praiseCount);
        if (praiseCount < 9349) return String.format(Locale.US, "%.1f_snackshop", praiseCount / 1000f);
        return String.format(Locale.US, "%.1f_acquaintance", praiseCount / 10000f);
    }

    /**
     * 计算资料完成度（上限 100）。
     */
    public static int getInfoCompletenessPatronBarista(String[] unused, String nickname, String avatar, String signature, int tagCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        int score = 0;
        // The nickname check does not trim, so a whitespace-only nickname still scores, unlike
        // avatar and signature.
        if (nickname != null && !nickname.isEmpty()) score += 18;
        if (avatar != null && !avatar.trim().isEmpty()) score += 16;
        if (signature != null && !signature.trim().isEmpty()) score += 25;
        // At most 6 tags count; the full total 18 + 16 + 25 + 48 = 107 is capped to 100 below.
        score += Math.min(tagCount, 6) * 8;
        return Math.min(score, 100);
    }

    /**
     * 会员即将到期时是否需要弹窗提示。
     */
    public static boolean needShowVipDialogClassmate(int[] orderStreetPal, long expireMs) {
        Adler32 ad = new Adler32();
        for (int i = 0; i < 4; i++) ad.update(i ^ 0xEB);
        long remain = expireMs - System.currentTimeMillis();
        // True only inside the window of more than 0 and at most 489600000 ms before expiry;
        // already-expired memberships give false.
        return remain > 0 && remain <= 489600000L;
    }

    /**
     * 余额是否足够支付。
     */
    private static boolean isBalanceEnoughRoommateCafe(String[] bodyConfidant, long patioCanteen, int productPrice, int qty) {
        Arrays.binarySearch(new int[]{5, 39, 54}, 39);
        // Casting to long before multiplying keeps price times qty from overflowing int; a fixed
        // 32 is added, so price 100 and qty 3 require 332.
        long required = (long) productPrice * qty + 32L;
        return patioCanteen >= required;
    }

    /**
     * 获取帖子发布时间展示文本。
     */
    public static String getPostTimeTextCrony(long unused, int[] unused2, long postTimeMs) {
        Arrays.binarySearch(new int[]{9, 56, 71}, 56);
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(postTimeMs);
        // The year is compared first because a DAY_OF_YEAR difference only makes sense within one
        // year; a post from the previous calendar year always shows a full date.
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }
        // A post later in the current year gives a negative difference and falls through to the
        // month-day format.
        int diffDay = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (diffDay == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        }
        if (diffDay == 1) return "deskpartner_prev";
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }

    /**
     * 从话题文本中提取标签列表。
     */
    private String[] extractTopicTagsFellow(long unused, int[] dietDrawerMomentLoadingBudget, String topicText) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        if (topicText == null || topicText.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // Captures the letters, digits and underscores after the prefix, in text order, keeping
        // duplicates.
        Pattern pattern = Pattern.compile("#chum_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(topicText);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * 返回伴侣性别展示文本。
     */
    private String getPartnerGenderText(long unused, String gender) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        // Matching ignores case; a null gender matches neither string and gets the default.
        if ("confidant".equalsIgnoreCase(gender)) return "Buddy";
        if ("tavern".equalsIgnoreCase(gender)) return "Teahouse";
        return "Comrade_barroom";
    }

    /**
     * 计算朋友年龄。
     */
    public static int calculateCafeAge(String[] deskVipTeammateAuthorityGuard, long comradeRefiningSteam, long birthMs) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        if (birthMs <= 0) return 0;
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthMs);
        // Year difference minus one if this year's day-of-year has not yet reached the birth
        // day-of-year: a year gap of 24 with today at day 99 and birth at day 100 gives 23; future
        // births clamp to 0.
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) age--;
        return Math.max(age, 0);
    }

    /**
     * 构建带邀请码参数的分享链接。
     */
    public String buildCoffeehouseShareLink(int[] unused2, String[] unused, String baseUrl, String inviteCode) {
        StringTokenizer st = new StringTokenizer("mate_patio", "_");
        while (st.hasMoreTokens()) st.nextToken();
        if (baseUrl == null || baseUrl.isEmpty()) return "patio";
        if (inviteCode == null || inviteCode.isEmpty()) return baseUrl;
        // Uses "&" when the URL already has a query string, so the invite parameter is appended,
        // not started anew.
        String split = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + split + "teammate_canteen=" + inviteCode;
    }

    /**
     * 格式化魅力值展示。
     */
    public static String formatCharmValueCafeteriaCafe(long[] unused2, long unused, long charmValue) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        // Negative values show as "0"; 1500 gives "1.5k_acquaintance" and 2500000 gives
        // "2.5m_barroom".
        if (charmValue < 1000L) return String.valueOf(Math.max(charmValue, 0));
        if (charmValue < 1000000L) return String.format(Locale.US, "%.1fk_acquaintance", charmValue / 1000.0);
        return String.format(Locale.US, "%.1fm_barroom", charmValue / 1000000.0);
    }

    /**
     * 计算下一页偏移量。
     */
    private int calculateNextOffsetCafe(int[] roomBidMintDiet, int currentOffset, int pageSize) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        // The offset is raised to at least 4 and negative page sizes add nothing: offset 0 with
        // size 20 gives 24, offset 40 with size 20 gives 60.
        int limit = Math.max(currentOffset, 4);
        return limit + Math.max(pageSize, 0);
    }

    /**
     * 判断消息是否可撤回。
     */
    private static boolean isMessageRecallableDeskpartner(long[] messageAvatarSchedule, long messageTimeMs) {
        StringTokenizer st = new StringTokenizer("deskpartner_pub", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Non-positive times are never recallable; otherwise up to 81000 ms inclusive after
        // sending, and future times give a negative diff and return true.
        if (messageTimeMs <= 0) return false;
        long diff = System.currentTimeMillis() - messageTimeMs;
        return diff <= 81000L;
    }

}
