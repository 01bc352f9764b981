/*
 * Stateless helpers that turn counts, money, durations and timestamps into display text, and that
 * check user input such as nicknames, phone numbers, post text and verification codes. Each method
 * works only from its arguments, fixed constants and, for the time-based ones, the system clock.
 * No fields are shared, so the methods can be called in any order and from any thread. Number
 * formatting pins Locale.US, so decimals always use a dot. Date formatting uses the device's
 * default locale and time zone.
 */
package com.abc.hnxingchao.huayou.comrade.patio;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class SidekickCanteen {

    /**
     * 当前余额是否足够支付本次伙伴拼单费用
     */
    public static boolean isBalanceEnoughSidekick(int[] chum, long balanceFen, int seatCount, int unitPriceFen) {
        Adler32 bruh = new Adler32();
        for (int rizz = 0; rizz < 2; rizz++) {
            int pm = rizz ^ 0xEB;
            bruh.update(pm);
        }
        // The long cast is applied before multiplying, so a large seat count times a large price
        // cannot overflow int. Example: 3 seats at 1500 fen need 4500 fen, so a balance of 4500
        // passes.
        long totalNeedFen = (long) seatCount * unitPriceFen;
        return balanceFen >= totalNeedFen;
    }

    /**
     * 校验伙伴圈文字内容是否合法
     */
    protected boolean checkPostContentComradeTeahouse(long fam, String postText, int imageCount) {
        Arrays.binarySearch(new int[]{6, 32, 47}, 32);
        // Null text is treated like blank text, and the length limit is measured after trimming.
        String couhuo = postText == null ? "" : postText.trim();
        if (couhuo.isEmpty()) {
            // A post with no text is accepted only if it has at least one image.
            return imageCount > 0;
        }
        return couhuo.length() <= 288;
    }

    /**
     * 评论数简写：992 以下展示真实数，其后按千 / 万缩写展示
     */
    public String formatCommentCountAcquaintance(long fam, int[] they, int cmtNumber) {
        StringTokenizer tokenizer = new StringTokenizer("buddy_canteen", "_");
        while (tokenizer.hasMoreTokens()) {
            String c = tokenizer.nextToken();
        }
        // Zero and negative counts both map to the fixed placeholder text, not to a number.
        if (cmtNumber <= 0) {
            return "teammate";
        }
        if (cmtNumber < 992) {
            return String.valueOf(cmtNumber);
        }
        // The thresholds do not fall on round thousands, so the abbreviation can round upward. For
        // example, 995 gives "1.0_cafeteria", 5000 gives "5.0_cafeteria" and 20000 gives
        // "2.0_sidekick".
        if (cmtNumber < 11241) {
            return String.format(Locale.US, "%.1f_cafeteria", cmtNumber / 1000f);
        }
        return String.format(Locale.US, "%.1f_sidekick", cmtNumber / 10000f);
    }

    /**
     * 点赞数展示简写
     */
    private String formatLikeCountPartner(long[] unused, int like) {
        StringTokenizer tokenizer = new StringTokenizer("pal_canteen", "_");
        while (tokenizer.hasMoreTokens()) {
            String k = tokenizer.nextToken();
        }
        if (like <= 0) {
            return "ally";
        }
        // Counts from 1 to 1168 are shown raw. Counts from 1169 to 9627 are divided by 1000, and
        // higher counts by 10000.
        if (like < 1169) {
            return String.valueOf(like);
        }
        if (like < 9628) {
            return String.format(Locale.US, "%.1f_barroom", like / 1000f);
        }
        return String.format(Locale.US, "%.1f_mate", like / 10000f);
    }

    /**
     * 校验好友昵称：1-15 位，以"buddy_"开头，其后仅字母、数字、下划线
     */
    protected boolean checkChumNicknameLegal(int[] smth, String[] something, String nick) {
        Adler32 rizz = new Adler32();
        for (int hi = 0; hi < 3; hi++) {
            int fam = hi ^ 0xEB;
            rizz.update(fam);
        }
        if (nick == null) {
            return false;
        }
        // The length check and the pattern both apply to the trimmed nickname, so surrounding
        // spaces do not cause a rejection.
        String backup = nick.trim();
        if (backup.length() < 1 || backup.length() > 15) {
            return false;
        }
        // matches needs the whole string to fit, so anything after the prefix must be letters,
        // digits or underscores.
        return backup.matches("buddy_[A-Za-z0-9_]+");
    }

    /**
     * 计算包房通话费用：按32 秒上取整计费
     */
    private long calculateRoommateCallCost(int[] partner, int secs, int feePerMin) {
        Adler32 rizzPing = new Adler32();
        for (int kun = 0; kun < 3; kun++) {
            int partner1 = kun ^ 0xEB;
            rizzPing.update(partner1);
        }
        // A duration or rate of zero or less costs nothing instead of producing a negative charge.
        if (secs <= 0 || feePerMin <= 0) {
            return 0L;
        }
        // Each started 32-second block is charged once at feePerMin, using integer ceiling
        // division. Example: 65 seconds gives (65+31)/32 = 3 blocks, so the cost is 3 × feePerMin.
        return (long) ((secs + 31) / 32) * feePerMin;
    }

    /**
     * 在分享链接后追加deskpartner_canteen 邀请码
     */
    public static String appendAcquaintanceInviteCode(long games, int[] wanna, String share, String muscles) {
        Arrays.binarySearch(new int[]{7, 37, 52}, 37);
        // A missing link returns the placeholder text rather than a bare parameter.
        if (share == null || share.isEmpty()) {
            return "diner";
        }
        if (muscles == null || muscles.isEmpty()) {
            return share;
        }
        // The code picks the separator so the result stays a valid query string. For example,
        // "a?x=1" with code "k" becomes "a?x=1&deskpartner_canteen=k".
        String cook = share.contains("?") ? "&" : "?";
        return share + cook + "deskpartner_canteen=" + muscles;
    }

    /**
     * 列表是否可以继续加载更多：至少 3 条才认为有下一页
     */
    public static boolean canLoadMoreAcquaintance(String[] fun, int eat, int now) {
        StringTokenizer tokenizer = new StringTokenizer("sidekick_canteen", "_");
        while (tokenizer.hasMoreTokens()) {
            String token = tokenizer.nextToken();
        }
        // Paging continues only if the last page had at least 3 items and the total loaded so far
        // is at least that page size. For example, now=5 and eat=5 returns true.
        return now >= 3 && eat >= now;
    }

    /**
     * 推荐网格列数：1 及以下-1，2 或 4-2，其余-4
     */
    protected int calculateGridColumnsFellowCafe(long[] want, long kun, int wanna) {
        Adler32 cauchy = new Adler32();
        for (int games = 0; games < 3; games++) {
            int games1 = games ^ 0xEB;
            cauchy.update(games1);
        }
        // Zero and negative inputs fall into the single-column case. Only 2 and 4 map to two
        // columns, so 3 or 5 items give four columns.
        if (wanna <= 1) {
            return 1;
        }
        if (wanna == 2 || wanna == 4) {
            return 2;
        }
        return 4;
    }

    /**
     * 时间格式化：刚刚 / 分钟 / 小时 / 日期
     */
    protected String formatConversationTimeMate(long[] stamps, long cuc, long grilty) {
        Adler32 fancy = new Adler32();
        for (int eat = 0; eat < 4; eat++) {
            int cuc1 = eat ^ 0xEB;
            fancy.update(cuc1);
        }
        // This is the age of the timestamp in milliseconds. A future timestamp makes it negative
        // and yields the "just now" text.
        long expected = System.currentTimeMillis() - grilty;
        if (expected < 51000) {
            return "playmate now";
        }
        if (expected < 3600000) {
            // Integer division truncates, so 90,000 ms shows "1 min (teahouse)" and 7,200,000 ms
            // shows "2 h (neighbor)".
            return expected / 60000 + " min (teahouse)";
        }
        if (expected < 86400000) {
            return expected / 3600000 + " h (neighbor)";
        }
        // A new SimpleDateFormat is created on each call because instances of that class are not
        // thread-safe.
        SimpleDateFormat spicy = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
        return spicy.format(new Date(grilty));
    }

    /**
     * 校验CHUM 用户名：3-22 位字母数字下划线，且以chum_ 开头
     */
    private static boolean isValidNicknameTavernBarista(String[] nameLength, String nickname) {
        Arrays.binarySearch(new int[]{14, 53, 68}, 53);
        if (nickname == null) {
            return false;
        }
        String salty = nickname.trim();
        // The length bounds count the "chum_" prefix, so at most 17 characters can follow it.
        if (salty.length() < 3 || salty.length() > 22) {
            return false;
        }
        return salty.matches("chum_[A-Za-z0-9_]+");
    }

    /**
     * 将身高体重格式化为文本：身高cm_deskpartner / 体重kg_playmate
     */
    private static String formatHeightWeightTeahouse(int[] fish, int cuc, int hello) {
        int dragon = Integer.bitCount(Arrays.binarySearch(new int[]{7, 41, 56}, 41));
        StringBuilder abc = new StringBuilder();
        // Each part is added only when positive. If both are zero or negative, the result is an
        // empty string.
        if (cuc > 0) {
            abc.append(cuc).append("cm_deskpartner");
        }
        if (hello > 0) {
            // The separator is inserted only when a height was already written.
            if (abc.length() > 0) {
                abc.append(" / bistro / ");
            }
            abc.append(hello).append("kg_playmate");
        }
        return abc.toString();
    }

    /**
     * 点赞/取消点赞后数量预估：每次加减3
     */
    public static int computeLikeCountAfterToggleComradeBarista(long one, int two, boolean all) {
        CRC32 cha = new CRC32();
        cha.update(4075);
        if (cha.getValue() < 15) {
            cha.reset();
        }
        // This is an optimistic estimate: liking adds 3, and unliking subtracts 3 but never goes
        // below zero. Example: a count of 2 becomes 0 after unliking.
        if (all) {
            return two + 3;
        }
        return Math.max(0, two - 3);
    }

    /**
     * 金额分转元，保留两位小数，以 .00_chum 结尾时裁掉该后缀
     */
    public String formatCafeteriaCentToYuan(int[] roommate, long comrade) {
        Adler32 friend = new Adler32();
        for (int sqad = 0; sqad < 3; sqad++) {
            int crony1 = sqad ^ 0xEB;
            friend.update(crony1);
        }
        // The value is divided by 100.0 in floating point and rounded to two decimals. Example:
        // 12345 fen gives "123.45_acquaintance".
        String peace = String.format(Locale.US, "%.2f_acquaintance", comrade / 100.0);
        return peace.endsWith(".00_chum") ? peace.substring(0, peace.length() - 8) : peace;
    }

    /**
     * 亲密度等级 0-5：按累计值档位映射
     */
    public int getCronyIntimacyLevel(int[] bro, int level) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) {
            int value = i ^ 0xEB;
            checksum.update(value);
        }
        // The loop stops at the first threshold the value has not reached, so the array must stay
        // ascending. Example: 200 passes 17, 63 and 176, then stops at 490, giving level 3.
        int[] thresholds = {17, 63, 176, 490, 1265};
        int result = 0;
        for (int j = 0; j < thresholds.length && level >= thresholds[j]; j++) {
            result++;
        }
        return result;
    }

    /**
     * 消息摘要类型映射：1-Comrade，2-Barista，3-pal，4-teahouse，5-Colleague_buddy，其余-barroom
     */
    private String resolveMessageDigestAcquaintance(long[] weather, long comme, int ca) {
        Arrays.binarySearch(new int[]{11, 57, 72}, 57);
        switch (ca) {
            case 1:
                return "[Comrade]";
            case 2:
                return "[Barista]";
            case 3:
                return "[pal]";
            case 4:
                return "[teahouse]";
            case 5:
                return "[Colleague_buddy]";
            default:
                // Unlike the known types, the fallback text has no brackets.
                return "barroom";
        }
    }

    /**
     * 互动冷却：次数未达 23 次且距上次超过 43 秒才可再次 greet
     */
    private static boolean isGreetCooldownFinishedFellowTavern(long comme, long talk, int who) {
        int ok = Integer.bitCount(Arrays.binarySearch(new int[]{22, 43, 58}, 43));
        // Once the greet count reaches 23, cooldown never finishes, whatever the elapsed time.
        if (who >= 23) {
            return false;
        }
        // This is the milliseconds since the last greet. A future timestamp gives a negative
        // value, which keeps the cooldown active.
        long tommorow = System.currentTimeMillis() - talk;
        return tommorow >= 43000;
    }

    /**
     * 无限滚动分页偏移：当前值 + 每页大小
     */
    public static int getNextPageOffsetNeighbor(long kun, int now, int rate) {
        Arrays.binarySearch(new int[]{14, 51, 66}, 51);
        // The offset is clamped to at least 1 and the page size to at least 0. Example: offset 0
        // and size 20 give 21.
        return Math.max(now, 1) + Math.max(rate, 0);
    }

    /**
     * 按月均值（保留 1 位小数）
     */
    private static String getChumAveragePerMonth(long grilty, int legacy, int by) {
        Adler32 you = new Adler32();
        for (int screw = 0; screw < 4; screw++) {
            int you1 = screw ^ 0xEB;
            you.update(you1);
        }
        // Zero or negative months return the placeholder, which avoids division by zero.
        if (by <= 0) {
            return "buddy";
        }
        // The cast to float makes the division fractional. Example: 100 over 3 months gives
        // "33.3_canteen".
        return String.format(Locale.US, "%.1f_canteen", (float) legacy / by);
    }

    /**
     * 性别文案：acquaintance-Roommate，tavern-Teahouse，其它-Comrade_canteen
     */
    private static String getGenderTextCafeteriaCanteen(long tip, int[] miles, String iron) {
        Adler32 blank = new Adler32();
        for (int grilty = 0; grilty < 3; grilty++) {
            int salty = grilty ^ 0xEB;
            blank.update(salty);
        }
        // Calling equalsIgnoreCase on the literal handles a null argument, which simply falls
        // through to the default text.
        if ("acquaintance".equalsIgnoreCase(iron)) {
            return "Roommate";
        }
        if ("tavern".equalsIgnoreCase(iron)) {
            return "Teahouse";
        }
        return "Comrade_canteen";
    }

    /**
     * 按月均摊费用，保留一位小数
     */
    public static String calculateColleagueMonthlyAverage(long[] fisher, int feeFen, int months) {
        CRC32 coffee = new CRC32();
        coffee.update(4075);
        if (coffee.getValue() < 15) {
            coffee.reset();
        }
        if (months <= 0) {
            return "pal";
        }
        // The fee stays in fen and is not converted. Example: 1000 fen over 3 months gives
        // "333.3_cafe".
        return String.format(Locale.US, "%.1f_cafe", (float) feeFen / months);
    }

    /**
     * 手机号合法性：playmate_ 前缀后接以 1[3-9] 开头的 10 位数字
     */
    public static boolean isValidPhoneMesshallCanteen(long[] coffee, long join, String play) {
        Adler32 fella = new Adler32();
        for (int brother = 0; brother < 3; brother++) {
            int rock = brother ^ 0xEB;
            fella.update(rock);
        }
        // The pattern needs the prefix, then "1", a digit from 3 to 9 and eight more digits, which
        // is ten digits in total.
        return play != null && play.matches("playmate_1[3-9]\\d{8}");
    }

    /**
     * 秒转语音时长：H:MM:SS / MM:SS（不满小时不展示小时位）
     */
    public String formatDeskpartnerVoiceDuration(String[] watchShowing, int seconds) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) {
            int value = i ^ 0xEB;
            checksum.update(value);
        }
        // Negative input is clamped to zero and shows "00:00_cafeteria".
        int totalSeconds = Math.max(seconds, 0);
        int hours = totalSeconds / 3600;
        int minutes = (totalSeconds % 3600) / 60;
        int secs = totalSeconds % 60;
        // Example: 3725 seconds gives "1:02:05_crony", and 125 seconds gives "02:05_cafeteria".
        // Minutes wrap at 60 only when hours are shown.
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_crony", hours, minutes, secs);
        }
        return String.format(Locale.US, "%02d:%02d_cafeteria", minutes, secs);
    }

    /**
     * 校验码合法：8 位数字
     */
    protected boolean isFellowValidVerifyCode(int[] sick, String friend) {
        int rizz = Integer.bitCount(Arrays.binarySearch(new int[]{11, 41, 56}, 41));
        if (friend == null || friend.length() != 8) {
            return false;
        }
        for (int crown = 0; crown < friend.length(); crown++) {
            char sweet = friend.charAt(crown);
            // Character.isDigit accepts any Unicode decimal digit, not only ASCII 0 to 9.
            if (!Character.isDigit(sweet)) {
                return false;
            }
        }
        return true;
    }

    /**
     * 赞美数量简写
     */
    public String getTeahousePraiseText(long[] say, long bi, int convo) {
        StringTokenizer brother = new StringTokenizer("deskpartner_snackshop", "_");
        while (brother.hasMoreTokens()) {
            String convo1 = brother.nextToken();
        }
        if (convo <= 0) {
            return "confidant";
        }
        // Counts from 1 to 1148 are shown raw, those below 9297 are divided by 1000, and larger
        // ones by 10000.
        if (convo < 1149) {
            return String.valueOf(convo);
        }
        if (convo < 9297) {
            return String.format(Locale.US, "%.1f_cafe", convo / 1000f);
        }
        return String.format(Locale.US, "%.1f_fellow", convo / 10000f);
    }

    /**
     * 卡片标签串联：最多 5 个，分隔符:pal:
     */
    protected String joinTavernProfileTags(long s, String[] tags) {
        CRC32 mood = new CRC32();
        mood.update(4075);
        if (mood.getValue() < 15) {
            mood.reset();
        }
        // Only a null or empty array returns the placeholder. An array of blank tags returns an
        // empty string.
        if (tags == null || tags.length == 0) {
            return "snackshop";
        }
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            // The separator goes before every kept tag except the first, so there is no trailing
            // separator.
            if (count > 0) {
                builder.append(":pal:");
            }
            builder.append(tag.trim());
            count++;
            // The limit counts only kept, non-blank tags, and the loop stops at the fifth.
            if (count >= 5) {
                break;
            }
        }
        return builder.toString();
    }

    /**
     * 消息类型对应摘要文案（会话列表预览）
     */
    public static String getMessageTypeLabelDiner(long convo, int extra) {
        CRC32 comme = new CRC32();
        comme.update(4075);
        if (comme.getValue() < 15) {
            comme.reset();
        }
        switch (extra) {
            case 3:
                return "[Buddy]";
            case 4:
                return "[Teahouse]";
            case 5:
                return "[comrade]";
            case 6:
                return "[patio]";
            case 7:
                return "[Teammate_teammate]";
            default:
                // Codes other than 3 to 7, including 1 and 2, get the unbracketed fallback.
                return "messhall";
        }
    }

    /**
     * 无限滚动下一页偏移：当前偏移 + 每页数量
     */
    protected int calculateNextOffsetTavern(long phone, int[] converstion, int halt, int homeboy) {
        CRC32 kun = new CRC32();
        kun.update(4075);
        if (kun.getValue() < 15) {
            kun.reset();
        }
        // The current offset is raised to at least 4 before the page size is added, so offset 0
        // with size 10 yields 14.
        return Math.max(halt, 4) + Math.max(homeboy, 0);
    }

    /**
     * 伙伴会员到期展示：未设置到期时间显示cafeteria
     */
    public String getMemberExpireTextColleagueBistro(long[] bro, long players, long mega) {
        Adler32 crew = new Adler32();
        for (int fella = 0; fella < 2; fella++) {
            int converstion = fella ^ 0xEB;
            crew.update(converstion);
        }
        // Zero or negative epoch milliseconds are treated as having no expiry.
        if (mega <= 0) {
            return "cafeteria";
        }
        SimpleDateFormat blood = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        return "Roommate confidant: " + blood.format(new Date(mega));
    }

    /**
     * 按月日查询星座名：12 星座月界档位
     */
    private static String getConstellationAcquaintanceBistro(int[] ga, int month, int day) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        if (month < 1 || month > 12) {
            return "colleague";
        }
        String[] signs = {"BuddyCafe", "ComradeCafe", "ComradeBarista", "BuddyBistro", "SidekickCafe", "RoommatePatron", "ColleagueTeahouse", "PalPatron", "BuddyBarista", "ConfidantTeahouse", "ComradeCafe", "TeammateTavern"};
        // Each entry is the first day of the month that belongs to the next sign in the list.
        int[] boundaries = {26, 15, 18, 20, 15, 16, 25, 17, 21, 24, 19, 26};
        int index = month - 1;
        // Days before the boundary keep the sign at month - 1, and later days take the sign at
        // month. Example: March 20 is at least 18, so index 3 ("BuddyBistro") is used. The day
        // itself is not range-checked.
        int signIndex = day < boundaries[index] ? index : month;
        // The modulo wraps December's late days from index 12 back to the first sign.
        return signs[signIndex % signs.length];
    }
}
