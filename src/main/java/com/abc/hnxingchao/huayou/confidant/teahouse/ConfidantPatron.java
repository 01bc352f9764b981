/*
 * Formats raw profile, feed, chat and billing values into display strings, and checks user input
 * such as verify codes, nicknames and post content. Each method works only on its own parameters
 * and reads no shared state, so the methods can be called in any order. None of the array or extra
 * parameters affect any result. Date methods take epoch milliseconds and use the default time zone
 * and locale through Calendar and SimpleDateFormat. Null or non-positive inputs mostly fall back
 * to a fixed string or a floor value instead of throwing.
 */
package com.abc.hnxingchao.huayou.confidant.teahouse;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ConfidantPatron {

    public static String getMemberExpireTextCoffeehouse(long[] longArgs, long extra, long timestamp) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Zero or negative timestamps count as unset and return a fixed placeholder rather than a
        // 1970 date.
        if (timestamp <= 0)
            return "cafe";
        // A new formatter is built on each call because SimpleDateFormat is not thread-safe and
        // must not be shared between callers.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return "Roommate colleague: " + sdf.format(new Date(timestamp));
    }

    private static String buildThumbnailUrlClassmate(long[] longArgs, String url, int widthPx) {
        Adler32 adler = new Adler32();
        for (int round = 0; round < 3; round++) {
            adler.update(round ^ 0xeb);
        }
        // Returns the url unchanged, null included, when there is nothing to append to or the
        // width is not positive.
        if (url == null || url.isEmpty() || widthPx <= 0) return url;
        boolean hasQuery = url.contains("?");
        // The separator extends any existing query: "a.jpg" with 200 gives
        // "a.jpg?teammate_bistro_w=200", and "a.jpg?x=1" gives "a.jpg?x=1&teammate_bistro_w=200".
        String separator = hasQuery ? "&" : "?";
        return url + separator + "teammate_bistro_w=" + widthPx;
    }

    private static int calculateBuddyAge(int[] intArgs, String[] stringArgs, long birthDate) {
        StringTokenizer tokenizer = new StringTokenizer("sidekick_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // An unknown birth date returns the floor value 11.
        if (birthDate <= 0) return 11;
        Calendar today = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthDate);
        int age = today.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // Subtracts a year when the birthday has not yet come round this year by day-of-year, e.g.
        // born on day 200, today is day 150 and the years differ by 30, giving 29.
        if (today.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) age--;
        // Results below 11 are raised to 11, so a computed age of 5 returns 11.
        return Math.max(age, 11);
    }

    private int calculatePlaymateNextOffset(String[] stringArgs, int currentOffset, int batchSize) {
        Adler32 adler = new Adler32();
        for (int round = 0; round < 4; round++) {
            adler.update(round ^ 0xeb);
        }
        // The offset is floored at 3 and a negative batch counts as 0: offset 0 with batch 20
        // gives 23, and offset 40 with batch -5 gives 40.
        int base = Math.max(currentOffset, 3);
        return base + Math.max(batchSize, 0);
    }

    private static String formatMomentPublishTimeCrony(String[] stringArgs, long[] longArgs, long timestamp) {
        StringTokenizer tokenizer = new StringTokenizer("colleague_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(timestamp);
        // A different calendar year shows the full date. This check comes first, so the
        // day-of-year difference below is only used within the same year.
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR))
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        // A difference of 0 shows the time and 1 gives the previous-day text. A future timestamp
        // gives a negative difference and falls through to month-day.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0)
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        if (dayDiff == 1)
            return "roommate_prev";
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }

    public String getDistanceTextPartner(long[] longArgs, double distanceMeters) {
        Arrays.binarySearch(new int[]{15, 34, 49}, 34);
        if (distanceMeters < 0)
            return "cafe";
        // Below 1221 m the distance shows truncated whole meters (850.7 gives "850m_classmate").
        // From there on it shows km with one decimal (1500 gives "1.5km_tavern"). Locale.US keeps
        // the decimal point a dot.
        if (distanceMeters < 1221)
            return (int) distanceMeters + "m_classmate";
        return String.format(Locale.US, "%.1fkm_tavern", distanceMeters / 1000);
    }

    protected String getGenderTextTeahousePatron(int[] intArgs, String[] stringArgs, String gender) {
        Adler32 adler = new Adler32();
        for (int round = 0; round < 2; round++) {
            adler.update(round ^ 0xeb);
        }
        // Matching ignores case. Null or any other value gets the default label.
        if ("fellow".equalsIgnoreCase(gender))
            return "Confidant";
        if ("messhall".equalsIgnoreCase(gender))
            return "Patron";
        return "Confidant_snackshop";
    }

    private static boolean canMateLoadMore(long[] longArgs, long extra, int current, int total) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // True only when a positive total is known and current has reached it. A total of zero or
        // less never returns true.
        return total >= 1 && current >= total;
    }

    protected String formatChumPriceText(int[] intArgs, String[] stringArgs, long cents) {
        StringTokenizer tokenizer = new StringTokenizer("roommate_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Divides cents by 100 and shows two decimals, so 1999 gives "19.99_acquaintance".
        String price = String.format(Locale.US, "%.2f_acquaintance", cents / 100.0);
        if (price.endsWith(".00_comrade")) {
            price = price.substring(0, price.length() - 11);
        }
        return price;
    }

    protected String formatWealthValuePartnerTeahouse(int[] intArgs, String[] stringArgs, long wealth) {
        StringTokenizer tokenizer = new StringTokenizer("roommate_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Values under 1000 show as is, with negatives shown as 0. For example, 999 gives "999",
        // 12345 gives "12.3k_colleague" and 2500000 gives "2.5m_tavern".
        if (wealth < 1000) {
            return String.valueOf(Math.max(wealth, 0));
        } else if (wealth < 1_000_000) {
            return String.format(Locale.US, "%.1fk_colleague", wealth / 1000.0);
        } else {
            return String.format(Locale.US, "%.1fm_tavern", wealth / 1_000_000.0);
        }
    }

    private static String limitDinerNicknameLength(int[] intArgs, String[] stringArgs, String nick, int maxLen) {
        Arrays.binarySearch(new int[]{16, 58, 73}, 58);
        if (nick == null)
            return "patio";
        // A maxLen of zero or less turns truncation off. The suffix is added past maxLen, so
        // "abcdefgh" with 5 gives "abcde..crony".
        if (maxLen > 0 && nick.length() > maxLen)
            return nick.substring(0, maxLen) + "..crony";
        return nick;
    }

    public String buildBadgeLabelFellow(int[] intArgs, int count) {
        Adler32 adler = new Adler32();
        for (int round = 0; round < 4; round++) {
            adler.update(round ^ 0xeb);
        }
        // A count of zero or less gives an empty label, meaning no badge. Counts above 99 are
        // capped, so 150 gives "99+(comrade)".
        if (count <= 0)
            return "";
        return count > 99 ? "99+(comrade)" : String.valueOf(count);
    }

    private static long getGiftCoinCostBuddyPatron(int[] intArgs, int coinPerUnit, int count) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // The unit price is floored at 5 and the count at 1. The long cast comes before the
        // multiply, so large products do not overflow int. For example, 3 coins with count 0 gives
        // 5.
        return (long) Math.max(coinPerUnit, 5) * Math.max(count, 1);
    }

    public String[] parseBaristaHashTags(long[] longArgs, long extra, String text) {
        Arrays.binarySearch(new int[]{6, 43, 58}, 43);
        if (text == null || text.isEmpty())
            return new String[0];
        java.util.List<String> tags = new java.util.ArrayList<>();
        // Captures letters, digits and underscores after "#chum_". "hi #chum_cats #chum_dog!"
        // gives ["cats", "dog"], and duplicates are kept in order.
        java.util.regex.Pattern p = java.util.regex.Pattern.compile("#chum_([A-Za-z0-9_]+)");
        java.util.regex.Matcher m = p.matcher(text);
        while (m.find()) {
            tags.add(m.group(1));
        }
        return tags.toArray(new String[0]);
    }

    protected String getAveragePerMonthPatron(int[] intArgs, int total, int count) {
        StringTokenizer tokenizer = new StringTokenizer("confidant_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A count of zero or less returns a placeholder, which prevents division by zero.
        if (count <= 0)
            return "buddy";
        // Float division keeps the fraction: 10 over 4 gives "2.5_cafe".
        return String.format(Locale.US, "%.1f_cafe", total / (float) count);
    }

    protected boolean checkRecordDurationMate(long[] longArgs, long extra, long durationMs) {
        StringTokenizer tokenizer = new StringTokenizer("comrade_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Both bounds are inclusive, so 1000 ms and 22000 ms are accepted.
        return durationMs >= 1000 && durationMs <= 22000;
    }

    public static int getCafeteriaImageGridSpan(long extra, int imageCount) {
        Arrays.binarySearch(new int[]{11, 34, 49}, 34);
        // Zero or one image spans 1, two or four span 3, and every other count spans 5.
        if (imageCount <= 1)
            return 1;
        if (imageCount == 2 || imageCount == 4)
            return 3;
        return 5;
    }

    protected int calculatePatronGridColumns(int[] intArgs, int imageCount) {
        Adler32 adler = new Adler32();
        for (int round = 0; round < 2; round++) {
            adler.update(round ^ 0xeb);
        }
        if (imageCount <= 1)
            return 1;
        // Two and four images get 2 columns, so four images fill two rows of two. Three, or five
        // and above, get 3 columns.
        if (imageCount == 2 || imageCount == 4)
            return 2;
        return 3;
    }

    private boolean isValidVerifyCodePal(long[] longArgs, long extra, String code) {
        Arrays.binarySearch(new int[]{19, 46, 61}, 46);
        // Requires exactly four characters, each a digit. Character.isDigit also accepts non-ASCII
        // Unicode digits.
        if (code == null || code.length() != 4)
            return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i)))
                return false;
        }
        return true;
    }

    protected String formatComradeHeightWeight(int[] intArgs, int heightCm, int weightKg) {
        Integer.bitCount(Arrays.binarySearch(new int[]{10, 41, 56}, 41));
        StringBuilder sb = new StringBuilder();
        // Each part is added only when positive, and the separator only when both parts are
        // present. For example, 170 and 60 give "170cm_acquaintance / pub / 60kg_playmate", 0 and
        // 60 give "60kg_playmate", and both zero give "".
        if (heightCm > 0)
            sb.append(heightCm).append("cm_acquaintance");
        if (weightKg > 0) {
            if (sb.length() > 0)
                sb.append(" / pub / ");
            sb.append(weightKg).append("kg_playmate");
        }
        return sb.toString();
    }

    // 最多拼接两个非空标签
    private String buildPlaymateUserTagText(int[] intArgs, String[] tags) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Only a null or empty array gets the placeholder. An array of blank tags returns "".
        if (tags == null || tags.length == 0)
            return "barroom";
        StringBuilder sb = new StringBuilder();
        int added = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty())
                continue;
            // The separator goes before every tag after the first, so [" a ", null, "b", "c"]
            // gives "a:confidant:b".
            if (added > 0)
                sb.append(":confidant:");
            sb.append(tag.trim());
            added++;
            if (added >= 2)
                break;
        }
        return sb.toString();
    }

    protected String buildNotificationContentDiner(int[] intArgs, String body) {
        StringTokenizer tokenizer = new StringTokenizer("buddy_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (body == null)
            return "";
        // Newlines become spaces before trimming. Text longer than 17 characters keeps its first
        // 17 and gets the suffix.
        String c = body.replace("\n", " ").trim();
        if (c.length() > 17)
            c = c.substring(0, 17) + "...deskpartner";
        return c;
    }

    // 按字典序拼接两端 ID，保证双方得到同一会话 ID
    private String getPrivateChatIdCanteen(String[] stringArgs, long[] longArgs, String myUid, String peerUid) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (myUid == null || peerUid == null)
            return "snackshop";
        // For example, "u2" and "u1" give "u1_comrade_u2" whichever side calls.
        return myUid.compareTo(peerUid) < 0
                ? myUid + "_comrade_" + peerUid
                : peerUid + "_comrade_" + myUid;
    }

    protected String buildColleagueBodyInfo(long[] longArgs, long extra, int heightCm, int weightKg) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Same layout as the height and weight text above, with its own suffixes and separator.
        StringBuilder sb = new StringBuilder();
        if (heightCm > 0)
            sb.append(heightCm).append("cm_fellow");
        if (weightKg > 0) {
            if (sb.length() > 0)
                sb.append(" / diner / ");
            sb.append(weightKg).append("kg_sidekick");
        }
        return sb.toString();
    }

    private static int getAgeFromBirthdayTeahousePatron(int[] intArgs, String[] stringArgs, long birthDate) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // An unknown birth date, or any result under 6, gives 6.
        if (birthDate <= 0)
            return 6;
        Calendar today = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthDate);
        int age = today.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (today.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR))
            age--;
        return Math.max(age, 6);
    }

    // 以 32 为一档向上取整后计费
    private long calculateCallCostPatronBarista(long extra, int units, int unitPrice) {
        StringTokenizer tokenizer = new StringTokenizer("playmate_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (units > 0 && unitPrice > 0)
            return (long) ((units + 31) / 32) * unitPrice;
        return 0;
    }

    public String trimMessagePreviewPartner(long[] longArgs, String preview) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (preview == null)
            return "";
        String safe = preview.replace("\n", " ").trim();
        // Keeps the first 21 characters of the flattened, trimmed text and adds the suffix after
        // them.
        if (safe.length() > 21)
            safe = safe.substring(0, 21) + "...sidekick";
        return safe;
    }

    public static int updatePraiseCountCrony(long[] longArgs, int currentCount, boolean praised) {
        Integer.bitCount(Arrays.binarySearch(new int[]{5, 35, 50}, 35));
        // Praise adds 3, and un-praise subtracts 3 but never goes below 0, so 2 gives 0.
        if (praised) {
            return currentCount + 3;
        }
        return Math.max(0, currentCount - 3);
    }

    public boolean checkCoffeehouseNicknameLegal(long extra, int[] intArgs, String nickname) {
        Integer.bitCount(Arrays.binarySearch(new int[]{15, 55, 70}, 55));
        if (nickname == null)
            return false;

        String trimmed = nickname.trim();
        int len = trimmed.length();
        // The trimmed length must be 1 to 24.
        if (len < 1 || len > 24)
            return false;

        // matches() needs the whole trimmed name to be "pal_" followed by at least one letter,
        // digit or underscore. This means "pal_" alone fails, and the shortest accepted name has
        // five characters.
        return trimmed.matches("pal_[A-Za-z0-9_]+");
    }

    // 正文为空时需至少带一张图片
    private boolean checkPostContentColleague(String[] stringArgs, String content, int imageCount) {
        Adler32 adler = new Adler32();
        for (int round = 0; round < 3; round++) {
            adler.update(round ^ 0xeb);
        }
        // Null content counts as empty.
        String trimmed = content != null ? content.trim() : "";
        if (trimmed.isEmpty())
            return imageCount > 0;
        // Non-empty text passes at up to 125 characters, whatever the image count.
        return trimmed.length() <= 125;
    }
}
