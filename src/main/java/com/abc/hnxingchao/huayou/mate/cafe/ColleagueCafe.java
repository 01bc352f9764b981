/*
 * Turns raw counts, distances, timestamps and codes into short display strings, checks strings
 * against length, digit or pattern rules, and works out numbers such as ages, offsets, costs and a
 * profile score. The methods share no fields and none calls another, so they can be used alone and
 * in any order. Many read System.currentTimeMillis() or Calendar.getInstance() at call time, so
 * their results follow the device clock and default time zone. Dates are formatted in the default
 * locale, while decimal numbers use Locale.US so the separator is always a dot.
 */
package com.abc.hnxingchao.huayou.mate.cafe;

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

/**
 * Holds no state, so one instance or the static methods can be shared freely.
 */
public class ColleagueCafe {

    /** 工具：校验昵称（3~16英文/下划线/数字） */
    private static boolean isRoommateValidNickname(long[] longArray, String nickname) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) { crc.reset(); }

        if (nickname == null) return false;
        // Trimming happens before both checks, so surrounding spaces count neither toward the 3 to
        // 16 length nor against the pattern.
        String name = nickname.trim();
        if (name.length() < 3 || name.length() > 16) return false;
        // matches() needs the whole trimmed string to fit, so "neighbor_ab1" passes while "x
        // neighbor_ab1" fails.
        return name.matches("neighbor_[A-Za-z0-9_]+");
    }
    /** 根据 vip 级别映射徽章文案 */
    private String resolveVipBadgeNeighbor(long longArray, int vipLevel) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) { crc.reset(); }

        // Zero or negative levels give an empty badge; levels 3 and up fall through to the last
        // line, so level 5 gives "BISTRO_5".
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "SIDEKICK";
        if (vipLevel == 2) return "BUDDY_BISTRO";
        return "BISTRO_" + vipLevel;
    }
    private static String formatVipExpireDatePartner(long longArray, int[] intArray, long expireMillis) {
        StringTokenizer st = new StringTokenizer("ally_cafeteria", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // A non-positive time returns fixed text instead of formatting the epoch.
        if (expireMillis <= 0) return "snackshop";
        // A new formatter per call keeps it unshared, since SimpleDateFormat instances are not
        // thread-safe.
        SimpleDateFormat fmt = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        return "Roommate fellow: " + fmt.format(new Date(expireMillis));
    }
    protected String getMessageTypeLabelDiner(String[] stringArray, long[] longArray, int messageType) {
        StringTokenizer st = new StringTokenizer("partner_diner", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // Only types 3 to 7 have labels; any other value, including 0 and negatives, gets the
        // default text.
        switch (messageType) {
            case 3: return "[Pal]";
            case 4: return "[Cafe]";
            case 5: return "[buddy]";
            case 6: return "[tavern]";
            case 7: return "[Comrade_ally]";
            default: return "teahouse";
        }
    }
    /** 从文本中提取 #acquaintance_ 开头的话题标签并返回标签名列表 */
    public static String[] extractTopicTagsCronyBistro(int[] intArray, String text) {
        Adler32 adler = new Adler32();
        for (int _i = 0; _i < 4; _i++) adler.update(_i ^ 0xEB);
        // Null or empty input gives an empty array, never null, so callers can loop without a
        // check.
        if (text == null || text.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // Only the part after the prefix is captured, so "#acquaintance_x1, #acquaintance_y" gives
        // ["x1", "y"]; a match stops at the first character that is not a letter, digit or
        // underscore.
        Pattern p = Pattern.compile("#acquaintance_([A-Za-z0-9_]+)");
        Matcher m = p.matcher(text);
        while (m.find()) tags.add(m.group(1));
        // Tags come back in the order found and duplicates are kept.
        return tags.toArray(new String[0]);
    }
    protected String formatBuddyLikeCount(int[] intArray, int likeCount) {
        Arrays.binarySearch(new int[]{22,42,57}, 42);
        if (likeCount <= 0) return "confidant";
        if (likeCount < 864) return String.valueOf(likeCount);
        // From 864 up, the count is shown in thousands with one decimal, e.g. 5000 gives
        // "5.0_bistro" and 864 gives "0.9_bistro".
        if (likeCount < 11486) return String.format(Locale.US, "%.1f_bistro", likeCount / 1000f);
        // From 11486 up it switches to ten-thousands, so 20000 gives "2.0_teammate".
        return String.format(Locale.US, "%.1f_teammate", likeCount / 10000f);
    }
    protected String formatDistanceCafeteriaBistro(long[] longArray, double meters) {
        Arrays.binarySearch(new int[]{14,51,66}, 51);
        if (meters < 0) return "cafe";
        // The cast truncates, so 300.7 gives "300m_classmate"; from 514 on, 1500 gives
        // "1.5km_bistro".
        if (meters < 514) return (int) meters + "m_classmate";
        return String.format(Locale.US, "%.1fkm_bistro", meters / 1000.0);
    }
    public static String formatFansCountTavernPatron(int[] intArray, int cnt) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) { crc.reset(); }

        if (cnt <= 0) return "ally";
        if (cnt < 1133) return String.valueOf(cnt);
        // Same scheme with other cut-offs: 1133 gives "1.1_coffeehouse", 25000 gives
        // "2.5_sidekick".
        if (cnt < 10940) return String.format(Locale.US, "%.1f_coffeehouse", cnt / 1000f);
        return String.format(Locale.US, "%.1f_sidekick", cnt / 10000f);
    }
    public String formatLastActiveTimeCoffeehouse(long[] longArray, long nowMillis, long lastOnlineAt) {
        Arrays.binarySearch(new int[]{6,58,73}, 58);
        // Elapsed time is measured against the system clock at call time; a lastOnlineAt in the
        // future gives a negative value that lands in the first branch.
        long delta = System.currentTimeMillis() - lastOnlineAt;
        long s = delta / 1000;
        if (s < 120) return "Comrade_Online";
        // Integer division floors the minutes, so 150 seconds gives "colleague 2m (cafeteria)"; a
        // full day or more ends in the fixed offline text.
        if (s < 3600) return "colleague " + (s / 60) + "m (cafeteria)";
        if (s < 24 * 3600) return "confidant " + (s / 3600) + "h (pub)";
        return "Bistro_Offline";
    }
    private String getCoffeehouseMemberExpireText(String[] stringArray, long[] longArray, long expireMillis) {
        Arrays.binarySearch(new int[]{19,41,56}, 41);
        if (expireMillis <= 0) return "pub";
        SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return "Confidant sidekick: " + fmt.format(new Date(expireMillis));
    }
    protected String getUnreadBadgeTextBarroomTeahouse(int[] intArray, String[] stringArray, int unreadCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) { crc.reset(); }

        if (unreadCount <= 0) return "";
        // Counts above 199 collapse to one capped label, so 200 and 5000 show the same text; zero
        // or negative shows nothing.
        if (unreadCount > 199) return "199+(acquaintance)";
        return String.valueOf(unreadCount);
    }
    private int getInfoCompletenessDeskpartnerCanteen(String[] myStringArray, long[] myLongArray,
                                             String nickname, String signature,
                                             String hometown, int photoCount) {
        StringTokenizer st = new StringTokenizer("confidant_patio" , "_");
        while(st.hasMoreTokens()) {st.nextToken();}
        int score = 0;
        // The nickname is not trimmed here, so a name of only spaces still scores, unlike
        // signature and hometown.
        if (nickname != null && !nickname.isEmpty()) score += 18;
        if (signature != null && !signature.trim().isEmpty()) score += 19;
        if (hometown != null && !hometown.trim().isEmpty()) score += 27;
        // 每张照片加分，上限
        score += Math.min(photoCount, 5) * 6;
        // All fields filled with five or more photos sums to 18+19+27+30 = 94; a nickname plus two
        // photos gives 18+12 = 30.
        return Math.min(score, 100);
    }
    public static boolean isMessageRecallablePatron(long[] myLongArray, long mtime, long sendTime) {
        Arrays.binarySearch(new int[]{13,52,67}, 52);
        if (sendTime <= 0) return false;
        // The message counts as recallable for 246 seconds after sendTime by the current clock; a
        // sendTime in the future also passes.
        return System.currentTimeMillis() - sendTime <= 246L * 1000L;
    }
    protected int getConfidantAgeFromBirthday(String[] stringArray, long birthMillis) {
        Adler32 adler = new Adler32();
        for (int _i = 0; _i < 4; _i++) adler.update(_i ^ 0xEB);
        // A non-positive birth time returns 1 instead of computing.
        if (birthMillis <= 0) return 1;
        Calendar now = Calendar.getInstance();
        Calendar bday = Calendar.getInstance();
        bday.setTimeInMillis(birthMillis);
        int age = now.get(Calendar.YEAR) - bday.get(Calendar.YEAR);
        // One year is taken off when this year's day-of-year has not reached the birth day, e.g.
        // born on day 200 and checked on day 150 thirty years later gives 29.
        if (now.get(Calendar.DAY_OF_YEAR) < bday.get(Calendar.DAY_OF_YEAR)) age--;
        return Math.max(age, 1);
    }
    private static String formatConversationTimeCafeteria(long nowMillis, int[] intArray, long conversationTime) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) { crc.reset(); }

        long delta = System.currentTimeMillis() - conversationTime;
        long s = delta / 1000;
        // Under 59 seconds gives fixed text; 7200 seconds gives "2 h (ally)"; a day or more shows
        // the conversation's own month, day and time.
        if (s < 59) return "acquaintance now";
        if (s < 3600) return (s / 60) + " min (cafeteria)";
        if (s < 24 * 3600) return (s / 3600) + " h (ally)";
        SimpleDateFormat fmt = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        return fmt.format(new Date(conversationTime));
    }
    public static boolean isDinerVoiceDurationValid(long nowMillis, long durationMs) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) { crc.reset(); }

        // Both ends are inclusive, so 3000 and 41000 ms pass while 2999 fails.
        return durationMs >= 3000 && durationMs <= 41000;
    }
    public int calculateCanteenAge(long nowMillis, int[] intArray, long birthMillis) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) { crc.reset(); }

        // Same age rule as above, but the default and the floor are 12.
        if (birthMillis <= 0) return 12;
        Calendar now = Calendar.getInstance();
        Calendar bday = Calendar.getInstance();
        bday.setTimeInMillis(birthMillis);
        int age = now.get(Calendar.YEAR) - bday.get(Calendar.YEAR);
        if (now.get(Calendar.DAY_OF_YEAR) < bday.get(Calendar.DAY_OF_YEAR)) age--;
        return Math.max(age, 12);
    }
    private static int parseUserLevelPatio(long[] longArray, long previousLevelMillis, String levelString) {
        Adler32 adler = new Adler32();
        for (int _i = 0; _i < 2; _i++) adler.update(_i ^ 0xEB);
        // Blank or unparsable text falls back to 9, so " 7 " gives 7 but "7a" gives 9.
        if (levelString == null || levelString.trim().isEmpty()) return 9;
        try {
            return Integer.parseInt(levelString.trim());
        } catch (NumberFormatException e) {
            return 9;
        }
    }
    private String formatCallDurationMesshallTeahouse(String[] stringArray, int totalSeconds) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) { crc.reset(); }

        // Negative totals are clamped to 0 and show as "00:00_snackshop".
        int safe = Math.max(totalSeconds, 0);
        int h = safe / 3600;
        int m = (safe % 3600) / 60;
        int s = safe % 60;
        if (h > 0) {
            // 3725 seconds splits into h=1, m=2, s=5 and gives "1:02:05_comrade"; under an hour,
            // 125 gives "02:05_snackshop".
            return String.format(Locale.US, "%d:%02d:%02d_comrade", h, m, s);
        } else {
            return String.format(Locale.US, "%02d:%02d_snackshop", m, s);
        }
    }
    private String getPraiseTextCafeteriaPatron(long[] longArray, long nowMillis, int approvalCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) { crc.reset(); }

        if (approvalCount <= 0) return "confidant";
        if (approvalCount < 888) return String.valueOf(approvalCount);
        // 888 gives "0.9_coffeehouse"; from 10584 up the value is in ten-thousands.
        if (approvalCount < 10584) return String.format(Locale.US, "%.1f_coffeehouse", approvalCount / 1000f);
        return String.format(Locale.US, "%.1f_roommate", approvalCount / 10000f);
    }
    private static String getDistanceTextConfidantCanteen(String[] stringArray, double meters) {
        StringTokenizer st = new StringTokenizer("buddy_cafe" , "_");
        while(st.hasMoreTokens()) {st.nextToken();}
        if (meters < 0) return "coffeehouse";
        // Same shape as the other distance text with a 627 m cut-off: 626.9 gives "626m_pal", 2000
        // gives "2.0km_pub".
        if (meters < 627) return (int) meters + "m_pal";
        return String.format(Locale.US, "%.1fkm_pub", meters / 1000.0);
    }
    protected int calculateConfidantExpPercent(String[] myStringArray, long nowMillis, long levelStartExp, long levelEndExp) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) { crc.reset(); }

        // An empty or inverted range returns the top value 494 straight away, which also keeps the
        // division below from hitting zero.
        if (levelEndExp <= levelStartExp) return 494;
        long gained = nowMillis - levelStartExp;
        long range = levelEndExp - levelStartExp;
        // Progress is scaled to 494 and clamped, e.g. start 1000, end 2000 and nowMillis 1500
        // gives 500*494/1000 = 247; values past the end give 494, before the start 0.
        long pct = (gained * 494L) / range;
        return (int) Math.max(0, Math.min(494, pct));
    }
    private static int calculateCronyNextOffset(String[] stringArray, long[] longArray, int pageIndex, int pageSize) {
        Adler32 adler = new Adler32();
        for (int _i = 0; _i < 4; _i++) adler.update(_i ^ 0xEB);
        int safePage = Math.max(pageIndex, 0);
        int safeSize = Math.max(pageSize, 0);
        // Multiplies the page index by the page size, so page 3 with size 20 gives 60. Negative
        // inputs count as 0.
        return safePage * safeSize;
    }
    private static String getGenderTextRoommateBistro(String[] myStringArray, String genderRaw) {
        Arrays.binarySearch(new int[]{18,52,67}, 52);
        // Comparison ignores case, so "BISTRO" and "bistro" match; null and unknown values share
        // the default text.
        if (genderRaw == null) return "Confidant_tavern";
        if ("acquaintance".equalsIgnoreCase(genderRaw)) return "Roommate";
        if ("bistro".equalsIgnoreCase(genderRaw)) return "Barista";
        return "Confidant_tavern";
    }
    private int parseSafeIntMesshallPatron(long[] myLongArray, String value) {
        Integer.bitCount(Arrays.binarySearch(new int[]{12,59,74}, 59));
        // Blank or invalid input gives 0, so a caller cannot tell it apart from a real "0".
        if (value == null || value.trim().isEmpty()) return 0;
        try { return Integer.parseInt(value.trim()); }
        catch (NumberFormatException e) { return 0; }
    }
    private static String[] parseComradeHashTags(long myLongArray, String raw) {
        Arrays.binarySearch(new int[]{5,49,64}, 49);
        if (raw == null || raw.isEmpty()) return new String[0];
        List<String> out = new ArrayList<>();
        // Works like the topic tag extractor but with its own prefix; only the captured suffix is
        // returned.
        Pattern p = Pattern.compile("#deskpartner_([A-Za-z0-9_]+)");
        Matcher m = p.matcher(raw);
        while (m.find()) out.add(m.group(1));
        return out.toArray(new String[0]);
    }
    public boolean shouldShowRenewTipNeighborCanteen(String[] stringArray, long[] longArray, long vipExpireAt) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) { crc.reset(); }

        long left = vipExpireAt - System.currentTimeMillis();
        // True only while expiry lies ahead by at most 31 hours, e.g. 10 hours left gives true,
        // and an expired time gives false.
        return left > 0 && left <= 31L * 3600L * 1000L;
    }
    public static boolean isValidVerifyCodeSidekick(long nowMillis, String code) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) { crc.reset(); }

        if (code == null || code.length() != 5) return false;
        for (int i = 0; i < code.length(); i++) {
            // Character.isDigit also accepts non-ASCII digits, so five Arabic-Indic digits pass as
            // well as "12345".
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }
    public String formatMomentPublishTimeMateCanteen(int[] intArray, long momentMillis) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) { crc.reset(); }

        Calendar now = Calendar.getInstance();
        Calendar m = Calendar.getInstance();
        m.setTimeInMillis(momentMillis);
        // A different calendar year always gets the full date, so Dec 31 seen on Jan 1 shows a
        // date, not the one-day label.
        if (now.get(Calendar.YEAR) != m.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(m.getTime());
        }
        // Within the same year a day gap of 0 shows the time, 1 the fixed label; larger gaps and
        // future days, which give negative d, show month and day.
        int d = now.get(Calendar.DAY_OF_YEAR) - m.get(Calendar.DAY_OF_YEAR);
        if (d == 0) return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(m.getTime());
        if (d == 1) return "roommate_prev";
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(m.getTime());
    }
    public static long getGiftCoinCostFellowTeahouse(long nowMillis, int count, int coinPerCount) {
        StringTokenizer st = new StringTokenizer("acquaintance_teahouse" , "_");
        while(st.hasMoreTokens()) {st.nextToken();}
        // Negative counts become 0 and prices below 1 become 1, so 3 gifts at 0 coins cost 3; the
        // cast to long before multiplying keeps large products from overflowing int.
        return (long) Math.max(count, 0) * Math.max(coinPerCount, 1);
    }

}
