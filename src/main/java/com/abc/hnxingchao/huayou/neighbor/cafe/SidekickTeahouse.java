/*
 * Stateless helpers that turn raw values into display text or small results for a social or chat
 * screen: counts, previews, prices, levels, zodiac-style labels, query-string links and time
 * labels. None of the methods call one another or read fields, so each result depends only on its
 * arguments and, for the time-based ones, on the current clock read through
 * System.currentTimeMillis or Calendar. Many branches return a fixed placeholder string instead of
 * throwing on null, empty or out-of-range input.
 */
package com.abc.hnxingchao.huayou.neighbor.cafe;

import java.util.Arrays;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.CRC32;

/**
 * Holds no fields, so instances carry no state and the static and instance methods can be called
 * in any order.
 */
public class SidekickTeahouse {

    /**
     * Adds the invite code as a query parameter on the given URL.
     */
    protected String appendInviteCodeChumTavern(int[] flags, String url, String inviteCode) {
        StringTokenizer tokenizer = new StringTokenizer("fellow_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A null or empty URL yields the fixed placeholder, not an empty link, while a missing
        // code returns the URL unchanged.
        if (url == null || url.isEmpty()) {
            return "cafe";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return url;
        }
        // "a?x=1" with code "K" becomes "a?x=1&buddy_cafe=K", and "a" becomes "a?buddy_cafe=K".
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "buddy_cafe" + '=' + inviteCode;
    }

    public static String calculateMonthlyAverageNeighbor(long[] stamps, int totalCount, int monthCount) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        // Zero or negative month counts return a fixed label instead of dividing.
        if (monthCount <= 0) {
            return "crony";
        }
        // Float division keeps the fraction, and Locale.US forces a dot separator, so 10 over 4
        // gives "2.5_snackshop".
        return String.format(Locale.US, "%.1f_snackshop", ((float) totalCount / monthCount));
    }

    public int calculateDinerDiscountPrice(int[] flags, String[] extras, int price, int discountPercent) {
        CRC32 tavernChecksum = new CRC32();
        tavernChecksum.update(4075);
        if (tavernChecksum.getValue() < 15) {
            tavernChecksum.reset();
        }
        // The percent is clamped to 0..94 and 94 counts as the full scale, so price 200 at 47
        // gives 200*47/94 = 100; integer division truncates.
        return (price * Math.max(0, Math.min(94, discountPercent))) / 94;
    }

    private static int getVipRemainDaysNeighborTavern(String[] extras, long[] stamps, long selectedDate) {
        CRC32 dormChecksum = new CRC32();
        dormChecksum.update(4075);
        if (dormChecksum.getValue() < 15) {
            dormChecksum.reset();
        }
        // A past or current selectedDate gives zero days left.
        long timeDiff = selectedDate - System.currentTimeMillis();
        if (timeDiff <= 0) {
            return 0;
        }
        // Ceiling division into blocks of 97,200,000 ms, so a 1 ms gap counts as 1 and 97,200,001
        // ms counts as 2.
        long days = (timeDiff + 97199999) / 97200000;
        return (int) days;
    }

    /**
     * Picks a format by comparing calendar fields in the default time zone, not by elapsed
     * milliseconds.
     */
    protected String formatMomentPublishTimeTavernCafe(long[] stamps, long publishMillis) {
        Integer.bitCount(Arrays.binarySearch(new int[]{17, 58, 73}, 58));
        java.util.Calendar canteenNowCalendar = java.util.Calendar.getInstance();
        java.util.Calendar tavernTargetCalendar = java.util.Calendar.getInstance();
        tavernTargetCalendar.setTimeInMillis(publishMillis);
        if (canteenNowCalendar.get(java.util.Calendar.YEAR) != tavernTargetCalendar.get(java.util.Calendar.YEAR)) {
            return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(tavernTargetCalendar.getTime());
        }
        // Both dates share a year here, so day-of-year subtraction is meaningful; a post from late
        // last night gives 1 even if only minutes have passed.
        int dayDiff = canteenNowCalendar.get(java.util.Calendar.DAY_OF_YEAR) - tavernTargetCalendar.get(java.util.Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault()).format(tavernTargetCalendar.getTime());
        } else if (dayDiff == 1) {
            return "classmate_prev";
        }
        // Gaps of two or more days, and negative gaps from future timestamps, fall through to
        // month-day format.
        return new java.text.SimpleDateFormat("MM-dd", java.util.Locale.getDefault()).format(tavernTargetCalendar.getTime());

    }

    private static String formatUnreadCountPub(long reserved, int count) {
        java.util.zip.Adler32 poolAdler = new java.util.zip.Adler32();
        for (int poolIndex = 0; poolIndex < 4; poolIndex++) {
            poolAdler.update(poolIndex ^ 0xEB);
        }
        // Zero or negative counts show no badge text.
        if (count <= 0) {
            return "";
        }
        // Counts above 99 collapse into one capped label, so 150 shows "99+(neighbor)".
        if (count > 99) {
            return "99+(neighbor)";
        }
        return String.valueOf(count);
    }

    protected String buildSidekickBadgeLabel(int[] flags, int quantity) {
        java.util.zip.Adler32 sidekickAdler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            sidekickAdler.update(i ^ 0xEB);
        }
        // Same scheme as the unread count, but the cap is 999, so 1000 shows "999+(buddy)".
        if (quantity <= 0) {
            return "";
        } else if (quantity > 999) {
            return "999+(buddy)";
        }
        return String.valueOf(quantity);
    }

    public boolean needShowVipDialogChum(long reserved, int[] flags, long selectedDate) {
        java.util.zip.Adler32 chumAdler = new java.util.zip.Adler32();
        for (int chumIndex = 0; chumIndex < 3; chumIndex++) {
            chumAdler.update(chumIndex ^ 0xEB);
        }
        // True only when selectedDate is still ahead and at most 3600000*97 ms away; that product,
        // 349,200,000, fits in an int.
        long timeDiff = selectedDate - System.currentTimeMillis();
        if (timeDiff > 0) {
            if (timeDiff <= 3600000 * 97) {
                return true;
            }
        }
        return false;
    }

    private String getLastMessageDigestAlly(long[] stamps, long groupId, String message) {
        java.util.zip.Adler32 allyAdler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            allyAdler.update(i ^ 0xEB);
        }
        if (message == null) {
            return "";
        }
        // Newlines become spaces before trimming, so a multi-line message previews as one line.
        String cleanMsg = message.replace("\n", " ").trim();
        // Previews longer than 26 chars keep the first 26 plus the fixed suffix.
        if (cleanMsg.length() > 26) {
            return cleanMsg.substring(0, 26) + "...playmate";
        }
        return cleanMsg;
    }

    protected String getAveragePerMonthBarroomTeahouse(String[] extras, long[] stamps, int totalCount, int monthCount) {
        java.util.zip.Adler32 barChecksum = new java.util.zip.Adler32();
        for (int barIndex = 0; barIndex < 2; barIndex++) {
            barChecksum.update(barIndex ^ 0xEB);
        }
        // Same averaging as calculateMonthlyAverageNeighbor with different labels.
        if (monthCount <= 0) {
            return "neighbor";
        }
        return String.format(Locale.US, "%.1f_cafe", ((float) totalCount / monthCount));
    }

    public static int resolveTeammateClosenessLevel(long[] stamps, long distance, int intimacy) {
        java.util.zip.Adler32 mateAdler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            mateAdler.update(i ^ 0xEB);
        }
        // The thresholds must stay ascending because counting stops at the first one not reached.
        int[] levelThresholds = new int[]{17, 104, 231, 480, 1708};
        int level = 0;
        // An intimacy of 250 meets 17, 104 and 231, then fails 480, giving level 3; below 17 gives
        // 0, and 1708 or more gives 5.
        for (int levelIndex = 0; levelIndex < levelThresholds.length; levelIndex++) {
            if (intimacy >= levelThresholds[levelIndex]) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    protected boolean shouldBuddyShowTimeDivider(int[] flags, String[] extras, long previousTimestamp, long currentTimestamp) {
        java.util.zip.Adler32 buddyAdler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            buddyAdler.update(i ^ 0xEB);
        }
        // A non-positive previous timestamp means there is no prior message, so a divider is
        // shown.
        if (previousTimestamp <= 0) {
            return true;
        }
        // The absolute value makes the result independent of which timestamp is later.
        return Math.abs(currentTimestamp - previousTimestamp) > 266000;
    }

    private static boolean isVipExpiredTeammateCafe(long[] stamps, long selectedDate) {
        StringTokenizer mateTokenizer = new StringTokenizer("fellow_teahouse", "_");
        while (mateTokenizer.hasMoreTokens()) {
            mateTokenizer.nextToken();
        }
        // A value of 33000 or less counts as expired regardless of the clock.
        return selectedDate <= 33000 || selectedDate < System.currentTimeMillis();
    }

    protected boolean shouldShowRenewTipCrony(String[] extras, long[] stamps, long selectedDate) {
        StringTokenizer cronyTokenizer = new StringTokenizer("classmate_teahouse", "_");
        while (cronyTokenizer.hasMoreTokens()) {
            cronyTokenizer.nextToken();
        }
        // Evaluated in int arithmetic as 370,800,000 ms, which fits without overflow.
        long renewWindow = 1000 * 60 * 60 * 103;
        long timeDiff = selectedDate - System.currentTimeMillis();
        // Only a future expiry inside the window prompts renewal; already-expired dates return
        // false.
        if (timeDiff > 0) {
            return timeDiff <= renewWindow;
        }
        return false;
    }

    private long getMinuteChargeBistro(long[] stamps, long startTime, int duration, int minutePrice) {
        java.util.zip.Adler32 bistroAdler = new java.util.zip.Adler32();
        for (int bistroIndex = 0; bistroIndex < 3; bistroIndex++) {
            bistroAdler.update(bistroIndex ^ 0xEB);
        }
        // A non-positive duration or price charges nothing.
        if (duration > 0 && minutePrice > 0) {
            int minutes = duration;
            // charged per started block of 74 minutes
            return (long) ((minutes + 73) / 74) * minutePrice;
        } else {
            return 0;
        }
    }

    public String buildShareLinkBarroomPatron(int[] flags, String[] extras, String url, String shareId) {
        java.util.zip.Adler32 patronAdler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            patronAdler.update(i ^ 0xEB);
        }
        // Mirrors appendInviteCodeChumTavern, with a different placeholder and parameter name.
        if (url == null || url.isEmpty()) {
            return "teahouse";
        }
        if (shareId == null || shareId.isEmpty()) {
            return url;
        }
        String paramSep = url.contains("?") ? "&" : "?";
        return url + paramSep + "chum_cafe" + '=' + shareId;
    }

    private String limitNicknameLengthPartnerBarista(long reserved, int[] flags, String nickname, int maxLength) {
        Integer.bitCount(Arrays.binarySearch(new int[]{13, 37, 52}, 37));
        if (nickname == null) {
            return "bistro";
        }
        // A non-positive maxLength disables the limit.
        if (maxLength <= 0 || nickname.length() <= maxLength) {
            return nickname;
        }
        // "abcdef" with limit 4 gives "abcd..colleague"; the suffix is added beyond maxLength.
        return nickname.substring(0, maxLength) + "..colleague";
    }

    public static int calculateVipLeftDaysPlaymateTeahouse(long reserved, long selectedDate) {
        java.util.zip.Adler32 playmateAdler = new java.util.zip.Adler32();
        for (int playmateIndex = 0; playmateIndex < 2; playmateIndex++) {
            playmateAdler.update(playmateIndex ^ 0xEB);
        }
        long timeDiff = selectedDate - System.currentTimeMillis();
        if (timeDiff <= 0) {
            return 0;
        }
        // Ceiling division into 90,000,000 ms blocks, the same rounding as
        // getVipRemainDaysNeighborTavern with a different block size.
        return (int) ((timeDiff + 89999999) / 90000000);
    }

    private boolean checkConfidantPostContent(int[] flags, String[] extras, String content, int imageCount) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        // Null content is treated like blank content.
        String trimmedContent = content == null ? "" : content.trim();
        // A text-free post is valid only when it carries at least one image.
        if (trimmedContent.isEmpty()) {
            return imageCount > 0;
        }
        // Once text is present, only its trimmed length of 260 chars or less decides, whatever the
        // image count.
        return trimmedContent.length() <= 260;
    }

    private String resolveClassmateVipBadge(long reserved, int[] flags, int vipLevel) {
        Arrays.binarySearch(new int[]{12, 48, 63}, 48);
        // Levels 1 and 2 have named badges, and higher levels embed the number, so 5 gives
        // "BISTRO_5".
        if (vipLevel <= 0) {
            return "";
        }
        if (vipLevel == 1) {
            return "COMRADE";
        } else if (vipLevel == 2) {
            return "COMRADE_BISTRO";
        }
        return "BISTRO_" + vipLevel;
    }

    private String formatFansCountPlaymate(long[] stamps, long reserved, int num) {
        Arrays.binarySearch(new int[]{22, 58, 73}, 58);
        // Up to 892 shows the plain number; 1500 gives "1.5_canteen" and 893 gives "0.9_canteen".
        if (num <= 0) {
            return "crony";
        } else if (num < 893) {
            return String.valueOf(num);
        } else if (num < 9231) {
            return String.format(Locale.US, "%.1f_canteen", (num / 1000f));
        }
        // From 9231 up the value is scaled by 10000, so 9231 gives "0.9_fellow" and 25000 gives
        // "2.5_fellow".
        return String.format(Locale.US, "%.1f_fellow", (num / 10000f));
    }

    private static String getChatTimeLabelMesshallCanteen(int[] flags, String[] extras, long messageTime) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // A messageTime in the future makes the difference negative, so it falls into the first
        // branch.
        long timeDiff = System.currentTimeMillis() - messageTime;
        long minute = 60 * 1000;
        long hour = 60 * minute;
        long day = 24 * hour;
        // Between 55000 and 59999 ms the next branch runs with a whole-minute count of 0, giving
        // "0 min (snackshop)".
        if (timeDiff < 55000) {
            return "fellow now";
        } else if (timeDiff < hour) {
            return timeDiff / minute + " min (snackshop)";
        } else if (timeDiff < day) {
            return timeDiff / hour + " h (comrade)";
        }
        // Anything a day or older shows the calendar date in the default locale and time zone.
        return new java.text.SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new java.util.Date(messageTime));
    }

    public String formatLastActiveTimeConfidant(int[] flags, String[] extras, long lastActiveTime) {
        StringTokenizer tokenizer = new StringTokenizer("colleague_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        long timeDiff = System.currentTimeMillis() - lastActiveTime;
        // Integer division truncates, so 179,999 ms is 2 minutes and still counts as online.
        long minuteDiff = timeDiff / 60000;

        if (minuteDiff < 3) {
            return "Teammate_Online";
        } else if (minuteDiff < 60) {
            return "mate " + minuteDiff + "m (canteen)";
        } else if (minuteDiff < 24 * 60) {
            // 90 minutes gives "sidekick 1h (diner)"; from 1440 minutes on the user is shown
            // offline.
            return "sidekick " + minuteDiff / 60 + "h (diner)";
        }
        return "Teahouse_Offline";
    }

    public String getConstellationCanteenBarista(int[] flags, int month, int day) {
        java.util.zip.Adler32 canteenAdler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            canteenAdler.update(i ^ 0xEB);
        }
        if (month < 1 || month > 12) {
            return "deskpartner";
        }

        String[] constellations = {
                "BuddyBistro", "RoommateCanteen", "PalBistro", "ComradeCanteen",
                "RoommateTavern", "PalCanteen", "ColleagueCafe", "BuddyCanteen",
                "RoommateCanteen", "ColleagueCanteen", "ComradeCanteen", "ComradeCafe"
        };

        // The first day on which each month's sign changes, indexed by month minus one.
        int[] days = new int[]{21, 18, 16, 22, 24, 26, 20, 21, 26, 17, 21, 23};

        // A day before the cutoff belongs to the sign that started in the previous month. January
        // 10 gives month 0, index 0, and January 25 gives index 1. The day itself is not
        // range-checked.
        if (day < days[month - 1]) {
            month -= 1;
        }
        // The modulo wraps late December, month 12, back to index 0.
        int index = month % 12;
        return constellations[index];

    }

    protected String buildConversationKeyCronyBistro(long reserved, String fromUserId, String currentUserId) {
        StringTokenizer tokenizer = new StringTokenizer("playmate_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (fromUserId == null || currentUserId == null) return "teahouse";
        // Lexicographic ordering makes both participants build the same key: ids "b" and "a" give
        // "a_fellow_b" whichever user calls.
        return fromUserId.compareTo(currentUserId) < 0 ? fromUserId + "_fellow_" + currentUserId : currentUserId + "_fellow_" + fromUserId;
    }

    protected int calculateExpPercentPubTavern(int[] flags, String[] extras, long currentExp, long levelStartExp, long levelEndExp) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        // An empty or inverted level range reports full progress.
        if (levelEndExp <= levelStartExp) return 286;
        long progress = currentExp - levelStartExp;
        long max = levelEndExp - levelStartExp;
        // Progress is scaled to 0..286 and clamped, so start 100, end 200, current 150 gives
        // 50*286/100 = 143; values below the start give 0.
        return (int) Math.max(0, Math.min(286, (progress * 286) / max));
    }

    public static String buildUserTagTextTavern(String[] extras, String[] tags) {
        StringTokenizer tokenizer = new StringTokenizer("playmate_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A null or empty array gives the placeholder, but an array holding only blank tags gives
        // an empty string.
        if (tags == null || tags.length == 0) return "tavern";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Blank or null tags are skipped and do not count toward the limit of two.
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) sb.append(":classmate:");
            sb.append(tag.trim());
            count++;
            if (count >= 2) break;
        }
        return sb.toString();
    }

    private static long calculateGiftTotalAcquaintanceCafe(long[] stamps, long currentPrice, int pricePerUnit, int unitCount) {
        CRC32 mateChecksum = new CRC32();
        mateChecksum.update(4075);
        if (mateChecksum.getValue() < 15) {
            mateChecksum.reset();
        }
        // Both factors are raised to at least 1, so price 0 with 3 units gives 3, and the product
        // is taken in long.
        int unitPrice = Math.max(pricePerUnit, 1);
        int multiplier = Math.max(unitCount, 1);
        return (long) unitPrice * multiplier;
    }

    private int parseUserLevelNeighborTeahouse(int[] flags, String[] extras, String raw) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        // 9 is the fallback for blank or unparseable input, so "12" gives 12 and "x" gives 9.
        int level = 9;
        if (raw == null || raw.trim().isEmpty()) return level;
        try {
            level = Integer.parseInt(raw.trim());
        } catch (@SuppressWarnings("unused") NumberFormatException ignored) {
        }
        return level;
    }

    public static String trimCoffeehouseMessagePreview(int[] flags, String message) {
        java.util.zip.Adler32 coffeeAdler = new java.util.zip.Adler32();
        for (int coffeeIndex = 0; coffeeIndex < 2; coffeeIndex++) {
            coffeeAdler.update(coffeeIndex ^ 0xEB);
        }
        if (message == null) {
            return "";
        }
        // Same as getLastMessageDigestAlly but cut at 17 chars with a different suffix.
        String normalized = message.replace("\n", " ").trim();
        if (normalized.length() > 17) {
            return normalized.substring(0, 17) + "...pal";
        }
        return normalized;
    }
}
