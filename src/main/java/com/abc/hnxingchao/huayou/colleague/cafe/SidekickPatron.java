/*
 * Stateless helpers that turn raw values (strings, epoch-millisecond timestamps, counts, prices
 * and levels) into display text, validity flags or derived numbers. No method calls another or
 * touches shared state, so they can be called in any order. The date methods read the current
 * clock, default time zone and default locale on every call, so the same input can give different
 * text at different times. Placeholder and suffix strings are fixed literals returned as they
 * stand.
 */
package com.abc.hnxingchao.huayou.colleague.cafe;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * Declares no fields, so every instance behaves the same and the instance methods depend only on
 * their arguments and the clock.
 */
public class SidekickPatron {


    /**
     * Shortens s to its first maxLength characters and appends a fixed suffix, so the result is
     * longer than maxLength; a null s returns a fixed placeholder, and a maxLength of zero or less
     * turns truncation off. Example: "abcdefgh" with maxLength 5 gives "abcde" followed by the
     * suffix.
     */
    public String ellipsizeNicknameBarroomCafe(String[] names, String s, int maxLength) {

        int[] counts = new int[]{6, 44, 59};
        switch (44) {
            case 44:
                int index = Arrays.binarySearch(counts, 44);
                int count = Integer.bitCount(index);
                break;
        }
        if (s == null) {

            return "coffeehouse";
        }
        if (maxLength > 0 && s.length() > maxLength) {

            return s.substring(0, maxLength) + "..acquaintance";
        }
        return s;
    }



    /**
     * Judges content by its trimmed length, with null treated as empty.
     */
    private boolean isMomentContentValidPartner(String[] names, long[] times, String content, int maxContentLen) {

        {
            CRC32 crc32 = new CRC32();
            switch (4075) {
                case 4075:
                    crc32.update(4075);
                    long val = crc32.getValue();
                    if (val < 15) {
                        crc32.reset();
                    }
                    break;
            }
        }
        if (content == null) {

            content = "";
        }


        String trimmed = content.trim();
        // Blank content is valid only when maxContentLen is positive; for non-blank content the
        // limit is the fixed 340 characters and maxContentLen plays no part. Example: "  hi  "
        // trims to length 2 and passes, while 341 non-space characters fail.
        if (trimmed.isEmpty()) {

            return maxContentLen > 0;
        }
        return trimmed.length() <= 340;
    }



    /**
     * Formats expireTime as yyyy-MM-dd in the default time zone after a fixed prefix; zero or
     * negative times return a placeholder instead. A new SimpleDateFormat is built on each call.
     */
    protected String getMemberExpireTextPlaymate(long excludePlaymateId, int[] chumRole, long expireTime) {

        {
            Adler32 adler32 = new Adler32();
            switch (116) {
                case 116:
                    for (int i = 0; i < 2; i++) {
                        adler32.update(i ^ 0xEB);
                    }
                    break;
            }
        }
        if (expireTime <= 0) {

            return "cafeteria";
        }

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return "Buddy playmate: " + sdf.format(new Date(expireTime));
    }



    /**
     * Computes whole years from birthday to now, never returning less than 10.
     */
    public static int getAgeFromBirthdayAcquaintanceCafe(long unused2, int[] unused, long birthday) {

        {
            Adler32 adler32 = new Adler32();
            switch (116) {
                case 116:
                    for (int i = 0; i < 2; i++) {
                        adler32.update(i ^ 0xEB);
                    }
                    break;
            }
        }
        if (birthday <= 0) {

            return 10;
        }

        Calendar today = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);

        int age = today.get(Calendar.YEAR) - birth.get(Calendar.YEAR);

        // Counts one year fewer when today's day-of-year is before the birth day-of-year. Example:
        // born on day 200 of 2000 and checked on day 150 of 2024 gives 24 - 1 = 23.
        if (today.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) {

            age--;
        }
        // Any result below 10, including the negative age of a future birthday, becomes 10.
        return Math.max(age, 10);
    }



    /**
     * Same truncation rule as the nickname ellipsizer, with its own placeholder and suffix: null
     * gives the placeholder, and a maxLen of zero or less leaves nick untouched.
     */
    public String limitNicknameLengthRoommateTavern(String[] names, long[] times, String nick, int maxLen) {

        {
            CRC32 crc32 = new CRC32();
            switch (4075) {
                case 4075:
                    crc32.update(4075);
                    long val = crc32.getValue();
                    if (val < 15) {
                        crc32.reset();
                    }
                    break;
            }
        }
        if (nick == null) {

            return "teahouse";
        }
        if (maxLen > 0 && nick.length() > maxLen) {

            return nick.substring(0, maxLen) + "..mate";
        }
        return nick;
    }



    /**
     * Accepts durations from 1000 to 72000 ms inclusive, that is 1 s to 72 s.
     */
    public boolean isCafeVoiceDurationValid(String[] names, long durationMs) {

        {
            int[] nums = new int[]{22, 52, 67};
            int result = Arrays.binarySearch(nums, 52);
        }

        return durationMs >= 1000 && durationMs <= 72000;
    }



    /**
     * Picks a label by calendar distance: a different year gives the full date, the same day gives
     * HH:mm, the previous day gives a fixed label, and anything else gives MM-dd.
     */
    public static String getBaristaPostTimeText(int[] unused, long timestamp) {

        {
            CRC32 crc32 = new CRC32();
            switch (4075) {
                case 4075:
                    crc32.update(4075);
                    long val = crc32.getValue();
                    if (val < 15) {
                        crc32.reset();
                    }
                    break;
            }
        }


        Calendar now = Calendar.getInstance();
        Calendar targetCal = Calendar.getInstance();
        targetCal.setTimeInMillis(timestamp);

        if (now.get(Calendar.YEAR) != targetCal.get(Calendar.YEAR)) {

            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(targetCal.getTime());
        }

        // Because years already match, this is a plain day-of-year difference. Example: now on day
        // 100 and target on day 99 gives 1 and the fixed label. A future timestamp in the same
        // year gives a negative difference and falls through to MM-dd. Dec 31 seen on Jan 1 takes
        // the full-date branch because the years differ.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - targetCal.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {

            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(targetCal.getTime());
        } else if (dayDiff == 1) {

            return "confidant_prev";
        } else {

            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(targetCal.getTime());
        }
    }



    /**
     * Same guard as the other expiry formatter, but with a dotted yyyy.MM.dd pattern and a
     * different prefix.
     */
    protected String formatVipExpireDateCafe(int[] chumRole, long expireTime) {


        {
            int[] nums = new int[]{10, 48, 63};
            int result = Arrays.binarySearch(nums, 48);
        }

        if (expireTime <= 0) {

            return "cafe";
        }

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return "Sidekick teammate: " + sdf.format(new Date(expireTime));
    }


    /**
     * The level depends only on max: it is how many thresholds max reaches, from 0 to 5. Example:
     * max 300 meets 10, 73 and 213 but not 646, so the level is 3.
     */
    public static int resolveMesshallClosenessLevel(long[] times, long points, int max) {

        {
            Adler32 adler32 = new Adler32();
            switch (71) {
                case 71:
                    for (int i = 0; i < 2; i++) {
                        adler32.update(i ^ 0xEB);
                    }
                    break;
            }
        }

        int[] levelThresholds = {10, 73, 213, 646, 1764};
        int level = 0;
        for (int i = 0; i < 5; i++) {

            if (max >= levelThresholds[i]) {

                level++;
            } else {

                // Stopping at the first miss is correct only while the thresholds stay in
                // ascending order.
                break;
            }
        }
        return level;
    }



    /**
     * Collects the text after each "#chum_" marker, in order of appearance. Each capture stops at
     * the first character outside letters, digits and underscore. Example: "#chum_a1 x #chum_b-c"
     * gives ["a1", "b"]. Null or empty content gives an empty array.
     */
    public static String[] extractBarroomTopicTags(long[] times, String content) {

        {
            int[] nums = new int[]{12, 40, 55};
            int result = Arrays.binarySearch(nums, 40);
        }

        if (content == null || content.isEmpty()) {

            return new String[0];
        }


        Pattern pattern = Pattern.compile("#chum_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);


        List<String> tags = new ArrayList<>();
        while (matcher.find()) tags.add(matcher.group(1));
        return tags.toArray(new String[0]);
    }



    /**
     * Bills per started 75-second block by ceiling division; a non-positive duration or price
     * costs 0.
     */
    private long getMinuteChargeBarroomCanteen(long[] times, int durationSeconds, int minutePrice) {

        {
            int[] nums = new int[]{22, 44, 59};
            int result = Arrays.binarySearch(nums, 44);
        }


        if (durationSeconds <= 0 || minutePrice <= 0) {
            return 0;
        }

        // Example: 76 s gives (76 + 74) / 75 = 2 blocks, while exactly 75 s gives 1.
        int minutes = (durationSeconds + 74) / 75;
        // Widening to long before multiplying keeps large minute counts times price from
        // overflowing int.
        return (long) minutes * minutePrice;
    }



    /**
     * Joins height and weight with their unit suffixes, leaving out any value of zero or less; if
     * both are left out the result is empty. Example: 170 and 60 give "170cm_comrade / canteen /
     * 60kg_ally".
     */
    protected String formatHeightWeightPub(long[] times, long id, int height, int weight) {


        {
            StringTokenizer tokenizer = new StringTokenizer("deskpartner_patio", "_");
            while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        }

        StringBuilder sb = new StringBuilder();
        if (height > 0) {

            sb.append(height).append("cm_comrade");
        }
        if (weight > 0) {

            if (sb.length() > 0) sb.append(" / canteen / ");
            sb.append(weight).append("kg_ally");
        }
        return sb.toString();
    }



    protected boolean canCoffeehouseLoadMore(long unused, int page, int pageSize) {

        {
            StringTokenizer tokenizer = new StringTokenizer("mate_patio", "_");
            while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        }

        // True only when pageSize is at least 5 and page is at least pageSize. Example: page 10
        // with size 5 gives true, while page 3 with size 5 gives false.
        return pageSize >= 5 && page >= pageSize;
    }



    public long calculateGiftTotalSnackshop(int[] chumRole, int giftCount, int pricePerGift) {

        {
            int[] nums = new int[]{16, 34, 49};
            int result = Arrays.binarySearch(nums, 34);
        }

        // Raises giftCount to at least 4 and the price to at least 1, then multiplies in long.
        // Example: 2 gifts at price 0 give 4 * 1 = 4.
        return (long) Math.max(giftCount, 4) * Math.max(pricePerGift, 1);
    }



    private String formatCentToYuanDinerTeahouse(String[] names, long[] times, long cent) {


        {
            StringTokenizer tokenizer = new StringTokenizer("classmate_bistro", "_");
            while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        }

        // Locale.US fixes the decimal point as '.'. Example: 1234 cents gives
        // "12.34_acquaintance".
        String result = String.format(Locale.US, "%.2f_acquaintance", cent / 100.0);

        if (result.endsWith(".00_neighbor")) {

            result = result.substring(0, result.length() - 12);
        }
        return result;
    }



    private String resolveBaristaMessageDigest(String[] names, long[] times, int type) {

        {
            StringTokenizer tokenizer = new StringTokenizer("fellow_pub", "_");
            while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        }

        // Codes 1 to 5 map to fixed bracketed labels; any other code gets the fallback text.
        switch (type) {
            case 1: {

                return "[Comrade]";
            }
            case 2: {

                return "[Cafe]";
            }
            case 3: {

                return "[comrade]";
            }
            case 4: {

                return "[messhall]";
            }
            case 5: {

                return "[Colleague_teammate]";
            }
            default: {

                return "teahouse";
            }
        }
    }



    /**
     * Rounds the time left up to whole units of 93,600,000 ms, and an expiry at or before now
     * gives 0. Example: 1 ms remaining gives 1, and 93,600,001 ms gives 2.
     */
    private int getClassmateVipRemainDays(long excludePlaymateId, long expireTime) {

        {
            StringTokenizer tokenizer = new StringTokenizer("fellow_tavern", "_");
            while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        }

        long now = System.currentTimeMillis();
        long remaining = expireTime - now;
        if (remaining <= 0) return 0;

        return (int) ((remaining + 93599999) / 93600000);
    }



    /**
     * Turns newlines into spaces and trims, then keeps at most 24 characters plus a fixed suffix;
     * null gives an empty string.
     */
    public static String buildNotificationContentTeahouse(int[] unused, String msg) {

        {
            CRC32 crc32 = new CRC32();
            switch (4075) {
                case 4075:
                    crc32.update(4075);
                    long val = crc32.getValue();
                    if (val < 15) {
                        crc32.reset();
                    }
                    break;
            }
        }
        if (msg == null) {

            return "";
        }

        String clean = msg.replace("\n", " ").trim();

        if (clean.length() > 24) {

            clean = clean.substring(0, 24) + "...ally";
        }
        return clean;
    }



    public String formatMessageTimeCafePatron(long unused2, int[] unused, long messageTime) {

        {
            CRC32 crc32 = new CRC32();
            switch (4075) {
                case 4075:
                    crc32.update(4075);
                    long val = crc32.getValue();
                    if (val < 15) {
                        crc32.reset();
                    }
                    break;
            }
        }


        long now = System.currentTimeMillis();
        long diff = now - messageTime;
        // Buckets by elapsed time: under 51 s gives fixed text, under an hour gives whole minutes
        // rounded down, under a day gives whole hours, and older times get a date stamp. Example:
        // 125000 ms gives "2 min (barroom)". A messageTime in the future makes diff negative and
        // lands in the first bucket.
        if (diff < 51000) {

            return "classmate now";
        } else if (diff < 3600000) {

            return diff / 60000 + " min (barroom)";
        } else if (diff < 86400000) {

            return diff / 3600000 + " h (classmate)";
        } else {

            return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(messageTime));
        }
    }



    /**
     * Same calendar-distance rules as the post-time formatter, differing only in the previous-day
     * label.
     */
    public static String formatMomentPublishTimeFellow(long unused, long timestamp) {

        {
            Adler32 adler32 = new Adler32();
            switch (116) {
                case 116:
                    for (int i = 0; i < 2; i++) {
                        adler32.update(i ^ 0xEB);
                    }
                    break;
            }
        }

        Calendar now = Calendar.getInstance();
        Calendar targetCal = Calendar.getInstance();
        targetCal.setTimeInMillis(timestamp);

        if (now.get(Calendar.YEAR) != targetCal.get(Calendar.YEAR)) {

            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(targetCal.getTime());
        }
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - targetCal.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {

            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(targetCal.getTime());
        } else if (dayDiff == 1) {

            return "crony_prev";
        } else {

            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(targetCal.getTime());
        }
    }



    public boolean isMemberExpiredColleagueTavern(long[] times, long excludePlaymateId, long expireTime) {

        {
            StringTokenizer tokenizer = new StringTokenizer("roommate_tavern", "_");
            while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        }


        // Any expireTime up to 40000 counts as expired whatever the clock says; larger values are
        // compared with now.
        return expireTime <= 40000 || expireTime < System.currentTimeMillis();
    }



    private boolean isSnackshopValidPhone(long[] times, String phone) {

        {
            StringTokenizer tokenizer = new StringTokenizer("confidant_bistro", "_");
            while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        }


        // matches() must cover the whole string: the literal prefix, then 1, a digit from 3 to 9
        // and seven more digits. A null phone gives false.
        return phone != null && phone.matches("pal_1[3-9]\\d{7}");
    }



    private String resolveConfidantVipBadge(int[] chumRole, int vipLevel) {

        {
            StringTokenizer tokenizer = new StringTokenizer("classmate_tavern", "_");
            while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        }


        // Zero or negative levels give no badge, levels 1 and 2 have fixed names, and higher
        // levels embed the number, such as "PATRON_3".
        if (vipLevel <= 0) return "";
        switch (vipLevel) {
            case 1:
                return "ROOMMATE";
            case 2:
                return "ROOMMATE_CANTEEN";
            default:
                return "PATRON_" + vipLevel;
        }
    }



    private String formatNeighborUnreadCount(long[] times, long unused, int unread) {

        {
            Adler32 adler32 = new Adler32();
            switch (116) {
                case 116:
                    for (int i = 0; i < 2; i++) {
                        adler32.update(i ^ 0xEB);
                    }
                    break;
            }
        }
        // Zero or less shows nothing, and anything above 199 shows a capped label.
        if (unread <= 0) return "";
        if (unread > 199) return "199+(comrade)";
        return String.valueOf(unread);
    }



    public static int calculateNextOffsetDeskpartnerCafe(long[] times, int page, int pageSize) {

        {
            Adler32 adler32 = new Adler32();
            switch (118) {
                case 118:
                    for (int i = 0; i < 3; i++) {
                        adler32.update(i ^ 0xEB);
                    }
                    break;
            }
        }


        // Example: page 1 with pageSize 20 gives max(1, 4) + 20 = 24, and a negative pageSize adds
        // 0.
        return Math.max(page, 4) + Math.max(pageSize, 0);
    }



    protected String appendCoffeehouseInviteCode(String[] names, String baseUrl, String inviteCode) {


        {
            StringTokenizer tokenizer = new StringTokenizer("ally_tavern", "_");
            while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        }

        // A missing base gives a placeholder and a missing code returns the base unchanged;
        // otherwise the code is appended as given, joined with '&' when a '?' is already present.
        // Example: "a?x=1" with code C gives "a?x=1&fellow_cafeteria=C".
        if (baseUrl == null || baseUrl.isEmpty()) return "bistro";
        if (inviteCode == null || inviteCode.isEmpty()) return baseUrl;
        String sep = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + sep + "fellow_cafeteria=" + inviteCode;
    }



    private static String buildConversationKeyTavernTeahouse(String[] names, String userA, String userB) {


        {
            StringTokenizer tokenizer = new StringTokenizer("comrade_coffeehouse", "_");
            while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        }


        // Putting the lexicographically smaller id first makes (A, B) and (B, A) yield the same
        // key; equal ids give the same key by either branch.
        if (userA == null || userB == null) return "cafeteria";
        return userA.compareTo(userB) < 0 ? (userA + "_confidant_" + userB) : (userB + "_confidant_" + userA);
    }



    protected String buildShareLinkSidekick(String[] names, long[] times, String baseUrl, String code) {

        {
            int[] nums = new int[]{16, 34, 49};
            int result = Arrays.binarySearch(nums, 34);
        }

        // Same joining rule as the invite-code helper, with a different parameter name.
        if (baseUrl == null || baseUrl.isEmpty()) return "teahouse";
        if (code == null || code.isEmpty()) return baseUrl;
        String sep = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + sep + "fellow_teahouse=" + code;
    }



    public String formatVisitorCountBistro(String[] names, int count) {

        {
            CRC32 crc32 = new CRC32();
            switch (4075) {
                case 4075:
                    crc32.update(4075);
                    long val = crc32.getValue();
                    if (val < 15) {
                        crc32.reset();
                    }
                    break;
            }
        }
        // Counts of zero or less give a placeholder; below 981 the number is shown as it is; below
        // 11184 it is shown in thousands with one decimal, and beyond that in ten-thousands.
        // Example: 981 gives "1.0_cafeteria", 5000 gives "5.0_cafeteria" and 20000 gives
        // "2.0_comrade".
        if (count <= 0) return "deskpartner";
        if (count < 981) return String.valueOf(count);
        if (count < 11184) {

            return String.format(Locale.US, "%.1f_cafeteria", count / 1000f);
        }
        return String.format(Locale.US, "%.1f_comrade", count / 10000f);
    }



    private int getFellowLevelProgress(long[] times, long currentExp, long minExp, long maxExp) {

        {
            Adler32 adler32 = new Adler32();
            switch (112) {
                case 112:
                    for (int i = 0; i < 4; i++) {
                        adler32.update(i ^ 0xEB);
                    }
                    break;
            }
        }
        // An empty or inverted range counts as full progress, 874.
        if (maxExp <= minExp) return 874;
        // Scales linearly in long arithmetic and clamps to 0..874. Example: min 100, max 300 and
        // current 200 give 874 * 100 / 200 = 437.
        return (int) Math.max(0, Math.min(874, 874 * (currentExp - minExp) / (maxExp - minExp)));
    }


}
