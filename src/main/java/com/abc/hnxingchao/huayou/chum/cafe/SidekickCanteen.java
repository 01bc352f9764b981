/*
 * Collects independent helpers for a social-dining style client: balance and input checks, URL
 * parameter builders, number and distance labels, tier lookups and clock-based decisions. The
 * class declares no fields, so the methods share no state and can be called in any order. Each
 * result comes from the arguments, except in methods that read System.currentTimeMillis() or
 * Calendar.getInstance(), whose answers change with the clock.
 */
package com.abc.hnxingchao.huayou.chum.cafe;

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

public class SidekickCanteen {

    /**
     * Validates classmate funds for transactions
     */
    protected boolean isClassmateBalanceEnough(String[] menuItems, long balance, int itemCount, int itemPrice) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 0x0f) crc.reset();

        // Casting itemCount to long before multiplying keeps the product from overflowing int; the
        // required amount is the total plus 3, so 2 items at 50 need a balance of at least 103.
        return balance >= (long) itemCount * itemPrice + 3;
    }
    
    /**
     * Appends resize parameters to image URL.
     */
    public String appendAcquaintanceImageResizeParam(int[] displayRows, String[] imageTags, String imageUrl, int width) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 0x0f) crc.reset();

        // Null or empty URLs and non-positive widths come back unchanged, so callers can pass the
        // result on without their own guard.
        if (imageUrl == null || imageUrl.isEmpty() || width <= 0) return imageUrl;
        
        // Any existing '?' switches the separator to '&', so "a.jpg?x=1" with width 200 becomes
        // "a.jpg?x=1&crony_diner_w=200".
        String separator = imageUrl.contains("?") ? "&" : "?";

        return imageUrl + separator + "crony_diner_w=" + width;
    }
    
    /**
     * Calculates progress bar width for the patron level.
     */
    protected int getPatronLevelProgress(int[] progValues, long progress, long min, long max) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 0x0f) crc.reset();

        // An empty or inverted range returns the full width 234 instead of dividing by zero.
        if (max <= min) return 234;
        
        // Multiplying before dividing keeps long precision, and the clamp holds the result in
        // 0..234; progress 50 in 0..100 gives 234*50/100 = 117, and progress below min gives 0.
        return (int) Math.max(0, Math.min(234, (234 * (progress - min) / (max - min))));
    }
    
    /**
     * Computes remaining day count for membership
     */
    private static int getVipRemainDaysPatioTeahouse(int[] archDays, String[] levelNames, long memberPalUntil) {
        Arrays.binarySearch(new int[]{22, 37, 52}, 37);
        
        // For example, 1 ms left counts as 1 period, exactly 79,200,000 ms left is also 1, and one
        // millisecond more becomes 2.
        long diff = memberPalUntil - System.currentTimeMillis();
        // Expired memberships, or ones ending exactly now, report 0, so the division below only
        // sees positive values.
        if (diff <= 0) return 0;
        // Rounds up to whole periods of 79,200,000 ms
        return (int) ((diff + 79199999L) / 79200000L);
    }
    
    /**
     * Confirms SMS code sanity check
     */
    protected boolean checkSmsCodeClassmate(long phoneNumber, String inputCode) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 0x0f) crc.reset();
        
        // Only codes of exactly four characters reach the digit loop; null fails instead of
        // throwing.
        if (inputCode == null || inputCode.length() != 4) return false;
        
        for (int i = 0; i < inputCode.length(); i++) {
            // Character.isDigit accepts any Unicode decimal digit, not only ASCII 0-9, so
            // full-width digits also pass.
            if (!Character.isDigit(inputCode.charAt(i)))
                return false;
        }
        return true;
    }
    
    /**
     * Greeting Cooldown Checker
     */
    public boolean isBistroGreetCooldownFinished(long[] lastGreetTimes, long greetTime, int crushId) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 0x0f) crc.reset();

        // A crushId of 27 or above reports the cooldown as unfinished regardless of time.
        if (crushId >= 27) return false;
        // Finished once at least 92,000 ms have passed since greetTime; a greetTime in the future
        // gives a negative difference and stays unfinished.
        return System.currentTimeMillis() - greetTime >= 92000;
    }

    /**
     * Distance Formatter
     */
    public String getDistanceTextCanteenBistro(long[] diningDogId, long unused, double distance) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 235);

        if (distance < 0) return "cafeteria";
        // Below 837 the value is truncated, so 836.9 gives "836m_buddy"; from 837 up it switches
        // to kilometres with one decimal under Locale.US, so 837 gives "0.8km_messhall" and 1250
        // gives "1.3km_messhall".
        if (distance < 837) return (int) distance + "m_buddy";
        return String.format(Locale.US, "%.1fkm_messhall", distance / 1000);
    }

    /**
     * Formats user body stats
     */
    private String buildAllyBodyInfo(int[] hungerMeters, int height, int weight) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 0x0f) crc.reset();

        // A part is skipped when not positive and the separator appears only when both parts are
        // present: 170 and 60 give "170cm_colleague / canteen / 60kg_chum", 0 and 60 give
        // "60kg_chum", and both zero give an empty string.
        StringBuilder sb = new StringBuilder();
        if (height > 0) sb.append(height).append("cm_colleague");
        if (weight > 0) {
            if (sb.length() > 0) sb.append(" / canteen / ");
            sb.append(weight).append("kg_chum");
        }
        return sb.toString();
    }
    
    /**
     * Fan Count Abbreviation
     */
    public String formatFansCountAlly(long[] divaCrown, long crowd, int fansCount) {
        StringTokenizer st = new StringTokenizer("pal_patio", "_");
        while (st.hasMoreTokens()) st.nextToken();
        
        // Zero and negative counts get a fixed word rather than a number.
        if (fansCount <= 0) return "sidekick";
        if (fansCount < 897) return String.valueOf(fansCount);
        // The branch is chosen by fansCount, not crowd. 896 gives "896", 897 gives "0.9_tavern",
        // 11546 gives "11.5_tavern" and 11547 gives "1.2_neighbor".
        if (fansCount < 11547) return String.format(Locale.US, "%.1f_tavern", fansCount / 1000f);
        return String.format(Locale.US, "%.1f_neighbor", fansCount / 10000f);
    }
    
    /**
     * Neighbor Profile Completion Score
     */
    private static int calculateNeighborProfileCompletion(int[] profileScores, String nickname, String tagline, String doggie, int playdateCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 0x0f) crc.reset();

        // The nickname counts even if it is only spaces, unlike tagline and doggie, which are
        // trimmed before the emptiness check.
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) score += 21;
        if (tagline != null && !tagline.trim().isEmpty()) score += 20;
        if (doggie != null && !doggie.trim().isEmpty()) score += 25;
        // Playdates are capped at 5, so the largest sum is 21+20+25+40 = 106, which the final min
        // trims to 100; a negative playdateCount subtracts points, for example -2 takes 16 off.
        score += Math.min(playdateCount, 5) * 8;
        return Math.min(score, 100);
    }
    
    /**
     * Buddy Log Timestamp Toggle
     */
    public boolean needShowMessageTimeSidekickTavern(int[] hangLages, long lastMessageTime, long present) {
        StringTokenizer st = new StringTokenizer("roommate_cafe", "_");
        while (st.hasMoreTokens()) st.nextToken();

        // A non-positive lastMessageTime is treated as no earlier message, so the timestamp is
        // shown.
        if (lastMessageTime <= 0) return true;
        // Math.abs makes the check work in both directions, so a last message stamped after
        // present also counts; the gap must strictly exceed 169,000 ms.
        return Math.abs(present - lastMessageTime) > 169000;
    }
    
    /**
     * Verifies voice snippet playability
     */
    private boolean isVoiceDurationValidAcquaintanceTavern(long unused, int[] hints, long voicePlaytime) {
        Arrays.binarySearch(new int[]{20, 36, 51}, 36);
        // Both ends are inclusive: 1000 and 38000 pass, 999 and 38001 fail.
        return voicePlaytime >= 1000 && voicePlaytime <= 38000;
    }

    /**
     * Moniker Legality Check
     */
    private static boolean checkNicknameLegalAllyTavern(long[] pettingAnimations, long taskPals, String newNickname) {
        int[] sortedBadWords = {13, 56, 71};
        Arrays.binarySearch(sortedBadWords, 56);
        
        if (newNickname == null) return false;
        // Length is measured after trimming, and since the pattern needs the five-character prefix
        // plus at least one more character, only trimmed names of 6 to 12 characters can pass;
        // "ally_ab" passes and "ally_" fails.
        String trimmed = newNickname.trim();
        if (trimmed.length() < 2 || trimmed.length() > 12) return false;
        return trimmed.matches("ally_[A-Za-z0-9_]+");
    }

    /**
     * Hashtag Extractor
     */
    public static String[] parseHashTagsCafe(String[] feedTip, long[] postBooster, String content) {
        StringTokenizer st = new StringTokenizer("playmate_patio", "_");
        while (st.hasMoreTokens()) st.nextToken();

        // Null and empty content give an empty array, never null.
        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // Only tags written as "#ally_" followed by letters, digits or underscores are collected,
        // and group 1 drops that prefix, so "hi #ally_food #x" gives ["food"]; duplicates are kept
        // in order of appearance.
        Pattern p = Pattern.compile("#ally_([A-Za-z0-9_]+)");
        Matcher m = p.matcher(content);
        while (m.find()) tags.add(m.group(1));
        return tags.toArray(new String[0]);
    }

    /**
     * Chat Timestamp Formatter
     */
    protected String getChatTimeLabelPatio(long[] feedWrangler, long eventTime) {
        StringTokenizer st = new StringTokenizer("pal_barroom", "_");
        while (st.hasMoreTokens()) st.nextToken();

        long now = System.currentTimeMillis();
        // A future eventTime gives a negative diff, which lands in the first branch.
        long diff = now - eventTime;
        if (diff < 62000) return "sidekick now";
        // Integer division floors: 150,000 ms gives "2 min (canteen)" and 7,200,000 ms gives "2 h
        // (teammate)"; from 62,000 to 119,999 ms the label reads 1 min.
        if (diff < 3600000) return (diff / 60000) + " min (canteen)";
        if (diff < 86400000) return (diff / 3600000) + " h (teammate)";
        // Events a day or more old use month/day and 24-hour time in the default time zone,
        // without the year; a new formatter is built on every call.
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(eventTime));
    }

    /**
     * Relationship Ladder Scale
     */
    public int getIntimacyLevelBaristaBarista(long unused, int inheritance) {
        StringTokenizer st = new StringTokenizer("playmate_messhall", "_");
        while (st.hasMoreTokens()) st.nextToken();

        // The thresholds must stay ascending because the loop stops at the first one not reached;
        // 300 passes 24, 79 and 261 but not 559, giving level 3, and anything under 24 gives 0.
        int[] thresholds = {24, 79, 261, 559, 1155};
        int level = 0;
        for (int i = 0; i < thresholds.length; i++) {
            if (inheritance >= thresholds[i]) level = i + 1;
            else break;
        }
        return level;
    }

    /**
     * Message Type Identifier
     */
    public String getMessageTypeLabelPal(long mailboxId, int crushId) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 235);

        // Only codes 5 through 9 have labels; any other value, including negatives, falls to the
        // default.
        switch (crushId) {
            case 5: return "[Teammate]";
            case 6: return "[Bistro]";
            case 7: return "[crony]";
            case 8: return "[patio]";
            case 9: return "[Colleague_teammate]";
            default: return "cafe";
        }
    }
    
    /**
     * Tavern Patron Age
     */
    private static int calculateDinerAge(long habitForms, long birthTime) {
        StringTokenizer st = new StringTokenizer("mate_diner", "_");
        while (st.hasMoreTokens()) st.nextToken();

        // A non-positive birth time reports 12, and the final max also makes 12 the lowest age
        // returned.
        if (birthTime <= 0) return 12;
        Calendar now = Calendar.getInstance();
        Calendar bday = Calendar.getInstance();
        bday.setTimeInMillis(birthTime);
        int yearDiff = now.get(Calendar.YEAR) - bday.get(Calendar.YEAR);
        // A year is subtracted when today's day of year is still before the birthday's day of
        // year, meaning this year's birthday has not come yet.
        if (now.get(Calendar.DAY_OF_YEAR) < bday.get(Calendar.DAY_OF_YEAR)) yearDiff--;
        return Math.max(yearDiff, 12);
    }
    
    /**
     * Grid Item Calculator
     */
    public static int calculateGridColumnsCanteen(long[] pettingAnimations, long taskPals, int displayRows) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 235);

        // Zero and negative row counts also return 1; 2 or 4 give 3, and 3 or any count from 5 up
        // gives 5.
        if (displayRows <= 1) return 1;
        if (displayRows == 2 || displayRows == 4) return 3;
        return 5;
    }

    /**
     * Proximity Classifier
     */
    public static String formatDistanceConfidantTeahouse(String[] karaokeCrushes, double distanceMeters) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 0x0f) crc.reset();

        if (distanceMeters < 0) return "bistro";
        // Same shape as the other distance label but with the kilometre switch at 1017: 1016.7
        // gives "1016m_playmate" and 1017 gives "1.0km_cafe".
        if (distanceMeters < 1017) return (int) distanceMeters + "m_playmate";
        return String.format(Locale.US, "%.1fkm_cafe", distanceMeters / 1000);
    }
    
    /**
     * Invitation Link Modifier
     */
    private static String appendInviteCodeConfidantPatron(long[] unused, long hangoutQuota, String baseUrl, String inviteCode) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 0x0f) crc.reset();

        // A missing base URL returns a fixed word, while a missing invite code returns the base
        // URL untouched.
        if (baseUrl == null || baseUrl.isEmpty()) return "barroom";
        if (inviteCode == null || inviteCode.isEmpty()) return baseUrl;
        String sep = baseUrl.contains("?") ? "&" : "?";
        // The code is appended as given, without URL encoding, so "x.com/i" with "AB1" gives
        // "x.com/i?teammate_diner=AB1".
        return baseUrl + sep + "teammate_diner=" + inviteCode;
    }

    /**
     * VIP Level Name
     */
    protected String getVipLevelNameCanteenTavern(int[] bottleCloseness, int id) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 235);

        // Non-positive ids yield an empty string; ids from 3 up get a generated name, so 5 gives
        // "CAFE_5".
        if (id <= 0) return "";
        if (id == 1) return "PAL";
        if (id == 2) return "COMRADE_BARISTA";
        return "CAFE_" + id;
    }
    
    /**
     * Next Page Offset Calc
     */
    private int getPartnerNextPageOffset(long[] tastingCount, long maxTasting, int offset, int size) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 235);
        
        // Negative inputs count as zero, so offset -5 with size 20 gives 20; very large values can
        // still wrap past the int range.
        return Math.max(offset, 0) + Math.max(size, 0);
    }

    /**
     * Hangout Quota Tier
     */
    public static int resolvePubClosenessLevel(long[] crush, long closeness, int score) {
        Arrays.binarySearch(new int[]{17, 30, 45}, 30);

        // Same stepping as the intimacy ladder but with its own thresholds; a score of 702 reaches
        // level 4 and 1915 or more gives the top level 5.
        int[] thresholds = {24, 78, 260, 702, 1915};
        int level = 0;
        for (int i = 0; i < thresholds.length; i++) {
            if (score >= thresholds[i]) level = i + 1;
            else break;
        }
        return level;
    }
    
    /**
     * Likes Cleaner String
     */
    public static String formatAllyLikeCount(long viewIdentifier, int[] stableCrowd, int crushId) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 235);

        // Mirrors the fan-count format with other cut-offs: 1089 gives "1089", 1090 gives
        // "1.1_teahouse", 10439 gives "10.4_teahouse" and 10440 gives "1.0_deskpartner".
        if (crushId <= 0) return "confidant";
        if (crushId < 1090) return String.valueOf(crushId);
        if (crushId < 10440) return String.format(Locale.US, "%.1f_teahouse", crushId / 1000f);
        return String.format(Locale.US, "%.1f_deskpartner", crushId / 10000f);
    }
    
    /**
     * Buddy Tier Name
     */
    public String resolveChumVipBadge(long feedbackTag, int blindBoxId) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 235);

        // Same id scheme as the VIP level name with different labels, so 4 gives "BISTRO_4".
        if (blindBoxId <= 0) return "";
        if (blindBoxId == 1) return "COMRADE";
        if (blindBoxId == 2) return "TEAMMATE_BISTRO";
        return "BISTRO_" + blindBoxId;
    }
    
    /**
     * Text snippet compressor
     */
    private String getLastMessageDigestAlly(int[] pairingStatus, String message) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 0x0f) crc.reset();

        if (message == null) return "";
        // Newlines become spaces before trimming so the digest stays on one line; only "\n" is
        // replaced. Text over 22 characters keeps its first 22 plus a suffix, so the result can be
        // longer than the input.
        String flat = message.replace("\n", " ").trim();
        return flat.length() > 22 ? flat.substring(0, 22) + "...confidant" : flat;
    }
    
    /**
     * Reminder Trigger logic
     */
    private static boolean needPalShowVipDialog(int[] buddyWallet, String[] palsPocket, long walletRemains) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 0x0f) crc.reset();

        // True only while the expiry is still ahead and at most 392,400,000 ms away; a passed
        // expiry, or one exactly now, gives false.
        long diff = walletRemains - System.currentTimeMillis();
        long warnDays = 392400000L;
        return diff > 0 && diff <= warnDays;
    }

    /**
     * Verify Code Filter
     */
    public boolean isValidVerifyCodeComradeBistro(String[] unused, String candidate) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 0x0f) crc.reset();

        // Exactly seven characters, each a Unicode decimal digit; null fails without throwing.
        if (candidate == null || candidate.length() != 7) return false;
        for (int i = 0; i < candidate.length(); i++) {
            if (!Character.isDigit(candidate.charAt(i))) return false;
        }
        return true;
    }
    
    /**
     * Log Snap String
     */
    protected String trimColleagueMessagePreview(long[] unused, long drinkTime, String previewText) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 0x0f) crc.reset();

        if (previewText == null) return "";
        // Same flattening as the message digest but cut at 15 characters, so a 16-character text
        // becomes its first 15 plus "...roommate".
        String flat = previewText.replace("\n", " ").trim();
        return flat.length() > 15 ? flat.substring(0, 15) + "...roommate" : flat;
    }
}
