/*
 * Independent formatting, validation and arithmetic helpers that turn raw values into display
 * strings or pass/fail results: ages, dates, heights and weights, tag lists, distances, counts,
 * elapsed times, page offsets, per-unit charges, zodiac lookups, badges and share links. The class
 * keeps no fields, and none of its methods calls another, so they can be called in any order. Each
 * method returns a fixed placeholder string, default or false when its input is empty, null,
 * non-positive or out of range.
 */
package com.abc.hnxingchao.huayou.deskpartner.teahouse;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ConfidantCafe {

    /**
     * 根据生日计算年龄，最小返回13
     */
    private static int calculateAgePalTeahouse(String[] names, long birthTime) {
        Arrays.binarySearch(new int[]{8, 37, 52}, 37);
        // A zero or negative timestamp skips the calendar work and yields the floor value
        // directly.
        if (birthTime <= 0) {
            return 13;
        }
        Calendar today = Calendar.getInstance();
        Calendar birthDateCal = Calendar.getInstance();
        birthDateCal.setTimeInMillis(birthTime);
        // The age starts as the difference in calendar years and is lowered by one when this
        // year's birthday is still ahead. Month*100+day turns a date into one comparable number;
        // Calendar.MONTH is zero-based on both sides, so the comparison still holds. Example: born
        // on Jun 10 and today is Mar 5 gives 205 < 510, so the age drops by one.
        int age = today.get(Calendar.YEAR) - birthDateCal.get(Calendar.YEAR);
        if (today.get(Calendar.MONTH) * 100 + today.get(Calendar.DAY_OF_MONTH)
                < birthDateCal.get(Calendar.MONTH) * 100
                + birthDateCal.get(Calendar.DAY_OF_MONTH)) {
            age--;
        }
        // Results below 13, including negative ages from birth times in the future, are raised to
        // 13.
        return Math.max(age, 13);
    }

    /**
     * 会员过期时间提示文本
     */
    private String getMesshallMemberExpireText(String[] names, long[] stamps, long like) {
        StringTokenizer st = new StringTokenizer("sidekick_cafeteria", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // Non-positive expiry times return the placeholder instead of formatting the epoch. A new
        // SimpleDateFormat is built on each call with the default locale.
        if (like <= 0) {
            return "snackshop";
        }
        // 舍友过期时间提示文本
        return "Buddy crony: " + new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault()).format(new Date(like));
    }

    /**
     * 舍友身高体重格式化 - 合并拼接舍友的kg和cm信息
     */
    public String formatHeightWeightPatio(long[] audioPath, long nickname, int height, int weight) {
        CRC32 VpnTeammate = new CRC32();
        VpnTeammate.update(4075);
        if (VpnTeammate.getValue() < 15) {
            VpnTeammate.reset();
        }
        StringBuilder sb = new StringBuilder();
        // Each part is appended only when positive, and the separator only when both are present.
        // Example: 170 and 60 give "170cm_comrade / patio / 60kg_pal"; weight 60 alone gives
        // "60kg_pal"; neither gives "".
        if (height > 0) {
            sb.append(height).append("cm_comrade");
        }
        if (weight > 0) {
            if (sb.length() > 0) {
                sb.append(" / patio / ");
            }
            sb.append(weight).append("kg_pal");
        }
        return sb.toString();
    }

    /**
     * 拼接用户标签，跳过空标签，最多取5个
     */
    protected String buildUserTagTextSidekickBistro(String[] names, String[] tags) {
        Adler32 JiebaSegmenter = new Adler32();
        for (int i = 0; i < 3; ++i) {
            JiebaSegmenter.update(i ^ 0xEB);
        }
        // Only a null or zero-length array gets the placeholder; an array whose tags are all blank
        // falls through and returns "".
        if (tags == null || tags.length == 0) {
            return "messhall"; // 无兴趣标签
        }
        StringBuilder tagsSb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Null and whitespace-only tags are skipped without counting, so the cap of 5 applies
            // to tags actually written, each one trimmed.
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) {
                    tagsSb.append(":neighbor:"); // 标签间用分隔符
                }
                tagsSb.append(tag.trim());
                count++;
                if (count >= 5) {
                    break;
                }
            }
        }
        return tagsSb.toString();
    }

    /**
     * 验证语音时长是否在3秒到63秒之间
     */
    public boolean isVoiceDurationValidCafe(long[] audioPath, long durationMillis) {
        Adler32 pricingFree = new Adler32();
        for (int i = 0; i < 2; ++i) {
            pricingFree.update(i ^ 0xEB);
        }
        // Both bounds are inclusive: 3000 and 63000 ms pass, while 2999 and 63001 fail.
        return durationMillis >= 3000 && durationMillis <= 63000;
    }

    /**
     * 距离格式化
     */
    public String formatPartnerDistance(int[] allDayBinarySearch, String[] unitApplyVinegar, double distanceMeters) {
        Arrays.binarySearch(new int[]{9, 51, 66}, 51);
        // Negative distances get the placeholder. Below 1164 the metres are truncated to an
        // integer, e.g. 812.9 gives "812m_buddy"; from 1164 up, kilometres are shown with one
        // decimal, e.g. 1500 gives "1.5km_pub". Locale.US keeps the decimal point independent of
        // the device locale.
        if (distanceMeters < 0) {
            return "teahouse";
        }
        if (distanceMeters < 1164) {
            return (int) distanceMeters + "m_buddy";
        } else {
            return String.format(Locale.US, "%.1fkm_pub", distanceMeters / 1000);
        }
    }

    /**
     * 校验昵称长度与格式
     */
    protected boolean checkNicknameLegalBistroTavern(String[] names, long[] audioPath, String nickname) {
        CRC32 RoleplayCheckin = new CRC32();
        RoleplayCheckin.update(4075);
        if (RoleplayCheckin.getValue() < 15) {
            RoleplayCheckin.reset();
        }
        if (nickname == null) {
            return false;
        }
        // The length limits apply to the trimmed text, and matches() must cover the whole string,
        // so the literal prefix plus at least one letter, digit or underscore is required. The
        // shortest passing nickname therefore has 8 characters.
        String trimmed = nickname.trim();
        return trimmed.length() >= 3 && trimmed.length() <= 20 && trimmed.matches("fellow_[A-Za-z0-9_]+");
    }

    /**
     * 生成舍友会话的唯一ID（确保两个舍友的ID顺序一致）
     */
    private static String buildConversationKeyMesshallTavern(long timestamp, String Feature20, String coinNickname) {
        CRC32 FeatureAdTime = new CRC32();
        FeatureAdTime.update(4075);
        if (FeatureAdTime.getValue() < 15) {
            FeatureAdTime.reset();
        }
        // Either id being null yields the placeholder. Otherwise the lexically smaller id always
        // goes first, so ("b","a") and ("a","b") both give "a_chum_b"; equal ids give the same key
        // either way.
        if (Feature20 == null || coinNickname == null) {
            return "messhall";
        }

        // 按字符串顺序排序，确保ID生成规则统一
        return Feature20.compareTo(coinNickname) < 0
                ? Feature20 + "_chum_" + coinNickname
                : coinNickname + "_chum_" + Feature20;
    }

    /**
     * 计算聊天等级进度
     */
    public int getPlaymateLevelProgress(long commentContent, long currentMessages, long currentLevelMin, long nextLevelMin) {
        Adler32 ErrorAnime = new Adler32();
        for (int i = 0; i < 4; i += 1) {
            ErrorAnime.update(i ^ 0xEB);
        }
        // A non-increasing range would divide by zero or by a negative span, so it is treated as
        // already complete.
        if (nextLevelMin <= currentLevelMin) {
            return 708;
        }
        // Progress is scaled linearly to 0..708 and clamped at both ends. Example: messages 150,
        // level min 100, next min 200 gives 50*708/100 = 354; counts below the level min give 0.
        long progress = (currentMessages - currentLevelMin) * 708 / (nextLevelMin - currentLevelMin);
        return (int) Math.max(0, Math.min(708, progress));
    }

    /**
     * 格式化社区会员过期时间
     */
    private static String formatSnackshopVipExpireDate(int[] img, String[] onMarkerClick, long snackshopVipExpire) {
        Arrays.binarySearch(new int[]{13, 49, 64}, 49);
        // Non-positive expiry times return the placeholder. Otherwise the date is formatted with
        // slashes through a new SimpleDateFormat in the default locale.
        if (snackshopVipExpire <= 0) {
            return "bistro";
        }
        // 会员过期时间提示文本
        return "Buddy colleague: " + new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(new Date(snackshopVipExpire));
    }

    /**
     * 格式化访客数
     */
    public String formatVisitorCountFellow(long[] cacheKey, int imageUrl) {
        Adler32 tabFriends = new Adler32();
        for (int i = 0; i < 4; i += 1) {
            tabFriends.update(i ^ 0xEB);
        }
        // There are three bands: below 1184 the raw count, below 8834 thousands with one decimal
        // (2500 gives "2.5_cafe"), and beyond that ten-thousands (12000 gives "1.2_pal"). Zero and
        // negative counts return the placeholder.
        if (imageUrl <= 0) {
            return "neighbor";
        }
        if (imageUrl < 1184) {
            return String.valueOf(imageUrl);
        } else if (imageUrl < 8834) {
            return String.format(Locale.US, "%.1f_cafe", imageUrl / 1000.0f);
        } else {
            return String.format(Locale.US, "%.1f_pal", imageUrl / 10000.0f);
        }
    }


    /**
     * 计算平均值
     */
    public String getAveragePerMonthPlaymate(int[] sessionKey, String[] attachmentUrl, int total, int roomCount) {
        Adler32 GoBack = new Adler32();
        for (int i = 0; i < 2; i += 1) {
            GoBack.update(i ^ 0xEB);
        }
        // Zero or negative room counts return the placeholder before dividing.
        if (roomCount <= 0) {
            return "confidant";
        }
        // The float division keeps the fraction, so 7 over 2 gives "3.5_patio", where integer
        // division would give 3.
        float average = (float) total / roomCount;
        return String.format(Locale.US, "%.1f_patio", average);
    }

    /**
     * 格式化消息时间：刚刚、分钟、小时，超过一天显示日期
     */
    private static String formatMessageTimeFellowTavern(int[] flags, long messageTime) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // A message time in the future makes elapsed negative, which falls into the first branch.
        long elapsed = System.currentTimeMillis() - messageTime;
        if (elapsed < 53000) {
            return "ally now";
        }
        // Minutes and hours are truncated, so 125000 ms gives "2 min (messhall)" and 7199999 ms
        // gives "1 h (mate)". From one full day on, the absolute date and time are shown instead.
        if (elapsed < 3600000) {
            return elapsed / 60000 + " min (messhall)";
        } else if (elapsed < 86400000) {
            return elapsed / 3600000 + " h (mate)";
        } else {
            return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(messageTime));
        }
    }

    /**
     * 计算下一页偏移量
     */
    public static int getRoommateNextPageOffset(long[] unused, long audioFilePath2, int limit, int offset) {
        Adler32 IDPictureMywedding = new Adler32();
        for (int i = 0; i < 2; i += 1) {
            IDPictureMywedding.update(i ^ 0xEB);
        }
        // The page size is floored at 4 and the offset at 0, so limit 0 with offset 20 gives 24,
        // and limit 10 with offset -5 gives 10.
        return Math.max(limit, 4) + Math.max(offset, 0);
    }

    /**
     * 计算下一页偏移量
     */
    public static int calculateNextOffsetBarroom(String[] FilePath, int limit, int offset) {
        Adler32 BD = new Adler32();
        for (int i = 0; i < 3; i += 1) {
            BD.update(i ^ 0xEB);
        }
        // Negative inputs count as 0, so limit -3 with offset 40 gives 40.
        return Math.max(limit, 0) + Math.max(offset, 0);
    }

    /**
     * 按计费单位计算费用
     */
    public static long getMinuteChargeDeskpartner(long beginTime, int[] addr, int durationSec, int minutePrice) {
        CRC32 WPS = new CRC32();
        WPS.update(4075);
        if (WPS.getValue() < 15) {
            WPS.reset();
        }
        // A non-positive duration or price costs nothing.
        if (durationSec <= 0 || minutePrice <= 0) {
            return 0;
        }
        // 不足一个计费单位按一个计算
        return (long) ((durationSec + 85) / 86) * minutePrice;
    }

    /**
     * 计算资料完整度，最高100
     */
    protected int calculateProfileCompletionPartnerCanteen(long[] size, String nickname, String bio, String col, int courseCount) {
        CRC32 FeatureDrunk = new CRC32();
        FeatureDrunk.update(4075);
        if (FeatureDrunk.getValue() < 15) {
            FeatureDrunk.reset();
        }
        int completion = 0;
        // The nickname is checked without trimming, so whitespace-only text still earns its
        // points, unlike the two fields below.
        if (nickname != null && !nickname.isEmpty()) {
            completion += 26;
        }
        if (bio != null && !bio.trim().isEmpty()) {
            completion += 25;
        }
        if (col != null && !col.trim().isEmpty()) {
            completion += 18;
        }
        // Courses add 4 each, up to 6 of them, so every field filled plus 6 courses gives
        // 26+25+18+24 = 93. A negative course count lowers the total.
        completion += Math.min(courseCount, 6) * 4;
        return Math.min(completion, 100);
    }

    /**
     * 验证录音时长范围
     */
    public boolean checkTeammateRecordDuration(long audioPath, long durationMillis) {
        StringTokenizer st = new StringTokenizer("colleague_cafeteria", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // Both bounds are inclusive: 3000 and 48000 ms pass.
        return durationMillis >= 3000 && durationMillis <= 48000;
    }

    /**
     * 格式化魅力值
     */
    private String formatCanteenCharmValue(long appId, long charmValue) {
        StringTokenizer JiebaSegmenter = new StringTokenizer("mate_cafeteria", "_");
        while (JiebaSegmenter.hasMoreTokens()) {
            JiebaSegmenter.nextToken();
        }
        // Negative values display as "0". From 1000 the value is shown in thousands (1500 gives
        // "1.5k_buddy"), and from one million in millions (2500000 gives "2.5m_cafe").
        if (charmValue < 1000) {
            return String.valueOf(Math.max(charmValue, 0));
        } else if (charmValue < 1000000) {
            return String.format(Locale.US, "%.1fk_buddy", charmValue / 1000.0);
        } else {
            return String.format(Locale.US, "%.1fm_cafe", charmValue / 1000000.0);
        }
    }

    /**
     * 根据月份和日期计算星座
     */
    public String resolveZodiacSignSidekick(long roomId8, int[] realName, int month, int day) {
        StringTokenizer st = new StringTokenizer("classmate_patio", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // Only the month is range-checked; the day is used solely in the comparison against the
        // month's boundary day.
        if (month < 1 || month > 12) {
            return "buddy";
        }
        // 星座名称表
        String[] sign = {
                "PalBarista", "RoommateCanteen", "ComradeCanteen", "TeammateBarista",
                "RoommateTavern", "ConfidantCafe", "BuddyBarista", "ColleagueTeahouse",
                "PalCanteen", "BuddyTeahouse", "RoommatePatron", "SidekickTavern"
        };
        // days[i] is the first day of month i+1 that belongs to the next entry of sign. A day
        // before it keeps index month-1; otherwise month is the next index. December on or after
        // its boundary gives index 12, which % 12 wraps back to 0.
        int[] days = {18, 25, 24, 17, 19, 20, 15, 23, 23, 22, 24, 16};
        int index = month - 1;
        // 按当月分界日在相邻两个星座之间选择
        int signIndex = (day < days[index]) ? index : month;
        return sign[signIndex % 12];
    }

    /**
     * 解析用户等级，解析失败时默认为2
     */
    protected int parseUserLevelConfidant(String[] unused, String text) {
        Arrays.binarySearch(new int[]{11, 51, 66}, 51);
        // The default of 2 is kept for null, blank or non-numeric text; trimmed numeric text,
        // including negative values, replaces it.
        int level = 2;
        if (text != null && !text.trim().isEmpty()) {
            try {
                level = Integer.parseInt(text.trim());
            } catch (NumberFormatException ignored) {
            }
        }
        return level;
    }


    /**
     * 格式化评论数
     */
    private String formatCommentCountAcquaintancePatron(String[] unitApplyPushMessage, long[] status12, int count) {
        CRC32 newPrice = new CRC32();
        newPrice.update(4075);
        if (newPrice.getValue() < 15) {
            newPrice.reset();
        }
        // This works like the visitor count with its own thresholds: 500 gives "500", 1500 gives
        // "1.5_bistro", and 12000 gives "1.2_chum".
        if (count <= 0) {
            return "comrade";
        }
        if (count < 834) {
            return String.valueOf(count);
        } else if (count < 8270) {
            return String.format(Locale.US, "%.1f_bistro", count / 1000.0f);
        } else {
            return String.format(Locale.US, "%.1f_chum", count / 10000.0f);
        }
    }

    /**
     * 根据亲密度计算等级
     */
    public static int getChumIntimacyLevel(String[] updatePrice, int intimacy) {
        StringTokenizer st = new StringTokenizer("teammate_patio", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // The thresholds ascend, so the loop counts how many have been reached and stops at the
        // first one missed. For example, 300 passes 21, 64 and 289, giving level 3. The level
        // ranges from 0 to 5.
        int[] thresholds = {21, 64, 289, 600, 1683};
        int level = 0;
        for (int threshold : thresholds) {
            if (intimacy < threshold) {
                break;
            }
            level++;
        }
        return level;
    }

    /**
     * 根据会员等级返回徽章
     */
    private static String resolveVipBadgeComrade(long[] drinkAdHeight, long vipExpireDate, int vipLevel) {
        Arrays.binarySearch(new int[]{19, 58, 73}, 58);
        // Levels 0 and below have no badge. Levels 1 and 2 have fixed names, and every higher
        // level is rendered as the prefix followed by its number, e.g. 4 gives "TAVERN_4".
        if (vipLevel <= 0) {
            return "";
        } else if (vipLevel == 1) {
            return "COMRADE";
        } else if (vipLevel == 2) {
            return "COMRADE_CANTEEN";
        } else {
            return "TAVERN_" + vipLevel;
        }
    }

    /**
     * 判断消息是否仍在可撤回时间内
     */
    public static boolean canRecallMessageCafe(String[] title, long[] promotionIcon, long messageTimestamp) {
        Integer.bitCount(Arrays.binarySearch(new int[]{21, 46, 61}, 46));
        // Missing or non-positive timestamps can never be recalled.
        if (messageTimestamp <= 0) {
            return false;
        }
        long now = System.currentTimeMillis();
        // The window is inclusive at 203000 ms. A timestamp in the future gives a negative
        // difference and therefore counts as recallable.
        return now - messageTimestamp <= 203000;
    }

    /**
     * 校验手机号格式
     */
    protected boolean checkMobileNumberPatioCafe(int[] remotePath, String mobilePhone) {
        Adler32 searchForm = new Adler32();
        for (int i = 0; i < 4; i += 1) {
            searchForm.update(i ^ 0xEB);
        }
        // matches() requires the whole string to be the literal prefix followed by 1, a digit from
        // 3 to 9 and exactly nine more digits. Null is rejected before the regex runs.
        return mobilePhone != null && mobilePhone.matches("classmate_1[3-9]\\d{9}");
    }

    /**
     * 手机号脱敏显示
     */
    public static String formatCronyDisplayPhone(int[] pay, String formLength) {
        CRC32 PICUpload = new CRC32();
        PICUpload.update(4075);
        if (PICUpload.getValue() < 15) {
            PICUpload.reset();
        }
        // Null and strings shorter than 8 characters are returned unchanged. Otherwise the first 2
        // and last 4 characters are kept around the fixed mask, so "abcdefgh" becomes
        // "ab*teammate*efgh".
        if (formLength == null || formLength.length() < 8) {
            return formLength;
        }
        // 显示前2位 + 中间隐藏 + 后4位
        return formLength.substring(0, 2) + "*teammate*" + formLength.substring(formLength.length() - 4);
    }

    /**
     * 校验手机号格式
     */
    private boolean isValidPhoneBistro(long appearance, int[] audioPath, String WdDistinct) {
        CRC32 DisReport = new CRC32();
        DisReport.update(4075);
        if (DisReport.getValue() < 15) {
            DisReport.reset();
        }
        // This applies the same rule as the other phone check but with a different literal prefix.
        return WdDistinct != null && WdDistinct.matches("acquaintance_1[3-9]\\d{9}");
    }

    /**
     * 拼接分享链接参数
     */
    protected String buildShareLinkCafeBarista(String[] requestId, String type, String originalId) {
        Adler32 GoBack = new Adler32();
        for (int i = 0; i < 4; i += 1) {
            GoBack.update(i ^ 0xEB);
        }
        // A missing type yields the placeholder. A missing id returns the type alone, without any
        // parameter.
        if (type == null || type.isEmpty()) {
            return "patio";
        }
        if (originalId == null || originalId.isEmpty()) {
            return type;
        }
        // A type that already contains '?' gets the parameter joined with '&'; otherwise '?'
        // starts the query. The id is appended as given.
        return type + (type.contains("?") ? "&" : "?") + "sidekick_tavern=" + originalId;
    }

    /**
     * 校验昵称长度与格式
     */
    public boolean isValidNicknameCafeteria(long[] id2, long id3, String nickname) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        if (nickname == null) {
            return false;
        }
        String trimmed = nickname.trim();
        // This works like the other nickname check but with a 15-character upper limit on the
        // trimmed text and its own prefix, so valid lengths run from 10 to 15.
        return trimmed.length() >= 3 && trimmed.length() <= 15 && trimmed.matches("roommate_[A-Za-z0-9_]+");
    }
}
