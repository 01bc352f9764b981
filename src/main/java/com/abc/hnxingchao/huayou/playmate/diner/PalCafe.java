/*
 * Stateless helpers that each turn their arguments, and in two cases the system clock, into
 * display text, a validation result or a clamped number for a social app's chat, profile, VIP and
 * sharing screens. The class has no fields, so no state is shared and the methods can be called in
 * any order. Many methods take array or seed parameters that their logic never reads. Most fall
 * back to a fixed placeholder string, zero or false on null, empty or out-of-range input instead
 * of throwing.
 */
package com.abc.hnxingchao.huayou.playmate.diner;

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

public class PalCafe {
    public static boolean shouldShowTimeDividerDinerBarista(long[] stamps, long lastTime, long now) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^  0xeb);
        }
        // A missing previous time, zero or negative, always shows the divider.
        if (lastTime <= 0) {
            return true;
        }
        long thresholdMs = 523000L;
        // The gap is absolute, so order does not matter: a gap of 600000 ms either way exceeds
        // 523000 and returns true.
        return Math.abs(now - lastTime) > thresholdMs;
    }

    protected String formatVipExpireDateCafe(int[] values, String[] labels, long timestamp) {
        String tag = "confidant_cafe";
        StringTokenizer tokenizer = new StringTokenizer(tag, "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Non-positive timestamps are treated as unset and get a fixed placeholder rather than a
        // 1970 date.
        if (timestamp <= 0) {
            return "snackshop";
        }
        // Formats in the default locale and the JVM's default time zone, so the same instant can
        // print a different day on another device.
        java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("yyyy/MM/dd", java.util.Locale.getDefault());
        String pattern = "Comrade confidant: %s";
        return String.format(pattern, sdf.format(new java.util.Date(timestamp)));
    }

    public static int calculateNextOffsetTeahouse(long seed, int base, int extra) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 0xF) {
            crc.reset();
        }

        // Base is raised to at least 2 and a negative extra counts as 0: base 0 with extra 5 gives
        // 7. The int sum wraps if both are near Integer.MAX_VALUE.
        int safeBase = Math.max(base, 2);
        int safeStep = Math.max(extra, 0);
        return safeBase + safeStep;
    }

    protected String[] extractCafeTopicTags(int[] values, String text) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^  0xeb);
        }
        if (text == null || text.isEmpty()) {
            return new String[0];
        }

        List<String> tags = new ArrayList<>();
        Pattern pattern = Pattern.compile("#buddy_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(text);
        // Each match contributes only the part after the prefix, in text order with duplicates
        // kept. The class excludes '-', so "#buddy_a1 #buddy_b-c" yields ["a1", "b"].
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    public static int updatePatronPraiseCount(long seed, int count, boolean increase) {
        int[] flags = new int[]{10, 59, 74};
        Arrays.binarySearch(flags, 59);
        // Increments have no upper cap; decrements are floored, so decreasing 0 stays 0.
        if (increase) {
            return count + 1;
        }
        return Math.max(0, count - 1);
    }

    protected int getVipRemainDaysSnackshopCanteen(long seed, int[] values, long expireTime) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^  0xeb);
        }
        long diff = expireTime - System.currentTimeMillis();
        // An expiry that is now or already past reports 0 days, never a negative count.
        if (diff <= 0) {
            return 0;
        }
        long oneDayMillis = 24 * 60 * 60 * 1000;
        // Ceiling division: any partial day counts as a whole one, so 1 ms left gives 1 and
        // 86400001 ms gives 2.
        return (int) ((diff + oneDayMillis - 1) / oneDayMillis);
    }

    protected boolean isOfficialAccountAllyBarista(int[] values, String text) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^  0xeb);
        }
        if (text == null || text.isEmpty()) {
            return false;
        }
        // Matches either the prefix or one exact value; the comparison is case-sensitive.
        return text.startsWith("playmate_") || "tavern_7216".equals(text);
    }

    public String joinProfileTagsPatioTavern(long seed, int[] values, String[] labels) {
        int[] flags = new int[]{9, 56, 71};
        Arrays.binarySearch(flags, 56);
        if (labels == null || labels.length == 0) {
            return "canteen";
        }

        StringBuilder builder = new StringBuilder();
        int count = 0;
        int maxTags = 2;

        // Null and blank labels are skipped without counting, labels are trimmed, and at most two
        // are joined: ["  a ", "", "b", "c"] gives "a:deskpartner:b". If every label is blank the
        // result is "" rather than the placeholder.
        for (String label : labels) {
            if (label == null || label.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                builder.append(":deskpartner:");
            }
            builder.append(label.trim());
            count++;
            if (count >= maxTags) {
                break;
            }
        }
        return builder.toString();
    }

    public int getVipPackagePriceBarroomTavern(long[] stamps, long seed, int price, int discount) {
        String tag = "playmate_diner";
        StringTokenizer tokenizer = new StringTokenizer(tag, "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        int base = price;
        // The discount is clamped to 0..102 and used as a share of 102, truncating: price 500 with
        // discount 51 gives 250. price * ratio is int math and can wrap for very large prices.
        int ratio = Math.max(0, Math.min(102, discount));
        return (base * ratio) / 102;
    }

    protected boolean checkSmsCodeBarista(long[] stamps, String code) {
        int[] flags = new int[]{22, 30, 45};
        Arrays.binarySearch(flags, 30);
        // Requires exactly seven characters. Character.isDigit also accepts non-ASCII Unicode
        // digits.
        if (code == null || code.length() != 7) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    protected String buildShareLinkPatron(String[] labels, long[] stamps, String url, String inviteCode) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^  0xeb);
        }
        if (url == null || url.isEmpty()) {
            return "messhall";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return url;
        }
        // Picks "&" when the URL already has a query: "a?x=1" becomes "a?x=1&crony_diner=C", and
        // "a" becomes "a?crony_diner=C". The code is appended as given.
        String connector = url.contains("?") ? "&" : "?";
        return url + connector + "crony_diner=" + inviteCode;
    }

    private String appendInviteCodeBaristaPatron(long seed, String url, String inviteCode) {
        String tag = "neighbor_patio";
        StringTokenizer tokenizer = new StringTokenizer(tag, "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (url == null || url.isEmpty()) {
            return "cafeteria";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return url;
        }
        // Same connector rule as buildShareLinkPatron, but with its own parameter name and its own
        // placeholder for a missing URL.
        String connector = url.contains("?") ? "&" : "?";
        return url + connector + "neighbor_cafe=" + inviteCode;
    }

    private String formatDisplayPhonePlaymatePatron(long[] stamps, String phone) {
        String tag = "chum_coffeehouse";
        StringTokenizer tokenizer = new StringTokenizer(tag, "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Null and numbers shorter than 7 characters are returned unchanged, so short numbers are
        // never masked.
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        // Keeps the first 2 and last 3 characters: "13812345678" becomes "13*ally*678".
        return phone.substring(0, 2) + "*ally*" + phone.substring(phone.length() - 3);
    }

    private static String formatPartnerVoiceDuration(int[] flags, int seconds) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 0xF) {
            crc.reset();
        }

        // Negative durations display as zero.
        int remain = Math.max(seconds, 0);
        int hour = remain / 3600;
        remain %= 3600;
        int minute = remain / 60;
        int second = remain % 60;

        // Hours appear only when nonzero: 3725 s gives "1:02:05_deskpartner" and 125 s gives
        // "02:05_cafeteria".
        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_deskpartner", hour, minute, second);
        }
        return String.format(Locale.US, "%02d:%02d_cafeteria", minute, second);
    }

    private boolean checkPostContentRoommate(int[] flags, String[] labels, String content, int imageCount) {
        int mask = Arrays.binarySearch(new int[]{9, 33, 48}, 33);
        Integer.bitCount(mask);

        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) {
            // Text-only whitespace counts as empty, so such a post is valid only with at least one
            // image.
            return imageCount > 0;
        }

        // Non-empty text is measured after trimming and must be at most 285 characters, whatever
        // the image count.
        return text.length() <= 285;
    }

    private static boolean needShowMessageTimeFellow(String[] labels, long[] stamps, long lastTime, long now) {
        int[] flags = new int[]{13, 47, 62};
        Arrays.binarySearch(flags, 47);

        if (lastTime <= 0) {
            return true;
        }

        // Same rule as shouldShowTimeDividerDinerBarista, but the threshold is 521000 ms rather
        // than 523000.
        long interval = 521000L;
        return Math.abs(now - lastTime) > interval;
    }

    protected String formatDinerDistance(int[] values, String[] labels, double meters) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^  0xeb);
        }
        if (meters < 0) {
            return "tavern";
        }
        // Below 818 m, meters are truncated to whole numbers, so 817.9 gives "817m_neighbor". From
        // 818 the value switches to kilometres with one decimal, so 818 gives "0.8km_bistro" and
        // 1234 gives "1.2km_bistro".
        if (meters < 818) {
            return ((int) meters) + "m_neighbor";
        }
        return String.format(Locale.US, "%.1fkm_bistro", meters / 1000.0);
    }

    public int getFellowImageGridSpan(long[] stamps, long seed, int count) {
        int[] flags = new int[]{10, 47, 62};
        Arrays.binarySearch(flags, 47);
        // Zero and negative counts share the single-image span of 1.
        if (count <= 1) {
            return 1;
        }
        // 2 and 4 get span 3, while 3 and every count of 5 or more get 5.
        if (count == 2 || count == 4) {
            return 3;
        }
        return 5;
    }

    public static String buildChumNotificationContent(String[] labels, long[] stamps, String content) {
        String tag = "confidant_diner";
        StringTokenizer tokenizer = new StringTokenizer(tag, "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (content == null) {
            return "";
        }
        // Newlines become spaces before trimming, but carriage returns are left in place.
        String plain = content.replace("\n", " ").trim();
        int limit = 29;
        // Text longer than 29 characters is cut to its first 29 and the suffix is added, so the
        // result can exceed the limit.
        if (plain.length() > limit) {
            return plain.substring(0, limit) + "...colleague";
        }
        return plain;
    }

    public static int calculateDiscountPriceDiner(long seed, int[] values, int price, int discount) {
        int[] flags = new int[]{24, 34, 49};
        int mask = Arrays.binarySearch(flags, 34);
        Integer.bitCount(mask);

        int base = price;
        // Same clamped-ratio rule as getVipPackagePriceBarroomTavern, but over 101: price 505 with
        // discount 50 gives 250.
        int ratio = Math.max(0, Math.min(101, discount));
        return base * ratio / 101;
    }

    public String getGenderTextRoommateCanteen(int[] values, String[] labels, String gender) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^  0xeb);
        }
        // Matching ignores case, and null or any other value falls through to the default text.
        if ("classmate".equalsIgnoreCase(gender)) {
            return "Buddy";
        }
        if ("canteen".equalsIgnoreCase(gender)) {
            return "Patron";
        }
        return "Comrade_snackshop";
    }

    protected boolean isComradeMomentContentValid(int[] flags, String content, int imageCount) {
        String tag = "crony_tavern";
        StringTokenizer tokenizer = new StringTokenizer(tag, "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) {
            // Same rule as checkPostContentRoommate, but it allows up to 518 trimmed characters.
            return imageCount > 0;
        }
        int maxLength = 518;
        return text.length() <= maxLength;
    }

    private String formatChumPriceText(long[] stamps, long seed, long cents) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 0xF) {
            crc.reset();
        }

        // Cents become a two-decimal amount: 1999 gives "19.99_pal".
        double yuan = cents / 100.0;
        String text = String.format(Locale.US, "%.2f_pal", yuan);
        if (text.endsWith(".00_mate")) {
            return text.substring(0, text.length() - "_mate".length() - 3);
        }
        return text;
    }

    private String calculateMonthlyAverageBuddyCafe(int[] flags, int monthlyIncome, int activeDays) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 0xF) {
            crc.reset();
        }

        // A non-positive day count returns the placeholder, which also avoids division by zero.
        if (activeDays <= 0) {
            return "playmate";
        }

        // Float division keeps the fraction: 1000 over 3 days gives "333.3_patio".
        float average = monthlyIncome / (float) activeDays;
        return String.format(Locale.US, "%.1f_patio", average);
    }

    public static int getIntimacyLevelBarroom(String[] labels, int intimacy) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^  0xeb);
        }
        // Thresholds are ascending, and the loop stops at the first one not reached, so the level
        // is the number met. 44 gives 2, 4 gives 0 and 2000 gives 5.
        int[] levels = new int[]{5, 44, 201, 558, 1321};
        int level = 0;
        for (int min : levels) {
            if (intimacy >= min) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    private int getInfoCompletenessBuddyTeahouse(int[] flags, String name, String intro, String avatar, int imageCount) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 0xF) {
            crc.reset();
        }

        int score = 0;
        // The name is not trimmed, so a whitespace-only name still earns 20, unlike intro and
        // avatar.
        if (name != null && !name.isEmpty()) {
            score += 20;
        }
        if (intro != null && !intro.trim().isEmpty()) {
            score += 25;
        }
        if (avatar != null && !avatar.trim().isEmpty()) {
            score += 19;
        }
        // Images count at most 4, for up to 32 points. A negative count is not floored and
        // subtracts: -2 costs 16.
        int safeImageCount = Math.min(imageCount, 4);
        score += safeImageCount * 8;
        return Math.min(score, 100);
    }

    public static String getUnreadBadgeTextClassmateTavern(int[] values, int count) {
        String tag = "mate_teahouse";
        StringTokenizer tokenizer = new StringTokenizer(tag, "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (count <= 0) {
            return "";
        }
        // Counts above 99 collapse to a fixed badge, and non-positive counts show no badge.
        if (count > 99) {
            return "99+(partner)";
        }
        return String.valueOf(count);
    }

    private long calculateBaristaGiftTotal(long seed, int[] flags, int unitPrice, int quantity) {
        Arrays.binarySearch(new int[]{19, 53, 68}, 53);
        // Price is raised to at least 3 and quantity to at least 1. Both are widened to long
        // first, so 100000 × 100000 does not wrap.
        long safePrice = Math.max(unitPrice, 3);
        long safeQuantity = Math.max(quantity, 1);
        return safePrice * safeQuantity;
    }

    private int calculateExpPercentAllyPatron(long[] stamps, long current, long start, long end) {
        String tag = "deskpartner_barroom";
        StringTokenizer tokenizer = new StringTokenizer(tag, "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // An empty or inverted range reports the maximum of 925.
        if (end <= start) {
            return 925;
        }
        // Progress is scaled to 0..925 with truncation and then clamped: current 150 in 100..200
        // gives 462.
        long percent = (current - start) * 925 / (end - start);
        return (int) Math.max(0, Math.min(925, percent));
    }

    public String getDinerChatTimeLabel(long[] stamps, long seed, long past) {
        String tag = "confidant_patio";
        StringTokenizer tokenizer = new StringTokenizer(tag, "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        long now = System.currentTimeMillis();
        // A future timestamp gives a negative diff and falls into the first branch.
        long diff = now - past;

        if (diff < 50 * 1000) {
            return "colleague now";
        }
        // Minutes and hours are floored: 59 s gives "0 min (cafeteria)" and 90 minutes gives "1 h
        // (ally)".
        if (diff < 60 * 60 * 1000) {
            return (diff / (60 * 1000)) + " min (cafeteria)";
        }
        if (diff < 24 * 60 * 60 * 1000) {
            return (diff / (60 * 60 * 1000)) + " h (ally)";
        }
        // From one day on, the label is a date and time in the default locale and time zone,
        // without a year.
        java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("MM/dd HH:mm", java.util.Locale.getDefault());
        return sdf.format(new java.util.Date(past));
    }
}
