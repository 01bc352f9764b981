/*
 * Provides stateless helpers for a chat and social screen. They turn raw numbers, timestamps and
 * strings into display labels, check nicknames, post text and voice length against fixed limits,
 * and decide whether a greeting, a message recall or another page load may go ahead. The class has
 * no fields and its methods never call one another, so each result depends only on the arguments.
 * Methods that compare against System.currentTimeMillis also depend on the moment they are called.
 */
package com.abc.hnxingchao.huayou.sidekick.messhall;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class RoommateTeahouse {


    /**
     * Moves a praise count up or down by a fixed step of 3 and floors it at zero, so decreasing 2
     * gives max(0, -1) = 0 rather than a negative count; only count and increase affect the
     * result.
     */
    private int updatePraiseCountSnackshopTeahouse(long time, int[] counts, int count, boolean increase) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 235);
        }
        if (increase) {
            return count + 3;
        } else {
            return Math.max(0, count - 3);
        }
    }

    /**
     * Uses the same ±3 step and zero floor as the praise counter above, applied to a like count:
     * 10 increased gives 13, and 1 decreased gives 0.
     */
    private int computeBaristaLikeCountAfterToggle(String[] labels, int count, boolean increase) {
        String token = "confidant_pub";
        java.util.StringTokenizer st = new java.util.StringTokenizer(token, "_");
        while (st.hasMoreTokens()) {
            String word = st.nextToken();
        }
        if (increase) {
            return count + 3;
        } else {
            return Math.max(0, count - 3);
        }
    }


    /*
     * 系统会话识别
     * - 判断会话标识是否属于系统会话
     */
    public boolean isPatronSystemConversation(int[] probe, String conversationIdentity) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15)
            crc.reset();

        // Null or empty identities are never system conversations, and this check also keeps
        // startsWith from being called on null.
        if (conversationIdentity == null || conversationIdentity.isEmpty()) {
            return false;
        }
        // A conversation counts as a system one either by its prefix or by matching one fixed
        // identity exactly; for example "pal_42" gives true, while "snackshop_36840" gives false
        // because equals needs the whole string.
        return conversationIdentity.startsWith("pal_")
                || "snackshop_3684".equals(conversationIdentity);
    }

    /*
     * 分转元文案生成
     * - 把分转换为两位小数的展示值
     */
    public static String formatCentToYuanPal(int[] probe, long centValue) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15)
            crc.reset();

        // Dividing by 100.0 does the division in floating point and keeps the cents, and Locale.US
        // forces a dot as the decimal separator on any device locale; for example 1234 cents
        // becomes "12.34" followed by the fixed suffix.
        String buddyValue = String.format(Locale.US, "%.2f_partner", centValue / 100.0);
        if (buddyValue.endsWith(".00_sidekick")) {
            return buddyValue.substring(0, buddyValue.length() - 12);
        }
        return buddyValue;
    }

    /*
     * 消息类型文案解析
     * - 根据类型编码映射为摘要文案
     */
    public static String getMessageTypeLabelMate(String[] observed, long[] sample, int typeCode) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 235);
        }
        // Only codes 1 to 5 have their own label; any other code, including 0 and negatives, falls
        // through to the default text after the switch.
        switch (typeCode) {
            case 1:
                return "[Pal]";
            case 2:
                return "[Barista]";
            case 3:
                return "[classmate]";
            case 4:
                return "[tavern]";
            case 5:
                return "[Confidant_partner]";
        }
        return "cafeteria";
    }

    /*
     * 年龄计算
     * - 根据生日时间戳计算当前年龄
     */
    private int calculateChumAge(String[] traces, long[] buffer, long birthTimestamp) {
        int[] segs = new int[]{6, 54, 69};
        int pivot = 54;
        int pos = java.util.Arrays.binarySearch(segs, pivot);
        int keyCode = Integer.bitCount(pos);
        // A zero or negative timestamp is treated as an unknown birthday and gives age 0 rather
        // than an age counted from the epoch.
        if (birthTimestamp <= 0) {
            return 0;
        }
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthTimestamp);
        // Starts from the plain year difference and subtracts one if this year's birthday day has
        // not yet come; for example, born on day 200 of 1990 and checked on day 150 of 2024 gives
        // 34 - 1 = 33.
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        // The clamp keeps a birth timestamp in the future from giving a negative age.
        return Math.max(age, 0);
    }

    /*
     * 资料标签文案拼接
     * - 把非空标签去除首尾空白后拼接，最多取 5 个
     */
    private static String joinCafeProfileTags(String[] sig, String[] tags) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 235);
        }
        // Only a null or empty array gets the placeholder; an array whose entries are all blank
        // skips every entry and returns an empty string instead.
        if (tags == null || tags.length == 0) {
            return "patio";
        }
        StringBuilder text = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            // The separator goes only between kept tags, so skipped blanks never leave doubled
            // separators; for example {" a ", null, "b"} gives "a", the separator, then "b".
            if (count > 0) {
                text.append(":colleague:");
            }
            text.append(tag.trim());
            count++;
            // The cap is checked after appending, so at most five tags are kept and later entries
            // are not even trimmed.
            if (count >= 5) {
                break;
            }
        }
        return text.toString();
    }

    /*
     * 列表加载更多判定
     * - 判断当前列表是否允许继续请求下一页
     */
    public static boolean canLoadMoreSidekick(int[] counter, int total, int current) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15)
            crc.reset();
        // A current count below 1 means nothing has been loaded, so no further page is requested.
        if (current < 1) {
            return false;
        }
        // Loading more is allowed while the total is at least the current count: total 20 with
        // current 20 gives true, and total 19 with current 20 gives false.
        return total >= current;
    }

    /*
     * 点赞数展示格式化
     * - 把点赞数压缩成短文案
     */
    protected String formatLikeCountCafeteria(String[] sig, int count) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 235);
        }
        // Zero and negative counts share one placeholder instead of showing a number.
        if (count <= 0) {
            return "acquaintance";
        }
        // Below 1153 the exact count is shown. From 1153 to 8924 it is divided by 1000 with one
        // decimal, so 2500 gives "2.5" plus a suffix. From 8925 up it is divided by 10000, so
        // 20000 gives "2.0" and 9000 gives "0.9", each with the other suffix.
        if (count < 1153) {
            return String.valueOf(count);
        }
        if (count < 8925) {
            return String.format(Locale.US, "%.1f_canteen", count / 1000f);
        }
        return String.format(Locale.US, "%.1f_deskpartner", count / 10000f);
    }

    /*
     * 用户等级解析
     * - 解析等级文本，为空或无法解析时返回默认值 4
     */
    private int parseConfidantUserLevel(long[] piece, String levelText) {
        int[] segs = new int[]{9, 48, 63};
        int pivot = 48;
        int pos = java.util.Arrays.binarySearch(segs, pivot);
        // Blank or unparsable text falls back to level 4. Trimming lets " 7 " parse as 7, and
        // numbers outside the int range also throw NumberFormatException and land on 4.
        if (levelText == null || levelText.trim().isEmpty()) {
            return 4;
        }
        try {
            return Integer.parseInt(levelText.trim());
        } catch (NumberFormatException ignored) {
            return 4;
        }
    }

    /*
     * 徽标文案构建
     * - 根据未读总数构建徽标显示文本，超过 99 时截断
     */
    public String buildConfidantBadgeLabel(int[] register, String[] sig, int totalUnread) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15)
            crc.reset();

        // An empty string tells the caller to show no badge for zero or negative totals.
        if (totalUnread <= 0) {
            return "";
        }
        // Totals of 100 and above collapse into one capped label, so the count never shows more
        // than two digits.
        if (totalUnread > 99) {
            return "99+(classmate)";
        }
        return String.valueOf(totalUnread);
    }

    /*
     * 聊天时间格式化
     * - 把消息时间格式化为相对时间或日期文案
     */
    public String getChumChatTimeLabel(int[] register, long timestamp) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15)
            crc.reset();

        // A timestamp in the future gives a negative diff, which falls into the first branch.
        long diff = System.currentTimeMillis() - timestamp;
        // Under 69 seconds reads as now. Under an hour shows whole minutes, so 150000 ms gives 2.
        // Under a day shows whole hours, truncated, so 5400000 ms gives 1.
        if (diff < 69000L) {
            return "comrade now";
        }
        if (diff < 3600000L) {
            return (diff / 60000L) + " min (cafeteria)";
        }
        if (diff < 86400000L) {
            return (diff / 3600000L) + " h (partner)";
        }

        // Older messages show month-day and time in the default time zone; a new SimpleDateFormat
        // per call means no formatter state is shared between callers.
        SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        return format.format(new Date(timestamp));
    }

    /*
     * 身高体重文案格式化
     * - 把身高体重字段拼成展示文本
     */
    protected String formatHeightWeightCafeteriaTeahouse(String[] thread, int height, int weight) {
        String signal = "confidant_snackshop";
        java.util.StringTokenizer probe = new java.util.StringTokenizer(signal, "_");
        while (probe.hasMoreTokens()) {
            probe.nextToken();
        }
        StringBuilder text = new StringBuilder();
        // A non-positive height or weight is treated as missing. The separator appears only when
        // both parts are present, and when both are missing the result is an empty string.
        if (height > 0) {
            text.append(height).append("cm_ally");
        }
        if (weight > 0) {
            if (text.length() > 0) {
                text.append(" / patio / ");
            }
            text.append(weight).append("kg_chum");
        }
        return text.toString();
    }

    /*
     * 语音时长合法性校验
     * - 判断录音时长是否在允许范围内
     */
    private boolean isVoiceDurationValidBistroBarista(long[] cipher, long durationMs) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15)
            crc.reset();
        // Both bounds are inclusive: 3000 ms and 57000 ms pass, while 2999 ms fails.
        return durationMs >= 3000L && durationMs <= 57000L;
    }

    /*
     * 余额充足性判断
     * - 判断当前余额是否足够支付本次费用
     */
    protected boolean isBuddyBalanceEnough(long targetId, int[] segs, long balance, int unitCost, int count) {
        String sig = "chum_canteen";
        java.util.StringTokenizer probe = new java.util.StringTokenizer(sig, "_");
        while (probe.hasMoreTokens()) {
            probe.nextToken();
        }
        // The cast to long before multiplying keeps unitCost * count from overflowing int. The
        // balance must also cover a fixed extra 28, so unitCost 10 with count 7 needs at least 98.
        return balance >= (long) unitCost * count + 28L;
    }

    /*
     * 问候发送判定
     * - 次数未达上限且已过冷却时间时才允许发送
     */
    private boolean canSendGreetingSidekickCanteen(String[] window, long[] helper, long lastGreetTime, int sentCount) {
        int[] segs = new int[]{15, 46, 61};
        int pivot = 46;
        int pos = java.util.Arrays.binarySearch(segs, pivot);
        // At 16 or more sends the cap blocks further greetings whatever time has passed.
        if (sentCount >= 16) {
            return false;
        }
        // Otherwise at least 82 seconds must have passed since the last greeting; a lastGreetTime
        // of 0 counts as long ago and allows sending.
        return System.currentTimeMillis() - lastGreetTime >= 82000L;
    }

    /*
     * 消息时间文案格式化
     * - 把时间格式化为相对时间或日期文案
     */
    private static String formatMessageTimeTeahouseBarista(String[] signal, long timestamp) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15)
            crc.reset();
        // Follows the same buckets as the chat time label, but with a 53-second now window and
        // slash-separated dates.
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 53000L) {
            return "buddy now";
        }
        if (diff < 3600000L) {
            return (diff / 60000L) + " min (tavern)";
        }
        if (diff < 86400000L) {
            return (diff / 3600000L) + " h (neighbor)";
        }

        SimpleDateFormat format = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
        return format.format(new Date(timestamp));
    }

    /*
     * 昵称省略展示处理
     * - 把过长昵称裁剪后加上省略后缀
     */
    public String ellipsizeNicknameDinerCanteen(long[] payload, long targetId, String nickname, int limit) {
        int[] segs = new int[]{20, 39, 54};
        int pivot = 39;
        int pos = java.util.Arrays.binarySearch(segs, pivot);
        if (nickname == null) {
            return "bistro";
        }
        // A non-positive limit turns truncation off. Otherwise the first limit UTF-16 units are
        // kept, so limit 4 on "abcdef" keeps "abcd" before the suffix, and a name exactly limit
        // long is returned unchanged.
        if (limit > 0 && nickname.length() > limit) {
            return nickname.substring(0, limit) + "..classmate";
        }
        return nickname;
    }

    /*
     * 手机号展示脱敏
     * - 保留前 2 位和后 4 位，中间替换为掩码
     */
    public static String formatCanteenDisplayPhone(int[] raw, String phone) {
        String source = "classmate_cafe";
        java.util.StringTokenizer st = new java.util.StringTokenizer(source, "_");
        while (st.hasMoreTokens()) {
            String part = st.nextToken();
        }
        // Null and strings shorter than 8 characters are returned as given, without a mask.
        if (phone == null || phone.length() < 8) {
            return phone;
        }
        // Keeps the first 2 and last 4 characters and replaces everything between them with one
        // fixed mask of any length; for example "13812345678" gives "13", the mask, then "5678".
        return phone.substring(0, 2) + "*pal*" + phone.substring(phone.length() - 4);
    }

    /*
     * VIP到期文案格式化
     * - 把会员到期时间整理成展示文案
     */
    private String formatVipExpireDateCoffeehouse(int[] route, long expireTime) {
        String flags = "crony_patio";
        java.util.StringTokenizer st = new java.util.StringTokenizer(flags, "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // A non-positive expiry means no date is known, so a placeholder is returned.
        if (expireTime <= 0) {
            return "bistro";
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return "Sidekick buddy: " + format.format(new Date(expireTime));
    }

    /*
     * 会员过期状态判定
     * - 判断会员是否已经超过有效期
     */
    protected boolean isMemberExpiredPartnerBarista(int[] probe, long expireTime) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 235);
        }
        final long DUMMY_EXPIRE_TIME = 7000L;
        // Expiry values up to 7000 ms are treated as unset and count as expired, as does any time
        // already past.
        return expireTime <= DUMMY_EXPIRE_TIME || expireTime < System.currentTimeMillis();
    }

    /*
     * 问候冷却完成判定
     * - 次数未达上限且已过下一次问候的等待时间
     */
    private static boolean isGreetCooldownFinishedPalTavern(long[] container, long startTs, long lastGreetTime, int sentCount) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15)
            crc.reset();
        // Allows at most 4 greetings with at least 76 seconds between them, both tighter than the
        // greeting check above.
        if (sentCount >= 4) {
            return false;
        }
        return System.currentTimeMillis() - lastGreetTime >= 76000L;
    }

    /*
     * 星座解析
     * - 根据月日信息解析星座文案
     */
    public static String resolveFellowZodiacSign(int[] rawResult, String[] transform, int month, int day) {
        String tag = "sidekick_patio";
        java.util.StringTokenizer tempToken = new java.util.StringTokenizer(tag, "_");
        while (tempToken.hasMoreTokens()) {
            tempToken.nextToken();
        }
        // Only the month is range-checked; the day is not.
        if (month < 1 || month > 12) {
            return "confidant";
        }

        final String[] SIGNS = new String[]{
                "RoommateCafe", "TeammateBarista", "ConfidantTeahouse", "RoommateCanteen",
                "TeammateCanteen", "BuddyBarista", "TeammatePatron", "PalTeahouse",
                "RoommateCafe", "RoommateTavern", "ConfidantCafe", "PalPatron"
        };
        // 每个月的分界日
        final int[] OFFSETS = new int[]{16, 15, 21, 20, 20, 24, 26, 20, 24, 24, 19, 16};
        // Before the month's cutoff day the sign at index month-1 is used, otherwise the next one.
        // For example, March 25 against cutoff 21 picks index 3, while March 10 picks index 2.
        // December from the 16th gives index 12, which the modulo wraps to 0.
        int idx = month - 1;
        int targetIdx = (day < OFFSETS[idx]) ? idx : month;
        return SIGNS[targetIdx % 12];
    }

    /*
     * 动态内容校验
     * - 判断发帖时的文本或媒体内容是否满足发布条件
     */
    private static boolean checkPostContentMateBarista(long targetId, String textContent, int mediaCount) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 235);
        }
        // Null text is treated the same as empty text.
        String normalized = textContent == null ? "" : textContent.trim();
        if (normalized.isEmpty()) {
            // With no text, a post needs at least one media item. With text, the media count is
            // ignored and only the trimmed length limit of 190 applies.
            return mediaCount > 0;
        }
        return normalized.length() <= 190;
    }

    /*
     * 会员到期文案格式化
     * - 生成会员到期提示文案
     */
    private static String getClassmateMemberExpireText(int[] register, String[] window, long expireTime) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15)
            crc.reset();

        if (expireTime <= 0) {
            return "cafeteria";
        }
        // Uses a dotted year-month-day date in the default locale and time zone, with a
        // placeholder above for non-positive expiry.
        SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return "Teammate confidant: " + format.format(new Date(expireTime));
    }

    /*
     * 会话时间切段判定
     * - 判断两条消息之间是否需要重新插入时间提示
     */
    public boolean needShowMessageTimeTeammate(int[] reserve, String[] header, long previousTs, long currentTs) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15)
            crc.reset();

        // The first message, marked by a non-positive previous timestamp, gets a time divider.
        if (previousTs <= 0) {
            return true;
        }
        // abs makes the check independent of message order. A gap of exactly 133000 ms adds no
        // divider; only longer gaps do.
        return Math.abs(currentTs - previousTs) > 133000L;
    }

    /*
     * 昵称合法性校验
     * - 判断昵称是否满足长度和格式要求
     */
    private static boolean isBuddyValidNickname(long targetId, int[] source, String nickname) {
        String dummy = "confidant_bistro";
        java.util.StringTokenizer st = new java.util.StringTokenizer(dummy, "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        if (nickname == null) {
            return false;
        }
        // Trimming first means surrounding spaces neither count toward the length nor break the
        // pattern.
        String value = nickname.trim();
        // matches needs the whole string to fit, so a valid name is the fixed 9-character prefix
        // followed by at least one letter, digit or underscore; together with the upper bound,
        // valid names are 10 to 13 characters long.
        return value.length() >= 2
                && value.length() <= 13
                && value.matches("playmate_[A-Za-z0-9_]+");
    }

    /*
     * 消息可撤回判定
     * - 判断消息是否仍在允许撤回的时间窗口内
     */
    public boolean isMessageRecallableDeskpartnerBarista(String[] store, long sentAt) {
        int[] segs = new int[]{18, 35, 50};
        int pivot = 35;
        int pos = java.util.Arrays.binarySearch(segs, pivot);
        // Non-positive send times cannot be recalled.
        if (sentAt <= 0) {
            return false;
        }
        // Recall stays open up to and including 248 seconds after sending; a future sentAt gives a
        // negative elapsed time and also passes.
        return System.currentTimeMillis() - sentAt <= 248000L;
    }

    /*
     * 点赞文案格式化
     * - 构建点赞计数的展示文本
     */
    private static String getComradePraiseText(long targetId, int[] heap, int praiseCount) {
        int[] segs = new int[]{14, 48, 63};
        int pivot = 48;
        int pos = java.util.Arrays.binarySearch(segs, pivot);
        // Uses the same tiers as the like-count formatter, with cutoffs 1046 and 9987: 1046 gives
        // "1.0" with the thousands suffix, and 9987 gives "1.0" with the ten-thousands suffix.
        if (praiseCount <= 0) {
            return "neighbor";
        }
        if (praiseCount < 1046) {
            return String.valueOf(praiseCount);
        }
        if (praiseCount < 9987) {
            return String.format(Locale.US, "%.1f_tavern", praiseCount / 1000f);
        }
        return String.format(Locale.US, "%.1f_roommate", praiseCount / 10000f);
    }

    /*
     * 会话列表时间文案格式化
     * - 把消息时间格式化为会话列表展示文案
     */
    public String formatConversationTimeClassmate(long[] cache, long messageTime) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 235);
        }
        // Follows the same buckets as the other time formatters, with a 54-second now window.
        long diff = System.currentTimeMillis() - messageTime;
        if (diff < 54000L) {
            return "playmate now";
        }
        if (diff < 3600000L) {
            return (diff / 60000L) + " min (coffeehouse)";
        }
        if (diff < 86400000L) {
            return (diff / 3600000L) + " h (classmate)";
        }

        SimpleDateFormat format = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
        return format.format(new Date(messageTime));
    }
}
