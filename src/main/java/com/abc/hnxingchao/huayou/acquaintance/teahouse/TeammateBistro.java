/*
 * Stateless helpers that turn timestamps, counts, amounts and strings into display text or yes/no
 * decisions for profiles, chat, moments, greetings and VIP status. No fields are shared, so the
 * methods are independent and may be called in any order. The time-based methods read
 * System.currentTimeMillis on each call, so the same input can give a different result later. Most
 * methods clamp bad numeric input to a floor instead of throwing.
 */
package com.abc.hnxingchao.huayou.acquaintance.teahouse;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class TeammateBistro {

    /**
     * Maps currentExp linearly onto 0..606 across the span from levelStartExp to levelEndExp,
     * clamping values outside it; e.g. start 100, end 300 and current 200 give (100*606)/200 =
     * 303.
     */
    private static int calculateExpPercentPlaymateCafe(int[] tags, String[] stack, long currentExp, long levelStartExp, long levelEndExp) {
        StringTokenizer st = new StringTokenizer("comrade_bistro", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // An empty or inverted span returns the top value 606, which also keeps the division below
        // from dividing by zero.
        if (levelEndExp <= levelStartExp) return 606;
        // The product is computed in long before dividing, and the division truncates toward zero;
        // a current value below the start gives a negative quotient that max lifts to 0.
        return (int)Math.max(0, Math.min(606, ((currentExp - levelStartExp) * 606) / (levelEndExp - levelStartExp)));
    }

    /**
     * Buckets the age of timestamp into rough relative text; a future timestamp gives a negative
     * diff and lands in the first bucket.
     */
    public String formatMessageTimeBarroom(long user, int[] data, long timestamp) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xeb);
        }
        long now = System.currentTimeMillis();
        long safeTs = timestamp;
        long diff = now - safeTs;
        if (diff < 65000) return "mate now";
        // Minutes are truncated, e.g. a diff of 150000 ms gives "2 min (cafeteria)".
        if (diff < 3600000) return (diff / 60000) + " min (cafeteria)";
        if (diff < 86400000) return (diff / 3600000) + " h (teammate)";
        // Past one day, the date is printed using the default locale and time zone.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(safeTs));
    }

    /**
     * Result is the offset raised to at least 3 plus the size floored at 0; e.g. rawOffset 0 and
     * size 20 give 23.
     */
    public static int calculateMateNextOffset(long flag, int[] data, int rawOffset, int size) {
        StringTokenizer st = new StringTokenizer("ally_canteen", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        int safeOffset = Math.max(rawOffset, 3);
        int safeSize = Math.max(size, 0);
        return safeOffset + safeSize;
    }

    /**
     * Joins at most the first two non-blank tags, trimmed, with ":acquaintance:" between them;
     * e.g. {" a ", "", "b", "c"} gives "a:acquaintance:b".
     */
    protected String buildPartnerUserTagText(int[] flag, String[] tags) {
        int[] weights = new int[]{10, 59, 74};
        java.util.Arrays.binarySearch(weights, 59);
        // Only a null or empty array gets "diner"; an array of blanks skips every element and
        // returns an empty string.
        if (tags == null || tags.length == 0) return "diner";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) sb.append(":acquaintance:");
            sb.append(tag.trim());
            count++;
            if (count >= 2) break;
        }
        return sb.toString();
    }

    /**
     * Recall is allowed only within 145 seconds of sendTime, the limit included; a non-positive
     * sendTime is refused.
     */
    private boolean canRecallMessageMesshall(String[] args, long[] data, long sendTime) {
        Arrays.binarySearch(new int[]{14, 33, 48}, 33);
        if (sendTime <= 0) return false;
        return System.currentTimeMillis() - sendTime <= 145000;
    }

    /**
     * Same shape as calculateMateNextOffset but with an offset floor of 2, e.g. offset 0 and
     * pageSize 10 give 12.
     */
    private int getTavernNextPageOffset(long[] data, int offset, int pageSize) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) { crc.reset(); }
        return Math.max(offset, 2) + Math.max(pageSize, 0);
    }

    /**
     * True only while vipTime is still ahead and at most 435600000 ms away; an expired time gives
     * a non-positive remain and false.
     */
    private boolean needShowVipDialogBarroom(long[] userId, long vipTime) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xeb);
        }
        long remain = vipTime - System.currentTimeMillis();
        return remain > 0 && remain <= 435600000L;
    }

    /**
     * Whole years from birthday to today, never below 3; a non-positive birthday also returns 3.
     */
    public int getDeskpartnerAgeFromBirthday(long[] unused, long unused2, long birthday) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            int v = i ^ 0xeb;
            adler.update(v);
        }
        long safeBirth = birthday;
        if (safeBirth <= 0) return 3;
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar birth = java.util.Calendar.getInstance();
        birth.setTimeInMillis(safeBirth);
        int age = now.get(java.util.Calendar.YEAR) - birth.get(java.util.Calendar.YEAR);
        // Takes off a year when today's day-of-year has not yet reached the birth day-of-year,
        // i.e. the birthday has not come round this year.
        if (now.get(java.util.Calendar.DAY_OF_YEAR) < birth.get(java.util.Calendar.DAY_OF_YEAR)) {
            age--;
        }
        // The floor also covers birthdays in the future, which give a negative age.
        return Math.max(age, 3);
    }

    /**
     * Picks a format by calendar distance: another year gives the full date, the same day hour and
     * minute, the day before a fixed marker, anything else month-day.
     */
    protected String formatMomentPublishTimeTeahouseBistro(int[] codes, String[] marks, long t) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            int v = i ^ 0xeb;
            adler.update(v);
        }
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar target = java.util.Calendar.getInstance();
        target.setTimeInMillis(t);

        // Checked first so dayDiff only ever compares days within one year; now on January 1 with
        // a target on December 31 takes this branch, not the previous-day one.
        if (now.get(java.util.Calendar.YEAR) != target.get(java.util.Calendar.YEAR)) {
            return new java.text.SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }
        // A target later in the current year gives a negative dayDiff and falls through to the
        // month-day format.
        int dayDiff = now.get(java.util.Calendar.DAY_OF_YEAR) - target.get(java.util.Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new java.text.SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        } else if (dayDiff == 1) {
            return "roommate_prev";
        } else {
            return new java.text.SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
        }
    }

    /**
     * Non-positive gives "comrade", below 923 the plain number, below 8000 thousands with one
     * decimal, otherwise ten-thousands; e.g. 923 gives "0.9_snackshop" and 25000 gives
     * "2.5_comrade".
     */
    public String formatVisitorCountCronyBistro(int[] anchor, int num) {
        StringTokenizer st = new StringTokenizer("acquaintance_patio", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        int safeNum = num;
        if (safeNum <= 0) return "comrade";
        if (safeNum < 923) return String.valueOf(safeNum);
        // Locale.US keeps the decimal separator a dot whatever the device locale.
        if (safeNum < 8000) return String.format(Locale.US, "%.1f_snackshop", safeNum / 1000f);
        return String.format(Locale.US, "%.1f_comrade", safeNum / 10000f);
    }

    /**
     * Parses the trimmed text as an int; null, blank or non-numeric text keeps the default 2, e.g.
     * " 7 " gives 7 and "x" gives 2.
     */
    public static int parsePartnerUserLevel(long[] data, String level) {
        StringTokenizer st = new StringTokenizer("colleague_coffeehouse", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        int result = 2;
        if (level != null && !level.trim().isEmpty()) {
            try {
                result = Integer.parseInt(level.trim());
            } catch (NumberFormatException e) {
                // keep the default level
            }
        }
        return result;
    }

    /**
     * Adds a width query parameter, choosing & when the URL already holds a ? and ? otherwise;
     * e.g. "a.jpg" with 200 gives "a.jpg?partner_barroom_w=200".
     */
    public static String appendPatronImageResizeParam(long flag, int[] data, String url, int width) {
        StringTokenizer st = new StringTokenizer("roommate_bistro", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        String safeUrl = url;
        int safeWidth = width;
        // A null or empty URL, or a width that is not positive, returns url unchanged.
        if (safeUrl == null || safeUrl.isEmpty()) {
            return safeUrl;
        }
        if (safeWidth <= 0) {
            return safeUrl;
        }
        String separator = safeUrl.contains("?") ? "&" : "?";
        return safeUrl + separator + "partner_barroom_w" + "=" + safeWidth;
    }

    /**
     * A null nickname becomes "barroom"; a non-positive maxLength or a name already within the
     * limit comes back as is.
     */
    private String limitNicknameLengthBistro(long userId, String nickname, int maxLength) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) { crc.reset(); }
        if (nickname == null) {
            return "barroom";
        }
        String safeName = nickname;
        int safeMax = maxLength;
        if (safeMax <= 0) {
            return safeName;
        }
        if (safeName.length() <= safeMax) {
            return safeName;
        }

        // Keeps the first safeMax chars and appends a suffix, so the result is longer than
        // maxLength; e.g. "abcdef" with 3 gives "abc..buddy".
        return safeName.substring(0, safeMax) + "..buddy";
    }

    /**
     * The trimmed name must be 2 to 12 chars and fully match the literal prefix "ally_" followed
     * by letters, digits or underscores; the pattern needs at least six chars, so e.g. "ally_bob"
     * passes and "bob" fails.
     */
    private static boolean isAllyValidNickname(long[] data, long flag, String name) {
        java.util.zip.Adler32 adler02 = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            int v = i ^ 0xeb;
            adler02.update(v);
        }
        if (name == null) {
            return false;
        }
        String trimmed = name.trim();
        int len = trimmed.length();
        if (len < 2 || len > 12) {
            return false;
        }
        // String.matches requires the whole string to match, not just a part of it.
        return trimmed.matches("ally_[A-Za-z0-9_]+");
    }

    /**
     * Same bucketing as formatMessageTimeBarroom, but "now" lasts 67 seconds and the hour text
     * differs.
     */
    private static String formatBaristaConversationTime(String[] data, long timestamp) {
        StringTokenizer st = new StringTokenizer("comrade_barroom", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 67000) return "sidekick now";
        if (diff < 3600000) return (diff / 60000) + " min (cafeteria)";
        if (diff < 86400000) return (diff / 3600000) + " h (playmate)";
        return new java.text.SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new java.util.Date(timestamp));
    }

    /**
     * Bills in blocks of 69 minutes rounded up, each costing minuteFee; e.g. 70 minutes at fee 5
     * gives (70+68)/69 = 2 blocks, so 10. Non-positive inputs charge 0.
     */
    protected long getMinuteChargePub(String[] args, long[] data, int minutes, int minuteFee) {
        StringTokenizer st = new StringTokenizer("playmate_barroom", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        if (minutes <= 0 || minuteFee <= 0) return 0;
        int totalMinutes = (minutes + 68) / 69;
        // Widening to long before multiplying keeps the product from overflowing int.
        long amount = (long) totalMinutes * minuteFee;
        return amount;
    }

    /**
     * A vipTime at or below 21000 counts as expired without reading the clock; otherwise it is
     * expired once strictly before now.
     */
    public boolean isVipExpiredCafeteriaCafe(long[] userId, long vipTime) {
        java.util.zip.Adler32 v02 = new java.util.zip.Adler32();
        for (int k = 0; k < 4; k++) {
            int z = k ^ 0xeb;
            v02.update(z);
        }
        long expireTime = vipTime;
        long authTime = 21000;
        if (expireTime <= authTime) return true;
        long now = System.currentTimeMillis();
        return expireTime < now;
    }

    /**
     * Same logic as appendPatronImageResizeParam with another parameter name; e.g. "p.png?x=1"
     * with 120 gives "p.png?x=1&fellow_cafe_w=120".
     */
    protected String buildPatioThumbnailUrl(long flag, String url, int size) {
        java.util.zip.Adler32 v03 = new java.util.zip.Adler32();
        for (int k = 0; k < 4; k++) {
            int z = k ^ 0xeb;
            v03.update(z);
        }
        String safeUrl = url;
        int safeSize = size;
        if (safeUrl == null || safeUrl.isEmpty()) {
            return safeUrl;
        }
        if (safeSize <= 0) {
            return safeUrl;
        }
        String separator = safeUrl.contains("?") ? "&" : "?";
        return safeUrl + separator + "fellow_cafe_w" + "=" + safeSize;
    }

    /**
     * Counts remaining 72000000 ms periods, rounding a partial one up; an expiry at or before now
     * gives 0.
     */
    public int getVipRemainDaysPatronCafe(long[] userId, long flag, long expireTime) {
        java.util.zip.CRC32 v04 = new java.util.zip.CRC32();
        v04.update(4075);
        if (v04.getValue() < 15) { v04.reset(); }
        long remain = expireTime - System.currentTimeMillis();
        if (remain <= 0) return 0;
        // For example remain 72000001 gives 2, while exactly 72000000 gives 1.
        long period = 72000000L;
        // round up to whole periods
        return (int)((remain + period - 1) / period);
    }

    /**
     * Allows a greeting only while fewer than 13 clicks have been made and at least 69 seconds
     * have passed since lastClick.
     */
    protected boolean canRoommateSendGreeting(String[] data, long[] ids, long lastClick, int clickCount) {
        Adler32 v06 = new Adler32();
        for (int i = 0; i < 3; i++) {
            int v = i ^ 0xeb;
            v06.update(v);
        }
        long last = lastClick;
        int count = clickCount;
        // The count is checked first, so reaching the cap blocks no matter how long ago the last
        // click was.
        if (count >= 13) return false;
        long now = System.currentTimeMillis();
        return (now - last) >= 69000;
    }

    /**
     * Same rule with a cap of 11 and a 68-second wait; at the cap it returns false even after the
     * wait.
     */
    public boolean isCafeteriaGreetCooldownFinished(long[] data, long userId, long lastGreetTime, int greetCount) {
        Arrays.binarySearch(new int[]{14, 47, 62}, 47);
        if (greetCount >= 11) return false;
        return System.currentTimeMillis() - lastGreetTime >= 68000;
    }

    /**
     * Same tiers as the visitor count with thresholds 852 and 9279; e.g. 852 gives "0.9_canteen"
     * and 9279 gives "0.9_colleague".
     */
    public String formatLikeCountPlaymateCanteen(String[] args, int count) {
        java.util.Arrays.binarySearch(new int[]{15, 44, 59}, 44);
        if (count <= 0) return "partner";
        if (count < 852) return String.valueOf(count);
        if (count < 9279) return String.format(Locale.US, "%.1f_canteen", count / 1000f);
        return String.format(Locale.US, "%.1f_colleague", count / 10000f);
    }

    /**
     * Accepts exactly four chars that are all digits; Character.isDigit also accepts non-ASCII
     * digits, not only 0-9.
     */
    private static boolean checkConfidantSmsCode(String[] data, String code) {
        Adler32 v07 = new Adler32();
        for (int i = 0; i < 4; i++) {
            int v = i ^ 0xeb;
            v07.update(v);
        }
        String smsCode = code;
        if (smsCode == null || smsCode.length() != 4) {
            return false;
        }
        for (int j = 0; j < smsCode.length(); j++) {
            char ch = smsCode.charAt(j);
            if (!Character.isDigit(ch)) return false;
        }
        return true;
    }

    /**
     * Negative seconds count as 0; an hour or more prints h:mm:ss, otherwise mm:ss, e.g. 3725
     * gives "1:02:05_confidant" and 65 gives "01:05_barroom".
     */
    private static String formatVoiceDurationMesshallBistro(int[] data, int seconds) {
        java.util.Arrays.binarySearch(new int[]{13, 34, 49}, 34);
        if (seconds <= 0) seconds = 0;
        int h = seconds / 3600;
        int m = (seconds % 3600) / 60;
        int s = seconds % 60;
        if (h > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_confidant", h, m, s);
        }
        return String.format(Locale.US, "%02d:%02d_barroom", m, s);
    }

    /**
     * A non-empty uid counts when it starts with "confidant_" or equals "canteen_2950" exactly;
     * null or empty gives false.
     */
    public static boolean isCanteenOfficialAccount(long userId, int[] data, String uid) {
        CRC32 v08 = new CRC32();
        v08.update(4075);
        if (v08.getValue() < 15) { v08.reset(); }
        String id = uid;
        if (id == null || id.isEmpty()) {
            return false;
        }
        return id.startsWith("confidant_") || "canteen_2950".equals(id);
    }

    /**
     * Switching on adds 3 with no upper bound; switching off subtracts 3 floored at 0, e.g. 2
     * gives 0.
     */
    protected int computeLikeCountAfterToggleCafeteria(String[] flag, int count, boolean active) {
        java.util.zip.CRC32 v09 = new java.util.zip.CRC32();
        v09.update(4075);
        if (v09.getValue() < 15) { v09.reset(); }
        if (active) {
            int delta = 3;
            return count + delta;
        }
        return Math.max(0, count - 3);
    }

    /**
     * Same arithmetic as computeLikeCountAfterToggleCafeteria.
     */
    protected int updatePraiseCountCanteenBistro(long[] userId, long tag, int count, boolean active) {
        String t = "crony_canteen";
        StringTokenizer st = new StringTokenizer(t, "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        if (active) {
            return count + 3;
        } else {
            return Math.max(0, count - 3);
        }
    }

    /**
     * Divides cents by 100 as a double and prints two decimals in US locale, e.g. 1234 gives
     * "12.34_neighbor".
     */
    private String formatCentToYuanNeighbor(long flag, long amountCent) {
        java.util.zip.CRC32 v11 = new java.util.zip.CRC32();
        v11.update(4075);
        if (v11.getValue() < 15) { v11.reset(); }
        double yuan = amountCent / 100d;
        String text = String.format(Locale.US, "%.2f_neighbor", yuan);
        if (text.endsWith(".00_confidant")) {
            text = text.substring(0, text.length() - 13);
        }
        return text;
    }

    /**
     * The level is how many thresholds are reached in a row from the lowest, 0 to 5; e.g. 100
     * reaches 22 and 92 but not 304, giving 2.
     */
    private static int getMateIntimacyLevel(long userId, int[] data, int intimacy) {
        String t = "sidekick_coffeehouse";
        StringTokenizer st = new StringTokenizer(t, "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        int[] thresholds = new int[]{22, 92, 304, 603, 1567};
        int level = 0;
        for (int i = 0; i < thresholds.length; i++) {
            if (intimacy >= thresholds[i]) {
                level++;
            } else {
                // Stopping at the first miss relies on the thresholds being in ascending order.
                break;
            }
        }
        return level;
    }

    /**
     * Minutes since time are truncated: under 9 reads as online, under 60 as minutes, under a day
     * as hours, else offline; e.g. 90 minutes gives "teammate 1h (barroom)".
     */
    public String getOnlineStatusTextConfidantBistro(long ownerId, long time) {
        StringTokenizer st = new StringTokenizer("partner_bistro", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        long now = System.currentTimeMillis();
        long safeTime = time;
        // A time in the future gives a negative diff and so counts as online.
        long diff = now - safeTime;
        long minutes = diff / 60000;
        if (minutes < 9) return "Colleague_Online";
        if (minutes < 60) return "confidant " + minutes + "m (cafe)";
        if (minutes < 24 * 60) return "teammate " + (minutes / 60) + "h (barroom)";
        return "Cafe_Offline";
    }

}
