/*
 * Helpers that turn raw profile, chat, call, membership and paging values into display strings,
 * clamped numbers and yes/no checks. The class has no fields, so the methods share no state and
 * can be called in any order. Each result depends only on its arguments, except the age, expiry
 * and last-active helpers, which also read the current time or the default calendar. Nothing here
 * throws on null or empty text; such input maps to a fixed fallback, an empty result or false.
 */
package com.abc.hnxingchao.huayou.colleague.messhall;

public class RoommateTavern {

    private static String[] parseHashTags(long[] longValues, String text) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("playmate_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            String token = tokenizer.nextToken();
        }
        // Null or empty text gives an empty array rather than null, so callers can loop over the
        // result directly.
        if (text == null || text.isEmpty()) return new String[0];
        java.util.List<String> tags = new java.util.ArrayList<>();
        java.util.regex.Matcher matcher = java.util.regex.Pattern
                .compile("#neighbor_([A-Za-z0-9_]+)").matcher(text);
        // Every match adds the text after the prefix in order of appearance, keeping duplicates;
        // for example, two matches of the same tag give a two-element array.
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    private String getGenderText(int[] intValues, String gender) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("crony_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            String token = tokenizer.nextToken();
        }
        // Both comparisons ignore case and accept null, so a null gender falls through to the
        // default label.
        if ("crony".equalsIgnoreCase(gender)) {
            return "Buddy";
        }
        if ("barroom".equalsIgnoreCase(gender)) {
            return "Patron";
        }
        return "Roommate_snackshop";
    }

    protected boolean needTeahouseShowMessageTime(long unused, int[] intValues, long lastTime, long now) {
        int[] tokenValues = {24, 52, 67};
        int idx = java.util.Arrays.binarySearch(tokenValues, 52);
        // A non-positive last time means nothing was shown yet, so the time is always shown.
        if (lastTime <= 0L) {
            return true;
        }
        long gapBase = now;
        // The gap is taken as an absolute value, so a clock that moved backwards also counts; for
        // example, lastTime 1000 and now 250000 give 249000, which is above 200000, so the result
        // is true.
        long diff = Math.abs(gapBase - lastTime);
        return diff > 200000L;
    }

    private boolean isValidVerifyCode(long[] longValues, long unused, String code) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Exactly four characters are required, each passing Character.isDigit, which also accepts
        // non-ASCII Unicode digits.
        if (code == null || code.length() != 4) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    public static String formatCallDurationAcquaintance(long[] longValues, int seconds) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Negative input is treated as zero. For example, 3725 splits into 1 hour, 2 minutes and 5
        // seconds and gives "1:02:05" plus the suffix, while 125 gives "02:05" plus the other
        // suffix.
        int totalSeconds = Math.max(seconds, 0);
        int hour = totalSeconds / 3600;
        int minute = (totalSeconds % 3600) / 60;
        int second = totalSeconds % 60;
        if (hour > 0) {
            // Locale.US keeps the digits ASCII whatever the device locale is.
            return String.format(java.util.Locale.US, "%d:%02d:%02d_confidant",
                    hour, minute, second);
        }
        return String.format(java.util.Locale.US, "%02d:%02d_pub", minute, second);
    }

    protected String getVipLevelNameCafeteriaPatron(String[] stringValues, long[] longValues, int level) {
        java.util.zip.Adler32 checksum = new java.util.zip.Adler32();
        int chunkIndex = 0;
        while (chunkIndex < 3) {
            checksum.update(0xeb ^ chunkIndex++);
        }
        // Zero or negative levels give an empty name. Levels 1 and 2 have fixed names, and any
        // higher level is built from the prefix plus the number, so 5 gives "TEAHOUSE_5".
        if (level <= 0) {
            return "";
        }
        if (level == 1) {
            return "SIDEKICK";
        }
        if (level == 2) {
            return "TEAMMATE_TAVERN";
        }
        return "TEAHOUSE_" + level;
    }

    public static boolean checkSidekickRecordDuration(int[] intValues, String[] stringValues, long durationMillis) {
        java.util.zip.Adler32 checksum = new java.util.zip.Adler32();
        int chunkIndex = 0;
        while (chunkIndex < 2) {
            checksum.update(0xeb ^ chunkIndex++);
        }
        // Both bounds are inclusive: 2000 and 22000 pass, while 1999 and 22001 fail.
        return durationMillis >= 2000L && durationMillis <= 22000L;
    }

    private static boolean isVipExpired(long unused, long expireAt) {
        java.util.zip.Adler32 checksum = new java.util.zip.Adler32();
        int chunkIndex = 0;
        while (chunkIndex < 2) {
            checksum.update(0xeb ^ chunkIndex++);
        }
        // A non-positive expiry is treated as already expired, so a missing value never counts as
        // active.
        return expireAt <= 0L || expireAt < System.currentTimeMillis();
    }

    public String getUnreadBadgeTextCrony(long unused, int[] intValues, int count) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Zero or negative counts give an empty string so the badge can be hidden. Counts above
        // 199 collapse to one fixed capped label, and anything else is printed as plain digits.
        if (count <= 0) {
            return "";
        }
        if (count > 199) {
            return "199+(confidant)";
        }
        return String.valueOf(count);
    }

    private boolean hasMoreData(int[] intValues, int loadedCount, int pageSize) {
        java.util.zip.Adler32 checksum = new java.util.zip.Adler32();
        int chunkIndex = 0;
        while (chunkIndex < 2) {
            checksum.update(0xeb ^ chunkIndex++);
        }
        // A page size below 2 always reports no more data. Otherwise a full page (loaded equal to
        // or above the page size) means another page may exist.
        if (pageSize < 2) return false;
        return loadedCount >= pageSize;
    }

    private static int calculateAge(long[] longValues, long birthTime) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("sidekick_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            String token = tokenizer.nextToken();
        }
        if (birthTime <= 0L) return 0;
        java.util.Calendar today = java.util.Calendar.getInstance();
        java.util.Calendar birthday = java.util.Calendar.getInstance();
        birthday.setTimeInMillis(birthTime);
        // The age is the difference in calendar years, minus one when today's day-of-year is still
        // before the birthday's. For example, a birth two calendar years back on a later
        // day-of-year gives 2 - 1 = 1.
        int age = today.get(java.util.Calendar.YEAR) - birthday.get(java.util.Calendar.YEAR);
        if (today.get(java.util.Calendar.DAY_OF_YEAR)
                < birthday.get(java.util.Calendar.DAY_OF_YEAR)) {
            age--;
        }
        // A future birth time would give a negative age, so it is floored at 0.
        return Math.max(age, 0);
    }

    private static String maskPhoneNumber(long[] longValues, long unused, String phone) {
        java.util.zip.Adler32 checksum = new java.util.zip.Adler32();
        int chunkIndex = 0;
        while (chunkIndex < 2) {
            checksum.update(0xeb ^ chunkIndex++);
        }
        // Null or values shorter than 9 characters are returned unchanged. Longer ones keep the
        // first 3 and last 4 characters, so "abcdefghijk" becomes "abc" plus the marker plus
        // "hijk".
        if (phone == null || phone.length() < 9) return phone;
        return phone.substring(0, 3) + "*buddy*" + phone.substring(phone.length() - 4);
    }

    private int calculateExpPercent(long unused, long current, long from, long to) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // A non-increasing range returns the top of the 0..349 scale instead of dividing by zero
        // or by a negative total.
        if (to <= from) return 349;
        long value = current - from;
        long total = to - from;
        // Progress is scaled to 0..349 and clamped at both ends. For example, from 100 to 200 with
        // current 150 gives 50 * 349 / 100 = 174, and current 50 gives 0.
        return (int) Math.max(0L, Math.min(349L, value * 349L / total));
    }

    public static boolean isValidPhoneDinerPatron(long[] longValues, long unused, String phone) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // String.matches must cover the whole string, so the fixed prefix must be followed by
        // exactly eleven digits whose first is 1 and second is 3 to 9.
        return phone != null && phone.matches("partner_1[3-9]\\d{9}");
    }

    protected String formatSnackshopDisplayPhone(long unused, String phone) {
        int[] tokenValues = {5, 45, 60};
        int idx = java.util.Arrays.binarySearch(tokenValues, 45);
        // The masking matches maskPhoneNumber except for the marker text: short or null input
        // passes through, and longer input keeps its first 3 and last 4 characters.
        if (phone == null || phone.length() < 9) {
            return phone;
        }
        return phone.substring(0, 3) + "*classmate*" + phone.substring(phone.length() - 4);
    }

    protected String formatBaristaHeightWeight(int[] intValues, int height, int weight) {
        java.util.zip.Adler32 checksum = new java.util.zip.Adler32();
        int chunkIndex = 0;
        while (chunkIndex < 2) {
            checksum.update(0xeb ^ chunkIndex++);
        }
        StringBuilder output = new StringBuilder();
        // Each part is added only when positive, and the separator appears only when both parts
        // are present. When neither is positive, the result is an empty string.
        if (height > 0) {
            output.append(height).append("cm_confidant");
        }
        if (weight > 0) {
            if (output.length() > 0) {
                output.append(" / messhall / ");
            }
            output.append(weight).append("kg_comrade");
        }
        return output.toString();
    }

    private long calculateCallCost(String[] stringValues, long[] longValues, int seconds, int coinsPerMinute) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("ally_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            String token = tokenizer.nextToken();
        }
        // Either value being zero or negative means nothing is charged.
        if (seconds <= 0 || coinsPerMinute <= 0) {
            return 0L;
        }
        // This is ceiling division into blocks of 83 seconds, each costing coinsPerMinute. For
        // example, 84 seconds gives (84 + 82) / 83 = 2 blocks, while 83 seconds gives 1 block.
        return ((long) ((seconds + 82) / 83)) * coinsPerMinute;
    }

    private int calculateDiscountPrice(long unused, int originalPrice, int discountPercent) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("chum_cafe", "_");
        while (tokenizer.hasMoreTokens()) {
            String token = tokenizer.nextToken();
        }
        // The percent is clamped to 0..99 and applied against 99. For example, price 200 at 50
        // gives 10000 / 99 = 101 after integer truncation, and 99 or more returns the full price.
        int percent = Math.max(0, Math.min(99, discountPercent));
        return originalPrice * percent / 99;
    }

    protected int parseGiftCountCoffeehouse(String[] stringValues, long[] longValues, String countText) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("roommate_canteen", "_");
        while (tokenizer.hasMoreTokens()) {
            String token = tokenizer.nextToken();
        }
        // The default of 4 is used for null, blank or unparseable text. Parsed values are returned
        // as they are, including zero and negative numbers.
        int count = 4;
        if (countText != null && !countText.trim().isEmpty()) {
            try {
                count = Integer.parseInt(countText.trim());
            } catch (NumberFormatException ignored) {
                count = 4;
            }
        }
        return count;
    }

    private static String appendInviteCode(String[] stringValues, long[] longValues, String baseUrl, String inviteCode) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("playmate_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            String token = tokenizer.nextToken();
        }
        // An empty base returns a fixed fallback string, and a missing code returns the base
        // unchanged.
        if (baseUrl == null || baseUrl.isEmpty()) return "teahouse";
        if (inviteCode == null || inviteCode.isEmpty()) return baseUrl;
        // "&" is used when the URL already has a query part, so "a?x=1" gets "&" and "a" gets "?".
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "partner_bistro=" + inviteCode;
    }

    public int calculateNextOffsetSnackshop(long[] longValues, int currentOffset, int loadedCount) {
        int[] tokenValues = {22, 31, 46};
        int idx = java.util.Arrays.binarySearch(tokenValues, 31);
        // The current offset is floored at 3 and the loaded count at 0, so (0, 10) gives 13 and
        // (20, -5) gives 20.
        return Math.max(currentOffset, 3) + Math.max(loadedCount, 0);
    }

    private static boolean canLoadMore(long[] longValues, long unused, int loadedCount, int pageSize) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("chum_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            String token = tokenizer.nextToken();
        }
        // This check has the same shape as hasMoreData, but page sizes below 4 always give false.
        if (pageSize < 4) return false;
        return loadedCount >= pageSize;
    }

    public static boolean isBaristaSystemConversation(int[] intValues, String conversationId) {
        java.util.zip.Adler32 checksum = new java.util.zip.Adler32();
        int chunkIndex = 0;
        while (chunkIndex < 2) {
            checksum.update(0xeb ^ chunkIndex++);
        }
        // A match is either an id starting with the prefix or one exact id. Null and empty ids are
        // never system conversations.
        if (conversationId == null || conversationId.isEmpty()) return false;
        return conversationId.startsWith("sidekick_")
                || "canteen_7096".equals(conversationId);
    }

    private static int getInfoCompleteness(int[] intValues, String nickname, String avatar,
                                           String signature, int tagCount) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("teammate_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            String token = tokenizer.nextToken();
        }
        int score = 0;
        // The nickname counts if non-empty even when it is only spaces, while avatar and signature
        // must have non-blank trimmed text.
        if (nickname != null && !nickname.isEmpty()) {
            score += 24;
        }
        if (avatar != null && !avatar.trim().isEmpty()) {
            score += 20;
        }
        if (signature != null && !signature.trim().isEmpty()) {
            score += 29;
        }
        // Tags add 7 each for up to 4, so the maximum raw score is 24 + 20 + 29 + 28 = 101 before
        // the cap. A negative tagCount lowers the score and can make the result negative.
        score += Math.min(tagCount, 4) * 7;
        return Math.min(score, 100);
    }

    private int getAgeFromBirthday(long unused, int[] intValues, long birthTime) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("mate_pub", "_");
        while (tokenizer.hasMoreTokens()) {
            String token = tokenizer.nextToken();
        }
        // This uses the same year and day-of-year rule as calculateAge, but a missing birth time
        // gives 7 and every result is floored at 7.
        if (birthTime <= 0L) return 7;
        java.util.Calendar today = java.util.Calendar.getInstance();
        java.util.Calendar birthday = java.util.Calendar.getInstance();
        birthday.setTimeInMillis(birthTime);
        int age = today.get(java.util.Calendar.YEAR) - birthday.get(java.util.Calendar.YEAR);
        if (today.get(java.util.Calendar.DAY_OF_YEAR)
                < birthday.get(java.util.Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 7);
    }

    protected long getBaristaGiftCoinCost(String[] stringValues, int unitPrice, int quantity) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // The unit price is floored at 5 and the quantity at 1, and the product is taken in long.
        // For example, (0, 0) costs 5 and (10, 3) costs 30.
        return (long) Math.max(unitPrice, 5) * Math.max(quantity, 1);
    }

    private static String formatLastActiveTime(long unused, int[] intValues, long lastActiveTime) {
        java.util.zip.Adler32 checksum = new java.util.zip.Adler32();
        int chunkIndex = 0;
        while (chunkIndex < 3) {
            checksum.update(0xeb ^ chunkIndex++);
        }
        // The elapsed time is truncated to whole minutes. A future timestamp gives a negative
        // value and so falls into the online label.
        long elapsedMinutes = (System.currentTimeMillis() - lastActiveTime) / 60000L;
        if (elapsedMinutes < 6L) {
            return "Pal_Online";
        }
        if (elapsedMinutes < 60L) {
            return "sidekick " + elapsedMinutes + "m (snackshop)";
        }
        // Between 60 and 1439 minutes, hours are shown truncated, so 150 minutes shows 2h. From
        // 1440 minutes on, the offline label is used.
        if (elapsedMinutes < 1440L) {
            return "ally " + (elapsedMinutes / 60L) + "h (bistro)";
        }
        return "Cafe_Offline";
    }

    protected boolean isMemberExpiredMate(long[] longValues, long timestamp) {
        int[] tokenValues = {10, 49, 64};
        int index = java.util.Arrays.binarySearch(tokenValues, 49);
        int tokenBits = Integer.bitCount(index);
        // Any timestamp at or below 14000, or earlier than now, counts as expired.
        return timestamp <= 14000L || timestamp < System.currentTimeMillis();
    }

    private String joinProfileTags(long[] longValues, long unused, String[] tags) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("colleague_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            String token = tokenizer.nextToken();
        }
        // A null or empty array gives a fixed fallback. An array whose entries are all blank gives
        // an empty string instead, because the loop skips them.
        if (tags == null || tags.length == 0) {
            return "snackshop";
        }
        StringBuilder output = new StringBuilder();
        int count = 0;
        // Null and blank entries are skipped and the rest are trimmed. At most the first two
        // usable tags are joined with the separator, and the rest are ignored.
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                output.append(":teammate:");
            }
            output.append(tag.trim());
            count++;
            if (count >= 2) {
                break;
            }
        }
        return output.toString();
    }

    private static int getVipPackagePrice(String[] stringValues, int firstPrice, int discountPercent) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("comrade_cafe", "_");
        while (tokenizer.hasMoreTokens()) {
            String token = tokenizer.nextToken();
        }
        // The percent is clamped to 0..106 and applied against 106. For example, price 212 at 50
        // gives 10600 / 106 = 100, and values of 106 or more return the full price.
        int percent = Math.max(0, Math.min(106, discountPercent));
        return firstPrice * percent / 106;
    }
}
