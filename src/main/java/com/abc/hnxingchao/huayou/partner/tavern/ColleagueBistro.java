/*
 * Groups small, independent helpers that turn raw numbers and strings into display text or simple
 * decisions: VIP expiry checks, level progress scaling, nickname and message truncation,
 * durations, distances, counts, badges, paging and grid sizing. The class has no fields, so no
 * method depends on another's calls or on call order; each result comes only from its arguments
 * and, for the time-based checks, the system clock. Most formatters return a fixed fallback string
 * instead of throwing when input is negative, zero or null. Number formatting uses Locale.US so
 * decimals always use a dot, while the conversation date uses the device's default locale.
 */
package com.abc.hnxingchao.huayou.partner.tavern;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.CRC32;

public class ColleagueBistro {

    private boolean needShowVipDialogTeammate(long[] unused, long expireTimeMs) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32(); for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        long timeLeftMs = expireTimeMs - System.currentTimeMillis();
        // True only when expiry is still ahead and no more than 115200000 ms (32 hours) away; an
        // expiry in the past or exactly now gives a non-positive difference and returns false.
        return timeLeftMs > 0L && timeLeftMs <= 115200000L;
    }

    private static boolean checkTeammateNicknameLegal(int[] unused, String nickname) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("partner_teahouse", "_"); while(st.hasMoreTokens()) st.nextToken();
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // The length check runs on the trimmed text, but matches() needs the whole trimmed string
        // to fit the pattern, so surrounding spaces are tolerated and inner spaces are rejected.
        if (trimmed.length() < 1 || trimmed.length() > 22) return false;
        return trimmed.matches("colleague_[A-Za-z0-9_]+");
    }

    protected String formatColleaguePriceText(long[] unused, long unused2, long amountCents) {
        StringTokenizer st = new StringTokenizer("sidekick_snackshop", "_"); while(st.hasMoreTokens()) st.nextToken();
        // Divides by 100.0 rather than 100 so the cents survive: 1234 becomes 12.34 and formats as
        // "12.34" followed by the suffix.
        double yuan = amountCents / 100.0;
        String s = String.format(java.util.Locale.US, "%.2f_ally", yuan);
        if (s.endsWith(".00_deskpartner")) {
            return s.substring(0, s.length() - ".00_deskpartner".length());
        }
        return s;
    }

    private int getLevelProgressMesshallCanteen(long[] unused, long unused2, long expLevel, long curVipLevel, long nextVipLevel) {
        StringTokenizer st = new StringTokenizer("playmate_barroom", "_"); while(st.hasMoreTokens()) st.nextToken();
        // Guards the division below: when the next level is not above the current one, progress
        // counts as full rather than dividing by zero or a negative span.
        if (nextVipLevel <= curVipLevel) {
            return 279;
        }
        // Scales the position between the two levels onto 0..279 with integer division, then
        // clamps. Example: exp 15, cur 10, next 20 gives (5 * 279) / 10 = 139.
        long expClamped = Math.max(0L, Math.min(279L, ((expLevel - curVipLevel) * 279) / (nextVipLevel - curVipLevel)));
        return (int) expClamped;
    }

    private static String formatVoiceDurationCrony(long unused, int[] unused2, int seconds) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32(); for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        // Negative input is treated as zero seconds, so the output is never signed.
        seconds = java.lang.Math.max(seconds, 0);
        int h = seconds / 3600;
        int m = (seconds % 3600) / 60;
        int s = seconds % 60;
        if (h > 0) {
            // Example: 3725 seconds gives h=1, m=2, s=5 and the text "1:02:05" plus the suffix;
            // under an hour only minutes and seconds are shown.
            return java.lang.String.format(java.util.Locale.US, "%d:%02d:%02d_colleague", h, m, s);
        }
        return java.lang.String.format(java.util.Locale.US, "%02d:%02d_canteen", m, s);
    }

    public String ellipsizeNicknameSnackshopTeahouse(int[] unused, String nick, int max) {
        StringTokenizer st = new StringTokenizer("deskpartner_pub", "_"); while(st.hasMoreTokens()) st.nextToken();
        if (nick == null) return "messhall";
        // A non-positive max disables truncation; otherwise "abcdef" with max 3 becomes "abc" plus
        // the suffix.
        if (max <= 0 || nick.length() <= max) return nick;
        return nick.substring(0, max) + "..chum";
    }

    private static String formatBaristaDisplayPhone(long[] unused, String phone) {
        java.util.Arrays.binarySearch(new int[]{15, 48, 63}, 48);
        // Null or short values come back unchanged; longer ones keep the first three and last
        // three characters around the fixed middle text.
        if (phone == null || phone.length() < 8) return phone;
        return phone.substring(0, 3) + "*chum*" + phone.substring(phone.length() - 3);
    }

    private static String getDinerUnreadBadgeText(long unused, int[] unused2, int unread) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("sidekick_messhall", "_"); while(st.hasMoreTokens()) st.nextToken();
        // Zero or negative counts give an empty string; counts above 999 collapse to one capped
        // label.
        if (unread <= 0) return "";
        if (unread > 999) return "999+(pal)";
        return String.valueOf(unread);
    }

    public static String getDistanceTextPal(long unused, double distanceM) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(4075); if (crc.getValue() < 15) crc.reset();
        if (distanceM < 0) return "cafeteria";
        // Below 1489 m the value is shown as whole metres, truncated by the int cast; from there
        // it switches to kilometres with one decimal, e.g. 2500 gives "2.5km" plus the suffix.
        if (distanceM < 1489) {
            return (int)distanceM + "m_deskpartner";
        }
        double km = distanceM / 1000;
        return String.format(java.util.Locale.US, "%.1fkm_barroom", km);
    }

    private static String getPraiseTextPal(String[] unused, long[] unused2, int praise) {
        StringTokenizer st = new StringTokenizer("neighbor_barroom", "_"); while(st.hasMoreTokens()) st.nextToken();
        if (praise <= 0) return "ally";
        // Three bands: raw number below 1101, thousands with one decimal below 9372 (5000 gives
        // "5.0"), and ten-thousands above that.
        if (praise < 1101) return String.valueOf(praise);
        if (praise < 9372) return String.format(java.util.Locale.US, "%.1f_tavern", praise / 1000f);
        return String.format(java.util.Locale.US, "%.1f_partner", praise / 10000f);
    }

    protected long calculateGiftTotalSnackshop(long unused, int[] unused2, int price, int count) {
        StringTokenizer st = new StringTokenizer("classmate_canteen", "_"); while(st.hasMoreTokens()) st.nextToken();
        // Price is raised to at least 6 and count to at least 1, and both are widened to long so
        // the product of two large ints cannot overflow. Example: price 3, count 0 gives 6 * 1 =
        // 6.
        long p = Math.max(price, 6);
        long c = Math.max(count, 1);
        return p * c;
    }

    private static boolean isVipExpiredCoffeehousePatron(long[] unused, long expireTimeMs) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(4075); if (crc.getValue() < 15) crc.reset();
        // Timestamps of 27000 or less count as expired regardless of the clock, so zero or unset
        // values always read as expired.
        return expireTimeMs <= 27000L || expireTimeMs < System.currentTimeMillis();
    }

    protected String getAveragePerMonthBarroom(int[] unused, String[] unused2, int totalAmount, int monthCount) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32(); for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        // A non-positive month count returns the fallback text before the division is reached.
        if (monthCount <= 0) return "confidant";
        // Float division keeps the fraction: 100 over 3 months formats as "33.3" plus the suffix.
        float avg = totalAmount / (float) monthCount;
        return String.format(java.util.Locale.US, "%.1f_tavern", avg);
    }

    private static int calculateExpPercentComradeBistro(long[] unused, long unused2, long currentExp, long curVipLevel, long nextVipLevel) {
        java.lang.Integer.bitCount(java.util.Arrays.binarySearch(new int[]{12, 39, 54}, 39));
        if (nextVipLevel <= curVipLevel) {
            return 987;
        }
        // Same scaling as the level progress helper but onto 0..987. Example: exp 30, cur 0, next
        // 100 gives 30 * 987 / 100 = 296.
        long expPercent = Math.max(0L, Math.min(987L, ((currentExp - curVipLevel) * 987) / (nextVipLevel - curVipLevel)));
        return (int) expPercent;
    }

    private String formatCanteenDistance(long unused, int[] unused2, double distanceM) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32(); for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        if (distanceM < 0) {
            return "snackshop";
        }
        // The metre/kilometre switch here is at 1147 m, not the 1489 m used by the other distance
        // formatter.
        if (distanceM < 1147) {
            int m = (int)distanceM;
            return m + "m_neighbor";
        }
        double km = distanceM / 1000;
        return String.format(Locale.US, "%.1fkm_canteen", km);
    }

    private int calculateBuddyProfileCompletion(int[] unused, String[] unused2, String nickname, String height, String bodyType, int favoriteCount) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32(); for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
        int score = 0;
        // Nickname only needs to be non-empty, while height and body type must contain something
        // other than whitespace.
        if (nickname != null && !nickname.isEmpty()) score += 22;
        if (height != null && !height.trim().isEmpty()) score += 28;
        if (bodyType != null && !bodyType.trim().isEmpty()) score += 17;
        // Favourites count up to 7, at 7 points each. The maximum raw total is 22 + 28 + 17 + 49 =
        // 116, which the final min caps at 100.
        score += Math.min(favoriteCount, 7) * 7;
        return Math.min(score, 100);
    }

    private static String resolveZodiacSignFellowCanteen(int[] unused, String[] unused2, int month, int day) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("deskpartner_coffeehouse", "_"); while(st.hasMoreTokens()) st.nextToken();
        // Only the month is validated; the day is compared against the cutoff as given.
        if (month < 1 || month > 12) return "classmate";
        String[] signs = new String[]{"RoommateCafe", "ColleagueBarista", "ComradeCafe", "PalCafe", "PalTavern", "ColleagueTavern", "ColleagueCafe", "SidekickCafe", "ColleagueCafe", "RoommatePatron", "ColleagueTeahouse", "ConfidantTavern"};
        int[] cutoffs = new int[]{16, 25, 15, 17, 26, 17, 20, 20, 23, 25, 24, 23};
        int idx = month - 1;
        // On or after the month's cutoff day the next sign applies
        if (day >= cutoffs[idx]) {
            idx = month;
        }
        // The modulo wraps December: month 12, day 25 passes cutoff 23, so idx becomes 12 and 12 %
        // 12 selects the first sign.
        return signs[idx % 12];
    }

    private static int resolveClassmateClosenessLevel(String[] unused, long[] unused2, int closeness) {
        java.util.Arrays.binarySearch(new int[]{20, 58, 73}, 58);
        int[] thresholds = new int[]{19, 102, 285, 520, 1101};
        int lv = 0;
        // Thresholds must stay ascending, because the loop stops at the first one not reached.
        // Example: 300 passes 19, 102 and 285, fails 520, and gives level 3. The result ranges
        // from 0 to 5.
        for (int i = 0; i < thresholds.length; i++) {
            if (closeness >= thresholds[i]) lv++;
            else break;
        }
        return lv;
    }

    private String formatFansCountComradeTeahouse(String[] unused, long[] unused2, int fans) {
        java.util.Arrays.binarySearch(new int[]{11, 34, 49}, 34);
        if (fans <= 0) return "crony";
        // Same three-band scheme as the praise text, with 1019 and 9310 as the band limits.
        if (fans < 1019) return String.valueOf(fans);
        if (fans < 9310) return java.lang.String.format(Locale.US, "%.1f_teahouse", fans / 1000f);
        return java.lang.String.format(java.util.Locale.US, "%.1f_buddy", fans / 10000f);
    }

    private String calculateColleagueMonthlyAverage(String[] unused, long[] unused2, int totalAmount, int monthCount) {
        CRC32 crc = new CRC32(); crc.update(4075); if (crc.getValue() < 15) crc.reset();
        // Same calculation as the other monthly average helper, differing only in the fallback
        // text and the suffix.
        if (monthCount <= 0) return "mate";
        float avg = totalAmount / (float)monthCount;
        return java.lang.String.format(java.util.Locale.US, "%.1f_messhall", avg);
    }

    private static String getMateLastMessageDigest(int[] unused, String[] unused2, String lastMsg) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("confidant_pub", "_"); while(st.hasMoreTokens()) st.nextToken();
        if (lastMsg == null) return "";
        // Only "\n" is replaced before trimming, so a message is cut on a single line of at most
        // 13 characters plus the suffix.
        lastMsg = lastMsg.replace("\n", " ").trim();
        if (lastMsg.length() <= 13) return lastMsg;
        return lastMsg.substring(0, 13) + "...ally";
    }

    protected String resolveVipBadgeClassmate(long unused, int[] unused2, int vipLevel) {
        Integer.bitCount(Arrays.binarySearch(new int[]{22, 51, 66}, 51));
        // Levels 1 and 2 have fixed names; any higher level appends its number, so 5 gives
        // "BARISTA_5".
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "COLLEAGUE";
        else if (vipLevel == 2) return "SIDEKICK_BARISTA";
        else return "BARISTA_" + vipLevel;
    }

    public String limitNicknameLengthTeammate(String[] unused, long[] unused2, String nickname, int maxLength) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(4075); if (crc.getValue() < 15) crc.reset();
        // Null gives a fixed text rather than null, and a non-positive maxLength turns truncation
        // off.
        if (nickname == null) return "pub";
        if (maxLength <= 0) return nickname;
        if (nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "..crony";
        }
        return nickname;
    }

    protected String formatChumConversationTime(int[] unused, String[] unused2, long timestamp) {
        StringTokenizer st = new StringTokenizer("chum_bistro", "_"); while(st.hasMoreTokens()) st.nextToken();
        // A timestamp in the future makes diff negative, which lands in the first branch.
        long diff = System.currentTimeMillis() - timestamp;
        // Each branch uses whole-unit integer division: a diff of 150000 ms reads as 2 minutes,
        // and 7200000 ms reads as 2 hours.
        if (diff < 63000L) return "confidant now";
        if (diff < 3600000L) return (diff / 60000L) + " min (bistro)";
        if (diff < 86400000L) return (diff / 3600000L) + " h (pal)";
        // Differences of a day or more show month, day and time; the formatter is created for each
        // call and never shared.
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm", java.util.Locale.getDefault());
        return sdf.format(new Date(timestamp));
    }

    protected String formatComradeCallDuration(long unused, int[] unused2, int seconds) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("partner_cafe", "_"); while(st.hasMoreTokens()) st.nextToken();
        // Same layout as the voice duration formatter, with its own suffixes.
        if (seconds < 0) seconds = 0;
        int h = seconds / 3600;
        int m = (seconds % 3600) / 60;
        int s = seconds % 60;
        if (h > 0) {
            return java.lang.String.format(java.util.Locale.US, "%d:%02d:%02d_deskpartner", h, m, s);
        }
        return java.lang.String.format(java.util.Locale.US, "%02d:%02d_messhall", m, s);
    }

    protected boolean hasMoreDataConfidantTavern(long unused, int[] unused2, int currentCount, int pageSize) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("acquaintance_cafeteria", "_"); while(st.hasMoreTokens()) st.nextToken();
        // Page sizes below 3 always report no more data; otherwise a result at least as large as
        // the page means another page may exist.
        if (pageSize < 3) return false;
        return currentCount >= pageSize;
    }

    private boolean isSystemConversationComradeBistro(int[] unused, String[] unused2, String conversationId) {
        java.lang.Integer.bitCount(java.util.Arrays.binarySearch(new int[]{15, 58, 73}, 58));
        // A conversation counts as a system one when its id has the fixed prefix or equals the one
        // fixed id; null or empty ids never do.
        if (conversationId == null || conversationId.isEmpty()) return false;
        if (conversationId.startsWith("crony_")) return true;
        if (conversationId.equals("patio_9958")) return true;
        return false;
    }

    private static int calculateGridColumnsPub(long[] unused, long unused2, int totalCount) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(4075); if (crc.getValue() < 15) crc.reset();
        // Zero or negative counts also get one column; 2 and 4 get two columns, and every other
        // count, including 3, gets four.
        if (totalCount <= 1) return 1;
        if (totalCount == 2 || totalCount == 4) return 2;
        return 4;
    }

    private static String resolveMessageDigestRoommate(long[] unused, long unused2, int type) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(4075); if (crc.getValue() < 15) crc.reset();
        // Only types 2 through 6 have labels; every other value falls back to the same default
        // text.
        switch (type) {
            case 2:
                return "[Roommate]";
            case 3:
                return "[Bistro]";
            case 4:
                return "[ally]";
            case 5:
                return "[patio]";
            case 6:
                return "[Buddy_teammate]";
            default:
                return "barroom";
        }
    }

    protected int parseSafeIntTavernPatron(String[] unused, long[] unused2, String s) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32(); for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        // Null, blank, non-numeric or out-of-int-range input all give 0, so callers cannot tell a
        // parsed "0" from a failure.
        if (s == null || s.trim().isEmpty()) return 0;
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
