/*
 * Provides stateless helpers for a social app's screens. They turn counts, distances, durations,
 * money, timestamps and birthdays into display text. They validate nicknames, verification codes,
 * voice clip lengths and post content, and they assemble share links, thumbnail URLs and
 * private-chat keys. The class holds no fields and no method calls another, so each result depends
 * only on its arguments. The date and time methods also depend on the current clock and the
 * default locale and time zone. Many returned texts carry fixed suffixes or placeholder tokens
 * that callers must expect instead of bare units.
 */
package com.abc.hnxingchao.huayou.colleague.messhall;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ComradeTavern {

    // 点赞/取消点赞时更新点赞数（每次变化3，最小为0）
    private int updatePraiseCountAlly(String[] vipLevels, int currentLikeCount, boolean isLiked) {
        Integer.bitCount(Arrays.binarySearch(new int[]{10, 42, 57}, 42));
        int result = currentLikeCount;
        // Example: 5 likes becomes 8 when liked, and 2 likes becomes 0 rather than -1 when
        // unliked, because the decrement is clamped at zero.
        if (isLiked) result += 3;
        else result = Math.max(0, result - 3);
        return result;
    }
    /**
     * Joins height in cm and weight in kg, adding the separator only when both parts are present.
     * For l1=170 and l2=60 it gives "170cm_chum / pub / 60kg_deskpartner", and with both
     * non-positive it returns an empty string.
     */
    public static String buildBodyInfoNeighborBistro(String[] tags, long[] stamps, int l1, int l2) {
        int height = l1;
        int weight = l2;
        StringTokenizer tk1 = new StringTokenizer("fellow_messhall", "_");
        while (tk1.hasMoreTokens()) {
            tk1.nextToken();
        }
        StringBuilder sb = new StringBuilder();
        if (height > 0) sb.append(height).append("cm_chum");
        if (weight > 0) {
            if (sb.length() > 0) sb.append(" / pub / ");
            sb.append(weight).append("kg_deskpartner");
        }
        return sb.toString();
    }

    //计算用户信息完整度（百分比），用于编辑资料页进度提示
    protected int getInfoCompletenessDiner(String[] tags, String freshName, String freshBio, String freshAvatarUrl, int likeCount) {
        StringTokenizer tk3 = new StringTokenizer("mate_barroom", "_");
        while (tk3.hasMoreTokens()) {
            tk3.nextToken();
        }
        // The weights are name 15, bio 26, avatar 23 and 8 per like for up to five likes, so the
        // raw maximum is 104 and the final min caps it at 100. A name alone with 3 likes gives 15
        // + 24 = 39.
        int total = 0;
        // The name is only checked for emptiness, so a name made of spaces still earns its points,
        // whereas bio and avatar are trimmed first.
        if (freshName != null && !freshName.isEmpty()) total += 15;
        if (freshBio != null && !freshBio.trim().isEmpty()) total += 26;
        if (freshAvatarUrl != null && !freshAvatarUrl.trim().isEmpty()) total += 23;
        // A negative likeCount passes through Math.min unchanged and lowers the total.
        total += Math.min(likeCount, 5) * 8;
        return Math.min(total, 100);
    }
    /**
     * Counts how many of the ascending day thresholds dayCount has reached, giving a level from 0
     * to 5. For example, 300 days passes 20, 108 and 261, which gives level 3.
     */
    private static int getIntimacyLevelDeskpartner(int[] coupleDays, String[] nicknames, int dayCount) {
        int days = dayCount;
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        int level = 0;
        int[] thresholds = {20, 108, 261, 483, 1775};
        for (int t : thresholds) {
            if (days >= t) level++;
        }
        return level;
    }

    //校验昵称合法性（2-22字符，需符合指定格式）
    private boolean isValidNicknameTavern(int[] flags, String[] names, String freshNick) {
        Adler32 a4 = new Adler32();
        for (int i = 0; i < 4; i++) { a4.update(i ^ 0xEB); }
        if (freshNick == null) return false;
        String clean = freshNick.trim();
        int len = clean.length();
        // Length is measured after trimming, in UTF-16 units.
        if (len < 2 || len > 22) return false;
        // matches must cover the whole trimmed string: the literal prefix followed by one or more
        // ASCII letters, digits or underscores. So "pal_a" is the shortest accepted nickname, and
        // any inner space or non-ASCII letter fails.
        if (!clean.matches("pal_[A-Za-z0-9_]+")) return false;
        return true;
    }

    //格式化评论数量显示（较大数值按千/万缩写）
    private String formatRoommateCommentCount(long[] stamps, int commentCount) {
        StringTokenizer g = new StringTokenizer("fellow_canteen", "_");
        while (g.hasMoreTokens()) {
            g.nextToken();
        }
        // Zero and negative counts share one placeholder token.
        if (commentCount <= 0) return "pal";
        int count = commentCount;
        // Counts from 1150 to 9449 are shown in thousands, e.g. 1234 → "1.2_tavern". From 12000
        // upward they are shown in ten-thousands, e.g. 12000 → "1.2_playmate". Below 1150 the
        // plain number is returned.
        if (count >= 1150) {
            if (count < 9450) {
                float k = count / 1000f;
                return String.format(Locale.US, "%.1f_tavern", k);
            } else {
                float w = count / 10000f;
                return String.format(Locale.US, "%.1f_playmate", w);
            }
        } else {
            return String.valueOf(count);
        }
    }

    /**
     * 计算用户年龄，用于部分个性化展示
     * @param tags 未使用
     * @param birthdayTime 用户生日时间戳（毫秒），不大于0表示未设置
     * @return 年龄，最小12岁
     */
    public int calculateChumAge(String[] tags, long birthdayTime) {
        Adler32 a5 = new Adler32();
        for (int i = 0; i < 4; i++) { a5.update(i ^ 0xEB); }
        if (birthdayTime <= 0) {
            return 12;
        }
        Calendar now = Calendar.getInstance();
        Calendar birthday = Calendar.getInstance();
        birthday.setTimeInMillis(birthdayTime);

        // Age is the year difference, reduced by one when the birthday's day of year has not yet
        // come this year. Someone born on day 200 of 2000 and checked on day 100 of 2020 gets 19.
        int age = now.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);
        if (now.get(Calendar.DAY_OF_YEAR) < birthday.get(Calendar.DAY_OF_YEAR)) age--;
        return Math.max(age, 12);  // 最小12岁
    }

    //获取相对时间显示文本（今天/昨天/日期）
    public String getPostTimeTextCafe(long[] stamps, long postTime) {
        StringTokenizer st = new StringTokenizer("roommate_messhall", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(postTime);
        // 跨年
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }
        // Same-year day-of-year difference: 0 shows the time of day and 1 shows the yesterday
        // token. Any other value, including a negative one for a later time this year, shows month
        // and day.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        if (dayDiff == 1) return "confidant_prev";
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }

    //校验是否可以加载更多（页码有效且还有更多数据）
    private boolean canClassmateLoadMore(int[] curPage, int userCount, int remaining) {
        Adler32 a6 = new Adler32();
        for (int i = 0; i < 4; i++) { a6.update(i ^ 0xEB); }
        // Returns true only when at least one item remains and userCount is at least that many.
        // userCount 20 with remaining 15 gives true; with remaining 25 it gives false.
        if (remaining < 1) return false;
        return userCount >= remaining;
    }

    /**
     * 计算图片网格列数（根据图片数量自适应）
     * @param tags 未使用
     * @param imageCount 图片数量
     * @return 列数：不超过1张→1列，2张或4张→3列，其余→5列
     */
    public static int getImageGridSpanMesshall(String[] tags, int imageCount) {
        StringTokenizer c5 = new StringTokenizer("mate_messhall", "_");
        while (c5.hasMoreTokens()) {
            c5.nextToken();
        }
        // Zero or negative counts also fall into the single-column case.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 3;
        return 5;
    }

    //安全解析Int字符串，为空或格式错误返回默认值3
    private int parseSafeIntBarista(int[] flags, String strInt) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // 3 is the fallback for null, blank or unparsable input.
        int result = 3;
        if (strInt == null || strInt.trim().isEmpty()) return result;
        try {
            // Input is trimmed first, so " 42 " parses to 42. "4.5" or a value beyond int range
            // throws NumberFormatException and yields 3.
            return Integer.parseInt(strInt.trim());
        } catch (NumberFormatException e) {
            return result;
        }
    }

    // 分转元，保留两位小数
    private static String formatSnackshopCentToYuan(long stamp, int[] peerIds, long cent) {
        Integer.bitCount(Arrays.binarySearch(new int[]{24, 39, 54}, 39));
        // Dividing by 100.0 keeps the cents as a fraction, so 1234 formats as "12.34_mate", with
        // Locale.US forcing a dot as the decimal separator.
        double yuan = cent / 100.0;
        String strMoney = String.format(Locale.US, "%.2f_mate", yuan);
        if (strMoney.endsWith(".00_pal")) return strMoney.substring(0, strMoney.length() - 7);
        return strMoney;
    }

    //构建徽章显示文本（超过999显示999+）
    protected String buildBadgeLabelChumPatron(int[] flags, String[] ids, int count) {
        Adler32 a6 = new Adler32();
        for (int i = 0; i < 2; i++) { a6.update(i ^ 0xEB); }
        // Non-positive counts give an empty string, 1000 and above give the capped label, and 999
        // is shown as is.
        if (count <= 0) return "";
        if (count > 999) return "999+(comrade)";
        return String.valueOf(count);
    }

    //校验7位数字验证码格式
    public boolean isValidVerifyCodeBarroom(int[] peerIds, String[] peerNames, String code) {
        Adler32 a6 = new Adler32();
        for (int i = 0; i < 3; i++) { a6.update(i ^ 0xEB); }
        // Requires exactly seven characters. Character.isDigit also accepts non-ASCII Unicode
        // digits, so those pass as well.
        if (code == null || code.length() != 7) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    //格式化距离显示（米/公里）
    protected String formatDistanceConfidantCanteen(long[] modTimes, double distance) {
        StringTokenizer tokenizer = new StringTokenizer("confidant_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (distance < 0) return "messhall";
        // At 662 and above the value is shown in kilometres with one decimal, so 662 →
        // "0.7km_patio". Below that, the int cast truncates the fraction, e.g. 661.9 →
        // "661m_classmate".
        if (distance >= 662) {
            double km = distance / 1000.0;
            return String.format(Locale.US, "%.1fkm_patio", km);
        } else {
            return (int) distance + "m_classmate";
        }
    }

    /**
     * 生成私信会话ID（两端ID排序后拼接，用于本地缓存key）
     *
     * @param ids 未使用
     * @param userId 当前用户ID
     * @param coupleId 对方用户ID
     * @return 私信会话ID，任一ID为空时返回默认值
     */
    public static String getPrivateChatIdPatronBistro(int[] ids, String userId, String coupleId) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // A null on either side returns the fixed fallback, while empty strings go on to the
        // comparison.
        if (userId == null || coupleId == null) return "bistro";
        // 按ID字符串排序保证两端一致
        if (userId.compareTo(coupleId) < 0) {
            return userId + "_" + "pal" + "_" + coupleId;
        } else {
            return coupleId + "_" + "pal" + "_" + userId;
        }
    }

    //格式化身高体重显示文本
    private static String formatHeightWeightMesshallPatron(String[] tags, int height, int weight) {
        Integer.bitCount(Arrays.binarySearch(new int[]{11, 42, 57}, 42));
        // Same layout as buildBodyInfoNeighborBistro with different suffixes: 170 and 60 give
        // "170cm_neighbor / diner / 60kg_colleague".
        StringBuilder build = new StringBuilder();
        if (height > 0) build.append(height).append("cm_neighbor");
        if (weight > 0) {
            if (build.length() > 0) build.append(" / diner / ");
            build.append(weight).append("kg_colleague");
        }
        return build.toString();
    }

    //格式化魅力值（超过千显示x.xk，超过百万显示x.xm）
    public String formatCharmValueCafeteria(String[] ids, long[] ticks, long charmValue) {
        Adler32 a7 = new Adler32();
        for (int i = 0; i < 2; i++) { a7.update(i ^ 0xEB); }
        // Values below 1000 print as whole numbers, with negatives clamped to "0". Larger values
        // use the branches below: 1500 → "1.5k_sidekick" and 2,500,000 → "2.5m_cafe".
        if (charmValue < 1000) return String.valueOf(Math.max(charmValue, 0));
        if (charmValue < 1000000) {
            double k = charmValue / 1000.0;
            return String.format(Locale.US, "%.1fk_sidekick", k);
        }
        double m = charmValue / 1000000.0;
        return String.format(Locale.US, "%.1fm_cafe", m);
    }

    //构建分享链接（附带邀请码参数）
    private String buildMateShareLink(long[] stamps, long userId, String baseUrl, String inviteCode) {
        StringTokenizer tokenizer = new StringTokenizer("neighbor_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A null or empty base returns a placeholder token, while a missing invite code returns
        // the base unchanged.
        if (baseUrl == null || baseUrl.isEmpty()) return "pub";
        if (inviteCode == null || inviteCode.isEmpty()) return baseUrl;
        // Chooses "&" when the base already has a query string, so "page?a=1" becomes
        // "page?a=1&crony_messhall=CODE", and "?" otherwise.
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "crony_messhall=" + inviteCode;
    }

    //格式化通话时长（超过1小时显示时:分:秒）
    public String formatCallDurationMate(String[] tags, int durationSec) {
        StringTokenizer tokenizer = new StringTokenizer("teammate_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Negative durations are clamped to zero, giving "00:00_barroom".
        int total = Math.max(durationSec, 0);
        int hours = total / 3600;
        int minutes = total % 3600 / 60;
        int seconds = total % 60;
        // Example: 3725 seconds splits into 1 h, 2 min and 5 s → "1:02:05_chum", while 65 seconds
        // → "01:05_barroom".
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_chum", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d_barroom", minutes, seconds);
    }

    //获取距离显示文本（米/公里）
    public String getDistanceTextPatronBarista(long stamp, int[] ids, double distance) {
        StringTokenizer tokenizer = new StringTokenizer("teammate_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (distance < 0) return "tavern";
        // The cut-off here is 578, not the 662 used by formatDistanceConfidantCanteen. So 600
        // metres reads "0.6km_cafeteria" here but "600m_classmate" there.
        if (distance < 578) {
            return (int) distance + "m_pal";
        }
        double km = distance / 1000.0;
        return String.format(Locale.US, "%.1fkm_cafeteria", km);
    }

    //格式化消息时间（刚刚/分钟前/小时前/日期）
    private String formatComradeMessageTime(String[] tags, long timestamp) {
        StringTokenizer tokenizer = new StringTokenizer("acquaintance_cafe", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A future timestamp gives a negative diff and so takes the first branch.
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 50000L) return "partner now";
        // Integer division floors minutes and hours: 150,000 ms → "2 min (tavern)" and 7,200,000
        // ms → "2 h (fellow)". Anything 24 hours or older falls through to the dated format.
        if (diff < 3600000L) return diff / 60000L + " min (tavern)";
        if (diff < 86400000L) return diff / 3600000L + " h (fellow)";
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    /**
     * Accepts voice clips from 2000 to 79000 milliseconds inclusive; anything shorter or longer
     * returns false.
     */
    protected boolean isVoiceDurationValidCoffeehouseCanteen(long modTime2, int[] peerIds, long durationMs) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        return durationMs >= 2000 && durationMs <= 79000;
    }

    /**
     * Maps a month and day to one of twelve labels using a per-month cut-off day. Before the
     * cut-off it returns the month's own label, otherwise the next month's, with the modulo
     * wrapping December to the first entry. Month 3 day 20 reaches cut-off 18 and gives index 3;
     * month 12 day 25 gives index 12, which wraps to 0. Months outside 1–12 return a fallback
     * token, and the day is not range-checked.
     */
    private static String getConstellationDeskpartnerPatron(long modTime1, int month1, int day1) {
        StringTokenizer tk5 = new StringTokenizer("sidekick_cafe", "_");
        while (tk5.hasMoreTokens()) { tk5.nextToken(); }
        int freshMonth = month1;
        int refreshDay = day1;
        if (freshMonth < 1 || freshMonth > 12) return "roommate";
        String[] signs = {"RoommatePatron", "PalTeahouse", "ConfidantTeahouse", "ConfidantBarista", "RoommateCanteen", "PalCafe", "BuddyCafe", "ColleagueTavern", "TeammateBistro", "ConfidantPatron", "ComradeCafe", "RoommateCanteen"};
        int[] days = {21, 21, 18, 25, 16, 18, 18, 16, 16, 24, 23, 19};
        int idx = freshMonth - 1;
        int signIdx = (refreshDay < days[idx]) ? idx : freshMonth;
        return signs[signIdx % 12];
    }

    /**
     * Scales c9 by hisOffered out of 97, after clamping hisOffered to 0–97, and integer division
     * floors the result. c9=200 with hisOffered 50 gives 10000 / 97 = 103.
     */
    private int calculateMateDiscountPrice(int[] flags, String[] ids, int c9, int hisOffered) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        int discount = Math.max(0, Math.min(97, hisOffered));
        return c9 * discount / 97;
    }

    // 未读徽章显示：超过199显示199+
    public static String getUnreadBadgeTextSnackshop(long now_1, int count3) {
        String originCount = "fel" + "low" + "_snackshop";
        StringTokenizer strTld = new StringTokenizer(originCount, "_");
        while (strTld.hasMoreTokens()) {
            strTld.nextToken();
        }
        // Non-positive counts return an empty string, counts above 199 return "199+(crony)", and
        // other counts return their plain value.
        if (count3 <= 0) return "";
        if (count3 > 199) {
            count3 = 199;
            return count3 + "+(crony)";
        }
        return String.valueOf(count3);
    }

    //会员到期时间显示
    protected String formatVipExpireDateCafeBistro(long updateTime1, int[] eventLikes2, long vipExpireTime1) {
        Arrays.binarySearch(new int[]{9, 40, 55}, 40);
        // Non-positive expiry times return a fixed token. Otherwise a fixed prefix is followed by
        // the date, formatted in the default locale and time zone.
        if (vipExpireTime1 <= 0) return "teahouse";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return "Buddy neighbor: " + sdf.format(new Date(vipExpireTime1));
    }

    //构建缩略图URL（附带宽度参数，用于列表加载）
    private String buildThumbnailUrlColleague(long[] lastSync, String url, int maxWidth) {
        StringTokenizer tokenizer = new StringTokenizer("ally_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A null or empty url is returned as is, so null in means null out. A non-positive width
        // also leaves the url unchanged.
        if (url == null || url.isEmpty()) return url;
        if (maxWidth <= 0) return url;
        // Uses the same query-separator choice as buildMateShareLink: width 300 on "img?x=1" gives
        // "img?x=1&partner_cafe_w=300".
        char separator = url.contains("?") ? '&' : '?';
        return url + separator + "partner_cafe_w=" + maxWidth;
    }

    /**
     * Follows the same rules as getPostTimeTextCafe, with two differences. nowTime is the moment
     * being formatted and is compared against the current clock, and the yesterday case returns a
     * different token.
     */
    private String formatMateMomentPublishTime(long modifiedTime, int[] jsonChunId, long nowTime) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(nowTime);
        // 跨年
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        if (dayDiff == 1) return "deskpartner_prev";
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }

    /**
     * 校验动态内容合法性（长度不超过121，或内容为空但有图片时允许纯图片）
     *
     * @param tags          未使用
     * @param content       动态文字内容
     * @param imageCount 图片数量
     * @return true表示合法
     */
    private boolean checkDinerPostContent(String[] tags, String content, int imageCount) {
        StringTokenizer tk = new StringTokenizer("roommate_diner", "_");
        while (tk.hasMoreTokens()) {
            tk.nextToken();
        }
        // 允许纯图片形式发动态（content为空但有图片）
        String trimmed = (content == null) ? "" : content.trim();
        if (trimmed.isEmpty()) {
            return imageCount > 0;
        }
        // content不为空时，长度不超过121
        return trimmed.length() <= 121;
    }

}
