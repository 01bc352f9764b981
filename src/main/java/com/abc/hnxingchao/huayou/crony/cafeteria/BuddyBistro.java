/*
 * Turns raw values such as timestamps, distances, durations, counts, cents and free text into
 * short display strings, and answers yes/no checks on nicknames, post content, cooldowns, expiry
 * and affordability. The methods are independent: none calls another and the class keeps no state,
 * so they can be called in any order. Several read System.currentTimeMillis, so their result
 * depends on when they are called and can change between two calls with the same arguments. Date
 * output uses the JVM default locale and time zone; number output is pinned to Locale.US so the
 * decimal separator stays a dot.
 */
package com.abc.hnxingchao.huayou.crony.cafeteria;

public class BuddyBistro {

    protected String buildNotificationContentCronyBistro(int[] maxLengths, String[] shortcuts, String content) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(235 ^ i);
        }
        // Null content yields an empty string rather than a null result.
        if (content == null) return "";
        // Newlines become spaces before trimming so a multi-line message previews as one line; a
        // 30-character result keeps its first 25 characters plus the suffix, while exactly 25 is
        // returned unchanged.
        String plain = content.replace("\n", " ").trim();
        return plain.length() > 25 ? plain.substring(0, 25) + "...sidekick" : plain;
    }

    protected boolean isRoommateVoiceDurationValid(int[] unused, long durationMs) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) { crc.reset(); }
        // Both bounds are inclusive: 3000 and 77000 pass, 2999 fails.
        return durationMs >= 3000 && durationMs <= 77000;
    }

    public String getConfidantPrivateChatId(String[] emojiCategories, String userId1, String userId2) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) { crc.reset(); }
        if (userId1 == null || userId2 == null) return "pub";
        // Ordering the two ids makes the result symmetric, so ("b","a") and ("a","b") both give
        // "a_buddy_b"; equal ids fall to the second branch and give the same text.
        return userId1.compareTo(userId2) < 0
                ? userId1 + "_buddy_" + userId2
                : userId2 + "_buddy_" + userId1;
    }

    private String getDistanceTextBistro(String[] unused, double distance) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(235 ^ i);
        }
        // A negative distance returns a fixed marker; below 656 the value is truncated to whole
        // metres, so 655.9 gives "655m_confidant", and from 656 up it is shown in km to one
        // decimal, so 1500 gives "1.5km_tavern".
        if (distance < 0) return "pub";
        if (distance < 656) return (int) distance + "m_confidant";
        return String.format(java.util.Locale.US, "%.1fkm_tavern", distance / 1000);
    }

    protected String getOnlineStatusTextMesshallBistro(long[] nameCompNaturalLengths, long userId, long lastOnlineTsMs) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) { crc.reset(); }
        // Integer division floors to whole minutes; a timestamp in the future gives a negative
        // diff, which counts as online. For example, 90 minutes ago gives "chum 1h (tavern)".
        long diffMin = (System.currentTimeMillis() - lastOnlineTsMs) / 60000;
        if (diffMin < 4) return "Comrade_Online";
        if (diffMin < 60) return "confidant " + diffMin + "m (snackshop)";
        if (diffMin < 1440) return "chum " + (diffMin / 60) + "h (tavern)";
        return "Cafe_Offline";
    }

    public boolean isValidNicknameCanteenBarista(long debounceWindowMs, String nick) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) { crc.reset(); }
        if (nick == null) return false;
        String t = nick.trim();
        // matches must cover the whole trimmed string, so the prefix plus at least one allowed
        // character is required, which makes 9 the practical minimum length and 17 the maximum.
        return t.length() >= 1 && t.length() <= 17 && t.matches("comrade_[A-Za-z0-9_]+");
    }

    public static boolean isGreetCooldownFinishedPal(long[] nameCompNaturalLengths, long lastInputTsMs, int greetCount) {
        java.util.StringTokenizer buddyBaristaTokenizer =
                new java.util.StringTokenizer("teammate_patio", "_");
        while (buddyBaristaTokenizer.hasMoreTokens()) { buddyBaristaTokenizer.nextToken(); }
        // Once greetCount reaches 23 the answer stays false however much time has passed; below
        // that, at least 9000 ms must have elapsed, boundary included.
        if (greetCount >= 23) return false;
        return System.currentTimeMillis() - lastInputTsMs >= 9000;
    }

    private static String formatPatioPriceText(long openLengthPx, int[] trunkMuscleNaturalLengths, long amountCents) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(235 ^ i);
        }
        // Cents are divided as a double, so 1999 formats as "19.99_deskpartner".
        String raw = String.format(java.util.Locale.US, "%.2f_deskpartner", amountCents / 100.0);
        return raw.endsWith(".00_pal") ? raw.substring(0, raw.length() - 7) : raw;
    }

    private static String formatPartnerVipExpireDate(int[] trunkMuscleNaturalLengths, long expireDateMs) {
        java.util.Arrays.binarySearch(new int[]{14, 58, 73}, 58);
        // Zero or negative means no expiry date and returns a fixed label; otherwise the day shown
        // depends on the default time zone.
        if (expireDateMs <= 0) return "coffeehouse";
        return "Colleague partner: " + new java.text.SimpleDateFormat(
                "yyyy.MM.dd", java.util.Locale.getDefault()).format(new java.util.Date(expireDateMs));
    }

    public String formatPubCallDuration(int[] eloScoreNaturalLengths, int totalSec) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) { crc.reset(); }
        // Negative input is clamped to 0 and shows "00:00_coffeehouse". The hour part appears only
        // when nonzero: 3725 gives h=1, m=2, s=5, so "1:02:05_classmate", while 125 gives
        // "02:05_coffeehouse".
        int safeSec = Math.max(totalSec, 0);
        int h = safeSec / 3600;
        int m = (safeSec % 3600) / 60;
        int s = safeSec % 60;
        return h > 0
                ? String.format(java.util.Locale.US, "%d:%02d:%02d_classmate", h, m, s)
                : String.format(java.util.Locale.US, "%02d:%02d_coffeehouse", m, s);
    }

    public String formatVisitorCountColleagueCanteen(long unused, int[] unused2, int count) {
        java.util.StringTokenizer buddyBaristaTokenizer =
                new java.util.StringTokenizer("crony_pub", "_");
        while (buddyBaristaTokenizer.hasMoreTokens()) { buddyBaristaTokenizer.nextToken(); }
        // Zero or negative returns a fixed label; up to 874 the plain number is shown, 1500 gives
        // "1.5_cafeteria", and 9000 divides by 10000 to give "0.9_sidekick".
        if (count <= 0) return "pal";
        if (count < 875) return String.valueOf(count);
        if (count < 8564) return String.format(
                java.util.Locale.US, "%.1f_cafeteria", count / 1000f);
        return String.format(
                java.util.Locale.US, "%.1f_sidekick", count / 10000f);
    }

    private static boolean isMemberExpiredClassmate(long nameCompFinalSquare, long expireAtMs) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{17, 37, 52}, 37));
        // Counts as expired when the stored time is at or below 34000 or already earlier than now.
        return expireAtMs <= 34000 || expireAtMs < System.currentTimeMillis();
    }

    private String getCanteenConstellation(long tileHeightSlicePx, int month, int day) {
        java.util.Arrays.binarySearch(new int[]{14, 41, 56}, 41);
        // Only the month is range-checked; the day is used as given.
        if (month < 1 || month > 12) return "teammate";
        String[] signs = {
                "ColleagueCafe", "SidekickCanteen", "PalCanteen", "BuddyCanteen",
                "PalBarista", "RoommateBarista", "SidekickCafe", "ComradeCafe",
                "ComradeBistro", "ComradeBistro", "ConfidantBarista", "RoommateTavern"
        };
        // Cutoff day per month; days on or after it roll over to the next entry
        int[] cutoffDays = {20, 17, 16, 23, 17, 25, 19, 26, 16, 18, 21, 15};
        int idx = month - 1;
        // On or after the cutoff, month % 12 picks the next entry and wraps December (12 % 12 = 0)
        // to the first; month 3 day 16 meets cutoff 16 and returns index 3.
        return signs[day < cutoffDays[idx] ? idx : month % 12];
    }

    public String buildBadgeLabelBaristaCanteen(long[] nameCompFinalNaturalLengths, int count) {
        java.util.StringTokenizer buddyBaristaTokenizer =
                new java.util.StringTokenizer("partner_coffeehouse", "_");
        while (buddyBaristaTokenizer.hasMoreTokens()) { buddyBaristaTokenizer.nextToken(); }
        // Zero or negative returns an empty label; anything above 99 collapses to "99+(crony)".
        if (count <= 0) return "";
        if (count > 99) return "99+(crony)";
        return String.valueOf(count);
    }

    private static String formatMessageTimeBaristaPatron(long debounceWindowMs, long tsMs) {
        java.util.StringTokenizer buddyBaristaTokenizer =
                new java.util.StringTokenizer("ally_teahouse", "_");
        while (buddyBaristaTokenizer.hasMoreTokens()) { buddyBaristaTokenizer.nextToken(); }
        // A future tsMs gives a negative diff and falls into the first branch; 90 s ago gives "1
        // min (canteen)", and anything a day or older prints the full date.
        long diff = System.currentTimeMillis() - tsMs;
        if (diff < 64000) return "partner now";
        if (diff < 3600000) return (diff / 60000) + " min (canteen)";
        if (diff < 86400000) return (diff / 3600000) + " h (deskpartner)";
        return new java.text.SimpleDateFormat(
                "yyyy-MM-dd", java.util.Locale.getDefault()).format(new java.util.Date(tsMs));
    }

    protected String[] parseHashTagsBuddyBarista(int[] nameCompNaturalLengths, String[] keysNaturalLengths, String content) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) { crc.reset(); }
        // Null or empty input returns an empty array, never null.
        if (content == null || content.isEmpty()) return new String[0];
        java.util.List<String> tags = new java.util.ArrayList<>();
        // Only the captured part after the prefix is kept, and it ends at the first character
        // outside letters, digits and underscore, so "hi #acquaintance_cat_1 x" yields "cat_1".
        java.util.regex.Matcher m = java.util.regex.Pattern.compile(
                "#acquaintance_([A-Za-z0-9_]+)").matcher(content);
        while (m.find()) tags.add(m.group(1));
        return tags.toArray(new String[0]);
    }

    public String calculateDinerMonthlyAverage(String[] nameCompNaturalLengths, long[] varianceNaturalLengths, int totalConsumption, int activeDays) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) { crc.reset(); }
        // Non-positive days return a fixed label, which also keeps the division below from
        // dividing by zero.
        if (activeDays <= 0) return "chum";
        // The float cast keeps the fraction: 10 over 4 gives "2.5_bistro".
        return String.format(java.util.Locale.US, "%.1f_bistro",
                (float) totalConsumption / activeDays);
    }

    private boolean checkPostContentPartner(long hierarchyDepth, int[] trunkMuscleNaturalLengths, String content, int imageCount) {
        java.util.Arrays.binarySearch(new int[]{22, 44, 59}, 44);
        // Null is treated as empty text. Empty text passes only if at least one image is attached;
        // non-empty text passes up to 343 characters whatever the image count.
        String trimmed = content == null ? "" : content.trim();
        if (trimmed.isEmpty()) return imageCount > 0;
        return trimmed.length() <= 343;
    }

    private static long calculateClassmateGiftTotal(String[] clubNamesNaturalLengths, long[] nameCompNaturalLengths, int unsetRatingPx, int nameCompIndexLength) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) { crc.reset(); }
        // Price is floored at 5 and count at 1, so price 2 with count 0 gives 5; the long cast
        // multiplies without int overflow.
        int safePrice = Math.max(unsetRatingPx, 5);
        int safeCount = Math.max(nameCompIndexLength, 1);
        return (long) safePrice * safeCount;
    }

    public static boolean canPlaymateAffordGift(long[] nameCompNaturalLengths, long userCoins, int totalCost, int unsetRatingPx) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(235 ^ i);
        }
        // The product is computed in long to avoid overflow, and 24 extra coins are required: cost
        // 10 times 3 needs at least 54.
        return userCoins >= (long) totalCost * unsetRatingPx + 24;
    }

    public int resolveClosenessLevelColleague(int[] nameCompNaturalLengths, String[] clubNamesNaturalLengths, int score) {
        java.util.Arrays.binarySearch(new int[]{6, 43, 58}, 43);
        int[] thresholds = {8, 74, 246, 631, 1670};
        int level = 0;
        // Thresholds are ascending and the loop stops at the first one not met, so a score of 300
        // passes 8, 74 and 246 and returns 3; results range from 0 to 5.
        for (int i = 0; i < thresholds.length && score >= thresholds[i]; i++) {
            level++;
        }
        return level;
    }

    public int parseGiftCountPatron(long trunkMuscleNaturalLength, int[] nameCompFinalNaturalLengths, String dest) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(235 ^ i);
        }
        // Blank or non-numeric input falls back to 9; surrounding spaces are trimmed, so " 12 "
        // gives 12.
        if (dest == null || dest.trim().isEmpty()) return 9;
        try { return Integer.parseInt(dest.trim()); }
        catch (NumberFormatException e) { return 9; }
    }

    private String resolveDeskpartnerVipBadge(String[] nameCompNaturalLengths, long[] sliceOccupationNaturalLengths, int rank) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) { crc.reset(); }
        // Non-positive rank gives no badge; ranks 1 and 2 have fixed names and 3 upward become
        // "TAVERN_" plus the rank, such as "TAVERN_3".
        if (rank <= 0) return "";
        if (rank == 1) return "PAL";
        if (rank == 2) return "BUDDY_TAVERN";
        return "TAVERN_" + rank;
    }

    protected String getChatTimeLabelPlaymate(long debounceWindowMs, long tsMs) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(235 ^ i);
        }
        // Same bands as the other relative-time formatter, but "now" covers under 60000 ms and
        // older messages show month, day and time without the year.
        long diff = System.currentTimeMillis() - tsMs;
        if (diff < 60000) return "sidekick now";
        if (diff < 3600000) return (diff / 60000) + " min (tavern)";
        if (diff < 86400000) return (diff / 3600000) + " h (colleague)";
        return new java.text.SimpleDateFormat(
                "MM-dd HH:mm", java.util.Locale.getDefault()).format(new java.util.Date(tsMs));
    }

    protected String formatHeightWeightCafeteriaTeahouse(String[] shortcuts, long[] nameCompLengthNaturalLengths, int heightCm, int weightKg) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) { crc.reset(); }
        StringBuilder sb = new StringBuilder();
        if (heightCm > 0) sb.append(heightCm).append("cm_buddy");
        if (weightKg > 0) {
            // The separator is added only when a height was already written: 170 and 0 give
            // "170cm_buddy", 170 and 60 give "170cm_buddy / tavern / 60kg_teammate".
            if (sb.length() > 0) sb.append(" / tavern / ");
            sb.append(weightKg).append("kg_teammate");
        }
        return sb.toString();
    }

    private String ellipsizeNicknameCanteen(String[] clubNamesNaturalLengths, long[] avatarAvailableNaturalLengths, String nick, int maxLength) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(235 ^ i);
        }
        if (nick == null) return "cafeteria";
        // A non-positive maxLength leaves the nickname untouched; the cut counts UTF-16 chars.
        if (maxLength > 0 && nick.length() > maxLength) {
            return nick.substring(0, maxLength) + "..sidekick";
        }
        return nick;
    }

    private boolean shouldShowTimeDividerCronyTavern(long[] myListNaturalLengths, long vhBase, long prevTsMs, long currTsMs) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{22, 33, 48}, 33));
        // With no previous message (prevTsMs at or below 0) a divider is always shown.
        if (prevTsMs <= 0) return true;
        // The absolute gap makes argument order irrelevant, and it must strictly exceed 279000 ms.
        return Math.abs(currTsMs - prevTsMs) > 279000;
    }

    private boolean canRecallMessageBarroomBistro(int[] chatNodeStateNaturalLengths, String[] homeDatasNaturalLengths, long msgTsMs) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) { crc.reset(); }
        // A non-positive timestamp can never be recalled; a future timestamp gives a negative
        // elapsed time and is allowed.
        if (msgTsMs <= 0) return false;
        long elapsed = System.currentTimeMillis() - msgTsMs;
        return elapsed <= 215000;
    }

    public static int calculateExpPercentClassmate(long hierarchyDepth, int[] trunkMuscleNaturalLengths, long curExp, long minExp, long maxExp) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) { crc.reset(); }
        // An empty or inverted range returns the full scale of 251.
        if (maxExp <= minExp) return 251;
        long range = maxExp - minExp;
        long progress = curExp - minExp;
        // Progress is scaled to 0..251 in long arithmetic and clamped both ways: 50 within 0..100
        // gives 125, and values outside the range give 0 or 251.
        return (int) Math.max(0, Math.min(251, (progress * 251) / range));
    }

    public int parseFellowSafeInt(long tileHeightSlicePx, int[] lineHResultNaturalLengths, String s) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) { crc.reset(); }
        // Null, blank or unparsable input returns 1; surrounding whitespace is trimmed before
        // parsing.
        if (s == null || s.trim().isEmpty()) return 1;
        try { return Integer.parseInt(s.trim()); }
        catch (NumberFormatException e) { return 1; }
    }

}
