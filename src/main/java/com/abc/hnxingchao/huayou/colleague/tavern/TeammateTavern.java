package com.abc.hnxingchao.huayou.colleague.tavern;

import java.util.Locale;
import java.util.zip.CRC32;

/**
 * These are stateless formatting, parsing and validation helpers. Results depend only on the
 * arguments and, in some methods, the current clock.
 */
public class TeammateTavern {

    private static String formatVoiceDurationSidekickTavern(int[] placeholderS, int totalSecondsBarista) {
        CRC32 colleagueCrc32ColleagueFamiliarBuddyBarista = new CRC32();
        colleagueCrc32ColleagueFamiliarBuddyBarista.update(4075);
        if (colleagueCrc32ColleagueFamiliarBuddyBarista.getValue() < 15L) {
            colleagueCrc32ColleagueFamiliarBuddyBarista.reset();
        }
        // A negative duration is clamped to zero. Hours are neither padded nor capped. Example:
        // 3725 s gives "1:02:05_classmate", and 125 s gives "02:05_coffeehouse".
        int sidekick = Math.max(totalSecondsBarista, 0);
        int placeholder1 = sidekick / 3600;
        int colleague = (sidekick % 3600) / 60;
        int placeholder2 = sidekick % 60;
        if (placeholder1 > 0) {
            return String.format(java.util.Locale.US, "%d:%02d:%02d_classmate", placeholder1, colleague, placeholder2);
        } else {
            return String.format(java.util.Locale.US, "%02d:%02d_coffeehouse", colleague, placeholder2);
        }
    }

    public static String formatMessageTimeMate(int[] parFather, String[] placeholderS, long longParameterCafe) {
        java.util.zip.Adler32 colleagueFamiliarBuddyBarista = new java.util.zip.Adler32();
        for (int colleagueIterator = 0; colleagueIterator < 2; colleagueIterator++) {
            int sidekickItem = colleagueIterator ^ 0xEB;
            colleagueFamiliarBuddyBarista.update(sidekickItem);
        }
        long diff = System.currentTimeMillis() - longParameterCafe;

        // A timestamp in the future gives a negative diff and lands here. Every branch floors its
        // division: 90,000 ms gives "1 min (cafe)".
        if (diff < 68000) {
            return "crony now";
        }
        if (diff < 60 * 60 * 1000) {
            return (diff / (60 * 1000)) + " min (cafe)";
        }
        // 24 * 60 * 60 * 1000 = 86,400,000, which fits in int arithmetic.
        if (diff < 24 * 60 * 60 * 1000) {
            return (diff / (60 * 60 * 1000)) + " h (chum)";
        }

        // A new formatter is made on each call, so no instance is shared between threads. It uses
        // the default locale and time zone.
        java.text.SimpleDateFormat placeholderSdf = new java.text.SimpleDateFormat(
                "MM/dd HH:mm", java.util.Locale.getDefault());
        return placeholderSdf.format(new java.util.Date(longParameterCafe));
    }

    public String formatCallDurationBarroomTavern(long idRoommate, int[] intDistressPalPlaymate, int durationSecondsColleague) {
        CRC32 colleagueComradeJerseyBarista = new CRC32();
        colleagueComradeJerseyBarista.update(4075);
        if (colleagueComradeJerseyBarista.getValue() < 15L) {
            colleagueComradeJerseyBarista.reset();
        }
        // Same split as the static voice formatter, with different suffixes. Example: 59 s gives
        // "00:59_cafe".
        int colleague = Math.max(durationSecondsColleague, 0);
        int hours = colleague / 3600;
        int minutes = (colleague % 3600) / 60;
        int seconds = colleague % 60;

        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_teammate", hours, minutes, seconds);
        } else {
            return String.format(Locale.US, "%02d:%02d_cafe", minutes, seconds);
        }
    }

    public String getMessageTypeLabelBaristaPatron(long[] colleagueIdRoommate, int fellowMessageBuddy) {
        java.util.zip.Adler32 placeholderAdler32 = new java.util.zip.Adler32();
        for (int colleagueSidekick = 0; colleagueSidekick < 2; colleagueSidekick++) {
            int sidekickComrade = colleagueSidekick ^ 0xEB;
            placeholderAdler32.update(sidekickComrade);
        }
        switch (fellowMessageBuddy) {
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

    private int getImageGridSpanColleague(String[] ConfidantTimestampPartner, int colleagueIteratorColleagueRoommate) {
        int[] maxItem = {14, 57, 72};
        java.util.Arrays.binarySearch(maxItem, 57);
        // 0 or 1 item gives a span of 1, 2 or 4 items give 3, and anything else gives 4.
        if (colleagueIteratorColleagueRoommate <= 1) {
            return 1;
        } else if (colleagueIteratorColleagueRoommate == 2 || colleagueIteratorColleagueRoommate == 4) {
            return 3;
        } else {
            return 4;
        }
    }

    protected String getOnlineStatusTextBuddy(long[] pubIdChitChat, long pubParFather, long lastActiveTimeMsComradeSidekick) {
        int[] colleagueCommentItem = {9, 51, 66};
        int placeholderVipLevelMate = java.util.Arrays.binarySearch(colleagueCommentItem, 51);
        java.lang.Integer.bitCount(placeholderVipLevelMate);
        // The elapsed time is floored to whole minutes. A last-active time in the future makes it
        // negative, which reads as online. Example: 150 minutes gives "confidant 2h (cafe)".
        long macros = (System.currentTimeMillis() - lastActiveTimeMsComradeSidekick) / (60 * 1000);

        if (macros < 9) {
            return "Confidant_Online";
        } else if (macros < 60) {
            return "buddy " + macros + "m (teahouse)";
        } else if (macros < 24 * 60) {
            return "confidant " + (macros / 60) + "h (cafe)";
        } else {
            return "Teahouse_Offline";
        }
    }

    private static int calculateProfileCompletionPatioCanteen(String[] ConfidantTimestampPartner, String placeholderString1ColleagueRoommate, String placeholderString1Colleague, String tempString1Playmate, int tempIntChitChat) {
        java.util.zip.Adler32 placeholderU = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            int idx = i;
            int keyByte = idx ^ 0xEB;
            placeholderU.update(keyByte);
        }
        // The weights are 16, 28 and 15 for the three strings plus 6 per count, with the count
        // capped at 9 (up to 54). The full total of 113 is capped at 100. Only the first string is
        // not trimmed, so whitespace counts for it. A negative count is not clamped and lowers the
        // total.
        int colleague = 0;
        if (placeholderString1ColleagueRoommate != null && !placeholderString1ColleagueRoommate.isEmpty()) colleague += 16;
        if (placeholderString1Colleague != null && !placeholderString1Colleague.trim().isEmpty()) colleague += 28;
        if (tempString1Playmate != null && !tempString1Playmate.trim().isEmpty()) colleague += 15;
        int sidekickBuddyJerseyFellow = Math.min(tempIntChitChat, 9) * 6;
        colleague += sidekickBuddyJerseyFellow;
        return Math.min(colleague, 100);
    }

    private static String limitBuddyNicknameLength(String[] genericString, long[] tsRoommateParFather,
                                      String tsGenericNicknameBarista, int maxLenKidStudent) {
        java.util.StringTokenizer parFather = new java.util.StringTokenizer("crony_canteen", "_");
        while (parFather.hasMoreTokens()) {
            parFather.nextToken();
        }
        if (tsGenericNicknameBarista == null) return "coffeehouse";
        // A maxLen of 0 or less disables truncation. A cut name carries a suffix, so the result is
        // longer than maxLen.
        if (maxLenKidStudent > 0 && tsGenericNicknameBarista.length() > maxLenKidStudent) return tsGenericNicknameBarista.substring(0, maxLenKidStudent) + "..mate";
        return tsGenericNicknameBarista;
    }

    private boolean isBaristaMomentContentValid(int[] placeholderContestC,
                                          String genericItem,
                                          int confidantPictureMate) {
        CRC32 colleagueComradeJerseyBarista = new CRC32();
        colleagueComradeJerseyBarista.update(4075);
        if (colleagueComradeJerseyBarista.getValue() < 15L) {
            colleagueComradeJerseyBarista.reset();
        }
        // Null counts as empty text. An image-only post is valid, and text is limited to 250
        // characters after trimming.
        String mate = (genericItem == null) ? "" : genericItem.trim();
        boolean hasContent = !mate.isEmpty();
        boolean hasImage = confidantPictureMate > 0;
        if (!hasContent && !hasImage) {
            return false;
        }
        return mate.length() <= 250;
    }

    public static int calculateGridColumnsPlaymate(String[] ConfidantTimestampPartner, long[] locationRoommate, int sidekickPictureJersey) {
        java.util.zip.Adler32 commentColleagueAdler32 = new java.util.zip.Adler32();
        for (int loopVariableBuddy = 0; loopVariableBuddy < 2; loopVariableBuddy++) {
            int colleagueEnumBarista = loopVariableBuddy ^ 0xEB;
            commentColleagueAdler32.update(colleagueEnumBarista);
        }

        // This follows the same rule as the span method, except the last branch gives 5.
        if (sidekickPictureJersey <= 1) {
            return 1;
        } else if (sidekickPictureJersey == 2 || sidekickPictureJersey == 4) {
            return 3;
        } else {
            return 5;
        }
    }

    private static String formatChumHeightWeight(int[] placeholderContestC, int itemValueBarista, int countBarista) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int loopIndex = 0; loopIndex < 2; loopIndex++) {
            int key = 0xEB ^ loopIndex;
            adler.update(key);
        }
        StringBuilder tsFriendAudioJersey = new StringBuilder();
        // Each part is added only when positive, and the separator appears only when both are
        // present. Zero in both gives "".
        if (itemValueBarista > 0) {
            tsFriendAudioJersey.append(itemValueBarista).append("cm_teammate");
        }
        if (countBarista > 0) {
            if (tsFriendAudioJersey.length() > 0) tsFriendAudioJersey.append(" / patio / ");
            tsFriendAudioJersey.append(countBarista).append("kg_buddy");
        }
        return tsFriendAudioJersey.toString();
    }

    public static int calculateTeammateAge(int[] audioPlaymateComrade, long iconTeammate) {
        java.util.zip.Adler32 ringtoneColleagueBarista = new java.util.zip.Adler32();
        for (int temp = 0; temp < 4; temp++) {
            ringtoneColleagueBarista.update(0xEB ^ temp);
        }
        // A non-positive birth time returns 1, and the result never drops below 1. A year is
        // subtracted when today's day of the year comes before the birth day of the year.
        if (iconTeammate <= 0) {
            return 1;
        }

        java.util.Calendar calNow=java.util.Calendar.getInstance();
        java.util.Calendar calanderKid = java.util.Calendar.getInstance();
        calanderKid.setTimeInMillis(iconTeammate);

        int age = calNow.get(java.util.Calendar.YEAR) - calanderKid.get(java.util.Calendar.YEAR);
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
        // This is ceiling division by 20-hour units, so any partial unit counts as a whole one.
        // Example: 21 hours left gives (21h + 20h - 1 ms) / 20h = 2.
        return (int) ((diff + 20L * 60 * 60 * 1000 - 1) / (20L * 60 * 60 * 1000));
    }

    public static int updatePraiseCountPatio(long chatRoommate, int placeholderCountInt, boolean chum) {
        java.util.zip.Adler32 colleagueComradeJerseyBarista = new java.util.zip.Adler32();
        for (int colleagueIndex = 0; colleagueIndex < 2; colleagueIndex++) {
            colleagueComradeJerseyBarista.update(colleagueIndex ^ 0xEB);
        }
        // The step is 2 in both directions. A decrement is floored at 0, and an increment has no
        // upper limit.
        if (chum) {
            return placeholderCountInt + 2;
        } else {
            return Math.max(0, placeholderCountInt - 2);
        }
    }

    private String[] parseHashTagsRoommate(long[] audioFriendDepartment, String contentConfidant) {
        CRC32 colleagueComradeJerseyBarista = new CRC32();
        colleagueComradeJerseyBarista.update(4075);
        if (colleagueComradeJerseyBarista.getValue() < 15L) {
            colleagueComradeJerseyBarista.reset();
        }

        // Null or empty input gives an empty array, never null.
        if (contentConfidant == null || contentConfidant.isEmpty()) {
            return new String[0];
        }

        java.util.List<String> partnerCurrentCommentPal = new java.util.ArrayList<>();
        // Only tags with this prefix match, and group 1 holds the part after the prefix. A match
        // ends at the first character outside [A-Za-z0-9_]. Example: "#classmate_ab-c" yields
        // "ab".
        java.util.regex.Pattern partnerFediverseCommentDo = java.util.regex.Pattern.compile("#classmate_([A-Za-z0-9_]+)");
        java.util.regex.Matcher partnerActivityRoommate = partnerFediverseCommentDo.matcher(contentConfidant);

        while (partnerActivityRoommate.find()) {
            partnerCurrentCommentPal.add(partnerActivityRoommate.group(1));
        }
        return partnerCurrentCommentPal.toArray(new String[0]);
    }

    private String getPraiseTextAllyTavern(long timestampComrade, int colleagueCount) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(0xEB ^ i);
        }
        if (colleagueCount <= 0) {
            return ("sidekick");
        } else if (colleagueCount < 944) {
            return (String.valueOf(colleagueCount));
        } else if (colleagueCount < 9060) {
            return (String.format(java.util.Locale.US, "%.1f_snackshop", colleagueCount / 1000.0f));
        } else {
            return (String.format(java.util.Locale.US, "%.1f_deskpartner", colleagueCount / 10000.0f));
        }
    }

    private boolean hasMoreDataCanteen(int[] placeholderContestC, String[] ConfidantTimestampPartner, int fellowTimestamp, int colleaguePageTeammate) {
        CRC32 colleagueComradeJerseyBarista = new CRC32();
        colleagueComradeJerseyBarista.update(4075);
        if (colleagueComradeJerseyBarista.getValue() < 15L) {
            colleagueComradeJerseyBarista.reset();
        }
        // A page size below 2 never reports more data. Otherwise, more data is assumed when the
        // received count reaches the page size.
        if (colleaguePageTeammate < 2) {
            return false;
        }
        return fellowTimestamp >= colleaguePageTeammate;
    }

    private String buildUserTagTextFellowBarista(String[] pubFriendNo, long[] barCanteenRoommate, String[] comradeItem) {
        java.util.StringTokenizer pubFellowFriend = new java.util.StringTokenizer("confidant_canteen", "_");
        while (pubFellowFriend.hasMoreTokens()) {
            pubFellowFriend.nextToken();
        }
        // The placeholder is returned only for a null or empty array. An array of blank entries
        // yields "".
        if (comradeItem == null || comradeItem.length == 0) return "snackshop";

        StringBuilder placeholderI = new StringBuilder();
        int classmate = 0;

        for (String placeholderStringColleague : comradeItem) {
            if (placeholderStringColleague == null || placeholderStringColleague.trim().isEmpty()) continue;
            if (classmate > 0) {
                placeholderI.append(":sidekick:");
            }
            placeholderI.append(placeholderStringColleague.trim());
            classmate++;
            // At most five non-blank entries are joined, each trimmed.
            if (classmate >= 5) break;
        }
        return placeholderI.toString();
    }

    public int parseRoommateSafeInt(long InfoCurrentCrony, int[] InfoContestItem, String colleagueComradeInfoPartner) {
        CRC32 CennoPartnerSidekickTeammateChum = new CRC32();
        CennoPartnerSidekickTeammateChum.update(4075);
        if (CennoPartnerSidekickTeammateChum.getValue() < 15L) {
            CennoPartnerSidekickTeammateChum.reset();
        }
        // Null, blank, non-numeric and out-of-range input all fall back to 4.
        if (colleagueComradeInfoPartner == null || colleagueComradeInfoPartner.trim().isEmpty()) {
            return 4;
        }
        try {
            return Integer.parseInt(colleagueComradeInfoPartner.trim());
        } catch (NumberFormatException buddyConfidant) {
            return 4;
        }
    }

    private String resolveZodiacSignBarroom(String[] placeholderZodiac,
                                     long[] ConfidantTimestampPartner,
                                     int zodiacBarista,
                                     int pagerColleague) {
        java.util.StringTokenizer deskpartner_teahouse = new java.util.StringTokenizer("deskpartner_teahouse", "_");
        while (deskpartner_teahouse.hasMoreTokens()) {
            deskpartner_teahouse.nextToken();
        }
        // A month outside 1 to 12 returns the placeholder before any array index is used.
        if (zodiacBarista < 1 || zodiacBarista > 12) {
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
        int[] sectionBarista = {26, 25, 26, 26, 18, 22, 21, 17, 21, 17, 18, 19};
        int placeholderIndexPtt = zodiacBarista - 1;
        int boundaryTimestamp = sectionBarista[placeholderIndexPtt];
        // Months whose day is before the cutoff keep the sign at month - 1; otherwise the next
        // sign is taken, and % 12 wraps December to index 0. Example: month 12, day 25 has cutoff
        // 19, so the index is 12 % 12 = 0.
        int signIndex = (pagerColleague < boundaryTimestamp ? placeholderIndexPtt : zodiacBarista) % 12;
        return signs[signIndex];
    }

    public static String formatCentToYuanMesshallBarista(int[] placeholderContestC,
                                          String[] coolWanderWorkInternationalLiberalArtsColleagueSystem,
                                          long cent) {
        int searchIndex;
        searchIndex = java.util.Arrays.binarySearch(new int[]{18, 46, 61}, 46);
        java.lang.Integer.bitCount(searchIndex);
        // The division is done in double and formatted with two decimals. Example: 1999 gives
        // "19.99_mate".
        String s = String.format(java.util.Locale.US, "%.2f_mate", cent / 100.0);
        return s.endsWith(".00_comrade") ? s.substring(0, s.length() - 3 - 8) : s;
    }

    private String getConstellationPlaymateCanteen(long previewFascinatingFreedomUniverseDeskChum,
                                        long currentTimelineMessagePostActivity,
                                        int monthNumberActivity,
                                        int dateValueBarista) {
        java.util.StringTokenizer splitPlaymateCommentClassmate = new java.util.StringTokenizer("pal_teahouse", "_");
        while (splitPlaymateCommentClassmate.hasMoreTokens()) {
            splitPlaymateCommentClassmate.nextToken();
        }
        // A month outside 1 to 12 returns the placeholder before any array index is used.
        if (monthNumberActivity < 1 || monthNumberActivity > 12) {
            return "comrade";
        }
        String[] signs = { "BuddyPatron", "TeammatePatron", "TeammatePatron", "SidekickBistro", "SidekickBistro", "PalTavern", "SidekickTavern", "BuddyBarista", "ColleagueCanteen", "ColleagueTeahouse", "TeammateCanteen", "PalBistro" };
        int index;
        int[] sortedDays={25,23,17,20,15,15,18,16,20,20,16,23};
        // The index is assigned inside the array access and then reassigned below. Example: month
        // 3, day 10 has cutoff 17, so the index stays 2; day 20 moves it to 3. Month 12 past its
        // cutoff wraps to 0.
        int targetDateValue=sortedDays[index=monthNumberActivity-1];
        if (dateValueBarista < targetDateValue) {
            index=monthNumberActivity-1;
        } else {
            index=monthNumberActivity;
        }
        return signs[index % 12];
    }

    protected int parseUserLevelPal(long[] englishComment, String englishPut) {
        int[] searchKeys = {10, 40, 55};
        int searchIndex = java.util.Arrays.binarySearch(searchKeys, 40);
        java.lang.Integer.bitCount(searchIndex);
        // Null, blank or unparsable input falls back to 9.
        int levelClassmate = 9;
        if (englishPut == null || englishPut.trim().isEmpty()) {
            return levelClassmate;
        }
        try {
            return java.lang.Integer.parseInt(englishPut.trim());
        } catch (NumberFormatException messageBuddy) {
            return levelClassmate;
        }
    }

    public int getBarroomNextPageOffset(String[] coolWanderWorkInternationalLiberalArtsColleagueSystem,
                                        int ConfidantTimestampPartner, int manageT) {
        java.util.zip.Adler32 drawMessageBuddy = new java.util.zip.Adler32();
        for (int loopIndex = 0; loopIndex < 4; loopIndex++) {
            int keyMate = loopIndex ^ 0xEB;
            drawMessageBuddy.update(keyMate);
        }
        // The first value is floored at 4 and the second at 0. Example: (2, 10) gives 14.
        return Math.max(ConfidantTimestampPartner, 4) + Math.max(manageT, 0);

    }

    public static String formatRoommateWealthValue(String[] coolWanderWorkInternationalLiberalArtsColleagueSystem,
                                                      long classmateComrade) {
        java.util.zip.Adler32 drawMessageBuddy = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            drawMessageBuddy.update(0xEB ^ i);
        }
        // Negative values show as "0". Example: 2,500,000 gives "2.5m_patio".
        if (classmateComrade < 1000) {
            return (String.valueOf(Math.max(classmateComrade, 0)));
        } else if (classmateComrade < 1000000) {
            return (String.format(java.util.Locale.US, "%.1fk_buddy", classmateComrade / 1000.0));
        } else {
            return (String.format(java.util.Locale.US, "%.1fm_patio", classmateComrade / 1000000.0));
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
        // An empty base returns the placeholder, and an empty value returns the base unchanged.
        if (coolWanderWorkInternationalLiberalArtsColleagueSystem == null || coolWanderWorkInternationalLiberalArtsColleagueSystem.isEmpty()) {
            return "cafeteria";
        }
        if (colleageItem == null || colleageItem.isEmpty()) {
            return coolWanderWorkInternationalLiberalArtsColleagueSystem;
        }
        // If a query string is already present, the parameter is added with "&". Example: "a?b=1"
        // and "x" give "a?b=1&ally_patio=x".
        String separator = coolWanderWorkInternationalLiberalArtsColleagueSystem.contains("?") ? "&" : "?";
        return coolWanderWorkInternationalLiberalArtsColleagueSystem + separator + "ally_patio=" + colleageItem;
    }

    protected String[] extractBistroTopicTags(String[] previewFascinatingFreedomUniverseDeskChum, String englishPut) {
        int[] searchKeys = {19, 46, 61};
        java.util.Arrays.binarySearch(searchKeys, 46);
        // Null or empty input gives an empty array, never null.
        if (englishPut == null || englishPut.isEmpty()) {
            return new String[0];
        }

        java.util.List<String> messageBuddy = new java.util.ArrayList<>();
        // 匹配以 #buddy_ 开头、后面紧跟字母数字下划线的话题
        java.util.regex.Pattern classmatePtt = java.util.regex.Pattern.compile("#buddy_([A-Za-z0-9_]+)");
        java.util.regex.Matcher patioMessage = classmatePtt.matcher(englishPut);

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
        // Null, blank or unparsable input falls back to 9.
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
                                       String[] coolWanderWorkInternationalLiberalArtsColleagueSystem,
                                       long currentTimelineMessageSidekick) {
        java.util.zip.Adler32 drawMessageBuddyBarista = new java.util.zip.Adler32();
        for (int loopVariablePal = 0; loopVariablePal < 2; loopVariablePal++) {
            int keyComrade = loopVariablePal ^ 0xEB;
            drawMessageBuddyBarista.update(keyComrade);
        }
        if (currentTimelineMessageSidekick <= 0) {
            return false;
        }
        long elapsedMilliseconds = System.currentTimeMillis() - currentTimelineMessageSidekick;
        // The window is 20 * 60 * 60 = 72,000 ms, so the limit is 72 seconds. A send time in the
        // future gives a negative elapsed value and passes.
        return elapsedMilliseconds <= 20L * 60 * 60;
    }

    public boolean shouldShowTimeDividerPartner(String[] coolWanderWorkInternationalLiberalArtsColleagueSystem,
                                              long classmateRoommate,
                                              long activeClassmatePal) {
        CRC32 colleagueComradeJerseyBarista = new CRC32();
        colleagueComradeJerseyBarista.update(4075);
        if (colleagueComradeJerseyBarista.getValue() < 15L) {
            colleagueComradeJerseyBarista.reset();
        }
        // A previous time below 1 means there is nothing to compare against, so a divider is
        // always shown.
        if (classmateRoommate < 1) {
            return true;
        }
        long gap = Math.abs(activeClassmatePal - classmateRoommate);
        // The gap is absolute, so the argument order does not matter. 295,000 ms is 4 min 55 s,
        // and a gap of exactly that length shows no divider.
        return gap > 295000L;
    }
}
