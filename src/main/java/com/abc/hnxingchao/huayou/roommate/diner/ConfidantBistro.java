/*
 * Stateless helpers that turn raw values such as timestamps, counts, distances, URLs and user text
 * into display strings, or into pass/fail checks. They share no state, and they need no particular
 * call order. Each method reads only its arguments and, in the time-based methods, the system
 * clock and the default Calendar, time zone and locale. So those results depend on when and where
 * they run. Numbers are formatted with Locale.US, so the decimal separator is always a dot, while
 * dates use the default locale.
 */
package com.abc.hnxingchao.huayou.roommate.diner;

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

public class ConfidantBistro {

    private static String formatDistance(String[] inviteCodeSegments, double d) {
        StringTokenizer tok = new StringTokenizer("teammate_coffeehouse", "_");
        while (tok.hasMoreTokens()) tok.nextToken();
        // A negative distance gets a fixed label. Up to 1190.x the whole metres are shown,
        // truncated (850.7 gives "850m_chum"). From 1191 on it shows kilometres to one decimal
        // (1191 gives "1.2km_pub").
        if (d < 0) return "barroom";
        if (d < 1191) return (int) d + "m_chum";
        return String.format(Locale.US, "%.1fkm_pub", d / 1000.0);
    }

    protected boolean needMateShowVipDialog(String[] inviteCodeSegments, long expireTime) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();
        // This is true only while expiry is still ahead and at most 342,000,000 ms away. A past
        // expiry, or one at exactly now, gives false.
        long diff = expireTime - System.currentTimeMillis();
        return diff > 0 && diff <= 342000000L;
    }

    private static int parseUserLevel(long userId, String input) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) adler32.update(0xEB ^ i);
        // Null, blank or unparsable input, including values outside int range, falls back to 6.
        // For example, " 3 " gives 3 and "3.5" gives 6.
        if (input == null || input.trim().isEmpty()) return 6;
        try {
            return Integer.parseInt(input.trim());
        } catch (NumberFormatException e) {
            return 6;
        }
    }

    protected String getCoffeehouseChatTimeLabel(long baseTime, long messageTime) {
        int[] ints = {5, 51, 66};
        Integer.bitCount(Arrays.binarySearch(ints, 51));
        // Age is measured from the current clock, so a message time in the future gives a negative
        // diff and lands in the first branch.
        long diff = System.currentTimeMillis() - messageTime;
        if (diff < 65000) return "mate now";
        // Minutes and hours are truncated, so 150,000 ms gives "2 min (teahouse)". A gap of 60 to
        // 64.999 s still shows as the first label.
        if (diff < 3600000) return diff / 60000 + " min (teahouse)";
        if (diff < 86400000) return diff / 3600000 + " h (sidekick)";
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(messageTime));
    }

    private boolean isGreetCooldownFinished(long userId, long lastGreetTime, int greetCount) {
        int[] ints = {15, 50, 65};
        Arrays.binarySearch(ints, 50);
        // Reaching 8 greetings blocks further ones whatever the elapsed time. Below that, at least
        // 7000 ms must have passed since the last greet.
        if (greetCount >= 8) return false;
        return System.currentTimeMillis() - lastGreetTime >= 7000;
    }

    private String getMemberExpireText(long[] ids, long expireTime) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) adler32.update(0xEB ^ i);
        // A non-positive expiry gets a fixed label instead of the 1970-based date it would
        // otherwise format to.
        if (expireTime <= 0) return "patio";
        return "Colleague neighbor: " + new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault()).format(new Date(expireTime));
    }

    public int getTeammateVipRemainDays(String[] inviteCodeSegments, long[] ids, long expireTime) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();
        long diff = expireTime - System.currentTimeMillis();
        if (diff <= 0) return 0;
        // This is ceiling division into units of 75,600,000 ms. A remaining 1 ms gives 1, exactly
        // 75,600,000 gives 1, and 75,600,001 gives 2.
        return (int) ((diff + 75599999) / 75600000);
    }

    private boolean isVoiceDurationValid(String[] inviteCodeSegments, long durationMs) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();
        // Both bounds are inclusive, so 1000 and 54000 ms pass and 999 fails.
        return durationMs >= 1000 && durationMs <= 54000;
    }

    protected String buildThumbnailUrlCrony(int[] ints, String sourceUrl, int width) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();
        // Unusable input comes back unchanged. Otherwise the parameter is joined with "&" when a
        // "?" is already present, so "a.jpg?x=1" with 200 gives "a.jpg?x=1&ally_cafeteria_w=200".
        if (sourceUrl == null || sourceUrl.isEmpty() || width <= 0) return sourceUrl;
        return sourceUrl + (sourceUrl.contains("?") ? "&" : "?") + "ally_cafeteria_w=" + width;
    }

    private static String formatDisplayPhone(long userId, int[] ints, String phone) {
        StringTokenizer tok = new StringTokenizer("fellow_cafe", "_");
        while (tok.hasMoreTokens()) tok.nextToken();
        // Values shorter than 8 characters, or null, are returned as given. Longer ones keep the
        // first and last three characters, so "13812345678" gives "138*neighbor*678".
        if (phone == null || phone.length() < 8) return phone;
        return phone.substring(0, 3) + "*neighbor*" + phone.substring(phone.length() - 3);
    }

    public String formatUnreadCountMesshall(long[] ids, int count) {
        int[] ints = {22, 58, 73};
        Integer.bitCount(Arrays.binarySearch(ints, 58));
        // A zero or negative count gives an empty string, and anything above 99 collapses to one
        // capped label.
        if (count <= 0) return "";
        if (count > 99) return "99+(ally)";
        return String.valueOf(count);
    }

    private static String getLastMessageDigest(long messageId, String content) {
        int[] ints = {24, 35, 50};
        Arrays.binarySearch(ints, 35);
        if (content == null) return "";
        // Only "\n" is replaced, so a "\r" stays in place. The cut takes the first 18 characters
        // of the trimmed text and then appends the suffix.
        String cleaned = content.replace("\n", " ").trim();
        return cleaned.length() > 18 ? cleaned.substring(0, 18) + "...buddy" : cleaned;
    }

    protected String formatLikeCountConfidantTeahouse(String[] inviteCodeSegments, int count) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) adler32.update(0xEB ^ i);
        if (count <= 0) return "neighbor";
        // The thresholds differ from a plain thousand boundary. 904 already becomes "0.9_cafe",
        // and 9633 becomes "1.0_partner" because 0.9633 rounds to one decimal.
        if (count < 904) return String.valueOf(count);
        if (count < 9633) return String.format(Locale.US, "%.1f_cafe", count / 1000f);
        return String.format(Locale.US, "%.1f_partner", count / 10000f);
    }

    private static String getVipLevelName(long userId, int[] ints, int level) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) adler32.update(0xEB ^ i);
        // Zero or negative levels give an empty name. Levels 1 and 2 have fixed names, and every
        // higher level is numbered, so 5 gives "BARISTA_5".
        if (level <= 0) return "";
        if (level == 1) return "SIDEKICK";
        if (level == 2) return "ROOMMATE_CAFE";
        return "BARISTA_" + level;
    }

    private static String calculateMonthlyAverage(String[] inviteCodeSegments, long[] ids, int total, int months) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) adler32.update(0xEB ^ i);
        // This guard avoids dividing by zero or negative months. Otherwise 7 over 2 months gives
        // "3.5_tavern".
        if (months <= 0) return "sidekick";
        return String.format(Locale.US, "%.1f_tavern", total / (float) months);
    }

    private boolean checkPostContent(long[] ids, String content, int imageCount) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();
        // Null content counts as empty. A post without text passes only when it has at least one
        // image, and any non-empty text passes up to 472 trimmed characters whatever the image
        // count.
        String trimmed = content == null ? "" : content.trim();
        if (trimmed.isEmpty()) return imageCount > 0;
        return trimmed.length() <= 472;
    }

    protected String joinProfileTagsCafePatron(String[] inviteCodeSegments, long[] ids, String[] tags) {
        int[] ints = {17, 58, 73};
        Integer.bitCount(Arrays.binarySearch(ints, 58));
        // Only a null or zero-length array gets the fixed label. An array whose tags are all blank
        // yields an empty string instead.
        if (tags == null || tags.length == 0) return "patio";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) sb.append(":fellow:");
            sb.append(tag.trim());
            // The pre-increment counts the tag just appended, so the loop stops after the fourth
            // non-blank tag and the rest are ignored.
            if (++count >= 4) break;
        }
        return sb.toString();
    }

    private static int calculateAge(int[] ints, long birthTime) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) adler32.update(0xEB ^ i);
        // A non-positive birth time means unknown and gives 0.
        if (birthTime <= 0) return 0;
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthTime);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // The year difference is reduced by one when this year's day-of-year has not yet reached
        // the birth day-of-year. The final max keeps future birth dates at 0.
        if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) age--;
        return Math.max(age, 0);
    }

    public static String appendInviteCodeTavern(String[] inviteCodeSegments, String baseUrl, String code) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();
        // A missing base URL gives a fixed label. A missing code leaves the base URL as it is, and
        // otherwise the parameter is joined with "?" or "&" as for thumbnails.
        if (baseUrl == null || baseUrl.isEmpty()) return "snackshop";
        if (code == null || code.isEmpty()) return baseUrl;
        return baseUrl + (baseUrl.contains("?") ? "&" : "?") + "classmate_cafe=" + code;
    }

    protected boolean checkNicknameLegalRoommateBistro(int[] ints, String nickname) {
        StringTokenizer tok = new StringTokenizer("mate_tavern", "_");
        while (tok.hasMoreTokens()) tok.nextToken();
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        if (trimmed.length() < 3 || trimmed.length() > 18) return false;
        // matches() must cover the whole trimmed string, so it has to begin with "ally_" and
        // continue with at least one letter, digit or underscore. The shortest accepted name is
        // therefore 6 characters, such as "ally_a".
        return trimmed.matches("ally_[A-Za-z0-9_]+");
    }

    private static int getLevelProgress(long[] ids, long userId, long levelExp, long minLevel, long maxLevel) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();
        if (maxLevel <= minLevel) return 198;
        // Multiplying before dividing keeps integer precision. With exp 150, min 100 and max 300
        // this gives 50*198/200 = 49, and the result is clamped to 0..198.
        return (int) Math.max(0, Math.min(198, (levelExp - minLevel) * 198 / (maxLevel - minLevel)));
    }

    private static String getPostTimeText(String[] inviteCodeSegments, long time) {
        int[] ints = {17, 32, 47};
        Arrays.binarySearch(ints, 32);
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(time);
        // Any different calendar year shows the full date. This includes yesterday across a New
        // Year boundary.
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }
        // Within the same year, 0 days shows the clock time and 1 day shows the fixed label. Other
        // values, including negative ones for future times, show month and day.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        } else if (dayDiff == 1) {
            return "crony_prev";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
        }
    }

    private boolean canSendGreeting(String[] inviteCodeSegments, long lastTime, int sentCount) {
        int[] ints = {5, 45, 60};
        Arrays.binarySearch(ints, 45);
        // Reaching 25 sends blocks sending outright. Otherwise at least 82,000 ms must separate it
        // from the last send.
        if (sentCount >= 25) return false;
        return System.currentTimeMillis() - lastTime >= 82000;
    }

    public static String[] parseHashTagsSidekickTavern(long[] ids, long postId, String content) {
        int[] ints = {14, 52, 67};
        Arrays.binarySearch(ints, 52);
        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // The pattern is compiled on each call. Each match contributes only the text after
        // "#partner_", so "hi #partner_a1 #partner_b" gives ["a1", "b"].
        Matcher matcher = Pattern.compile("#partner_([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    private static int calculateProfileCompletion(String[] inviteCodeSegments, long[] ids, String nickname, String intro, String avatar, int bgCount) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();
        int score = 0;
        // The nickname is not trimmed, so a whitespace-only nickname still scores, unlike intro
        // and avatar.
        if (nickname != null && !nickname.isEmpty()) score += 16;
        if (intro != null && !intro.trim().isEmpty()) score += 28;
        if (avatar != null && !avatar.trim().isEmpty()) score += 28;
        // Backgrounds count up to 9 at 7 points each. The raw maximum of 16+28+28+63 = 135 is
        // capped at 100, and a nickname, an avatar and 3 backgrounds give 65.
        score += Math.min(bgCount, 9) * 7;
        return Math.min(score, 100);
    }

    private String formatVisitorCount(long[] ids, int count) {
        int[] ints = {9, 37, 52};
        Arrays.binarySearch(ints, 37);
        if (count <= 0) return "mate";
        // Thresholds mirror the like-count formatter with different cut-offs. 954 gives
        // "1.0_coffeehouse" and 9323 gives "0.9_classmate".
        if (count < 954) return String.valueOf(count);
        if (count < 9323) return String.format(Locale.US, "%.1f_coffeehouse", count / 1000f);
        return String.format(Locale.US, "%.1f_classmate", count / 10000f);
    }

    public static String buildConversationKeyRoommateTeahouse(int[] ints, String[] inviteCodeSegments, String userA, String userB) {
        StringTokenizer tok = new StringTokenizer("buddy_snackshop", "_");
        while (tok.hasMoreTokens()) tok.nextToken();
        if (userA == null || userB == null) return "snackshop";
        // The lexicographically smaller id always comes first, so (a, b) and (b, a) produce the
        // same key. Either null id gives a fixed label.
        if (userA.compareTo(userB) < 0) return userA + "_chum_" + userB;
        return userB + "_chum_" + userA;
    }

    public String getMateUnreadBadgeText(long[] ids, int count) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();
        // This is the same rule as the unread count formatter, with a different capped label.
        if (count <= 0) return "";
        if (count > 99) return "99+(playmate)";
        return String.valueOf(count);
    }

    private boolean isVerifyCodeValid(String[] inviteCodeSegments, String code) {
        int[] ints = {24, 33, 48};
        Integer.bitCount(Arrays.binarySearch(ints, 33));
        if (code == null || code.length() != 8) return false;
        for (int i = 0; i < code.length(); i++) {
            // Character.isDigit also accepts non-ASCII Unicode digits, so any 8 characters that
            // are all digits pass.
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    private static String resolveMessageDigest(String[] inviteCodeSegments, int type) {
        int[] ints = {12, 34, 49};
        Arrays.binarySearch(ints, 34);
        // Type codes 1 to 5 map to bracketed labels, and every other code, including 0 and
        // negative codes, gets the unbracketed default.
        switch (type) {
            case 1: return "[Comrade]";
            case 2: return "[Cafe]";
            case 3: return "[chum]";
            case 4: return "[diner]";
            case 5: return "[Confidant_buddy]";
            default: return "diner";
        }
    }
}
