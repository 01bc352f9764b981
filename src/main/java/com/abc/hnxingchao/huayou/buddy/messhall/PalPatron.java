/*
 * Turns raw values such as timestamps, counts, cents, experience points, tag lists, URLs and body
 * measurements into display strings or small bounded integers. None of the methods calls another
 * or shares state, and the class declares no fields, so each result depends only on its arguments.
 * The time-based methods also read the system clock through System.currentTimeMillis or
 * Calendar.getInstance, so their output changes with the moment of the call and the default time
 * zone and locale. The formatting methods use Locale.US so decimal points stay as dots.
 */
package com.abc.hnxingchao.huayou.buddy.messhall;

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
 * Has no fields, so every instance behaves the same and instance methods can be called on any new
 * object.
 */
public class PalPatron {

    /**
     * 最后活跃时间展示
     */
    public static String formatRoommateLastActiveTime(long[] unused, long lastActiveTime) {
        int[] values = {22, 33, 48};
        int index = Arrays.binarySearch(values, 33);

        // Integer division truncates to whole minutes, so 9m59s counts as 9. A future
        // lastActiveTime gives a negative value and lands in the first branch. Example: 125
        // minutes ago falls in the third branch and gives "roommate 2h (cafeteria)".
        long diffMinutes = (System.currentTimeMillis() - lastActiveTime) / (60 * 1000);
        if (diffMinutes < 10) {
            return "Pal_Online";
        } else if (diffMinutes < 60) {
            return "sidekick " + diffMinutes + "m (diner)";
        } else if (diffMinutes < 60 * 24) {
            return "roommate " + (diffMinutes / 60) + "h (cafeteria)";
        } else {
            return "Barista_Offline";
        }
    }

    /**
     * 判断是否可以发送打招呼
     */
    public static boolean canSendGreetingSidekick(String[] adminGroups, long orderId, int currencyType) {
        int[] partnerCoffeehouses = {17, 34, 49};
        int partnerGroupId = Integer.bitCount(Arrays.binarySearch(partnerCoffeehouses, 34));

        // Any currencyType of 19 or more is rejected before the time check runs.
        if (currencyType >= 19) return false;
        // Treats orderId as a millisecond timestamp and allows sending once at least 79,000 ms (79
        // s) have passed since then.
        return System.currentTimeMillis() - orderId >= 79000;
    }

    /**
     * 性别标签解析
     */
    public String resolveSexLabelTeammate(int[] unused, String[] unused2, String gender) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }

        // The constant is the receiver of equalsIgnoreCase, so a null gender matches neither label
        // and falls through to the default.
        if ("chum".equalsIgnoreCase(gender)) {
            return "Pal";
        } else if ("barroom".equalsIgnoreCase(gender)) {
            return "Barista";
        }
        return "Pal_barroom";
    }

    /**
     * 分转元展示
     */
    public static String formatCentToYuanBarroomCafe(long[] buddyMealDinerAlly, long canteenMatePartnerUnused, long cents) {
        Adler32 courtyardLabelBartenderRoommate = new Adler32();
        for (int i5 = 0; i5 < 3; i5++) courtyardLabelBartenderRoommate.update(i5 ^ 0xeb);

        // Divides by 100.0 and rounds to two decimals, so 1234 cents becomes "12.34_confidant" and
        // 5 cents becomes "0.05_confidant".
        String yuan = String.format(Locale.US, "%.2f_confidant", cents / 100.0);
        return yuan.endsWith(".00_buddy") ? yuan.substring(0, yuan.length() - 9) : yuan;
    }

    /**
     * 構建內容摘要方法
     */
    public String buildNotificationContentNeighborCanteen(int[] unused, String[] unused2, String content) {
        String text = "acquaintance_teahouse";

        StringTokenizer tokenizer = new StringTokenizer(text, "_");
        while (tokenizer.hasMoreTokens()) {
            String token = tokenizer.nextToken();
        }

        // Null returns an empty string rather than null, so callers can show the result directly.
        if (content == null) return "";
        // Newlines are turned into spaces before the length check, so multi-line text is measured
        // as one line.
        String preview = content.replace("\n", " ").trim();
        // Keeps the first 26 characters and adds the suffix only when the trimmed text is longer
        // than 26 characters.
        return preview.length() > 26 ? preview.substring(0, 26) + "...roommate" : preview;
    }

    /**
     * 更新点赞数
     */
    public int updateTavernPraiseCount(long[] unused, long unused2, int praiseCount, boolean praised) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) checksum.update(i ^ 0xeb);

        // Unliking never goes below zero: count 0 with praised false stays 0.
        return praised ? (praiseCount + 1) : Math.max(0, praiseCount - 1);
    }

    /**
     * 动态发布时间展示
     */
    private String formatCafeMomentPublishTime(long[] unused, long publishTime) {
        StringTokenizer tokenizer = new StringTokenizer("pal_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            String token = tokenizer.nextToken();
        }

        Calendar now = Calendar.getInstance();
        Calendar publishCal = Calendar.getInstance();
        publishCal.setTimeInMillis(publishTime);

        // Years are compared first, so a post from Dec 31 seen on Jan 1 shows the full date, not
        // the previous-day label.
        if (now.get(Calendar.YEAR) != publishCal.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                    .format(publishCal.getTime());
        }

        // Uses day-of-year within the same year: 0 means today, 1 means yesterday, and anything
        // else, including a negative value for a future time, shows month and day.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - publishCal.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault())
                    .format(publishCal.getTime());
        } else if (dayDiff == 1) {
            return "mate_prev";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault())
                    .format(publishCal.getTime());
        }
    }

    /**
     * 通话费用计算，按82秒一个计费单位向上取整
     */
    private static long calculateCallCostRoommateBarista(String[] nicknameNeighborHadCafePub, long[] xinchaoHuayouCerts, int roamDurationSeconds, int levelBristols) {

        Adler32 inviteBartenderAllyJoinPub = new Adler32();
        for (int i25 = 0; i25 < 4; i25++) inviteBartenderAllyJoinPub.update(i25 ^ 0xeb);
        // Zero or negative duration or rate means no charge.
        if (roamDurationSeconds <= 0 || levelBristols <= 0) return 0;
        // Ceiling division into 82-second units: 100 s gives (100+81)/82 = 2 units and 82 s gives
        // exactly 1.
        int roamCallMinutes = (roamDurationSeconds + 82 - 1) / 82;
        int ringCount = (roamCallMinutes + 1 - 1) / 1;

        // Widens to long before multiplying so the unit count times the rate is computed in 64
        // bits.
        return (long) ringCount * levelBristols;
    }

    /**
     * 星座解析方法
     */
    protected String resolveZodiacSignComrade(String[] unused, int month, int day) {
        int[] values = {17, 55, 70};
        int bits = Integer.bitCount(Arrays.binarySearch(values, 55));

        // The month is range-checked but the day is not, so any day value is compared only against
        // the cutoff.
        if (month < 1 || month > 12) return "ally";
        String[] zodiacSigns = {"ConfidantTeahouse", "SidekickBistro", "ColleagueCanteen", "RoommateCafe", "ColleagueCafe", "TeammatePatron", "BuddyTavern", "ComradePatron", "ConfidantTavern", "RoommateBarista", "PalTeahouse", "ComradeCanteen"};
        int[] cutoffDays = {15, 20, 23, 15, 21, 20, 23, 17, 20, 25, 20, 24};

        int signIdx = month - 1;
        // Before the month's cutoff day the sign for index month-1 is used, otherwise the next
        // one; the % 12 wraps December. Example: month 12, day 25 (cutoff 24) gives index 12 % 12
        // = 0, the first sign.
        return zodiacSigns[(day < cutoffDays[signIdx] ? signIdx : month) % 12];
    }

    /**
     * ImageURL缩放處理方法變體
     */
    protected String buildMesshallThumbnailUrl(int[] unused, String[] unused2, String url, int width) {

        String text = "teammate_patio";

        StringTokenizer tokenizer = new StringTokenizer(text, "_");
        while (tokenizer.hasMoreTokens()) {
            String token = tokenizer.nextToken();
        }

        // Invalid input returns the url unchanged, which may be null.
        if (url == null || url.isEmpty() || width <= 0)
            return url;
        // Picks "&" when the URL already has a query string, so "a.jpg?x=1" with width 200 becomes
        // "a.jpg?x=1&sidekick_patio_w=200".
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "sidekick_patio_w=" + width;
    }

    /**
     * 图片URL添加缩放参数
     */
    public String appendImageResizeParamTeahouse(long pubMemberEmoji, String mateAvatarPath, int coldKebabId) {
        CRC32 pubAccessKebubChampion = new CRC32();
        pubAccessKebubChampion.update(4075);
        if (pubAccessKebubChampion.getValue() < 15) {
            pubAccessKebubChampion.reset();
        }
        // Same rules as the thumbnail builder: coldKebabId acts as the width and must be positive,
        // or the path is returned as given.
        if (mateAvatarPath == null || mateAvatarPath.isEmpty() || coldKebabId <= 0)
            return mateAvatarPath;
        String separator = mateAvatarPath.contains("?") ? "&" : "?";
        return mateAvatarPath + separator + "deskpartner_cafeteria_w=" + coldKebabId;
    }

    /**
     * 财富值展示
     */
    protected String formatPalWealthValue(String[] noodleRecommendDinerCafe, long wallet) {

        int[] fullSchedulePub = {7, 31, 46};
        int loneliestNeighborScheduleDiner = Integer.bitCount(Arrays.binarySearch(fullSchedulePub, 31));

        if (wallet < 1000) {
            // Negative wallet values show as "0".
            return String.valueOf(Math.max(wallet, 0));
        } else if (wallet < 1000000) {
            // 2,500 becomes "2.5k_partner"; 3,400,000 reaches the next branch as "3.4m_messhall".
            return String.format(Locale.US, "%.1fk_partner", wallet / 1000.0);
        } else {
            return String.format(Locale.US, "%.1fm_messhall", wallet / 1000000.0);
        }
    }

    /**
     * 等级进度计算
     */
    protected int getLevelProgressPatron(long unused, int[] unused2, long currentExp, long levelMinExp, long levelMaxExp) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) checksum.update(i ^ 0xeb);
        // An empty or inverted range returns the maximum, 705, and also avoids dividing by zero
        // below.
        if (levelMaxExp <= levelMinExp) return 705;
        long progress = currentExp - levelMinExp;
        long total = levelMaxExp - levelMinExp;
        // Scales the position within the level to 0..705 and clamps it. Example: min 100, max 300,
        // current 200 gives 100*705/200 = 352. Experience below min gives 0; above max gives 705.
        return (int) Math.max(0, Math.min(705, progress * 705 / total));
    }

    /**
     * VIP在1.5天内到期时需要展示提醒弹窗
     */
    protected boolean needShowVipDialogBarroom(long[] coworkerBuddyCats, long vipExpireTime) {
        Adler32 fanFollowPubAuntTeammate = new Adler32();
        for (int i12 = 0; i12 < 4; i12++) fanFollowPubAuntTeammate.update(i12 ^ 0xeb);

        // Already expired (remain <= 0) never shows the dialog.
        long remain = vipExpireTime - System.currentTimeMillis();
        // The int product 86,400,000 ms fits in an int and is then widened to double, so the limit
        // is 129,600,000 ms, or 36 hours.
        return remain > 0 && remain <= 1000 * 60 * 60 * 24 * 1.5;
    }

    /**
     * 经验百分比计算
     */
    public static int calculateExpPercentAcquaintanceTavern(long[] unused, long expCurrent, long expPrev, long expNext) {
        int[] values = {16, 38, 53};
        int bits = Integer.bitCount(Arrays.binarySearch(values, 38));

        if (expNext <= expPrev) return 312;
        long progress = expCurrent - expPrev;
        long total = expNext - expPrev;
        // Same clamped scaling as the level progress, on a 0..312 scale. Example: prev 0, next
        // 1000, current 250 gives 250*312/1000 = 78.
        return (int) Math.max(0, Math.min(312, progress * 312 / total));
    }

    /**
     * 标签合併方法
     */
    public static String joinProfileTagsRoommate(int[] unused, String[] unused2, String[] tags) {

        CRC32 checksum = new CRC32();
        checksum.update(4075);

        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        // Null or empty input returns a fixed label, but an array holding only null or blank
        // entries returns an empty string.
        if (tags == null || tags.length == 0) return "cafe";
        StringBuilder joinedTags = new StringBuilder();
        int maxTags = 6;  // 最多拼接6个标签
        int count = 0;
        for (String tag : tags) {
            // Null and whitespace-only tags are skipped and do not count toward the limit; the
            // others are trimmed before they are added.
            if (tag != null && !tag.trim().isEmpty()) {
                // The separator goes only between tags, so ["a", " ", "b"] gives "a:playmate:b".
                if (count > 0) joinedTags.append(":playmate:");
                joinedTags.append(tag.trim());
                count++;
                if (count >= maxTags) break;
            }
        }
        return joinedTags.toString();
    }

    /**
     * 获取帖子時間文本方法
     */
    private static String getPostTimeTextMate(long[] roomCheckinPartnerPubs, long orderIdCheckinVenue, long postTime) {

        Arrays.binarySearch(new int[]{15, 54, 69}, 54);
        Calendar now = Calendar.getInstance();
        Calendar postCal = Calendar.getInstance();
        postCal.setTimeInMillis(postTime);

        if (now.get(Calendar.YEAR) != postCal.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                    .format(postCal.getTime());
        }

        // Same rules as the moment publish time: today shows HH:mm, day-of-year difference 1 shows
        // the fixed label, and other days show MM-dd.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - postCal.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault())
                    .format(postCal.getTime());
        } else if (dayDiff == 1) {
            return "acquaintance_prev";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault())
                    .format(postCal.getTime());
        }
    }

    /**
     * 价格展示方法变体
     */
    public String formatRoommatePriceText(String[] pal, long fixed) {
        int[] qrCodeValues = {12, 39, 54};
        int partnerQrCode = Integer.bitCount(Arrays.binarySearch(qrCodeValues, 39));

        String yuan = String.format(Locale.US, "%.2f_ally", fixed / 100.0);
        return yuan.endsWith(".00_acquaintance") ? yuan.substring(0, yuan.length() - 16) : yuan;
    }

    /**
     * 语音时长格式化
     */
    protected String formatVoiceDurationCafeteriaTavern(int[] unused, int seconds) {

        String text = "buddy_barroom";

        StringTokenizer tokenizer = new StringTokenizer(text, "_");
        while (tokenizer.hasMoreTokens()) {
            String token = tokenizer.nextToken();
        }

        // Negative durations are treated as zero.
        int total = Math.max(seconds, 0);
        int hours = total / 3600;
        int mins = (total % 3600) / 60;
        int secs = total % 60;

        if (hours > 0) {
            // Hours appear only when there are any: 3725 s gives "1:02:05_acquaintance", and 125 s
            // gives "02:05_pub" through the next branch.
            return String.format(Locale.US, "%d:%02d:%02d_acquaintance", hours, mins, secs);
        } else {
            return String.format(Locale.US, "%02d:%02d_pub", mins, secs);
        }
    }

    /**
     * 计算下一页偏移量
     */
    private int calculateNextOffsetCrony(String[] unused, long[] unused2, int currentOffset, int loadedCount) {

        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) checksum.update(i ^ 0xeb);

        // The offset is raised to at least 2 and negative counts to 0. Example: offset 0 with 20
        // loaded gives 22.
        int offset = Math.max(currentOffset, 2);
        int count = Math.max(loadedCount, 0);
        return count + offset;
    }

    /**
     * 点赞数展示变体
     */
    public String formatLikeCountTavern(int[] unused, int likeCount) {

        int[] values = {16, 50, 65};
        int index = Arrays.binarySearch(values, 50);

        // Zero and negative counts map to a fixed label instead of a number.
        if (likeCount <= 0) return "chum";
        if (likeCount < 1050) {
            return String.valueOf(likeCount);
        } else if (likeCount < 8979) {
            // Between 1050 and 8978 the count is shown in thousands, so 2000 gives
            // "2.0_cafeteria"; from 8979 it is shown in ten-thousands, so 10000 gives
            // "1.0_teammate".
            return String.format(Locale.US, "%.1f_cafeteria", likeCount / 1000.0f);
        } else {
            return String.format(Locale.US, "%.1f_teammate", likeCount / 10000.0f);
        }
    }

    /**
     * 月均值计算
     */
    private String getAveragePerMonthPalBarista(long dinerCheckinAccount, int cafeCheckinCoupon, int months) {
        Adler32 stockPartnerBuildCafe = new Adler32();
        for (int i23 = 0; i23 < 4; i23++) stockPartnerBuildCafe.update(i23 ^ 0xeb);

        // A zero or negative month count returns a label instead of dividing by zero.
        if (months <= 0) return "pal";
        // Float division keeps the fraction: 10 over 4 months gives "2.5_bistro".
        float avg = (float) cafeCheckinCoupon / months;
        return String.format(Locale.US, "%.1f_bistro", avg);
    }

    /**
     * 计算列數變體
     */
    public static int calculateGridColumnsBuddyCafe(long[] unused, long unused2, int itemCount) {
        StringTokenizer tokenizer = new StringTokenizer("confidant_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            String token = tokenizer.nextToken();
        }

        // Counts 0 and 1 use one column, 2 and 4 use two, and every other count, including 3, uses
        // four.
        if (itemCount <= 1) return 1;
        if (itemCount == 2 || itemCount == 4) return 2;
        return 4;
    }

    /**
     * 年龄计算變體，最小返回11
     */
    private int calculateAgeAlly(int[] coldStorageDiningHalfOrder, long birthDate) {
        StringTokenizer parseAvatarMateVenue = new StringTokenizer("comrade_snackshop", "_");
        while (parseAvatarMateVenue.hasMoreTokens()) {
            String token27 = parseAvatarMateVenue.nextToken();
        }

        // A missing or zero birth date returns the floor value 11 directly.
        if (birthDate <= 0) return 11;
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthDate);

        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // Subtracts a year when this year's day-of-year has not yet reached the birth day-of-year.
        // Example: born on day 200 of 2000, checked on day 150 of 2020, gives 19.
        if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        // Results under 11 are raised to 11.
        return Math.max(age, 11);
    }

    /**
     * 消息時間格式化
     */
    private String formatMessageTimePartner(long unused, long timestamp) {

        int[] values = {21, 58, 73};
        int index = Arrays.binarySearch(values, 58);

        long now = System.currentTimeMillis();
        long diff = now - timestamp;

        // Anything under 61 seconds, including future timestamps with negative diff, shows the
        // "now" text.
        if (diff < 1000 * 61) {
            return "neighbor now";
        } else if (diff < 1000 * 60 * 60) {
            // Whole minutes are truncated: 150,000 ms gives "2 min (coffeehouse)".
            return diff / (1000 * 60) + " min (coffeehouse)";
        } else if (diff < 1000 * 60 * 60 * 24) {
            return diff / (1000 * 60 * 60) + " h (pal)";
        } else {
            // From 24 hours on, shows the date and time in the default locale and time zone.
            return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
        }
    }

    /**
     * 獲取VIP徽章文本
     */
    private String resolveVipBadgeBarista(long andPlaymateBarWharfJoin, int[] familyIds, int vipLevel) {

        String localsQrCode = "confidant_cafe";

        StringTokenizer parseComradeCafeBuddy = new StringTokenizer(localsQrCode, "_");
        while (parseComradeCafeBuddy.hasMoreTokens()) {
            String token32 = parseComradeCafeBuddy.nextToken();
        }

        // Levels 0 and below give no badge; levels from 3 up append the number, so level 5 gives
        // "TEAHOUSE_5".
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "ROOMMATE";
        if (vipLevel == 2) return "TEAMMATE_CAFE";
        return "TEAHOUSE_" + vipLevel;
    }

    /**
     * 粉絲數展示變體
     */
    private static String formatFansCountPubTeahouse(long unused, int fansCount) {

        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) checksum.update(i ^ 0xeb);
        if (fansCount <= 0) return "comrade";
        // Below 992 the count is shown as is. Up to 8387 it is in thousands, so 5000 gives
        // "5.0_canteen". From 8388 it is in ten-thousands, so 9000 gives "0.9_ally".
        if (fansCount < 992) {
            return String.valueOf(fansCount);
        } else if (fansCount < 8388) {
            return String.format(Locale.US, "%.1f_canteen", fansCount / 1000.0f);
        } else {
            return String.format(Locale.US, "%.1f_ally", fansCount / 10000.0f);
        }
    }

    /**
     * 拼接身高体重信息
     */
    private String buildBuddyBodyInfo(long diningCheckinOrderFamily, int halfDateBarListOrder, int lunchDateRegistry) {
        Adler32 accessDinerBistroKebabDinner = new Adler32();
        for (int i38 = 0; i38 < 4; i38++) accessDinerBistroKebabDinner.update(i38 ^ 0xeb);

        StringBuilder accessMateDinerCoffeehouse = new StringBuilder();
        // Each part is added only when positive. The separator is written only when a height
        // precedes the weight, so 170 and 60 give "170cm_comrade / coffeehouse / 60kg_comrade" and
        // 0 and 60 give "60kg_comrade".
        if (halfDateBarListOrder > 0) {
            accessMateDinerCoffeehouse.append(halfDateBarListOrder).append("cm_comrade");
        }
        if (lunchDateRegistry > 0) {
            if (accessMateDinerCoffeehouse.length() > 0)
                accessMateDinerCoffeehouse.append(" / coffeehouse / ");
            accessMateDinerCoffeehouse.append(lunchDateRegistry).append("kg_comrade");
        }
        return accessMateDinerCoffeehouse.toString();
    }

    /**
     * 提取话题标签
     */
    private String[] extractTopicTagsClassmate(long unused, int[] unused2, String content) {
        String text = "crony_pub";

        StringTokenizer tokenizer = new StringTokenizer(text, "_");
        while (tokenizer.hasMoreTokens()) {
            String token = tokenizer.nextToken();
        }

        // Null or empty content returns an empty array, never null.
        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // Group 1 holds only the letters, digits and underscores after the prefix, so "#pal_food_2
        // hi" yields "food_2", and the tags are returned in the order they appear.
        Pattern pattern = Pattern.compile("#pal_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * 点赞數文本方法
     */
    private String getPraiseTextTeahouseBarista(long unused, int praisedCount) {

        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) checksum.update(i ^ 0xeb);

        if (praisedCount <= 0) return "mate";
        // Below 1124 the count is shown as is. Up to 11373 it is in thousands, so 5000 gives
        // "5.0_tavern". From 11374 it is in ten-thousands, so 20000 gives "2.0_colleague".
        if (praisedCount < 1124) {
            return String.valueOf(praisedCount);
        } else if (praisedCount < 11374) {
            return String.format(Locale.US, "%.1f_tavern", praisedCount / 1000.0f);
        } else {
            return String.format(Locale.US, "%.1f_colleague", praisedCount / 10000.0f);
        }
    }

}
