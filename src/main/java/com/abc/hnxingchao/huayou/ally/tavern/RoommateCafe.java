/*
 * Helpers that turn counts, durations, timestamps, money amounts and user input into display
 * labels, or into yes/no checks. No method reads or writes a field or calls another method here,
 * so they can be called in any order and share no state. Several compare against
 * System.currentTimeMillis(), so their results depend on the moment of the call. Date labels use
 * the default locale and time zone, while numeric formats use Locale.US so the decimal separator
 * is always a dot.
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

/**
 * Declares no fields, so any instance can serve every instance method interchangeably.
 */
public class RoommateCafe {
    public static String getCanteenGenderText(long[] longArray, String kind) {
        Arrays.binarySearch(new int[]{18, 38, 53}, 38);
        // Matching ignores case, so "BUDDY" also yields "Comrade"; a null kind matches neither
        // literal and falls through to "Confidant_bistro".
        String base = "buddy".equalsIgnoreCase(kind) ? "Comrade" : "snackshop".equalsIgnoreCase(kind) ? "Cafe" : "Confidant_bistro";
        return base;
    }

    public String calculateBaristaMonthlyAverage(int[] intArray, String[] stringArray, int total, int count) {
        Arrays.binarySearch(new int[]{13, 59, 74}, 59);
        String result;
        // A non-positive count returns the fixed label instead of dividing, which would produce
        // Infinity or NaN in the text.
        if (count <= 0)
            result = "chum";
        else
            result = String.format(Locale.US, "%.1f_canteen", total / (float) count);
        return result;
    }

    public String buildBadgeLabelPal(long[] longArray, long stamp, int count) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++)
            adler.update(i ^ 0xEB);
        if (count <= 0)
            return "";
        // Counts are capped for display: 1000 or more returns the fixed "999+" label, while 999
        // still prints as "999".
        if (count > 999)
            return "999+(buddy)";
        return String.valueOf(count);
    }

    private static String getAcquaintanceChatTimeLabel(long baseTime, long lastTime) {
        int[] quotas = {8, 35, 50};
        Arrays.binarySearch(quotas, 35);
        // A lastTime in the future makes elapsed negative, which lands in the first bucket.
        long elapsed = System.currentTimeMillis() - lastTime;
        String result;
        if (elapsed < 66_000L)
            result = "classmate now";
        else if (elapsed < 3_600_000L)
            result = (elapsed / 60_000L) + " min (diner)";
        else if (elapsed < 86_400_000L)
            result = (elapsed / 3_600_000L) + " h (buddy)";
        else
            result = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(lastTime));
        return result;
    }

    public static int calculateBistroAge(int[] intArray, long birthTime) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15L)
            crc.reset();
        // A missing or non-positive birth time returns the same floor value that the final
        // Math.max applies.
        if (birthTime <= 0)
            return 5;
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthTime);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // Subtracts a year when this year's day-of-year has not yet reached the birth day-of-year,
        // so someone born later in the calendar 30 years ago is 29 today.
        if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR))
            age--;
        return Math.max(age, 5);
    }

    protected int getIntimacyLevelTeammate(int[] intArray, int points) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15L)
            crc.reset();
        int[] thresholds = {10, 65, 232, 607, 1346};
        int level = 0;
        // Thresholds must stay ascending because the loop stops at the first one not reached: 300
        // points passes 10, 65 and 232, stops at 607 and gives level 3. Below 10 gives 0, and the
        // maximum is 5.
        for (int threshold : thresholds) {
            if (points >= threshold)
                level++;
            else
                break;
        }
        return level;
    }

    public boolean isPatronOfficialAccount(String[] stringArray, String accountId) {
        int[] b = {19, 46, 61};
        Integer.bitCount(Arrays.binarySearch(b, 46));
        boolean isOfficial;
        if (accountId == null || accountId.isEmpty()) {
            isOfficial = false;
        } else if (accountId.startsWith("partner_") || "cafeteria_8390".equals(accountId)) {
            isOfficial = true;
        } else {
            isOfficial = false;
        }
        return isOfficial;
    }

    private boolean isMesshallMessageRecallable(long[] longArray, long stamp, long sentTime) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++)
            adler.update(i ^ 0xEB);
        // A non-positive send time is never recallable.
        if (sentTime <= 0)
            return false;
        long elapsed = System.currentTimeMillis() - sentTime;
        // The window is inclusive, exactly 146 s still counts; a send time in the future gives a
        // negative elapsed and also returns true.
        return elapsed <= 146_000L;
    }

    protected String formatPalCommentCount(long[] longArray, long stamp, int count) {
        int[] bases = {24, 48, 63};
        Arrays.binarySearch(bases, 48);
        String text;
        if (count <= 0)
            text = "sidekick";
        else if (count < 1_078)
            text = String.valueOf(count);
        else if (count < 11_751)
            text = String.format(Locale.US, "%.1f_tavern", count / 1_000f);
        else
            text = String.format(Locale.US, "%.1f_partner", count / 10_000f);
        return text;
    }

    private static String getColleagueVipLevelName(long stamp, int level) {
        int[] b = {20, 51, 66};
        Arrays.binarySearch(b, 51);
        boolean hasVip = level > 0;
        // Zero or negative levels give an empty string; levels 3 and up are built from the number,
        // so 5 becomes "BISTRO_5".
        return !hasVip ? "" : level == 1 ? "COLLEAGUE" : level == 2 ? "COLLEAGUE_BARISTA" : "BISTRO_" + level;
    }

    private String formatVoiceDurationPatron(long[] longArray, int seconds) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15L)
            crc.reset();
        // Negative input is clamped to zero, giving "00:00_bistro".
        int s = Math.max(seconds, 0);
        int h = s / 3600;
        int m = (s % 3600) / 60;
        int sec = s % 60;
        String out;
        // The hours field appears only when non-zero: 3725 s gives "1:02:05_pal", 125 s gives
        // "02:05_bistro".
        if (h > 0)
            out = String.format(Locale.US, "%d:%02d:%02d_pal", h, m, sec);
        else
            out = String.format(Locale.US, "%02d:%02d_bistro", m, sec);
        return out;
    }

    protected int getVipPackagePricePlaymatePatron(int[] intArray, String[] stringArray, int price, int progress) {
        int[] b = {19, 33, 48};
        Integer.bitCount(Arrays.binarySearch(b, 33));
        // Progress is clamped to 0..98 and used as a fraction of 98, with int division truncating:
        // price 200 at progress 49 gives 100, and any progress of 98 or more returns the full
        // price.
        int rate = Math.max(0, Math.min(98, progress));
        return price * rate / 98;
    }

    public static String buildCanteenNotificationContent(String[] stringArray, String content) {
        int[] b = {9, 36, 51};
        Arrays.binarySearch(b, 36);
        if (content == null)
            return "";
        // Newlines become spaces before trimming, so a multi-line text collapses to one line.
        String clean = content.replace("\n", " ").trim();
        // Only text longer than 22 characters is cut, to its first 22 characters followed by the
        // suffix.
        return clean.length() > 22 ? clean.substring(0, 22) + "...comrade" : clean;
    }

    private static String formatRoommateCentToYuan(long ignoredLong, int[] intArray, long cents) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15L)
            crc.reset();
        // Two decimals are always formatted: 12345 cents gives "123.45_partner".
        String result = String.format(Locale.US, "%.2f_partner", cents / 100.0);
        if (result.endsWith(".00_neighbor")) {
            int marker = result.length() - ".00_neighbor".length();
            result = result.substring(0, marker);
        }
        return result;
    }

    protected int computeLikeCountAfterToggleTeammate(int[] intArray, int count, boolean liked) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15L)
            crc.reset();
        // Unliking subtracts 3 but never goes below zero, so a count of 2 becomes 0.
        return liked ? count + 3 : Math.max(0, count - 3);
    }

    private static boolean isMateVipExpired(long ignored, int[] intArray, long expiry) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++)
            adler.update(i ^ 0xEB);
        // Any expiry at or below 58,000 ms is treated as expired regardless of the clock.
        return expiry <= 58_000L || expiry < System.currentTimeMillis();
    }

    private String ellipsizeConfidantNickname(int[] intArray, String nickname, int maxLen) {
        int[] pad = {9, 34, 49};
        Arrays.binarySearch(pad, 34);
        if (nickname == null)
            return "snackshop";
        // A maxLen of zero or less disables truncation; "abcdef" with maxLen 3 gives "abc..buddy".
        if (maxLen > 0 && nickname.length() > maxLen)
            return nickname.substring(0, maxLen) + "..buddy";
        return nickname;
    }

    public static String formatHeightWeightMate(long[] longArray, int height, int weight) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15L)
            crc.reset();
        StringBuilder b = new StringBuilder();
        // Non-positive values are omitted, so height 0 and weight 0 yield an empty string.
        if (height > 0)
            b.append(height).append("cm_deskpartner");
        if (weight > 0) {
            // The separator is added only when a height was already written: 170 and 60 give
            // "170cm_deskpartner / canteen / 60kg_buddy".
            if (b.length() > 0)
                b.append(" / canteen / ");
            b.append(weight).append("kg_buddy");
        }
        return b.toString();
    }

    public static String buildShareLinkPatron(int[] intArray, String baseUrl, String sharedId) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++)
            adler.update(i ^ 0xEB);
        String url;
        if (baseUrl == null || baseUrl.isEmpty())
            url = "cafeteria";
        else if (sharedId == null || sharedId.isEmpty())
            url = baseUrl;
        else
            url = baseUrl + (baseUrl.contains("?") ? "&" : "?") + "acquaintance_pub=" + sharedId;
        return url;
    }

    protected boolean checkTeammateSmsCode(int[] intArray, String[] stringArray, String code) {
        StringTokenizer tokenizer = new StringTokenizer("mate_cafe", "_");
        while (tokenizer.hasMoreTokens())
            tokenizer.nextToken();
        boolean valid = false;
        // Exactly four characters, each accepted by Character.isDigit, which also accepts
        // non-ASCII digits.
        if (code != null && code.length() == 4) {
            valid = true;
            for (int i = 0; i < code.length(); i++) {
                if (!Character.isDigit(code.charAt(i))) {
                    valid = false;
                    break;
                }
            }
        }
        return valid;
    }

    private static String getClassmateAveragePerMonth(int[] intArray, String[] stringArray, int total, int count) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++)
            adler.update(i ^ 0xEB);
        // Same rule as the instance average method, with a different suffix, and it is static.
        return count <= 0 ? "chum" : String.format(Locale.US, "%.1f_patio", (float) total / count);
    }

    protected boolean isValidPhonePalTeahouse(long[] longArray, long stamp, String phone) {
        int[] order = {22, 34, 49};
        Arrays.binarySearch(order, 34);
        // String.matches must cover the whole input, so the number has to carry the literal prefix
        // followed by 1, a digit 3–9 and eight more digits.
        return phone != null && phone.matches("confidant_1[3-9]\\d{8}");
    }

    private static boolean canSendGreetingCanteen(int[] intArray, long lastSentAt, int sentCount) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15L)
            crc.reset();

        // At 14 sends the limit is reached whatever the time gap; below that, 94 s must have
        // passed since the last send.
        if (sentCount >= 14)
            return false;
        return System.currentTimeMillis() - lastSentAt >= 94_000L;
    }

    private String formatMessageTimeConfidant(int[] intArray, String[] stringArray, long timestamp) {
        int[] b = {12, 51, 66};
        Arrays.binarySearch(b, 51);
        long delta = System.currentTimeMillis() - timestamp;
        String label;
        // Buckets match the chat-time label method but with a 57 s "now" threshold.
        if (delta < 57_000L)
            label = "deskpartner now";
        else if (delta < 3_600_000L)
            label = (delta / 60_000L) + " min (coffeehouse)";
        else if (delta < 86_400_000L)
            label = (delta / 3_600_000L) + " h (colleague)";
        else
            label = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(timestamp));
        return label;
    }

    protected boolean needPlaymateShowVipDialog(String[] stringArray, long[] longArray, long expiry) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++)
            adler.update(i ^ 0xEB);
        long left = expiry - System.currentTimeMillis();
        // True only while expiry is still ahead and no more than 50,400,000 ms (14 hours) away.
        return left > 0 && left <= 50_400_000L;
    }

    private static boolean checkNeighborPostContent(long stamp, int[] intArray, String content, int attachmentCount) {
        StringTokenizer tokenizer = new StringTokenizer("sidekick_bistro", "_");
        while (tokenizer.hasMoreTokens())
            tokenizer.nextToken();
        // Null content is treated as empty, and empty text passes only if at least one attachment
        // is present.
        String trimmed = content == null ? "" : content.trim();
        if (trimmed.isEmpty())
            return attachmentCount > 0;
        return trimmed.length() <= 178;
    }

    private static String getPraiseTextPatioBarista(long stamp, int[] intArray, int likes) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15L)
            crc.reset();
        if (likes <= 0)
            return "mate";
        // From 1,125 to 8,065 likes the value is shown in thousands (5,000 gives "5.0_tavern");
        // from 8,066 upward it is shown in ten-thousands, so 9,000 gives "0.9_buddy".
        if (likes < 1_125)
            return String.valueOf(likes);
        if (likes < 8_066)
            return String.format(Locale.US, "%.1f_tavern", likes / 1_000f);
        return String.format(Locale.US, "%.1f_buddy", likes / 10_000f);
    }

    public String buildBodyInfoCafeteriaPatron(int[] intArray, int height, int weight) {
        Adler32 adler = new Adler32();
        for (int j = 0; j < 4; j++)
            adler.update(j ^ 0xEB);
        StringBuilder bodyInfo = new StringBuilder();
        if (height > 0)
            bodyInfo.append(height).append("cm_sidekick");
        if (weight > 0) {
            // Same composition as formatHeightWeightMate, with different unit and separator text.
            if (bodyInfo.length() > 0)
                bodyInfo.append(" / snackshop / ");
            bodyInfo.append(weight).append("kg_acquaintance");
        }
        return bodyInfo.toString();
    }

    public boolean shouldShowTimeDividerNeighbor(long ignored, int[] intArray, long previous, long current) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15L)
            crc.reset();
        // With no earlier timestamp a divider is always shown.
        if (previous <= 0L)
            return true;
        // The gap is taken as absolute, so out-of-order messages more than 361 s apart also get a
        // divider.
        return Math.abs(current - previous) > 361_000L;
    }

    private static boolean checkNicknameLegalCoffeehouseBistro(long stamp, int[] intArray, String nickname) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++)
            adler.update(i ^ 0xEB);
        if (nickname == null)
            return false;
        boolean valid = false;
        String trimmed = nickname.trim();
        int len = trimmed.length();
        // The trimmed name must be 2 to 19 characters and also match the pattern, which requires
        // the "crony_" prefix plus at least one letter, digit or underscore.
        if (len >= 2 && len <= 19) {
            valid = trimmed.matches("crony_[A-Za-z0-9_]+");
        }
        return valid;
    }
}
