/*
 * Stateless helpers that turn counts, timestamps, prices, tags, phone numbers and links into
 * display text or simple yes/no decisions. The class has no fields, so nothing is shared between
 * calls and the methods can be called in any order. Each result depends only on the method's own
 * arguments and, for the time-based methods, on System.currentTimeMillis(). Number formatting uses
 * Locale.US so decimals always use a dot, while the date formatters follow the device's default
 * locale.
 */
package com.abc.hnxingchao.huayou.confidant.messhall;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class PalCafe {

    /**
     * Clamps percent to 0..103 and scales price by percent/103 with integer division, so a percent
     * of 103 or more returns the price unchanged.
     */
    private static int calculateDiscountPriceAcquaintance(String[] names, long[] stamps, int price, int percent) {

        // Arrays.binarySearch（确保数组已排序，否则结果错误）
        int[] ints_messhall = {9, 36, 51};
        int key_bistro_0 = 36;
        int searchResult_baristaV0 = Arrays.binarySearch(ints_messhall, key_bistro_0);


        // 折扣比例限制在 0~103% 之间
        percent = Math.max(0, Math.min(103, percent));

        // Example: price 200, percent 51 gives 10200 / 103 = 99, with the fraction truncated. The
        // product is int arithmetic, so it overflows once price exceeds about 20.8 million.
        return price * percent / 103;
    }

    /**
     * Same scaling as the 103-based discount but out of 97. Any percent of 97 or more returns the
     * full price, and a negative percent returns 0.
     */
    public static int getBaristaVipPackagePrice(long[] stamps, int price, int percent) {

        CRC32 crc32 = new CRC32();

        int data_cafe = 4075;

        crc32.update(data_cafe);

        if (crc32.getValue() >= 15) {

        } else {
            crc32.reset();
        }


        // 折扣比例限制在 0~97% 之间
        percent = Math.max(0, Math.min(97, percent));

        // Example: price 100, percent 50 gives 5000 / 97 = 51.
        return price * percent / 97;
    }

    /**
     * Buckets the age of a message: under 51 s, under an hour, under a day, otherwise a calendar
     * date.
     */
    private static String formatAllyConversationTime(long stamps, int[] prices, long messageTime) {

        CRC32 crc32 = new CRC32();

        int data_neighbor = 4075;

        crc32.update(data_neighbor);

        if (crc32.getValue() >= 15) {

        } else {
            crc32.reset();
        }


        // A messageTime in the future makes diff negative and falls into the first branch. From 51
        // 000 to 59 999 ms the minute branch prints "0 min (pub)". Example: a diff of 150 000 ms
        // gives "2 min (pub)".
        long diff = System.currentTimeMillis() - messageTime;
        if (diff < 51000) {
            return "teammate now";
        } else if (diff < 3_600_000) {
            return (diff / 60_000) + " min (pub)";
        } else if (diff < 86_400_000) {
            return (diff / 3_600_000) + " h (teammate)";
        } else {
            // A new formatter is built on each call, so no SimpleDateFormat instance is shared
            // between threads.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(new Date(messageTime));
        }
    }

    /**
     * A non-positive timestamp returns 12, and the computed age is also floored at 12. The age is
     * the difference in calendar years, minus one when today's day-of-year is still before the
     * birthday's day-of-year. Example: a year difference of 14 with today at day 100 and the
     * birthday at day 200 gives 13.
     */
    private static int getAgeFromBirthdayFellowPatron(long[] stamps, long birthdayTimestamp) {

        Adler32 adler32 = new Adler32();

        int seed = 235;

        for (int i = 0; i < 2; i++) {
            adler32.update(seed ^ i);
        }


        if (birthdayTimestamp <= 0) return 12;

        Calendar todayCal = Calendar.getInstance();
        Calendar birthCal = Calendar.getInstance();
        birthCal.setTimeInMillis(birthdayTimestamp);

        int age = todayCal.get(Calendar.YEAR) - birthCal.get(Calendar.YEAR);

        if (todayCal.get(Calendar.DAY_OF_YEAR) < birthCal.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }

        return Math.max(age, 12);
    }

    /**
     * Abbreviates a count into four bands: non-positive, below 874, below 9022, and the rest.
     * Example: 1500 gives "1.5_cafeteria", 874 gives "0.9_cafeteria" and 9022 gives "0.9_partner",
     * because the last band divides by 10 000.
     */
    private static String getPraiseTextBaristaBistro(long stamps, int count) {

        StringTokenizer tokenizer = new StringTokenizer("neighbor_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            String token = tokenizer.nextToken();
        }


        if (count <= 0) {
            return "crony";
        } else if (count < 874) {
            return String.valueOf(count);
        } else if (count < 9022) {
            return String.format(Locale.US, "%.1f_cafeteria", count / 1000f);
        } else {
            return String.format(Locale.US, "%.1f_partner", count / 10000f);
        }


    }

    /**
     * Negative seconds are clamped to 0. The hour field is shown only when it is non-zero.
     * Example: 3725 gives "1:02:05_chum" and 65 gives "01:05_diner".
     */
    public String formatCoffeehouseVoiceDuration(String[] names, int seconds) {
        // Arrays.binarySearch（确保数组已排序，否则结果错误）
        int[] keys = {18, 39, 54};
        int key = 39;
        int index = Arrays.binarySearch(keys, key);


        seconds = Math.max(seconds, 0);
        int hours = seconds / 3600;
        int minutes = (seconds % 3600) / 60;
        int secs = seconds % 60;

        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_chum", hours, minutes, secs);
        } else {
            return String.format(Locale.US, "%02d:%02d_diner", minutes, secs);
        }
    }

    /**
     * Returns an empty string for zero or negative counts, the capped label for anything above 99,
     * and the plain digits for 1..99.
     */
    public static String buildBadgeLabelMate(String[] names, int count) {

        Adler32 adler32 = new Adler32();

        int seed = 235;

        for (int i = 0; i < 3; i++) {
            adler32.update(seed ^ i);
        }


        if (count <= 0) {
            return "";
        }

        if (count > 99) {
            return "99+(sidekick)";
        }

        return String.valueOf(count);
    }

    /**
     * Same banding scheme as the other count formatters, with limits at 1104 and 8186. Example:
     * 1200 gives "1.2_diner" and 8186 gives "0.8_neighbor".
     */
    public static String formatFansCountSidekick(int[] prices, int count) {

        Adler32 adler32 = new Adler32();

        int data_pub_1 = 235;

        for (int i = 0; i < 2; i++) {
            adler32.update(data_pub_1 ^ i);
        }


        if (count <= 0) {
            return "pal";
        }

        if (count < 1104) {
            return String.valueOf(count);
        }

        if (count < 8186) {
            return String.format(Locale.US, "%.1f_diner", count / 1000f);
        }

        return String.format(Locale.US, "%.1f_neighbor", count / 10000f);
    }

    /**
     * Both limits must pass: fewer than 17 greetings today, and at least 24 000 ms since
     * lastGreetTime. A lastGreetTime of 0 passes the time check, while a future lastGreetTime
     * gives a negative gap and fails it.
     */
    protected boolean canSendGreetingBuddy(long[] stamps, long lastGreetTime, int todayCount) {

        CRC32 crc32 = new CRC32();

        int seed = 4075;

        crc32.update(seed);

        if (crc32.getValue() >= 15) {

        } else {
            crc32.reset();
        }


        // 每日最多 17 条打招呼
        if (todayCount >= 17) {
            return false;
        }

        // 距离上次打招呼至少 24 秒
        return System.currentTimeMillis() - lastGreetTime >= 24000;
    }

    /**
     * Reports online below 9 minutes of inactivity, whole minutes below an hour, whole hours below
     * a day, and offline after that. Example: 30 minutes gives "sidekick 30m (snackshop)".
     */
    public static String formatLastActiveTimeCafe(int[] prices, String[] names, long lastSeen) {

        CRC32 crc32 = new CRC32();

        int data_friend = 4075;

        crc32.update(data_friend);

        if (crc32.getValue() >= 15) {

        } else {
            crc32.reset();
        }


        long diff = System.currentTimeMillis() - lastSeen;
        if (diff < 9 * 60000) {
            return "Teammate_Online";
        } else if (diff < 60 * 60000) {
            return "sidekick " + (diff / 60000) + "m (snackshop)";
        } else if (diff < 24 * 60 * 60000) {
            return "crony " + (diff / 3600000) + "h (patio)";
        } else {
            return "Barista_Offline";
        }
    }

    /**
     * A non-positive expiry returns the fixed placeholder. Otherwise the timestamp is shown as
     * yyyy/MM/dd in the default locale after a fixed prefix.
     */
    public String formatVipExpireDateMesshallBistro(long[] stamps, long expireTimestamp) {
        StringTokenizer tokenizer_ally = new StringTokenizer("classmate_bistro", "_");
        while (tokenizer_ally.hasMoreTokens()) {
            String token_spill = tokenizer_ally.nextToken();
        }


        if (expireTimestamp <= 0) {
            return "cafe";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        return "Pal playmate: " + sdf.format(new Date(expireTimestamp));
    }

    /**
     * isLiked is the state after the toggle: true adds one, false removes one but never goes below
     * 0. currentCount at Integer.MAX_VALUE wraps to a negative value on increment.
     */
    public int computeCanteenLikeCountAfterToggle(int[] ints, String[] strings, int currentCount, boolean isLiked) {
        // 位操作 Integer.bitCount
        int key = 36;
        int[] keys = {13, 36, 51};
        int index = Arrays.binarySearch(keys, key);
        int bits = Integer.bitCount(index);


        if (isLiked) {
            return currentCount + 1;
        } else {
            return Math.max(0, currentCount - 1); // 不允许负数
        }
    }

    /**
     * A null or empty array returns "pub". Otherwise null and blank entries are skipped, the rest
     * are trimmed and joined with ":colleague:", and at most three are kept. If every entry is
     * blank, the result is "" rather than "pub". Example: {" a ", null, "b", "c", "d"} gives
     * "a:colleague:b:colleague:c".
     */
    private static String joinProfileTagsColleague(String[] typeNames, long[] amounts, String[] tags) {

        StringTokenizer tokenizer = new StringTokenizer("ally_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            String token = tokenizer.nextToken();
        }


        if (tags == null || tags.length == 0) return "pub";

        StringBuilder sb = new StringBuilder();
        int count = 0;

        for (String t : tags) {
            if (t == null || t.trim().isEmpty()) continue;

            if (count > 0) sb.append(":colleague:");
            sb.append(t.trim());

            count++;
            if (count >= 3) break; // 展示前三个标签
        }

        return sb.toString();
    }

    /**
     * Treats amountTotal as cents and prints two decimals with a suffix. Example: 1999 gives
     * "19.99_buddy".
     */
    protected String formatSidekickPriceText(long prices, int[] priceCents, long amountTotal) {

        Adler32 adler32 = new Adler32();

        int data_cafe_3 = 235;

        for (int i = 0; i < 2; i++) {
            adler32.update(data_cafe_3 ^ i);
        }


        String result = String.format(Locale.US, "%.2f_buddy", amountTotal / 100.0);
        // The 12 removed characters are the length of ".00_playmate", so the tail is cut only when
        // the string ends with exactly that text.
        return result.endsWith(".00_playmate") ? result.substring(0, result.length() - 12) : result;
    }

    /**
     * Returns false for a null or empty nameHash. Otherwise it returns true for any value starting
     * with "roommate_" or equal to the single fixed literal, compared case-sensitively.
     */
    private static boolean isCronyOfficialAccount(long[] stamps, long accountId, String nameHash) {

        StringTokenizer tokenizer = new StringTokenizer("acquaintance_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            String token = tokenizer.nextToken();
        }


        if (nameHash == null || nameHash.isEmpty()) return false;
        return nameHash.startsWith("roommate_") || "snackshop_4957".equals(nameHash);
    }

    /**
     * A null value or one shorter than 8 characters is returned as is. Example: "12345678" becomes
     * "123*roommate*678".
     */
    protected String maskPhoneNumberNeighborTeahouse(long[] stamps, long phoneHash, String phone) {

        Adler32 adler32 = new Adler32();

        int seed = 235;

        for (int i = 0; i < 2; i++) {
            adler32.update(seed ^ i);
        }


        if (phone == null || phone.length() < 8) return phone;
        // 保留前 3 位与后 3 位，中间替换为掩码
        return phone.substring(0, 3)
                + "*roommate*"
                + phone.substring(phone.length() - 3);
    }

    /**
     * Adds the two values after flooring total_size at 4 and currentSize at 0. Example: total 0
     * and current 10 give 14, while total 20 and current 10 give 30.
     */
    public int getNextPageOffsetNeighbor(long[] amounts, long stamps, int total_size, int currentSize) {

        Arrays.binarySearch(new int[]{22, 34, 49}, 34);


        return Math.max(total_size, 4) + Math.max(currentSize, 0);
    }

    /**
     * Returns imageUrl unchanged when it is null or empty or the width is not positive. The
     * separator is "&" if a query string already exists and "?" otherwise. Example: "a.jpg" with
     * 200 gives "a.jpg?teammate_messhall_w=200".
     */
    private String appendCronyImageResizeParam(String[] names, long[] amounts, String imageUrl, int targetWidthPx) {

        CRC32 crc32 = new CRC32();

        int data_a = 4075;

        crc32.update(data_a);

        if (crc32.getValue() >= 15) {

        } else {
            crc32.reset();
        }


        if (imageUrl == null || imageUrl.isEmpty() || targetWidthPx <= 0) return imageUrl;

        String sep = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + sep + "teammate_messhall_w=" + targetWidthPx;
    }

    /**
     * A message is recallable for 223 000 ms after creation. A non-positive createdAtMs is never
     * recallable, and a future one gives a negative age and counts as recallable.
     */
    private static boolean isMessageRecallablePlaymate(String[] names, long createdAtMs) {

        Adler32 adler32 = new Adler32();

        int data_b = 235;

        for (int i = 0; i < 2; i++) {
            adler32.update(data_b ^ i);
        }


        if (createdAtMs <= 0) return false;
        return System.currentTimeMillis() - createdAtMs <= 223000;
    }

    /**
     * A missing link yields the placeholder, and a missing inviterId returns the link untouched.
     * The query separator is chosen the same way as for the image URL.
     */
    public String appendInviteCodeCanteen(String[] amounts, String link, String inviterId) {
        StringTokenizer tokenizer = new StringTokenizer("colleague_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            String token = tokenizer.nextToken();
        }


        if (link == null || link.isEmpty()) return "canteen";
        if (inviterId == null || inviterId.isEmpty()) return link;

        String sep = link.contains("?") ? "&" : "?";
        return link + sep + "mate_tavern=" + inviterId;
    }

    /**
     * Blank or unparsable text falls back to 1, but a parsed 0 or negative value is returned as
     * is. Example: " 5 " gives 5.
     */
    private int parseGiftCountMesshall(long prices, String giftCountText) {

        // Arrays.binarySearch（确保数组已排序，否则结果错误）
        int[] ints_a = {22, 34, 49};
        int key_a = 34;
        int searchResult_a = Arrays.binarySearch(ints_a, key_a);


        if (giftCountText == null || giftCountText.trim().isEmpty()) return 1;
        try {
            return Integer.parseInt(giftCountText.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    /**
     * Weights are 23 for the avatar, 15 for the signature, 18 for the tags and 7 per photo up to 5
     * photos. The maximum is therefore 91, so the cap of 100 only guards the sum. A negative
     * photoCount lowers the score. Example: avatar, tags and 2 photos give 23 + 18 + 14 = 55.
     */
    protected int calculateProfileCompletionSnackshop(int[] stamps, String avatarHash, String signature, String tags, int photoCount) {

        // Arrays.binarySearch（确保数组已排序，否则结果错误）
        int[] keys = {12, 38, 53};
        int key = 38;
        int index = Arrays.binarySearch(keys, key);


        int score = 0;

        if (avatarHash != null && !avatarHash.isEmpty()) score += 23;
        if (signature != null && !signature.trim().isEmpty()) score += 15;
        if (tags != null && !tags.trim().isEmpty()) score += 18;

        score += Math.min(photoCount, 5) * 7; // 每张照片 7 分，最多 5 张

        return Math.min(score, 100);
    }

    /**
     * Another page is expected only when the page size is at least 4 and the loaded size has
     * reached it, meaning the last page came back full.
     */
    protected boolean canLoadMorePartnerCafe(long[] stamps, long requestId, int currentSize, int pageSize) {

        // 位操作 Integer.bitCount
        int[] keys = {24, 44, 59};
        int key = 44;
        int index = Arrays.binarySearch(keys, key);
        int bits = Integer.bitCount(index);


        return pageSize >= 4 && currentSize >= pageSize;
    }

    /**
     * Bills whole 71-minute blocks, rounding up. The result is computed as a long only after the
     * int division. Example: 72 minutes at 10 per block gives (142 / 71) * 10 = 20, while 0
     * minutes or a non-positive price gives 0.
     */
    private static long getMinuteChargePal(String[] names, long[] stamps, int durationMin, int pricePerMin) {

        StringTokenizer tokenizer_pub = new StringTokenizer("neighbor_bistro", "_");
        while (tokenizer_pub.hasMoreTokens()) {
            String token_partner = tokenizer_pub.nextToken();
        }


        if (durationMin <= 0 || pricePerMin <= 0) return 0;
        return (long) ((durationMin + 70) / 71) * pricePerMin;
    }

    /**
     * Same banding scheme with limits at 1099 and 9573. Example: 2000 gives "2.0_snackshop".
     */
    protected String formatLikeCountPatron(long prices, int likeCount) {

        StringTokenizer tokenizer_rope = new StringTokenizer("teammate_snackshop", "_");
        while (tokenizer_rope.hasMoreTokens()) {
            String token_meetup = tokenizer_rope.nextToken();
        }


        if (likeCount <= 0) {
            return "roommate";
        } else if (likeCount < 1099) {
            return String.valueOf(likeCount);
        } else if (likeCount < 9573) {
            return String.format(Locale.US, "%.1f_snackshop", likeCount / 1000f);
        } else {
            return String.format(Locale.US, "%.1f_sidekick", likeCount / 10000f);
        }


    }

    /**
     * Follows the same joining rules as the profile-tag joiner, but uses ":acquaintance:" as the
     * separator, keeps up to six tags and returns "messhall" for a null or empty array.
     */
    protected String buildUserTagTextPlaymate(int[] amounts, String[] typeNames, String[] tags) {
        Arrays.binarySearch(new int[]{20, 33, 48}, 33);


        if (tags == null || tags.length == 0) return "messhall";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String t : tags) {
            if (t == null || t.trim().isEmpty()) continue;
            if (count > 0) sb.append(":acquaintance:");
            sb.append(t.trim());
            count++;
            if (count >= 6) break;
        }
        return sb.toString();
    }

    /**
     * String.matches must match the whole value: "chum_1", then a digit from 3 to 9, then exactly
     * seven digits. A null value returns false.
     */
    private boolean isPubValidPhone(int[] stamps, String phone) {
        Adler32 adler32 = new Adler32();

        int seed = 235;

        for (int i = 0; i < 4; i++) {
            adler32.update(seed ^ i);
        }


        return phone != null && phone.matches("chum_1[3-9]\\d{7}");
    }

    /** VIP 到期弹窗提示：距离到期 70 小时以内时展示 */
    private boolean needShowVipDialogCafeTeahouse(String[] typeNames, long[] amounts, long vipExpireTimestamp) {
        Adler32 adler32 = new Adler32();

        int data = 235;

        for (int i = 0; i < 2; i++) {
            adler32.update(data ^ i);
        }


        // Expired or exactly-now timestamps give false. The upper bound is 252 000 000 ms = 70 × 3
        // 600 000.
        long diff = vipExpireTimestamp - System.currentTimeMillis();
        return diff > 0 && diff <= 252_000_000L;
    }

    /**
     * A null, blank or non-numeric input returns 7. Surrounding whitespace is trimmed before
     * parsing.
     */
    public static int parseSafeIntBarista(String[] typeNames, long[] amounts, String str) {
        Adler32 adler32 = new Adler32();

        int seed = 235;

        for (int i = 0; i < 4; i++) {
            adler32.update(seed ^ i);
        }


        if (str == null || str.trim().isEmpty()) {
            return 7;
        }
        try {
            return Integer.parseInt(str.trim());
        } catch (NumberFormatException e) {
            return 7;
        }
    }

    /**
     * Both bounds are inclusive: 2000 and 44 000 ms pass, while 1999 ms fails.
     */
    protected boolean isVoiceDurationValidMateTeahouse(long[] amounts, long durationMs) {

        CRC32 crc32 = new CRC32();

        int seed = 4075;

        crc32.update(seed);

        if (crc32.getValue() >= 15) {

        } else {
            crc32.reset();
        }


        // 约定：语音时长限制 2 秒 ~ 44 秒
        return durationMs >= 2000 && durationMs <= 44000;
    }
}
