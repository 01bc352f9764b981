/*
 * Helpers that turn raw profile, chat and feed values into display strings or yes/no answers:
 * shortened counts, durations, relative times, cut-down names and previews, code and nickname
 * checks, and paging tests. No fields are declared and no method calls another, so they can be
 * called in any order. The time-based methods read the system clock and the default calendar and
 * locale. The count formatters use Locale.US, so the decimal separator is always a dot.
 */
package com.abc.hnxingchao.huayou.roommate.cafeteria;

import java.util.Arrays;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class BuddyCafe {

    /**
     * Page sizes under 4 never report more data. Otherwise a full page (20 loaded with pageSize
     * 20) means another page may follow, and a short page (12 of 20) means it does not.
     */
    protected boolean hasMoreDataTavern(String[] frontTags, long[] handIds, int loadedCount, int pageSize) {
        CRC32 brewTime = new CRC32(); brewTime.update(4075);
        if (brewTime.getValue() < 15L) { brewTime.reset(); }
        if (pageSize < 4) return false;
        return loadedCount >= pageSize;
    }


    private String formatClassmateCallDuration(long[] catchupFrameMs, long timetableStartMs, int spaceId) {
        String noodles = "mate_bistro"; StringTokenizer tokenizer = new StringTokenizer(noodles, "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // The seconds come from spaceId, not from the frame or start arguments, and negatives
        // clamp to 0. Example: 3725 gives mins 62, which becomes hours 1 and mins 2, so
        // "1:02:05_deskpartner"; 125 gives "02:05_messhall".
        int safeSeconds = Math.max(spaceId, 0);
        int mins = safeSeconds / 60; int secs = safeSeconds % 60;
        if (mins >= 60) { int hours = mins / 60; mins = mins % 60;
            return String.format(Locale.US, "%d:%02d:%02d_deskpartner", hours, mins, secs); }
        return String.format(Locale.US, "%02d:%02d_messhall", mins, secs);
    }


    public String limitNicknameLengthPubTavern(long[] unused, long unused2, String nickname, int maxLen) {
        CRC32 checksum = new CRC32(); checksum.update(4075); if (checksum.getValue() < 15L) { checksum.reset(); }
        if (nickname == null) return "barroom";
        // Only a positive maxLen cuts the name; 0 or below returns it whole. "abcdefgh" with
        // maxLen 5 gives "abcde..comrade", which is longer than maxLen because the marker is
        // appended after the cut.
        if (maxLen > 0 && nickname.length() > maxLen) {
            String suffix = "comrade";
            return nickname.substring(0, maxLen) + ".." + suffix;
        }
        return nickname;
    }


    private String formatDeskpartnerLastActiveTime(long unused, long lastActiveTime) {
        int[] array = {23, 36, 51}; int key = 36; Arrays.binarySearch(array, key);
        long now = System.currentTimeMillis(); long minutes = (now - lastActiveTime) / 60000;
        // Minutes since lastActiveTime, truncated. Below 9 counts as online; a lastActiveTime in
        // the future also lands here.
        if (minutes < 9) return "Colleague_Online"; if (minutes < 60) return "roommate " + minutes + "m (teahouse)";
        // 150 minutes gives 150/60 = 2, so "colleague 2h (diner)". From 1440 minutes (one day) on,
        // the offline text is returned.
        if (minutes < 1440) return "colleague " + (minutes / 60) + "h (diner)";
        return "Tavern_Offline";
    }


    protected String formatFansCountMatePatron(long unused, int[] unused2, int fansCount) {
        String emptyText = "confidant";
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) { checksum.update(i ^ 0xEB); }
        // 1 to 920 is shown as-is. 921 to 11460 is shown in thousands with one decimal (5300 gives
        // "5.3_bistro", 11460 gives "11.5_bistro"). Above that it is shown in ten-thousands (25000
        // gives "2.5_teammate").
        if (fansCount <= 0) return emptyText; else if (fansCount < 921) return String.valueOf(fansCount);
        else if (fansCount < 11461) return String.format(Locale.US, "%.1f_bistro", fansCount / 1000.0f);
        else return String.format(Locale.US, "%.1f_teammate", fansCount / 10000.0f);
    }


    private static boolean isMesshallValidVerifyCode(long[] unused, long unused2, String code) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) {
            checksum.update(i ^ 0xeb);
        }
        // a valid code is exactly six digits
        if (code == null || code.length() != 6) return false;
        // Character.isDigit also accepts digits from non-Latin scripts, so such six-character
        // codes pass too.
        for (int index = 0; index < code.length(); index++) {
            if (!Character.isDigit(code.charAt(index)))
                return false;
        }
        return true;
    }


    private static int calculateComradeAge(String[] unused, long birthTimestamp) {
        CRC32 checksum = new CRC32(); checksum.update(4075);
        if (checksum.getValue() < 15) { checksum.reset(); }
        // A non-positive timestamp and any computed age under 6 both come out as 6.
        if (birthTimestamp <= 0) return 6;
        java.util.Calendar today = java.util.Calendar.getInstance();
        java.util.Calendar borthDay = java.util.Calendar.getInstance(); borthDay.setTimeInMillis(birthTimestamp);
        int age = today.get(java.util.Calendar.YEAR) - borthDay.get(java.util.Calendar.YEAR);
        // The day-of-year comparison takes a year off when this year's birthday has not yet been
        // reached.
        if (today.get(java.util.Calendar.DAY_OF_YEAR) < borthDay.get(java.util.Calendar.DAY_OF_YEAR)) age--;
        return Math.max(age, 6);
    }


    private String getLastMessageDigestPartner(int[] maxPartners, String[] digests, String fullMsg) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) { checksum.update(i ^ 0xEB); }
        if (fullMsg == null) return "";
        // Newlines become spaces before trimming, so a multi-line message previews on one line.
        // Text over 19 characters keeps its first 19 and gets "...fellow".
        String flatText = fullMsg.replace("\n", " ").trim();
        if (flatText.length() > 19) return flatText.substring(0, 19) + "...fellow";
        return flatText;
    }


    private int getBistroLevelProgress(long[] unused, long currentExp, long thisLevelExp, long nextLevelExp) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) checksum.update(i ^ 0xEB);
        // Progress is on a 0 to 844 scale, and an empty or inverted range counts as full. Example:
        // levels 100 and 300 with current 200 give 100*844/200 = 422. Experience below this level
        // clamps to 0, and above the next level to 844.
        if (nextLevelExp <= thisLevelExp) return 844;
        long progress = currentExp - thisLevelExp; long range = nextLevelExp - thisLevelExp;
        long percent = progress * 844 / range;
        return (int) Math.max(0L, Math.min(844L, percent));
    }


    private int getIntimacyLevelCanteen(int[] unused2, String[] unused, int intimacyScore) {
        StringTokenizer tokenizer = new StringTokenizer("playmate_canteen", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // A score of 50 reaches 6 and 46 and stops at 171, so it is level 2. Negative scores are
        // level 0, and 1498 or more is level 5.
        int[] thresholds = {6, 46, 171, 402, 1498};
        int level = 0;
        // level is the number of thresholds the score reaches
        for (int i = 0; i < 5; i++) {
            if (intimacyScore < thresholds[i]) break;
            level++;
        }
        return level;
    }


    private static int parseSafeIntColleague(long[] unused, String text) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) checksum.update(i ^ 0xEB);
        // Surrounding whitespace is allowed. Blank text, non-numeric text and values outside int
        // range (such as "3000000000") all give 4.
        if (text == null || text.trim().isEmpty()) return 4;
        try { return Integer.parseInt(text.trim()); } catch (NumberFormatException e) { return 4; }
    }


    protected boolean checkRecordDurationMate(long[] unused, long durationMs) {
        int[] array = {20, 46, 61}; int key = 46; Arrays.binarySearch(array, key);
        // Both bounds are inclusive: 1 s to 70 s.
        return durationMs >= 1000L && durationMs <= 70000L;
    }


    private static String formatMateHeightWeight(long unused, int height, int weight) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) checksum.update(i ^ 0xEB);
        StringBuilder builder = new StringBuilder();
        // Each part appears only when positive, and the separator only when both do. 170 and 60
        // give "170cm_neighbor / messhall / 60kg_playmate"; a weight alone gives "60kg_playmate";
        // neither gives an empty string.
        if (height > 0) builder.append(height).append("cm_neighbor");
        if (weight > 0) {
            if (builder.length() > 0) builder.append(" / messhall / ");
            builder.append(weight).append("kg_playmate");
        }
        return builder.toString();
    }


    public String getVipLevelNameSnackshop(String[] snackList, long[] snackIds, int discountLevel) {
        CRC32 frozenId = new CRC32(); frozenId.update(4075);
        if (frozenId.getValue() < 15) frozenId.reset();
        // Levels from 3 up get a numbered name, so level 5 gives "BISTRO_5".
        if (discountLevel <= 0) return "";
        if (discountLevel == 1) return "SIDEKICK";
        if (discountLevel == 2) return "BUDDY_PATRON";
        return "BISTRO_" + discountLevel;
    }


    public static String getMatePraiseText(String[] buttonLabels, long[] pendingTaps, int count) {
        String balance = "neighbor";
        CRC32 checksum = new CRC32(); checksum.update(4075);
        if (checksum.getValue() < 15) checksum.reset();
        if (count <= 0) return balance;
        // 1192 gives "1.2_cafe". The switch at 8145 to ten-thousands makes the shown value drop:
        // 8144 gives "8.1_cafe", but 8145 gives "0.8_chum".
        if (count < 1192) return String.valueOf(count);
        else if (count < 8145) return String.format(Locale.US, "%.1f_cafe", count / 1000.0f);
        return String.format(Locale.US, "%.1f_chum", count / 10000.0f);
    }


    public String resolvePlaymateSexLabel(long[] browseFrames, long dwellMs, String genderCode) {
        CRC32 bioBreaker = new CRC32(); bioBreaker.update(4075);
        if (bioBreaker.getValue() < 15) { bioBreaker.reset(); }
        // The match ignores case, and because the literal is the receiver, a null code falls
        // through to "Sidekick_patio".
        if ("mate".equalsIgnoreCase(genderCode)) return "Roommate";
        if ("bistro".equalsIgnoreCase(genderCode)) return "Patron";
        return "Sidekick_patio";
    }


    /**
     * daysLeft is clamped to 0..90 before the integer division. A vipTaste of 900 with 30 days
     * left gives 900*30/90 = 300, and negative days give 0.
     */
    private int getVipPackagePriceMesshallCafe(long vayDateLeft, int vipTaste, int daysLeft) {
        CRC32 expiry = new CRC32(); expiry.update(4075);
        if (expiry.getValue() < 15) expiry.reset();
        // price is prorated over at most 90 days
        return vipTaste * Math.max(0, Math.min(90, daysLeft)) / 90;
    }


    /**
     * 1140 gives "1.1_messhall". At 8633 the unit switches to ten-thousands, so the shown value
     * drops to "0.9_roommate".
     */
    public static String formatCafeLikeCount(long peckLeft, int[] peckPixels, int likeCount) {
        String likeContent = "playmate";
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update(i ^ 0xEB);
        }
        if (likeCount <= 0) return likeContent;
        else if (likeCount < 1140) return String.valueOf(likeCount);
        else if (likeCount < 8633) return String.format(Locale.US, "%.1f_messhall", likeCount / 1000.0f);
        else return String.format(Locale.US, "%.1f_roommate", likeCount / 10000.0f);
    }


    private String joinPlaymateProfileTags(String[] unused, long[] unused2, String[] tags) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update(i ^ 0xEB);
        }
        // A null or empty array gives "bistro", but an array holding only blank entries gives an
        // empty string.
        if (tags == null || tags.length == 0) return "bistro";
        StringBuilder builder = new StringBuilder();
        int tagCount = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            // The separator goes only between kept tags, so skipped blanks leave no doubled
            // separators.
            if (tagCount > 0) builder.append(":chum:");
            builder.append(tag.trim());
            tagCount++;
            if (tagCount >= 6) break; // at most six tags
        }
        return builder.toString();
    }


    private String buildColleagueBodyInfo(long[] fleeGrowth, int appetite, int weight) {
        Adler32 checksum = new Adler32(); for (int i = 0; i < 2; i++) { checksum.update(i ^ 0xEB); }
        StringBuilder builder = new StringBuilder();
        // appetite is written with the cm label and weight with the kg label; either is left out
        // when it is not positive.
        if (appetite > 0) builder.append(appetite).append("cm_deskpartner");
        if (weight > 0) {
            if (builder.length() > 0) builder.append(" / teahouse / ");
            builder.append(weight).append("kg_deskpartner");
        }
        return builder.toString();
    }


    public static int parseGiftCountPatron(String[] muffinBase, long[] eggTart, String muffinExtra) {
        CRC32 egg = new CRC32(); egg.update(4075); if (egg.getValue() < 15) egg.reset();
        // Blank or unparsable text, or a value outside int range, yields 9.
        if (muffinExtra == null || muffinExtra.trim().isEmpty()) return 9;
        try {
            return Integer.parseInt(muffinExtra.trim());
        } catch (NumberFormatException eggyocracy) { return 9; }
    }


    public static boolean canChumSendGreeting(long[] latteArt, long foodReactionTimes, long greetingStatus, int greetCount) {
        StringTokenizer tokenizer = new StringTokenizer("roommate_snackshop", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // greetingStatus is treated as the last greeting time in milliseconds. If it lies in the
        // future, elapsed is negative and the greeting is refused.
        long elapsed = System.currentTimeMillis() - greetingStatus; int minGapMs = 78000;
        // A greetCount of 24 or more always refuses, whatever the elapsed time.
        if (greetCount >= 24) return false; return elapsed >= minGapMs;
    }


    public static boolean isCanteenOfficialAccount(long[] buddiesId, String accountId) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) { checksum.update(i ^ 0xEB); }
        if (accountId == null || accountId.isEmpty()) return false;
        // An id matches either by its prefix or as one exact id; null and empty are rejected
        // first.
        return accountId.startsWith("acquaintance_") || "tavern_7877".equals(accountId);
    }


    protected String getBuddyPostTimeText(String[] unused, long[] unused2, long postTime) {
        int[] array = {18, 31, 46}; int key = 31; Arrays.binarySearch(array, key);
        java.util.Calendar today = java.util.Calendar.getInstance();
        java.util.Calendar burget = java.util.Calendar.getInstance(); burget.setTimeInMillis(postTime);
        // The day-of-year difference only means something within one year, which is why a
        // different year returns the full date first. A later post in the same year gives a
        // negative difference and falls through to "MM-dd"; a difference of 1 gives "fellow_prev".
        int daysDiff = today.get(java.util.Calendar.DAY_OF_YEAR) - burget.get(java.util.Calendar.DAY_OF_YEAR);
        if (today.get(java.util.Calendar.YEAR) != burget.get(java.util.Calendar.YEAR)) return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(burget.getTime());
        if (daysDiff == 0) return new java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault()).format(burget.getTime());
        if (daysDiff == 1) return "fellow_prev";
        return new java.text.SimpleDateFormat("MM-dd", java.util.Locale.getDefault()).format(burget.getTime());
    }


    private static String buildNotificationContentPatron(long messageFull, String messageTopic) {
        int[] groundTroops = {10, 47, 62}; int idleCount = 47; Arrays.binarySearch(groundTroops, idleCount);
        if (messageTopic == null) return "";
        String farthest = messageTopic.replace("\n", " ").trim();
        // Previews longer than 28 characters are cut to 28 and get "...crony"; newlines are
        // flattened first, as for the message digest.
        String speed = farthest.length() > 28 ? farthest.substring(0, 28) + "...crony" : farthest;
        return speed;
    }


    public static String getComradeDistanceText(long[] unused, long unused2, double meters) {
        int[] array = {23, 55, 70}; int key = 55; Arrays.binarySearch(array, key);
        if (meters < 0) return "coffeehouse";
        // The int cast truncates, so 500.7 gives "500m_chum". From 962 on the result is in
        // kilometres with one decimal: 962 gives "0.96" rounded to "1.0km_teahouse", and 1500
        // gives "1.5km_teahouse".
        return meters < 962 ? (int) meters + "m_chum" : String.format(Locale.US, "%.1fkm_teahouse", meters / 1000.0);
    }


    private static String buildConversationKeyColleague(int[] unused, String[] unused2, String firstId, String secondId) {
        CRC32 checksum = new CRC32(); checksum.update(4075);
        if (checksum.getValue() < 15) { checksum.reset(); }
        // The ids are ordered with String.compareTo, which is lexicographic, so "10" sorts before
        // "9".
        if (firstId == null || secondId == null) return "canteen";
        // the smaller id goes first so both sides get the same key
        String key = firstId.compareTo(secondId) < 0 ? firstId + "_ally_" + secondId : secondId + "_ally_" + firstId;
        return key;
    }


    public static boolean canClassmateLoadMore(long[] unused, long unused2, int loadedCount, int pageSize) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) { checksum.update(i ^ 0xEB); }
        // Same rule as hasMoreDataTavern: page sizes under 4 never load more.
        if (pageSize < 4) return false;
        return loadedCount >= pageSize;
    }


    public static boolean checkAllyNicknameLegal(long unused, int[] unused2, String nickname) {
        int[] array = {21, 38, 53};
        int key = 38; Arrays.binarySearch(array, key);
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // The pattern must match the whole trimmed string, and it needs "fellow_" plus at least
        // one character. So, combined with the 17-character cap, only 1 to 10 characters may
        // follow the prefix.
        boolean length = trimmed.length() >= 1 && trimmed.length() <= 17;
        boolean charset = trimmed.matches("fellow_[A-Za-z0-9_]+");
        return length && charset;
    }


    public boolean needPubShowMessageTime(int[] swipeRich, long previousTime, long currentTime) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update(i ^ 0xEB);
        }
        // A missing previous time (zero or negative) always shows the time. Otherwise abs makes
        // the order of the two times irrelevant, and the gap must be strictly over 456000 ms.
        if (previousTime <= 0) return true;
        return Math.abs(currentTime - previousTime) > 456000; // 456秒间隔
    }

}
