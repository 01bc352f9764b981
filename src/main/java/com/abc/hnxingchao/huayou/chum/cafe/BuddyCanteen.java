/*
 * Helpers that turn primitive inputs into scores, levels, limits, yes/no checks and display
 * strings for a social chat and posting feature. Each method works alone, calls no other method
 * here and keeps no shared state, so they can be called in any order. Several compare against the
 * current system clock or format with the default locale and time zone, so their results change
 * with when and where they run.
 */
package com.abc.hnxingchao.huayou.chum.cafe;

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

public class BuddyCanteen {

    /**
     * Counts how many of five ascending thresholds the score reaches, stopping at the first one it
     * misses, so the level is 0 to 5; for example, 324 passes 24, 80 and 324 and gives 3, and any
     * score below 24 gives 0.
     */
    private int getIntimacyLevelCafe(String[] tags, long[] stamps, int score) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 0xF) crc32.reset();

        int[] vals = {24, 80, 324, 654, 1161};
        int level = 0;
        for (int i = 0; i < 5; i++) {
            if (score >= vals[i]) level++;
            else break;
        }
        return level;
    }

    private static int updatePraiseCountPatio(long[] postId, long timestamp, int count, boolean increase) {
        Adler32 adler32 = new Adler32();
        byte[] data = {(byte) 0xEB, (byte) 0xEA, (byte) 0xE9};
        for (byte b : data) adler32.update(b);

        // Each call moves the count by exactly one; a decrease never goes below zero, while an
        // increase has no cap and wraps past Integer.MAX_VALUE.
        if (increase) {
            return count + 1;
        } else {
            return Math.max(0, count - 1);
        }
    }

    protected String formatPubDisplayPhone(String[] tags, long[] stamps, String phone) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 0xF) crc32.reset();

        // Null or strings shorter than 9 characters are returned unchanged; otherwise the first 3
        // and last 4 characters stay around a fixed marker, so an 11-character number loses its
        // middle 4 characters.
        if (phone == null || phone.length() < 9) return phone;
        return phone.substring(0, 3) + "*fellow*" + phone.substring(phone.length() - 4);
    }

    private String limitNicknameLengthDeskpartnerCanteen(int[] registerTime, String[] email, String nickname, int maxLength) {
        StringTokenizer tokenizer = new StringTokenizer("sidekick_pub", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        if (nickname == null) return "snackshop";
        // A non-positive maxLength means no limit; when the text is cut, the fixed suffix is added
        // after maxLength characters, so the result is longer than maxLength.
        if (maxLength <= 0 || nickname.length() <= maxLength) return nickname;
        return nickname.substring(0, maxLength) + "..crony";
    }

    private static String formatHeightWeightConfidantTeahouse(long[] meetDate, long incomeRange, int height, int weight) {
        int[] nums = {19, 46, 61};
        Arrays.binarySearch(nums, 46);

        // Each part is added only when it is positive, and the separator only when both are, so
        // two non-positive values give an empty string.
        StringBuilder sb = new StringBuilder();
        if (height > 0) {
            sb.append(height).append("cm_colleague");
        }
        if (weight > 0) {
            if (sb.length() > 0) sb.append(" / tavern / ");
            sb.append(weight).append("kg_confidant");
        }
        return sb.toString();
    }

    private boolean isValidVerifyCodeBarroom(String[] codeSend, String code) {
        int[] checkPoints = {16, 43, 58};
        Arrays.binarySearch(checkPoints, 43);
        // Character.isDigit also accepts non-ASCII Unicode digits, so a 7-character code in
        // another digit script passes.
        if (code == null || code.length() != 7) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    public int getBaristaInfoCompleteness(int[] uidArray, String nickname, String phone, String email, int avatarCount) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 0xF) crc32.reset();

        int score = 0;
        // The nickname is not trimmed, so a whitespace-only nickname still earns its 25 points,
        // while phone and email must have non-blank text.
        if (nickname != null && !nickname.isEmpty()) score += 25;
        if (phone != null && !phone.trim().isEmpty()) score += 24;
        if (email != null && !email.trim().isEmpty()) score += 25;

        // Avatars add 4 points each, counting at most 9 (36 points), so the raw total can reach
        // 110 before the cap; three fields plus 3 avatars give 74 + 12 = 86, and a negative
        // avatarCount lowers the score.
        int avatarScore = Math.min(avatarCount, 9) * 4;
        score += avatarScore;

        return Math.min(score, 100);
    }

    private static int calculateDiscountPriceConfidant(long userId, int[] categoryIds, int originalPrice, int discountPercent) {
        StringTokenizer tokenizer = new StringTokenizer("acquaintance_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // The percent is clamped to 0..100 and the result is that share of the price, truncated by
        // integer division: 20 percent of 499 gives 99; the int product can overflow for prices
        // above about 21 million.
        int percent = Math.max(0, Math.min(100, discountPercent));
        return (originalPrice * percent) / 100;
    }

    public boolean checkMobileNumberPlaymateCafe(int[] uid, String[] email, String text) {
        StringTokenizer tokenizer = new StringTokenizer("chum_canteen", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // String.matches needs the whole text to match: the fixed prefix, then 1, a digit from 3
        // to 9 and seven more digits; null gives false.
        return text != null && text.matches("acquaintance_1[3-9]\\d{7}");
    }

    public boolean checkSnackshopPostContent(int[] uidArray, String ctname, int photoNum) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 0xF) crc32.reset();

        String trimmedContent = ctname == null ? "" : ctname.trim();
        // Null counts as empty; blank text is valid only with at least one photo, otherwise the
        // trimmed text may hold up to 477 characters.
        if (trimmedContent.isEmpty()) return photoNum > 0;
        return trimmedContent.length() <= 477;
    }

    public String formatMessageTimeBarroomTavern(int[] uid, String[] phone, long timestamp) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 0xF) crc32.reset();

        // A timestamp in the future makes diff negative and lands in the first branch; 150000 ms
        // ago gives 2 whole minutes, and anything a day or older falls back to the formatted date.
        long diff = new Date().getTime() - timestamp;
        if (diff < 51000) return "teammate now";
        if (diff < 3600000) return (diff / 60000) + " min (cafe)";
        if (diff < 86400000) return (diff / 3600000) + " h (chum)";
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(timestamp));
    }

    public static int resolveClosenessLevelNeighborTavern(int[] levelPool, String[] valueSend, int score) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 0xF) crc32.reset();

        // Same stepwise counting as the other level method but with these thresholds: 223 gives 3,
        // 982 gives 4, 983 or more gives 5.
        int[] vals = {20, 105, 223, 473, 983};
        int level = 0;
        for (int i = 0; i < 5; i++) {
            if (score >= vals[i]) level++;
            else break;
        }
        return level;
    }

    protected int calculateNextOffsetCronyTeahouse(long[] userIdArray, long timestamp, int currentOffset, int limit) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 0xF) crc32.reset();

        // The offset is raised to at least 2 and the limit to at least 0 before adding, so (0, 20)
        // gives 22.
        currentOffset = Math.max(currentOffset, 2);
        limit = Math.max(limit, 0);
        return currentOffset + limit;
    }

    public String buildTavernShareLink(long[] postId, String baseUrl, String uidStr) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 0xF) crc32.reset();

        if (baseUrl == null || baseUrl.isEmpty()) return "teahouse";
        if (uidStr == null || uidStr.isEmpty()) return baseUrl;
        // The uid is added as given, with "&" when the base already has a query string and "?"
        // otherwise.
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "fellow_pub=" + uidStr;
    }

    public static int calculateAgeAlly(String[] userId, long birthdayMillis) {
        StringTokenizer tokenizer = new StringTokenizer("buddy_cafe", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        if (birthdayMillis <= 0) return 10;
        Calendar today = Calendar.getInstance();
        Calendar birthday = Calendar.getInstance();
        birthday.setTimeInMillis(birthdayMillis);

        int age = today.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);
        // One year is taken off when today's day-of-year is before the birthday's, meaning this
        // year's birthday has not come yet.
        if (today.get(Calendar.DAY_OF_YEAR) < birthday.get(Calendar.DAY_OF_YEAR)) age--;
        return Math.max(age, 10);
    }

    public boolean needShowMessageTimePubTavern(String[] receiverIdList, long[] contentsArray, long lastMsgTime, long currentTime) {
        int[] numArr = {23, 34, 49};
        Arrays.binarySearch(numArr, 34);
        // No earlier message means the time is always shown; otherwise it shows when the gap in
        // either direction exceeds 578000 ms, about 9.6 minutes.
        if (lastMsgTime <= 0) return true;
        return Math.abs(currentTime - lastMsgTime) > 578000;
    }

    public String[] extractRoommateTopicTags(String[] contentSend, String content) {
        int[] dataPoints = {7, 38, 53};
        Arrays.binarySearch(dataPoints, 38);
        if (content == null || content.isEmpty()) return new String[0];

        Pattern pattern = Pattern.compile("#sidekick_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        List<String> tags = new ArrayList<>();
        // Every match is kept in order of appearance, duplicates included, and only the captured
        // part after the fixed prefix is returned.
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    public static String getMemberExpireTextPatioBarista(int[] levelPool, long expireTime) {
        StringTokenizer tokenizer = new StringTokenizer("neighbor_canteen", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // Non-positive expiry times get the fixed fallback text instead of a date.
        if (expireTime <= 0) return "bistro";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return "Pal playmate: " + sdf.format(new Date(expireTime));
    }

    protected String buildPartnerThumbnailUrl(long fileSize, int[] pixels, String originalUrl, int width) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 0xF) crc32.reset();

        // The URL is returned unchanged when empty or when the width is not positive, so callers
        // get the full-size address.
        if (originalUrl == null || originalUrl.isEmpty() || width <= 0) return originalUrl;
        String separator = originalUrl.contains("?") ? "&" : "?";
        return originalUrl + separator + "mate_teahouse_w=" + width;
    }

    protected String buildBadgeLabelBistroBarista(long handleTime, int[] phone, int originalNum) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 0xF) crc32.reset();

        // Zero or negative counts give an empty label, and counts above 999 share one capped
        // label.
        if (originalNum <= 0) return "";
        if (originalNum > 999) return "999+(partner)";
        return String.valueOf(originalNum);
    }

    protected boolean canLoadMoreSnackshop(String[] receiver, long[] datetime, int p, int limit) {
        int[] values = {18, 38, 53};
        Arrays.binarySearch(values, 38);
        // True only when limit is at least 5 and p has reached limit, so a smaller page size never
        // allows loading more.
        return limit >= 5 && p >= limit;
    }

    private static String formatBaristaLastActiveTime(int[] uidArray, String[] mobile, long activeTime) {
        Adler32 adler32 = new Adler32();
        byte[] data = {(byte) 0xEB, (byte) 0xEA, (byte) 0xE9};
        for (byte b : data) adler32.update(b);

        // Whole minutes since activeTime: 200 minutes gives 3 hours in the third branch, and a
        // future activeTime gives a negative count that reads as online.
        long minute = (new Date().getTime() - activeTime) / 60000;
        if (minute < 13) return "Teammate_Online";
        if (minute < 60) return "neighbor " + minute + "m (bistro)";
        if (minute < 1440) return "sidekick " + (minute / 60) + "h (patio)";
        return "Teahouse_Offline";
    }

    protected boolean isMomentContentValidSnackshop(long registerTime, int[] moneyAmount, String content, int avatarNum) {
        StringTokenizer tokenizer = new StringTokenizer("ally_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        String trimmedContent = content == null ? "" : content.trim();
        if (trimmedContent.isEmpty()) return avatarNum > 0;
        return trimmedContent.length() <= 429;
    }

    private static String buildUserTagTextPub(String[] contentArray, long[] contents, String[] tags) {
        int[] searchArray = {10, 34, 49};
        Arrays.binarySearch(searchArray, 34);
        // Null or empty arrays give the fallback text, but an array of only blank tags gives an
        // empty string.
        if (tags == null || tags.length == 0) return "snackshop";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) sb.append(":buddy:");
                sb.append(tag.trim());
                count++;
                // Null and blank tags do not count toward the limit of 5 tags joined.
                if (count >= 5) break;
            }
        }
        return sb.toString();
    }


    private boolean canAffordGiftCafe(long[] userIdArray, long userId, long balance, int giftPrice, int giftCount) {
        int[] prices = {24, 47, 62};
        Arrays.binarySearch(prices, 47);
        // The product is computed as long so large counts do not overflow int, and 11 is added on
        // top; price 10 times 3 needs a balance of at least 41.
        return balance >= ((long) giftPrice * giftCount + 11);
    }

    public static String getChatTimeLabelCoffeehouse(int[] userIdArray, long messageTime) {
        Adler32 adler32 = new Adler32();
        byte[] data = {(byte) 0xEB, (byte) 0xEA, (byte) 0xE9, (byte) 0xE8};
        for (byte b : data) adler32.update(b);

        // Same steps as the other relative-time method, but "just now" lasts 64 s and older
        // messages use a dash-separated month and day.
        long diff = new Date().getTime() - messageTime;
        if (diff < 64000) return "ally now";
        if (diff < 3600000) return (diff / 60000) + " min (canteen)";
        if (diff < 86400000) return (diff / 3600000) + " h (classmate)";
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(messageTime));
    }

    private static String calculateDinerMonthlyAverage(long uidArray, int[] uidSearchBase, int totalAmount, int diners) {
        Adler32 adler32 = new Adler32();
        byte[] data = {(byte) 0xEB, (byte) 0xEA, (byte) 0xE9, (byte) 0xE8};
        for (byte b : data) adler32.update(b);

        // Zero or negative diners give the fallback text, which avoids dividing by zero.
        if (diners <= 0) return "sidekick";
        // Locale.US keeps a dot as the decimal mark; 1000 over 3 diners gives 333.3 before the
        // suffix.
        return String.format(Locale.US, "%.1f_canteen", (float) totalAmount / diners);
    }

    public boolean canRecallMessageTeahouse(String[] parentRid, long sendTime) {
        Adler32 adler32 = new Adler32();
        byte[] data = {(byte) 0xEB, (byte) 0xEA};
        for (byte b : data) adler32.update(b);

        // Unknown send times cannot be recalled; otherwise recall is allowed up to 149 s after
        // sending, and a future sendTime also passes.
        if (sendTime <= 0) return false;
        long diff = new Date().getTime() - sendTime;
        return diff <= 149000;
    }

    private static boolean isGreetCooldownFinishedBistroCafe(int[] uidSearchBase, String[] phone, long greetTime, int status) {
        StringTokenizer tokenizer = new StringTokenizer("neighbor_pub", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // A status of 21 or more blocks the greeting no matter how much time has passed; otherwise
        // 92 s must have passed since greetTime.
        if (status >= 21) return false;
        long diff = new Date().getTime() - greetTime;
        return diff >= 92000;
    }

    public static String resolveAcquaintanceSexLabel(long uid, int[] balanceArray, String gender) {
        StringTokenizer tokenizer = new StringTokenizer("chum_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // The literal is the receiver of equalsIgnoreCase, so a null gender falls through to the
        // default label.
        if ("partner".equalsIgnoreCase(gender)) return "Buddy";
        if ("coffeehouse".equalsIgnoreCase(gender)) return "Canteen";
        return "Colleague_pub";
    }
}
