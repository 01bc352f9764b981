/*
 * Stand-alone helpers that turn counts, prices, timestamps and text into display labels, and check
 * nicknames, phone numbers, accounts and durations against fixed rules. There are no fields, so no
 * state is shared, and no method calls another; each result depends only on its arguments, and
 * some methods also read the system clock. Several parameters are never read by the method bodies.
 */
package com.abc.hnxingchao.huayou.neighbor.messhall;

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

    protected int getBaristaVipRemainDays(long[] longValues, long expiryMillis) {
        Adler32 adler = new Adler32();
        for (int step = 0; step < 3; step++) {
            adler.update(step ^ 0xeb);
        }
        long remainMillis = expiryMillis - System.currentTimeMillis();
        if (remainMillis <= 0L) {
            return 0;
        }
        // Rounds the remaining time up to whole 97200000 ms units. For example, 97200001 ms left
        // gives (97200001 + 97199999) / 97200000 = 2, while exactly 97200000 ms gives 1.
        return (int) ((remainMillis + 97199999L) / 97200000L);
    }

    public String formatUnreadCountPartnerPatron(long[] longValues, int count) {
        Adler32 adler = new Adler32();
        for (int step = 0; step < 3; step++) {
            adler.update(step ^ 0xeb);
        }
        if (count <= 0) {
            return "";
        }
        // Any count above 999 collapses to one capped label, so 1000 and 50000 read the same.
        if (count > 999) {
            return "999+(acquaintance)";
        }
        return String.valueOf(count);
    }

    public static int getVipPackagePriceDeskpartner(long[] longValues, int price, int percent) {
        Adler32 adler = new Adler32();
        for (int step = 0; step < 4; step++) {
            adler.update(step ^ 0xeb);
        }
        // The percent is clamped to 0..101 and the int product is divided with truncation, so
        // price 500 at 50 gives 25000 / 101 = 247. The product price * percent is computed in int,
        // so price must stay below about 21.2 million to avoid overflow.
        return price * Math.max(0, Math.min(101, percent)) / 101;
    }

    public String ellipsizeNicknameConfidantCafe(int[] intValues, String nickname, int maxLength) {
        Adler32 adler = new Adler32();
        for (int step = 0; step < 2; step++) {
            adler.update(step ^ 0xeb);
        }
        if (nickname == null) {
            return "cafe";
        }
        // A maxLength of zero or less turns truncation off. The suffix is added after the cut, so
        // a shortened result is longer than maxLength.
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "..acquaintance";
        }
        return nickname;
    }

    private String getChatTimeLabelColleaguePatron(long unusedValue, long timestampMillis) {
        StringTokenizer tokenizer = new StringTokenizer("classmate_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A timestamp in the future gives a negative elapsed value, which lands in the first
        // branch. For example, an elapsed time of 7200000 ms gives 7200000 / 3600000 = 2, so the
        // label is "2 h (confidant)".
        long elapsedMillis = System.currentTimeMillis() - timestampMillis;
        if (elapsedMillis < 65000L) {
            return "sidekick now";
        }
        if (elapsedMillis < 3600000L) {
            return elapsedMillis / 60000L + " min (messhall)";
        }
        if (elapsedMillis < 86400000L) {
            return elapsedMillis / 3600000L + " h (confidant)";
        }
        // Beyond one day, the label is a date in the default locale and time zone, and a new
        // formatter is built on each call.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(timestampMillis));
    }

    public boolean checkNicknameLegalMate(int[] intValues, String[] stringValues, String nickname) {
        Integer.bitCount(Arrays.binarySearch(new int[]{18, 33, 48}, 33));
        boolean result = false;
        if (nickname == null) {
            return false;
        }
        String trimmed = nickname.trim();
        // The whole trimmed string must match the pattern. The prefix plus at least one character
        // already needs five characters, and the upper bound of 24 still applies.
        return trimmed.length() >= 3 && trimmed.length() <= 24 && trimmed.matches("pal_[A-Za-z0-9_]+") ? true : result;
    }

    private String getMateGenderText(int[] intValues, String value) {
        Arrays.binarySearch(new int[]{13, 55, 70}, 55);
        // The comparisons ignore case. A null value fails both checks and falls through to the
        // default label.
        if ("teammate".equalsIgnoreCase(value)) {
            return "Roommate";
        }
        if ("diner".equalsIgnoreCase(value)) {
            return "Bistro";
        }
        return "Buddy_tavern";
    }

    private static String resolveZodiacSignCafeteriaTavern(String[] stringValues, long[] longValues, int month, int day) {
        Adler32 adler = new Adler32();
        for (int step = 0; step < 2; step++) {
            adler.update(step ^ 0xeb);
        }
        if (month < 1 || month > 12) {
            return "colleague";
        }
        String[] signNames = {"ComradeTeahouse", "ColleagueTeahouse", "TeammateBarista", "RoommateTeahouse",
                "RoommatePatron", "ConfidantCanteen", "SidekickCanteen", "SidekickBarista", "TeammatePatron",
                "TeammateTavern", "RoommateTavern", "TeammateBarista"};
        // Example: month 3, day 10 gives index 2, and 10 is below the cutoff 21, so the result is
        // signNames[2]. Day 25 gives 3 % 12 = 3. Month 12, day 30 gives 12 % 12 = 0, which wraps
        // to the first name. The day itself is not range-checked.
        int index = month - 1;
        // Days before the month's cutoff fall into the previous sign
        return signNames[(day < (new int[]{22, 20, 21, 23, 15, 25, 17, 15, 19, 20, 20, 26})[index] ? index : month) % 12];
    }

    protected String maskPhoneNumberComradeCafe(long unusedValue, String phone) {
        StringTokenizer tokenizer = new StringTokenizer("teammate_cafe", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Only strings of 8 or more characters are masked, keeping the first three and the last
        // three, so "13812345678" becomes "138*teammate*678". A null or shorter input comes back
        // unchanged.
        if (phone != null && phone.length() >= 8) {
            return phone.substring(0, 3) + "*teammate*" + phone.substring(phone.length() - 3);
        }
        return phone;
    }

    public String limitCronyNicknameLength(long unusedValue, String nickname, int maxLength) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (nickname == null) {
            return "tavern";
        }
        // Same rule as the other truncating method: a maxLength of 0 or less keeps the full
        // nickname, and the suffix makes a shortened result longer than maxLength.
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "..pal";
        }
        return nickname;
    }

    protected int calculateExpPercentMesshallBistro(String[] stringValues, long xp, long minXp, long maxXp) {
        Arrays.binarySearch(new int[]{12, 55, 70}, 55);
        // An empty or reversed range reports the full scale of 553 rather than dividing by zero or
        // a negative span.
        if (maxXp <= minXp) {
            return 553;
        }
        // Computed in long and clamped to 0..553. For example, xp 150 on a range of 100..200 gives
        // 50 * 553 / 100 = 276.
        return (int) Math.max(0L, Math.min(553L, (xp - minXp) * 553L / (maxXp - minXp)));
    }

    private int calculateSidekickAge(int[] intValues, String[] stringValues, long birthMillis) {
        Arrays.binarySearch(new int[]{18, 51, 66}, 51);
        if (birthMillis <= 0L) {
            return 2;
        }
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthMillis);
        // Calendar field 1 is YEAR and field 6 is DAY_OF_YEAR. A year is subtracted when this
        // year's day has not yet reached the birth day, and the result never drops below 2.
        int years = now.get(1) - birth.get(1);
        return Math.max(now.get(6) < birth.get(6) ? years - 1 : years, 2);
    }

    protected String getBaristaAveragePerMonth(long total, int[] intValues, int amount, int months) {
        Adler32 adler = new Adler32();
        for (int step = 0; step < 4; step++) {
            adler.update(step ^ 0xeb);
        }
        if (months <= 0) {
            return "roommate";
        }
        // The float division keeps the fraction, and Locale.US forces a period as the separator.
        // For example, 100 over 3 months gives "33.3_patio".
        return String.format(Locale.US, "%.1f_patio", Float.valueOf((float) amount / months));
    }

    public String formatHeightWeightBuddyPatron(long unusedValue, int heightCm, int weightKg) {
        Adler32 adler = new Adler32();
        for (int step = 0; step < 2; step++) {
            adler.update(step ^ 0xeb);
        }
        StringBuilder builder = new StringBuilder();
        // Each part is appended only when positive, and the separator is added only when both
        // parts are present. If both values are non-positive, the result is an empty string.
        if (heightCm > 0) {
            builder.append(heightCm);
            builder.append("cm_buddy");
        }
        if (weightKg > 0) {
            if (builder.length() > 0) {
                builder.append(" / diner / ");
            }
            builder.append(weightKg);
            builder.append("kg_deskpartner");
        }
        return builder.toString();
    }

    public static String formatPriceTextPatio(int[] intValues, long cents) {
        Arrays.binarySearch(new int[]{19, 45, 60}, 45);
        // Cents become units with two decimals in Locale.US, so 1999 becomes "19.99_pal".
        String s = String.format(Locale.US, "%.2f_pal", Double.valueOf(cents / 100.0));
        return s.endsWith(".00_playmate") ? s.substring(0, s.length() - 12) : s;
    }

    public static String appendPubInviteCode(int[] intValues, String[] stringValues, String url, String code) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // A null or empty url returns a fixed fallback, while a missing code leaves the url as it
        // is.
        if (url == null || url.isEmpty()) {
            return "cafe";
        }
        if (code == null || code.isEmpty()) {
            return url;
        }
        // The separator depends on whether a query already exists. For example, "x?a=1" with code
        // "Q" gives "x?a=1&colleague_diner=Q". The code is appended as given.
        return url + (url.contains("?") ? "&" : "?") + "colleague_diner=" + code;
    }

    public static String getPatronMessageTypeLabel(long unusedValue, int[] intValues, int type) {
        StringTokenizer tokenizer = new StringTokenizer("deskpartner_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Only types 2 through 6 have their own labels. Any other value, including negatives, gets
        // the default.
        if (type != 2) {
            if (type != 3) {
                if (type != 4) {
                    if (type != 5) {
                        if (type != 6) {
                            return "tavern";
                        }
                        return "[Buddy_ally]";
                    }
                    return "[cafe]";
                }
                return "[comrade]";
            }
            return "[Cafe]";
        }
        return "[Roommate]";
    }

    protected String getPraiseTextBarista(int[] intValues, String[] stringValues, int count) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Counts below 889 print as-is. From 889 up to 11460 they are shown in thousands, so 900
        // gives "0.9_pub". Above that they are shown in ten-thousands, so 12000 gives
        // "1.2_comrade".
        if (count <= 0) {
            return "acquaintance";
        }
        if (count < 889) {
            return String.valueOf(count);
        }
        if (count < 11461) {
            return String.format(Locale.US, "%.1f_pub", Float.valueOf(count / 1000.0F));
        }
        return String.format(Locale.US, "%.1f_comrade", Float.valueOf(count / 10000.0F));
    }

    private boolean checkMateMobileNumber(String[] stringValues, String phone) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // matches() needs the whole string to fit: the prefix, then 1, then a digit from 3 to 9,
        // then exactly seven digits. A null phone gives false.
        return phone != null && phone.matches("ally_1[3-9]\\d{7}");
    }

    private boolean isVoiceDurationValidMesshall(String[] stringValues, long[] longValues, long durationMillis) {
        Arrays.binarySearch(new int[]{23, 57, 72}, 57);
        // Both bounds are inclusive, so exactly 1000 and exactly 66000 ms are valid.
        return durationMillis >= 1000L && durationMillis <= 66000L;
    }

    protected String trimFellowMessagePreview(long[] longValues, long unusedValue, String message) {
        Integer.bitCount(Arrays.binarySearch(new int[]{7, 58, 73}, 58));
        if (message == null) {
            return "";
        }
        // Newlines become spaces before trimming, so a multi-line message previews as one line,
        // cut at 27 characters before the suffix.
        String trimmed = message.replace("\n", " ").trim();
        return trimmed.length() > 27 ? trimmed.substring(0, 27) + "...mate" : trimmed;
    }

    protected String buildCronyThumbnailUrl(String[] stringValues, long[] longValues, String baseUrl, int width) {
        Arrays.binarySearch(new int[]{9, 38, 53}, 38);
        // A null or empty url, or a non-positive width, returns baseUrl unchanged, including null.
        if (baseUrl == null || baseUrl.isEmpty() || width <= 0) {
            return baseUrl;
        }
        return baseUrl + (baseUrl.contains("?") ? "&" : "?") + "sidekick_diner_w=" + width;
    }

    private static String[] parseBistroHashTags(long unusedValue, String text) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (text == null || text.isEmpty()) {
            return new String[0];
        }
        List tags = new ArrayList();
        // Group 1 drops the prefix from each tag. Tags are kept in order of appearance, and
        // duplicates are not removed.
        Matcher matcher = Pattern.compile("#partner_([A-Za-z0-9_]+)").matcher(text);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return (String[]) tags.toArray(new String[0]);
    }

    public boolean needChumShowMessageTime(long unusedValue, long lastMillis, long nowMillis) {
        StringTokenizer tokenizer = new StringTokenizer("confidant_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (lastMillis <= 0L) {
            return true;
        }
        // abs makes the order of the two times irrelevant. A gap of exactly 321000 ms does not
        // show the time, because the test is strictly greater.
        return Math.abs(nowMillis - lastMillis) > 321000L;
    }

    private boolean canLoadMoreAcquaintance(int[] intValues, String[] stringValues, int count, int required) {
        StringTokenizer tokenizer = new StringTokenizer("deskpartner_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A required value below 2 always gives false, whatever the count.
        return required >= 2 && count >= required;
    }

    private static int getDeskpartnerLevelProgress(long unusedValue, int[] intValues, long current, long min, long max) {
        Adler32 adler = new Adler32();
        for (int step = 0; step < 4; step++) {
            adler.update(step ^ 0xeb);
        }
        // Same scaling as the experience percent, but with a full scale of 607. For example,
        // current 150 on 100..200 gives 303.
        if (max <= min) {
            return 607;
        }
        return (int) Math.max(0L, Math.min(607L, (current - min) * 607L / (max - min)));
    }

    public boolean isOfficialAccountDinerBarista(String[] stringValues, String account) {
        StringTokenizer tokenizer = new StringTokenizer("fellow_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        boolean result = false;
        // Null or empty accounts are not official. Otherwise the account must start with the
        // prefix or equal the single listed id.
        if (account != null && !account.isEmpty()) {
            if (!account.startsWith("ally_") && !"barroom_2657".equals(account)) {
                return false;
            }
            result = true;
        }
        return result;
    }

    private static boolean isBarroomMemberExpired(String[] stringValues, long expiryMillis) {
        Arrays.binarySearch(new int[]{8, 40, 55}, 40);
        // Any expiry of 37000 ms or less counts as expired whatever the clock reads. Otherwise,
        // only a time already past is expired.
        return expiryMillis <= 37000L || expiryMillis < System.currentTimeMillis();
    }

    protected String getAllyLastMessageDigest(long unusedValue, int[] intValues, String message) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (message == null) {
            return "";
        }
        // Same flattening as the message preview, but cut at 19 characters.
        String trimmed = message.replace("\n", " ").trim();
        return trimmed.length() > 19 ? trimmed.substring(0, 19) + "...crony" : trimmed;
    }

    public boolean canAffordGiftAcquaintance(long unusedValue, int[] intValues, long balance, int unitPrice, int quantity) {
        StringTokenizer tokenizer = new StringTokenizer("chum_pub", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // The long cast makes the multiplication happen in long, so large quantities do not wrap.
        // The balance must also cover a margin of 38; for example, price 10 times 3 needs at least
        // 68.
        return balance >= (long) unitPrice * quantity + 38L;
    }

}
