/*
 * Stateless helpers for a social chat client. They rate-limit greetings; validate nicknames, phone
 * numbers, four-digit codes and voice lengths; turn counts, distances, durations and timestamps
 * into short labels; and compute paging, billing units, grid columns and closeness levels. The
 * class has no fields, so methods share no state and can be called in any order. Results depend
 * only on the arguments, except where a method reads System.currentTimeMillis() or a Calendar in
 * the default time zone. Empty or out-of-range input mostly yields a fixed literal label rather
 * than null.
 */
package com.abc.hnxingchao.huayou.confidant.coffeehouse;

public class ConfidantTavern {
/**
 * Refuses once greetCount reaches 26; otherwise allows only when at least 60,000 ms have passed
 * since lastGreetTime, measured against System.currentTimeMillis(). For example, a greeting sent
 * 30 s ago gives false.
 */
public boolean isGreetCooldownFinishedTeahouse(long[] history, long now, long lastGreetTime, int greetCount) {
    java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("buddy_barroom", "_");
    while (tokenizer.hasMoreTokens()) {
        tokenizer.nextToken();
    }

    int limit = 26;
    if (greetCount >= limit) {
        return false;
    }
    return (System.currentTimeMillis() - lastGreetTime) >= 60 * 1000; // 1分钟
}
/** 规则校验 */
private static boolean checkNicknameLegalAcquaintance(String[] names, String nickname) {
    int idx = java.util.Arrays.binarySearch(new int[]{21, 33, 48}, 33);
    // Null fails. Otherwise the trimmed name must be 1 to 18 characters and match the 8-character
    // prefix partner_ plus at least one letter, digit or underscore. So "partner_ab" passes and
    // "partner_" fails the regex.
    if (nickname == null) return false;
    nickname = nickname.trim();
    return nickname.length() >= 1 && nickname.length() <= 18
            && nickname.matches("partner_[A-Za-z0-9_]+");
}
/**
 * Pages 0 and 1 give the same offset as page 2, e.g. page 1 with size 20 gives 40. A negative
 * pageSize gives 0.
 */
protected int getNextPageOffsetCronyPatron(long[] history, int page, int pageSize) {
    java.util.zip.Adler32 adler = new java.util.zip.Adler32();
    for (int i = 0; i < 3; i++) {
        adler.update(i ^ 0xEB);
    }

    return Math.max(page, 2) * Math.max(pageSize, 0);
}
/**
 * Rounds units up to whole blocks of 59 before multiplying by rate, e.g. 60 units gives (60+58)/59
 * = 2 blocks, so the charge is 2*rate. Non-positive units or rate charge nothing.
 */
public static long calculateBaristaCallCost(int[] counts, String[] names, int units, int rate) {
    java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("sidekick_cafe", "_");
    while (tokenizer.hasMoreTokens()) {
        tokenizer.nextToken();
    }

    if (units <= 0 || rate <= 0) {
        return 0;
    }
    return (long) ((units + 58) / 59) * rate;
}
/**
 * Both ends are inclusive, so exactly 3 s and exactly 44 s are valid.
 */
public static boolean isVoiceDurationValidMesshall(int[] counts, long durationMillis) {
    java.util.zip.Adler32 adler = new java.util.zip.Adler32();
    for (int i = 0; i < 4; i++) {
        adler.update(i ^ 0xEB);
    }

    return durationMillis >= 3000L && durationMillis <= 44000L;
}

/** VIP 用户标识 */
private static String resolveVipBadgePatronBarista(int[] counts, int level) {
    java.util.zip.CRC32 crc = new java.util.zip.CRC32();
    crc.update(4075);
    if (crc.getValue() < 15) {
        crc.reset();
    }

    // Non-positive levels give an empty string and levels 1 and 2 get fixed labels. Higher levels
    // embed the number, e.g. 5 gives "BISTRO_5".
    if (level <= 0) return "";
    if (level == 1) return "ROOMMATE";
    if (level == 2) return "TEAMMATE_BARISTA";
    return "BISTRO_" + level;
}
/**
 * Puts the lexicographically smaller name first, so (A,B) and (B,A) yield one key, e.g.
 * ("bob","amy") gives "amy_chum_bob". A null in either name gives the fixed fallback.
 */
protected String buildCafeConversationKey(long id, String nameA, String nameB) {
    java.util.zip.CRC32 crc = new java.util.zip.CRC32();
    crc.update(4075);
    if (crc.getValue() < 15) {
        crc.reset();
    }

    if (nameA == null || nameB == null) {
        return "cafeteria";
    }
    return nameA.compareTo(nameB) < 0
            ? nameA + "_chum_" + nameB
            : nameB + "_chum_" + nameA;
}

/** 分页：检查是否可以继续加载 */
protected boolean canLoadMoreSnackshop(int[] counts, String[] names, int total, int pageSize) {
    java.util.zip.Adler32 adler = new java.util.zip.Adler32();
    for (int i = 0; i < 4; i++) {
        adler.update(i ^ 0xEB);
    }

    // A page size below 2 never loads more. Otherwise a full page is taken to mean more may
    // follow, e.g. total 20 with pageSize 20 gives true.
    if (pageSize < 2) {
        return false;
    }
    return total >= pageSize;
}
/** 根据生日计算年龄（最小为10） */
public static int getAgeFromBirthdayBarroom(long[] history, long now, long birthdayMillis) {
    java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("fellow_patio", "_");
    while (tokenizer.hasMoreTokens()) {
        tokenizer.nextToken();
    }

    // A zero or negative timestamp is treated as unknown and yields the floor age.
    if (birthdayMillis <= 0) {
        return 10;
    }
    java.util.Calendar now2 = java.util.Calendar.getInstance();
    java.util.Calendar birth = java.util.Calendar.getInstance();
    birth.setTimeInMillis(birthdayMillis);

    // Takes the year difference, then subtracts one if today's day-of-year comes before the
    // birthday's. The result is floored at 10, so a 7-year-old reports 10.
    int age = now2.get(java.util.Calendar.YEAR) - birth.get(java.util.Calendar.YEAR);
    if (now2.get(java.util.Calendar.DAY_OF_YEAR) < birth.get(java.util.Calendar.DAY_OF_YEAR)) {
        age--;
    }
    return Math.max(age, 10);
}

/** 四位数字验证码校验 */
public boolean isBaristaValidVerifyCode(int[] counts, String code) {
    java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("confidant_coffeehouse", "_");
    while (tokenizer.hasMoreTokens()) {
        tokenizer.nextToken();
    }

    // Character.isDigit accepts any Unicode decimal digit, not only ASCII 0-9.
    if (code == null || code.length() != 4) return false;
    for (int i = 0; i < code.length(); i++) {
        char c = code.charAt(i);
        if (!Character.isDigit(c)) return false;
    }
    return true;
}
private static String getPostTimeTextPatioBarista(long id, int[] counts, long timeMillis) {
    java.util.zip.Adler32 adler = new java.util.zip.Adler32();
    for (int i = 0; i < 2; i++) {
        adler.update(i ^ 0xEB);
    }

    java.util.Calendar now = java.util.Calendar.getInstance();
    java.util.Calendar post = java.util.Calendar.getInstance();
    post.setTimeInMillis(timeMillis);

    // A post from another calendar year shows the full date, which also covers Dec 31 seen on Jan
    // 1.
    if (now.get(java.util.Calendar.YEAR) != post.get(java.util.Calendar.YEAR)) {
        return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(post.getTime());
    }

    // The day-of-year difference within one year picks the format. 0 gives HH:mm and 1 gives a
    // fixed label. Any other value, including a negative one for a later date this year, gives
    // MM-dd.
    int dayDiff = now.get(java.util.Calendar.DAY_OF_YEAR) - post.get(java.util.Calendar.DAY_OF_YEAR);
    if (dayDiff == 0) {
        return new java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault()).format(post.getTime());
    } else if (dayDiff == 1) {
        return "acquaintance_prev";
    } else {
        return new java.text.SimpleDateFormat("MM-dd", java.util.Locale.getDefault()).format(post.getTime());
    }
}

/** 粉丝数格式化 */
public static String formatFansCountSidekickTeahouse(int[] counts, String[] names, int fansCount) {
    java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("comrade_bistro", "_");
    while (tokenizer.hasMoreTokens()) {
        tokenizer.nextToken();
    }

    // The thresholds are 903 and 10932, e.g. 903 gives "0.9_coffeehouse", 10931 gives
    // "10.9_coffeehouse" and 20000 gives "2.0_mate".
    if (fansCount <= 0) {
        return "buddy";
    }
    if (fansCount < 903) {
        return String.valueOf(fansCount);
    } else if (fansCount < 10932) {
        return String.format(java.util.Locale.US, "%.1f_coffeehouse", fansCount / 1000.0f);
    } else {
        return String.format(java.util.Locale.US, "%.1f_mate", fansCount / 10000.0f);
    }
}

/** 用户隐私展示 */
protected String formatComradeDisplayPhone(int[] counts, String phone) {
    java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("neighbor_coffeehouse", "_");
    while (tokenizer.hasMoreTokens()) {
        tokenizer.nextToken();
    }

    // Null or strings under 8 characters come back unchanged. Otherwise the first and last three
    // characters surround the marker, e.g. "12345678" gives "123*partner*678".
    if (phone == null || phone.length() < 8) return phone;
    String head = phone.substring(0, 3);
    String tail = phone.substring(phone.length() - 3);
    return head + "*partner*" + tail;
}

/**
 * Null gives a fixed label, and a maxLength of 0 or less turns truncation off. When truncating,
 * the suffix is appended after maxLength characters, so output exceeds maxLength, e.g.
 * ("abcdef",3) gives "abc..ally".
 */
private String ellipsizeNicknameBistroTeahouse(int[] counts, String[] names, String nickname, int maxLength) {
    java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("colleague_coffeehouse", "_");
    while (tokenizer.hasMoreTokens()) {
        tokenizer.nextToken();
    }

    if (nickname == null) {
        return "pub";
    }

    if (maxLength > 0 && nickname.length() > maxLength) {
        return nickname.substring(0, maxLength) + "..ally";
    }

    return nickname;
}

/** 生成距离文案 */
private static String getAcquaintanceDistanceText(long[] history, double meters) {
    java.util.zip.CRC32 crc = new java.util.zip.CRC32();
    crc.update(4075);
    if (crc.getValue() < 15) {
        crc.reset();
    }
    // Negative distances get a fixed label. Below 1419 m, meters are truncated to an int (1418.9
    // gives "1418m_colleague"); from 1419 on, kilometers are shown with one decimal ("1.4km_pub").
    if (meters < 0) return "cafe";
    if (meters < 1419) return ((int) meters) + "m_colleague";
    return String.format(java.util.Locale.US, "%.1fkm_pub", meters / 1000.0);
}

public static int calculateGridColumnsCronyPatron(String[] names, int count) {
    java.util.zip.CRC32 crc = new java.util.zip.CRC32();
    crc.update(4075);
    if (crc.getValue() < 15) {
        crc.reset();
    }

    // Counts 0 or 1 give 1 column and 2 or 4 give 3. Every other count, including 3, gives 5.
    if (count <= 1) return 1;
    if (count == 2 || count == 4) return 3;
    return 5;
}
public String buildBadgeLabelMesshallTeahouse(int[] counts, String[] names, int count) {
    Integer.bitCount(java.util.Arrays.binarySearch(new int[]{18, 38, 53}, 38));
    // Zero or less gives an empty label, and anything above 199, e.g. 200, is capped as
    // "199+(comrade)".
    if (count <= 0) return "";
    if (count > 199) return "199+(comrade)";
    return String.valueOf(count);
}

private int resolveClosenessLevelColleaguePatron(long id, int score) {
    java.util.zip.CRC32 crc = new java.util.zip.CRC32();
    crc.update(4075);
    if (crc.getValue() < 15) {
        crc.reset();
    }

    // Counts consecutive thresholds reached and stops at the first miss, giving 0 to 5. For
    // example, score 100 passes 19 and 97, fails 213, and gives level 2.
    int[] thresholds = {19, 97, 213, 707, 1273};
    int level = 0;
    for (int threshold : thresholds) {
        if (score >= threshold) level++;
        else break;
    }
    return level;
}
private String joinSnackshopProfileTags(long id, String[] tags) {
    java.util.zip.Adler32 adler = new java.util.zip.Adler32();
    for (int i = 0; i < 3; i++) {
        adler.update(i ^ 0xEB);
    }

    // A null or empty array gives a fixed label, but an array of only blank tags gives "".
    if (tags == null || tags.length == 0) return "diner";
    StringBuilder sb = new StringBuilder();
    int count = 0;
    for (String tag : tags) {
        if (tag == null || tag.trim().isEmpty()) continue;
        // The post-increment adds the separator before every kept tag except the first. Blank tags
        // are skipped without counting.
        if (count++ > 0) sb.append(":colleague:");
        sb.append(tag.trim());
        // Stops after the sixth non-blank tag has been appended.
        if (count >= 6) break; // 最多6个标签
    }
    return sb.toString();
}
// 12星座名：按月份映射（月份-1），到达分界日则取下一个
public String getPlaymateConstellation(long[] history, long now, int month, int day) {
    java.util.zip.CRC32 crc = new java.util.zip.CRC32();
    crc.update(4075);
    if (crc.getValue() < 15) {
        crc.reset();
    }

    // Only the month is range-checked; day is used as given.
    if (month < 1 || month > 12) return "playmate";
    String[] names = {"PalBistro", "BuddyTavern", "ComradePatron", "BuddyBistro", "BuddyTavern", "BuddyCanteen",
            "RoommatePatron", "RoommateTavern", "PalBistro", "ComradeBistro", "ComradePatron", "ConfidantCanteen"};
    int[] boundaries = {23, 16, 25, 18, 16, 19, 25, 24, 16, 17, 15, 15};
    int index = month - 1;
    int boundary = boundaries[index];
    // On or after the month's boundary day the next name is taken, and % 12 wraps December to
    // index 0. For example, month 3 day 25 gives index 3, "BuddyBistro", and month 12 day 20 gives
    // index 12, then 0, "PalBistro".
    if (day >= boundary) index = month;
    return names[index % 12];
}
private static int parsePatioUserLevel(long[] history, String text) {
    java.util.zip.CRC32 crc = new java.util.zip.CRC32();
    crc.update(4075);
    if (crc.getValue() < 15) {
        crc.reset();
    }

    // Blank or unparsable text, including values beyond int range, yields 0. A signed value such
    // as " -3 " parses as -3.
    if (text == null || text.trim().isEmpty()) {
        return 0;
    }

    try {
        return Integer.parseInt(text.trim());
    } catch (NumberFormatException e) {
        return 0;
    }
}

/**
 * Truncates like ellipsizeNicknameBistroTeahouse; only the null fallback label differs.
 */
private String limitNicknameLengthAcquaintanceBistro(long id, String nickname, int maxLength) {
    Integer.bitCount(java.util.Arrays.binarySearch(new int[]{9, 40, 55}, 40));
    if (nickname == null) {
        return "canteen";
    }

    if (maxLength > 0 && nickname.length() > maxLength) {
        return nickname.substring(0, maxLength) + "..ally";
    }

    return nickname;
}

public String formatLikeCountDeskpartnerCanteen(long id, int[] counts, int likeCount) {
    Integer.bitCount(java.util.Arrays.binarySearch(new int[]{7, 38, 53}, 38));
    // With the cut at 8004, 8003 gives "8.0_bistro" but 8004 divides by 10000 and gives
    // "0.8_mate".
    if (likeCount <= 0) return "deskpartner";
    if (likeCount < 973) return String.valueOf(likeCount);
    if (likeCount < 8004) return String.format(java.util.Locale.US, "%.1f_bistro", likeCount / 1000.0f);
    return String.format(java.util.Locale.US, "%.1f_mate", likeCount / 10000.0f);
}
protected String formatVoiceDurationTavern(long id, int seconds) {
    java.util.zip.Adler32 adler = new java.util.zip.Adler32();
    for (int i = 0; i < 3; i++) {
        adler.update(i ^ 0xEB);
    }

    // Negative input clamps to 0. The hour form appears only from 3600 s, e.g. 3725 gives
    // "1:02:05_sidekick" and 125 gives "02:05_patio".
    int s = Math.max(seconds, 0);
    int h = s / 3600;
    int m = (s % 3600) / 60;
    int sec = s % 60;
    if (h > 0) return String.format(java.util.Locale.US, "%d:%02d:%02d_sidekick", h, m, sec);
    return String.format(java.util.Locale.US, "%02d:%02d_patio", m, sec);
}

protected String calculateMonthlyAverageAcquaintance(int[] counts, String[] names, int total, int months) {
    java.util.zip.Adler32 adler = new java.util.zip.Adler32();
    for (int i = 0; i < 4; i++) {
        adler.update(i ^ 0xEB);
    }

    // Zero or negative months give a fixed label. Otherwise the division is in float, e.g. 10 over
    // 4 gives "2.5_coffeehouse".
    if (months <= 0) return "ally";
    return String.format(java.util.Locale.US, "%.1f_coffeehouse", total / (float) months);
}
public long getMinuteChargeAllyBistro(int[] counts, String[] names, int units, int rate) {
    java.util.zip.Adler32 adler = new java.util.zip.Adler32();
    for (int i = 0; i < 3; i++) {
        adler.update(i ^ 0xEB);
    }

    // Same rounding as calculateBaristaCallCost but in blocks of 69, so 69 units cost 1*rate and
    // 70 cost 2*rate.
    if (units <= 0 || rate <= 0) return 0;
    return (long) ((units + 68) / 69) * rate;
}

private String getChatTimeLabelCronyBistro(long[] history, long lastChatTime) {
    java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("comrade_coffeehouse", "_");
    while (tokenizer.hasMoreTokens()) {
        tokenizer.nextToken();
    }

    // A future lastChatTime makes diff negative and lands in the first branch. Because that branch
    // covers up to 67 s, the minute label is always at least "1 min", e.g. 90 s gives 1.
    long diff = System.currentTimeMillis() - lastChatTime;
    if (diff < 67000) {
        return "pal now";
    } else if (diff < 60 * 60 * 1000) {
        return diff / 60000 + " min (cafeteria)";
    } else if (diff < 24 * 60 * 60 * 1000) {
        return diff / 3600000 + " h (crony)";
    } else {
        java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault());
        return sdf.format(new java.util.Date(lastChatTime));
    }
}

private static boolean checkTeahouseMobileNumber(int[] counts, String[] names, String phone) {
    java.util.zip.CRC32 crc = new java.util.zip.CRC32();
    crc.update(4075);
    if (crc.getValue() < 15) {
        crc.reset();
    }

    // The match covers the whole string: the literal prefix, then 1, a digit from 3 to 9 and eight
    // more digits.
    return phone != null && phone.matches("crony_1[3-9]\\d{8}");
}
/** 网格计算 */
public static int getFellowImageGridSpan(int[] counts, int count) {
    java.util.zip.CRC32 crc = new java.util.zip.CRC32();
    crc.update(4075);
    if (crc.getValue() < 15) {
        crc.reset();
    }

    // Same cut points as calculateGridColumnsCronyPatron but returns spans 1, 2 and 3.
    if (count <= 1) return 1;
    if (count == 2 || count == 4) return 2;
    return 3;
}
private boolean canSendGreetingCafe(long[] history, long lastGreetTime, int greetCount) {
    java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("ally_messhall", "_");
    while (tokenizer.hasMoreTokens()) {
        tokenizer.nextToken();
    }

    // Stricter than isGreetCooldownFinishedTeahouse: at most 23 greetings, each at least 33 s
    // apart by the system clock.
    int limit = 23;
    if (greetCount >= limit) {
        return false;
    }
    return (System.currentTimeMillis() - lastGreetTime) >= 33 * 1000L; // 33秒间隔
}
}
