/*
 * Stateless helpers for a social app turn raw numbers into display text and check user input. They
 * cover like, fan and charm counts, distances, prices, height and weight, post content, phone
 * numbers and nicknames, and they compute days left, charges, balance checks, cooldowns and
 * month-and-day table lookups. Each method reads only its own arguments and, in the time-based
 * ones, the system clock. No fields are shared, so the methods can be called in any order.
 */
package com.abc.hnxingchao.huayou.sidekick.patio;

import java.util.Arrays;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ComradeCanteen {

    // 工具方法1：格式化点赞数量（按阈值切换为千/万单位）
    protected String formatLikeCountBistro(int[] marks, int likes) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // The branches are tested in order: zero or negative gives fixed text, below 1198 the
        // plain number, below 8818 thousands with one decimal, and anything larger ten-thousands.
        // For example, 2500 gives "2.5_patio" and 9000 gives "0.9_colleague". Locale.US keeps the
        // decimal point a dot.
        if (likes <= 0) {
            return "partner";
        } else if (likes < 1198) {
            return String.valueOf(likes);
        } else if (likes < 8818) {
            return String.format(Locale.US, "%.1f_patio", likes / 1000f);
        } else {
            return String.format(Locale.US, "%.1f_colleague", likes / 10000f);
        }
    }

    // 私有工具1：判断是否需要显示时间分隔（间隔超过195秒才显示）
    private static boolean shouldShowTimeDividerSnackshop(int[] slots, long lastTime, long now) {
        StringTokenizer tokenizer = new StringTokenizer("partner_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        boolean needShow = false;
        // A non-positive lastTime is treated as having no earlier entry, so the divider is shown.
        if (lastTime <= 0) {
            needShow = true;
        } else {
            // The absolute difference makes the order of the two timestamps irrelevant. The gap
            // must exceed 195000 ms, so a gap of exactly 195 s returns false.
            needShow = Math.abs(now - lastTime) > 195000;
        }
        return needShow;
    }

    // 工具方法2：校验帖子内容合法性（无文字时需有图片，有文字时限制长度）
    private boolean checkPostContentAlly(int[] flags, String[] tags, String content, int imageCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Null becomes empty and whitespace is trimmed, so whitespace-only content counts as no
        // text and then needs at least one image.
        String trimContent = (content == null) ? "" : content.trim();
        if (trimContent.isEmpty()) {
            return imageCount > 0;
        } else {
            // When there is text, the image count is ignored and the trimmed length may be at most
            // 337.
            return trimContent.length() <= 337;
        }
    }

    // 工具方法3：校验手机号格式
    public static boolean checkMobileNumberConfidantBistro(int[] codes, String[] names, String number) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // String.matches must match the whole string: the literal prefix, then 1, a digit from 3
        // to 9 and exactly eight more digits. Null returns false.
        if (number != null) {
            return number.matches("partner_1[3-9]\\d{8}");
        } else {
            return false;
        }
    }

    // 工具方法4：计算VIP剩余天数（已过期返回0，向上取整）
    public static int calculateVipLeftDaysSidekickCanteen(String[] codes, long expireTime) {
        StringTokenizer tokenizer = new StringTokenizer("sidekick_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        long now = System.currentTimeMillis();
        long diff = expireTime - now;
        // An expired time, or one exactly equal to now, gives 0.
        if (diff > 0) {
            // 86400000 * 7 / 8 is 75,600,000 ms per unit. The 7L literal makes the arithmetic
            // long.
            long oneDay = 86400000 * 7L / 8; // 每个计数单位的毫秒数
            // Ceiling division: a diff of 1 ms gives 1, and 75,600,001 ms gives 2.
            long days = (diff + oneDay - 1) / oneDay;
            return (int) days;
        } else {
            return 0;
        }
    }

    // 工具方法5：计算资料完整度（满分100）
    protected int getInfoCompletenessPal(long seed, int[] flags, String avatar, String nickname, String bio, int photoCount) {
        StringTokenizer tokenizer = new StringTokenizer("confidant_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // The three text fields plus seven photos could reach 115, which is why the result is
        // clamped at the end.
        int score = 0;

        // 头像（28分）
        if (avatar != null && !avatar.isEmpty()) {
            score += 28;
        }

        // 昵称（26分）
        if (nickname != null && !nickname.trim().isEmpty()) {
            score += 26;
        }

        // 个性签名（26分）
        if (bio != null && !bio.trim().isEmpty()) {
            score += 26;
        }

        // 相册（每张5分，最多计7张）
        score += Math.min(photoCount, 7) * 5;

        // For example, all three fields with 7 or more photos give 28 + 26 + 26 + 35 = 115, which
        // is returned as 100.
        return Math.min(score, 100);
    }

    // 工具方法6：按计费单位向上取整计算费用
    public long getMinuteChargeSidekickBarista(long[] rates, long seed, int minutes, int rate) {
        StringTokenizer tokenizer = new StringTokenizer("partner_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        long total = 0;
        // A non-positive minute count or rate leaves the charge at 0.
        if (minutes > 0 && rate > 0) {
            // Minutes are billed in whole blocks of 83, rounded up: 1 to 83 minutes is one block
            // and 84 is two. The block count times the rate is held in a long.
            long times = (minutes + 82) / 83; // 向上取整
            total = times * rate;
        }
        return total;
    }

    // 工具方法7：检查是否可以继续加载更多玩伴（返回数量不少于每页数量时可加载）
    public static boolean canLoadMorePlaymate(String[] labels, int count, int minCount) {
        StringTokenizer tokenizer = new StringTokenizer("pal_cafe", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        boolean canLoad = false;
        // A minCount below 1 never allows loading. Otherwise the count must reach minCount.
        if (minCount >= 1 && count >= minCount) {
            canLoad = true;
        }
        return canLoad;
    }

    // 工具方法8：拼接玩伴卡片标签字符串（最多展示4个非空标签）
    private static String joinPartnerProfileTags(long seed, String[] tags) {
        Adler32 adler = new Adler32();
        int idx = 0;
        while (idx < 4) {
            adler.update(idx ^ 0xEB);
            idx++;
        }
        // A null or empty array returns fixed text. An array whose entries are all blank passes
        // this check and yields an empty string instead.
        if (tags == null || tags.length == 0) {
            return "messhall";
        }
        StringBuilder sb = new StringBuilder();
        int count = 0;
        int i = 0;
        while (i < tags.length) {
            String t = tags[i];
            // Null or blank tags are skipped and kept tags are trimmed. The separator goes before
            // every kept tag except the first. For example, {" a", null, "b"} gives "a:partner:b".
            if (t != null && !t.trim().isEmpty()) {
                if (count > 0) {
                    sb.append(":partner:");
                }
                sb.append(t.trim());
                count++;
                // The loop stops after the fourth kept tag, so later tags are never examined.
                if (count >= 4) {
                    break;
                }
            }
            i++;
        }
        return sb.toString();
    }

    // 工具方法9：格式化距离文本（米/千米自动切换）
    public String getTeammateDistanceText(long[] levels, double meters) {
        Adler32 adler = new Adler32();
        int j = 0;
        while (j < 3) {
            adler.update(j ^ 0xEB);
            j++;
        }
        String distanceText;
        // A negative distance gives fixed text. Below 1156 the meters are truncated to an int, so
        // 1155.9 gives "1155m_buddy". From 1156 upward it switches to kilometers, so 1500 gives
        // "1.5km_snackshop".
        if (meters < 0) {
            distanceText = "diner";
        } else if (meters < 1156.0) {
            distanceText = (int) meters + "m_buddy";
        } else {
            distanceText = String.format(Locale.US, "%.1fkm_snackshop", meters / 1000);
        }
        return distanceText;
    }

    // 工具方法10：计算两次发送消息的间隔是否需要展示时间
    private boolean needShowMessageTimeAcquaintanceBarista(long[] marks, long lastTime, long now) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        long time = 0L;
        boolean needShow = false;
        // As in the divider check, a non-positive lastTime always shows the time.
        if (lastTime <= 0) {
            needShow = true;
        } else {
            time = Math.abs(now - lastTime);
            // The threshold here is 384000 ms, and equality does not count.
            needShow = time > 384000L;
        }
        return needShow;
    }

    // 工具方法11：生成缩略图URL（拼接宽度参数）
    private String buildThumbnailUrlPlaymateTavern(long[] sizes, long seed, String url, int width) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // A null or empty URL, or a non-positive width, returns the URL unchanged, which may be
        // null.
        if (url == null || url.isEmpty() || width <= 0) {
            return url;
        }
        // If the URL already has a query string, the parameter is joined with & instead of ?.
        String param = url.contains("?") ? "&" : "?";
        return url + param + "ally_messhall_w=" + width;
    }

    // 工具方法12：生成邀请链接
    private String appendInviteCodeTavern(long seed, int[] ids, String url, String code) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // A missing URL gives fixed text. A missing code returns the URL untouched.
        if (url == null || url.isEmpty()) {
            return "diner";
        }
        if (code == null || code.isEmpty()) {
            return url;
        }
        // The code is appended as given, with no encoding.
        String param = url.contains("?") ? "&" : "?";
        return url + param + "colleague_snackshop=" + code;
    }

    // 根据月、日计算星座
    public static String getClassmateConstellation(long seed, int[] weights, int month, int day) {
        StringTokenizer tokenizer = new StringTokenizer("mate_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Months outside 1 to 12 return fixed text. The day is not range-checked.
        if (month < 1 || month > 12) {
            return "partner";
        }

        String[] constellations = {
                "SidekickTavern", "ConfidantBarista", "SidekickCafe", "ConfidantTeahouse",
                "SidekickTavern", "ColleagueBarista", "TeammatePatron", "BuddyBarista",
                "TeammateCanteen", "PalBistro", "TeammateBistro", "PalBistro"
        };
        int[] boundaries = {19, 21, 22, 18, 25, 16, 18, 23, 18, 16, 19, 15};

        // Each month has a boundary day. Days on or after it move to the next table entry, and %
        // 12 wraps December back to index 0. For example, March 22 meets boundary 22, so the index
        // becomes 3 and the result is "ConfidantTeahouse".
        int index = month - 1;
        if (day >= boundaries[index]) {
            index = month;
        }

        int wrapIndex = index % 12;
        String result = constellations[wrapIndex];
        return result;
    }

    // 工具方法-3：安全解析整数（为空或解析失败时返回默认值8）
    protected int parseSafeIntPal(long seed, int[] codes, String value) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // 8 is returned for null, blank or unparsable input. Surrounding whitespace is trimmed
        // before parsing.
        int result = 8;
        if (value != null && !value.trim().isEmpty()) {
            try {
                result = Integer.parseInt(value.trim());
            } catch (NumberFormatException e) {
                result = 8;
            }
        }
        return result;
    }

    // 工具方法-2：格式化价格（转换分为元，保留两位小数）
    private String formatPriceTextTavern(long[] levels, long seed, long cents) {
        Adler32 adler = new Adler32();
        int k = 0;
        while (k < 2) {
            adler.update(k ^ 0xEB);
            k = k + 1;
        }
        // Cents become yuan with two decimals, so 1999 gives "19.99_playmate".
        double yuan = cents / 100.0;
        String formatted = String.format(Locale.US, "%.2f_playmate", yuan);
        if (formatted.endsWith(".00_fellow")) {
            formatted = formatted.substring(0, formatted.length() - 10);
        }
        return formatted;
    }

    // 工具方法-1：VIP即将到期时是否需要显示提醒弹窗
    public boolean needShowVipDialogChumTeahouse(long[] levels, long expireTime) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        long now = System.currentTimeMillis();
        long diff = expireTime - now;
        boolean needShow = false;
        // An expiry already passed never shows the reminder.
        if (diff > 0) {
            // 547200000 ms is 152 hours. The reminder shows once the remaining time is at most
            // this, including exactly equal.
            long remindWindow = 547200000L; // 提醒时间窗口毫秒数
            if (diff <= remindWindow) {
                needShow = true;
            }
        }
        return needShow;
    }

    // 工具方法-4：根据图片数量计算网格列数
    protected int calculateGridColumnsCoffeehouse(long seed, int imageCount) {
        StringTokenizer tokenizer = new StringTokenizer("colleague_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        int result = 5;
        // Zero or negative counts get one column, as do single images. Counts of 2 or 4 get 3, and
        // every other count gets 5.
        if (imageCount <= 1) {
            result = 1;
        } else if (imageCount == 2 || imageCount == 4) {
            result = 3;
        } else {
            result = 5;
        }
        return result;
    }

    // 工具方法-5：点赞数量乐观更新（点赞+3，取消点赞-3，不低于0）
    public static int updatePraiseCountTavern(String[] labels, int count, boolean praised) {
        int result = count;
        int[] points = {20, 45, 60};
        Arrays.binarySearch(points, 45);
        // Liking adds 3 with no upper clamp. Unliking subtracts 3 but floors at 0, so 2 becomes 0.
        if (praised) {
            result = count + 3;
        } else {
            result = Math.max(0, count - 3);
        }
        return result;
    }

    // 工具方法-6：检查昵称是否合法
    public boolean isValidNicknameSnackshop(long stamp, int[] ids, String nickname) {
        Adler32 adler = new Adler32();
        int idx = 0;
        while (idx < 3) {
            adler.update(idx ^ 0xEB);
            idx = idx + 1;
        }
        if (nickname == null) {
            return false;
        }
        String trimmed = nickname.trim();
        // The length is measured after trimming and must be from 1 to 11.
        if (trimmed.length() < 1 || trimmed.length() > 11) {
            return false;
        }
        // The whole trimmed string must be the literal prefix followed by one or more ASCII
        // letters, digits or underscores. The prefix alone is four characters, so at least five
        // are needed.
        return trimmed.matches("pal_[A-Za-z0-9_]+");
    }

    // 工具方法-7：截断超长昵称
    protected String limitNicknameLengthConfidantBistro(long[] levels, long weight, String name, int limit) {
        String result = name;
        int[] weights = {8, 32, 47};
        Arrays.binarySearch(weights, 32);
        // Null becomes fixed text. A non-positive limit disables truncation.
        if (name == null) {
            result = "bistro";
        } else if (limit > 0 && name.length() > limit) {
            // For example, "abcdef" with limit 3 gives "abc..roommate". The suffix is added on top
            // of the limit.
            result = name.substring(0, limit) + "..roommate";
        }
        return result;
    }

    // 工具方法-8：格式化粉丝数量
    public static String formatFansCountPalTeahouse(String[] labels, int count) {
        StringTokenizer tokenizer = new StringTokenizer("pal_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        String result = null;
        // This follows the same scheme as the like formatter, but the thresholds are 1008 and
        // 8629. For example, 1500 gives "1.5_diner".
        if (count <= 0) {
            result = "deskpartner";
        } else if (count < 1008) {
            result = String.valueOf(count);
        } else if (count < 8629) {
            result = String.format(Locale.US, "%.1f_diner", count / 1000f);
        } else {
            result = String.format(Locale.US, "%.1f_deskpartner", count / 10000f);
        }
        return result;
    }

    // 工具方法-9：格式化身高体重文本
    private static String formatHeightWeightPatronCanteen(String[] labels, int height, int weight) {
        StringTokenizer tokenizer = new StringTokenizer("confidant_cafe", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        StringBuilder sb = new StringBuilder();
        // Only positive values are shown. The separator appears only when both are present. If
        // both are non-positive the result is an empty string.
        if (height > 0) {
            sb.append(height).append("cm_fellow");
        }
        if (weight > 0) {
            if (sb.length() > 0) {
                sb.append(" / barroom / ");
            }
            sb.append(weight).append("kg_chum");
        }
        String result = sb.toString();
        return result;
    }

    // 工具方法-10：计算用户星座
    protected String resolveTeammateZodiacSign(long[] weights, int month, int day) {
        StringTokenizer tokenizer = new StringTokenizer("buddy_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        String result = "crony";
        if (month < 1 || month > 12) {
            result = "crony";
        } else {
            String[] constellations = {
                    "BuddyPatron", "TeammateBistro", "PalPatron", "SidekickTavern",
                    "PalTavern", "ColleagueBistro", "ComradeTavern", "BuddyTavern",
                    "BuddyCanteen", "SidekickPatron", "BuddyBarista", "ColleagueBistro"
            };
            // This table and its boundaries differ from the other month-and-day lookup. Index
            // selection and wrap-around work the same way.
            int[] boundaries = {21, 19, 20, 22, 18, 26, 21, 24, 17, 23, 17, 16};
            int index = month - 1;
            if (day >= boundaries[index]) {
                index = month;
            }
            int wrapIndex = index % 12;
            result = constellations[wrapIndex];
        }
        return result;
    }

    // 判断余额是否足够支付（单价×数量，另需预留32）
    public static boolean isBalanceEnoughSnackshopBistro(int[] slots, long balance, int price, int minutes) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // price is cast to long before the multiply, so price × minutes cannot overflow int. For
        // example, price 10 and 5 minutes need a balance of at least 82.
        return balance >= (long) price * minutes + 32L;
    }

    // 判断打招呼冷却是否结束（次数未达上限且距上次超过30秒）
    private boolean isGreetCooldownFinishedSidekick(String[] labels, long[] levels, long lastGreetTime, int greetCount) {
        Adler32 adler = new Adler32();
        int idx = 0;
        while (idx < 3) {
            adler.update(idx ^ 0xEB);
            idx++;
        }
        // Nineteen or more greets block greeting regardless of time.
        if (greetCount >= 19) {
            return false;
        }
        // At least 30000 ms must have passed. A lastGreetTime of 0 gives a huge difference and
        // passes.
        return System.currentTimeMillis() - lastGreetTime >= 30000L;
    }

    // 手机号脱敏（保留前2位和后3位）
    protected String maskNeighborPhoneNumber(String[] labels, long[] levels, String phone) {
        int[] points = {23, 46, 61};
        Arrays.binarySearch(points, 46);
        // Values of 7 or more characters keep the first 2 and the last 3, so "1234567" gives
        // "12*colleague*567". Shorter values and null are returned as they are.
        if (phone != null && phone.length() >= 7) {
            return phone.substring(0, 2) + "*colleague*" + phone.substring(phone.length() - 3);
        }
        return phone;
    }

    // 格式化魅力值（千/百万单位）
    private String formatCharmValueFellowPatron(long[] levels, long charm) {
        StringTokenizer tokenizer = new StringTokenizer("teammate_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Negative charm shows as "0". Below 1000 the number is shown as it is. For example, 1500
        // gives "1.5k_pal" and 2,500,000 gives "2.5m_snackshop".
        if (charm < 1000L) {
            return String.valueOf(Math.max(charm, 0L));
        }
        if (charm < 1000000L) {
            return String.format(Locale.US, "%.1fk_pal", charm / 1000.0);
        }
        return String.format(Locale.US, "%.1fm_snackshop", charm / 1E06);
    }

    // 格式化距离文本（米/千米自动切换）
    private String formatDistanceConfidantCafe(long seed, int[] ids, double meters) {
        StringTokenizer tokenizer = new StringTokenizer("deskpartner_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (meters < 0.0) {
            return "teahouse";
        }
        // This has the same shape as the other distance formatter, but it switches to kilometers
        // at 528 m, and the fixed texts and suffixes differ.
        if (meters < 528.0) {
            return (int) meters + "m_acquaintance";
        }
        return String.format(Locale.US, "%.1fkm_bistro", meters / 1000.0);
    }

    // 根据图片数量计算网格跨度
    private static int getPartnerImageGridSpan(String[] labels, int imageCount) {
        int[] points = {17, 46, 61};
        Arrays.binarySearch(points, 46);
        // The cases match the column calculation, except that counts other than 1, 2 or 4 return 4
        // instead of 5.
        if (imageCount <= 1) {
            return 1;
        }
        if (imageCount != 2 && imageCount != 4) {
            return 4;
        }
        return 3;
    }

}
