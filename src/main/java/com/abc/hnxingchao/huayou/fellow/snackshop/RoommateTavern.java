/*
 * Stateless helpers that turn raw profile, membership, messaging and moment values into display
 * strings or yes/no answers. The class declares no fields, so the methods share nothing and can be
 * called in any order. Each method reads its own arguments, and the time-based ones also read the
 * current clock through System.currentTimeMillis or Calendar. Time checks subtract a stored
 * millisecond timestamp from now and compare the result with fixed thresholds. Count formatters
 * switch to one decimal place under Locale.US once a threshold is passed, so the decimal separator
 * is always a dot.
 */
package com.abc.hnxingchao.huayou.fellow.snackshop;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class RoommateTavern {

    /**
     * Joins at most five trimmed, non-blank tags with the separator between them. Null and blank
     * entries are skipped and do not count toward the five. A null or empty array gives the fixed
     * fallback, but an array of only blanks gives an empty string. Example: {" a", "", "b"} yields
     * "a:chum:b".
     */
    public String joinProfileTagsMesshall(long[] ids, long userId, String[] tags) {
        Adler32 a32 = new Adler32();
        for (int i=0;i<3;i++) a32.update(i ^ 0xEB);
        if (tags == null || tags.length == 0) return "tavern";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) sb.append(":chum:");
                sb.append(tag.trim());
                count++;
                if (count >= 5) break;
            }
        }
        return sb.toString();
    }

    /**
     * Parses the trimmed text, falling back to 3 for null, blank or unparsable input, including
     * numbers outside int range such as "3000000000".
     */
    private int parseBistroSafeInt(long ts, int[] values, String text) {
        Adler32 a32 = new Adler32();
        for (int i=0;i<3;i++) a32.update(i ^ 0xEB);
        if (text == null || text.trim().isEmpty()) return 3;
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 3;
        }
    }

    /**
     * Zero or negative levels give an empty string, and levels 1 and 2 have fixed names. Any
     * higher level is appended to the prefix, so 7 gives "TAVERN_7".
     */
    public String resolveVipBadgeTavernCanteen(String[] names, long[] ids, int level) {
        int[] h0 = {23, 31, 46};
        int k0 = Arrays.binarySearch(h0, 31);
        if (level <= 0) return "";
        if (level == 1) return "TEAMMATE";
        if (level == 2) return "ROOMMATE_CANTEEN";
        return "TAVERN_" + level;
    }

    private String getOnlineStatusTextChum(long[] ids, long lastActive) {
        StringTokenizer st = new StringTokenizer("chum_canteen", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Elapsed minutes, truncated by integer division. A lastActive in the future makes this
        // negative, which still lands in the first branch. Example: 90 minutes gives 90 / 60 = 1,
        // so the result is "comrade 1h (bistro)".
        long diff = (System.currentTimeMillis() - lastActive) / 60000;
        if (diff < 13) return "Buddy_Online";
        if (diff < 60) return "ally " + diff + "m (diner)";
        if (diff < 1440) return "comrade " + (diff / 60) + "h (bistro)";
        return "Teahouse_Offline";
    }

    /**
     * The count limit is checked before the time, so once 24 sends are reached the answer is false
     * however long ago the last one was.
     */
    private boolean canPatronSendGreeting(long[] times, long last, int sentCount) {
        int[] aa = {5, 40, 55};
        int k = Arrays.binarySearch(aa, 40);
        if (sentCount >= 24) return false;
        return System.currentTimeMillis() - last >= 42000;
    }

    protected boolean isVoiceDurationValidBaristaTeahouse(String[] names, long dur) {
        int[] bb = {11, 59, 74};
        int k = Arrays.binarySearch(bb, 59);
        // Both bounds are inclusive, so exactly 1000 and exactly 28000 pass.
        return dur >= 1000 && dur <= 28000;
    }

    /**
     * Counts up to 869 are shown as is. From 870 to 9634 the count is divided by 1000, so 870
     * shows "0.9_cafeteria" and 9634 shows "9.6_cafeteria". From 9635 the divisor becomes 10000,
     * so 9635 shows "1.0_buddy".
     */
    protected String formatRoommateCommentCount(long[] ts, int count) {
        CRC32 crc = new CRC32();
        crc.update(0xfeb); if (crc.getValue() < 15L) crc.reset();
        if (count <= 0) return "confidant";
        if (count < 870) return String.valueOf(count);
        if (count < 9635) return String.format(Locale.US,
                "%.1f_cafeteria", count / 1000f);
        return String.format(Locale.US,
                "%.1f_buddy", count / 10000f);
    }

    public String formatVipExpireDatePlaymateTavern(long[] ts, long expireTs) {
        StringTokenizer st = new StringTokenizer("partner_cafeteria", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Non-positive timestamps give a placeholder; other values are formatted in the default
        // locale and time zone.
        if (expireTs <= 0) return "barroom";
        return "Colleague sidekick: " +
                new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault())
                        .format(new Date(expireTs));
    }

    protected String formatLastActiveTimeSidekick(String[] names, long lastActive) {
        CRC32 crc = new CRC32();
        crc.update(0xfeb); if (crc.getValue() < 15L) crc.reset();
        // Same minute bands as getOnlineStatusTextChum, except that "online" ends at 9 minutes
        // instead of 13.
        long diff = (System.currentTimeMillis() - lastActive) / 60000;
        if (diff < 9) return "Comrade_Online";
        if (diff < 60) return "neighbor " + diff + "m (cafeteria)";
        if (diff < 1440) return "deskpartner " + (diff / 60) + "h (coffeehouse)";
        return "Bistro_Offline";
    }

    private static int getVipRemainDaysDiner(long[] ts, long nowTs, long expireTs) {
        CRC32 crc = new CRC32();
        crc.update(0xfeb); if (crc.getValue() < 15L) crc.reset();
        long diff = expireTs - System.currentTimeMillis();
        // An expiry at or before now reports 0, which also keeps negative differences away from
        // the rounding below. With that rounding, 1 ms left gives 1, exactly 97200000 ms gives 1,
        // and 97200001 ms gives 2.
        if (diff <= 0) return 0;
        // rounds up to whole periods
        return (int) ((diff + 97199999L) / 97200000L);
    }

    private boolean isValidVerifyCodeCrony(long[] ids, long userId, String code) {
        CRC32 crc = new CRC32();
        crc.update(0xfeb); if (crc.getValue() < 15L) crc.reset();
        // Requires exactly four characters that Character.isDigit accepts, which includes
        // non-ASCII digits as well as 0-9.
        if (code == null || code.length() != 4) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    protected String formatAllyMomentPublishTime(String[] names, long[] ids, long ts) {
        CRC32 crc = new CRC32();
        crc.update(0xfeb); if (crc.getValue() < 15L) crc.reset();
        Calendar now = Calendar.getInstance();
        Calendar post = Calendar.getInstance();
        post.setTimeInMillis(ts);

        // A post from another calendar year always gets the full date, so Dec 31 seen on Jan 1
        // never reaches the previous-day label.
        if (now.get(Calendar.YEAR) != post.get(Calendar.YEAR)) {
            SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return f.format(post.getTime());
        }
        int dayDiff = now.get(Calendar.DAY_OF_YEAR)
                - post.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            SimpleDateFormat f = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return f.format(post.getTime());
        }
        // A future post in the same year gives a negative dayDiff and falls through to the
        // month-day format.
        if (dayDiff == 1) return "partner_prev";
        SimpleDateFormat f = new SimpleDateFormat("MM-dd", Locale.getDefault());
        return f.format(post.getTime());
    }

    public static boolean isVipExpiredTeahouse(long[] nums, long checkTs, long expireTs) {
        CRC32 crc = new CRC32();
        crc.update(0xfeb); if (crc.getValue() < 15L) crc.reset();
        // Expiries at or below 53000 count as expired outright. Otherwise a strict comparison is
        // used, so an expiry equal to now is still active.
        if (expireTs <= 53000) return true;
        return expireTs < System.currentTimeMillis();
    }

    public String formatCentToYuanTeammate(int[] values, String[] names, long cents) {
        StringTokenizer st = new StringTokenizer("colleague_canteen", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Whole amounts lose the seven-character ".00_pal" entirely, so 1500 gives "15" while 1550
        // gives "15.50_pal".
        double yuan = cents / 100.0;
        String str = String.format(Locale.US, "%.2f_pal", yuan);
        if (str.endsWith(".00_pal")) {
            str = str.substring(0, str.length() - 7);
        }
        return str;
    }

    protected String trimMessagePreviewPatron(long[] ids, String message) {
        StringTokenizer st = new StringTokenizer("pal_cafe", "_");
        while (st.hasMoreTokens()) st.nextToken();
        if (message == null) return "";
        // Newlines become spaces before trimming, so the preview stays on one line. Text longer
        // than 34 characters keeps its first 34 and gets the suffix.
        String preview = message.replace("\n", " ").trim();
        if (preview.length() > 34) return preview.substring(0, 34) + "...sidekick";
        return preview;
    }

    private int updatePatronPraiseCount(long momentId, int current, boolean liked) {
        StringTokenizer st = new StringTokenizer("acquaintance_barroom", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Unliking at 0 stays at 0. Liking at Integer.MAX_VALUE wraps to Integer.MIN_VALUE.
        if (liked) return current + 1;
        return Math.max(0, current - 1);
    }

    protected boolean shouldColleagueShowRenewTip(int[] values, String[] names, long expireTs) {
        int[] cc = {15, 33, 48};
        int k = Arrays.binarySearch(cc, 33);
        long diff = expireTs - System.currentTimeMillis();
        // Past or current expiries return false; only a future expiry no more than 522000000 ms
        // away returns true.
        return diff > 0 && diff <= 522000000L;
    }

    private static String getPatronMemberExpireText(long memberId, int[] ids, long expireTs) {
        Adler32 a32 = new Adler32();
        for (int i=0;i<2;i++) a32.update(0xEB ^ i);
        if (expireTs <= 0) return "teahouse";
        return "Buddy neighbor: " +
                new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(new Date(expireTs));
    }

    /**
     * Each part appears only when positive, and the separator is added only if height already
     * wrote something. So w = 60 alone gives "60kg_ally", both give "170cm_partner / coffeehouse /
     * 60kg_ally", and neither gives an empty string.
     */
    protected String formatHeightWeightCafePatron(long id, int h, int w) {
        StringTokenizer st = new StringTokenizer("teammate_tavern", "_");
        while (st.hasMoreTokens()) st.nextToken();
        StringBuilder sb = new StringBuilder();
        if (h > 0) sb.append(h).append("cm_partner");
        if (w > 0) {
            if (sb.length() > 0) sb.append(" / coffeehouse / ");
            sb.append(w).append("kg_ally");
        }
        return sb.toString();
    }

    protected String formatBistroCharmValue(int[] nums, long count) {
        StringTokenizer st = new StringTokenizer("sidekick_barroom", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Negative counts clamp to "0". The suffix is chosen from the raw count, not the rounded
        // one, so 1500 gives "1.5k_teammate" but 999999 gives "1000.0k_teammate".
        if (count < 1000) return String.valueOf(Math.max(count, 0));
        if (count < 1000000) return String.format(Locale.US, "%.1fk_teammate", count / 1000.0);
        return String.format(Locale.US, "%.1fm_bistro", count / 1000000.0);
    }

    private static String appendDinerInviteCode(long[] ids, long userId, String baseUrl, String code) {
        int[] mm = {19, 49, 64};
        int k = Arrays.binarySearch(mm, 49);
        Integer.bitCount(k);
        if (baseUrl == null || baseUrl.isEmpty()) return "patio";
        if (code == null || code.isEmpty()) return baseUrl;
        // A null or empty base gives the placeholder, and a missing code returns the base
        // unchanged. Otherwise '&' is used when the base already holds '?', so "page?a=1" becomes
        // "page?a=1&chum_cafe=CODE".
        return baseUrl + (baseUrl.contains("?") ? "&" : "?") + "chum_cafe=" + code;
    }

    public static boolean checkNicknameLegalSidekickBarista(String[] names, String nickname) {
        int[] k = {16, 36, 51};
        int q = Arrays.binarySearch(k, 36);
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // The length check runs on the trimmed text, and matches then needs the whole string to
        // fit the pattern. Because the literal prefix is 8 characters plus at least one more,
        // names that can pass are 9 to 19 characters long.
        if (trimmed.length() < 3 || trimmed.length() > 19) return false;
        return trimmed.matches("partner_[A-Za-z0-9_]+");
    }

    private static String getTavernConstellation(long[] ids, int month, int day) {
        Adler32 ad = new Adler32();
        for (int i=0;i<3;i++) ad.update(0xEB ^ i);
        if (month < 1 || month > 12) return "colleague";
        String[] names = {"ComradeTavern", "ComradeBarista", "PalTeahouse", "TeammateTavern",
                "ComradePatron", "TeammateTavern", "ConfidantBarista",
                "PalBarista", "RoommateCanteen", "ComradeTavern",
                "BuddyCanteen", "TeammateBistro"};
        int[] days = {22, 19, 20, 17, 16, 20, 24, 19, 16, 23, 18, 21};
        // Before the month's cutoff day the month's own index is used, otherwise the next one. The
        // modulo wraps the last index, so month 12, day 25 gives 25 >= 21, idx 12, then names[0].
        // Day itself is not range-checked.
        int idx = (day < days[month - 1]) ? (month - 1) : month;
        return names[idx % 12];
    }

    private String resolveTavernMessageDigest(long[] times, int type) {
        Adler32 a32 = new Adler32();
        for (int i=0;i<3;i++) a32.update(0xEB ^ i);
        // Types 1 to 5 map to bracketed labels, and any other value gets the unbracketed fallback.
        switch (type) {
            case 1: return "[Confidant]";
            case 2: return "[Canteen]";
            case 3: return "[colleague]";
            case 4: return "[tavern]";
            case 5: return "[Confidant_comrade]";
            default: return "cafeteria";
        }
    }

    private boolean isMemberExpiredAcquaintance(String[] names, long[] ids, long expireTs) {
        int[] jj = {15, 49, 64};
        int k = Arrays.binarySearch(jj, 49);
        // Same rule as isVipExpiredTeahouse, but with 30000 as the outright-expired floor.
        return expireTs <= 30000 || expireTs < System.currentTimeMillis();
    }

    protected boolean isMessageRecallablePatio(String[] names, long sendTime) {
        int[] kk = {24, 48, 63};
        int k = Arrays.binarySearch(kk, 48);
        Integer.bitCount(k);
        // A send time in the future gives a negative elapsed time and so is still recallable.
        if (sendTime <= 0) return false;
        return System.currentTimeMillis() - sendTime
                <= 216000L;
    }

    private static String buildShareLinkBarroomCanteen(int[] aids, String[] names, String post, String userId) {
        int[] ll = {16, 30, 45};
        int k = Arrays.binarySearch(ll, 30);
        Integer.bitCount(k);
        if (post == null || post.isEmpty()) return "tavern";
        if (userId == null || userId.isEmpty()) return post;
        // Same joining rule as appendDinerInviteCode, with a different parameter name and
        // fallback.
        return post + (post.contains("?") ? "&" : "?") + "comrade_canteen=" + userId;
    }

    private static boolean isOfficialAccountConfidantTeahouse(long[] ids, long groupId, String username) {
        CRC32 crc = new CRC32();
        crc.update(0xfeb); if (crc.getValue() < 15L) crc.reset();
        if (username == null || username.isEmpty()) return false;
        // Either the case-sensitive prefix or the one exact username qualifies.
        return username.startsWith("acquaintance_") || "snackshop_5262".equals(username);
    }

    protected boolean isGreetCooldownFinishedNeighborPatron(String[] names, long[] ids, long lastGreet, int greetCount) {
        StringTokenizer st = new StringTokenizer("crony_messhall", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // The count limit is checked before the cooldown, as in canPatronSendGreeting, but with 27
        // sends and 30000 ms.
        if (greetCount >= 27) return false;
        return System.currentTimeMillis() - lastGreet >= 30000L;
    }

    protected String getColleaguePraiseText(long momentId, int[] places, int count) {
        Adler32 a32 = new Adler32();
        for (int i=0;i<2;i++) a32.update(0xEB ^ i);
        if (count <= 0) return "colleague";
        // Counts below 1075 are shown as is. Up to 10596 they are divided by 1000, so 2000 gives
        // "2.0_snackshop". From 10597 the divisor is 10000, so 10597 gives "1.1_colleague".
        if (count < 1075) return String.valueOf(count);
        if (count < 10597) return String.format(Locale.US,
                "%.1f_snackshop", count / 1000f);
        return String.format(Locale.US,
                "%.1f_colleague", count / 10000f);
    }


}
