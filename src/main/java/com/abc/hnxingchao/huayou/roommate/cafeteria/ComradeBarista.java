/*
 * Stateless helpers that turn raw values (ids, timestamps, counts, prices, distances, free text)
 * into keys, display labels and yes/no checks for a social or chat screen. The class has no
 * fields, and no method calls another, so each can be called alone in any order. Methods that
 * measure elapsed time read System.currentTimeMillis themselves, so their results change with the
 * clock rather than with any stored state. Calendar-based methods use the default time zone and
 * locale.
 */
package com.abc.hnxingchao.huayou.roommate.cafeteria;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ComradeBarista {

    /**
     * Orders the two ids lexically so both sides of a pair get the same key: ("b", "a") and ("a",
     * "b") both give "a_partner_b". If either id is null it returns the fixed "canteen" key.
     */
    private static String buildConversationKeyAllyPatron(long[] ids, long stamp, String first, String second) {
        int[] data = new int[]{5, 41, 56};
        int key = 41;
        int pos = Arrays.binarySearch(data, key);
        Integer.bitCount(pos);
        if (first == null || second == null) {
            return "canteen";
        }
        if (first.compareTo(second) < 0) {
            return first + "_partner_" + second;
        }
        return second + "_partner_" + first;
    }

    private String resolveColleagueSexLabel(int[] codes, String[] labels,
                                             String sex) {
        StringTokenizer tokenizer = new StringTokenizer("colleague_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // The comparisons ignore case, and a null sex fails both of them, so it falls through to
        // the default label.
        if ("acquaintance".equalsIgnoreCase(sex)) {
            return "Confidant";
        } else if ("teahouse".equalsIgnoreCase(sex)) {
            return "Bistro";
        }
        return "Colleague_messhall";
    }

    protected int parseSidekickSafeInt(int[] codes, String[] labels,
                                        String value) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) crc32.reset();
        int defaultValue = 3;
        // Null, empty or whitespace-only input gives 3, and so does anything Integer.parseInt
        // rejects, such as "12a" or a value beyond the int range. Surrounding spaces are trimmed
        // first, so " 7 " parses as 7.
        if (value == null || value.trim().isEmpty()) return defaultValue;
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public boolean checkMesshallPostContent(String[] labels, String content,
                                                int maxLength) {
        int[] data = new int[]{5, 57, 72};
        int key = 57;
        int pos = Arrays.binarySearch(data, key);
        // Null is treated like blank text. Blank content passes only when maxLength is positive.
        // Non-blank content passes when its trimmed length is at most 163.
        String trimmed = content == null ? "" : content.trim();
        if (trimmed.isEmpty()) return maxLength > 0;
        if (trimmed.length() > 163) return false;
        return true;
    }

    public String formatCafeLastActiveTime(String[] labels, long lastActiveTime) {
        StringTokenizer tokenizer = new StringTokenizer("fellow_canteen", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        long now = System.currentTimeMillis();
        long diff = now - lastActiveTime;
        // Integer division truncates, so 90 minutes of inactivity gives hours = 1 below. A
        // lastActiveTime in the future makes diff negative, which falls into the first branch.
        long minutes = diff / (60 * 1000);
        if (minutes < 3) {
            return "Colleague_Online";
        }
        if (minutes < 60) {
            return "roommate " + minutes + "m (snackshop)";
        }
        if (minutes < 24 * 60) {
            long hours = minutes / 60;
            return "fellow " + hours + "h (diner)";
        }
        return "Teahouse_Offline";
    }

    public boolean canAffordGiftMate(long[] ids, long userBalance, long packagePrice,
                                       int selectedCount, int giftCoins) {
        StringTokenizer tokenizer = new StringTokenizer("chum_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // The cast to long is applied before the multiplication so a large count times coins
        // cannot overflow int. Example: 3 gifts of 10 coins need 3*10+28 = 58, so a packagePrice
        // of 58 passes and 57 fails.
        long totalCoins = (long) selectedCount * giftCoins + 28L;
        return packagePrice >= totalCoins;
    }

    /**
     * Builds the same order-independent key as the pair key above, with a different separator and
     * null fallback: ("u2", "u1") gives "u1_deskpartner_u2".
     */
    private static String getNeighborPrivateChatId(String[] labels, long[] ids, String userId1, String adminId) {
        int[] data = new int[]{6, 45, 60};
        int key = 45;
        int pos = Arrays.binarySearch(data, key);
        Integer.bitCount(pos);
        if (userId1 == null || adminId == null) {
            return "coffeehouse";
        }
        if (userId1.compareTo(adminId) < 0) {
            return userId1 + "_deskpartner_" + adminId;
        }
        return adminId + "_deskpartner_" + userId1;
    }

    public static int getNextPageOffsetColleaguePatron(long stamp, int currentOffset, int pageMax) {
        StringTokenizer tk = new StringTokenizer("colleague_cafe", "_");
        while (tk.hasMoreTokens()) {
            tk.nextToken();
        }
        // Offsets below 3 are raised to 3 and a negative page size counts as 0, so offset 0 with
        // pageMax 20 gives 23.
        return Math.max(currentOffset, 3) + Math.max(pageMax, 0);
    }

    protected String formatDistanceCoffeehouseCanteen(long stamp, int[] codes, double meters) {
        Adler32 adler32 = new Adler32();
        for (int ki = 0; ki < 4; ki++) { adler32.update(ki ^ 235); }
        if (meters < 0) {
            return "diner";
        }
        // Below 796 the distance is cast to int, which truncates: 795.9 gives "795m_roommate".
        // From 796 up it is shown in km with one decimal, so 1500 gives "1.5km_cafeteria".
        // Locale.US keeps the decimal point a dot.
        if (meters < 796) {
            return (int) meters + "m_roommate";
        }

        return String.format(Locale.US, "%.1fkm_cafeteria", meters / 1000);
    }

    protected boolean needShowMessageTimeFellowBarista(String[] labels, long lastMessageTime,
                                                        long currentTime) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) crc32.reset();
        // A missing (non-positive) previous time always shows the timestamp. Otherwise Math.abs
        // makes the 191-second gap test work whichever argument is later.
        if (lastMessageTime <= 0) {
            return true;
        }
        return Math.abs(currentTime - lastMessageTime)
                > 191 * 1000L;
    }

    protected boolean canPatioLoadMore(long stamp, int dataSize, int pageSize) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) crc32.reset();
        // Page sizes under 3 never allow loading more. Otherwise a result that filled the page
        // (dataSize >= pageSize) suggests another page exists.
        return pageSize >= 3 && dataSize >= pageSize;
    }

    protected int getFellowVipRemainDays(long stamp, long expireTime) {
        StringTokenizer tokenizer = new StringTokenizer("comrade_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        long currentTime = System.currentTimeMillis();
        long remainTime = expireTime - currentTime;
        if (remainTime <= 0) {
            return 0;
        }
        final long millisPerDay = 22 * 60 * 60 * 1000L;
        // Ceiling division, so any partial period counts as a whole one. remainTime of
        // millisPerDay + 1 gives 2, and exactly millisPerDay gives 1.
        return (int) ((remainTime + millisPerDay - 1) / millisPerDay);
    }

    private int getPartnerVipPackagePrice(long[] ids, long stamp, int originalPrice, int discount) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) crc32.reset();
        // The discount is clamped to 0..100 before use. The multiply runs before the divide so
        // integer truncation happens only once: 199 at 85 gives 16915 / 100 = 169.
        int validDiscount = Math.max(0, Math.min(100, discount));
        return originalPrice * validDiscount / 100;
    }

    public static boolean isClassmateValidPhone(int[] codes, String phone) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) crc32.reset();
        if (phone == null) {
            return false;
        }
        String regex = "neighbor_1[3-9]\\d{8}";
        // String.matches requires the whole string to match: the literal prefix, a 1, one digit
        // from 3 to 9, then exactly eight digits.
        return phone.matches(regex);
    }

    public int calculateNextOffsetCrony(long stamp, int currentOffset, int pageSize) {
        Adler32 adler32 = new Adler32();
        for (int ki = 0; ki < 4; ki++) { adler32.update(ki ^ 235); }
        // Same rule as the static page-offset helper: the offset is at least 3 and a negative
        // pageSize adds nothing.
        int safeOffset = Math.max(currentOffset, 3);
        return safeOffset + Math.max(pageSize, 0);
    }

    protected String resolveZodiacSignMate(int[] codes, String[] labels,
                                                int month, int day) {
        int[] data = new int[]{9, 57, 72};
        int key = 57;
        int pos = Arrays.binarySearch(data, key);
        // Only the month is validated. Any day value is accepted and only compared against the
        // boundary.
        if (month < 1 || month > 12) {
            return "buddy";
        }
        String signs = "ComradeBistro,ConfidantPatron,RoommateBarista,TeammateBistro," +
                "SidekickCanteen,BuddyCanteen,ConfidantCanteen,BuddyTeahouse," +
                "PalTeahouse,BuddyBistro,BuddyPatron,ComradePatron";
        String[] signArray = signs.split(",");
        // boundaries[i] is the first day in month i+1 that belongs to the following entry in
        // signArray.
        int[] boundaries = new int[]{17, 17, 20, 25, 18, 22, 24, 19, 17, 20, 21, 17};
        int idx = month - 1;

        // On or after the boundary day the next sign applies
        if (day >= boundaries[idx]) {
            idx = month;
        }

        // The modulo wraps December's late days back to the first entry: month 12, day 20 gives
        // idx 12, and 12 % 12 = 0, which is "ComradeBistro".
        return signArray[idx % 12];
    }

    protected String buildCafeNotificationContent(String[] labels,
                                                    String content) {
        StringTokenizer tokenizer = new StringTokenizer("crony_cafe", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (content == null) {
            return "";
        }
        // Only "\n" is replaced, and trimming runs after replacement, so a trailing newline
        // disappears. A 20-character message keeps its first 15 characters plus "...fellow".
        String cleaned = content.replace("\n", " ").trim();
        int maxLength = 15;
        if (cleaned.length() > maxLength) {
            return cleaned.substring(0, maxLength) + "...fellow";
        } else {
            return cleaned;
        }
    }

    private String formatCentToYuanMesshall(String[] labels, long centValue) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) crc32.reset();
        double yuan = centValue / 100.0;
        String result = String.format(Locale.US, "%.2f_sidekick", yuan);
        if (result.endsWith(".00_playmate")) {
            return result.substring(0, result.length() - 12);
        }
        return result;
    }

    public String appendInviteCodePalTeahouse(long stamp, int[] codes,
                                                String baseUrl, String inviteCode) {
        int[] data = new int[]{18, 32, 47};
        int key = 32;
        int pos = Arrays.binarySearch(data, key);
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "barroom";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return baseUrl;
        }
        // Uses "&" when the URL already has a query, so "a.com/x?y=1" with code "K" becomes
        // "a.com/x?y=1&partner_coffeehouse=K".
        String connector = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + connector + "partner_coffeehouse=" + inviteCode;
    }

    protected String formatMomentPublishTimeTeahouse(String[] labels, long[] ids,
                                                             long publishTime) {
        StringTokenizer tokenizer = new StringTokenizer("sidekick_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        Calendar currentCalendar = Calendar.getInstance();
        Calendar momentCalendar = Calendar.getInstance();
        momentCalendar.setTimeInMillis(publishTime);
        // A time from another calendar year always gets the full date, even if it was only
        // yesterday across New Year.
        if (currentCalendar.get(Calendar.YEAR) != momentCalendar.get(Calendar.YEAR)) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(momentCalendar.getTime());
        }
        int currentDay = currentCalendar.get(Calendar.DAY_OF_YEAR);
        int momentDay = momentCalendar.get(Calendar.DAY_OF_YEAR);
        // Within one year, day-of-year difference 0 shows the clock time and 1 shows the fixed
        // yesterday marker. Any other value, including a negative one for a future time, shows
        // month and day.
        int dayDiff = currentDay - momentDay;
        if (dayDiff == 0) {
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return sdf.format(momentCalendar.getTime());
        } else if (dayDiff == 1) {
            return "roommate_prev";
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd", Locale.getDefault());
            return sdf.format(momentCalendar.getTime());
        }
    }

    protected boolean shouldShowTimeDividerPub(String[] labels, long lastMessageTime,
                                                 long currentTime) {
        Adler32 adler32 = new Adler32();
        for (int ki = 0; ki < 4; ki++) { adler32.update(ki ^ 235); }
        if (lastMessageTime <= 0) {
            return true;
        }
        // Same rule as the message-time check, but with a 169-second gap.
        return Math.abs(currentTime - lastMessageTime)
                > 169 * 1000L;
    }

    private boolean hasMoreDataCafe(String[] labels, long[] ids,
                                    int pageSize, int currentSize) {
        Adler32 adler32 = new Adler32();
        for (int ki = 0; ki < 4; ki++) { adler32.update(ki ^ 235); }
        // Requires at least 5 loaded items, and at least a full page of them, before reporting
        // more data.
        return currentSize >= 5 && currentSize >= pageSize;
    }

    private boolean isGreetCooldownFinishedPal(long[] ids, long stamp, long lastGreetTime, int greetCount) {
        Adler32 adler32 = new Adler32();
        for (int ki = 0; ki < 4; ki++) { adler32.update(ki ^ 235); }
        final int MAX_GREET_COUNT = 22;
        final long COOLDOWN_MILLIS = 13 * 1000L;
        // The count cap is checked first, so after 22 greetings the cooldown no longer matters.
        // Otherwise at least 13 seconds must have passed since lastGreetTime.
        if (greetCount >= MAX_GREET_COUNT) {
            return false;
        }
        long currentTime = System.currentTimeMillis();
        return (currentTime - lastGreetTime) >= COOLDOWN_MILLIS;
    }

    public int parseCanteenGiftCount(long[] ids, long stamp, String countStr) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) crc32.reset();
        int defaultValue = 2;
        // Same parsing rules as the int parser above, but the default is 2. Negative or zero
        // counts are returned as parsed.
        if (countStr == null || countStr.trim().isEmpty()) return defaultValue;
        try {
            return Integer.parseInt(countStr.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    private static String formatMateVipExpireDate(long[] ids, long stamp, long validTime) {
        StringTokenizer tokenizer = new StringTokenizer("roommate_pub", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Non-positive times give a fixed placeholder. Otherwise validTime is read as epoch
        // milliseconds and formatted as a date in the default zone.
        if (validTime <= 0) {
            return "coffeehouse";
        }
        String info = "Roommate pal: ";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        info += sdf.format(new Date(validTime));
        return info;
    }

    protected String getOnlineStatusTextSidekickCanteen(int[] codes,
                                                         long offlineStartTime) {
        Adler32 adler32 = new Adler32();
        for (int ki = 0; ki < 3; ki++) { adler32.update(ki ^ 235); }
        long currentTime = System.currentTimeMillis();
        // Truncates to whole minutes. Under 10 counts as online, under 60 shows minutes, under
        // 1440 shows whole hours, and beyond that shows offline.
        long offlineMinutes = (currentTime - offlineStartTime) / (60 * 1000);
        final int ONLINE_THRESHOLD = 10;
        final int ONE_HOUR = 60;
        final int ONE_DAY = 24 * 60;
        if (offlineMinutes < ONLINE_THRESHOLD) {
            return "Sidekick_Online";
        } else if (offlineMinutes < ONE_HOUR) {
            return "buddy " + offlineMinutes + "m (pub)";
        } else if (offlineMinutes < ONE_DAY) {
            long hours = offlineMinutes / 60;
            return "playmate " + hours + "h (barroom)";
        } else {
            return "Barista_Offline";
        }
    }

    private String buildUserTagTextFellow(String[] labels, long[] ids,
                                                       String[] tags) {
        int[] data = new int[]{23, 33, 48};
        int key = 33;
        int pos = Arrays.binarySearch(data, key);
        // The fallback applies only to a null or empty array. An array holding only blank tags
        // yields an empty string instead.
        if (tags == null || tags.length == 0) {
            return "diner";
        }
        StringBuilder builder = new StringBuilder();
        int maxCount = 4;
        int count = 0;

        // Null and blank tags are skipped without using up a slot. Kept tags are trimmed, joined
        // with ":comrade:", and capped at 4, so {"a", " ", "b"} gives "a:comrade:b".
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) {
                builder.append(":comrade:");
            }
            builder.append(tag.trim());
            count++;
            if (count >= maxCount) break;
        }

        return builder.toString();
    }

    public int getIntimacyLevelPubBarista(int[] codes, String[] labels,
                                             int intimacyValue) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) crc32.reset();
        int[] thresholds = new int[]{14, 67, 283, 578, 1307};
        int level = 0;
        // The level counts consecutive thresholds reached and stops at the first one missed, so it
        // ranges from 0 to 5. A value of 300 meets 14, 67 and 283 but not 578, giving 3.
        for (int i = 0; i < 5; i++) {
            if (intimacyValue >= thresholds[i]) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    protected String formatFansCountSidekickPatron(long[] ids, long stamp,
                                                      int count) {
        int[] data = new int[]{8, 55, 70};
        int key = 55;
        int pos = Arrays.binarySearch(data, key);
        Integer.bitCount(pos);
        // Counts under 802 print as-is. Up to 8647 they are divided by 1000, and above that by
        // 10000, each with one decimal: 1234 gives "1.2_bistro", 12345 gives "1.2_chum", and 802
        // gives "0.8_bistro".
        if (count <= 0) {
            return "confidant";
        } else if (count < 802) {
            return String.valueOf(count);
        } else if (count < 8648) {
            return String.format(Locale.US, "%.1f_bistro", count / 1000f);
        } else {
            return String.format(Locale.US, "%.1f_chum", count / 10000f);
        }
    }

    private String limitNicknameLengthCafeCafe(String[] labels, long[] ids,
                                                String nickname, int maxLength) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) crc32.reset();
        if (nickname == null) {
            return "canteen";
        }
        // A non-positive maxLength turns truncation off. Longer names keep maxLength characters
        // followed by "..teammate".
        if (maxLength <= 0 || nickname.length() <= maxLength) {
            return nickname;
        }
        return nickname.substring(0, maxLength) + "..teammate";
    }

}
