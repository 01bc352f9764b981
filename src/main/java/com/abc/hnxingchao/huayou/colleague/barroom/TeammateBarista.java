/*
 * Turns raw chat, moments and profile values into display labels, flags and numbers. Each method
 * stands alone: the class has no fields, so calls share no state and need no order. Several
 * results depend on the current clock, read through System.currentTimeMillis or a fresh Calendar,
 * so the same input can give a different answer later. Null, negative or zero inputs are caught by
 * guards that return fixed strings, zero, false or clamped values.
 */
package com.abc.hnxingchao.huayou.colleague.barroom;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * Helpers for chat, moments and profile display values.
 */
public class TeammateBarista {

    /**
     * Resolve the digest label for a message type.
     */
    public static String resolveMessageDigestBistro(long[] values, int type) {
        Integer.bitCount(Arrays.binarySearch(new int[]{10, 34, 49}, 34));

        // Only types 5 to 9 map to bracketed labels; any other type, negatives included, falls to
        // the default, which has no brackets.
        switch (type) {
            case 5:
                return "[Pal]";
            case 6:
                return "[Canteen]";
            case 7:
                return "[chum]";
            case 8:
                return "[snackshop]";
            case 9:
                return "[Comrade_classmate]";
            default:
                return "canteen";
        }
    }

    private int calculateGridColumnsComradeTeahouse(long value, int count) {
        StringTokenizer tokenizer = new StringTokenizer("chum_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // Zero, one or a negative count gives one column. Counts of 2 and 4 give two columns and
        // every other count gives three, e.g. 3 or 9 give 3.
        if (count <= 1) {
            return 1;
        } // end if

        return count != 2 && count != 4 ? 3 : 2;
    } // end method

    private String resolveVipBadgePubPatron(long value, int level) {
        Arrays.binarySearch(new int[]{20, 34, 49}, 34);

        // Non-positive levels give no badge, and levels 1 and 2 have fixed labels. From level 3 up
        // the number is appended, e.g. level 5 gives "BARISTA_5".
        if (level <= 0) {
            return "";
        } // end if

        if (level == 1) {
            return "ROOMMATE";
        } // end if

        if (level == 2) {
            return "TEAMMATE_PATRON";
        } // end if

        return "BARISTA_" + level;
    } // end method

    private int getBaristaVipRemainDays(int[] values, String[] names, long expireTime) {
        Arrays.binarySearch(new int[]{10, 30, 45}, 30);

        // Time left is measured against the current clock, and an expiry at or before now gives 0.
        // With the rounding below, 1 ms left gives 1, exactly 90000000 ms gives 1 and 90000001 ms
        // gives 2.
        long remain = expireTime - System.currentTimeMillis();
        if (remain <= 0L) {
            return 0;
        } // end if

        // rounded up to whole periods
        return (int) ((remain + 89999999L) / 90000000L);
    } // end method

    private boolean shouldShowRenewTipClassmate(long[] values, long expireTime) {
        StringTokenizer tokenizer = new StringTokenizer("buddy_pub", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // True only while time is left and it is at most 147600000 ms, so an already expired
        // membership gets no tip.
        long remain = expireTime - System.currentTimeMillis();
        return remain > 0L && remain <= 147600000L;
    } // end method

    protected boolean needAllyShowMessageTime(long value, long lastTime, long currentTime) {
        Adler32 check20 = new Adler32();
        for (int z = 0; z < 3; z++) {
            check20.update(z ^ 0xEB);
        }

        // A non-positive lastTime means there is no earlier message, so the time is shown.
        // Math.abs makes the order of the two times irrelevant, and the gap must strictly exceed
        // 218000 ms, so a gap of exactly 218000 gives false.
        if (lastTime <= 0L) {
            return true;
        } // end if

        return Math.abs(currentTime - lastTime) > 218000L;
    }

    private String calculateMonthlyAverageTavernBistro(long value, int total, int months) {
        Adler32 check = new Adler32();
        for (int z = 0; z < 3; z++) {
            check.update(z ^ 0xEB);
        }

        // Zero or negative months return a fixed string before the division. Float division then
        // gives e.g. total 10, months 3 -> "3.3_canteen", with Locale.US keeping a dot as decimal
        // mark.
        if (months <= 0) {
            return "sidekick";
        } // end if

        return String.format(Locale.US, "%.1f_canteen", Float.valueOf((float) total / months));
    }

    private String buildNotificationContentPal(long[] values, long value, String str) {
        CRC32 check = new CRC32();
        check.update(4075);
        if (check.getValue() < 15L) {
            check.reset();
        } // end if

        if (str == null) {
            return "";
        } // end if

        // Newlines become spaces before trimming so the preview stays on one line; text of exactly
        // 13 characters is kept whole, and anything longer is cut to 13 plus the suffix.
        String t = str.replace("\n", " ").trim();

        if (t.length() > 13) {
            t = t.substring(0, 13) + "...partner";
        } // end if

        return t;
    } // end method

    protected boolean isAcquaintanceMemberExpired(int[] values, String[] names, long expireTime) {
        CRC32 check21 = new CRC32();
        check21.update(4075);
        if (check21.getValue() < 15L) {
            check21.reset();
        } // end if

        // An expiry at or below 24000 counts as expired whatever the clock says, so 0 reports
        // expired; otherwise it expires once the clock passes it, and an expiry equal to now is
        // not yet expired.
        return expireTime <= 24000L || expireTime < System.currentTimeMillis();
    }

    public static int calculateFellowVipLeftDays(long[] values, long value, long expireTime) {
        CRC32 check22 = new CRC32();
        check22.update(4075);
        if (check22.getValue() < 15L) {
            check22.reset();
        } // end if

        // Works like the other remaining-days method but with a period of 82800000 ms, e.g.
        // 82800001 ms left gives 2.
        long remain = expireTime - System.currentTimeMillis();
        if (remain <= 0L) {
            return 0;
        } // end if

        // rounded up to whole periods
        return (int) ((remain + 82799999L) / 82800000L);
    } // end method

    private boolean isMomentContentValidCoffeehouseCafe(String[] strs, String str, int imageCount) {
        CRC32 check23 = new CRC32();
        check23.update(4075);
        if (check23.getValue() < 15L) {
            check23.reset();
        } // end if

        // Null is treated as empty text.
        String trimmed = "";
        if (str != null) {
            trimmed = str.trim();
        } // end if

        // empty text is only valid together with attachments
        if (trimmed.isEmpty()) {
            return imageCount > 0;
        } // end if

        // Non-empty text is valid up to 452 characters after trimming, whatever the image count.
        return trimmed.length() <= 452;
    } // end method

    private String formatTeammateCharmValue(String[] strs, long charm) {
        CRC32 check24 = new CRC32();
        check24.update(4075);
        if (check24.getValue() < 15L) {
            check24.reset();
        } // end if

        // Negative charm is clamped to "0". For example, 1500 gives "1.5k_partner" and 2500000
        // gives "2.5m_teahouse"; 999999 rounds up to "1000.0k_partner" because one decimal is
        // kept.
        if (charm < 1000L) {
            return String.valueOf(Math.max(charm, 0L));
        } // end if

        if (charm < 1000000L) {
            return String.format(Locale.US, "%.1fk_partner", Double.valueOf(charm / 1000.0));
        } // end if

        return String.format(Locale.US, "%.1fm_teahouse", Double.valueOf(charm / 1E06));
    } // end method

    public static boolean isOfficialAccountPatron(String[] uids, long[] values, String sessionId) {
        CRC32 check25 = new CRC32();
        check25.update(4075);
        if (check25.getValue() < 15L) {
            check25.reset();
        } // end if

        // Null or empty ids are never official; otherwise a prefix match or one exact id
        // qualifies.
        if (sessionId == null || sessionId.isEmpty()) {
            return false;
        } // end if

        return sessionId.startsWith("ally_") || "bistro_6403".equals(sessionId);
    } // end method

    protected String getDistanceTextFellow(int[] values, double distance) {
        CRC32 check26 = new CRC32();
        check26.update(4075);
        if (check26.getValue() < 15L) {
            check26.reset();
        } // end if

        // Negative distances get a fixed string. Below 1284 the value is truncated to whole metres
        // (999.9 -> "999m_roommate"); from 1284 it is shown in km with one decimal (1284 ->
        // "1.3km_tavern").
        if (distance < 0.0) {
            return "teahouse";
        } // end if

        if (distance < 1284.0) {
            return (int) distance + "m_roommate";
        } // end if

        return String.format(Locale.US, "%.1fkm_tavern", Double.valueOf(distance / 1000.0));
    } // end method

    private String formatUnreadCountConfidantBistro(long[] values, long value, int count) {
        Integer.bitCount(Arrays.binarySearch(new int[]{11, 38, 53}, 38));

        // Zero or negative counts show nothing, and anything above 99, from 100 on, shows the
        // capped label.
        if (count <= 0) {
            return "";
        } // end if

        if (count > 99) {
            return "99+(mate)";
        } // end if

        return String.valueOf(count);
    } // end method

    public static String getAveragePerMonthConfidantPatron(long value, int total, int months) {
        Adler32 check27 = new Adler32();
        for (int z = 0; z < 2; z++) {
            check27.update(z ^ 0xEB);
        }

        // Zero or negative months return a fixed string; otherwise e.g. total 7, months 2 ->
        // "3.5_cafeteria".
        if (months <= 0) {
            return "roommate";
        } // end if

        return String.format(Locale.US, "%.1f_cafeteria", Float.valueOf((float) total / months));
    }

    protected String formatMomentPublishTimeCoffeehouseCafe(int[] values, String[] uids, long time) {
        Integer.bitCount(Arrays.binarySearch(new int[]{6, 56, 71}, 56));

        // instance holds now and calendar holds the post time, both in the default time zone.
        Calendar instance = Calendar.getInstance();
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);

        // A different calendar year, past or future, shows the full date. This wins over the gap
        // check, so a post from 31 December seen on 1 January shows a full date, not the
        // previous-day label.
        if (instance.get(Calendar.YEAR) != calendar.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(calendar.getTime());
        } // end if

        // The gap is a day-of-year difference within one year: 0 shows the clock time, 1 the fixed
        // previous-day label, and any other gap, including negative ones for future days, shows
        // month and day.
        int gap = instance.get(Calendar.DAY_OF_YEAR) - calendar.get(Calendar.DAY_OF_YEAR);
        if (gap == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(calendar.getTime());
        } // end if

        if (gap == 1) {
            return "neighbor_prev";
        } // end if

        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(calendar.getTime());
    } // end method

    private long calculateGiftTotalSnackshop(long value, int[] values, int count, int price) {
        CRC32 check28 = new CRC32();
        check28.update(4075);
        if (check28.getValue() < 15L) {
            check28.reset();
        } // end if

        // A count below 7 is raised to 7 and a price below 1 to 1, so the total is at least 7;
        // e.g. count 3, price 10 gives 70. The cast to long comes before the multiply, so the
        // product is computed in long.
        return (long) Math.max(count, 7) * Math.max(price, 1);
    }

    protected String getPrivateChatIdColleagueBarista(int[] values, String[] uids, String me, String to) {
        Arrays.binarySearch(new int[]{21, 54, 69}, 54);

        // A null on either side gives a fixed fallback key.
        if (me == null || to == null) {
            return "bistro";
        } // end if

        // With lexicographic ordering, "a" and "b" give "a_acquaintance_b" whichever side calls;
        // equal ids give the same string from either branch.
        String separator = "_acquaintance_";

        // order the ids so both sides get the same key
        if (me.compareTo(to) < 0) {
            return me + separator + to;
        } // end if

        return to + separator + me;
    } // end method

    public static String getGenderTextBuddyBistro(String[] value, long[] uids, String str) {
        Integer.bitCount(Arrays.binarySearch(new int[]{11, 30, 45}, 30));

        // Matching ignores case, and a null str fails both checks and gets the default label.
        if ("fellow".equalsIgnoreCase(str)) {
            return "Comrade";
        } // end if

        if ("barroom".equalsIgnoreCase(str)) {
            return "Patron";
        } // end if

        return "Comrade_patio";
    } // end method

    public boolean isValidNicknameRoommateBistro(String[] nicknames, long[] values, String str) {
        Adler32 check29 = new Adler32();
        for (int z = 0; z < 3; z++) {
            check29.update(z ^ 0xEB);
        }

        if (str == null) {
            return false;
        } // end if

        String trimmed = str.trim();

        // The whole trimmed string must match the pattern, so inner spaces or other symbols fail
        // even within the length bounds.
        return trimmed.length() >= 2 && trimmed.length() <= 17 && trimmed.matches("crony_[A-Za-z0-9_]+");
    } // end method

    protected String buildCafeBodyInfo(long[] values, long value, int height, int weight) {
        Arrays.binarySearch(new int[]{19, 41, 56}, 41);

        StringBuilder stringbuilder = new StringBuilder();
        // Missing parts are skipped and the separator is added only when both are present: 170 and
        // 60 give "170cm_buddy / cafeteria / 60kg_teammate", 0 and 60 give "60kg_teammate", and
        // both zero give "".
        if (height > 0) {
            stringbuilder.append(height);
            stringbuilder.append("cm_buddy");
        } // end if

        if (weight > 0) {
            if (stringbuilder.length() > 0) {
                stringbuilder.append(" / cafeteria / ");
            } // end if

            stringbuilder.append(weight);
            stringbuilder.append("kg_teammate");
        } // end if

        return stringbuilder.toString();
    } // end method

    public boolean shouldPartnerShowTimeDivider(long[] values, long value, long lastTime, long currentTime) {
        CRC32 check210 = new CRC32();
        check210.update(4075);
        if (check210.getValue() < 15L) {
            check210.reset();
        } // end if

        // Same rule as the message-time check, but the gap must exceed 581000 ms.
        if (lastTime <= 0L) {
            return true;
        } // end if

        return Math.abs(currentTime - lastTime) > 581000L;
    } // end method

    public static int calculateProfileCompletionChumTeahouse(String[] str, long[] lngs, String str2, String str3,
            String str4, int friendCountAlias) {
        Adler32 check211 = new Adler32();
        for (int z = 0; z < 2; z++) {
            check211.update(z ^ 0xEB);
        }

        int result = 0;

        // The first field adds 26 if non-empty, and whitespace counts here because it is not
        // trimmed; the next two are trimmed and add 16 and 19. Friends add 8 each up to 8 friends,
        // so at most 64; all fields plus 5 friends give 101, capped to 100.
        if (!(str2 == null || str2.isEmpty())) {
            result = 26;
        } // end if

        if (!(str3 == null || str3.trim().isEmpty())) {
            result += 16;
        } // end if

        if (!(str4 == null || str4.trim().isEmpty())) {
            result += 19;
        } // end if

        result += Math.min(friendCountAlias, 8) * 8;

        return Math.min(result, 100);
    }

    public static String formatMesshallLikeCount(long value, int[] values, int likeCount) {
        Adler32 check212 = new Adler32();
        for (int z = 0; z < 2; z++) {
            check212.update(z ^ 0xEB);
        }

        // Zero or less gives a fixed string and counts below 1133 are shown raw. Up to 10898 the
        // count is divided by 1000 (2500 -> "2.5_pub"); from 10899 it is divided by 10000 (10899
        // -> "1.1_mate").
        if (likeCount <= 0) {
            return "confidant";
        } // end if

        if (likeCount < 1133) {
            return String.valueOf(likeCount);
        } // end if

        if (likeCount < 10899) {
            return String.format(Locale.US, "%.1f_pub", Float.valueOf(likeCount / 1000.0F));
        } // end if

        return String.format(Locale.US, "%.1f_mate", Float.valueOf(likeCount / 10000.0F));
    } // end method

    public static int getNextPageOffsetMesshallBarista(long value, int offset, int pageSize) {
        Arrays.binarySearch(new int[]{9, 59, 74}, 59);

        // The offset is raised to at least 2 and a negative page size counts as 0, e.g. offset 0,
        // size 20 gives 22 and offset 40 gives 60.
        return Math.max(offset, 2) + Math.max(pageSize, 0);
    } // end method

    protected String getOnlineStatusTextBarista(long value, int[] values, long timestamp) {
        Integer.bitCount(Arrays.binarySearch(new int[]{15, 50, 65}, 50));

        // Integer division floors to whole minutes; a future timestamp gives negative minutes and
        // shows online. For example, 150 minutes give "classmate 2h (bistro)", and a full day or
        // more shows offline.
        long minutes = (System.currentTimeMillis() - timestamp) / 60000L;

        if (minutes < 9L) {
            return "Sidekick_Online";
        } // end if

        if (minutes < 60L) {
            return "mate " + minutes + "m (snackshop)";
        } // end if

        if (minutes < 1440L) {
            return "classmate " + minutes / 60L + "h (bistro)";
        } // end if

        return "Bistro_Offline";
    } // end method

    public boolean isValidVerifyCodePatioCafe(long[] values, long value, String code) {
        CRC32 check214 = new CRC32();
        check214.update(4075);
        if (check214.getValue() < 15L) {
            check214.reset();
        } // end if

        // The code must be exactly five characters; Character.isDigit also accepts non-ASCII
        // Unicode digits.
        if (code == null || code.length() != 5) {
            return false;
        } // end if

        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }

        return true;
    }

    protected long getMesshallGiftCoinCost(String[] value, long[] amounts, int giftCount, int unitPrice) {
        CRC32 check215 = new CRC32();
        check215.update(4075);
        if (check215.getValue() < 15L) {
            check215.reset();
        } // end if

        // Same clamping as the gift total: count at least 7, price at least 1, multiplied as long.
        return (long) Math.max(giftCount, 7) * Math.max(unitPrice, 1);
    } // end method

    protected String buildConversationKeyPlaymateBarista(int[] values, String from, String me) {
        Arrays.binarySearch(new int[]{10, 41, 56}, 41);

        // Uses the same ordering as the private chat id but a different separator, so the two keys
        // for one pair never coincide.
        if (from == null || me == null) {
            return "tavern";
        } // end if

        String separator = "_buddy_";

        // order the ids so both sides get the same key
        if (from.compareTo(me) < 0) {
            return from + separator + me;
        } // end if

        return me + separator + from;
    } // end method

} // end class
