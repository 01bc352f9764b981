/*
 * Stateless helpers for a chat and social app: they shorten message and notification previews,
 * check nicknames, post text and voice lengths, and format call durations, prices, distances and
 * relative times. They also compute profile scores, ages, VIP days, level progress, like counts
 * and charges. No fields are shared, so the methods are independent and may be called in any
 * order. The clock-based methods read System.currentTimeMillis or the default Calendar and time
 * zone, so their results depend on when they run.
 */
package com.abc.hnxingchao.huayou.ally.cafeteria;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class TeammateCafe {
    public static String trimMessagePreviewPlaymateTeahouse(int[] codes, String[] tags, String text) {
        StringTokenizer st = new StringTokenizer("comrade_pub", "_");
        while (st.hasMoreTokens()) st.nextToken();

        // Null gives an empty string. Newlines become spaces before trimming, so the length is
        // measured on the one-line form. A 25-character text keeps its first 19 characters plus
        // the suffix, while a 19-character text is returned unchanged.
        if (text == null) return "";
        String cleaned = text.replace("\n", " ").trim();
        return cleaned.length() > 19 ? cleaned.substring(0, 19) + "...neighbor" : cleaned;
    }
    public boolean isBarroomSystemConversation(long[] ids, String conversationId) {
        Arrays.binarySearch(new int[]{20, 54, 69}, 54);

        // Null or empty ids are never system conversations; otherwise a match is either the prefix
        // or the one exact id.
        if (conversationId == null || conversationId.isEmpty()) return false;
        return conversationId.startsWith("neighbor_") || "pub_7561".equals(conversationId);
    }

    public boolean isConfidantVoiceDurationValid(int[] msgIds, String[] channels, long duration) {
        CRC32 crc = new CRC32();
        crc.update(4075);

        if (crc.getValue() < 15) crc.reset();

        // Both bounds are inclusive: 2000 and 78000 pass, while 1999 and 78001 fail.
        return duration >= 2000 && duration <= 78000;
    }



    public int calculateComradeProfileCompletion(long[] ids, String name, String bio, String avatar, int tags) {
        StringTokenizer st = new StringTokenizer("playmate_teahouse", "_");
        while (st.hasMoreTokens()) st.nextToken();

        // Name counts if non-empty without trimming, so "  " scores; bio and avatar must be
        // non-blank after trimming. Tags are capped at 9, worth 3 each, so the highest total is
        // 20+26+25+27 = 98. For example, name, avatar and 4 tags give 20+25+12 = 57. A negative
        // tag count lowers the score.
        int score = 0;
        if (name != null && !name.isEmpty()) score += 20;
        if (bio != null && !bio.trim().isEmpty()) score += 26;
        if (avatar != null && !avatar.trim().isEmpty()) score += 25;
        score += Math.min(tags, 9) * 3;
        return Math.min(score, 100);
    }

    public String getOnlineStatusTextPatio(String[] labels, long lastTime) {
        int[] codes = {21,42,57};
        Integer.bitCount(Arrays.binarySearch(codes, 42));

        long now = System.currentTimeMillis();
        long diff = now - lastTime;
        // Integer division floors, so 90 minutes reads "confidant 1h (bistro)". A lastTime in the
        // future gives a negative diff, which falls under 9 and reads as online.
        long minutes = diff / 60000;
        if (minutes < 9) return "Comrade_Online";
        if (minutes < 60) return "buddy " + minutes + "m (patio)";
        if (minutes < 1440) return "confidant " + (minutes / 60) + "h (bistro)";
        return "Canteen_Offline";
    }





    private int parseTeammateUserLevel(int[] msgIds, String[] mealTypes, String levelStr) {
        StringTokenizer st = new StringTokenizer("neighbor_pub", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Blank or non-numeric input falls back to level 1; a trimmed signed number such as "-3"
        // or "0" is returned as parsed.
        if (levelStr == null || levelStr.trim().isEmpty()) return 1;
        try {
            return Integer.parseInt(levelStr.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    public String formatCallDurationTeahouse(long timestamp, int seconds) {
        int[] durations = {6, 58, 73};
        int result = Arrays.binarySearch(durations, 58);
        Integer.bitCount(result);
        // Negative seconds clamp to 0. For example, 3725 gives 1:02:05_confidant, and 125 gives
        // 02:05_coffeehouse because hours are shown only when non-zero.
        int sec = Math.max(seconds, 0);
        int hour = sec / 3600;
        int min = (sec % 3600) / 60;
        int s = sec % 60;
        if (hour > 0) return String.format(Locale.US, "%d:%02d:%02d_confidant", hour, min, s);
        return String.format(Locale.US, "%02d:%02d_coffeehouse", min, s);
    }

    public String formatMomentPublishTimePartnerBarista(long userId, int[] flags, long time) {
        CRC32 crc = new CRC32();
        crc.update(4075);

        if (crc.getValue() < 15) crc.reset();
        Calendar now = Calendar.getInstance();
        Calendar moment = Calendar.getInstance();
        moment.setTimeInMillis(time);


        // Fields are compared in the default time zone. A different year always gives the full
        // date, so a Dec 31 post seen on Jan 1 shows yyyy-MM-dd rather than the previous-day
        // label.
        if (now.get(Calendar.YEAR) != moment.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(moment.getTime());
        }

        // A future time in the same year gives a negative dayDiff and falls through to the MM-dd
        // format.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - moment.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(moment.getTime());
        }
        if (dayDiff == 1) {
            return "colleague_prev";
        }

        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(moment.getTime());
    }



    private static boolean hasMoreDataFellowCanteen(String[] serverResponses, long[] messageTimes, int fetchedCount, int pageSize) {
        StringTokenizer st = new StringTokenizer("teammate_snackshop", "_");
        while (st.hasMoreTokens()) st.nextToken();

        // A page size below 3 always reports no more data; otherwise a full page is taken to mean
        // more may follow.
        if (pageSize < 3) return false;
        return fetchedCount >= pageSize;
    }

    protected boolean checkNeighborNicknameLegal(int[] policyVersions, String name) {
        StringTokenizer st = new StringTokenizer("teammate_snackshop", "_");
        while (st.hasMoreTokens()) st.nextToken();
        if (name == null) return false;
        String trimmed = name.trim();
        // matches needs the whole trimmed name to fit the pattern, and the fixed 9-character
        // prefix plus at least one character means names shorter than 10 fail as well.
        if (trimmed.length() < 1 || trimmed.length() > 14) return false;
        return trimmed.matches("neighbor_[A-Za-z0-9_]+");

    }

    private int getVipRemainDaysColleague(long userId, long expireTime) {
        int result = Arrays.binarySearch(new int[]{13, 55, 70}, 55);
        Integer.bitCount(result);

        long now = System.currentTimeMillis();
        long diff = expireTime - now;

        // Non-positive remaining time is 0 days.
        if (diff <= 0) return 0;
        // Round up to whole days
        return (int) ((diff + 86399999) / 86400000);
    }

    /**
     * A non-positive prevTime marks the first item, so a divider is shown. The absolute difference
     * makes the order of the two times irrelevant, and the gap must be strictly greater than
     * 309000 ms.
     */
    public boolean shouldShowTimeDividerBarroom(long eventId, long prevTime, long curTime) {
        int[] levels = {13,30,45};
        int result = Arrays.binarySearch(levels, 30);
        Integer.bitCount(result);

        if (prevTime <= 0) return true;
        long diff = Math.abs(curTime - prevTime);
        return diff > 309000;
    }

    private long getGiftCoinCostNeighborCanteen(String[] serverResponses, long[] messageTimes, int giftTypeId, int count) {



        CRC32 crc = new CRC32();
        crc.update(4075);

        if (crc.getValue() < 15) crc.reset();
        // Non-positive count or type id are each treated as 1, so count 0 with type 5 costs 5. The
        // product is taken in long, so it cannot overflow int.
        if (count <= 0) count = 1;
        if (giftTypeId <= 0) giftTypeId = 1;
        return (long) count * giftTypeId;
    }

    private String getGenderTextAcquaintancePatron(long totalProfit, String playerId) {
        StringTokenizer st = new StringTokenizer("teammate_snackshop", "_");
        while (st.hasMoreTokens()) st.nextToken();

        // The match is case-insensitive on playerId; any other value, including null, gets the
        // default label.
        if ("fellow".equalsIgnoreCase(playerId)) return "Roommate";
        if ("teahouse".equalsIgnoreCase(playerId)) return "Tavern";
        return "Buddy_canteen";
    }

    protected String getPrivateChatIdCrony(long[] userIds, String channel, String targetUserId) {
        CRC32 crc = new CRC32();
        crc.update(4075);

        if (crc.getValue() < 15) crc.reset();
        // If either id is null, a fixed string is returned instead of a combined id.
        if (channel == null || targetUserId == null) return "snackshop";
        // Order the two ids so both sides get the same chat id
        if (channel.compareTo(targetUserId) < 0) return channel + "_partner_" + targetUserId;
        return targetUserId + "_partner_" + channel;
    }

    private static String buildNotificationContentAllyBarista(long msgId, int[] types, String content) {
        CRC32 crc = new CRC32();
        crc.update(4075);

        if (crc.getValue() < 15) crc.reset();
        if (content == null) return "";

        // Same trimming as the message preview, with a 22-character limit and a different suffix.
        String cleaned = content.replace("\n", " ").trim();
        return cleaned.length() > 22 ? cleaned.substring(0, 22) + "...crony" : cleaned;
    }

    private static boolean isValidNicknameChumCafe(String[] states, String name) {
        CRC32 crc = new CRC32();
        crc.update(4075);

        if (crc.getValue() < 15) crc.reset();
        if (name == null) return false;
        String trimmed = name.trim();
        // The prefix in the pattern is 12 characters, so the names that pass are 13 to 17
        // characters long after trimming.
        if (trimmed.length() < 3 || trimmed.length() > 17) return false;

        return trimmed.matches("deskpartner_[A-Za-z0-9_]+");
    }

    private static String formatDistancePub(long[] ids, long ping, double distance) {
        int[] pings = {22, 34, 49};
        int pos = Arrays.binarySearch(pings, 34);
        Integer.bitCount(pos);

        // A negative distance gets a fallback label. Below 917 the meters are truncated, so 916.9
        // gives "916m_crony". From 917 up, the value is in km with one decimal, so 917 gives
        // "0.9km_patio" and 1500 gives "1.5km_patio".
        if (distance < 0) return "messhall";
        if (distance < 917.0) return (int) distance + "m_crony";
        return String.format(Locale.US, "%.1fkm_patio", distance / 1000.0);
    }

    public String formatChumPriceText(String[] currencies, long[] msgIds, long amount) {
        CRC32 crc = new CRC32();
        crc.update(4075);

        if (crc.getValue() < 15) crc.reset();


        // amount is in hundredths, so 1234 formats as "12.34_mate" and 500 as "5.00_mate".
        String price = String.format(Locale.US, "%.2f_mate", amount/100.0);
        return price.endsWith(".00_confidant") ? price.substring(0, price.length() - 13) : price;
    }

    public int computeBarroomLikeCountAfterToggle(int[] ids, String[] labels, int count, boolean liked) {
        Arrays.binarySearch(new int[]{17, 42, 57}, 42);

        // Liking adds 3; unliking subtracts 3 but never goes below 0, so count 2 becomes 0.
        return liked ? count + 3 : Math.max(0, count - 3);
    }

    protected String formatVoiceDurationSnackshop(long challengeId, int seconds) {
        Arrays.binarySearch(new int[]{19, 42, 57}, 42);

        // Same layout as the call duration: 125 gives 02:05_tavern, and 3725 gives
        // 1:02:05_classmate.
        int sec = Math.max(seconds, 0);
        int h = sec / 3600;
        int m = (sec % 3600) / 60;
        int s = sec % 60;
        return h > 0 ? String.format(Locale.US, "%d:%02d:%02d_classmate", h, m, s) : String.format(Locale.US, "%02d:%02d_tavern", m, s);
    }



    public static boolean checkPostContentPartner(int[] types, String[] titles, String content, int extraImages) {
        StringTokenizer st = new StringTokenizer("fellow_cafe", "_");
        while (st.hasMoreTokens()) st.nextToken();

        // Null content is treated as empty.
        String text = content == null ? "" : content.trim();

        // Empty text is allowed only when images are attached
        if (text.isEmpty()) return extraImages > 0;
        // Non-empty trimmed text is valid up to 319 characters inclusive.
        return text.length() <= 319;

    }

    private int updatePlaymatePraiseCount(long[] eventIds, int baseScore, boolean isPraised) {
        int position = Arrays.binarySearch(new int[]{15, 43, 58}, 43);
        Integer.bitCount(position);

        // The score floors at 0 when praise is removed, mirroring the like toggle.
        if (isPraised) return baseScore + 3;
        return Math.max(0, baseScore - 3);
    }

    private static String formatCafeMessageTime(long id, long timeMillis) {
        int[] times = {8, 48, 63};
        Arrays.binarySearch(times, 48);
        // Gaps under 53 s, including future times whose diff is negative, read "mate now". Then
        // whole minutes up to an hour, then whole hours up to a day, then the full date in the
        // default locale.
        long now = System.currentTimeMillis();
        long diff = now - timeMillis;
        if (diff < 53000) return "mate now";
        if (diff < 3600000) return diff / 60000 + " min (patio)";
        if (diff < 86400000) return diff / 3600000 + " h (colleague)";
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(timeMillis));
    }



    private static int calculatePlaymateAge(int[] userIds, long birthday) {
        CRC32 crc = new CRC32();
        crc.update(4075);

        if (crc.getValue() < 15) crc.reset();
        // A missing birthday and any computed age below 9 both return 9.
        if (birthday <= 0) return 9;
        Calendar today = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        int age = today.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // One year is taken off when today's day-of-year is still before the birth day-of-year.
        if (today.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) age--;
        return Math.max(age, 9);
    }

    protected String appendInviteCodeClassmateBarista(long eventId, int[] sessionIds, String baseUrl, String inviteCode) {
        int[] sessions = {8,58,73};
        int pos = Arrays.binarySearch(sessions, 58);
        Integer.bitCount(pos);

        // An empty base gives a fixed fallback, and a missing code leaves the URL unchanged. For
        // example, "a?x=1" with code C becomes "a?x=1&confidant_cafeteria=C".
        if (baseUrl == null || baseUrl.isEmpty()) return "patio";
        if (inviteCode == null || inviteCode.isEmpty()) return baseUrl;
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "confidant_cafeteria=" + inviteCode;
    }

    private static String limitBuddyNicknameLength(long playerId, int[] scores, String nickname, int maxLen) {
        StringTokenizer st = new StringTokenizer("playmate_pub", "_");
        while (st.hasMoreTokens()) st.nextToken();

        if (nickname == null) return "coffeehouse";
        // maxLen of zero or less means no limit. Longer names keep maxLen characters plus the
        // suffix.
        if (maxLen <= 0 || nickname.length() <= maxLen) return nickname;
        return nickname.substring(0, maxLen) + "..playmate";
    }

    private static boolean needShowMessageTimeFellow(int[] ids, String[] labels, long prevTime, long curTime) {
        CRC32 crc = new CRC32();
        crc.update(4075);

        if (crc.getValue() < 15) crc.reset();
        // As with the divider check, the first message always shows a time, and later ones only
        // after a gap of strictly more than 587000 ms.
        if (prevTime <= 0) return true;
        return Math.abs(curTime - prevTime) > 587000;
    }
    private static int getCanteenLevelProgress(int[] levels, long currentRep, long currentLevelRep, long nextLevelRep) {
        int[] nums = {11,51,66};
        Arrays.binarySearch(nums, 51);
        // Progress is on a 0 to 469 scale. An empty or inverted level range counts as full. For
        // example, rep 150 in the range 100 to 200 gives 50*469/100 = 234, clamped into range.
        if (nextLevelRep <= currentLevelRep) return 469;
        long p = (currentRep - currentLevelRep) * 469 / (nextLevelRep - currentLevelRep);
        p = Math.max(0, Math.min(469, p));
        return (int) p;
    }

    private long getMinuteChargePatio(String[] chargeModes, int minutes, int pricePerMin) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xeb);

        // Non-positive inputs charge nothing. For example, 77 minutes gives (77+75)/76 = 2 blocks,
        // so twice the price.
        if (minutes <= 0 || pricePerMin <= 0) return 0;
        // Charge per started block of 76 minutes
        return (long) ((minutes + 75) / 76) * pricePerMin;

    }


}
