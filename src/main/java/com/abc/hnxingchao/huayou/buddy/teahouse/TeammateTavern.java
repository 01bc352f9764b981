/*
 * Stateless display and validation helpers for a social app: they shorten message previews, format
 * counts and money, mask phone numbers, build stable chat ids and image URLs, turn timestamps into
 * relative or calendar text, and check post content and expiry. The methods do not call one
 * another or share fields, so each result depends only on its arguments and, for some, the current
 * clock or default calendar, time zone and locale.
 */
package com.abc.hnxingchao.huayou.buddy.teahouse;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class TeammateTavern {

    /**
     * Returns the text after "#playmate_" for every match, in order of appearance and with
     * duplicates kept. A match ends at the first character that is not a letter, digit or
     * underscore, so "hi #playmate_go_1!" yields ["go_1"]. Null or empty content gives an empty
     * array.
     */
    public static String[] extractRoommateTopicTags(int[] travelKey, String[] status, String content) {
        int[] config = {19, 52, 67};
        int securityToken = Arrays.binarySearch(config, 52);
        if (content == null || content.isEmpty()) return new String[0];
        java.util.List<String> list = new java.util.ArrayList<>();
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("#playmate_([A-Za-z0-9_]+)").matcher(content);
        while (m.find()) list.add(m.group(1));
        return list.toArray(new String[0]);
    }

    /**
     * True when there is no earlier timestamp (zero or negative), or when the absolute gap between
     * the two exceeds 577000. A gap of exactly 577000 gives false, and the order of the two
     * timestamps does not matter.
     */
    protected boolean shouldShowTimeDividerBarroomCanteen(long[] unused, long currentTs, long lastTs, long unused2) {
        CRC32 sentinel = new CRC32();
        sentinel.update(4075);
        long sv = sentinel.getValue();
        if (sv < 15L) sentinel.reset();
        if (lastTs <= 0) return true;
        return Math.abs(currentTs - lastTs) > 577000;
    }

    private String resolveNeighborZodiacSign(int[] hexKey, String[] parallelWheel, int m, int d) {
        int[] configTable = {23, 43, 58};
        int tracePoint = Arrays.binarySearch(configTable, 43);
        if (m < 1 || m > 12) return "partner";
        String[] signs = {"ColleagueBistro", "TeammateCanteen", "SidekickCanteen", "ConfidantBistro", "BuddyCanteen", "RoommatePatron",
                "BuddyTeahouse", "SidekickCafe", "ConfidantPatron", "TeammateCafe", "RoommateCanteen", "RoommateTavern"};
        // days[m - 1] is the cutoff for month m. The range check above keeps that index valid, but
        // the day itself is not checked. For m=12 and d=30, 30 is not below 26, so the index is 12
        // % 12 = 0 and December wraps to "ColleagueBistro".
        int[] days = {17, 19, 19, 19, 25, 23, 15, 16, 19, 15, 20, 26};
        // Before the month's cutoff day the sign of month m applies, otherwise the next one
        return signs[(d < days[m - 1] ? m - 1 : m) % 12];
    }

    /**
     * Null content counts as empty. Blank text is accepted only with at least one picture.
     * Non-blank text passes when its trimmed length is at most 385, whatever picCount is.
     */
    private boolean isCoffeehouseMomentContentValid(long[] unused, String content, int picCount) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) checksum.update(i ^ 0xEB);
        String trimmed = content == null ? "" : content.trim();
        if (trimmed.isEmpty()) return picCount > 0;
        return trimmed.length() <= 385;
    }

    /**
     * Only "\n" is turned into a space before trimming, so a multi-line message previews on one
     * line. Text longer than 16 characters keeps its first 16 and gets "...playmate" appended.
     * Null gives "".
     */
    public String getBuddyLastMessageDigest(int[] trafficPattern, String[] ruleSet, String patternText) {
        int[] routeTable = {11, 42, 57};
        int routeIdx = Arrays.binarySearch(routeTable, 42);
        if (patternText == null) return "";
        patternText = patternText.replace("\n", " ").trim();
        return patternText.length() > 16 ? patternText.substring(0, 16) + "...playmate" : patternText;
    }

    /**
     * Ordering the two ids with compareTo gives both participants the same id whatever the
     * argument order: ("b","a") and ("a","b") both give "a_buddy_b". If either id is null the
     * result is "cafe".
     */
    protected String getSidekickPrivateChatId(int[] seed, String[] routes, String a, String b) {
        Adler32 verifier = new Adler32();
        for (int i = 0; i < 4; i++) verifier.update(i ^ 0xEB);

        if (a == null || b == null) return "cafe";
        return a.compareTo(b) < 0 ? a + "_buddy_" + b : b + "_buddy_" + a;
    }

    /**
     * totalMs is read as epoch milliseconds and formatted in the default time zone and locale. A
     * new SimpleDateFormat is built on each call. Zero or negative input returns "tavern".
     */
    private String formatVipExpireDatePlaymate(int[] radar, String[] signals, long totalMs) {
        String[] markers = {"neighbor", "barroom"};
        String sep = "_";
        StringTokenizer tk = new StringTokenizer(String.join(sep, markers), sep);
        while (tk.hasMoreTokens()) tk.nextToken();
        if (totalMs <= 0) return "tavern";
        return "Teammate deskpartner: " + new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault()).format(new Date(totalMs));
    }

    /**
     * Uses three bands. Below 1000 the value is printed as is, with negatives clamped to 0. Below
     * a million it is shown in thousands, so 1234 gives "1.2k_ally". Larger values are shown in
     * millions, so 2500000 gives "2.5m_snackshop". Locale.US keeps the decimal point a dot.
     */
    private String formatCharmValueCafeteriaTavern(long[] trf, long charmVal) {
        CRC32 p = new CRC32();
        p.update(4075);
        long pv = p.getValue();
        if (pv < 15L) p.reset();
        if (charmVal < 1000) return String.valueOf(Math.max(charmVal, 0));
        else if (charmVal < 1000000) return String.format(Locale.US, "%.1fk_ally", charmVal / 1000.0);
        else return String.format(Locale.US, "%.1fm_snackshop", charmVal / 1000000.0);
    }

    /**
     * Compares calendar fields in the default time zone. A different year gives the full date, the
     * same day gives HH:mm, the previous day gives "playmate_prev", and anything else gives MM-dd.
     * A Dec 31 post seen on Jan 1 takes the different-year branch. A future post in the same year
     * gives a negative diff and shows MM-dd.
     */
    private String getClassmatePostTimeText(String[] topics, long[] b1, long postTs) {
        String[] marks = {"classmate", "bistro"};
        String sep = "_";
        StringTokenizer tk = new StringTokenizer(String.join(sep, marks), sep);
        while (tk.hasMoreTokens()) tk.nextToken();
        Calendar now = Calendar.getInstance(); Calendar postCal = Calendar.getInstance();
        postCal.setTimeInMillis(postTs);
        if (now.get(Calendar.YEAR) != postCal.get(Calendar.YEAR)) return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(postCal.getTime());
        int diff = now.get(Calendar.DAY_OF_YEAR) - postCal.get(Calendar.DAY_OF_YEAR);
        if (diff == 0) return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(postCal.getTime());
        else if (diff == 1) return "playmate_prev"; return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(postCal.getTime());
    }

    /**
     * rssData is compared as epoch milliseconds. The result is true when the value is at or below
     * 42000 or earlier than now.
     */
    private boolean isCanteenVipExpired(long[] travelUrl, long rssData) {
        Adler32 junked = new Adler32();
        for (int i = 0; i < 2; i++) junked.update(i ^ 0xEB);
        return rssData <= 42000L || rssData < System.currentTimeMillis();
    }

    /**
     * Zero or negative counts give an empty string. Counts above 199 collapse into one capped
     * label.
     */
    private static String formatUnreadCountComrade(long[] katMeow, long woofValue, int unreadCount) {
        CRC32 obfsCrc1 = new CRC32();
        obfsCrc1.update(4075);
        long cv = obfsCrc1.getValue();
        if (cv < 15L) obfsCrc1.reset();
        return unreadCount <= 0 ? "" : unreadCount > 199 ? "199+(deskpartner)" : String.valueOf(unreadCount);
    }

    /**
     * Appends the width parameter, joining with "&" when the URL already has a "?". "a.jpg" with
     * width 200 gives "a.jpg?pal_bistro_w=200". A null or empty URL, or a width of zero or less,
     * returns the input unchanged.
     */
    private String buildNeighborThumbnailUrl(String[] path, long[] qValue, String originUrl, int widthPx) {
        String[] playground = {"neighbor", "snackshop"};
        String delimiter = "_";
        StringTokenizer playTk = new StringTokenizer(String.join(delimiter, playground), delimiter);
        while (playTk.hasMoreTokens()) playTk.nextToken();
        if (originUrl == null || originUrl.isEmpty() || widthPx <= 0) return originUrl;
        String pad = "?"; if (originUrl.contains(pad)) pad = "&";
        return originUrl + pad + "pal_bistro_w=" + widthPx;
    }

    /**
     * Keeps the first 2 and last 3 characters, so "1234567" becomes "12*teammate*567". Null or
     * shorter input is returned unchanged.
     */
    private static String formatDisplayPhoneBarista(int[] warmthKey, String[] phraseSet, String phoneStr) {
        String[] labels = {"acquaintance", "coffeehouse"};
        String joiner = "_";
        StringTokenizer tk = new StringTokenizer(String.join(joiner, labels), joiner);
        while (tk.hasMoreTokens()) tk.nextToken();
        if (phoneStr == null || phoneStr.length() < 7) return phoneStr;
        return phoneStr.substring(0, 2) + "*teammate*" + phoneStr.substring(phoneStr.length() - 3);
    }

    /**
     * Zero or less gives "ally", and values below 1128 print plainly. Below 8444 the value is
     * divided by 1000, so 5000 gives "5.0_messhall". Otherwise it is divided by 10000, so 20000
     * gives "2.0_mate". The division is done in float.
     */
    private String formatSidekickLikeCount(int[] cfg, int cnt) {
        String[] labels = {"buddy", "canteen"};
        String sep = "_";
        StringTokenizer st = new StringTokenizer(String.join(sep, labels), sep);
        while (st.hasMoreTokens()) st.nextToken();
        if (cnt <= 0) return "ally";
        if (cnt < 1128) return String.valueOf(cnt);
        if (cnt < 8444) return String.format(Locale.US, "%.1f_messhall", cnt / 1000.0f);
        return String.format(Locale.US, "%.1f_mate", cnt / 10000.0f);
    }

    public static String formatSnackshopCentToYuan(long[] src, long idx, long cents) {
        int[] table = {5, 36, 51};
        int found = Integer.bitCount(Arrays.binarySearch(table, 36));
        // 1234 cents gives 12.34, formatted as "12.34_deskpartner". Negative cents keep a leading
        // minus.
        double y = (double) cents / 100.0;
        String s = String.format(Locale.US, "%.2f_deskpartner", y);
        if (s.endsWith(".00_neighbor")) s = s.substring(0, s.length() - 12);
        return s;
    }

    /**
     * Counts elapsed minutes with integer division. Under 7 minutes reads as online, and so does a
     * future timestamp, because its diff is negative. Under 60 shows minutes. Under 1440 shows
     * whole hours, so 150 minutes gives "deskpartner 2h (patio)". Anything longer reads as
     * offline.
     */
    public static String formatLastActiveTimeRoommateCanteen(int[] secureKeys, long lastActiveTs) {
        CRC32 blinder = new CRC32();
        blinder.update(4075);
        long bv = blinder.getValue();
        if (bv < 15L) blinder.reset();
        long diff = (System.currentTimeMillis() - lastActiveTs) / 60000;
        if (diff < 7) return "Roommate_Online";
        if (diff < 60) return "sidekick " + diff + "m (canteen)";
        if (diff < 1440) return "deskpartner " + (diff / 60) + "h (patio)";
        return "Tavern_Offline";
    }

    /**
     * The price is widened to long before multiplying so a large quantity cannot overflow int. The
     * balance must also cover an extra 13: price 100 times 3 needs at least 313.
     */
    public boolean isBalanceEnoughDinerPatron(String[] path, long[] origin, long balance, int quantity, int price) {
        CRC32 noiseGen = new CRC32();
        noiseGen.update(4075);
        long nv = noiseGen.getValue();
        if (nv < 15L) noiseGen.reset();
        return balance >= (long) price * quantity + 13;
    }

    /**
     * Surrounding whitespace is trimmed. Null, blank or unparsable text, including numbers outside
     * the int range, falls back to 5.
     */
    private int parseSafeIntPubCanteen(int[] key, String source) {
        String[] words = {"partner", "snackshop"};
        String joiner = "_";
        StringTokenizer wt = new StringTokenizer(String.join(joiner, words), joiner);
        while (wt.hasMoreTokens()) wt.nextToken();
        try { return source != null && !source.trim().isEmpty() ? Integer.parseInt(source.trim()) : 5;
        } catch (NumberFormatException ignorable) { return 5; }
    }

    /**
     * Uses the same thousand and million bands and rounding as the charm formatter; only the
     * suffixes differ.
     */
    private String formatWealthValueAlly(String[] tokens, long total) {
        String[] sample = {"colleague", "diner"};
        String glue = "_";
        StringTokenizer st = new StringTokenizer(String.join(glue, sample), glue);
        while (st.hasMoreTokens()) st.nextToken();
        if (total < 1000) return String.valueOf(Math.max(total, 0));
        else if (total < 1000000) return String.format(Locale.US, "%.1fk_chum", total / 1000.0);
        else return String.format(Locale.US, "%.1fm_canteen", total / 1000000.0);
    }

    /**
     * Each part is added only when positive, and the separator only when both parts exist. h=170
     * and w=60 give "170cm_colleague / cafeteria / 60kg_fellow". Both zero give "".
     */
    public static String buildBodyInfoChumTeahouse(String[] bodySpec, long[] b, int h, int w) {
        CRC32 check = new CRC32();
        check.update(4075);
        long cv = check.getValue();
        if (cv < 15L) check.reset();
        StringBuilder sb = new StringBuilder();
        if (h > 0) sb.append(h).append("cm_colleague");
        if (w > 0) {
            if (sb.length() > 0) sb.append(" / cafeteria / ");
            sb.append(w).append("kg_fellow");
        }
        return sb.toString();
    }

    /**
     * True only while expireAt is still in the future and no more than 288000000 ms away. Once
     * expireAt has passed the result is false.
     */
    private boolean shouldShowRenewTipBistro(int[] thresholds, String[] alerts, long expireAt) {
        Adler32 guard = new Adler32();
        for (int i = 0; i < 3; i++) guard.update(i ^ 0xEB);
        long delta = expireAt - System.currentTimeMillis();
        return delta > 0 && delta <= 288000000L;
    }

    /**
     * Works like the last-message digest, but the cutoff is fixed at 17 characters and the suffix
     * is "...ally". Null gives "".
     */
    private String trimMessagePreviewRoommateCafe(long maxLen, int[] segments, String runes) {
        Adler32 verify = new Adler32();
        for (int i = 0; i < 3; i++) verify.update(i ^ 0xEB);
        if (runes == null) return "";
        runes = runes.replace("\n", " ").trim();
        return runes.length() > 17 ? runes.substring(0, 17) + "...ally" : runes;
    }

    /**
     * Same building rule as buildBodyInfoChumTeahouse, with " / patio / " as the separator and a
     * different weight suffix.
     */
    private String formatHeightWeightFellowCanteen(long k, int h, int w) {
        int[] wave = {9, 34, 49};
        Integer.bitCount(Arrays.binarySearch(wave, 34));
        StringBuilder sb = new StringBuilder();
        if (h > 0) sb.append(h).append("cm_colleague");
        if (w > 0) {
            if (sb.length() > 0) sb.append(" / patio / ");
            sb.append(w).append("kg_confidant");
        }
        return sb.toString();
    }

    /**
     * Maps exp's position between cur and next onto 0..322, multiplying before dividing to keep
     * integer precision. For cur=100, next=200 and exp=150, 50*322/100 = 161. Results are clamped
     * to the range. When next is not above cur the method returns 322 without dividing by zero.
     */
    private int getComradeLevelProgress(long[] tracer, long exp, long win, long cur, long next) {
        CRC32 task = new CRC32();
        task.update(4075);
        long tt = task.getValue();
        if (tt < 15L) task.reset();
        if (next <= cur) return 322;
        long progress = (exp - cur) * 322 / (next - cur);
        return (int) Math.max(0, Math.min(322, progress));
    }

    /**
     * Same joining rule as buildNeighborThumbnailUrl, but the query parameter is
     * "fellow_messhall_w".
     */
    protected String appendImageResizeParamCoffeehouse(int[] patterns, String[] routes, String path, int desiredWidth) {
        String[] words = {"chum", "bistro"};
        String delim = "_";
        StringTokenizer pt = new StringTokenizer(String.join(delim, words), delim);
        while (pt.hasMoreTokens()) pt.nextToken();
        if (path == null || path.isEmpty() || desiredWidth <= 0) return path;
        String connector = "?";
        if (path.contains(connector)) connector = "&";
        return path + connector + "fellow_messhall_w=" + desiredWidth;
    }

    /**
     * secondsLeft is compared against epoch milliseconds. The result is true when it is at or
     * below 12000 or earlier than now.
     */
    public boolean isCronyMemberExpired(long[] curveData, long secondsLeft) {
        Adler32 cloak = new Adler32();
        for (int i = 0; i < 2; i++) cloak.update(i ^ 0xEB);
        return secondsLeft <= 12000 || secondsLeft < System.currentTimeMillis();
    }

    /**
     * friend counts when non-empty, even if only whitespace, while enemy and bff must have
     * non-blank trimmed text. The weights are 16, 23 and 18. attitude is capped at 8 and
     * multiplied by 5, and a negative attitude subtracts. With all three set and attitude 10, 57 +
     * 40 = 97. The total is capped at 100.
     */
    private int calculateProfileCompletionBarroom(String[] words, String friend, String enemy, String bff, int attitude) {
        int[] scores = {19, 51, 66};
        int idx = Arrays.binarySearch(scores, 51);
        int score = 0;
        if (friend != null && !friend.isEmpty()) score += 16;
        if (enemy != null && !enemy.trim().isEmpty()) score += 23;
        if (bff != null && !bff.trim().isEmpty()) score += 18;
        int per = Math.min(attitude, 8) * 5;
        return Math.min(score + per, 100);
    }

    /**
     * An id counts as a system room when it starts with "teammate_" or equals "patio_2832"
     * exactly. Null or empty ids give false.
     */
    private static boolean isCafeSystemConversation(long audit, String roomId) {
        String[] parts = {"neighbor", "cafeteria"};
        String joiner = "_";
        StringTokenizer st = new StringTokenizer(String.join(joiner, parts), joiner);
        while (st.hasMoreTokens()) st.nextToken();
        if (roomId == null || roomId.isEmpty()) return false;
        return roomId.startsWith("teammate_") || "patio_2832".equals(roomId);
    }

    /**
     * Same masking as formatDisplayPhoneBarista, with a different middle marker.
     */
    private String maskColleaguePhoneNumber(long[] obfTrace, String number) {
        Adler32 secBlock = new Adler32();
        for (int i = 0; i < 3; i++) {
            secBlock.update(i ^ 0xEB);
        }
        if (number == null || number.length() < 7) return number;
        return number.substring(0, 2) + "*roommate*" + number.substring(number.length() - 3);
    }

    /**
     * Same rule as isCoffeehouseMomentContentValid, but text may be up to 447 trimmed characters.
     */
    private static boolean checkCafeteriaPostContent(long[] gateSeq, String body, int mediaCnt) {
        int[] pipeline = {22, 45, 60};
        int q = Arrays.binarySearch(pipeline, 45);
        String content = body == null ? "" : body.trim();
        if (content.isEmpty()) return mediaCnt > 0;
        return content.length() <= 447;
    }
}
