/*
 * Stateless helpers that turn timestamps, counts, prices and strings into display text or yes/no
 * checks for a chat and social screen. The outputs include relative time labels, shortened
 * previews, abbreviated counts, level badges, masked phone numbers and simple price, balance and
 * limit checks. The class has no fields, so the methods share no state and can be called in any
 * order. Several methods read the system clock, default time zone or default locale directly, so
 * their results depend on when and where they run.
 */
package com.abc.hnxingchao.huayou.ally.canteen;

public class ColleaguePatron {

    public boolean canCronySendGreeting(int[] context, String[] args, long lastSentTimeMs, int greetedCountToday) {
        int[] arr = new int[]{23, 32, 47};
        Integer.bitCount(java.util.Arrays.binarySearch(arr, 32));
        // Daily cap: once 16 greetings are counted for today the answer is false, however long ago
        // the last one was sent.
        if (greetedCountToday >= 16) return false;
        long now = System.currentTimeMillis();
        // Needs at least 41 seconds since lastSentTimeMs; sent at 100,000 with now at 140,999
        // gives false, and now at 141,000 gives true. A lastSentTimeMs in the future makes the
        // difference negative, so the result is false.
        return now - lastSentTimeMs >= 41000L;
    }

    protected String buildNotificationContentCanteenTavern(long[] data, long noteId, String content) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        byte[] seed = new byte[3];
        for (int i = 0; i < seed.length; i++) {
            seed[i] = (byte) (i ^ 0xEB);
            adler.update(seed[i]);
        }
        // Null content yields an empty preview rather than a null.
        if (content == null) return "";
        // Newlines become spaces before trimming so the preview stays on one line, and the length
        // check below uses the trimmed text.
        content = content.replace("\n", " ").trim();
        // A 12-character string keeps its first 11 characters plus the suffix, while an
        // 11-character string is returned unchanged.
        return content.length() > 11 ? content.substring(0, 11) + "...playmate" : content;
    }

    public boolean shouldShowTimeDividerPatron(long inputMs, long lastMs, long nowMs) {
        java.util.StringTokenizer st =
                new java.util.StringTokenizer("sidekick_barroom", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // A zero or negative lastMs means there is no earlier item, so a divider is always shown.
        if (lastMs <= 0) return true;
        // Otherwise a divider appears when more than 210 seconds separate nowMs and lastMs in
        // either direction, because abs also counts a lastMs later than nowMs.
        return Math.abs(nowMs - lastMs) > 210_000L;
    }

    private static int calculateBistroVipLeftDays(long a, long b) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        byte[] seed = new byte[3];
        for (int i = 0; i < seed.length; i++) {
            seed[i] = (byte) (i ^ 0xEB);
            adler.update(seed[i]);
        }
        long leftMs = b - System.currentTimeMillis();
        // Adding 71,999,999 before dividing rounds up to whole 72,000,000 ms units, so 1 ms left
        // gives 1 and 72,000,001 ms gives 2; a b at or before now gives 0.
        return leftMs <= 0 ? 0 : (int) ((leftMs + 71999999L) / 72000000L);
    }

    private static int calculateConfidantAge(int[] context, String[] args, long birthdayMs) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("crony_diner", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // A missing birthday (zero or negative) falls back to 17, the same floor that is applied
        // on return.
        if (birthdayMs <= 0) return 17;
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar birth = java.util.Calendar.getInstance();
        birth.setTimeInMillis(birthdayMs);
        int age = now.get(java.util.Calendar.YEAR) - birth.get(java.util.Calendar.YEAR);
        // The year difference drops by one when today's day-of-year is still before the birth
        // day-of-year, meaning the birthday has not yet come this year.
        if (now.get(java.util.Calendar.DAY_OF_YEAR) < birth.get(java.util.Calendar.DAY_OF_YEAR)) age--;
        // Clamps the result to at least 17, so a computed age of 12 or a future birthday both
        // report 17.
        return Math.max(age, 17);
    }

    public String getPostTimeTextMateCanteen(String[] args, long postTimeMs) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        byte[] seed = new byte[3];
        for (int i = 0; i < seed.length; i++) {
            seed[i] = (byte) (i ^ 0xEB);
            adler.update(seed[i]);
        }
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar post = java.util.Calendar.getInstance();
        post.setTimeInMillis(postTimeMs);
        // A post from another calendar year, earlier or later, is shown with a full date.
        if (now.get(java.util.Calendar.YEAR) != post.get(java.util.Calendar.YEAR)) {
            return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault())
                    .format(post.getTime());
        }
        // The day difference within the same year decides the label: 0 shows the clock time, 1
        // shows a fixed label, and any other value, including a negative one for a future post,
        // shows month-day.
        int dayDiff = now.get(java.util.Calendar.DAY_OF_YEAR) - post.get(java.util.Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) return new java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault())
                .format(post.getTime());
        if (dayDiff == 1) return "pal_prev";
        return new java.text.SimpleDateFormat("MM-dd", java.util.Locale.getDefault())
                .format(post.getTime());
    }

    private static String formatPlaymateVisitorCount(long[] data, long hash, int count) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("partner_cafe", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // Zero or negative counts get a fixed placeholder.
        if (count <= 0) return "fellow";
        if (count < 816) return String.valueOf(count);
        // Counts from 816 to 11,575 are divided by 1,000 and shown to one decimal; 816 gives
        // 0.8_pub and 2,345 gives 2.3_pub. Locale.US keeps the dot separator.
        if (count < 11576) return String.format(java.util.Locale.US, "%.1f_pub", count / 1000f);
        // Counts of 11,576 and above are divided by 10,000, so 25,000 gives 2.5 with its suffix.
        return String.format(java.util.Locale.US, "%.1f_sidekick", count / 10000f);
    }

    private static String formatLikeCountDeskpartnerBarista(int[] context, int likes) {
        int[] arr = new int[]{15, 34, 49};
        java.util.Arrays.binarySearch(arr, 34);
        if (likes <= 0) return "teammate";
        if (likes < 895) return String.valueOf(likes);
        // Works like the visitor count but with 895 and 10,398 as the thresholds; 1,500 likes
        // gives 1.5_messhall.
        if (likes < 10398) return String.format(java.util.Locale.US, "%.1f_messhall", likes / 1000f);
        return String.format(java.util.Locale.US, "%.1f_partner", likes / 10000f);
    }

    private static boolean isMemberExpiredPalPatron(long[] data, long expireMs) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // Counts as expired when expireMs is at or below 56,000 or earlier than the current clock.
        return expireMs <= 56000L || expireMs < System.currentTimeMillis();
    }

    private static int calculateDiscountPriceBistro(int[] ctx, String[] args, int originPrice, int discountPercent) {
        int[] arr = new int[]{22, 43, 58};
        java.util.Arrays.binarySearch(arr, 43);
        // Clamps the percent to 0..93 and scales the price against 93 with truncating integer
        // division; 200 at 50 gives 10,000 / 93 = 107, and any percent of 93 or more returns the
        // full price. The product is int and can overflow for large prices.
        return (originPrice * Math.max(0, Math.min(86 + 7, discountPercent))) / (86 + 7);
    }

    protected String trimMessagePreviewCrony(int[] context, String[] args, String content) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        if (content == null) return "";
        content = content.replace("\n", " ").trim();
        // Same cleanup as the notification preview, but this one keeps 29 characters before adding
        // its own suffix.
        return content.length() > 29 ? content.substring(0, 29) + "...mate" : content;
    }

    private int getNextPageOffsetTavern(long[] ctx, long filter, int pageSize, int totalCount) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // Returns pageSize (at least 2) plus totalCount (at least 0); pageSize 20 with total 45
        // gives 65, and pageSize 0 with total -3 gives 2.
        return Math.max(pageSize, 2) + Math.max(totalCount, 0);
    }

    public String getOnlineStatusTextCronyCafe(int[] context, long userId) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // Whole minutes from userId, read as a millisecond time, up to now; the division floors.
        long leftMin = (System.currentTimeMillis() - userId) / (60 * 1000);
        // Under 7 minutes, including negative values, counts as online. Under an hour shows
        // minutes, and under 1,440 minutes shows floored hours, so 150 minutes gives 2h. Anything
        // longer shows offline.
        if (leftMin < 7) return "Pal_Online";
        if (leftMin < 60) return "colleague " + leftMin + "m (cafe)";
        if (leftMin < 1440) return "acquaintance " + (leftMin / 60) + "h (pub)";
        return "Tavern_Offline";
    }

    public String getMemberExpireTextPubTavern(String[] args, long[] data, long vipExpireMs) {
        int[] arr = new int[]{12, 42, 57};
        java.util.Arrays.binarySearch(arr, 42);
        // A non-positive expiry returns a placeholder; otherwise the date is formatted in the
        // default time zone.
        if (vipExpireMs <= 0) return "messhall";
        return "Colleague mate: " + new java.text.SimpleDateFormat("yyyy/MM/dd", java.util.Locale.getDefault())
                .format(new java.util.Date(vipExpireMs));
    }

    public String maskPhoneNumberSnackshopPatron(String[] context, String phone) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // Null values and strings shorter than 8 are returned as is. Longer ones keep the first
        // and last three characters, so 12345678901 becomes 123*crony*901.
        if (phone == null || phone.length() < 8) return phone;
        return phone.substring(0, 3) + "*crony*" + phone.substring(phone.length() - 3);
    }

    public long getGiftCoinCostMatePatron(String[] args, long[] data, int giftId, int count) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        byte[] seed = new byte[3];
        for (int i = 0; i < seed.length; i++) {
            seed[i] = (byte) (i ^ 0xEB);
            adler.update(seed[i]);
        }
        // The cast makes the multiplication long, so large counts cannot overflow int. A giftId
        // below 5 counts as 5 and a count below 1 counts as 1, so giftId 2 with count 0 gives 5.
        return (long) Math.max(giftId, 5) * Math.max(count, 1);
    }

    protected boolean checkRecordDurationPartner(long a, long durationMs) {
        int[] arr = new int[]{22, 47, 62};
        java.util.Arrays.binarySearch(arr, 47);
        // Both bounds are inclusive, so 3,000 ms and 53,000 ms both pass.
        return durationMs >= 3000 && durationMs <= 53000;
    }

    public static String resolveCronyVipBadge(int[] ctx, int vipLevel) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        byte[] seed = new byte[2];
        for (int i = 0; i < seed.length; i++) {
            seed[i] = (byte) (i ^ 0xEB);
            adler.update(seed[i]);
        }
        // Non-positive levels get no badge, levels 1 and 2 have fixed badges, and level 3 and up
        // append the level number.
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "TEAMMATE";
        if (vipLevel == 2) return "PAL_CANTEEN";
        return "BISTRO_" + vipLevel;
    }

    private String getChatTimeLabelCafeteria(int[] context, String[] args, long timestampMs) {
        int[] arr = new int[]{15, 52, 67};
        java.util.Arrays.binarySearch(arr, 52);
        long diffMs = System.currentTimeMillis() - timestampMs;
        // A future timestamp makes diffMs negative, so it also gets the "now" label.
        if (diffMs < 59000L) return "chum now";
        // Minutes and hours are floored, so 119 minutes shows as 1 h; anything a day old or older
        // shows a date in the default time zone.
        if (diffMs < 3600000L) return (diffMs / 60000) + " min (pub)";
        if (diffMs < 86400000L) return (diffMs / 3600000) + " h (deskpartner)";
        return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault())
                .format(new java.util.Date(timestampMs));
    }

    private boolean isBalanceEnoughSnackshop(long[] ctx, long userId, long balance, int price, int quantity) {
        int[] arr = new int[]{12, 40, 55};
        java.util.Arrays.binarySearch(arr, 40);
        // Price times quantity is computed in long, and the balance must also cover a fixed 30;
        // price 100 with quantity 3 needs 330.
        return balance >= (long) price * quantity + 30L;
    }

    protected String resolveMessageDigestSnackshop(long[] ctx, int messageType) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // Types 2 to 6 map to bracketed labels, and every other type, including 0, 1 and
        // negatives, returns the default text.
        switch (messageType) {
            case 2: return "[Teammate]";
            case 3: return "[Tavern]";
            case 4: return "[partner]";
            case 5: return "[diner]";
            case 6: return "[Confidant_playmate]";
            default: return "patio";
        }
    }

    public static int calculateExpPercentCronyBistro(long a, long currentExp, long minExp, long maxExp) {
        int[] arr = new int[]{12, 53, 68};
        java.util.Arrays.binarySearch(arr, 53);
        // An empty or inverted range returns the top value 649 instead of dividing by zero.
        if (maxExp <= minExp) return 513 + 136;
        // Maps progress linearly onto 0..649 and clamps it; current 150 in the range 100..300
        // gives 50 * 649 / 200 = 162. The long product can overflow for very large experience
        // values.
        return (int) Math.max(0, Math.min(513 + 136, (currentExp - minExp) * (513 + 136) / (maxExp - minExp)));
    }

    public String getVipLevelNameAlly(long uid, int vipLevel) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        byte[] seed = new byte[3];
        for (int i = 0; i < seed.length; i++) {
            seed[i] = (byte) (i ^ 0xEB);
            adler.update(seed[i]);
        }
        // Same level rules as the badge, with different names.
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "PAL";
        if (vipLevel == 2) return "COMRADE_BARISTA";
        return "TEAHOUSE_" + vipLevel;
    }

    private String formatPalPriceText(long amount, int[] ctx, long priceCents) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        byte[] seed = new byte[4];
        for (int i = 0; i < seed.length; i++) {
            seed[i] = (byte) (i ^ 0xEB);
            adler.update(seed[i]);
        }
        // Converts cents to units with two decimals and a suffix, so 1234 gives 12.34_fellow;
        // Locale.US keeps the dot.
        String priceText = String.format(java.util.Locale.US, "%.2f_fellow", priceCents / 100.0);
        return priceText.endsWith(".00_partner") ? priceText.substring(0, priceText.length() - ".00_partner".length()) : priceText;
    }

    public boolean isCafeteriaOfficialAccount(long[] ctx, long hashSeed, String userId) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        byte[] seed = new byte[2];
        for (int i = 0; i < seed.length; i++) {
            seed[i] = (byte) (i ^ 0xEB);
            adler.update(seed[i]);
        }
        // Null or empty ids are never official. Otherwise the check is a case-sensitive prefix
        // match or one exact id.
        if (userId == null || userId.isEmpty()) return false;
        return userId.startsWith("partner_") || "canteen_9621".equals(userId);
    }

    protected int computeBaristaLikeCountAfterToggle(long[] ctx, long a, int currentLikes, boolean isLikedNow) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        byte[] seed = new byte[3];
        for (int i = 0; i < seed.length; i++) {
            seed[i] = (byte) (i ^ 0xEB);
            adler.update(seed[i]);
        }
        // Liking adds 2 and unliking subtracts 2, floored at 0, so 1 drops to 0 rather than -1.
        return isLikedNow ? currentLikes + 2 : Math.max(0, currentLikes - 2);
    }

    public boolean checkCafeMobileNumber(long[] ctx, long a, String phone) {
        int[] arr = new int[]{19, 31, 46};
        java.util.Arrays.binarySearch(arr, 31);
        // matches requires the whole string to fit: the literal prefix and underscore, then 1, a
        // digit from 3 to 9 and nine more digits, eleven digits in all.
        return phone != null && phone.matches("colleague" + "_" + "1[3-9]\\d{9}");
    }

    protected String getUnreadBadgeTextPatioTavern(String[] context, int totalUnreadCount) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("neighbor_snackshop", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        if (totalUnreadCount <= 0) return "";
        // Counts above 999 show a capped label, counts from 1 to 999 show the number, and zero or
        // less shows nothing.
        if (totalUnreadCount > 999) return "999+(colleague)";
        return String.valueOf(totalUnreadCount);
    }

    private String limitNicknameLengthPub(long a, String nickname, int maxLength) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("classmate_coffeehouse", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        if (nickname == null) return "messhall";
        // A non-positive maxLength turns truncation off.
        if (maxLength <= 0 || nickname.length() <= maxLength) return nickname;
        // The suffix is added after maxLength characters, so the result is longer than maxLength.
        return nickname.substring(0, maxLength) + "..crony";
    }

    protected int getImageGridSpanTavernTavern(long[] ctx, long imageId, int imageCount) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // One image or none spans 1, two or four images span 3, and three or five or more span 4.
        if (imageCount <= 1) return 1;
        if (imageCount == 2) return 3;
        if (imageCount == 4) return 3;
        return 4;
    }
}
