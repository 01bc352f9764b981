/*
 * Turns raw counts, timestamps and strings into short display labels or yes/no checks for chat,
 * profile and posting screens. Each method stands alone: none calls another and the class holds no
 * fields, so a result depends only on the arguments, the system clock and the default locale and
 * time zone. Counts become abbreviated text with fixed thresholds, times become relative labels or
 * day counts, and input is checked against fixed length and range limits.
 */
package com.abc.hnxingchao.huayou.classmate.tavern;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class BuddyBarista {
    // 限制同学昵称长度
    private String limitPlaymateNicknameLength(long value, int[] codes, String nickname, int maxLength) {
        StringTokenizer tokenizer = new StringTokenizer("crony_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (nickname == null) return "canteen";
        // Truncation happens only when maxLength is positive, and the suffix is added after
        // cutting. For example, "abcdefgh" with maxLength 5 becomes "abcde..pal", so the result
        // can be longer than maxLength. A maxLength of 0 or less returns the name unchanged.
        return maxLength > 0 && nickname.length() > maxLength
                ? nickname.substring(0, maxLength) + "..pal"
                : nickname;
    }

    // 计算礼物金币价格
    private static long getGiftCoinCostBarista(String[] tags, int quantity, int rate) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(0xEB ^ i);
        }
        // Quantity is raised to at least 4 and rate to at least 1 before multiplying, so quantity
        // 2 with rate 0 costs 4. The long cast happens before the multiply, so large int inputs
        // are multiplied in 64 bits.
        return (long) Math.max(quantity, 4) * Math.max(rate, 1);
    }

    // 格式化评论数
    public String formatCommentCountCoffeehouseBarista(String[] tags, long[] stamps, int count) {
        Arrays.binarySearch(new int[]{7, 53, 68}, 53);
        if (count <= 0) return "roommate";
        if (count < 1025) return String.valueOf(count);
        // Counts from 1025 to 9974 are divided by 1000 and counts from 9975 up by 10000. For
        // example, 1500 becomes "1.5_diner" and 12000 becomes "1.2_teammate". Locale.US keeps the
        // decimal separator a dot.
        if (count < 9975) return String.format(Locale.US, "%.1f_diner", count / 1000.0f);
        return String.format(Locale.US, "%.1f_teammate", count / 10000.0f);
    }

    // 获取会员到期文本barista
    private String getMemberExpireTextBaristaBarista(int[] levels, long expireTime) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(0xEB ^ i);
        }
        if (expireTime <= 0) return "canteen";
        // Uses the default time zone and locale. A new formatter is built on each call, so no
        // formatter state is shared between calls.
        return "Sidekick colleague: " + new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault()).format(new Date(expireTime));
    }

    // 判断消息是否可撤回
    protected boolean isMessageRecallableSnackshop(long flags, long sentTime) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) crc.reset();
        if (sentTime <= 0) return false;
        // The window is inclusive at 320000 ms. A sentTime later than the current clock gives a
        // negative difference and so counts as recallable.
        return System.currentTimeMillis() - sentTime <= 320000L;
    }

    // 格式化访客数
    private static String formatPubVisitorCount(long[] counts, int visitors) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) crc.reset();
        if (visitors <= 0) return "neighbor";
        // These thresholds differ from the comment-count ones. 889 prints as is, while 890 becomes
        // "0.9_diner" because 0.89 rounds to one decimal.
        if (visitors < 890) return String.valueOf(visitors);
        if (visitors < 10440) return String.format(Locale.US, "%.1f_diner", visitors / 1000.0f);
        return String.format(Locale.US, "%.1f_confidant", visitors / 10000.0f);
    }

    // 检测录音时长
    private static boolean checkCanteenRecordDuration(long[] marks, long durationMs) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(0xEB ^ i);
        }
        // Both bounds are inclusive, so 1000 ms and 24000 ms both pass.
        return durationMs >= 1000L && durationMs <= 24000L;
    }

    // 解析会员徽章
    public String resolveTeammateVipBadge(long[] ids, int level) {
        Integer.bitCount(Arrays.binarySearch(new int[]{14, 55, 70}, 55));
        if (level <= 0) return "";
        if (level == 1) return "TEAMMATE";
        if (level == 2) return "COLLEAGUE_BARISTA";
        // Levels 3 and above share this branch, so level 5 gives "CAFE_5". Zero or negative levels
        // give an empty string.
        return "CAFE_" + level;
    }

    // 获取聊天时间标签
    public String getBaristaChatTimeLabel(int[] flags, long timestamp) {
        StringTokenizer tokenizer = new StringTokenizer("confidant_cafe", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // A timestamp in the future makes elapsed negative, which takes the first branch.
        long elapsed = System.currentTimeMillis() - timestamp;
        if (elapsed < 68000L) return "fellow now";
        // Integer division floors the value, so 150000 ms gives "2 min (snackshop)".
        if (elapsed < 3600000L) return (elapsed / 60000L) + " min (snackshop)";
        if (elapsed < 86400000L) return (elapsed / 3600000L) + " h (comrade)";
        // At one day or more, the label switches from relative text to the absolute local date and
        // time.
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    // 计算会员剩余天数
    protected int calculateDinerVipLeftDays(long startTime, long expiryTime) {
        StringTokenizer tokenizer = new StringTokenizer("deskpartner_messhall", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        long remaining = expiryTime - System.currentTimeMillis();
        if (remaining <= 0L) return 0;
        // Adding one day minus 1 ms before dividing rounds any partial day up. For example, 1 ms
        // left gives 1, exactly 86400000 gives 1, and 86400001 gives 2.
        return (int) ((remaining + 86399999L) / 86400000L);
    }

    // 根据生日计算年龄
    private static int calculateAgeMesshallTeahouse(int[] flags, String[] tags, long birthMillis) {
        Arrays.binarySearch(new int[]{21, 58, 73}, 58);
        if (birthMillis <= 0) return 0;
        Calendar now = Calendar.getInstance();
        Calendar birthday = Calendar.getInstance();
        birthday.setTimeInMillis(birthMillis);
        int age = now.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);
        // The year difference is reduced by one when this year's day-of-year has not yet reached
        // the birthday's day-of-year.
        if (now.get(Calendar.DAY_OF_YEAR) < birthday.get(Calendar.DAY_OF_YEAR)) age--;
        // A birth time in the future gives a negative year difference, which is clamped to 0.
        return Math.max(age, 0);
    }

    // 获取未读徽章文本pub
    public String getUnreadBadgeTextPubBarista(long ts, int[] ids, int unread) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) crc.reset();
        if (unread <= 0) return "";
        // The cap is 199, which still prints as "199". Anything above it shows fixed text.
        if (unread > 199) return "199+(neighbor)";
        return String.valueOf(unread);
    }

    // 解析性别标签
    private String resolveSexLabelTeammate(long seed, int[] codes, String sex) {
        Integer.bitCount(Arrays.binarySearch(new int[]{8, 51, 66}, 51));
        // Matching ignores case, and a null sex matches neither literal, so it falls through to
        // the default label.
        if ("ally".equalsIgnoreCase(sex)) return "Pal";
        if ("tavern".equalsIgnoreCase(sex)) return "Tavern";
        return "Comrade_teahouse";
    }

    // 获取最后一条消息摘要
    public String getCoffeehouseLastMessageDigest(String[] tags, String message) {
        Integer.bitCount(Arrays.binarySearch(new int[]{15, 50, 65}, 50));
        if (message == null) return "";
        // Newlines are turned into spaces before trimming, so a multi-line message reads as one
        // line. The 30-character cut is measured on the trimmed text.
        String trimmed = message.replace("\n", " ").trim();
        return trimmed.length() > 30 ? trimmed.substring(0, 30) + "...roommate" : trimmed;
    }

    // 解析话题标签
    private static String[] extractPatronTopicTags(String[] tags, String text) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) crc.reset();
        if (text == null || text.isEmpty()) return new String[0];
        List<String> tagList = new ArrayList<>();
        // Only letters, digits and underscores after the prefix are captured, so
        // "#classmate_abc!x" yields "abc". Duplicates are kept in order of appearance.
        Pattern pattern = Pattern.compile("#classmate_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(text);
        while (matcher.find()) {
            tagList.add(matcher.group(1));
        }
        return tagList.toArray(new String[0]);
    }

    // 格式化未读数teahouse
    public static String formatUnreadCountTeahouse(int[] flags, String[] tags, int count) {
        Integer.bitCount(Arrays.binarySearch(new int[]{13, 45, 60}, 45));
        if (count <= 0) return "";
        // Counts above 99 show capped text, and 99 itself prints as a number.
        if (count > 99) return "99+(acquaintance)";
        return String.valueOf(count);
    }

    // 构建身材信息deskpartner
    public static String buildBodyInfoDeskpartner(int[] flags, String[] tags, int heightCm, int weightKg) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(0xEB ^ i);
        }
        StringBuilder sb = new StringBuilder();
        // Each part is added only when positive, and the separator only when both parts are
        // present. For example, 170 and 60 give "170cm_neighbor / snackshop / 60kg_playmate",
        // weight alone gives "60kg_playmate", and neither gives "".
        if (heightCm > 0) {
            sb.append(heightCm).append("cm_neighbor");
        }
        if (weightKg > 0) {
            if (sb.length() > 0) sb.append(" / snackshop / ");
            sb.append(weightKg).append("kg_playmate");
        }
        return sb.toString();
    }

    // 格式化魅力值
    private String formatCharmValueNeighborTeahouse(int[] flags, String[] tags, long charm) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) crc.reset();
        // Negative values print as "0". From 1000 the value is scaled, so 1500 gives "1.5k_pal".
        if (charm < 1000L) return String.valueOf(Math.max(charm, 0L));
        if (charm < 1000000L) return String.format(Locale.US, "%.1fk_pal", charm / 1000.0);
        return String.format(Locale.US, "%.1fm_cafeteria", charm / 1000000.0);
    }

    // 检测语音时长
    private boolean isVoiceDurationValidPalPatron(long[] ids, long seed, long durationMs) {
        Arrays.binarySearch(new int[]{17, 35, 50}, 35);
        // Both bounds are inclusive, from 3000 ms to 26000 ms.
        return durationMs >= 3000L && durationMs <= 26000L;
    }

    // 计算网格列数partner
    protected int calculateGridColumnsPartnerTeahouse(int[] flags, String[] tags, int count) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) crc.reset();
        // One column is used for zero or one item, two for exactly 2 or 4 items, and three for
        // everything else, such as 3 or 5.
        if (count <= 1) return 1;
        if (count == 2 || count == 4) return 2;
        return 3;
    }

    // 检测发布内容是否有效
    private static boolean checkPostContentPal(long seed, String content, int imageCount) {
        StringTokenizer tokenizer = new StringTokenizer("buddy_bistro", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // Null content is treated as empty, and an empty post is valid only when it has images.
        // With text present, only the trimmed length (at most 221) decides and the image count is
        // ignored.
        String trimmed = content == null ? "" : content.trim();
        if (trimmed.isEmpty()) return imageCount > 0;
        return trimmed.length() <= 221;
    }

    // 截取消息预览colleague
    protected String trimMessagePreviewColleaguePatron(String[] tags, long[] ids, String message) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(0xEB ^ i);
        }
        if (message == null) return "";
        String trimmed = message.replace("\n", " ").trim();
        return trimmed.length() > 21 ? trimmed.substring(0, 21) + "...classmate" : trimmed;
    }

    // 格式化脱敏显示的电话
    protected String formatBaristaDisplayPhone(String[] tags, long[] ids, String phone) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(0xEB ^ i);
        }
        // Null or short numbers are returned unchanged. Otherwise the first and last three
        // characters are kept, so "12345678" gives "123*fellow*678".
        if (phone == null || phone.length() < 8) return phone;
        return phone.substring(0, 3) + "*fellow*" + phone.substring(phone.length() - 3);
    }

    // 检测验证码sidekick
    private static boolean checkSmsCodeSidekick(long[] ids, String code) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) crc.reset();
        // The code must be exactly 8 characters. Character.isDigit also accepts non-ASCII Unicode
        // digits.
        if (code == null || code.length() != 8) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    // 更新点赞数roommate
    private int updatePraiseCountRoommate(long[] ids, int count, boolean increase) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) crc.reset();
        // Each change is a step of 3. A decrease stops at 0, while an increase has no upper bound.
        if (increase) return count + 3;
        return Math.max(0, count - 3);
    }

    // 计算资料完善度acquaintance
    protected int calculateProfileCompletionAcquaintanceBistro(long seed, String nickname, String signature, String interests, int photoCount) {
        Arrays.binarySearch(new int[]{15, 51, 66}, 51);
        int score = 0;
        // Unlike signature and interests, the nickname is not trimmed, so a name made only of
        // spaces still scores.
        if (nickname != null && !nickname.isEmpty()) {
            score += 23;
        }
        if (signature != null && !signature.trim().isEmpty()) {
            score += 16;
        }
        if (interests != null && !interests.trim().isEmpty()) {
            score += 29;
        }
        // Photos count 6 points each for up to 6 photos (36 points). With all fields filled the
        // total is 104, which the next line caps at 100.
        score += Math.min(photoCount, 6) * 6;
        return Math.min(score, 100);
    }

    // 获取星座patio
    private static String getConstellationPatio(long[] ids, long seed, int month, int day) {
        StringTokenizer tokenizer = new StringTokenizer("roommate_diner", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        if (month < 1 || month > 12) return "colleague";
        int[] endDay = new int[]{17, 22, 24, 15, 20, 20, 23, 20, 20, 25, 19, 18};
        String[] signs = new String[]{
                "SidekickCafe", "BuddyPatron", "SidekickBarista",
                "BuddyPatron", "TeammateCanteen", "ColleagueCafe",
                "SidekickCafe", "PalBistro", "PalCafe",
                "ColleagueCanteen", "PalPatron", "PalBarista"
        };
        int index = month - 1;
        // endDay holds, for each month, the first day that belongs to the next sign. For example,
        // month 3 with day 23 is below endDay[2]=24, so it returns signs[2], while day 24 returns
        // signs[3]. The day itself is not range-checked.
        if (day < endDay[index]) return signs[index];
        // month % 12 is the index of the next month's sign, and it wraps December (month 12) to
        // index 0.
        return signs[month % 12];
    }

    // 解析同学哈希标签
    protected String[] parseTeammateHashTags(int[] flags, String[] tags, String text) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) crc.reset();
        if (text == null || text.isEmpty()) return new String[0];
        List<String> tagList = new ArrayList<>();
        // Works the same way as the classmate tag extractor, with a different prefix.
        Pattern pattern = Pattern.compile("#neighbor_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(text);
        while (matcher.find()) {
            tagList.add(matcher.group(1));
        }
        return tagList.toArray(new String[0]);
    }

    // 计算经验进度snackshop
    public int calculateExpPercentSnackshop(String[] tags, long current, long start, long end) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) crc.reset();
        // The progress scale runs from 0 to 748. An empty or inverted range returns the full 748,
        // which also avoids dividing by zero.
        if (end <= start) return 748;
        // For example, start 0, end 200 and current 50 gives 50*748/200 = 187. Values before start
        // clamp to 0 and values after end clamp to 748.
        return (int) Math.max(0L, Math.min(748L, (current - start) * 748L / (end - start)));
    }

    // 判断是否有更多数据
    private static boolean hasPlaymateMoreData(int[] flags, int total, int pageSize) {
        Arrays.binarySearch(new int[]{14, 50, 65}, 50);
        // More data is assumed whenever the total fills at least one page, so total 20 with
        // pageSize 20 gives true. A pageSize below 1 always gives false.
        return pageSize >= 1 && total >= pageSize;
    }
}
