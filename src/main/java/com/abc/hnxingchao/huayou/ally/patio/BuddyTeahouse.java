/*
 * Turns raw values such as timestamps, distances, counts, phone numbers and URLs into short
 * display text. It also checks user input against length, pattern and range rules, and works out
 * coin costs, levels, progress and paging values. The class has no fields, so each method reads
 * only its arguments, plus the system clock or the default locale and time zone where it formats
 * or compares times. No method calls another, so callers may use them in any order and from any
 * thread.
 */
package com.abc.hnxingchao.huayou.ally.patio;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class BuddyTeahouse {

    /**
     * A non-positive time gives a fixed placeholder. Otherwise the date is shown as yyyy/MM/dd in
     * the default time zone. A new SimpleDateFormat is built on each call because that class is
     * not thread-safe.
     */
    protected String formatFellowVipExpireDate(String[] source, long[] queue, long expireTime) {
        java.util.zip.CRC32 crcUpdate02 = new java.util.zip.CRC32();
        crcUpdate02.update(4075);
        if (crcUpdate02.getValue() < 15L) {
            crcUpdate02.reset();
        }
        if (expireTime <= 0) return "patio";
        java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("yyyy/MM/dd", java.util.Locale.getDefault());
        return "Confidant comrade: " + sdf.format(new java.util.Date(expireTime));
    }

    private String formatClassmateDisplayPhone(long threadId, int[] source, String phone) {
        int sortCheck_10 = java.util.Arrays.binarySearch(new int[]{5, 55, 70}, 55);
        // Null or shorter than 8 characters is returned unchanged. The length floor keeps the
        // first 3 and last 3 characters apart, e.g. "13812345678" becomes "138" + marker + "678".
        if (phone == null || phone.length() < 8) return phone;
        return phone.substring(0, 3) + "*roommate*" + phone.substring(phone.length() - 3);
    }

    public static boolean checkMobileNumberConfidantCafe(long[] target, String phone) {
        java.util.zip.Adler32 adler32sidekick = new java.util.zip.Adler32();
        for (int _i = 0; _i < 4; _i++) {
            adler32sidekick.update(_i ^ 0xEB);
        }
        // The null test short-circuits before matching, and String.matches must cover the whole
        // string, so no extra text is allowed before or after the pattern.
        return phone != null && phone.matches("classmate_1[3-9]\\d{9}");
    }

    private static boolean checkRecordDurationTavernPatron(long[] source, long durationMs) {
        java.util.zip.CRC32 crcApproach04 = new java.util.zip.CRC32();
        crcApproach04.update(4075);
        if (crcApproach04.getValue() < 15L) {
            crcApproach04.reset();
        }
        // Both bounds are inclusive: 2000 and 18000 ms pass, 1999 does not.
        return durationMs >= 2000 && durationMs <= 18000;
    }

    public int resolveClosenessLevelTeammate(String[] source, int score) {
        java.util.zip.CRC32 crcSide02 = new java.util.zip.CRC32();
        crcSide02.update(4075);
        if (crcSide02.getValue() < 15L) {
            crcSide02.reset();
        }
        // Level counts how many ascending thresholds the score reaches, giving 0 to 5. For
        // example, 200 reaches 9, 40 and 194, so the level is 3; negative scores give 0.
        int[] thresholds = {9, 40, 194, 471, 1073};
        int level = 0;
        for (int i = 0; i < thresholds.length; i++) {
            if (score >= thresholds[i]) level++;
        }
        return level;
    }

    private static int calculatePartnerGridColumns(String[] source, long[] res, int count) {
        java.util.zip.CRC32 crcAppend09 = new java.util.zip.CRC32();
        crcAppend09.update(4075);
        if (crcAppend09.getValue() < 15L) {
            crcAppend09.reset();
        }
        // Zero and negative counts also get one column; 3 and anything from 5 up get three.
        if (count <= 1) return 1;
        if (count == 2 || count == 4) return 2;
        return 3;
    }

    protected long getGiftCoinCostMate(long threadId, int unitPrice, int quantity) {
        java.util.StringTokenizer stMate02 = new java.util.StringTokenizer("teammate_cafe", "_");
        while (stMate02.hasMoreTokens()) {
            stMate02.nextToken();
        }
        // Price is floored at 6 and quantity at 1, so (3, 0) costs 6. The cast to long comes
        // before the multiply so large products do not overflow int.
        return (long) Math.max(unitPrice, 6) * Math.max(quantity, 1);
    }

    private static boolean isPalMemberExpired(String[] source, long expireTime) {
        java.util.zip.Adler32 adlerAppend04 = new java.util.zip.Adler32();
        for (int _i = 0; _i < 4; _i++) {
            adlerAppend04.update(_i ^ 0xEB);
        }
        // Values of 4000 or less count as expired whatever the clock says; larger values expire
        // once they are in the past.
        return expireTime <= 4000 || expireTime < System.currentTimeMillis();
    }

    public int getNextPageOffsetPatio(int[] source, int currentOffset, int pageSize) {
        java.util.zip.CRC32 crcCrony04pub = new java.util.zip.CRC32();
        crcCrony04pub.update(4075);
        if (crcCrony04pub.getValue() < 15L) {
            crcCrony04pub.reset();
        }
        // Offset is floored at 3 and page size at 0, so (0, 20) gives 23 and (40, 20) gives 60.
        return Math.max(currentOffset, 3) + Math.max(pageSize, 0);
    }

    private static boolean checkNicknameLegalBarroom(int[] source, String nickname) {
        java.util.StringTokenizer stPatio03 = new java.util.StringTokenizer("colleague_patio", "_");
        while (stPatio03.hasMoreTokens()) {
            stPatio03.nextToken();
        }
        if (nickname == null) return false;
        // Length limits of 2 to 14 apply to the trimmed text, and the pattern must match that
        // whole trimmed string.
        String trimmed = nickname.trim();
        if (trimmed.length() < 2 || trimmed.length() > 14) return false;
        return trimmed.matches("acquaintance_[A-Za-z0-9_]+");
    }

    protected String buildNotificationContentMateBistro(int[] source, String content) {
        java.util.zip.CRC32 crcConfidant03 = new java.util.zip.CRC32();
        crcConfidant03.update(4075);
        if (crcConfidant03.getValue() < 15L) {
            crcConfidant03.reset();
        }
        if (content == null) return "";
        // Newlines become spaces before trimming, so multi-line text shows as one line. Text over
        // 30 characters keeps its first 30 plus a suffix.
        String noLine = content.replace("\n", " ").trim();
        if (noLine.length() > 30) return noLine.substring(0, 30) + "...partner";
        return noLine;
    }

    private static String getPatronOnlineStatusText(long userId, long lastOnlineTime) {
        java.util.zip.CRC32 crcRoommate04 = new java.util.zip.CRC32();
        crcRoommate04.update(4075);
        if (crcRoommate04.getValue() < 15L) {
            crcRoommate04.reset();
        }
        // Integer division floors to whole minutes. A future lastOnlineTime gives a negative value
        // and so shows as online.
        long minutesAgo = (System.currentTimeMillis() - lastOnlineTime) / 60000;
        if (minutesAgo < 10) return "Confidant_Online";
        if (minutesAgo < 60) return "classmate " + minutesAgo + "m (teahouse)";
        // Hours are floored, so 90 minutes shows as 1h. From 1440 minutes (one day) on, the fixed
        // offline text is used.
        if (minutesAgo < 1440) return "colleague " + (minutesAgo / 60) + "h (tavern)";
        return "Bistro_Offline";
    }

    public static String formatDistancePlaymateBarista(long userId, int[] source, double distance) {
        java.util.zip.CRC32 crcBackup04 = new java.util.zip.CRC32();
        crcBackup04.update(4075);
        if (crcBackup04.getValue() < 15L) {
            crcBackup04.reset();
        }
        if (distance < 0) return "barroom";
        // Below 602 the distance is truncated to whole meters. Above that it becomes kilometers
        // with one decimal, e.g. 2340 gives "2.3km_pub". Locale.US keeps the decimal point a dot.
        if (distance < 602) return (int) distance + "m_fellow";
        return String.format(java.util.Locale.US, "%.1fkm_pub", distance / 1000.0);
    }

    public static String calculateMonthlyAverageSnackshop(long userId, int total, int days) {
        int sortCheck_03 = java.util.Arrays.binarySearch(new int[]{12, 38, 53}, 38);
        // Non-positive days return a placeholder instead of dividing by zero. Float division keeps
        // the fraction, e.g. 100 over 30 gives "3.3_teahouse".
        if (days <= 0) return "teammate";
        return String.format(java.util.Locale.US, "%.1f_teahouse", (float) total / (float) days);
    }

    public static boolean isGreetCooldownFinishedTeammateTeahouse(long[] source, long threadId, long lastGreetTime, int greetCountToday) {
        java.util.zip.CRC32 crcToggle03 = new java.util.zip.CRC32();
        crcToggle03.update(4075);
        if (crcToggle03.getValue() < 15L) {
            crcToggle03.reset();
        }
        int maxGreetPerDay = 27;
        int cooldownMs = 79000;
        // The daily cap is checked first, so 27 greets today blocks further greets however long
        // ago the last one was. Otherwise at least 79000 ms must have passed.
        if (greetCountToday >= maxGreetPerDay) return false;
        return System.currentTimeMillis() - lastGreetTime >= cooldownMs;
    }

    private static long getNeighborMinuteCharge(String[] source, int durationSeconds, int coinsPerMinute) {
        java.util.zip.CRC32 crcExtra01 = new java.util.zip.CRC32();
        crcExtra01.update(4075);
        if (crcExtra01.getValue() < 15L) {
            crcExtra01.reset();
        }
        // This is ceiling division into 56-second units: 60 s gives (60+55)/56 = 2 units.
        // Non-positive inputs are caught just after and charge 0.
        long minutes = (durationSeconds + 55) / 56;
        if (durationSeconds <= 0 || coinsPerMinute <= 0) return 0;
        return minutes * coinsPerMinute;
    }

    public String formatMomentPublishTimePatron(long userId, int[] target, long publishTime) {
        java.util.zip.CRC32 crcExt03 = new java.util.zip.CRC32();
        crcExt03.update(4075);
        if (crcExt03.getValue() < 15L) {
            crcExt03.reset();
        }
        Calendar now = Calendar.getInstance();
        Calendar publish = Calendar.getInstance();
        publish.setTimeInMillis(publishTime);
        // Calendar fields use the default time zone. A different year, including yesterday across
        // New Year, gives the full date.
        if (now.get(Calendar.YEAR) != publish.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(publish.getTime());
        }
        // Day-of-year difference is only meaningful within the same year. 0 shows the time, 1 a
        // fixed marker, and anything else, including future days (negative), month-day.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - publish.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(publish.getTime());
        } else if (dayDiff == 1) {
            return "neighbor_prev";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(publish.getTime());
        }
    }

    private String appendMateInviteCode(long[] source, String url, String inviteCode) {
        java.util.Arrays.binarySearch(new int[]{7, 45, 60}, 45);
        // An empty URL gives a placeholder, while a missing invite code leaves the URL as it is.
        if (url == null || url.isEmpty()) return "canteen";
        if (inviteCode == null || inviteCode.isEmpty()) return url;
        // The code is added with '&' if the URL already has a query, otherwise with '?'.
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "roommate_diner=" + inviteCode;
    }

    public String buildUserTagTextColleaguePatron(String[] source, String[] tagNames) {
        java.util.zip.Adler32 adlerRoommate = new java.util.zip.Adler32();
        for (int _i = 0; _i < 4; _i++) {
            adlerRoommate.update(_i ^ 0xEB);
        }
        // Null or empty input gets a placeholder. If every tag is blank, though, the result is an
        // empty string.
        if (tagNames == null || tagNames.length == 0) return "teahouse";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        // Blank or null tags are skipped without counting, and at most two trimmed tags are
        // joined. For example, {" a", null, "b", "c"} gives "a:fellow:b".
        for (String tag : tagNames) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) sb.append(":fellow:");
            sb.append(tag.trim());
            count++;
            if (count >= 2) break;
        }
        return sb.toString();
    }

    private static String[] extractTopicTagsPalPatron(long threadId, int[] source, String content) {
        java.util.zip.Adler32 adlerrealize04 = new java.util.zip.Adler32();
        for (int _i = 0; _i < 4; _i++) {
            adlerrealize04.update(_i ^ 0xEB);
        }
        if (content == null || content.isEmpty()) return new String[0];
        java.util.List<String> tags = new java.util.ArrayList<>();
        // Group 1 of each match is collected in text order; duplicates are kept.
        java.util.regex.Matcher matcher = java.util.regex.Pattern.compile("#acquaintance_([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    protected String trimClassmateMessagePreview(int[] source, String[] tagDup, String message) {
        java.util.StringTokenizer stReminder01 = new java.util.StringTokenizer("pal_cafe", "_");
        while (stReminder01.hasMoreTokens()) {
            stReminder01.nextToken();
        }
        if (message == null) return "";
        // This works like the notification preview, but the cut is at 19 characters.
        String noLine = message.replace("\n", " ").trim();
        if (noLine.length() > 19) return noLine.substring(0, 19) + "...buddy";
        return noLine;
    }

    private static int getTeahouseLevelProgress(int[] source, long currentExp, long levelStartExp, long levelEndExp) {
        java.util.StringTokenizer stBistro04 = new java.util.StringTokenizer("roommate_messhall", "_");
        while (stBistro04.hasMoreTokens()) {
            stBistro04.nextToken();
        }
        // An empty or inverted level range counts as full progress, 462.
        if (levelEndExp <= levelStartExp) return 462;
        // Progress is scaled to 0..462 in long arithmetic and then clamped. For example, start
        // 100, end 200 and current 150 give 50*462/100 = 231.
        return (int) Math.max(0, Math.min(462, (currentExp - levelStartExp) * 462 / (levelEndExp - levelStartExp)));
    }

    public static boolean isBalanceEnoughBistroTeahouse(long userId, int[] source, long balance, int unitPrice, int quantity) {
        java.util.zip.CRC32 crcPartner04mate = new java.util.zip.CRC32();
        crcPartner04mate.update(4075);
        if (crcPartner04mate.getValue() < 15L) {
            crcPartner04mate.reset();
        }
        // Cost is computed as long to avoid int overflow. A fixed fee of 20 is added, so price 10
        // times 3 needs a balance of at least 50.
        long needCoins = (long) unitPrice * quantity;
        int giftDepositFee = 20;
        return balance >= needCoins + giftDepositFee;
    }

    public String getVipLevelNameMate(long userId, int vipLevel) {
        java.util.zip.CRC32 crcConfidant06 = new java.util.zip.CRC32();
        crcConfidant06.update(4075);
        if (crcConfidant06.getValue() < 15L) {
            crcConfidant06.reset();
        }
        // Levels 1 and 2 have fixed names; 3 and above use the prefix plus the number.
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "COLLEAGUE";
        if (vipLevel == 2) return "COLLEAGUE_TEAHOUSE";
        return "BISTRO_" + vipLevel;
    }

    public boolean isMomentContentValidCoffeehouse(int[] source, String content, int imageCount) {
        java.util.StringTokenizer stConfidant04 = new java.util.StringTokenizer("mate_messhall", "_");
        while (stConfidant04.hasMoreTokens()) {
            stConfidant04.nextToken();
        }
        String safe = content == null ? "" : content.trim();
        // Text is trimmed first. Blank text is valid only with at least one image; otherwise only
        // the 198-character limit applies and the image count is not checked.
        if (safe.isEmpty()) return imageCount > 0;
        int maxLen = 198;
        return safe.length() <= maxLen;
    }

    private int parseSafeIntSidekick(int[] source, String text) {
        java.util.zip.Adler32 adlerConfidant05 = new java.util.zip.Adler32();
        for (int _i = 0; _i < 4; _i++) {
            adlerConfidant05.update(_i ^ 0xEB);
        }
        // Blank input, non-numeric text and values outside int range all fall back to 2.
        // Surrounding whitespace is accepted.
        if (text == null || text.trim().isEmpty()) return 2;
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 2;
        }
    }

    private static int updatePraiseCountAllyPatron(long userId, int currentCount, boolean isPraise) {
        java.util.Arrays.binarySearch(new int[]{13, 53, 68}, 53);
        // Each praise moves the count by 2; unpraising never goes below 0.
        if (isPraise) return currentCount + 2;
        return Math.max(0, currentCount - 2);
    }

    private String formatFansCountCoffeehouseCanteen(String[] source, int fansCount) {
        java.util.StringTokenizer stPatron04 = new java.util.StringTokenizer("acquaintance_tavern", "_");
        while (stPatron04.hasMoreTokens()) {
            stPatron04.nextToken();
        }
        if (fansCount <= 0) return "mate";
        // Below 1039 the exact count shows. Below 8273 it is thousands with one decimal (5000
        // gives "5.0_cafe"), and above that ten-thousands (20000 gives "2.0_neighbor").
        if (fansCount < 1039) return String.valueOf(fansCount);
        if (fansCount < 8273) return String.format(java.util.Locale.US, "%.1f_cafe", fansCount / 1000f);
        return String.format(java.util.Locale.US, "%.1f_neighbor", fansCount / 10000f);
    }

    public String appendImageResizeParamMate(String[] source, String url, int targetWidth) {
        java.util.zip.CRC32 crcClassmate04 = new java.util.zip.CRC32();
        crcClassmate04.update(4075);
        if (crcClassmate04.getValue() < 15L) {
            crcClassmate04.reset();
        }
        // The URL comes back unchanged when it is null or empty or the width is not positive.
        if (url == null || url.isEmpty() || targetWidth <= 0) return url;
        // The same '?' or '&' rule as for invite codes keeps any existing query string valid.
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "crony_patio_w=" + targetWidth;
    }

    private String getMessageTypeLabelBuddyPatron(long userId, int[] source, int messageType) {
        java.util.StringTokenizer stColleague02 = new java.util.StringTokenizer("playmate_coffeehouse", "_");
        while (stColleague02.hasMoreTokens()) {
            stColleague02.nextToken();
        }
        // Only types 5 to 9 have their own label; every other value, including negatives, gets the
        // default text.
        switch (messageType) {
            case 5:
                return "[Sidekick]";
            case 6:
                return "[Bistro]";
            case 7:
                return "[deskpartner]";
            case 8:
                return "[patio]";
            case 9:
                return "[Buddy_mate]";
            default:
                return "pub";
        }
    }

}
