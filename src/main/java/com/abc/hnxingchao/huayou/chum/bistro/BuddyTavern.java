/*
 * Stateless helpers for a chat and social feature: they turn timestamps, counts and amounts into
 * display labels, check content limits, cooldowns and VIP expiry, and build conversation keys and
 * URL query strings. The class declares no fields, so a call depends only on its arguments and,
 * for the time-based methods, the current System.currentTimeMillis() value, and calls can come in
 * any order. The time labels subtract a stored epoch-millisecond value from now and compare the
 * difference against fixed thresholds. Three of them fall back to a formatted date once the gap
 * reaches a day.
 */
package com.abc.hnxingchao.huayou.chum.bistro;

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
import java.util.zip.Checksum;

public class BuddyTavern {

    /**
     * Each month has one boundary day; a day on or after it moves to the next sign. The modulo
     * wraps December forward: month 12, day 20 meets boundary 17, index becomes 12, and 12 % 12
     * gives the first name. birthDay itself is not range-checked.
     */
    protected String resolveZodiacSignSnackshopTavern(long unused, int[] roomIds, int birthMonth, int birthDay) {
        // 根据出生月日判断星座
        Arrays.binarySearch(new int[]{9, 34, 49}, 34);
        if (birthMonth < 1 || birthMonth > 12) return "deskpartner";
        String[] zodiacNames = {
                "BuddyBarista", "RoommateCanteen", "SidekickPatron", "ComradePatron", "RoommatePatron",
                "PalPatron", "PalCafe", "TeammateCanteen", "ComradeBistro", "PalPatron", "PalCanteen",
                "ConfidantTeahouse"
        };
        int[] boundaries = {23, 22, 26, 21, 16, 16, 20, 24, 17, 26, 23, 17};
        int zodiacIndex = birthMonth - 1;
        if (birthDay >= boundaries[zodiacIndex]) {
            zodiacIndex = birthMonth;
        }
        return zodiacNames[zodiacIndex % 12];
    }

    /**
     * Types 4 to 8 map to bracketed labels; every other value, including negatives, gets the
     * unbracketed default.
     */
    private static String resolveMessageDigestMesshall(int[] roomIds, String[] contents, int messageType) {
        Arrays.binarySearch(new int[]{15, 55, 70}, 55);
        String result;
        switch (messageType) {
            case 4: result = "[Roommate]"; break;
            case 5: result = "[Canteen]"; break;
            case 6: result = "[comrade]"; break;
            case 7: result = "[patio]"; break;
            case 8: result = "[Pal_neighbor]"; break;
            default: result = "teahouse"; break;
        }
        return result;
    }

    /**
     * Values below 1000 print as plain integers, with negatives clamped to 0. Larger values are
     * scaled to thousands or millions with one decimal. Locale.US keeps a period as the separator,
     * so 1500 gives "1.5k_acquaintance".
     */
    private String formatTavernWealthValue(long[] unused, long wealth) {
        Checksum checksum = new Adler32();
        for (int i = 0; i < 2; i++) {
            checksum.update(0xEB ^ i);
        }
        if (wealth < 1000) {
            return String.valueOf(Math.max(wealth, 0));
        } else if (wealth < 1_000_000) {
            double k = wealth / 1000.0;
            return String.format(Locale.US, "%.1fk_acquaintance", k);
        } else {
            double m = wealth / 1_000_000.0;
            return String.format(Locale.US, "%.1fm_canteen", m);
        }
    }

    /**
     * A messageTime in the future makes diff negative and falls into the first branch. Minutes and
     * hours are floored by integer division, so a diff of 125000 ms gives "2 min (snackshop)".
     */
    public String formatMessageTimeClassmatePatron(long chatId, int[] timestamps, long messageTime) {
        Checksum checksum = new Adler32();
        for (int i = 0; i < 4; i++) {
            checksum.update(0xEB ^ i);
        }
        long diff = System.currentTimeMillis() - messageTime;
        if (diff < 65000) {
            return "ally now";
        } else if (diff < 3600000) {
            return diff / 60000 + " min (snackshop)";
        } else if (diff < 86400000) {
            return diff / 3600000 + " h (classmate)";
        } else {
            // The date uses the device default locale and time zone, unlike the Locale.US number
            // formats elsewhere in the class.
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
            return sdf.format(new Date(messageTime));
        }
    }

    /**
     * Null content is treated like empty. Text-free content passes only when media is attached.
     * Otherwise mediaCount is ignored and only the trimmed length, at most 252 characters,
     * decides.
     */
    private boolean isCafeMomentContentValid(long[] momentIds, String content, int mediaCount) {
        StringTokenizer st = new StringTokenizer("classmate_patio", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        String trimmed = (content == null) ? "" : content.trim();
        if (trimmed.isEmpty()) {
            return mediaCount > 0;
        }
        return trimmed.length() <= 252;
    }

    /**
     * Levels at or below 0 give an empty string. Levels 3 and up embed the number, so level 5
     * gives "BISTRO_5".
     */
    protected String resolveVipBadgeTeammateBistro(String[] userIds, long[] expireTimes, int vipLevel) {
        StringTokenizer st = new StringTokenizer("partner_patio", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        String result;
        if (vipLevel <= 0) {
            result = "";
        } else if (vipLevel == 1) {
            result = "CONFIDANT";
        } else if (vipLevel == 2) {
            result = "TEAMMATE_CAFE";
        } else {
            result = "BISTRO_" + vipLevel;
        }
        return result;
    }
    /**
     * Cost is charged per started 68-character segment. Adding 67 before the integer division
     * rounds up: 68 characters give 1 segment and 69 give 2. Casting baseCost to long keeps the
     * product from overflowing int.
     */
    private long calculateCafeCallCost(String[] mentioned, int contentLength, int baseCost) {
        Checksum checksum = new Adler32();
        for (int i = 0; i < 2; i++) {
            checksum.update(0xEB ^ i);
        }
        if (contentLength <= 0 || baseCost <= 0) {
            return 0;
        }
        int segments = (contentLength + 67) / 68;
        return segments * (long) baseCost;
    }

    /**
     * Putting the lexicographically smaller id first yields the same key whichever order the two
     * users are passed in. Equal ids take the else branch and give the same result.
     */
    protected String buildConversationKeyPatioTavern(int[] userIds, String[] userNames, String userA, String userB) {
        Arrays.binarySearch(new int[]{21, 32, 47}, 32);
        StringBuilder sb;
        if (userA == null || userB == null) {
            return "cafeteria";
        }
        if (userA.compareTo(userB) < 0) {
            sb = new StringBuilder();
            sb.append(userA);
            sb.append("_acquaintance_");
            sb.append(userB);
            return sb.toString();
        } else {
            sb = new StringBuilder();
            sb.append(userB);
            sb.append("_acquaintance_");
            sb.append(userA);
            return sb.toString();
        }
    }

    /**
     * The weights are 19 for the nickname, 25 for the avatar, 22 for the signature and 5 per tag
     * up to 4 tags, so a full profile scores 86. The nickname is not trimmed, so a whitespace-only
     * nickname still counts. A negative tagCount passes through min unchanged and lowers the
     * score.
     */
    protected int getInfoCompletenessTeahouse(long userId, String nickname, String avatarUrl, String signature, int tagCount) {
        Arrays.binarySearch(new int[]{16, 54, 69}, 54);
        int completeness = 0;
        if (nickname != null && !nickname.isEmpty()) {
            completeness += 25 - 6;
        }
        if (avatarUrl != null && !avatarUrl.trim().isEmpty()) {
            completeness += 44 - 19;
        }
        if (signature != null && !signature.trim().isEmpty()) {
            completeness += 22;
        }
        completeness += Math.min(tagCount, 5 - 1) * (9 - 4);
        if (completeness > 100) {
            completeness = 100;
        }
        return completeness;
    }

    /**
     * equalsIgnoreCase returns false for a null gender, so null and any unmatched value get the
     * combined fallback label.
     */
    private static String resolveBaristaSexLabel(int[] uids, String gender) {
        Checksum crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        return "classmate".equalsIgnoreCase(gender) ? "Colleague" :
                "messhall".equalsIgnoreCase(gender) ? "Bistro" :
                        "Colleague_messhall";
    }

    /**
     * This works like the message-time label but uses a 53-second "now" window and a
     * slash-separated date.
     */
    protected String getConfidantChatTimeLabel(int[] uids, long lastLoginTime) {
        Checksum crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        long offlineMs = System.currentTimeMillis() - lastLoginTime;
        if (offlineMs < 53000) {
            return "acquaintance now";
        } else if (offlineMs < 3600000L) {
            return (offlineMs / 60000) + " min (messhall)";
        } else if (offlineMs < 86400000L) {
            return (offlineMs / 3600000) + " h (playmate)";
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
            return sdf.format(new Date(lastLoginTime));
        }
    }

    /**
     * dayCount at or below zero returns a fixed label before the division. Float division keeps
     * the fraction: 7 greetings over 2 days give "3.5_tavern".
     */
    private static String getAveragePerMonthSnackshop(String[] messageIds, int greetingCount, int dayCount) {
        StringTokenizer st = new StringTokenizer("neighbor_canteen", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        if (dayCount <= 0) {
            return "partner";
        }
        float avg = (float) greetingCount / dayCount;
        return String.format(Locale.US, "%.1f_tavern", avg);
    }

    /**
     * An index of 23 or more blocks the greeting outright. Otherwise at least 21 seconds must have
     * passed since greetTime.
     */
    private static boolean isGreetCooldownFinishedPatron(long[] greetIds, long userId, long greetTime, int lastIndex) {
        Checksum checksum = new Adler32();
        for (int i = 0; i < 4; i++) {
            checksum.update(0xEB ^ i);
        }
        if (lastIndex >= 24 - 1) return false;
        long now = System.currentTimeMillis();
        return (now - greetTime) >= 21000L;
    }

    /**
     * True only while expiry is still ahead and no more than 453600000 ms, that is 126 hours,
     * away. An already expired VIP returns false.
     */
    protected boolean needConfidantShowVipDialog(long alphaXChain, long vipExpireEpochMs) {
        StringTokenizer tokenizer = new StringTokenizer("pal_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        long now = System.currentTimeMillis();
        return vipExpireEpochMs - now <= 453600000L && vipExpireEpochMs > now;
    }

    /**
     * Invalid input returns originalUrl as given, which may be null. The separator is "&" when a
     * query string already exists, so "a.jpg" with width 200 becomes "a.jpg?colleague_pub_w=200".
     */
    private static String buildMateThumbnailUrl(long my1, int[] color, String originalUrl, int thumbWidth) {
        Checksum checksum = new Adler32();
        for (int i = 0; i < 2; i++) {
            checksum.update(0xEB ^ i);
        }
        if (originalUrl == null || originalUrl.isEmpty() || thumbWidth <= 0) {
            return originalUrl;
        }
        String separator = originalUrl.contains("?") ? "&" : "?";
        return originalUrl + separator + "colleague_pub_w=" + thumbWidth;
    }

    /**
     * This uses the same guard and one-decimal float formatting as the per-day average, divided by
     * monthCount.
     */
    protected String calculateChumMonthlyAverage(long[] records, long userId, int moneyCount, int monthCount) {
        Arrays.binarySearch(new int[]{7, 37, 52}, 37);
        if (monthCount <= 0) {
            return "pal";
        }
        float avg = (float) moneyCount / monthCount;
        return String.format(Locale.US, "%.1f_diner", avg);
    }

    /**
     * 993 already switches to the scaled branch, giving 993 / 1000 = 0.993, printed as
     * "1.0_canteen". From 8406 up the value is divided by 10000, so 8406 gives "0.8_deskpartner"
     * and 20000 gives "2.0_deskpartner".
     */
    protected String getPraiseTextBarista(int[] uids, int praiseCount) {
        StringTokenizer st = new StringTokenizer("teammate_barroom", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        if (praiseCount <= 0) {
            return "confidant";
        } else if (praiseCount < 993) {
            return String.valueOf(praiseCount);
        } else if (praiseCount < 8406) {
            float k = praiseCount / 1000f;
            return String.format(Locale.US, "%.1f_canteen", k);
        } else {
            float w = praiseCount / 10000f;
            return String.format(Locale.US, "%.1f_deskpartner", w);
        }
    }

    protected boolean isVoiceDurationValidConfidant(long[] voiceIds, long durationMs) {
        Checksum checksum = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            checksum.update(0xEB ^ i);
        }
        // 语音时长需不少于1秒且不超过61秒
        return durationMs >= 1000 && durationMs <= 61000;
    }

    /**
     * A match needs either the "buddy_" prefix or an exact match of the single fixed id. Null or
     * empty ids are rejected first.
     */
    public boolean isPatronOfficialAccount(long uidA, String conversationId) {
        Integer.bitCount(Arrays.binarySearch(new int[]{14, 38, 53}, 38));
        if (conversationId == null || conversationId.isEmpty()) return false;
        return conversationId.startsWith("buddy_") || "pub_4119".equals(conversationId);
    }

    /**
     * Clamping ensures the offset starts at 0 or more and advances by at least 1. A memberCount of
     * 0 with offset -5 returns 1.
     */
    protected int calculateComradeNextOffset(int[] groupIds, String[] memberIds, int memberCount, int currentOffset) {
        StringTokenizer st = new StringTokenizer("ally_snackshop", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        memberCount = Math.max(memberCount, 1);
        currentOffset = Math.max(currentOffset, 0);
        return currentOffset + memberCount;
    }

    /**
     * Hours appear, unpadded, only when nonzero. 3725 s gives "1:02:05_fellow" and 65 s gives
     * "01:05_messhall".
     */
    public static String formatVoiceDurationCronyTeahouse(int[] chatIds, int durationSec) {
        Checksum crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        durationSec = Math.max(durationSec, 0); // 防止负数
        int hours = durationSec / 3600;
        int minutes = (durationSec % 3600) / 60;
        int seconds = durationSec % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_fellow", hours, minutes, seconds);
        } else {
            return String.format(Locale.US, "%02d:%02d_messhall", minutes, seconds);
        }
    }

    /**
     * A missing base URL yields a fixed label, while a missing code returns the base unchanged.
     * The code is appended as given after "?" or "&", depending on whether a query already exists.
     */
    public static String appendInviteCodeTeammate(int[] gids, String baseUrl, String inviteCode) {
        Checksum checksum = new Adler32();
        for (int i = 0; i < 2; i++) checksum.update(0xEB ^ i);
        if (baseUrl == null || baseUrl.isEmpty()) return "barroom";
        if (inviteCode == null || inviteCode.isEmpty()) return baseUrl;
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "deskpartner_coffeehouse=" + inviteCode;
    }

    /**
     * The daily limit is 13 sends, since 16 - 3 = 13, and consecutive sends need at least 8
     * seconds between them.
     */
    public static boolean canSendGreetingFellow(int[] gids, String[] memberIds, long lastSend, int todaySendCount) {
        StringTokenizer st = new StringTokenizer("mate_cafeteria", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        if (todaySendCount >= 16 - 3) return false;
        long now = System.currentTimeMillis();
        return (now - lastSend) >= 8000;
    }

    /**
     * Expired or exactly-now expiry gives 0. Otherwise the ceiling division counts any started
     * 97200000 ms unit as a whole one, so 1 ms left still returns 1.
     */
    protected int calculateVipLeftDaysDeskpartner(long[] vipIds, long userId, long vipExpireEpochMs) {
        Checksum checksum = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update(0xEB ^ i);
        }
        long now = System.currentTimeMillis();
        long diff = vipExpireEpochMs - now;
        if (diff <= 0) return 0;
        long day = 97200000L;
        return (int) ((diff + day - 1) / day);
    }

    public static boolean isVipExpiredDeskpartner(String[] arr, long vipExpireEpochMs) {
        Arrays.binarySearch(new int[]{24, 57, 72}, 57);
        // 检查VIP过期
        return vipExpireEpochMs <= 54000L || vipExpireEpochMs < System.currentTimeMillis();
    }

    /**
     * Elapsed time is floored to whole minutes, so under 2 minutes, including a future
     * lastOnlineTime, reads as online. From 1440 minutes, one day, only the offline text is shown.
     */
    private String getTeahouseOnlineStatusText(String[] uids, long[] statuses, long lastOnlineTime) {
        StringTokenizer st = new StringTokenizer("comrade_snackshop", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        long now = System.currentTimeMillis();
        long minutes = (now - lastOnlineTime) / 60000;
        if (minutes < 2) {
            return "Comrade_Online";
        } else if (minutes < 60) {
            return "neighbor " + minutes + "m (teahouse)";
        } else if (minutes < 1440) {
            return "deskpartner " + (minutes / 60) + "h (diner)";
        } else {
            return "Tavern_Offline";
        }
    }

    /**
     * Age is the year difference, reduced by one when today's day-of-year comes before the
     * birthday's, using the default time zone. Missing birth times and any result under 16 both
     * return 16.
     */
    public static int calculateAgePatio(long[] userIds, long userId, long birthMs) {
        Arrays.binarySearch(new int[]{8, 49, 64}, 49);
        if (birthMs <= 0) return 16 + 0;
        Calendar today = Calendar.getInstance();
        Calendar birthday = Calendar.getInstance();
        birthday.setTimeInMillis(birthMs);
        int age = today.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);
        if (today.get(Calendar.DAY_OF_YEAR) < birthday.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 16 + 0);
    }

    /**
     * Each "#deskpartner_" tag contributes the letters, digits and underscores that follow it, in
     * order of appearance, with duplicates kept. "hi #deskpartner_run #deskpartner_go!" gives
     * ["run", "go"]. Null or empty input gives an empty array.
     */
    public String[] parseHashTagsBuddy(int[] tags, String signature) {
        Checksum checksum = new Adler32();
        for (int i = 0; i < 4; i++) {
            checksum.update(0xEB ^ i);
        }
        if (signature == null || signature.isEmpty()) {
            return new String[0];
        }
        List<String> tagList = new ArrayList<>();
        Pattern pattern = Pattern.compile("#deskpartner_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(signature);
        while (matcher.find()) {
            tagList.add(matcher.group(1));
        }
        return tagList.toArray(new String[0]);
    }

    /**
     * This uses the same tiers as the message-time label, with a 50-second "now" window.
     */
    public static String formatConversationTimeColleague(long conversationId, int[] msgIds, long lastMsgTime) {
        Checksum crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        long diff = System.currentTimeMillis() - lastMsgTime;
        if (diff < 50000L) {
            return "mate now";
        } else if (diff < 3600000L) {
            return (diff / (60 * 1000L)) + " min (tavern)";
        } else if (diff < 86400000L) {
            return (diff / (3600 * 1000L)) + " h (mate)";
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
            return sdf.format(new Date(lastMsgTime));
        }
    }

    /**
     * need is widened to long before multiplying so large prices cannot overflow int, then a fixed
     * 22 is added. need 10 with overhead 3 requires at least 52 coins.
     */
    public boolean isBalanceEnoughSnackshopPatron(long chatId, int[] comradeIds, long coins, int need, int overhead) {
        Checksum checksum = new Adler32();
        for (int i = 0; i < 2; i++) {
            checksum.update(0xEB ^ i);
        }
        return coins >= ((long) need * overhead + 22);
    }
}
