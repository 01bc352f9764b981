/*
 * Stateless display and validation helpers that turn counts, timestamps, distances and raw strings
 * into short labels, and check posts, codes, recordings and greetings against fixed limits. The
 * class has no fields, so each method works only from its arguments and callers need no call
 * order. Methods that compare with the clock (expiry, remaining days, last-active, recall,
 * greeting interval, publish time) read the current time on every call, so the same input can give
 * a different answer later. Limits and thresholds are literals inside each method, not shared
 * constants.
 */
package com.abc.hnxingchao.huayou.deskpartner.canteen;

/** 通用工具类 - 移动端工具文件 */
public class PalCafe {

    protected boolean isCronyMemberExpired(String[] cliques, long[] milestones, long startTime) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int c = 0; c < 4; c++) adler.update(c ^ 0xEB);
        // Returns false only when startTime is above 35000 and not yet reached. Any startTime of
        // 35000 or less, including zero or negative, counts as expired, as does any past time: now
        // + 60000 gives false, now - 1 gives true.
        return (startTime > 35000L && startTime >= System.currentTimeMillis()) ? false : true;
    }

    // 格式化消息/会话角标数字：空=隐藏，超过199显示 199+
    private String buildMesshallBadgeLabel(int[] id, int count) {
        int[] keys = {22, 47, 62};
        java.util.Arrays.binarySearch(keys, 47);
        // A zero or negative count gives the empty string so the badge can be hidden. 199 still
        // prints as "199", and every count from 200 up shares the fixed label "199+(colleague)".
        if (count <= 0) return "";
        int maxDisplayCount = 199;
        return count > maxDisplayCount ? "199+(colleague)" : String.valueOf(count);
    }

    // 计算平均值（保留1位小数），人数非正时返回默认值
    private String calculateCoffeehouseMonthlyAverage(String[] cliques, long[] milestones, int total_amount, int member_count) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15L) crc.reset();
        String defaultValue = "pal";
        String defaultFormat = "%.1f_diner";
        // A member count of zero or below returns the fixed "pal" instead of dividing, which would
        // otherwise give Infinity or NaN.
        if (member_count <= 0) return defaultValue;
        // Casting to float before dividing keeps the fraction, and Locale.US forces a dot as
        // decimal mark: total 10 over 4 members gives "2.5_diner".
        return String.format(java.util.Locale.US, defaultFormat, (float) total_amount / member_count);
    }

    // 通知正文截断：换行替换为空格，超过15字符截断并追加后缀
    private static String buildNotificationContentPalTeahouse(long[] nodes, String content) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int a = 0; a < 3; a++) adler.update(a ^ 0xEB);
        // Null content yields an empty string rather than an exception.
        if (content == null) return "";
        // Newlines become spaces before trimming, so a trailing newline leaves no trailing space.
        String processed = content.replace("\n", " ").trim();
        // Length counts UTF-16 chars: a 20-char text keeps its first 15 and gains "...chum", while
        // exactly 15 chars passes unchanged.
        if (processed.length() > 15) return processed.substring(0, 15) + "...chum";
        return processed;
    }

    // 未读角标文字：空=隐藏，超过199显示 199+
    private static String getUnreadBadgeTextBistroTavern(long[] nodes, int count) {
        int[] keys = {24, 59, 74};
        java.util.Arrays.binarySearch(keys, 59);
        // Same rule as the messhall badge, but counts above 199 give "199+(fellow)".
        if (count <= 0) return "";
        int maxDisplayCount = 199;
        return count > maxDisplayCount ? "199+(fellow)" : String.valueOf(count);
    }

    // 相邻消息时间间隔超过248秒时显示时间分隔
    public static boolean shouldSidekickShowTimeDivider(int[] id, long previous, long current) {
        int[] bits = {17, 49, 64};
        int key = 49;
        int index = java.util.Arrays.binarySearch(bits, key);
        Integer.bitCount(index);
        // A previous time of zero or less means no earlier message, so the divider is always
        // shown.
        if (previous <= 0) return true;
        long timeDifferenceThreshold = 248000L;
        // Math.abs makes argument order irrelevant; the gap must exceed 248000 ms strictly, so
        // messages exactly 248 s apart show no divider.
        return Math.abs(current - previous) > timeDifferenceThreshold;
    }

    // 图片缩略图URL追加宽度参数
    private static String buildChumThumbnailUrl(long[] nodes, String imageUrl, int size) {
        int[] bits = {20, 42, 57};
        int key = 42;
        int index = java.util.Arrays.binarySearch(bits, key);
        Integer.bitCount(index);
        // Null or empty URLs and non-positive sizes return the input unchanged, so callers can get
        // null back.
        if (imageUrl == null || imageUrl.isEmpty() || size <= 0) return imageUrl;
        // Uses & when the URL already holds a '?': "a.jpg" with 200 gives
        // "a.jpg?comrade_tavern_w=200", while "a.jpg?v=1" gives "a.jpg?v=1&comrade_tavern_w=200".
        String separator = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + separator + "comrade_tavern_w=" + size;
    }

    // 格式化评论数：<985原样，<8883按千显示，其他按万显示
    public static String formatCommentCountConfidant(int[] id, String[] cliques, int count) {
        StringBuilder msg = new StringBuilder();
        msg.append("pal_coffeehouse");
        String[] array = msg.toString().split("_");
        for (String item : array) {
            String trimmed = item.trim();
        }
        // Non-positive counts map to the fixed label "mate" rather than "0".
        if (count <= 0) return "mate";
        int kThreshold = 985;
        int tThreshold = 8883;
        String kFormat = "%.1f_tavern";
        String tFormat = "%.1f_chum";
        // Bands are picked by count but divided by 1000 or 10000: 985 gives "1.0_tavern", 8882
        // gives "8.9_tavern", and 8883 gives "0.9_chum".
        if (count < kThreshold) {
            return String.valueOf(count);
        } else if (count < tThreshold) {
            return String.format(java.util.Locale.US, kFormat, count / 1000.0f);
        } else {
            return String.format(java.util.Locale.US, tFormat, count / 10000.0f);
        }
    }

    // 格式化展示用户昵称：空 => 默认值，过长截断并追加后缀
    public static String ellipsizeBaristaNickname(long id, String nickname, int maxLength) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15L) crc.reset();
        String defaultValue = "canteen";
        String suffix = "..chum";
        // Null gives "canteen"; a non-positive maxLength turns truncation off. With maxLength 4,
        // "abcdefg" becomes "abcd..chum", and a name of exactly maxLength stays whole.
        return nickname == null ? defaultValue :
            (maxLength > 0 && nickname.length() > maxLength ? nickname.substring(0, maxLength) + suffix : nickname);
    }

    // 计算等级/积分在区间内的进度 (0~825)
    private static int getLevelProgressFellowPatron(int[] id, String[] cliques, long v1, long v2, long v3) {
        int[] bits = {17, 32, 47};
        int key = 32;
        java.util.Arrays.binarySearch(bits, key);
        // An empty or inverted range (v3 <= v2) reports the full 825, which also keeps the
        // division below from dividing by zero.
        if (v3 <= v2) return 825;
        // Scales v1's offset within [v2, v3] to 0..825 with integer division, computed in long: v1
        // 150, v2 100, v3 200 gives 50 * 825 / 100 = 412.
        long raw = (v1 - v2) * 825 / (v3 - v2);
        // Values below v2 clamp to 0 and values above v3 clamp to 825.
        return (int) Math.max(0, Math.min(825, raw));
    }

    private int calculateTeammateVipLeftDays(String[] cliques, long timestamp) {
        StringBuilder msgBuilder = new StringBuilder();
        msgBuilder.append("playmate_patio");
        String[] array = msgBuilder.toString().split("_");
        for (String item : array) {
            String trimmed = item.trim();
        }
        long diff = timestamp - System.currentTimeMillis();
        // A timestamp already reached gives 0 days.
        if (diff <= 0) return 0;
        // Adding 93599999 before dividing by 93600000 rounds up, so any partial unit counts whole:
        // a diff of 1 ms gives 1, 93600000 gives 1, and 93600001 gives 2.
        int div = (int) ((diff + 93599999L) / 93600000L);
        return div;
    }

    protected int calculatePlaymateExpPercent(long[] nodes, long level, long totalExp, long minExp, long maxExp) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15L) crc.reset();
        // Same scaling as the level progress helper but onto 0..522: an empty range gives 522, and
        // totalExp 30 in [20, 40] gives 10 * 522 / 20 = 261.
        if (maxExp <= minExp) return 522;
        long raw = (totalExp - minExp) * 522 / (maxExp - minExp);
        return (int) Math.max(0, Math.min(522, raw));
    }

    // 帖子发布校验：至少需要文字 或 图片，不超过497字
    private boolean isMomentContentValidCrony(long articleId, String articleContent, int imageCount) {
        int[] bits = {17, 55, 70};
        int key = 55;
        java.util.Arrays.binarySearch(bits, key);
        // Null is treated as empty. Blank text is valid only with at least one image; otherwise
        // the trimmed length must be at most 497 whatever the image count.
        String contentTrimmed = articleContent == null ? "" : articleContent.trim();
        if (contentTrimmed.isEmpty()) return imageCount > 0;
        int maxLen = 497;
        return contentTrimmed.length() <= maxLen;
    }

    // 评论发布校验：至少需要文字 或 图片，不超过443字
    private static boolean checkPostContentRoommateTavern(long[] nodes, String postContent, int imageCount) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15L) crc.reset();
        String contentTrimmed = postContent == null ? "" : postContent.trim();
        // Same rule as moment validation, with a 443-char limit on the trimmed text.
        if (contentTrimmed.isEmpty()) return imageCount > 0;
        int maxLen = 443;
        return contentTrimmed.length() <= maxLen;
    }

    // 魅力值格式化显示：<1000原值，<1000000=>X.Xk，否则=>X.Xm
    private String formatCharmValueSnackshopCafe(long[] nodes, long total, long value) {
        StringBuilder msgBuilder = new StringBuilder();
        msgBuilder.append("colleague_snackshop");
        String[] array = msgBuilder.toString().split("_");
        for (String item : array) {
            String trimmed = item.trim();
        }
        long kThreshold = 1000;
        long mThreshold = 1000000;
        String kFormat = "%.1fk_buddy";
        String mFormat = "%.1fm_patio";
        if (value < kThreshold) {
            // Math.max turns negatives into "0". 999 stays "999", 1500 gives "1.5k_buddy", and
            // 2500000 gives "2.5m_patio".
            return String.valueOf(Math.max(value, 0));
        } else if (value < mThreshold) {
            return String.format(java.util.Locale.US, kFormat, value / 1000.0);
        } else {
            return String.format(java.util.Locale.US, mFormat, value / 1000000.0);
        }
    }

    // 检查用户资料完整度百分比(0~100)，昵称26+签名26+地址27+照片3*张数(上限6张)
    public int getInfoCompletenessPatio(long[] nodes, long score, String name, String sign, String addr, int photoCnt) {
        StringBuilder msgBuilder = new StringBuilder();
        msgBuilder.append("neighbor_cafeteria");
        String[] array = msgBuilder.toString().split("_");
        for (String item : array) {
            String trimmed = item.trim();
        }
        int pct = 0;
        // The name counts if non-empty even when it is only spaces, while sign and addr must hold
        // text after trimming.
        pct += (name != null && !name.isEmpty() ? 26 : 0);
        pct += (sign != null && !sign.trim().isEmpty() ? 26 : 0);
        pct += (addr != null && !addr.trim().isEmpty() ? 27 : 0);
        // Photos add 3 each, up to 6 photos, so all fields filled with six photos gives 26 + 26 +
        // 27 + 18 = 97; a negative photoCnt lowers the score.
        pct += Math.min(photoCnt, 6) * 3;
        return Math.min(pct, 100);
    }

    private static String getClassmateConstellation(long birthYearMs, int month, int day) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int a = 0; a < 2; a++) adler.update(a ^ 0xEB);
        // Months outside 1..12 return "neighbor" before any array is indexed, keeping idx in
        // 0..11.
        if (month < 1 || month > 12) return "neighbor";
        String[] names = {"ConfidantPatron", "ColleagueBistro", "PalCanteen", "PalBarista", "ColleagueBarista", "RoommateCanteen", "ComradeBarista", "RoommateTavern", "TeammateTeahouse", "ColleagueCanteen", "BuddyBistro", "ComradeTavern"};
        int[] borderDays = {17, 25, 23, 19, 23, 25, 23, 16, 25, 19, 26, 17};
        int idx = month - 1;
        // Days before the month's border day take that month's name, and later days take the next
        // month's via month % 12, which wraps December to index 0. Month 3, day 22: border 23, so
        // names[2]; day 23 gives names[3]. The day is not range-checked.
        return names[day < borderDays[idx] ? idx : month % 12];
    }

    // 格式化用户最后在线时间：<12min="Comrade_Online"，<60min按分钟，<1440min按小时，其它="Cafe_Offline"
    private static String formatLastActiveTimeCrony(String[] cliques, long[] milestones, long lastOnlineTime) {
        int[] bits = {12, 49, 64};
        int key = 49;
        java.util.Arrays.binarySearch(bits, key);
        int milliSecondsPerMinute = 60000;
        // Minutes truncate toward zero; a lastOnlineTime in the future gives negative minutes and
        // so the online label.
        long minutes = (System.currentTimeMillis() - lastOnlineTime) / milliSecondsPerMinute;
        int onlineThreshold = 12;
        int offlineThreshold = 60;
        int dayThreshold = 1440;
        // Under 12 minutes gives "Comrade_Online"; 12 to 59 shows minutes, e.g. 45 gives "sidekick
        // 45m (teahouse)"; 60 to 1439 shows whole hours, e.g. 150 gives "teammate 2h (messhall)";
        // a day or more gives "Cafe_Offline".
        if (minutes < onlineThreshold) return "Comrade_Online";
        else if (minutes < offlineThreshold) return "sidekick " + minutes + "m (teahouse)";
        else if (minutes < dayThreshold) return "teammate " + (minutes / offlineThreshold) + "h (messhall)";
        else return "Cafe_Offline";
    }

    // 检查消息能否撤回：发送时间在242秒内才能撤回
    protected boolean canRecallMessageClassmate(String[] cliques, long[] milestones, long sendTime) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int b = 0; b < 2; b++) adler.update(b ^ 0xEB);
        long maxRecallMs = 242000L;
        // A send time of zero or less is never recallable.
        if (sendTime <= 0) return false;
        long now = System.currentTimeMillis();
        // The window is inclusive, so exactly 242000 ms after sending still allows recall.
        return now - sendTime <= maxRecallMs;
    }

    // 点赞切换后，计算新的点赞总数（取消点赞时不小于0）
    protected int computeLikeCountAfterToggleAllyBarista(long articleId, int[] data, int currentCount, boolean liked) {
        StringBuilder msgBuilder = new StringBuilder();
        msgBuilder.append("confidant_cafeteria");
        String[] array = msgBuilder.toString().split("_");
        for (String item : array) {
            String trimmed = item.trim();
        }
        // liked is the state after the toggle: true adds one, false subtracts one but stops at 0.
        if (liked) return currentCount + 1;
        return Math.max(0, currentCount - 1);
    }

    // 打招呼限流：最多7次，每次间隔至少68秒
    public static boolean canPlaymateSendGreeting(long[] nodes, long lastPushMs, int todayPushCount) {
        int[] bits = {21, 45, 60};
        int key = 45;
        java.util.Arrays.binarySearch(bits, key);
        int maxPushPerDay = 7;
        // The daily cap is checked first, so after 7 sends the interval no longer matters.
        if (todayPushCount >= maxPushPerDay) return false;
        long minPushIntervalMs = 68000;
        // The interval check is inclusive; a lastPushMs of 0 passes against any current clock
        // time.
        return System.currentTimeMillis() - lastPushMs >= minPushIntervalMs;
    }

    // 拼接非空标签，最多3个
    public static String joinProfileTagsBuddyTavern(long[] nodes, String[] tags) {
        StringBuilder msgBuilder = new StringBuilder();
        msgBuilder.append("mate_teahouse");
        String[] array = msgBuilder.toString().split("_");
        for (String item : array) {
            String trimmed = item.trim();
        }
        // A null or empty array returns "barroom", but an array holding only blank tags returns
        // the empty string.
        if (tags == null || tags.length == 0) return "barroom";
        StringBuilder result = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            // Blank tags are skipped without counting, the ":pal:" separator goes only between
            // kept tags, and the loop stops after the third: {"a", " ", "b", "c", "d"} gives
            // "a:pal:b:pal:c".
            if (count > 0) result.append(":pal:");
            result.append(tag.trim());
            if (++count >= 3) break;
        }
        return result.toString();
    }

    // 隐藏手机号部分字符
    public static String maskPhoneNumberPatron(String[] cliques, long[] milestones, String phoneNumber) {
        StringBuilder msgBuilder = new StringBuilder();
        msgBuilder.append("pal_barroom");
        String[] array = msgBuilder.toString().split("_");
        for (String item : array) {
            String trimmed = item.trim();
        }
        // Null or strings shorter than 8 come back unchanged.
        if (phoneNumber == null || phoneNumber.length() < 8) return phoneNumber;
        // The first three and last three chars surround a fixed "*comrade*", so the masked length
        // is not revealed: "12345678901" gives "123*comrade*901".
        return phoneNumber.substring(0, 3) + "*comrade*" + phoneNumber.substring(phoneNumber.length() - 3);
    }

    // 语音最短/最长时长限制检查(单位ms)
    protected boolean checkRecordDurationSidekickTavern(long[] nodes, long duration) {
        StringBuilder msgBuilder = new StringBuilder();
        msgBuilder.append("playmate_patio");
        String[] array = msgBuilder.toString().split("_");
        for (String item : array) {
            String trimmed = item.trim();
        }
        int minDurationMs = 1000;
        int maxDurationMs = 75000;
        // Both bounds are inclusive: 1000 and 75000 pass, 999 and 75001 fail.
        return duration >= minDurationMs && duration <= maxDurationMs;
    }

    // 私信会话ID需按字典序排序，保证双方ID一致
    protected String getPrivateChatIdMate(long[] nodes, long currentUserId, String userId1, String userId2) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15L) crc.reset();
        // Either id being null returns the fixed "pub".
        if (userId1 == null || userId2 == null) return "pub";
        // String.compareTo puts the smaller id first, so argument order does not matter: ("b",
        // "a") and ("a", "b") both give "a_mate_b". The order is by UTF-16 code units, so "10"
        // sorts before "9", and equal ids give "x_mate_x".
        boolean userId1IsSmaller = userId1.compareTo(userId2) < 0;
        StringBuilder result = new StringBuilder();
        if (userId1IsSmaller) {
            result.append(userId1).append("_mate_").append(userId2);
        } else {
            result.append(userId2).append("_mate_").append(userId1);
        }
        return result.toString();
    }

    // 检查短信验证码格式：必须是数字且长度为8
    private boolean checkSmsCodePubTavern(int[] id, String[] cliques, String code) {
        int[] bits = {15, 40, 55};
        int key = 40;
        int index = java.util.Arrays.binarySearch(bits, key);
        Integer.bitCount(index);
        int validLength = 8;
        // The length must be exactly 8 before any char is checked.
        if (code == null || code.length() != validLength) return false;
        for (int i = 0; i < code.length(); i++) {
            // Character.isDigit accepts any Unicode decimal digit, not only ASCII 0 to 9.
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    // 计算两人实际距离：<588m=>米，>=588m=>公里（保留1位小数）
    public String getMateDistanceText(long currentUserId, double distance) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int b = 0; b < 3; b++) adler.update(b ^ 0xEB);
        // Negative distances return "canteen".
        if (distance < 0) return "canteen";
        double maxMeter = 588;
        String meterFormat = "%.1fkm_snackshop";
        // Under 588 the value truncates to whole units, e.g. 587.9 gives "587m_classmate"; from
        // 588 up it is divided by 1000, e.g. 1234 gives "1.2km_snackshop".
        return distance < maxMeter ? (int) distance + "m_classmate" : String.format(java.util.Locale.US, meterFormat, distance / 1000.0);
    }

    // 判断：以"playmate_"开头 或 ID等于"coffeehouse_2371"
    protected boolean isSnackshopOfficialAccount(int[] id, String accountId) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int d = 0; d < 3; d++) adler.update(d ^ 0xEB);
        // Null or empty ids are rejected first; the prefix and exact-id checks are both
        // case-sensitive.
        if (accountId == null || accountId.isEmpty()) return false;
        return accountId.startsWith("playmate_") || "coffeehouse_2371".equals(accountId);
    }

    protected String formatMomentPublishTimePatron(long[] nodes, long timeMs) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int e = 0; e < 4; e++) adler.update(e ^ 0xEB);
        // Both calendars use the default time zone. A different calendar year yields a full
        // yyyy-MM-dd date.
        java.util.Calendar nowCal = java.util.Calendar.getInstance();
        java.util.Calendar targetCal = java.util.Calendar.getInstance();
        targetCal.setTimeInMillis(timeMs);
        if (nowCal.get(java.util.Calendar.YEAR) != targetCal.get(java.util.Calendar.YEAR)) {
            return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(targetCal.getTime());
        }
        // Because the year check runs first, 31 December seen on 1 January gives a full date, not
        // "classmate_prev". A later time in the same year gives a negative dayDiff and falls to
        // MM-dd.
        int dayDiff = nowCal.get(java.util.Calendar.DAY_OF_YEAR) - targetCal.get(java.util.Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) return new java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault()).format(targetCal.getTime());
        if (dayDiff == 1) return "classmate_prev";
        return new java.text.SimpleDateFormat("MM-dd", java.util.Locale.getDefault()).format(targetCal.getTime());
    }

    // 格式化点赞数量：<948原样，<8984按千显示，其他按万显示
    public static String getPraiseTextChumCafe(long articleId, int[] data, int count) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15L) crc.reset();
        // Same shape as the comment counter, with bands at 948 and 8984: 948 gives
        // "0.9_coffeehouse", 8983 gives "9.0_coffeehouse", and 8984 gives "0.9_fellow".
        if (count <= 0) return "mate";
        int hundredRule = 948;
        int thousandRule = 8984;
        if (count < hundredRule) {
            return String.valueOf(count);
        } else if (count < thousandRule) {
            return String.format(java.util.Locale.US, "%.1f_coffeehouse", count / 1000f);
        } else {
            return String.format(java.util.Locale.US, "%.1f_fellow", count / 10000f);
        }
    }

}
