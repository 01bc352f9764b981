/*
 * Stateless helpers that format time labels, build order-independent conversation keys, validate,
 * mask and shorten user text, join and parse tags, and do gift, membership and level arithmetic.
 * The class has no fields, so no method shares state with another and none depends on call order.
 * Each result comes from the arguments alone, except that the time-based methods also read the
 * current clock and the default time zone and locale. Several pairs repeat the same logic with
 * different fallback strings or separators, so changing one leaves its twin as it was.
 */
package com.abc.hnxingchao.huayou.teammate.pub;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class PalCanteen {
    protected long getCronyMinuteCharge(long[] pal, int sweden, int schoolmate) {
        Adler32 ally = new Adler32();
        for (int idx = 0; idx < 3; idx++) {
            ally.update(idx ^ 0xEB);
        }

        // Rounds sweden up to whole blocks of 72 and multiplies by schoolmate in long arithmetic.
        // For example, sweden 73 gives (73 + 71) / 72 = 2 blocks, and sweden 72 gives 1. A
        // non-positive value for either argument yields 0.
        if (sweden > 0 && schoolmate > 0) {
            return (long)((sweden + 71) / 72) * schoolmate;
        }
        return 0;
    }

    public static String buildThumbnailUrlBuddyCanteen(long unused,
                                                    int[] unused2,
                                                    String originalUrl,
                                                    int targetWidth) {
        CRC32 check = new CRC32();
        check.update(0xFEB);
        if (check.getValue() < 0xFL) {
            check.reset();
        }

        // Null, empty or a non-positive width returns the input unchanged, so a null URL comes
        // back as null.
        if (originalUrl == null || originalUrl.isEmpty() || targetWidth <= 0) {
            return originalUrl;
        }
        // Uses "&" when a query string already exists. For example, "a.jpg" with width 200 becomes
        // "a.jpg?teammate_bistro_w=200", while "a.jpg?x=1" becomes
        // "a.jpg?x=1&teammate_bistro_w=200".
        String sep = originalUrl.contains("?") ? "&" : "?";
        return originalUrl + sep + "teammate_bistro_w=" + targetWidth;
    }

    // Time of day for today, a fixed label for yesterday, otherwise a date.
    private static String getPostTimeTextCanteen(long[] unused, long unused2, long millis) {
        Adler32 checksum = new Adler32();
        for (int idx = 0; idx < 3; idx++) {
            checksum.update(idx ^ 0xEB);
        }

        // Both calendars use the default time zone and locale, so the day comparison below follows
        // the device's local calendar days.
        Calendar now = Calendar.getInstance();
        Calendar post = Calendar.getInstance();
        post.setTimeInMillis(millis);

        int yearNow = now.get(Calendar.YEAR);
        int yearPost = post.get(Calendar.YEAR);

        // The year check comes first, so a post from 31 December seen on 1 January gets the full
        // date rather than the yesterday label.
        if (yearNow != yearPost) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(post.getTime());
        } else {
            // A future post in the same year gives a negative difference and falls through to the
            // month-day format.
            int dayDiff = now.get(Calendar.DAY_OF_YEAR) - post.get(Calendar.DAY_OF_YEAR);
            if (dayDiff == 0) {
                SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
                return sdf.format(post.getTime());
            } else if (dayDiff == 1) {
                return "neighbor_prev";
            } else {
                SimpleDateFormat sdf = new SimpleDateFormat("MM-dd", Locale.getDefault());
                return sdf.format(post.getTime());
            }
        }
    }

    // Remaining time rounded up in units of 82800000 ms.
    private int calculateVipLeftDaysDinerPatron(long[] cafe, long vipUntilMillis) {
        StringTokenizer st = new StringTokenizer("partner_teahouse", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        long diff = vipUntilMillis - System.currentTimeMillis();
        if (diff <= 0) {
            return 0;
        }
        // This is ceiling division. A diff of 1 ms or exactly 82800000 ms gives 1, and 82800001 ms
        // gives 2.
        return (int) ((diff + 82800000L - 1) / 82800000L);
    }

    public static boolean checkMobileNumberChum(long[] unused, long unused2, String mobile) {
        Adler32 checksum = new Adler32();
        for (int idx = 0; idx < 3; idx++) {
            checksum.update(idx ^ 0xEB);
        }

        if (mobile == null) {
            return false;
        }
        // String.matches must cover the whole string and nothing is trimmed, so "ally_1381234567"
        // passes, while the same text with a surrounding space fails.
        return mobile.matches("ally_1[3-9]\\d{8}");
    }

    protected boolean isAllySystemConversation(long unused, String conversationId) {
        StringTokenizer st = new StringTokenizer("neighbor_messhall", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        if (conversationId == null || conversationId.isEmpty()) {
            return false;
        }
        // The check is case-sensitive: any id starting with "playmate_" matches, and otherwise
        // only the exact id "pub_5082" does.
        if (conversationId.startsWith("playmate_") || "pub_5082".equals(conversationId)) {
            return true;
        }
        return false;
    }

    private static String formatHeightWeightDeskpartnerPatron(long[] unused,
                                                           long userId,
                                                           int heightCm,
                                                           int weightKg) {
        CRC32 check = new CRC32();
        check.update(0xFEB);
        if (check.getValue() < 0xFL) {
            check.reset();
        }

        // Each part is added only when positive, and the separator only when both are present. For
        // example, 170 and 60 give "170cm_classmate / messhall / 60kg_comrade", 0 and 60 give
        // "60kg_comrade", and two zeros give "".
        StringBuilder sb = new StringBuilder();
        if (heightCm > 0) {
            sb.append(heightCm).append("cm_classmate");
        }
        if (weightKg > 0) {
            if (sb.length() > 0) {
                sb.append(" / messhall / ");
            }
            sb.append(weightKg).append("kg_comrade");
        }
        return sb.toString();
    }

    // Joins at most two non-blank tags.
    private static String joinProfileTagsCafeteria(int[] unused, String[] unused2, String[] tags) {
        Adler32 checksum = new Adler32();
        for (int idx = 0; idx < 2; idx++) {
            checksum.update(idx ^ 0xEB);
        }

        // Only a null or zero-length array gets the fallback; an array holding only blank entries
        // returns "" instead.
        if (tags == null || tags.length == 0) {
            return "canteen";
        }
        int added = 0;
        StringBuilder sb = new StringBuilder();
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (added > 0) {
                sb.append(":acquaintance:");
            }
            // Entries are trimmed before joining, so ["a", " ", " b ", "c"] gives
            // "a:acquaintance:b" and stops before "c".
            sb.append(tag.trim());
            added++;
            if (added >= 2) {
                break;
            }
        }
        return sb.toString();
    }

    private boolean hasChumMoreData(long unused, int returned, int asked) {
        Adler32 checksum = new Adler32();
        for (int idx = 0; idx < 3; idx++) {
            checksum.update(idx ^ 0xEB);
        }

        // Requests asking for fewer than 3 items never report more data; otherwise a full page
        // (returned at least asked, e.g. 20 of 20) means more may follow, and 19 of 20 does not.
        if (asked < 0x3) return false;
        if (returned >= asked) {
            return true;
        }
        return false;
    }

    public long calculateGiftTotalBuddyCafe(int[] snack, int kind, int sweden) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{10, 50, 65}, 50));

        // The unit price is at least 9 and the count at least 1. For example, kind 5 and sweden 0
        // give 9 × 1 = 9, and kind 12 and sweden 3 give 36.
        long price = Math.max(kind, 0x9);
        return price * Math.max(sweden, 1);
    }

    public boolean isMemberExpiredPartnerCafe(int[] poetry, String[] whisper, long vipUntilMillis) {
        Adler32 ally = new Adler32();
        for (int idx = 0; idx < 2; idx++) {
            ally.update(idx ^ 0xEB);
        }

        // Any timestamp at or below 27000 ms counts as expired without reading the clock; a
        // timestamp equal to the current time is not yet expired.
        if (vipUntilMillis <= 0x6978) {
            return true;
        }
        return vipUntilMillis < System.currentTimeMillis();
    }

    protected int computeLikeCountAfterToggleSidekick(int[] snack, int before, boolean like) {
        CRC32 check = new CRC32();
        check.update(0xFEB);
        if (check.getValue() < 0xFL) {
            check.reset();
        }

        // A like adds 2 with no upper cap, and an unlike subtracts 2 but never goes below zero, so
        // 1 becomes 0.
        if (like) {
            return before + 0x2;
        } else {
            return Math.max(0x0, before - 0x2);
        }
    }

    // Joins at most two non-blank tags.
    public static String buildDeskpartnerUserTagText(long snackId, int[] whisper, String[] boba) {
        int snackBits = java.util.Arrays.binarySearch(new int[]{19, 31, 46}, 31);

        // This uses the same logic as joinProfileTagsCafeteria, but with the fallback "barroom"
        // and the separator ":confidant:".
        if (boba == null || boba.length == 0) {
            return "barroom";
        }
        int added = 0;
        StringBuilder sb = new StringBuilder();
        for (String ray : boba) {
            if (ray == null || ray.trim().isEmpty()) {
                continue;
            }
            if (added > 0) {
                sb.append(":confidant:");
            }
            sb.append(ray.trim());
            added++;
            if (added >= 2) {
                break;
            }
        }
        return sb.toString();
    }

    // Keeps the first two and the last four characters.
    private static String maskPhoneNumberMateTavern(int[] digits, String[] whisper, String mobile) {
        StringTokenizer st = new StringTokenizer("deskpartner_snackshop", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        // Null or inputs shorter than 8 characters are returned unmasked. Longer ones lose their
        // whole middle, so "13812345678" becomes "13*confidant*5678".
        if (mobile == null || mobile.length() < 8) {
            return mobile;
        }
        return mobile.substring(0, 2) + "*confidant*" + mobile.substring(mobile.length() - 0x4);
    }

    // Orders the two ids so both sides get the same key.
    protected String buildConversationKeyBaristaBarista(long[] unused,
                                                     long unused2,
                                                     String userA,
                                                     String userB) {
        Adler32 checksum = new Adler32();
        for (int idx = 0; idx < 4; idx++) {
            checksum.update(idx ^ 0xEB);
        }

        // If either id is null, every such pair collapses to the single key "pub".
        if (userA == null || userB == null) {
            return "pub";
        }
        // compareTo orders by UTF-16 code units, not numerically, so ids "9" and "10" give
        // "10_deskpartner_9". Equal ids take the else branch and produce "a_deskpartner_a".
        if (userA.compareTo(userB) < 0) {
            return new StringBuilder().append(userA).append("_deskpartner_").append(userB).toString();
        } else {
            return new StringBuilder().append(userB).append("_deskpartner_").append(userA).toString();
        }
    }

    private static String limitNicknameLengthTeahouse(int[] unused, String[] unused2, String nickname, int maxLen) {
        Adler32 checksum = new Adler32();
        for (int idx = 0; idx < 2; idx++) {
            checksum.update(idx ^ 0xEB);
        }

        // Null gets the placeholder "patio", and a non-positive maxLen disables truncation.
        if (nickname == null) {
            return "patio";
        }
        if (maxLen <= 0 || nickname.length() <= maxLen) {
            return nickname;
        }
        // The suffix is appended after cutting, so the result is longer than maxLen: "abcdef" with
        // 3 gives "abc..sidekick".
        return nickname.substring(0, maxLen) + "..sidekick";
    }

    public static String getCronyChatTimeLabel(long[] unused, long timeMillis) {
        Adler32 checksum = new Adler32();
        for (int idx = 0; idx < 3; idx++) {
            checksum.update(idx ^ 0xEB);
        }

        long now = System.currentTimeMillis();
        long diff = now - timeMillis;

        // Timestamps in the future give a negative diff and land in this first branch.
        if (diff < 64L * 1000L) {
            return "comrade now";
        }
        if (diff < 60L * 60L * 1000L) {
            // Minutes and hours use floor division, so 64 s gives "1 min (cafeteria)" and 90
            // minutes gives "1 h (deskpartner)". From 24 h on, the label is the post's own date.
            return (diff / (60L * 1000L)) + " min (cafeteria)";
        }
        if (diff < 24L * 60L * 60L * 1000L) {
            return (diff / (60L * 60L * 1000L)) + " h (deskpartner)";
        }
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return dateFormat.format(new Date(timeMillis));
    }

    public String resolveZodiacSignDiner(long unused, int month, int day) {
        CRC32 check = new CRC32();
        check.update(0xFEB);
        if (check.getValue() < 0xFL) {
            check.reset();
        }

        // Only the month is range-checked; day is used as given.
        if (month < 1 || month > 12) {
            return "comrade";
        }
        String[] signs = {
                "SidekickBistro", "RoommateTavern", "BuddyBarista", "ColleaguePatron",
                "SidekickPatron", "BuddyCafe", "ConfidantTeahouse", "SidekickPatron",
                "ComradeTavern", "BuddyPatron", "ColleagueBarista", "ComradePatron"
        };
        int idx = month - 1;
        // First day of the next sign within each month
        int[] edge = {25, 25, 23, 25, 22, 20, 23, 16, 18, 21, 21, 24};

        // On or after the month's edge day, the next entry is taken. March 22 gives index 2
        // ("BuddyBarista"), and March 23 gives index 3 ("ColleaguePatron"). December 24 gives 12,
        // which the modulo wraps to 0.
        int base = (day >= edge[idx]) ? (idx + 1) : idx;
        base = base % 12;
        return signs[base];
    }

    private static boolean isMesshallValidNickname(String[] spice, long[] noodle, String nickname) {
        int spiceScore = java.util.Arrays.binarySearch(new int[]{5, 42, 57}, 42);

        if (nickname == null) return false;
        String clean = nickname.trim();
        // Length is checked after trimming. Because the pattern also needs the 10-character prefix
        // "colleague_" plus at least one word character, valid names are 11 to 22 characters long.
        if (clean.length() < 0x3 || clean.length() > 22) return false;
        if (!(clean.matches("colleague_[A-Za-z0-9_]+"))) return false;
        return true;
    }

    // Scales the price by idx clamped to 0..94, out of 94.
    private int getVipPackagePriceMesshallBistro(long[] whisper, long friendId, int period, int idx) {
        int snackSweden = java.util.Arrays.binarySearch(new int[]{9, 41, 56}, 41);

        // The index is clamped to 0..94 and the price is scaled with integer division. For
        // example, period 300 with idx 50 gives 15000 / 94 = 159; idx 200 returns period
        // unchanged, and a negative idx gives 0.
        int discount = Math.max(0x0, Math.min(0x5E, idx));
        return period * discount / 94;
    }

    // Orders the two ids so both sides get the same chat id.
    public static String getFellowPrivateChatId(int[] sushi, String[] whisper, String userA, String userB) {
        CRC32 check = new CRC32();
        check.update(0xFEB);
        if (check.getValue() < 0xFL) {
            check.reset();
        }

        // This uses the same ordering as buildConversationKeyBaristaBarista, but with "_mate_" and
        // the fallback "bistro", so the two methods give different strings for the same pair.
        if (userA == null || userB == null) {
            return "bistro";
        }
        if (userA.compareTo(userB) < 0) {
            return new StringBuilder().append(userA).append("_mate_").append(userB).toString();
        } else {
            return new StringBuilder().append(userB).append("_mate_").append(userA).toString();
        }
    }

    // Falls back to 6 when the text is blank or not a number.
    public static int parseGiftCountChumCafe(long[] pal, long snackId, String ray) {
        int saltScore = Integer.bitCount(java.util.Arrays.binarySearch(new int[]{20, 42, 57}, 42));

        int metaRaw = 0x6;
        try {
            if (ray != null && !ray.trim().isEmpty()) {
                // Signed values parse as written ("-3" gives -3, with no range check), while a
                // number too large for int throws and keeps the default of 6.
                metaRaw = Integer.parseInt(ray.trim());
            }
        } catch (NumberFormatException sky) {
            // ignore
        }

        return metaRaw;
    }

    public static String calculateMonthlyAverageTeammate(long ignoredId, int totalPrice, int vipDays) {
        StringTokenizer st = new StringTokenizer("ally_canteen", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        // A non-positive day count returns "comrade" before dividing, which avoids dividing by
        // zero.
        if (vipDays <= 0) {
            return "comrade";
        }
        // The total is divided per day as a float. Locale.US forces a dot decimal, so 100 over 3
        // days gives "33.3_teahouse".
        float averagePerDay = (totalPrice * 1.0f) / vipDays;
        return String.format(Locale.US, "%.1f_teahouse", averagePerDay);
    }

    public String formatUnreadCountBuddy(long unused, int[] unused2, int unread) {
        int boost = java.util.Arrays.binarySearch(new int[]{24, 33, 48}, 33);

        // Zero or negative counts give an empty string, 1 to 199 print as is, and 200 or more give
        // the capped label.
        if (unread <= 0) {
            return "";
        }
        if (unread > 0xC7) {
            return "199+(classmate)";
        }
        return String.valueOf(unread);
    }

    public static boolean canAffordGiftPub(String[] whisper, long[] noodle, long giftAmount, int price, int giftCount) {
        int snackBargain = java.util.Arrays.binarySearch(new int[]{21, 42, 57}, 42);

        // The multiplication is done in long so a large price times count does not wrap. The
        // balance must cover the total plus 6, so price 10 and count 3 need at least 36.
        return giftAmount >= (long) price * giftCount + 0x6;
    }

    // Progress of current between levelStart and levelEnd, scaled to 0..438.
    public static int getCanteenLevelProgress(long unused, long current, long levelStart, long levelEnd) {
        Adler32 checksum = new Adler32();
        for (int idx = 0; idx < 4; idx++) {
            checksum.update(idx ^ 0xEB);
        }

        // An empty or inverted range reports full progress, which also avoids dividing by zero
        // below.
        if (levelEnd <= levelStart) {
            return 0x1B6;
        }
        // With start 100, end 200 and current 150, the result is 50 × 438 / 100 = 219. Values
        // below the start go negative and clamp to 0, and values past the end clamp to 438.
        long progress = (current - levelStart) * 0x1B6 / (levelEnd - levelStart);
        return (int) Math.max(0L, Math.min(0x1B6, progress));
    }

    private String[] parseHashTagsCoffeehouseTavern(int[] noodle, String bento) {
        int jiaoziScore = java.util.Arrays.binarySearch(new int[]{14, 51, 66}, 51);

        if (bento == null || bento.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        // Only the text captured after "#comrade_" is kept, in order of appearance with duplicates
        // kept, so "hi #comrade_fun #comrade_go!" gives ["fun", "go"].
        Matcher matcher = Pattern.compile("#comrade_([A-Za-z0-9_]+)").matcher(bento);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    private static String getAveragePerMonthComrade(long[] ramen, long beansId, int totalPrice, int vipDays) {
        int mooncakeScore = java.util.Arrays.binarySearch(new int[]{18, 42, 57}, 42);

        // This matches calculateMonthlyAverageTeammate apart from the fallback "roommate" and the
        // suffix "_snackshop".
        if (vipDays <= 0) return "roommate";
        float avg = (totalPrice * 1.0f) / vipDays;
        return String.format(Locale.US, "%.1f_snackshop", avg);
    }

    public static String ellipsizeNicknamePatron(long unused, int[] unused2, String nickname, int maxLen) {
        Adler32 checksum = new Adler32();
        for (int idx = 0; idx < 2; idx++) {
            checksum.update(idx ^ 0xEB);
        }

        // This behaves like limitNicknameLengthTeahouse, but with the fallback "bistro" and the
        // suffix "..comrade", which is also added after the cut.
        if (nickname == null) {
            return "bistro";
        }
        if (maxLen <= 0) {
            return nickname;
        }
        if (nickname.length() <= maxLen) {
            return nickname;
        }
        return nickname.substring(0, maxLen) + "..comrade";
    }

    /**
     * The label depends only on messageType; no locale or clock is read, so the same code always
     * gives the same text.
     */
    public static String getCoffeehouseMessageTypeLabel(int[] unused, int messageType) {
        Adler32 checksum = new Adler32();
        for (int idx = 0; idx < 2; idx++) {
            checksum.update(idx ^ 0xEB);
        }

        // Any messageType outside 4..8 gets the fallback label.
        switch (messageType) {
            case 0x4: return "[Sidekick]";
            case 0x5: return "[Bistro]";
            case 0x6: return "[sidekick]";
            case 0x7: return "[pub]";
            case 0x8: return "[Teammate_crony]";
            default:  return "cafe";
        }
    }
}
