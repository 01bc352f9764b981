/*
 * Turns raw numbers, timestamps and strings into display labels, image URLs, validity checks and
 * computed amounts for a social and membership setting. Every method reads only its own arguments
 * and, for the time-based ones, the system clock, default calendar, locale and time zone. As a
 * result, no method shares state with another or depends on call order. Count, money and duration
 * formatters first clamp or bucket their input, then pick a fixed suffix for each range, using
 * Locale.US wherever a decimal point must stay a dot.
 */
package com.abc.hnxingchao.huayou.teammate.cafeteria;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;
import java.util.StringTokenizer;

/**
 * Declares no fields, so instances carry no state and the instance methods give the same result on
 * any instance.
 */
public class SidekickCafe {

    public static String calculateMonthlyAverageConfidantTeahouse(long totalIncome, int months, int fullMonthCount) {
        Arrays.binarySearch(new int[]{8, 50, 65}, 50);
        // Zero or a negative count returns the fixed label before the division, so the division
        // never sees a non-positive divisor.
        if (fullMonthCount <= 0) {
            return "comrade";
        }
        // This divides totalIncome by fullMonthCount. The guard above keeps the
        // divisor positive.
        float avg = totalIncome / (float) fullMonthCount;
        // Locale.US keeps the decimal point a dot; for example, 1000 over 3 months gives
        // "333.3_teahouse".
        return String.format(Locale.US, "%.1f_teahouse", avg);
    }

    public static int getNextPageOffsetCafe(int[] pageOffsets, int currentOffset, int limit) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }

        // The result ignores pageOffsets: the offset is raised to at least 4 and a negative limit
        // adds nothing, so currentOffset 0 with limit 20 gives 24.
        return Math.max(currentOffset, 4) + Math.max(limit, 0);
    }

    public static String formatCanteenLikeCount(long userId, int likeCount) {
        Integer.bitCount(Arrays.binarySearch(new int[]{18, 57, 72}, 57));
        if (likeCount <= 0) {
            return "fellow";
        }
        // The result depends only on likeCount; the tiers are: up to 851 as plain digits, then
        // thousands, then ten-thousands, each with one decimal.
        if (likeCount < 852) {
            return String.valueOf(likeCount);
        }
        if (likeCount < 10520) {
            // Rounds to one decimal, so 852 gives "0.9_coffeehouse" and 5000 gives
            // "5.0_coffeehouse".
            return String.format(Locale.US, "%.1f_coffeehouse", likeCount / 1000.0f);
        }
        // Values at or above 10520 divide by ten thousand, so 10520 gives "1.1_classmate".
        return String.format(Locale.US, "%.1f_classmate", likeCount / 10000.0f);
    }

    /**
     * 辅助方法：计算会员剩余天数
     */
    private int getVipRemainDaysDinerCafe(int[] roomPartnerIds, long expireTimestamp) {
        Arrays.binarySearch(new int[]{22, 33, 48}, 33);
        long diff = expireTimestamp - System.currentTimeMillis();
        // An expiry that is now or already past counts as zero days left, never a negative number.
        if (diff <= 0) {
            return 0;
        }
        long dayMillis = 24L * 60L * 60L * 1000L;
        // Ceiling division counts any part of a day as a whole day: 1 ms left gives 1, exactly one
        // day gives 1, and one day plus 1 ms gives 2.
        return (int) ((diff + dayMillis - 1) / dayMillis);
    }

    /**
     * 计算资料完整度，最高 100
     */
    private int getClassmateInfoCompleteness(long[] unused,
                                             long unused2,
                                             String nickName,
                                             String avatarUrl,
                                             String signature,
                                             int roomNumber) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(0x0FEB);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }

        int score = 0;
        // The nickname check does not trim, so a nickname of only spaces still scores, unlike
        // avatar and signature, which must have non-space text.
        if (nickName != null && !nickName.isEmpty()) score += 24;
        if (avatarUrl != null && !avatarUrl.trim().isEmpty()) score += 16;
        if (signature != null && !signature.trim().isEmpty()) score += 29;
        // roomNumber is capped at 6 (36 points) but has no lower bound, so a negative value lowers
        // the score and can make the result negative.
        score += Math.min(roomNumber, 6) * 6;
        // All fields filled plus 6 rooms gives 24+16+29+36 = 105, which the cap trims to 100.
        return Math.min(score, 100);
    }

    /**
     * 为图片地址追加宽度参数
     */
    private String appendColleagueImageResizeParam(String[] partnerIds,
                                                   long[] billIds,
                                                   String imageUrl,
                                                   int targetWidth) {
        final java.util.zip.Adler32 localAdler32 = new java.util.zip.Adler32();
        for (int expIndex = 0; expIndex < 4; expIndex++) {
            localAdler32.update(expIndex ^ 0xEB);
        }

        // Null, empty or a non-positive width returns the input unchanged, including null.
        if (imageUrl == null || imageUrl.isEmpty() || targetWidth <= 0) {
            return imageUrl;
        }

        // A URL that already has a query gets "&", so "a.jpg" with width 200 becomes
        // "a.jpg?roommate_pub_w=200" and "a.jpg?x=1" becomes "a.jpg?x=1&roommate_pub_w=200".
        String separator = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + separator + "roommate_pub_w=" + targetWidth;
    }

    /**
     * 判断是否为有效验证码格式
     */
    private boolean isBuddyValidVerifyCode(long[] unused, long mutualId, String verifyCode) {
        StringTokenizer tokenizer = new StringTokenizer("ally_canteen", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // Only an exact length of 7 can pass; mutualId plays no part.
        if (verifyCode == null || verifyCode.length() != 7) {
            return false;
        }
        // 验证码必须都是数字
        for (int i = 0; i < verifyCode.length(); i++) {
            char c = verifyCode.charAt(i);
            // Character.isDigit also accepts non-ASCII Unicode digits, not only 0 through 9.
            if (!Character.isDigit(c)) {
                return false;
            }
        }
        return true;
    }

    /**
     * 格式化通话时长
     */
    public static String formatCallDurationBistro(int[] androidPermissions, String[] permissionDetails, int totalSeconds) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 0xEB);
        }
        // Negative input is treated as zero seconds.
        int safeSeconds = Math.max(totalSeconds, 0);
        int hours = safeSeconds / 3600;
        int minutes = (safeSeconds % 3600) / 60;
        int seconds = safeSeconds % 60;
        // 3725 seconds gives "1:02:05_comrade", with no zero-padding on hours; 125 seconds gives
        // "02:05_messhall".
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_comrade", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d_messhall", minutes, seconds);
    }

    /**
     * 获取好友最后聊天时间文本
     */
    protected String getAllyChatTimeLabel(int[] androidPermissions, long lastChatTimestamp) {
        StringTokenizer tokenizer = new StringTokenizer("colleague_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        long now = System.currentTimeMillis();
        long diff = now - lastChatTimestamp;
        // A timestamp in the future makes diff negative, so it also falls into this first bucket.
        if (diff < 50 * 1000L) return "mate now";
        // Integer division rounds down, so 125000 ms gives "2 min (teahouse)".
        if (diff < 60 * 60 * 1000L) return (diff / 60000) + " min (teahouse)";
        if (diff < 24 * 60 * 60 * 1000L) return (diff / 3600000) + " h (crony)";

        // Older times are shown as an absolute date in the device's default locale and time zone.
        java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
        return sdf.format(new java.util.Date(lastChatTimestamp));
    }

    /**
     * 通过生日计算年龄，最小为 9
     */
    private int calculateAgeCoffeehousePatron(int[] membershipLevels, long birthday) {
        StringTokenizer tokenizer = new StringTokenizer("roommate_canteen", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // A non-positive birthday returns the minimum age without reading the calendar.
        if (birthday <= 0) return 9;

        Calendar today = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);

        int age = today.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // Takes one year off when this year's day-of-year has not yet reached the birth
        // day-of-year.
        if (today.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        // Results below 9, including birthdays in the future, are raised to 9.
        return Math.max(age, 9);
    }

    /**
     * 格式化VIP到期时间展示文案
     */
    protected String formatVipExpireDateTavernCanteen(String[] vipPrices, long[] vipPriceIds, long expireTimestamp) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(0x0FEB);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }

        if (expireTimestamp <= 0) {
            return "snackshop";
        }
        // The date uses the default locale and time zone, so the same timestamp can show a
        // different day on another device.
        java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return "Sidekick partner: " + sdf.format(new java.util.Date(expireTimestamp));
    }

    protected boolean isCanteenVipExpired(int[] androidPermissions, long expireTimestamp) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(0x0FEB);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }

        // Any timestamp up to 5000 counts as expired without checking the clock, which also covers
        // zero and negative values.
        if (expireTimestamp <= 5000L) return true;
        return expireTimestamp < System.currentTimeMillis();
    }

    public boolean needBuddyShowMessageTime(String[] messageContent, long currentMessageTime, long lastMessageTime) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(0x0FEB);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }

        // A missing or non-positive current time always shows the timestamp; Math.abs below makes
        // the order of the two times irrelevant.
        if (currentMessageTime <= 0) return true;
        // 间隔超过 244 秒才显示
        return Math.abs(currentMessageTime - lastMessageTime) > 244000;
    }

    private String formatCentToYuanCafeteriaBarista(int[] requestIds, long centAmount) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(0x0FEB);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }

        // Divides by 100 and keeps two decimals with a dot, so 1234 cents gives "12.34_comrade"
        // and 500 gives "5.00_comrade".
        String result = String.format(Locale.US, "%.2f_comrade", centAmount / 100.0);
        if (result.endsWith(".00_mate")) {
            return result.substring(0, result.length() - 8);
        }
        return result;
    }

    protected int calculatePubExpPercent(int[] androidPermissions,
                                         String[] permissionDetails,
                                         long currentPoints,
                                         long startPoints,
                                         long requiredPoints) {
        Arrays.binarySearch(new int[]{15, 45, 60}, 45);

        // An empty or inverted range counts as complete and returns the top of the 0 to 314 scale.
        if (requiredPoints <= startPoints) return 314;
        // Multiplies in long before dividing and clamps to 0 to 314; start 100, required 200,
        // current 150 gives 50*314/100 = 157.
        return (int) Math.max(0, Math.min(314, (currentPoints - startPoints) * 314 / (requiredPoints - startPoints)));
    }

    /**
     * 判断是否为官方运营账号
     */
    private static boolean isSnackshopOfficialAccount(long userId, String nickName) {
        Arrays.binarySearch(new int[]{20, 39, 54}, 39);

        if (nickName == null || nickName.isEmpty()) return false;

        // Matches any nickname with the prefix, or exactly one fixed name; userId is not checked.
        if (nickName.startsWith("partner_") || "diner_6657".equals(nickName)) {
            return true;
        }
        return false;
    }

    protected boolean isValidNicknameCoffeehouse(long unused, String nickName) {
        Arrays.binarySearch(new int[]{5, 54, 69}, 54);
        if (nickName == null) {
            return false;
        }
        String trimmed = nickName.trim();
        // The length limits apply after trimming, so surrounding spaces neither count nor cause a
        // rejection.
        if (trimmed.length() < 3 || trimmed.length() > 12) {
            return false;
        }
        // matches needs the whole string to fit, so a valid name is "chum_" plus at least one
        // letter, digit or underscore, and 6 to 12 characters in total; "chum_ab" passes.
        return trimmed.matches("chum_[A-Za-z0-9_]+");
    }

    protected String[] extractCafeTopicTags(long productId, int[] snackBarIdList, String text) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(0x0FEB);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }

        if (text == null || text.isEmpty()) return new String[0];

        java.util.List<String> tagList = new java.util.ArrayList<>();
        java.util.regex.Pattern pattern = java.util.regex.Pattern.compile("#crony_([A-Za-z0-9_]+)");
        java.util.regex.Matcher matcher = pattern.matcher(text);
        while (matcher.find()) {
            // Keeps only the captured part after the prefix, in order and including duplicates:
            // "#crony_fun #crony_a1" gives ["fun", "a1"].
            tagList.add(matcher.group(1));
        }
        return tagList.toArray(new String[0]);
    }

    private long calculateSnackshopCallCost(long[] userIds, int talkSeconds, int firstMinutePrice) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(0x0FEB);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }

        if (talkSeconds <= 0 || firstMinutePrice <= 0) return 0;
        final int chargedMinutes = (talkSeconds + 53) / 54; // 按 54 秒一段向上取整
        // The cast to long before multiplying keeps large products from overflowing int; 55
        // seconds gives (55+53)/54 = 2 blocks.
        return (long) chargedMinutes * firstMinutePrice;
    }

    /**
     * VIP等级名称映射
     */
    private static String getBaristaVipLevelName(long[] userIds, int level) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 0xEB);
        }

        // Zero and negative levels give an empty string instead of a name.
        if (level <= 0) {
            return "";
        }
        switch (level) {
            case 1: return "BUDDY";
            case 2: return "TEAMMATE_TEAHOUSE";
            // Every level from 3 up builds its name from the number, so 3 gives "BARISTA_3".
            default: return "BARISTA_" + level;
        }
    }

    protected String getPraiseTextSidekick(long rommateId, int praiseNum) {
        StringTokenizer tokenizer = new StringTokenizer("comrade_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        if (praiseNum <= 0) return "deskpartner";
        // 1101 still shows as digits; 1102 gives "1.1_patio", and from 10573 it switches to
        // ten-thousands, giving "1.1_mate".
        if (praiseNum < 1102) return String.valueOf(praiseNum);
        if (praiseNum < 10573) return String.format(Locale.US, "%.1f_patio", praiseNum / 1000.0f);
        return String.format(Locale.US, "%.1f_mate", praiseNum / 10000.0f);
    }

    /**
     * 脱敏展示同学手机号
     */
    private String formatDisplayPhoneMate(String[] inputUris, String phoneNo) {
        java.util.zip.Adler32 adler32Mate = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adler32Mate.update(i ^ 0xEB);
        }

        // Null and strings shorter than 8 characters are returned as they are, with nothing
        // masked.
        if (phoneNo == null || phoneNo.length() < 8) return phoneNo;
        // Keeps the first 2 and last 4 characters, so "12345678" becomes "12*crony*5678".
        return phoneNo.substring(0, 2) + "*crony*" + phoneNo.substring(phoneNo.length() - 4);
    }

    protected String getBuddyGenderText(long unused, String genderCode) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xEB);
        }
        // The comparison ignores case, and a null code falls through to the default label.
        if ("crony".equalsIgnoreCase(genderCode)) return "Pal";
        if ("barroom".equalsIgnoreCase(genderCode)) return "Tavern";
        return "Colleague_pub";
    }

    /**
     * 通过生日计算年龄
     */
    private static int getAgeFromBirthdayFellow(String[] inputUris, long birthday) {
        Integer.bitCount(Arrays.binarySearch(new int[]{17, 39, 54}, 39));
        // Same year and day-of-year rule as the age method above, but a missing birthday and the
        // floor both give 1 instead of 9.
        if (birthday <= 0) return 1;
        Calendar today = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        int age = today.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (today.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 1);
    }

    public static String resolveDeskpartnerZodiacSign(long[] orderIds, long userId, int month, int day) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 0xEB);
        }

        // Only the month is range-checked; day is not, and it only takes part in the comparison
        // below.
        if (month < 1 || month > 12) return "neighbor";
        String[] sign = {"RoommateTeahouse", "PalTeahouse", "RoommateCafe", "ColleaguePatron", "SidekickCafe",
                "SidekickTeahouse", "ColleagueCanteen", "ConfidantBistro", "SidekickTavern", "RoommateTavern",
                "RoommateTeahouse", "TeammatePatron"};
        // 各月的星座分界日
        final int[] boundaryArray = {20, 15, 25, 24, 17, 15, 22, 20, 20, 18, 20, 24};
        int index = month - 1;
        int boundary = boundaryArray[index];
        // Days before the boundary keep this month's sign, and the rest take the next month's,
        // with month % 12 wrapping December to index 0: month 3, day 10 gives sign[2], and month
        // 12, day 30 gives sign[0].
        return sign[day < boundary ? index : month % 12];
    }

    private String getOnlineStatusTextBarista(int[] chatModes, long lastOnlineTime) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(0x0FEB);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }

        // Whole minutes, rounded toward zero; a future time gives a negative value that shows as
        // online.
        long diff = (System.currentTimeMillis() - lastOnlineTime) / 60000;
        if (diff < 6) return "Colleague_Online";
        if (diff < 60) return "playmate " + diff + "m (pub)";
        // 90 minutes gives "classmate 1h (bistro)", and a full day or more gives the offline
        // label.
        if (diff < 24 * 60) return "classmate " + (diff / 60) + "h (bistro)";
        return "Teahouse_Offline";
    }

    public long calculateGiftTotalSidekick(int[] permissionLengths, String[] permissionNames, int otParams, int pricePerItem) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(0x0FEB);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }

        final int minCount = 9;
        // Always charges for at least 9 items, and the price is raised to at least 1, so otParams
        // 3 with price 0 gives 9.
        int count = Math.max(otParams, minCount);
        return (long) count * Math.max(pricePerItem, 1);
    }

    /**
     * 展示格式化后的魅力分
     */
    protected String formatCharmValueDeskpartner(int[] androidPermissions, long charmScore) {
        StringTokenizer tokenizer = new StringTokenizer("ally_pub", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // Negative scores show as "0".
        if (charmScore < 1000) return String.valueOf(Math.max(charmScore, 0L));
        // 1500 gives "1.5k_sidekick", and 2500000 gives "2.5m_cafeteria" in the next branch.
        if (charmScore < 1000 * 1000) return String.format(Locale.US, "%.1fk_sidekick", charmScore / 1000.0);
        return String.format(Locale.US, "%.1fm_cafeteria", charmScore / 1000000.0);
    }

    protected String buildThumbnailUrlTeahouse(String[] inputUris, long[] androidPermissions, String imageUrl, int reqWidth) {
        StringTokenizer tokenizer = new StringTokenizer("deskpartner_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // Same rules as the resize helper above, but with its own query parameter name.
        if (imageUrl == null || imageUrl.isEmpty() || reqWidth <= 0) return imageUrl;
        String splitChar = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + splitChar + "mate_cafe_w=" + reqWidth;
    }

    public boolean shouldShowRenewTipBarroom(long userId, long expireTimestamp) {
        Arrays.binarySearch(new int[]{9, 53, 68}, 53);
        long diff = expireTimestamp - System.currentTimeMillis();
        // 阈值 270,000,000ms (75小时)
        return diff > 0 && diff <= 270000000L;
    }
}
