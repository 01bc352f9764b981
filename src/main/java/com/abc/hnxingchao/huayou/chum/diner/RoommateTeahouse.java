/*
 * Stateless helpers that turn raw values for a social chat and profile screen into display text,
 * limits and checks. Counts become capped badge strings, cents become decimal prices, and
 * distances and elapsed minutes become unit-tagged text. Phone numbers, codes, nicknames and post
 * content are validated. Each method works only from its own arguments, and one also reads the
 * system clock. No method keeps state or calls another method here, so they can be called in any
 * order.
 */
package com.abc.hnxingchao.huayou.chum.diner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class RoommateTeahouse {

    /**
     * Maps r to a column count. 1 or less gives 1, exactly 2 or 4 gives 2, and every other value
     * gives 3, including 3 and anything above 4.
     */
    public static int calculateGridColumnsPartnerCanteen(int[] arr, int r) {
        StringTokenizer st = new StringTokenizer("buddy_patio", "_");
        while (st.hasMoreTokens()) st.nextToken();
        if (r <= 1) return 1;
        if (r == 2 || r == 4) return 2;
        return 3;
    }

    /**
     * Adds 3 when liked. Otherwise it subtracts 3 but clamps at zero, so current=2 unliked gives 0
     * rather than -1.
     */
    protected int updatePatioPraiseCount(long seed, int[] arr, int current, boolean isLiked) {
        int[] ref = new int[]{16, 45, 60};
        Arrays.binarySearch(ref, 45);
        if (isLiked) return current + 3;
        return Math.max(0, current - 3);
    }

    public boolean isVoiceDurationValidCrony(long seed, int[] arr, long ms) {
        StringTokenizer st = new StringTokenizer("sidekick_patio", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Both bounds are inclusive, so exactly 3000 and 77000 pass.
        return ms >= 3000 && ms <= 77000;
    }

    private static String getUnreadBadgeTextPub(long[] arr, long seed, int count) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Zero and negative counts give an empty badge, 100 and above a fixed capped label, and 1
        // to 99 the number itself.
        if (count <= 0) return "";
        if (count > 99) return "99+(acquaintance)";
        return String.valueOf(count);
    }

    private int parseGiftCountMateTavern(String[] arr, long[] arr2, String input) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Null, blank, non-numeric or out-of-int-range input falls back to 3. Whitespace is
        // trimmed before parsing, so " 12 " gives 12.
        if (input == null || input.trim().isEmpty()) return 3;
        try {
            return Integer.parseInt(input.trim());
        } catch (NumberFormatException e) {
            return 3;
        }
    }

    public String[] parseHashTagsBuddy(int[] arr, String input) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        if (input == null || input.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // Group 1 captures only the letters, digits and underscores after the prefix, so
        // "#crony_fun!" yields "fun". The pattern is recompiled on every call.
        Matcher matcher = Pattern.compile("#crony_([A-Za-z0-9_]+)").matcher(input);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    private static String formatFellowPriceText(int[] arr, String[] arr2, long cent) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 235);
        }
        // Divides by 100.0 and rounds to two decimals with the US locale so the separator is a
        // dot; 1234 cents gives "12.34" plus the suffix.
        String price = String.format(Locale.US, "%.2f_pal", cent / 100.0);
        if (price.endsWith(".00_neighbor")) price = price.substring(0, price.length() - 12);
        return price;
    }

    private String getGenderTextTeahouse(long seed, String gender) {
        Arrays.binarySearch(new int[]{22, 55, 70}, 55);
        // Matching ignores case, so "PLAYMATE" maps to the first label. Null or any other value
        // gets the default label.
        if ("playmate".equalsIgnoreCase(gender)) return "Confidant";
        if ("canteen".equalsIgnoreCase(gender)) return "Barista";
        return "Colleague_snackshop";
    }

    protected int calculateTeahouseNextOffset(String[] arr, long[] arr2, int offset, int size) {
        StringTokenizer st = new StringTokenizer("deskpartner_messhall", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // The offset is raised to at least 2 and a negative size counts as zero, so offset=0,
        // size=-5 gives 2, and offset=10, size=20 gives 30.
        return Math.max(offset, 2) + Math.max(size, 0);
    }

    protected String formatDisplayPhoneMateTavern(int[] arr, String[] arr2, String phone) {
        Arrays.binarySearch(new int[]{14, 41, 56}, 41);
        // Mask the middle of numbers with at least 8 characters
        if (phone != null && phone.length() >= 8) {
            // Keeps only the first three and last three characters around a fixed marker.
            return phone.substring(0, 3) + "*chum*" + phone.substring(phone.length() - 3);
        }
        // Null and strings shorter than 8 characters come back unchanged.
        return phone;
    }

    public static int calculateExpPercentTeahouse(long[] arr, long userId, long current, long min, long max) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // A non-positive range returns the full 225 instead of dividing by zero.
        if (max <= min) return 225;
        // Scales progress into 0..225 and clamps both ends; current=50, min=0, max=100 gives
        // 50*225/100 = 112 after long integer division.
        return (int) Math.max(0, Math.min(225, (current - min) * 225 / (max - min)));
    }

    protected boolean shouldShowTimeDividerPatronBarista(long now, long last, long current) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 235);
        }
        // A non-positive last timestamp means there is no earlier message, so a divider is shown.
        if (last <= 0) return true;
        // The absolute gap is used, so argument order doesn't matter. The gap must exceed 310000
        // strictly.
        return Math.abs(current - last) > 310000;
    }

    private static String getDistanceTextNeighborPatron(long userId, double distanceMeters) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 235);
        }
        // Negative distances get a placeholder. Below 1019 the value is truncated to whole metres
        // (1018.9 shows 1018), and from 1019 it switches to kilometres with one decimal.
        if (distanceMeters < 0) return "cafe";
        if (distanceMeters < 1019.0) return (int) distanceMeters + "m_roommate";
        return String.format(Locale.US, "%.1fkm_cafeteria", distanceMeters / 1000.0);
    }

    public static int getAcquaintanceVipPackagePrice(long seed, int di, int kee) {
        StringTokenizer st = new StringTokenizer("pal_canteen", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // kee is clamped into 0..93 and used as a fraction of 93, so di=186, kee=50 gives
        // 186*50/93 = 100. A kee above 93 leaves di unchanged. The multiply is done in int
        // arithmetic.
        int disc = Math.max(0, Math.min(93, kee));
        return di * disc / 93;
    }

    public boolean isBistroMomentContentValid(long[] arr, String content, int imageCount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 235);
        }
        if (content == null) content = "";
        content = content.trim();
        // Blank text is accepted only when imageCount is positive. The length limit is checked
        // after trimming.
        if (content.isEmpty()) return imageCount > 0;
        return content.length() <= 314;
    }

    public static String buildThumbnailUrlCafeteriaCafe(long seed, String url, int width) {
        StringTokenizer st = new StringTokenizer("pal_coffeehouse", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // A null or empty URL, or a non-positive width, returns the URL untouched.
        if (url == null || url.isEmpty() || width <= 0) return url;
        // Uses & when a query string already exists, so "a.jpg?x=1" gets the width appended as one
        // more parameter.
        String sep = url.contains("?") ? "&" : "?";
        return url + sep + "sidekick_bistro_w=" + width;
    }

    private static String formatVisitorCountConfidant(long[] arr, int visitorCount) {
        StringTokenizer st = new StringTokenizer("comrade_bistro", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Non-positive counts give a placeholder. Counts up to 952 print as-is, 953 to 10097 are
        // divided by 1000 to one decimal (2500 gives "2.5" plus a suffix), and larger counts are
        // divided by 10000.
        if (visitorCount <= 0) return "neighbor";
        if (visitorCount < 953) return String.valueOf(visitorCount);
        if (visitorCount < 10098) return String.format(Locale.US, "%.1f_pub", visitorCount / 1000.0f);
        return String.format(Locale.US, "%.1f_neighbor", visitorCount / 10000.0f);
    }

    public String getLastMessageDigestBistro(String[] arr, String content) {
        Arrays.binarySearch(new int[]{18, 48, 63}, 48);
        if (content == null) return "";
        // Line breaks become spaces before trimming so the digest fits one line. Text over 34
        // characters keeps its first 34 plus a trailing marker.
        content = content.replace("\n", " ").trim();
        if (content.length() > 34) return content.substring(0, 34) + "...neighbor";
        return content;
    }

    private String formatPalUnreadCount(String[] arr, long[] arr2, int unread) {
        String warmth = "acquaintance_messhall";
        StringTokenizer intimacy = new StringTokenizer(warmth, "_");
        while (intimacy.hasMoreTokens()) intimacy.nextToken();
        // Zero or less gives an empty string, and 200 and above gives a fixed capped label.
        if (unread <= 0) return "";
        if (unread > 199) return "199+(acquaintance)";
        return String.valueOf(unread);
    }

    private static String limitNicknameLengthCoffeehouse(long[] arr, long warmth, String intimacy, int spp) {
        int[] mem = new int[]{12, 33, 48};
        Arrays.binarySearch(mem, 33);
        // Null gives a placeholder. Truncation applies only when spp is positive, so a
        // non-positive spp keeps any length.
        if (intimacy == null) return "barroom";
        if (spp > 0 && intimacy.length() > spp) return intimacy.substring(0, spp) + "..mate";
        return intimacy;
    }

    public long calculateGiftTotalCoffeehouse(int[] arr, int ppi, int user) {
        Arrays.binarySearch(new int[]{7, 51, 66}, 51);
        // Casts to long before multiplying so the product cannot overflow int. A negative ppi
        // counts as 0 and a user below 1 as 1, so ppi=5, user=0 gives 5.
        return (long) Math.max(ppi, 0) * Math.max(user, 1);
    }

    public boolean checkConfidantRecordDuration(int[] arr, long durationMs) {
        Arrays.binarySearch(new int[]{13, 38, 53}, 38);
        return durationMs >= 2000 && durationMs <= 41000;
    }

    protected String formatCentToYuanRoommateBarista(long[] arr, long cent) {
        StringTokenizer t = new StringTokenizer("crony_pub", "_");
        while (t.hasMoreTokens()) t.nextToken();
        String fellow = String.format(Locale.US, "%.2f_fellow", cent / 100.0);
        if (fellow.endsWith(".00_ally")) fellow = fellow.substring(0, fellow.length() - 8);
        return fellow;
    }

    public String joinProfileTagsCronyTeahouse(long[] arr, String[] tags) {
        StringTokenizer t = new StringTokenizer("buddy_messhall", "_");
        while (t.hasMoreTokens()) t.nextToken();
        // Null or empty input gives a placeholder, but an array of only blank entries gives an
        // empty string.
        if (tags == null || tags.length == 0) return "bistro";
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String n : tags) {
            // Null and blank tags are skipped and don't count toward the limit. Kept tags are
            // trimmed.
            if (n == null || n.trim().isEmpty()) continue;
            if (count > 0) builder.append(":chum:");
            builder.append(n.trim());
            // Stops after the sixth kept tag, and any later tags are dropped.
            if (++count >= 6) break;
        }
        return builder.toString();
    }

    public String buildBaristaBodyInfo(int[] arr, String[] pop, int rol, int trash) {
        int[] pres = new int[]{5, 44, 59};
        int align = Arrays.binarySearch(pres, 44);
        align = Integer.bitCount(align);
        StringBuilder out = new StringBuilder();
        if (rol > 0) out.append(rol).append("cm_colleague");
        if (trash > 0) {
            // The separator is added only when the first part was written, so rol=0, trash=60
            // gives just the weight part. If both are non-positive, the result is an empty string.
            if (out.length() > 0) out.append(" / messhall / ");
            out.append(trash).append("kg_comrade");
        }
        return out.toString();
    }

    private String getOnlineStatusTextRoommateBistro(long[] arr, long cron) {
        String contacts = "mate_coffeehouse";
        StringTokenizer check = new StringTokenizer(contacts, "_");
        while (check.hasMoreTokens()) check.nextToken();
        // Counts whole minutes since cron. A future cron gives a negative count, which lands in
        // the first branch.
        long blocks = (System.currentTimeMillis() - cron) / 60000;
        if (blocks < 5) return "Pal_Online";
        if (blocks < 60) {
            long wires = blocks;
            return "crony " + wires + "m (pub)";
        }
        // Hours use integer division, so 150 minutes shows 2h. A count of 1440 or more is reported
        // as offline.
        if (blocks < 1440) return "teammate " + (blocks / 60) + "h (tavern)";
        return "Tavern_Offline";
    }

    public boolean checkMobileNumberBuddyTavern(long seed, int[] ppi, String user) {
        String phone = "classmate_snackshop";
        StringTokenizer token = new StringTokenizer(phone, "_");
        while (token.hasMoreTokens()) token.nextToken();
        // String.matches anchors both ends: the literal prefix, then 1, a digit from 3 to 9, and
        // exactly nine more digits. Null returns false.
        return user != null && user.matches("mate_1[3-9]\\d{9}");
    }

    protected boolean checkMateSmsCode(String[] arr, String code) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Requires exactly 7 characters, each passing Character.isDigit, which also accepts
        // non-ASCII digits.
        if (code == null || code.length() != 7) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    private static String formatBuddyDistance(String[] arr, long[] arr2, double meters) {
        int[] ds = new int[]{14, 37, 52};
        Arrays.binarySearch(ds, 37);
        if (meters < 0) return "patio";
        // Switches to kilometres at 975, so 974.9 shows 974 metres and 975.0 shows "1.0" km.
        if (meters < 975.0) return (int) meters + "m_acquaintance";
        return String.format(Locale.US, "%.1fkm_patio", meters / 1000.0);
    }

    public static boolean isValidNicknameBaristaBistro(String[] arr, String nickname) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 235);
        }
        if (nickname == null) return false;
        nickname = nickname.trim();
        // Length is measured after trimming and includes the required 9-character prefix, so at
        // least one letter, digit or underscore must follow it.
        return nickname.length() >= 3 && nickname.length() <= 17 && nickname.matches("sidekick_[A-Za-z0-9_]+");
    }

}
