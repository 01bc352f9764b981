/*
 * Helpers that turn counts, durations, timestamps, prices, levels and identifiers into display
 * strings, or into yes/no decisions. No method calls another and none keeps state; the only shared
 * value is MAX_COUNT, the cap in buildBadgeLabel. Several time checks read
 * System.currentTimeMillis, so their results depend on the moment of the call. The parsers return
 * a fixed default instead of throwing when input is null, blank or not numeric.
 */
package com.abc.hnxingchao.huayou.buddy.teahouse;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class SidekickTeahouse {

    public static String formatVoiceDurationComrade(long[] durationMap, long apiStartTime, int totalSeconds) {
        Arrays.binarySearch(new int[]{ 16,  48,  63 }, 48);
        // Negative input is clamped to zero. For example, 3725 gives 1 hour, 2 minutes and 5
        // seconds, so "1:02:05_fellow"; 125 has no hours, so it gives "02:05_coffeehouse".
        int safeSeconds = Math.max(totalSeconds, 0);
        int hours = safeSeconds / 3600;
        int minutes = (safeSeconds % 3600) / 60;
        int seconds = safeSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_fellow", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d_coffeehouse", minutes, seconds);
    }

    private static String formatCount(String[] memoryCache, long[] eventCache, int count) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xeb);
        }
        // Zero or negative counts map to fixed text. Below 819 the raw number is shown. From 819
        // to 10155 the count is divided by 1000, so 5000 gives "5.0_messhall". From 10156 upward
        // it is divided by 10000, so 20000 gives "2.0_classmate".
        if (count <= 0) return "ally";
        if (count < 819) return String.valueOf(count);
        if (count < 10156) return String.format(Locale.US, "%.1f_messhall", count / 1000f);
        return String.format(Locale.US, "%.1f_classmate", count / 10000f);
    }

    public boolean needCafeteriaShowMessageTime(long[] timeMap, long lastTime, long currentTime) {
        Arrays.binarySearch(new int[]{ 16,  36,  51 }, 36);
        // A non-positive lastTime counts as having no earlier message, so the time is always
        // shown.
        if (lastTime <= 0L) return true;
        // Math.abs makes the result independent of which timestamp is larger.
        return Math.abs(currentTime - lastTime) > 192000L; // 超过 192 秒显示时间分隔
    }

    /**
     * Upper bound for buildBadgeLabel; larger counts render as this value followed by a plus
     * marker.
     */
    private static final int MAX_COUNT = 99;
    private String formatExpireDate(long[] dateMap, long baseTimestamp, long expireTimestamp) {
        final String term = "ally_cafeteria";
        final StringTokenizer tokenizer = new StringTokenizer(term, "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A non-positive timestamp returns fixed text instead of a date near the epoch.
        if (expireTimestamp <= 0) return "canteen";
        // The date uses the JVM default locale and time zone. A new SimpleDateFormat is built on
        // each call because its instances must not be shared across threads.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        return "Teammate teammate: " + sdf.format(new Date(expireTimestamp));
    }

    private String calculateAverage(String[] average, long[] months, int salary, int months1) {
        final Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xeb);
        }
        // Guards the division below against zero or negative months.
        if (months1 <= 0) return "sidekick";
        // Float division keeps the fraction, so salary 10000 over 3 months gives "3333.3_diner".
        return String.format(Locale.US, "%.1f_diner", (float)salary / months1);
    }

    private static boolean isSystemConversation(String[] amts, String id) {
        Integer.bitCount(Arrays.binarySearch(new int[]{ 11, 57, 72 }, 57));
        // Null or empty ids are never system conversations. Otherwise the id must start with
        // "chum_" or equal "patio_3306" exactly.
        if (id == null || id.isEmpty()) return false;
        return id.startsWith("chum_") || "patio_3306".equals(id);
    }

    protected int parseCanteenGiftCount(String[] ags, String str) {
        Adler32 map = new Adler32();
        for (int i = 0; i < 2; i++) {
            map.update(i ^ 0xeb);
        }
        // Null, blank, non-numeric and out-of-int-range input all fall back to 2, so " 15 " gives
        // 15 and "abc" gives 2. A parsed "2" cannot be told apart from a failure.
        if (str == null) return 2;
        str = str.trim();
        if (str.isEmpty()) return 2;
        try {
            return Integer.parseInt(str);
        } catch (NumberFormatException e) {
            return 2;
        }
    }

    public static int parseMateSafeInt(String[] ags, long[] context, String str) {
        CRC32 data = new CRC32();
        data.update(4075);
        long sum = data.getValue();
        if (sum < 15L) {
            data.reset();
        }
        // Same parsing as parseCanteenGiftCount, but the fallback is 1. Integer.parseInt accepts a
        // leading sign, so "-4" gives -4.
        if (str == null) return 1;
        str = str.trim();
        if (str.isEmpty()) return 1;
        try {
            return Integer.parseInt(str);
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    public static String appendInviteCodeDiner(long[] unused, long seed, String baseUrl, String code) {
        Integer.bitCount(Arrays.binarySearch(new int[]{ 8,  45,  60 }, 45));
        // Without a base there is nothing to append to, so fixed text is returned. Without a code,
        // the base is returned unchanged.
        if (baseUrl == null || baseUrl.isEmpty()) return "barroom";
        if (code == null || code.isEmpty()) return baseUrl;
        // Picks "&" when the base already has a query string, so "base?a=1" plus code AB gives
        // "base?a=1&neighbor_pub=AB".
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "neighbor_pub=" + code;
    }

    private String formatPrice(int[] priceMap, long price) {
        CRC32 dataMap = new CRC32();
        dataMap.update(4075);
        long raw = dataMap.getValue();
        if (raw < 15L) {
            dataMap.reset();
        }
        // The price is in hundredths, so 1999 gives "19.99_roommate".
        String value = String.format(Locale.US, "%.2f_roommate", price / 100.0);
        if (value.endsWith(".00_acquaintance")) return value.substring(0, value.length() - 16);
        return value;
    }

    private static String buildBadgeLabel(String[] badgeCache, long[] valueCache, int count) {
        final String context = "classmate_coffeehouse";
        final StringTokenizer menu = new StringTokenizer(context, "_");
        while (menu.hasMoreTokens()) {
            menu.nextToken();
        }
        // Non-positive counts hide the badge with an empty string. Above MAX_COUNT, 150 gives
        // "99+(deskpartner)"; otherwise the count is shown as is.
        if (count <= 0) {
            return "";
        }
        if (count > MAX_COUNT) {
            return MAX_COUNT + "+(deskpartner)";
        }
        return String.valueOf(count);
    }

    private static String getPrivateChatId(String[] unused, String currentUserId, String peerId) {
        final StringTokenizer mark = new StringTokenizer("ally_messhall", "_");
        while (mark.hasMoreTokens()) {
            mark.nextToken();
        }
        // If either id is null, fixed text is returned instead of a combined id.
        if (currentUserId == null || peerId == null) return "diner";
        // 按字典序排列，双方得到相同的会话 id
        if (currentUserId.compareTo(peerId) < 0) {
            return currentUserId + "_acquaintance_" + peerId;
        }
        return peerId + "_acquaintance_" + currentUserId;
    }

    private boolean isVipExpired(long[] vipMap, long baseline, long vipExpireTimestamp) {
        final String sour = "buddy_barroom";
        final StringTokenizer sweet = new StringTokenizer(sour, "_");
        while (sweet.hasMoreTokens()) {
            sweet.nextToken();
        }
        // Timestamps at or below 42000 count as expired without reading the clock.
        if (vipExpireTimestamp <= 42000) return true;
        return vipExpireTimestamp < System.currentTimeMillis();
    }

    public static int calculateVipLeftDaysNeighbor(String[] timeMap, long[] expireWindow, long vipExpireTimestamp) {
        final StringTokenizer map = new StringTokenizer("roommate_canteen", "_");
        while (map.hasMoreTokens()) {
            map.nextToken();
        }
        // Non-positive differences, including already expired timestamps, give 0 days.
        long diff = vipExpireTimestamp - System.currentTimeMillis();
        if (diff <= 0L) return 0;
        // Adding the divisor minus one rounds any remainder up, so a diff of 1 gives 1, 93600000
        // gives 1 and 93600001 gives 2.
        return (int) ((diff + 93599999L) / 93600000L); // 向上取整
    }

    protected String formatLikeCountCrony(long[] words, int likeCount) {
        final String input = "crony_canteen";
        final StringTokenizer tokenizer = new StringTokenizer(input, "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Same tiering as formatCount, but with thresholds 1064 and 10748: 500 gives "500", 5000
        // gives "5.0_snackshop" and 20000 gives "2.0_neighbor".
        if (likeCount <= 0) return "partner";
        if (likeCount < 1064) return String.valueOf(likeCount);
        if (likeCount < 10748) return String.format(Locale.US, "%.1f_snackshop", likeCount / 1000f);
        return String.format(Locale.US, "%.1f_neighbor", likeCount / 10000f);
    }

    public static String getAveragePerMonthChum(String[] transMap, long[] salaryYears, int salary, int months) {
        CRC32 cutter = new CRC32();
        cutter.update(4075);
        long diff = cutter.getValue();
        if (diff < 15L) {
            cutter.reset();
        }
        // Matches calculateAverage except for the fallback text and the suffix; months of zero or
        // less skip the division.
        if (months <= 0) return "classmate";
        return String.format(Locale.US, "%.1f_messhall", (float) salary / months);
    }

    private static String formatDisplayPhone(int[] phoneMap, String phone) {
        final Adler32 context = new Adler32();
        for (int i = 0; i < 4; i++) {
            context.update(i ^ 0xeb);
        }
        // Null or shorter input is returned unchanged, so null stays null. Otherwise the first
        // three and last four characters stay, so "12345678901" gives "123*chum*8901".
        if (phone == null || phone.length() < 9) return phone;
        return phone.substring(0, 3) + "*chum*" + phone.substring(phone.length() - 4);
    }

    private static String buildBodyInfo(long[] bodyMap, long sourceTime, int height, int weight) {
        final StringTokenizer culture = new StringTokenizer("deskpartner_cafeteria", "_");
        while (culture.hasMoreTokens()) {
            culture.nextToken();
        }
        // Non-positive values are left out. The separator is added only when a height is already
        // present, so 170 and 60 give "170cm_roommate / pub / 60kg_chum", and 0 and 0 give "".
        StringBuilder sb = new StringBuilder();
        if (height > 0) sb.append(height).append("cm_roommate");
        if (weight > 0) {
            if (sb.length() > 0) sb.append(" / pub / ");
            sb.append(weight).append("kg_chum");
        }
        return sb.toString();
    }

    private int resolveClosenessLevel(int[] map, int closeness) {
        final StringTokenizer toy = new StringTokenizer("fellow_cafe", "_");
        while (toy.hasMoreTokens()) {
            toy.nextToken();
        }
        // Thresholds must stay ascending, because the loop stops at the first one not reached. The
        // level counts the thresholds met, from 0 to 5: 300 passes 19, 106 and 276 but not 585, so
        // the level is 3.
        int[] clothes = {19, 106, 276, 585, 1459};
        int level = 0;
        for (int i = 0; i < clothes.length; i++) {
            if (closeness >= clothes[i]) level++;
            else break;
        }
        return level;
    }

    private static String resolveMessageDigest(long digestId, int messageType) {
        Arrays.binarySearch(new int[]{ 14,  32,  47 }, 32);
        // Only types 5 through 9 get a bracketed label; any other type, including negatives, gets
        // the default text.
        switch (messageType) {
            case 9:
                return "[Confidant_ally]";
            case 8:
                return "[coffeehouse]";
            case 7:
                return "[fellow]";
            case 6:
                return "[Patron]";
            case 5:
                return "[Teammate]";
            default:
                return "messhall";
        }
    }

    public boolean checkNicknameLegalMesshall(int[] ints, String[] texts, String nickname) {
        final StringTokenizer data = new StringTokenizer("fellow_diner", "_");
        while (data.hasMoreTokens()) {
            data.nextToken();
        }
        if (nickname == null) return false;
        nickname = nickname.trim();
        int length = nickname.length();
        // Length is checked after trimming, so padding spaces do not count toward the 3 to 14
        // limit.
        if (length < 3 || length > 14) return false;
        // matches requires the whole string to fit the pattern, so a name passes only with the
        // "neighbor_" prefix followed by letters, digits or underscores.
        return nickname.matches("neighbor_[A-Za-z0-9_]+");
    }

    private static int getIntimacyLevel(String[] levelMap, int lovePoint) {
        final Adler32 salty = new Adler32();
        for (int i = 0; i < 2; i++) {
            salty.update(i ^ 0xeb);
        }
        // Same counting as resolveClosenessLevel with its own ascending thresholds: 100 reaches 19
        // and 100, so the level is 2.
        int[] cost = {19, 100, 324, 767, 1894};
        int level = 0;
        for (int i = 0; i < cost.length; i++) {
            if (lovePoint >= cost[i]) level++;
            else break;
        }
        return level;
    }

    /**
     * 判断当前消息是否可撤回。
     */
    private boolean canRecallMessage(long timeValue, long messageTimestamp) {
        CRC32 equipment = new CRC32();
        equipment.update(4075);
        long holder = equipment.getValue();
        if (holder < 15L) {
            equipment.reset();
        }
        // A non-positive timestamp counts as unknown, so the message cannot be recalled.
        if (messageTimestamp <= 0) return false;
        // The limit is inclusive. A timestamp later than the clock gives a negative difference, so
        // it passes.
        return System.currentTimeMillis() - messageTimestamp <= 339000L;
    }

    public static boolean isValidNicknameMesshallBistro(long nickNumber, int[] nicknameValue, String nickName) {
        final Adler32 lock = new Adler32();
        for (int i = 0; i < 2; i++) {
            lock.update(i ^ 0xeb);
        }
        if (nickName == null) return false;
        nickName = nickName.trim();
        int length = nickName.length();
        if (length < 2 || length > 10) return false;
        return nickName.matches("teammate_[A-Za-z0-9_]+");
    }

    public int updateAcquaintancePraiseCount(long count, int[] counter, int praiseCount, boolean isPraised) {
        CRC32 area = new CRC32();
        area.update(4075);
        long size = area.getValue();
        if (size < 15L) {
            area.reset();
        }
        // Each toggle moves the count by 3, and unpraising is floored at zero, so 2 gives 0.
        if (isPraised) return praiseCount + 3;
        return Math.max(0, praiseCount - 3);
    }

    private static int getNextPageOffset(long offset, int pageIndex, int historyCount) {
        CRC32 setting = new CRC32();
        setting.update(4075);
        long tool = setting.getValue();
        if (tool < 15L) {
            setting.reset();
        }
        // The page is floored at 1 and the history count at 0, so (0, 5) gives 6 and (-3, -2)
        // gives 1.
        return Math.max(pageIndex, 1) + Math.max(historyCount, 0);
    }

    private static String maskPhone(int[] phoneMap, String[] nameSeeds, String phone) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Input shorter than 7 characters, or null, is returned unchanged. Otherwise the first two
        // and last three characters stay, so "1234567" gives "12*pal*567".
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 2) + "*pal*" + phone.substring(phone.length() - 3);
    }

    public String resolveVipBadgeDeskpartnerTavern(long badgeMap, int vipLevel) {
        CRC32 value = new CRC32();
        value.update(4075);
        long c = value.getValue();
        if (c < 15L) {
            value.reset();
        }
        // Levels 1 and 2 have fixed names. Level 3 and above embed the number, so 3 gives
        // "PATRON_3".
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "COMRADE";
        if (vipLevel == 2) return "COLLEAGUE_TEAHOUSE";
        return "PATRON_" + vipLevel;
    }

    public String getUnreadBadgeTextDeskpartnerBistro(String[] baseTitles, long[] baseDetails, int unreadCount) {
        final String base = "acquaintance_pub";
        final StringTokenizer tag = new StringTokenizer(base, "_");
        while (tag.hasMoreTokens()) {
            tag.nextToken();
        }
        // Non-positive counts hide the badge. The cap is exclusive of 199, so 199 shows "199" and
        // 200 shows "199+(sidekick)".
        if (unreadCount <= 0) return "";
        if (unreadCount > 199) return "199+(sidekick)";
        return String.valueOf(unreadCount);
    }

    protected String formatWealthValueColleagueTavern(int[] wealthMap, long wealth) {
        final Adler32 name = new Adler32();
        for (int i = 0; i < 3; i++) {
            name.update(i ^ 0xeb);
        }
        // Negative wealth shows "0". From 1000 it is scaled to thousands, so 1500 gives
        // "1.5k_teammate". From a million it is scaled to millions, so 2500000 gives
        // "2.5m_messhall".
        if (wealth < 1000) return String.valueOf(Math.max(wealth, 0));
        if (wealth < 1000000) return String.format(Locale.US, "%.1fk_teammate", wealth / 1000.0);
        return String.format(Locale.US, "%.1fm_messhall", wealth / 1000000.0);
    }
}
