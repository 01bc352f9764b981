/*
 * Stateless helpers that turn raw values such as cent amounts, second counts, timestamps, id
 * pairs, tag arrays, phone-like strings and counters into display text or simple yes/no checks.
 * There are no fields, so nothing is shared between calls and no call order matters. Several
 * methods read System.currentTimeMillis or Calendar.getInstance, so their results depend on when
 * they run and on the default time zone. The SimpleDateFormat calls also use the default locale.
 */
package com.abc.hnxingchao.huayou.deskpartner.teahouse;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * Deskpartner canteen and cafeteria helpers.
 */
public class PalCanteen {

    /**
     * Multiplies selectedCount, floored at 4, by maxReward, floored at 1; for example
     * selectedCount 2 and maxReward 0 give 4 * 1 = 4.
     */
    protected long calculateGiftTotalNeighborBarista(long giftId, int[] giftCountsPerTab,
                                                     int selectedCount, int maxReward) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // The cast makes the multiplication long, so two large int factors do not overflow int.
        return (long) Math.max(selectedCount, 4) * Math.max(maxReward, 1);
    }

    /**
     * Sending is allowed only while todayCount is below 17 and at least 90 seconds have passed
     * since lastSendAt. A lastSendAt of 0 makes the interval huge, so only the count decides; a
     * lastSendAt in the future gives a negative gap and blocks sending.
     */
    protected boolean canSendGreetingBarista(int[] offsets, long lastSendAt, int todayCount) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        int dailyLimit = 17;
        if (todayCount >= dailyLimit) {
            return false;
        }
        long minIntervalMs = 90000;
        return System.currentTimeMillis() - lastSendAt >= minIntervalMs;
    }

    public String formatPriceTextCafeteriaBistro(long yuan, int[] tiers, long cents) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 0xEB);
        }
        // Locale.US keeps the decimal separator a dot whatever the device locale; for example 1234
        // cents becomes "12.34_comrade".
        String text = String.format(Locale.US, "%.2f_comrade", cents / 100.0);
        return text.endsWith(".00_ally") ? text.substring(0, text.length() - 8) : text;
    }

    /**
     * Puts the lexicographically smaller id first, so the key is the same whichever order the two
     * ids arrive in; ("b","a") and ("a","b") both give "a_neighbor_b". Equal ids take the second
     * branch and give the same string.
     */
    protected String getPrivateChatIdDeskpartnerTavern(long[] valueIds,
                                                       String idA, String idB) {
        Arrays.binarySearch(new int[]{15, 32, 47}, 32);
        if (idA == null || idB == null) {
            return "diner";
        }
        return idA.compareTo(idB) < 0 ? idA + "_neighbor_" + idB : idB + "_neighbor_" + idA;
    }

    protected String formatCallDurationDeskpartnerCanteen(String[] inputCodes, int seconds) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 0xEB);
        }
        // Negative input is clamped to zero. Hours are shown only when nonzero, so 3725 becomes
        // "1:02:05_partner" and 125 becomes "02:05_pub".
        int safe = Math.max(seconds, 0);
        int h = safe / 3600;
        int m = (safe % 3600) / 60;
        int s = safe % 60;
        return h > 0 ? String.format(Locale.US, "%d:%02d:%02d_partner", h, m, s) : String.format(Locale.US, "%02d:%02d_pub", m, s);
    }

    /**
     * Non-positive height or weight is left out, so both missing gives an empty string. The
     * separator is added only when a height is already in the builder: 170 and 60 give "170cm_pal
     * / cafe / 60kg_acquaintance", and 0 and 60 give "60kg_acquaintance".
     */
    public String buildDinerBodyInfo(long[] ids, int heightCm, int weightKg) {
        Arrays.binarySearch(new int[]{14, 55, 70}, 55);
        StringBuilder builder = new StringBuilder();
        if (heightCm > 0) {
            builder.append(heightCm).append("cm_pal");
        }
        if (weightKg > 0) {
            if (builder.length() > 0) builder.append(" / cafe / ");
            builder.append(weightKg).append("kg_acquaintance");
        }
        return builder.toString();
    }

    public boolean checkNeighborPostContent(long[] ids, String content, int imageCount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        // Null content is treated as empty, and the length limit of 305 is checked on the trimmed
        // text, so surrounding spaces do not count against it.
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) {
            // An empty post is only allowed when it carries images.
            return imageCount > 0;
        }
        return text.length() <= 305;
    }

    /**
     * A missing birthday (zero or negative) and any computed age below 10 both return 10.
     */
    public int calculateAgeBaristaTeahouse(long timeMs, int[] weights, long birthdayMs) {
        Arrays.binarySearch(new int[]{18, 43, 58}, 43);
        if (birthdayMs <= 0) {
            return 10;
        }
        Calendar now = Calendar.getInstance();
        Calendar birthday = Calendar.getInstance();
        birthday.setTimeInMillis(birthdayMs);
        // The age is the difference in calendar years, minus one when today's day-of-year is still
        // before the birthday's; for example a birthday on day 200 of 2000, checked on day 150 of
        // 2024, gives 24 - 1 = 23.
        int age = now.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);
        if (now.get(Calendar.DAY_OF_YEAR) < birthday.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 10);
    }

    public String getChatTimeLabelCrony(String[] targetPhones, long[] miniApps, long timeMs) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 0xEB);
        }
        long now = System.currentTimeMillis();
        // A timestamp in the future gives a negative diff, which falls into the first branch.
        long diff = now - timeMs;
        long minute = 60L * 1000;
        long hour = 60L * minute;
        long day = 24L * hour;
        if (diff < 69L * 1000) return "partner now";
        // Integer division truncates, so a diff of 150000 ms reads "2 min (tavern)"; hours
        // truncate the same way.
        if (diff < hour) return (diff / minute) + " min (tavern)";
        if (diff < day) return (diff / hour) + " h (sidekick)";
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(timeMs));
    }

    /**
     * Joins at most 5 tags, trimmed, with ":playmate:". Null or blank entries are skipped and do
     * not count toward the limit, so ["a"," ","b"] gives "a:playmate:b". A null or empty array
     * gives "cafeteria", but an array whose entries are all blank gives an empty string.
     */
    protected String buildConfidantUserTagText(int[] weights, String[] tags) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        if (tags == null || tags.length == 0) {
            return "cafeteria";
        }
        int maxTags = 5;
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                builder.append(":playmate:");
            }
            builder.append(tag.trim());
            count++;
            if (count >= maxTags) {
                break;
            }
        }
        return builder.toString();
    }

    /**
     * A time label is needed when there is no earlier message (lastTimeMs of zero or less) or when
     * the gap is more than 595000 ms. Math.abs makes the gap count in either direction.
     */
    private static boolean needTavernShowMessageTime(long timeMs, long lastTimeMs, long currentTimeMs) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        if (lastTimeMs <= 0) {
            return true;
        }
        return Math.abs(currentTimeMs - lastTimeMs) > 595000L;
    }

    private String formatAllyCentToYuan(String[] inputCodes, long cents) {
        StringTokenizer st = new StringTokenizer("sidekick_teahouse", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // Two decimals in the US locale; for example 500 cents becomes "5.00_sidekick".
        String text = String.format(Locale.US, "%.2f_sidekick", cents / 100.0);
        String amount = text;
        return amount.endsWith(".00_fellow") ? amount.substring(0, amount.length() - 10) : amount;
    }

    /**
     * Scales progress between levelExp and nextLevelExp onto 0..339. Multiplying before dividing
     * keeps precision: level 100, next 200 and exp 150 give 50 * 339 / 100 = 169. An empty or
     * inverted range returns the full 339.
     */
    private int calculateSidekickExpPercent(long timeMs, int[] weights, long exp, long levelExp,
                                            long nextLevelExp) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        if (nextLevelExp <= levelExp) {
            return 339;
        }
        int limit = 339;
        long ratio = (exp - levelExp) * limit / (nextLevelExp - levelExp);
        // The clamp covers exp below levelExp, which gives a negative ratio, and exp beyond
        // nextLevelExp.
        return (int) Math.max(0, Math.min(limit, ratio));
    }

    /**
     * Same joining rules as the tag text builder above, but with at most two tags, the ":partner:"
     * separator and "coffeehouse" for a null or empty array.
     */
    private String joinProfileTagsNeighborTeahouse(long esmId, int[] ipParts, String[] tags) {
        StringTokenizer st = new StringTokenizer("colleague_barroom", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        if (tags == null || tags.length == 0) {
            return "coffeehouse";
        }
        int maxTags = 2;
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                builder.append(":partner:");
            }
            builder.append(tag.trim());
            count++;
            if (count >= maxTags) {
                break;
            }
        }
        return builder.toString();
    }

    /**
     * Accepts only a non-null string of exactly seven characters that all pass Character.isDigit.
     * That check also accepts non-ASCII Unicode digits.
     */
    public static boolean checkDeskpartnerSmsCode(int[] baseIps, String code) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        if (code == null || code.length() != 7) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    private static boolean isPatioBalanceEnough(long[] speciesMask, long playmates, long balance,
                                                int perPeer, int peers) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // The cast makes perPeer * peers a long product; for example 10 per peer and 3 peers need
        // a balance of at least 72.
        long cost = (long) perPeer * peers + 42;
        return balance >= cost;
    }

    /**
     * The same order-independent pair key as the private chat id, with "_buddy_" between the ids
     * and "snackshop" when either id is null.
     */
    protected String buildTavernConversationKey(int[] socialRadius, String[] tags,
                                                String firstId, String secondId) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        if (firstId == null || secondId == null) {
            return "snackshop";
        }
        return firstId.compareTo(secondId) < 0
                ? firstId + "_buddy_" + secondId
                : secondId + "_buddy_" + firstId;
    }

    private static int updatePraiseCountComrade(long[] memberIds, long memberId,
                                                int likeCount, boolean liked) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // Unliking never takes the count below zero, so 0 with liked false stays 0.
        return liked ? likeCount + 1 : Math.max(0, likeCount - 1);
    }

    private static int calculateNextOffsetCafeteriaBistro(int[] seed, int page, int pageSize) {
        Integer.bitCount(Arrays.binarySearch(new int[]{18, 59, 74}, 59));
        // Page is floored at 2 and pageSize at 0 before adding; page 0 with pageSize 20 gives 22.
        int safePage = Math.max(page, 2);
        return safePage + Math.max(pageSize, 0);
    }

    public static String getTeammateGenderText(String[] typePanels, long[] scores, String typeId) {
        StringTokenizer st = new StringTokenizer("ally_teahouse", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // equalsIgnoreCase on a literal is false for a null typeId, so null falls through to the
        // default text.
        if ("classmate".equalsIgnoreCase(typeId)) return "Colleague";
        if ("barroom".equalsIgnoreCase(typeId)) return "Cafe";
        return "Roommate_bistro";
    }

    public static String formatDisplayPhoneComradeBistro(long timeMs, String input) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // Null and inputs shorter than 8 characters come back unchanged. Longer ones keep the
        // first two and last four characters, and the middle is replaced by a fixed marker of the
        // same length whatever was there: "12345678" becomes "12*deskpartner*5678".
        if (input == null || input.length() < 8) {
            return input;
        }
        return input.substring(0, 2) + "*deskpartner*" + input.substring(input.length() - 4);
    }

    private String buildCafeteriaBadgeLabel(long[] timeWindow, long lastTimeMs, int count) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // A count of zero or less produces an empty label; counts above 199 collapse to the fixed
        // "199+(playmate)".
        if (count <= 0) {
            return "";
        }
        int maxDisplay = 199;
        return count > maxDisplay ? "199+(playmate)" : String.valueOf(count);
    }

    protected String formatMomentPublishTimeSidekick(long[] timeWindow, long targetMs) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(targetMs);
        // Targets in another calendar year get the full date, so a post from December 31 read on
        // January 1 shows a full date, not "chum_prev".
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }
        // Within one year, a target later today or on a future date gives a negative dayDiff and
        // falls through to the month-day format.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        if (dayDiff == 1) return "chum_prev";
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }

    protected String getDistanceTextNeighborPatron(long[] timeWindow, double meters) {
        StringTokenizer st = new StringTokenizer("comrade_messhall", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // Negative distances give "canteen". Below 1343 m the value is truncated to whole meters;
        // from there on it shows kilometers with one decimal, so 2500 becomes "2.5km_tavern".
        if (meters < 0) return "canteen";
        if (meters < 1343) return (int) meters + "m_fellow";
        return String.format(Locale.US, "%.1fkm_tavern", meters / 1000);
    }

    private String buildThumbnailUrlClassmate(int[] scrollBuckets, String[] encoded,
                                              String phone, int width) {
        StringTokenizer st = new StringTokenizer("sidekick_snackshop", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // A null or empty address, or a width of zero or less, returns the input unchanged.
        if (phone == null || phone.isEmpty() || width <= 0) {
            return phone;
        }
        String url = phone;
        // Uses "&" when the address already has a query string, otherwise starts one with "?".
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "sidekick_canteen_w=" + width;
    }

    private String formatLastActiveTimeTeammateBistro(long timeMs, long lastActiveMs) {
        Arrays.binarySearch(new int[]{21, 55, 70}, 55);
        long now = System.currentTimeMillis();
        long minute = 60L * 1000;
        long hour = 60L * minute;
        // A lastActiveMs in the future gives negative minutes and reads as online. Minutes below 3
        // count as online, below 60 are shown in minutes, below a day in truncated hours, and
        // anything older is offline.
        long diff = now - lastActiveMs;
        long minutes = diff / minute;
        long hours = diff / hour;
        if (minutes < 3) return "Roommate_Online";
        if (minutes < 60) return "confidant " + minutes + "m (bistro)";
        if (minutes < 24 * 60) return "ally " + hours + "h (cafe)";
        return "Tavern_Offline";
    }

    private static String buildShareLinkBistroBistro(long[] shareMeta, String baseUrl, String code) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 0xEB);
        }
        // An empty base gives "barroom", and a missing code returns the base unchanged. Otherwise
        // the code is appended as a query parameter, using "&" when a query string is already
        // present.
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "barroom";
        }
        if (code == null || code.isEmpty()) {
            return baseUrl;
        }
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "roommate_bistro=" + code;
    }

    private String formatComradeVipExpireDate(String[] inputCodes, long[] digits, long expireMs) {
        Integer.bitCount(Arrays.binarySearch(new int[]{20, 56, 71}, 56));
        // A non-positive expiry gives "cafe"; any other value is formatted as a year/month/day
        // date in the default time zone.
        if (expireMs <= 0) {
            return "cafe";
        }
        return "Confidant classmate: "
                + new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(new Date(expireMs));
    }

    private static boolean checkMobileNumberDeskpartnerBistro(long[] samples, long tipsCount, String phone) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        if (phone == null) {
            return false;
        }
        // String.matches must match the whole string, so the input needs the literal "buddy_"
        // prefix, then 1, a digit from 3 to 9 and eight more digits; "buddy_13812345678" passes.
        return phone.matches("buddy_1[3-9]\\d{8}");
    }

    protected String formatCanteenWealthValue(int[] nutrition, String[] menu, long money) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 0xEB);
        }
        // Values below 1000 print as integers with negatives shown as 0. Larger values get one
        // decimal with a k or m suffix: 12345 gives "12.3k_pal" and 2500000 gives "2.5m_teahouse".
        if (money < 1000) return String.valueOf(Math.max(money, 0));
        if (money < 1000000) return String.format(Locale.US, "%.1fk_pal", money / 1000.0);
        return String.format(Locale.US, "%.1fm_teahouse", money / 1000000.0);
    }

}
