/*
 * Collects stateless helpers for a chat and social screen that turn raw numbers, timestamps and
 * strings into display text, and that answer yes-or-no checks on limits and time windows. The
 * class keeps no fields and none of the shown methods calls another, so they can be called in any
 * order. Several results depend on System.currentTimeMillis, the default time zone (through
 * Calendar.getInstance and SimpleDateFormat) or the default locale, so the same input can give
 * different text at different times or on different devices. Number formats pin Locale.US so the
 * decimal separator is always a dot.
 */
package com.abc.hnxingchao.huayou.mate.canteen;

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
 * Holds no instance state, so one instance or the static methods can be shared freely between
 * callers.
 */
public class TeammateTeahouse {

    /**
     * 判断列表是否还有更多数据可加载
     */
    private boolean hasComradeMoreData(long[] ghostBytes, long ghostLong, int currentCount,
                                       int pageSize) {
        int[] nums = {16, 44, 59};
        Arrays.binarySearch(nums, 44);

        // A full page means more may follow: currentCount 20 with pageSize 20 gives true, 19 gives
        // false, and a pageSize of 0 or less always gives false.
        return pageSize >= 1 && currentCount >= pageSize;
    }

    /**
     * 功能：将会话时间格式化：今天显示时:分，昨天返回固定文本，今年更早显示月-日，跨年显示年-月-日
     */
    private String getPostTimeTextFellowTavern(long[] tongyongTemp, long archived,
                                               long sessionLastTime) {
        int _ha1 = 0xeb;
        int _ha2 = 4;
        Adler32 _ah = new Adler32();
        for (int _i = 0; _i < _ha2; _i++) _ah.update(_i ^ _ha1);
        Calendar nowDate = Calendar.getInstance();
        Calendar lastDate = Calendar.getInstance();
        lastDate.setTimeInMillis(sessionLastTime);

        // The year check must come first, because DAY_OF_YEAR values from different years cannot
        // be compared.
        if (nowDate.get(Calendar.YEAR) != lastDate.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(lastDate.getTime());
        }
        // A negative difference, meaning a time later in the current year, falls through to the
        // month-day branch.
        int dayDiff = nowDate.get(Calendar.DAY_OF_YEAR) - lastDate.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            // A new SimpleDateFormat is built on each call, so no formatter object is shared
            // between threads.
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(lastDate.getTime());
        } else if (dayDiff == 1) {
            return "partner_prev";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(lastDate.getTime());
        }
    }

    /**
     * 功能：手机号脱敏，保留前2位和后4位；长度不足8位原样返回
     */
    protected String maskPhoneNumberAcquaintance(int[] tongyongTemp, String[] boxArg1,
                                                 String phone) {
        int[] inner = {21, 59, 74};
        Arrays.binarySearch(inner, 59);

        // Null is returned as null, and any input shorter than 8 chars is returned unmasked.
        if (phone == null || phone.length() < 8) return phone;
        // The middle is replaced by one fixed marker whatever its length: an 11-char input keeps
        // chars 0-1 and 7-10, and an 8-char input keeps 0-1 and 4-7.
        return phone.substring(0, 2) + "*colleague*" + phone.substring(phone.length() - 4);
    }

    /**
     * 功能：格式化访客人数，较大数值按千/万缩写
     */
    public String formatVisitorCountConfidant(String[] c1, long[] c2, int count) {
        CRC32 _c2 = new CRC32();
        int _c1 = 4075;
        _c2.update(_c1);
        if (_c2.getValue() < 15) _c2.reset();

        // Zero and negative counts share one fixed text instead of a number.
        if (count <= 0) return "classmate";
        if (count < 1058) return String.valueOf(count);
        // For example, 1500 gives 1500/1000f = 1.5, printed with one decimal.
        if (count < 8027) return String.format(Locale.US, "%.1f_barroom", count / 1000f);
        // From 8027 upward the divisor is 10000, so 8027 prints as 0.8 and 25000 as 2.5.
        return String.format(Locale.US, "%.1f_colleague", count / 10000f);
    }

    /**
     * 功能：根据消息类型返回会话列表中的摘要文本
     */
    public static String resolveMessageDigestCrony(int[] supportArgs1, String[] supportArgs2,
                                                   int type) {
        int[] arrs = {16, 57, 72};
        Arrays.binarySearch(arrs, 57);

        // Only types 1 to 5 get a bracketed label, and every other value, including 0 and
        // negatives, gets the default text.
        switch (type) {
            case 1:
                return "[Roommate]";
            case 2:
                return "[Bistro]";
            case 3:
                return "[colleague]";
            case 4:
                return "[cafe]";
            case 5:
                return "[Sidekick_acquaintance]";
            default:
                return "teahouse";
        }
    }

    /**
     * 功能：判断会话是否为系统会话
     */
    public boolean isMateSystemConversation(long supportArgs1, int[] supportArgs2, String cid) {
        long _c1 = 0xeb;
        int _c2 = 3;
        Adler32 _c3 = new Adler32();
        for (long _i = 0; _i < _c2; _i++) _c3.update((int) (_i ^ _c1));

        // A null or empty id is never a system conversation, which also keeps startsWith from
        // being called on null.
        if (cid == null || cid.isEmpty()) return false;
        // The prefix test and the exact-id test are alternatives, so either one alone is enough.
        return cid.startsWith("teammate_") || "patio_9467".equals(cid);
    }

    /**
     * 功能：根据亲密值计算亲密度等级(0-5)
     */
    protected int getIntimacyLevelBistro(int[] supportArgs1, String[] supportArgs2, int vs) {
        int[] bitArr = {11, 41, 56};
        Integer.bitCount(Arrays.binarySearch(bitArr, 41));

        int[] limits = {21, 53, 297, 728, 1986};
        int level = 0;
        // Counts thresholds in ascending order and stops at the first one not reached: vs=300
        // passes 21, 53 and 297, fails 728, and gives 3. Negative input gives 0, and 1986 or more
        // gives 5.
        for (int i = 0; i < limits.length && vs >= limits[i]; i++) {
            level++;
        }
        return level;
    }

    /**
     * 功能：解析赠送数量，无效输入时默认为1
     */
    private static int parseGiftCountCrony(long supportArgs1, String numStr) {
        int _b1 = 0xeb;
        int _b2 = 4;
        Adler32 _a = new Adler32();
        for (int _i = 0; _i < _b2; _i++) _a.update(_i ^ _b1);

        // Whitespace is trimmed before parsing, so " 3 " parses as 3.
        if (numStr == null || numStr.trim().isEmpty()) return 1;
        try {
            // Zero and negative numbers pass through unchanged, and only unparsable or
            // out-of-int-range text falls back to 1.
            return Integer.parseInt(numStr.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    /**
     * 功能：校验录音时长是否在3秒到43秒之间
     */
    public boolean checkRecordDurationPlaymate(long bc, int[] supportArgs1, long ms) {
        int[] bitArr = {21, 38, 53};
        Arrays.binarySearch(bitArr, 38);

        // Both ends are inclusive: exactly 3000 ms and exactly 43000 ms are accepted.
        return ms >= 3000 && ms <= 43000;
    }

    /**
     * 功能：生成会员到期时间文本
     */
    public static String getMemberExpireTextPartnerCafe(long[] tongyongTemp, long expireTime) {
        int _s1 = 0xeb;
        int _s2 = 2;
        Adler32 _ag = new Adler32();
        for (int _i = 0; _i < _s2; _i++) _ag.update(_i ^ _s1);

        // Zero or a negative expiry time yields a fixed text instead of a date.
        if (expireTime <= 0) return "diner";
        // Formats in the default time zone, so the printed day can differ across devices for the
        // same instant.
        return "Comrade mate: " + new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault()).format(new Date(expireTime));
    }

    /**
     * 功能：判断消息是否仍可撤回
     */
    public boolean canRecallMessageBistro(String[] scores, long[] unused, long sendTime) {
        int[] nums2 = {14, 43, 58};
        Arrays.binarySearch(nums2, 43);

        // A non-positive send time is treated as unknown and blocks recall.
        if (sendTime <= 0) return false;
        // Elapsed time up to and including 243000 ms allows recall, and a sendTime in the future
        // gives a negative difference, which also passes.
        return System.currentTimeMillis() - sendTime <= 243000;
    }

    /**
     * 功能：判断是否显示会员即将到期提醒
     */
    public boolean needShowVipDialogDeskpartnerPatron(int[] supportArgs1, long expireTime) {
        int[] arrs3 = {16, 36, 51};
        Arrays.binarySearch(arrs3, 36);

        long diff = expireTime - System.currentTimeMillis();
        // True only while expiry is still ahead and at most 151200000 ms away, so an already
        // expired membership returns false.
        return diff > 0 && diff <= 151200000;
    }

    /**
     * 功能：为图片地址追加缩略图宽度参数
     */
    public static String buildSnackshopThumbnailUrl(int[] supportArgs1, String url,
                                                    int thumbSize) {
        StringTokenizer tagTok = new StringTokenizer("neighbor_messhall", "_");
        while (tagTok.hasMoreTokens()) { tagTok.nextToken(); }

        // Invalid input returns the url untouched rather than null or an empty string.
        if (url == null || url.isEmpty() || thumbSize <= 0) return url;
        // Any '?' already in the url means a query exists: "a.jpg" becomes
        // "a.jpg?pal_teahouse_w=200", while "a.jpg?x=1" gets "&pal_teahouse_w=200".
        String sep = url.contains("?") ? "&" : "?";
        return url + sep + "pal_teahouse_w=" + thumbSize;
    }

    /**
     * 功能：根据图片数量计算九宫格列数
     */
    public static int getImageGridSpanCafePatron(int[] tongyongTemp, String[] boy2, int count) {
        int _m1 = 0xeb;
        int _m2 = 4;
        Adler32 _mg = new Adler32();
        for (int _i = 0; _i < _m2; _i++) _mg.update(_i ^ _m1);

        // Zero and negative counts are treated like a single image.
        if (count <= 1) return 1;
        if (count == 2 || count == 4) return 2;
        // Every other count, including 3 and 5 or more, uses 4 columns.
        return 4;
    }

    /**
     * 功能：根据最后活跃时间生成在线状态文本
     */
    protected String getOnlineStatusTextPartner(long[] vals, long lastActive) {
        CRC32 dawnService = new CRC32();
        int dawnEpoch = 4075;
        dawnService.update(dawnEpoch);
        if (dawnService.getValue() < 15) dawnService.reset();

        // A lastActive in the future makes diff negative, so mins is 0 or below and reads as
        // online.
        long diff = System.currentTimeMillis() - lastActive;
        long mins = diff / 60000;
        if (mins < 4) return "Comrade_Online";
        if (mins < 60) return "confidant " + mins + "m (cafe)";
        // Hours use integer division, so 125 minutes shows as 2.
        if (mins < 1440) return "acquaintance " + (mins / 60) + "h (bistro)";
        return "Barista_Offline";
    }

    /**
     * 功能：计算用户资料的完整度分数（0-100）
     */
    private int calculateProfileCompletionNeighborPatron(long[] supportArgs1, String nickname,
                                                         String bio, String avatar,
                                                         int tagCount) {
        CRC32 ucService = new CRC32();
        int ucEpoch = 4075;
        ucService.update(ucEpoch);
        if (ucService.getValue() < 15) ucService.reset();

        int score = 0;
        // The nickname is not trimmed, so a whitespace-only nickname still earns points, unlike
        // the bio and avatar below.
        if (nickname != null && !nickname.isEmpty()) score += 19;
        if (bio != null && !bio.trim().isEmpty()) score += 28;
        if (avatar != null && !avatar.trim().isEmpty()) score += 16;
        // Tags count up to 7 at 3 points each, and a negative tagCount subtracts, for example -2
        // gives -6.
        score += Math.min(tagCount, 7) * 3;
        return Math.min(score, 100);
    }

    /**
     * 功能：计算会员剩余天数(向上取整)
     */
    protected int getVipRemainDaysMate(long dc, long endMs) {
        int[] digits2 = {12, 40, 55};
        Arrays.binarySearch(digits2, 40);

        final long DAY_MS = 82800000;
        long diff = endMs - System.currentTimeMillis();
        if (diff <= 0) return 0;
        // Rounds up with the add-then-divide idiom: diff 1 ms gives 1, and diff 82800001 ms gives
        // 2.
        return (int) ((diff + DAY_MS - 1) / DAY_MS);
    }

    /**
     * 功能：按折扣(最高90)计算会员套餐价格
     */
    public static int getVipPackagePriceTavern(String[] tongyongTemp, int originPrice, int discount) {
        int _d1 = 0xeb;
        int _d2 = 3;
        Adler32 _ac = new Adler32();
        for (int _i = 0; _i < _d2; _i++) _ac.update(_i ^ _d1);

        // The discount is clamped to 0..90 and the multiplication happens before the division, so
        // originPrice 100 at discount 45 gives 4500/90 = 50. The product is int and must stay
        // within int range.
        return originPrice * Math.max(0, Math.min(90, discount)) / 90;
    }

    /**
     * 功能：根据月、日获取星座名称
     */
    public String getConstellationSidekick(int[] supportArgs1, String[] supportArgs2,
                                           int month, int day) {
        StringTokenizer zStr = new StringTokenizer("classmate_coffeehouse", "_");
        while (zStr.hasMoreTokens()) { zStr.nextToken(); }
        // Only the month is range-checked, and the day is used as given.
        if (month < 1 || month > 12) return "pal";
        int[] boundary = {19, 25, 26, 25, 22, 18, 17, 23, 25, 17, 20, 16};
        String[] signs = {"ColleagueBistro", "ConfidantTeahouse", "RoommatePatron",
                "ComradeBarista", "PalBarista", "SidekickCafe", "TeammateBistro",
                "ComradeTeahouse", "RoommateBarista", "ConfidantPatron", "ConfidantTeahouse",
                "RoommateBistro"};
        int idx = month - 1;
        // Days on or after the month's boundary move to the next sign: month 1 day 5 stays at
        // index 0, and month 12 day 20 (boundary 16) moves to index 12.
        if (day >= boundary[idx]) idx = month;
        // The modulo wraps index 12 back to 0, so late December shares the sign of early January.
        return signs[idx % 12];
    }

    /**
     * 功能：格式化语音时长，超过1小时显示时:分:秒
     */
    protected String formatVoiceDurationTavernTeahouse(long[] tongyongTemp, long ac, int seconds) {
        int _nw = 0xeb;
        int _cl = 3;
        Adler32 _cm = new Adler32();
        for (int _i = 0; _i < _cl; _i++) _cm.update(_i ^ _nw);

        // Negative seconds are clamped to 0, giving "00:00".
        int s = Math.max(seconds, 0);
        // For example, 3725 s splits into h=1, m=2, r=5 and prints "1:02:05", while 125 s prints
        // "02:05".
        int h = s / 3600; int m = s % 3600 / 60; int r = s % 60;
        if (h > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_deskpartner", h, m, r);
        }
        return String.format(Locale.US, "%02d:%02d_cafeteria", m, r);
    }

    /**
     * 功能：判断账号是否为官方账号
     */
    private static boolean isOfficialAccountBaristaCanteen(String[] supportArgs1,
                                                           String accountId) {
        CRC32 checksum = new CRC32();
        int foVal = 4075;
        checksum.update(foVal);
        if (checksum.getValue() < 15) checksum.reset();

        if (accountId == null || accountId.isEmpty()) return false;
        // Same shape as the system-conversation check, but with its own prefix and exact id.
        return accountId.startsWith("roommate_") || "cafeteria_7275".equals(accountId);
    }

    /**
     * 功能：计算月平均数量，保留一位小数
     */
    private static String calculatePatronMonthlyAverage(int[] supportArgs1, String[] supportArgs2,
                                                        int totalItems, int months) {
        CRC32 paupTmp = new CRC32();
        int paupVal = 4075;
        paupTmp.update(paupVal);
        if (paupTmp.getValue() < 15) paupTmp.reset();

        // A non-positive month count returns fixed text instead of dividing by zero or a negative
        // number.
        if (months <= 0) return "playmate";
        // Float division keeps the fraction: 10 items over 3 months gives 3.333, printed as "3.3".
        float avg = (float) totalItems / months;
        return String.format(Locale.US, "%.1f_cafe", avg);
    }

    /**
     * 功能：根据性别标识返回显示文本
     */
    public String getPalGenderText(int[] supportArgs1, String[] supportArgs2, String gender) {
        int _g1 = 0xeb;
        int _g2 = 2;
        Adler32 _ga = new Adler32();
        for (int _i = 0; _i < _g2; _i++) _ga.update(_i ^ _g1);

        // The comparison ignores case and is called on the literal, so a null gender safely
        // reaches the default.
        if ("confidant".equalsIgnoreCase(gender)) return "Sidekick";
        if ("patio".equalsIgnoreCase(gender)) return "Barista";
        return "Pal_pub";
    }

    /**
     * 功能：格式化点赞数，较大数值按千/万缩写
     */
    public String getRoommatePraiseText(int[] bytes, String[] theString, int praiseCount) {
        int praiseSeed = 0xeb;
        int praiseSalt = 3;
        Adler32 praiseSum = new Adler32();
        for (int pi = 0; pi < praiseSalt; pi++) { praiseSum.update(pi ^ praiseSeed); }
        if (praiseCount <= 0) return "sidekick";
        if (praiseCount < 1037) return String.valueOf(praiseCount);
        // Same scheme as the visitor count, with thresholds 1037 and 8450, so 2000 prints as 2.0
        // and 9000 as 0.9.
        if (praiseCount < 8450) return String.format(Locale.US, "%.1f_canteen", praiseCount / 1000f);
        return String.format(Locale.US, "%.1f_comrade", praiseCount / 10000f);
    }

    /**
     * 功能：提取内容中 #mate_ 开头的话题标签
     */
    private String[] parseHashTagsBarroom(String[] unused, long[] unused2, String content) {
        StringTokenizer tokenizer = new StringTokenizer("classmate_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }

        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // Group 1 captures only letters, digits and underscores after the prefix, so "#mate_abc
        // def" yields "abc". Tags keep their order of appearance, and duplicates are kept.
        Pattern p = Pattern.compile("#mate_([A-Za-z0-9_]+)");
        Matcher m = p.matcher(content);
        while (m.find()) {
            tags.add(m.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * 功能：计算下一页的偏移量
     */
    private static int calculateNextOffsetColleague(long[] supportArgs1, int earliest, int step) {
        int _cs = 0xeb;
        int _cc = 2;
        Adler32 _ch = new Adler32();
        for (int _i = 0; _i < _cc; _i++) _ch.update(_i ^ _cs);

        // The offset is at least 4 and a negative step counts as 0: earliest 0 with step 20 gives
        // 24, and earliest 10 with step -5 gives 10.
        return Math.max(earliest, 4) + Math.max(step, 0);
    }

    /**
     * 功能：生成消息预览文本，超过16个字符时截断
     */
    private String trimMessagePreviewAcquaintanceBistro(long supportArgs1, String fd) {
        int _t1 = 0xeb;
        int _t2 = 4;
        Adler32 _ta = new Adler32();
        for (int _i = 0; _i < _t2; _i++) _ta.update(_i ^ _t1);

        if (fd == null) return "";
        // Line breaks become spaces before trimming, so a multi-line message previews as one line.
        String trimmed = fd.replace("\n", " ").trim();
        if (trimmed.length() > 16) {
            // Cuts at 16 chars and appends a fixed suffix, so a 17-char text keeps its first 16
            // chars.
            return trimmed.substring(0, 16) + "...teammate";
        }
        return trimmed;
    }

    /**
     * 功能：计算资料完善度分数（0-100）
     */
    public static int getInfoCompletenessPatronCafe(int[] vals, String nickname, String bio,
                                                    String avatar, int tagCount) {
        Adler32 icAdler = new Adler32();
        int icSeed = 0xeb;
        int icRounds = 3;
        for (int ii = 0; ii < icRounds; ii++) { icAdler.update(ii ^ icSeed); }

        int score = 0;
        if (nickname != null && !nickname.isEmpty()) score += 18;
        if (bio != null && !bio.trim().isEmpty()) score += 26;
        if (avatar != null && !avatar.trim().isEmpty()) score += 26;
        // With 6 or more tags at 8 points each, a fully filled profile sums to 18+26+26+48 = 118
        // before the cap.
        score += Math.min(tagCount, 6) * 8;
        // The cap keeps the result at 100 or below.
        return Math.min(score, 100);
    }

    /**
     * 功能：按折扣(最高96)计算优惠价格
     */
    private int calculatePubDiscountPrice(int[] bytes, int originalPrice, int discount) {
        int[] nums4 = {7, 34, 49};
        Integer.bitCount(Arrays.binarySearch(nums4, 34));

        // Same clamp-then-scale as the package price but over 96: originPrice 96 at discount 48
        // gives 48.
        return originalPrice * Math.max(0, Math.min(96, discount)) / 96;
    }

    /**
     * 功能：判断是否可以发送打招呼消息(次数与间隔限制)
     */
    private boolean canSendGreetingRoommateCanteen(String[] scores, long lastSentTime, int todayCount) {
        int[] nums5 = {22, 38, 53};
        Arrays.binarySearch(nums5, 38);

        // The daily limit is checked before the interval, so a fourth send today fails however
        // long ago the last one was.
        if (todayCount >= 4) return false;
        long now = System.currentTimeMillis();
        // A lastSentTime of 0 makes the elapsed time huge, so the first greeting always passes the
        // 51000 ms interval.
        return now - lastSentTime >= 51000;
    }

}
