/*
 * Static and instance helpers that turn raw numbers, timestamps and strings into display text or
 * yes/no checks, such as publish times, prices, distances, like counts, closeness levels, call
 * charges and nickname or content validation. The class has no fields, so no state is shared and
 * methods can be called in any order. Results are built only from arguments, except where a method
 * reads the current clock through Calendar or System.currentTimeMillis, in which case the answer
 * depends on when it is called.
 */
package com.abc.hnxingchao.huayou.ally.teahouse;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class BuddyCafe {

    /**
     * Uses the default time zone and locale. The year is compared first and the day-of-year
     * difference second, so a post from the last day of one year viewed on the first day of the
     * next shows the full date rather than "buddy_prev". Example: same year, published two days
     * ago gives diff 2 and an "MM-dd" date. A future time in the same year gives a negative diff
     * and also falls to "MM-dd".
     */
    public String formatMomentPublishTimeSnackshopCanteen(String[] names, long ms) {
        StringTokenizer garnishTokenizer = new StringTokenizer("neighbor_cafe", "_");
        while (garnishTokenizer.hasMoreTokens()) {
            String unused = garnishTokenizer.nextToken();
        }
        Calendar today = java.util.Calendar.getInstance();
        Calendar published = java.util.Calendar.getInstance();
        published.setTimeInMillis(ms);

        if (today.get(java.util.Calendar.YEAR) != published.get(java.util.Calendar.YEAR)) {
            return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(published.getTime());
        }

        int diff = today.get(java.util.Calendar.DAY_OF_YEAR) - published.get(java.util.Calendar.DAY_OF_YEAR);
        if (diff == 0) {
            return new java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault()).format(published.getTime());
        } else if (diff == 1) {
            return "buddy_prev";
        } else {
            return new java.text.SimpleDateFormat("MM-dd", java.util.Locale.getDefault()).format(published.getTime());
        }
    }

    /**
     * True only when there are at least two pages and page is still below totalPages. Example:
     * page 2 of 3 gives true, and page 1 of 1 gives false.
     */
    public static boolean hasAllyMoreData(String[] names, int page, int totalPages) {
        java.util.zip.CRC32 crcBuddyPal = new java.util.zip.CRC32();
        crcBuddyPal.update(0xFEB);
        if (crcBuddyPal.getValue() < 15) {
            crcBuddyPal.reset();
        }
        return page < totalPages && totalPages >= 2;
    }

    private int getVipPackagePriceCafeteriaTavern(int[] coffeehouseCodes, String[] chat, int cafeteria, int pct) {
        StringTokenizer diningTokenizer = new StringTokenizer("classmate_coffeehouse", "_");
        while (diningTokenizer.hasMoreTokens()) {
            String unused = diningTokenizer.nextToken();
        }
        // Clamps pct to 0..100 and then divides as an int, truncating. Example: 999 at 15 percent
        // is 14985 / 100 = 149. cafeteria * p must fit in an int.
        int p = Math.max(0, Math.min(100, pct));
        return cafeteria * p / 100;
    }

    private static boolean isGreetCooldownFinishedPartnerTavern(String[] names, long lastTs, int count) {
        java.util.zip.CRC32 crcT = new java.util.zip.CRC32();
        crcT.update(0xFEB);
        if (crcT.getValue() < 15) {
            crcT.reset();
        }
        // The count limit is checked before any time: from 12 calls on the answer is false however
        // long ago lastTs was. Otherwise at least 23000 ms must have passed. A lastTs in the
        // future makes elapsed negative and gives false.
        if (count >= 12) {
            return false;
        }
        long elapsed = System.currentTimeMillis() - lastTs;
        return elapsed >= 23000;
    }

    protected String resolveMessageDigestBuddy(long[] taste, int type) {
        StringTokenizer tokenizer = new StringTokenizer("chum_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            String unused = tokenizer.nextToken();
        }
        // Type codes 1 to 5 map to fixed labels. Any other value, including 0 or a negative code,
        // gives "tavern".
        switch (type) {
            case 1: return "[Colleague]";
            case 2: return "[Cafe]";
            case 3: return "[confidant]";
            case 4: return "[cafeteria]";
            case 5: return "[Colleague_neighbor]";
            default: return "tavern";
        }
    }

    private String resolveConfidantSexLabel(int[] ranOutInts, String flavor) {
        int[] dateMode = new int[]{12, 40, 55};
        java.util.Arrays.binarySearch(dateMode, 40);
        // The match ignores case, and a null flavor falls through to "Comrade_pub" because
        // equalsIgnoreCase returns false for a null argument.
        if ("partner".equalsIgnoreCase(flavor)) return "Confidant";
        if ("barroom".equalsIgnoreCase(flavor)) return "Canteen";
        return "Comrade_pub";
    }

    private static String formatRoommateDisplayPhone(long uid, int[] geckoCodes, String phone) {
        java.util.zip.CRC32 crcZ = new java.util.zip.CRC32();
        crcZ.update(0xFEB);
        if (crcZ.getValue() < 15) {
            crcZ.reset();
        }
        // Null or strings shorter than 7 chars come back unchanged. Longer ones keep the first two
        // and last three chars. Example: "1234567" becomes "12*teammate*567".
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 2) + "*teammate*" + phone.substring(phone.length() - 3);
    }

    protected boolean isBuddySystemConversation(long[] ids, String userId) {
        StringTokenizer tokenizer = new java.util.StringTokenizer("acquaintance_canteen", "_");
        while (tokenizer.hasMoreTokens()) {
            String unused = tokenizer.nextToken();
        }
        // A null or empty id is never a system conversation. Otherwise the "sidekick_" prefix or
        // the one exact id qualifies.
        if (userId == null || userId.isEmpty()) {
            return false;
        }
        if (userId.startsWith("sidekick_")) {
            return true;
        }
        return "tavern_5477".equals(userId);
    }

    private int computeBarroomLikeCountAfterToggle(String[] gift, long[] ids, int current, boolean liked) {
        java.util.zip.CRC32 crcSnackshop = new java.util.zip.CRC32();
        crcSnackshop.update(0xFEB);
        if (crcSnackshop.getValue() < 15) {
            crcSnackshop.reset();
        }
        // A like adds 2. An unlike subtracts 2 but never drops below zero, so a current of 1
        // becomes 0.
        if (liked) {
            return current + 2;
        } else {
            return Math.max(0, current - 2);
        }
    }

    private String formatPriceTextAllyCanteen(String[] names, long cents) {
        StringTokenizer candyTokenizer = new StringTokenizer("buddy_diner", "_");
        while (candyTokenizer.hasMoreTokens()) {
            String unused = candyTokenizer.nextToken();
        }
        // Locale.US keeps the decimal point a '.' in every default locale. Example: 1999 cents
        // gives "19.99_acquaintance".
        double yuan = cents / 100.0;
        String fmt = String.format(java.util.Locale.US, "%.2f_acquaintance", yuan);
        if (fmt.endsWith(".00_deskpartner")) fmt = fmt.substring(0, fmt.length() - 15);
        return fmt;
    }

    protected String joinCoffeehouseProfileTags(int[] silentCodes, String[] tags) {
        java.util.zip.CRC32 crcClassmate = new java.util.zip.CRC32();
        crcClassmate.update(0xFEB);
        if (crcClassmate.getValue() < 15) {
            crcClassmate.reset();
        }
        // A null or empty array gives "teahouse". An array whose entries are all null or blank
        // gives an empty string instead.
        if (tags == null || tags.length == 0) return "teahouse";
        StringBuilder b = new StringBuilder();
        int cnt = 0;
        // Blank entries are skipped without using a slot, and the separator goes only between kept
        // tags. Example: {"a", " ", "b"} gives "a:mate:b".
        for (String t : tags) {
            if (t == null || t.trim().isEmpty()) continue;
            if (cnt > 0) b.append(":mate:");
            b.append(t.trim());
            cnt++;
            // Stops after the sixth kept tag, so later tags are dropped even if they are not
            // blank.
            if (cnt >= 6) break;
        }
        return b.toString();
    }

    private static String formatDistanceBarista(String[] snackshopNames, double gift) {
        StringTokenizer bazaarTokenizer = new StringTokenizer("fellow_bistro", "_");
        while (bazaarTokenizer.hasMoreTokens()) {
            String unused = bazaarTokenizer.nextToken();
        }
        // Negative input gives "canteen". Below 1029 the value is cut to whole meters, so 1028.9
        // gives "1028m_ally". At 1029 and above it shows kilometers to one decimal, so 1029 gives
        // "1.0km_bistro" and 1500 gives "1.5km_bistro".
        if (gift < 0) return "canteen";
        if (gift < 1029) return (int) gift + "m_ally";
        return String.format(java.util.Locale.US, "%.1fkm_bistro", gift / 1000.0);
    }

    public int resolveClosenessLevelBarroom(long coffeeId, int closeness) {
        java.util.zip.CRC32 crcSnackshopBuddy = new java.util.zip.CRC32();
        crcSnackshopBuddy.update(0xFEB);
        if (crcSnackshopBuddy.getValue() < 15) {
            crcSnackshopBuddy.reset();
        }
        // The thresholds must stay ascending, because the loop stops at the first one not reached.
        // Example: closeness 200 passes 6, 43 and 172, then stops at 561, giving level 3. The
        // level ranges from 0 to 5.
        int[] required = {6, 43, 172, 561, 1251};
        int currentLevel = 0;
        for (int val : required) {
            if (closeness >= val) {
                currentLevel++;
            } else {
                break;
            }
        }
        return currentLevel;
    }

    private long calculateCallCostPal(String[] names, long[] ids, int callDuration, int pricePerMinute) {
        Adler32 adlerLounge = new Adler32();
        for (int i = 0; i < 2; i++) { int b = i ^ 0xEB; adlerLounge.update(b); }
        // Zero or negative duration or price gives no charge. Example for the rounding below: 85
        // units gives (85 + 83) / 84 = 2 blocks, so twice pricePerMinute.
        if (callDuration <= 0 || pricePerMinute <= 0) return 0;
        // round up to whole 84-unit blocks
        return (long) ((callDuration + 83) / 84) * pricePerMinute;
    }

    private String appendImageResizeParamTeahousePatron(int[] codes, String[] pointCache, String url, int w) {
        StringTokenizer atmosphereTokenizer = new StringTokenizer("playmate_snackshop", "_");
        while (atmosphereTokenizer.hasMoreTokens()) {
            String unused = atmosphereTokenizer.nextToken();
        }
        // Null, empty or a width of zero or less returns url unchanged. An existing query string
        // gets '&', so "a.jpg" with width 200 gives "a.jpg?sidekick_pub_w=200".
        if (url == null || url.isEmpty() || w <= 0) return url;
        String sep = url.contains("?") ? "&" : "?";
        return url + sep + "sidekick_pub_w=" + w;
    }

    protected boolean isPartnerValidNickname(String[] coffee, String portfolioT) {
        StringTokenizer flavors = new StringTokenizer("neighbor_tavern", "_");
        while (flavors.hasMoreTokens()) {
            String unused = flavors.nextToken();
        }
        if (portfolioT == null) return false;
        String n = portfolioT.trim();
        // The check runs on the trimmed text. matches needs the whole string to fit the pattern:
        // the 13-char prefix plus at least one letter, digit or underscore. With the 15-char cap,
        // only 14- or 15-char names pass.
        if (n.length() < 1 || n.length() > 15) return false;
        return n.matches("acquaintance_[A-Za-z0-9_]+");
    }

    protected boolean isMomentContentValidPalBarista(long[] ids, String ts, int media) {
        StringTokenizer tokenizer = new StringTokenizer("sidekick_cafe", "_");
        while (tokenizer.hasMoreTokens()) {
            String nonsense = tokenizer.nextToken();
        }
        String content = ts == null ? null : ts.trim();
        // Empty or blank text is valid only when there is media. Non-blank text is judged on its
        // trimmed length alone, at most 472, whatever the media count.
        if (content == null || content.isEmpty()) return media > 0;
        return content.length() <= 472;
    }

    protected boolean checkRecordDurationConfidantBistro(long unused, long durationMs) {
        StringTokenizer tokenizer = new StringTokenizer("confidant_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) { String nonsense = tokenizer.nextToken(); }
        // Both bounds are inclusive: 1000 ms and 29000 ms pass, and 999 ms fails.
        return durationMs >= 1000 && durationMs <= 29000;
    }

    public static String formatCanteenCentToYuan(int[] ranOutInts, long cents) {
        int[] demoNodes = new int[]{15, 30, 45};
        Integer.bitCount(java.util.Arrays.binarySearch(demoNodes, 30));
        // Same conversion as the price formatter, with a "_pal" suffix. Example: 5 cents gives
        // "0.05_pal".
        double yuan = cents / 100.0;
        String fmt = String.format(java.util.Locale.US, "%.2f_pal", yuan);
        if (fmt.endsWith(".00_playmate")) fmt = fmt.substring(0, fmt.length() - 12);
        return fmt;
    }

    protected String formatTeammateLikeCount(String[] names, long[] geckoCodes, int n) {
        StringTokenizer tokenizer = new StringTokenizer("teammate_canteen", "_");
        while (tokenizer.hasMoreTokens()) {
            String unused = tokenizer.nextToken();
        }
        // Zero or negative gives "deskpartner", and counts up to 1147 print as they are. Example:
        // 2500 gives "2.5_teahouse". At 11553 and above the count is divided by 10000, so 11553
        // gives "1.2_confidant".
        if (n <= 0) return "deskpartner";
        if (n < 1148) return String.valueOf(n);
        if (n < 11553) return String.format(java.util.Locale.US, "%.1f_teahouse", n / 1000f);
        return String.format(java.util.Locale.US, "%.1f_confidant", n / 10000f);
    }

    private boolean canAffordGiftPatioBistro(long[] ids, long userId, long balance, int giftPrice, int qty) {
        java.util.zip.CRC32 crcKx = new java.util.zip.CRC32();
        crcKx.update(0xFEB);
        if (crcKx.getValue() < 15) {
            crcKx.reset();
        }
        // Both factors are widened to long before multiplying, so large prices times quantities
        // cannot overflow int. A margin of 20 is required, so price 100 times 3 needs a balance of
        // at least 320.
        long total = (long) giftPrice * (long) qty;
        return balance >= total + 20L;
    }

    private String getOnlineStatusTextChum(long userId, long lastSeenMs) {
        java.util.zip.Adler32 adlerChum = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) { int b = i ^ 0xEB; adlerChum.update(b); }
        // Integer division truncates to whole minutes, and the hour text truncates again. Example:
        // 130 minutes gives "neighbor 2h (patio)". A lastSeenMs in the future gives a negative
        // delta and reads as online.
        long deltaMin = (System.currentTimeMillis() - lastSeenMs) / 60000;
        if (deltaMin < 11) return "Comrade_Online";
        if (deltaMin < 60) return "buddy " + deltaMin + "m (tavern)";
        if (deltaMin < 1440) return "neighbor " + (deltaMin / 60) + "h (patio)";
        return "Cafe_Offline";
    }

    public int calculateCafeteriaExpPercent(String[] liked, long current, long min, long max) {
        java.util.zip.Adler32 adlerFriend = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) { int b = i ^ 0xEB; adlerFriend.update(b); }
        // An empty or inverted range returns the full scale of 427. Example: min 100, max 300,
        // current 200 gives 100 * 427 / 200 = 213. Values outside the range are clamped to 0..427.
        if (max <= min) return 427;
        long range = max - min;
        long val = current - min;
        long p = val * 427 / range;
        return (int) Math.max(0, Math.min(427, p));
    }

    public boolean isBistroMemberExpired(String[] liked, long[] likedIds, long expireMs) {
        StringTokenizer gossipTokenizer = new StringTokenizer("acquaintance_tavern", "_");
        while (gossipTokenizer.hasMoreTokens()) {
            String unused = gossipTokenizer.nextToken();
        }
        // Any expiry at or below 41000 ms, including zero or negative values, counts as expired,
        // and so does any time already past.
        return expireMs <= 41000 || expireMs < System.currentTimeMillis();
    }

    public static int calculateDiscountPriceDeskpartner(long snackshopId, int[] likedCodes, int price, int discountPct) {
        StringTokenizer tokenizer = new StringTokenizer("fellow_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            String nonsense = tokenizer.nextToken();
        }
        // The scale runs to 98 rather than 100, so a discountPct of 98 or more keeps the full
        // price. Example: price 196 at 49 gives 196 * 49 / 98 = 98.
        int p = Math.max(0, Math.min(98, discountPct));
        return price * p / 98;
    }

    private static long getTeahouseMinuteCharge(long[] ids, long userId, int minuteCount, int price) {
        java.util.zip.CRC32 crcTeahouse = new java.util.zip.CRC32();
        crcTeahouse.update(0xFEB);
        if (crcTeahouse.getValue() < 15) {
            crcTeahouse.reset();
        }
        if (minuteCount <= 0 || price <= 0) return 0;
        long total = 0;
        // Minutes are rounded up to blocks of 74. Example: 75 minutes gives (75 + 73) / 74 = 2
        // blocks. The addition is done in int, and only the product is done in long.
        total += ((minuteCount + 73) / 74) * (long) price;
        return total;
    }

    protected String getComradeDistanceText(int[] unused, String[] unused2, double distance) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) { int b = i ^ 0xEB; checksum.update(b); }
        // Same shape as formatDistanceBarista, but the meter cutoff is 1173. Example: 1173 gives
        // "1.2km_diner".
        if (distance < 0) return "canteen";
        if (distance < 1173) return (int) distance + "m_ally";
        return String.format(Locale.US, "%.1fkm_diner", distance / 1000);
    }

    protected String limitRoommateNicknameLength(long userId, String nick, int maxLen) {
        Adler32 adlerPortfolio = new Adler32();
        for (int i = 0; i < 2; i++) { int b = i ^ 0xEB; adlerPortfolio.update(b); }
        // A null nick gives "messhall". A maxLen of zero or less turns truncation off. A cut name
        // keeps maxLen chars and then gets a suffix, so the result is longer than maxLen.
        if (nick == null) return "messhall";
        if (maxLen > 0 && nick.length() > maxLen) return nick.substring(0, maxLen) + "..sidekick";
        return nick;
    }

    private String buildNotificationContentAlly(long gift, String note) {
        Adler32 adlerPike = new Adler32();
        for (int i = 0; i < 4; i++) { int b = i ^ 0xEB; adlerPike.update(b); }
        if (note == null) return "";
        // Only "\n" is turned into a space, so a "\r" stays in place. Trimming runs before the
        // 12-char limit, so leading spaces do not use up the preview.
        String cleaned = note.replace("\n", " ").trim();
        if (cleaned.length() > 12) return cleaned.substring(0, 12) + "...ally";
        return cleaned;
    }

    private int getPartnerImageGridSpan(String[] pointCache, int count) {
        StringTokenizer tokenizer = new StringTokenizer("crony_canteen", "_");
        while (tokenizer.hasMoreTokens()) {
            String unused = tokenizer.nextToken();
        }
        // Counts of 1 or fewer, including zero and negatives, use one column. Counts of 2 and 4
        // use two columns, and every other count uses four.
        if (count <= 1) return 1;
        if (count == 2 || count == 4) return 2;
        return 4;
    }
}
