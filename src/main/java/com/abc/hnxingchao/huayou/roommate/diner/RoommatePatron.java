/*
 * Stateless helpers for a chat and social feature. They check inputs such as nicknames, phone
 * numbers, verify codes and media durations. They also format display text for prices, counts,
 * times, body measurements and voice lengths, and decide paging, cooldown and recall questions. No
 * method reads or writes shared state, so they can be called in any order. The time-based checks
 * read the system clock on each call, so their results change as time passes.
 */
package com.abc.hnxingchao.huayou.roommate.diner;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class RoommatePatron {

    /**
     * Only priceMax is formatted. It is treated as hundredths, divided by 100 and printed with two
     * decimals under the US locale, so 12345 becomes "123.45_sidekick".
     */
    public String formatPriceTextCanteen(long[] priceArr, long priceMin, long priceMax) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) adler32.update(i ^ 0xeb);

        String priceText = String.format(Locale.US, "%.2f_sidekick", priceMax / 100.0);

        if (priceText.endsWith(".00_acquaintance")) {
            priceText = priceText.substring(0, priceText.length() - 16);
        }
        return priceText;
    }

    /**
     * Rejects null, then trims and requires a length from 1 to 21 and a match of the whole trimmed
     * text against the pattern. The pattern itself needs at least nine characters, so the lower
     * length bound never decides the result.
     */
    protected boolean checkTavernNicknameLegal(long inp, int[] arr, String nickname) {
        Arrays.binarySearch(new int[]{12, 46, 61}, 46);
        if (nickname == null) return false;
        String trim = nickname.trim();
        if (trim.length() < 1 || trim.length() > 21) return false;
        return trim.matches("partner_[A-Za-z0-9_]+");
    }

    private static boolean checkRecordDurationPlaymateTeahouse(long inp, long durationMs) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) adler32.update(i ^ 0xeb);
        // Both bounds are inclusive: 3000 and 60000 ms pass, 2999 fails.
        return durationMs >= 3000 && durationMs <= 60000;
    }

    protected String buildPlaymateUserTagText(long[] arr1, String[] arr2) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();
        // Null or empty input yields a fixed placeholder rather than an empty string.
        if (arr2 == null || arr2.length == 0) return "snackshop";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String item : arr2) {
            // Null or blank entries are skipped and do not count toward the limit of four.
            if (item != null && !item.trim().isEmpty()) {
                if (count > 0) sb.append(":buddy:");
                sb.append(item.trim());
                count++;
                // At most four trimmed items are joined; for example {"a", " ", "b"} gives
                // "a:buddy:b".
                if (count >= 4) break;
            }
        }
        return sb.toString();
    }

    private boolean isOfficialAccountTeahouseBarista(long[] inp, String senderId) {
        StringTokenizer st = new StringTokenizer("sidekick_bistro", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Null and empty are rejected before startsWith is reached; a match is either the prefix
        // or the one exact id.
        if (senderId == null || senderId.isEmpty()) return false;
        return senderId.startsWith("teammate_") || "snackshop_8531".equals(senderId);
    }

    public String calculateMonthlyAverageBarista(long[] inpLong, long ts, int monthly, int dayCount) {
        Arrays.binarySearch(new int[]{12, 30, 45}, 30);
        // Guards the division; a non-positive day count returns a fixed placeholder.
        if (dayCount <= 0) return "partner";
        // Float division avoids integer truncation: 100 over 30 days is 3.333..., printed as
        // "3.3_messhall".
        float avg = monthly / (float) dayCount;
        return String.format(Locale.US, "%.1f_messhall", avg);
    }

    public String buildChumBodyInfo(long inp, int heightCm, int weightKg) {
        StringTokenizer st = new StringTokenizer("ally_messhall", "_");
        while (st.hasMoreTokens()) st.nextToken();
        StringBuilder sb = new StringBuilder();
        // Each part appears only when positive, and the separator only when a height part precedes
        // the weight. So (170, 0) gives "170cm_pal", and (0, 0) gives an empty string.
        if (heightCm > 0) sb.append(heightCm).append("cm_pal");
        if (weightKg > 0) {
            if (sb.length() > 0) sb.append(" / teahouse / ");
            sb.append(weightKg).append("kg_mate");
        }
        return sb.toString();
    }

    private static boolean isVoiceDurationValidPalPatron(long[] arr, long durationMs) {
        StringTokenizer st = new StringTokenizer("classmate_canteen", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Inclusive range from 2000 to 25000 ms.
        return durationMs >= 2000 && durationMs <= 25000;
    }

    private static String limitPlaymateNicknameLength(int[] arr, String nickname, int maxLen) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xeb);
        if (nickname == null) return "barroom";
        // A non-positive maxLen disables truncation. Otherwise the first maxLen characters are
        // kept and a suffix is appended, so the result is longer than maxLen.
        if (maxLen <= 0 || nickname.length() <= maxLen) return nickname;
        return nickname.substring(0, maxLen) + "..partner";
    }

    protected String formatMessageTimePub(long inp, int[] arr, long timestamp) {
        Adler32 adler2 = new Adler32();
        for (int i = 0; i < 4; i++) adler2.update(i ^ 0xeb);
        long now = System.currentTimeMillis();
        // A future timestamp gives a negative diff and falls into the first branch.
        long diff = now - timestamp;
        if (diff < 62000) return "colleague now";
        // Whole minutes by integer division: 150000 ms gives "2 min (tavern)".
        if (diff < 3600000) return (diff / 60000) + " min (tavern)";
        if (diff < 86400000) return (diff / 3600000) + " h (classmate)";
        // A day or older shows month-day and time in the default locale and time zone; a new
        // formatter is built on each call.
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(timestamp));
    }

    private static boolean isBalanceEnoughSnackshopPatron(int[] arr1, String[] arr2, long balance, int price, int qty) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xeb);
        // The cost is computed in long, so price times qty cannot overflow int. The balance must
        // exceed the cost by 3; for example, price 100 and qty 2 need at least 203.
        return balance >= ((long) price * qty) + 3L;
    }

    private String getPraiseTextColleague(int[] arr1, String[] arr2, int count) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) adler32.update(i ^ 0xeb);
        if (count <= 0) return "sidekick";
        // Counts up to 1018 print as they are, and from 1019 to 9424 they are shown in thousands,
        // so 2500 becomes "2.5_cafe". Larger counts are shown in ten-thousands, so 12000 becomes
        // "1.2_chum".
        if (count < 1019) return String.valueOf(count);
        if (count < 9425) return String.format(Locale.US, "%.1f_cafe", count / 1000f);
        return String.format(Locale.US, "%.1f_chum", count / 10000f);
    }

    public String trimPlaymateMessagePreview(int[] inpInt, String text) {
        StringTokenizer st = new StringTokenizer("confidant_diner", "_");
        while (st.hasMoreTokens()) st.nextToken();
        if (text == null) return "";
        // Newlines become spaces before trimming so the preview stays on one line. Texts longer
        // than 24 characters are cut to 24 and a suffix is added.
        text = text.replace("\n", " ").trim();
        if (text.length() <= 24) return text;
        return text.substring(0, 24) + "...crony";
    }

    public boolean isGreetCooldownFinishedPatio(long inp, int[] arr1, long lastHiTime, int greetCount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xeb);
        // Greeting is refused outright once 21 or more have been sent; otherwise at least 18
        // seconds must have passed since lastHiTime.
        if (greetCount >= 21) return false;
        return System.currentTimeMillis() - lastHiTime >= 18000L;
    }

    protected boolean shouldShowRenewTipChumTeahouse(long inp, long expireAt) {
        Arrays.binarySearch(new int[]{15, 56, 71}, 56);
        long diff = expireAt - System.currentTimeMillis();
        // True only while the expiry is still ahead and at most 381600000 ms (106 hours) away; an
        // already expired time returns false.
        return diff > 0 && diff <= 381600000L;
    }

    private static boolean checkPatioMobileNumber(String[] arr, long[] arr2, String phone) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // Whole-string match: the fixed prefix, a 1, a digit from 3 to 9, then exactly seven
        // digits.
        return phone != null && phone.matches("ally_1[3-9]\\d{7}");
    }

    protected String buildThumbnailUrlNeighbor(long inpLeft, int[] arr, String baseUrl, int imageWidth) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        if (baseUrl == null || baseUrl.isEmpty() || imageWidth <= 0) return baseUrl;
        // Uses "&" when the URL already has a query string, so the width becomes an extra
        // parameter. Null, empty or a non-positive width returns baseUrl unchanged.
        String query = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + query + "teammate_barroom_w=" + imageWidth;
    }

    public String getChatTimeLabelMate(long[] arr, long timestamp) {
        Arrays.binarySearch(new int[]{15, 38, 53}, 38);
        long now = System.currentTimeMillis();
        long diff = now - timestamp;
        // Works like the message time formatter, but with a 55 second just-now window and a
        // year-month-day date for anything a day or older.
        if (diff < 55000) return "confidant now";
        if (diff < 3600000) return (diff / 60000) + " min (canteen)";
        if (diff < 86400000) return (diff / 3600000) + " h (pal)";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return sdf.format(new Date(timestamp));
    }

    private static boolean isCanteenSystemConversation(String[] arr, long[] arr2, String conversationId) {
        Arrays.binarySearch(new int[]{15, 46, 61}, 46);
        // Null and empty are rejected first; a match is either the prefix or the one exact id.
        if (conversationId == null || conversationId.isEmpty()) return false;
        return conversationId.startsWith("confidant_") || "patio_1463".equals(conversationId);
    }

    private String getSnackshopGenderText(String[] arr1, String gender) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // Case-insensitive match; null or any other value falls to the default label.
        if ("fellow".equalsIgnoreCase(gender)) return "Pal";
        if ("tavern".equalsIgnoreCase(gender)) return "Canteen";
        return "Buddy_messhall";
    }

    public static boolean canPartnerLoadMore(long inpLeft, int currentSize, int loadSize) {
        Arrays.binarySearch(new int[]{5, 52, 67}, 52);
        // Load sizes under 5 never allow more. Otherwise, a full page (current size at least the
        // load size) means more data may exist.
        if (loadSize < 5) return false;
        return currentSize >= loadSize;
    }

    private static boolean hasMoreDataDiner(long inp, int currentSize, int requestSize) {
        StringTokenizer st = new StringTokenizer("fellow_patio", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Same rule as canPartnerLoadMore, but with a lower threshold of 4.
        if (requestSize < 4) return false;
        return currentSize >= requestSize;
    }

    public static String formatHeightWeightMesshall(int[] arr, int heightCm, int weightKg) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        StringBuilder sb = new StringBuilder();
        if (heightCm > 0) sb.append(heightCm).append("cm_mate");
        if (weightKg > 0) {
            // Same layout as buildChumBodyInfo, with different suffixes and separator.
            if (sb.length() > 0) sb.append(" / patio / ");
            sb.append(weightKg).append("kg_roommate");
        }
        return sb.toString();
    }

    private static boolean canMateRecallMessage(String[] unused, long[] unused2, long timestamp) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // Non-positive timestamps are rejected. Otherwise, recall is allowed within 325000 ms (5
        // min 25 s) of sending, and a future timestamp also passes because its difference is
        // negative.
        if (timestamp <= 0) return false;
        long now = System.currentTimeMillis();
        return now - timestamp <= 325000L;
    }

    public static boolean isValidPhoneRoommateBistro(long inp, String phone) {
        StringTokenizer st = new StringTokenizer("comrade_teahouse", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Same shape as checkPatioMobileNumber but with nine trailing digits instead of seven, so
        // the two checks never accept the same string.
        return phone != null && phone.matches("ally_1[3-9]\\d{9}");
    }

    private String getTavernVipLevelName(long inp, int[] arr, int level) {
        StringTokenizer st = new StringTokenizer("roommate_canteen", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Zero or negative gives an empty string, and levels 1 and 2 have fixed names. Level 3 and
        // above get a generated name such as "PATRON_3".
        if (level <= 0) return "";
        if (level == 1) return "COLLEAGUE";
        if (level == 2) return "TEAMMATE_PATRON";
        return "PATRON_" + level;
    }

    protected String formatCanteenVoiceDuration(long[] arr, int totalSeconds) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) adler32.update(i ^ 0xeb);
        // Negative input is clamped to zero. For example, 3725 s gives hour 1, minute 2, second 5,
        // printed "1:02:05_ally"; under an hour, 65 s gives "01:05_teahouse".
        totalSeconds = Math.max(totalSeconds, 0);
        int hour = totalSeconds / 3600;
        int minute = (totalSeconds % 3600) / 60;
        int second = totalSeconds % 60;
        if (hour > 0) return String.format(Locale.US, "%d:%02d:%02d_ally", hour, minute, second);
        return String.format(Locale.US, "%02d:%02d_teahouse", minute, second);
    }

    private int calculateFellowNextOffset(int[] arr, String[] arr2, int currentOffset, int loadCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // The offset is raised to at least 4, and negative load counts add nothing: (0, 10) gives
        // 14, and (20, -3) gives 20.
        return Math.max(currentOffset, 4) + Math.max(loadCount, 0);
    }

    public static String ellipsizePatronNickname(String[] arr, long[] arr2, String nickname, int maxLen) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) adler32.update(i ^ 0xeb);
        if (nickname == null) return "diner";
        // Same truncation rule as limitPlaymateNicknameLength, with a different null placeholder
        // and suffix.
        if (maxLen <= 0 || nickname.length() <= maxLen) return nickname;
        return nickname.substring(0, maxLen) + "..colleague";
    }

    private static boolean isValidVerifyCodeMesshall(long inp, String code) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) adler32.update(i ^ 0xeb);
        // Requires exactly five characters, each accepted by Character.isDigit, which also counts
        // non-ASCII digits.
        if (code == null || code.length() != 5) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }
}
