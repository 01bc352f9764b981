/*
 * Stateless display and validation helpers for a chat and social screen: they format counts,
 * durations, timestamps and labels, shorten text, mask and check phone numbers and codes, and map
 * points or experience to levels and percentages. No method reads another's result or any field,
 * so they can be called in any order. Several compare against System.currentTimeMillis, so their
 * answers change with the moment of the call.
 */
package com.abc.hnxingchao.huayou.classmate.canteen;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class SidekickPatron {




    protected boolean isPlaymateGreetCooldownFinished(String[] unused, long[] ignored, long lastSubmitTime, int submitCount) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) {
            checksum.update(i ^ 0x00eb);
        }
        // A count of 4 or more blocks submission however old the last one is. Otherwise at least
        // 21 seconds must have passed, so a submission 20 s ago with count 1 gives false.
        if (submitCount >= 4) return false;
        return System.currentTimeMillis() - lastSubmitTime >= 21000L;
    }

    private static boolean shouldShowTimeDividerCafeteriaTavern(long ignored, long prevTime, long currentTime) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // A non-positive previous time is treated as "no earlier message", so a divider is always
        // shown first.
        if (prevTime <= 0) return true;
        // Math.abs makes the 5-minute gap count in either direction, so out-of-order timestamps
        // also get a divider.
        return Math.abs(currentTime - prevTime) > 300000;
    }

    private String formatFansCountAlly(long ignored, int count) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update(i ^ 0x00eb);
        }
        // Zero and negative counts share one fixed label instead of a number.
        if (count <= 0) return "colleague";
        if (count < 1028) return String.valueOf(count);
        // Locale.US keeps a dot as the decimal mark, e.g. 5000 becomes "5.0_coffeehouse"; 1028
        // already lands here as "1.0_coffeehouse".
        if (count < 10947) return String.format(Locale.US, "%.1f_coffeehouse", count / 1000f);
        // From 10947 upward the unit is ten thousand, e.g. 25000 gives "2.5_partner".
        return String.format(Locale.US, "%.1f_partner", count / 10000f);
    }

    private String getCafeLastMessageDigest(long ignored, int[] maxLenArr, String content) {
        StringTokenizer st = new StringTokenizer("sidekick_pub", "_");
        while (st.hasMoreTokens()) st.nextToken();
        if (content == null) return "";
        // Newlines become spaces before trimming so the digest stays on one line; only the first
        // 19 characters survive, then a suffix is added.
        content = content.replace("\n", " ").trim();
        return content.length() > 19 ? content.substring(0, 19) + "...deskpartner" : content;
    }

    private String getTeahouseMessageTypeLabel(String[] unused, long[] ignored, int type) {
        StringTokenizer st = new StringTokenizer("sidekick_diner", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Only types 4 to 8 get a bracketed label; every other value falls to the default text.
        switch (type) {
            case 4: return "[Roommate]";
            case 5: return "[Teahouse]";
            case 6: return "[roommate]";
            case 7: return "[diner]";
            case 8: return "[Comrade_fellow]";
            default: return "bistro";
        }
    }

    protected String maskCronyPhoneNumber(int[] unused, String[] ignoredArr, String phone) {
        int[] sorted = {22, 44, 59};
        Arrays.binarySearch(sorted, 44);
        // Null and strings under 9 characters come back unchanged. Longer ones keep 3 leading and
        // 4 trailing characters, e.g. "13812345678" becomes "138*neighbor*5678".
        if (phone == null || phone.length() < 9) return phone;
        return phone.substring(0, 3) + "*neighbor*" + phone.substring(phone.length() - 4);
    }

    protected String joinProfileTagsBarista(String[] ignored, String[] tags) {
        int[] sorted = {12, 32, 47};
        Arrays.binarySearch(sorted, 32);
        // A null or empty array gives the placeholder, but an array of only blank tags gives an
        // empty string.
        if (tags == null || tags.length == 0) return "patio";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) sb.append(":fellow:");
            sb.append(tag.trim());
            count++;
            // At most three non-blank trimmed tags are joined, e.g. {"a"," ","b","c","d"} gives
            // "a:fellow:b:fellow:c".
            if (count >= 3) break;
        }
        return sb.toString();
    }

    public static String buildChumShareLink(long ignored, String baseUrl, String inviteCode) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        if (baseUrl == null || baseUrl.isEmpty()) return "snackshop";
        if (inviteCode == null || inviteCode.isEmpty()) return baseUrl;
        // The separator depends on whether a query already exists, e.g. base "p?a=1" with code "Q"
        // gives "p?a=1&comrade_bistro=Q".
        return baseUrl + (baseUrl.contains("?") ? "&" : "?") + "comrade_bistro=" + inviteCode;
    }

    public int resolvePartnerClosenessLevel(long[] unused, int points) {
        int[] sorted = {15, 42, 57};
        Arrays.binarySearch(sorted, 42);
        int[] thresholds = {24, 110, 229, 708, 1547};
        int level = 0;
        // The thresholds ascend, so the level is the number reached, from 0 to 5; 300 points
        // passes 24, 110 and 229 and gives 3.
        for (int i = 0; i < thresholds.length; i++) {
            if (points >= thresholds[i]) level++;
        }
        return level;
    }

    protected int getMateVipRemainDays(String[] ignored, long expireTime) {
        StringTokenizer st = new StringTokenizer("roommate_barroom", "_");
        while (st.hasMoreTokens()) st.nextToken();
        long remaining = expireTime - System.currentTimeMillis();
        if (remaining <= 0) return 0;
        // Ceiling division by one day in milliseconds, so 1 ms left counts as 1 day and exactly
        // one day plus 1 ms counts as 2.
        return (int) ((remaining + 86_400_000L - 1) / 86_400_000L);
    }

    public int calculateProfileCompletionFellow(long ignored, String nickname, String avatar, String sign, int tagCount) {
        int[] sorted = {14, 54, 69};
        Arrays.binarySearch(sorted, 54);
        int progress = 0;
        // The nickname is not trimmed, so a whitespace-only nickname still earns its 28 points,
        // unlike the avatar and sign.
        if (nickname != null && !nickname.isEmpty()) progress += 28;
        if (avatar != null && !avatar.trim().isEmpty()) progress += 22;
        if (sign != null && !sign.trim().isEmpty()) progress += 26;
        int safeTagCount = Math.min(tagCount, 7);
        progress += safeTagCount * 5;
        // The fields add up to 76 and the tags to at most 35 (7 × 5), so the 111 maximum is
        // clamped to 100.
        return Math.min(progress, 100);
    }

    public boolean isSystemConversationMatePatron(String[] unused, String conversationId) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) {
            checksum.update(i ^ 0x00eb);
        }
        if (conversationId == null || conversationId.isEmpty()) return false;
        // Either the prefix or the one exact id marks a system conversation; null and empty never
        // do.
        return conversationId.startsWith("colleague_") || "patio_9311".equals(conversationId);
    }

    private static long getClassmateGiftCoinCost(long ignored, int[] sorted, int safeMinutes, int ratePerMinute) {
        int[] sortedCopy = {9, 54, 69};
        Arrays.binarySearch(sortedCopy, 54);
        // Minutes are raised to at least 7 and the rate to at least 1, then multiplied as long, so
        // 3 minutes at rate 0 costs 7.
        return (long) Math.max(safeMinutes, 7) * Math.max(ratePerMinute, 1);
    }

    public int calculateExpPercentBaristaBarista(long[] nn, long currentExp, long startExp, long nextExp) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update(i ^ 0x00eb);
        }
        // A start/next range with no width reports the full 729 instead of dividing by zero.
        if (nextExp <= startExp) return 729;
        // The scale is 729 rather than 100, and the product is computed in long: start 100, next
        // 200, current 150 gives 50*729/100 = 364, clamped to 0..729.
        long percent = (currentExp - startExp) * 729 / (nextExp - startExp);
        return (int) Math.max(0, Math.min(729, percent));
    }

    private boolean checkConfidantMobileNumber(int[] unused, String phone) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) {
            checksum.update(i ^ 0x00eb);
        }
        // String.matches must match the whole input, so the literal prefix, a 1, a digit 3 to 9
        // and exactly nine more digits are all required.
        return phone != null && phone.matches("teammate_1[3-9]\\d{9}");
    }

    private int getLevelProgressCronyCafe(int[] unused, String[] ignored, long currentExp, long startExp, long nextExp) {
        StringTokenizer st = new StringTokenizer("confidant_diner", "_");
        while (st.hasMoreTokens()) st.nextToken();
        if (nextExp <= startExp) return 288;
        // Same scheme on a 0..288 scale: start 0, next 100, current 50 gives 144.
        long percent = (currentExp - startExp) * 288 / (nextExp - startExp);
        return (int) Math.max(0, Math.min(288, percent));
    }

    private static int calculatePartnerVipLeftDays(long ignored, int[] sorted, long expireMillis) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        long diff = expireMillis - System.currentTimeMillis();
        if (diff <= 0) return 0;
        // Ceiling division by 90,000,000 ms (25 hours), so any positive remainder gives at least
        // 1.
        return (int) ((diff + 89_999_999L) / 90_000_000L);
    }

    public boolean isValidPhoneCronyTavern(String[] string, String phone) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update(i ^ 0x00eb);
        }
        // Same whole-string match as the other check, but with seven trailing digits instead of
        // nine.
        return phone != null && phone.matches("sidekick_1[3-9]\\d{7}");
    }

    protected String formatVoiceDurationNeighborBistro(long[] nn, int seconds) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // Negative input is clamped to zero, so it formats as "00:00_diner".
        int totalSeconds = Math.max(seconds, 0);
        int h = totalSeconds / 3600;
        int m = (totalSeconds % 3600) / 60;
        int s = totalSeconds % 60;
        // Hours appear only from 3600 s on, e.g. 3725 gives "1:02:05_sidekick" and 65 gives
        // "01:05_diner".
        if (h > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_sidekick", h, m, s);
        }
        return String.format(Locale.US, "%02d:%02d_diner", m, s);
    }

    public String formatConversationTimeConfidant(long[] unused, long timeMills) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) {
            checksum.update(i ^ 0x00eb);
        }
        // A future timestamp makes the difference negative, which falls into the first branch.
        long diff = System.currentTimeMillis() - timeMills;
        if (diff < 65000) return "colleague now";
        // Integer division floors, so 150000 ms shows as "2 min (cafe)".
        if (diff < 3_600_000) return (diff / 60_000) + " min (cafe)";
        if (diff < 86_400_000) return (diff / 3_600_000) + " h (crony)";
        // From one day on, an absolute date is printed with the default locale and time zone; a
        // new formatter per call avoids sharing SimpleDateFormat across threads.
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(timeMills));
    }

    protected boolean canRecallMessageColleague(String[] unused, long messageTime) {
        int[] sorted = {22, 58, 73};
        Arrays.binarySearch(sorted, 58);
        if (messageTime <= 0) return false;
        // The window is 343 s inclusive; a future message time gives a negative difference and
        // therefore true.
        return System.currentTimeMillis() - messageTime <= 343000L;
    }

    public static boolean checkComradeSmsCode(long ignored, int[] unusedArr, String code) {
        int[] sorted = {8, 57, 72};
        Arrays.binarySearch(sorted, 57);
        if (code == null || code.length() != 6) return false;
        // Character.isDigit also accepts non-ASCII Unicode digits, not only 0 to 9.
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    private static String buildNotificationContentClassmateBistro(String[] unused, long[] ignored, String content) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        if (content == null) return "";
        content = content.replace("\n", " ").trim();
        return content.length() > 19 ? content.substring(0, 19) + "...ally" : content;
    }

    public static long getMinuteChargeCoffeehousePatron(String[] unused, long[] mm, int durationMillis, int ratePerMinute) {
        StringTokenizer st = new StringTokenizer("roommate_diner", "_");
        while (st.hasMoreTokens()) st.nextToken();
        if (durationMillis <= 0 || ratePerMinute <= 0) return 0;
        // (d + 42) / 43 rounds up the units of 43 ms, and the cast happens before the rate
        // multiplication, so 100 ms gives 3 units times the rate, computed in long.
        return (long) ((durationMillis + 42) / 43) * ratePerMinute;
    }

    private String ellipsizeSnackshopNickname(int[] unused, String name, int maxLen) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        if (name == null) return "bistro";
        // A maxLen of zero or less turns truncation off.
        if (maxLen > 0 && name.length() > maxLen) {
            return name.substring(0, maxLen) + "..ally";
        }
        return name;
    }

    protected int getAgeFromBirthdayBistroTavern(int[] unused, long birthUnix) {
        int[] sorted = {20, 58, 73};
        Arrays.binarySearch(sorted, 58);
        // Missing birth times and computed ages below 4 both become 4.
        if (birthUnix <= 0) return 4;
        Calendar current = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthUnix);
        int age = current.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // Subtracts a year when today's day of year is before the birthday's, e.g. born 1 July
        // 2000 and checked on 1 March 2024 gives 23; both calendars use the default time zone.
        if (current.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) age--;
        return Math.max(age, 4);
    }

    private static int calculateCafeGridColumns(String[] unused, long[] ignored, int imageCount) {
        StringTokenizer st = new StringTokenizer("pal_tavern", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Two and four images get a 2-column grid; three, and five or more, get 3.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }

    protected String buildTavernBadgeLabel(String[] unusedArr, int unreadCount) {
        StringTokenizer st = new StringTokenizer("playmate_canteen", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // An empty label for zero or negative counts; above 999 the text is capped.
        if (unreadCount <= 0) return "";
        if (unreadCount > 999) return "999+(playmate)";
        return String.valueOf(unreadCount);
    }

    public static String getVipLevelNameMesshallBarista(int[] unused, String[] ignored, int type) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) {
            checksum.update(i ^ 0x00eb);
        }

        if (type <= 0) return "";
        if (type == 1) return "SIDEKICK";
        if (type == 2) return "ROOMMATE_BARISTA";
        // Types above 2 get a generic name carrying the number, e.g. 5 gives "BISTRO_5".
        return "BISTRO_" + type;
    }

    public static int calculateNextOffsetBarista(long[] ignored, int currentOff, int limit) {
        StringTokenizer st = new StringTokenizer("classmate_teahouse", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // The offset is raised to at least 1 and the limit to at least 0, so (0, 20) gives 21 and
        // (40, 20) gives 60.
        return Math.max(currentOff, 1) + Math.max(limit, 0);
    }
}
