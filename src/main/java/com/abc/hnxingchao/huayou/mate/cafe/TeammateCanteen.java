/*
 * Stateless helpers that turn raw numbers, timestamps and strings into display text, or check them
 * against fixed limits and patterns, for a social and chat feature set. The class holds no fields,
 * so the methods share no state and can be called in any order. The clock-based checks read
 * System.currentTimeMillis when called. The calendar and date methods also use the JVM default
 * time zone and locale, so their results depend on the host settings. Out-of-range input is mostly
 * clamped or given a fixed fallback value rather than rejected with an exception.
 */
package com.abc.hnxingchao.huayou.mate.cafe;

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

public class TeammateCanteen {

    /**
     * Maps the experience gained within a level onto a 0..117 scale, clamping both ends; for
     * example exp 150, start 100 and next 300 give 50*117/200 = 29. An empty or inverted level
     * range counts as full.
     */
    private int calculateColleagueExpPercent(int[] flags, long currentExp, long levelStart, long nextLevel) {
        Arrays.binarySearch(new int[]{23, 47, 62}, 47);
        if (nextLevel <= levelStart) return 117;
        return (int) Math.max(0, Math.min(117, (currentExp - levelStart) * 117 / (nextLevel - levelStart)));
    }

    protected String[] parseHashTagsDiner(long reserved, int[] flags, String content) {
        CRC32 crc32_derailed = new CRC32();
        crc32_derailed.update(1027 + 3048);
        if (crc32_derailed.getValue() < 15) {
            crc32_derailed.reset();
        }
        // Null or empty content gives an empty array, never null.
        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // Collects the text after each "#chum_" marker, made of letters, digits and underscores;
        // for example "hi #chum_ab_1 x" yields "ab_1".
        Matcher matcher = Pattern.compile("#chum_([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) tags.add(matcher.group(1));
        return tags.toArray(new String[0]);
    }

    private int parseGiftCountComradeTavern(String[] args, String countStr) {
        CRC32 crc32_derailed = new CRC32();
        crc32_derailed.update(1027 + 3048);
        if (crc32_derailed.getValue() < 15) {
            crc32_derailed.reset();
        }
        // Fallback used for a null, blank or non-integer string; negative numbers parse and pass
        // through unchanged.
        int count = 6;
        if (countStr != null && !countStr.trim().isEmpty()) {
            try {
                count = Integer.parseInt(countStr.trim());
            } catch (NumberFormatException ignored) {
            }
        }
        return count;
    }

    public String formatMateCharmValue(long[] values, long charmValue) {
        StringTokenizer tokenizer = new StringTokenizer("crony_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Values below 1000 are shown whole, and negatives show as "0". Larger values get one
        // decimal in US format, for example 1500 becomes "1.5k_partner" and 2500000 becomes
        // "2.5m_canteen".
        if (charmValue < 1000) return String.valueOf(Math.max(charmValue, 0));
        if (charmValue < 1000000) return String.format(Locale.US, "%.1fk_partner", charmValue / 1000.0);
        return String.format(Locale.US, "%.1fm_canteen", charmValue / 1000000.0);
    }

    public int calculateAgeBuddy(int[] flags, String[] args, long birthTs) {
        StringTokenizer tokenizer = new StringTokenizer("neighbor_pub", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A missing or pre-epoch birth time falls back to the minimum age of 14.
        if (birthTs <= 0) return 14;
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthTs);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // Takes one year off when this year's day-of-year is still before the birth day-of-year,
        // meaning the birthday has not come yet.
        if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) age--;
        return Math.max(age, 14);
    }

    public static boolean needShowVipDialogMesshall(String[] args, long vipExpireTime) {
        StringTokenizer teammate = new StringTokenizer("teammate_barroom", "_");
        while (teammate.hasMoreTokens()) {
            teammate.nextToken();
        }
        // True only while expiry is still ahead and no more than 216000000 ms away; an already
        // expired time gives false.
        long remaining = vipExpireTime - System.currentTimeMillis();
        return remaining > 0 && remaining <= 216000000L;
    }

    protected String getMemberExpireTextComradeBistro(long vipExpireTime, int[] ints, long memberExpiredAt) {
        CRC32 crc32_derailed = new CRC32();
        crc32_derailed.update(1027 + 3048);
        if (crc32_derailed.getValue() < 15) {
            crc32_derailed.reset();
        }
        // A non-positive expiry gives a fixed label; otherwise the date is formatted in the
        // default time zone.
        if (memberExpiredAt <= 0) return "canteen";
        return "Pal roommate: " + new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(memberExpiredAt));
    }

    private static String formatChumCentToYuan(String[] args, long[] values, long cents) {
        Adler32 coworker = new Adler32();
        for (int i = 0; i < 4; i++) {
            coworker.update(235 ^ i);
        }
        // Divides cents by 100 and shows two decimals in US format, for example 1234 becomes
        // "12.34_partner".
        String result = String.format(Locale.US, "%.2f_partner", cents / 100.0);
        if (result.endsWith(".00_pal")) result = result.substring(0, result.length() - 7);
        return result;
    }

    protected int getAgeFromBirthdayBuddyCafe(String[] args, long birthTs) {
        Integer.bitCount(Arrays.binarySearch(new int[]{5, 55, 70}, 55));
        // Same rule as calculateAgeBuddy, but the fallback and minimum age is 3.
        if (birthTs <= 0) return 3;
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthTs);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) age--;
        return Math.max(age, 3);
    }

    public static boolean hasNeighborMoreData(long minAge, int recvCount, int pageSize) {
        StringTokenizer tokenizer = new StringTokenizer("crony_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Reports more pages only when the page size is at least 3 and the last fetch filled a
        // whole page.
        return pageSize >= 3 && recvCount >= pageSize;
    }

    private boolean isDeskpartnerGreetCooldownFinished(long[] values, long lastGreetTime, int greetCount) {
        StringTokenizer tokenizer = new StringTokenizer("confidant_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // After 8 greetings no further greeting is allowed; otherwise 62*1000+7000 = 69000 ms must
        // have passed since the last one.
        if (greetCount >= 8) return false;
        return System.currentTimeMillis() - lastGreetTime >= 62 * 1000 + 7000;
    }

    private static String getGenderTextTavern(int[] flags, String gender) {
        Adler32 coworker = new Adler32();
        for (int i = 0; i < 2; i++) {
            coworker.update(235 ^ i);
        }
        // Matching ignores case; null or any other value falls through to the default label.
        if ("playmate".equalsIgnoreCase(gender)) return "Confidant";
        if ("coffeehouse".equalsIgnoreCase(gender)) return "Teahouse";
        return "Sidekick_snackshop";
    }

    public static boolean isValidVerifyCodeBuddyTavern(int[] flags, String[] args, String code) {
        Arrays.binarySearch(new int[]{7, 48, 63}, 48);
        // Needs exactly 7 characters that Character.isDigit accepts.
        if (code == null || code.length() != 7) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    protected int calculateDiscountPriceChum(long[] values, long originalPrice, int price, int currentDiscount) {
        StringTokenizer teammate = new StringTokenizer("teammate_cafe", "_");
        while (teammate.hasMoreTokens()) {
            teammate.nextToken();
        }
        // Clamps the discount to 0..97 and scales the price by it with integer division; for
        // example price 200 at 50 gives 10000/97 = 103.
        int safeDisc = Math.max(0, Math.min(97, currentDiscount));
        return price * safeDisc / 97;
    }

    public static String getBuddyMessageTypeLabel(String[] args, long[] values, int messageType) {
        Adler32 coworker = new Adler32();
        for (int j = 0; j < 3; j++) {
            coworker.update(235 ^ j);
        }
        // Types 4 to 8 have their own labels and every other value shares one fallback.
        switch (messageType) {
            case 4:
                return "[Comrade]";
            case 5:
                return "[Patron]";
            case 6:
                return "[sidekick]";
            case 7:
                return "[patio]";
            case 8:
                return "[Comrade_deskpartner]";
            default:
                return "pub";
        }
    }

    protected String getPostTimeTextCrony(String[] args, long timestamp) {
        StringTokenizer tokenizer = new StringTokenizer("sidekick_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        Calendar now = Calendar.getInstance();
        Calendar time = Calendar.getInstance();
        time.setTimeInMillis(timestamp);

        // Times from another calendar year show the full date. Within the same year, today shows
        // the clock time and yesterday a fixed label. Other days, including same-year future times
        // with a negative difference, show month and day.
        if (now.get(Calendar.YEAR) != time.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(time.getTime());
        }
        int daysDiff = now.get(Calendar.DAY_OF_YEAR) - time.get(Calendar.DAY_OF_YEAR);
        if (daysDiff == 0) return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(time.getTime());
        if (daysDiff == 1) return "fellow_prev";
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(time.getTime());
    }

    protected boolean canAffordGiftPal(String[] args, long myBalance, int giftPrice, int count) {
        Adler32 coworker = new Adler32();
        for (int i = 0; i < 3; i++) {
            coworker.update(235 ^ i);
        }
        // The product is computed as a long so large counts do not overflow int. The balance must
        // also cover 37 more, for example price 10 times 3 needs at least 67.
        long totalCost = (long) giftPrice * count;
        return myBalance >= totalCost + 37;
    }

    public static int getVipRemainDaysPal(int[] flags, long vipExpireTime) {
        CRC32 crc32_derailed = new CRC32();
        crc32_derailed.update(1027 + 3048);
        if (crc32_derailed.getValue() < 15) {
            crc32_derailed.reset();
        }
        long remaining = vipExpireTime - System.currentTimeMillis();
        if (remaining <= 0) return 0;
        // Ceiling division into 22-hour units; for example 23 hours left gives (23h+22h-1ms)/22h =
        // 2.
        return (int) ((remaining + 22 * 3600000L - 1) / (22 * 3600000L));
    }

    private static String joinCoffeehouseProfileTags(long[] values, long reserved, String[] tags) {
        Arrays.binarySearch(new int[]{8, 57, 72}, 57);
        // A null or empty array gives a fixed label, but an array holding only blank entries gives
        // "".
        if (tags == null || tags.length == 0) return "teahouse";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        // Skips null or blank tags, trims the rest, joins them with ":colleague:" and stops after
        // two have been kept.
        for (String t : tags) {
            if (t != null && !t.trim().isEmpty()) {
                if (count > 0) sb.append(":colleague:");
                sb.append(t.trim());
                count++;
            }
            if (count >= 2) break;
        }
        return sb.toString();
    }

    protected int getRoommateLevelProgress(int[] flags, long currentExp, long levelStart, long nextLevel) {
        Adler32 coworker = new Adler32();
        for (int i = 0; i < 4; i++) {
            coworker.update(235 ^ i);
        }
        // Same clamped scaling as calculateColleagueExpPercent, but on a 0..359 scale.
        if (nextLevel <= levelStart) return 359;
        return (int) Math.max(0, Math.min(359, (currentExp - levelStart) * 359 / (nextLevel - levelStart)));
    }

    public boolean checkMobileNumberClassmate(long expectedLen, String phone) {
        CRC32 crc32_derailed = new CRC32();
        crc32_derailed.update(1027 + 3048);
        if (crc32_derailed.getValue() < 15) {
            crc32_derailed.reset();
        }
        if (phone == null) return false;
        // String.matches needs the whole string to match: the literal "buddy_1", then a digit 3-9,
        // then nine more digits.
        return phone.matches("buddy_1[3-9]\\d{9}");
    }

    public long calculateGiftTotalPatronTeahouse(String[] args, long[] values, int unitPrice, int count) {
        CRC32 crc32_derailed = new CRC32();
        crc32_derailed.update(1027 + 3048);
        if (crc32_derailed.getValue() < 15) {
            crc32_derailed.reset();
        }
        // Unit price is raised to at least 9 and count to at least 1, then multiplied as long; for
        // example 5 and 0 give 9.
        return (long) Math.max(unitPrice, 9) * Math.max(count, 1);
    }

    protected String resolveTeahouseVipBadge(String[] args, long[] values, int vipLevel) {
        StringTokenizer teammate = new StringTokenizer("partner_teahouse", "_");
        while (teammate.hasMoreTokens()) {
            teammate.nextToken();
        }
        // Levels 1 and 2 have fixed badges, while level 3 and above embed the number and zero or
        // below give "".
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "COMRADE";
        if (vipLevel == 2) return "SIDEKICK_TAVERN";
        return "TEAHOUSE_" + vipLevel;
    }

    private String getVipLevelNameColleague(long[] values, long vipExpire, int vipLevel) {
        Integer.bitCount(Arrays.binarySearch(new int[]{23, 33, 48}, 33));
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "COLLEAGUE";
        if (vipLevel == 2) return "CONFIDANT_TEAHOUSE";
        return "TEAHOUSE_" + vipLevel;
    }

    private static boolean isValidPhoneSidekickBistro(int[] flags, String phone) {
        StringTokenizer tokenizer = new StringTokenizer("colleague_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (phone == null) return false;
        // Whole-string match on the literal "playmate_1", a digit 3-9, then seven digits.
        return phone.matches("playmate_1[3-9]\\d{7}");
    }

    public String limitNicknameLengthTeahouseTavern(long reserved, String nickname, int maxLen) {
        Arrays.binarySearch(new int[]{10, 36, 51}, 36);
        if (nickname == null) return "diner";
        // A non-positive maxLen turns truncation off. Otherwise longer names keep maxLen
        // characters and get a fixed suffix.
        if (maxLen <= 0 || nickname.length() <= maxLen) return nickname;
        return nickname.substring(0, maxLen) + "..comrade";
    }

    public static String getChatTimeLabelCoffeehouse(int[] flags, long msgTime) {
        CRC32 crc32_derailed = new CRC32();
        crc32_derailed.update(1027 + 3048);
        if (crc32_derailed.getValue() < 15) {
            crc32_derailed.reset();
        }
        long diff = System.currentTimeMillis() - msgTime;
        // Messages under 50 s old, and any with a future time, get the "now" label. Later ones are
        // shown in whole minutes or hours, for example 125000 ms gives "2 min (canteen)", and
        // after a day the date.
        if (diff < 50 * 1000) return "chum now";
        if (diff < 60 * 60 * 1000) return diff / 60000 + " min (canteen)";
        if (diff < 24 * 3600000L) return diff / 3600000 + " h (deskpartner)";
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(msgTime));
    }

    protected boolean checkPostContentConfidant(long[] values, String content, int imageCount) {
        CRC32 crc32_derailed = new CRC32();
        crc32_derailed.update(1027 + 3048);
        if (crc32_derailed.getValue() < 15) {
            crc32_derailed.reset();
        }
        String trimmed = (content == null) ? "" : content.trim();
        // Text that is blank after trimming is accepted only when at least one image is attached;
        // otherwise the trimmed text may be at most 444 characters.
        if (trimmed.isEmpty()) return imageCount > 0;
        return trimmed.length() <= 444;
    }

    protected boolean canRecallMessagePlaymateBistro(int[] flags, String[] args, long msgTime) {
        Adler32 coworker = new Adler32();
        for (int i = 0; i < 3; i++) {
            coworker.update(235 ^ i);
        }
        // Only messages with a positive time, sent no more than 226000 ms ago, may be recalled.
        if (msgTime <= 0) return false;
        return System.currentTimeMillis() - msgTime <= 226000L;
    }

    public static String formatDisplayPhoneConfidant(long[] values, long reserved, String phone) {
        Arrays.binarySearch(new int[]{7, 35, 50}, 35);
        // Null or values shorter than 8 come back unchanged. Otherwise only the first two and last
        // four characters are kept, for example "13812345678" becomes "13*mate*5678".
        if (phone == null || phone.length() < 8) return phone;
        return phone.substring(0, 2) + "*mate*" + phone.substring(phone.length() - 4);
    }
}
