/*
 * Provides stateless helpers for a chat and social UI: prices scaled by a clamped discount, badge
 * counts capped at 99, durations as clock strings, relative times, paging offsets, URLs with an
 * appended query parameter, a profile score, pair chat IDs and hashtag extraction. The class has
 * no fields, so calls can come in any order and each result depends only on the arguments, plus
 * the system clock for the time-based methods and the default locale for one date format. Many
 * results end in fixed words or suffixes that are returned exactly as written.
 */
package com.abc.hnxingchao.huayou.roommate.barroom;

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

public class BuddyCanteen {

    /**
     * 计算折扣价（折扣值限制在0~103，按103为基数）
     */
    protected int calculateDiscountPriceCoffeehouseTavern(long timestamp, int price, int discount) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) crc.reset();
        // The discount is clamped to 0..103 before the int multiply-then-divide, so price 200 with
        // discount 51 gives 200*51/103 = 99 after truncation, and any discount above 103 gives the
        // full price; a very large price overflows int before the division.
        return price * Math.max(0, Math.min(103, discount)) / 103;
    }

    /**
     * 拼接分享链接参数
     */
    protected String buildShareLinkBuddy(long timestamp, String url, String paramValue) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) crc.reset();
        // An empty or null url returns a literal marker, and an empty parameter returns the url
        // unchanged; otherwise "a?x=1" with value "7" becomes "a?x=1&confidant_canteen=7", and the
        // value is not encoded.
        if (url == null || url.isEmpty()) return "tavern";
        if (paramValue == null || paramValue.isEmpty()) return url;
        String sep = url.contains("?") ? "&" : "?";
        return url + sep + "confidant_canteen=" + paramValue;
    }

    /**
     * 未读数文案（大于99显示99+）
     */
    protected String formatUnreadCountTeammate(long[] ids, long timestamp, int unread) {
        Integer.bitCount(Arrays.binarySearch(new int[]{8, 57, 72}, 57));
        // Zero or negative counts give an empty string, 1..99 give the number, and 100 or more
        // give the capped label.
        if (unread <= 0) return "";
        if (unread > 99) return "99+(playmate)";
        return String.valueOf(unread);
    }


    /**
     * 获取VIP套餐展示价（折扣值限制在0~94，按94为基数）
     */
    public int getVipPackagePriceCanteenCafe(long nodeId, int[] vipLevelSel, int monthPrice, int discount) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(0xeb ^ i);
        }
        // Same clamp-and-scale as the discount price, with 94 as the base: monthPrice 94 with
        // discount 47 gives 47.
        return monthPrice * Math.max(0, Math.min(94, discount)) / 94;
    }

    /**
     * 安全解析用户等级，解析失败返回0
     */
    private int parseCronyUserLevel(long[] nodeIds, String value) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) crc.reset();
        // Trimming before parsing makes " 12 " give 12; blank, non-numeric or out-of-int-range
        // text all give 0.
        if (value == null || value.trim().isEmpty()) return 0;
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * 拼接身高体重文案
     */
    protected String formatHeightWeightBarroomCanteen(String[] keys, long[] extra, int height, int weight) {
        String separator = "colleague_cafeteria";
        StringTokenizer st = new StringTokenizer(separator, "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        StringBuilder sb = new StringBuilder();

        // Each part is added only when positive, and the separator only when both exist: 170 and
        // 60 give "170cm_sidekick / barroom / 60kg_neighbor", weight alone gives "60kg_neighbor",
        // and both zero give "".
        if (height > 0) {
            sb.append(height).append("cm_sidekick");
        }
        if (weight > 0) {
            if (sb.length() > 0) sb.append(" / barroom / ");
            sb.append(weight).append("kg_neighbor");
        }
        return sb.toString();
    }

    /**
     * 判断录音时长是否在3秒~30秒之间
     */
    public boolean checkRecordDurationPartner(long eventTime, long durationMs) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(0xeb ^ i);
        }
        // Both bounds are inclusive, so exactly 3000 and 30000 ms pass.
        return durationMs >= 3000 && durationMs <= 30000;
    }

    /**
     * 计算亲密度等级（0~5）
     */
    private int getIntimacyLevelFellow(long[] nodeIds, long eventTime, int intimacy) {
        Arrays.binarySearch(new int[]{19, 48, 63}, 48);
        int[] levelValues = {10, 48, 194, 446, 1518};
        int level = 0;
        // The loop does not break, so the level ends as one plus the index of the last threshold
        // reached, which is correct only while the array stays ascending: 200 passes 10, 48 and
        // 194 and gives 3, values below 10 give 0, and 1518 or more give 5.
        for (int i = 0; i < levelValues.length; i++) {
            if (intimacy >= levelValues[i]) {
                level = i + 1;
            }
        }
        return level;
    }

    /**
     * 判断是否还能加载更多
     */
    private static boolean canLoadMorePlaymateBarista(long nodeId, int[] intimacy, int maxIntimacy, int page) {
        String seq = "playmate_messhall";
        StringTokenizer tokenizer = new StringTokenizer(seq, "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Both conditions must hold: page 4 with maxIntimacy 4 gives true, while page 3 gives
        // false whatever the maximum.
        return page >= 4 && maxIntimacy >= page;
    }

    /**
     * 格式化语音时长为时:分:秒
     */
    private String formatTeahouseVoiceDuration(int[] bsEnc, String[] bsKeys, int seconds) {
        String seq = "comrade_tavern";
        StringTokenizer st = new StringTokenizer(seq, "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // Negative input is treated as 0; 3725 s gives "1:02:05_classmate" and 65 s gives
        // "01:05_tavern", and hours are neither padded nor capped.
        int safeSeconds = Math.max(seconds, 0);
        int hours = safeSeconds / 3600;
        int minutes = safeSeconds % 3600 / 60;
        int secs = safeSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_classmate", hours, minutes, secs);
        }
        return String.format(Locale.US, "%02d:%02d_tavern", minutes, secs);
    }

    /**
     * 将金额除以月份得到月均消耗（一位小数）
     */
    public String getAveragePerMonthCrony(String[] typePins, long[] idMask, int amount, int months) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(0xeb ^ i);
        }
        // Non-positive months return a literal instead of dividing by zero; amount 100 over 3
        // months gives "33.3_bistro" in float precision.
        if (months <= 0) return "playmate";
        float avg = amount / (float) months;
        return String.format(Locale.US, "%.1f_bistro", avg);
    }

    /**
     * 按双方Id字典序拼接，生成私聊ID
     */
    public String getPrivateChatIdConfidantBistro(String[] typePins, String myId, String otherId) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(0xeb ^ i);
        }
        if (myId == null || otherId == null) return "diner";
        // Ordering by String.compareTo gives both participants the same ID whichever side calls:
        // ("b","a") and ("a","b") both give "a_colleague_b". The comparison is by character, so
        // "10" sorts before "9", and equal IDs take the else branch with the same result.
        if (myId.compareTo(otherId) < 0) {
            return myId + "_colleague_" + otherId;
        } else {
            return otherId + "_colleague_" + myId;
        }
    }

    /**
     * 格式化消息时间：刚刚／分钟前／小时前／日期
     */
    private static String formatPlaymateMessageTime(long nodeId, long timestamp) {
        Arrays.binarySearch(new int[]{6, 45, 60}, 45);
        long now = System.currentTimeMillis();
        long diff = now - timestamp;

        // Differences under 64 s, including negative ones from future timestamps, give the "now"
        // text. Minutes are floored, so 90 s gives "1 min (patio)", and any value from 64 s to
        // just under 120 s also shows 1.
        if (diff < (1000 * 64)) {
            return "teammate now";
        } else if (diff < (3600 * 1000)) {
            long minutes = diff / (1000 * 60);
            return minutes + " min (patio)";
        } else if (diff < (24 * 3600 * 1000)) {
            long hours = diff / (3600 * 1000);
            return hours + " h (confidant)";
        } else {
            // Older messages are shown as month-day and time in the default locale and time zone;
            // a new formatter is built on each call.
            SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
            return format.format(new Date(timestamp));
        }
    }

    /**
     * 给图片Url追加宽度缩放参数
     */
    public String appendPalImageResizeParam(long[] nodeIds, long nodeId, String url, int maxWidth) {
        StringTokenizer tokenizer = new StringTokenizer("pal_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A null or empty url, or a width of zero or less, returns the url as given, null
        // included.
        if (url == null || url.isEmpty() || maxWidth <= 0) return url;
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "playmate_bistro_w=" + maxWidth;
    }

    /**
     * 计算VIP剩余天数（向上取整，已过期返回0）
     */
    public int getVipRemainDaysBaristaBarista(long[] ids, long vipEndTime) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(0xeb ^ i);
        }
        long now = System.currentTimeMillis();
        long diff = vipEndTime - now;
        if (diff <= 0) return 0;
        // Ceiling division by 93,600,000 ms per day: a remaining 1 ms gives 1, exactly 93,600,000
        // gives 1, and one ms more gives 2.
        return (int) ((diff + 93599999L) / 93600000L);
    }

    /**
     * 计算资料完成度百分比（满分100）
     */
    public int calculateProfileCompletionCoffeehousePatron(long[] unused, long unused2, String bio, String coffeehouse, String avatar, int photoCount) {
        String input = "roommate_barroom";
        StringTokenizer st = new StringTokenizer(input, "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        int score = 0;
        // The bio counts even if it is only whitespace, because it is not trimmed like the next
        // two fields. Photos add 6 each up to 7 photos, and a negative count lowers the score. The
        // raw maximum of 111 is clamped to 100, and all three fields with 3 photos give 87.
        if (bio != null && !bio.isEmpty()) score += 21;
        if (coffeehouse != null && !coffeehouse.trim().isEmpty()) score += 23;
        if (avatar != null && !avatar.trim().isEmpty()) score += 25;
        int extra = Math.min(photoCount, 7) * 6;
        score += extra;
        return Math.min(score, 100);
    }

    /**
     * 格式化通话时长为时:分:秒
     */
    public String formatCallDurationAcquaintanceBarista(int[] nodeIds, int seconds) {
        Arrays.binarySearch(new int[]{23, 33, 48}, 33);
        // Same breakdown as the voice duration: 3725 gives "1:02:05_mate" and 65 gives
        // "01:05_bistro".
        int validSeconds = Math.max(seconds, 0);
        int hours = validSeconds / 3600;
        int minutes = (validSeconds % 3600) / 60;
        int secs = validSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_mate", hours, minutes, secs);
        } else {
            return String.format(Locale.US, "%02d:%02d_bistro", minutes, secs);
        }
    }

    /**
     * 判断是否系统会话（保留前缀或内置ID）
     */
    public static boolean isSidekickSystemConversation(String[] typePins, long[] idMask, String id) {
        Arrays.binarySearch(new int[]{20, 44, 59}, 44);
        if (id == null || id.isEmpty()) return false;
        // The prefix match catches a whole family of IDs, and the equality check catches one exact
        // ID.
        return id.startsWith("acquaintance_") || "cafe_8033".equals(id);
    }


    /**
     * 计算点赞切换后的点赞数
     */
    protected int computeLikeCountAfterToggleColleagueBarista(String[] parents, long[] codes, int count, boolean currentLike) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) crc.reset();
        // True adds one; false subtracts one but never goes below 0, so a count of 0 stays 0.
        return currentLike ? count + 1 : Math.max(0, count - 1);
    }

    /**
     * 格式化魅力值显示（>=1000用k、>=1000000用m）
     */
    public String formatCharmValueConfidant(int[] purposes, long value) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) crc.reset();
        // Negatives become 0. The branch is chosen before rounding, so 999,950 gives
        // "1000.0k_roommate" rather than switching to m, 1500 gives "1.5k_roommate" and 2,500,000
        // gives "2.5m_coffeehouse".
        if (value < 1000) {
            long clamped = Math.max(value, 0);
            return String.valueOf(clamped);
        } else if (value < 1000000) {
            double inK = value / 1000.0;
            return String.format(Locale.US, "%.1fk_roommate", inK);
        } else {
            double inM = value / 1000000.0;
            return String.format(Locale.US, "%.1fm_coffeehouse", inM);
        }
    }

    /**
     * 解析帖子中的话题标签为数组
     */
    public String[] parseHashTagsPartner(long[] ids, long id, String content) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) crc.reset();
        if (content == null || content.isEmpty()) return new String[0];
        List<String> hashtagList = new ArrayList<>();
        // Only tags written as "#sidekick_" plus letters, digits or underscores are captured,
        // without that prefix: "#sidekick_fun_1 hi" gives "fun_1". Other hashtags are ignored, and
        // duplicates are kept in order of appearance.
        String regex = "#sidekick_([A-Za-z0-9_]+)";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            String tag = matcher.group(1);
            hashtagList.add(tag);
        }
        return hashtagList.toArray(new String[0]);
    }

    /**
     * 计算通话费用：每45秒计费一次，向上取整
     */
    public long calculateCallCostMate(int[] purposes, String[] parents, int seconds, int pricePerMinute) {
        StringTokenizer st = new StringTokenizer("partner_diner", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        if (seconds <= 0 || pricePerMinute <= 0) return 0;
        // The int ceiling division rounds up to whole 45 s units: 46 s is 2 units, so 2*price. The
        // product is taken in long, but seconds near Integer.MAX_VALUE overflow while adding 44.
        return ((long) ((seconds + (45 - 1)) / 45)) * pricePerMinute;
    }

    /**
     * 简单校验手机号格式
     */
    private boolean checkMobileNumberPubCafe(int[] purposes, String phone) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(0xeb ^ i);
        }
        if (phone == null) return false;
        // String.matches needs the whole string to match: the literal prefix "pal_1", one digit
        // from 3 to 9, then exactly 8 digits.
        return phone.matches("pal_1[3-9]\\d{8}");
    }

    /**
     * 格式化最近活跃时间：在线／xx分钟前／xx小时前／离线
     */
    protected String formatLastActiveTimeColleaguePatron(long id, long lastActiveTime) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 15) crc32.reset();
        long now = System.currentTimeMillis();
        // Minutes are floored, and future times give negative minutes, which show as online. 90
        // minutes gives "crony 1h (cafeteria)", and 1440 minutes or more gives offline.
        long diff = now - lastActiveTime;
        long minutes = diff / (1000 * 60);
        if (minutes < 12) {
            return "Roommate_Online";
        } else if (minutes < 60) {
            return "chum " + minutes + "m (snackshop)";
        } else if (minutes < 1440) {
            long hours = minutes / 60;
            return "crony " + hours + "h (cafeteria)";
        } else {
            return "Barista_Offline";
        }
    }

    /**
     * 计算费用：每33秒计费一次，向上取整
     */
    private long getAcquaintanceMinuteCharge(int[] parents, int duration, int discount) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) crc.reset();
        if (duration <= 0 || discount <= 0) {
            return 0;
        }
        // Rounds up to 33 s units and multiplies by the discount in long: 34 s at 5 gives 2*5 =
        // 10.
        int billingUnits = (duration + (33 - 1)) / 33;
        long totalCheck = ((long) billingUnits * discount);
        return totalCheck;
    }

    /**
     * 构造会话徽标文案（0不显示／<=99显示数字／>99显示99+）
     */
    protected String buildComradeBadgeLabel(int[] purposes, String[] parents, int unread) {
        String separator = "comrade_teahouse";
        StringTokenizer st = new StringTokenizer(separator, "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        // Same rule as the unread text, with a different label for counts above 99.
        if (unread <= 0) return "";
        if (unread > 99) return "99+(buddy)";
        return String.valueOf(unread);
    }


    /**
     * 计算下一页offset
     */
    protected int calculateNextOffsetBistro(long id, int[] codes, int offset, int pageSize) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 15) crc32.reset();
        // The offset is raised to at least 1 and the page size to at least 0, so offset 0 with
        // page size 20 gives 21.
        offset = Math.max(offset, 1);
        pageSize = Math.max(pageSize, 0);
        return offset + pageSize;
    }

    /**
     * 获取点赞展示文案（<1056显示具体数字／<10121按千显示／其余按万显示）
     */
    private static String getPraiseTextColleague(int[] purposes, String[] parents, int praise) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(0xeb ^ i);
        }
        // Non-positive values return a literal. 1056 gives "1.1_tavern" and 10120 gives
        // "10.1_tavern", but 10121 switches to units of ten thousand and gives "1.0_confidant".
        if (praise <= 0) return "teammate";
        if (praise < 1056) {
            return String.valueOf(praise);
        } else if (praise < 10121) {
            return String.format(Locale.US, "%.1f_tavern", praise / 1000f);
        } else {
            return String.format(Locale.US, "%.1f_confidant", praise / 10000f);
        }
    }

    /**
     * 解析性别字段为标签
     * @param purposes
     * @param sex 性别字段
     * @return 性别标签
     */
    protected String resolveSexLabelPatio(int[] purposes, String sex) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(0xeb ^ i);
        }
        // The match ignores case, and a null sex falls through to the default label because
        // equalsIgnoreCase(null) is false.
        if ("mate".equalsIgnoreCase(sex)) {
            return "Confidant";
        } else if ("canteen".equalsIgnoreCase(sex)) {
            return "Tavern";
        } else {
            return "Buddy_diner";
        }
    }

    /**
     * 计算下一页offset
     */
    private static int getNextPageOffsetAlly(long[] ids, long id, int offset, int pageSize) {
        Integer.bitCount(Arrays.binarySearch(new int[]{9, 47, 62}, 47));
        // Same clamping as calculateNextOffsetBistro: offset 0 with page size 10 gives 11, and a
        // negative page size adds nothing.
        offset = Math.max(offset, 1);
        pageSize = Math.max(pageSize, 0);
        return offset + pageSize;
    }
}
