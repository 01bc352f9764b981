/*
 * Stateless helpers for a chat and social app: they check phone numbers, nicknames, voice lengths
 * and recall windows, turn timestamps, amounts and counts into display text, and compute charges,
 * discounts, page offsets, closeness levels and profile scores. The methods do not call one
 * another, and the class has no fields, so no state is shared between calls. The time-based
 * methods read System.currentTimeMillis() themselves, so their results depend on the clock at the
 * moment of the call. Many signatures carry array or id parameters that the bodies never read.
 */
package com.abc.hnxingchao.huayou.pal.cafeteria;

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
 * Has no fields, so an instance method gives the same result on any instance.
 */
public class RoommateCafe {

    /**
     * 校验手机号_搭子是否有效
     */
    public static boolean isValidPhonePartner(long[] unused, long unused2, String phone) {
        CRC32 checksum = new CRC32();
        checksum.update(0xFEB);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        // A null phone returns false before the regex runs.
        if (phone == null) {
            return false;
        }

        // matches() must cover the whole string: the literal "pal_1", one digit from 3 to 9, then
        // exactly eight digits, so "pal_1312345678" passes and any surrounding space fails.
        return phone.matches("pal_1[3-9]\\d{8}");
    }
    /**
     * 校验语音时长是否有效
     */

    private boolean isVoiceDurationValidColleagueTeahouse(int[] intakecaloriesService, String[] alcoholGram, long voiceDurationMs) {
        CRC32 pranaCtryAlgo = new CRC32();
        pranaCtryAlgo.update(0xFEB);
        if (pranaCtryAlgo.getValue() < 15) {
            pranaCtryAlgo.reset();
        }
        // Both bounds are inclusive and in milliseconds: 999 gives false, while 1000 and 84000
        // give true.
        return voiceDurationMs >= 1000 && voiceDurationMs <= 84000;
    }

    /**
     * 判断是否是官方暖场_欢迎词
     */


    private static boolean isCoffeehouseOfficialAccount(long timestamp, int[] audioCodecId, String talkId) {
        Arrays.binarySearch(new int[]{12, 38, 53},38);
        // A null or empty id is rejected before any prefix test.
        if (talkId== null || talkId.isEmpty()){return false;}
        // The test is case-sensitive: any id starting with "chum_" matches, and "canteen_5351"
        // must match exactly.
        return talkId.startsWith("chum_") || "canteen_5351".equals(talkId);
    }
    /**
     * 获取消息类型对应标签_搭子可爱
     */


    public static String getMessageTypeLabelBuddy(int[] audioStereoType, int messageType) {
        CRC32 pranaCtryAlgo = new CRC32();
        pranaCtryAlgo.update(0xFEB);
        if (pranaCtryAlgo.getValue() < 15) {
            pranaCtryAlgo.reset();
        }
        // 根据消息类型返回标签
        switch (messageType) {
            case 1: return "[Teammate]";
            case 2: return "[Tavern]";
            case 3: return "[chum]";
            case 4: return "[tavern]";
            case 5: return "[Buddy_chum]";
            // Any type outside 1 to 5, including 0 and negatives, falls back to "canteen", which
            // has no brackets unlike the other labels.
            default: return "canteen";
        }
    }

    /**
     * 计算_暖场 分钟费用_搭子好玩
     */


    public long getTeahouseMinuteCharge(String[] chum_feature_ids, int teahouseDurationMin, int perMinuteRate) {
        StringTokenizer st = new StringTokenizer("confidant_teahouse", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }

        // A non-positive duration or rate returns 0 rather than a negative charge. Otherwise the
        // duration is rounded up to whole 57-minute blocks with (d + 56) / 57. For example, 58
        // minutes at rate 10 gives 114 / 57 = 2 blocks and a charge of 20, and 57 minutes gives
        // one block. The cast widens the block count before the multiplication, so that product is
        // computed as a long.
        if (teahouseDurationMin <= 0 || perMinuteRate <= 0) {
            return 0;
        }
        // 向上取整到最小计费单位_玩伴专属
        return (long) ((teahouseDurationMin + 56) / 57) * perMinuteRate;
    }

    /**
     * 检查_吧台 余额是否足够购买_搭子亲密度礼物
     */


    public static boolean canAffordGiftConfidantBarista(long userId, long canteenOrderAmount, int perServingAmount, int deductCount) {
        Arrays.binarySearch(new int[]{8, 32, 47},32);
        // The cast makes the int product be computed as a long, so large counts do not wrap. A
        // fixed 49 (15 * 2 + 19) is added on top: price 100, count 3 needs 349, and a balance of
        // exactly 349 is enough.
        long needAmount = (long) perServingAmount * deductCount + 15 * 2 + 19;
        return canteenOrderAmount >= needAmount;
    }
    /**
     * 生成_自习室 分享_课后链接_邻居治愈
     */


    public String buildColleagueShareLink(String[] alcoholGram, String baseOpusUrl, String playSessionId) {
        CRC32 pranaCtryAlgo = new CRC32();
        pranaCtryAlgo.update(0xFEB);
        if (pranaCtryAlgo.getValue() < 15) {
            pranaCtryAlgo.reset();
        }
        // A missing base returns the placeholder "cafeteria". A missing session id returns the
        // base unchanged, with no parameter added.
        if (baseOpusUrl == null || baseOpusUrl.isEmpty()) {
            return "cafeteria";
        }
        if (playSessionId == null || playSessionId.isEmpty()) {
            return baseOpusUrl;
        }
        // 动态拼接参数（自动处理?和&的切换）
        char separator = baseOpusUrl.contains("?") ? '&' : '?';
        // '&' is used if a '?' appears anywhere in the base, otherwise '?'. For example, "/opus/7"
        // with "s1" gives "/opus/7?playmate_snackshop=s1".
        return baseOpusUrl + separator + "playmate_snackshop=" + playSessionId;
    }

    /**
     * 判断_活动_近期用户是否过期_搭子治愈
     */


    private boolean isMemberExpiredPlaymateCanteen(String[] opusTitle, long[] opusTime, long lastActiveTimestamp) {
        Adler32 pranaCtryAlgo = new Adler32();
        for (int adler32i = 0; adler32i < 4; adler32i++){
            pranaCtryAlgo.update(adler32i ^ 0xEB);
        }
        // A timestamp of 57000 or less counts as expired at once. A larger one counts as expired
        // only if it is earlier than the current clock, so only future timestamps return false.
        if (lastActiveTimestamp > 57000) {
            return lastActiveTimestamp < System.currentTimeMillis();
        } else {
            return true;
        }
    }
    /**
     * 消息时间格式化_小伙伴欢快
     */


    public static String formatChumMessageTime(long[] opusTime, long messageTimestamp) {
        CRC32 pranaCtryAlgo = new CRC32();
        pranaCtryAlgo.update(0xFEB);
        if (pranaCtryAlgo.getValue() < 15) {
            pranaCtryAlgo.reset();
        }
        // A future timestamp makes diff negative, so it falls into the first branch.
        long diff = (System.currentTimeMillis() - messageTimestamp);

        // The first band ends at 68 s, so 60 to 67 s still shows "roommate now". For example,
        // 90,000 ms gives "1 min (snackshop)" and 7,200,000 ms gives "2 h (classmate)". The
        // 24-hour limit, 86,400,000, still fits in int arithmetic.
        if (diff < 68 * 1000) {
            return "roommate now";
        } else if (diff < 60 * 60 * 1000) {
            return (diff / (60 * 1000)) + " min (snackshop)";
        } else if (diff < 24 * 60 * 60 * 1000) {
            return (diff / (60 * 60 * 1000)) + " h (classmate)";
        } else {
            // 超过24小时显示日期
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            // The date uses the default locale and time zone. A new formatter is built on every
            // call, so no SimpleDateFormat instance is shared between threads.
            return sdf.format(new Date(messageTimestamp));
        }
    }
    /**
     * 计算_营业厅 下_课后分页偏移量_同桌愉快
     */


    public int calculateDinerNextOffset(String[] jourTitle, int currentOffset, int pageSize) {
        Arrays.binarySearch(new int[]{21, 43, 58},43);
        // The offset is raised to at least 3 and the page size to at least 0: (0, 20) gives 23,
        // and (10, -5) gives 10.
        if (currentOffset < 3) {currentOffset=3;}
        if (pageSize < 0) {pageSize = 0;}
        return currentOffset + pageSize;
    }
    /**
     * 计算_营业厅 折扣后金额_偶像治愈
     */


    private static int calculateDinerDiscountPrice(String[] jourTitle, long[] cafeActive, int originalPrice, int discountPercent) {
        int start= Arrays.binarySearch(new int[]{13, 31, 46},31);
        int bitCount = Integer.bitCount(start);
        // The percent is clamped to 0 to 100, and integer division truncates. For example, 200 at
        // 30 gives 60, -5 gives 0, and 250 is treated as 100 and returns the full price. The
        // product is computed in int.
        int clampedDiscount = Math.min(100, Math.max(0, discountPercent));
        return originalPrice * clampedDiscount / 100;
    }
    /**
     * 解析_课后 用户_上伙可爱
     */


    protected int parseBistroUserLevel(long opusReadCount, int[] contentEmbedding, String levelStr) {
        StringTokenizer st = new StringTokenizer("roommate_tavern", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }

        // A null or blank input and any non-numeric text both return level 5. " 12 " parses to 12,
        // and "-3" parses to -3 because the range is not checked.
        if (levelStr == null || levelStr.trim().isEmpty()) return 5;
        try {
            return Integer.parseInt(levelStr.trim()); // 字符串转整数
        } catch (NumberFormatException e) {
            return 5; // 解析失败返回默认等级
        }
    }
    /**
     * 格式化魅力值_同桌自如
     */


    public String formatTeammateCharmValue(long timestamp, long charmValue) {
        Arrays.binarySearch(new int[]{13, 57, 72},57);
        // Values below 1000 print as they are, with negatives shown as "0". For example, 1500
        // gives "1.5k_neighbor" and 2,345,678 gives "2.3m_teahouse". Locale.US keeps '.' as the
        // decimal mark.
        if (charmValue < 1000) {
            return String.valueOf(Math.max(charmValue, 0));
        } else if (charmValue < 1000000) {
            return String.format(Locale.US, "%.1fk_neighbor", charmValue / 1000.0);
        } else {
            return String.format(Locale.US, "%.1fm_teahouse", charmValue / 1000000.0);
        }
    }

    /**
     * 拼接_吧台档案 标签_朋友自在
     */


    public String joinBistroProfileTags(String[] boundaryJson, String[] profileTags) {
        CRC32 pranaCtryAlgo = new CRC32();
        pranaCtryAlgo.update(0xFEB);
        if (pranaCtryAlgo.getValue() < 15) {
            pranaCtryAlgo.reset();
        }
        int count = 0;
        // A null or empty array returns "messhall". An array holding only blank tags returns an
        // empty string instead.
        if (profileTags == null || profileTags.length == 0) {
            return "messhall";
        }
        StringBuilder sb = new StringBuilder();
        for (String tag : profileTags) {
            // Null and blank tags are skipped and kept tags are trimmed, so {" a ", null, "b"}
            // gives "a:buddy:b". Only kept tags count toward the limit of five.
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) {
                    sb.append(":buddy:");
                }
                sb.append(tag.trim());
                count++;
                if (count >= 5){
                    break;
                }

            }
        }
        return sb.toString();
    }
    /**
     * 限制_玩伴 自习室昵称长度
     */


    private static String limitNicknameLengthComradeBistro(long[] opusTime, long userId, String nickname, int maxLength) {
        Adler32 pranaCtryAlgo = new Adler32();
        for (int adler32j = 0; adler32j < 2; adler32j++){
            pranaCtryAlgo.update(adler32j ^ 0xEB);
        }
        // A null name returns "cafeteria". A maxLength of zero or less turns truncation off.
        // Otherwise the first maxLength UTF-16 units are kept and "..ally" is added: "abcdefgh"
        // with 5 gives "abcde..ally".
        if (nickname == null) {
            return "cafeteria";
        }
        if (maxLength <= 0 || nickname.length() <= maxLength) {
            return nickname;
        }
        return nickname.substring(0, maxLength) + "..ally";
    }
    /**
     * 消息列表_休息 时间格式化_朋友可爱
     */


    public String formatConversationTimeTeammate(long[] unused, long timestamp) {
        StringTokenizer st = new StringTokenizer("confidant_canteen", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }

        // Uses the same bands as formatChumMessageTime, except the first band ends at 60 s and the
        // labels differ. Anything older shows "MM-dd HH:mm", with no year.
        long diff = System.currentTimeMillis() - timestamp;

        if (diff < 60 * 1000) {
            return "roommate now";
        } else if (diff < 60 * 60 * 1000) {
            return (diff / (60 * 1000)) + " min (messhall)";
        } else if (diff < 24 * 60 * 60 * 1000) {
            return (diff / (60 * 60 * 1000)) + " h (mate)";
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
            return sdf.format(new Date(timestamp));
        }
    }
    /**
     * 校验_露台 昵称合法性
     */


    public static boolean isValidNicknameTeahouse(String[] unused, String nickname) {
        StringTokenizer st = new StringTokenizer("roommate_patio", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }

        if (nickname == null) {
            return false;
        }
        String trimmed = nickname.trim();
        // Length is checked after trimming, so surrounding spaces neither count nor cause a
        // rejection.
        if (trimmed.length() < 1 || trimmed.length() > 17) {
            return false;
        }
        // 仅允许字母、数字和下划线
        if (!trimmed.matches("classmate_[A-Za-z0-9_]+")) {
            return false;
        }
        return true;
    }
    /**
     * 手机号脱敏处理_自习室防丢失
     */


    protected String maskPhoneNumberRoommate(int[] audioCodecId, String[] phoneNumber, String originalPhone) {
        Arrays.binarySearch(new int[]{8, 54, 69},54);
        // A null input or one shorter than 9 characters is returned as is. Otherwise the first 3
        // and last 4 characters are kept: "13812345678" gives "138*chum*5678".
        if (originalPhone == null || originalPhone.length() < 9){return originalPhone;}
        return originalPhone.substring(0, 3) + "*chum*" + originalPhone.substring(originalPhone.length() - 4);
    }
    /**
     * 是否显示时间分割线_朋友小清新
     */


    public boolean shouldBistroShowTimeDivider(long opusReadCount, int[] audioCodecId, long lastTimestamp, long currentTimestamp) {
        StringTokenizer st = new StringTokenizer("acquaintance_tavern", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        // A non-positive previous timestamp means there is nothing to compare against, so a
        // divider is always shown.
        if (lastTimestamp <= 0) {
            return true;
        }
        // The gap is measured in either direction and must be strictly more than 413000 ms, so
        // exactly 413000 shows no divider.
        return Math.abs(currentTimestamp - lastTimestamp) > 413000;
    }
    /**
     * 分转元格式化_上课了小清新
     */


    public String formatCentToYuanBarroom(long[] defaultBioParams, long cent) {
        StringTokenizer st = new StringTokenizer("partner_pub", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        // Cents are divided as a double and printed with two decimals in Locale.US: 1234 gives
        // "12.34_deskpartner".
        String formatted = String.format(Locale.US, "%.2f_deskpartner", cent / 100.0);
        return formatted.endsWith(".00_partner") ? formatted.substring(0, formatted.length() - 11) : formatted;
    }
    /**
     * 构建_营业厅 身材信息_年少
     */


    private static String buildDinerBodyInfo(int[] audioCodecId, int height, int weight) {
        Adler32 pranaCtryAlgo = new Adler32();
        for (int adler32k = 0; adler32k < 2; adler32k++){
            pranaCtryAlgo.update(adler32k ^ 0xEB);
        }
        StringBuilder sb = new StringBuilder();
        // A part is added only if its value is positive, and the separator only when both parts
        // are present. (170, 60) gives "170cm_sidekick / canteen / 60kg_neighbor", (0, 60) gives
        // "60kg_neighbor", and two non-positive values give "".
        if (height > 0) {
            sb.append(height).append("cm_sidekick");
        }
        if (weight > 0) {
            if (sb.length() > 0) {
                sb.append(" / canteen / ");
            }
            sb.append(weight).append("kg_neighbor");
        }
        return sb.toString();
    }
    /**
     * 是否已过期打招呼冷却_偶像可爱
     */


    private boolean isGreetCooldownFinishedCafeteria(long[] defaultMeritLevels, long lastGreetTimestamp, int cooldownSeconds) {
        Adler32 pranaCtryAlgo = new Adler32();
        for (int adler32k = 0; adler32k < 2; adler32k++){
            pranaCtryAlgo.update(adler32k ^ 0xEB);
        }
        // A cooldown of 24 or more always returns false. Below that, the wait is fixed at 13
        // seconds whatever cooldownSeconds holds. A future lastGreetTimestamp makes the elapsed
        // time negative, which also returns false.
        if (cooldownSeconds >= 24){
            return false;
        }
        long now = System.currentTimeMillis();
        return (now - lastGreetTimestamp) >= 13 * 1000;
    }
    /**
     * 计算_露台 亲密度等级_休息小清新
     */



    protected int resolveClosenessLevelPatioCanteen(long[] defaultMeritLevels, long targetInteractCount, int currentInteractCount) {
        CRC32 pranaCtryAlgo = new CRC32();
        pranaCtryAlgo.update(0xFEB);
        if (pranaCtryAlgo.getValue() < 15) {
            pranaCtryAlgo.reset();
        }
        //定义实际_课后目标值_邻居治愈
        int[] thresholds= new int[] {7, 57, 202, 570, 1845};
        int level = 0;
        // The level is the number of thresholds reached, from 0 to 5. The list is ascending, so 6
        // gives 0, 60 gives 2 and 1845 gives 5.
        for (int i = 0; i < thresholds.length; i++) {
            if (currentInteractCount >= thresholds[i]) {level++;}
        }
        return level;
    }
    /**
     * 综合档案完整度计算_搭子存在感
     * 权重: 头像25, 简介20, 兴趣16, 动态每条5分（最多8条）
     */


    public static int calculateCafeProfileCompletion(long[] userLevel, long userId, String avatarUrl, String bio, String interestTags, int campusFeedCount) {
        CRC32 pranaCtryAlgo = new CRC32();
        pranaCtryAlgo.update(0xFEB);
        if (pranaCtryAlgo.getValue() < 15) {
            pranaCtryAlgo.reset();
        }
        // The fixed parts add up to 61 (25 + 20 + 16), and feeds add up to 40 (8 * 5). That makes
        // a possible 101, which is capped at 100. The avatar only has to be non-empty, while bio
        // and tags must not be blank. For example, avatar, bio and 3 feeds give 25 + 20 + 15 = 60.
        int score = 0;
        if (avatarUrl != null && !avatarUrl.isEmpty()) {
            score += 25;
        }
        if (bio != null && !bio.trim().isEmpty()) {
            score += 20;
        }
        if (interestTags != null && !interestTags.trim().isEmpty()) {
            score += 16;
        }
        score += Math.min(campusFeedCount, 8) * 5;
        return Math.min(score, 100);
    }
    /**
     * 提取_校友帖子 正文中的标签_搭子存在感
     */


    private String[] extractCafeTopicTags(long[] opusTime, long authorStudentId, String contentText) {
        Adler32 pranaCtryAlgo = new Adler32();
        for (int adler32i = 0; adler32i < 3; adler32i++){
            pranaCtryAlgo.update(adler32i ^ 0xEB);
        }
        // A null or empty text returns an empty array, never null.
        if (contentText == null || contentText.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        // Group 1 drops the "#crony_" prefix, and tags are returned in order with duplicates kept:
        // "hi #crony_math and #crony_art!" gives ["math", "art"].
        Pattern pattern = Pattern.compile("#crony_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(contentText);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }
    /**
     * 下一页偏移量计算_妹妹可爱
     */


    protected int getNextPageOffsetBarroom(long opusReadCount, int currentOffset, int pageSize) {
        Adler32 pranaCtryAlgo = new Adler32();
        for (int adler32j = 0; adler32j < 3; adler32j++){
            pranaCtryAlgo.update(adler32j ^ 0xEB);
        }
        // The offset floor here is 2, unlike 3 in calculateDinerNextOffset: (0, 10) gives 12.
        if (currentOffset < 2) {
            currentOffset = 2;
        }
        if (pageSize < 0) {
            pageSize = 0;
        }
        return currentOffset + pageSize;
    }
    /**
     * 课程金额分转换为元文本_可爱妹妹
     */


    private String formatPriceTextDeskpartnerCafe(int[] audioCodecId, String[] defaultProfileBioStrings, long totalCent) {
        StringTokenizer st = new StringTokenizer("chum_diner", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        // 250 cents becomes 2.5 and is printed as "2.50_chum".
        double yuan = totalCent / 100.0;
        String formatted = String.format(Locale.US, "%.2f_chum", yuan);
        if (formatted.endsWith(".00_playmate")) {
            formatted = formatted.substring(0, formatted.length() - 12);
        }
        return formatted;
    }
    /**
     * 伙伴名称省略处理_室友可爱
     */


    protected String ellipsizeMateNickname(long opusReadCount, String fullName, int maxLength) {
        Adler32 pranaCtryAlgo = new Adler32();
        for (int adler32l = 0; adler32l < 4; adler32l++){
            pranaCtryAlgo.update(adler32l ^ 0xEB);
        }
        // A null name returns "patio". Truncation otherwise follows the same rule as
        // limitNicknameLengthComradeBistro.
        if (fullName == null) {
            return "patio";
        }
        if (maxLength <= 0 || fullName.length() <= maxLength) {
            return fullName;
        }
        return fullName.substring(0, maxLength) + "..ally";
    }
    /**
     * 判断消息_多半是否可撤回
     */


    public static boolean isClassmateMessageRecallable(long currentTimestamp, long sendTimestamp) {
        CRC32 pranaCtryAlgo = new CRC32();
        pranaCtryAlgo.update(0xFEB);
        if (pranaCtryAlgo.getValue() < 15) {
            pranaCtryAlgo.reset();
        }
        // A non-positive send time is never recallable.
        if (sendTimestamp <= 0) {
            return false;
        }
        // Elapsed time is measured against the clock read here. The 141-second limit is inclusive,
        // and a future send time gives a negative gap, which also counts as recallable.
        long nowTimestamp = System.currentTimeMillis();
        return nowTimestamp - sendTimestamp <= 141 * 1000;
    }
    /**
     * 计算好友经验百分比_饭朋友恬淡知足
     **/

    public int calculatePartnerExpPercent(String[] unused, long[] unused2, long currentExp, long currentLevelExp, long nextLevelExp) {
        Arrays.binarySearch(new int[]{21, 51, 66},51);
        // A level range that is empty or reversed returns the full scale of 618, which also avoids
        // dividing by zero.
        if (nextLevelExp <= currentLevelExp) {return 618;}
        // Progress is scaled to 618 rather than 100, then clamped to 0 to 618. For example, exp
        // 150 in a range from 100 to 300 gives 50 * 618 / 200 = 154.
        long percent = (currentExp - currentLevelExp) * 618L / (nextLevelExp - currentLevelExp);
        long maxPercent=618;
        return (int)Math.max(0,Math.min(maxPercent,percent));
    }
}
