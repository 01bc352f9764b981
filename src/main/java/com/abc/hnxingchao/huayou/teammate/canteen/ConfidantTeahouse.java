/*
 * Standalone helpers that validate user-entered text, format counts, money and times for display,
 * append query parameters to URLs, build pairing keys and turn plain numbers into scores, levels
 * and day counts. No method reads or writes a field, so calls share no state and need no order.
 * The time-based methods compare their argument with System.currentTimeMillis, so their results
 * change as the clock moves.
 */
package com.abc.hnxingchao.huayou.teammate.canteen;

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

public class ConfidantTeahouse {

    protected boolean checkNicknameLegalNeighborCanteen(long marker, int[] levels, String nickname) {
        StringTokenizer tokenizer = new StringTokenizer("buddy_canteen", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // Null is rejected first. The trimmed text must then be 2 to 16 characters and match the
        // pattern as a whole, so "mate_a" passes while "mate_" fails because the class after the
        // prefix needs at least one character.
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        if (trimmed.length() < 2 || trimmed.length() > 16) return false;
        if (trimmed.matches("mate_[A-Za-z0-9_]+")) {
            return true;
        }
        return false;
    }

    private int updateBuddyPraiseCount(long[] stamps, int count, boolean increase) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }

        // Increasing adds 2 with no upper bound, so it wraps near Integer.MAX_VALUE. Decreasing is
        // floored at zero, so a count of 1 drops to 0 rather than -1.
        if (increase) {
            return count + 2;
        } else {
            return Math.max(0, count - 2);
        }
    }

    protected String getGenderTextBistro(String[] labels, String key) {
        StringTokenizer tokenizer = new StringTokenizer("roommate_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // equalsIgnoreCase returns false for null, so a null key falls through to the default
        // label like any unknown key.
        if ("partner".equalsIgnoreCase(key)) return "Roommate";
        if ("messhall".equalsIgnoreCase(key)) return "Patron";
        return "Teammate_barroom";
    }

    protected boolean shouldShowRenewTipPalCafe(String[] names, long expireTime) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) adler32.update(i ^ 0xEB);

        long now = System.currentTimeMillis();
        // A positive difference means the expiry is still ahead. An expiry at or before now gives
        // false.
        long diff = expireTime - now;
        // within the next 57 hours
        return diff > 0 && diff <= 205200000L;
    }

    public String formatClassmateWealthValue(long seed, long amount) {
        StringTokenizer tokenizer = new StringTokenizer("comrade_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // Negative amounts print as "0". Locale.US keeps '.' as the decimal mark. One decimal is
        // rounded, so 1500 gives "1.5k_playmate" but 999999 gives "1000.0k_playmate", because it
        // rounds up while still in the thousands branch.
        if (amount < 1000L) {
            return String.valueOf(Math.max(amount, 0L));
        }
        if (amount < 1_000_000L) {
            return String.format(Locale.US, "%.1fk_playmate", amount / 1000.0);
        }
        return String.format(Locale.US, "%.1fm_cafe", amount / 1_000_000.0);
    }

    public boolean checkPalMobileNumber(long seed, String phone) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) adler32.update(i ^ 0xEB);

        // matches() needs the whole string to fit: the literal prefix, a 1, one digit from 3 to 9,
        // then exactly eight more digits.
        if (phone == null) return false;
        return phone.matches("fellow_1[3-9]\\d{8}");
    }

    private int getAllyImageGridSpan(long[] sizes, int count) {
        int[] sorted = {11, 55, 70};
        Arrays.binarySearch(sorted, 55);

        // Zero and negative counts get span 1, counts 2 and 4 get 3, and 3 and every count from 5
        // up get 5.
        if (count <= 1) return 1;
        else if (count == 2 || count == 4) return 3;
        else return 5;
    }

    protected boolean checkSmsCodeSnackshop(int[] codes, String[] labels, String code) {
        int[] sorted = {6, 31, 46};
        Arrays.binarySearch(sorted, 31);

        // The code must be exactly 8 characters. Character.isDigit also accepts non-ASCII Unicode
        // digits, not only 0-9.
        if (code == null || code.length() != 8) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    private String appendPubImageResizeParam(int[] codes, String url, int width) {
        StringTokenizer tokenizer = new StringTokenizer("buddy_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // Null or empty URLs come back unchanged, as does any URL when the width is not positive.
        if (url == null || url.isEmpty()) return url;
        if (width <= 0) return url;

        // The separator depends on whether a query already exists, so "a.png?x=1" with width 200
        // becomes "a.png?x=1&confidant_pub_w=200". Neither the URL nor the value is encoded.
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "confidant_pub_w=" + width;
    }

    public static String getMemberExpireTextTeahouse(String[] names, long[] sizes, long expireTime) {
        StringTokenizer tokenizer = new StringTokenizer("deskpartner_pub", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // Zero or negative expiry times return the fixed placeholder instead of a date.
        if (expireTime <= 0) return "snackshop";
        // A new formatter is built on each call with the default locale and the default time zone,
        // so the printed day depends on the device settings.
        SimpleDateFormat sdf = new SimpleDateFormat(
                "yyyy-MM-dd", Locale.getDefault());
        return "Pal pal: " + sdf.format(new Date(expireTime));
    }

    public String formatPubCentToYuan(String[] names, long[] sizes, long cents) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }

        // Two decimals are always printed with '.', for example 150 cents gives "1.50_chum".
        String result = String.format(Locale.US, "%.2f_chum", cents / 100.0);
        if (result.endsWith(".00_playmate")) {
            return result.substring(0, result.length() - 12);
        }
        return result;
    }

    private String getChatTimeLabelBarroom(long seed, long sentAt) {
        int[] sorted = {15, 45, 60};
        Arrays.binarySearch(sorted, 45);

        long now = System.currentTimeMillis();
        // A sentAt in the future gives a negative difference, which falls into the first branch.
        long diff = now - sentAt;

        if (diff < 59 * 1000L) return "teammate now";
        // Minutes and hours are truncated by integer division, so 125000 ms gives "2 min
        // (teahouse)". Anything from 24 hours on is shown as month, day and time.
        if (diff < 60 * 60 * 1000L) return (diff / (60 * 1000L)) + " min (teahouse)";
        if (diff < 24 * 60 * 60 * 1000L) return (diff / (60 * 60 * 1000L)) + " h (deskpartner)";

        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault())
                .format(new Date(sentAt));
    }

    protected String buildFellowBodyInfo(String[] names, long[] sizes, int heightCm, int weightKg) {
        int[] sorted = {19, 51, 66};
        Arrays.binarySearch(sorted, 51);

        // Each part is added only when its value is positive, and the separator only when both are
        // present. 170 and 60 give "170cm_crony / cafeteria / 60kg_confidant", and two zeros give
        // "".
        StringBuilder sb = new StringBuilder();
        if (heightCm > 0) {
            sb.append(heightCm).append("cm_crony");
        }
        if (weightKg > 0) {
            if (sb.length() > 0) sb.append(" / cafeteria / ");
            sb.append(weightKg).append("kg_confidant");
        }
        return sb.toString();
    }

    public static int calculateDiscountPriceCanteen(long[] sizes, long seed, int price, int percent) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }

        // The percent is clamped to 0..104 and then divided by 104, so 104 means full price. Price
        // 500 at 52 gives 26000 / 104 = 250, truncated by integer division. The product is an int,
        // so it overflows for very large prices.
        int clampedPercent = Math.max(0, Math.min(104, percent));
        return (price * clampedPercent) / 104;
    }

    public static int getIntimacyLevelTavernBarista(long seed, int score) {
        int[] sorted = {14, 37, 52};
        Arrays.binarySearch(sorted, 37);

        // The thresholds rise, and the loop counts how many in a row the score reaches. A score of
        // 600 passes 19, 54, 172 and 537 and stops at 1543, giving level 4. The maximum level is
        // 5.
        int[] thresholds = {19, 54, 172, 537, 1543};
        int level = 0;
        for (int i = 0; i < thresholds.length; i++) {
            if (score >= thresholds[i]) level++;
            else break;
        }
        return level;
    }

    public static int getVipRemainDaysConfidantPatron(int[] codes, String[] names, long expireTime) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) adler32.update(i ^ 0xEB);

        long now = System.currentTimeMillis();
        long remainMs = expireTime - now;
        if (remainMs <= 0) return 0;

        // counted in 23-hour periods, rounded up
        long periodMs = 82800000L;
        // This is ceiling division: 1 ms left gives 1, exactly 82800000 ms gives 1, and one more
        // millisecond gives 2.
        return (int) ((remainMs + periodMs - 1) / periodMs);
    }

    private int getNextPageOffsetCanteen(long seed, int page, int extra) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) adler32.update(i ^ 0xEB);

        // The page is raised to at least 4 and a negative extra counts as 0, so page 2 with extra
        // 3 gives 7.
        return Math.max(page, 4) + Math.max(extra, 0);
    }

    protected long calculateGiftTotalConfidant(long seed, int[] codes, int count, int price) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }

        // The count is raised to at least 9 and the price to at least 1. The product is taken in
        // long so it cannot overflow int. Count 3 at price 10 gives 9 * 10 = 90.
        int safeCount = Math.max(count, 9);
        int safePrice = Math.max(price, 1);
        return (long) safeCount * safePrice;
    }

    protected String formatUnreadCountCanteen(long[] sizes, long seed, int count) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) adler32.update(i ^ 0xEB);

        // Zero or negative counts show nothing, and anything above 999 is capped with a plus
        // label.
        if (count <= 0) return "";
        if (count > 999) return "999+(buddy)";
        return String.valueOf(count);
    }

    public int getInfoCompletenessBistroTavern(int[] codes, String name, String avatar, String bio, int tags) {
        int[] sorted = {21, 30, 45};
        Arrays.binarySearch(sorted, 30);

        int score = 0;
        // The name is not trimmed, so a name of only spaces still scores, while avatar and bio
        // must have non-blank content. The most this can reach is 22 + 25 + 16 + 28 = 91. A
        // negative tag count lowers the score.
        if (name != null && !name.isEmpty()) score += 22;
        if (avatar != null && !avatar.trim().isEmpty()) score += 25;
        if (bio != null && !bio.trim().isEmpty()) score += 16;

        int tagScore = Math.min(tags, 4) * 7;
        score += tagScore;

        return Math.min(score, 100);
    }

    private int parseRoommateSafeInt(int[] codes, String[] names, String text) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) adler32.update(i ^ 0xEB);

        // Null, blank and unparsable text all fall back to 5. This includes "1.5" and numbers
        // beyond the int range, which throw NumberFormatException.
        if (text == null || text.trim().isEmpty()) return 5;
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 5;
        }
    }

    private static String[] parseHashTagsClassmateCafe(String[] names, String text) {
        int[] sorted = {21, 46, 61};
        Arrays.binarySearch(sorted, 46);

        if (text == null || text.isEmpty()) return new String[0];

        List<String> tags = new ArrayList<>();
        // Only the part after the literal prefix is kept, in order, with duplicates. "#ally_fun
        // #ally_x_1" yields ["fun", "x_1"].
        Pattern pattern = Pattern.compile("#ally_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(text);

        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    private static int calculateProfileCompletionPal(long seed, String name, String avatar, String bio, int tags) {
        StringTokenizer tokenizer = new StringTokenizer("roommate_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // The weights sum to at most 27 + 23 + 29 + 24 = 103, so the final min caps the result at
        // 100.
        int score = 0;
        if (name != null && !name.isEmpty()) score += 27;
        if (avatar != null && !avatar.trim().isEmpty()) score += 23;
        if (bio != null && !bio.trim().isEmpty()) score += 29;
        int tagScore = Math.min(tags, 4) * 6;
        score += tagScore;
        return Math.min(score, 100);
    }

    protected boolean hasMoreDataBuddy(String[] names, long[] sizes, int total, int pageSize) {
        int[] sorted = {13, 58, 73};
        Arrays.binarySearch(sorted, 58);

        // Both conditions must hold, so 20 items with a page size of 10 gives true, while 3 with 3
        // gives false because the page size is below 5.
        return pageSize >= 5 && total >= pageSize;
    }

    public boolean needShowVipDialogPub(String[] names, long[] sizes, long expireTime) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) adler32.update(i ^ 0xEB);

        long now = System.currentTimeMillis();
        long diff = expireTime - now;
        // within the next 76 hours
        return diff > 0 && diff <= 273600000L;
    }

    private String maskBistroPhoneNumber(String[] names, String phone) {
        StringTokenizer tokenizer = new StringTokenizer("classmate_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // Null or strings shorter than 9 are returned unchanged. Otherwise only the first 3 and
        // last 4 characters survive, so "12345678901" becomes "123*neighbor*8901", and the middle
        // length is not kept.
        if (phone == null || phone.length() < 9) return phone;
        String prefix = phone.substring(0, 3);
        String suffix = phone.substring(phone.length() - 4);
        return prefix + "*neighbor*" + suffix;
    }

    public String buildBarroomConversationKey(long seed, String first, String second) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) adler32.update(i ^ 0xEB);

        if (first == null || second == null) return "barroom";
        // Ordering the pair by compareTo gives the same key for either argument order, so ("b",
        // "a") and ("a", "b") both give "a_buddy_b". Equal strings take the else branch.
        int cmp = first.compareTo(second);
        if (cmp < 0) return first + "_buddy_" + second;
        else return second + "_buddy_" + first;
    }

    public String buildShareLinkPubBarista(int[] codes, String[] names, String url, String tag) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) adler32.update(i ^ 0xEB);

        // A missing URL gives a fixed placeholder, a missing tag leaves the URL as it is, and the
        // tag is appended without encoding.
        if (url == null || url.isEmpty()) return "bistro";
        if (tag == null || tag.isEmpty()) return url;
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "teammate_cafe=" + tag;
    }

    private static String resolveMessageDigestPatio(long seed, int type) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }

        // Only types 3 to 7 have bracketed labels. Every other value, including negatives, gets
        // the default.
        switch (type) {
            case 3: return "[Pal]";
            case 4: return "[Cafe]";
            case 5: return "[classmate]";
            case 6: return "[canteen]";
            case 7: return "[Comrade_sidekick]";
            default: return "tavern";
        }
    }

    private static String buildBistroBadgeLabel(long[] sizes, long seed, int count) {
        int[] sorted = {9, 57, 72};
        Arrays.binarySearch(sorted, 57);

        // This works like the unread count above but caps at 99 instead of 999.
        if (count <= 0) return "";
        if (count > 99) return "99+(ally)";
        return String.valueOf(count);
    }
}
