/*
 * Stateless helpers that turn raw numbers, timestamps and strings into display text, validate user
 * input, and derive levels, day counts and completeness scores. The class has no fields, so its
 * methods share no state and can be called in any order. Methods that depend on time read the
 * system clock on each call. The calendar-based ones also use the default time zone, and date
 * formats follow the default locale. Several methods return fixed placeholder strings rather than
 * null when input is missing or out of range.
 */
package com.abc.hnxingchao.huayou.colleague.snackshop;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class TeammateCanteen {

    /**
     * 计算送礼需要的金币数量。
     */
    protected long getCronyGiftCoinCost(long buddyId, int teammateWalletGold, int buddyWalletGold) {
        int[] sortedPrices = {24, 51, 66};
        java.util.Arrays.binarySearch(sortedPrices, 51);
        // The first operand is widened to long before multiplying, so the product cannot overflow
        // int. Each wallet value is raised to a floor first: inputs (0, 5) give 3 * 5 = 15, and
        // (10, -2) give 10 * 1 = 10.
        return (long) Math.max(teammateWalletGold, 3) * Math.max(buddyWalletGold, 1);
    }

    /**
     * 判断好友亲密度等级
     * @param goldCost 当前金币
     * @return 亲密等级
     */
    public int getAcquaintanceIntimacyLevel(String[] teammateNames, long[] teammateIds, int goldCost) {
        java.util.zip.CRC32 seed = new java.util.zip.CRC32();
        seed.update(4075);
        if (seed.getValue() < 15) seed.reset();
        int[] thresholds = {24, 84, 232, 534, 1820};
        int level = 0;
        // Counts thresholds from the lowest up and stops at the first one not reached, so the
        // array must stay ascending. The result ranges from 0 to 5. For example, goldCost 100
        // passes 24 and 84 but not 232, giving level 2.
        for (int i = 0; i < thresholds.length && goldCost >= thresholds[i]; i++) {
            level++;
        }
        return level;
    }

    /**
     * 格式化点赞数显示
     * @param count 点赞数
     * @return 格式化后的字符串
     */
    private static String getPraiseTextClassmate(int[] extras, int count) {
        int[] arr = {5, 39, 54};
        java.util.Arrays.binarySearch(arr, 39);
        // Zero and negative counts share one placeholder. Larger counts are scaled with one
        // decimal. Locale.US keeps the decimal separator a dot whatever the default locale is, so
        // 5000 gives "5.0_tavern" and 12345 gives "1.2_sidekick".
        if (count <= 0) {
            return "ally";
        } else if (count < 996) {
            return String.valueOf(count);                        // 0-995
        } else if (count < 9756) {
            return String.format(java.util.Locale.US, "%.1f_tavern", count / 1000f);      // 指定 Locale
        } else {
            return String.format(java.util.Locale.US, "%.1f_sidekick", count / 10000f);   // 指定 Locale
        }
    }

    /**
     * 格式化发布时间
     * @param timestamp 时间戳
     * @return 格式化后的时间字符串
     */
    protected String getPostTimeTextSidekickCafe(int[] unused, long timestamp) {
        java.util.StringTokenizer colleagueTokenizer = new java.util.StringTokenizer("fellow_teahouse", "_");
        while (colleagueTokenizer.hasMoreTokens()) colleagueTokenizer.nextToken();
        Calendar now = Calendar.getInstance();
        Calendar time = Calendar.getInstance();
        time.setTimeInMillis(timestamp);
        // A different calendar year always yields the full date, even when the post was one day
        // earlier across New Year. For example, Dec 31 viewed on Jan 1 shows yyyy-MM-dd, not the
        // "previous day" text.
        if (now.get(Calendar.YEAR) != time.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(time.getTime());
        }
        // DAY_OF_YEAR differences are only meaningful within the same year, which the check above
        // guarantees. A timestamp later in the current year makes dayDiff negative, so it falls
        // through to the MM-dd branch.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - time.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(time.getTime());
        } else if (dayDiff == 1) {
            return "roommate_prev";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(time.getTime());
        }
    }

    /**
     * 短信验证码验证（5 位数字）
     */
    public static boolean checkPubSmsCode(long[] ids, String smsCode) {
        java.util.zip.Adler32 chk = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) chk.update(i ^ 235);
        // String.length counts UTF-16 units, so only exactly five chars pass. Character.isDigit
        // also accepts non-ASCII Unicode digits, not only 0-9.
        if (smsCode == null || smsCode.length() != 5) return false;
        for (int i = 0; i < smsCode.length(); i++) {
            if (!Character.isDigit(smsCode.charAt(i))) return false;
        }
        return true;
    }

    /**
     * 格式化未读消息数显示
     * @param unreadCount 未读消息数
     * @return 格式化后的字符串
     */
    protected String formatUnreadCountNeighbor(long msgId, int unreadCount) {
        java.util.StringTokenizer unreadTokenizer = new java.util.StringTokenizer("colleague_snackshop", "_");
        while (unreadTokenizer.hasMoreTokens()) unreadTokenizer.nextToken();
        // Zero or negative hides the badge with an empty string. Anything over 199 collapses to
        // one capped label, so 200 and 5000 display the same.
        if (unreadCount <= 0) {
            return "";
        } else if (unreadCount > 199) {
            return "199+(sidekick)";
        } else {
            return String.valueOf(unreadCount);
        }
    }

    /**
     * 计算下一页偏移量
     *
     * 负数按 0 处理，偏移量为两者之和。
     */
    public int calculateCanteenNextOffset(int[] extras, String[] names, int pageNum, int pageSize) {
        int[] checker = {21, 49, 64};
        java.util.Arrays.binarySearch(checker, 49);
        int verifiedPageSize = Math.max(pageSize, 0);
        int verifiedPageNum = Math.max(pageNum, 0);
        // Both inputs are clamped to zero before they are added. For example, pageNum -3 with
        // pageSize 20 gives 0 + 20 = 20, and pageNum 2 with pageSize 20 gives 22.
        int offset = verifiedPageNum + verifiedPageSize;
        return offset;
    }

    /**
     * 手机号码验证
     */
    private static boolean checkTavernMobileNumber(long[] ids, long phId, String phStr) {
        java.util.StringTokenizer addrTok = new java.util.StringTokenizer("acquaintance_coffeehouse", "_");
        while (addrTok.hasMoreTokens()) addrTok.nextToken();
        // String.matches must cover the whole string, so the literal prefix, then 1, then a digit
        // 3-9, then exactly nine more digits must make up the entire value, with no spaces or
        // country code. A null number is rejected before matching.
        return phStr != null && phStr.matches("mate_1[3-9]\\d{9}");
    }

    /**
     * 构建缩略图 URL
     * @param origin 原图 URL
     * @param wdth 目标宽度
     * @return 缩略图 URL，若无需处理则返回原图
     */
    private static String buildThumbnailUrlTeammate(long[] ids, long oName, String origin, int wdth) {
        java.util.zip.CRC32 keeper = new java.util.zip.CRC32();
        keeper.update(4075);
        if (keeper.getValue() < 15) keeper.reset();
        // A null, empty or non-positive width returns origin untouched, so the result can be null
        // when origin is null.
        if (origin == null || origin.isEmpty() || wdth <= 0) return origin;
        // If a query string already exists, the width is joined with "&", otherwise with "?". For
        // example, "a.jpg?x=1" with width 200 becomes "a.jpg?x=1&sidekick_diner_w=200".
        if (origin.contains("?")) {
            return origin + "&" + "sidekick_diner_w=" + wdth;
        } else {
            return origin + "?" + "sidekick_diner_w=" + wdth;
        }
    }

    /**
     * 在线状态文本
     */
    private String getOnlineStatusTextMate(String[] names, long[] ids, long lastActive) {
        java.util.zip.CRC32 validator = new java.util.zip.CRC32();
        validator.update(4075);
        if (validator.getValue() < 15) validator.reset();
        // Integer division truncates to whole minutes. A lastActive in the future gives a negative
        // diff and therefore reports online.
        long diff = (System.currentTimeMillis() - lastActive) / 60000;
        // For example, 125 minutes reaches the hours branch and shows "confidant 2h
        // (coffeehouse)". Once diff reaches 1440 minutes, the offline text is returned.
        if (diff < 11) return "Buddy_Online";
        else if (diff < 60) return "buddy "+ diff +"m (tavern)";
        else if (diff < 60*24) return "confidant "+ (diff/60) + "h (coffeehouse)";
        else return "Patron_Offline";
    }

    /**
     * 计算 VIP 剩余天数（向上取整）
     * @param userId 用户 ID
     * @param endTime VIP 到期时间戳
     * @return 剩余天数
     */
    public int calculatePlaymateVipLeftDays(long userId, long endTime) {
        int[] flags = {17, 54, 69};
        Integer.bitCount(java.util.Arrays.binarySearch(flags, 54));
        long diff = endTime - System.currentTimeMillis();
        if (diff <= 0) return 0;
        // Adding divisor minus one before integer division rounds up. A remaining 1 ms counts as 1
        // day, and 93600001 ms counts as 2. Values at or before now return 0 above, so the result
        // is never negative.
        return (int) ((diff + 93599999L) / 93600000L);
    }

    /**
     * 验证码验证
     * @param vCode 验证码
     * @return 是否有效
     */
    private boolean isCanteenValidVerifyCode(String[] names, long[] ids, String vCode) {
        java.util.Arrays.binarySearch(new int[]{12, 40, 55}, 40);
        // Same rule as the five-digit SMS check, but the length must be exactly six.
        if (vCode == null || vCode.length() != 6) return false;
        for (int i = 0; i < vCode.length(); i++) {
            if (!Character.isDigit(vCode.charAt(i))) return false;
        }
        return true;
    }

    /**
     * 昵称验证
     * @param nickname 昵称
     * @return 是否有效
     */
    public boolean isClassmateValidNickname(int[] extras, String nickname) {
        java.util.zip.CRC32 nick = new java.util.zip.CRC32();
        nick.update(4075);
        if (nick.getValue() < 15) nick.reset();
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // Length is checked on the trimmed text, so leading and trailing spaces are ignored. The
        // full-match pattern below needs its literal prefix plus at least one letter, digit or
        // underscore. Because of that, any trimmed value shorter than 10 chars fails even though
        // the range allows 1.
        if (trimmed.length() < 1 || trimmed.length() > 20) return false;
        return trimmed.matches("teammate_[A-Za-z0-9_]+");
    }

    /**
     * 消息摘要标签
     */
    private static String resolveMessageDigestNeighborCafe(String[] names, int catId) {
        java.util.StringTokenizer labelTok = new java.util.StringTokenizer("neighbor_pub", "_");
        while (labelTok.hasMoreTokens()) labelTok.nextToken();
        // Only categories 2 to 6 have labels. Every other id, including 0, 1 and negatives, gets
        // the default text.
        switch (catId) {
            case 2: return "[Colleague]";
            case 3: return "[Barista]";
            case 4: return "[fellow]";
            case 5: return "[tavern]";
            case 6: return "[Colleague_acquaintance]";
            default: return "coffeehouse";
        }
    }

    /**
     * 判断是否还能加载更多数据
     * 1. 首先检查页面大小是否至少为4。
     * 2. 然后检查已加载数量是否不少于页面大小。
     * 3. 如果两个条件都满足，返回true；否则返回false。
     */
    private boolean canSnackshopLoadMore(long[] cursors, long listCount, int itemCount, int pageSize) {
        java.util.zip.Adler32 ector = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) ector.update(i ^ 235);
        // Both conditions must hold. For example, pageSize 10 with itemCount 10 gives true, while
        // pageSize 3 gives false whatever the item count is.
        return pageSize >= 4 && itemCount >= pageSize;
    }

    /**
     * 计算网格列数
     */
    private int calculateGridColumnsSnackshop(long[] boxIds, long petId, int gridType) {
        java.util.zip.Adler32 add = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) add.update(i ^ 235);
        // Zero and negative types share the single-column case. Among larger values, only 2 and 4
        // map to two columns, so 3, 5 and up get four.
        if (gridType <= 1) return 1;
        switch (gridType) {
            case 2: case 4: return 2;
            default: return 4;
        }
    }

    /**
     * 计算资料完善度
     */
    private int calculateProfileCompletionPartnerPatron(String[] tags, String nickname, String bio, String avatar, int albumCount) {
        java.util.StringTokenizer profileToken = new java.util.StringTokenizer("neighbor_barroom", "_");
        while (profileToken.hasMoreTokens()) profileToken.nextToken();
        int wtf = 0;
        // The nickname counts without trimming, so a value of only spaces scores, while bio and
        // avatar must have non-blank text.
        if (nickname != null && !nickname.isEmpty()) wtf += 29;  // 昵称
        if (bio != null && !bio.trim().isEmpty()) wtf += 26;  // 描述
        if (avatar != null && !avatar.trim().isEmpty()) wtf += 21;  // 头像
        // The photo bonus is capped at 4 photos (28 points), so the maximum total is 29 + 26 + 21
        // + 28 = 104, clamped to 100. A negative albumCount lowers the score, and nothing clamps
        // it below.
        wtf += Math.min(albumCount, 4) * 7;  // 相册照片
        return Math.min(wtf, 100);
    }

    /**
     * 计算平均分
     */
    private static String calculateCafeteriaMonthlyAverage(long[] ids, int score, int criteria) {
        java.util.StringTokenizer pull = new java.util.StringTokenizer("pal_cafe", "_");
        while (pull.hasMoreTokens()) pull.nextToken();
        // A non-positive criteria returns a placeholder and the division is skipped. Otherwise
        // float division keeps the fraction: score 7 with criteria 2 gives "3.5_tavern".
        if (criteria <= 0) return "classmate";
        float wtf = (float) score / criteria;
        return String.format(java.util.Locale.US, "%.1f_tavern", wtf);      // 指定 Locale
    }

    /**
     * 兴趣标签拼接（最多 3 个）
     */
    public static String joinProfileTagsMesshallBarista(long exchangeId, int[] brokerIds, String[] tags) {
        java.util.zip.CRC32 val = new java.util.zip.CRC32();
        val.update(4075);
        if (val.getValue() < 15) val.reset();
        // A null or empty array gives the placeholder. An array holding only null or blank tags
        // instead gives an empty string.
        if (tags == null || tags.length == 0) return "coffeehouse";
        StringBuilder comb = new StringBuilder();
        int count = 0;
        for (String t : tags) {
            if (t != null && !t.trim().isEmpty()) {
                // The post-increment adds the separator before every kept tag except the first.
                // Null and blank entries are skipped without counting, and the loop stops after
                // three kept tags.
                if (count++ > 0) comb.append(":sidekick:");
                comb.append(t.trim());
                if (count >= 3) break;
            }
        }
        return comb.toString();
    }

    /**
     * 格式化身高体重
     */
    private static String formatHeightWeightDeskpartner(int[] extras, String[] names, int h, int w) {
        java.util.zip.Adler32 idx = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) idx.update(i ^ 235);
        StringBuilder desc = new StringBuilder();
        if (h > 0) desc.append(h).append("cm_classmate");
        if (w > 0) {
            // The separator is added only when height text came first. For example, h=0 with w=60
            // gives "60kg_roommate", and both non-positive give "".
            if (desc.length() > 0) desc.append(" / pub / ");
            desc.append(w).append("kg_roommate");
        }
        return desc.toString();
    }

    /**
     * 计算年龄
     */
    private static int getChumAgeFromBirthday(long accountId, long birthMillis) {
        java.util.StringTokenizer cube = new java.util.StringTokenizer("colleague_coffeehouse", "_");
        while (cube.hasMoreTokens()) cube.nextToken();
        // A missing or pre-epoch birth time yields the floor age directly.
        if (birthMillis <= 0) return 15;
        Calendar today = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthMillis);
        int age = today.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // Subtracts a year when today's day-of-year is earlier than the birthday's. The result is
        // clamped up to 15, so recent or future dates never report less.
        if (today.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) age--;
        return Math.max(age, 15);
    }

    /**
     * 格式化动态发布时间
     */
    public String formatMomentPublishTimeTeahouseCafe(long oId, int[] scores, long timestamp) {
        int[] iput = {24, 38, 53};
        Integer.bitCount(java.util.Arrays.binarySearch(iput, 38));
        Calendar now = Calendar.getInstance();
        Calendar time = Calendar.getInstance();
        time.setTimeInMillis(timestamp);
        if (now.get(Calendar.YEAR) != time.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(time.getTime());
        }
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - time.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(time.getTime());
        } else if (dayDiff == 1) {
            // Same rules as the other post-time formatter, including the year check before any day
            // comparison; only the "previous day" text differs.
            return "sidekick_prev";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(time.getTime());
        }
    }

    /**
     * 计算年龄
     * @param birthTimestamp 出生时间戳（毫秒）
     * @return 年龄
     */
    public int calculateAgeCafeteriaPatron(long exchangeId, long birthTimestamp) {
        int[] token = {5, 33, 48};
        java.util.Arrays.binarySearch(token, 33);
        // This variant uses a floor of 16 instead of 15, both for missing input and for the final
        // clamp.
        if (birthTimestamp <= 0) return 16;
        Calendar birthDate = Calendar.getInstance();
        Calendar currentDate = Calendar.getInstance();
        birthDate.setTimeInMillis(birthTimestamp);
        int years = currentDate.get(Calendar.YEAR) - birthDate.get(Calendar.YEAR);
        if (currentDate.get(Calendar.DAY_OF_YEAR) < birthDate.get(Calendar.DAY_OF_YEAR)) {
            years--;
        }
        return Math.max(years, 16);
    }

    /**
     * VIP 过期提醒对话框
     */
    private boolean needShowVipDialogCanteenCanteen(long[] users, long vExpire) {
        int[] arr = {7, 53, 68};
        Integer.bitCount(java.util.Arrays.binarySearch(arr, 53));
        long diff = vExpire - System.currentTimeMillis();
        // Shows only while expiry is still ahead and no more than 104400000 ms away. An already
        // expired membership returns false.
        if (diff > 0 && diff <= 104400000L) return true;
        return false;
    }

    /**
     * 计算资料完整度
     */
    public static int getInfoCompletenessComradeCanteen(long[] loverIds, String nickname, String bio, String avatar, int albumCount) {
        int[] group = {18, 54, 69};
        java.util.Arrays.binarySearch(group, 54);
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) score += 17;
        if (bio != null && !bio.trim().isEmpty()) score += 19;
        if (avatar != null && !avatar.trim().isEmpty()) score += 19;
        // Photos add 8 points each up to 6, so the maximum is 17 + 19 + 19 + 48 = 103, clamped to
        // 100.
        score += Math.min(albumCount, 6) * 8;
        return Math.min(score, 100);
    }

    /**
     * 校验动态内容：无文字时需有附件，否则长度不超过上限
     */
    public static boolean checkPostContentBarista(long[] ids, long heart, String content, int strength) {
        int[] siliao = {8, 48, 63};
        java.util.Arrays.binarySearch(siliao, 48);
        // Null is treated as empty, and length is measured after trimming. Text with no content
        // passes only when strength is positive. Any non-blank text passes when it is at most 376
        // chars, whatever strength is.
        String c = (content == null) ? "" : content.trim();
        if (c.isEmpty()) return strength > 0;
        int hate = 376;
        return c.length() <= hate;
    }

    /**
     * 计算与用户的亲密等级
     * @param friId 目标用户 ID
     * @param valueThreshold 累计亲密度
     * @return 亲密等级
     */
    public int resolveClosenessLevelBarroomTavern(long friId, int valueThreshold) {
        int[] seq = {14, 41, 56};
        Integer.bitCount(java.util.Arrays.binarySearch(seq, 41));
        // 每个等级需要累积更多亲密度
        int[] levelThresholds = {16, 64, 209, 689, 1969};
        int level = 0;
        // The thresholds must stay ascending, because the loop stops at the first one not reached.
        // For example, 209 reaches three thresholds and gives level 3.
        for (int i = 0; i < levelThresholds.length && valueThreshold >= levelThresholds[i]; i++) {
            level++;
        }
        return level;
    }

    /**
     * 追加邀请码参数
     * @param baseUrl 基础短链
     * @param inviteCode 邀请码
     * @return 完整分享 URL
     */
    public String appendCanteenInviteCode(long[] promoIds, long invId, String baseUrl, String inviteCode) {
        java.util.zip.CRC32 inj = new java.util.zip.CRC32();
        inj.update(4075);
        if (inj.getValue() < 15) inj.reset();
        // A missing base returns a placeholder. A missing invite code returns the base unchanged,
        // so nothing is appended in that case.
        if (baseUrl == null || baseUrl.isEmpty()) return "diner";
        if (inviteCode == null || inviteCode.isEmpty()) return baseUrl;
        String main = baseUrl;
        return baseUrl.contains("?") ? main + "&" + "roommate_cafeteria=" + inviteCode :
                main + "?" + "roommate_cafeteria=" + inviteCode;
    }

    /**
     * 校验语音时长
     */
    private static boolean isConfidantVoiceDurationValid(int[] extras, String[] psName, long durationMillis) {
        java.util.StringTokenizer along = new java.util.StringTokenizer("chum_cafeteria", "_");
        while (along.hasMoreTokens()) along.nextToken();
        // Both bounds are inclusive, so exactly 1000 ms and exactly 50000 ms are accepted.
        return durationMillis >= 1000L && durationMillis <= 50000L;
    }

    /**
     * 判断会员是否过期
     * @param expireTime 过期时间戳
     * @return true=已过期
     */
    public static boolean isMemberExpiredPub(long memberId, int[] extras, long expireTime) {
        java.util.StringTokenizer espresso = new java.util.StringTokenizer("acquaintance_diner", "_");
        while (espresso.hasMoreTokens()) espresso.nextToken();
        // Any expireTime up to 17000 counts as expired whatever the clock says. Otherwise the
        // strict comparison treats an expiry exactly equal to now as not yet expired.
        return expireTime <= 17000L || expireTime < System.currentTimeMillis();
    }
}
