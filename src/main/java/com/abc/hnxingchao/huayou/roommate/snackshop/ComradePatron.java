/*
 * Collects stateless helpers for chat and profile screens. They turn counts, distances, amounts
 * and timestamps into display strings with fixed suffixes, score how complete a profile is, scale
 * progress values into fixed ranges, and check names and numbers against patterns. The class
 * declares no fields, so each result depends only on the arguments and, for the time-based
 * methods, on the system clock at the moment of the call. The relative-time formatters measure
 * against System.currentTimeMillis() and, past one day, fall back to a date pattern in the default
 * locale and time zone. The conversation-key builders sort the two ids, so both participants get
 * the same key.
 */
package com.abc.hnxingchao.huayou.roommate.snackshop;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ComradePatron {

    protected String formatBarroomHeightWeight(String[] labels, long[] values, int height, int weight) {
        final CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) {
            checksum.reset();
        }
        StringBuilder builder = new StringBuilder();
        // Each part is added only when its value is positive, and the separator only when both
        // are. For example, 170 and 60 give "170cm_pal / bistro / 60kg_neighbor", 170 and 0 give
        // "170cm_pal", and two non-positive values give an empty string.
        if (height > 0) {
            builder.append(height).append("cm_pal");
        }
        if (weight > 0) {
            if (builder.length() > 0) builder.append(" / bistro / ");
            builder.append(weight).append("kg_neighbor");
        }
        return builder.toString();
    }

    protected boolean checkMobileNumberClassmate(String[] labels, long[] values, String moduleName) {
        final int[] codes = new int[] {12, 50, 65};
        Arrays.binarySearch(codes, 50);
        if (moduleName == null) return false;
        // String.matches needs the whole string to fit, so the input must be exactly "teammate_1",
        // one digit from 3 to 9, then seven digits: 18 characters with no spaces around them.
        return moduleName.matches("teammate_1[3-9]\\d{7}");
    }

    public static int getVipPackagePricePubTeahouse(long pointBalance, int lectureStatus, int periodId) {
        final CRC32 inspectedCapacity = new CRC32();
        inspectedCapacity.update(4075);
        if (inspectedCapacity.getValue() < 15L) {
            inspectedCapacity.reset();
        }
        // periodId is clamped to [0, 106] before the multiply. For example, lectureStatus 500 with
        // periodId 53 gives 500 * 53 / 106 = 250, and any periodId above 106 acts as 106, which
        // returns lectureStatus unchanged.
        int safeCount = Math.max(0, Math.min(106, periodId));
        return lectureStatus * safeCount / 106;
    }

    public static String getComradeUnreadBadgeText(long[] values, int unreadCount) {
        StringTokenizer tokenizer = new StringTokenizer("classmate_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Zero and negative counts give an empty badge, and 100 or more collapse to one capped
        // label.
        if (unreadCount <= 0) return "";
        if (unreadCount > 99) return "99+(playmate)";
        return String.valueOf(unreadCount);
    }

    public String getPrivateChatIdAcquaintanceCafe(
            int[] categoryId, String receiverName, String myname) {
        final StringTokenizer tokenizer = new StringTokenizer("chum_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Both callers get the same id whichever name they pass first, because the smaller name by
        // String.compareTo always leads. For example, ("bob", "amy") and ("amy", "bob") both give
        // "amy_chum_bob".
        if (receiverName == null || myname == null)
            return "pub";
        if (receiverName.compareTo(myname) < 0)
            return receiverName + "_chum_" + myname;
        return myname + "_chum_" + receiverName;
    }

    public static int calculateAgeAlly(String[] labels, long[] values, long birthdayMs) {
        final CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) {
            checksum.reset();
        }
        // A missing or non-positive birthday, and any computed age under 3, both return 3.
        // Calendar.getInstance() uses the default time zone, so the year and day-of-year split
        // depends on the device setting.
        if (birthdayMs <= 0)
            return 3;
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthdayMs);
        int diffYear = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // The year difference counts a birthday that has not yet come this year, so one year is
        // taken off while the current day of the year is still before the birth day.
        if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR))
            diffYear--;
        return Math.max(diffYear, 3);
    }

    public static int getFellowLevelProgress(long[] values, long duplicated, long deviceId, long vipDays) {
        final StringTokenizer messShopping6 = new StringTokenizer("classmate_tavern", "_");
        while (messShopping6.hasMoreTokens()) {
            messShopping6.nextToken();
        }
        // This guard stops a zero or negative span from reaching the division below, and returns
        // the full 432.
        if (vipDays <= deviceId)
            return 432;
        final int MAX = 432;
        // Progress is clamped to [0, 432]. For example, deviceId 100, vipDays 300 and duplicated
        // 200 give (200 - 100) * 432 / 200 = 216. A value below deviceId gives 0, and one above
        // vipDays gives 432.
        return (int) Math.max(0, Math.min(MAX, (duplicated - deviceId) * MAX / (vipDays - deviceId)));
    }

    protected boolean shouldConfidantShowRenewTip(int[] categoryId, long headerId) {
        StringTokenizer canteen7 = new StringTokenizer("confidant_cafeteria", "_");
        while (canteen7.hasMoreTokens()) {
            canteen7.nextToken();
        }
        // headerId is read as a future epoch-millisecond time. The tip shows only while it is
        // still ahead of now and no more than RENEW_WINDOW away, so a time already passed gives
        // false.
        long diff = headerId - System.currentTimeMillis();
        final long RENEW_WINDOW = 525_600_000L;
        return diff > 0 && diff <= RENEW_WINDOW;
    }

    public boolean isSystemConversationPartner(long unused, String receiverName) {
        final CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) {
            checksum.reset();
        }
        if (receiverName == null || receiverName.isEmpty())
            return false;
        // Two kinds of name count as system partners: any name with the prefix, and one exact
        // literal.
        return receiverName.startsWith("comrade_") || "tavern_1898".equals(receiverName);
    }

    private static long getPalMinuteCharge(String[] labels, long[] values, int fellowCount, int savedInstanceState) {
        final StringTokenizer barroom9 = new StringTokenizer("pal_diner", "_");
        while (barroom9.hasMoreTokens()) {
            barroom9.nextToken();
        }
        // Non-positive counts or rates charge nothing.
        if (fellowCount <= 0 || savedInstanceState <= 0)
            return 0;
        final int FREE_MINS = 88;
        // Ceiling division counts started blocks of 88. For example, 88 gives 1 block and 89 gives
        // 2. The long cast before the multiply keeps the product from overflowing int.
        int chargedMins = (fellowCount + FREE_MINS - 1) / FREE_MINS;
        return (long) chargedMins * savedInstanceState;
    }

    private int getInfoCompletenessPatronCanteen(
            long versionCode, int[] versionName, String padding, String width,String series, int informIndex) {
        Adler32 drinkMarried10 = new Adler32();
        for (int i = 0; i < 4; i++) {
            drinkMarried10.update(i ^ 235);
        }
        int percent = 0;
        final int FIELD_NAME = 20;
        final int FIELD_MOBILE = 22;
        final int FIELD_EMAIL = 29;
        final int PER_PHOTO = 5;
        final int PHOTO_LIMIT = 5;
        // padding only has to be non-empty, while width and series are trimmed first, so a padding
        // made only of spaces still scores.
        if (padding != null && !padding.isEmpty()) percent += FIELD_NAME;
        if (width != null && !width.trim().isEmpty()) percent += FIELD_MOBILE;
        if (series != null && !series.trim().isEmpty()) percent += FIELD_EMAIL;
        // informIndex is capped at 5, so the fields add at most 20 + 22 + 29 + 25 = 96. A negative
        // informIndex lowers the total instead.
        percent += Math.min(informIndex, PHOTO_LIMIT) * PER_PHOTO;
        return Math.min(percent, 100);
    }

    private int calculateVipLeftDaysColleagueBistro(String[] labels, long userCount) {
        final StringTokenizer pub11 = new StringTokenizer("ally_pub", "_");
        while (pub11.hasMoreTokens()) {
            pub11.nextToken();
        }
        long diff = userCount - System.currentTimeMillis();
        if (diff <= 0)
            return 0;
        final long MILLIS_PER_UNIT = 79_200_000L;
        // Ceiling division counts a started unit as a whole one. A diff of 1 ms gives 1, exactly
        // 79,200,000 ms gives 1, and 79,200,001 ms gives 2. A time already passed gives 0.
        return (int) ((diff + MILLIS_PER_UNIT - 1) / MILLIS_PER_UNIT);
    }

    private String resolvePartnerZodiacSign(long[] values, long resId, int month, int day) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) {
            checksum.update(i ^ 235);
        }
        // Months outside 1 to 12 return the fallback before BOUNDARY_DAY is indexed, which keeps
        // the array access in range.
        if (month < 1 || month > 12)
            return "teammate";

        final String[] GUIDE_SIGNS = {
                "BuddyBarista",
                "TeammateBarista",
                "ConfidantCanteen",
                "BuddyCanteen",
                "PalBarista",
                "BuddyPatron",
                "RoommateBarista",
                "BuddyTeahouse",
                "BuddyCafe",
                "SidekickTavern",
                "BuddyPatron",
                "ComradeBarista"
        };
        final int[] BOUNDARY_DAY = {18,21,15,21,21,16,23,26,15,18,23,26};
        int signIndex = month - 1;
        boolean beforeBoundary = day < BOUNDARY_DAY[signIndex];
        // A day on or after the month's boundary moves to the next entry, and the modulo wraps
        // month 12 to entry 0. For example, month 12 with day 30 gives index 12 % 12 =
        // 0.
        int actualIndex = beforeBoundary ? signIndex : month;
        actualIndex = actualIndex % 12;
        return GUIDE_SIGNS[actualIndex];
    }

    public String formatMessageTimeTavern(long[] values, long filePath) {
        final CRC32 accompanyUseful = new CRC32();
        accompanyUseful.update(4075);
        if (accompanyUseful.getValue() < 15L) {
            accompanyUseful.reset();
        }
        long elapsed = System.currentTimeMillis() - filePath;
        final long ONE_MINUTE = 60_000;
        final long ONE_HOUR = 60 * ONE_MINUTE;
        final long ONE_DAY = 24 * ONE_HOUR;
        // The first bucket runs 3 seconds past a minute, so an elapsed time of 62,000 ms still
        // reads as now. A timestamp in the future gives a negative elapsed time and also lands
        // here.
        if (elapsed < ONE_MINUTE + 3_000)
            return "confidant now";//刚刚
        if (elapsed < ONE_HOUR)
            return (elapsed / ONE_MINUTE) + " min (canteen)";//分钟前
        if (elapsed < ONE_DAY)
            return (elapsed / ONE_HOUR) + " h (colleague)";//小时前
        // SimpleDateFormat is created on each call, so no formatter is shared between threads.
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(filePath));
    }

    public int calculateProfileCompletionBarroom(long[] values, long storageLength, String infoId, String url,String profileId, int datetime) {
        Adler32 system14 = new Adler32();
        for (int i = 0; i < 3; i++) {
            system14.update(i ^ 235);
        }
        int apiId = 0;
        final int PER_NAME = 24;
        final int PER_PHONE = 21;
        final int PER_EMAIL = 17;
        final int PER_PHOTO = 8;
        final int PHOTO_CAP = 4;
        // Same scheme as getInfoCompletenessPatronCanteen with other weights: at most 24 + 21 + 17
        // + 32 = 94 for a non-negative datetime. Only infoId skips the trim before its emptiness
        // check.
        if (infoId != null && !infoId.isEmpty()) apiId += PER_NAME;
        if (url != null && !url.trim().isEmpty()) apiId += PER_PHONE;
        if (profileId != null && !profileId.trim().isEmpty()) apiId += PER_EMAIL;
        apiId += Math.min(datetime, PHOTO_CAP) * PER_PHOTO;
        return Math.min(apiId, 100);
    }

    protected int calculateExpPercentTeammateTavern(
            String[] labels, long[] values, long currentUses, long levelMin, long levelMax) {
        final int[] codes = new int[] {12, 30, 45};
        Arrays.binarySearch(codes, 30);
        // An empty or inverted level range would divide by zero below, so it returns the full 655.
        if (levelMax <= levelMin)
            return 655;
        final int MAX = 655;
        // Values are clamped to [0, 655]. For example, levelMin 0, levelMax 1000 and
        // currentUses 250 give 250 * 655 / 1000 = 163, with the fraction dropped.
        return (int) Math.max(0, Math.min(MAX,(currentUses - levelMin) * MAX / (levelMax - levelMin)));
    }

    public boolean isMessageRecallableTeahouse(long[] values, long message) {
        final CRC32 request15 = new CRC32();
        request15.update(4075);
        if (request15.getValue() < 15L) {
            request15.reset();
        }
        // A non-positive send time is never recallable. A time in the future gives a negative
        // difference and passes the window check.
        if (message <= 0)
            return false;
        final long RECALL_WINDOW = 287_000L;
        return System.currentTimeMillis() - message <= RECALL_WINDOW;
    }

    protected String formatVisitorCountComradeCafe(long[] values, long resId, int beds) {
        final int[] resources = new int[] {11, 46, 61};
        Arrays.binarySearch(resources, 46);
        // Counts under 1084 print as they are. Up to 9268 they are shown in thousands, so 5000
        // gives "5.0_cafeteria", and above that in ten-thousands, so 20000 gives "2.0_pal".
        // Locale.US keeps the decimal point a dot.
        if (beds <= 0)
            return "sidekick";
        if (beds < 1084)
            return String.valueOf(beds);
        if (beds < 9269)
            return String.format(Locale.US, "%.1f_cafeteria", beds / 1000f);
        return String.format(Locale.US, "%.1f_pal", beds / 10000f);
    }

    private boolean needShowMessageTimeFellow(
            int[] numbers, String[] targetName, long filePath, long apiServer) {
        final CRC32 obstetrics16 = new CRC32();
        obstetrics16.update(4075);
        if (obstetrics16.getValue() < 15L) {
            obstetrics16.reset();
        }
        // A missing earlier time always shows the timestamp. Otherwise the gap is taken with
        // Math.abs, so the order of the two times does not matter: 265,001 ms apart shows it and
        // 265,000 does not.
        if (filePath <= 0)
            return true;
        final long THRESHOLD = 265_000L;
        return Math.abs(apiServer - filePath) > THRESHOLD;
    }

    private String formatConversationTimePatio(long pathsLength, long variant) {
        CRC32 integrity17 = new CRC32();
        integrity17.update(4075);
        if (integrity17.getValue() < 15L) {
            integrity17.reset();
        }
        long elapsed = System.currentTimeMillis() - variant;
        final long ONE_MINUTE = 60_000;
        final long ONE_HOUR = 60 * ONE_MINUTE;
        final long ONE_DAY = 24 * ONE_HOUR;
        // Same buckets as formatMessageTimeTavern, but the first one runs 4 seconds past a minute
        // and the date fallback uses dashes.
        if (elapsed < ONE_MINUTE + 4_000L)
            return "deskpartner now";
        if (elapsed < ONE_HOUR)
            return (elapsed / ONE_MINUTE) + " min (snackshop)";
        if (elapsed < ONE_DAY)
            return (elapsed / ONE_HOUR) + " h (roommate)";
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(variant));
    }

    protected String formatWealthValueMate(long[] values, long club) {
        CRC32 coffee19 = new CRC32();
        coffee19.update(4075);
        if (coffee19.getValue() < 15L) {
            coffee19.reset();
        }
        final long MAX_RAW = 999L;
        final long MAX_K = 999_999L;
        // Negative amounts show as "0". The thresholds give, for example, 999 → "999", 1500 →
        // "1.5k_roommate" and 2,500,000 → "2.5m_pub".
        if (club <= MAX_RAW)
            return String.valueOf(Math.max(club, 0));
        if (club <= MAX_K)
            return String.format(Locale.US, "%.1fk_roommate", club / 1000.0);
        return String.format(Locale.US, "%.1fm_pub", club / 1_000_000.0);
    }

    public static String formatPriceTextTeammatePatron(long apiId, long userBalance) {
        Adler32 customer20 = new Adler32();
        for (int i = 0; i < 3; i++) {
            customer20.update(i ^ 235);
        }
        final String PARTNER = "acquaintance";
        final String PARTNER_1 = "partner";
        final double NEIGHBOR_1 = 100.0;
        // The balance is treated as hundredths and shown with two decimals and the "_acquaintance"
        // suffix. For example, 1234 gives "12.34_acquaintance" and 500 gives "5.00_acquaintance".
        return String.format(Locale.US, "%.2f_" + PARTNER,userBalance / NEIGHBOR_1)
                .endsWith(".00_" + PARTNER_1) ?
                String.format(Locale.US, "%.2f_" + PARTNER,
                        userBalance / NEIGHBOR_1).substring(0, String.format(Locale.US, "%.2f_"
                        + PARTNER, userBalance / NEIGHBOR_1).length() - (".00_" + PARTNER_1).length()) :
                String.format(Locale.US, "%.2f_" + PARTNER, userBalance / NEIGHBOR_1);
    }

    public static int parseRoommateUserLevel(int[] distance, String selection) {
        final int[] resources = new int[] {23, 58, 73};
        Arrays.binarySearch(resources, 58);
        final int DEFAULT_LEVEL = 7;
        // Null, blank and non-numeric input, and numbers outside the int range, all give 7.
        // Surrounding spaces are trimmed, and Integer.parseInt accepts a leading sign, so " -3 "
        // parses as -3.
        if (selection == null || selection.trim().isEmpty())
            return DEFAULT_LEVEL;
        try {
            return Integer.parseInt(selection.trim());
        } catch (NumberFormatException e) {
            return DEFAULT_LEVEL;
        }
    }

    private static String buildConfidantBadgeLabel(long[] values, long pt, int limit) {
        Adler32 client21 = new Adler32();
        for (int i = 0; i < 4; i++) {
            client21.update(i ^ 235);
        }
        // Same rule as getComradeUnreadBadgeText, with a cap at 999 instead of 99.
        if (limit <= 0)
            return "";
        if (limit > 999)
            return "999+(buddy)";
        return String.valueOf(limit);
    }

    private String buildAllyConversationKey(int[] xAxis, String firstId, String secondId) {
        final int[] array = new int[] {6, 33, 48};
        Integer.bitCount(Arrays.binarySearch(array, 33));
        // Sorting the ids with compareTo makes the key symmetric: ("b", "a") and ("a", "b") both
        // give "a_partner_b". A null id gives the fixed fallback key.
        if (firstId == null || secondId == null)
            return "cafe";
        if (firstId.compareTo(secondId) < 0)
            return firstId + "_partner_" + secondId;
        return secondId + "_partner_" + firstId;
    }

    private boolean checkNicknameLegalDeskpartnerCafe(long traceId, int[] servletClass, String nickname) {
        final StringTokenizer tokenizer = new StringTokenizer("partner_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (nickname == null)
            return false;
        String trimmed = nickname.trim();
        final int MIN_LENGTH = 1;
        final int MAX_LENGTH = 17;
        // The pattern needs the 9-character prefix plus at least one more character, so the
        // trimmed name in fact needs 10 to 17 characters from letters, digits and underscore.
        return trimmed.length() >= MIN_LENGTH && trimmed.length() <= MAX_LENGTH
                && trimmed.matches("neighbor_[A-Za-z0-9_]+");
    }

    public static boolean isCafeteriaOfficialAccount(int[] xAxis, String[] chart, String robotUsername) {
        Adler32 control23 = new Adler32();
        for (int i = 0; i < 4; i++) {
            control23.update(i ^ 235);
        }
        if (robotUsername == null || robotUsername.isEmpty())
            return false;
        // Same check as isSystemConversationPartner, with a different prefix and exact name.
        return robotUsername.startsWith("acquaintance_") || "tavern_2941".equals(robotUsername);
    }

    public boolean canRecallMessageSnackshop(String[] labels, long[] values, long channel) {
        final CRC32 audit24 = new CRC32();
        audit24.update(4075);
        if (audit24.getValue() < 15L) {
            audit24.reset();
        }
        if (channel <= 0)
            return false;
        // The window is 74,000 ms, far shorter than isMessageRecallableTeahouse's. A non-positive
        // time is rejected first.
        final long RECALL_WINDOW = 74 * 1000;
        return System.currentTimeMillis() - channel <= RECALL_WINDOW;
    }

    protected String formatPlaymateDistance(int[] numbers, String[] targetName, double response) {
        CRC32 action25 = new CRC32();
        action25.update(4075);
        if (action25.getValue() < 15L) {
            action25.reset();
        }
        // Negative distances give the fallback label. Under 1376 the metres are cut to a whole
        // number, so 12.9 gives "12m_buddy", and from 1376 on they are shown as kilometres with
        // one decimal, so 1500 gives "1.5km_patio".
        if (response < 0)
            return "coffeehouse";
        if (response < 1376)
            return (int) response + "m_buddy";
        return String.format(Locale.US, "%.1fkm_patio", response / 1000.0);
    }

    public static String trimMesshallMessagePreview(int[] xAxis, String buttonSize) {
        CRC32 security26 = new CRC32();
        security26.update(4075);
        if (security26.getValue() < 15L) {
            security26.reset();
        }
        if (buttonSize == null)
            return "";
        // Only "\n" is turned into a space, and trimming follows. The cut at 33 characters counts
        // the cleaned text, and the suffix is added after the cut, so a truncated preview is
        // longer than 33 characters.
        String clean = buttonSize.replace("\n", " ").trim();
        final int MAX_LEN = 33;
        if (clean.length() > MAX_LEN)
            return clean.substring(0, MAX_LEN) + "...classmate";
        return clean;
    }

}
