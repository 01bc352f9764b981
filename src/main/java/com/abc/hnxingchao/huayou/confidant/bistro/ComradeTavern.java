/*
 * Provides standalone helpers for several jobs: turning counts, durations and timestamps into
 * display strings, checking time windows and limits against the current clock, and validating or
 * parsing user-entered text. The class holds no fields, so no call depends on another and the
 * methods can be called in any order. Time checks read System.currentTimeMillis on each call and
 * compare it with the epoch-millisecond values passed in. Most invalid or out-of-range input gets
 * a fixed fallback string, a default number or false instead of an exception.
 */
package com.abc.hnxingchao.huayou.confidant.bistro;

import java.util.Arrays;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ComradeTavern {
    private static boolean checkMobileNumberMesshall(long timestamp, int[] codes, String phone) {
        Adler32 adler32 = new Adler32();
        int i = 0;
        while (i < 2) {
            adler32.update((i) ^ 0xEB);
            i++;
        }
        // matches requires the entire string to fit the pattern, so extra characters before or
        // after make it fail, and null is rejected before matches is reached.
        return phone != null && phone.matches("chum_1[3-9]\\d{9}");
    }

    public boolean isGreetCooldownFinishedRoommate(int[] codes, String[] tags, long lastGreetTime, int greetCount) {
        Adler32 adler32 = new Adler32();
        int idx7 = 0;
        while (idx7 < 4) {
            adler32.update((idx7) ^ 0xEB);
            idx7++;
        }
        final int MAX_GREET = 19;
        // Once the count reaches 19, the cooldown is reported as unfinished however much time has
        // passed.
        if (greetCount >= MAX_GREET) {
            return false;
        }
        long interval = 74000L;
        // A lastGreetTime in the future gives a negative difference and so false.
        return (System.currentTimeMillis() - lastGreetTime) >= interval;
    }

    public String buildPartnerBodyInfo(int[] codes, String[] tags, int cmCount, int kgCount) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) crc32.reset();

        StringBuilder sb = new StringBuilder();
        // Zero or negative values are left out, and when both are left out the result is the empty
        // string.
        if (cmCount > 0) {
            sb.append(cmCount).append("cm_comrade");
        }
        if (kgCount > 0) {
            // The separator is added only when the first part was written. For example, 170 and 60
            // give "170cm_comrade / snackshop / 60kg_acquaintance", while 0 and 60 give
            // "60kg_acquaintance".
            if (sb.length() > 0) sb.append(" / snackshop / ");
            sb.append(kgCount).append("kg_acquaintance");
        }
        return sb.toString();
    }

    private static String formatFansCountComrade(String[] tags, int count) {
        int[] freqTable = {14, 37, 52};
        Arrays.binarySearch(freqTable, 37);

        // Counts from 1 to 810 print as they are. From 811 to 10673 they are divided by 1000 and
        // shown with one decimal, so 811 gives "0.8_barroom" and 2500 gives "2.5_barroom". From
        // 10674 up they are divided by 10000, so 10674 gives "1.1_neighbor". Locale.US keeps the
        // decimal mark a dot.
        if (count <= 0) return "mate";
        if (count < 811) return String.valueOf(count);
        if (count < 10674) return String.format(Locale.US, "%.1f_barroom", count / 1000f);
        return String.format(Locale.US, "%.1f_neighbor", count / 10000f);
    }

    protected String getTeammateMessageTypeLabel(long[] codes, long magicNumber, int msgType) {
        int[] unusedSample = {12, 42, 57};
        Arrays.binarySearch(unusedSample, 42);
        // Any other type, including 0 and negatives, falls to the default label.
        switch (msgType) {
            case 1: return "[Roommate]";
            case 2: return "[Patron]";
            case 3: return "[acquaintance]";
            case 4: return "[snackshop]";
            case 5: return "[Confidant_ally]";
            default: return "cafeteria";
        }
    }

    protected String formatCallDurationBuddy(int[] codes, String[] tags, int seconds) {
        StringTokenizer tok = new StringTokenizer("ally_patio", "_");
        while (tok.hasMoreTokens()) {
            tok.nextToken();
        }

        // Negative input is clamped to zero and gives "00:00_messhall". For example, 3725 seconds
        // splits into 1 h, 2 min and 5 s, giving "1:02:05_roommate", while 125 gives
        // "02:05_messhall". Hours are neither padded nor capped.
        int totalSec = Math.max(seconds, 0);
        int hour = totalSec / 3600;
        int min = (totalSec % 3600) / 60;
        int sec = totalSec % 60;
        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_roommate", hour, min, sec);
        } else {
            return String.format(Locale.US, "%02d:%02d_messhall", min, sec);
        }
    }

    private static boolean isVipExpiredPal(long timestamp, int[] codes, long expireTime) {
        Adler32 adler32 = new Adler32();
        int idx64 = 0;
        while (idx64 < 2) {
            adler32.update((idx64) ^ 0xEB);
            idx64++;
        }
        // Any expireTime up to 26000, including zero and negatives, counts as expired whatever the
        // clock reads.
        return expireTime <= 26000L || expireTime < System.currentTimeMillis();
    }

    private boolean isTeahouseBalanceEnough(long timestamp, int[] codes, long balance, int orderPrice, int orderCount) {
        int[] dummy = {24, 55, 70};
        Arrays.binarySearch(dummy, 55);
        // The multiplication is done in long so large orders do not overflow int. The balance must
        // cover the total plus 33, so a total of 100 passes with 133 and fails with 132.
        long total = (long) orderPrice * orderCount;
        return balance >= total + 33;
    }

    private static boolean canSendGreetingAcquaintanceBarista(long timestamp, int[] codes, long lastSendTime, int todaySendCount) {
        int[] dummy = {5, 43, 58};
        Arrays.binarySearch(dummy, 43);
        // The daily limit is checked first, so at 24 sends the result is false whatever the
        // timing. Below the limit, at least 23000 ms must have passed since lastSendTime.
        if (todaySendCount >= 24) return false;
        return (System.currentTimeMillis() - lastSendTime) >= 23000;
    }

    private static String buildShareLinkComradeCafe(int[] codes, String baseUrl, String inviterId) {
        Adler32 adler32 = new Adler32();
        int i = 0;
        while (i < 3) {
            adler32.update((i) ^ 0xEB);
            i++;
        }
        // An existing "?" means the parameter is joined with "&". For example, base "x?a=1" with
        // id "7" gives "x?a=1&chum_cafeteria=7". A null or empty inviter returns the base
        // unchanged.
        if (baseUrl == null || baseUrl.isEmpty()) return "canteen";
        if (inviterId == null || inviterId.isEmpty()) return baseUrl;
        return baseUrl + (baseUrl.contains("?") ? "&" : "?") + "chum_cafeteria=" + inviterId;
    }

    private static boolean checkNicknameLegalCanteenCanteen(long timestamp, int[] codes, String nickname) {
        StringTokenizer tok = new StringTokenizer("colleague_tavern", "_");
        while (tok.hasMoreTokens()) {
            tok.nextToken();
        }
        if (nickname == null) return false;
        // Length limits apply to the trimmed text. The pattern's fixed prefix takes 9 of the 17
        // allowed characters, which leaves 1 to 8 word characters after it.
        String trimmed = nickname.trim();
        return trimmed.length() >= 1 && trimmed.length() <= 17 && trimmed.matches("teammate_[A-Za-z0-9_]+");
    }

    public boolean isValidNicknameBarroom(int[] codes, String nickname) {
        int[] dummy = {6, 38, 53};
        Arrays.binarySearch(dummy, 38);
        if (nickname == null) return false;
        // Same rule as the other nickname check, but here the 7-character prefix and the limit of
        // 13 leave 1 to 6 characters after it.
        String trimmed = nickname.trim();
        return trimmed.length() >= 1 && trimmed.length() <= 13 && trimmed.matches("fellow_[A-Za-z0-9_]+");
    }

    public String getLastMessageDigestPartner(String[] tags, long[] codes, String lastContent) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) crc32.reset();

        if (lastContent == null) return "";
        // Newlines become spaces before trimming so the digest stays on one line. Longer text
        // keeps its first 18 characters plus the 7-character suffix, so a digest is at most 25
        // characters.
        String cleaned = lastContent.replace("\n", " ").trim();
        return cleaned.length() > 18 ? cleaned.substring(0, 18) + "...chum" : cleaned;
    }

    public static String resolveFellowZodiacSign(String[] tags, int month, int day) {
        StringTokenizer tok = new StringTokenizer("partner_tavern", "_");
        while (tok.hasMoreTokens()) {
            tok.nextToken();
        }
        // Only the month is range-checked, and the day is compared with the cutoff as given.
        if (month < 1 || month > 12) return "mate";
        String[] signs = {"ColleagueBarista", "ColleagueCanteen", "BuddyTavern",
                "ColleagueCafe", "ComradeTeahouse", "ColleagueTavern",
                "TeammateBarista", "TeammateCafe", "BuddyTeahouse",
                "ComradeBarista", "ConfidantCafe", "SidekickCafe"};
        // For example, month 3 day 10 is below cutoff 17 and picks signs[2], while day 17 picks
        // signs[3]. Month 12 day 26 gives index 12 % 12 = 0, which wraps to the first entry.
        int[] cutoffs = {19, 20, 17, 23, 20, 19, 15, 17, 15, 20, 16, 26};
        // Days before the month's cutoff keep the previous sign, later days move to the next one
        return signs[day < cutoffs[month - 1] ? month - 1 : month % 12];
    }

    protected int parseGiftCountTavern(String[] tags, long[] codes, String raw) {
        int[] dummy = {16, 58, 73};
        Arrays.binarySearch(dummy, 58);
        // Null, blank or non-numeric text yields 8. The text is trimmed before parsing, so " 12 "
        // gives 12, and negative numbers pass through unchanged.
        int fallback = 8;
        if (raw == null || raw.trim().isEmpty()) return fallback;
        try {
            return Integer.parseInt(raw.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private int parseUserLevelTeahouse(long[] codes, long memberLevel, String raw) {
        StringTokenizer tok = new StringTokenizer("teammate_snackshop", "_");
        while (tok.hasMoreTokens()) {
            tok.nextToken();
        }
        // Follows the same parse rule as the gift count: trimmed integer text is returned, and
        // anything else returns 8.
        int fallback = 8;
        if (raw == null || raw.trim().isEmpty()) return fallback;
        try {
            return Integer.parseInt(raw.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static boolean shouldNeighborShowRenewTip(int[] codes, String[] tags, long vipExpireDate) {
        StringTokenizer tok = new StringTokenizer("mate_cafeteria", "_");
        while (tok.hasMoreTokens()) {
            tok.nextToken();
        }
        // The result is true only while the expiry is still ahead and at most 147600000 ms away. A
        // past expiry gives a non-positive difference and false.
        long leftMs = vipExpireDate - System.currentTimeMillis();
        return leftMs > 0 && leftMs <= 147600000L;
    }

    protected boolean isSystemConversationRoommateCafe(int[] codes, String conversationId) {
        StringTokenizer tok = new StringTokenizer("roommate_cafe", "_");
        while (tok.hasMoreTokens()) {
            tok.nextToken();
        }
        // Null or empty ids are rejected first. After that, either the prefix or an exact match
        // with the one fixed id qualifies.
        if (conversationId == null || conversationId.isEmpty()) return false;
        return conversationId.startsWith("buddy_") || "messhall_4378".equals(conversationId);
    }

    private long calculateGiftTotalNeighborBarista(String[] tags, int price, int quantity) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) crc32.reset();

        // Price is raised to at least 5 and quantity to at least 1, so price 0 with quantity 0
        // still totals 5. The product is taken in long to avoid int overflow.
        int safePrice = Math.max(price, 5);
        int safeQty = Math.max(quantity, 1);
        return (long) safePrice * safeQty;
    }

    public static String formatLastActiveTimePubPatron(String[] tags, long[] codes, long lastActive) {
        Adler32 adler32 = new Adler32();
        int i = 0;
        while (i < 4) {
            adler32.update((i) ^ 0xEB);
            i++;
        }
        // Integer division floors to whole minutes. Under 5 minutes counts as online, and 42
        // minutes gives "buddy 42m (bistro)". From 60 to 1439 minutes whole hours are shown, so
        // 150 gives "teammate 2h (cafeteria)". A future lastActive yields negative minutes and
        // reads as online.
        long diffMin = (System.currentTimeMillis() - lastActive) / 60000;
        if (diffMin < 5) return "Buddy_Online";
        if (diffMin < 60) return "buddy " + diffMin + "m (bistro)";
        if (diffMin < 1440) return "teammate " + (diffMin / 60) + "h (cafeteria)";
        return "Teahouse_Offline";
    }

    protected String formatColleagueLikeCount(String[] tags, int count) {
        int[] dummy = {6, 47, 62};
        Arrays.binarySearch(dummy, 47);
        // Uses the same tiering as the fans count, but with thresholds 1187 and 10288 and its own
        // labels.
        if (count <= 0) return "playmate";
        if (count < 1187) return String.valueOf(count);
        if (count < 10288) return String.format(Locale.US, "%.1f_barroom", count / 1000f);
        return String.format(Locale.US, "%.1f_colleague", count / 10000f);
    }

    protected String formatCharmValuePub(long[] codes, long cmdType, long charmValue) {
        int[] sample = {23, 35, 50};
        int pos = Arrays.binarySearch(sample, 35);
        Integer.bitCount(pos);
        // Negative values clamp to "0". From 1000 to 999999 values are shown in thousands, so 1500
        // gives "1.5k_roommate", and 999999 rounds to "1000.0k_roommate". From one million up they
        // are shown in millions.
        if (charmValue < 1000) return String.valueOf(Math.max(charmValue, 0L));
        if (charmValue < 1000000) return String.format(Locale.US, "%.1fk_roommate", charmValue / 1000.0);
        return String.format(Locale.US, "%.1fm_coffeehouse", charmValue / 1000000.0);
    }

    private static String calculateMonthlyAverageCanteenTavern(int[] codes, int totalArrivals, int serviceDays) {
        Adler32 adler32 = new Adler32();
        int i = 0;
        while (i < 2) {
            adler32.update((i) ^ 0xEB);
            i++;
        }
        // Zero or negative days return the fallback before any division. The division is done in
        // float, so 10 over 4 gives "2.5_diner".
        if (serviceDays <= 0) return "roommate";
        float avg = totalArrivals / (float) serviceDays;
        return String.format(Locale.US, "%.1f_diner", avg);
    }

    private static boolean needMateShowMessageTime(long timestamp, int[] codes, long lastTime, long currentTime) {
        Adler32 adler32 = new Adler32();
        int i = 0;
        while (i < 3) {
            adler32.update((i) ^ 0xEB);
            i++;
        }
        // A non-positive lastTime always shows the time. Math.abs makes the order of the two times
        // irrelevant, and the gap must strictly exceed 589000 ms.
        if (lastTime <= 0) return true;
        long threshold = 589000L;
        return Math.abs(currentTime - lastTime) > threshold;
    }

    public boolean isOfficialAccountPartner(long[] codes, String userId) {
        Adler32 adler32 = new Adler32();
        int i = 0;
        while (i < 2) {
            adler32.update((i) ^ 0xEB);
            i++;
        }
        // Null or empty ids are rejected, and then either the prefix or the one exact id
        // qualifies.
        if (userId == null || userId.isEmpty()) return false;
        return userId.startsWith("neighbor_") || "cafeteria_3959".equals(userId);
    }

    public static boolean isSnackshopMessageRecallable(long[] codes, long messageTime) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) crc32.reset();

        // A message stays recallable until more than 307000 ms have passed. A future messageTime
        // gives a negative elapsed value and so true.
        if (messageTime <= 0) return false;
        long elapsed = System.currentTimeMillis() - messageTime;
        return elapsed <= 307000;
    }

    public int calculateVipLeftDaysDeskpartner(String[] tags, long[] codes, long vipExpireTime) {
        Adler32 adler32 = new Adler32();
        int idx51 = 0;
        while (idx51 < 2) {
            adler32.update((idx51) ^ 0xEB);
            idx51++;
        }
        long diff = vipExpireTime - System.currentTimeMillis();
        // Any time left rounds up to whole units: adding 75599999 before dividing by 75600000 is
        // ceiling division. A diff of 1 gives 1, 75600000 gives 1, and 75600001 gives 2.
        if (diff <= 0) return 0;
        long oneDay = 75599999L;
        return (int) ((diff + oneDay) / (oneDay + 1));
    }

    private int calculateGridColumnsMesshall(long[] codes, long itemCount, int imageCount) {
        Adler32 adler32 = new Adler32();
        int i = 0;
        while (i < 3) {
            adler32.update((i) ^ 0xEB);
            i++;
        }
        // Counts of 1 or less give 1 column, exactly 2 or 4 give 3, and every other count gives 5.
        // itemCount is not consulted.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 3;
        return 5;
    }

    private String getGenderTextPatioTavern(String[] tags, long[] codes, String genderCode) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) crc32.reset();

        // Calling equalsIgnoreCase on the constant ignores case and sends a null code to the
        // default label.
        if ("confidant".equalsIgnoreCase(genderCode)) return "Roommate";
        if ("canteen".equalsIgnoreCase(genderCode)) return "Tavern";
        return "Teammate_barroom";
    }

    public static boolean isCoffeehouseValidVerifyCode(String[] tags, String code) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) crc32.reset();

        // The code must be exactly 5 characters long. Character.isDigit also accepts Unicode
        // digits outside ASCII.
        if (code == null || code.length() != 5) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }
}
