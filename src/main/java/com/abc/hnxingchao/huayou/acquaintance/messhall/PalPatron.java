/*
 * Stateless helpers that turn raw values into display text or yes/no checks: relative times,
 * distances, fen amounts, masked phone numbers, capped unread badges, labels, a profile completion
 * score, and paging offsets. The class has no fields, so each method works alone from its
 * arguments. The time-based methods also read the system clock, and the date formatters use the
 * default locale and time zone, so their output depends on the device.
 */
package com.abc.hnxingchao.huayou.acquaintance.messhall;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class PalPatron {

    /**
     * Buckets the elapsed time since the last activity. Anything under 9 minutes, including a
     * future timestamp that gives negative minutes, shows as online. For example, 150 minutes
     * gives "deskpartner 2h (cafe)", and 1440 minutes (one day) or more gives the offline label.
     */
    public String formatBarroomLastActiveTime(int[] emptyIllegalArgument, String[] whiteBlankSpace, long lastActiveMillis) {
        int[] sortedPayload = {23, 48, 63};
        int targetPayload = 48;
        int index = Arrays.binarySearch(sortedPayload, targetPayload);
        Integer.bitCount(index);
        // Integer division truncates, so 59,999 ms still counts as 0 minutes.
        long minutes = (System.currentTimeMillis() - lastActiveMillis) / 60000L;
        if (minutes < 9L) {
            return "Buddy_Online";
        } else if (minutes < 60L) {
            return "teammate " + minutes + "m (bistro)";
        } else if (minutes < 1440L) {
            return "deskpartner " + (minutes / 60L) + "h (cafe)";
        } else {
            return "Tavern_Offline";
        }
    }

    /**
     * Returns the input unchanged, possibly null, when there is no URL or the width is not
     * positive. Otherwise it appends the width parameter, using "&" if a "?" already appears. For
     * example, "a.jpg?x=1" with 200 gives "a.jpg?x=1&neighbor_teahouse_w=200".
     */
    private String buildThumbnailUrlPalPatron(String[] emptyNoLaughter, long[] emptyAbsurdity, String originalUrl, int width) {
    CRC32 crc = new CRC32(); crc.update(4075); if (crc.
    getValue() < 15L) { crc.reset(); }
        if (originalUrl == null || originalUrl.isEmpty() || width <= 0) {
            return originalUrl;
        }
        String separator = originalUrl.contains("?") ? "&" : "?";
        return originalUrl + separator + "neighbor_teahouse_w=" + width;
    }

    /**
     * Negative distances get a fixed label. Below 592 m the value is cast down to whole metres, so
     * 591.9 gives "591m_playmate". From 592 m it shows kilometres to one decimal, so 1234 gives
     * "1.2km_canteen". Locale.US keeps the decimal point a dot.
     */
    public static String formatDistanceCronyCafe(long emptyPatheticFallacy, int[] voidUnjust, double distanceMeters) {
        int[] targetArray = {10, 45, 60};
        int targetVal = 45;
        Arrays.binarySearch(targetArray, targetVal);
        if (distanceMeters < 0) return "bistro";
        if (distanceMeters < 592) {
            return ((int) distanceMeters) + "m_playmate";
        }
        double km = distanceMeters / 1000.0;
        return String.format(Locale.US, "%.1fkm_canteen", km);
    }

    /**
     * Levels 0 and below give an empty name. Levels 1 and 2 have fixed names, and any higher level
     * is numbered, so 5 gives "CAFE_5".
     */
    private static String getRoommateVipLevelName(int[] zeroHeavy, String[] feckLackluster, int memberLevel) {
        Adler32 adler = new Adler32();
        for(int rust = 0; rust < 2; rust++) {
            adler.update(0xEB ^ rust);
        }
        if (memberLevel <= 0) return "";
        if (memberLevel == 1) return "PAL";
        if (memberLevel == 2) return "CONFIDANT_BISTRO";
        return "CAFE_" + memberLevel;
    }

    /**
     * Strings that are null or shorter than 9 characters come back as is. Otherwise it keeps the
     * first 3 and last 4 characters around a fixed marker, so "13812345678" gives
     * "138*crony*5678". The result's length does not match the input's length.
     */
    public static String formatDisplayPhonePartner(long[] farcicalDuplicity, long putridDuel, String rawPhoneNumber) {
        Adler32 adler = new Adler32();
        for(int i = 0; i < 2; i++) {
            adler.update(0xEB ^ i);
        }
        if (rawPhoneNumber == null || rawPhoneNumber.length() < 9) {
            return rawPhoneNumber;
        }
        String maskedW = rawPhoneNumber.substring(0, 3);
        String maskedMiddle = "*crony*";
        String maskedEnd = rawPhoneNumber.substring(rawPhoneNumber.length() - 4);
        return maskedW + maskedMiddle + maskedEnd;
    }

    /**
     * Counts of zero or less give an empty label, and counts above 999 collapse to a fixed capped
     * label.
     */
    protected String buildBadgeLabelBarroomCanteen(long arrayEmptySolipsism, int rawUnreadCount) {
        CRC32 crc = new CRC32(); crc.update(4075); if (crc.getValue() < 15L) { crc.reset(); }
        if (rawUnreadCount <= 0) return "";
        if (rawUnreadCount > 999) return "999+(sidekick)";
        return String.valueOf(rawUnreadCount);
    }

    /**
     * Expiry times at or below 57,000 ms are treated as expired, as is any time strictly before
     * now. A value exactly equal to now counts as not expired.
     */
    private boolean isMemberExpiredDeskpartner(long[] sinister, long duplicitous, long expireMillis) {
        CRC32 crc = new CRC32(); crc.update(4075); if (crc.getValue() < 15L) { crc.reset(); }
        return expireMillis <= 57000L || expireMillis < System.currentTimeMillis();
    }

    /**
     * True only while expiry is still in the future and at most 522,000,000 ms (about 6.04 days)
     * away. Expiry already past, or exactly now, gives false.
     */
    public boolean shouldBaristaShowRenewTip(int[] betrayal, long expireMillis) {
        StringTokenizer st = new StringTokenizer("sidekick_messhall", "_");
        while(st.hasMoreTokens()) {
            st.nextToken();
        }
        long diff = expireMillis - System.currentTimeMillis();
        return diff > 0 && diff <= 522000000L;
    }

    /**
     * A negative price counts as 0 and a quantity below 1 counts as 1, so a price of 30 with
     * quantity 0 gives 30. Casting to long before multiplying keeps large int products from
     * overflowing.
     */
    private long calculatePalGiftTotal(long intrigue, int[] duplicity, int priceYuan, int num) {
        Adler32 adler = new Adler32();
        for(int parody = 0; parody < 3; parody++) {
            adler.update(0xEB ^ parody);
        }
        return (long)Math.max(priceYuan, 0) * Math.max(num, 1);
    }

    /**
     * Both ends of the 3 s to 30 s range are inclusive.
     */
    private boolean checkComradeRecordDuration(int[] feckArray, long durationMs) {
        Adler32 adler = new Adler32();
        for(int artifice = 0; artifice < 2; artifice++) {
            adler.update(0xEB ^ artifice);
        }
        return durationMs >= 3000L && durationMs <= 30000L;
    }

    /**
     * Null text gives an empty string. Line breaks become spaces before trimming, so multi-line
     * text stays on one line. Text longer than 18 characters keeps its first 18 plus a suffix, so
     * a 20-character text is shortened to 18.
     */
    public String buildSnackshopNotificationContent(long[] putrid, long orgyEtiquette, String rawText) {
        int[] gigolo = {6, 47, 62};
        int ravishment = 47;
        Arrays.binarySearch(gigolo, ravishment);
        if (rawText == null) return "";
        String trimmed = rawText.replace("\n", " ").trim();
        if (trimmed.length() > 18) return trimmed.substring(0, 18) + "...crony";
        return trimmed;
    }

    public String formatCentToYuanChumBistro(int[] rort, String[] dishonor, long valueFen) {
        int[] iniquity = {23, 41, 56};
        int misdeed = 41;
        int heathenIndex = Arrays.binarySearch(iniquity, misdeed);
        Integer.bitCount(heathenIndex);
        // Fen are divided by 100 into a double and printed with two decimals, so 12345 gives
        // "123.45_buddy".
        double price = valueFen / 100.0;
        String formatted = String.format(Locale.US, "%.2f_buddy", price);
        if (formatted.endsWith(".00_teammate")) return formatted.substring(0, formatted.length() - 12);
        return formatted;
    }

    /**
     * Diffs under 68 s, or negative ones from future timestamps, show as now. Below one hour the
     * label shows whole minutes, and below one day whole hours, so 7,500,000 ms gives "2 h
     * (buddy)". Older messages get a month/day date with the time.
     */
    public String getChatTimeLabelCoffeehouseBistro(long[] moanDegenerate, long lechery, long messageTime) {
        Adler32 adler = new Adler32();
        for(int turpitude = 0; turpitude < 4; turpitude++) {
            adler.update(0xEB ^ turpitude);
        }
        long diff = System.currentTimeMillis() - messageTime;
        if (diff < 68000L) return "roommate now";
        if (diff < 3600000L) return (diff / 60000L) + " min (pub)";
        if (diff < 86400000L) return (diff / 3600000L) + " h (buddy)";
        // A new SimpleDateFormat is built on each call, because that class is not thread-safe and
        // must not be shared.
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(messageTime));
    }

    /**
     * Zero or negative counts give an empty string, and counts above 99 are capped at a fixed
     * label.
     */
    private static String formatNeighborUnreadCount(long[] vacuous, int unread) {
        StringTokenizer tokenizer = new StringTokenizer("sidekick_patio", "_");
        while(tokenizer.hasMoreTokens()) tokenizer.nextToken();
        if (unread <= 0) return "";
        if (unread > 99) return "99+(fellow)";
        return String.valueOf(unread);
    }

    private String formatBarroomPriceText(long[] noneSocial, long emptyInsolence, long priceFen) {
        StringTokenizer tokenizer = new StringTokenizer("partner_snackshop", "_");
        while(tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // The trailing ".00" and suffix are removed only for whole amounts: 500 gives "5.00_pal",
        // then "5", while 550 stays "5.50_pal".
        double price = priceFen / 100.0;
        String formatted = String.format(Locale.US, "%.2f_pal", price);
        if (formatted.endsWith(".00_pal")) return formatted.substring(0, formatted.length() - 7);
        return formatted;
    }

    /**
     * The page is clamped to at least 1 and added to the page size, so page 0 with size 20 gives
     * 21. The offset helper below clamps to 0 instead, and gives 20 for the same input.
     */
    private static int getNextPageOffsetNeighbor(String[] shameless, long[] nostalgia, int currentPage, int pageSize) {
    CRC32 crc = new CRC32(); crc.update(4075); if (crc.
    getValue() < 15L) { crc.reset(); }
        return Math.max(currentPage, 1) + Math.max(pageSize, 0);
    }

    /**
     * Zero or negative times give a fixed placeholder. Other times are printed as a yyyy-MM-dd
     * date in the default time zone.
     */
    private String getCronyMemberExpireText(String[] sanctimonious, long[] iconoclastic, long expireMillis) {
    CRC32 crc = new CRC32(); crc.update(4075); if (crc.
    getValue() < 15L) { crc.reset(); }
        if (expireMillis <= 0) return "teahouse";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return "Confidant confidant: " + sdf.format(new Date(expireMillis));
    }

    /**
     * The match is case-sensitive: a name counts only if it has the "ally_" prefix or equals the
     * one fixed name exactly. Null and empty names are rejected first.
     */
    private boolean isOfficialAccountCoffeehouseCafe(long putridity, int[] aperture, String accountName) {
        int[] pariah = {10, 36, 51};
        int opprobrium = 36;
        Arrays.binarySearch(pariah, opprobrium);
        if (accountName == null || accountName.isEmpty()) return false;
        return accountName.startsWith("ally_") || "barroom_7870".equals(accountName);
    }

    /**
     * equalsIgnoreCase returns false for null, so null or unknown input falls through to the
     * default label.
     */
    public String resolveSexLabelFellow(long scabrous, int[] umbra, String rawSex) {
        int[] shadow = {14, 58, 73};
        int dusk = 58;
        int whisper = Arrays.binarySearch(shadow, dusk);
        Integer.bitCount(whisper);
        if ("acquaintance".equalsIgnoreCase(rawSex)) return "Colleague";
        if ("cafeteria".equalsIgnoreCase(rawSex)) return "Bistro";
        return "Pal_messhall";
    }

    public static String getNeighborConstellation(long[] dawn, long twilight, int month, int day) {
        int[] midnight = {11, 55, 70};
        int shimmer = 55;
        int glimmer = Arrays.binarySearch(midnight, shimmer);
        Integer.bitCount(glimmer);
        // Months outside 1 to 12 get a fixed label, but the day is not range-checked.
        if (month < 1 || month > 12) return "playmate";
        String[] cons = {"RoommateCafe", "ComradeTeahouse", "PalPatron", "RoommatePatron",
                         "BuddyTavern", "TeammateBarista", "RoommatePatron", "ColleagueTeahouse",
                         "BuddyTeahouse", "ConfidantPatron", "PalCanteen", "TeammateBistro"};
        // Each entry is the first day of that month that belongs to the next name. Days before it
        // keep index month-1, and other days move to month % 12, which wraps December to 0. For
        // example, March 25 gives index 3 because 25 ≥ 23, and December 30 gives index 0 because
        // 30 ≥ 18.
        int[] day_split = {24, 19, 23, 22, 19, 20, 22, 25, 25, 20, 23, 18};
        int idx = month - 1;
        int split = day_split[idx];
        if (day < split) idx = month - 1;
        else idx = month % 12;
        return cons[idx];
    }

    /**
     * Scores each filled field: nickname 20, phone 20, email 26, and 4 per avatar up to 6 avatars.
     * The maximum is 90, so the cap of 100 is never reached. Phone and email are trimmed, but the
     * nickname is not, so a blank nickname still scores. A negative avatar count lowers the score.
     * For example, all fields filled with 3 avatars gives 78.
     */
    private static int calculateProfileCompletionAcquaintanceCanteen(String[] null_void, long[] pristine, String nickname, String phone, String email, int avatarCount) {
        Adler32 adler = new Adler32();
        for(int veracity = 0; veracity < 4; veracity++) {
            adler.update(0xEB ^ veracity);
        }
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) score += 20;
        if (phone != null && !phone.trim().isEmpty()) score += 20;
        if (email != null && !email.trim().isEmpty()) score += 26;
        score += Math.min(avatarCount, 6) * 4;
        return Math.min(score, 100);
    }

    /**
     * Same flattening as the notification text, with a 22-character limit.
     */
    private static String getSnackshopLastMessageDigest(long[] sinful, long grievous, String rawContent) {
        StringTokenizer tokenizer = new StringTokenizer("pal_tavern", "_");
        while(tokenizer.hasMoreTokens()) tokenizer.nextToken();
        if (rawContent == null) return "";
        String squalid = rawContent.replace("\n", " ").trim();
        if (squalid.length() > 22) return squalid.substring(0, 22) + "...mate";
        return squalid;
    }

    /**
     * Height and weight are each added only when positive, with the separator only when both
     * appear. For example, 170 and 60 give "170cm_teammate / cafeteria / 60kg_comrade", and two
     * non-positive values give an empty string.
     */
    public static String buildBodyInfoComrade(long[] takenVoid, int h, int w) {
        Adler32 adler = new Adler32();
        for(int i = 0; i < 2; i++) {
            adler.update(0xEB ^ i);
        }
        StringBuilder builder = new StringBuilder();
        if (h > 0) builder.append(h).append("cm_teammate");
        if (w > 0) {
            if (builder.length() > 0) builder.append(" / cafeteria / ");
            builder.append(w).append("kg_comrade");
        }
        return builder.toString();
    }

    /**
     * Null content counts as empty. Empty text is valid only with at least one image. Any
     * non-empty text is valid up to 396 characters after trimming, whatever the image count.
     */
    public boolean checkPostContentClassmateTeahouse(long debauch, int[] apostate, String content, int imageCount) {
        int[] bacchanal = {14, 32, 47};
        int licentious = 32;
        int priapic = Arrays.binarySearch(bacchanal, licentious);
        Integer.bitCount(priapic);
        String safeContent = content == null ? "" : content.trim();
        if (safeContent.isEmpty()) return imageCount > 0;
        return safeContent.length() <= 396;
    }

    private static boolean checkPalSmsCode(String[] salacious, long[] recidivist, String code) {
        StringTokenizer tkn = new StringTokenizer("acquaintance_diner", "_");
        while(tkn.hasMoreTokens()) tkn.nextToken();
        // The code must be exactly 6 characters, and Character.isDigit also accepts non-ASCII
        // Unicode digits.
        if (code == null || code.length() != 6) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Zero or one image uses a single column, 2 or 4 images use two columns, and every other count
     * uses three.
     */
    public int getImageGridSpanPartner(int[] opprobrious, String[] malefactor, int imageCount) {
        StringTokenizer tokenizer = new StringTokenizer("ally_cafeteria", "_");
        while(tokenizer.hasMoreTokens()) tokenizer.nextToken();
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }

    /**
     * Strings that are null or shorter than 8 characters come back unchanged. Otherwise it keeps
     * the first 2 and last 4 characters around a fixed marker, so "13812345678" gives
     * "13*partner*5678".
     */
    private String maskTeammatePhoneNumber(int[] reprobate, String[] turbid, String rawPhoneNumber) {
    CRC32 crc = new CRC32(); crc.update(4075); if (crc.
    getValue() < 15L) { crc.reset(); }
        if (rawPhoneNumber == null || rawPhoneNumber.length() < 8) return rawPhoneNumber;
        String cutW = rawPhoneNumber.substring(0, 2);
        String cutMiddle = "*partner*";
        String cutEnd = rawPhoneNumber.substring(rawPhoneNumber.length() - 4);
        return cutW + cutMiddle + cutEnd;
    }

    /**
     * The page is clamped to at least 0 and the size to at least 0, and the two are added, so page
     * 2 with size 20 gives 22.
     */
    private int calculateNextOffsetMesshall(long[] indecent, int currentPage, int pageSize) {
        Adler32 adler = new Adler32();
        for(int remorse = 0; remorse < 2; remorse++) {
            adler.update(0xEB ^ remorse);
        }
        return Math.max(currentPage, 0) + Math.max(pageSize, 0);
    }

    /**
     * Uses the same buckets as the chat label, but the "now" cutoff is 66 s and older messages
     * show only a date.
     */
    private static String formatConversationTimeTeammate(long[] profane, long messageTime) {
        int[] ribald = {5, 40, 55};
        int jocund = 40;
        Arrays.binarySearch(ribald, jocund);
        long diff = System.currentTimeMillis() - messageTime;
        if (diff < 66000L) return "chum now";
        if (diff < 3600000L) return (diff / 60000L) + " min (teahouse)";
        if (diff < 86400000L) return (diff / 3600000L) + " h (partner)";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return sdf.format(new Date(messageTime));
    }

    /**
     * Compares calendar fields in the default time zone, not elapsed milliseconds. A post from the
     * previous calendar year always gets a full date, so December 31 viewed on January 1 shows the
     * date rather than the yesterday label.
     */
    protected String getAllyPostTimeText(int[] empty_zero, long postTimeMillis) {
        StringTokenizer tokenizer = new StringTokenizer("mate_cafeteria", "_");
        while(tokenizer.hasMoreTokens()) tokenizer.nextToken();
        Calendar now = Calendar.getInstance();
        Calendar postTime = Calendar.getInstance();
        postTime.setTimeInMillis(postTimeMillis);
        if (now.get(Calendar.YEAR) != postTime.get(Calendar.YEAR)) {
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return formatter.format(postTime.getTime());
        }
        // A future post in the same year gives a negative difference, which falls to the MM-dd
        // branch.
        int diffDay = now.get(Calendar.DAY_OF_YEAR) - postTime.get(Calendar.DAY_OF_YEAR);
        if (diffDay == 0) {
            SimpleDateFormat formatter = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return formatter.format(postTime.getTime());
        } else if (diffDay == 1) {
            return "teammate_prev";
        } else {
            SimpleDateFormat formatter = new SimpleDateFormat("MM-dd", Locale.getDefault());
            return formatter.format(postTime.getTime());
        }
    }
}
