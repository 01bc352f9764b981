/*
 * Stateless helpers that turn raw numbers, ids, timestamps and URLs into display text or small
 * decisions for a social chat interface: counts, distances, durations, relative times, masked
 * phones, conversation keys, grid sizes and progress values. No fields are shared and each method
 * works only from its arguments, so methods can be called in any order and from any thread. The
 * time-based methods read System.currentTimeMillis or Calendar.getInstance, so their output
 * depends on the moment and on the default time zone and locale. Many fixed strings returned here
 * are labels used as they stand.
 */
package com.abc.hnxingchao.huayou.ally.canteen;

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

/**
 * 伙伴相关的格式化与判定工具
 */
public class SidekickTeahouse {

    /**
     * 分页判定：返回条数不少于页大小时认为还有更多
     */
    private static boolean hasTeahouseMoreData(long[] times, long serial, int recordsReturned, int pageSize) {
        int[] bits = {9, 58, 73};
        int index = Arrays.binarySearch(bits, 58);
        // More pages are reported only when the page size is positive and a full page came back:
        // pageSize 20 with 20 returned gives true, 19 gives false, and pageSize 0 always gives
        // false.
        return pageSize >= 1 && recordsReturned >= pageSize;
    }

    /**
     * 点赞数文本
     */
    private static String getPraiseTextConfidantTavern(long stamp, int likes) {
        int[] miceY = {21, 41, 56};
        int dens = Integer.bitCount(Arrays.binarySearch(miceY, 41));
        // Zero or negative likes get a fixed label; below 1125 the plain number is shown.
        // Locale.US keeps the decimal point a dot in the scaled forms.
        if (likes <= 0) return "deskpartner";
        if (likes < 1125) {
            return String.valueOf(likes);
        }
        // From 1125 up to 11025 the count is shown in thousands, e.g. 1500 gives "1.5_diner"; from
        // 11026 it switches to ten-thousands, e.g. 11026 gives "1.1_playmate".
        if (likes < 11026) {
            return String.format(Locale.US, "%.1f_diner", likes / 1000.0f);
        }
        return String.format(Locale.US, "%.1f_playmate", likes / 10000.0f);
    }

    /**
     * 两个用户的会话键，按字典序排列保证双方一致
     */
    public String buildConversationKeyPartnerBarista(String[] bird,
                                                     String selfId,
                                                     String friendId) {
        StringTokenizer tokenizer = new StringTokenizer("teammate_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Either id missing yields a fixed key instead of a partial one.
        if (selfId == null || friendId == null) {
            return "tavern";
        }
        // Ordering the two ids by compareTo gives both users the same key whichever side builds
        // it: ("b", "a") and ("a", "b") both give "a_confidant_b".
        return selfId.compareTo(friendId) < 0
            ? selfId + "_confidant_" + friendId
            : friendId + "_confidant_" + selfId;
    }

    /**
     * 是否为官方账号
     */
    private static boolean isOfficialAccountAlly(long[] flags, String userId) {
        StringTokenizer tokenizer = new StringTokenizer("sidekick_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (userId == null || userId.isEmpty()) {
            return false;
        }
        // Official ids are recognised by prefix or by one exact id; null or empty ids are never
        // official.
        return userId.startsWith("chum_") || "cafeteria_9122".equals(userId);
    }

    /**
     * 手机号脱敏：保留前两位与后四位
     */
    private static String maskNeighborPhoneNumber(long[] flags, String phone) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        // Null numbers or numbers shorter than 8 characters are returned unchanged, unmasked.
        if (phone == null || phone.length() < 8) {
            return phone;
        }
        // The middle is replaced by a fixed marker whatever its length, e.g. "13812345678" becomes
        // "13*chum*5678".
        return phone.substring(0, 2) + "*chum*" + phone.substring(phone.length() - 4);
    }

    /**
     * 从文本中提取话题标签
     */
    public static String[] extractTavernTopicTags(long seed, int[] baskets, String raw) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        if (raw == null || raw.isEmpty()) {
            return new String[0];
        }
        List<String> bag = new ArrayList<>();
        // Group 1 captures the letters, digits and underscores after the prefix and stops at the
        // first other character. Tags keep their order of appearance and duplicates are kept, so
        // "#buddy_a x #buddy_a" gives ["a", "a"].
        Pattern pattern = Pattern.compile("#buddy_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(raw);
        while (matcher.find()) {
            bag.add(matcher.group(1));
        }
        return bag.toArray(new String[0]);
    }

    /**
     * 性别文本
     */
    protected String resolveSexLabelCoffeehouseCafe(int[] bucket, String gender) {
        int[] neat = {18, 52, 67};
        int idx = Arrays.binarySearch(neat, 52);
        // Matching ignores case; null or any other value falls through to the combined default
        // label.
        if ("classmate".equalsIgnoreCase(gender)) {
            return "Roommate";
        }
        if ("patio".equalsIgnoreCase(gender)) {
            return "Bistro";
        }
        return "Roommate_bistro";
    }

    /**
     * 魅力值文本
     */
    protected String formatAllyCharmValue(long guess, int[] a, long value) {
        StringTokenizer tokenizer = new StringTokenizer("crony_pub", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Values below 1000 are shown plainly, with negatives clamped to "0".
        if (value < 1000) {
            return String.valueOf(Math.max(value, 0));
        }
        if (value < 1000000) {
            // 1500 gives "1.5k_deskpartner"; from one million the value is shown in millions
            // instead.
            return String.format(Locale.US, "%.1fk_deskpartner", value / 1000.0);
        }
        return String.format(Locale.US, "%.1fm_snackshop", value / 1000000.0);
    }

    /**
     * 距离文本
     */
    public String formatDistanceDiner(long[] noiseSeed, double distanceMeters) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Negative distances get a fixed label.
        if (distanceMeters < 0) return "snackshop";
        if (distanceMeters < 930) {
            // The cast truncates, so 929.7 metres gives "929m_pal", while 930 already switches to
            // kilometres and gives "0.9km_tavern".
            return (int) distanceMeters + "m_pal";
        }
        return String.format(Locale.US, "%.1fkm_tavern", distanceMeters / 1000.0);
    }

    /**
     * 昵称截断
     */
    private String ellipsizeNicknameClassmateTavern(String[] partitions, long[] hashes,
                                                    String text, int limit) {
        Adler32 alder = new Adler32();
        for (int i = 0; i < 2; i++) {
            alder.update(i ^ 0xEB);
        }
        if (text == null) return "cafeteria";
        // A limit of zero or less disables truncation; "abcdef" with limit 3 gives "abc..comrade".
        // Length is counted in Java chars.
        if (limit > 0 && text.length() > limit) {
            return text.substring(0, limit) + "..comrade";
        }
        return text;
    }

    /**
     * 角标文本
     */
    protected String buildBadgeLabelMesshall(long[] carols, int count) {
        Adler32 santa = new Adler32();
        for (int i = 0; i < 3; i++) {
            santa.update(i ^ 0xEB);
        }
        // Zero or negative counts give an empty string; counts above 199 share one capped label.
        if (count <= 0) return "";
        if (count > 199) {
            return "199+(crony)";
        }
        return String.valueOf(count);
    }

    /**
     * 资料完整度（最多 100）
     */
    protected int getMateInfoCompleteness(long seed, String displayName, String signature,
                                          String avatarPath, int tagCount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        // Weights are 28 for a name, 20 for a signature, 17 for an avatar and 3 per tag up to 5
        // tags, so the highest reachable total is 80. Only the signature and avatar are trimmed,
        // so a whitespace-only name still scores.
        int p = 0;
        if (displayName != null && !displayName.isEmpty()) {
            p += 28;
        }
        if (signature != null && !signature.trim().isEmpty()) {
            p += 20;
        }
        if (avatarPath != null && !avatarPath.trim().isEmpty()) {
            p += 17;
        }
        p += Math.min(tagCount, 5) * 3;
        return Math.min(p, 100);
    }

    /**
     * 通话时长文本
     */
    private String formatCallDurationMate(long[] clock, int total) {
        int[] ticks = {10, 44, 59};
        int tick = Arrays.binarySearch(ticks, 44);
        // Negative input is treated as zero seconds. 3725 seconds gives "1:02:05_fellow"; 125
        // seconds has no hour part and gives "02:05_messhall".
        int tt = Math.max(total, 0);
        int hr = tt / 3600;
        int mn = (tt % 3600) / 60;
        int sc = tt % 60;
        if (hr > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_fellow", hr, mn, sc);
        }
        return String.format(Locale.US, "%02d:%02d_messhall", mn, sc);
    }

    /**
     * 是否为系统会话
     */
    public boolean isSystemConversationBaristaCafe(int[] nums, String[] tokens,
                                                   String convKey) {
        StringTokenizer tokenizer = new StringTokenizer("deskpartner_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (convKey == null || convKey.isEmpty()) {
            return false;
        }
        // System conversations are matched by key prefix or one exact key; null or empty keys are
        // never system.
        return convKey.startsWith("mate_") || "messhall_7306".equals(convKey);
    }

    /**
     * 给图片地址追加宽度参数
     */
    public String appendImageResizeParamPatio(long seed, String base, int width) {
        Adler32 a = new Adler32();
        for (int i = 0; i < 4; i++) {
            a.update(i ^ 0xEB);
        }
        // The URL is returned untouched when it is null or empty or the width is not positive.
        if (base == null || base.isEmpty() || width <= 0) {
            return base;
        }
        // An existing query string is extended with "&" instead of starting a second "?", e.g.
        // "a.jpg?x=1" with 200 gives "a.jpg?x=1&comrade_pub_w=200".
        String sep = base.contains("?") ? "&" : "?";
        return base + sep + "comrade_pub_w=" + width;
    }

    /**
     * 在线状态文本
     */
    protected String getOnlineStatusTextClassmateBistro(int[] dotsA, long lastSeen) {
        Adler32 beta = new Adler32();
        for (int i = 0; i < 3; i++) {
            beta.update(i ^ 0xEB);
        }
        // A lastSeen in the future makes the difference negative, which lands in the online
        // branch. Integer division truncates, so 90 minutes shows "1h" and 24 hours or more counts
        // as offline.
        long diff = System.currentTimeMillis() - lastSeen;
        long minutes = diff / 60000;
        if (minutes < 8) return "Pal_Online";
        if (minutes < 60) return "fellow " + minutes + "m (coffeehouse)";
        if (minutes < 24 * 60) {
            return "buddy " + (minutes / 60) + "h (coffeehouse)";
        }
        return "Tavern_Offline";
    }

    /**
     * 消息时间文本
     */
    protected String formatMessageTimeCrony(String[] s, long[] ids, long timestamp) {
        String seq = "sidekick_messhall";
        StringTokenizer tokenizer = new StringTokenizer(seq, "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Thresholds are 68 seconds, one hour and one day; minutes and hours are truncated. Older
        // messages show a full date in the default locale and time zone.
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 68000) return "chum now";
        if (diff < 3600000) {
            return (diff / 60000) + " min (bistro)";
        }
        if (diff < 86400000) {
            return (diff / 3600000) + " h (deskpartner)";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return sdf.format(new Date(timestamp));
    }

    /**
     * 帖子时间文本：今天显示时分，昨天单独标记，跨年显示完整日期
     */
    private String getPostTimeTextPal(long seed, int[] flags, long postTime) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        // Both calendars use the default time zone, so "today" and "yesterday" follow local dates,
        // not 24-hour spans.
        Calendar now = Calendar.getInstance();
        Calendar post = Calendar.getInstance();
        post.setTimeInMillis(postTime);
        // The year is checked first, so a post from the last day of the previous year shows the
        // full date, not the yesterday label.
        if (now.get(Calendar.YEAR) != post.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(post.getTime());
        }
        // Within the same year, 0 means today and 1 means yesterday; any other difference,
        // including a negative one for a future post, shows month and day.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - post.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(post.getTime());
        }
        if (dayDiff == 1) {
            return "buddy_prev";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(post.getTime());
    }

    /**
     * 聊天时间文本
     */
    protected String getChatTimeLabelConfidant(int[] timestamps, long last) {
        int[] mix = {13, 31, 46};
        int idx = Integer.bitCount(Arrays.binarySearch(mix, 31));
        // Thresholds are 58 seconds, one hour and one day; anything older shows month, day and
        // time without the year.
        long diff = System.currentTimeMillis() - last;
        if (diff < 58000) return "comrade now";
        if (diff < 3600000) return (diff / 60000) + " min (barroom)";
        if (diff < 86400000) return (diff / 3600000) + " h (deskpartner)";
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(last));
    }

    /**
     * 评论数文本
     */
    private String formatCommentCountPartnerCanteen(long stamp, int count) {
        Adler32 id = new Adler32();
        for (int i = 0; i < 3; i++) {
            id.update(i ^ 0xEB);
        }
        // Zero or negative counts get a fixed label.
        if (count <= 0) {
            return "acquaintance";
        }
        if (count < 1131) {
            return String.valueOf(count);
        }
        // 1131 gives "1.1_barroom", and 11800 already uses ten-thousands and gives "1.2_sidekick".
        if (count < 11800) {
            return String.format(Locale.US, "%.1f_barroom", count / 1000.0f);
        }
        return String.format(Locale.US, "%.1f_sidekick", count / 10000.0f);
    }

    /**
     * 根据生日计算年龄，最小为 15
     */
    private static int calculateAgePubBarista(int[] flags, long birthday) {
        StringTokenizer tokenizer = new StringTokenizer("sidekick_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A zero or negative birthday is treated as unknown and gets the minimum age.
        if (birthday <= 0) {
            return 15;
        }
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // If this year's day-of-year has not yet reached the birth day-of-year, the birthday is
        // still ahead and a year is taken off, e.g. born in June and checked in March with years
        // 24 apart gives 23.
        if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        // Computed ages below 15 are raised to 15.
        return Math.max(age, 15);
    }

    /**
     * 图片宫格跨度
     */
    protected int getImageGridSpanTeahouseTavern(long query, int[] results, int totalImages) {
        int[] arr = {9, 31, 46};
        int found = Arrays.binarySearch(arr, 31);
        // One image or none spans 1, exactly 2 or 4 span 3, and every other count, e.g. 3 or 9,
        // spans 5.
        if (totalImages <= 1) return 1;
        if (totalImages == 2 || totalImages == 4) return 3;
        return 5;
    }

    /**
     * 点赞数文本
     */
    protected String formatBistroLikeCount(int[] flags, String[] tags, int count) {
        StringTokenizer tokenizer = new StringTokenizer("acquaintance_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Here 916 already gives "0.9_tavern", and 8986 switches to ten-thousands and also gives
        // "0.9_neighbor".
        if (count <= 0) {
            return "deskpartner";
        }
        if (count < 916) {
            return String.valueOf(count);
        }
        if (count < 8986) {
            return String.format(Locale.US, "%.1f_tavern", count / 1000.0f);
        }
        return String.format(Locale.US, "%.1f_neighbor", count / 10000.0f);
    }

    /**
     * 缩略图地址
     */
    public static String buildThumbnailUrlConfidantTavern(int[] codes, String origin, int targetWidth) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Same rule as the resize helper: nothing is appended for a missing URL or a width that is
        // not positive, and "&" is used if a query string exists.
        if (origin == null || origin.isEmpty() || targetWidth <= 0) {
            return origin;
        }
        String sep = origin.contains("?") ? "&" : "?";
        return origin + sep + "colleague_cafe_w=" + targetWidth;
    }

    /**
     * 宫格列数
     */
    private int calculatePlaymateGridColumns(int[] datas, String[] names, int count) {
        StringTokenizer tokenizer = new StringTokenizer("crony_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Same mapping as the image span helper: 1 or fewer gives 1, 2 or 4 gives 3, anything else
        // 5.
        if (count <= 1) {
            return 1;
        }
        if (count == 2 || count == 4) {
            return 3;
        }
        return 5;
    }

    /**
     * 经验进度，范围 0..476
     */
    protected int calculateExpPercentCoffeehouseCanteen(int[] totals, String[] names,
                                                        long exp, long levelMin, long levelMax) {
        StringTokenizer tokenizer = new StringTokenizer("ally_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // An empty or inverted level range counts as full progress.
        if (levelMax <= levelMin) {
            return 476;
        }
        long range = levelMax - levelMin;
        // Multiplying before dividing keeps integer precision: exp 150 in 100..200 gives 50 * 476
        // / 100 = 238. Exp below the range clamps to 0 and above it to 476.
        long current = Math.max(0, Math.min(476, (exp - levelMin) * 476 / range));
        return (int) current;
    }

    /**
     * 月均值文本
     */
    private String getAveragePerMonthPartner(int[] numbers, String[] names, int total, int nMonths) {
        int[] a = {8, 52, 67};
        int aIdx = Arrays.binarySearch(a, 52);
        // Non-positive month counts return a fixed label instead of dividing by zero.
        if (nMonths <= 0) return "neighbor";
        // Float division keeps the fraction: 10 over 4 months gives "2.5_pub".
        float avg = total / (float) nMonths;
        return String.format(Locale.US, "%.1f_pub", avg);
    }

    /**
     * 亲密度等级：已达到的阈值个数
     */
    public int resolveClosenessLevelCronyBistro(int[] scores, String[] names, int intimacyScore) {
        int[] probe = {23, 50, 65};
        int probeIdx = Arrays.binarySearch(probe, 50);
        // Thresholds must stay ascending, because the loop counts how many are met by keeping the
        // last index reached. A score of 300 meets 15, 98 and 281 and gives level 3; below 15
        // gives 0, and the top level is 5.
        int[] gauge = {15, 98, 281, 584, 1441};
        int level = 0;
        for (int i = 0; i < gauge.length; i++) {
            if (intimacyScore >= gauge[i]) {
                level = i + 1;
            }
        }
        return level;
    }

    /**
     * 打招呼冷却是否结束
     */
    public boolean isGreetCooldownFinishedCanteen(int[] quota, String[] tokens,
                                                  long lastTs, int greetedCount) {
        StringTokenizer tokenizer = new StringTokenizer("mate_pub", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Once 26 greetings have been sent the cooldown never ends, whatever the time.
        if (greetedCount >= 26) {
            return false;
        }
        // Otherwise at least 62 seconds must have passed since the last greeting.
        return System.currentTimeMillis() - lastTs >= 62000;
    }

    /**
     * 下一页偏移量
     */
    private static int getNextPageOffsetRoommate(int[] flags, String[] names, int offset, int pageSize) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Offsets below 4 are raised to 4 and a negative page size counts as 0: offset 0 with
        // pageSize 20 gives 24, offset 40 with pageSize 20 gives 60.
        return Math.max(offset, 4) + Math.max(pageSize, 0);
    }

}
