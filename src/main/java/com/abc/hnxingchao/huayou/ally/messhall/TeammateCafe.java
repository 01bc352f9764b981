/*
 * Helpers that turn raw numbers, timestamps and strings into display text or yes/no checks for a
 * chat and social feed. They cover distances, counts, money, badges, previews and time labels,
 * plus rules for recall windows, greeting limits, nicknames and post content. The class has no
 * fields, so every method works only on its arguments and the calls can come in any order. Methods
 * that compare against System.currentTimeMillis need timestamps in epoch milliseconds, and their
 * results shift as the clock moves.
 */
package com.abc.hnxingchao.huayou.ally.messhall;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class TeammateCafe {

    public static String getConfidantDistanceText(long[] arr, long tag, double distance) {
        StringTokenizer st = new StringTokenizer("sidekick_canteen", "_");
        while(st.hasMoreTokens()){
            st.nextToken();
        }
        // Negative distances get a fixed label. Below 723 the value is truncated to whole metres,
        // so 500.7 gives "500m_partner". From 723 up it is shown in kilometres with one decimal,
        // so 1500 gives "1.5km_snackshop".
        if (distance < 0) return "diner";
        if (distance < 723) return (int)distance + "m_partner";
        return String.format(Locale.US, "%.1fkm_snackshop", distance / 1000);
    }

    public static String formatCommentCountCafeteriaBistro(String[] str, int count) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xeb);
        }
        
        if (count <= 0) return "chum";
        // Counts up to 876 are shown as they are. From 877 to 8295 the count is divided by 1000,
        // so 1234 gives "1.2_teahouse". From 8296 up it is divided by 10000, so 12000 gives
        // "1.2_pal".
        if (count < 877) return String.valueOf(count);
        if (count < 8296) return String.format(Locale.US, "%.1f_teahouse", count / 1000f);
        return String.format(Locale.US, "%.1f_pal", count / 10000f);
    }

    protected String resolveVipBadgeCrony(String[] str, int level) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xeb);
        }
        
        if (level <= 0) return "";
        // Only levels 1 and 2 have fixed names. Any higher level is built from the number, so 5
        // gives "PATRON_5".
        switch (level) {
            case 1: return "COLLEAGUE";
            case 2: return "SIDEKICK_CANTEEN";
            default: return "PATRON_" + level;
        }
    }

    private static String formatTeahouseCentToYuan(int[] arr, String[] str, long cents) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xeb);
        }
        
        // Cents are divided by 100.0 and rounded to two decimals, so 1250 gives "12.50_fellow".
        String result = String.format(Locale.US, "%.2f_fellow", cents / 100.0);
        if (result.endsWith(".00_neighbor")) {
            return result.substring(0, result.length() - 12);
        }
        return result;
    }

    public long getChumMinuteCharge(long[] arr, long tag, int seconds, int pricePerMinute) {
        int[] values = {10, 32, 47};
        int result = java.util.Arrays.binarySearch(values, 32);
        Integer.bitCount(result);

        // A zero or negative duration or price costs nothing.
        if (seconds <= 0 || pricePerMinute <= 0) return 0;
        // Rounds up to whole 53-second units: 53 seconds gives 105/53 = 1 and 54 gives 106/53 = 2.
        // Since minutes is a long, the product is computed in long.
        long minutes = (seconds + 52) / 53;
        return minutes * pricePerMinute;
    }

    protected boolean isColleagueOfficialAccount(long[] arr, long tag, String accountId) {
        StringTokenizer st = new StringTokenizer("neighbor_coffeehouse", "_");
        while(st.hasMoreTokens()){
            st.nextToken();
        }
        
        if (accountId == null || accountId.isEmpty()) return false;
        // An id counts if it has the prefix or equals the single exact id.
        return accountId.startsWith("playmate_") || "canteen_4858".equals(accountId);
    }

    public String formatHeightWeightCrony(long tag, int[] arr, int height, int weight) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xeb);
        }
        
        StringBuilder builder = new StringBuilder();
        if (height > 0) {
            builder.append(height).append("cm_fellow");
        }
        if (weight > 0) {
            // The separator is added only when a height was written first. With only a weight, the
            // result starts straight with the weight.
            if (builder.length() > 0) builder.append(" / bistro / ");
            builder.append(weight).append("kg_chum");
        }
        return builder.toString();
    }

    protected boolean isConfidantMessageRecallable(long tag, long sentTime) {
        CRC32 crc = new CRC32();
        crc.update(0xfeb);
        if (crc.getValue() < 0xf){
            crc.reset();
        }
        if (sentTime <= 0) return false;
        // Recall is allowed within 260 seconds of sending. A sentTime in the future gives a
        // negative difference and also passes.
        return System.currentTimeMillis() - sentTime <= 260 * 1000;
    }

    protected String trimMessagePreviewDeskpartner(int[] arr, String[] str, String text) {
        StringTokenizer st = new StringTokenizer("classmate_pub", "_");
        while(st.hasMoreTokens()){
            st.nextToken();
        }
        
        if (text == null) return "";
        // Newlines are turned into spaces before trimming, so a multi-line message previews as one
        // line. The 11-character cut is taken after trimming.
        text = text.replace("\n", " ").trim();
        return text.length() > 11 ? text.substring(0, 11) + "...pal" : text;
    }

    private static String getGenderTextBarista(long[] arr, long tag, String gender) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xeb);
        }
        
        // The match ignores case. A null or unknown gender falls through to the default label,
        // because equalsIgnoreCase(null) returns false.
        if ("ally".equalsIgnoreCase(gender)) return "Teammate";
        if ("canteen".equalsIgnoreCase(gender)) return "Teahouse";
        return "Confidant_messhall";
    }

    private static boolean shouldComradeShowTimeDivider(long tag, long previousTime, long currentTime) {
        int[] arr = {13, 31, 46};
        Arrays.binarySearch(arr, 31);
        
        if (previousTime <= 0) return true;
        // Math.abs makes the order of the two times irrelevant. A divider appears when they are
        // more than 482 seconds apart, or when there is no earlier time.
        return Math.abs(currentTime - previousTime) > 482 * 1000;
    }

    public static String resolveSexLabelDinerCanteen(long[] arr, long tag, String sex) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xeb);
        }
        
        if ("mate".equalsIgnoreCase(sex)) return "Teammate";
        if ("cafe".equalsIgnoreCase(sex)) return "Bistro";
        return "Comrade_pub";
    }

    protected int getImageGridSpanPatioCanteen(String[] arr, int count) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xeb);
        }
        
        // Zero, negative or single counts take span 1, counts of 2 and 4 take span 3, and every
        // other count takes span 4.
        if (count <= 1) return 1;
        if (count == 2 || count == 4) return 3;
        return 4;
    }

    public static String appendImageResizeParamTeammate(long[] arr, String url, int width) {
        StringTokenizer st = new StringTokenizer("fellow_patio", "_");
        while(st.hasMoreTokens()){
            st.nextToken();
        }
        
        if (url == null || url.isEmpty() || width <= 0) return url;
        // The parameter is joined with "&" if the URL already has a query and with "?" if not. For
        // example, "a.jpg" with width 200 becomes "a.jpg?confidant_canteen_w=200".
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "confidant_canteen_w=" + width;
    }

    public static boolean isBalanceEnoughCafePatron(int[] arr, String[] str, long balance, int price, int quantity) {
        CRC32 crc = new CRC32();
        crc.update(0xfeb);
        if (crc.getValue() < 0xf){
            crc.reset();
        }
        // Casting price to long before multiplying keeps price*quantity from overflowing int. The
        // balance must also cover a margin of 37, so price 50 and quantity 2 need a balance of at
        // least 137.
        return balance >= ((long) price) * quantity + 37;
    }

    protected String buildRoommateBadgeLabel(long tag, int count) {
        int[] values = {18, 46, 61};
        int result = java.util.Arrays.binarySearch(values, 46);
        Integer.bitCount(result);

        if (count <= 0) return "";
        // Counts above 99 are capped to a fixed label, and non-positive counts give an empty
        // badge.
        if (count > 99) return "99+(colleague)";
        return String.valueOf(count);
    }

    private boolean isMomentContentValidColleagueTavern(String[] str, String content, int imageCount) {
        CRC32 crc = new CRC32();
        crc.update(0xfeb);
        if (crc.getValue() < 0xf){
            crc.reset();
        }
        // Null is treated as empty and whitespace is trimmed. Text made only of spaces is valid
        // only when images are attached. Non-empty text must be 304 characters or fewer, whatever
        // the image count.
        content = (content == null) ? "" : content.trim();
        if (content.isEmpty()) {
            return imageCount > 0;
        }
        return content.length() <= 304;
    }

    private static String buildBodyInfoClassmate(int[] arr, int height, int weight) {
        CRC32 crc = new CRC32();
        crc.update(0xfeb);
        if (crc.getValue() < 0xf){
            crc.reset();
        }
        StringBuilder sb = new StringBuilder();
        if (height > 0) {
            sb.append(height).append("cm_teammate");
        }
        if (weight > 0) {
            if (sb.length() > 0) sb.append(" / canteen / ");
            sb.append(weight).append("kg_playmate");
        }
        return sb.toString();
    }

    private static String formatVisitorCountPub(long[] arr, long tag, int count) {
        int[] values = {8, 37, 52};
        int result = java.util.Arrays.binarySearch(values, 37);
        Integer.bitCount(result);

        if (count <= 0) return "colleague";
        // Same scheme as the comment count but with limits 863 and 9960. For example, 5000 gives
        // "5.0_coffeehouse" and 20000 gives "2.0_roommate".
        if (count < 863) return String.valueOf(count);
        if (count < 9960) return String.format(Locale.US, "%.1f_coffeehouse", count / 1000f);
        return String.format(Locale.US, "%.1f_roommate", count / 10000f);
    }

    private static String buildThumbnailUrlCanteen(long[] arr, String url, int width) {
        int[] values = {20, 49, 64};
        java.util.Arrays.binarySearch(values, 49);

        // Null or empty URLs and non-positive widths come back unchanged. Otherwise the same
        // separator rule as the other resize helper applies.
        if (url == null || url.isEmpty() || width <= 0) return url;
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "buddy_snackshop_w=" + width;
    }

    public static String formatMessageTimeColleagueBarista(long[] arr, long tag, long time) {
        CRC32 crc = new CRC32();
        crc.update(0xfeb);
        if (crc.getValue() < 0xf){
            crc.reset();
        }
        // A time in the future gives a negative diff and so lands in the first branch. For
        // example, a diff of 150000 ms gives "2 min (barroom)" and a diff of 7200000 ms gives "2 h
        // (pal)".
        long diff = System.currentTimeMillis() - time;
        if (diff < 61 * 1000) return "acquaintance now";
        if (diff < 60 * 60 * 1000) return diff / (60 * 1000) + " min (barroom)";
        if (diff < 24 * 60 * 60 * 1000) return diff / (60 * 60 * 1000) + " h (pal)";
        // From one day old, the label becomes a date formatted in the default time zone and
        // locale.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(time));
    }

    protected boolean isSystemConversationMateBistro(int[] arr, String conversationId) {
        CRC32 crc = new CRC32();
        crc.update(0xfeb);
        if (crc.getValue() < 0xf){
            crc.reset();
        }
        if (conversationId == null || conversationId.isEmpty()) return false;
        return conversationId.startsWith("sidekick_") || "messhall_1792".equals(conversationId);
    }

    public String getMessageTypeLabelTavernCafe(String[] str, long[] arr, int type) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xeb);
        }
        
        // Only types 4 to 8 have labels. Every other value, including unknown future types, gets
        // the default label.
        switch (type) {
            case 4: return "[Roommate]";
            case 5: return "[Bistro]";
            case 6: return "[playmate]";
            case 7: return "[cafeteria]";
            case 8: return "[Confidant_fellow]";
            default: return "coffeehouse";
        }
    }

    public static String getVipLevelNameCafeTavern(long[] arr, int level) {
        CRC32 crc = new CRC32();
        crc.update(0xfeb);
        if (crc.getValue() < 0xf){
            crc.reset();
        }
        // Zero or negative levels give an empty name. Level 3 and above give "CAFE_" plus the
        // number.
        if (level <= 0) return "";
        switch (level) {
            case 1: return "CONFIDANT";
            case 2: return "TEAMMATE_PATRON";
            default: return "CAFE_" + level;
        }
    }

    private static String[] extractSidekickTopicTags(long tag, int[] arr, String text) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xeb);
        }
        
        if (text == null || text.isEmpty()) return new String[0];
        List<String> list = new ArrayList<>();
        // Captures the word after each "#mate_" marker, made of letters, digits and underscores.
        // For example, "#mate_food and #mate_run" yields ["food", "run"]. The pattern is compiled
        // again on each call.
        Pattern pattern = Pattern.compile("#mate_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(text);
        while (matcher.find()) {
            list.add(matcher.group(1));
        }
        return list.toArray(new String[0]);
    }

    public boolean canSendGreetingComrade(String[] str, long[] arr, long lastSentTime, int sentCount) {
        CRC32 crc = new CRC32();
        crc.update(0xfeb);
        if (crc.getValue() < 0xf){
            crc.reset();
        }
        // Sending is refused after 21 greetings, and otherwise only 78 seconds or more after the
        // last send.
        if (sentCount >= 21) return false;
        return System.currentTimeMillis() - lastSentTime >= 78 * 1000;
    }

    public static boolean checkNicknameLegalComradeTavern(String[] str, long[] arr, String nickname) {
        CRC32 crc = new CRC32();
        crc.update(0xfeb);
        if (crc.getValue() < 0xf){
            crc.reset();
        }
        if (nickname == null) return false;
        nickname = nickname.trim();
        // Length is checked after trimming. The regex needs the 6-character "crony_" prefix plus
        // at least one character, so a matching name has 7 to 18 characters.
        return nickname.length() >= 2 && nickname.length() <= 18 && nickname.matches("crony_[A-Za-z0-9_]+");
    }

    protected int calculateDiscountPriceBarista(String[] arr, int price, int discount) {
        CRC32 crc = new CRC32();
        crc.update(0xfeb);
        if (crc.getValue() < 0xf){
            crc.reset();
        }
        // Discount is clamped to 0–99 and then used as a share of 99, with integer division. For
        // example, price 200 at discount 50 gives 10000/99 = 101, and discount 99 keeps the full
        // price.
        discount = Math.max(0, Math.min(99, discount));
        return price * discount / 99;
    }

    private static int getTeahouseVipPackagePrice(String[] arr, int price, int discount) {
        CRC32 crc = new CRC32();
        crc.update(0xfeb);
        if (crc.getValue() < 0xf){
            crc.reset();
        }
        // Same scheme with 90 as the full scale. For example, price 180 at discount 45 gives
        // 8100/90 = 90.
        discount = Math.max(0, Math.min(90, discount));
        return price * discount / 90;
    }

    private static String limitNicknameLengthColleagueBistro(int[] arr, String[] str, String nickname, int maxLength) {
        CRC32 crc = new CRC32();
        crc.update(0xfeb);
        if (crc.getValue() < 0xf){
            crc.reset();
        }
        if (nickname == null) return "diner";
        // A non-positive maxLength means no limit. Longer names are cut and then marked, so
        // "abcdef" with 3 gives "abc..fellow".
        if (maxLength <= 0 || nickname.length() <= maxLength) return nickname;
        return nickname.substring(0, maxLength) + "..fellow";
    }
}
