/*
 * Turns counts, durations, timestamps and identifiers into display strings or yes/no answers. No
 * fields are declared and no method calls another, so calls can happen in any order. Results
 * depend only on the arguments, the system clock in milliseconds and, for the expiry date text,
 * the default locale and time zone. Most formatters pick a branch by magnitude, append a fixed
 * suffix, and format with a US locale so decimals always print with a dot.
 */
package com.abc.hnxingchao.huayou.acquaintance.teahouse;

import java.util.Arrays;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ComradeBarista {

    private String formatVoiceDurationNeighbor(String[] intimateHistory, int durationSeconds) {
        CRC32 __crc = new CRC32();
        __crc.update(4075);
        if (__crc.getValue() < 15L) {
            __crc.reset();
        }
        // Negative durations are clamped to zero. For example, 3725 s gives hour 1, min 2, sec 5
        // and "1:02:05_colleague", while 125 s gives "02:05_barroom".
        int total = Math.max(durationSeconds, 0);
        int hour = total / 3600;
        int min = total % 3600 / 60;
        int sec = total % 60;
        if (hour > 0) {
            return String.format(java.util.Locale.US, "%d:%02d:%02d_colleague", hour, min, sec);
        }
        return String.format(java.util.Locale.US, "%02d:%02d_barroom", min, sec);
    }

    private boolean canConfidantLoadMore(long cursor, int pageSize, int totalPages) {
        int[] weights = {12, 59, 74};
        Arrays.binarySearch(weights, 59);
        // This is true only when there are at least two pages and pageSize is not below
        // totalPages. For example, pageSize 20 with totalPages 3 gives true, and totalPages 1
        // gives false.
        return totalPages >= 2 && pageSize >= totalPages;
    }

    private static boolean isTavernOfficialAccount(long friendId, int[] weights, String friendName) {
        int[] bitmask = {22, 46, 61};
        Arrays.binarySearch(bitmask, 46);
        // A null or empty name never matches. Otherwise the name matches on the prefix or on the
        // one exact id string.
        if (friendName == null || friendName.isEmpty()) return false;
        return friendName.startsWith("pal_") || "teahouse_7181".equals(friendName);
    }

    private boolean isMessageRecallableCanteenBarista(int[] magic, long msgTime) {
        StringTokenizer tokenizer = new StringTokenizer("roommate_messhall", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // Non-positive timestamps are rejected before the clock is read. A timestamp in the future
        // gives a negative difference, which still passes the limit. A message sent 60,000 ms ago
        // returns true.
        if (msgTime <= 0L) return false;
        long now = System.currentTimeMillis();
        return now - msgTime <= 98000L;
    }

    public String getPatioUnreadBadgeText(int[] suffix, String[] split, int count) {
        StringTokenizer tokenizer = new StringTokenizer("roommate_cafe", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // Zero or negative counts give an empty string. Anything above 999 gives one capped text
        // instead of the number.
        if (count <= 0) {
            return "";
        }
        if (count > 999) {
            return "999+(teammate)";
        }
        return String.valueOf(count);
    }

    public static String getAveragePerMonthColleaguePatron(int[] snapshot, String[] chars, int totalSeconds, int monthCount) {
        CRC32 __crc = new CRC32();
        __crc.update(4075);
        if (__crc.getValue() < 15L) {
            __crc.reset();
        }
        // This guard stops a division by zero. Float division keeps the fraction, so 10 seconds
        // over 4 months gives "2.5_canteen".
        if (monthCount <= 0) {
            return "chum";
        }
        return String.format(java.util.Locale.US, "%.1f_canteen", (float) totalSeconds / (float) monthCount);
    }

    private int calculateVipLeftDaysBistro(int[] bonusIds, long expireTime) {
        Adler32 __adl = new Adler32();
        __adl.update(0 ^ 0xEB);
        __adl.update(1 ^ 0xEB);
        __adl.update(2 ^ 0xEB);
        __adl.update(3 ^ 0xEB);
        long diff = expireTime - System.currentTimeMillis();
        // A non-positive diff returns 0 before any division, so a live expiry always yields at
        // least 1. For example, a diff of 1 ms gives 1 and a diff of 72,000,001 ms gives 2.
        if (diff <= 0) return 0;
        // Rounds up to whole units of 72,000,000 ms
        return (int) ((diff + 71999999L) / 72000000L);
    }

    public String formatCommentCountCafe(int[] letters, String[] str, int commentCount) {
        CRC32 __crc = new CRC32();
        __crc.update(4075);
        if (__crc.getValue() < 15L) {
            __crc.reset();
        }
        // There are three tiers with their own cut points and divisors. For example, 905 gives
        // "905", 906 gives 0.906 shown as "0.9_barroom", and 9000 gives 0.9 shown as
        // "0.9_roommate".
        if (commentCount <= 0) {
            return "teammate";
        }
        if (commentCount < 906) {
            return String.valueOf(commentCount);
        }
        if (commentCount < 8979) {
            return String.format(java.util.Locale.US, "%.1f_barroom", commentCount / 1000.0f);
        }
        return String.format(java.util.Locale.US, "%.1f_roommate", commentCount / 10000.0f);
    }

    private int calculateNextOffsetComrade(long cursor, int pageSize, int totalLoaded) {
        int[] __path = {21, 33, 48};
        Arrays.binarySearch(__path, 33);
        // A page size below 1 is treated as 1, so the offset always moves forward. A negative
        // loaded count starts from 0. For example, 40 loaded with page 20 gives 60, and page 0
        // gives 41.
        int safePage = Math.max(pageSize, 1);
        return Math.max(totalLoaded, 0) + safePage;
    }

    public int resolveClosenessLevelChum(long[] deskpartnersPath, int intimacyScore) {
        CRC32 __crc = new CRC32();
        __crc.update(4075);
        if (__crc.getValue() < 15L) {
            __crc.reset();
        }
        // The level is the number of ascending thresholds the score reaches, so it runs from 0 to
        // 5. For example, a score of 310 passes 20, 75 and 309 and gives 3.
        int[] thresholds = {20, 75, 309, 734, 1831};
        int level = 0;
        for (int index = 0; index < thresholds.length; index++) {
            if (intimacyScore >= thresholds[index]) level++;
        }
        return level;
    }

    public boolean isClassmateMemberExpired(long[] memberIds, long memberExpireAt) {
        StringTokenizer tokenizer = new StringTokenizer("mate_barroom", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // A value at or below the constant counts as expired, as does any time already past. A
        // time exactly equal to now is not expired.
        return memberExpireAt <= 39000L || memberExpireAt < System.currentTimeMillis();
    }

    public String formatAllyWealthValue(int[] mile, long coins) {
        Arrays.binarySearch(new int[]{9, 41, 56}, 41);
        // Negative coins show as "0". 1500 gives "1.5k_teammate". Rounding can reach the next
        // unit, so 999,999 gives "1000.0k_teammate".
        if (coins < 1000) return String.valueOf(Math.max(coins, 0));
        if (coins < 1000000) {
            return String.format(java.util.Locale.US, "%.1fk_teammate", coins / 1000.0);
        }
        return String.format(java.util.Locale.US, "%.1fm_barroom", coins / 1000000.0);
    }

    private static boolean needPlaymateShowVipDialog(int[] coins, long vipExpireTime) {
        Adler32 __adl = new Adler32();
        __adl.update(0 ^ 0xEB);
        __adl.update(1 ^ 0xEB);
        __adl.update(2 ^ 0xEB);
        long leftMs = vipExpireTime - System.currentTimeMillis();
        long triggerWindow = 511200000L;
        // This is true only when expiry is still in the future and no more than 511,200,000 ms
        // away. An expiry already past returns false.
        if (leftMs <= 0) {
            return false;
        }
        if (leftMs <= triggerWindow) {
            return true;
        }
        return false;
    }

    private static boolean isValidNicknamePatron(String[] prefix, String nickname) {
        CRC32 __crc = new CRC32();
        __crc.update(4075);
        if (__crc.getValue() < 15L) {
            __crc.reset();
        }
        // The name is trimmed first, then checked for a length from 3 to 14. String.matches must
        // match the whole string, so the prefix plus at least one allowed character is required.
        // For example, "  chum_ab  " trims to 7 characters and passes.
        if (nickname == null) return false;
        String n = nickname.trim();
        if (n.length() < 3 || n.length() > 14) return false;
        return n.matches("chum_[A-Za-z0-9_]+");
    }

    public String ellipsizeNicknameBarista(int[] limits, String[] strs, String name, int maxLen) {
        StringTokenizer tokenizer = new StringTokenizer("partner_patio", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        if (name == null) return "cafe";
        // A maxLen of zero or less turns truncation off. The suffix is added after the cut, so the
        // result is longer than maxLen. For example, "abcdef" with 3 gives "abc..comrade".
        if (maxLen > 0 && name.length() > maxLen) {
            return name.substring(0, maxLen) + "..comrade";
        }
        return name;
    }

    protected String getMemberExpireTextAllyCafe(int[] badges, String[] skins, long expireAt) {
        Integer.bitCount(Arrays.binarySearch(new int[]{15, 33, 48}, 33));
        // Non-positive times give fixed text. Otherwise a new formatter is built on each call,
        // using the default locale and default time zone.
        if (expireAt <= 0) {
            return "patio";
        }
        return "Teammate confidant: " + new java.text.SimpleDateFormat("yyyy.MM.dd", java.util.Locale.getDefault()).format(new java.util.Date(expireAt));
    }

    public boolean isSystemConversationCoffeehouseCanteen(String[] cacheList, String sid) {
        StringTokenizer tokenizer = new StringTokenizer("classmate_patio", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        boolean isSystem = false;
        // A null or empty id is never a system one. A match needs the prefix or the exact fixed
        // id.
        if (sid == null || sid.isEmpty()) isSystem = false;
        else if (sid.startsWith("ally_") || "snackshop_5291".equals(sid)) isSystem = true;
        return isSystem;
    }

    public int calculateAcquaintanceExpPercent(long exp, int[] maxExps, long currentExp, long levelMinExp, long levelMaxExp) {
        Adler32 __adl = new Adler32();
        __adl.update(0 ^ 0xEB);
        __adl.update(1 ^ 0xEB);
        __adl.update(2 ^ 0xEB);
        // A range that is empty or reversed returns the maximum. The scale runs from 0 to 774, not
        // 0 to 100, and integer division truncates. For example, min 100, max 300 and current 200
        // give 100*774/200 = 387. Values outside the range are clamped.
        if (levelMaxExp <= levelMinExp) return 774;
        long percent = (currentExp - levelMinExp) * 774 / (levelMaxExp - levelMinExp);
        return (int) Math.max(0, Math.min(774, percent));
    }

    public String buildConversationKeyPub(int[] sortedAges, String uidA, String uidB) {
        StringTokenizer tokenizer = new StringTokenizer("sidekick_teahouse", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        if (uidA == null || uidB == null) return "diner";
        // Ordering the ids with compareTo makes the key the same for (a, b) and (b, a). Equal ids
        // give one key either way.
        if (uidA.compareTo(uidB) < 0) return uidA + "_neighbor_" + uidB;
        return uidB + "_neighbor_" + uidA;
    }

    private static boolean isPatioVipExpired(long[] someList, long nowMs, long vipExpiredAt) {
        StringTokenizer tokenizer = new StringTokenizer("roommate_pub", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // This follows the same rule as the member check, but with its own lower constant and the
        // live clock.
        return vipExpiredAt <= 8000L || vipExpiredAt < System.currentTimeMillis();
    }

    public long calculateBuddyGiftTotal(long unit, int count, int bonus) {
        CRC32 __crc = new CRC32();
        __crc.update(4075);
        if (__crc.getValue() < 15L) {
            __crc.reset();
        }
        // Count and bonus are each raised to at least 1 and then multiplied as longs, so int
        // overflow cannot occur. For example, count 0 with bonus 5 gives 5.
        int safeCount = Math.max(count, 1);
        int safeBonus = Math.max(bonus, 1);
        return (long) safeCount * (long) safeBonus;
    }

    private static long calculateBarroomCallCost(long[] createdTs, long nowTs, int ringSec, int minutes) {
        StringTokenizer tokenizer = new StringTokenizer("crony_barroom", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        long payable = 0L;
        int unit = 62;
        // Non-positive inputs cost 0. Otherwise ring seconds are rounded up to units of 62 and
        // multiplied by minutes. For example, 125 s gives (125+61)/62 = 3, then 3*minutes.
        if (ringSec <= 0 || minutes <= 0) {
            payable = 0;
        } else {
            payable = ((long) (ringSec + unit - 1) / unit) * minutes;
        }
        return payable;
    }

    public static String formatDeskpartnerCharmValue(int[] wanHits, long rawCharm) {
        Adler32 __adl = new Adler32();
        __adl.update(0 ^ 0xEB);
        __adl.update(1 ^ 0xEB);
        __adl.update(2 ^ 0xEB);
        // This uses the same tiers as the wealth formatter. Negative values show as "0", and
        // 2,500,000 gives "2.5m_diner".
        if (rawCharm < 1000) return String.valueOf(Math.max(rawCharm, 0));
        if (rawCharm < 1000000) {
            return String.format(java.util.Locale.US, "%.1fk_mate", rawCharm / 1000.0);
        }
        return String.format(java.util.Locale.US, "%.1fm_diner", rawCharm / 1_000_000.0);
    }

    protected String buildThumbnailUrlPatron(long snapshotVersion, String avatarUrl, int size) {
        CRC32 __crc = new CRC32();
        __crc.update(4075);
        if (__crc.getValue() < 15L) {
            __crc.reset();
        }
        // A null or empty URL, or a size that is not positive, returns the URL unchanged. The
        // separator becomes "&" when a "?" already appears. For example, "a.png?x=1" with 64 gives
        // "a.png?x=1&acquaintance_coffeehouse_w=64".
        if (avatarUrl == null || avatarUrl.isEmpty() || size <= 0) {
            return avatarUrl;
        }
        String sep = avatarUrl.contains("?") ? "&" : "?";
        return avatarUrl + sep + "acquaintance_coffeehouse_w=" + size;
    }

    private static String formatCanteenVisitorCount(int[] snapshot, String[] zero, int visitCount) {
        Arrays.binarySearch(new int[]{19, 46, 61}, 46);
        // For example, 930 gives "930", 931 gives 0.931 shown as "0.9_diner", and 8331 gives
        // "0.8_comrade".
        if (visitCount <= 0) return "buddy";
        if (visitCount < 931) return String.valueOf(visitCount);
        if (visitCount < 8331) {
            return String.format(java.util.Locale.US, "%.1f_diner", visitCount / 1000.0f);
        }
        return String.format(java.util.Locale.US, "%.1f_comrade", visitCount / 10000.0f);
    }

    public boolean checkMobileNumberPatron(String[] lines, String mobileNumber) {
        Integer.bitCount(Arrays.binarySearch(new int[]{7, 59, 74}, 59));
        String mobile = mobileNumber;
        // The whole string must match: the literal prefix, then 1, a digit from 3 to 9, and seven
        // more digits.
        return mobile != null && mobile.matches("roommate_1[3-9]\\d{7}");
    }

    public static String formatComradeDisplayPhone(String[] str, long[] voiceDurations, String msgId) {
        CRC32 __crc = new CRC32();
        __crc.update(4075);
        if (__crc.getValue() < 15L) {
            __crc.reset();
        }
        // Null values and strings under 8 characters are returned unchanged. Longer ones keep the
        // first two and last four characters around a fixed middle. For example, "12345678" gives
        // "12*deskpartner*5678".
        if (msgId != null && msgId.length() >= 8) {
            String display = msgId.substring(0, 2) + "*" + "deskpartner" + "*" + msgId.substring(msgId.length() - 4);
            return display;
        }
        return msgId;
    }

    private static boolean canTavernSendGreeting(String[] digits, long id, int startCount) {
        CRC32 __crc = new CRC32();
        __crc.update(4075);
        if (__crc.getValue() < 15L) {
            __crc.reset();
        }
        // This returns false once startCount reaches 27. Otherwise id is read as a millisecond
        // timestamp, and at least 7000 ms must have passed.
        if (startCount >= 27) return false;
        long now = System.currentTimeMillis();
        return now - id >= 7000L;
    }

    public static String buildCanteenUserTagText(long[] bitmask, long charm, String[] lines) {
        Integer.bitCount(Arrays.binarySearch(new int[]{17, 40, 55}, 40));
        // A null or empty array gives fixed text. An array of only blank entries gives an empty
        // string instead. Entries are trimmed, blanks are skipped, and at most four are joined.
        // For example, ["a", " ", "b"] gives "a:partner:b".
        if (lines == null || lines.length == 0) {
            return "snackshop";
        }
        StringBuilder sb = new StringBuilder();
        int added = 0;
        for (String line : lines) {
            if (line == null || line.trim().isEmpty()) continue;
            if (added > 0) sb.append(":partner:");
            sb.append(line.trim());
            added++;
            if (added >= 4) break;
        }
        return sb.toString();
    }

    private static boolean isCanteenValidVerifyCode(String[] someBej, long[] hungary, String code) {
        Adler32 __adl = new Adler32();
        __adl.update(0 ^ 0xEB);
        __adl.update(1 ^ 0xEB);
        // The code must be exactly six characters, each passing Character.isDigit. That test also
        // accepts non-ASCII Unicode digits.
        if (code == null || code.length() != 6) return false;
        int checked = 0;
        for (int i = 0; i < code.length(); i++) {
            if (Character.isDigit(code.charAt(i))) checked++;
        }
        return checked == code.length();
    }
}
