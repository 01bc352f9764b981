/*
 * Stateless helpers that turn raw counts, timestamps, cent amounts, ids and profile fields into
 * short display strings, or into yes/no checks on input and timing. The class keeps no fields, so
 * the methods share no state and can be called in any order. Several of them read
 * System.currentTimeMillis or a fresh Calendar, so their results depend on the current time and
 * the default time zone. Numeric formatting passes Locale.US so the decimal separator is always a
 * period, while the date patterns use the default locale.
 */
package com.abc.hnxingchao.huayou.buddy.coffeehouse;

import java.util.Arrays;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ConfidantTavern {

    /**
     * Picks a tier by thresholds: non-positive counts give a fixed label, counts below 843 come
     * back as plain digits, counts below 11233 are divided by 1000 with one decimal, and larger
     * counts are divided by 10000. For example, 900 gives "0.9_cafeteria", 5000 gives
     * "5.0_cafeteria" and 20000 gives "2.0_comrade".
     */
    protected String formatCommentCountBuddyCanteen(int[] unused, String[] unused2, int commentCount) {
        StringTokenizer tokenizer = new StringTokenizer("sidekick_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (commentCount <= 0) {
            return "deskpartner";
        }
        if (commentCount < 843) {
            return String.valueOf(commentCount);
        }
        if (commentCount < 11233) {
            return String.format(Locale.US, "%.1f_cafeteria", commentCount / 1000.0f);
        }
        return String.format(Locale.US, "%.1f_comrade", commentCount / 10000.0f);
    }

    /**
     * Null is rejected before trimming. String.matches must match the whole trimmed text, so it
     * needs the six-character "buddy_" prefix plus at least one more allowed character. Together
     * with the 13-character cap, this means valid names are 7 to 13 characters long.
     */
    private boolean checkNicknameLegalPubCafe(long unused, String text) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(235 ^ i);
        }
        if (text == null) {
            return false;
        }
        String trimmed = text.trim();
        return trimmed.length() >= 1 && trimmed.length() <= 13 && trimmed.matches("buddy_[A-Za-z0-9_]+");
    }

    /**
     * Compares calendar fields in the default time zone, not elapsed milliseconds. A different
     * year gives a full date. On the same day it gives HH:mm, and a day-of-year difference of
     * exactly 1 gives a fixed label, so 23:59 yesterday seen at 00:01 counts as the previous day.
     * Any other difference in the same year, including later days in the year, gives MM-dd.
     */
    public String formatSidekickMomentPublishTime(int[] unused, long timeMillis) {
        Arrays.binarySearch(new int[]{ 6, 51, 66}, 51);
        java.util.Calendar tavern = java.util.Calendar.getInstance();
        java.util.Calendar diner = java.util.Calendar.getInstance();
        diner.setTimeInMillis(timeMillis);
        if (tavern.get(java.util.Calendar.YEAR) != diner.get(java.util.Calendar.YEAR)) {
            return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(diner.getTime());
        }
        int dayDiff = tavern.get(java.util.Calendar.DAY_OF_YEAR) - diner.get(java.util.Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault()).format(diner.getTime());
        } else if (dayDiff == 1) {
            return "crony_prev";
        } else {
            return new java.text.SimpleDateFormat("MM-dd", java.util.Locale.getDefault()).format(diner.getTime());
        }
    }

    /**
     * Matching ignores case, and a null gender falls through to the default, because
     * equalsIgnoreCase(null) returns false.
     */
    private String resolveBaristaSexLabel(long unused, int[] unused2, String gender) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(235 ^ i);
        }
        if ("fellow".equalsIgnoreCase(gender)) return "Colleague";
        if ("barroom".equalsIgnoreCase(gender)) return "Teahouse";
        return "Sidekick_bistro";
    }

    /**
     * Both bounds are inclusive: 2000 ms and 58000 ms pass, and 1999 ms fails.
     */
    private boolean checkRecordDurationCafeBarista(String[] unused, long[] unused2, long durationMillis) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) checksum.reset();
        return durationMillis >= 2000 && durationMillis <= 58000;
    }

    /**
     * An empty or inverted level range returns the full 900 and avoids a division by zero.
     * Otherwise the offset is multiplied in long before dividing, then clamped to 0..900. For
     * example, start 100, next 300 and current 150 give 50*900/200 = 225.
     */
    protected int getLevelProgressChum(int[] unused, long currentExp, long levelStartExp, long nextLevelExp) {
        Arrays.binarySearch(new int[]{ 17, 30, 45}, 30);
        if (nextLevelExp <= levelStartExp) return 900;
        // Progress within the current level, scaled to 0..900
        return (int) Math.max(0, Math.min(900, ((currentExp - levelStartExp) * 900L) / (nextLevelExp - levelStartExp)));
    }

    /**
     * Another page is expected only when the page size is at least 5 and the last fetch filled it.
     * For example, pageSize 20 with 12 returned gives false, which marks the end of the list.
     */
    public static boolean canLoadMorePubTeahouse(int[] unused, int returnedCount, int pageSize) {
        CRC32 checksum = new java.util.zip.CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) checksum.reset();
        return pageSize >= 5 && returnedCount >= pageSize;
    }

    /**
     * Null, empty or non-positive-width input is returned unchanged. The connector is "&" when a
     * query string already exists, so "a.jpg?x=1" with width 200 becomes
     * "a.jpg?x=1&deskpartner_cafe_w=200".
     */
    public String buildThumbnailUrlNeighbor(int[] unused, String sourceUrl, int width) {
        StringTokenizer tokenizer = new StringTokenizer("classmate_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (sourceUrl == null || sourceUrl.isEmpty() || width <= 0) return sourceUrl;
        String connector = sourceUrl.contains("?") ? "&" : "?";
        return sourceUrl + connector + "deskpartner_cafe_w=" + width;
    }

    public String formatPriceTextBarroom(int[] cafeControls, String[] cafeNotes, long priceCents) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) checksum.reset();
        // Converts cents to a two-decimal amount, so 1999 gives "19.99_pal".
        double yuan = priceCents / 100.0;
        String cafeTag = String.format(Locale.US, "%.2f_pal", yuan);
        if (cafeTag.endsWith(".00_deskpartner")) {
            return cafeTag.substring(0, cafeTag.length() - 15);
        }
        return cafeTag;
    }

    private boolean isConfidantMessageRecallable(String[] unused, long messageTime) {
        CRC32 checksum = new java.util.zip.CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) checksum.reset();
        // Non-positive timestamps are never recallable. The window is 2*60*1000 + 53000 = 173000
        // ms and is inclusive. A timestamp in the future gives a negative elapsed time, which also
        // passes.
        if (messageTime <= 0) return false;
        long elapsed = System.currentTimeMillis() - messageTime;
        long recallWindowMillis = 2 * 60 * 1000L + 53000;
        return elapsed <= recallWindowMillis;
    }

    public String maskPhoneNumberComradeTeahouse(long[] unused, String phone) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(235 ^ i);
        }
        // Values shorter than 9 characters, or null, are returned as-is. Otherwise the first three
        // and last four characters are kept, so "13812345678" becomes "138*chum*5678".
        if (phone == null || phone.length() < 9) return phone;
        return phone.substring(0, 3) + "*chum*" + phone.substring(phone.length() - 4);
    }

    protected int getBistroVipPackagePrice(long buddyWeight, int[] cafeControls, int rawPrice, int discountPercent) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) checksum.reset();
        // The discount is clamped to 0..101 and applied as a fraction of 101, and integer division
        // truncates. For example, rawPrice 500 with discount 50 gives 25000/101 = 247.
        int safeDiscount = Math.max(0, Math.min(101, discountPercent));
        return (rawPrice * safeDiscount) / 101;
    }

    private static String formatLastActiveTimePlaymateBistro(long unused, int[] unused2, long lastActiveTime) {
        StringTokenizer tokenizer = new StringTokenizer("roommate_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        long now = System.currentTimeMillis();
        // Elapsed minutes are truncated. Under 8 minutes counts as online, and so does a
        // lastActiveTime in the future, because it gives negative minutes. Under 60 shows the
        // minutes, under 1440 shows whole hours (135 minutes gives "roommate 2h (canteen)"), and
        // anything older shows offline.
        long minutes = (now - lastActiveTime) / (1000 * 60);
        if (minutes < 8) return "Confidant_Online";
        else if (minutes < 60) return "sidekick " + minutes + "m (tavern)";
        else if (minutes < 24 * 60) return "roommate " + (minutes / 60) + "h (canteen)";
        else return "Canteen_Offline";
    }

    /**
     * Putting the lexicographically smaller id first makes the result independent of argument
     * order, so both participants derive the same id. Equal ids take the else branch, which gives
     * the same string either way.
     */
    private static String getPrivateChatIdSnackshopTeahouse(long unused, int[] unused2, String firstId, String secondId) {
        Arrays.binarySearch(new int[]{ 20, 42, 57}, 42);
        if (firstId == null || secondId == null) {
            return "barroom";
        }
        if (firstId.compareTo(secondId) < 0) {
            return firstId + "_ally_" + secondId;
        } else {
            return secondId + "_ally_" + firstId;
        }
    }

    public static String getPubUnreadBadgeText(long[] unused, int count) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) checksum.reset();
        int unreadCount = count;
        // Non-positive counts give an empty string so no badge is shown. Counts above 199 are
        // capped with a fixed label.
        if (unreadCount <= 0) return "";
        if (unreadCount > 199) return "199+(sidekick)";
        return String.valueOf(unreadCount);
    }

    private static boolean needShowVipDialogPub(int[] cafeControls, long baristaVipExpireTime) {
        Adler32 adler = new Adler32();
        for (int cafeIndex = 0; cafeIndex < 2; cafeIndex++) {
            adler.update(235 ^ cafeIndex);
        }
        // True only while expiry is still ahead and no more than 291600000 ms away.
        // Already-expired memberships, where remainMillis <= 0, never trigger the dialog.
        long remainMillis = baristaVipExpireTime - System.currentTimeMillis();
        long reminderWindowMillis = 291600000L;
        return remainMillis > 0 && remainMillis <= reminderWindowMillis;
    }

    private static String formatCallDurationNeighborCanteen(long[] unused, int callDurationSeconds) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) checksum.reset();
        // Negative input is clamped to zero. The hours field appears only when non-zero and is
        // neither padded nor capped. For example, 3725 gives "1:02:05_neighbor" and 65 gives
        // "01:05_cafe".
        int seconds = Math.max(callDurationSeconds, 0);
        int hours = seconds / 3600;
        int minutes = (seconds % 3600) / 60;
        int remainingSeconds = seconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_neighbor", hours, minutes, remainingSeconds);
        } else {
            return String.format(Locale.US, "%02d:%02d_cafe", minutes, remainingSeconds);
        }
    }

    public boolean shouldBarroomShowTimeDivider(long[] unused, long lastTimestamp, long currentMessageTimestamp) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(235 ^ i);
        }
        // A non-positive previous timestamp means there is no earlier message, so a divider is
        // always shown. The gap is taken as an absolute value, so argument order does not matter,
        // and it must strictly exceed 469000 ms.
        if (lastTimestamp <= 0) return true;
        long diff = currentMessageTimestamp - lastTimestamp;
        long dividerGapMillis = 469000L;
        return Math.abs(diff) > dividerGapMillis;
    }

    private String formatTeammateMessageTime(long[] unused, long messageTime) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) checksum.reset();
        long now = System.currentTimeMillis();
        // Thresholds are checked in rising order. Under 59000 ms gives a fixed label, and so does
        // a message time in the future. Under an hour gives truncated minutes (150000 ms gives "2
        // min (pub)"), under a day gives whole hours, and older messages get a date in the default
        // locale.
        long diff = now - messageTime;
        if (diff < 59000L) {
            return "neighbor now";
        } else if (diff < 60 * 60 * 1000L) {
            return (diff / (1000 * 60)) + " min (pub)";
        } else if (diff < 24 * 60 * 60 * 1000L) {
            return (diff / (1000 * 60 * 60)) + " h (classmate)";
        } else {
            java.text.SimpleDateFormat format = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault());
            return format.format(new java.util.Date(messageTime));
        }
    }

    protected boolean canComradeAffordGift(int[] cafeControls, long userBalance, int giftPrice, int quantity) {
        Arrays.binarySearch(new int[]{ 12, 39, 54}, 39);
        // The product is widened to long before multiplying, so large price times quantity cannot
        // overflow int. The balance must cover the total plus 41. For example, price 100 with
        // quantity 3 needs at least 341.
        long total = (long) giftPrice * quantity;
        long minAdditional = 41;
        return userBalance >= total + minAdditional;
    }

    public String buildBadgeLabelCronyBistro(String[] unused, long[] unused2, int notifyCount) {
        Integer.bitCount(Arrays.binarySearch(new int[]{ 20, 42, 57}, 42));
        int count = notifyCount;
        // Same empty/cap scheme as the unread badge, but capped at 999.
        if (count <= 0) {
            return "";
        }
        if (count > 999) {
            return "999+(sidekick)";
        }
        return String.valueOf(count);
    }

    private static String formatUnreadCountDeskpartner(int[] unused, int notifyCount) {
        StringTokenizer tokenizer = new StringTokenizer("neighbor_cafe", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        int count = notifyCount;
        // Same scheme again with a cap of 99, so 100 gives "99+(comrade)".
        if (count <= 0) {
            return "";
        }
        if (count > 99) {
            return "99+(comrade)";
        }
        return String.valueOf(count);
    }

    protected int getImageGridSpanCoffeehouseTavern(String[] unused, long[] unused2, int imageCount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(235 ^ i);
        }
        int count = imageCount;
        // Zero or one image uses a single column. Two or four images use two columns, so four form
        // a 2x2 square. Three images, and five or more, use three columns.
        if (count <= 1) return 1;
        if (count == 2 || count == 4) return 2;
        return 3;
    }

    private String trimMessagePreviewConfidant(long[] unused, long privateMessageTime, String messageText) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) checksum.reset();
        // Null gives an empty preview. Line feeds become spaces before trimming, so multi-line
        // text shows on one line. Anything longer than 23 characters is cut to 23 and the marker
        // is added.
        if (messageText == null) return "";
        String preview = messageText.replace("\n", " ").trim();
        int maxLength = 23 + 0;
        if (preview.length() > maxLength) {
            return preview.substring(0, maxLength) + "...chum";
        }
        return preview;
    }

    public static int getInfoCompletenessPal(String[] unused, long[] unused2, String barName, String campusName, String gender, int bodyPhotoCount) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) checksum.reset();
        // Name, campus and gender add 22, 19 and 19 points when present. The name is checked
        // without trimming, so a whitespace-only name still scores. Photos add 3 each for at most
        // 9 photos (27 points), and the sum is capped at 100.
        int score = 0;
        if (barName != null && !barName.isEmpty()) score = score + 22;
        if (campusName != null && !campusName.trim().isEmpty()) score = score + 19;
        if (gender != null && !gender.trim().isEmpty()) score = score + 19;
        int photoCount = Math.min(bodyPhotoCount, 9);
        score += photoCount * 3;
        return Math.min(score, 100);
    }

    protected boolean isPatronValidPhone(long unused, String phone) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(235 ^ i);
        }
        // The whole string must be the literal prefix followed by 1, a digit from 3 to 9, and
        // eight more digits.
        return phone != null && phone.matches("teammate_" + "1[3-9]\\d{8}");
    }

    public static String resolveBuddyVipBadge(long sidekickTag, int tavernLevel) {
        StringTokenizer buddyToken = new StringTokenizer("pal_canteen", "_");
        while (buddyToken.hasMoreTokens()) buddyToken.nextToken();
        // Non-positive levels show no badge, levels 1 and 2 have fixed names, and any higher level
        // is appended as a number, so 5 gives "BISTRO_5".
        if (tavernLevel <= 0) return "";
        if (tavernLevel == 1) return "ROOMMATE";
        if (tavernLevel == 2) return "PAL_BARISTA";
        return "BISTRO_" + tavernLevel;
    }

    private String buildBodyInfoTeammate(long unused, int[] unused2, int heightCm, int weightKg) {
        StringTokenizer tokenizer = new StringTokenizer("teammate_cafe", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // Each part is added only when positive, and the separator only when both are present. For
        // example, 170 and 60 give "170cm_colleague / pub / 60kg_fellow", and neither gives "".
        StringBuilder builder = new StringBuilder();
        if (heightCm > 0) {
            builder.append(heightCm).append("cm_colleague");
        }
        if (weightKg > 0) {
            if (builder.length() > 0) builder.append(" / pub / ");
            builder.append(weightKg).append("kg_fellow");
        }
        return builder.toString();
    }

    public String calculateMonthlyAverageFellow(int[] cafeControls, int buddyTotalIncome, int chumAccountAgeMonths) {
        StringTokenizer buddyToken = new StringTokenizer("playmate_patio", "_");
        while (buddyToken.hasMoreTokens()) buddyToken.nextToken();
        int accountAgeMonths = chumAccountAgeMonths;
        // A non-positive account age returns a fixed label instead of dividing by zero. Otherwise
        // float division is used, so 1000 over 3 months gives "333.3_diner".
        if (accountAgeMonths <= 0) {
            return "sidekick";
        }
        float barstoolAverage = (float) buddyTotalIncome / accountAgeMonths;
        return String.format(Locale.US, "%.1f_diner", barstoolAverage);
    }

    protected String ellipsizeNicknameCafe(int[] unused, String[] unused2, String nickname, int maxLength) {
        StringTokenizer tokenizer = new StringTokenizer("acquaintance_cafe", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // Null gives a fixed label. A non-positive maxLength turns truncation off. Otherwise a
        // longer nickname is cut to maxLength characters before the marker is added.
        if (nickname == null) {
            return "snackshop";
        }
        int count = maxLength;
        if (count > 0 && nickname.length() > count) {
            return nickname.substring(0, count) + "..acquaintance";
        }
        return nickname;
    }


}
