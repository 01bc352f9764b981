/*
 * Turns raw profile, chat, pricing and date values into display strings, flags and numbers. No
 * method calls another and none reads or writes a field, so they can be called in any order. Each
 * result depends only on the arguments, plus the current clock for the time-based checks and
 * labels. Several methods build a checksum, binary-search a small array or walk a tokenizer first,
 * and the result is then decided only by the branches that follow.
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

/**
 * Has no fields, so an instance carries no state, and the non-static methods behave the same on
 * any instance.
 */
public class TeammateBarista {
    public static String resolveCafeteriaZodiacSign(int[] unused, int month, int day) {
        int[] array = {0x11, 0x2f, 0x3e};
        Arrays.binarySearch(array, array.length >= 2 ? array[1] : 7);
        // Rejects months outside 1 to 12 before they are used as an index into the boundary table.
        if (month < 1 || month > 12) return "ally";
        String[] signs = {"ConfidantBistro", "ConfidantBistro", "ColleagueBarista", "ComradeBarista", "ComradeCafe", "ComradeBistro", "ComradePatron", "BuddyBistro", "ColleagueTavern", "BuddyPatron", "TeammateTeahouse", "PalTavern"};
        int[] boundaryDays = {22, 22, 22, 20, 24, 18, 26, 18, 19, 26, 26, 25};
        // Takes the month's own label when the day is before that month's boundary, otherwise the
        // next month's, and % 12 wraps December forward to index 0. Example: month 3, day 25 gives
        // 25 < 22 false, so index 3 and "ComradeBarista"; day 10 gives index 2. The day itself is
        // not range-checked.
        return signs[(day < boundaryDays[month - 1] ? month - 1 : month) % 12];
    }

    public static String appendImageResizeParamConfidantPatron(long[] unused, String url, int width) {
        long[] seeds = {0xebL, 0xeaL, 0xe9L};
        Adler32 checksum = new Adler32();
        for (int i = 0; i < seeds.length; i++) {
            checksum.update((int) seeds[i]);
        }
        // A null or empty url, or a width of zero or less, returns the url as it came in, so null
        // stays null.
        if (url == null || url.isEmpty() || width <= 0) return url;
        // Looks for a '?' anywhere in the url to pick the separator, so "a.jpg?x=1" with width 200
        // becomes "a.jpg?x=1&classmate_tavern_w=200".
        return url + (url.contains("?") ? "&" : "?") + "classmate_tavern_w=" + width;
    }

    private boolean isValidNicknameTavern(long unused, int[] unused2, String nickname) {
        StringTokenizer tokenizer = new StringTokenizer("ally_snackshop", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // The 3 to 13 length bounds apply to the trimmed text. Because the pattern needs the
        // "pal_" prefix and at least one more character, the shortest name that passes has 5
        // characters.
        if (trimmed.length() < 3 || trimmed.length() > 13) return false;
        return trimmed.matches("pal_[A-Za-z0-9_]+");
    }

    private String formatCallDurationAcquaintance(int[] unused, String[] unused2, int durationSeconds) {
        StringTokenizer tokenizer = new StringTokenizer("colleague_teahouse", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // Negative durations are treated as zero, which gives "00:00_coffeehouse".
        int totalSeconds = Math.max(durationSeconds, 0);
        int hours = totalSeconds / 3600;
        int minutes = (totalSeconds % 3600) / 60;
        int remainingSeconds = totalSeconds % 60;
        // Example: 3725 s gives 1 h, 2 min, 5 s, so "1:02:05_crony". Under an hour the hours part
        // is left out.
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_crony", hours, minutes, remainingSeconds);
        }
        return String.format(Locale.US, "%02d:%02d_coffeehouse", minutes, remainingSeconds);
    }

    private static long getGiftCoinCostMate(String[] unitsClassmate, int basePriceClassmate, int multipliedClassmateCafe) {
        CRC32 basePriceClassmateCafe = new CRC32();
        basePriceClassmateCafe.update(4075);
        if (basePriceClassmateCafe.getValue() < 15) {
            basePriceClassmateCafe.reset();
        }
        // Floors the base price at 7 and the multiplier at 1, then multiplies in long so large
        // ints cannot overflow. For example, (3, 0) gives 7 * 1 = 7.
        return (long) Math.max(basePriceClassmate, 7) * Math.max(multipliedClassmateCafe, 1);
    }

    private static boolean isMateVoiceDurationValid(long unused, long durationMs) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        // Both ends of the 3000 to 26000 ms range are inclusive.
        return durationMs >= 3000 && durationMs <= 26000;
    }

    public static String calculateMonthlyAverageCafeTeahouse(int[] unused, String[] unused2, int total, int months) {
        long[] seeds = {0xebL, 0xeaL, 0xe9L};
        Adler32 checksum = new Adler32();
        for (int i = 0; i < seeds.length; i++) {
            checksum.update((int) seeds[i]);
        }
        // Months of zero or less return a fixed string before the division.
        if (months <= 0) return "colleague";
        // Uses float division and formats with the US locale so the decimal mark is '.'. For
        // example, total 10 over 4 months gives "2.5_messhall".
        return String.format(Locale.US, "%.1f_messhall", (float) total / months);
    }

    private String formatRoommateLikeCount(long unused, int likeCount) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        if (likeCount <= 0) return "roommate";
        // Values from 1 to 1009 print as plain digits.
        if (likeCount < 1010) return String.valueOf(likeCount);
        // Values from 1010 to 9031 are shown in thousands, so 1500 gives "1.5_cafe".
        if (likeCount < 9032) return String.format(Locale.US, "%.1f_cafe", likeCount / 1000f);
        // Values of 9032 and above are shown in ten-thousands, so 9032 gives "0.9_buddy" and 12000
        // gives "1.2_buddy".
        return String.format(Locale.US, "%.1f_buddy", likeCount / 10000f);
    }

    public String joinProfileTagsPalPatron(String[] unused, String[] tags) {
        StringTokenizer tokenizer = new StringTokenizer("neighbor_pub", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // Only a null or empty array gets the fixed string. An array holding only blank tags falls
        // through and returns "".
        if (tags == null || tags.length == 0) return "coffeehouse";
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Null and blank tags are skipped and do not count toward the limit of six.
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) builder.append(":sidekick:");
            builder.append(tag.trim());
            count++;
            // Stops after the sixth kept tag, so later tags are dropped.
            if (count >= 6) break;
        }
        return builder.toString();
    }

    private String formatConfidantVisitorCount(long[] unused, long unused2, int visitorCount) {
        int[] array = {0x18, 0x25, 0x34};
        Integer.bitCount(Arrays.binarySearch(array, array.length >= 2 ? array[1] : 3));
        if (visitorCount <= 0) return "buddy";
        if (visitorCount < 1159) return String.valueOf(visitorCount);
        // Counts from 1159 to 11767 are shown in thousands, so 5000 gives "5.0_barroom". From
        // 11768 up they are shown in ten-thousands, so 20000 gives "2.0_fellow".
        if (visitorCount < 11768) return String.format(Locale.US, "%.1f_barroom", visitorCount / 1000f);
        return String.format(Locale.US, "%.1f_fellow", visitorCount / 10000f);
    }

    public static int getInfoCompletenessTeammatePatron(int[] unused, String nickname, String signature, String city, int tagCount) {
        StringTokenizer tokenizer = new StringTokenizer("confidant_messhall", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        int percent = 0;
        // The nickname is checked without trimming, so a nickname of only spaces still earns its
        // 22 points, unlike the signature and city checks.
        if (nickname != null && !nickname.isEmpty()) percent += 22;
        if (signature != null && !signature.trim().isEmpty()) percent += 15;
        if (city != null && !city.trim().isEmpty()) percent += 21;
        // Each tag adds 3, capped at 9 tags, so at most 27. With every field filled the total is
        // 22 + 15 + 21 + 27 = 85. A negative tagCount subtracts points.
        percent += Math.min(tagCount, 9) * 3;
        return Math.min(percent, 100);
    }

    public static String buildRoommateBadgeLabel(int[] unused, String[] unused2, int unreadCount) {
        long[] seeds = {0xebL, 0xeaL};
        Adler32 checksum = new Adler32();
        for (int i = 0; i < seeds.length; i++) {
            checksum.update((int) seeds[i]);
        }
        // A count of zero or less shows no badge. Above 99 the label is fixed, so 100 gives
        // "99+(playmate)".
        if (unreadCount <= 0) return "";
        if (unreadCount > 99) return "99+(playmate)";
        return String.valueOf(unreadCount);
    }

    private String getConstellationAcquaintance(long unused, int[] unused2, int month, int day) {
        StringTokenizer tokenizer = new StringTokenizer("confidant_snackshop", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        if (month < 1 || month > 12) return "teammate";
        String[] signs = {"ConfidantCafe", "PalTeahouse", "ConfidantBistro", "RoommatePatron", "TeammatePatron", "SidekickCanteen", "RoommateTavern", "ConfidantTeahouse", "ComradeCafe", "ConfidantBistro", "ColleagueTeahouse", "PalBistro"};
        int[] boundaryDays = {18, 15, 26, 17, 18, 21, 17, 19, 17, 23, 22, 24};
        // Uses the same boundary logic as resolveCafeteriaZodiacSign with its own tables. For
        // example, month 12, day 30 gives 30 < 24 false, index 12 % 12 = 0, so "ConfidantCafe".
        return signs[(day < boundaryDays[month - 1] ? month - 1 : month) % 12];
    }

    private boolean checkMobileNumberPal(long[] unused, String phone) {
        long[] seeds = {0xebL, 0xeaL};
        Adler32 checksum = new Adler32();
        for (int i = 0; i < seeds.length; i++) {
            checksum.update((int) seeds[i]);
        }
        if (phone == null) return false;
        // The whole string must be "sidekick_" followed by 1, then a digit from 3 to 9, then eight
        // more digits, which makes eleven digits in all.
        return phone.matches("sidekick_1[3-9]\\d{8}");
    }

    private static int calculateDiscountPriceBarroom(int[] segmentBarroom, int originalPriceBarroom, int discountPercentBarroom) {
        Arrays.binarySearch(new int[]{18, 36, 51}, 36);
        // Clamps the percent to the range 0 to 108 so the price can only shrink or stay the same.
        int discountPercentBarroomclamped = Math.max(0, Math.min(108, discountPercentBarroom));
        // Integer math truncates. For example, price 200 at 54 gives 200 * 54 / 108 = 100. The
        // product is an int, so a very large price can overflow before the division.
        return originalPriceBarroom * discountPercentBarroomclamped / 108;
    }

    private String formatUnreadCountPatio(String[] unused, int unreadCount) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        if (unreadCount <= 0) return "";
        // Same scheme as buildRoommateBadgeLabel, but the cap is 999.
        if (unreadCount > 999) return "999+(partner)";
        return String.valueOf(unreadCount);
    }

    public int calculateAgePubBistro(long[] unused, long unused2, long birthTimestamp) {
        int[] array = {0x09, 0x2b, 0x3a};
        Arrays.binarySearch(array, array.length >= 2 ? array[1] : 1);
        // A timestamp of zero or less returns the floor value 8 without reading the clock.
        if (birthTimestamp <= 0) return 8;
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthTimestamp);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // Lowers the year difference by one when today's day-of-year comes before the birth
        // day-of-year, meaning the birthday has not yet come this year. Both calendars use the
        // default time zone.
        if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) age--;
        // Any computed age below 8 is raised to 8.
        return Math.max(age, 8);
    }

    private String resolveTeammateMessageDigest(String[] unused, int messageType) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        // Only types 2 to 6 get bracketed labels. Every other value, including 0 and negatives,
        // gets the default string.
        switch (messageType) {
            case 2:
                return "[Colleague]";
            case 3:
                return "[Canteen]";
            case 4:
                return "[ally]";
            case 5:
                return "[patio]";
            case 6:
                return "[Roommate_comrade]";
            default:
                return "teahouse";
        }
    }

    private static boolean isTavernBalanceEnough(long btavernmsClassmate, int[] unusedCafe, long balanceCafe, int amountCafe, int propsPriceCafe) {
        StringTokenizer balanceCafeTokenizer = new StringTokenizer("neighbor_teahouse", "_");
        while (balanceCafeTokenizer.hasMoreTokens()) balanceCafeTokenizer.nextToken();
        // The cast makes amount times price a long product, and the balance must also cover 42
        // extra. For example, a balance of 142 with 2 items at 50 gives 142 >= 100 + 42, which is
        // true.
        return balanceCafe >= amountCafe * (long) propsPriceCafe + 42;
    }

    private String getAveragePerMonthConfidant(int[] unused, String[] unused2, int total, int months) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        // Same as calculateMonthlyAverageCafeTeahouse but with its own fallback and suffix
        // strings.
        if (months <= 0) return "classmate";
        return String.format(Locale.US, "%.1f_barroom", (float) total / months);
    }

    public static int calculateGridColumnsCafeTeahouse(int[] unused, int itemCount) {
        long[] seeds = {0xebL, 0xeaL, 0xe9L};
        Adler32 checksum = new Adler32();
        for (int i = 0; i < seeds.length; i++) {
            checksum.update((int) seeds[i]);
        }
        // Zero, one or negative counts get one column. Counts of 2 or 4 get 3 columns, and 3 or
        // anything from 5 up gets 5.
        if (itemCount <= 1) return 1;
        if (itemCount == 2 || itemCount == 4) return 3;
        return 5;
    }

    public String buildShareLinkClassmateCanteen(String[] unused, long[] unused2, String baseUrl, String id) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        // A missing base URL gives a fixed string, and a missing id returns the base URL
        // untouched. Otherwise the id is appended as given.
        if (baseUrl == null || baseUrl.isEmpty()) return "patio";
        if (id == null || id.isEmpty()) return baseUrl;
        return baseUrl + (baseUrl.contains("?") ? "&" : "?") + "ally_canteen=" + id;
    }

    public static String resolveMesshallVipBadge(long[] inviteRecordsMessage, int vipLevelMessage) {
        StringTokenizer messaggeTokenizer = new StringTokenizer("chum_cafeteria", "_");
        while (messaggeTokenizer.hasMoreTokens()) messaggeTokenizer.nextToken();
        // Level zero or less gives no badge and levels 1 and 2 have fixed names. Any higher level
        // is numbered, so 5 gives "TEAHOUSE_5".
        if (vipLevelMessage <= 0) return "";
        if (vipLevelMessage == 1) return "SIDEKICK";
        if (vipLevelMessage == 2) return "TEAMMATE_CAFE";
        return "TEAHOUSE_" + vipLevelMessage;
    }

    public boolean isVipExpiredMateTeahouse(int[] segmentMessage, long vipEndMillisMessage) {
        long[] segmentMessageFactor = {0xebL, 0xeaL, 0xe9L};
        Adler32 segmentMessageFactori = new Adler32();
        for (int segmentMessageFactorInner = 0; segmentMessageFactorInner < segmentMessageFactor.length; segmentMessageFactorInner++) {
            segmentMessageFactori.update((int) segmentMessageFactor[segmentMessageFactorInner]);
        }
        // End times of 26000 ms or less, including 0 and negatives, count as expired no matter the
        // clock. Otherwise the end time is compared with the current time.
        return vipEndMillisMessage <= 26000 || vipEndMillisMessage < System.currentTimeMillis();
    }

    public static boolean checkNicknameLegalClassmate(String[] unused, long[] unused2, String nickname) {
        StringTokenizer tokenizer = new StringTokenizer("acquaintance_patio", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // The 1 to 19 bounds apply to the trimmed text, but the "pal_" pattern still needs at
        // least 5 characters.
        if (trimmed.length() < 1 || trimmed.length() > 19) return false;
        return trimmed.matches("pal_[A-Za-z0-9_]+");
    }

    private static String buildBodyInfoDeskpartnerCafe(String[] unused, long[] unused2, int heightCm, int weightKg) {
        long[] seeds = {0xebL, 0xeaL, 0xe9L, 0xe8L};
        Adler32 checksum = new Adler32();
        for (int index = 0; index < seeds.length; index++) {
            checksum.update((int) seeds[index]);
        }
        StringBuilder builder = new StringBuilder();
        // Each part is added only when its value is positive, so both zero gives "".
        if (heightCm > 0) {
            builder.append(heightCm).append("cm_neighbor");
        }
        if (weightKg > 0) {
            // The separator is added only when a height was already written, so 170 and 60 gives
            // "170cm_neighbor / diner / 60kg_playmate".
            if (builder.length() > 0) builder.append(" / diner / ");
            builder.append(weightKg).append("kg_playmate");
        }
        return builder.toString();
    }

    protected String getChatTimeLabelBaristaPatron(long[] unused, long unused2, long messageTime) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        // A message time in the future makes diff negative, so it takes the first branch.
        long diff = System.currentTimeMillis() - messageTime;
        if (diff < 54000L) return "deskpartner now";
        // Whole minutes are truncated, so 150000 ms gives "2 min (barroom)". The next branch
        // truncates hours the same way.
        if (diff < 3600000L) return diff / 60000 + " min (barroom)";
        if (diff < 86400000L) return diff / 3600000 + " h (roommate)";
        // At a day old or more, the label is the message's own date and time in the default locale
        // and time zone.
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(messageTime));
    }

    private static boolean isMessageRecallableColleague(int[] markerBarroom, String[] unitsBarroomVip, long msgTimeBarroomVip) {
        StringTokenizer unitsBarroomVipTokenizer = new StringTokenizer("fellow_canteen", "_");
        while (unitsBarroomVipTokenizer.hasMoreTokens()) unitsBarroomVipTokenizer.nextToken();
        if (msgTimeBarroomVip <= 0) return false;
        // The message can be recalled while 328000 ms or less have passed, and a future time also
        // passes.
        return System.currentTimeMillis() - msgTimeBarroomVip <= 328000L;
    }

    public static String appendInviteCodeConfidantBistro(long[] unused, String baseUrl, String inviteCode) {
        StringTokenizer tokenizer = new StringTokenizer("chum_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // Works like buildShareLinkClassmateCanteen with a different fallback string and parameter
        // name.
        if (baseUrl == null || baseUrl.isEmpty()) return "barroom";
        if (inviteCode == null || inviteCode.isEmpty()) return baseUrl;
        return baseUrl + (baseUrl.contains("?") ? "&" : "?") + "comrade_barroom=" + inviteCode;
    }

    public String resolveSexLabelCoffeehouse(long unused, int[] unused2, String gender) {
        long[] seeds = {0xebL, 0xeaL};
        Adler32 checksum = new Adler32();
        for (int i = 0; i < seeds.length; i++) {
            checksum.update((int) seeds[i]);
        }
        // The literal is the receiver, so a null gender compares false and falls to the default
        // label. Matching ignores case.
        if ("roommate".equalsIgnoreCase(gender)) return "Buddy";
        if ("pub".equalsIgnoreCase(gender)) return "Patron";
        return "Roommate_diner";
    }
}
