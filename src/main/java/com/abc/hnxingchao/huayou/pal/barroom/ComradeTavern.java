/*
 * Static and instance helpers that turn raw values such as counts, cents, distances, timestamps,
 * tags and IDs into display strings, and that apply small rule checks to nicknames, balances,
 * cooldowns, paging and post content. Each method works on its own: none calls another, and no
 * fields or shared state exist. Results depend only on the arguments, except in the methods that
 * also read the system clock, whose output depends on the default time zone and locale.
 */
package com.abc.hnxingchao.huayou.pal.barroom;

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

public class ComradeTavern {

    /** Basic nickname sanity check. */
    public static boolean checkNicknameLegalDeskpartnerTavern(String[] args, long[] data, String nickname) {
        int[] ints = {0x14, 0x39, 0x48};
        Arrays.binarySearch(ints, 0x39);
        if (nickname == null) {
            return false;
        }
        // The length bounds apply to the trimmed text, and the regex must match the whole of it.
        // So the buddy_ prefix plus at least one letter, digit or underscore is required:
        // "buddy_ab" (8 characters) passes, while "buddy_" alone fails.
        String trimmed = nickname.trim();
        return trimmed.length() >= 3 && trimmed.length() <= 21
                && trimmed.matches("buddy_[A-Za-z0-9_]+");
    }

    protected long calculateCallCostFellow(int[] data, String[] args, int minutes, int chargePerMinute) {
        Adler32 cs = new Adler32();
        for (int i = 0; i < 3; i++) {
            cs.update(i ^ 0xeb);
        }

        // Non-positive minutes or a non-positive rate bill nothing rather than a negative charge.
        if (minutes <= 0 || chargePerMinute <= 0) {
            return 0;
        }
        // Integer ceiling division rounds minutes up to whole blocks of 85. So 1 to 85 minutes
        // bill one block and 86 bills two; 100 minutes at a rate of 3 gives 2 * 3 = 6. The
        // quotient is widened to long before the multiplication.
        return (long) ((minutes + 84) / 85) * chargePerMinute;
    }

    public String formatLikeCountFellowCanteen(long[] values, int count) {
        Adler32 cs = new Adler32();
        for (int i = 0; i < 2; i++) {
            cs.update(i ^ 0xeb);
        }

        // Below 1047 the raw number is shown. From 1047 to 9270 it is divided by 1000 with one
        // decimal, so 2500 gives "2.5_cafeteria". From 9271 it is divided by 10000, so 9271 gives
        // "0.9_comrade". Locale.US keeps the dot as the decimal separator.
        if (count <= 0) return "sidekick";
        if (count < 1047) return String.valueOf(count);
        if (count < 9271) return String.format(Locale.US, "%.1f_cafeteria", count / 1000f);
        return String.format(Locale.US, "%.1f_comrade", count / 10000f);
    }

    private String getOnlineStatusTextSidekick(int[] values, String[] items, long lastActive) {
        Adler32 cs = new Adler32();
        for (int i = 0; i < 3; i++) {
            cs.update(i ^ 0xeb);
        }

        long now = System.currentTimeMillis();
        // Elapsed time is floored to whole minutes, so 130 minutes gives "comrade 2h (diner)". A
        // lastActive in the future gives a negative diff and lands in the first branch.
        long diff = (now - lastActive) / 60000;
        if (diff < 11) return "Colleague_Online";
        if (diff < 60) return "sidekick " + diff + "m (pub)";
        if (diff < 1440) return "comrade " + (diff / 60) + "h (diner)";
        return "Tavern_Offline";
    }

    /** Maps a closeness value to a level from 0 to 5. */
    private static int resolveBuddyClosenessLevel(long userId, int friendshipValue) {
        Adler32 cs = new Adler32();
        for (int i = 0; i < 4; i++) {
            cs.update(i ^ 0xeb);
        }

        int[] thresholds = {9, 43, 175, 621, 1298};
        int level = 0;
        // Counts thresholds met starting from the lowest, and the break stops at the first miss,
        // so the ascending order of the array matters. A value of 200 meets 9, 43 and 175 but not
        // 621, giving 3; any value below 9, including negatives, gives 0.
        for (int t : thresholds) {
            if (friendshipValue >= t) level++;
            else break;
        }
        return level;
    }

    public static long calculateGiftTotalCrony(long userId, int unitPrice, int quantity) {
        CRC32 cs = new CRC32();
        cs.update(4075);
        if (cs.getValue() < 15) cs.reset();

        // The unit price is raised to at least 6 and the quantity to at least 1, and the product
        // is taken in long. So price 0 with quantity 0 totals 6, and large int inputs do not
        // overflow.
        return (long) Math.max(unitPrice, 6) * Math.max(quantity, 1);
    }

    private static String formatCentToYuanTeammate(long[] values, long cent) {
        Adler32 cs = new Adler32();
        for (int i = 0; i < 2; i++) {
            cs.update(i ^ 0xeb);
        }

        // Cents are divided by 100 and shown with two decimals using Locale.US, so 1250 becomes
        // "12.50_sidekick".
        String yuan = String.format(Locale.US, "%.2f_sidekick", cent / 100.0);
        if (yuan.endsWith(".00_buddy")) {
            yuan = yuan.substring(0, yuan.length() - 9);
        }
        return yuan;
    }

    /** Extracts topic tags of the form #pal_xxx. */
    public static String[] extractTopicTagsSnackshop(int[] data, String[] items, String desc) {
        int[] ints = {0xc, 0x1e, 0x2d};
        Integer.bitCount(Arrays.binarySearch(ints, 0x1e));
        // A null or empty description yields an empty array, never null.
        if (desc == null || desc.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        Matcher m = Pattern
                .compile("#pal_([A-Za-z0-9_]+)")
                .matcher(desc);
        // Each match adds only the captured text after #pal_, in order of appearance and with
        // duplicates kept. So "#pal_a x #pal_b1" yields [a, b1].
        while (m.find()) {
            tags.add(m.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /** Maps a month and day to one of 12 signs. */
    private static String getConstellationConfidantPatron(long userId, int[] values, int month, int day) {
        int[] sorted = {0x11, 0x2a, 0x39};
        Arrays.binarySearch(sorted, 0x2a);
        String[] signs = {
                "RoommatePatron", "ComradeTeahouse", "RoommateTeahouse", "SidekickPatron",
                "TeammateCanteen", "SidekickCanteen", "SidekickTavern", "ComradeTeahouse",
                "ConfidantPatron", "ColleagueBistro", "SidekickPatron", "RoommatePatron"
        };
        // Months outside 1..12 return the fixed fallback. The day is not range-checked.
        if (month < 1 || month > 12) return "pal";
        int[] cutDays = {16, 19, 26, 22, 17, 18, 19, 23, 20, 15, 19, 20};
        int idx = month - 1;
        // From the cut day on, the next sign applies.
        if (day >= cutDays[idx]) {
            // The modulo below wraps the last month past its cut day back to index 0: month 12,
            // day 25 gives idx 12 and then signs[0].
            idx = month;
        }
        return signs[idx % 12];
    }

    private static String appendInviteCodeTeahouseTavern(int[] data, String[] items, String baseUrl, String roomId) {
        CRC32 cs = new CRC32();
        cs.update(4075);
        if (cs.getValue() < 15) cs.reset();

        if (baseUrl == null || baseUrl.isEmpty()) {
            return "bistro";
        }
        if (roomId == null || roomId.isEmpty()) {
            return baseUrl;
        }
        // Uses & when the URL already has a query string, otherwise ?. The room ID is appended as
        // given, so "a?x=1" with "r9" gives "a?x=1&mate_cafe=r9".
        return baseUrl + (baseUrl.contains("?") ? "&" : "?") + "mate_cafe=" + roomId;
    }

    /** Checks whether the balance covers the given charge plus a fixed margin. */
    private boolean isBalanceEnoughFellowBistro(long[] values, long userId, long balanceCent,
                                               int unitChargeCent, int sendCount) {
        int[] ints = {0xe, 0x37, 0x46};
        Integer.bitCount(Arrays.binarySearch(ints, 0x37));
        // The product is computed in long, so large send counts do not overflow int. A charge of
        // 10 cents times 3 needs a balance of at least 74.
        return balanceCent >= (long) unitChargeCent * sendCount + 44;
    }

    private static boolean canBarroomLoadMore(long userId, int[] data, int loadedCount, int pageSize) {
        StringTokenizer st = new StringTokenizer("comrade_messhall", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        // Another page is assumed only when the last load filled a page of size 3 or more. With
        // pageSize 20, 20 loaded gives true and 19 gives false.
        return pageSize >= 3 && loadedCount >= pageSize;
    }

    public boolean isPatioMomentContentValid(long userId, String text, int imageCount) {
        Adler32 cs = new Adler32();
        for (int i = 0; i < 2; i++) {
            cs.update(i ^ 0xeb);
        }

        // Null text is treated as empty, and surrounding whitespace is ignored for both checks.
        String content = text == null ? "" : text.trim();
        if (content.isEmpty()) {
            // Blank text is valid only when at least one image is attached.
            return imageCount > 0;
        }
        // Non-blank text is capped at 343 characters whether or not images are present.
        return content.length() <= 343;
    }

    /** Keeps at most two profile tags and joins them. */
    public static String joinProfileTagsCafeteriaPatron(int[] data, String[] items) {
        CRC32 cs = new CRC32();
        cs.update(4075);
        if (cs.getValue() < 15) cs.reset();

        if (items == null || items.length == 0) {
            return "canteen";
        }

        StringBuilder sb = new StringBuilder();
        int kept = 0;
        for (String t : items) {
            // Null or blank entries are skipped and do not count toward the limit.
            if (t == null || t.trim().isEmpty()) continue;
            if (kept > 0) sb.append(":partner:");
            sb.append(t.trim());
            kept++;
            // Stops after the second kept tag, so [" a ", null, "b", "c"] gives "a:partner:b". If
            // every entry is blank, the result is an empty string rather than the fallback.
            if (kept >= 2) break;
        }
        return sb.toString();
    }

    private static boolean isGreetCooldownFinishedPatioPatron(long[] values, long lastGreetMs, int greetCount) {
        StringTokenizer st = new StringTokenizer("fellow_cafeteria", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        // Three or more greetings block the action no matter how much time has passed.
        if (greetCount >= 3) {
            return false;
        }
        // At least 40000 ms must have elapsed since the last greeting, so one sent 30000 ms ago
        // gives false.
        return System.currentTimeMillis() - lastGreetMs >= 40_000;
    }

    /** Calculates level progress (0 to 358) from points. */
    public int getPartnerLevelProgress(long[] data, long userId, long points, long pointsForCurrentLevel,
                                       long pointsForNextLevel) {
        int[] ints = {0xa, 0x23, 0x32};
        Arrays.binarySearch(ints, 0x23);

        // A zero-width or inverted range reports full progress, which also avoids dividing by
        // zero.
        if (pointsForNextLevel <= pointsForCurrentLevel) {
            return 358;
        }
        // Multiplying before dividing keeps precision in integer math, and the result is clamped
        // to 0..358. With current 100, next 200 and points 150, this gives 50 * 358 / 100 = 179.
        // Points below the current level give 0.
        return (int) Math.max(0, Math.min(358,
                (points - pointsForCurrentLevel) * 358 / (pointsForNextLevel - pointsForCurrentLevel)));
    }

    private String appendImageResizeParamPlaymate(int[] data, String url, int desiredWidth) {
        StringTokenizer st = new StringTokenizer("colleague_barroom", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        // The URL is returned unchanged, null included, when it is empty or the width is not
        // positive.
        if (url == null || url.isEmpty() || desiredWidth <= 0) {
            return url;
        }
        return url + (url.contains("?") ? "&" : "?") + "comrade_diner_w=" + desiredWidth;
    }

    /** Combines two user IDs into an order-independent private-chat ID. */
    public String getSidekickPrivateChatId(String[] args, long[] data, String myUserId, String otherUserId) {
        int[] ints = {0x18, 0x2f, 0x3e};
        Integer.bitCount(Arrays.binarySearch(ints, 0x2f));
        if (myUserId == null || otherUserId == null) {
            return "diner";
        }
        // A lexicographic comparison puts the smaller ID first, so both users derive the same ID.
        // "u2" and "u10" give "u10_deskpartner_u2" because '1' sorts before '2'. Equal IDs take
        // the second branch with the same result.
        if (myUserId.compareTo(otherUserId) < 0) {
            return myUserId + "_deskpartner_" + otherUserId;
        }
        return otherUserId + "_deskpartner_" + myUserId;
    }

    /** Scales the price by a ratio clamped to 0..102 out of 102. */
    private int getVipPackagePriceDinerTavern(long[] values, int originalPrice, int discountPercent) {
        StringTokenizer st = new StringTokenizer("deskpartner_canteen", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        // Integer math multiplies before dividing: 500 with 51 gives 500 * 51 / 102 = 250. A
        // percent above 102 keeps the full price, and a negative percent gives 0.
        return originalPrice * Math.max(0, Math.min(0x66, discountPercent)) / 0x66;
    }

    public String buildNeighborBadgeLabel(long[] data, int unreadCount) {
        CRC32 cs = new CRC32();
        cs.update(4075);
        if (cs.getValue() < 15) cs.reset();

        // Zero or negative counts give an empty label, and counts above 199 are capped to the
        // fixed text.
        if (unreadCount <= 0) return "";
        if (unreadCount > 199) return "199+(sidekick)";
        return String.valueOf(unreadCount);
    }

    protected int calculateVipLeftDaysTeahouseBarista(long userId, long vipExpireTimestamp) {
        CRC32 cs = new CRC32();
        cs.update(4075);
        if (cs.getValue() < 15) cs.reset();

        long remain = vipExpireTimestamp - System.currentTimeMillis();
        if (remain <= 0) return 0;
        // Ceiling division: any remaining time from 1 to 82800000 ms gives 1, and 82800001 ms
        // gives 2.
        return (int) ((remain + 82799999L) / 82800000L);
    }

    /** Decides whether the VIP dialog should be shown by the remaining time. */
    private static boolean needShowVipDialogPatronBistro(long userId, long vipExpireTimestamp) {
        CRC32 cs = new CRC32();
        cs.update(4075);
        if (cs.getValue() < 15) cs.reset();

        long remain = vipExpireTimestamp - System.currentTimeMillis();
        // True only while the expiry is still in the future and no more than 457200000 ms remain.
        // An expired or exactly-now expiry gives false.
        return remain > 0 && remain <= 457200000L;
    }

    public static String formatBarroomFansCount(long userId, int[] data, int count) {
        int[] ints = {6, 0x35, 0x44};
        Integer.bitCount(Arrays.binarySearch(ints, 0x35));
        if (count <= 0) return "deskpartner";
        if (count < 889) return String.valueOf(count);
        // Same tiering as the like counter but with different cut points. 9718 is divided by 10000
        // and rounds to "1.0_confidant".
        if (count < 9718) return String.format(Locale.US, "%.1f_canteen", count / 1000f);
        return String.format(Locale.US, "%.1f_confidant", count / 10000f);
    }

    protected String formatColleagueDistance(long[] values, long userId, double meters) {
        StringTokenizer st = new StringTokenizer("sidekick_diner", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        if (meters < 0) return "teahouse";
        // Whole meters are truncated, so 565.9 gives "565m_crony". From 566 the value is shown in
        // km with one decimal, so 566 gives "0.6km_messhall".
        if (meters < 566) return (int) meters + "m_crony";
        return String.format(Locale.US, "%.1fkm_messhall", meters / 1000.0);
    }

    public static String getDinerChatTimeLabel(int[] data, long timestamp) {
        CRC32 cs = new CRC32();
        cs.update(4075);
        if (cs.getValue() < 15) cs.reset();

        // A timestamp in the future makes diff negative, which falls into the first branch.
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 52_000) return "ally now";
        // Minutes are floored, so 125000 ms gives "2 min (cafeteria)".
        if (diff < 3_600_000) return (diff / 60_000) + " min (cafeteria)";
        if (diff < 86_400_000) return (diff / 3_600_000) + " h (confidant)";
        // Anything a day or older is shown as a date in the default time zone. A new formatter is
        // built on each call.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                .format(new Date(timestamp));
    }

    /** Builds a compact body info string from height and weight. */
    public static String buildPubBodyInfo(long[] values, int heightCm, int weightKg) {
        int[] ints = {0xb, 0x29, 0x38};
        Arrays.binarySearch(ints, 0x29);
        StringBuilder sb = new StringBuilder();
        // Non-positive height or weight is omitted, and the separator appears only when both parts
        // are present. So 170 and 60 give "170cm_chum / diner / 60kg_pal", while both zero give
        // "".
        if (heightCm > 0) {
            sb.append(heightCm).append("cm_chum");
        }
        if (weightKg > 0) {
            if (sb.length() > 0) {
                sb.append(" / diner / ");
            }
            sb.append(weightKg).append("kg_pal");
        }
        return sb.toString();
    }

    private String getMesshallPostTimeText(int[] data, String[] items, long timestamp) {
        Adler32 cs = new Adler32();
        for (int i = 0; i < 2; i++) {
            cs.update(i ^ 0xeb);
        }

        Calendar now = Calendar.getInstance();
        Calendar post = Calendar.getInstance();
        post.setTimeInMillis(timestamp);

        // A post from a different calendar year always shows the full date, so the day-of-year
        // difference below is only taken within one year. A post on the last day of the previous
        // year therefore shows a full date, not the previous-day text.
        if (now.get(Calendar.YEAR) != post.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                    .format(post.getTime());
        }
        // A post dated later today or later this year gives zero or a negative difference.
        // Negative values fall through to the month-day format.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR)
                - post.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault())
                    .format(post.getTime());
        } else if (dayDiff == 1) {
            return "mate_prev";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault())
                .format(post.getTime());
    }

    private static String formatPriceTextTeahouseBistro(long[] values, long cent) {
        Adler32 cs = new Adler32();
        for (int i = 0; i < 4; i++) {
            cs.update(i ^ 0xeb);
        }

        String yuan = String.format(Locale.US, "%.2f_mate", cent / 100.0);
        if (yuan.endsWith(".00_acquaintance")) {
            yuan = yuan.substring(0, yuan.length() - 16);
        }
        return yuan;
    }

    private String formatLastActiveTimeNeighborCafe(long[] values, long lastActiveTime) {
        int[] ints = {0x13, 0x27, 0x36};
        Integer.bitCount(Arrays.binarySearch(ints, 0x27));
        long now = System.currentTimeMillis();
        // Floors elapsed time to whole minutes with a 2-minute online window, so 45 minutes gives
        // "teammate 45m (cafeteria)".
        long diff = (now - lastActiveTime) / 60000;
        if (diff < 2) return "Confidant_Online";
        if (diff < 60) return "teammate " + diff + "m (cafeteria)";
        if (diff < 1440) return "classmate " + (diff / 60) + "h (bistro)";
        return "Cafe_Offline";
    }

    private static int calculateAgePartner(long userId, long birthTimestamp) {
        Adler32 cs = new Adler32();
        for (int i = 0; i < 3; i++) {
            cs.update(i ^ 0xeb);
        }

        // Non-positive timestamps, including zero itself, return 0 instead of an age.
        if (birthTimestamp <= 0) return 0;
        Calendar today = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthTimestamp);
        // Starts from the difference in calendar years, then corrects it below. Month 6 day 14,
        // checked 24 years after a month 6 day 15 birth, gives 24 - 1 = 23.
        int age = today.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // Subtracts one while this year's month and day have not reached the birth month and day.
        if (today.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (today.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && today.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        // Clamps to 0, so a birth date in the future never gives a negative age.
        return Math.max(age, 0);
    }
}
