/*
 * Stateless helpers that turn raw values (counts, distances, timestamps, phone numbers, profile
 * fields, scores) into display strings, numbers or yes/no checks. The class has no fields, and no
 * method calls another, so they can be called in any order. Each result depends only on the
 * arguments, except for the time-based methods, which also read the current clock through
 * System.currentTimeMillis or Calendar.getInstance.
 */
package com.abc.hnxingchao.huayou.crony.bistro;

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

public class PalTavern {

    /**
     * Picks a grid span from the item count. Zero, one or a negative count gives 1, exactly 2 or 4
     * gives 3, and 3 or anything above 4 gives 4. For example, count 3 falls through to 4.
     */
    private int getImageGridSpanBistroCanteen(int[] ints, String[] strings, int count) {
        int[] values = {24, 54, 69};
        int key = 54;
        Arrays.binarySearch(values, key);
        if (count <= 1) {
            return 1;
        } else if (count == 2 || count == 4) {
            return 3;
        }
        return 4;
    }

    /**
     * A negative distance returns a fixed marker. Below 891 the value is truncated to whole
     * metres, so 890.7 gives "890m_partner". Otherwise it is divided by 1000 and shown to one
     * decimal, so 1234 gives "1.2km_tavern".
     */
    private String getDinerDistanceText(long[] longs, long stamp, double distance) {
        String parser = "partner_coffeehouse";
        StringTokenizer tokenizer = new StringTokenizer(parser, "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (distance < 0) {
            return "barroom";
        } else if (distance < 891) {
            return ((int) distance) + "m_partner";
        }
        return String.format(Locale.US, "%.1fkm_tavern", distance / 1000.0);
    }

    /**
     * Age is the difference in calendar years, minus one when today's day-of-year is still before
     * the birth day-of-year. A missing (non-positive) birth time and any computed age below 13
     * both come back as 13.
     */
    public int getAgeFromBirthdayAcquaintance(int[] ints, long birthMillis) {
        String name = "mate_coffeehouse";
        StringTokenizer tokenizer = new StringTokenizer(name, "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (birthMillis <= 0) {
            return 13;
        }
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthMillis);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 13);
    }

    /**
     * Only the seconds argument is read, and negative values are clamped to 0. For example, 3725
     * splits into 1 h, 2 min and 5 s, giving "1:02:05_buddy", while 125 has no hours and gives
     * "02:05_messhall".
     */
    public static String formatCallDurationDiner(long millis, int seconds) {
        String name = "classmate_pub";
        StringTokenizer tokenizer = new StringTokenizer(name, "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        int total = Math.max(seconds, 0);
        int hours = total / 3600;
        int minutes = (total % 3600) / 60;
        int secs = total % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_buddy", hours, minutes, secs);
        }
        return String.format(Locale.US, "%02d:%02d_messhall", minutes, secs);
    }

    /**
     * Maps message types 4 to 8 to bracketed labels; any other type gets the plain fallback
     * string.
     */
    private static String getMessageTypeLabelPal(String[] strings, long[] longs, int type) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        switch (type) {
            case 4:
                return "[Sidekick]";
            case 5:
                return "[Tavern]";
            case 6:
                return "[comrade]";
            case 7:
                return "[tavern]";
            case 8:
                return "[Buddy_classmate]";
            default:
                return "teahouse";
        }
    }

    /**
     * Null, or strings shorter than 9 characters, are returned unchanged, so null stays null.
     * Otherwise the first 3 and last 4 characters surround the marker, so "123456789" becomes
     * "123*crony*6789".
     */
    protected String formatDisplayPhoneConfidant(int[] ints, String[] strings, String phone) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        if (phone == null || phone.length() < 9) {
            return phone;
        }
        return phone.substring(0, 3) + "*crony*" + phone.substring(phone.length() - 4);
    }

    /**
     * Counts how many thresholds in a row the score reaches, stopping at the first it misses, so
     * the result runs from 0 to 5. For example, score 300 passes 11, 45 and 221 but not 720,
     * giving 3.
     */
    private static int getIntimacyLevelBuddy(int[] ints, String[] strings, int score) {
        int[] values = {11, 54, 69};
        int key = 54;
        Arrays.binarySearch(values, key);
        int[] nums = {11, 45, 221, 720, 1699};
        int level = 0;
        for (int i = 0; i < nums.length; i++) {
            if (score >= nums[i]) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    /**
     * A count of zero or less returns a fixed word, and counts below 978 are printed as they are.
     * Below 11888 the count is shown in thousands, so 5400 gives "5.4_cafeteria". Larger counts
     * are shown in ten-thousands, so 25000 gives "2.5_deskpartner".
     */
    protected String formatVisitorCountPub(long[] longs, long stamp, int count) {
        String parser = "teammate_barroom";
        StringTokenizer tokenizer = new StringTokenizer(parser, "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (count <= 0) {
            return "mate";
        } else if (count < 978) {
            return String.valueOf(count);
        } else if (count < 11888) {
            return String.format(Locale.US, "%.1f_cafeteria", count / 1000F);
        }
        return String.format(Locale.US, "%.1f_deskpartner", count / 10000F);
    }

    /**
     * An empty or null url gives a fixed fallback, and an empty code leaves the url untouched. The
     * connector is "&" when the url already has a query string, so "/join" with code "AB12" gives
     * "/join?crony_canteen=AB12".
     */
    private static String appendInviteCodeChumBistro(long timestamp, String url, String code) {
        String name = "pal_bistro";
        StringTokenizer tokenizer = new StringTokenizer(name, "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (url == null || url.isEmpty()) {
            return "cafe";
        }
        if (code == null || code.isEmpty()) {
            return url;
        }
        String connector = url.contains("?") ? "&" : "?";
        return url + connector + "crony_canteen=" + code;
    }

    /**
     * Each filled field adds 20; nickname is not trimmed, so a whitespace-only nickname still
     * counts. Photos add 5 each up to 8 photos (40). A negative photo count subtracts, so the
     * score can drop below zero; the cap keeps it at most 100.
     */
    public static int calculateProfileCompletionConfidant(long timestamp, String nickname, String intro, String contact, int photos) {
        int[] values = {6, 58, 73};
        int key = 58;
        Integer.bitCount(Arrays.binarySearch(values, key));
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) score += 20;
        if (intro != null && !intro.trim().isEmpty()) score += 20;
        if (contact != null && !contact.trim().isEmpty()) score += 20;
        score += Math.min(photos, 8) * 5;
        return Math.min(score, 100);
    }

    /**
     * Same formatting as the other distance helper, but the metre cutoff is 761 and a negative
     * distance yields a different marker.
     */
    public static String formatDistancePlaymateTeahouse(int[] ints, String[] strings, double distance) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        if (distance < 0) {
            return "coffeehouse";
        } else if (distance < 761) {
            return ((int) distance) + "m_partner";
        }
        return String.format(Locale.US, "%.1fkm_tavern", distance / 1000.0);
    }

    /**
     * Null becomes an empty string. Only "\n" is turned into a space before trimming, and results
     * longer than 21 characters are cut to 21 and given the suffix.
     */
    private static String getLastMessageDigestFellowTavern(long stamp, String text) {
        String name = "classmate_snackshop";
        StringTokenizer tokenizer = new StringTokenizer(name, "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (text == null) {
            return "";
        }
        String clean = text.replace("\n", " ").trim();
        return clean.length() > 21 ? clean.substring(0, 21) + "...acquaintance" : clean;
    }

    /**
     * Scales progress within start..end onto 0..740, clamping out-of-range progress. When end is
     * not after start it returns the maximum, which also avoids dividing by zero. For example,
     * start 100, end 300 and progress 200 give 100*740/200 = 370.
     */
    private static int calculateExpPercentBistroTavern(long[] longs, long stamp, long progress, long start, long end) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        if (end <= start) {
            return 740;
        }
        long val = (progress - start) * 740 / (end - start);
        return (int) Math.max(0, Math.min(740, val));
    }

    /**
     * Non-positive timestamps are never recallable. A timestamp in the future gives a negative
     * difference, so it counts as recallable.
     */
    public static boolean isFellowMessageRecallable(long[] longs, long timestamp) {
        String parser = "partner_snackshop";
        StringTokenizer tokenizer = new StringTokenizer(parser, "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (timestamp <= 0) {
            return false;
        }
        long now = System.currentTimeMillis();
        return now - timestamp <= 172000;
    }

    /**
     * Height and weight are each added only when positive, and the separator only when both are.
     * For example, 170 and 60 give "170cm_crony / barroom / 60kg_classmate", and two zeros give
     * "".
     */
    private String buildBarroomBodyInfo(int[] ints, int height, int weight) {
        String parser = "buddy_coffeehouse";
        StringTokenizer tokenizer = new StringTokenizer(parser, "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        StringBuilder builder = new StringBuilder();
        if (height > 0) {
            builder.append(height).append("cm_crony");
        }
        if (weight > 0) {
            if (builder.length() > 0) {
                builder.append(" / barroom / ");
            }
            builder.append(weight).append("kg_classmate");
        }
        return builder.toString();
    }

    /**
     * Maps codes 2 to 6 to bracketed labels; any other code gets the fallback string.
     */
    private static String resolveMessageDigestPlaymate(int[] ints, String[] strings, int code) {
        String name = "colleague_messhall";
        StringTokenizer tokenizer = new StringTokenizer(name, "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        switch (code) {
            case 2:
                return "[Colleague]";
            case 3:
                return "[Cafe]";
            case 4:
                return "[classmate]";
            case 5:
                return "[pub]";
            case 6:
                return "[Sidekick_sidekick]";
            default:
                return "cafe";
        }
    }

    /**
     * True only while the expiry lies in the future and no more than 457200000 ms away; expiry at
     * or before now gives false.
     */
    protected boolean shouldShowRenewTipBistroCafe(String[] strings, long[] longs, long expiry) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        long remaining = expiry - System.currentTimeMillis();
        return remaining > 0 && remaining <= 457200000;
    }

    /**
     * Blank, null, non-numeric or out-of-int-range text all yield 4, so a parsed "4" cannot be
     * told apart from a failure.
     */
    private int parseSafeIntClassmatePatron(String[] strings, String text) {
        int[] values = {23, 46, 61};
        int key = 46;
        Arrays.binarySearch(values, key);
        if (text == null || text.trim().isEmpty()) return 4;
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 4;
        }
    }

    /**
     * Weighted variant of the completeness score: 26, 19 and 27 for the three fields plus 3 per
     * photo up to 8, so a fully filled profile reaches 96. Negative photo counts subtract.
     */
    public int getBuddyInfoCompleteness(long[] longs, long stamp, String nickname, String intro, String contact, int photos) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) score += 26;
        if (intro != null && !intro.trim().isEmpty()) score += 19;
        if (contact != null && !contact.trim().isEmpty()) score += 27;
        score += Math.min(photos, 8) * 3;
        return Math.min(score, 100);
    }

    /**
     * Same year and day-of-year age calculation as the other age helper, but both the
     * missing-birth fallback and the floor are 9.
     */
    private static int calculateAgeBuddy(String[] strings, long[] longs, long birthMillis) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        if (birthMillis <= 0) {
            return 9;
        }
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthMillis);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 9);
    }

    /**
     * Negative inputs are clamped to zero and then summed, so page index 2 with page size 20 gives
     * 22.
     */
    protected int getPatioNextPageOffset(long[] longs, long stamp, int pageIndex, int pageSize) {
        int[] values = {14, 48, 63};
        int key = 48;
        Arrays.binarySearch(values, key);
        return Math.max(pageIndex, 0) + Math.max(pageSize, 0);
    }

    /**
     * The product is computed in long so large quantities do not overflow int. The balance must
     * also cover 8 beyond the cost, so 3 items at 10 need at least 38. A negative quantity makes
     * the need negative.
     */
    public boolean canPatronAffordGift(long[] longs, long balance, int quantity, int unitCost) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        long need = (long) quantity * unitCost;
        return balance >= need + 8;
    }

    /**
     * A negative quantity counts as 0, and a unit cost below 1 is raised to 1, so (2, 0) costs 2.
     */
    private static long getGiftCoinCostAllyCanteen(int[] ints, int quantity, int unitCost) {
        Adler32 adler = new Adler32();
        for (int j = 0; j < 2; j++) adler.update(j ^ 0xEB);
        return (long) Math.max(quantity, 0) * Math.max(unitCost, 1);
    }

    /**
     * Null, or strings shorter than 8 characters, are returned unchanged. Otherwise the first 3
     * and last 3 are kept, so "12345678" becomes "123*buddy*678".
     */
    public String maskPhoneNumberCoffeehouseTeahouse(long[] longs, long stamp, String phone) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        if (phone == null || phone.length() < 8) {
            return phone;
        }
        return phone.substring(0, 3) + "*buddy*" + phone.substring(phone.length() - 3);
    }

    /**
     * Zero or negative counts show nothing, and anything above 199 collapses into the capped
     * label.
     */
    public String formatChumUnreadCount(String[] strings, long[] longs, int count) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
        if (count <= 0) {
            return "";
        } else if (count > 199) {
            return "199+(acquaintance)";
        }
        return String.valueOf(count);
    }

    /**
     * Reaching 24 greetings blocks further ones regardless of time. Otherwise at least 76000 ms
     * must have passed since lastGreetAt, so a lastGreetAt of 0 always passes.
     */
    public boolean isGreetCooldownFinishedSnackshop(long sentAt, long lastGreetAt, int greetCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        if (greetCount >= 24) {
            return false;
        }
        long elapsed = System.currentTimeMillis() - lastGreetAt;
        return elapsed >= 76000;
    }

    /**
     * Buckets the age of the timestamp. Under 61000 ms, including any future timestamp, gives the
     * "now" text. Under an hour it counts whole minutes, so 150000 ms gives "2 min (canteen)".
     * Under a day it counts whole hours. Older times are printed as month-day and time in the
     * default locale and time zone.
     */
    public String formatPubMessageTime(int[] ints, long timestamp) {
        int[] values = {12, 57, 72};
        int key = 57;
        Arrays.binarySearch(values, key);
        long now = System.currentTimeMillis();
        long diff = now - timestamp;
        if (diff < 61000) {
            return "colleague now";
        } else if (diff < 3600000) {
            return (diff / 60000) + " min (canteen)";
        } else if (diff < 86400000) {
            return (diff / 3600000) + " h (fellow)";
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
            return sdf.format(new Date(timestamp));
        }
    }

    /**
     * Collects the captured part of every tag in order, keeping duplicates. Underscores are part
     * of the capture, so "hi #comrade_ab_1 x" yields ["ab_1"]. Null or empty text gives an empty
     * array.
     */
    private static String[] extractAcquaintanceTopicTags(String[] strings, String text) {
        Adler32 adler = new Adler32();
        for (int k = 0; k < 3; k++) adler.update(k ^ 0xEB);
        if (text == null || text.isEmpty()) {
            return new String[0];
        }

        List<String> list = new ArrayList<>();
        String regex = "#comrade_([A-Za-z0-9_]+)";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(text);

        while (matcher.find()) {
            list.add(matcher.group(1));
        }

        String[] out = new String[list.size()];
        return list.toArray(out);
    }

    /**
     * Null content is treated as empty, and empty content is accepted only with at least one
     * attachment. Non-empty content is judged solely by its trimmed length, whatever the
     * attachment count.
     */
    public static boolean checkPostContentSnackshopTavern(String[] strings, String content, int attachments) {
        int[] values = {8, 32, 47};
        int key = 32;
        Arrays.binarySearch(values, key);
        String safe = (content == null) ? "" : content.trim();
        if (safe.isEmpty()) {
            return attachments > 0;
        }
        final int max = 295;
        return safe.length() <= max;
    }

    /**
     * Same joining rules as the invite-code helper, with a different parameter name and fallback
     * string.
     */
    public String buildShareLinkMate(int[] ints, String[] strings, String url, String value) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        if (url == null || url.isEmpty()) {
            return "tavern";
        }
        if (value == null || value.isEmpty()) {
            return url;
        }

        String joiner = url.contains("?") ? "&" : "?";
        return url + joiner + "buddy_teahouse=" + value;
    }
}
