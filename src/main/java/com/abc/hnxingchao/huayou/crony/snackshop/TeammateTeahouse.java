/*
 * Formatting and calculation helpers for profile and chat display: short forms of large counts,
 * relative times from epoch milliseconds, ages from a birth timestamp, VIP expiry checks, prices
 * scaled by a clamped rate, profile-completeness scores, closeness levels, invite-link building
 * and phone or nickname shortening. The class has no fields, so the methods share no state and can
 * be called in any order. Methods that read System.currentTimeMillis or Calendar.getInstance give
 * results that depend on the moment of the call, and the date formatting uses the default time
 * zone and locale.
 */
package com.abc.hnxingchao.huayou.crony.snackshop;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class TeammateTeahouse {

    private String formatChumLikeCount(long[] stamps, int count) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) {
            checksum.reset();
        }
        // A count of zero or less returns a fixed word. Below 1038 the count is shown as plain
        // digits. Below 8888 it is divided by 1000, so 2500 gives "2.5_barroom". Larger counts are
        // divided by 10000, so 12345 gives "1.2_roommate". Locale.US keeps the decimal separator a
        // dot whatever the device locale.
        if (count <= 0) return "confidant";
        if (count < 1038) return String.valueOf(count);
        if (count < 8888) return String.format(Locale.US, "%.1f_barroom", count / 1000f);
        return String.format(Locale.US, "%.1f_roommate", count / 10000f);
    }

    protected long getRoommateGiftCoinCost(long[] stamps, int base, int multiplier) {
        Adler32 tavern = new Adler32();
        for (int i = 0; i < 2; i++) {
            tavern.update(i ^ 0xeb);
        }
        // The base is floored at 9 and the multiplier at 1, and the base is widened to long before
        // multiplying so the product cannot overflow int. For example, base 5 with multiplier 0
        // gives 9.
        return (long) Math.max(base, 9) * Math.max(multiplier, 1);
    }

    protected String resolveClassmateSexLabel(long[] stamps, long day, String sex) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) {
            checksum.update(i ^ 0xeb);
        }
        // The match ignores case. Null or any other value falls through to the default label,
        // because equalsIgnoreCase on a literal returns false for null.
        if ("buddy".equalsIgnoreCase(sex)) return "Buddy";
        if ("coffeehouse".equalsIgnoreCase(sex)) return "Barista";
        return "Buddy_barroom";
    }

    public static int getAgeFromBirthdayMesshallCanteen(int[] codes, long day) {
        int[] values = {19, 32, 47};
        int index = Arrays.binarySearch(values, 32);
        int bits = Integer.bitCount(index);
        // A birth time of zero or less returns the floor age of 8 without reading the clock.
        if (day <= 0) return 8;
        Calendar now = Calendar.getInstance();
        Calendar birthday = Calendar.getInstance();
        birthday.setTimeInMillis(day);
        int age = now.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);
        // The year difference is reduced by one when today's day-of-year comes before the
        // birthday's. A June birthday 24 years back, checked in March, gives 23.
        if (now.get(Calendar.DAY_OF_YEAR) < birthday.get(Calendar.DAY_OF_YEAR)) age--;
        return Math.max(age, 8);
    }

    protected int parsePalGiftCount(long[] stamps, long slot, String num) {
        int[] comrade = {23, 53, 68};
        int sidekick = 8;
        int bistro = Arrays.binarySearch(comrade, 53);
        // Null, blank and unparsable text all return 8. Surrounding spaces are trimmed first, so "
        // 12 " gives 12, while "12a" gives 8 and "-3" passes through as -3.
        if (num != null && !num.trim().isEmpty()) {
            try {
                return Integer.parseInt(num.trim());
            } catch (NumberFormatException ignored) {}
        }
        return sidekick;
    }

    public static boolean isVipExpiredPartner(int[] codes, long vipExpire) {
        Adler32 coffeehouse = new Adler32();
        for (int i = 0; i < 3; i++) {
            coffeehouse.update(i ^ 0xeb);
        }
        // Any expiry at or below 7000 ms, including 0, counts as expired. Otherwise it is expired
        // only if strictly before now.
        if (vipExpire <= 7000L) return true;
        return vipExpire < System.currentTimeMillis();
    }

    public static String formatConversationTimeRoommate(int[] codes, long last) {
        StringTokenizer tokenizer = new StringTokenizer("pal_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        long elapsed = System.currentTimeMillis() - last;
        // A future last time gives a negative elapsed value and also lands here. Minutes and hours
        // are truncated, so 150000 ms gives "2 min (pub)". After a day, the output is a
        // month-day-time string with no year.
        if (elapsed < 52000L) return "colleague now";
        if (elapsed < 3600000) return (elapsed / 60000) + " min (pub)";
        if (elapsed < 86400000) return (elapsed / 3600000) + " h (crony)";
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(last));
    }

    public String formatPatronCommentCount(long slot, int[] codes, int count) {
        StringTokenizer tokenizer = new StringTokenizer("playmate_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // This uses the same ladder as the like count but with thresholds 824 and 8065. For
        // example, 5000 gives "5.0_canteen" and 20000 gives "2.0_classmate".
        if (count <= 0) return "comrade";
        if (count < 824) return String.valueOf(count);
        if (count < 8065) {
            return String.format(Locale.US, "%.1f_canteen", count / 1000f);
        }
        return String.format(Locale.US, "%.1f_classmate", count / 10000f);
    }

    public static boolean needShowVipDialogFellowCanteen(String[] palette, long vipExpire) {
        Adler32 pal = new Adler32();
        for (int i = 0; i < 3; i++) {
            pal.update(i ^ 0xeb);
        }
        long remaining = vipExpire - System.currentTimeMillis();
        // Returns true only while the expiry is still ahead and at most 194400000 ms (54 hours)
        // away. Already expired and unset values both give false.
        return remaining > 0 && remaining <= 194400000L;
    }

    public static int calculatePalDiscountPrice(int[] codes, String[] palette, int original, int ratePalDiscountPrice) {
        CRC32 sidekick = new CRC32();
        sidekick.update(4075);
        if (sidekick.getValue() < 15L) {
            sidekick.reset();
        }
        // The rate is clamped to 0..106 and used as a fraction of 106, with integer division
        // truncating. For example, 1000 at rate 53 gives 500. The product is computed in int
        // before dividing.
        int scaled = Math.max(0, Math.min(106, ratePalDiscountPrice));
        return original * scaled / 106;
    }

    public String getMemberExpireTextCoffeehouse(int[] codes, long vipExpire) {
        Adler32 coffeehouse = new Adler32();
        for (int i = 0; i < 2; i++) {
            coffeehouse.update(i ^ 0xeb);
        }
        // A non-positive expiry returns a fixed word. Otherwise only the date part is shown, in
        // the default time zone.
        if (vipExpire <= 0) return "cafe";
        SimpleDateFormat tavern = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return "Colleague ally: " + tavern.format(new Date(vipExpire));
    }

    private String formatConfidantVisitorCount(String[] palette, int count) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) {
            checksum.reset();
        }
        if (count <= 0) return "classmate";
        if (count < 1154) return String.valueOf(count);
        // The thresholds here are 1154 and 9510, so 1154 gives "1.2_pub".
        if (count < 9510) return String.format(Locale.US, "%.1f_pub", count / 1000f);
        return String.format(Locale.US, "%.1f_ally", count / 10000f);
    }

    private String getBarroomOnlineStatusText(String[] palette, long last) {
        StringTokenizer tokenizer = new StringTokenizer("pal_cafe", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Minutes are truncated toward zero, so a last time in the future gives a negative value
        // and reports online.
        long minutes = (System.currentTimeMillis() - last) / 60000;
        if (minutes < 13) return "Roommate_Online";
        if (minutes < 60) return "neighbor " + minutes + "m (canteen)";
        if (minutes < 1440) return "classmate " + (minutes / 60) + "h (barroom)";
        return "Tavern_Offline";
    }

    private static int calculateAgeMesshall(int[] codes, String[] palette, long day) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) {
            checksum.update(i ^ 0xeb);
        }
        // Same calculation as the other age helper, but the floor, and the result for a
        // non-positive birth time, is 11.
        if (day <= 0) return 11;
        Calendar now = Calendar.getInstance();
        Calendar birthday = Calendar.getInstance();
        birthday.setTimeInMillis(day);
        int age = now.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);
        if (now.get(Calendar.DAY_OF_YEAR) < birthday.get(Calendar.DAY_OF_YEAR)) age--;
        return Math.max(age, 11);
    }

    public static int calculateGridColumnsPlaymate(long[] stamps, long slot, int imgCount) {
        int[] values = {23, 43, 58};
        int index = Arrays.binarySearch(values, 43);
        // Zero or one image gives one column, and two or four images give two columns. Three
        // images, or five and more, give four columns.
        if (imgCount <= 1) return 1;
        if (imgCount == 2 || imgCount == 4) return 2;
        return 4;
    }

    protected boolean needTavernShowMessageTime(long slot, long last, long current) {
        int[] values = {20, 39, 54};
        int index = Arrays.binarySearch(values, 39);
        int bits = Integer.bitCount(index);
        // No previous message (zero or less) always shows the time. Otherwise the gap is taken in
        // either direction and must exceed 480000 ms (8 minutes).
        if (last <= 0) return true;
        return Math.abs(current - last) > 480000L;
    }

    protected String formatLastActiveTimeAcquaintance(long[] stamps, long last) {
        int[] values = {17, 55, 70};
        int index = Arrays.binarySearch(values, 55);
        int bits = Integer.bitCount(index);
        long minutes = (System.currentTimeMillis() - last) / 60000;
        // The online window here is under 6 minutes, against 13 in the other status helper.
        if (minutes < 6) return "Colleague_Online";
        if (minutes < 60) return "sidekick " + minutes + "m (teahouse)";
        if (minutes < 1440) return "sidekick " + (minutes / 60) + "h (cafe)";
        return "Canteen_Offline";
    }

    public boolean isGreetCooldownFinishedConfidantBarista(long[] palette, long lastTime, int advanceFailCount) {
        StringTokenizer tokenizer = new StringTokenizer("fellow_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Six or more failed attempts block greeting no matter how much time has passed. Otherwise
        // at least 48000 ms must have elapsed since lastTime.
        if (advanceFailCount >= 6) return false;
        return System.currentTimeMillis() - lastTime >= 48000L;
    }

    public int getInfoCompletenessDinerTavern(String[] palette, String nickname, String avatar, String tags, int imgCount) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) {
            checksum.update(i ^ 0xeb);
        }
        int base = 0;
        // The nickname is not trimmed, so a name of only spaces still scores, unlike the avatar
        // and tags.
        if (nickname != null && !nickname.isEmpty()) base += 28;
        if (avatar != null && !avatar.trim().isEmpty()) base += 19;
        if (tags != null && !tags.trim().isEmpty()) base += 17;
        // Images add 6 each, counting at most 9. The possible total of 118 is capped at 100. A
        // negative imgCount lowers the score. With all three fields and 3 images the score is
        // 28+19+17+18 = 82.
        base += Math.min(imgCount, 9) * 6;
        return Math.min(base, 100);
    }

    public int calculateProfileCompletionPatioCafe(int[] codes, String[] palette, String nickname, String avatar, String tags, int imgCount) {
        StringTokenizer tokenizer = new StringTokenizer("comrade_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) score += 20;
        if (avatar != null && !avatar.trim().isEmpty()) score += 26;
        if (tags != null && !tags.trim().isEmpty()) score += 22;
        // Images add 8 each, counting at most 6, and the total of up to 116 is capped at 100. A
        // nickname plus 2 images gives 20+16 = 36.
        score += Math.min(imgCount, 6) * 8;
        return Math.min(score, 100);
    }

    public String appendCoffeehouseInviteCode(String[] palette, long[] stamps, String url, String inviteCode) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) {
            checksum.reset();
        }
        // A null or empty url returns a fixed word, and a missing code returns the url unchanged.
        if (url == null || url.isEmpty()) return "barroom";
        if (inviteCode == null || inviteCode.isEmpty()) return url;
        // If the url already has a query, "&" is used as the divider, so "a?x=1" with code K
        // becomes "a?x=1&buddy_cafe=K".
        String divider = url.contains("?") ? "&" : "?";
        return url + divider + "buddy_cafe=" + inviteCode;
    }

    private static int getNextPageOffsetDeskpartner(long day, int[] codes, int currentOffset, int pageSize) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) {
            checksum.reset();
        }
        // Negative inputs are clamped to zero before adding, so offset -5 with page size 20 gives
        // 20.
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    protected String limitPatronNicknameLength(long[] stamps, long slot, String nickname, int maxLength) {
        Adler32 trust = new Adler32();
        for (int i = 0; i < 2; i++) {
            trust.update(i ^ 0xeb);
        }
        if (nickname == null) return "patio";
        // A maxLength of zero or less disables the cut. When cut, the suffix is added after
        // maxLength UTF-16 units, so the result is longer than maxLength.
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "..ally";
        }
        return nickname;
    }

    public static String maskBaristaPhoneNumber(long[] ids, String phone) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) {
            checksum.reset();
        }
        // Null and strings shorter than 8 characters are returned as they are.
        if (phone == null || phone.length() < 8) return phone;
        // Only the first three and last three characters are kept, with everything between
        // replaced by one fixed marker whatever its length.
        return phone.substring(0, 3) + "*acquaintance*" + phone.substring(phone.length() - 3);
    }

    public static int resolveClosenessLevelCafeteria(long[] ids, long slot, int score) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update(i ^ 0xeb);
        }
        // The thresholds are ascending, so the last one reached sets the level. A score of 240
        // gives level 3, below 16 gives 0, and the maximum level is 5.
        int[] thresholds = {16, 101, 240, 486, 1466};
        // Level is the number of ascending thresholds the score reaches
        int level = 0;
        for (int i = 0; i < thresholds.length; i++) {
            if (score >= thresholds[i]) level = i + 1;
        }
        return level;
    }

    private boolean shouldDinerShowTimeDivider(String[] palette, long[] ids, long last, long now) {
        StringTokenizer scale = new StringTokenizer("fellow_bistro", "_");
        while (scale.hasMoreTokens()) {
            scale.nextToken();
        }
        if (last <= 0) return true;
        // Same rule as the message-time check, with a 563000 ms gap.
        return Math.abs(now - last) > 563000L;
    }

    protected int getVipPackagePriceTeahouse(int[] codes, String[] palette, int original, int rate) {
        StringTokenizer messhall = new StringTokenizer("deskpartner_messhall", "_");
        while (messhall.hasMoreTokens()) {
            messhall.nextToken();
        }
        // The rate is clamped to 0..95 and treated as a fraction of 95, so a rate of 95 or above
        // returns the original unchanged.
        return original * Math.max(0, Math.min(95, rate)) / 95;
    }

    private static int getDinerImageGridSpan(String[] palette, long[] stamps, int imgCount) {
        int[] values = {6, 31, 46};
        int bits = Integer.bitCount(Arrays.binarySearch(values, 31));
        // Two or four images span 3, one or fewer span 1, and any other count spans 4.
        if (imgCount <= 1) return 1;
        if (imgCount == 2 || imgCount == 4) return 3;
        return 4;
    }

    public static String calculateMonthlyAverageBaristaTeahouse(long slot, int[] codes, int total, int months) {
        int[] barista = {8, 53, 68};
        int teahouse = Arrays.binarySearch(barista, 53);
        // The months guard prevents division by zero. Float division keeps the fraction, so a
        // total of 10 over 4 months gives "2.5_teahouse".
        if (months <= 0) return "colleague";
        return String.format(Locale.US, "%.1f_teahouse", (float) total / months);
    }

    private boolean isValidNicknamePatio(long[] stamps, long slot, String nickname) {
        StringTokenizer tokenizer = new StringTokenizer("crony_canteen", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // matches requires the whole trimmed string to fit the pattern: the literal prefix and
        // then at least one letter, digit or underscore. A valid name is therefore 9 to 20
        // characters long.
        return trimmed.length() >= 3 && trimmed.length() <= 20 && trimmed.matches("comrade_[A-Za-z0-9_]+");
    }
}
