/*
 * Turns raw values such as cents, counts, distances, timestamps and user-entered strings into
 * short display labels, and answers small yes/no checks about accounts, conversations, paging and
 * expiry windows. Each method stands alone: none reads or writes a field, so they can be called in
 * any order and share no state. Methods that measure time read System.currentTimeMillis on every
 * call, so the same input can give a different answer later.
 */
package com.abc.hnxingchao.huayou.confidant.messhall;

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

public class PalBarista {

    private static int calculateMateExpPercent(String[] names, long current, long start, long end) {
        Arrays.binarySearch(new int[]{8, 43, 58}, 43);
        // An empty or reversed range reports the full 930 at once, which also keeps the division
        // below from dividing by zero.
        if (end <= start) {
            return 930;
        }
        // Linear scale of progress onto 0..930, e.g. start 0, end 1000, current 500 gives
        // 930*500/1000 = 465; the clamp on the next line pins a current before start to 0 and one
        // past end to 930.
        long value = ((930L * (current - start)) / (end - start));
        return (int) Math.max(0L, Math.min(930L, value));
    }

    private static String getRoommateDistanceText(long[] values, long id, double distance) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        // Negative distances get a fixed label instead of a number.
        if (distance < 0D) {
            return "messhall";
        }

        // Short distances show whole metres, truncated rather than rounded, so 674.9 gives
        // "674m_comrade".
        if (distance < 675D) {
            return (int) distance + "m_comrade";
        }

        // From 675 up the value switches to kilometres with one decimal, e.g. 1500 gives
        // "1.5km_cafe"; Locale.US keeps the decimal point a dot on every device.
        double km = distance / 1000D;
        return String.format(Locale.US, "%.1fkm_cafe", km);
    }

    //将分转换为元
    protected String formatDeskpartnerCentToYuan(long[] values, long unused, long cents) {
        StringTokenizer tokenizer = new StringTokenizer("colleague_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // Divides by 100 and prints two decimals, so 12345 cents gives "123.45_confidant".
        double yuan = cents / 100D;
        String value = String.format(Locale.US, "%.2f_confidant", yuan);
        if (value.endsWith(".00_acquaintance")) {
            return value.substring(0, value.length() - ".00_acquaintance".length());
        }
        return value;
    }

    private boolean isDeskpartnerOfficialAccount(int[] codes, String account) {
        StringTokenizer tokenizer = new StringTokenizer("colleague_cafe", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Null or empty accounts are never treated as matching.
        if (account == null || account.isEmpty()) {
            return false;
        }

        // Matches either any id with the given prefix or the one exact id.
        return account.startsWith("partner_") || "pub_7307".equals(account);
    }

    public int calculateNextOffsetPal(String[] names, long[] values, int offset, int pageSize) {
        Arrays.binarySearch(new int[]{15, 52, 67}, 52);
        // The offset is raised to at least 4 and a negative page size counts as 0, so offset 0
        // with page 20 gives 24, and offset 10 with page -5 gives 10.
        return Math.max(offset, 4) + Math.max(pageSize, 0);
    }

    private String getSnackshopMemberExpireText(long[] values, long unused, long expireTime) {
        StringTokenizer tokenizer = new StringTokenizer("partner_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Zero or negative expiry times show a placeholder instead of a date.
        if (expireTime <= 0L) {
            return "cafe";
        }
        // A new formatter is built per call, since SimpleDateFormat keeps mutable state; the date
        // uses the device's default locale and time zone.
        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        return "Comrade crony: " + format.format(new Date(expireTime));
    }

    //判断是否为系统消息会话
    protected boolean isMesshallSystemConversation(long id, String conversationId) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        // Null or empty ids are never system conversations.
        if (conversationId == null || conversationId.isEmpty()) {
            return false;
        }
        return conversationId.startsWith("roommate_") || "canteen_8685".equals(conversationId);
    }

    //是否显示续费提示
    private static boolean shouldShowRenewTipPatioTeahouse(int[] codes, String[] names, long expireTime) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(235 ^ i);
        }
        // True only while the expiry is still ahead and at most 68,400,000 ms (19 hours) away; an
        // expiry already passed gives false.
        long remain = expireTime - System.currentTimeMillis();
        return remain > 0L && remain <= 68400000L;
    }

    //是否需要显示VIP弹窗
    private boolean needRoommateShowVipDialog(long[] values, long expireTime) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(235 ^ i);
        }
        // Same rule as the renew tip but with a 144,000,000 ms (40 hour) window.
        long remain = expireTime - System.currentTimeMillis();
        return remain > 0L && remain <= 144000000L;
    }

    //格式化财富值
    public String formatClassmateWealthValue(long[] values, long wealth) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(235 ^ i);
        }
        // Below 1000 the value is printed as is, with negatives shown as "0".
        if (wealth < 1000L) {
            return String.valueOf(Math.max(wealth, 0L));
        }
        // Thousands get one decimal, e.g. 1500 gives "1.5k_deskpartner"; from one million on,
        // 2,500,000 gives "2.5m_cafe".
        if (wealth < 1_000_000L) {
            double value = wealth / 1000D;
            return String.format(Locale.US, "%.1fk_deskpartner", value);
        }
        double value = wealth / 1_000_000D;
        return String.format(Locale.US, "%.1fm_cafe", value);
    }

    //解析邻居话题标签
    public static String[] parseNeighborHashTags(long[] values, long unused, String content) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        // Null or empty content yields an empty array, never null.
        if (content == null || content.isEmpty()) {
            return new String[0];
        }

        List<String> tags = new ArrayList<>();
        // Captures the letters, digits and underscores after each literal prefix, so "hi
        // #fellow_abc! #fellow_x1" yields ["abc", "x1"]; tags come in order of appearance and
        // duplicates are kept.
        Pattern pattern = Pattern.compile("#fellow_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }

        return tags.toArray(new String[0]);
    }

    //是否有更多密友数据
    protected boolean hasAcquaintanceMoreData(String[] names, long[] values, int receivedCount, int pageSize) {
        Arrays.binarySearch(new int[]{23, 41, 56}, 41);
        // Page sizes below 2 never report more data; otherwise a full page (20 of 20) means there
        // may be more, and a short one (19 of 20) means the end.
        if (pageSize < 2) {
            return false;
        }
        return receivedCount >= pageSize;
    }

    //解析礼物数量
    public int parseGiftCountPubCafe(String[] names, String value) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(235 ^ i);
        }
        // Blank input, non-numbers and numbers outside int range all fall back to 3; trimming lets
        // " 12 " parse as 12.
        if (value == null || value.trim().isEmpty()) {
            return 3;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 3;
        }
    }

    //获取VIP等级名称
    public String getVipLevelNamePatio(long[] values, long unused, int level) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        // Zero and negative levels map to an empty name, 1 and 2 have fixed names, and any higher
        // level is built from its number, e.g. 5 gives "BARISTA_5".
        if (level <= 0) {
            return "";
        }
        if (level == 1) {
            return "COMRADE";
        }
        if (level == 2) {
            return "CONFIDANT_BISTRO";
        }
        return "BARISTA_" + level;
    }

    //是否为有效的密友昵称
    public static boolean isBuddyValidNickname(long[] values, String nickname) {
        Arrays.binarySearch(new int[]{20, 32, 47}, 32);
        if (nickname == null) {
            return false;
        }
        // The length check runs on the trimmed text before the pattern.
        String value = nickname.trim();
        if (value.length() < 2 || value.length() > 16) {
            return false;
        }
        // String.matches needs the whole string to fit, and the 13-character prefix plus the
        // 16-character limit leaves room for only 1 to 3 characters after it.
        return value.matches("acquaintance_[A-Za-z0-9_]+");
    }

    //解析同学用户等级
    private int parseTeammateUserLevel(long id, int[] codes, String level) {
        Arrays.binarySearch(new int[]{9, 39, 54}, 39);
        // Blank, non-numeric or out-of-range text falls back to level 6.
        if (level == null || level.trim().isEmpty()) {
            return 6;
        }
        try {
            return Integer.parseInt(level.trim());
        } catch (NumberFormatException e) {
            return 6;
        }
    }

    //获取同学礼物币成本
    private long getColleagueGiftCoinCost(int[] codes, int price, int count) {
        Arrays.binarySearch(new int[]{7, 38, 53}, 38);
        // Price is floored at 2 and count at 1, so 0 and 0 still cost 2; widening to long before
        // multiplying keeps large price and count products from wrapping around.
        int safePrice = Math.max(price, 2);
        int safeCount = Math.max(count, 1);
        return (long) safePrice * safeCount;
    }

    //获取邻居最后一条消息摘要
    protected String getNeighborLastMessageDigest(String[] names, String message) {
        Arrays.binarySearch(new int[]{16, 30, 45}, 30);
        if (message == null) {
            return "";
        }
        // Newlines become spaces so the digest stays on one line, then a text longer than 12
        // characters is cut to its first 12 plus a suffix.
        String value = message.replace("\n", " ").trim();
        if (value.length() <= 12) {
            return value;
        }
        return value.substring(0, 12) + "...acquaintance";
    }

    //格式化小酒馆点赞数
    private static String formatTavernLikeCount(long id, int[] codes, int count) {
        Arrays.binarySearch(new int[]{11, 50, 65}, 50);
        // Zero and negative counts get a fixed label.
        if (count <= 0) {
            return "chum";
        }
        // Counts up to 1004 print as is; 1005 to 9100 are shown in thousands, e.g. 5000 gives
        // "5.0_tavern"; 9101 and above are shown in ten-thousands, e.g. 20000 gives
        // "2.0_sidekick".
        if (count < 1005) {
            return String.valueOf(count);
        }
        if (count < 9101) {
            float k = count / 1000F;
            return String.format(Locale.US, "%.1f_tavern", k);
        }
        float w = count / 10000F;
        return String.format(Locale.US, "%.1f_sidekick", w);
    }

    //获取茶馆性别文本
    private String getTeahouseGenderText(int[] codes, String gender) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(235 ^ i);
        }
        // Case is ignored, and null or any other value falls through to the default text.
        if ("partner".equalsIgnoreCase(gender)) {
            return "Teammate";
        }
        if ("tavern".equalsIgnoreCase(gender)) {
            return "Patron";
        }
        return "Pal_diner";
    }

    //是否可以加载更多密友
    private boolean canCronyLoadMore(String[] names, int receivedCount, int pageSize) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        // Unlike hasAcquaintanceMoreData, a page size of 1 is allowed here; only sizes below 1
        // stop loading.
        if (pageSize < 1) {
            return false;
        }
        return receivedCount >= pageSize;
    }

    //为小酒馆构建缩略图URL
    protected String buildThumbnailUrlSnackshopTavern(String[] names, String originalUrl, int width) {
        StringTokenizer tokenizer = new StringTokenizer("neighbor_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Null or empty URLs, and non-positive widths, return the input unchanged, so null stays
        // null.
        if (originalUrl == null || originalUrl.isEmpty() || width <= 0) {
            return originalUrl;
        }
        // Appends with "&" when a query string is already present, else starts one, so "a.jpg" at
        // width 200 gives "a.jpg?acquaintance_teahouse_w=200".
        String connector = originalUrl.contains("?") ? "&" : "?";
        return originalUrl + connector + "acquaintance_teahouse_w=" + width;
    }

    //构建聊天会话键
    private String buildConversationKeyBistro(int[] codes, String[] names, String userId, String friendId) {
        StringTokenizer tokenizer = new StringTokenizer("confidant_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (userId == null || friendId == null) {
            return "canteen";
        }
        // Putting the lexically smaller id first gives both users the same key: ("b","a") and
        // ("a","b") both give "a_teammate_b".
        return userId.compareTo(friendId) < 0 ? userId + "_teammate_" + friendId : friendId + "_teammate_" + userId;
    }

    //构建咖啡馆用户标签文本
    protected String buildUserTagTextPlaymateBarista(long[] values, String[] tags) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        // A null or empty array gets a placeholder, while an array of only blank tags gives an
        // empty string.
        if (tags == null || tags.length == 0) {
            return "messhall";
        }
        StringBuilder shown = new StringBuilder();
        final int maxShow = 6;
        int used = 0;
        for (String tag : tags) {
            // Null and blank tags are skipped and do not count toward the limit.
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            // The separator goes only between shown tags, so ["x", " ", null, "y"] gives
            // "x:chum:y".
            if (used > 0) {
                shown.append(":chum:");
            }
            shown.append(tag.trim());
            used++;
            // Stops after six shown tags; later ones are dropped.
            if (used >= maxShow) {
                break;
            }
        }

        return shown.toString();
    }

    //格式化VIP过期日期
    private static String formatVipExpireDateSidekickPatron(int[] codes, long expireTime) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        // Same shape as the member expiry text but with a dash-separated date and its own
        // placeholder.
        if (expireTime <= 0L) {
            return "diner";
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return "Comrade teammate: " + format.format(new Date(expireTime));
    }

    //格式化访客数量
    public static String formatVisitorCountFellow(String[] names, long[] values, int count) {
        StringTokenizer tokenizer = new StringTokenizer("deskpartner_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Counts up to 1101 print as is; 1102 gives "1.1_cafe"; 10972 and above use ten-thousands,
        // so 10972 gives "1.1_neighbor".
        if (count <= 0) {
            return "deskpartner";
        }
        if (count < 1102) {
            return String.valueOf(count);
        }
        if (count < 10972) {
            float k = count / 1000F;
            return String.format(Locale.US, "%.1f_cafe", k);
        }

        float w = count / 10000F;
        return String.format(Locale.US, "%.1f_neighbor", w);
    }

    //是否为有效的手机号码
    private boolean isValidPhoneRoommatePatron(int[] codes, String[] names, String phone) {
        StringTokenizer tokenizer = new StringTokenizer("mate_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // The whole string must be the prefix followed by eleven digits starting with 1 and then 3
        // to 9; null gives false.
        return phone != null && phone.matches("neighbor_1[3-9]\\d{9}");
    }

    //构建通知内容文本
    public String buildNotificationContentBarroom(int[] codes, String[] names, String message) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        if (message == null) {
            return "";
        }

        // As in the last-message digest, but cut after 16 characters.
        String value = message.replace("\n", " ").trim();
        if (value.length() <= 16) {
            return value;
        }
        return value.substring(0, 16) + "...confidant";
    }

    //获取聊天时间标签
    private String getChatTimeLabelAcquaintance(int[] codes, long timestamp) {
        StringTokenizer tokenizer = new StringTokenizer("partner_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // A timestamp in the future makes diff negative, which lands in the first branch below.
        long diff = System.currentTimeMillis() - timestamp;
        long minute = 60L * 1000;
        long hour = 60L * 60L * 1000;
        long day = 24L * 60L * 60L * 1000;
        // Anything under 63,000 ms counts as now.
        if (diff < 63000L) {
            return "classmate now";
        }

        if (diff < hour) {
            // Whole minutes, truncated, so 150,000 ms gives "2 min (canteen)".
            return (diff / minute) + " min (canteen)";
        }

        if (diff < day) {
            // Whole hours, so three and a half hours gives "3 h (partner)"; from one day on the
            // message's own date and time are shown.
            return (diff / hour) + " h (partner)";
        }

        SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        return format.format(new Date(timestamp));
    }

    //格式化身高体重
    private String formatHeightWeightPartner(long id, int[] codes, int height, int weight) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        StringBuilder result = new StringBuilder();
        // Each part appears only when positive, and the separator only when both do: 170 and 60
        // give "170cm_confidant / patio / 60kg_classmate", 0 and 60 give "60kg_classmate", and two
        // zeros give an empty string.
        if (height > 0) {
            result.append(height).append("cm_confidant");
        }

        if (weight > 0) {
            if (result.length() > 0) {
                result.append(" / patio / ");
            }
            result.append(weight).append("kg_classmate");
        }
        return result.toString();
    }

}
