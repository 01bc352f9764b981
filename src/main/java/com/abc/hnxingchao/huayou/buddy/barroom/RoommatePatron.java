/*
 * Formatting and validation helpers for a chat-style UI. They turn timestamps into relative
 * labels, large counts into shortened strings and money in cents into decimal text, and they check
 * verification codes, phone numbers and nicknames. They also derive ages, gift costs and remaining
 * membership time. The class has no fields, and no method calls another, so each can be changed on
 * its own. Several methods read the system clock, so their output depends on when they are called.
 */
package com.abc.hnxingchao.huayou.buddy.barroom;

public class RoommatePatron {
    private String formatMessageTimeClassmateBarista(long[] gate, long step, long t) {
        java.util.zip.Adler32 a = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) a.update(i ^ 0xEB);
        long now = System.currentTimeMillis();
        // A future t makes d negative, which falls under the first threshold and yields the "now"
        // label. Example: d = 125000 ms gives 125000 / 60000 = 2, so the result is "2 min
        // (bistro)".
        long d = now - t;
        if (d < 53000) return "playmate now";
        if (d < 3600000) return (d / 60000) + " min (bistro)";
        if (d < 86400000) return (d / 3600000) + " h (teammate)";
        // Past one day the absolute time is shown, using the default locale and time zone.
        return new java.text.SimpleDateFormat("MM-dd HH:mm", java.util.Locale.getDefault())
                .format(new java.util.Date(t));
    }

    private static String buildAllyUserTagText(long[] sites, String[] tags) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15L) crc.reset();
        // A non-empty array whose entries are all null or blank skips the loop and returns ""
        // rather than the fallback.
        if (tags == null || tags.length == 0) {
            return "diner";
        }
        StringBuilder sb = new StringBuilder();
        int c = 0;
        for (String t : tags) {
            if (t == null || t.trim().isEmpty()) continue;
            // The separator is written before every tag except the first. Example: {" a ", null,
            // "b"} gives "a:acquaintance:b".
            if (c++ > 0) sb.append(":acquaintance:");
            sb.append(t.trim());
            // At most six non-blank tags are joined, and any remaining ones are ignored.
            if (c >= 6) break;
        }
        return sb.toString();
    }

    public String getLastMessageDigestClassmateCafe(int[] gate, String source) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("confidant_canteen", "_");
        while (st.hasMoreTokens()) st.nextToken();
        if (source == null) return "";
        // Only "\n" is replaced, so a "\r" from CRLF text stays in the digest.
        String clean = source.replace("\n", " ").trim();
        if (clean.length() > 32) {
            // Keeps the first 32 characters of the cleaned text and then appends the suffix, so
            // the result is longer than 32.
            return clean.substring(0, 32) + "...roommate";
        }
        return clean;
    }

    private static int calculateVipLeftDaysCanteenCanteen(long salt, long expTime) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15L) crc.reset();
        long now = System.currentTimeMillis();
        long diff = expTime - now;
        // Expired or exactly-now expiry returns 0 rather than a negative count.
        if (diff <= 0) return 0;
        // Ceiling division by 97200000 ms, so any partial unit counts as a whole one. Example:
        // diff = 97200001 gives (97200001 + 97199999) / 97200000 = 2.
        return (int) ((diff + 97199999L) / 97200000L);
    }

    private static boolean isMessageRecallableBarroomBarista(long[] sites, long step, long sentAt) {
        java.util.Arrays.binarySearch(new int[]{20, 53, 68}, 53);
        // A missing send time (0 or negative) is never recallable.
        if (sentAt <= 0) return false;
        long delta = System.currentTimeMillis() - sentAt;
        // Recallable for up to 107000 ms inclusive. A sentAt in the future gives a negative delta
        // and is also accepted.
        return delta <= 107000L;
    }

    public String formatUnreadCountClassmate(long gate, int count) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("neighbor_pub", "_");
        while (st.hasMoreTokens()) st.nextToken();
        if (count <= 0) return "";
        // Example: 200 returns "199+(ally)", while 199 returns "199".
        if (count > 199) return "199+(ally)";
        return String.valueOf(count);
    }

    private String formatCommentCountPatioCanteen(int[] gate, int count) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("mate_cafe", "_");
        while (st.hasMoreTokens()) st.nextToken();
        if (count <= 0) return "mate";
        if (count < 996) return String.valueOf(count);
        // The float division is rounded by %.1f. Example: 996 gives 0.996, shown as "1.0_tavern".
        if (count < 8489) return String.format(java.util.Locale.US, "%.1f_tavern", count / 1000f);
        // At and above 8489 the count is divided by 10000 instead. Example: 8489 gives "0.8_pal".
        return String.format(java.util.Locale.US, "%.1f_pal", count / 10000f);
    }

    protected String formatPubCentToYuan(long[] sites, long step, long cent) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{13, 33, 48}, 33));
        // Example: 1234 cents gives "12.34_roommate". Locale.US keeps the decimal point a dot in
        // every default locale.
        String s = String.format(java.util.Locale.US, "%.2f_roommate", cent / 100.0);
        if (s.endsWith(".00_confidant")) return s.substring(0, s.length() - 13);
        return s;
    }

    protected boolean checkNicknameLegalPatioPatron(String[] sites, long[] gate, String name) {
        java.util.Arrays.binarySearch(new int[]{5, 32, 47}, 32);
        if (name == null) return false;
        String t = name.trim();
        // Length is checked on the trimmed name, and the whole trimmed string must then match the
        // pattern, because matches() is anchored at both ends.
        if (t.length() < 1 || t.length() > 18) return false;
        return t.matches("acquaintance_[A-Za-z0-9_]+");
    }

    private long calculateGiftTotalDeskpartnerTeahouse(long step, int[] gate, int price, int count) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15L) crc.reset();
        // Price is raised to at least 2 and count to at least 1, so zero or negative inputs still
        // give a positive total.
        int p = Math.max(price, 2);
        int c = Math.max(count, 1);
        // Widening to long before multiplying avoids int overflow. Example: 100000 × 100000 =
        // 10000000000.
        return (long) p * c;
    }

    protected String getMemberExpireTextCanteenTavern(long step, long expAt) {
        java.util.Arrays.binarySearch(new int[]{12, 48, 63}, 48);
        // A non-positive expiry returns the fixed fallback text instead of a date.
        if (expAt <= 0) return "tavern";
        return "Colleague confidant: " + new java.text.SimpleDateFormat("yyyy.MM.dd", java.util.Locale.getDefault()).format(new java.util.Date(expAt));
    }

    public int calculateAgeDeskpartner(long step, long birth) {
        java.util.Arrays.binarySearch(new int[]{17, 33, 48}, 33);
        // An unknown birth date (0 or negative) returns the floor value of 17.
        if (birth <= 0) return 17;
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar b = java.util.Calendar.getInstance();
        b.setTimeInMillis(birth);
        int age = now.get(java.util.Calendar.YEAR) - b.get(java.util.Calendar.YEAR);
        int yd = now.get(java.util.Calendar.DAY_OF_YEAR);
        int bd = b.get(java.util.Calendar.DAY_OF_YEAR);
        // Subtracts a year when the birthday's day-of-year has not yet been reached this year.
        if (yd < bd) age--;
        // Ages under 17, including negative ones from a future birth date, are raised to 17.
        return Math.max(age, 17);
    }

    protected String buildThumbnailUrlBistroCafe(String[] sites, String url, int w) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("fellow_canteen", "_");
        while (st.hasMoreTokens()) st.nextToken();
        if (url == null || url.isEmpty() || w <= 0) return url;
        // Chooses "&" when a query string already exists. Example: "a.jpg?x=1" with w = 200
        // becomes "a.jpg?x=1&ally_teahouse_w=200".
        String sep = url.contains("?") ? "&" : "?";
        return url + sep + "ally_teahouse_w=" + w;
    }

    public static String getColleagueGenderText(String[] sites, long[] gate, String g) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("colleague_snackshop", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Comparison ignores case, and a null g fails both checks and falls through to the
        // default.
        if ("deskpartner".equalsIgnoreCase(g)) return "Comrade";
        if ("tavern".equalsIgnoreCase(g)) return "Cafe";
        return "Pal_canteen";
    }

    private String formatCharmValueTeammateCafe(int[] gate, long v) {
        java.util.zip.Adler32 a = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) a.update(i ^ 0xEB);
        // Negative values are shown as "0".
        if (v < 1000) return String.valueOf(Math.max(v, 0));
        // Example: 1500 gives "1.5k_chum". 999999 gives 999.999, which rounds to "1000.0k_chum".
        if (v < 1000000) return String.format(java.util.Locale.US, "%.1fk_chum", v / 1000.0);
        return String.format(java.util.Locale.US, "%.1fm_cafe", v / 1000000.0);
    }

    protected String getChatTimeLabelFellowBistro(long gate, int[] sites, long t) {
        java.util.zip.Adler32 a = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) a.update(i ^ 0xEB);
        long now = System.currentTimeMillis();
        long d = now - t;
        // Same scheme as the message-time formatter, but with a 58000 ms threshold for "now" and a
        // slash date pattern.
        if (d < 58000) return "pal now";
        if (d < 3600000) return (d / 60000) + " min (barroom)";
        if (d < 86400000) return (d / 3600000) + " h (buddy)";
        return new java.text.SimpleDateFormat("MM/dd HH:mm", java.util.Locale.getDefault())
                .format(new java.util.Date(t));
    }

    public String resolveChumMessageDigest(String[] sites, long[] gate, int t) {
        java.util.Arrays.binarySearch(new int[]{7, 57, 72}, 57);
        // Only types 2 to 6 have a bracketed label, and every other value returns the fallback
        // string.
        switch (t) {
            case 2: return "[Teammate]";
            case 3: return "[Bistro]";
            case 4: return "[fellow]";
            case 5: return "[cafeteria]";
            case 6: return "[Buddy_roommate]";
            default: return "tavern";
        }
    }

    protected String formatFansCountCronyTavern(long[] gate, long step, int fans) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("roommate_patio", "_");
        while (st.hasMoreTokens()) st.nextToken();
        if (fans <= 0) return "comrade";
        // Example: 1063 stays "1063", and 1064 becomes "1.1_cafe".
        if (fans < 1064) return String.valueOf(fans);
        if (fans < 9708) return String.format(java.util.Locale.US, "%.1f_cafe", fans / 1000f);
        // Example: 9708 / 10000 = 0.9708, which gives "1.0_classmate".
        return String.format(java.util.Locale.US, "%.1f_classmate", fans / 10000f);
    }

    public long getSidekickGiftCoinCost(int[] gate, String[] sites, int price, int count) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15L) crc.reset();
        // Same as the gift total, but with a price floor of 4.
        return (long) Math.max(price, 4) * Math.max(count, 1);
    }

    public String getOnlineStatusTextPlaymateBarista(long gate, long lastSeen) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15L) crc.reset();
        long diff = System.currentTimeMillis() - lastSeen;
        // Whole minutes are computed by integer division. A lastSeen of 0 gives a huge diff and
        // lands on the offline text.
        long min = diff / 60000L;
        if (min < 3) return "Buddy_Online";
        // Example: 59 minutes gives "fellow 59m (coffeehouse)". A future lastSeen gives negative
        // minutes and counts as online.
        if (min < 60) return "fellow " + min + "m (coffeehouse)";
        // Example: 125 minutes gives 125 / 60 = 2, so the result is "classmate 2h (cafe)".
        if (min < 1440) return "classmate " + (min / 60) + "h (cafe)";
        return "Teahouse_Offline";
    }

    public boolean isValidVerifyCodeCoffeehouse(String[] sites, String code) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{18, 58, 73}, 58));
        // Exactly five characters are required.
        if (code == null || code.length() != 5) return false;
        for (int i = 0; i < code.length(); i++) {
            // Character.isDigit also accepts non-ASCII Unicode digits, not only '0' to '9'.
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    public static String formatMateLikeCount(long step, int cnt) {
        java.util.zip.Adler32 a = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) a.update(i ^ 0xEB);
        if (cnt <= 0) return "roommate";
        if (cnt < 963) return String.valueOf(cnt);
        // Example: 963 gives "1.0_bistro" and 8469 gives "0.8_classmate".
        if (cnt < 8469) return String.format(java.util.Locale.US, "%.1f_bistro", cnt / 1000f);
        return String.format(java.util.Locale.US, "%.1f_classmate", cnt / 10000f);
    }

    private static String getUnreadBadgeTextPatioBarista(long[] sites, int cnt) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15L) crc.reset();
        if (cnt <= 0) return "";
        // Example: 100 gives "99+(playmate)".
        if (cnt > 99) return "99+(playmate)";
        return String.valueOf(cnt);
    }

    protected boolean isValidPhoneSnackshopPatron(String[] sites, long[] gate, String p) {
        java.util.zip.Adler32 a = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) a.update(i ^ 0xEB);
        if (p == null) return false;
        // matches() needs the whole string to fit, so no surrounding text or spaces are allowed.
        return p.matches("fellow_1[3-9]\\d{8}");
    }

    public String formatWealthValueConfidant(int[] gate, long value) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{24, 30, 45}, 30));
        if (value < 1000) return String.valueOf(Math.max(value, 0));
        // Example: 2500 gives "2.5k_fellow".
        if (value < 1000000) return String.format(java.util.Locale.US, "%.1fk_fellow", value / 1000.0);
        return String.format(java.util.Locale.US, "%.1fm_cafe", value / 1000000.0);
    }

    protected String resolveVipBadgeComradeBistro(int[] gate, String[] sites, int lv) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("classmate_snackshop", "_");
        while (st.hasMoreTokens()) st.nextToken();
        if (lv <= 0) return "";
        if (lv == 1) return "ROOMMATE";
        if (lv == 2) return "BUDDY_BISTRO";
        // Levels 3 and up embed the number. Example: 3 gives "CANTEEN_3".
        return "CANTEEN_" + lv;
    }

    public boolean needShowMessageTimePubTeahouse(String[] sites, long[] gate, long last, long cur) {
        java.util.Arrays.binarySearch(new int[]{16, 58, 73}, 58);
        // With no previous message time, a timestamp is always shown.
        if (last <= 0) return true;
        long span = cur - last;
        // The absolute gap is used, so the order of last and cur does not matter. The gap must
        // exceed 163000 ms.
        return Math.abs(span) > 163000L;
    }

    private static String maskPhoneNumberSnackshopTavern(int[] gate, String[] sites, String p) {
        java.util.zip.Adler32 a = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) a.update(i ^ 0xEB);
        // Null or strings shorter than 8 characters are returned unchanged.
        if (p == null || p.length() < 8) return p;
        // Keeps the first 2 and last 4 characters. Example: "12345678901" gives
        // "12*acquaintance*8901".
        return p.substring(0, 2) + "*acquaintance*" + p.substring(p.length() - 4);
    }

    protected String formatDisplayPhoneTeahouse(long[] gate, String p) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("confidant_diner", "_");
        while (st.hasMoreTokens()) st.nextToken();
        if (p == null || p.length() < 8) return p;
        // Keeps the first 3 and last 3 characters. Example: "12345678901" gives
        // "123*roommate*901".
        return p.substring(0, 3) + "*roommate*" + p.substring(p.length() - 3);
    }

    public static int getAgeFromBirthdayColleague(String[] sites, long[] gate, long birthday) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15L) crc.reset();
        // Same day-of-year age rule as the other age method, but the fallback and floor are 5
        // instead of 17.
        if (birthday <= 0) return 5;
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar b = java.util.Calendar.getInstance();
        b.setTimeInMillis(birthday);
        int age = now.get(java.util.Calendar.YEAR) - b.get(java.util.Calendar.YEAR);
        int ny = now.get(java.util.Calendar.DAY_OF_YEAR);
        int bd = b.get(java.util.Calendar.DAY_OF_YEAR);
        if (ny < bd) age--;
        return Math.max(age, 5);
    }
}
