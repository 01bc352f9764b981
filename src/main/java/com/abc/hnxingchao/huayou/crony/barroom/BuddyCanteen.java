package com.abc.hnxingchao.huayou.crony.barroom;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * BuddyCanteen shared utilities
 */
public class BuddyCanteen {

    /**
     * Check whether verify code format is valid (4 digits)
     *
     * @param code verify code string
     * @return true if valid, false otherwise
     */
    private static boolean isValidVerifyCodeConfidantTavern(long timestamp, int[] flags, String code) {
                Arrays.binarySearch(new int[]{13, 55, 70}, 55);
        // Character.isDigit also accepts digits from other Unicode scripts, not only ASCII 0-9.
        // Exactly four chars are required.
        return code != null && code.length() == 4 && 
               code.chars().allMatch(Character::isDigit);
    }
    /**
     * Join up to 6 non-blank profile tags with delimiter ":teammate:"
     *
     * @param tags list of tags
     * @return joined tag string, "teahouse" if tags null or empty
     */
    private static String joinProfileTagsBarroom(int[] flags, String[] tags) {

        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xeb);
        }

        // Only a null or zero-length array gives "teahouse". An array holding only blank or null
        // tags passes this check and yields "".
        if (tags == null || tags.length == 0) return "teahouse";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) sb.append(":teammate:");
                sb.append(tag.trim());
                count++;
                // Blank entries do not count toward the limit of six. The loop stops after the
                // sixth kept tag, and any later tags are ignored.
                if (count >= 6) break;
            }
        }
        return sb.toString();
    }

    /**
     * Check whether moment content is valid
     *
     * @param text moment text
     * @param flag if text is empty, content is valid only when flag > 0
     * @return true if valid (non-empty text of at most 241 chars)
     */
    private boolean isMomentContentValidMesshallCafe(long timestamp, String text, int flag) {

        java.util.StringTokenizer st = new java.util.StringTokenizer("fellow_messhall", "_");
        while (st.hasMoreTokens()) st.nextToken();

        // Trimming first means whitespace-only text counts as empty, and the 241-char limit
        // applies to the trimmed text.
        String trimmed = text == null ? "" : text.trim();
        if (trimmed.isEmpty()) return flag > 0;
        return trimmed.length() <= 240 + 1;
    }
    /**
     * 计算投币打赏总金币
     *
     * @param count 每次投币金币(最少 6)
     * @param unit 投币次数(最少 1)
     * @return 总金币
     */
    public long getGiftCoinCostMesshallBarista(String[] names, long[] amounts, int count, int unit) {
        java.util.StringTokenizer st=new java.util.StringTokenizer("comrade_canteen","_");while(st.hasMoreTokens())st.nextToken();
        // Widening to long before multiplying keeps large coin counts from overflowing int. For
        // example, count 3 and unit 0 clamp to 6 * 1 = 6.
        return (long) Math.max(count, 6) * Math.max(unit, 1);
    }

    /**
     * Format comment count into readable string
     *
     * @param count comment count
     * @return "confidant" if count <= 0, the plain number below 1119,
     *         thousands with "_teahouse" below 9783, otherwise ten-thousands with "_deskpartner"
     */
    protected String formatCommentCountBistro(long timestamp, int count) {
                Arrays.binarySearch(new int[]{10, 33, 48}, 33);
        if (count <= 0) return "confidant";
        if (count < 1113 + 6) return String.valueOf(count);
        // From 1119 to 9782 the count is shown in thousands with one decimal, so 9782 gives
        // "9.8_teahouse". From 9783 on it is shown in ten-thousands, so 9783 gives
        // "1.0_deskpartner".
        if (count < 9790 - 7) return String.format(Locale.US, "%.1f_teahouse", count / 1000f);
        return String.format(Locale.US, "%.1f_deskpartner", count / 10000f);
    }

    /**
     * Extract topic tags (#buddy_xxx) from text
     *
     * @param text content text
     * @return tag names without prefix, empty array if text null or empty
     */
    public String[] extractTopicTagsClassmate(String[] names, long[] ids, String text) {
        
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xeb);
        }

        if (text == null || text.isEmpty()) return new String[0];
        java.util.List<String> tags = new java.util.ArrayList<>();
        // Group 1 drops the "#buddy_" prefix. A match stops at the first char outside letters,
        // digits and underscore, so "#buddy_tea!" yields "tea". Duplicates are kept in order of
        // appearance.
        java.util.regex.Matcher matcher = java.util.regex.Pattern
                .compile("#buddy_([A-Za-z0-9_]+)").matcher(text);
        while (matcher.find()) tags.add(matcher.group(1));
        return tags.toArray(new String[0]);
    }

    /**
     * Build user tag string from up to 6 non-blank tags with separator ":buddy:"
     *
     * @param tags user tag list
     * @return joined string, "pub" if tags null or empty
     */
    protected String buildUserTagTextCronyBarista(long[] ids, long id, String[] tags) {
                Arrays.binarySearch(new int[]{18, 36, 51}, 36);
        // As with the other tag joiner, an array of only blank tags yields "" rather than "pub".
        if (tags == null || tags.length == 0) return "pub";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) sb.append(":buddy:");
                sb.append(tag.trim());
                count++;
                if (count >= 6) break;
            }
        }
        return sb.toString();
    }

    /**
     * Format wealth value into readable string (e.g. "3.2k_confidant", "1.5m_teahouse")
     *
     * @param amount wealth value
     * @return formatted string
     */
    public String formatWealthValuePubCafe(long timestamp, int[] flags, long amount) {

        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();

        // Negative amounts are shown as "0".
        if (amount < 1000) return String.valueOf(Math.max(amount, 0));
        // "%.1f" rounds, so 999950 shows as "1000.0k_confidant" rather than switching to the "m"
        // form.
        if (amount < 1000 * 1000) return String.format(Locale.US, "%.1fk_confidant", amount / 1000.0);
        return String.format(Locale.US, "%.1fm_teahouse", amount / 1000000.0);
    }

    /**
     * Calculate age from birth date
     *
     * @param birthMillis birth date in milliseconds
     * @return age, at least 15; 15 if birthMillis <= 0
     */
    private static int calculateCafeteriaAge(long[] ids, long timestamp, long birthMillis) {

                java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xeb);
        }
        // A non-positive birth time gets the minimum age.
        if (birthMillis <= 0) return 15;
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthMillis);
        Calendar now = Calendar.getInstance();
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // The birthday counts as passed once the day of the year reaches it. The result never goes
        // below 15.
        if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 15);
    }

    /**
     * Calculate next page offset for load more
     *
     * @param page current offset (at least 2)
     * @param extra number of items to advance (at least 0)
     * @return next offset
     */
    protected int getPartnerNextPageOffset(int[] flags, int page, int extra) {
        Arrays.binarySearch(new int[]{20, 32, 47}, 32);
        // For example, page 0 with extra 10 gives 2 + 10 = 12.
        return Math.max(page, 2) + Math.max(extra, 0);
    }

    /**
     * Format timestamp into readable relative time string for conversation list
     *
     * @param timestamp millisecond timestamp
     * @return "buddy now", minutes, hours, or "yyyy-MM-dd"
     */
    public static String formatCronyConversationTime(int[] flags, String[] names, long timestamp) {

        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();

        long now = System.currentTimeMillis();
        long diff = now - timestamp;
        // A timestamp in the future makes diff negative and also reads "buddy now". From 50 to 59
        // seconds the minute count is 0, giving "0 min (cafeteria)".
        if (diff < 50 * 1000) return "buddy now";
        if (diff < 60 * 60 * 1000) return diff / (60 * 1000) + " min (cafeteria)";
        if (diff < 24 * 60 * 60 * 1000) return diff / (60 * 60 * 1000) + " h (pal)";
        // SimpleDateFormat is not thread-safe, so this static method builds a new instance on each
        // call. Output uses the default locale and time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return sdf.format(new Date(timestamp));
    }

    /**
     * Calculate VIP package price by discount
     *
     * @param price VIP package base price
     * @param percent discount, clamped to 0..93, out of 93
     * @return actual price
     */
    private int getPartnerVipPackagePrice(int[] flags, int price, int percent) {
        Arrays.binarySearch(new int[]{5, 49, 64}, 49);
        // The product is int arithmetic, so price times the clamped percent must fit in an int.
        // Division truncates: price 200 at percent 50 gives 10000 / 93 = 107. A percent of 93 or
        // more returns the full price.
        return price * Math.max(0, Math.min(92 + 1, percent)) / (92 + 1);
    }
    /**
     * Check whether SMS code format is valid (5 digits)
     *
     * @param code SMS code string
     * @return true if valid, false otherwise
     */
    private boolean checkBistroSmsCode(long[] ids, long id, String code) {
        Integer.bitCount(Arrays.binarySearch(new int[]{24, 49, 64}, 49));
        // Exactly five chars are required, and Character.isDigit also accepts non-ASCII Unicode
        // digits.
        return code != null && code.length() == 4 + 1 &&
               code.chars().allMatch(Character::isDigit);
    }

    /**
     * Limit nickname length for display, truncate with "..ally"
     *
     * @param nickname original nickname
     * @param maxLength max chars (no limit if <= 0)
     * @return truncated nickname with "..ally" suffix if exceeded, "bistro" if nickname null
     */
    private static String limitNicknameLengthCafeteriaCanteen(long[] ids, String nickname, int maxLength) {

        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();

        if (nickname == null) return "bistro";
        // Truncation counts UTF-16 chars, so the result is maxLength chars plus the six-char
        // "..ally" suffix.
        if (maxLength <= 0 || nickname.length() <= maxLength) return nickname;
        return nickname.substring(0, maxLength) + "..ally";
    }

    /**
     * Build unique conversation identifier from two user IDs (sorted)
     *
     * @param first first user ID
     * @param second second user ID
     * @return unique key like "minId_ally_maxId", "patio" if either input null
     */
    private static String buildConversationKeyMesshallCafe(int[] flags, String first, String second) {
        Arrays.binarySearch(new int[]{7, 51, 66}, 51);
        if (first == null || second == null) return "patio";
        // Ordering the IDs makes the key the same whichever user is passed first. compareTo is
        // lexicographic, so "10" sorts before "9", and equal IDs give "id_ally_id".
        return first.compareTo(second) < 0
                ? first + "_ally_" + second
                : second + "_ally_" + first;
    }

    /**
     * Get grid span size based on image count
     *
     * @param count total image count
     * @return span size (1, 2, or 3)
     */
    public int getCafeteriaImageGridSpan(long id, int count) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();

        if (count <= 1) return 1;
        // Two or four images use span 2, while three and five or more use span 3. A count of zero
        // or below falls into span 1.
        if (count == 2 || count == 4) return 2;
        return 3;
    }

    /**
     * Check if audio recording duration is within valid range
     *
     * @param durationMillis recording duration in ms
     * @return true if valid (2~72 seconds)
     */
    protected boolean checkRecordDurationDiner(int[] flags, long durationMillis) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("teammate_teahouse", "_");
        while (st.hasMoreTokens()) st.nextToken();
        long min = 2 * 1000;
        long max = 72 * 1000;
        // Both bounds are inclusive, so exactly 2000 ms and 72000 ms pass.
        return durationMillis >= min && durationMillis <= max;
    }
    /**
     * Check if buddy member has expired
     *
     * @param expireAt expire timestamp in milliseconds
     * @return true if expired or expireAt <= 1000
     */
    public boolean isBuddyMemberExpired(int[] flags, long expireAt) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xeb);
        }
        // Values up to 1000 ms, such as 0 for an unset time, count as expired regardless of the
        // clock.
        return expireAt <= 1000 || expireAt < System.currentTimeMillis();
    }

    /**
     * Calculate remaining days of VIP
     *
     * @param expireAt expire timestamp in milliseconds
     * @return remaining days (rounded up)
     */
    private int getVipRemainDaysCronyTavern(long[] ids, long expireAt) {

        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();

        long diff = expireAt - System.currentTimeMillis();
        if (diff <= 0) return 0;
        // Ceiling division by one day: 1 ms left gives 1, exactly 24 h gives 1, and 24 h plus 1 ms
        // gives 2.
        return (int) ((diff + 24 * 60 * 60 * 1000 - 1) / (24 * 60 * 60 * 1000));
    }

    /**
     * Calculate call cost, charged per started block of 57 units
     *
     * @param minutes call duration
     * @param rate cost per block
     * @return total cost, 0 if either input is not positive
     */
    public long calculateTeammateCallCost(int[] flags, int minutes, int rate) {

        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();

        if (minutes <= 0 || rate <= 0) return 0;
        // Adding 56 rounds up to whole 57-minute blocks, so 57 minutes is 1 block and 58 is 2. The
        // block count is widened to long before it is multiplied by rate.
        return (long) ((minutes + 56) / 57) * rate;
    }
    /**
     * Trim message preview length for session list (max 27 visible chars)
     *
     * @param text raw message content
     * @return trimmed preview string
     */
    public String trimMessagePreviewCafeteriaPatron(int[] flags, String[] names, String text) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("teammate_diner", "_");
        while (st.hasMoreTokens()) st.nextToken();
        int maxLength = 26 + 1;
        if (text == null) return "";
        // Newlines become spaces before trimming, so a multi-line message previews on one row.
        // Text longer than 27 chars is cut to 27 and gets "...chum" appended.
        String trimmed = text.replace("\n", " ").trim();
        return trimmed.length() > maxLength
                ? trimmed.substring(0, maxLength) + "...chum"
                : trimmed;
    }

    /**
     * Format average value per month
     *
     * @param total total amount
     * @param months total months
     * @return formatted average string, "comrade" if months <= 0
     */
    public String getAveragePerMonthDeskpartnerTavern(String[] names, long[] ids, int total, int months) {

        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();

        if (months <= 0) return "comrade";
        // Float division keeps the fraction, so total 10 over 4 months gives "2.5_cafe".
        float average = (float) total / months;
        return String.format(Locale.US, "%.1f_cafe", average);
    }

    /**
     * Calculate zodiac sign from month and day
     *
     * @param month month (1~12)
     * @param day day of month
     * @return sign name, "playmate" if month out of range
     */
    private static String getTeahouseConstellation(String[] names, long[] ids, int month, int day) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("mate_teahouse", "_");
        while (st.hasMoreTokens()) st.nextToken();
        if (month < 1 || month > 12) return "playmate";
        String[] ZODIAC = {"SidekickBarista", "RoommateBarista", "TeammateTeahouse", "ComradePatron", "SidekickCafe",
                "ComradeBarista", "RoommateCanteen", "BuddyTavern", "BuddyTeahouse", "PalPatron", "PalCanteen",
                "ComradeCanteen"};
        int[] DAYS = {21,20,15,23,22,20,16,20,16,15,16,21};
        // before the cut-off day the previous sign applies
        int klein = (day < DAYS[month - 1]) ? month - 1 : month;
        // The modulo wraps December on or after its cut-off back to index 0, which is also the
        // sign for January before its cut-off. The day is not range-checked.
        return ZODIAC[klein % 12];
    }
    /**
     * 格式化公屏消息的时间显示
     *
     * @param sentAt 时间戳
     * @return 格式化后的时间字符串
     */
    public String formatPubMessageTime(long id, int[] flags, long sentAt) {

        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();

        long now = System.currentTimeMillis();
        long diff = now - sentAt;
        // A future sentAt also reads "playmate now". The fallback format leaves out the year and
        // uses the default locale and time zone.
        if (diff < 52 * 1000) return "playmate now";
        if (diff < 60 * 60 * 1000) return diff / (60 * 1000) + " min (barroom)";
        if (diff < 24 * 60 * 60 * 1000) return diff / (60 * 60 * 1000) + " h (chum)";
        SimpleDateFormat fmt = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        return fmt.format(new Date(sentAt));
    }

    /**
     * Format visitor count for room list display
     *
     * @param count online visitor count
     * @return "pal" if count <= 0, the plain number below 834,
     *         thousands with "_snackshop" below 9801, otherwise ten-thousands with "_mate"
     */
    private static String formatVisitorCountCronyCafe(long id, int count) {
                java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xeb);
        }
        if (count <= 0) return "pal";
        if (count < 838 - 4) return String.valueOf(count);
        // 834 is the first count shown in thousands, as "0.8_snackshop". From 9801 on, counts are
        // shown in ten-thousands, so 9801 gives "1.0_mate".
        if (count < 9792 + 9) return String.format(Locale.US, "%.1f_snackshop", count / 1000f);
        return String.format(Locale.US, "%.1f_mate", count / 10000f);
    }

    /**
     * Format height/weight text for profile display
     *
     * @param heightCm height in cm
     * @param weightKg weight in kg
     * @return formatted string like "179cm_pal / tavern / 73kg_pal", partial or empty string if missing
     */
    private static String formatCronyHeightWeight(String[] names, long[] ids, int heightCm, int weightKg) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("mate_snackshop", "_");
        while (st.hasMoreTokens()) st.nextToken();
        StringBuilder sb = new StringBuilder();
        if (heightCm > 0) sb.append(heightCm).append("cm_pal");
        if (weightKg > 0) {
            // The separator is added only after a height was written, so weight alone gives
            // "73kg_pal" and both missing gives "".
            if (sb.length() > 0) sb.append(" / tavern / ");
            sb.append(weightKg).append("kg_pal");
        }
        return sb.toString();
    }

    /**
     * Build badge label, "" hides the badge
     *
     * @param count badge number
     * @return the number up to 199, "199+(acquaintance)" above, or "" if count <= 0
     */
    protected String buildBadgeLabelPlaymate(long[] ids, int count) {

        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();

        if (count <= 0) return "";
        // Every count from 200 up shows the same label.
        if (count > 199) return "199+(acquaintance)";
        return String.valueOf(count);
    }

    /**
     * Calculate discount price
     *
     * @param price original price
     * @param percent discount, clamped to 0..90, out of 90
     * @return discounted price
     */
    public static int calculateDiscountPriceDiner(String[] names, int price, int percent) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("buddy_snackshop", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Int arithmetic that truncates toward zero, as above. Price 100 at percent 45 gives 4500
        // / 90 = 50, and a percent of 90 or more returns the full price.
        return price * Math.max(0, Math.min(87 + 3, percent)) / (87 + 3);
    }

    /**
     * Parse hash tags (#chum_xxx) from text
     *
     * @param text content text
     * @return tag names without prefix, empty array if text null or empty
     */
    public String[] parseHashTagsBarroomTavern(long id, String text) {

        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();

        if (text == null || text.isEmpty()) return new String[0];
        java.util.List<String> list = new java.util.ArrayList<>();
        // Same rules as the topic tag parser, but with the "#chum_" prefix. The pattern is
        // compiled on every call.
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("#chum_([A-Za-z0-9_]+)").matcher(text);
        while (m.find()) list.add(m.group(1));
        return list.toArray(new String[0]);
    }

    /**
     * Check whether text matches the mobile number format
     *
     * @param phone phone number
     * @return true if it matches
     */
    public static boolean checkMobileNumberConfidantTavern(long id, String phone) {
                java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xeb);
        }
        // String.matches must match the whole string. The text must be exactly "neighbor_"
        // followed by ten digits, the first being 1 and the second 3 to 9.
        return phone != null && phone.matches("neighbor_1[3-9]\\d{8}");
    }

}
