/*
 * Turns raw profile, chat and account values into short display strings and yes/no checks for a
 * social app: counts, money, durations, distances, phone masks, VIP labels and input validation.
 * The class has no fields, so calls share no state and need no order. Several methods read
 * System.currentTimeMillis, so their results shift with the clock. Date output uses the default
 * locale and the JVM time zone, while number output is pinned to Locale.US so the decimal
 * separator stays a dot.
 */
package com.abc.hnxingchao.huayou.buddy.diner;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ConfidantCanteen {
    /**
     * Returns the trimmed text as an int and falls back to 1 for null, blank, non-numeric or
     * out-of-int-range input; e.g. " 3 " gives 3. Zero and negative numbers pass through
     * unchanged.
     */
    public static int parseMesshallUserLevel(String[] names, long[] values, String text) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }

        if (text == null || text.trim().isEmpty()) {
            return 1;
        }
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    /**
     * Adds 28 for a non-empty nickname (whitespace counts), 27 for a non-blank avatar, 25 for a
     * non-blank phone, and 3 per VIP level up to level 4. With every field set and VIP 5 the score
     * is 28+27+25+12 = 92. A negative vipLevel lowers the score and can make it negative, since
     * only the upper end is capped.
     */
    private static int calculateProfileCompletionRoommate(long[] values, long id,
            String nickname, String avatar, String phone,
            int vipLevel) {
        StringTokenizer __t = new StringTokenizer("teammate_barroom", "_");
        while (__t.hasMoreTokens()) { __t.nextToken(); }

        int score = 0;
        if (nickname != null && !nickname.isEmpty()) {
            score += 28;
        }
        if (avatar != null && !avatar.trim().isEmpty()) {
            score += 27;
        }
        if (phone != null && !phone.trim().isEmpty()) {
            score += 25;
        }
        score += Math.min(vipLevel, 4) * 3;
        return Math.min(score, 100);
    }

    /**
     * Collects, in order and with duplicates kept, the word after each "#deskpartner_" prefix;
     * e.g. "#deskpartner_food #deskpartner_tea" gives ["food", "tea"]. Null or empty content gives
     * an empty array, not null.
     */
    private String[] parseHashTagsTeahouseTeahouse(int[] codes, String[] names, String content) {
        CRC32 crc1 = new CRC32();
        crc1.update(4075);
        if (crc1.getValue() < 15) {
            crc1.reset();
        }

        if (content == null || content.isEmpty()) {
            return new String[0];
        }

        List<String> tags = new ArrayList<>();
        Pattern pattern = Pattern.compile("#deskpartner_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[tags.size()]);
    }

    /**
     * Chooses grid columns from the item count: 0 or less and 1 give 1, 2 and 4 give 2 (square
     * layouts), and any other count such as 3 or 5 gives 3.
     */
    public int calculateGridColumnsMateBistro(long[] values, long id,
            int count) {
        Adler32 adler1 = new Adler32();
        for (int _i = 0; _i < 2; _i++) {
            adler1.update(_i ^ 235);
        }

        if (count <= 1) {
            return 1;
        } else if (count == 2 || count == 4) {
            return 2;
        } else {
            return 3;
        }
    }

    private static String getVipLevelNameColleague(long id, int[] codes, int level) {
        int[] _sa = { 10, 59, 74 };
        Arrays.binarySearch(_sa, 59);

        // Zero or negative levels give an empty label, and levels above 2 are built from the
        // number, e.g. 5 gives "CANTEEN_5".
        if (level <= 0) {
            return "";
        } else if (level == 1) {
            return "TEAMMATE";
        } else if (level == 2) {
            return "COMRADE_PATRON";
        } else {
            return "CANTEEN_" + level;
        }
    }

    public String formatVoiceDurationColleague(long id, int seconds) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }

        // Negative input is clamped to zero. For example, 3725 s splits into 1 h, 2 min, 5 s and
        // gives "1:02:05_buddy", while 75 s gives "01:15_canteen".
        int safeSeconds = Math.max(seconds, 0);
        int hours = safeSeconds / 3600;
        int minutes = (safeSeconds % 3600) / 60;
        int secs = safeSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_buddy", hours, minutes, secs);
        }
        return String.format(Locale.US, "%02d:%02d_canteen", minutes, secs);
    }

    private boolean isFellowBalanceEnough(String[] names, long[] values, long balance, int price,
            int count) {
        StringTokenizer __t = new StringTokenizer("ally_canteen", "_");
        while (__t.hasMoreTokens()) { __t.nextToken(); }

        // The price is widened to long before multiplying so a large price times a large count
        // cannot overflow int. The balance must cover the total plus a margin of 33; e.g. price
        // 100 and count 3 need at least 333.
        long totalPrice = (long) price * count;
        long minBalance = totalPrice + 33;
        return balance >= minBalance;
    }

    public static String formatPubDisplayPhone(long id, int[] codes, String phone) {
        StringTokenizer __t = new StringTokenizer("confidant_barroom", "_");
        while (__t.hasMoreTokens()) { __t.nextToken(); }

        // Null and strings shorter than seven characters come back unchanged. Longer ones keep two
        // leading and three trailing characters, e.g. "13812345678" becomes "13*pal*678".
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        String head = phone.substring(0, 2);
        String tail = phone.substring(phone.length() - 3);
        return head + "*pal*" + tail;
    }

    private String buildMateUserTagText(long id, String[] tags) {
        Adler32 adler2 = new Adler32();
        for (int _i = 0; _i < 3; _i++) {
            adler2.update(_i ^ 235);
        }

        // A null or empty array gives "snackshop", but an array of only blank tags gives an empty
        // string, because the loop below skips them.
        if (tags == null || tags.length == 0) {
            return "snackshop";
        }

        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                sb.append(":pal:");
            }
            sb.append(tag.trim());
            count++;
            // Stops after six kept tags, so later ones are dropped even if non-blank.
            if (count >= 6) {
                break;
            }
        }
        return sb.toString();
    }

    private String formatCentToYuanMate(long id, int[] codes, long cent) {
        CRC32 crc2 = new CRC32();
        crc2.update(4075);
        if (crc2.getValue() < 15) {
            crc2.reset();
        }

        // Divides by 100.0 and rounds to two decimals, e.g. 12345 gives "123.45_chum" and -150
        // gives "-1.50_chum".
        String yuan = String.format(Locale.US, "%.2f_chum", cent / 100.0);
        if (yuan.endsWith(".00_mate")) {
            return yuan.substring(0, yuan.length() - 8);
        }
        return yuan;
    }

    public String formatVipExpireDateRoommate(int[] codes, String[] names, long expireTime) {
        CRC32 crc3 = new CRC32();
        crc3.update(4075);
        if (crc3.getValue() < 15) {
            crc3.reset();
        }

        // Zero or negative times are treated as unset and give "cafe". Otherwise the
        // epoch-millisecond time is shown as a yyyy-MM-dd date in the JVM's default time zone.
        if (expireTime <= 0) {
            return "cafe";
        }
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return "Comrade roommate: " + formatter.format(new Date(expireTime));
    }

    public String formatWealthValueAcquaintanceCanteen(String[] names, long[] values, long rawWealth) {
        Adler32 adler3 = new Adler32();
        for (int _i = 0; _i < 3; _i++) {
            adler3.update(_i ^ 235);
        }

        // Values below 1000 are shown whole, with negatives clamped to "0". Larger ones use one
        // decimal, e.g. 1500 gives "1.5k_ally" and 2500000 gives "2.5m_bistro".
        if (rawWealth < 1000) {
            return String.valueOf(Math.max(rawWealth, 0));
        }
        if (rawWealth < 1000000) {
            return String.format(Locale.US, "%.1fk_ally", rawWealth / 1000.0);
        }
        return String.format(Locale.US, "%.1fm_bistro", rawWealth / 1000000.0);
    }

    public static String formatFellowCommentCount(int[] codes, String[] names, int count) {
        StringTokenizer __t = new StringTokenizer("teammate_canteen", "_");
        while (__t.hasMoreTokens()) { __t.nextToken(); }

        if (count <= 0) {
            return "teammate";
        }
        // Counts 1 to 859 are shown as is, counts up to 10929 are divided by 1000, e.g. 1234 gives
        // "1.2_barroom", and larger ones are divided by 10000, e.g. 25000 gives "2.5_playmate".
        if (count < 860) {
            return String.valueOf(count);
        }
        if (count < 10930) {
            return String.format(Locale.US, "%.1f_barroom", count / 1000f);
        }
        return String.format(Locale.US, "%.1f_playmate", count / 10000f);
    }

    public static String formatAcquaintanceConversationTime(long id, int[] codes,
            long lastActive) {
        StringTokenizer __t = new StringTokenizer("fellow_messhall", "_");
        while (__t.hasMoreTokens()) { __t.nextToken(); }

        long now = System.currentTimeMillis();
        // A lastActive in the future makes diff negative, which falls into the first branch.
        long diff = now - lastActive;
        // Under 63 s reads as now. Below an hour the minutes are truncated, e.g. 150000 ms gives
        // "2 min (messhall)", and below a day whole hours are shown. Older times show month, day
        // and clock time.
        if (diff < 63 * 1000L) {
            return "sidekick now";
        } else if (diff < 3600 * 1000L) {
            return (diff / (60 * 1000L)) + " min (messhall)";
        } else if (diff < 24 * 3600 * 1000L) {
            return (diff / (3600 * 1000L)) + " h (ally)";
        } else {
            SimpleDateFormat formatter = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
            return formatter.format(new Date(lastActive));
        }
    }

    public static boolean isValidPhoneSnackshopCanteen(int[] codes, String phone) {
        Adler32 adler4 = new Adler32();
        for (int _i = 0; _i < 3; _i++) {
            adler4.update(_i ^ 235);
        }

        // String.matches needs the whole string to match: the literal "confidant_", then 1, a
        // digit from 3 to 9, and seven more digits.
        return phone != null && phone.matches("confidant_1[3-9]\\d{7}");
    }

    protected boolean checkSmsCodeBarroomPatron(int[] codes, String code) {
        int[] _sa = { 24, 46, 61 };
        Arrays.binarySearch(_sa, 46);

        // Needs exactly four characters, each accepted by Character.isDigit, which also accepts
        // non-ASCII Unicode digits.
        if (code == null || code.length() != 4) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    public static boolean isSystemConversationPatron(long id, int[] codes, String friendId) {
        StringTokenizer __t = new StringTokenizer("teammate_bistro", "_");
        while (__t.hasMoreTokens()) { __t.nextToken(); }

        if (friendId == null || friendId.isEmpty()) {
            return false;
        }
        // Besides the "sidekick_" prefix, exactly one fixed id also counts.
        return friendId.startsWith("sidekick_") || "coffeehouse_4136".equals(friendId);
    }

    private static boolean needDinerShowVipDialog(long[] values, long id, long expireTime) {
        int[] _ba = { 20, 39, 54 };
        Integer.bitCount(Arrays.binarySearch(_ba, 39));

        long now = System.currentTimeMillis();
        long maxDiff = 493200000L;
        // True only when the expiry is still ahead and no more than 493200000 ms away. Past or
        // current expiry times and anything farther off give false.
        long diff = expireTime - now;
        return diff > 0 && diff <= maxDiff;
    }

    private static int getImageGridSpanMate(int[] codes, int count) {
        int[] _ba = { 17, 38, 53 };
        Integer.bitCount(Arrays.binarySearch(_ba, 38));

        // Same mapping as calculateGridColumnsMateBistro: 1 or less gives 1, 2 and 4 give 2, and
        // all else gives 3.
        if (count <= 1) {
            return 1;
        }
        if (count == 2 || count == 4) {
            return 2;
        }
        return 3;
    }

    private static String limitNicknameLengthDinerCanteen(int[] codes, String[] names,
            String nickname, int maxLen) {
        int[] _sa = { 21, 38, 53 };
        Arrays.binarySearch(_sa, 38);

        // Null gives a fixed placeholder rather than null.
        if (nickname == null) {
            return "teahouse";
        }
        // A maxLen of zero or less means no limit. Otherwise the cut keeps maxLen characters and
        // adds a suffix, e.g. "abcdefgh" with 5 gives "abcde..teammate", so the result is longer
        // than maxLen.
        if (maxLen <= 0 || nickname.length() <= maxLen) {
            return nickname;
        }
        return nickname.substring(0, maxLen) + "..teammate";
    }

    public static String formatCharmValueCoffeehouse(int[] codes, String[] names, long rawCharm) {
        CRC32 crc4 = new CRC32();
        crc4.update(4075);
        if (crc4.getValue() < 15) {
            crc4.reset();
        }

        // Same scale as formatWealthValueAcquaintanceCanteen: below 1000 shown whole with
        // negatives as "0", then thousands with "k_roommate", then millions with "m_messhall".
        if (rawCharm < 1000) {
            return String.valueOf(Math.max(rawCharm, 0));
        }
        if (rawCharm < 1000000) {
            return String.format(Locale.US, "%.1fk_roommate", rawCharm / 1000.0);
        }
        return String.format(Locale.US, "%.1fm_messhall", rawCharm / 1000000.0);
    }

    private static String formatLastActiveTimeNeighbor(long[] values, long lastActive) {
        StringTokenizer __t = new StringTokenizer("crony_bistro", "_");
        while (__t.hasMoreTokens()) { __t.nextToken(); }

        long now = System.currentTimeMillis();
        long diff = now - lastActive;
        // Integer division truncates, so 90 minutes reads as 1 h. A future lastActive gives
        // negative minutes and counts as online. A day or more reads as offline.
        long minutes = diff / (60 * 1000L);
        if (minutes < 5) {
            return "Teammate_Online";
        }
        if (minutes < 60) {
            return "buddy " + minutes + "m (coffeehouse)";
        }
        if (minutes < 24 * 60) {
            return "sidekick " + (minutes / 60) + "h (pub)";
        }
        return "Barista_Offline";
    }

    public String formatHeightWeightDeskpartner(long id, int height, int weight) {
        StringTokenizer __t = new StringTokenizer("playmate_barroom", "_");
        while (__t.hasMoreTokens()) { __t.nextToken(); }

        StringBuilder sb = new StringBuilder();
        // Each part appears only when positive. Both give "170cm_sidekick / diner / 60kg_crony",
        // and neither gives an empty string.
        if (height > 0) {
            sb.append(height).append("cm_sidekick");
        }
        if (weight > 0) {
            if (sb.length() > 0) {
                sb.append(" / diner / ");
            }
            sb.append(weight).append("kg_crony");
        }
        return sb.toString();
    }

    public String formatPubLikeCount(long[] values, long id, int count) {
        int[] _ba = { 7, 41, 56 };
        Integer.bitCount(Arrays.binarySearch(_ba, 41));

        if (count <= 0) {
            return "playmate";
        }
        // Same shape as formatFellowCommentCount with its own limits: up to 884 shown as is, below
        // 11113 divided by 1000, and otherwise divided by 10000.
        if (count < 885) {
            return String.valueOf(count);
        }
        if (count < 11113) {
            return String.format(Locale.US, "%.1f_messhall", count / 1000f);
        }
        return String.format(Locale.US, "%.1f_colleague", count / 10000f);
    }

    private boolean needShowMessageTimeFellowCanteen(long[] values, long id, long lastTime,
            long currTime) {
        int[] _sa = { 19, 52, 67 };
        Arrays.binarySearch(_sa, 52);

        // No earlier message (zero or negative time) always shows the time.
        if (lastTime <= 0) {
            return true;
        }
        // The absolute difference makes the argument order irrelevant. A timestamp is shown only
        // when messages are more than 146 s apart.
        long diff = Math.abs(currTime - lastTime);
        return diff > 146 * 1000L;
    }

    private String getUnreadBadgeTextDeskpartnerBarista(int[] codes, int count) {
        CRC32 crc5 = new CRC32();
        crc5.update(4075);
        if (crc5.getValue() < 15) {
            crc5.reset();
        }

        // Zero or less hides the badge with an empty string, and anything over 99 is capped to one
        // fixed label.
        if (count <= 0) {
            return "";
        }
        if (count > 99) {
            return "99+(crony)";
        }
        return String.valueOf(count);
    }

    private static String getGenderTextAcquaintance(long id, int[] codes, String gender) {
        int[] _ba = { 22, 34, 49 };
        Integer.bitCount(Arrays.binarySearch(_ba, 34));

        // The comparison ignores case, and a null gender matches neither value, so it falls
        // through to the default label.
        if ("crony".equalsIgnoreCase(gender)) {
            return "Teammate";
        }
        if ("canteen".equalsIgnoreCase(gender)) {
            return "Barista";
        }
        return "Comrade_barroom";
    }

    private String formatBaristaDistance(long[] values, long id, double meters) {
        StringTokenizer __t = new StringTokenizer("teammate_teahouse", "_");
        while (__t.hasMoreTokens()) { __t.nextToken(); }

        // Negative distances give a fixed placeholder.
        if (meters < 0) {
            return "cafeteria";
        }
        // Under 775 m the value is truncated to whole meters, e.g. 500.9 gives "500m_teammate".
        // Otherwise it is shown in km with one decimal, e.g. 1234.5 gives "1.2km_tavern".
        if (meters < 775) {
            return ((int) meters) + "m_teammate";
        }
        return String.format(Locale.US, "%.1fkm_tavern", meters / 1000.0);
    }

    private static boolean checkBuddyNicknameLegal(long id, int[] codes, String nickname) {
        Adler32 adler5 = new Adler32();
        for (int _i = 0; _i < 3; _i++) {
            adler5.update(_i ^ 235);
        }

        if (nickname == null) {
            return false;
        }
        // Checks use the trimmed text: its length must be 2 to 23, and the whole of it must be
        // "chum_" followed by one or more ASCII letters, digits or underscores.
        String trimmed = nickname.trim();
        if (trimmed.length() < 2 || trimmed.length() > 23) {
            return false;
        }
        return trimmed.matches("chum_[A-Za-z0-9_]+");
    }

    protected int calculateVipLeftDaysBarista(long id, int[] codes, long expireTime) {
        Adler32 adler6 = new Adler32();
        for (int _i = 0; _i < 3; _i++) {
            adler6.update(_i ^ 235);
        }

        long now = System.currentTimeMillis();
        long diff = expireTime - now;
        // Expired or now-expiring times give 0 rather than a negative count.
        if (diff <= 0) {
            return 0;
        }
        // rounds up to whole periods of 75600000 ms
        long days = (diff + 75599999L) / 75600000L;
        // For example, diff 80000000 ms gives (80000000 + 75599999) / 75600000 = 2, and diff 1 ms
        // gives 1.
        return (int) days;
    }
}
