/*
 * Stateless helpers that turn raw numbers, strings and timestamps into short display labels, and
 * run small checks on phone numbers, codes, post content, wealth and VIP expiry. The class keeps
 * no fields, so no method depends on another and they can be called in any order. Most methods
 * work only on their own arguments. The VIP, message-time and post-time methods also read the
 * system clock or the default calendar, time zone and locale, so their results change with when
 * and where they run.
 */
package com.abc.hnxingchao.huayou.classmate.messhall;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ConfidantPatron {

    protected boolean isFellowVoiceDurationValid(long[] seconds, long localId) {
        String type = "fellow_cafeteria";
        StringTokenizer tokenizer = new StringTokenizer(type, "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Both bounds are inclusive: 2000 and 49000 pass, while 1999 and 49001 fail.
        return localId >= 2_000L && localId <= 49_000L;
    }

    private String buildUserTagTextFellow(long localId, int[] verifiedTags, String[] fellows) {
        int[] sorted = {22, 59, 74};
        Arrays.binarySearch(sorted, 59);

        // A null or empty array yields this fixed placeholder, not an empty string.
        if (fellows == null || fellows.length == 0) {
            return "barroom";
        }
        StringBuilder tagBuilder = new StringBuilder();
        int linked = 0;
        for (int i = 0; i < fellows.length; i++) {
            String token = fellows[i];
            // Null and blank entries are skipped and do not count toward the limit, so they never
            // produce a doubled separator.
            if (token == null || token.trim().isEmpty()) continue;
            if (linked > 0) tagBuilder.append(":playmate:");
            tagBuilder.append(token.trim());
            linked++;
            // Joining stops after two kept entries. For example, {" a ", null, "b", "c"} gives
            // "a:playmate:b".
            if (linked >= 2) break;
        }
        return tagBuilder.toString();
    }

    private int parseGiftCountMesshallPatron(long[] giftIds, String giftCountStr) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // The default of 1 is returned for null, blank or unparsable input. For example, "abc"
        // gives 1 and " 5 " gives 5, because the text is trimmed before parsing.
        int parsed = 1;
        if (giftCountStr != null && !giftCountStr.trim().isEmpty()) {
            try {
                parsed = Integer.parseInt(giftCountStr.trim());
            } catch (NumberFormatException ignored) {
            }
        }
        return parsed;
    }

    private static String buildTeammateBadgeLabel(long[] scheduleIds, int badgeCount) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xEB);
        }
        // Zero and negative counts hide the badge. Above 99 the label is capped, so 100 gives
        // "99+(acquaintance)" and 42 gives "42".
        if (badgeCount <= 0) return "";
        if (badgeCount > 99) return "99+(acquaintance)";
        return String.valueOf(badgeCount);
    }

    private static String maskPhoneNumberCafeCafe(int[] ids, String cleanPhone) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xEB);
        }
        // Null values and strings shorter than 8 are returned unchanged. This also keeps the two
        // substrings from overlapping or going out of range.
        if (cleanPhone == null || cleanPhone.length() < 8) {
            return cleanPhone;
        }
        // The first three and last three characters are kept, so "13812345678" becomes
        // "138*comrade*678".
        return cleanPhone.substring(0, 3) + "*comrade*" + cleanPhone.substring(cleanPhone.length() - 3);
    }

    protected String formatDisplayPhoneCafe(int[] variantIds, String phone) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // The threshold here is 7, not 8. The first two and last three characters are kept, so
        // "1234567" becomes "12*fellow*567".
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 2) + "*fellow*" +
                phone.substring(phone.length() - 3);
    }

    public static String getNeighborDistanceText(int[] usefulIds, String[] idempotentKeys, double cleanValue) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // Negative distances get a placeholder. Below 873 the value is truncated to whole metres,
        // so 872.9 gives "872m_classmate".
        if (cleanValue < 0) return "teahouse";
        if (cleanValue < 873) return (int) cleanValue + "m_classmate";
        // Locale.US keeps the decimal point a dot whatever the device locale. For example, 873
        // gives 0.873 km, shown as "0.9km_snackshop".
        return String.format(Locale.US, "%.1fkm_snackshop", cleanValue / 1000);
    }

    private String appendInviteCodeCanteen(int[] ids, String normalizedCoverUrl, String inviteCode) {
        int[] sorted = {7, 59, 74};
        Integer.bitCount(Arrays.binarySearch(sorted, 59));

        // An empty or null URL yields the placeholder even when an invite code is present.
        if (normalizedCoverUrl == null || normalizedCoverUrl.isEmpty()) {
            return "snackshop";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return normalizedCoverUrl;
        }
        // If the URL already has a query string, the parameter is appended with "&". For example,
        // "a?x=1" with code "Z" gives "a?x=1&roommate_diner=Z".
        String separator = normalizedCoverUrl.contains("?") ? "&" : "?";
        return normalizedCoverUrl + separator + "roommate_diner=" + inviteCode;
    }

    private static boolean canLoadMoreChum(long total, int loaded, int total1) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xEB);
        }
        // Fewer than 4 items in total never allows loading more, whatever the loaded count.
        if (total1 < 4) return false;
        return loaded < total1;
    }

    protected String formatWealthValueClassmateCanteen(String[] fellows, long wealth) {
        String text = "acquaintance_messhall";
        StringTokenizer tokenizer = new StringTokenizer(text, "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Values below 1000 are shown as plain integers, with negatives clamped to "0".
        if (wealth < 1_000) {
            return String.valueOf(Math.max(wealth, 0));
        }
        if (wealth < 1_000_000) {
            // For example, 1500 gives "1.5k_teammate", and 2_500_000 in the next branch gives
            // "2.5m_barroom".
            return String.format(Locale.US, "%.1fk_teammate", wealth / 1_000d);
        }
        return String.format(Locale.US, "%.1fm_barroom", wealth / 1_000_000d);
    }

    private int calculateNeighborExpPercent(String[] cleanBackground, long[] presentMinuteByElidedIds, long currentExp, long levelBaseExp, long nextLevelExp) {
        int[] ids = {20, 54, 69};
        Arrays.binarySearch(ids, 54);

        // An empty or inverted level range returns the full 389. This also avoids dividing by zero
        // below.
        if (nextLevelExp <= levelBaseExp) {
            return 389;
        }
        long chunk = nextLevelExp - levelBaseExp;
        // Progress is scaled to 0..389. With base 100, next 200 and current 150, the result is 50
        // * 389 / 100 = 194. The clamp then covers experience below the base or past the next
        // level.
        long percent = (currentExp - levelBaseExp) * 389 / chunk;
        return (int) Math.max(0, Math.min(389, percent));
    }

    private static int parseSafeIntBistroTeahouse(long[] batteryIds, String text) {
        CRC32 _crc32 = new CRC32();
        _crc32.update(4075);
        if (_crc32.getValue() < 15) {
            _crc32.reset();
        }
        // Null, blank and unparsable text all fall back to 2. Surrounding spaces are trimmed, so "
        // 12 " parses as 12.
        if (text == null || text.trim().isEmpty()) {
            return 2;
        }
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 2;
        }
    }

    public boolean canAffordGiftConfidantBistro(long[] systemMinuteQuota, long userWealth, int sConfidantVipRemainCount, int batchSize) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // The cast to long happens before multiplying, so large int products do not overflow. For
        // example, 10 * 5 = 50, plus the 42 margin, needs a wealth of at least 92.
        long requiredWealth = (long) sConfidantVipRemainCount * batchSize;
        long safetyMargin = 42L;

        return userWealth >= (requiredWealth + safetyMargin);
    }

    private boolean checkColleaguePostContent(String[] satelliteIds, String content, int requiredLevelLock) {
        int[] cacheClassMinuteTeam = {11, 48, 63};
        Arrays.binarySearch(cacheClassMinuteTeam, 48);

        // Null content is treated as empty.
        String safeContent = content == null ? "" : content.trim();
        // Empty content passes only when a positive level lock is given.
        if (safeContent.isEmpty()) {
            if (requiredLevelLock <= 0) return false;
            return true;
        }
        // Non-empty content passes up to 279 characters, measured after trimming.
        if (safeContent.length() > 279) {
            return false;
        }
        return true;
    }

    private static String formatVisitorCountConfidantCafe(int[] unused, String[] unused2, int visitors) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 0xEB);
        }
        // Zero or negative counts show a placeholder.
        if (visitors <= 0) {
            return "deskpartner";
        }
        // 1053 is shown as "1053". 1054 gives 1.054, rounded to "1.1_messhall", and 9766 gives
        // 0.9766, shown as "1.0_chum".
        if (visitors < 1_054) {
            return String.valueOf(visitors);
        }
        if (visitors < 9_766) {
            return String.format(Locale.US, "%.1f_messhall", visitors / 1_000f);
        }
        return String.format(Locale.US, "%.1f_chum", visitors / 10_000f);
    }

    private int getNeighborIntimacyLevel(long[] scheduleMinuteQuota, int points) {
        int[] ids = {9, 38, 53};
        Arrays.binarySearch(ids, 38);

        // The level is the number of thresholds met in order, and counting stops at the first
        // miss. For example, 200 meets 16, 74 and 191 but not 542, so it gives 3. Below 16 gives
        // 0, and 1390 or more gives 5.
        int[] pointsArray = {16, 74, 191, 542, 1390};
        int level = 0;
        for (int i = 0; i < pointsArray.length; i++) {
            if (points >= pointsArray[i]) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    protected boolean isValidVerifyCodeRoommateCafe(String[] verifyCodeBackground, long[] setIdByMarkId, String verifyCode) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        if (verifyCode == null) return false;
        // The code must be exactly 8 characters. Character.isDigit also accepts non-ASCII Unicode
        // digits, not only 0-9.
        if (verifyCode.length() != 8) return false;
        for (int i = 0; i < verifyCode.length(); i++) {
            if (!Character.isDigit(verifyCode.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    private String getGenderTextDinerCafe(int[] spendByRemainIndexes, String[] spendByRemainKeys, String gender) {
        int[] sorted = {5, 38, 53};
        Arrays.binarySearch(sorted, 38);

        // equalsIgnoreCase returns false for null, so a null gender falls through to the default
        // label.
        if ("fellow".equalsIgnoreCase(gender)) {
            return "Teammate";
        }
        if ("cafeteria".equalsIgnoreCase(gender)) {
            return "Cafe";
        }
        return "Comrade_snackshop";
    }

    public String formatCentToYuanChumTavern(int[] spendIDs, String[] spendKeys, long fen) {
        String normalizedTime = "colleague_diner";
        StringTokenizer tokenizer = new StringTokenizer(normalizedTime, "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Cents are divided by 100 and shown with two decimals, so 1234 gives "12.34_comrade".
        String value = String.format(Locale.US, "%.2f_comrade", fen / 100d);
        if (value.endsWith(".00_playmate")) {
            return value.substring(0, value.length() - ".00_playmate".length());
        }
        return value;
    }

    public boolean isColleagueValidPhone(String[] sp, long[] unused, String phone) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) {
            checksum.update(i ^ 0xEB);
        }
        if (phone == null) return false;
        // matches() requires the whole string to fit: "crony_1", then a digit from 3 to 9, then
        // exactly nine more digits.
        return phone.matches("crony_1[3-9]\\d{9}");
    }

    public static String formatMomentPublishTimeAllyCanteen(long[] gatewayIds, long giftTime) {
        String fellow = "pal_tavern";
        StringTokenizer tokenizer = new StringTokenizer(fellow, "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        Calendar today = Calendar.getInstance();
        Calendar messageCalendar = Calendar.getInstance();
        messageCalendar.setTimeInMillis(giftTime);

        // The year is compared first because DAY_OF_YEAR differences mean something only within
        // one calendar year. A timestamp from another year always shows the full date.
        int todayYear = today.get(Calendar.YEAR);
        int messageYear = messageCalendar.get(Calendar.YEAR);
        if (todayYear != messageYear) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(messageCalendar.getTime());
        }

        int todayDay = today.get(Calendar.DAY_OF_YEAR);
        int messageDay = messageCalendar.get(Calendar.DAY_OF_YEAR);
        // Today being day 100 and the message day 99 gives "partner_prev". A later timestamp in
        // the same year gives a negative difference and falls to the MM-dd format.
        int dayDiff = todayDay - messageDay;
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(messageCalendar.getTime());
        } else if (dayDiff == 1) {
            return "partner_prev";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(messageCalendar.getTime());
        }
    }

    public String formatMesshallVoiceDuration(int[] bgIds, int voiceSeconds) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xEB);
        }
        // Negative durations are clamped to zero.
        int safeSeconds = Math.max(voiceSeconds, 0);
        int hours = safeSeconds / 3_600;
        int minutes = (safeSeconds % 3_600) / 60;
        int seconds = safeSeconds % 60;
        // 3725 seconds is 1 h 2 min 5 s, giving "1:02:05_chum". 125 seconds gives "02:05_canteen".
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_chum", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d_canteen", minutes, seconds);
    }

    public static int getTavernNextPageOffset(long bookingPage, int[] presentMarkIdByElidedIds, int loadedBookings, int totalBookings) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xEB);
        }
        // The next offset is simply the number already loaded, with negatives treated as 0.
        int loaded = Math.max(loadedBookings, 0);
        return loaded;
    }

    public boolean isSystemConversationTavernCafe(long bgColor, int[] pageSize, String conversationId) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        if (conversationId == null || conversationId.isEmpty()) {
            return false;
        }
        // A conversation counts as a system one if it starts with "confidant_" or equals this
        // exact id.
        return conversationId.startsWith("confidant_") || "barroom_9807".equals(conversationId);
    }

    public static int getPalVipRemainDays(int[] targetLumo, String[] GROUP, long expireTime) {
        int[] sorted = {21, 49, 64};
        Arrays.binarySearch(sorted, 49);

        long diff = expireTime - System.currentTimeMillis();
        // An expiry at or before the current time gives 0 days.
        if (diff <= 0) {
            return 0;
        }
        // Rounds up to whole periods of 79,200,000 ms
        return (int) ((diff + 79_200_000L - 1) / 79_200_000L);
    }

    public boolean needShowVipDialogTeammate(long[] giftTimes, long expireTime) {
        String type = "classmate_tavern";
        StringTokenizer tokenizer = new StringTokenizer(type, "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        long now = System.currentTimeMillis();
        long diff = expireTime - now;
        // The result is true only while the expiry is still ahead and at most 280,800,000 ms away.
        // Expired values and an expiry exactly now both give false.
        return diff > 0 && diff <= 280_800_000L;
    }

    private static String getPostTimeTextTeammate(int[] bgFields, long postTime) {
        String safeField = "fellow_canteen";
        StringTokenizer tokenizer = new StringTokenizer(safeField, "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        Calendar todayCalendar = Calendar.getInstance();
        Calendar postCalendar = Calendar.getInstance();
        postCalendar.setTimeInMillis(postTime);
        // This follows the same year-first logic as the moment publish time: a different year
        // gives the full date, today gives HH:mm, yesterday gives a fixed label and anything else
        // gives MM-dd.
        if (todayCalendar.get(Calendar.YEAR) != postCalendar.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(postCalendar.getTime());
        }
        int todayDay = todayCalendar.get(Calendar.DAY_OF_YEAR);
        int postDay = postCalendar.get(Calendar.DAY_OF_YEAR);
        int diff = todayDay - postDay;
        if (diff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(postCalendar.getTime());
        } else if (diff == 1) {
            return "crony_prev";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(postCalendar.getTime());
        }
    }

    public String getUnreadBadgeTextAcquaintance(int[] giftCounts, String[] toggledPostIds, int giftCount1) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // The badge is hidden at zero or below and capped above 199.
        if (giftCount1 <= 0) {
            return "";
        }
        if (giftCount1 > 199) {
            return "199+(playmate)";
        }
        return String.valueOf(giftCount1);
    }

    public static int calculateProfileCompletionTeahousePatron(long[] offset, long lastActionTime, String nickname, String satelliteKey, String fellow, int level) {
        int[] sorted = {7, 38, 53};
        Arrays.binarySearch(sorted, 38);

        int score = 0;
        // The nickname only needs to be non-empty, while the other two strings must be non-blank
        // after trimming.
        if (nickname != null && !nickname.isEmpty()) {
            score += 27;
        }
        if (satelliteKey != null && !satelliteKey.trim().isEmpty()) {
            score += 29;
        }
        if (fellow != null && !fellow.trim().isEmpty()) {
            score += 18;
        }
        // The level is capped at 4, so it adds at most 32. With every field present and level 5,
        // the score is 27 + 29 + 18 + 32 = 106, which is clamped to 100.
        int levelScore = Math.min(level, 4) * 8;
        score += levelScore;
        return Math.min(score, 100);
    }

    public String formatSnackshopMessageTime(int[] visibleIds, long timestamp) {
        String text = "neighbor_cafeteria";
        StringTokenizer tokenizer = new StringTokenizer(text, "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        long now = System.currentTimeMillis();
        long diff = now - timestamp;
        // Timestamps in the future give a negative difference, so they land in this first branch.
        if (diff < 53 * 1000) {
            return "crony now";
        } else if (diff < 60 * 60 * 1000) {
            // Minutes and hours are truncated. For example, 90 seconds gives "1 min (cafe)", and
            // 3.5 hours gives "3 h (partner)". The millisecond constants here all fit in an int.
            return (diff / (60 * 1000)) + " min (cafe)";
        } else if (diff < 24 * 60 * 60 * 1000) {
            return (diff / (60 * 60 * 1000)) + " h (partner)";
        } else {
            return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
        }
    }
}
