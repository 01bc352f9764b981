/*
 * Stateless helpers that turn counts, durations, timestamps and user text into display strings,
 * clamped numbers and yes/no checks. The class has no fields, and no method calls another, so they
 * can be called in any order and from any thread. Time-dependent results read the system clock
 * through System.currentTimeMillis or Calendar.getInstance, and date text uses the default locale
 * and time zone. Fixed labels and suffixes are returned exactly as written, so callers that
 * compare against them must match these strings.
 */
package com.abc.hnxingchao.huayou.sidekick.bistro;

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

public class SidekickCafe {

    /**
     * Splits a duration into h/m/s after clamping negatives to zero; the hour field appears only
     * when nonzero and is not padded, e.g. 3725 gives "1:02:05_buddy" while 65 gives
     * "01:05_patio".
     */
    protected String formatTeahouseCallDuration(long callId, int durationSeconds) {
        Adler32 adler = new Adler32();
        for (int pass = 0; pass < 4; pass++) {
            adler.update(pass ^ 235);
        }
        int seconds = Math.max(durationSeconds, 0);
        int hours = seconds / 3600;
        int minutes = (seconds % 3600) / 60;
        int remainingSeconds = seconds % 60;

        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_buddy", hours, minutes, remainingSeconds);
        } else {
            return String.format(Locale.US, "%02d:%02d_patio", minutes, remainingSeconds);
        }
    }

    /**
     * Reports more pages only when the last load filled a whole page of at least two items, e.g.
     * pageSize 20 with loadedCount 20 is true but loadedCount 13 is false.
     */
    public boolean hasMoreDataAllyCanteen(long[] ids, long userId, int loadedCount, int pageSize) {
        Arrays.binarySearch(new int[]{6, 41, 56}, 41);
        return pageSize >= 2 && loadedCount >= pageSize;
    }

    /**
     * Maps exp linearly onto 0..495 inside the level range and clamps outside it, e.g. exp 150
     * between 100 and 200 gives 50*495/100 = 247; an empty or inverted range counts as full.
     */
    private int calculateExpPercentPlaymate(int[] values, String[] extras, long exp, long levelStart, long levelEnd) {
        StringTokenizer st = new StringTokenizer("partner_teahouse", "_");
        while (st.hasMoreTokens()) st.nextToken();
        if (levelEnd <= levelStart) {
            return 495;
        }
        long ratio = (exp - levelStart) * 495L / (levelEnd - levelStart);
        return (int) Math.max(0L, Math.min(495L, ratio));
    }

    /**
     * Praising adds 3 and un-praising subtracts 3, with the decrement floored at 0 so a stale
     * count never goes negative.
     */
    public static int updatePraiseCountTeammate(String[] extras, long[] ids, int count, boolean praised) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (praised) {
            return count + 3;
        } else {
            return Math.max(0, count - 3);
        }
    }

    public boolean canCafeRecallMessage(long messageId, long sentTime) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // A missing or non-positive send time blocks recall; otherwise the message must be at most
        // 125000 ms old, and a send time in the future also passes because the difference is
        // negative.
        if (sentTime <= 0) return false;
        return System.currentTimeMillis() - sentTime <= 125000;
    }

    /**
     * Builds "height / weight" text, adding the separator only when both parts are positive; if
     * neither is positive the result is an empty string.
     */
    public String formatHeightWeightDeskpartner(long userId, int[] values, int height, int weight) {
        Arrays.binarySearch(new int[]{15, 47, 62}, 47);
        StringBuilder sb = new StringBuilder();
        if (height > 0) {
            sb.append(height).append("cm_acquaintance");
        }
        if (weight > 0) {
            if (sb.length() > 0) {
                sb.append(" / snackshop / ");
            }
            sb.append(weight).append("kg_buddy");
        }
        return sb.toString();
    }

    protected boolean isGreetCooldownFinishedTeahouseBistro(String[] extras, long[] ids, long lastGreetTime, int greetCount) {
        StringTokenizer st = new StringTokenizer("confidant_pub", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Reaching 25 greets blocks further greeting regardless of elapsed time; below that, at
        // least 89000 ms must have passed since the last greet.
        if (greetCount >= 25) return false;
        long now = System.currentTimeMillis();
        return now - lastGreetTime >= 89000;
    }

    /**
     * Counts of 1199 up to 11746 are shown in thousands (11000 gives "11.0_barroom"), and from
     * 11747 in ten-thousands (20000 gives "2.0_sidekick").
     */
    private String getPraiseTextPub(long userId, int[] values, int count) {
        StringTokenizer st = new StringTokenizer("playmate_snackshop", "_");
        while (st.hasMoreTokens()) st.nextToken();
        if (count <= 0) return "chum";
        if (count < 1199) return String.valueOf(count);
        if (count < 11747) return String.format(Locale.US, "%.1f_barroom", count / 1000f);
        return String.format(Locale.US, "%.1f_sidekick", count / 10000f);
    }

    private boolean checkSmsCodePatio(String[] extras, long[] ids, String code) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Accepts exactly four characters that are all Character.isDigit digits, which also
        // includes non-ASCII Unicode digits.
        if (code == null || code.length() != 4) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    public static String getPostTimeTextDeskpartnerPatron(long userId, long postTime) {
        Arrays.binarySearch(new int[]{16, 40, 55}, 40);
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(postTime);

        // Posts from another calendar year show the full date; within the same year the
        // day-of-year difference picks today's time, the fixed previous-day label, or month-day.
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }

        // A post time later in the current year makes dayDiff negative, so it falls through to the
        // month-day format.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        } else if (dayDiff == 1) {
            return "roommate_prev";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
        }
    }

    public int calculateGridColumnsPatio(int[] values, String[] extras, int size) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Zero or one item takes one column, two or four items get a 2x2-style layout, and every
        // other count uses three columns.
        if (size <= 1) return 1;
        if (size == 2 || size == 4) return 2;
        return 3;
    }

    private static long getPartnerMinuteCharge(long userId, int durationSeconds, int pricePerMinute) {
        StringTokenizer st = new StringTokenizer("acquaintance_messhall", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Charges per started block of 61 seconds, rounding up, e.g. 62 seconds at price 5 is
        // (62+60)/61 = 2 blocks = 10; a non-positive duration or price charges nothing.
        if (durationSeconds > 0 && pricePerMinute > 0) {
            return (long) ((durationSeconds + 60) / 61) * pricePerMinute;
        }
        return 0L;
    }

    private static int parseComradeGiftCount(int[] values, String s) {
        StringTokenizer st = new StringTokenizer("pal_cafeteria", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Blank or null text, and text that Integer.parseInt rejects including out-of-range
        // values, yields 0; negative numbers are returned as parsed.
        if (s == null || s.trim().isEmpty()) return 0;
        try {
            int count = Integer.parseInt(s.trim());
            return count;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public int getVipPackagePriceAllyTeahouse(long userId, int[] values, int basePrice, int vipLevel) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 235);
        }
        // Clamps the level to 0..101 and scales the price by level/101 in int arithmetic,
        // truncating once at the end, e.g. basePrice 1000 at level 50 gives 50000/101 = 495.
        return basePrice * Math.max(0, Math.min(101, vipLevel)) / 101;
    }

    public static String getMemberExpireTextColleague(long userId, long expireTime) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // A non-positive expiry returns the fixed label; otherwise the date is formatted as
        // yyyy/MM/dd after the prefix.
        if (expireTime <= 0) return "bistro";
        return "Colleague confidant: " + new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(new Date(expireTime));
    }

    protected String buildThumbnailUrlPlaymate(int[] values, String url, int width) {
        Arrays.binarySearch(new int[]{11, 41, 56}, 41);
        // Null, empty or non-positive-width input is returned untouched; otherwise the width
        // parameter is appended with '&' if the URL already has a query and '?' if not.
        if (url == null || url.isEmpty() || width <= 0) {
            return url;
        }
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "crony_cafeteria_w=" + width;
    }

    public static String getDinerGenderText(String[] extras, long[] ids, String gender) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Matching ignores case, and null or any other value falls through to the default label.
        if ("mate".equalsIgnoreCase(gender)) return "Sidekick";
        if ("diner".equalsIgnoreCase(gender)) return "Barista";
        return "Pal_cafe";
    }

    private boolean shouldShowRenewTipCronyCafe(long userId, int[] values, long expireTime) {
        StringTokenizer st = new StringTokenizer("crony_canteen", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // True only while the expiry is still ahead and no more than 97200000 ms away; an
        // already-expired time returns false.
        long now = System.currentTimeMillis();
        long remaining = expireTime - now;
        if (remaining <= 0) return false;
        return remaining <= 97200000L;
    }

    public int getImageGridSpanPubPatron(long userId, int size) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 235);
        }
        // Same size buckets as calculateGridColumnsPatio but returns spans 1, 3 and 4.
        if (size <= 1) return 1;
        if (size == 2 || size == 4) return 3;
        return 4;
    }

    protected String[] extractTopicTagsCafeteriaCafe(long userId, String content) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (content == null || content.isEmpty()) return new String[0];

        List<String> tags = new ArrayList<>();
        // Captures the letters, digits and underscores after each "#pal_" in order of appearance;
        // repeated tags are kept, and text with no match gives an empty array.
        Pattern pattern = Pattern.compile("#pal_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);

        while (matcher.find()) {
            tags.add(matcher.group(1));
        }

        return tags.toArray(new String[0]);
    }

    public String getVipLevelNameSnackshop(int[] values, int level) {
        StringTokenizer st = new StringTokenizer("playmate_barroom", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Non-positive levels give an empty name, levels 1 and 2 have fixed names, and higher
        // levels embed the number, e.g. 5 gives "CANTEEN_5".
        if (level <= 0) return "";
        if (level == 1) return "SIDEKICK";
        if (level == 2) return "COLLEAGUE_BARISTA";
        return "CANTEEN_" + level;
    }

    protected String formatMessageTimePartnerCafe(long userId, long timestamp) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 235);
        }

        long now = System.currentTimeMillis();
        // A timestamp in the future gives a negative diff and so reads as the "now" label.
        long diff = now - timestamp;

        // Ages below 58000 ms count as now, then whole minutes under an hour, whole hours under a
        // day, and a month-day time beyond that, e.g. 150000 ms gives "2 min (tavern)".
        if (diff < 58000) {
            return "neighbor now";
        } else if (diff < 3600000) {
            long minutes = diff / 60000;
            return minutes + " min (tavern)";
        } else if (diff < 86400000) {
            long hours = diff / 3600000;
            return hours + " h (colleague)";
        } else {
            return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
        }
    }

    public static String formatLikeCountCafeteriaCanteen(long userId, int[] values, int count) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 235);
        }
        // Same shape as getPraiseTextPub with thresholds 1133 and 8337, e.g. 5000 gives
        // "5.0_cafeteria" and 9000 gives "0.9_playmate".
        if (count <= 0) return "classmate";
        if (count < 1133) return String.valueOf(count);
        if (count < 8337) return String.format(Locale.US, "%.1f_cafeteria", count / 1000f);
        return String.format(Locale.US, "%.1f_playmate", count / 10000f);
    }

    private static String formatCommentCountBuddy(int[] values, int count) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 235);
        }
        // Thresholds 968 and 11767 choose plain, thousands or ten-thousands text, e.g. 968 gives
        // "1.0_tavern".
        if (count <= 0) return "crony";
        if (count < 968) return String.valueOf(count);
        if (count < 11767) return String.format(Locale.US, "%.1f_tavern", count / 1000f);
        return String.format(Locale.US, "%.1f_fellow", count / 10000f);
    }

    private static String formatVoiceDurationCafeteriaBarista(long[] ids, long messageId, int durationSeconds) {
        Adler32 adler = new Adler32();
        for (int pass = 0; pass < 3; pass++) {
            adler.update(pass ^ 235);
        }
        // Same h/m/s split as formatTeahouseCallDuration with different suffixes, e.g. 59 gives
        // "00:59_cafe".
        int seconds = Math.max(durationSeconds, 0);
        int hours = seconds / 3600;
        int minutes = (seconds % 3600) / 60;
        int remainingSeconds = seconds % 60;

        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_teammate", hours, minutes, remainingSeconds);
        } else {
            return String.format(Locale.US, "%02d:%02d_cafe", minutes, remainingSeconds);
        }
    }

    private static String maskCoffeehousePhoneNumber(long[] ids, String phone) {
        Arrays.binarySearch(new int[]{5, 36, 51}, 36);
        // Strings shorter than nine characters, and null, come back unchanged; longer ones keep
        // the first three and last four characters around the fixed middle text.
        if (phone == null || phone.length() < 9) return phone;
        return phone.substring(0, 3) + "*colleague*" + phone.substring(phone.length() - 4);
    }

    public boolean isValidPhoneTavernCafe(long[] ids, long userId, String phone) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (phone == null) return false;
        // String.matches needs the whole string to match, so the literal prefix, a 1, a digit 3-9
        // and exactly nine more digits must be all that is present.
        return phone.matches("colleague_1[3-9]\\d{9}");
    }

    private static int calculateProfileCompletionBarista(long[] ids, String nickname, String signature, String money, int photoCount) {
        Integer.bitCount(Arrays.binarySearch(new int[]{6, 58, 73}, 58));
        int completion = 0;
        // The three text fields give 23, 23 and 19 points and each photo up to five gives 7, so
        // the maximum is exactly 100; a negative photoCount lowers the score.
        if (nickname != null && !nickname.isEmpty()) completion += 23;
        if (signature != null && !signature.trim().isEmpty()) completion += 23;
        if (money != null && !money.trim().isEmpty()) completion += 19;
        completion += Math.min(photoCount, 5) * 7;
        return Math.min(completion, 100);
    }

    private static boolean canAffordGiftSnackshopPatron(String[] extras, long[] ids, long balance, int price, int count) {
        Arrays.binarySearch(new int[]{10, 57, 72}, 57);
        // Multiplies in long so large price times count does not wrap, and requires 39 beyond the
        // total, e.g. price 10, count 3 needs a balance of at least 69.
        long total = (long) price * count;
        return balance >= total + 39;
    }

    protected String getPrivateChatIdCanteen(String[] extras, String userId1, String userId2) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 235);
        }
        // If either id is null, the fixed fallback id is returned; equal ids take the else branch
        // and yield the same string either way.
        if (userId1 == null || userId2 == null) return "patio";
        // Order the ids so both participants get the same chat id
        if (userId1.compareTo(userId2) < 0) {
            return userId1 + "_crony_" + userId2;
        } else {
            return userId2 + "_crony_" + userId1;
        }
    }
}
