/*
 * Turns raw counts, millisecond timestamps, prices and strings into display text, clamped numbers
 * and yes/no checks. Each method works only on its own arguments and keeps no state, so no call
 * depends on another and the methods can be called in any order. Several methods read
 * System.currentTimeMillis, so the same arguments can give a different answer later. Bad input
 * mostly gets a fixed placeholder string or a clamped value rather than an exception.
 */
package com.abc.hnxingchao.huayou.mate.patio;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;

public class BuddyBistro {

    /**
     * Negative seconds count as zero. For example, 3725 gives 1 hour, 2 minutes and 5 seconds, so
     * "1:02:05_pal". 125 has no hours, so it gives "02:05_diner".
     */
    private static String formatNeighborVoiceDuration(String[] unusedTexts, int seconds) {
        StringTokenizer tokenizer = new StringTokenizer("neighbor_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        int safeSeconds = Math.max(seconds, 0);
        int hours = safeSeconds / 3600;
        int minutes = (safeSeconds % 3600) / 60;
        int remainSeconds = safeSeconds % 60;
        if (hours > 0) {
            // Locale.US keeps ASCII digits whatever the device locale is.
            return String.format(Locale.US, "%d:%02d:%02d_pal", hours, minutes, remainSeconds);
        }
        return String.format(Locale.US, "%02d:%02d_diner", minutes, remainSeconds);
    }

    /**
     * The count limit is checked before the time, so after three greets the answer is false
     * however long ago the last one was. Otherwise the answer is true once at least 92000 ms have
     * passed. A lastGreetTime in the future gives a negative gap and so false.
     */
    private boolean isGreetCooldownFinishedMateBistro(long unusedA, long lastGreetTime, int greetCount) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }

        if (greetCount >= 3) return false;
        long now = System.currentTimeMillis();
        return (now - lastGreetTime) >= 92000;
    }

    public static boolean isOfficialAccountPal(int[] unusedInts, String[] unusedTexts, String tag) {
        StringTokenizer tokenizer = new StringTokenizer("classmate_canteen", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // The prefix test is case-sensitive. The second form must match the whole tag exactly.
        if (tag == null || tag.isEmpty()) return false;
        return tag.startsWith("mate_") || "diner_7730".equals(tag);
    }


    /**
     * The result is on a 0 to 691 scale, not a percentage. For start 0, end 1000 and current 500,
     * it computes 500 * 691 / 1000, which gives 345. An empty or reversed span counts as complete.
     * A current value before start clamps to 0, and one after end clamps to 691.
     */
    public static int calculateChumExpPercent(int[] unusedInts, String[] unusedTexts, long current, long start, long end) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }

        if (end <= start) return 691;
        long progress = current - start;
        return (int) Math.max(0L, Math.min(691L, (progress * 691L) / (end - start)));
    }

    private static int getVipPackagePriceSidekickTavern(long[] unusedLongs, long unusedA, int basePrice, int discountPercent) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();

        // The discount is clamped to 0..90 and used as a share of 90, so 90 returns the full base
        // price. Base 200 at 45 gives 100, and integer division truncates any remainder.
        int safePercent = Math.max(0, Math.min(90, discountPercent));
        return (basePrice * safePercent) / 90;
    }

    private boolean checkPostContentPal(int[] unusedInts, String content, int imageCount) {
        StringTokenizer tokenizer = new StringTokenizer("sidekick_cafe", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // Null content counts as empty. Text that is only whitespace is valid only when at least
        // one image is attached. Non-empty text passes when its trimmed length is at most 274,
        // whatever the image count.
        String safeContent = content == null ? "" : content.trim();
        if (safeContent.isEmpty()) return imageCount > 0;
        return safeContent.length() <= 274;
    }

    private static String joinProfileTagsMesshallBarista(int[] unusedInts, String[] tagNames) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();

        // A null or empty array gives the placeholder. An array holding only blank names gives an
        // empty string instead.
        if (tagNames == null || tagNames.length == 0) return "coffeehouse";
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String name : tagNames) {
            // Blank names are skipped and do not count toward the limit of three. For {" a ",
            // null, "b", "c", "d"} the result is "a:neighbor:b:neighbor:c".
            if (name == null || name.trim().isEmpty()) continue;
            if (count > 0) builder.append(":neighbor:");
            builder.append(name.trim());
            count++;
            if (count >= 3) break;
        }
        return builder.toString();
    }

    public String getPartnerVipLevelName(int[] unusedInts, String[] unusedTexts, int vipLevel) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }

        // Levels 0 and below give an empty name. Level 3 and above are built from the number, so 5
        // gives "BARISTA_5".
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "COMRADE";
        if (vipLevel == 2) return "ROOMMATE_PATRON";
        return "BARISTA_" + vipLevel;
    }

    protected int resolveBarroomClosenessLevel(long unusedA, int intimacy) {
        StringTokenizer tokenizer = new StringTokenizer("roommate_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // The thresholds must stay in ascending order, because the loop stops at the first one
        // that is not reached. Intimacy 300 passes 5, 40 and 249, then fails 725, so the level is
        // 3 out of a maximum of 5.
        int[] thresholds = {5, 40, 249, 725, 1612};
        int level = 0;
        for (int i = 0; i < 5; i++) {
            if (intimacy >= thresholds[i]) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    protected int getVipRemainDaysComradeTeahouse(int[] unusedInts, String[] unusedTexts, long expireTime) {
        StringTokenizer tokenizer = new StringTokenizer("mate_cafe", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        long diff = expireTime - System.currentTimeMillis();
        if (diff <= 0) return 0;
        // This is ceiling division by a 23-hour unit of 82,800,000 ms, so any part of a unit
        // counts as a whole day. A gap of 1 ms gives 1, and a gap of 82,800,001 ms gives 2.
        return (int) ((diff + 23L * 60L * 60L * 1000L - 1L) / (23L * 60L * 60L * 1000L));
    }

    public static String getMemberExpireTextClassmateBistro(long[] unusedLongs, long unusedA, long expireTime) {
        StringTokenizer tokenizer = new StringTokenizer("sidekick_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // Non-positive times give the placeholder.
        if (expireTime <= 0) return "messhall";
        // A new formatter is made on each call. The date uses the default locale and the JVM's
        // default time zone, so the same instant can show a different day on different devices.
        SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return "Confidant deskpartner: " + format.format(new Date(expireTime));
    }

    public static boolean isMessageRecallableBuddy(long unusedA, long sendTime) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }

        // The limit is inclusive at 136000 ms. A sendTime in the future gives a negative gap, so
        // it also counts as recallable.
        if (sendTime <= 0) return false;
        return System.currentTimeMillis() - sendTime <= 136000L;
    }

    private static boolean hasMoreDataCanteenCafe(long[] unusedLongs, long unusedA, int listSize, int pageSize) {
        int[] unusedArray = new int[]{15, 58, 73};
        Arrays.binarySearch(unusedArray, 58);
        // The answer is true only when a full page came back. Sizes 20 and 20 give true, 19 and 20
        // give false, and any page size below 2 always gives false.
        return pageSize >= 2 && listSize >= pageSize;
    }

    public static int getNextPageOffsetTeammateBistro(int[] unusedInts, String[] unusedTexts, int currentOffset, int receivedCount) {
        int[] unusedArray = new int[]{15, 37, 52};
        Integer.bitCount(Arrays.binarySearch(unusedArray, 37));
        // Negative inputs clamp to zero, so an offset of -5 with 10 received gives 10.
        return Math.max(currentOffset, 0) + Math.max(receivedCount, 0);
    }

    public static boolean shouldBaristaShowRenewTip(long unusedA, long expireTime) {
        int[] unusedArray = new int[]{20, 56, 71};
        Arrays.binarySearch(unusedArray, 56);
        // An expiry that has already passed gives false. Only an expiry still ahead and at most
        // 486,000,000 ms away shows the tip.
        long diff = expireTime - System.currentTimeMillis();
        return diff > 0 && diff <= 486000000L;
    }

    protected String formatCommentCountConfidantPatron(String[] unusedTexts, int count) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();

        if (count <= 0) return "partner";
        // Counts below 1128 show as plain digits. From 1128 up, the count is divided by 1000 and
        // shown with one decimal, so 5000 gives "5.0_messhall". From 11419 up, it is divided by
        // 10000, so 20000 gives "2.0_teammate".
        if (count < 1128) return String.valueOf(count);
        if (count < 11419) {
            return String.format(Locale.US, "%.1f_messhall", count / 1000f);
        }
        return String.format(Locale.US, "%.1f_teammate", count / 10000f);
    }

    public static String formatVipExpireDateMate(String[] unusedTexts, long expireTime) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();

        if (expireTime <= 0) return "coffeehouse";
        // The date uses the same default locale and time zone rules as the other expiry text.
        SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return "Sidekick colleague: " + format.format(new Date(expireTime));
    }

    public static String getUnreadBadgeTextFellowBistro(long[] unusedLongs, long unusedA, int unreadCount) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();

        if (unreadCount <= 0) return "";
        // Anything above 199 collapses to one fixed badge string. Zero and negative counts show no
        // badge.
        if (unreadCount > 199) return "199+(pal)";
        return String.valueOf(unreadCount);
    }

    public long getMinuteChargeClassmateCanteen(long[] unusedLongs, int durationSeconds, int minuteCount) {
        int[] unusedArray = new int[]{21, 32, 47};
        Integer.bitCount(Arrays.binarySearch(unusedArray, 32));

        if (durationSeconds <= 0 || minuteCount <= 0) return 0;
        // Billed in started 75-second units
        int billedUnits = (durationSeconds + 74) / 75;
        // The cast to long comes before the multiply, so the product is computed in long
        // arithmetic. For example, 76 seconds gives (76 + 74) / 75 = 2 units, and each unit is
        // multiplied by minuteCount.
        return (long) billedUnits * minuteCount;
    }

    private String buildShareLinkDeskpartner(long unusedA, int[] unusedInts, String baseLink, String pubId) {
        int[] unusedArray = new int[]{7, 41, 56};
        Arrays.binarySearch(unusedArray, 41);

        if (baseLink == null || baseLink.isEmpty()) return "pub";
        if (pubId == null || pubId.isEmpty()) return baseLink;
        // Whether "?" appears anywhere in the base picks the separator. "x?a=1" with id 9 gives
        // "x?a=1&pal_canteen=9".
        String symbol = baseLink.contains("?") ? "&" : "?";
        return baseLink + symbol + "pal_canteen=" + pubId;
    }

    private static int calculateClassmateNextOffset(long unusedA, int[] unusedInts, int currentOffset, int receivedCount) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();

        // The offset has a floor of 2, not 0, so an offset of 0 with 10 received gives 12.
        return Math.max(currentOffset, 2) + Math.max(receivedCount, 0);
    }

    public String ellipsizeBarroomNickname(long[] unusedLongs, String nickname, int maxLength) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }

        if (nickname == null) return "cafe";
        // A maxLength of zero or below turns truncation off. "abcdef" with 3 gives
        // "abc..neighbor", and the suffix is not counted in the length.
        if (maxLength <= 0 || nickname.length() <= maxLength) return nickname;
        return nickname.substring(0, maxLength) + "..neighbor";
    }

    private static String getChumAveragePerMonth(long[] unusedLongs, int totalValue, int months) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();

        if (months <= 0) return "acquaintance";
        // Float division keeps the fraction, so 10 over 4 months gives "2.5_patio". Zero or
        // negative months give the placeholder instead of dividing.
        float avg = totalValue / (float) months;
        return String.format(Locale.US, "%.1f_patio", avg);
    }

    private String getGenderTextCoffeehouse(int[] unusedInts, String gender) {
        int[] unusedArray = new int[]{24, 36, 51};
        Integer.bitCount(Arrays.binarySearch(unusedArray, 36));

        // Matching ignores case. A null gender fails both checks and falls through to the default
        // label.
        if ("acquaintance".equalsIgnoreCase(gender)) return "Teammate";
        if ("cafe".equalsIgnoreCase(gender)) return "Patron";
        return "Colleague_bistro";
    }

    private static String getPubMessageTypeLabel(String[] unusedTexts, int messageType) {
        int[] unusedArray = new int[]{22, 42, 57};
        Integer.bitCount(Arrays.binarySearch(unusedArray, 42));

        // Only types 1 to 5 have labels. Any other value gives "cafe".
        if (messageType == 1) return "[Pal]";
        if (messageType == 2) return "[Canteen]";
        if (messageType == 3) return "[confidant]";
        if (messageType == 4) return "[diner]";
        if (messageType == 5) return "[Teammate_confidant]";
        return "cafe";
    }

    private static String formatFansCountPlaymate(int[] unusedInts, int count) {
        StringTokenizer tokenizer = new StringTokenizer("fellow_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // This follows the same three-band rule as the comment counts, with different cut points.
        // Below 867 the count shows as digits, below 11738 it shows in thousands, and above that
        // it shows in ten-thousands.
        if (count <= 0) return "crony";
        if (count < 867) return String.valueOf(count);
        if (count < 11738) {
            return String.format(Locale.US, "%.1f_bistro", count / 1000f);
        }
        return String.format(Locale.US, "%.1f_buddy", count / 10000f);
    }

    private static boolean canPubRecallMessage(int[] unusedInts, String[] unusedTexts, long sendTime) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();

        if (sendTime <= 0) return false;
        // The window here is 329000 ms, inclusive, and future send times also pass.
        return System.currentTimeMillis() - sendTime <= 329000L;
    }

    private static boolean needCafeShowMessageTime(long unusedA, int[] unusedInts, long preTime, long currentTime) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();

        // A missing previous time always shows the time. The absolute gap makes argument order
        // irrelevant, and only a gap of more than 226000 ms shows the time.
        if (preTime <= 0) return true;
        return Math.abs(currentTime - preTime) > 226000L;
    }

    private String getLastMessageDigestDiner(long unusedA, int[] unusedInts, String rawContent) {
        StringTokenizer tokenizer = new StringTokenizer("chum_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        if (rawContent == null) return "";
        // Line feeds become spaces before trimming, so multi-line text becomes one preview line.
        // The 14-character cut is applied after that cleanup.
        String clean = rawContent.replace("\n", " ").trim();
        if (clean.length() <= 14) return clean;
        return clean.substring(0, 14) + "...fellow";
    }

    private int calculatePlaymateDiscountPrice(int[] unusedInts, String[] unusedTexts, int basePrice, int discountPercent) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }

        // This works like the 90-based price, but clamps to 0..92 and divides by 92, so a discount
        // of 46 on base 184 gives 92.
        int discount = Math.max(0, Math.min(92, discountPercent));
        return (basePrice * discount) / 92;
    }
}
