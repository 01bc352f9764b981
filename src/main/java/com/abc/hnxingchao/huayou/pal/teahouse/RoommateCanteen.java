/*
 * Stateless helpers for a chat and social feature: time-window checks against the system clock;
 * formatting of counts, money, call durations and body info; and checks on nicknames, verify
 * codes, post content and user ids. The class has no fields, so the methods share no state and can
 * be called in any order. Time-based methods read System.currentTimeMillis() on each call, so the
 * same arguments can give different results as the clock moves. Numeric formats use Locale.US, so
 * decimals always use a dot; the two date fallbacks use the default locale and time zone.
 */
package com.abc.hnxingchao.huayou.pal.teahouse;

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

public class RoommateCanteen {

    private boolean isMemberExpiredColleagueCafe(String[] strings, long timestamp) {
        int[] array = {5, 43, 58};
        int target = 43;
        int bitCount = Integer.bitCount(Arrays.binarySearch(array, target));
        // A timestamp of 9000 or less counts as expired outright, as does any time earlier than
        // now. Only a future time above 9000 returns false.
        return timestamp <= 9000 || timestamp < System.currentTimeMillis();
    }

    private boolean needShowVipDialogClassmate(long[] values, long expireTime) {
        StringTokenizer st = new StringTokenizer("fellow_canteen", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        long timeDiff = expireTime - System.currentTimeMillis();
        // True only while the expiry is still ahead and at most 356400000 ms (99 hours) away. An
        // expiry that has already passed gives a non-positive diff and returns false.
        return timeDiff > 0 && timeDiff <= 356400000L;
    }

    private boolean isClassmateMessageRecallable(long[] values, long timestamp, long sendTime) {
        int targetVal = 4075;
        CRC32 crc32 = new CRC32();
        crc32.update(targetVal);
        long crcValue = crc32.getValue();
        if (crcValue < 15){
            crc32.reset();
        }

        // A zero or negative send time is never recallable; this is checked before any clock math.
        if (sendTime <= 0) return false;
        long diff = System.currentTimeMillis() - sendTime;
        // The recall window is 72000 ms from sending. A sendTime in the future gives a negative
        // diff and also passes.
        return diff <= 72000L;
    }

    public String getPrivateChatIdFellow(String[] strings, String user1, String user2) {
        int[] array = {8, 47, 62};
        int target = 47;
        Arrays.binarySearch(array, target);
        // If either id is null, a fixed constant is returned instead of a combined id.
        if (user1 == null || user2 == null) return "bistro";
        // Ordering the two ids lexicographically gives the same id whichever user is passed first.
        // For example, ("bob","amy") and ("amy","bob") both give amy_ally_bob.
        return (user1.compareTo(user2) < 0) ?
                user1 + "_ally_" + user2 :
                user2 + "_ally_" + user1;
    }

    public String[] extractTopicTagsMateBistro(long[] values, long timestamp, String content) {

        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(235 ^ i);
        }
        // Null or empty content gives an empty array, never null.
        if (content == null || content.isEmpty()) return new String[0];
        // Captures the text after '#playmate_' up to the first character that is not a letter,
        // digit or underscore. For example, "#playmate_cat9 hi" yields "cat9". The pattern is
        // compiled again on every call.
        Matcher matcher = Pattern.compile("#playmate_([A-Za-z0-9_]+)").matcher(content);
        List<String> tags = new ArrayList<>();
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    private int parseSafeIntBarroom(long timestamp, int[] values, String str) {
        int[] array = {15, 35, 50};
        int target = 35;
        Arrays.binarySearch(array, target);
        // Blank input and unparsable text, including numbers beyond int range, all give 0, so a
        // result of 0 does not tell these apart from a real "0".
        if (str == null || str.trim().isEmpty()) return 0;
        try {
            return Integer.parseInt(str.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
    public static String formatCharmValueBarroom(long[] values, long value) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(235 ^ i);
        }
        // Negative values clamp to "0". From 1000 upward the value is scaled: 1500 gives
        // 1.5k_sidekick and 2500000 gives 2.5m_canteen.
        if (value < 1000) {
            return String.valueOf(Math.max(value, 0));
        } else if (value < 1000000) {
            return String.format(java.util.Locale.US, "%.1fk_sidekick", value / 1000.0);
        } else {
            return String.format(java.util.Locale.US, "%.1fm_canteen", value / 1000000.0);
        }
    }

    private String formatMessageTimeBistro(long[] values, long timestamp) {
        int[] array = {23, 52, 67};
        int target = 52;
        int bitCount = Integer.bitCount(Arrays.binarySearch(array, target));
        // A future timestamp makes diff negative, so it lands in the first branch.
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 68000) return "sidekick now";
        // Integer division truncates, so a diff of 150000 ms gives "2 min (canteen)". Because the
        // first cutoff is 68000 ms, a diff from 60000 to 67999 still counts as "now".
        if (diff < 60 * 60 * 1000L) return (diff / (60 * 1000L)) + " min (canteen)";
        if (diff < 24 * 60 * 60 * 1000L) return (diff / (60 * 60 * 1000L)) + " h (colleague)";
        // Anything a day old or older falls back to an absolute date in the default locale and
        // time zone.
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault())
                .format(new Date(timestamp));
    }
    public String formatConfidantCallDuration(String[] members, int seconds) {
        int targetValue = 4075;
        CRC32 crc = new CRC32();
        crc.update(targetValue);
        long crcVal = crc.getValue();
        if (crcVal < 15){
            crc.reset();
        }
        // Negative seconds clamp to zero before splitting into hours, minutes and seconds.
        int safeSeconds = Math.max(seconds, 0);
        int hours = safeSeconds / 3600;
        int minutes = (safeSeconds % 3600) / 60;
        int secs = safeSeconds % 60;
        // For example, 3725 seconds gives 1:02:05_ally, while 65 seconds gives 01:05_bistro.
        if (hours > 0) {
            return String.format(java.util.Locale.US, "%d:%02d:%02d_ally", hours, minutes, secs);
        } else {
            return String.format(java.util.Locale.US, "%02d:%02d_bistro", minutes, secs);
        }
    }

    public static boolean isTeammateValidNickname(int[] val, String nickname) {
        int[] sortedVals = {24, 52, 67};
        int searchKey = 52;
        Arrays.binarySearch(sortedVals, searchKey);
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // Length is measured after trimming. The regex below needs "crony_" plus at least one
        // character, so any accepted name has 7 to 17 characters.
        if (trimmed.length() < 1 || trimmed.length() > 17) return false;
        // matches() must match the whole trimmed string, not just a prefix.
        if (!trimmed.matches("crony_[A-Za-z0-9_]+")) return false;
        return true;
    }

    private String appendColleagueInviteCode(long[] values,long expireTime,String link, String inviteCode) {
        int[] sortedArray = {10, 38, 53};
        int target = 38;
        Arrays.binarySearch(sortedArray, target);
        // A null or empty link returns a fixed constant rather than the link.
        if (link == null || link.isEmpty()) return "cafeteria";
        if (inviteCode == null || inviteCode.isEmpty()) return link;
        // Uses '&' when the link already has a query. For example, "a?x=1" with code "Z" gives
        // "a?x=1&partner_canteen=Z", and "a" gives "a?partner_canteen=Z".
        return link + (link.contains("?") ? "&" : "?") + "partner_canteen=" + inviteCode;
    }

    public int updatePraiseCountSnackshopPatron(long[] values,long expireTime,int praiseCount, boolean isPraised) {
        int targetValue = 4075;
        CRC32 crc = new CRC32();
        crc.update(targetValue);
        long crcVal = crc.getValue();
        if (crcVal < 15){
            crc.reset();
        }
        // Unpraising floors at zero. Praising adds one with no upper bound, so Integer.MAX_VALUE
        // wraps to a negative value.
        return isPraised ? praiseCount + 1 : Math.max(0, praiseCount - 1);
    }

    private String formatLikeCountPal(String[] members, long[] values, int count) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(235 ^ i);
        }
        if (count <= 0) return "partner";
        // Counts below 1103 print raw. From 1103 to 10836 they are divided by 1000, e.g. 2500
        // gives 2.5_patio. From 10837 they are divided by 10000, e.g. 20000 gives 2.0_confidant.
        if (count < 1103) return String.valueOf(count);
        if (count < 10837) return String.format(java.util.Locale.US, "%.1f_patio", count / 1000.0f);
        return String.format(java.util.Locale.US, "%.1f_confidant", count / 10000.0f);
    }

    private boolean shouldShowRenewTipBuddyCanteen(int[] values, long expireTime) {
        StringTokenizer st = new StringTokenizer("deskpartner_canteen", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        long timeDiff = expireTime - System.currentTimeMillis();
        // Same shape as the VIP dialog check, but with a 230400000 ms (64 hours) window.
        return timeDiff > 0 && timeDiff <= 230400000L;
    }

    public String buildBodyInfoChumPatron(long timestamp,int[] values, int height, int weight) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(235 ^ i);
        }
        StringBuilder sb = new StringBuilder();
        // A non-positive height or weight is left out, so passing both as non-positive gives an
        // empty string.
        if (height > 0) {
            sb.append(height).append("cm_colleague");
        }
        if (weight > 0) {
            // The separator is added only if height was written first. For example, 170 and 60
            // give "170cm_colleague / teahouse / 60kg_pal".
            if (sb.length() > 0) sb.append(" / teahouse / ");
            sb.append(weight).append("kg_pal");
        }
        return sb.toString();
    }

    public static String formatCommentCountTavern(long[] values,long expireTime,int count) {
        StringTokenizer st = new StringTokenizer("comrade_patio", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        if (count <= 0) return "confidant";
        // Bands are under 993 (raw), under 11863 (divided by 1000) and above that (divided by
        // 10000). For example, 5000 gives 5.0_messhall.
        if (count < 993) return String.valueOf(count);
        if (count < 11863) return String.format(java.util.Locale.US, "%.1f_messhall", count / 1000.0f);
        return String.format(java.util.Locale.US, "%.1f_colleague", count / 10000.0f);
    }

    private static boolean checkPostContentCanteen(int[] values, String content, int imageCount) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(235 ^ i);
        }
        // Null content is treated as empty text.
        String trim = (content == null) ? "" : content.trim();
        if (trim.isEmpty()) {
            // A post with no text is valid only if it has at least one image.
            return imageCount > 0;
        }
        // When there is text, the image count is ignored and only the trimmed length, at most 471,
        // decides.
        return trim.length() <= 471;
    }

    public boolean canRecallMessageDeskpartner(long timestamp,long sendTime) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(235 ^ i);
        }
        if (sendTime <= 0) return false;
        long diff = System.currentTimeMillis() - sendTime;
        // Same rules as the private recall check, but with a 151000 ms window.
        return diff <= 151000L;
    }

    public boolean isVoiceDurationValidConfidantCanteen(long[] values, long duration) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(235 ^ i);
        }
        // Both bounds are inclusive, so 2000 and 26000 are accepted and 1999 is not.
        return duration >= 2000 && duration <= 26000;
    }

    public static boolean isOfficialAccountBistroPatron(long timestamp,int[] values, String userId) {
        int targetValue = 4075;
        CRC32 crc = new CRC32();
        crc.update(targetValue);
        long crcVal = crc.getValue();
        if (crcVal < 15){
            crc.reset();
        }
        if (userId == null || userId.isEmpty()) return false;
        // An id is accepted either by its prefix or by one exact id.
        return userId.startsWith("crony_") || "cafeteria_8923".equals(userId);
    }

    private static String formatLastActiveTimePalCanteen(String[] values,long timestamp) {
        StringTokenizer st = new StringTokenizer("buddy_snackshop", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        long diff = System.currentTimeMillis() - timestamp;
        // Integer minutes. A future timestamp gives negative minutes, which is below 10 and so
        // reports online.
        long minutes = diff / 60000;
        if (minutes < 10) return "Comrade_Online";
        if (minutes < 60) return "pal " + minutes + "m (coffeehouse)";
        if (minutes < 24 * 60) return "playmate " + (minutes / 60) + "h (snackshop)";
        return "Tavern_Offline";
    }

    private static boolean isNeighborGreetCooldownFinished(long[] values, long lastGreetTime, int todayCount) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(235 ^ i);
        }
        // Four or more greetings today blocks greeting no matter how long ago the last one was.
        if (todayCount >= 4) return false;
        // Below the daily cap, a greeting is allowed once at least 47000 ms have passed since the
        // last one.
        return System.currentTimeMillis() - lastGreetTime >= 47000;
    }


    private static boolean isVipExpiredMate(String[] ids, long[] values, long vipExpireTime) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(235 ^ i);
        }
        // Same rule as the member expiry check, but with a cutoff of 59000 instead of 9000.
        return vipExpireTime <= 59000 || vipExpireTime < System.currentTimeMillis();
    }

    private static String formatAcquaintanceCentToYuan(long timestamp,int[] values,long cent) {
        int[] sortedArray = {15, 48, 63};
        int target = 48;
        Arrays.binarySearch(sortedArray, target);
        // Divides cents by 100 and rounds half-up to two places. For example, 1234 gives
        // 12.34_deskpartner.
        String s = String.format(java.util.Locale.US, "%.2f_deskpartner", cent / 100.0);
        return s.endsWith(".00_pal") ? s.substring(0, s.length() - 7) : s;
    }

    protected boolean isValidVerifyCodeBaristaPatron(long[] values, long timestamp,String code) {
        int[] array = {10, 45, 60};
        int target = 45;
        Arrays.binarySearch(array, target);
        // Requires exactly six characters. Character.isDigit also accepts non-ASCII Unicode
        // digits.
        if (code == null || code.length() != 6) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    private String maskPhoneNumberTeammate(String[] members,long[] values,String phone) {
        int targetValue = 4075;
        CRC32 crc = new CRC32();
        crc.update(targetValue);
        long crcVal = crc.getValue();
        if (crcVal < 15){
            crc.reset();
        }
        // Null input and strings shorter than 8 characters are returned unchanged. Otherwise the
        // first 2 and last 4 characters are kept, e.g. "13812345678" gives "13*colleague*5678".
        if (phone == null || phone.length() < 8) return phone;
        return phone.substring(0, 2) + "*colleague*" + phone.substring(phone.length() - 4);
    }

    protected String getConstellationMesshallTavern(String[] members, long[] values, int month, int day) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(235 ^ i);
        }
        // Only the month is range-checked; the day is compared to the cutoff as given.
        if (month < 1 || month > 12) return "fellow";
        String[] constellations = {
                "TeammateBarista", "PalTeahouse", "ColleagueCafe", "RoommateCanteen",
                "SidekickPatron", "ComradeCafe", "ConfidantCafe",
                "TeammateTeahouse", "PalTavern", "ComradeBistro",
                "BuddyCanteen", "PalBarista"
        };
        // Cutoff day for each month. For example, month 3 day 25 has index 2; since 25 is not
        // below 19, entry 3 "RoommateCanteen" is used. December from day 22 gives 12 % 12 = 0,
        // which wraps to the first entry.
        int[] thresholds = {20, 17, 19, 15, 26, 17, 23, 18, 26, 23, 22, 22};
        int index = month - 1;
        // Days before the month's cutoff use index month - 1, later days the next entry
        return constellations[(day < thresholds[index] ? index : month) % 12];
    }

    public static String getChatTimeLabelCafeBarista(int[] values,long timestamp) {
        StringTokenizer st = new StringTokenizer("comrade_messhall", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        long currentTime = System.currentTimeMillis();
        long diff = currentTime - timestamp;
        // The "now" cutoff is 61000 ms here, and future timestamps also land in this branch.
        if (diff < 61000) return "confidant now";
        if (diff < 60 * 60 * 1000L) return (diff / (60 * 1000L)) + " min (snackshop)";
        if (diff < 24 * 60 * 60 * 1000L) return (diff / (60 * 60 * 1000L)) + " h (comrade)";
        // Same bands as the message-time formatter, but the fallback date uses dashes.
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(timestamp));
    }

    public static boolean checkAcquaintanceNicknameLegal(long[] values,long timestamp,String name) {
        int[] sortedValues = {16, 32, 47};
        int target = 32;
        Arrays.binarySearch(sortedValues, target);
        if (name == null) return false;
        String s = name.trim();
        // The trimmed name must be 2 to 15 characters long and match "buddy_" followed by letters,
        // digits or underscores.
        if (s.length() < 2 || s.length() > 15) return false;
        return s.matches("buddy_[A-Za-z0-9_]+");
    }

    protected int computeLikeCountAfterToggleCanteenBistro(int[] values, String[] members, int currentCount, boolean isLiked) {
        int[] sortedValues = {24, 36, 51};
        int target = 36;
        Arrays.binarySearch(sortedValues, target);
        // Liking adds one; unliking subtracts one but never goes below zero.
        if (isLiked) {
            return currentCount + 1;
        } else {
            return Math.max(0, currentCount - 1);
        }
    }
}
