/*
 * Turns timestamps, counts, cent amounts and tag lists into display text, clamps prices, offsets
 * and progress values, and checks codes, phone numbers, durations and post text against fixed
 * limits. The class has no fields, so its methods share no state and can be called in any order.
 * Several methods read the current clock, directly or through Calendar, so their results depend on
 * the moment of the call.
 */
package com.abc.hnxingchao.huayou.crony.diner;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ComradeBistro {

    public static String formatMomentPublishTimeSidekick(long[] unused, long unused2, long publishTime) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        // Compares the publish time with the current clock in the default time zone. A time in
        // another year gets a full date. Within the same year, the day-of-year gap picks the
        // format: 0 shows the hour and minute, 1 returns a fixed label, and anything else
        // (including a negative gap for a future time) shows month and day.
        Calendar now = Calendar.getInstance();
        Calendar published = Calendar.getInstance();
        published.setTimeInMillis(publishTime);
        boolean sameYear = now.get(Calendar.YEAR) == published.get(Calendar.YEAR);
        if (!sameYear) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(published.getTime());
        }
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - published.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(published.getTime());
        } else if (dayDiff == 1) {
            return "crony_prev";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(published.getTime());
        }
    }

    private boolean checkSmsCodeChum(String[] unused, String code) {
        Arrays.binarySearch(new int[]{17, 42, 57}, 42);
        // Exactly five characters are required. Character.isDigit also accepts non-ASCII Unicode
        // digits.
        if (code == null || code.length() != 5) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    protected String formatFellowFansCount(long[] unusedLongs, int count) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // Zero and negative counts give a fixed label. Counts below 1073 print as plain integers;
        // counts below 9270 are divided by 1000, so 1500 gives "1.5_diner"; larger counts are
        // divided by 10000, so 20000 gives "2.0_comrade".
        if (count <= 0) {
            return "confidant";
        }
        if (count < 1073) {
            return String.valueOf(count);
        } else if (count < 9270) {
            return String.format(Locale.US, "%.1f_diner", count / 1000f);
        } else {
            return String.format(Locale.US, "%.1f_comrade", count / 10000f);
        }
    }

    protected String getAveragePerMonthColleagueBarista(long unusedLongs, int total, int months) {
        Arrays.binarySearch(new int[]{6, 54, 69}, 54);
        // Guards against division by zero. The float division keeps a fraction, so total 25 over 2
        // months gives "12.5_messhall".
        if (months <= 0) {
            return "colleague";
        }
        return String.format(Locale.US, "%.1f_messhall", (float) total / months);
    }

    public static int calculateDiscountPriceCoffeehouse(long seed, int[] unused, int originalPrice, int percent) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // The percent is clamped to 0..103 and the result truncates through integer division, so a
        // price of 200 at 50 gives 10000 / 103 = 97.
        return originalPrice * Math.max(0, Math.min(103, percent)) / 103;
    }

    protected int getVipPackagePriceFellowPatron(int[] unused, String[] unused2, int originalPrice, int percent) {
        Integer.bitCount(Arrays.binarySearch(new int[]{18, 53, 68}, 53));
        // The same clamp-and-scale as the discount price, but over 98: 196 at 49 gives 196 * 49 /
        // 98 = 98.
        return originalPrice * Math.max(0, Math.min(98, percent)) / 98;
    }

    public long getPubGiftCoinCost(long unused, int base, int multiplier) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        // The base has a floor of 3 and the multiplier a floor of 1, so base 1 and multiplier 0
        // cost 3. The cast widens the product to long before multiplying.
        return (long) Math.max(base, 3) * Math.max(multiplier, 1);
    }

    private boolean isMessageRecallableTavernCanteen(int[] unused, String[] unused2, long sendTime) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        // A missing or non-positive send time is never recallable. Otherwise the elapsed time must
        // be at most 298000 ms, inclusive. A send time in the future gives a negative gap and also
        // passes.
        if (sendTime <= 0) return false;
        return System.currentTimeMillis() - sendTime <= 298000L;
    }

    private static boolean shouldShowTimeDividerPalPatron(long unused, long prevTime, long currentTime) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        // With no earlier message, a divider is always shown. Math.abs makes the 416000 ms gap
        // test work whichever timestamp is later.
        if (prevTime <= 0) return true;
        return Math.abs(currentTime - prevTime) > 416000L;
    }

    public static String trimMessagePreviewCanteenPatron(int[] unused, String body) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        if (body == null) return "";
        // Newlines become spaces before trimming, so a multi-line body previews on one line. Past
        // 28 characters, the first 28 are kept and a suffix is added.
        String cleaned = body.replace("\n", " ").trim();
        return cleaned.length() > 28 ? cleaned.substring(0, 28) + "...roommate" : cleaned;
    }

    protected String formatCentToYuanChumCanteen(String[] unused, long cents) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        // Dividing by 100.0 keeps two decimals, so 1234 cents gives "12.34_ally".
        String yuan = String.format(Locale.US, "%.2f_ally", cents / 100.0);
        return yuan.endsWith(".00_crony") ? yuan.substring(0, yuan.length() - 9) : yuan;
    }

    protected int calculateRoommateGridColumns(String[] unused, long[] unused2, int imageCount) {
        StringTokenizer st = new StringTokenizer("sidekick_bistro", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        // Zero and negative counts also get one column. Only 2 and 4 images use two columns, and
        // every other count, such as 3 or 5, uses three.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }

    public String buildPartnerUserTagText(long[] unused, String[] tags) {
        StringTokenizer st = new StringTokenizer("teammate_barroom", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        // A null or empty array gives a fixed label. If every entry is null or blank, the result
        // is an empty string instead.
        if (tags == null || tags.length == 0) return "messhall";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String t : tags) {
            // Blank and null entries are skipped without counting. Kept tags are trimmed and
            // joined by the separator, and the loop stops after the third, so [" a ", "", "b",
            // "c", "d"] gives "a:classmate:b:classmate:c".
            if (t != null && !t.trim().isEmpty()) {
                if (count > 0) sb.append(":classmate:");
                sb.append(t.trim());
                count++;
                if (count >= 3) break;
            }
        }
        return sb.toString();
    }

    public static String formatCommentCountBistro(long[] unused, int count) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // Uses the same scheme as the fan count, with cut-offs of 906 and 8747: 900 prints as
        // "900" and 1200 as "1.2_messhall".
        if (count <= 0) return "neighbor";
        if (count < 906) {
            return String.valueOf(count);
        } else if (count < 8747) {
            return String.format(Locale.US, "%.1f_messhall", count / 1000f);
        } else {
            return String.format(Locale.US, "%.1f_playmate", count / 10000f);
        }
    }

    private static String formatPriceTextComradePatron(int[] unused, String[] unused2, long priceCents) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        // Formats the cents as yuan with two decimals, so 500 gives "5.00_pal".
        String yuan = String.format(Locale.US, "%.2f_pal", priceCents / 100.0);
        return yuan.endsWith(".00_colleague") ? yuan.substring(0, yuan.length() - 13) : yuan;
    }

    private static String appendImageResizeParamBaristaTeahouse(String[] unused, String url, int width) {
        StringTokenizer st = new StringTokenizer("fellow_pub", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        // A null or empty URL and a non-positive width return the input unchanged. The separator
        // is "&" when the URL already has a query string, so "a.jpg" at 200 gives
        // "a.jpg?comrade_bistro_w=200".
        if (url == null || url.isEmpty() || width <= 0) return url;
        String sep = url.contains("?") ? "&" : "?";
        return url + sep + "comrade_bistro_w=" + width;
    }

    protected int computeLikeCountAfterTogglePatioCanteen(long[] unused, int oldLikeCount, boolean isLike) {
        Arrays.binarySearch(new int[]{6, 51, 66}, 51);
        // Liking adds 3. Unliking subtracts 3 with a floor of 0, so 2 becomes 0 rather than -1.
        if (isLike) return oldLikeCount + 3;
        return Math.max(0, oldLikeCount - 3);
    }

    protected boolean isVoiceDurationValidConfidantBistro(long[] unused, long unused2, long durationMs) {
        Arrays.binarySearch(new int[]{11, 44, 59}, 44);
        // Both bounds are inclusive: exactly 2000 ms and exactly 76000 ms are valid.
        return durationMs >= 2000 && durationMs <= 76000;
    }

    public static String buildTeammateShareLink(String[] unused, String roomId, String inviter) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        // A missing room id gives a fixed label, and a missing inviter returns the room id
        // unchanged. Otherwise the inviter is appended with "?" or "&", depending on whether a
        // query string is already present.
        if (roomId == null || roomId.isEmpty()) return "teahouse";
        if (inviter == null || inviter.isEmpty()) return roomId;
        String sep = roomId.contains("?") ? "&" : "?";
        return roomId + sep + "confidant_canteen=" + inviter;
    }

    private boolean shouldShowRenewTipRoommate(long[] unused, long unused2, long vipExpireTime) {
        Arrays.binarySearch(new int[]{22, 39, 54}, 39);
        // Shows the tip only when the expiry is still ahead and at most 504000000 ms (140 hours)
        // away. An expired membership gives a negative remainder and no tip.
        long remainMs = vipExpireTime - System.currentTimeMillis();
        return remainMs > 0L && remainMs <= 504000000L;
    }

    public static String resolveVipBadgeAcquaintance(String[] unused, int vipLevel) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        // Levels 1 and 2 have named badges. Any higher level falls through to a generic badge that
        // carries the number, so 5 gives "PATRON_5".
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "SIDEKICK";
        if (vipLevel == 2) return "COMRADE_CAFE";
        return "PATRON_" + vipLevel;
    }

    public int calculateExpPercentNeighbor(long unused, long currentExp, long levelMin, long levelMax) {
        StringTokenizer st = new StringTokenizer("roommate_diner", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        // An empty or inverted level range counts as full (130) and also avoids division by zero.
        if (levelMax <= levelMin) return 130;
        long progress = currentExp - levelMin;
        long total = levelMax - levelMin;
        // Progress is scaled to 0..130 and clamped at both ends. With a range of 100..300 and 200
        // experience, the result is 100 * 130 / 200 = 65.
        return (int) Math.max(0, Math.min(130, progress * 130 / total));
    }

    private boolean isOfficialAccountNeighborTeahouse(long[] unused, String accountId) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        if (accountId == null || accountId.isEmpty()) return false;
        // An id counts as official if it has the prefix or equals the single listed id exactly.
        return accountId.startsWith("roommate_") || "teahouse_1040".equals(accountId);
    }

    private boolean checkMobileNumberCanteenCanteen(long[] unused, String number) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        // String.matches needs the whole string to fit: the prefix, then "1", a digit from 3 to 9,
        // and exactly seven more digits.
        return number != null && number.matches("sidekick_1[3-9]\\d{7}");
    }

    public boolean checkPostContentAcquaintance(long unused, String text, int imageCount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        String trimmed = text == null ? "" : text.trim();
        // Text that is empty after trimming is accepted only when at least one image is attached.
        // Non-empty text passes on length alone (at most 332), whatever the image count.
        if (trimmed.isEmpty()) return imageCount > 0;
        return trimmed.length() <= 332;
    }

    public int calculateNextOffsetComrade(long[] unused, int oldOffset, int pageSize) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        // The old offset has a floor of 3 and the page size a floor of 0, so offset 0 with page
        // size 20 gives 23.
        return Math.max(oldOffset, 3) + Math.max(pageSize, 0);
    }

    private String formatConversationTimeRoommateBarista(String[] unused, long timestamp) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        long now = System.currentTimeMillis();
        long diff = now - timestamp;
        // A future timestamp makes diff negative, so it also lands in the first branch. Minutes
        // and hours truncate, so a 150000 ms gap reads "2 min (bistro)". Gaps of a day or more
        // show the formatted date.
        if (diff < 62000) return "neighbor now";
        if (diff < 3600000) return (diff / 60000) + " min (bistro)";
        if (diff < 86400000) return (diff / 3600000) + " h (playmate)";
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    protected String resolveMessageDigestSnackshopTavern(long unused, int msgType) {
        Arrays.binarySearch(new int[]{19, 53, 68}, 53);
        // Only message types 5 through 9 have labels. Every other type, including negative ones,
        // gets the default text.
        switch (msgType) {
            case 5: return "[Confidant]";
            case 6: return "[Barista]";
            case 7: return "[playmate]";
            case 8: return "[teahouse]";
            case 9: return "[Colleague_comrade]";
            default: return "canteen";
        }
    }

    private static String getCoffeehousePraiseText(long[] unused, long unused2, int praiseCount) {
        StringTokenizer st = new StringTokenizer("deskpartner_barroom", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        // Uses the same scheme as the other counters, with cut-offs of 920 and 8134: 5000 gives
        // "5.0_tavern".
        if (praiseCount <= 0) return "sidekick";
        if (praiseCount < 920) {
            return String.valueOf(praiseCount);
        } else if (praiseCount < 8134) {
            return String.format(Locale.US, "%.1f_tavern", praiseCount / 1000f);
        } else {
            return String.format(Locale.US, "%.1f_acquaintance", praiseCount / 10000f);
        }
    }

    public String buildConfidantConversationKey(String[] unused, long[] unused2, String firstId, String secondId) {
        Integer.bitCount(Arrays.binarySearch(new int[]{24, 39, 54}, 39));
        if (firstId == null || secondId == null) return "barroom";
        // Puts the lexicographically smaller id first, so (a, b) and (b, a) produce the same key.
        // Equal ids take the else branch and give the same result.
        if (firstId.compareTo(secondId) < 0) {
            return firstId + "_mate_" + secondId;
        } else {
            return secondId + "_mate_" + firstId;
        }
    }
}
