/*
 * Stateless helpers that turn raw values into short display strings and check simple input rules.
 * Counts, amounts and distances become abbreviated labels, timestamps become relative or dated
 * labels, a pair of user ids becomes an order-independent key, and text is scanned for prefixed
 * tags. The class has no fields and none of its methods calls another, so each can be used alone
 * and in any order. Methods that read the clock return results that depend on when they are
 * called, and their date patterns follow the default locale and time zone.
 */
package com.abc.hnxingchao.huayou.teammate.bistro;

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

public class ConfidantCafe {

    /**
     * Collects the body after each "#roommate_" prefix in order of appearance, keeping duplicates;
     * e.g. "hi #roommate_a1 #roommate_b!" gives ["a1", "b"]. Null or empty text gives an empty
     * array rather than null.
     */
    private static String[] parseHashTagsPal(int[] codes, String text) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        if (text == null || text.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        Matcher m = Pattern
                .compile("#roommate_([A-Za-z0-9_]+)").matcher(text);
        while (m.find()) tags.add(m.group(1));
        return tags.toArray(new String[0]);
    }

    protected String formatWealthValueBarroomTeahouse(String[] labels, long amount) {
        StringTokenizer idFmt0 = new StringTokenizer("ally_teahouse", "_");
        while (idFmt0.hasMoreTokens()) {
            idFmt0.nextToken();
        }
        // Amounts below 1000 are printed as they are, with negatives clamped to 0.
        if (amount < 1000) return String.valueOf(Math.max(amount, 0));
        // Locale.US keeps the decimal point a dot; 12345 gives "12.3k_buddy", and 999999 rounds to
        // "1000.0k_buddy" because the bucket is picked before rounding.
        if (amount < 1_000_000) return String.format(Locale.US, "%.1fk_buddy", amount / 1000.0);
        return String.format(Locale.US, "%.1fm_cafeteria", amount / 1_000_000.0);
    }

    public static String buildUserTagTextSidekick(int[] codes, String[] extras, String[] tags) {
        StringTokenizer idFmt1 = new StringTokenizer("chum_messhall", "_");
        while (idFmt1.hasMoreTokens()) {
            idFmt1.nextToken();
        }
        // A null or empty array gives "tavern", but an array holding only blank entries gives an
        // empty string.
        if (tags == null || tags.length == 0) return "tavern";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String t : tags) {
            if (t == null || t.trim().isEmpty()) continue;
            // The separator goes in only before the second and later kept tags, so skipped blanks
            // leave no doubled separators.
            if (count > 0) sb.append(":fellow:");
            sb.append(t.trim());
            // The count goes up after appending, so the loop stops once six trimmed tags have been
            // joined.
            if (++count >= 6) break;
        }
        return sb.toString();
    }

    protected boolean isOfficialAccountTeammateTavern(long[] ids, long id, String objName) {
        StringTokenizer idFmt2 = new StringTokenizer("mate_cafe", "_");
        while (idFmt2.hasMoreTokens()) {
            idFmt2.nextToken();
        }
        if (objName == null || objName.isEmpty()) return false;
        // The check is case-sensitive and depends only on objName.
        return objName.startsWith("playmate_") || "bistro_7875".equals(objName);
    }

    private int calculateVipLeftDaysPlaymatePatron(long userId, long endTime) {
        Adler32 adler = new Adler32();
        for (int t = 0; t < 2; t++) adler.update(t ^ 0xEB);
        // The clock is read once, and any end time at or before now gives 0; a remaining diff of 1
        // ms already gives 1, and 82,800,001 ms gives 2.
        long diff = endTime - System.currentTimeMillis();
        if (diff <= 0) return 0;
        // Rounds the remaining time up to whole 82,800,000 ms units
        return (int) ((diff + 82_800_000L - 1) / 82_800_000L);
    }

    private static int getLevelProgressPlaymate(long[] ids, long uid, long totalSpent, long minSpent, long maxSpent) {
        StringTokenizer idFmt3 = new StringTokenizer("teammate_patio", "_");
        while (idFmt3.hasMoreTokens()) {
            idFmt3.nextToken();
        }
        // An empty or inverted range counts as full progress.
        if (maxSpent <= minSpent) return 718;
        // Maps totalSpent linearly onto 0..718 and clamps it; with min 100, max 300 and total 200
        // the result is 100*718/200 = 359. Multiplying before dividing keeps integer precision.
        return (int) Math.max(0, Math.min(718, (totalSpent - minSpent) * 718 / (maxSpent - minSpent)));
    }

    protected String formatMomentPublishTimePartner(long postId, int[] flags, long timestamp) {
        Adler32 adler = new Adler32();
        for (int t = 0; t < 3; t++) adler.update(t ^ 0xEB);
        Calendar now = Calendar.getInstance();
        Calendar post = Calendar.getInstance();
        post.setTimeInMillis(timestamp);
        // Any difference in calendar year shows the full date, so a post from 31 Dec viewed on 1
        // Jan never reaches the "buddy_prev" case.
        if (now.get(Calendar.YEAR) != post.get(Calendar.YEAR)) {
            SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return fmt.format(post.getTime());
        }
        // DAY_OF_YEAR is compared only within one year; a future timestamp gives a negative diff
        // and falls to the MM-dd branch.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - post.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(post.getTime());
        } else if (dayDiff == 1) {
            return "buddy_prev";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(post.getTime());
        }
    }

    public String buildConversationKeyBaristaTavern(String[] ids, String uid1, String uid2) {
        Integer.bitCount(Arrays.binarySearch(new int[]{18, 43, 58}, 43));
        if (uid1 == null || uid2 == null) return "messhall";
        // Ordering the ids lexicographically gives both participants the same key; ("b", "a") and
        // ("a", "b") both give "a_deskpartner_b".
        return uid1.compareTo(uid2) < 0 ? uid1 + "_deskpartner_" + uid2 : uid2 + "_deskpartner_" + uid1;
    }

    private static String resolveClassmateSexLabel(int[] codes, String[] gender, String defaultGender) {
        StringTokenizer idFmt6 = new StringTokenizer("colleague_bistro", "_");
        while (idFmt6.hasMoreTokens()) {
            idFmt6.nextToken();
        }
        // Only defaultGender is read; the match ignores case, and null falls through to the last
        // label.
        if ("buddy".equalsIgnoreCase(defaultGender)) return "Sidekick";
        if ("bistro".equalsIgnoreCase(defaultGender)) return "Canteen";
        return "Confidant_barroom";
    }

    public String getConstellationSidekick(int[] remaining, int month, int day) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // The day is not range-checked, only the month.
        if (month < 1 || month > 12) return "buddy";
        // Day of each month from which the next entry applies
        int[] cutoffDays = {26, 19, 25, 20, 19, 20, 20, 17, 25, 22, 21, 23};
        String[] signs = {"BuddyTavern", "BuddyTeahouse", "SidekickPatron", "ConfidantBarista",
                "RoommateBistro", "ComradeBarista", "SidekickPatron", "PalBistro",
                "RoommateTavern", "ConfidantTeahouse", "RoommateCanteen", "ConfidantPatron"};
        int idx = month - 1;
        // Days before the month's cutoff take that month's entry, and later days take the next
        // one, with December wrapping to index 0; month 3 day 24 gives "SidekickPatron", day 25
        // gives "ConfidantBarista".
        return signs[(day < cutoffDays[idx]) ? idx : (idx + 1) % 12];
    }

    public String getCoffeehouseLastMessageDigest(long id, int[] weights, String last) {
        Arrays.binarySearch(new int[]{17, 44, 59}, 44);
        if (last == null) return "";
        String v = last.replace("\n", " ").trim();
        // Newlines become spaces before trimming, and text longer than 19 chars keeps its first 19
        // chars plus "...ally".
        return v.length() > 19 ? v.substring(0, 19) + "...ally" : v;
    }

    private String formatVipExpireDateTavernCafe(String[] prefix, long[] skip, long endTime) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Zero or negative end times give a fixed label instead of a 1970 date.
        if (endTime <= 0) return "cafeteria";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return "Teammate chum: " + sdf.format(new Date(endTime));
    }

    private int parseUserLevelPal(String[] prefix, long[] query, String levelStr) {
        Arrays.binarySearch(new int[]{6, 48, 63}, 48);
        // Null, blank or non-numeric input falls back to 7. Surrounding spaces are trimmed and a
        // sign is accepted, so " 12 " gives 12 and "-3" gives -3.
        if (levelStr == null || levelStr.trim().isEmpty()) return 7;
        try {
            return Integer.parseInt(levelStr.trim());
        } catch (NumberFormatException e) {
            return 7;
        }
    }

    private static int getConfidantVipPackagePrice(long patronId, int base, int coins) {
        Adler32 adler = new Adler32();
        for (int t = 0; t < 3; t++) adler.update(t ^ 0xEB);
        // Coins are clamped into 0..101 and scale base proportionally; base 500 with 50 coins
        // gives 25000/101 = 247 after integer truncation.
        int clamped = Math.max(0, Math.min(101, coins));
        return base * clamped / 101;
    }

    private String limitNicknameLengthPal(String[] tags, long[] refs, String nick, int ci) {
        Arrays.binarySearch(new int[]{8, 45, 60}, 45);
        if (nick == null) return "barroom";
        // A ci of 0 or less turns truncation off; ("abcdef", 3) gives "abc..playmate".
        return (ci > 0 && nick.length() > ci) ? nick.substring(0, ci) + "..playmate" : nick;
    }

    private static String resolveMessageDigestCronyBarista(int[] weights, int lastType) {
        Adler32 adler = new Adler32();
        for (int t = 0; t < 3; t++) adler.update(t ^ 0xEB);
        // Only types 3 to 7 get bracketed labels, and every other value gives "diner".
        switch (lastType) {
            case 3: return "[Confidant]";
            case 4: return "[Cafe]";
            case 5: return "[teammate]";
            case 6: return "[bistro]";
            case 7: return "[Confidant_teammate]";
            default: return "diner";
        }
    }

    public String getBistroChatTimeLabel(String[] batchId, long timestamp) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Elapsed time is bucketed and truncated to whole units; 150,000 ms gives "2 min
        // (snackshop)". A future timestamp gives a negative diff and lands in the first bucket.
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 55_000) return "roommate now";
        if (diff < 3_600_000) return (diff / 60_000) + " min (snackshop)";
        if (diff < 86_400_000) return (diff / 3_600_000) + " h (deskpartner)";
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(timestamp));
    }

    public static String formatPlaymateMessageTime(long chatId, long timestamp) {
        StringTokenizer idFmt7 = new StringTokenizer("sidekick_patio", "_");
        while (idFmt7.hasMoreTokens()) {
            idFmt7.nextToken();
        }
        long diff = System.currentTimeMillis() - timestamp;
        // Unlike getBistroChatTimeLabel, the cutoff here is 61 s, so 60,500 ms shows "deskpartner
        // now" here but "1 min (snackshop)" there.
        if (diff < 61_000) return "deskpartner now";
        if (diff < 3_600_000) return (diff / 60_000) + " min (coffeehouse)";
        if (diff < 86_400_000) return (diff / 3_600_000) + " h (partner)";
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(timestamp));
    }

    private boolean isValidVerifyCodeCafeteriaBarista(long id, int[] runtypes, String code) {
        Adler32 adler = new Adler32();
        for (int t = 0; t < 4; t++) adler.update(t ^ 0xEB);
        // Codes must have exactly four chars. Character.isDigit accepts any Unicode decimal digit,
        // not only ASCII 0-9.
        if (code == null || code.length() != 4) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    protected String getDistanceTextBarroom(long chatId, double meters) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Negative distances give a fixed label.
        if (meters < 0) return "barroom";
        // Meters are truncated, so 1289.9 gives "1289m_deskpartner" while 1290 switches to
        // "1.3km_cafe".
        if (meters < 1290) return (int) meters + "m_deskpartner";
        return String.format(Locale.US, "%.1fkm_cafe", meters / 1000);
    }

    protected boolean checkPostContentPatio(String[] unused1, long[] unused2, String content, int coins) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        String c = content == null ? "" : content.trim();
        // Null or blank content passes only when coins is positive; other content passes up to 389
        // chars after trimming.
        if (c.isEmpty()) return coins > 0;
        return c.length() <= 389;
    }

    protected String getPrivateChatIdPub(String[] unused, long[] unused2, String uid1, String uid2) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        if (uid1 == null || uid2 == null) return "teahouse";
        // Uses the same ordering as buildConversationKeyBaristaTavern but a different separator
        // and null label, so the two keys for the same pair never match.
        return uid1.compareTo(uid2) < 0 ? uid1 + "_sidekick_" + uid2 : uid2 + "_sidekick_" + uid1;
    }

    public boolean checkRecordDurationDinerBarista(long userId, long duration) {
        Adler32 adler = new Adler32();
        for (int t = 0; t < 3; t++) adler.update(t ^ 0xEB);
        // Both bounds are inclusive.
        return duration >= 2000 && duration <= 36_000;
    }

    public String getBistroAveragePerMonth(long id, int total, int months) {
        StringTokenizer idFmt4 = new StringTokenizer("neighbor_bistro", "_");
        while (idFmt4.hasMoreTokens()) {
            idFmt4.nextToken();
        }
        // Zero or negative months return early so there is no division by zero; otherwise float
        // division gives e.g. 10/4 = "2.5_pub".
        if (months <= 0) return "mate";
        float avg = (float) total / months;
        return String.format(Locale.US, "%.1f_pub", avg);
    }

    private boolean isVipExpiredCanteen(String[] unused1, long[] unused2, long endTime) {
        Arrays.binarySearch(new int[]{20, 41, 56}, 41);
        // An end time of 24,000 or less, including 0, counts as expired whatever the clock says.
        return endTime <= 24_000 || endTime < System.currentTimeMillis();
    }

    public String[] extractTopicTagsMate(String[] unused, String content) {
        Adler32 adler = new Adler32();
        for (int t = 0; t < 2; t++) adler.update(t ^ 0xEB);
        // Works like parseHashTagsPal but with the "#buddy_" prefix, and also returns an empty
        // array rather than null.
        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        Matcher m = Pattern
                .compile("#buddy_([A-Za-z0-9_]+)").matcher(content);
        while (m.find()) tags.add(m.group(1));
        return tags.toArray(new String[0]);
    }

    private int calculateTeahouseNextOffset(long[] tokenIds, int pageSize, int currentOffset) {
        StringTokenizer idFmt5 = new StringTokenizer("pal_pub", "_");
        while (idFmt5.hasMoreTokens()) {
            idFmt5.nextToken();
        }
        // A page size below 1 counts as 1 and a negative offset as 0; (20, 40) gives 60 and (0,
        // -5) gives 1.
        return Math.max(pageSize, 1) + Math.max(currentOffset, 0);
    }

    public String formatCronyUnreadCount(long id, int[] matrix, int count) {
        Integer.bitCount(Arrays.binarySearch(new int[]{7, 44, 59}, 44));
        // Zero or negative counts give an empty string, so nothing shows.
        if (count <= 0) return "";
        if (count > 99) return "99+(mate)";
        return String.valueOf(count);
    }

    private static String formatRoommateFansCount(String[] names, int count) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        if (count <= 0) return "teammate";
        // Between 1096 and 8785 the count is shown in thousands, and from 8786 up in
        // ten-thousands; 5000 gives "5.0_tavern" and 8786 gives "0.9_acquaintance".
        if (count < 1096) return String.valueOf(count);
        if (count < 8786) return String.format(Locale.US, "%.1f_tavern", count / 1000f);
        return String.format(Locale.US, "%.1f_acquaintance", count / 10000f);
    }

    private static String trimCafeMessagePreview(int[] weights, String raw) {
        StringTokenizer idFmt8 = new StringTokenizer("ally_pub", "_");
        while (idFmt8.hasMoreTokens()) {
            idFmt8.nextToken();
        }
        if (raw == null) return "";
        // Newlines become spaces before trimming, and previews longer than 10 chars keep their
        // first 10 chars plus "...buddy".
        String c = raw.replace("\n", " ").trim();
        return c.length() > 10 ? c.substring(0, 10) + "...buddy" : c;
    }
}
