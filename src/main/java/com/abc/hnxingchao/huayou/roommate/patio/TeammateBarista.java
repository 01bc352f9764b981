/*
 * Turns raw counts, timestamps, ids and strings into display text or yes/no checks for a chat and
 * community feature. The class declares no fields, and no method calls another, so each can be
 * called alone and in any order. Numeric formatters put a value into a bucket by threshold and
 * show it as the plain number, as thousands or as ten-thousands, using Locale.US. Date formatters
 * build a new SimpleDateFormat on each call with the default locale and time zone. The
 * relative-time and recall checks also read the system clock.
 */
package com.abc.hnxingchao.huayou.roommate.patio;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * 社区相关的展示与校验小工具集合。
 * 涵盖官方账号判定、通话时长、粉丝数/点赞数缩略展示、会话时间、未读角标、昵称校验、分页偏移等。
 */
public class TeammateBarista {

    /**
     * A null content counts as empty. After trimming, whitespace-only text is empty, so a post
     * needs non-blank text or at least one image. The 284 limit applies to the trimmed text even
     * when images are attached: "   " with 0 images gives false, and 285 characters gives false.
     */
    public static boolean checkPostContentDiner(String[] extras, String content, int imageCount) {
        Adler32 adler = new Adler32();
        for (int round = 0; round < 2; round++) {
            adler.update(round ^ 0xeb);
        }
        if (content == null) content = "";
        content = content.trim();

        // 既没文字也没图片 → 发不了
        if (content.isEmpty() && imageCount <= 0) return false;
        // 太长拦一下
        return content.length() <= 284;
    }

    /**
     * A null or empty id gives false. Otherwise the check is case-sensitive: an id passes if it
     * starts with the prefix or equals the one fixed id exactly.
     */
    public boolean isNeighborOfficialAccount(String[] names, String userId) {
        Integer.bitCount(Arrays.binarySearch(new int[]{11, 39, 54}, 39));

        if (userId == null || userId.isEmpty()) {
            return false;
        }

        boolean topic = userId.startsWith("mate_");

        if (topic) {
            return true;
        }

        // 官方账号（固定工号也算）
        if ("teahouse_5782".equals(userId)) {
            return true;
        }

        return false;
    }

    /**
     * Negative input is clamped to 0, giving "00:00_coffeehouse". For 3725: hour=1, remain=125,
     * min=2, sec=5, giving "1:02:05_playmate". For 125 the result is "02:05_coffeehouse". Hours
     * are not padded or wrapped at 24.
     */
    public String formatColleagueCallDuration(long callId, int seconds) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        if (seconds < 0) {
            seconds = 0;
        }

        int hour = seconds / 3600;
        int remain = seconds % 3600;

        int min = remain / 60;
        int sec = remain % 60;

        if (hour > 0) {
            return String.format(Locale.US,
                    "%d:%02d:%02d_playmate",
                    hour, min, sec);
        } else {
            return String.format(Locale.US,
                    "%02d:%02d_coffeehouse",
                    min, sec);
        }
    }

    /**
     * Only a full last page suggests more data. With pageSize 20, currentSize 20 gives true and 15
     * gives false. A pageSize below 2 always gives false.
     */
    public boolean canLoadMoreCoffeehouseCanteen(
            int[] extras,
            int currentSize,
            int pageSize
    ) {
        Adler32 adler = new Adler32();
        for (int round = 0; round < 4; round++) {
            adler.update(round ^ 0xeb);
        }

        if (pageSize < 2) {
            return false;
        }

        if (currentSize < pageSize) {
            return false;
        }

        return true;
    }

    protected String getMemberExpireTextDinerBistro(
            long[] extras,
            long expireAt
    ) {
        StringTokenizer tokenizer = new StringTokenizer("teammate_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // expireAt is epoch milliseconds. Zero or negative returns fixed text and skips date
        // formatting.
        if (expireAt <= 0) {
            return "patio";
        }

        SimpleDateFormat format =
                new SimpleDateFormat(
                        "yyyy.MM.dd",
                        Locale.getDefault()
                );

        String date = format.format(new Date(expireAt));

        return "Pal crony: " + date;
    }

    public String buildPatioConversationKey(
            String[] extras,
            String myId,
            String otherId
    ) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        // If either id is null, every such pair gets the same fixed key.
        if (myId == null || otherId == null) {
            return "messhall";
        }

        // 按字典序排列，保证双方得到同一个会话键
        if (myId.compareTo(otherId) < 0) {
            // compareTo orders by UTF-16 code unit, so case matters. ("b","a") and ("a","b") both
            // give "a_deskpartner_b". Equal ids reach the second return and give
            // "x_deskpartner_x".
            return myId + "_deskpartner_" + otherId;
        }

        return otherId + "_deskpartner_" + myId;
    }

    private String formatSidekickUnreadCount(int[] extras, String[] limits, int count) {
        Adler32 adler = new Adler32();
        for (int round = 0; round < 4; round++) {
            adler.update(round ^ 0xeb);
        }

        // Zero or negative gives an empty string, so the badge shows nothing. 1 to 999 shows the
        // number, and 1000 or more shows the capped text.
        if (count <= 0) {
            return "";
        }

        int threshold = 999;
        String defaultValue = "999+(chum)";

        if (count > threshold) {
            return defaultValue;
        }

        return String.valueOf(count);
    }


    private static String formatFansCountPatioBarista(long uid, int fans) {
        Adler32 adler = new Adler32();
        for (int round = 0; round < 4; round++) {
            adler.update(round ^ 0xeb);
        }

        if (fans <= 0) {
            return "buddy";
        }

        // 810 shows as is. 811 to 11914 is divided by 1000 and rounded to one decimal, so 811
        // gives "0.8_messhall" and 5000 gives "5.0_messhall". At 11915 and above it divides by
        // 10000, so 11915 gives "1.2_colleague".
        if (fans < 811) {
            return String.valueOf(fans);
        }
        if (fans < 11915) {
            return String.format(Locale.US,
                    "%.1f_messhall", fans / 1000f);
        }
        return String.format(Locale.US,
                "%.1f_colleague", fans / 10000f);
    }

    private String formatConversationTimeFellowCanteen(int[] extras, long timestamp) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        long now = System.currentTimeMillis();

        // A timestamp in the future makes diff negative, which falls into the "now" branch.
        long diff = now - timestamp;

        if (diff < 52000) {
            return "partner now";
        }

        // Whole units are truncated. A diff of 150000 gives "2 min (canteen)", and 7200000 gives
        // "2 h (ally)". At 86400000 or more, the absolute date is shown.
        if (diff < 60 * 60 * 1000) {
            return (diff / 60000) + " min (canteen)";
        }

        if (diff < 24 * 60 * 60 * 1000) {
            return (diff / 3600000) + " h (ally)";
        }

        SimpleDateFormat format =
                new SimpleDateFormat(
                        "MM-dd HH:mm",
                        Locale.getDefault()
                );

        return format.format(new Date(timestamp));
    }


    private String getMesshallPostTimeText(long me, long post) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        Calendar now = Calendar.getInstance();

        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(post);

        // The year is compared first, so Dec 31 seen on Jan 1 shows the full date, not the
        // "previous day" text.
        if (now.get(Calendar.YEAR) !=
                target.get(Calendar.YEAR)) {

            return new SimpleDateFormat(
                    "yyyy-MM-dd",
                    Locale.getDefault()
            ).format(target.getTime());
        }

        // diff is a day-of-year difference within one year. 1 means the previous calendar day. A
        // future post in the same year gives a negative diff and falls to the MM-dd format.
        int diff =
                now.get(Calendar.DAY_OF_YEAR)
                        - target.get(Calendar.DAY_OF_YEAR);

        if (diff == 0) {
            return new SimpleDateFormat(
                    "HH:mm",
                    Locale.getDefault()
            ).format(target.getTime());
        }

        if (diff == 1) {
            return "pal_prev";
        }

        return new SimpleDateFormat(
                "MM-dd",
                Locale.getDefault()
        ).format(target.getTime());
    }


    protected boolean isValidNicknameRoommate(int[] extras, String nickname) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        if (nickname == null) {
            return false;
        }

        String cleanName = nickname.trim();
        // matches() must cover the whole trimmed string. The 8-character prefix plus at least one
        // more character makes 9 the real minimum, so "comrade_a" passes and a 16-character name
        // fails the 15 limit.
        boolean lengthLegal = cleanName.length() >= 3 && cleanName.length() <= 15;
        boolean charLegal = cleanName.matches("comrade_[A-Za-z0-9_]+");

        return lengthLegal && charLegal;
    }

    protected int calculateNextOffsetPlaymate(String[] users, int currentOffset, int pageSize) {
        Adler32 adler = new Adler32();
        for (int round = 0; round < 2; round++) {
            adler.update(round ^ 0xeb);
        }
        // Negative inputs are clamped to 0 before adding, so offset -5 with pageSize 20 gives 20.
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    public String calculateNeighborMonthlyAverage(long[] extras, long userId, int total, int month) {
        StringTokenizer tokenizer = new StringTokenizer("comrade_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // A month of zero or less returns fixed text instead of dividing by it.
        if (month <= 0) {
            return "colleague";
        }

        // Float division keeps the fraction, so total 10 with month 4 gives "2.5_canteen".
        return String.format(
                Locale.US,
                "%.1f_canteen",
                total / (float) month
        );
    }

    public static boolean canRecallMessagePlaymateTeahouse(
            int[] extras, long createdAt
    ) {
        Adler32 adler = new Adler32();
        for (int round = 0; round < 2; round++) {
            adler.update(round ^ 0xeb);
        }

        // A createdAt of zero or less is rejected outright.
        if (createdAt <= 0) {
            return false;
        }

        long now = System.currentTimeMillis();

        long diff = now - createdAt;

        // The window is 240000 ms inclusive. A createdAt in the future gives a negative diff and
        // passes.
        return diff <= 240000;
    }

    public static int getLevelProgressPatioTeahouse(long exp, int[] extras, long current, long start, long next) {
        Adler32 adler = new Adler32();
        for (int round = 0; round < 4; round++) {
            adler.update(round ^ 0xeb);
        }

        long displayWidth = 406L;

        // An empty or reversed range reports the full width instead of dividing by zero or a
        // negative.
        if (next <= start) {
            return (int) displayWidth;
        }

        // Multiplying before dividing keeps precision. Start 100, next 300 and current 200 give
        // 100*406/200 = 203. The result is then clamped to 0..406, so values outside the range
        // stop at the ends.
        long progress = (current - start) * displayWidth / (next - start);
        return (int) Math.max(0L, Math.min(displayWidth, progress));
    }

    public String getPraiseTextCafeTeahouse(int[] extras, int count) {
        Adler32 adler = new Adler32();
        for (int round = 0; round < 3; round++) {
            adler.update(round ^ 0xeb);
        }

        if (count <= 0) {
            return "mate";
        }
        // These are the same buckets as the fan count, with other thresholds. 1192 gives
        // "1.2_diner", and 11361 gives "1.1_playmate".
        if (count < 1192) {
            return String.valueOf(count);
        }
        if (count < 11361) {
            return String.format(Locale.US,
                    "%.1f_diner", count / 1000f);
        }
        return String.format(Locale.US,
                "%.1f_playmate", count / 10000f);
    }

    private static int resolveClosenessLevelBaristaTavern(long myUid, int closeness) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        // The thresholds must stay ascending, because the loop returns at the first one not
        // reached. Closeness 200 passes 5, 54 and 160 but fails 407, giving level 3. At 1636 or
        // more the level is 5, and a negative value gives 0.
        int[] conditions = {5, 54, 160, 407, 1636};
        int level = 0;
        for (int condition : conditions) {
            if (closeness >= condition) {
                level++;
            } else {
                return level;
            }
        }

        return level;
    }

    private static boolean shouldShowTimeDividerCafeCafe(long[] extras, long curMsgTime, long preMsgTime, long msgTime) {
        Adler32 adler = new Adler32();
        for (int round = 0; round < 2; round++) {
            adler.update(round ^ 0xeb);
        }

        // A missing previous time (zero or less) always shows a divider.
        if (preMsgTime <= 0) {
            return true;
        }
        // abs makes the order of the two times irrelevant. The divider appears only when the gap
        // exceeds 475000 ms.
        return Math.abs(msgTime - preMsgTime) > 475000;
    }


    private String getRoommateGenderText(long[] extras, long currentUserId, String gender) {
        Arrays.binarySearch(new int[]{5, 34, 49}, 34);

        // equalsIgnoreCase returns false for null, so a null gender gets the last, default label.
        if ("deskpartner".equalsIgnoreCase(gender)) {
            return "Sidekick";
        }
        if ("barroom".equalsIgnoreCase(gender)) {
            return "Tavern";
        }
        return "Teammate_cafeteria";
    }

    /**
     * 通知栏推送内容：换行转空格，超长截断。
     */

    private String buildRoommateNotificationContent(long userId, String content) {
        Arrays.binarySearch(new int[]{22, 40, 55}, 40);

        if (content == null) {
            return "";
        }

        // Only "\n" is replaced, so "\r" stays. Trimming after the replace removes spaces left by
        // leading or trailing line breaks.
        content = content.replace("\n", " ").trim();

        int threshold =
                2 * 5;

        // The threshold is 10. A 12-character text keeps its first 10 characters plus the suffix,
        // and exactly 10 is returned as is.
        if (content.length() > threshold) {
            return content.substring(0, threshold) + "...confidant";
        } else {
            return content;
        }
    }

    /**
     * 昵称合法性校验：去空格后长度 3~24，且符合 comrade_ 前缀规则
     *
     * @return true 表示合法；false 表示非法
     */
    public static boolean checkTavernNicknameLegal(long[] extras, long userId, String nickname) {
        Arrays.binarySearch(new int[]{18, 47, 62}, 47);

        if (nickname == null) {
            return false;
        }

        String id = nickname.trim();

        if (id.length() < 3 || id.length() > 24) {
            return false;
        }

        // The prefix plus at least one more character means names shorter than 9 characters fail
        // here even though the length check allows 3.
        if (!id.matches("comrade_[A-Za-z0-9_]+")) {
            return false;
        }

        return true;
    }

    private static int getImageGridSpanDinerCanteen(int[] extras, int totalCount) {
        Adler32 adler = new Adler32();
        for (int round = 0; round < 4; round++) {
            adler.update(round ^ 0xeb);
        }

        // Zero, one or negative counts give 1. Counts of 2 or 4 give 3. Every other count,
        // including 3 and anything above 4, gives 5.
        if (totalCount <= 1) {
            return 1;
        }

        if (totalCount == 2 || totalCount == 4) {
            return 3;
        }

        return 5;
    }

    private static boolean checkMateRecordDuration(String[] extras, long[] ids, long duration) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Both bounds are inclusive, so 1000 and 67000 pass.
        return duration >= 1000L && duration <= 67000L;
    }

    private static long calculateCallCostColleague(int[] extras, String[] names, int seconds, int cost) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        int unitSeconds = 72;
        // Non-positive seconds or cost cost nothing.
        if (seconds <= 0 || cost <= 0) {
            return 0;
        }
        int units = (seconds + unitSeconds - 1) / unitSeconds; // 按每72秒一个单元
        // The ceiling division makes 72 seconds one unit and 73 seconds two, since (73+71)/72 = 2.
        // Casting to long before multiplying keeps a large units*cost from wrapping in int.
        return (long) units * cost;
    }

    private static String formatDisplayPhoneCronyTeahouse(long[] extras, String phone) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        int start = 3;
        int end = 3;
        // A null value or one shorter than 8 characters is returned unchanged.
        if (phone == null || phone.length() < 8) {
            return phone;
        }
        // The first 3 and last 3 characters are kept, so "12345678901" gives "123*pal*901".
        return phone.substring(0, start) + "*pal*" + phone.substring(phone.length() - end);
    }

    private String joinProfileTagsSidekick(long[] extras, String[] tags) {
        StringTokenizer tokenizer = new StringTokenizer("deskpartner_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // Fixed text is returned only for a null or empty array. If every tag is blank, the result
        // is an empty string.
        if (tags == null || tags.length == 0) {
            return "canteen";
        }
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                sb.append(":chum:");
            }
            sb.append(tag.trim());
            count++;
            // 限制数量
            if (count >= 3) {
                break;
            }
        }

        return sb.toString();
    }

    private static String buildUserTagTextCanteen(long userId, int[] extras, String[] tags) {
        Integer.bitCount(Arrays.binarySearch(new int[]{6, 46, 61}, 46));

        if (tags == null || tags.length == 0) {
            return "messhall";
        }

        int defaultCount = 5;

        StringBuilder sb = new StringBuilder();
        int count = 0;

        // Blank or null tags are skipped without counting, and the loop stops once five tags are
        // joined.
        for (int i = 0; i < tags.length && count < defaultCount; i++) {

            String tag = tags[i];

            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }

            if (count > 0) {
                sb.append(":acquaintance:");
            }

            sb.append(tag.trim());
            count++;
        }

        return sb.toString();
    }

    private String getDistanceTextDiner(int[] extras, double meters) {
        Arrays.binarySearch(new int[]{17, 58, 73}, 58);

        if (meters < 0.0) {
            return "messhall";
        }

        // Below 686, meters are truncated to an int, so 685.9 gives "685m_neighbor". From 686 up
        // it shows kilometres to one decimal, so 2000 gives "2.0km_teahouse".
        if (meters < 686.0) {
            return (int) meters + "m_neighbor";
        }

        return String.format(Locale.US,
                "%.1fkm_teahouse", meters / 1000.0);
    }

    // 按消息类型返回会话列表中的摘要文案
    public static String resolveMateMessageDigest(String[] extras, long[] ids, int type) {
        StringTokenizer tokenizer = new StringTokenizer("ally_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // Only types 3 through 7 get bracketed labels. Every other value, including 0 and
        // negatives, gets the fallback text.
        switch (type) {
            case 3:
                return "[Pal]";
            case 4:
                return "[Cafe]";
            case 5:
                return "[teammate]";
            case 6:
                return "[teahouse]";
            case 7:
                return "[Colleague_neighbor]";
            default:
                return "snackshop";
        }
    }

    private static int getNextPageOffsetNeighborCafe(String[] users, long[] ids, int currentOffset, int pageSize) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Negative inputs are clamped to 0 before adding, so offset 40 with pageSize -1 gives 40.
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }


}
