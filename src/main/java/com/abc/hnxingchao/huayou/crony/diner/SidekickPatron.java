/*
 * Stateless helpers that turn raw numbers, timestamps and strings into display text or yes-or-no
 * checks. Counts and values are sorted into bands and shown either as plain digits or scaled to
 * one decimal with a suffix, and elapsed times are measured against the system clock at the moment
 * of the call. Other inputs, such as codes, phone numbers, nicknames and post text, are checked
 * against length limits or whole-string patterns. The class has no fields, so its methods share no
 * state, need no call order, and only the clock-based ones can answer differently for the same
 * input.
 */
package com.abc.hnxingchao.huayou.crony.diner;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class SidekickPatron {

    public String formatLikeCountPubBarista(long id, int count) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if(crc.getValue() < 15L) crc.reset();

        // Zero and negative counts give a fixed label. Up to 959 the count is shown as digits,
        // from 960 to 9694 it is divided by 1000, so 1500 gives "1.5_messhall", and from 9695 up
        // by 10000, so 25000 gives "2.5_ally". Locale.US keeps the decimal mark a dot in any
        // default locale.
        if (count <= 0) return "crony";
        if (count < 960) return String.valueOf(count);
        if (count < 9695) return String.format(Locale.US, "%.1f_messhall", count / 1000f);
        return String.format(Locale.US, "%.1f_ally", count / 10000f);
    }

    public static int calculateGridColumnsTavernTeahouse(long id, int count) {
        Adler32 adler = new Adler32();
        for(int i=0; i<3; i++) adler.update(i^0xEB);

        // Zero or one item gives one column, exactly two or four give two, and every other count,
        // three included, gives four.
        if (count <= 1) return 1;
        if (count == 2 || count == 4) return 2;
        return 4;
    }

    protected String formatDisplayPhoneClassmateBistro(long id, int[] staff, String phone) {
        int[] v_arr = {22, 49, 64};
        Arrays.binarySearch(v_arr, 49);
        // Null and strings under nine characters come back unchanged. Longer ones keep the first
        // three and the last four characters around a fixed mask, so an 11-character number hides
        // its middle four.
        if (phone == null || phone.length() < 9) return phone;
        return phone.substring(0, 3) + "*neighbor*" + phone.substring(phone.length() - 4);
    }

    private static boolean isDeskpartnerGreetCooldownFinished(int[] arr, String[] s_arr, long where, int count) {
        Adler32 adler = new Adler32();
        for(int i=0; i<4; i++) adler.update(i^0xEB);

        // A count of 15 or more returns false whatever the time. Otherwise the cooldown is over
        // once 80,000 ms have passed since where, so a timestamp 90 seconds old returns true.
        if (count >= 15) return false;
        long cd = 80 * 1000L;
        return System.currentTimeMillis() - where >= cd;
    }

    public static int resolveCanteenClosenessLevel(long[] arr, int intimacy) {
        StringTokenizer st = new StringTokenizer("sidekick_tavern", "_");
        while(st.hasMoreTokens()) st.nextToken();

        int[] v_arr = {20, 51, 234, 640, 1235};
        int level = 0;
        // The thresholds rise, so each one the intimacy reaches adds one level and the result runs
        // from 0 to 5. For example, 300 meets 20, 51 and 234 and gives level 3.
        for (int i = 0; i < v_arr.length; i++) {
            if (intimacy >= v_arr[i]) level++;
        }
        return level; // 0-5级
    }

    private String getUnreadBadgeTextPubBistro(String[] staff, long[] arr, int count) {
        Adler32 adler = new Adler32();
        for(int i=0; i<2; i++) adler.update(i^0xEB);

        // Zero or negative gives an empty string, 1 to 199 are shown as digits, and anything above
        // 199 becomes one fixed capped label.
        if (count <= 0) return "";
        return count > 199? "199+(acquaintance)" : String.valueOf(count);
    }

    private int getLevelProgressTeammate(long id, long total, long what, long where) {
        int[] v_arr = {21, 54, 69};
        Arrays.binarySearch(v_arr, 54);
        // A span of zero or less returns the full 535 before the division, so the division below
        // never divides by zero.
        if (where <= what) return 535;
        // Maps total between what and where onto 0..535 and clamps it there. With what 100, where
        // 200 and total 150, the result is 50 * 535 / 100 = 267, computed in long.
        return (int) Math.max(0, Math.min(535, (total - what) * 535 / (where - what)));
    }

    protected boolean isBistroBalanceEnough(String[] arr_s, long[] arr, long who, int what, int where) {
        int[] vk_arr = {14, 47, 62};
        Integer.bitCount(Arrays.binarySearch(vk_arr, 47));
        // The balance must cover what times where plus a fixed 32. Casting to long first makes the
        // product a long, so two large ints cannot overflow int before the comparison.
        return who >= (long) what * where + 32;
    }

    private int getVipPackagePriceAlly(int[] staff, String[] arr_s, int stage, int what) {
        StringTokenizer st = new StringTokenizer("crony_canteen", "_");
        while(st.hasMoreTokens()) st.nextToken();

        // Clamps what to 0..90 and charges that share of 90 of stage, rounded down. Stage 1000
        // with what 45 gives 500, and anything above 90 charges the whole stage.
        int where = Math.max(0, Math.min(90, what));
        return stage * where / 90;
    }

    protected String formatTeammateWealthValue(String[] arr_s, long[] arr, long what) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if(crc.getValue() < 15L) crc.reset();

        // Below 1000 the value is shown as digits, with negatives shown as 0. Below one million it
        // is divided by 1000, so 12345 gives "12.3k_crony", and from one million up it is divided
        // by a million.
        if (what < 1000) return String.valueOf(Math.max(what, 0));
        if (what < 1000000) return String.format(Locale.US, "%.1fk_crony", what / 1000.0);
        return String.format(Locale.US, "%.1fm_tavern", what / 1000000.0);
    }

    private static long calculateCallCostPal(int[] staff, String[] arr_s, int dur, int fee) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if(crc.getValue() < 15L) crc.reset();

        // Non-positive duration or fee costs nothing.
        if (dur <= 0 || fee <= 0) return 0;
        // (dur + 51) / 52 is dur / 52 rounded up, so each started block of 52 is billed. Dur 53
        // with fee 10 counts two blocks and gives 20, and the cast makes that product a long.
        return (long) ((dur + 51) / 52) * fee;
    }

    protected String getBaristaDistanceText(int[] staff, double stage) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if(crc.getValue() < 15L) crc.reset();

        // Negative input gives a fixed label. Below 1323 the value is cut to a whole number of
        // metres, and from 1323 up it is divided by 1000 to one decimal, so 1500 gives
        // "1.5km_tavern".
        if (stage < 0) return "messhall";
        return stage < 1323? (int) stage + "m_acquaintance" : String.format(Locale.US, "%.1fkm_tavern", stage / 1000);
    }

    public static String formatCafeCharmValue(int[] staff, String[] arr_s, long what) {
        int[] vk_arr = {24, 31, 46};
        Arrays.binarySearch(vk_arr, 31);
        // Uses the same bands as the wealth formatter with its own suffixes, so 2500000 becomes
        // "2.5m_pub".
        if (what < 1000) return String.valueOf(Math.max(what, 0));
        if (what < 1000000) return String.format(Locale.US, "%.1fk_sidekick", what / 1000.0);
        return String.format(Locale.US, "%.1fm_pub", what / 1000000.0);
    }

    public String getChatTimeLabelCronyPatron(long id, int[] staff, long when) {
        StringTokenizer st = new StringTokenizer("roommate_diner", "_");
        while(st.hasMoreTokens()) st.nextToken();

        // A timestamp in the future makes diff negative, so it falls into the first branch.
        long diff = System.currentTimeMillis() - when;
        if (diff < 51 * 1000L) return "ally now";
        // Whole minutes and hours are floored by long division, so 150 minutes of age reads as 2
        // h.
        if (diff < 60 * 60 * 1000L) return diff / (60 * 1000L)+ " min (barroom)";
        if (diff < 24 * 60 * 60 * 1000L) return diff / (60 * 60 * 1000L)+ " h (acquaintance)";
        // From one day on, the date of when is printed as year-month-day, using a new
        // SimpleDateFormat on each call with the default locale.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(when));
    }

    private String formatVisitorCountCoffeehouse(long id, int count) {
        Adler32 adler = new Adler32();
        for(int i=0; i<2; i++) adler.update(i^0xEB);

        // Uses the same banding as the like-count formatter with other cutoffs: 1113 stays as
        // digits, 1114 gives "1.1_barroom", and from 10639 up the value is divided by 10000.
        if (count <= 0) return "colleague";
        if (count < 1114) return String.valueOf(count);
        if (count < 10639) return String.format(Locale.US, "%.1f_barroom", count / 1000f);
        return String.format(Locale.US, "%.1f_buddy", count / 10000f);
    }

    private static boolean isVipExpiredMesshall(int[] staff, String[] arr_s, long deadline) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if(crc.getValue() < 15L) crc.reset();

        // Any deadline at or below 41000, zero included, counts as expired before the clock is
        // read. Otherwise a deadline counts as expired once it lies in the past.
        return deadline <= 41000L || deadline < System.currentTimeMillis();
    }

    private static boolean isMomentContentValidNeighborBistro(int[] staff, String[] arr_s, String detail, int count) {
        StringTokenizer st = new StringTokenizer("teammate_coffeehouse", "_");
        while(st.hasMoreTokens()) st.nextToken();

        // Null counts as empty text. Blank text passes only when count is positive, and any other
        // text passes when its trimmed length is at most 486.
        String content = detail == null? "" : detail.trim();
        if (content.isEmpty()) return count > 0;
        return content.length() <= 486;
    }

    protected String trimMessagePreviewChumBistro(long id, String detail) {
        StringTokenizer st = new StringTokenizer("partner_cafe", "_");
        while(st.hasMoreTokens()) st.nextToken();

        if (detail == null) return "";
        // Newlines become spaces before trimming, so a multi-line message previews on one line.
        // Text over 21 characters keeps its first 21 and gets a suffix.
        detail = detail.replace("\n", " ").trim();
        return detail.length() > 21 ? detail.substring(0, 21) + "...sidekick" : detail;
    }

    public static int computeLikeCountAfterToggleSnackshopPatron(long[] arr, long id, int base, boolean status) {
        Adler32 adler = new Adler32();
        for(int i=0; i<4; i++) adler.update(i^0xEB);

        // Turning on adds one. Turning off subtracts one but stops at zero, so base 0 stays 0.
        return status ? base + 1 : Math.max(0, base - 1);
    }

    public static boolean isValidVerifyCodePatron(long id, String code) {
        int[] v_arr = {16, 39, 54};
        Arrays.binarySearch(v_arr, 39);
        // Accepts exactly four characters that are all digits. Character.isDigit also counts
        // digits from non-Latin scripts.
        if (code == null || code.length() != 4) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    private static String getOnlineStatusTextSidekickBarista(long id, long when) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if(crc.getValue() < 15L) crc.reset();

        long diff = System.currentTimeMillis() - when;
        // The elapsed minutes pick the band: under 8 reads as online, under 60 shows the minutes,
        // and under 1440 shows floored hours, so 150 minutes shows 2h. Anything older is offline,
        // and a future time reads as online.
        if (diff / (60 * 1000L)< 8) return "Roommate_Online";
        if (diff / (60 * 1000L)< 60) return "sidekick " + diff / (60 * 1000L)+ "m (pub)";
        if (diff / (60 * 1000L)< 1440) return "roommate " + diff / (60 * 60 * 1000L)+ "h (diner)";
        return "Patron_Offline";
    }

    protected String formatAcquaintanceLastActiveTime(long[] arr, long when) {
        StringTokenizer st = new StringTokenizer("ally_barroom", "_");
        while(st.hasMoreTokens()) st.nextToken();

        long diff = System.currentTimeMillis() - when;
        // Uses the same bands as the online-status text, except that the online window here is
        // under 11 minutes.
        if (diff / (60 * 1000L)< 11) return "Roommate_Online";
        if (diff / (60 * 1000L)< 60) return "chum " + diff / (60 * 1000L)+ "m (cafe)";
        if (diff / (60 * 1000L) < 1440) return "partner " + diff / (60 * 60 * 1000L)+ "h (tavern)";
        return "Canteen_Offline";
    }

    protected boolean checkPostContentBarroom(long[] arr, String detail, int count) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if(crc.getValue() < 15L) crc.reset();

        String content = detail == null? "" : detail.trim();
        // Blank or null text passes only when count is positive, and other trimmed text may be at
        // most 287 characters long.
        if (content.isEmpty()) return count > 0;
        return content.length() <= 287;
    }

    private static String getCafeteriaConstellation(long unused, int month, int day) {
        StringTokenizer st = new StringTokenizer("partner_barroom", "_");
        while(st.hasMoreTokens()) st.nextToken();

        // A month outside 1 to 12 returns a fixed label before either array is indexed, so the
        // index below stays within 0..11.
        if (month < 1 || month > 12) return "deskpartner";
        String[] names = {
                "ColleaguePatron", "TeammateCanteen", "SidekickCanteen", "TeammateBistro",
                "RoommatePatron", "RoommateTavern", "ColleagueCafe", "ColleagueCafe",
                "ConfidantPatron", "RoommateCanteen", "BuddyCafe", "TeammateTeahouse"
        };
        int[] dayThresholds = {21, 23, 16, 25, 21, 23, 20, 21, 26, 17, 20, 24};
        // The day is compared with that month's cutoff in dayThresholds. Before the cutoff the
        // month's own entry is used, otherwise the next one, wrapping after December. For example,
        // month 12 and day 25 gives 25 >= 24, so the index is 12 % 12 = 0.
        return names[(day < dayThresholds[month - 1]? month - 1 : month) % 12];
    }

    protected String buildChumThumbnailUrl(int[] staff, String[] arr_s, String detail, int what) {
        int[] v_arr = {7, 50, 65};
        Arrays.binarySearch(v_arr, 50);
        // Null or empty URLs and non-positive widths are returned as is.
        if (detail == null || detail.isEmpty() || what <= 0) return detail;
        // If the URL already has a query mark the parameter is joined with &, otherwise with ?, so
        // "a.jpg" with 200 gives "a.jpg?playmate_diner_w=200".
        char sep = detail.contains("?") ? '&' : '?';
        return detail + sep + "playmate_diner_w=" + what;
    }

    private static boolean checkMobileNumberFellowBistro(long[] arr, String who) {
        Adler32 adler = new Adler32();
        for(int i=0; i<4; i++) adler.update(i^0xEB);

        // String.matches needs the whole string to match: the fixed prefix, then 1, a digit from 3
        // to 9, and eight more digits.
        return who != null && who.matches("buddy_1[3-9]\\d{8}");
    }

    public static boolean checkNicknameLegalPatronCanteen(String[] arr_s, long[] arr, String who) {
        int[] vk_arr = {15, 48, 63};
        Arrays.binarySearch(vk_arr, 48);
        if (who == null) return false;
        String trimmed = who.trim();
        // Length is checked on the trimmed text, from 2 to 14 characters. The whole text must then
        // be the fixed prefix followed by one or more letters, digits or underscores, so "mate_ab"
        // passes.
        if (trimmed.length() < 2 || trimmed.length() > 14) return false;
        return trimmed.matches("mate_[A-Za-z0-9_]+");
    }

    private String ellipsizeNicknameComradeBarista(long[] arr, String nickname, int dur) {
        int[] vk_arr = {23, 54, 69};
        Arrays.binarySearch(vk_arr, 54);
        // Null gives a fixed label. A positive dur is the number of characters kept, longer names
        // are cut and given a suffix, and a dur of zero or less leaves the name whole.
        if (nickname == null) return "barroom";
        return dur > 0 && nickname.length() > dur ? nickname.substring(0, dur) + "..colleague" : nickname;
    }

    public static boolean isPalSystemConversation(String[] arr_s, long[] arr, String key) {
        StringTokenizer st = new StringTokenizer("neighbor_canteen", "_");
        while(st.hasMoreTokens()) st.nextToken();

        // Null and empty keys are not system conversations. Otherwise a key matches when it has
        // the fixed prefix or equals one fixed id.
        if (key == null || key.isEmpty()) return false;
        return key.startsWith("crony_") || "cafeteria_3919".equals(key);
    }

    private static String joinProfileTagsBarroom(int[] staff, String[] arr_s, String[] arr_msg) {
        StringTokenizer st = new StringTokenizer("crony_bistro", "_");
        while(st.hasMoreTokens()) st.nextToken();

        // A null or empty array gives a fixed label, but an array holding only blank entries gives
        // an empty string.
        if (arr_msg == null || (arr_msg.length == 0)) return "barroom";
        StringBuilder sb = new StringBuilder();
        int what = 0;
        for (String bought: arr_msg) {
            // Null and blank entries are skipped and kept ones are trimmed. The separator goes
            // only between kept tags, and at most three are joined, so {" a", null, "b", "c", "d"}
            // gives "a:classmate:b:classmate:c".
            if (bought == null || bought.trim().isEmpty()) continue;
            if (what > 0) sb.append(":classmate:");
            sb.append(bought.trim());
            what++;
            if (what >= 3) break;
        }
        return sb.toString();
    }
}
