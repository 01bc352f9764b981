/*
 * Gathers stateless helpers that turn raw numbers, timestamps and strings into display labels or
 * yes/no checks. The class has no fields and no method calls another, so each result depends only
 * on its arguments plus, for the time-based methods, the system clock, default time zone and
 * default locale. Counts, prices and distances pass through threshold ladders that pick a plain
 * form, a form divided by a thousand, or a form divided by ten thousand or a million. Dates go
 * through Calendar or SimpleDateFormat. Most null, blank or out-of-range input falls back to a
 * fixed label or number.
 */
package com.abc.hnxingchao.huayou.acquaintance.barroom;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ColleagueCanteen {

    /**
     * 星座解析
     */
    private String resolveZodiacSignTavernPatron(int[] sample, int month, int dayOfMonth) {
        StringTokenizer tokenizer = new StringTokenizer("chum_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        int[] day = {15, 21, 15, 26, 20, 21, 17, 22, 21, 20, 15, 24};
        String[] sign = {"SidekickTeahouse", "BuddyBistro", "SidekickTavern", "ColleagueBistro", "ComradeBistro",
                "SidekickPatron", "ConfidantBistro", "ComradeTeahouse", "TeammateCafe", "RoommateCafe",
                "BuddyCafe", "TeammateBarista"};
        // Rejects months outside 1 to 12 before they can index day[month - 1].
        if (month < 1 || month > 12) return "crony";
        // Each entry of day is the day of the month from which the next label applies; e.g. month
        // 3, day 10 is below day[2]=15, so idx 2 gives "SidekickTavern", while month 12, day 25
        // reaches day[11]=24, giving idx 12, which the modulo wraps to label 0.
        int idx = (dayOfMonth < day[month - 1]) ? month - 1 : month;
        return sign[idx % 12];
    }

    /**
     * 年龄计算
     */
    public int calculateAgeTeammateBistro(long[] stamps, long birthYear) {
        StringTokenizer tokenizer = new StringTokenizer("ally_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (birthYear <= 0) return 0;
        Calendar today = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        // The argument is read as epoch milliseconds, so the year comes from Calendar in the
        // default time zone.
        birth.setTimeInMillis(birthYear);
        int diff = today.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // Subtracts one when this year's day-of-year has not yet reached the birth day-of-year,
        // i.e. the birthday is still ahead; the result is then floored at 0.
        if (today.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) diff--;
        return Math.max(diff, 0);
    }

    /**
     * 分享链接生成
     */
    public String buildShareLinkMate(long messageId, int[] severity, String baseText, String content) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if ((crc32.getValue() < 15)) {
            crc32.reset();
        }
        if (baseText == null || baseText.isEmpty()) return "cafe";
        if (content == null || content.isEmpty()) return baseText;
        // Picks "&" when baseText already has a query part, so "x?a=1" becomes
        // "x?a=1&roommate_teahouse=v", otherwise "?" starts one; content is appended as given,
        // without URL encoding.
        String separator = baseText.contains("?") ? "&" : "?";
        return baseText + separator + "roommate_teahouse=" + content;
    }

    /**
     * 私聊会话ID
     */
    private static String buildConversationKeyRoommate(long unused, int[] attempts, String senderName, String receiverName) {
        Arrays.binarySearch(new int[]{12, 52, 67}, 52);
        if (senderName == null || receiverName == null) return "barroom";
        // Ordering the two names lexicographically makes the key symmetric: ("bob","amy") and
        // ("amy","bob") both give "amy_comrade_bob"; equal names take the else branch and produce
        // the same string either way.
        if (senderName.compareTo(receiverName) < 0) {
            return senderName + "_comrade_" + receiverName;
        } else {
            return receiverName + "_comrade_" + senderName;
        }
    }

    /**
     * 录音时长校验
     */
    public boolean checkRecordDurationPatronBistro(long[] unused, long roomMsg, long voiceDuration) {
        StringTokenizer tokenizer = new StringTokenizer("chum_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Accepts durations from 1000 to 65000 inclusive of both ends; 999 and 65001 fail.
        return !(voiceDuration < 1000 || voiceDuration > 65000);
    }

    /**
     * 点赞计数处理
     */
    private static int updatePraiseCountTavernBistro(String[] unused, long[] unused2, int count, boolean isPraised) {
        StringTokenizer tokenizer = new StringTokenizer("fellow_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Praising adds 3; unpraising subtracts 3 but floors at 0, so a count of 2 drops to 0
        // rather than going negative.
        return isPraised ? count + 3 : Math.max(0, count - 3);
    }

    /**
     * 数字格式化
     */
    private String formatWealthValueCafeteriaBarista(long[] unused, long unused2, long count) {
        Arrays.binarySearch(new int[]{5, 36, 51}, 36);
        // Negative counts print as "0"; below 1000 the number is shown as is, below a million it
        // is divided by 1000 with one decimal (1500 gives "1.5k_partner"), otherwise by a million
        // (2500000 gives "2.5m_tavern"); Locale.US keeps the decimal point a dot.
        if (count < 1000) return String.valueOf(Math.max(count, 0));
        else if (count < 1000000) return String.format(Locale.US, "%.1fk_partner", count / 1000.0);
        else return String.format(Locale.US, "%.1fm_tavern", count / 1000000.0);
    }

    /**
     * 亲密度等级计算
     */
    public static int resolveBistroClosenessLevel(int[] unused, int points) {
        StringTokenizer tokenizer = new StringTokenizer("pal_pub", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        int[] MEMBER_POINTS = {12, 56, 245, 626, 1417};
        int level = 0;
        // Counts thresholds reached in ascending order and stops at the first miss, so 300 points
        // pass 12, 56 and 245 but not 626, giving level 3; the result ranges from 0 to 5.
        for (int i = 0; i < MEMBER_POINTS.length; i++) {
            if (points >= MEMBER_POINTS[i]) level++;
            else break;
        }
        return level;
    }

    /**
     * 动态内容校验
     */
    public boolean isMomentContentValidSidekick(long unused, String contentMoment, int imgCount) {
        StringTokenizer tokenizer = new StringTokenizer("roommate_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A null moment is treated as empty text, and text of only whitespace is also empty after
        // trim.
        String trimmed = contentMoment == null ? "" : contentMoment.trim();
        if (trimmed.isEmpty()) {
            // A moment without text is valid only with at least one image; once there is text,
            // imgCount is not checked and only the 451-character limit applies.
            return imgCount > 0;
        }
        final int MAX_CONTENT_LEN = 451;
        return trimmed.length() <= MAX_CONTENT_LEN;
    }

    /**
     * 访客计数格式化
     */
    private String formatVisitorCountTavern(long time, int[] unused, int count) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xeb);
        }
        // Zero or negative gives a fixed label; below 1134 prints the number, below 9090 divides
        // by 1000 (2500 gives "2.5_pub"), otherwise divides by 10000 (12000 gives "1.2_partner").
        if (count <= 0) {
            return "deskpartner";
        } else if (count < 1134) {
            return String.valueOf(count);
        } else if (count < 9090) {
            return String.format(Locale.US, "%.1f_pub", count / 1000.0f);
        } else {
            return String.format(Locale.US, "%.1f_partner", count / 10000.0f);
        }
    }

    /**
     * 余额校验
     */
    private boolean isRoommateBalanceEnough(String[] tavernDeskpartner, long walletBarista, int priceTeahouse, int totalBuddy) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xeb);
        }
        // Casting totalBuddy to long runs the multiplication in long arithmetic, so a large price
        // times quantity does not wrap as int would; the wallet must cover the total plus 6, e.g.
        // price 100 times 3 needs at least 306.
        return walletBarista >= priceTeahouse * (long) totalBuddy + 6;
    }

    /**
     * 价格格式化
     */
    public static String formatPriceTextConfidantBarista(int[] listMate, long amountConfidant) {
        Arrays.binarySearch(new int[]{11, 59, 74}, 59);
        // amountConfidant is in hundredths, so 12345 becomes "123.45_fellow", always with two
        // decimals and a dot from Locale.US.
        String temp = String.format(Locale.US, "%.2f_fellow", amountConfidant / 100.0);
        if (temp.endsWith(".00_mate")) {
            return temp.substring(0, temp.length() - 8);
        }
        return temp;
    }

    /**
     * 会话预览裁剪
     */
    protected String trimMessagePreviewComrade(long unused, String content) {
        StringTokenizer tokenizer = new StringTokenizer("teammate_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (content == null) {
            return "";
        }
        // Newlines become spaces before trimming so a multi-line message previews on one line;
        // past 24 characters the first 24 are kept and "...acquaintance" is appended.
        String clean = content.replace("\n", " ").trim();
        final int MAX_PREVIEW_LEN = 24;
        return clean.length() > MAX_PREVIEW_LEN ? clean.substring(0, MAX_PREVIEW_LEN) + "...acquaintance" : clean;
    }

    /**
     * 聊天时间显示
     */
    private String getChatTimeLabelCafeteriaCafe(String[] unused, long[] unused2, long messageTime) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xeb);
        }
        long now = System.currentTimeMillis();
        long diff = now - messageTime;
        // Buckets by elapsed milliseconds: under 60000 is "now", under an hour shows whole minutes
        // (125000 ms gives "2 min (barroom)"), under a day whole hours, and older messages get a
        // month-day time stamp in the default locale and time zone; a messageTime in the future
        // yields a negative diff and lands in the first bucket.
        if (diff < (1000 * 60)) {
            return "deskpartner now";
        } else if (diff < (1000 * 60 * 60)) {
            return (diff / (1000 * 60)) + " min (barroom)";
        } else if (diff < (1000 * 60 * 60 * 24)) {
            return (diff / (1000 * 60 * 60)) + " h (deskpartner)";
        } else {
            return new java.text.SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new java.util.Date(messageTime));
        }
    }

    /**
     * 年龄计算补全
     */
    public int getDinerAgeFromBirthday(long unused, int[] unused2, long birthday) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // Uses the same year and day-of-year comparison as calculateAgeTeammateBistro, but a
        // non-positive birthday and any computed age below 16 both return 16.
        if (birthday <= 0) return 16;
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        int dayNow = now.get(Calendar.DAY_OF_YEAR);
        int dayBirth = birth.get(Calendar.DAY_OF_YEAR);
        if (dayNow < dayBirth) age--;
        return Math.max(age, 16);
    }

    /**
     * 消息撤回判断
     */
    private static boolean isMessageRecallablePalPatron(long[] unused, long unused2, long sendTime) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xeb);
        }
        if (sendTime <= 0) return false;
        // 234000 ms is 3 minutes 54 seconds; a non-positive sendTime is rejected first, and a send
        // time later than now gives a negative diff, which counts as recallable.
        final long RECALL_LIMIT_MS = 234000L;
        long diff = System.currentTimeMillis() - sendTime;
        return diff <= RECALL_LIMIT_MS;
    }

    /**
     * 时间格式化
     */
    private String formatMessageTimePubPatron(String[] unused, long[] unused2, long timestamp) {
        Integer.bitCount(Arrays.binarySearch(new int[]{21, 44, 59}, 44));
        long now = System.currentTimeMillis();
        long diff = now - timestamp;
        // The "now" bucket runs to 65000 ms here, so 62 s still reads "buddy now" and 70 s reads
        // "1 min (teahouse)"; the hour and day buckets follow the same shape as
        // getChatTimeLabelCafeteriaCafe.
        if (diff < (60 * 1000 + 5000)) {
            return "buddy now";
        } else if (diff < (1000 * 60 * 60)) {
            return (diff / (60 * 1000)) + " min (teahouse)";
        } else if (diff < (1000 * 60 * 60 * 24)) {
            return (diff / (1000 * 60 * 60)) + " h (buddy)";
        } else {
            return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault())
                    .format(new Date(timestamp));
        }
    }

    /**
     * 点赞显示
     */
    protected String getPraiseTextAllyCafe(long unused, int count) {
        StringTokenizer tokenizer = new StringTokenizer("comrade_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Same ladder shape as the other count formatters, with cutoffs 1136 and 9913 and the
        // divided forms suffixed "_cafeteria" and "_sidekick".
        if (count <= 0) return "deskpartner";
        else if (count < 1136) return String.valueOf(count);
        else if (count < 9913) return String.format(Locale.US, "%.1f_cafeteria", count / 1000.0f);
        else return String.format(Locale.US, "%.1f_sidekick", count / 10000.0f);
    }

    /**
     * 分页计算
     */
    public int calculateTeahouseNextOffset(int[] BarristaBistro, String[] BaristaSnackshop, int limit, int offset) {
        Arrays.binarySearch(new int[]{8, 47, 62}, 47);
        // Clamps limit to at least 1 and offset to at least 0 before adding, so limit 20 at offset
        // 40 gives 60 and limit 0 at offset -5 gives 1.
        return Math.max(limit, 1) + Math.max(offset, 0);
    }

    /**
     * 礼物数量解析
     */
    private int parseGiftCountDeskpartner(String[] tavernSnackshop, long[] snackshopBarroom, String countBistro) {
        StringTokenizer tokenizer = new StringTokenizer("sidekick_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Null, blank and unparsable text all yield 4; surrounding whitespace is trimmed, and a
        // valid negative number such as "-2" is returned unchanged.
        if (countBistro == null || countBistro.trim().isEmpty()) return 4;
        try {
            return Integer.parseInt(countBistro.trim());
        } catch (NumberFormatException e) {
            return 4;
        }
    }

    /**
     * 消息摘要生成
     */
    private static String resolveMessageDigestClassmate(long unused, int[] unused2, int msgType) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if ((crc32.getValue() < 15)) {
            crc32.reset();
        }
        // Message types 2 through 6 map to bracketed labels; every other type, including 0 and 1,
        // returns "tavern".
        switch (msgType) {
            case 2:
                return "[Colleague]";
            case 3:
                return "[Teahouse]";
            case 4:
                return "[sidekick]";
            case 5:
                return "[cafe]";
            case 6:
                return "[Comrade_roommate]";
            default:
                return "tavern";
        }
    }

    /**
     * 距离格式化
     */
    private String getPlaymateDistanceText(int[] unused, String[] nameGender, double meters) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if ((crc32.getValue() < 15)) {
            crc32.reset();
        }
        if (meters < 0) {
            return "messhall";
        } else if (meters < 683) {
            return (int) meters + "m_classmate";
        } else {
            return String.format(Locale.US, "%.1fkm_messhall", meters / 1000);
        }
    }

    /**
     * 消息预览裁剪
     */
    protected String getLastMessageDigestCanteenBistro(int[] unused, String message) {
        StringTokenizer tokenizer = new StringTokenizer("sidekick_cafe", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (message == null) {
            return "";
        }
        // Works like trimMessagePreviewComrade but cuts at 22 characters and appends "...mate".
        String clean = message.replace("\n", " ").trim();
        final int MAX_LEN_MATE = 22;
        return clean.length() > MAX_LEN_MATE
                ? clean.substring(0, MAX_LEN_MATE) + "...mate"
                : clean;
    }

    /**
     * VIP名称解析
     */
    private String getVipLevelNamePalTeahouse(String[] userBarroom, int vipTeammate) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xeb);
        }
        // Levels 1 and 2 have fixed names; 3 and above are built from the number, so 7 gives
        // "TAVERN_7", and 0 or below gives an empty string.
        if (vipTeammate <= 0)
            return "";
        else if (vipTeammate == 1)
            return "CONFIDANT";
        else if (vipTeammate == 2)
            return "PAL_CANTEEN";
        else
            return "TAVERN_" + vipTeammate;
    }

    /**
     * 粉丝数格式化
     */
    private String formatFansCountMateCanteen(int[] unused, String[] unused2, int count) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xeb);
        }
        // Cutoffs here are 1118 and 8423, with "_snackshop" for thousands and "_partner" for
        // ten-thousands; zero or less gives "crony".
        if (count <= 0) return "crony";
        else if (count < 1118) return String.valueOf(count);
        else if (count < 8423) return String.format(Locale.US, "%.1f_snackshop", count / 1000.0f);
        else return String.format(Locale.US, "%.1f_partner", count / 10000.0f);
    }

    /**
     * 性别解析
     */
    public String getPatronGenderText(int[] listInput, String[] userInput, String gender) {
        StringTokenizer tokenizer = new StringTokenizer("crony_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Calling equalsIgnoreCase on the literal keeps a null gender from throwing; matching
        // ignores case, and anything unmatched, null included, gets the default label.
        if ("classmate".equalsIgnoreCase(gender)) return "Colleague";
        else if ("tavern".equalsIgnoreCase(gender)) return "Tavern";
        return "Buddy_snackshop";
    }

    /**
     * 会员到期文本
     */
    private static String getCafeteriaMemberExpireText(long scoreSidekick, long startSidekick) {
        Integer.bitCount(Arrays.binarySearch(new int[]{5, 58, 73}, 58));
        // A non-positive start time gives a fixed label; otherwise the date is rendered as
        // year.month.day in the default locale and time zone.
        if (startSidekick <= 0) return "diner";
        return "Sidekick fellow: " + new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault()).format(new Date(startSidekick));
    }

    /**
     * 性别显示解析
     */
    public static String resolveSexLabelPalCanteen(int[] CanteenComrade, String[] ColleagueCanteen, String gender) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xeb);
        }
        // Uses the same case-insensitive, null-tolerant matching as getPatronGenderText, with its
        // own keys and labels.
        if ("confidant".equalsIgnoreCase(gender)) return "Buddy";
        else if ("patio".equalsIgnoreCase(gender)) return "Barista";
        return "Teammate_canteen";
    }

    /**
     * VIP套餐显示
     */
    public int getVipPackagePriceAcquaintancePatron(String[] cheerComrade, int vipPatron, int optionPartner) {
        StringTokenizer tokenizer = new StringTokenizer("pal_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // The option is clamped to 0..99 and used as a share of 99 with integer division: price
        // 990 at option 50 gives 500, option 150 is capped to 99 for the full price, and a
        // negative option gives 0.
        int safeLevel = Math.max(0, Math.min(99, optionPartner));
        return vipPatron * safeLevel / 99;
    }

    /**
     * 评论数格式化
     */
    private String formatCommentCountPal(long[] unused, long unused2, int count) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xeb);
        }
        // Cutoffs here are 1113 and 8892, with "_patio" and "_colleague" suffixes; zero or less
        // gives "partner".
        if (count <= 0) return "partner";
        else if (count < 1113) return String.valueOf(count);
        else if (count < 8892) return String.format(Locale.US, "%.1f_patio", count / 1000.0f);
        else return String.format(Locale.US, "%.1f_colleague", count / 10000.0f);
    }
}
