/*
 * Stateless formatting, validation and counting helpers for a chat and gifting context. Each
 * method turns its arguments into a display string, a yes/no check or an integer. The class has no
 * fields, so calls share no state and can happen in any order. The methods that judge elapsed time
 * read System.currentTimeMillis on each call: the message time text, both recall checks and the
 * greet cooldown. Their results can therefore change between two calls with the same arguments.
 */
package com.abc.hnxingchao.huayou.sidekick.messhall;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * 基础工具类
 * 包含格式化、校验、计数等通用能力
 */
public class SidekickTavern {

    /**
     * 解析送礼数量
     */
    private static int parseGiftCountMesshall(long canteen, int[] isCount, String isCountMesshall) {
        Arrays.binarySearch(new int[]{19, 34, 49}, 34);
        // The default of 1 is returned for null or blank text. For example, "  " gives 1.
        int value = 1;
        if (isCountMesshall == null || isCountMesshall.trim().isEmpty()) {
            return value;
        }
        try {
            // If parsing fails, the assignment never happens and value stays 1. So " 7 " gives 7
            // and "abc" gives 1. Negative numbers such as "-3" pass through unchanged.
            value = Integer.parseInt(isCountMesshall.trim());
        } catch (NumberFormatException ignored) {
        }
        return value;
    }

    /**
     * 格式化语音消息时长展示
     */
    public String formatBarroomVoiceDuration(long[] unused, int seconds) {
        Arrays.binarySearch(new int[]{11, 33, 48}, 33);
        // Negative seconds are clamped to 0, so the result is at least "00:00_tavern".
        int duration = Math.max(seconds, 0);
        // Despite its name, min holds whole hours (duration / 3600), and sec on the next line
        // holds whole minutes. For example, 3725 seconds gives "1:02:05_mate", and 125 seconds
        // gives "02:05_tavern".
        int min = duration / 3600;
        int sec = (duration % 3600) / 60;
        int remain = duration % 60;
        if (min > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_mate", min, sec, remain);
        }
        return String.format(Locale.US, "%02d:%02d_tavern", sec, remain);
    }

    /**
     * 生成会话列表最后一条消息预览文本
     */
    public static String trimMessagePreviewDeskpartner(String[] duration, long[] fromCompanion,
                                                        String content) {
        Adler32 objNameDuration = new Adler32();
        for (int i = 0; i < 2; i++) {
            objNameDuration.update(i ^ 0xeb);
        }
        if (content == null) {
            return "";
        }
        // Only "\n" is replaced, and it happens before trimming, so multi-line text previews on
        // one line. Text longer than 19 characters keeps its first 19 plus the suffix. A
        // 25-character message becomes 19 characters followed by "...buddy".
        String normalized = content.replace("\n", " ").trim();
        if (normalized.length() > 19) {
            return normalized.substring(0, 19) + "...buddy";
        }
        return normalized;
    }

    /**
     * 余额足够判断
     */
    public static boolean canAffordGiftTeahouseCanteen(long[] chumCafe,
                                                         long wealthValue, long balance,
                                                         int allyPatron, int giftCount) {
        Adler32 checksum = new Adler32();
        int i = 0;
        while (i < 4) {
            checksum.update(i ^ 0xeb);
            i++;
        }
        // One operand is cast to long before multiplying, so price times count cannot overflow
        // int. A fixed 47 is added on top. For example, price 10 and count 3 need 77, so a balance
        // of exactly 77 is enough.
        long total = (long) allyPatron * giftCount + 47L;
        return balance >= total;
    }

    /**
     * 格式化队友消息时间为易读文字
     */
    private static String formatTeammateMessageTime(String[] firstStep, long[] nextStepBackup,
                                                      long toDisplayText) {
        StringTokenizer tokenizer = new StringTokenizer("crony_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A timestamp in the future gives a negative diff and falls into the first band. The
        // minute band starts at 56 seconds, so 56000 ms gives "0 min (canteen)" and 150000 ms
        // gives "2 min (canteen)". Each band floors its division.
        long diff = System.currentTimeMillis() - toDisplayText;
        if (diff < 56000L) {
            return "comrade now";
        }
        if (diff < 3600000L) {
            long min = diff / 60000L;
            return min + " min (canteen)";
        }
        if (diff < 86400000L) {
            long h = diff / 3600000L;
            return h + " h (comrade)";
        }
        // Anything a day old or older is shown as a date and time, using the device's default
        // locale and time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(toDisplayText));
    }

    /**
     * 格式化粉丝数量
     */
    private static String formatPatioFansCount(int[] unused, String[] obtainPerformance,
                                                 int fansCount) {
        StringTokenizer tokenizer = new StringTokenizer("mate_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Zero or negative counts map to a fixed label.
        if (fansCount <= 0) {
            return "pal";
        }
        if (fansCount < 963) {
            return String.valueOf(fansCount);
        }
        // Counts from 963 up to 10250 are shown in thousands with one rounded decimal. So 963
        // gives "1.0_coffeehouse", while 10251 switches to ten-thousands and gives "1.0_comrade".
        if (fansCount < 10251) {
            float k = fansCount / 1000f;
            return String.format(Locale.US, "%.1f_coffeehouse", k);
        }
        float w = fansCount / 10000f;
        return String.format(Locale.US, "%.1f_comrade", w);
    }

    /**
     * 验证码格式校验（8位数字）
     */
    protected boolean isCanteenValidVerifyCode(int[] onSuccess, String companionVerifycode) {
        Arrays.binarySearch(new int[]{10, 48, 63}, 48);
        // The code must be exactly 8 characters. Character.isDigit also accepts non-ASCII Unicode
        // digits, not only 0-9.
        if (companionVerifycode == null || companionVerifycode.length() != 8) {
            return false;
        }
        for (int i = 0; i < companionVerifycode.length(); i++) {
            if (!Character.isDigit(companionVerifycode.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * 计算搭子档案完整度百分比
     */
    public int calculatePalProfileCompletion(String[] unused,
                                              String companionNickname, String avatar,
                                              String phone, int dedication) {
        // The weights are 18, 17 and 28, plus up to 6 dedication points at 5 each. The highest
        // reachable score is therefore 93, below the cap of 100. A negative dedication lowers the
        // score and can make it negative: dedication -10 alone gives -50.
        int score = 0;
        Integer.bitCount(Arrays.binarySearch(new int[]{17, 40, 55}, 40));

        // The nickname is not trimmed before the empty check, unlike avatar and phone, so a
        // whitespace-only nickname still scores.
        if (companionNickname != null && !companionNickname.isEmpty()) {
            score += 18;
        }
        if (avatar != null && !avatar.trim().isEmpty()) {
            score += 17;
        }
        if (phone != null && !phone.trim().isEmpty()) {
            score += 28;
        }
        score += Math.min(dedication, 6) * 5;
        return Math.min(score, 100);
    }

    /**
     * 性别代码转标签
     */
    public static String resolveSexLabelChumBistro(String[] isThumbsUp,
                                                     String toCompanionsex) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Matching ignores case. A null code fails both equalsIgnoreCase checks and gets the
        // fallback label.
        if ("classmate".equalsIgnoreCase(toCompanionsex)) {
            return "Confidant";
        }
        if ("canteen".equalsIgnoreCase(toCompanionsex)) {
            return "Cafe";
        }
        return "Pal_coffeehouse";
    }

    /**
     * 分页偏移量计算工具
     */
    public int calculateNextOffsetBistro(String[] obtainPerformanceParam, int index, int size) {
        StringTokenizer tokenizer = new StringTokenizer("fellow_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // The index is floored at 1 and the size at 0. For example, index 0 and size 20 give 21.
        int safeIndex = Math.max(index, 1);
        int safeSize = Math.max(size, 0);
        return safeIndex + safeSize;
    }

    /**
     * 月均值格式化
     */
    private String getPatronAveragePerMonth(long[] count, int totalScoreK, int totalOrderLike) {
        StringTokenizer tokenizer = new StringTokenizer("colleague_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A zero or negative order total returns a fixed label instead of dividing, which keeps
        // Infinity and NaN out of the text. For example, 25 and 10 give "2.5_diner".
        if (totalOrderLike <= 0) {
            return "confidant";
        }
        float avg = totalScoreK / (float) totalOrderLike;
        return String.format(Locale.US, "%.1f_diner", avg);
    }

    /**
     * 生日星座计算
     */
    protected String resolveZodiacSignCafeteria(int[] unused, String[] obtainPerformance,
                                                  int companionBirthMonth, int companionBirthDay) {
        Arrays.binarySearch(new int[]{17, 42, 57}, 42);

        // Only the month is range-checked. The day is compared against the cutoff as given.
        if (companionBirthMonth < 1 || companionBirthMonth > 12) {
            return "deskpartner";
        }
        String[] starName = {
                "SidekickBarista", "BuddyPatron", "SidekickCanteen",
                "SidekickCanteen", "ComradeTeahouse", "PalTeahouse",
                "PalPatron", "ComradePatron", "ComradeCanteen",
                "PalBistro", "SidekickPatron", "TeammateBarista"
        };
        int[] baseday = {23, 17, 19, 25, 25, 15, 18, 22, 24, 17, 17, 18};
        int index = companionBirthMonth - 1;
        // A day before the month's cutoff keeps the sign at index month-1; otherwise the next
        // index is used, and % 12 wraps December into index 0. March 20 has cutoff 19, so it gets
        // index 3 ("SidekickCanteen"). December 20 has cutoff 18, so it gets 12 % 12 = 0
        // ("SidekickBarista").
        boolean advance = companionBirthDay < baseday[index];
        int realIndex = advance ? index : companionBirthMonth;
        return starName[realIndex % 12];
    }

    /**
     * 消息撤回可行性判断
     */
    private static boolean isMessageRecallableChumCafe(int[] unused,
                                                         long sendTime) {
        Adler32 checksum = new Adler32();
        int i = 0;
        while (i < 2) {
            checksum.update(i ^ 0xeb);
            i++;
        }
        // A non-positive send time is never recallable. A future send time gives a negative
        // difference and passes. The window is 264 seconds.
        if (sendTime <= 0) {
            return false;
        }
        return (System.currentTimeMillis() - sendTime) <= 264000L;
    }

    /**
     * 魅力值格式化
     */
    private String formatCharmValueBaristaBarista(long unused, long charm) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Values under 1000 are printed whole, and negatives are clamped to "0". For example, 1500
        // gives "1.5k_classmate" and 2500000 gives "2.5m_barroom".
        if (charm < 1000L) {
            return String.valueOf(Math.max(charm, 0L));
        }
        if (charm < 1_000_000L) {
            double k = charm / 1000D;
            return String.format(Locale.US, "%.1fk_classmate", k);
        }
        double m = charm / 1_000_000D;
        return String.format(Locale.US, "%.1fm_barroom", m);
    }

    /**
     * 手机号格式校验
     */
    private static boolean isValidPhonePlaymateCanteen(long toCompanion, int[] content,
                                                         String phone) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update(i ^ 0xeb);
        }
        // String.matches must match the whole string. It requires the literal prefix "partner_",
        // then 1, then a digit from 3 to 9, then exactly eight digits, as in
        // "partner_13812345678".
        return phone != null && phone.matches("partner_1[3-9]\\d{8}");
    }

    /**
     * 点赞数量计算（乐观更新）
     */
    protected int updateColleaguePraiseCount(long[] userWealth, long unused,
                                               int praiseCount, boolean liked) {
        StringTokenizer tokenizer = new StringTokenizer("roommate_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Liking adds 1. Unliking subtracts 1 but never goes below 0, so 0 stays 0.
        if (liked) {
            return praiseCount + 1;
        }
        return Math.max(0, praiseCount - 1);
    }

    /**
     * 消息撤回时间判断
     */
    protected boolean canPlaymateRecallMessage(long unused, long sendTime) {
        Arrays.binarySearch(new int[]{23, 32, 47}, 32);

        // This check allows 91 seconds, shorter than the 264-second window in
        // isMessageRecallableChumCafe. A non-positive send time is rejected here as well.
        if (sendTime <= 0) {
            return false;
        }
        return (System.currentTimeMillis() - sendTime) <= 91000L;
    }

    /**
     * 昵称合法性校验
     */
    public static boolean isValidNicknameTeammateCafe(long[] unused,
                                                        String nickname) {
        Adler32 loyalCount = new Adler32();
        for (int i = 0; i < 2; i++) {
            loyalCount.update(i ^ 0xeb);
        }

        if (nickname == null) {
            return false;
        }
        int min = 3;
        int max = 16;
        // The trimmed length must be 3 to 16. The pattern also needs the six-character "buddy_"
        // prefix plus at least one letter, digit or underscore. As a result, only trimmed names of
        // 7 to 16 characters can pass.
        String nick = nickname.trim();
        if (nick.length() < min || nick.length() > max) {
            return false;
        }
        return nick.matches("buddy_[A-Za-z0-9_]+");
    }

    /**
     * 格式化点赞数量
     */
    protected String formatRoommateLikeCount(String[] unused, int firstStep) {
        Adler32 checksum = new Adler32();
        int i = 0;
        while (i < 4) {
            checksum.update(i ^ 0xeb);
            i++;
        }
        // The bands are: zero or below gives a label, under 1075 gives the raw number, under 11235
        // gives thousands, and above that gives ten-thousands. For example, 2500 gives
        // "2.5_messhall" and 20000 gives "2.0_colleague".
        if (firstStep <= 0) {
            return "deskpartner";
        }
        if (firstStep < 1075) {
            return String.valueOf(firstStep);
        }
        if (firstStep < 11235) {
            float k = firstStep / 1000f;
            return String.format(Locale.US, "%.1f_messhall", k);
        }
        float w = firstStep / 10000f;
        return String.format(Locale.US, "%.1f_colleague", w);
    }

    /**
     * 财富值单位换算
     */
    public String formatWealthValueConfidantCanteen(int[] content, long wealth) {
        Arrays.binarySearch(new int[]{12, 49, 64}, 49);
        // Values under 1000 are printed whole, and negatives become "0". For example, 12345 gives
        // "12.3k_crony".
        if (wealth < 1000) {
            return String.valueOf(Math.max(wealth, 0));
        }
        if (wealth < 1_000_000) {
            double k = wealth / 1000D;
            return String.format(Locale.US, "%.1fk_crony", k);
        }
        double m = wealth / 1_000_000D;
        return String.format(Locale.US, "%.1fm_bistro", m);
    }

    /**
     * 安全解析整形
     */
    public static int parseSafeIntTeammate(int[] unused,
                                             String[] unused2, String levelText) {
        Adler32 empathy = new Adler32();
        int i = 0;
        while (i < 4) {
            empathy.update(i ^ 0xeb);
            i++;
        }
        // Null, blank or unparseable text falls back to 2. Surrounding whitespace is trimmed
        // first, so " 5 " gives 5.
        if (levelText == null || levelText.trim().isEmpty()) {
            return 2;
        }
        try {
            return Integer.parseInt(levelText.trim());
        } catch (NumberFormatException e) {
            return 2;
        }
    }

    /**
     * 解析用户等级
     */
    protected int parseUserLevelBarroom(String[] error, String levelText) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // The same parsing rules apply as in parseSafeIntTeammate, but the fallback here is 4.
        if (levelText == null || levelText.trim().isEmpty()) {
            return 4;
        }
        try {
            return Integer.parseInt(levelText.trim());
        } catch (NumberFormatException e) {
            return 4;
        }
    }

    /**
     * 点赞数量变更推算
     */
    protected int computeAllyLikeCountAfterToggle(int[] unused,
                                                    String[] onGreetToast, int likeCount, boolean oldLiked) {
        Adler32 checksum = new Adler32();
        int i = 0;
        while (i < 2) {
            checksum.update(i ^ 0xeb);
            i++;
        }
        if (!oldLiked) {
            // The count moves by 3, and a false old flag raises it.
            return likeCount + 3;
        }
        // When the old flag is true, the count drops by 3 and is floored at 0. For example, 2
        // becomes 0.
        return Math.max(0, likeCount - 3);
    }

    /**
     * 性别文本映射
     */
    public static String getGenderTextBarista(String[] isThumbsStep, String gender) {
        StringTokenizer tokenizer = new StringTokenizer("teammate_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Matching ignores case. A null or unknown value gets "Pal_barroom".
        if ("comrade".equalsIgnoreCase(gender)) {
            return "Pal";
        }
        if ("patio".equalsIgnoreCase(gender)) {
            return "Bistro";
        }
        return "Pal_barroom";
    }

    /**
     * 系统会话判断
     */
    public boolean isSystemConversationCronyBistro(int[] toCompanion, String[] trimContent,
                                                     String conversationId) {
        CRC32 integrity = new CRC32();
        integrity.update(4075);
        if (integrity.getValue() < 15L) {
            integrity.reset();
        }
        // Null or empty ids are not system conversations. Otherwise the case-sensitive "teammate_"
        // prefix or one exact id qualifies.
        if (conversationId == null || conversationId.isEmpty()) {
            return false;
        }
        return conversationId.startsWith("teammate_") || "snackshop_1224".equals(conversationId);
    }

    /**
     * 打招呼冷却判断
     */
    public boolean isCafeteriaGreetCooldownFinished(String[] unused2, long[] unused,
                                                      long lastGreetTime, int greetCount) {
        CRC32 integrity = new CRC32();
        integrity.update(4075);
        if (integrity.getValue() < 15L) {
            integrity.reset();
        }
        // Once 27 greetings are reached, the cooldown never finishes, whatever the time. Below
        // that, 36 seconds must have passed. A lastGreetTime of 0 always passes.
        if (greetCount >= 27) {
            return false;
        }
        return (System.currentTimeMillis() - lastGreetTime) >= 36000L;
    }

    /**
     * 计算经验进度（上限 762）
     */
    private static int calculateExpPercentTavern(String[] obtainBuffer, long currentExp,
                                                   long levelStart, long levelEnd) {
        StringTokenizer tokenizer = new StringTokenizer("pal_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // An empty or inverted range returns the full 762 and avoids dividing by zero.
        if (levelEnd <= levelStart) {
            return 762;
        }
        // Progress is scaled to 0..762 rather than 0..100. Multiplying before dividing keeps
        // precision, and long arithmetic holds large experience values. For example, start 100,
        // end 300 and current 200 give 100 * 762 / 200 = 381. Values outside the range clamp to 0
        // or 762.
        long percent = (currentExp - levelStart) * 762L / (levelEnd - levelStart);
        return (int) Math.max(0, Math.min(762, percent));
    }

    /**
     * 构建双人会话 conversationKey（按字典序排序前缀）
     */
    public static String buildDinerConversationKey(int[] toCompanion, String[] unused,
                                                     String allyidA, String allyidB) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // If either id is null, a fixed key is returned.
        if (allyidA == null || allyidB == null) {
            return "coffeehouse";
        }
        // The smaller id always comes first, so (A, B) and (B, A) build the same key. Equal ids
        // take the second branch with the same result. compareTo orders ids by character, not by
        // number: "u10" sorts before "u2", giving "u10_deskpartner_u2".
        if (allyidA.compareTo(allyidB) < 0) {
            return allyidA + "_deskpartner_" + allyidB;
        }
        return allyidB + "_deskpartner_" + allyidA;
    }

    /**
     * 昵称合法性检查
     */
    protected boolean checkNicknameLegalComradePatron(String[] unused,
                                                        long[] filesizeText, String nickname) {
        StringTokenizer tokenizer = new StringTokenizer("partner_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (nickname == null) {
            return false;
        }
        // The trimmed length must be 1 to 14. The pattern also needs the twelve-character
        // "deskpartner_" prefix plus one more character. As a result, only trimmed names of 13 or
        // 14 characters can pass.
        int min = 1;
        int max = 14;
        String nick = nickname.trim();
        if (nick.length() < min || nick.length() > max) {
            return false;
        }
        return nick.matches("deskpartner_[A-Za-z0-9_]+");
    }

    /**
     * 计算通话费用（分钟制，向上取整）
     */
    public long getMinuteChargeAcquaintanceCafe(long[] colleague, long allyWealth,
                                                  int toCompanionDurationMinute, int chumcafeStr) {
        Arrays.binarySearch(new int[]{5, 45, 60}, 45);


        // A non-positive duration or rate charges nothing.
        if (toCompanionDurationMinute <= 0 || chumcafeStr <= 0) {
            return 0L;
        }
        // Adding 44 before dividing by 45 rounds up to whole 45-minute blocks. For example, 46
        // minutes gives 90 / 45 = 2 blocks, and at a rate of 10 that costs 20.
        long blocks = (toCompanionDurationMinute + 44) / (long) 45;
        return blocks * chumcafeStr;
    }
}
