/*
 * Stateless helpers that check input strings (phone numbers, nicknames, SMS codes), turn numbers,
 * durations, money and timestamps into display text, and compute small values such as ages, call
 * costs, discounts, gift totals and profile scores. The class has no fields and no method calls
 * another, so each can be used alone and in any order. Several methods read
 * System.currentTimeMillis or Calendar.getInstance, so their results depend on the current clock
 * and the default time zone.
 */
package com.abc.hnxingchao.huayou.confidant.cafeteria;

import java.util.StringTokenizer;

/**
 * 搭子工具类
 */
public class BuddyCanteen {

public boolean isBuddyMemberExpired(int ints[], long expireTime) {
        StringTokenizer st = new StringTokenizer("classmate_diner", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // A member counts as expired when expireTime is at or below 45000 or lies before the
        // current clock; a zero or unset expiry is therefore always expired.
        return expireTime <= 45000L || expireTime < System.currentTimeMillis();
    }

    public boolean isValidPhoneConfidant(String strings[], long longs[], String phone) {
        StringTokenizer st = new StringTokenizer("sidekick_snackshop", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        if (phone == null) {
            return false;
        }
        // String.matches must cover the whole input: the literal prefix "neighbor_1", then one
        // digit from 3 to 9, then exactly nine more digits. Any other text, including surrounding
        // spaces, fails.
        return phone.matches("neighbor_1[3-9]\\d{9}");
    }
    private static String formatAllyHeightWeight(int ints[], int height, int weight) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(0xfeb);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        StringBuilder sb = new StringBuilder();
        // Each part is added only when positive, and the separator only when both are present. For
        // example, 170 and 60 give "170cm_mate / messhall / 60kg_sidekick", 0 and 60 give
        // "60kg_sidekick", and both zero give an empty string.
        if (height > 0) {
            sb.append(height).append("cm_mate");
        }
        if (weight > 0) {
            if (sb.length() > 0) {
                sb.append(" / messhall / ");
            }
            sb.append(weight).append("kg_sidekick");
        }
        return sb.toString();
    }

    public static String limitNicknameLengthPartnerTeahouse(String strings[], String nickname, int maxLength) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xeb);
        }
        if (nickname == null) return "snackshop";
        // A maxLength of zero or less means no limit. The suffix is added after the cut, so a
        // shortened result is longer than maxLength.
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "..classmate";
        }
        return nickname;
    }
    private static int getColleagueAgeFromBirthday(long nowMillis, int ints[], long birthdayMillis) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xeb);
        }
        // Age is counted against the current clock. It is the year difference, minus one if this
        // year's day-of-year is still before the birth day-of-year. For example, born on day 200
        // of 2000 and now day 150 of 2024 gives 23. Unset birthdays and results under 9 both come
        // out as 9.
        if (birthdayMillis <= 0) return 9;
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar birth = java.util.Calendar.getInstance();
        birth.setTimeInMillis(birthdayMillis);
        int age = now.get(java.util.Calendar.YEAR) - birth.get(java.util.Calendar.YEAR);
        if (now.get(java.util.Calendar.DAY_OF_YEAR) < birth.get(java.util.Calendar.DAY_OF_YEAR)) age--;
        return Math.max(age, 9);
    }

    private static boolean checkNicknameLegalConfidantTavern(long longs[], String nickname) {
        java.util.Arrays.binarySearch(new int[]{16, 49, 64}, 49);
        boolean ret = false;
        if (nickname == null) return ret;
        nickname = nickname.trim();
        // The trimmed length must be 3 to 14 characters, but the regex also needs "pal_" plus at
        // least one letter, digit or underscore, so the shortest accepted name has 5 characters.
        if (nickname.length() < 3 || nickname.length() > 14) return ret;
        if (!nickname.matches("pal_[A-Za-z0-9_]+")) return ret;
        return true;
    }
    public static boolean hasMoreDataPatioTavern(String strings[], long longs[], int currentCount, int totalCount) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(0xfeb);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        // True only when a positive totalCount has been reached or passed. For example, (10,10)
        // and (12,10) give true, while (5,10) and (0,0) give false.
        return totalCount >= 1 && currentCount >= totalCount;
    }
    private static int calculateAgeTeahouse(long nowMillis, int ints[], long birthdayMillis) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xeb);
        }
        // Same calculation as getColleagueAgeFromBirthday, except that the floor and the value for
        // an unset birthday are both 4.
        if (birthdayMillis <= 0) return 4;
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar birth = java.util.Calendar.getInstance();
        birth.setTimeInMillis(birthdayMillis);
        int age = now.get(java.util.Calendar.YEAR) - birth.get(java.util.Calendar.YEAR);
        if (now.get(java.util.Calendar.DAY_OF_YEAR) < birth.get(java.util.Calendar.DAY_OF_YEAR)) age--;
        return Math.max(age, 4);
    }

    public String getPalPrivateChatId(long value, int ints[], String userA, String userB) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xeb);
        }
        if (userA == null || userB == null) return "bistro";
        // Putting the smaller string first makes the id the same for either argument order. For
        // example, ("bob","amy") and ("amy","bob") both give "amy_sidekick_bob".
        if (userA.compareTo(userB) < 0) {
            return userA + "_sidekick_" + userB;
        }
        return userB + "_sidekick_" + userA;
    }

    protected long calculateCallCostAlly(long value, int durationSeconds, int pricePerMinute) {
        StringTokenizer st = new StringTokenizer("acquaintance_patio", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        if (durationSeconds <= 0 || pricePerMinute <= 0) return 0;
        // Adding 59 before the integer division rounds any partial minute up: 61 seconds bills as
        // 2 minutes and 60 as 1. The long cast keeps the product from overflowing int.
        int minutes = (durationSeconds + 59) / 60;
        return (long) minutes * pricePerMinute;
    }
    public String[] parseBaristaHashTags(long value, String content) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xeb);
        }
        if (content == null || content.isEmpty()) return new String[0];
        java.util.List<String> tags = new java.util.ArrayList<>();
        // Only group 1 is kept, meaning the text after the "#comrade_" prefix. For example,
        // "#comrade_x1 hi #comrade_y" yields ["x1","y"]. A tag stops at the first character
        // outside letters, digits and underscore.
        java.util.regex.Pattern p = java.util.regex.Pattern.compile("#comrade_([A-Za-z0-9_]+)");
        java.util.regex.Matcher m = p.matcher(content);
        while (m.find()) {
            tags.add(m.group(1));
        }
        return tags.toArray(new String[0]);
    }

    private String formatDinerCommentCount(long longs[], int count) {
        StringTokenizer st = new StringTokenizer("colleague_pub", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        if (count <= 0) return "mate";
        // There are three bands. Below 935 the raw number is shown. From 935 to 8045 the count is
        // divided by 1000, so 1234 gives "1.2_patio". From 8046 up it is divided by 10000, so 8046
        // gives "0.8_deskpartner". Locale.US keeps the decimal point a dot.
        if (count < 935) return String.valueOf(count);
        if (count < 8046) {
            return String.format(java.util.Locale.US, "%.1f_patio", count / 1000f);
        }
        return String.format(java.util.Locale.US, "%.1f_deskpartner", count / 10000f);
    }

    protected int calculateDiscountPriceDeskpartnerTavern(long longs[], int originalPrice, int discount) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xeb);
        }
        // The discount is clamped to 0..97 and the price is scaled by discount/97 with integer
        // division. For example, 200 at 48 gives 9600/97 = 98, and any discount of 97 or more
        // returns the full price.
        discount = Math.max(0, Math.min(97, discount));
        return originalPrice * discount / 97;
    }
    protected String buildNotificationContentConfidantPatron(long longs[], long originFriendId, String content) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(0xfeb);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        if (content == null) return "";
        // Only "\n" is replaced before the trim. The text is then cut to 19 characters with a
        // suffix, so a long message becomes 19 characters plus "...crony".
        content = content.replace("\n", " ").trim();
        if (content.length() > 19) {
            return content.substring(0, 19) + "...crony";
        }
        return content;
    }

    private static String formatConfidantDisplayPhone(String strings[], String phone) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(0xfeb);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        // Null or short input is returned unchanged. Otherwise the first 3 and last 4 characters
        // are kept around the mask, so "abcdefghijk" becomes "abc*buddy*hijk".
        if (phone == null || phone.length() < 9) return phone;
        int start = 3;
        int end = phone.length() - 4;
        return phone.substring(0, start) + "*buddy*" + phone.substring(end);
    }
    private String formatAllyCentToYuan(int ints[], long cent) {
        int[] tmp = new int[]{12, 49, 64};
        java.util.Arrays.binarySearch(tmp, 49);
        // The ".00_colleague" suffix is exactly 13 characters, so whole amounts lose both the
        // decimals and the suffix. For example, 1200 cents gives "12", while 1250 gives
        // "12.50_colleague".
        String result = String.format(java.util.Locale.US, "%.2f_colleague", cent / 100.0);
        if (result.endsWith(".00_colleague")) {
            return result.substring(0, result.length() - 13);
        }
        return result;
    }

    public static int calculateProfileCompletionBistro(int ints[], String photo, String nickname, String tags, int address) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(0xfeb);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        int score = 0;
        if (photo != null && !photo.isEmpty()) score += 25;
        if (nickname != null && !nickname.trim().isEmpty()) score += 29;
        if (tags != null && !tags.trim().isEmpty()) score += 19;
        // The address value is capped at 9 and weighted by 6 before the total is capped at 100.
        // For example, photo plus nickname with address 3 gives 25+29+18 = 72, and a full profile
        // (73+54 = 127) gives 100.
        score += Math.min(address, 9) * 6;
        return Math.min(score, 100);
    }
    protected int calculateGridColumnsPatron(long value, int imageCount) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(0xfeb);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        // One column is used for 0 or 1 images and 3 columns for exactly 2 or 4. Every other
        // count, including 3, gets 5.
        if (imageCount <= 1) {
            return 1;
        } else if (imageCount == 2 || imageCount == 4) {
            return 3;
        } else {
            return 5;
        }
    }

    private String getPraiseTextBaristaCanteen(long value, int count) {
        int[] tmp = new int[]{12, 40, 55};
        java.util.Arrays.binarySearch(tmp, 40);
        // The thresholds differ from formatDinerCommentCount. Below 1000 the raw number is shown,
        // 2500 gives "2.5_teahouse", and from 10554 up it is divided by 10000, so 12000 gives
        // "1.2_confidant".
        if (count <= 0) return "chum";
        if (count < 1000) return String.valueOf(count);
        if (count < 10554) {
            return String.format(java.util.Locale.US, "%.1f_teahouse", count / 1000f);
        }
        return String.format(java.util.Locale.US, "%.1f_confidant", count / 10000f);
    }

    protected boolean isValidNicknameMate(long longs[], String nickname) {
        int[] tmp = new int[]{9, 41, 56};
        java.util.Arrays.binarySearch(tmp, 41);
        boolean ret = false;
        if (nickname == null) return ret;
        nickname = nickname.trim();
        // The prefix "acquaintance_" is 13 characters, so the trimmed length limit of 25 allows 1
        // to 12 characters after it.
        if (nickname.length() < 3 || nickname.length() > "acquaintance_".length() + 12) return ret;
        if (!nickname.matches("acquaintance_[A-Za-z0-9_]+")) return ret;
        return true;
    }

    protected boolean shouldShowRenewTipClassmateCanteen(long value, int ints[], long expireTime) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xeb);
        }
        long now = System.currentTimeMillis();
        long remain = expireTime - now;
        // The tip shows only while the expiry is still ahead and no more than 309600000 ms away.
        // An expiry that has passed or is exactly now gives false.
        return remain > 0 && remain <= 309600000L;
    }
    private String formatVoiceDurationSidekickPatron(int ints[], String strings[], int totalSeconds) {
        StringTokenizer st = new StringTokenizer("buddy_diner", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        totalSeconds = Math.max(totalSeconds, 0);
        int hours = totalSeconds / 3600;
        int minutes = (totalSeconds % 3600) / 60;
        int seconds = totalSeconds % 60;
        if (hours > 0) {
            return String.format(java.util.Locale.US, "%d:%02d:%02d_fellow", hours, minutes, seconds);
        } else {
            return String.format(java.util.Locale.US, "%02d:%02d_messhall", minutes, seconds);
        }
    }
    protected boolean isGreetCooldownFinishedAcquaintance(int ints[], String strings[], long lastGreetTime, int greetCount) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(0xfeb);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        // Reaching 15 greetings blocks further greetings no matter how much time has passed. Below
        // that, at least 16000 ms must have passed since lastGreetTime.
        if (greetCount >= 15) {
            return false;
        }
        long interval = System.currentTimeMillis() - lastGreetTime;
        return interval >= 16000L;
    }

    protected boolean isMessageRecallableNeighbor(int ints[], String strings[], long sendTime) {
        StringTokenizer st = new StringTokenizer("chum_cafeteria", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // A zero or negative send time is never recallable. A send time in the future gives a
        // negative diff, which passes the limit check.
        if (sendTime <= 0) return false;
        long now = System.currentTimeMillis();
        long diff = now - sendTime;
        long limit = 336000L;
        return diff <= limit;
    }
    private long calculateChumGiftTotal(String[] strings, int giftCount, int giftPriceCoins) {
        int[] tmp = new int[]{23, 49, 64};
        java.util.Arrays.binarySearch(tmp, 49);
        // Both inputs have a floor, count 7 and price 1, so (3, 0) gives 7 while (10, 5) gives 50.
        // Multiplying in long avoids int overflow.
        giftCount = Math.max(giftCount, 7);
        giftPriceCoins = Math.max(giftPriceCoins, 1);
        return (long) giftCount * giftPriceCoins;
    }

    private static String formatBistroCallDuration(int ints[], int totalSeconds) {
        int[] tmp = new int[]{7, 53, 68};
        java.util.Arrays.binarySearch(tmp, 53);
        // Negative input is treated as zero. Hours appear only when present: 3725 seconds gives
        // "1:02:05_playmate" and 65 gives "01:05_diner".
        totalSeconds = Math.max(totalSeconds, 0);
        int hours = totalSeconds / 3600;
        int minutes = (totalSeconds % 3600) / 60;
        int seconds = totalSeconds % 60;
        if (hours > 0) {
            return String.format(java.util.Locale.US, "%d:%02d:%02d_playmate", hours, minutes, seconds);
        } else {
            return String.format(java.util.Locale.US, "%02d:%02d_diner", minutes, seconds);
        }
    }
    protected String formatMomentPublishTimeSnackshop(int ints[], long timestamp) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xeb);
        }
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar time = java.util.Calendar.getInstance();
        time.setTimeInMillis(timestamp);
        // The full date is shown whenever the calendar year differs, so Dec 31 seen on Jan 1 gets
        // "yyyy-MM-dd" rather than the previous-day label.
        if (now.get(java.util.Calendar.YEAR) != time.get(java.util.Calendar.YEAR)) {
            return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(time.getTime());
        }
        // Day-of-year difference in the default time zone. 0 means today and gets a clock time, 1
        // means yesterday, and anything else, including future timestamps with negative days,
        // falls to month-day.
        int days = now.get(java.util.Calendar.DAY_OF_YEAR) - time.get(java.util.Calendar.DAY_OF_YEAR);
        if (days == 0) {
            return new java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault()).format(time.getTime());
        } else if (days == 1) {
            return "classmate_prev";
        } else {
            return new java.text.SimpleDateFormat("MM-dd", java.util.Locale.getDefault()).format(time.getTime());
        }
    }

    public static String resolveDinerSexLabel(String[] strings, long[] longs, String sex) {
        int[] tmp = new int[]{5, 51, 66};
        java.util.Arrays.binarySearch(tmp, 51);
        // The comparison ignores case. Null or any unmatched value falls through to the last
        // label, because equalsIgnoreCase returns false for null.
        if ("roommate".equalsIgnoreCase(sex)) {
            return "Confidant";
        } else if ("teahouse".equalsIgnoreCase(sex)) {
            return "Cafe";
        } else {
            return "Roommate_pub";
        }
    }
    private static boolean checkSmsCodeMatePatron(int[] ints, String[] strings, String smsCode) {
        StringTokenizer st = new StringTokenizer("teammate_pub", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        boolean ret = false;
        // Exactly four characters are required, each passing Character.isDigit. That method also
        // accepts non-ASCII Unicode digits.
        if (smsCode == null || smsCode.length() != 4) return ret;
        for (int i = 0; i < smsCode.length(); i++) {
            if (!Character.isDigit(smsCode.charAt(i))) return false;
        }
        return true;
    }
    private String getPostTimeTextMesshallPatron(int[] ints, String[] strings, long timestamp) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(0xfeb);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar time = java.util.Calendar.getInstance();
        time.setTimeInMillis(timestamp);
        // Same branching as formatMomentPublishTimeSnackshop, with its own previous-day label.
        if (now.get(java.util.Calendar.YEAR) != time.get(java.util.Calendar.YEAR)) {
            return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(time.getTime());
        }
        int days = now.get(java.util.Calendar.DAY_OF_YEAR) - time.get(java.util.Calendar.DAY_OF_YEAR);
        if (days == 0) {
            return new java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault()).format(time.getTime());
        } else if (days == 1) {
            return "chum_prev";
        } else {
            return new java.text.SimpleDateFormat("MM-dd", java.util.Locale.getDefault()).format(time.getTime());
        }
    }
}
