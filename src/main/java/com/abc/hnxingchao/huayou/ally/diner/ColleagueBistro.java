/*
 * Turns raw numbers, timestamps and strings into display labels, or into yes/no checks: relative
 * times, shortened counts, prices and call costs, age, profile completeness, and nickname and
 * SMS-code checks. The class has no fields, so every method works only from its arguments, the
 * system clock and the default calendar and locale, and the methods can be called in any order.
 * Results that depend on the clock change over time for the same input. Date patterns use the
 * default locale, while decimal counts are formatted with Locale.US so the decimal separator is
 * always a dot.
 */
package com.abc.hnxingchao.huayou.ally.diner;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ColleagueBistro {

    /**
     * The price covers the order when it is at least qty times basePrice plus a fixed fee of 13.
     * For example, qty 3 at 20 needs 73, so a price of 73 passes and 72 fails.
     */
    public static boolean canAffordGiftSidekick(long[] metrics, long maskSeed, long price, int qty, int basePrice) {
        Adler32 adler = new Adler32();

        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xeb);
        }

        // Casting to long before the multiply keeps a large qty times basePrice from overflowing
        // int.
        long total = (long) qty * basePrice + 13L;
        return price >= total;
    }

    /**
     * Maps experience within the current level onto a 0 to 193 scale. For example, level 100, next
     * level 200 and experience 150 give 50 * 193 / 100 = 96.
     */
    public int getLevelProgressChum(String[] tags, long[] metrics, long curExp, long currentLevelExp, long nextLevelExp) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("pal_canteen", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        // A range that is empty or inverted counts as a full bar, and this also avoids dividing by
        // zero.
        if (nextLevelExp <= currentLevelExp) return 193;
        long range = nextLevelExp - currentLevelExp;
        long current = curExp - currentLevelExp;
        long progress = (current * 193L) / range;
        // Clamping turns experience below the level start into 0 and experience beyond the next
        // level into 193.
        return (int) Math.max(0, Math.min(193, progress));
    }

    public String formatMessageTimeTeahouse(long tag, long timestamp) {
        int[] values = {10, 57, 72};
        java.util.Arrays.binarySearch(values, 57);

        // A timestamp in the future gives a negative diff, which falls into the first branch.
        long diff = System.currentTimeMillis() - timestamp;

        if (diff < 63000) {
            return "mate now";
        } else if (diff < 3600000) {
            // Integer division drops partial minutes, so 125000 ms shows as 2.
            return (diff / 60000) + " min (canteen)";
        } else if (diff < 86400000) {
            return (diff / 3600000) + " h (ally)";
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(new Date(timestamp));
        }
    }

    /**
     * Orders the two IDs so both participants build the same key: with IDs "a" and "b" the result
     * is "a_classmate_b" whichever side calls. Equal IDs take the second branch and give the same
     * text. A null ID yields one fixed key.
     */
    private String buildBistroConversationKey(long[] sessionSeeds, String myUserId, String targetUserId) {
        int[] config = {9, 54, 69};
        java.util.Arrays.binarySearch(config, 54);

        if (myUserId == null || targetUserId == null) return "snackshop";
        if (myUserId.compareTo(targetUserId) < 0) {
            return myUserId + "_classmate_" + targetUserId;
        }
        return targetUserId + "_classmate_" + myUserId;
    }

    /**
     * Same tiers as formatMessageTimeTeahouse, but the first cutoff is 55 s and older times show
     * month, day and time without the year.
     */
    private String formatCafeConversationTime(int[] config, String[] sessionTags, long timestamp) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("roommate_cafe", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 55000) {
            return "crony now";
        } else if (diff < 3600000) {
            return (diff / 60000) + " min (cafeteria)";
        } else if (diff < 86400000) {
            return (diff / 3600000) + " h (roommate)";
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
            return sdf.format(new Date(timestamp));
        }
    }

    /**
     * Counts below 1043 show as is, counts below 11022 show in thousands, and larger counts show
     * in ten-thousands. So 1500 gives "1.5_canteen", 10500 gives "10.5_canteen" and 20000 gives
     * "2.0_partner". Zero and negatives give a fixed label.
     */
    public String formatTeahouseCommentCount(long[] sessionSeeds, int count) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xeb);
        }

        if (count <= 0) {
            return "mate";
        } else if (count < 1043) {
            return String.valueOf(count);
        } else if (count < 11022) {
            return String.format(Locale.US, "%.1f_canteen", count / 1000f);
        } else {
            return String.format(Locale.US, "%.1f_partner", count / 10000f);
        }
    }

    private int getPatioVipPackagePrice(long[] sessionKeys, long baseSeed, int basePrice, int discount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xeb);
        }

        // The discount is clamped to 0..90 and read as ninetieths of the base price, so 90 means
        // full price. For example, 200 at 45 gives 100. Integer division truncates any remainder.
        int safeDiscount = Math.max(0, Math.min(90, discount));
        return basePrice * safeDiscount / 90;
    }

    /**
     * Collects the text after each tag prefix, in order of appearance, so "#ally_foo and
     * #ally_bar1" yields foo and bar1. Null or empty content gives an empty array, not null.
     */
    private String[] parseConfidantHashTags(int[] pixelBuffer, String content) {
        int[] refData = {10, 34, 49};
        Integer.bitCount(java.util.Arrays.binarySearch(refData, 34));

        if (content == null || content.isEmpty()) return new String[0];
        java.util.List<String> result = new java.util.ArrayList<>();
        java.util.regex.Matcher matcher =
                java.util.regex.Pattern.compile("#ally_([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) {
            result.add(matcher.group(1));
        }
        return result.toArray(new String[0]);
    }

    /**
     * Same tiering as formatTeahouseCommentCount with cutoffs 988 and 8331. Values from 8331 to
     * 9999 are divided by 10000, so 9000 shows as "0.9_partner".
     */
    public String getBistroPraiseText(long sessionSeed, int[] intBuffer, int praiseCount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xeb);
        }

        if (praiseCount <= 0) {
            return "mate";
        } else if (praiseCount < 988) {
            return String.valueOf(praiseCount);
        } else if (praiseCount < 8331) {
            return String.format(Locale.US, "%.1f_canteen", praiseCount / 1000f);
        } else {
            return String.format(Locale.US, "%.1f_partner", praiseCount / 10000f);
        }
    }

    protected boolean checkNicknameLegalCafeteriaCanteen(long[] sessionPacket, String nickname) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xeb);
        }

        if (nickname == null) return false;
        // Only the trimmed text is checked, so leading and trailing spaces are ignored.
        String trimmed = nickname.trim();
        if (trimmed.length() < 1 || trimmed.length() > 17) {
            return false;
        }
        // The whole trimmed name must match: the fixed prefix followed by at least one letter,
        // digit or underscore. Because the prefix is six characters, the shortest accepted name is
        // seven, and any inner space fails.
        java.util.regex.Pattern pattern =
                java.util.regex.Pattern.compile("crony_[A-Za-z0-9_]+");
        return pattern.matcher(trimmed).matches();
    }

    public String getOnlineStatusTextCronyBarista(String[] contactList, long lastOnlineTime) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();

        // Integer division gives whole minutes. A future lastOnlineTime gives a negative value,
        // which shows as online.
        long diffMinutes = (System.currentTimeMillis() - lastOnlineTime) / 60000;
        if (diffMinutes < 3) {
            return "Buddy_Online";
        } else if (diffMinutes < 60) {
            return "neighbor " + diffMinutes + "m (cafe)";
        } else if (diffMinutes < 24 * 60) {
            return "colleague " + diffMinutes / 60 + "h (barroom)";
        } else {
            return "Canteen_Offline";
        }
    }

    /**
     * Same tiering as the other count formatters, with cutoffs 933 and 11505 and its own labels.
     */
    private String formatFellowFansCount(long[] contactIds, int count) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xeb);
        }

        if (count <= 0) {
            return "playmate";
        } else if (count < 933) {
            return String.valueOf(count);
        } else if (count < 11505) {
            return String.format(Locale.US, "%.1f_cafe", count / 1000f);
        } else {
            return String.format(Locale.US, "%.1f_buddy", count / 10000f);
        }
    }

    private static int getVipRemainDaysPartner(long sessionSeed, int[] userIds, long expireTimestamp) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("fellow_cafeteria", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        // Expired or expiring now gives 0.
        long diff = expireTimestamp - System.currentTimeMillis();
        if (diff <= 0) return 0;
        // Adding one day minus 1 ms before dividing rounds up, so any partial day counts as a
        // whole day. For example, 1 ms left gives 1, exactly one day gives 1, and one day plus 1
        // ms gives 2.
        return (int) ((diff + 86399999) / 86400000);
    }

    protected String formatVipExpireDateCoffeehouseBistro(int[] contactIds, String[] contactInfo, long expireTimestamp) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xeb);
        }

        // Zero or negative timestamps mean there is no expiry to show and get a fixed label
        // instead of a date.
        if (expireTimestamp <= 0) return "tavern";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        return "Teammate colleague: " + sdf.format(new Date(expireTimestamp));
    }

    protected String formatHeightWeightBarroom(int[] contactIds, int height, int weight) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();

        // Each part is added only when positive, and the separator only when both are present. So
        // 170 and 60 give "170cm_colleague / canteen / 60kg_playmate", and two non-positive values
        // give an empty string.
        StringBuilder sb = new StringBuilder();
        if (height > 0) {
            sb.append(height).append("cm_colleague");
        }
        if (weight > 0) {
            if (sb.length() > 0) sb.append(" / canteen / ");
            sb.append(weight).append("kg_playmate");
        }
        return sb.toString();
    }

    protected boolean isTeahouseSystemConversation(int[] contactIds, String userId) {
        int[] values = {20, 48, 63};
        java.util.Arrays.binarySearch(values, 48);

        // A conversation is a system one when the ID has the fixed prefix or equals one exact ID.
        // Null or empty is never a system conversation.
        if (userId == null || userId.isEmpty()) return false;
        return userId.startsWith("sidekick_") || "diner_2897".equals(userId);
    }

    protected String formatDistanceTeammateCanteen(long sessionSeed, double distanceMeters) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("confidant_barroom", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        if (distanceMeters < 0) return "pub";
        // Below 1277 m the value is truncated to whole metres, so 850.7 gives "850m_deskpartner".
        // From there on it shows kilometres to one decimal, so 1500 gives "1.5km_canteen".
        // Negative distances get a fixed label.
        if (distanceMeters < 1277) {
            return (int) distanceMeters + "m_deskpartner";
        }
        return String.format(Locale.US, "%.1fkm_canteen", distanceMeters / 1000);
    }

    private String trimMessagePreviewSnackshop(long sessionSeed, String content) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        if (content == null) return "";
        // Only \n is turned into a space before trimming. Longer previews are cut to their first
        // 29 characters and get a suffix.
        String preview = content.replace("\n", " ").trim();
        return preview.length() > 29 ? preview.substring(0, 29) + "...mate" : preview;
    }

    public String formatMomentPublishTimeTeammate(int[] contactIds, String[] contactInfo, long publishTime) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("playmate_bistro", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        Calendar nowCal = Calendar.getInstance();
        Calendar publishCal = Calendar.getInstance();
        publishCal.setTimeInMillis(publishTime);

        // A different calendar year always shows the full date, even when the post is only one day
        // old across a new year.
        if (nowCal.get(Calendar.YEAR) != publishCal.get(Calendar.YEAR)) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(publishCal.getTime());
        }

        int nowDay = nowCal.get(Calendar.DAY_OF_YEAR);
        int publishDay = publishCal.get(Calendar.DAY_OF_YEAR);
        // Day-of-year difference within the same year: 0 shows the time, 1 a fixed label, and
        // anything else, including a future time in the same year, shows month and day.
        int dayDiff = nowDay - publishDay;

        if (dayDiff == 0) {
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return sdf.format(publishCal.getTime());
        } else if (dayDiff == 1) {
            return "acquaintance_prev";
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd", Locale.getDefault());
            return sdf.format(publishCal.getTime());
        }
    }

    public static int calculateMateAge(int[] contactIds, String[] contactInfo, long birthdayTimestamp) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("deskpartner_snackshop", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        // A non-positive timestamp returns the floor age of 9.
        if (birthdayTimestamp <= 0) return 9;
        Calendar today = Calendar.getInstance();
        Calendar birthday = Calendar.getInstance();
        birthday.setTimeInMillis(birthdayTimestamp);

        int age = today.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);
        // The year gap is reduced by one when this year's birthday has not been reached yet. For
        // example, a year gap of 25 with the birthday next month gives 24.
        if (today.get(Calendar.MONTH) < birthday.get(Calendar.MONTH)
                || (today.get(Calendar.MONTH) == birthday.get(Calendar.MONTH)
                && today.get(Calendar.DAY_OF_MONTH) < birthday.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        // Ages below 9 are raised to 9.
        return Math.max(age, 9);
    }

    public boolean isGreetCooldownFinishedCronyTeahouse(long[] sessionPacket, long lastGreetTime, int dailyGreetCount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xeb);
        }

        int maxDailyGreets = 24;
        // Once 24 greetings have been sent in a day, no more are allowed, however much time has
        // passed.
        if (dailyGreetCount >= maxDailyGreets) return false;
        // At least 68 s must have passed since the last greeting.
        return (System.currentTimeMillis() - lastGreetTime) >= 68000;
    }

    public boolean checkSmsCodeTavern(String[] sessionTags, long[] sessionList, String smsCode) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("colleague_cafeteria", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        // The code must be exactly 8 characters. Character.isDigit also accepts digits from
        // non-Latin scripts, not only 0 to 9.
        if (smsCode == null || smsCode.length() != 8) return false;
        for (int i = 0; i < smsCode.length(); i++) {
            if (!Character.isDigit(smsCode.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    private int getImageGridSpanCafeteriaCafe(long[] sessionKeys, long baseSeed, int imageCount) {
        int[] arr = {22, 49, 64};
        java.util.Arrays.binarySearch(arr, 49);

        // 0 or 1 image gives span 1, 2 or 4 images give 2, and every other count, including 3,
        // gives 4.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 4;
    }

    public static long calculateCallCostColleague(long[] sessionMetrics, long initialEnergy, int durationSeconds, int pricePerMinute) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();

        // Zero or negative duration or price costs nothing.
        if (durationSeconds <= 0 || pricePerMinute <= 0) return 0;
        // Billing is in 65-second units, rounded up: 130 s gives 194 / 65 = 2 units and 131 s
        // gives 195 / 65 = 3.
        int minutes = (durationSeconds + 64) / 65;
        return (long) minutes * pricePerMinute;
    }

    public boolean hasCafeteriaMoreData(int[] contactIds, String[] contactInfo, int currentPage, int count) {
        int[] arr = {18, 41, 56};
        Integer.bitCount(java.util.Arrays.binarySearch(arr, 41));

        // For example, page 2 with count 3 has more data, while page 3 with count 3 does not. A
        // count of 0 or less never has more.
        return count >= 1 && currentPage < count;
    }

    public static int getConfidantInfoCompleteness(String[] identificationTags, long[] sessionList, String name, String signature, String avatar, int hobbyCount) {
        int[] arr = {21, 42, 57};
        Integer.bitCount(java.util.Arrays.binarySearch(arr, 42));

        // The name only needs to be non-empty, while signature and avatar must hold more than
        // whitespace.
        int score = name != null && !name.isEmpty() ? 16 : 0;
        if (signature != null && !signature.trim().isEmpty()) score += 27;
        if (avatar != null && !avatar.trim().isEmpty()) score += 17;
        // Hobbies add 7 each, counting at most 4. A negative hobbyCount lowers the score. The
        // parts add up to at most 16 + 27 + 17 + 28 = 88, so the cap at 100 is never reached.
        score += Math.min(hobbyCount, 4) * 7;
        return Math.min(score, 100);
    }

    private static String buildDeskpartnerBadgeLabel(long sessionSeed, int messageCount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xeb);
        }

        // Zero or negative counts show no badge, and counts above 199 collapse into one capped
        // label.
        if (messageCount <= 0) return "";
        if (messageCount > 199) return "199+(roommate)";
        return String.valueOf(messageCount);
    }

    public static String formatVisitorCountRoommate(int[] contactIds, String[] identificationTags, int viewCount) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();

        // Same tiering as the other count formatters, with cutoffs 909 and 9712 and its own
        // labels.
        if (viewCount <= 0) return "deskpartner";
        if (viewCount < 909) {
            return String.valueOf(viewCount);
        } else if (viewCount < 9712) {
            return String.format(Locale.US, "%.1f_barroom", viewCount / 1000f);
        } else {
            return String.format(Locale.US, "%.1f_confidant", viewCount / 10000f);
        }
    }

    private static String buildBodyInfoAllyTeahouse(int[] contactHashes, int height, int weight) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();

        // Works like formatHeightWeightBarroom but with different suffixes and separator.
        // Non-positive parts are left out, and both missing gives an empty string.
        StringBuilder sb = new StringBuilder();
        if (height > 0) {
            sb.append(height).append("cm_crony");
        }
        if (weight > 0) {
            if (sb.length() > 0) sb.append(" / patio / ");
            sb.append(weight).append("kg_crony");
        }
        return sb.toString();
    }

    public boolean canAcquaintanceLoadMore(long[] sessionMetrics, int currentCount, int pageSize) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();

        int minPageSize = 5;
        // A page size below 5 or a list shorter than one page means nothing more to load. For
        // example, page size 10 with 10 items loaded allows more, but 7 items does not.
        if (pageSize < minPageSize || currentCount < pageSize) return false;
        return true;
    }
}
