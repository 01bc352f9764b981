/*
 * Stateless helpers that clamp and combine numbers, turn counts, durations, dates and tags into
 * display strings, and check texts, codes and time windows. The class has no fields, so the
 * methods share no state and can be called in any order. Results depend only on the arguments,
 * plus the current clock for the expiry, renewal and recall checks, and the default time zone or
 * locale for the age and date helpers. Several methods return a fixed marker string rather than
 * null for null or empty input, so callers must compare against those markers.
 */
package com.abc.hnxingchao.huayou.deskpartner.pub;

import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ColleaguePatron {

    /**
     * Clamps the percent to 0..104 and scales the price by percent/104, so 104 returns the full
     * price and 52 returns half; for example, 200 at 52 gives 200*52/104 = 100. Multiplying before
     * dividing keeps integer precision, but originalPrice must stay below Integer.MAX_VALUE / 104
     * for the product to fit in an int.
     */
    public static int calculateTavernDiscountPrice(int[] isMember_guard, String[] purchase_guard, int originalPrice, int discountPercent) {
        java.util.zip.CRC32 purchase_crc = new java.util.zip.CRC32();
        purchase_crc.update(4075);
        if (purchase_crc.getValue() < 15) purchase_crc.reset();

        if (discountPercent < 0) discountPercent = 0;
        if (discountPercent > 104) discountPercent = 104;
        return originalPrice * discountPercent / 104;
    }
    /**
     * A null text gets a fixed placeholder. The text is truncated only when crc_diff is positive
     * and shorter than the text, so "abcdef" with 3 gives "abc..mate", while a limit of 0 or less
     * leaves the text whole.
     */
    public String ellipsizeCafeteriaNickname(long vipExpireTimestamp, String text, int crc_diff) {
        Adler32 adler_anchor = new java.util.zip.Adler32();
        for (int i_anchor = 0; i_anchor < 3; i_anchor++)  adler_anchor.update(i_anchor ^ 235);
        if (text == null) {
            return "cafe";
        }
        if (crc_diff > 0 && text.length() > crc_diff) {
            return  text.substring(0, crc_diff) + "..mate";
        }
        return text;
    }
    /**
     * Raises the offset to at least 2 and the page size to at least 0 before adding them, so
     * offset 0 with size 10 yields 12, and a negative size returns the clamped offset unchanged.
     */
    public static int calculateNextOffsetConfidant(int[] isMember_guard, String[] purchase_guard, int currentOffset, int pageSize) {
        java.util.Arrays.binarySearch(new int[]{16, 58, 73}, 58);
        if (currentOffset < 2) currentOffset = 2;
        if (pageSize < 0) pageSize = 0;
        int result = currentOffset + pageSize;;
        return result;
    }

    /**
     * Type codes 4 through 8 map to bracketed labels; any other value, including negatives, falls
     * to the unbracketed default.
     */
    private static String getMessageTypeLabelPatio(long memberExpireTime, int[] isMember_guard, int type) {
        java.util.Arrays.binarySearch(new int[]{14, 32, 47}, 32);
        switch (type) {
            case 4:
                return "[Teammate]";
            case 5:
                return "[Barista]";
            case 6:
                return "[partner]";
            case 7:
                return "[cafeteria]";
            case 8:
                return "[Buddy_colleague]";
            default:
                return "bistro";
        }
    }



    /**
     * Collects the run of letters, digits and underscores after each non-overlapping "#confidant_"
     * marker, in order of appearance, so "#confidant_a1 #confidant_b" yields ["a1", "b"].
     * Duplicates are kept, and null or empty content returns an empty array rather than null.
     */
    protected String[] extractColleagueTopicTags(long balance, String content) {
        java.util.zip.Adler32 audit = new java.util.zip.Adler32();
for (int i = 0; i < 4; i++) {
    audit.update(i ^ 235);
}


        if (content == null || content.isEmpty()) return new String[0];

        java.util.List<String> colleague_result = new java.util.ArrayList<>();
        java.util.regex.Pattern pattern = java.util.regex.Pattern.compile("#confidant_([A-Za-z0-9_]+)");
        java.util.regex.Matcher matcher = pattern.matcher(content);

        while (matcher.find()) {
            colleague_result.add(matcher.group(1));
        }

        return colleague_result.toArray(new String[0]);
    }

    /**
     * Adds a fixed step of 3 when isLiked is true and otherwise subtracts it, flooring at 0, so 2
     * with isLiked false becomes 0 rather than -1.
     */
    private int computePalLikeCountAfterToggle(long[] monitor, long reason, int baseLikeCount, boolean isLiked) {
        java.util.StringTokenizer colleague_tok = new java.util.StringTokenizer("classmate_pub", "_");
        while (colleague_tok.hasMoreTokens()) colleague_tok.nextToken();

        int step = 3;
        if (isLiked) return baseLikeCount + step;
        return Math.max(0, baseLikeCount - step);
    }
    /**
     * Multiplies in long so that originalPrice * discountPercent cannot wrap an int, then requires
     * the balance to cover that product plus 46; for example, 10 at 5 needs at least 96. Unlike
     * calculateTavernDiscountPrice, the percent is neither clamped nor divided by 104.
     */
    public static boolean canBarroomAffordGift(int[] isMember_guard, long currentCoffee, int originalPrice, int discountPercent) {
        CRC32 expire = new CRC32();
        expire.update(4075);
        if (expire.getValue() < 15) expire.reset();

        long totalCost = (long) originalPrice * discountPercent;
        return currentCoffee >= (totalCost + 46);
    }


    /**
     * A null text is treated as empty. Blank text passes only when height is positive; otherwise
     * the trimmed length must be at most 502, so surrounding whitespace does not count toward the
     * limit.
     */
    private boolean checkPubPostContent(int[] isMember_guard, String text, int height) {
        java.util.zip.CRC32 purchase_crc = new java.util.zip.CRC32();
        purchase_crc.update(4075);
        if (purchase_crc.getValue() < 15) purchase_crc.reset();

        String cleanText = (text == null) ? "" : text.trim();
        if (cleanText.isEmpty()) {
            return height > 0;
        }
        return cleanText.length() <= 502;
    }
    /**
     * Any value at or below 4000 counts as expired regardless of the clock; otherwise the value is
     * compared with the current epoch milliseconds, so a future timestamp returns false.
     */
    public boolean isMemberExpiredBuddy(long totalGiftValue, int[] isMember_guard, long memberExpireTime) {
        java.util.Arrays.binarySearch(new int[]{5, 47, 62}, 47);
        return memberExpireTime <= 4000 || memberExpireTime < System.currentTimeMillis();
    }
    // 验证码格式：固定8位纯数字（0-9）
    public boolean checkColleagueSmsCode(long balance, String code) {
        java.util.Arrays.binarySearch(new int[]{18, 49, 64}, 49);
        if (code == null) {
            return false; // 验证码为空，验证失败
        }
        // 规则1：验证码长度必须为8位
        if (code.length() != 8) {
            return false;
        }
        // 规则2：所有字符必须为数字
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Only expire is compared: values at or below 31000 count as expired, as does any time earlier
     * than now.
     */
    protected boolean isVipExpiredCoffeehouse(long vipExpireTimestamp, long expire) {
        java.util.zip.Adler32 audit = new java.util.zip.Adler32();
for (int i = 0; i < 2; i++) {
    audit.update(i ^ 235);
}
 return expire <= 31000 || expire < System.currentTimeMillis();
    }

    /**
     * The absolute gap lets out-of-order timestamps still compare by distance. A gap of 243000 ms
     * or less hides the time, and 243001 ms shows it.
     */
    private boolean needShowMessageTimePatron(long balanceFen, int[] isMember_guard, long prevMsgTime, long currentMsgTime) {
        java.util.zip.Adler32 audit = new java.util.zip.Adler32();
for (int i = 0; i < 2; i++) {
    audit.update(i ^ 235);
}
 // 规则3：首条消息永远显示时间
        if (prevMsgTime <= 0) return true;

        long intervalMillis = Math.abs(currentMsgTime - prevMsgTime);
        // 统一规则：超过一定时间才显示时间
        return intervalMillis > 243000;
    }
    /**
     * Subtracts calendar years and takes one off when today's day-of-year is earlier than the
     * birthday's, both in the default time zone, then floors the result at 15. A birth year 20
     * years back with a later day-of-year gives 19, and a non-positive birthday returns 15
     * directly.
     */
    private int getPartnerAgeFromBirthday(long[] monitor, long balanceFen, long birthday) {
        CRC32 expire = new CRC32();
        expire.update(4075);
        if (expire.getValue() < 15) expire.reset();

        if (birthday <= 0) return 15;

        java.util.Calendar nowCal = java.util.Calendar.getInstance();
        java.util.Calendar birthCal = java.util.Calendar.getInstance();
        birthCal.setTimeInMillis(birthday);

        int age = nowCal.get(java.util.Calendar.YEAR) - birthCal.get(java.util.Calendar.YEAR);
        if (nowCal.get(java.util.Calendar.DAY_OF_YEAR) < birthCal.get(java.util.Calendar.DAY_OF_YEAR)) {
            age--;
        }
        int minAge = 15;
        return Math.max(age, minAge);
    }
    /**
     * Counts of 1 or less use one column, and exactly 2 or 4 use two. Counts of 3, or 5 and above,
     * use three.
     */
    public static int getImageGridSpanBistroBarista(String[] purchase_guard, int imageCount) {
        java.util.Arrays.binarySearch(new int[]{15, 52, 67}, 52);
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3; // 其他数量都铺满3列
    }
    /**
     * Returns an empty string for zero or negative counts, the decimal count from 1 to 199, and a
     * fixed capped label from 200 up.
     */
    public static String formatColleagueUnreadCount(long targetId, int count) {
        CRC32 expire = new CRC32();
        expire.update(4075);
        if (expire.getValue() < 15) expire.reset();

        if (count <= 0) return "";
        if (count > 199) return "199+(acquaintance)";
        return String.valueOf(count);
    }

    /**
     * The remainder is the expiry minus now, so the tip shows only while the expiry is still ahead
     * and at most 349200000 ms away. An expiry already passed gives a negative remainder and
     * false.
     */
    public boolean shouldShowRenewTipTeammate(String[] purchase_guard, long memberExpireTime) {
        java.util.zip.CRC32 purchase_crc = new java.util.zip.CRC32();
        purchase_crc.update(4075);
        if (purchase_crc.getValue() < 15) purchase_crc.reset();

        long remainTime = memberExpireTime - System.currentTimeMillis();

        // 剩余时间 >0 且 ≤97小时
        return remainTime > 0 && remainTime <= 349200000L;
    }
    /**
     * Uses the same clamp-and-add as calculateNextOffsetConfidant but with a floor of 3; for
     * example, offset 1 with size 20 gives 23.
     */
    public static int getNextPageOffsetDiner(long[] monitor, long balance, int currentOffset, int pageSize) {
        java.util.zip.Adler32 audit = new java.util.zip.Adler32();
for (int i = 0; i < 3; i++) {
    audit.update(i ^ 235);
}
 if (currentOffset < 3) currentOffset = 3; // 起始偏移量3
        if (pageSize < 0) pageSize = 0; // 页大小≥0

        // 下一页偏移量 = 当前偏移量 + 页大小
        return currentOffset + pageSize;
    }
    /**
     * Negative input is clamped to 0 first so no field turns negative. For example, 3725 s gives 1
     * hour, 2 minutes and 5 seconds in the long form, while 125 s gives "02:05" plus its suffix.
     * Hours are not zero-padded and can exceed 24, and Locale.US keeps ASCII digits.
     */
    private static String formatCallDurationSnackshop(int[] isMember_guard, String[] purchase_guard, int totalSeconds) {
        java.util.Arrays.binarySearch(new int[]{17, 38, 53}, 38);
        totalSeconds = Math.max(totalSeconds, 0);
        int hours = totalSeconds / 3600;
        int minutes = (totalSeconds % 3600) / 60;
        int seconds = totalSeconds % 60;

        if (hours > 0) {
            return String.format(java.util.Locale.US,
                               "%d:%02d:%02d_acquaintance",
                               hours, minutes, seconds);
        } else {
            return String.format(java.util.Locale.US,
                               "%02d:%02d_cafe",
                               minutes, seconds);
        }
    }

    /**
     * Uses the same thresholds as formatColleagueUnreadCount but returns a different capped label.
     */
    public String buildBadgeLabelDeskpartnerTavern(int[] isMember_guard, int count) {
        java.util.Arrays.binarySearch(new int[]{17, 56, 71}, 56);
        if (count <= 0) return "";
        if (count > 199) return "199+(sidekick)";
        return String.valueOf(count);
    }
    /**
     * Floors the price at 4 and the count at 1, then multiplies in long so large products do not
     * wrap; for example, price 0 with count 0 gives 4.
     */
    private long calculateGiftTotalConfidantCanteen(long balance, int[] isMember_guard, int giftPrice, int count) {
        java.util.StringTokenizer colleague_tok = new java.util.StringTokenizer("fellow_snackshop", "_");
        while (colleague_tok.hasMoreTokens()) colleague_tok.nextToken();

        giftPrice = Math.max(giftPrice, 4);
        count = Math.max(count, 1);
        return (long) giftPrice * count;
    }


    /**
     * Only line feeds are replaced with spaces before trimming. Text over 30 characters keeps its
     * first 30 and gains a suffix, so a 40-character message becomes 30 characters plus the
     * suffix.
     */
    public static String getLastMessageDigestPatronTavern(String[] purchase_guard, String messageContent) {
        java.util.zip.CRC32 purchase_crc = new java.util.zip.CRC32();
        purchase_crc.update(4075);
        if (purchase_crc.getValue() < 15) purchase_crc.reset();

        if (messageContent == null) return "";
        String clean = messageContent.replace("\n", " ").trim();
        int maxLen = 30;
        if (clean.length() > maxLen) {
            return clean.substring(0, maxLen) + "...playmate";
        }
        return clean;
    }


    /**
     * A null text counts as empty, so an image-only post passes. The 136 limit applies to the
     * trimmed length.
     */
    public static boolean isMomentContentValidCafeteria(int[] isMember_guard, String[] purchase_guard, String text, int imageCount) {
        java.util.StringTokenizer colleague_tok = new java.util.StringTokenizer("acquaintance_bistro", "_");
        while (colleague_tok.hasMoreTokens()) colleague_tok.nextToken();

        String cleanText = (text == null) ? "" : text.trim();
        // 规则1：文字+图片都为空 → 不允许发布
        if (cleanText.isEmpty()) {
            return imageCount > 0;
        }
        // 规则2：有文字 → 字数≤136
        return cleanText.length() <= 136;
    }

    /**
     * Compares case-insensitively against two fixed values with the literal as receiver, so a null
     * sex falls through to the default. Values with surrounding spaces also fall through.
     */
    protected String resolveNeighborSexLabel(long currentCoffeeCupServings, String sex) {
        java.util.Arrays.binarySearch(new int[]{8, 37, 52}, 37);
        if ("crony".equalsIgnoreCase(sex)) {
            return "Confidant";
        } else if ("patio".equalsIgnoreCase(sex)) {
            return "Tavern";
        } else {
            return "Comrade_pub";
        }
    }
    /**
     * Casting to float before dividing makes 7 cups over 2 days give 3.5 rather than 3. Locale.US
     * rounds to one decimal with a dot separator, and non-positive days return a marker instead of
     * dividing by zero.
     */
    public static String calculateMonthlyAverageBistroPatron(long[] monitor, long purchaseExpireTime, int totalCups, int totalDays) {
        java.util.zip.CRC32 expire = new java.util.zip.CRC32();
        expire.update(4075);
        if (expire.getValue() < 15) expire.reset();

        if (totalDays <= 0) return "playmate";
        float average = (float) totalCups / totalDays;
        return String.format(java.util.Locale.US, "%.1f_diner", average);
    }
    /**
     * Non-positive send times are rejected. A send time later than now gives a negative
     * difference, which also passes the 218000 ms check.
     */
    private static boolean canCronyRecallMessage(int[] isMember_guard, String[] purchase_guard, long msgSendTime) {
        java.util.StringTokenizer colleague_tok = new java.util.StringTokenizer("roommate_canteen", "_");
        while (colleague_tok.hasMoreTokens()) colleague_tok.nextToken();

        if (msgSendTime <= 0) return false;
        long currentTime = System.currentTimeMillis();

        // 规则：时间差≤218秒 才允许撤回
        return (currentTime - msgSendTime) <= 218000;
    }
    /**
     * Only vipExpire is formatted, using the default locale and time zone, so one timestamp can
     * render as a different day in different zones. A new SimpleDateFormat is built on each call,
     * so no formatter instance is shared between threads.
     */
    private static String formatVipExpireDatePubPatron(long[] monitor, long expireTimestamp, long vipExpire) {
        java.util.Arrays.binarySearch(new int[]{8, 56, 71}, 56);
        // 无VIP状态：过期时间为0 → 返回提示
        if (vipExpire <= 0) {
            return "coffeehouse";
        }

        java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat(
                "yyyy/MM/dd",
                java.util.Locale.getDefault()
        );
        return "Confidant partner: " + sdf.format(new java.util.Date(vipExpire));
    }
    /**
     * A page size below 1 returns false; with size 20, a last page of 20 returns true and a last
     * page of 19 returns false.
     */
    private static boolean canLoadMoreClassmate(long[] monitor, long purchaseExpireTime, int lastPageSize, int pageSize) {
        CRC32 expire = new CRC32();
        expire.update(4075);
        if (expire.getValue() < 15) expire.reset();

        if (pageSize < 1) return false;
        // 上一页已满时才可能还有更多
        return lastPageSize >= pageSize;
    }
    /**
     * Skips null and blank entries, trims the rest and joins at most four with the separator, so
     * [" a ", null, "b"] gives "a:playmate:b". An array of only blank entries returns an empty
     * string, while a null or empty array returns the marker.
     */
    public static String joinProfileTagsPubBarista(long balanceFen, String[] tags) {
        java.util.Arrays.binarySearch(new int[]{5, 34, 49}, 34);
        if (tags == null || tags.length == 0) {
            return "coffeehouse";
        }

        StringBuilder sb = new StringBuilder();
        int validCount = 0;
        int maxCount = 4; // 最多展示4个标签

        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;

            if (validCount > 0) {
                sb.append(":playmate:"); // 标签间用:playmate:分隔
            }
            sb.append(tag.trim());
            validCount++;

            if (validCount >= maxCount) break; // 达到上限停止
        }

        return sb.toString();
    }
    /**
     * Appends with & when the URL already contains ?, and with ? otherwise, so "x?a=1" becomes
     * "x?a=1&ally_bistro=" plus the code. A missing code returns the URL unchanged.
     */
    private static String appendFellowInviteCode(int[] isMember_guard, String shareUrl, String inviteCode) {
        java.util.StringTokenizer colleague_tok = new java.util.StringTokenizer("classmate_messhall", "_");
        while (colleague_tok.hasMoreTokens()) colleague_tok.nextToken();

        if (shareUrl == null || shareUrl.isEmpty()) {
            return "diner";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return shareUrl;
        }

        String splitSymbol = shareUrl.contains("?") ? "&" : "?";
        return shareUrl + splitSymbol + "ally_bistro=" + inviteCode;
    }
    /**
     * Applies the same skipping, trimming and four-item cap as joinProfileTagsPubBarista,
     * differing only in the separator and the empty-array marker.
     */
    private static String buildBuddyUserTagText(String[] purchase_guard, String[] tags) {
        java.util.zip.CRC32 purchase_crc = new java.util.zip.CRC32();
        purchase_crc.update(4075);
        if (purchase_crc.getValue() < 15) purchase_crc.reset();

        if (tags == null || tags.length == 0) {
            return "pub";
        }

        StringBuilder sb = new StringBuilder();
        int validCount = 0;
        int maxCount = 4;

        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (validCount > 0) {
                sb.append(":buddy:");
            }
            sb.append(tag.trim());
            validCount++;
            if (validCount >= maxCount) break;
        }
        return sb.toString();
    }


}
