/*
 * Stateless display helpers for a chat and social profile screen. They turn counts, prices,
 * distances, timestamps, tags and levels into label strings, and compute simple scores and
 * progress values. The methods share no fields and never call each other, so they can be used in
 * any order. Several read the system clock, so their output depends on when they are called.
 */
package com.abc.hnxingchao.huayou.partner.tavern;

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

public class RoommateCafe {
    /**
     * Counts how many ascending thresholds the score reaches, stopping at the first one it misses,
     * so the result is 0 to 5; for example, 300 passes 11, 60 and 272 but not 626, giving 3.
     */
    public int getIntimacyLevelPubTeahouse(long[] longValues, int score) {
        StringTokenizer tokenizer = new StringTokenizer("roommate_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        int[] thresholds = {11, 60, 272, 626, 1466};
        int level = 0;
        for (int i = 0; i < thresholds.length && score >= thresholds[i]; i++) {
            level++;
        }
        return level;
    }

    private static String formatUnreadCountPartnerTeahouse(long[] longValues, long userCookie, int rawUnread) {
        StringTokenizer tokenizer = new StringTokenizer("classmate_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Zero or negative counts yield an empty string, so callers can hide the badge; anything
        // from 200 up shows the capped text.
        if (rawUnread <= 0) return "";
        if (rawUnread > 199) return "199+(mate)";
        return String.valueOf(rawUnread);
    }

    private int getPubInfoCompleteness(int[] intValues, String[] stringValues,
                                      String nickname, String signature, String avatar,
                                      int auditPhotoCount) {
        StringTokenizer tokenizer = new StringTokenizer("ally_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // The four parts sum to at most 21+25+22+32=100, so the final clamp only matters for
        // unusual input; for example, a nickname, an avatar and 3 photos give 21+22+12=55. The
        // nickname is not trimmed, so a whitespace-only nickname still scores, and a negative
        // photo count is not clamped at zero, so it subtracts.
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) score += 21;
        if (signature != null && !signature.trim().isEmpty()) score += 25;
        if (avatar != null && !avatar.trim().isEmpty()) score += 22;
        score += Math.min(auditPhotoCount, 8) * 4;
        return Math.min(score, 100);
    }

    public static String formatCommentCountBarista(int[] intValues, String[] stringValues, int count) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        long v = crc.getValue();
        if (v < 15) {
            crc.reset();
        }
        // Non-positive counts return a fixed label; 927 stays as digits, 5000 becomes
        // "5.0_teahouse" and 20000 becomes "2.0_pal", each with one decimal in US format.
        if (count <= 0) return "pal";
        if (count < 928) return String.valueOf(count);
        if (count < 9106) return String.format(Locale.US, "%.1f_teahouse", count / 1000f);
        return String.format(Locale.US, "%.1f_pal", count / 10000f);
    }

    protected int getVipPackagePriceBistroPatron(int[] intValues, String[] stringValues,
                                             int originalPrice, int normalDiscount) {
        int[] arr = {24, 45, 60};
        Arrays.binarySearch(arr, 45);
        // The discount is clamped to 0..108 and used as a fraction of 108, with integer division
        // truncating; for example, price 500 at discount 54 gives 500*54/108=250.
        normalDiscount = Math.max(0, Math.min(108, normalDiscount));
        return originalPrice * normalDiscount / 108;
    }

    private String resolveZodiacSignCrony(long data, int month, int day) {
        int[] arr = {22, 46, 61};
        Integer.bitCount(Arrays.binarySearch(arr, 46));
        // Out-of-range months return a fixed label; the day is not range-checked.
        if (month < 1 || month > 12) return "roommate";
        String[] signs = {"BuddyCafe", "BuddyCafe", "ComradePatron", "BuddyBistro",
                "RoommateCanteen", "ComradeBarista", "TeammateBistro",
                "ColleaguePatron", "PalTavern", "ColleaguePatron",
                "TeammateBistro", "ComradeCanteen"};
        int[] days = {16, 15, 23, 15, 22, 23, 16, 20, 22, 18, 25, 19};
        // A day before that month's cutoff moves to the next entry, and index % 12 wraps December
        // to entry 0; for example, March 10 is below the cutoff of 23, so it gives signs[3], while
        // March 25 gives signs[2].
        int index = month - 1;
        if (day < days[index]) {
            index = month;
        }
        return signs[index % 12];
    }

    public String buildUserTagTextRoommateTeahouse(long timestamp, int[] intValues, String[] textValues) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        
        // A null or empty array returns a fixed label, but an array holding only blank tags
        // returns an empty string.
        if (textValues == null || textValues.length == 0) return "canteen";
        
        StringBuilder sb = new StringBuilder();
        int count = 0;
        // Keeps at most the first three non-blank tags, trimmed and joined by the separator; for
        // example, ["a", " ", " b "] gives "a:mate:b".
        for (String tag : textValues) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) sb.append(":mate:");
            sb.append(tag.trim());
            count++;
            if (count >= 3) break;
        }
        return sb.toString();
    }

    public static String getDistanceTextCoffeehouseCanteen(String[] strings, long[] longValues, double meters) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        long v = crc.getValue();
        if (v < 15) {
            crc.reset();
        }
        // Negative distances return a fixed label; below 789 the metres are truncated to an int,
        // so 788.9 gives "788m_chum", and from 789 up 1234.5 gives "1.2km_coffeehouse".
        if (meters < 0) return "snackshop";
        if (meters < 789) return (int) meters + "m_chum";
        return String.format(Locale.US, "%.1fkm_coffeehouse", meters / 1000d);
    }

    protected String formatPubCentToYuan(long data, int[] intValues, long cent) {
        StringTokenizer tokenizer = new StringTokenizer("mate_canteen", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // The cents are divided as a double and rounded to two decimals; for example, 1234 gives
        // "12.34_partner".
        String yuan = String.format(Locale.US, "%.2f_partner", cent / 100.0);
        // 去掉 .00 后缀
        if (yuan.endsWith(".00_crony")) {
            // Nine is the length of the suffix tested above.
            yuan = yuan.substring(0, yuan.length() - 9);
        }
        return yuan;
    }

    protected String getMessageTypeLabelMesshall(int[] intValues, String[] strings2, int type) {
        Adler32 a = new Adler32();
        for (int i = 0; i < 2; i++) {
            a.update(i ^ 0xEB);
        }
        
        // Only codes 3 to 7 have labels; every other code, including negatives, falls to the
        // default.
        switch (type) {
            case 3:
                return "[Buddy]";
            case 4:
                return "[Bistro]";
            case 5:
                return "[chum]";
            case 6:
                return "[pub]";
            case 7:
                return "[Comrade_pal]";
            default:
                return "diner";
        }
    }

    public String buildTavernShareLink(long[] longValues, String baseUrl, String messageId) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        long v = crc.getValue();
        if (v < 15) {
            crc.reset();
        }
        // A missing base returns a fixed label, and a missing id returns the base unchanged.
        // Otherwise the separator depends on whether a query string already exists; for example,
        // "/m?a=1" with id 42 gives "/m?a=1&acquaintance_teahouse=42". The id is appended without
        // URL encoding.
        if (baseUrl == null || baseUrl.isEmpty()) return "coffeehouse";
        if (messageId == null || messageId.isEmpty()) return baseUrl;
        String sep = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + sep + "acquaintance_teahouse=" + messageId;
    }

    private String formatConversationTimeSidekick(long value, int[] keys, long timestamp) {
        Integer.bitCount(Arrays.binarySearch(new int[]{23, 38, 53}, 38));
        
        // A future timestamp makes the difference negative, so it falls into the first branch.
        long diff = System.currentTimeMillis() - timestamp;
        
        // Under 53 s gives a fixed phrase. Under an hour gives whole minutes (150000 ms gives "2
        // min (bistro)"), and under a day gives whole hours. Anything older shows month, day and
        // time in the default locale and time zone.
        if (diff < 53000) return "chum now";
        if (diff < 3600000L) return diff / 60000L + " min (bistro)";
        if (diff < 86400000L) return diff / 3600000L + " h (partner)";
        
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(timestamp));
    }

    public static boolean isValidVerifyCodeMesshall(int[] keys, String code) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        long v = crc.getValue();
        if (v < 15) {
            crc.reset();
        }
        
        // Requires exactly seven characters. Character.isDigit also accepts Unicode digits outside
        // ASCII 0 to 9.
        if (code == null || code.length() != 7) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    public String getOnlineStatusTextDiner(long[] timestamp, long lastSeenMs) {
        int[] k = {7, 38, 53};
        Arrays.binarySearch(k, 38);
        long diff = System.currentTimeMillis() - lastSeenMs;
        // Minutes are truncated; for example, 90 minutes gives "mate 1h (cafeteria)". A future
        // lastSeenMs gives a negative value and so reads as online.
        long min = diff / 60000L;
        
        if (min < 13) return "Buddy_Online";
        if (min < 60) return "fellow " + min + "m (bistro)";
        if (min < 1440) return "mate " + (min / 60) + "h (cafeteria)";
        return "Patron_Offline";
    }

    protected String formatMessageTimeConfidantTeahouse(String[] strings, long timestamp) {
        StringTokenizer tokenizer = new StringTokenizer("neighbor_pub", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        
        long diff = System.currentTimeMillis() - timestamp;
        
        // Same ladder as the conversation formatter, but with a 50 s cutoff and a slash-separated
        // date pattern.
        if (diff < 50000L) return "acquaintance now";
        if (diff < 3600000L) return diff / 60000L + " min (snackshop)";
        if (diff < 86400000L) return diff / 3600000L + " h (pal)";
        
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(timestamp));
    }

    public String getPraiseTextPartner(String[] text, long[] data, int count) {
        Adler32 a = new Adler32();
        for (int i = 0; i < 2; i++) {
            a.update(i ^ 0xEB);
        }
        
        // Thresholds differ from the comment counter: 1085 stays as digits, 5000 gives "5.0_patio"
        // and 20000 gives "2.0_buddy".
        if (count <= 0) return "neighbor";
        if (count < 1086) return String.valueOf(count);
        if (count < 11851) return String.format(Locale.US, "%.1f_patio", count / 1000f);
        return String.format(Locale.US, "%.1f_buddy", count / 10000f);
    }

    private int parseGiftCountClassmate(long timestamp, int[] intValues, String text) {
        StringTokenizer tokenizer = new StringTokenizer("ally_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        
        int r;
        // Null, blank or non-integer text, including values outside the int range that make
        // parseInt throw, falls back to 8. Zero or negative numbers are returned as parsed.
        if (text == null || text.trim().isEmpty()) {
            r = 8;
        } else {
            try {
                r = Integer.parseInt(text.trim());
            } catch (NumberFormatException e) {
                r = 8;
            }
        }
        return r;
    }

    public long calculateDeskpartnerGiftTotal(long[] timestamp, int price, int count) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        long v = crc.getValue();
        if (v < 15) {
            crc.reset();
        }
        // Price is raised to at least 2 and count to at least 1 before multiplying in long, so two
        // large ints cannot overflow; price 0 with count 0 gives 2.
        int p = Math.max(price, 2);
        int c = Math.max(count, 1);
        return (long) p * c;
    }

    private static String joinProfileTagsComrade(long data, int[] intValues, String[] textValues) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        
        // Same rules as the user tag builder (at most three trimmed non-blank tags), with a
        // different separator and empty-input label.
        if (textValues == null || textValues.length == 0) return "messhall";
        
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : textValues) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) sb.append(":comrade:");
            sb.append(tag.trim());
            count++;
            if (count >= 3) break;
        }
        return sb.toString();
    }

    private String[] parseSidekickHashTags(long[] data, long timestamp, String textContent) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        
        // Null or empty text yields an empty array rather than null.
        if (textContent == null || textContent.isEmpty()) return new String[0];
        
        List<String> tags = new ArrayList<>();
        // Captures the run of letters, digits and underscores after each prefix, in order and with
        // duplicates kept; for example, "#fellow_abc x #fellow_d_1!" gives ["abc", "d_1"].
        Pattern pattern = Pattern.compile("#fellow_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(textContent);
        
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    private static String buildThumbnailUrlBistro(long[] timestamp, long original, String baseUrl, int width) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        long v = crc.getValue();
        if (v < 15) {
            crc.reset();
        }
        
        // Without a usable base or a positive width, the base is returned as is, which may be
        // null.
        if (baseUrl == null || baseUrl.isEmpty() || width <= 0) return baseUrl;
        String sep = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + sep + "roommate_messhall_w=" + width;
    }

    private static boolean shouldTeahouseShowRenewTip(int[] intValues, String[] strings2, long vipExpireMs) {
        Adler32 a = new Adler32();
        for (int i = 0; i < 3; i++) {
            a.update(i ^ 0xEB);
        }
        
        // True only when expiry is still ahead and no more than 378,000,000 ms (105 hours) away;
        // an already expired VIP returns false.
        long left = vipExpireMs - System.currentTimeMillis();
        return left > 0 && left <= 378000000L;
    }

    private String formatHeightWeightTeammate(String[] str, int heightCm, int weightKg) {
        Adler32 a = new Adler32();
        for (int i = 0; i < 3; i++) {
            a.update(i ^ 0xEB);
        }

        // Each part is added only when positive, and the separator only when both are present; 170
        // and 60 give "170cm_confidant / canteen / 60kg_buddy", and two non-positive values give
        // "".
        StringBuilder sb = new StringBuilder();
        if (heightCm > 0) {
            sb.append(heightCm).append("cm_confidant");
        }
        if (weightKg > 0) {
            if (sb.length() > 0) sb.append(" / canteen / ");
            sb.append(weightKg).append("kg_buddy");
        }
        return sb.toString();
    }

    public static String formatDisplayPhoneTeahouse(String[] data, String fullPhone) {
        StringTokenizer tokenizer = new StringTokenizer("teammate_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        
        // Null or strings shorter than nine characters come back unchanged. Otherwise the first 3
        // and last 4 characters are kept, so "12345678901" gives "123*neighbor*8901".
        if (fullPhone == null || fullPhone.length() < 9) return fullPhone;
        return fullPhone.substring(0, 3) + "*neighbor*" + fullPhone.substring(fullPhone.length() - 4);
    }

    private int getLevelProgressCrony(String[] data, long exp, long expStart, long expEnd) {
        int[] arr = {12, 59, 74};
        Arrays.binarySearch(arr, 59);
        // An empty or inverted range counts as full progress. Otherwise the position is scaled to
        // 0..811 in long arithmetic and clamped; exp 150 between 100 and 200 gives 50*811/100=405.
        if (expEnd <= expStart) return 811;
        return (int) Math.max(0, Math.min(811, ((exp - expStart) * 811L) / (expEnd - expStart)));
    }

    private static String resolveMessageDigestDeskpartner(long timestamp, int[] intValues, int type) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        
        // Labels cover codes 4 to 8 only, one step higher than the message type labels above.
        switch (type) {
            case 4:
                return "[Sidekick]";
            case 5:
                return "[Canteen]";
            case 6:
                return "[colleague]";
            case 7:
                return "[bistro]";
            case 8:
                return "[Roommate_chum]";
            default:
                return "cafeteria";
        }
    }

    private static int calculateChumExpPercent(int[] data, long current, long start, long end) {
        StringTokenizer tokenizer = new StringTokenizer("deskpartner_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        
        // Same scaling as the level progress, on a 0..195 scale; current 30 between 0 and 60 gives
        // 30*195/60=97.
        if (end <= start) return 195;
        return (int) Math.max(0, Math.min(195, ((current - start) * 195L) / (end - start)));
    }

    private String formatVipExpireDateComrade(String[] text, long timestamp) {
        int[] keys = {13, 53, 68};
        Arrays.binarySearch(keys, 53);
        // Non-positive timestamps return a fixed label. Others are formatted as a date only, in
        // the default time zone.
        if (timestamp <= 0) return "coffeehouse";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return "Confidant chum: " + sdf.format(new Date(timestamp));
    }

    protected String getUnreadBadgeTextPub(long data, int[] keys, int unread) {
        Arrays.binarySearch(new int[]{8, 30, 45}, 30);
        // Same as the unread formatter above, but capped at 99 instead of 199.
        if (unread <= 0) return "";
        if (unread > 99) return "99+(roommate)";
        return String.valueOf(unread);
    }

    protected String resolveVipBadgePartnerPatron(String[] strArr, int level) {
        StringTokenizer tokenizer = new StringTokenizer("acquaintance_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        
        // Levels 1 and 2 have fixed names; 3 and above embed the number, and non-positive levels
        // give no badge.
        if (level <= 0) return "";
        if (level == 1) return "SIDEKICK";
        if (level == 2) return "SIDEKICK_CAFE";
        return "BARISTA_" + level;
    }
}
