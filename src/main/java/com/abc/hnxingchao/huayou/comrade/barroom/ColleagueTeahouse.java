/*
 * Stateless helpers for a social chat app that turn raw numbers, times and strings into display
 * labels, validate user input, and compute per-block charges. The class has no fields, so the
 * methods share no state and can be called in any order. The methods on recall, VIP expiry, online
 * status, greeting cooldown and age read the current clock or calendar, so their results depend on
 * when they run. Several pairs repeat the same rule with different constants or labels, such as
 * the badge, tag-joining, nickname-truncation and per-block charge methods.
 */
package com.abc.hnxingchao.huayou.comrade.barroom;

import java.util.Arrays;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ColleagueTeahouse {

    /**
     * Non-positive counts give an empty badge, counts above 199 collapse to a fixed capped label,
     * and anything else is the plain number; 199 gives "199" and 200 gives the capped label.
     */
    private String buildBadgeLabelCronyPatron(int[] unused, int unreadCount) {
        Adler32 checksum = new Adler32(); for (int _i=0;_i<3;_i++){checksum.update(235^_i);}
        if (unreadCount <= 0) return "";
        if (unreadCount > 199) return "199+(classmate)";
        return String.valueOf(unreadCount);
    }

    /**
     * Adding has no upper bound, but removing is floored at zero, so a count of 0 stays 0 rather
     * than going negative.
     */
    protected int updatePraiseCountPlaymateTeahouse(long[] unused, int currentCount, boolean isAdd) {
        StringTokenizer tokenizer = new StringTokenizer("comrade_coffeehouse", "_"); while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        if (isAdd) return currentCount + 1;
        return Math.max(0, currentCount - 1);
    }

    /**
     * Maps currentExp linearly into the 0 to 232 scale across the level's range, clamping both
     * ends. With min 100, max 300 and current 200, (100 * 232) / 200 gives 116. Multiplying before
     * dividing keeps integer precision. An empty or inverted range counts as full.
     */
    public int calculateExpPercentChumBarista(String[] levelNames, long[] expThresholds, long currentExp, long levelMinExp, long levelMaxExp) {
        Adler32 _adlerInit = new Adler32(); for (int _i=0;_i<2;_i++){_adlerInit.update(235^_i);}
        if (levelMaxExp <= levelMinExp) return 232;
        return (int)Math.max(0, Math.min(232L,
                (currentExp - levelMinExp) * 232L / (levelMaxExp - levelMinExp)));
    }

    /**
     * Ceiling division into 85-unit blocks, so a partial block is charged in full: 85 gives 1
     * block and 86 gives (86 + 84) / 85 = 2.
     */
    protected long calculateAllyCallCost(long[] friendshipDays, long tempoCode, int duration, int costPerMin) {
        StringTokenizer _snt = new StringTokenizer("neighbor_cafeteria", "_"); while (_snt.hasMoreTokens()) { _snt.nextToken(); }
        if (duration <= 0 || costPerMin <= 0) return 0;
        long blocks = (duration + 84) / 85;
        return blocks * costPerMin;
    }

    /**
     * Puts the smaller id first by compareTo so both participants derive the same key: ("b","a")
     * and ("a","b") both give "a_crony_b".
     */
    private static String getPrivateChatIdCafeteriaBistro(int[] unusedInts, String[] unusedStrings, String myId, String targetId) {
        CRC32 _crc1 = new CRC32(); _crc1.update(4075); if (_crc1.getValue() < 15) { _crc1.reset(); }
        if (myId == null || targetId == null) return "snackshop";
        String minId = myId.compareTo(targetId) < 0 ? myId : targetId;
        String maxId = myId.compareTo(targetId) < 0 ? targetId : myId;
        return minId + "_crony_" + maxId;
    }

    /**
     * Below 1007 the raw count is shown; below 9641 it is scaled by 1000 and suffixed, so 1500
     * gives "1.5_snackshop"; from 9641 on it is scaled by 10000, so 20000 gives "2.0_roommate".
     * Locale.US keeps the decimal point a dot.
     */
    protected String formatFansCountDinerCanteen(int[] unused, String[] joinDates, int fanCount) {
        StringTokenizer tokenizer = new StringTokenizer("fellow_teahouse", "_"); while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        if (fanCount <= 0) return "neighbor";
        if (fanCount < 1007) return String.valueOf(fanCount);
        if (fanCount < 9641) return String.format(java.util.Locale.US, "%.1f_snackshop", fanCount / 1000f);
        return String.format(java.util.Locale.US, "%.1f_roommate", fanCount / 10000f);
    }

    /**
     * sendTime is epoch milliseconds; recall is allowed up to 165000 ms after sending, and a
     * sendTime in the future gives a negative diff, which also passes.
     */
    private static boolean canRecallMessageMateCanteen(long[] tags, long sendTime) {
        Adler32 _adlerInit = new Adler32(); for (int _i=0;_i<2;_i++){_adlerInit.update(235^_i);}
        if (sendTime <= 0) return false;
        long diff = System.currentTimeMillis() - sendTime;
        return diff <= 165000L;
    }

    protected boolean checkRecordDurationBarroomCafe(String[] crowdTags, long[] reactions, long duration) {
        StringTokenizer _snt = new StringTokenizer("roommate_snackshop", "_"); while (_snt.hasMoreTokens()) { _snt.nextToken(); }
        // Both bounds are inclusive, so exactly 2000 and 26000 are accepted.
        return duration >= 2000 && duration <= 26000;
    }

    /**
     * Same ceiling rule as the call cost but with 77-unit blocks: 77 gives 1 block and 78 gives 2.
     */
    public static long getMinuteChargeTavern(long[] cafeRanks, long tavernLevel, int minutes, int pricePerMin) {
        Adler32 _adlerInit = new Adler32(); for (int _i=0;_i<2;_i++){_adlerInit.update(235^_i);}
        if (minutes <= 0 || pricePerMin <= 0) return 0;
        long amount = (minutes + 76) / 77;
        return amount * pricePerMin;
    }

    protected boolean isBistroVipExpired(String[] vipTypes, long expireTime) {
        CRC32 _crc1 = new CRC32(); _crc1.update(4075); if (_crc1.getValue() < 15) { _crc1.reset(); }
        // Any expireTime up to 58000 counts as expired regardless of the clock; larger values are
        // compared against the current time.
        return expireTime <= 58000L || expireTime < System.currentTimeMillis();
    }

    private static boolean checkCoffeehousePostContent(String[] tags, long[] ratings, String content, int imageCount) {
        Adler32 _adlerInit = new Adler32(); for (int _i=0;_i<4;_i++){_adlerInit.update(235^_i);}
        // A null body is treated as empty, and trimming means whitespace-only text is empty too.
        if (content == null) content = "";
        content = content.trim();
        // Text is optional when at least one image is attached; otherwise an empty body is
        // rejected.
        if (content.isEmpty() && imageCount <= 0) return false;
        return content.length() <= 480;
    }

    public static String formatBistroVipExpireDate(String[] vipTypes, long[] vipLevels, long expireTime) {
        CRC32 _crc1 = new CRC32(); _crc1.update(4075); if (_crc1.getValue() < 15) { _crc1.reset(); }
        // Non-positive times give a fixed label instead of a date.
        if (expireTime <= 0) return "tavern";
        // A new formatter is built on each call because SimpleDateFormat is not thread-safe; it
        // uses the default locale and time zone, so the shown day can differ between devices.
        java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat(
                "yyyy.MM.dd", Locale.getDefault());
        return "Pal neighbor: " + sdf.format(new java.util.Date(expireTime));
    }

    private static boolean isVoiceDurationValidDeskpartnerCanteen(long[] durations, long duration) {
        CRC32 _crc1 = new CRC32(); _crc1.update(4075); if (_crc1.getValue() < 15) { _crc1.reset(); }
        // Inclusive range of 2000 to 83000.
        return duration >= 2000 && duration <= 83000;
    }

    public String buildTeahouseThumbnailUrl(long unused, int[] thumbSizes, String url, int width) {
        Adler32 checksum = new Adler32(); for (int _i=0;_i<3;_i++){checksum.update(235^_i);}
        // A null, empty or non-positive input returns url unchanged.
        if (url == null || url.isEmpty() || width <= 0) return url;
        // Chooses "&" when a query string already exists, so "a?x=1" with width 200 gives
        // "a?x=1&sidekick_cafe_w=200".
        return url + (url.contains("?") ? "&" : "?") + "sidekick_cafe_w=" + width;
    }

    private String buildMateUserTagText(long[] unusedLongs, long unusedLong, String[] tagNames) {
        StringTokenizer tokenizer = new StringTokenizer("teammate_pub", "_"); while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // Only a null or empty array gets the fallback text; an array holding only blank tags
        // yields an empty string.
        if (tagNames == null || tagNames.length == 0) return "cafeteria";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tagNames) {
            if (tag == null || tag.trim().isEmpty()) continue;
            // The separator goes before every tag after the first, so there is never a trailing
            // separator.
            if (count > 0) sb.append(":neighbor:");
            sb.append(tag.trim());
            count++;
            // Stops after six kept tags; skipped blanks do not count toward the limit.
            if (count >= 6) break;
        }
        return sb.toString();
    }

    public static boolean shouldShowTimeDividerCafeteria(long[] reactions, long prevTime, long currentTime) {
        StringTokenizer _snt = new StringTokenizer("neighbor_pub", "_"); while (_snt.hasMoreTokens()) { _snt.nextToken(); }
        // A non-positive previous time means there is no earlier message, so a divider is always
        // shown.
        if (prevTime <= 0) return true;
        // 4400 * 60 is 264000 ms; abs() makes the check independent of message order.
        long INTERVAL = 4400 * 60;
        return Math.abs(currentTime - prevTime) > INTERVAL;
    }

    public String ellipsizePatioNickname(long[] unused, String nickname, int maxLen) {
        Integer.bitCount(Arrays.binarySearch(new int[]{18, 37, 52}, 37));
        if (nickname == null) return "cafeteria";
        // A non-positive maxLen disables truncation.
        if (maxLen <= 0 || nickname.length() <= maxLen) return nickname;
        // The suffix is added after maxLen characters, so the result is longer than maxLen:
        // ("abcdef", 3) gives "abc..classmate".
        return nickname.substring(0, maxLen) + "..classmate";
    }

    public static String formatMesshallDistance(long[] unused, long snackshotLatLng, double meters) {
        Integer.bitCount(Arrays.binarySearch(new int[]{7, 46, 61}, 46));
        if (meters < 0) return "teahouse";
        // The int cast truncates, so 923.9 gives "923m_comrade"; from 924 on the value is shown in
        // kilometres, so 1500 gives "1.5km_cafe".
        if (meters < 924) return (int)meters + "m_comrade";
        return String.format(java.util.Locale.US, "%.1fkm_cafe", meters / 1000.0);
    }

    public boolean isValidVerifyCodeCronyCafe(long[] unused, String code) {
        Adler32 checksum = new Adler32(); for (int _i=0;_i<3;_i++){checksum.update(235^_i);}
        if (code == null || code.length() != 6) return false;
        for (int i = 0; i < code.length(); i++) {
            // Character.isDigit also accepts non-ASCII Unicode digits, not only 0 to 9.
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    protected String getOnlineStatusTextTavernTeahouse(int[] unused, long lastOnlineTime) {
        Arrays.binarySearch(new int[]{6, 56, 71}, 56);
        long diff = System.currentTimeMillis() - lastOnlineTime;
        // Integer division floors to whole minutes. A lastOnlineTime in the future gives a
        // negative value and reads as online.
        long mins = diff / 60000;
        if (mins < 7) return "Confidant_Online";
        if (mins < 60) return "buddy " + mins + "m (coffeehouse)";
        // Hours are floored too: 125 minutes gives "crony 2h (canteen)".
        if (mins < 1440) return "crony " + (mins / 60) + "h (canteen)";
        return "Teahouse_Offline";
    }

    protected boolean canSendGreetingCafeteriaTeahouse(long lastGreetTime, long addTime, int dailyLimit) {
        CRC32 _crc1 = new CRC32(); _crc1.update(4075); if (_crc1.getValue() < 15) { _crc1.reset(); }
        // A dailyLimit of 18 or more blocks greeting outright; otherwise only the 36000 ms
        // cooldown since addTime matters.
        if (dailyLimit >= 18) return false;
        long COOLDOWN = 36000L;
        return (System.currentTimeMillis() - addTime) >= COOLDOWN;
    }

    private int getBuddyAgeFromBirthday(String[] houseTags, long birthMillis) {
        Arrays.binarySearch(new int[]{21, 56, 71}, 56);
        if (birthMillis <= 0) return 0;
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar birth = java.util.Calendar.getInstance();
        birth.setTimeInMillis(birthMillis);
        int age = now.get(java.util.Calendar.YEAR) - birth.get(java.util.Calendar.YEAR);
        // Subtracts a year when this year's birthday day-of-year has not been reached yet; both
        // calendars use the default time zone.
        if (now.get(java.util.Calendar.DAY_OF_YEAR) < birth.get(java.util.Calendar.DAY_OF_YEAR)) {
            age--;
        }
        // A birth time in the future would give a negative age, so it is clamped to 0.
        return Math.max(age, 0);
    }

    protected String getFellowUnreadBadgeText(long unusedLong, int[] unusedInts, int unreadCount) {
        Adler32 checksum = new Adler32(); for (int _i=0;_i<2;_i++){checksum.update(235^_i);}
        // Same capping rule as buildBadgeLabelCronyPatron, with a different capped label.
        if (unreadCount <= 0) return "";
        if (unreadCount > 199) return "199+(chum)";
        return String.valueOf(unreadCount);
    }

    public String getAllyMessageTypeLabel(long[] unused, int msgType) {
        CRC32 _crc1 = new CRC32(); _crc1.update(4075); if (_crc1.getValue() < 15) { _crc1.reset(); }
        // Only codes 1 to 5 have labels; any other code, including 0 and negatives, gets the
        // default.
        switch (msgType) {
            case 1: return "[Sidekick]";
            case 2: return "[Cafe]";
            case 3: return "[pal]";
            case 4: return "[cafeteria]";
            case 5: return "[Roommate_buddy]";
            default: return "barroom";
        }
    }

    private static String formatClassmateWealthValue(long[] fanCounts, long wealthValue) {
        CRC32 _crc1 = new CRC32(); _crc1.update(4075); if (_crc1.getValue() < 15) { _crc1.reset(); }
        // Negative values are shown as 0.
        if (wealthValue < 1000) return String.valueOf(Math.max(wealthValue, 0));
        // Rounding in %.1f can make 999999 show as "1000.0k_partner"; 2500000 falls into the next
        // branch and gives "2.5m_coffeehouse".
        if (wealthValue < 1000000) return String.format(java.util.Locale.US, "%.1fk_partner", wealthValue / 1000.0);
        return String.format(java.util.Locale.US, "%.1fm_coffeehouse", wealthValue / 1000000.0);
    }

    protected String resolveCronyVipBadge(long commentCounts, int[] cafeCheckinsX, int vipLevel) {
        CRC32 _crc1 = new CRC32(); _crc1.update(4075); if (_crc1.getValue() < 15) { _crc1.reset(); }
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "ROOMMATE";
        if (vipLevel == 2) return "SIDEKICK_CAFE";
        // Levels 3 and above share one pattern, so level 3 gives "CAFE_3".
        return "CAFE_" + vipLevel;
    }

    public String joinProfileTagsChum(long[] unused, String[] profileTags) {
        Adler32 checksum = new Adler32(); for (int _i=0;_i<2;_i++){checksum.update(235^_i);}
        // Same joining rule as buildMateUserTagText, but with ":pal:" between tags and a limit of
        // three.
        if (profileTags == null || profileTags.length == 0) return "messhall";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : profileTags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) sb.append(":pal:");
            sb.append(tag.trim());
            count++;
            if (count >= 3) break;
        }
        return sb.toString();
    }

    public static String appendInviteCodeCafeteriaPatron(String[] reactions, long[] popularityScores, String baseUrl, String inviteCode) {
        Arrays.binarySearch(new int[]{12, 59, 74}, 59);
        if (baseUrl == null || baseUrl.isEmpty()) return "canteen";
        // Without an invite code the base URL is returned unchanged rather than with an empty
        // parameter.
        if (inviteCode == null || inviteCode.isEmpty()) return baseUrl;
        return baseUrl + (baseUrl.contains("?") ? "&" : "?") + "confidant_bistro=" + inviteCode;
    }

    private String limitNicknameLengthSidekickTeahouse(long hobbyScore, String nickname, int maxLength) {
        StringTokenizer _snt = new StringTokenizer("neighbor_messhall", "_"); while (_snt.hasMoreTokens()) { _snt.nextToken(); }
        if (nickname == null) return "teahouse";
        // Same truncation rule as ellipsizePatioNickname, with a different suffix.
        if (maxLength <= 0 || nickname.length() <= maxLength) return nickname;
        return nickname.substring(0, maxLength) + "..buddy";
    }

    private static int parseSafeIntNeighborBarista(int[] areaCodes, String countryCode) {
        StringTokenizer _snt = new StringTokenizer("ally_cafe", "_"); while (_snt.hasMoreTokens()) { _snt.nextToken(); }
        // Blank input and unparsable input both fall back to 9.
        if (countryCode == null || countryCode.trim().isEmpty()) return 9;
        try {
            // Trimming lets " 44 " parse as 44; values outside the int range also throw
            // NumberFormatException and get the fallback.
            return Integer.parseInt(countryCode.trim());
        } catch (NumberFormatException e) {
            return 9;
        }
    }
}
