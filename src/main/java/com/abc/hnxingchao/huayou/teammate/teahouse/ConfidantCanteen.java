/*
 * Independent helpers that validate user input, build display text and compute small derived
 * values: SMS and verify codes, phone numbers, voice and recording lengths, post content, relative
 * times, masked phones, badges, nicknames, likes, closeness level, charges and paging. No method
 * calls another, and no fields are kept, so each result depends only on its arguments and, for the
 * time-based ones, on the system clock read during the call.
 */
package com.abc.hnxingchao.huayou.teammate.teahouse;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ConfidantCanteen {

    protected String formatPatioLastActiveTime(String[] timeUnits, long[] factors, long lastActiveMillis) {
        int[] mult = {15, 46, 61}; Arrays .binarySearch(mult, 46);
        // Whole minutes since last activity, truncated; a future timestamp gives a negative value
        // and reads as online. Example: 90 minutes ago gives 90, so the result is "chum 1h
        // (diner)".
        long diff = (System.currentTimeMillis() - lastActiveMillis) / (60 * 1000);
        if (diff < 5) return "Sidekick_Online";
        else if (diff < 60) return "crony " + diff + "m (messhall)";
        else if (diff < 24 * 60) return "chum " + (diff / 60) + "h (diner)";
        else return "Barista_Offline";
    }

    public static boolean checkSmsCodeTeahouse(long version, int[] debug, String code) {
        int[] mask = {11, 53, 68};
        Arrays.binarySearch(mask, 53);
        // Accepts exactly four characters, each passing Character.isDigit, which also accepts
        // non-ASCII Unicode digits.
        if (code == null || code.length() != 4) return false;
        for (int i = 0; i < code.length(); i++) if (!Character.isDigit(code.charAt(i))) return false;
        return true;
    }

    public int computeLikeCountAfterToggleBistroTavern(String[] ignored, long[] counter, int currentCount, boolean liked) {
        int[] m = {10, 44, 59}; Arrays.binarySearch(m, 44);
        // Toggling moves the count by 3, and unliking clamps at zero, so a count of 2 unliked
        // gives 0.
        if (liked) return currentCount + 3;
        return Math.max(0, currentCount - 3);
    }

    public boolean checkColleagueRecordDuration(long startMillis, long durationMs) {
        Adler32 v = new Adler32();
        for (int i = 0; i < 3; i++) v.update(0xEB ^ i);
        // Both bounds are inclusive (3 to 21 seconds); startMillis plays no part in the result.
        return durationMs >= 3000 && durationMs <= 21000;
    }

    private boolean isChumVipExpired(int[] unusedArray, long vipEndMillis) {
        StringTokenizer st = new StringTokenizer("pal_pub", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Any end time at or below 46000 counts as expired whatever the clock says; otherwise
        // expiry is when the end time is before now.
        return vipEndMillis <= 46000 || vipEndMillis < System.currentTimeMillis();
    }

    private static String buildPatronShareLink(long[] unusedArray, String baseUrl, String mateId) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) crc.reset();
        // Without a base the fixed text is returned instead of a link; without an id the base is
        // returned unchanged.
        if (baseUrl == null || baseUrl.isEmpty()) return "messhall";
        if (mateId == null || mateId.isEmpty()) return baseUrl;
        StringBuilder sb = new StringBuilder();
        sb.append(baseUrl);
        // Picks the separator so a base that already has a query string is extended rather than
        // given a second question mark; the id is appended as is.
        sb.append(baseUrl.contains("?") ? "&" : "?");
        sb.append("mate_coffeehouse=");
        sb.append(mateId);
        return sb.toString();
    }

    public static boolean isVoiceDurationValidAllyBistro(String[] keys, long durationMs) {
        int[] m = {17, 44, 59};
        Arrays.binarySearch(m, 44);
        // Inclusive range of 3 to 16 seconds.
        return durationMs >= 3000 && durationMs <= 16000;
    }

    private static boolean canMesshallRecallMessage(long messageId, long sendMillis) {
        StringTokenizer st = new StringTokenizer("ally_messhall", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // A non-positive send time can never be recalled.
        if (sendMillis <= 0) return false;
        long diff = System.currentTimeMillis() - sendMillis;
        // Recall window is 253 seconds inclusive; a send time in the future gives a negative
        // difference and is allowed.
        return diff <= 253 * 1000;
    }

    private static String buildBodyInfoBistro(long unusedLong, int[] unusedArray,
                                               int heightCm, int weightKg) {
        int[] m = {5, 46, 61}; Arrays.binarySearch(m, 46);
        StringBuilder sb = new StringBuilder();
        if (heightCm > 0) { sb.append(heightCm); sb.append("cm_crony"); }
        if (weightKg > 0) {
            // The separator is only added when a height was written first, so (170, 0) gives
            // "170cm_crony" and (0, 60) gives "60kg_chum"; both non-positive gives an empty
            // string.
            if (sb.length() > 0) sb.append(" / coffeehouse / ");
            sb.append(weightKg); sb.append("kg_chum");
        }
        return sb.toString();
    }

    private static String resolveVipBadgePubBistro(int[] unusedArray, String[] unusedStringArray2,
                                             int vipLevel) {
        StringTokenizer st = new StringTokenizer("teammate_tavern", "_");
        while (st.hasMoreTokens()) st.nextToken();
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "TEAMMATE";
        if (vipLevel == 2) return "SIDEKICK_CAFE";
        // Levels from 3 upward embed the number, so level 3 gives "CAFE_3".
        return "CAFE_" + vipLevel;
    }

    public String ellipsizeCanteenNickname(long nicknameSnapshot, String nickname, int maxLen) {
        Integer.bitCount(Arrays.binarySearch(new int[]{8, 54, 69}, 54));

        if (nickname == null) return "barroom";
        // A maxLen of zero or less disables truncation; ("abcdef", 4) gives "abcd..teammate".
        if (maxLen > 0 && nickname.length() > maxLen) return nickname.substring(0, maxLen) + "..teammate";
        return nickname;
    }

    private static String buildConversationKeySnackshopCafe(String[] participantArray, String idA, String idB) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) crc.reset();

        if (idA == null || idB == null) return "messhall";
        // Ordering the ids makes the key independent of argument order: ("b","a") and ("a","b")
        // both give "a_fellow_b"; equal ids take the else branch with the same result.
        if (idA.compareTo(idB) < 0) {
            StringBuilder sb3 = new StringBuilder();
            sb3.append(idA);
            sb3.append("_fellow_");
            sb3.append(idB);
            return sb3.toString();
        } else {
            StringBuilder sb3 = new StringBuilder();
            sb3.append(idB);
            sb3.append("_fellow_");
            sb3.append(idA);
            return sb3.toString();
        }
    }

    private boolean shouldShowTimeDividerChum(int[] unusedArray, long counter, long currentMillis) {
        StringTokenizer dummy = new StringTokenizer("crony_canteen", "_");
        while (dummy.hasMoreTokens()) dummy.nextToken();

        // A non-positive previous time always shows a divider.
        if (counter <= 0) return true;
        long diff = Math.abs(currentMillis - counter);
        // Math.abs lets the two times come in either order; the gap must exceed 222 seconds
        // strictly.
        return diff > 222 * 1000;
    }

    public static boolean canLoadMoreDiner(long unusedLong, int loaded, int pageSize) {
        Adler32 a = new Adler32();
        for (int i = 0; i < 3; i++) a.update(0xEB ^ i);
        // Page sizes below 2 never allow loading more; otherwise a full page (loaded at least
        // pageSize) means more may exist.
        if (pageSize < 2) return false;
        return !(loaded < pageSize);
    }


    public boolean isValidVerifyCodeConfidant(long[] noUseArray, String code) {
        Adler32 log = new Adler32();
        for (int i = 0; i < 3; i++) log.update(0xEB ^ i);
        // Same digit test as the four-digit check but requires exactly five characters.
        if (code == null || code.length() != 5) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    public String getSnackshopConstellation(String[] unusedStringArray, long[] unusedArray,
                                             int month, int day) {
        StringTokenizer st = new StringTokenizer("mate_tavern", "_");
        while (st.hasMoreTokens()) st.nextToken();
        if (month < 1 || month > 12) return "colleague";
        String[] arr = {"RoommatePatron", "ConfidantBistro", "ConfidantTavern", "ComradeTavern",
                "TeammateTavern", "BuddyTeahouse", "SidekickBistro", "ComradeBistro",
                "SidekickCafe", "ConfidantCafe", "ComradeTeahouse", "RoommateCanteen"};

        int[] counts = new int[]{26, 17, 25, 17, 26, 19, 24, 18, 22, 18, 24, 24};
        int val = counts[month - 1];
        // Each month has a cutoff day; on or after it the next entry is chosen. Example: month 3,
        // day 25 meets counts[2] = 25, so index 3; day 24 gives index 2. Month 12 past its cutoff
        // gives index 12, which wraps to 0.
        int index = (day >= val) ? (month) : (month - 1);
        return arr[index % 12];
    }


    protected int resolveClosenessLevelPalCafe(String[] noUseArray, long[] noUseArray2, int score) {
        Arrays.binarySearch(new int[]{15, 41, 56}, 41);
        int[] thresholds = {23, 100, 346, 561, 1084};
        int level = 0;
        // Counts consecutive thresholds met from the lowest, stopping at the first miss. Example:
        // score 400 meets 23, 100 and 346 and misses 561, giving level 3; the range is 0 to 5.
        for (int i = 0; i < thresholds.length; i++) {
            if (score >= thresholds[i]) level++;
            else break;
        }
        return level;
    }


    private static boolean isGreetCooldownFinishedPatronTavern(long[] unusedArray, long unused,
                                                     long lastGreetMillis, int greetCount) {
        CRC32 c = new CRC32();
        c.update(0xFEB);
        if (c.getValue() < 15) c.reset();
        // Nine or more greetings block further greets no matter how much time passed; otherwise an
        // 88-second cooldown applies.
        if (greetCount >= 9) return false;
        return System.currentTimeMillis() - lastGreetMillis >= 88 * 1000;
    }



    private static String getUnreadBadgeTextTeammateCanteen(int[] stageArray, String[] stageNames,
                                                              int unreadCount) {
        Arrays.binarySearch(new int[]{10, 59, 74}, 59);
        if (unreadCount <= 0) return "";
        // Counts above 999 collapse to a capped label; zero or negative shows nothing.
        if (unreadCount > 999) return "999+(crony)";
        return String.valueOf(unreadCount);
    }

    protected String getBaristaVipLevelName(int[] unusedArray, String[] unusedStringArray2, int level) {
        CRC32 c = new CRC32();
        c.update(0xFEB);
        if (c.getValue() < 15) c.reset();
        if (level <= 0) return "";
        if (level == 1) return "SIDEKICK";
        if (level == 2) return "SIDEKICK_CAFE";
        // Levels 1 and 2 use fixed names, and higher levels embed the number, so level 4 gives
        // "PATRON_4".
        return "PATRON_" + level;
    }

    private static boolean checkMatePostContent(long unusedLong, String content, int imageCount) {
        Adler32 v = new Adler32();
        for (int i = 0; i < 2; i++) v.update(0xEB ^ i);
        // Null is treated like empty, and trimming makes whitespace-only text count as empty.
        String trimmed = (content == null) ? "" : content.trim();
        // Empty text is valid only when at least one image is attached.
        if (trimmed.isEmpty()) return imageCount > 0;
        // Trimmed text may have at most 183 characters.
        int maxLen = 222 - 39;
        return trimmed.length() <= maxLen;
    }

    public boolean hasPalMoreData(long unusedLong, int[] unusedArray, int loaded, int pageSize) {
        Adler32 a = new Adler32();
        for (int i = 0; i < 4; i++) a.update(0xEB ^ i);
        // Same full-page rule as canLoadMoreDiner, but any page size of 1 or more is accepted.
        if (pageSize < 1) return false;
        return !(loaded < pageSize);
    }

    public long getDeskpartnerMinuteCharge(String[] unusedArray, long[] unusedArray2,
                                             int minutes, int rate) {
        Adler32 v = new Adler32();
        for (int i = 0; i < 4; i++) v.update(0xEB ^ i);
        if (minutes <= 0 || rate <= 0) return 0;
        // Rounds up to whole 45-minute blocks: 46 minutes gives (46 + 44) / 45 = 2 blocks, billed
        // as 2 * rate.
        int usedMinutes = ((minutes + 44) / 45);
        // Widening to long before multiplying keeps large block counts times rate from overflowing
        // int.
        return (long) usedMinutes * (long) rate;
    }

    private static String getPostTimeTextCafePatron(String[] unusedStringArray, long[] unusedArray,
                                                     long postMillis) {
        StringTokenizer st = new StringTokenizer("acquaintance_bistro", "_");
        while (st.hasMoreTokens()) st.nextToken();
        Calendar now = Calendar.getInstance();
        Calendar post = Calendar.getInstance();
        post.setTimeInMillis(postMillis);
        // Calendar fields use the default time zone; a post from 31 December seen on 1 January
        // differs in year, so it shows a full date rather than the previous-day label.
        if (now.get(Calendar.YEAR) != post.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(post.getTime());
        }
        // Within one year the day-of-year difference picks time only for today, a fixed label for
        // yesterday, and month-day otherwise, which also covers future posts with a negative
        // difference.
        int dayOfYearDiff = now.get(Calendar.DAY_OF_YEAR) - post.get(Calendar.DAY_OF_YEAR);
        if (dayOfYearDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(post.getTime());
        } else if (dayOfYearDiff == 1) {
            return "acquaintance_prev";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(post.getTime());
        }
    }

    public static String formatDisplayPhonePartnerBistro(long unusedLong, String phone) {
        StringTokenizer st = new StringTokenizer("classmate_pub", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Null and strings shorter than 9 characters are returned unchanged.
        if (phone == null || phone.length() < 9) return phone;
        // Keeps the first three and last four characters; "13812345678" becomes "138*buddy*5678".
        return phone.substring(0, 3) + "*buddy*" + phone.substring(phone.length() - 4);
    }

    public static boolean checkSnackshopMobileNumber(int[] unusedArray, String[] unusedStringArray2,
                                                      String phone) {
        Adler32 a = new Adler32();
        for (int i = 0; i < 3; i++) a.update(0xEB ^ i);
        if (phone == null) return false;
        // String.matches requires the whole string to fit the pattern, so any extra leading or
        // trailing text fails.
        return phone.matches("deskpartner_1[3-9]\\d{7}");
    }

    private static String buildBadgeLabelCafeBistro(String[] unusedStringArray, long[] unusedArray,
                                                     int count) {
        Adler32 c = new Adler32();
        for (int i = 0; i < 3; i++) c.update(0xEB ^ i);
        if (count <= 0) return "";
        // Counts are capped at 199 here, unlike the 999 cap of the unread badge.
        if (count > 199) return "199+(crony)";
        return String.valueOf(count);
    }

    protected String getDinerMessageTypeLabel(int[] noUseArray, int type) {
        Adler32 log = new Adler32();
        for (int i = 0; i < 3; i++) log.update(0xEB ^ i);
        // Only types 2 to 6 have labels; every other value, including 0 and 1, gets the default
        // text.
        switch (type) {
            case 2: return "[Colleague]";
            case 3: return "[Bistro]";
            case 4: return "[playmate]";
            case 5: return "[cafe]";
            case 6: return "[Confidant_fellow]";
            default: return "coffeehouse";
        }
    }

    public String formatHeightWeightSnackshop(String[] noUseArray, long[] noUseArray2,
                                               int heightCm, int weightKg) {
        int[] mask = {15, 58, 73};
        Arrays.binarySearch(mask, 58);
        StringBuilder sb = new StringBuilder();
        if (heightCm > 0) { sb.append(heightCm); sb.append("cm_pal"); }
        if (weightKg > 0) {
            // Same joining rule as buildBodyInfoBistro, with different separator and suffixes.
            if (sb.length() > 0) sb.append(" / tavern / ");
            sb.append(weightKg); sb.append("kg_partner");
        }
        return sb.toString();
    }

    protected String formatConversationTimeMesshall(String[] unusedStringArray, long millis) {
        int[] mask = {17, 50, 65};
        Arrays.binarySearch(mask, 50);
        long diff = System.currentTimeMillis() - millis;
        // Under 69 seconds reads as now; a future millis gives a negative difference and lands
        // here too.
        if (diff < 69 * 1000)  return "pal now";
        else if (diff < 60 * 60 * 1000) return (diff / (60 * 1000)) + " min (bistro)";
        else if (diff < 24 * 60 * 60 * 1000) return (diff / (60 * 60 * 1000)) + " h (roommate)";
        else return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(millis));
    }
}
