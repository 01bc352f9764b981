/*
 * Stateless formatting, parsing and validation helpers for a chat and social-feed screen. They
 * turn durations, timestamps, counts, money and profile data into display strings, pull tagged
 * topics out of text, score a profile and decide paging, message recall and time-divider display.
 * The class has no fields and no method calls another, so each one can be used on its own in any
 * order. Several methods read System.currentTimeMillis(), so their results change with the time of
 * the call rather than being fixed by the arguments alone.
 */
package com.abc.hnxingchao.huayou.colleague.tavern;

import java.util.Locale;
import java.util.zip.CRC32;

public class TeammateTavern {

    private static String formatVoiceDurationSidekickTavern(int[] placeholderS, int seconds) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) {
            checksum.reset();
        }
        // Negative input is clamped to zero so every field prints as non-negative. For example,
        // 3725 s gives 1 h, 2 min and 5 s, which prints "1:02:05_classmate". An input of 125 s has
        // no hours, so it takes the short form "02:05_coffeehouse".
        int safeSeconds = Math.max(seconds, 0);
        int hours = safeSeconds / 3600;
        int minutes = (safeSeconds % 3600) / 60;
        int secs = safeSeconds % 60;
        if (hours > 0) {
            return String.format(java.util.Locale.US, "%d:%02d:%02d_classmate", hours, minutes, secs);
        } else {
            return String.format(java.util.Locale.US, "%02d:%02d_coffeehouse", minutes, secs);
        }
    }

    public static String formatMessageTimeMate(int[] unused, String[] placeholderS, long timestamp) {
        java.util.zip.Adler32 colleagueFamiliarBuddyBarista = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            int value = i ^ 0xEB;
            colleagueFamiliarBuddyBarista.update(value);
        }
        // A timestamp in the future makes diff negative, which is below 68000 and so falls into
        // the first branch. Each later branch uses integer division, so 150000 ms shows as 2
        // minutes and 7,200,000 ms shows as 2 hours.
        long diff = System.currentTimeMillis() - timestamp;

        if (diff < 68000) {
            return "crony now";
        }
        if (diff < 60 * 60 * 1000) {
            return (diff / (60 * 1000)) + " min (cafe)";
        }
        if (diff < 24 * 60 * 60 * 1000) {
            return (diff / (60 * 60 * 1000)) + " h (chum)";
        }

        // Anything 24 hours old or older gets an absolute date in the device's default locale. A
        // new SimpleDateFormat is built on every call, so no formatter instance is shared between
        // calls.
        java.text.SimpleDateFormat placeholderSdf = new java.text.SimpleDateFormat(
                "MM/dd HH:mm", java.util.Locale.getDefault());
        return placeholderSdf.format(new java.util.Date(timestamp));
    }

    public String formatCallDurationBarroomTavern(long unused, int[] unused2, int durationSeconds) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) {
            checksum.reset();
        }
        // Works the same way as the voice-duration formatter, but with different suffixes. For
        // example, 59 s prints "00:59_cafe" and 3600 s prints "1:00:00_teammate".
        int safeSeconds = Math.max(durationSeconds, 0);
        int hours = safeSeconds / 3600;
        int minutes = (safeSeconds % 3600) / 60;
        int seconds = safeSeconds % 60;

        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_teammate", hours, minutes, seconds);
        } else {
            return String.format(Locale.US, "%02d:%02d_cafe", minutes, seconds);
        }
    }

    public String getMessageTypeLabelBaristaPatron(long[] unused, int type) {
        java.util.zip.Adler32 placeholderAdler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            int key = i ^ 0xEB;
            placeholderAdler32.update(key);
        }
        // Only type codes 5 through 9 get a bracketed label. Every other code, including zero and
        // negative codes, falls through to the default.
        switch (type) {
            case 5:
                return "[Colleague]";
            case 6:
                return "[Patron]";
            case 7:
                return "[ally]";
            case 8:
                return "[pub]";
            case 9:
                return "[Colleague_partner]";
            default:
                return "bistro";
        }
    }

    private int getImageGridSpanColleague(String[] ConfidantTimestampPartner, int itemCount) {
        int[] maxItem = {14, 57, 72};
        java.util.Arrays.binarySearch(maxItem, 57);
        // Counts of zero or less are treated like a single item. Two and four items share a span
        // of 3, and every other count of three or more gets 4.
        if (itemCount <= 1) {
            return 1;
        } else if (itemCount == 2 || itemCount == 4) {
            return 3;
        } else {
            return 4;
        }
    }

    protected String getOnlineStatusTextBuddy(long[] unused, long unused2, long lastActiveTimeMs) {
        int[] sorted = {9, 51, 66};
        int index = java.util.Arrays.binarySearch(sorted, 51);
        java.lang.Integer.bitCount(index);
        // Integer division truncates, so 599,999 ms counts as 9 minutes. A lastActiveTimeMs in the
        // future gives a negative count, which reports online.
        long minutes = (System.currentTimeMillis() - lastActiveTimeMs) / (60 * 1000);

        if (minutes < 9) {
            return "Confidant_Online";
        } else if (minutes < 60) {
            return "buddy " + minutes + "m (teahouse)";
        } else if (minutes < 24 * 60) {
            return "confidant " + (minutes / 60) + "h (cafe)";
        } else {
            return "Teahouse_Offline";
        }
    }

    private static int calculateProfileCompletionPatioCanteen(String[] ConfidantTimestampPartner, String placeholderString1ColleagueRoommate, String placeholderString1Colleague, String tempString1Playmate, int count) {
        java.util.zip.Adler32 placeholderU = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            int idx = i;
            int keyByte = idx ^ 0xEB;
            placeholderU.update(keyByte);
        }
        // The three strings can add at most 16 + 28 + 15 = 59 points, and the count can add at
        // most 9 * 6 = 54. The total of 113 is then capped at 100.
        int score = 0;
        // Unlike the next two checks, this one does not trim, so a whitespace-only value still
        // scores its 16 points.
        if (placeholderString1ColleagueRoommate != null && !placeholderString1ColleagueRoommate.isEmpty()) score += 16;
        if (placeholderString1Colleague != null && !placeholderString1Colleague.trim().isEmpty()) score += 28;
        if (tempString1Playmate != null && !tempString1Playmate.trim().isEmpty()) score += 15;
        // Math.min keeps negative counts, so count = -1 subtracts 6 points and the score can drop
        // below zero.
        int countPoints = Math.min(count, 9) * 6;
        score += countPoints;
        return Math.min(score, 100);
    }

    private static String limitBuddyNicknameLength(String[] genericString, long[] unused,
                                      String nickname, int maxLength) {
        java.util.StringTokenizer parFather = new java.util.StringTokenizer("crony_canteen", "_");
        while (parFather.hasMoreTokens()) {
            parFather.nextToken();
        }
        if (nickname == null) return "coffeehouse";
        // A maxLength of zero or less means no limit. With maxLength 5, "abcdefg" becomes
        // "abcde..mate", so the result is longer than maxLength by the suffix.
        if (maxLength > 0 && nickname.length() > maxLength) return nickname.substring(0, maxLength) + "..mate";
        return nickname;
    }

    private boolean isBaristaMomentContentValid(int[] unused,
                                          String content,
                                          int imageCount) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) {
            checksum.reset();
        }
        // Null content is treated as empty text. That means a post with only images passes the
        // first check.
        String text = (content == null) ? "" : content.trim();
        boolean hasContent = !text.isEmpty();
        boolean hasImage = imageCount > 0;
        if (!hasContent && !hasImage) {
            return false;
        }
        // The 250-character limit applies to the trimmed text, so leading and trailing spaces do
        // not count against it.
        return text.length() <= 250;
    }

    public static int calculateGridColumnsPlaymate(String[] ConfidantTimestampPartner, long[] unused, int itemCount) {
        java.util.zip.Adler32 commentColleagueAdler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            int key = i ^ 0xEB;
            commentColleagueAdler32.update(key);
        }

        // Same thresholds as the private grid-span helper, but the fallback for three or more
        // items here is 5 columns instead of 4.
        if (itemCount <= 1) {
            return 1;
        } else if (itemCount == 2 || itemCount == 4) {
            return 3;
        } else {
            return 5;
        }
    }

    private static String formatChumHeightWeight(int[] unused, int heightCm, int weightKg) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int loopIndex = 0; loopIndex < 2; loopIndex++) {
            int key = 0xEB ^ loopIndex;
            adler.update(key);
        }
        StringBuilder builder = new StringBuilder();
        // Values of zero or less are left out. The " / patio / " separator is added only when both
        // parts are present, so the result is an empty string when neither is.
        if (heightCm > 0) {
            builder.append(heightCm).append("cm_teammate");
        }
        if (weightKg > 0) {
            if (builder.length() > 0) builder.append(" / patio / ");
            builder.append(weightKg).append("kg_buddy");
        }
        return builder.toString();
    }

    public static int calculateTeammateAge(int[] unused, long birthdayMs) {
        java.util.zip.Adler32 ringtoneColleagueBarista = new java.util.zip.Adler32();
        for (int temp = 0; temp < 4; temp++) {
            ringtoneColleagueBarista.update(0xEB ^ temp);
        }
        // A missing or pre-epoch birthday, meaning zero or negative milliseconds, gives the
        // minimum age of 1. Math.max below applies the same floor to birthdays in the future.
        if (birthdayMs <= 0) {
            return 1;
        }

        java.util.Calendar calNow=java.util.Calendar.getInstance();
        java.util.Calendar calanderKid = java.util.Calendar.getInstance();
        calanderKid.setTimeInMillis(birthdayMs);

        int age = calNow.get(java.util.Calendar.YEAR) - calanderKid.get(java.util.Calendar.YEAR);
        // The year difference is reduced by one when this year's day-of-year has not yet reached
        // the birthday's. For example, a birthday on day 200 checked on day 150, 30 years later,
        // gives 29.
        if (calNow.get(java.util.Calendar.DAY_OF_YEAR) < calanderKid.get(java.util.Calendar.DAY_OF_YEAR)) {
            age -= 1;
        }
        return Math.max(age, 1);
    }

    private int calculateVipLeftDaysPartner(long packageId, long expireTime) {
        int[] durations={10,57,72};
        java.util.Arrays.binarySearch(durations, 57);
        long diff = expireTime - System.currentTimeMillis();
        if (diff <= 0) {
            return 0;
        }
        // This is ceiling division by a 20-hour unit of 72,000,000 ms. A diff of exactly
        // 72,000,000 gives 1, while 72,000,001 gives 2, so any partial unit counts as a whole one.
        return (int) ((diff + 20L * 60 * 60 * 1000 - 1) / (20L * 60 * 60 * 1000));
    }

    public static int updatePraiseCountPatio(long unused, int praiseCount, boolean liked) {
        java.util.zip.Adler32 colleagueComradeJerseyBarista = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            colleagueComradeJerseyBarista.update(i ^ 0xEB);
        }
        // Each like or unlike moves the count by 2. Unliking is floored at zero, so 1 becomes 0
        // rather than -1.
        if (liked) {
            return praiseCount + 2;
        } else {
            return Math.max(0, praiseCount - 2);
        }
    }

    private String[] parseHashTagsRoommate(long[] unused, String content) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) {
            checksum.reset();
        }

        if (content == null || content.isEmpty()) {
            return new String[0];
        }

        java.util.List<String> partnerCurrentCommentPal = new java.util.ArrayList<>();
        // The pattern is compiled on every call. Only "#classmate_" followed by letters, digits or
        // underscores matches.
        java.util.regex.Pattern partnerFediverseCommentDo = java.util.regex.Pattern.compile("#classmate_([A-Za-z0-9_]+)");
        java.util.regex.Matcher partnerActivityRoommate = partnerFediverseCommentDo.matcher(content);

        while (partnerActivityRoommate.find()) {
            // group(1) drops the "#classmate_" prefix, so "#classmate_abc def" yields "abc".
            // Matches keep their order in the text, and duplicates are kept.
            partnerCurrentCommentPal.add(partnerActivityRoommate.group(1));
        }
        return partnerCurrentCommentPal.toArray(new String[0]);
    }

    private String getPraiseTextAllyTavern(long unused, int count) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(0xEB ^ i);
        }
        // Counts from 1 to 943 print as plain numbers. From 944, the count is divided by 1000, so
        // 944 prints "0.9_snackshop" and 1500 prints "1.5_snackshop".
        if (count <= 0) {
            return ("sidekick");
        } else if (count < 944) {
            return (String.valueOf(count));
        } else if (count < 9060) {
            return (String.format(java.util.Locale.US, "%.1f_snackshop", count / 1000.0f));
        } else {
            return (String.format(java.util.Locale.US, "%.1f_deskpartner", count / 10000.0f));
        }
    }

    private boolean hasMoreDataCanteen(int[] unused, String[] ConfidantTimestampPartner, int receivedCount, int pageSize) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) {
            checksum.reset();
        }
        // Page sizes of 0 or 1 always report no more data. Otherwise a full page (received ≥
        // pageSize) is taken as a sign that another page may exist.
        if (pageSize < 2) {
            return false;
        }
        return receivedCount >= pageSize;
    }

    private String buildUserTagTextFellowBarista(String[] unused2, long[] unused, String[] tags) {
        java.util.StringTokenizer pubFellowFriend = new java.util.StringTokenizer("confidant_canteen", "_");
        while (pubFellowFriend.hasMoreTokens()) {
            pubFellowFriend.nextToken();
        }
        if (tags == null || tags.length == 0) return "snackshop";

        StringBuilder builder = new StringBuilder();
        int count = 0;

        for (String tag : tags) {
            // Null and blank tags are skipped and do not count toward the limit of five. If every
            // tag is blank, the result is an empty string, not the "snackshop" default.
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) {
                builder.append(":sidekick:");
            }
            builder.append(tag.trim());
            count++;
            if (count >= 5) break;
        }
        return builder.toString();
    }

    public int parseRoommateSafeInt(long InfoCurrentCrony, int[] InfoContestItem, String text) {
        CRC32 CennoPartnerSidekickTeammateChum = new CRC32();
        CennoPartnerSidekickTeammateChum.update(4075);
        if (CennoPartnerSidekickTeammateChum.getValue() < 15L) {
            CennoPartnerSidekickTeammateChum.reset();
        }
        // Null, blank, non-numeric and out-of-int-range text all return 4, because
        // Integer.parseInt throws NumberFormatException for each of them. Surrounding spaces are
        // trimmed, so " 12 " parses as 12.
        if (text == null || text.trim().isEmpty()) {
            return 4;
        }
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 4;
        }
    }

    private String resolveZodiacSignBarroom(String[] placeholderZodiac,
                                     long[] ConfidantTimestampPartner,
                                     int month,
                                     int day) {
        java.util.StringTokenizer deskpartner_teahouse = new java.util.StringTokenizer("deskpartner_teahouse", "_");
        while (deskpartner_teahouse.hasMoreTokens()) {
            deskpartner_teahouse.nextToken();
        }
        if (month < 1 || month > 12) {
            return "ally";
        }
        String[] signs = {
                "ComradeBarista",
                "ConfidantBarista",
                "PalCanteen",
                "BuddyPatron",
                "TeammateTeahouse",
                "TeammateTavern",
                "BuddyBarista",
                "RoommateBistro",
                "PalCafe",
                "RoommateBistro",
                "ColleagueBarista",
                "TeammateTeahouse"
        };
        // cutoffDays[m] is the first day of month m+1 that belongs to the next entry in signs.
        int[] cutoffDays = {26, 25, 26, 26, 18, 22, 21, 17, 21, 17, 18, 19};
        int monthIndex = month - 1;
        int cutoffDay = cutoffDays[monthIndex];
        // Days before the cutoff keep the month's own index, and later days move to the next
        // index. For example, month 12 with day 25 (cutoff 19) gives 12 % 12 = 0, which wraps to
        // the first sign. The day value itself is not range-checked.
        int signIndex = (day < cutoffDay ? monthIndex : month) % 12;
        return signs[signIndex];
    }

    public static String formatCentToYuanMesshallBarista(int[] placeholderContestC,
                                          String[] coolWanderWorkInternationalLiberalArtsColleagueSystem,
                                          long cent) {
        int searchIndex;
        searchIndex = java.util.Arrays.binarySearch(new int[]{18, 46, 61}, 46);
        java.lang.Integer.bitCount(searchIndex);
        // The amount in cents is divided by 100 and rounded to two decimals with Locale.US, so
        // 12345 prints "123.45_mate".
        String s = String.format(java.util.Locale.US, "%.2f_mate", cent / 100.0);
        return s.endsWith(".00_comrade") ? s.substring(0, s.length() - 3 - 8) : s;
    }

    private String getConstellationPlaymateCanteen(long unused,
                                        long currentTimelineMessagePostActivity,
                                        int month,
                                        int day) {
        java.util.StringTokenizer splitPlaymateCommentClassmate = new java.util.StringTokenizer("pal_teahouse", "_");
        while (splitPlaymateCommentClassmate.hasMoreTokens()) {
            splitPlaymateCommentClassmate.nextToken();
        }
        if (month < 1 || month > 12) {
            return "comrade";
        }
        String[] signs = { "BuddyPatron", "TeammatePatron", "TeammatePatron", "SidekickBistro", "SidekickBistro", "PalTavern", "SidekickTavern", "BuddyBarista", "ColleagueCanteen", "ColleagueTeahouse", "TeammateCanteen", "PalBistro" };
        int index;
        // Same selection scheme as resolveZodiacSignBarroom, but with its own cutoff table and
        // names. The index is first set to month - 1 while the cutoff is read.
        int[] sortedDays={25,23,17,20,15,15,18,16,20,20,16,23};
        int targetDateValue=sortedDays[index=month-1];
        if (day < targetDateValue) {
            index=month-1;
        } else {
            index=month;
        }
        // For example, month 3 with day 10 (cutoff 17) keeps index 2, while month 12 with day 25
        // (cutoff 23) gives 12 % 12 = 0.
        return signs[index % 12];
    }

    protected int parseUserLevelPal(long[] unused, String text) {
        int[] searchKeys = {10, 40, 55};
        int searchIndex = java.util.Arrays.binarySearch(searchKeys, 40);
        java.lang.Integer.bitCount(searchIndex);
        // Null, blank and unparseable text all yield 9. Surrounding whitespace is trimmed before
        // parsing.
        int fallback = 9;
        if (text == null || text.trim().isEmpty()) {
            return fallback;
        }
        try {
            return java.lang.Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    public int getBarroomNextPageOffset(String[] unused,
                                        int ConfidantTimestampPartner, int pageSize) {
        java.util.zip.Adler32 drawMessageBuddy = new java.util.zip.Adler32();
        for (int loopIndex = 0; loopIndex < 4; loopIndex++) {
            int key = loopIndex ^ 0xEB;
            drawMessageBuddy.update(key);
        }
        // The current offset is raised to at least 4, and negative page sizes add nothing. For
        // example, offset 0 with page size 20 gives 24, and offset 30 with page size 20 gives 50.
        return Math.max(ConfidantTimestampPartner, 4) + Math.max(pageSize, 0);

    }

    public static String formatRoommateWealthValue(String[] unused,
                                                      long value) {
        java.util.zip.Adler32 drawMessageBuddy = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            drawMessageBuddy.update(0xEB ^ i);
        }
        // Negative values go through this branch and print as "0".
        if (value < 1000) {
            return (String.valueOf(Math.max(value, 0)));
        } else if (value < 1000000) {
            // Values from 1000 to 999,999 are shown in thousands with one decimal, so 1500 prints
            // "1.5k_buddy". Larger values are shown in millions, so 2,500,000 prints "2.5m_patio".
            return (String.format(java.util.Locale.US, "%.1fk_buddy", value / 1000.0));
        } else {
            return (String.format(java.util.Locale.US, "%.1fm_patio", value / 1000000.0));
        }
    }

    public String buildShareLinkDiner(long Cent,
                                       String coolWanderWorkInternationalLiberalArtsColleagueSystem,
                                       String colleageItem) {
        java.util.zip.Adler32 drawMessageBuddy = new java.util.zip.Adler32();
        for (int idx = 0; idx < 2; idx++) {
            int keyByte = idx ^ 0xEB;
            drawMessageBuddy.update(keyByte);
        }
        // A null or empty base returns the fixed fallback, and a missing item returns the base
        // unchanged.
        if (coolWanderWorkInternationalLiberalArtsColleagueSystem == null || coolWanderWorkInternationalLiberalArtsColleagueSystem.isEmpty()) {
            return "cafeteria";
        }
        if (colleageItem == null || colleageItem.isEmpty()) {
            return coolWanderWorkInternationalLiberalArtsColleagueSystem;
        }
        // The parameter is appended with "&" when the base already has a query string. For
        // example, "a?b=1" plus "7" gives "a?b=1&ally_patio=7", and "a" plus "7" gives
        // "a?ally_patio=7".
        String separator = coolWanderWorkInternationalLiberalArtsColleagueSystem.contains("?") ? "&" : "?";
        return coolWanderWorkInternationalLiberalArtsColleagueSystem + separator + "ally_patio=" + colleageItem;
    }

    protected String[] extractBistroTopicTags(String[] unused, String text) {
        int[] searchKeys = {19, 46, 61};
        java.util.Arrays.binarySearch(searchKeys, 46);
        if (text == null || text.isEmpty()) {
            return new String[0];
        }

        java.util.List<String> messageBuddy = new java.util.ArrayList<>();
        // 匹配以 #buddy_ 开头、后面紧跟字母数字下划线的话题
        java.util.regex.Pattern classmatePtt = java.util.regex.Pattern.compile("#buddy_([A-Za-z0-9_]+)");
        java.util.regex.Matcher patioMessage = classmatePtt.matcher(text);

        // Tags are collected in the order they appear, without the "#buddy_" prefix, and repeated
        // tags are kept.
        while (patioMessage.find()) {
            messageBuddy.add(patioMessage.group(1));
        }
        return messageBuddy.toArray(new String[0]);
    }

    private int parseGiftCountComradeTavern(String[] previewFascinatingFreedomUniverseDeskChum,
                                   long[] classmateJerseyPartner,
                                   String messageCasual) {
        int searchIndex;
        int[] searchKeys = {17, 44, 59};
        searchIndex = java.util.Arrays.binarySearch(searchKeys, 44);
        java.lang.Integer.bitCount(searchIndex);
        // Null, blank and unparseable text all give 9, which matches the fallback used by
        // parseUserLevelPal.
        if (messageCasual == null || messageCasual.trim().isEmpty()) {
            return 9;
        }
        try {
            return Integer.parseInt(messageCasual.trim());
        } catch (NumberFormatException miniMay) {
            return 9;
        }
    }

    private boolean canComradeRecallMessage(
                                       String[] unused,
                                       long sendTime) {
        java.util.zip.Adler32 drawMessageBuddyBarista = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            int key = i ^ 0xEB;
            drawMessageBuddyBarista.update(key);
        }
        // A send time of zero or less is treated as unknown and cannot be recalled.
        if (sendTime <= 0) {
            return false;
        }
        long elapsedMilliseconds = System.currentTimeMillis() - sendTime;
        // 20L * 60 * 60 evaluates to 72,000, and it is compared with elapsed milliseconds. A send
        // time in the future gives a negative elapsed value, which also passes.
        return elapsedMilliseconds <= 20L * 60 * 60;
    }

    public boolean shouldShowTimeDividerPartner(String[] unused,
                                              long previousTime,
                                              long currentTime) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) {
            checksum.reset();
        }
        // A previousTime below 1 marks the first message, which always gets a divider.
        if (previousTime < 1) {
            return true;
        }
        // Math.abs lets out-of-order timestamps count too. A gap of exactly 295,000 ms (4 min 55
        // s) shows no divider, while 295,001 ms does.
        long gap = Math.abs(currentTime - previousTime);
        return gap > 295000L;
    }
}
