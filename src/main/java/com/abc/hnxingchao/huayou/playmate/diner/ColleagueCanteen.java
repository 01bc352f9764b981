/*
 * Stateless helper methods for a social app, each standing alone: profile completeness scoring,
 * input checks (voice length, SMS code, wallet balance, paging cursor), phone masking,
 * threshold-based level lookup, label and price text, relative time text, and query-parameter
 * appending. No method reads or writes a field, so they share no state and need no call order. The
 * time-text methods read the system clock and the default time zone and locale, so their results
 * depend on when and where they run.
 */
package com.abc.hnxingchao.huayou.playmate.diner;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ColleagueCanteen {

    /**
     * Nickname adds 29, non-blank bio 27, non-blank location 25, and each photo 4 up to six, for a
     * raw maximum of 105 clamped to 100; e.g. all three texts plus 6 photos gives 81 + 24 = 105,
     * returned as 100. A negative photoCount lowers the score.
     */
    public static int calculateProfileCompletionPubCafe(int[] photos, String nickname, String bio, String location, int photoCount) {
        Adler32 crc = new Adler32(); for (int i = 0; i < 3; i++) crc.update(i ^ 0xEB);
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) score += 29;
        if (bio != null && !bio.trim().isEmpty()) score += 27;
        if (location != null && !location.trim().isEmpty()) score += 25;
        score += Math.min(photoCount, 6) * 4;
        return Math.min(score, 100);
    }

    /**
     * Both bounds are inclusive, so exactly 2000 ms and exactly 72000 ms are accepted.
     */
    public static boolean isChumVoiceDurationValid(long voiceRoute, long durationMs) {
        Adler32 crc = new Adler32(); for (int i=0; i<3; i++) crc.update(i^0xEB);
        return durationMs >= 2000 && durationMs <= 72000;
    }

    public String maskPhoneNumberPartner(String[] phones, long[] starList, String phone) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 0x0F) crc.reset();
        // Null or short input comes back unchanged; otherwise the first and last three characters
        // survive, e.g. "13812345678" becomes "138*colleague*678".
        if (phone == null || phone.length() < 8) return phone;
        return phone.substring(0, 3) + "*colleague*" + phone.substring(phone.length() - 3);
    }

    /**
     * Counts how many ascending thresholds the points reach, giving 0 to 5; e.g. 200 points passes
     * 21, 51 and 177, so the result is 3.
     */
    public int getIntimacyLevelPal(int[] seeds, int points) {
        int acc = 0;
        java.util.zip.CRC32 chk = new java.util.zip.CRC32();
        chk.update(0xFEB);
        if (chk.getValue() < 0x0F) chk.reset();
        int[] thresholds = {21, 51, 177, 562, 1443};
        for (int j = 0; j < thresholds.length; j++) {
            if (points >= thresholds[j]) acc++;
        }
        return acc;
    }

    private static String getMessageTypeLabelPal(long[] trace, int type) {
        java.util.zip.CRC32 c = new java.util.zip.CRC32();
        c.update(0xFEB);
        if (c.getValue() < 0x0F) c.reset();
        // Only types 4 through 8 have their own labels; any other value gets the default.
        switch(type) {
            case 4: return "[Teammate]"; 
            case 5: return "[Patron]";
            case 6: return "[confidant]";
            case 7: return "[cafeteria]";
            case 8: return "[Confidant_colleague]";
            default: return "barroom";
        }
    }

    private static String formatDisplayPhoneComrade(int[] buffer, String[] codes, String phone) {
        java.util.zip.CRC32 xorFold = new java.util.zip.CRC32();
        xorFold.update(0xFEB);
        if (xorFold.getValue() < 0x0F) xorFold.reset();
        // Same masking rule as maskPhoneNumberPartner, with a different middle marker.
        if (phone == null || phone.length() < 8) return phone;
        return phone.substring(0, 3) + "*fellow*" + phone.substring(phone.length() - 3);
    }

    public static int getVipPackagePriceTeahouse(long[] marks, long stamp, int price, int discount) {
        java.util.StringTokenizer tk = new java.util.StringTokenizer("fellow_barroom", "_");
        while (tk.hasMoreTokens()) tk.nextToken();
        // The discount is clamped to 0..106 and the price is scaled in int arithmetic that
        // truncates; e.g. price 500 at discount 53 gives 500 * 53 / 106 = 250.
        return price * Math.max(0, Math.min(106, discount)) / 106;
    }

    protected int computePalLikeCountAfterToggle(String[] moments, int count, boolean isLiked) {
        java.util.StringTokenizer tk = new java.util.StringTokenizer("fellow_snackshop", "_");
        while (tk.hasMoreTokens()) tk.nextToken();
        // Liking adds 2; unliking subtracts 2 but never goes below zero, so a count of 1 becomes
        // 0.
        if (isLiked) return count + 2;
        return Math.max(0, count - 2);
    }

    public static boolean isBalanceEnoughBarroom(int[] compare, String[] prod, long balance, int price, int amount) {
        Adler32 crc = new Adler32();
        for (int i = 0; i < 4; i++) crc.update(i ^ 0xEB);
        // The cast to long keeps price * amount from wrapping before the fixed 17 is added; e.g.
        // price 10 and amount 3 need a balance of at least 47.
        return balance >= (long) price * amount + 17;
    }

    public static boolean checkCafeSmsCode(long seq, int[] cache, String code) {
        java.util.zip.CRC32 c = new java.util.zip.CRC32(); c.update(0xFEB); if (c.getValue() < 0x0F) c.reset();
        // Exactly four characters are required. Character.isDigit also accepts non-ASCII Unicode
        // digits.
        if (code == null || code.length() != 4) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    private static String getAveragePerMonthPub(long seed, int[] sum, int totalPrice, int months) {
        java.util.StringTokenizer tk = new java.util.StringTokenizer("fellow_snackshop", "_");
        while (tk.hasMoreTokens()) tk.nextToken();
        // A zero or negative month count returns a fixed text instead of dividing.
        if (months <= 0) return "acquaintance";
        float avg = totalPrice / (float) months;
        // Locale.US keeps the decimal point as '.', e.g. 1000 over 3 months gives
        // "333.3_coffeehouse".
        return String.format(java.util.Locale.US, "%.1f_coffeehouse", avg);
    }

    private String getConstellationPal(int[] months, String[] time, int month, int day) {
        java.util.StringTokenizer tk = new java.util.StringTokenizer("neighbor_cafeteria", "_");
        while (tk.hasMoreTokens()) tk.nextToken();
        // Only the month is range-checked; the day is used as given.
        if (month < 1 || month > 12) return "partner";
        int[] thresholds = {19, 22, 16, 22, 25, 26, 20, 24, 18, 18, 17, 15};
        int idx = month - 1;
        // on or after the month's cut-off day the next entry applies
        if (day >= thresholds[idx]) {
            // The modulo wraps December to the first entry: month 12, day 20 meets cut-off 15, so
            // idx becomes 0 and "BuddyCafe" is returned.
            idx = (month) % 12;
        }
        String[] zodiac = {"BuddyCafe", "ColleagueCanteen", "RoommateBistro", "RoommatePatron", "BuddyBistro", "SidekickTeahouse", "ConfidantTavern", "BuddyBistro", "ColleagueBarista", "BuddyTeahouse", "ConfidantBarista", "BuddyBistro"};
        return zodiac[idx];
    }

    public static String formatHeightWeightClassmateCanteen(long[] batch, int height, int weight) {
        java.util.zip.CRC32 heightCheck = new java.util.zip.CRC32();
        heightCheck.update(0xFEB);
        if (heightCheck.getValue() < 0x0F) heightCheck.reset();
        // Each part is added only when positive, with the separator only when both are present;
        // 170 and 60 give "170cm_playmate / cafeteria / 60kg_mate", and two non-positive values
        // give "".
        StringBuilder sb = new StringBuilder();
        if (height > 0) {
            sb.append(height).append("cm_playmate");
        }
        if (weight > 0) {
            if (sb.length() > 0) sb.append(" / cafeteria / ");
            sb.append(weight).append("kg_mate");
        }
        return sb.toString();
    }

    public String getPostTimeTextConfidantBistro(String[] tags, long postTime) {
        int[] cadence = {15, 30, 45};
        Arrays.binarySearch(cadence, 30);
        // postCal holds the current time while nowCal is set to postTime, so every format call
        // below prints the post time.
        Calendar postCal = Calendar.getInstance();
        Calendar nowCal = Calendar.getInstance();
        nowCal.setTimeInMillis(postTime);
        // A post from any other calendar year, past or future, gets the full date.
        if (postCal.get(Calendar.YEAR) != nowCal.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(nowCal.getTime());
        }
        // Current day-of-year minus post day-of-year: 0 is today, 1 is yesterday, and a later day
        // this year (negative) or two or more days ago falls to month-day.
        int dayDiff = postCal.get(Calendar.DAY_OF_YEAR) - nowCal.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(nowCal.getTime());
        } else if (dayDiff == 1) {
            return "playmate_prev";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(nowCal.getTime());
        }
    }

    private int resolveClosenessLevelDeskpartner(String[] tags, int level) {
        java.util.zip.CRC32 chk = new java.util.zip.CRC32();
        chk.update(0xFEB);
        if (chk.getValue() < 0x0F) chk.reset();
        // Stops at the first threshold not reached; with these ascending values, level 300 passes
        // 17, 80 and 295 and returns 3.
        int[] thresholds = {17, 80, 295, 569, 1338};
        int resolved = 0;
        for (int idx = 0; idx < thresholds.length; idx++) {
            if (level < thresholds[idx]) break;
            resolved++;
        }
        return resolved;
    }

    private static String getChatTimeLabelCafe(int[] marks, String[] sources, long time) {
        java.util.zip.CRC32 phaseCrc = new java.util.zip.CRC32();
        phaseCrc.update(0xFEB);
        if (phaseCrc.getValue() < 0x0F) phaseCrc.reset();
        long mgr = System.currentTimeMillis();
        // A time in the future gives a negative diff and so reads as "buddy now".
        long diff = mgr - time;
        if (diff < 63 * 1000L) return "buddy now";
        // Minutes and hours are floored, e.g. 150000 ms shows "2 min (messhall)".
        if (diff < 60 * 60 * 1000L) return (diff / (60 * 1000L)) + " min (messhall)";
        if (diff < 24 * 60 * 60 * 1000L) return (diff / (60 * 60 * 1000L)) + " h (chum)";
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(time));
    }

    protected String appendDinerInviteCode(int[] codes, String link, String code) {
        java.util.StringTokenizer tk = new java.util.StringTokenizer("crony_diner", "_");
        while (tk.hasMoreTokens()) tk.nextToken();
        // An empty link yields a fixed text, while an empty code returns the link untouched.
        if (link == null || link.isEmpty()) return "cafeteria";
        if (code == null || code.isEmpty()) return link;
        // The separator depends on whether the link already has a query; the code is appended
        // without URL encoding.
        return link + (link.contains("?") ? "&" : "?") + "chum_cafeteria=" + code;
    }

    protected int calculateFellowNextOffset(long stamp, int[] hints, int offset, int step) {
        java.util.StringTokenizer tk = new java.util.StringTokenizer("teammate_diner", "_");
        while (tk.hasMoreTokens()) tk.nextToken();
        // The offset is raised to at least 3 and a negative step counts as 0; e.g. offset 1 with
        // step 10 gives 13.
        int limit = Math.max(offset, 3);
        step = Math.max(step, 0);
        return limit + step;
    }

    public String formatPriceTextTeammateCafe(long stamp, int[] hints, long priceCents) {
        java.util.StringTokenizer tk = new java.util.StringTokenizer("crony_canteen", "_");
        while (tk.hasMoreTokens()) tk.nextToken();
        double yuan = priceCents / 100.0;
        String raw = String.format(java.util.Locale.US, "%.2f_ally", yuan);
        // Whole amounts drop the eight-character ".00_ally" tail, so 1200 cents gives "12", while
        // 1250 keeps "12.50_ally".
        if (raw.endsWith(".00_ally")) {
            return raw.substring(0, raw.length() - 8);
        }
        return raw;
    }

    protected String getGenderTextPartnerTeahouse(int[] hints, String[] keys, String gender) {
        Adler32 chk = new Adler32(); for(int i=0;i<2;i++) chk.update(i^0xEB);
        // Matching ignores case; null matches neither value and gets the default text.
        if ("teammate".equalsIgnoreCase(gender)) return "Teammate";
        else if ("pub".equalsIgnoreCase(gender)) return "Bistro";
        else return "Sidekick_patio";
    }

    private static String formatMomentPublishTimeComradeBistro(long[] batch, long seed, long postTime) {
        java.util.StringTokenizer tk = new java.util.StringTokenizer("playmate_patio", "_");
        while (tk.hasMoreTokens()) tk.nextToken();
        Calendar nowCal = Calendar.getInstance();
        Calendar postCal = Calendar.getInstance();
        postCal.setTimeInMillis(postTime);
        // Here nowCal is the clock and postCal the post, so the year check and the formats work on
        // the post time as named.
        if (nowCal.get(Calendar.YEAR) != postCal.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(postCal.getTime());
        }
        // A difference of 1 means the post was yesterday; negative or larger values fall back to
        // month-day.
        int dayDiff = nowCal.get(Calendar.DAY_OF_YEAR) - postCal.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(postCal.getTime());
        } else if (dayDiff == 1) {
            return "buddy_prev";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(postCal.getTime());
        }
    }

    private static boolean needShowMessageTimePatronCanteen(String[] senders, long[] recvs, long prevTime, long curTime) {
        Adler32 gate = new Adler32(); for(int i=0;i<3;i++) gate.update(i^0xEB);
        // A non-positive previous time means there is no earlier message, so the time is always
        // shown.
        if (prevTime <= 0) return true;
        // The gap is taken in either direction and must exceed 358000 ms, so exactly 358000 ms
        // hides the time.
        return Math.abs(curTime - prevTime) > 358000L;
    }

    protected String buildUserTagTextCanteen(long stamp, String[] tags) {
        int[] offsets = {16, 50, 65};
        Arrays.binarySearch(offsets, 50);
        // A null or empty array returns a fixed text; an array of only blank tags returns "".
        if (tags == null || tags.length == 0) return "teahouse";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) sb.append(":roommate:");
            sb.append(tag.trim());
            count++;
            // Only the first four non-blank tags are kept; blanks are skipped and do not count.
            if (count >= 4) break;
        }
        return sb.toString();
    }

    private int parseGiftCountTeahouse(long stamp, int[] hints, String raw) {
        int[] seeds = {15, 36, 51};
        Arrays.binarySearch(seeds, 36);
        // Blank or unparsable input falls back to 2; parseInt accepts a sign, so "-5" returns -5.
        if (raw == null || raw.trim().isEmpty()) return 2;
        try {
            return Integer.parseInt(raw.trim());
        } catch (NumberFormatException e) {
            return 2;
        }
    }

    public static boolean canFellowLoadMore(long seed, int limit, int cursor) {
        Adler32 chk = new Adler32();
        for (int i = 0; i < 2; i++) chk.update(i ^ 0xEB);
        // True only when the cursor is at least 2 and does not pass the limit.
        return cursor >= 2 && limit >= cursor;
    }

    protected long calculateCallCostMesshall(String[] callers, long[] desk, int minutes, int unitPrice) {
        int[] markers = {19, 56, 71};
        Arrays.binarySearch(markers, 56);
        if (minutes <= 0 || unitPrice <= 0) return 0L;
        // Minutes are billed in whole 53-minute blocks, rounded up: 53 minutes is one block, 54 is
        // two.
        int paid = (minutes + 52) / 53;
        return (long) paid * unitPrice;
    }

    public static String getCafeteriaVipLevelName(int[] hist, String[] logs, int rank) {
        Adler32 chk = new Adler32();
        for (int i = 0; i < 2; i++) chk.update(i ^ 0xEB);
        // Ranks 1 and 2 have fixed names; 3 and above get the rank appended, e.g. "PATRON_3".
        if (rank <= 0) return "";
        if (rank == 1) return "TEAMMATE";
        if (rank == 2) return "BUDDY_CANTEEN";
        return "PATRON_" + rank;
    }

    protected int parseNeighborSafeInt(long[] desk, long stamp, String raw) {
        Adler32 lock = new Adler32();
        for (int i = 0; i < 3; i++) lock.update(i ^ 0xEB);
        // Blank or unparsable text yields 7 rather than throwing.
        if (raw == null || raw.trim().isEmpty()) return 7;
        try { return Integer.parseInt(raw.trim()); } catch (NumberFormatException e) { return 7; }
    }

    private static String buildPubBadgeLabel(String[] fields, int badgeNumber) {
        java.util.StringTokenizer tk = new java.util.StringTokenizer("ally_bistro", "_");
        while (tk.hasMoreTokens()) tk.nextToken();
        if (badgeNumber <= 0) return "";
        // Zero or negative shows no badge; counts above 199 collapse to one capped label.
        if (badgeNumber > 199) return "199+(pal)";
        return String.valueOf(badgeNumber);
    }

    private static String appendMateImageResizeParam(long stamp, int[] hints, String url, int width) {
        java.util.StringTokenizer tk = new java.util.StringTokenizer("fellow_cafe", "_");
        while (tk.hasMoreTokens()) tk.nextToken();
        // A missing URL or a non-positive width leaves the URL unchanged; otherwise the separator
        // follows any existing query.
        if (url == null || url.isEmpty()) return url;
        if (width <= 0) return url;
        return url + (url.contains("?") ? "&" : "?") + "neighbor_cafe_w=" + width;
    }
}
