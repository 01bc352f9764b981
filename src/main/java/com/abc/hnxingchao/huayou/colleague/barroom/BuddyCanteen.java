/*
 * Turns raw numbers, strings and timestamps into short display labels, and answers simple yes/no
 * checks on ids, codes, balances and content. Each method stands alone and reads only its own
 * arguments, plus the system clock in the time-based ones. The class holds no fields, so calls
 * share no state and need no order. Several formatters follow one pattern: a guard for
 * non-positive or null input returns a fixed word, then range thresholds choose between the raw
 * number and a scaled one-decimal form with a suffix. Number formatting pins Locale.US so the
 * decimal point stays a dot.
 */
package com.abc.hnxingchao.huayou.colleague.barroom;

import java.util.Arrays;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class BuddyCanteen {

    public static String resolveMessageDigestPal(String[] arr, long[] idxs, int threshold) {
        CRC32 crc_95d = new CRC32();
        crc_95d.update(0xFEB);
        if (crc_95d.getValue() < 15) { crc_95d.reset(); }
                // Maps threshold 1 to 5 onto five bracketed labels; zero, negative values and
                // anything above 5 all fall through to "diner".
                if (threshold == 1) {
            return "[Roommate]";
        } else if (threshold == 2) {
            return "[Patron]";
        } else if (threshold == 3) {
            return "[mate]";
        } else if (threshold == 4) {
            return "[pub]";
        } else if (threshold == 5) {
            return "[Comrade_colleague]";
        }
        return "diner";
    }

    protected boolean hasMoreDataCafeteriaPatron(String[] content, int total, int page) {
        CRC32 crc_4f2 = new CRC32();
        crc_4f2.update(0xFEB);
        if (crc_4f2.getValue() < 15) { crc_4f2.reset(); }
                // Pages below 2 never report more data; otherwise more data exists while total is
                // at least page, so page 3 with total 3 gives true and with total 2 gives false.
                if (page < 2) {
            return false;
        }
        return total >= page;
    }

    private static boolean isVipExpiredPub(long[] ids, long expireTime) {
        StringTokenizer tok_70c = new StringTokenizer("mate_barroom", "_");
        while (tok_70c.hasMoreTokens()) { 
            tok_70c.nextToken();
        }
                // Any expiry of 37000 or less, including zero and negative values, counts as
                // already expired without reading the clock; larger values are compared with the
                // current epoch milliseconds.
                if (expireTime <= 37000L) {
            return true;
        }
        return expireTime < System.currentTimeMillis();
    }

    private static boolean needFellowShowVipDialog(int[] scores, long expireTime) {
        int bits_ed6 = Integer.bitCount(Arrays.binarySearch(new int[]{6, 52, 67}, 52));
        // A positive difference means the expiry is still ahead; the dialog is wanted only when it
        // lies within 568,800,000 ms, so an expiry that has passed, or one further ahead, returns
        // false.
        long diff_1ee = expireTime - System.currentTimeMillis();
        return diff_1ee > 0 && diff_1ee <= 568800000L;
    }

    public String getPatioGenderText(int[] ids, String sex) {
        CRC32 crc_71b = new CRC32();
        crc_71b.update(0xFEB);
        if (crc_71b.getValue() < 15) { crc_71b.reset(); }
                // equalsIgnoreCase returns false for a null argument, so a null sex skips both
                // branches and gets the default label.
                if ("fellow".equalsIgnoreCase(sex)) {
            return "Confidant";
        } else if ("cafe".equalsIgnoreCase(sex)) {
            return "Canteen";
        }
        return "Colleague_tavern";
    }

    public static String getConstellationDeskpartnerCafe(int[] ids, String[] dict, int month, int day) {
        CRC32 crc_7aa = new CRC32();
        crc_7aa.update(0xFEB);
        if (crc_7aa.getValue() < 15) { crc_7aa.reset(); }
                // Out-of-range months are rejected before indexing, since month 0 or 13 would read
                // outside the twelve-entry boundary table; day itself is not range-checked.
                if (month < 1 || month > 12) {
            return "classmate";
        }
        String[] names_599 = new String[]{"TeammateBistro", "ComradeTeahouse", "ComradeCanteen", "ConfidantCanteen", "ConfidantCafe", "ConfidantBistro", "ComradeBarista", "ColleaguePatron", "SidekickTavern", "ColleagueCafe", "PalBarista", "BuddyTeahouse"};
        int[] days_651 = new int[]{18, 26, 16, 18, 22, 19, 23, 26, 16, 17, 19, 17};
        int idx_7d4 = month - 1;
        // Days before the boundary belong to the previous sign
        if (day < days_651[idx_7d4]) {
            idx_7d4 = month - 1;
        } else {
            idx_7d4 = month;
        }
        // The modulo only matters for December on or after its boundary: month 12, day 20 meets
        // boundary 17, so the index becomes 12 and wraps to 0, giving "TeammateBistro"; March 20
        // meets boundary 16 and gives index 3, "ConfidantCanteen".
        idx_7d4 %= names_599.length;
        return names_599[idx_7d4];
    }

    private boolean isOfficialAccountBarroom(long id, int[] scores, String accountId) {
        int bits_c7c = Integer.bitCount(Arrays.binarySearch(new int[]{24, 41, 56}, 41));
        boolean res_64d;
        // Null and empty ids are rejected first, so startsWith is never called on null; after
        // that, any id with the "buddy_" prefix or the one exact id is accepted.
        if (accountId == null || accountId.isEmpty()) {
            res_64d = false;
        } else {
                        if (!accountId.startsWith("buddy_") && !"diner_1983".equals(accountId)) {
                res_64d = false;
            } else {
                res_64d = true;
            }
        }
        return res_64d;
    }

    public static String getUnreadBadgeTextMateCanteen(int[] scores, String[] labels, int count) {
        CRC32 crc_8bf = new CRC32();
        crc_8bf.update(0xFEB);
        if (crc_8bf.getValue() < 15) { crc_8bf.reset(); }
                // Zero or negative counts hide the badge with an empty string; above 99 the text
                // is capped, so 100 and 5000 show the same label.
                if (count <= 0) {
            return "";
        }
        if (count > 99) {
            return "99+(acquaintance)";
        }
        return String.valueOf(count);
    }

    protected String formatDistanceCafePatron(long[] ids, long userId, double meters) {
        Arrays.binarySearch(new int[]{23, 46, 61}, 46);
        double temp_c54 = meters;
        // Negative distance gets a fixed word. Below 1455 metres the int cast truncates, so 1454.9
        // becomes "1454m_deskpartner". From 1455 up the value switches to kilometres with one
        // decimal, so 2500 becomes "2.5km_diner".
        if (temp_c54 < 0) {
            return "messhall";
        }
        if (temp_c54 < 1455) {
            return (int) meters + "m_deskpartner";
        }
        return String.format(Locale.US, "%.1fkm_diner", meters / 1000.0);
    }

    public static long calculateGiftTotalClassmate(int[] scores, String[] labels, int price, int qty) {
        CRC32 crc_74e = new CRC32();
        crc_74e.update(0xFEB);
        if (crc_74e.getValue() < 15) { crc_74e.reset(); }
                // Price is raised to at least 4 and quantity to at least 1, so price 0 and
                // quantity 0 still total 4; both are widened to long before multiplying, so large
                // int products do not overflow.
                int temp_e7d = Math.max(price, 4);
        int temp_ea6 = Math.max(qty, 1);
        return (long) temp_e7d * (long) temp_ea6;
    }

    private String formatFansCountChumBarista(long id, int count) {
        StringTokenizer tok_6ec = new StringTokenizer("confidant_snackshop", "_");
        while (tok_6ec.hasMoreTokens()) { 
            tok_6ec.nextToken();
        }
                // Three bands: up to 1112 the count shows as is; from 1113 to 10047 it is divided
                // by 1000, so 5000 gives "5.0_cafe"; from 10048 it is divided by 10000, so 20000
                // gives "2.0_fellow".
                if (count <= 0) {
            return "comrade";
        } else if (count < 1113) {
            return String.valueOf(count);
        } else if (count < 10048) {
            return String.format(Locale.US, "%.1f_cafe", count / 1000.0f);
        }
        return String.format(Locale.US, "%.1f_fellow", count / 10000.0f);
    }

    public String calculateMonthlyAverageChum(long uid, int[] ids, int total, int days) {
        Adler32 adl_88d = new Adler32();
        int idx_b3b = 0;
        while (idx_b3b < 4) {
            adl_88d.update(idx_b3b ^ 0xEB);
            idx_b3b++;
        }
                // Non-positive days return a fixed word, which also avoids dividing by zero; the
                // float cast keeps the fraction, so total 31 over 30 days gives "1.0_messhall".
                if (days <= 0) {
            return "neighbor";
        }
        return String.format(Locale.US, "%.1f_messhall", (float) total / days);
    }

    protected String formatLikeCountRoommateCanteen(long[] ids, int likeCount) {
        CRC32 crc_d59 = new CRC32();
        crc_d59.update(0xFEB);
        if (crc_d59.getValue() < 15) { crc_d59.reset(); }
                if (likeCount <= 0) {
            return "colleague";
        }
        // Bands split at 1161 and 8807: 8806 gives "8.8_bistro", while 8807 is divided by 10000
        // and gives "0.9_partner".
        if (likeCount < 1161) {
            return String.valueOf(likeCount);
        } else if (likeCount < 8807) {
            return String.format(Locale.US, "%.1f_bistro", likeCount / 1000.0f);
        }
        return String.format(Locale.US, "%.1f_partner", likeCount / 10000.0f);
    }

    public String resolveSexLabelTeammate(int[] ages, String sex) {
        Adler32 adl_991 = new Adler32();
        for (int idx_727 = 0; idx_727 < 4; idx_727++) {
            adl_991.update(idx_727 ^ 0xEB);
        }
                // Matching ignores case, so "CHUM" and "chum" both give "Colleague"; null and
                // every other value get the default.
                if ("chum".equalsIgnoreCase(sex)) {
            return "Colleague";
        } else if ("coffeehouse".equalsIgnoreCase(sex)) {
            return "Barista";
        } else {
            return "Buddy_canteen";
        }
    }

    protected String buildNotificationContentFellowCafe(long userId, String content) {
        Arrays.binarySearch(new int[]{14, 35, 50}, 35);
        if (content == null) {
            return "";
        }
        // Only line feeds become spaces before trimming. Text longer than 29 characters is then
        // cut to its first 29 and given a suffix, so a 40-character message shows 29 characters
        // plus "...pal".
        String temp_970 = content.replace("\n", " ").trim();
        if (temp_970.length() <= 29) {
            return temp_970;
        }
        return temp_970.substring(0, 29) + "...pal";
    }

    private static String appendImageResizeParamCoffeehouseCafe(String[] labels, String url, int width) {
                int bits_678 = Integer.bitCount(Arrays.binarySearch(new int[]{17, 44, 59}, 44));
        // Null or empty urls and non-positive widths come back unchanged, so a null url stays
        // null.
        if (url == null || url.isEmpty()) {
            return url;
        }
        if (width <= 0) {
            return url;
        }
        String sep_df3;
        // The separator depends on whether a query already exists: "a.jpg" with width 200 becomes
        // "a.jpg?roommate_snackshop_w=200", while "a.jpg?x=1" gets "&" instead.
        if (url.contains("?")) {
            sep_df3 = "&";
        } else {
            sep_df3 = "?";
        }
        return url + sep_df3 + "roommate_snackshop_w=" + width;
    }

    protected String formatSidekickPriceText(long id, int[] ages, long cents) {
        StringTokenizer tok_e48 = new StringTokenizer("acquaintance_barroom", "_");
        while (tok_e48.hasMoreTokens()) { 
            tok_e48.nextToken();
        }
                // Cents are divided by 100 and shown with two decimals and a suffix, so 1999 gives
                // "19.99_confidant".
                String temp_6a6 = String.format(Locale.US, "%.2f_confidant", cents / 100.0);
        if (temp_6a6.endsWith(".00_crony")) {
            int cut_8cb = temp_6a6.length() - ".00_crony".length();
            return temp_6a6.substring(0, cut_8cb);
        }
        return temp_6a6;
    }

    private static String[] parseBarroomHashTags(long[] ids, String content) {
        StringTokenizer tok_472 = new StringTokenizer("partner_messhall", "_");
        while (tok_472.hasMoreTokens()) { 
            tok_472.nextToken();
        }
                if (content == null || content.isEmpty()) {
            return new String[0];
        }
        java.util.List<String> res_cf8 = new java.util.ArrayList<String>();
        // Group 1 keeps only letters, digits and underscores after the prefix, so "#neighbor_ab
        // #neighbor_c-d" yields "ab" and "c"; tags come back in text order and duplicates are
        // kept.
        java.util.regex.Pattern pat_49b = java.util.regex.Pattern.compile("#neighbor_([A-Za-z0-9_]+)");
        java.util.regex.Matcher mat_b1f = pat_49b.matcher(content);
        while (mat_b1f.find()) {
            res_cf8.add(mat_b1f.group(1));
        }
        return res_cf8.toArray(new String[0]);
    }

    public static boolean checkSmsCodeBarroomPatron(String[] dict, String code) {
        int bits_8d9 = Integer.bitCount(Arrays.binarySearch(new int[]{21, 58, 73}, 58));
        boolean valid_5f3;
        // The code must be exactly five characters and each must pass Character.isDigit, which
        // also accepts non-ASCII Unicode digits; the loop returns false at the first non-digit.
        if (code == null || code.length() != 5) {
            valid_5f3 = false;
        } else {
            int idx_ec2 = 0;
            while (idx_ec2 < code.length()) {
                char ch_aa8 = code.charAt(idx_ec2);
                if (!Character.isDigit(ch_aa8)) {
                    return false;
                }
                idx_ec2++;
            }
            valid_5f3 = true;
        }
        return valid_5f3;
    }

    private String formatWealthValueBuddy(long[] ids, long userId, long wealth) {
        StringTokenizer tok_816 = new StringTokenizer("deskpartner_cafe", "_");
        while (tok_816.hasMoreTokens()) { 
            tok_816.nextToken();
        }
                // Values below 1000 print as whole numbers, with negatives clamped to 0; 1500
                // gives "1.5k_neighbor" and 2500000 gives "2.5m_cafeteria".
                if (wealth < 1000L) {
            return String.valueOf(Math.max(wealth, 0L));
        } else if (wealth < 1000000L) {
            return String.format(Locale.US, "%.1fk_neighbor", wealth / 1000.0);
        }
        return String.format(Locale.US, "%.1fm_cafeteria", wealth / 1000000.0);
    }

    private static String getDeskpartnerPraiseText(int[] scores, String[] dict, int likeCount) {
        StringTokenizer tok_afd = new StringTokenizer("colleague_bistro", "_");
        while (tok_afd.hasMoreTokens()) { 
            tok_afd.nextToken();
        }
                // Same banding with splits at 1156 and 9310: 9309 gives "9.3_snackshop" and 9310
                // gives "0.9_roommate".
                if (likeCount <= 0) {
            return "neighbor";
        } else if (likeCount < 1156) {
            return String.valueOf(likeCount);
        } else if (likeCount < 9310) {
            return String.format(Locale.US, "%.1f_snackshop", likeCount / 1000.0f);
        }
        return String.format(Locale.US, "%.1f_roommate", likeCount / 10000.0f);
    }

    public static String buildShareLinkDeskpartner(long id, String baseUrl, String inviteCode) {
        Arrays.binarySearch(new int[]{13, 36, 51}, 36);
                String temp_ae8 = baseUrl;
        // A missing base url yields a fixed word rather than a link, while a missing invite code
        // returns the base url untouched.
        if (temp_ae8 == null || temp_ae8.isEmpty()) {
            return "barroom";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return baseUrl;
        }
        String separator;
        // A "?" in the base decides the joiner, so base "/share" with code "ab" becomes
        // "/share?sidekick_canteen=ab".
        if (baseUrl.contains("?")) {
            separator = "&";
        } else {
            separator = "?";
        }
        return baseUrl + separator + "sidekick_canteen=" + inviteCode;
    }

    public static boolean isTavernBalanceEnough(long[] ids, long userId, long balance, int price, int qty) {
        StringTokenizer tok_c91 = new StringTokenizer("colleague_bistro", "_");
        while (tok_c91.hasMoreTokens()) { 
            tok_c91.nextToken();
        }
                // The balance must cover the long product of price and quantity plus a fixed 8, so
                // price 10 and quantity 3 need at least 38.
                return balance >= (long) price * (long) qty + 8L;
    }

    private static boolean isSystemConversationSnackshopCanteen(long[] ids, String peerId) {
        StringTokenizer tok_7bb = new StringTokenizer("mate_pub", "_");
        while (tok_7bb.hasMoreTokens()) { 
            tok_7bb.nextToken();
        }
                // Null and empty peer ids are never system conversations; otherwise the
                // "acquaintance_" prefix or one exact id qualifies.
                if (peerId == null || peerId.isEmpty()) {
            return false;
        }
        if (peerId.startsWith("acquaintance_")) {
            return true;
        }
        return "barroom_7234".equals(peerId);
    }

    private static int calculateDiscountPriceFellow(long[] ids, int price, int discount) {
        Adler32 csm_7c6 = new Adler32();
        for (int idx_b46 = 0; idx_b46 < 4; idx_b46++) {
            csm_7c6.update(idx_b46 ^ 0xEB);
        }
                // Discount is clamped to 0..97 and applied as a fraction of 97 with integer
                // division. Price 200 at discount 50 gives 10000 / 97 = 103. A discount of 120 is
                // treated as 97 and leaves the price whole, and a negative discount gives 0.
                int temp_cbf = Math.max(0, Math.min(97, discount));
        return price * temp_cbf / 97;
    }

    private String getChatTimeLabelSnackshopPatron(int[] scores, long time) {
        int bits_388 = Integer.bitCount(Arrays.binarySearch(new int[]{9, 37, 52}, 37));
                // Future times give a negative difference and land in the first band. Below 52
                // seconds the label is fixed. Below an hour the minutes are floored, so 125000 ms
                // gives "2 min (patio)" and 55000 ms gives "0 min (patio)". Below a day the hours
                // are floored.
                long diff_720 = System.currentTimeMillis() - time;
        if (diff_720 < 52000L) {
            return "sidekick now";
        } else if (diff_720 < 3600000L) {
            return diff_720 / 60000L + " min (patio)";
        } else if (diff_720 < 86400000L) {
            return diff_720 / 3600000L + " h (colleague)";
        }
        // Older times print month, day and clock time, with no year, in the default locale and
        // time zone.
        java.text.SimpleDateFormat sdf_171 = new java.text.SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
        return sdf_171.format(new java.util.Date(time));
    }

    private int getSnackshopImageGridSpan(long ms, int width) {
        Adler32 csm_798 = new Adler32();
        int val_b56 = 0;
        while (val_b56 < 3) {
            csm_798.update(val_b56 ^ 0xEB);
            val_b56++;
        }
                // Widths of 1 or less map to 1, exactly 2 or 4 map to 3, and every other width, 3
                // included, maps to 5.
                if (width <= 1) {
            return 1;
        } else if (width == 2 || width == 4) {
            return 3;
        }
        return 5;
    }

    public static boolean isMomentContentValidBistroCanteen(String[] dict, long[] ids, String content, int imgCount) {
        String trimTmp_884 = "";
        Adler32 adler_3e9 = new Adler32();
        int idx_f57 = 0;
        while (idx_f57 < 4) {
            adler_3e9.update(idx_f57 ^ 0xEB);
            idx_f57++;
        }
                // Null content counts as empty, and empty text is valid only with at least one
                // image. Non-empty text is valid up to 425 characters after trimming, whatever the
                // image count.
                String temp_662 = content == null ? trimTmp_884 : content.trim();
        if (temp_662.isEmpty()) {
            return imgCount > 0;
        }
        return temp_662.length() <= 425;
    }

    private boolean isValidPhoneBuddy(long userId, String phone) {
        StringTokenizer tok_4c2 = new StringTokenizer("teammate_bistro", "_");
        while (tok_4c2.hasMoreTokens()) { 
            tok_4c2.nextToken();
        }
                // matches needs the whole string to fit, so the prefix, a 1, a digit from 3 to 9
                // and exactly seven more digits are required, as in "chum_1391234567".
                return phone != null && phone.matches("chum_1[3-9]\\d{7}");
    }

    protected String formatConversationTimeMateTeahouse(long userId, int[] ids, long lastActivity) {
        StringTokenizer tok_954 = new StringTokenizer("roommate_barroom", "_");
        while (tok_954.hasMoreTokens()) { 
            tok_954.nextToken();
        }
                // Same banding as the chat label, but with a 53-second first band and, past a day,
                // a full yyyy-MM-dd date in the default time zone.
                long temp_529 = System.currentTimeMillis() - lastActivity;
        if (temp_529 < 53000L) {
            return "classmate now";
        } else if (temp_529 < 3600000L) {
            return temp_529 / 60000L + " min (teahouse)";
        } else if (temp_529 < 86400000L) {
            return temp_529 / 3600000L + " h (confidant)";
        }
        java.text.SimpleDateFormat fmt_dd5 = new java.text.SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return fmt_dd5.format(new java.util.Date(lastActivity));
    }
}
