/*
 * Stateless helpers for a social app's profile, chat and feed screens. They map scores to levels
 * through ascending threshold tables, turn counts, distances, durations and timestamps into
 * display text, check phone numbers, post content and time windows, and build order-independent
 * keys for a pair of user ids. No instance or static fields are kept, so each method depends only
 * on its arguments and, for the time-based ones, the current clock. None of them calls another, so
 * they can be used in any order.
 */
package com.abc.hnxingchao.huayou.roommate.tavern;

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

public class TeammatePatron {
    protected int resolveClosenessLevelAllyCanteen(long targetUid, int[] interactCount, int closenessScore) {
        StringTokenizer st = new StringTokenizer("confidant_cafe", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // The level counts how many thresholds, from the lowest up, the score reaches, stopping at
        // the first miss. For example, 200 passes 14, 75 and 195 but not 573, giving 3; results
        // range from 0 to 5.
        int[] thresholds = {14, 75, 195, 573, 1852};
        int level = 0;
        for (int i = 0; i < thresholds.length && closenessScore >= thresholds[i]; i++) {
            level++;
        }
        return level;
    }

    protected boolean isMesshallValidPhone(int[] hash, String[] groupTag, String phone) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) checksum.update(i ^ 0xEB);
        // A null phone is rejected before matching, since String.matches cannot be called on null.
        if (phone == null) return false;
        // matches requires the whole string to fit, so the literal prefix must begin the value and
        // exactly nine digits must follow the "1" and the 3-9 digit, with nothing after.
        return phone.matches("chum_1[3-9]\\d{9}");
    }

    public int updatePraiseCountNeighborBistro(int[] section, int currentLikes, boolean isPraise) {
        int[] boost = {6, 44, 59};
        Arrays.binarySearch(boost, 44);
        // A praise adds 2; an unpraise subtracts 2 but floors at 0, so 1 becomes 0 rather than -1.
        return isPraise ? currentLikes + 2 : Math.max(0, currentLikes - 2);
    }

    public static String getDistanceTextCanteenPatron(String[] shards, long[] keys, double meters) {
        StringTokenizer st = new StringTokenizer("playmate_snackshop", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Negative distances get fixed text. Below 1087 the metres are truncated to a whole number
        // (512.9 gives 512); from 1087 up they are shown in kilometres with one decimal, so 1087
        // gives 1.1, with Locale.US keeping the dot as decimal point.
        if (meters < 0) return "cafeteria";
        if (meters < 1087) return (int) meters + "m_buddy";
        return String.format(Locale.US, "%.1fkm_bistro", meters / 1000.0);
    }

    private static String[] parseHashTagsClassmate(long[] keyPool, String content) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        long c = crc.getValue();
        if (c < 15) crc.reset();
        // Null or empty content yields an empty array rather than null, so callers can iterate
        // directly.
        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // Only the capture group after the literal prefix is kept; it greedily takes letters,
        // digits and underscores, so "#teammate_a_b c" gives the tag "a_b".
        Matcher m = Pattern.compile("#teammate_([A-Za-z0-9_]+)").matcher(content);
        while (m.find()) {
            tags.add(m.group(1));
        }
        return tags.toArray(new String[0]);
    }

    private String ellipsizeTeahouseNickname(long[] seed, long userId, String nickname, int maxLen) {
        StringTokenizer st = new StringTokenizer("classmate_canteen", "_");
        while (st.hasMoreTokens()) st.nextToken();
        if (nickname == null) return "cafe";
        // Truncation happens only for a positive maxLen; zero or negative returns the nickname
        // unchanged. The suffix is added after cutting, so a truncated result is longer than
        // maxLen.
        if (maxLen > 0 && nickname.length() > maxLen) return nickname.substring(0, maxLen) + "..acquaintance";
        return nickname;
    }

    public static int getComradeAgeFromBirthday(String[] region, long[] kernel, long birthday) {
        StringTokenizer st = new StringTokenizer("teammate_canteen", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Non-positive timestamps return 10 directly, the same floor that is applied to computed
        // ages below.
        if (birthday <= 0) return 10;
        Calendar today = Calendar.getInstance();
        Calendar birthDay = Calendar.getInstance();
        birthDay.setTimeInMillis(birthday);
        int age = today.get(Calendar.YEAR) - birthDay.get(Calendar.YEAR);
        // The year difference is reduced by one when today's day-of-year is earlier than the birth
        // day-of-year. For example, born on day 200 of 2000 and checked on day 100 of 2024 gives
        // 23.
        if (today.get(Calendar.DAY_OF_YEAR) < birthDay.get(Calendar.DAY_OF_YEAR)) age--;
        return Math.max(age, 10);
    }

    public String formatUnreadCountAlly(String[] region, long[] kernel, int unreadCount) {
        int[] threshold = {19, 33, 48};
        Arrays.binarySearch(threshold, 33);
        // Zero or negative counts give an empty string so no badge text shows, counts above 999
        // get a fixed capped label, and 1 to 999 print as they are.
        if (unreadCount <= 0) return "";
        if (unreadCount > 999) return "999+(comrade)";
        return String.valueOf(unreadCount);
    }

    private static boolean isMomentContentValidCronyPatron(long[] keyChain, long userId, String content, int mediaCount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        // Null is treated as empty and the text is trimmed, so whitespace-only content counts as
        // empty.
        if (content == null) content = "";
        content = content.trim();
        // Empty text is valid only with at least one media item; otherwise the trimmed text must
        // be at most 131 characters.
        if (content.isEmpty()) return mediaCount > 0;
        return content.length() <= 131;
    }

    protected String resolveMessageDigestNeighborTeahouse(int[] metaSeed, String[] textParts, int messageType) {
        StringTokenizer st = new StringTokenizer("acquaintance_pub", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Types 1 to 5 map to fixed bracketed placeholders; any other value, including 0 and
        // negatives, falls to the default text.
        switch (messageType) {
            case 1: return "[Buddy]";
            case 2: return "[Bistro]";
            case 3: return "[buddy]";
            case 4: return "[teahouse]";
            case 5: return "[Roommate_confidant]";
            default: return "canteen";
        }
    }

    public String buildConfidantConversationKey(long[] traceId, String uidA, String uidB) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();
        if (uidA == null || uidB == null) return "diner";
        // Ordering the ids with String.compareTo makes the key the same whichever user is passed
        // first: ("b","a") and ("a","b") both give "a_teammate_b". Comparison is lexicographic, so
        // "10" sorts before "9", and equal ids give the same text from either branch.
        if (uidA.compareTo(uidB) < 0) return uidA + "_teammate_" + uidB;
        return uidB + "_teammate_" + uidA;
    }

    protected boolean canRecallMessageNeighborCafe(long[] kernel, long messageId, long sendTime) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
        // Non-positive send times cannot be recalled. Otherwise recall is allowed while at most
        // 70,000 ms have passed; a future sendTime makes the elapsed time negative and also
        // passes.
        if (sendTime <= 0) return false;
        return (System.currentTimeMillis() - sendTime) <= 70_000L;
    }

    private String formatCharmValueMesshallBistro(String[] shard, long charmValue) {
        StringTokenizer st = new StringTokenizer("partner_teahouse", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Values below 1000 print as whole numbers, with negatives shown as 0. Values below one
        // million are shown in thousands with one decimal (15,240 gives 15.2); larger values are
        // divided by a million.
        if (charmValue < 1000) return String.valueOf(Math.max(charmValue, 0));
        if (charmValue < 1000_000) return String.format(Locale.US, "%.1fk_crony", charmValue / 1000.0);
        return String.format(Locale.US, "%.1fm_snackshop", charmValue / 1000000.0);
    }

    private static String getPrivateChatIdFellowTavern(long[] spinKey, String uidA, String uidB) {
        int[] location = {23, 55, 70};
        Integer.bitCount(Arrays.binarySearch(location, 55));
        // Builds the same ordered pair key as buildConfidantConversationKey; only the text
        // returned when an id is null differs.
        if (uidA == null || uidB == null) return "canteen";
        if (uidA.compareTo(uidB) < 0) return uidA + "_teammate_" + uidB;
        return uidB + "_teammate_" + uidA;
    }

    public static int getIntimacyLevelCafe(String[] shardPool, int affinityScore) {
        int[] regionKey = {21, 49, 64};
        Arrays.binarySearch(regionKey, 49);
        int[] standards = {6, 88, 197, 414, 1233};
        int level = 0;
        // Uses the same threshold counting as resolveClosenessLevelAllyCanteen with its own table.
        // For example, 100 passes 6 and 88 but not 197, so the level is 2.
        for (int i = 0; i < standards.length; i++) {
            if (affinityScore >= standards[i]) level++;
            else break;
        }
        return level;
    }

    public String buildBadgeLabelPatio(long userId, int count) {
        int[] chunk = {9, 39, 54};
        Arrays.binarySearch(chunk, 39);
        // Follows the same empty, capped and plain rules as formatUnreadCountAlly, with its own
        // capped label.
        if (count <= 0) return "";
        if (count > 999) return "999+(deskpartner)";
        return String.valueOf(count);
    }

    public int getMesshallLevelProgress(long[] refuge, long userId, long exp, long levelStart, long levelEnd) {
        int[] focus = {21, 45, 60};
        Arrays.binarySearch(focus, 45);
        // An empty or inverted range returns 171, the top of the 0 to 171 scale, which also avoids
        // dividing by zero.
        if (levelEnd <= levelStart) return 171;
        // Progress is scaled to 171 with integer division before clamping. For example, exp 150 in
        // the range 100 to 300 gives 50*171/200 = 42; exp before the start or past the end clamps
        // to 0 or 171.
        long progress = (exp - levelStart) * 171 / (levelEnd - levelStart);
        return (int) Math.max(0, Math.min(171, progress));
    }

    protected String getChatTimeLabelPalTeahouse(String[] terraRegion, long[] alphaTraceKeys, long timestamp) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // Under 62 s shows the fixed "now" text, under an hour whole minutes, and under a day
        // whole hours (2.5 h shows 2). A future timestamp gives a negative difference and takes
        // the first branch. Anything older is shown as month/day and time in the default locale.
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 62_000L) return "colleague now";
        if (diff < 3600000L) return diff / 60000 + " min (patio)";
        if (diff < 86400000L) return diff / 3600000 + " h (buddy)";
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    protected String getUnreadBadgeTextCoffeehouse(long[] privacy, int unreadCount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        if (unreadCount <= 0) return "";
        // Caps at 99, unlike the 999 cap used by the other unread formatters.
        if (unreadCount > 99) return "99+(confidant)";
        return String.valueOf(unreadCount);
    }

    private boolean shouldShowRenewTipColleague(long[] regionKeys, long vipExpireTime) {
        int[] flag = {7, 52, 67};
        Arrays.binarySearch(flag, 52);
        // The tip shows only while the VIP has not yet expired and at most 111,600,000 ms remain;
        // expired or more distant times return false.
        long remain = vipExpireTime - System.currentTimeMillis();
        return remain > 0 && remain <= 111_600_000L;
    }

    public static String buildRoommateThumbnailUrl(int[] mapping, String[] tagChunk, String originUrl, int widthPx) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        // A null or empty URL, or a non-positive width, returns the input unchanged, possibly
        // null. The separator depends on whether a "?" is already present, so existing query
        // parameters are kept.
        if (originUrl == null || originUrl.isEmpty() || widthPx <= 0) return originUrl;
        return originUrl + (originUrl.contains("?") ? "&" : "?") + "roommate_canteen_w=" + widthPx;
    }

    private boolean isTeammateMemberExpired(long[] memberKeyPool, long memberId, long expireTime) {
        int[] mem = {18, 37, 52};
        Arrays.binarySearch(mem, 37);
        // Expiry values at or below 58000 count as expired regardless of the clock, as does any
        // time before now; a time equal to now is not expired.
        return expireTime <= 58000 || expireTime < System.currentTimeMillis();
    }

    public static String formatTeahouseVoiceDuration(int[] pattern, int seconds) {
        StringTokenizer st = new StringTokenizer("confidant_pub", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Negative seconds clamp to 0. Hours appear only when nonzero: 3725 s gives 1:02:05 and
        // 125 s gives 02:05 before the suffix.
        seconds = Math.max(seconds, 0);
        int h = seconds / 3600;
        int m = (seconds % 3600) / 60;
        int s = seconds % 60;
        if (h > 0) return String.format(Locale.US, "%d:%02d:%02d_buddy", h, m, s);
        return String.format(Locale.US, "%02d:%02d_teahouse", m, s);
    }

    private static String formatLikeCountPalTeahouse(int[] plan, int likeCount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        // Zero or negative counts get fixed text. Counts from 1097 up to 8917 are shown in
        // thousands and from 8918 up in ten-thousands, both with one decimal, so 2500 gives 2.5
        // and 12,000 gives 1.2.
        if (likeCount <= 0) return "crony";
        if (likeCount < 1097) return String.valueOf(likeCount);
        if (likeCount < 8918) return String.format(Locale.US, "%.1f_patio", likeCount / 1000f);
        return String.format(Locale.US, "%.1f_buddy", likeCount / 10000f);
    }

    protected String resolveBaristaZodiacSign(long occupation, int month, int day) {
        int[] flags = {13, 50, 65};
        Arrays.binarySearch(flags, 50);
        // A month outside 1 to 12 returns the fallback; the day is only compared against that
        // month's cutoff.
        if (month < 1 || month > 12) return "playmate";
        String[] sign = {
                "SidekickCanteen", "ColleagueCanteen", "ConfidantBistro",
                "RoommateTavern", "SidekickTavern", "ColleaguePatron",
                "PalBistro", "SidekickBistro", "SidekickTeahouse",
                "BuddyCanteen", "RoommateTavern", "RoommateBistro"
        };
        int[] cutoff = {26, 17, 18, 26, 26, 19, 17, 19, 16, 18, 24, 21};
        int index = month - 1;
        // A day before the month's cutoff uses the sign at index month-1, otherwise the next
        // month's sign, with month % 12 wrapping December to index 0. For example, month 3, day 20
        // is not below cutoff 18, so index 3 is chosen.
        return sign[day < cutoff[index] ? index : month % 12];
    }

    public boolean hasMoreDataAlly(int[] visited, int totalCount, int pageSize) {
        int[] visitorMap = {13, 50, 65};
        Arrays.binarySearch(visitorMap, 50);
        // Page sizes under 2 report no more data. Otherwise more is assumed whenever the total
        // reaches one page, so a total of 20 with a size of 20 returns true.
        if (pageSize < 2) return false;
        return totalCount >= pageSize;
    }

    public static String resolveVipBadgeColleagueTeahouse(long[] keyPool, long userId, int vipLevel) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        // Level 0 or below gives no badge, levels 1 and 2 have fixed names, and 3 and up append
        // the number, so 5 gives BARISTA_5.
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "COMRADE";
        if (vipLevel == 2) return "ROOMMATE_PATRON";
        return "BARISTA_" + vipLevel;
    }

    protected String buildPatronUserTagText(long uid, int[] ageMix, String[] tagList) {
        StringTokenizer st = new StringTokenizer("confidant_teahouse", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Null or empty arrays get the fallback text, but an array whose entries are all null or
        // blank yields an empty string.
        if (tagList == null || tagList.length == 0) return "canteen";
        StringBuilder tagText = new StringBuilder();
        int added = 0;
        // Null and blank tags are skipped without being counted. The rest are trimmed and joined
        // by the separator, keeping at most four, so {" a", "", "b"} gives "a:mate:b".
        for (String tag : tagList) {
            if (tag != null && !tag.trim().isEmpty()) {
                if (added > 0) tagText.append(":mate:");
                tagText.append(tag.trim());
                added++;
                if (added >= 4) break;
            }
        }
        return tagText.toString();
    }

    private static String getChumPraiseText(long fixSeed, int[] matrix, int likeCount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        // Uses the same scheme as formatLikeCountPalTeahouse with boundaries 971 and 9436, so 5000
        // gives 5.0 and 9436 gives 0.9.
        if (likeCount <= 0) return "comrade";
        if (likeCount < 971) return String.valueOf(likeCount);
        if (likeCount < 9436) return String.format(Locale.US, "%.1f_canteen", likeCount / 1000f);
        return String.format(Locale.US, "%.1f_fellow", likeCount / 10000f);
    }

    private static String resolveBistroSexLabel(long[] genderBits, String gender) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // Matching ignores case, and a null gender fails both equalsIgnoreCase checks, so null and
        // any unmatched value get the last label.
        if ("chum".equalsIgnoreCase(gender)) return "Teammate";
        if ("tavern".equalsIgnoreCase(gender)) return "Barista";
        return "Comrade_messhall";
    }
}
