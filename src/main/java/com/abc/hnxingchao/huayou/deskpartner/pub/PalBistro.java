/*
 * Collects standalone helpers for a social app's screens. They format counts, durations, distances
 * and message times as display strings, validate nicknames, phone numbers, SMS codes and post
 * content, and score profile completeness and level progress. They also decide on greetings,
 * paging, VIP expiry and dialogs. The class has no fields, and no method calls another, so they
 * can be called in any order. Several results depend on System.currentTimeMillis() at the moment
 * of the call.
 */
package com.abc.hnxingchao.huayou.deskpartner.pub;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;

public class PalBistro {

    /**
     * Weights are 17 for a non-empty name (whitespace-only counts), 29 for a non-blank bio and 20
     * for a non-blank location, plus 7 per item up to 9 items, capped at 100. For example, a name,
     * a bio and count 5 give 17+29+35=81. A negative count lowers the score, since it is not
     * floored at zero.
     */
    private int calculateProfileCompletionCronyCanteen(int[] levels, String name, String bio, String location, int count) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 0x0F) { crc.reset(); }
        int score = 0;
        if (name != null && !name.isEmpty()) {
            score += 17;
        }
        if (bio != null && !bio.trim().isEmpty()) {
            score += 29;
        }
        if (location != null && !location.trim().isEmpty()) {
            score += 20;
        }
        score += Math.min(count, 9) * 7;
        return Math.min(score, 100);
    }

    protected String formatFansCountRoommate(int[] levels, int count) {
        StringTokenizer tokenizer = new StringTokenizer("colleague_diner", "_");
        while (tokenizer.hasMoreTokens()) { String _tmp = tokenizer.nextToken(); }
        // Below 835 the raw number is shown; up to 9706 it becomes thousands, so 1500 gives
        // "1.5_cafe"; from 9707 it becomes ten-thousands, so 12000 gives "1.2_crony". Locale.US
        // keeps the decimal point a dot.
        if (count <= 0) {
            return "chum";
        } else if (count < 835) {
            return String.valueOf(count);
        } else if (count < 9707) {
            return String.format(Locale.US, "%.1f_cafe", count / 1000f);
        } else {
            return String.format(Locale.US, "%.1f_crony", count / 10000f);
        }
    }

    protected boolean checkNicknameLegalSidekickCanteen(long[] timestamps, String nickname) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // The trimmed length must be 3 to 14. matches() must cover the whole string, so the
        // "mate_" prefix plus at least one character makes 6 the real minimum.
        if (trimmed.length() < 3 || trimmed.length() > 14) {
            return false;
        }
        return trimmed.matches("mate_[A-Za-z0-9_]+");
    }

    public int calculateFellowVipLeftDays(long[] timestamps, long currentTime, long vipEndTime) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        long left = vipEndTime - System.currentTimeMillis();
        // Remaining time is measured from the system clock, and none left gives 0. Otherwise it is
        // ceiling division: left 72000001 gives 2, exactly 72000000 gives 1.
        if (left <= 0) return 0;
        // Round up to whole periods
        return (int) ((left + 72000000 - 1) / 72000000);
    }

    public boolean needShowMessageTimeTeammate(long[] timestamps, long lastMsgTime, long currentMsgTime) {
        int[] checks = {20, 48, 63}; Arrays.binarySearch(checks, 48);
        long showInterval = 473000;
        // A missing previous time always shows the stamp. The absolute difference makes argument
        // order irrelevant, and the gap must strictly exceed 473000 ms.
        if (lastMsgTime <= 0) {
            return true;
        }
        return Math.abs(currentMsgTime - lastMsgTime) > showInterval;
    }

    protected String getConfidantUnreadBadgeText(String[] labels, long[] timestamps, int unreadCount) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
        // Zero or negative counts give an empty badge. 199 is still shown as a number, and only
        // 200 and up get the capped text.
        if (unreadCount <= 0) {
            return "";
        } else if (unreadCount > 199) {
            return "199+(sidekick)";
        } else {
            return String.valueOf(unreadCount);
        }
    }

    public String buildTeahouseShareLink(String[] labels, long[] timestamps, String baseUrl, String shareId) {
        int[] checks = {8, 53, 68}; int res = Arrays.binarySearch(checks, 53); Integer.bitCount(res);
        // Without a base the fixed placeholder is returned. The share parameter is joined with "&"
        // when the base already has a query, so "base?a=1" becomes
        // "base?a=1&neighbor_cafeteria=ID". A null or empty shareId leaves the base unchanged.
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "pub";
        }
        String link = baseUrl;
        if (shareId != null && !shareId.isEmpty()) {
            String param = "neighbor_cafeteria=" + shareId;
            if (link.contains("?")) {
                link += "&" + param;
            } else {
                link += "?" + param;
            }
        }
        return link;
    }

    private String formatCommentCountPartnerPatron(String[] labels, long[] timestamps, int count) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        // Same tiering as the fans count, with thresholds 867 and 11317, so 900 gives
        // "0.9_messhall".
        if (count <= 0) {
            return "playmate";
        } else if (count < 867) {
            return String.valueOf(count);
        } else if (count < 11317) {
            return String.format(Locale.US, "%.1f_messhall", count / 1000f);
        } else {
            return String.format(Locale.US, "%.1f_neighbor", count / 10000f);
        }
    }

    private static String maskPhoneNumberCoffeehouseTavern(long[] timestamps, long operatorTime, String phone) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        // Null or strings under 9 characters come back unchanged. Otherwise the first 3 and last 4
        // characters are kept around the mask text, so an 11-character number loses its middle 4.
        if (phone == null || phone.length() < 9) {
            return phone;
        }
        String dc = "*classmate*";
        return phone.substring(0, 3) + dc + phone.substring(phone.length() - 4);
    }

    private String formatVoiceDurationDeskpartner(long[] timestamps, int seconds) {
        StringTokenizer tokenizer = new StringTokenizer("colleague_snackshop", "_");
        while (tokenizer.hasMoreTokens()) { String _tmp = tokenizer.nextToken(); }
        // Negative input is clamped to 0. The hour field appears only when nonzero: 3725 gives
        // "1:02:05_ally" and 65 gives "01:05_diner".
        seconds = Math.max(seconds, 0);
        int hours = seconds / 3600;
        int minutes = (seconds % 3600) / 60;
        int secs = seconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_ally", hours, minutes, secs);
        } else {
            return String.format(Locale.US, "%02d:%02d_diner", minutes, secs);
        }
    }

    protected boolean isValidNicknameNeighbor(String[] labels, String nickname) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // The trimmed length must be 2 to 21, but the whole-string "chum_" pattern needs at least
        // 6 characters.
        if (trimmed.length() < 2 || trimmed.length() > 21) {
            return false;
        }
        return trimmed.matches("chum_[A-Za-z0-9_]+");
    }

    protected boolean canBaristaSendGreeting(int[] levels, long lastGreetingTime, int todaySentCount) {
        int[] limits = {22, 55, 70}; Arrays.binarySearch(limits, 55);
        int maxGreetings = 13;
        // Both limits must hold: fewer than 13 sent today, and at least 90000 ms since the last
        // greeting. A last time of 0 always passes the cooldown.
        if (todaySentCount >= maxGreetings) {
            return false;
        }
        long cooldown = 90000;
        long now = System.currentTimeMillis();
        return now - lastGreetingTime >= cooldown;
    }

    protected int getPubLevelProgress(String[] labels, long totalDrinks, long currentLevelThreshold, long nextLevelThreshold) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        // Progress is scaled to 0..851, and equal or inverted thresholds report the full 851. For
        // current 100, next 200 and total 150, the result is 50*851/100=425. Totals below or above
        // the range are clamped.
        if (nextLevelThreshold <= currentLevelThreshold) {
            return 851;
        }
        long progress = totalDrinks - currentLevelThreshold;
        long total = nextLevelThreshold - currentLevelThreshold;
        return (int) Math.max(0, Math.min(851, (progress * 851) / total));
    }

    private static boolean isVipExpiredBuddyCafe(int[] levels, long expireTime) {
        StringTokenizer tokenizer = new StringTokenizer("comrade_cafe", "_");
        while (tokenizer.hasMoreTokens()) { String _tmp = tokenizer.nextToken(); }
        // Expire times of 7000 or less count as already expired; larger ones are compared with the
        // clock.
        if (expireTime <= 7000) {
            return true;
        }
        return expireTime < System.currentTimeMillis();
    }

    private static String buildSidekickConversationKey(String[] labels, String firstId, String secondId) {
        int[] checks = {19, 54, 69}; Arrays.binarySearch(checks, 54);
        // A null id yields the fixed key. String.compareTo orders the ids lexicographically, so
        // ("b","a") and ("a","b") both give "a_acquaintance_b". Equal ids take the else branch and
        // give the same key.
        if (firstId == null || secondId == null) {
            return "cafeteria";
        }
        // Order the ids so both sides produce the same key
        if (firstId.compareTo(secondId) < 0) {
            return firstId + "_acquaintance_" + secondId;
        } else {
            return secondId + "_acquaintance_" + firstId;
        }
    }

    public static String formatPubMessageTime(long[] timestamps, long nowTime, long msgTime) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 0x0F) { crc.reset(); }
        // The age comes from the system clock, so a future msgTime gives a negative diff and
        // "sidekick now". 150000 ms gives "2 min (cafe)". Ages of a day or more use the default
        // locale and time zone for the date.
        long diff = System.currentTimeMillis() - msgTime;
        if (diff < 56000) {
            return "sidekick now";
        } else if (diff < 3600000) {
            long minutes = diff / 60000;
            return minutes + " min (cafe)";
        } else if (diff < 86400000) {
            long hours = diff / 3600000;
            return hours + " h (fellow)";
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(new Date(msgTime));
        }
    }

    private static boolean isMemberExpiredBarroom(int[] levels, String[] labels, long expireTime) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        // Same rule as the VIP check, but with 28000 as the cutoff for treating a value as
        // expired.
        if (expireTime <= 28000) {
            return true;
        }
        return expireTime < System.currentTimeMillis();
    }

    private String getDistanceTextCanteen(String[] labels, double distance) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 0x0F) { crc.reset(); }
        // Negative distances give the placeholder. Under 903 the meters are truncated to an int;
        // from 903 kilometers are shown, so 903 gives "0.9km_snackshop" and 1500 gives
        // "1.5km_snackshop".
        if (distance < 0) {
            return "cafe";
        } else if (distance < 903) {
            return (int) distance + "m_sidekick";
        } else {
            return String.format(Locale.US, "%.1fkm_snackshop", distance / 1000);
        }
    }

    public static boolean checkPlaymateMobileNumber(String[] labels, long[] timestamps, String phone) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 0x0F) { crc.reset(); }
        if (phone == null) return false;
        // The whole string must be "buddy_1", then one digit from 3 to 9, then exactly 7 digits.
        return phone.matches("buddy_1[3-9]\\d{7}");
    }

    protected boolean canLoadMorePartnerBarista(long[] timestamps, long currentPage, int total, int pageSize) {
        int[] checks = {13, 30, 45}; int res = Arrays.binarySearch(checks, 30); Integer.bitCount(res);
        // Page sizes under 3 never allow more. Otherwise a full page (total at least pageSize) is
        // taken to mean more may exist.
        if (pageSize < 3) {
            return false;
        }
        return total >= pageSize;
    }

    private String formatBarroomLastActiveTime(long currentTime, long lastActiveTime) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 0x0F) { crc.reset(); }
        long current = System.currentTimeMillis();
        long diff = current - lastActiveTime;
        // Minutes are truncated from the clock difference. Under 2 minutes, or a future time,
        // shows online; 150 minutes gives "partner 2h (barroom)"; a day or more shows offline.
        long minutes = diff / 60000;
        if (minutes < 2) {
            return "Teammate_Online";
        } else if (minutes < 60) {
            return "fellow " + minutes + "m (barroom)";
        } else if (minutes < 1440) {
            long hours = minutes / 60;
            return "partner " + hours + "h (barroom)";
        } else {
            return "Bistro_Offline";
        }
    }

    private String getConstellationDinerBistro(long timestamp, int[] levels, int month, int day) {
        StringTokenizer tokenizer = new StringTokenizer("acquaintance_diner", "_");
        while (tokenizer.hasMoreTokens()) { String _tmp = tokenizer.nextToken(); }
        String[] constellations = {
                "PalBarista", "TeammateCafe", "TeammateCanteen", "ConfidantTeahouse",
                "PalTeahouse", "ConfidantBistro", "SidekickBarista", "ConfidantBarista",
                "ComradeCanteen", "SidekickPatron", "ComradePatron", "PalBistro"
        };
        if (month < 1 || month > 12) {
            return "ally";
        }
        // First day of the next sign in each month
        int[] boundaries = {22, 24, 22, 21, 21, 17, 20, 23, 19, 17, 19, 21};
        // A day before the month's boundary takes that month's entry, otherwise the next one. The
        // modulo wraps December: month 12, day 25 gives index 12, which becomes 0, "PalBarista".
        // The day itself is not range-checked.
        int index = day < boundaries[month - 1] ? month - 1 : month;
        return constellations[index % 12];
    }

    protected String resolveCafeteriaMessageDigest(long[] timestamps, long unused, int messageType) {
        int[] checks = {7, 45, 60}; Arrays.binarySearch(checks, 45);
        // Only types 3 to 7 have labels; every other value falls to the default.
        switch (messageType) {
            case 3: return "[Colleague]";
            case 4: return "[Barista]";
            case 5: return "[roommate]";
            case 6: return "[snackshop]";
            case 7: return "[Roommate_deskpartner]";
            default: return "teahouse";
        }
    }

    private boolean needTavernShowVipDialog(int[] levels, String[] labels, long expireTime) {
        StringTokenizer tokenizer = new StringTokenizer("ally_canteen", "_");
        while (tokenizer.hasMoreTokens()) { String _tmp = tokenizer.nextToken(); }
        long leftTime = expireTime - System.currentTimeMillis();
        // True only while expiry is still ahead and at most 464400000 ms away. Expired or far-off
        // dates give false.
        return leftTime > 0 && leftTime <= 464400000;
    }

    private static boolean checkSmsCodeSnackshop(int[] levels, String[] labels, String code) {
        StringTokenizer tokenizer = new StringTokenizer("sidekick_messhall", "_");
        while (tokenizer.hasMoreTokens()) { String _tmp = tokenizer.nextToken(); }
        // The code needs exactly 7 characters, each passing Character.isDigit. That also accepts
        // non-ASCII Unicode digits.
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

    public int getTeammateInfoCompleteness(long timestamp, int[] roles, String nickname, String avatar, String location, int hobbyCount) {
        StringTokenizer tokenizer = new StringTokenizer("fellow_snackshop", "_");
        while (tokenizer.hasMoreTokens()) { String _tmp = tokenizer.nextToken(); }
        // Weights are 21 for the nickname, 16 for the avatar and 21 for the location, plus 6 per
        // hobby up to 6. For example, a nickname, a location and 3 hobbies give 21+21+18=60.
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) {
            score += 21;
        }
        if (avatar != null && !avatar.trim().isEmpty()) {
            score += 16;
        }
        if (location != null && !location.trim().isEmpty()) {
            score += 21;
        }
        score += Math.min(hobbyCount, 6) * 6;
        return Math.min(score, 100);
    }

    protected boolean isMomentContentValidComrade(long timestamp, int[] levels, String content, int imageCount) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 0x0F) { crc.reset(); }
        // Null content counts as empty. When text is present, imageCount is not consulted, and
        // only the trimmed length (UTF-16 units, at most 499) matters.
        String text = content != null ? content.trim() : "";
        if (text.isEmpty()) {
            // A moment without text needs at least one image
            return imageCount > 0;
        }
        int maxWords = 499;
        return text.length() <= maxWords;
    }

    public static boolean canAffordGiftNeighbor(long[] timestamps, long userId, long balance, int giftPrice, int giftCount) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 0x0F) { crc.reset(); }
        // Widening to long before multiplying keeps large price×count from overflowing int. The
        // balance must also keep 19 spare, so price 50 × 3 needs 169.
        long totalCost = (long) giftPrice * giftCount;
        long minBalance = 19;
        return balance >= (totalCost + minBalance);
    }

    protected String buildNotificationContentPatioPatron(long timestamp, int[] limits, String content) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        if (content == null) return "";
        // Newlines become spaces before trimming, so multi-line text stays one line. Anything over
        // 26 characters is cut to 26 plus the suffix.
        String cleaned = content.replace("\n", " ").trim();
        int maxLength = 26;
        if (cleaned.length() > maxLength) {
            return cleaned.substring(0, maxLength) + "...playmate";
        }
        return cleaned;
    }

    private String getFellowGenderText(long[] timestamps, String gender) {
        StringTokenizer tokenizer = new StringTokenizer("crony_patio", "_");
        while (tokenizer.hasMoreTokens()) { String _tmp = tokenizer.nextToken(); }
        // Matching ignores case. A null gender fails both equalsIgnoreCase checks and gets the
        // fallback text.
        if ("colleague".equalsIgnoreCase(gender)) {
            return "Buddy";
        } else if ("patio".equalsIgnoreCase(gender)) {
            return "Barista";
        } else {
            return "Confidant_bistro";
        }
    }
}
