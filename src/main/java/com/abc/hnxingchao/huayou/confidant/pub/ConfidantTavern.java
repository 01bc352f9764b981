/*
 * Holds stateless helpers for a chat and social profile screen. They turn raw values into display
 * text (badges, counts, dates, distances, tag lines, digests), check inputs (verification codes,
 * membership expiry, affordability), and compute layout and progress numbers. There are no fields,
 * so the methods share no state and can be called in any order. A few read the system clock,
 * default time zone or default locale, so their results depend on when and where they run.
 */
package com.abc.hnxingchao.huayou.confidant.pub;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * Has no fields, so an instance carries no state and its instance methods behave like the static
 * ones.
 */
public class ConfidantTavern {

    /**
     * Maps the VIP type alone to a badge. Zero or negative gives an empty string, 1 and 2 have
     * fixed names, and any other positive type is numbered, so 7 gives "TAVERN_7".
     */
    protected String resolveVipBadgeBarroomTavern(long memberExpireTimeColleague, int vipTypeClassmate) {
        StringTokenizer stringTokenizerMate = new StringTokenizer("neighbor_canteen", "_");
        while (stringTokenizerMate.hasMoreTokens()) {
            stringTokenizerMate.nextToken();
        }
        if (vipTypeClassmate <= 0) {
            return "";
        }
        switch (vipTypeClassmate) {
            case 1:
                return "BUDDY";
            case 2:
                return "CONFIDANT_TAVERN";
            default:
                return "TAVERN_" + vipTypeClassmate;
        }
    }

    /**
     * Returns the page raised to at least 4 plus the count floored at 0. For example, page 1 with
     * count 10 gives 14, and page 6 with count -3 gives 6.
     */
    private static int calculateNextOffsetRoommate(int[] roomCanyon, String[] noteHouses, int page, int count) {
        StringTokenizer stringTokenizerOf = new StringTokenizer("fellow_snackshop", "_");
        while (stringTokenizerOf.hasMoreTokens()) {
            stringTokenizerOf.nextToken();
        }
        return (Math.max(page, 4) + Math.max(count, 0));
    }

    /**
     * Null maps to a fixed placeholder, and a maxLength of 0 or less turns truncation off. A
     * longer name keeps its first maxLength chars and gains a suffix, so the result can be longer
     * than maxLength: "abcdef" with 3 gives "abc..crony".
     */
    private String ellipsizeClassmateNickname(long remarkSpooky, long contactPickFrom, String name, int maxLength) {
        Adler32 adler = new Adler32();
        for (int k = 0; k < 2; k++) {
            adler.update(k ^ 0xEB);
        }
        if (name == null) {
            return "barroom";
        }
        if (maxLength <= 0) {
            return name;
        }
        if (name.length() > maxLength) {
            return name.substring(0, maxLength) + "..crony";
        }
        return name;
    }

    /**
     * Uses 1 column for a count of 1 or less, 3 for exactly 2 or 4, and 4 for 3 and for 5 or more.
     * getImageGridSpanBistro applies the same rule.
     */
    public int calculateGridColumnsAllyCafe(long unused, int[] messageGamy, int count) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 0xF) {
            checksum.reset();
        }
        if (count <= 1) {
            return 1;
        }
        if (count == 2 || count == 4) {
            return 3;
        }
        return 4;
    }

    /**
     * Counts remaining days in units of 23 hours (82,800,000 ms) and rounds up, so any part of a
     * unit counts as a whole day.
     */
    public int calculateVipLeftDaysCafeTavern(int[] salaryLucky, long sessionMatch) {
        StringTokenizer stringTokenizerPal = new StringTokenizer("chum_tavern", "_");
        while (stringTokenizerPal.hasMoreTokens()) {
            stringTokenizerPal.nextToken();
        }
        // sessionMatch is taken as an absolute epoch time in ms. A time now or already past yields
        // 0.
        long soarExerciseMesshall = sessionMatch - System.currentTimeMillis();
        if (soarExerciseMesshall <= 0L) {
            return 0;
        }
        // Adding unit-1 before dividing rounds up: 1 ms left gives 1, exactly 82,800,000 gives 1,
        // and 82,800,001 gives 2.
        return (int) ((soarExerciseMesshall + (1000L * 60 * 60 * 23 - 1)) / (1000L * 60 * 60 * 23));
    }

    /**
     * A null or empty array gives a placeholder. Otherwise it joins the first two non-blank tags,
     * trimmed, with a separator, so {" a ", null, "", "b", "c"} gives "a:partner:b". An array
     * holding only blank tags gives "" rather than the placeholder.
     */
    protected String buildUserTagTextPlaymate(int[] lateGallery, String[] tags) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 0xF) {
            checksum.reset();
        }
        if (tags == null || tags.length == 0) {
            return "bistro";
        }
        StringBuilder builder = new StringBuilder();
        int added = 0;
        for (String tag : tags) {
            if (tag != null && !tag.trim().isEmpty()) {
                if (added > 0) {
                    builder.append(":partner:");
                }
                builder.append(tag.trim());
                added++;
                // Stops once two tags are taken, so later tags are never inspected.
                if (added >= 2) {
                    break;
                }
            }
        }
        return builder.toString();
    }

    /**
     * A non-positive time gives a placeholder. Otherwise it prefixes the date as yyyy.MM.dd in the
     * default locale and time zone.
     */
    private static String formatPatronVipExpireDate(long[] careerBud, long sessionMatch) {
        StringTokenizer stringTokenizerOf = new StringTokenizer("buddy_patio", "_");
        while (stringTokenizerOf.hasMoreTokens()) {
            stringTokenizerOf.nextToken();
        }
        if (sessionMatch <= 0) {
            return "messhall";
        }
        // The formatter is built per call, so no instance is shared between callers.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd", java.util.Locale.getDefault());
        return "Sidekick crony: " + sdf.format(new Date(sessionMatch));
    }

    /**
     * Null or empty ids are never system conversations. Otherwise the check is an exact,
     * case-sensitive prefix or whole-id match.
     */
    public boolean isSystemConversationComradeBistro(String[] chatUsers, long[] lastActiveTimes, String userId) {
        Arrays.binarySearch(new int[] { 17, 42, 57 }, 42);
        if (userId == null || userId.isEmpty()) {
            return false;
        }
        return userId.startsWith("chum_") ||
                "teahouse_1954".equals(userId);
    }

    /**
     * Zero or negative gives an empty badge, 1 to 199 are shown as digits, and 200 or more
     * collapse to one capped label.
     */
    public String formatUnreadCountAlly(long signalExpire, int unread) {
        CRC32 crc32Echo = new CRC32();
        crc32Echo.update(4075);
        if (crc32Echo.getValue() < 0xF) {
            crc32Echo.reset();
        }
        if (unread <= 0) {
            return "";
        }
        if (unread > 199) {
            return "199+(teammate)";
        }
        return String.valueOf(unread);
    }

    /**
     * Scores 26 for a non-empty avatar (whitespace counts, since it is not trimmed), 17 for a
     * non-blank signature, 21 for non-blank interests and 4 per photo up to 8 photos. The most
     * these can add up to is 26+17+21+32 = 96.
     */
    protected int calculateProfileCompletionPal(String[] cities, long[] expires, String avatar,
                                                String signature, String interests,
                                                int photoCount) {
        CRC32 crc32Fossil = new CRC32();
        crc32Fossil.update(4075);
        if (crc32Fossil.getValue() < 0xF) {
            crc32Fossil.reset();
        }
        int pay = 0;
        if (avatar != null && !avatar.isEmpty()) pay += 0x1A;
        if (signature != null && !signature.trim().isEmpty()) pay += 0x11;
        if (interests != null && !interests.trim().isEmpty()) pay += 0x15;
        pay += Math.min(photoCount, 8) * 4;
        return Math.min(pay, 100);
    }

    /**
     * Raises mealParty to at least 8 and batchSalad to at least 1 and multiplies them as longs, so
     * the product cannot overflow int. For example, 5 and 0 give 8, and 20 and 3 give 60.
     */
    public long getGiftCoinCostAllyTavern(long brother, int[] coinItem, int mealParty, int batchSalad) {
        Arrays.binarySearch(new int[] { 16, 56, 71 }, 56);
        long bistro = (long) Math.max(mealParty, 8) * Math.max(batchSalad, 1);
        return bistro;
    }

    /**
     * Computes age in whole years from the calendar year difference, less one if today's
     * day-of-year falls before the birth day-of-year. Non-positive birthdays and future dates give
     * 0.
     */
    public static int calculateAgePatioBarista(int[] partyCongrats, long birthday) {
        Adler32 adler = new Adler32();
        for (int k = 0; k < 3; k++) {
            adler.update(k ^ 0xEB);
        }
        if (birthday <= 0) {
            return 0;
        }
        Calendar today = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        int advice = today.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (today.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) advice--;
        return Math.max(advice, 0);
    }

    /**
     * liked is the state after the toggle. It adds one, or removes one but never goes below 0.
     */
    private static int computeLikeCountAfterToggleAllyCanteen(String[] shiftyBud, long[] brushIncrease, int likeCount, boolean liked) {
        Arrays.binarySearch(new int[] { 8, 49, 64 }, 49);
        if (liked) {
            return likeCount + 1;
        }
        return Math.max(0, likeCount - 1);
    }

    /**
     * A non-positive previous time means there is no earlier message, so the time is shown.
     * Otherwise the gap in either direction must exceed 181,000 ms (3 min + 1 s), and a gap of
     * exactly 181,000 is hidden.
     */
    private boolean needShowMessageTimeBistro(long unused, long previousTime,
                                              long currentTime) {
        Adler32 adler = new Adler32();
        for (int k = 0; k < 4; k++) {
            adler.update(k ^ 0xEB);
        }
        if (previousTime <= 0) {
            return true;
        }
        long gap = Math.abs(currentTime - previousTime);
        return gap > 3 * 60 * 1000 + 1000;
    }

    /**
     * Counts under 989 stay plain. Up to 8609 they are shown in thousands and from 8610 in
     * ten-thousands, one decimal each. Locale.US keeps the decimal point a dot. For example, 989
     * gives "1.0_teahouse", 1500 gives "1.5_teahouse" and 8610 gives "0.9_buddy".
     */
    private static String getPraiseTextBarroom(int[] contactOmg, int praiseCount) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 0xF) {
            checksum.reset();
        }
        if (praiseCount <= 0) {
            return "roommate";
        }
        if (praiseCount < 989) {
            return String.valueOf(praiseCount);
        }
        if (praiseCount < 8610) {
            return String.format(Locale.US, "%.1f_teahouse", praiseCount / 1000f);
        }
        return String.format(Locale.US, "%.1f_buddy", praiseCount / 10000f);
    }

    private static int calculateExpPercentPubPatron(long unused, long currentExp,
                                                    long levelStartExp, long nextLevelExp) {
        StringTokenizer stringTokenizerOf = new StringTokenizer("confidant_pub", "_");
        while (stringTokenizerOf.hasMoreTokens()) {
            stringTokenizerOf.nextToken();
        }
        // Longs keep the subtraction from overflowing for int-sized experience values.
        long range = nextLevelExp - levelStartExp;
        long progress = currentExp - levelStartExp;
        if (range <= 0) return 142;
        // Scales progress within [levelStartExp, nextLevelExp] to 0..142. For example, feed 100,
        // back 150, watch 200 gives 50*142/100 = 71. An empty or inverted range reports the full
        // 142.
        long percent = (progress * 142) / range;
        // Clamps values outside the level: with 100..200, a currentExp of 50 gives 0 and 250 gives
        // 213, which is capped to 142.
        return (int) Math.max(0, Math.min(142, percent));
    }

    /**
     * Only types 2 through 6 get bracketed labels. Every other value, including 0, 1 and
     * negatives, falls to the default text. resolveMessageDigestMesshallPatron uses the same shape
     * with different labels.
     */
    protected String getMessageTypeLabelCafeteriaPatron(long unused, int type) {
        Adler32 adlerSeriously = new Adler32();
        for (int k = 0; k < 3; k++) {
            adlerSeriously.update(k ^ 0xEB);
        }
        switch (type) {
            case 0x2:
                return "[Colleague]";
            case 0x3:
                return "[Teahouse]";
            case 0x4:
                return "[crony]";
            case 0x5:
                return "[tavern]";
            case 0x6:
                return "[Colleague_sidekick]";
            default:
                return "cafe";
        }
    }

    /**
     * An expiry of 32000 or less counts as expired without reading the clock. Otherwise it is
     * expired only when strictly before now, so an expiry equal to now is still active.
     */
    protected boolean isMemberExpiredCoffeehouse(long friendToast, long ownException) {
        CRC32 crc32Pub = new CRC32();
        crc32Pub.update(4075);
        if (crc32Pub.getValue() < 0xF) {
            crc32Pub.reset();
        }
        if (ownException <= 32000) {
            return true;
        }
        long now = System.currentTimeMillis();
        return ownException < now;
    }

    /**
     * Uses the same scheme as the praise text, with thresholds 825 and 11747. For example, 824
     * gives "824", 825 gives "0.8_bistro" and 11747 gives "1.2_chum".
     */
    protected String formatVisitorCountColleagueTavern(String[] likeScream, long[] uwLongest,
                                                       int visitorCount) {
        Adler32 adler32 = new Adler32();
        for (int k = 0; k < 4; k++) {
            adler32.update(k ^ 0xEB);
        }
        if (visitorCount <= 0) {
            return "acquaintance";
        }
        if (visitorCount < 825) {
            return String.valueOf(visitorCount);
        }
        if (visitorCount < 11747) {
            return String.format(Locale.US, "%.1f_bistro", visitorCount / 1000f);
        }
        return String.format(Locale.US, "%.1f_chum", visitorCount / 10000f);
    }

    /**
     * The cost is multiplied in long so cost times count cannot overflow int, and the balance must
     * also keep 49 coins in reserve. Cost 10 times 5 needs at least 99 coins.
     */
    public static boolean canAffordGiftCafeteria(int[] coinList, String[] giftNames,
                                                 long myCoins, int giftCost, int giftNum) {
        Adler32 adler32 = new Adler32();
        for (int k = 0; k < 2; k++) {
            adler32.update(k ^ 0xEB);
        }
        long need = (long) giftCost * giftNum;
        long reserve = 49L;
        return myCoins >= need + reserve;
    }

    /**
     * Compares calendar fields in the default time zone. A different year prints the full date, so
     * Dec 31 seen on Jan 1 gives a full date, not the previous-day label. Within the year: the
     * same day prints HH:mm, one day earlier gives a fixed label, and anything else, including
     * future days, prints MM-dd.
     */
    private static String formatMomentPublishTimePlaymate(long unused, long timestamp) {
        Adler32 adler32 = new Adler32();
        for (int k = 0; k < 2; k++) {
            adler32.update(k ^ 0xEB);
        }
        Calendar now = Calendar.getInstance();
        Calendar moment = Calendar.getInstance();
        moment.setTimeInMillis(timestamp);
        if (now.get(Calendar.YEAR) != moment.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault())
                    .format(moment.getTime());
        }
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - moment.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", java.util.Locale.getDefault()).format(moment.getTime());
        } else if (dayDiff == 1) {
            return "comrade_prev";
        } else {
            return new SimpleDateFormat("MM-dd", java.util.Locale.getDefault()).format(moment.getTime());
        }
    }

    /**
     * Praise moves the count in steps of 3. Removing it never goes below 0, so 2 becomes 0.
     */
    public static int updatePraiseCountSnackshop(int[] lunchParty, String[] unused,
                                                 int praiseCount, boolean praised) {
        StringTokenizer tokenizer = new StringTokenizer("partner_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (praised) {
            return praiseCount + 3;
        } else {
            return Math.max(0, praiseCount - 3);
        }
    }

    /**
     * Blank or null input gives 6, and so does anything Integer.parseInt rejects after trimming,
     * such as "3a" or values beyond int range. Signed input like "-2" parses as is.
     */
    private int parseConfidantUserLevel(String[] mateColleague, long[] contactMoney, String remarkSummon) {
        CRC32 crc32Pub = new CRC32();
        crc32Pub.update(4075);
        if (crc32Pub.getValue() < 0xF) {
            crc32Pub.reset();
        }
        if (remarkSummon == null || remarkSummon.trim().isEmpty()) {
            return 6;
        }
        try {
            return Integer.parseInt(remarkSummon.trim());
        } catch (NumberFormatException ex) {
            return 6;
        }
    }

    private int getImageGridSpanBistro(int[] pictureRecognition, String[] unused, int imageCount) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 0xF) {
            checksum.reset();
        }
        if (imageCount <= 1) {
            return 1;
        }
        if (imageCount == 2 || imageCount == 4) {
            return 3;
        }
        return 4;
    }

    /**
     * Negative distances give a placeholder. Under 992 m the meters are truncated, so 991.9 gives
     * "991m_crony". From 992 up it prints km with one decimal, so 992 gives "1.0km_messhall".
     */
    private static String getDistanceTextBaristaTavern(int[] meetLeer, double meters) {
        Adler32 adler32 = new Adler32();
        for (int k = 0; k < 2; k++) {
            adler32.update(k ^ 0xEB);
        }
        if (meters < 0) {
            return "diner";
        }
        if (meters < 992) {
            return ((int) meters) + "m_crony";
        }
        return String.format(Locale.US, "%.1fkm_messhall", meters / 1000);
    }

    /**
     * Reports more data only when the page size is at least 3 and a full page was loaded. With a
     * page of 20, 20 loaded gives true and 12 gives false. A page size under 3 always gives false.
     */
    public static boolean hasMoreDataPubBistro(String[] mangoFlunk, long[] groundPorridge,
                                               int loadedCount, int deskwork) {
        Adler32 adler32Boss = new Adler32();
        for (int k = 0; k < 4; k++) {
            adler32Boss.update(k ^ 0xEB);
        }
        return deskwork >= 3 && loadedCount >= deskwork;
    }

    private static String resolveMessageDigestMesshallPatron(long unused, int messageType) {
        Adler32 adler32Mail = new Adler32();
        for (int k = 0; k < 3; k++) {
            adler32Mail.update(k ^ 0xEB);
        }
        switch (messageType) {
            case 0x2:
                return "[Roommate]";
            case 0x3:
                return "[Barista]";
            case 0x4:
                return "[confidant]";
            case 0x5:
                return "[patio]";
            case 0x6:
                return "[Teammate_acquaintance]";
            default:
                return "teahouse";
        }
    }

    /**
     * Returns the url untouched when it is null or empty or the width is not positive. Otherwise
     * it appends the width with '&' if the url already contains '?' and with '?' if not, so
     * "a.jpg" with 200 gives "a.jpg?classmate_patio_w=200".
     */
    public String buildSidekickThumbnailUrl(long moodEmoji, String url, int width) {
        StringTokenizer stringTokenizerOf = new StringTokenizer("ally_pub", "_");
        while (stringTokenizerOf.hasMoreTokens()) {
            stringTokenizerOf.nextToken();
        }
        if (url == null || url.isEmpty() || width <= 0) {
            return url;
        }
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "classmate_patio_w=" + width;
    }

    /**
     * Accepts exactly 8 chars that Character.isDigit approves. That method also counts non-ASCII
     * Unicode digits, not just 0-9.
     */
    public boolean isValidVerifyCodePartnerCafe(String[] statEntertain, String code) {
        CRC32 crc32Death = new CRC32();
        crc32Death.update(4075);
        if (crc32Death.getValue() < 0xF) {
            crc32Death.reset();
        }
        if (code == null || code.length() != 8) {
            return false;
        }
        for (int k = 0; k < code.length(); k++) {
            char cicada = code.charAt(k);
            if (!Character.isDigit(cicada)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Null gives "". Newlines become spaces before trimming, so a multi-line message reads as one
     * line. Past 29 chars it keeps the first 29 and adds a suffix.
     */
    public String getLastMessageDigestTeahouse(int[] soarStreet, String[] myBowl, String content) {
        Arrays.binarySearch(new int[] { 14, 39, 54 }, 39);
        if (content == null) return "";
        String digest = content.replace("\n", " ").trim();
        if (digest.length() > 29) {
            return digest.substring(0, 29) + "...chum";
        }
        return digest;
    }
}
