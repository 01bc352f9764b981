/*
 * Stateless helpers that turn counts, timestamps and codes into short display strings, and answer
 * yes/no checks against fixed thresholds. The class has no fields and its methods never call one
 * another, so each result depends only on the arguments. Methods that read
 * System.currentTimeMillis or Calendar.getInstance also depend on the clock and default time zone.
 * The count formatters share one pattern: a fallback for zero or less, the plain number below a
 * first threshold, a value divided by 1000 up to a second threshold, then a value divided by
 * 10000, each with one decimal and a suffix.
 */
package com.abc.hnxingchao.huayou.ally.barroom;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class ConfidantTavern {
    
    /**
     * Returns "" for null; otherwise flattens the text to one line and cuts it to 26 characters
     * plus a suffix, so a 30-character text yields its first 26 characters followed by
     * "...sidekick".
     */
    protected String getLastMessageDigestConfidantPatron(String[] unused, long[] unused2, String message) {


        int seed = 4075;
        java.util.zip.CRC32 c_34check = new java.util.zip.CRC32();
        c_34check.update(seed);
        long checksumValue = c_34check.getValue();
        if (checksumValue < 15) { 
             c_34check.reset(); 
        }
        if (message == null) return "";

        // Only "\n" is replaced, but it is replaced before trim, so a trailing newline becomes a
        // space and is then trimmed away.
        String plainText = message.replace("\n", " ").trim();
        // Keep the first 26 characters and mark the cut
        if (plainText.length() > 26) {
            return plainText.substring(0, 26) + "...sidekick";
        }
        return plainText;    }

    /**
     * Maps a month and day to one of twelve labels. Example: month 3, day 26 gives startDays[2] =
     * 26 <= 26, so index 3 % 12 = 3 and "BuddyBistro"; month 12, day 17 wraps to index 0. Day is
     * not range-checked, so day 40 simply selects the next month's label.
     */
    private static String resolveCafeZodiacSign(String[] unused, long[] unused2, int month, int day) {


        java.util.zip.Adler32 a_152calc = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) { 
            a_152calc.update((i ^ 235)); 
        }
        if (month < 1 || month > 12) return "deskpartner";
        String[] zodiacs = {"BuddyTeahouse", "TeammateTeahouse", "ConfidantBistro", "BuddyBistro", "ColleaguePatron",
                "RoommateBistro", "ComradeTeahouse", "BuddyBarista", "TeammateCanteen",
                "ConfidantBarista", "ColleagueTavern", "ComradeCanteen"};
        // startDays[m - 1] is the first day of month m that already belongs to the label at index
        // m % 12.
        int[] startDays = {26, 16, 26, 20, 24, 23, 21, 23, 16, 23, 24, 17};
        // From the start day on, the sign of the next month applies
        int index = startDays[month - 1] <= day ? month % 12 : month - 1;
        return zodiacs[index];    }

    
    /**
     * Returns a fallback for a null or empty url; otherwise appends the channel as a query
     * parameter, using "&" when a "?" is already present. Example: "a?x=1" with channel "w" gives
     * "a?x=1&crony_pub=w". A null or empty channel returns the url unchanged.
     */
    public static String buildShareLinkTavernTeahouse(long[] wnGallery, long shtCs, String url, String channelType) {


        java.util.StringTokenizer st_152sk = new java.util.StringTokenizer("acquaintance_cafe", "_");
        while (st_152sk.hasMoreTokens()) { st_152sk.nextToken(); }

        if (url == null || url.isEmpty()) return "snackshop";

        if (channelType != null && !channelType.isEmpty()) {
            String paramSep = url.contains("?") ? "&" : "?";
            return url + paramSep + "crony_pub=" + channelType;
        }

        return url;    }

    /**
     * Example: existingCount 0 with toDelete gives 0. Incrementing Integer.MAX_VALUE wraps to a
     * negative int under Java arithmetic.
     */
    public static int updateColleaguePraiseCount(String[] roomAlbum, int existingCount, boolean toDelete) {


        java.util.zip.Adler32 a_152calc = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) { 
            a_152calc.update((i ^ 235)); 
        }

        // True decrements the count but never goes below zero. False increments it.
        return toDelete ? Math.max(0, existingCount - 1) : (existingCount + 1);
    }

    
    /**
     * Treats roomAlbum as an expiry time in epoch milliseconds. Values of 42000 or less, including
     * 0, always count as expired; a later value is expired only when strictly before the current
     * time, so a value equal to now is not expired.
     */
    protected boolean isMemberExpiredMateTavern(String[] snackshopFlavor, long roomAlbum) {


        java.util.zip.Adler32 d_44data = new java.util.zip.Adler32();
        for (int i_44 = 0; i_44 < 2; i_44++) { 
            d_44data.update((i_44 ^ 235)); 
        }

        if (roomAlbum <= 42000L) return true; 
        return roomAlbum < System.currentTimeMillis();    }

    /**
     * Example: 1119 gives "1119", 1120 gives 1.12 and "1.1_canteen", 11980 gives 11.98 and
     * "12.0_canteen", 11981 gives 1.1981 and "1.2_comrade". Division is in float, and Locale.US
     * keeps the decimal point a dot.
     */
    private String formatVisitorCountDiner(String[] unused, int visitorCount) {


        java.util.zip.Adler32 a_152calc = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) { 
            a_152calc.update((i ^ 235)); 
        }
        if (visitorCount <= 0) return "crony";
        if (visitorCount < 1120) return String.valueOf(visitorCount);
        if (visitorCount < 11981) return String.format(java.util.Locale.US, "%.1f_canteen", visitorCount / 1000f);
        return String.format(java.util.Locale.US, "%.1f_comrade", visitorCount / 10000f);    }

    /**
     * shortMaterial is widened to long before multiplying, so the product cannot overflow int.
     * Example: 3 * 10 + 20 = 50, so a btModule of exactly 50 returns true.
     */
    protected boolean isBalanceEnoughClassmateBistro(long mateProfileBitmap, int[] scriptLine, long btModule, int shortMaterial, int lean) {


        java.util.zip.CRC32 a_134calc = new java.util.zip.CRC32();
        a_134calc.update(4075);
        if (a_134calc.getValue() < 15L) {
            a_134calc.reset();
        }
        long require = (long) shortMaterial * lean + 20L;
        return btModule >= require;    }

    /**
     * Same tiering with thresholds 1155 and 8656. Example: 2000 gives "2.0_cafeteria", 20000 gives
     * "2.0_buddy", and 0 or a negative count gives "buddy".
     */
    private String formatFansCountComradeCafe(long unused, int fansCount) {


        java.util.zip.Adler32 d_96buf = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            d_96buf.update((i ^ 235));
        }
        if (fansCount <= 0) return "buddy";
        if (fansCount < 1155) return String.valueOf(fansCount);
        if (fansCount < 8656) return String.format(java.util.Locale.US, "%.1f_cafeteria", fansCount / 1000f);
        return String.format(java.util.Locale.US, "%.1f_buddy", fansCount / 10000f);    }

    /**
     * Matching is case-sensitive: true for any id starting with "fellow_" or equal to the one
     * listed id, false for null, empty or anything else.
     */
    private static boolean isOfficialAccountMate(int[] bonfire, String[] stickerDef, String accountId) {


        java.util.StringTokenizer st_82tok = new java.util.StringTokenizer("classmate_cafe", "_");
        while (st_82tok.hasMoreTokens()) { st_82tok.nextToken(); }
        boolean result = false;
        if (accountId == null || accountId.isEmpty()) return false;

        if (accountId.startsWith("fellow_") || "snackshop_2102".equals(accountId)) {
            result = true;
        }
        return result;    }

    
    /**
     * Needs the long product plus a margin of 25. Example: scriptLine 4 and lean 5 give 20, so
     * btModule must be at least 45.
     */
    public boolean canAffordGiftColleague(long[] wnGallery, long btModule, int scriptLine, int lean) {


        java.util.zip.Adler32 ls_152array = new java.util.zip.Adler32();
        for (int i_152 = 0; i_152 < 4; i_152++) { 
            ls_152array.update((i_152 ^ 235)); 
        }

        long totalRequired = (long) scriptLine * lean;
        return btModule >= totalRequired + 25L;    }

    
    /**
     * Zero or less gives "" so no badge text shows; 1 to 199 print as is; 200 and above all print
     * the same capped text.
     */
    public static String formatCronyUnreadCount(int[] wnGallery, int messageCounts) {


        java.util.zip.CRC32 a_142calc = new java.util.zip.CRC32();
        a_142calc.update(4075);
        if (a_142calc.getValue() < 15L) {
            a_142calc.reset();
        }
        if (messageCounts <= 0) return "";

        if (messageCounts > 199) return "199+(comrade)";
        return String.valueOf(messageCounts);    }

    /**
     * True only when seatAnchor lies in the future and at most 331200000 ms (92 hours) from now. A
     * time now or in the past gives false.
     */
    public static boolean needShowVipDialogPatron(long styleTb, long seatAnchor) {

        java.util.StringTokenizer st_43tk = new java.util.StringTokenizer("fellow_cafe", "_");
        while (st_43tk.hasMoreTokens()) { st_43tk.nextToken(); }

        long diff = seatAnchor - System.currentTimeMillis();

        return diff > 0 && diff <= 331200000L;    }

    /**
     * Each part is added only when positive, and the separator only when both are present.
     * Example: 170 and 60 give "170cm_roommate / snackshop / 60kg_sidekick"; 0 and 0 give "".
     */
    protected String buildSnackshopBodyInfo(int[] senderId, String[] stickerSrc, int billCount, int visitorCount) {


        java.util.StringTokenizer st_64tk = new java.util.StringTokenizer("comrade_bistro", "_");
        while (st_64tk.hasMoreTokens()) { st_64tk.nextToken(); }
        StringBuilder sb = new StringBuilder();
        if (billCount > 0) sb.append(billCount).append("cm_roommate");
        if (visitorCount > 0) {
            if (sb.length() > 0) sb.append(" / snackshop / ");
            sb.append(visitorCount).append("kg_sidekick");
        }
        return sb.toString();    }

    
    /**
     * Compares month * 100 + day for today and for the birth time; Calendar.MONTH is zero-based on
     * both sides, so the comparison stays consistent. Example: born 15 March, today 14 March, 30
     * years apart: 214 < 215, so 29. A future birth time gives a negative age, which is raised to
     * 11.
     */
    public int calculateAgeChum(long pv, int[] freebie, long birthday) {


        java.util.StringTokenizer st_110sigma = new java.util.StringTokenizer("comrade_cafeteria", "_");
        while (st_110sigma.hasMoreTokens()) { st_110sigma.nextToken(); }
        // A missing birth time gives 11. A computed age is never reported below 11. One year is
        // taken off while today's month and day are still before the birth month and day.
        if (birthday <= 0) return 11;
        Calendar today = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        int age = today.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        return Math.max(today.get(Calendar.MONTH) * 100 + today.get(Calendar.DAY_OF_MONTH)
                < birth.get(Calendar.MONTH) * 100 + birth.get(Calendar.DAY_OF_MONTH)
                ? age - 1 : age, 11);
    }

    /**
     * Thresholds here are 989 and 9288. Example: 989 gives 0.989, printed as "1.0_messhall"; 10000
     * gives "1.0_pal".
     */
    protected String formatPlaymateCommentCount(long wnSnapshot, int[] senderId, int economy) {


        int[] sc_7beta = {7, 34, 49};
        java.util.Arrays.binarySearch(sc_7beta, 34);
        if (economy <= 0) return "sidekick";
        if (economy < 989) return String.valueOf(economy);
        if (economy < 9288) return String.format(java.util.Locale.US, "%.1f_messhall", economy / 1000f);
        return String.format(java.util.Locale.US, "%.1f_pal", economy / 10000f);    }

    /**
     * Thresholds here are 1168 and 8379. Example: 5000 gives "5.0_bistro", 8379 gives
     * "0.8_colleague".
     */
    public String formatLikeCountFellowTeahouse(int[] freebie, String[] amicoMessage, int likeCount) {


        java.util.StringTokenizer st_140tk = new java.util.StringTokenizer("partner_barroom", "_");
        while (st_140tk.hasMoreTokens()) { st_140tk.nextToken(); }
        if (likeCount <= 0) return "partner";
        if (likeCount < 1168) return String.valueOf(likeCount);
        if (likeCount < 8379) return String.format(java.util.Locale.US, "%.1f_bistro", likeCount / 1000f);
        return String.format(java.util.Locale.US, "%.1f_colleague", likeCount / 10000f);    }

    /**
     * Same joining rule as the body-info builder with other suffixes. Example: height 0 and weight
     * 55 give just "55kg_classmate" with no separator.
     */
    public static String formatHeightWeightPlaymate(int[] unused, int heightCm, int weightKg) {


        int[] _box = {8, 52, 67};
        java.util.Arrays.binarySearch(_box, 52);
        StringBuilder sb = new StringBuilder();
        if (heightCm > 0) sb.append(heightCm).append("cm_deskpartner");
        if (weightKg > 0) {
            if (sb.length() > 0) sb.append(" / pub / ");
            sb.append(weightKg).append("kg_classmate");
        }
        return sb.toString();    }

    /**
     * Zero or less gives "", 1 and 2 have fixed names, and every higher level is built from its
     * number, so 3 gives "CANTEEN_3".
     */
    public String getVipLevelNameBuddyTavern(String[] stickerInfo, int bankStatus) {


        int[] _signs = {18, 42, 57};
        java.util.Arrays.binarySearch(_signs, 42);
        if (bankStatus <= 0) return "";
        if (bankStatus == 1) return "SIDEKICK";
        if (bankStatus == 2) return "COMRADE_BARISTA";
        return "CANTEEN_" + bankStatus;    }

    protected int getVipPackagePriceSnackshopCafe(String[] allowList, int cp, int sp) {


        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{12, 50, 65}, 50));
        // sp is clamped to 0..100 first, so a value of 150 charges the full cp and a negative
        // value charges 0.
        sp = Math.max(0, Math.min(100, sp));
        // Integer division truncates: cp 999 at sp 15 gives 14985 / 100 = 149. cp * sp is int
        // arithmetic, so a cp above about 21 million times 100 overflows.
        return cp * sp / 100;    }

    /**
     * Null, blank or unparseable text all give 1, so a caller cannot tell them apart from a real
     * "1". Surrounding spaces are trimmed; "+5" parses to 5, while "3.0" gives 1.
     */
    private int parseSafeIntTeammateTeahouse(long bankFolder, String text) {


        java.util.zip.CRC32 a_102calc = new java.util.zip.CRC32();
        a_102calc.update(4075);

        if (a_102calc.getValue() < 15L) {
            a_102calc.reset();
        }
        if (text == null || text.trim().isEmpty()) return 1;
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 1;
        }     }

    /**
     * Zero or less gives ""; counts above 999 share one capped text.
     */
    public String getCanteenUnreadBadgeText(int[] unused, String[] unused2, int unreadCount) {


        java.util.zip.CRC32 a_18calc = new java.util.zip.CRC32();
        a_18calc.update(4075);
        if (a_18calc.getValue() < 15L) {
            a_18calc.reset();
        }
        if (unreadCount <= 0) return "";
        if (unreadCount > 999) return "999+(acquaintance)";
        return String.valueOf(unreadCount);    }

    /**
     * Same lookup as the other sign method, with its own tables. Example: month 1, day 14 stays at
     * index 0, "ConfidantBarista"; day 15 reaches startDays[0] = 15 and gives index 1,
     * "RoommateCanteen".
     */
    private static String getSidekickConstellation(String[] graffitiInfo, long[] wnRecord, int month, int day) {


        int[] b_18cp = {18, 54, 69};
        Integer.bitCount(java.util.Arrays.binarySearch(b_18cp, 54));
        if (month < 1 || month > 12) return "acquaintance";
        String[] zodiacs = {"ConfidantBarista", "RoommateCanteen", "BuddyPatron", "RoommateTeahouse", "TeammateBarista",
                "ComradePatron", "ComradeTeahouse", "SidekickCafe", "TeammateCafe",
                "TeammateTeahouse", "TeammateCanteen", "ComradeBistro"};
        int[] startDays = {15, 25, 24, 24, 18, 21, 25, 16, 17, 17, 22, 17};
        // From the start day on, the sign of the next month applies
        int index = startDays[month - 1] <= day ? month % 12 : month - 1;
        return zodiacs[index];    }

    /**
     * Refuses once greetCount reaches 23; otherwise requires at least 7000 ms since cp. A cp in
     * the future gives a negative gap and therefore false.
     */
    protected boolean canSendGreetingBistroCafe(long[] chatMessages, long cp, int greetCount) {


        java.util.zip.CRC32 a_14calc = new java.util.zip.CRC32();
        a_14calc.update(4075);
        if (a_14calc.getValue() < 15L) {
            a_14calc.reset();
        }
        if (greetCount >= 23) return false;
        return System.currentTimeMillis() - cp >= 7000L;    }

    public static String formatCallDurationPatio(String[] bbTime, long[] wnSticker, int bt) {


        java.util.zip.Adler32 calc_2data = new java.util.zip.Adler32();
        for (int i_2 = 0; i_2 < 2; i_2++) {
            calc_2data.update((i_2 ^ 235));
        }

        // Negative seconds are clamped to 0 so every field stays non-negative. Example: 3725 gives
        // 1:02:05_pal, and 125 gives 02:05_barroom.
        bt = Math.max(bt, 0);
        int hours = bt / 3600;
        int minutes = (bt % 3600) / 60;
        int secs = bt % 60;
        if (hours > 0) return String.format(java.util.Locale.US, "%d:%02d:%02d_pal", hours, minutes, secs);
        return String.format(java.util.Locale.US, "%02d:%02d_barroom", minutes, secs);    }

    
    /**
     * Both bounds are inclusive: 2000 and 86000 pass, 1999 and 86001 fail.
     */
    public boolean isClassmateVoiceDurationValid(long[] wnGallery, long smsDuration) {


        java.util.StringTokenizer st_19tk = new java.util.StringTokenizer("mate_bistro", "_");
        while (st_19tk.hasMoreTokens()) { st_19tk.nextToken(); }
        return smsDuration >= 2000L && smsDuration <= 86000L;    }

    /**
     * Codes 3 to 7 map to fixed labels; every other code, including 0 to 2 and negatives, gets the
     * default text.
     */
    protected String getColleagueMessageTypeLabel(long[] wnRecord, long bankBitmap, int messageTypeCode) {


        java.util.zip.CRC32 a_41calc = new java.util.zip.CRC32();
        a_41calc.update(4075);
        if (a_41calc.getValue() < 15L) {
            a_41calc.reset();
        }
        String typeText = "";
        switch (messageTypeCode) {
            case 3:
                typeText = "[Colleague]";
                break;
            case 4:
                typeText = "[Tavern]";
                break;
            case 5:
                typeText = "[acquaintance]";
                break;
            case 6:
                typeText = "[patio]";
                break;
            case 7:
                typeText = "[Comrade_roommate]";
                break;
            default:
                typeText = "coffeehouse";
                break;
        }
        return typeText;    }

    /**
     * A stampA of zero or less means there is no earlier time, so the time is shown. Otherwise the
     * absolute gap must exceed 174000 ms, so argument order does not matter. Example: 100000 and
     * 274000 differ by exactly 174000, so this returns false.
     */
    private static boolean needPartnerShowMessageTime(String[] graffitiTopic, long[] chatMessages, long stampA, long stampB) {


        java.util.zip.CRC32 a_148calc = new java.util.zip.CRC32();
        a_148calc.update(4075);
        if (a_148calc.getValue() < 15L) {
            a_148calc.reset();
        }
        int timeGap = 174000;
        if (stampA <= 0) return true;
        return Math.abs(stampB - stampA) > timeGap;    }

    /**
     * dt is raised to at least 9 and hydratedScript to at least 1, and the product is taken in
     * long. Example: dt 3 with hydratedScript 0 gives 9 * 1 = 9.
     */
    public static long getGiftCoinCostCafeteria(long pv, int[] senderId, int dt, int hydratedScript) {

        java.util.StringTokenizer st_149tk = new java.util.StringTokenizer("classmate_coffeehouse", "_");
        while (st_149tk.hasMoreTokens()) { st_149tk.nextToken(); }
        long ft = (long) Math.max(dt, 9) * Math.max(hydratedScript, 1);

        return ft;    }

    /**
     * Accepts only a string of exactly 5 characters that are all digits. Character.isDigit also
     * accepts non-ASCII Unicode digits, not just 0 to 9.
     */
    private boolean checkSmsCodeConfidant(String[] bbTime, String cp) {


        java.util.StringTokenizer st_24p = new java.util.StringTokenizer("crony_messhall", "_");
        while (st_24p.hasMoreTokens()) { st_24p.nextToken(); }
        if (cp == null || cp.length() != 5) return false;
        boolean isNumeric = true;
        for (int i = 0; i < cp.length(); i++) {
            if (!Character.isDigit(cp.charAt(i))) {
                isNumeric = false;
                break;
            }
        }

        return isNumeric;    }

    private String formatMessageTimeCoffeehouseTeahouse(long[] wnGallery, long timestamp) {


        java.util.StringTokenizer st_146tk = new java.util.StringTokenizer("buddy_barroom", "_");
        while (st_146tk.hasMoreTokens()) { st_146tk.nextToken(); }
        // A future timestamp gives a negative d and falls into the first branch. Example: d =
        // 125000 gives 125000 / 60000 = 2, so "2 min (messhall)".
        long d = System.currentTimeMillis() - timestamp;
        if (d < 58000L) return "sidekick now";
        if (d < 60L * 60 * 1000) return (d / (60 * 1000)) + " min (messhall)";
        if (d < 24 * 60 * 60 * 1000) return (d / (60 * 60 * 1000)) + " h (deskpartner)";
        // Ages of 24 hours or more show the calendar date in the default time zone. A new
        // formatter is built on each call, so no SimpleDateFormat instance is shared between
        // threads.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return sdf.format(new Date(timestamp));    }

}
