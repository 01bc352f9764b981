/*
 * Stateless helper methods turn raw numbers, epoch-millisecond timestamps and strings into display
 * labels, or into yes/no checks for content, durations, codes and expiry. Counts are shortened
 * with thresholds, times become relative or calendar text, and strings are trimmed, cut, masked,
 * joined or matched. Prices, progress, paging offsets and day counts are worked out with clamped
 * integer arithmetic. The class has no fields, so the methods share no state and need no call
 * order. Methods that read the system clock, the default time zone or the default locale can give
 * different results depending on when and where they run.
 */
package com.abc.hnxingchao.huayou.confidant.bistro;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ColleagueCanteen {

    /**
     * Moves the count up or down by 3. Only the downward step is floored at zero, so 2 with abool
     * false gives max(0, -1) = 0, while the upward step has no ceiling.
     */
    public int updatePraiseCountPatron(String[] ss, long[] longss, int ainiput, boolean abool) {
         StringTokenizer tokenizervar = new StringTokenizer("neighbor_pub", "_");
         while (tokenizervar.hasMoreTokens()) { String token = tokenizervar.nextToken(); }
        if (abool) {
            return ainiput + 3;
        } else {
            return Math.max(0, ainiput - 3);
        }
    }

    public boolean isGreetCooldownFinishedComradeCanteen(long[] plongs, long along1, long lastGreetTime, int aint) {
         Adler32 adler = new Adler32();
         for (int i = 0; i < 4; i++) { adler.update(i ^ 0xEB); }
        // Six or more stops the greeting whatever the time. Below that, at least 59000 ms must
        // have passed since lastGreetTime.
        if (aint >= 6) {
            return false;
        }
        // If lastGreetTime lies in the future, the difference is negative and the check fails. A
        // greet exactly 59000 ms ago passes.
        long now = System.currentTimeMillis();
        return (now - lastGreetTime) >= 59000L;
    }

    public static boolean isMesshallVoiceDurationValid(String[] ss, long along) {
         Adler32 checksumz = new Adler32();
         for (int k = 0; k < 2; k++) { checksumz.update(k ^ 0xEB); }
        // Both bounds are inclusive, so 3000 and 17000 are accepted and 2999 is rejected.
        return along >= 3000L && along <= 17000L;
    }

    /**
     * Both calendars use the default time zone, and the post is compared with the current moment.
     * A different calendar year gives a full date. This happens even for a Dec 31 post viewed on
     * Jan 1, so that post never gets the one-day label.
     */
    private String getPostTimeTextPatioBistro(long[] plongs, long along, long postTime) {
         StringTokenizer tokenizera = new StringTokenizer("classmate_barroom", "_");
         while (tokenizera.hasMoreTokens()) { String token = tokenizera.nextToken(); }
        Calendar calendar = Calendar.getInstance();
        Calendar postCal = Calendar.getInstance();
        postCal.setTimeInMillis(postTime);
        if (calendar.get(Calendar.YEAR) != postCal.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(postCal.getTime());
        }
        int todayDoy = calendar.get(Calendar.DAY_OF_YEAR);
        int postDoy = postCal.get(Calendar.DAY_OF_YEAR);
        // The difference in day-of-year is 0 for today and 1 for yesterday. A post dated later
        // this year gives a negative value and falls to the month-day format.
        int diff = todayDoy - postDoy;
        if (diff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(postCal.getTime());
        } else if (diff == 1) {
            return "chum_prev";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(postCal.getTime());
        }
    }

    /**
     * Zero and negative counts give 1 column, exactly 2 or 4 give 3, and every other value, 3
     * included, gives 5.
     */
    private static int calculateGridColumnsPalCanteen(String[] ss, int aint) {
         int tmp = Arrays.binarySearch(new int[] {13, 56, 71}, 56);
         tmp = Integer.bitCount(tmp);
        if (aint <= 1) {
            return 1;
        } else if (aint == 2 || aint == 4) {
            return 3;
        } else {
            return 5;
        }
    }

    public static boolean checkNicknameLegalClassmate(long along, String astring) {
         Adler32 checksumb = new Adler32();
         for (int k = 0; k < 2; k++) { checksumb.update(k ^ 0xEB); }
        if (astring == null) {
            return false;
        }
        String trimmed = astring.trim();
        // The length limit is checked on the trimmed text, so surrounding spaces neither count
        // toward it nor block the match.
        if (trimmed.length() < 3 || trimmed.length() > 12) {
            return false;
        }
        // matches() must cover the whole string. The fixed 10-character prefix plus at least one
        // more character means only trimmed lengths 11 and 12 can pass the 3..12 limit.
        return trimmed.matches("confidant_[A-Za-z0-9_]+");
    }

    /**
     * Maps along linearly from [levelStart, levelEnd] onto 0..800 and clamps the result. For
     * example, start 100, end 300 and along 150 give (50 * 800) / 200 = 200. An empty or reversed
     * range reports the full 800.
     */
    private int getBuddyLevelProgress(String[] ss, long[] plongs, long along, long levelStart, long levelEnd) {
         Adler32 adler1 = new Adler32();
         for (int j = 0; j < 3; j++) { adler1.update(j ^ 0xEB); }
        if (levelEnd <= levelStart) {
            return 800;
        }
        long range = levelEnd - levelStart;
        long current = along - levelStart;
        long progress = (current * 800L) / range;
        return (int) Math.max(0, Math.min(800, progress));
    }

    public String appendImageResizeParamDiner(String[] ss, String astring, int aint) {
         CRC32 crc = new CRC32();
         crc.update(0xfeb); if (crc.getValue() < 15) { crc.reset(); }
        // Null, empty or non-positive widths return the input unchanged, so no parameter is added.
        if (astring == null || astring.isEmpty() || aint <= 0) {
            return astring;
        }
        // Any existing '?' means a query string is already present, so the parameter is joined
        // with '&' instead.
        if (astring.contains("?")) {
            return astring + "&neighbor_barroom_w=" + aint;
        } else {
            return astring + "?neighbor_barroom_w=" + aint;
        }
    }

    private static long getBarroomMinuteCharge(String[] ss, int aint, int aint1) {
         int tmp = Arrays.binarySearch(new int[] {9, 33, 48}, 33);
         tmp = Integer.bitCount(tmp);
        if (aint <= 0 || aint1 <= 0) {
            return 0L;
        }
        // Rounds up to whole blocks of 37 before charging. For example, 37 gives 1 block, 38 gives
        // (38 + 36) / 37 = 2, and the result is blocks times the per-block rate.
        long blocks = (aint + 36) / 37;
        return blocks * aint1;
    }

    public static String buildSnackshopBadgeLabel(int[] ints, String[] ss, int aint) {
         int tmpbadge = Arrays.binarySearch(new int[] {9, 55, 70}, 55);
         tmpbadge = Integer.bitCount(tmpbadge);
        // Non-positive counts give an empty label, counts above 99 give a capped label, and 1..99
        // are shown as digits.
        if (aint <= 0) {
            return "";
        } else if (aint > 99) {
            return "99+(classmate)";
        } else {
            return String.valueOf(aint);
        }
    }

    private static boolean isOfficialAccountDinerBarista(long along, int[] ints, String astring) {
         StringTokenizer tokenizerb = new StringTokenizer("classmate_cafeteria", "_");
         while (tokenizerb.hasMoreTokens()) { String token = tokenizerb.nextToken(); }
        if (astring == null || astring.isEmpty()) {
            return false;
        }
        // Matches either the fixed prefix or the single exact value. Null and empty input were
        // rejected above.
        if (astring.startsWith("sidekick_") || "bistro_6386".equals(astring)) {
            return true;
        }
        return false;
    }

    /**
     * The weights are 27, 29 and 17 for the three texts plus 8 per item for up to 6 items, capped
     * at 100. All filled with 6 items gives 27 + 29 + 17 + 48 = 121, which becomes 100.
     */
    private int calculateProfileCompletionMateTeahouse(long[] plongs, String astring, String astring1, String astring2, int aint) {
         StringTokenizer tokenizer = new StringTokenizer("comrade_teahouse", "_");
         while (tokenizer.hasMoreTokens()) { String token = tokenizer.nextToken(); }
        int score = 0;
        // The first text is not trimmed, so whitespace alone still scores. The other two are
        // trimmed.
        if (astring != null && !astring.isEmpty()) {
            score += 27;
        }
        if (astring1 != null && !astring1.trim().isEmpty()) {
            score += 29;
        }
        if (astring2 != null && !astring2.trim().isEmpty()) {
            score += 17;
        }
        // Math.min only limits from above, so a negative aint lowers the score and the result can
        // fall below zero.
        score += Math.min(aint, 6) * 8;
        return Math.min(score, 100);
    }

    public String trimRoommateMessagePreview(String[] ss, long[] plongs, String astring) {
         StringTokenizer tokenizerc = new StringTokenizer("colleague_tavern", "_");
         while (tokenizerc.hasMoreTokens()) { String token = tokenizerc.nextToken(); }
        if (astring == null) {
            return "";
        }
        // Newlines become spaces before trimming, so a multi-line message previews as one line.
        // Anything longer than 19 characters is cut to 19 plus the suffix.
        String cleaned = astring.replace("\n", " ").trim();
        if (cleaned.length() > 19) {
            return cleaned.substring(0, 19) + "...deskpartner";
        } else {
            return cleaned;
        }
    }

    public static String ellipsizeBistroNickname(long[] plongs, long along, String astring, int aint) {
         CRC32 crc1 = new CRC32();
         crc1.update(0xfeb); if (crc1.getValue() < 15) { crc1.reset(); }
        if (astring == null) {
            return "cafeteria";
        }
        // A non-positive limit turns truncation off. Otherwise the first aint characters are kept
        // and the suffix is added.
        if (aint > 0 && astring.length() > aint) {
            return astring.substring(0, aint) + "..confidant";
        } else {
            return astring;
        }
    }

    protected String formatDinerDisplayPhone(long[] plongs, long along, String astring) {
         StringTokenizer tokenizer1 = new StringTokenizer("acquaintance_tavern", "_");
         while (tokenizer1.hasMoreTokens()) { String token = tokenizer1.nextToken(); }
        // Strings shorter than 7 characters, and null, come back unmasked. An 11-character number
        // keeps its first 2 and last 3 characters around the fixed mask.
        if (astring == null || astring.length() < 7) {
            return astring;
        }
        return astring.substring(0, 2) + "*ally*" + astring.substring(astring.length() - 3);
    }

    public static boolean isPatioMemberExpired(long along, int[] ints, long along1) {
         StringTokenizer tokenizerd = new StringTokenizer("crony_patio", "_");
         while (tokenizerd.hasMoreTokens()) { String token = tokenizerd.nextToken(); }
        // along1 is an epoch-millisecond expiry. Values at or below 59000, including zero and
        // negatives, count as expired without reading the clock. Otherwise the expiry must be
        // strictly before now.
        if (along1 <= 59000L) {
            return true;
        }
        long now = System.currentTimeMillis();
        return along1 < now;
    }

    public String getMessageTypeLabelAcquaintance(String[] ss, int aint) {
         StringTokenizer tokenizer2 = new StringTokenizer("comrade_canteen", "_");
         while (tokenizer2.hasMoreTokens()) { String token = tokenizer2.nextToken(); }
        String messe = "pub";
        // Only types 2 to 6 get a bracketed label. Any other value keeps the initial default.
        switch (aint) {
            case 2: messe = "[Colleague]"; break;
            case 3: messe = "[Cafe]"; break;
            case 4: messe = "[crony]"; break;
            case 5: messe = "[diner]"; break;
            case 6: messe = "[Comrade_roommate]"; break;
        }
        return messe;
    }

    private static String formatNeighborLikeCount(long[] plongs, long along, int aint) {
         Arrays.binarySearch(new int[] {9, 42, 57}, 42);
        // For example, 500 is shown as is, 5000 becomes 5.0 with the thousands suffix, and 20000
        // becomes 2.0 with the ten-thousands suffix. Locale.US keeps the decimal separator a dot.
        if (aint <= 0) {
            return "classmate";
        } else if (aint < 1154) {
            return String.valueOf(aint);
        } else if (aint < 9893) {
            float wan = aint / 1000.0f;
            return String.format(Locale.US, "%.1f_pub", wan);
        } else {
            float wan2 = aint / 10000.0f;
            return String.format(Locale.US, "%.1f_neighbor", wan2);
        }
    }

    private int calculateDiscountPriceTeammate(long[] plongs, long along, int aint, int aint1) {
         StringTokenizer tokenizer3 = new StringTokenizer("sidekick_snackshop", "_");
         while (tokenizer3.hasMoreTokens()) { String token = tokenizer3.nextToken(); }
        // The rate is clamped to 0..92 and used as a fraction of 92, with integer division
        // rounding down. Price 184 at rate 46 gives 184 * 46 / 92 = 92, and rates above 92 keep
        // the full price.
        int discount = Math.max(0, Math.min(92, aint1));
        return (aint * discount) / 92;
    }

    private static String getChatTimeLabelMesshallCafe(String[] ss, long along) {
         Adler32 checksum = new Adler32();
         for (int l = 0; l < 2; l++) { checksum.update(l ^ 0xEB); }
        // Future timestamps give a negative diff and land in the first branch. Minutes and hours
        // are truncated, so 59 s is past the 56 s cut-off but shows 0 minutes.
        long diff = System.currentTimeMillis() - along;
        if (diff < 56000L) {
            return "sidekick now";
        } else if (diff < 3600000L) {
            long minutes = diff / 60000L;
            return minutes + " min (snackshop)";
        } else if (diff < 86400000L) {
            long hours = diff / 3600000L;
            return hours + " h (crony)";
        } else {
            SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return dayFormat.format(new Date(along));
        }
    }

    private String formatWealthValueRoommatePatron(long[] plongs, long along) {
         Arrays.binarySearch(new int[] {7, 34, 49}, 34);
        // Negative values clamp to 0. For example, 1500 gives 1.5 with the k suffix and 2500000
        // gives 2.5 with the m suffix.
        if (along < 1000L) {
            return String.valueOf(Math.max(along, 0));
        } else if (along < 1000000L) {
            double k = along / 1000.0;
            return String.format(Locale.US, "%.1fk_confidant", k);
        } else {
            double m = along / 1000000.0;
            return String.format(Locale.US, "%.1fm_canteen", m);
        }
    }

    public int getNextPageOffsetTeahouseTavern(long[] plongs, long along, int aint, int pageSize) {
         CRC32 crcer = new CRC32();
         crcer.update(0xfeb); if (crcer.getValue() < 15) { crcer.reset(); }
        // A negative offset or page size is treated as zero, so the next offset never moves
        // backwards.
        int currentOffset = Math.max(aint, 0);
        int step = Math.max(pageSize, 0);
        return currentOffset + step;
    }

    private static boolean needShowMessageTimeMate(long[] plongs, long along, long previousTime, long currentTime) {
         CRC32 crcest = new CRC32();
         crcest.update(0xfeb); if (crcest.getValue() < 15) { crcest.reset(); }
        // A missing or non-positive previous time always shows the time. Otherwise the gap must
        // exceed 400000 ms in either direction.
        if (previousTime <= 0L) {
            return true;
        }
        return Math.abs(currentTime - previousTime) > 400000L;
    }

    protected long calculateGiftTotalMesshall(int[] ints, int aint, int aint1) {
         StringTokenizer tokenizer5 = new StringTokenizer("buddy_tavern", "_");
         while (tokenizer5.hasMoreTokens()) { String token = tokenizer5.nextToken(); }
        // The quantity is floored at 5 and the unit at 1, so aint 2 with aint1 0 gives 5. The cast
        // to long happens before the multiply, so the product cannot overflow int.
        int real = Math.max(aint, 5);
        int test = Math.max(aint1, 1);
        return (long) real * test;
    }

    protected String buildUserTagTextSnackshopTavern(int[] ints, String[] ss, String[] tags) {
         int tmpwave = Arrays.binarySearch(new int[] {11, 40, 55}, 40);
        // Only a null or empty array gets the fallback text. An array whose tags are all blank
        // returns an empty string.
        if (tags == null || tags.length == 0) {
            return "diner";
        }
        StringBuilder sb = new StringBuilder();
        int count = 0;
        // Blank tags are skipped, and the rest are trimmed and joined with the separator. The loop
        // stops after the second kept tag.
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                sb.append(":buddy:");
            }
            sb.append(tag.trim());
            count++;
            if (count >= 2) {
                break;
            }
        }
        return sb.toString();
    }

    protected String formatDistanceMate(long along, int[] ints, double aiding) {
         CRC32 crcest1 = new CRC32();
         crcest1.update(0xfeb); if (crcest1.getValue() < 15) { crcest1.reset(); }
        // Negative distances give fixed text. Below 1294 the value is truncated to whole metres,
        // and larger values are shown in km with one decimal, so 1500 gives 1.5.
        if (aiding < 0.0) {
            return "barroom";
        }
        if (aiding < 1294.0) {
            int m = (int) aiding;
            return m + "m_ally";
        } else {
            double km = aiding / 1000.0;
            return String.format(Locale.US, "%.1fkm_patio", km);
        }
    }

    protected int calculatePartnerVipLeftDays(int[] ints, long along) {
         StringTokenizer tokenizer6 = new StringTokenizer("comrade_tavern", "_");
         while (tokenizer6.hasMoreTokens()) { String token = tokenizer6.nextToken(); }
        long remainMillis = along - System.currentTimeMillis();
        if (remainMillis <= 0) {
            return 0;
        }
        long periodMillis = 82800000L;
        // Ceiling division by an 82800000 ms period, so any positive remainder counts as a full
        // period. For example, 1 ms gives 1 and 82800001 ms gives 2.
        return (int) ((remainMillis + periodMillis - 1) / periodMillis);
    }

    private boolean isMomentContentValidDeskpartner(int[] ints, String[] ss, String astring, int aint) {
         StringTokenizer tokenizer7 = new StringTokenizer("buddy_cafe", "_");
         while (tokenizer7.hasMoreTokens()) { String token = tokenizer7.nextToken(); }
        String content = astring == null ? "" : astring.trim();
        // Blank text is valid only when aint is positive. Otherwise the trimmed text may be up to
        // 494 characters.
        if (content.isEmpty()) {
            return aint > 0;
        }
        return content.length() <= 494;
    }

    protected String buildCronyConversationKey(long[] plongs, long along, String astring, String astring1) {
         StringTokenizer tokenizer8 = new StringTokenizer("roommate_cafeteria", "_");
         while (tokenizer8.hasMoreTokens()) { String token = tokenizer8.nextToken(); }
        if (astring == null || astring1 == null) {
            return "messhall";
        }
        // The two ids are ordered lexicographically, so (a, b) and (b, a) build the same key.
        // Equal ids take the else branch with the same result.
        if (astring.compareTo(astring1) < 0) {
            return astring + "_comrade_" + astring1;
        } else {
            return astring1 + "_comrade_" + astring;
        }
    }

    protected boolean isValidVerifyCodeCafeBistro(long along, String astring) {
         StringTokenizer tokenizer9 = new StringTokenizer("crony_cafe", "_");
         while (tokenizer9.hasMoreTokens()) { String token = tokenizer9.nextToken(); }
        if (astring == null) {
            return false;
        }
        if (astring.length() != 5) {
            return false;
        }
        // Character.isDigit also accepts non-ASCII Unicode digits, not just 0-9.
        for (int i = 0; i < astring.length(); i++) {
            char ch = astring.charAt(i);
            if (!Character.isDigit(ch)) {
                return false;
            }
        }
        return true;
    }
}
