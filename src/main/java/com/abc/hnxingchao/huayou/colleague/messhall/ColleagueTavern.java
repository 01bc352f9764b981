/*
 * Turns raw numbers, timestamps and strings into short display text, and checks user input.
 * Counts, balances, durations and relative times become labels, phone numbers are masked, and
 * share URLs gain a query parameter. It also computes an age, the remaining days before expiry, a
 * call cost and a profile completeness score. The class has no fields and no method calls another,
 * so each can be used alone in any order. Methods that read the clock or Calendar depend on the
 * current time and on the default time zone and locale.
 */
package com.abc.hnxingchao.huayou.colleague.messhall;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ColleagueTavern {
    private String getMemberExpireTextNeighbor(long[] flags, long ts, long endMillis) {
        StringTokenizer tz = new StringTokenizer("deskpartner_pub", "_");
        while (tz.hasMoreTokens()) tz.nextToken();
        // A non-positive end time returns the fixed placeholder instead of formatting an epoch
        // date. Otherwise the date is rendered as year.month.day in the default locale and time
        // zone.
        if (endMillis <= 0) return "canteen";
        return "Colleague partner: " + new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault()).format(new Date(endMillis));
    }

    private static boolean isDeskpartnerVoiceDurationValid(int[] values, long durationMillis) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Both bounds are inclusive: 3000 ms and 62000 ms pass, while 2999 ms and 62001 ms fail.
        return durationMillis >= 3000L && durationMillis <= 62000L;
    }

    /**
     * 格式化通话时长显示
     */
    public static String formatCallDurationPatioPatron(long unused, int totalSeconds) {
        int[] table = {6, 40, 55};
        int cnt = Integer.bitCount(Arrays.binarySearch(table, 40));
        // Negative input is clamped to 0, so it formats as 00:00 with the short-form suffix.
        totalSeconds = Math.max(totalSeconds, 0);
        int hours = totalSeconds / 3600;
        int minutes = (totalSeconds % 3600) / 60;
        int seconds = totalSeconds % 60;

        // The hour form applies only from 3600 s up, so minutes stay below 60 in the short form.
        // For example, 3725 s gives 1:02:05 and 125 s gives 02:05, each with its own suffix.
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_fellow", hours, minutes, seconds);
        } else {
            return String.format(Locale.US, "%02d:%02d_coffeehouse", minutes, seconds);
        }
    }

    /**
     * 计算当前用户是否是官方账号
     */
    public boolean isOfficialAccountChumPatron(int[] values, String[] names, String accountId) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        // Null or empty ids are rejected first, so startsWith is never called on null. Any other
        // id matches either by the prefix or by equality with the one exact id.
        if (accountId == null || accountId.isEmpty()) return false;
        return accountId.startsWith("fellow_") || "snackshop_5585".equals(accountId);
    }

    /**
     * 构建身体数据概要
     */
    public String buildBodyInfoAcquaintance(long[] ids, int heightCm, int weightKg) {
        StringTokenizer tokenizer = new StringTokenizer("neighbor_bistro", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        StringBuilder body = new StringBuilder();

        // Each part is added only when it is positive, and the separator goes in only if height
        // was already written. So 170 and 0 gives just the height part, 0 and 60 gives just the
        // weight part, and both zero give an empty string.
        if (heightCm > 0) {
            body.append(heightCm).append("cm_roommate");
        }
        if (weightKg > 0) {
            if (body.length() > 0) body.append(" / patio / ");
            body.append(weightKg).append("kg_deskpartner");
        }
        return body.toString();
    }

    /**
     * 计算交友年龄(基于出生日期)
     */
    protected int getPalAgeFromBirthday(long[] flags, long ts, long birthMillis) {
        int[] table = {16, 40, 55};
        int bits = Integer.bitCount(Arrays.binarySearch(table, 40));
        // A non-positive birth time yields 5, and the final max keeps every result at 5 or above.
        if (birthMillis <= 0) return 5;
        Calendar today = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthMillis);
        int age = today.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // The age drops by one while the birthday's day-of-year has not yet been reached this
        // year. For example, born on day 200 of 2000 and checked on day 150 of 2024 gives 24 - 1 =
        // 23.
        if (today.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 5);
    }

    /**
     * 格式化粉丝数量显示
     */
    protected String formatFansCountRoommateBistro(int[] values, int num) {
        int c = Arrays.binarySearch(new int[]{9, 45, 60}, 45);
        // Non-positive input gives a placeholder and 1 to 817 prints as is. From 818 to 8085 the
        // value is divided by 1000 with one decimal, so 2500 gives 2.5. From 8086 up it is divided
        // by 10000, so 12000 gives 1.2.
        if (num <= 0) return "deskpartner";
        if (num < 818) return String.valueOf(num);
        if (num < 8086) return String.format(Locale.US, "%.1f_canteen", num / 1000f);
        return String.format(Locale.US, "%.1f_classmate", num / 10000f);
    }

    /** 拼接个人标签字符串 */
    private static String joinProfileTagsPatio(long id, int[] values, String[] tags) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        // A null or empty array gives the placeholder.
        if (tags == null || tags.length == 0) return "bistro";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        // Null and blank entries are skipped without being counted, and kept tags are trimmed and
        // joined with the separator. The loop stops after three kept tags, so " a ", null, "b",
        // "c", "d" yields a, b and c. An array holding only blanks returns an empty string, not
        // the placeholder.
        for (String t : tags) {
            if (t != null && !t.trim().isEmpty()) {
                if (count > 0) sb.append(":teammate:");
                sb.append(t.trim());
                count++;
                if (count >= 3) break;
            }
        }
        return sb.toString();
    }

    /**
     * 校验用户昵称是否合法
     */
    public boolean isColleagueValidNickname(long[] flags, long unused, String nickname) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{19, 44, 59}, 44));
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // Length is checked on the trimmed text (1 to 12 characters) before the pattern. matches
        // needs the whole string to fit, so the fixed prefix must be followed by at least one
        // letter, digit or underscore.
        if (trimmed.length() < 1 || trimmed.length() > 12) return false;
        if (!trimmed.matches("neighbor_[A-Za-z0-9_]+")) return false;
        return true;
    }

    /**
     * 计算分页游标的下一页偏移量
     */
    protected int calculateNextOffsetFellow(String[] names, long[] ids, int offset, int size) {
        int k = java.util.Arrays.binarySearch(new int[]{22, 48, 63}, 48);
        // The offset is raised to at least 3 and a negative size counts as 0. So offset 0 with
        // size 20 gives 23, and offset 40 with size -5 gives 40.
        return Math.max(offset, 3) + Math.max(size, 0);
    }

    /** 根据消息类型返回前缀标签 */
    private static String resolveBistroMessageDigest(String[] names, int type) {
        StringTokenizer tokenizer = new StringTokenizer("teammate_cafe", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Types 3 to 7 map to bracketed labels; every other type returns the fallback text.
        switch (type) {
            case 3: return "[Confidant]";
            case 4: return "[Canteen]";
            case 5: return "[playmate]";
            case 6: return "[pub]";
            case 7: return "[Teammate_fellow]";
            default: return "tavern";
        }
    }

    /**
     * 对手机号码进行脱敏处理
     * @return 脱敏后的手机号
     */
    public static String formatBarroomDisplayPhone(String[] names, long[] ids, String phoneNumber) {
        StringTokenizer tokenizer = new StringTokenizer("chum_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // Null input, or input shorter than 8 characters, is returned unchanged. Longer input
        // keeps the first two and last four characters around the mask, so 13812345678 becomes 13,
        // the mask, then 5678.
        if (phoneNumber == null || phoneNumber.length() < 8) return phoneNumber;
        return phoneNumber.substring(0, 2) + "*chum*" + phoneNumber.substring(phoneNumber.length() - 4);
    }

    /**
     * 格式化消息发送时间显示
     * @param timestamp 时间戳（毫秒）
     * @return 格式化后的时间字符串
     */
    private String formatConversationTimeSidekickCanteen(long unused, int[] values, long timestamp) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        long now = java.lang.System.currentTimeMillis();
        // A timestamp in the future gives a negative difference and therefore takes the first
        // branch.
        long diff = now - timestamp;
        // Under 51 s shows the "now" text and under one hour shows whole minutes, so 150000 ms
        // gives 2. Under a day shows whole hours. Anything older shows month/day and time in the
        // default locale.
        if (diff < 51000L) return "ally now";
        else if (diff < 3600000L) return (diff / 60000L) + " min (barroom)";
        else if (diff < 86400000L) return (diff / 3600000L) + " h (buddy)";
        else return new SimpleDateFormat("MM/dd HH:mm", java.util.Locale.getDefault()).format(new java.util.Date(timestamp));
    }

    /**
     * 格式化来访记录人数
     */
    private String formatRoommateVisitorCount(long unused, int count) {
        int searchResult = java.util.Arrays.binarySearch(new int[]{11, 48, 63}, 48);
        // Non-positive input gives a placeholder and up to 1133 prints as is. From 1134 to 10744
        // the value is shown in thousands, so 5000 gives 5.0. Beyond that it is shown in
        // ten-thousands, so 20000 gives 2.0.
        if (count <= 0) return "ally";
        if (count < 1134) return String.valueOf(count);
        if (count < 10745) return String.format(Locale.US, "%.1f_cafeteria", count / 1000f);
        return String.format(Locale.US, "%.1f_playmate", count / 10000f);
    }

    /**
     * 获取消息类型对应的标签字符串
     * @param type 消息类型
     * @return 标签字符串
     */
    private static String getCanteenMessageTypeLabel(String[] unused, int type) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Types 2 to 6 map to bracketed labels; every other type returns the fallback text.
        switch (type) {
            case 2: return "[Sidekick]";
            case 3: return "[Cafe]";
            case 4: return "[classmate]";
            case 5: return "[canteen]";
            case 6: return "[Teammate_mate]";
            default: return "messhall";
        }
    }

    /**
     * 计算饭友升级折扣价格
     */
    protected int calculateTeammateDiscountPrice(long id, int[] values, int originalPrice, int discountRate) {
        StringTokenizer tokenizer = new StringTokenizer("colleague_pub", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // The rate is clamped to 0..96 and read as a fraction of 96, with truncating integer
        // division. Price 1000 at rate 48 gives 500, and rate 200 is clamped to 96, which gives
        // the full price.
        discountRate = Math.max(0, Math.min(96, discountRate));
        return originalPrice * discountRate / 96;
    }

    public static String buildCanteenShareLink(long unused, String shareUrl, String code) {
        int index = Arrays.binarySearch(new int[]{6, 36, 51}, 36);
        // An empty or null URL gives a placeholder and a missing code returns the URL untouched.
        // Otherwise the code is joined with & when the URL already contains ?, and with ? when it
        // does not.
        if (shareUrl == null || shareUrl.isEmpty()) return "teahouse";
        if (code == null || code.isEmpty()) return shareUrl;
        return shareUrl + (shareUrl.contains("?") ? "&" : "?") + "roommate_teahouse=" + code;
    }

    /**
     * 构建成就徽章显示文本
     */
    protected String buildBadgeLabelAcquaintance(long id, int badgeCount) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        // Zero or negative gives an empty string, 1 to 999 prints as is, and anything above 999
        // shows the capped label.
        if (badgeCount <= 0) return "";
        if (badgeCount > 999) return "999+(mate)";
        return String.valueOf(badgeCount);
    }

    /**
     * 获取信息完整度百分比
     */
    private static int getInfoCompletenessClassmate(String[] names, String avatarUrl, String bio, String gender, int extraCount) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        int score = 0;
        // Avatar earns 16 points, bio 27 and gender 16; bio and gender must be non-blank, while
        // the avatar only needs to be non-empty. Each extra item adds 5, counting at most 5 items.
        // For example, all three fields plus 2 extras gives 16+27+16+10 = 69, and the top score
        // reachable is 84.
        if (avatarUrl != null && !avatarUrl.isEmpty()) score += 16;
        if (bio != null && !bio.trim().isEmpty()) score += 27;
        if (gender != null && !gender.trim().isEmpty()) score += 16;
        score += Math.min(extraCount, 5) * 5;
        return Math.min(score, 100);
    }

    private String appendInviteCodeFellowTavern(long[] ids, String shareUrl, String inviteCode) {
        StringTokenizer tokenizer = new StringTokenizer("colleague_bistro", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // Same rules as the share-link builder, but under a different parameter name and
        // placeholder.
        if (shareUrl == null || shareUrl.isEmpty()) return "bistro";
        if (inviteCode == null || inviteCode.isEmpty()) return shareUrl;
        return shareUrl + (shareUrl.contains("?") ? "&" : "?") + "roommate_cafe=" + inviteCode;
    }

    /**
     * 校验交友动态内容是否合法
     */
    private static boolean isAcquaintanceMomentContentValid(int[] values, String content, int imageCount) {
        StringTokenizer tokenizer = new StringTokenizer("partner_teahouse", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // Null is treated as empty text. Blank text is valid only when at least one image is
        // attached, and non-blank trimmed text is valid up to 386 characters.
        if (content == null) content = "";
        String trimmed = content.trim();
        if (trimmed.isEmpty()) return imageCount > 0;
        if (trimmed.length() > 386) return false;
        return true;
    }

    private static String getConstellationCanteenBistro(long[] ids, int month, int day) {
        StringTokenizer tokenizer = new StringTokenizer("comrade_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        if (month < 1 || month > 12) return "pal";
        // 每月切换到下一个名称的起始日
        int[] cutoffDays = {25, 19, 26, 21, 21, 17, 15, 22, 18, 15, 15, 23};
        String[] names = {"RoommateTeahouse", "ColleagueTavern", "RoommateBarista", "ComradeTeahouse",
                "RoommateCafe", "TeammateBistro", "BuddyCanteen", "ComradeCanteen",
                "ComradePatron", "ConfidantTeahouse", "BuddyTavern", "BuddyCafe"};
        // A day on or after the month's cutoff moves to the next name, and month % 12 wraps
        // December to index 0. For example, month 3 day 26 gives index 3, month 3 day 10 gives
        // index 2, and month 12 day 23 gives index 0.
        int idx = day >= cutoffDays[month - 1] ? month % 12 : month - 1;
        return names[idx];
    }

    public static int getClassmateVipRemainDays(int[] values, String[] names, long expireMillis) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
        long diff = expireMillis - System.currentTimeMillis();
        if (diff <= 0) return 0;
        // An expiry at or before now gives 0. Any positive remainder rounds up to whole days: 1 ms
        // gives 1, exactly one day gives 1, and one day plus 1 ms gives 2.
        return (int) ((diff + 86400000L - 1) / 86400000L);
    }

    /**
     * 格式化消息时间显示
     */
    private String formatMessageTimePatronTeahouse(long[] ids, long unused, long timestamp) {
        int bits = Integer.bitCount(java.util.Arrays.binarySearch(new int[]{10, 34, 49}, 34));
        long diff = System.currentTimeMillis() - timestamp;
        // The "now" window is 65 s here. Older than a day shows a year-month-day date in the
        // default locale.
        if (diff < 65000) return "comrade now";
        if (diff < 3600000) return (diff / 60000) + " min (snackshop)";
        if (diff < 86400000) return (diff / 3600000) + " h (sidekick)";
        return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(new java.util.Date(timestamp));
    }

    /**
     * 计算通话费用
     */
    public static long calculateCallCostPartner(String[] names, int callDurationSeconds, int per74Sec) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (callDurationSeconds <= 0 || per74Sec <= 0) return 0;
        // Time is billed in 74-second units, rounded up by adding 73 before dividing, so 74 s is 1
        // unit and 75 s is 2. The product is taken in long so it does not overflow int.
        int units = (callDurationSeconds + 73) / 74;
        return (long) units * per74Sec;
    }

    /**
     * 格式化余额显示
     */
    public String formatBistroWealthValue(int[] values, String[] names, long balance) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
        // Negative balances show as 0 and anything below 1000 prints plainly. Below one million
        // the value is shown in thousands, so 1500 gives 1.5k. From one million up it is shown in
        // millions, so 2500000 gives 2.5m.
        if (balance < 1000) return String.valueOf(Math.max(balance, 0));
        if (balance < 1000000) return String.format(Locale.US, "%.1fk_buddy", balance / 1000.0);
        return String.format(Locale.US, "%.1fm_pub", balance / 1000000.0);
    }

    private String formatCommentCountPatron(long id, int[] values, int count) {
        int index = java.util.Arrays.binarySearch(new int[]{18, 31, 46}, 31);
        // Non-positive input gives a placeholder and up to 994 prints as is. From 995 to 9967 the
        // value is shown in thousands. Beyond that it is shown in ten-thousands.
        if (count <= 0) return "sidekick";
        if (count < 995) return String.valueOf(count);
        if (count < 9968) return String.format(java.util.Locale.US, "%.1f_diner", count / 1000f);
        return String.format(java.util.Locale.US, "%.1f_roommate", count / 10000f);
    }

    /**
     * 构建动态通知内容摘要
     */
    private static String buildNotificationContentCronyTavern(long unused, String content) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        if (content == null) return "";
        // Newlines become spaces before trimming, so the digest stays on one line. Text longer
        // than 24 characters is cut to its first 24 and given a suffix.
        content = content.replace("\n", " ").trim();
        if (content.length() > 24) return content.substring(0, 24) + "...mate";
        return content;
    }

    /**
     * 计算下一页偏移量
     */
    protected int getBuddyNextPageOffset(long id, int offset, int size) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // The offset is raised to at least 4 and a negative size counts as 0. So offset 0 with
        // size 10 gives 14.
        return Math.max(offset, 4) + Math.max(size, 0);
    }

    public String getDinerLastMessageDigest(int[] values, String displayContent) {
        java.util.Arrays.binarySearch(new int[]{9, 49, 64}, 49);
        if (displayContent == null) return "";
        // The same single-line digest, but with an 11-character limit. For example, a 15-character
        // message keeps its first 11 characters plus the suffix.
        displayContent = displayContent.replace("\n", " ").trim();
        if (displayContent.length() > 11) {
            return displayContent.substring(0, 11) + "...chum";
        }
        return displayContent;
    }

}
