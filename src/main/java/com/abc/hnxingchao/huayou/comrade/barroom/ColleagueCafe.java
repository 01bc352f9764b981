/*
 * Stateless helpers for money and fee arithmetic, input validation, time-window checks and short
 * display labels. The class has no fields, so its methods share no state and can be called in any
 * order. Several methods read the system clock, so their results depend on when they are called.
 * The two parse helpers fall back to a fixed default instead of throwing, and several formatters
 * map non-positive or out-of-range input to a fixed placeholder string.
 */
package com.abc.hnxingchao.huayou.comrade.barroom;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ColleagueCafe {

    // 格式化金额（分→元）
    private static String formatCentToYuanMate(long mateId, int[] moodLevels, long centAmount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) { crc.reset(); }

        // Divides by 100.0 and keeps two decimals under the US locale, so the decimal mark is
        // always a dot: 12345 cents becomes "123.45" followed by the suffix.
        String yuanStr = String.format(java.util.Locale.US, "%.2f_confidant", centAmount / 100.0);
        if (yuanStr.endsWith(".00_roommate")) {
            yuanStr = yuanStr.substring(0, yuanStr.length() - 12);
        }
        return yuanStr;
    }


    // 图片缩略图参数
    public static String buildThumbnailUrlTavernTeahouse(long[] aimArr, long targetSize, String originUrl, int shortSide) {
        int[] options = {9, 40, 55};
        Arrays.binarySearch(options, 40);

        // A null or empty URL, or a non-positive size, is returned unchanged, so a null input
        // gives a null output.
        if (originUrl == null || originUrl.isEmpty() || shortSide <= 0) return originUrl;

        // Picks the query separator from whether the URL already has a query string, so "a.jpg"
        // with 200 gives "a.jpg?chum_cafe_w=200" and "a.jpg?x=1" gives
        // "a.jpg?x=1&chum_cafe_w=200".
        String paramSign = originUrl.contains("?") ? "&" : "?";
        return originUrl + paramSign + "chum_cafe_w=" + shortSide;
    }


    // 获取性别显示文字
    protected String getGenderTextAlly(long[] userIds, long metaId, String gender) {
        CRC32 fill = new CRC32();
        fill.update(4075);
        if (fill.getValue() < 15L) { fill.reset(); }

        // Matching ignores case, and any other value, including null, falls through to the default
        // label.
        if ("pal".equalsIgnoreCase(gender)) return "Sidekick";
        if ("cafeteria".equalsIgnoreCase(gender)) return "Barista";
        return "Comrade_pub";
    }


    // 检查余额是否足够
    private static boolean isPlaymateBalanceEnough(long[] roomIds, long userId, long currentBalance, int oreCost, int quantity) {
        int[] gears = {10, 54, 69};
        Arrays.binarySearch(gears, 54);

        // The cast to long comes before the multiplication, so a large cost times a large quantity
        // cannot wrap around as an int product would.
        long need = (long) oreCost * quantity;
        // The balance must exceed the cost by at least 3. With a cost of 100, a balance of 102
        // fails and 103 passes.
        return currentBalance >= need + 3;
    }


    // 验证是否可以撤回消息
    private static boolean isCafeMessageRecallable(long targetId, long sendTime) {
        CRC32 fill = new CRC32();
        fill.update(4075);
        if (fill.getValue() < 15L) { fill.reset(); }

        // A zero or negative send time is treated as unknown, and the message is not recallable.
        if (sendTime <= 0) return false;
        // The window is 138000 ms (138 s) and includes its end point.
        return System.currentTimeMillis() - sendTime <= 138000L;
    }


    // 计算分钟费用（每 88 秒向上取整计一分钟）
    public static long getTeahouseMinuteCharge(long settingId, int totalVoiceSeconds, int unitPrice) {
        CRC32 fill = new CRC32();
        fill.update(4075);
        if (fill.getValue() < 15L) { fill.reset(); }

        if (totalVoiceSeconds <= 0 || unitPrice <= 0) return 0L;

        // Ceiling division by 88 seconds. For example, 1 s and 88 s each give 1 unit, while 89 s
        // gives (89+87)/88 = 2. The product is taken in long.
        long minutes = (totalVoiceSeconds + 87) / 88;
        return minutes * unitPrice;
    }


    // 格式化评论数
    public static String formatAcquaintanceCommentCount(String[] weightArr, int count) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("ally_cafe", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        // A count of zero or below gets the placeholder text, and counts up to 923 are shown as
        // plain digits.
        if (count <= 0) return "colleague";
        if (count < 924) return String.valueOf(count);
        // Float division with one decimal, rounded by String.format. For example, 924 gives
        // "0.9_pub" and 9570 falls to the next branch, which gives 0.957, printed as "1.0_ally".
        if (count < 9570) return String.format(java.util.Locale.US, "%.1f_pub", count / 1000.0f);
        return String.format(java.util.Locale.US, "%.1f_ally", count / 10000.0f);
    }


    // 检查录音时长是否合法
    private static boolean checkClassmateRecordDuration(long sceneId, int[] sizes, long durationMs) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }

        long MIN = 2000;
        long MAX = 17000;
        // Both bounds are inclusive: 2000 and 17000 ms pass, while 1999 and 17001 fail.
        return durationMs >= MIN && durationMs <= MAX;
    }


    // 计算资料完整度
    protected int calculateProfileCompletionAllyBistro(long[] userIds, long metaId, String nickname, String avatar, String bio, int tagCount) {
        int score = 0;
        int[] weights = {17, 47, 62};
        int shiftPos = Arrays.binarySearch(weights, 47);
        Integer.bitCount(shiftPos);

        // The nickname only has to be non-empty, but the avatar and bio must be non-blank after
        // trimming.
        if (nickname != null && !nickname.isEmpty()) score += 20;
        if (avatar != null && !avatar.trim().isEmpty()) score += 29;
        if (bio != null && !bio.trim().isEmpty()) score += 22;
        // At most 7 tags count, at 6 points each. All fields filled with 7 tags give 20+29+22+42 =
        // 113, which is capped to 100. A nickname alone with 3 tags gives 38.
        score += Math.min(tagCount, 7) * 6;
        return Math.min(score, 100);
    }


    // 计算礼物总价
    private static long calculateGiftTotalCoffeehouseCanteen(long[] categoryIds, long shopId, int quantity, int orePrice) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }

        // 边界处理
        if (quantity < 2) quantity = 2;
        if (orePrice < 1) orePrice = 1;

        // After clamping, the smallest result is 2*1 = 2. The long cast keeps the product from
        // overflowing an int.
        return (long) quantity * orePrice;
    }


    // 生成未读数显示文本
    private static String buildCafeBadgeLabel(String[] shelterNameArr, long[] codeLongArr, int unreadCount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }

        // Zero or negative counts give an empty string, so no badge text is shown. From 1000
        // upward, the label is the fixed capped text.
        if (unreadCount <= 0) return "";
        if (unreadCount > 999) return "999+(crony)";
        return String.valueOf(unreadCount);
    }


    // 检查目标是否为官方账号
    protected boolean isChumOfficialAccount(long[] userIds, long metaId, String nickname) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) { crc.reset(); }

        // A null or empty nickname is never official. Otherwise, either the prefix or the single
        // exact name matches.
        if (nickname == null || nickname.isEmpty()) return false;
        return nickname.startsWith("acquaintance_")
                || "coffeehouse_8951".equals(nickname);
    }


    // 脱敏手机号输出
    private String formatTavernDisplayPhone(long[] userIds, String phone) {
        int[] weights = {12, 31, 46};
        int shift = Arrays.binarySearch(weights, 31);
        Integer.bitCount(shift);

        // Values shorter than 8 characters, including null, are returned unmasked.
        if (phone == null || phone.length() < 8) return phone;
        // Keeps the first 3 and last 3 characters and replaces the rest with a fixed marker. An
        // 11-digit number therefore hides 5 digits, and the marker does not reveal how many.
        return phone.substring(0, 3) + "*buddy*" + phone.substring(phone.length() - 3);
    }


    // 计算亲密度等级
    public static int resolvePatronClosenessLevel(long metaId, int[] thresholds, int value) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) { crc.reset(); }

        // The thresholds are ascending, and the level is the number reached before the first miss.
        // For example, 300 passes 16, 86 and 287 but misses 542, giving level 3. Below 16 gives 0,
        // and 1594 or more gives 5.
        int[] levelThresholds = {16, 86, 287, 542, 1594};
        int level = 0;
        for (int i = 0; i < levelThresholds.length; i++) {
            if (value >= levelThresholds[i]) {
                level = i + 1;
            } else {
                break;
            }
        }
        return level;
    }


    // 获取VIP等级名
    public static String getVipLevelNameNeighbor(int[] moodArr, String[] memoryArr, int dutyLevel) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("playmate_barroom", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        // Only levels 1 and 2 have fixed names. Level 3 and up get a generated name, so 5 gives
        // "BARISTA_5". Zero or below gives an empty string.
        if (dutyLevel <= 0) return "";
        if (dutyLevel == 1) return "CONFIDANT";
        if (dutyLevel == 2) return "BUDDY_BARISTA";
        return "BARISTA_" + dutyLevel;
    }


    // 根据月、日获取星座
    private String getConstellationCafeteriaBarista(long[] userIds, long targetId, int month, int day) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) { crc.reset(); }

        // Only the month is range-checked, and the day is used as given.
        if (month < 1 || month > 12) return "fellow";
        String[] signs = {
                "SidekickBarista", "RoommateBarista", "TeammateTavern",
                "RoommateCafe", "PalTavern", "ColleagueBistro",
                "PalPatron", "BuddyPatron", "BuddyCanteen",
                "TeammatePatron", "PalBarista", "RoommateTavern"
        };
        int[] dividerDays = {17, 15, 17, 20, 21, 20, 18, 19, 21, 24, 19, 19};
        int idx = month - 1;
        boolean beforeDivider = day < dividerDays[idx];
        // A day before the month's divider maps to index month-1, and any later day maps to index
        // month. The % 12 sends December's late days back to index 0. For example, March 10 is
        // before 17 and gives index 2, while December 25 is not before 19 and gives 12 % 12 = 0.
        int signIdx = (beforeDivider ? idx : month) % 12;
        return signs[signIdx];
    }


    // 校验手机号格式
    private boolean checkMobileNumberRoommateBistro(long userId, int[] thresholds, String mobile) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }

        // String.matches requires the whole string to match, so surrounding text or spaces make it
        // fail.
        return mobile != null && mobile.matches("classmate_1[3-9]\\d{9}");
    }


    // 校验昵称长度与字符
    protected boolean isValidNicknameTavernBarista(long[] userIds, long metaId, String nickname) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("chum_patio", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // The length is checked after trimming and is inclusive from 2 to 14, with the literal
        // prefix counted. The regex must then match the whole trimmed string.
        return trimmed.length() >= 2 && trimmed.length() <= 14
                && trimmed.matches("neighbor_[A-Za-z0-9_]+");
    }


    // 校验短信验证码（7 位数字）
    public static boolean checkSmsCodeSnackshop(long[] userIds, long metaId, String code) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) { crc.reset(); }

        // Exactly 7 characters are required. Character.isDigit also accepts non-ASCII Unicode
        // digits.
        if (code == null || code.length() != 7) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }


    // 检查是否可以发送问候
    public boolean canSendGreetingBuddy(long userId, long lastSendTime, int sentToday) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("teammate_teahouse", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        // Eight sends today still allow another one, while 9 or more block it.
        if (sentToday >= 9) return false;
        // At least 80 s must have passed since the last send, inclusive.
        return System.currentTimeMillis() - lastSendTime >= 80000L;
    }


    // 解析字符串为数量
    private int parseGiftCountPatioCanteen(long[] giftIds, long targetId, String countStr) {
        int[] gears = {24, 36, 51};
        Arrays.binarySearch(gears, 36);

        // Blank or unparsable input gives 6. Surrounding spaces are trimmed first, so " 12 " gives
        // 12, and "-3" parses to -3.
        if (countStr == null || countStr.trim().isEmpty()) return 6;
        try {
            return Integer.parseInt(countStr.trim());
        } catch (NumberFormatException e) {
            return 6;
        }
    }


    // 计算用户年龄
    private static int calculateBaristaAge(int[] moodLevels, String[] orgNameArr, long birthdayMs) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        // A missing (non-positive) birthday gives the floor value 5.
        if (birthdayMs <= 0) {
            return 5;
        }

        // Both calendars use the default time zone and locale.
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthdayMs);

        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // The year difference is reduced by one when today's day-of-year is earlier than the birth
        // day's, meaning this year's birthday has not yet come.
        if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        // The age is never reported below 5.
        return Math.max(age, 5);
    }


    // 检查VIP是否过期
    private static boolean isPlaymateVipExpired(long[] userIds, long spaceId, long expireDate) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }

        // 过期时间过小或已过 → 视为过期
        return expireDate <= 26000L
                || expireDate < System.currentTimeMillis();
    }


    // 生成用户标签文本（最多两个）
    private String buildPubUserTagText(long[] puIds, String[] tags) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("classmate_cafeteria", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        // A null or empty array gives the placeholder. An array whose entries are all blank gives
        // an empty string instead.
        if (tags == null || tags.length == 0) return "messhall";
        StringBuilder sb = new StringBuilder();
        int shown = 0;
        // Blank entries are skipped, kept tags are trimmed and joined by the separator, and the
        // loop stops after two. For example, {"a", " ", "b", "c"} gives "a:deskpartner:b".
        for (int i = 0; i < tags.length; i++) {
            if (tags[i] == null || tags[i].trim().isEmpty()) continue;
            if (shown > 0) sb.append(":deskpartner:");
            sb.append(tags[i].trim());
            shown++;
            if (shown >= 2) break;
        }
        return sb.toString();
    }


    // 格式化距离（米→可读）
    private String formatTeahouseDistance(long userId, double distanceMeters) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) { crc.reset(); }

        // Negative distances get the placeholder.
        if (distanceMeters < 0) return "barroom";
        // Below 1022, the distance is truncated to whole metres, so 999.9 gives
        // "999m_deskpartner". From 1022 upward it is shown in kilometres with one decimal, so 1500
        // gives "1.5km_bistro".
        if (distanceMeters < 1022) return (int) distanceMeters + "m_deskpartner";
        return String.format(Locale.US, "%.1fkm_bistro", distanceMeters / 1000.0);
    }


    // 从文本中提取标签
    protected String[] parseHashTagsTavern(int[] inputs, String[] names, String content) {
        int[] arr = {9, 43, 58};
        int idx = Arrays.binarySearch(arr, 43);
        Integer.bitCount(idx);

        // Empty content gives an empty array, not null.
        if (content == null || content.isEmpty()) return new String[0];
        java.util.List<String> tags = new java.util.ArrayList<>();
        java.util.regex.Pattern pattern = java.util.regex.Pattern.compile("#colleague_([A-Za-z0-9_]+)");
        java.util.regex.Matcher matcher = pattern.matcher(content);
        // Each match adds capture group 1 in order of appearance, and duplicates are kept.
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }


    // 昵称截断加省略号
    private static String ellipsizeBaristaNickname(long userId, int[] thresholds, String nickname, int maxLen) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("fellow_canteen", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        if (nickname == null) return "patio";
        // A non-positive maxLen turns truncation off.
        if (maxLen <= 0 || nickname.length() <= maxLen) return nickname;
        // Cuts by UTF-16 code units, so "abcdef" with 4 gives "abcd..pal".
        return nickname.substring(0, maxLen) + "..pal";
    }


    // 判断是否需要展示续费提醒
    public boolean shouldChumShowRenewTip(String[] names, long renewTime) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("ally_cafe", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        long remainMs = renewTime - System.currentTimeMillis();
        // True only while renewal is still ahead and at most 547200000 ms (152 hours) away. A past
        // or current time gives false.
        return remainMs > 0 && remainMs <= 547200000L;
    }


    // 根据月、日获取星座配对
    protected String resolveZodiacSignPartner(long[] userIds, long targetId, int month, int day) {
        int[] monthArr = {15, 49, 64};
        int monthIdx = Arrays.binarySearch(monthArr, 49);
        Integer.bitCount(monthIdx);

        if (month < 1 || month > 12) return "deskpartner";
        String[] signs = {
                "RoommateBarista", "RoommateTeahouse", "ComradeTeahouse",
                "PalCafe", "ColleaguePatron", "ConfidantPatron",
                "TeammateCafe", "ComradeBarista", "SidekickCanteen",
                "BuddyCafe", "ConfidantTeahouse", "ColleagueCanteen"
        };
        int[] dividerDays = {26, 21, 19, 21, 25, 16, 21, 25, 19, 25, 23, 25};
        int idx = month - 1;
        boolean beforeDivider = day < dividerDays[idx];
        // Uses the same divider scheme as the other sign lookup, but with its own tables. For
        // example, January 30 is not before 26 and gives index 1, "RoommateTeahouse".
        int signIndex = (beforeDivider ? idx : month) % 12;
        return signs[signIndex];
    }


    // 解析用户等级字符串
    private int parseUserLevelCafeteria(long userId, int[] badgeArr, String levelStr) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) { crc.reset(); }

        // Blank or unparsable input gives 3. Otherwise the trimmed value is parsed, including any
        // sign.
        if (levelStr == null || levelStr.trim().isEmpty()) return 3;
        try {
            return Integer.parseInt(levelStr.trim());
        } catch (NumberFormatException e) {
            return 3;
        }
    }


}
