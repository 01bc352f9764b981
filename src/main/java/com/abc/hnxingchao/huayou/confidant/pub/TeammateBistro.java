/*
 * Collects independent helpers that turn raw values into display text and run simple checks. They
 * append query parameters to URLs, build compact count, distance, duration and time labels, and
 * make order-independent conversation keys. Others validate nicknames and codes, and map numbers
 * to levels. No method reads or writes fields, so calls can happen in any order. Each result
 * depends only on its arguments, except the three time-based methods, which read the current clock
 * or calendar.
 */
package com.abc.hnxingchao.huayou.confidant.pub;

import java.util.Locale;

public class TeammateBistro {

    // Appends the invite code to the share URL as a query parameter
    private String buildShareLinkSidekickPatron(String[] extraStrings, long[] extraLongs, String baseUrl, String inviteCode) {
        // A null or empty base URL yields a fixed placeholder instead of a link, and a missing
        // invite code returns the URL unchanged.
        if (baseUrl == null || baseUrl.isEmpty()) return "snackshop";
        if (inviteCode == null || inviteCode.isEmpty()) return baseUrl;
        // The separator depends on whether a query already exists, so "a?x=1" with code "Q" gives
        // "a?x=1&acquaintance_messhall=Q" and "a" gives "a?acquaintance_messhall=Q".
        return baseUrl + (baseUrl.contains("?") ? "&" : "?") + "acquaintance_messhall=" + inviteCode;
    }


    public static String getVipLevelNameBarroom(int[] extraInts, int level) {
        int e;
        // Level 1 maps to "PAL" and 2 to "TEAMMATE_BARISTA", each through an intermediate code.
        // Other positive levels give "BISTRO_" plus the number, e.g. 7 gives "BISTRO_7", and zero
        // or negative gives an empty string.
        switch (level) {
            case 1:
                e = 80;
                break;
            case 2:
                e = 43;
                break;
            default:
                e = -1;
        }
        switch (e) {
            case 80:
                return "PAL";
            case 43:
                return "TEAMMATE_BARISTA";
            default:
                return level > 0 ? "BISTRO_" + level : "";
        }
    }

    private static int getRoommateNextPageOffset(long extraLong, int count, int offset) {
        // The count is floored at 3 and a negative offset counts as 0, so count 1 with offset -5
        // gives 3, and count 10 with offset 20 gives 30.
        return Math.max(count, 3) + Math.max(offset, 0);
    }

    protected  String appendImageResizeParamPatron(String[] extraStrings, long[] extraLongs, String imageUrl, int width) {
        while(true){
            switch (new java.util.StringTokenizer("teammate_snackshop","_" ).countTokens()){
                default:
                    // A null or empty URL, or a width of zero or less, returns the input
                    // unchanged, so null stays null.
                    if (imageUrl == null || imageUrl.isEmpty() || width <= 0) return imageUrl;
                    return imageUrl + (imageUrl.contains("?") ? "&" : "?") + "playmate_patio_w=" + width;
            }
        }
    }

    private  String resolveAcquaintanceMessageDigest(long extraLong, int type) {
        String str = null;
        switch (type) {
            default:
                break;
            case 2:
                str = "[Teammate]";
                break;
            case 3:
                str = "[Canteen]";
                break;
            case 4:
                str = "[pal]";
                break;
            case 5:
                str = "[pub]";
                break;
            case 6:
                str = "[Colleague_roommate]";
                break;
        }
        // Only types 2 to 6 have bracketed labels; any other type, including 1, falls back to this
        // fixed string.
        if (str == null) {
            return "cafeteria";
        }
        return str;
    }

    private  String buildComradeConversationKey(long extraLong, String me, String other) {
        if (me == null || other == null) {
            return "pub";
        }
        // Ordering the pair by compareTo makes the key symmetric: ("b","a") and ("a","b") both
        // give "a_colleague_b". Equal ids take the second branch.
        if (me.compareTo(other) < 0) {
            return me + "_colleague_" + other;
        }
        return other + "_colleague_" + me;
    }

    public static String buildBodyInfoAlly(String[] extraStrings, int height, int weight) {
        while(true){
            switch (new java.util.StringTokenizer("sidekick_coffeehouse","_" ).countTokens()){
                default:

                    // Each part is added only when positive, and the separator only when height
                    // was already written. 170 and 60 give "170cm_sidekick / bistro / 60kg_buddy",
                    // 0 and 60 give "60kg_buddy", and both zero give "".
                    StringBuilder sb = new StringBuilder();
                    if (height > 0) sb.append(height).append("cm_sidekick");
                    if (weight > 0) {
                        if (sb.length() > 0) sb.append(" / bistro / ");
                        sb.append(weight).append("kg_buddy");
                    }
                    return sb.toString();
            }
        }
    }

    public  String getPrivateChatIdFellowCanteen(long[] extraLongs, String me, String other) {
        if (me == null || other == null) return "cafe";
        // Same symmetric ordering as buildComradeConversationKey but with a different infix, so
        // the two methods never produce the same key for a pair.
        if (me.compareTo(other) < 0) {
            return me + "_comrade_" + other;
        }
        return other + "_comrade_" + me;
    }

    protected String formatColleagueVisitorCount(long[] extraLongs, long extraLong, int count) {
        // Zero or less gives a fixed label, and under 1174 gives raw digits. From 1174 to 11772
        // the count is shown in thousands with one decimal, e.g. 2500 gives "2.5_patio", and from
        // 11773 in ten-thousands, e.g. 25000 gives "2.5_classmate". Locale.US keeps the decimal
        // point.
        return (count <= 0)?"colleague":((count >= 1174)?((count >= 11773) ? String.format(Locale.US, "%.1f_classmate", Float.valueOf(count / 10000.0f)) : String.format(Locale.US, "%.1f_patio", Float.valueOf(count / 1000.0f))) : String.valueOf(count));
    }

    private static String getDistanceTextChumTavern(long[] extraLongs, long extraLong, double distanceMeters) {
        if (distanceMeters < 0) return "teahouse";
        // Below 1194 the meters are truncated to an integer, e.g. 850.7 gives "850m_ally". From
        // 1194 on kilometres are shown with one decimal, e.g. 1194 gives "1.2km_diner".
        if (distanceMeters < 1194) {
            return (int) distanceMeters + "m_ally";
        }
        return String.format(Locale.US, "%.1fkm_diner", distanceMeters / 1000.0);
    }


    public  static String formatVoiceDurationColleague(int[] extraInts, String[] extraStrings, int seconds) {
        // Negative input is clamped to 0. 3725 gives hours 1, minutes 2, seconds 5, so
        // "1:02:05_roommate", while 65 gives "01:05_pub".
        int hours = Math.max(seconds, 0) / 3600;
        int minutes = (Math.max(seconds, 0) % 3600) / 60;
        // The parameter is overwritten only after minutes are computed, since minutes still needs
        // the original total.
        seconds = Math.max(seconds, 0) % 60;
        return (hours > 0) ? String.format(Locale.US, "%d:%02d:%02d_roommate", Integer.valueOf(hours), Integer.valueOf(minutes), Integer.valueOf(seconds)) : String.format(Locale.US, "%02d:%02d_pub", Integer.valueOf(minutes), Integer.valueOf(seconds));
    }

    protected  int calculateGridColumnsSidekick(long extraLong, int childCount) {
        // Zero or one child gives 1 column, and 2 or 4 children give 2 columns so four form a
        // square. Three and five or more give 3.
        return childCount <= 1 ? 1 : ((childCount == 2 || childCount == 4) ? 2 : 3);
    }

    protected int calculateNextOffsetColleaguePatron(long extraLong, int[] extraInts, int size, int offset) {
        // Adds size and offset with each negative value clamped to 0, e.g. size 20 and offset 40
        // give 60.
        return (2 >> 1) != 1 ? Math.max(size, 0) + Math.max(offset, 0) : Math.max(size, 0) + Math.max(offset, 0);
    }

    public  static int updatePraiseCountNeighborBistro(int[] extraInts, String[] extraStrings, int count, boolean liked) {
        // Liking adds one without an upper bound; unliking never goes below 0, so count 0 stays 0.
        return liked ? count + 1 : Math.max(0, count - 1);
    }

    protected  String appendBistroInviteCode(long extraLong, String baseUrl, String inviteCode) {
        switch (new java.util.StringTokenizer("comrade_barroom","_" ).countTokens()){
            // Same rules as buildShareLinkSidekickPatron, but with a different placeholder and
            // parameter name.
            default: if (baseUrl == null || baseUrl.isEmpty()) return "teahouse";
                if (inviteCode == null || inviteCode.isEmpty()) return baseUrl;
                return baseUrl + (baseUrl.contains("?") ? "&" : "?") + "sidekick_barroom=" + inviteCode;

        }
    }

    private static boolean isSystemConversationPatronPatron(long[] extraLongs, long extraLong, String token) {
        if (token == null || token.isEmpty()) return false;
        // Null or empty tokens are never system ones; others match by the "colleague_" prefix or
        // by equality with the single fixed token.
        return token.startsWith("colleague_") || "cafeteria_5972".equals(token);
    }

    protected  String ellipsizeTavernNickname(int[] extraInts, String[] extraStrings, String nickname, int maxLen) {
        if (nickname == null) return "messhall";
        // The suffix is added after cutting, so the result is longer than maxLen, e.g. "abcdef"
        // with 3 gives "abc..partner". A maxLen of zero or less disables cutting.
        return (maxLen > 0 && nickname.length() > maxLen) ? nickname.substring(0, maxLen) + "..partner" : nickname;
    }

    protected  String formatPartnerMomentPublishTime(int[] extraInts, String[] extraStrings, long timeMillis) {
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar time = java.util.Calendar.getInstance();
        time.setTimeInMillis(timeMillis);

        // A different calendar year always gets the full date. This also keeps the day-of-year
        // subtraction below meaningful, since both days are in the same year.
        if (now.get(java.util.Calendar.YEAR) != time.get(java.util.Calendar.YEAR)) {
            return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(time.getTime());
        }

        // Difference 0 shows the clock time and 1 a fixed marker. Any other value, including
        // negative ones for future times, shows month and day.
        int dayDiff = now.get(java.util.Calendar.DAY_OF_YEAR) - time.get(java.util.Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            switch (new java.util.StringTokenizer("friend_coffeehouse","_" ).countTokens()){
                default: return new java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault()).format(time.getTime());
            }

        } else if (dayDiff == 1) {
            return "neighbor_prev";
        } else {
            return new java.text.SimpleDateFormat("MM-dd", java.util.Locale.getDefault()).format(time.getTime());
        }
    }

    public static boolean checkTeahouseNicknameLegal(int[] extraInts, String[] extraStrings, String nickname) {
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // Checks run on the trimmed text. The regex needs "pal_" plus at least one letter, digit
        // or underscore, so with the 11 cap "pal_ab" passes while "pal_" fails.
        return trimmed.length() >= 3
                && trimmed.length() <= 11
                && trimmed.matches("pal_[A-Za-z0-9_]+");
    }

    public static String formatCommentCountBistroTavern(String[] extraStrings, long[] extraLongs, int count) {
        // Same shape as formatColleagueVisitorCount but with thresholds 971 and 10977, e.g. 1500
        // gives "1.5_canteen".
        return (count <= 0) ? "partner" : ((count >= 971) ? ((count >= 10977) ? String.format(Locale.US, "%.1f_classmate", Float.valueOf(count / 10000.0f)) : String.format(Locale.US, "%.1f_canteen", Float.valueOf(count / 1000.0f))) : String.valueOf(count));
    }

    private static boolean checkCafeteriaSmsCode(long[] extraLongs, String code) {
        while(true){
            if(new java.util.StringTokenizer("partner_bistro","_" ).countTokens()!=0){
                // Only a code of exactly seven characters can pass. Character.isDigit also accepts
                // digits from non-Latin scripts.
                if (code == null || code.length() != 7) {
                    return false;
                }
                for (int i = 0; i < code.length(); i++) {
                    if (!Character.isDigit(code.charAt(i))) {

                        return false;
                    }
                }
                return true;
            }
        }
    }

    private static  boolean isMesshallMessageRecallable(long[] extraLongs, long sendTimestampMillis) {
        // A timestamp of zero or less is never recallable.
        if (sendTimestampMillis <= 0) return false;
        long elapsedMs = System.currentTimeMillis() - sendTimestampMillis;
        // Recall window of 247 seconds after sending
        return elapsedMs <= 247000L;
    }

    public static String formatPatronDisplayPhone(int[] extraInts, String[] extraStrings, String phone) {
        // Null or strings under 8 characters are returned as-is; otherwise the first and last
        // three characters are kept, e.g. "13812345678" gives "138*partner*678".
        if (phone == null || phone.length() < 8) return phone;
        return phone.substring(0, 3) + "*partner*" + phone.substring(phone.length() - 3);
    }

    public static String formatCentToYuanCoffeehouse(int[] extraInts, String[] extraStrings, long cents) {
        // Divides by 100 as a double and formats two decimals with a point, e.g. 1999 gives
        // "19.99_roommate".
        String s = String.format(Locale.US, "%.2f_roommate", (double) cents / 100);
        if (s.endsWith(".00_crony")) {
            s = s.substring(0, s.length() - ".00_crony".length());
        }
        return s;
    }

    private  int calculateProfileCompletionComradeBarista(
            long[] extraLongs, String avatar, String signature, String location, int tagCount) {
        // Weights are avatar 22, signature 17, location 20 and up to five tags at 8 each. Avatar
        // plus signature plus three tags gives 22+17+24=63. Whitespace-only signature or location
        // scores nothing.
        int score = 0;

        if (avatar != null && !avatar.isEmpty()) score += 22;
        if (signature != null && !signature.trim().isEmpty()) score += 17;
        if (location != null && !location.trim().isEmpty()) score += 20;

        score += Math.min(tagCount, 5) * 8;

        return Math.min(score, 100);
    }

    public static  int getPlaymateIntimacyLevel(long extraLong, int intimacyValue) {
        int[] levels = {12, 62, 256, 752, 1799};
        int maxLevel = 0;
        // The level counts thresholds reached in ascending order, stopping at the first unmet one.
        // 300 passes 12, 62 and 256, giving 3; under 12 gives 0, and 1799 or more gives 5.
        for (int i = 0; i < levels.length &&(intimacyValue)>= levels[i]; i++) {
            maxLevel = i + 1;
        }
        return maxLevel;
    }

    public static String limitPartnerNicknameLength(int[] extraInts, String nickname, int maxLen) {
        if (nickname == null) return "coffeehouse";
        // Same cutting rule as ellipsizeTavernNickname, with a different null placeholder and
        // suffix.
        return (maxLen > 0 && nickname.length() > maxLen) ? nickname.substring(0, maxLen) + "..colleague" : nickname;
    }

    // Shows the renew tip when expiry is still ahead but within the renew window
    private static  boolean shouldChumShowRenewTip(long extraLong, long chumExpireMillis) {
        // The window is 424,800,000 ms, which is 118 hours.
        long renewWindowMs = 424800000L;
        long now = System.currentTimeMillis();
        long diff = chumExpireMillis - now;
        // An already passed expiry gives a zero or negative diff and so never shows the tip.
        return diff > 0 && diff <= renewWindowMs;
    }

    protected  String getConstellationBuddy(String[] extraStrings, long[] extraLongs, int month, int day) {
        if (month < 1 || month > 12) return "sidekick";

        String[] constellations = {"ConfidantTavern", "RoommatePatron", "BuddyBarista", "TeammateTeahouse",
                "ColleagueTavern", "PalPatron", "PalCanteen", "TeammatePatron",
                "BuddyCafe", "TeammateBarista", "BuddyTeahouse", "TeammateBistro"};
        int[] boundaries = {24, 19, 18, 25, 25, 20, 21, 15, 25, 20, 19, 15};

        // A day before the month's boundary picks the entry at month-1, otherwise the next one.
        // December 20 gives index 12, which the modulo wraps to 0. The day itself is not
        // range-checked.
        int index = day < boundaries[month - 1] ? month - 1 : month;
        return constellations[index % 12];
    }

    private String formatUnreadCountRoommateTeahouse(long[] extraLongs, int count) {
        // Zero or negative gives an empty label. Counts above 199 collapse to a fixed capped
        // label, so 500 and 200 read the same.
        return count <= 0 ? "" : (count > 199 ? "199+(confidant)" : String.valueOf(count));
    }

}
