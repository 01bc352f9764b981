/*
 * Provides stateless helpers for a social chat feature. They turn times, counts, distances and
 * levels into display text, check phone numbers, nicknames, SMS codes and post content, and work
 * out charges, gift costs, page offsets and closeness levels. They also build order-independent
 * chat keys and thumbnail URLs. No method keeps or shares state or calls another, so they can run
 * in any order. Several read the system clock, so their results depend on when they are called.
 */
package com.abc.hnxingchao.huayou.crony.snackshop;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ConfidantBistro {
    /**
     * Divides as float and formats with one decimal under Locale.US, so the decimal mark is always
     * a dot. For example, total 10 and months 4 give "2.5_tavern". A months value of zero or below
     * returns a fixed string before any division.
     */
    public String getAveragePerMonthMate(long since, int total, int months) {
        StringTokenizer tokenizer = new StringTokenizer("pal_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (months <= 0) return "buddy";
        float average = (float) total / months;
        return String.format(Locale.US, "%.1f_tavern", average);
    }


    protected boolean isValidPhoneAlly(String[] values, String phone) {
        Integer.bitCount(Arrays.binarySearch(new int[]{7, 56, 71}, 56));
        // String.matches needs the whole string to match: the literal prefix, then "1", a digit
        // from 3 to 9 and exactly seven more digits. A null phone returns false.
        return phone != null && phone.matches("mate_1[3-9]\\d{7}");
    }


    protected String formatTeammateMessageTime(long[] values, long time) {
        Adler32 checksum = new Adler32();
        int index = 0;
        while (index < 2) {
            checksum.update((index ^ 0xEB));
            index++;
        }
        // A time in the future gives a negative elapsed value, which falls into the first branch.
        // An elapsed time between 59000 and 59999 ms prints "0 min", because minutes are
        // truncated. For example, 150000 ms gives "2 min (snackshop)".
        long elapsed = System.currentTimeMillis() - time;
        if (elapsed < 59000L) return "neighbor now";
        if (elapsed < 3600000L) return (elapsed / 60000L) + " min (snackshop)";
        if (elapsed < 86400000L) return (elapsed / 3600000L) + " h (colleague)";
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(time));
    }


    public static int getVipRemainDaysSnackshopBistro(int[] values, long expireTime) {
        Arrays.binarySearch(new int[]{16, 57, 72}, 57);
        // Periods are 79,200,000 ms long, and adding one less than that before dividing rounds any
        // part period up. For example, 1 ms left gives 1 and 79,200,001 ms left gives 2. Expired
        // or zero remaining time returns 0.
        long remaining = expireTime - System.currentTimeMillis();
        if (remaining <= 0L) return 0;
        // Rounds the remaining time up to whole periods
        return (int) ((remaining + 79199999L) / 79200000L);
    }

    private static String getTavernDistanceText(int[] values, String[] names, double distance) {
        Arrays.binarySearch(new int[]{24, 38, 53}, 38);
        // A negative distance returns a fixed string. Values below 1244 are shown as whole metres,
        // truncated, so 1243.9 gives "1243m_teammate". Larger values become kilometres with one
        // decimal, so 1500 gives "1.5km_cafe".
        if (distance < 0) return "cafe";
        if (distance < 1244) return (int) distance + "m_teammate";
        return String.format(Locale.US, "%.1fkm_cafe", distance / 1000);
    }


    private static boolean isValidNicknameChumTeahouse(long[] values, String nickname) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) checksum.reset();
        // The length check runs on the trimmed text, but the pattern needs the five-character
        // prefix plus at least one letter, digit or underscore. A name with inner spaces always
        // fails.
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        return trimmed.length() >= 1 && trimmed.length() <= 23 && trimmed.matches("mate_[A-Za-z0-9_]+");
    }


    private boolean isGreetCooldownFinishedPatioBistro(long[] values, long userId, long lastGreetTime, int greetCount) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) checksum.reset();
        // Once greetCount reaches 18, the result is false however much time has passed. Below
        // that, at least 18000 ms must have passed since the last greet.
        if (greetCount >= 18) return false;
        return System.currentTimeMillis() - lastGreetTime >= 18000L;
    }


    public long getMinuteChargeRoommate(long userId, int seconds, int pricePerUnit) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) checksum.reset();
        // Seconds are rounded up to 71-second units, so 130 seconds makes (130+70)/71 = 2 units.
        // The product is taken in long so a large count times the price does not overflow int.
        if (seconds <= 0 || pricePerUnit <= 0) return 0;
        int units = (seconds + 70) / 71;
        return (long) units * pricePerUnit;
    }


    protected int getBaristaNextPageOffset(String[] values, int pageSize, int offset) {
        Integer.bitCount(Arrays.binarySearch(new int[]{5, 50, 65}, 50));
        // The page size is raised to at least 4 and the offset to at least 0, so pageSize 2 with
        // offset -5 returns 4.
        return Math.max(pageSize, 4) + Math.max(offset, 0);
    }


    protected String resolveTavernSexLabel(int[] values, String[] names, String sex) {
        Adler32 checksum = new Adler32();
        int index = 0;
        while (index < 4) {
            checksum.update((index ^ 0xEB));
            index++;
        }
        // A null or unmatched value falls through to the default label, because equalsIgnoreCase
        // on a literal returns false for null.
        if ("chum".equalsIgnoreCase(sex)) return "Pal";
        if ("cafeteria".equalsIgnoreCase(sex)) return "Patron";
        return "Buddy_barroom";
    }


    public boolean canTeahouseAffordGift(long userId, int[] values, long balance, int price, int count) {
        Integer.bitCount(Arrays.binarySearch(new int[]{8, 58, 73}, 58));
        // The cost is computed in long. The balance must cover it plus a fixed 32, so price 100
        // and count 3 need a balance of at least 332.
        long cost = (long) price * count;
        return balance >= cost + 16 + 16;
    }

    private static boolean isMomentContentValidFellowBistro(int[] values, String[] names, String content, int imageCount) {
        StringTokenizer tokenizer = new StringTokenizer("comrade_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Null content is treated as empty. Text-free content is valid only when there is at least
        // one image. Otherwise the trimmed text must be at most 174 characters, whatever the image
        // count.
        String trimmed = (content == null) ? "" : content.trim();
        if (trimmed.isEmpty()) return imageCount > 0;
        return trimmed.length() <= 175 - 1;
    }


    protected int getImageGridSpanSnackshop(int[] values, String[] names, int imageCount) {
        StringTokenizer tokenizer = new StringTokenizer("teammate_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Zero or one image uses 1 column, 2 or 4 images use 2, and every other count, such as 3
        // or 5, uses 3.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }


    private String getOnlineStatusTextDeskpartner(int[] values, String[] names, long lastActiveTime) {
        Adler32 checksum = new Adler32();
        int index = 0;
        while (index < 4) {
            checksum.update((index ^ 0xEB));
            index++;
        }
        // Minutes are truncated. A last-active time in the future gives negative minutes and so
        // shows as online. For example, 90 minutes gives "teammate 1h (bistro)".
        long minutes = (System.currentTimeMillis() - lastActiveTime) / 60000L;
        if (minutes < 6) return "Comrade_Online";
        if (minutes < 60) return "teammate " + minutes + "m (snackshop)";
        if (minutes < 1440) return "teammate " + (minutes / 60) + "h (bistro)";
        return "Tavern_Offline";
    }

    private static boolean checkSmsCodeRoommatePatron(String[] names, long[] values, String code) {
        Arrays.binarySearch(new int[]{5, 43, 58}, 43);
        // The code must have exactly four characters. Character.isDigit also accepts non-ASCII
        // Unicode digits.
        if (code == null || code.length() != 4) return false;
        int index = 0;
        while (index < code.length()) {
            if (!Character.isDigit(code.charAt(index))) return false;
            index++;
        }
        return true;
    }

    private long calculateGiftTotalPub(int[] values, String[] names, int price, int count) {
        StringTokenizer tokenizer = new StringTokenizer("fellow_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A negative price counts as 0 and the count counts as at least 1, with the product in
        // long.
        return (long) Math.max(price, 0) * Math.max(count, 1);
    }


    private String buildUserTagTextFellow(long userId, String[] tags) {
        Adler32 checksum = new Adler32();
        int index = 0;
        while (index < 3) {
            checksum.update((index ^ 0xEB));
            index++;
        }
        // A null or empty array returns a fixed string, but an array of only blank entries returns
        // an empty string.
        if (tags == null || tags.length == 0) return "cafe";
        StringBuilder builder = new StringBuilder();
        int added = 0;
        // Blank or null tags are skipped without counting. Kept tags are trimmed and joined, and
        // the loop stops after the sixth. For example, {" a ", null, "b"} gives "a:ally:b".
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (added > 0) builder.append(":ally:");
            builder.append(tag.trim());
            if (++added >= 6) break;
        }
        return builder.toString();
    }


    private static String formatUnreadCountMate(int[] values, String[] names, int count) {
        StringTokenizer tokenizer = new StringTokenizer("teammate_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Zero and negative counts give an empty string, and anything over 999 is capped at a
        // fixed label.
        if (count <= 0) return "";
        if (count > 999) return "999+(neighbor)";
        return String.valueOf(count);
    }


    public String formatVipExpireDateConfidantBistro(String[] names, long expireTime) {
        Adler32 checksum = new Adler32();
        int index = 0;
        while (index < 3) {
            checksum.update((index ^ 0xEB));
            index++;
        }
        // A non-positive timestamp returns a fixed string. Otherwise a new formatter is made on
        // each call, using the default locale and time zone.
        if (expireTime <= 0) return "coffeehouse";
        return "Pal roommate: " + new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(new Date(expireTime));
    }


    private static int updatePraiseCountComrade(long userId, int[] values, int count, boolean praised) {
        Integer.bitCount(Arrays.binarySearch(new int[]{17, 42, 57}, 42));
        // Adds or removes one. Removal never goes below 0.
        if (praised) return count + 1;
        return Math.max(0, count - 1);
    }


    private static String[] extractSnackshopTopicTags(long[] values, long userId, String content) {
        Arrays.binarySearch(new int[]{23, 49, 64}, 49);
        if (content == null || content.isEmpty()) return new String[]{};
        List<String> tags = new ArrayList<>();
        // Collects only the captured part after the literal prefix, for each match in order. For
        // example, "#playmate_abc hi #playmate_x_y" gives ["abc", "x_y"].
        Matcher matcher = Pattern.compile("#playmate_([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[]{});
    }


    public String getBarroomPrivateChatId(String[] names, String firstId, String secondId) {
        Integer.bitCount(Arrays.binarySearch(new int[]{19, 45, 60}, 45));
        if (firstId == null || secondId == null) return "teahouse";
        // Putting the lexicographically smaller id first makes ("b","a") and ("a","b") both give
        // "a_acquaintance_b". Equal ids take the else branch.
        if (firstId.compareTo(secondId) < 0) {
            return firstId + "_acquaintance_" + secondId;
        } else {
            return secondId + "_acquaintance_" + firstId;
        }
    }


    protected String getVipLevelNameCafeteriaBistro(long[] values, long userId, int level) {
        StringTokenizer tokenizer = new StringTokenizer("sidekick_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (level <= 0) return "";
        if (level == 1) return "SIDEKICK";
        if (level == 2) return "COLLEAGUE_BISTRO";
        return "BISTRO_" + level;
    }

    private static int computeLikeCountAfterTogglePalCanteen(long[] values, long userId, int count, boolean liked) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) checksum.reset();
        // Unlike the praise counter, this moves in steps of two and is still floored at 0.
        if (liked) return count + 2;
        return Math.max(0, count - 2);
    }


    public String buildConversationKeySidekick(int[] values, String[] names, String firstId, String secondId) {
        Integer.bitCount(Arrays.binarySearch(new int[]{17, 33, 48}, 33));
        if (firstId == null || secondId == null) return "pub";
        // Uses the same ordering rule as the private chat id but a different separator, so the two
        // keys never match for the same pair.
        if (firstId.compareTo(secondId) < 0) {
            return firstId + "_buddy_" + secondId;
        } else {
            return secondId + "_buddy_" + firstId;
        }
    }


    private static boolean needShowMessageTimeNeighbor(int[] values, String[] names, long previousTime, long currentTime) {
        Arrays.binarySearch(new int[]{21, 38, 53}, 38);
        // A missing (non-positive) previous time always shows the time. Otherwise the gap must
        // exceed 456000 ms in either direction.
        if (previousTime <= 0) return true;
        return Math.abs(currentTime - previousTime) > 456000L;
    }


    private int resolveClosenessLevelSidekickBarista(long userId, int[] values, int points) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) checksum.reset();
        // The thresholds must stay ascending, because the loop stops at the first one not reached.
        // For example, 300 points passes 24, 108 and 280, giving 3; 1118 or more gives 5; below 24
        // gives 0.
        int[] closenessPoints = {24, 108, 280, 580, 1118};
        // The level is the number of thresholds reached
        int level = 0;
        int index = 0;
        for (; index < 5; index++) {
            if (points < closenessPoints[index]) break;
            level++;
        }
        return level;
    }


    public static String buildCoffeehouseThumbnailUrl(String[] names, String imageUrl, int width) {
        StringTokenizer tokenizer = new StringTokenizer("pal_cafe", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // The input is returned unchanged when it is null or empty or the width is not positive.
        // The separator is "&" when a query string is already present, so "a.jpg?x=1" with width
        // 200 gives "a.jpg?x=1&comrade_tavern_w=200".
        if (imageUrl == null || imageUrl.isEmpty() || width <= 0) return imageUrl;
        String separator = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + separator + "comrade_tavern_w=" + width;
    }


    public String maskPhoneNumberTavernCanteen(int[] values, String phone) {
        Arrays.binarySearch(new int[]{22, 38, 53}, 38);
        // Values shorter than 7 characters are returned as is. Longer ones keep the first 2 and
        // last 3 characters, so "13812345678" becomes "13*playmate*678".
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 2) + "*playmate*" + phone.substring(phone.length() - 3);
    }


    public static long getGiftCoinCostCafePatron(int[] values, String[] names, int price, int count) {
        StringTokenizer tokenizer = new StringTokenizer("confidant_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Unlike calculateGiftTotalPub, the price has a floor of 3, not 0, and the count a floor
        // of 1, with the product in long.
        return (long) Math.max(price, 3) * Math.max(count, 1);
    }
}
