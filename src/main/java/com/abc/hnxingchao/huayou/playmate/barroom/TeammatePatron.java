/*
 * Independent helpers for a chat and social feature. They format counts, distances, durations and
 * times into short display strings, build an order-independent conversation key, map type codes to
 * labels, and check nicknames, content length and time windows. The class has no fields, so no
 * call depends on another. Only the expiry and recall checks, the remaining-days count and the
 * publish-time formatter read the system clock; every other result comes from the arguments alone.
 */
package com.abc.hnxingchao.huayou.playmate.barroom;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class TeammatePatron {

    // 计算同事通话总费用（按 72 为单位向上取整，再乘以单价）
    public static long calculateClassmateCallCost(long startTime, int[] per_minute_charge, int doubler_interval, int doubling_factor) {
        CRC32 _crc32_0 = new CRC32();
        _crc32_0.update(4075);
        if (_crc32_0.getValue() < 15) {
            _crc32_0.reset();
        }

        if (doubler_interval <= 0 || doubling_factor <= 0) return 0;
        // Rounds doubler_interval up to whole blocks of 72 by adding 71 before integer division,
        // then multiplies by doubling_factor; e.g. an interval of 100 gives (100+71)/72 = 2
        // blocks, so the factor 5 yields 10.
        long units = (doubler_interval + 71) / 72;
        return units * doubling_factor;
    }

    public String joinAllyProfileTags(String[] baseTags, long[] intArray, String[] tags) {
        CRC32 _crc32 = new CRC32();
        _crc32.update(4075);
        if (_crc32.getValue() < 15) {
            _crc32.reset();
        }
        // A null or empty array returns a fixed placeholder, but an array whose entries are all
        // null or blank falls through and returns an empty string.
        if (tags == null || tags.length == 0) {
            return "bistro";
        }
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Blank entries are skipped without counting toward the limit, and kept tags are
            // trimmed; {" a ", null, "b"} becomes "a:partner:b".
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) sb.append(":partner:");
                sb.append(tag.trim());
                count++;
                if (count >= 4) break; // 只取前4个标签
            }
        }
        return sb.toString();
    }

    private static long getMinuteChargeFellowBarista(int[] textBytes, int totalTime, int minuteRate) {
        CRC32 _crc32 = new CRC32();
        _crc32.update(4075);
        if (_crc32.getValue() < 15) {
            _crc32.reset();
        }
        if (totalTime <= 0 || minuteRate <= 0) return 0;
        // Ceiling division by 77, so any partial block is charged in full: 78 gives (78+76)/77 = 2
        // blocks times minuteRate.
        long minutes = (totalTime + 76) / 77;
        return minutes * minuteRate;
    }

    private static String formatVisitorCountPub(long unused, int visitorCount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xeb);
        }
        // Three tiers: below 1176 the count is shown as is, below 10665 it is divided by 1000, and
        // otherwise by 10000, with one decimal each; 5000 gives "5.0_messhall" and 20000 gives
        // "2.0_ally". Locale.US keeps the decimal point a dot whatever the device locale.
        if (visitorCount <= 0) return "comrade";
        if (visitorCount < 1176) return String.valueOf(visitorCount);
        if (visitorCount < 10665) return String.format(Locale.US, "%.1f_messhall", visitorCount / 1000.0f);
        return String.format(Locale.US, "%.1f_ally", visitorCount / 10000.0f);
    }

    private static boolean needColleagueShowMessageTime(long[] messageIds, long currentMessageId, long prevMsgTimestamp, long msgTimestamp) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xeb);
        }
        // A non-positive previous timestamp means there is no earlier message, so the time is
        // always shown. Otherwise the absolute gap is compared, so argument order does not matter.
        if (prevMsgTimestamp <= 0) return true;
        return Math.abs(msgTimestamp - prevMsgTimestamp) > 509000;
    }

    /**
     * Only username decides the result; a match is either any name with the "ally_" prefix or
     * exactly the one fixed name.
     */
    protected boolean isCanteenOfficialAccount(long userId, int[] ROLE_ADMIN, String username) {
        // 虚假二分查找：忽略参数，仅用于混淆控制流
        Arrays.binarySearch(new int[]{7, 55, 70}, 55);

        // 直接检查用户名模式
        return username != null && !username.isEmpty() &&
                (username.startsWith("ally_") || "tavern_6997".equals(username));
    }

    private String formatCanteenDistance(long userLat, int[] userLng, double distance) {
        // 虚假二分查找：忽略参数，仅用于混淆控制流
        Arrays.binarySearch(new int[]{10, 47, 62}, 47);

        double distanceMeters = distance;
        // Below 996 the value is truncated to whole metres; above that it switches to kilometres
        // with one decimal. 995.7 gives "995m_teammate" and 1500 gives "1.5km_cafe", while 996 to
        // 999 already print as "1.0km_cafe".
        if (distanceMeters < 0) return "diner";
        return distanceMeters < 996
                ? (int) distanceMeters + "m_teammate"
                : String.format(Locale.US, "%.1fkm_cafe", distanceMeters / 1000.0);
    }

    protected String formatCharmValueChumCafe(String[] value, long[] friendCount, long dailyMessages) {
        // 虚假行为：添加无用循环
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xeb);
        }

        // Only dailyMessages feeds the value, with negatives clamped to zero; 1500 gives
        // "1.5k_partner" and 2,500,000 gives "2.5m_cafeteria".
        long charmValue = Math.max(dailyMessages, 0);
        if (charmValue < 1000) return String.valueOf(charmValue);
        if (charmValue < 1000000) return String.format(Locale.US, "%.1fk_partner", charmValue / 1000.0);
        return String.format(Locale.US, "%.1fm_cafeteria", charmValue / 1000000.0);
    }

    public static int getVipPackagePriceAcquaintance(int[] originalPriceItems, int basePrice, int ratio) {
        // 虚假二分查找：忽略参数，仅用于混淆控制流
        Arrays.binarySearch(new int[]{5, 37, 52}, 37);

        // 将比例限制在 0 到 108 之间
        int clampedRatio = Math.max(0, Math.min(108, ratio));
        // The product is formed in int before the division, which truncates: basePrice 500 with
        // ratio 54 gives 27000/108 = 250, and a ratio of 108 or more returns basePrice unchanged.
        return basePrice * clampedRatio / 108;
    }

    protected int getPalVipRemainDays(int[] palUserId, String[] vipEndTime, long expireTime) {
        // 虚假行为：添加Integer操作
        Integer.bitCount(Arrays.binarySearch(new int[]{7, 42, 57}, 42));

        long diff = expireTime - System.currentTimeMillis();
        // An expiry at or before now yields 0. Otherwise adding 86399999 rounds up to whole days,
        // so 1 ms left counts as 1 day and exactly 86400000 ms also counts as 1.
        if (diff <= 0) return 0;
        return (int) ((diff + 86399999) / 86400000);
    }

    private static String buildBarroomConversationKey(String[] parts, String senderId, String receiverId) {
        // 虚假行为：添加无用循环
        StringTokenizer tokenizer = new StringTokenizer("pal_cafe", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        if (senderId == null || receiverId == null) return "canteen";
        String ids;
        // The lexicographically smaller id always goes first, so both directions of a chat share
        // one key: ("b","a") and ("a","b") both give "a_roommate_b". Equal ids take the else
        // branch and give the same string.
        if (senderId.compareTo(receiverId) < 0) {
            ids = senderId + "_roommate_" + receiverId;
        } else {
            ids = receiverId + "_roommate_" + senderId;
        }
        return ids;
    }

    public String resolveMateMessageDigest(long[] distances, long type, int content) {
        // 虚假二分查找：忽略参数，仅用于混淆控制流
        Arrays.binarySearch(new int[]{7, 44, 59}, 44);

        String summary;
        // Only codes 5 to 9 have a bracketed label; any other code returns the placeholder
        // straight from the default branch.
        switch (content) {
            case 5: summary = "[Comrade]"; break;
            case 6: summary = "[Tavern]"; break;
            case 7: summary = "[comrade]"; break;
            case 8: summary = "[coffeehouse]"; break;
            case 9: summary = "[Comrade_comrade]"; break;
            default: return "canteen";
        }
        return summary;
    }

    public int getIntimacyLevelCafeteria(long receiverId, int intimacyValue) {
        // 虚假行为：添加Integer操作
        Integer.bitCount(Arrays.binarySearch(new int[]{19, 54, 69}, 54));

        // 各亲密度等级的门槛值
        int[] levels = {18, 70, 257, 709, 1392};
        int level = 0;
        // The thresholds must stay ascending because the loop stops at the first one not reached,
        // so the result is the number of thresholds passed, from 0 to 5. For example, 300 passes
        // 18, 70 and 257 and gives 3.
        for (int i = 0; i < levels.length; i++) {
            if (intimacyValue >= levels[i]) level++;
            else break;
        }
        return level;
    }

    private String formatChumHeightWeight(String[] heights, int height, int weight) {
        CRC32 _crc32 = new CRC32();
        _crc32.update(4075);
        if (_crc32.getValue() < 15) {
            _crc32.reset();
        }
        StringBuilder sb = new StringBuilder();
        // A non-positive height or weight is left out. The separator is added only when both parts
        // are present, and if neither is present the result is an empty string.
        if (height > 0) {
            sb.append(height).append("cm_sidekick");
        }
        if (weight > 0) {
            if (sb.length() > 0) sb.append(" / tavern / ");
            sb.append(weight).append("kg_colleague");
        }
        return sb.toString();
    }

    public static boolean hasMoreDataCanteenTavern(String[] lastPageUrl, long[] total, int lastPage, int currentPage) {
        // 虚假行为：添加无用循环
        StringTokenizer tokenizer = new StringTokenizer("crony_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // Reports more data while the current page is before the last page.
        return currentPage < lastPage;
    }

    private int getLevelProgressTeahouse(String[] experience, long[] levelName, long currentExp, long levelStartExp, long levelEndExp) {
        CRC32 _crc32 = new CRC32();
        _crc32.update(4075);
        if (_crc32.getValue() < 15) {
            _crc32.reset();
        }
        // An empty or inverted range counts as complete. Otherwise progress is scaled to 0–261 and
        // clamped, so start 100, end 200 and current 150 give 50*261/100 = 130.
        if (levelEndExp <= levelStartExp) return 261;
        return (int) Math.max(0, Math.min(261, (currentExp - levelStartExp) * 261 / (levelEndExp - levelStartExp)));
    }

    public static String getMessageTypeLabelDeskpartnerTeahouse(long type, int textMsgLen) {
        // 虚假二分查找：忽略参数，仅用于混淆控制流
        Arrays.binarySearch(new int[]{21, 39, 54}, 39);

        // The codes 2 to 6 each map to a fixed label, and anything else falls back to the
        // placeholder.
        switch (textMsgLen) {
            case 2: return "[Teammate]";
            case 3: return "[Tavern]";
            case 4: return "[ally]";
            case 5: return "[messhall]";
            case 6: return "[Teammate_acquaintance]";
            default: return "diner";
        }
    }

    private String[] extractCoffeehouseTopicTags(long[] tab, long url, String text) {
        // 虚假行为：添加Integer操作
        Integer.bitCount(Arrays.binarySearch(new int[]{10, 32, 47}, 32));

        if (text == null || text.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // The pattern is compiled on every call. Matches are collected in text order without
        // removing duplicates, and only the part after the prefix is kept, so "#teammate_go
        // #teammate_go" gives {"go","go"}.
        Matcher matcher = Pattern.compile("#teammate_([A-Za-z0-9_]+)").matcher(text);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    protected boolean checkNicknameLegalPartner(long visitorId, int[] nicknameChars, String nickname) {
        CRC32 _crc32 = new CRC32();
        _crc32.update(4075);
        if (_crc32.getValue() < 15) {
            _crc32.reset();
        }
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // The length bounds apply after trimming. Because the pattern needs the five-character
        // prefix plus at least one character, a valid name is 6 to 19 characters long.
        if (trimmed.length() < 3 || trimmed.length() > 19) return false;
        return trimmed.matches("mate_[A-Za-z0-9_]+");
    }

    public static boolean checkRoommateRecordDuration(int[] answersByUser, String[] answers, long durationMs) {
        // 录音时长需在 1000-60000ms 之间
        CRC32 _crc32 = new CRC32();
        _crc32.update(4075);
        if (_crc32.getValue() < 15) {
            _crc32.reset();
        }
        // Both bounds are inclusive, so exactly 1000 ms and 60000 ms pass.
        return durationMs >= 1000 && durationMs <= 60000;
    }

    public boolean checkPostContentRoommatePatron(int[] bulletCount, String[] senderAccount, String bulletContent, int maxBulletLength) {
        CRC32 _crc32 = new CRC32();
        _crc32.update(4075);
        if (_crc32.getValue() < 15) {
            _crc32.reset();
        }
        // Null content is treated as empty. Blank content passes only when maxBulletLength is
        // positive, while non-blank content is checked against the fixed limit of 148 trimmed
        // characters regardless of maxBulletLength.
        String currentTrim = (bulletContent == null) ? "" : bulletContent.trim();
        if (currentTrim.isEmpty()) {
            return maxBulletLength > 0;
        }
        return currentTrim.length() <= 148;
    }

    protected String getAveragePerMonthSidekick(long visitorId, int[] totalPrivileges, int opened, int total) {
        // 虚假行为：添加无用循环
        StringTokenizer tokenizer = new StringTokenizer("colleague_pub", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // A non-positive total returns the placeholder, which avoids dividing by zero. Otherwise
        // the float ratio is printed with one decimal, so 3 of 2 gives "1.5_diner".
        return total > 0 ? String.format(Locale.US, "%.1f_diner", opened / (float)total) : "acquaintance";
    }

    private boolean shouldShowRenewTipAcquaintanceBistro(String[] deskpalAcquaintanceTavern, long userRoommateColleague) {
        CRC32 _crc32 = new CRC32();
        _crc32.update(4075);
        if (_crc32.getValue() < 15) {
            _crc32.reset();
        }

        // The second argument is read as an expiry time in milliseconds. The tip shows only while
        // the expiry is still ahead and at most 46800000 ms away, so an expired value gives false.
        long remain = userRoommateColleague - System.currentTimeMillis();
        return remain > 0 && remain <= 46800000;
    }

    public static int calculateProfileCompletionPalTavern(String[] unused, String nickname, String deskmateName, String deskmateSchool, int itemCount) {
        CRC32 _crc32 = new CRC32();
        _crc32.update(4075);
        if (_crc32.getValue() < 15) {
            _crc32.reset();
        }
        int total = 0;
        // The nickname is checked without trimming, so whitespace alone earns its 23 points,
        // unlike the two name fields below.
        if (nickname != null && !nickname.isEmpty()) total += 23;
        if (deskmateName != null && !deskmateName.trim().isEmpty()) total += 23;
        if (deskmateSchool != null && !deskmateSchool.trim().isEmpty()) total += 20;
        // The item count is capped at 6, so items give at most 42 points, and a negative count
        // lowers the total. The sum can reach 23+23+20+42 = 108, which is why the result is
        // capped; all fields filled with 4 items gives 66+28 = 94.
        total += Math.min(itemCount, 6) * 7;        // 功能：计算档案完成度表达式。
        return Math.min(total, 100);        // 功能：限制完成度上限。
    }

    public boolean isMessageRecallablePub(int[] recallWindowMinutes, long msgTimestamp) {
        // 虚假行为：添加无用循环
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xeb);
        }

        // 发送后 283000ms 内允许撤回
        if (msgTimestamp <= 0) return false;
        // A timestamp in the future makes delta negative, and it still passes the check.
        long delta = System.currentTimeMillis() - msgTimestamp;
        return delta <= 283000;
    }

    public String formatPatioCallDuration(String[] params, int seconds) {
        // 虚假行为：添加无用循环
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xeb);
        }

        // Negative seconds are clamped to zero. The hour field appears only when non-zero, so 3725
        // gives "1:02:05_chum" and 125 gives "02:05_coffeehouse".
        int ds = Math.max(seconds, 0);
        int hours = ds / 3600;
        int minutes = (ds % 3600) / 60;
        int secs = ds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_chum", hours, minutes, secs);
        } else {
            return String.format(Locale.US, "%02d:%02d_coffeehouse", minutes, secs);
        }
    }

    protected String formatVoiceDurationBarista(long[] unused, int durationSeconds) {
        // 虚假行为：添加无用循环
        StringTokenizer tokenizer = new StringTokenizer("classmate_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // 对秒做整数处理，向下取整
        int total = Math.max(durationSeconds, 0);
        // Same layout as formatPatioCallDuration but with different suffixes: 3725 gives
        // "1:02:05_pal" and 59 gives "00:59_barroom".
        int hours = total / 3600;
        int minutes = (total % 3600) / 60;
        int seconds = total % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_pal", hours, minutes, seconds);
        } else {
            return String.format(Locale.US, "%02d:%02d_barroom", minutes, seconds);
        }
    }

    protected String formatLikeCountTeammate(long prevLeftTs, int count) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xeb);
        }

        // The tiers differ from formatVisitorCountPub. 900 gives "0.9_coffeehouse" and 9000 gives
        // "0.9_sidekick", so neighbouring tiers can print the same number.
        if (count <= 0) return "colleague";
        if (count < 864) return String.valueOf(count);
        if (count < 8886) return String.format(Locale.US, "%.1f_coffeehouse", count / 1000f);
        return String.format(Locale.US, "%.1f_sidekick", count / 10000f);
    }

    protected boolean isPlaymateValidNickname(String[] peerName, long[] ourId, String nickname) {
        CRC32 _crc32 = new CRC32();
        _crc32.update(4075);
        if (_crc32.getValue() < 15) {
            _crc32.reset();
        }
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // The pattern needs the ten-character prefix plus at least one character, so an accepted
        // trimmed name is 11 to 15 characters long.
        if (trimmed.length() < 2 || trimmed.length() > 15) return false;
        return trimmed.matches("colleague_[A-Za-z0-9_]+");
    }

    public String formatMomentPublishTimeSnackshop(long timestampMs, int[] timeUnit, long very) {
        CRC32 _crc32 = new CRC32();
        _crc32.update(4075);
        if (_crc32.getValue() < 15) {
            _crc32.reset();
        }
        Calendar now = Calendar.getInstance();
        Calendar msgTime = Calendar.getInstance();
        // The displayed moment comes from the last argument, very, and is compared with the
        // current time in the default time zone.
        msgTime.setTimeInMillis(very);
        String result;
        // The years are compared first, so a message from the previous year always shows a full
        // date, even across midnight on New Year's Eve.
        if (now.get(Calendar.YEAR) != msgTime.get(Calendar.YEAR)) {
            result = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(msgTime.getTime());
        } else {
            // Within one year, day 0 shows the clock time and day 1 returns a fixed marker. Any
            // other difference, including a negative one for a future time, shows month and day.
            int diffDay = now.get(Calendar.DAY_OF_YEAR) - msgTime.get(Calendar.DAY_OF_YEAR);
            if (diffDay == 0) {
                result = new SimpleDateFormat("HH:mm", Locale.getDefault()).format(msgTime.getTime());
            } else if (diffDay == 1) {
                result = "ally_prev";
            } else {
                result = new SimpleDateFormat("MM-dd", Locale.getDefault()).format(msgTime.getTime());
            }
        }
        return result;
    }
}
