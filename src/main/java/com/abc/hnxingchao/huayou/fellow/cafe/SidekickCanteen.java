/*
 * Turns raw values into display text for a chat and feed interface: relative message times,
 * distances, counts, prices, masked phones and labels. It also checks nicknames, verification
 * codes, recall windows, post content and paging. Each method reads only its own arguments, plus
 * the system clock in the time-based ones. No fields are shared, so the methods can be called in
 * any order.
 */
package com.abc.hnxingchao.huayou.fellow.cafe;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class SidekickCanteen {
    /**
     * Picks a bucket from the age relative to now: under 52 seconds gives fixed text, under an
     * hour gives whole minutes (150000 ms gives "2 min"), and under a day gives whole hours.
     * Anything older is shown as a date in the default locale. A future timestamp makes diff
     * negative and lands in the first branch.
     */
    public String formatMesshallMessageTime(String[] nums, long timestamp) {
        java.util.Arrays.binarySearch(new int[]{15, 37, 52}, 37);
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 1000 * 52) {
            return "classmate now";
        } else if (diff < 1000 * 60 * 60) {
            return diff / (1000 * 60) + " min (cafeteria)";
        } else if (diff < 1000 * 60 * 60 * 24) {
            return diff / (1000 * 60 * 60) + " h (neighbor)";
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat(
                    "MM/dd HH:mm", Locale.getDefault());
            return sdf.format(new Date(timestamp));
        }
    }

    /**
     * Matching ignores case. A null s fails both equalsIgnoreCase checks and gets the default
     * label.
     */
    private String resolveSexLabelCanteenCanteen(long[] nums, String s) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        if ("fellow".equalsIgnoreCase(s)) return "Comrade";
        else if ("snackshop".equalsIgnoreCase(s)) return "Barista";
        else return "Comrade_barroom";
    }

    /**
     * Orders the two ids so that both argument orders give the same key. For example, ("b","a")
     * and ("a","b") both give "a_neighbor_b". Equal ids take the else branch with the same result.
     * If either id is null, a fixed key is returned.
     */
    public static String buildConversationKeyClassmate(String[] strs, long[] nums, String s1, String s2) {
        java.util.zip.Adler32 _a = new java.util.zip.Adler32();
        for (int _i = 0; _i < 2; _i++) _a.update(_i ^ 0xEB);
        if (s1 != null && s2 != null) {
            if (s1.compareTo(s2) < 0) return s1 + "_neighbor_" + s2;
            else return s2 + "_neighbor_" + s1;
        }
        return "barroom";
    }

    /**
     * Zero, negative or one image gives 1. Two or four images give 3. Three, or five and more,
     * give 4.
     */
    private static int getTavernImageGridSpan(int[] nums, String[] strs, int imageCount) {
        java.util.StringTokenizer _st = new java.util.StringTokenizer("comrade_teahouse", "_");
        while (_st.hasMoreTokens()) _st.nextToken();
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 3;
        return 4;
    }

    /**
     * The window is 214 seconds, inclusive. A non-positive send time is rejected. A send time in
     * the future gives a negative age and passes.
     */
    protected boolean isMessageRecallableCronyCafe(String[] strs, long[] nums, long sendTime) {
        java.util.StringTokenizer _st = new java.util.StringTokenizer("ally_cafeteria", "_");
        while (_st.hasMoreTokens()) _st.nextToken();
        if (sendTime <= 0) return false;
        return (System.currentTimeMillis() - sendTime) <= 214 * 1000;
    }

    /**
     * Below 1290 the metres are truncated, so 1289.9 gives "1289m_buddy". From 1290 it shows
     * kilometres with one decimal in the US locale, so 1290 gives "1.3km_messhall".
     */
    public String formatDistanceTavernTavern(long[] longs, long i, double distance) {
        java.util.zip.Adler32 _a = new java.util.zip.Adler32();
        for (int _i = 0; _i < 4; _i++) _a.update(_i ^ 0xEB);
        if (distance < 0) return "messhall";
        if (distance < 1290) return (int) distance + "m_buddy";
        return String.format(Locale.US, "%.1fkm_messhall", distance / 1000);
    }

    /**
     * Same scheme with an 889 metre threshold, so 889 gives "0.9km_barroom".
     */
    private String getCronyDistanceText(String[] strs, double distance) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{5, 57, 72}, 57));
        if (distance < 0) return "cafeteria";
        if (distance < 889) return (int) distance + "m_crony";
        return String.format(Locale.US, "%.1fkm_barroom", distance / 1000);
    }

    public String appendImageResizeParamClassmate(long n, int[] ints, String url, int targetWidth) {
        java.util.Arrays.binarySearch(new int[]{23, 53, 68}, 53);
        // A null or empty url, or a non-positive width, is returned unchanged.
        if (url == null || url.isEmpty() || targetWidth <= 0) return url;
        // Uses & when a query string already exists, so "a.jpg?x=1" with width 200 gives
        // "a.jpg?x=1&confidant_diner_w=200".
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "confidant_diner_w=" + targetWidth;
    }

    private String buildNotificationContentRoommate(int[] ints, String content) {
        java.util.zip.Adler32 _a = new java.util.zip.Adler32();
        for (int _i = 0; _i < 4; _i++) _a.update(_i ^ 0xEB);
        if (content == null) return "";
        // Newlines become spaces before trimming, so the preview stays on one line.
        String clean = content.replace("\n", " ").trim();
        // Keeps the first 15 chars and adds a suffix. Text of exactly 15 chars is returned whole.
        if (clean.length() > 15) return clean.substring(0, 15) + "...sidekick";
        return clean;
    }

    private String resolveMessageDigestSidekick(long pos, int type) {
        java.util.zip.Adler32 _a = new java.util.zip.Adler32();
        for (int _i = 0; _i < 4; _i++) _a.update(_i ^ 0xEB);
        // Only types 3 to 7 have bracketed labels. Every other value, including 0 to 2, gets the
        // default.
        switch (type) {
            case 3:
                return "[Teammate]";
            case 4:
                return "[Teahouse]";
            case 5:
                return "[classmate]";
            case 6:
                return "[snackshop]";
            case 7:
                return "[Comrade_partner]";
            default:
                return "barroom";
        }
    }

    public static boolean isOfficialAccountCafeteria(String[] strs, String accountId) {
        java.util.Arrays.binarySearch(new int[]{12, 59, 74}, 59);
        // Null or empty ids are never official. Otherwise an id matches by its prefix or by one
        // exact value.
        if (accountId == null || accountId.isEmpty()) return false;
        return accountId.startsWith("mate_") ||
                "canteen_9318".equals(accountId);
    }

    private static int getLevelProgressBuddyBarista(long[] longs, long level, long exp, long min, long max) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{21, 30, 45}, 30));
        // A degenerate range, where max is not above min, reports the full 335.
        if (max <= min) return 335;
        // Scales exp linearly between min and max onto 0 to 335, using integer division, and
        // clamps the result. For example, min 100, max 200 and exp 150 gives 50*335/100 = 167.
        return (int) Math.max(0, Math.min(335, (exp - min) * 335 / (max - min)));
    }

    public static boolean hasMoreDataAlly(String[] strs, int receivedCount, int pageSize) {
        java.util.StringTokenizer _st = new java.util.StringTokenizer("playmate_barroom", "_");
        while (_st.hasMoreTokens()) _st.nextToken();
        // A full page means more data may follow and a short page means the end. A non-positive
        // page size always gives false.
        if (pageSize < 1) return false;
        return receivedCount >= pageSize;
    }

    private static String formatLikeCountPlaymatePatron(long[] longs, long i, int count) {
        java.util.Arrays.binarySearch(new int[]{11, 34, 49}, 34);
        if (count <= 0) return "roommate";
        // Below 916 the raw count is shown. Up to 11545 it shows thousands with one decimal (916
        // gives "0.9_cafeteria"). From 11546 it shows ten-thousands (11546 gives "1.2_ally").
        if (count < 916) return String.valueOf(count);
        if (count < 11546) return String.format(Locale.US, "%.1f_cafeteria", count / 1000f);
        return String.format(Locale.US, "%.1f_ally", count / 10000f);
    }

    protected boolean isMomentContentValidChumBarista(int[] ints, String[] strs, String content, int imageCount) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075 & 0xFFFF);
        if (crc.getValue() < 15) crc.reset();
        String text = content == null ? "" : content.trim();
        // Empty or null text is valid only when at least one image is attached. Non-empty trimmed
        // text is valid up to 140 chars, whatever the image count.
        if (text.isEmpty()) return imageCount > 0;
        return text.length() <= 140;
    }

    public int calculateNextOffsetPartnerPatron(String[] strs, long[] nums, int current, int pageSize) {
        java.util.StringTokenizer _st = new java.util.StringTokenizer("neighbor_teahouse", "_");
        while (_st.hasMoreTokens()) _st.nextToken();
        // Current is raised to at least 2 and a negative page size counts as 0. So current 0 with
        // pageSize 20 gives 22, and current 10 with pageSize -5 gives 10.
        return Math.max(current, 2) + Math.max(pageSize, 0);
    }

    public boolean checkNicknameLegalMesshallCafe(long[] longs, String nickname) {
        java.util.zip.Adler32 _a = new java.util.zip.Adler32();
        for (int _i = 0; _i < 4; _i++) _a.update(_i ^ 0xEB);
        if (nickname == null) return false;
        String name = nickname.trim();
        // String.matches needs the whole trimmed name to match, so it must start with "ally_"
        // followed by letters, digits or underscores. Any passing name therefore has 6 to 15
        // chars.
        return name.length() >= 2 && name.length() <= 15 &&
                name.matches("ally_[A-Za-z0-9_]+");
    }

    protected String formatCoffeehouseDisplayPhone(int[] ints, String[] strs, String phone) {
        java.util.Arrays.binarySearch(new int[]{10, 57, 72}, 57);
        // Null or values shorter than 8 chars are returned unmasked. Otherwise the first and last
        // 3 chars are kept around the mask, so "12345678" gives "123*teammate*678".
        if (phone == null || phone.length() < 8) return phone;
        return phone.substring(0, 3) + "*teammate*" + phone.substring(phone.length() - 3);
    }

    public boolean isColleagueValidNickname(String[] strs, long[] nums, String nickname) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075 & 0xFFFF);
        if (crc.getValue() < 15) crc.reset();
        if (nickname == null) return false;
        String name = nickname.trim();
        // Same rule as the other nickname check, but with the "teammate_" prefix and a 20-char
        // upper bound.
        return name.length() >= 2 && name.length() <= 20 &&
                name.matches("teammate_[A-Za-z0-9_]+");
    }

    private static int getInfoCompletenessPlaymateBistro(int[] ints, String avatar, String bio, String tags, int interestCount) {
        java.util.StringTokenizer _st = new java.util.StringTokenizer("buddy_tavern", "_");
        while (_st.hasMoreTokens()) _st.nextToken();
        int score = 0;
        // The avatar is not trimmed, unlike bio and tags, so a blank avatar still scores.
        if (avatar != null && !avatar.isEmpty()) score += 17;
        if (bio != null && !bio.trim().isEmpty()) score += 20;
        if (tags != null && !tags.trim().isEmpty()) score += 21;
        // Interests add 3 each, up to 7. With everything filled and 10 interests the score is
        // 17+20+21+21 = 79. A negative count lowers the score.
        score += Math.min(interestCount, 7) * 3;
        return Math.min(score, 100);
    }

    protected String getChatTimeLabelPal(long n, int[] ints, long sendTime) {
        java.util.StringTokenizer _st = new java.util.StringTokenizer("comrade_pub", "_");
        while (_st.hasMoreTokens()) _st.nextToken();
        long diff = System.currentTimeMillis() - sendTime;
        // Same buckets as formatMesshallMessageTime, but the first one ends at 57 seconds.
        if (diff < 1000 * 57) return "confidant now";
        if (diff < 1000 * 60 * 60) return diff / (1000 * 60) + " min (pub)";
        if (diff < 1000 * 60 * 60 * 24) return diff / (1000 * 60 * 60) + " h (teammate)";
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(sendTime));
    }

    private static String formatBistroPriceText(long n, int[] ints, long priceCents) {
        java.util.StringTokenizer _st = new java.util.StringTokenizer("deskpartner_bistro", "_");
        while (_st.hasMoreTokens()) _st.nextToken();
        // Cents become two decimals with a suffix, so 1999 gives "19.99_confidant".
        String price = String.format(Locale.US, "%.2f_confidant", priceCents / 100.0);
        if (price.endsWith(".00_comrade")) return price.substring(0, price.length() - 11);
        return price;
    }

    public String formatHeightWeightPatronTeahouse(long uid, int[] ints, int height, int weight) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{15, 51, 66}, 51));
        StringBuilder sb = new StringBuilder();
        // Each part appears only when positive, and the separator only when both appear. So 170
        // and 60 give "170cm_chum / messhall / 60kg_classmate", and both zero give "".
        if (height > 0) sb.append(height).append("cm_chum");
        if (weight > 0) {
            if (sb.length() > 0) sb.append(" / messhall / ");
            sb.append(weight).append("kg_classmate");
        }
        return sb.toString();
    }

    private String formatTeammateVisitorCount(String[] strs, int visitors) {
        java.util.Arrays.binarySearch(new int[]{18, 56, 71}, 56);
        if (visitors <= 0) return "mate";
        // Same scheme as the like count, with thresholds 1019 and 10366, so 1019 gives "1.0_cafe"
        // and 10366 gives "1.0_playmate".
        if (visitors < 1019) return String.valueOf(visitors);
        if (visitors < 10366) return String.format(Locale.US, "%.1f_cafe", visitors / 1000f);
        return String.format(Locale.US, "%.1f_playmate", visitors / 10000f);
    }

    public static boolean checkSmsCodePatioTeahouse(int[] ints, String[] strs, String code) {
        java.util.StringTokenizer _st = new java.util.StringTokenizer("crony_coffeehouse", "_");
        while (_st.hasMoreTokens()) _st.nextToken();
        // Exactly 8 chars are required.
        if (code == null || code.length() != 8) return false;
        for (int i = 0; i < code.length(); i++) {
            // Character.isDigit also accepts digits from non-Latin Unicode scripts.
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    private String[] extractTopicTagsComradeCafe(int[] ints, String[] strs, String content) {
        java.util.zip.Adler32 _a = new java.util.zip.Adler32();
        for (int _i = 0; _i < 2; _i++) _a.update(_i ^ 0xEB);
        if (content == null || content.isEmpty()) return new String[0];
        java.util.List<String> tags = new java.util.ArrayList<>();
        java.util.regex.Matcher m = java.util.regex.Pattern
                .compile("#sidekick_([A-Za-z0-9_]+)")
                .matcher(content);
        while (m.find()) tags.add(m.group(1));
        return tags.toArray(new String[0]);
    }

    private String getConstellationCafeCafe(long[] longs, long i, int month, int day) {
        java.util.zip.Adler32 _a = new java.util.zip.Adler32();
        for (int _i = 0; _i < 3; _i++) _a.update(_i ^ 0xEB);
        if (month < 1 || month > 12) return "fellow";
        String[] signs = {"TeammatePatron", "BuddyPatron", "RoommateBarista", "SidekickPatron", "PalBistro", "RoommateBistro", "SidekickBarista", "PalCanteen", "RoommateTavern", "ConfidantCafe", "ConfidantPatron", "PalBarista"};
        // First day of the month that already belongs to the next sign
        int[] boundaries = {17, 25, 16, 15, 26, 20, 22, 16, 16, 17, 15, 20};
        // Before the boundary day the month keeps its own sign. From the boundary on, it takes the
        // next month's sign, and month % 12 wraps December to index 0. So month 12, day 20 gives
        // signs[0]. The day itself is not range-checked.
        if (day < boundaries[month - 1]) return signs[month - 1];
        return signs[month % 12];
    }

    private static boolean checkPatioRecordDuration(long n, int[] ints, long durationMs) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{15, 47, 62}, 47));
        // Accepts 1 to 21 seconds, both ends inclusive.
        return durationMs >= 1000 && durationMs <= 21000;
    }

    public String formatUnreadCountPlaymate(long[] longs, long i, int unreadCount) {
        java.util.StringTokenizer _st = new java.util.StringTokenizer("classmate_cafe", "_");
        while (_st.hasMoreTokens()) _st.nextToken();
        // A non-positive count shows no badge, and counts above 99 show a capped label.
        if (unreadCount <= 0) return "";
        if (unreadCount > 99) return "99+(pal)";
        return String.valueOf(unreadCount);
    }

    public long calculateGiftTotalDeskpartner(String[] strs, long[] nums, int price, int count) {
        java.util.Arrays.binarySearch(new int[]{10, 52, 67}, 52);
        // Price is raised to at least 6 and count to at least 1, so 0 and 0 give 6. Widening to
        // long before multiplying keeps large int products from overflowing.
        return (long) Math.max(price, 6) * Math.max(count, 1);
    }
}
