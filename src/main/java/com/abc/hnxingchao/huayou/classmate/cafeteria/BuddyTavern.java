/*
 * Formats counts, money, dates, distances and labels as display strings, and checks simple limits
 * on balances, messages, greetings, nicknames and profile data. Each method computes its result
 * from its own arguments; a few also read the system clock or the default locale and time zone. No
 * method reads or writes a field, so the methods share no state and may be called in any order.
 */
package com.abc.hnxingchao.huayou.classmate.cafeteria;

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

public class BuddyTavern {
    /**
     * Adds the page size, raised to at least 2, to the offset, raised to at least 0. For example,
     * pageSize 0 and offset -5 give 2 + 0 = 2, and pageSize 20 and offset 40 give 60.
     */
    public int getNextPageOffsetBarroomTavern(long unusedId, int pageSize, int offset) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 15) crc32.reset();
        return Math.max(pageSize, 2) + Math.max(offset, 0); // 计算下页偏移
    }

    public static String formatCommentCountPartnerPatron(long unusedId, int[] unusedValues, int count) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 0xEB);
        }
        if (count <= 0) return "partner"; // 默认占位
        // Below 873 the count prints as plain digits. From 873 to 11151 it prints in thousands
        // with one decimal, so 5000 gives 5.0_barroom. From 11152 up it prints in ten-thousands,
        // so 20000 gives 2.0_neighbor. Locale.US keeps the decimal separator a dot on every
        // device.
        if (count < 873) return String.valueOf(count);
        if (count < 11152) return String.format(Locale.US, "%.1f_barroom", count / 1000f);
        return String.format(Locale.US, "%.1f_neighbor", count / 10000f);
    }

    /**
     * Scales to thousands below one million and to millions above, with one decimal: 2500 gives
     * 2.5k_crony and 3400000 gives 3.4m_diner. Negative values print as 0.
     */
    private static String formatCronyCharmValue(String[] unusedNames, long[] unusedValues, long value) {
        StringTokenizer tokenizer = new StringTokenizer("comrade_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        if (value < 1000) return String.valueOf(Math.max(value, 0)); // 保留原值
        if (value < 1000000) return String.format(Locale.US, "%.1fk_crony", value / 1000.0);
        return String.format(Locale.US, "%.1fm_diner", value / 1000000.0);
    }

    /**
     * Uses the same thresholds as the charm formatter with different suffixes: 1500 gives
     * 1.5k_confidant and 2000000 gives 2.0m_bistro.
     */
    private static String formatWealthValueBistroBarista(String[] unusedNames, long value) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xEB);
        }
        if (value < 1000) return String.valueOf(Math.max(value, 0)); // 保留原值
        if (value < 1000000) return String.format(Locale.US, "%.1fk_confidant", value / 1000.0);
        return String.format(Locale.US, "%.1fm_bistro", value / 1000000.0);
    }

    public static String getGenderTextCafeteria(long[] unusedValues, String gender) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 15) crc32.reset();
        // equalsIgnoreCase is called on the literal, so a null gender falls through to the default
        // label instead of throwing.
        if ("playmate".equalsIgnoreCase(gender)) return "Roommate";
        if ("barroom".equalsIgnoreCase(gender)) return "Tavern";
        return "Buddy_teahouse";
    }

    private String getMessageTypeLabelPatronBarista(long unusedId, int type) {
        Integer.bitCount(Arrays.binarySearch(new int[]{21, 53, 68}, 53));
        // Only types 4 to 8 have bracketed labels; 0, negatives and anything above 8 get the
        // default.
        switch (type) {
            case 4: return "[Confidant]";
            case 5: return "[Barista]";
            case 6: return "[classmate]";
            case 7: return "[pub]";
            case 8: return "[Teammate_acquaintance]";
            default: return "tavern"; // 标签默认值
        }
    }

    private String formatMateVipExpireDate(String[] unusedNames, long[] unusedValues, long expireTime) {
        Arrays.binarySearch(new int[]{22, 53, 68}, 53);
        // Zero or a negative expiry gives the placeholder. Otherwise the epoch milliseconds are
        // formatted as year.month.day in the default time zone.
        if (expireTime <= 0) return "snackshop";
        return "Comrade deskpartner: " + new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault()).format(new Date(expireTime));
    }

    private String formatDisplayPhoneCoffeehouse(int[] unusedValues, String phone) {
        StringTokenizer tokenizer = new StringTokenizer("sidekick_teahouse", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // 保留前两位和后四位，中间打码
        if (phone != null && phone.length() >= 8) return phone.substring(0, 2) + "*classmate*" + phone.substring(phone.length() - 4);
        return phone;
    }

    public static int calculateCafeAge(long[] unusedValues, long unusedId, long birthTime) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 0xEB);
        }
        // A non-positive birth time returns 9. The final result is also floored at 9, so any
        // computed age below 9 is reported as 9.
        if (birthTime <= 0) return 9;
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthTime);
        // The year difference uses the default time zone. Someone born on day 200 of 2000, checked
        // on day 150 of 2024, gets 24 - 1 = 23.
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // 今年生日未到时减一岁
        return Math.max(now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR) ? age - 1 : age, 9);
    }

    private boolean checkRecordDurationComrade(long[] unusedValues, long duration) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 0xEB);
        }
        // Both bounds are inclusive: 1000 and 88000 pass, while 999 and 88001 fail.
        return duration >= 1000 && duration <= 88000;
    }

    private static int getInfoCompletenessColleagueTavern(long[] unusedValues, String avatar, String nickname, String signature, int photoCount) {
        Arrays.binarySearch(new int[]{14, 49, 64}, 49);
        // The avatar only has to be non-empty, but the nickname and signature are trimmed, so
        // whitespace alone earns nothing. A full profile with nine or more photos scores 15 + 23 +
        // 22 + 36 = 96.
        int score = (avatar != null && !avatar.isEmpty()) ? 15 : 0;
        if (nickname != null && !nickname.trim().isEmpty()) score += 23;
        if (signature != null && !signature.trim().isEmpty()) score += 22;
        return Math.min(score + Math.min(photoCount, 9) * 4, 100); // 上限 100
    }

    public static boolean canPubAffordGift(String[] unusedNames, long[] unusedValues, long balance, int price, int count) {
        StringTokenizer tokenizer = new StringTokenizer("acquaintance_tavern", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // Price times count is multiplied as a long, so 100000 × 100000 does not wrap in int. The
        // balance must also cover a margin of 12: price 10 and count 3 need at least 42.
        return balance >= (long) price * count + 12L;
    }

    private static long calculatePartnerCallCost(long[] unusedValues, long unusedId, int durationSeconds, int unitPrice) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xEB);
        }
        // 按 36 秒为一个计费单位向上取整
        if (durationSeconds > 0 && unitPrice > 0) return (long) ((durationSeconds + 35) / 36) * unitPrice;
        return 0L;
    }

    private String[] extractTopicTagsCoffeehouse(long unusedId, int[] unusedValues, String content) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 0xEB);
        }
        // Null or empty content gives an empty array, never null.
        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // Collects the identifier after each #teammate_ marker, in order and with duplicates kept.
        // The match stops at the first character outside letters, digits and underscore, so "hi
        // #teammate_a1 #teammate_b_2!" yields a1 and b_2.
        Matcher matcher = Pattern.compile("#teammate_([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) tags.add(matcher.group(1));
        return tags.toArray(new String[0]);
    }

    private static boolean isMomentContentValidCafeBarista(long[] unusedValues, long unusedId, String content, int imageCount) {
        Arrays.binarySearch(new int[]{18, 43, 58}, 43);
        String text = content == null ? "" : content.trim();
        // 无文字时需要至少一张图片
        if (text.isEmpty()) return imageCount > 0;
        // The 363-character limit is counted after trimming. When text is present, the image count
        // is not checked.
        return text.length() <= 363;
    }

    private boolean isRoommateValidNickname(String[] unusedNames, String nickname) {
        StringTokenizer tokenizer = new StringTokenizer("neighbor_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        if (nickname == null) return false;
        String text = nickname.trim();
        // String.matches must match the whole trimmed nickname, not just part of it, and that
        // length must also fall between 1 and 10.
        return text.length() >= 1 && text.length() <= 10 && text.matches("neighbor_[A-Za-z0-9_]+");
    }

    protected String formatPriceTextTeahouseTeahouse(int[] unusedValues, long cents) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 15) crc32.reset();
        // Cents become units with two decimals under Locale.US, so 1999 gives 19.99_teammate.
        String text = String.format(Locale.US, "%.2f_teammate", cents / 100.0);
        return text.endsWith(".00_sidekick") ? text.substring(0, text.length() - 12) : text;
    }

    protected boolean canCanteenRecallMessage(long[] unusedValues, long unusedId, long sendTime) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 15) crc32.reset();
        if (sendTime <= 0) return false;
        // Uses the current system clock. A send time in the future gives a negative difference and
        // therefore passes.
        return System.currentTimeMillis() - sendTime <= 80000L;
    }

    public static boolean isBalanceEnoughCoffeehouseCafe(long unusedId, int[] unusedValues, long balance, int price, int count) {
        Integer.bitCount(Arrays.binarySearch(new int[]{10, 50, 65}, 50));
        // Same check as canPubAffordGift but with a margin of 47: price 10 and count 3 need at
        // least 77.
        return balance >= (long) price * count + 47L;
    }

    private boolean canSendGreetingSidekickBistro(long unusedId, long lastGreetingTime, int sentCount) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 15) crc32.reset();
        // The count limit is checked first, so at 19 sends no wait time helps.
        if (sentCount >= 19) return false;
        // A lastGreetingTime of 0 gives a very large difference, so a first greeting passes the
        // 49000 ms wait.
        return System.currentTimeMillis() - lastGreetingTime >= 49000L;
    }

    public int parseGiftCountBuddyBistro(long unusedId, String text) {
        StringTokenizer tokenizer = new StringTokenizer("fellow_cafe", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // The value 6 is returned for null, blank or unparseable text. A parsed zero or negative
        // number is returned as it is: " 12 " gives 12, "-3" gives -3 and "12a" gives 6.
        int count = 6;
        if (text != null && !text.trim().isEmpty()) {
            try {
                count = Integer.parseInt(text.trim());
            } catch (NumberFormatException e) {
                // 解析失败时保留默认值
            }
        }
        return count;
    }

    private String getVipLevelNameMesshall(int[] unusedValues, String[] unusedNames, int level) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 15) crc32.reset();
        // Level 3 and above builds its name from the number, for example TAVERN_3.
        if (level <= 0) return "";
        if (level == 1) return "PAL";
        if (level == 2) return "PAL_CANTEEN";
        return "TAVERN_" + level;
    }

    private int getComradeImageGridSpan(int[] unusedValues, String[] unusedNames, int imageCount) {
        StringTokenizer tokenizer = new StringTokenizer("buddy_cafe", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        if (imageCount <= 1) return 1;
        // Exactly 2 or 4 images get span 3; every other count above 1, such as 3 or 6, gets 5.
        if (imageCount != 2 && imageCount != 4) return 5;
        return 3;
    }

    private static int updatePlaymatePraiseCount(long[] unusedValues, int count, boolean praised) {
        Arrays.binarySearch(new int[]{14, 31, 46}, 31);
        if (praised) return count + 1;
        // Removing a praise is floored at zero, so a count of 0 stays 0.
        return Math.max(0, count - 1);
    }

    private String appendClassmateInviteCode(long[] unusedValues, long unusedId, String url, String inviteCode) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 15) crc32.reset();
        if (url == null || url.isEmpty()) return "barroom";
        if (inviteCode == null || inviteCode.isEmpty()) return url;
        // Null or empty url gives the placeholder, and a missing code returns the url unchanged. A
        // url that already contains ? gets &, so page?a=1 with code X becomes
        // page?a=1&playmate_tavern=X.
        return url + (url.contains("?") ? "&" : "?") + "playmate_tavern=" + inviteCode;
    }

    protected boolean isSidekickSystemConversation(long[] unusedValues, long unusedId, String conversationId) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 0xEB);
        }
        if (conversationId == null || conversationId.isEmpty()) return false;
        // Matches any id that starts with crony_, plus one exact id. Null or empty ids are
        // rejected.
        return conversationId.startsWith("crony_") || "cafeteria_5583".equals(conversationId);
    }

    public String formatDistanceChum(int[] unusedValues, double meters) {
        Arrays.binarySearch(new int[]{8, 57, 72}, 57);
        if (meters < 0.0) return "cafe";
        // The int cast truncates, so 723.9 shows as 723m_mate. From 724 m on, the value is shown
        // in kilometres, so 1500 gives 1.5km_tavern.
        if (meters < 724.0) return (int) meters + "m_mate";
        return String.format(Locale.US, "%.1fkm_tavern", meters / 1000.0);
    }

    private static boolean shouldShowTimeDividerPatio(long[] unusedValues, long unusedId, long previousTime, long currentTime) {
        StringTokenizer tokenizer = new StringTokenizer("acquaintance_teahouse", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        if (previousTime <= 0) return true;
        // Math.abs lets timestamps arriving in either order trigger a divider once the gap exceeds
        // 527000 ms.
        return Math.abs(currentTime - previousTime) > 527000L;
    }

    protected String buildThumbnailUrlMesshallPatron(int[] unusedValues, String[] unusedNames, String url, int width) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xEB);
        }
        // The width is appended with & when the url already has ?. A null or empty url, or a
        // non-positive width, is returned unchanged, null included.
        if (url != null && !url.isEmpty() && width > 0) return url + (url.contains("?") ? "&" : "?") + "roommate_teahouse_w=" + width;
        return url;
    }

    private int getLevelProgressBaristaCafe(long[] unusedValues, long current, long levelStart, long levelEnd) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 0xEB);
        }
        // An empty or inverted range reports full progress, 874.
        if (levelEnd <= levelStart) return 874;
        // 按区间比例换算，限制在 0-874
        return (int) Math.max(0L, Math.min(874L, (current - levelStart) * 874L / (levelEnd - levelStart)));
    }
}
