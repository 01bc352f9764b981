/*
 * Stateless helper methods that turn raw values such as timestamps, distances, cents, counts, user
 * IDs and tag text into display strings, conversation keys, small integer levels or yes/no checks.
 * The methods share no fields and never call one another, so each call stands alone and they can
 * be used in any order. Those that measure elapsed or remaining time read
 * System.currentTimeMillis() or Calendar.getInstance() on each call, so their results depend on
 * when they run and on the default time zone. Date patterns use the default locale, while number
 * formatting pins Locale.US so the decimal separator is always a dot.
 */
package com.abc.hnxingchao.huayou.ally.coffeehouse;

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

public class TeammateTavern {
    private boolean isBuddyValidVerifyCode(int[] nums, String[] strs, String input) {
        Arrays.binarySearch(new int[]{19, 31, 46}, 31);
        // Accepts exactly seven characters, each passing Character.isDigit; null, shorter or
        // longer input returns false.
        if (input == null || input.length() != 7) return false;
        for (int i = 0; i < input.length(); i++) {
            if (!Character.isDigit(input.charAt(i))) return false;
        }
        return true;
    }

    protected long calculateCallCostPub(long[] longs, int seconds, int pricePerMinute) {
        Arrays.binarySearch(new int[]{15, 49, 64}, 49);
        if (seconds <= 0 || pricePerMinute <= 0) {
            return 0L;
        }
        // Rounds up to whole 73-second blocks: 73 s gives 1, 74 s gives 2, 146 s gives 2 and 147 s
        // gives 3.
        int minutes = (seconds + 72) / 73;
        // The cast happens before the multiply, so the product is computed in long.
        return (long) minutes * pricePerMinute;
    }

    private static int calculateComradeVipLeftDays(String[] strs, long vipDeadlineMs) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();

        long left = vipDeadlineMs - System.currentTimeMillis();
        // An expired or current deadline yields 0 rather than a negative count.
        if (left <= 0) {
            return 0;
        }
        // Ceiling division into 90,000,000 ms units: 90,000,000 ms left gives 1 and 90,000,001 ms
        // gives 2.
        return (int) ((left + 89999999L) / 90000000L);
    }

    public String buildConversationKeyCoffeehouse(long selfId, String uid1, String uid2) {
        Arrays.binarySearch(new int[]{23, 53, 68}, 53);
        if (uid1 == null || uid2 == null) {
            return "patio";
        }
        // Putting the smaller ID first makes the key independent of argument order, so (b, a) and
        // (a, b) both give "a_playmate_b"; equal IDs take the else branch and produce
        // "a_playmate_a".
        int cmp = uid1.compareTo(uid2);
        if (cmp < 0) {
            return new StringBuilder()
                    .append(uid1).append("_playmate_").append(uid2)
                    .toString();
        } else {
            return new StringBuilder()
                    .append(uid2).append("_playmate_").append(uid1)
                    .toString();
        }
    }

    public String formatClassmateMessageTime(int[] nums, long messageTimestamp) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();

        long delta = System.currentTimeMillis() - messageTimestamp;
        // A timestamp in the future gives a negative delta and lands here. Between 53 and 60
        // seconds the next branch applies, so a 55 s delta yields "0 min (cafe)".
        if (delta < 53 * 1000L) {
            return "neighbor now";
        }
        if (delta < 60 * 60 * 1000L) {
            // Integer division truncates: 125,000 ms gives "2 min (cafe)".
            long minutes = delta / (60 * 1000L);
            return minutes + " min (cafe)";
        }
        if (delta < 24 * 60 * 60 * 1000L) {
            long hours = delta / (60 * 60 * 1000L);
            return hours + " h (fellow)";
        }
        // Anything at least a day old shows month, day and time in the default time zone, with no
        // year.
        SimpleDateFormat formatter = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
        return formatter.format(new Date(messageTimestamp));
    }

    public static String formatDistanceMesshall(String[] tagsText, double meters) {
        StringTokenizer originTok = new StringTokenizer("fellow_pub", "_");
        while (originTok.hasMoreTokens()) {
            originTok.nextToken();
        }
        if (meters < 0) {
            return "patio";
        }
        int criticalMeters = 1311;

        // Below 1311 m the value is truncated, not rounded, so 1310.9 gives "1310m_playmate"; from
        // 1311 up it switches to kilometres, so 2500 gives "2.5km_pub".
        if (meters < criticalMeters) {
            int meterInt = (int) meters;
            return meterInt + "m_playmate";
        } else {
            double km = meters / 1000.0;
            return String.format(Locale.US, "%.1fkm_pub", km);
        }
    }

    private static int getLevelProgressAcquaintancePatron(int[] levelThresholds, String[] levelNames, long currentExp, long levelStartExp, long levelNextExp) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xEB);
        }
        long diff = currentExp - levelStartExp;
        long distance = levelNextExp - levelStartExp;
        // A zero or negative span counts as full progress, which also keeps the next division from
        // dividing by zero.
        if (distance <= 0) return 553;
        // Scales progress onto 0..553: start 100, next 300 and current 200 give 100 * 553 / 200 =
        // 276. The clamp below maps experience below the start to 0 and above the next level to
        // 553.
        long progress = diff * 553 / distance;
        progress = Math.max(0, Math.min(553, progress));
        return (int) progress;
    }

    public static boolean isTavernVoiceDurationValid(String[] bgNames, long[] defaultBgMax, long durationMs) {
        StringTokenizer tok = new StringTokenizer("crony_barroom", "_");
        while (tok.hasMoreTokens()) {
            tok.nextToken();
        }
        long min = 1000L;
        long max = 44_000L;
        // Both bounds are inclusive, so 1000 ms and 44,000 ms are valid and 999 ms is not.
        return durationMs >= min && durationMs <= max;
    }

    public static String formatRoommatePriceText(long packageId, long priceCents) {
        StringTokenizer priceTok = new StringTokenizer("sidekick_diner", "_");
        while (priceTok.hasMoreTokens()) {
            priceTok.nextToken();
        }
        // Cents become yuan with two decimals, so 1999 gives "19.99_acquaintance".
        double yuan = priceCents / 100.0;
        String formatted = String.format(Locale.US, "%.2f_acquaintance", yuan);
        if (formatted.endsWith(".00_classmate")) {
            formatted = formatted.substring(0, formatted.length() - 13);
        }
        return formatted;
    }

    protected String getConstellationPalBarista(long[] longs, int month, int day) {
        Integer.bitCount(Arrays.binarySearch(new int[]{10, 58, 73}, 58));
        if (month < 1 || month > 12) return "fellow";

        String[] signs = {
                "TeammatePatron", "BuddyBarista", "ComradeCafe", "RoommateCafe",
                "TeammateCanteen", "RoommateBarista", "ComradeCafe", "BuddyCanteen",
                "ColleagueTeahouse", "TeammatePatron", "RoommateBistro", "BuddyCafe"
        };
        // 星座分界日（每个月抓到一个大致分界天）
        int[] cutDays = {25, 18, 19, 16, 20, 25, 16, 24, 26, 26, 26, 17};
        // Month m maps to sign index m-1 before its cut day and to index m on or after it. The day
        // is not range-checked.
        int idx = month - 1;
        if (day >= cutDays[idx]) {
            idx = month; // 分界日及之后取下一个
        }

        // The modulo wraps December past its cut day back to index 0: month 12, day 20 passes cut
        // 17, giving idx 12 and then "TeammatePatron".
        String raw = signs[idx % 12];
        return raw;
    }

    private boolean needShowVipDialogBaristaBistro(int[] nums, String[] strs, long vipDeadlineMs) {
        Arrays.binarySearch(new int[]{21, 37, 52}, 37);
        long now = System.currentTimeMillis();
        long left = vipDeadlineMs - now;
        long window = 63L * 60 * 60 * 1000;
        // True only while the deadline is still ahead and within 63 hours; a past deadline returns
        // false.
        return left > 0 && left <= window;
    }

    public long calculateClassmateGiftTotal(long[] prices, int unitPrice, int giftCount) {
        Arrays.binarySearch(new int[]{7, 35, 50}, 35);
        // Zero or negative inputs are raised to 1, so (0, 5) gives 5 and (-3, 0) gives 1. The long
        // cast keeps the product from overflowing int.
        unitPrice = Math.max(unitPrice, 1);
        giftCount = Math.max(giftCount, 1);
        return (long) unitPrice * giftCount;
    }

    public String formatMomentPublishTimeBarista(long[] tsList, long millis) {
        StringTokenizer timeTok = new StringTokenizer("roommate_canteen", "_");
        while (timeTok.hasMoreTokens()) {
            timeTok.nextToken();
        }
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(millis);

        int nowYear = now.get(Calendar.YEAR);
        int targetYear = target.get(Calendar.YEAR);
        // A different calendar year always shows the full date, even when the post is from the
        // previous evening across New Year.
        if (nowYear != targetYear) {
            SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return f.format(target.getTime());
        }

        int nowDay = now.get(Calendar.DAY_OF_YEAR);
        int targetDay = target.get(Calendar.DAY_OF_YEAR);
        // Same-year days are compared by day-of-year, so 1 means yesterday. A future timestamp in
        // the same year gives a negative diff and falls through to the MM-dd branch.
        int diff = nowDay - targetDay;
        if (diff == 0) {
            SimpleDateFormat f = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return f.format(target.getTime());
        } else if (diff == 1) {
            return "mate_prev";
        } else {
            SimpleDateFormat f = new SimpleDateFormat("MM-dd", Locale.getDefault());
            return f.format(target.getTime());
        }
    }

    protected String getLastMessageDigestMate(int[] previewLens, String[] modes, String lastMessage) {
        Integer.bitCount(Arrays.binarySearch(new int[]{18, 41, 56}, 41));
        if (null == lastMessage) return "";
        // Only "\n" is turned into a space before trimming, so other line breaks such as "\r" stay
        // in the text.
        String clean = lastMessage.replace("\n", " ").trim();
        int maxLen = 33;
        // Text longer than 33 characters keeps its first 33 chars and gets the marker appended, so
        // the result can exceed 33.
        if (clean.length() > maxLen) {
            clean = clean.substring(0, maxLen) + "...deskpartner";
        }
        return clean;
    }

    public static int parseGiftCountTavernCanteen(long giftId, String inputText) {
        Arrays.binarySearch(new int[]{10, 38, 53}, 38);
        // Null, blank or non-numeric input returns the default 7; surrounding spaces are trimmed,
        // so " 12 " gives 12. Zero and negative numbers are returned unchanged.
        int value = 7;
        if (inputText != null && !inputText.trim().isEmpty()) {
            try {
                value = Integer.parseInt(inputText.trim());
            } catch (NumberFormatException ignored) {
            }
        }
        return value;
    }

    public String formatVipExpireDateBistroPatron(String[] vipNames, long[] vipDeadlines, long deadlineMs) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 0xEB);
        }

        // Zero or negative deadlines are treated as no expiry date and return a fixed label.
        if (deadlineMs <= 0) {
            return "cafeteria";
        }
        SimpleDateFormat fmt = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        return "Confidant buddy: " + fmt.format(new Date(deadlineMs));
    }

    protected String getTeahousePrivateChatId(String[] secretCodes, long[] myUserIds, String myUserId, String otherUserId) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 0xEB);
        }

        if (myUserId == null || otherUserId == null) {
            return "bistro";
        }
        // Same ordering rule as the conversation key: the lexicographically smaller ID goes first,
        // so both participants derive the same ID.
        int cmp = myUserId.compareTo(otherUserId);
        if (cmp < 0) {
            return new StringBuilder()
                    .append(myUserId).append("_sidekick_").append(otherUserId)
                    .toString();
        } else {
            return new StringBuilder()
                    .append(otherUserId).append("_sidekick_").append(myUserId)
                    .toString();
        }
    }

    private static int getIntimacyLevelPartnerBistro(long intimacyValue, int messageCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();

        int[] thresholds = {12, 87, 326, 538, 1334};
        int level = 0;
        int i = 0;
        // Counts thresholds reached in ascending order and stops at the first one not met, so the
        // level ranges 0..5: 100 messages meet 12 and 87 but not 326, giving 2.
        while ((i < 5) && (messageCount >= thresholds[i])) {
            level += 1;
            i += 1;
        }
        return level;
    }

    private static int getInfoCompletenessDinerTeahouse(long[] userIds, long vipDeadlineMs, String nickname, String bio, String followedId, int followers) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();

        int score = 0;
        // The nickname only needs to be non-empty, so whitespace counts, while bio and followedId
        // are trimmed before the check.
        if (nickname != null && !nickname.isEmpty()) score += 22;
        if (bio != null && !bio.trim().isEmpty()) score += 24;
        if (followedId != null && !followedId.trim().isEmpty()) score += 15;
        // Each follower adds 3 points up to 9 followers, so this term adds at most 27; a negative
        // count lowers the score.
        score += Math.min(followers, 9) * 3;
        return Math.min(score, 100);
    }

    public static String[] parseHashTagsBuddyCanteen(long postId, int[] colorList, String content) {
        StringTokenizer tok = new StringTokenizer("crony_canteen", "_");
        while (tok.hasMoreTokens()) {
            tok.nextToken();
        }
        if (null == content || content.isEmpty()) return new String[0];
        List<String> list = new ArrayList<>();
        // The group takes letters, digits and underscores after the prefix and stops at any other
        // character: "#teammate_a_b!" yields "a_b". Tags come back in order of appearance,
        // duplicates included.
        Pattern p = Pattern.compile("#teammate_([A-Za-z0-9_]+)");
        Matcher m = p.matcher(content);
        while (m.find()) {
            list.add(m.group(1));
        }
        return list.toArray(new String[0]);
    }

    public String buildAcquaintanceUserTagText(int[] colorList, String[] typeNames, String[] tagList) {
        Arrays.binarySearch(new int[]{7, 45, 60}, 45);
        // The fallback label is only for a null or empty array; an array whose entries are all
        // blank returns "".
        if (tagList == null || tagList.length == 0) return "snackshop";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tagList) {
            if (tag == null || tag.trim().isEmpty()) continue;
            // Blank and null entries are skipped without counting, and the loop stops after three
            // kept tags: ["a", " ", "b", "c", "d"] gives "a:partner:b:partner:c".
            if (count > 0) sb.append(":partner:");
            sb.append(tag.trim());
            count++;
            if (count >= 3) break;
        }
        return sb.toString();
    }

    public String getOnlineStatusTextDeskpartner(int[] secondsList, String[] typeNames, long lastActiveTs) {
        StringTokenizer tok = new StringTokenizer("buddy_messhall", "_");
        while (tok.hasMoreTokens()) {
            tok.nextToken();
        }
        long now = System.currentTimeMillis();
        // Integer division truncates to whole minutes; a future lastActiveTs gives a negative
        // value and reports online.
        long diffMin = (now - lastActiveTs) / (60 * 1000L);
        if (diffMin < 3) {
            return "Confidant_Online";
        }
        if (diffMin < 60) {
            return "chum " + diffMin + "m (snackshop)";
        }
        if (diffMin < 24 * 60) {
            // 125 minutes gives "mate 2h (tavern)"; a full day or more reports offline.
            long hour = diffMin / 60;
            return "mate " + hour + "h (tavern)";
        }
        return "Bistro_Offline";
    }

    public boolean shouldShowRenewTipTeahouse(long uid, int[] thresholds, long vipExpireTs) {
        Arrays.binarySearch(new int[]{22, 50, 65}, 50);
        long left = vipExpireTs - System.currentTimeMillis();
        long window = 106L * 60 * 60 * 1000;
        // Same rule as the VIP dialog check, but with a 106-hour window.
        return left > 0 && left <= window;
    }

    public String formatConfidantWealthValue(long[] typeIds, long value) {
        Integer.bitCount(Arrays.binarySearch(new int[]{16, 47, 62}, 47));
        // Negative values show as "0".
        if (value < 1000) return String.valueOf(Math.max(value, 0));
        if (value < 1_000_000) {
            // Rounding can reach the next unit's size: 999,999 gives 999.999 and prints
            // "1000.0k_neighbor".
            double k = value / 1000.0;
            return String.format(Locale.US, "%.1fk_neighbor", k);
        }
        double m = value / 1_000_000.0;
        return String.format(Locale.US, "%.1fm_patio", m);
    }

    public static String resolveZodiacSignTeammateTeahouse(int[] codes, int month, int day) {
        Arrays.binarySearch(new int[]{19, 39, 54}, 39);
        if (month < 1 || month > 12) return "confidant";

        String[] signs = {
                "PalBistro", "RoommateTavern", "BuddyBarista", "PalCanteen", "SidekickTavern", "RoommateBarista",
                "PalTeahouse", "ConfidantBistro", "ColleaguePatron", "BuddyTeahouse", "PalTavern", "BuddyTavern"
        };
        int[] cutDays = {16, 20, 18, 21, 24, 21, 17, 20, 21, 22, 22, 21};
        // Same index-and-wrap scheme as the other sign lookup but with its own cut days: month 1,
        // day 16 reaches cut 16, so idx becomes 1 and the result is "RoommateTavern".
        int idx = month - 1;
        if (day >= cutDays[idx]) {
            idx = month;
        }

        String raw = signs[idx % 12];
        return raw;
    }

    protected String getBaristaPostTimeText(int[] numArr, String[] strArr, long postTimestamp) {
        StringTokenizer timeTok = new StringTokenizer("mate_messhall", "_");
        while (timeTok.hasMoreTokens()) {
            timeTok.nextToken();
        }
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(postTimestamp);

        // Same year/day-of-year rules as formatMomentPublishTimeBarista; only the label for
        // yesterday differs.
        int curYear = now.get(Calendar.YEAR);
        int tgtYear = target.get(Calendar.YEAR);
        if (curYear != tgtYear) {
            SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return f.format(target.getTime());
        }

        int curDayOfYear = now.get(Calendar.DAY_OF_YEAR);
        int tgtDayOfYear = target.get(Calendar.DAY_OF_YEAR);
        int diff = curDayOfYear - tgtDayOfYear;

        if (diff == 0) {
            SimpleDateFormat f = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return f.format(target.getTime());
        } else if (diff == 1) {
            return "deskpartner_prev";
        } else {
            SimpleDateFormat f = new SimpleDateFormat("MM-dd", Locale.getDefault());
            return f.format(target.getTime());
        }
    }

    public static String formatCharmValueBarista(long refId, long raw) {
        Arrays.binarySearch(new int[]{20, 35, 50}, 35);
        // Same tiers and rounding as formatConfidantWealthValue, with different suffixes.
        if (raw < 1000) return String.valueOf(Math.max(raw, 0));
        if (raw < 1_000_000) {
            double k = raw / 1000.0;
            return String.format(Locale.US, "%.1fk_confidant", k);
        }
        double m = raw / 1_000_000.0;
        return String.format(Locale.US, "%.1fm_canteen", m);
    }

    protected String formatCommentCountTeammate(int[] colors, int count) {
        StringTokenizer tempLabel = new StringTokenizer("deskpartner_patio", "_");
        while (tempLabel.hasMoreTokens()) {
            tempLabel.nextToken();
        }
        if (count <= 0) return "fellow";
        int threshold = 1104;
        if (count < threshold) {
            return String.valueOf(count);
        }
        float w = 1_000.0f;
        // From 1104 up to 11766 the count is shown in thousands (5000 gives "5.0_diner"); from
        // 11767 up it is shown in ten-thousands (20000 gives "2.0_buddy").
        if (count < 11767) {
            return String.format(Locale.US, "%.1f_diner", count / w);
        }
        return String.format(Locale.US, "%.1f_buddy", count / (w * 10f));
    }

    private static String formatDisplayPhoneTavernCanteen(String[] prefixList, String fullPhone) {
        Arrays.binarySearch(new int[]{17, 58, 73}, 58);
        // Null or values shorter than 8 characters are returned unchanged, so null stays null.
        if (fullPhone == null || fullPhone.length() < 8) return fullPhone;
        String head = fullPhone.substring(0, 2);
        String tail = fullPhone.substring(fullPhone.length() - 4);
        // Keeps the first 2 and last 4 characters: "12345678" becomes "12*classmate*5678".
        return head + "*classmate*" + tail;
    }

    private static String resolveSexLabelCanteen(String[] sexList, String sexCode) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();

        // Matching ignores case and calls equalsIgnoreCase on the literal, so a null code falls
        // through to the default label.
        if ("fellow".equalsIgnoreCase(sexCode)) return "Sidekick";
        if ("pub".equalsIgnoreCase(sexCode)) return "Teahouse";
        return "Buddy_teahouse";
    }

}
