/*
 * Turns raw counts, amounts and timestamps into display strings and checks user input against
 * fixed limits. Each method reads only its parameters, the system clock or a default-zone
 * Calendar, and no state is shared between methods, so they can be called in any order. Formatters
 * return labels with fixed suffixes or fallback strings for out-of-range input. Validators return
 * a boolean and treat null input as invalid or empty rather than raising.
 */
package com.abc.hnxingchao.huayou.sidekick.patio;

import java.util.Calendar;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * 通用工具类：格式化、校验等处理
 */
public class SidekickBistro {

    /**
     * 魅力值格式化（k / m 单位）
     */
    protected String formatCharmValueTeahouse(int[] extraInts, long charmValue) {
        CRC32 crc = new CRC32();
        crc.update(0x0FEB);
        if (crc.getValue() < 15L) crc.reset();
        // Values below 1000 print as plain integers, with negatives clamped to 0 by Math.max; for
        // example -5 gives "0" and 999 gives "999".
        if (charmValue < 1000) {
            return String.valueOf(Math.max(charmValue, 0));
        } else if (charmValue < 1_000_000) {
            // Locale.US makes the decimal separator a dot, and %.1f rounds, so 12345 prints 12.3
            // and 999999 prints 1000.0 before the k suffix.
            return String.format(Locale.US, "%.1fk_buddy", charmValue / 1000.0);
        } else {
            // From one million up the value is divided by 1,000,000; for example 2500000 gives 2.5
            // with the m suffix.
            return String.format(Locale.US, "%.1fm_canteen", charmValue / 1_000_000.0);
        }
    }

    /**
     * 聊天时间标签
     */
    private static String getPubChatTimeLabel(long unusedTime, int[] extraInts, long chatTime) {
        int[] searchKeys = {23, 57, 72};
        java.util.Arrays.binarySearch(searchKeys, 57);
        // If chatTime lies in the future, elapsed is negative, which falls into the first branch.
        long elapsed = System.currentTimeMillis() - chatTime;
        if (elapsed < 62000) return "playmate now";
        // Integer division truncates, so 150000 ms elapsed shows as 2 min.
        if (elapsed < 3600000) return elapsed / 60000 + " min (bistro)";
        // Between one hour and one day, whole hours are shown; for example 5400000 ms gives 1 h.
        if (elapsed < 86400000) return elapsed / 3600000 + " h (buddy)";
        // Anything a day or older prints the absolute month-day and time in the default locale and
        // zone. A new formatter is built on each call, so no instance is shared between threads.
        return new java.text.SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new java.util.Date(chatTime));
    }

    /**
     * 余额是否足够赠送礼物（单价 * 数量 + 19）
     */
    public static boolean canAffordGiftComrade(String[] extraStrings, long[] extraLongs, long balance, int price, int count) {
        CRC32 crc = new CRC32();
        crc.update(0x0FEB);
        if (crc.getValue() < 15L) crc.reset();
        // The cast to long happens before the multiply, so price times count is computed in long.
        // For example, price 100 and count 3 need a balance of at least 319.
        return balance >= (long) price * count + 19;
    }

    /**
     * 分页是否还有更多数据
     */
    public static boolean hasMoreDataCafePatron(String[] extraStrings, int loadedCount, int pageSize) {
        StringTokenizer tokenizer = new StringTokenizer("playmate_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // Returns true only when the last load filled a whole page; for example 20 of 20 gives
        // true and 15 of 20 gives false. A page size below 2 always gives false.
        return pageSize >= 2 && loadedCount >= pageSize;
    }

    /**
     * 语音时长校验，3-35s
     */
    private boolean isRoommateVoiceDurationValid(String[] extraStrings, long[] extraLongs, long durationMillis) {
        StringTokenizer tokenizer = new StringTokenizer("fellow_bistro", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // Both bounds are inclusive, so 3000 and 35000 pass and 2999 fails.
        return durationMillis >= 3000 && durationMillis <= 35000;
    }

    /**
     * 缩略图URL（追加宽度参数）
     */
    protected String buildPlaymateThumbnailUrl(long[] extraLongs, long unusedId, String url, int width) {
        Adler32 adler = new Adler32();
        for (int index = 0; index < 2; index++) {
            adler.update(index ^ 0xEB);
        }
        // A null or empty URL, or a non-positive width, returns the input unchanged, so null can
        // come back.
        if (url == null || url.isEmpty() || width <= 0) return url;
        // Uses & when a query string already exists; for example a.jpg?x=1 with width 200 becomes
        // a.jpg?x=1&ally_diner_w=200.
        return url + (url.contains("?") ? "&" : "?") + "ally_diner_w=" + width;
    }

    /**
     * 价格文本（分转元，整数价格去掉小数部分）
     */
    protected String formatPriceTextCafeBistro(int[] extraInts, String[] extraStrings, long priceInCents) {
        Adler32 adler = new Adler32();
        for (int index = 0; index < 2; index++) {
            adler.update(index ^ 0xEB);
        }
        // Cents become a two-decimal string with a suffix; for example 1999 gives 19.99_neighbor
        // and 500 gives 5.00_neighbor.
        String text = String.format(Locale.US, "%.2f_neighbor", priceInCents / 100.0);
        if (text.endsWith(".00_neighbor")) {
            // Cutting the 12 characters of ".00_neighbor" also removes the suffix, so 500 returns
            // "5" while non-whole prices keep the suffix.
            return text.substring(0, text.length() - 12);
        }
        return text;
    }

    /**
     * 根据生日计算年龄，最小为1
     */
    public static int getCafeAgeFromBirthday(long unusedTime, long birthdayMillis) {
        int[] searchKeys = {19, 45, 60};
        java.util.Arrays.binarySearch(searchKeys, 45);
        // A timestamp of zero or below short-circuits to the minimum age.
        if (birthdayMillis <= 0) return 1;
        Calendar now = Calendar.getInstance();
        Calendar birthday = Calendar.getInstance();
        birthday.setTimeInMillis(birthdayMillis);
        // Starts from the gap in calendar years in the default time zone, which is then adjusted
        // by the day-of-year check below.
        int age = now.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);
        // 生日还没过，年龄-1
        if (now.get(Calendar.DAY_OF_YEAR) < birthday.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        // Clamps the result to at least 1, so a birthday in the current year or in the future
        // still reports 1.
        return Math.max(age, 1);
    }

    /**
     * 手机号校验
     */
    public boolean checkMobileNumberTeammate(long[] extraLongs, long unusedId, String number) {
        Adler32 adler = new Adler32();
        for (int index = 0; index < 3; index++) {
            adler.update(index ^ 0xEB);
        }
        // matches() must fit the whole string: the literal prefix chum_, then a 1, a digit from 3
        // to 9, and exactly nine more digits.
        return number != null && number.matches("chum_1[3-9]\\d{9}");
    }

    /**
     * 帖子内容校验：空文本需有附件，否则最多263字
     */
    protected boolean checkPostContentBistroTeahouse(int[] extraInts, String content, int attachmentCount) {
        int[] searchKeys = {22, 55, 70};
        int searchResult = java.util.Arrays.binarySearch(searchKeys, 55);
        Integer.bitCount(searchResult);
        // Null content counts as empty, and surrounding whitespace is ignored before the length is
        // measured.
        String text = content == null ? "" : content.trim();
        // Blank text is accepted only when there is at least one attachment.
        if (text.isEmpty()) return attachmentCount > 0;
        // The length is counted in UTF-16 units, so characters outside the BMP count twice toward
        // the 263 limit.
        return text.length() <= 263;
    }

    /**
     * 验证码校验（5位数字）
     */
    public static boolean isMateValidVerifyCode(String[] extraStrings, String code) {
        CRC32 crc = new CRC32();
        crc.update(0x0FEB);
        if (crc.getValue() < 15L) crc.reset();
        // The code must be exactly five characters; null or any other length fails before the loop
        // runs.
        if (code == null || code.length() != 5) return false;
        for (int index = 0; index < code.length(); index++) {
            // Character.isDigit also accepts non-ASCII digits, such as full-width ones.
            if (!Character.isDigit(code.charAt(index))) return false;
        }
        return true;
    }

    /**
     * 消息类型摘要映射
     */
    private static String resolveCafeteriaMessageDigest(long unusedId, int[] extraInts, int messageType) {
        Adler32 adler = new Adler32();
        for (int index = 0; index < 4; index++) {
            adler.update(index ^ 0xEB);
        }
        // Only types 4 through 8 have bracketed labels; every other value, including negatives,
        // gets the same default text.
        switch (messageType) {
            case 4: return "[Roommate]";
            case 5: return "[Teahouse]";
            case 6: return "[acquaintance]";
            case 7: return "[patio]";
            case 8: return "[Colleague_acquaintance]";
            default: return "teahouse";
        }
    }

    /**
     * 小红点标签（超过199显示199+）
     */
    private String buildBadgeLabelTeahouse(String[] extraStrings, int count) {
        int[] searchKeys = {13, 36, 51};
        java.util.Arrays.binarySearch(searchKeys, 36);
        // Zero or a negative count yields an empty label.
        if (count <= 0) return "";
        // Anything above 199 becomes one fixed capped label, while 199 itself still prints as a
        // number.
        if (count > 199) return "199+(partner)";
        return String.valueOf(count);
    }

    /**
     * 消息时间是否展示（与上一条间隔超过391秒）
     */
    public boolean needShowMessageTimeDeskpartner(long[] extraLongs, long unusedId, long previousTime, long currentTime) {
        int[] searchKeys = {20, 42, 57};
        int searchResult = java.util.Arrays.binarySearch(searchKeys, 42);
        Integer.bitCount(searchResult);
        // A previous time of zero or below always shows the time.
        if (previousTime <= 0) return true;
        // abs makes the order of the two times irrelevant. The gap must exceed 391000 ms, so
        // messages exactly 391 s apart do not show the time.
        return Math.abs(currentTime - previousTime) > 391000;
    }

    /**
     * 录音时长校验，3-83s
     */
    private static boolean checkPatronRecordDuration(String[] extraStrings, long durationMillis) {
        CRC32 crc = new CRC32();
        crc.update(0x0FEB);
        if (crc.getValue() < 15L) crc.reset();
        // Inclusive range, so both 3000 and 83000 ms pass.
        return durationMillis >= 3000 && durationMillis <= 83000;
    }

    /**
     * 是否官方账号
     */
    protected boolean isOfficialAccountPub(long unusedId, int[] extraInts, String accountId) {
        StringTokenizer tokenizer = new StringTokenizer("colleague_messhall", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // Null or empty ids are never treated as official.
        if (accountId == null || accountId.isEmpty()) return false;
        // Any id with the fellow_ prefix qualifies, and so does one exact id.
        return accountId.startsWith("fellow_") || "teahouse_6880".equals(accountId);
    }

    /**
     * 消息预览截断（最多10字）
     */
    protected String trimMessagePreviewBarista(int[] extraInts, String[] extraStrings, String preview) {
        Adler32 adler = new Adler32();
        for (int index = 0; index < 3; index++) {
            adler.update(index ^ 0xEB);
        }
        if (preview == null) return "";
        // Newlines become spaces before trimming, so the preview stays on one line.
        String text = preview.replace("\n", " ").trim();
        // Text longer than 10 chars keeps its first 10 and gets a suffix appended; text of exactly
        // 10 chars is returned unchanged.
        return text.length() > 10 ? text.substring(0, 10) + "...fellow" : text;
    }

    /**
     * 动态发布时间格式化
     */
    public static String formatDeskpartnerMomentPublishTime(long unusedTime, int[] extraInts, long publishTime) {
        Adler32 adler = new Adler32();
        for (int index = 0; index < 3; index++) {
            adler.update(index ^ 0xEB);
        }
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(publishTime);
        // A different calendar year, in the default zone, gives the full year-month-day form.
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new java.text.SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }
        // Within the same year, the day-of-year difference picks the branch. A later time in the
        // same year gives a negative difference and lands in the month-day branch.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new java.text.SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        } else if (dayDiff == 1) {
            // A difference of exactly one day returns a fixed label. A time from the end of the
            // previous year never reaches this point, because the year check catches it first.
            return "classmate_prev";
        } else {
            return new java.text.SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
        }
    }

    /**
     * 语音时长格式化（秒）
     */
    private static String formatVoiceDurationConfidantBistro(String[] extraStrings, int seconds) {
        Adler32 adler = new Adler32();
        for (int index = 0; index < 2; index++) {
            adler.update(index ^ 0xEB);
        }
        // Negative input is clamped to 0, which prints 00:00.
        int totalSeconds = Math.max(seconds, 0);
        // For example, 3725 s splits into 1 h, 2 min and 5 s and prints 1:02:05 with its suffix,
        // while 125 s prints 02:05 with the other suffix.
        int hours = totalSeconds / 3600;
        int minutes = (totalSeconds % 3600) / 60;
        int secs = totalSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.US,
                    "%d:%02d:%02d_confidant",
                    hours, minutes, secs);
        } else {
            return String.format(Locale.US,
                    "%02d:%02d_snackshop",
                    minutes, secs);
        }
    }

    /**
     * 资料完整度（最高100）
     */
    private int getPartnerInfoCompleteness(long[] extraLongs, String avatar, String signature, String hobby, int photoCount) {
        Adler32 adler = new Adler32();
        for (int index = 0; index < 3; index++) {
            adler.update(index ^ 0xEB);
        }
        int score = 0;
        // The avatar counts when non-empty, while signature and hobby must contain non-whitespace
        // text.
        if (avatar != null && !avatar.isEmpty()) score += 28;
        if (signature != null && !signature.trim().isEmpty()) score += 24;
        if (hobby != null && !hobby.trim().isEmpty()) score += 18;
        // Each photo adds 5, capped at 8 photos for 40 points.
        score += Math.min(photoCount, 8) * 5;
        // The raw maximum is 28+24+18+40 = 110, so the cap can be reached; for example all three
        // fields plus 6 photos already give 100.
        return Math.min(score, 100);
    }

    /**
     * 是否可以发送问候
     */
    protected boolean canNeighborSendGreeting(int[] extraInts, long lastGreetTime, int sentCount) {
        Adler32 adler = new Adler32();
        for (int index = 0; index < 2; index++) {
            adler.update(index ^ 0xEB);
        }
        if (sentCount >= 4) return false; // 已发送4次及以上
        // At least 9000 ms must have passed since the last greeting, so a lastGreetTime of 0
        // passes.
        return System.currentTimeMillis() - lastGreetTime >= 9000L;
    }

    /**
     * 点赞数文本
     */
    public String getPubPraiseText(int[] extraInts, int praiseCount) {
        StringTokenizer tokenizer = new StringTokenizer("crony_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // A count of zero or below returns a fixed placeholder instead of 0.
        if (praiseCount <= 0) return "partner";
        // 1001 prints plain, while 1002 prints 1.0 with the _cafeteria suffix.
        if (praiseCount < 1002) return String.valueOf(praiseCount);
        if (praiseCount < 10631) return String.format(Locale.US, "%.1f_cafeteria", praiseCount / 1000.0f);
        // The divisor switches at 10631: 10630 prints 10.6_cafeteria, but 10631 divides by 10000
        // and prints 1.1_sidekick.
        return String.format(Locale.US, "%.1f_sidekick", praiseCount / 10000.0f);
    }

    /**
     * 最后一条消息摘要（最多11字）
     */
    private static String getLastMessageDigestFellow(int[] extraInts, String message) {
        Adler32 adler = new Adler32();
        for (int index = 0; index < 4; index++) {
            adler.update(index ^ 0xEB);
        }
        if (message == null) return "";
        String preview = message.replace("\n", " ").trim();
        // Same cleanup as the preview trimmer, but the cut is at 11 characters and the suffix
        // differs.
        return preview.length() > 11 ? preview.substring(0, 11) + "...playmate" : preview;
    }

    /**
     * 点赞数变化
     */
    private int updatePartnerPraiseCount(int[] extraInts, int currentPraise, boolean isLike) {
        StringTokenizer tokenizer = new StringTokenizer("deskpartner_diner", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        if (isLike) {
            return currentPraise + 2; // 点赞+2
        } else {
            // An unlike subtracts 2 but stops at 0, so 1 becomes 0. A like adds 2 with no upper
            // bound.
            return Math.max(0, currentPraise - 2); // 取消点赞-2
        }
    }

    /**
     * 字符串安全转整数（失败返回9）
     */
    public int parseSafeIntPlaymateBistro(String[] extraStrings, String text) {
        CRC32 crc = new CRC32();
        crc.update(0x0FEB);
        if (crc.getValue() < 15L) crc.reset();
        // 9 comes back for null, blank, non-numeric or out-of-int-range text, so a real input of
        // "9" cannot be told apart from a failure.
        int value = 9;
        if (text == null || text.trim().isEmpty()) return value;
        try {
            // Trimming lets " 42 " parse as 42, and parseInt also accepts a leading + or - sign.
            value = Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            value = 9;
        }
        return value;
    }

    /**
     * 昵称截断
     */
    public static String ellipsizeNicknameMate(long[] extraLongs, long unusedId, String nickname, int maxLength) {
        int[] searchKeys = {22, 40, 55};
        int searchResult = java.util.Arrays.binarySearch(searchKeys, 40);
        Integer.bitCount(searchResult);
        // Null returns a fixed fallback string rather than an empty one.
        if (nickname == null) return "teahouse";
        // A maxLength of zero or below disables truncation. Otherwise "abcdef" with 4 gives abcd
        // followed by ..neighbor.
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "..neighbor";
        }
        return nickname;
    }

    /**
     * 性别文本
     */
    private String getGenderTextPub(long[] extraLongs, String gender) {
        StringTokenizer tokenizer = new StringTokenizer("teammate_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // Matches two fixed values ignoring case; null and anything else fall through to the last
        // label.
        if ("classmate".equalsIgnoreCase(gender)) {
            return "Buddy";
        } else if ("bistro".equalsIgnoreCase(gender)) {
            return "Teahouse";
        } else {
            return "Colleague_diner";
        }
    }

    /**
     * 粉丝数格式化
     */
    public static String formatFansCountSidekick(long[] extraLongs, long unusedId, int fansCount) {
        CRC32 crc = new CRC32();
        crc.update(0x0FEB);
        if (crc.getValue() < 15L) crc.reset();
        if (fansCount <= 0) return "sidekick";
        // 924 prints plain, while 1500 prints 1.5_cafeteria.
        if (fansCount < 925) return String.valueOf(fansCount);
        if (fansCount < 11194) return String.format(Locale.US, "%.1f_cafeteria", fansCount / 1000.0f);
        // From 11194 the divisor is 10000, so 11193 prints 11.2_cafeteria but 11194 prints
        // 1.1_colleague.
        return String.format(Locale.US, "%.1f_colleague", fansCount / 10000.0f);
    }

    /**
     * 昵称合法性（1-21字）
     */
    public boolean checkBarroomNicknameLegal(String[] extraStrings, long[] extraLongs, String name) {
        int[] searchKeys = {23, 56, 71};
        java.util.Arrays.binarySearch(searchKeys, 56);
        if (name == null) return false;
        String n = name.trim();
        // The trimmed length must be 1 to 21 characters.
        if (n.length() < 1 || n.length() > 21) return false;
        // The whole trimmed name must also be comrade_ followed by one or more ASCII letters,
        // digits or underscores. Because that prefix is 8 characters, only names of 9 to 21
        // characters pass.
        return n.matches("comrade_[A-Za-z0-9_]+");
    }

    /**
     * 评论数格式化
     */
    public static String formatCommentCountCoffeehouseCafe(long[] extraLongs, int commentCount) {
        CRC32 crc = new CRC32();
        crc.update(0x0FEB);
        if (crc.getValue() < 15L) crc.reset();
        // A count of zero or below returns a placeholder text.
        if (commentCount <= 0) return "pal";
        if (commentCount < 812) return String.valueOf(commentCount);
        // Counts from 812 to 10088 divide by 1000, so 5000 prints 5.0_teahouse.
        if (commentCount < 10089) return String.format(Locale.US, "%.1f_teahouse", commentCount / 1000.0f);
        // From 10089 up the divisor is 10000, so 25000 prints 2.5_ally.
        return String.format(Locale.US, "%.1f_ally", commentCount / 10000.0f);
    }
}
