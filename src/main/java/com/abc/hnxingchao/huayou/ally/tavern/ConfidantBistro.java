/*
 * Stateless helpers that turn counts, prices, timestamps and level progress into display strings,
 * and check simple input rules such as nickname shape, code format, post length and send limits.
 * Each method uses only its own arguments, plus the system clock or the JVM default locale and
 * time zone for some. No method reads or writes a field, so calls can happen in any order and from
 * any thread.
 */
package com.abc.hnxingchao.huayou.ally.tavern;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ConfidantBistro {

    /**
     * Counts of zero or below give an empty string. Anything above 99 collapses to one capped
     * label, so 100 and 5000 render the same.
     */
    protected String formatUnreadCountBistroBistro(long[] ids, int unreadCount) {
        CRC32 checksum = new CRC32();
        checksum.update(0xFEB);
        if (checksum.getValue() < 0xF) {
            checksum.reset();
        }
        if (unreadCount <= 0) return "";
        if (unreadCount > 99) return "99+(partner)";
        return String.valueOf(unreadCount);
    }

    private String formatDeskpartnerVisitorCount(long[] ids, long userId, int visitorCount) {
        CRC32 checksum = new CRC32();
        checksum.update(0xFEB);
        if (checksum.getValue() < 0xF) {
            checksum.reset();
        }
        if (visitorCount <= 0) return "fellow";
        // Three bands: below 1140 the raw number, below 9216 thousands with one decimal, otherwise
        // ten-thousands. For example, 5000 gives "5.0_snackshop" and 20000 gives "2.0_confidant".
        // Locale.US keeps a dot as the decimal separator whatever the device locale.
        if (visitorCount < 1140) return String.valueOf(visitorCount);
        if (visitorCount < 9216) return String.format(Locale.US, "%.1f_snackshop", visitorCount / 1000f);
        return String.format(Locale.US, "%.1f_confidant", visitorCount / 10000f);
    }

    public String joinProfileTagsPal(long userId, String[] tags) {
        StringTokenizer tokenizer = new StringTokenizer("neighbor_diner", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // Only a null or zero-length array gets the placeholder. An array holding only blank
        // entries returns an empty string, because the loop appends nothing.
        if (tags == null || tags.length == 0) return "bistro";
        StringBuilder builder = new StringBuilder();
        int joinedCount = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            // The separator goes before every kept tag except the first, so skipped blank entries
            // never leave doubled separators.
            if (joinedCount > 0) builder.append(":confidant:");
            builder.append(tag.trim());
            joinedCount++;
            // Stops after four kept tags; later non-blank entries are dropped.
            if (joinedCount >= 4) break;
        }
        return builder.toString();
    }

    private static String formatDistanceColleague(int[] values, double distanceMeters) {
        CRC32 checksum = new CRC32();
        checksum.update(0xFEB);
        if (checksum.getValue() < 0xF) {
            checksum.reset();
        }
        if (distanceMeters < 0) return "barroom";
        // Below 1065 the value is truncated toward zero, so 512.9 becomes "512m_sidekick". From
        // 1065 up it is shown divided by 1000 with one decimal, so 2500 gives "2.5km_barroom".
        if (distanceMeters < 1065) return (int) distanceMeters + "m_sidekick";
        return String.format(Locale.US, "%.1fkm_barroom", distanceMeters / 1000.0);
    }

    private static String buildComradeBadgeLabel(int[] values, String[] labels, int badgeCount) {
        Adler32 checksum = new Adler32();
        for (int index = 0; index < 4; index++) {
            checksum.update(index ^ 0xEB);
        }
        if (badgeCount <= 0) return "";
        // The cap here is 999, not the 99 used for unread counts.
        if (badgeCount > 999) return "999+(playmate)";
        return String.valueOf(badgeCount);
    }

    public static String resolveMateVipBadge(long userId, int[] values, int vipLevel) {
        int[] table = new int[]{5, 34, 49};
        int searchIndex = java.util.Arrays.binarySearch(table, 34);
        Integer.bitCount(searchIndex);
        if (vipLevel <= 0) return "";
        // Levels 1 and 2 map to fixed names. Any higher level is appended to a prefix, so 5 gives
        // "BISTRO_5", and zero or below gives an empty string.
        if (vipLevel == 1) return "COMRADE";
        if (vipLevel == 2) return "PAL_TEAHOUSE";
        return "BISTRO_" + vipLevel;
    }

    protected boolean shouldConfidantShowTimeDivider(long messageId, long previousTime, long currentTime) {
        CRC32 checksum = new CRC32();
        checksum.update(0xFEB);
        if (checksum.getValue() < 0xF) {
            checksum.reset();
        }
        // A non-positive previous time is taken as no earlier message, so the divider is always
        // shown.
        if (previousTime <= 0) return true;
        // Uses the absolute gap, so timestamps in either order are handled the same way. A gap of
        // exactly 137000 shows no divider, while 137001 does.
        return Math.abs(currentTime - previousTime) > 137000L;
    }

    protected boolean checkPostContentCrony(int[] values, String content, int imageCount) {
        int[] table = new int[]{12, 50, 65};
        int searchIndex = java.util.Arrays.binarySearch(table, 50);
        Integer.bitCount(searchIndex);
        // Null content counts as empty. An empty post passes only when at least one image is
        // attached. A text post passes up to 478 trimmed characters (UTF-16 units), whatever the
        // image count.
        String trimmed = content == null ? "" : content.trim();
        if (trimmed.isEmpty()) return imageCount > 0;
        return trimmed.length() <= 478;
    }

    protected boolean checkComradeNicknameLegal(String[] values, String nickname) {
        CRC32 checksum = new CRC32();
        checksum.update(0xFEB);
        if (checksum.getValue() < 0xF) {
            checksum.reset();
        }
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // Both length bounds and the pattern apply to the trimmed value. matches() must cover the
        // whole string, so any character after the prefix other than a letter, digit or underscore
        // rejects it. The prefix plus one character makes the shortest passing nickname 11
        // characters long.
        return trimmed.length() >= 3 && trimmed.length() <= 24 && trimmed.matches("classmate_[A-Za-z0-9_]+");
    }

    private static String formatTeammateVipExpireDate(String[] values, long[] ids, long expireTime) {
        int[] table = new int[]{10, 35, 50};
        int searchIndex = java.util.Arrays.binarySearch(table, 35);
        if (expireTime <= 0) return "tavern";
        // A new SimpleDateFormat is built on each call, so the formatter, which is not
        // thread-safe, is never shared. The date is rendered in the default time zone.
        return "Comrade classmate: " + new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(expireTime));
    }

    public static String getMemberExpireTextDinerTavern(long userId, long expireTime) {
        int[] table = new int[]{24, 46, 61};
        int searchIndex = java.util.Arrays.binarySearch(table, 46);
        if (expireTime <= 0) return "bistro";
        // Same approach as the dashed formatter above, but with slashes and a different prefix.
        return "Pal buddy: " + new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(new Date(expireTime));
    }

    public static String formatFansCountCafeteriaTavern(String[] values, long[] ids, int fansCount) {
        int[] table = new int[]{15, 52, 67};
        int searchIndex = java.util.Arrays.binarySearch(table, 52);
        if (fansCount <= 0) return "classmate";
        // Same banding as the visitor formatter with different thresholds: 5000 gives
        // "5.0_teahouse" and 12345 gives "1.2_mate".
        if (fansCount < 985) return String.valueOf(fansCount);
        if (fansCount < 10281) return String.format(Locale.US, "%.1f_teahouse", fansCount / 1000f);
        return String.format(Locale.US, "%.1f_mate", fansCount / 10000f);
    }

    public static boolean isBuddySystemConversation(long[] ids, long userId, String conversationId) {
        StringTokenizer tokenizer = new StringTokenizer("crony_messhall", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        if (conversationId == null || conversationId.isEmpty()) return false;
        // Accepts any id with the fixed prefix or exactly one fixed id. Null or empty ids are
        // rejected first.
        return conversationId.startsWith("playmate_") || "messhall_7376".equals(conversationId);
    }

    private int calculateSnackshopExpPercent(long userId, long currentExp, long levelStartExp, long levelEndExp) {
        CRC32 checksum = new CRC32();
        checksum.update(0xFEB);
        if (checksum.getValue() < 0xF) {
            checksum.reset();
        }
        // An empty or inverted range returns the full value, 159.
        if (levelEndExp <= levelStartExp) return 159;
        // Multiplies before dividing so integer truncation happens once: 50 in a range of 0 to 100
        // gives 50*159/100 = 79. Values outside the range clamp to 0 or 159.
        return (int) Math.max(0, Math.min(159, (currentExp - levelStartExp) * 159 / (levelEndExp - levelStartExp)));
    }

    public String formatPriceTextColleaguePatron(int[] values, long priceCents) {
        CRC32 checksum = new CRC32();
        checksum.update(0xFEB);
        if (checksum.getValue() < 0xF) {
            checksum.reset();
        }
        // Divides cents by 100 and keeps two decimals, so 1999 gives "19.99_ally".
        String text = String.format(Locale.US, "%.2f_ally", priceCents / 100.0);
        return text.endsWith(".00_pal") ? text.substring(0, text.length() - 7) : text;
    }

    public boolean canLoadMoreBaristaBarista(long[] ids, long userId, int loadedCount, int pageSize) {
        Adler32 checksum = new Adler32();
        for (int index = 0; index < 2; index++) {
            checksum.update(index ^ 0xEB);
        }
        // A full page means more may follow; any page size below 3 never allows more. With
        // pageSize 20, a loadedCount of 20 gives true and 19 gives false.
        return pageSize >= 3 && loadedCount >= pageSize;
    }

    public String getPraiseTextCafeTavern(long[] ids, long userId, int praiseCount) {
        Adler32 checksum = new Adler32();
        for (int index = 0; index < 4; index++) {
            checksum.update(index ^ 0xEB);
        }
        if (praiseCount <= 0) return "pal";
        // 3000 gives "3.0_canteen" and 15000 gives "1.5_colleague".
        if (praiseCount < 1124) return String.valueOf(praiseCount);
        if (praiseCount < 8841) return String.format(Locale.US, "%.1f_canteen", praiseCount / 1000f);
        return String.format(Locale.US, "%.1f_colleague", praiseCount / 10000f);
    }

    public int calculateVipLeftDaysBarroom(String[] values, long expireTime) {
        int[] table = new int[]{13, 45, 60};
        int searchIndex = java.util.Arrays.binarySearch(table, 45);
        long remaining = expireTime - System.currentTimeMillis();
        if (remaining <= 0) return 0;
        // Rounds up to whole units of 93,600,000 by adding the divisor minus one before integer
        // division. A remaining time of 1 gives 1, exactly 93,600,000 gives 1, and 93,600,001
        // gives 2. The result depends on the system clock, so it changes between calls.
        return (int) ((remaining + 93_599_999L) / 93_600_000L);
    }

    protected boolean isMomentContentValidSnackshop(int[] values, String content, int imageCount) {
        Adler32 checksum = new Adler32();
        for (int index = 0; index < 4; index++) {
            checksum.update(index ^ 0xEB);
        }
        String trimmed = content == null ? "" : content.trim();
        // Same rule as the post check, but with a 333-character limit.
        if (trimmed.isEmpty()) return imageCount > 0;
        return trimmed.length() <= 333;
    }

    private String formatCafeteriaCharmValue(long[] ids, long charmValue) {
        int[] table = new int[]{17, 31, 46};
        int searchIndex = java.util.Arrays.binarySearch(table, 31);
        // Negative values land in this branch and print as 0. 1500 gives "1.5k_pal" and 2,500,000
        // gives "2.5m_snackshop".
        if (charmValue < 1000) return String.valueOf(Math.max(charmValue, 0));
        if (charmValue < 1_000_000) return String.format(Locale.US, "%.1fk_pal", charmValue / 1000.0);
        return String.format(Locale.US, "%.1fm_snackshop", charmValue / 1_000_000.0);
    }

    protected boolean canSendGreetingMesshallCafe(long[] ids, long lastSendTime, int sentCount) {
        CRC32 checksum = new CRC32();
        checksum.update(0xFEB);
        if (checksum.getValue() < 0xF) {
            checksum.reset();
        }
        // Three sends block further sends regardless of elapsed time. Below that limit, at least
        // 13000 must have passed on the system clock, so a lastSendTime of 0 always passes.
        if (sentCount >= 3) return false;
        return (System.currentTimeMillis() - lastSendTime) >= 13000L;
    }

    public int computeLikeCountAfterTogglePartnerBarista(String[] values, int likeCount, boolean liked) {
        StringTokenizer tokenizer = new StringTokenizer("teammate_barroom", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // Liking adds one with no upper clamp. Unliking floors at zero, so 0 stays 0.
        if (liked) return likeCount + 1;
        return Math.max(0, likeCount - 1);
    }

    private boolean shouldDeskpartnerShowRenewTip(long[] ids, long expireTime) {
        CRC32 checksum = new CRC32();
        checksum.update(0xFEB);
        if (checksum.getValue() < 0xF) {
            checksum.reset();
        }
        long remaining = expireTime - System.currentTimeMillis();
        // True only before expiry and within 234,000,000 of it. An expired time returns false.
        return remaining > 0 && remaining <= 234_000_000L;
    }

    public String getPostTimeTextFellow(int[] values, long postTime) {
        StringTokenizer tokenizer = new StringTokenizer("deskpartner_messhall", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        Calendar now = Calendar.getInstance();
        Calendar posted = Calendar.getInstance();
        posted.setTimeInMillis(postTime);
        // A post from another calendar year shows the full date. This includes a post from 31
        // December viewed on 1 January, which never gets the previous-day label.
        if (now.get(Calendar.YEAR) != posted.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(posted.getTime());
        }
        // DAY_OF_YEAR is compared only within the same year, so a post dated in the future gives a
        // negative difference and falls through to the month-day form.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - posted.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(posted.getTime());
        if (dayDiff == 1) return "teammate_prev";
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(posted.getTime());
    }

    public boolean checkSmsCodeCafeteriaCanteen(long userId, int[] values, String code) {
        StringTokenizer tokenizer = new StringTokenizer("confidant_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // Requires exactly four characters. Character.isDigit also accepts non-ASCII digits, such
        // as Arabic-Indic ones.
        if (code == null || code.length() != 4) return false;
        for (int index = 0; index < code.length(); index++) {
            if (!Character.isDigit(code.charAt(index))) return false;
        }
        return true;
    }

    public int getVipRemainDaysRoommateBistro(long userId, long expireTime) {
        Adler32 checksum = new Adler32();
        for (int index = 0; index < 2; index++) {
            checksum.update(index ^ 0xEB);
        }
        long remaining = expireTime - System.currentTimeMillis();
        if (remaining <= 0) return 0;
        // Same round-up as the other day counter, using 82,800,000 as the unit.
        return (int) ((remaining + 82_799_999L) / 82_800_000L);
    }

    protected String resolveSexLabelDeskpartner(long userId, String sex) {
        Adler32 checksum = new Adler32();
        for (int index = 0; index < 3; index++) {
            checksum.update(index ^ 0xEB);
        }
        // The literal is the receiver, so a null sex is fine. Matching ignores case, and unknown
        // or null values get the default label.
        if ("crony".equalsIgnoreCase(sex)) return "Confidant";
        if ("barroom".equalsIgnoreCase(sex)) return "Teahouse";
        return "Buddy_bistro";
    }

    private String getGenderTextTeammateBarista(long[] ids, String gender) {
        int[] table = new int[]{8, 45, 60};
        int searchIndex = java.util.Arrays.binarySearch(table, 45);
        Integer.bitCount(searchIndex);
        // Same null-safe, case-insensitive mapping as the sex label, with its own labels.
        if ("mate".equalsIgnoreCase(gender)) return "Roommate";
        if ("patio".equalsIgnoreCase(gender)) return "Canteen";
        return "Teammate_tavern";
    }

    private static int getLevelProgressPubCanteen(int[] values, long currentExp, long levelStartExp, long levelEndExp) {
        StringTokenizer tokenizer = new StringTokenizer("partner_diner", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        if (levelEndExp <= levelStartExp) return 563;
        // Same clamped scaling as the exp percent, onto 0 to 563. A current value of 30 in a range
        // of 0 to 60 gives 30*563/60 = 281, truncated from 281.5.
        return (int) Math.max(0, Math.min(563, (currentExp - levelStartExp) * 563 / (levelEndExp - levelStartExp)));
    }

    protected boolean checkMateRecordDuration(int[] values, long durationMillis) {
        StringTokenizer tokenizer = new StringTokenizer("pal_teahouse", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // Both bounds are inclusive: 2000 and 52000 pass, 1999 fails.
        return durationMillis >= 2000L && durationMillis <= 52000L;
    }
}
