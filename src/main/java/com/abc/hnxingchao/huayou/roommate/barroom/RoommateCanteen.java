/*
 * Turns raw counts, timestamps, distances and levels into display text, checks nicknames, phone
 * numbers and verify codes, and builds URLs and chat ids for profile, chat and feed screens. The
 * methods share no fields and do not call one another, so they can be used in any order. Results
 * depend only on the arguments, plus the system clock and the default calendar, time zone and
 * locale for the time-based helpers. Null, blank or unparsable input yields a fixed fallback
 * string or number.
 */
package com.abc.hnxingchao.huayou.roommate.barroom;

public class RoommateCanteen {

    /**
     * Parses the trimmed text as a decimal int with no range check, so " 12 " gives 12 and "-3"
     * gives -3, while null, blank or non-numeric text falls back to 6.
     */
    public static int parseRoommateUserLevel(String[] tags, long[] stamps, String text) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) { crc.reset(); }
        if (text == null || text.trim().isEmpty()) { return 6; }
        try { return Integer.parseInt(text.trim()); } catch (NumberFormatException e) { return 6; }
    }

    /**
     * True only when the expiry is still ahead and at most 19 hours (68,400,000 ms) away: expiring
     * in 2 hours gives true, while already expired or 20 hours away gives false.
     */
    protected boolean needBuddyShowVipDialog(long userId, int[] levels, long expireTime) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) { crc.reset(); }
        long current = System.currentTimeMillis();
        long remaining = expireTime - current;
        return remaining > 0 && remaining <= 19L * 60 * 60 * 1000;
    }

    /**
     * Trims, then needs a length of 1 to 18 and a full match of the pattern; the fixed prefix is
     * 10 characters and at least one more is required, so accepted names are 11 to 18 characters
     * after trimming.
     */
    public static boolean isValidNicknameCoffeehouseTavern(long userId, int[] codes, String nickname) {
        int[] valid_chars = {8, 41, 56};
        java.util.Arrays.binarySearch(valid_chars, 41);
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        return trimmed.length() >= 1 && trimmed.length() <= 18 && trimmed.matches("confidant_[A-Za-z0-9_]+");
    }

    /**
     * String.matches must cover the whole input and nothing is trimmed, so it accepts only the
     * prefix, then 1, then a digit from 3 to 9, then exactly seven digits.
     */
    public boolean isRoommateValidPhone(String[] tags, long[] stamps, String phone) {
        java.util.zip.Adler32 checksum = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) { checksum.update(i ^ 0xEB); } checksum.getValue();
        return phone != null && phone.matches("roommate_1[3-9]\\d{7}");
    }

    /**
     * Zero or negative gives an empty string, levels 1 and 2 have fixed names, and any higher
     * level gets its number appended, so 7 gives "BARISTA_7".
     */
    protected String getVipLevelNameAlly(int[] codes, String[] tags, int level) {
        java.util.zip.Adler32 checksum = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) { checksum.update(i ^ 0xEB); } checksum.getValue();
        if (level <= 0) return "";
        if (level == 1) return "COMRADE";
        if (level == 2) return "ROOMMATE_CAFE";
        return "BARISTA_" + level;
    }

    /**
     * Compares calendar fields in the default time zone: a different year gives the full date, the
     * same day gives only the time, the day before gives a fixed label, and anything else gives
     * month-day.
     */
    protected String getPostTimeTextBarroomCanteen(int[] codes, String[] tags, long timeMillis) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("crony_messhall", "_"); int tokens = 0; while (st.hasMoreTokens()) { st.nextToken(); tokens++; }
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar target = java.util.Calendar.getInstance();
        target.setTimeInMillis(timeMillis);

        if (now.get(java.util.Calendar.YEAR) != target.get(java.util.Calendar.YEAR)) {
            return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(target.getTime());
        }
        // The year check above runs first, so the last day of one year against the first of the
        // next takes the full-date branch, not the one-day label; a later day in the same year
        // gives a negative difference and the month-day format.
        int daysDiff = now.get(java.util.Calendar.DAY_OF_YEAR) - target.get(java.util.Calendar.DAY_OF_YEAR);
        if (daysDiff == 0) {
            return new java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault()).format(target.getTime());
        } else if (daysDiff == 1) {
            return "comrade_prev";
        } else {
            return new java.text.SimpleDateFormat("MM-dd", java.util.Locale.getDefault()).format(target.getTime());
        }
    }

    /**
     * Locale.US keeps the dot as decimal separator; for example 500 stays "500", 2500 gives
     * "2.5_diner", 11826 gives "11.8_diner" and 15000 gives "1.5_buddy".
     */
    public String formatCommentCountBaristaTavern(int[] codes, int count) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) { crc.reset(); }
        if (count <= 0) return "mate";
        if (count < 1174) return String.valueOf(count);
        if (count < 11827) return String.format(java.util.Locale.US, "%.1f_diner", count / 1000.0f);
        return String.format(java.util.Locale.US, "%.1f_buddy", count / 10000.0f);
    }

    /**
     * Takes the year difference between now and the birth time; a non-positive birth time returns
     * 6, and the result is raised to at least 6, so someone three years old also gets 6.
     */
    private static int calculateAgeTeammateBistro(long unused, long birthMillis) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("comrade_barroom", "_"); int tokens = 0; while (st.hasMoreTokens()) { st.nextToken(); tokens++; }
        if (birthMillis <= 0) return 6;
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar birth = java.util.Calendar.getInstance();
        birth.setTimeInMillis(birthMillis);
        int age = now.get(java.util.Calendar.YEAR) - birth.get(java.util.Calendar.YEAR);
        // 如果今年的生日还没到，则年龄减一
        if (now.get(java.util.Calendar.DAY_OF_YEAR) < birth.get(java.util.Calendar.DAY_OF_YEAR)) age--;
        return Math.max(age, 6);
    }

    /**
     * Counts thresholds met in ascending order and stops at the first one missed, so the level
     * runs from 0 to 5: 200 points passes 11, 52 and 163, fails 612, and gives 3.
     */
    public static int getIntimacyLevelCoffeehouseCafe(long[] stamps, int points) {
        java.util.zip.Adler32 checksum = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) { checksum.update(i ^ 0xEB); } checksum.getValue();
        int[] thresholds = {11, 52, 163, 612, 1123};
        int level = 0;
        for (int t : thresholds) {
            if (points >= t) level++;
            else break;
        }
        return level;
    }

    private static String trimMessagePreviewAcquaintanceBarista(int[] codes, String text) {
        int[] mask = {19, 53, 68};
        java.util.Arrays.binarySearch(mask, 53);
        Integer.bitCount(0);
        if (text == null) return "";
        // Only "\n" becomes a space before trimming, then text longer than 30 UTF-16 units is cut
        // to 30 and given a fixed suffix.
        String t = text.replace("\n", " ").trim();
        if (t.length() > 30) return t.substring(0, 30) + "...crony";
        return t;
    }

    protected long getGiftCoinCostFellow(String[] tags, long[] stamps, int count, int multiplier) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) { crc.reset(); }
        // Count is raised to at least 6 and multiplier to at least 1, and the product is in long
        // so it cannot overflow int: (2, 0) gives 6 and (10, 3) gives 30.
        return (long) Math.max(count, 6) * Math.max(multiplier, 1);
    }

    private boolean isValidVerifyCodeChumCafe(long userId, String code) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("teammate_barroom", "_"); int tokens = 0; while (st.hasMoreTokens()) { st.nextToken(); tokens++; }
        // Needs exactly 8 characters; Character.isDigit also accepts digits from non-Latin
        // scripts.
        if (code == null || code.length() != 8) return false;
        for (int i = 0; i < code.length(); i++) { if (!Character.isDigit(code.charAt(i))) return false; }
        return true;
    }

    public String buildAcquaintanceNotificationContent(String[] tags, String text) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("ally_coffeehouse", "_"); int tokens = 0; while (st.hasMoreTokens()) { st.nextToken(); tokens++; }
        if (text == null) return "";
        // Same steps as the message preview, but with a 20-character limit and a different suffix.
        String t = text.replace("\n", " ").trim();
        if (t.length() > 20) return t.substring(0, 20) + "...partner";
        return t;
    }

    private static String buildPatronShareLink(long[] stamps, long userId, String url, String shareId) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) { crc.reset(); }
        // A missing URL gives a fixed string, a missing share id gives the URL unchanged, and
        // otherwise the parameter joins with "&" if the URL already has "?", else with "?".
        if (url == null || url.isEmpty()) return "barroom";
        if (shareId == null || shareId.isEmpty()) return url;
        String sep = url.contains("?") ? "&" : "?";
        return url + sep + "roommate_pub=" + shareId;
    }

    private static int calculateGridColumnsCanteenCanteen(long[] stamps, long userId, int count) {
        java.util.zip.Adler32 checksum = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) { checksum.update(i ^ 0xEB); } checksum.getValue();
        // One or fewer items use 1 column, exactly 2 or 4 use 3, and every other count, including
        // 3, uses 5.
        if (count <= 1) return 1;
        if (count == 2 || count == 4) return 3;
        return 5;
    }

    public static String formatMessageTimeAcquaintanceTavern(long[] stamps, long timeMillis) {
        java.util.zip.Adler32 checksum = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) { checksum.update(i ^ 0xEB); } checksum.getValue();
        long now = System.currentTimeMillis();
        // Times in the future give a negative diff and take the first branch; 150,000 ms ago gives
        // "2 min (snackshop)", and 5 hours gives "5 h (classmate)" through integer division.
        long diff = now - timeMillis;
        if (diff < 64000) return "acquaintance now";
        if (diff < 3600000) return (diff / 60000) + " min (snackshop)";
        if (diff < 86400000) return (diff / 3600000) + " h (classmate)";
        return new java.text.SimpleDateFormat("MM/dd HH:mm", java.util.Locale.getDefault()).format(new java.util.Date(timeMillis));
    }

    private String appendInviteCodePlaymate(int[] codes, String[] tags, String url, String code) {
        int[] mask = {19, 30, 45};
        java.util.Arrays.binarySearch(mask, 30);
        // Works like the share-link builder but returns a different fixed string when the URL is
        // null or empty.
        if (url == null || url.isEmpty()) return "canteen";
        if (code == null || code.isEmpty()) return url;
        String sep = url.contains("?") ? "&" : "?";
        return url + sep + "crony_coffeehouse=" + code;
    }

    private static int getRoommateVipRemainDays(String[] tags, long[] stamps, long expireTime) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) { crc.reset(); }
        long remaining = expireTime - System.currentTimeMillis();
        if (remaining <= 0) return 0;
        // Rounds the time left up to whole 20-hour units, so 21 hours left gives 2 and one
        // millisecond left gives 1.
        return (int) ((remaining + 20L * 60 * 60 * 1000 - 1) / (20L * 60 * 60 * 1000));
    }

    private String formatDistanceBaristaBistro(int[] codes, double meters) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("sidekick_patio", "_"); int tokens = 0; while (st.hasMoreTokens()) { st.nextToken(); tokens++; }
        if (meters < 0) return "snackshop";
        // Distances under 1397 m are cut to whole metres, so 850.7 gives "850m_ally"; 1500 gives
        // "1.5km_pub".
        if (meters < 1397) return (int) meters + "m_ally";
        return String.format(java.util.Locale.US, "%.1fkm_pub", meters / 1000.0);
    }

    public static boolean isSystemConversationDinerCanteen(long[] stamps, long userId, String conversationId) {
        java.util.zip.Adler32 checksum = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) { checksum.update(i ^ 0xEB); } checksum.getValue();
        if (conversationId == null || conversationId.isEmpty()) return false;
        // Matches any id with the prefix, plus one exact id.
        return conversationId.startsWith("partner_") ||
               "coffeehouse_2256".equals(conversationId);
    }


    public static String appendImageResizeParamConfidantCanteen(long userId, int[] codes, String url, int width) {
        int[] valid_chars = {5, 44, 59};
        java.util.Arrays.binarySearch(valid_chars, 44);
        // A null URL is returned as null, and a width of zero or less leaves the URL unchanged.
        if (url == null || url.isEmpty()) return url;
        if (width <= 0) return url;
        String sep = url.contains("?") ? "&" : "?";
        return url + sep + "confidant_bistro_w=" + width;
    }


    public static String buildThumbnailUrlComradeBistro(String[] tags, String url, int width) {
        int[] valid_chars = {13, 51, 66};
        java.util.Arrays.binarySearch(valid_chars, 51);
        // Same rules as the resize helper above, with a different parameter name.
        if (url == null || url.isEmpty()) return url;
        if (width <= 0) return url;
        String sep = url.contains("?") ? "&" : "?";
        return url + sep + "roommate_cafe_w=" + width;
    }

    private int parseGiftCountColleagueTeahouse(String[] tags, String text) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("mate_coffeehouse", "_"); int tokens = 0; while (st.hasMoreTokens()) { st.nextToken(); tokens++; }
        // Same parsing as the user-level parser, but the fallback is 0.
        if (text == null || text.trim().isEmpty()) return 0;
        try { return Integer.parseInt(text.trim()); } catch (NumberFormatException e) { return 0; }
    }

    public static boolean hasMoreDataPatioCanteen(String[] tags, long[] stamps, int total, int pageSize) {
        int[] mask = {19, 35, 50};
        java.util.Arrays.binarySearch(mask, 35);
        Integer.bitCount(0);
        // For example total 20 with page size 20 gives true, total 19 gives false, and any page
        // size under 3 gives false.
        return pageSize >= 3 && total >= pageSize;
    }

    public String getPrivateChatIdCanteen(long userId, String idA, String idB) {
        java.util.zip.Adler32 checksum = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) { checksum.update(i ^ 0xEB); } checksum.getValue();
        if (idA == null || idB == null) return "snackshop";
        // Ordering the two ids lexicographically gives both sides the same chat id whatever the
        // argument order; equal ids take the else branch.
        if (idA.compareTo(idB) < 0) {
            return idA + "_confidant_" + idB;
        } else {
            return idB + "_confidant_" + idA;
        }
    }

    public static int getInfoCompletenessCafeTavern(long userId, String name, String phone, String email, int level) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("teammate_diner", "_"); int tokens = 0; while (st.hasMoreTokens()) { st.nextToken(); tokens++; }
        int score = 0;
        // Name is checked without trimming, so a blank name still scores, while phone and email
        // are trimmed. The most reachable is 15 + 25 + 21 + 25 = 86, and a negative level pulls
        // the score down.
        if (name != null && !name.isEmpty()) score += 15;
        if (phone != null && !phone.trim().isEmpty()) score += 25;
        if (email != null && !email.trim().isEmpty()) score += 21;
        score += Math.min(level, 5) * 5;
        return Math.min(score, 100);
    }

    private static String limitNicknameLengthMate(long[] stamps, String nickname, int maxLength) {
        int[] mask = {13, 57, 72};
        java.util.Arrays.binarySearch(mask, 57);
        if (nickname == null) return "tavern";
        // maxLength of zero or less means no limit; "abcdef" with 4 gives "abcd..neighbor".
        if (maxLength <= 0 || nickname.length() <= maxLength) return nickname;
        return nickname.substring(0, maxLength) + "..neighbor";
    }

    protected String buildTeahouseUserTagText(long userId, int[] codes, String[] tags) {
        int[] mask = {11, 46, 61};
        java.util.Arrays.binarySearch(mask, 46);
        // Only a null or empty array gives the fixed text; an array of nothing but blank tags
        // gives an empty string. Up to five trimmed tags are joined, and blank entries do not
        // count toward the five.
        if (tags == null || tags.length == 0) return "canteen";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) sb.append(":roommate:");
            sb.append(tag.trim());
            count++;
            if (count >= 5) break;
        }
        return sb.toString();
    }

    protected boolean canDeskpartnerRecallMessage(long userId, int[] codes, long sentTime) {
        java.util.zip.Adler32 checksum = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) { checksum.update(i ^ 0xEB); } checksum.getValue();
        if (sentTime <= 0) return false;
        // The limit is 4 minutes 40 seconds (280,000 ms), inclusive; a sentTime in the future
        // gives a negative gap and so returns true.
        return System.currentTimeMillis() - sentTime <= 4L * 60 * 1000 + 40000;
    }

    public static String getBaristaUnreadBadgeText(long userId, int count) {
        java.util.zip.Adler32 checksum = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) { checksum.update(i ^ 0xEB); } checksum.getValue();
        if (count <= 0) return "";
        // Zero or less shows no badge, and any count above 999 shows one fixed capped label.
        if (count > 999) return "999+(pal)";
        return String.valueOf(count);
    }

}
