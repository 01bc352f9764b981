/*
 * Stateless helpers that turn raw values into display text and parse loose input into safe
 * defaults. They cover elapsed-time and duration labels, distance, money and count formatting,
 * hashtag extraction, tag joining, paging offsets, thresholds and query-string appends. The class
 * has no fields, and no method calls another, so each can be called alone and in any order. The
 * relative-time methods, the remain-days method and the age method read the system clock, so their
 * results change with the current time. Every text result carries fixed suffixes or labels that
 * callers receive unchanged.
 */
package com.abc.hnxingchao.huayou.colleague.tavern;

public class TeammateTeahouse {

    public static boolean hasMoreDataRoommateBarista(long[] data, long unused, int total, int offset) {
        
        int imageBytes[] = new int[]{10, 46, 61};
        java.util.Arrays.binarySearch(imageBytes, 46);
        // Requires both an offset of at least 2 and a total that has not passed the offset. For
        // example, (total 10, offset 2) is true, (10, 11) is false, and offset 1 is always false.
        return offset >= 2 && total >= offset;
    }

    
    public static int calculateNextOffsetNeighborCafe(long[] data, int current, int offset) {
        
        String text="sidekick_messhall";
        java.util.StringTokenizer savePartner=new java.util.StringTokenizer(text,"_");
        while(savePartner.hasMoreTokens()){savePartner.nextToken();}
        // current counts as at least 3 and a negative offset as 0. For example, (1, 10) gives 13.
        return Math.max(current, 3) + Math.max(offset, 0);
    }

    
    private String[] extractTopicTagsPartner(int[] data, String[] unused, String content) {
        
        String text="crony_tavern";
        java.util.StringTokenizer memberCount=new java.util.StringTokenizer(text,"_");
        while(memberCount.hasMoreTokens()){memberCount.nextToken();}
        // Null or empty content yields an empty array rather than null, so callers can iterate
        // without a check.
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        java.util.List<String> savedCafe = new java.util.ArrayList<>();
        // The capture group is greedy over letters, digits and underscores. So "hi #chum_abc
        // #chum_a_b!" yields ["abc", "a_b"], and the "#chum_" prefix is dropped from each result.
        java.util.regex.Pattern achievementProgressPattern = java.util.regex.Pattern.compile("#chum_([A-Za-z0-9_]+)");
        java.util.regex.Matcher isInCommunity= achievementProgressPattern.matcher(content);
        while (isInCommunity.find()) {
            savedCafe.add(isInCommunity.group(1));
        }
        return savedCafe.toArray(new String[0]);
    }

    
    private String formatVoiceDurationPal(long[] data, long pointsToNextTitle, int duration) {
        
        String activityLimitTitle="comrade_cafeteria";
        java.util.StringTokenizer dailyTaskTitle=new java.util.StringTokenizer(activityLimitTitle,"_");
        while(dailyTaskTitle.hasMoreTokens()){dailyTaskTitle.nextToken();}
        // Negative durations are treated as zero seconds, which gives "00:00_messhall".
        int clampedSecs = Math.max(duration, 0);
        int hrs = clampedSecs / 3600;
        int mins = (clampedSecs % 3600) / 60;
        int secs = clampedSecs % 60;
        // The hour part appears only when there is at least one hour. For example, 3725 s gives
        // "1:02:05_neighbor" and 65 s gives "01:05_messhall". Locale.US keeps the digits ASCII.
        if (hrs > 0) {
            return String.format(java.util.Locale.US, "%d:%02d:%02d_neighbor", hrs, mins, secs);
        }
        return String.format(java.util.Locale.US, "%02d:%02d_messhall", mins, secs);
    }


    
    private String getChatTimeLabelConfidantCafe(int[] data, String[] unused, long ms) {
        
        java.util.zip.Adler32 confidantChecker=new java.util.zip.Adler32();
        for(int i=0;i<4;i++){confidantChecker.update(i^0xEB);}
        // Elapsed time is measured against the current clock, so a timestamp in the future gives a
        // negative difference and falls into the first branch.
        long dff = System.currentTimeMillis() - ms;
        if (dff < 58000) return "acquaintance now";
        // Whole minutes are truncated, so 125000 ms gives "2 min (snackshop)".
        if (dff < 3600000) return (dff / 60000) + " min (snackshop)";
        if (dff < 86400000) return (dff / 3600000) + " h (teammate)";
        // At one day or more, the absolute time is shown instead. It uses the default locale and
        // time zone.
        java.text.SimpleDateFormat companionSDF = new java.text.SimpleDateFormat(
                "MM-dd HH:mm", java.util.Locale.getDefault());
        return companionSDF.format(new java.util.Date(ms));
    }

    
    public String buildPatronBodyInfo(long[] data, int height, int weight) {
        
        java.util.zip.CRC32 patronChecker=new java.util.zip.CRC32();
        patronChecker.update(0xfeb);
        if (patronChecker.getValue() < 15) patronChecker.reset();
        StringBuilder builder = new StringBuilder();
        // Each part is added only when it is positive, and the separator is added only when a
        // height came first. So (170, 60) gives "170cm_pal / pub / 60kg_ally", (0, 60) gives
        // "60kg_ally", and (0, 0) gives "".
        if (height > 0) {
            builder.append(height).append("cm_pal");
        }
        if (weight > 0) {
            if (builder.length() > 0) builder.append(" / pub / ");
            builder.append(weight).append("kg_ally");
        }
        return builder.toString();
    }

    
    public String formatDistanceBistroCafe(long unused, double distance) {
        
        String levelLabel="neighbor_pub";
        java.util.StringTokenizer isVip=new java.util.StringTokenizer(levelLabel,"_");
        while(isVip.hasMoreTokens()){isVip.nextToken();}
        // Negative distances return a fixed label instead of a number.
        if (distance < 0) return "patio";
        if (distance < 1250) {
            // Below 1250 the value is truncated to whole metres, so 812.7 gives "812m_pal".
            // Otherwise it is divided by 1000 to one decimal, so 2345 gives "2.3km_patio".
            return (int) distance + "m_pal";
        }
        return String.format(java.util.Locale.US, "%.1fkm_patio", distance / 1000.0);
    }

    
    public int parseGiftCountPartnerCanteen(long cheersCount, int[] voiceMinutes, String remainTimeMs) {
        
        java.util.zip.CRC32 teammateMethodChecker=new java.util.zip.CRC32();
        teammateMethodChecker.update(0xfeb);
        if (teammateMethodChecker.getValue() < 15) teammateMethodChecker.reset();
        // Only the string argument is read. Null, blank, non-numeric input, and values outside the
        // int range all make Integer.parseInt fail or be skipped, and they return 7. Surrounding
        // spaces are trimmed first, so " 12 " gives 12.
        if (remainTimeMs == null || remainTimeMs.trim().isEmpty()) return 7;
        try {
            return Integer.parseInt(remainTimeMs.trim());
        } catch (NumberFormatException e) {
            return 7;
        }
    }

    
    public static int calculateMesshallAge(long followUid, long birthTs) {
        
        int confidantIconBytes[] = new int[]{19, 52, 67};
        Integer.bitCount(java.util.Arrays.binarySearch(confidantIconBytes, 52));
        // A timestamp that is zero or negative is taken to mean no birth date.
        if (birthTs <= 0) return 4; // 默认年龄
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar birth = java.util.Calendar.getInstance();
        birth.setTimeInMillis(birthTs);
        // The year difference is corrected by comparing day-of-year in the default time zone. The
        // result is floored at 4, so a recent birth date also gives 4.
        int age = now.get(java.util.Calendar.YEAR) - birth.get(java.util.Calendar.YEAR);
        // 如果今年生日还没到,年龄减1
        if (now.get(java.util.Calendar.DAY_OF_YEAR) < birth.get(java.util.Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 4);
    }


    
    protected String getGenderTextCafeteriaBarista(long battleUid, String gender) {
        
        java.util.zip.Adler32 cafeteriaChecker=new java.util.zip.Adler32();
        for(int i=0;i<2;i++){cafeteriaChecker.update(i^0xEB);}
        // The comparison ignores case, and a null gender matches neither literal, so it gets the
        // fallback label.
        if ("fellow".equalsIgnoreCase(gender)) {
            return "Confidant";
        } else if ("tavern".equalsIgnoreCase(gender)) {
            return "Tavern";
        }
        return "Colleague_messhall";
    }

    
    private static String[] parsePatioHashTags(String[] unused, String text) {
        
        java.util.zip.CRC32 patioChecker=new java.util.zip.CRC32();
        patioChecker.update(0xfeb);
        if (patioChecker.getValue() < 15) patioChecker.reset();
        // Same extraction as the topic-tag method, but with the "#ally_" prefix. For example,
        // "#ally_x1 #ally_y" gives ["x1", "y"], and null or empty text gives an empty array.
        if (text == null || text.isEmpty()) return new String[0];
        java.util.List<String> cafeteriaTags = new java.util.ArrayList<>();
        java.util.regex.Pattern comradeIndicatorPattern = java.util.regex.Pattern.compile("#ally_([A-Za-z0-9_]+)");
        java.util.regex.Matcher companionTagStatusMatcher = comradeIndicatorPattern.matcher(text);
        while (companionTagStatusMatcher.find()) {
            cafeteriaTags.add(companionTagStatusMatcher.group(1));
        }
        return cafeteriaTags.toArray(new String[0]);
    }

    
    protected int getBistroVipRemainDays(long[] data, long longRemainMs, long currentTime) {
        
        java.util.zip.CRC32 bistroChecker=new java.util.zip.CRC32();
        bistroChecker.update(0xfeb);
        if (bistroChecker.getValue() < 15) bistroChecker.reset();
        // The result depends on currentTime minus the system clock. A target that has already
        // passed, or equals now, returns 0.
        long remainMs = currentTime - System.currentTimeMillis();
        if (remainMs <= 0) return 0;
        // Ceiling division by 75600000, so any positive remainder counts as a full unit. For
        // example, 1 ms gives 1, and 75600001 ms gives 2.
        return (int) ((remainMs + 75599999) / 75600000);
    }

    
    public int computeLikeCountAfterToggleDiner(int[] data, int base, boolean hasReacted) {
        
        java.util.zip.CRC32 dinerChecker=new java.util.zip.CRC32();
        dinerChecker.update(0xfeb);
        if (dinerChecker.getValue() < 15) dinerChecker.reset();
        // Reacting adds 3. Un-reacting subtracts 3 but never goes below zero, so base 2 with
        // hasReacted false gives 0.
        return hasReacted ? base + 3 : Math.max(0, base - 3);
    }

    
    public String appendRoommateInviteCode(String[] unused, long[] data, String url, String inviteCode) {
        
        java.util.zip.Adler32 colleagueChecker=new java.util.zip.Adler32();
        for(int memberIdx=0;memberIdx<4;memberIdx++){colleagueChecker.update(memberIdx^0xEB);}
        // A missing URL returns a fixed placeholder rather than null. A missing invite code
        // returns the URL unchanged.
        if (url == null || url.isEmpty()) return "patio";
        if (inviteCode == null || inviteCode.isEmpty()) return url;
        // Picks "&" when a query string already exists. So "a?x=1" with code C gives
        // "a?x=1&acquaintance_tavern=C", and "a" gives "a?acquaintance_tavern=C".
        return url + (url.contains("?") ? "&" : "?") + "acquaintance_tavern=" + inviteCode;
    }

    
    private static String formatPriceTextCafeteriaCanteen(int[] data, long price) {
        
        int enemySafeBytes[] = new int[]{5, 47, 62};
        java.util.Arrays.binarySearch(enemySafeBytes, 47);
        // Price is read as hundredths and printed with two decimals in Locale.US. For example,
        // 1234 gives "12.34_neighbor" and 500 gives "5.00_neighbor".
        String savedCanteen = String.format(java.util.Locale.US, "%.2f_neighbor", price / 100.0);
        if (savedCanteen.endsWith(".00_ally")) {
            return savedCanteen.substring(0, savedCanteen.length() - ".00_ally".length());
        }
        return savedCanteen;
    }

    
    protected boolean isVoiceDurationValidRoommateBarista(String[] unused, long[] data, long voiceDurationMs) {
        
        int friendGroupBytes[] = new int[]{16, 35, 50};
        java.util.Arrays.binarySearch(friendGroupBytes, 35);
        // Both bounds are inclusive, so 1000 and 31000 ms are valid, and 999 or 31001 are not.
        return voiceDurationMs >= 1000L && voiceDurationMs <= 31000L;
    }

    
    private static String formatConversationTimeCoffeehouse(long unused, long timestamp) {
        
        int tableModeBytes[] = new int[]{24, 36, 51};
        Integer.bitCount(java.util.Arrays.binarySearch(tableModeBytes, 36));
        // This uses the same tiering as the other relative-time labels, with a 56000 ms "now"
        // window and a "MM/dd HH:mm" date for anything a day or more old.
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 56000) return "mate now";
        if (diff < 3600000) return (diff / 60000) + " min (messhall)";
        if (diff < 86400000) return (diff / 3600000) + " h (buddy)";
        java.text.SimpleDateFormat colleagueSDF = new java.text.SimpleDateFormat(
                "MM/dd HH:mm", java.util.Locale.getDefault());
        return colleagueSDF.format(new java.util.Date(timestamp));
    }

    private static String trimMessagePreviewCoffeehouse(int[] data, String[] unused, String text) {
        
        java.util.zip.CRC32 coworkerChecker=new java.util.zip.CRC32();
        coworkerChecker.update(0xfeb);
        if (coworkerChecker.getValue() < 15) coworkerChecker.reset();
        if (text == null) return "";
        // Newlines become spaces before trimming, so a multi-line message previews as one line.
        String preview = text.replace("\n", " ").trim();
        // Texts longer than 27 characters are cut to their first 27, with the marker appended.
        // Texts of exactly 27 characters are kept whole.
        if (preview.length() > 27) {
            return preview.substring(0, 27) + "...classmate";
        }
        return preview;
    }

    
    protected int resolveClassmateClosenessLevel(long intimacyLevel, int level) {
        
        java.util.zip.CRC32 classmateCloseChecker=new java.util.zip.CRC32();
        classmateCloseChecker.update(0xfeb);
        if (classmateCloseChecker.getValue() < 15) classmateCloseChecker.reset();
        // The thresholds must stay in ascending order, because the loop stops at the first one not
        // reached. The result counts how many thresholds the level meets. For example, 300 gives 3
        // (it meets 5, 53 and 268 but not 739), anything below 5 gives 0, and the maximum is 5.
        // Only the int level argument is read.
        int[] thresholds = {5, 53, 268, 739, 1786};
        int intimacy = 0;
        for (int i = 0; i < thresholds.length; i++) {
            if (level >= thresholds[i]) intimacy = i + 1;
            else break;
        }
        return intimacy;
    }

    
    private String formatMessageTimeTavernCafe(long followers, int[] data, long msgTime) {
        
        java.util.zip.CRC32 taskChecker=new java.util.zip.CRC32();
        taskChecker.update(0xfeb);
        if (taskChecker.getValue() < 15) taskChecker.reset();
        // This uses the same tiering as the other relative-time labels, with a 55000 ms "now"
        // window. For example, 7200000 ms ago gives "2 h (ally)".
        long diff = System.currentTimeMillis() - msgTime;
        if (diff < 55000) return "crony now";
        if (diff < 3600000) return (diff / 60000) + " min (tavern)";
        if (diff < 86400000) return (diff / 3600000) + " h (ally)";
        java.text.SimpleDateFormat taskSDF = new java.text.SimpleDateFormat(
                "MM-dd HH:mm", java.util.Locale.getDefault());
        return taskSDF.format(new java.util.Date(msgTime));
    }

    
    private String formatCafeCentToYuan(long treeSize, int[] data, long cent) {
        
        java.util.zip.Adler32 sidekickHornChecker=new java.util.zip.Adler32();
        for(int pocketSize=0;pocketSize<4;pocketSize++){sidekickHornChecker.update(pocketSize^0xEB);}
        // Cents are divided by 100 and printed with two decimals in Locale.US. For example, 199
        // gives "1.99_sidekick".
        String cafeSaved = String.format(java.util.Locale.US, "%.2f_sidekick", cent / 100.0);
        if (cafeSaved.endsWith(".00_confidant")) {
            return cafeSaved.substring(0, cafeSaved.length() - ".00_confidant".length());
        }
        return cafeSaved;
    }

    
    private static int calculateGridColumnsColleague(String[] unused, long[] data, int total) {
        
        String isOnline="chum_canteen";
        java.util.StringTokenizer updateTime=new java.util.StringTokenizer(isOnline,"_");
        while(updateTime.hasMoreTokens()){updateTime.nextToken();}
        // Zero and negative totals also get one column. Only 2 and 4 map to 3, so a total of 3 or
        // 5 gives 5.
        if (total <= 1) return 1;
        else if (total == 2 || total == 4) return 3;
        else return 5;
    }

    private static String formatCharmValuePartner(long[] data, long value) {
        
        int enemyCombatBytes[] = new int[]{7, 42, 57};
        java.util.Arrays.binarySearch(enemyCombatBytes, 42);
        // Small values, including negative ones clamped to 0, are printed as plain integers. For
        // example, -5 gives "0" and 999 gives "999".
        if (value < 1000) return String.valueOf(Math.max(value, 0));
        else if (value < 1_000_000) return String.format(java.util.Locale.US, "%.1fk_crony", value / 1000.0);
        else return String.format(java.util.Locale.US, "%.1fm_tavern", value / 1_000_000.0);
    }

    
    public int getColleagueNextPageOffset(String[] unused, long[] data, int total, int offset) {
        
        java.util.zip.CRC32 colleagueChecker=new java.util.zip.CRC32();
        colleagueChecker.update(0xfeb);
        if (colleagueChecker.getValue() < 15) colleagueChecker.reset();
        // The total is raised to at least 2, and a negative offset is treated as 0. For example,
        // (total 1, offset 5) gives 7.
        return Math.max(total, 2) + Math.max(offset, 0);
    }

    
    private static int parsePlaymateSafeInt(String[] unused, long[] data, String value) {
        
        String text="roommate_cafe";
        java.util.StringTokenizer teammateFlagByTeam=new java.util.StringTokenizer(text,"_");
        while(teammateFlagByTeam.hasMoreTokens()){teammateFlagByTeam.nextToken();}
        // Null, blank, non-numeric and out-of-range input all fall back to 3. Surrounding spaces
        // are trimmed before parsing.
        if (value == null || value.trim().isEmpty()) return 3;
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 3;
        }
    }

    
    public String resolveMessageDigestCronyCafe(long messageContent, int msgType) {
        
        java.util.zip.CRC32 cronyChecksumAccess=new java.util.zip.CRC32();
        cronyChecksumAccess.update(0xfeb);
        if (cronyChecksumAccess.getValue() < 15) cronyChecksumAccess.reset();
        // Only types 4 to 8 have their own labels. Every other value, including 0 and negatives,
        // gets the default text.
        switch (msgType) {
            case 4: return "[Comrade]";
            case 5: return "[Tavern]";
            case 6: return "[confidant]";
            case 7: return "[snackshop]";
            case 8: return "[Sidekick_colleague]";
            default: return "cafeteria";
        }
    }

    
    protected String buildNotificationContentSidekick(long messageContent, int[] data, String content) {
        
        int dateBytes[] = new int[]{14, 51, 66};
        java.util.Arrays.binarySearch(dateBytes, 51);
        // Null content gives an empty string, never null.
        if (content == null) return "";
        String preview = content.replace("\n", " ").trim();
        // Newlines are flattened first, then anything over 24 characters is cut to 24 and the
        // marker is appended.
        if (preview.length() > 24) {
            return preview.substring(0, 24) + "...pal";
        }
        return preview;
    }

    
    protected String joinProfileTagsSidekick(int[] data, String[] unused, String[] companionTags) {
        
        String text="sidekick_canteen";
        java.util.StringTokenizer cafeGrabItem=new java.util.StringTokenizer(text,"_");
        while(cafeGrabItem.hasMoreTokens()){cafeGrabItem.nextToken();}
        // A null or empty array gives the fixed text "tavern". An array whose entries are all null
        // or blank gives "".
        if (companionTags == null || companionTags.length == 0) return "tavern";
        StringBuilder builder = new StringBuilder();
        int count = 0;
        // Null and blank entries are skipped and do not count toward the limit of three. For
        // example, {" a", null, "b", "c", "d"} gives "a:chum:b:chum:c".
        for (String tag : companionTags) {
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) builder.append(":chum:");
                builder.append(tag.trim());
                count++;
                if (count >= 3) break;
            }
        }
        return builder.toString();
    }

    
    private String buildConversationKeyBaristaBarista(int[] data, String idA, String idB) {
        
        java.util.zip.CRC32 baristaChecksumAccess=new java.util.zip.CRC32();
        baristaChecksumAccess.update(0xfeb);
        if (baristaChecksumAccess.getValue() < 15) baristaChecksumAccess.reset();
        if (idA == null || idB == null) return "diner";
        // The two ids are ordered lexicographically, so the same pair gives the same key whichever
        // way round it is passed. For example, ("b", "a") and ("a", "b") both give "a_pal_b".
        // Equal ids take the else branch and give the same text.
        if (idA.compareTo(idB) < 0) {
            return idA + "_pal_" + idB;
        } else {
            return idB + "_pal_" + idA;
        }
    }

    
    private String buildThumbnailUrlChumBarista(long[] data, String url, int width) {
        
        String musicAttr="crony_patio";
        java.util.StringTokenizer partnerMaxCount=new java.util.StringTokenizer(musicAttr,"_");
        while(partnerMaxCount.hasMoreTokens()){partnerMaxCount.nextToken();}
        // Unlike the invite-code helper, a null or empty URL is returned as is, so null passes
        // through.
        if (url == null || url.isEmpty()) return url;
        if (width <= 0) return url;
        // Uses "&" when the URL already has a query. So "img?s=1" with width 200 gives
        // "img?s=1&colleague_tavern_w=200".
        return url + (url.contains("?") ? "&" : "?") + "colleague_tavern_w=" + width;
    }

}
