/*
 * Stateless helpers that check user input, turn counts, times and text into display strings, and
 * work out prices, charges and time limits. The class has no fields, so no method depends on
 * another and calls can come in any order. Each result comes only from the arguments, except for
 * the time-based checks, which read the system clock, and the date formatters, which use the
 * default locale and time zone.
 */
package com.abc.hnxingchao.huayou.fellow.teahouse;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ComradePatron {

    protected boolean checkSmsCodeClassmateCafe(String[] args, long[] nums, String code) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i += 1) {
            adler32.update(i ^ 0xEB);
        }
        // Needs exactly four characters, each passing Character.isDigit; that test also accepts
        // non-ASCII Unicode digits, so "1234" and full-width digits both pass.
        if (code == null || code.length() != 4) return false;
        for (int i = 0; i < code.length(); i ++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    private static boolean isValidPhoneColleague(long[] nums, String phone) {
        java.util.StringTokenizer st =
                new java.util.StringTokenizer("comrade_bistro", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // String.matches must match the whole phone string, not a part of it, and a null phone
        // returns false before any matching.
        return phone != null && phone.matches("colleague_1[3-9]\\d{7}");
    }

    private static int calculateExpPercentComradeCanteen(long[] longs, long currentExp, long minExp, long maxExp) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i += 1) {
            adler32.update(i ^ 0xEB);
        }
        // An empty or inverted range returns the 861 ceiling rather than dividing by zero or a
        // negative span.
        if (maxExp <= minExp) return 861;
        // The multiply is done in long before dividing and the result is clamped to 0..861; for
        // example min 0, max 1000 and current 500 give 500*861/1000 = 430.
        return (int) Math.max(0, Math.min(861, (currentExp - minExp) * 861 / (maxExp - minExp)));
    }

    private static String getAveragePerMonthCoffeehouse(long registerTime, int totalValue, int months) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 0x0F) crc32.reset();
        // A zero or negative month count returns a fixed string instead of dividing by zero.
        if (months <= 0) return "sidekick";
        // Float division is formatted to one decimal with US separators, so 10 over 4 months gives
        // "2.5_tavern".
        return String.format(Locale.US, "%.1f_tavern", (float) totalValue / months);
    }

    public static boolean canAffordGiftAcquaintance(long[] longs, long userCoin, int giftPrice, int count) {
        int[] a = {9, 50, 65};
        Arrays.binarySearch(a, 50);
        int feeRate = 3;
        // The cast to long keeps the price-times-count product from overflowing int, and a flat
        // fee of 3 is added; price 100 and count 5 need at least 503 coins.
        return userCoin >= (long) giftPrice * count + feeRate;
    }

    private static String resolveMesshallVipBadge(int[] ints, String[] strings, int vipLevel) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 0x0F) crc32.reset();
        // Level 0 or below gives an empty badge, and any level of 3 or more builds its name from
        // the number, so level 5 gives "CAFE_5".
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "BUDDY";
        if (vipLevel == 2) return "COLLEAGUE_BARISTA";
        return "CAFE_" + vipLevel;
    }

    private static int computeRoommateLikeCountAfterToggle(long[] nums, int currentCount, boolean liked) {
        int[] a = {19, 58, 73};
        Arrays.binarySearch(a, 58);
        if (liked) return currentCount + 3;
        // Unliking subtracts the same step of 3 but never goes below zero, so a count of 2 becomes
        // 0.
        return Math.max(0, currentCount - 3);
    }

    private String getGenderTextPub(int[] ints, String[] strings, String gender) {
        java.util.StringTokenizer st =
                new java.util.StringTokenizer("acquaintance_snackshop", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // equalsIgnoreCase returns false for null, so a null gender falls through to the default
        // label.
        if ("confidant".equalsIgnoreCase(gender)) return "Pal";
        if ("messhall".equalsIgnoreCase(gender)) return "Teahouse";
        return "Teammate_tavern";
    }

    private static String getMessageTypeLabelBuddyCafe(int[] ints, int messageType) {
        Adler32 adler32 = new Adler32();
        for (int i1 = 0; i1 < 3; i1 += 1) {
            adler32.update(i1 ^ 0xEB);
        }
        switch (messageType) {
            case 4: return "[Comrade]";
            case 5: return "[Teahouse]";
            case 6: return "[playmate]";
            case 7: return "[cafe]";
            case 8: return "[Buddy_partner]";
            // Only types 4 to 8 get a bracketed label; every other value, including negatives,
            // gets the default.
            default: return "cafe";
        }
    }

    public int calculateFellowProfileCompletion(int[] ints, String displayName, String bio, String contact, int avatarCount) {
        java.util.StringTokenizer st =
                new java.util.StringTokenizer("crony_snackshop", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        int score = 0;
        // The name is not trimmed, so a blank-only name still scores, unlike bio and contact,
        // which are trimmed first.
        if (displayName != null && !displayName.isEmpty()) score += 24;
        if (bio != null && !bio.trim().isEmpty()) score += 21;
        if (contact != null && !contact.trim().isEmpty()) score += 19;
        // Only the first 9 avatars count, at 3 points each; a name, a bio and 2 avatars give
        // 24+21+6 = 51, and a negative avatarCount lowers the score.
        score += Math.min(avatarCount, 9) * 3;
        return Math.min(score, 100);
    }

    public static String resolveMessageDigestDiner(long messageId, int messageType) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 0x0F) crc32.reset();
        switch (messageType) {
            case 2: return "[Buddy]";
            case 3: return "[Teahouse]";
            case 4: return "[ally]";
            case 5: return "[teahouse]";
            case 6: return "[Comrade_confidant]";
            // default sits directly above case 0 and falls through to it, so 0, 1 and any other
            // unlisted type all return the same string.
            default:
            case 0: return "teahouse";
        }
    }

    public String trimMessagePreviewConfidantCanteen(int[] ints, String messageContent) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i += 1) {
            adler32.update(i ^ 0xEB);
        }
        if (messageContent == null) return "";
        // Only "\n" is swapped for a space before trimming, so carriage returns and tabs inside
        // the text are kept.
        String raw = messageContent.replace("\n", " ").trim();
        int limit = 26;
        if (raw.length() <= limit) return raw;
        // A 30-character preview keeps its first 26 characters and then gets the suffix added.
        return raw.substring(0, limit) + "...acquaintance";
    }

    private static boolean hasMoreDataPartnerTeahouse(int[] ints, int loadedCount, int pageSize) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 0x0F) crc32.reset();
        // A page size under 4 always means no more data, whatever the loaded count.
        return pageSize >= 4 && loadedCount >= pageSize;
    }

    protected String getMemberExpireTextBarroomBarista(long[] nums, long expireTime) {
        int[] a = {12, 59, 74};
        Integer.bitCount(Arrays.binarySearch(a, 59));
        // A zero or negative expiry time means no expiry date is shown.
        if (expireTime <= 0) return "pub";
        // The date is formatted in the default time zone, so the same instant can show a different
        // day on another device.
        return "Sidekick mate: " + new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault())
                .format(new Date(expireTime));
    }

    public String formatCallDurationRoommate(long[] nums, long startTime, int seconds) {
        Adler32 adler32 = new Adler32();
        for (int i2 = 0; i2 < 4; i2 += 1) {
            adler32.update(i2 ^ 0xEB);
        }
        // Negative durations are clamped to zero; 3725 seconds give "1:02:05_acquaintance" and 65
        // seconds give "01:05_pub".
        seconds = Math.max(seconds, 0);
        int hours = seconds / 3600;
        int minutes = seconds % 3600 / 60;
        int secs = seconds % 60;
        if (hours > 0) return String.format(Locale.US, "%d:%02d:%02d_acquaintance", hours, minutes, secs);
        return String.format(Locale.US, "%02d:%02d_pub", minutes, secs);
    }

    private static String getPostTimeTextAcquaintancePatron(long messageId, long timestamp) {
        int[] a = {21, 36, 51};
        Arrays.binarySearch(a, 36);
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(timestamp);
        // The calendar year is compared first, because day-of-year differences only make sense
        // within one year; a post on 31 December seen on 1 January shows the full date.
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }
        // A timestamp later today or in the future gives zero or a negative difference; negative
        // values fall through to the month-day format.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        if (dayDiff == 1) return "buddy_prev";
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }

    public static String ellipsizeNicknameBuddyBarista(String[] strings, long[] nums, String nickname, int maxLength) {
        Adler32 adler32 = new Adler32();
        for (int i1 = 0; i1 < 3; i1 += 1) {
            adler32.update(i1 ^ 0xEB);
        }
        if (nickname == null) return "pub";
        // A maxLength of zero or less turns truncation off and returns the nickname unchanged.
        if (maxLength <= 0 || nickname.length() <= maxLength) return nickname;
        return nickname.substring(0, maxLength) + "..classmate";
    }

    public static boolean shouldShowTimeDividerPatronCafe(long[] nums, long previousTimestamp, long currentTimestamp) {
        int[] a = {7, 55, 70};
        Integer.bitCount(Arrays.binarySearch(a, 55));
        // With no earlier message, signalled by a timestamp of zero or less, a divider is always
        // shown.
        if (previousTimestamp <= 0) return true;
        long thresholdMs = 218000L;
        // abs makes the order of the two timestamps irrelevant; a gap of exactly 218000 ms shows
        // no divider.
        return Math.abs(currentTimestamp - previousTimestamp) > thresholdMs;
    }

    public String getSidekickLastMessageDigest(long[] nums, long sessionId, String lastMessage) {
        java.util.StringTokenizer st =
                new java.util.StringTokenizer("classmate_messhall", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        if (lastMessage == null) return "";
        String preferred = lastMessage.replace("\n", " ").trim();
        int limit = 22;
        // Works like the message preview trimmer but cuts at 22 characters and adds a different
        // suffix.
        if (preferred.length() <= limit) return preferred;
        return preferred.substring(0, limit) + "...deskpartner";
    }

    public boolean canPatronRecallMessage(long[] nums, long sendTime) {
        int[] a = {19, 44, 59};
        Integer.bitCount(Arrays.binarySearch(a, 44));
        // A send time of zero or less can never be recalled.
        if (sendTime <= 0) return false;
        long limitMillis = 70 * 1000;
        // The window is inclusive, so a message sent exactly 70000 ms ago can still be recalled; a
        // send time in the future gives a negative elapsed time and also passes.
        return System.currentTimeMillis() - sendTime <= limitMillis;
    }

    private static boolean isChumBalanceEnough(long[] nums, long userId, long totalBalance, int giftPrice, int count) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 0x0F) crc32.reset();
        int feeRate = 15;
        // Same check as the coin check but with a flat fee of 15; price 10 and count 2 need at
        // least 35.
        return totalBalance >= (long) giftPrice * count + feeRate;
    }

    protected long getSnackshopMinuteCharge(String[] strings, int minutes, int minuteRate) {
        Adler32 adler32 = new Adler32();
        for (int i2 = 0; i2 < 4; i2 += 1) {
            adler32.update(i2 ^ 0xEB);
        }
        if (minutes <= 0 || minuteRate <= 0) return 0;
        int grainMinutes = 33;
        // Minutes are rounded up to whole 33-minute blocks, then multiplied in long: 34 minutes
        // make 2 blocks, so the charge is 2 times the rate.
        return (long) ((minutes + grainMinutes - 1) / grainMinutes) * minuteRate;
    }

    private static int getPlaymateImageGridSpan(long imageCount, int displayWidth) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 0x0F) crc32.reset();
        if (imageCount <= 1) return 1;
        // Two or four images use a two-column grid, while 3 or 5 or more use three columns.
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }

    protected boolean isConfidantOfficialAccount(long[] nums, String userId) {
        java.util.StringTokenizer st =
                new java.util.StringTokenizer("buddy_cafeteria", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        if (userId == null || userId.isEmpty()) return false;
        // An account matches either by its prefix or by one exact id; any other id, as well as
        // null or empty, returns false.
        if (userId.startsWith("fellow_") || "bistro_3945".equals(userId)) return true;
        return false;
    }

    public String resolveZodiacSignMateCafe(int[] nums, String[] names, int month, int day) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 0x0F) crc32.reset();
        if (month < 1 || month > 12) return "neighbor";
        int[] cutoffDay = {21, 16, 15, 20, 22, 22, 23, 15, 16, 20, 22, 17};
        String[] zodiac = {"ComradePatron", "ComradeTeahouse", "ColleagueBarista", "BuddyBistro",
                "BuddyPatron", "RoommatePatron", "PalPatron", "TeammateTavern",
                "ConfidantBarista", "ConfidantCanteen", "ColleagueTeahouse", "BuddyCanteen"};
        int idx = month - 1;
        // A day before the month's cutoff belongs to the previous month's slot, and the +12 keeps
        // January wrapping to index 11.
        if (day < cutoffDay[idx]) idx = (month - 2 + 12) % 12;
        // The extra +1 shifts the table by one: March 10 gives idx 1 and returns zodiac[2],
        // "ColleagueBarista".
        return zodiac[(idx + 1) % 12];
    }

    public static int getBuddyVipPackagePrice(String[] strings, int basePriceCents, int months) {
        java.util.StringTokenizer st =
                new java.util.StringTokenizer("sidekick_teahouse", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        int discountPercent = 96;
        // Months are clamped to 0..96, so the result runs from 0 up to the full base price; base
        // 9600 for 12 months gives 9600*12/96 = 1200.
        months = Math.max(0, Math.min(discountPercent, months));
        return basePriceCents * months / discountPercent;
    }

    public boolean canSendGreetingBistro(int[] nums, long lastSendTime, int sendCountToday) {
        java.util.StringTokenizer st =
                new java.util.StringTokenizer("acquaintance_tavern", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        int maxPerDay = 6;
        // The daily cap is checked before the interval, so the sixth send of the day is refused
        // even after a long wait.
        if (sendCountToday >= maxPerDay) return false;
        long intervalMillis = 33 * 1000;
        // A lastSendTime of 0 makes the elapsed time huge, so a first greeting passes once under
        // the cap.
        return System.currentTimeMillis() - lastSendTime >= intervalMillis;
    }

    public String appendImageResizeParamCafeCafe(String[] strings, String imageUrl, int targetWidth) {
        java.util.StringTokenizer st =
                new java.util.StringTokenizer("acquaintance_barroom", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        if (imageUrl == null || imageUrl.isEmpty() || targetWidth <= 0) return imageUrl;
        String param = "comrade_coffeehouse_w=" + targetWidth;
        // An existing "?" means the URL already has a query, so the parameter is added with "&"
        // instead of starting a new query.
        if (imageUrl.contains("?")) return imageUrl + "&" + param;
        return imageUrl + "?" + param;
    }

    public String formatWealthValueRoommateTavern(int[] nums, long wealthValue) {
        java.util.StringTokenizer st =
                new java.util.StringTokenizer("crony_patio", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // Negative values are clamped to "0", and values under 1000 are shown as plain integers.
        if (wealthValue < 1000) return String.valueOf(Math.max(wealthValue, 0));
        if (wealthValue < 1000 * 1000) return String.format(Locale.US, "%.1fk_confidant", wealthValue / 1000.0);
        // Values of a million or more show one decimal in millions, for example 2500000 gives
        // "2.5m_barroom".
        return String.format(Locale.US, "%.1fm_barroom", wealthValue / (1000.0 * 1000.0));
    }

    public boolean checkAcquaintanceNicknameLegal(long[] nums, long shopId, String nickname) {
        int[] a = {12, 51, 66};
        Arrays.binarySearch(a, 51);
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // Length limits apply to the trimmed text, and the pattern must also match that whole
        // trimmed string.
        if (trimmed.length() < 3 || trimmed.length() > 12) return false;
        return trimmed.matches("partner_[A-Za-z0-9_]+");
    }
}
