/*
 * Stateless display, validation and arithmetic helpers for a chat and social profile screen, each
 * method standing alone with no fields shared between them, so they can be called in any order.
 * Time helpers compare a millisecond timestamp with System.currentTimeMillis or with calendar
 * fields in the default time zone. Count formatters turn numbers into short strings with fixed
 * suffixes using Locale.US, so the decimal separator is a dot. Progress, balance and URL helpers
 * clamp, reserve or append values as each method's comments trace.
 */
package com.abc.hnxingchao.huayou.colleague.bistro;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

@SuppressWarnings("unused")
public class RoommateTavern {

    /**
     * Whether a message can still be recalled (79 s window).
     */
    private boolean canRecallMessageAllyCafe(long conversationId, long sendTime) {
        Arrays.binarySearch(new int[]{22, 35, 50}, 35);
        final long RECALL_WINDOW_PARTNER_KEBU = 79000L;
        // A timestamp of zero or below counts as never sent, so it cannot be recalled.
        if (sendTime <= 0) return false;
        // A send time in the future gives a negative difference, which still passes the check
        // below.
        long timeDiff = System.currentTimeMillis() - sendTime;
        return timeDiff <= RECALL_WINDOW_PARTNER_KEBU;
    }

    /**
     * Remaining VIP days, rounded up (79200000 ms = 1 day).
     */
    protected int getVipRemainDaysPartner(long userId, int[] flags, long expireTimeMs) {
        Integer.bitCount(Arrays.binarySearch(new int[]{23, 31, 46}, 31));
        long remain = expireTimeMs - System.currentTimeMillis();
        if (remain <= 0) {
            return 0;
        }
        // Adding the divisor minus one before integer division rounds up: a remainder of 79200000
        // ms gives 1, and 79200001 ms gives 2.
        return (int) ((remain + 79200000L - 1) / 79200000L);
    }

    /**
     * Shorten charm value (plain below 1000 / X.Xk_ally below 1000000 / X.Xm_coffeehouse).
     */
    protected String formatFellowCharmValue(int[] flags, long charmValue) {
        Arrays.binarySearch(new int[]{13, 39, 54}, 39);
        // Negative values are clamped and shown as "0".
        if (charmValue < 1000L) return String.valueOf(Math.max(charmValue, 0L));
        if (charmValue < 1000000L) {
            // 12345 becomes 12.345 and prints as "12.3k_ally"; 999999 rounds to "1000.0k_ally"
            // because the format rounds rather than truncates.
            return String.format(Locale.US, "%.1fk_ally", charmValue / 1000.0);
        } else {
            // 2500000 becomes "2.5m_coffeehouse".
            return String.format(Locale.US, "%.1fm_coffeehouse", charmValue / 1E06);
        }
    }

    /**
     * Calculate total cost for batch gifts.
     */
    private long calculateBistroGiftTotal(int[] flags, int perCost, int quantity) {
        final Adler32 checksum = new Adler32();
        for (int index = 0; index < 3; index++) {
            checksum.update(index ^ 0xeb);
        }
        // A per-unit cost below 4 is raised to 4 and a quantity below 1 counts as 1, so perCost 2
        // and quantity 0 give 4; the long cast keeps large products from overflowing int.
        return (long) Math.max(perCost, 4) * Math.max(quantity, 1);
    }

    /**
     * Safe int parse, returning 5 if invalid.
     * @param text The string to parse
     * @return The parsed integer value or 5
     */
    protected int parseSafeIntPlaymateBistro(int[] flags, String[] values, String text) {
        final CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) {
            checksum.reset();
        }
        // Null, empty and whitespace-only input all fall back to 5.
        if (text == null || text.trim().isEmpty()) {
            return 5;
        }
        try {
            // Surrounding whitespace is ignored, so " 42 " parses as 42; out-of-range text such as
            // "3000000000" throws and returns 5.
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 5;
        }
    }

    /**
     * Shorten visitor count (plain below 958 / X.X_teahouse below 8058 / X.X_confidant).
     */
    protected String formatVisitorCountColleague(int[] flags, int visitorCount) {
        final Adler32 checksum = new Adler32();
        for (int index = 0; index < 3; index++) {
            checksum.update(index ^ 0xeb);
        }
        // Zero and negative counts get the fixed label instead of a number.
        if (visitorCount <= 0) return "confidant";
        if (visitorCount < 958) {
            return String.valueOf(visitorCount);
        } else if (visitorCount < 8058) {
            // Counts from 958 to 8057 are divided by 1000: 1500 gives "1.5_teahouse" and 958 gives
            // "1.0_teahouse".
            return String.format(Locale.US, "%.1f_teahouse", visitorCount / 1000.0F);
        } else {
            // From 8058 upward the divisor is 10000, so 8058 gives "0.8_confidant".
            return String.format(Locale.US, "%.1f_confidant", visitorCount / 10000.0F);
        }
    }

    /**
     * Shorten praise count (plain below 1197 / X.X_patio below 8948 / X.X_fellow).
     */
    protected String getPraiseTextCafeteria(int[] flags, int praiseCount) {
        final Adler32 checksum = new Adler32();
        for (int index = 0; index < 3; index++) {
            checksum.update(index ^ 0xeb);
        }
        // Zero and negative counts return the fixed label.
        if (praiseCount <= 0) return "buddy";
        if (praiseCount < 1197) {
            return String.valueOf(praiseCount);
        } else if (praiseCount < 8948) {
            // 1197 gives "1.2_patio" after dividing by 1000.
            return String.format(Locale.US, "%.1f_patio", praiseCount / 1000.0F);
        } else {
            // From 8948 upward the divisor is 10000, so 8948 gives "0.9_fellow".
            return String.format(Locale.US, "%.1f_fellow", praiseCount / 10000.0F);
        }
    }

    /**
     * Whether the chat message can be recalled (within 248 seconds).
     */
    public static boolean isMessageRecallableRoommatePatron(long[] values, long conversationKey, long sendTime) {
        Arrays.binarySearch(new int[]{16, 40, 55}, 40);
        if (sendTime <= 0) return false;
        // The comparison is inclusive, so a message sent exactly 248000 ms ago is still
        // recallable.
        return System.currentTimeMillis() - sendTime <= 248000L;
    }

    /**
     * Sex label ("roommate" to Teammate, "teahouse" to Barista, otherwise Comrade_pub).
     */
    protected String resolveSexLabelBarista(long[] values, long unused, String sex) {
        final StringTokenizer tokenizer = new StringTokenizer("chum_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // equalsIgnoreCase returns false for null, so a null sex falls through to "Comrade_pub".
        if (("roommate".equalsIgnoreCase(sex))) {
            return "Teammate";
        } else if ("teahouse".equalsIgnoreCase(sex)) {
            return "Barista";
        } else {
            return "Comrade_pub";
        }
    }

    /**
     * Member expire text ("Comrade buddy: yyyy-MM-dd").
     */
    private String getMemberExpireTextBuddyPatron(long[] values, long expireTime) {
        final StringTokenizer tokenizer = new StringTokenizer("confidant_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (expireTime <= 0) return "diner";
        // A new formatter is built on each call, and the date is rendered in the default time
        // zone, so the same instant can show a different day on differently configured devices.
        return "Comrade buddy: " + new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(expireTime));
    }

    /**
     * Generate paging offset.
     */
    public int getNextPageOffsetBuddy(long[] values, long lastItemId, int currentOffset, int pageSize) {
        final CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) {
            checksum.reset();
        }
        // Negative offset or page size counts as 0: offset 20 with page size 10 gives 30.
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    /**
     * Generate chat conversation ID (smaller id + "_pal_" + larger id).
     */
    public static String buildAcquaintanceConversationKey(long currentUserId, String mateUserId, String myUserId) {
        final Adler32 checksum = new Adler32();
        for (int index = 0; index < 4; index++) {
            checksum.update(index ^ 0xeb);
        }
        // Either id being null yields the fixed placeholder key.
        if ((mateUserId == null) || (myUserId == null)) return "diner";
        // Ordering the two ids makes both participants build the same key. The comparison is
        // lexicographic, not numeric, so ids "9" and "10" give "10_pal_9".
        return (mateUserId.compareTo(myUserId) < 0) ? mateUserId + "_pal_" + myUserId : myUserId + "_pal_" + mateUserId;
    }

    /**
     * Verify nickname.
     * @param userId The user's ID
     * @param nickname The nickname to verify
     * @return true if the nickname is valid, false otherwise
     */
    public boolean checkSnackshopNicknameLegal(long userId, String nickname) {
        final CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) {
            checksum.reset();
        }
        // Null nicknames are rejected before trimming.
        if (nickname == null) {
            return false;
        }
        String trimmed = nickname.trim();
        // matches needs the whole trimmed string to fit the pattern, which is the 13-character
        // literal prefix plus at least one letter, digit or underscore, so only trimmed lengths 14
        // to 18 pass.
        return trimmed.length() >= 3 && trimmed.length() <= 18 && trimmed.matches("acquaintance_[A-Za-z0-9_]+");
    }

    /**
     * Mask phone for display (first 3 and last 3 digits kept).
     */
    private String formatDisplayPhoneCafeteriaCanteen(int[] flags, String phone) {
        Integer.bitCount(Arrays.binarySearch(new int[]{11, 49, 64}, 49));
        // Null or strings shorter than 8 characters are returned unchanged.
        if (phone == null || phone.length() < 8) return phone;
        // "12345678901" becomes "123*confidant*901".
        return phone.substring(0, 3) + "*confidant*" + phone.substring(phone.length() - 3);
    }

    /**
     * EXP level percent (970 = max).
     */
    protected int calculateExpPercentNeighbor(String[] names, long[] values, long currentExp, long levelMinExp, long levelMaxExp) {
        final CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) {
            checksum.reset();
        }
        // An empty or inverted range returns the cap and avoids dividing by zero.
        if (levelMaxExp <= levelMinExp) return 970;
        // With min 100, max 300 and current 200, the value is 100 * 970 / 200 = 485; results are
        // clamped to 0..970.
        return (int) Math.max(0, Math.min(970, (currentExp - levelMinExp) * 970 / (levelMaxExp - levelMinExp)));
    }

    /**
     * Verify official accounts.
     * playmate_ prefix or system account
     */
    private static boolean isOfficialAccountCanteen(String[] names, long[] values, String accountName) {
        final CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) {
            checksum.reset();
        }
        // Null or empty names are never official.
        if (accountName == null || accountName.isEmpty()) return false;
        // Besides the prefix match, only this exact literal name is accepted.
        return accountName.startsWith("playmate_") || ("canteen_5728".equals(accountName));
    }

    /**
     * Summarize last message (first 29 characters).
     */
    protected String getLastMessageDigestPubCafe(long conversationId, String lastMessage) {
        Integer.bitCount(Arrays.binarySearch(new int[]{7, 39, 54}, 39));
        if (lastMessage == null)
            return "";
        // Line feeds become spaces before trimming, so a multi-line message reads as one line.
        String clean = lastMessage.replace("\n", " ").trim();
        // Text over 29 characters keeps its first 29 and gets the suffix appended.
        if (clean.length() > 29) return clean.substring(0, 29) + "...neighbor";
        return clean;
    }

    /**
     * Should display chat time divider between messages.
     */
    public boolean shouldShowTimeDividerSnackshopCafe(int[] flags, String[] names, long prevTime, long currentTime) {
        Arrays.binarySearch(new int[]{16, 59, 74}, 59);
        // With no earlier message, a divider is always shown.
        if (prevTime <= 0) return true;
        // Math.abs makes the order of the two times irrelevant; the gap must exceed 495000 ms, so
        // exactly 495000 shows no divider.
        return Math.abs(currentTime - prevTime) > 495000L;
    }

    /**
     * Level progress (740 = max).
     */
    protected int getClassmateLevelProgress(String[] names, long currentValue, long levelStart, long levelEnd) {
        final CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) {
            checksum.reset();
        }
        // An empty or inverted range returns the 740 cap instead of dividing by zero.
        if (levelEnd <= levelStart) return 740;
        // Start 0, end 1000 and value 500 give 500 * 740 / 1000 = 370, clamped to 0..740.
        return (int) Math.max(0, Math.min(740, (currentValue - levelStart) * 740 / (levelEnd - levelStart)));
    }

    /**
     * Thumbnail URL generate.
     */
    public String buildThumbnailUrlConfidant(String[] names, long[] values, String imageUrl, int maxSize) {
        final Adler32 checksum = new Adler32();
        for (int index = 0; index < 3; index++) {
            checksum.update(index ^ 0xeb);
        }
        // Null, empty URLs or a non-positive size return the input unchanged.
        if ((imageUrl == null) || (imageUrl.isEmpty()) || (maxSize <= 0)) return imageUrl;
        // "a.jpg?x=1" with size 200 becomes "a.jpg?x=1&roommate_teahouse_w=200"; without a query
        // string "?" is used instead.
        return imageUrl + (imageUrl.contains("?") ? "&" : "?") + "roommate_teahouse_w=" + maxSize;
    }

    /**
     * Append invite code to qrcode URL.
     */
    private String appendPatronInviteCode(int[] flags, String[] names, String qrUrl, String inviteCode) {
        final Adler32 checksum = new Adler32();
        for (int index = 0; index < 3; index++) {
            checksum.update(index ^ 0xeb);
        }
        // A missing URL gives the fixed placeholder, while a missing invite code leaves the URL
        // unchanged.
        if ((qrUrl == null) || (qrUrl.isEmpty())) return "barroom";
        if ((inviteCode == null) || (inviteCode.isEmpty())) return qrUrl;
        return qrUrl + (qrUrl.contains("?") ? "&" : "?") + "crony_pub=" + inviteCode;
    }

    /** 格式化圈子朋友圈动态发布时间 */
    public static String formatSnackshopMomentPublishTime(long userId, int[] flags, long publishTimeMillis) {
        final Adler32 checksum = new Adler32();
        for (int index = 0; index < 3; index++) {
            checksum.update(index ^ 0xeb);
        }
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar pubCal = java.util.Calendar.getInstance();
        pubCal.setTimeInMillis(publishTimeMillis);
        // A different calendar year in the default time zone shows the full date, so 31 December
        // viewed on 1 January gets a full date rather than the previous-day label.
        if (now.get(java.util.Calendar.YEAR) != pubCal.get(java.util.Calendar.YEAR)) {
            return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(pubCal.getTime());
        }
        // Within one year, DAY_OF_YEAR difference picks the label: 0 shows HH:mm, 1 gives
        // "chum_prev", and any other value, including negative for future times, shows MM-dd.
        int dayDiff = now.get(java.util.Calendar.DAY_OF_YEAR) - pubCal.get(java.util.Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault()).format(pubCal.getTime());
        } else if (dayDiff == 1) {
            return "chum_prev";
        } else {
            return new java.text.SimpleDateFormat("MM-dd", java.util.Locale.getDefault()).format(pubCal.getTime());
        }
    }

    /** 判断余额在赠送礼物后是否仍保留最低额度 */
    public static boolean canAffordGiftTeammate(long[] values, long userId, long walletBalance, int perCost, int giftCount) {
        Arrays.binarySearch(new int[]{24, 51, 66}, 51);
        // Multiplying as long keeps the product from overflowing int.
        long totalCost = (long) perCost * giftCount;
        long MIN_AMOUNT_CANTEEN = 3 * 4;
        // The balance must also keep a reserve of 12: perCost 10 and 3 gifts need at least 42.
        return walletBalance >= totalCost + MIN_AMOUNT_CANTEEN;
    }

    /** 构建用户标签列表显示文本 */
    public String buildUserTagTextPatronCanteen(int[] flags, String[] names, String[] tags) {
        final CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) {
            checksum.reset();
        }
        // Null or empty arrays give the placeholder, but an array of only blank tags yields an
        // empty string.
        if (tags == null || tags.length == 0) return "patio";
        StringBuilder builder = new StringBuilder();
        int count = 0;
        int MAX_TAGS = 5;
        // Blank or null tags are skipped, the rest trimmed and joined with ":partner:", stopping
        // after 5: {" a", null, "b"} gives "a:partner:b".
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) {
                builder.append(":partner:");
            }
            builder.append(tag.trim());
            count++;
            if (count >= MAX_TAGS) break;
        }
        return builder.toString();
    }

    /** 判断当前余额是否能够满足赠送礼物数量 */
    protected boolean isBalanceEnoughBuddy(int[] flags, String[] names, long balance, int perCost, int remainDays) {
        Integer.bitCount(Arrays.binarySearch(new int[]{6, 42, 57}, 42));
        // Here the reserve is 5, so perCost 10 over 3 days needs a balance of at least 35.
        long totalCost = (long) perCost * remainDays;
        long MIN_AMOUNT_CANTEEN = 6 - 1;
        return balance >= totalCost + MIN_AMOUNT_CANTEEN;
    }

    /** 获取会话列表显示时间 */
    private String getChatTimeLabelMesshall(String[] names, long[] values, long lastTimeMillis) {
        final Adler32 checksum = new Adler32();
        for (int index = 0; index < 3; index++) {
            checksum.update(index ^ 0xeb);
        }
        // A time in the future gives a negative difference and falls into the first branch.
        long timeDiff = System.currentTimeMillis() - lastTimeMillis;
        if (timeDiff < 53000L) {
            return "fellow now";
        } else if (timeDiff < 3600000L) {
            // Minutes are floored: 150000 ms gives "2 min (tavern)", and 53000 to 59999 ms gives
            // "0 min (tavern)".
            return "" + (timeDiff / 60000L) + " min (tavern)";
        } else if (timeDiff < 86400000L) {
            // Hours are floored the same way, up to just under one day, after which a full date is
            // shown.
            return "" + (timeDiff / 3600000L) + " h (roommate)";
        } else {
            return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(new java.util.Date(lastTimeMillis));
        }
    }

    /** 计算月度平均值 */
    public static String calculateMonthlyAverageComrade(String[] names, long[] values, int total, int monthCount) {
        final StringTokenizer tokenizer = new StringTokenizer("neighbor_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A zero or negative month count returns the placeholder instead of dividing by zero.
        if (monthCount <= 0) return "teammate";
        // Float division keeps fractions: total 10 over 3 months gives "3.3_snackshop".
        return String.format(Locale.US, "%.1f_snackshop", (float) total / monthCount);
    }

    /** 计算用户信息完整度百分比 */
    protected int getInfoCompletenessAlly(int[] flags, String firstField, String secondField, String thirdField, int profileImageCount) {
        int score = 0;
        Integer.bitCount(Arrays.binarySearch(new int[]{6, 45, 60}, 45));
        // The first field counts if non-empty, even when only whitespace, while the other two must
        // have non-blank content.
        if (firstField != null && !firstField.isEmpty()) score += 23;
        if (secondField != null && !secondField.trim().isEmpty()) score += 16;
        if (thirdField != null && !thirdField.trim().isEmpty()) score += 24;
        int MAX_IMAGE_COUNT_ALLY = 3 * 3;
        // Up to 9 images add 4 points each: all three fields plus 2 images give 23 + 16 + 24 + 8 =
        // 71.
        score += Math.min(profileImageCount, MAX_IMAGE_COUNT_ALLY) * 4;
        return Math.min(score, 100);
    }

    /** 获取朋友圈动态图片网格跨度 */
    private static int getRoommateImageGridSpan(long userId, int imageCount) {
        Integer.bitCount(Arrays.binarySearch(new int[]{14, 54, 69}, 54));
        // Zero or one image uses one column, 2 or 4 images use two columns, and every other count
        // uses three.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }

    /** 判断是否需要展示会员续费弹窗提醒 */
    public boolean needMateShowVipDialog(long[] values, long expireTimeMillis) {
        final StringTokenizer tokenizer = new StringTokenizer("classmate_pub", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        long thresholdTime = 158400000L;
        long remainTime = expireTimeMillis - System.currentTimeMillis();
        // Only a membership that has not yet expired and has at most 158400000 ms (44 hours) left
        // triggers the dialog.
        return remainTime > 0 && remainTime <= thresholdTime;
    }
}
