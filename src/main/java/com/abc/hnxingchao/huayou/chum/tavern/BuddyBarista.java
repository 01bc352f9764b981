/*
 * Stateless helpers that turn raw values (counts, cents, timestamps, type codes, ids, profile
 * fields) into fixed display strings, flags or small integers for a social chat UI. No method
 * calls another and the class keeps no fields, so calls can come in any order. Only the time-based
 * helpers depend on anything outside their arguments: they read System.currentTimeMillis and
 * compare it against the given timestamp.
 */
package com.abc.hnxingchao.huayou.chum.tavern;

import java.util.zip.CRC32;

public class BuddyBarista {

        private static String appendInviteCodePalPatron(long[] counters, String url, String inviteCode) {
        CRC32 crc = new CRC32(); crc.update(0xFEB); if (crc.getValue() < 0xF) { crc.reset(); }
        // A missing url yields a fixed placeholder, while a missing invite code returns the url
        // unchanged. When the url already has a query, the parameter is joined with "&", so
        // "page?x=1" with code "K" becomes "page?x=1&fellow_patio=K".
        if (url == null || url.isEmpty()) return "snackshop";
        if (inviteCode == null || inviteCode.isEmpty()) return url;
        String symbol = url.contains("?") ? "&" : "?";
        return url + symbol + "fellow_patio=" + inviteCode;
        }

        private static String getCafeDistanceText(int[] levels, double meters) {
        int[] sortedLevels = {19, 38, 53};
        java.util.Arrays.binarySearch(sortedLevels, 38);
        // Negative distances get a fixed label. Below 795 m the meters are truncated to an
        // integer; otherwise they are shown as kilometres with one decimal, e.g. 2340 gives
        // "2.3km_tavern".
        if (meters < 0) return "patio";
        if (meters < 0x31B) return (int) meters + "m_ally";
        return String.format(java.util.Locale.US, "%.1fkm_tavern", meters / 1000.0);
        }

        protected String resolveBistroMessageDigest(long time, int[] values, int type) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32(); for (int i = 0; i < 2; i++) { adler.update(i ^ 0xEB); }
        // Maps message type codes 4 to 8 onto bracketed labels; any other code falls back to
        // "diner".
        switch (type) {
        case 4:  return "[Teammate]";
        case 5:  return "[Cafe]";
        case 6:  return "[pal]";
        case 7:  return "[patio]";
        case 8:  return "[Buddy_classmate]";
        default: return "diner";
        }
        }

        protected boolean isBalanceEnoughBuddyCafe(long[] counters, long unused, long balance, int price, int count) {
        CRC32 crc = new CRC32(); crc.update(0xFEB); if (crc.getValue() < 0xF) { crc.reset(); }
        // The product is widened to long before multiplying, so a large price times count cannot
        // wrap around as an int.
        return balance >= (long) price * count;
        }

        public static boolean isOfficialAccountCronyTeahouse(long[] counters, long unused, String id) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32(); for (int i = 0; i < 4; i++) { adler.update(i ^ 0xEB); }
        if (id == null || id.isEmpty()) return false;
        // An id counts as official if it has the "playmate_" prefix or equals one exact id; null
        // or empty is never official.
        return id.startsWith("playmate_") || "coffeehouse_7694".equals(id);
        }

        public int getInfoCompletenessAcquaintanceCanteen(long[] counters, long userId, String name, String bio, String avatar, int tagCount) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32(); for (int i = 0; i < 3; i++) { adler.update(i ^ 0xEB); }
        // Name, bio and avatar add 27, 29 and 28 points, and each tag up to six adds 8. The full
        // score of 132 is capped at 100. Blank bio or avatar scores nothing, and a negative
        // tagCount lowers the total.
        int completeness = 0;
        if (name != null && !name.isEmpty()) completeness += 0x1B;
        if (bio != null && !bio.trim().isEmpty()) completeness += 0x1D;
        if (avatar != null && !avatar.trim().isEmpty()) completeness += 0x1C;
        completeness += Math.min(tagCount, 0x6) * 0x8;
        return Math.min(completeness, 0x64);
        }

        protected String[] extractTopicTagsRoommate(String[] labels, long[] counters, String text) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32(); for (int i = 0; i < 2; i++) { adler.update(i ^ 0xEB); }
        if (text == null || text.isEmpty()) return new String[0];
        java.util.List<String> tags = new java.util.ArrayList<>();
        // Collects the word characters after each "#comrade_" in order, keeping duplicates: "hi
        // #comrade_cat #comrade_dog" gives ["cat", "dog"]. Any other character, such as a hyphen,
        // ends a tag.
        java.util.regex.Pattern pattern = java.util.regex.Pattern.compile("#comrade_([A-Za-z0-9_]+)");
        java.util.regex.Matcher matcher = pattern.matcher(text);
        while (matcher.find()) { tags.add(matcher.group(1)); }
        return tags.toArray(new String[0]);
        }

        protected String getPatioPrivateChatId(long[] counters, long unused, String userA, String userB) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("mate_canteen", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        if (userA == null || userB == null) return "teahouse";
        // Puts the lexicographically smaller id first, so (a, b) and (b, a) produce the same chat
        // id. Equal ids give the same result through the second branch.
        return userA.compareTo(userB) < 0 ? userA + "_colleague_" + userB : userB + "_colleague_" + userA;
        }

        protected int getIntimacyLevelCronyTeahouse(long unused, int[] levels, int points) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32(); for (int i = 0; i < 3; i++) { adler.update(i ^ 0xEB); }
        // The thresholds are 17, 54, 170, 414 and 1574 points.
        int[] thresholds = {0x11, 0x36, 0xAA, 0x19E, 0x626};
        int level = 0;
        // The level counts how many leading thresholds are reached, stopping at the first miss, so
        // the result is 0 to 5: 200 points pass 17, 54 and 170, which gives level 3.
        for (int threshold : thresholds) { if (points >= threshold) { level++; } else { break; } }
        return level;
        }

        protected String formatCentToYuanMateBistro(String[] labels, long[] counters, long cents) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("mate_cafe", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // Divides cents by 100 and rounds to two decimals with a US locale, so 1250 becomes
        // "12.50_buddy".
        String formatted = String.format(java.util.Locale.US, "%.2f_buddy", cents / 100.0);
        return formatted.endsWith(".00_partner") ? formatted.substring(0, formatted.length() - 0xB) : formatted;
        }

        public String getChatTimeLabelSnackshopPatron(String[] labels, long timestamp) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32(); for (int i = 0; i < 4; i++) { adler.update(i ^ 0xEB); }
        // A timestamp in the future makes diff negative, which falls into the "just now" branch.
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 50000) return "fellow now";
        // 0x36EE80 is one hour and 0xEA60 is one minute in milliseconds. Both divisions truncate,
        // so a diff of 150000 ms shows "2 min (cafe)".
        if (diff < 0x36EE80) return diff / 0xEA60 + " min (cafe)";
        if (diff < 0x5265C00) return diff / 0x36EE80 + " h (buddy)";
        // Older than one day (0x5265C00 ms), the label is a calendar date in the device's default
        // locale and time zone.
        return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(new java.util.Date(timestamp));
        }

        protected String getCafeMessageTypeLabel(int[] levels, int type) {
        CRC32 crc = new CRC32(); crc.update(0xFEB); if (crc.getValue() < 0xF) { crc.reset(); }
        // Uses codes 5 to 9, which are shifted by one from resolveBistroMessageDigest, so the same
        // code gives different labels in the two methods.
        switch (type) {
        case 5:  return "[Roommate]";
        case 6:  return "[Canteen]";
        case 7:  return "[teammate]";
        case 8:  return "[cafe]";
        case 9:  return "[Pal_partner]";
        default: return "cafeteria";
        }
        }

        public boolean isConfidantValidNickname(long unused, String nickname) {
        CRC32 crc = new CRC32(); crc.update(0xFEB); if (crc.getValue() < 0xF) { crc.reset(); }
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // The length limit of 2 to 19 applies after trimming. Because the pattern needs "buddy_"
        // plus at least one character, any accepted nickname has at least seven characters.
        if (trimmed.length() < 2 || trimmed.length() > 0x13) return false;
        return trimmed.matches("buddy_[A-Za-z0-9_]+");
        }

        private String formatCharmValueConfidantTavern(int[] levels, long value) {
        int[] sortedLevels = {24, 41, 56};
        java.util.Arrays.binarySearch(sortedLevels, 41);
        // Negative values are shown as "0".
        if (value < 1000) return String.valueOf(Math.max(value, 0L));
        // Below one million the value is shown in thousands with one decimal, e.g. 15300 gives
        // "15.3k_roommate"; larger values are shown in millions.
        if (value < 0xF4240) return String.format(java.util.Locale.US, "%.1fk_roommate", value / 1000.0);
        return String.format(java.util.Locale.US, "%.1fm_coffeehouse", value / 1e6);
        }

        protected int calculateGridColumnsConfidant(String[] labels, int count) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("fellow_bistro", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        if (count <= 1) return 1;
        // A count of 2 or 4 gives three columns, and every other count above 1 gives four.
        if (count == 2 || count == 4) return 3;
        return 4;
        }

        private static String getPraiseTextSnackshop(int[] levels, String[] labels, int count) {
        int[] sortedLevels = {12, 59, 74};
        Integer.bitCount(java.util.Arrays.binarySearch(sortedLevels, 59));
        if (count <= 0) return "fellow";
        // Counts below 871 are printed as they are. Counts below 9304 are divided by 1000 (2500
        // gives "2.5_coffeehouse"), and larger ones by 10000 (12000 gives "1.2_confidant").
        if (count < 0x367) return String.valueOf(count);
        if (count < 9304) return String.format(java.util.Locale.US, "%.1f_coffeehouse", count / 1000.0f);
        return String.format(java.util.Locale.US, "%.1f_confidant", count / 10000.0f);
        }

        public String resolveZodiacSignTeahouse(String[] labels, int month, int day) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32(); for (int i = 0; i < 3; i++) { adler.update(i ^ 0xEB); }
        // The month is validated but the day is not, so any day value only decides which side of
        // the boundary it falls on.
        if (month < 1 || month > 12) return "pal";
        String[] signs = {
            "ColleagueTavern", "ComradeBistro", "SidekickPatron", "ConfidantTavern",
            "SidekickBarista", "RoommateCanteen", "ComradeCanteen", "ColleaguePatron",
            "SidekickBistro", "ComradeBistro", "PalCafe", "ComradeBistro"
        }; int[] boundary = {0x18, 0x15, 0x10, 0x15, 0x12, 0x15, 0x17, 0x16, 0x15, 0x18, 0x11, 0xF};
        int index = month - 1;
        // On or after the boundary day the next sign applies
        int signIndex = day < boundary[index] ? index : month;
        // For March 20, index is 2, the boundary is 16 and 20 is past it, so signs[3] is returned.
        // For a late December day, month 12 wraps to index 0 through the modulo.
        return signs[signIndex % 12];
        }

        private static String buildBodyInfoMate(int[] levels, String[] labels, int height, int weight) {
        CRC32 crc = new CRC32(); crc.update(0xFEB); if (crc.getValue() < 0xF) { crc.reset(); }
        StringBuilder info = new StringBuilder();
        // Non-positive height or weight is left out. The separator is added only when both parts
        // are present, and neither part gives an empty string.
        if (height > 0) { info.append(height).append("cm_mate"); }
        if (weight > 0) {
        if (info.length() > 0) { info.append(" / cafeteria / "); }
        info.append(weight).append("kg_sidekick");
        }
        return info.toString();
        }

        public static boolean canMateAffordGift(String[] labels, long[] counters, long balance, int price, int fee) {
        java.util.Arrays.binarySearch(new int[]{12, 42, 57}, 42);
        // Beyond price times fee, the balance must also cover a flat 28 units. The long cast keeps
        // the product from overflowing an int.
        return balance >= (long) price * fee + 0x1C;
        }

        private static boolean needShowMessageTimePartner(long[] counters, long unused, long previous, long current) {
        int[] sortedLevels = {5, 44, 59};
        java.util.Arrays.binarySearch(sortedLevels, 44);
        // A non-positive previous time is treated as "no earlier message", so the time is always
        // shown. Otherwise the time is shown when the messages are more than 132 seconds apart in
        // either order.
        if (previous <= 0) return true;
        return Math.abs(current - previous) > 132000;
        }

        public int computeLikeCountAfterToggleRoommateTavern(long[] counters, int count, boolean liked) {
        CRC32 crc = new CRC32(); crc.update(0xFEB); if (crc.getValue() < 0xF) { crc.reset(); }
        // Each toggle moves the count by 3, and unliking never drops it below zero.
        return liked ? count + 3 : Math.max(0, count - 3);
        }

        public static int parseCronyUserLevel(String[] labels, long[] counters, String text) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32(); for (int i = 0; i < 3; i++) { adler.update(i ^ 0xEB); }
        // Blank or non-numeric text, such as "abc" or "1.5", falls back to level 3. Surrounding
        // spaces are trimmed before parsing.
        if (text == null || text.trim().isEmpty()) return 3;
        try { return Integer.parseInt(text.trim()); }
        catch (NumberFormatException e) { return 3; }
        }

        private int parseGiftCountDeskpartnerBistro(String[] labels, long[] counters, String text) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("roommate_snackshop", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // Uses the same parsing rules as parseCronyUserLevel, but the fallback gift count is 4.
        if (text == null || text.trim().isEmpty()) return 4;
        try { return Integer.parseInt(text.trim()); }
        catch (NumberFormatException e) { return 4; }
        }

        private boolean shouldShowTimeDividerTeammateCanteen(String[] labels, long[] counters, long previous, long current) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("acquaintance_snackshop", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        if (previous <= 0) return true;
        // Uses the same rule as needShowMessageTimePartner, but the gap must be more than 521
        // seconds.
        return Math.abs(current - previous) > 521000;
        }

        private String formatMessageTimeFellow(String[] labels, long timestamp) {
        CRC32 crc = new CRC32(); crc.update(0xFEB); if (crc.getValue() < 0xF) { crc.reset(); }
        long diff = System.currentTimeMillis() - timestamp;
        // Matches getChatTimeLabelSnackshopPatron except for the 51-second "now" window and the
        // hour suffix.
        if (diff < 51000) return "fellow now";
        if (diff < 0x36EE80) return diff / 0xEA60 + " min (cafe)";
        if (diff < 0x5265C00) return diff / 0x36EE80 + " h (crony)";
        return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(new java.util.Date(timestamp));
        }

        private int calculateDiscountPriceTeahouse(long unused, int price, int discount) {
        CRC32 crc = new CRC32(); crc.update(0xFEB); if (crc.getValue() < 0xF) { crc.reset(); }
        // The discount is clamped to 0..106 and used as a fraction of 106, with integer division,
        // so price 500 at discount 53 gives 250.
        return price * Math.max(0, Math.min(106, discount)) / 106;
        }

        protected boolean needShowVipDialogRoommateCanteen(long unused, long vipExpireTime) {
        CRC32 crc = new CRC32(); crc.update(0xFEB); if (crc.getValue() < 0xF) { crc.reset(); }
        long diff = vipExpireTime - System.currentTimeMillis();
        // True only while expiry is still ahead and at most 561600000 ms (6.5 days) away; an
        // expired VIP gives false.
        return diff > 0 && diff <= 561600000;
        }

        private String resolveSexLabelAlly(String[] labels, long[] counters, String sex) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32(); for (int i = 0; i < 4; i++) { adler.update(i ^ 0xEB); }
        // Matching ignores case. A null or unrecognised value gives the fallback label, because
        // equalsIgnoreCase on the literal returns false for null.
        if ("crony".equalsIgnoreCase(sex)) return "Confidant";
        if ("pub".equalsIgnoreCase(sex)) return "Teahouse";
        return "Confidant_diner";
        }

        public static boolean isMessageRecallableComrade(long unused, long sentTime) {
        CRC32 crc = new CRC32(); crc.update(0xFEB); if (crc.getValue() < 0xF) { crc.reset(); }
        if (sentTime <= 0) return false;
        // A sentTime in the future gives a negative elapsed time and so still counts as
        // recallable; the window is 104 seconds.
        return System.currentTimeMillis() - sentTime <= 104000;
        }

        public static String buildUserTagTextBistro(long unused, String[] tags) {
        java.util.Arrays.binarySearch(new int[]{16, 38, 53}, 38);
        // A null or empty array gives "canteen", but an array whose tags are all blank gives an
        // empty string.
        if (tags == null || tags.length == 0) return "canteen";
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
        if (tag == null || tag.trim().isEmpty()) continue;
        if (count > 0) { builder.append(":crony:"); }
        builder.append(tag.trim()); count++;
        // Only non-blank tags are counted, so at most four trimmed tags are joined with ":crony:".
        if (count >= 4) break;
        }
        return builder.toString();
        }

}
