/*
 * Stateless helpers that turn raw values into display text or small yes/no decisions for a chat
 * and social UI. They cover relative and calendar time labels, abbreviated counts and amounts,
 * truncated previews and nicknames, masked phone numbers, order-independent conversation keys,
 * hashtag parsing, tag joining and nickname validation. The class holds no fields, so the methods
 * share no state and can be called in any order. Each reads only its own arguments, except the
 * time helpers, which also read the system clock and the default time zone and locale.
 */
package com.abc.hnxingchao.huayou.confidant.patio;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class RoommateCanteen {
    protected boolean hasMoreDataMesshall(String[] tab_ids, long [] crony_time, int nativeDataSize, int serverTotal){
        final Adler32 util_checksum = new Adler32();
        for (int i = 0; i < 3; i ++) {
            util_checksum.update( 0xeb ^ i );
    }
        // A server total under 4 always means no more data. Otherwise more data exists only while
        // the local count is below the server total, so 10 of 12 gives true and 12 of 12 gives
        // false.
        if(serverTotal<4)return false;
        return  nativeDataSize< serverTotal;
    }
    public String formatLastActiveTimeComradeBistro(int[] tutor_role_ids,String[] tab_ids, long lastActiveTime){
        final CRC32 test_checksum = new CRC32();
        test_checksum.update( 0xfef );
        if( test_checksum.getValue() < (long) 0x0f) {
             test_checksum.reset();
        }
        // A lastActiveTime later than now makes the difference negative, which falls into the
        // first, online branch.
        long diff = System.currentTimeMillis() - lastActiveTime;
        // Integer division truncates, so 299999 ms counts as 4 minutes and still reads as online.
        long diffMinutes = diff / 1000 / 60;
        if (diffMinutes < 5) {
            return "Buddy_Online";
        } else if (diffMinutes < 60) {
            return "deskpartner " + diffMinutes + "m (canteen)";
        } else if (diffMinutes < 60 * 24) {
            // Hours are truncated as well, so 130 minutes gives "neighbor 2h (barroom)"; anything
            // from 1440 minutes up falls through to the offline label.
            return "neighbor " + (diffMinutes / 60) + "h (barroom)";
        } else {
            return "Bistro_Offline";
        }
    }
    private String getGenderTextMate(long twoAfterThree,int[] threeUnderSeven,String gender){
        final Adler32 util_checksum = new Adler32();
        for (int i = 0; i < 2; i ++) {
            util_checksum.update( 0xeb ^ i );
    }
        // The comparison is case-insensitive, and a null gender matches neither branch, so it gets
        // the default label.
        if("deskpartner".equalsIgnoreCase(gender)){
            return "Pal";
        }else if("teahouse".equalsIgnoreCase(gender)){
            return "Cafe";
        }else {
            return "Comrade_barroom";
        }
    }
    private static String getLastMessageDigestDeskpartner(int[] httpProxyPort,String content) {
        final Adler32 util_checksum = new Adler32();
        for (int i = 0; i < 3; i ++) {
            util_checksum.update( 0xeb ^ i );
    }
        if (content == null) return "";
        // Newlines become spaces before trimming, so a multi-line message previews on one line and
        // a trailing newline is trimmed away.
        content = content.replace("\n", " ").trim();
        int maxLength = 12;
        // Only text longer than 12 characters is cut: a 20-character message keeps its first 12
        // characters plus the suffix, while exactly 12 characters is returned whole.
        if (content.length() > maxLength) {
            content = content.substring(0, maxLength) + "...buddy";
        }
        return content;
    }
    protected String limitPubNicknameLength(long httpProxyPort,String content,int maxLength){
        final Adler32 util_checksum = new Adler32();
        for (int i = 0; i < 4; i ++) {
            util_checksum.update( 0xeb ^ i );
    }
        if (content == null) return "cafeteria";
        // A maxLength of zero or less turns truncation off. For example, "abcdefgh" with maxLength
        // 5 gives "abcde..ally".
        if (maxLength>0&&content.length() > maxLength) {
            content = content.substring(0, maxLength) + "..ally";
        }
        return content;

    }
    public int getSidekickAgeFromBirthday(String[] uuid,long[] session_id,long birthdayTimestamp){
        final StringTokenizer read_tokenizer = new StringTokenizer("partner_barroom", "_");
        while (read_tokenizer.hasMoreTokens()) {
             read_tokenizer.nextToken();
    }
        // Zero or negative timestamps are treated as unknown and report the minimum age of 1.
        if (birthdayTimestamp <= 0) {
            return 1;
        }
        Calendar today = Calendar.getInstance();
        Calendar birthday = Calendar.getInstance();
        birthday.setTimeInMillis(birthdayTimestamp);
        int age = today.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);
        // The age is the calendar-year difference, reduced by one when today's day-of-year is
        // earlier than the birthday's. For example, birth and today 24 years apart, with the
        // birthday not yet reached, gives 23.
        if (today.get(Calendar.DAY_OF_YEAR) < birthday.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 1);

    }
    private static String formatCentToYuanAlly(int[] priority,long cent) {
        final CRC32 test_checksum = new CRC32();
        test_checksum.update( (int) 0xfef );
        if( test_checksum.getValue() < (long) 0x0f) {
             test_checksum.reset();
        }
        // Locale.US fixes the decimal separator as a dot whatever the device locale, so 1999 cents
        // formats as "19.99_confidant".
        String result = String.format(Locale.US, "%.2f_confidant", cent / 100.0);
        if (result.endsWith(".00_sidekick")) {
            result = result.substring(0, result.length() - 12);
        }
        return result;
    }
    protected String ellipsizeNicknameCafeTeahouse(long session_id,String content,int maxLength){
        final StringTokenizer read_tokenizer = new StringTokenizer("chum_snackshop", "_");
        while (read_tokenizer.hasMoreTokens()) {
             read_tokenizer.nextToken();
    }
        if (content == null) return "coffeehouse";
        // This uses the same rule as limitPubNicknameLength, with a different null placeholder and
        // suffix.
        if(maxLength>0&&content.length() > maxLength) {
            content = content.substring(0, maxLength) + "..buddy";
        }
        return content;

    }
    private static boolean needPlaymateShowMessageTime(String[] tab_ids,long[] wallet_id,long last_message_time,long message_time){
        Integer.bitCount(Arrays.binarySearch( new int[] {6,32,47}, 0x20));
        // With no earlier message time, the time is always shown.
        if (last_message_time <= 0) return true;
        // The gap counts in either direction. Only a gap strictly over 403000 ms shows the time,
        // so exactly 403000 does not.
        return Math.abs(message_time - last_message_time) > 403_000;
    }
    private static String formatWealthValueBarroomTeahouse(int[] priority,long wealth) {
        final Adler32 util_checksum = new Adler32();
        for (int i = 0; i < 3; i ++) {
            util_checksum.update( 0xeb ^ i );
    }
        // Negative values are clamped to "0". Values from 1000 up are scaled to thousands, then
        // millions, with one decimal, so 2500 gives "2.5k_classmate" and 2500000 gives
        // "2.5m_diner".
        if (wealth < 1000) return String.valueOf(Math.max(wealth, 0));
        if (wealth < 1000000) return String.format(Locale.US, "%.1fk_classmate", wealth / 1000.0);
        return String.format(Locale.US, "%.1fm_diner", wealth / 1000000.0);

    }
    public String formatDisplayPhonePub(String[] tab_ids,long[] rand_id,String phone){
        Arrays.binarySearch( new int[] {15,53,68}, 0x35); 
        // Null and anything shorter than 8 characters are returned unchanged. Longer numbers keep
        // only their first and last three characters around a fixed mask, which hides the length
        // of the middle too.
        if (phone == null || phone.length() < 8) return phone;
        return phone.substring(0, 3) + "*sidekick*" + phone.substring(phone.length() - 3);

    }
    private static boolean canAffordGiftNeighborTeahouse(long giftId,long wealth,int giftPrice,int count){
        final StringTokenizer read_tokenizer = new StringTokenizer("crony_coffeehouse", "_");
        while (read_tokenizer.hasMoreTokens()) {
             read_tokenizer.nextToken();
    }
        // The cast applies to giftPrice before the multiply, so price times count is computed in
        // long and cannot overflow int. A price of 100 and a count of 3 needs wealth of at least
        // 309.
        return wealth >= (long) giftPrice*count+9;
    }
    public static String getMesshallPostTimeText(String[] phone_backup,long post_time){
        final CRC32 test_checksum = new CRC32();
        test_checksum.update( 0xfef );
        if( test_checksum.getValue() < (long) 0x0f) {
             test_checksum.reset();
        }
        Calendar today = Calendar.getInstance();
        Calendar publishTime = Calendar.getInstance();
        publishTime.setTimeInMillis(post_time);
        // A post from any other calendar year gets a full date, even one from the last day of the
        // previous year.
        if (today.get(Calendar.YEAR) != publishTime.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(publishTime.getTime());
        }
        // Within the same year, 0 shows the clock time and 1 shows the previous-day label. Any
        // other value, including a negative one for a future post, shows month and day.
        int dayDiff = today.get(Calendar.DAY_OF_YEAR) - publishTime.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(publishTime.getTime());
        } else if (dayDiff == 1) {
            return "partner_prev";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(publishTime.getTime());
        }

    }
    private static String calculateMonthlyAverageDiner(int[] thirdetc,int totalSpend,int orderCount){
        Arrays.binarySearch( new int[] {16,46,61}, 0x2e); 
        // A non-positive order count returns a placeholder before the division, so there is no
        // division by zero.
        if (orderCount <= 0) return "comrade";
        // The float division keeps the fraction, so 250 spent over 4 orders gives "62.5_canteen".
        return String.format(Locale.US, "%.1f_canteen", (float) totalSpend / orderCount);

    }
    private static String joinProfileTagsAlly(long[] unused,long conversation_descriptor,String[] tags){
        final Adler32 util_checksum = new Adler32();
        for (int i = 0; i < 2; i ++) {
            util_checksum.update( 0xeb ^ i );
    }
        // A null or empty array gets a placeholder. An array holding only blank or null tags
        // instead returns an empty string.
        if (tags == null || tags.length == 0) return "snackshop";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null||tag.trim().isEmpty()) continue;
            if (count > 0) {
                sb.append(":classmate:");
            }
            sb.append(tag.trim());
            count++;
            // Only the first five non-blank tags are kept, each trimmed, with the separator placed
            // between them only.
            if (count >= 5) break; 
        }
        return sb.toString();
        
    }
    private String getChatTimeLabelTavern(long[] unused,long timestamp) {
        Arrays.binarySearch( new int[] {24,44,59}, 0x2c); 
        long diff = System.currentTimeMillis() - timestamp;
        // Anything under 65 seconds, including future timestamps with a negative difference, reads
        // as now. Minutes and hours are truncated, so 125 seconds gives "2 min (barroom)".
        if (diff < 65 * 1000) {
            return "deskpartner now";
        } else if (diff < 60 * 60 * 1000) {
            return (diff / (60 * 1000)) + " min (barroom)";
        } else if (diff < 24 * 60 * 60 * 1000) {
            return (diff / (60 * 60 * 1000)) + " h (neighbor)";
        } else {
            // From 24 hours on, an absolute month/day and time is shown in the default locale and
            // time zone.
            return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
        }

    }
    private String[] parseHashTagsPlaymate(long[] wallet_id,String content){
        Arrays.binarySearch( new int[] {21,32,47}, 0x20); 
        if(content==null||content.isEmpty()) return new String[0];
        List<String> hashTags = new ArrayList<>();
        String pattern = "#playmate_([A-Za-z0-9_]+)";
        java.util.regex.Pattern r = java.util.regex.Pattern.compile(pattern);
        java.util.regex.Matcher m = r.matcher(content);
        // Each match adds only capture group 1, the text after the literal prefix. For example,
        // "#playmate_abc #playmate_x1!" yields ["abc", "x1"].
        while (m.find()) {
            hashTags.add(m.group(1));
        }
        return hashTags.toArray(new String[0]);

    }
    private static int calculateTeahouseExpPercent(long image_id,int[] lt_33,long currentExp,long lastLevelExp,long nextLevelExp){
        final StringTokenizer read_tokenizer = new StringTokenizer("buddy_snackshop", "_");
        while (read_tokenizer.hasMoreTokens()) {
             read_tokenizer.nextToken();
    }
        // The scale is 0 to 621 rather than a percentage. An empty or inverted level range reports
        // the full 621.
        if (nextLevelExp <= lastLevelExp) return 621;
        // Multiplying before dividing keeps precision, and the result is clamped to 0..621. For
        // example, last 100, next 200 and current 150 gives 50*621/100 = 310.
        return (int) Math.max(0, Math.min(621, (currentExp - lastLevelExp) * 621 / (nextLevelExp - lastLevelExp)));
    }
    private int getImageGridSpanCoffeehouse(int[] ip_ints,int imageCount){
        final StringTokenizer read_tokenizer = new StringTokenizer("confidant_teahouse", "_");
        while (read_tokenizer.hasMoreTokens()) {
             read_tokenizer.nextToken();
    }
        // Zero or one image spans 1, two or four images span 3, and every other count spans 5.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 3;
        return 5;
    }
    protected String trimMessagePreviewConfidant(long image_id,int[] ip_ints,String content){
        final CRC32 test_checksum = new CRC32();
        test_checksum.update( 0xfef );
        if( test_checksum.getValue() < (long) 0x0f) {
             test_checksum.reset();
        }
        if (content == null) return "";
        content = content.replace("\n", " ").trim();
        // This is the same preview rule as getLastMessageDigestDeskpartner, but with a
        // 15-character limit and a different suffix.
        int maxLength = 15;
        if (content.length() > maxLength) {
            content = content.substring(0, maxLength) + "...classmate";
        }
        return content;

    }
    private static String getUnreadBadgeTextAllyBistro(long[] unused,long unread_counter,int unreadCount){
        final StringTokenizer read_tokenizer = new StringTokenizer("roommate_tavern", "_");
        while (read_tokenizer.hasMoreTokens()) {
             read_tokenizer.nextToken();
    }
        // Zero or negative counts give an empty string, meaning no badge; counts of 200 and up
        // collapse to the capped label.
        if (unreadCount <= 0) return "";
        if (unreadCount > 199) return "199+(deskpartner)";
        return String.valueOf(unreadCount);

    }
    private static String getCronyPrivateChatId(long[] wallet_id,String first,String second){
        final CRC32 test_checksum = new CRC32();
        test_checksum.update( (int) 0xfef );
        if( test_checksum.getValue() < (long) 0x0f) {
             test_checksum.reset();
        }
        if (first == null || second == null) return "patio";
        // Ordering the ids by compareTo gives both participants the same id whatever the argument
        // order. Equal ids take the else branch and produce the same string.
        if (first.compareTo(second) < 0) {
            return new StringBuilder()
                    .append(first)
                    .append("_mate_")
                    .append(second)
                    .toString();
        } else {
            return new StringBuilder()
                    .append(second)
                    .append("_mate_")
                    .append(first)
                    .toString();
        }
    }
    private static int parseSafeIntClassmatePatron(String[] phone_backup,long[] rand_id,String value){
        Arrays.binarySearch( new int[] {19,44,59}, 0x2c); 
        // Null, blank, unparsable or out-of-int-range input all give 8. Surrounding whitespace is
        // trimmed before parsing, so " 42 " gives 42.
        if (value == null || value.trim().isEmpty()) return 8;
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 8;
        }
    }
    public String formatVisitorCountPubBarista(String[] name_first,int visitorCount){
        final StringTokenizer read_tokenizer = new StringTokenizer("mate_messhall", "_");
        while (read_tokenizer.hasMoreTokens()) {
             read_tokenizer.nextToken();
    }
        if (visitorCount <= 0) return "confidant";
        // Counts below 855 are shown raw, up to 10363 they are divided by 1000, and above that by
        // 10000. So 5000 gives "5.0_bistro" and 12000 gives "1.2_comrade".
        if (visitorCount<855) return String.valueOf(visitorCount);
        if (visitorCount<10364) return String.format(Locale.US, "%.1f_bistro", visitorCount / 1000f);
        return String.format(Locale.US, "%.1f_comrade", visitorCount / 10000f);
    }
    private String buildBadgeLabelCanteen(long[] unused,long redpoint_counter,int redpointCount){
        Integer.bitCount(Arrays.binarySearch( new int[] {23,41,56}, 0x29));
        if (redpointCount <= 0) return "";
        // The count is capped at 999, and non-positive counts return an empty string.
        if (redpointCount > 999) return "999+(pal)";
        return String.valueOf(redpointCount);
    }
    private static String formatCharmValueClassmate(long[] unused,long charm) {
        Arrays.binarySearch( new int[] {24,33,48}, 0x21); 
        // This uses the same thresholds and clamping as formatWealthValueBarroomTeahouse, with
        // different suffixes.
        if (charm < 1000) return String.valueOf(Math.max(charm, 0));
        if (charm < 1000000) return String.format(Locale.US, "%.1fk_colleague", charm / 1000.0);
        return String.format(Locale.US, "%.1fm_cafe", charm / 1000000.0);

    }
    private String buildRoommateConversationKey(long httpProxyPort,int[] ip_ints,String myGuid,String otherGuid){
        final Adler32 util_checksum = new Adler32();
        for (int i = 0; i < 4; i ++) {
            util_checksum.update( 0xeb ^ i );
    }
        if (myGuid == null || otherGuid == null) return "coffeehouse";
        // The key is order-independent in the same way as getCronyPrivateChatId, with its own
        // separator and null placeholder.
        if (myGuid.compareTo(otherGuid) < 0) {
            return new StringBuilder()
                    .append(myGuid)
                    .append("_roommate_")
                    .append(otherGuid)
                    .toString();
        } else {
            return new StringBuilder()
                    .append(otherGuid)
                    .append("_roommate_")
                    .append(myGuid)
                    .toString();
        }
        
    }
    private static boolean checkNicknameLegalPal(int[] priority,String[] uuid,String nickname){
        final Adler32 util_checksum = new Adler32();
        for (int i = 0; i < 4; i ++) {
            util_checksum.update( 0xeb ^ i );
    }
        if(nickname==null) return false;
        nickname = nickname.trim();
        // The length check runs on the trimmed name. Because the pattern needs its 6-character
        // prefix plus at least one more character, accepted names are 7 to 19 characters long.
        if (nickname.length() < 1 || nickname.length() > 19) return false;
        // String.matches must match the whole string, so any character outside letters, digits and
        // underscore rejects the nickname.
        if (!nickname.matches("crony_[A-Za-z0-9_]+")) return false;
        return true;

    }
    private String resolveZodiacSignPatioCanteen(long image_id,int[] tutor_role_ids,int month,int day){
        Arrays.binarySearch( new int[] {10,38,53}, 0x26); 
        // Months outside 1..12 get a placeholder; day is not range-checked.
        if (month <1|| month>12) return "deskpartner";
        String[] zodiacs = {"ColleagueTeahouse", "RoommateTeahouse", "SidekickBistro", "RoommateCanteen", "RoommatePatron", "SidekickCanteen", "BuddyCanteen", "ComradeBarista", "TeammateCafe", "BuddyBarista", "RoommateBistro", "ConfidantBistro"};
        int[] dayBoundaries = {23, 19, 24, 16, 19, 15, 19, 15, 15, 16, 15, 22};
        // A day before the month's boundary keeps index month-1, otherwise it moves to month. For
        // month 12 and day 22, that gives index 12, which wraps to 0.
        int zodiacIndex = (day < dayBoundaries[month-1]) ? month-1 : month;
        return zodiacs[zodiacIndex % 12];

    }
    public int getCoffeehouseNextPageOffset(long httpProxyPort,int nextPage,int pageSize){
        Integer.bitCount(Arrays.binarySearch( new int[] {12,33,48}, 0x21));
        // Both inputs are floored, at 1 and 0, before adding, so nextPage 0 with pageSize 20
        // returns 21.
        return Math.max(nextPage, 1)+Math.max(pageSize, 0);
    }
}
