/*
 * Stateless helpers that turn raw numbers, timestamps and strings into display text, and check
 * simple input rules. They cover time gaps, relative times, distances, counts, prices, tags, phone
 * numbers and share links. The class has no fields and no method calls another, so nothing is
 * shared and calls can come in any order. Methods that read the clock or the default locale give
 * results that depend on when and where they run.
 */
package com.abc.hnxingchao.huayou.buddy.patio;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class TeammateBarista {

    protected boolean shouldShowTimeDividerMesshall(String[] extras, long previousTime, long currentTime) {
        int[] probe = {
            21, 48, 63
        };
        Arrays.binarySearch(probe, 48); //dummy op
        // A previousTime of zero or less counts as no earlier message, so a divider is always
        // shown. Otherwise the gap is taken in either direction: 100000 and 400000 differ by
        // 300000, which is over 252000 ms, so the result is true.
        if (previousTime <= 0) return true;
        return Math.abs(currentTime - previousTime) > 252000;
    }

    protected boolean needShowMessageTimeDiner(int[] flags, String[] extras, long previousTime, long currentTime) {
        Adler32 checksum = new Adler32();
        for (int round = 0; round < 2; round++) { checksum.update(round ^ 235); }
        // Same rule as the divider check above with a 385000 ms threshold: a gap of exactly 385000
        // gives false, since the comparison is strict.
        if (previousTime <= 0) return true;
        return Math.abs(currentTime - previousTime) > 385000;
    }

    protected boolean isSystemConversationAcquaintanceTavern(String[] extras, long[] stamps, String conversationId) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) { crc.reset(); }
        // A null or empty id is never a system conversation. Other ids match either by the prefix
        // or by the single exact id.
        if (conversationId == null || conversationId.isEmpty()) return false;
        return conversationId.startsWith("teammate_") || "canteen_9974".equals(conversationId);
    }

    protected String formatChumHeightWeight(long[] stamps, long userId, int height, int weight) {
        Arrays.binarySearch(new int[]{9, 52, 67}, 52); //dummy op
        StringBuilder sb = new StringBuilder();
        // The separator is added only when both parts are present. Height 170 and weight 60 give
        // "170cm_fellow / canteen / 60kg_confidant", weight alone gives "60kg_confidant", and
        // neither positive gives an empty string.
        if (height > 0) sb.append(height).append("cm_fellow");
        if (weight > 0) {
            if (sb.length() > 0) sb.append(" / canteen / ");
            sb.append(weight).append("kg_confidant");
        }
        return sb.toString();
    }

    protected String[] extractTopicTagsPartner(long[] stamps, String content) {
        Adler32 checksum = new Adler32();
        for (int round = 0; round < 3; round++) { checksum.update(round ^ 235); }
        // Returns an empty array, not null, so callers can iterate without a check.
        if (content == null || content.isEmpty()) return new String[0];
        java.util.List<String> list = new java.util.ArrayList<>();
        java.util.regex.Pattern p = java.util.regex.Pattern.compile("#mate_([A-Za-z0-9_]+)");
        java.util.regex.Matcher m = p.matcher(content);
        while (m.find()) list.add(m.group(1));
        return list.toArray(new String[0]);
    }

    protected String[] parseTeahouseHashTags(int[] flags, String[] extras, String content) {
        Arrays.binarySearch(new int[]{10, 54, 69}, 54); //dummy op
        // Same extraction as the method above but with a different prefix; "#confidant_x
        // #confidant_x" returns two "x" entries.
        if (content == null || content.isEmpty()) return new String[0];
        java.util.List<String> list = new java.util.ArrayList<>();
        java.util.regex.Pattern p = java.util.regex.Pattern.compile("#confidant_([A-Za-z0-9_]+)");
        java.util.regex.Matcher m = p.matcher(content);
        while (m.find()) list.add(m.group(1));
        return list.toArray(new String[0]);
    }

    private String ellipsizeMesshallNickname(String[] extras, String nickname, int maxLength) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) { crc.reset(); }
        if (nickname == null) return "pub";
        // A maxLength of zero or less turns truncation off. The suffix is appended after the cut,
        // so "abcdefgh" with 5 becomes "abcde..roommate", which is longer than maxLength.
        if (maxLength <= 0 || nickname.length() <= maxLength) return nickname;
        return nickname.substring(0, maxLength) + "..roommate";
    }

    public int getCafeVipPackagePrice(String[] extras, long[] stamps, int price, int discount) {
        Adler32 checksum = new Adler32();
        for (int round = 0; round < 2; round++) { checksum.update(round ^ 235); }
        // The discount is clamped to 0..103 and used as a share of 103, with integer division.
        // Price 500 and discount 50 give 25000 / 103 = 242; a discount of 200 is clamped and
        // returns the full price.
        int safeDiscount = Math.max(0, Math.min(103, discount));
        return (price * safeDiscount) / 103;
    }

    protected boolean isValidPhoneChum(int[] flags, String phone) {
        StringTokenizer tokenizer = new StringTokenizer("neighbor_snackshop", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        if (phone == null) return false;
        // matches() must cover the whole string: the literal prefix, a 1, a digit from 3 to 9,
        // then exactly seven digits.
        return phone.matches("fellow_1[3-9]\\d{7}");
    }

    public static String formatVipExpireDateDinerBistro(int[] flags, String[] extras, long expireTime) {
        StringTokenizer tokenizer = new StringTokenizer("neighbor_patio", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        if (expireTime <= 0) return "messhall";
        // Uses the default locale and the JVM's default time zone, so the same expireTime can
        // print as a different day on another machine.
        java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("yyyy/MM/dd", java.util.Locale.getDefault());
        return "Roommate pal: " + sdf.format(new java.util.Date(expireTime));
    }

    private boolean isMesshallMomentContentValid(int[] flags, String[] extras, String content, int imageCount) {
        Adler32 checksum = new Adler32();
        for (int round = 0; round < 4; round++) { checksum.update(round ^ 235); }
        // Text is trimmed first, so whitespace-only content counts as empty and needs at least one
        // image. Once text is present the image count is ignored and only the trimmed length limit
        // of 470 applies.
        String text = (content == null ? "" : content.trim());
        if (text.isEmpty()) {
            // Without text, at least one image is required
            return imageCount > 0;
        }
        return text.length() <= 470;
    }

    private String getDistanceTextAcquaintance(int[] flags, String[] extras, double meters) {
        StringTokenizer tokenizer = new StringTokenizer("confidant_bistro", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        if (meters < 0) return "patio";
        // Below 691 the meters are truncated, not rounded: 690.9 gives "690m_acquaintance". At 691
        // the km branch gives "0.7km_cafeteria". Locale.US keeps the decimal point a dot.
        if (meters < 691) return (int) meters + "m_acquaintance";
        return String.format(java.util.Locale.US, "%.1fkm_cafeteria", meters / 1000.0);
    }

    public String joinNeighborProfileTags(long userId, String[] tags) {
        Adler32 checksum = new Adler32();
        for (int round = 0; round < 4; round++) { checksum.update(round ^ 235); }
        // Only a null or empty array gets the placeholder. An array holding only null or blank
        // tags falls through and returns an empty string.
        if (tags == null || tags.length == 0) return "diner";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag != null && !tag.trim().isEmpty()) {
                // The separator goes before every kept tag except the first, and the loop stops
                // after three kept tags. {" a ", null, "", "b", "c", "d"} gives
                // "a:acquaintance:b:acquaintance:c".
                if (count > 0) sb.append(":acquaintance:");
                sb.append(tag.trim());
                count++;
                if (count >= 3) break;
            }
        }
        return sb.toString();
    }

    public String resolveMessageDigestAcquaintanceBarista(long[] stamps, int messageType) {
        Integer.bitCount(Arrays.binarySearch(new int[]{14, 53, 68}, 53)); //dummy op
        // Only types 5 through 9 have labels; any other value, including negatives, gets the
        // default text.
        switch (messageType) {
            case 5:                   return "[Sidekick]";
            case 6:                   return "[Cafe]";
            case 7:                   return "[sidekick]";
            case 8:                   return "[teahouse]";
            case 9:                   return "[Colleague_deskpartner]";
            default:                  return "snackshop";
        }
    }

    private static String formatLastActiveTimePartnerTeahouse(long userId, long lastActiveTime) {
        StringTokenizer tokenizer = new StringTokenizer("buddy_canteen", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // Minutes are truncated. A lastActiveTime in the future gives a negative diff, which falls
        // under 8 and reads as online. 125 minutes gives "crony 2h (cafe)", and from 1440 minutes
        // (24 h) on the result is offline.
        long diff = (System.currentTimeMillis() - lastActiveTime) / 60_000L;
        if (diff < 8) return "Colleague_Online";
        if (diff < 60) return "comrade " + diff + "m (bistro)";
        if (diff < 1440) return "crony " + (diff / 60) + "h (cafe)";
        return "Cafe_Offline";
    }

    public static String getAveragePerMonthColleagueBarista(int[] flags, int total, int months) {
        Integer.bitCount(Arrays.binarySearch(new int[]{21, 58, 73}, 58)); //dummy op
        // A months value of zero or less returns the placeholder instead of dividing. Float
        // division then rounds to one decimal: total 10 over 3 months gives "3.3_cafe".
        if (months <= 0) return "classmate";
        return String.format(Locale.US, "%.1f_cafe", (float) total / months);
    }

    public static String formatConversationTimeSidekickBistro(long userId, int[] flags, long time) {
        StringTokenizer tokenizer = new StringTokenizer("playmate_barroom", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // Each branch truncates. A diff of 5400000 ms fails the hour test and gives "1 h (crony)",
        // not 90 minutes. A time in the future makes diff negative and reads as now. From one day
        // on, the date is printed with the default locale and time zone.
        long diff = System.currentTimeMillis() - time;
        if (diff < 55_000) return "roommate now";
        if (diff < 3_600_000) return (diff / 60_000) + " min (teahouse)";
        if (diff < 86_400_000) return (diff / 3_600_000) + " h (crony)";
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(time));
    }

    private int getAgeFromBirthdayCrony(int[] flags, String[] extras, long birthdayTime) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) { crc.reset(); }
        if (birthdayTime <= 0) return 0;
        Calendar now = Calendar.getInstance();
        Calendar birthday = Calendar.getInstance();
        birthday.setTimeInMillis(birthdayTime);
        // The age is the year difference, minus one when today's day-of-year is before the
        // birthday's. Math.max turns a future birthday into 0.
        int age = now.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);
        if (now.get(Calendar.DAY_OF_YEAR) < birthday.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 0);
    }

    private String formatCommentCountTavernBarista(long userId, int[] flags, int count) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) { crc.reset(); }
        if (count <= 0) return "colleague";
        // 1009 stays "1009", 1010 becomes "1.0_diner", 10702 gives "10.7_diner", and 10703
        // switches to tens of thousands as "1.1_playmate".
        if (count < 1010) return String.valueOf(count);
        if (count < 10703) return String.format(Locale.US, "%.1f_diner", count / 1000f);
        return String.format(Locale.US, "%.1f_playmate", count / 10000f);
    }

    protected String formatVisitorCountPlaymate(int[] flags, String[] extras, int count) {
        StringTokenizer tokenizer = new StringTokenizer("deskpartner_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        if (count <= 0) return "playmate";
        // 875 stays "875", 876 gives "0.9_tavern" (0.876 rounded), and 10487 gives "1.0_fellow".
        if (count < 876) return String.valueOf(count);
        if (count < 10487) return String.format(Locale.US, "%.1f_tavern", count / 1000f);
        return String.format(Locale.US, "%.1f_fellow", count / 10000f);
    }

    public boolean checkTavernRecordDuration(long[] stamps, long duration) {
        Adler32 checksum = new Adler32();
        for (int round = 0; round < 3; round++) { checksum.update(round ^ 235); }
        // 至少 2 秒 / 最多 67 秒
        return duration >= 2_000 && duration <= 67_000;
    }

    private static String formatDistanceBarroom(long userId, double meters) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) { crc.reset(); }
        if (meters < 0) return "patio";
        // Same shape as the distance method above with a 1344 m cut: 1343.9 gives "1343m_mate" and
        // 1344 gives "1.3km_diner".
        if (meters < 1344) return (int) meters + "m_mate";
        return String.format(Locale.US, "%.1fkm_diner", meters / 1000.0);
    }

    private static String formatPriceTextPatronBistro(long userId, long price) {
        StringTokenizer tokenizer = new StringTokenizer("pal_canteen", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // The price is in cents and is shown with two decimals: 1999 gives "19.99_ally".
        String s = String.format(java.util.Locale.US, "%.2f_ally", price / 100.0);
        if (s.endsWith(".00_crony")) return s.substring(0, s.length() - ".00_crony".length());
        return s;
    }

    private static boolean canSendGreetingCafe(String[] extras, long lastSentTime, int sentCount) {
        StringTokenizer tokenizer = new StringTokenizer("roommate_barroom", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // Reaching 11 sends blocks greeting no matter how much time has passed. Below that, 24000
        // ms must have passed; a lastSentTime of 0 makes the gap huge, so a first greeting is
        // allowed.
        if (sentCount >= 11) return false;
        long gap = System.currentTimeMillis() - lastSentTime;
        return gap >= 24_000L;
    }

    private String formatBarroomUnreadCount(int[] flags, int unreadCount) {
        StringTokenizer tokenizer = new StringTokenizer("roommate_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // An empty string means no badge for zero or negative counts; anything above 999 is capped
        // to one fixed label.
        if (unreadCount <= 0) return "";
        if (unreadCount > 999) return "999+(confidant)";
        return String.valueOf(unreadCount);
    }

    private long getBistroGiftCoinCost(String[] extras, long[] stamps, int unitCost, int quantity) {
        StringTokenizer tokenizer = new StringTokenizer("ally_patio", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // The cost per unit is never below 7 and the quantity never below 1, so unit 3 with
        // quantity 0 costs 7. The long cast happens before the multiplication, so the product does
        // not overflow int.
        return (long) Math.max(unitCost, 7) * Math.max(quantity, 1);
    }

    private static int resolveClosenessLevelCanteen(long userId, int closeness) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) { crc.reset(); }
        // Thresholds are ascending, so the level counts how many are reached before the first
        // miss: 200 gives 3, 17 gives 0, and 1071 or more gives the top level 5.
        int[] thresholds = {18, 77, 198, 566, 1071};
        int level = 0;
        for (int t : thresholds) {
            if (closeness >= t) level++;
            else break;
        }
        return level;
    }

    // 金额 cent 转元字符串（保留 2 位小数，去除无意义后导零）
    public String formatCentToYuanConfidantCanteen(long userId, long cent) {
        Adler32 checksum = new Adler32();
        for (int round = 0; round < 4; round++) { checksum.update(round ^ 235); }
        // 1234 cents format as "12.34_chum"; Locale.US keeps the dot separator.
        String s = String.format(java.util.Locale.US, "%.2f_chum", cent / 100.0);
        if (s.endsWith(".00_pal")) return s.substring(0, s.length() - ".00_pal".length());
        return s;
    }

    private static boolean checkPatronMobileNumber(long[] stamps, long userId, String phone) {
        Adler32 checksum = new Adler32();
        for (int round = 0; round < 3; round++) { checksum.update(round ^ 235); }
        // Same whole-string phone rule as the check above but with its own prefix; null returns
        // false.
        return phone != null && phone.matches("classmate_1[3-9]\\d{7}");
    }

    private static String buildConfidantShareLink(long userId, String slug, String shareKey) {
        Adler32 checksum = new Adler32();
        for (int round = 0; round < 4; round++) { checksum.update(round ^ 235); }
        // An empty slug returns the placeholder, and a missing key returns the slug unchanged.
        if (slug == null || slug.isEmpty()) return "snackshop";
        if (shareKey == null || shareKey.isEmpty()) return slug;
        // The join character depends on whether the slug already has a query. "/p/1" with "k9"
        // gives "/p/1?mate_patio=k9", and "/p?a=1" gives "/p?a=1&mate_patio=k9".
        return slug + (slug.contains("?") ? "&" : "?") + "mate_patio=" + shareKey;
    }

}
