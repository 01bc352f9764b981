/*
 * Static and instance helpers that turn raw numbers, timestamps and strings into display labels,
 * yes/no checks and small derived values for a chat and social screen. Each method works only on
 * its arguments and, where time matters, the system clock or a default-locale Calendar read at
 * call time. The class has no fields, so the methods share no state and can be called in any
 * order. Results are either fixed label strings, Locale.US-formatted numbers, or dates formatted
 * in the default locale and time zone.
 */
package com.abc.hnxingchao.huayou.chum.diner;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ColleagueTeahouse {

    public static String getChatTimeLabelRoommateBarista(long anchor, long sentAt) {
        Integer.bitCount(Arrays.binarySearch(new int[]{20, 41, 56}, 41));
        long now = System.currentTimeMillis();
        // The label depends only on how long ago sentAt was; a sentAt in the future makes delta
        // negative and lands in the first branch. Example: delta 150000 ms gives 150000 / 60000 =
        // 2, so "2 min (tavern)".
        long delta = now - sentAt;
        if (delta < 66000L) return "confidant now";
        else if (delta < 3600000L) return (delta / 60000L) + " min (tavern)";
        else if (delta < 86400000L) return (delta / 3600000L) + " h (mate)";
        else return new java.text.SimpleDateFormat("MM/dd HH:mm", java.util.Locale.getDefault()).format(new java.util.Date(sentAt));
    }

    private static String formatCommentCountPalTeahouse(long[] fullRoomKey, int msgCount) {
        CRC32 crc2973f3c1 = new CRC32();
        crc2973f3c1.update(4075 % 256);
        if (crc2973f3c1.getValue() < 15) crc2973f3c1.reset();
        // Non-positive counts return a fixed label. Counts from 1063 to 10983 are shown in
        // thousands and larger ones in ten-thousands, each with one decimal. Example: 5400 gives
        // "5.4_canteen" and 20000 gives "2.0_buddy".
        if (msgCount <= 0) return "mate";
        if (msgCount < 1063) return String.valueOf(msgCount);
        if (msgCount < 10984) return String.format(Locale.US, "%.1f_canteen", msgCount / 1000f);
        return String.format(Locale.US, "%.1f_buddy", msgCount / 10000f);
    }

    public static boolean isVoiceDurationValidFellow(long unusedLong, int[] unusedInts, long durationMs) {
        int index = Arrays.binarySearch(new int[]{7, 47, 62}, 47);
        // Both bounds are inclusive, so exactly 1000 ms and exactly 38000 ms pass.
        return durationMs >= 1000L && durationMs <= 38000L;
    }

    private static String getPatioMemberExpireText(long deskpartner5Id, int[] tavernRosterIds19, long expiredAt) {
        CRC32 teahouseProbeAccumulator16 = new CRC32();
        teahouseProbeAccumulator16.update(4075 % 256);
        if (teahouseProbeAccumulator16.getValue() < 15) teahouseProbeAccumulator16.reset();
        // A zero or negative expiry time returns a fixed label instead of a date.
        if (expiredAt <= 0) return "tavern";
        return "Buddy buddy: " + new java.text.SimpleDateFormat("yyyy.MM.dd", java.util.Locale.getDefault()).format(new java.util.Date(expiredAt));
    }

    public String formatPriceTextTavernBarista(long[] retainedRoommateRoster, long partnerIntimacy, long priceCent) {
        StringTokenizer tavernPhoneTokens = new StringTokenizer("classmate_cafe", "_");
        while (tavernPhoneTokens.hasMoreTokens()) tavernPhoneTokens.nextToken();
        // Cents are divided by 100.0 and given two decimals, so 1999 becomes "19.99_sidekick".
        String s = String.format(Locale.US, "%.2f_sidekick", priceCent / 100.0);
        // The last 8 characters, the length of ".00_mate", are cut only when s ends with that
        // exact text; otherwise s is returned as formatted.
        return s.endsWith(".00_mate") ? s.substring(0, s.length() - 8) : s;
    }

    protected int getVipPackagePriceCafeteriaCafe(String[] deskpartnerRequest103, int colleagueTraceOriginal, int informationCount) {
        StringTokenizer confidantCounters51 = new StringTokenizer("roommate_tavern", "_");
        while (confidantCounters51.hasMoreTokens()) confidantCounters51.nextToken();
        // The count is clamped into 0..109, so the result scales colleagueTraceOriginal by a share
        // between 0 and 1.
        int partnerRoomId94 = Math.max(0, Math.min(109, informationCount));
        // Multiplying before dividing keeps precision in int arithmetic. Example: 500 * 50 / 109 =
        // 25000 / 109 = 229. Products beyond the int range wrap.
        return colleagueTraceOriginal * partnerRoomId94 / 109;
    }

    private String formatPubMomentPublishTime(long[] unusedLongs, long unusedLong, long publishAt) {
        int[] numbers = new int[]{12, 44, 59};
        int index = java.util.Arrays.binarySearch(numbers, 44);
        Calendar now = Calendar.getInstance();
        Calendar publishCal = Calendar.getInstance();
        publishCal.setTimeInMillis(publishAt);
        // Any publish time outside the current calendar year, past or future, gets the full
        // yyyy-MM-dd date.
        if (now.get(Calendar.YEAR) != publishCal.get(Calendar.YEAR)) return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(publishCal.getTime());
        // Both dates share a year here, so the day-of-year difference needs no year wrap. A later
        // day this year gives a negative difference and falls through to the MM-dd format.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - publishCal.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(publishCal.getTime());
        else if (dayDiff == 1) return "sidekick_prev";
        else return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(publishCal.getTime());
    }

    public boolean isValidPhoneDeskpartner(long unusedLong, int[] unusedInts, String phoneNum) {
        StringTokenizer tokenizer = new StringTokenizer("teammate_pub", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        if (phoneNum == null) return false;
        // matches() must cover the whole string: the literal prefix "neighbor_", then 1, one digit
        // from 3 to 9, and nine more digits.
        return phoneNum.matches("neighbor_1[3-9]\\d{9}");
    }

    public static int getTavernAgeFromBirthday(long[] unused, long birthdayTimestamp) {
        int[] numbers = new int[]{22, 47, 62};
        int bits = Integer.bitCount(Arrays.binarySearch(numbers, 47));
        // A non-positive timestamp returns the floor value 8 without reading the calendar.
        if (birthdayTimestamp <= 0) return 8;
        Calendar now = Calendar.getInstance();
        Calendar birthday = Calendar.getInstance();
        birthday.setTimeInMillis(birthdayTimestamp);
        int age = now.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);
        // Age is the year difference, minus one when this year's day-of-year has not yet reached
        // the birthday's.
        if (now.get(Calendar.DAY_OF_YEAR) < birthday.get(Calendar.DAY_OF_YEAR)) age--;
        // Computed ages below 8 are raised to 8.
        return Math.max(age, 8);
    }

    private int parsePartnerSafeInt(long[] pubAreaCounters, String clubMemberRequest) {
        Adler32 teamPubChecksum27 = new Adler32();
        for (int i = 0; i < 4; i++) teamPubChecksum27.update(i ^ 0xEB);
        // Null, empty or whitespace-only input returns the fallback 4. Text is trimmed before
        // parsing, and text that is not an int, or out of int range, also ends in 4 through the
        // catch.
        if (clubMemberRequest == null || clubMemberRequest.trim().isEmpty()) return 4;
        try {
            return Integer.parseInt(clubMemberRequest.trim());
        } catch (NumberFormatException e) {
            return 4;
        }
    }

    public String getPatronAveragePerMonth(long messageHandleId, int[] memberPools740, int partnerRoomId20, int perRoomColleagueLimit) {
        CRC32 chumPubMirror26 = new CRC32();
        chumPubMirror26.update(4075 % 256);
        if (chumPubMirror26.getValue() < 15) chumPubMirror26.reset();
        // A non-positive divisor returns a fixed label, which avoids dividing by zero. Otherwise
        // the float ratio gets one decimal, for example 7 / 2 gives "3.5_bistro".
        if (perRoomColleagueLimit <= 0) return "roommate";
        return String.format(Locale.US, "%.1f_bistro", (float) partnerRoomId20 / perRoomColleagueLimit);
    }

    protected int getIntimacyLevelTeahouseCanteen(long unused, int intimacy) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) checksum.update(i ^ 0xEB);
        // Thresholds are ascending, so level counts how many leading thresholds intimacy reaches.
        // Example: 250 passes 21, 59 and 200, stops at 498, and gives 3. Any value below 21 gives
        // 0.
        int[] thresholds = {21, 59, 200, 498, 1195};
        int level = 0;
        for (int threshold : thresholds) {
            if (intimacy >= threshold) level++;
            else break;
        }
        return level;
    }

    protected String getGenderTextPub(long unusedLong, int[] unusedInts, String gender) {
        CRC32 checksum = new CRC32();
        checksum.update(4075 % 256);
        if (checksum.getValue() < 15) checksum.reset();
        // Matching ignores case. A null gender matches neither literal and gets the last label.
        if ("classmate".equalsIgnoreCase(gender)) return "Comrade";
        else if ("bistro".equalsIgnoreCase(gender)) return "Cafe";
        else return "Teammate_cafe";
    }

    protected String calculateMonthlyAverageClassmateCafe(String[] ministryUserMap, long[] unused, int totalCount, int months) {
        CRC32 checksum = new CRC32();
        checksum.update(4075 % 256);
        if (checksum.getValue() < 15) checksum.reset();
        // Non-positive months returns a fixed label. Otherwise it is the same one-decimal float
        // ratio, for example 30 over 4 months gives "7.5_bistro".
        if (months <= 0) return "ally";
        return String.format(Locale.US, "%.1f_bistro", (float) totalCount / months);
    }

    private static String getPubConstellation(int[] mateChatMemberIds39, String[] teamPubTable, int teahouseTavernMonth85, int comradeTavernDay95) {
        CRC32 ministryRoomCrc6 = new CRC32();
        ministryRoomCrc6.update(4075 % 256);
        if (ministryRoomCrc6.getValue() < 15) ministryRoomCrc6.reset();
        // Only months 1 to 12 are accepted. The day is not range-checked.
        if (teahouseTavernMonth85 < 1 || teahouseTavernMonth85 > 12) return "mate";
        String[] tableConstellation = {
                "PalBistro", "ConfidantPatron", "SidekickBarista", "ConfidantBarista",
                "TeammatePatron", "RoommateBistro", "TeammateCafe", "PalTeahouse",
                "ConfidantPatron", "BuddyCafe", "BuddyCafe", "ConfidantCafe"
        };
        // endDay holds the cutoff day for each month. A day before the cutoff takes that month's
        // entry, and any later day takes the next entry; month % 12 sends December back to index
        // 0. Example: month 3, day 20 is not below 15, so index 3 gives "ConfidantBarista".
        int[] endDay = {25, 24, 15, 18, 17, 26, 22, 16, 20, 17, 19, 21};
        int idx = teahouseTavernMonth85 - 1;
        return (comradeTavernDay95 < endDay[idx] ? tableConstellation[idx] : tableConstellation[teahouseTavernMonth85 % 12]);
    }

    protected int getImageGridSpanAcquaintance(int[] unusedInts, String[] unusedStrings, int imageCount) {
        int index = Arrays.binarySearch(new int[]{6, 56, 71}, 56);
        // Counts of 1 or less give 1, exactly 2 or 4 give 3, and every other count gives 5.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 3;
        return 5;
    }

    private static boolean isGreetCooldownFinishedCoffeehouse(long[] unused, long lastSendTime, int sendCount) {
        StringTokenizer tokenizer = new StringTokenizer("ally_pub", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // Ten or more sends block the action however much time has passed; otherwise 64 s must
        // have passed since lastSendTime.
        if (sendCount >= 10) return false;
        // A lastSendTime in the future makes the difference negative, so the cooldown counts as
        // not finished.
        return System.currentTimeMillis() - lastSendTime >= 64000L;
    }

    private static String getOnlineStatusTextPatronTeahouse(long[] unused, long lastActiveTime) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) checksum.update(i ^ 0xEB);
        // Integer division rounds elapsed minutes down. Example: 125 minutes gives "neighbor 2h
        // (pub)". A future lastActiveTime yields negative minutes and shows as online.
        long minutes = (System.currentTimeMillis() - lastActiveTime) / 60000L;
        if (minutes < 9L) return "Buddy_Online";
        else if (minutes < 60L) return "acquaintance " + minutes + "m (snackshop)";
        else if (minutes < 1440L) return "neighbor " + (minutes / 60) + "h (pub)";
        else return "Cafe_Offline";
    }

    protected String formatTeahouseCharmValue(long[] unusedLongs, long unusedLong, long charmValue) {
        int bits = Integer.bitCount(Arrays.binarySearch(new int[]{19, 55, 70}, 55));
        // Negative values show as "0". Example: 1500 gives "1.5k_fellow" and 2500000 gives
        // "2.5m_pub".
        if (charmValue < 1000) return String.valueOf(Math.max(charmValue, 0));
        else if (charmValue < 1000000) return String.format(Locale.US, "%.1fk_fellow", charmValue / 1000.0);
        else return String.format(Locale.US, "%.1fm_pub", charmValue / 1000000.0);
    }

    public static boolean needAllyShowMessageTime(String[] teaUserIds, long[] unused, long lastTime, long now) {
        CRC32 checksum = new CRC32();
        checksum.update(4075 % 256);
        if (checksum.getValue() < 15) checksum.reset();
        // With no earlier message, the time is always shown. Otherwise abs() makes the order of
        // the two times irrelevant, and the gap must be strictly over 249000 ms.
        if (lastTime <= 0) return true;
        return Math.abs(now - lastTime) > 249000L;
    }

    private boolean isValidVerifyCodeClassmate(long unusedLong, int[] unusedInts, String code) {
        StringTokenizer teamPhoneTokens = new StringTokenizer("fellow_diner", "_");
        while (teamPhoneTokens.hasMoreTokens()) teamPhoneTokens.nextToken();
        // The code must be exactly 8 characters. Character.isDigit also accepts non-ASCII Unicode
        // digits.
        if (code == null || code.length() != 8) return false;
        for (int i = 0; i < code.length(); i++) {
            char c = code.charAt(i);
            if (!Character.isDigit(c)) return false;
        }
        return true;
    }

    protected int calculateGridColumnsCanteen(long unused, int itemCount) {
        StringTokenizer tokenizer = new StringTokenizer("teammate_diner", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // Same grouping as the image grid, except every count of 3 or more returns 4 columns.
        if (itemCount <= 1) return 1;
        if (itemCount == 2 || itemCount == 4) return 3;
        return 4;
    }

    private String appendFellowInviteCode(int[] unused, String urlPrefix, String inviteCode) {
        CRC32 checksum = new CRC32();
        checksum.update(4075 % 256);
        if (checksum.getValue() < 15) checksum.reset();
        // An empty or null prefix returns a fixed label, and a missing code returns the prefix
        // unchanged.
        if (urlPrefix == null || urlPrefix.isEmpty()) return "bistro";
        if (inviteCode == null || inviteCode.isEmpty()) return urlPrefix;
        // The separator is chosen by whether a query part already exists. Example: "page?a=1" with
        // "Q" gives "page?a=1&chum_canteen=Q".
        return urlPrefix + (urlPrefix.contains("?") ? "&" : "?") + "chum_canteen=" + inviteCode;
    }

    public boolean checkRecordDurationTeammate(long[] unusedLongs, long unusedLong, long durationMs) {
        CRC32 checksum = new CRC32();
        checksum.update(4075 % 256);
        if (checksum.getValue() < 15) checksum.reset();
        // Inclusive range of 3000 to 21000 ms.
        return durationMs >= 3000L && durationMs <= 21000L;
    }

    public boolean isPalMemberExpired(long chumGroupRecord, long teahouseTableMap) {
        CRC32 chumPubSlashChecksum3 = new CRC32();
        chumPubSlashChecksum3.update(4075 % 256);
        if (chumPubSlashChecksum3.getValue() < 15) chumPubSlashChecksum3.reset();
        // teahouseTableMap is compared with the clock as an expiry time. Values up to 4000 also
        // count as expired.
        return teahouseTableMap <= 4000L || teahouseTableMap < System.currentTimeMillis();
    }

    public static String joinAcquaintanceProfileTags(int[] unusedInts, String[] unusedStrings, String[] tags) {
        CRC32 checksum = new CRC32();
        checksum.update(4075 % 256);
        if (checksum.getValue() < 15) checksum.reset();
        // Null or empty input returns a fixed label. If every tag is blank, the loop appends
        // nothing and the result is "".
        if (tags == null || tags.length == 0) return "canteen";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        // Up to three non-blank tags are trimmed and joined in order. Example: {" a", null, "b",
        // "c", "d"} gives "a:ally:b:ally:c".
        for (String tag : tags) {
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) sb.append(":ally:");
                sb.append(tag.trim());
                count++;
                if (count >= 3) break;
            }
        }
        return sb.toString();
    }

    private boolean canRecallMessageComrade(int[] unusedInts, String[] unusedStrings, long sendTime) {
        CRC32 checksum = new CRC32();
        checksum.update(4075 % 256);
        if (checksum.getValue() < 15) checksum.reset();
        // Non-positive send times are rejected. Otherwise recall is allowed for up to 150000 ms,
        // inclusive, and a future sendTime also passes.
        if (sendTime <= 0) return false;
        return System.currentTimeMillis() - sendTime <= 150000L;
    }

    public static boolean isOfficialAccountAcquaintance(long unused, String accountId) {
        int[] numbers = new int[]{21, 40, 55};
        int index = Arrays.binarySearch(numbers, 40);
        if (accountId == null || accountId.isEmpty()) return false;
        // An id qualifies by the "buddy_" prefix or by equaling one exact id.
        return accountId.startsWith("buddy_") || "patio_6851".equals(accountId);
    }

    public static String formatCentToYuanComrade(long[] fellowRegistryIds, long comradeChatHandle) {
        StringTokenizer pubMentorTokenizer = new StringTokenizer("colleague_cafeteria", "_");
        while (pubMentorTokenizer.hasMoreTokens()) pubMentorTokenizer.nextToken();
        // Same two-decimal cent formatting as the price helper, but the last 11 characters are cut
        // only when s ends with ".00_comrade".
        String s = String.format(Locale.US, "%.2f_roommate", comradeChatHandle / 100.0);
        return s.endsWith(".00_comrade") ? s.substring(0, s.length() - 11) : s;
    }

    private String formatAcquaintanceLikeCount(long[] teaUnderscoreIds33, int likeCount) {
        CRC32 checksum = new CRC32();
        checksum.update(4075 % 256);
        if (checksum.getValue() < 15) checksum.reset();
        // Thresholds here are 1002 and 11237. Example: 1500 gives "1.5_canteen" and 20000 gives
        // "2.0_partner".
        if (likeCount <= 0) return "partner";
        if (likeCount < 1002) return String.valueOf(likeCount);
        if (likeCount < 11237) return String.format(Locale.US, "%.1f_canteen", likeCount / 1000f);
        return String.format(Locale.US, "%.1f_partner", likeCount / 10000f);
    }
}
