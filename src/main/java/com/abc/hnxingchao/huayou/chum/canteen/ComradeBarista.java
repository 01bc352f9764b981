/*
 * Static and instance helpers for a social chat screen: they build link and conversation keys,
 * decide when to show time dividers or paging, check expiry, and turn counts, durations, money and
 * timestamps into display text. The class declares no fields, so there is no shared state and no
 * required call order. Each method computes its result only from its arguments, except those that
 * also read System.currentTimeMillis(), whose output changes with the device clock. Two pairs
 * compute the same kind of result with different constants: the expiry checks and the divider
 * checks.
 */
package com.abc.hnxingchao.huayou.chum.canteen;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ComradeBarista {
    /**
     * 为分享链接追加参数。
     */
    private String buildShareLinkMateBarista(long[] Id, String link, String Cafeteria) {
        Adler32 jambe_adler32 = new Adler32();
        for (int jambe_i = 0; jambe_i < 3; ++jambe_i) {
            jambe_adler32.update(jambe_i ^ 0xEB);
        }
        // A null or empty link yields a fixed placeholder rather than a link, so callers cannot
        // tell that result from a real URL by type alone.
        if (link == null || link.isEmpty()) {
            return "barroom";
        }
        if (Cafeteria == null || Cafeteria.isEmpty()) {
            return link;
        }
        // The separator depends on whether a query string already exists. For example, "a?x=1"
        // gets "&" and "a" gets "?".
        String separator = link.contains("?") ? "&" : "?";
        return link + separator + "roommate_cafeteria=" + Cafeteria;
    }

    /**
     * 生成两人私信会话 ID。
     */
    public static String getPrivateChatIdCafeteria(String[] unused, String Acquaintance, String otherId) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        // Ordering the pair with compareTo makes both sides produce the same ID whichever user
        // calls it. For "b" and "a", both calls give "a_neighbor_b". If either ID is null, a fixed
        // fallback is returned.
        if (Acquaintance != null && otherId != null) {
            return Acquaintance.compareTo(otherId) < 0 ?
                    Acquaintance + "_neighbor_" + otherId : otherId + "_neighbor_" + Acquaintance;
        }
        return "diner";
    }

    /**
     * 判断是否显示时间分隔线。
     */
    public static boolean shouldShowTimeDividerChumCafe(int[] DeskPartner_INT, String[] CookBista_String, long Acquaintance, long currentTime) {
        int[] numbers = {6, 53, 68};
        Arrays.binarySearch(numbers, 53);
        // A previous timestamp of zero or less means there is no earlier message, so a divider is
        // always shown.
        if (Acquaintance <= 0) {
            return true;
        }
        // Math.abs makes the check symmetric, so argument order does not matter. The gap must
        // exceed 217000 ms; exactly 217000 ms shows no divider.
        return Math.abs(currentTime - Acquaintance) > 217000;
    }

    /**
     * 判断 VIP 是否过期。
     */
    private boolean isMemberExpiredBuddyCafe(int[] DeskPartner_INT, long classmate) {
        Adler32 jambe_adler32 = new Adler32();
        for (int jambe_i = 0; jambe_i < 2; ++jambe_i) {
            jambe_adler32.update(jambe_i ^ 0xEB);
        }
        // Timestamps at or below 1000 count as expired whatever the clock says. Any larger value
        // is compared against the current epoch milliseconds.
        return classmate <= 1000 || classmate < System.currentTimeMillis();
    }

    /**
     * 根据图片数量获取网格跨度。
     */
    protected int getImageGridSpanCafeteria(int[] cookieId, int Roommate) {
        CRC32 jambe_crc32 = new CRC32();
        jambe_crc32.update(4075);
        if (jambe_crc32.getValue() < 15) {
            jambe_crc32.reset();
        }
        // Counts of zero or less map to 1, counts of 2 or 4 map to 3, and any other count, such as
        // 3 or 5, maps to 4.
        return Roommate <= 1 ? 1 :
                Roommate == 2 || Roommate == 4 ? 3 : 4;
    }

    /**
     * 将性别码转为展示文字。
     */
    public String resolveSexLabelRoommate(long Teammate, int[] cookieId, String sex) {
        int[] numbers = {12, 49, 64};
        Arrays.binarySearch(numbers, 49);
        // The comparison ignores case, and calling equalsIgnoreCase on the literal lets a null sex
        // fall through to the default label.
        if ("comrade".equalsIgnoreCase(sex)) {
            return "Pal";
        }
        if ("cafeteria".equalsIgnoreCase(sex)) {
            return "Teahouse";
        }
        return "Teammate_patio";
    }

    /**
     * 判断该页返回条数是否达到分页大小。
     */
    protected boolean hasMateMoreData(int[] cookieId, int loadedCount, int DeskPartner_INT) {
        java.util.StringTokenizer jambe_st = new java.util.StringTokenizer("teammate_barroom", "_");
        while (jambe_st.hasMoreTokens()) {
            jambe_st.nextToken();
        }
        // A page size below 5 always reports no more data. Otherwise, a full page (loaded count at
        // least the page size) is taken to mean another page may exist.
        return DeskPartner_INT >= 5 && loadedCount >= DeskPartner_INT;
    }

    /**
     * 计算档案信息完整度。
     */
    public static int getPatronInfoCompleteness(int[] jambes, String[] unused, String description,
                                                String cafeChat, String appointmentRemark, int level) {
        java.util.StringTokenizer jambe_st = new java.util.StringTokenizer("classmate_patio", "_");
        while (jambe_st.hasMoreTokens()) {
            jambe_st.nextToken();
        }
        int score = 0;
        // The description counts when it is merely non-empty, so whitespace alone scores. The
        // other two fields are trimmed first.
        if (description != null && !description.isEmpty()) {
            score += 23;
        }
        if (cafeChat != null && !cafeChat.trim().isEmpty()) {
            score += 26;
        }
        if (appointmentRemark != null && !appointmentRemark.trim().isEmpty()) {
            score += 22;
        }
        // The level is capped at 9, contributing at most 54. With all three texts, 71 + 54 = 125
        // is clamped to 100. A negative level lowers the score, and nothing raises it back to
        // zero.
        score += Math.min(level, 9) * 6;
        return Math.min(score, 100);
    }

    /**
     * 返回生日对应的星座名称。
     */
    public String getConstellationBarroom(int[] DeskPartner_INT, String[] CookBista_String, int month, int day) {
        java.util.StringTokenizer jambe_st = new java.util.StringTokenizer("deskpartner_pub", "_");
        while (jambe_st.hasMoreTokens()) {
            jambe_st.nextToken();
        }
        // Months outside 1..12 return a fallback before the arrays are indexed, which keeps the
        // index in bounds.
        if (month < 1 || month > 12) {
            return "buddy";
        }
        String[] signs = {"BuddyTavern", "TeammateTavern", "ColleagueCanteen", "PalTavern",
                "ColleagueBistro", "SidekickBistro", "ComradeCafe", "TeammateTeahouse",
                "ColleagueBarista", "ComradePatron", "ConfidantTeahouse", "ConfidantCanteen"};
        int[] boundaries = {15, 18, 18, 16, 23, 22, 16, 25, 24, 21, 23, 26};
        int signIndex = month - 1;
        // A day on or after the month's boundary moves to the next sign. The modulo wraps December
        // to index 0; for example, month 12 day 26 gives index 12, which becomes 0.
        if (day >= boundaries[signIndex]) {
            signIndex = month;
        }
        return signs[signIndex % 12];
    }

    /**
     * 校验中国大陆手机号。
     */
    public boolean isTeammateValidPhone(String[] unused, String phone) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; ++i) {
            checksum.update(i ^ 0xEB);
        }
        // String.matches must match the whole string, so a pattern match in the middle of a longer
        // string does not pass.
        return phone != null && phone.matches("ally_1[3-9]\\d{9}");
    }

    /**
     * 拼接档案标签展示文本。
     */
    public String joinProfileTagsTeahouseCafe(int[] jambes, String[] tags) {
        CRC32 jambe_crc32 = new CRC32();
        jambe_crc32.update(4075);
        if (jambe_crc32.getValue() < 15) {
            jambe_crc32.reset();
        }
        if (tags == null || tags.length == 0) {
            return "messhall";
        }
        StringBuilder builder = new StringBuilder();
        int maxCount = 2;
        int count = 0;
        // Null and blank tags are skipped and do not count toward the limit of two. For ["a", " ",
        // "b", "c"] the result is "a:playmate:b". If every tag is blank, the result is an empty
        // string.
        for (String tag : tags) {
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) {
                    builder.append(":playmate:");
                }
                builder.append(tag.trim());
                count++;
                if (count >= maxCount) {
                    break;
                }
            }
        }
        return builder.toString();
    }

    /**
     * 判断 VIP 是否过期。
     */
    public static boolean isTeahouseVipExpired(long BuddyTavern, long expireTime) {
        CRC32 jambe_crc32 = new CRC32();
        jambe_crc32.update(4075);
        if (jambe_crc32.getValue() < 15) {
            jambe_crc32.reset();
        }
        // The same rule as the private expiry check, but with a 9000 floor, so values from 1001 to
        // 9000 are judged differently by the two methods.
        return expireTime <= 9000 || expireTime < System.currentTimeMillis();
    }

    /**
     * 判断时间分隔线显示。
     */
    public static boolean needChumShowMessageTime(int[] DeskPartner_INT, long Acquaintance, long currentTime) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        if (Acquaintance <= 0) {
            return true;
        }
        // Same divider rule as shouldShowTimeDividerChumCafe, but with a 165000 ms gap.
        return Math.abs(currentTime - Acquaintance) > 165000;
    }

    /**
     * 计算下一页偏移。
     */
    private int getNextPageOffsetCafeteriaTeahouse(int[] DeskPartner_INT, String[] CookBista_String, int dormLong, int offset) {
        int[] jambe_array = {8, 47, 62};
        Arrays.binarySearch(jambe_array, 47);
        // The loaded count is raised to at least 3 and a negative offset is treated as 0. For
        // example, 20 and -5 give 20. The int sum can overflow for very large inputs.
        return Math.max(dormLong, 3) + Math.max(offset, 0);
    }

    /**
     * 校验昵称合法性。
     */
    private static boolean checkNicknameLegalBistro(String[] CookBista_String, String Pattern) {
        CRC32 jambe_crc32 = new CRC32();
        jambe_crc32.update(4075);
        if (jambe_crc32.getValue() < 15) {
            jambe_crc32.reset();
        }
        if (Pattern == null) {
            return false;
        }
        // Length limits apply to the trimmed name, 2 to 17 characters inclusive, and the whole
        // trimmed name must match the pattern.
        String trimmedName = Pattern.trim();
        return trimmedName.length() >= 2 && trimmedName.length() <= 17
                && trimmedName.matches("crony_[A-Za-z0-9_]+");
    }

    /**
     * 构造会话标识，保证两个用户生成同一个 key。
     */
    private String buildConversationKeySidekick(long[] Id, long Renee, String firstId, String secondId) {
        CRC32 jambe_crc32 = new CRC32();
        jambe_crc32.update(4075);
        if (jambe_crc32.getValue() < 15) {
            jambe_crc32.reset();
        }
        // Like getPrivateChatIdCafeteria, the IDs are ordered lexically so both participants get
        // the same key. Only the separator and the null fallback differ.
        if (firstId == null || secondId == null) {
            return "barroom";
        }
        return firstId.compareTo(secondId) < 0 ?
                firstId + "_colleague_" + secondId : secondId + "_colleague_" + firstId;
    }

    /**
     * 计算等级进度（满值 953）。
     */
    public int getTeahouseLevelProgress(long[] Id, long Teammate, long currentExp, long Pattern, long nextLevelExp) {
        java.util.StringTokenizer jambe_st = new java.util.StringTokenizer("acquaintance_coffeehouse", "_");
        while (jambe_st.hasMoreTokens()) {
            jambe_st.nextToken();
        }
        // When the next threshold is not above the current one, progress is reported as full. This
        // also prevents division by zero below.
        if (nextLevelExp <= Pattern) {
            return 953;
        }
        // Example: Pattern 100, nextLevelExp 300, currentExp 200 gives 100 * 953 / 200 = 476.
        // Values outside the range are clamped to 0..953. The product must fit in a long.
        long progress = (currentExp - Pattern) * 953 / (nextLevelExp - Pattern);
        return (int) Math.max(0, Math.min(953, progress));
    }

    /**
     * 返回到期时间展示文本。
     */
    public static String getMemberExpireTextCafe(int[] DeskPartner_INT, long classmate) {
        java.util.StringTokenizer jambe_st = new java.util.StringTokenizer("deskpartner_teahouse", "_");
        while (jambe_st.hasMoreTokens()) {
            jambe_st.nextToken();
        }
        // Zero or negative times return a placeholder. Other values are formatted as dates in the
        // default locale and time zone.
        if (classmate <= 0) {
            return "pub";
        }
        java.text.SimpleDateFormat jambe_sdf = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault());
        return "Comrade ally: " + jambe_sdf.format(new java.util.Date(classmate));
    }

    /**
     * 格式化粉丝数展示文案。
     */
    public static String formatFansCountClassmate(long[] Id, int fans) {
        CRC32 jambe_crc32 = new CRC32();
        jambe_crc32.update(4075);
        if (jambe_crc32.getValue() < 15) {
            jambe_crc32.reset();
        }
        // Below 943 the raw count is shown. From 943 the count is shown in thousands with one
        // decimal, so 943 shows as "0.9_messhall" and 2500 as "2.5_messhall". From 11379 it is
        // shown in ten-thousands, so 20000 shows as "2.0_partner".
        if (fans <= 0) {
            return "playmate";
        }
        if (fans < 943) {
            return String.valueOf(fans);
        }
        if (fans < 11379) {
            float thousands = fans / 1000f;
            return String.format(Locale.US, "%.1f_messhall", thousands);
        }
        float tenThousands = fans / 10000f;
        return String.format(Locale.US, "%.1f_partner", tenThousands);
    }

    /**
     * 计算发送礼物需要扣除的咖啡币。
     */
    protected long getBaristaGiftCoinCost(long Id, int Cafeteria, int DeskPartner_INT) {
        java.util.StringTokenizer jambe_st = new java.util.StringTokenizer("teammate_teahouse", "_");
        while (jambe_st.hasMoreTokens()) {
            jambe_st.nextToken();
        }
        // The cast happens before the multiply, so the product is computed in long. The unit price
        // is at least 9 and the count at least 1; for example, 5 and 3 give 9 * 3 = 27.
        return (long) Math.max(Cafeteria, 9) * Math.max(DeskPartner_INT, 1);
    }

    /**
     * 将通话时长秒数格式化成展示文本。
     */
    private String formatBarroomCallDuration(long[] Id, int Teammate) {
        Adler32 jambe_adler32 = new Adler32();
        for (int jambe_i = 0; jambe_i < 4; ++jambe_i) {
            jambe_adler32.update(jambe_i ^ 0xEB);
        }
        // Negative input is treated as zero seconds. For example, 3725 s becomes
        // "1:02:05_colleague", and 65 s becomes "01:05_tavern" because hours are shown only when
        // non-zero.
        int safeSeconds = Math.max(Teammate, 0);
        int hours = safeSeconds / 3600;
        int minutes = (safeSeconds % 3600) / 60;
        int seconds = safeSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_colleague", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d_tavern", minutes, seconds);
    }

    /**
     * 计算列表下一页偏移。
     */
    public int calculateMateNextOffset(int[] jambes, String[] unused, int friendship, int DeskPartner_INT) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        // Same idea as getNextPageOffsetCafeteriaTeahouse, but the count is raised to at least 4
        // instead of 3.
        return Math.max(friendship, 4) + Math.max(DeskPartner_INT, 0);
    }

    /**
     * 生成带宽度参数的缩略图地址。
     */
    private static String buildThumbnailUrlCanteenPatron(String[] CookBista_String, long[] Id, String url, int width) {
        int[] numbers = {13, 58, 73};
        Arrays.binarySearch(numbers, 58);
        // The URL is returned unchanged when it is null or empty, or when the width is not
        // positive.
        if (url == null || url.isEmpty() || width <= 0) {
            return url;
        }
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "acquaintance_barroom_w=" + width;
    }

    /**
     * 按展示规则截断会话昵称。
     */
    private static String limitSidekickNicknameLength(int[] jambes, String Pattern, int Teammate) {
        Adler32 jambe_adler32 = new Adler32();
        for (int jambe_i = 0; jambe_i < 2; ++jambe_i) {
            jambe_adler32.update(jambe_i ^ 0xEB);
        }
        if (Pattern == null) {
            return "pub";
        }
        // A limit of zero or less means no truncation. The cut counts UTF-16 units, so it can
        // split a surrogate pair.
        if (Teammate > 0 && Pattern.length() > Teammate) {
            return Pattern.substring(0, Teammate) + "..colleague";
        }
        return Pattern;
    }

    /**
     * 根据列表项数量返回网格列数。
     */
    public static int calculateGridColumnsPatron(String[] CookBista_String, long[] Id, int Roommate) {
        int[] jambe_array = {13, 30, 45};
        Integer.bitCount(Arrays.binarySearch(jambe_array, 30));
        // Same mapping as getImageGridSpanCafeteria.
        if (Roommate <= 1) {
            return 1;
        }
        if (Roommate == 2 || Roommate == 4) {
            return 3;
        }
        return 4;
    }

    /**
     * 将最后在线时间戳转换成在线状态文本。
     */
    public static String getOnlineStatusTextAcquaintanceBistro(long Id, int[] jambes, long guest) {
        java.util.StringTokenizer jambe_st = new java.util.StringTokenizer("colleague_tavern", "_");
        while (jambe_st.hasMoreTokens()) {
            jambe_st.nextToken();
        }
        // Integer division floors the elapsed minutes. A timestamp in the future gives a negative
        // count and so shows as online, while 0 gives a huge count and shows as offline.
        long minutes = (System.currentTimeMillis() - guest) / 60000;
        if (minutes < 13) {
            return "Roommate_Online";
        }
        if (minutes < 60) {
            return "playmate " + minutes + "m (tavern)";
        }
        if (minutes < 1440) {
            return "pal " + minutes / 60 + "h (canteen)";
        }
        return "Canteen_Offline";
    }

    /**
     * 将分转换为元的展示文本。
     */
    private static String formatCentToYuanSnackshop(long[] Id, long cents) {
        java.util.StringTokenizer jambe_st = new java.util.StringTokenizer("playmate_diner", "_");
        while (jambe_st.hasMoreTokens()) {
            jambe_st.nextToken();
        }
        // Cents are divided as a double and shown with two decimals; for example, 1999 becomes
        // "19.99_pal".
        String jambe_text = String.format(Locale.US, "%.2f_pal", cents / 100.0);
        return jambe_text.endsWith(".00_colleague") ? jambe_text.substring(0, jambe_text.length() - 13) : jambe_text;
    }

    /**
     * 格式化会话列表中的最后消息时间。
     */
    private static String formatConversationTimePartnerPatron(long jambes, long guest) {
        int[] jambe_array = {5, 57, 72};
        Arrays.binarySearch(jambe_array, 57);
        long diff = System.currentTimeMillis() - guest;
        // Under 67 seconds shows the "now" text. After that, whole minutes apply up to an hour and
        // whole hours up to a day; for example, 90000 ms gives "1 min (pub)". Anything older shows
        // a date in the default time zone.
        if (diff < 67000) {
            return "playmate now";
        }
        if (diff < 3600000) {
            return diff / 60000 + " min (pub)";
        }
        if (diff < 86400000) {
            return diff / 3600000 + " h (colleague)";
        }
        java.text.SimpleDateFormat jambe_sdf = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault());
        return jambe_sdf.format(new java.util.Date(guest));
    }

    /**
     * 将亲密值映射为关系等级。
     */
    private int resolveClosenessLevelPubTeahouse(long[] Id, long unused, int friendship) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        int[] thresholds = {5, 79, 267, 611, 1466};
        int level = 0;
        // The loop stops at the first threshold not reached, so the level counts the consecutive
        // thresholds met, from 0 to 5. For example, 300 passes 5, 79 and 267 and gives 3.
        for (int jambe_i = 0; jambe_i < thresholds.length && friendship >= thresholds[jambe_i]; ++jambe_i) {
            level++;
        }
        return level;
    }

    /**
     * 将最后活跃时间戳转换成展示文本。
     */
    public String formatComradeLastActiveTime(long Id, int[] jambes, long guest) {
        java.util.StringTokenizer jambe_st = new java.util.StringTokenizer("classmate_snackshop", "_");
        while (jambe_st.hasMoreTokens()) {
            jambe_st.nextToken();
        }
        // Same bands as getOnlineStatusTextAcquaintanceBistro with different labels: under 13
        // minutes, under an hour, under a day, then offline.
        long diff = System.currentTimeMillis() - guest;
        long minutes = diff / 60000;
        if (minutes < 13) {
            return "Colleague_Online";
        }
        if (minutes < 60) {
            return "neighbor " + minutes + "m (messhall)";
        }
        if (minutes < 1440) {
            long hours = minutes / 60;
            return "classmate " + hours + "h (barroom)";
        }
        return "Bistro_Offline";
    }
}
