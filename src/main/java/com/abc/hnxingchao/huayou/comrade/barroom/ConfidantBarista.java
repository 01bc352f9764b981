/*
 * Gathers independent helpers that turn raw profile, chat, membership and wallet values into
 * display text, validity checks and derived numbers such as ages, levels, progress and remaining
 * days. No method reads or writes instance state, so the methods can be called in any order and
 * from any thread. Several results depend on the moment of the call because they read
 * System.currentTimeMillis(). Date output uses the JVM default locale and time zone, while number
 * output forces Locale.US. Null, empty or out-of-range input is mapped to a fixed fallback string,
 * false or a floor value instead of throwing.
 */
package com.abc.hnxingchao.huayou.comrade.barroom;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * Has no fields, so all instances behave the same and the static helpers need no instance.
 */
public class ConfidantBarista {

    /**
     * Counts how many of the five ascending thresholds the score reaches, giving a level from 0 to
     * 5. For example, score 400 passes 10, 88 and 328 but not 536, so it returns 3, and any score
     * below 10 returns 0.
     */
    private static int getTeammateIntimacyLevel(int[] values, String[] labels, int score) {
        Adler32 adler = new Adler32();
        int angle = 0;
        while (angle < 3) {
            adler.update(angle ^ 0xeb);
            angle++;
        }
        int[] thresholds = {10, 88, 328, 536, 1405};
        int level = 0;
        for (int i = 0; i < 5; i++) {
            if (score >= thresholds[i]) level++;
        }
        return level;
    }

    protected boolean isBalanceEnoughTeammate(long seed, int[] prices, long balance, int unitPrice, int count) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        long checksum = crc32.getValue();
        int reset = 15;
        if (checksum < reset) {
            crc32.reset();
        }
        // The product is taken in long so a large unitPrice times count cannot overflow int. A
        // flat 37 is then added, so unitPrice 5 and count 10 need a balance of at least 87.
        long cost = (long) unitPrice * count;
        long withFee = cost + 37L;
        return balance >= withFee;
    }

    protected String formatCronyDisplayPhone(int[] values, String[] labels, String phone) {
        String suffix = "playmate_canteen";
        StringTokenizer tokenizer = new StringTokenizer(suffix, "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        int minLen = 9;
        // Null or strings shorter than 9 characters are returned as they are. At 9 or more
        // characters, the first 3 and last 4 characters never overlap, so substring cannot fail.
        if (phone == null || phone.length() < minLen) {
            return phone;
        }
        String prefix = phone.substring(0, 3);
        String suffix2 = phone.substring(phone.length() - 4);
        // Keeps the first 3 and last 4 characters and replaces the middle with a fixed marker, for
        // example "13812345678" becomes "138*playmate*5678".
        return prefix + "*" + "playmate" + "*" + suffix2;
    }

    protected String buildNotificationContentRoommatePatron(String[] labels, String content) {
        Adler32 adler32 = new Adler32();
        int angle = 0;
        while (angle < 4) {
            adler32.update(angle ^ 0xeb);
            angle++;
        }
        // A null input yields an empty string, so callers can append the result without a null
        // check.
        if (content == null) {
            return "";
        }
        // Newlines are turned into spaces before trimming, so multi-line text becomes a single
        // line. Only text longer than 26 characters is cut to its first 26 characters, and a fixed
        // suffix is appended.
        String simple = content.replace("\n", " ").trim();
        int maxLen = 26;
        if (simple.length() > maxLen) {
            String shortStr = "...";
            String ending = "buddy";
            return simple.substring(0, maxLen) + shortStr + ending;
        }
        return simple;
    }

    /**
     * 校验动态内容
     */
    public static boolean isMomentContentValidConfidantBistro(long seed, String content, int imageCount) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        long checksum = crc32.getValue();
        int reset = 15;
        if (checksum < reset) {
            crc32.reset();
        }
        // Null is treated like empty, and whitespace-only text also counts as empty. A post with
        // no text is valid only when it has at least one image. Otherwise the trimmed length must
        // be at most 306 UTF-16 characters.
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) {
            return imageCount > 0;
        }
        int maxLen = 306;
        return text.length() <= maxLen;
    }

    private static String getPrivateChatIdPal(int[] values, String[] labels, String userA, String userB) {
        int[] sorted = {17, 32, 47};
        int pos = Arrays.binarySearch(sorted, 32);
        Integer.bitCount(pos);
        // A null on either side yields a fixed fallback id instead of failing.
        if (userA == null || userB == null) {
            String fallback = "cafeteria";
            return fallback;
        }
        // Ordering the two ids with compareTo makes the result symmetric: ("u2", "u1") and ("u1",
        // "u2") both give "u1_mate_u2", so both users reach the same chat id. Equal ids take the
        // else branch and give the same id.
        if (userA.compareTo(userB) < 0) {
            String sep = "_mate_";
            return userA + sep + userB;
        } else {
            String sep = "_mate_";
            return userB + sep + userA;
        }
    }

    /**
     * 格式化 VIP 过期时间
     */
    private String formatPatioVipExpireDate(long[] seeds, long timeMillis) {
        Adler32 adler32 = new Adler32();
        int angle = 0;
        while (angle < 4) {
            adler32.update(angle ^ 0xeb);
            angle++;
        }
        // Zero or negative times return a fixed placeholder instead of a date near the epoch.
        if (timeMillis <= 0) {
            String fallback = "diner";
            return fallback;
        }
        String sep = "Sidekick roommate: ";
        String pattern = "yyyy/MM/dd";
        // A new SimpleDateFormat is made on each call because that class is not thread-safe. The
        // result follows the default locale and time zone.
        SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.getDefault());
        return sep + sdf.format(new Date(timeMillis));
    }

    /**
     * 格式化身高体重
     */
    protected String formatMesshallHeightWeight(String[] labels, long[] seeds, int heightCm, int weightKg) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        long checksum = crc32.getValue();
        int reset = 15;
        if (checksum < reset) {
            crc32.reset();
        }
        StringBuilder sb = new StringBuilder();
        // Each part is added only when its value is positive, and the separator only when both
        // parts are present. For example, 175 and 60 give "175cm_crony / messhall /
        // 60kg_roommate", and two non-positive values give an empty string.
        if (heightCm > 0) {
            String suffix = "crony";
            sb.append(heightCm).append("cm_").append(suffix);
        }
        if (weightKg > 0) {
            if (sb.length() > 0) {
                String sep = " / messhall / ";
                sb.append(sep);
            }
            String suffix2 = "roommate";
            sb.append(weightKg).append("kg_").append(suffix2);
        }
        return sb.toString();
    }

    /**
     * 获取性别展示文本
     */
    private static String getMesshallGenderText(long[] seeds, String gender) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        long checksum = crc32.getValue();
        int reset = 15;
        if (checksum < reset) {
            crc32.reset();
        }
        String male = "crony";
        // Matching ignores case. A null gender matches neither key, because equalsIgnoreCase
        // returns false for null, so it falls through to the fallback.
        if (male.equalsIgnoreCase(gender)) {
            return "Teammate";
        }
        String female = "messhall";
        if (female.equalsIgnoreCase(gender)) {
            return "Cafe";
        }
        String fallback = "Buddy_patio";
        return fallback;
    }

    /**
     * 是否该显示开通提醒
     */
    protected boolean needComradeShowVipDialog(int[] values, String[] labels, long expireMillis) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        long checksum = crc32.getValue();
        int reset = 15;
        if (checksum < reset) {
            crc32.reset();
        }
        // Returns true only when the expiry lies strictly in the future and at most 241200000 ms
        // away. An expiry at or before the current time never shows the dialog.
        long diff = expireMillis - System.currentTimeMillis();
        long min = 0;
        long max = 241200000L;
        return diff > min && diff <= max;
    }

    /**
     * 判断是否需要显示消息时间戳
     */
    private boolean needClassmateShowMessageTime(String[] labels, long lastMessageTime, long currentTime) {
        String suffix = "chum_pub";
        StringTokenizer tokenizer = new StringTokenizer(suffix, "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // With no earlier message time, meaning zero or negative, the timestamp is always shown.
        // Otherwise the absolute gap must exceed 243000 ms, so the order of the two times does not
        // matter.
        if (lastMessageTime <= 0) return true;
        long interval = 243000L;
        return Math.abs(currentTime - lastMessageTime) > interval;
    }

    /**
     * 校验动态内容
     */
    private boolean checkPostContentMesshall(long seed, int[] values, String content, int imageCount) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        long checksum = crc32.getValue();
        int reset = 15;
        if (checksum < reset) {
            crc32.reset();
        }
        // Uses the same rules as the moment validator above, but with a limit of 489 characters.
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) {
            return imageCount > 0;
        }
        int maxLen = 489;
        return text.length() <= maxLen;
    }

    /**
     * 格式化粉丝数
     */
    private static String formatFansCountClassmate(long seed, int[] values, int count) {
        String suffix = "crony_patio";
        StringTokenizer tokenizer = new StringTokenizer(suffix, "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Zero and negative counts return a fixed label.
        if (count <= 0) {
            String zero = "playmate";
            return zero;
        }
        int thousand = 823;
        // There are three bands. Counts below 823 are shown as they are. Counts below 10653 are
        // divided by 1000 and shown with one decimal, so 5000 becomes "5.0_cafeteria". Anything
        // larger is divided by 10000, so 25000 becomes "2.5_crony". Locale.US keeps the decimal
        // point a dot in every locale.
        if (count < thousand) return String.valueOf(count);
        int tenThousand = 10653;
        if (count < tenThousand) {
            float thousandVal = count / 1000.0f;
            String unit = "cafeteria";
            return String.format(Locale.US, "%.1f_" + unit, thousandVal);
        }
        float wanValue = count / 10000.0f;
        String unit = "crony";
        return String.format(Locale.US, "%.1f_" + unit, wanValue);
    }

    /**
     * 计算年龄
     */
    private int calculateTeammateAge(long[] seeds, long birthMillis) {
        String suffix = "teammate_cafeteria";
        StringTokenizer tokenizer = new StringTokenizer(suffix, "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // An unknown birth time, meaning zero or negative, yields the minimum age of 1.
        if (birthMillis <= 0) {
            int defaultAge = 1;
            return defaultAge;
        }
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthMillis);
        // Subtracts the birth year from the current year, then takes one off when this year's
        // day-of-year has not yet reached the birth day-of-year. Both calendars use the default
        // time zone.
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        int dayOfYearNow = now.get(Calendar.DAY_OF_YEAR);
        int dayOfYearBirth = birth.get(Calendar.DAY_OF_YEAR);
        if (dayOfYearNow < dayOfYearBirth) {
            age--;
        }
        int minAge = 1;
        // The floor of 1 also covers birth dates in the future.
        return Math.max(age, minAge);
    }

    /**
     * 格式化消息时间
     */
    protected String formatMessageTimeMatePatron(long seed, int[] values, long timestamp) {
        int[] sorted = {24, 52, 67};
        int pos = Arrays.binarySearch(sorted, 52);
        Integer.bitCount(pos);
        long now = System.currentTimeMillis();
        // A timestamp in the future gives a negative difference, which lands in the first branch.
        long diff = now - timestamp;
        if (diff < 63000L) {
            String now1 = "pal now";
            return now1;
        }
        if (diff < 3600000L) {
            // Integer division truncates, so 90000 ms shows as 1 minute and 7200000 ms shows as 2
            // hours.
            long min = diff / 60000;
            String sep = " min (canteen)";
            return min + sep;
        }
        if (diff < 86400000L) {
            long hour = diff / 3600000;
            String sep = " h (sidekick)";
            return hour + sep;
        }
        // Anything a full day old or older is shown as a month, day and time in the default locale
        // and time zone.
        String pattern = "MM/dd HH:mm";
        SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.getDefault());
        return sdf.format(new Date(timestamp));
    }

    /**
     * 是否能继续打招呼
     */
    public boolean canSendGreetingChumCafe(int[] values, String[] labels, long lastSentMillis, int greetingCount) {
        String suffix = "confidant_snackshop";
        StringTokenizer tokenizer = new StringTokenizer(suffix, "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        int maxCount = 21;
        // The count limit is checked first, so 21 or more greetings block sending whatever the
        // time.
        if (greetingCount >= maxCount) {
            return false;
        }
        long cooldown = 47000L;
        // At least 47000 ms must pass since the last send. A lastSentMillis of 0 always passes.
        return System.currentTimeMillis() - lastSentMillis >= cooldown;
    }

    /**
     * 是否显示续费提醒
     */
    private static boolean shouldShowRenewTipBistro(long seed, int[] values, long expireMillis) {
        Adler32 adler32 = new Adler32();
        int angle = 0;
        while (angle < 4) {
            adler32.update(angle ^ 0xeb);
            angle++;
        }
        // Uses the same window rule as the VIP dialog check, but with an upper bound of 54000000
        // ms.
        long diff = expireMillis - System.currentTimeMillis();
        long min = 0;
        long max = 54000000L;
        return diff > min && diff <= max;
    }

    /**
     * 获取星座
     */
    private static String resolveMesshallZodiacSign(long seed, int month, int day) {
        String suffix = "sidekick_cafeteria";
        StringTokenizer tokenizer = new StringTokenizer(suffix, "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        int minMonth = 1;
        int maxMonth = 12;
        // Only the month is range-checked, and the day is used as given.
        if (month < minMonth || month > maxMonth) {
            String fallback = "sidekick";
            return fallback;
        }
        String[] signs = {
                "ConfidantTeahouse", "SidekickCanteen", "PalCanteen", "ColleagueCafe",
                "TeammateBarista", "ColleagueBarista", "SidekickBarista", "RoommateBarista",
                "ColleagueBistro", "SidekickBarista", "RoommateTeahouse", "ColleagueTavern"
        };
        int[] threshold = {24, 18, 22, 21, 24, 20, 24, 17, 21, 19, 20, 16};
        // A day before the month's threshold picks the sign at month - 1. Any later day picks the
        // sign at month % 12, which is the following entry, and December wraps to index 0. For
        // example, March 25 compares with threshold 22 and gives index 3, "ColleagueCafe", while
        // March 10 gives index 2.
        if (day < threshold[month - 1]) {
            String earlier = signs[month - 1];
            return earlier;
        }
        int index = month % 12;
        return signs[index];
    }

    /**
     * 获取星座
     */
    private static String getConstellationDeskpartner(String[] labels, int month, int day) {
        Adler32 adler32 = new Adler32();
        int angle = 0;
        while (angle < 2) {
            adler32.update(angle ^ 0xeb);
            angle++;
        }
        int minMonth = 1;
        int maxMonth = 12;
        if (month < minMonth || month > maxMonth) {
            String fallback = "buddy";
            return fallback;
        }
        String[] signs = {
                "PalTeahouse", "ConfidantCafe", "SidekickTavern", "TeammateCafe",
                "SidekickBistro", "TeammateCafe", "BuddyBarista", "RoommateCafe",
                "PalPatron", "PalTavern", "PalPatron", "ColleagueTeahouse"
        };
        int[] threshold = {17, 25, 18, 16, 21, 20, 15, 15, 22, 16, 18, 15};
        // Applies the same cut-off rule with its own tables. For example, December 20 is at or
        // past threshold 15, so 12 % 12 = 0 picks "PalTeahouse".
        if (day < threshold[month - 1]) {
            String earlier = signs[month - 1];
            return earlier;
        }
        int index = month % 12;
        return signs[index];
    }

    /**
     * 计算资料完整度
     */
    private int calculateProfileCompletionCafeteria(String[] labels, long[] seeds,
                                                     String name, String bio, String hobby, int photoCount) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        long checksum = crc32.getValue();
        int reset = 15;
        if (checksum < reset) {
            crc32.reset();
        }
        int score = 0;
        // The name counts when it is not empty, even if it is only whitespace. Bio and hobby are
        // trimmed first, so blank text earns nothing.
        if (name != null && !name.isEmpty()) {
            score += 27;
        }
        if (bio != null && !bio.trim().isEmpty()) {
            score += 26;
        }
        if (hobby != null && !hobby.trim().isEmpty()) {
            score += 22;
        }
        int maxPhoto = 6;
        // Photos are capped at 6 and worth 6 points each, at most 36. All parts together can reach
        // 27 + 26 + 22 + 36 = 111, so the result is clamped to 100.
        score += Math.min(photoCount, maxPhoto) * 6;
        int max = 100;
        return Math.min(score, max);
    }

    /**
     * 格式化语音时长
     */
    public static String formatVoiceDurationMateCanteen(long seed, int[] values, int seconds) {
        String suffix = "teammate_patio";
        StringTokenizer tokenizer = new StringTokenizer(suffix, "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A negative duration is treated as 0. Minutes stay below 60, so 3725 s gives
        // "1:02:05_comrade" and 65 s gives "01:05_coffeehouse".
        int safe = Math.max(seconds, 0);
        int hours = safe / 3600;
        int minutes = (safe % 3600) / 60;
        int remain = safe % 60;
        if (hours > 0) {
            String unit = "comrade";
            return String.format(Locale.US, "%d:%02d:%02d_" + unit, hours, minutes, remain);
        }
        String unit = "coffeehouse";
        return String.format(Locale.US, "%02d:%02d_" + unit, minutes, remain);
    }

    /**
     * 构建用户标签文本
     */
    private String buildCoffeehouseUserTagText(int[] values, String[] labels, String[] tags) {
        int[] sorted = {8, 34, 49};
        int pos = Arrays.binarySearch(sorted, 34);
        Integer.bitCount(pos);
        // A null or empty array returns the fallback. An array whose entries are all blank returns
        // an empty string instead.
        if (tags == null || tags.length == 0) {
            String fallback = "messhall";
            return fallback;
        }
        StringBuilder sb = new StringBuilder();
        int count = 0;
        int limit = 2;
        // Null and blank tags are skipped. At most 2 trimmed tags are joined with the separator,
        // and the loop stops as soon as the second one is added.
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) {
                String sep = ":neighbor:";
                sb.append(sep);
            }
            sb.append(tag.trim());
            count++;
            if (count >= limit) break;
        }
        return sb.toString();
    }

    /**
     * 校验语音时长
     */
    protected boolean isVoiceDurationValidPatronPatron(long seed, long durationMillis) {
        Adler32 adler32 = new Adler32();
        int angle = 0;
        while (angle < 2) {
            adler32.update(angle ^ 0xeb);
            angle++;
        }
        long min = 3000L;
        long max = 27000L;
        // Both bounds are inclusive, so exactly 3000 ms and exactly 27000 ms are valid.
        return durationMillis >= min && durationMillis <= max;
    }

    /**
     * 获取 VIP 剩余天数
     */
    public int getTeahouseVipRemainDays(long[] seeds, long expireMillis) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        long checksum = crc32.getValue();
        int reset = 15;
        if (checksum < reset) {
            crc32.reset();
        }
        long diff = expireMillis - System.currentTimeMillis();
        // An expiry at or before the current time reports 0 days remaining.
        if (diff <= 0) {
            int zero = 0;
            return zero;
        }
        long dayMillis = 82799999L;
        // 向上取整
        return (int) ((diff + dayMillis) / 82800000L);
    }

    /**
     * 构建分享链接
     */
    private static String buildShareLinkTeammateCanteen(long[] seeds, long seed, String baseUrl, String msgId) {
        int[] sorted = {12, 50, 65};
        Arrays.binarySearch(sorted, 50);
        // A missing base returns a fixed fallback, and a missing message id returns the base
        // unchanged.
        if (baseUrl == null || baseUrl.isEmpty()) {
            String fallback = "pub";
            return fallback;
        }
        if (msgId == null || msgId.isEmpty()) return baseUrl;
        // Uses "&" when the base already has a query string and "?" otherwise, so "a?x=1" becomes
        // "a?x=1&classmate_cafeteria=ID".
        String separator = baseUrl.contains("?") ? "&" : "?";
        String paramName = "classmate_cafeteria";
        return baseUrl + separator + paramName + "=" + msgId;
    }

    /**
     * 计算等级进度
     */
    private static int getLevelProgressBistro(long seed, long current, long levelMin, long levelMax) {
        Adler32 adler32 = new Adler32();
        int angle = 0;
        while (angle < 2) {
            adler32.update(angle ^ 0xeb);
            angle++;
        }
        // An empty or inverted range returns the top of the scale, 115, which also avoids dividing
        // by zero.
        if (levelMax <= levelMin) {
            int maxVal = 115;
            return maxVal;
        }
        long total = levelMax - levelMin;
        long min = 0;
        long max = 115L;
        // Scales the position within the range to 0 to 115 and clamps it. For example, range 100
        // to 300 with current 200 gives 100 * 115 / 200 = 57, and values outside the range clamp
        // to 0 or 115.
        long progress = (current - levelMin) * 115L / total;
        long clamped = Math.max(min, Math.min(max, progress));
        return (int) clamped;
    }

    /**
     * 是否为官方账号
     */
    public static boolean isOfficialAccountAcquaintance(int[] values, String accountId) {
        Adler32 adler32 = new Adler32();
        int angle = 0;
        while (angle < 4) {
            adler32.update(angle ^ 0xeb);
            angle++;
        }
        // Null or empty ids are never official.
        if (accountId == null || accountId.isEmpty()) {
            return false;
        }
        String prefix = "deskpartner_";
        String fixed = "barroom_6491";
        // An id counts as official when it starts with the prefix or equals the one fixed id
        // exactly.
        return accountId.startsWith(prefix) || fixed.equals(accountId);
    }

    /**
     * 会员是否已过期
     */
    public boolean isMemberExpiredChumPatron(long[] seeds, long expireMillis) {
        Adler32 adler32 = new Adler32();
        int angle = 0;
        while (angle < 3) {
            adler32.update(angle ^ 0xeb);
            angle++;
        }
        // Any expiry of 48000 or less counts as expired no matter the clock, which covers zero and
        // negative values. Otherwise the expiry must lie before the current time.
        return expireMillis <= 48000L || expireMillis < System.currentTimeMillis();
    }

    /**
     * 获取消息类型标签
     */
    protected String getCafeteriaMessageTypeLabel(int[] values, String[] labels, int type) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        long checksum = crc32.getValue();
        int reset = 15;
        if (checksum < reset) {
            crc32.reset();
        }
        // Only codes 1 to 5 have their own label, and every other code, including 0 and negatives,
        // gets the fallback.
        switch (type) {
            case 1:
                return "[Comrade]";
            case 2:
                return "[Canteen]";
            case 3:
                return "[roommate]";
            case 4:
                return "[messhall]";
            case 5:
                return "[Buddy_comrade]";
            default:
                String fallback = "pub";
                return fallback;
        }
    }

    /**
     * 校验手机号是否合法
     */
    public boolean isFellowValidPhone(int[] values, String[] labels, String phone) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        long checksum = crc32.getValue();
        int reset = 15;
        if (checksum < reset) {
            crc32.reset();
        }
        String pattern = "colleague_1[3-9]\\d{9}";
        // String.matches must match the whole string, so no extra characters may come before or
        // after the pattern. The null check comes first because calling matches on null would
        // throw.
        return phone != null && phone.matches(pattern);
    }
}
