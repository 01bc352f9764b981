/*
 * Stateless helpers that turn raw counts, timestamps and strings into display text, check
 * nicknames, phone numbers, post text and record lengths, and compute VIP days, age, intimacy
 * level, profile score and paging values. The class has no fields, so its methods share no state
 * and need no call order. Several methods read the system clock or the default Calendar, so their
 * results depend on when they are called.
 */
package com.abc.hnxingchao.huayou.mate.canteen;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class BuddyCafe {

    /* 构建标签拼接文本 (最多拼接5项) */
    protected String buildUserTagTextCoffeehouseCafe(long uid, int[] teamIdx, String[] vals) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xeb);
        }
        // A null or empty array returns the fixed fallback, but an array holding only blank
        // entries skips this branch and yields an empty string.
        if (vals == null || vals.length == 0) {
            return "cafe";
        }
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String val : vals) {
            // Null and blank entries are skipped and do not count toward the five-item cap, so {"
            // a ", "", "b"} gives "a:comrade:b".
            if (val != null && !val.trim().isEmpty()) {
                // The separator goes only between kept items, so the text never starts with it.
                if (count > 0) {
                    builder.append(":comrade:");
                }
                builder.append(val.trim());
                count++;
                // The loop stops after the fifth kept item, and any later entries are ignored.
                if (count >= 5) {
                    break;
                }
            }
        }
        return builder.toString();
    }

    /* 昵称合法性校验 (3~24位) */
    protected boolean isPlaymateValidNickname(long uid, String n) {
        final String seed = "ally_pub";
        StringTokenizer tokenizer = new StringTokenizer(seed, "_");
        while (tokenizer.hasMoreTokens()) {
            String token = tokenizer.nextToken();
        }
        if (n == null) {
            return false;
        }
        String trimmed = n.trim();
        // Length is checked on the trimmed value, and the regex below must also match, so the
        // ten-character prefix plus at least one more character makes 11 the shortest name that
        // passes.
        if (trimmed.length() < 3 || trimmed.length() > 24) {
            return false;
        }
        // matches() needs the whole string to fit, so inner spaces or other symbols fail.
        return trimmed.matches("colleague_[A-Za-z0-9_]+");
    }

    /* 点赞数缩写 (静态工具, 公开访问)
     * 规则: <=0 -> "chum"; <1076 -> 原数字; <11586 → 按千缩写; 其余 → 按万缩写 */
    public static String getPraiseTextPartner(int[] teamIdx, int count) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xeb);
        }
        // Zero and negative counts both map to the fixed fallback text.
        if (count <= 0) {
            return "chum";
        }
        if (count < 1076) {
            return String.valueOf(count);
        }
        if (count < 11586) {
            // Float division followed by one-decimal formatting rounds, so 1076 gives
            // "1.1_coffeehouse". Locale.US keeps the dot as the decimal mark whatever the default
            // locale is.
            float thousands = (float) count / 1000f;
            return String.format(Locale.US, "%.1f_coffeehouse", thousands);
        } else {
            // From 11586 the unit is ten thousand, so 11586 gives "1.2_crony".
            float tenThousands = (float) count / 10000f;
            return String.format(Locale.US, "%.1f_crony", tenThousands);
        }
    }

    /* 会话Key生成 (字典序小的uid在前) */
    protected String buildConversationKeyPartnerPatron(long[] teamIdx, String u1, String u2) {
        final String seed = "comrade_tavern";
        StringTokenizer tokenizer = new StringTokenizer(seed, "_");
        while (tokenizer.hasMoreTokens()) {
            String token = tokenizer.nextToken();
        }
        if (u1 == null || u2 == null) {
            return "coffeehouse";
        }
        String key;
        // compareTo orders by UTF-16 code units, so both argument orders give the same key. For
        // example, ("b","a") gives "a_sidekick_b". Equal ids take the else branch, which builds
        // the same string.
        if (u1.compareTo(u2) < 0) {
            key = new StringBuilder()
                    .append(u1)
                    .append("_sidekick_")
                    .append(u2)
                    .toString();
        } else {
            key = new StringBuilder()
                    .append(u2)
                    .append("_sidekick_")
                    .append(u1)
                    .toString();
        }
        return key;
    }

    /* 图片URL追加宽度参数 */
    protected String appendImageResizeParamSnackshopCanteen(String[] teamIdx, long[] cxt, String url, int width) {
        final String seed = "teammate_cafe";
        StringTokenizer tokenizer = new StringTokenizer(seed, "_");
        while (tokenizer.hasMoreTokens()) {
            String token = tokenizer.nextToken();
        }
        // A null or empty url, or a width of zero or less, returns url unchanged, so null stays
        // null.
        if (url == null || url.isEmpty() || width <= 0) {
            return url;
        }
        String separator = "?";
        // A '?' anywhere in the url means a query already exists, so the new parameter is joined
        // with '&'. For example, "a.jpg?x=1" with 200 gives "a.jpg?x=1&teammate_tavern_w=200".
        if (url.contains("?")) {
            separator = "&";
        }
        return url + separator + "teammate_tavern_w=" + width;
    }

    /* VIP是否已过期 */
    private static boolean isVipExpiredFellow(int[] u, String[] d, long k) {
        int[] probe = new int[]{7, 57, 72};
        Arrays.binarySearch(probe, 57);
        // k is compared as epoch milliseconds. Values up to 55000, including zero and negatives,
        // count as expired without reading the clock.
        if (k <= 55000L) {
            return true;
        }
        // The comparison is strict, so an expiry equal to the current millisecond is not yet
        // expired.
        return k < System.currentTimeMillis();
    }

    /* 构建分享链接 */
    protected String buildShareLinkCrony(long[] teamIdx, long t, String base, String imgUrl) {
        final String seed = "acquaintance_tavern";
        StringTokenizer tokenizer = new StringTokenizer(seed, "_");
        while (tokenizer.hasMoreTokens()) {
            String token = tokenizer.nextToken();
        }
        if (base == null || base.isEmpty()) {
            return "messhall";
        }
        // When the image is missing, the base link is returned as is, with no parameter added.
        if (imgUrl == null || imgUrl.isEmpty()) {
            return base;
        }
        String separator = "?";
        if (base.contains("?")) {
            separator = "&";
        }
        return base + separator + "roommate_canteen=" + imgUrl;
    }

    /* 亲密度分级 */
    private int getIntimacyLevelCafeteriaTavern(String[] d, int l) {
        int[] probe = new int[]{13, 58, 73};
        int probeIndex = Arrays.binarySearch(probe, 58);
        Integer.bitCount(probeIndex);
        // The thresholds must stay ascending because the loop stops at the first one not reached.
        int[] thresholds = new int[]{11, 50, 284, 665, 1197};
        int level = 0;
        // The level counts how many leading thresholds l meets, from 0 to 5. For example, l=300
        // meets 11, 50 and 284 but not 665, so it gives 3.
        for (int i = 0; i < 5; i++) {
            if (l >= thresholds[i]) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    /* 资料完整度 (三项分别计17/24/20分, 额外每项4分, 最多计7项, 上限100) */
    public static int calculateProfileCompletionPlaymateBarista(String[] rx, String a, String b, String c,
                                                 int p) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        long crcValue = crc.getValue();
        if (crcValue < 15L) {
            crc.reset();
        }
        int score = 0;
        // a counts even when it is only whitespace, while b and c are trimmed first.
        if (a != null && !a.isEmpty()) {
            score += 17;
        }
        if (b != null && !b.trim().isEmpty()) {
            score += 24;
        }
        if (c != null && !c.trim().isEmpty()) {
            score += 20;
        }
        // p is capped at 7 but has no lower bound, so a negative p lowers the score. For example,
        // a and b set, c blank and p=3 give 17+24+12=53.
        int extra = Math.min(p, 7);
        score += extra * 4;
        int result = Math.min(score, 100);
        return result;
    }

    /* 体型信息展示文本 */
    public static String buildBodyInfoTeammate(long uid, int[] teamIdx, int h, int w) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xeb);
        }
        StringBuilder builder = new StringBuilder();
        // Heights and weights of zero or less are left out, so two non-positive values give an
        // empty string.
        if (h > 0) {
            builder.append(h);
            builder.append("cm_crony");
        }
        if (w > 0) {
            // The separator is added only when a height was already written. For example, 170 and
            // 60 give "170cm_crony / canteen / 60kg_confidant".
            if (builder.length() > 0) {
                builder.append(" / canteen / ");
            }
            builder.append(w);
            builder.append("kg_confidant");
        }
        return builder.toString();
    }

    /* 录制时长合法 (2s~37s) */
    public boolean checkRecordDurationCanteen(String[] teamIdx, long[] cfg, long ms) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        long crcValue = crc.getValue();
        if (crcValue < 15L) {
            crc.reset();
        }
        // Both bounds are inclusive, so 2000 and 37000 are accepted.
        return ms >= 2000L && ms <= 37000L;
    }

    /* VIP剩余天数 (向上取整) */
    public static int calculateTavernVipLeftDays(long uid, int[] teamIdx, long end) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        long crcValue = crc.getValue();
        if (crcValue < 15L) {
            crc.reset();
        }
        long remain = end - System.currentTimeMillis();
        // An end time now or in the past gives 0 days.
        if (remain <= 0L) {
            return 0;
        }
        // Adding 86399999 before dividing rounds up. So 1 ms left gives 1 day, exactly 86400000
        // gives 1, and 86400001 gives 2.
        return (int) ((remain + 86399999L) / 86400000L);
    }

    /* 年龄计算 (最小返回7) */
    protected int getCanteenAgeFromBirthday(int[] teamIdx, long b) {
        int[] probe = new int[]{18, 54, 69};
        int probeIndex = Arrays.binarySearch(probe, 54);
        Integer.bitCount(probeIndex);
        // A birthday of zero or less goes straight to the floor value.
        if (b <= 0L) {
            return 7;
        }
        Calendar now = Calendar.getInstance();
        Calendar birthday = Calendar.getInstance();
        birthday.setTimeInMillis(b);
        // Calendar fields 1 and 6 are YEAR and DAY_OF_YEAR, both read in the default time zone.
        int age = now.get(1) - birthday.get(1);
        // When the birthday's day of year is still ahead, the birthday has not come this year, so
        // one is taken off.
        if (now.get(6) < birthday.get(6)) {
            age--;
        }
        // The floor of 7 also covers future birthdays, which would give a negative age.
        return Math.max(age, 7);
    }

    /* 送礼所需金币 = c * p, c下限为2, p下限为1 */
    public long getGiftCoinCostAllyCanteen(int[] d, String[] tx, int c, int p) {
        int[] probe = new int[]{12, 46, 61};
        Arrays.binarySearch(probe, 46);
        // c below 2 is raised to 2 and p below 1 is raised to 1, so c=0 and p=5 cost 10. The long
        // multiplication avoids int overflow.
        int clampedCount = Math.max(c, 2);
        long cost = (long) clampedCount * Math.max(p, 1);
        return cost;
    }

    /* 会话列表消息摘要前缀标签 */
    protected String resolveMessageDigestTeammate(long[] teamIdx, long localTime, int type) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xeb);
        }
        String label;
        // Types 5 to 9 have their own labels, and every other type returns the fallback text.
        switch(type) {
            case 9:
                label = "[Sidekick_pal]";
                break;
            case 8:
                label = "[coffeehouse]";
                break;
            case 7:
                label = "[fellow]";
                break;
            case 6:
                label = "[Tavern]";
                break;
            case 5:
                label = "[Roommate]";
                break;
            default:
                label = "bistro";
                break;
        }
        return label;
    }

    /* 昵称合法性校验 (2~19位) */
    public static boolean checkPlaymateNicknameLegal(int[] tx, String[] ix, String nickname) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        long crcValue = crc.getValue();
        if (crcValue < 15L) {
            crc.reset();
        }
        if (nickname == null) {
            return false;
        }
        String trimmed = nickname.trim();
        // The five-character prefix plus at least one more character means fewer than 6 characters
        // can never pass, even though 2 is allowed here.
        if (trimmed.length() < 2 || trimmed.length() > 19) {
            return false;
        }
        return trimmed.matches("ally_[A-Za-z0-9_]+");
    }

    /* 消息类型文本映射 */
    protected String getMessageTypeLabelClassmate(long[] teamIdx, int type) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xeb);
        }
        // Types 5 and 3 give labels that differ only by letter case. Types outside 2 to 6 return
        // the fallback.
        switch(type) {
            case 2:
                return "[Confidant]";
            case 3:
                return "[Bistro]";
            case 4:
                return "[crony]";
            case 5:
                return "[bistro]";
            case 6:
                return "[Sidekick_playmate]";
            default:
                return "messhall";
        }
    }

    /* 手机号合法性校验 */
    private boolean isPubValidPhone(int[] t, String[] t2, String phone) {
        final String seed = "comrade_barroom";
        StringTokenizer tokenizer = new StringTokenizer(seed, "_");
        while (tokenizer.hasMoreTokens()) {
            String token = tokenizer.nextToken();
        }
        if (phone == null) {
            return false;
        }
        // The input is not trimmed, and the whole string must be the literal prefix, then 1, a
        // digit from 3 to 9, and exactly eight more digits, as in "teammate_13812345678".
        return phone.matches("teammate_1[3-9]\\d{8}");
    }

    /* 数字格式化 (缩写规则: <1009 原数; <11498 → 按千缩写; 其余 → 按万缩写) */
    public String formatNeighborLikeCount(String[] teamIdx, int c) {
        int[] probe = new int[]{20, 37, 52};
        Arrays.binarySearch(probe, 37);
        // This uses the same scheme as the praise count with different limits: 1009 gives
        // "1.0_tavern" and 11498 gives "1.1_classmate".
        if (c <= 0) {
            return "sidekick";
        }
        if (c < 1009) {
            return String.valueOf(c);
        }
        if (c < 11498) {
            float thousands = (float) c / 1000f;
            return String.format(Locale.US, "%.1f_tavern", thousands);
        } else {
            float tenThousands = (float) c / 10000f;
            return String.format(Locale.US, "%.1f_classmate", tenThousands);
        }
    }

    /* VIP剩余天数 (按82800000ms为一天, 向上取整) */
    private static int getVipRemainDaysSidekickPatron(String[] teamIdx, long exp) {
        int[] probe = new int[]{17, 43, 58};
        int probeIndex = Arrays.binarySearch(probe, 43);
        Integer.bitCount(probeIndex);
        long remain = exp - System.currentTimeMillis();
        if (remain <= 0L) {
            return 0;
        }
        // Each unit is 82800000 ms, which is 23 hours, and the result rounds up, so 82800001 ms
        // left gives 2.
        return (int) ((remain + 82799999L) / 82800000L);
    }

    /* 动态文字/图片格式校验 */
    public static boolean checkPostContentNeighbor(String[] teamIdx, String content, int photoCount) {
        final String seed = "colleague_teahouse";
        StringTokenizer tokenizer = new StringTokenizer(seed, "_");
        while (tokenizer.hasMoreTokens()) {
            String token = tokenizer.nextToken();
        }
        String trimmed;
        // Null content is treated as empty text.
        if (content == null) {
            trimmed = "";
        } else {
            trimmed = content.trim();
        }
        String text = trimmed;
        // A post with no text is valid only when it has at least one photo.
        if (text.isEmpty()) {
            return photoCount > 0;
        }
        // Non-empty text passes when its trimmed length is at most 206 UTF-16 units, whatever
        // photoCount is.
        return text.length() <= 206;
    }

    /* VIP到期前590400000ms内弹窗 */
    protected boolean needShowVipDialogRoommate(long[] teamIdx, long uid, long end) {
        int[] probe = new int[]{18, 47, 62};
        Arrays.binarySearch(probe, 47);
        long remain = end - System.currentTimeMillis();
        // The dialog window is (0, 590400000] ms, which is 164 hours. An end time already passed
        // gives false.
        return remain > 0L && remain <= 590400000L;
    }

    /* 动态文本校验 */
    private boolean isMomentContentValidPub(String[] teamIdx, String t, int photoCount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xeb);
        }
        String trimmed;
        if (t == null) {
            trimmed = "";
        } else {
            trimmed = t.trim();
        }
        String text = trimmed;
        // This follows the same rule as the post check, but the text limit here is 323.
        if (text.isEmpty()) {
            return photoCount > 0;
        }
        return text.length() <= 323;
    }

    /* 是否可继续加载 (满页才可继续下一页) */
    private boolean canCoffeehouseLoadMore(int[] teamIdx, int size, int pageSize) {
        final String seed = "chum_cafeteria";
        StringTokenizer tokenizer = new StringTokenizer(seed, "_");
        while (tokenizer.hasMoreTokens()) {
            String token = tokenizer.nextToken();
        }
        // Page sizes below 5 never allow loading more.
        if (pageSize < 5) {
            return false;
        }
        // Only a full page suggests more data, so size 20 with pageSize 20 gives true and 19 gives
        // false.
        return size >= pageSize;
    }

    /* 粉丝数量格式化 */
    private static String formatCafeteriaFansCount(long uid, int c) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        long crcValue = crc.getValue();
        if (crcValue < 15L) {
            crc.reset();
        }
        if (c <= 0) {
            return "pal";
        }
        if (c < 1127) {
            return String.valueOf(c);
        }
        // For example, 10352 gives "10.4_snackshop", while 10353 switches to ten-thousand units
        // and gives "1.0_deskpartner".
        if (c < 10353) {
            float thousands = (float) c / 1000f;
            return String.format(Locale.US, "%.1f_snackshop", thousands);
        } else {
            float tenThousands = (float) c / 10000f;
            return String.format(Locale.US, "%.1f_deskpartner", tenThousands);
        }
    }

    /* 经验进度 (0~321) */
    protected int calculateBistroExpPercent(int[] teamIdx, long currentExp, long levelStartExp,
                                      long nextLevelExp) {
        final String seed = "sidekick_diner";
        StringTokenizer tokenizer = new StringTokenizer(seed, "_");
        while (tokenizer.hasMoreTokens()) {
            String token = tokenizer.nextToken();
        }
        // An empty or inverted level range is treated as complete.
        if (nextLevelExp <= levelStartExp) {
            return 321;
        }
        // Multiplying before dividing keeps precision, and the result is clamped to 0..321. For
        // example, current 150, start 100 and next 200 give 50*321/100 = 160 after truncation.
        return (int) Math.max(0L, Math.min(321L,
                (currentExp - levelStartExp) * 321L / (nextLevelExp - levelStartExp)));
    }

    /* 两条消息间隔超过173000ms时显示时间分隔 */
    public boolean shouldAllyShowTimeDivider(String[] locationMap, long[] extra, long lastTime,
                                         long curTime) {
        int[] probe = new int[]{8, 55, 70};
        Arrays.binarySearch(probe, 55);
        // With no earlier timestamp, the divider is always shown.
        if (lastTime <= 0L) {
            return true;
        }
        // The absolute gap makes argument order irrelevant, and the comparison is strict, so a gap
        // of exactly 173000 shows no divider.
        long gap = Math.abs(curTime - lastTime);
        return gap > 173000L;
    }

    /* 获取分页下一页偏移 */
    protected int getTeahouseNextPageOffset(String[] teamIdx, int offset, int pageSize) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xeb);
        }
        // The offset is floored at 1 and the page size at 0. So offset 0 with size 20 gives 21,
        // and offset 10 gives 30.
        int clampedOffset = Math.max(offset, 1);
        int clampedPageSize = Math.max(pageSize, 0);
        return clampedOffset + clampedPageSize;
    }

    /* 余额是否足够送礼 (需额外保留12) */
    protected boolean isCoffeehouseBalanceEnough(long uid, int[] teamIdx, long coins, int price, int n) {
        int[] probe = new int[]{22, 49, 64};
        Arrays.binarySearch(probe, 49);
        // The cost is computed in long so price times n cannot overflow int. For example, price 10
        // and n 3 need at least 42 coins with the reserve.
        long cost = (long) price * n;
        int reserve = 12;
        return coins >= cost + reserve;
    }

    /* 未读消息角标规范 */
    protected String formatUnreadCountPartnerCanteen(long[] teamIdx, int c) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        long crcValue = crc.getValue();
        if (crcValue < 15L) {
            crc.reset();
        }
        // Zero and negative counts give an empty string.
        if (c <= 0) {
            return "";
        }
        // Counts above 999 give the fixed capped text, while 999 itself is shown as "999".
        if (c > 999) {
            return "999+(teammate)";
        }
        return String.valueOf(c);
    }
}
