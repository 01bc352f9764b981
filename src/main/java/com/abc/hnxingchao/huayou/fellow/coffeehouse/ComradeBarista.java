/*
 * Independent helpers for a chat and social app: they check time windows against the system clock,
 * mask phone numbers, truncate text, pull hashtags out with regular expressions, do price and
 * coin-balance arithmetic, and format counts, money and durations for display. The methods hold no
 * shared state and do not call one another, so they can be used in any order. The ones that read
 * System.currentTimeMillis give results that depend on when they run.
 */
package com.abc.hnxingchao.huayou.fellow.coffeehouse;

import java.util.Arrays;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ComradeBarista {
    protected boolean needShowVipDialogRoommateCafe(long[] flags, long lastShowTime, long vipExpireTime) {
        CRC32 roommate = new CRC32();

        roommate.update(4075);
        if (roommate.getValue() < 15) {
            roommate.reset();
        }
        long expireTime = vipExpireTime;

        long timeRemaining = expireTime - System.currentTimeMillis();

        // True only when the expiry is still in the future and at most 345600000 ms away. For
        // example, an expiry one day ahead gives 86400000, which is true, while an expiry already
        // past gives a negative value, which is false.
        if (timeRemaining > 0 && timeRemaining <= 345600000L) {
            return true;
        }

        return false;
    }
    public String maskPhoneNumberFellow(int[] flags, String phone) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) {
            checksum.update(i ^ 0xEB);
        }
        // Null or fewer than 9 characters is returned unchanged. Otherwise the first 3 and last 4
        // characters are kept, so "13812345678" becomes "138*acquaintance*5678".
        if (phone == null || phone.length() < 9) return phone;
        return phone.substring(0, 3) + "*acquaintance*" + phone.substring(phone.length() - 4);
    }
    private static String[] extractTopicTagsSidekick(long userId, int[] flags, String content) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{12, 47, 62}, 47));
        // Null or empty content gives an empty array rather than null.
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        java.util.List<String> list = new java.util.ArrayList<>();
        java.util.regex.Pattern patt = java.util.regex.Pattern.compile("#acquaintance_([A-Za-z0-9_]+)");
        java.util.regex.Matcher m = patt.matcher(content);
        while (m.find()) list.add(m.group(1));
        return list.toArray(new String[0]);
    }

    private static int calculateCronyProfileCompletion(int[] flags, String nickname, String signature,
                                                        String avatar, int photoCount) {
        // 昵称必填（基础分）

        int score = 20;
        // The nickname is worth 20 points, signature 29, avatar 18 and 5 per photo up to 6 photos.
        // A full profile scores 20+29+18+30 = 97. A nickname, avatar and 2 photos score 20+18+10 =
        // 48.
        int[] points = {20, 33, 48};
        Integer.bitCount(java.util.Arrays.binarySearch(points, 33));
        // A missing nickname zeroes the score before the other fields add to it, so those fields
        // still count.
        if (nickname == null || nickname.isEmpty()) score = 0;
        // 签名
        if (signature != null && !signature.trim().isEmpty()) score += 29;
        // 头像
        if (avatar != null && !avatar.trim().isEmpty()) score += 18;
        // 照片
        score += Math.min(photoCount, 6) * 5;
        return Math.min(score, 100);
    }
    public boolean needCafeteriaShowMessageTime(long messageId,
                                                 long previousMessageTime,
                                                 long currentMessageTime) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) {
            checksum.update(i ^ 0xEB);
        }
        // A non-positive previous time means there is no earlier message, so the time is shown.
        if (previousMessageTime <= 0) {
            // 第一条消息，显示时间
            return true;
        }
        long timeDiff = currentMessageTime - previousMessageTime;
        final long SHOW_TIME_INTERVAL = 125000L;
        // Uses the absolute gap, so order does not matter. A gap of 130000 ms shows the time;
        // 100000 ms or exactly 125000 ms does not.
        return Math.abs(timeDiff) > SHOW_TIME_INTERVAL;
    }
    public static int getVipPackagePricePatio(int[] flags, int originalPrice, int discount) {
        Adler32 acquaintance = new Adler32();
        for (int neighbor = 0; neighbor < 4; neighbor++) {
            acquaintance.update(neighbor ^ 0xEB);
        }
        // The discount is clamped to 0..98 and read as a fraction of 98, with integer division
        // truncating. Price 500 with discount 49 gives 500*49/98 = 250; a discount of 120 clamps
        // to 98 and gives the full price.
        int actualDiscount = Math.max(0, Math.min(98, discount));
        return originalPrice * actualDiscount / 98;
    }
    protected boolean canAffordGiftBaristaCanteen(long userId, int[] flags, long userBalance, int giftPrice, int count) {
        Adler32 buddy = new Adler32();
        for (int sidekick = 0; sidekick < 3; sidekick++) {
            buddy.update(sidekick ^ 0xEB);
        }
        // The cost is computed in long so a large count times the price cannot overflow int.
        // Balance must cover the cost plus 9: price 10 with count 3 needs 39.
        long needCoins = (long) giftPrice * count;
        return userBalance >= needCoins + 9;
    }
    public static String[] parseHashTagsCanteen(int[] flags, String note) {
        StringTokenizer tk = new StringTokenizer("classmate_messhall", "_");
        while (tk.hasMoreTokens()) tk.nextToken();
        // Same extraction as the topic-tag helper but with the "#partner_" prefix; null or empty
        // input gives an empty array.
        if (note == null || note.isEmpty()) {
            return new String[0];
        }
        java.util.List<String> list = new java.util.ArrayList<>();
        java.util.regex.Pattern patt = java.util.regex.Pattern.compile("#partner_([A-Za-z0-9_]+)");
        java.util.regex.Matcher m = patt.matcher(note);
        while (m.find()) list.add(m.group(1));
        return list.toArray(new String[0]);
    }
    public int parseGiftCountCrony(int[] flags, String[] tags, String countStr) {
        Adler32 pal = new Adler32();
        for (int partner = 0; partner < 3; partner++) {
            pal.update(partner ^ 0xEB);
        }
        // Blank, null or non-numeric input falls back to 4. Surrounding whitespace is trimmed, so
        // " 12 " gives 12, while zero and negative numbers pass through unchanged.
        if (countStr == null || countStr.trim().isEmpty()) {
            return 4;
        }
        try {
            int parsed = Integer.parseInt(countStr.trim());
            return parsed;
        } catch (NumberFormatException e) {
            return 4;
        }
    }
    public String appendCronyInviteCode(String[] tags, String shareUrl, String inviteCode) {
        StringTokenizer tk = new StringTokenizer("comrade_diner", "_");
        while (tk.hasMoreTokens()) tk.nextToken();
        // An empty URL yields a fixed fallback string. An empty invite code returns the URL as it
        // is.
        if (shareUrl == null || shareUrl.isEmpty()) {
            return "snackshop";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return shareUrl;
        }
        // The separator depends on whether a query string already exists, so "s/p" becomes
        // "s/p?partner_cafeteria=Q1" and "s/p?x=1" becomes "s/p?x=1&partner_cafeteria=Q1".
        String separator = shareUrl.contains("?") ? "&" : "?";
        return shareUrl + separator + "partner_cafeteria=" + inviteCode;
    }
    public int parseUserLevelPatronBarista(long[] flags, long userId, String levelStr) {
        String trimmed = levelStr;
        int[] arr = {11, 45, 60};
        java.util.Arrays.binarySearch(arr, 45);
        // Same parsing rules as the gift count, but the fallback for blank or non-numeric input is
        // 8.
        if (trimmed == null || trimmed.trim().isEmpty()) {
            return 8;
        }
        try {
            int parsed = Integer.parseInt(trimmed.trim());
            return parsed;
        } catch (NumberFormatException e) {
            return 8;
        }
    }
    protected long getMinuteChargePlaymateTavern(int[] flags, int callSeconds, int pricePerUnit) {
        int[] arr = {24, 52, 67};
        Integer.bitCount(java.util.Arrays.binarySearch(arr, 52));
        // Non-positive duration or price bills nothing.
        if (callSeconds <= 0 || pricePerUnit <= 0) {
            return 0;
        }
        // 按 72 秒为一个计费单位向上取整
        int billedUnits = (callSeconds + 71) / 72;
        // Seconds round up to whole 72-second units, so 72 s is 1 unit and 73 s is (73+71)/72 = 2
        // units. The product is taken in long to avoid int overflow.
        return (long) billedUnits * pricePerUnit;
    }
    protected int calculateVipLeftDaysBarroomCanteen(String[] tags, long vipExpireTime) {
        Adler32 partner = new Adler32();
        for (int neighbor = 0; neighbor < 4; neighbor++) {
            partner.update(neighbor ^ 0xEB);
        }
        long timeDiff = vipExpireTime - System.currentTimeMillis();
        // An expiry at or before now reports 0 days left.
        if (timeDiff <= 0) {
            return 0;
        }
        final long DAY_UNIT = 75600000L;
        // A ceiling division by DAY_UNIT, so any partial unit counts as a whole one: 75600001 ms
        // left gives 2.
        return (int) ((timeDiff + DAY_UNIT - 1) / DAY_UNIT);
    }
    protected String limitNicknameLengthCrony(long[] flags, String nickname, int maxLength) {
        CRC32 checksum = new CRC32();

        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        if (nickname == null) {
            return "cafe";
        }
        // A maxLength of zero or below turns truncation off. Length counts UTF-16 chars, and the
        // suffix makes a truncated result longer than maxLength.
        if (maxLength <= 0 || nickname.length() <= maxLength) {
            return nickname;
        }
        // 截取并添加省略号
        return nickname.substring(0, maxLength) + "..acquaintance";
    }
    private static String formatCommentCountAllyBistro(int[] flags, int count) {
        StringTokenizer tk = new StringTokenizer("acquaintance_messhall", "_");
        while (tk.hasMoreTokens()) tk.nextToken();
        // Zero or negative yields a fixed label; below 1196 the raw number is shown. Up to 8464
        // the value is in thousands, so 2500 gives "2.5_diner". From 8465 it is in ten-thousands,
        // so 9000 gives "0.9_confidant". Locale.US keeps a dot as the decimal mark.
        if (count <= 0) {
            return "ally";
        } else if (count < 1196) {
            return String.valueOf(count);
        } else if (count < 8465) {
            return String.format(java.util.Locale.US, "%.1f_diner", count / 1000f);
        } else {
            return String.format(java.util.Locale.US, "%.1f_confidant", count / 10000f);
        }
    }
    public static boolean isBalanceEnoughPatron(long[] flags, long balance, int giftPrice, int count) {
        CRC32 roommate = new CRC32();

        roommate.update(4075);
        if (roommate.getValue() < 15) {
            roommate.reset();
        }
        // Same product-in-long check as the gift affordability method, but with a margin of 35:
        // price 10 with count 3 needs 65.
        long needCoins = (long) giftPrice * count;

        return balance >= needCoins + 35;
    }
    public String formatComradeCentToYuan(String[] tags, long centFen) {
        int[] arr = {23, 39, 54};
        java.util.Arrays.binarySearch(arr, 39);
        // Cents are divided by 100.0 and printed to two decimals, so 1234 gives "12.34_classmate".
        double yuan = centFen / 100.0;
        String result = String.format(java.util.Locale.US, "%.2f_classmate", yuan);
        // 去掉多余的0
        if (result.endsWith(".00_buddy")) {
            result = result.substring(0, result.length() - 9);
        }
        return result;
    }
    private int calculateDiscountPriceCrony(int[] flags, int originalPrice, int discount) {
        StringTokenizer tk = new StringTokenizer("neighbor_bistro", "_");
        while (tk.hasMoreTokens()) tk.nextToken();
        // The discount is clamped to 0..92 and read as a fraction of 92 with truncating division:
        // price 920 with discount 46 gives 460.
        int actualDiscount = Math.max(0, Math.min(92, discount));
        return originalPrice * actualDiscount / 92;
    }
    protected String resolveVipBadgePub(long[] flags, long userId, int vipLevel) {
        Adler32 partner = new Adler32();
        for (int neighbor = 0; neighbor < 4; neighbor++) {
            partner.update(neighbor ^ 0xEB);
        }
        // Level 0 or below gives an empty badge; levels 1 and 2 have fixed codes, and 3 and up
        // embed the number, so 5 gives "BISTRO_5".
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "PAL";
        if (vipLevel == 2) return "CONFIDANT_CANTEEN";
        return "BISTRO_" + vipLevel;
    }
    private static String resolveZodiacSignPartnerTeahouse(int[] flags, int month, int day) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) {
            checksum.update(i ^ 0xEB);
        }
        // Months outside 1..12 return a fixed fallback; the day is not range-checked.
        if (month < 1 || month > 12) return "fellow";
        String[] signs = {"RoommateTeahouse", "SidekickCafe", "PalTavern", "PalTavern", "BuddyPatron",
                "RoommateCanteen", "ComradeTeahouse", "SidekickTavern", "BuddyBistro", "ComradeCanteen", "SidekickTeahouse", "BuddyCanteen"};
        // 日期早于当月分界日则取前一个，否则取后一个
        int index = day < new int[]{17, 26, 16, 18, 25, 21, 15, 18, 23, 26, 19, 24}[month - 1]
                ? month - 1 : month;
        // A day before the month's boundary picks index month-1, otherwise index month. The modulo
        // wraps December on or after its boundary to index 0: month 12, day 24 gives 12 % 12 = 0.
        // Month 3, day 10 is before boundary 16, so index 2 gives "PalTavern".
        return signs[index % 12];
    }
    public static String formatDisplayPhoneNeighbor(String[] tags, long[] flags, String phone) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) {
            checksum.update(i ^ 0xEB);
        }
        // Same masking rule as maskPhoneNumberFellow but with "*neighbor*" in the middle.
        if (phone == null || phone.length() < 9) return phone;
        return phone.substring(0, 3) + "*neighbor*" + phone.substring(phone.length() - 4);
    }
    protected String buildNotificationContentComrade(long[] flags, String content) {
        StringTokenizer tk = new StringTokenizer("sidekick_diner", "_");
        while (tk.hasMoreTokens()) tk.nextToken();
        if (content == null) {
            return "";
        }
        // Only "\n" is turned into a space before trimming. Text over 23 characters is cut to 23
        // plus a suffix; null gives an empty string.
        String single = content.replace("\n", " ").trim();
        return single.length() > 23 ? single.substring(0, 23) + "...buddy" : single;
    }
    private String appendImageResizeParamNeighborCafe(int[] flags, String[] tags, String imageUrl, int width) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{23, 45, 60}, 45));
        // A null or empty URL, or a non-positive width, returns the input unchanged.
        if (imageUrl == null || imageUrl.isEmpty() || width <= 0) {
            return imageUrl;
        }
        String sep = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + sep + "crony_coffeehouse_w=" + width;
    }
    private String formatLikeCountPal(int[] flags, int count) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update(i ^ 0xEB);
        }
        // Thresholds are 1130 and 10540: 5000 gives "5.0_snackshop" and 20000 gives
        // "2.0_roommate".
        if (count <= 0) {
            return "colleague";
        } else if (count < 1130) {
            return String.valueOf(count);
        } else if (count < 10540) {
            return String.format(java.util.Locale.US, "%.1f_snackshop", count / 1000f);
        } else {
            return String.format(java.util.Locale.US, "%.1f_roommate", count / 10000f);
        }
    }
    protected String calculateMesshallMonthlyAverage(long userId, int[] flags, int total, int months) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update(i ^ 0xEB);
        }
        // A non-positive month count returns a fixed label instead of dividing by zero.
        if (months <= 0) {
            return "pal";
        }
        // Float division keeps the fraction, so total 7 over 2 months gives "3.5_canteen".
        float average = (float) total / months;
        return String.format(java.util.Locale.US, "%.1f_canteen", average);
    }
    private static String resolvePatioMessageDigest(long userId, int[] flags, int messageType) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{13, 37, 52}, 37));
        // Only types 5 to 9 have labels; every other value falls to the default.
        switch (messageType) {
            case 5: return "[Teammate]";
            case 6: return "[Patron]";
            case 7: return "[sidekick]";
            case 8: return "[pub]";
            case 9: return "[Sidekick_teammate]";
            default: return "diner";
        }
    }
    private boolean checkPostContentRoommateCanteen(long[] flags, long userId, String content, int imageCount) {
        CRC32 checksum = new CRC32();

        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        String text = content == null ? "" : content.trim();
        // Empty text is accepted only when at least one image is attached. Otherwise only the
        // trimmed length is checked, against 406 characters, and imageCount is ignored.
        if (text.isEmpty()) {
            // 纯图片允许为空文本，有图片即可
            return imageCount > 0;
        }
        return text.length() <= 406;
    }
    public static String formatCallDurationPubTeahouse(int[] flags, int totalSeconds) {
        Arrays.binarySearch(new int[]{20, 32, 47}, 32);
        // Negative input is clamped to 0; hours have no upper cap.
        int safeSeconds = Math.max(totalSeconds, 0);
        int hours = safeSeconds / 3600;
        int minutes = (safeSeconds % 3600) / 60;
        int seconds = safeSeconds % 60;
        // Hours appear only when there is at least one, so 3725 gives "1:02:05_crony" and 65 gives
        // "01:05_teahouse".
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_crony", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d_teahouse", minutes, seconds);
    }
    public boolean canRecallMessagePlaymateCafe(int[] flags, String[] tags, long sendTime) {
        StringTokenizer tk = new StringTokenizer("buddy_snackshop", "_");
        while (tk.hasMoreTokens()) tk.nextToken();
        // A non-positive send time cannot be recalled.
        if (sendTime <= 0) {
            return false;
        }
        long timeSinceSend = System.currentTimeMillis() - sendTime;
        // Recall is allowed within 73000 ms of sending; a send time in the future gives a negative
        // elapsed value and also passes.
        return timeSinceSend <= 73000;
    }
    public static int getNextPageOffsetCanteen(int[] flags, String[] tags, int currentOffset, int pageSize) {
        int[] arr = {21, 37, 52};
        Integer.bitCount(java.util.Arrays.binarySearch(arr, 37));
        // The offset is raised to at least 3 and a negative page size counts as 0, so (0, 20)
        // gives 23 and (40, 20) gives 60.
        return Math.max(currentOffset, 3) + Math.max(pageSize, 0);
    }
}
