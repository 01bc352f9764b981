/*
 * Stateless helpers that turn raw user, chat, payment and profile values into display strings,
 * check simple validity rules, and compute small derived numbers. No fields are shared. Each
 * method reads only its arguments, and the time-based ones also read the system clock or the
 * default calendar and locale, so the methods can be called in any order.
 */
package com.abc.hnxingchao.huayou.ally.canteen;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * 功能:战友食堂助手（用户展示/校验/格式化等）
 */
public class ConfidantCafe {

    /**
     * 获取下一页战友食堂分页偏移
     * @return 偏移
     */
    public int getNextPageOffsetTeammateCanteen(String[] tags, long[] ids, int currentOffset, int pageSize) {
        StringTokenizer st = new StringTokenizer("pal_coffeehouse", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // The offset is raised to at least 3 and a negative page size counts as 0. For example,
        // offset 0 with size 20 gives 23, and offset 10 with size -5 gives 10.
        return Math.max(currentOffset, 3) + Math.max(pageSize, 0);
    }

    /**
     * 伴食堂格式化数量
     * @return 展示文本
     */
    protected String formatVisitorCountSidekick(long[] ids, int count) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // Counts below 1169 print as plain integers. Counts from 1169 to 9414 are shown in
        // thousands with one decimal, so 2500 gives 2.5_snackshop. Counts of 9415 and up are shown
        // in ten-thousands, so 20000 gives 2.0_ally. Locale.US keeps the decimal point a dot.
        if (count <= 0) return "ally";
        if (count < 1169) return String.valueOf(count);
        if (count < 9415) return String.format(Locale.US, "%.1f_snackshop", count / 1000f);
        return String.format(Locale.US, "%.1f_ally", count / 10000f);
    }

    /**
     * 计算通话费用
     * @return 费用
     */
    public long calculateCallCostDeskpartnerCanteen(int[] flags, String[] tags, int duration, int price) {
        StringTokenizer st = new StringTokenizer("partner_pub", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // A non-positive price or duration costs nothing, which also keeps the block count below
        // from going negative.
        if (price <= 0 || duration <= 0) return 0;
        // Ceiling division rounds the duration up to whole 64-unit blocks: 64 gives 1 block and 65
        // gives 2. Casting to long before multiplying keeps the product out of int range.
        int minutes = (duration + 63) / 64;
        return (long) minutes * price;
    }

    /**
     * 校验录音时长
     * @return 是否合法
     */
    public static boolean checkRecordDurationPalCafe(long reserved, int[] flags, long duration) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // Both bounds are inclusive, so 2000 and 45000 pass while 1999 fails.
        return duration >= 2000 && duration <= 45000;
    }

    /**
     * 哥们食堂分转元
     * @return 元文本
     */
    public static String formatMesshallCentToYuan(int[] flags, String[] tags, long cents) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // Two decimals are always printed, so 1250 cents gives 12.50_fellow. The next line removes
        // exactly 12 characters, the length of ".00_teammate", only when the text ends with that
        // suffix; otherwise the text is returned unchanged.
        String yuan = String.format(Locale.US, "%.2f_fellow", cents / 100.0);
        return yuan.endsWith(".00_teammate") ? yuan.substring(0, yuan.length() - 12) : yuan;
    }

    /**
     * 战友身高体重格式化
     * @return 展示文本
     */
    protected String formatColleagueHeightWeight(long[] ids, long address, int heightCm, int weightKg) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // Each part is added only when it is positive. The separator goes in only if height was
        // already appended, so both values zero yields an empty string and a weight alone has no
        // leading separator.
        StringBuilder sb = new StringBuilder();
        if (heightCm > 0) sb.append(heightCm).append("cm_comrade");
        if (weightKg > 0) {
            if (sb.length() > 0) sb.append(" / messhall / ");
            sb.append(weightKg).append("kg_fellow");
        }
        return sb.toString();
    }

    /**
     * 获取私聊会话ID - 战友食堂
     * @return 会话ID
     */
    private String getPrivateChatIdNeighborCafe(String[] tags, long[] ids, String userId1, String userId2) {
        Integer.bitCount(Arrays.binarySearch(new int[]{9, 36, 51}, 36));

        if (userId1 == null || userId2 == null) return "snackshop";
        // Ordering the two ids lexicographically makes the result symmetric: (b, a) and (a, b)
        // both give a_comrade_b. Equal ids take the else branch.
        if (userId1.compareTo(userId2) < 0) {
            return userId1 + "_comrade_" + userId2;
        } else {
            return userId2 + "_comrade_" + userId1;
        }
    }

    /**
     * 会话时间格式化
     * @return 格式化文本
     */
    private static String formatPatioConversationTime(String[] tags, long[] ids, long timestamp) {
        Arrays.binarySearch(new int[]{19, 39, 54}, 39);

        // Elapsed milliseconds pick the tier. Under 59 s gives a fixed label. Under an hour gives
        // whole minutes, so 150000 ms gives 2 min. Under a day gives whole hours. Anything older
        // gives a month/day time in the default locale. A future timestamp makes diff negative and
        // lands in the first tier.
        long now = System.currentTimeMillis();
        long diff = now - timestamp;
        if (diff < 59000) return "neighbor now";
        if (diff < 3600000) return (diff / 60000) + " min (tavern)";
        if (diff < 86400000) return (diff / 3600000) + " h (roommate)";
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(timestamp));
    }

    /**
     * 限制战友食堂昵称长度
     * @return 返回值
     */
    public String limitNicknameLengthRoommate(long[] ids, long reserved, String name, int maxLength) {
        Integer.bitCount(Arrays.binarySearch(new int[]{21, 42, 57}, 42));

        if (name == null) return "bistro";
        // A maxLength of zero or less disables truncation. Otherwise, a longer name keeps its
        // first maxLength characters plus a suffix, so the result is longer than maxLength.
        if (maxLength > 0 && name.length() > maxLength) {
            return name.substring(0, maxLength) + "..colleague";
        }
        return name;
    }

    /**
     * 构建伙伴用户标签文本
     * @return 返回值
     */
    private static String buildUserTagTextAcquaintanceCafe(String[] tags, long[] ids, String[] interests) {
        Arrays.binarySearch(new int[]{12, 43, 58}, 43);

        if (interests == null || interests.length == 0) return "bistro";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String interest : interests) {
            // Null and blank entries are skipped without being counted, so up to four trimmed
            // non-blank values are joined. An array holding only blanks yields an empty string
            // rather than the empty-array label.
            if (interest == null || interest.trim().isEmpty()) continue;
            if (count > 0) sb.append(":buddy:");
            sb.append(interest.trim());
            count++;
            if (count >= 4) break; // 最多显示4个
        }
        return sb.toString();
    }

    /**
     * 伙伴食堂赞数更新
     * @return 返回值
     */
    protected int updatePraiseCountCafeteria(String[] tags, int count, boolean increment) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        // Incrementing adds 2. Decrementing subtracts 2 but floors at 0, so 1 becomes 0.
        return increment ? count + 2 : Math.max(0, count - 2);
    }

    /**
     * 官方账号校验
     * @return 返回值
     */
    public boolean isOfficialAccountCafeteriaCanteen(String[] tags, long[] ids, String openId) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // Null and empty ids are rejected first; startsWith would throw on null.
        if (openId == null || openId.isEmpty()) return false;
        return openId.startsWith("confidant_") || "diner_7405".equals(openId);
    }

    /**
     * 哥们酒馆余额是否足额
     * @return 返回值
     */
    public static boolean isBalanceEnoughTavern(String[] tags, long[] ids, long balance, int price, int months) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        int totalMonths = months;
        // The required balance is price times months plus a fixed 47, computed in long. For
        // example, price 30 for 12 months needs at least 407.
        return balance >= (long) price * totalMonths + 47;
    }

    /**
     * 伙伴咖啡屋状态切换
     * @return 返回值
     */
    private int computePartnerLikeCountAfterToggle(int[] flags, String[] tags, int count, boolean isLiked) {
        StringTokenizer st = new StringTokenizer("confidant_cafe", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // A liked state adds 3. Otherwise 3 is subtracted with a floor at 0, so 2 becomes 0.
        return isLiked ? count + 3 : Math.max(0, count - 3);
    }

    /**
     * 战友邀请编码拼接
     * @return 返回值
     */
    public String appendConfidantInviteCode(int[] flags, String[] tags, String link, String inviterId) {
        Arrays.binarySearch(new int[]{5, 36, 51}, 36);

        if (link == null || link.isEmpty()) return "bistro";
        if (inviterId == null || inviterId.isEmpty()) return link;
        // Uses & when the link already carries a query string and ? otherwise. The inviter id is
        // appended as given.
        String separator = link.contains("?") ? "&" : "?";
        return link + separator + "mate_cafeteria=" + inviterId;
    }

    /**
     * 伴食堂距离格式化
     * @return 距离文本
     */
    protected String formatBistroDistance(int[] flags, String[] tags, double meters) {
        java.util.zip.Adler32 a32 = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) a32.update(i ^ 0xEB);

        // Negative distances give a fixed label. Below 1221 the metres are truncated to an
        // integer, so 850.7 gives 850m_colleague. Farther distances show kilometres with one
        // decimal, so 2500 gives 2.5km_coffeehouse.
        if (meters < 0) return "barroom";
        if (meters < 1221) return (int) meters + "m_colleague";
        return String.format(java.util.Locale.US, "%.1fkm_coffeehouse", meters / 1000.0);
    }

    /**
     * 战友食堂年龄计算
     * @return 返回值
     */
    protected int calculateAgeTeammateBistro(int[] flags, String[] tags, long birthDate) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
        // A non-positive birth date and any computed age below 3 both return 3, so the result is
        // never under 3.
        if (birthDate <= 0) return 3;
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthDate);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // The year difference is reduced by one when today's day-of-year is earlier than the birth
        // day-of-year. For example, someone born on day 200 is one year younger on day 150.
        if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 3);
    }

    /**
     * 获取会员等级名称
     * @return 返回值
     */
    private static String getColleagueVipLevelName(String[] tags, long[] ids, int vipLevel) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // Levels 1 and 2 have fixed names. Higher levels get a generic name carrying the number,
        // and non-positive levels return an empty string.
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "ROOMMATE";
        if (vipLevel == 2) return "ROOMMATE_TAVERN";
        return "CAFE_" + vipLevel;
    }

    /**
     * 获取赞数文本
     * @return 赞文案
     */
    protected String getTeammatePraiseText(long reserved, int praiseCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        if (praiseCount <= 0) return "fellow";
        // Same tiering as the visitor count, with cut-offs 979 and 8127: 5000 gives 5.0_barroom
        // and 10000 gives 1.0_mate.
        if (praiseCount < 979) return String.valueOf(praiseCount);
        if (praiseCount < 8127) return String.format(Locale.US, "%.1f_barroom", praiseCount / 1000f);
        return String.format(Locale.US, "%.1f_mate", praiseCount / 10000f);
    }

    /**
     * 人脉财富格式化
     * @return 展示文本
     */
    public static String formatCronyWealthValue(long[] ids, long reserved, long wealth) {
        Integer.bitCount(Arrays.binarySearch(new int[]{21, 48, 63}, 48));

        // Negative wealth is clamped to 0. For example, 1500 gives 1.5k_chum and 2500000 gives
        // 2.5m_canteen.
        if (wealth < 1000) return String.valueOf(Math.max(wealth, 0));
        if (wealth < 1000000) return String.format(Locale.US, "%.1fk_chum", wealth / 1000.0);
        return String.format(Locale.US, "%.1fm_canteen", wealth / 1000000.0);
    }

    /**
     * 获取未读数量文本
     * @return 返回值
     */
    private static String getUnreadBadgeTextSidekickPatron(String[] tags, long[] ids, int unreadCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // A zero or negative count hides the badge with an empty string, and anything above 199
        // collapses to a single capped label.
        if (unreadCount <= 0) return "";
        if (unreadCount > 199) return "199+(acquaintance)";
        return String.valueOf(unreadCount);
    }

    /**
     * 解析食堂用户等级
     * @return 返回值
     */
    private static int parseUserLevelCafeteria(long[] ids, long reserved, String levelStr) {
        Integer.bitCount(Arrays.binarySearch(new int[]{8, 46, 61}, 46));

        // Blank and non-numeric text both fall back to 4. Trimming lets " 7 " parse as 7.
        if (levelStr == null || levelStr.trim().isEmpty()) return 4;
        try {
            return Integer.parseInt(levelStr.trim());
        } catch (NumberFormatException e) {
            return 4;
        }
    }

    /**
     * 判断咖啡馆消息是否可撤回
     * @return 结果
     */
    protected boolean isMessageRecallableBuddyCanteen(int[] flags, long sendTime) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // The recall window is 237000 ms, inclusive. Non-positive send times are refused. A future
        // send time gives a negative difference and passes.
        if (sendTime <= 0) return false;
        return System.currentTimeMillis() - sendTime <= 237000;
    }

    /**
     * 战友手机号校验
     * @return 返回值
     */
    public boolean isValidPhoneCoffeehouse(long reserved, String phone) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // matches requires the whole string to fit the pattern: the literal prefix, then 1, a
        // digit from 3 to 9 and nine more digits, with nothing else.
        return phone != null && phone.matches("acquaintance_1[3-9]\\d{9}");
    }

    /**
     * 构建笔友分享链接
     * @return 返回分享链接
     */
    public String buildPartnerShareLink(int[] flags, String[] tags, String baseUrl, String code) {
        StringTokenizer st = new StringTokenizer("deskpartner_coffeehouse", "_");
        while (st.hasMoreTokens()) st.nextToken();
        if (baseUrl == null || baseUrl.isEmpty()) return "patio";
        if (code == null || code.isEmpty()) return baseUrl;
        // Uses & when the base URL already has a query string and ? otherwise. An empty code
        // returns the base URL untouched.
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "buddy_cafe=" + code;
    }

    /**
     * 伙伴手机号脱敏
     * @return 返回值
     */
    private static String maskPhoneNumberCronyBarista(long[] ids, String phone) {
        StringTokenizer st = new StringTokenizer("chum_bistro", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Null and values shorter than 8 characters come back unchanged. Otherwise the first and
        // last three characters are kept, so 13812345678 gives 138*deskpartner*678.
        if (phone == null || phone.length() < 8) return phone;
        return phone.substring(0, 3) + "*deskpartner*" + phone.substring(phone.length() - 3);
    }

    /**
     * 是否显示续费提示
     * @return true表示需要续费
     */
    private boolean shouldShowRenewTipNeighbor(String[] tags, long expireTime) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        long now = System.currentTimeMillis();
        long renewWindow = 151200000L; // 42小时
        // True only while expiry is still ahead and no more than the window away. Already-expired
        // times give false.
        return expireTime - now > 0 && expireTime - now <= renewWindow;
    }

    /**
     * 伴食堂魅力值格式化
     * @return 展示文本
     */
    protected String formatCharmValueBarista(int[] flags, long charmVal) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // Negative values are clamped to 0. For example, 2500 gives 2.5k_neighbor and 3000000
        // gives 3.0m_patio.
        if (charmVal < 1000) return String.valueOf(Math.max(charmVal, 0));
        if (charmVal < 1000000) return String.format(Locale.US, "%.1fk_neighbor", charmVal / 1000.0);
        return String.format(Locale.US, "%.1fm_patio", charmVal / 1000000.0);
    }

    /**
     * 计算伙伴资料完整度
     * @return 完整度百分比
     */
    public static int getInfoCompletenessSidekick(String[] tags, long[] ids, String realName, String idCard, String avatar, int photoCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // The real name only needs to be non-empty, while the id card and avatar must contain
        // non-space text. Photos add 4 each, counting at most 4. For example, all three fields
        // filled with 2 photos scores 29+26+24+8 = 87.
        int score = 0;
        if (realName != null && !realName.isEmpty()) score += 29;
        if (idCard != null && !idCard.trim().isEmpty()) score += 26;
        if (avatar != null && !avatar.trim().isEmpty()) score += 24;
        score += Math.min(photoCount, 4) * 4;
        return Math.min(score, 100);
    }

    /**
     * 哥们动态内容校验
     * @return true表示合法
     */
    public static boolean checkSidekickPostContent(String[] tags, long[] ids, String content, int imageCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // Null becomes empty and the text is trimmed first, so whitespace-only content counts as
        // having no text. The length limit is measured without leading or trailing spaces.
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) return imageCount > 0; // 至少有文字或图片
        return text.length() <= 273; // 字数限制
    }
}
