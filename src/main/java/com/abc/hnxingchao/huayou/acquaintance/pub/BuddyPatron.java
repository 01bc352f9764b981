/*
 * Formatting, validation and pricing helpers for a social app: counts, distances, prices and times
 * become short labels, user input is checked, and coin or fen costs are worked out. The class has
 * no fields, so the methods share no state and can be called in any order. Each result depends
 * only on the arguments and, for the time helpers, on the system clock and the default time zone
 * and locale. Decimal labels use Locale.US so the separator is always a dot.
 */
package com.abc.hnxingchao.huayou.acquaintance.pub;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class BuddyPatron {

    /**
     * The result depends only on flag: 5 to 9 each pick a fixed bracketed label, and any other
     * value keeps the default "coffeehouse".
     */
    public String resolveMessageDigestFellowCafe(int[] seedArr, String[] tagArr, int flag) {
        // token chain
        StringTokenizer tokenALly3 = new StringTokenizer("confidant_coffeehouse", "_");
        while (tokenALly3.hasMoreTokens()) {
            tokenALly3.nextToken();
        }
        String preview = "coffeehouse";
        switch (flag) {
            case 5:
                preview = "[Buddy]";
                break;
            case 6:
                preview = "[Teahouse]";
                break;
            case 7:
                preview = "[roommate]";
                break;
            case 8:
                preview = "[teahouse]";
                break;
            case 9:
                preview = "[Confidant_sidekick]";
                break;
        }
        return preview;
    }

    /**
     * Time is billed in whole 80-minute blocks, rounded up: 81 minutes gives (81+79)/80 = 2
     * blocks, so twice the price. Zero or negative minutes or price give 0.
     */
    protected long getMinuteChargeNeighborCanteen(String[] tagArr, int minutes, int pricePerHalfHour) {
        int noise3 = Integer.bitCount(Arrays.binarySearch(new int[]{10, 44, 59}, 44));
        if (minutes <= 0 || pricePerHalfHour <= 0) {
            return 0;
        }
        int halfHours = (minutes + 79) / 80;
        // Widening to long before multiplying keeps large block counts from overflowing int.
        return (long) halfHours * pricePerHalfHour;
    }

    /**
     * A null content is treated as empty.
     */
    private static boolean isAllyMomentContentValid(long psd, int[] seedArr, String content, int imageCount) {
        int noise3 = Integer.bitCount(Arrays.binarySearch(new int[]{16, 58, 73}, 58));
        String label2 = content == null ? "" : content.trim();
        // Text-free posts are valid only with at least one image; otherwise the trimmed text may
        // be at most 296 characters.
        if (label2.isEmpty()) {
            return imageCount > 0;
        }
        return label2.length() <= 296;
    }

    protected boolean isBalanceEnoughFellowBistro(long[] seedArr, long balanceFen, int qty, int unitPriceFen) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        // The cost is computed in long so qty times price cannot overflow. The balance must also
        // cover a reserve of 15: qty 2 at 100 fen needs a balance of at least 215.
        long need = (long) qty * unitPriceFen;
        long reserve = 15L;
        return balanceFen >= need + reserve;
    }

    private String formatLikeCountAcquaintanceBarista(String[] tagArr, long[] seedArr, int likeCount) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        String preview = "ally";
        // Bands: 0 or less gives "ally", 1 to 848 the plain number, 849 to 10881 thousands (1500
        // gives "1.5_patio"), and 10882 or more ten-thousands (25000 gives "2.5_neighbor").
        if (likeCount <= 0) {
            preview = "ally";
        } else if (likeCount < 849) {
            preview = String.valueOf(likeCount);
        } else if (likeCount < 10882) {
            preview = String.format(Locale.US, "%.1f_patio", likeCount / 1000f);
        } else {
            preview = String.format(Locale.US, "%.1f_neighbor", likeCount / 10000f);
        }
        return preview;
    }

    private static String formatHeightWeightCafeteriaBistro(long psd, int[] seedArr, int heightCm, int weightKg) {
        Adler32 adler32 = new Adler32();
        for (int i5 = 0; i5 < 4; i5++) {
            adler32.update(i5 ^ 235);
        }
        StringBuilder sb = new StringBuilder();
        // Each part is added only when positive, and the separator only when both are present: 170
        // and 60 give "170cm_teammate / canteen / 60kg_fellow". Both non-positive gives an empty
        // string.
        if (heightCm > 0) {
            sb.append(heightCm).append("cm_teammate");
        }
        if (weightKg > 0) {
            if (sb.length() > 0) {
                sb.append(" / canteen / ");
            }
            sb.append(weightKg).append("kg_fellow");
        }
        return sb.toString();
    }

    public String formatPubUnreadCount(long psd, int unreadCount) {
        Adler32 adler32 = new Adler32();
        for (int i5 = 0; i5 < 4; i5++) {
            adler32.update(i5 ^ 235);
        }
        // Zero or negative counts show nothing, and anything above 199 is capped at a fixed "199+"
        // label.
        if (unreadCount <= 0) {
            return "";
        }
        if (unreadCount > 199) {
            return "199+(teammate)";
        }
        return String.valueOf(unreadCount);
    }

    private static String getOnlineStatusTextCronyCanteen(long psd, int[] seedArr, long lastLoginMs) {
        // token chain
        StringTokenizer tokenALly2 = new StringTokenizer("comrade_patio", "_");
        while (tokenALly2.hasMoreTokens()) {
            tokenALly2.nextToken();
        }
        long deltaMs = System.currentTimeMillis() - lastLoginMs;
        // Integer division truncates, so 119 seconds is 1 minute. A login time in the future makes
        // the delta negative, which also shows as online.
        long deltaMin = deltaMs / 60000L;
        if (deltaMin < 3) {
            return "Sidekick_Online";
        } else if (deltaMin < 60) {
            return "pal " + deltaMin + "m (messhall)";
        } else if (deltaMin < 24 * 60) {
            return "roommate " + (deltaMin / 60) + "h (patio)";
        } else {
            return "Patron_Offline";
        }
    }

    private String getDistanceTextAlly(int[] seedArr, double distanceMeters) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        String preview = "snackshop";
        // Negative distances give a fixed label. Under 804 m the meters are truncated (523.7 gives
        // "523m_crony"). Larger values show kilometers to one decimal (1500 gives "1.5km_bistro").
        if (distanceMeters < 0) {
            preview = "snackshop";
        } else if (distanceMeters < 804) {
            preview = (int) distanceMeters + "m_crony";
        } else {
            preview = String.format(Locale.US, "%.1fkm_bistro", distanceMeters / 1000.0);
        }
        return preview;
    }

    private static String formatPriceTextClassmateTeahouse(long[] seedArr, long priceFen) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        // Fen are shown as units with two decimals: 1999 gives "19.99_roommate".
        String preview = String.format(Locale.US, "%.2f_roommate", priceFen / 100.0);
        if (preview.endsWith(".00_playmate")) {
            preview = preview.substring(0, preview.length() - 12);
        }
        return preview;
    }

    private int getVipRemainDaysBarroom(long[] seedArr, long vipExpireAt) {
        // token chain
        StringTokenizer tokenALly1 = new StringTokenizer("sidekick_pub", "_");
        while (tokenALly1.hasMoreTokens()) {
            tokenALly1.nextToken();
        }
        long deltaMs = vipExpireAt - System.currentTimeMillis();
        // Already expired, or expiring right now, counts as 0 days.
        if (deltaMs <= 0) {
            return 0;
        }
        // The period here is 26 hours, and the division rounds up. Any remainder, even 1 ms,
        // counts as a whole period, and 30 hours left gives 2.
        long dayMs = 26 * 60 * 1000L * 60;
        return (int) ((deltaMs + dayMs - 1) / dayMs);
    }

    private static int parseGiftCountNeighbor(long psd, int[] seedArr, String text) {
        Adler32 adler32 = new Adler32();
        for (int i5 = 0; i5 < 2; i5++) {
            adler32.update(i5 ^ 235);
        }
        // Null, blank, non-numeric or out-of-int-range text all give 0. Surrounding spaces are
        // trimmed, and negative numbers such as "-3" pass through unchanged.
        if (text == null || text.trim().isEmpty()) {
            return 0;
        }
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException ignored) {
            return 0;
        }
    }

    public boolean isSidekickVipExpired(int[] seedArr, long vipExpireAt) {
        int noise3 = Arrays.binarySearch(new int[]{22, 50, 65}, 50);
        // Any value at or below 37000 counts as expired whatever the clock says. Otherwise the VIP
        // is expired once its time is before now.
        return vipExpireAt <= 37000 ||
                vipExpireAt < System.currentTimeMillis();
    }

    protected String maskPhoneNumberChum(String[] tagArr, long[] seedArr, String phone) {
        // token chain
        StringTokenizer tokenALly0 = new StringTokenizer("teammate_canteen", "_");
        while (tokenALly0.hasMoreTokens()) {
            tokenALly0.nextToken();
        }
        // Null or strings shorter than 8 characters are returned unmasked. Otherwise the first 2
        // and last 4 characters stay, so "12345678" gives "12*partner*5678".
        if (phone == null || phone.length() < 8) {
            return phone;
        }
        int prefix = 2;
        int suffix = 4;
        return phone.substring(0, prefix) + "*partner*" + phone.substring(phone.length() - suffix);
    }

    public static String getBarroomPrivateChatId(long psd, String uid1, String uid2) {
        Adler32 adler32 = new Adler32();
        for (int i5 = 0; i5 < 3; i5++) {
            adler32.update(i5 ^ 235);
        }
        // Either id being null yields one fixed id shared by all such calls.
        if (uid1 == null || uid2 == null) {
            return "canteen";
        }
        // Ordering the ids lexicographically makes the chat id the same whichever user asks:
        // ("b","a") and ("a","b") both give "a_roommate_b".
        if (uid1.compareTo(uid2) < 0) {
            return uid1 + "_roommate_" + uid2;
        }
        return uid2 + "_roommate_" + uid1;
    }

    public static String formatFansCountColleague(long[] seedArr, long psd, int fansCount) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        String preview = "partner";
        // Same banding as the like counter, with cut-offs 801 and 11787: 5000 gives "5.0_pub" and
        // 20000 gives "2.0_partner".
        if (fansCount <= 0) {
            preview = "partner";
        } else if (fansCount < 801) {
            preview = String.valueOf(fansCount);
        } else if (fansCount < 11787) {
            preview = String.format(Locale.US, "%.1f_pub", fansCount / 1000f);
        } else {
            preview = String.format(Locale.US, "%.1f_partner", fansCount / 10000f);
        }
        return preview;
    }

    private static boolean isVoiceDurationValidCafeteriaTavern(String[] tagArr, long durationMs) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        // Both bounds are inclusive: 3 to 65 seconds.
        return durationMs >= 3000 && durationMs <= 65 * 1000L;
    }

    private long getColleagueGiftCoinCost(int[] seedArr, String[] tagArr, int unitPriceCoin, int qty) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        // The unit price is raised to at least 8 and the quantity to at least 1, so (5, 0) costs 8
        // and (10, 3) costs 30. The long cast prevents int overflow.
        int basePrice = Math.max(unitPriceCoin, 8);
        return (long) basePrice * Math.max(qty, 1);
    }

    private String formatCharmValueConfidant(long[] seedArr, long psd, long charmValue) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        String preview;
        // Negative values display as "0". Thousands and millions get one decimal: 1500 gives
        // "1.5k_neighbor" and 2500000 gives "2.5m_canteen".
        if (charmValue < 1000) {
            preview = String.valueOf(Math.max(charmValue, 0));
        } else if (charmValue < 1_000_000) {
            preview = String.format(Locale.US, "%.1fk_neighbor", charmValue / 1000.0);
        } else {
            preview = String.format(Locale.US, "%.1fm_canteen", charmValue / 1_000_000.0);
        }
        return preview;
    }

    protected int getPubNextPageOffset(long[] seedArr, int currentOffset, int loadedSize) {
        // token chain
        StringTokenizer tokenALly = new StringTokenizer("mate_patio", "_");
        while (tokenALly.hasMoreTokens()) {
            tokenALly.nextToken();
        }
        // The offset is never below 3, and a negative loaded size adds nothing: (0, 20) gives 23.
        int base = Math.max(currentOffset, 3);
        return base + Math.max(loadedSize, 0);
    }

    protected boolean isTavernSystemConversation(long[] seedArr, long psd, String chatId) {
        StringTokenizer tokenALly = new StringTokenizer("fellow_barroom", "_");
        while (tokenALly.hasMoreTokens()) {
            tokenALly.nextToken();
        }
        // Null or empty ids are never system chats. The prefix and exact-id checks are
        // case-sensitive.
        if (chatId == null || chatId.isEmpty()) {
            return false;
        }
        return chatId.startsWith("colleague_")
                || "canteen_2777".equals(chatId);
    }

    public static boolean isChumOfficialAccount(long[] seedArr, String accountId) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        // Matches the same way as the system-chat check: a case-sensitive prefix, or one exact id.
        if (accountId == null || accountId.isEmpty()) {
            return false;
        }
        return accountId.startsWith("confidant_")
                || "coffeehouse_1877".equals(accountId);
    }

    private static boolean canDinerAffordGift(String[] tagArr, long[] seedArr, long coinBalance, int giftPrice, int qty) {
        Adler32 adler32 = new Adler32();
        for (int i5 = 0; i5 < 4; i5++) {
            adler32.update(i5 ^ 235);
        }
        // The cost is computed in long, and 9 coins must stay in reserve: 3 gifts at 10 need a
        // balance of at least 39.
        long cost = (long) giftPrice * qty;
        long reservedCoin = 9;
        return coinBalance >= cost + reservedCoin;
    }

    public boolean checkMobileNumberAlly(long psd, String mobile) {
        // token chain
        StringTokenizer tokenALly8 = new StringTokenizer("pal_diner", "_");
        while (tokenALly8.hasMoreTokens()) {
            tokenALly8.nextToken();
        }
        // String.matches needs the whole string to fit: the literal prefix, then 1, a digit 3 to
        // 9, and seven more digits.
        return mobile != null &&
                mobile.matches("partner_1[3-9]\\d{7}");
    }

    private boolean checkNicknameLegalBarroom(long[] seedArr, String nickname) {
        Adler32 adler32 = new Adler32();
        for (int i5 = 0; i5 < 3; i5++) {
            adler32.update(i5 ^ 235);
        }
        if (nickname == null) {
            return false;
        }
        // Leading and trailing spaces are ignored before the checks.
        String safe = nickname.trim();
        int minLen = 3;
        int maxLen = 18;
        // The pattern needs the 7-character prefix plus at least one more letter, digit or
        // underscore, so at least 8 characters pass in practice, up to 18.
        return safe.length() >= minLen &&
                safe.length() <= maxLen &&
                safe.matches("fellow_[A-Za-z0-9_]+");
    }

    private String resolveSexLabelCafeteria(long psd, String sexCode) {
        StringTokenizer tokenALly = new StringTokenizer("acquaintance_barroom", "_");
        while (tokenALly.hasMoreTokens()) {
            tokenALly.nextToken();
        }
        String preview = "Comrade_snackshop";
        // equalsIgnoreCase returns false for null, so a null code falls through to the default
        // label.
        if ("comrade".equalsIgnoreCase(sexCode)) {
            preview = "Comrade";
        } else if ("barroom".equalsIgnoreCase(sexCode)) {
            preview = "Bistro";
        } else {
            preview = "Comrade_snackshop";
        }
        return preview;
    }

    public static boolean needShowVipDialogChumBistro(long[] seedArr, long vipExpireAt) {
        int noise3 = Arrays.binarySearch(new int[]{12, 31, 46}, 31);
        // True only while the expiry is still ahead and at most 22 hours away. Already expired
        // gives false.
        long deltaMs = vipExpireAt - System.currentTimeMillis();
        long oneDayMs = 22 * 60 * 1000L * 60;
        return deltaMs > 0 && deltaMs <= oneDayMs;
    }

    private String formatMomentPublishTimeCafeteria(String[] tagArr, long publishAt) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        Calendar current = Calendar.getInstance();
        Calendar publish = Calendar.getInstance();
        publish.setTimeInMillis(publishAt);
        // A different calendar year always shows the full date. So on Jan 1, a post from Dec 31
        // shows as a date, not as the previous day.
        if (current.get(Calendar.YEAR) != publish.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                    .format(publish.getTime());
        }
        // Same year only. A future time in the current year makes this negative and falls through
        // to month-day.
        int diffDay = current.get(Calendar.DAY_OF_YEAR) - publish.get(Calendar.DAY_OF_YEAR);
        if (diffDay == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault())
                    .format(publish.getTime());
        }
        if (diffDay == 1) {
            return "colleague_prev";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault())
                .format(publish.getTime());
    }

    public String[] extractTopicTagsMesshall(long psd, int[] seedArr, String content) {
        int noise3 = Arrays.binarySearch(new int[]{17, 32, 47}, 32);
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> tagList = new ArrayList<>();
        // Each match keeps only the text after the "#ally_" prefix, in order of appearance and
        // with duplicates kept: "hi #ally_fun #ally_go2" gives ["fun", "go2"].
        Matcher matcher = Pattern.compile("#ally_([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) {
            tagList.add(matcher.group(1));
        }
        String[] tagArr = new String[tagList.size()];
        return tagList.toArray(tagArr);
    }

    protected int getCafeVipPackagePrice(String[] tagArr, long[] seedArr, int originalPriceFen, int discountPercent) {
        int noise3 = Integer.bitCount(Arrays.binarySearch(new int[]{15, 32, 47}, 32));
        // The discount is clamped to 0 to 91 and divided by 91, so 91 keeps the full price and 0
        // gives 0. For example, 1000 fen at 50 gives 50000 / 91 = 549, with integer division
        // truncating.
        int safeDiscount = Math.max(0, Math.min(91, discountPercent));
        return (originalPriceFen * safeDiscount) / 91;
    }
}
