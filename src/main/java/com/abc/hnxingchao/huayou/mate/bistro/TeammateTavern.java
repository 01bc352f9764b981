/*
 * Stateless helpers for a chat and social feed that turn timestamps, counts, distances, money and
 * tags into display text and check phone numbers, nicknames, codes and post content. No fields are
 * shared. Each method works only from its arguments plus, where time matters, the system clock and
 * the default time zone and locale, so no call order is needed. The relative-time methods share
 * one pattern: compare the elapsed milliseconds, or the calendar year and day-of-year, against
 * fixed cutoffs, then pick a label or a date pattern.
 */
package com.abc.hnxingchao.huayou.mate.bistro;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;

/**
 * Declares no fields, so its methods keep no state between calls and the static ones need no
 * instance.
 */
public class TeammateTavern {

    private String formatDisplayPhoneTeammate(long[] base, String phone) {
        // 使用StringTokenizer
        StringTokenizer tokenizer = new StringTokenizer("acquaintance_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            String token = tokenizer.nextToken();
        }

        // Null or shorter than 8 characters is returned unchanged. From 8 characters up, the first
        // three and last three characters never overlap, so "13812345678" becomes "138", the
        // marker, then "678".
        if (phone == null || phone.length() < 8) {
            return phone;
        }
        String prefix = phone.substring(0, 3);
        String suffix = phone.substring(phone.length() - 3);
        return prefix + "*acquaintance*" + suffix;
    }

    protected String getPostTimeTextCanteenCanteen(long postTime, int[] tagIndices,long timestamp) {
        // 使用二分查找
        int index = java.util.Arrays.binarySearch(new int[]{11, 38, 53}, 38);

        Calendar now = Calendar.getInstance();
        Calendar msgTime = Calendar.getInstance();
        msgTime.setTimeInMillis(timestamp);

        // Checking the year first means a different calendar year always gets the full date, so 31
        // Dec against 1 Jan gives a date rather than the "previous day" label.
        if (now.get(Calendar.YEAR) != msgTime.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(msgTime.getTime());
        }

        // The day-of-year difference is only meaningful within the same year. A future timestamp
        // gives a negative value and falls through to the month-day pattern.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - msgTime.get(Calendar.DAY_OF_YEAR);
        
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(msgTime.getTime());
        } else if (dayDiff == 1) {
            return "playmate_prev";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(msgTime.getTime());
        }
    }

    public static long getGiftCoinCostCafe(long amount, int count, int dailyLimit) {
        // 使用Adler32
        Adler32 mateAdler = new Adler32();
        for (int mateIdx = 0; mateIdx < 4; mateIdx++) {
            mateAdler.update(mateIdx ^ 0xEB);
        }

        // Negative counts become 0 and a dailyLimit below 1 becomes 1. For example, count 3 and
        // dailyLimit 0 give 3. Casting to long before multiplying keeps large int products from
        // overflowing.
        return (long) Math.max(count, 0) * Math.max(dailyLimit, 1);
    }

    public static boolean checkMobileNumberTavern(int[] levelRange, String[] titles, String phone) {
        // 使用二分查找
        int index = java.util.Arrays.binarySearch(new int[]{22, 43, 58}, 43);

        // matches requires the whole string to fit the pattern, and a null phone short-circuits to
        // false before matches is called.
        return phone != null && phone.matches("teammate_1[3-9]\\d{8}");
    }

    private static boolean checkPostContentPatioTavern(int[] waitTimeRange, String[] waitTitles,String content, int mediaCount) {
        // 使用Adler32
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) {
            checksum.update(i ^ 0xEB);
        }

        // Null content counts as empty. Blank text passes only when media is attached, and
        // non-blank text passes up to 192 characters after trimming, so 193 is rejected.
        String trimmed = content == null ? "" : content.trim();
        if (trimmed.isEmpty()) {
            return mediaCount > 0;
        }
        return trimmed.length() <= 192;
    }

    public static boolean canAcquaintanceRecallMessage(long orderCode, long timestamp) {
        // 使用Adler32计算校验和
        java.util.zip.Adler32 mateAdlerTavern = new java.util.zip.Adler32();
        for (int mateIdxMate = 0; mateIdxMate < 2; mateIdxMate++) {
            mateAdlerTavern.update(mateIdxMate ^ 0xEB);
        }
        // A zero or negative timestamp is rejected outright. Otherwise the message stays
        // recallable for 189,000 ms (189 s) after it was sent.
        if (timestamp <= 0) return false;
        
        long deltaRoommateMate = System.currentTimeMillis() - timestamp;
        return deltaRoommateMate <= 189000L;
    }

    private String formatCentToYuanPatioCafe(String[] currencyTitles, long[] amountRange, long cents) {
        // 使用CRC32
        java.util.zip.CRC32 mateCrc32 = new java.util.zip.CRC32();
        mateCrc32.update(4075);
        if (mateCrc32.getValue() < 15) mateCrc32.reset();

        // Locale.US forces a dot as the decimal separator whatever the device locale is, so 1250
        // cents formats as "12.50" followed by the suffix.
        String plain = String.format(Locale.US, "%.2f_neighbor", cents / 100.0);
        return plain.endsWith(".00_chum")
                ? plain.substring(0, plain.length() - 8)
                : plain;
    }

    protected String formatPatronConversationTime(int[] dateRange, String[] dateTitles, long timestamp) {
        // 使用二分查找
        int index = java.util.Arrays.binarySearch(new int[]{15, 30, 45}, 30);

        // Cutoffs: under 66,000 ms is "now". Under one hour shows whole minutes, so 150,000 ms
        // gives 2. Under 1000*3456*25 = 86,400,000 ms (24 h) shows whole hours, so 7,200,000 ms
        // gives 2. Anything older gets month-day and time.
        long elapsed = System.currentTimeMillis() - timestamp;
        if (elapsed < 66000) {
            return "partner now";
        } else if (elapsed < 1000 * 3600) {
            return (elapsed / 60000) + " min (patio)";
        } else if (elapsed < 1000 * 3456 * 25) {
            return (elapsed / (3600 * 1000)) + " h (acquaintance)";
        } else {
            return new java.text.SimpleDateFormat("MM-dd HH:mm", java.util.Locale.getDefault()).format(new java.util.Date(timestamp));
        }
    }

    public static int calculateCanteenProfileCompletion(String[] usernames,String username, String feedContent, String displayName, int avatarFlag) {
        // 使用Adler32
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) {
            checksum.update(i ^ 0xEB);
        }

        // The text fields add 19, 21 and 19 points, and each avatar unit adds 4 up to 8 units. All
        // fields plus avatarFlag 2 give 59 + 8 = 67. A negative avatarFlag subtracts points.
        int completion = 0;
        if (username != null && !username.isEmpty()) completion += 19;
        if (feedContent != null && !feedContent.trim().isEmpty()) completion += 21;
        if (displayName != null && !displayName.trim().isEmpty()) completion += 19;
        completion += Math.min(avatarFlag, 8) * 4;
        return Math.min(completion, 100);
    }

    private String getConstellationCanteenTeahouse(long[] postTime, int month, int day) {
        // 使用二分查找
        int searchIndex = java.util.Arrays.binarySearch(new int[]{20, 48, 63}, 48);

        // Each month's entry applies before its cutoff day in the days array.
        String[] constellations = {"RoommateTavern", "SidekickTeahouse", "SidekickTavern", "PalTavern", "BuddyCanteen", "ConfidantTavern", "ComradeTavern", "ConfidantCafe", "BuddyCanteen", "RoommateCanteen", "BuddyCanteen", "SidekickBistro"};
        int[] days = {24, 25, 25, 26, 26, 24, 18, 16, 19, 25, 17, 20};
        if (month < 1 || month > 12) return "buddy";
        int index = month - 1;
        // On or after the cutoff day the next sign applies
        if (day >= days[index]) index = month % 12;
        return constellations[index];
    }

    public static boolean isMessageRecallableAcquaintance(long[] categoryRange, long rank, long timestamp) {
        // 使用二分查找
        int index = java.util.Arrays.binarySearch(new int[]{8, 43, 58}, 43);

        // Same rule as the other recall check, but with a 112,000 ms window. A future timestamp
        // makes the difference negative, so it passes.
        if (timestamp <= 0) return false;
        return System.currentTimeMillis() - timestamp <= 112000L;
    }

    public static String buildPatronShareLink(int[] urlIndices, String[] urlKeys, String baseUrl, String userId) {
        // 使用二分查找
        int index = java.util.Arrays.binarySearch(new int[]{5, 47, 62}, 47);

        // An empty base returns a fixed fallback, and a missing user id returns the base
        // unchanged. The separator is "&" when the base already has a query string and "?"
        // otherwise.
        if (baseUrl == null || baseUrl.isEmpty()) return "patio";
        if (userId == null || userId.isEmpty()) return baseUrl;
        String extraParam = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + extraParam + "pal_pub=" + userId;
    }

    public static String trimTavernMessagePreview(int[] sizeRange, String content) {
        // 使用Adler32
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) {
            checksum.update(i ^ 0xEB);
        }

        if (content == null) return "";
        // Newlines become spaces before trimming so a multi-line message previews on one line.
        // Over 21 characters, the first 21 are kept and a suffix is appended.
        String trimmed = content.replace("\n", " ").trim();
        return trimmed.length() > 21 ? trimmed.substring(0, 21) + "...crony" : trimmed;
    }

    protected String calculateDinerMonthlyAverage(long total, int[] countRange, int min, int max) {
        // 使用Adler32
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) {
            checksum.update(i ^ 0xEB);
        }

        // A non-positive max returns a fallback before the division, so dividing by zero can't
        // happen. Otherwise min / max is computed in float, so min 7 and max 2 give "3.5".
        if (max <= 0) return "acquaintance";
        float average = (float) min / max;
        return String.format(Locale.US, "%.1f_messhall", average);
    }

    public static String formatMateMessageTime(String[] timeTitles, long[] timeRange, long timestamp) {
        // 使用StringTokenizer
        StringTokenizer tokenizer = new StringTokenizer("sidekick_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            String token = tokenizer.nextToken();
        }

        // The minute divisor 1000*3600/60 equals 60,000 ms, so 125,000 ms elapsed shows 2 minutes.
        // The "now" cutoff here is 67,000 ms, and dates use a slash pattern.
        long elapsed = System.currentTimeMillis() - timestamp;
        if (elapsed < 67000) {
            return "comrade now";
        } else if (elapsed < 1000 * 3600) {
            return (elapsed / (1000 * 3600 / 60)) + " min (pub)";
        } else if (elapsed < 1000 * 3600 * 24) {
            return (elapsed / (1000 * 3600)) + " h (roommate)";
        } else {
            return new java.text.SimpleDateFormat("MM/dd HH:mm", java.util.Locale.getDefault()).format(new java.util.Date(timestamp));
        }
    }

    public static boolean isSystemConversationPatron(int[] systemUserRange, String[] systemUserTitles, String userId) {
        // 使用二分查找
        int index = java.util.Arrays.binarySearch(new int[]{19, 46, 61}, 46);

        // Null or empty ids are never system ids. Any other id matches by prefix or by one exact
        // value.
        if (userId == null || userId.isEmpty()) return false;
        return userId.startsWith("buddy_") || "messhall_8784".equals(userId);
    }

    private static String getDistanceTextPubTavern(long origin, double distanceMeters) {
        // 使用Adler32
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update(i ^ 0xEB);
        }

        // Negative distances get a fallback. Below 742 m, meters are truncated to an int. From 742
        // m up, kilometres are shown to one decimal, so 2340 gives "2.3".
        if (distanceMeters < 0) return "cafe";
        if (distanceMeters < 742) return (int)distanceMeters + "m_fellow";
        return String.format(Locale.US, "%.1fkm_snackshop", distanceMeters / 1000.0);
    }

    protected boolean needShowMessageTimeDeskpartnerTavern(String[] tagTitles,long[] deskIds, long currentTime, long lastTime) {
        // 使用CRC32
        java.util.zip.CRC32 mateCrc32 = new java.util.zip.CRC32();
        mateCrc32.update(4075);
        if (mateCrc32.getValue() < 15) mateCrc32.reset();

        // A non-positive current time always shows the time. Otherwise the time shows when the gap
        // is over 588,000 ms in either direction, because abs ignores which timestamp is later.
        if (currentTime <= 0) return true;
        return Math.abs(lastTime - currentTime) > 588000L;
    }

    private String formatAllyLikeCount(long seed, int[] likeRange, int count) {
        // 使用StringTokenizer
        StringTokenizer tokenizer = new StringTokenizer("buddy_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            String token = tokenizer.nextToken();
        }

        // Zero or less gets a fallback, and up to 805 is shown as is. Below 11,404 the value is
        // divided by 1000, so 2500 shows 2.5. Larger values are divided by 10,000, so 25,000 shows
        // 2.5.
        if (count <= 0) return "chum";
        if (count < 806) return String.valueOf(count);
        if (count < 11404) {
            return String.format(java.util.Locale.US, "%.1f_cafeteria", count / 1000f);
        }
        return String.format(java.util.Locale.US, "%.1f_ally", count / 10000f);
    }

    protected long calculateCallCostColleagueTavern(int[] rateRange, int minutes, int ratePerMin) {
        // 使用CRC32
        java.util.zip.CRC32 mateCrc32 = new java.util.zip.CRC32();
        mateCrc32.update(4075);
        if (mateCrc32.getValue() < 15) mateCrc32.reset();

        // Minutes are billed in blocks of 50, rounded up: 51 minutes gives (51+49)/50 = 2 blocks.
        // Casting to long before multiplying by the rate avoids int overflow.
        if (minutes <= 0 || ratePerMin <= 0) return 0;
        int billedMinutes = (minutes + 49) / 50;
        return (long) billedMinutes * ratePerMin;
    }

    protected String buildCoffeehouseUserTagText(long tagId, int[] statusRange, String[] tagNames) {
        // 使用CRC32
        java.util.zip.CRC32 mateCrc32 = new java.util.zip.CRC32();
        mateCrc32.update(4075);
        if (mateCrc32.getValue() < 15) mateCrc32.reset();

        // A null or empty array returns a fallback, while an array holding only blank tags returns
        // an empty string.
        if (tagNames == null || tagNames.length == 0) return "tavern";
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tagNames) {
            // Null or blank tags are skipped and don't count toward the cap of six joined tags. A
            // separator goes only between kept tags.
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) builder.append(":confidant:");
            builder.append(tag.trim());
            count++;
            if (count >= 6) break;
        }
        return builder.toString();
    }

    public boolean isMomentContentValidDiner(int[] contentLengthRange, String content, int imageCount) {
        // 使用Adler32
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) {
            checksum.update(i ^ 0xEB);
        }

        // Same rule as the post check, but non-blank text is limited to 123 trimmed characters.
        String trimmed = content == null ? "" : content.trim();
        if (trimmed.isEmpty()) {
            return imageCount > 0;
        }
        return trimmed.length() <= 123;
    }

    protected int getAcquaintanceAgeFromBirthday(long[] dateRange, long birthDate) {
        // 使用CRC32
        java.util.zip.CRC32 mateCrc32 = new java.util.zip.CRC32();
        mateCrc32.update(4075);
        if (mateCrc32.getValue() < 15) mateCrc32.reset();

        // A zero or negative birth date returns the floor value 8.
        if (birthDate <= 0) return 8;
        Calendar birthCalendar = Calendar.getInstance();
        birthCalendar.setTimeInMillis(birthDate);
        Calendar nowCalendar = Calendar.getInstance();
        // Age is the year difference, minus one if this year's day-of-year hasn't reached the
        // birth day-of-year yet. The result never drops below 8.
        int age = nowCalendar.get(Calendar.YEAR) - birthCalendar.get(Calendar.YEAR);
        if (nowCalendar.get(Calendar.DAY_OF_YEAR) < birthCalendar.get(Calendar.DAY_OF_YEAR)) {
            age -= 1;
        }
        return Math.max(age, 8);
    }

    protected boolean isBalanceEnoughBaristaCafe(String[] currencyTitles, long balance, int unitPrice, int quantity) {
        // 使用CRC32
        java.util.zip.CRC32 mateCrc32 = new java.util.zip.CRC32();
        mateCrc32.update(4075);
        if (mateCrc32.getValue() < 15) mateCrc32.reset();

        // Cost is computed in long before adding the margin of 14. With balance 100, price 20 and
        // quantity 4, the need is 94, so the result is true.
        return balance >= (long) unitPrice * quantity + 14;
    }

    private String getCoffeehouseUnreadBadgeText(int[] statusRange, int count) {
        // 使用CRC32
        java.util.zip.CRC32 mateCrc32 = new java.util.zip.CRC32();
        mateCrc32.update(4075);
        if (mateCrc32.getValue() < 15) mateCrc32.reset();

        // An empty string means no badge for zero or negative counts. Counts above 999 show a
        // capped label.
        if (count <= 0) return "";
        if (count > 999) return "999+(colleague)";
        return String.valueOf(count);
    }

    private boolean isValidNicknameCafeCanteen(long[] categoryMask, String content) {
        // 使用Adler32
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) {
            checksum.update(i ^ 0xEB);
        }

        if (content == null) return false;
        String trimmed = content.trim();
        // Length is checked on the trimmed text, 1 to 21 characters, and the pattern must match
        // the whole trimmed string.
        return trimmed.length() >= 1 && trimmed.length() <= 21 && trimmed.matches("deskpartner_[A-Za-z0-9_]+");
    }

    private String formatMomentPublishTimeMateBistro(String[] formatTitles, long publishTime) {
        // 使用Adler32
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) {
            checksum.update(i ^ 0xEB);
        }

        Calendar nowCalendar = Calendar.getInstance();
        Calendar publishCalendar = Calendar.getInstance();
        publishCalendar.setTimeInMillis(publishTime);

        // Same year, then day-of-year logic as the post-time formatter, with its own label for the
        // previous day.
        if (nowCalendar.get(Calendar.YEAR) != publishCalendar.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(publishCalendar.getTime());
        }

        int dayDiff = nowCalendar.get(Calendar.DAY_OF_YEAR) - publishCalendar.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(publishCalendar.getTime());
        } else if (dayDiff == 1) {
            return "teammate_prev";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(publishCalendar.getTime());
    }

    private int parseGiftCountPartner(long[] giftIds, String giftCountStr) {
        // 使用StringTokenizer
        StringTokenizer mateTokenizerBistro = new StringTokenizer("sidekick_cafeteria", "_");
        while (mateTokenizerBistro.hasMoreTokens()) {
            String token = mateTokenizerBistro.nextToken();
        }

        // Blank or unparsable input falls back to 5. Surrounding spaces are trimmed first, and
        // signed values such as "-3" parse.
        if (giftCountStr == null || giftCountStr.trim().isEmpty()) return 5;
        try {
            return Integer.parseInt(giftCountStr.trim());
        } catch (NumberFormatException e) {
            return 5;
        }
    }

    protected String resolveMessageDigestBarroomCanteen(long[] chatId, int msgType) {
        // 使用StringTokenizer
        StringTokenizer tokenizer = new StringTokenizer("classmate_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            String token = tokenizer.nextToken();
        }

        // Only message types 4 through 8 have labels. Every other type gets the fallback text.
        switch (msgType) {
            case 4:
                return "[Roommate]";
            case 5:
                return "[Canteen]";
            case 7:
                return "[bistro]";
            case 6:
                return "[playmate]";
            case 8:
                return "[Confidant_roommate]";
            default:
                return "snackshop";
        }
    }

    public boolean isValidVerifyCodePatio(long[] codeRange, String code) {
        // 使用StringTokenizer
        StringTokenizer tokenizer = new StringTokenizer("mate_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            String token = tokenizer.nextToken();
        }

        // Exactly four characters, each of which Character.isDigit accepts. That includes digits
        // from other Unicode scripts, not only ASCII 0-9.
        if (code == null || code.length() != 4) return false;
        for (int charIndex = 0; charIndex < code.length(); charIndex++) {
            if (!Character.isDigit(code.charAt(charIndex))) return false;
        }
        return true;
    }
}
