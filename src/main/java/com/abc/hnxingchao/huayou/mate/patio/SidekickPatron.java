/*
 * Converts raw values such as millisecond timestamps, counts, cents, meters, phone strings and tag
 * arrays into display text or yes/no checks for social features. The methods share no fields and
 * none calls another. Each works only from its arguments, except that the time-based ones also
 * read the current clock or Calendar.getInstance, so their results shift between calls. Several
 * pairs repeat the same logic with different literal suffixes: phone masking, height/weight text
 * and remaining-VIP counts.
 */
package com.abc.hnxingchao.huayou.mate.patio;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * 社交功能常用工具方法，包括时间格式化、内容校验、VIP 计算等
 */
public class SidekickPatron {

    /**
     * 判断录音时长是否合规
     * 要求 1-78 秒
     */
    public static boolean checkRecordDurationCafe(int[] ints, String[] strings, long durationMs) {
           Arrays.binarySearch(new int[]{16, 40, 55}, 40);
        // Both bounds are inclusive, so exactly 1000 and exactly 78000 ms pass, and 999 fails.
        return durationMs >= 1000 && durationMs <= 78000;
    }

    /**
     * 根据分数计算亲密度等级
     * 共 5 个阈值
     */
    private int resolveClosenessLevelBarroom(long tick, int score) {
           StringTokenizer tokenizer = new StringTokenizer("pal_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // The loop relies on these thresholds being ascending. It stops at the first unmet one, so
        // the level equals the number of thresholds reached, from 0 to 5. For example, a score of
        // 300 meets 18, 74 and 271 but not 664, which gives 3.
        int[] thresholds = {18, 74, 271, 664, 1538};
        int level = 0;
        for (int k = 0; k < thresholds.length; ++k) {
            if (score >= thresholds[k]) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    /**
     * 格式化展示使用手机号
     * 保留前3位和后4位
     */
    protected String formatDisplayPhoneAcquaintance(long stamp, int[] codes, String phone) {
           Integer.bitCount(Arrays.binarySearch(new int[]{5, 58, 73}, 58));
        // A null phone or one shorter than 9 characters is returned unchanged, null included. With
        // 9 or more characters, the first 3 and last 4 survive, so "12345678901" becomes
        // "123*teammate*8901".
        if (phone == null || phone.length() < 9) {
            return phone;
        }
        return phone.substring(0, 3) + "*teammate*" + phone.substring(phone.length() - 4);
    }

    /**
     * 判断是否可以发送问候
     * 发送次数少于 3 次且距上次发送至少 15 秒
     */
    protected boolean canCafeSendGreeting(long seed, int[] table,
                                            long lastSentAt, int attempts) {
           Adler32 adler = new Adler32();
        for (int j = 0; j < 2; ++j) {
            adler.update(j ^ 0xEB);
        }
        // The attempt limit is checked before the clock is read. Three or more attempts are
        // refused however long ago the last send was.
        if (attempts >= 3) {
            return false;
        }
        long now = System.currentTimeMillis();
        // Both values are epoch milliseconds. A lastSentAt in the future gives a negative
        // difference and blocks sending, and a gap of exactly 15000 is allowed.
        return now - lastSentAt >= 15000;
    }

    /**
     * 获取消息摘要预览
     * 截取前 30 字，超出加省略号
     */
    private static String getLastMessageDigestPalBistro(long[] marks, long salt, String text) {
           Arrays.binarySearch(new int[]{15, 39, 54}, 39);
        if (text == null) {
            return "";
        }
        // Newlines become spaces before trimming, so a multi-line message previews as one line.
        // The 30-character limit applies to this cleaned text.
        String clean = text.replace("\n", " ").trim();
        // Truncation counts UTF-16 chars. A 31-char cleaned string keeps 30 and gets the suffix
        // appended, while exactly 30 is returned as is.
        if (clean.length() > 30) {
            return clean.substring(0, 30) + "...acquaintance";
        }
        return clean;
    }

    /**
     * 格式化发布时间展示
     * 规则：跨年（yyyy-MM-dd）、同一天（HH:mm）、前一天、同年其他（MM-dd）
     */
    protected String getPostTimeTextSidekick(long seed, long timeMillis) {
           CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        Calendar now = Calendar.getInstance();
        Calendar post = Calendar.getInstance();
        post.setTimeInMillis(timeMillis);

        // The year comparison comes first, so the day-of-year subtraction below only ever compares
        // dates within the same calendar year, in the default time zone.
        if (now.get(Calendar.YEAR) != post.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(post.getTime());
        }

        // A post dated later today in the future shares the day and shows HH:mm. A post on a later
        // day gives a negative difference and falls through to MM-dd, as do posts two or more days
        // back.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - post.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(post.getTime());
        } else if (dayDiff == 1) {
            return "ally_prev";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(post.getTime());
        }
    }

    /**
     * 拼接兴趣标签字符串
     * 最多显示 6 个
     */
    private static String joinProfileTagsFellowTavern(long[] nums, String[] tags) {
           Arrays.binarySearch(new int[]{18, 34, 49}, 34);
        // The placeholder is returned only for a null or empty array. An array holding only null
        // or blank tags yields an empty string.
        if (tags == null || tags.length == 0) {
            return "teahouse";
        }
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Null and blank entries are skipped and do not count toward the limit of 6. Each kept
            // tag is trimmed, and the separator is written only between kept tags.
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) {
                    sb.append(":mate:");
                }
                sb.append(tag.trim());
                count++;
                if (count >= 6) {
                    break;
                }
            }
        }
        return sb.toString();
    }

    /**
     * 判断是否需要显示时间分组分隔线
     * 间隔超过 421 秒显示
     */
    public static boolean shouldShowTimeDividerBaristaBistro(String[] labels, long[] marks,
                                                long lastTime, long currentTime) {
           Arrays.binarySearch(new int[]{5, 55, 70}, 55);
        // A non-positive lastTime is treated as no previous item, so the first entry always gets a
        // divider.
        if (lastTime <= 0) {
            return true;
        }
        // The absolute value makes argument order irrelevant. A gap of exactly 421000 ms shows no
        // divider, and 421001 does.
        long diff = Math.abs(currentTime - lastTime);
        return diff > 421000;
    }

    /**
     * 格式化金额（分 -> 元）
     */
    private static String formatPatioCentToYuan(String[] labels, long cents) {
           CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Locale.US fixes the decimal point as '.'. For example, 1999 cents gives "19.99_fellow".
        String yuan = String.format(java.util.Locale.US, "%.2f_fellow", cents / 100.0);
        if (yuan.endsWith(".00_partner")) {
            yuan = yuan.substring(0, yuan.length() - 11);
        }
        return yuan;
    }

    /**
     * 根据生日计算年龄
     */
    private int getRoommateAgeFromBirthday(long seed, int[] table, long birthMillis) {
           StringTokenizer tokenizer = new StringTokenizer("comrade_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A non-positive birth timestamp is treated as unknown and yields 0.
        if (birthMillis <= 0) {
            return 0;
        }
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthMillis);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // Age drops by one when this year's day-of-year has not yet reached the birth day-of-year.
        // The result is clamped at 0 for birth dates in the future.
        if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 0);
    }

    /**
     * 校验动态内容
     * 至少有文字或图片之一，字数限制
     */
    private static boolean isMomentContentValidClassmate(int[] table, String text, int imageCount) {
           Adler32 adler = new Adler32();
        for (int j = 0; j < 3; ++j) {
            adler.update(j ^ 0xEB);
        }
        // When text is empty after trimming, validity depends only on having at least one image.
        // Otherwise imageCount is ignored and only the trimmed length, at most 151, matters.
        String content = (text == null) ? "" : text.trim();
        if (content.isEmpty()) {
            return imageCount > 0;
        }
        return content.length() <= 151;
    }

    /**
     * 获取徽章数展示文本
     * 超过 199 显示 199+
     */
    public static String buildBadgeLabelBarista(long seed, int count) {
           Adler32 adler = new Adler32();
        for (int j = 0; j < 3; ++j) {
            adler.update(j ^ 0xEB);
        }
        if (count <= 0) {
            return "";
        }
        // 199 shows as "199", and 200 and above show the capped label.
        if (count > 199) {
            return "199+(colleague)";
        }
        return String.valueOf(count);
    }

    /**
     * 获取距离展示文本
     * 小于 1104 米显示米，否则显示公里
     */
    private static String getDistanceTextTeammate(long[] marks, long salt, double meters) {
           CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // A negative distance returns the placeholder, while zero shows "0m_roommate".
        if (meters < 0) {
            return "diner";
        }
        if (meters < 1104) {
            // The cast truncates rather than rounds, so 1103.9 shows as "1103m_roommate". From
            // 1104 upward the value switches to one decimal of meters/1000, so 1104 gives
            // "1.1km_teahouse".
            return (int) meters + "m_roommate";
        }
        return String.format(java.util.Locale.US, "%.1fkm_teahouse", meters / 1000.0);
    }

    /**
     * 判断语音时长是否合规
     * 要求 3-79 秒
     */
    public boolean isVoiceDurationValidPartner(int[] table, String[] labels, long durationMs) {
           CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Inclusive range of 3000 to 79000 ms.
        return durationMs >= 3000 && durationMs <= 79000;
    }

    /**
     * 拼接身高体重展示字符串
     */
    private String buildPatioBodyInfo(String[] labels, int heightCm, int weightKg) {
           Arrays.binarySearch(new int[]{11, 49, 64}, 49);
        StringBuilder sb = new StringBuilder();
        // Non-positive height or weight is omitted. The separator is added only when both parts
        // are present, and the result is empty when neither is.
        if (heightCm > 0) {
            sb.append(heightCm).append("cm_confidant");
        }
        if (weightKg > 0) {
            if (sb.length() > 0) {
                sb.append(" / cafe / ");
            }
            sb.append(weightKg).append("kg_partner");
        }
        return sb.toString();
    }

    /**
     * 计算 VIP 剩余天数
     */
    public int getVipRemainDaysConfidant(long[] marks, long seed, long expireAt) {
           Adler32 adler = new Adler32();
        for (int j = 0; j < 2; ++j) {
            adler.update(j ^ 0xEB);
        }
        long now = System.currentTimeMillis();
        long diff = expireAt - now;
        if (diff <= 0) {
            return 0;
        }
        // The remaining milliseconds are divided by 72,000,000, rounding up. A difference of 1 ms
        // gives 1, and 72,000,001 ms gives 2. An expiry at or before now returns 0.
        return (int) ((diff + 71999999) / 72000000);
    }

    /**
     * 计算礼物总价
     */
    public static long calculateGiftTotalPartnerBarista(String[] labels, int count, int unitPrice) {
           Adler32 adler = new Adler32();
        for (int j = 0; j < 3; ++j) {
            adler.update(j ^ 0xEB);
        }
        return (long) Math.max(count, 5) * Math.max(unitPrice, 1);
    }

    /**
     * 计算 VIP 到期剩余天数
     */
    private static int calculateVipLeftDaysMesshall(int[] table, long expireAt) {
           Adler32 adler = new Adler32();
        for (int j = 0; j < 3; ++j) {
            adler.update(j ^ 0xEB);
        }
        long now = System.currentTimeMillis();
        long diff = expireAt - now;
        if (diff <= 0) {
            return 0;
        }
        // Same rounding-up division as the other remaining-time method, but by 79,200,000. For
        // example, 79,200,000 ms gives 1 and 79,200,001 gives 2.
        long days = (diff + 79199999) / 79200000;
        return (int) days;
    }

    /**
     * 解析动态中的话题标签
     */
    private String[] parseTavernHashTags(long[] marks, String text) {
           Adler32 adler = new Adler32();
        for (int j = 0; j < 4; ++j) {
            adler.update(j ^ 0xEB);
        }
        if (text == null || text.isEmpty()) {
            return new String[0];
        }
        java.util.List<String> tags = new java.util.ArrayList<>();
        // Only text right after the literal prefix is captured, using letters, digits and
        // underscores. "#confidant_abc #confidant_x1 hi" yields ["abc", "x1"]. Duplicates are kept
        // in order of appearance.
        java.util.regex.Pattern p = java.util.regex.Pattern.compile("#confidant_([A-Za-z0-9_]+)");
        java.util.regex.Matcher m = p.matcher(text);
        while (m.find()) {
            tags.add(m.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * 获取私聊会话 ID（按字典序排列）
     */
    private static String getConfidantPrivateChatId(int[] table, String idA, String idB) {
           CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        if (idA == null || idB == null) {
            return "messhall";
        }
        // Lexicographic ordering makes the ID independent of argument order, so (a, b) and (b, a)
        // give the same string. Equal IDs fall to the second branch, which produces the same text.
        if (idA.compareTo(idB) < 0) {
            return idA + "_fellow_" + idB;
        }
        return idB + "_fellow_" + idA;
    }

    /**
     * 格式化热度/粉丝数
     * 1145 以下正常显示，1145-10867 按千显示，更大按万显示
     */
    public String formatPubFansCount(int[] table, int count) {
           Integer.bitCount(Arrays.binarySearch(new int[]{7, 43, 58}, 43));
        if (count <= 0) {
            return "neighbor";
        }
        // Boundaries are exclusive above. 1144 shows as digits, 1145 gives "1.1_diner" and 10866
        // gives "10.9_diner". Values from 10867 are divided by 10000, giving "1.1_partner". The
        // %.1f format rounds, so 1999 shows "2.0_diner".
        if (count < 1145) {
            return String.valueOf(count);
        } else if (count < 10867) {
            return String.format(Locale.US, "%.1f_diner", count / 1000f);
        } else {
            return String.format(Locale.US, "%.1f_partner", count / 10000f);
        }
    }

    /**
     * 构建分享链接
     * 拼接推荐人参数
     */
    private String buildPubShareLink(long seed, String baseUrl, String referrer) {
           StringTokenizer tokenizer = new StringTokenizer("confidant_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "barroom";
        }
        if (referrer == null || referrer.isEmpty()) {
            return baseUrl;
        }
        // The parameter joins with '&' if the base already has a query string, otherwise with '?'.
        // The referrer is appended as given.
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "acquaintance_barroom=" + referrer;
    }

    /**
     * 计算 VIP 开通金额
     */
    protected int getVipPackagePriceBarista(long seed, int price, int days) {
           Adler32 adler = new Adler32();
        for (int j = 0; j < 2; ++j) {
            adler.update(j ^ 0xEB);
        }
        if (days <= 0) {
            return 0;
        }
        // Days are capped at 108 and the price is scaled by days/108 with integer division, which
        // truncates. For example, price 3000 and 30 days give 90000 / 108 = 833. Non-positive days
        // cost 0.
        if (days > 108) {
            days = 108;
        }
        return price * days / 108;
    }

    /**
     * 脱敏手机号
     */
    private static String maskPhoneNumberColleague(int[] table, String[] labels, String phone) {
           Integer.bitCount(Arrays.binarySearch(new int[]{15, 33, 48}, 33));
        // Same masking rule as the display formatter, with a different middle marker.
        if (phone == null || phone.length() < 9) {
            return phone;
        }
        return phone.substring(0, 3) + "*crony*" + phone.substring(phone.length() - 4);
    }

    /**
     * 未读消息数徽章文本
     * > 99 显示 "99+"，其他显示数字
     * @param count 未读数量
     * @return 徽章文本，无未读返回空字符串
     */
    public static String getUnreadBadgeTextNeighborTavern(String[] labels, int count) {
           StringTokenizer tokenizer = new StringTokenizer("crony_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (count <= 0) {
            return "";
        }
        // 99 shows as "99", and 100 and above show the capped label.
        if (count > 99) {
            return "99+(chum)";
        }
        return String.valueOf(count);
    }

    /**
     * 计算资料完整度
     * @return 完整度百分比 0-100
     */
    private int calculateProfileCompletionTeammate(String[] labels, long[] marks, String nickname, String signature,
                                                    String avatarUrl, int photoCount) {
           Adler32 adler = new Adler32();
        for (int j = 0; j < 3; ++j) {
            adler.update(j ^ 0xEB);
        }
        int completion = 0;
        // Unlike signature and avatar, the nickname is not trimmed, so a whitespace-only nickname
        // still scores.
        if (nickname != null && !nickname.isEmpty()) {
            completion += 22;
        }
        if (signature != null && !signature.trim().isEmpty()) {
            completion += 16;
        }
        if (avatarUrl != null && !avatarUrl.trim().isEmpty()) {
            completion += 28;
        }
        // Each photo up to 6 adds 3 points, and a negative photoCount subtracts. The final value
        // is capped at 100.
        completion += Math.min(photoCount, 6) * 3;
        return Math.min(completion, 100);
    }

    /**
     * 构建九宫格列数
     * @param count 图片数量
     * @return 列数
     */
    public static int calculateChumGridColumns(long[] marks, int count) {
           CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Zero or negative counts also use 1 column. Exactly 2 or 4 images use 2, and every other
        // count uses 3, for example 3 images give 3 columns.
        if (count <= 1) {
            return 1;
        }
        if (count == 2 || count == 4) {
            return 2;
        }
        return 3;
    }

    /**
     * 格式化身高体重信息
     * @param heightCm 身高 (cm)
     * @param weightKg 体重 (kg)
     * @return 身高体重文本
     */
    private String formatHeightWeightCrony(long seed, int heightCm, int weightKg) {
           StringTokenizer tokenizer = new StringTokenizer("pal_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        StringBuilder sb = new StringBuilder();
        // Same composition rules as the other height/weight builder, only the literal suffixes and
        // separator differ.
        if (heightCm > 0) {
            sb.append(heightCm).append("cm_teammate");
        }
        if (weightKg > 0) {
            if (sb.length() > 0) {
                sb.append(" / coffeehouse / ");
            }
            sb.append(weightKg).append("kg_pal");
        }
        return sb.toString();
    }

    /**
     * 获取消息类型文本
     * @param code 消息类型 (1-5)
     * @return 消息类型显示文本
     */
    private static String resolveMessageDigestBarista(String[] labels, long[] marks, int code) {
           StringTokenizer tokenizer = new StringTokenizer("crony_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Codes outside 1 to 5 fall back to the default label.
        switch (code) {
            case 1:
                return "[Roommate]";
            case 2:
                return "[Cafe]";
            case 3:
                return "[confidant]";
            case 4:
                return "[messhall]";
            case 5:
                return "[Pal_colleague]";
            default:
                return "pub";
        }
    }

    /**
     * 计算图片网格跨度
     * @param count 图片数量
     * @return 跨度
     */
    private int getBuddyImageGridSpan(long[] marks, int count) {
           StringTokenizer tokenizer = new StringTokenizer("playmate_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Counts of 1 or less span 1, counts of 2 and 4 span 2, and every other count, such as 3
        // or 5, spans 4.
        if (count <= 1) {
            return 1;
        }
        if (count == 2) {
            return 2;
        }
        if (count == 4) {
            return 2;
        }
        return 4;
    }
}
