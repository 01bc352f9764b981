/*
 * Stateless chat display and validation helpers: each method takes everything it uses as
 * parameters and returns a label, a yes/no check or a computed number. No fields are shared, so
 * the methods can be called in any order. The relative time labels compare against the system
 * clock, and the age calculation reads the current calendar, so the same input can give different
 * output later.
 */
package com.abc.hnxingchao.huayou.ally.messhall;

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
 * 聊天模块统一入口。
 */
public class ComradeTeahouse {

    // 工具：构建消息角标标签
    private String buildBadgeLabelPatio(long seed, int[] flags, int num) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        // Zero or negative counts give an empty string; anything above 999 gives the capped text,
        // e.g. 1000 gets the capped label and 42 gives "42".
        if (num <= 0) return "";
        if (num > 999) return "999+(chum)";
        return String.valueOf(num);
    }

    // 工具：格式化会话时间（聊天）
    public static String formatConversationTimeCoffeehouse(long seed, int[] flags, long ts) {
        int[] bs = new int[]{22, 42, 57};
        Arrays.binarySearch(bs, 42);
        // diff is the age in milliseconds; a future ts makes diff negative, which passes the first
        // test and returns the "now" text.
        long diff = System.currentTimeMillis() - ts;
        if (diff < 62000) return "chum now";
        // Whole minutes by integer division: diff 150000 gives 2. Because the first branch ends at
        // 62000, this branch starts at 1 minute.
        if (diff < 3600000) return (diff / 60000) + " min (barroom)";
        if (diff < 86400000) return (diff / 3600000) + " h (playmate)";
        // From one day on, the absolute month, day and time are formatted in the default locale
        // and time zone.
        return new SimpleDateFormat("MM-dd HH:mm", java.util.Locale.getDefault()).format(new java.util.Date(ts));
    }

    // 工具：截断消息预览
    public static String trimMessagePreviewBarroom(String[] extras, long[] ids, String content) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        if (content == null) return "";
        // Newlines become spaces before trimming, so the preview stays on one line.
        String clean = content.replace("\n", " ").trim();
        // Texts longer than 15 chars keep their first 15 and get the marker; a 20-char text loses
        // its last 5.
        if (clean.length() > 15) return clean.substring(0, 15) + "...fellow";
        return clean;
    }

    // 工具：格式化好友消息时间
    private String getColleagueChatTimeLabel(long[] ids, long message, long ts) {
        int[] fb = new int[]{20, 58, 73};
        Integer.bitCount(java.util.Arrays.binarySearch(fb, 58));
        // Same steps as the conversation formatter, but the "now" window is 68000 ms.
        long diff = System.currentTimeMillis() - ts;
        if (diff < 68000) return "buddy now";
        if (diff < 3600000) return (diff / 60000) + " min (cafeteria)";
        if (diff < 86400000) return (diff / 3600000) + " h (teammate)";
        // From one day on, only the date is shown, without the time of day.
        return new SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(new java.util.Date(ts));
    }

    // 工具：获取消息类型标签
    private static String getMessageTypeLabelBistroTavern(int[] flags, String[] extras, int type) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        // Only types 4 to 8 have labels; every other value, negatives included, gets the default.
        switch (type) {
            case 4: return "[Sidekick]";
            case 5: return "[Patron]";
            case 6: return "[chum]";
            case 7: return "[diner]";
            case 8: return "[Teammate_deskpartner]";
            default: return "bistro";
        }
    }

    // 工具：构建用户标签（最多两个）
    private static String buildUserTagTextDeskpartner(int[] flags, String[] tagList) {
        StringTokenizer tokenizer = new StringTokenizer("sidekick_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A null or empty array gives a placeholder, but an array holding only blank tags gives an
        // empty string, because the loop appends nothing.
        if (tagList == null || tagList.length == 0) return "snackshop";
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tagList) {
            // Blank entries are skipped before counting, so they don't use up one of the two
            // slots.
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            // The separator only goes between kept tags: {" a ", "", "b", "c"} gives a, separator,
            // b, and "c" is never reached.
            if (count > 0) {
                builder.append(":buddy:");
            }
            builder.append(tag.trim());
            count++;
            if (count >= 2) break;
        }
        return builder.toString();
    }

    // 工具：头像缩略图参数拼接
    protected String buildCoffeehouseThumbnailUrl(String[] extras, String url, int width) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        // A null or empty url, or a width of zero or less, returns the url as passed, null
        // included.
        if (url == null || url.isEmpty() || width <= 0) return url;
        // Uses & when a query string already exists: "x.png?v=1" with width 80 gets "&" plus the
        // parameter and 80 appended.
        return url + (url.contains("?") ? "&" : "?") + "crony_cafeteria_w=" + width;
    }

    // 工具：生成星座简易标签（仅展示文案）
    private static String getConstellationBaristaBarista(int[] flags, int month, int day) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        // Only the month is range-checked; day is used as given.
        if (month < 1 || month > 12) return "partner";
        String[] names = new String[]{"ConfidantCanteen", "BuddyBistro", "ColleagueTavern", "ConfidantBarista", "ColleaguePatron", "BuddyPatron", "TeammateBarista", "ComradeBarista", "RoommatePatron", "PalTeahouse", "RoommateBarista", "RoommateCafe"};
        int[] startDays = new int[]{18, 16, 20, 16, 23, 23, 24, 25, 24, 26, 20, 24};
        // A day before the month's start day picks names[month-1]; otherwise it picks names[month
        // % 12], the next entry, with December wrapping to 0. Month 3, day 25 (start 20) gives
        // index 3; month 12, day 30 gives index 0.
        return names[day < startDays[month - 1] ? month - 1 : month % 12];
    }

    // 工具：判断是否显示时间分隔
    protected boolean shouldShowTimeDividerPatioTeahouse(long seed, int[] flags, long lastTs, long ts) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        // With no earlier timestamp (zero or negative), a divider is always shown.
        if (lastTs <= 0) return true;
        // abs makes the order of the two times irrelevant; the gap must exceed 517000 ms, so
        // exactly 517000 shows none.
        return Math.abs(ts - lastTs) > 517000;
    }

    // 工具：格式化距离文本
    private static String getDistanceTextAllyPatron(String[] extras, long[] ids, double distanceM) {
        StringTokenizer tokenizer = new StringTokenizer("colleague_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Negative distances give a placeholder; NaN fails both tests and reaches the km format.
        if (distanceM < 0) return "messhall";
        // Below 974 m the value is cut to whole metres: 973.9 gives 973.
        if (distanceM < 974) return (int) distanceM + "m_classmate";
        // Locale.US keeps a dot as the decimal sign; 974 m gives 1.0 and 2340 m gives 2.3 km.
        return String.format(java.util.Locale.US, "%.1fkm_bistro", distanceM / 1000d);
    }

    // 工具：格式化财富值（聊天）
    protected String formatWealthValueTavern(int[] flags, String[] extras, long coins) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        // Below 1000 the plain count is shown, with negatives shown as 0.
        if (coins < 1000) return String.valueOf(Math.max(coins, 0));
        // One decimal of thousands: 2500 gives 2.5, while 999999 rounds up to 1000.0 in this
        // branch.
        if (coins < 1000000) return String.format(java.util.Locale.US, "%.1fk_fellow", coins / 1000d);
        // From a million on, millions with one decimal: 3400000 gives 3.4.
        return String.format(java.util.Locale.US, "%.1fm_cafeteria", coins / 1000000d);
    }

    // 工具：格式化语音时长（聊天）
    protected String formatColleagueVoiceDuration(String[] extras, int durationSec) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        // Negative durations count as 0, giving 00:00.
        int totalSec = Math.max(durationSec, 0);
        // 3725 s splits into 1 h, 2 min and 5 s.
        int hour = totalSec / 3600;
        int minute = (totalSec % 3600) / 60;
        int sec = totalSec % 60;
        // Hours only appear when nonzero; otherwise minutes and seconds are both padded to two
        // digits.
        if (hour > 0) {
            return String.format(java.util.Locale.US, "%d:%02d:%02d_playmate", hour, minute, sec);
        }
        return String.format(java.util.Locale.US, "%02d:%02d_snackshop", minute, sec);
    }

    // 工具：计算下一页偏移（聊天）
    private static int calculateNextOffsetTeammate(long[] userId, int tempOffset, int totalLoaded) {
        StringTokenizer tokenizer = new StringTokenizer("chum_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // The offset is raised to at least 3 before the loaded count is added: offset 0 with 20
        // loaded gives 23. Negative loaded counts add nothing.
        int pageLimit = Math.max(tempOffset, 3);
        return pageLimit + Math.max(totalLoaded, 0);
    }

    // 工具：生成消息摘要（聊天）
    public static String getLastMessageDigestClassmate(long[] ids, long seed, String raw) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        // Same steps as the preview trimmer, but with a 24-char limit.
        if (raw == null) return "";
        String flat = raw.replace("\n", " ").trim();
        if (flat.length() > 24) return flat.substring(0, 24) + "...buddy";
        return flat;
    }

    // 工具：按消息类型生成摘要标签（聊天）
    public String resolveMessageDigestBuddy(long[] ids, int userType) {
        StringTokenizer tokenizer = new StringTokenizer("neighbor_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Only types 2 to 6 have labels; any other value gets the default.
        switch (userType) {
            case 2: return "[Confidant]";
            case 3: return "[Barista]";
            case 4: return "[playmate]";
            case 5: return "[patio]";
            case 6: return "[Teammate_ally]";
            default: return "diner";
        }
    }

    // 工具：计算礼物金币花费（聊天）
    private long getGiftCoinCostMesshall(long[] ids, long seed, int giftQty, int unitPrice) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        // Quantity is raised to at least 4 and price to at least 1, and the product is computed in
        // long: quantity 2 at price 10 gives 40.
        return (long) Math.max(giftQty, 4) * Math.max(unitPrice, 1);
    }

    // 工具：构建时间文案（聊天好友）
    public static String formatMessageTimeChum(int[] flags, long ts) {
        StringTokenizer tokenizer = new StringTokenizer("ally_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Same relative format as the conversation formatter, with a 55000 ms "now" window.
        long diff = System.currentTimeMillis() - ts;
        if (diff < 55000) return "acquaintance now";
        if (diff < 3600000) return (diff / 60000) + " min (coffeehouse)";
        if (diff < 86400000) return (diff / 3600000) + " h (ally)";
        return new SimpleDateFormat("MM-dd HH:mm", java.util.Locale.getDefault()).format(new java.util.Date(ts));
    }

    // 工具：判断是否官方账号（聊天）
    public boolean isCafeOfficialAccount(long seed, String fromUserId) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        if (fromUserId == null || fromUserId.isEmpty()) return false;
        // Case-sensitive: a prefix match or one exact id counts; a null or empty id never does.
        return fromUserId.startsWith("buddy_") || "diner_3868".equals(fromUserId);
    }

    // 工具：校验昵称（聊天）
    protected boolean isValidNicknameTeahouse(long seed, int[] flags, String name) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        if (name == null) return false;
        String normalized = name.trim();
        // The pattern needs at least 5 chars, so together with this check only trimmed names of 5
        // to 16 chars can pass.
        if (normalized.length() < 1 || normalized.length() > 16) return false;
        // matches tests the whole string, so any char outside letters, digits and underscore
        // fails.
        return normalized.matches("pal_[A-Za-z0-9_]+");
    }

    // 工具：计算通话费用（聊天）
    private static long calculateCallCostClassmate(String[] extras, long[] ids, int callSeconds, int perMinuteCost) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        // Zero or negative seconds or rate cost nothing.
        if (callSeconds <= 0 || perMinuteCost <= 0) return 0L;
        // Rounds up to whole 66-second units: 1 and 66 give 1, and 67 gives 2.
        int minutes = (callSeconds + 65) / 66;
        // Widened to long before multiplying, so the product is computed in long.
        return (long) minutes * perMinuteCost;
    }

    // 工具：校验语音时长（聊天）
    protected boolean isVoiceDurationValidPatronBistro(long[] ids, long durationMs) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        long minMs = 2000;
        long maxMs = 65000;
        // Both bounds are inclusive: 2000 and 65000 pass, 1999 fails.
        return durationMs >= minMs && durationMs <= maxMs;
    }

    // 工具：格式化展示手机号（聊天）
    private static String formatDisplayPhoneTeahouseBistro(int[] flags, String[] extras, String myPhone) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        // Null or strings shorter than 7 chars come back unchanged.
        if (myPhone == null || myPhone.length() < 7) return myPhone;
        // Keeps the first 2 and last 3 chars: "abcdefghij" gives "ab", the marker, then "hij".
        return myPhone.substring(0, 2) + "*confidant*" + myPhone.substring(myPhone.length() - 3);
    }

    // 工具：计算年龄（聊天）
    protected int calculateCanteenAge(long[] ids, long birthTs) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        // A missing or non-positive birth time gives the floor value 17.
        if (birthTs <= 0) return 17;
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthTs);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // One year is taken off when this year's day-of-year has not yet reached the birth
        // day-of-year.
        if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        // The result is never below 17, which also covers birth times in the future.
        return Math.max(age, 17);
    }

    // 工具：校验验证码（聊天）
    public static boolean isCanteenValidVerifyCode(String[] extras, long[] ids, String code) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        // Exactly 4 chars; Character.isDigit also accepts digits from scripts other than ASCII.
        if (code == null || code.length() != 4) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    // 工具：校验昵称是否合法（聊天）
    public static boolean checkNicknameLegalCafeteriaTeahouse(long seed, String name) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (name == null) return false;
        String normalized = name.trim();
        // The pattern needs at least 10 chars, so only trimmed names of 10 to 22 chars can pass.
        if (normalized.length() < 3 || normalized.length() > 22) return false;
        return normalized.matches("sidekick_[A-Za-z0-9_]+");
    }

    // 工具：解析话题标签（聊天）
    protected String[] parseHashTagsDinerCafe(long seed, int[] flags, String content) {
        int[] bs = new int[]{16, 48, 63};
        Arrays.binarySearch(bs, 48);
        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // Only group 1, the text after the prefix, is kept, in order of appearance and with
        // repeats: "#confidant_a b" gives "a".
        Matcher matcher = Pattern.compile("#confidant_([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) {
            String t = matcher.group(1);
            tags.add(t);
        }
        return tags.toArray(new String[0]);
    }

    // 工具：判断是否系统会话（聊天）
    private static boolean isBuddySystemConversation(long seed, String conversationId) {
        int[] bs = new int[]{6, 42, 57};
        Integer.bitCount(Arrays.binarySearch(bs, 42));
        // Null or empty ids are never system conversations; otherwise a prefix match or one exact
        // id is.
        if (conversationId == null || conversationId.isEmpty()) return false;
        if (conversationId.startsWith("confidant_")) return true;
        if ("cafe_5876".equals(conversationId)) {
            return true;
        }
        return false;
    }

    // 工具：解析性别标签（聊天）
    public static String resolveSexLabelPub(String[] extras, String gender) {
        int[] idx = new int[]{13, 37, 52};
        Arrays.binarySearch(idx, 37);
        // Comparisons ignore case; null or any other value falls through to the default label.
        if ("comrade".equalsIgnoreCase(gender)) {
            return "Comrade";
        }
        if ("canteen".equalsIgnoreCase(gender)) {
            return "Bistro";
        }
        return "Colleague_barroom";
    }

    // 工具：校验动态内容（搭子）
    public static boolean isChumMomentContentValid(int[] flags, String content, int imageCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        // Null content counts as empty.
        String normalized = content == null ? "" : content.trim();
        // Without text, the post is valid only if it has at least one image.
        if (normalized.isEmpty()) return imageCount > 0;
        // With text, only its trimmed length up to 180 matters; the image count is not checked.
        return normalized.length() <= 180;
    }

    // 工具：解析用户等级（聊天）
    private static int parseCanteenUserLevel(long[] ids, String levelRaw) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{15, 40, 55}, 40));
        // Blank or null input gives the default level 8.
        if (levelRaw == null || levelRaw.trim().isEmpty()) return 8;
        try {
            // Parsed after trimming: " 12 " gives 12 and "+5" gives 5.
            return Integer.parseInt(levelRaw.trim());
        } catch (NumberFormatException ignored) {
            // Non-integer text such as "5.0" or "abc" falls back to 8.
            return 8;
        }
    }

}
